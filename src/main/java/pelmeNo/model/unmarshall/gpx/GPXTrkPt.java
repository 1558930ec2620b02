/*
 * Simple mapping of a GPX trkpt element. lat and lon are required attributes, while ele and time
 * are optional child elements left null when absent. Any other content is ignored because strict
 * is false. time is typed as CalendarFields, which DateTimeStrategy converts.
 */
package pelmeNo.model.unmarshall.gpx;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import pelmeNo.model.unmarshall.datetime.CalendarFields;

@Root(name = "trkpt", strict = false)
public class GPXTrkPt {

    @Attribute(name = "lat")
    private double lat;

    @Attribute(name = "lon")
    private double lon;

    /**
     * Elevation in meters, null when absent.
     */
    @Element(name = "ele", required = false)
    private Double ele;

    /**
     * Null when the point has no time.
     */
    @Element(name = "time", required = false)
    private CalendarFields time;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public Double getEle() {
        return ele;
    }

    public CalendarFields getTime() {
        return time;
    }
}
