/*
 * Builds a fading window that lays its buttons out in a transparent, right-aligned flow panel in
 * the center of the content pane. Both add overloads put components into that panel rather than
 * the window's own container, so callers add buttons straight to the window. The display duration
 * is set to 3000 at construction.
 */
package gui.control;

import gui.window.FadeWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JPanel;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Button bar window, displays a set of buttons to perform actions.
 */
public final class ButtonBarWindow extends FadeWindow {


    private static final long serialVersionUID = 9090718000278023500L;
    public static final ButtonBarWindowCompanion Companion = new ButtonBarWindowCompanion(null);

    private final JPanel panel;


    public ButtonBarWindow(Window parent) {
        super(parent);

        panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // Not opaque, so the panel paints no background of its own and the window shows behind the
        // buttons.
        panel.setOpaque(false);

        getContentPane().add(panel, BorderLayout.CENTER);
        setDisplayDuration(3000);
    }


    public ButtonBarWindow() {
        this(null);
    }


    /**
     * @see java.awt.Container#add(Component)
     */
    @Override
    public Component add(Component comp) {
        return panel.add(comp);
    }


    /**
     * @see java.awt.Container#add(Component, int)
     */
    @Override
    public Component add(Component comp, int index) {
        // The index counts positions within the button panel, not the window's content pane.
        return panel.add(comp, index);
    }


    @Override
    protected void onShown() {
        // The base onShown runs from the lambda handed to launch, not directly here.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    super.onShown();
                    return Unit.INSTANCE;
                });
    }
}
