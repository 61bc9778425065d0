/*
 * Reads a button's common settings, its overlay and three strings from a per-element key map in
 * parse; the class has no clone or setStyle of its own.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_Sonos {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay   Overlay   = new UI_Element_Overlay();
    public String Aktion   = "";
    public String Zone     = "";
    public String Zusatz   = "";

    public void parse(int Page_Nr,boolean inWebServer,Map<String, String> Daten_pro_Element) throws Exception {
        Allgemein.parse(Page_Nr,inWebServer,Daten_pro_Element);
        Overlay.parse(Daten_pro_Element);

        // Action and Zone are read without a containsKey check, so an absent key replaces the
        // empty default with whatever the map returns for a missing key.
        Aktion = Daten_pro_Element.get("Action");
        Zone   = Daten_pro_Element.get("Zone");
        if(Daten_pro_Element.containsKey("Add"))Zusatz=Daten_pro_Element.get("Add");
    }
}
