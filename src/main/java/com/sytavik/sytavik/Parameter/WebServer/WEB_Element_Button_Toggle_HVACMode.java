package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_Toggle_HVACMode {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay_ein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay_aus;
    //String Textfarbe des Button wenn dieser An ist.
    String Farbe_Text_bei_1;
    //String Hintergrundfarbe des Button wenn dieser An ist.
    String Farbe_Hintergrund_bei_1;
    //String Name des Button wenn dieser Ein ist.
    String Name_Ein;
    //String Name des Button wenn dieser Aus ist.
    String Name_Aus;
    //int Der zu sendende HVAC Modus.
    int zusendender_Mode;
    //boolean Merker, ob Automatic zusätzlich gesendet werden soll.
    boolean Automatic_zusaetlich_senden;
    /**
     * Argument order differs from WEB_Element_Button_Toggle because the colors come before the
     * names here. All four are String, so a mix-up still compiles. The mode and the Automatic flag
     * are primitives and always written to the JSON.
     */
    public WEB_Element_Button_Toggle_HVACMode (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay_ein, UI_Element_Overlay Overlay_aus, String Farbe_Text_bei_1, String Farbe_Hintergrund_bei_1, String Name_Ein, String Name_Aus, int zusendender_Mode, boolean Automatic_zusaetlich_senden) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay_ein = new WEB_Element_Overlay(Overlay_ein);
        this.Overlay_aus = new WEB_Element_Overlay(Overlay_aus);
        this.Farbe_Text_bei_1 = Farbe_Text_bei_1;
        this.Farbe_Hintergrund_bei_1 = Farbe_Hintergrund_bei_1;
        this.Name_Ein = Name_Ein;
        this.Name_Aus = Name_Aus;
        this.zusendender_Mode = zusendender_Mode;
        this.Automatic_zusaetlich_senden = Automatic_zusaetlich_senden;
    }
}
