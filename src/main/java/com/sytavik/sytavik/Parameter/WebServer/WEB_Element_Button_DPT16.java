package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_DPT16 {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //String Der zu sendende Wert, wenn der Button gedrückt wird.
    String Wert;
    /**
     * Wert is a string stored as given, and it is left out of the JSON when null. The UI element
     * must not be null.
     */
    public WEB_Element_Button_DPT16 (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, String Wert) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Wert = Wert;
    }
}
