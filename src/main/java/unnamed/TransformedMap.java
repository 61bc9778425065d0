/*
 * Lazy view of a map that keeps its keys and passes each value, together with its key, through an
 * EntryTransformer whenever the value is read. Nothing is copied or cached: size, keys,
 * containment, clear and remove go straight to the backing map, and entries are transformed as the
 * iterator yields them.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TransformedMap extends IteratorBackedMap {
    public final Map fromMap;
    public final EntryTransformer valueFunction;

    public TransformedMap(Map map, EntryTransformer entryTransformer) {
        this.fromMap = Assertions.checkNotNull(map);
        this.valueFunction = Assertions.checkNotNull(entryTransformer);
    }

    @Override // unnamed.IteratorBackedMap
    public final Iterator entryIterator() {
        return IteratorUtil.transform(this.fromMap.entrySet().iterator(), Maps.asEntryToEntryFunction(this.valueFunction));
    }

    @Override // unnamed.IteratorBackedMap, java.util.AbstractMap, java.util.AbstractCollection, java.util.Collection, java.util.Map
    public final void clear() {
        this.fromMap.clear();
    }

    @Override // unnamed.IteratorBackedMap, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        return this.fromMap.containsKey(obj);
    }

    @Override // unnamed.IteratorBackedMap, java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        Map map = this.fromMap;
        Object value = map.get(obj);
        // A null from get is ambiguous, so containsKey decides. An absent key gives null without
        // calling the transformer, while a key mapped to null still has its null value
        // transformed.
        if (value == null && !map.containsKey(obj)) {
            return null;
        }
        return this.valueFunction.transformEntry(obj, CastUtil.uncheckedCastNullableTToT(value));
    }

    @Override // unnamed.IteratorBackedMap, java.util.AbstractMap, java.util.Map
    public final Set keySet() {
        return this.fromMap.keySet();
    }

    @Override // unnamed.IteratorBackedMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        Map map = this.fromMap;
        // Returns the transformed old value; an absent key returns null and leaves the map
        // unchanged.
        if (map.containsKey(obj)) {
            return this.valueFunction.transformEntry(obj, CastUtil.uncheckedCastNullableTToT(map.remove(obj)));
        }
        return null;
    }

    @Override // unnamed.IteratorBackedMap, java.util.AbstractMap, java.util.AbstractCollection, java.util.Collection, java.util.Map
    public final int size() {
        return this.fromMap.size();
    }

    @Override // unnamed.IteratorBackedMap, java.util.AbstractMap, java.util.AbstractCollection, java.util.Collection, java.util.Map
    public final Collection values() {
        // The values view is built over this map rather than over fromMap.
        return new MapValuesView(this);
    }
}
