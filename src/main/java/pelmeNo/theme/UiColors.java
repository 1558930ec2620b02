package pelmeNo.theme;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The look and feel's list colours, read on each call so a change of look and feel is followed.
 */
public final class UiColors {
    public static final UiColors INSTANCE = new UiColors();

    private UiColors() {
    }

    public Color getSelectedBackground() {
        return UIManager.getColor("List.selectionBackground");
    }

    public Color getSelectedForeground() {
        return UIManager.getColor("List.selectionForeground");
    }

    public Color getDefaultBackground() {
        return UIManager.getColor("List.background");
    }

    public Color getDefaultForeground() {
        return UIManager.getColor("List.foreground");
    }
}
