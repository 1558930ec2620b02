/*
 * Empty companion object; the public constructor taking a marker only forwards to the private one,
 * which does nothing.
 */
package pelmeNo.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageModelCompanion {
    private ImageModelCompanion() {
    }

    public ImageModelCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
