package pelmeNo.model;

/**
 * Has no state. The marker constructor ignores its argument.
 */
public final class ImageModelCompanion {
    private ImageModelCompanion() {
    }

    public ImageModelCompanion(d.f.b.i marker) {
        this();
    }
}
