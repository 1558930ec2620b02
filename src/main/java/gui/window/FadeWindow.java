package gui.window;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Base abstract class for fading windows. Implements the fade in, display and fade out sequence;
 * each fade in calls {@link #onShown()}, which child classes may extend.
 *
 * @see #startFadeIn()
 * @see #startDisplayTimer()
 * @see #startFadeOut()
 */
public abstract class FadeWindow extends JWindow {
    
    /**
     * Shared companion, used here for the translucency check.
     */
    public static final FadeWindowCompanion Companion = new FadeWindowCompanion(null);
    
    private static final long serialVersionUID = 5017238460042210168L;
    
    protected FadeWindow(Window parent) {
        super(parent);
        // The background is cleared only when the window can be translucent.
        if (Companion.isTranslucencySupported())
            setBackground(new Color(0, 0, 0, 0));
        // Starts fully transparent so the first fade in begins from nothing. Without translucency
        // support, this hides the window instead.
        setOpacity(0f);
    }
    
    /**
     * Sets window fade in time in milliseconds.
     *
     * @param durationMsecs the fade in time in milliseconds, values below 1 are taken as 1.
     */
    public final void setFadeInDuration(int durationMsecs) {
        // Never below 1 ms, so the tick delay computed from it stays positive.
        fadeInDuration = (Math.max(durationMsecs, 1));
    }
    
    /**
     * Sets window fade out time in milliseconds.
     *
     * @param durationMsecs the fade out time in milliseconds, values below 1 are taken as 1.
     */
    public final void setFadeOutDuration(int durationMsecs) {
        fadeOutDuration = (Math.max(durationMsecs, 1));
    }
    
    /**
     * Sets window full opacity time interval, in milliseconds.
     * A negative value disables the display timer, so no fade out follows the fade in.
     *
     * @param durationMsecs the full opacity time.
     */
    public final void setDisplayDuration(int durationMsecs) {
        // Every negative value becomes -1, which startDisplayTimer treats as "never fade out".
        displayDuration = ((durationMsecs < 0) ? -1 : durationMsecs);
    }
    
    /**
     * Gets window opacity step, the opacity change applied on each timer tick.
     *
     * @return the window opacity step.
     */
    public final float getStep() {
        return step;
    }
    
    /**
     * Called when a fade in starts: sizes the window to its content and shows it over its owner,
     * or centred on the screen without one.
     */
    protected void onShown() {
        pack();
        setLocationRelativeTo(getOwner());
        // Without translucency, setOpacity shows the window halfway through the fade in.
        if (Companion.isTranslucencySupported())
            setVisible(true);
    }
    
    /**
     * Debug switches, read from system properties.
     */
    public static final class DebugSettings {
        private DebugSettings() { }
        
        /**
         * True when the system property gui.debug is true.
         */
        public static boolean canDebug() {
            return Boolean.getBoolean("gui.debug");
        }
    }
    
    /**
     * Uses visibility behavior if translucency is not supported.
     */
    @Override
    public void setOpacity(float opacity) {
        // Without translucency, the window shows once opacity reaches 0.5 and hides below that, so
        // each fade becomes a single show or hide halfway through.
        if (Companion.isTranslucencySupported()) {
            super.setOpacity(opacity);
        } else {
            // If TRANSLUCENCY is not supported then use visibility behavior.
            visibilityOpacity = opacity;
            setVisible(opacity >= .5f);
        }
    }
    
    /**
     * Without translucency, the last opacity set, so the fade steps still progress.
     */
    @Override
    public float getOpacity() {
        return Companion.isTranslucencySupported() ? super.getOpacity() : visibilityOpacity;
    }
    
    /**
     * Starts the fade in sequence of the window. Stops the display timer and the fade out first.
     * Each tick raises the opacity by {@link #getStep() step}; once the window is fully opaque the
     * sequence stops, {@link #onFadeInEnd} is invoked and the {@link #startDisplayTimer display timer}
     * is started. Does nothing else if the fade in is already running.
     *
     * @see #stopFadeIn
     */
    public final synchronized void startFadeIn() {
        // Stopping the other timers first means a fade in started during a fade out reverses it
        // from the current opacity.
        stopDisplayTimer();
        stopFadeOut();
        // At most one fade in timer runs at a time.
        if (fadeInTimer != null) {
            return;
        }
        // Tick delay is duration times step. For example, 500 ms * 0.1 gives 50 ms per tick, and
        // ten ticks go from 0 to 1.
        int fadeInStep = ((int) (fadeInDuration * step));
        fadeInTimer = new Timer(((fadeInStep >= 1) ? fadeInStep : 1), event -> fadeInStep(FadeWindow.this, event));
        fadeInTimer.setRepeats(true);
        fadeInTimer.start();
        onShown();
        onFadeInStart();
    }
    
    /**
     * A helper empty callback. Invoked right after the fade in starts.
     */
    public void onFadeInStart() { }
    
    /**
     * A helper empty callback. Invoked right after the fade in ends.
     */
    public void onFadeInEnd() { }
    
    /**
     * Starts the timer that begins the fade out by the end of
     * {@link #setDisplayDuration display duration}. Stops the fade in and the fade out first.
     * Does nothing else if the timer is already running or the display duration is negative.
     *
     * @see #stopDisplayTimer
     */
    public final synchronized void startDisplayTimer() {
        stopFadeIn();
        stopFadeOut();
        if ((displayTimer != null) || (displayDuration < 0)) {
            return;
        }
        // One-shot timer: it fires once, then the fade out takes over.
        displayTimer = new Timer(displayDuration, event -> displayTimeout(FadeWindow.this, event));
        displayTimer.setRepeats(false);
        displayTimer.start();
    }
    
    /**
     * Starts the fade out sequence of the window. Stops the fade in and the display timer first.
     * Each tick lowers the opacity by {@link #getStep() step}; once the window is fully transparent
     * the sequence stops and {@link #onFadeOutEnd} is invoked.
     * Does nothing else if the fade out is already running.
     *
     * @see #stopFadeOut
     */
    public final synchronized void startFadeOut() {
        stopFadeIn();
        stopDisplayTimer();
        if (fadeOutTimer != null) {
            return;
        }
        int fadeOutStep = ((int) (fadeOutDuration * step));
        fadeOutTimer = new Timer(((fadeOutStep >= 1) ? fadeOutStep : 1), event -> fadeOutStep(FadeWindow.this, event));
        fadeOutTimer.setRepeats(true);
        fadeOutTimer.start();
        onFadeOutStart();
    }
    
    /**
     * A helper empty callback. Invoked right after the fade out starts.
     */
    public void onFadeOutStart() { }
    
    /**
     * A helper empty callback. Invoked right after the fade out ends.
     */
    public void onFadeOutEnd() { }
    
    /**
     * Stops the fade in sequence if it is. Ensures that fade in timer is null.
     *
     * @see #startFadeIn
     */
    public final synchronized void stopFadeIn() {
        // The field is cleared before the timer is stopped, so any start method can create a new
        // timer afterwards.
        Timer timer = fadeInTimer;
        fadeInTimer = null;
        if (timer != null) {
            timer.stop();
        }
    }
    
    /**
     * Stops the display timer. Ensures that display timer is null.
     *
     * @see #startDisplayTimer
     */
    public final synchronized void stopDisplayTimer() {
        Timer timer = displayTimer;
        displayTimer = null;
        if (timer != null) {
            timer.stop();
        }
    }
    
    /**
     * Stops the fade out sequence if it is. Ensures that fade out timer is null.
     *
     * @see #startFadeOut
     */
    public final synchronized void stopFadeOut() {
        Timer timer = fadeOutTimer;
        fadeOutTimer = null;
        if (timer != null) {
            timer.stop();
        }
    }
    
    /**
     * The defaults give a 500 ms fade in, 2 s at full opacity and a 500 ms fade out, in ten steps
     * each.
     */
    private int fadeInDuration = 500;
    private int fadeOutDuration = 500;
    private int displayDuration = 2000;
    private float step = .1f;
    private float visibilityOpacity;
    
    private Timer fadeInTimer;
    private Timer fadeOutTimer;
    private Timer displayTimer;
    
    /**
     * Runs on the Swing event thread as a Timer action.
     */
    private static final void fadeInStep(FadeWindow window, ActionEvent event) {
        float opacity = window.getOpacity();
        opacity += window.getStep();
        // The tick that would overshoot is clamped to exactly 1, because Window.setOpacity rejects
        // values above 1.
        if (opacity <= 1f) {
            window.setOpacity(opacity);
        } else {
            // Ticks stop before the callbacks run, so onFadeInEnd never sees another tick.
            window.stopFadeIn();
            window.setOpacity(1f);
            window.onFadeInEnd();
            window.startDisplayTimer();
        }
    }
    
    private static final void displayTimeout(FadeWindow window, ActionEvent event) {
        window.stopDisplayTimer();
        window.startFadeOut();
    }
    
    private static final void fadeOutStep(FadeWindow window, ActionEvent event) {
        float opacity = window.getOpacity();
        opacity -= window.getStep();
        // Same clamp as the fade in: values below 0 are rejected by Window.setOpacity.
        if (opacity >= 0f) {
            window.setOpacity(opacity);
        } else {
            window.setOpacity(0f);
            // Hidden once transparent, so the window shown by onShown no longer takes clicks.
            window.setVisible(false);
            window.stopFadeOut();
            window.onFadeOutEnd();
        }
    }
    
}
