/*
 * Holds the settings of one hand of a display: group addresses for three data types, a value
 * range, a clock range and a colour. parse first picks a default colour from the hand number 1 to
 * 4. It then reads each attribute whose key is a prefix followed by the hand number, checking each
 * prefix with KeyScanner.hasIndexedKey before the map lookup. Values not present in the map keep
 * their field defaults. o_UI_Zeiger_Werte and Index_Werte are not filled by parse.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Map;

import unnamed.KeyScanner;

/*
      öffentliche Klasse für die verschiednen Handwerte
 */

public class UI_Element_Zeiger {

    /**
     * Value and index pairs; parse does not touch this list.
     */
    public ArrayList<UI_Zeiger_Werte> o_UI_Zeiger_Werte = new ArrayList<>();

    public String Gruppenadresse_DPT_5 = "";

    public String Gruppenadresse_DPT_9 = "";

    public String Gruppenadresse_DPT_14 = "";

    public float Wert_von = 0f;

    public float Wert_bis = 255f;

    public int Farbe = 0xFFFF0000;// Rot

    public int Verbindungsnummer = 0;

    /**
     * Defaults 7 and 5 hold unless Clook_from_ or Clook_to_ attributes for this hand are present.
     */
    public int Uhrzeit_von = 7;

    public int Uhrzeit_bis = 5;

    public int Index_Werte = 0;

    /**
     * A hand number outside 1 to 4 keeps the current Farbe, e.g. hand 5 stays red unless
     * Color_Hand_5 is given.
     */
    public void parse(int hand, @SuppressWarnings("SameParameterValue") Map<String, String> attributeTag) {
        {
            if (hand == 1)
                Farbe = 0xFFFF0000;// Rot
            if (hand == 2)
                Farbe = 0xFF00FF00;// Grün
            if (hand == 3)
                Farbe = 0xFF0000FF;// Blau
            if (hand == 4)
                Farbe = 0xFF00FFFF;// Cyan

            String key;

            // The key is built from the same prefix and hand as the check, e.g. hand 2 gives
            // "GAddr_DPT9_Hand_2".
            key = "GAddr_DPT9_Hand_" + hand;
            if (KeyScanner.hasIndexedKey("GAddr_DPT9_Hand_", hand, attributeTag))
                Gruppenadresse_DPT_9 = (attributeTag.get(key));

            key = "GAddr_DPT5_Hand_" + hand;
            if (KeyScanner.hasIndexedKey("GAddr_DPT5_Hand_", hand, attributeTag))
                Gruppenadresse_DPT_5 = (attributeTag.get(key));

            key = "GAddr_DPT14_Hand_" + hand;
            if (KeyScanner.hasIndexedKey("GAddr_DPT14_Hand_", hand, attributeTag))
                Gruppenadresse_DPT_14 = (attributeTag.get(key));

            key = "Value_from_Hand_" + hand;
            if (KeyScanner.hasIndexedKey("Value_from_Hand_", hand, attributeTag)) {
                String txtWert = attributeTag.get(key);
                if (txtWert != null)
                    Wert_von = Float.valueOf(txtWert);
            }

            key = "Value_to_Hand_" + hand;
            if (KeyScanner.hasIndexedKey("Value_to_Hand_", hand, attributeTag)) {
                String txtWert = attributeTag.get(key);
                if (txtWert != null)
                    Wert_bis = Float.valueOf(txtWert);
            }

            key = "Clook_from_" + hand;
            if (KeyScanner.hasIndexedKey("Clook_from_", hand, attributeTag)) {
                // von
                String txtWert = attributeTag.get(key);
                if (txtWert != null)
                    Uhrzeit_von = Integer.parseInt(txtWert);
            }

            key = "Clook_to_" + hand;
            if (KeyScanner.hasIndexedKey("Clook_to_", hand, attributeTag)) {
                // bis
                String txtWert = attributeTag.get(key);
                if (txtWert != null)
                    Uhrzeit_bis = Integer.parseInt(txtWert);
            }

            key = "Color_Hand_" + hand;
            if (KeyScanner.hasIndexedKey("Color_Hand_", hand, attributeTag)) {
                String txtWert = attributeTag.get(key);
                // Runs after the default colour above, so a given Color_Hand_ value wins;
                // Color.parseColor throws IllegalArgumentException on text it cannot read.
                Farbe = (Color.parseColor(txtWert));
            }
        }
    }
}
