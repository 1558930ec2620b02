/*
 * Installs FadingPopupFactory as Swing's shared popup factory, removes it again, and reads fade
 * settings from UIManager. install wraps whatever factory is currently shared. It returns early
 * when isEnabled is true and FadeWindow.DebugSettings.canDebug() is false. uninstall puts the
 * wrapped factory back. Each getter builds its key from the component name, so "JToolTip" reads
 * "FadingJToolTip.MaxOpacity".
 */
package gui.fading;

import gui.window.FadeWindow;

import javax.swing.PopupFactory;
import javax.swing.UIManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Simple helper for configuring fade popups by installing and
 * uninstalling the {@link FadingPopupFactory}.
 */
public final class FadingPopups {


    private FadingPopups() {
    }


    public FadingPopups(DefaultConstructorMarker marker) {
        this();
    }


    /**
     * @return true when running on macOS
     */
    public final boolean isEnabled() {
        return FadingPopupFactory.isMacOs();
    }


    public final int getMaxOpacity(String component) {
        Object val = UIManager.get("Fading" + component + ".MaxOpacity");
        // A missing or non-Integer entry yields 100 here, while the timer delay and delta opacity
        // getters fall back to 10.
        return (val != null && val instanceof Integer) ? (int) val : 100;
    }


    public final int getTimerDelay(String component) {
        Object val = UIManager.get("Fading" + component + ".TimerDelay");
        return (val != null && val instanceof Integer) ? (int) val : 10;
    }


    public final int getDeltaOpacity(String component) {
        Object val = UIManager.get("Fading" + component + ".DeltaOpacity");
        return (val != null && val instanceof Integer) ? (int) val : 10;
    }


    public final void install() {
        boolean noEffect = isEnabled() && !FadeWindow.DebugSettings.canDebug();
        if (noEffect) {
            return;
        }

        PopupFactory actualFactory = PopupFactory.getSharedInstance();
        // Returning here keeps repeated install calls from wrapping one fading factory inside
        // another.
        if (actualFactory instanceof FadingPopupFactory) {
            return;
        } else {
            PopupFactory.setSharedInstance(new FadingPopupFactory(actualFactory, null));
        }
    }


    public final void uninstall() {
        PopupFactory actualFactory = PopupFactory.getSharedInstance();
        // Only a fading factory is replaced, so calling uninstall without a prior install leaves
        // the shared factory unchanged.
        if (actualFactory instanceof FadingPopupFactory) {
            FadingPopupFactory factory = (FadingPopupFactory) actualFactory;
            PopupFactory.setSharedInstance(FadingPopupFactory.getDelegate(factory));
        }
    }

}
