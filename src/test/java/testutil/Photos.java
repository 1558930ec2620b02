package testutil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Makes small photos with ImageIO and tags them with ExifTool, and writes track files.
 */
public final class Photos {
    private Photos() {
    }

    /**
     * A 64x48 JPEG; each tag is an ExifTool assignment such as "-Model=Cam".
     */
    public static File photo(File dir, String name, String... tags) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        if (tags.length > 0) {
            List<String> command = new ArrayList<>(Arrays.asList("exiftool", "-q", "-overwrite_original"));
            command.addAll(Arrays.asList(tags));
            command.add(file.getPath());
            if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
                throw new IllegalStateException("exiftool failed on " + file);
            }
        }
        return file;
    }

    public static File text(File dir, String name, String content) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * A GPX file with one track "Morning walk" of one segment: (10, 20) at 10:00, ele 100, and
     * (11, 22) at 10:10, ele 200, on 2024-05-01 UTC.
     */
    public static File gpx(File dir, String name) throws Exception {
        return text(dir, name, "<?xml version=\"1.0\"?>\n"
                + "<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + " <metadata><name>Walks</name></metadata>\n"
                + " <trk><name>Morning walk</name><trkseg>\n"
                + "  <trkpt lat=\"10\" lon=\"20\"><ele>100</ele><time>2024-05-01T10:00:00Z</time></trkpt>\n"
                + "  <trkpt lat=\"11\" lon=\"22\"><ele>200</ele><time>2024-05-01T12:10:00+02:00</time></trkpt>\n"
                + "  <trkpt lat=\"50\" lon=\"50\"></trkpt>\n"
                + " </trkseg></trk>\n"
                + "</gpx>\n");
    }

    /**
     * A KML file of Document "Trip": placemark "Drive" with a gx:MultiTrack (absolute altitudes)
     * from (45, 5) at 08:00 to (46, 6) at 08:10 on 2024-06-01 UTC, and in its Folder placemark
     * "Hike" with one gx:Track point.
     */
    public static File kml(File dir, String name) throws Exception {
        return text(dir, name, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\">\n"
            + "<Document><name>Trip</name>\n"
            + " <Placemark><name>Drive</name><gx:MultiTrack><altitudeMode>absolute</altitudeMode>\n"
            + "  <gx:Track><when>2024-06-01T08:00:00Z</when><when>2024-06-01T08:10:00Z</when>\n"
            + "   <gx:coord>5 45 300</gx:coord><gx:coord>6 46 400</gx:coord></gx:Track>\n"
            + " </gx:MultiTrack></Placemark>\n"
            + " <Folder><name>More</name><Placemark><name>Hike</name>\n"
            + "  <gx:Track><when>2024-06-02T08:00:00.5-01:30</when><gx:coord>7 47 900</gx:coord></gx:Track>\n"
            + " </Placemark></Folder>\n"
            + "</Document></kml>\n");
    }
}
