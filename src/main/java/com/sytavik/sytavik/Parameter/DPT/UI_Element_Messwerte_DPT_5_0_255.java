/*
 * Measurement element that parses the base element, the read group address, an optional write-back
 * input dialog and the rolling and data-age options from a property map. Offset and gradient are
 * fixed at 0 and 1, so values are not scaled through this element's settings. set_Value stores the
 * received text unchanged, and get_Value returns it. If parse has not run, get_ui_Messerte_Input
 * and get_DataAge return null.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Messwerte_DPT_5_0_255 implements Interface_Messwerte, Interface_Rolling_DataAge {
    public String Gruppenadresse = "";
    public boolean isRolling = false;
    public ShowDataAge showDataAge = null;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    private String Value;
    public UI_Dialog_Input uiMesswerteInput;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies each field as it is, so Allgemein gets its own clone; the dialog and
        // data-age objects stay shared between the original and the copy.
        final UI_Element_Messwerte_DPT_5_0_255 clone = (UI_Element_Messwerte_DPT_5_0_255) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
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

        // For a map without "GAddr" this becomes null.
        Gruppenadresse = Properties.get("GAddr");

        // user input
        if (Properties.containsKey("GAddr_Write")) {
            // A new dialog is built on every parse call and is configured with 5255. Value_from,
            // Value_to and Input_Mode are each optional, and a malformed number throws out of
            // parse.
            uiMesswerteInput = new UI_Dialog_Input();
            uiMesswerteInput.setDPT(5255);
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
