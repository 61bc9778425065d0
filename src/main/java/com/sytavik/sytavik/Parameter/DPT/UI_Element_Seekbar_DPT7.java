/*
 * Holds the settings of a colour-temperature slider for data point type 7, which parse reads from
 * a key/value map and setStyle colours. The range Wert_von..Wert_bis defaults to 22000..60000. The
 * UI works with offsets from Wert_von, while the web server gets the raw value. getApplianceId
 * caches an id built from the write address, so it must be called after parse.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Seekbar;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Seekbar_DPT7 implements Interface_Seekbar {

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    public String Gruppenadresse_lesen = "";

    public int iGruppenadresse_lesen;
    private String Gruppenadresse_schreiben = "";
    public int iGruppenadresse_schreiben;

    public int Rotation=0;

    /**
     * Lower end of the slider range. parse reads it with Integer.parseInt, so a fractional
     * Value_from such as 2700.5 throws NumberFormatException even though the field is a float.
     */
    public float Wert_von = 22000;
    public float Wert_bis = 60000;

    public String deviceNameAlexa = "";
    private String applianceId;
    private String paramFarbe = null;
    public int farbeSeekbar = Integer.MAX_VALUE;

    private String Value;

    public UI_Element_Seekbar_DPT7(){
        Allgemein.Text="Slider-DPT7";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Seekbar_DPT7 clone = (UI_Element_Seekbar_DPT7) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public String getApplianceId() {
        // The id is cached on the first call, so calling before parse fixes it to the empty write
        // address.
        if (applianceId==null){
            applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(Gruppenadresse_schreiben,Allgemein.Verbindungsnummer,7);
        }
        return applianceId;
    }

    @Override
    public int getDPT_SubType() {
        // This is always the colour-temperature subtype; no Sub_Echo key is read for this element.
        return Parameter_Definitions.DPT_7_SUBTYPE_Color_temperature;
    }

    @Override
    public int getDPT_Type() {
        return 7;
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
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }

    @Override
    public int get_Wert_fuer_UI(int wert) {
        // Shifts the raw value so the slider starts at 0: with the default Wert_von of 22000, a
        // value of 30000 becomes 8000. The cast drops any fraction of Wert_von.
        return wert -(int)Wert_von;
    }

    @Override
    public float get_Wert_fuer_Webserver(int wert) {
        return wert;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, map);
        // The assignment inside the call stores the text address and passes the same string on for
        // conversion in one step.
        this.iGruppenadresse_lesen     = Allgemeine_Routienen.GruppenAdresse_nach_int(this.Gruppenadresse_lesen     = map.get("GAddr_Read"));
        this.iGruppenadresse_schreiben = Allgemeine_Routienen.GruppenAdresse_nach_int(this.Gruppenadresse_schreiben = map.get("GAddr_Write"));

        if (map.containsKey("Rotation")){
            String sRotation = map.get("Rotation");
            if (sRotation!=null) this.Rotation = Integer.parseInt(sRotation);
        }

        String sValue_f_von = map.get("Value_from");
        // A missing key keeps the default bound, and nothing checks Wert_bis against Wert_von.
        if (sValue_f_von  != null)  this.Wert_von =  Integer.parseInt(sValue_f_von);

        String sValue_tu = map.get("Value_to");
        if (sValue_tu  != null) this.Wert_bis = Integer.parseInt(sValue_tu);

        if (map.containsKey("Device_Echo")){
            this.deviceNameAlexa = map.get("Device_Echo");
        }

        if (map.containsKey("Color_Seekbar")){
            this.paramFarbe = map.get("Color_Seekbar");
        }

    }

    @Override
    public void setStyle(int style) {
        Allgemein.setStyle(style);
        // Without Color_Seekbar, farbeSeekbar stays at Integer.MAX_VALUE.
        if (paramFarbe !=null){
            farbeSeekbar = UI_Color.getColor(style,paramFarbe);
        }
    }

    @Override
    public void set_Value(String value){
        Value  =  value;
    }

}
