package pelmeNo;

/**
 * The program.
 */
public final class PelmeNo {
    public static final PelmeNoCompanion Companion = new PelmeNoCompanion(null);
}
