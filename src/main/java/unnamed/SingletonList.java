/*
 * Always-empty List: reads, removals, iteration, equality and hashing go to
 * Collections.EMPTY_LIST, and every add is refused with IllegalArgumentException. The stored key
 * only appears in that rejection message.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class SingletonList 
	extends DelegatingCollection 
	implements List {
	public final Object key;

	public SingletonList(Object obj){
		super();
		this.key = obj;
	}

	@Override
    public final void add(int index, Object element) {
		// The index is checked against a size of 0 before the rejection is thrown.
		Assertions.checkPositionIndex(index, 0);
		throw new IllegalArgumentException("Key does not satisfy predicate: " + key);
	}

	@Override
    public final boolean addAll(int index, Collection elements) {
		// The elements are checked for null first, then the index, and then the call is refused in
		// the same way as the indexed add.
		Assertions.checkNotNull(elements);
		Assertions.checkPositionIndex(index, 0);
		throw new IllegalArgumentException("Key does not satisfy predicate: " + key);
	}

	@Override
    public final boolean equals(Object obj) {
		// Equal to itself and to any empty List, because the empty list's equals compares
		// elements.
		return obj == this || Collections.EMPTY_LIST.equals(obj);
	}

	@Override
    public final Object get(int index) {
		// Every index is out of range for the empty list, so this always throws
		// IndexOutOfBoundsException.
		return Collections.EMPTY_LIST.get(index);
	}

	@Override
    public final int hashCode() {
		return Collections.EMPTY_LIST.hashCode();
	}

	@Override
    public final int indexOf(Object obj) {
		return Collections.EMPTY_LIST.indexOf(obj);
	}

	@Override
    public final int lastIndexOf(Object obj) {
		return Collections.EMPTY_LIST.lastIndexOf(obj);
	}

	@Override
    public final ListIterator listIterator() {
		return Collections.EMPTY_LIST.listIterator();
	}

	@Override
    public final Object delegateObject() {
		return Collections.EMPTY_LIST;
	}

	@Override
    public final Object remove(int index) {
		// The empty list is immutable, so both remove and set throw UnsupportedOperationException.
		return Collections.EMPTY_LIST.remove(index);
	}

	@Override
    public final Collection delegateCollection() {
		return Collections.EMPTY_LIST;
	}

	@Override
    public final Object set(int index, Object element) {
		return Collections.EMPTY_LIST.set(index, element);
	}

	@Override
    public final List subList(int fromIndex, int toIndex) {
		return Collections.EMPTY_LIST.subList(fromIndex, toIndex);
	}

	@Override
    public final ListIterator listIterator(int index) {
		return Collections.EMPTY_LIST.listIterator(index);
	}

	@Override
    public final boolean add(Object e) {
		// Delegates to the indexed add at position 0, which throws, so the true result is never
		// returned; addAll below works the same way.
		this.add(0, e);
        return true;
	}

	@Override
    public final boolean addAll(Collection paramCollection) {
		this.addAll(0, paramCollection);
        return true;
	}
}
