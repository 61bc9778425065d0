package com.sytavik.sytavik.IP_Kommunikation;

/**
 * Callback interface a transport uses to hand its owner received telegrams, error messages, status
 * changes and a reported serial number. Every method is a one-way event with no return value.
 */
public interface KNXnetIP_TransportListener {
    // Event wenn ein Telegramm empfangen wurde Multicast
    // @param ipTPdu
    void onTransportReceiveMulticast(byte[] ipTPdu);
    // Event wenn ein Telegramm empfangen wurde TCP_ UDP
    // @param ipTPdu
    void onTransportReceiveTCP_UDP(byte[] ipTPdu);
    // Event wenn ein Telegramm empfangen wurde MulticastEcho
    // @param ipTPdu
    void onTransportReceiveMulticastEcho(byte[] ipTPdu);
    // Event wenn ein Praktisches Problem Aufgetreten ist
    // @param message Der auslösende Fehler. Wird nicht immer gesetzt!
    void onTransportError(String message);
    // Event wenn ein neuer Status vom KNXnetIP_Transport gemeldet wurde
    //  @param status Der neue Status
    //  @param info Zusatzinformation, kann vom Status abhängig sein
    void onTransportInfo(int status, int info);
    // Event wenn eine Seriennummer gemeldet wurde
    //  @param Seriennummer
    void onSeriennummer(long Seriennummer);
  }
