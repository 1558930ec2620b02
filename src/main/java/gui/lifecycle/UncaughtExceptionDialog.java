/*
 * Modal error dialog that is also an uncaught exception handler; SingleInstanceApp installs one as
 * the default handler. On an uncaught exception it logs the exception and takes the deepest
 * non-null message in the cause chain. It turns that message's line breaks into HTML breaks, shows
 * it, and blocks until the user acts. Clicking OK or closing the window leads to exitApp, which
 * runs the beforeExit hook and ends the JVM with status -1.
 */
package gui.lifecycle;

import app.event.Event;
import event.annotation.ActionBinding;
import app.i18n.Messages;
import app.resources.UiIcons;

import gui.control.button.OkButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that is shown when the app dies on an unexpected exception.
 */
public class UncaughtExceptionDialog extends JDialog
        implements WindowListener, Thread.UncaughtExceptionHandler {
    private static final Logger logger = LoggerFactory
            .getLogger(UncaughtExceptionDialog.class);

    private final JTextPane messageArea;

    /**
     * Create the UncaughtExceptionDialog that displays the
     * exception message.
     */
    public UncaughtExceptionDialog() {
        // With no owner frame and modal set to true, setVisible blocks the calling thread until
        // the dialog is closed.
        super((Frame) null,
                Messages.INSTANCE.getMessage("UncaughtExceptionHandler.Sorry"),
                true);
        final int width = 300;
        final int height = 200;
        final Dimension dimension = getToolkit().getScreenSize();
        final Rectangle bounds = this.getBounds();
        // Centres a 300 by 200 box around the current bounds; on a 1920 by 1080 screen with
        // zero-size initial bounds that gives x 810 and y 440, and pack later resizes the box.
        setBounds((dimension.width - bounds.width - width) / 2,
                (dimension.height - bounds.height - height) / 2, width, height);
        setResizable(false);
        // Disposing fires windowClosed, which this dialog handles by calling exitApp.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel panel = new JPanel();
        getContentPane().add(panel, BorderLayout.CENTER);
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel.setLayout(new BorderLayout(0, 0));
        {
            JLabel label = new JLabel(UiIcons.INSTANCE.getBrokenIcon());
            panel.add(label, BorderLayout.WEST);
        }
        {
            JPanel messagePanel = new JPanel();
            panel.add(messagePanel, BorderLayout.CENTER);
            messagePanel.setLayout(new BorderLayout(0, 0));
            {
                JLabel label = new JLabel(
                        Messages.INSTANCE.getMessage("UncaughtExceptionHandler.Hoops"));
                label.setFont(new Font("Tahoma", Font.BOLD, 20));
                label.setForeground(new Color(255, 186, 117));
                messagePanel.add(label, BorderLayout.NORTH);
            }
            {
                messageArea = new JTextPane();
                messageArea.setContentType("text/html");
                messageArea.setOpaque(false);
                messagePanel.add(messageArea, BorderLayout.CENTER);
            }
        }
        {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            {
                final OkButton button = new OkButton(
                        Messages.INSTANCE.getMessage("ExitButton.ExitLabel"));
                // Registers the button under the key "OK", the same key as the ActionBinding on
                // exitApp.
                Event.INSTANCE.post("OK", button, this);
                buttonPanel.add(button);
                // As the default button, it is triggered by the Enter key.
                getRootPane().setDefaultButton(button);
            }
        }
    }

    /**
     * Handles the exception.
     *
     * @param t
     *            The thread that encountered the exception.
     * @param e
     *            The exception.
     */
    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        logger.error("An unexpected error caused the application to quit.", e);
        // The listener is attached only when an exception is handled, so only from then on does
        // closing this dialog exit the application.
        addWindowListener(this);
        String errorMessage = null;
        Throwable ex = e;
        // Walks the cause chain and keeps the last non-null message; for a RuntimeException with
        // no message caused by an IOException "disk full", the text shown is "disk full".
        do {
            final String message = ex.getMessage();
            if (message != null) {
                errorMessage = message;
            }
            ex = ex.getCause();
        } while (ex != null);
        if (errorMessage == null) {
            errorMessage = "???";
        }
        // Two-character breaks are replaced first, so "a\r\nb" becomes "a<br>b" with one break
        // rather than two.
        errorMessage = errorMessage.replace("\r\n", "<br>");
        errorMessage = errorMessage.replace("\n\r", "<br>");
        errorMessage = errorMessage.replace("\r", "<br>");
        errorMessage = errorMessage.replace("\n", "<br>");
        try {
            messageArea.setText(Messages.INSTANCE.getMessage("UncaughtExceptionHandler.Unexpected")
                    + " <font color=yellow><br>" + errorMessage
                    + "</font><p>" + Messages.INSTANCE.getMessage("UncaughtExceptionHandler.ClickToExit"));
        } catch (final Exception ignored) {
            // If the text cannot be set, the dialog is never shown and this handler does not exit
            // the JVM.
            return;
        }
        pack();
        setVisible(true);
    }

    @SuppressWarnings("unused")
    @ActionBinding(value = "OK")
    public final void exitApp() {
        beforeExit();
        // beforeExit runs before this line, so subclasses can act before the JVM stops with status
        // -1.
        System.exit(-1);
    }

    public void beforeExit() {
        // can be overridden
    }

    @Override
    public void windowOpened(final WindowEvent e) {
    }

    @Override
    public void windowClosing(final WindowEvent e) {
    }

    @Override
    public void windowClosed(final WindowEvent e) {
        // Fired after dispose from the close button, so closing the window ends the application
        // just as OK does.
        exitApp();
    }

    @Override
    public void windowIconified(final WindowEvent e) {
    }

    @Override
    public void windowDeiconified(final WindowEvent e) {
    }

    @Override
    public void windowActivated(final WindowEvent e) {
    }

    @Override
    public void windowDeactivated(final WindowEvent e) {
    }

    public static final DialogTag Companion = new DialogTag(null);

    private static final long serialVersionUID = 7276612513631055780L;
}
