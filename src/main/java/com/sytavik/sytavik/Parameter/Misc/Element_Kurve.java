/*
 * Describes one curve of a graph: its group address, color, link number, DPT, interpolation flag
 * and Y axis. These are read from properties whose keys carry the curve number as a suffix, and
 * the class also keeps status fields for the running graph. parse fills the data fields; setStyle
 * later recomputes the int color from the stored color text for a given UI style.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

import unnamed.KeyScanner;

public class Element_Kurve {

    // Daten
    public int iGruppenadresse = -1;
    public String Gruppenadresse = "";
    private String farbeString = "#ff000000";
    public int farbeInt = Color.BLACK;
    public int  Verbindungsnummer = 0;
    public int DPT=9;
    public boolean Interpolieren = true;
    public int Y_Achse_welche = 0;

    // Statusvariablen
    public int Index_in_Graph_Daten = -1;
    public int index_Series = -1;
    public float letzter_Wert = -1.2345679E8f;
    public long letzte_Zeit = 0;
    public boolean ist_Wert_schon_nach_Abbruch_empfangen_worden = false;

    public void parse(final Map<String, String> mapElementProperties , int alternativ_Nr) throws Exception {

        // Keys are the base name plus the number; for example, alternativ_Nr 2 reads "GAddr2" and
        // "Graph_Color2". A missing GAddr2 makes Gruppenadresse null, which skips the conversion
        // below.
        String str = mapElementProperties.get("GAddr" + alternativ_Nr);
        Gruppenadresse=str;
        if (( Gruppenadresse != null) && ( Gruppenadresse.isEmpty() == false))
            iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int( Gruppenadresse);

        if (KeyScanner.hasIndexedKey("Interpolate",alternativ_Nr,mapElementProperties)) {
            str = mapElementProperties.get("Interpolate" + alternativ_Nr);
            Interpolieren = Parameter_Definitions.Text_nach_Boolean(str);
        }

        if (KeyScanner.hasIndexedKey("Graph_Color",alternativ_Nr,mapElementProperties)) {
            str = mapElementProperties.get("Graph_Color" + alternativ_Nr);
            farbeString=str;
            // Color text that Color.parseColor rejects is ignored: farbeInt keeps its previous
            // value while farbeString still holds the rejected text for setStyle.
            try {
                farbeInt = Color.parseColor(farbeString);
            } catch (Exception ee) {
            }
        }

        if (KeyScanner.hasIndexedKey("Link_No",alternativ_Nr,mapElementProperties)) {
            // A present key with a null value keeps the default, and non-numeric text throws
            // NumberFormatException out of parse.
            str = mapElementProperties.get("Link_No" + alternativ_Nr);
            if (str != null)
                Verbindungsnummer = Integer.parseInt(str);
        }

        if (KeyScanner.hasIndexedKey("Y_Number",alternativ_Nr,mapElementProperties)) {
            str = mapElementProperties.get("Y_Number" + alternativ_Nr);
            if (str != null)
                Y_Achse_welche = Integer.parseInt(str);
        }

        if (KeyScanner.hasIndexedKey("DPT",alternativ_Nr,mapElementProperties)) {
            str = mapElementProperties.get("DPT" + alternativ_Nr);
            if (str != null)
                DPT = Integer.parseInt(str);
        }

    }

    public void setStyle(int Style) {
        // farbeString becomes null only when Graph_Color maps to null; the current farbeInt is
        // then kept.
        if (farbeString != null)
            farbeInt = UI_Color.getColor(Style, farbeString);
    }
}
