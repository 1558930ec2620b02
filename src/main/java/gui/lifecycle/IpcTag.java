package gui.lifecycle;

import d.f.b.i;

/**
 * Tag class.
 */
public final class IpcTag {
    private IpcTag() {
    };

    /**
     * The argument is not used; null gives the same tag.
     */
    public IpcTag(final i marker) {
        this();
    }
}
