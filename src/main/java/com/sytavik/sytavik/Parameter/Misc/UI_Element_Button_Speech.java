/*
 * Bundles a button element's common settings and an overlay. parse fills both from the per-element
 * key map, and setStyle passes one style to both. clone gives the copy its own Allgemein, while
 * the shallow super.clone leaves the Overlay object shared.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_Speech implements Interface_Allgemein
{
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay   Overlay   = new UI_Element_Overlay();

    public Object clone() throws CloneNotSupportedException
    {
        UI_Element_Button_Speech Clone = (UI_Element_Button_Speech) super.clone();
        Clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
        return Clone;
    }

    @Override public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    /**
     * Allgemein is parsed before Overlay; this class reads no keys of its own.
     */
    public void parse(int Page_Nr,boolean inWebServer,Map<String, String> Daten_pro_Element) throws Exception {
        Allgemein.parse(Page_Nr,inWebServer,Daten_pro_Element);
        Overlay.parse(Daten_pro_Element);
    }
    @Override public void setStyle(int Style) {
        Allgemein.setStyle(Style);
        Overlay.setStyle(Style);
    }
}
