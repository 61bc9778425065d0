/*
 * Keeps one device-control byte that can be read and written; isVerfymode reports whether bit 2 of
 * it is set.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_014_PID_DEVICE_CONTROL implements Property_Common {

    Property_Description propertyDescription =new Property_Description(14,17, //PX_TH_PID_DEVICE_CONTROL
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 3,
            true, false);

    final int maxNumber =1;
    /**
     * Starts as one zero byte, so verify mode is off until a write sets it.
     */
    byte[][] objectValue = new byte[maxNumber][1];
    public Property_014_PID_DEVICE_CONTROL()
    {
    }

    @Override
    public int getPropertyActCount() {
        return maxNumber;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
           Property_Value pValue =  new Property_Value(propertyDescription, objectValue);
           return pValue;
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    public boolean isVerfymode()
    {
        // Bit 0b100 (value 4) is the flag: a byte of 4 gives true, 3 gives false.
        return (objectValue[0][0] & 0b100)!=0;
    }


    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
        // The caller's byte[][] replaces the held array itself. The unsigned check below turns,
        // for example, 0xFF (255) into 0 inside that caller's array.
        objectValue= ((byte[][])value);

        // values above 4 are reset to 0
        if((0x00FF&objectValue[0][0])>4)objectValue[0][0]=0;


        return objectValue[0];
    }
}
