/*
 * Empty companion holder for AboutDialog, created once as its static Companion field. It has no
 * state.
 */
package gui.window.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for {@link gui.window.dialog.AboutDialog}.
 */
public final class AboutDialogCompanion {
    
    private AboutDialogCompanion() { }
    
    public AboutDialogCompanion(DefaultConstructorMarker marker) {
        this();
    }
    
}
