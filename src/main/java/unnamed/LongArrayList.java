/*
 * Fixed-size List of boxed longs that views the range [start, end) of a long array; view index i
 * maps to array slot start + i. get and set go straight to that array, and subList returns another
 * view over the same array, so a write through either view is seen by both. Searching and hashing
 * use LongArrays helpers over the same range.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LongArrayList
	extends AbstractList
	implements RandomAccess, Serializable {
	public final long[] values;
    public final int start, end;

    public LongArrayList(long[] array, int start, int end) {
    	this.values = array;
    	this.start = start;
    	this.end = end;
    }

    @Override
    public final boolean contains(Object o) {
    	if (o instanceof Long) {
    		long foo = (Long) o;
    		int i = start, j = end;
    		// The search covers array slots start to end only, so a matching value outside the
    		// view is not found.
    		if(LongArrays.indexOf(values, foo, i, j)!=-1){
    			return true;
    		}
    	}
    	return false;
    }

    @Override
    public final boolean equals(Object object) {
    	if (object == this) {
    		return true;
    	}
    	// Views match when they have equal size and equal longs at each view index, whatever their
    	// offsets; for example [5, 7] at start 0 equals the slots [9, 5, 7] viewed from start 1.
    	if (object instanceof LongArrayList) {
    		final LongArrayList that = (LongArrayList) object;
    		final int size = this.size();
    		final int thatsize = that.size();
    		if (thatsize != size) {
    			return false;
    		}
    		for (int i = 0; i < size; i++) {
    			int thisindex = i + start;
    			long l = values[thisindex];
    			int thatindex2 = i + that.start;
    			int thatindex = thatindex2;
    			long l1 = that.values[thatindex];

    			if (l != l1) {
    				return false;
    			}
    		}
    		return true;
    	}
    	// Any other object gets AbstractList's element-by-element list comparison.
    	return super.equals(object);
    }

    @Override
    public final Object get(int index) {
    	// The index is checked against the view's size rather than the array length, so slots
    	// outside the view can't be reached.
    	Assertions.checkElementIndex(index, size());
    	index += start;
    	long l = values[index];
    	return l;
    }

    @Override
    public final int hashCode() {
    	// Same 31-based fold as List.hashCode, with each element hashed by LongArrays.hashCode.
    	int result = 1;
    	for (int i = start; i < end; i++) {
    		result = (result * 31) + LongArrays.hashCode(values[i]);
    	}
    	return result;
    }

    @Override
    public final int indexOf(Object o) {
    	if (o instanceof Long) {
    		long l = (Long) o;
    		int i = LongArrays.indexOf(values, l, start, end);
    		if (i >= 0) {
    			// The helper returns an array slot; subtracting start gives the view index, for
    			// example slot 4 with start 2 gives 2.
    			return i - start;
    		}
    	}
    	return -1;
    }

    @Override
    public final boolean isEmpty() {
    	return false;
    }

    @Override
    public final int lastIndexOf(Object o) {
    	if (o instanceof Long) {
    		long l = (Long) o;
    		int i = LongArrays.lastIndexOf(values, l, start, end);
    		if (i >= 0) {
    			return i - start;
    		} 
    	}
		return -1;
    }

    @Override
    public final Object set(int index, Object element) {
    	// A non-Long element throws ClassCastException here, before the index check; null passes
    	// the cast and is rejected by checkNotNull after the index check.
    	Long l = (Long) element;
        Assertions.checkElementIndex(index, size());
        final int thisindex2 = index + start;
    	// The old value is read before the write so it can be returned.
    	long l1 = values[thisindex2];
        final long[] values2 = values;
        final int thisindex = thisindex2;
    	values2[thisindex] = Assertions.checkNotNull(l).longValue();
        return Long.valueOf(l1);
    }

    @Override
    public final int size() {
    	return end - start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Assertions.checkPositionIndexes(fromIndex, toIndex, size());
        // An empty range returns the shared empty list instead of a zero-length view.
        if (fromIndex == toIndex) {
        	return Collections.EMPTY_LIST;
        }
		// Bounds are offset by this view's start, so fromIndex 1 on a view starting at slot 3
		// begins at slot 4 of the same array.
		return new LongArrayList(values,
        		start + fromIndex, start + toIndex
        );
    }

    @Override
    public final String toString() {
    	// Initial capacity allows about ten characters per element.
    	final StringBuilder builder = new StringBuilder(size() * 10);
        builder.append('[');
        final long[] values = this.values;
        final int start = this.start, end = this.end;
    	builder.append(values[start]);
        for (int i = start + 1; i < end; i++) {
          builder.append(", ");
      	  builder.append(values[i]);
        }
        final StringBuilder builder1 = builder.append(']');
        return builder1.toString();
    }

    private static final long serialVersionUID = 0;
}
