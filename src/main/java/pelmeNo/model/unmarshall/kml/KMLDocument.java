/*
 * Maps a KML Document element onto an optional name, an optional timestamp, the Placemark elements
 * placed directly in it, and one optional Folder holding further placemarks. Placemarks can arrive
 * in either list, so both need checking.
 */
package pelmeNo.model.unmarshall.kml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import pelmeNo.model.unmarshall.datetime.CalendarFields;

@Root(strict = false, name = "Document")
public class KMLDocument
{
	@Element(name = "name", required = false)
	private String name;

	@Element(required = false, name = "when")
	@Path("TimeStamp")
	private CalendarFields time;

	@ElementList(inline = true, required = false, name = "Placemark")
	private List<KMLPlacemark> placemark;

	/**
	 * The folder's placemarks stay in the folder and are not merged into the placemark list above.
	 */
	@Element(name = "Folder", required = false)
	private KMLFolder folder;

	public KMLDocument()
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

	public CalendarFields getTime()
	{
		return time;
	}

	public void setTime(CalendarFields time)
	{
		this.time = time;
	}

	public List<KMLPlacemark> getPlacemark()
	{
		return placemark;
	}

	public KMLFolder getFolder()
	{
		return folder;
	}

	public void setFolder(KMLFolder folder)
	{
		this.folder = folder;
	}
}
