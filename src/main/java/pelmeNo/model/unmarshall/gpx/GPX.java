/*
 * Maps the root element of a GPX document onto objects using Simple XML annotations, and
 * unmarshallGPX reads a file into it. The name and time may appear directly under the root or
 * inside metadata. There are annotated accessor pairs for both places, and every setter writes the
 * same field, so whichever one is read later wins. Tracks are read into GPXTrk objects, and after
 * reading, build discards tracks that have no segments.
 */
package pelmeNo.model.unmarshall.gpx;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Persister;
import org.slf4j.LoggerFactory;

import pelmeNo.model.unmarshall.DateTimeStrategy;
import pelmeNo.model.unmarshall.datetime.CalendarFields;

/**
 * strict = false lets the reader skip elements and attributes that no member maps.
 */
@Root(name = "gpx", strict = false)
public class GPX {
    
    private String name;

    private CalendarFields time;

    @ElementList(name = "trk", inline = true)
    private List<GPXTrk> trk;

    @Attribute(name = "version")
    private final String version;

    /**
     * A Persister built with DateTimeStrategy does the reading. Any failure is logged with the
     * file and null is returned, so callers must check for null.
     */
    public static GPX unmarshallGPX(File gpxFile) {
        var persister = new Persister(new DateTimeStrategy());

        var logger = LoggerFactory.getLogger("Gpx");

        GPX result = null;
        try {
            result = persister.read(GPX.class, gpxFile);
        } catch (Exception ex) {

            logger.warn("Error unmarshalling GPX file " + gpxFile, ex);

        }

        return result;
    }

    private GPX(@Attribute(name = "version") String version) {
        this.version = version;
    }

    @NotNull
    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Element(name = "name", required = false)
    void setRootName(String name) {
        this.name = name;
    }

    @Element(name = "name", required = false)
    String getRootName() {
        return name;
    }


    // name nested in <metadata>
    @Element(name = "name", required = false)    
    @Path("metadata")
    void setMetadataName(String name) {
        this.name = name;
    }
    
    @Element(name = "name", required = false)    
    @Path("metadata")
    String getMetadataName() {
        return name;
    }    

    public CalendarFields getTime() {
        return time;
    }

    public void setTime(CalendarFields time) {
        this.time = time;
    }

    
    @Element(name = "time", required = false)
    void setRootTime(CalendarFields time) {
        this.time = time;
    }

    @Element(name = "time", required = false)
    CalendarFields getRootTime() {
        return time;
    }
   
    // time nested in <metadata>
    @Element(name = "time", required = false)    
    @Path("metadata")
    void setMetadataTime(CalendarFields time) {
        this.time = time;
    }
    
    @Element(name = "time", required = false)    
    @Path("metadata")
    CalendarFields getMetadataTime() {
        return time;
    }

    public List<GPXTrk> getTracks() {
        return trk;
    }

    // drops tracks without segments after deserialization
    @Commit
    void build() {        
        if (trk == null) {
            return;
        }
        
        // Only tracks whose segment list is null are removed. A track whose own build removed
        // every segment keeps an empty, non-null list, so it stays.
        trk.removeIf((t) -> {
            return t.getTrkseg() == null;
        });        
    }
}
