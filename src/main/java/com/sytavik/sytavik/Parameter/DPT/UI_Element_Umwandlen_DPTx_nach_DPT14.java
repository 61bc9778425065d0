/*
 * Holds the settings of one conversion element with a DPTx group address, its DPT type and number
 * of decimal places, plus a DPT14 group address, all read from a property map. Offset 0 and slope
 * 1 make any Interface_Messwerte scaling an identity, no input dialog is offered, and Value holds
 * a result string set from outside.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;

import java.util.Map;

public class UI_Element_Umwandlen_DPTx_nach_DPT14 implements Interface_Messwerte {

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    private String Value;

    // werte aus xml
    public String Gruppenadresse_DPTx = "";
    public int DPT_Type = 9;
    public  int Nachkommastellen=1;


    // werte ohne xml
    public float Eingangswert = Float.MIN_VALUE;
    public int iGruppenadresse_DPT14 = -1;

    @Override
    public float get_Offset() {
        return 0;
    }

    @Override
    public float get_Steigung() {
        return 1;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    @Override
    public String get_Value() {
        return Value;
    }

    @Override
    public void set_Value(String Value) {
        this.Value = Value;
    }

    @Override
    public void setStyle(int sytavik_style) {
        Allgemein.setStyle(sytavik_style);
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Allgemein is cloned on its own, so edits to the copy's common settings do not reach the
        // original.
        UI_Element_Umwandlen_DPTx_nach_DPT14 tmp = (UI_Element_Umwandlen_DPTx_nach_DPT14) super.clone();
        tmp.Allgemein = (UI_Element_Allgemein)Allgemein.clone();
        return tmp;
    }

    public void parse(int Page_Nr, boolean inWebServer, final Map<String,String> Datensatz) throws Exception {

        // Common properties come first. Missing keys below leave -1, "", 9 and 1 in place, and a
        // non-numeric DPT_Type or Decimal_Places throws NumberFormatException out of parse.
        Allgemein.parse(Page_Nr, inWebServer, Datensatz);

        if (Datensatz.containsKey("GAddr_Change_DPT14"))
            iGruppenadresse_DPT14 = Allgemeine_Routienen.GruppenAdresse_nach_int(Datensatz.get("GAddr_Change_DPT14"));

        if (Datensatz.containsKey("GAddr_Change_DPTx"))
            Gruppenadresse_DPTx = Datensatz.get("GAddr_Change_DPTx");

        if (Datensatz.containsKey("DPT_Type")) {
            String str = Datensatz.get("DPT_Type");
            if (str != null)
                DPT_Type = Integer.parseInt(str);
        }

        if (Datensatz.containsKey("Decimal_Places")) {
            String str = Datensatz.get("Decimal_Places");
            if (str != null)
                Nachkommastellen = Integer.parseInt(str);
        }
    }
}
