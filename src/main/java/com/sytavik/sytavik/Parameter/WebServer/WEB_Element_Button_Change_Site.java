package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_Change_Site {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //Der Name der Seite auf die Gesprungen werden soll
    String Seitenname;
    /**
     * Seitenname is stored as given, and a null name is left out of the JSON. The UI element must
     * not be null.
     */
    public WEB_Element_Button_Change_Site (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, String Seitenname) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Seitenname = Seitenname;
    }
}
