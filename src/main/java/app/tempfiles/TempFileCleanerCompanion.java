package app.tempfiles;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for {@link app.tempfiles.TempFileCleaner}.
 */
public final class TempFileCleanerCompanion {
    private TempFileCleanerCompanion() {
    }

    /**
     * The marker is ignored; this only calls the private constructor.
     */
    public TempFileCleanerCompanion(final DefaultConstructorMarker marker) {
        this();
    }
}
