/*
 * Holds a button with an int Wert. parse lets Allgemein and Overlay read the map first, then takes
 * the group address and an optional integer Value; setStyle applies one style to both parts.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_DPT8 implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String Gruppenadresse = "";
    public int Wert = 0;

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Button_DPT8 ui_element_Button_DPT8 = (UI_Element_Button_DPT8)super.clone();
        ui_element_Button_DPT8.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_DPT8;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein(){
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> aParameter) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, aParameter);
        Overlay.parse(aParameter);
        // The string is stored without a check, so a missing GAddr leaves Gruppenadresse null
        // rather than the empty default.
        Gruppenadresse = aParameter.get("GAddr");
        String value = aParameter.get("Value");
        // Without a Value key, Wert keeps its previous value (0 on a new element). "-5" becomes
        // -5, while non-integer text makes Integer.parseInt throw NumberFormatException.
        if (value != null)
            Wert = Integer.parseInt(value);
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
