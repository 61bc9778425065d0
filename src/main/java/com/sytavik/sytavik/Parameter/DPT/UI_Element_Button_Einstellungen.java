/*
 * Describes a button that holds only a page number, welche_Seite, besides the common Allgemein and
 * Overlay parts. parse reads that number from the optional "page_setting" key after both parts
 * have read the map.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_Einstellungen implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    /**
     * This default is used as is when page_setting is absent or mapped to null.
     */
    public int welche_Seite = 5;

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Button_Einstellungen ui_element_Button_Einstellungen = (UI_Element_Button_Einstellungen)super.clone();
        ui_element_Button_Einstellungen.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return ui_element_Button_Einstellungen;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> aParameter) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, aParameter);
        Overlay.parse(aParameter);
        String value;
        // The containsKey test skips an absent key, and the null test skips a key mapped to null.
        // Text such as "3" sets 3, while non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if(aParameter.containsKey("page_setting")){
            value = aParameter.get("page_setting");
            if(value != null)
                welche_Seite = Integer.valueOf(value);
        }
    }

    @Override
    public void setStyle(int aStyle) {
        Allgemein.setStyle(aStyle);
        Overlay.setStyle(aStyle);
    }
}
