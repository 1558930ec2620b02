/*
 * Looks up image-related strings by key in the i18n.guiImageMessages bundle, fetched through
 * ResourceBundleCache; INSTANCE is the only instance.
 */
package app.i18n;

import java.util.MissingResourceException;

public final class ImageMessages {
   public static final ImageMessages INSTANCE = new ImageMessages();
   private static final String bundleName = "i18n.guiImageMessages";

   private ImageMessages() {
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
