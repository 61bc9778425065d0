/*
 * Plain holder of a property's metadata in public mutable fields, filled once by the constructor.
 * The six leading parameters are all int, so argument order matters: Property_056 passes 56, 4, 1,
 * 1, 3, 3 as pid, datatype, current count, maximum count, read rights and write rights.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public class Property_Description {
    public int pid;
    public int propertyDatatyp;
    public int currentNumber;
    public int maxNumber;
    public int readRights;
    public int wirteRights;
    public boolean wirteAllowed;
    public boolean returnWriteStandart;

    public Property_Description(int pid, int propertyDatatyp,  int currentNumber, int maxNumber, int readRights, int wirteRights, boolean wirteAllowed, boolean returnWriteStandart) {
        this.pid = pid;
        this.propertyDatatyp = propertyDatatyp;
        this.currentNumber = currentNumber;
        this.maxNumber = maxNumber;
        this.readRights = readRights;
        this.wirteRights = wirteRights;
        this.wirteAllowed = wirteAllowed;
        this.returnWriteStandart=returnWriteStandart;
    }

}
