/*
 * Integer codes for the data types a property can declare, passed as the second argument when a
 * Property_Description is built (PDT_UNSIGNED_INT for the object type property, PDT_CONTROL for
 * load state control). Codes 0 to 36 run without gaps, 37 to 46 and 55 to 59 are not defined, and
 * the list ends with 47 declared after 63, so declaration order does not follow numeric order. As
 * compile-time constants, the values are copied into the classes that use them.
 */
package com.sytavik.sytavik.Interface_Object.Constants;

public class Property_Datatypes_Identifiers {
    public final static int PDT_CONTROL                 = 0;
    public final static int PDT_CHAR                    = 1;
    public final static int PDT_UNSIGNED_CHAR           = 2;
    public final static int PDT_INT                     = 3;
    public final static int PDT_UNSIGNED_INT            = 4;
    public final static int PDT_KNX_FLOAT               = 5;
    public final static int PDT_DATE                    = 6;
    public final static int PDT_TIME                    = 7;
    public final static int PDT_LONG                    = 8;
    public final static int PDT_UNSIGNED_LONG           = 9;
    public final static int PDT_FLOAT                   = 10;
    public final static int PDT_DOUBLE                  = 11;
    public final static int PDT_CHAR_BLOCK              = 12;
    public final static int PDT_POLL_GROUP_SETTINGS     = 13;
    public final static int PDT_SHORT_CHAR_BLOCK        = 14;
    public final static int PDT_DATE_TIME               = 15;
    public final static int PDT_VARIABLE_LENGTH         = 16;
    /**
     * The twenty generic types take 17 to 36, so each number suffix equals the value minus 16; for
     * example PDT_GENERIC_05 is 21.
     */
    public final static int PDT_GENERIC_01              = 17;
    public final static int PDT_GENERIC_02              = 18;
    public final static int PDT_GENERIC_03              = 19;
    public final static int PDT_GENERIC_04              = 20;
    public final static int PDT_GENERIC_05              = 21;
    public final static int PDT_GENERIC_06              = 22;
    public final static int PDT_GENERIC_07              = 23;
    public final static int PDT_GENERIC_08              = 24;
    public final static int PDT_GENERIC_09              = 25;
    public final static int PDT_GENERIC_10              = 26;
    public final static int PDT_GENERIC_11              = 27;
    public final static int PDT_GENERIC_12              = 28;
    public final static int PDT_GENERIC_13              = 29;
    public final static int PDT_GENERIC_14              = 30;
    public final static int PDT_GENERIC_15              = 31;
    public final static int PDT_GENERIC_16              = 32;
    public final static int PDT_GENERIC_17              = 33;
    public final static int PDT_GENERIC_18              = 34;
    public final static int PDT_GENERIC_19              = 35;
    public final static int PDT_GENERIC_20              = 36;
    public final static int PDT_VERSION                 = 48;

    public final static int PDT_ALARM_INFO              = 49;
    public final static int PDT_BINARY_INFORMATION      = 50;
    public final static int PDT_BITSET8                 = 51;
    public final static int PDT_BITSET16                = 52;
    public final static int PDT_ENUM8                   = 53;
    public final static int PDT_SCALING                 = 54;
    public final static int PDT_NE_VL                   = 60;
    public final static int PDT_NE_FL                   = 61;
    public final static int PDT_FUNCTION                = 62;
    public final static int PDT_ESCAPE                  = 63;
    /**
     * Numerically this code falls just below PDT_VERSION at 48, so anything that walks these types
     * by value has to sort them rather than follow the order of declaration.
     */
    public final static int PDT_UTF                     = 47;
}
