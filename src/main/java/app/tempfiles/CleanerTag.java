/*
 * Stateless marker whose public constructor ignores its argument, which may be null.
 */
package app.tempfiles;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Tag class.
 */
public final class CleanerTag {
    private CleanerTag() {
    }

    public CleanerTag(final DefaultConstructorMarker marker) {
        this();
    }
}
