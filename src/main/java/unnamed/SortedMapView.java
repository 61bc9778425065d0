/*
 * Abstract SortedMap base. Its comparator, firstKey and lastKey cast this to SortedMapDelegate and
 * answer through an unmodifiable view of that delegate's map field.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.SortedMap;

public abstract class SortedMapView extends MapForwarder implements SortedMap {

    public SortedMapView() {
        super(0);
    }

    /**
     * A null comparator means natural ordering, so obj must then be Comparable or the cast throws
     * ClassCastException.
     */
    public static int unsafeCompare(Comparator<?> comparator, Object obj, Object obj2) {
        if (comparator == null) {
            return ((Comparable) obj).compareTo(obj2);
        }
        return ((Comparator) comparator).compare(obj, obj2);
    }

    @Override // java.util.SortedMap
    public final Comparator comparator() {
        return Collections.unmodifiableSortedMap(((SortedMapDelegate) this).map).comparator();
    }

    @Override // java.util.SortedMap
    public final Object firstKey() {
        return Collections.unmodifiableSortedMap(((SortedMapDelegate) this).map).firstKey();
    }

    @Override // java.util.SortedMap
    public final Object lastKey() {
        return Collections.unmodifiableSortedMap(((SortedMapDelegate) this).map).lastKey();
    }

    public SortedMapView(int i) {
        super(0);
    }
}
