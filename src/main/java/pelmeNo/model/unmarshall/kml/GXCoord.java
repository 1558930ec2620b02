package pelmeNo.model.unmarshall.kml;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A gx:coord entry, "longitude latitude altitude" separated by spaces.
 */
@Namespace(reference = "http://www.google.com/kml/ext/2.2")
@Root(name = "coord", strict = false)
public class GXCoord
{
	@Text
	private String value;

	public GXCoord()
	{
	}

	private double part(int index)
	{
		final String[] parts = value.trim().split("\\s+");
		return index < parts.length ? Double.parseDouble(parts[index]) : Double.NaN;
	}

	public double getLongitude()
	{
		return part(0);
	}

	public double getLatitude()
	{
		return part(1);
	}

	/**
	 * NaN when the entry has no altitude.
	 */
	public double getAltitude()
	{
		return part(2);
	}
}
