/*
 * Applies an offset transform at half of its time and checks the resulting graphics transform
 * entry by entry.
 */
package gui.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

public class OffsetTransformTest {

    @Test
    public void translationAndRotationGrowWithTime() {
        Graphics2D g2 = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
        // At t = 0.5 the translation (100, 40) scales to (50, 20) and the rotation π scales to
        // π/2, which is exactly how the expected transform is built.
        new OffsetTransform(100, 40, Math.PI).apply(g2, 0.5);
        AffineTransform expected = AffineTransform.getTranslateInstance(50, 20);
        expected.rotate(Math.PI / 2);
        double[] want = new double[6];
        double[] got = new double[6];
        expected.getMatrix(want);
        g2.getTransform().getMatrix(got);
        for (int i = 0; i < 6; i++)
            assertEquals(want[i], got[i], 1e-9);
        g2.dispose();
    }
}
