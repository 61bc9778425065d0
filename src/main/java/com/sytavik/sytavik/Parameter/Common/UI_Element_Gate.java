/*
 * Holds the configuration and runtime values of a two-input gate element. The constructor marks
 * all three input values as unset with Integer.MIN_VALUE, and the sent output starts at the same
 * value. parse first hands the whole map to the shared UI_Element_Allgemein parser. It then reads
 * the gate's group addresses, its DPT type and optional fixed values for the two inputs, and keeps
 * the constructor default for any address or DPT key that is absent.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.widget.GridLayout;

import androidx.annotation.NonNull;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class UI_Element_Gate {
        public static final int INDEX_Eingang1 = 0;
        public static final int INDEX_Eingang2 = 1;
        public static final int INDEX_Steuereingang = 2;

        public GridLayout gridLayout;

        public int[] wert_Eingang = new int[3];           // Werte von Eingang 1, Eingang 2 und vom Steuereingang
        /**
         * Integer.MIN_VALUE means nothing has been sent yet, and it is also the unset marker in
         * wert_Eingang and fix_Wert_Eingang.
         */
        public int gesendeter_Ausgangswert = Integer.MIN_VALUE;

        public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

        /**
         * Only INDEX_Eingang1 and INDEX_Eingang2 have fixed values, held in hundredths; the
         * control input has none.
         */
        public int fix_Wert_Eingang[] = new int[2];                 // fixe Werte für die Eingänge
        public String gruppenadresse_Eingang[] = new String[2];
        public String gruppenadresse_Steuereingang = "";
        public String gruppenadresse_Ausgang = "";

        /**
         * Nine IDs, each filled in the constructor from Allgemeine_Routienen.getID().
         */
        public int[] ID = new int[9];
        /**
         * This DPT type stays in place when the map has no Gate_DPT key.
         */
        int dpt_Type = 9;

        public UI_Element_Gate(){
            for (int ui = 0; ui< ID.length; ui++)
                ID[ui] = Allgemeine_Routienen.getID();

            for (int i = 0; i <= INDEX_Steuereingang; i++)
                wert_Eingang[i] = Integer.MIN_VALUE;

            // Without this fill, both address slots would stay null rather than empty strings when
            // parse finds no GAddr_Gate_Entry keys.
            Arrays.fill(gruppenadresse_Eingang, "");
        }

        public void parse(int Page_Nr, boolean inWebServer, @NonNull Map<String, String> ui) throws Exception {
            // set the parameter of the Gate element

            Allgemein.parse(Page_Nr,inWebServer , ui);

            if (ui.containsKey("GAddr_Gate_Entry1")) this.gruppenadresse_Eingang[INDEX_Eingang1] = ui.get("GAddr_Gate_Entry1");
            if (ui.containsKey("GAddr_Gate_Entry2")) this.gruppenadresse_Eingang[INDEX_Eingang2] = ui.get("GAddr_Gate_Entry2");
            if (ui.containsKey("GAddr_Gate_Control")) this.gruppenadresse_Steuereingang = ui.get("GAddr_Gate_Control");
            if (ui.containsKey("GAddr_Gate_Output")) this.gruppenadresse_Ausgang = ui.get("GAddr_Gate_Output");

            // A Gate_DPT value that is not an integer throws NumberFormatException out of parse,
            // and a key mapped to null throws NullPointerException.
            if (ui.containsKey("Gate_DPT")) dpt_Type = (Integer.parseInt(Objects.requireNonNull(ui.get("Gate_DPT"))));       // Typ des Gates gemäss DPT

            if (ui.containsKey("Gate_DPT")) dpt_Type = (Integer.parseInt(Objects.requireNonNull(ui.get("Gate_DPT"))));       // Typ des Gates gemäss DPT

            // check if there are fix numbers for input 1 and/or 2
            if (ui.containsKey("Fix_Gate_Entry1"))
            {
                // A decimal comma becomes a point, and then every character other than digits,
                // point, plus and minus is dropped, so unit text disappears. Text that strips to
                // an empty string, or to something like "1.2.3", makes parseFloat throw and ends
                // in the catch below.
                String sFixwert = Objects.requireNonNull(ui.get("Fix_Gate_Entry1")).replace(",", ".");
                // entferne alle ungültigen Zeichen für Gleitkommazahlen
                sFixwert = sFixwert.replaceAll("[^0-9.+-]", "");
                try
                {
                    // Stored in hundredths and truncated toward zero: "12,5 °C" becomes "12.5" and
                    // then 1250, and "-1.234" becomes -123. If parsing fails the input is
                    // marked as having no fixed value.
                    this.fix_Wert_Eingang[INDEX_Eingang1] = (int) (100 * Float.parseFloat(sFixwert));
                }
                catch (Exception e)
                {
                    Application_Main.Logger.error("Parameter_Common: Fehler :{}Fehler beim Konvertieren des Wertes:{}   e:{}", Allgemeine_Konstanten.Fehler.f688, sFixwert, e.getMessage());
                    this.fix_Wert_Eingang[INDEX_Eingang1] = Integer.MIN_VALUE;
                }
            }
            else {
                // A missing key also resets the slot to the unset marker, so a repeated parse does
                // not keep an older fixed value.
                this.fix_Wert_Eingang[INDEX_Eingang1] = Integer.MIN_VALUE;
            }


            if (ui.containsKey("Fix_Gate_Entry2"))
            {
                String sFixwert = Objects.requireNonNull(ui.get("Fix_Gate_Entry2")).replace(",", ".");
                // entferne alle ungültigen Zeichen für Gleitkommazahlen
                sFixwert = sFixwert.replaceAll("[^0-9.+-]", "");
                try
                {
                    // Same conversion as for input 1; a product outside the int range saturates at
                    // Integer.MIN_VALUE or Integer.MAX_VALUE when cast.
                    this.fix_Wert_Eingang[INDEX_Eingang2] = (int) (100 * Float.parseFloat(sFixwert));
                }
                catch (Exception e)
                {
                    Application_Main.Logger.error("Parameter_Common :Fehler:{}Fehler beim Konvertieren des Wertes:{}   e:{}", Allgemeine_Konstanten.Fehler.f689, sFixwert, e.getMessage());
                    this.fix_Wert_Eingang[INDEX_Eingang2] = Integer.MIN_VALUE;
                }
            }
            else {
                this.fix_Wert_Eingang[INDEX_Eingang2] = Integer.MIN_VALUE;
            }
        }            // parse Gate
}
