package app.tempfiles;

import d.f.b.i;

/**
 * Tag class.
 */
public final class CleanerTag {
    private CleanerTag() {
    }

    /**
     * The argument is not used; null gives the same tag.
     */
    public CleanerTag(final i marker) {
        this();
    }
}
