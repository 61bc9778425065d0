/*
 * Supplies iterators over a ViewGroup's children. Kind 0 uses ViewGroupIterators directly; any
 * other kind wraps the children sequence's iterator in a TransformingIterator driven by
 * ViewChildrenConverter.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewChildrenIterable implements IteratorSource {
    public final int kind;
    public final ViewGroup group;


    public ViewChildrenIterable(ViewGroup group, int kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0: return ViewGroupIterators.iterator(group);
            default: return new TransformingIterator(ViewGroupIterators.getChildren(group).iterator(), ViewChildrenConverter.INSTANCE);
        }
    }
}
