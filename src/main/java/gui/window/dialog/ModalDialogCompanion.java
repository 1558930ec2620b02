package gui.window.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for related class.
 *
 * {@link gui.window.dialog.ModalDialog}
 */
public final class ModalDialogCompanion {
    
    private ModalDialogCompanion() { }
    
    public ModalDialogCompanion(DefaultConstructorMarker marker) {
        // The marker is ignored; this only calls the private constructor.
        this();
    }
    
}
