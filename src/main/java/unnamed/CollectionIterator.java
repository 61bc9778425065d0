/*
 * One fail-fast iterator serves two sources, picked by kind: a CompactMap, walked through its
 * backing storage by entry index, or a CompactLinkedSet, walked by successor links. The three int
 * fields mean different things per kind, so each method switches first and reads them by that
 * kind's rules. Both paths check a modification count before they touch the source, and remove
 * resynchronises that count so the iterator's own removals do not trigger the check. The abstract
 * keyAt and elementAt let subclasses decide what each position yields.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

// kind 0 iterates a CompactMap, kind 1 a CompactLinkedSet
public abstract class CollectionIterator
implements Iterator {
    public final int kind;
    public final Serializable source;
    /**
     * For a map, the next entry index; for a set, the modification count captured at construction
     * and raised by each of this iterator's own removals.
     */
    public int nextIndex;
    /**
     * For a map, the index last returned, or -1 before next or after remove; for a set, the next
     * entry index, negative once exhausted.
     */
    public int currentIndex;
    /**
     * For a map, the captured modCount; for a set, the index last returned, or -1 when remove is
     * not allowed.
     */
    public int expectedModCount;

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            default: {
                // The set path does no modification check here; next and remove do it.
                return this.currentIndex >= 0;
            }
            case 0: 
        }
        // The map path checks modCount before it answers, so hasNext itself throws on concurrent
        // change.
        if (((CompactMap)this.source).backingMap.modCount == this.expectedModCount) return this.nextIndex >= 0;
        DispatchHelper.throwConcurrentModification();
        return false;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            default: {
                CompactLinkedSet compactLinkedSet = (CompactLinkedSet)this.source;
                if (compactLinkedSet.modificationCount == this.nextIndex) {
                    if (this.hasNext()) {
                        // Stores the returned index so that remove can locate it, then advances
                        // through successorOf.
                        Object element = this.elementAt(this.expectedModCount = this.currentIndex);
                        this.currentIndex = compactLinkedSet.successorOf(this.currentIndex);
                        return element;
                    }
                    DebugOutput.throwNoSuchElement();
                    return null;
                }
                DispatchHelper.throwConcurrentModification();
                return null;
            }
            case 0: 
        }
        if (this.hasNext()) {
            Object key = this.keyAt(this.nextIndex);
            this.currentIndex = this.nextIndex;
            // Remembers the returned slot for remove before moving the cursor to the next occupied
            // index.
            this.nextIndex = ((CompactMap)this.source).backingMap.nextIndexAfter(this.nextIndex);
            return key;
        }
        DebugOutput.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            default: {
                CompactLinkedSet compactLinkedSet = (CompactLinkedSet)this.source;
                if (compactLinkedSet.modificationCount == this.nextIndex) {
                    // Removal needs a prior next with no remove since, which expectedModCount >= 0
                    // shows.
                    boolean canRemove = this.expectedModCount >= 0;
                    RemovalChecks.checkRemove(canRemove);
                    // keep the expected count in step with the set's own modification step
                    this.nextIndex = this.nextIndex + 32;
                    compactLinkedSet.remove(CompactLinkedSet._access$100(compactLinkedSet, this.expectedModCount));
                    // The pending index is recomputed from itself and the removed index, so the
                    // cursor stays valid after the set changes.
                    this.currentIndex = compactLinkedSet.adjustAfterRemove(this.currentIndex, this.expectedModCount);
                    this.expectedModCount = -1;
                    return;
                }
                DispatchHelper.throwConcurrentModification();
                return;
            }
            case 0: 
        }
        CompactMap compactMap = (CompactMap)this.source;
        CompactHashStorage compactHashStorage = compactMap.backingMap;
        if (compactMap.backingMap.modCount == this.expectedModCount) {
            boolean canRemove = this.currentIndex != -1;
            RemovalChecks.checkRemove(canRemove);
            // Whatever removeEntry returns is subtracted from totalCount, so the map's running
            // total drops by that amount rather than by one.
            compactMap.totalCount = compactMap.totalCount - (long)compactHashStorage.removeEntry(this.currentIndex);
            // Example: when removal leaves entryCount at 5 and nextIndex was 5, iteration resumes
            // at the removed slot, currentIndex.
            this.nextIndex = this.nextIndex == compactHashStorage.entryCount ? this.currentIndex : this.nextIndex;
            this.currentIndex = -1;
            // Adopts the new modCount so this iterator's own removal does not trip the
            // concurrent-modification check.
            this.expectedModCount = compactHashStorage.modCount;
            return;
        }
        DispatchHelper.throwConcurrentModification();
    }

    public abstract Object keyAt(int index);

    public abstract Object elementAt(int index);

    public CollectionIterator(CompactLinkedSet compactLinkedSet) {
        this.kind = 1;
        this.source = compactLinkedSet;
        this.nextIndex = compactLinkedSet.modificationCount;
        this.currentIndex = compactLinkedSet.firstEntryIndex();
        // Starts with no returned element, so remove before next fails.
        this.expectedModCount = -1;
    }

    public CollectionIterator(CompactMap compactMap) {
        this.kind = 0;
        this.source = compactMap;
        CompactHashTable compactHashTable = compactMap.backingMap;
        this.nextIndex = compactHashTable.firstIndex();
        this.currentIndex = -1;
        // Captures modCount now; any later outside change makes hasNext, next or remove throw.
        this.expectedModCount = compactHashTable.modCount;
    }
}
