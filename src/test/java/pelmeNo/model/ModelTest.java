/*
 * Tests the image and track models end to end against real files in a temporary folder. The Photos
 * helper writes photos and track files, ImageModel loads them, and the results are read back from
 * a RecordingContext installed as the current task context. Loading, matching and writing all run
 * asynchronously. Each test therefore polls with waitFor until the model or task is inactive and
 * the context has seen the expected number of tracks or runs. The runs counter keeps counting
 * across steps within one test, so each awaited value is larger than the one before it.
 */
package pelmeNo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Ui.waitFor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.photo.metadata.MetadataStore;

import pelmeNo.model.beans.GeoImage;
import testutil.Photos;

public class ModelTest {
    @TempDir
    File dir;

    RecordingContext context;
    ImageModel imageModel;
    TrackMatcher matcher;

    /**
     * A fresh context goes into TaskContextHolder before the models are built, so the models
     * report to this test's recorder. The matcher shares the context's trackModel, which is where
     * RecordingContext puts every loaded track.
     */
    @BeforeEach
    void setUp() {
        context = new RecordingContext();
        TaskContextHolder.set(context);
        imageModel = new ImageModel();
        matcher = new TrackMatcher(imageModel, context.trackModel);
    }

    /**
     * Clears both the recorded lists and the models first, so a second call in one test starts
     * from nothing. It then waits until loading is over and exactly the given number of tracks has
     * arrived. It returns file names in the order the context received them, so tests can check
     * the order of discovery.
     */
    private List<String> load(boolean recursive, int tracks) throws Exception {
        context.images.clear();
        context.trackNames.clear();
        imageModel.clearImages();
        context.trackModel.clear();
        imageModel.loadDirectories(dir.getPath(), recursive);
        // A false result from waitFor fails the test here instead of letting a partial list
        // through.
        assertTrue(waitFor(() -> !imageModel.isActive() && context.trackNames.size() == tracks));
        List<String> names = new ArrayList<>();
        context.images.forEach(image -> names.add(image.getFile().getName()));
        return names;
    }

    /**
     * Looks up a loaded image by file name. get() throws if no such image reached the context,
     * which turns a missing photo into a test error.
     */
    private GeoImage image(String name) {
        return context.images.stream().filter(i -> i.getFile().getName().equals(name)).findFirst().get();
    }

    /**
     * In the non-recursive pass only a.jpg and e.jpg come back: the sub folder, the .original
     * folder, notes.txt and broken.jpg (a .jpg holding plain text) are not handed over, while
     * walk.gpx yields one track.
     */
    @Test
    public void loadingHandsOverPhotosAndTracksOfTheFolders() throws Exception {
        Photos.photo(dir, "a.jpg", "-Model=Cam A", "-DateTimeOriginal=2024:05:01 10:05:00");
        Photos.photo(new File(dir, "sub"), "b.JPG");
        // This tag argument gives e.jpg an empty title, which is later read back as an empty
        // string rather than null.
        Photos.photo(dir, "e.jpg", "-XMP-dc:Title^=");
        Photos.photo(new File(dir, ".original"), "c.jpg");
        Photos.text(dir, "notes.txt", "not a photo");
        Photos.text(dir, "broken.jpg", "no metadata here");
        Photos.gpx(dir, "walk.gpx");

        assertEquals(List.of("a.jpg", "e.jpg"), load(false, 1));
        assertEquals("", image("e.jpg").getTitle());
        GeoImage a = image("a.jpg");
        assertEquals("Cam A", a.getCamera());
        // DateTimeOriginal carries no zone, and the expected value reads 10:05:00 as UTC.
        assertEquals(Date.from(java.time.Instant.parse("2024-05-01T10:05:00Z")).getTime(), a.getTimestamp());
        assertEquals(List.of("Morning walk"), context.trackNames);

        // The recursive pass adds b.JPG from sub after the top-level files, which accepts the
        // upper-case extension. It still leaves out .original/c.jpg.
        assertEquals(List.of("a.jpg", "e.jpg", "b.JPG"), load(true, 1));
        // A photo written without tags gives an empty camera string and a null timestamp.
        assertEquals("", image("b.JPG").getCamera());
        assertNull(image("b.JPG").getTimestamp());
    }

