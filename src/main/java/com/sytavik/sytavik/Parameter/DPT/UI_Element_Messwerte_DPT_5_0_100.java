/*
 * Measurement element that, besides the base element, the read group address and an optional input
 * dialog, also answers the Interface_Alexa queries. These return a display name, a lazily built
 * appliance id, type 5 with a configurable subtype, and the numeric group address computed during
 * parse. Offset and gradient are fixed at 0 and 1, and set_Value stores text unchanged.
 * getApplianceId and getGroupAdress depend on parse having run first, because both read values
 * that parse sets.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Messwerte_DPT_5_0_100 implements Interface_Messwerte, Interface_Alexa, Interface_Rolling_DataAge {
    public String Gruppenadresse = "";
    public String deviceNameAlexa = "";
    public boolean isRolling = false;
    public ShowDataAge showDataAge = null;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    /**
     * Numeric form of Gruppenadresse. It is set only in parse and returned by getGroupAdress, so
     * it is 0 before parse runs.
     */
    private int iGruppenadresse;
    private String Value;
    /**
     * Cache for getApplianceId; null until that method is first called.
     */
    private String applianceId;
    /**
     * Default subtype 1, replaced by "Sub_Echo" in parse and widened to int by getDPT_SubType.
     */
    private short dptSubtype = 1;
    public UI_Dialog_Input uiMesswerteInput;

    @Override
    public Object clone() throws CloneNotSupportedException {
        final UI_Element_Messwerte_DPT_5_0_100 clone = (UI_Element_Messwerte_DPT_5_0_100) super.clone();
        // Allgemein gets its own clone. applianceId is copied as well, so a copy returns the
        // original's cached id once it has been built.
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    @Override
    public String getAlexaName() {
        return deviceNameAlexa;
    }

    @Override
    public String getApplianceId() {
        if (applianceId == null) {
            // Built once from Gruppenadresse, Allgemein.Verbindungsnummer and type 5, then cached;
            // later changes to those inputs do not change the returned id.
            this.applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(this.Gruppenadresse, this.Allgemein.Verbindungsnummer, 5);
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
        return false;
    }

    @Override
    public int getGroupAdress() {
        return iGruppenadresse;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    @Override
    public ShowDataAge get_DataAge() {
        return this.showDataAge;
    }

    @Override
    public float get_Offset() {
        return 0.0f;
    }

    @Override
    public float get_Steigung() {
        return 1.0f;
    }

    @Override
    public String get_Value() {
        return Value;
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return uiMesswerteInput;
    }

    @Override
    public boolean is_Rolling() {
        return isRolling;
    }

    public void parse(final int Page_Nr, final boolean inWebServer, final Map<String, String> Properties) throws Exception {

        // das Elternelement
        Allgemein.parse(Page_Nr, inWebServer, Properties);

        Gruppenadresse = Properties.get("GAddr");
        // Converted straight after reading so that getGroupAdress matches the text address. A map
        // without "GAddr" passes null to the conversion.
        iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);

        // user input
        if (Properties.containsKey("GAddr_Write")) {
            uiMesswerteInput = new UI_Dialog_Input();
            // setDPT receives 5100 here, not the 5 reported by getDPT_Type.
            uiMesswerteInput.setDPT(5100);
            uiMesswerteInput.setiGruppenadresse(Allgemeine_Routienen.GruppenAdresse_nach_int(Properties.get("GAddr_Write")));

            final String input_min_string = Properties.get("Value_from");
            if (input_min_string != null) {
                uiMesswerteInput.setWert_von(Float.parseFloat(input_min_string));
            }

            final String input_max_string = Properties.get("Value_to");
            if (input_max_string != null) {
                uiMesswerteInput.setWert_bis(Float.parseFloat(input_max_string));
            }

            final String input_keypadMode_String = Properties.get("Input_Mode");
            if (input_keypadMode_String != null) {
                uiMesswerteInput.setKeypadMode(Integer.parseInt(input_keypadMode_String));
            }
        }

        if (Properties.containsKey("Device_Echo")) {
            // If the key is mapped to null, the name becomes null instead of the empty default.
            deviceNameAlexa = Properties.get("Device_Echo");
        }

        // sub_echo.
        if (Properties.containsKey("Sub_Echo")) {
            String wert = Properties.get("Sub_Echo");
            // There is no null check here: a null value or text outside the short range, such as
            // "40000", throws NumberFormatException out of parse.
            dptSubtype = Short.parseShort(wert);
        }

        // Rollender Balken
        if (Properties.containsKey("Rolling_Mode")) {
            String wert = Properties.get("Rolling_Mode");
            // If the key is present but mapped to null, this throws NullPointerException.
            wert = Objects.requireNonNull(wert);
            isRolling = Parameter_Definitions.Text_nach_Boolean(wert);
        }

        // Zeigt an, wie alt der angezeigte Wert ist.
        if (Properties.containsKey("DataAge")) {
            String wert = Properties.get("DataAge");
            wert = Objects.requireNonNull(wert);
            final int Sekunden = Integer.parseInt(wert);
            // Only a positive count such as "30" creates ShowDataAge(30); zero or a negative count
            // leaves showDataAge unchanged.
            if (Sekunden > 0) {
                this.showDataAge = new ShowDataAge(Sekunden);
            }

        }
    }

    @Override
    public void setStyle(final int styleNumber) {
        Allgemein.setStyle(styleNumber);
    }

    @Override
    public void set_Value(final String Value) {

        this.Value = Value;
    }
}
