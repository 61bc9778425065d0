/*
 * Holds a program version byte array supplied at construction and exposes it as one element; a
 * write replaces the array.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_013_PID_PROGRAM_VERSION implements Property_Common {

    Property_Description propertyDescription =new Property_Description(13,21,
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 3,
            true, true);
    byte[]programmID ;

    public Property_013_PID_PROGRAM_VERSION(byte[]programmID )
    {
        this.programmID=programmID;
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
        byte[][] byteObject= new byte[1][];
        // The stored array is handed out directly, so a caller that changes it also changes the
        // property.
        byteObject[0]=programmID;
        return new Property_Value(propertyDescription, byteObject);
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
        // A write is taken when start is 1 or count is 1. value must be a byte[][] whose first row
        // becomes the new version, and that same row is returned.
        if((start==1)||(count==1)){

            programmID= ((byte[][])value)[0];
            return   programmID;
        }else{
            return null;
        }
    }
}
