package gui.window.dialog;

import app.event.Event;
import app.i18n.Messages;
import app.resources.UiIcons;
import event.annotation.ActionBinding;

import gui.control.button.OkButton;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base class for application "About" dialogs.
 */
abstract public class AboutDialog extends ModalDialog {
    
    public static final AboutDialogCompanion Companion = new AboutDialogCompanion(null);
    
    private static final long serialVersionUID = -6420633413936363922L;
    
    private static final Logger logger = LoggerFactory.getLogger("AboutDialog");
    
    /**
     * Creates dialog.
     *
     * @param owner  the parent frame of this dialog.
     * @param title  the dialog title.
     */
    protected AboutDialog(@NotNull Frame owner, @NotNull String title) {
        // Passing true makes ModalDialog use APPLICATION_MODAL, so the dialog blocks input to the
        // other windows of the application while it is shown.
        super(owner, title, true);
        
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Run out of Swing thread");
        }
        
        // Gives the dialog its own About icon instead of taking the owner frame's icon.
        setIconImage(UiIcons.INSTANCE.getAboutBuffered());
        
        // Java runs the okButton field initializer right after super(...), so the button already
        // exists when buildButtons adds it here. The abstract getters are called at this point,
        // before the subclass constructor body has run.
        initLayout();
        
        // Posted after initLayout, once okButton has been placed in the button panel.
        Event.INSTANCE.post("OK", okButton, this);
    }
    
    /**
     * Returns text to be displayed for product name label.
     *
     * @return the product name.
     */
    abstract protected String getProductName();
    
    /**
     * Returns text to be displayed for product version label.
     *
     * @return the product version.
     */
    abstract protected String getVersion();
    
    /**
     * Returns text to be displayed for copyright label.
     *
     * @return the copyright.
     */
    abstract protected String getCopyright();
    
    /**
     * Returns html to be displayed at the center of dialog.
     *
     * @return the html text.
     */
    abstract protected String getHtmlText();
    
    @Override
    protected void buildContent(@NotNull JPanel contentPanel) {
        JPanel northPanel = new JPanel();
        contentPanel.add(northPanel, BorderLayout.NORTH);
        northPanel.setLayout(new BorderLayout(0, 0));
        
        JLabel iconLabel = new JLabel("");
        northPanel.add(iconLabel, BorderLayout.WEST);
        iconLabel.setIcon(getIcon());
        
        JTextPane productPane = new JTextPane();
        productPane.setFont(new Font("Tahoma", Font.PLAIN, 12));
        northPanel.add(productPane, BorderLayout.CENTER);
        productPane.setEditable(false);
        productPane.setText(getProductName() + "\r\n" +
                "\r\n" + "Version " + getVersion() + "\r\n" +
                "\r\n" + "(c) Copyright " + getCopyright() + ". All rights reserved.");
        
        JEditorPane htmlPane = new JEditorPane();
        contentPanel.add(htmlPane, BorderLayout.CENTER);
        htmlPane.setEditable(false);
        // The content type is set before setText so that the string is parsed as HTML instead of
        // being shown as raw markup.
        htmlPane.setContentType("text/html");
        htmlPane.setText(getHtmlText());
        // JEditorPane delivers hyperlink events only while it is not editable, which
        // setEditable(false) above ensures.
        htmlPane.addHyperlinkListener(AboutDialog::openHyperlink);
    }
    
    abstract protected Icon getIcon();
    
    @Override
    protected void buildButtons(@NotNull JPanel buttonPanel) {
        buttonPanel.add(okButton);
        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
    }
    
    @ActionBinding(value = "OK")
    public final void onOk() {
        closeDialog();
    }
    
    private static final void openHyperlink(HyperlinkEvent e) {
        // Hover events (ENTERED and EXITED) are ignored, so only a click opens a link.
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
            return;
        }
        // Where the platform has no Desktop support, a link click does nothing.
        if (!Desktop.isDesktopSupported()) {
            return;
        }
        Desktop desktop = Desktop.getDesktop();
        try {
            // The link is converted to a URI because Desktop.browse takes a URI. Any failure is
            // only logged, so a bad link leaves the dialog open and unchanged.
            desktop.browse(new URI(e.getURL().toString()));
        } catch (IOException ioEx) {
            logger.warn("Unexpected exception", ioEx);
        } catch (URISyntaxException usEx) {
            logger.warn("Unexpected exception", usEx);
        }
    }
    
    /**
     * Uses the shared close label, so OK simply dismisses the dialog.
     */
    private final @NotNull OkButton okButton = new OkButton(Messages.INSTANCE.getMessage("TopLevelWindow.CloseLabel"));
    
}
