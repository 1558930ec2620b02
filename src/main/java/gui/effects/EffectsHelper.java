/*
 * Empty class; the public constructor ignores its marker, delegating privately.
 */
package gui.effects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EffectsHelper {
    private EffectsHelper() {
    }

    public EffectsHelper(DefaultConstructorMarker marker) {
        this();
    }
}
