/*
 * Holds the settings of one conversion element that links a DPT14 group address with a second
 * address of a configurable DPT type and number of decimal places, read from a property map. It
 * reports offset 0 and slope 1 through Interface_Messwerte, so any scaling based on those leaves
 * values unchanged, and it offers no input dialog. A result string is stored through set_Value and
 * read back through get_Value.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;

import java.util.Map;

public class UI_Element_Umwandlen_DPT14_nach_DPTx implements Interface_Messwerte {

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    
    private String ergbniss=null;

    // werte aus xml
    public int iGruppenadresse_DPT14 = -1;
    public int iGruppenadresse_DPTx = -1;
    public int DPT_Type = 9;
    public  int Nachkommastellen=1;

    // werte ohne xml
    public float Eingangswert = Float.MIN_VALUE;


    //  von Interface_Messwerte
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
        return ergbniss;
    }

    @Override
    public void set_Value(String Value) {
        this.ergbniss = Value;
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
        // super.clone copies fields shallowly. Allgemein is cloned separately so the copy and the
        // original do not share one UI_Element_Allgemein. The ergbniss string may be shared
        // because Strings are immutable.
        UI_Element_Umwandlen_DPT14_nach_DPTx tmp = (UI_Element_Umwandlen_DPT14_nach_DPTx) super.clone();
        tmp.Allgemein = (UI_Element_Allgemein)Allgemein.clone();
        return tmp;
    }

    // einlesen aus xml
    public void parse(int Page_Nr, boolean inWebServer, final Map<String,String> Datensatz) throws Exception {


        // Common properties are parsed first. Each key below overwrites its field only when
        // present; otherwise -1, 9 and 1 remain.
        Allgemein.parse(Page_Nr, inWebServer, Datensatz);

        // Both group addresses are converted to int with
        // Allgemeine_Routienen.GruppenAdresse_nach_int.
        if (Datensatz.containsKey("GAddr_Change_DPT14"))
            iGruppenadresse_DPT14 = Allgemeine_Routienen.GruppenAdresse_nach_int(Datensatz.get("GAddr_Change_DPT14"));

        if (Datensatz.containsKey("GAddr_Change_DPTx"))
            iGruppenadresse_DPTx = Allgemeine_Routienen.GruppenAdresse_nach_int(Datensatz.get("GAddr_Change_DPTx"));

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
