/*
 * Wraps one UDP socket bound to a single server address and port, runs as a thread that receives
 * datagrams and hands each one to the listener, and offers methods to send datagrams to that
 * server. The constructor resolves the address and opens the socket. Once the thread is started,
 * run loops until beenden interrupts it and closes the socket. The socket field is shared by the
 * receiving thread and by callers of sendeTelegramm and beenden, so both paths copy it into a
 * local before using it. Errors when opening, receiving or sending are reported to the listener
 * later, through the main looper.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.os.Handler;
import android.os.Looper;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXnetIP_SecureTransportListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Objects;

import unnamed.TransportErrorOrSceneRunnable;

public class KNXnetIP_UDP extends Thread{
    private static final String TAG = "KNXnetIP_UDP : ";

    /**
     * Null until set_Server opens a socket, and null again after beenden; set_Server replaces it
     * each time it runs.
     */
    private DatagramSocket m_UDP_datagramsocket = null;

    /**
     * Stays null if the first address lookup fails, and then every sendeTelegramm call returns
     * false.
     */
    private InetAddress m_Server_InetAddress;
    private int m_Server_Port=-1;
    private String m_Server_IP_Adresse= "---";
    private final KNXnetIP_SecureTransportListener m_Listener;


    // Konstruktor; bei pLocal_prot == -1 wird der lokale Port vom Betriebssystem vergeben
    public KNXnetIP_UDP(KNXnetIP_SecureTransportListener pListener,
                        String pIP_adresse,
                        int pProt,
                        int pLocal_prot) {
        m_Listener = pListener;
        set_Server(pIP_adresse, pProt, pLocal_prot);
 }

    // Server setzen oder wechseln mit automatische Sockenvergabe
    private void set_Server(String pIP_adresse,
                            int pProt,
                            int pLocal_prot){
         Application_Main.Logger.info("{} Prot Server geändert nach IP:{} Server Prot:{} Client Prot:{}",TAG,pIP_adresse,pProt,pLocal_prot);
         m_Server_IP_Adresse =pIP_adresse;
         m_Server_Port = pProt;
         try {
             // A failed lookup is only logged: the previous address stays in place (null on the
             // first call) and the socket below is still opened.
             m_Server_InetAddress = IP_Interface.get_InetAddress(m_Server_IP_Adresse);
         } catch (UnknownHostException pE) {
             Application_Main.Logger.error(" {} Error {} e:{}",TAG, Allgemeine_Konstanten.Fehler.ADRESSE,pE.toString());
         }
         // Closes any previous socket before the new one is opened, so its local port is freed; a
         // receive blocked on it ends with an exception.
         if(m_UDP_datagramsocket !=null){
             m_UDP_datagramsocket.close();
         }

         try {
             if (pLocal_prot==-1){
             // lokalen Port automatisch vergeben
                 m_UDP_datagramsocket=new DatagramSocket();
             }else{
             // vorgegebenen lokalen Port verwenden
                 m_UDP_datagramsocket=new DatagramSocket(pLocal_prot);
             }
             Application_Main.Logger.info("{} Open UDP Socket Prot:{} IP Adresse:{}",TAG,m_UDP_datagramsocket.getLocalPort(),m_Server_IP_Adresse);
         } catch (IOException pE) {
                     // If opening fails, the field still holds the previous, now closed socket, or
                     // null on the first call, so this branch only chooses which log line to
                     // write.
                     if (m_UDP_datagramsocket!=null){
                         Application_Main.Logger.error("  {} Error {} Prot:{} {}",TAG, Allgemeine_Konstanten.Fehler.OEFFNEN, m_UDP_datagramsocket.getLocalPort(),pE.toString());}
                     else{
                         Application_Main.Logger.error("   {} Error {} {}",TAG, Allgemeine_Konstanten.Fehler.OEFFNEN,pE.toString());}
                     sendFehler();
         }
     }

    // UDP beenden und schließen
    public void beenden(){
        try {
            Application_Main.Logger.info("{} soll beendet werden IP.addr:{} prot:{}",TAG,m_Server_IP_Adresse,m_Server_Port) ;
            // Interrupting makes the loop condition fail. Closing the socket afterwards is what
            // wakes a receive that is already blocked, because DatagramSocket.receive does not
            // react to an interrupt.
            this.interrupt();
            if (m_UDP_datagramsocket != null) {
                if (m_UDP_datagramsocket.isConnected()) {
                    m_UDP_datagramsocket.disconnect();
                }
                m_UDP_datagramsocket.close();
            }
            // A null field lets run treat the exception from the closed socket as a deliberate
            // stop, so no error event is sent.
            m_UDP_datagramsocket =null;

        }catch(Exception pE){
            Application_Main.Logger.error("{}  Error {}  beim  beenden e:{}",TAG, Allgemeine_Konstanten.Fehler.BEENDEN,pE.getMessage());
        }
    }

    @Override public void finalize()  {
    }

    // Liefert den lokalen IP_Port
    public int get_Local_prot(){
        // Returns -1 when there is no socket, which is also the value a closed socket reports.
        if (m_UDP_datagramsocket!=null){
            return m_UDP_datagramsocket.getLocalPort();
        }
        return -1;
    }

    /**
     holt empfangene Telegramme per UDP ab und schickt sie an den Listener
     */
    @Override public void run() {
        byte[] pData;

        Application_Main.Logger.debug("{} {}: Start", TAG, m_Server_IP_Adresse);
        if (this.m_Listener != null) {
            // Anzeigen, das UDP gestartet wurde
            this.m_Listener.onTransportInfo(2,2000);
        }

        while(!this.isInterrupted()){
            // Puffer für empfangene Telegramme erzeugen
            byte[] buf = new byte[512];
            // Empfangspuffer als DatagramPacket
            DatagramPacket Pkt = new DatagramPacket (buf, buf.length);
            // Telegramm empfangen
            try {
                // Warten auf empfang
                DatagramSocket socket = m_UDP_datagramsocket;
                if ((socket==null)||(socket.isClosed())){
                    break;
                }
                socket.receive(Pkt);
                if (Pkt.getLength() > 0) {
                    // Copies only the bytes that were received; a 26-byte datagram gives the
                    // listener a 26-byte array, not 512 bytes.
                    pData = Arrays.copyOf(Pkt.getData(), Pkt.getLength());
                    if (this.m_Listener != null) {
                        //   Empfangene Telegramme an Listener weiterreichen
                        this.m_Listener.onTransportReceive(2,pData);
                    }
                }
            } catch (IOException pE) {
                // Closing the socket through beenden makes receive throw with the message "Socket
                // closed". That case, and a cleared field, count as a normal stop. Any other
                // failure is logged and reported, and every IOException ends the loop.
                if (!Objects.equals(pE.getMessage(), "Socket closed")) {
                    if (m_UDP_datagramsocket != null) {
                        Application_Main.Logger.info("{} Error {} {}: {}", TAG, Allgemeine_Konstanten.Fehler.EMPFANG, m_Server_IP_Adresse, pE.toString());
                        sendFehler();
                    }
                }
                break;
            }
        } // while
        Application_Main.Logger.info("{} {}: ist beendet", TAG, m_Server_IP_Adresse);
    } // run

    //  Sendet ein Telegramm zum IP-Interface oder Server<br>
    //  funktioniert nur, wenn der UDP Socket offen ist<br>
    public boolean sendeTelegramm(byte[] pB) {
        // Sends to the server port given when the server was set.
        return  sendeTelegramm(pB,m_Server_Port);
    }

    //  Sendet ein Telegramm zum IP-Interface oder Server an einen definierten Server-Port<br>
    //  funktioniert nur, wenn der UDP Socket offen ist<br>
    public boolean sendeTelegramm(byte[] pB,int pProt) {
        if(m_Server_InetAddress == null){
            Application_Main.Logger.warn("{} {}: keine IP-Adresse", TAG, m_Server_IP_Adresse);
            return false;
        }

       DatagramSocket socket = m_UDP_datagramsocket;
       if ((socket==null)||(socket.isClosed())){
            Application_Main.Logger.warn("{} {}: UDP Socket nicht verfügbar", TAG, m_Server_IP_Adresse);
            return false;
        }else{
            try {
                // Paket generieren
                DatagramPacket Pkt = new DatagramPacket(pB, pB.length, m_Server_InetAddress, pProt);
                // Paket absenden
                socket.send(Pkt);
                return true;
            } catch (IOException pE) {
                Application_Main.Logger.error("{} {}: Error {} {}", TAG, m_Server_IP_Adresse, Allgemeine_Konstanten.Fehler.SENDEN, pE.toString());
                sendFehler();
                return false;
            }
       }
    }

    // Sendet ein Fehler-Event an den Listener
    private void sendFehler() {
        if (this.m_Listener != null){
                // Meldet den Fehler über den Main-Looper
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper runs the error notification on the main thread, not on
            // the receive thread or the sender's thread; with no listener, no event is posted.
            handler.post(new TransportErrorOrSceneRunnable(this, 3));
        }
    }

    static public void notifyTransportError(KNXnetIP_UDP udp) {
        // The server's IP address string is passed as the error message.
        udp.m_Listener.onTransportError(udp.m_Server_IP_Adresse );
    }
}
