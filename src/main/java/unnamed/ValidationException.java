/*
 * Checked exception that keeps only its message; the one-argument form passes an empty list.
 */
package unnamed;

public final class ValidationException extends Exception
{
    public ValidationException(final String s) {
        this(s, ImmutableList.of());
    }
    
    public ValidationException(final String message, final ImmutableList list) {
        super(message);
        // The copy is not kept.
        ImmutableList.copyOf(list);
    }
}
