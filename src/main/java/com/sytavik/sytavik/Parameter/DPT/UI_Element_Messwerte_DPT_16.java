/*
 * Minimal measurement element: parse reads only the base element and the group address, and
 * set_Value stores the received text as it is. Offset and gradient are fixed at 0 and 1, and
 * get_ui_Messerte_Input always returns null, so no input dialog is offered. Unlike the sibling
 * elements it does not implement Interface_Rolling_DataAge.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;

import java.util.Map;

public class UI_Element_Messwerte_DPT_16 implements Interface_Messwerte {
    public String Gruppenadresse = "";
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    private String Value;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Allgemein is cloned so the field-by-field copy from super.clone does not share it.
        final UI_Element_Messwerte_DPT_16 clone = (UI_Element_Messwerte_DPT_16) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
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
        return null;
    }

    public void parse(int Page_Nr, boolean inWebServer, final Map<String, String> Properties) throws Exception {

        // das Elternelement
        Allgemein.parse(Page_Nr, inWebServer, Properties);

        // For a map without "GAddr" this becomes null.
        Gruppenadresse = Properties.get("GAddr");
    }

    @Override
    public void setStyle(int styleNumber) {
        Allgemein.setStyle(styleNumber);
    }

    @Override
    public void set_Value(String Value) {
        this.Value = Value;
    }
}
