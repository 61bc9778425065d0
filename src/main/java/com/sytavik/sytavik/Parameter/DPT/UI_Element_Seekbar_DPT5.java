/*
 * Holds the settings of a slider element for data point type 5, which parse fills from a key/value
 * map and setStyle then colours. parse has to run first, because it stores the read and write
 * group addresses as text and as ints. getApplianceId, getGroupAdress and the colour set in
 * setStyle all depend on what parse stored. Raw values go to the UI unchanged and are scaled to a
 * 0 to 100 range for the web server.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Seekbar;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Seekbar_DPT5  implements Interface_Seekbar {

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public String Gruppenadresse_lesen = "";
    public int iGruppenadresse_lesen;
    public String Gruppenadresse_schreiben = "";
    public int iGruppenadresse_schreiben;
    public String deviceNameAlexa = "";
    /**
     * getDPT_SubType reports this value, which stays 1 unless the map contains Sub_Echo.
     */
    private short dptSubtype = 1;
    private String Value;
    private String applianceId;
    public int Rotation = 0;
    /**
     * Colour name taken from Color_Seekbar; while it is null, setStyle leaves farbeSeekbar at
     * Integer.MAX_VALUE.
     */
    private String paramFarbe = null;
    public int farbeSeekbar = Integer.MAX_VALUE;


    public UI_Element_Seekbar_DPT5(){
        Allgemein.Text="Slider-DPT5-100";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so Allgemein is cloned on its own to keep the
        // copy's general settings apart from this instance.
        UI_Element_Seekbar_DPT5 clone = (UI_Element_Seekbar_DPT5) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public String getApplianceId() {
        // The id is built once from the write address and then cached, so the first call must come
        // after parse. Later changes to Gruppenadresse_schreiben do not reach the cached id.
        if (applianceId==null){
            applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(Gruppenadresse_schreiben,Allgemein.Verbindungsnummer,5);
        }
        return applianceId;
    }

    @Override
    public int getDPT_SubType() {
        return dptSubtype;
    }

    @Override
    public int getDPT_Type() {
        return 5;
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
    public int get_Seite(){
        return Allgemein.Seite;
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
    public int get_Wert_fuer_UI(int wert){
        return wert;
    }

    @Override
    public float get_Wert_fuer_Webserver(int wert) {
        // The multiplication happens in int before the division by 255f, which maps 0..255 onto
        // 0..100. For example, 255 gives 100.0 and 128 gives 12800/255 ≈ 50.2.
        return wert *100/255f;
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception{

        Allgemein.parse(Page_Nr, inWebServer, map);
        this.Gruppenadresse_lesen = map.get("GAddr_Read");
        this.Gruppenadresse_schreiben = map.get("GAddr_Write");

        // A Rotation value that is present but not numeric throws NumberFormatException out of
        // parse; a missing key keeps 0.
        if (map.containsKey("Rotation")){
            String sRotation = map.get("Rotation");
            if (sRotation!=null) this.Rotation = Integer.parseInt(sRotation);
        }

        if (map.containsKey("Device_Echo")){
            this.deviceNameAlexa = map.get("Device_Echo");
        }

        if (map.containsKey("Sub_Echo")){
            // Short.parseShort throws on text that is not numeric or lies outside -32768..32767.
            this.dptSubtype = Short.parseShort(map.get("Sub_Echo") );
        }

        if (map.containsKey("Color_Seekbar")){
            this.paramFarbe = map.get("Color_Seekbar");
        }

        // The conversion runs after the optional keys, and both int addresses come from the
        // strings just read from GAddr_Write and GAddr_Read.
        this.iGruppenadresse_schreiben = Allgemeine_Routienen.GruppenAdresse_nach_int(this.Gruppenadresse_schreiben);
        this.iGruppenadresse_lesen     = Allgemeine_Routienen.GruppenAdresse_nach_int(this.Gruppenadresse_lesen);
    }

    @Override
    public void setStyle(int style) {
        Allgemein.setStyle(style);
        // The colour is resolved here instead of in parse because it needs the style as input;
        // without Color_Seekbar, farbeSeekbar keeps its current value.
        if (paramFarbe !=null){
            farbeSeekbar = UI_Color.getColor(style,paramFarbe);
        }
    }

    @Override
    public void set_Value(String value){
        Value  = value;
    }
}
