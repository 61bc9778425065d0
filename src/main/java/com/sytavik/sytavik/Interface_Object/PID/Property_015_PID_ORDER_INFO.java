/*
 * Reports a fixed ten-byte order info value, nine zero bytes followed by 1, and refuses writes.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_015_PID_ORDER_INFO implements Property_Common {

    Property_Description propertyDescription =new Property_Description(15,26, //PX_TH_PID_ORDER_INFO
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 3,
            false, true);

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {

        byte[][] byteObject= new byte[1][];
        // Built anew on each read, so callers can change the returned bytes without affecting
        // later reads. Start and count are ignored.
        byte[]ObjArray=new byte[10];
        ObjArray[0]=0;
        ObjArray[1]=0;
        ObjArray[2]=0;
        ObjArray[3]=0;
        ObjArray[4]=0;
        ObjArray[5]=0;
        ObjArray[6]=0;
        ObjArray[7]=0;
        ObjArray[8]=0;
        ObjArray[9]=1;

        byteObject[0]=ObjArray;

        return new Property_Value(propertyDescription, byteObject);
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    /**
     * Writes do nothing and return null.
     */
    @Override
    public byte[] setPropertyValue(int start, int count, Object value) {
        return null;
    }
}
