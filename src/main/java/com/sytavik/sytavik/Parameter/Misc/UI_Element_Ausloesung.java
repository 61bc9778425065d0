/*
 * Describes one trigger: the link and group address to act on, an element type, a comparison
 * operator, and start and compare values kept as text. parse fills these from a property map, and
 * write emits seven XML attributes in a fixed order. Cyclic is written but never read back, and
 * Value is neither read nor written. Vergleichsoperatoren stores one of the operator codes 1 to
 * 29, while the EREIGNISAUSLOESE constants 0 to 2 are a separate set of codes.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class UI_Element_Ausloesung implements Cloneable {

    public static final int VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH = 1;
    public static final int VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH = 2;
    public static final int VERGLEICHTS_OPERATOR_KLEINER_GLEICH = 3;
    public static final int VERGLEICHTS_OPERATOR_GROESSER_GLEICH = 4;
    public static final int VERGLEICHTS_OPERATOR_GLEICH = 5;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1 = 6;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0 = 7;
    public static final int VERGLEICHTS_OPERATOR_IMMER_0 = 8;
    public static final int VERGLEICHTS_OPERATOR_IMMER_1 = 9;
    public static final int VERGLEICHTS_OPERATOR_IMMER = 10;
    public static final int VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN = 11;
    public static final int VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX = 12;
    public static final int VERGLEICHTS_OPERATOR_Hysterese = 13;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_100_Prozent_heller = 14;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_100_Prozent_dunkler = 15;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_Stop_dunkler = 16;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_Stop_heller = 17;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_2_heller = 18;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_4_heller = 19;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_8_heller = 20;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_16_heller = 21;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_32_heller = 22;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_64_heller = 23;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_2_dunkler = 24;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_4_dunkler = 25;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_8_dunkler = 26;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_16_dunkler = 27;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_32_dunkler = 28;
    public static final int VERGLEICHTS_OPERATOR_WECHSEL_IMMER_1_64_dunkler = 29;

    public static final int EREIGNISAUSLOESE_fMerker_init = 0;
    public static final int EREIGNISAUSLOESE_fMerker_unter__Grenzwert_unterschritten_Hystrese = 1;
    public static final int EREIGNISAUSLOESE_fMerker_oberer_Grenzwert_ueberschritten_Hystrese = 2;

    // GUI
    UI_Element_Allgemein  Allgemein = new UI_Element_Allgemein();
    /**
     * Runtime value only; parse and write never touch it.
     */
    private String Value;

    // Daten
    public int Verbindungsnummer = 0;
    /**
     * The default "1/1/1" holds only for objects that were never parsed; parse replaces it with
     * the map value or "".
     */
    public String Gruppenadresse = "1/1/1";
    public int Element_Typ = 9;
    public boolean zyklisch = false;
    public String Anfangs_Wert = "0";
    public String Vergleichs_Wert = "0";
    /**
     * Default 10, which is VERGLEICHTS_OPERATOR_IMMER.
     */
    public int Vergleichsoperatoren = VERGLEICHTS_OPERATOR_IMMER;
    public float fMerker_Wert = 0f;

    public UI_Element_Ausloesung() {
    }

    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public String get_Value() {
        return Value;
    }

    public void set_Value(String Value) {
        this.Value = Value;
    }

    public void parse(final Map<String, String> mapProperties) {

        // Link_No, Element_Type and Compare_Operators keep their defaults of 0, 9 and 10 when
        // absent, and non-numeric text throws NumberFormatException.
        String str = mapProperties.get("Link_No");
        if (str != null)
            Verbindungsnummer = Integer.parseInt(str);
        // A missing GAddr gives "", the editors' value for no address.
        str = mapProperties.get("GAddr");
        Gruppenadresse = (str != null) ? str : "";
        str = mapProperties.get("Element_Type");
        if (str != null)
            Element_Typ = Integer.parseInt(str);
        str = mapProperties.get("Compare_Operators");
        if (str != null)
            Vergleichsoperatoren = Integer.parseInt(str);
        // A present key must map to a non-null string, because equals is called on the result. An
        // empty string becomes "0", so Start_Value_Analog="" is written back as "0".
        if (mapProperties.containsKey("Start_Value_Analog")) {
            Anfangs_Wert = mapProperties.get("Start_Value_Analog");
            if (Anfangs_Wert.equals(""))
                Anfangs_Wert = "0";
        }
        if (mapProperties.containsKey("Compare_Value_Analog")) {
            Vergleichs_Wert = mapProperties.get("Compare_Value_Analog");
            if (Vergleichs_Wert.equals(""))
                Vergleichs_Wert = "0";
        }
    }

    public void write(final XmlSerializer xmlSerializer) throws IOException {
        xmlSerializer.attribute(null, "Link_No", String.valueOf(Verbindungsnummer));
        xmlSerializer.attribute(null, "GAddr", Gruppenadresse);
        xmlSerializer.attribute(null, "Element_Type", String.valueOf(Element_Typ));
        // parse never sets zyklisch, so this writes its current value, which is false by default.
        xmlSerializer.attribute(null, "Cyclic", Parameter_Definitions.Boolean_nach_Text(zyklisch));
        xmlSerializer.attribute(null, "Start_Value_Analog", Anfangs_Wert);
        xmlSerializer.attribute(null, "Compare_Value_Analog", Vergleichs_Wert);
        xmlSerializer.attribute(null, "Compare_Operators", String.valueOf(Vergleichsoperatoren));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After this shallow copy, Strings and primitives are independent, but Allgemein is
        // shared.
        return super.clone(); //must call object.clone()
    }
}
