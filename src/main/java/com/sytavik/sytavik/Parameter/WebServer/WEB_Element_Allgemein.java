/*
 * Copies the shared layout and text settings of a UI_Element_Allgemein into a flat, serializable
 * form. The web element classes each wrap one or more of these. Colors become strings: "default"
 * when the matching color parameter is null, otherwise UI_Color.coloToString of the stored color.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

class WEB_Element_Allgemein {
    public int Seite;
    public int Position_Spalte;
    public int Position_Zeile;
    public int Breite;
    public int Hoehe;
    public int Z_Index;
    public String Text;
    public String Text_Szene_Zeit;
    public int Textausrichtung;
    public int Textaussehen;
    public String Farbe_Text;
    public String Farbe_Hintergrund;
    public int ID;

    /**
     * The first statement reads a field of the argument, so a null argument throws
     * NullPointerException before anything is assigned.
     */
    public WEB_Element_Allgemein (UI_Element_Allgemein UI_Element_Allgemein) {
        this.Seite = UI_Element_Allgemein.Seite;
        this.Position_Spalte = UI_Element_Allgemein.Position_Spalte;
        this.Position_Zeile = UI_Element_Allgemein.Position_Zeile;
        this.Breite = UI_Element_Allgemein.Breite;
        this.Hoehe = UI_Element_Allgemein.Hoehe;
        this.Z_Index = UI_Element_Allgemein.Z_Index;
        this.Text = UI_Element_Allgemein.Text;
        this.Textausrichtung = UI_Element_Allgemein.Textausrichtung;
        this.Textaussehen = UI_Element_Allgemein.Textaussehen;
        this.ID = UI_Element_Allgemein.ID;
        // The branch is chosen by paramFarbeText alone, but the string is built from the separate
        // field farbeText. Both must be kept in step.
        if ( UI_Element_Allgemein.paramFarbeText == null ) {
            this.Farbe_Text = "default";
        } else {
            this.Farbe_Text = UI_Color.coloToString(UI_Element_Allgemein.farbeText);
        }
        if ( UI_Element_Allgemein.paramFarbeHintergrund == null ) {
            this.Farbe_Hintergrund = "default";
        } else {
            this.Farbe_Hintergrund = UI_Color.coloToString(UI_Element_Allgemein.farbeHintergrund);
        }
    }

}
