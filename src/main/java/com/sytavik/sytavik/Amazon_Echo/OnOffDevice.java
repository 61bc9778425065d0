/*
 * Device record whose actions list offers turnOn, turnOff and setLockState; Firebase ignores
 * unknown stored properties when reading it.
 */
package com.sytavik.sytavik.Amazon_Echo;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Arrays;
import java.util.List;

@IgnoreExtraProperties
public class OnOffDevice extends AlexaDevice {
    public List<String> actions = Arrays.asList("turnOn", "turnOff", "setLockState");
}