    /**
     * new.jpg has no position, placed.jpg already has one, and late.jpg was taken outside the
     * track's time.
     */
    @Test
    public void matchingFillsWhatPhotosLackFromTheTrackAtTheirTimeLessTheOffset() throws Exception {
        Photos.gpx(dir, "walk.gpx");
        Photos.photo(dir, "new.jpg", "-DateTimeOriginal=2024:05:01 10:05:30");
        Photos.photo(dir, "placed.jpg", "-DateTimeOriginal=2024:05:01 10:05:30",
                "-GPSLatitude=1", "-GPSLatitudeRef=N", "-GPSLongitude=2", "-GPSLongitudeRef=E");
        Photos.photo(dir, "late.jpg", "-DateTimeOriginal=2024:05:01 11:00:00");
        load(false, 1);
        // With a 30 second offset, a photo taken at 10:05:30 is looked up on the track at
        // 10:05:00. The expected point there is latitude 10.5, longitude 21.0 and altitude 150.
        matcher.setOffsetSeconds(30);

        matcher.startMatching();
        assertTrue(waitFor(() -> context.runs == 2 && !matcher.isActive()));

        GeoImage fresh = image("new.jpg");
        assertEquals(10.5, fresh.getCoordinate().getLatitude(), 1e-9);
        assertEquals(21.0, fresh.getCoordinate().getLongitude(), 1e-9);
        assertEquals(150.0, fresh.getAltitude(), 1e-9);
        // placed.jpg keeps its own latitude 1 but gains the track's altitude, because matching
        // only fills values a photo lacks.
        GeoImage placed = image("placed.jpg");
        assertEquals(1.0, placed.getCoordinate().getLatitude(), 1e-9);
        assertEquals(150.0, placed.getAltitude(), 1e-9);
        // 11:00:00 less 30 seconds falls outside the track, so late.jpg stays without a
        // coordinate.
        assertNull(image("late.jpg").getCoordinate());

        // Before each task is submitted, the context's selection is set to placed alone.
        context.selection = List.of(placed);
        MatchAndClearTask clearAndMatch = new MatchAndClearTask(matcher);
        // Clearing before matching replaces latitude 1 with the track's 10.5 and leaves the
        // altitude NaN.
        clearAndMatch.submit(placed);
        assertTrue(waitFor(() -> context.runs == 3 && !clearAndMatch.isActive()));
        assertEquals(10.5, placed.getCoordinate().getLatitude(), 1e-9);
        assertTrue(Double.isNaN(placed.getAltitude()));

        MatchTask match = new MatchTask(matcher);
        // After the plain match task, the assertions expect placed.jpg's original latitude 1 and
        // the track altitude 150 again.
        match.submit(placed);
        assertTrue(waitFor(() -> context.runs == 4 && !match.isActive()));
        assertEquals(1.0, placed.getCoordinate().getLatitude(), 1e-9);
        assertEquals(150.0, placed.getAltitude(), 1e-9);
    }

    /**
     * moved.jpg gets a new position, a negative altitude and a title. cleared.jpg starts with GPS
     * tags and a title, and has its GPS cleared. One MetadataWriteTask then writes both photos,
     * which are taken from the selection.
     */
    @Test
    public void savingWritesChangedPositionsAndTitlesAndRemovesClearedGps() throws Exception {
        Photos.photo(dir, "moved.jpg");
        Photos.photo(dir, "cleared.jpg", "-GPSLatitude=1", "-GPSLatitudeRef=N", "-GPSLongitude=2",
                "-GPSLongitudeRef=E", "-GPSAltitude=5", "-XMP-dc:Title=Old");
        load(false, 0);
        GeoImage moved = image("moved.jpg");
        moved.setPosition(-33.5, -70.25, new Date(1714557600000L));
        moved.setAltitude(-12.5);
        moved.setValue("Santiago");
        GeoImage cleared = image("cleared.jpg");
        cleared.clearGps();
        context.selection = List.of(moved, cleared);

        MetadataWriteTask task = new MetadataWriteTask();
        task.submit(moved);
        assertTrue(waitFor(() -> context.runs == 2 && !task.isActive()));

        // Values are read back from the file through MetadataStore, so the checks cover what
        // reached the file and not just the bean's state. Southern and western values come back
        // signed, such as -33.5.
        Map<String, String> written = MetadataStore.INSTANCE.read(moved.getFile());
        assertEquals("-33.5", written.get("GPSLatitude"));
        assertEquals("-70.25", written.get("GPSLongitude"));
        assertEquals("-12.5", written.get("GPSAltitude"));
        assertEquals("Santiago", written.get("Title"));
        // A successful write resets both modified flags.
        assertFalse(moved.isPositionModified() || moved.isTitleModified());
        Map<String, String> removed = MetadataStore.INSTANCE.read(cleared.getFile());
        // Clearing GPS removes the position and altitude tags, but the untouched title Old stays
        // in the file.
        assertFalse(removed.containsKey("GPSLatitude") || removed.containsKey("GPSAltitude"));
        assertEquals("Old", removed.get("Title"));
        // Once the cleared GPS is saved, the image shows no position overlay.
        assertNull(cleared.getTopLeftImage());
    }

    /**
     * findPoint returns null one second before the track starts (09:59:59) and one second after it
     * ends (10:10:01). The end moment itself, 10:10:00, still finds the last point, at latitude
     * 11.
     */
    @Test
    public void noPointIsFoundOutsideEverySegment() throws Exception {
        Photos.gpx(dir, "walk.gpx");
        load(false, 1);
        TrackModel tracks = context.trackModel;
        assertNull(tracks.findPoint(Date.from(java.time.Instant.parse("2024-05-01T09:59:59Z"))));
        assertNull(tracks.findPoint(Date.from(java.time.Instant.parse("2024-05-01T10:10:01Z"))));
        assertEquals(11.0, tracks.findPoint(Date.from(java.time.Instant.parse("2024-05-01T10:10:00Z"))).getCoordinate().getLatitude(), 1e-9);
    }
}
