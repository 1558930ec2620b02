package gui.window;

import app.event.Event;
import app.i18n.Messages;
import event.annotation.ActionBinding;

import gui.control.button.ExitButton;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;

/**
 * The base class for top level application windows with a close button
 * and following functionality:
 * <ol>
 * <li> Process Close action and call method {@link #dispose dispose}.</li>
 * <li> Handle {@link #closeWindow() close}</li>
 * <li> Handle Exit button</li>
 * <li> Provide maximization capability</li>
 * <li> Provide fit to screen capability</li>
 * </ol>
 */
public abstract class ClosableFrame extends JFrame {
    
    public static final ClosableFrameCompanion Companion = new ClosableFrameCompanion(null);
    
    private static final long serialVersionUID = -7379766869813080955L;
    
    /**
     * Same name that ModalDialog binds to its parent, so dialogs close when this frame closes.
     */
    public static final String WINDOW_CLOSED_EVENT = "WindowClosed";
    
    protected ClosableFrame(@NotNull String title, Image iconImage) {
        super(title);
        if (iconImage != null)
            setIconImage(iconImage);
        // Closing is routed through processWindowEvent to closeWindow.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); // Setting is handled programmatically.
        closeButton = new ExitButton(Messages.INSTANCE.getMessage("TopLevelWindow.CloseLabel"));
        // The "Exit" name matches the ActionBinding on onExit.
        Event.INSTANCE.post("Exit", getCloseButton(), this);
    }
    
    public final @NotNull ExitButton getCloseButton() {
        return closeButton;
    }
    
    public final void maximize() {
        // OR keeps the other state bits, such as iconified.
        setExtendedState(getExtendedState() | Frame.MAXIMIZED_BOTH);
    }
    
    /**
     * Resizes to 3/4 of the screen and moves to the center
     */
    public final void fitToScreen() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Insets insets = getInsets();
        // Frame insets are subtracted first. For example, 1920x1080 with insets top 30 and 8
        // elsewhere gives 1904x1042, so the frame becomes 1428x781 at (238,130), centered.
        screenSize.width = screenSize.width - insets.left - insets.right;
        screenSize.height = screenSize.height - insets.top - insets.bottom;
        setPreferredSize(new Dimension(
                screenSize.width * 3 / 4,
                screenSize.height * 3 / 4
                ));
        setBounds(
                screenSize.width / 8,
                screenSize.height / 8,
                screenSize.width * 3 / 4,
                screenSize.height * 3 / 4
                );
    }
    
    @ActionBinding(value = "Exit")
    public final void onExit() {
        closeWindow();
    }
    
    @Override
    protected void processWindowEvent(@NotNull WindowEvent e) {
        // Runs before super, so window listeners get the event after the frame is disposed.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            closeWindow();
        }
        super.processWindowEvent(e);
    }
    
    /**
     * Disposes the window and fires the window closed event.
     * Must be called on the Swing event dispatch thread.
     */
    protected void closeWindow() {
        // This is an explicit throw, so it fails even when assertions are disabled.
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new AssertionError("close call outside the Swing thread");
        }
        dispose();
        // Fired after dispose, so handlers see a window that is already disposed.
        Event.INSTANCE.fire(WINDOW_CLOSED_EVENT, this);
    }
    
    private final @NotNull ExitButton closeButton;
    
}
