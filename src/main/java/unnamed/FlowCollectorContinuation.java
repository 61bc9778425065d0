/*
 * Resumption state for collect on a CollectingFlow: invokeSuspend records the result, sets the top
 * bit of label and re-enters collect with this object as its continuation, with label and
 * savedValue holding progress.
 */
package unnamed;

public final class FlowCollectorContinuation extends ContinuationBase {
    public Object result;

    public final CollectingFlow flow;
    public int label;
    public Object savedValue;

    public FlowCollectorContinuation(CollectingFlow collectingFlow, Continuation continuation) {
        super(continuation);
        this.flow = collectingFlow;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
