package gui.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for {@link gui.lifecycle.UncaughtExceptionDialog}.
 */
public final class UncaughtExceptionDialogCompanion {
    private UncaughtExceptionDialogCompanion() {
    }

    /**
     * The marker is ignored; this only calls the private constructor.
     */
    public UncaughtExceptionDialogCompanion(final DefaultConstructorMarker marker) {
        this();
    }
}
