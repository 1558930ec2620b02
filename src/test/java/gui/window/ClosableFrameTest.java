/*
 * Opens a frame with a modal dialog on it and checks that the frame's close button disposes both
 * windows.
 */
package gui.window;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static testutil.Ui.waitFor;

import gui.window.dialog.EulaDialog;

public class ClosableFrameTest {

    @Test
    public void theCloseButtonClosesTheFrameAndTheDialogOpenOnIt() throws Exception {
        ClosableFrame[] frame = new ClosableFrame[1];
        EulaDialog[] dialog = new EulaDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new ClosableFrame("frame", null) { };
            frame[0].fitToScreen();
            frame[0].setVisible(true);
            dialog[0] = new EulaDialog(frame[0], "terms");
        });
        // The modal dialog blocks in its own event loop until it is closed.
        SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
        assertTrue(waitFor(() -> dialog[0].isShowing()));

        // The click is queued on the dispatch thread, where the modal dialog's loop still
        // processes events.
        SwingUtilities.invokeLater(() -> frame[0].getCloseButton().doClick());

        // isDisplayable turns false once a window is disposed, so the check covers both the dialog
        // and the frame.
        assertTrue(waitFor(() -> !dialog[0].isDisplayable() && !frame[0].isDisplayable()));
    }
}
