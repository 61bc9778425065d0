/*
 * Wraps a ContextKey together with a Function1 tag; wrapping a wrapper points straight at its
 * underlying key, not at the wrapper.
 */
package unnamed;

public abstract class DelegatingWrapper
implements ContextKey {
    public final Function1 tag;
    public final ContextKey delegate;

    public DelegatingWrapper(ContextKey contextKey, Function1 function1) {
        contextKey.getClass();
        this.tag = function1;
        this.delegate = contextKey instanceof DelegatingWrapper ? ((DelegatingWrapper)contextKey).delegate : contextKey;
    }
}
