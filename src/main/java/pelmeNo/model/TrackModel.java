/*
 * Keeps each added track's non-empty segments as time-sorted copies and reports each track's name,
 * time range and point count to its TrackView. findPoint answers a time by finding a segment whose
 * range covers it and interpolating position and altitude linearly between the two points around
 * it. Every method that touches segments is synchronized on the model, so loading a track and
 * looking up points from different threads don't interleave.
 */
package pelmeNo.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import pelmeNo.geo.coords.GpsCoordinate;
import pelmeNo.model.beans.TrackPoint;
import pelmeNo.view.TrackView;

/**
 * The loaded tracks, as time-ordered points per segment.
 */
public final class TrackModel {
    private final List<List<TrackPoint>> segments = new ArrayList<>();
    private final TrackView trackView = new TrackView();

    public TrackView getTrackView() {
        return trackView;
    }

    /**
     * Adds a track; each segment's points are put in time order and empty segments are dropped.
     */
    public synchronized void addTrack(String name, List<List<TrackPoint>> trackSegments) {
        int count = 0;
        Date first = null;
        Date last = null;
        for (List<TrackPoint> segment : trackSegments) {
            if (segment.isEmpty()) {
                continue;
            }
            // Sorting a copy leaves the caller's list untouched, and later changes to that list
            // don't disturb the order the lookup relies on.
            List<TrackPoint> points = new ArrayList<>(segment);
            points.sort(Comparator.comparing(TrackPoint::getTime));
            segments.add(points);
            count += points.size();
            Date start = points.get(0).getTime();
            Date end = points.get(points.size() - 1).getTime();
            // When every segment is empty, first and last stay null and reach trackView.addTrack
            // with a count of 0.
            first = (first == null || start.before(first)) ? start : first;
            last = (last == null || end.after(last)) ? end : last;
        }
        trackView.addTrack(name, first, last, count);
    }

    public synchronized void clear() {
        segments.clear();
        trackView.clear();
    }

    /**
     * The point at that time, interpolated linearly between the two points around it in one
     * segment; null where no segment spans the time.
     */
    public synchronized TrackPoint findPoint(Date date) {
        long time = date.getTime();
        for (List<TrackPoint> points : segments) {
            // Skips segments whose first-to-last time range misses the time. When segments
            // overlap, the earliest added one that covers the time is used.
            if (time < points.get(0).getTime().getTime() || time > points.get(points.size() - 1).getTime().getTime()) {
                continue;
            }
            int low = 0;
            int high = points.size() - 1;
            // Narrows to the two neighbouring points with low.time <= time <= high.time
            while (high - low > 1) {
                int middle = (low + high) >>> 1;
                if (points.get(middle).getTime().getTime() <= time) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            TrackPoint before = points.get(low);
            TrackPoint after = points.get(high);
            long span = after.getTime().getTime() - before.getTime().getTime();
            // f is the fraction of the way from before to after. For example, before at 10 s,
            // after at 20 s and a time of 14 s give f = 0.4. A one-point segment, or two points
            // with the same time, gives span 0 and f = 0, so before's values are returned.
            double f = span == 0 ? 0 : (double) (time - before.getTime().getTime()) / span;
            GpsCoordinate a = before.getCoordinate();
            GpsCoordinate b = after.getCoordinate();
            // A NaN altitude on either side makes the result's altitude NaN, because 0 * NaN is
            // still NaN.
            return new TrackPoint(
                    new GpsCoordinate(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()),
                            a.getLongitude() + f * (b.getLongitude() - a.getLongitude())),
                    new Date(time),
                    before.getAltitude() + f * (after.getAltitude() - before.getAltitude()));
        }
        // Also reached when no track is loaded.
        return null;
    }
}
