/*
 * Switches the shared locale through the three supported languages, checks one translated key in
 * each, and checks the marked form returned for an unknown key.
 */
package app.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

public class MessagesTest {

    @Test
    public void messagesFollowTheChosenLanguage() {
        try {
            ResourceBundleCache.INSTANCE.setLocale(Locale.ENGLISH);
            assertEquals("Cancel", Messages.INSTANCE.getMessage("CancelButton.Title"));
            ResourceBundleCache.INSTANCE.setLocale(Locale.FRENCH);
            assertEquals("Annuler", Messages.INSTANCE.getMessage("CancelButton.Title"));
            ResourceBundleCache.INSTANCE.setLocale(Locale.GERMAN);
            assertEquals("Abbrechen", Messages.INSTANCE.getMessage("CancelButton.Title"));
            assertEquals("!No.Such.Key!", Messages.INSTANCE.getMessage("No.Such.Key"));
        } finally {
            // English is restored so that later tests in the same JVM see English messages.
            ResourceBundleCache.INSTANCE.setLocale(Locale.ENGLISH);
        }
    }
}
