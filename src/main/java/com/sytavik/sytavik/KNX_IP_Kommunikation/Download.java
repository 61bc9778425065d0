/*
 * Runs a background thread with its own Looper that lets a configuration tool on the local network
 * find this device and exchange files and scene commands with it. A 379 message carries the
 * parameters, sets the shared TCP port and starts a broadcast receiver. That receiver posts
 * telegrams back as 471 messages, which are decoded as JSON commands and dispatched. Replies go
 * out as UDP JSON datagrams through message 395, and files travel over TCP in the two nested
 * threads: ReceiveThread_TCP saves an incoming file, and FileTxThread sends a stored one. Results
 * are reported to the core handler given to the constructor, so callers must start the thread,
 * wait until get_Handler is non-null, and send 379 before anything else.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All work is serialized through m_Handler on this thread, so the mutable fields below are touched
 * from the handler and from beenden only.
 */
public class Download extends Thread {

    /**
     * Logger with an empty name.
     */
    private static final Logger Logger = LoggerFactory.getLogger("");

    /**
     * Core handler that receives results such as 387, 388, 474, 476 and 478; it is also handed to
     * ReceiveThread_TCP.
     */
    private Handler m_Headler_core;               //in dieses Handler werden alle Nachrichten von Tasten usw reinkommen
    /**
     * Set by message 379; start_Broadcast, start_Multicast and message 395 read its ports.
     */
    private Parameter_Download m_parameter_Download;
    private Context m_context;

    private KNXnetIP_Multicast m_Download_Multicast;    //Klasse  die manuell Multicast Telegramme senden kann
    /**
     * Not assigned in this class; beenden stops it only when it is non-null.
     */
    private KNXnetIP_TCP m_Download_TCP;                //Klsse die die Message händelt
    /**
     * Created lazily on the first detect command and kept afterwards, so later detects reuse it.
     */
    private KNXnetIP_UDP m_Download_UDP;

    /**
     * Created once by start_Broadcast; its receiver address is also the destination of every 395
     * reply.
     */
    private KNXnetIP_Broadcast m_Download_Broadcast;
    /**
     * Command strings matched against, or sent as, the Command field of the JSON telegrams.
     */
    private final String COMMAND_TO____TOOL_detectresponse = "detectresponse";
    private final String COMMAND_TO___TOOL_download_finish = "download_finish";
    private final String COMMAND_FROM_TOOL_UploadFile = "UploadFile";
    private final String COMMAND_FROM_TOOL_UploadFileResponse = "UploadFileResponse";
    private final String COMMAND_FROM_TOOL_acknowledge = "acknowledge";

    private final String COMMAND_FROM_TOOL_detect = "detect";
    private final String COMMAND_FROM_TOOL_DownloadFile = "DownloadFile";
    private final String COMMAND_FROM_TOOL_DownloadFileResponse = "DownloadFileResponse";
    private final String COMMAND_FROM_TOOL_Start_Scene = "StartScene";
    private final String COMMAND_FROM_TOOL_Start_Scene_response = "StartSceneResponse";

    /**
     * Reset to 0 on detect and acknowledge; no code in this class increments it.
     */
    private int m_Anzahl_Bestaetigung;      //Anzahl wie oft ein Packet nicht Bestätigt wurde
    /**
     * File kinds; KIND_OF_FILE_SCENE is also passed as arg2 of a 395 message, where 1 means
     * "expect an acknowledge".
     */
    private final int KIND_OF_FILE_UI = 0;
    private final int KIND_OF_FILE_SCENE = 1;
    ReceiveThread_TCP m_ReceiveThread_TCP;
    FileTxThread m_fileTxThread;

    /**
     * Null until run has prepared the Looper and created it, and null again once the loop has
     * ended or beenden has run.
     */
    private Handler m_Handler = null;       //Nachrichten die aus der Klasse kommen
    /**
     * TCP port from the parameters; -1 until message 379 has arrived. It is both the port the
     * device listens on and the port it connects to.
     */
    private int m_Port_TCP;

    /**
     * Returns null before run has created the handler, so a caller has to wait for the thread to
     * come up before posting messages.
     */
    public Handler get_Handler() {

        return m_Handler;
    }

    /**
     * Only stores references; no sockets or threads are started until run is executing and message
     * 379 arrives.
     */
    public Download(Context context, Handler headlers) {
         m_Headler_core = headlers;

        m_Download_UDP = null;
        m_ReceiveThread_TCP = null;
        m_fileTxThread = null;
        m_Port_TCP = -1;          //MIt -1 ist noch nich gesetzt
        m_context = context;
    }

