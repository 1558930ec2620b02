package gui.window.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for related class
 *
 * {@link gui.window.dialog.EulaDialog}
 */
public final class EulaDialogCompanion {
    
    private EulaDialogCompanion() { }
    
    public EulaDialogCompanion(DefaultConstructorMarker marker) {
        // The marker is ignored; this only calls the private constructor.
        this();
    }
    
}
