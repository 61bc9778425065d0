/*
 * Holds the fields shared by every Alexa device record: identity, names, status, reachability
 * (default true) and a call counter starting at 0.
 */
package com.sytavik.sytavik.Amazon_Echo;

public abstract class AlexaDevice {
    public String version = "v1";
    public String applianceId;
    public String friendlyName;
    public String friendlyDescription;
    public boolean status;
    public boolean isReachable = true;
    public String manufacturerName = "sytaVik";
    public String modelName = "--";
    public long counterCall = 0;
}
