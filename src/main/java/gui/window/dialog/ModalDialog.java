package gui.window.dialog;

import app.event.Event;
import event.annotation.ActionBinding;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;

/**
 * The base class for dialogs built from a content panel and a button panel,
 * with following functionality:
 * <ol>
 *   <li> Handle Close Window event and call {@link #closeDialog() closeDialog}.</li>
 *   <li> Close the dialog when its parent window is closed, see {@link #onWindowClosed()}.</li>
 * </ol>
 * Subclasses implement {@link #buildContent(javax.swing.JPanel) buildContent} and
 * {@link #buildButtons(javax.swing.JPanel) buildButtons} and call {@link #initLayout()}.
 * Instances must be created on the Swing event dispatch thread.
 */
abstract public class ModalDialog extends JDialog {
    
    protected ModalDialog(final Window parent, @NotNull String title, final boolean modal) {
        // true blocks every window of the application; false leaves the dialog modeless.
        super(
                parent, title,
                ((modal) ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS)
                );
        
        // The check comes after super because super must be the first statement.
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Run out of Swing thread");
        }
        
        // Closing is routed through processWindowEvent to closeDialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); // Setting is handled programmatically.
        
        // When the parent fires "WindowClosed", onWindowClosed closes this dialog. A dialog with a
        // null parent is never closed this way.
        if (parent != null)
            Event.INSTANCE.post("WindowClosed", parent, this);
    }
    
    /**
     * Builds dialog contents.
     *
     * @param contentPanel the dialog content panel.
     */
    abstract protected void buildContent(@NotNull JPanel contentPanel);
    
    /**
     * Initializes dialog content layout.
     */
    protected final void initLayout() {
        // content panel
        {
            JPanel contentPanel = new JPanel();
            getContentPane().add(contentPanel, BorderLayout.CENTER);
            contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            // The border and layout are set before buildContent, so subclasses can add with
            // BorderLayout positions.
            contentPanel.setLayout(new BorderLayout(0, 0));
            buildContent(contentPanel);
        }
        // buttons panel
        {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            buildButtons(buttonPanel);
        }
        
        // pack runs after both panels are filled, so the size fits the content. The dialog is then
        // centered on the screen and locked at that size.
        pack();
        setLocationRelativeTo(null);
        setResizable(false);
    }
    
    /**
     * Builds buttons panel.
     *
     * @param buttonPanel the dialog buttons panel.
     */
    abstract protected void buildButtons(@NotNull JPanel buttonPanel);
    
    /**
     * Invokes {@link #closeDialog()}.
     */
    @ActionBinding(value = "WindowClosed")
    public final void onWindowClosed() {
        closeDialog();
    }
    
    @Override
    protected void processWindowEvent(@NotNull WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Runs before super, so window listeners get the event after the dialog is disposed.
            closeDialog();
        }
        super.processWindowEvent(e);
    }
    
    /**
     * Closes the dialog.
     *
     * @see #dispose
     */
    protected void closeDialog() {
        dispose();
        // Fired after dispose, so handlers see a dialog that is already disposed.
        Event.INSTANCE.fire(DIALOG_CLOSED_EVENT, this);
    }
    
    /**
     * Name of the event fired after the dialog is closed.
     */
    public static final String DIALOG_CLOSED_EVENT = "DialogClosed";
    
    private static final long serialVersionUID = 2074377384725293302L;
    
    public static final ModalDialogCompanion Companion = new ModalDialogCompanion(null);
    
}
