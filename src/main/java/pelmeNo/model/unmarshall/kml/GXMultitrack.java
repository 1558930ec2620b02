/*
 * Maps a MultiTrack element, in the extension namespace the root binds to the gx prefix, onto an
 * optional altitude mode and the Track children read by the Simple XML persister.
 */
package pelmeNo.model.unmarshall.kml;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.google.com/kml/ext/2.2")
@Root(name = "MultiTrack", strict = false)
public class GXMultitrack
{
	@Element(required = false, name = "altitudeMode")
	private String altitudeMode;

	/**
	 * Track elements sit directly under MultiTrack with no wrapper element; the field may stay
	 * null when none are present.
	 */
	@ElementList(inline = true, required = false, name = "Track")
	@Namespace(reference = "http://www.google.com/kml/ext/2.2")
	private List<GXTrack> tracks;

	public GXMultitrack()
	{
	}

	@NotNull
	public String getAltitudeMode()
	{
		// A missing mode reads as clampToGround, so callers never get null.
		return altitudeMode == null ? "clampToGround" : altitudeMode;
	}

	public boolean isElevationUsable()
	{
		// True only for an explicit absolute mode in any letter case, such as ABSOLUTE; a missing
		// or other mode gives false.
		return altitudeMode != null && altitudeMode.equalsIgnoreCase("absolute");
	}

	public void setAltitudeMode(String altitudeMode)
	{
		this.altitudeMode = altitudeMode;
	}

	public List<GXTrack> getTracks()
	{
		return tracks;
	}
}
