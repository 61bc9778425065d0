package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_DPT8 {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //int Der zu sendende Wert, wenn der Button gedrückt wird.
    int Wert;
    /**
     * Wert is an int and is always written to the JSON, 0 included. The UI element must not be
     * null.
     */
    public WEB_Element_Button_DPT8 (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, int Wert) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Wert = Wert;
    }
}
