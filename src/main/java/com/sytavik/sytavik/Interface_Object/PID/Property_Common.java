/*
 * Contract for property classes: a description, an element count, and reads and writes addressed
 * by start index and count.
 */
package com.sytavik.sytavik.Interface_Object.PID;

public interface Property_Common {
    byte[] setPropertyValue(int start_index,int Anzahl_Elemente, Object newValue);

    Property_Description getProperyDescription();


    Property_Value getPropertyValue(int Start_index,int Anzahl_Elemente);

    int getPropertyActCount();
}
