/*
 * Holds one DPT 9 measured value, parsed from an attribute map, and offers it both for display and
 * to the Alexa interface. parse fills the addresses, the decimal places, the scaling values, the
 * Alexa name and subtype, and an optional write dialog. set_Value turns each received number into
 * display text with the configured number of decimals, or into the constructor's invalid text when
 * the marker value arrives. getApplianceId builds its id on first use from the group address and
 * Verbindungsnummer, so it must run only after parse.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class UI_Element_Messwerte_DPT_9 implements Interface_Messwerte, Interface_Alexa, Interface_Rolling_DataAge {

    /// Werte aus Bildkonfig
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    // Typisch Gruppenadresse, die gelesen wird
    public int iGruppenadresse;

    public String Gruppenadresse = "";
    /**
     * A configured value above 100 is split: for example 102 gives 2 decimals with
     * Nahckommastellen_klein set to true.
     */
    public int Nachkommastellen = 1;   // Werte über 100 setzen Nahckommastellen_klein
    public boolean Nahckommastellen_klein = false;
    private float Steigung = 1.0f;
    private float Offset = 0;
    public String deviceNameAlexa = "";

    /**
     * Returned as the Alexa subtype; stays 1 unless a Sub_Echo attribute is present.
     */
    private short dptSubtype = 1;

    public UI_Dialog_Input uiMesswerteInput;        //nur für DPT 9

    public boolean isRolling=false;

    /// Variable die im Showroom berechnet und angezeigt werden
    private String value;

    // Alter, wann das letzte Telegramm ankam
    public ShowDataAge showDataAge=null;

    /**
     * Text shown instead of a number whenever the received value equals DPT9_Ungueltig.
     */
    private final String ungueltig;

    public UI_Element_Messwerte_DPT_9(String strUngueltig){
        ungueltig=strUngueltig;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Messwerte_DPT_9 clone = (UI_Element_Messwerte_DPT_9)super.clone();
        // Only Allgemein is copied deeply; the dialog, the data-age object and any cached
        // applianceId are shared with the original.
        clone.Allgemein=(UI_Element_Allgemein) Allgemein.clone();
        return clone;
    }

    @Override
    public int getDPT_Type() {
        return 9;
    }

    @Override
    public int getDPT_SubType() {
        return dptSubtype;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public int getGroupAdress() {
        return iGruppenadresse;
    }

    @Override
    public String getApplianceId() {
        // Computed once and cached, so a Gruppenadresse or Verbindungsnummer changed after the
        // first call does not change the returned id.
        if( applianceId==null ) applianceId=Parameter_Definitions.generiere_applianceId_fuer_Echo(Gruppenadresse,Allgemein.Verbindungsnummer,9);
        return applianceId;
    }
    private String applianceId;

    @Override
    public boolean getDirection() {
        // Always false for this element.
        return false;
    }

    @Override
    public void set_Value(String pValue_p) {

        // The text must be a number with a dot as decimal separator; null or other text throws
        // from parseDouble to the caller.
        double value_d=Double.parseDouble(pValue_p);

        // An exact match with the invalid marker replaces the whole value, so no decimal
        // formatting is applied.
        if(value_d==Allgemeine_Konstanten.DPT9_Ungueltig) {
            value=ungueltig;
            return;
        }

        // A negative setting is clamped to 0 in the field itself, so it stays 0 for later calls.
        if(Nachkommastellen <0) Nachkommastellen =0;

        try {
            // Locale.ROOT keeps a dot separator; for example 21.456 with 2 decimals becomes
            // "21.46", and with 0 decimals becomes "21".
            value = String.format(Locale.ROOT,"%." + Nachkommastellen + "f", value_d);
            return;
        } catch(IllegalFormatException tIllegalFormatException) {
        //ignorieren da dann auf toString
        }
        // Reached only when String.format throws IllegalFormatException; the full Double text,
        // such as "21.456", is shown instead.
        value=Double.toString(value_d);
    }

    @Override
    public void setStyle(int style) {
        Allgemein.setStyle(style);
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    @Override
    public String get_Value() {
        return value;
    }

    @Override
    public float get_Steigung() {
        return Steigung;
    }

    @Override
    public float get_Offset() {
        return Offset;
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return uiMesswerteInput;
    }

    @Override
    public boolean is_Rolling() {
        return isRolling;
    }

    @Override
    public ShowDataAge get_DataAge() {
        return showDataAge;
    }

    // Werte aus xml parsen
    public void parse(int Page_Nr, boolean inWebServer, Map<String,String> tAttributes) throws Exception{
        Allgemein.parse(Page_Nr, inWebServer, tAttributes);
        Gruppenadresse = tAttributes.get("GAddr");
        iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);
        if (tAttributes.containsKey("GAddr_Write")) {
            String temp = tAttributes.get("GAddr_Write");
            // Unlike the key check alone, an empty address also skips creating the dialog.
            if (temp!=null && !temp.isEmpty()) {
                uiMesswerteInput = new UI_Dialog_Input();
                uiMesswerteInput.setDPT(9);
                uiMesswerteInput.setiGruppenadresse(Allgemeine_Routienen.GruppenAdresse_nach_int(temp));
                temp = tAttributes.get("Value_from");
                // Commas are turned into dots first, so "1,5" is read as 1.5.
                if (temp != null) uiMesswerteInput.setWert_von(Float.parseFloat(temp.replace(",", ".")));
                temp = tAttributes.get("Value_to");
                if (temp != null) uiMesswerteInput.setWert_bis(Float.parseFloat(temp.replace(",", ".")));
                temp = tAttributes.get("Input_Mode");
                if (temp != null) uiMesswerteInput.setKeypadMode(Integer.parseInt(temp));
            }
        }
        if (tAttributes.containsKey("Decimal_Places")) {
            String tKeyPara = tAttributes.get("Decimal_Places");
            if (tKeyPara!=null) {
                Nachkommastellen=Integer.parseInt(tKeyPara);
                // Only values above 100 are split; exactly 100 stays 100 decimals and leaves the
                // flag false.
                if (Nachkommastellen>100){
                    Nachkommastellen=Nachkommastellen-100;
                    Nahckommastellen_klein=true;
                }
            }
        }
        if(tAttributes.containsKey("Offset")){
            String tKeyPara = tAttributes.get("Offset");
            if (tKeyPara != null) Offset = Float.parseFloat(tKeyPara);
        }
        if(tAttributes.containsKey("Gradient")){
            String tKeyPara = tAttributes.get("Gradient");
            if (tKeyPara != null) Steigung = Float.parseFloat(tKeyPara);
        }
        if (tAttributes.containsKey("Device_Echo")) {
            deviceNameAlexa = tAttributes.get("Device_Echo");
        }
        if (tAttributes.containsKey("Sub_Echo")) {
            // parseShort throws if the value is null or not a whole number in short range.
            dptSubtype =  Short.parseShort(tAttributes.get("Sub_Echo"));
        }

        if (tAttributes.containsKey("Rolling_Mode"))
            isRolling = Parameter_Definitions.Text_nach_Boolean(Objects.requireNonNull(tAttributes.get("Rolling_Mode")));

        if (tAttributes.containsKey("DataAge")) {
            int repititionTime = Integer.parseInt(Objects.requireNonNull(tAttributes.get("DataAge")));
            // Zero or a negative time leaves showDataAge null, so no age display is created.
            if ( repititionTime>0) showDataAge=new ShowDataAge(repititionTime);
        }
    }
}
