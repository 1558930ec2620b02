/*
 * Stateless marker, built once with a null argument as UncaughtExceptionDialog's Companion.
 */
package gui.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Tag class.
 */
public final class DialogTag {
    private DialogTag() {
    }

    public DialogTag(final DefaultConstructorMarker marker) {
        this();
    }
}
