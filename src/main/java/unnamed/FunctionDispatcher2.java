/*
 * Lets one Function1 class stand in for many callbacks: an instance holds a target and a numeric
 * kind, and invoke casts the target and argument to the types that kind expects and returns
 * whatever the chosen static handler returns. The kind is fixed at construction, so an instance
 * always takes the same branch.
 */
package unnamed;

import androidx.work.WorkQuery;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.StatusRunnable;

import java.util.Collection;
import java.util.UUID;

/**
 * Forwards {@link #invoke} to one of several handlers chosen by {@code kind},
 * passing the stored target along with the argument.
 */
public final class FunctionDispatcher2 implements Function1 {
    public final int kind;
    public final Object target;
    public FunctionDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg0) {
        int kind = this.kind;
        Object target = this.target;
        // A target or argument of the wrong type for the chosen kind fails here with
        // ClassCastException, not at construction.
        switch (kind) {
            case 0:
                return ValueSink.onValue((ValueSink) target, arg0);
            case 1:
                return ChannelCompletion.onChannelCompleted((Channel)target, (Throwable)arg0);
            case 2:
                return ChannelCompletion.onChannelsCompleted((Channel[])target, (Throwable)arg0);
            case 3:
                return EventHandler.handleEvent((EventHandler)target, (Event)arg0);
            case 4:
                return DataConsumer.consume((DataConsumer)target, (DataItem)arg0);
            case 5:
                // Here the target is itself a FunctionDispatcher2, so one dispatcher can be handed
                // to another's handler.
                return QueryRunner.run((FunctionDispatcher2) target, (QueryInput)arg0);
            case 6:
                return PooledQuery.onInput((PooledQuery)target, (QueryInput)arg0);
            case 7:
                return CallbackInvoker.invokeCallback((Callback)target, arg0);
            case 8:
                return TypeChecks.checkType((Class)target, arg0);
            case 9:
                return CombinerSupport.applyAccumulator((Accumulator)target, arg0);
            case 10:
                return CombinerSupport.applyCombiner((Combiner)target, (CombinerInput)arg0);
            case 11:
                return ArrayPredicates.testArray(arg0, (Object[])target);
            case 12:
                return CollectionPredicates.testCollection((Collection)target, arg0);
            case 13:
                // Kinds 13 and 14 both take a WorkDatabase argument, with the target being a UUID
                // or a WorkQuery.
                return StatusRunnable.f((UUID)target, (WorkDatabase)arg0);
            case 14:
                return StatusRunnable.c((WorkQuery)target, (WorkDatabase)arg0);
            // Any kind outside 0 to 14, including negative values, lands here and treats the
            // target as an ItemObserver.
            default:
                return ItemObserver.onItem((ItemObserver)target, (ObservedItem)arg0);
        }
    }
}
