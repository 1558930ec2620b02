/*
 * Opens web addresses in the system browser through java.awt.Desktop and checks which desktop
 * actions the platform supports.
 */
package pelmeNo.util;

import java.awt.Desktop;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BrowserUtils {
    public static final BrowserUtils INSTANCE = new BrowserUtils();

    private static final Logger logger = LoggerFactory.getLogger("BrowserUtils");

    private BrowserUtils() {
    }

    public final boolean isActionSupported(Desktop.Action action) {
        // The && keeps getDesktop from being called where Desktop is unsupported, where it would
        // throw.
        return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action);
    }

    public final void openUrl(String url) {
        Desktop desktop = Desktop.getDesktop();
        try {
            desktop.browse(new URI(url));
        } catch (Exception e) {
            logger.warn("Cannot open browser: " + e.getMessage());
        }
    }
}
