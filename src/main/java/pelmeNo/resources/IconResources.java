/*
 * Holds the application's images and icons, all loaded once from bundled resource paths when the
 * class is initialized and handed out through getters. Three loader calls are used: loadImage for
 * AWT Images, loadIcon for Swing Icons, and loadBufferedIcon for BufferedIcon values and for
 * noPictureImage. Every field is static and final, so the first use of IconResources.INSTANCE
 * triggers every load, in declaration order.
 */
package pelmeNo.resources;

import app.resources.BufferedIcon;
import app.resources.ImageLoader;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public final class IconResources {
    /**
     * Created before the images load, which does not matter because the private constructor reads
     * no field.
     */
    public static final IconResources INSTANCE = new IconResources();

    /**
     * An exception thrown by any loader here aborts class initialization, and later uses of the
     * class then fail with NoClassDefFoundError.
     */
    private static final Image appIcon = ImageLoader.INSTANCE.loadImage("resources/appIcon.png");
    private static final Image waypointIcon = ImageLoader.INSTANCE.loadImage("resources/waypoint.png");
    private static final Image waypointModIcon = ImageLoader.INSTANCE.loadImage("resources/waypointMod.png");
    private static final Image waypointRemIcon = ImageLoader.INSTANCE.loadImage("resources/waypointRem.png");
    /**
     * The title icons follow the same plain, Mod and Rem set of paths as the waypoint icons above.
     */
    private static final Image titleIcon = ImageLoader.INSTANCE.loadImage("resources/title.png");
    private static final Image titleModIcon = ImageLoader.INSTANCE.loadImage("resources/titleMod.png");
    private static final Image titleRemIcon = ImageLoader.INSTANCE.loadImage("resources/titleRem.png");
    private static final Image readOnlyIcon = ImageLoader.INSTANCE.loadImage("resources/readOnly.png");
    private static final Image timeOffsetIcon = ImageLoader.INSTANCE.loadImage("resources/timeOffset.png");
    /**
     * The only GIF path; every other resource is a PNG.
     */
    private static final Image waitLoadIcon = ImageLoader.INSTANCE.loadImage("resources/waitLoad.gif");
    private static final Image imageSelectIcon = ImageLoader.INSTANCE.loadImage("resources/imageSelect.png");
    private static final Image imageSelectFreeIcon = ImageLoader.INSTANCE.loadImage("resources/imageSelectFree.png");
    private static final Image imageSelectMoveIcon = ImageLoader.INSTANCE.loadImage("resources/imageSelectMove.png");
    /**
     * The file name differs from the field name, so search by path when replacing it.
     */
    private static final Image targetIcon = ImageLoader.INSTANCE.loadImage("resources/cible.png");
    /**
     * Loaded through loadBufferedIcon, whose BufferedIcon is a BufferedImage.
     */
    private static final BufferedImage noPictureImage = ImageLoader.INSTANCE.loadBufferedIcon("resources/noPicture.png");

    /**
     * Icons for Swing components, loaded through loadIcon.
     */
    private static final Icon openPictIcon = ImageLoader.INSTANCE.loadIcon("resources/openPict.png");
    private static final Icon openFileIcon = ImageLoader.INSTANCE.loadIcon("resources/openFile.png");
    private static final Icon parseGpsIcon = ImageLoader.INSTANCE.loadIcon("resources/parseGps.png");
    private static final Icon searchImagesIcon = ImageLoader.INSTANCE.loadIcon("resources/searchImages.png");
    private static final Icon crossIcon = ImageLoader.INSTANCE.loadIcon("resources/cross.png");
    private static final Icon searchTitleIcon = ImageLoader.INSTANCE.loadIcon("resources/searchTitle.png");
    private static final Icon imgTabIcon = ImageLoader.INSTANCE.loadIcon("resources/imgTab.png");
    private static final Icon gpsTabIcon = ImageLoader.INSTANCE.loadIcon("resources/gpsTab.png");
    private static final Icon removeTrackIcon = ImageLoader.INSTANCE.loadIcon("resources/removeTrack.png");
    private static final Icon hybridIcon = ImageLoader.INSTANCE.loadIcon("resources/hybrid.png");
    private static final Icon satIcon = ImageLoader.INSTANCE.loadIcon("resources/sat.png");
    private static final Icon mapIcon = ImageLoader.INSTANCE.loadIcon("resources/map.png");
    /**
     * Same file as appIcon, read a second time through loadIcon so it is also available as an
     * Icon; the two fields hold separate loader results.
     */
    private static final Icon appIconAlt = ImageLoader.INSTANCE.loadIcon("resources/appIcon.png");
    private static final Icon saveImgIcon = ImageLoader.INSTANCE.loadIcon("resources/saveImg.png");
    private static final Icon cleanIcon = ImageLoader.INSTANCE.loadIcon("resources/clean.png");
    /**
     * The resource is named 'restaure'; keep the path as it is when renaming the getter.
     */
    private static final Icon restoreIcon = ImageLoader.INSTANCE.loadIcon("resources/restaure.png");
    private static final Icon zoomInIcon = ImageLoader.INSTANCE.loadIcon("resources/zoomIn.png");
    private static final Icon zoomOutIcon = ImageLoader.INSTANCE.loadIcon("resources/zoomOut.png");
    /**
     * These three are typed BufferedIcon rather than Icon and come from loadBufferedIcon.
     */
    private static final BufferedIcon slowWarningIcon = ImageLoader.INSTANCE.loadBufferedIcon("resources/slowWarning.png");
    private static final BufferedIcon sortLexIcon = ImageLoader.INSTANCE.loadBufferedIcon("resources/sort_lex.png");
    private static final BufferedIcon sortDateIcon = ImageLoader.INSTANCE.loadBufferedIcon("resources/sort_date.png");
    private static final Icon langTabIcon = ImageLoader.INSTANCE.loadIcon("resources/langTab.png");
    /**
     * Same path as saveImgIcon, loaded by a separate loadIcon call into its own field.
     */
    private static final Icon saveImgAltIcon = ImageLoader.INSTANCE.loadIcon("resources/saveImg.png");
    private static final Icon altTabIcon = ImageLoader.INSTANCE.loadIcon("resources/altTab.png");

    /**
     * Private, so INSTANCE is the only instance.
     */
    private IconResources() {
    }

    /**
     * Each getter returns its static field itself, so every call and every caller get the same
     * object.
     */
    public final Image getAppIcon() {
        return appIcon;
    }

    public final Image getWaypointIcon() {
        return waypointIcon;
    }

    public final Image getWaypointModIcon() {
        return waypointModIcon;
    }

    public final Image getWaypointRemIcon() {
        return waypointRemIcon;
    }

    public final Image getTitleIcon() {
        return titleIcon;
    }

    public final Image getTitleModIcon() {
        return titleModIcon;
    }

    public final Image getTitleRemIcon() {
        return titleRemIcon;
    }

    public final Image getReadOnlyIcon() {
        return readOnlyIcon;
    }

    public final Image getTimeOffsetIcon() {
        return timeOffsetIcon;
    }

    public final Image getWaitLoadIcon() {
        return waitLoadIcon;
    }

    public final Image getImageSelectIcon() {
        return imageSelectIcon;
    }

    public final Image getImageSelectFreeIcon() {
        return imageSelectFreeIcon;
    }

    public final Image getImageSelectMoveIcon() {
        return imageSelectMoveIcon;
    }

    public final Image getTargetIcon() {
        return targetIcon;
    }

    /**
     * The BufferedImage is shared: pixels written into it change it for every caller.
     */
    public final BufferedImage getNoPictureImage() {
        return noPictureImage;
    }

    public final Icon getOpenPictIcon() {
        return openPictIcon;
    }

    public final Icon getOpenFileIcon() {
        return openFileIcon;
    }

    public final Icon getParseGpsIcon() {
        return parseGpsIcon;
    }

    public final Icon getSearchImagesIcon() {
        return searchImagesIcon;
    }

    public final Icon getCrossIcon() {
        return crossIcon;
    }

    public final Icon getSearchTitleIcon() {
        return searchTitleIcon;
    }

    public final Icon getImgTabIcon() {
        return imgTabIcon;
    }

    public final Icon getGpsTabIcon() {
        return gpsTabIcon;
    }

    public final Icon getRemoveTrackIcon() {
        return removeTrackIcon;
    }

    public final Icon getHybridIcon() {
        return hybridIcon;
    }

    public final Icon getSatIcon() {
        return satIcon;
    }

    public final Icon getMapIcon() {
        return mapIcon;
    }

    /**
     * Returns the Icon read from appIcon.png; getAppIcon returns the Image from the same file.
     */
    public final Icon getAppIconAlt() {
        return appIconAlt;
    }

    public final Icon getSaveImgIcon() {
        return saveImgIcon;
    }

    public final Icon getCleanIcon() {
        return cleanIcon;
    }

    public final Icon getRestoreIcon() {
        return restoreIcon;
    }

    public final Icon getZoomInIcon() {
        return zoomInIcon;
    }

    public final Icon getZoomOutIcon() {
        return zoomOutIcon;
    }

    /**
     * Returned as BufferedIcon, not Icon, matching the field type.
     */
    public final BufferedIcon getSlowWarningIcon() {
        return slowWarningIcon;
    }

    public final BufferedIcon getSortLexIcon() {
        return sortLexIcon;
    }

    public final BufferedIcon getSortDateIcon() {
        return sortDateIcon;
    }

    public final Icon getLangTabIcon() {
        return langTabIcon;
    }

    /**
     * Returns the second Icon loaded from saveImg.png, distinct from the one getSaveImgIcon
     * returns.
     */
    public final Icon getSaveImgAltIcon() {
        return saveImgAltIcon;
    }

    public final Icon getAltTabIcon() {
        return altTabIcon;
    }
}
