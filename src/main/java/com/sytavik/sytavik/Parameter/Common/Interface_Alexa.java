/*
 * Exposes group address, DPT type and subtype, appliance ID, direction and Alexa name.
 */
package com.sytavik.sytavik.Parameter.Common;

public interface Interface_Alexa {

    public int getGroupAdress();

    public int getDPT_Type();

    public int getDPT_SubType();

    public String getApplianceId();

    public boolean getDirection();

    public String getAlexaName();

}
