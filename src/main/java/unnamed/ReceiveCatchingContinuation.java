/*
 * Continuation for a suspended receiveCatching call on a BufferedChannelImpl. When resumed, it
 * saves the result, flags label, and calls the channel's no-waiter receive path again with itself
 * as the continuation.
 */
package unnamed;

public final class ReceiveCatchingContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final BufferedChannelImpl channel;

    public ReceiveCatchingContinuation(BufferedChannelImpl channel, Continuation completion) {
        super(completion);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label and leaves its lower bits intact.
        this.label |= Integer.MIN_VALUE;
        $result = BufferedChannelImpl._access$receiveCatchingOnNoWaiterSuspend_GKJJFZk(this.channel, null, 0, 0L, this);
        // COROUTINE_SUSPENDED is passed through so the caller suspends again; any other value is
        // boxed with ChannelResult.box_impl.
        return $result == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? $result : ChannelResult.box_impl($result);
    }
}
