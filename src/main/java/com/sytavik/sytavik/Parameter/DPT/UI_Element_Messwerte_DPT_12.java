/*
 * Holds the settings of a DPT 12 measured-value display on one read group address, with an
 * optional input dialog when a write address is configured. parse fills in the common part, the
 * offset and gradient, the dialog's range and keypad mode, the rolling mode and the data age from
 * the attribute map. set_Value stores incoming text unchanged, and get_Value returns it.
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

public class UI_Element_Messwerte_DPT_12 implements Interface_Messwerte, Interface_Rolling_DataAge {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Dialog_Input uiMesswerteInput;
    public String Gruppenadresse = ""; //$NON-NLS-1$
    public boolean isRolling = false;
    public ShowDataAge showDataAge = null;
    private String Value;
    /**
     * Gradient and offset default to 1 and 0. Each is replaced only when Gradient or Offset holds
     * a value, and non-numeric text throws NumberFormatException.
     */
    private float Steigung = 1f;
    private float Offset = 0f;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only the common part is cloned again. Through the shallow super.clone, uiMesswerteInput
        // and showDataAge are shared with the copy.
        UI_Element_Messwerte_DPT_12 ret = (UI_Element_Messwerte_DPT_12) super.clone();
        ret.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ret;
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

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map)
            throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, map);

        Gruppenadresse = map.get("GAddr"); //$NON-NLS-1$
        if (map.containsKey("Offset")) { //$NON-NLS-1$
            String pText = map.get("Offset"); //$NON-NLS-1$
			if (pText != null) {
                Offset = Float.parseFloat(pText);
			}
		}

        if (map.containsKey("Gradient")) { //$NON-NLS-1$
            String pText = map.get("Gradient"); //$NON-NLS-1$
			if (pText != null) {
                Steigung = Float.parseFloat(pText);
			}
		}

        // The input dialog exists only when GAddr_Write is present; otherwise
        // get_ui_Messerte_Input returns null. Its range and keypad mode are set only from keys
        // that hold a value.
        if (map.containsKey("GAddr_Write")) { //$NON-NLS-1$
            uiMesswerteInput = new UI_Dialog_Input();
            uiMesswerteInput.setDPT(12);
            uiMesswerteInput.setiGruppenadresse(Allgemeine_Routienen.GruppenAdresse_nach_int(map.get("GAddr_Write"))); //$NON-NLS-1$
            String pText = map.get("Value_from");
			if (pText != null) {
                uiMesswerteInput.setWert_von(Float.parseFloat(pText));
			}
            pText = map.get("Value_to");
			if (pText != null) {
                uiMesswerteInput.setWert_bis(Float.parseFloat(pText));
			}
			pText = map.get("Input_Mode");
			if (pText != null) {
                uiMesswerteInput.setKeypadMode(Integer.parseInt(pText));
			}
		}

        if (map.containsKey("Rolling_Mode")) { //$NON-NLS-1$
            isRolling = Parameter_Definitions.Text_nach_Boolean(Objects.requireNonNull(map.get("Rolling_Mode"))); //$NON-NLS-1$
        }

        if(map.containsKey("DataAge")) { //$NON-NLS-1$
            int max = Integer.parseInt(Objects.requireNonNull(map.get("DataAge"))); //$NON-NLS-1$
            // Zero or a negative age leaves showDataAge null, so get_DataAge returns null.
            if(max > 0) {
                showDataAge = new ShowDataAge(max);
            }
        }
    }

    @Override
    public void setStyle(int intStyle) {
        Allgemein.setStyle(intStyle);
    }

    @Override
    public void set_Value(String value) {
        // Stored as given, without parsing and without applying the offset or gradient.
        Value = value;
    }
}
