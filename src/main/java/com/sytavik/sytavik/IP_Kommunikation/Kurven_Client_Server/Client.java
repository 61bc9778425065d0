/*
 * Fetches curve data for the graph elements from a remote peer over TCP, on its own HandlerThread.
 * The constructor starts the looper, creates handlerClient on it, and hands that handler to the
 * graph side as obj of a message with what 662. A 656 message collects the non-empty group
 * addresses of all curves and sends them as one JSON array line to port 12346 of url_Server. It
 * then reads Server.DatenVonEinerKurve JSON lines until the peer closes or sends Command_finish,
 * passing each data set on as a 661 message. A 655 message or Command_finish stops the thread.
 */
package com.sytavik.sytavik.IP_Kommunikation.Kurven_Client_Server;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.gson.Gson;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MainMessageCallback;

public class Client extends HandlerThread {
    public static final String TAG = "Kurven_Client_Server - Client : ";

    /**
     * Shared by all instances, so each client thread gets its own name suffix, counting up from 1.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    private final Parameter_UI_Wert parameter_UI_Wert;
    private final String url_Server;
    private final Handler handlerGraoh_Daten;

    private Handler handlerClient;


    private static final int KURVEN_CLIENT_SERVER_PORT = 12346;

    /**
     * Set once Command_finish has been handled, so an exception raised after that point in the
     * same transfer is not logged as a failed transfer.
     */
    boolean keinException = false;

    public Client(Handler handlerGraoh_Daten, Parameter_UI_Wert parameter_UI_Wert, String url_Server) {
        // Passes TAG as the thread name and 1 as the priority; setName below replaces the name.
        super(TAG, 1);
        this.parameter_UI_Wert = parameter_UI_Wert;
        this.url_Server = url_Server;
        this.handlerGraoh_Daten = handlerGraoh_Daten;

        setName("Thread_Client " + counterThrad.incrementAndGet());
        // start() must come before setHandler(), because getLooper() only returns once the started
        // thread has prepared its looper.
        start();
        setHandler();

        // Sends the handler just created to the graph side, so it can post 655 and 656 to this
        // client; handlerGraoh_Daten must not be null here.
        handlerGraoh_Daten.sendMessage(Message.obtain(null, 662, handlerClient));

    }

