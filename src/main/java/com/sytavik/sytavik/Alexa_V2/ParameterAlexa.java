/*
 * Holds the collected Alexa devices and converts the whole object to and from JSON with Gson,
 * whose field names become the JSON keys.
 */
package com.sytavik.sytavik.Alexa_V2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Locale;

public class ParameterAlexa {
    ArrayList<Device> devices = new ArrayList<>();
    public static class Device{
        public Device(int id, int type, int subType, boolean direction, String name, String group, String trade) {
            this.id = id;
            this.name = name;
            this.group = group;
            this.trade = trade;
            this.type = type;
            this.subType = subType;
            this.direction = direction;
        }
        int id;
        String name;
        String group;
        String trade;
        /**
         * Builds an ID from the name hash and the group hash as eight hex digits each, then type,
         * subType padded to three digits, and 1 or 0 for direction. For example, type 1, subType 1
         * and direction true end in ":1.001:1". Gson writes fields only, so this ID is not part of
         * the JSON.
         */
        public String getApplianceId(){
            return String.format(Locale.ROOT, "%08X:%08X:%d.%03d:%d",
                    name.hashCode(), group.hashCode(), type, subType,direction?1:0);
        }
        int type;
        int subType;
        boolean direction;
    }

    //Json
    public static ParameterAlexa fromJson(String JsonString){
        Gson gson = new Gson();
        return gson.fromJson(JsonString, ParameterAlexa.class);
    }
    public String toJson(){
        //Json String erstellen
        return new GsonBuilder().create().toJson(this);
    }
}
