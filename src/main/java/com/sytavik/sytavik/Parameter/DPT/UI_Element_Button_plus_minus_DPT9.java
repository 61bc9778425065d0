/*
 * Holds the settings of a plus/minus stepper for a floating-point value on one group address. It
 * keeps separate common parts for the plus button, the minus button and the value display,
 * overlays for the two buttons, limits, a step size and a decimal count. parse reads all of these
 * from one attribute map, giving each common part its own key prefix, and setStyle styles the
 * three parts and both overlays. set_Value turns an incoming number string into display text with
 * the configured decimals, and get_Value returns that text. Offset and gradient are fixed at 0 and
 * 1, and no input dialog is offered.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

import java.text.MessageFormat;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class UI_Element_Button_plus_minus_DPT9 implements Interface_Messwerte, Interface_Rolling_DataAge {
    /**
     * Display text built by set_Value. It is null until the first call.
     */
    private String Value;

    public UI_Element_Allgemein Allgemein_Plus = new UI_Element_Allgemein();
    public UI_Element_Allgemein Allgemein_Minus = new UI_Element_Allgemein();
    public UI_Element_Allgemein Allgemein_Wert = new UI_Element_Allgemein();

    public UI_Element_Overlay Overlay_Plus = new UI_Element_Overlay();
    public UI_Element_Overlay Overlay_Minus = new UI_Element_Overlay();

    public String Gruppenadresse = ""; //$NON-NLS-1$
    public float Schrittweite = 1f;
    /**
     * The limits default to 2 and 20 and the step to 1. parse replaces each one only when
     * Low_Limit, High_Limit or Step_Range holds a value.
     */
    public float Minus_Grenzwert = 2f;
    public float Plus_Grenzwert = 20f;
    /**
     * Decimal count for the value text. parse strips an offset of 100 from larger inputs and
     * records it in Nahckommastellen_klein.
     */
    public int Nachkommastellen_Wert = 1;
    public boolean Nahckommastellen_klein = false;

    public boolean isRolling = false;

    /**
     * Created by parse only when DataAge is a positive integer; otherwise get_DataAge returns
     * null.
     */
    private ShowDataAge showDataAge = null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The three common parts and both overlays are cloned again. showDataAge is shared with
        // the copy through the shallow super.clone.
        UI_Element_Button_plus_minus_DPT9 ret = (UI_Element_Button_plus_minus_DPT9) super.clone();


        ret.Allgemein_Wert = (UI_Element_Allgemein) this.Allgemein_Wert.clone();
        ret.Allgemein_Minus = (UI_Element_Allgemein) this.Allgemein_Minus.clone();
        ret.Allgemein_Plus = (UI_Element_Allgemein) this.Allgemein_Plus.clone();

        ret.Overlay_Plus = (UI_Element_Overlay) this.Overlay_Plus.clone();
        ret.Overlay_Minus = (UI_Element_Overlay) this.Overlay_Minus.clone();

        return ret;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        // The interface's common part is the value display, not either button.
        return Allgemein_Wert;
    }

    public UI_Element_Allgemein get_Allgemein_Minus() {
        return Allgemein_Minus;
    }

    public UI_Element_Allgemein get_Allgemein_Plus() {
        return Allgemein_Plus;
    }

    public UI_Element_Allgemein get_Allgemein_Wert() {
        return Allgemein_Wert;
    }

    @Override
    public ShowDataAge get_DataAge() {
        return showDataAge;
    }

    @Override
    public float get_Offset() {
        return 0;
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
    public boolean is_Rolling() {
        return isRolling;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map)
            throws Exception {

        // The prefixes keep the keys of the three parts apart within one map; for example, Plus_
        // belongs to the plus button.
        Allgemein_Plus.parse(Page_Nr, inWebServer, map, "Plus_"); //$NON-NLS-1$
        Allgemein_Minus.parse(Page_Nr, inWebServer, map, "Minus_"); //$NON-NLS-1$
        Allgemein_Wert.parse(Page_Nr, inWebServer, map, "Plus_Minus_Value_"); //$NON-NLS-1$

        Overlay_Plus.parse(map, "_if_One"); //$NON-NLS-1$
        // The minus overlay reads the _if_Zero keys and the plus overlay reads the _if_One keys.
        Overlay_Minus.parse(map, "_if_Zero"); //$NON-NLS-1$

        Gruppenadresse = map.get("GAddr");

        // Each limit and the step change only when their key holds a value. Non-numeric text
        // throws NumberFormatException out of parse.
        String pText = map.get("Low_Limit");
        if (pText != null) {
            Minus_Grenzwert = Float.parseFloat(pText);
        }

        pText = map.get("High_Limit");
        if (pText != null) {
            Plus_Grenzwert = Float.parseFloat(pText);
        }

        pText = map.get("Step_Range");
        if (pText != null) {
            Schrittweite = Float.parseFloat(pText);
        }

        if(map.containsKey("Decimal_Places")) { //$NON-NLS-1$
            pText = map.get("Decimal_Places");
			if (pText != null) {
                Nachkommastellen_Wert = Integer.parseInt(pText);
				// Values above 100 carry a flag. For example, 102 becomes 2 decimals with
				// Nahckommastellen_klein set, while exactly 100 stays at 100 decimals with the
				// flag unset.
				if (Nachkommastellen_Wert > 100) {
                    Nachkommastellen_Wert -= 100;
					Nahckommastellen_klein = true;
				}
			}
		}

        if (map.containsKey("Rolling_Mode")) { //$NON-NLS-1$
            isRolling = Parameter_Definitions.Text_nach_Boolean(Objects.requireNonNull(map.get("Rolling_Mode"))); //$NON-NLS-1$
        }

        if (map.containsKey("DataAge")) { //$NON-NLS-1$
            // Zero or a negative age leaves showDataAge null. A non-integer throws
            // NumberFormatException.
            int max = Integer.parseInt(Objects.requireNonNull(map.get("DataAge"))); //$NON-NLS-1$
			if (max > 0) {
                showDataAge = new ShowDataAge(max);
			}
		}

    }

    @Override
    public void setStyle(int intStyle) {
        Allgemein_Plus.setStyle(intStyle);
        Allgemein_Minus.setStyle(intStyle);
        Allgemein_Wert.setStyle(intStyle);

        Overlay_Plus.setStyle(intStyle);
        Overlay_Minus.setStyle(intStyle);

    }

    @Override
    public void set_Value(String value) {

        // A null or non-numeric value throws from Double.parseDouble before Value changes.
        double dWert = Double.parseDouble(value);

		// A negative decimal count is clamped to 0, and the field keeps the clamped value for
		// later calls.
		if (Nachkommastellen_Wert < 0) {
            Nachkommastellen_Wert = 0;
		}
		try {
            // Builds the pattern from the decimal count; for example, 2 gives %.2f, which turns
            // "21.456" into "21.46". Locale.ROOT keeps a dot as the decimal separator.
            String F = MessageFormat.format("%.{0}f", Nachkommastellen_Wert); //$NON-NLS-1$
            Value = String.format(Locale.ROOT, F, dWert);
		} catch (IllegalFormatException e) {
            Value = Double.toString(dWert);
		}

    }

}
