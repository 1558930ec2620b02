package pelmeNo.model.unmarshall.kml;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import pelmeNo.model.unmarshall.datetime.CalendarFields;

/**
 * Maps one Track element onto an optional altitude mode and two lists, the when timestamps and the
 * coord entries, filled by the Simple XML persister. The elevation check takes a fallback, so a
 * caller can supply a default, such as the enclosing MultiTrack's answer, for a track that states
 * no mode.
 */
@Namespace(reference = "http://www.google.com/kml/ext/2.2")
@Root(name = "Track", strict = false)
public class GXTrack
{
	@Element(required = false, name = "altitudeMode")
	private String altitudeMode;

	/**
	 * The when timestamps and the coordinates are separate lists that may differ in length;
	 * pairing them by position is left to the caller.
	 */
	@ElementList(inline = true, required = false, entry = "when")
	private List<CalendarFields> times;

	@ElementList(inline = true, required = false, entry = "coord")
	@Namespace(reference = "http://www.google.com/kml/ext/2.2")
	private List<GXCoord> coords;

	public GXTrack()
	{
	}

	@NotNull
	public String getAltitudeMode()
	{
		return altitudeMode == null ? "clampToGround" : altitudeMode;
	}

	public boolean isElevationUsable(boolean defaultValue)
	{
		// With no mode of its own, the track returns defaultValue: isElevationUsable(true) gives
		// true, while an explicit relativeToGround gives false.
		if (altitudeMode == null)
		{
			return defaultValue;
		}
		return altitudeMode.equalsIgnoreCase("absolute");
	}

	public void setAltitudeMode(String altitudeMode)
	{
		this.altitudeMode = altitudeMode;
	}

	public List<GXCoord> getCoords()
	{
		return coords;
	}

	public List<CalendarFields> getTimes()
	{
		return times;
	}
}
