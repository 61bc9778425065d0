/*
 * Pairs a property description with an untyped value; the classes here pass either an Integer[] or
 * a byte[][].
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_Value {
    public Property_Description propertydescription;
    public Object value;

    public Property_Value(Property_Description propertydescription, Object value) {
        this.propertydescription = propertydescription;
        this.value = value;
    }

}
