/*
 * Maps a Folder element to its optional name and the Placemark elements directly inside it;
 * unknown children are ignored because the root is not strict.
 */
package pelmeNo.model.unmarshall.kml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "Folder")
public class KMLFolder
{
	@Element(name = "name", required = false)
	private String name;

	@ElementList(inline = true, required = false, name = "Placemark")
	private List<KMLPlacemark> placemark;

	public KMLFolder()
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

	public List<KMLPlacemark> getPlacemark()
	{
		return placemark;
	}
}
