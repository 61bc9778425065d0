/*
 * Keeps a text button's settings. parse fills Allgemein and Overlay from the map, then stores the
 * "GAddr" and "Value" strings unchanged, with no number conversion.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_DPT16 implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String Gruppenadresse = "";
    public String Wert = "";

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The result is a shallow copy with its own Allgemein; the Overlay object stays shared
        // with this element.
        UI_Element_Button_DPT16 ui_element_Button_DPT16 = (UI_Element_Button_DPT16)super.clone();
        ui_element_Button_DPT16.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_DPT16;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein(){
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> aParameter) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, aParameter);
        Overlay.parse(aParameter);
        // Map.get is used without a containsKey check, so an absent key gives null here and
        // replaces the empty-string default.
        Gruppenadresse = aParameter.get("GAddr");
        Wert = aParameter.get("Value");
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
