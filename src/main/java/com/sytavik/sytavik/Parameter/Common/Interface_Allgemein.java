/*
 * Implementers expose their shared UI_Element_Allgemein, take a style number, and clone
 * themselves.
 */
package com.sytavik.sytavik.Parameter.Common;

public interface Interface_Allgemein extends Cloneable{
    UI_Element_Allgemein get_Allgemein();
    void setStyle(int number);
    Object clone() throws CloneNotSupportedException ;
}
