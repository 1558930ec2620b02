/*
 * Creates two temporary files, one with a null suffix, runs the cleaner directly and checks that
 * both files are gone.
 */
package app.tempfiles;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

public class TempFilesTest {

    @Test
    public void theCleanerDeletesEveryFileMade() throws Exception {
        File first = TempFiles.createTempFile("pelmeNo", ".tmp");
        File second = TempFiles.createTempFile("pelmeNo", null);
        assertTrue(first.exists() && second.exists());

        // The cleaner runs synchronously here, so the checks after it need no waiting.
        new TempFileCleaner().run();

        assertFalse(first.exists());
        assertFalse(second.exists());
    }
}
