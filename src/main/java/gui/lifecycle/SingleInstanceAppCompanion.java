package gui.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for {@link gui.lifecycle.SingleInstanceApp}.
 */
public final class SingleInstanceAppCompanion {
    private SingleInstanceAppCompanion() {
    }

    /**
     * The marker is ignored; this only calls the private constructor.
     */
    public SingleInstanceAppCompanion(final DefaultConstructorMarker marker) {
        this();
    }
}
