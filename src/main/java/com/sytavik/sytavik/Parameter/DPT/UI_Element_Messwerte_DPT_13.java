/*
 * Holds one configured measurement display element. parse reads a property map into the shared
 * base element, the read group address, optional offset and gradient, an optional write-back input
 * dialog and the rolling and data-age options, and the getters hand these to callers through
 * Interface_Messwerte and Interface_Rolling_DataAge. parse has to run before the getters are
 * useful: until then the input dialog and data age stay null, and offset and gradient keep their
 * defaults of 0 and 1. set_Value stores the received text unchanged, without any formatting.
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

public class UI_Element_Messwerte_DPT_13 implements Interface_Messwerte, Interface_Rolling_DataAge {
    public String Gruppenadresse = "";
    public UI_Dialog_Input uiMesswerteInput;
    public boolean isRolling = false;
    public ShowDataAge showDataAge = null;
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    private float Offset = 0F;
    private float Steigung = 1F;
    /**
     * Last text handed to set_Value; null until the first call.
     */
    private String Value;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies each field as it is, so Allgemein is replaced by its own clone to
        // keep the copy from sharing it; uiMesswerteInput and showDataAge stay shared between the
        // original and the copy.
        final UI_Element_Messwerte_DPT_13 clone = (UI_Element_Messwerte_DPT_13) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    @Override
    public ShowDataAge get_DataAge() {
        return showDataAge;
    }

    @Override
    public float get_Offset() {
        return Offset;
    }

    @Override
    public float get_Steigung() {
        return Steigung;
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

    public void parse(int Page_Nr, boolean inWebServer, final Map<String, String> Properties) throws Exception {

        // das Elternelement
        Allgemein.parse(Page_Nr, inWebServer, Properties);

        // For a map without "GAddr" this becomes null, replacing the empty default.
        Gruppenadresse = Properties.get("GAddr");

        // Offset
        if (Properties.containsKey("Offset")) {
            final String offset_String = Properties.get("Offset");
            if (offset_String != null) {
                // A malformed number throws NumberFormatException out of parse and leaves the
                // fields already set in their changed state; "0.5" sets Offset to 0.5.
                Offset = Float.parseFloat(offset_String);
            }
        }

        // Steigung.
        if (Properties.containsKey("Gradient")) {
            final String steigung_String = Properties.get("Gradient");
            if (steigung_String != null) {
                Steigung = Float.parseFloat(steigung_String);
            }
        }

        // user input
        if (Properties.containsKey("GAddr_Write")) {
            // A new dialog is built on every parse call. Without "GAddr_Write" the field keeps its
            // earlier value, which is null on a new object, and get_ui_Messerte_Input returns
            // that.
            uiMesswerteInput = new UI_Dialog_Input();
            uiMesswerteInput.setDPT(13);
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
            // If the key is present but mapped to null, this throws NullPointerException before
            // Text_nach_Boolean is called.
            wert = Objects.requireNonNull(wert);
            isRolling = Parameter_Definitions.Text_nach_Boolean(wert);
        }

        // Zeigt an, wie alt der angezeigte Wert ist.
        if (Properties.containsKey("DataAge")) {
            String wert = Properties.get("DataAge");
            wert = Objects.requireNonNull(wert);
            final int Sekunden = Integer.parseInt(wert);
            // Only a positive count creates the data-age display: "30" gives ShowDataAge(30),
            // while "0" or "-5" leave showDataAge as it was.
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
    public void set_Value(String Value) {
        this.Value = Value;
    }
}
