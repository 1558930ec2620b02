package app.tempfiles;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object for {@link app.tempfiles.TempFileException}.
 */
public final class TempFileExceptionCompanion {
    private TempFileExceptionCompanion() {
    }

    /**
     * The marker is ignored; this only calls the private constructor.
     */
    public TempFileExceptionCompanion(final DefaultConstructorMarker marker) {
        this();
    }
}
