/*
 * Joins a UDP multicast group and runs as a thread that receives datagrams from it and posts each
 * one to an Android Handler, while sending goes out through a short-lived separate socket. The
 * constructor does all setup through set_Server: it takes a WiFi multicast lock, resolves the
 * group address and this device's own address, then binds a MulticastSocket to the server port and
 * joins the group. Once started, run forwards each received packet as a Message whose what code
 * separates packets from this device's own address from all others. beenden stops the thread by
 * interrupting it, leaving the group, closing the socket and releasing the lock.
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
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KNXnetIP_Multicast extends Thread {
    /**
     * Log entries are filed under the KNXnetIP_Main logger name, not under this class.
     */
    private static final Logger Logger = LoggerFactory.getLogger(KNXnetIP_Main.class);

    private Context m_ApplicationContext = null;
    private Handler m_Handler = null;
    private MulticastSocket m_socket = null;
    private InetAddress m_Empfaenger_IP_Adresse;                    // Letzter sender
    private InetAddress m_eigene_IP_Adresse = null;

    private WifiManager m_WifiManager = null;
    private WifiManager.MulticastLock m_MulticastLock = null;

    private InetAddress m_Multicast_IP_Adresse = null;
    private int m_Server_Port = 0;
    /**
     * Stays -1 until the first non-empty packet arrives, so get_Empfaenger_Port returns -1 before
     * then.
     */
    private int m_Emfaenger_Prot = -1;
    /**
     * A what code of 0 makes run drop the matching packets instead of posting them.
     */
    private int what_Telegramm_empfange_Echo;
    private int what_Telegramm_empfange;
    private int m_UI_Verbindungsnummer = 0;

    /**
     * Reports the port the receive socket is bound to, which is the server port given to the
     * constructor; needs m_socket, which stays null if set_Server could not resolve the group or
     * open the socket.
     */
    public int get_Local_prot() {
        return m_socket.getLocalPort();
    }

    public KNXnetIP_Multicast(Context applicationContext, Handler handler, int what_Telegramm_empfange, int what_Telegramm_empfange_Echo, int verbundungsnummer, String sServer_IPAdresse, int iServer_Prot) {
        this.what_Telegramm_empfange_Echo = what_Telegramm_empfange_Echo;
        this.what_Telegramm_empfange = what_Telegramm_empfange;
        this.m_ApplicationContext = applicationContext;
        this.m_Handler = handler;
        this.m_UI_Verbindungsnummer = verbundungsnummer;
        // Must come after the assignments above, because set_Server reads m_ApplicationContext for
        // the WiFi service and the local address and puts m_UI_Verbindungsnummer in its log lines.
        set_Server(sServer_IPAdresse, iServer_Prot);
    }

    public InetAddress get_Empfaenger_IP_Adresse() {
        return m_Empfaenger_IP_Adresse;
    }                    // Letzter sender

    public int get_Empfaenger_Port() {
        return m_Emfaenger_Prot;
    }                    // Letzter sender

    /**
     * A receive blocked on the socket is ended by the close below, which makes it throw; run then
     * finds its interrupt flag set and leaves its loop. An IOException from leaveGroup is only
     * logged, so the close and the lock release still happen.
     */
    public void beenden() {
        Logger.info("KNXnetIP_Multicast : soll beendet werden");
        try {
            interrupt();
            if (m_socket != null) {
                if (m_socket.isClosed() == false) {
                    m_socket.leaveGroup(m_Multicast_IP_Adresse);
                }
            }
        } catch (UnknownHostException e) {
            Logger.error("KNXnetIP_Multicast : Error " + Allgemeine_Konstanten.Fehler.f275 + m_UI_Verbindungsnummer + ": " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Logger.warn("KNXnetIP_Multicast : Warnung evt. durch abbruch einer WLAN Verbindung Verbindung;" + m_UI_Verbindungsnummer + "  e:" + e.getMessage());
            e.printStackTrace();
        }
        if (m_socket != null) {
            m_socket.close();
        }
        // Released only if set_Server managed to create and acquire the lock and it is still held.
        if (m_MulticastLock != null && m_MulticastLock.isHeld()) {
            m_MulticastLock.release();
        }
    }

    /**
     * Failures are logged and setup carries on, except that an unresolvable group address returns
     * at once, leaving m_socket null so that run ends on its first pass. The lock is taken first
     * because Android drops incoming multicast packets on WiFi unless a multicast lock is held.
     */
    private void set_Server(String IPServerAdresse, int iServer_Prot) {
        Logger.info("KNXnetIP_Multicast : Prot Server geändert nach IP:" + IPServerAdresse + "   Prot:" + iServer_Prot);

        m_Server_Port = iServer_Prot;

        try {
            m_WifiManager = (WifiManager) m_ApplicationContext.getSystemService(Context.WIFI_SERVICE);
            m_WifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "KNXnetIP_Multicast");
            m_MulticastLock = m_WifiManager.createMulticastLock("KNXnetIP_Multicast");
            m_MulticastLock.acquire();
            m_WifiManager.createMulticastLock("KNXnetIP_Multicast").setReferenceCounted(true);
        } catch (Exception e) {
            Logger.error("KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f562 + "WifiManager e;" + (e.toString()));
        }

        try {
            m_Multicast_IP_Adresse = InetAddress.getByName(IPServerAdresse);
        } catch (UnknownHostException e) {
            Logger.error("KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f10 + " " + (e.toString()));
            return;
        }

        try {
            // If this lookup fails, m_eigene_IP_Adresse stays null, and since equals(null) is
            // false, run then never marks a packet as an echo.
            m_eigene_IP_Adresse = InetAddress.getByName(Allgemeine_Routienen.getLocalIpAddress(m_ApplicationContext));
        } catch (IOException e) {
            Logger.error("KNXnetIP_Multicast : Error " + Allgemeine_Konstanten.Fehler.f277 + " KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": " + (e.toString()));
        }

        try {
            // Binding to the server port itself makes this socket receive what is sent to the
            // group on that port, including, with loopback at its default, packets this device
            // sends, which is why run compares sender addresses.
            m_socket = new MulticastSocket(m_Server_Port);
            m_socket.joinGroup(m_Multicast_IP_Adresse);
            m_socket.setTimeToLive(10);
            m_socket.setBroadcast(false);

            Logger.trace("KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": Open Socket Multicast Prot: " + m_socket.getLocalPort());
        } catch (IOException e) {
            Logger.error("Error " + Allgemeine_Konstanten.Fehler.f90 + " KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": " + (e.toString()));
        }
    }

    /**
     * Sends through a fresh unbound MulticastSocket that try-with-resources closes right after, so
     * sending never touches the receive socket that run is blocked on.
     */
    public void sendeTelegramm(byte[] buffer) {
        try {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, m_Multicast_IP_Adresse, m_Server_Port);
            Logger.trace("KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": message senden   : " + Allgemeine_Routienen.byteArrayToHexString(buffer, buffer.length) + " bytes " + buffer.length + "  nach " + packet.getAddress() + ":" + packet.getPort());
            try (MulticastSocket sendeSocket = new MulticastSocket()) {
                sendeSocket.send(packet);     // Senden über einen eigenen Socket, nicht über den Empfangssocket
            }
        } catch (UnknownHostException e) {
            Logger.error("KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f10 + " " + (e.toString()));
        } catch (IOException e) {
            Logger.error("KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f1 + " " + (e.toString()));
        }
    }

    /**
     * The startup message 518 with arguments 2000 and 1 is posted once before the receive loop;
     * the handler in KNXnetIP_Secure relays it as 511.
     */
    public void run() {
        Logger.info("KNXnetIP_Multicast : " + m_UI_Verbindungsnummer + ":  Thread start ");

        while (m_Handler == null) {
            Thread.yield();
        }
        m_Handler.sendMessage(Message.obtain(null, 518, 2000, 1));

        while (isInterrupted() == false) {
            // A new buffer per packet is needed because the array itself travels in the Message;
            // reusing one would let the next receive overwrite data the handler has not read yet.
            byte[] buffer = new byte[512];

            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                // A null socket means set_Server failed, so the thread ends without receiving
                // anything.
                if (m_socket == null) {
                    break;
                }

                try {
                    m_socket.receive(packet);
                    Message msg = Message.obtain();
                    msg.obj = buffer;
                    // Only the first arg1 bytes of the 512-byte buffer hold the packet; a longer
                    // datagram is cut off at 512 bytes.
                    msg.arg1 = packet.getLength();

                    if (packet.getLength() == 0) {
                        continue;
                    }

                    m_Empfaenger_IP_Adresse = packet.getAddress();
                    m_Emfaenger_Prot = packet.getPort();

                    // A packet whose source equals this device's own address is its own send
                    // coming back and is posted with the echo code; every other source gets the
                    // normal code.
                    if (packet.getAddress().equals(m_eigene_IP_Adresse)) {
                        msg.what = what_Telegramm_empfange_Echo;
					} else {
                        msg.what = what_Telegramm_empfange;
                    }

                    if (msg.what == 0) {
                        continue;
                    }

                    try {
                        m_Handler.sendMessage(msg);
                    } catch (Exception e) {
                        Logger.error("KNXnetIP_Multicast : Error " + Allgemeine_Konstanten.Fehler.f38 + " KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": " + (e.toString()));
                    }
                } catch (Exception e) {
                    // A closed socket is the expected result of beenden and is logged as info; any
                    // other receive error is logged and the loop keeps receiving until
                    // interrupted.
                    if (e.toString().equals("java.net.SocketException: Socket closed")) {
                        Logger.info("KNXnetIP_Multicast : Verbindung close");
                    } else {
                        Logger.error("KNXnetIP_Multicast : Error " + Allgemeine_Konstanten.Fehler.f593 + " KNXnetIP_Multicast " + m_UI_Verbindungsnummer + ": " + (e.toString()));
                    }
                }
            } catch (Exception e) {
                // Any error outside the receive handling ends the thread.
                Logger.info("KNXnetIP_Multicast : Warnung " + Allgemeine_Konstanten.Fehler.f37 + m_UI_Verbindungsnummer + ": " + e.toString());
                break;
            }
        }
        Logger.info("KNXnetIP_Multicast : ist beendet");
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() {
    }
}
