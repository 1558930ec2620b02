package pelmeNo.model.beans;

import java.util.Date;

import pelmeNo.geo.coords.GpsCoordinate;

/**
 * A point of a track: where and when, and the altitude (NaN when unknown).
 */
public final class TrackPoint {
    private final GpsCoordinate coordinate;
    private final Date time;
    private final double altitude;

    public TrackPoint(GpsCoordinate coordinate, Date time, double altitude) {
        this.coordinate = coordinate;
        this.time = time;
        this.altitude = altitude;
    }

    public GpsCoordinate getCoordinate() {
        return coordinate;
    }

    public Date getTime() {
        return time;
    }

    public double getAltitude() {
        return altitude;
    }
}
