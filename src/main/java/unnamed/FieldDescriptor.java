/*
 * Comparable descriptor giving a field's number, containing type, options and flags, with presence
 * checks and setting on an object.
 */
package unnamed;

public interface FieldDescriptor extends Comparable {
    int getNumber();

    MessageType getContainingType();

    boolean isPacked();
    FieldOptions getOptions();

    boolean isRepeated();

    boolean hasField(Object extendable);

    void setField(Object extendable, Object value);
}
