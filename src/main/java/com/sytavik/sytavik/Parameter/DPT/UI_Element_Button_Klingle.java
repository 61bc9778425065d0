/*
 * Describes a button with separate values for pressing and releasing, tied to one group address
 * and offered through Interface_Alexa. parse fills Allgemein and Overlay, reads the address and
 * both values, takes the optional Echo keys and converts the address to int last. The
 * Interface_Alexa getters report type 1, direction true, the parsed subtype and an id cached on
 * the first request.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Button_Klingle implements Interface_Alexa,Interface_Allgemein {
    private String applianceId;
    // Interne GAdresse in int.
    public int iGruppenadresse;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String Gruppenadresse = "";
    public short Wert_gedrueckt = 1;
    public short Wert_lossgelassen = 0;
    // Fuer Alexa
    public String deviceNameAlexa = "";
    public short dptSubtype = 1; /* Wird nur für Alexa verwendet*/

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Button_Klingle ui_element_Button_Klingle = (UI_Element_Button_Klingle)super.clone();
        ui_element_Button_Klingle.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_Klingle;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public String getApplianceId() {
        // The id is built once from Gruppenadresse and Allgemein.Verbindungsnummer and then
        // reused, so it reflects the address at the first call, not any later parse.
        if(applianceId == null)
            applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(Gruppenadresse, Allgemein.Verbindungsnummer, 1);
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
        return iGruppenadresse;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> aParameter) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, aParameter);
        Overlay.parse(aParameter);
        Gruppenadresse = aParameter.get("GAddr");
        // Btn_Pushed and Btn_Released are required, because Short.valueOf throws
        // NumberFormatException when either is absent or not numeric. The defaults 1 and 0
        // therefore remain only on an element that was never parsed.
        Wert_gedrueckt = Short.valueOf(aParameter.get("Btn_Pushed"));
        Wert_lossgelassen = Short.valueOf(aParameter.get("Btn_Released"));
        //Optionale Werte von Alexa
        if(aParameter.containsKey("Device_Echo"))
            deviceNameAlexa = aParameter.get("Device_Echo");
        if(aParameter.containsKey("Sub_Echo"))
            dptSubtype = Short.valueOf(aParameter.get("Sub_Echo"));

        // This runs after the reads above, so the iGruppenadresse returned by getGroupAdress
        // matches the Gruppenadresse set in the same completed parse.
        iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
