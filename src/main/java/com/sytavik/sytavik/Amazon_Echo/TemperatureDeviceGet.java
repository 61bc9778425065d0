/*
 * Read-only temperature device: its only listed action is getTemperatureReading, and the reading
 * is held in a ValueFloat that starts null.
 */
package com.sytavik.sytavik.Amazon_Echo;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Arrays;
import java.util.List;

@IgnoreExtraProperties
public class TemperatureDeviceGet extends AlexaDevice {
    public List<String> actions = Arrays.asList("getTemperatureReading");
    public ValueFloat actualTemperature;
}
