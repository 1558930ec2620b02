/*
 * Maps a trkseg element to its inline trkpt elements; GPXTrk.build drops the segment when this
 * list is null.
 */
package pelmeNo.model.unmarshall.gpx;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "trkseg", strict = false)
public class GPXTrkSeg {

    @ElementList(name = "trkpt", required = false, inline = true)
    private List<GPXTrkPt> trkpt;
    
    public List<GPXTrkPt> getTrkpt() {
        return trkpt;
    }       
}
