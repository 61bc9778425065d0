/*
 * Describes a button with a short Wert bound to one group address, which is also offered through
 * Interface_Alexa. parse fills the Allgemein and Overlay parts, then copies each optional key it
 * finds and keeps the field defaults for absent ones. The Interface_Alexa getters report type 1,
 * the parsed subtype, a fixed direction of true, the integer group address and an id built lazily
 * from the address and Allgemein.Verbindungsnummer.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Button_1_6_Bit implements Interface_Alexa, Interface_Allgemein {
    private String applianceId;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String Gruppenadresse = "";
    public String deviceNameAlexa = "";
    public short dptSubtype = 1; /* Wird nur für Alexa verwendet*/
    public short Wert = 0x00;
    // Entschluesselter Passworttext
    public String dialogPassText = null;
    public String dialogPass = null;
    //Die Gruppenadresse als int
    private int iGruppenadresse = -1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Button_1_6_Bit ui_element_Button_1_6_Bit = (UI_Element_Button_1_6_Bit)super.clone();
        ui_element_Button_1_6_Bit.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_1_6_Bit;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public String getApplianceId() {
        // The id is computed once and cached. A call made before parse builds it from the empty
        // default address, and later parse calls do not refresh it; clone copies whatever id is
        // cached.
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
        String value;
        // Both address fields are set only when GAddr is present; otherwise iGruppenadresse stays
        // -1, and getGroupAdress returns -1.
        if(aParameter.containsKey("GAddr")){
            Gruppenadresse = aParameter.get("GAddr");
            iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);
        }
        // When Value is present it must parse as a short; otherwise NumberFormatException aborts
        // parse, and the Sub_Echo and password keys are never read.
        if(aParameter.containsKey("Value")){
            value = aParameter.get("Value");
            Wert = Short.valueOf(value);
        }
        //Optionale Werte von Alexa
        if(aParameter.containsKey("Device_Echo"))
            deviceNameAlexa = aParameter.get("Device_Echo");
        // Sub_Echo replaces the default subtype 1 that getDPT_SubType reports.
        if(aParameter.containsKey("Sub_Echo"))
            dptSubtype = Short.valueOf(aParameter.get("Sub_Echo"));
        //Optionale Werte fuer Passwort
        if(aParameter.containsKey("DialogPass"))
            dialogPass = aParameter.get("DialogPass");
        // DialogPass is kept as given, while DialogPassText is stored only after
        // Allgemeine_Routienen.entschluesseln; each stays null when its key is absent.
        if(aParameter.containsKey("DialogPassText"))
            dialogPassText = Allgemeine_Routienen.entschluesseln(aParameter.get("DialogPassText"));
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
