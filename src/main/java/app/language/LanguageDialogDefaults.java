/*
 * Empty holder exposed as LanguageDialog.Companion; its only member is a package-private
 * constructor.
 */
package app.language;

public final class LanguageDialogDefaults {
   LanguageDialogDefaults() {
   }
}
