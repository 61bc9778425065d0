/*
 * Integer codes that number the kinds of interface object, running without gaps from 0 to 13 with
 * the device object at 0. The values are compile-time constants, so each class that uses one holds
 * a copy of it and must be recompiled when a value changes.
 */
package com.sytavik.sytavik.Interface_Object.Constants;

public class Interface_Object_Type_Identifier {
    /*
*******************************************************************************
*                         GLOBALE DEFINITIONEN
*******************************************************************************
*/
    /* Device */
    public final static int    OTI_Device_Object                       = 0;
    public final static int    OTI_Addresstable_Object                 = 1;
    public final static int    OTI_Associationtable_Object             = 2;
    public final static int    OTI_Applicationprogram_Object           = 3;
    public final static int    OTI_Interfaceprogram_Object             = 4;
    public final static int    OTI_KNX_Object_Associationtable_Object  = 5;
    public final static int    OTI_Router_Object                       = 6;
    public final static int    OTI_LTE_Address_Routing_Table_Object    = 7;
    public final static int    OTI_cEMI_Server_Object                  = 8;
    public final static int    OTI_Group_Object_Table_Object           = 9;
    public final static int    OTI_Polling_Master                      = 10;
    public final static int    OTI_KNXnet_IP_Parameter_Object          = 11;
    /**
     * Value 12 is held by this reserved entry, so the file server object takes 13 and the sequence
     * has no hole.
     */
    public final static int    OTI_Reserved                            = 12;
    public final static int    OTI_File_Server_Object                  = 13;
}
