/*
 * Exposes an MCB table byte array supplied at construction as a single read-only element.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_027_PID_MCB_TABLE implements Property_Common {

    Property_Description propertyDescription =new Property_Description(27,24, //PX_TH_PID_MCB_TABLE
                        1, 1,//mit der TH eins eindeutig beschrieben
                        3, 3,
                        false, true);

     byte[]mcb ;

    public Property_027_PID_MCB_TABLE(byte[]mcb )
    {
        this.mcb=mcb;
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
           // Only start 1 with count 1 is served, and other requests get null. The array is
           // returned as stored, without copying.
           if((start==1)&&(count==1)){
            byte[][] objectValue = new byte[1][];
            objectValue[0]=mcb;
            return new Property_Value(propertyDescription, objectValue);
        }else{
            return null;
        }
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    /**
     * Writes are refused by returning null.
     */
    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
        return null;
    }
}
