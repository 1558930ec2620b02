/*
 * Fills missing image positions and altitudes from the track model's points. startMatching
 * launches a background match coroutine unless one is already active. matchBean looks up the track
 * point at the image timestamp shifted by the time offset. setOffsetSeconds also pushes a changed
 * offset to the track view, so both use the same shift.
 */
package pelmeNo.model;

import java.util.Date;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import pelmeNo.PelmeNo;
import pelmeNo.geo.coords.GpsCoordinate;
import pelmeNo.model.beans.GeoImage;
import pelmeNo.model.beans.TrackPoint;

public final class TrackMatcher extends TaskModel {
    private final ImageModel imageModel;
    private final TrackModel trackModel;
    /**
     * Volatile so that a new offset is seen by matchBean running in another thread.
     */
    private volatile long timeOffsetMillis;

    public TrackMatcher(ImageModel imageModel, TrackModel trackModel) {
        super();
        this.imageModel = imageModel;
        this.trackModel = trackModel;
    }

    private final void applyOffset(long offsetMillis) {
        if (this.timeOffsetMillis == offsetMillis) {
            return;
        }
        this.timeOffsetMillis = offsetMillis;
        trackModel.getTrackView().setTimeOffset(offsetMillis);
    }

    public final void setOffsetSeconds(int seconds) {
        // Multiplying by 1000L keeps the product in long: 3,000,000 seconds is 3,000,000,000 ms,
        // past the int range.
        applyOffset(seconds * 1000L);
    }

    public final void startMatching() {
        if (isActive()) return;
        setCancelled(false);
        setJob(BuildersKt.launch(PelmeNo.Companion.getTaskScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new MatchCoroutine(this, null)));
    }

    // Fills in only the position and altitude that the image does not have yet
    public final void matchBean(GeoImage bean) {
        GpsCoordinate coordinate = bean.getFileCoordinate();
        double altitude = bean.getFileAltitude();
        // Returns at once when the image already has a coordinate and its altitude is either known
        // or removed.
        if (coordinate != null && (!Double.isNaN(altitude) || bean.isAltitudeRemoved())) return;
        Long timestamp = bean.getTimestamp();
        if (timestamp != null) {
            // A timestamp of 10:00:30 with an offset of 30 s looks up the track at 10:00:00.
            TrackPoint point = trackModel.findPoint(new Date(timestamp - timeOffsetMillis));
            if (point != null) {
                if (coordinate == null) {
                    GpsCoordinate pointCoordinate = point.getCoordinate();
                    bean.setPosition(pointCoordinate.getLatitude(), pointCoordinate.getLongitude(), point.getTime());
                }
                // A removed altitude is never refilled from the track.
                if (Double.isNaN(altitude) && !bean.isAltitudeRemoved()) bean.setAltitude(point.getAltitude());
            }
            return;
        }
    }

    public static final ImageModel getImageModel(TrackMatcher matcher) {
        return matcher.imageModel;
    }
}
