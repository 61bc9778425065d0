/*
 * Holds the configuration and live input values of a logic gate with five inputs, each with a
 * group address, a description and an invert flag. The constructor fills defaults, and parse
 * overrides them from a key-value map after passing the same map to UI_Element_Allgemein.parse.
 * Keys that parse does not find leave the defaults in place.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.widget.GridLayout;

import androidx.annotation.NonNull;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_Logik {

        public GridLayout gridLayout;

        public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

        /**
         * Each per-input array has five slots, and index i holds input number i+1 of the map keys.
         */
        public String[] Gruppenadresse_Eingang = new String[5];
        public String[] Beschreibung_Eingang = new String[5];
        public boolean[] Invertiere_Eingang = new boolean[5];       // true wenn ein Eingang invertiert werden soll

        public int[] ID = new int[13];

        public int[] Eingangswert = new int[5];
        /**
         * Starts at -1 before any value is recorded.
         */
        public int letzt_gesendeter_Wert = -1;
        /**
         * The output address as an int from GruppenAdresse_nach_int; it stays -1 until a
         * GAddr_Logik_Output key is parsed.
         */
        public int iGruppenadresse_Ausgang = -1;
        public int Gatter_Type ;
        public boolean senden_nur_bei_Aenderung;

        public UI_Element_Logik(){
            for (int i = 0; i < 5; i++) {
                Gruppenadresse_Eingang[i] = "";
                Beschreibung_Eingang[i] = "";
                Eingangswert[i] = 2;                  // Startwert ist undefiniert
                Invertiere_Eingang[i] = false;
            }
            for (int ui = 0; ui< ID.length; ui++)
                ID[ui] = Allgemeine_Routienen.getID();
            Gatter_Type = 1;
            senden_nur_bei_Aenderung = false;
        }

        public void parse(int Page_Nr, boolean inWebServer, @NonNull Map<String, String> ui) throws Exception {
            // lese die Daten vom <Logik>-Element
            Allgemein.parse(Page_Nr,inWebServer , ui);

            for (int i = 0; i < 5; i++){
                // For i = 0 this reads GAddr_Logik_Input_1, Invert_Input_1 and Text_Logik_Input_1;
                // at i = 4 it reads the keys ending in 5.
                if (ui.containsKey("GAddr_Logik_Input_" + Integer.toString(i + 1))){
                    this.Gruppenadresse_Eingang[i] = ui.get("GAddr_Logik_Input_" + Integer.toString(i + 1));          // Eingang1
                }
                if (ui.containsKey("Invert_Input_" + Integer.toString(i + 1))){
                    this.Invertiere_Eingang[i] = Parameter_Definitions.Text_nach_Boolean(ui.get("Invert_Input_" + Integer.toString(i + 1))); // Invertieren
                }
                if (ui.containsKey("Text_Logik_Input_" + Integer.toString(i + 1))){
                    this.Beschreibung_Eingang[i] = ui.get("Text_Logik_Input_" + Integer.toString(i + 1));            // Beschreibung
                }
            }

            if (ui.containsKey("GAddr_Logik_Output"))
                this.iGruppenadresse_Ausgang = Allgemeine_Routienen.GruppenAdresse_nach_int(ui.get("GAddr_Logik_Output"));                         // Output

            // lese das Gatter (=Logik_Typ)
            if (ui.containsKey("Logik_Tpye")) {
                // The key is spelled Logik_Tpye, as stored in the map. A null value keeps type 1,
                // and a non-integer throws NumberFormatException from parse.
                String textTypeGatter = ui.get("Logik_Tpye");
                if (!(textTypeGatter == null))
                    Gatter_Type = Integer.parseInt(textTypeGatter);
            }

            //	Output only on change
            if (ui.containsKey("Logik_sendChangeOutput")) {
                // Stays false when the key is absent.
                senden_nur_bei_Aenderung = Parameter_Definitions.Text_nach_Boolean(ui.get("Logik_sendChangeOutput"));
            }
        }            // Logik
}
