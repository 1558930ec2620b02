package app.tempfiles;

import d.f.b.i;

/**
 * Tag class.
 */
public final class ExceptionTag {
    private ExceptionTag() {
    }

    /**
     * The argument is not used; null gives the same tag.
     */
    public ExceptionTag(final i marker) {
        this();
    }
}
