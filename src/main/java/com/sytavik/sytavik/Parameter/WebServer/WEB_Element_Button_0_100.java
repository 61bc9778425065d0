/*
 * Web form of a button that carries one fixed short value, together with its converted general
 * settings and overlay.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_0_100 {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //Wert der beim Betätigen gesendet wird
    short Wert;
    /**
     * The general settings are copied at construction, so later edits to the UI object do not
     * reach this one.
     */
    public WEB_Element_Button_0_100 (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, short Wert) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Wert = Wert;
    }
}
