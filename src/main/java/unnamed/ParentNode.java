/*
 * Node that also keeps the parent node given at construction and returns it from parent().
 */
package unnamed;

public final class ParentNode extends Node {
    public final Node parent;

    public ParentNode(Object value, int size, Node parent) {
        super(value, size);
        this.parent = parent;
    }

    @Override public final NodeEntry parent() {
        return parent;
    }
}
