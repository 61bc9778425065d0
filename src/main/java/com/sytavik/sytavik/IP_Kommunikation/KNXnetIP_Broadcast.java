/*
 * Background thread that listens on one UDP port and passes every non-empty datagram to an Android
 * Handler. The constructor stores the handler and message codes, then set_Server records the port,
 * takes a low-latency Wi-Fi lock on newer Android versions and looks up the device's own IP. run
 * opens the socket and blocks in receive until beenden closes it. Each packet is copied into a
 * Broadcast_Telegramm and sent with one of two what codes, depending on whether it came from the
 * device's own address. The sender of the latest packet is kept for the two getters.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * KNXnetIP Discovery.
 */
public class KNXnetIP_Broadcast extends Thread {

    private static final String TAG = "KNXnetIP_Broadcast : ";

    /**
     * Shared by all instances so each thread gets a distinct name suffix: the first is
     * Thread_KNXnetIP_Broadcast1, the next Thread_KNXnetIP_Broadcast2.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    private WifiManager.WifiLock wifiLock;
    private final int what_Telegramm_empfange_Echo;
    /**
     * Written by the run thread and closed from whichever thread calls beenden; volatile makes the
     * opened socket visible to that other thread.
     */
    private volatile DatagramSocket m_socket = null;
    private final int verbindungsnummer;
    private InetAddress m_eigene_IP_Adresse = null;
    private WifiManager m_WifiManager = null;
    private int m_Server_Port = 0;
    /**
     * Sender address and port of the latest non-empty packet; they stay null and -1 until one
     * arrives.
     */
    public InetAddress m_Empfaenger_IP_Adresse = null;
    private int m_Emfaenger_Prot = -1;
    private final Context applicationContext;
    private final Handler handler;
    private final int what_Telegramm_empfange;


    /**
     * what_Message tags packets from other hosts and what_Message_Echo tags packets from this
     * device's own address; a 0 for either drops those packets in run. prot_ is the local UDP port
     * the socket binds to.
     */
    public KNXnetIP_Broadcast(final Context applicationContext, final Handler handler, final int what_Message, final int what_Message_Echo, final int verbindungsnummer, final int prot_) {
        this.what_Telegramm_empfange_Echo = what_Message_Echo;
        this.what_Telegramm_empfange = what_Message;
        this.applicationContext = applicationContext;
        this.handler = handler;
        this.verbindungsnummer = verbindungsnummer;
        setName("Thread_KNXnetIP_Broadcast" + counterThrad.incrementAndGet());
        set_Server(prot_);
    }

