package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_DPT9 {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //float Der zu sendende Wert, wenn der Button gedrückt wird.
    float Wert;
    /**
     * Wert is a float. With default settings Gson rejects NaN and infinite values, so toJson
     * throws for them.
     */
    public WEB_Element_Button_DPT9 (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, float Wert) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Wert = Wert;
    }
}
