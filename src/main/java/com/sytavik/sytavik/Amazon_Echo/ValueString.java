/*
 * Wraps a String that the no-argument constructor leaves null and the other sets directly.
 */
package com.sytavik.sytavik.Amazon_Echo;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ValueString {
    public String value;

    public ValueString(){        //Konstruktor für Firebase
    }

    public ValueString(String val_){
        value = val_;
    }
}
