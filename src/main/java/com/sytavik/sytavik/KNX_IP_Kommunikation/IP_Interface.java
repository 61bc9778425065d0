/*
 * Holds the settings and capabilities of one KNX IP interface as public, mutable fields whose
 * defaults come from KNXnetIP_Konstanten, and resolves a host name to an IPv4 address.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IP_Interface {

    public String name = "";
    public String IP_Adresse = "";
    public boolean Routing = false ;
    public String Routing_Multicast_Addresse = KNXnetIP_Konstanten.DEFAULT_MULTICAST_ADRESSE;
    public int Protnummer_Server = KNXnetIP_Konstanten.DEFAULT_SERVER_PORT;
    public int Protnummer_Client = KNXnetIP_Konstanten.DEFAULT_CLIENT_PORT;
    public boolean Tunnelling_moeglich = true;
    public int Tunnelling_Version = 0;
    public int Core_Version = 1;
    public boolean Routing_moeglich = false;
    public int Routing_Version = 0;

    public boolean Objektserver_moeglich = false;
    public int  Objektserver_Version = 0;
    public boolean Vorzug_Programmtaste = false;
    public boolean Pyhsikalische_Adresse_aendern = true;

    private InetAddress inetAddress = null;

    public String Verbindungstype = KNXnetIP_Konstanten.Ungueltiger_Wert;
    public String fehler_in_Klartext = "";

    IP_Interface() {
    }
    /**
     * Returns the first IPv4 address among all resolved addresses, or null when the name resolves
     * only to other address kinds; a failed lookup throws UnknownHostException to the caller.
     */
    public static InetAddress get_InetAddress(String ip) throws UnknownHostException {
        InetAddress[] addr = InetAddress.getAllByName(ip);
        for (InetAddress address : addr) {
            if (address instanceof Inet4Address) {
			  return address;
			}
		}
		return null;
    }
}
