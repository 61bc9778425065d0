/*
 * Describes a button that tells a short press from a long press, each with its own group address
 * and int value. parse fills Allgemein and Overlay, copies whichever address and value keys are
 * present, reads the optional Echo keys and finally converts both addresses to int.
 * Interface_Alexa sees only the long-press address, which both getGroupAdress and getApplianceId
 * use.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Button_Long_Click_On_Off implements Interface_Alexa, Interface_Allgemein {
    ////Alexa
    private String applianceId;
    // Gruppenadressen als int
    public int iGruppenadresse_kurzer_Tastendruck;
    public int iGruppenadresse_langer_Tastendruck;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public short dptSubtype = 1; /* Wird nur für Alexa verwendet*/
    public int Wert_kurzer_Tastendruck = 0;
    /**
     * The defaults, 0 for the short press and 1 for the long press, stay when Btn_sPush or
     * Btn_lPush is missing.
     */
    public int Wert_langer_Tastendruck = 1;
    public String Gruppenadresse_kurzer_Tastendruck = "";
    public String Gruppenadresse_langer_Tastendruck = "";
    public String deviceNameAlexa = "";

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Button_Long_Click_On_Off ui_element_Button_Long_Click_On_Off = (UI_Element_Button_Long_Click_On_Off)super.clone();
        ui_element_Button_Long_Click_On_Off.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_Long_Click_On_Off;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public String getApplianceId() {
        // The id is cached after the first call, so calling this before parse bakes in the empty
        // default long-press address; clone carries the cached id along.
        if(applianceId == null)
            applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(Gruppenadresse_langer_Tastendruck, Allgemein.Verbindungsnummer, 1);
        return applianceId;
    }

    @Override
    public int getDPT_SubType() {
        return dptSubtype;
    }

    @Override
    public int getDPT_Type() {
        return 1;
    }

    @Override
    public boolean getDirection() {
        return true;
    }

    @Override
    public int getGroupAdress() {
        return iGruppenadresse_langer_Tastendruck;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> aParameter) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, aParameter);
        Overlay.parse(aParameter);
        String value;
        // Each address is replaced only when its key exists; otherwise the previous string, which
        // starts out empty, remains.
        if(aParameter.containsKey("GAddr_sPush"))
            Gruppenadresse_kurzer_Tastendruck = aParameter.get("GAddr_sPush");
        if(aParameter.containsKey("GAddr_lPush"))
            Gruppenadresse_langer_Tastendruck = aParameter.get("GAddr_lPush");
        value = aParameter.get("Btn_sPush");
        // Integer.parseInt turns "1" into 1. Non-numeric text throws NumberFormatException and
        // stops parse before the Echo keys and the address conversion.
        if (value != null)
            Wert_kurzer_Tastendruck = Integer.parseInt(value);
        value = aParameter.get("Btn_lPush");
        if (value != null)
            Wert_langer_Tastendruck = Integer.parseInt(value);
        //Fuer Alexa
        if(aParameter.containsKey("Device_Echo"))
            deviceNameAlexa = aParameter.get("Device_Echo");
        if(aParameter.containsKey("Sub_Echo"))
            dptSubtype = Short.valueOf(aParameter.get("Sub_Echo"));

        //Umwandeln
        iGruppenadresse_langer_Tastendruck = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_langer_Tastendruck);
        // Both conversions run on every completed parse, even for an address whose key was absent,
        // so each int field is recomputed from whichever string its address field holds at that
        // point.
        iGruppenadresse_kurzer_Tastendruck = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse_kurzer_Tastendruck);
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
