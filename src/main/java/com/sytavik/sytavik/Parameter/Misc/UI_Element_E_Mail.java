/*
 * Holds the settings of an e-mail entry: a trigger object (Ausloesung), account and message
 * strings, a decimal place count, two state texts and a validity flag. parse reads them from a
 * per-element key map. write emits the same keys as XmlSerializer attributes, so a written entry
 * can be read back. Value access is passed on to Ausloesung, while the scaling and binary-value
 * methods return constants. clone gives the copy its own Ausloesung.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Text_Ein_Aus;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class UI_Element_E_Mail implements Interface_Messwerte,Interface_Text_Ein_Aus
{
    public  UI_Element_Ausloesung Ausloesung = new UI_Element_Ausloesung();
    public  String Name                      = "";

    public  String User                      = "";
    public  String Password                  = "";
    public  String Absender                  = "";
    public  String Empfaenger                = "";
    public  String Betreff                   = "";
    public  String Text                      = "";
    public  int    Nachkommazahlen           = 0;
    /**
     * Package-private texts for the two states; the constructor sets both to empty, and parse
     * fills them from EMail_sZero and EMail_sOne.
     */
    String sNull,sEins;

    public boolean Eintrag_gueltig = true;

    public UI_Element_E_Mail()
    {
        sNull="";
        sEins="";
    }
    public Object clone() throws CloneNotSupportedException
    {
        // String fields are immutable and can stay shared; only Ausloesung gets its own copy, so
        // the clone's trigger data can change independently.
        UI_Element_E_Mail clone = (UI_Element_E_Mail) super.clone();
        clone.Ausloesung        = (UI_Element_Ausloesung) Ausloesung.clone();
        return clone;
    }

    /**
     * Returns fixed values, whatever keys were parsed.
     */
    @Override public float get_Steigung() {
        return 1.0f;
    }
    @Override public float get_Offset()
    {
        return 0.0f;
    }

    @Override public UI_Element_Allgemein get_Allgemein() {
        return Ausloesung.Allgemein;
    }

    /**
     * Fields whose key is missing keep their defaults.
     */
    public void parse(Map<String, String> Daten_pro_Element) throws Exception
    {
        // Ausloesung reads its keys from the same map before the e-mail keys; get_Allgemein later
        // returns its Allgemein.
        Ausloesung.parse(Daten_pro_Element);
        if(Daten_pro_Element.containsKey("EMail_Name"))             Name              = Daten_pro_Element.get("EMail_Name");
        if(Daten_pro_Element.containsKey("EMail_User"))             User              = Daten_pro_Element.get("EMail_User");
        if(Daten_pro_Element.containsKey("EMail_PW"))               Password          = Daten_pro_Element.get("EMail_PW");
        if(Daten_pro_Element.containsKey("EMail_Sender"))           Absender          = Daten_pro_Element.get("EMail_Sender");
        if(Daten_pro_Element.containsKey("EMail_Address"))          Empfaenger        = Daten_pro_Element.get("EMail_Address");
        if(Daten_pro_Element.containsKey("EMail_Subject"))          Betreff           = Daten_pro_Element.get("EMail_Subject");
        if(Daten_pro_Element.containsKey("EMail_Text"))             Text              = Daten_pro_Element.get("EMail_Text");
        if(Daten_pro_Element.containsKey("EMail_Decimal_Places")) {
            String Wert = Daten_pro_Element.get("EMail_Decimal_Places");
            // A non-numeric value makes Integer.parseInt throw NumberFormatException, which leaves
            // parse; a null value keeps the previous count.
            if(Wert!=null)Nachkommazahlen =Integer.parseInt(Wert);
        }
        if(Daten_pro_Element.containsKey("EMail_sZero"))sNull = Daten_pro_Element.get("EMail_sZero");
        if(Daten_pro_Element.containsKey("EMail_sOne")) sEins = Daten_pro_Element.get("EMail_sOne");
        // The text is converted by Parameter_Definitions.Text_nach_Boolean, the counterpart of the
        // Boolean_nach_Text call used in write.
        if(Daten_pro_Element.containsKey("Entry_Valid"))Eintrag_gueltig = Parameter_Definitions.Text_nach_Boolean(Daten_pro_Element.get("Entry_Valid"));
    }
    public void write(XmlSerializer serializer) throws IOException {
        // Ausloesung writes its attributes first, followed by Entry_Valid and the EMail_ keys.
        // Each attribute uses the same name that parse looks up, and Nachkommazahlen is written as
        // decimal text so parseInt can read it back.
        Ausloesung.write(serializer);
        serializer.attribute(null  ,   "Entry_Valid",         Parameter_Definitions.Boolean_nach_Text(Eintrag_gueltig)   );
        serializer.attribute(null  ,   "EMail_Name",          Name                   );
        serializer.attribute(null  ,   "EMail_User",          User                   );
        serializer.attribute(null  ,   "EMail_PW",            Password               );
        serializer.attribute(null  ,   "EMail_Sender",        Absender               );
        serializer.attribute(null  ,   "EMail_Address",       Empfaenger             );
        serializer.attribute(null  ,   "EMail_Subject",       Betreff                 );
        serializer.attribute(null  ,   "EMail_Text",          Text                    );
        serializer.attribute(null  ,   "EMail_Decimal_Places",String.valueOf(Nachkommazahlen));
        serializer.attribute(null  ,   "EMail_sZero",sNull    );
        serializer.attribute(null  ,   "EMail_sOne" ,sEins  );

    }
    @Override public void setStyle(int Style) {}

    @Override public void set_Value(String Wert) {
        Ausloesung.set_Value(Wert);
    }

    @Override public String get_Value() {
        return Ausloesung.get_Value();
    }

    @Override public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }

    /**
     * No binary value is kept: reads always give 0 and writes are ignored.
     */
    @Override public int get_Value_bin()
    {
        return 0;
    }
    @Override public void set_Value_bin(int Wert)
    {
    }

    @Override public String get_Text_Ein() {
        return sNull;
    }

    @Override public String get_Text_Aus() {
        return sEins;
    }
}
