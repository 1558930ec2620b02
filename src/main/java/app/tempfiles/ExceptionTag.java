/*
 * Stateless marker, built once with a null argument as TempFileException's Companion.
 */
package app.tempfiles;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Tag class.
 */
public final class ExceptionTag {
    private ExceptionTag() {
    }

    public ExceptionTag(final DefaultConstructorMarker marker) {
        this();
    }
}
