package gui.fading;

import gui.window.FadeWindow;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JToolTip;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Popup whose window fades in on show and out on hide, with the opacity limit, timer delay and
 * step configured for its contents (see {@link FadingPopups}). Without translucency it shows and
 * hides plainly.
 */
final class FadingPopup extends Popup {

    private final JWindow window;
    private final int maxOpacity;
    private final int deltaOpacity;
    private final Timer timer;
    /**
     * Current opacity in percent, and the direction of the running fade.
     */
    private int opacity;
    private boolean fadingIn;

    FadingPopup(Component owner, Component contents, int x, int y) {
        Window ownerWindow = (owner instanceof Window) ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        window = new JWindow(ownerWindow);
        window.setFocusableWindowState(false);
        window.setType(Window.Type.POPUP);
        window.getContentPane().add(contents);
        window.pack();
        window.setLocation(x, y);

        // Tool tips read the FadingJToolTip.* settings, other contents their own class name.
        String component = (contents instanceof JToolTip) ? "JToolTip" : contents.getClass().getSimpleName();
        maxOpacity = FadingPopupFactory.helper.getMaxOpacity(component);
        deltaOpacity = Math.max(1, FadingPopupFactory.helper.getDeltaOpacity(component));
        timer = new Timer(FadingPopupFactory.helper.getTimerDelay(component), event -> step());
        timer.setRepeats(true);
    }

    @Override
    public void show() {
        if (!FadeWindow.Companion.isTranslucencySupported()) {
            window.setVisible(true);
            return;
        }
        fadingIn = true;
        window.setOpacity(opacity / 100f);
        window.setVisible(true);
        timer.start();
    }

    @Override
    public void hide() {
        if (!FadeWindow.Companion.isTranslucencySupported() || !window.isVisible()) {
            timer.stop();
            window.dispose();
            return;
        }
        fadingIn = false;
        timer.start();
    }

    private void step() {
        opacity = fadingIn ? Math.min(maxOpacity, opacity + deltaOpacity) : Math.max(0, opacity - deltaOpacity);
        window.setOpacity(opacity / 100f);
        if (fadingIn && opacity >= maxOpacity) {
            timer.stop();
        } else if (!fadingIn && opacity <= 0) {
            timer.stop();
            window.dispose();
        }
    }
}
