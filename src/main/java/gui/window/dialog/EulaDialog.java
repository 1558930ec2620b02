/*
 * Shows EULA text read-only in a fixed-size scroll pane, with an accept checkbox and an OK button
 * below it. OK and window closing both go through closeDialog. After the dialog closes, callers
 * read isAccepted to learn whether the checkbox was ticked. Passing true makes it
 * APPLICATION_MODAL, so it blocks the rest of the application while shown.
 */
package gui.window.dialog;

import app.event.Event;
import app.i18n.Messages;
import app.resources.UiIcons;
import event.annotation.ActionBinding;

import gui.control.button.OkButton;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * EULA text dialog
 */
public final class EulaDialog extends ModalDialog {
    
    public static final EulaDialogCompanion Companion = new EulaDialogCompanion(null);
    
    public EulaDialog(@NotNull Frame parent, @NotNull String eulaText) {
        super(parent, Messages.INSTANCE.getMessage("Eula.Title"), true);
        
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Run out of Swing thread");
        }
        
        eulaTextArea.setEditable(false);
        eulaTextArea.setText(eulaText);
        // setText leaves the caret at the end of the text. Moving it back to 0 keeps the view
        // scrolled to the top of the EULA.
        eulaTextArea.setCaretPosition(0);
        
        setIconImage(UiIcons.INSTANCE.getEulaImage());
        
        initLayout();
        
        Event.INSTANCE.post("OK", okButton, this);
    }
    
    @Override
    protected void buildContent(@NotNull JPanel contentPanel) {
        JScrollPane scrollPane = new JScrollPane(eulaTextArea);
        contentPanel.add(scrollPane, BorderLayout.NORTH);
        // Fixed at 580x400, so long text scrolls instead of growing the dialog, which initLayout
        // then makes non-resizable.
        scrollPane.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    }
    
    @Override
    protected void buildButtons(@NotNull JPanel buttonPanel) {
        buttonPanel.add(acceptCheckbox);
        buttonPanel.add(okButton);
        getRootPane().setDefaultButton(okButton);
    }
    
    @ActionBinding(value = "OK")
    public final void onOk() {
        closeDialog();
    }
    
    public final boolean isAccepted() {
        // Only the checkbox decides acceptance. Pressing OK with it unticked still closes the
        // dialog, and this returns false.
        return acceptCheckbox.getState();
    }
    
    /**
     * Labelled with the generic close text, so OK dismisses the dialog and does not mean
     * acceptance.
     */
    private final @NotNull OkButton okButton = new OkButton(Messages.INSTANCE.getMessage("TopLevelWindow.CloseLabel"));
    private final @NotNull Checkbox acceptCheckbox = new Checkbox("  " + Messages.INSTANCE.getMessage("Eula.Accept") + "       ");
    private final @NotNull JTextArea eulaTextArea = new JTextArea();
    
    private static final long serialVersionUID = 4588281404998933897L;
    
    private static final int WIDTH = 580;
    private static final int HEIGHT = 400;
    
}
