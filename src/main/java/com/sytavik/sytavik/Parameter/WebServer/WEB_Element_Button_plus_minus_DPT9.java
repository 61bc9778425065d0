/*
 * Web form of a plus/minus control made of three separately laid-out parts: plus, minus and a
 * value part. Each part has its own converted general settings, and only plus and minus get an
 * overlay. No step size or value is stored here.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_plus_minus_DPT9 {
    //WEB_Element_Allgemein Überlagerte Klasse Plus
    WEB_Element_Allgemein Allgemein_Plus;
    //WEB_Element_Allgemein Überlagerte Klasse Minus
    WEB_Element_Allgemein Allgemein_Minus;
    //WEB_Element_Allgemein Überlagerte Klasse Wert
    WEB_Element_Allgemein Allgemein_Wert;
    //WEB_Element_Overlay Überlagerte Klasse Plus
    WEB_Element_Overlay Overlay_Plus;
    //WEB_Element_Overlay Überlagerte Klasse Minus
    WEB_Element_Overlay Overlay_Minus;

    /**
     * The three general-settings arguments go in plus, minus, value order. Since each part carries
     * its own position, swapping two arguments moves the parts on the page.
     */
    public WEB_Element_Button_plus_minus_DPT9 (UI_Element_Allgemein UI_Element_Allgemein_Plus, UI_Element_Allgemein UI_Element_Allgemein_Minus, UI_Element_Allgemein UI_Element_Allgemein_Wert, UI_Element_Overlay Overlay_Plus, UI_Element_Overlay Overlay_Minus) {
        this.Allgemein_Plus = new WEB_Element_Allgemein(UI_Element_Allgemein_Plus);
        this.Allgemein_Minus = new WEB_Element_Allgemein(UI_Element_Allgemein_Minus);
        this.Allgemein_Wert = new WEB_Element_Allgemein(UI_Element_Allgemein_Wert);
        this.Overlay_Plus = new WEB_Element_Overlay(Overlay_Plus);
        this.Overlay_Minus = new WEB_Element_Overlay(Overlay_Minus);
    }
}
