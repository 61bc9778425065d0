/*
 * Holds only the converted general settings of one UI element. Its JSON entry is therefore the
 * Allgemein object alone.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Messwerte_DPT_16 {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    public WEB_Element_Messwerte_DPT_16 (UI_Element_Allgemein UI_Element_Allgemein) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
    }



}
