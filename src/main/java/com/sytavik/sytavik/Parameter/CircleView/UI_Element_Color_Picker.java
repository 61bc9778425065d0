/*
 * Holds the settings of a colour picker element with separate red, green, blue and white channels.
 * parse reads read and write address strings for each channel plus a white flag, then converts the
 * four write addresses to ints with GruppenAdresse_nach_int. A colour value can be stored and read
 * back through setColor_temp and getColor_temp, which parse does not touch.
 */
package com.sytavik.sytavik.Parameter.CircleView;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Color_Picker implements Interface_Allgemein {
    /**
     * Changed only through setColor_temp; starts at 0.
     */
    private int mColorTemp;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    public String Gruppenadresse_schreiben_Rot = "";
    public String Gruppenadresse_schreiben_Blau = "";
    public String Gruppenadresse_schreiben_Gruen = "";
    public String Gruppenadresse_schreiben_Weiss = "";

    public String Gruppenadresse_lesen_Rot = "";
    public String Gruppenadresse_lesen_Blau = "";
    public String Gruppenadresse_lesen_Gruen = "";
    public String Gruppenadresse_lesen_Weiss = "";

    /**
     * Filled only by parse, from the write strings. The read addresses stay as text.
     */
    public int iGruppenadresse_schreiben_Rot, iGruppenadresse_schreiben_Blau, iGruppenadresse_schreiben_Gruen, iGruppenadresse_schreiben_Weiss;

    boolean mit_weiss = false;          // "mit Weiss"


    @Override
    public Object clone() throws CloneNotSupportedException {

        UI_Element_Color_Picker copy = (UI_Element_Color_Picker) super.clone();
        // super.clone copies fields, so the copy gets its own Allgemein through clone() instead of
        // the original's reference.
        copy.Allgemein = (UI_Element_Allgemein) Allgemein.clone();

        return copy;
    }

    public int getColor_temp() {
        return mColorTemp;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception {

        Allgemein.parse(Page_Nr, inWebServer, map);

        // Assigned with plain Map.get, so a missing key stores null rather than keeping the empty
        // default.
        Gruppenadresse_lesen_Rot = map.get("GAddr_Red_read");
        Gruppenadresse_lesen_Blau = map.get("GAddr_Blue_read");
        Gruppenadresse_lesen_Gruen = map.get("GAddr_Green_read");
        Gruppenadresse_lesen_Weiss = map.get("GAddr_White_read");

        Gruppenadresse_schreiben_Rot = map.get("GAddr_Red_write");
        Gruppenadresse_schreiben_Blau = map.get("GAddr_Blue_write");
        Gruppenadresse_schreiben_Gruen = map.get("GAddr_Green_write");
        Gruppenadresse_schreiben_Weiss = map.get("GAddr_White_write");

        // Only this flag checks containsKey, so an absent key keeps the earlier value.
        if (map.containsKey("is_whith_White")) mit_weiss = Parameter_Definitions.Text_nach_Boolean(map.get("is_whith_White"));

        // Runs after the strings above are set, so the ints come from the same map as the write
        // strings.
        iGruppenadresse_schreiben_Rot = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Rot);
        iGruppenadresse_schreiben_Blau = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Blau);
        iGruppenadresse_schreiben_Gruen = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Gruen);
        iGruppenadresse_schreiben_Weiss = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_schreiben_Weiss);
    }
    public void setColor_temp(int color){
        mColorTemp = color;
    }
    public void setStyle(int style) { Allgemein.setStyle(style); }

}
