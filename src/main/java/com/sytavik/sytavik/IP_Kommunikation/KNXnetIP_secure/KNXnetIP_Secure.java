/*
 * Runs one KNXnet/IP connection over UDP, TCP or multicast routing and, for interfaces with secure
 * data, a secure session over it. setIP_Interface must run first. It creates the
 * Aktuelles_Interface holder, which picks the transport from the interface's flags and starts its
 * thread. For a secure interface it then builds a Session and sends its session request. Outgoing
 * frames pass through sende_TCP_UDP_Telegramm, which holds a CONNECT_REQUEST back until the
 * session is authorized and wraps frames once it is. Incoming frames arrive on onTransportReceive,
 * where frames from TCP are unwrapped and session status is handled before the rest reach the
 * listener.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

import android.content.Context;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_Multicast;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_TCP;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_Telegramm;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_TransportListener;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_UDP;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class KNXnetIP_Secure implements KNXnetIP_SecureTransportListener {

    static{
        // Runs once when the class loads and adds the Bouncy Castle provider to the end of the JCA
        // provider list; if a provider with the same name is already installed, addProvider leaves
        // the list unchanged.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static final String TAG = "KNXnetIP_Secure : ";

    /**
     * Connection type codes; isRouting, isTCP and isUDP compare against these, and
     * onTransportReceive switches on the same values 1 to 3 as literals.
     */
    public static final int VERBINUNGSTYPE_ROUTING = 1;
    public static final int VERBINUNGSTYPE_UDP = 2;
    public static final int VERBINUNGSTYPE_TCP = 3;

    /**
     * Non-static inner class holding the selected IP_Interface and its transport threads; it
     * passes the outer KNXnetIP_Secure to each transport as listener, so received frames come back
     * through the outer callbacks.
     */
    public class Aktuelles_Interface{

        /**
         * Same values as the outer codes; set_Verbindungstype and the switch in
         * set_aktuelles_IP_Interface use these.
         */
        public static final int VERBINUNGSTYPE_ROUTING = 1;
        public static final int VERBINUNGSTYPE_UDP = 2;
        public static final int VERBINUNGSTYPE_TCP = 3;

        private IP_Interface m_aktuelles_IP_Interface = null;
        private final KNXnetIP_Telegramm m_KNXnetIP_Telegramm;

        public KNXnetIP_UDP m_KNXnetIP_UDP;
        public KNXnetIP_TCP m_KNXnetIP_TCP;
        public KNXnetIP_Multicast m_KNXnetIP_Multicast;

        /**
         * Set only by set_Verbindungstype; stays 0 if set_aktuelles_IP_Interface has only been
         * called with null, so isRouting, isTCP and isUDP all return false then.
         */
        public int m_Verbindungstype;


        public Aktuelles_Interface(KNXnetIP_Telegramm e_KNXnetIP_Telegramm) {
            m_KNXnetIP_Telegramm = e_KNXnetIP_Telegramm;
        }

        /**
         * Static accessor that sende_TCP_UDP_Telegramm uses to read the holder's interface.
         */
        public static IP_Interface getAktuellesIPInterface(Aktuelles_Interface aktuelles_Interface) {
            return aktuelles_Interface.m_aktuelles_IP_Interface;
        }

        /**
         * Stops each existing transport in the order UDP, TCP, multicast, waits 100 ms after each
         * stop and then clears its reference; an interrupted sleep is only logged and shutdown
         * goes on.
         */
        public void alle_Sockets_beenden(){

            if(m_KNXnetIP_UDP !=null){
                m_KNXnetIP_UDP.beenden();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Application_Main.Logger.warn(TAG + "Thread.sleep UDP e:{}", e.toString());
                }
                m_KNXnetIP_UDP = null;
            }

            if(m_KNXnetIP_TCP !=null){
                m_KNXnetIP_TCP.beenden();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Application_Main.Logger.warn(TAG + "Thread.sleep TCP e:{}", e.toString());
                }
                m_KNXnetIP_TCP = null;
            }

            if(m_KNXnetIP_Multicast !=null){
                m_KNXnetIP_Multicast.beenden();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Application_Main.Logger.warn(TAG + "Thread.sleep Multicast e:{}", e.toString());
                }
                m_KNXnetIP_Multicast = null;
            }

        }


        public IP_Interface get_aktuelles_IP_Interface() {
            return m_aktuelles_IP_Interface;
        }

        /**
         * A null argument is ignored and leaves the previous interface and transports running.
         * Otherwise it records the interface, derives the connection type, defaults the server
         * port, starts the matching transport thread, and passes the local port and protocol code
         * to the shared KNXnetIP_Telegramm. It also writes Verbindungstype, and for routing the
         * name, into the caller's IP_Interface object.
         */
        public void set_aktuelles_IP_Interface(IP_Interface aktuelles_IP_Interface) {

            if (aktuelles_IP_Interface == null){
                return;
            }

            m_aktuelles_IP_Interface = aktuelles_IP_Interface;

            set_Verbindungstype(m_aktuelles_IP_Interface);

            // Port 0 means unset; the default is written into the interface object itself, so
            // later uses of that object see 3671.
            if(m_aktuelles_IP_Interface.Protnummer_Server == 0) {
                m_aktuelles_IP_Interface.Protnummer_Server = 3671;
            }

            switch (m_Verbindungstype) {
                case Aktuelles_Interface.VERBINUNGSTYPE_UDP:

                    //IP Interface auf UDP einstellen
                    m_aktuelles_IP_Interface.Verbindungstype = "UDP";

                    // An earlier UDP transport is stopped and given 300 ms before the replacement
                    // is built with the same ports.
                    if (m_KNXnetIP_UDP != null) {
                        m_KNXnetIP_UDP.beenden();

                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Application_Main.Logger.warn(TAG + "Thread.sleep 4 e:{}", e.toString());
                        }

                        m_KNXnetIP_UDP = null;

                    }

                    // The new thread runs at maximum priority; Thread.yield only hints the
                    // scheduler, and the local port is read right after start without waiting for
                    // the thread.
                    m_KNXnetIP_UDP = new KNXnetIP_UDP(KNXnetIP_Secure.this,
                            m_aktuelles_IP_Interface.IP_Adresse,
                            m_aktuelles_IP_Interface.Protnummer_Server,
                            m_aktuelles_IP_Interface.Protnummer_Client);
                    m_KNXnetIP_UDP.setPriority(Thread.MAX_PRIORITY);
                    m_KNXnetIP_UDP.start();
                    Thread.yield();

                    m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_UDP.get_Local_prot());
                    break;

                case Aktuelles_Interface.VERBINUNGSTYPE_TCP:

                    //IP Interface auf TCP einstellen
                    m_aktuelles_IP_Interface.Verbindungstype = "TCP";

                    // Selecting TCP also stops the UDP transport. The old TCP
                    // reference is then overwritten by the new one.
                    if (m_KNXnetIP_TCP != null) {
                        m_KNXnetIP_TCP.beenden();

                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Application_Main.Logger.warn(TAG + "Thread.sleep 5 e:{}", e.getMessage());
                        }
                    }

                    if (m_KNXnetIP_UDP != null) {
                        m_KNXnetIP_UDP.beenden();
                    }
                    m_KNXnetIP_UDP = null;

                    // The TCP transport gets the UI connection number and the server port but no
                    // client port, and runs at normal priority.
                    m_KNXnetIP_TCP = new KNXnetIP_TCP(KNXnetIP_Secure.this,
                            getVerbindungsnummer(KNXnetIP_Secure.this),
                            m_aktuelles_IP_Interface.IP_Adresse,
                            m_aktuelles_IP_Interface.Protnummer_Server);
                    m_KNXnetIP_TCP.setPriority(Thread.NORM_PRIORITY);
                    m_KNXnetIP_TCP.start();
                    Thread.yield();

                    m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_TCP.get_Local_prot());
                    break;

                case Aktuelles_Interface.VERBINUNGSTYPE_ROUTING:

                    //IP Interface auf Routing einstellen
                    m_aktuelles_IP_Interface.Verbindungstype = "ROUTING";

                    // The multicast group comes from the interface's Routing_Multicast_Addresse,
                    // and the interface's display name is overwritten with "Routing".
                    m_KNXnetIP_Multicast = new KNXnetIP_Multicast(getApplicationContext(KNXnetIP_Secure.this), KNXnetIP_Secure.this,
                            getVerbindungsnummer(KNXnetIP_Secure.this),
                            m_aktuelles_IP_Interface.Routing_Multicast_Addresse,
                            m_aktuelles_IP_Interface.Protnummer_Server);
                    m_KNXnetIP_Multicast.setPriority(Thread.MAX_PRIORITY);
                    m_KNXnetIP_Multicast.start();
                    m_aktuelles_IP_Interface.name = "Routing";

                    m_KNXnetIP_Telegramm.set_LocalPort(m_KNXnetIP_Multicast.get_Local_prot());
            }

            // The value is always 1, 2 or 3 here, because the null guard ensures
            // set_Verbindungstype has run.
            m_KNXnetIP_Telegramm.set_Horst_Protocol_Code(m_Verbindungstype);
        }

        /**
         * The Routing flag wins over Core_Version; Core_Version 2 selects TCP and anything else
         * falls back to UDP. Example: Routing false and Core_Version 1 gives 2 (UDP); Routing true
         * and Core_Version 2 gives 1 (routing).
         */
        private void set_Verbindungstype(IP_Interface aktuelles_IP_Interface) {
            m_aktuelles_IP_Interface = aktuelles_IP_Interface;

            m_Verbindungstype = Aktuelles_Interface.VERBINUNGSTYPE_UDP;

            if(m_aktuelles_IP_Interface.Routing){
                m_Verbindungstype = Aktuelles_Interface.VERBINUNGSTYPE_ROUTING;
            }
            else if (m_aktuelles_IP_Interface.Core_Version == 2){//Es ist TCP
                m_Verbindungstype = Aktuelles_Interface.VERBINUNGSTYPE_TCP;
            }
        }
    }


    private final Context m_ApplicationContext;

    /**
     * Connection number handed to the TCP and multicast transports.
     */
    private final int m_UI_Verbindungsnummer;

    private final KNXnetIP_TransportListener m_Listener;

    private Aktuelles_Interface m_Aktuelles_Interface;

    private final KNXnetIP_Telegramm m_KNXnetIP_Telegramm;

    /**
     * Last value given to setIP_Interface, possibly null; isSecure() tests this one, while the
     * holder keeps its earlier interface when given null.
     */
    private IP_Interface m_IP_Interface;

    /**
     * Makes onSeriennummer fire at most once per instance, on the first wrapper whose session
     * reports a serial other than -1.
     */
    private boolean seriennummerGesendt = false;

    /**
     * CONNECT_REQUEST held back by sende_TCP_UDP_Telegramm until SESSION_STATUS success arrives; a
     * later one replaces it.
     */
    private byte[] gesichertes_Telegramm_Aufbau_Session = null;

    /**
     * Created in setIP_Interface only for secure interfaces with secure data; while null,
     * sende_TCP_UDP_Telegramm sends frames unwrapped.
     */
    private Session session;

    /**
     * Only stores its arguments; no transport exists until setIP_Interface runs.
     */
    public KNXnetIP_Secure(final int UI_Verbindungsnummer, final Context applicationContext, final KNXnetIP_TransportListener listener, final KNXnetIP_Telegramm KNXnetIP_Telegramm) {
        Application_Main.Logger.info(TAG + " ----> construkror durchlaufen worden");

        m_UI_Verbindungsnummer = UI_Verbindungsnummer;
        m_ApplicationContext = applicationContext;
        m_Listener = listener;
        m_KNXnetIP_Telegramm = KNXnetIP_Telegramm;
    }

    public static Context getApplicationContext(KNXnetIP_Secure knxnetIP_Secure) {
        return knxnetIP_Secure.m_ApplicationContext;
    }

    public static int getVerbindungsnummer(KNXnetIP_Secure knxnetIP_tcp_udp) {
        return knxnetIP_tcp_udp.m_UI_Verbindungsnummer;

    }

    /**
     * Chooses the socket by connection type: UDP uses the UDP transport, and any other type uses
     * the TCP transport. Returns false when that transport is missing, otherwise whatever its
     * sendeTelegramm reports.
     */
    private boolean sendTelegramm(final byte[] telegramm) {


        if (m_Aktuelles_Interface.m_Verbindungstype == Aktuelles_Interface.VERBINUNGSTYPE_UDP) {
            if (m_Aktuelles_Interface.m_KNXnetIP_UDP != null) {
                return m_Aktuelles_Interface.m_KNXnetIP_UDP.sendeTelegramm(telegramm);
            }
        } else {
            if (m_Aktuelles_Interface.m_KNXnetIP_TCP != null) {
                return m_Aktuelles_Interface.m_KNXnetIP_TCP.sendeTelegramm(telegramm);
            }
        }

        return false;
    }



    /**
     * A null frame or a null listener drops the frame. Secure wrappers are unwrapped through the
     * session, session responses are answered through it, and every other service goes to the
     * listener unchanged.
     */
    private void verarbeiteEmpfangenesTelegrammTCP(final byte[] telegramm) {

        if ((m_Listener != null) && (telegramm != null)) {
            //Wenn eine SESSION besteht daüme Telegramm entschlüsseln
            //und ggf verarbeiten

            switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(telegramm)){

                case 2384: // SECURE_WRAPPER
                    byte[] s_result = null;
                    // A wrapper that arrives without a session is logged and dropped, not
                    // forwarded.
                    if (session == null){
                        Application_Main.Logger.warn(TAG + " Secure Wrapper empfangen, aber Session ist null");
                        break;
                    }

                    s_result = session.unwrap(telegramm);

                    // This check sits before the null test on s_result, so it runs even when
                    // unwrap fails.
                    if (!seriennummerGesendt){
                        long seriennummer = session.seriennummerIP_Interface;
                        if (seriennummer != -1) {
                            m_Listener.onSeriennummer(seriennummer);
                            seriennummerGesendt = true;
                        }
                    }

                    if (s_result == null){
                        Application_Main.Logger.warn(TAG +" MAC konnte nicht verifiziert werden oder anderer Fehler");
                        break;
                    }

                    // Dispatches on the unwrapped frame: session status is handled here, and any
                    // other inner service goes to the listener.
                    switch (KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(s_result)){

                        case 2388: // SESSION_STATUS
                            switch(KNXnetIP_Telegramm.getSesionStatusStatus(s_result)){

                                case 0:
                                    Application_Main.Logger.info(TAG +" ----> SESSION_STATUS_AUTHENTICATION_SUCCESS");

                                    // On success the held frame is sent only if it is a
                                    // CONNECT_REQUEST, and it is cleared either way. It goes
                                    // through sende_TCP_UDP_Telegramm, so it is held again unless
                                    // the session now reports Session_Autoresiert.
                                    if (gesichertes_Telegramm_Aufbau_Session != null){

                                        // 517 = CONNECT_REQUEST
                                        if(KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(gesichertes_Telegramm_Aufbau_Session)
                                                == 517){

                                            Application_Main.Logger.info(TAG +" gesichertes_Telegramm_Aufbau_Session ist CONNECT_REQUEST");

                                            sende_TCP_UDP_Telegramm(gesichertes_Telegramm_Aufbau_Session);
                                        }
                                        gesichertes_Telegramm_Aufbau_Session = null;
                                    }

                                    break;
                                // The remaining statuses are only logged; the session and any held
                                // frame stay as they are.
                                case 1:
                                    Application_Main.Logger.info(TAG +" ----> SESSION_STATUS_AUTHENTICATION_FAILED");
                                    break;
                                case 2:
                                    Application_Main.Logger.info(TAG +" ----> SESSION_STATUS_UNAUTHENTICATED");
                                    break;
                                case 3:
                                    Application_Main.Logger.info(TAG +" ----> SESSION_STATUS_TIMEOUT");
                                    break;
                                case 4:
                                    Application_Main.Logger.info(TAG +" ----> SESSION_STATUS_KEEPALIVE");
                                    break;
                                case 5:
                                    Application_Main.Logger.info(TAG +" ----> SESSION_STATUS_CLOSE");
                                    break;
                            }
                            break;

                        default:
                            m_Listener.onTransportReceiveTCP_UDP(s_result);
                            break;
                    }
                    break;
                case 2386: // SESSION_RESPONSE
                    // Without a session the response goes to the listener as received.
                    if (session == null){
                        m_Listener.onTransportReceiveTCP_UDP(telegramm);
                        break;
                    }
                    // A non-null reply from the session is sent back through
                    // sende_TCP_UDP_Telegramm, so it follows the same wrap rules.
                    byte[] result = session.receive_SESSION_RESPONSE(telegramm);
                    if (result != null){
                        sende_TCP_UDP_Telegramm(result);
                    }
                    break;
                default:
                    m_Listener.onTransportReceiveTCP_UDP(telegramm);

                }
        }
    }

    /**
     * Stops the multicast thread but keeps the reference, so getMulticastLocalPort and
     * sende_Multicast_Telegramm still reach the stopped object.
     */
    public void beende_Multicast(){

        if (m_Aktuelles_Interface != null && m_Aktuelles_Interface.m_KNXnetIP_Multicast != null) {
            m_Aktuelles_Interface.m_KNXnetIP_Multicast.beenden();
        }
    }

    /**
     * Multicast is stopped first; alle_Sockets_beenden then calls beenden on it again along with
     * UDP and TCP, and clears all three references.
     */
    public void beenden(){
        beende_Multicast();
        if(m_Aktuelles_Interface != null) {
            m_Aktuelles_Interface.alle_Sockets_beenden();
        }
    }

    /**
     * Runs only if the garbage collector finalizes this object, and stops any transports still
     * referenced.
     */
    @Override
    public void finalize(){
        Application_Main.Logger.debug(TAG + "deconstrukror durchlaufen worden");


        if(m_Aktuelles_Interface != null) {
            m_Aktuelles_Interface.alle_Sockets_beenden();
        }
    }

    /**
     * These getters need setIP_Interface to have run with a non-null interface; before that they
     * throw NullPointerException.
     */
    public String getIP_Adresse(){
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().IP_Adresse;
    }

    public String getInterfaceName(){
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().name;
    }

    /**
     * Throws NullPointerException when no multicast transport exists.
     */
    public int getMulticastLocalPort(){
        return m_Aktuelles_Interface.m_KNXnetIP_Multicast.get_Local_prot();
    }

    public int getProtnummer_Server(){
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().Protnummer_Server;
    }

    public IP_Interface get_aktuelles_IP_Interface() {
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface();
    }

    /**
     * Opens a multicast transport on a fixed group and port 3671, whatever interface is selected.
     * Requires setIP_Interface to have run. An existing multicast transport is stopped first.
     */
    public void init_Multicast(){
            beende_Multicast();

            m_Aktuelles_Interface.m_KNXnetIP_Multicast =
                    new KNXnetIP_Multicast(m_ApplicationContext,
                            KNXnetIP_Secure.this,
                            m_UI_Verbindungsnummer,
                            "224.0.23.12",
                            3671);
            m_Aktuelles_Interface.m_KNXnetIP_Multicast.setPriority(Thread.MAX_PRIORITY);
            m_Aktuelles_Interface.m_KNXnetIP_Multicast.start();
    }

    public boolean isChangePhysicalAdress(){
        return m_Aktuelles_Interface.get_aktuelles_IP_Interface().Pyhsikalische_Adresse_aendern;
    }

    public boolean isRouting(){
        return m_Aktuelles_Interface.m_Verbindungstype == VERBINUNGSTYPE_ROUTING;
    }

    /**
     * Both versions must be above 0. Example: secure_Version 1 with secure_DIB_TunnelingVersion 0
     * gives false here, while isScureMoeglich gives true.
     */
    public static boolean isSecure(IP_Interface mIP_Interface) {

        if(mIP_Interface == null){
            return false;
        }

        return mIP_Interface.secure_Version > 0 && mIP_Interface.secure_DIB_TunnelingVersion > 0;
    }

    public boolean isScureMoeglich(IP_Interface secureMoeglich_mIP_Interface) {
        if(secureMoeglich_mIP_Interface == null){
            return false;
        }

        return secureMoeglich_mIP_Interface.secure_Version > 0;
    }

    /**
     * Same test as the static form, applied to the last value passed to setIP_Interface.
     */
    public boolean isSecure(){
        if (m_IP_Interface == null){
            return false;
        }

        return (m_IP_Interface.secure_Version > 0) && (m_IP_Interface.secure_DIB_TunnelingVersion > 0);
    }

    public boolean isTCP(){
        return m_Aktuelles_Interface.m_Verbindungstype == VERBINUNGSTYPE_TCP;
    }

    public boolean isUDP(){
        return m_Aktuelles_Interface.m_Verbindungstype == VERBINUNGSTYPE_UDP;
    }

    /**
     * Errors and info from any transport pass straight to the outer listener.
     */
    @Override
    public void onTransportError(String strError) {
        m_Listener.onTransportError(strError);
    }

    @Override
    public void onTransportInfo(int _wArg, int _value) {
        m_Listener.onTransportInfo(_wArg, _value);
    }

    @Override
    public void onTransportReceive(int _wArg, byte[] _value) {
        // _wArg is the connection type code of the sending transport; only TCP frames go through
        // the session path, UDP and multicast frames go straight out, and any other code is
        // dropped.
        switch (_wArg) {
            case 2: // UDP
                m_Listener.onTransportReceiveTCP_UDP(_value);
                break;
            case 3: // TCP
                verarbeiteEmpfangenesTelegrammTCP(_value);
                break;
            case 1: // Multicast / Routing
                m_Listener.onTransportReceiveMulticast(_value);
                break;
        }
    }

    @Override
    public void onTransportReceiveEcho(int _wArg, byte[] _value) {
        // Forwarded as a multicast echo whatever _wArg is.
        m_Listener.onTransportReceiveMulticastEcho(_value);
    }



    public void sende_Multicast_Telegramm(byte[] telegramm){
        // Throws NullPointerException when no multicast transport exists.
        m_Aktuelles_Interface.m_KNXnetIP_Multicast.sendeTelegramm(telegramm);
    }


    /**
     * Returns false for null, or when the interface is secure but no session exists. Without a
     * session, or with secure_DIB_TunnelingVersion 0, the frame is sent directly. Otherwise it
     * returns true once the frame is sent, held or dropped, whatever the socket reports.
     */
    public boolean sende_TCP_UDP_Telegramm(byte[] telegramm){

        if (telegramm == null){
            return false;
        }

        // The send path is entered when a session exists or the last interface is not secure.
        if ((session != null) || (!isSecure())){

            // Raw send when there is no session or the holder's interface has tunneling version 0;
            // the return value is then the socket's own result.
            if ((session == null) || (Aktuelles_Interface.getAktuellesIPInterface(m_Aktuelles_Interface).secure_DIB_TunnelingVersion == 0)){
                return sendTelegramm(telegramm);
            }

            //Bei secure allles ausser CONNECT_REQUEST wrappen!
            //CONNECT_REQUEST vor dem aufbauen einer Session nicht senden

            if ((KNXnetIP_Telegramm.getHeaderServiceTypeIdentifier(telegramm) == 517)
                    && (session.getSessionStatus() != Session.SessionStatus.Session_Autoresiert) ){

                //1. Telegramm sichern
                gesichertes_Telegramm_Aufbau_Session = new byte[telegramm.length];
                // A copy is held, so later changes to the caller's array don't affect it; any
                // earlier held request is replaced.
                System.arraycopy(telegramm,  0,  gesichertes_Telegramm_Aufbau_Session, 0, telegramm.length);

                return true;
            }





            // Kein_Seucre and Session_im_Aufbau send unwrapped and ignore the socket's result,
            // Session_Autoresiert wraps first, and any other status drops the frame.
            if (session != null){
                switch (session.getSessionStatus()){

                    case Kein_Seucre:
                    case Session_im_Aufbau:
                        sendTelegramm(telegramm);
                        break;
                    case Session_Autoresiert:
                        byte [] w_telegramm = telegramm;

                        Application_Main.Logger.debug(TAG+" ----> Secure Wrapper senden   entschlusseletes Telegramm {}", Allgemeine_Routienen.byteArrayToHexString(w_telegramm, true, true));

                        w_telegramm = session.wrapTelegram(w_telegramm);

                        sendTelegramm(w_telegramm);
                    break;
                    default:

                        break;
                }

            }

            return true;

        }
        // Secure interface without a session: nothing is sent.
        return false;

    }

    /**
     * Stores the interface, creates the holder once and reuses it, and starts the transport. For a
     * secure interface it then takes the next tunnel entry in turn, builds a Session for it and
     * sends its SESSION_REQUEST.
     */
    public void setIP_Interface(IP_Interface m_IP_Interface) {

        this.m_IP_Interface = m_IP_Interface;

        if (m_Aktuelles_Interface == null){
            m_Aktuelles_Interface = new Aktuelles_Interface(m_KNXnetIP_Telegramm);
        }

        m_Aktuelles_Interface.set_aktuelles_IP_Interface(this.m_IP_Interface);

        if (isSecure(m_IP_Interface)){


            // Missing secure data is only logged; no new session is created, so sends on this
            // interface return false unless a session from an earlier call remains.
            if (m_IP_Interface.iP_Interface_Secure != null){
                Application_Main.Logger.info(TAG +" ----> Index auf Liste der Tunnel im Secure IP-Interface: {} ", m_IP_Interface.iP_Interface_Secure.index_list_IP_Interface_Secure_Interface_next );
                //Aufbau SESION aufbauen
                session = new Session(m_ApplicationContext, m_KNXnetIP_Telegramm, m_IP_Interface.iP_Interface_Secure.list_IP_Interface_Secure_Interface.get(m_IP_Interface.iP_Interface_Secure.index_list_IP_Interface_Secure_Interface_next ++ ));


                // The index was post-incremented when the entry was taken, and wrapping it here
                // cycles the list: with 3 entries successive calls use 0, 1, 2, 0. The index lives
                // on the iP_Interface_Secure object, so the next call with it picks the next
                // tunnel.
                if (m_IP_Interface.iP_Interface_Secure.index_list_IP_Interface_Secure_Interface_next >= m_IP_Interface.iP_Interface_Secure.list_IP_Interface_Secure_Interface.size()){
                    m_IP_Interface.iP_Interface_Secure.index_list_IP_Interface_Secure_Interface_next = 0;
                }

                // Sent through sende_TCP_UDP_Telegramm right after the transport thread started;
                // it goes out unwrapped while the status is Kein_Seucre or Session_im_Aufbau.
                sende_TCP_UDP_Telegramm(session.getTelegramm_SESSION_REQUEST());
            }
            else{
                Application_Main.Logger.error(TAG +" ----> Fehler: {} seht auf Secure aber keine Informatioenen über Secure (wahrscheinlich Password für dekudierung des Keys falsch) ",
                        Allgemeine_Konstanten.Fehler.Secure_Informationen_fehlen);
            }
        }
    }
}
