/*
 * Stateless marker, built once with a null argument as SingleInstanceApp's Companion.
 */
package gui.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Tag class.
 */
public final class SingleInstanceTag {
    private SingleInstanceTag() {
    }

    public SingleInstanceTag(final DefaultConstructorMarker marker) {
        this();
    }
}
