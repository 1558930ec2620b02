package gui.window;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for related class
 *
 * {@link gui.window.ClosableFrame}
 */
public final class ClosableFrameCompanion {
    
    private ClosableFrameCompanion() { }
    
    public ClosableFrameCompanion(DefaultConstructorMarker marker) {
        // The marker is ignored; this only calls the private constructor.
        this();
    }
    
}
