/*
 * List that forwards its operations to a wrapped delegate list, with list iteration taken straight
 * from the delegate.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class SerializableListView extends ForwardingListBase {
    private static final long serialVersionUID = 0;

    public SerializableListView(List delegate) {
        super(delegate);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return ((List) this.delegate).listIterator(index);
    }
}
