package gui.effects;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

/**
 * Transformation which uses an offset and rotation to perform a
 * translate and rotate operation over time.
 */
public final class OffsetTransform {


    /**
     * Rotation is in radians, as AffineTransform.rotate takes it.
     */
    private double offsetX; // Offset on the x-axis
    private double offsetY; // Offset on the y-axis
    private double rotation; // Rotation


    /**
     * @param offsetX  offset on the x-axis reached at t 1
     * @param offsetY  offset on the y-axis reached at t 1
     * @param rotation rotation reached at t 1
     */
    public OffsetTransform(double offsetX, double offsetY, double rotation) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;
    }


    /**
     * Apply the transformation for a given point in time
     *
     * @param g2 Graphics2D context
     * @param t  Point in time (between 0.0 and 1.0)
     */
    public final void apply(Graphics2D g2, double t) {

        // Translation and rotation grow linearly with t: offsetX 100 at t 0.25 moves 25 pixels.
        AffineTransform trans = AffineTransform.getTranslateInstance(
                offsetX * t, offsetY * t);

        g2.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        trans.rotate(rotation * t);
        // This concatenates with the current transform, so each call adds to the transforms
        // applied before it.
        g2.transform(trans);
    }
}
