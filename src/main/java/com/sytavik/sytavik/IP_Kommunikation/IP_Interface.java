/*
 * Plain data holder for one KNXnet/IP interface: its address, routing multicast address and ports,
 * supported service versions, serial number, MAC and error text. Defaults for the multicast
 * address and ports come from KNXnetIP_Konstanten. The nested classes carry the secure-mode data:
 * one record for the interface as a whole and a list of per-interface credentials. The static
 * get_InetAddress resolves a host name to its first IPv4 address.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class IP_Interface {
    // ----------------------------------- Interface Secure-------------------------------------
    public static class IP_Interface_Secure_Interface{
        public String individualAddress;
        public int userID;
        public String password;
        public String authentication;

    }
    public static class IP_Interface_Secure{
        public String toolKey;
        public long sequenceNumber;
        public String managementPassword;
        /**
         * Starts at 1, not 0, as the next index to hand out for that list.
         */
        public int index_list_IP_Interface_Secure_Interface_next = 1;
        public String individualAddress;
        public String authentication;
        public List<IP_Interface_Secure_Interface> list_IP_Interface_Secure_Interface;
    }
    public boolean owneInput =false;
    public String name = "";
    public String IP_Adresse = "";
    public String individualAddressDevice = "";
    public boolean Routing = false;
    public String  Routing_Multicast_Addresse = KNXnetIP_Konstanten.DEFAULT_MULTICAST_ADRESSE;
    public int Protnummer_Server = KNXnetIP_Konstanten.DEFAULT_MULTICAST_PORT;
    /**
     * Defaults to -1, which is not a valid port, so no client port is fixed until one is assigned.
     */
    public int Protnummer_Client = KNXnetIP_Konstanten.DEFAULT_CLIENT_PORT;
    public boolean Tunnelling_moeglich = true;
    public int Tunnelling_Version = 0;
    public int Core_Version = 1;
    public int secure_Version = 0;
    public int secure_DIB_TunnelingVersion;
    public int secure_DIB_ManamentVersion;
    public boolean Routing_moeglich = false;
    public int Routing_Version = 0;
    public boolean Objektserver_moeglich = false;
    public int Objektserver_Version = 0;
    public boolean Vorzug_Programmtaste = false;
    public boolean Pyhsikalische_Adresse_aendern = true;
    public byte[] kNX_SerialNumber = null;
    public byte[] macAresse = null;
    public String Verbindungstype = "---";
    public String fehler_in_Klartext = "";
    public int time_between_Read = 100;
    public IP_Interface_Secure iP_Interface_Secure;
    public static InetAddress get_InetAddress(String Interface) throws UnknownHostException {
        InetAddress eigene_IP_Adresse = null;
        InetAddress[] adrassen = InetAddress.getAllByName(Interface);
        for (InetAddress adr : adrassen) {
            if (adr instanceof Inet4Address){
                eigene_IP_Adresse = adr;
                break;
            }
        }
        return eigene_IP_Adresse;
    }
}
