/*
 * Integer identifiers for interface object properties, grouped under headings by area such as
 * common, media specific, interface program and device descriptor. Common identifiers fill 0x01 to
 * 0x1D without gaps, 0x1E to 0x32 are unused, and 0x33 to 0x56 are each used exactly once but not
 * declared in numeric order. Property classes pass one of these values as the first argument of
 * their Property_Description, as the load state property does with PID_LOAD_STATE_CONTROL, while
 * the object type property passes the literal 1, equal to PID_OBJECT_TYPE.
 */
package com.sytavik.sytavik.Interface_Object.Constants;

public class Property_Identifier {

    /* Property - Identifier  common */
    public final static int    PID_OBJECT_TYPE                             = 0x01;
    public final static int    PID_OBJECT_NAME                             = 0x02;
    public final static int    PID_SEMAPHOR                                = 0x03;
    public final static int    PID_GROUP_OBJECT_REFERENCE                  = 0x04;
    /**
     * Value 5 identifies the load state control property; Property_005_PID_LOAD_STATE puts it into
     * its description, and the number in that class name matches it.
     */
    public final static int    PID_LOAD_STATE_CONTROL                      = 0x05;
    public final static int    PID_RUN_STATE_CONTROL                       = 0x06;
    public final static int    PID_TABLE_REFERENCE                         = 0x07;
    public final static int    PID_SERVICE_CONTROL                         = 0x08;
    public final static int    PID_FIRMWARE_REVISION                       = 0x09;
    public final static int    PID_SERVICES_SUPPORTED                      = 0x0A;
    public final static int    PID_SERIAL_NUMBER                           = 0x0B;
    public final static int    PID_MANUFACTURER_ID                         = 0x0C;
    public final static int    PID_PROGRAM_VERSION                         = 0x0D;
    public final static int    PID_DEVICE_CONTROL                          = 0x0E;
    public final static int    PID_ORDER_INFO                              = 0x0F;
    public final static int    PID_PEI_TYPE                                = 0x10;
    public final static int    PID_PORT_CONFIGURATION                      = 0x11;
    public final static int    PID_POLL_GROUP_SETTINGS                     = 0x12;
    public final static int    PID_MANUFACTURER_DATA                       = 0x13;
    public final static int    PID_ENABLE                                  = 0x14;
    public final static int    PID_DESCRIPTION                             = 0x15;
    public final static int    PID_FILE                                    = 0x16;
    public final static int    PID_TABLE                                   = 0x17;
    public final static int    PID_ENROL                                   = 0x18;
    public final static int    PID_VERSION                                 = 0x19;
    public final static int    PID_GROUP_OBJECT_LINK                       = 0x1A;
    public final static int    PID_MCB_TABLE                               = 0x1B;
    public final static int    PID_ERROR_CODE                              = 0x1C;
    public final static int    PID_OBJECT_INDEX                            = 0x1D;

    /**
     * This block opens the second range at 0x33 and runs without gaps to 0x3A; 0x3B to 0x3D are
     * declared near the end of the class.
     */
    public final static int    PID_ROUTING_COUNT                           = 0x33;
    public final static int    PID_MAX_RETRY_COUNT                         = 0x34;
    public final static int    PID_ERROR_FLAGS                             = 0x35;
    public final static int    PID_PROGMODE                                = 0x36;
    public final static int    PID_PRODUCT_ID                              = 0x37;
    public final static int    PID_MAX_APDULENGTH                          = 0x38;
    public final static int    PID_SUBNET_ADDR                             = 0x39;
    public final static int    PID_DEVICE_ADDR                             = 0x3A;


    /**
     * Within this group the values 0x3E to 0x42 are listed out of order, as 0x40, 0x3F, 0x3E,
     * 0x42, 0x41, while 0x43 to 0x48 follow in order.
     */
    public final static int    PID_APPLICATION                             = 0x40;
    public final static int    PID_OBJECTLINK                              = 0x3F;
    public final static int    PID_OBJECT_VALUE                            = 0x3E;
    public final static int    PID_OBJECTADDRESS                           = 0x42;
    public final static int    PID_PARAMETER                               = 0x41;
    public final static int    PID_PSU_TYPE                                = 0x43;
    public final static int    PID_PSU_STATUS                              = 0x44;
    public final static int    PID_PSU_ENABLE                              = 0x45;
    public final static int    PID_DOMAIN_ADDRESS                          = 0x46;
    public final static int    PID_IO_LIST                                 = 0x47;
    public final static int    PID_MGT_DESCRIPTOR_01                       = 0x48;

    /* Property - Identifier  media specific PL110*/
    public final static int    PID_PL110_PARAM                             = 0x49;

    /* Property - Identifier  media specific RF */
    public final static int    PID_RF_REPEAT_COUNTER                       = 0x4A;

    /* Property - Identifier  interface program */
    public final static int    PID_RECEIVE_BLOCK_TABLE                      = 0x4B;
    /**
     * Together with its neighbours this gives 0x4B to 0x4D in order; further down, 0x4E (hardware
     * type) and 0x51 (Bibatmaster address) are declared after higher values, and both rate limit
     * identifiers, 0x55 and 0x56, share one heading.
     */
    public final static int    PID_RANDOM_PAUSE_TABLE                       = 0x4C;
    public final static int    PID_RECEIVE_BLOCK_NR                         = 0x4D;

    /*  Property - Identifier  retransmitter number */
    public final static int    PID_RETRANSMITTER_NUMBER                    = 0x4F;
    /*  Property - Identifier  retransmitter info table  */
    public final static int    PID_SERIAL_NR_TABLE                         = 0x50;
    /*  Property - Identifier  RF-domain address */
    public final static int    PID_RF_DOMAIN_ADDRESS                       = 0x52;
    /*  Property - Identifier  Bibatmaster address */
    public final static int    PID_BIBATMASTER_ADDRESS                     = 0x51;

    /*  Property - Identifier  Hardware Type */
    public final static int    PID_HARDWARE_TYPE                           = 0x4E;

    /*  Property - Identifier  Device Descriptor */
    public final static int    PID_DEVICE_DESCRIPTOR                       = 0x53;

    /* Property - Identifier  Metering Filter Table */
    public final static int    PID_METERING_FILTER_TABLE                   = 0x54;

    /* Property - Identifier  Group Telegram Rate Limit */
    public final static int    PID_GROUP_TELEGR_RATE_LIMIT_TIME_BASE       = 0x55;

    /* Property - Identifier  Group Telegram Rate Limit */
    public final static int    PID_GROUP_TELEGR_RATE_LIMIT_NO_OF_TELEGR    = 0x56;

    /**
     * These two and PID_PB_CONFIG below fill 0x3B to 0x3D, closing the gap between PID_DEVICE_ADDR
     * at 0x3A and PID_OBJECT_VALUE at 0x3E.
     */
    public final static int    PID_ADDR_REPORT                             = 0x3C;
    public final static int    PID_ADDR_CHECK                              = 0x3D;

    public final static int    PID_PB_CONFIG                               = 0x3B;



}
