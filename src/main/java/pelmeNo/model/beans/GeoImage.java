package pelmeNo.model.beans;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.event.Event;
import pelmeNo.PelmeNo;
import pelmeNo.geo.coords.GpsCoordinate;
import pelmeNo.resources.IconResources;

/**
 * A photo with the position, altitude and title read from its file, and the changes made to them
 * since. The Map keys are those of MetadataStore.read.
 */
public final class GeoImage {
    /**
     * Fired with the image as source once its thumbnail is ready.
     */
    public static final String THUMBNAIL_LOADED_EVENT = "ThumbnailLoaded";

    private static final DateTimeFormatter EXIF_DATE = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss");
    private static final int THUMBNAIL_WIDTH = 140;
    private static final int THUMBNAIL_HEIGHT = 105;

    private final File file;
    private String camera;
    private Long timestamp;

    // What the file holds
    private GpsCoordinate savedCoordinate;
    private double savedAltitude;
    private String savedTitle;

    // The base position, dropped by clearGps, and the changes made on top of it
    private GpsCoordinate baseCoordinate;
    private double baseAltitude;
    private GpsCoordinate position;
    private Date positionTime;
    private double altitude;
    private boolean altitudeRemoved;
    private String title;
    private boolean titleLocked;

    private volatile BufferedImage thumbnail;
    private boolean thumbnailRequested;

    public GeoImage(File file, Map<String, String> metadata) {
        this.file = file;
        loadMetadata(metadata);
    }

    /**
     * Takes the file's metadata as the saved state, dropping every change but the title lock.
     */
    public synchronized void loadMetadata(Map<String, String> metadata) {
        camera = metadata.getOrDefault("Model", "");
        timestamp = parseTimestamp(metadata.get("DateTimeOriginal"));
        Double latitude = parseDouble(metadata.get("GPSLatitude"));
        Double longitude = parseDouble(metadata.get("GPSLongitude"));
        savedCoordinate = (latitude == null || longitude == null) ? null : new GpsCoordinate(latitude, longitude);
        Double alt = parseDouble(metadata.get("GPSAltitude"));
        savedAltitude = alt == null ? Double.NaN : alt;
        savedTitle = metadata.getOrDefault("Title", "");
        title = savedTitle;
        resetGps();
    }

    private static Long parseTimestamp(String value) {
        try {
            return value == null ? null : LocalDateTime.parse(value, EXIF_DATE).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Double parseDouble(String value) {
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public File getFile() {
        return file;
    }

    public synchronized String getCamera() {
        return camera;
    }

    /**
     * The shot time in ms, the EXIF date read as UTC; null when the file has none.
     */
    public synchronized Long getTimestamp() {
        return timestamp;
    }

    public synchronized GpsCoordinate getFileCoordinate() {
        return baseCoordinate;
    }

    public synchronized double getFileAltitude() {
        return baseAltitude;
    }

    public synchronized GpsCoordinate getCoordinate() {
        return position != null ? position : baseCoordinate;
    }

    /**
     * The altitude now, NaN when none.
     */
    public synchronized double getAltitude() {
        return Double.isNaN(altitude) ? baseAltitude : altitude;
    }

    /**
     * When the position set by setPosition was taken; null for the file's own position.
     */
    public synchronized Date getPositionTime() {
        return position != null ? positionTime : null;
    }

    public synchronized void setPosition(double latitude, double longitude, Date time) {
        position = new GpsCoordinate(latitude, longitude);
        positionTime = time;
    }

    public synchronized void setAltitude(double value) {
        altitude = value;
        altitudeRemoved = false;
    }

    /**
     * Drops position and altitude; saving then removes them from the file.
     */
    public synchronized void clearGps() {
        baseCoordinate = null;
        baseAltitude = Double.NaN;
        position = null;
        altitude = Double.NaN;
        altitudeRemoved = true;
    }

    public synchronized boolean isAltitudeRemoved() {
        return altitudeRemoved;
    }

    /**
     * Back to what the file holds.
     */
    public synchronized void resetGps() {
        baseCoordinate = savedCoordinate;
        baseAltitude = savedAltitude;
        position = null;
        positionTime = null;
        altitude = Double.NaN;
        altitudeRemoved = false;
    }

    public synchronized boolean isPositionModified() {
        return !Objects.equals(getCoordinate(), savedCoordinate)
                || Double.compare(getAltitude(), savedAltitude) != 0;
    }

    public synchronized boolean isTitleModified() {
        return !title.equals(savedTitle);
    }

    public synchronized String getTitle() {
        return title;
    }

    /**
     * A title found by the program.
     */
    public synchronized void setTitle(String value) {
        title = value == null ? "" : value;
    }

    /**
     * The title typed by the user, which locks it.
     */
    public synchronized void setValue(String value) {
        setTitle(value);
        titleLocked = true;
    }

    public synchronized boolean isTitleLocked() {
        return titleLocked;
    }

    /**
     * A thumbnail fitting 140x105, null while it is read; the first call starts reading it.
     */
    public BufferedImage getThumbnail() {
        synchronized (this) {
            if (!thumbnailRequested) {
                thumbnailRequested = true;
                BuildersKt.launch(PelmeNo.Companion.getLoadScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> {
                            thumbnail = readThumbnail();
                            Event.INSTANCE.fire(THUMBNAIL_LOADED_EVENT, this);
                            return Unit.INSTANCE;
                        });
            }
        }
        return thumbnail;
    }

    private BufferedImage readThumbnail() {
        BufferedImage image;
        try {
            image = ImageIO.read(file);
        } catch (Exception e) {
            image = null;
        }
        if (image == null) {
            return IconResources.INSTANCE.getNoPictureImage();
        }
        double scale = Math.min(1.0, Math.min((double) THUMBNAIL_WIDTH / image.getWidth(), (double) THUMBNAIL_HEIGHT / image.getHeight()));
        int width = Math.max(1, (int) (image.getWidth() * scale));
        int height = Math.max(1, (int) (image.getHeight() * scale));
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return result;
    }

    /**
     * Position overlay: as in the file, changed, removed, or none.
     */
    public synchronized Image getTopLeftImage() {
        if (getCoordinate() == null) {
            return savedCoordinate == null ? null : IconResources.INSTANCE.getWaypointRemIcon();
        }
        return isPositionModified() ? IconResources.INSTANCE.getWaypointModIcon() : IconResources.INSTANCE.getWaypointIcon();
    }

    /**
     * Title overlay: as in the file, changed, removed, or none.
     */
    public synchronized Image getTopRightImage() {
        if (title.isEmpty()) {
            return savedTitle.isEmpty() ? null : IconResources.INSTANCE.getTitleRemIcon();
        }
        return isTitleModified() ? IconResources.INSTANCE.getTitleModIcon() : IconResources.INSTANCE.getTitleIcon();
    }

    /**
     * Read-only overlay when the file can't be written.
     */
    public Image getBottomLeftImage() {
        return file.canWrite() ? null : IconResources.INSTANCE.getReadOnlyIcon();
    }

    /**
     * Time overlay when the image has no shot time and so can't be matched.
     */
    public synchronized Image getBottomRightImage() {
        return timestamp == null ? IconResources.INSTANCE.getTimeOffsetIcon() : null;
    }

    @Override
    public String toString() {
        return file.getName();
    }
}
