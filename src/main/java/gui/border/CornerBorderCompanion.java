package gui.border;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for related class
 *
 * {@link gui.border.CornerBorder}
 */
public final class CornerBorderCompanion {
    
    private CornerBorderCompanion() { }
    
    /**
     * The marker is ignored; this only calls the private constructor.
     */
    public CornerBorderCompanion(DefaultConstructorMarker marker) {
        this();
    }
    
}
