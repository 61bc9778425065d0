/*
 * Exposes a fixed table reference, given at construction, as a read-only four-byte property, most
 * significant byte first.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_007_PID_TABLE_REFERENCE implements Property_Common {

    Property_Description propertyDescription =new Property_Description(7,9, //PX_TH_PID_TABLE_REFERENCE
            1, 1,//mit der TH eins eindeutig beschrieben
            3, 0,
            false, true);

    private long tableRefference;
    /**
     * The int widens to long with its sign, but only the low 32 bits are sent, so a negative int
     * reads back as its two's-complement bytes.
     */
    public Property_007_PID_TABLE_REFERENCE(int tableref)
    {
        tableRefference=tableref;
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {
        // Big-endian split: for example, 0x00012345 gives 00 01 23 45. Start and count are
        // ignored.
        byte[][] objectValue = new byte[1][4];

        objectValue[0][0]= (byte) ((tableRefference>>24) & 0xffL);
        objectValue[0][1]= (byte) ((tableRefference>>16) & 0xffL);
        objectValue[0][2]= (byte) ((tableRefference>>8) & 0xffL);
        objectValue[0][3]= (byte) (tableRefference  & 0xffL);

        return new Property_Value(propertyDescription, objectValue);
    }

    @Override
    public Property_Description getProperyDescription() {
        return propertyDescription;
    }

    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
        // Writes are refused by returning null.
        return null;
    }
}
