/*
 * Holds collector, channel, iterator and flag state for a suspended emitAllImpl call; resuming
 * stores the result and re-enters emitAllImpl with null arguments and itself.
 */
package unnamed;

public final class EmitAllContinuation extends ContinuationImpl {
    public FlowCollector L$0;
    public ReceiveChannel L$1;
    public ChannelIterator L$2;
    public boolean Z$0;
    public int label;
    public Object result;

    public EmitAllContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowKt.emitAllImpl$FlowKt__ChannelsKt(null, null, false, this);
    }
}
