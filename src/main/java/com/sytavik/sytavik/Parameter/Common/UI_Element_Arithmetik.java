package com.sytavik.sytavik.Parameter.Common;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;

import java.util.Map;

/**
 * Two operands, an operator code and decimal places for an arithmetic element, plus the group
 * addresses of both inputs and the result.
 */
public class UI_Element_Arithmetik implements Interface_Messwerte {

    /**
     * Elemenete die in der Superklasse vorhanden sind
     */
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    /**
     * Rechenoperator, Def. Wert = 1
     */
    public int Operator = 1;
    /**
     * Stays 0 when Def_Faktor1 is missing.
     */
    public float Eingang_Dividend_Sumand_Minuend_Faktor;
    /**
     * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative number; it
     * stays until Def_Faktor2 is parsed. The same holds for Ergebnis.
     */
    public float Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent = Float.MIN_VALUE;

    public int Nachkommastellen = 1;
    public float Ergebnis = Float.MIN_VALUE;
    public boolean Nur_beim_anderen_Ergebniss_senden = true;

    /**
     * Stays null until set_Value is called.
     */
    private String Value = null;

    /**
     * -1 remains for any address whose GAddr_Arith key is absent.
     */
    public int iGruppenadresse_Dividend_Sumand_Minuend_Faktor = -1;
    public int iGruppenadresse_Divisor_Sumand_Subtrahend_Faktor = -1;
    public int iGruppenadresse_Ergebnis = -1;


    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Arithmetik clone = (UI_Element_Arithmetik) super.clone();
        // Allgemein is deep-copied, so the clone gets its own layout object and a new ID; the
        // remaining fields are primitives or Strings and copy directly.
        clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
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

        // No prefix is used. Param must not be null: Allgemein.parse skips a null map, but the
        // containsKey calls below would throw.
        Allgemein.parse(Page_Nr, inWebServer, Param);

        //------------------------------------------------------------------------------------------Operator
        if (Param.containsKey("Operator")) {
            String pa = Param.get("Operator");
            if (pa != null)
                Operator = Integer.parseInt(pa);
        }
        //------------------------------------------------------------------------------------------Gruppenadresse 1
        if ( Param.containsKey("GAddr_Arith_1"))
            iGruppenadresse_Dividend_Sumand_Minuend_Faktor = Allgemeine_Routienen.GruppenAdresse_nach_int(Param.get("GAddr_Arith_1"));
        //------------------------------------------------------------------------------------------Gruppenadresse 2
        if ( Param.containsKey("GAddr_Arith_2"))
            iGruppenadresse_Divisor_Sumand_Subtrahend_Faktor = Allgemeine_Routienen.GruppenAdresse_nach_int(Param.get("GAddr_Arith_2"));
        //------------------------------------------------------------------------------------------Gruppenadresse Ergebnis
        if ( Param.containsKey("GAddr_Arith_Result"))
            iGruppenadresse_Ergebnis = Allgemeine_Routienen.GruppenAdresse_nach_int(Param.get("GAddr_Arith_Result"));
        //------------------------------------------------------------------------------------------Nachkommastellen
        if (Param.containsKey("Decimal_Places")) {
            String pa = Param.get("Decimal_Places");
            if (pa != null)
                Nachkommastellen = Integer.parseInt(pa);
        }
        //------------------------------------------------------------------------------------------Standard-Faktor 1
        if ( Param.containsKey("Def_Faktor1")) {
            String pa = Param.get("Def_Faktor1");
            if (pa != null)
                Eingang_Dividend_Sumand_Minuend_Faktor =  Float.parseFloat(pa.replace(",", "."));
        }
        //------------------------------------------------------------------------------------------Standard-Faktor 2 oder Faktor^x
        if ( Param.containsKey("Def_Faktor2")) {
            String pa = Param.get("Def_Faktor2");
            if (pa != null)
                Eingang_Divisor_Sumand_Subtrahend_Faktor_Exponent =  Float.parseFloat(pa.replace(",", "."));
        }

    }

    /**
     * Data which is given by Parameters and need a style contex (first two digits)
     * out of the parameter file will be coverted to his digital form.
     *
     * @param styleNumber / first two digits
     */
    @Override
    public void setStyle(int styleNumber) {
        Allgemein.setStyle(styleNumber);
    }

    /**
     * Setting the value
     *
     * @param Wert Value as String
     */
    @Override
    public void set_Value(String Wert) {
        Value = Wert;
    }

    /**
     * Getting the value
     *
     * @return Value as String
     */
    @Override
    public String get_Value() {
        return Value;
    }

    /**
     * Getting the Offset.
     * If the value is not individual, on the then the standard is 0
     *
     * @return Offset
     */
    @Override
    public float get_Offset() {
        return 0f;
    }

    /**
     * Getting the steigung.
     * If the value is not individual, on the then the standard is 1
     *
     * @return Steigung
     */
    @Override
    public float get_Steigung() {
        return 1f;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    /**
     * Sometimes the object has no Messerte input class.
     *
     * @return null
     */
    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }
}
