/*
 * Collects the shared constants of the KNX IP communication: timer durations in milliseconds,
 * retry and check counts, the maximum telegram length, default multicast addresses and ports,
 * connect-response status codes and tunnelling send states. DEFAULT_SERVER_PORT is the multicast
 * port itself, so IP_Interface's server port defaults to the same number used for multicast.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

public class KNXnetIP_Konstanten {
	

// Timer
public static final int ZEIT_UEBERPRUEFUNG_KOMMUNIKATIION = 500; 			        // 0,5 sec
    /**
     * Milliseconds, like every ZEIT_ value in this class.
     */
    public static final int ZEIT_WIEDERANLAUF_ERSTES_TELEGRAMM = 200;       // 0.2 sec
    public static final int ZEIT_MAX_WARTEN_AUF_SEARCH_RESPONSE = 10000;    // 10 sec
public static final int ZEIT_ZYKLUS_ZEIT_SEARCH_RESPONSE = 2000; 	        // 2,0 sec
public static final int ZEIT_ZYKLISCH_CONNECT_REQUEST_NORMAL = 30000;          //  30 sec
public static final int ZEIT_ZYKLISCH_CONNECT_REQUEST_OFT = 3000; 	        // 3,0 sec
    public static final int ZEIT_SICHERHITS_TIMER_SERILNUMBER = 8000; // 8 sec
    public static final int ZEIT_MAX_WARTEN_AUF_CONNECT_RESPONSE = 10000;   // 10 sec
public static final int ZEIT_WARTEN_AUF_NORMALER_ANTWORT_TCP = 10000;       //  10 sec Absicherung, daß ich nicht ewig warte, dan Verbindung schließen
public static final int ZEIT_WARTEN_AUF_NORMALER_ANTWORT_UDP = 2000;       //  2 sec Absicherung, daß ich nicht ewig warte, dan Verbindung schließen
    public static final int ZEIT_TIMEOUT_TCP_TUNNEL_CONNECT = 10000;        // 10 sec

/**
 * Text shown for an unknown value; IP_Interface starts its Verbindungstype with it.
 */
public static final String Ungueltiger_Wert = "---";


    // Anzahl Disconnects für aufbau neue Verbindung
    public static final int ANZAHL_Disconnects_fuer_aufbau_neuer_Verbindung = 3;
    // Anzahl Überprüfungen der Hardware
    public static final int ANZAHL_UEBERPRUEFUNG_HARDWARE = 3;

   	/**
   	 * Equals the receive buffer size in KNXnetIP_Broadcast, which writes 512 there as a literal.
   	 */
   	public static final int MAX_TELEGRAMM_LAENG = 512;

	// Multicast
	public static final int DEFAULT_MULTICAST_PORT = 3671;
   
    
	// Routing -- Default Wert für Multicast
    public static final String DEFAULT_MULTICAST_ADRESSE = "224.0.23.12";

    // Download via Multicast
    public static final int DEFAULT_MULTICAST_PORT_Download_Multicast = 12312;
    /**
     * The download address and ports are kept apart from the routing defaults above.
     */
    public static final String DEFAULT_MULTICAST_ADRESSE_Download = "224.0.23.13";

    // Download via TCP
    public static final int DEFAULT_MULTICAST_PORT_Download_TCP = 45456;



    // Core default
    public static final int DEFAULT_SERVER_PORT = DEFAULT_MULTICAST_PORT;
	/**
	 * -1 lies outside the port range 0..65535, so it cannot be mistaken for a real port.
	 */
	public static final int DEFAULT_CLIENT_PORT = -1;


	/**
	 * Uses -1 for the same reason, as a channel id no real channel has here.
	 */
	public static final int COMMUNICATION_CHANNEL_ID_UNVAILID = -1;

	// Codes Connect_Response

	public static final int E_NO_ERROR = 0x00;
	/**
	 * The codes are not contiguous, and E_CONNECTION_IN_USE (0x2E) is listed before
	 * E_NO_TUNNELLING_ADDRESS (0x2D), so compare them by name, not by position.
	 */
	public static final int E_HOST_PROTOCOL_TYPE = 0x01;
	public static final int E_VERSION_NOT_SUPPORTED = 0x02;
	public static final int E_SEQUENCE_NUMBER = 0x04;
    public static final int E_ERROR_1 = 0x0F;
    public static final int E_CONNECTION_ID = 0x21;
    public static final int E_CONNECTION_TYPE = 0x22;
    public static final int E_CONNECTION_OPTION = 0x23;
    public static final int E_NO_MORE_CONNECTIONS = 0x24;
    public static final int E_NO_MORE_UNIQUE_CONNECTIONS  = 0x25;
    public static final int E_DATA_CONNECTION = 0x26;
    public static final int E_AUTHORISATION_ERROR = 0x28;
    public static final int E_TUNNELING_LAYER = 0x29;

    public static final int E_CONNECTION_IN_USE = 0x2E;
    public static final int E_NO_TUNNELLING_ADDRESS = 0x2D;

/**
 * 0xFF is above every other code here, so it cannot clash with them.
 */
public static final int E_ERROR = 0xFF;  // Eigene Fehler Meldung

	// KNX/IP
	public static final int  ANZAHL_MAX_TELEGRAMM_WIEDERHOLUNGEN = 5;
public static final int  ANZAHL_MAX_TELEGRAMM_Serilnumber = 5;

	//Tunnelling
    public static final int Status_Senden_IDLE = 0;
    /**
     * A sender is either idle or waiting for an acknowledgement.
     */
    public static final int Status_Senden_WARTEN_ACK = 1;

    public static final int ZEIT_TIMEOUT_Verbindungsstatus_bei_Fehler_melden = 10000;

}
