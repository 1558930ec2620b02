/*
 * Loads the reset icon once, at class initialization, through ImageLoader and hands out that same
 * instance from INSTANCE; a missing file makes the initialization fail.
 */
package app.resources;

import javax.swing.Icon;

/**
 * Icons for reset buttons.
 */
public final class ResetIcon {

    private ResetIcon() {
        // singleton class
    }

    public static final ResetIcon INSTANCE = new ResetIcon();

    private static final Icon resetIcon = ImageLoader.INSTANCE
            .loadIcon("resources/reset.png");

    public Icon getResetIcon() {
        return resetIcon;
    }
}
