package unnamed;

/**
 * Defines a problem in app behavior that occurs when the format of the input is not handled.
 */
public final class UnhandledFormatException extends Exception
{
    public UnhandledFormatException(final String message, final InputFormat input) {
        // Joins the message and the input with a single space, so callers leave the trailing space
        // off the message.
        super(message + " " + input);
    }

    public UnhandledFormatException(final InputFormat format) {
        this("Unhandled input format:", format);
    }
}
