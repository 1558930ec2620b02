package gui.fading;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.UIManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The popup factory allows to install {@link FadingPopup}s which
 * can fade in and out (tooltips).
 */
public final class FadingPopupFactory extends PopupFactory {


    public static final FadingPopups helper = new FadingPopups(null);
    private static final boolean isMacOs;
    private final static int deltaOpacity = 10;
    private final static int maxOpacity = 100;
    private final static int timerDelay = 10;

    static {
        // The os.name prefix "Mac OS X" marks a macOS runtime.
        isMacOs = System.getProperty("os.name").startsWith("Mac OS X");

        // Fade settings for tool tips
        UIManager.put("FadingJToolTip.MaxOpacity", maxOpacity);
        // Tool tips fade more slowly than the class constants suggest: 5 points every 50 ms takes
        // 20 ticks, about one second, to reach 100.
        UIManager.put("FadingJToolTip.TimerDelay", 50);
        UIManager.put("FadingJToolTip.DeltaOpacity", 5);
    }

    private final PopupFactory delegate;

    private FadingPopupFactory(PopupFactory factory) {
        delegate = factory;
    }

    public FadingPopupFactory(PopupFactory factory, DefaultConstructorMarker marker) {
        this(factory);
    }

    /**
     * Provides a popup. This method has two fast exits first
     * JComboBoxes and {@link  NoFadePopupMenu} will get the normal
     * popups, no special fade popups.
     *
     * @return A popup, exits directly for jcombobox and fade popup menu
     */
    @Override
    public Popup getPopup(Component owner, Component contents, int x, int y) {

        // Combo boxes and NoFadePopupMenu get the wrapped factory's popup unchanged.
        boolean isSpecialContents =
                owner instanceof JComboBox || contents instanceof NoFadePopupMenu;

        Popup popup;

        if (isSpecialContents) {
            popup = delegate.getPopup(owner, contents, x, y);
        } else {
            popup = new FadingPopup(owner, contents, x, y);
        }

        return popup;
    }


    public static final boolean isMacOs() {
        return isMacOs;
    }


    /**
     * Gives the helper access to the wrapped factory.
     */
    public static final PopupFactory getDelegate(FadingPopupFactory factory) {
        return factory.delegate;
    }
}
