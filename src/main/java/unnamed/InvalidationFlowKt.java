/*
 * Observes the given tables through the database's invalidation tracker on a copy of the name
 * array, conflates the emissions, and wraps the flow with the database, flag and block.
 */
package unnamed;

import java.util.Arrays;

public abstract class InvalidationFlowKt {

    public static final <R> FlowSource createFlow(Database database, boolean enabled, String[] tableNames, Function1 block) {

        database.getClass();
        tableNames.getClass();
        block.getClass();

        FlowSource trationCoroutineScope = FlowOps.conflate(database.getInvalidationTracker().observeTables(true, Arrays.copyOf(tableNames, tableNames.length)));
        return new InvalidationFlowSource(trationCoroutineScope, database, enabled, block);

    }
}
