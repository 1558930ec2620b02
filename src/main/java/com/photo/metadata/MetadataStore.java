package com.photo.metadata;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pelmeNo.geo.coords.GpsCoordinate;
import pelmeNo.model.beans.GeoImage;

/**
 * The photos' metadata, read and written by ExifTool, which must be on the PATH.
 */
public final class MetadataStore {
    public static final MetadataStore INSTANCE = new MetadataStore();

    private static final Logger logger = LoggerFactory.getLogger("MetadataStore");

    /**
     * Tags read, in the order ExifTool prints them; the GPS ones are signed decimal numbers.
     */
    private static final String[] TAGS = {"MIMEType", "Error", "Model", "DateTimeOriginal",
            "GPSLatitude", "GPSLongitude", "GPSAltitude", "Title"};

    private MetadataStore() {
    }

    /**
     * The file's camera model, shot time, position, altitude and title, keyed by tag name and
     * without the missing ones; null where ExifTool can't read the file as an image.
     */
    public Map<String, String> read(File file) {
        List<String> command = new ArrayList<>(Arrays.asList("exiftool", "-n", "-s3", "-f", "-charset", "filename=utf8"));
        for (String tag : TAGS) {
            command.add("-" + (tag.startsWith("GPS") ? "Composite:" : "") + tag);
        }
        command.add(file.getAbsolutePath());
        List<String> lines = new ArrayList<>();
        if (run(command, lines) != 0 || lines.size() != TAGS.length
                || !lines.get(0).startsWith("image/") || !"-".equals(lines.get(1))) {
            return null;
        }
        Map<String, String> metadata = new TreeMap<>();
        for (int i = 2; i < TAGS.length; i++) {
            if (!"-".equals(lines.get(i))) {
                metadata.put(TAGS[i], lines.get(i));
            }
        }
        return metadata;
    }

    /**
     * Writes the image's changed position, altitude and title into its file, removes what was
     * cleared, then takes the file's new state as the image's saved one.
     */
    public void write(GeoImage bean) {
        List<String> command = new ArrayList<>(Arrays.asList("exiftool", "-q", "-overwrite_original", "-charset", "filename=utf8"));
        if (bean.isPositionModified()) {
            GpsCoordinate coordinate = bean.getCoordinate();
            if (coordinate == null) {
                command.add("-GPS:all=");
            } else {
                addSigned(command, "GPSLatitude", coordinate.getLatitude(), "N", "S");
                addSigned(command, "GPSLongitude", coordinate.getLongitude(), "E", "W");
                Date time = bean.getPositionTime();
                if (time != null) {
                    command.add("-GPSDateStamp=" + utc("yyyy:MM:dd", time));
                    command.add("-GPSTimeStamp=" + utc("HH:mm:ss", time));
                }
                double altitude = bean.getAltitude();
                if (!Double.isNaN(altitude)) {
                    addSigned(command, "GPSAltitude", altitude, "0", "1");
                } else if (bean.isAltitudeRemoved()) {
                    command.add("-GPSAltitude=");
                    command.add("-GPSAltitudeRef=");
                }
            }
        }
        if (bean.isTitleModified()) {
            command.add("-XMP-dc:Title=" + bean.getTitle());
        }
        command.add(bean.getFile().getAbsolutePath());
        if (run(command, new ArrayList<>()) != 0) {
            logger.warn("Cannot write the metadata of " + bean.getFile());
            return;
        }
        Map<String, String> metadata = read(bean.getFile());
        if (metadata != null) {
            bean.loadMetadata(metadata);
        }
    }

    // The absolute value goes in the tag, the sign in its Ref tag; both are written unconverted
    private static void addSigned(List<String> command, String tag, double value, String positive, String negative) {
        command.add("-" + tag + "#=" + Math.abs(value));
        command.add("-" + tag + "Ref#=" + (value < 0 ? negative : positive));
    }

    private static String utc(String pattern, Date time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    // Runs ExifTool, collecting its output lines; -1 when it can't be started
    private static int run(List<String> command, List<String> lines) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            lines.addAll(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList());
            return process.waitFor();
        } catch (IOException e) {
            logger.warn("Cannot run ExifTool: " + e.getMessage());
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
