/*
 * Holds the whole web-server page configuration as one object: a general settings block, a list of
 * page parameters, and one list per kind of web element. toJson turns it into JSON text with Gson,
 * and fromJson rebuilds it from such text, so the field names become the JSON keys. Each list
 * starts empty, so a new instance serializes to empty arrays, while lWEB_Parameter_Allgemein stays
 * null until assigned.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class Parameter_WEB_Wert {
    /**
     * Left null by the constructor. Gson's default settings leave null fields out, so this key is
     * missing from toJson output until it is set.
     */
    public WEB_Parameter_Allgemein lWEB_Parameter_Allgemein;
    public ArrayList<WEB_Seiten_Parameter> lWEB_Seiten_Parameter = new ArrayList<>();
    public ArrayList<WEB_Element_Color_Picker> lWEB_Element_Color_Picker= new ArrayList<>();
    public ArrayList<WEB_Element_Button_Change_Site> lWEB_Element_Button_Change_Site = new ArrayList<>();
    public ArrayList<WEB_Element_Button_Toggle_HVACMode> lWEB_Element_Button_Toggle_HVACMode = new ArrayList<>();
    public ArrayList<WEB_Element_Button_Toggle> lWEB_Element_Button_Toggle = new ArrayList<>();
    public ArrayList<WEB_Element_Button_Long_Click_On_Off> lWEB_Element_Button_Long_Click_On_Off = new ArrayList<>();
    public ArrayList<WEB_Element_Seekbar_DPT5> lWEB_Element_Seekbar_DPT5 = new ArrayList<>();
    public ArrayList<WEB_Element_Seekbar_DPT7> lWEB_Element_Seekbar_DPT7 = new ArrayList<>();
    public ArrayList<WEB_Element_Seekbar_DPT9> lWEB_Element_Seekbar_DPT9 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_5_0_255> lWEB_Element_Messwerte_DPT_5_0_255 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_5_0_100> lWEB_Element_Messwerte_DPT_5_0_100 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_9> lWEB_Element_Messwerte_DPT_9 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_7> lWEB_Element_Messwerte_DPT_7 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_8> lWEB_Element_Messwerte_DPT_8 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_12> lWEB_Element_Messwerte_DPT_12 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_13> lWEB_Element_Messwerte_DPT_13 = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_16> lWEB_Element_Messwerte_DPT_16 = new ArrayList<>();
    public ArrayList<WEB_Element_Text_Binaer> lWEB_Element_Text_Binaer = new ArrayList<>();
    public ArrayList<WEB_Element_Messwerte_DPT_14> lWEB_Element_Messwerte_DPT_14 = new ArrayList<>();
    public ArrayList<WEB_Element_Button_Klingle> lWEB_Element_Button_Klingle = new ArrayList<>();
    public ArrayList<WEB_Element_Button_1_6_Bit> lWEB_Element_Button_1_6_Bit = new ArrayList<>();
    public ArrayList<WEB_Element_Button_0_255> lWEB_Element_Button_0_255 = new ArrayList<>();
    public ArrayList<WEB_Element_Button_0_100> lWEB_Element_Button_0_100 = new ArrayList<>();
    public ArrayList<WEB_Element_Button_DPT8> lWEB_Element_Button_DPT8 = new ArrayList<>();
    public ArrayList<WEB_Element_Button_DPT9> lWEB_Element_Button_DPT9 = new ArrayList<>();
    public ArrayList<WEB_Element_Button_DPT16> lWEB_Element_Button_DPT16 = new ArrayList<>();

    public ArrayList<WEB_Element_Button_plus_minus_DPT9> lWEB_Element_Button_plus_minus_DPT9 = new ArrayList<>();
    public ArrayList<WEB_Element_Text_statisch> lWEB_Element_Text_statisch = new ArrayList<>();
    public ArrayList<WEB_Element_Uhr> lWEB_Element_Uhr = new ArrayList<>();
    public ArrayList<WEB_Element_WEB> lWEB_Element_WEB = new ArrayList<>();
    public ArrayList<WEB_Element_Rahmen> lWEB_Element_Rahmen = new ArrayList<>();

    /**
     * Gson uses this no-argument constructor in fromJson, so the field initializers run and any
     * list key missing from the JSON stays an empty list instead of null.
     */
    public Parameter_WEB_Wert () {
        super();
    }

    /**
     * Gson throws JsonSyntaxException for malformed text or for a value whose type does not fit a
     * field, and returns null for a null or empty string.
     */
    public static Parameter_WEB_Wert fromJson(String Daten) {
        return new Gson().fromJson( Daten, Parameter_WEB_Wert.class );
    }

    public String toJson () {

        // A builder with no options gives the same defaults as new Gson(): compact single-line
        // output with null fields omitted.
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Gson reads fields by reflection, so the package-private fields of the element classes
        // are written too, without getters.
        return gson.toJson(this);
    }
}
