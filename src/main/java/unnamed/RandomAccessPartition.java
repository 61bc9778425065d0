/*
 * AbstractPartitionedList variant that adds the RandomAccess marker, passing size and list
 * straight to the superclass.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessPartition
extends AbstractPartitionedList
implements RandomAccess {
    public RandomAccessPartition(int size, List list) {
        super(size, list);
    }
}
