/*
 * Carries just the converted general settings of a UI element. It has no value or range field of
 * its own in the JSON.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Messwerte_DPT_5_0_255 {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    public WEB_Element_Messwerte_DPT_5_0_255 (UI_Element_Allgemein UI_Element_Allgemein) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
    }
}
