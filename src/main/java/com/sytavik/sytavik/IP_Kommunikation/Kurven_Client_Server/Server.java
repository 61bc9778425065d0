/*
 * Serves curve data to remote clients over TCP on port 12346, using two threads. A
 * ServerSocketHandler thread accepts connections and reads one JSON array of group addresses from
 * each. It stores the socket in ipAdresse_Socket, keyed by the peer address string, and posts a
 * 659 message per address, plus a final one with arg2 -1, to the graph handler. Each 659 message
 * carries a ClientSocket_Haendler holding that key and this server's handler. The looper thread
 * receives 660 messages with a DatenVonEinerKurve, writes it as one JSON line to the socket for
 * its url, and closes and removes that socket after Command_finish. The map is shared by both
 * threads and guarded by the Server monitor.
 */
package com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jjoe64.graphview.series.DataPoint;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MainMessageCallback;

public class Server extends HandlerThread {
    public static final String TAG = "Kurven_Client_Server - Server : ";

    /**
     * Two counters, one for the looper thread and one for the accept thread, so both are named
     * "Thread_Server n" with n counting up from 1.
     */
    private final static AtomicInteger counterThrad_1 = new AtomicInteger();
    private final static AtomicInteger counterThrad_2 = new AtomicInteger();

    private final Parameter_UI_Wert parameter_UI_Wert;
    private final Handler handlerGraphDaten;

    private Handler handlerServer;

    private final ServerSocketHandler serverSocketHandler;
    /**
     * Read and written under synchronized on this Server, from the looper thread and the accept
     * thread.
     */
    private final Map<String, Socket> ipAdresse_Socket = new HashMap<>();

    /**
     * These strings are compared by the client's switch and by processMessage; Command_finish ends
     * the connection on both sides.
     */
    public static final String Command_Daten = "commad_Daten";
    public static final String Command_finish = "commad_finish";
    public static final int KURVEN_CLIENT_SERVER_PORT = 12346;

    public Server(Handler handlerGraphDaten, Parameter_UI_Wert parameter_UI_Wert) {
        super(TAG, 1);
        this.parameter_UI_Wert = parameter_UI_Wert;
        this.handlerGraphDaten = handlerGraphDaten;

        setName("Thread_Server " + counterThrad_1.incrementAndGet());
        start();
        setHandler();

        // processMessage takes no action for 658.
        handlerServer.sendEmptyMessageDelayed(658, 100);

        // handlerServer must exist before this point, because the accept thread passes it on in
        // every ClientSocket_Haendler.
        serverSocketHandler = new ServerSocketHandler(handlerServer, handlerGraphDaten);
        Thread serverThread = new Thread(serverSocketHandler);
        serverThread.setName("Thread_Server " + counterThrad_2.incrementAndGet());
        serverThread.start();
    }

