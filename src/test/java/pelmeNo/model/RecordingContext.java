/*
 * Implements TaskContext for tests by running each body at once on the calling thread and keeping
 * what the models pass in. Images, track names and directories go into synchronized lists, and
 * each track also goes into a real TrackModel. The selection is a plain list that tests assign,
 * and progress and file counts are ignored.
 */
package pelmeNo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pelmeNo.model.beans.GeoImage;
import pelmeNo.model.beans.TrackPoint;

/**
 * A task context that records what the models hand it, standing in for the main window.
 */
public class RecordingContext implements TaskContext {
    public final List<GeoImage> images = Collections.synchronizedList(new ArrayList<>());
    public final List<String> trackNames = Collections.synchronizedList(new ArrayList<>());
    public final List<File> directories = Collections.synchronizedList(new ArrayList<>());
    public final TrackModel trackModel = new TrackModel();
    public List<GeoImage> selection = new ArrayList<>();
    /**
     * Counts finished bodies and is volatile so polling threads see the latest value. It rises
     * only after the body returns, so a body that throws is not counted.
     */
    public volatile int runs;

    @Override
    public void run(Function0<Unit> body) {
        body.invoke();
        runs++;
    }

    @Override
    public Iterator<GeoImage> selectionIterator() {
        return selection.iterator();
    }

    @Override
    public void advanceProgress(int amount) {
    }

    @Override
    public void setDirectory(File directory) {
        directories.add(directory);
    }

    @Override
    public void setFileCount(int count) {
    }

    @Override
    public void addImage(GeoImage image) {
        images.add(image);
    }

    @Override
    public void addTrack(String name, List<List<TrackPoint>> segments) {
        // The track enters the model before its name is recorded, so a test waiting on trackNames
        // finds the track already searchable.
        trackModel.addTrack(name, segments);
        trackNames.add(name);
    }
}
