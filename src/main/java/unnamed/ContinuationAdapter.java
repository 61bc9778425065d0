/*
 * Wraps a context and a one-argument function as a Continuation: getContext returns the stored
 * context, and resumeWith boxes the result with KotlinResult.box_impl before handing it to the
 * function.
 */
package unnamed;

public final class ContinuationAdapter implements Continuation {
    public final Function1 _resumeWith;
    public final CoroutineContext context;

    public ContinuationAdapter(CoroutineContext coroutineContext, Function1 function1) {
        this.context = coroutineContext;
        this._resumeWith = function1;
    }

    @Override // unnamed.Continuation
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override // unnamed.Continuation
    public final void resumeWith(Object obj) {
        this._resumeWith.invoke(KotlinResult.box_impl(obj));
    }
}
