/*
 * Empty holder; the public constructor ignores its marker and delegates to the private one.
 */
package gui.control.button;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TwoStateButtonCompanion {


    private TwoStateButtonCompanion() {
    }


    public TwoStateButtonCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
