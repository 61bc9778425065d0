/*
 * Pairs a primitive double value with the appliance id it belongs to.
 */
package com.sytavik.sytavik.Amazon_Echo;

public class ValueMsg {

    public double value;
    public String applianceId;


    public ValueMsg(double value, String applianceId) {
        this.value = value;
        this.applianceId = applianceId;
    }

}
