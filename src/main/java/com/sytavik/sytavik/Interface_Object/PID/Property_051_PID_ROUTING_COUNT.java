/*
 * Keeps a routing count that starts at 96 and is read and written as one unsigned byte.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_051_PID_ROUTING_COUNT implements Property_Common {


    Property_Description propertyDescription =new Property_Description(51,2, //PX_TH_PID_ROUTING_COUNT
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 3,
            true, true);

    private int routingCount=96;

    public Property_051_PID_ROUTING_COUNT()
    {
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
            byte[][] objectValue = new byte[1][1];
            objectValue[0][0]=(byte) (routingCount);
            return new Property_Value(propertyDescription, objectValue);
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
            // Only the first byte of the byte[][] is used, masked to 0..255, so byte -1 becomes
            // 255. Start and count are ignored, and the stored value is echoed back.
            routingCount= (0x00FF&(((byte[][])value)[0][0]));
        return  new  byte[]{(byte)routingCount};
    }
}
