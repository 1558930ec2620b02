/*
 * Tests reading GPX, KML and KMZ track files through LoadTrackCoroutine. Each load installs a new
 * RecordingContext, invokes the coroutine directly with null arguments, and waits until the
 * expected number of track names has arrived. Points are then looked up by time in the context's
 * TrackModel.
 */
package pelmeNo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Ui.waitFor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pelmeNo.model.beans.TrackPoint;
import testutil.Photos;

public class TrackFilesTest {
    @TempDir
    File dir;

    /**
     * The context is set in the holder before the coroutine runs, because the loaded tracks are
     * looked for in this context afterwards.
     */
    private RecordingContext load(File file, int tracks) throws Exception {
        RecordingContext context = new RecordingContext();
        TaskContextHolder.set(context);
        new LoadTrackCoroutine(file, null).invoke(null, null);
        assertTrue(waitFor(() -> context.trackNames.size() == tracks));
        return context;
    }

    /**
     * Looks up the track point at an ISO-8601 instant; the result is null when no segment covers
     * that time.
     */
    private static TrackPoint at(RecordingContext context, String time) {
        return context.trackModel.findPoint(Date.from(Instant.parse(time)));
    }

    @Test
    public void gpxTracksKeepTheirNamesSegmentsElevationAndTimes() throws Exception {
        RecordingContext context = load(Photos.gpx(dir, "walk.gpx"), 1);
        assertEquals(List.of("Morning walk"), context.trackNames);
        // 10:10:00 is the last point of walk.gpx, with longitude 22 and elevation 200.
        TrackPoint end = at(context, "2024-05-01T10:10:00Z");
        assertEquals(22.0, end.getCoordinate().getLongitude());
        assertEquals(200.0, end.getAltitude());
    }

    @Test
    public void kmlPlacemarksOfTheDocumentAndItsFolderAreRead() throws Exception {
        // One placemark sits in the document and one in its folder, and they come back in the
        // order Drive, then Hike.
        RecordingContext context = load(Photos.kml(dir, "trip.kml"), 2);
        assertEquals(List.of("Drive", "Hike"), context.trackNames);
        TrackPoint middle = at(context, "2024-06-01T08:05:00Z");
        assertEquals(45.5, middle.getCoordinate().getLatitude(), 1e-9);
        assertEquals(5.5, middle.getCoordinate().getLongitude(), 1e-9);
        assertEquals(350.0, middle.getAltitude(), 1e-9);
        // A gx:Track outside a MultiTrack has no altitude mode, so its altitude is not used.
        TrackPoint hike = at(context, "2024-06-02T09:30:00.5Z");
        assertEquals(47.0, hike.getCoordinate().getLatitude());
        assertTrue(Double.isNaN(hike.getAltitude()));
    }

    @Test
    public void kmzFilesAreReadFromTheirFirstEntry() throws Exception {
        // The archive holds a single entry, doc.kml, built from the same KML fixture, so the same
        // two track names are expected.
        File kmz = new File(dir, "trip.kmz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(kmz))) {
            zip.putNextEntry(new ZipEntry("doc.kml"));
            zip.write(Files.readAllBytes(Photos.kml(dir, "doc.kml").toPath()));
        }
        RecordingContext context = load(kmz, 2);
        assertEquals(List.of("Drive", "Hike"), context.trackNames);
    }

    @Test
    public void aMalformedTrackFileGivesNoTrack() throws Exception {
        RecordingContext context = new RecordingContext();
        TaskContextHolder.set(context);
        File bad = Photos.text(dir, "bad.gpx", "<gpx version=\"1.1\"><trk><trkseg><trkpt lat=\"1\" lon=\"2\">"
                + "<time>2024-13-01T10:00:00Z</time></trkpt></trkseg></trk></gpx>");
        // There is no waitFor here; the assertions run as soon as invoke returns.
        new LoadTrackCoroutine(bad, null).invoke(null, null);
        assertEquals(List.of(), context.trackNames);
        assertNull(context.trackModel.findPoint(new Date()));
    }
}
