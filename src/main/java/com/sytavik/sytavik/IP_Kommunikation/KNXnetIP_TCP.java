/*
 * Keeps one TCP connection to a server and reads length-framed telegrams from it on its own
 * thread, passing each to a KNXnetIP_SecureTransportListener with the code 3. The connection is
 * opened synchronously in the constructor, so construction blocks until connect finishes or its
 * 10-second timeout runs out. The socket and its two streams are shared by the constructing
 * thread, the run() thread and callers of sendeTelegramm and beenden. A null input stream is the
 * signal that no connection is usable. Errors are posted to the Android main thread, and start()
 * may be called more than once but starts the thread only the first time.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.os.Handler;
import android.os.Looper;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXnetIP_SecureTransportListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TransportErrorOrSceneRunnable;

public class KNXnetIP_TCP extends Thread {
    private static final String TAG = "KNXnetIP_TCP : ";
    // Zähler, mit dem die Threads mit name unterschieden werden können
    private static final AtomicInteger counterThrad = new AtomicInteger();
    private final KNXnetIP_SecureTransportListener m_Listener;
    private final int m_Verbindungsnummer;
    private Socket m_socket = null;
    private int m_Server_Port = -1;
    private InetAddress m_Server_InetAddress;
    /**
     * Holds "---" until set_Server stores the real address; it is the text passed with error
     * reports.
     */
    private String m_Server_IP_Adresse = "---";
    private DataOutputStream m_Out = null;
    private DataInputStream m_In = null;
    /**
     * Guards start() so a second call does nothing.
     */
    private boolean started = false;

    public KNXnetIP_TCP(KNXnetIP_SecureTransportListener KNXnetIP, int Verbindungsnummer,
                        String Server_IP_Adresse, int Sever_Port) {
        m_Listener = KNXnetIP;
        m_Verbindungsnummer = Verbindungsnummer;
        set_Server(Server_IP_Adresse, Sever_Port);
        setName("Thread_KNXnetIP_TCP " + counterThrad.incrementAndGet());
    }

    /**
     * Static entry that calls the listener's onTransportError with the server address on the
     * caller's thread; unlike sendFehler it has no null check on the listener.
     */
    public static void reportTransportError(KNXnetIP_TCP TCP) {
        TCP.notifyTransportError();
    }

    /**
     * Clears the streams before closing, so run() sees m_In as null and falls back to polling;
     * close errors are ignored, and synchronized keeps two callers from clearing at the same time.
     */
    private synchronized void closeSocket() {
        m_In = null;
        m_Out = null;
        if (m_socket != null) {
            try {
                m_socket.close();
            } catch (IOException ignored) {
            }
            m_socket = null;
        }
    }

    private void notifyTransportError() {
        m_Listener.onTransportError(m_Server_IP_Adresse);
    }

    /**
     * Posting to the main looper returns at once, so the error reaches the listener later on the
     * main thread; nothing is posted when there is no listener.
     */
    private void sendFehler() {
        if (m_Listener != null) {
            // Fehlermeldung im Main-Thread ausliefern
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new TransportErrorOrSceneRunnable(this, 2));
        }
    }

    /**
     * Runs on the constructing thread, with steps in this order: resolve, drop any old socket,
     * create a new one, connect, then open the output stream and last the input stream.
     */
    private void set_Server(String Server_IP_Adresse, int Sever_Port) {
        Application_Main.Logger.info("{} Prot Server geändert nach IP:{} Prot:{}",
                TAG, Server_IP_Adresse, Sever_Port);
        m_Server_IP_Adresse = Server_IP_Adresse;
        m_Server_Port = Sever_Port;

        try {
            m_Server_InetAddress = IP_Interface.get_InetAddress(Server_IP_Adresse);
            closeSocket();
            m_socket = new Socket();

            try {
                m_socket.setTcpNoDelay(true);
            } catch (SocketException e) {
                Application_Main.Logger.error(
                        "{} Verbindung {}: " + " Error {} setTcpNoDelay e:{}",
                        TAG, m_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f315, e.toString());
            }

            if (m_socket.isConnected()) {
                try {
                    m_socket.close();
                } catch (IOException e) {
                    Application_Main.Logger.error(
                            "{} Verbindung {}: Error {}  bei c"
                                    + "lose e:{}",
                            TAG,
                            m_Verbindungsnummer,
                            Allgemeine_Konstanten.Fehler.f541,
                            e.toString());
                }
            }

            try {
                // The 2-minute read timeout means two minutes with no incoming data make the read
                // in run() throw, which is then handled as a lost connection.
                m_socket.connect(new InetSocketAddress(m_Server_InetAddress, m_Server_Port), 10000); // 10 Sek.
                m_socket.setSoTimeout(2 * 60 * 1000); // 2 Minuten
                m_socket.setKeepAlive(true); // Keep-Alive aktivieren

                try {
                    m_Out = new DataOutputStream(m_socket.getOutputStream());
                    try {
                        // m_In is assigned last; run() starts reading only once it is non-null, so
                        // a failure here leaves m_Out usable for sending while nothing is read.
                        m_In = new DataInputStream(m_socket.getInputStream());
                    } catch (IOException e) {
                        Application_Main.Logger.error("{} Verbindung {} Error {}" +
                                        " bei DataInputStream = {} Port:{} {}",
                                TAG,
                                m_Verbindungsnummer,
                                Allgemeine_Konstanten.Fehler.f283,
                                m_Server_IP_Adresse,
                                m_Server_Port,
                                e.toString());
                        sendFehler();
                    }
                } catch (IOException e) {
                    Application_Main.Logger.error("{} Verbindung {} Error {} " +
                                    "bei DataOutputStream = {} Port:{} {}",
                            TAG, m_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f282,
                            m_Server_IP_Adresse, m_Server_Port, e.toString());
                    sendFehler();
                }
            } catch (IOException e) {
                Application_Main.Logger.error("{} Verbindung {} Error {} " +
                                "m_socket.connect = {} Port:{} {}",
                        TAG, m_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f909,
                        m_Server_IP_Adresse, m_Server_Port, e.toString());
                sendFehler();
            } catch (NullPointerException e) {
                Application_Main.Logger.error("{} Verbindung {} Error {} " +
                                "Nullpointer m_server e:{}", TAG,
                        m_Verbindungsnummer,
                        Allgemeine_Konstanten.Fehler.f292,
                        e.toString());
                sendFehler();
            }
        } catch (UnknownHostException e) {
            Application_Main.Logger.error(" {}  Verbindung {} Error {} e:{}", TAG,
                    m_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f10, e.toString());
            sendFehler();
        }
    }

    /**
     * interrupt() wakes a thread sleeping in run(); closing the socket ends a blocked read with an
     * IOException, after which the loop sees the interrupt and exits.
     */
    public void beenden() {
        Application_Main.Logger.info("{} soll beendet werden", TAG);
        interrupt();

        if (m_socket != null) {
            try {
                m_socket.close();
                m_socket = null;
            } catch (IOException e) {
                Application_Main.Logger
                        .error("{} Verbindung {}: Error {} " + "bei socket close: {}",
                                TAG, m_Verbindungsnummer,
                                Allgemeine_Konstanten.Fehler.f278, e.toString());
            }
        }
    }

    public int get_Local_prot() {
        // Returns the fixed value 3671 when no socket exists.
        return (m_socket == null) ? 3671 : m_socket.getLocalPort();
    }

    @Override
    public void run() {
        Application_Main.Logger.debug("{} Start", TAG);
        byte[] puffer = new byte[512];
        byte[] puffer2 = new byte[512];
        byte[] puffer3;
        Socket socket;
        int anzahl;
        int max_telegram_laenge;
        int telegram_laenge;

        // Reported once before the read loop.
        if (m_Listener != null)
            m_Listener.onTransportInfo(3, 5000);

        while (!isInterrupted()) {
            // Snapshot compared in the IOException handler to tell whether the socket changed
            // during this pass.
            socket = m_socket;

            try {
                // After closeSocket the loop stays in this 100 ms poll until interrupted, because
                // m_In is set only in set_Server, which only the constructor calls.
                if (m_In == null) {
                    Thread.sleep(100);
                    // TCP nicht bereit. Warte auf Initialisierung
                    continue;
                }

                // The first byte of a frame gives the header length; -1 means the peer closed the
                // stream.
                max_telegram_laenge = m_In.read();
                if (max_telegram_laenge == -1) {
                    Application_Main.Logger.info("{} Verbindung {} TCP Stream beendet",
                            TAG, m_Verbindungsnummer);
                    closeSocket();
                    sendFehler();
                    continue;
                }

                // A header length of 0 or 1 cannot hold the length field, so the byte is dropped
                // and the next one is read after a 1-second pause.
                if (max_telegram_laenge <= 1) {
                    Thread.sleep(1000);
                    continue;
                }

                // Ist die empfangene Länge > die mögliche Puffergöße?
                if (512 < max_telegram_laenge) {
                    Application_Main.Logger.error(
                            "{} Verbindung {} Error {}" + " Headersize NOK puffer:{} header_size:{}",
                            TAG,
                            m_Verbindungsnummer,
                            Allgemeine_Konstanten.Fehler.f520,
                            512,
                            max_telegram_laenge);
                    continue;
                }

                // Reads the rest of the header; with a header length of 6, bytes 1 to 5 of the
                // frame land in puffer[0..4].
                m_In.readFully(puffer, 0, max_telegram_laenge - 1);
                anzahl = max_telegram_laenge - 1;
                // The last two header bytes hold the big-endian total frame length, and the header
                // length is subtracted from it; for example, a header length of 6 with
                // puffer[3]=0x00 and puffer[4]=0x14 gives 20 - 6 = 14 body bytes. With a header
                // length of 2 only puffer[0] is used, as the low byte.
                telegram_laenge = ((max_telegram_laenge > 2 ? (puffer[max_telegram_laenge - 3] & 0xFF) << 8 : 0)
                        | (puffer[max_telegram_laenge - 2] & 0xFF)) - max_telegram_laenge;
                // anzahl is at least 1 here, so the test depends on the body length; a total
                // length not above the header length goes to the error branch.
                if (telegram_laenge > 0 && anzahl > 0) {
                    try {
                        // puffer2 grows to fit a larger body and keeps that size for later frames.
                        if (telegram_laenge > puffer2.length)
                            puffer2 = new byte[telegram_laenge];
                        m_In.readFully(puffer2, 0, telegram_laenge);
                        anzahl = telegram_laenge;
                        if (anzahl == 0) {
                            Application_Main.Logger.warn(
                                    "{} Verbindung {}: Read empfangene Länge = 0",
                                    TAG,
                                    m_Verbindungsnummer);
                            sendFehler();
                            continue;
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Application_Main.Logger.error(
                                "{} Error {} Verbindung {} Read:{}",
                                TAG,
                                Allgemeine_Konstanten.Fehler.f309,
                                m_Verbindungsnummer,
                                e.toString());
                        sendFehler();
                        continue;
                    }

                    // Rebuilds the whole frame, length byte included; in the example above,
                    // puffer3 has 20 bytes: [0]=6, [1..5] the header rest and [6..19] the body.
                    puffer3 = new byte[max_telegram_laenge + telegram_laenge];
                    puffer3[0] = (byte) max_telegram_laenge;

                    System.arraycopy(puffer, 0,
                            puffer3, 1, max_telegram_laenge - 1);
                    System.arraycopy(puffer2, 0,
                            puffer3, max_telegram_laenge, telegram_laenge);

                    if (m_Listener != null) {
                        m_Listener.onTransportReceive(3, puffer3);
                    }
                    continue;
                } else {
                    // The frame is reported as an error, and reading carries on with the next byte
                    // of the stream.
                    Application_Main.Logger.error("{} Verbindung {} Error {} structure_length = 0",
                            TAG, m_Verbindungsnummer, Allgemeine_Konstanten.Fehler.f521);
                    sendFehler();
                    continue;
                }
            } catch (IOException ed) {
                // Only a failure on the socket that is still current is closed and reported; if
                // m_socket was set to null in the meantime, for example by beenden, the error
                // stays silent.
                if (socket == m_socket) {
                    closeSocket();
                    if (socket != null) {
                        Application_Main.Logger
                                .error("{} Verbindung  {}" + " Error {} Lesen der "
                                                + "Länge e:{}",
                                        TAG, m_Verbindungsnummer,
                                        Allgemeine_Konstanten.Fehler.f284,
                                        ed.toString());
                        sendFehler();
                    }
                }
                // With the streams cleared, the next pass drops into the 100 ms poll.
                continue;
            } catch (InterruptedException ee) {
                Application_Main.Logger
                        .warn("{} Verbindung  {}InterruptedException e:{}",
                                TAG, m_Verbindungsnummer, ee.toString());
                interrupt();
                break;
            }
        }
        Application_Main.Logger.info("{} ist beendet", TAG);
    }

    /**
     * Writes the whole array on the caller's thread and returns true on success. It returns false
     * when there is no output stream, which is only logged, or when the write throws, which is
     * also reported through sendFehler.
     */
    public boolean sendeTelegramm(byte[] puffer) {
        try {
            if (m_Out != null) {
                m_Out.write(puffer);
                return true;
            }
        } catch (IOException e) {
            Application_Main.Logger.error(
                    "{} Verbindung {} Error {} sendeTelegramm {} Message:{}",
                    TAG,
                    m_Verbindungsnummer,
                    Allgemeine_Konstanten.Fehler.f281,
                    e,
                    e.getMessage());
            sendFehler();
            return false;
        }
        Application_Main.Logger.error(
                "{} Verbindung {} Error"
                        + " {} Out Stream = null",
                TAG,
                m_Verbindungsnummer,
                Allgemeine_Konstanten.Fehler.f288);
        return false;
    }

    /**
     * Thread.start would throw IllegalThreadStateException on a second call; the flag turns repeat
     * calls into no-ops.
     */
    @Override
    public void start() {
        if (!started) {
            super.start();
            started = true;
        }
    }

}
