package com.sytavik.sytavik.Parameter.Common;

import android.graphics.Color;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

public class UI_Color {

    private static final String TAG = "UI_Color : ";

    public static void checkAndMakeDirOverlaysBackgroundStyle() {
    }

    /**
     * Wandelt eine Farbe die als Zahl vorliegt um in den String welcher HTML lesen kann
     * @param color Die Farbe die Umgewandelt werden soll
     * @return Den String für HTML.. z.B #ffff0000
     */
    public static String coloToString(int color){

        // Integer.toHexString drops leading zeros, so pad to 8 digits for ARGB: 0x00ff0000 gives
        // "ff0000", padded to "00ff0000".
        StringBuilder hex = new StringBuilder(Integer.toHexString(color));
        int length = hex.length();
        for(;length<8; length++) hex.insert(0, "0");
        // color string müssen am Anfang ein "#"
        return "#" + hex.toString();

    }

    public static final int DEFAULT_COLOR_PAGE = 0x1234_56;

    /**
     *  Determine the brightness of a given color
     * @param color Color
     * @return true for a dark color
     */
    public static boolean isDark (int color) {
        // Sum of R, G and B, each 0-255, so the range is 0-765 and alpha is ignored. The threshold
        // is 384: 0x808080 gives 128*3 = 384 and counts as dark.
        int brightness = ((color & 0xff_0000) >> 16) +((color & 0xff_00) >>8) + (color & 0xff);
        return brightness <= 3*128;
    }

    /**
     * Wandelt einen ColorString in eine Farbe
     * @param colorString Der ColorString dessen Farbwert zurückgegeben wird
     * @return Die Farbe des übergebenen Strings
     */
    public static int getColor(String colorString){
        try {
            if (colorString != null && !colorString.isEmpty() )
                return Color.parseColor(colorString);

        } catch (Exception e){
            Application_Main.Logger.error(TAG + "Error {} Fehler bei umwandeln von String nach Color  der ungültige String lautet: {}", Allgemeine_Konstanten.Fehler.f913, colorString);
        }
        // Integer.MAX_VALUE marks "no colour" for null, empty or unparsable input; callers must
        // check for it.
        return Integer.MAX_VALUE;
    }



    /**
     * Wandelt ein übegebenen Text in eine Farbe.
     * @param elementStyle          Äktulle Style
     * @param text  Der Text , welcher gewandelt werden soll
     * @return      Die Farbe nach der Umwandlug, Error = Integer.MAX_VALUE,
     */
    public static int getColor(int elementStyle, String text) {

        try {
            if (text == null || text.isEmpty())
                return Integer.MAX_VALUE;

            // A leading '-' is read as a signed decimal int; ARGB colours with the top alpha bit
            // set are negative ints.
            if (text.charAt(0) == '#')
                return  Color.parseColor(text);
            else if (text.charAt(0) == '-')
                return Integer.parseInt(text);

            // Farbname aus dem Style des Elementes
            else  if ( Parameter_UI_Wert.o_UI_Parameter_Styles != null) {

                // An elementStyle outside the array throws, is caught below and yields
                // Integer.MAX_VALUE.
                UI_Parameter_Style o_style = Parameter_UI_Wert.o_UI_Parameter_Styles.styles[elementStyle];
                if (o_style == null) return Integer.MAX_VALUE;
                // The first matching colour name wins; no match falls through to
                // Integer.MAX_VALUE.
                for (UI_Parameter_Style.StyleElementColor styleElementColor : o_style.styleElementColor) {
                    if (styleElementColor.colorName.equals(text)) {
                        return styleElementColor.colorInt;
                    }
                }
            }
        } catch (Exception e){
            Application_Main.Logger.error(TAG + "Error {} Fehler bei umwandeln von String nach Color  der ungültige String lautet: {}   Syle: {}", Allgemeine_Konstanten.Fehler.f915, text, elementStyle);
        }
        return Integer.MAX_VALUE;

    }

}
