/*
 * Forwards the JSON export and the device check to the shared static Data_collector, which must be
 * assigned before either call.
 */
package com.sytavik.sytavik.Alexa_V2;

public class Alexa_Main_V2 {

    public String getParameterJSON() {
        return data_collector.getParameterJSON();
    }

    public boolean hasDivices() {
        return data_collector.hasDivices();
    }

    public static Data_collector data_collector;

}
