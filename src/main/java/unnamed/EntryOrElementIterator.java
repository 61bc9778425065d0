/*
 * Wraps an iterator and maps each element to a value: mode 0 reads Map.Entry.getValue, any other
 * mode reads ValueEntry.value, so elements must match the mode.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryOrElementIterator extends TransformingIterator {

    public final int mode;

    public EntryOrElementIterator(Iterator it, int i) {
        super(it);
        this.mode = i;
    }

    @Override // unnamed.TransformingIterator
    public final Object transform(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Map.Entry) obj).getValue();
            default:
                return ((ValueEntry) obj).value();
        }
    }
}
