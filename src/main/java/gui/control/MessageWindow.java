package gui.control;

import gui.window.FadeWindow;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Simple message window for displaying some brief info messages. 
 */
public final class MessageWindow extends FadeWindow {


    private static final long serialVersionUID = 9090718000278023500L;
    public static final MessageWindowCompanion Companion = new MessageWindowCompanion(null);

    private final JLabel label;


    public MessageWindow(Window parent) {
        super(parent);

        // Starts empty and centred; the text comes from setMessage.
        label = new JLabel("", SwingConstants.CENTER);

        getContentPane().add(label, BorderLayout.CENTER);
    }


    public MessageWindow() {
        this(null);
    }


    /**
     * Holds the message text to display for the user.
     */
    public final JLabel getLabel() {
        return label;
    }


    /**
     * Set the message text for the window
     *
     * @param text   The message text for the window.
     * @param doShow Should the window get displayed along the text
     */
    public final void setMessage(String text, boolean doShow) {
        label.setText(text);
        // With doShow false only the label text changes and no fade is started.
        if (doShow) {
            startFadeIn();
        }
    }

    /** Sets the message text and shows the window. */
    public final void setMessage(String text) {
        setMessage(text, true);
    }


    @Override
    protected void onShown() {
        // The base onShown is not called directly here; it runs from the lambda handed to launch,
        // which returns Unit.INSTANCE as its result.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    super.onShown();
                    return Unit.INSTANCE;
                });
    }

}
