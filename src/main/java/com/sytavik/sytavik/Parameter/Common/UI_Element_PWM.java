package com.sytavik.sytavik.Parameter.Common;

import android.widget.GridLayout;

import androidx.annotation.NonNull;

import com.sytavik.sytavik.Allgemeine_Routienen;

import java.util.Map;

/**
 * PWM element with one input group address and one output group address, whose value is 0 or 1
 * within each period.
 */
public class UI_Element_PWM {

        public GridLayout gridLayout;

        public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

        public String gruppenadresse_Eingang = "";
        public String gruppenadresse_Ausgang = "";

        public int eingangsWert;                        // der aktuelle Eingangswert vom PWM
        public long zeit_beginn_Periode;                // in ms
        public int zeit_Ein_ms;

        public int[] ID = new int[5];
        public int gesendeter_Ausgangswert = -1;        // der aktuelle Ausgangswert vom PWM Ausgang ist: 0=Aus, 1=Ein
        public int periode_in_ms = 1200000;             // in ms ===> MILLISECONDS-MAXIMUM=25Tage, 60000ms=1min)

        public UI_Element_PWM(){
            // fülle die ID für die Dynamischen Parameter (Gruppen-Adressen)
            for (int ui = 0; ui< ID.length; ui++)
                ID[ui] = Allgemeine_Routienen.getID();

        }

        /**
         * Non-numeric Period throws NumberFormatException out of parse.
         */
        public void parse(int Page_Nr, boolean inWebServer, @NonNull Map<String, String> ui) throws Exception {
            // lese die Daten vom <PWM>-Element

            Allgemein.parse(Page_Nr,inWebServer , ui);

            if (ui.containsKey("GAddr_PWM_Entry")) this.gruppenadresse_Eingang = ui.get("GAddr_PWM_Entry");          // Eingang
            if (ui.containsKey("GAddr_PWM_Output")) this.gruppenadresse_Ausgang = ui.get("GAddr_PWM_Output");        // Output
            // Period is given in minutes, so 20 gives the default 1200000 ms. Above 35791 minutes
            // the int product overflows.
            if (ui.containsKey("Period"))
                this.periode_in_ms = Integer.parseInt(ui.get("Period")) * 60000;             // in ms ===> MILLISECONDS-MAXIMUM=25Tage, 60000ms=1min
        }            // parse PWM
}
