/*
 * Web form of a color picker: the converted general settings plus the mit_weiss flag, which is
 * passed unchanged into the JSON.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Color_Picker {
    //WEB_Element_Allgemein Überlagerte Klasse
    WEB_Element_Allgemein Allgemein;
    boolean mit_weiss;
    public WEB_Element_Color_Picker (UI_Element_Allgemein UI_Element_Allgemein, boolean  mit_weiss) {
        this.Allgemein = new WEB_Element_Allgemein(UI_Element_Allgemein);
        this.mit_weiss = mit_weiss;
    }
}
