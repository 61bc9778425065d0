/*
 * Holds one receiver entry, with a link number, group address, element type and value to send. The
 * entry is read from a property map and written back as four XML attributes.
 */
package com.sytavik.sytavik.Parameter.Misc;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class Empfaenger implements Cloneable{

    public int Verbindungsnummer=0;
    public String Gruppenadresse = "";
    public String Gruppenadresse_temp = "";
    public String Wert_der_gesendet_werden_soll = "0";
    public int Element_Typ = 2;


    public Empfaenger() {
    }

    public void parse(final Map<String,String> mapReceiver) {

        // GAddr and Value are copied as they are, so a missing key sets the field to null. Link_No
        // and Element_Type keep 0 and 2 when absent.
        Gruppenadresse = mapReceiver.get("GAddr");
        String str = mapReceiver.get("Link_No");
        if (str != null)
            Verbindungsnummer = Integer.parseInt(str);
        str = mapReceiver.get("Element_Type");
        if (str != null)
            Element_Typ = Integer.parseInt(str);
        Wert_der_gesendet_werden_soll = mapReceiver.get("Value");
    }


    public void write(final XmlSerializer mXmlSerializer) throws IOException {
        // XmlSerializer accepts attributes only right after startTag, so the caller must open the
        // element first. Gruppenadresse_temp is not written.
        mXmlSerializer.attribute(null, "Link_No", String.valueOf(Verbindungsnummer));
        mXmlSerializer.attribute(null, "GAddr", Gruppenadresse);
        mXmlSerializer.attribute(null, "Element_Type", String.valueOf(Element_Typ));
        mXmlSerializer.attribute(null, "Value", Wert_der_gesendet_werden_soll);
    }

    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        // All fields are ints or Strings, so this shallow copy needs no further copying.
        return super.clone();
    }
}
