/*
 * Holds a button's common settings, an overlay and an app name read from the APP_Name key. parse
 * fills all three, and setStyle applies the style to the common part and the overlay. clone copies
 * Allgemein, while the shallow super.clone leaves Overlay shared.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_starte_APP implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay = new UI_Element_Overlay();
    public String APP_name = "";

    public Object clone() throws CloneNotSupportedException {
        UI_Element_Button_starte_APP Clone = (UI_Element_Button_starte_APP) super.clone();
        Clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return Clone;
    }

    public UI_Element_Allgemein get_Allgemein() {
        return this.Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> Daten_pro_Element) throws Exception {
        this.Allgemein.parse(Page_Nr, inWebServer, Daten_pro_Element);
        this.Overlay.parse(Daten_pro_Element);
        // Read without a containsKey check, so an absent APP_Name replaces the empty default.
        this.APP_name = Daten_pro_Element.get("APP_Name");
    }

    public void setStyle(int Style) {
        this.Allgemein.setStyle(Style);
        this.Overlay.setStyle(Style);
    }
}
