package gui.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for {@link gui.lifecycle.IpcSingleInstanceApp}.
 */
public final class IpcSingleInstanceAppCompanion {
    private IpcSingleInstanceAppCompanion() {
    }

    /**
     * The marker is ignored; this only calls the private constructor.
     */
    public IpcSingleInstanceAppCompanion(final DefaultConstructorMarker marker) {
        this();
    }
}
