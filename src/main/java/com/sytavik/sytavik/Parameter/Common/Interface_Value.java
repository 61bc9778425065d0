package com.sytavik.sytavik.Parameter.Common;

/**
 * The value is set and read as a String.
 */
public interface Interface_Value {

    void set_Value(String Wert);
    String get_Value();
}
