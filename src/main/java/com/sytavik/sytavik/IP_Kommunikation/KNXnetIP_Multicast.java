/*
 * Joins a UDP multicast group and runs a receive loop on its own thread, passing each datagram to
 * a KNXnetIP_SecureTransportListener with the code 1. The constructor does all the setup: it takes
 * a Wi-Fi lock, resolves the group address and the device's own address, and opens the socket.
 * Each failure is logged and, for the group address and socket, reported through onTransportError,
 * but the object is still built, so run() ends at once if no socket exists. run() sends datagrams
 * from the device's own address to onTransportReceiveEcho and all others to onTransportReceive.
 * beenden() stops the loop by closing the socket, and sendeTelegramm sends through a separate
 * short-lived socket.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXnetIP_SecureTransportListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class KNXnetIP_Multicast extends Thread {
    private static final String TAG = "KNXnetIP_Multicast : ";
    private final Context applicationContext;
    private final KNXnetIP_SecureTransportListener m_Listener;
    private final int verbindungsnummer;
    private MulticastSocket m_socket = null;
    private InetAddress m_eigene_IP_Adresse = null;
    private WifiManager m_WifiManager = null;
    /**
     * Created and acquired in set_Server and released in beenden; it stays null if the WifiManager
     * lookup failed.
     */
    private WifiManager.WifiLock wifiLock;
    private InetAddress m_Multicast_IP_Adresse = null;
    private int m_Server_Port = 0;
    /**
     * Source address of the most recent datagram, echoes included; the receive thread writes it,
     * and it is null until the first datagram arrives.
     */
    private InetAddress m_Empfaenger_IP_Adresse;

    public KNXnetIP_Multicast(Context applicationContext, KNXnetIP_SecureTransportListener listener,
                              int verbindungsnummer, String Server_IP_Adresse, int Sever_Port) {
        this.applicationContext = applicationContext;
        this.m_Listener = listener;
        this.verbindungsnummer = verbindungsnummer;
        set_Server(Server_IP_Adresse,Sever_Port);
    }

    /**
     * Yields "---" when the group address did not resolve, so error reports still carry some text.
     */
    private String getServerIpAsString() {
        return m_Multicast_IP_Adresse != null ? m_Multicast_IP_Adresse.getHostAddress() : "---";
    }

    private void sendFehler(String Server_IP_Adresse) {
      if(m_Listener != null)
          m_Listener.onTransportError(Server_IP_Adresse);
    }

    /**
     * Needs m_WifiManager to be set first; if it is null, createWifiLock throws, set_Server's
     * catch-all handles it, and wifiLock stays null.
     */
    private void setWifiLock() {
        int apiVelsion = Build.VERSION.SDK_INT;
        WifiManager wifiManager = m_WifiManager;

        if (apiVelsion >= Build.VERSION_CODES.Q) {
            wifiLock = wifiManager.createWifiLock(
                    WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "KNXnetIP_Multicast");
        } else {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                    "KNXnetIP_Multicast");
        }
    }
    /**
     * Each step has its own try block, so a failure in one still lets the later steps run; the
     * order is Wi-Fi lock, group address, own address, socket.
     */
    private void set_Server(String Server_IP_Adresse, int Sever_Port) {
        Application_Main.Logger.info("{} Prot Server geändert nach IP:{} Prot:{}",
                TAG, Server_IP_Adresse, Sever_Port);

        // The port is stored before anything can fail, so sendeTelegramm has a target port even
        // when opening the socket fails.
        this.m_Server_Port = Sever_Port;

        try {
            m_WifiManager = (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            setWifiLock();
            if (wifiLock != null) {
                wifiLock.acquire();
            }
        } catch (Exception e) {
            Application_Main.Logger.error(
                    "{} -> {}: Error {} WifiManager e:{}",
                    TAG, verbindungsnummer, Allgemeine_Konstanten.Fehler.f562,
                    e.toString());
        }

        try {
            this.m_Multicast_IP_Adresse = InetAddress
                    .getByName(Server_IP_Adresse);
        } catch (UnknownHostException e) {
            Application_Main.Logger.error(
                    "{} Verbindung {}: Error {} {}",
                    TAG,
                    verbindungsnummer,
                    Allgemeine_Konstanten.Fehler.f10,
                    e.toString());
            sendFehler(Server_IP_Adresse);
        }

        // Used only in run() to recognise echoes; if this lookup fails the field stays null and no
        // datagram counts as an echo.
        try {
            this.m_eigene_IP_Adresse = InetAddress
                    .getByName(Allgemeine_Routienen.getLocalIpAddress());
        } catch (IOException e) {
            Application_Main.Logger.error(
                    "{} Error {} KNXnetIP_Multicast {}: {}",
                    TAG, Allgemeine_Konstanten.Fehler.f277, verbindungsnummer,  e.toString());
        }

        try {
            // Binding to the server port is what lets this socket receive group traffic addressed
            // to that port.
            this.m_socket = new MulticastSocket(this.m_Server_Port);
            this.m_socket.joinGroup(this.m_Multicast_IP_Adresse);
            this.m_socket.setTimeToLive(10);
            this.m_socket.setBroadcast(false);
            Application_Main.Logger.trace(
                    "{} Verbindung:{} Open Socket Multicast Prot:{}",
                    TAG, verbindungsnummer,
                    this.m_socket.getLocalPort());

        } catch (IOException | RuntimeException e) {
            Application_Main.Logger.error(
                    "{} Error {} KNXnetIP_Multicast {}: {}",
                    TAG,
                    Allgemeine_Konstanten.Fehler.f909,
                    verbindungsnummer,
                    e.toString());
            // If the MulticastSocket constructor threw, m_socket stays null and run() leaves its
            // loop on the first pass.
            sendFehler(Server_IP_Adresse);
        }
    }

    /**
     * interrupt() alone does not wake a thread blocked in receive; closing the socket makes
     * receive throw, and run() ends on that exception.
     */
    public void beenden() {
        Application_Main.Logger.info("{} soll beendet werden", TAG);
        interrupt();

        if (this.m_socket != null) {
            try {
                if (!this.m_socket.isClosed()) {
                    // The group is left only while the socket is open and the group address is
                    // known; an IOException here is only logged as a warning, and the socket is
                    // closed either way.
                    if (this.m_Multicast_IP_Adresse != null) {
                        this.m_socket.leaveGroup(this.m_Multicast_IP_Adresse);
                    }
                }
            } catch (UnknownHostException e) {
                Application_Main.Logger
                        .error("{} Error = {} {}: {}", TAG,
                                Allgemeine_Konstanten.Fehler.f275,
                                verbindungsnummer, e.getMessage());
            } catch (IOException e) {
                Application_Main.Logger
                        .warn("{} Warnung evt. durch Abbruch einer WLAN Verbindung; Verbindung:{} e:{}",
                                TAG, verbindungsnummer, e.getMessage());
            }
            this.m_socket.close();
            // Clearing the field makes run() break at its socket check and makes get_Local_prot
            // return -1.
            this.m_socket = null;
        }

        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    public void finalize() {
    }

    public InetAddress get_Empfaenger_IP_Adresse() {
        return m_Empfaenger_IP_Adresse;
    }

    /**
     * -1 means no socket is open.
     */
    public int get_Local_prot() {
        if (this.m_socket != null) {
            return this.m_socket.getLocalPort();
        }
        return -1;
    }

    @Override
    public void run() {
        Application_Main.Logger
                .info("{} Verbindung {}: Thread start", TAG,
                        verbindungsnummer);

        byte[] puffer;
        if (m_Listener != null) {
            // Reported once before the first receive.
            m_Listener.onTransportInfo(1, 2000);
        }

        while (!isInterrupted()) {
            // A fresh 512-byte buffer each pass; DatagramPacket truncates longer datagrams to 512
            // bytes.
            puffer = new byte[512];
            try {
                DatagramPacket packet = new DatagramPacket(puffer, puffer.length);
                if (m_socket == null || m_socket.isClosed()) {
                    break;
                }

                m_socket.receive(packet);
                if (packet.getLength() > 0) {
                    // Recorded before the echo check, so echoes also update the last sender.
                    m_Empfaenger_IP_Adresse = packet.getAddress();
                    // The copy is trimmed to the received length, so a 20-byte datagram reaches
                    // the listener as a 20-byte array.
                    byte[] data_new = Arrays.copyOf(packet.getData(), packet.getLength());

                    // A sender equal to the device's own address is treated as an echo and is not
                    // logged as a normal receive.
                    if ((packet.getAddress() != null)
                            && (packet.getAddress().equals(m_eigene_IP_Adresse))) {
                        if (m_Listener != null) {
                            m_Listener.onTransportReceiveEcho(1, data_new);
                        }
                        continue;
                    }

                    Application_Main.Logger.info("{} Multicast empfangen <---> Länge: {}",
                            TAG, packet.getLength());
                    if (m_Listener != null) {
                        m_Listener.onTransportReceive(1, data_new);
                    }
                }
                // Every normal pass continues here, so the break below is reached only after an
                // exception.
                continue;
            } catch (Exception e) {
                // A closed socket is the normal way beenden stops the loop and is only logged; any
                // other exception is reported, and the thread ends too.
                if (e.toString().contains("Socket closed")) {
                    Application_Main.Logger.info("{} Verbindung close", TAG);
                } else {
                    Application_Main.Logger.error("{} Error {} KNXnetIP_Multicast {}: {}",
                            TAG,
                            Allgemeine_Konstanten.Fehler.f593,
                            verbindungsnummer,
                            e.getMessage());
                    sendFehler(getServerIpAsString());
                }
            }
            break;
        }
        Application_Main.Logger.info("{} ist beendet", TAG);
    }

    /**
     * Each call opens a new unbound MulticastSocket, which try-with-resources closes, so the
     * source port differs from m_socket's. Errors are logged and reported to the listener, not
     * thrown.
     */
    public void sendeTelegramm(byte[] daten) {
        try {
            DatagramPacket data = new DatagramPacket(daten, daten.length,
                    m_Multicast_IP_Adresse, m_Server_Port);
            try (MulticastSocket pSocket = new MulticastSocket()) {
                pSocket.send(data);
            }
        } catch (UnknownHostException e) {
            Application_Main.Logger
                    .error("{} Verbindung -> {}: Error {} {}",
                            TAG,
                            verbindungsnummer,
                            Allgemeine_Konstanten.Fehler.f10,
                            e.toString());
            sendFehler(getServerIpAsString());

        } catch (IOException e) {
            Application_Main.Logger
                    .error("{} Verbindung:{} Error {} {}",
                            TAG,
                            verbindungsnummer,
                            Allgemeine_Konstanten.Fehler.f1,
                            e.toString());
            sendFehler(getServerIpAsString());
        }
    }

}
