/*
 * Loads each icon, image and cursor of the user interface once, at class initialization, in
 * declaration order, through ImageLoader, and exposes the shared instances through getters on
 * INSTANCE. Because loading runs in static initializers, a single missing or unreadable resource
 * throws from ImageLoader and the whole class fails to initialize. Each getter returns the same
 * object every time, so all callers share it.
 */
package app.resources;

import java.awt.Cursor;
import java.awt.Image;

import javax.swing.Icon;

/**
 * Miscellaneous icons used by the UI.
 */
public final class UiIcons {

    private UiIcons() {
        // singleton class
    }

    public static final UiIcons INSTANCE = new UiIcons();

    /**
     * A BufferedIcon copies the decoded image into an ARGB buffer, and it is itself a
     * BufferedImage, so drawing on it changes what every caller sees.
     */
    private static final BufferedIcon aboutBuffered = ImageLoader.INSTANCE
            .loadBufferedIcon("resources/about.png");

    /**
     * The same file is loaded a second time here and scaled smoothly to 16 by 16 pixels, apart
     * from the buffered copy above.
     */
    private static final Icon aboutSmall = ImageLoader.INSTANCE
            .loadScaledIcon("resources/about.png", 16, 16);

    private static final Icon addIcon = ImageLoader.INSTANCE
            .loadIcon("resources/add.png");

    private static final Icon cancelIcon = ImageLoader.INSTANCE
            .loadIcon("resources/cancel.png");

    private static final Icon closeTabRedIcon = ImageLoader.INSTANCE
            .loadIcon("resources/closeTabRed.png");

    private static final Icon closeTabGreyIcon = ImageLoader.INSTANCE
            .loadIcon("resources/closeTabGrey.png");

    private static final Icon editIcon = ImageLoader.INSTANCE
            .loadIcon("resources/edit.png");

    private static final Icon exitIcon = ImageLoader.INSTANCE
            .loadIcon("resources/exit.png");

    private static final Icon exitSmallIcon = ImageLoader.INSTANCE
            .loadScaledIcon("resources/exit.png", 16, 16);

    private static final BufferedIcon folderBuffered = ImageLoader.INSTANCE
            .loadBufferedIcon("resources/folder.png");

    private static final Icon folderSmallIcon = ImageLoader.INSTANCE
            .loadScaledIcon("resources/folder.png", 16, 16);

    private static final Icon noIcon = ImageLoader.INSTANCE
            .loadIcon("resources/noIcon.png");

    private static final Icon okIcon = ImageLoader.INSTANCE
            .loadIcon("resources/ok.png");

    private static final BufferedIcon optionsBuffered = ImageLoader.INSTANCE
            .loadBufferedIcon("resources/options.png");

    private static final Icon optionsSmallIcon = ImageLoader.INSTANCE
            .loadScaledIcon("resources/options.png", 16, 16);

    private static final Icon removeIcon = ImageLoader.INSTANCE
            .loadIcon("resources/remove.png");

    private static final Icon saveIcon = ImageLoader.INSTANCE
            .loadIcon("resources/save.png");

    private static final Icon saveSmallIcon = ImageLoader.INSTANCE
            .loadScaledIcon("resources/save.png", 16, 16);

    /**
     * This one is scaled to 24 by 24, unlike the 16 by 16 small variants.
     */
    private static final Icon calChooserIcon = ImageLoader.INSTANCE
            .loadScaledIcon("resources/calChooser.png", 24, 24);

    private static final Icon brokenIcon = ImageLoader.INSTANCE
            .loadIcon("resources/broken.png");

    /**
     * These GIF files go through ImageIcon; ImageIcon can play GIF animation, whereas
     * ImageIO.read, used by loadImage, returns a single frame.
     */
    private static final Icon warningIcon = ImageLoader.INSTANCE
            .loadIcon("resources/warning.gif");

    private static final Icon workingIcon = ImageLoader.INSTANCE
            .loadIcon("resources/working.gif");

    /**
     * Plain images come from ImageIO.read, which decodes the file fully before it returns; a null
     * result or an IOException becomes a RuntimeException.
     */
    private static final Image shadowBorderImage = ImageLoader.INSTANCE
            .loadImage("resources/shadowBorder.png");

    private static final Image eulaImage = ImageLoader.INSTANCE
            .loadImage("resources/eula.png");

    private static final Image hourglassImage = ImageLoader.INSTANCE
            .loadImage("resources/hourglass.png");

    /**
     * The hotspot is at 16,16 within the image, and the string is the cursor name passed to
     * Toolkit.createCustomCursor.
     */
    private static final Cursor handOpenCursor = ImageLoader.INSTANCE
            .loadCursor("resources/handOpen.png", 16, 16, "hand");

    private static final Cursor handCloseCursor = ImageLoader.INSTANCE
            .loadCursor("resources/handClose.png", 16, 16, "drag");

    private static final Cursor rotateCursor = ImageLoader.INSTANCE
            .loadCursor("resources/rotateCur.png", 16, 16, "rotate");

    public BufferedIcon getAboutBuffered() {
        return aboutBuffered;
    }

    public Icon getCancelIcon() {
        return cancelIcon;
    }

    public Icon getExitIcon() {
        return exitIcon;
    }

    public BufferedIcon getFolderBuffered() {
        return folderBuffered;
    }

    public Icon getNoIcon() {
        return noIcon;
    }

    public Icon getOkIcon() {
        return okIcon;
    }

    public BufferedIcon getOptionsBuffered() {
        return optionsBuffered;
    }

    public Icon getBrokenIcon() {
        return brokenIcon;
    }

    /**
     * The returned image is shared, so drawing into it alters it for all users.
     */
    public Image getShadowBorderImage() {
        return shadowBorderImage;
    }

    public Image getEulaImage() {
        return eulaImage;
    }

    public Cursor getHandOpenCursor() {
        return handOpenCursor;
    }

    public Cursor getHandCloseCursor() {
        return handCloseCursor;
    }
}
