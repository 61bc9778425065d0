/*
 * Read-only property that reports which kind of interface object it belongs to: the constructor
 * stores the given type code as the single element, and every read returns it with a description
 * whose first argument is 1, the value of PID_OBJECT_TYPE, and whose data type is unsigned int.
 */
package com.sytavik.sytavik.Interface_Object.PID;

import com.sytavik.sytavik.Interface_Object.Constants.Property_Datatypes_Identifiers;

public class Property_001_PID_OBJECT_TYPE implements Property_Common
{
    Integer[]                   objectValue;
    Property_Description        propertyDescription;

    final int                   maxNumber   = 1;

    /* Konstruktor */
    public Property_001_PID_OBJECT_TYPE(int obType)
    {
        objectValue     = new Integer[1];

        propertyDescription = new Property_Description(1 , Property_Datatypes_Identifiers.PDT_UNSIGNED_INT , 1 ,
                                maxNumber,3,0, false, true);
        objectValue[0] = (Integer) obType;
    }

    /*  Methoden  */
    @Override
    public Property_Description getProperyDescription()
    {
        return propertyDescription;
    }

    @Override
    public int getPropertyActCount()
    {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count)
    {
        // start and count are ignored, so any range returns the same one-element array.
        return new Property_Value(propertyDescription, objectValue);
    }

    @Override
    public byte[] setPropertyValue(int start, int count, Object value)
    {
        // Writes are not applied: objectValue stays as built and null is returned.
        return null;
    }
}
