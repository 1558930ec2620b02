/*
 * Loads four flag and language icons from the classpath once, when the class initializes. The
 * getters on INSTANCE hand out those same shared instances.
 */
package app.resources;

import static java.util.Objects.requireNonNull;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons flags for the translations.
 */
public final class FlagIcons {

    private FlagIcons() {
        // singleton class
    }

    /**
     * This field must stay above the icon fields, because their initializers call loadIcon on
     * INSTANCE, which would still be null if it were declared later.
     */
    public static final FlagIcons INSTANCE = new FlagIcons();

    private static final Icon frIcon = INSTANCE.loadIcon("resources/fr.png");

    private static final Icon gbIcon = INSTANCE.loadIcon("resources/gb.png");

    private static final Icon deIcon = INSTANCE.loadIcon("resources/de.png");

    private static final Icon languageIcon = INSTANCE
            .loadIcon("resources/language.png");

    private Icon loadIcon(final String fileName) {
        final URL url = Thread.currentThread().getContextClassLoader()
                .getResource(fileName);
        // The file is resolved from the classpath root through the context class loader; a missing
        // file gives a null URL, so requireNonNull fails class initialization.
        return new ImageIcon(requireNonNull(url));
    }

    public Icon getFrIcon() {
        return frIcon;
    }

    public Icon getGbIcon() {
        return gbIcon;
    }

    public Icon getDeIcon() {
        return deIcon;
    }

    public Icon getLanguageIcon() {
        return languageIcon;
    }
}
