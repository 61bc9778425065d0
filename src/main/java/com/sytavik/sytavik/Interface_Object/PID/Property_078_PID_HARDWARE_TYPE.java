/*
 * Exposes a fixed six-byte read-only value. Every read builds a fresh single-row byte array with
 * the same constant bytes and ignores the start index and count; writes return null without
 * storing anything.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_078_PID_HARDWARE_TYPE implements Property_Common {
    Property_Description propertyDescription = new Property_Description(78, 22, 1, 1, 3, 3,false, true);


    @Override
    public int getPropertyActCount() {
        return 1;  // : one value
    }

    @Override
    public Property_Value getPropertyValue(int start_index,int Anzahl_Elemente) {
        return new Property_Value(propertyDescription, new byte[][]{{0x00, 0x02, (byte) 0xFF, (byte) 0xAC, 0x12, 0x10}});
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    @Override
    public byte[] setPropertyValue(int start_index,int Anzahl_Elemente, Object nwVal) {
        return null;
    }


}
