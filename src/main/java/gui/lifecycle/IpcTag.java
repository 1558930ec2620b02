/*
 * Stateless marker, built once with a null argument as IpcSingleInstanceApp's Companion.
 */
package gui.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Tag class.
 */
public final class IpcTag {
    private IpcTag() {
    }

    public IpcTag(final DefaultConstructorMarker marker) {
        this();
    }
}
