/*
 * Static helpers that build a zipped flow from two flows and run a combine step inside a flow
 * scope.
 */
package unnamed;

public abstract class FlowCombine {
    public static final <T1, T2, R> ValueFlow zipImpl(ValueFlow flow, ValueFlow flow2, Transform transform) {
        return new ZipFlow(flow2, flow, transform, 0);
    }

    public static final <R, T> Object combineInternal(ValueCollector flowCollector, ValueFlow[] flows, Callback callback, Transform transform, SuspendContinuation continuation) {
        Object result = FlowScopes.flowScope(new CombineFlow(flowCollector, flows, callback, transform, null), continuation);
        // The suspend marker passes through so the caller suspends; any other result collapses to
        // the unit value.
        return result == CoroutineIntrinsics.getCOROUTINE_SUSPENDED() ? result : UnitResult.INSTANCE;
    }
}
