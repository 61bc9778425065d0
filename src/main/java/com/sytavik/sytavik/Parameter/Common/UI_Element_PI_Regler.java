/*
 * Holds the settings of a PI controller element: group addresses for setpoint, actual value and
 * output, plus a proportional parameter and a reset-time parameter. parse derives the factors Kp
 * and Ki from these two parameters. It passes the map to UI_Element_Allgemein.parse first, then
 * reads the element keys, and it recomputes both factors on every call, using the defaults for any
 * missing keys.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.widget.GridLayout;

import androidx.annotation.NonNull;

import com.sytavik.sytavik.Allgemeine_Routienen;

import java.util.Map;

public class UI_Element_PI_Regler {
        public static final int INDEX_SOLLWERT = 0;
        public static final int INDEX_ISTWERT = 1;

        public GridLayout gridLayout;
        public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

        public String gruppenadresse_Sollwert = "";
        public String gruppenadresse_Istwert = "";
        public String gruppenadresse_Ausgang = "";


        public int Kp;
        public float Ki;
        public int esum = 0;                // Error summe

        public int i_Anteil = 0;
        public int p_Anteil = 0;

        public int[] eingagnsWerte = new int[2];
        /**
         * The defaults 30 and 120 give Kp = 2555 / 30 = 85 in integer division.
         */
        int parameter_propotional_in_1_10K = 30;
        public int parameter_Nachstellzeit_Min = 120;
        /**
         * Seven IDs, each taken from Allgemeine_Routienen.getID() in the constructor.
         */
        public int[] ID = new int[7];
        int letzt_gesendeter_Reglerwert = Integer.MIN_VALUE;         // der letzte gesendete Regler Wert

        public UI_Element_PI_Regler(){
            // fülle die ID für die Dynamischen Parameter (Gruppen-Adressen)
            for (int ui = 0; ui< ID.length; ui++)
                ID[ui] = Allgemeine_Routienen.getID();
        }

        public void parse(int Page_Nr, boolean inWebServer, @NonNull Map<String, String> ui) throws Exception {
            // lese die Daten vom <PI_Regler>-Element

            Allgemein.parse(Page_Nr,inWebServer , ui);

            if (ui.containsKey("GAddr_Setpoint"))
                this.gruppenadresse_Sollwert = ui.get("GAddr_Setpoint");                          // Sollwert

            if (ui.containsKey("GAddr_actual_value"))
                this.gruppenadresse_Istwert = ui.get("GAddr_actual_value");                       // Istwert

            if (ui.containsKey("GAddr_PI_Output"))
                this.gruppenadresse_Ausgang = ui.get("GAddr_PI_Output");                          // Output

            if (ui.containsKey("proportional")) {
                this.parameter_propotional_in_1_10K =Integer.parseInt(ui.get("proportional"));
            }
            if (ui.containsKey("integral")) {
                this.parameter_Nachstellzeit_Min =Integer.parseInt(ui.get("integral"));
            }

            // die Reglerfaktoren
            this.Kp = 2555 / this.parameter_propotional_in_1_10K;
            // The right side is evaluated in int arithmetic before widening to float, so the
            // fraction is lost: 85 * 128 / 120 = 10880 / 120 = 90, stored as 90.0. A zero in
            // either parameter throws ArithmeticException, and a null or non-integer value throws
            // NumberFormatException from the parseInt calls above.
            this.Ki = (this.Kp * 128 / this.parameter_Nachstellzeit_Min);
        }            // parse PI-Regler
}
