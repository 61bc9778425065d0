/*
 * Constants for KNXnet/IP communication: multicast addresses and ports for normal and download
 * traffic, telegram size, send states, timer values, retry and check counts, and protocol error
 * codes. Other classes read them directly, e.g. IP_Interface for its defaults and
 * KNXnetIP_Broadcast for its receive buffer size.
 */
package com.sytavik.sytavik.IP_Kommunikation;

/**
 * KNXnet/IP constants.
 */
public class KNXnetIP_Konstanten
{

    /** Default multicast address for routing, search and description. */
    public static final String DEFAULT_MULTICAST_ADRESSE = "224.0.23.12";
    /**
     * Download traffic has its own multicast address and ports, kept apart from the default ones.
     */
    public static final String DEFAULT_MULTICAST_ADRESSE_Download = "224.0.23.13";
    /** Default multicast port. */
    public static final int DEFAULT_MULTICAST_PORT = 3671;
    // Hilfe-Konstanten
    public static final int DEFAULT_CLIENT_PORT = -1;
    /**
     * -1, like the client port above, lies outside any valid value and so can mark an unset or
     * invalid channel.
     */
    public static final int COMMUNICATION_CHANNEL_ID_UNVAILID = -1;

    /** Default multicast port for Download. */
    public static final int DEFAULT_MULTICAST_PORT_Download_Multicast = 12312;
    public static final int DEFAULT_MULTICAST_PORT_Download_TCP = 45456;
    /** Default server port. */
    public static final int DEFAULT_SERVER_PORT = KNXnetIP_Konstanten.DEFAULT_MULTICAST_PORT;
    /**
     * Sets the size of the receive buffer in KNXnetIP_Broadcast; longer datagrams are cut to this
     * length there.
     */
    public static final int MAX_TELEGRAMM_LAENG = 512;

    /**
     * The two states of a send cycle: idle, or waiting for an acknowledgement.
     */
    public final static int Status_Senden_IDLE = 0;
    public final static int Status_Senden_WARTEN_ACK = 1;

    // -------------------------------- Timer -----------------------------------------
    public static final int ZEIT_MAX_WARTEN_AUF_SEARCH_RESPONSE = 5000;
    public static final int ZEIT_ZYKLUS_ZEIT_SEARCH_RESPONSE = 2000;
    public static final int ZEIT_WARTEN_AUF_NORMALER_ANTWORT_TCP = 5000;
    public static final int ZEIT_WARTEN_AUF_NORMALER_ANTWORT_UDP = 2000;
    public static final int ZEIT_TIMEOUT_TCP_TUNNEL_CONNECT = 10000;
    public static final int ZEIT_TIMEOUT_Verbindungs_Status_bei_Fehler_melden = 5000;
    public static final int ZEIT_SICHERHITS_TIMER_SERILNUMBER = 8000;
    public static final int ZEIT_UEBERPRUEFUNG_KOMMUNIKATIION = 1000;
    public static final int ZEIT_ZYKLISCH_CONNECT_REQUEST_NORMAL = 30000;
    public static final int ZEIT_ZYKLISCH_CONNECT_REQUEST_OFT = 3000;

    /**
     * Limits on retries, hardware checks, disconnects before a new connection is set up, and
     * serial-number telegrams.
     */
    public static final int ANZAHL_MAX_TELEGRAMM_WIEDERHOLUNGEN = 3;
    public static final int ANZAHL_UEBERPRUEFUNG_HARDWARE = 3;
    public static final int ANZAHL_Disconnects_fuer_aufbau_neuer_Verbindung = 3;
    public static final int ANZAHL_MAX_TELEGRAMM_Serilnumber = 5;


    /**
     * These codes mix decimal and hex literals; 0x24 to 0x29 below equal 36 to 41, so both groups
     * share one numeric range.
     */
    public final static int E_NO_ERROR = 0x00;
    public final static int E_HOST_PROTOCOL_TYPE= 1;
    public final static  int E_VERSION_NOT_SUPPORTED = 2;
    public final static int E_SEQUENCE_NUMBER = 4;
    public final static int E_CONNECTION_ID = 33;
    public final static int E_CONNECTION_TYPE = 34;
    public final static int E_CONNECTION_OPTION = 35;

    //---------------------CONNECT--------------------------------------------------------
    public final static int E_NO_MORE_CONNECTIONS = 0x24;
    public final static int E_NO_MORE_UNIQUE_CONNECTIONS = 0x25;
    public final static int E_DATA_CONNECTION = 0x26;
    public final static int E_AUTHORISATION_ERROR = 0x28;
    public final static int E_TUNNELING_LAYER = 0x29;
    public final static int E_CONNECTION_IN_USE = 46;
    public static final int E_NO_TUNNELLING_ADDRESS = 45;


    public final static int E_ERROR_1 = 15;

    /**
     * 0xFF is 255, above every other code defined here.
     */
    public final static int E_ERROR = 0xFF;


}
