package com.sytavik.sytavik.Parameter.Common;

/**
 * Value is passed as a String; the implementations shown return null until set_Value is called.
 */
public interface Interface_Value {

    void set_Value(String Wert);
    String get_Value();
}
