package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_Toggle {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay_ein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay_aus;
    //String Name des Button wenn dieser Ein ist.
    String Name_Ein;
    //String Name des Button wenn dieser Aus ist.
    String Name_Aus;
    //String Textfarbe des Button wenn dieser An ist.
    String Farbe_Text_bei_1;
    //String Hintergrundfarbe des Button wenn dieser An ist.
    String Farbe_Hintergrund_bei_1;
    /**
     * The first overlay is for the on state and the second for off. The two color strings are
     * passed through as given, unlike the general colors, which are converted or set to "default".
     */
    public WEB_Element_Button_Toggle (UI_Element_Allgemein Allgemein, UI_Element_Overlay Overlay_ein, UI_Element_Overlay Overlay_aus, String Name_Ein, String Name_Aus, String Farbe_Text_bei_1, String Farbe_Hintergrund_bei_1) {
        this.Allgemein = new WEB_Element_Allgemein(Allgemein);
        this.Overlay_ein = new WEB_Element_Overlay(Overlay_ein);
        this.Overlay_aus = new WEB_Element_Overlay(Overlay_aus);
        this.Name_Ein = Name_Ein;
        this.Name_Aus = Name_Aus;
        this.Farbe_Text_bei_1 = Farbe_Text_bei_1;
        this.Farbe_Hintergrund_bei_1 = Farbe_Hintergrund_bei_1;
    }
}
