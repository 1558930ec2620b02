package gui.effects;

import java.awt.Graphics;

/**
 * Contains methods for calculating the progress state and
 * painting the effect onto a raster.
 */
public interface Effect {


    /**
     * Is the effect still active
     */
    public boolean isActive();


    /**
     * Set the current progress state of the effect (values
     * between 0.0 and 1.0)
     *
     * @param progress The progress of the effect (0 ... 1)
     */
    public void setProgress(double progress);


    /**
     * Paints the current progress state of the effect.
     *
     * @param g      graphics context for painting
     * @param xpos   x position of the painted area
     * @param ypos   y position of the painted area
     * @param width  width of the painted area
     * @param height height of the painted area
     */
    public void paintEffect(Graphics g, int xpos, int ypos, int width, int height);


    /**
     * Reset the effect to its starting state
     */
    public void reset();
}
