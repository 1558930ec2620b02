package gui.fading;

import javax.swing.JPopupMenu;

/**
 * Popup menu which the {@link FadingPopupFactory} always shows
 * as a normal popup, without fading.
 */
public class NoFadePopupMenu extends JPopupMenu {


    /* Same constructors as the JPopupMenu */


    public NoFadePopupMenu() {
    }


    /**
     * Same as the JPopupMenu constructor; the class type alone disables fading.
     */
    public NoFadePopupMenu(String label) {
        super(label);
    }
}
