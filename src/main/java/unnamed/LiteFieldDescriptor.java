/*
 * Describes one field by its number, its field type and its repeated and packed flags, all fixed
 * at construction. Descriptors are ordered by field number, and the Java type comes from the field
 * type. hasField only accepts MessageLite instances, and setField never succeeds.
 */
package unnamed;

public final class LiteFieldDescriptor implements FieldDescriptor
  {
    public final int number;
    public final FieldType fieldType;
    public final boolean isRepeated;
    public final boolean isPacked;
    
    @Override
    public int compareTo(final Object other) {
        final LiteFieldDescriptor liteFieldDescriptor = (LiteFieldDescriptor)other;
        // A negative result means this field number is smaller; for example, numbers 3 and 7 give
        // -4.
        return this.number - liteFieldDescriptor.number;
    }
    
    @Override
    public int getNumber() {
        return this.number;
    }
    
    @Override
    public FieldType getOptions() {
        return this.fieldType;
    }
    
    @Override
    public JavaType getContainingType() {
        return this.fieldType.getJavaType();
    }
    
    @Override
    public boolean isRepeated() {
        return this.isRepeated;
    }
    
    @Override
    public boolean isPacked() {
    	return this.isPacked;
    }
    
    @Override
    public boolean hasField(final Object o) {
        return o instanceof MessageLite;
    }
    
    @Override
    public void setField(final Object o1, final Object o2) {
    	// Null-checks the second argument, then always rejects the call.
    	if (o1 == null) {
    		o2.getClass();
    		throw new ClassCastException();
    	}
    	throw new ClassCastException();
    }
    
    /**
     * The schema context argument is not stored or used.
     */
    public LiteFieldDescriptor(final SchemaContext schemaContext, final int number, final FieldType fieldType, final boolean flag, final boolean isPacked) {
        this.number = number;
        this.fieldType = fieldType;
        this.isRepeated = flag;
        this.isPacked = isPacked;
    }
}
