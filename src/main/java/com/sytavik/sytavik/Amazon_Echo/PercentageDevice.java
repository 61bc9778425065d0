/*
 * Device record offering on/off and percentage commands; the current percentage sits in a
 * ValueFloat wrapper, null until assigned, and Firebase skips unknown properties.
 */
package com.sytavik.sytavik.Amazon_Echo;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Arrays;
import java.util.List;

@IgnoreExtraProperties
public class PercentageDevice extends AlexaDevice {
    public List<String> actions = Arrays.asList("turnOn", "turnOff", "decrementPercentage", "incrementPercentage", "setPercentage");
    public ValueFloat percentageState;
}
