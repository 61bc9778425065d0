package com.sytavik.sytavik.IP_Kommunikation;

//  Strukturraum für das Eintragen der Downloadparameter<br>
public class Parameter_Download {
    /**
     * Default values in public fields, which a caller may overwrite.
     */
    public String m_Download_Multicast_Addresse = "224.0.23.13";			//Download Multicast Adresse
    public int m_Download_Protnummer_Multicast = 12312;					//Download Protnummer für die UDP Multicast
    public int m_Download_Protnummer_TCP = 45456;					//Download Protnummer für TCP
}
