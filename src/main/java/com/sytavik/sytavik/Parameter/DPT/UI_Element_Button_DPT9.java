/*
 * Holds a button whose Wert is a float. After Allgemein and Overlay parse the shared map, parse
 * reads the group address and, if it is present, Value; clone replaces only Allgemein with its own
 * copy.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_DPT9 implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String Gruppenadresse = "";
    public float Wert = 0;

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Button_DPT9 ui_element_Button_DPT9 = (UI_Element_Button_DPT9)super.clone();
        ui_element_Button_DPT9.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_DPT9;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein(){
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> aParameter) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, aParameter);
        Overlay.parse(aParameter);
        // The key is read without a containsKey check, so an absent GAddr sets Gruppenadresse to
        // null.
        Gruppenadresse = aParameter.get("GAddr");
        String value = aParameter.get("Value");
        // Float.valueOf accepts decimal text such as "21.5", giving 21.5f. A missing Value leaves
        // Wert unchanged, and unparsable text throws NumberFormatException.
        if (value != null)
                Wert = Float.valueOf(value);
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
