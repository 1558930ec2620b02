/*
 * Maps a trk element to its optional name and its inline trkseg elements; after reading, build
 * drops segments that have no points.
 */
package pelmeNo.model.unmarshall.gpx;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "trk", strict = false)
public class GPXTrk {

    @Element(name = "name", required = false)
    private String name;

    @ElementList(name = "trkseg", required = false, inline = true)
    private List<GPXTrkSeg> trkseg;    

    public String getName() {
        return name;
    }

    public void setName(String text) {
        this.name = text;
    }

    public List<GPXTrkSeg> getTrkseg() {
        return trkseg;
    }       

    // drops segments without points after deserialization
    @Commit
    void build() {
        if (trkseg == null) {
            return;
        }

        // Only segments with a null point list are removed. If all of them go, the list is left
        // empty rather than null, so GPX.build keeps this track.
        trkseg.removeIf((t) -> {
            return t.getTrkpt() == null;
        });
    }
}
