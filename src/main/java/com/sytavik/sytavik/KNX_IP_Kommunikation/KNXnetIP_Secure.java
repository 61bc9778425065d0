/*
 * Runs a Looper thread whose Handler relays messages from socket threads to the KNXnetIP handler
 * given to the constructor, and owns the link to one configured IP interface. After start, run
 * creates that Handler and then an Aktuelles_Interface, which picks routing over multicast, UDP or
 * TCP from the IP_Interface settings, starts the matching socket thread with the Handler as its
 * receiver, and gives KNXnetIP_Telegramm the local port and protocol code. Most other public
 * methods dereference the Aktuelles_Interface, so they may only be used once
 * isVorlauf_nicht_beendet returns false. Telegrams go out through sende_Multicast_Telegramm or
 * sende_TCP_UDP_Telegramm, and beenden closes every socket and ends the Looper.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KNXnetIP_Secure extends Thread {

    public static final String TAG = "KNXnetIP_Secure: ";
    public static final int VERBINUNGSTYPE_ROUTING = 1;
    public static final int VERBINUNGSTYPE_UDP = 2;
    public static final int VERBINUNGSTYPE_TCP = 3;
    private static final Logger Logger = LoggerFactory.getLogger("");
    private KNXnetIP_Telegramm m_KNXnetIP_Telegramm;
    /**
     * Written by run and read by callers on other threads; volatile makes that write visible to
     * them, which isVorlauf_nicht_beendet depends on.
     */
    private volatile Aktuelles_Interface m_Aktuelles_Interface;
    private int m_UI_Verbindungsnummer;
    private Context m_ApplicationContext;
    private IP_Interface m_IP_Interface;

    /**
     * Returns null until run has created the Handler, and again after the Looper has quit.
     */
    public Handler get_Haendler() {
        return m_HandlerSecure;
    }

    private Handler m_HandlerKNXnetIP;
    private volatile Handler m_HandlerSecure;

    public KNXnetIP_Secure(int UI_Verbindungsnummer, Context applicationContext, IP_Interface interf, Handler haendler, KNXnetIP_Telegramm KNXnetIP_Telegramm) {
        this.m_UI_Verbindungsnummer = UI_Verbindungsnummer;
        this.m_ApplicationContext = applicationContext;
        this.m_IP_Interface = interf;
        this.m_HandlerKNXnetIP = haendler;
        this.m_KNXnetIP_Telegramm = KNXnetIP_Telegramm;
    }

    /**
     * Runs on the finalizer thread when the object is collected, so the 300 ms pauses in
     * alle_Sockets_beenden happen there.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() {
        Logger.info("KNXnetIP_Secure: deconstrukror durchlaufen worden");
        if (m_Aktuelles_Interface != null) {
            m_Aktuelles_Interface.alle_Sockets_beenden();
        }
    }

    /**
     * Stays true until run has finished building the Aktuelles_Interface, which it does only after
     * its Handler exists, so false also means get_Haendler has returned a Handler.
     */
    public boolean isVorlauf_nicht_beendet() {
        if (m_Aktuelles_Interface != null) return false;
        return true;
    }

    /**
     * These three throw NullPointerException before run has built the Aktuelles_Interface; the
     * type they test is set in set_Verbindungstype.
     */
    public boolean isRouting() {
        return m_Aktuelles_Interface.m_Verbindungstype == KNXnetIP_Secure.VERBINUNGSTYPE_ROUTING;
    }

    public boolean isTCP() {
        return m_Aktuelles_Interface.m_Verbindungstype == KNXnetIP_Secure.VERBINUNGSTYPE_TCP;
    }

    public boolean isUDP() {
        return m_Aktuelles_Interface.m_Verbindungstype == KNXnetIP_Secure.VERBINUNGSTYPE_UDP;
    }

    /**
     * Reads the IP_Interface last given to set_aktuelles_IP_Interface, including values that
     * method writes back into it, such as the name Routing.
     */
    public String getInterfaceName() {
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().name;
    }

    public String getIP_Adresse() {
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().IP_Adresse;
    }

    public int getProtnummer_Server() {
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().Protnummer_Server;
    }

    public IP_Interface get_aktuelles_IP_Interface() {
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface();
    }

    @SuppressLint("HandlerLeak")
    public void run() {

        Logger.info(TAG + "Thread start");

        Thread.currentThread().setPriority(MAX_PRIORITY);

        Looper.prepare();
        // Created right after Looper.prepare so it binds to this thread's Looper, and before the
        // Aktuelles_Interface below, because the socket threads started there get m_HandlerSecure
        // as their target and would otherwise get null.
        m_HandlerSecure = new Handler() {    // neuen Haendler erzeugen
            public void handleMessage(Message msg_rx) {
                try {
                    // Meldungen der Sockets an den KNXnetIP Haendler weiterreichen
                    switch (msg_rx.what) {

                        // Each socket source has its own code: the multicast thread posts 513 for
                        // packets from other hosts and 514 for its own echoes, the UDP thread 515
                        // and the TCP thread 516; they are renumbered to 119, 120, 116 and 352 for
                        // the KNXnetIP handler, and 517 becomes 512, with arguments and buffer
                        // passed on unchanged.
                        case 513:
                            if (m_HandlerKNXnetIP != null)
                                m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 119, msg_rx.arg1, msg_rx.arg2, msg_rx.obj));
                            break;
                        case 514:
                            if (m_HandlerKNXnetIP != null)
                                m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 120, msg_rx.arg1, msg_rx.arg2, msg_rx.obj));
                            break;
                        case 515:
                            if (m_HandlerKNXnetIP != null)
                                m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 116, msg_rx.arg1, msg_rx.arg2, msg_rx.obj));
                            break;
                        case 516:
                            if (m_HandlerKNXnetIP != null)
                                m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 352, msg_rx.arg1, msg_rx.arg2, msg_rx.obj));
                            break;
                        case 517:
                            if (m_HandlerKNXnetIP != null)
                                m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 512, msg_rx.arg1, msg_rx.arg2, msg_rx.obj));
                            break;
                        // 518 is the startup notice that KNXnetIP_Multicast posts when its thread
                        // begins; it is forwarded as 511 with both arguments but no object.
                        case 518:
                            if (m_HandlerKNXnetIP != null)
                                m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 511, msg_rx.arg1, msg_rx.arg2));
                            break;

                        default:
                            Logger.error(TAG + m_UI_Verbindungsnummer + ": Error " + Allgemeine_Konstanten.Fehler.f897 + " Falsches what Kennung bei Melodung empfangen What = " + msg_rx.what);
                    }
                } catch (Exception e) {
                    Logger.error("KNXnetIP_Secure: Haupt Switch -------------------------------------------" + Allgemeine_Konstanten.Fehler.f896 + "  what:" + msg_rx.what +
                            "  arg1:" + msg_rx.arg1 + "  arg2:" + msg_rx.arg2 + "   Exception   " +e.toString());
                }
            }
        };
        // set_aktuelles_IP_Interface finishes the socket setup before the new instance is stored,
        // so the field turns non-null only after that setup.
        if (m_Aktuelles_Interface == null) {
            Aktuelles_Interface neues_Interface = new Aktuelles_Interface(m_KNXnetIP_Telegramm);
            neues_Interface.set_aktuelles_IP_Interface(m_IP_Interface);
            m_Aktuelles_Interface = neues_Interface;
        }
        // Blocks here handling messages until beenden quits the Looper; the Handler is then
        // cleared so get_Haendler returns null.
        Looper.loop();
        Logger.info(TAG + m_UI_Verbindungsnummer + ": ist beendet");
        m_HandlerSecure = null;
    }

    /**
     * Stops the multicast receiver but keeps the reference, unlike alle_Sockets_beenden, which
     * also clears it.
     */
    public void beende_Multicast() {
        if (m_Aktuelles_Interface.m_KNXnetIP_Multicast != null) {
            m_Aktuelles_Interface.m_KNXnetIP_Multicast.beenden();
        }
    }

    /**
     * Needs a multicast receiver, created either by routing setup or by init_Multicast.
     */
    public void sende_Multicast_Telegramm(byte[] telegramm) {
        m_Aktuelles_Interface.m_KNXnetIP_Multicast.sendeTelegramm(telegramm);
    }

    /**
     * Every type other than UDP goes to the TCP socket; with routing, set_aktuelles_IP_Interface
     * leaves m_KNXnetIP_TCP null, so nothing is sent here and routing traffic goes through
     * sende_Multicast_Telegramm.
     */
    public void sende_TCP_UDP_Telegramm(byte[] messageBuffer) {
        if (m_Aktuelles_Interface.m_Verbindungstype == KNXnetIP_Secure.VERBINUNGSTYPE_UDP) {
            if (m_Aktuelles_Interface.m_KNXnetIP_UDP != null) {
                m_Aktuelles_Interface.m_KNXnetIP_UDP.sendeTelegramm(messageBuffer);
            }
        } else {
            if (m_Aktuelles_Interface.m_KNXnetIP_TCP != null) {
                m_Aktuelles_Interface.m_KNXnetIP_TCP.sendeTelegramm(messageBuffer);
            }
        }
    }

    /**
     * Needs the Handler that run creates. Sockets are closed first, then pending messages are
     * discarded and the Looper is quit, which lets run return.
     */
    public void beenden() {
        if (m_Aktuelles_Interface != null) m_Aktuelles_Interface.alle_Sockets_beenden();
        m_HandlerSecure.removeCallbacksAndMessages(null);
        m_HandlerSecure.getLooper().quit();
    }

    /**
     * Starts a multicast receiver on a fixed group and port, reporting to this thread's Handler
     * with the same 513 and 514 codes that routing setup uses.
     */
    public void init_Multicast() {
        m_Aktuelles_Interface.m_KNXnetIP_Multicast = new KNXnetIP_Multicast(m_ApplicationContext, m_HandlerSecure, 513, 514, m_UI_Verbindungsnummer, "224.0.23.12", 3671);
        m_Aktuelles_Interface.m_KNXnetIP_Multicast.setPriority(MAX_PRIORITY);
        m_Aktuelles_Interface.m_KNXnetIP_Multicast.start();
    }

    /**
     * Equals the port the receiver was created with, because KNXnetIP_Multicast binds its socket
     * to that port; after init_Multicast this is 3671.
     */
    public int getMulticastLocalPort() {
        return m_Aktuelles_Interface.m_KNXnetIP_Multicast.get_Local_prot();
    }

    /**
     * Tears down the current sockets and opens new ones for the given interface; null is ignored.
     */
    public void set_aktuelles_IP_Interface(IP_Interface aktuelles_interface) {
        m_Aktuelles_Interface.set_aktuelles_IP_Interface(aktuelles_interface);
    }

    public boolean isChangePhysicalAdress() {
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().Pyhsikalische_Adresse_aendern;
    }

    /**
     * Holds at most one socket thread of each kind together with the connection type chosen for
     * the current IP_Interface.
     */
    class Aktuelles_Interface {
        public KNXnetIP_Multicast m_KNXnetIP_Multicast;
        public KNXnetIP_UDP m_KNXnetIP_UDP;
        public KNXnetIP_TCP m_KNXnetIP_TCP;
        public int m_Verbindungstype;
        private IP_Interface m_aktuelles_IP_Interface = null;
        private KNXnetIP_Telegramm m_KNXnetIP_Telegramm;

        public Aktuelles_Interface(KNXnetIP_Telegramm KNXnetIP_Telegramm) {
            this.m_KNXnetIP_Telegramm = KNXnetIP_Telegramm;
        }

        /**
         * Stops UDP, then TCP, then multicast, pausing 300 ms after each stop before clearing the
         * reference; with all three present a call takes about 900 ms, and an interrupt only
         * shortens a pause.
         */
        public void alle_Sockets_beenden() {
            if (m_KNXnetIP_UDP != null) {
                m_KNXnetIP_UDP.beenden();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_KNXnetIP_UDP = null;
            }
            if (m_KNXnetIP_TCP != null) {
                m_KNXnetIP_TCP.beenden();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_KNXnetIP_TCP = null;
            }
            if (m_KNXnetIP_Multicast != null) {
                m_KNXnetIP_Multicast.beenden();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_KNXnetIP_Multicast = null;
            }
        }

        /**
         * UDP is the default, the Routing flag takes precedence over Core_Version, and only
         * Core_Version 2 without routing selects TCP. Example: Routing false with Core_Version 1
         * gives UDP; Routing true with Core_Version 2 gives ROUTING.
         */
        private void set_Verbindungstype(IP_Interface IP_Interface) {
            m_aktuelles_IP_Interface = IP_Interface;
            m_Verbindungstype = KNXnetIP_Secure.VERBINUNGSTYPE_UDP;

            if (IP_Interface.Routing) {
                m_Verbindungstype = KNXnetIP_Secure.VERBINUNGSTYPE_ROUTING;
            } else {
                if (IP_Interface.Core_Version == 2) {
                    m_Verbindungstype = KNXnetIP_Secure.VERBINUNGSTYPE_TCP;
                }
            }
        }

        /**
         * The type is chosen first, then every old socket is stopped before the new one is
         * created, so only the new link remains afterwards.
         */
        void set_aktuelles_IP_Interface(IP_Interface interf) {
            if (interf == null) return;

            m_aktuelles_IP_Interface = interf;
            set_Verbindungstype(interf);
            alle_Sockets_beenden();
            Thread.yield();
            // The default is written back into the caller's IP_Interface, so getProtnummer_Server
            // reports 3671 afterwards.
            if (interf.Protnummer_Server == 0) {
                interf.Protnummer_Server = 3671;
            }
            // Verbindungsaufbau zum Device
            KNXnetIP_Secure.this.setPriority(MAX_PRIORITY);

            switch (m_Verbindungstype) {
                // The receiver binds to Protnummer_Server, so the local port given to
                // KNXnetIP_Telegramm equals the server port, for example 3671 when it was 0.
                case KNXnetIP_Secure.VERBINUNGSTYPE_ROUTING: {
                    interf.Verbindungstype = "ROUTING";
                    m_KNXnetIP_Multicast = new KNXnetIP_Multicast(m_ApplicationContext, m_HandlerSecure, 513, 514, m_UI_Verbindungsnummer, interf.Routing_Multicast_Addresse, interf.Protnummer_Server);
                    if (m_KNXnetIP_Multicast != null) {
                        m_KNXnetIP_Multicast.setPriority(KNXnetIP_Secure.MAX_PRIORITY);
                        m_KNXnetIP_Multicast.start();
                        interf.name = "Routing";
                        m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_Multicast.get_Local_prot());
                    }
                    break;
                }
                case KNXnetIP_Secure.VERBINUNGSTYPE_UDP: {
                    interf.Verbindungstype = "UDP";
                    if (m_KNXnetIP_UDP != null) {
                        m_KNXnetIP_UDP.beenden();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        m_KNXnetIP_UDP = null;
                    }
                    // The UDP thread reports to m_HandlerSecure with code 515, which the Handler
                    // relays as 116.
                    m_KNXnetIP_UDP = new KNXnetIP_UDP(m_HandlerSecure, 515, m_aktuelles_IP_Interface.IP_Adresse, m_aktuelles_IP_Interface.Protnummer_Server, m_aktuelles_IP_Interface.Protnummer_Client);

                    if (m_KNXnetIP_UDP != null) {
                        m_KNXnetIP_UDP.setPriority(KNXnetIP_Secure.MAX_PRIORITY);
                        m_KNXnetIP_UDP.start();
                        Thread.yield();
                        m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_UDP.get_Local_prot());
                    }
                    break;
                }
                case KNXnetIP_Secure.VERBINUNGSTYPE_TCP: {
                    interf.Verbindungstype = "TCP";
                    if (m_KNXnetIP_TCP != null) {
                        m_KNXnetIP_TCP.beenden();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        m_KNXnetIP_UDP = null;
                    }
                    // The TCP thread posts code 516, relayed as 352; in this case this thread and
                    // the TCP thread both run at normal priority, unlike the other types.
                    m_KNXnetIP_TCP = new KNXnetIP_TCP(m_HandlerSecure, 516, m_UI_Verbindungsnummer, interf.IP_Adresse, interf.Protnummer_Server);
                    if (m_KNXnetIP_TCP != null) {
                        KNXnetIP_Secure.this.setPriority(NORM_PRIORITY);
                        m_KNXnetIP_TCP.setPriority(NORM_PRIORITY);
                        m_KNXnetIP_TCP.start();
                        Thread.yield();
                        m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_TCP.get_Local_prot());
                    }
                }
            }
            // The numeric type (1 routing, 2 UDP, 3 TCP) reaches KNXnetIP_Telegramm after the
            // branch above has set its local port; if interf was null, the method returned earlier
            // and neither is set.
            m_KNXnetIP_Telegramm.set_Horst_Protocol_Code(m_Verbindungstype);
        }

        public IP_Interface get_aktuelles_IP_Interface() {
            return m_aktuelles_IP_Interface;
        }
    }
}
