/*
 * Thread that drains the file set kept by TempFiles. It deletes each file and lowers the count
 * after each successful delete. Once the set is empty, it logs at info level how many files the
 * count still holds.
 */
package app.tempfiles;

import java.io.File;

/**
 * Thread to delete temporary files.
 */
final class TempFileCleaner extends Thread {
    public TempFileCleaner() {
    }

    @Override
    public void run() {
        while (!TempFiles.getFiles().isEmpty()) {
            File picked;
            // The call to first() runs under the set's lock; if another thread empties the set
            // after the isEmpty check, the exception leaves picked null and the loop checks again.
            synchronized (TempFiles.getFiles()) {
                try {
                    picked = TempFiles.getFiles().first();
                } catch (final Exception e) {
                    picked = null;
                }
            }
            if (picked != null) {
                // The file is removed even when delete fails, so a file that cannot be deleted is
                // not retried and stays in the count logged below.
                TempFiles.getFiles().remove(picked);
                if (picked.delete()) {
                    TempFiles.setCount(TempFiles.getCount() - 1);
                }
                if (TempFiles.getLogger().isDebugEnabled()) {
                    TempFiles.getLogger().debug("Remove temporary file " + picked);
                }
            }
        }
        if (TempFiles.getLogger().isInfoEnabled()) {
            if (TempFiles.getCount() != 0) {
                TempFiles.getLogger().info(TempFiles.getCount() + " temporary file where not removed!");
            }
        }
    }
}
