/*
 * Wraps a Double; the no-argument constructor sets 0.0, and the other stores the given value, null
 * included.
 */
package com.sytavik.sytavik.Amazon_Echo;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ValueFloat {
    public Double value;

    public ValueFloat(){
        value = 0.0;
    }

    public ValueFloat(Double val_){
        value = val_;
    }
}
