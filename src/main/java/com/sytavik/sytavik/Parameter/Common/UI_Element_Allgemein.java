package com.sytavik.sytavik.Parameter.Common;

import android.graphics.Color;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;
import java.util.Objects;

/**
 * Layout, text and colour properties shared by the UI elements; each field keeps its default when
 * its key is missing from the map.
 */
public class UI_Element_Allgemein implements Cloneable {

    public int Seite = 0;
    public int Position_Spalte = 0;
    public int Position_Zeile = 0;
    public int Breite = 1;
    public int Hoehe = 1;
    public int Z_Index = 1;
    public String Text = "";
    public int Verbindungsnummer = 0;
    public int Textausrichtung = 0x00000011;
    public int Textaussehen = 1;
    public boolean zyklisch_aktualisieren = false;
    // Als Parameter vorliegende Daten
    public String paramFarbeHintergrund = null ;
    public String paramFarbeText = "#ff000000" ;
    public String Text_Szene_Zeit = "";
    // Parameter in Uhrsprunsform
    public int randabstand = 0;
    public int farbeText = Color.BLACK;
    /**
     * Integer.MAX_VALUE means no background colour, the same value UI_Color returns on error.
     */
    public int farbeHintergrund = Integer.MAX_VALUE;
    public boolean isElementInWebServer = false;
    /**
     * Every new instance draws its own ID.
     */
    public int ID = Allgemeine_Routienen.getID();



    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy; only ID is renewed, so the clone never shares the original's ID.
        UI_Element_Allgemein clone = (UI_Element_Allgemein)  super.clone();
        clone.ID = Allgemeine_Routienen.getID();

        return clone;
    }

    /**
     * Read the parameters depending on definition file
     * @param Page_Nr               Page number of the parent
     * @param inWebServer           This element is a active in Web Server. Only for this controls URL links needed
     * @param Param                 Parameter in map
     * @throws Exception            Fehler beim lesen der Paramater
     */
    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> Param) throws Exception {
        parse(Page_Nr, inWebServer, Param,"");
    }

    /**
     * Read the parameters depending on definition file
     * @param Page_Nr               Page number of the parent
     * @param inWebServer           This element is a active in Web Server. Only for this controls URL links needed
     * @param Param                 Parameter in map
     * @param webAnzeige            Prefix of the parameter keys
     * @throws Exception            Fehler beim lesen der Paramater
     */
    public void parse (int Page_Nr, boolean inWebServer, Map<String, String> Param, String webAnzeige) throws Exception {

        // A null map or prefix leaves every field unchanged, including Seite.
        if (Param != null && webAnzeige != null){

            Seite = Page_Nr;
            isElementInWebServer = inWebServer;

            // A non-numeric value throws NumberFormatException out of parse; fields set before it
            // keep their new values.
            if (Param.containsKey(webAnzeige + "Column_Pos")) {
                String column_Pos = Param.get(webAnzeige + "Column_Pos");
                if (column_Pos != null)
                    Position_Spalte = Integer.parseInt(column_Pos);
            }

            if ( Param.containsKey(webAnzeige + "Line_Pos")) {
                String line_Pos = Param.get(webAnzeige + "Line_Pos");
                if (line_Pos != null)
                    Position_Zeile = Integer.parseInt(line_Pos);
            }

            // Read without containsKey; a missing key gives null and keeps the default of 1.
            String w = Param.get(webAnzeige + "Width");
            if (w != null)
                Breite = Integer.parseInt(w);

            String h = Param.get(webAnzeige + "Hight");
            if (h != null)
                Hoehe = Integer.parseInt(h);

            if ( Param.containsKey(webAnzeige + "ZIndex")) {
                String z = Param.get(webAnzeige + "ZIndex");
                if (z != null) {
                    Z_Index = Integer.parseInt(z);
                    // Passed on to setZindex only when the key is present with a value.
                    Allgemeine_Routienen.setZindex(Z_Index);
                }
            }

            if ( Param.containsKey(webAnzeige + "Text")) {
                Text = Param.get(webAnzeige + "Text");
                // Turns the two characters backslash and n from the file into a real line break.
                if (Text != null) Text = Text.replaceAll("\\\\n", System.lineSeparator() );
            }

            if ( Param.containsKey( webAnzeige +"Text_Alignment")) {
                String ta = Param.get(webAnzeige + "Text_Alignment");
                if (ta != null)
                    Textausrichtung = Integer.parseInt(ta);
            }
            if ( Param.containsKey( webAnzeige +"Text_Look")) {
                String l = Param.get(webAnzeige + "Text_Look");
                if (l != null)
                    Textaussehen = Integer.parseInt(l);
            }


            if ( Param.containsKey( webAnzeige + "Margins")) {
                // Unlike the other keys, a key present with a null value throws
                // NullPointerException here.
                randabstand = Integer.parseInt(Objects.requireNonNull(Param.get(webAnzeige + "Margins")));
            }

            // Colours stay as raw strings here; setStyle converts them once the style number is
            // known.
            if ( Param.containsKey( webAnzeige +  "Text_Color"))
                paramFarbeText = Param.get(webAnzeige + "Text_Color");

            if ( Param.containsKey( webAnzeige +  "Color_Background"))
                paramFarbeHintergrund = Param.get(webAnzeige + "Color_Background");

            if ( Param.containsKey( webAnzeige +  "Link_No")) {
                String linkNo = Param.get(webAnzeige + "Link_No");
                // Es passiert sonst ein Absturz
                if (linkNo != null)
                    Verbindungsnummer = Integer.parseInt(linkNo);
            }

            if (Param.containsKey(webAnzeige + "Update_Cyclic")) {
                String str = Param.get(webAnzeige + "Update_Cyclic");
                if (str != null)
                    zyklisch_aktualisieren = Parameter_Definitions.Text_nach_Boolean(str);
            }

            // Schlüssel ohne Präfix
            if (Param.containsKey("Text_Scene")) Text_Szene_Zeit = Param.get("Text_Scene");

        }
    }

    /**
     * Data which is given by Parameters and need a style contex (first two digits)
     * out of the parameter file will be coverted to his digital form.
     *
     * @param styleNumber / first two digits
     */
    public void setStyle(int styleNumber) {
        // Den aus der Datei stammenen Parameter in die Farbe Wandeln ...
        if (paramFarbeText != null)
            farbeText = UI_Color.getColor(styleNumber, paramFarbeText);
        // The background stays Integer.MAX_VALUE when no Color_Background was given or it could
        // not be converted.
        if (paramFarbeHintergrund != null)
            farbeHintergrund = UI_Color.getColor(styleNumber, paramFarbeHintergrund);
    }
}
