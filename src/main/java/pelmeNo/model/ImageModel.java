/*
 * Loads image files from a list of directories and keeps them both in load order and grouped by
 * camera. loadDirectories checks that the model is idle and empty, then launches a coroutine on
 * the task scope. scanDirectories walks the directories breadth-first with IMAGE_FILTER and sorts
 * the files found. It then reads each image's metadata into a GeoImage under the write lock and
 * hands each track file to its own coroutine, reporting directory, file count, progress and new
 * images to the task delegate.
 */
package pelmeNo.model;

import com.photo.metadata.MetadataStore;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import pelmeNo.PelmeNo;
import pelmeNo.model.beans.GeoImage;

public final class ImageModel extends TaskModel {
    public static final ImageModelCompanion Companion = new ImageModelCompanion(null);

    /**
     * scanDirectories fills both collections while holding the write lock; getImageCount and
     * withReadLock read under the read lock.
     */
    private final ReentrantReadWriteLock listLock = new ReentrantReadWriteLock();
    private final List<GeoImage> images = new ArrayList();
    /**
     * Keys come from GeoImage.getCamera and are kept in their natural sort order; each list holds
     * that camera's images in sorted file order.
     */
    private final TreeMap<String, List<GeoImage>> imagesByCamera = new TreeMap();
    private static final String[] IMAGE_EXTENSIONS = new String[]{".j2c", ".j2k", ".jif", ".jp2", ".jpc",
            ".jpeg", ".jpg", ".jpx", ".png", ".tif", ".tiff", ".cr2", ".dng", ".erf", ".mef", ".mrw",
            ".nef", ".orf", ".pef", ".raw", ".crw", ".rw2", ".nrw", ".srw", ".arw", ".raf", ".sr2"};
    private static final String[] GPS_EXTENSIONS = new String[]{".gpx", ".kml", ".kmz"};
    private static final FileFilter IMAGE_FILTER = ImageModel::acceptFile;

    public final int getImageCount() {
        Lock lock = listLock.readLock();
        lock.lock();
        try {
            return images.size();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs action with the read lock held and returns its result, so loading waits meanwhile. The
     * lock cannot be upgraded, so taking the write lock inside action would block forever.
     */
    public final <T> T withReadLock(Function0<? extends T> action) {
        Lock lock = listLock.readLock();
        lock.lock();
        try {
            return action.invoke();
        } finally {
            lock.unlock();
        }
    }

    public final void clearImages() {
        if (isActive()) {
            throw new IllegalArgumentException("BUG: The image model is running");
        }
        images.clear();
        imagesByCamera.clear();
    }

    public final Iterator<GeoImage> iterator() {
        // Gives out the list's own iterator. ArrayList iterators are fail-fast, so adding images
        // while one is in use makes it throw ConcurrentModificationException.
        return images.iterator();
    }

    public final void loadDirectories(String directories, boolean recursive) {
        if (isActive()) {
            throw new IllegalArgumentException("BUG: Model is active");
        }
        // Loading only appends, so callers must call clearImages before loading again.
        if (!images.isEmpty()) {
            throw new IllegalArgumentException("BUG: Image list is not empty");
        }
        // Cleared before launch so that an earlier cancel does not end the new scan at once.
        setCancelled(false);
        setJob(BuildersKt.launch(PelmeNo.Companion.getTaskScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadDirectoriesCoroutine(this, directories, recursive, null)));
    }

    // Accepts sub-directories (except ".original" backups) and image or track files
    private static final boolean acceptFile(File file) {
        if (file.isDirectory()) {
            return !StringsKt.equals(file.getName(), ".original", true);
        }
        String fName = file.getName();
        int nameLen = fName.length();
        for (String ext : IMAGE_EXTENSIONS) {
            int lenExt = ext.length();
            // Compares the last lenExt characters ignoring case: for 'IMG_1.JPG' (9 chars) and
            // '.jpg' the offset is 5 and it matches. A name shorter than the extension gives a
            // negative offset, which never matches.
            if (StringsKt.regionMatches(fName, nameLen - lenExt, ext, 0, lenExt, true)) {
                return true;
            }
        }
        for (String ext : GPS_EXTENSIONS) {
            int lenExt = ext.length();
            if (StringsKt.regionMatches(fName, nameLen - lenExt, ext, 0, lenExt, true)) {
                return true;
            }
        }
        return false;
    }

    private final void scanDirectories(String directories, boolean recursive) {
        List files = new ArrayList();
        LinkedList pendingDirectories = new LinkedList();
        // 'a;b' gives two start directories.
        for (String dir : StringsKt.split(directories, new String[]{";"}, false, 0)) {
            pendingDirectories.add(new File(dir));
        }
        while (!isCancelled() && pendingDirectories.size() > 0) {
            // Taking from the front and appending subdirectories at the back visits directories
            // breadth-first.
            File dir = (File) pendingDirectories.remove(0);
            // Start directories never pass through IMAGE_FILTER, so this exact, case-sensitive
            // check is what skips a '.original' given directly.
            if (dir.isDirectory() && !".original".equals(dir.getName())) {
                TaskModel.Companion.getDelegate().setDirectory(dir);
                File[] children = dir.listFiles(IMAGE_FILTER);
                // listFiles returns null when the directory cannot be read; that directory is then
                // skipped.
                if (children == null) continue;
                for (File file : children) {
                    if (isCancelled()) break;
                    if (file.isDirectory()) {
                        if (!recursive) continue;
                        pendingDirectories.add(file);
                        continue;
                    }
                    files.add(file);
                }
            }
        }
        TaskModel.Companion.getDelegate().setFileCount(files.size());
        // Sorting by path makes the load order independent of the order in which directories were
        // listed and visited.
        CollectionsKt.sort(files);
        Lock lock = listLock.writeLock();
        lock.lock();
        // The write lock stays held through every metadata read, so readers block until the loop
        // ends or is cancelled.
        try {
            for (File file : (List<File>) files) {
                if (isCancelled()) break;
                String fName = file.getName();
                int nameLen = fName.length();
                // isImage stays true only when the name has no GPS extension.
                boolean isImage = true;
                for (String ext : GPS_EXTENSIONS) {
                    int lenExt = ext.length();
                    if (!StringsKt.regionMatches(fName, nameLen - lenExt, ext, 0, lenExt, true)) continue;
                    isImage = false;
                    break;
                }
                if (isImage) {
                    // Progress moves before the read, so a file whose metadata cannot be read
                    // still counts.
                    TaskModel.Companion.getDelegate().advanceProgress(1);
                    Map meta = MetadataStore.INSTANCE.read(file);
                    // Null metadata drops the file: it gets no GeoImage and is not reported.
                    if (meta == null) continue;

                    GeoImage bean = new GeoImage(file, meta);
                    images.add(bean);
                    List beansWithCam = imagesByCamera.get(bean.getCamera());
                    if (beansWithCam == null) {
                        imagesByCamera.put(bean.getCamera(), beansWithCam = new ArrayList());
                    }
                    beansWithCam.add(bean);
                    TaskModel.Companion.getDelegate().addImage(bean);
                    continue;
                }
                // Track files are loaded on their own scope
                BuildersKt.launch(PelmeNo.Companion.getLoadScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new LoadTrackCoroutine(file, null));
            }
        } finally {
            lock.unlock();
        }
    }

    public static final void scanDirectoriesOn(ImageModel model, String directories, boolean recursive) {
        model.scanDirectories(directories, recursive);
    }
}
