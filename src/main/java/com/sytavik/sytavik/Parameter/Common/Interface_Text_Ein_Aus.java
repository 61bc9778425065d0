/*
 * Supplies the Ein and Aus texts and a readable, writable int binary value.
 */
package com.sytavik.sytavik.Parameter.Common;

public interface Interface_Text_Ein_Aus {

    public String get_Text_Ein();
    public String get_Text_Aus();
    public int get_Value_bin();
    public void set_Value_bin(int Value_bin);

}
