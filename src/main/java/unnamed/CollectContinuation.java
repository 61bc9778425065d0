/*
 * Carries state for a suspended CollectableFlow.collect call in L$0, L$1 and label; resuming
 * stores the result and calls collect again with a null collector and this continuation.
 */
package unnamed;

public final class CollectContinuation extends ContinuationImpl {
    public Object L$0;
    public FlowCollector L$1;
    public int label;
    public Object result;
    public final CollectableFlow this$0;

    public CollectContinuation(CollectableFlow collectableFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = collectableFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
