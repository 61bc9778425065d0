package unnamed;

/**
 * Continuation state for a suspended {@code withTimeoutOrNull} call.
 */
public final class WithTimeoutOrNullContinuation extends ContinuationImpl {
    public WithTimeoutOrNullCoroutine scope;
    public Object result;
    public int label;

    public WithTimeoutOrNullContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Saves the resumed value on the continuation so the re-entered call reads it from here,
        // not from arguments.
        this.result = result;
        // Mark the continuation as resumed before re-entering the suspending call.
        label = this.label | Integer.MIN_VALUE;
        return TimeoutsKt.withTimeoutOrNull(0L, null, this);
    }
}
