/*
 * On mouse press, not click, opens through BrowserUtils the address stored under the
 * ImagePanelView.downloadURL message key, so the address can vary with the locale.
 */
package pelmeNo.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jetbrains.annotations.NotNull;

import app.i18n.Messages;
import pelmeNo.util.BrowserUtils;

public final class DownloadLinkListener extends MouseAdapter {
   public void mousePressed(@NotNull MouseEvent e) {
      BrowserUtils.INSTANCE.openUrl(Messages.INSTANCE.getMessage("ImagePanelView.downloadURL"));
   }

   DownloadLinkListener() {
   }
}
