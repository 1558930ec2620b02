package gui.lifecycle;

import d.f.b.i;

/**
 * Tag class.
 */
public final class DialogTag {
    private DialogTag() {
    };

    /**
     * The argument is not used; null gives the same tag.
     */
    public DialogTag(final i marker) {
        this();
    }
}
