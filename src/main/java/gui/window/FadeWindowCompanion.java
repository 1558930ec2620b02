/*
 * Holds the translucency check that FadeWindow uses in its constructor, setOpacity, getOpacity and
 * onShown to choose between real window opacity and the show-or-hide fallback.
 */
package gui.window;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Companion object for related class
 *
 * {@link gui.window.FadeWindow}
 */
public final class FadeWindowCompanion {
    
    private FadeWindowCompanion() { }
    
    public final boolean isTranslucencySupported() {
        // Queries the default screen device again on each call, and no result is cached.
        return (
                GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .getDefaultScreenDevice()
                .isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT)
        );
    }
    
    public FadeWindowCompanion(DefaultConstructorMarker marker) {
        this();
    }
    
}
