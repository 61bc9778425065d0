/*
 * Holds one connection to a KNXnet/IP interface on its own HandlerThread: it picks routing
 * (multicast), UDP or TCP from the interface settings, starts the matching socket thread and
 * relays that thread's messages to the caller's handler under new what codes. The constructor
 * starts the thread first, then builds m_HandlerSecure on its looper, and only then lets
 * Aktuelles_Interface open a socket, because every socket thread is given m_HandlerSecure as its
 * reply target. The shared KNXnetIP_Telegramm is told the local port of the socket just opened and
 * the chosen connection type. Aktuelles_Interface holds the current interface, the connection type
 * and the socket threads that the public methods read and call.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;

public class KNXnetIP_Secure extends HandlerThread {                    //  KNXnet/IP Kommunikation
    public static final String TAG = "KNXnetIP_Secure : ";
    /**
     * These three values are what m_Verbindungstype holds, and the same number is passed on as the
     * telegram's protocol code.
     */
    public static final int    VERBINUNGSTYPE_ROUTING = 1;
    public static final int    VERBINUNGSTYPE_UDP     = 2;
    public static final int    VERBINUNGSTYPE_TCP     = 3;

    /**
     * Target for every relayed socket message; when it is null, relayed messages are dropped
     * without a log entry.
     */
    private final Handler               m_HandlerKNXnetIP ;
    private final IP_Interface          m_IP_Interface;
    /**
     * Passed to the multicast and TCP socket threads and written into error log lines.
     */
    private final int                   m_UI_Verbindungsnummer;
    private final Context               m_ApplicationContext;
    private final KNXnetIP_Telegramm    m_KNXnetIP_Telegramm;

    /**
     * Created in setHandler on this thread's looper and set to null in beenden, so a socket
     * started after beenden would get a null handler.
     */
    private Handler              m_HandlerSecure;

    /**
     * State for the one active interface: the IP_Interface in use, the chosen connection type and
     * up to three socket threads, which are public fields so the outer class can read and call
     * them directly.
     */
    class Aktuelles_Interface {

        private IP_Interface            m_aktuelles_IP_Interface = null;
        private final KNXnetIP_Telegramm m_KNXnetIP_Telegramm;

        public Aktuelles_Interface(KNXnetIP_Telegramm KNXnetIP_Telegramm) {
            m_KNXnetIP_Telegramm = KNXnetIP_Telegramm;
        }

        /**
         * The Routing flag wins over Core_Version; otherwise Core_Version 2 gives TCP and every
         * other value gives UDP. Example: Routing false and Core_Version 1 gives
         * VERBINUNGSTYPE_UDP.
         */
        private void                set_Verbindungstype(IP_Interface IP_Interface) {
            m_aktuelles_IP_Interface = IP_Interface;
            m_Verbindungstype=VERBINUNGSTYPE_UDP;
            if (IP_Interface.Routing ) {
                m_Verbindungstype=VERBINUNGSTYPE_ROUTING;
            } else if (IP_Interface.Core_Version==2) {
                m_Verbindungstype=VERBINUNGSTYPE_TCP;
            }

        }

        /**
         * Stops each socket thread that exists, waits 300 ms after each one and then drops the
         * reference, so the call can block the caller for up to 900 ms. If a wait is interrupted,
         * it is logged and the next socket is still stopped.
         */
        public void                 alle_Sockets_beenden() {
            if (m_KNXnetIP_UDP != null) {

                m_KNXnetIP_UDP.beenden();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Application_Main.Logger.warn(TAG+"Thread.sleep 1 e:{}",e.getMessage());
                }
                m_KNXnetIP_UDP = null;
            }
            if (m_KNXnetIP_TCP!= null) {
                m_KNXnetIP_TCP.beenden();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Application_Main.Logger.warn(TAG+"Thread.sleep  e:{}",e.getMessage());
                }
                m_KNXnetIP_TCP = null;
            }
            if (m_KNXnetIP_Multicast!= null) {
                m_KNXnetIP_Multicast.beenden();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Application_Main.Logger.warn(TAG+"Thread.sleep 3 e:{}",e.getMessage());
                }
                m_KNXnetIP_Multicast = null;
            }
        }

        public IP_Interface get_aktuelles_IP_Interface()  {
            return (m_aktuelles_IP_Interface);
        }

        /**
         * A null interface is ignored and the previous connection is kept. Otherwise the steps run
         * in order: choose the type, stop every old socket, default the port, then start exactly
         * one new socket of the chosen type.
         */
        void set_aktuelles_IP_Interface(IP_Interface IP_Interface_Neue ) {
            if (IP_Interface_Neue == null) return;
            m_aktuelles_IP_Interface= IP_Interface_Neue;
            set_Verbindungstype(IP_Interface_Neue);

            alle_Sockets_beenden();
            Thread.yield();

            // Port 0 means unset and is replaced by the KNXnet/IP default 3671; this writes into
            // the passed IP_Interface object itself, so its holder sees the change.
            if (IP_Interface_Neue.Protnummer_Server ==0 ) {
                m_aktuelles_IP_Interface.Protnummer_Server = 3671;
            }
            // This is the outer thread's priority, because Aktuelles_Interface is an inner class;
            // the TCP branch lowers it to normal again.
            setPriority(Thread.MAX_PRIORITY);
            switch (m_Verbindungstype) {
                case VERBINUNGSTYPE_UDP :
                    m_aktuelles_IP_Interface.Verbindungstype= "UDP";
                    if (m_KNXnetIP_UDP != null) {
                        m_KNXnetIP_UDP.beenden();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Application_Main.Logger.warn(TAG+"Thread.sleep 4 e:{}",e.toString());
                        }
                        m_KNXnetIP_UDP = null;
                    }
                    // The UDP socket reports with what 515, which the handler relays as 116.
                    m_KNXnetIP_UDP = new KNXnetIP_UDP(m_HandlerSecure, 515,
                                                                  m_aktuelles_IP_Interface.IP_Adresse,
                                                                  m_aktuelles_IP_Interface.Protnummer_Server,
                                                                  m_aktuelles_IP_Interface.Protnummer_Client);
                    m_KNXnetIP_UDP.setPriority(Thread.MAX_PRIORITY);
                    m_KNXnetIP_UDP.start();
                    Thread.yield();
                    // The port is read right after start() and yield(), and the telegram is given
                    // it for building its frames.
                    m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_UDP.get_Local_prot());
                    break;
                case VERBINUNGSTYPE_ROUTING :
                    m_aktuelles_IP_Interface.Verbindungstype= "ROUTING";
                    // The multicast socket reports with 513 and 514, relayed as 119 and 120; the
                    // interface name is then overwritten with "Routing".
                    m_KNXnetIP_Multicast = new KNXnetIP_Multicast(m_ApplicationContext, m_HandlerSecure,
                                                                  513,          //  Handlermeldung
                                                                  514,          //  Handlermeldung
                                                                  m_UI_Verbindungsnummer,                              //  Verbindungsnummer
                                                                  m_aktuelles_IP_Interface.Routing_Multicast_Addresse, // INTERNET_ADDRESS
                                                                  m_aktuelles_IP_Interface.Protnummer_Server);         // INTERNET_PROTNUMMER

                    m_KNXnetIP_Multicast.setPriority(Thread.MAX_PRIORITY);
                    m_KNXnetIP_Multicast.start();
                    m_aktuelles_IP_Interface.name= "Routing";
                    m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_Multicast.get_Local_prot());
                    break;
                case VERBINUNGSTYPE_TCP :
                    m_aktuelles_IP_Interface.Verbindungstype= "TCP";
                    if (m_KNXnetIP_TCP != null) {
                        m_KNXnetIP_TCP.beenden();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Application_Main.Logger.warn(TAG+"Thread.sleep 5 e:{}",e.getMessage());
                        }
                        if (m_KNXnetIP_UDP != null) m_KNXnetIP_UDP.beenden();
                        m_KNXnetIP_UDP = null;
                    }

                    // The TCP socket reports with what 516, which the handler relays as 352.
                    m_KNXnetIP_TCP = new KNXnetIP_TCP(m_HandlerSecure,                  //  Handler
                                                      516,                             //  Handlermeldung
                                                      m_UI_Verbindungsnummer,                    //  Verbindungsnummer
                                                      m_aktuelles_IP_Interface.IP_Adresse,       //  INTERNET_ADDRESS
                                                      m_aktuelles_IP_Interface.Protnummer_Server );        //   INTERNET_PROTNUMMER
                    // In TCP mode both this thread and the socket thread run at normal priority
                    // rather than the maximum used for UDP and routing.
                    setPriority(Thread.NORM_PRIORITY );
                    m_KNXnetIP_TCP.setPriority(Thread.NORM_PRIORITY );
                    m_KNXnetIP_TCP.start();
                    Thread.yield();
                    m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_TCP.get_Local_prot());
                    break;
            }
            // Passes the type value 1, 2 or 3 chosen in set_Verbindungstype.
            m_KNXnetIP_Telegramm.set_Horst_Protocol_Code(m_Verbindungstype);
        }

        /**
         * Written only by set_Verbindungstype; isRouting, isTCP, isUDP and sende_TCP_UDP_Telegramm
         * branch on it.
         */
        public int m_Verbindungstype;
        public KNXnetIP_Multicast m_KNXnetIP_Multicast;
        public KNXnetIP_TCP       m_KNXnetIP_TCP;
        public KNXnetIP_UDP       m_KNXnetIP_UDP;
    }

    private Aktuelles_Interface m_Aktuelles_Interface;

    public KNXnetIP_Secure(final int                 UI_Verbindungsnummer,
                           final Context             ApplicationContext,
                           final IP_Interface        KNXnetIP_IP_Interface,     //  Parameter
                           Handler                   HandlerKNXnetIP,         //  handler für KNXnetIP Aktivity
                           final KNXnetIP_Telegramm   KNXnet_IP_Telegramm
                         ) {
        // The thread is named after TAG.
        super(TAG);

        m_UI_Verbindungsnummer  = UI_Verbindungsnummer;
        m_ApplicationContext    = ApplicationContext;
        m_IP_Interface          = KNXnetIP_IP_Interface;  //  Parameter
        m_HandlerKNXnetIP        = HandlerKNXnetIP;        // handler für KNXnetIP Aktivity
        m_KNXnetIP_Telegramm    = KNXnet_IP_Telegramm;
        this.setPriority(Thread.MAX_PRIORITY );
        // getLooper in setHandler only returns a looper once the thread has been started, so
        // start() must come first.
        this.start();

        setHandler();

        // Always null at this point of construction, so an Aktuelles_Interface is always built and
        // the first socket opened here, on the calling thread.
        if (m_Aktuelles_Interface == null) {
            m_Aktuelles_Interface = new Aktuelles_Interface(KNXnet_IP_Telegramm);
            m_Aktuelles_Interface.set_aktuelles_IP_Interface(m_IP_Interface); //  Parameter
        }
    }

    private void setHandler() {
    // Callback runs on this HandlerThread and returns true, so each message counts as handled,
    // even unknown ones or ones that threw.
    m_HandlerSecure = new Handler(getLooper(),
                             (Message msg) ->  {                  //  Handler für Melodung
                                 String ss;
                                 try{
                                     // Meldungen der Sockets an den KNXnetIP Handler weiterreichen
                                     switch (msg.what) {
                                         case 515 :
                                             if (m_HandlerKNXnetIP != null) {
                                                 // arg1, arg2 and obj are passed on unchanged; only
                                                 // what is remapped: 515 to 116, 516 to 352, 517 to
                                                 // 512, 513 to 119, 514 to 120.
                                                 m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 116, msg.arg1, msg.arg2, msg.obj));
                                             }
                                             break;
                                         case 516 :
                                             if (m_HandlerKNXnetIP != null) {
                                                 m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 352, msg.arg1, msg.arg2, msg.obj));
                                             }
                                             break;
                                         case 517 :
                                             if (m_HandlerKNXnetIP != null) {
                                                 m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 512, msg.arg1, msg.arg2, msg.obj));
                                             }
                                             break;
                                         case 513:
                                             if (m_HandlerKNXnetIP != null) {
                                                 m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 119, msg.arg1, msg.arg2, msg.obj));
                                             }
                                             break;
                                         case 514:
                                             if (m_HandlerKNXnetIP!= null) {
                                                 m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 120, msg.arg1, msg.arg2, msg.obj));
                                             }
                                             break;
                                         case 518:
                                               if (m_HandlerKNXnetIP != null) {
                                                 // For 518 only arg1 and arg2 are passed on as what
                                                 // 511; obj is not forwarded.
                                                 m_HandlerKNXnetIP.sendMessage(Message.obtain(null, 511, msg.arg1, msg.arg2));
                                                   }
                                               break;
                                         default:
                                             // An unknown what is logged with error code f897 and
                                             // not forwarded.
                                             ss = TAG+m_UI_Verbindungsnummer+": Error "+Allgemeine_Konstanten.Fehler.f897+" Falsches what Kennung bei Melodung empfangen What = "+msg.what;
                                             Application_Main.Logger.error(ss);
                                             break;
                                     }
                                 }catch (Exception e) {
                                     // Any exception while relaying is logged with f896 and the
                                     // message fields, and the message is still treated as
                                     // handled.
                                     Application_Main.Logger.error(TAG+"Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}",Allgemeine_Konstanten.Fehler.f896,msg.what,msg.arg1,msg.arg2,e.toString());
                                 }
                                 return (true);
                             });
    }

    public void beende_Multicast(){
        // Stops the multicast thread but keeps the reference, so getMulticastLocalPort and
        // sende_Multicast_Telegramm still reach the stopped thread.
        if (m_Aktuelles_Interface.m_KNXnetIP_Multicast != null) m_Aktuelles_Interface.m_KNXnetIP_Multicast.beenden();
    }
    public void beenden() {
        // Sockets are stopped before the handler's queue is cleared, and the looper quits last.
        // The socket shutdown can block for up to 900 ms.
        if (m_Aktuelles_Interface != null) m_Aktuelles_Interface.alle_Sockets_beenden();
        if (m_HandlerSecure != null) {
            m_HandlerSecure.removeCallbacksAndMessages(null);
            m_HandlerSecure = null;
        }
        this.quit();
    }

    @Override
    protected void finalize() {
        Application_Main.Logger.info(TAG+"deconstrukror durchlaufen worden");
        // If the object is collected without beenden, the sockets are stopped here as well.
        if (m_Aktuelles_Interface != null) m_Aktuelles_Interface.alle_Sockets_beenden();

    }
    public String getIP_Adresse() {
        // Reads from the interface set during construction; the port getter below returns 3671
        // when the interface came in with 0.
        return (m_Aktuelles_Interface.get_aktuelles_IP_Interface().IP_Adresse);
    }

    public String getInterfaceName() {
        return (m_Aktuelles_Interface.get_aktuelles_IP_Interface().name);
    }

    public int getMulticastLocalPort() {
        // Needs a multicast thread, which exists only in routing mode or after init_Multicast.
        return (m_Aktuelles_Interface.m_KNXnetIP_Multicast.get_Local_prot());
    }

    public int getProtnummer_Server() {
        return (m_Aktuelles_Interface.get_aktuelles_IP_Interface().Protnummer_Server);
    }

    public IP_Interface get_aktuelles_IP_Interface() {
        return(m_Aktuelles_Interface.get_aktuelles_IP_Interface());
    }

    public void init_Multicast() {
        beende_Multicast();
        m_Aktuelles_Interface.m_KNXnetIP_Multicast  = new KNXnetIP_Multicast(m_ApplicationContext, m_HandlerSecure,
                                                                             513,          //  Handlermeldung
                                                                             514,          //  Handlermeldung
                                                                             m_UI_Verbindungsnummer,                              //  Verbindungsnummer
                                                                             "224.0.23.12", // INTERNET_ADDRESS
                                                                             3671);    // INTERNET_PROTNUMMER
        m_Aktuelles_Interface.m_KNXnetIP_Multicast.setPriority(Thread.MAX_PRIORITY);
        m_Aktuelles_Interface.m_KNXnetIP_Multicast.start();
    }

    public boolean isChangePhysicalAdress() {
        return (m_Aktuelles_Interface.get_aktuelles_IP_Interface().Pyhsikalische_Adresse_aendern );
    }

    public boolean isRouting() {
        return (m_Aktuelles_Interface.m_Verbindungstype == VERBINUNGSTYPE_ROUTING);
    }
    public boolean isTCP() {
        return (m_Aktuelles_Interface.m_Verbindungstype == VERBINUNGSTYPE_TCP);
    }
    public boolean isUDP() {
        return (m_Aktuelles_Interface.m_Verbindungstype == VERBINUNGSTYPE_UDP);
    }
    public boolean isVorlauf_nicht_beendet () {
        // True only while the constructor has not yet built m_Aktuelles_Interface.
        return (m_Aktuelles_Interface == null);
    }

    public void sende_Multicast_Telegramm(final byte[] bytes) {

        // Needs a multicast thread; see getMulticastLocalPort.
        m_Aktuelles_Interface.m_KNXnetIP_Multicast.sendeTelegramm( bytes);

    }

    public void sende_TCP_UDP_Telegramm( final byte[] bytes) {
        // UDP mode sends through the UDP thread, and every other type sends through the TCP
        // thread. In routing mode the TCP reference is null after the socket change, so nothing is
        // sent.
        if (m_Aktuelles_Interface.m_Verbindungstype == VERBINUNGSTYPE_UDP) {
            if (m_Aktuelles_Interface.m_KNXnetIP_UDP !=null) {
                m_Aktuelles_Interface.m_KNXnetIP_UDP.sendeTelegramm(bytes);
            }
        } else {
            if (m_Aktuelles_Interface.m_KNXnetIP_TCP !=null) {
                m_Aktuelles_Interface.m_KNXnetIP_TCP.sendeTelegramm(bytes);
            }
        }

    }


}
