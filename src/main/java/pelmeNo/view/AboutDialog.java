package pelmeNo.view;

import java.awt.Frame;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

import app.i18n.Messages;
import pelmeNo.resources.IconResources;

public final class AboutDialog extends gui.window.dialog.AboutDialog {
   public AboutDialog(@NotNull Frame owner) throws Throwable {
      super(owner, Messages.INSTANCE.getMessage("AppAbout.aboutTitle"));
   }

   @Override
   protected String getHtmlText() {
      String contributors = Messages.INSTANCE.getMessage("AppAbout.aboutContrib");
      // Builds the credits: a contributors heading, then a bulleted list of five acknowledgement
      // messages, then a second list with one more message, all inside one font tag between
      // horizontal rules.
      return "<hr><font face=\"Tahoma\" size=12pt>" + contributors + "<ul><li>" + Messages.INSTANCE.getMessage("AppAbout.aboutExifTool") + "</li><li>" + Messages.INSTANCE.getMessage("AppAbout.aboutTopographix") + "</li><li>" + Messages.INSTANCE.getMessage("AppAbout.aboutJxMap") + "</li><li>" + Messages.INSTANCE.getMessage("AppAbout.aboutEGFM96") + "</li><li>" + Messages.INSTANCE.getMessage("AppAbout.aboutMiglayout") + "</li></ul><hr/><ul><li>" + Messages.INSTANCE.getMessage("AppAbout.aboutDeutsche") + "</li></ul></font><hr/>";
   }

   @Override
   protected Icon getIcon() {
      return IconResources.INSTANCE.getAppIconAlt();
   }

   @Override
   protected String getProductName() {
      return Messages.INSTANCE.getMessage("AppAbout.aboutDescrip");
   }

   @Override
   protected String getVersion() {
      // The version is a literal, not a message key, so changing it needs a code edit.
      return "1.8.1";
   }

   @Override
   protected String getCopyright() {
      return "Sam Example 2016-2022";
   }

   /**
    * Static instance built with a null marker through the only public ViewConstants constructor.
    */
   public static final ViewConstants Companion = new ViewConstants(null);
   private static final long serialVersionUID = 3360942418725185414L;
}
