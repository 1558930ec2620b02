/*
 * Shows a message over a visible frame and checks that the message becomes fully opaque, takes its
 * preferred size, is at least as wide as its text and is centred on the frame, and then disappears
 * on its own after a short display time.
 */
package gui.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static testutil.Ui.waitFor;

public class MessageWindowTest {

    @Test
    public void aMessageFadesInOverItsOwnerSizedToItsTextThenFadesOut() throws Exception {
        JFrame owner = new JFrame("owner");
        // A one-element array lets the lambda running on the dispatch thread hand the window back
        // to the test thread.
        MessageWindow[] window = new MessageWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            owner.setBounds(100, 100, 600, 400);
            owner.setVisible(true);
            window[0] = new MessageWindow(owner);
            // A display time of 300 ms keeps the wait for the fade-out short.
            window[0].setDisplayDuration(300);
            window[0].setMessage("A message long enough to be measured");
        });
        MessageWindow message = window[0];
        assertTrue(waitFor(() -> message.isVisible() && message.getOpacity() == 1f));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(message.getPreferredSize(), message.getSize());
            assertTrue(message.getWidth() >= message.getLabel().getPreferredSize().width);
            Rectangle bounds = message.getBounds();
            Rectangle frame = owner.getBounds();
            // The centres must agree within one pixel, which allows for integer rounding of the
            // bounds.
            assertEquals(frame.getCenterX(), bounds.getCenterX(), 1.0);
            assertEquals(frame.getCenterY(), bounds.getCenterY(), 1.0);
        });
        assertTrue(waitFor(() -> !message.isVisible()));
        SwingUtilities.invokeAndWait(owner::dispose);
    }
}
