/*
 * Deletes single files, moving them to the platform trash when JNA's FileUtils reports one, and
 * deleting them outright otherwise or when the move fails. Directories are never deleted; both
 * paths return false for them.
 */
package pelmeNo.util;

import com.sun.jna.platform.FileUtils;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileDeleter {
    public static final FileDeleter INSTANCE = new FileDeleter();

    private static final Logger logger = LoggerFactory.getLogger(FileDeleter.class);

    private FileDeleter() {
    }

    public final boolean deleteFile(File file) {
        if (file.isDirectory()) return false;
        FileUtils fileUtils = FileUtils.getInstance();
        if (fileUtils.hasTrash()) {
            try {
                fileUtils.moveToTrash(new File[]{file});
                return true;
            } catch (Throwable ex) {
                logger.warn("Cannot delete file " + file + " to trash", ex);
            }
        }
        return deleteWithoutTrash(file);
    }

    private final boolean deleteWithoutTrash(File file) {
        if (file.isDirectory()) return false;
        try {
            // File.delete reports failure by returning false; the catch covers exceptions such as
            // SecurityException.
            return file.delete();
        } catch (Exception ex) {
            logger.warn("Error deleting file " + file, ex);
            return false;
        }
    }
}
