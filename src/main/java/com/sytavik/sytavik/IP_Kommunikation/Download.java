/*
 * Runs a background message loop that talks to a configuration tool on the local network. It
 * listens for broadcast and multicast JSON commands, answers them with UDP datagrams, receives
 * files through a TCP server socket and sends files back through a TCP client socket. The
 * constructor starts the thread and then binds m_Handler to its looper, so every message posted to
 * get_Handler() is handled in processMessage on this one thread. Message 379 supplies the
 * Parameter_KNX that fixes the TCP port and starts the broadcast listener, and the reply paths
 * read their ports from it. File transfers run on ReceiveThread_TCP and FileTxThread, which report
 * back to the core handler passed to the constructor. beenden() stops every child transport and
 * thread and then quits the looper.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure.KNXnetIP_SecureTransportListener;
import com.sytavik.sytavik.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends HandlerThread so all command handling runs on its own looper. The listener interface
 * lets this object be passed to KNXnetIP_UDP as its first constructor argument.
 */
public class Download extends HandlerThread implements KNXnetIP_SecureTransportListener {

    /**
     * Passed to super as the first thread name, which the constructor then replaces. Otherwise it
     * serves as the prefix of the log lines.
     */
    private static final String TAG = "Downlaod : ";

    /**
     * Bound to this thread's looper by setHandler() right after start(). It is null before that
     * point and again after beenden().
     */
    private Handler m_Handler = null;
    /**
     * Handler of the core that receives the results: scene calls (478), reload requests (387), the
     * key-file message (678) and the messages posted by ReceiveThread_TCP.
     */
    private final Handler m_Headler_core;
    private final Context m_context;

    //Cmmando to Tool
    private final String COMMAND_TO___TOOL_detectresponse = "detectresponse";
    /**
     * Sent only when no receive thread is waiting: ReceiveThread_TCP writes this through
     * Command_to_Tool_Download_finish on the TCP socket once a file is stored.
     */
    private final String COMMAND_TO___TOOL_download_finish = "download_finish";
    /**
     * Outgoing command of message 606, which carries the picture list as ExtraDaten.
     */
    private final String COMMAND_TO___TOOL_getExtraFiles = "GetExtraFiles";

    //command from tool
    private final String COMMAND_FROM_TOOL_UploadFile = "UploadFile";
    /**
     * Although these carry the FROM_TOOL prefix, the Response strings are used as outgoing reply
     * commands in message 395. Every string here is final with a literal value, which makes it a
     * constant variable that the String switch in processMessage can use as a case label.
     */
    private final String COMMAND_FROM_TOOL_UploadFileResponse = "UploadFileResponse";
    private final String COMMAND_FROM_TOOL_acknowledge = "acknowledge";
    private final String COMMAND_FROM_TOOL_detect = "detect";
    private final String COMMAND_FROM_TOOL_DownloadFile = "DownloadFile";
    private final String COMMAND_FROM_TOOL_DownloadKey_File_ETS = "DownloadKey_File_ETS";
    private final String COMMAND_FROM_TOOL_DownloadKey_File_ETS_no_exit = "DownloadKey_File_ETS_not_Exist";
    private final String COMMAND_FROM_TOOL_DownloadFileGA_XML_ETS = "DownloadFileXML_ETS";
    private final String COMMAND_FROM_TOOL_DownloadFileGA_XML_ETS_no_exit = "DownloadFileXML_ETS_not_Exist";
    private final String COMMAND_FROM_TOOL_DownloadFileResponse = "DownloadFileResponse";
    private final String COMMAND_FROM_TOOL_Start_Scene = "StartScene";
    private final String COMMAND_FROM_TOOL_Start_Scene_response = "StartSceneResponse";
    private final String COMMAND_FROM_TOOL_PicturesFinish = "DownloadPicturesFinish";


    //kind of file
    private final int KIND_OF_FILE_UI = 0;
    private final int KIND_OF_FILE_SCENE = 1;
    private final int KIND_OF_FILE_PICTURES = 2;
    private final int KIND_OF_FILE_GroupadressETS = 3;
    private final int KIND_OF_FILE_Key_ETS = 4;

    /**
     * Multicast listener. For message 380 its receiver address is used as the sender of the
     * telegram, and beenden() stops it.
     */
    public KNXnetIP_Multicast m_Download_Multicast;
    public KNXnetIP_TCP m_Download_TCP;
    /**
     * Created once by start_Broadcast. Its receiver address is the destination of every UDP reply
     * sent in message 395.
     */
    private KNXnetIP_Broadcast m_Download_Broadcast;
    /**
     * Created lazily by the first detect command and then reused for the life of this object.
     */
    private KNXnetIP_UDP m_Download_UDP = null;

    /**
     * Set by message 379. It supplies the TCP port and the multicast port used as the reply
     * destination port.
     */
    private Parameter_KNX m_parameterKnx;

    /**
     * The receive thread of the most recent download command. neuer_ReceiveThread_TCP ends the
     * previous one before it replaces it.
     */
    ReceiveThread_TCP m_ReceiveThread_TCP = null;
    /**
     * The upload thread of the most recent UploadFile command. It is started later by message 477,
     * or straight away on the UDP path.
     */
    FileTxThread m_fileTxThread = null;

    /**
     * Shared by all instances, so every Download thread gets its own number in its name.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    /**
     * Static, so it is shared by all instances. A receive thread sets it when it accepts a
     * connection, and only the DownloadPicturesFinish command clears it. getNotDonloadInUse
     * reports it inverted.
     */
    private static boolean downloadInUse = false;
    /**
     * Starts true. It becomes false when a picture download is announced and true again when a
     * receive thread cannot open its file stream. While it is false, DownloadPicturesFinish asks
     * the core to reload.
     */
    private static boolean m_neustart_UI_Bilder_blockieren = true;

    /**
     * Kept so that the key-file and pictures-finish toasts can cancel this toast before they show
     * their own.
     */
    private Toast m_ToastBilderNachladen;
    /**
     * Stays -1 until message 379 arrives. It is the port both for the receive server socket and
     * for outgoing uploads, and it is reported to the tool as Port in every reply.
     */
    private int m_Port_TCP = -1;


