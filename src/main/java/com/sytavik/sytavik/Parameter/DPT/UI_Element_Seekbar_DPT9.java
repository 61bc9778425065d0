/*
 * Holds the settings of a slider for data point type 9, whose values are handled as hundredths.
 * The UI slider gets integer steps of 0.01 counted from Wert_von, and the web server gets them
 * divided back by 100. parse fills the addresses, range, rotation, subtype, name and colour name
 * from a key/value map, and setStyle then resolves the colour. Both int addresses hold
 * Integer.MAX_VALUE until parse runs, and getApplianceId caches its first result, so parse must
 * come first.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Seekbar;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Seekbar_DPT9 implements Interface_Seekbar{

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public String Gruppenadresse_lesen = "";
    /**
     * Stays at Integer.MAX_VALUE until parse converts GAddr_Read.
     */
    public int iGruppenadresse_lesen = Integer.MAX_VALUE;
    public String Gruppenadresse_schreiben = "";
    public int iGruppenadresse_schreiben = Integer.MAX_VALUE;
    private String applianceId;
    public String deviceNameAlexa = "";
    public int Rotation=0;
    private short dptSubtype = 1;
    /**
     * Range bounds in plain units, defaulting to 15..25. They are parsed as floats, so values such
     * as 15.5 are accepted.
     */
    public float Wert_von = 15;
    public float Wert_bis = 25;
    private String Value;
    private String paramFarbe = null;
    public int farbeSeekbar = Integer.MAX_VALUE;

    public UI_Element_Seekbar_DPT9(){
        Allgemein.Text="Slider-DPT9";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Seekbar_DPT9 clone = (UI_Element_Seekbar_DPT9) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public String getApplianceId() {
        if (applianceId==null) {
            // The id is cached after the first call, so a later parse with a different write
            // address does not change it.
            applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(Gruppenadresse_schreiben, Allgemein.Verbindungsnummer, 9);
        }
        return applianceId;
    }

    @Override
    public int getDPT_SubType() {
        return dptSubtype;
    }

    @Override
    public int getDPT_Type() {
        return 9;
    }

    @Override
    public boolean getDirection() {
        return true;
    }

    @Override
    public int getGroupAdress() {
        return iGruppenadresse_schreiben;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return this.Allgemein;
    }

    @Override
    public float get_Offset() {
        return 0;
    }

    @Override
    public int get_Seite() {
        return this.Allgemein.Seite;
    }

    @Override
    public float get_Steigung() {
        return 1;
    }

    @Override
    public String get_Value() {
        return Value;
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }

    @Override
    public int get_Wert_fuer_UI(int wert) {
        // The raw value is in hundredths, and subtracting Wert_von*100 makes the slider start at
        // 0. With Wert_von at 15, a raw 2150 gives 2150 − 1500 = 650. The int cast truncates, so a
        // Wert_von of 15.555 subtracts 1555.
        return wert -(int)(Wert_von*100);
    }

    @Override
    public float get_Wert_fuer_Webserver(int wert) {
        // Turns hundredths back into units: 2150 becomes 21.5.
        return (wert/100f);
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, map);
        this.Gruppenadresse_lesen = map.get("GAddr_Read");
        this.Gruppenadresse_schreiben = map.get("GAddr_Write");

        if (map.containsKey("Rotation")){
            String sRotation = map.get("Rotation");
            if (sRotation!=null) this.Rotation = Integer.parseInt(sRotation);
        }

        String sValue_f_von = map.get("Value_from");
        // Float.parseFloat throws NumberFormatException on text that is not numeric; a missing key
        // keeps the default.
        if (sValue_f_von  != null)  this.Wert_von =  Float.parseFloat(sValue_f_von);

        String sValue_tu = map.get("Value_to");
        if (sValue_tu  != null) this.Wert_bis = Float.parseFloat(sValue_tu);

        if (map.containsKey("Device_Echo")){
            this.deviceNameAlexa = map.get("Device_Echo");
        }

        if (map.containsKey("Sub_Echo")){
            // Throws if Sub_Echo is not a number that fits in a short.
            this.dptSubtype = Short.parseShort(map.get("Sub_Echo") );
        }

        if (map.containsKey("Color_Seekbar")){
            this.paramFarbe = map.get("Color_Seekbar");
        }

        // Both addresses are converted after all keys are read, and this replaces the
        // Integer.MAX_VALUE defaults.
        this.iGruppenadresse_schreiben = Allgemeine_Routienen.GruppenAdresse_nach_int(this.Gruppenadresse_schreiben);
        this.iGruppenadresse_lesen     = Allgemeine_Routienen.GruppenAdresse_nach_int(this.Gruppenadresse_lesen);
    }

    @Override
    public void setStyle(int style) {
        Allgemein.setStyle(style);
        // Without Color_Seekbar, farbeSeekbar keeps Integer.MAX_VALUE.
        if (paramFarbe !=null){
            farbeSeekbar = UI_Color.getColor(style,paramFarbe);
        }
    }

    @Override
    public void set_Value(String value){
        Value  = value;
    }
}
