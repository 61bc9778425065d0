/*
 * Serves one integer held in a static field, shared by every instance. Reads wrap it in a
 * one-element array with the fixed description; writes store element 0 of an int array and reply
 * with the byte 0.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_056_PID_MAX_APDULENGTH implements Property_Common {
    final int maxNumber =1;
    static Integer value= 55;
    Integer[] objectValue = new  Integer[maxNumber];
    Property_Description propertyDescription = new Property_Description(56, 4, 1, 1, 3, 3,true, true);


    @Override
    public int getPropertyActCount() {
        return 1; // maximum APDU-Length Actual :one field
    }

    @Override
    public Property_Value getPropertyValue(int start_index,int  Anzahl_Elemente) {
        objectValue[0]=value;
        return new Property_Value(propertyDescription,objectValue);
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }


    @Override
    public byte[] setPropertyValue(int start_index, int  Anzahl_Elemente, Object nwVal) {
        // nwVal must be a non-empty int[], or the cast or the index throws.
        value = ((int[])nwVal)[0];
        return (new byte[]{0});    // positive Rückmeldung über Aktion

    }


}
