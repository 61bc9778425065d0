/*
 * Hands out PooledQuery objects for a query string and argument count, reusing a pooled instance
 * when one is large enough and creating one otherwise; obtainFrom then copies a provider's
 * arguments into it through PooledQueryBinder.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class QueryPool {
    public static PooledQuery obtain(String query, int reqFormatArgs) {
        query.getClass();
        TreeMap<Integer, PooledQuery> treeMap = PooledQuery.queryPool;
        synchronized (treeMap) {
            // ceilingEntry picks the smallest pooled capacity at least reqFormatArgs: with keys
            // {2, 8} and a request of 3 it returns the 8 entry. Removing that entry inside the
            // lock keeps two callers from receiving the same instance.
            Map.Entry<Integer, PooledQuery> ceilEntry = treeMap.ceilingEntry(Integer.valueOf(reqFormatArgs));
            if (ceilEntry != null) {
                treeMap.remove(ceilEntry.getKey());
                PooledQuery pooledQuery = ceilEntry.getValue();
                pooledQuery.getClass();
                pooledQuery.query = query;
                pooledQuery.argCount = reqFormatArgs;
                return pooledQuery;
            }
        }
        PooledQuery pooledQuery = new PooledQuery(reqFormatArgs);
        pooledQuery.query = query;
        pooledQuery.argCount = reqFormatArgs;
        return pooledQuery;
    }


    public static PooledQuery obtainFrom(QueryProvider supportSQLiteQuery) {
        supportSQLiteQuery.getClass();
        PooledQuery obtain = obtain(supportSQLiteQuery.getLabel(), supportSQLiteQuery.getFieldCount());
        supportSQLiteQuery.bindArguments(new PooledQueryBinder(obtain));
        return obtain;
    }
}
