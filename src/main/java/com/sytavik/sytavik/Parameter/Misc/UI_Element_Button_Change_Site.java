/*
 * Holds a button element's settings, read from a per-element key map: common settings, an overlay,
 * a target taken from Site_Number and a zoom flag. parse fills these, setStyle applies one style
 * to the common part and the overlay, and clone gives the copy its own Allgemein.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Button_Change_Site implements Interface_Allgemein {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay   Overlay   = new UI_Element_Overlay();

    /**
     * Stays false unless Site_Zoom is present; its text is converted by
     * Parameter_Definitions.Text_nach_Boolean.
     */
    public boolean forZoom = false;
    public String Seitenname = "not valid";

    /**
     * super.clone copies fields shallowly, so the copy shares Overlay with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        UI_Element_Button_Change_Site Clone = (UI_Element_Button_Change_Site) super.clone();
        Clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
        return Clone;
    }

    @Override public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void parse(int Page_Nr,boolean inWebServer,Map<String, String> Daten_pro_Element) throws Exception {
        Allgemein.parse(Page_Nr,inWebServer,Daten_pro_Element);
        Overlay.parse(Daten_pro_Element);
        if(Daten_pro_Element.containsKey("Site_Number"))Seitenname=Daten_pro_Element.get("Site_Number");

        if(Daten_pro_Element.containsKey("Site_Zoom"))forZoom = Parameter_Definitions.Text_nach_Boolean(Daten_pro_Element.get("Site_Zoom"));
    }
    @Override public void setStyle(int Style) {
        Allgemein.setStyle(Style);
        Overlay.setStyle(Style);
    }
}
