/*
 * Installs the fading popup factory and checks three things: a tool tip gets a fading popup, a
 * combo box owner still gets a plain one, and the tip shows and then hides again.
 */
package gui.fading;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Ui.waitFor;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class FadingPopupTest {

    @Test
    public void installedFactoryShowsAndHidesToolTipsInFadingPopups() throws Exception {
        JFrame owner = new JFrame("owner");
        JToolTip tip = new JToolTip();
        Popup[] popup = new Popup[1];
        SwingUtilities.invokeAndWait(() -> {
            owner.setBounds(50, 50, 300, 200);
            owner.setVisible(true);
            FadingPopupFactory.helper.install();
            tip.setTipText("A tip");
            popup[0] = PopupFactory.getSharedInstance().getPopup(owner, tip, 60, 60);
            assertTrue(popup[0] instanceof FadingPopup);
            // With a combo box as the owner, the factory returns an ordinary popup even for a tool
            // tip.
            assertFalse(PopupFactory.getSharedInstance().getPopup(new JComboBox<String>(), new JToolTip(), 0, 0) instanceof FadingPopup);
            popup[0].show();
        });
        try {
            assertTrue(waitFor(tip::isShowing));
            SwingUtilities.invokeAndWait(popup[0]::hide);
            assertTrue(waitFor(() -> !tip.isShowing()));
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                // Uninstalling in finally keeps the shared factory from affecting the other tests.
                FadingPopupFactory.helper.uninstall();
                owner.dispose();
            });
        }
    }
}
