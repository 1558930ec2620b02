/*
 * Looks up user interface strings by key in the i18n.guiMessages bundle, fetched through
 * ResourceBundleCache; INSTANCE is the only instance.
 */
package app.i18n;

import java.util.MissingResourceException;

public final class Messages {
   public static final Messages INSTANCE = new Messages();
   private static final String bundleName = "i18n.guiMessages";

   private Messages() {
   }

   public final String getMessage(String key) {
      try {
         return ResourceBundleCache.INSTANCE.getBundle(bundleName).getString(key);
      } catch (MissingResourceException e) {
         // A missing key is shown as !key!
         return '!' + key + '!';
      }
   }
}
