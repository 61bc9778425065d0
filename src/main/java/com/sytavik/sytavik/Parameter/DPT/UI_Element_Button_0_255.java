/*
 * Stores one button element's settings taken from a parameter map. parse fills Allgemein and
 * Overlay from that map before it reads Wert from "Value" and Gruppenadresse from "GAddr".
 * setStyle forwards one style to both parts.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_0_255 implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String Gruppenadresse = "";
    public short Wert;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy gets a cloned Allgemein, but through Object.clone's shallow copy it keeps the
        // same Overlay object as this element.
        UI_Element_Button_0_255 ui_element_Button_0_255 = (UI_Element_Button_0_255)super.clone();
        ui_element_Button_0_255.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_0_255;
    }

    public UI_Element_Button_0_255(){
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
        // A missing or non-numeric Value makes Short.valueOf throw NumberFormatException, which
        // leaves Gruppenadresse unchanged; "200" yields 200.
        Wert = Short.valueOf(value);
        Gruppenadresse = aParameter.get("GAddr");
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
