package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_1_6_Bit {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //short Der zu sendende Wert, wenn der Button gedrückt wird.
    short Wert;
    /**
     * Serialized with Gson inside Parameter_WEB_Wert, so Allgemein, Overlay and Wert become JSON
     * keys. The UI element must not be null.
     */
    public WEB_Element_Button_1_6_Bit (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, short Wert) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Wert = Wert;
    }
}