    /**
     * Prepares a Looper, installs the message handler, and blocks in Looper.loop until beenden
     * quits it.
     */
    public void run() {

        Logger.info("Download: Thread start Download");
        // NORM_PRIORITY + 3 is 8 on the 1-10 scale.
        this.setPriority(Thread.NORM_PRIORITY + 3);  //Priorität erhöhen  (es sind vorgaben bedingt 1-10 wobei 10 die höchste ist. Default ist NORM_PRIORITY  = 5)
        Looper.prepare();
        // Each what code below is an event or task; unknown codes are logged, and any exception in
        // a branch is caught at the end so the loop keeps running.
        m_Handler = new Handler() {                    //dieser Handler wird benötigt um Nachrichten zubeckommen.
            public void handleMessage(Message msg) {

                InetAddress emfaenger_IP_Adresse = null;
                int emfaenger_Port = -1;
                byte broadcastMulticastTelegramm[] = null;
                int paket_Laenge = -1;
                byte messageArray[] = null;
                Command_From_Tool command_from_tool;
                String Error ="";

                try {

                    // 379 must come first: it supplies m_Port_TCP, which every reply and TCP
                    // thread uses, and starts the broadcast receiver.
                    if (msg.what == 379) {                  //Parameter
                        m_parameter_Download = (Parameter_Download) msg.obj;
                        m_Port_TCP = m_parameter_Download.m_Download_Protnummer_TCP;        //damit man unten vergleichen kann ob der Port gesetzt ist
                        start_Broadcast();

                    } else if (msg.what == 380 || msg.what == 471) {        //Multicast oder Broadcast
                        // 380 comes from the multicast receiver as a raw byte array plus its
                        // length in arg1; 471 comes from the broadcast receiver as a
                        // Broadcast_Telegramm holding sender, port, bytes and length.
                        if (msg.what == 380) {
                            emfaenger_IP_Adresse = m_Download_Multicast.get_Empfaenger_IP_Adresse();
                            emfaenger_Port = m_Download_Multicast.get_Empfaenger_Port();
                            broadcastMulticastTelegramm = (byte[]) msg.obj;
                            paket_Laenge = msg.arg1;
                            Logger.info("Download: Multicast Telegramm empfangen");
                        } else {

                            KNXnetIP_Broadcast.Broadcast_Telegramm broadcast_telegramm = (KNXnetIP_Broadcast.Broadcast_Telegramm) msg.obj;
                            emfaenger_IP_Adresse = broadcast_telegramm.getInetAddress();
                            emfaenger_Port = broadcast_telegramm.getPort();
                            broadcastMulticastTelegramm = broadcast_telegramm.getTelegramm();
                            paket_Laenge = broadcast_telegramm.getLength();
                            Logger.info("Download: Broadcast Telegramm empfangen  ip_Adresse:" + emfaenger_IP_Adresse.getHostAddress() + "    Port:" + emfaenger_Port);
                        }
                        // A pending 397 message acts as a 900 ms lock. While it sits in the queue,
                        // further telegrams are dropped, so the same command repeated by several
                        // senders or paths is handled once.
                        if (m_Handler.hasMessages(397)) {  //falls innerhalb von 900 ms ein Broadcast empfangen wurde dieser nicht bearbeiten
                            Logger.info("Download: Broadcast Telegramm empfangen und unterdrückt");

                        } else {
                            try {
                                if (broadcastMulticastTelegramm != null) {
                                    if (emfaenger_IP_Adresse != null) {

                                        // The receive buffer may be longer than the datagram;
                                        // copying to paket_Laenge drops the unused tail before
                                        // decoding.
                                        messageArray = Arrays.copyOf(broadcastMulticastTelegramm, paket_Laenge);  //korrigierte Array erzeugen
                                        String jsonMyObject;  //dieses Element wird benötigt um aus Dem String eine JSON element zumachen
                                        // ISO-8859-1 maps each byte to exactly one char, so no
                                        // byte is lost before the JSON is parsed.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            jsonMyObject = new String(messageArray, StandardCharsets.ISO_8859_1);
                                        } else {
                                            jsonMyObject = new String(messageArray);
                                        }
                                        Logger.info("Download: Telegramm empfangen jsonMyObject: " + jsonMyObject);
                                        // Arms the lock tested above; it expires after 900 ms when
                                        // 397 is handled as a no-op.
                                        m_Handler.sendEmptyMessageDelayed(397, 900);// Sperre startet um nur einmal auf Brodcast von mehreren zu reagieren

                                        Gson gson = new Gson();
                                        // A telegram whose Command is null makes the switch below
                                        // throw a NullPointerException, which the catch further
                                        // down logs together with the raw telegram.
                                        command_from_tool = gson.fromJson(jsonMyObject, Command_From_Tool.class);

                                        // Data may be null, for example when the JSON carries
                                        // "Data": null, so the re-encoding is skipped then.
                                        if(command_from_tool.Data != null) {
                                            // With UTF-8 as the platform default, as on Android,
                                            // this round trip turns the ISO-8859-1 characters back
                                            // into the original bytes and decodes those as UTF-8.
                                            // For example, "ä" sent as bytes C3 A4 arrives as "Ã¤"
                                            // and leaves as "ä".
                                            byte[] bytes = command_from_tool.Data.getBytes();
                                            String s = new String(bytes, "UTF-8");
                                            bytes = s.getBytes("ISO-8859-1");
                                            String s1 = new String(bytes);
                                            command_from_tool.Data = s1;
                                        }
                                        switch (command_from_tool.getCommand()) {
                                            case COMMAND_FROM_TOOL_UploadFile: {                           //wird verwendet um eine Datei an das Tool zu senden
                                                Logger.info("Download: COMMAND_FROM_TOOL_Upload:     FileTelegramm empfangen data:" + command_from_tool.getData() + "   IP-Adresse:" + emfaenger_IP_Adresse);
                                                // The send thread is only built here; it is started
                                                // by message 477 so the UploadFileResponse datagram
                                                // goes out first.
                                                m_fileTxThread = new FileTxThread(emfaenger_IP_Adresse.getHostAddress(), m_Port_TCP, command_from_tool.getData());
                                                // arg2 is 0, so no missing-acknowledge warning is
                                                // armed for this reply.
                                                m_Handler.sendMessage(Message.obtain(null, 395, emfaenger_Port, 0, COMMAND_FROM_TOOL_UploadFileResponse));  //daten senden
                                                // 100 ms after the response, 477 starts
                                                // m_fileTxThread, which connects to the tool's
                                                // address on m_Port_TCP.
                                                m_Handler.sendEmptyMessageDelayed(477, 100);              //TCP Daten senden
                                                break;
                                            }
                                            case COMMAND_FROM_TOOL_acknowledge: {
                                                Logger.info("Download: COMMAND_FROM_TOOL_acknowledge:  Bestätigung erhalten: " + command_from_tool.getData());
                                                // Cancels the pending 396 warning armed by a 395
                                                // reply whose arg2 was 1.
                                                m_Handler.removeMessages(396);
                                                m_Anzahl_Bestaetigung = 0;
                                                break;
                                            }
                                            case COMMAND_FROM_TOOL_detect: {             //antworten damit das tool weiss das es ein Gerät gibt
                                                // Toast can be shown from this thread because it
                                                // runs a Looper.
                                                Toast.makeText(m_context, m_context.getResources().getString(R.string.Meldung_Toast_Broadcast_empfangen), Toast.LENGTH_LONG).show();
                                                if (command_from_tool.getData() != null)
                                                    Logger.info("Download: COMMAND_FROM_TOOL_detect:  data: " + command_from_tool.getData());
                                                else
                                                    Logger.info("Download: COMMAND_FROM_TOOL_detect:  ");

                                                // The reply is staggered by the last character of
                                                // the local IP address so that several devices do
                                                // not answer at the same moment.
                                                String localIpAddress = Allgemeine_Routienen.getLocalIpAddress(m_context);  //die Zeit wird auf Grund der ip Adresse von 200ms-1100ms verzögert
                                                int finalEmfaenger_Port = emfaenger_Port;
                                                // Delay = last digit × 100 + 200 ms; an address
                                                // ending in 7 gives 7 × 100 + 200 = 900 ms, so the
                                                // range is 200 to 1100 ms. A non-digit last
                                                // character makes parseInt throw, and the catch
                                                // below logs it.
                                                m_Handler.sendMessageDelayed(Message.obtain(null, 395, finalEmfaenger_Port, 0, COMMAND_TO____TOOL_detectresponse), ((Integer.parseInt(localIpAddress.substring(localIpAddress.length() - 1))) * 100) + 200);
                                                if (m_Download_UDP == null) {
                                                    // The UDP receiver posts what code 389 back to this
                                                    // handler and is bound to the tool's address and
                                                    // m_Port_TCP.
                                                    m_Download_UDP = new KNXnetIP_UDP(get_Handler(), 389, emfaenger_IP_Adresse.getHostAddress(), -1, m_Port_TCP);
                                                    m_Download_UDP.start();
                                                }
                                                m_Anzahl_Bestaetigung = 0;  //dies wird benötigt um weitere Warnungen zusenden
                                                break;
                                            }
                                            case COMMAND_FROM_TOOL_DownloadFile: {           //Wird vom tool aufgerufen um eine Datei auf dem Tablet zuladen
                                                Logger.info("Download: COMMAND_FROM_TOOL_DownloadFile:  data: " + command_from_tool.getData());
                                                // The tool pushes a file: this device opens a TCP
                                                // server on m_Port_TCP and the tool connects to it.
                                                // Progress goes straight to the core handler.
                                                m_ReceiveThread_TCP = new ReceiveThread_TCP(emfaenger_IP_Adresse.getHostAddress(), m_Port_TCP, m_Headler_core);  //Starte ein Threat um ein TCP Packet empfangen zukönnen
                                                // Data ending in "_Scene.xml" is stored as
                                                // sytaVik_Scene.xml with KIND_OF_FILE_SCENE; any
                                                // other name becomes sytaVik_UI.xml with
                                                // KIND_OF_FILE_UI.
                                                m_ReceiveThread_TCP.setFileName(command_from_tool.Data.endsWith("_Scene.xml") ? "sytaVik_Scene.xml" : "sytaVik_UI.xml",
                                                        command_from_tool.Data.endsWith("_Scene.xml") ? KIND_OF_FILE_SCENE : KIND_OF_FILE_UI);           //hier das Füle übergeben das empfangen werden soll
                                                m_ReceiveThread_TCP.start();
                                                int finalEmfaenger_Port1 = emfaenger_Port;
                                                // The 200 ms delay gives the new thread time to open
                                                // its server socket before the tool is told to
                                                // connect.
                                                m_Handler.sendMessageDelayed(Message.obtain(null, 395, finalEmfaenger_Port1, 0, COMMAND_FROM_TOOL_DownloadFileResponse), 200);
                                                break;
                                            }
                                            case COMMAND_FROM_TOOL_Start_Scene: {             //Szene starten
                                                // Scene data is forwarded unchanged to the core as
                                                // 478.
                                                m_Headler_core.sendMessage(Message.obtain(null, 478, command_from_tool.getData()));                    //weiter leite an Hauptprogramm
                                                // arg2 = KIND_OF_FILE_SCENE = 1 makes the 395 branch
                                                // arm a 396 warning that fires unless an acknowledge
                                                // arrives within 1000 ms.
                                                m_Handler.sendMessage(Message.obtain(null, 395, emfaenger_Port, KIND_OF_FILE_SCENE, COMMAND_FROM_TOOL_Start_Scene_response));
                                                break;
                                            }
                                            default: {
                                                Error = "Download : Fehler bei empfang Multicast falscher Befehl bekommen" + Allgemeine_Konstanten.Fehler.f542 + "   Befehl: "+ command_from_tool.getCommand();
                                                Logger.error(Error);
                                                break;
                                            }
                                        }
                                    } else {
                                        Error = "Download : Fehler bei empfang Multicast/Broadcast" + Allgemeine_Konstanten.Fehler.f839 + "   emfaenger_IP_Adresse==null";
                                        Logger.error(Error);
                                    }
                                } else {
                                    Error = "Download : Fehler bei empfang Multicast/Broadcast" + Allgemeine_Konstanten.Fehler.f837 + "   broadcastMulticastTelegramm == Null";
                                    Logger.error(Error);
                                }
                            } catch (Exception e) {
                                Error = "Download : Fehler bei empfang Multicast/Broadcast" + Allgemeine_Konstanten.Fehler.f537 + "   e:" + e.toString() + "   Message:" + e.getMessage();
                                Logger.error(Error);
                                if (broadcastMulticastTelegramm != null && broadcastMulticastTelegramm.length > 0) {
                                    String telegramm = new String(broadcastMulticastTelegramm, StandardCharsets.ISO_8859_1);
                                    Logger.error("Download : Erweiterung zum Fehler" + Allgemeine_Konstanten.Fehler.f537 + "   Telegramm: " + telegramm);
                                }
                            }
                        }

                    } else if (msg.what == 395) {             //wenn ein UDP Packet versendet werden soll
                        // The datagram is addressed to m_Download_Broadcast's receiver address and
                        // the parameter port m_Download_Protnummer_Multicast, not to arg1, which
                        // appears only in the error log.
                        int empfaenger_port = msg.arg1;

                        // Gson writes this as {"Command": obj, "Data": {"Name": tablet name,
                        // "Port": m_Port_TCP}}; obj must be the command String.
                        Command_to_Tool_ReceiveDevice command_to_tool = new Command_to_Tool_ReceiveDevice((String) msg.obj, Allgemeine_Routienen.get_Name_Tablet(m_context), Allgemeine_Routienen.getLocalIpAddress(m_context), m_Port_TCP);
                        Gson gson = new Gson();
                        String json = gson.toJson(command_to_tool);
                        try {
                            byte[] message = json.getBytes(Charset.forName("UTF-8"));
                            // The warning carries the same command string, so a 396 log shows
                            // which reply went unacknowledged.
                            if (msg.arg2 == 1) {    //wenn true dann eine Warnung senden wenn keine Quittung empfangen wurde
                                m_Handler.sendMessageDelayed(Message.obtain(null, 396, msg.obj), 1000);
                            }

                            // A new socket per datagram, closed in finally even when send throws.
                            DatagramSocket clientSocket = new DatagramSocket();
                            try {
                                Logger.info("Download : UDP Telegramm senden nach IP Adresse:" + m_Download_Broadcast.get_Empfaenger_IP_Adresse() + "     Prot:" + m_parameter_Download.m_Download_Protnummer_Multicast + "  data:" + message);
                                DatagramPacket packet = new DatagramPacket(message, message.length, m_Download_Broadcast.get_Empfaenger_IP_Adresse(), m_parameter_Download.m_Download_Protnummer_Multicast);
                                clientSocket.send(packet);
                            } finally {
                                clientSocket.close();
                            }
                        } catch (Exception e) {
                            Error = "Download : Fehler bei versenden des UDP telegramm" + Allgemeine_Konstanten.Fehler.f545 + "   nach IP Adresse Multicast:" + m_Download_Broadcast.get_Empfaenger_IP_Adresse() + "   nach IP Adresse Broadcast:" + m_Download_Broadcast.get_Empfaenger_IP_Adresse() + "     Prot:" + empfaenger_port;
                            Logger.error(Error);
                        }

                    } else if (msg.what == 389) {             //UDP Telegramm empfangen

                        Logger.info("Download: UDP Telegramm empfangen");
                        // 389 messages from KNXnetIP_UDP carry the whole DatagramPacket, so the
                        // sender address is available for the upload reply.
                        DatagramPacket packet = (DatagramPacket) msg.obj;

                        // Only getLength bytes are valid; the packet's backing array may be
                        // larger.
                        byte[] message = new byte[packet.getLength()];
                        System.arraycopy(packet.getData(), 0, message, 0, packet.getLength());

                        String jsonMyObject;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Unlike the broadcast path, this path decodes as UTF-8 directly, so
                            // Data needs no re-encoding.
                            jsonMyObject = new String(message, StandardCharsets.UTF_8);        //Daten in UTF8 die Daten ins JSON element einfügen
                        } else {
                            jsonMyObject = new String(message);
                        }

                        Gson gson = new Gson();
                        command_from_tool = gson.fromJson(jsonMyObject, Command_From_Tool.class);

                        // Only UploadFile and acknowledge are handled here; other commands fall
                        // through without a log entry.
                        switch (command_from_tool.getCommand()) {
                            case COMMAND_FROM_TOOL_UploadFile: {
                                Logger.info("Download: Multicast Telegramm empfangen data:" + command_from_tool.getData());
                                // Here the thread starts at once, with no response datagram sent
                                // first.
                                m_fileTxThread = new FileTxThread(packet.getAddress().getHostAddress(), m_Port_TCP, command_from_tool.getData());
                                m_fileTxThread.start();
                                break;
                            }
                            case COMMAND_FROM_TOOL_acknowledge: {
                                Logger.info("Download: Bestätigung erhalten: " + command_from_tool.getData());
                                m_Handler.removeMessages(396);
                                m_Anzahl_Bestaetigung = 0;
                                break;

                            }
                        }
                    } else if (msg.what == 396) {           //wird ausgeführt wenn Bestätigung nicht empfangen wurde
                        // Only logs; nothing is resent and m_Anzahl_Bestaetigung is not changed.
                        if (msg.obj instanceof String) {
                            Error = "Download : Fehler keine Bestätigung von Tool erhalten " + Allgemeine_Konstanten.Fehler.f564 + "   command: " + (String) msg.obj;
                            Logger.error(Error);

                        } else {
                            Error = "Download : Fehler keine Bestätigung von Tool erhalten " + Allgemeine_Konstanten.Fehler.f931;
                            Logger.error(Error);
                        }
                    }
                    else if (msg.what == 439) {           //sende Broadcast in gewissen Intervallen
                        // Each 439 re-arms itself: every 3600000 ms (one hour) once parameters
                        // exist, or every 2000 ms until 379 has arrived. start_Broadcast does
                        // nothing further once the receiver exists.
                        if (m_parameter_Download != null) {
                            start_Broadcast();

                            m_Handler.sendEmptyMessageDelayed(msg.what, 3600000);          //starte den Broadcast wieder nach ein stunde
                        } else {
                            m_Handler.sendEmptyMessageDelayed(msg.what, 2000);          //sende nachricht später noch einmal bis die Parameter angekommen sind
                        }
                    }
                    else if (msg.what == 397) {           //Broadcast Sperre entfernen

                    } else if (msg.what == 518) {           //wird ignoriert

                    } else if (msg.what == 477) {           //File über TCP senden
                        // Requires m_fileTxThread to have been built by the UploadFile command
                        // just before; the thread is started here.
                        Logger.info("Download: TCP-Danten senden");
                        m_fileTxThread.start();

                    } else {
                        // Codes not listed above, such as a 380 from an unknown source, end up
                        // here and are only logged.
                        Error = "Download : Error " + Allgemeine_Konstanten.Fehler.f535 + " Falsches what Kennung bei Melodung empfangen What = " + msg.what;
                        Logger.error(Error);
                    }
                } catch (
                        Exception e) {
                    // Catches everything from the branches so one bad message cannot stop the
                    // Looper.
                    Error = "Download : Haupt Switch -------------------------------------------" + Allgemeine_Konstanten.Fehler.f534 + "  what:" + msg.what + "  arg1:" + msg.arg1 + "  arg2:" + msg.arg2 + "   Exception   " + e.toString();
                    Logger.error(Error);
                }
            }
        };
        // Blocks until beenden quits the Looper; the code after it then runs on this thread.
        Looper.loop();
        Logger.info("Download : ist beendet");
        m_Handler = null;
    }

    /**
     * Stops every helper that exists, then clears pending messages, including delayed 396, 397,
     * 439 and 477, and quits the Looper so run returns. Call it once, while m_Handler is non-null,
     * because it is set to null at the end.
     */
    public void beenden() {
        Logger.info("Download : soll benendet werden");
        if (m_Download_TCP != null)
            m_Download_TCP.beenden();               //beenden des TCP Threads

        if (m_Download_Multicast != null)
            m_Download_Multicast.beenden();

        if (m_Download_Broadcast != null)
            m_Download_Broadcast.beenden();

        if (m_Download_UDP != null)
            m_Download_UDP.beenden();

        if (m_fileTxThread != null)
            m_fileTxThread.beenden();

        if (m_ReceiveThread_TCP != null)
            m_ReceiveThread_TCP.beenden();

        m_Handler.removeCallbacksAndMessages(null);
        m_Handler.getLooper().quit();
        m_Handler = null;
    }

    /**
     * Replaces any running multicast receiver with a new one that posts 380 messages using the
     * configured multicast address and port.
     */
    private void start_Multicast() {
        if (m_parameter_Download != null) {
            if (m_Download_Multicast != null) {
                m_Download_Multicast.beenden();
            }
            m_Download_Multicast = new KNXnetIP_Multicast(m_context, get_Handler(), 380, 0, -1, m_parameter_Download.m_Download_Multicast_Addresse, m_parameter_Download.m_Download_Protnummer_Multicast);
            if (m_Download_Multicast != null) {
                m_Download_Multicast.start();
            }
        } else {
            Logger.error("Download :  m_parameter_Download == null " + Allgemeine_Konstanten.Fehler.f677);
        }
    }

    /**
     * Creates the broadcast receiver once; later calls, such as the hourly 439, find it non-null
     * and leave it running. It posts 471 messages and listens on m_Download_Protnummer_Multicast.
     */
    private void start_Broadcast() {
        if (m_parameter_Download != null) {
            if (m_Download_Broadcast == null ) {
                m_Download_Broadcast = new KNXnetIP_Broadcast(m_context, get_Handler(), 471, 0, -1, m_parameter_Download.m_Download_Protnummer_Multicast);
                if (m_Download_Broadcast != null) {
                    m_Download_Broadcast.start();
                }
            }


        } else {
            Logger.error("Download :  m_parameter_Download == null " + Allgemeine_Konstanten.Fehler.f802);
        }
    }


    /**
     * Receives one file pushed by the tool over TCP, keeps a backup of the previous file, and
     * reports the result to the core handler.
     */
    private class ReceiveThread_TCP extends Thread {

        private String m_File_name;
        private int m_KindOfFile;

        private String dstAddress;
        private int dstPort;
        private Handler handler_Core;
        /**
         * Fields, because beenden closes the server socket from another thread and the catch
         * checks whether a connection was ever accepted.
         */
        private Socket m_socket = null;
        private ServerSocket m_serverSocket;

        ReceiveThread_TCP(String address, int port, Handler hanlder_core) {
            dstAddress = address;
            dstPort = port;
            handler_Core = hanlder_core;
        }

        /**
         * Must be called before start; m_File_name must contain a dot because it is split into
         * base and extension.
         */
        public void setFileName(String File_name, int kind_of_file) {
            m_File_name = File_name;
            m_KindOfFile = kind_of_file;
        }

        public void run() {

            BufferedOutputStream bos = null;
            try {
                // Listens on dstPort on all interfaces; dstAddress is not used for binding.
                m_serverSocket = new ServerSocket(dstPort);
                // After the first file, beenden closes the server socket, so the next accept
                // throws and the loop ends through the IOException catch. Each thread therefore
                // takes at most one file.
                while (true) {
                    Logger.info("Download: I'm waiting here: "
                            + m_serverSocket.getLocalPort() + "    haenderl Core:" + handler_Core);

                    // Blocks until the tool connects or the server socket is closed.
                    m_socket = m_serverSocket.accept();

                    // The data goes to temp.xml first, so a broken transfer does not overwrite the
                    // live file.
                    File sd = Environment.getExternalStoragePublicDirectory("_sytaVik/");
                    File temporaer_Datei = new File(sd, File.separator + "temp.xml");

                    byte[] aRecieveByteArray = new byte[1024];
                    InputStream is = m_socket.getInputStream();
                    FileOutputStream fos = new FileOutputStream(temporaer_Datei);
                    bos = new BufferedOutputStream(fos);

                    // 388 tells the core that a file transfer has begun.
                    handler_Core.sendEmptyMessage(388);              //sende Nachricht das ein File empfangen werden kann

                    int anzeahlBytes;
                    do {
                        // read returns -1 when the tool closes its sending side; that ends the
                        // file.
                        anzeahlBytes = is.read(aRecieveByteArray, 0, 1024);
                        if (anzeahlBytes > 0) {
                            bos.write(aRecieveByteArray, 0, anzeahlBytes);
                        } else {
                            break;
                        }
                    } while (true);

                        //kopieren der Datei in die richtige Datei
                    String m_backup_File_name = "";
                    try{
                        // An empty or null name skips the swap, and the data stays in temp.xml.
                        if(m_File_name != null && !m_File_name.equals("")) {
                            String[] split = m_File_name.split("\\.");
                            // "sytaVik_UI.xml" splits into "sytaVik_UI" and "xml", giving
                            // "sytaVik_UI_backup.xml". The two names set in this class each
                            // contain one dot.
                            m_backup_File_name = split[0] + "_backup." + split[1];
                            File src = new File(Environment.getExternalStorageDirectory() + File.separator + "_sytaVik/" + File.separator + m_File_name);
                            File des = new File(Environment.getExternalStorageDirectory() + File.separator + "_sytaVik/" + File.separator + m_backup_File_name);

                            // The backup is made only when a previous file exists; on first
                            // download only the rename happens.
                            if (src.exists()) {
                                Allgemeine_Routienen.copy_file(src, des);
                            }

                            // Moves temp.xml onto the live name; the boolean result is not
                            // checked.
                            temporaer_Datei.renameTo(src);
                        }
                    }catch (IOException e) {
                            Logger.error("ReceiveThread_TCP:  Fehler :" + Allgemeine_Konstanten.Fehler.f546 + " beim kopiereen src:" + m_File_name + "   des:" + m_backup_File_name + "   e:" + e.toString());
                        }

                    // Serialized as {"Command":"download_finish"} and written back on the same
                    // connection, so the tool learns the file was stored.
                    Command_to_Tool_Download_finish command_to_tool = new Command_to_Tool_Download_finish();
                    Gson gson = new Gson();
                    String json = gson.toJson(command_to_tool);
                    try {
                        DataOutputStream out = new DataOutputStream(m_socket.getOutputStream());
                        byte[] aSendByteArray = json.getBytes("UTF-8");
                        out.write(aSendByteArray);
                    } catch (Exception e) {
                        Logger.error("Download : Fehler bei versenden des TCP telegramms Download Finish" + Allgemeine_Konstanten.Fehler.f545 + "   nch IP Adresse:" + m_Download_Broadcast.get_Empfaenger_IP_Adresse() + "     Prot:" + m_Download_Broadcast.get_Empfaenger_Port());
                    }

                    // The file is closed before the core is notified, so its contents are complete
                    // on disk when the core reads them.
                    bos.close();
                    m_socket.close();

                    if (m_KindOfFile == KIND_OF_FILE_UI) {
                        Logger.info("ReceiveThread_TCP: File wurde empfangen und gespeichert Filename:" + m_File_name + "  Kind of File UI");
                        // For UI files the core gets 387 with arg1 = KIND_OF_FILE_UI after 200 ms;
                        // for scenes it gets 476 at once.
                        handler_Core.sendMessageDelayed(Message.obtain(null, 387,KIND_OF_FILE_UI,0 ),200);

                    } else if (m_KindOfFile == KIND_OF_FILE_SCENE) {
                        Logger.info("ReceiveThread_TCP: File wurde empfangen und gespeichert Filename:" + m_File_name + "  Kind of File Szene");
                        handler_Core.sendEmptyMessage(476);

                    } else {
                        String Error = "Download : Fehler Untebekannt Art von File" + Allgemeine_Konstanten.Fehler.f819 + "   Kind of File:" + m_KindOfFile;
                        Logger.error(Error);
                    }
                    // Closes the server socket and interrupts this thread, which ends the loop at
                    // the next accept.
                    beenden();
                }
            } catch (IOException e) {  //hier als erstes abfragen da IOEx eine abgeleitete Exp. von Ex ist
                // When a connection was accepted, an exception whose text contains "close", as
                // after beenden closed the server socket, is only logged. Any other error sends
                // 474 so the UI or scene side knows no file is coming. With no connection yet, the
                // error is only logged.
                if (m_socket != null) {
                    if (!e.toString().contains("close")) {
                        handler_Core.sendEmptyMessage(474);              //sende Nachricht damit UI oder Scene weiß das kein File gesendet wird
                        String Error = "ReceiveThread_TCP : Fehler " + Allgemeine_Konstanten.Fehler.f552 + "  Fehler beim Empfang e:" + e.toString();
                        Logger.error(Error);
                    } else {
                        Logger.info("ReceiveThread_TCP : Socket close");                     //nur um zuschauen ob noch ein Fehler beim beenden ausgelöst wird.
                    }
                } else {
                    Logger.info("ReceiveThread_TCP: socket geschlossen");
                }

            } catch (Exception e) {
                String Error = "ReceiveThread_TCP : Fehler " + Allgemeine_Konstanten.Fehler.f824 + "  Fehler beim Empfang e:" + e.toString();
                Logger.info(Error);
            } finally {
                // Closes whatever the try left open; on the normal path these were already closed
                // once.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        Logger.error("ReceiveThread_TCP : Fehler " + Allgemeine_Konstanten.Fehler.f550 + "  Datei konnte nicht geschlossen werden  e:" + e.toString());
                    }
                }
                if (m_socket != null) {
                    try {
                        m_socket.close();
                    } catch (IOException e) {
                        Logger.error("ReceiveThread_TCP : Fehler " + Allgemeine_Konstanten.Fehler.f550 + "  Socket konnte nicht geschlossen werden  e:" + e.toString());
                    }
                }
            }
        }

        /**
         * interrupt alone does not wake a blocked accept; closing the server socket makes accept
         * throw and ends the thread.
         */
        public void beenden() {
            Logger.info("ReceiveThread_TCP : soll beendet werden");
            interrupt();                        //schließen des Treats da er noch im Lesen stehen kann
            if (m_serverSocket != null) {
                try {
                    m_serverSocket.close();
                } catch (Exception e) {
                    Logger.error("Download : Fehler " + Allgemeine_Konstanten.Fehler.f551 + "  Socket konnte nicht geschlossen werden  e:" + e.toString());
                }
            }
        }
    }

    /**
     * Connects to the tool and sends one file from the _sytaVik folder, named by the tool's
     * request.
     */
    public class FileTxThread extends Thread {
        Socket m_socket = null;
        private int m_Port;
        private String m_Filename;
        private String m_IP_Adresse;

        /**
         * Only stores the arguments; the connection is made in run.
         */
        FileTxThread(String IP_Adresse, int iport, String filename) {
            m_Port = iport;
            m_Filename = filename;
            m_IP_Adresse = IP_Adresse;
        }

        public void run() {
            try {
                m_socket = new Socket(m_IP_Adresse, m_Port);
                // Sets a 2000 ms read timeout; the thread only writes, so reads never use it.
                m_socket.setSoTimeout(2000);

                // The requested name is resolved under _sytaVik and checked before any byte is
                // read.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "_sytaVik/" + File.separator + m_Filename);
                File ordner = new File(Environment.getExternalStorageDirectory() + File.separator + "_sytaVik/");
                // A name such as "../other.txt" resolves outside the folder; the request is
                // refused and the socket closed without sending.
                if (!liegtImOrdner(ordner, file)) {
                    Logger.error("ReceiveThread_TCP:  Fehler :" + Allgemeine_Konstanten.Fehler.f553 + " File liegt nicht im Ordner _sytaVik File:" + m_Filename);
                    m_socket.close();
                    return;
                }
                // The whole file is loaded into one array sized by its length, so sizes must fit
                // in an int.
                int size = (int) file.length();
                byte[] buffer = new byte[size];

                BufferedInputStream buf = null;
                try {
                    buf = new BufferedInputStream(new FileInputStream(file));
                    // One read call fills the buffer, and the same size is written below.
                    buf.read(buffer, 0, size);

                    OutputStream outStream = m_socket.getOutputStream();
                    outStream.write(buffer, 0, size);
                    outStream.flush();
                    // Closing the socket marks the end of the file for the tool, since no length
                    // or terminator is sent.
                    m_socket.close();
                    outStream.close();
                    Logger.info("FileTxThread: File:" + m_Filename + " wurde gesendet");
                } catch (FileNotFoundException e) {
                    Logger.error("ReceiveThread_TCP:  Fehler :" + Allgemeine_Konstanten.Fehler.f553 + " File wurde nicht gefunden File:" + Environment.getExternalStorageDirectory() + File.separator + "_sytaVik/" + File.separator + m_Filename + " e:" + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Logger.error("ReceiveThread_TCP:  Fehler :" + Allgemeine_Konstanten.Fehler.f554 + " File wurde nicht richtig geladen File:" + Environment.getExternalStorageDirectory() + File.separator + "_sytaVik/" + File.separator + m_Filename + " e:" + e.toString());
                    e.printStackTrace();
                } finally {
                    if (buf != null) {
                        try {
                            buf.close();
                        } catch (IOException ioe) {
                            Logger.error("ReceiveThread_TCP:  Fehler :" + Allgemeine_Konstanten.Fehler.f555 + " Fehler bei schließen der Datei e:" + ioe.toString());
                        }
                    }
                    // Closes the socket again on every path, including after a failed read.
                    try {
                        m_socket.close();
                    } catch (IOException ioe) {
                        Logger.error("ReceiveThread_TCP:  Fehler :" + Allgemeine_Konstanten.Fehler.f555 + " Fehler bei schließen des Socket e:" + ioe.toString());
                    }
                }
            } catch (Exception e) {
                Logger.error("ReceiveThread_TCP:  Fehler :" + Allgemeine_Konstanten.Fehler.f555 + " bei eröffnen Socket IP_adresse:" + m_IP_Adresse + " e:" + e.toString());
            }
        }

        /**
         * Compares canonical paths, so ".." and symbolic links are resolved first. The separator
         * is appended so a sibling such as "_sytaVik2/x" does not pass the prefix test.
         */
        private boolean liegtImOrdner(File ordner, File file) throws IOException {
            String ordnerPfad = ordner.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(ordnerPfad);
        }

        /**
         * Closing the socket aborts a blocked connect or write; interrupt alone would not.
         */
        public void beenden() {
            Logger.info("ServerSocketThread : soll beendet werden");
            interrupt();                        //schließen des Treats da er noch im Lesen stehen kann
            if (m_socket != null) {
                try {
                    m_socket.close();
                } catch (Exception e) {
                    Logger.error("Download : Fehler " + Allgemeine_Konstanten.Fehler.f549 + "  Socket konnte nicht geschlossen werden  e:" + e.toString());
                }
            }
        }
    }

    /**
     * Gson writes this as {"Command":"download_finish"}.
     */
    class Command_to_Tool_Download_finish {
        private String Command = COMMAND_TO___TOOL_download_finish;
    }

    /**
     * Reply body for 395 messages; Data nests the tablet name and the TCP port.
     */
    class Command_to_Tool_ReceiveDevice {
        private String Command = "";
        private Data Data;

        Command_to_Tool_ReceiveDevice(String command, String name, String IP_Adresse, int port) {
            Data = new Download.Data(name, port);
            Command = command;
        }
    }

    /**
     * Nested object in each reply that tells the tool the device name and the TCP port for
     * transfers.
     */
    class Data {
        private String Name = "";
        private int Port;

        Data(String name, int port) {
            Name = name;
            Port = port;
        }
    }

    /**
     * Target type for Gson when parsing tool telegrams: Command selects the branch, and Data holds
     * a file name, scene data or text.
     */
    class Command_From_Tool {
        private String Command = "";
        private String Data = "";

        public String getCommand() {
            return Command;
        }

        public String getData() {
            return Data;
        }
    }

}
