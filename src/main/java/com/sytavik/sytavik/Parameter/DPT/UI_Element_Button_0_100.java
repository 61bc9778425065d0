/*
 * Holds one button element read from a parameter map. parse hands the map to the Allgemein and
 * Overlay parts first, then reads a whole-number Wert from "Value" and the group address from
 * "GAddr". setStyle passes one style to both parts.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_0_100 implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String Gruppenadresse = "";
    public short Wert;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so only Allgemein gets its own clone, and the copy
        // and the original keep sharing one Overlay object.
        UI_Element_Button_0_100 ui_element_Button_0_100 = (UI_Element_Button_0_100)super.clone();
        ui_element_Button_0_100.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_0_100;
    }

    public UI_Element_Button_0_100(){
        Wert = 0;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> aParameter) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, aParameter);
        Overlay.parse(aParameter);
        String value;
        value = aParameter.get("Value");
        // Short.valueOf needs Value to be present and numeric ("42" gives 42); otherwise it throws
        // NumberFormatException before GAddr is read, so Gruppenadresse keeps its earlier string.
        Wert = Short.valueOf(value);
        Gruppenadresse = aParameter.get("GAddr");
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
