package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Button_Long_Click_On_Off {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    //WEB_Element_Overlay Überlagerte Klasse
    WEB_Element_Overlay Overlay;
    //int Der zu sendende Wert, beim kurzen Tastendruck
    int Wert_kurzer_Tastendruck;
    //int Der zu sendende Wert, beim langen Tastendruck
    int Wert_langer_Tastendruck;

    /**
     * The short press value comes before the long press value. Both are int, so swapping the
     * arguments still compiles but swaps the actions.
     */
    public WEB_Element_Button_Long_Click_On_Off (UI_Element_Allgemein UI_Element_Allgemein, UI_Element_Overlay Overlay, int Wert_kurzer_Tastendruck, int Wert_langer_Tastendruck) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.Overlay = new WEB_Element_Overlay(Overlay);
        this.Wert_kurzer_Tastendruck = Wert_kurzer_Tastendruck;
        this.Wert_langer_Tastendruck = Wert_langer_Tastendruck;
    }
}
