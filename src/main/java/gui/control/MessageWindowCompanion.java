/*
 * Empty holder; the public constructor ignores its marker and delegates to the private one.
 */
package gui.control;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageWindowCompanion {


    private MessageWindowCompanion() {

    }


    public MessageWindowCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
