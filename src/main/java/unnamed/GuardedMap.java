/*
 * Forwards every read, equals, hashCode and toString to the delegate unchanged, and calls
 * guard.ensureMutable before each write. The key set, entry set and values views are wrapped with
 * the same guard rather than returned raw, so the map and its views share one guard.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

// Map view that asks the guard for permission before every change and rejects null keys and values.
public final class GuardedMap<K, V> implements Map<K, V> {
    public final Map<K, V> delegate;
    public final MutationGuard guard;

    public GuardedMap(MutationGuard mutationGuard, Map<K, V> map) {
        this.guard = mutationGuard;
        this.delegate = map;
    }

    @Override // java.util.Map
    public final void clear() {
        this.guard.ensureMutable();
        this.delegate.clear();
    }

    @Override // java.util.Map
    public final boolean containsKey(Object obj) {
        return this.delegate.containsKey(obj);
    }

    @Override // java.util.Map
    public final boolean containsValue(Object obj) {
        return this.delegate.containsValue(obj);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        return new GuardedSet(this.guard, this.delegate.entrySet());
    }

    @Override // java.util.Map
    public final boolean equals(Object obj) {
        // Equality and hashing come from the delegate's entries, not from the wrapper's identity.
        return this.delegate.equals(obj);
    }

    @Override // java.util.Map
    public final V get(Object obj) {
        return this.delegate.get(obj);
    }

    @Override // java.util.Map
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override // java.util.Map
    public final Set keySet() {
        return new GuardedSet(this.guard, this.delegate.keySet());
    }

    @Override // java.util.Map
    public final V put(K k, V v) {
        // The guard is consulted first, then key and value are checked, and only after that does
        // the delegate change.
        this.guard.ensureMutable();
        Preconditions.checkNotNull(k);
        Preconditions.checkNotNull(v);
        return this.delegate.put(k, v);
    }

    @Override // java.util.Map
    public final void putAll(Map<? extends K, ? extends V> map) {
        this.guard.ensureMutable();
        // All entries are checked before the one delegate putAll, so a null anywhere stops the
        // call before any entry is copied; each value is read back with map.get.
        for (K k : map.keySet()) {
            Preconditions.checkNotNull(k);
            Preconditions.checkNotNull(map.get(k));
        }
        this.delegate.putAll(map);
    }

    @Override // java.util.Map
    public final V remove(Object obj) {
        // The guard is consulted even when the key is absent and nothing would be removed.
        this.guard.ensureMutable();
        return this.delegate.remove(obj);
    }

    @Override // java.util.Map
    public final int size() {
        return this.delegate.size();
    }

    @Override // java.util.Map
    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.Map
    public final Collection values() {
        return new GuardedCollection(this.guard, this.delegate.values());
    }
}