    public boolean processMessage(Message msg) {
        try {
            switch (msg.what) {
                case 655 -> {
                    Application_Main.Logger.info(TAG + "Client beenden");
                    beenden();
                }
                case 656 -> {

                    Application_Main.Logger.info(TAG + "Client start");

                    // For example, one graph with curves whose addresses are "a", "" and "b" gives
                    // the list ["a","b"], which is sent as the single line ["a","b"].
                    List<String> kurvenFileNamen = getKurvenFileNamen();
                    String gsom = new Gson().toJson(kurvenFileNamen);

                    try (Socket clientSocket = new Socket()) {
                        // Binds to any local interface with port 0, so the system picks a free
                        // local port.
                        clientSocket.bind(new InetSocketAddress("0.0.0.0", 0));

                        // Connects to the first IPv4 address only. If the name resolves to none,
                        // the socket stays unconnected, getInputStream below throws, and the catch
                        // logs f1286.
                        for (InetAddress address : InetAddress.getAllByName(url_Server)) {
                            if (address instanceof Inet4Address) {
                                clientSocket.connect(new InetSocketAddress(address, KURVEN_CLIENT_SERVER_PORT));
                                break;
                            }
                        }

                        BufferedReader reader = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                        OutputStream outputStream = clientSocket.getOutputStream();
                        PrintWriter writer = new PrintWriter(outputStream, true);

                        // The writer autoflushes, so println sends the request at once; the server
                        // reads exactly this one line.
                        writer.println(gsom);

                        Application_Main.Logger.info(TAG + "Client lesen");

                        // Each line is one JSON-encoded Server.DatenVonEinerKurve; readLine
                        // returns null once the peer closes the stream.
                        while (clientSocket.isConnected() && !clientSocket.isClosed()) {
                            String eingehendeNachricht = reader.readLine();
                            if (eingehendeNachricht != null) {
                                Server.DatenVonEinerKurve datenVonEinerKurve = new Gson().fromJson(eingehendeNachricht, Server.DatenVonEinerKurve.class);
                                Application_Main.Logger.info(TAG + "command: {}  daten empfangen Gruppenadresse: {}  Anzahl Daten: {}",
                                        datenVonEinerKurve.command, datenVonEinerKurve.guppenadress, datenVonEinerKurve.dataPoints.size()
                                );
                                switch (datenVonEinerKurve.command) {
                                    case Server.Command_Daten -> {
                                        if (!datenVonEinerKurve.dataPoints.isEmpty()) {
                                            // Data sets without points are not forwarded; only an
                                            // error is logged.
                                            setKurvenDaten(datenVonEinerKurve);
                                        } else {
                                            Application_Main.Logger.error("");
                                        }
                                    }
                                    case Server.Command_finish -> {
                                        // After the socket is closed, the loop condition sees it
                                        // as closed and ends. beenden() clears the queue and quits
                                        // the looper once this message returns.
                                        writer.close();
                                        clientSocket.close();
                                        reader.close();
                                        beenden();
                                        keinException = true;
                                    }
                                }
                            } else {
                                // Ende des Streams: Server hat die Verbindung geschlossen
                                break;
                            }
                        }
                        // Reached after Command_finish or end of stream; logs the request line
                        // that was sent.
                        Application_Main.Logger.error(TAG + "gsom{}", gsom);
                    } catch (Exception e) {
                        if (!keinException) {
                            Application_Main.Logger.error(TAG + "Fehler: {}  File Daten von Kuven konnte nicht nach Server übertragen werden   e: {}",
                                    Allgemeine_Konstanten.Fehler.f1286, e.toString());
                        }
                    }
                }
                default ->
                        Application_Main.Logger.error(TAG + "Fehler: {}  falsches What: {}", Allgemeine_Konstanten.Fehler.f1284, msg.what);
            }

        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Fehler: {}  bei setHandler  e: {}", Allgemeine_Konstanten.Fehler.f1283, e.toString());
        }
        // Every message is reported as handled, including unknown what values and failures.
        return true;
    }


    private void beenden() {
        // Dropping queued messages stops a pending 655 or 656 from running after quit(); from then
        // on get_Handler() returns null.
        if (handlerClient != null) {
            handlerClient.removeCallbacksAndMessages(null);
            handlerClient = null;
        }
        quit();
    }

    private void setHandler() {
        handlerClient = new Handler(getLooper(), new MainMessageCallback(this, 1));
    }

    private List<String> getKurvenFileNamen() {
        List<String> kurvenFileNamen = new ArrayList<>();
        for (UI_Element_Graph uiElementGraph : parameter_UI_Wert.oL_UI_Element_Graph) {
            for (Element_Kurve elementKurve : uiElementGraph.Kurven) {
                if (!elementKurve.Gruppenadresse.isEmpty()) {
                    kurvenFileNamen.add(elementKurve.Gruppenadresse);
                }
            }
        }
        return kurvenFileNamen;
    }

    private void setKurvenDaten(Server.DatenVonEinerKurve datenVonEinerKurve) {
        for (UI_Element_Graph uiElementGraph : parameter_UI_Wert.oL_UI_Element_Graph) {
            for (Element_Kurve elementKurve : uiElementGraph.Kurven) {
                if (!elementKurve.Gruppenadresse.isEmpty()) {
                    int iGruppenadresse = elementKurve.iGruppenadresse;
                    // A curve matches when its stored numeric address equals the received one.
                    // Each matching curve, even across several graphs, gets its own 661 message
                    // with the address in arg2 and the data set as obj.
                    if (iGruppenadresse == datenVonEinerKurve.guppenadress) {
                        if (handlerGraoh_Daten != null) {
                            handlerGraoh_Daten.sendMessage(Message.obtain(null, 661, 0,
                                    iGruppenadresse,
                                    datenVonEinerKurve));
                        }
                    }
                }
            }
        }
    }

    public Handler get_Handler() {
        return handlerClient;
    }
}
