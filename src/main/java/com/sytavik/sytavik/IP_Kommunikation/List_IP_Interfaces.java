package com.sytavik.sytavik.IP_Kommunikation;

import java.util.ArrayList;
import java.util.Arrays;

public class List_IP_Interfaces {
    /**
     * Stays null until assigned. Both lookups throw NullPointerException if they are called before
     * then.
     */
    public ArrayList<IP_Interface> IP_Interfaces = null;

    /**
     * Sucht das IP_Interface anhand der IP Adresse und liefert es eine gefundenes Interfance
     * return null wenn nicht gefunden
     *
     * @param pIP_Adresse in String_Format
     * @return IP_Interface
     */
    public IP_Interface getIP_Interface_with_IP_Adress(String pIP_Adresse) {
        // Returns the first match. pIP_Adresse must not be null.
        for (IP_Interface wIP_Interface : IP_Interfaces) {
            if (pIP_Adresse.equals(wIP_Interface.IP_Adresse)) {
                return wIP_Interface;
            }
        }
        {
            return null;
        }
    }

    /**
     * Sucht das IP_Interface anhand der Mac Adresse und liefert es eine gefundenes Interfance
     * return null wenn nicht gefunden
     *
     * @param pmACadresse im byte[]_format
     * @return IP_Interface
     */
    public IP_Interface getIP_Interface_with_MAC_ADRESS(byte[] pmACadresse) {
        for (IP_Interface wIP_Interface : IP_Interfaces) {
            // Returns the first match. A null MAC matches an entry whose macAresse is also null.
            if (Arrays.equals(pmACadresse, wIP_Interface.macAresse)) {
                return wIP_Interface;
            }
        }
        {
            return null;
        }
    }
}
