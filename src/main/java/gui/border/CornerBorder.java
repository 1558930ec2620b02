/*
 * Paints a drop shadow along the right and bottom edges of a component by copying slices of one
 * shadow image into five destination cells, and reserves CORNER_SIZE pixels on those two sides
 * through its insets so content never covers the shadow. Top and left get neither painting nor
 * space. For a 100 by 60 border the bottom strip spans x+5 to x+100 and the right strip spans y+5
 * to y+60.
 */
package gui.border;

import app.resources.UiIcons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import org.jetbrains.annotations.NotNull;

/**
 * Shadow border painted along the right and bottom edges only.
 */
public final class CornerBorder extends AbstractBorder {
    
    public static final CornerBorderCompanion Companion = new CornerBorderCompanion(null);
    
    private static final @NotNull CornerBorder INSTANCE = new CornerBorder();
    
    private static final long serialVersionUID = 3389191441157774551L;
    
    @Override
    public void paintBorder(@NotNull Component c, @NotNull Graphics g, int x, int y, int width, int height) {
        // Start of the bottom shadow: the source slice x 0..5, y 6..11 fills a 5x5 cell that
        // begins CORNER_SIZE in from the left, so the first 5 pixels stay unshadowed.
        g.drawImage(UiIcons.INSTANCE.getShadowBorderImage(),
                x + CORNER_SIZE, y + height - CORNER_SIZE, x + 2*CORNER_SIZE, y + height,
                0, 6,
                5, 11,
                null, c);
        // Bottom edge: the one-pixel source column 5..6 is stretched to fill the space between the
        // start cell and the corner, for width 100 from x+10 to x+95, 85 pixels.
        g.drawImage(UiIcons.INSTANCE.getShadowBorderImage(),
                x + 2*CORNER_SIZE, y + height - CORNER_SIZE, x + width - CORNER_SIZE, y + height,
                5, 6,
                6, 11,
                null, c);
        // Start of the right shadow: the source slice x 6..11, y 0..5 sits CORNER_SIZE below the
        // top, mirroring the bottom start cell.
        g.drawImage(UiIcons.INSTANCE.getShadowBorderImage(),
                x + width - CORNER_SIZE, y + CORNER_SIZE, x + width, y + 2*CORNER_SIZE,
                6, 0,
                11, 5,
                null, c);
        // Right edge: the one-pixel source row 5..6 is stretched between the start cell and the
        // corner, for height 60 from y+10 to y+55.
        g.drawImage(UiIcons.INSTANCE.getShadowBorderImage(),
                x + width - CORNER_SIZE, y + 2*CORNER_SIZE, x + width, y + height - CORNER_SIZE,
                6, 5,
                11, 6,
                null, c);
        // Bottom-right corner, drawn last from the source slice 6..11 on both axes into the final
        // 5x5 cell.
        g.drawImage(UiIcons.INSTANCE.getShadowBorderImage(),
                x + width - CORNER_SIZE, y + height - CORNER_SIZE, x + width, y + height,
                6, 6,
                11, 11,
                null, c);
    }
    
    @Override
    public @NotNull Insets getBorderInsets(@NotNull Component c) {
        return new Insets(0, 0, CORNER_SIZE, CORNER_SIZE);
    }
    
    @Override
    public @NotNull Insets getBorderInsets(Component c, @NotNull Insets insets) {
        // Fills in the caller's Insets object instead of allocating one, with the same values the
        // one-argument overload returns.
        insets.left = insets.top = 0;
        insets.right = insets.bottom = CORNER_SIZE;
        return insets;
    }
    
    private static final int CORNER_SIZE = 5;
    
}