    /**
     * The handler given here is the core handler, not this thread's own handler. The core handler
     * only receives results.
     */
    public Download(Context context, Handler handler) {
        super(TAG);
        m_context = context;
        m_Headler_core = handler;

        setPriority(Thread.NORM_PRIORITY);
        // Gives each Download thread a unique name: the second instance ever created is called
        // "Thread_Download 2".
        setName("Thread_Download " + counterThrad.incrementAndGet());
        // start() must come before setHandler(), because HandlerThread.getLooper() returns null
        // for a thread that has not been started.
        start();
        setHandler();
    }

    @Override
    public void onTransportReceiveEcho(int _wArg, byte[] _value) {
        ;
    }

    @Override
    public void onTransportInfo(int _wArg, int _value) {
        ;
    }

    @Override
    public void onTransportReceive(int _wArg, byte[] _value) {
        ;
    }

    @Override
    public void onTransportError(String strError) {
        ;
    }

    /**
     * The callback always returns true, so the Handler's own handleMessage is never reached.
     */
    private void setHandler() {
        m_Handler = new Handler(getLooper(), this::processMessage);
    }

    /**
     * Reply envelope that Gson turns into an object with a Command member and a Data member, where
     * Data holds Name, Port and ExtraDaten. It is built only in message 395.
     */
    public static class Command_to_Tool_ReceiveDevice {
        public Data Data;
        public String Command;

        public Command_to_Tool_ReceiveDevice(String Command, String Name, int port, Object ExtraDaten) {
            Data = new Data(Name, port, ExtraDaten);
            this.Command = Command;
        }
    }

    public static class Data {
        public String Name;
        public int Port;
        public Object ExtraDaten;

        public Data(String Name, int port, Object ExtraDaten) {
            this.Name = Name;
            this.Port = port;
            this.ExtraDaten = ExtraDaten;
        }
    }

    /**
     * msg.obj of message 395. Its DatenObcet becomes the ExtraDaten of the reply, for example the
     * picture list sent by message 606.
     */
    public static class Command_ExtraDaten {
        public String Command;
        public Object DatenObcet;

        public Command_ExtraDaten(String Command, Object Daten) {
            this.Command = Command;
            this.DatenObcet = Daten;
        }
    }

    /**
     * Target of Gson for incoming telegrams. Gson sets the private Data field through reflection.
     * Members missing from the JSON keep their "" defaults, because the implicit no-argument
     * constructor runs first.
     */
    public static class Command_From_Tool {
        public String Command = "";
        private String Data = "";

        public String getCommand() {
            return Command;
        }

        public String getData() {
            return Data;
        }
    }

    /**
     * Inner class so it can read the instance constant. Gson serialises it as
     * {"Command":"download_finish"}.
     */
    public class Command_to_Tool_Download_finish {
        public String Command = COMMAND_TO___TOOL_download_finish;
    }