    public boolean processMessage(Message msg) {
        try {
            switch (msg.what) {
                case 657 -> beenden();
                case 660 -> {
                    try {
                        // obj must be a DatenVonEinerKurve whose url equals the key that
                        // handleClient stored, or no socket is found.
                        DatenVonEinerKurve datenVonEinerKurve = (DatenVonEinerKurve) msg.obj;
                        Application_Main.Logger.info(TAG + "command: {}  daten senden Gruppenadresse: {}  Anzahl Daten: {}",
                                datenVonEinerKurve.command, datenVonEinerKurve.guppenadress, datenVonEinerKurve.dataPoints.size()
                        );
                        // The whole object, url included, goes out as one line, matching the
                        // client's one-line-per-object reading.
                        String gsom = new Gson().toJson(msg.obj);

                        // Returns null when no socket is stored for the url. getOutputStream then
                        // throws NullPointerException, the inner catch logs a warning, and the
                        // data set is dropped.
                        Socket serverSocket = getServerSocket(datenVonEinerKurve.url);
                        // A fresh autoflush writer on the same stream for each send; println
                        // pushes the line out immediately.
                        PrintWriter writer = new PrintWriter(serverSocket.getOutputStream(), true);
                        writer.println(gsom);

                        // After the finish line is written, the socket is closed and removed, so
                        // later data for that url ends in the null case above.
                        if (datenVonEinerKurve.command.equals(Command_finish)) {
                            removeServerSocket(datenVonEinerKurve.url);
                        }
                    } catch (Exception e) {
                        Application_Main.Logger.warn(TAG + "Fehler beim Empfangen von Daten e:{}", e.toString());
                    }
                }
                case 658 -> {
                }
                default ->
                        Application_Main.Logger.error(TAG + "Fehler: {}  falsches What: {}", Allgemeine_Konstanten.Fehler.f1284, msg.what);
            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Fehler: {}  bei setHandler  e: {}", Allgemeine_Konstanten.Fehler.f1283, e.toString());
        }

        return true;
    }

    private void beenden() {
        // Closing the listening socket unblocks accept() on the accept thread, which then leaves
        // its loops.
        if (serverSocketHandler != null) {
            serverSocketHandler.stop();  // korrekt den ServerSocket schließen
        }
        // Ends the looper after the current message; sockets still held in ipAdresse_Socket are
        // not closed here.
        quit();
    }

    private void setHandler() {
        handlerServer = new Handler(getLooper(), new MainMessageCallback(this, 10));
    }

    private synchronized void removeServerSocket(String clientAdresse) {
        Socket clientServerSocket = ipAdresse_Socket.get(clientAdresse);
        try {
            if (clientServerSocket != null) {
                clientServerSocket.close();
            }
            // The entry is removed even if no socket was stored; if close() throws, the remove is
            // skipped and the entry stays.
            ipAdresse_Socket.remove(clientAdresse);
        } catch (Exception e) {
            Application_Main.Logger.warn(TAG + "Fehler beim schließen von Client socket  e: {}", e.toString());
        }
    }

    private synchronized void addToMap(String url, Socket serverSocket) {
        // A new key is stored. The same socket under an existing key changes nothing. A different
        // socket under an existing key closes the old one and replaces it.
        if (!ipAdresse_Socket.containsKey(url)) {
            ipAdresse_Socket.put(url, serverSocket);
        } else if (ipAdresse_Socket.get(url) != serverSocket) {
            // Java monitors are reentrant, so this nested synchronized call on the same Server
            // does not block.
            removeServerSocket(url);
            ipAdresse_Socket.put(url, serverSocket);
        }
    }

    private synchronized Socket getServerSocket(String url) {
        Socket socket = null;
        if (ipAdresse_Socket.containsKey(url)) {
            socket = ipAdresse_Socket.get(url);
        }
        return socket;
    }

    public static class ClientSocket_Haendler {
        public String url;
        public Handler handlerServer;
        public Parameter_UI_Wert parameter_UI_Wert;

        public ClientSocket_Haendler(String url, Handler handlerServer, Parameter_UI_Wert parameter_UI_Wert) {
            this.url = url;
            this.handlerServer = handlerServer;
            this.parameter_UI_Wert = parameter_UI_Wert;
        }
    }

    /**
     * Sent over the wire through Gson, which also serializes the package-private fields. The
     * constructor leaves url null until the caller sets it.
     */
    public static class DatenVonEinerKurve {
        String command;
        int guppenadress;
        public ArrayList<DataPoint> dataPoints;
        public String url;


        public DatenVonEinerKurve(String command, int guppenadress) {
            this.command = command;
            this.guppenadress = guppenadress;
            dataPoints = new ArrayList<>();
        }
    }

    public class ServerSocketHandler implements Runnable {
        /**
         * volatile because stop() writes it from another thread while run() reads it on the accept
         * thread.
         */
        private volatile boolean running = true;
        private ServerSocket serverSocket;
        private final Handler handlerServer;
        private final Handler handlerGraphDaten;
        /**
         * Holds the reader of the most recent client so stop() can close it.
         */
        private BufferedReader reader = null;

        public ServerSocketHandler(Handler handlerServer, Handler handlerGraphDaten) {
            this.handlerServer = handlerServer;
            this.handlerGraphDaten = handlerGraphDaten;
        }

        @Override
        public void run() {
            Gson gson = new Gson();
            // TypeToken keeps the generic List<String> type that Gson needs to build a typed list.
            Type listType = new TypeToken<List<String>>() {}.getType();

            // The outer loop rebuilds the listening socket after any failure, with a one-second
            // pause, until stop() clears running.
            while (running) {

                try (ServerSocket ss = new ServerSocket()) {
                    serverSocket = ss;
                    // Must be set before bind, so a restart can bind the port while earlier
                    // connections on it are still winding down.
                    ss.setReuseAddress(true);
                    ss.bind(new InetSocketAddress(Server.KURVEN_CLIENT_SERVER_PORT));
                    ss.setSoTimeout(0);  // warten bis Befehl zum beenden

                    Application_Main.Logger.info(TAG + "Server gestartet auf Port {}", Server.KURVEN_CLIENT_SERVER_PORT);

                    while (running && !ss.isClosed()) {
                        try {

                            // Blocks without limit; stop() closing ss makes it throw
                            // SocketException.
                            Socket clientSocket = ss.accept();


                            // A connection accepted while shutting down is closed straight away.
                            if (!running) {
                                closeSocket(clientSocket);
                                break;
                            }
                            clientSocket.setKeepAlive(true);
                            // Runs on this thread, so the next accept waits until this client's
                            // request has been read and its messages posted.
                            handleClient(clientSocket, gson, listType);

                        } catch (SocketTimeoutException e) {
                            Application_Main.Logger.info(TAG + "Server läuft noch");

                        } catch (SocketException se) {
                            // When stop() closed the socket, running is false and no warning is
                            // logged. The break leaves the inner loop, try-with-resources closes
                            // ss, and the outer loop ends.
                            if (running) Application_Main.Logger.warn(TAG + "ServerSocket unterbrochen: {}", se.toString());
                            break;

                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG + "Fehler beim Verarbeiten eines Clients: {}", e.toString());
                        }
                    }

                } catch (Exception e) {
                    // For example, if the port is already in use, bind fails, a warning is logged
                    // and binding is retried after the pause.
                    if (running) {
                        Application_Main.Logger.warn(TAG + "Server konnte nicht gestartet werden: {}", e.toString());
                    }
                }

                // Delay vor Restart, damit kein Dauer-Spin
                if (running) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        // Restores the interrupt flag and ends the thread.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            Application_Main.Logger.info(TAG + "Server beendet");
        }

        public void stop() {
            running = false;
            try {
                if (serverSocket != null) serverSocket.close();
                if (reader != null) reader.close();
            } catch (IOException e) {
                Application_Main.Logger.warn(TAG + " Fehler beim Schließen des ServerSockets: {}", e.toString());
            }
        }

        private void handleClient(Socket socket, Gson gson, Type listType) {
            try {
                // Allows 5 s for the request line; if nothing arrives, SocketTimeoutException
                // reaches the catch below, which closes the socket.
                socket.setSoTimeout(5000);  // der Client sendet seine Anfrage gleich nach dem Verbinden
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String json = reader.readLine();

                if (json == null || json.trim().isEmpty()) {
                    Application_Main.Logger.warn(TAG + "Leere Anfrage von {}", socket.getInetAddress());
                    closeSocket(socket);
                    return;
                }

                json = json.trim();
                Application_Main.Logger.info(TAG + "Empfangen von {}: {}", socket.getInetAddress(), json);

                // Quick check so that input which is not an array is rejected before Gson parses
                // it.
                if (!json.startsWith("[")) {
                    Application_Main.Logger.warn(TAG + "Ungültiges Format. Erwartet JSON-Array, bekommen: {}", json.length() > 120 ? json.substring(0, 120) : json);
                    closeSocket(socket);
                    return;
                }

                // Malformed JSON throws here and is handled by the catch below.
                List<String> kurvenFileNamen = gson.fromJson(json, listType);

                if (kurvenFileNamen == null || kurvenFileNamen.isEmpty()) {
                    Application_Main.Logger.warn(TAG + "Keine Gruppenadressen empfangen");
                    closeSocket(socket);
                    return;
                }

                if (handlerGraphDaten == null) {
                    Application_Main.Logger.warn(TAG + "handlerGraphDaten == null");
                    closeSocket(socket);
                    return;
                }

                String clientAdresse = socket.getInetAddress().toString();
                ClientSocket_Haendler clientHaendler = new ClientSocket_Haendler(clientAdresse, handlerServer, getParameterUiWert(Server.this));
                // Registered before any message is posted, so 660 replies for these addresses can
                // find the socket.
                addToMap(clientAdresse, socket);

                // Nachrichten senden
                for (String kurvenFileName : kurvenFileNamen) {
                    // For the request ["a","b"], two 659 messages go out with each converted
                    // address in arg2, then a third with arg2 -1; all carry the same
                    // clientHaendler.
                    int gruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(kurvenFileName);
                    handlerGraphDaten.sendMessage(Message.obtain(
                            null,
                            659,
                            0,
                            gruppenadresse,
                            clientHaendler
                    ));
                }

                // Abschluss-Nachricht (-1 = fertig)
                handlerGraphDaten.sendMessage(Message.obtain(
                        null,
                        659,
                        0,
                        -1,
                        clientHaendler
                ));

            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Fehler in handleClient: {}", e.toString());
                closeSocket(socket);
                // Removes the entry only if it still maps to this very socket, so a newer
                // connection from the same host is kept.
                synchronized (Server.this) {
                    String adresse = String.valueOf(socket.getInetAddress());
                    if (ipAdresse_Socket.get(adresse) == socket) {
                        ipAdresse_Socket.remove(adresse);
                    }
                }
            }
        }

        /**
         * Null sockets and closed sockets are skipped; a failing close is only logged.
         */
        private void closeSocket(Socket socket) {
            try {
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "Socket konnte nicht geschlossen werden: {}", e.toString());
            }
        }
    }

    /**
     * Static accessor that the inner class calls with Server.this.
     */
    public static Parameter_UI_Wert getParameterUiWert(Server server) {
        return server.parameter_UI_Wert;
    }

    public static void putSocketInMap(Server server, String clientAdresse, Socket clientSocket) {
        // Static entry point to addToMap for code that holds a Server reference; it takes the same
        // monitor.
        server.addToMap(clientAdresse, clientSocket);
    }

    /**
     * Unlike the client, this handler stays set after beenden().
     */
    public Handler get_Handler() {
        return handlerServer;
    }
}
