package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_Klingle {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //short Der zu sendende Wert, wenn der Button gedrückt wurde.
    short Wert_gedrueckt;
    //short Der zu sendende Wert, wenn der Button losgelassen wurde.
    short Wert_lossgelassen;
    /**
     * Keeps one value for pressing and one for releasing. Both are primitives and always appear in
     * the JSON, 0 included. The UI element must not be null.
     */
    public WEB_Element_Button_Klingle (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, short Wert_gedrueckt, short Wert_lossgelassen) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Wert_gedrueckt = Wert_gedrueckt;
        this.Wert_lossgelassen = Wert_lossgelassen;
    }
}
