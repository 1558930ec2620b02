package pelmeNo.model.unmarshall.kml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pelmeNo.model.unmarshall.DateTimeStrategy;

/**
 * Root of a parsed file; strict=false skips unmapped elements.
 */
@Root(strict = false, name = "kml")
@Namespace(prefix = "gx", reference = "http://www.google.com/kml/ext/2.2")
public class KML
{
	/**
	 * Required, so a file with no Document fails to parse and the readers return null.
	 */
	@Element(name = "Document")
	private KMLDocument document;

	public KML()
	{
	}

	/**
	 * Unmarshalls a KML document
	 *
	 * @param kmlFile file to parse
	 * @return the parsed document or null if an error occurred while parsing
	 */
	@Nullable
	static public KML unmarshallKML(@NotNull File kmlFile)
	{
		// Any parse error is logged as a warning and leaves this null.
		KML kml = null;
		final Serializer ser = new Persister(new DateTimeStrategy());
		try
		{
			kml = ser.read(KML.class, kmlFile);
		}
		catch (Exception e)
		{
			final Logger LOGGER = LoggerFactory.getLogger("Kml");
			LOGGER.warn("Error unmarshalling KML file " + kmlFile, e);
		}

		return kml;
	}

	/**
	 * Unmarshalls the first KML document in a KMZ file
	 *
	 * @param kmzFile file to parse
	 * @return the parsed document or null if an error occurred while parsing
	 */
	@Nullable
	static public KML unmarshallKMZ(@NotNull File kmzFile)
	{
		KML kml = null;

		// Only the first zip entry is read; with no entries the parse fails and null is returned.
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(kmzFile)))
		{
			//get the zipped file list entry
			zis.getNextEntry();

			final Serializer ser = new Persister(new DateTimeStrategy());
			// Parse errors are caught here so closeEntry still runs; errors from opening or
			// closing the archive go to the outer catch.
			try
			{
				kml = ser.read(KML.class, zis);
			}
			catch (Exception e)
			{
				final Logger LOGGER = LoggerFactory.getLogger("Kml");
				LOGGER.warn("Error unmarshalling KMZ file " + kmzFile, e);
			}
			zis.closeEntry();
		}
		catch (IOException e)
		{
			final Logger LOGGER = LoggerFactory.getLogger("Kml");
			LOGGER.warn("Error opening KML file " + kmzFile, e);
		}

		return kml;
	}

	public KMLDocument getDocument()
	{
		return document;
	}

	public void setDocument(@NotNull KMLDocument value)
	{
		this.document = value;
	}
}
