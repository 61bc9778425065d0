/*
 * Holds the list of devices handed over for Alexa and turns it into JSON with Gson and back again;
 * each nested Device keeps an id, name, group, trade, type, subtype and direction flag.
 */
package com.sytavik.sytavik.Alexa;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Die Paramter die übertagen werden sollen
 * Paramter that should be transferred
 */
public class ParameterAlexa {
    /**
     * Gson writes this list as the "devices" array of the JSON object.
     */
    ArrayList<Device> devices = new ArrayList<Device>();

    String toJson()
    {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        return gson.toJson(this);
    }

    static ParameterAlexa fromJson(String json)
    {
        return new Gson().fromJson(json,ParameterAlexa.class);
    }


    /**
     * Die Device des Gerätes
     * The device of the device
     */
    public static class Device {
        int id;
        String name;
        String group;
        String trade;
        int type;
        int subType;
        boolean direction;

        Device(int id, int type, int subType, boolean direction, String name, String group, String trade){
            this.id = id;
            this.name = name;
            this.group = group;
            this.trade = trade;
            this.type = type;
            this.subType = subType;
            this.direction = direction;
        }

        String getApplianceId()
        {
            // Name and group hash codes print as eight hex digits, with negative ones in two's
            // complement (-1 gives FFFFFFFF); type 1, subType 1001 and direction true give
            // "…:1.1001:1", since %03d only pads to three digits.
            return String.format(Locale.ROOT, "%08X:%08X:%d.%03d:%d",
                    name.hashCode(),
                    group.hashCode(),
                    type,
                    subType,
                    direction?1:0);
        }
    }
}