    /**
     * Every message of this thread passes through here. It always returns true, and any exception
     * that escapes the inner handling is logged with what, arg1 and arg2 and then dropped.
     */
    private boolean processMessage(Message msg) {

        try {

            switch (msg.what) {

                // Must come before the commands that read m_parameterKnx or m_Port_TCP. Until then
                // the receive and upload threads get port -1.
                case 379: {
                    m_parameterKnx = (Parameter_KNX) msg.obj;
                    m_Port_TCP = m_parameterKnx.mParameter_Download.m_Download_Protnummer_TCP;
                    start_Broadcast();
                    break;
                }
                // 471 is the what code that start_Broadcast hands to the broadcast listener, and
                // 380 carries multicast telegrams. Both lead to the same JSON command dispatch.
                case 471:
                case 380: {
                    //Multicast oder Broadcast

                    byte[] broadcastMulticastTelegramm = null;
                    InetAddress emfaenger_IP_Adresse = null;
                    int lenthBroadcastMulticastTelegramm = 0;
                    //Multicast
                    if (msg.what == 380) {
                        emfaenger_IP_Adresse = m_Download_Multicast.get_Empfaenger_IP_Adresse();
                        broadcastMulticastTelegramm = (byte[]) msg.obj;
                        lenthBroadcastMulticastTelegramm = msg.arg1;
                        Application_Main.Logger.info("{}Multicast Telegramm empfangen", TAG);

                        //Broadcast
                    } else {
                        KNXnetIP_Broadcast.Broadcast_Telegramm broadcastTelegrammObject = (KNXnetIP_Broadcast.Broadcast_Telegramm) msg.obj;
                        emfaenger_IP_Adresse = broadcastTelegrammObject.inetAddress();
                        int port = broadcastTelegrammObject.port();
                        broadcastMulticastTelegramm = broadcastTelegrammObject.telegramm();
                        lenthBroadcastMulticastTelegramm = broadcastTelegrammObject.length();
                        Application_Main.Logger.info("{}Broadcast Telegramm empfangen  ip_Adresse:{}    Port:{}", TAG, emfaenger_IP_Adresse.getHostAddress(), port);
                    }

                    try {
                        if (broadcastMulticastTelegramm != null) {
                            if (emfaenger_IP_Adresse != null) {

                                // ISO_8859_1 maps every byte to exactly one char, so only the
                                // first length bytes are decoded and none of them is altered
                                // before Gson parses them.
                                String jsonMyObject = new String(Arrays.copyOf(broadcastMulticastTelegramm, lenthBroadcastMulticastTelegramm), StandardCharsets.ISO_8859_1);
                                Application_Main.Logger.info("{}Telegramm empfangen jsonMyObject: {}", TAG, jsonMyObject);
                                Gson gson = new Gson();
                                Command_From_Tool command_from_tool = gson.fromJson(jsonMyObject, Command_From_Tool.class);
                                // Restores UTF-8 text inside Data. Under the UTF-8 default on
                                // Android the first two conversions give the same string back, and
                                // the ISO_8859_1 step recovers the raw bytes. For example, "ä"
                                // sent as bytes C3 A4 arrives as "Ã¤", becomes C3 A4 again, and is
                                // decoded as "ä".
                                if (command_from_tool.Data != null) {
                                    byte[] byte_String = new String(command_from_tool.Data.getBytes(), StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1);
                                    command_from_tool.Data = new String(byte_String);
                                }

                                // A telegram without a Command gives a null string here. The
                                // switch then throws, and the inner catch below logs it.
                                switch (command_from_tool.getCommand()) {
                                    // Shows a toast and schedules a detectresponse reply. It also
                                    // opens the one-way UDP channel back to the tool.
                                    case COMMAND_FROM_TOOL_detect: {

                                        Toast.makeText(m_context, m_context.getResources().getString(R.string.Meldung_Toast_Broadcast_empfangen), Toast.LENGTH_LONG).show();
                                        if (command_from_tool.getData() != null) {
                                            Application_Main.Logger.info("{}COMMAND_FROM_TOOL_detect:  data: {}", TAG, command_from_tool.getData());
                                        } else {
                                            Application_Main.Logger.info("{}COMMAND_FROM_TOOL_detect:  ", TAG);
                                        }

                                        //Verzögerung abhängig von der letzten Ziffer der eigenen IP-Adresse
                                        String ip_adresse_tablet = Allgemeine_Routienen.getLocalIpAddress();
                                        int time = Integer.parseInt(ip_adresse_tablet.substring(ip_adresse_tablet.length() - 1));

                                        //sende bestätigungstelegramm

                                        Command_ExtraDaten command_extraDaten = new Command_ExtraDaten(COMMAND_TO___TOOL_detectresponse, null);
                                        // arg2 is 0, so this reply starts no acknowledgement
                                        // timeout.
                                        m_Handler.sendMessageDelayed(Message.obtain(null, 395, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast, 0, command_extraDaten), time * 100L + 200L);

                                        //zusätzlich einseitigen UDP socket erzeugen
                                        if (m_Download_UDP == null) {
                                            // Aimed at the tool's address on the TCP port number.
                                            // It is created only once, even when detect repeats.
                                            m_Download_UDP = new KNXnetIP_UDP(this,  emfaenger_IP_Adresse.getHostAddress(), m_Port_TCP, -1);
                                            m_Download_UDP.start();
                                        }
                                        // Leaves processMessage at once. The outcome is the same
                                        // as a break, because nothing follows the switch.
                                        return true;
                                    }

//DownloadFile
                                    case COMMAND_FROM_TOOL_DownloadFile: {

                                        Application_Main.Logger.info("{}COMMAND_FROM_TOOL_DownloadFile:  data: {}", TAG, command_from_tool.getData());
                                        // Any earlier receive thread is ended here, so that only
                                        // one thread binds the TCP port. The new thread gets its
                                        // file name before it is started.
                                        m_ReceiveThread_TCP = neuer_ReceiveThread_TCP(emfaenger_IP_Adresse);

                                        // Delay of the ready reply in milliseconds: 200 for UI and
                                        // scene files, 1000 for pictures.
                                        int timeResponse = 200;

                                        //wenn Bild
                                        if (command_from_tool.Data.toLowerCase().endsWith(".jpg")
                                                || command_from_tool.Data.toLowerCase().endsWith(".png")) {

                                            // The file is stored under its name without a path.
                                            String bildfilename = Files_sytaVik.Metoden.getFilenameOhnePfad(command_from_tool.Data);
                                            m_ReceiveThread_TCP.setFileName(bildfilename, KIND_OF_FILE_PICTURES);

                                            //Toast muss Bilder neugeladen werden
                                            if (!m_Handler.hasMessages(654)) {
                                                m_ToastBilderNachladen = (Toast.makeText(m_context, m_context.getResources().getString(R.string.Meldung_Toast_Bilder_muessen_nachgeladen_werden), Toast.LENGTH_LONG));
                                                m_ToastBilderNachladen.show();
                                                m_Handler.sendEmptyMessageDelayed(654, 4000);
                                            }
                                            // Marks that pictures are coming, so the later
                                            // DownloadPicturesFinish asks the core to reload the
                                            // UI.
                                            m_neustart_UI_Bilder_blockieren = false;
                                            timeResponse = 1000;

                                        }

                                        //wenn Scenen File oder UI file
                                        else {
                                            String filename;
                                            int file_kind;
                                            //Szenendatei
                                            if (command_from_tool.Data.endsWith("_Scene.xml")) {
                                                filename = "sytavik_scene.xml";
                                                file_kind = Download.this.KIND_OF_FILE_SCENE;
                                            }
                                            //UI file
                                            else {
                                                filename = "sytaVik_UI.xml";
                                                file_kind = Download.this.KIND_OF_FILE_UI;
                                            }

                                            m_ReceiveThread_TCP.setFileName(filename, file_kind);

                                        }

                                        // The ready reply below is delayed by timeResponse, which
                                        // gives the thread started here that much time to bind its
                                        // ServerSocket before the tool is told to connect.
                                        m_ReceiveThread_TCP.start();

                                        //send Response empfang bereit über UDP
                                        Command_ExtraDaten daten = new Command_ExtraDaten(COMMAND_FROM_TOOL_DownloadFileResponse, null);
                                        m_Handler.sendMessageDelayed(Message.obtain(null, 395, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast, 0, daten), timeResponse);
                                        break;
                                    }
//Start Scene
                                    case COMMAND_FROM_TOOL_Start_Scene: {
                                        //send Scene call to core
                                         m_Headler_core.sendMessage(Message.obtain(null, 478, command_from_tool.getData()));

                                        //send Response

                                        Command_ExtraDaten daten_response = new Command_ExtraDaten(COMMAND_FROM_TOOL_Start_Scene_response, null);
                                        // arg2 is 1, so message 395 also arms a 1-second timeout
                                        // (396), which an acknowledge command cancels.
                                        m_Handler.sendMessage(Message.obtain(null, 395, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast, 1, daten_response));

                                        break;
                                    }
//Upload File
                                    case COMMAND_FROM_TOOL_UploadFile: {
                                        Application_Main.Logger.info("{}COMMAND_FROM_TOOL_Upload:     FileTelegramm empfangen data:{}   IP-Adresse:{}", TAG, command_from_tool.getData(), emfaenger_IP_Adresse);
                                        // Created but not started. Message 477 starts it 120 ms
                                        // after the UploadFileResponse reply has been queued, so
                                        // the reply reaches the tool before the TCP data does.
                                        m_fileTxThread = new FileTxThread(emfaenger_IP_Adresse.getHostAddress(), m_Port_TCP, command_from_tool.getData());

                                        //send Response Bestätigung Upload
                                        Command_ExtraDaten daten = new Command_ExtraDaten(COMMAND_FROM_TOOL_UploadFileResponse, null);
                                        m_Handler.sendMessage(Message.obtain(null, 395, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast, 0, daten));

                                        //TCP-Daten verzögert senden
                                        m_Handler.sendEmptyMessageDelayed(477, 120);

                                        break;
                                    }

//GET_Acknowledge
                                    case COMMAND_FROM_TOOL_acknowledge: {
                                        // Removing 396 cancels the pending timeout, so no
                                        // missing-acknowledgement error is logged.
                                        Application_Main.Logger.info("{}COMMAND_FROM_TOOL_acknowledge:  Bestätigung erhalten: {}", TAG, command_from_tool.getData());
                                        //Timeout-Meldung löschen
                                        m_Handler.removeMessages(396);
                                        break;
                                    }

//DownloadFile_XML_ETS
                                    case COMMAND_FROM_TOOL_DownloadFileGA_XML_ETS: {
                                        // Same flow as DownloadFile, with a fixed file name and a
                                        // 500 ms delay before the ready reply.
                                        m_ReceiveThread_TCP = neuer_ReceiveThread_TCP(emfaenger_IP_Adresse);
                                        String filename = "sytavik_ga.xml";
                                        m_ReceiveThread_TCP.setFileName(filename, KIND_OF_FILE_GroupadressETS);
                                        m_ReceiveThread_TCP.start();

                                        //send Response empfang bereit über UDP
                                        Command_ExtraDaten daten = new Command_ExtraDaten(COMMAND_FROM_TOOL_DownloadFileResponse, null);
                                        m_Handler.sendMessageDelayed(Message.obtain(null, 395, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast, 0, daten), 500);
                                        break;
                                    }
//DownloadFileXML_ETS_NotExist
                                    case COMMAND_FROM_TOOL_DownloadFileGA_XML_ETS_no_exit: {
                                        // The tool reports that no group address file exists, so
                                        // the local copy is deleted.
                                        Files_sytaVik.Metoden.deleteFileSytavikXML_File_Gruppenadressen(m_context);
                                        break;
                                    }
//COMMAND_FROM_TOOL_DownloadKey_File_ETS
                                    case COMMAND_FROM_TOOL_DownloadKey_File_ETS: {
                                        // The core receives 678 after 4.8 s, whether or not the
                                        // key file arrives in that time.
                                        m_Headler_core.sendMessageDelayed(Message.obtain(null, 678,null) ,4800);

                                        //Toast neustart neuer Schlüssel
                                        if(m_ToastBilderNachladen!=null){m_ToastBilderNachladen.cancel();}
                                        // Any open picture toast was cancelled on the line above,
                                        // so this restart message is the one on screen.
                                        Toast.makeText(m_context, m_context.getResources().getString(R.string.Meldung_Toast_Neustart_Kommunikation), Toast.LENGTH_LONG).show();

                                        m_ReceiveThread_TCP = neuer_ReceiveThread_TCP(emfaenger_IP_Adresse);
                                        String filename = "sytavik_ets_keyfile.xml";
                                        m_ReceiveThread_TCP.setFileName(filename, KIND_OF_FILE_Key_ETS);
                                        m_ReceiveThread_TCP.start();

                                        //send Response empfang bereit über UDP
                                        Command_ExtraDaten daten = new Command_ExtraDaten(COMMAND_FROM_TOOL_DownloadFileResponse, null);
                                        m_Handler.sendMessageDelayed(Message.obtain(null, 395, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast, 0, daten), 500);
                                        break;
                                    }
//DownloadKey_File_ETS_NotExist
                                    case COMMAND_FROM_TOOL_DownloadKey_File_ETS_no_exit: {
                                        // The tool reports that no key file exists, so the local
                                        // key file is deleted.
                                        Files_sytaVik.Metoden.deleteFileSytavikXML_File_Key_File_ETS(m_context);
                                        break;
                                    }

                                    // Closes a download session. The in-use flag is cleared in
                                    // every case, but the core gets a UI reload (387) only when
                                    // pictures were announced and no receive thread failed to open
                                    // its file since then.
                                    case COMMAND_FROM_TOOL_PicturesFinish: {
                                        //wenn UI nicht wegen nachgeladenener Bilder neu geladen wird sonder explizide
                                        if (!m_neustart_UI_Bilder_blockieren) {
                                            m_Headler_core.sendMessage(Message.obtain(null, 387, null));

                                            //Toast neustart Bilder wird wegen neuen Bildern Neugeladen
                                            if (m_ToastBilderNachladen != null) {m_ToastBilderNachladen.cancel();}
                                            Toast toast = (Toast.makeText(m_context, m_context.getResources().getString(R.string.Meldung_Toast_Neustart_durch_Laden_der_Bilder), Toast.LENGTH_LONG));
                                            toast.show();
                                            }

                                        //zurücksetzten das Downlaod aktiv ist
                                        downloadInUse = false;
                                        break;
                                    }

                                    default: {
                                        // Any command not listed above is only logged.
                                        Application_Main.Logger.error("{}Fehler bei empfang Multicast falscher Befehl bekommen{}   Befehl: {}", TAG, Allgemeine_Konstanten.Fehler.f542, command_from_tool.getCommand());
                                        break;
                                    }
                                }

                            } else {
                                // Telegrams without a sender address are logged and then dropped.
                                Application_Main.Logger.error("{}Fehler bei empfang Multicast/Broadcast{}   emfaenger_IP_Adresse==null", TAG, Allgemeine_Konstanten.Fehler.f839);
                            }
                        } else {
                            Application_Main.Logger.error("{}Fehler bei empfang Multicast/Broadcast{}   broadcastMulticastTelegramm == Null", TAG, Allgemeine_Konstanten.Fehler.f837);
                        }
                    } catch (Exception e) {
                        // On a failure the whole received array is logged, not just its valid
                        // length, which helps when parsing fails.
                        Application_Main.Logger.error("{}Fehler bei empfang Multicast/Broadcast{}   e:{}   Message:{}", TAG, Allgemeine_Konstanten.Fehler.f537, e, e.getMessage());
                        if (broadcastMulticastTelegramm != null && broadcastMulticastTelegramm.length > 0) {
                            String jsonMyObject = new String(broadcastMulticastTelegramm, StandardCharsets.ISO_8859_1);
                            Application_Main.Logger.error("{}Erweiterung zum Fehler{}   Telegramm: {}", TAG, Allgemeine_Konstanten.Fehler.f537, jsonMyObject);
                        }
                    }
                    break;

                }

//Data UDP



                case 389: {
                    // Handles datagrams that reach this handler as DatagramPacket objects. Only
                    // the valid length is copied, because the packet buffer can be larger than the
                    // datagram.
                    Application_Main.Logger.info("{}UDP Telegramm empfangen", TAG);
                    DatagramPacket datagramPacket = (DatagramPacket) msg.obj;
                    Command_From_Tool command_from_tool;
                    {
                        byte[] udpTelegramm = new byte[datagramPacket.getLength()];

                        System.arraycopy(datagramPacket.getData(), 0, udpTelegramm, 0, datagramPacket.getLength());

                        // Decoded as UTF-8 here, unlike the ISO_8859_1 path above, and Data is not
                        // re-encoded. Commands other than the two below are ignored without a log
                        // entry.
                        String jsonMyObject = new String(udpTelegramm, StandardCharsets.UTF_8);
                        Gson gson = new Gson();
                        command_from_tool = gson.fromJson(jsonMyObject, Command_From_Tool.class);
                    }

                    switch (command_from_tool.getCommand()) {
                        case COMMAND_FROM_TOOL_acknowledge: {
                            Application_Main.Logger.info("{}Bestätigung erhalten: {}", TAG, command_from_tool.getData());
                            //Timeout-Meldung löschen
                            m_Handler.removeMessages(396);
                            break;
                        }
                        case COMMAND_FROM_TOOL_UploadFile: {
                            Application_Main.Logger.info("{}Multicast Telegramm empfangen data:{}", TAG, command_from_tool.getData());
                            // On this path the upload starts at once toward the datagram's sender,
                            // and no UploadFileResponse reply is sent.
                            m_fileTxThread = new FileTxThread(datagramPacket.getAddress().getHostAddress(), m_Port_TCP, command_from_tool.getData());
                            m_fileTxThread.start();
                            break;
                        }
                    }
                    break;

                }
                case 477: {
                    Application_Main.Logger.info("{}TCP-Danten senden", TAG);
                    // Starts the upload that an UploadFile command created on the multicast or
                    // broadcast path.
                    m_fileTxThread.start();
                    break;
                }

                //dient nur als Sperre, damit der Toast nicht mehrfach angezeigt wird
                case 654: {
                    // Only its presence in the queue matters. See the picture toast above.
                    break;
                }

//Broadcast starten und Timer neu setzen
                case 439: {
                    // Re-posts itself: every hour (3,600,000 ms) once the parameters are known,
                    // and every 2 s until then. start_Broadcast creates the listener only once, so
                    // the hourly calls change nothing while it exists.
                    if (m_parameterKnx != null) {
                        start_Broadcast();
                        m_Handler.sendEmptyMessageDelayed(msg.what, 3600000L);
                    } else {
                        m_Handler.sendEmptyMessageDelayed(msg.what, 2000);
                    }
                    break;
                }
// Senden Nachrcht UDP ohne Multicast
                case 395: {
                    // Destination port. It is the multicast port for command replies and the
                    // multicast port plus one for the picture list.
                    int prot = msg.arg1;
                    Command_ExtraDaten extraDaten = (Command_ExtraDaten) msg.obj;

                    // Each reply names this tablet and its TCP port, so the tool knows where to
                    // connect.
                    Command_to_Tool_ReceiveDevice command_to_tool_detectresponse = new Command_to_Tool_ReceiveDevice(extraDaten.Command, Allgemeine_Routienen.get_Name_Tablet(m_context), m_Port_TCP, extraDaten.DatenObcet);
                    Gson gson_send = new Gson();
                    String json_msssage = gson_send.toJson(command_to_tool_detectresponse);

                    try {
                        byte[] bytes = json_msssage.getBytes(StandardCharsets.UTF_8);

                        // The timeout carries the Command_ExtraDaten as obj, so message 396 logs
                        // it through the non-String branch.
                        if (msg.arg2 == 1) {
                            //Timeout für die Bestätigung vom Tool
                            m_Handler.sendMessageDelayed(Message.obtain(null, 396, msg.obj), 1000);
                        }

                        // A fresh unbound socket per datagram, closed by try-with-resources. The
                        // destination is always the broadcast listener's receiver address.
                        try (DatagramSocket send_datagramSocket = new DatagramSocket()) {
                            Application_Main.Logger.info("{}UDP Telegramm senden nach IP Adresse:{}     Prot:{}   Daten:{}", TAG, m_Download_Broadcast.get_Empfaenger_IP_Adresse(), prot, json_msssage);
                            DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, m_Download_Broadcast.get_Empfaenger_IP_Adresse(), prot);
                            send_datagramSocket.send(datagramPacket);
                        }
                    } catch (Exception e) {

                        Application_Main.Logger.error("{}Fehler bei versenden des UDP telegramm{}   nach IP Adresse Multicast:{}   nach IP Adresse Broadcast:{}     Prot:{}", TAG, Allgemeine_Konstanten.Fehler.f545, m_Download_Broadcast.get_Empfaenger_IP_Adresse(), m_Download_Broadcast.get_Empfaenger_IP_Adresse(), prot);
                    }
                    break;
                }

//keine Bestätigung vom Tool erhalten
                case 396: {
                    // Reached only when no acknowledge command removed this message within 1 s of
                    // a reply sent with arg2 = 1.
                    Object obj = msg.obj;
                    if (obj instanceof String) {
                        Application_Main.Logger.error("{}Fehler keine Bestätigung von Tool erhalten {}   command: {}", TAG, Allgemeine_Konstanten.Fehler.f564, obj);
                    } else {
                        Application_Main.Logger.error("{}Fehler keine Bestätigung von Tool erhalten {}", TAG, Allgemeine_Konstanten.Fehler.f931);
                    }
                    break;
                }


//  Get Extra Files
                case 606: {

                    // Rebuilds the picture list. With more than one entry and arg1 = 1, only a
                    // toast is shown and nothing is sent. In every other case the list goes to the
                    // multicast port plus one, for example to port 5001 when the multicast port is
                    // 5000.
                    Allgemeine_Routienen.setListFromPicutues(m_context);
                    if (Allgemeine_Routienen.getListFromPicutues().size() > 1) {
                        if (msg.arg1 == 1) {
                            Toast.makeText(m_context, m_context.getResources().getString(R.string.Meldung_Toast_Bilder_muessen_werden_beim_naechsten_download_nachgeladen), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                    //send Response empfang bereit über UDP
                    Command_ExtraDaten command_extraDaten = new Command_ExtraDaten(COMMAND_TO___TOOL_getExtraFiles, Allgemeine_Routienen.getListFromPicutues());
                    m_Handler.sendMessage(Message.obtain(null, 395, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast + 1, 0, command_extraDaten));

                    break;
                }


                default: {
                    // Any what code not handled above is logged and then ignored.
                    Application_Main.Logger.error("{}Error {} Falsches what Kennung bei Melodung empfangen What = {}", TAG, Allgemeine_Konstanten.Fehler.f535, msg.what);
                    break;
                }
            }
        } catch (Exception e) {
            // Without this catch, an exception would propagate out of the looper. Here the message
            // is dropped after logging.
            Application_Main.Logger.error("{}Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}", TAG, Allgemeine_Konstanten.Fehler.f534, msg.what, msg.arg1, msg.arg2, e.toString());
        }
        // Returning true marks every message as handled.
        return true;
    }

    /**
     * A receive thread that still waits for its connection is ended first, so the new one can bind
     * the same port.
     */
    private ReceiveThread_TCP neuer_ReceiveThread_TCP(InetAddress emfaenger_IP_Adresse) {
        if (m_ReceiveThread_TCP != null) {
            m_ReceiveThread_TCP.beenden();
        }
        // The thread is returned unstarted. The caller must call setFileName before start(),
        // because run() reads the file kind right after accept.
        return new ReceiveThread_TCP(emfaenger_IP_Adresse.getHostAddress(), m_Port_TCP, m_Headler_core);
    }

    /**
     * Idempotent: the listener is created at most once. Its telegrams come back to this thread as
     * message 471.
     */
    private void start_Broadcast() {
        if (m_parameterKnx != null) {
            if (m_Download_Broadcast == null) {
                // The listener posts to this thread's own handler and listens on the multicast
                // port number.
                m_Download_Broadcast = new KNXnetIP_Broadcast(m_context, get_Handler(), 471, 0, -1, m_parameterKnx.mParameter_Download.m_Download_Protnummer_Multicast);
                m_Download_Broadcast.start();
            }
        } else {
            Application_Main.Logger.error("{} m_parameterKnx null {}", TAG, Allgemeine_Konstanten.Fehler.f802);
        }

    }


    /**
     * Accepts a single TCP connection, stores the stream in the chosen file, writes the finish
     * message back and notifies the core. After the first file, beenden() closes the server
     * socket, so the next accept throws and the thread ends.
     */
    public class ReceiveThread_TCP extends Thread {
        public String dstAddress;
        private final int dstPort;
        private Socket m_socket = null;
        private final Handler handler_Core;
        private String m_File_name;
        private ServerSocket m_serverSocket;
        private int m_KindOfFile;   // KIND_OF_FILE_UI = 0, KIND_OF_FILE_SCENE = 1, KIND_OF_FILE_PICTURES = 2;

        public ReceiveThread_TCP(String address, int port, Handler handler) {
            dstAddress = address;
            dstPort = port;
            handler_Core = handler;
        }

        /**
         * interrupt() does not wake a blocked accept(). Closing the ServerSocket is what makes
         * accept() throw, so a waiting thread stops and frees the port.
         */
        public void beenden() {
            Application_Main.Logger.info("ReceiveThread_TCP : soll beendet werden");
            interrupt();
            if (m_serverSocket != null) {
                try {
                    m_serverSocket.close();
                } catch (Exception e) {
                    Application_Main.Logger.error("{}Fehler {}  Socket konnte nicht geschlossen werden  e:{}", TAG, Allgemeine_Konstanten.Fehler.f551, e.toString());
                }
            }
        }


        @Override
        public void run() {


            try {

                // Binds on all interfaces. If the port is still in use, the bind throws, and the
                // catch below logs it as an info entry because m_socket is still null.
                m_serverSocket = new ServerSocket(dstPort);

                //nach beenden() ist der ServerSocket geschlossen, accept() wirft dann und beendet die Schleife
                while (true) {
                    Application_Main.Logger.info("{}I'm waiting here: {}    haenderl Core:{}", TAG, m_serverSocket.getLocalPort(), m_Headler_core);

                    m_socket = m_serverSocket.accept();
                    byte[] tcpTelegramm = new byte[4096];
                    int bytesRead;

                    InputStream inputStream = m_socket.getInputStream();
                    // Set before the stream is chosen, so the flag stays true even when this
                    // transfer fails later.
                    downloadInUse = true;

                    //file stream holen
                    BufferedOutputStream file_stream_Buffer = null;
                    switch (m_KindOfFile) {  // KIND_OF_FILE_UI = 0, KIND_OF_FILE_SCENE = 1, KIND_OF_FILE_PICTURES = 2, KIND_OF_FILE_GroupadressETS = 3;

                        case KIND_OF_FILE_UI: {
                            OutputStream file_stream = Files_sytaVik.Metoden.getOutputStreamZIP(m_File_name, "", m_context);
                            if (file_stream != null) {
                                file_stream_Buffer = new BufferedOutputStream(file_stream);
                                // Only UI downloads tell the core (388) before any data is
                                // written.
                                handler_Core.sendEmptyMessage(388);
                            }
                            break;
                        }
                        case KIND_OF_FILE_SCENE: {
                            OutputStream file_stream = Files_sytaVik.Metoden.getOutputStreamZIP(m_File_name, "", m_context);
                            if (file_stream != null) {
                                file_stream_Buffer = new BufferedOutputStream(file_stream);
                            }
                            break;
                        }
                        case KIND_OF_FILE_PICTURES: {
                            OutputStream file_stream = Files_sytaVik.Metoden.getOutputStreamPictures(m_File_name, m_context);
                            if (file_stream != null) {
                                file_stream_Buffer = new BufferedOutputStream(file_stream);
                            }
                            break;
                        }
                        case KIND_OF_FILE_GroupadressETS:
                        case KIND_OF_FILE_Key_ETS: {
                            //GA XML
                            OutputStream file_stream = Files_sytaVik.Metoden.getOutputStreamZIP(m_File_name, "", m_context);
                            if (file_stream != null) {
                                file_stream_Buffer = new BufferedOutputStream(file_stream);
                            }
                            break;
                        }

                        default: {
                            Application_Main.Logger.warn("{}ungültiger Filetype:{}", TAG, m_KindOfFile);
                            // Returns without reading. The finally block still closes both
                            // sockets.
                            return;
                        }

                    }

                    // Without an output stream the connection is dropped, and the UI reload after
                    // pictures is blocked again.
                    if (file_stream_Buffer == null) {
                        if (m_socket != null) {
                            Application_Main.Logger.info("{}m_neustart_blockieren", TAG);
                            m_neustart_UI_Bilder_blockieren = true;
                            m_socket.close();
                            beenden();
                        }
                        return;
                    }




                    try {
                        // Copies in chunks of up to 4096 bytes until read returns -1 at end of
                        // stream. The finish message written afterwards can only reach the tool if
                        // the tool closed just its sending side.
                        while ((bytesRead = inputStream.read(tcpTelegramm, 0, tcpTelegramm.length)) > 0) {
                            file_stream_Buffer.write(tcpTelegramm, 0, bytesRead);
                        }
                    } catch (IOException e) {
                        // The file is closed even when reading fails. The exception is rethrown to
                        // the outer IOException handler.
                        file_stream_Buffer.close();
                        throw e;
                    }

                    //Senden Finish Message

                    Command_to_Tool_Download_finish send_tool_download_finish = new Command_to_Tool_Download_finish();
                    Gson gson_send = new Gson();
                    String json_msssage = gson_send.toJson(send_tool_download_finish);
                    try {
                        DataOutputStream out_stream = new DataOutputStream(m_socket.getOutputStream());
                        out_stream.write(json_msssage.getBytes(StandardCharsets.UTF_8));

                    } catch (Exception e) {
                        Application_Main.Logger.error("{}Fehler bei versenden des TCP telegramms Download Finish{}   nch IP Adresse:{}     Prot:{}   e:{}", TAG, Allgemeine_Konstanten.Fehler.f545, m_Download_Broadcast.get_Empfaenger_IP_Adresse(), m_Download_Broadcast.get_Empfaenger_Port(), e.toString());
                    }


                    //Verbindung wirklich geschlossen
                    file_stream_Buffer.close();
                    m_socket.close();

                    // The file stream was closed above, so its data is flushed to storage before
                    // the core is notified.
                    switch (m_KindOfFile) {
                        case KIND_OF_FILE_UI: {
                            Application_Main.Logger.info("ReceiveThread_TCP: File wurde empfangen und gespeichert Filename:{}  Kind of File UI", m_File_name);
                            // UI file: the core gets a reload (387) after 200 ms. Pictures and
                            // group address files send nothing here.
                            handler_Core.sendMessageDelayed(Message.obtain(null, 387, 0, 0), 200);
                            break;
                        }
                        case KIND_OF_FILE_SCENE: {
                            Application_Main.Logger.info("ReceiveThread_TCP: File wurde empfangen und gespeichert Filename:{}  Kind of File Szene", m_File_name);
                            handler_Core.sendEmptyMessage(476);
                            break;
                        }
                        case KIND_OF_FILE_PICTURES: {
                            Application_Main.Logger.info("ReceiveThread_TCP: Bild wurde empfangen und gespeichert Filename:{}  Kind of File Picutres", m_File_name);
                            break;
                        }

                        case KIND_OF_FILE_GroupadressETS: {
                            Application_Main.Logger.info("ReceiveThread_TCP: File wurde empfangen und gespeichert Filename:{}  KIND_OF_FILE_GroupadressETS of File UI", m_File_name);
                            break;
                        }
                        case KIND_OF_FILE_Key_ETS: {
                            Application_Main.Logger.info("ReceiveThread_TCP: File wurde empfangen und gespeichert Filename:{}  KIND_OF_FILE_Key_ETS of File UI", m_File_name);
                            // Key file: the core gets 679 two seconds after the file has been
                            // stored.
                            m_Headler_core.sendMessageDelayed(Message.obtain(null, 679, null), 2000);
                            break;
                        }


                        default: {
                            Application_Main.Logger.error("{}Fehler Untebekannt Art von File{}   Kind of File:{}", TAG, Allgemeine_Konstanten.Fehler.f819, m_KindOfFile);
                            break;
                        }
                    }
                    // Closes the server socket, so the next accept() in the loop throws and run()
                    // ends through the catch.
                    beenden();
                }
            } catch (IOException e) {
                // An exception text that contains "close" counts as a normal shutdown. Any other
                // IOException after a connection was accepted also tells the core (474).
                if (m_socket != null) {
                    if (e.toString().contains("close")) {
                        Application_Main.Logger.info("ReceiveThread_TCP : Socket close e{}", e.toString());
                    } else {
                        handler_Core.sendEmptyMessage(474);
                        Application_Main.Logger.error("ReceiveThread_TCP : Fehler {}  Fehler beim Empfang e:{}", Allgemeine_Konstanten.Fehler.f552, e.toString());
                    }
                } else {
                    Application_Main.Logger.info("ReceiveThread_TCP: socket geschlossen");
                }

            } catch (Exception e) {
                // Other exceptions, for example from the file helpers, are logged only. The core
                // is not told.
                Application_Main.Logger.info("ReceiveThread_TCP : Fehler {}  Fehler beim Empfang e:{}", Allgemeine_Konstanten.Fehler.f824, e.toString());
            } finally {
                // Both sockets are closed on every exit path.
                if (m_socket != null) {
                    try {
                        m_socket.close();
                    } catch (IOException e) {
                        Application_Main.Logger.error("ReceiveThread_TCP : Fehler {}  Socket konnte nicht geschlossen werden  e:{}", Allgemeine_Konstanten.Fehler.f550, e.toString());
                    }
                }
                if (m_serverSocket != null) {
                    try {
                        m_serverSocket.close();
                    } catch (IOException e) {
                        Application_Main.Logger.error("{}Fehler {}  Socket konnte nicht geschlossen werden  e:{}", TAG, Allgemeine_Konstanten.Fehler.f551, e.toString());
                    }
                }
            }
        }

        /**
         * Must be called before start(). Without it the kind defaults to 0 (UI) and the name stays
         * null.
         */
        public void setFileName(String file_name, int kindOfFile) {
            m_File_name = file_name;
            m_KindOfFile = kindOfFile;     // KIND_OF_FILE_UI = 0, KIND_OF_FILE_SCENE = 1, KIND_OF_FILE_PICTURES = 2;.
        }
    }


    /**
     * Connects to the tool's TCP port, streams one local file, and closes the connection so the
     * tool sees the end of the file.
     */
    public class FileTxThread extends Thread {
        private final int m_Port;
        private final String m_Filename;
        private final String m_IP_Adresse;
        Socket m_socket = null;


        public FileTxThread(String IP_Adresse, int Port, String Filename) {
            m_Port = Port;
            // Only the bare file name is used for the lookup, and a null name stays null.
            m_Filename = Filename == null ? null : Files_sytaVik.Metoden.getFilenameOhnePfad(Filename);
            m_IP_Adresse = IP_Adresse;
        }

        /**
         * Closing the socket unblocks a write that is still in progress, which ends the transfer.
         */
        public void beenden() {
            Application_Main.Logger.info("ServerSocketThread : soll beendet werden");
            interrupt();
            if (m_socket != null) {
                try {
                    m_socket.close();
                } catch (Exception e) {
                    Application_Main.Logger.error("{}Fehler : {}  Socket konnte nicht geschlossen werden  e:{}", TAG, Allgemeine_Konstanten.Fehler.f549, e.toString());
                }
            }
        }

        @Override
        public void run() {

           try{

                m_socket = new Socket(m_IP_Adresse, m_Port);
                m_socket.setSoTimeout(4000);
                try (InputStream fileInputStream = Files_sytaVik.Metoden.getInputStream(m_context, m_Filename, "", true)) {
                    if (fileInputStream != null) {
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
                        OutputStream out_stream = m_socket.getOutputStream();
                        byte[] tcpTelegramm = new byte[1024];
                        int countBytes;
                        // Copies the file in chunks of up to 1024 bytes until the end of the file.
                        while ((countBytes = bufferedInputStream.read(tcpTelegramm)) > 0) {
                            out_stream.write(tcpTelegramm, 0, countBytes);
                        }
                        out_stream.flush();
                        // Closing the socket's output stream also closes the socket, which signals
                        // end of data to the tool.
                        out_stream.close();
                        Application_Main.Logger.info("FileTxThread: File:{} wurde gesendet", m_Filename);

                    } else {
                        // When no file is found, nothing is written, and the tool sees a
                        // connection that closes empty.
                        Application_Main.Logger.error("ReceiveThread_TCP :  Fehler :{} File wurde nicht gefunden File:{}", Allgemeine_Konstanten.Fehler.f1091, m_Filename);
                    }
                    m_socket.close();

                } catch (FileNotFoundException e) {
                    Application_Main.Logger.error("ReceiveThread_TCP:  Fehler :{} File wurde nicht gefunden File:{} e:{}", Allgemeine_Konstanten.Fehler.f553, m_Filename, e.toString());

                }catch (IOException e) {
                    Application_Main.Logger.error("ReceiveThread_TCP:  Fehler :{} File wurde nicht richtig geladen File:{} e:{}", Allgemeine_Konstanten.Fehler.f554, m_Filename, e.toString());

                }finally {
                    try {
                        // Closing a socket that is already closed has no effect, so the extra
                        // close calls are harmless.
                        m_socket.close();
                    } catch (IOException e) {
                        Application_Main.Logger.error("ReceiveThread_TCP:  Fehler :{} Fehler bei schließen des Socket e:{}", Allgemeine_Konstanten.Fehler.f555, e.toString());
                    }

                }

            } catch (Exception e) {
                // Reached when the connection cannot be opened, for example with port -1 before
                // message 379 has arrived.
                Application_Main.Logger.error("ReceiveThread_TCP:  Fehler :{} bei eröffnen Socket IP_adresse:{} e:{}", Allgemeine_Konstanten.Fehler.f555, m_IP_Adresse, e.toString());
            }
        }
    }


    /**
     * Stops the child transports and threads first, then drops all queued messages and quits the
     * looper. m_Handler is null afterwards, so a second call throws at removeCallbacksAndMessages.
     */
    public void beenden() {
        Application_Main.Logger.info("{}soll benendet werden", TAG);
        if (m_Download_TCP != null) {
            m_Download_TCP.beenden();
        }
        if (m_Download_Multicast != null) {
            m_Download_Multicast.beenden();
        }
        if (m_Download_Broadcast != null) {
            m_Download_Broadcast.beenden();
        }
        if (m_Download_UDP != null) {
            m_Download_UDP.beenden();
        }
        if (m_fileTxThread != null) {
            m_fileTxThread.beenden();
        }
        if (m_ReceiveThread_TCP != null) {
            m_ReceiveThread_TCP.beenden();
        }
        m_Handler.removeCallbacksAndMessages(null);
        quit();
        m_Handler = null;
        Application_Main.Logger.info("{}ist beendet", TAG);
    }

    /**
     * Returns null after beenden(). Start_Broadcast passes this handler to the broadcast listener.
     */
    public Handler get_Handler() {
        return m_Handler;
    }

    /**
     * Static and shared by all instances. It returns false from the moment any receive thread
     * accepts a connection until a DownloadPicturesFinish command is handled.
     */
    public static boolean getNotDonloadInUse() {
        return !downloadInUse;
    }

}
