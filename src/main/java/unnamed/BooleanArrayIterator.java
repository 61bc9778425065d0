/*
 * Walks a boolean array from index 0 upward, returning one element per nextBoolean call and
 * throwing NoSuchElementException once the end is passed.
 */
package unnamed;

public final class BooleanArrayIterator extends AbstractBooleanIterator {
    public final boolean[] array;
    public int index;


    public BooleanArrayIterator(boolean[] array) {
        this.array = array;

    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public boolean nextBoolean() {
        if (index >= array.length) {
            throw new java.util.NoSuchElementException();
        }
        return array[index++];
    }
}
