/*
 * Receives UDP datagrams on one port in its own thread and forwards each non-empty one to an
 * Android Handler. The constructor resolves the device's own IP address. run binds a
 * DatagramSocket to the server port and loops on receive. It copies each datagram into a
 * Broadcast_Telegramm and sends it with the echo what code when the sender is the own address,
 * otherwise with the foreign what code. beenden interrupts the thread and closes the socket, which
 * makes the blocked receive throw and ends run. The receiving thread writes the last sender's
 * address and port, which the getters return.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.slf4j.LoggerFactory;

public class KNXnetIP_Broadcast extends Thread {
    private static final String TAG = "KNXnetIP_Broadcast : ";
    private static final org.slf4j.Logger Logger = LoggerFactory.getLogger(KNXnetIP_Main.class);
    /**
     * A what code of 0 turns off forwarding for that kind of datagram, since run only sends
     * messages whose what is non-zero.
     */
    private int what_Telegramm_empfange_Echo;
    private int what_Telegramm_empfange;
    private Context applicationContext = null;
    private Handler handler = null;
    private int verbindungsnummer = 0;
    private DatagramSocket m_socket = null;
    private InetAddress m_eigene_IP_Adresse = null;
    private WifiManager m_WifiManager = null;
    private int m_Server_Port = 0;

    // Empfangen
    private InetAddress m_Empfaenger_IP_Adresse = null;
    /**
     * Stays -1, and the address stays null, until the first non-empty datagram arrives.
     */
    private int m_Emfaenger_Prot = -1;


    public KNXnetIP_Broadcast(Context context, Handler handler, int what_empfangen,int what_Telegramm_empfange_Echo, int verbindungsnummer, int server_port) {
        this.what_Telegramm_empfange_Echo = what_Telegramm_empfange_Echo;
        this.what_Telegramm_empfange = what_empfangen;
        this.applicationContext = context;
        this.handler = handler;
        this.verbindungsnummer = verbindungsnummer;
        set_Server(server_port);
    }
    
    
    public InetAddress get_Empfaenger_IP_Adresse() {
    	return m_Empfaenger_IP_Adresse;
    }
    public int get_Empfaenger_Port() {
    	return m_Emfaenger_Prot;
    }

    /**
     * Interrupting alone does not wake a thread blocked in DatagramSocket.receive; closing the
     * socket does. If run has not opened the socket yet, only the interrupt flag, checked before
     * opening, stops the thread.
     */
    public void beenden() {
        Logger.info(TAG+ "soll beendet werden");

        interrupt();
        if(m_socket != null) {
            m_socket.close();
        }
    }

    /**
     * Errors are logged and leave the fields null; without an own address no sender ever equals
     * it, so every datagram is treated as foreign.
     */
    private void set_Server(int eigene_Adresse_und_Prot) {
        final String Logger_Ueberschrift = TAG + "Prot Server geändert";
        Logger.info(Logger_Ueberschrift +  "   Prot:" + eigene_Adresse_und_Prot);
        this.m_Server_Port = eigene_Adresse_und_Prot;
        try {
            m_WifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
            m_WifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "KNXnetIP_Broadcast");
        } catch (Exception e) {
            Logger.error(TAG + "Verbinungsnummer:" + this.verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f803 +  "WifiManager e;" + e.toString());
        }

        try {
            m_eigene_IP_Adresse = InetAddress.getByName(Allgemeine_Routienen.getLocalIpAddress(applicationContext));
        } catch (IOException e) {
            Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f804 +"  " + verbindungsnummer + ": " + e.toString());
        }
    }


    @Override
    public void run() {
        Logger.info(TAG + verbindungsnummer + ":  Thread start ");
        // handler is set in the constructor, so this wait only spins if null was passed.
        while (handler == null) {
            Thread.yield();
        }

        if(!isInterrupted()) {
            // Datagrams longer than 512 bytes are cut to the buffer length.
            byte[] dataBuf = new byte[512];
            int length = 512;
            try {
                m_socket = new DatagramSocket(m_Server_Port);
                Logger.trace(TAG + "Verbinungsnummer:" + verbindungsnummer + ": Open Socket Brodcast Prot: " + m_socket.getLocalPort());

                for (; ; ) {
                    Logger.trace(TAG + "Verbinungsnummer:" + verbindungsnummer + "Ready to receive broadcast packets");
                    // A fresh packet each round, because receive shrinks the packet length to the
                    // last datagram's size and a reused packet would cut off larger ones.
                    DatagramPacket receivePacket = new DatagramPacket(dataBuf, length);
                    m_socket.receive(receivePacket);
                    Logger.trace(TAG + "Verbinungsnummer:" + verbindungsnummer + ": Telegramm Receive " + m_socket.getLocalPort());
                    Message message = Message.obtain();
                    // Empty datagrams are skipped, so they touch neither the sender fields nor the
                    // handler.
                    if (receivePacket.getLength() != 0) {
                        InetAddress Empfaenger =  receivePacket.getAddress();
                        int Empfaenger_Prot = receivePacket.getPort();
                        m_Empfaenger_IP_Adresse = Empfaenger;
                        m_Emfaenger_Prot = Empfaenger_Prot;
                        Logger.trace(TAG + "Verbinungsnummer:" + verbindungsnummer + ": Telegramm Receive von:" + Empfaenger +  " Prot:"+Empfaenger_Prot + "  Length:"+receivePacket.getLength());
                        if (receivePacket.getAddress().equals(m_eigene_IP_Adresse)) {
                            message.what = this.what_Telegramm_empfange_Echo; // Echo
                        } else {
                            message.what = this.what_Telegramm_empfange; // fremdes Telegramm
                        }
                        if (message.what != 0) {
                            try {
                                // The telegram holds its own copy of the received bytes, so the
                                // next receive into dataBuf does not change it.
                                message.obj = (new Broadcast_Telegramm(Arrays.copyOf(dataBuf, receivePacket.getLength()), receivePacket.getLength(),Empfaenger, Empfaenger_Prot));
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f805 + "Verbinungsnummer " + verbindungsnummer +  ": " + e.toString());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // When beenden closes the socket, the loop ends through this exception and is
                // logged as a normal stop; any other bind or receive error also ends the thread.
                if(e.getMessage().equals("Socket closed")) {
                    Logger.info(TAG + "beendet " );
                }
                else {
                    Logger.error(TAG + "Fehler Brodcast " + Allgemeine_Konstanten.Fehler.f806 +verbindungsnummer + ": " + e.getMessage());
                }
            }
        }
        Logger.info(TAG + "ist beendet");
    }

    @Override
    protected void finalize() {
    }

    /**
     * Per-datagram value posted as Message.obj; length always equals the array length here,
     * because run passes a copy trimmed to the received size.
     */
    class Broadcast_Telegramm {
        private byte[] telegramm = null;
        private InetAddress inetAddress = null;
        private int port = -1;
        private int length = -1;

        Broadcast_Telegramm(byte[] telegramm, int laenge, InetAddress inetAddress, int port) {
            this.telegramm = telegramm;
            this.length = laenge;
            this.inetAddress = inetAddress;
            this.port  = port;
        }
        public byte[] getTelegramm() {
            return this.telegramm;
        }
        public InetAddress getInetAddress() {
            return this.inetAddress;
        }
        public int getPort() {
            return this.port;
        }
        public int getLength() {
            return this.length;
        }
    }
}
