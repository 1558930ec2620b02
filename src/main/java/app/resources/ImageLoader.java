package app.resources;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Utility class to load image resources.
 */
public final class ImageLoader {

    private ImageLoader() {
        // singleton class
    }

    /**
     * Holds no state; all loaded resources are owned by the callers.
     */
    public static final ImageLoader INSTANCE = new ImageLoader();

    private static final Toolkit toolkit = Toolkit.getDefaultToolkit();

    /**
     * Loads an icon.
     *
     * @param fileName
     *            name of the file (with path)
     * @return an icon
     */
    public Icon loadIcon(final String fileName) {
        // Names are looked up through the context class loader, so they are classpath paths with
        // no leading slash.
        final URL url = Thread.currentThread().getContextClassLoader()
                .getResource(fileName);
        // Fails at once instead of returning an icon with no image.
        if (url == null) {
            throw new RuntimeException("Can't find image " + fileName);
        }
        return new ImageIcon(url);
    }

    /**
     * Load a icon from a file and scale the image of the icon
     *
     * @param fileName
     *            filename of the image file for the icon
     * @param width
     *            width of the resulting image
     * @param height
     *            height of the resulting image
     * @return desired icon
     */
    public Icon loadScaledIcon(final String fileName, final int width,
            final int height) {
        final Icon icon = loadIcon(fileName);
        // The cast holds because loadIcon always returns an ImageIcon. Both dimensions are forced,
        // so the aspect ratio is not kept.
        final Image image = ((ImageIcon) icon)
                .getImage().getScaledInstance(
                        width,
                        height,
                        Image.SCALE_SMOOTH);
        return new ImageIcon(image);
    }

    /**
     * Loads an image.
     *
     * @param fileName
     *            name of the file (with path)
     * @return an image
     */
    public Image loadImage(final String fileName) {
        try {
            final URL url = Thread.currentThread().getContextClassLoader()
                    .getResource(fileName);
            // A null result covers both a missing resource and a format ImageIO cannot decode;
            // both report "Can't find".
            BufferedImage image = null;
            if (url != null) {
                image = ImageIO.read(url);
            }
            if (image == null) {
                throw new RuntimeException("Can't find image " + fileName);
            }
            return image;
        } catch (final IOException e) {
            // Read errors are rethrown unchecked, with the IOException kept as the cause.
            throw new RuntimeException("Can't read image " + fileName, e);
        }
    }

    /**
     * Creates a buffered icon to paint faster.
     *
     * @param fileName
     *            name of the file (with path)
     * @return BufferedIcon
     */
    public BufferedIcon loadBufferedIcon(final String fileName) {
        // The image is copied once into an ARGB buffer for faster painting.
        return new BufferedIcon(loadImage(fileName));
    }

    /**
     * Creates a custom cursor from an image.
     *
     * @param fileName
     *            name of the file (with path)
     * @param xSpot
     *            x coordinate of the hotspot of the cursor.
     * @param ySpot
     *            y coordinate of the hotspot of the cursor.
     * @param name
     *            cursor name
     * @return a cursor
     */
    public Cursor loadCursor(final String fileName, final int xSpot,
            final int ySpot, final String name) {
        // The hotspot must lie inside the image, or the toolkit throws IndexOutOfBoundsException.
        return toolkit.createCustomCursor(
                loadImage(fileName),
                new Point(xSpot, ySpot), name);
    }
}
