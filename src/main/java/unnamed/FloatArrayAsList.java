/*
 * Presents the range from start (inclusive) to end (exclusive) of a float array as a fixed-size
 * List of Float, keeping the array reference rather than copying it. Reads and set go straight to
 * that shared array, so every view over it sees the changes. Searches run FloatArrays over the
 * same range and shift the array index they find back by start. subList makes a narrower view on
 * the same array. The range is expected to be non-empty, since isEmpty always returns false and
 * toString reads the first element unconditionally.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class FloatArrayAsList extends AbstractList implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0L;

    public FloatArrayAsList(float[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public final boolean contains(Object object) {
        // Only Float boxes can match, so a Double or Integer with the same numeric value gives
        // false.
        if (!(object instanceof Float)) {
            return false;
        }
        float floatValue = ((Float) object).floatValue();
        int startIndex = this.start;
        int endIndex = this.end;
        return FloatArrays.indexOf(this.array, floatValue, startIndex, endIndex) != -1;
    }

    @Override // java.util.AbstractList, java.util.List, java.lang.Object, java.util.AbstractCollection, java.util.Collection
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any other kind of List is compared by AbstractList's element-by-element equals.
        if (!(object instanceof FloatArrayAsList)) {
            return super.equals(object);
        }
        FloatArrayAsList floatArrayAsList = (FloatArrayAsList) object;
        int size = size();
        if (floatArrayAsList.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Elements are compared as primitive floats with !=, so a NaN element never matches,
            // and 0.0 matches -0.0, unlike Float.equals.
            if (this.array[this.start + i] != floatArrayAsList.array[floatArrayAsList.start + i]) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        // The index is checked against the view size before start is added, so an index that lies
        // inside the array but outside the range is still rejected.
        Assertions.checkElementIndex(i, size());
        return this.array[this.start + i];
    }

    @Override // java.util.AbstractList, java.util.List, java.lang.Object, java.util.AbstractCollection, java.util.Collection
    public final int hashCode() {
        // Starts at 1 and, for each element in order, multiplies by 31 and adds
        // FloatArrays.hashCode of it; a single element with hash h gives 31 + h.
        int i = 1;
        for (int i2 = this.start; i2 < this.end; i2++) {
            i = (i * 31) + FloatArrays.hashCode(this.array[i2]);
        }
        return i;
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.List, java.util.Collection
    public final int indexOf(Object object) {
        if (object instanceof Float) {
            float floatValue = ((Float) object).floatValue();
            int endIndex = this.end;
            int indexOf = FloatArrays.indexOf(this.array, floatValue, this.start, endIndex);
            // The search returns an absolute array index; subtracting start turns it into a list
            // index, e.g. start 3 with a hit at array index 5 gives 2.
            if (indexOf >= 0) {
                return indexOf - this.start;
            }
        }
        return -1;
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public final boolean isEmpty() {
        return false;
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.List, java.util.Collection
    public final int lastIndexOf(Object object) {
        if (object instanceof Float) {
            float floatValue = ((Float) object).floatValue();
            int endIndex = this.end;
            // Same conversion as indexOf, but the search finds the last match in the range.
            int lastIndexOf = FloatArrays.lastIndexOf(this.array, floatValue, this.start, endIndex);
            if (lastIndexOf >= 0) {
                return lastIndexOf - this.start;
            }
        }
        return -1;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object object) {
        // The argument is cast before the index is checked, so a non-Float value throws
        // ClassCastException whatever the index.
        Float value = (Float) object;
        Assertions.checkElementIndex(i, size());
        int i2 = this.start + i;
        float[] values = this.array;
        float f = values[i2];
        values[i2] = Assertions.checkNotNull(value).floatValue();
        // Returns the previous element, boxed, as List.set requires.
        return Float.valueOf(f);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public final int size() {
        return this.end - this.start;
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.List, java.util.Collection
    public final List subList(int i, int i2) {
        // Bounds are relative to this view and checked against its size, then shifted by start;
        // subList(1, 3) on a view starting at 4 covers array indices 5 up to 7 exclusive.
        Assertions.checkPositionIndexes(i, i2, size());
        // An empty range returns the shared empty list instead of a zero-length view.
        if (i == i2) {
            return Collections.EMPTY_LIST;
        }
        float[] values = this.array;
        int i3 = this.start;
        return new FloatArrayAsList(values, i + i3, i3 + i2);
    }

    @Override // java.util.AbstractCollection, java.lang.Object
    public final String toString() {
        // Capacity allows about 12 characters per element. The first element is appended before
        // the loop so that separators fall only between elements, giving e.g. [1.0, 2.5].
        StringBuilder sb = new StringBuilder(size() * 12);
        sb.append('[');
        float[] values = this.array;
        int i = this.start;
        sb.append(values[i]);
        while (true) {
            i++;
            if (i >= this.end) {
                sb.append(']');
                return sb.toString();
            }
            sb.append(", ");
            sb.append(values[i]);
        }
    }

    /**
     * Shared backing array; writes made through set reach every view on it.
     */
    public final float[] array;

    /**
     * Exclusive upper bound, as an array index.
     */
    public final int end;

    /**
     * First array index of the view; list index i maps to array index start + i.
     */
    public final int start;
}
