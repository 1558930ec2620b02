package pelmeNo.model;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pelmeNo.model.beans.GeoImage;
import pelmeNo.model.beans.TrackPoint;

/**
 * The program's side of a task: progress, the selection, and where loaded images and tracks go.
 * Its methods are called from the task threads.
 */
public interface TaskContext {
    /**
     * Runs the body on the calling task thread while progress shows, then refreshes the view.
     */
    void run(Function0<Unit> body);

    /**
     * The images selected in the list.
     */
    Iterator<GeoImage> selectionIterator();

    void advanceProgress(int amount);

    /**
     * The folder being scanned.
     */
    void setDirectory(File directory);

    /**
     * The progress total.
     */
    void setFileCount(int count);

    void addImage(GeoImage image);

    /**
     * A loaded track: its name and its time-ordered points, one list per segment.
     */
    void addTrack(String name, List<List<TrackPoint>> segments);
}