    /**
     * Called only on Android Q and later, where WIFI_MODE_FULL_LOW_LATENCY exists; beenden
     * releases the lock if it is still held.
     */
    private void setWofoLock() {
        this.wifiLock = this.m_WifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "sytaVikBroadcast");
        this.wifiLock.acquire();
    }

    /**
     * Both steps log their failures instead of throwing, so construction always completes; if the
     * own address cannot be found it stays null, and later packets are never classed as echoes.
     */
    private void set_Server(int prot_) {
        Application_Main.Logger.info("KNXnetIP_Broadcast : Prot Server geändert   Prot:{}", prot_);
        this.m_Server_Port = prot_;
        try {
            this.m_WifiManager = (WifiManager) this.applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setWofoLock();
            }
        } catch (Exception e) {
            Application_Main.Logger.error("KNXnetIP_Broadcast : Verbinungsnummer:{}: Error {}WifiManager e;", verbindungsnummer, Allgemeine_Konstanten.Fehler.f803, e);
        }

        try {
            this.m_eigene_IP_Adresse = InetAddress.getByName(Allgemeine_Routienen.getLocalIpAddress());
        } catch (IOException e) {
            Application_Main.Logger.error("KNXnetIP_Broadcast : Error {}  {}: ", Allgemeine_Konstanten.Fehler.f804, verbindungsnummer, e);
        }
    }

    /**
     * Interrupting alone does not wake a thread blocked in DatagramSocket.receive, so the socket
     * is closed too, which makes receive throw and ends run; the interrupt flag covers a call that
     * comes before the socket exists.
     */
    public void beenden() {
        Application_Main.Logger.info("KNXnetIP_Broadcast : soll beendet werden");
        interrupt();
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        if (m_socket != null) {
            m_socket.close();

        }
    }

    @Override
    public void finalize() {
    }


    //---------------get--------------------------------
    public InetAddress get_Empfaenger_IP_Adresse() {
        return m_Empfaenger_IP_Adresse;
    }

    public int get_Empfaenger_Port() {
        return m_Emfaenger_Prot;
    }


    //---------------------------------------------------------------------------------------------------
    //       lesen Telegramme
    //---------------------------------------------------------------------------------------------------
    @Override
    public void run() {

        Application_Main.Logger.info("KNXnetIP_Broadcast : {}:  Thread start ", verbindungsnummer);

        while (this.handler == null) {
            Thread.yield();
        }

        if (!isInterrupted()) {
            byte[] buffer = new byte[KNXnetIP_Konstanten.MAX_TELEGRAMM_LAENG];
            try {
                this.m_socket = new DatagramSocket(m_Server_Port);
                // Closing right away makes the first receive throw, so an interrupt that arrives
                // while the socket is being opened still ends the thread through the catch below.
                if (isInterrupted()) {
                    this.m_socket.close();
                }
                Application_Main.Logger.trace("KNXnetIP_Broadcast : Verbinungsnummer:{}: Open Socket Brodcast Prot: {}", verbindungsnummer, m_socket.getLocalPort());

                while (true) {
                    Application_Main.Logger.trace("KNXnetIP_Broadcast : Verbinungsnummer:{}Ready to receive broadcast packets", verbindungsnummer);
                    // Every packet reuses the one buffer; receive cuts datagrams longer than 512
                    // bytes down to that length.
                    DatagramPacket packet = new DatagramPacket(buffer,512);
                    this.m_socket.receive(packet);
                    Application_Main.Logger.trace("KNXnetIP_Broadcast : Verbinungsnummer:{}: Telegramm Receive {}", verbindungsnummer, m_socket.getLocalPort());
                    //----------------Receive---------------------------
                    final Message msg = Message.obtain();
                    // Empty datagrams are skipped before the sender fields are updated.
                    if (packet.getLength() == 0)
                        continue;

                    final InetAddress inetAddress = packet.getAddress();
                    final int port = packet.getPort();
                    m_Empfaenger_IP_Adresse = inetAddress;
                    m_Emfaenger_Prot = port;
                    Application_Main.Logger.trace("KNXnetIP_Broadcast : Verbinungsnummer:{}: Telegramm Receive von:{} Prot:{}  Length:{}", verbindungsnummer, inetAddress, port, packet.getLength());

                    // A packet from the address found in set_Server is this device's own broadcast
                    // coming back and gets the echo code. If that address is null, equals returns
                    // false and every packet counts as foreign.
                    if (packet.getAddress().equals(m_eigene_IP_Adresse)) {
                        msg.what = what_Telegramm_empfange_Echo;          // ECHO
                    } else {
                        msg.what = what_Telegramm_empfange;
                    }
                    // A what code of 0, passed in at construction, means the caller wants no
                    // packets of this kind.
                    if (msg.what != 0) {
                        try {
                            // Copies only the received bytes, e.g. 14 of the 512, because the next
                            // receive overwrites buffer while the handler may still be reading
                            // this packet.
                            msg.obj = new Broadcast_Telegramm(Arrays.copyOf(buffer, packet.getLength()), packet.getLength(), inetAddress, port);
                            this.handler.sendMessage(msg);
                        } catch (Exception e) {
                            Application_Main.Logger.error("KNXnetIP_Broadcast : Error {}Verbinungsnummer {}: ", Allgemeine_Konstanten.Fehler.f805, verbindungsnummer, e);
                        }
                    }

                }
            } catch (IOException e) {
                // A close from beenden makes receive throw; that message marks a normal stop and
                // is logged as info, while any other IOException is logged as an error.
                if (Objects.equals(e.getMessage(), "Socket closed")) {
                    Application_Main.Logger.info("KNXnetIP_Broadcast : beendet ");
                } else {
                    Application_Main.Logger.error("KNXnetIP_Broadcast : Fehler Brodcast {}{}: {}", Allgemeine_Konstanten.Fehler.f806, verbindungsnummer, e.getMessage());
                }
            }
        }
        Application_Main.Logger.info("KNXnetIP_Broadcast : ist beendet");
    }


    /**
     * Holds one received packet; as built in run, length equals telegramm.length. The accessor
     * hands out the array itself, so every reader shares the same bytes.
     */
    public static record Broadcast_Telegramm(byte[] telegramm, int length, InetAddress inetAddress, int port) {

        public Broadcast_Telegramm( byte[] telegramm,  int length,  InetAddress inetAddress,  int port) {
            this.telegramm = telegramm;
            this.length = length;
            this.inetAddress = inetAddress;
            this.port = port;
        }

        public InetAddress inetAddress() {
            return inetAddress;
        }

        public int length() {
            return length;
        }

        public int port() {
            return port;
        }

        public byte[] telegramm() {
            return telegramm;
        }
    }
}
