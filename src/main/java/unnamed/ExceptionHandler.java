/*
 * Coroutine context element, registered under the given key, whose handleException forwards the
 * context and throwable to the stored two-argument function.
 */
package unnamed;

public final class ExceptionHandler extends ContextElementBase implements CoroutineExceptionHandler {
    public final Function2 handler;

    public ExceptionHandler(Function2 qe, ExceptionHandlerKey l) {
        super(l);
        this.handler = qe;
    }

    @Override // unnamed.CoroutineExceptionHandler
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        this.handler.invoke(coroutineContext, th);
    }
}
