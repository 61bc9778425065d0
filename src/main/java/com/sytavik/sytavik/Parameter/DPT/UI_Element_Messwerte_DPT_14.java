/*
 * Measurement element whose set_Value turns the received text into a number and formats it with a
 * configured count of decimal places. parse fills the base element, the group address, the decimal
 * places, offset, gradient, an optional input dialog and the rolling and data-age options. The
 * decimal places must be parsed before set_Value is called, because the format string is built
 * from them. Offset and gradient default to 0 and 1 and are only handed out through the getters.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

import java.text.MessageFormat;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class UI_Element_Messwerte_DPT_14 implements Interface_Messwerte, Interface_Rolling_DataAge {
    public String Gruppenadresse = "";
    public UI_Dialog_Input uiMesswerteInput;
    /**
     * Decimal places used by set_Value, default 1. parse strips 100 from values above 100, and
     * set_Value clamps negative values to 0.
     */
    public int Nachkommastellen = 1;
    public boolean isRolling = false;
    /**
     * Set to true by parse when Decimal_Places exceeds 100; parse never sets it back to false.
     */
    public boolean Nahckommastellen_klein = false;
    public ShowDataAge showDataAge = null;

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    private float Steigung = 1F;
    private float Offset = 0F;
    private String value;

    @Override
    public Object clone() throws CloneNotSupportedException {
        final UI_Element_Messwerte_DPT_14 clone = (UI_Element_Messwerte_DPT_14) super.clone();
        // super.clone copies each field as it is, so Allgemein gets its own clone; the input
        // dialog and data-age objects stay shared between the original and the copy.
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
        return value;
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

        // Anzahl an Nachkommastellen
        if (Properties.containsKey("Decimal_Places")) {
            String input_decPlaces_String = Properties.get("Decimal_Places");
            if (input_decPlaces_String != null) {
                Nachkommastellen = Integer.parseInt(input_decPlaces_String);
                // A value above 100 also sets the flag: "102" gives 2 decimal places with
                // Nahckommastellen_klein true, while "100" stays 100 and leaves the flag alone.
                if (Nachkommastellen > 100) {
                    Nachkommastellen = Nachkommastellen - 100;
                    Nahckommastellen_klein = true;
                }
            }
        }

        // Offset
        if (Properties.containsKey("Offset")) {
            final String offset_String = Properties.get("Offset");
            if (offset_String != null) {
                // A malformed number throws NumberFormatException out of parse, and the decimal
                // places set before that stay changed.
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
            // A new dialog is built on every parse call; without "GAddr_Write"
            // get_ui_Messerte_Input returns the earlier value, which is null on a new object.
            uiMesswerteInput = new UI_Dialog_Input();
            uiMesswerteInput.setDPT(14);
            uiMesswerteInput.setiGruppenadresse(Allgemeine_Routienen.GruppenAdresse_nach_int(Properties.get("GAddr_Write")));

            final String input_min_string = Properties.get("Value_from");
            if (input_min_string != null) {
                uiMesswerteInput.setWert_von(Float.parseFloat(input_min_string.replace(",", ".")));
            }

            final String input_max_string = Properties.get("Value_to");
            if (input_max_string != null) {
                // Commas are turned into dots, so "2,5" parses as 2.5. Value_from gets the same
                // treatment.
                uiMesswerteInput.setWert_bis(Float.parseFloat(input_max_string.replace(",", ".")));
            }

            final String input_keypadMode_String = Properties.get("Input_Mode");
            if (input_keypadMode_String != null) {
                uiMesswerteInput.setKeypadMode(Integer.parseInt(input_keypadMode_String.replace(",", ".")));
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

        // string zu einer double Zahl parsen.
        final double Fliesskomma_zahl = Double.parseDouble(Value);

        // anzahl der Nachkommastellen
        if (Nachkommastellen < 0) {
            // The clamp is written back into the field, so later calls also see 0.
            Nachkommastellen = 0;
        }

        try {
            // MessageFormat builds the pattern, so 1 decimal place gives "%.1f". Locale.ROOT keeps
            // a dot as the separator whatever the device locale is, so "21.47" becomes "21.5".
            this.value = String.format(Locale.ROOT,
                    MessageFormat.format("%.{0}f", Nachkommastellen),
                    Fliesskomma_zahl);

        } catch (final IllegalFormatException e) {
            // If the built pattern is rejected, the unrounded Double.toString form is stored
            // instead, for example "21.47".
            this.value = Double.toString(Fliesskomma_zahl);
        }
    }
}
