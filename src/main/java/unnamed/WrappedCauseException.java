package unnamed;

/**
 * A runtime exception that wraps a cause exception together with the {@link ErrorSource} on
 * which the error occurred.
 */
public final class WrappedCauseException
        extends RuntimeException {
    /**
     * super(cause) also sets the message from the cause's text. getCause returns this stored
     * field.
     */
    public final ErrorSource source;
    public final Throwable cause;

    public WrappedCauseException(ErrorSource source, Throwable cause) {
        super(cause);
        this.source = source;
        this.cause = cause;

    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
