package app.tempfiles;

/**
 * Exception thrown by this class.
 */
public final class TempFileException extends Exception {
    /**
     * Kept fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -1381472839123277695L;

    /**
     * Creates an exception without cause.
     */
    public TempFileException() {
    }

    /**
     * Creates an exception based on an existing throwable.
     *
     * @param cause
     *            Cause of the exception.
     */
    public TempFileException(final Throwable cause) {
        // The cause's message and stack trace are reached through getCause.
        super(cause);
    }

    public static final ExceptionTag Companion = new ExceptionTag(null);
}
