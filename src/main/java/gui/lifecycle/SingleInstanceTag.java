package gui.lifecycle;

import d.f.b.i;

/**
 * Tag class.
 */
public final class SingleInstanceTag {
    private SingleInstanceTag() {
    };

    /**
     * The argument is not used; null gives the same tag.
     */
    public SingleInstanceTag(final i marker) {
        this();
    }
}
