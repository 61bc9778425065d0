/*
 * Temperature device offering target adjustment and reading actions; the target is a ValueFloat,
 * null until set, and the mode starts as a ValueString holding "AUTO".
 */
package com.sytavik.sytavik.Amazon_Echo;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Arrays;
import java.util.List;

@IgnoreExtraProperties
public class TemperatureDeviceSet extends AlexaDevice {
    public List<String> actions = Arrays.asList("decrementTargetTemperature", "incrementTargetTemperature", "setTargetTemperature", "getTemperatureReading", "getTargetTemperature");
    public ValueFloat targetTemperature;
    public ValueString temperatureMode = new ValueString("AUTO");
}
