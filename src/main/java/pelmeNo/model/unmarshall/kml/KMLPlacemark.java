/*
 * Maps one Placemark element, which may carry its track data as a single MultiTrack, as Track
 * elements placed directly in it, or both. Both are optional extension-namespace elements, so
 * either may be null.
 */
package pelmeNo.model.unmarshall.kml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "Placemark")
public class KMLPlacemark
{
	@Element(name = "name", required = false)
	private String name;

	@Element(required = false, name = "MultiTrack")
	@Namespace(reference = "http://www.google.com/kml/ext/2.2")
	private GXMultitrack multitrack;

	/**
	 * These tracks have no enclosing MultiTrack, so the fallback passed to their isElevationUsable
	 * must come from elsewhere.
	 */
	@ElementList(name = "Track", required = false, inline = true)
	@Namespace(reference = "http://www.google.com/kml/ext/2.2")
	private List<GXTrack> tracks;

	public KMLPlacemark()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public GXMultitrack getMultitrack()
	{
		return multitrack;
	}

	public void setMultitrack(GXMultitrack multitrack)
	{
		this.multitrack = multitrack;
	}

	public List<GXTrack> getTracks()
	{
		return tracks;
	}
}
