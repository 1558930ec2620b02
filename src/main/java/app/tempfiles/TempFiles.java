package app.tempfiles;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Temporary files that are deleted when the application exits.
 */
public final class TempFiles {
    private static final Logger logger = LoggerFactory.getLogger("TempFiles");

    /**
     * Files still to delete. The set locks on itself, so callers lock it too.
     */
    private static final SortedSet<File> files = Collections.synchronizedSortedSet(new TreeSet<>());

    /**
     * Files made and not yet deleted.
     */
    private static int count;

    private static boolean cleanerRegistered;

    private TempFiles() {
        // static class
    }

    /**
     * Creates an empty temporary file, deleted by a shutdown hook registered with the first one.
     *
     * @param prefix
     *            file name prefix, at least three characters.
     * @param suffix
     *            file name suffix, ".tmp" when null.
     * @return the new file
     * @throws TempFileException
     *             when the file cannot be created.
     */
    public static File createTempFile(final String prefix, final String suffix) throws TempFileException {
        final File file;
        try {
            file = File.createTempFile(prefix, suffix);
        } catch (final IOException e) {
            throw new TempFileException(e);
        }
        synchronized (files) {
            if (!cleanerRegistered) {
                Runtime.getRuntime().addShutdownHook(new TempFileCleaner());
                cleanerRegistered = true;
            }
            files.add(file);
            count++;
        }
        return file;
    }

    static SortedSet<File> getFiles() {
        return files;
    }

    static int getCount() {
        return count;
    }

    static void setCount(final int value) {
        count = value;
    }

    static Logger getLogger() {
        return logger;
    }
}
