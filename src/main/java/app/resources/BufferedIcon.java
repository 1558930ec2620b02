package app.resources;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * An icon that draws its image
 */
public final class BufferedIcon extends BufferedImage implements Icon {

    /**
     * Creates a buffered icon to paint faster.
     *
     * @param img
     *            The image of the icon.
     */
    public BufferedIcon(final Image img) {
        // The source's size must already be known. getWidth(null) returns -1 for an image still
        // loading, and the BufferedImage constructor rejects that.
        super(img.getWidth(null),
                img.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        final Graphics g = this.getGraphics();
        g.drawImage(img, 0, 0, null);
        g.dispose();
    }

    @Override
    public void paintIcon(final Component c, final Graphics g, final int x,
            final int y) {
        // The component is not used; the image is drawn at its own size.
        g.drawImage(this, x, y, null);
    }

    @Override
    public int getIconWidth() {
        return getWidth();
    }

    @Override
    public int getIconHeight() {
        return getHeight();
    }
}
