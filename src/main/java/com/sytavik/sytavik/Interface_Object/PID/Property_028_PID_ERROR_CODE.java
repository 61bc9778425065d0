/*
 * Exposes an error code byte array given at construction as a single read-only element, and
 * defines error code numbers 0 to 18 as public constants.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_028_PID_ERROR_CODE implements Property_Common {

    /**
     * Held by reference, so later changes to the caller's array show up in reads.
     */
    byte[]errror;


    Property_Description propertyDescription =new Property_Description(28,53, //PX_TH_PID_ERROR_CODE
                                                                            1, 1,//mit der TH eins eindeutig beschrieben
                                                                            3, 0,
                                                                            false, true);

    public Property_028_PID_ERROR_CODE(byte[]errorcode)
    {
        this.errror=errorcode;
    }

    @Override
    public int getPropertyActCount() {
        return 1;
    }

    @Override
    public Property_Value getPropertyValue(int start, int count) {

        // Any request other than start 1 with count 1 gets null.
        if((start==1)&&(count==1)){

            byte[][] objectValue = new byte[1][];
            objectValue[0]= errror;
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
     * Writes are refused by returning null, so the error code can only change through the array
     * passed to the constructor.
     */
    @Override
    public  byte[]  setPropertyValue(int start, int count, Object value) {
        return null;
    }



    /**
     * Codes run contiguously from 0 (no fault) to 18 (group object type too long). Nothing in this
     * class writes them into errror.
     */
    public static final  int No_fault=0;
    public static final int General_device_fault=1;
    public static final int Communication=2;
    public static final int ConfigurationPID_028=3;
    public static final int Hardware=4;
    public static final int Software=5;
    public static final int Insufficient_non_volatile_memory=6;
    public static final int Insufficient_volatile_memory=7;
    public static final int Memory_allocation_command_with_size_0=8;
    public static final int CRC_error=9;
    public static final int Watchdog_reset_detected=10;
    public static final int Invalid_opcode_detected=11;
    public static final int General_protection_fault=12;
    public static final int Maximal_table_length_exceeded=13;
    public static final int Undefined_load_command_received=14;
    public static final int Group_Address_Table_is_not_sorted=15;
    public static final int Invalid_connection_number_TSAP=16;
    public static final int Invalid_Group_Object_number_ASAP=17;
    public static final int Group_Object_Type_exceeds_PID_MAX_APDU_LENGTH_2=18;



}
