/*
 * Runs a background Android Service that relays Messenger IPC between the app's core and external
 * plug-in apps, including a web server app and the plug-in held in messengerAlexaV2. onCreate
 * starts a HandlerThread whose looper drives ServiceHandler, and onBind hands out the binder of
 * m_Messenger, which wraps that handler. ServiceHandler handles requests from plug-ins and numeric
 * commands from the core handler m_Handler_Core. Values sent by plug-ins are converted by
 * getMessageToStack into KNX stack messages. Values from the core are forwarded at once or
 * buffered until the target reports ready, and Service_beenden tears the connections down in a
 * fixed order.
 */
package com.sytavik.sytavik;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.preference.PreferenceManager;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.Externe_APPs_Konstanten.WHAT_Extern;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Parameter_UI_to_Parmeter_WEB;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.WebServer.Parameter_WEB_Wert;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringConcatUtil;

public class Service_externe_Apps extends Service {




    private static final String TAG = "Service_externe_Apps : ";

    /**
     * Static and atomic, so each HandlerThread created in onCreate gets a distinct name suffix,
     * and the count keeps rising across service instances in the same process.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    /**
     * Only on API 26 and later does this create the channel that the foreground notification
     * needs; on older versions notificationManager stays null, and Service_beenden checks for that
     * before cancelling.
     */
    private void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // IMPORTANCE_LOW together with the null sound below keeps the permanent foreground
            // notification silent; the channel name is the app name.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_ID.NOTIFICATION_Channel_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);

            channel.setSound(null, null);

            // The manager is kept in a field because Service_beenden later uses it to cancel the
            // notification.
            notificationManager = getSystemService(NotificationManager.class);

            if(notificationManager != null) notificationManager.createNotificationChannel(channel);

        }




    }


    /**
     * Loaded lazily in onStartCommand only, so it stays null while the service is merely bound;
     * every reader checks for null and falls back to "WARN" as the logger level.
     */
    private SharedPreferences      sharedPreferences;
    /**
     * Holds the part of the serialized web parameters that has not been sent yet; send_Buendle
     * cuts each chunk off the front, so it shrinks to "" after the last chunk.
     */
    private String                 m_json_Parameter=null;
    /**
     * Number of the next chunk; it is sent with the chunk and then incremented, and it is reset to
     * 0 before a new JSON is sent.
     */
    private int                    m_bundel_nummer_Parameter=0;
    /**
     * Length of the whole JSON, set once per request and sent unchanged with every chunk so the
     * receiver knows how many characters to expect.
     */
    private int                    m_bundel_Gesamtlaenge=0;
    /**
     * Chunk size in characters. Example: a 250000-character JSON goes out as chunks 0, 1 and 2 of
     * 100000, 100000 and 50000 characters, each carrying total length 250000.
     */
    private final int              max_groesseBundel = 100000;


    /**
     * Reply messenger of the plug-in that requested parameters under the special app name, set in
     * the get_Parameter branch; null means none is connected, and every send checks it first.
     */
    private Messenger              messengerAlexaV2=null;

    /**
     * Filled by showNotification and read by onCreate for startForeground, so showNotification
     * must run first.
     */
    private NotificationCompat.Builder builder;


    /**
     * Its binder is what onBind returns. Service_beenden(true) sets it to null, which onDestroy
     * uses to tell a deliberate shutdown from one caused by the system.
     */
    private Messenger              m_Messenger;

    /**
     * Runs on serviceLooper, so every incoming message is handled on the service's own thread, one
     * at a time, not on the main thread.
     */
    private ServiceHandler         serviceHandler;
    private Looper                 serviceLooper;

    /**
     * Holds the configured external-app elements. ServiceHandler drops every message while this is
     * null; it is taken from the core in onCreate or replaced by core message 684.
     */
    private Parameter_UI_Wert parameter_UI_Werte = null;

    private NotificationManager    notificationManager;
    // index = DPT main number, value = element type, -1 = not allowed
    private  final int[] m_Objekt_Typen_Umrechnung = {-1,1,2,3,-1,5,-1,7,8,9,-1,-1,12,13,14,-1,16,-1,-1,19,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,30,31};

    /**
     * The core's handler, set by message 599; most outgoing commands are posted to it, and most
     * call sites check it for null first.
     */
    private Handler                m_Handler_Core;

    /**
     * Buffers web-server messages (codes 372 and 405) until the web server reports ready. Callers
     * cap it at 5000 entries and drop further ones silently; being static, it is shared by every
     * instance in the process.
     */
    static List<Message>  m_Web_Server_list_Objektewerte_bei_Anlauf = new ArrayList<>();

    /**
     * The replyTo messenger of the web server's get_all_Parameter request; while it is null,
     * sende_an_Web_Server drops messages with an info log.
     */
    public                    Messenger m_Werb_Server_messenger   =        null;

    /**
     * Connection from the latest bind to the web server's service; unbindWebServer releases it
     * before a new bind, so only one is held at a time.
     */
    private RemoteServiceConnection m_Web_Server_ServiceConnection = null;

    /**
     * Becomes true when the web server reports it can take object values. While it is false, codes
     * 372 and 405 are buffered; only Service_beenden resets it.
     */
    private                   Boolean   m_Web_Server_bereit_zum_empfangen_von_Objektwerten = false;

    /**
     * Volatile so other threads see the change at once; it is true from onCreate until onDestroy.
     */
    public static volatile    boolean   isRunning = false;





    /**
     * With beendeService false, only the plug-ins are shut down and unbound (core code 390); with
     * true (code 369), the foreground notification is removed and m_Messenger is cleared as well.
     * Exceptions while notifying the plug-ins are logged, and the remaining steps still run.
     */
    private void Service_beenden(boolean beendeService) {

        finishAlexaV2();

        try {
            if(m_Werb_Server_messenger!=null) {

                // The shutdown message must be sent before the messenger is cleared, because
                // sende_an_Web_Server drops anything sent while it is null.
                sende_an_Web_Server(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_APP_beenden));
                m_Werb_Server_messenger=null;
                m_Web_Server_bereit_zum_empfangen_von_Objektwerten=false;
            }
            unbindWebServer();
            // Passing true makes sendeAnAlleExternenApps unbind each app it reaches and clear its
            // messenger after the shutdown message.
            sendeAnAlleExternenApps(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_APP_beenden), true);
        } catch (Exception e) {
            Application_Main.Logger.warn(TAG+"extene APPs konnten nicht beendet werden  e: {}",e.toString());
        }

        if(beendeService) {


            // API 24 and later use ServiceCompat with STOP_FOREGROUND_REMOVE; older versions use
            // the boolean overload, which removes the notification too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            }else{
                stopForgroundKleinerN();

            }

            // Cancels both the foreground notification's ID and any other notifications this app
            // posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(notificationManager!= null) {
                    notificationManager.cancel(NOTIFICATION_ID.NOTIFICATION_Channel_ID_integer);
                    notificationManager.cancelAll();

                }

            }

            // Clearing the messenger makes onDestroy skip neustart, and onBind returns null to new
            // clients from then on.
            m_Messenger = null;
            Application_Main.Logger.info(TAG+"Service beenden");
        }else{
            Application_Main.Logger.info(TAG+"alle Extenen Apps beenden");
        }

        // Posted in both modes, 500 ms after the shutdown messages were queued.
        if(m_Handler_Core!=null)m_Handler_Core.sendEmptyMessageDelayed(406,500L);

    }



    /**
     * These static accessors take the service instance explicitly and read or write its private
     * fields; ServiceHandler uses most of them, although it also reads some fields directly.
     */
    public static Handler getHandlerCore(Service_externe_Apps service) {
        return service.m_Handler_Core;
    }

    public static int[] getObjektTypenUmrechnung(Service_externe_Apps service) {
        return service.m_Objekt_Typen_Umrechnung;
    }


    public static Boolean getWebServerReady(Service_externe_Apps service) {
        return service.m_Web_Server_bereit_zum_empfangen_von_Objektwerten;
    }


    public static String getJsonParameter(Service_externe_Apps service) {
        return service.m_json_Parameter;
    }

    public static Messenger getMessengerAlexaV2(Service_externe_Apps service) {
        return service.messengerAlexaV2;
    }

    public static Parameter_UI_Wert getParameterUIWerte(Service_externe_Apps service) {
        return service.parameter_UI_Werte;
    }

    public static SharedPreferences getSharedPrefs(Service_externe_Apps service) {
        return service.sharedPreferences;
    }

    public static void setHandlerCore(Service_externe_Apps service, Handler handlerCore) {
        service.m_Handler_Core = handlerCore;
    }

    /**
     * Only sets the flag to true; Service_beenden is the one place that sets it back to false.
     */
    public static void setWebServerReady(Service_externe_Apps service) {
        service.m_Web_Server_bereit_zum_empfangen_von_Objektwerten = true;
    }

    public static void setBundelGesamtlaenge(Service_externe_Apps service, int bundel_Gesamtlaenge) {
        service.m_bundel_Gesamtlaenge = bundel_Gesamtlaenge;
    }

    /**
     * Must run before the first send_Buendle for a new JSON, so that its chunk numbering starts
     * again at 0.
     */
    public static void resetBundelNummer(Service_externe_Apps service) {
        service.m_bundel_nummer_Parameter = 0;
    }

    public static void setJsonParameter(Service_externe_Apps service, String json) {
        service.m_json_Parameter = json;
    }

    public static void setMessengerAlexaV2(Service_externe_Apps service, Messenger messenger) {
        service.messengerAlexaV2 = messenger;
    }

    public static void setParameterUIWerte(Service_externe_Apps service, Parameter_UI_Wert wert) {
        service.parameter_UI_Werte = wert;
    }

    /**
     * Sends the shutdown message and then forgets the messenger. If send throws, the catch only
     * logs, and messengerAlexaV2 keeps its value because the null assignment comes after the send.
     */
    private void finishAlexaV2() {
        try {
            if(messengerAlexaV2!=null) {
                messengerAlexaV2.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_APP_beenden));
                messengerAlexaV2 = null;
            }
        } catch (Exception e) {
            Application_Main.Logger.warn(TAG+"Alexa V2 konnten nicht beendet werden  e: {}",e.toString());
        }
    }

    /**
     * Does nothing when no web-server connection is held. Errors from unbindService are only
     * logged, and the field is cleared either way, so a second call is a no-op.
     */
    private void unbindWebServer() {
        if (m_Web_Server_ServiceConnection == null) return;
        try {
            unbindService(m_Web_Server_ServiceConnection);
        } catch (Exception e) {
            Application_Main.Logger.warn(TAG+"unbindService Web Server e: {}",e.toString());
        }
        m_Web_Server_ServiceConnection = null;
    }

    /**
     * Only logs and posts code 572 with arg1 1 to the core; the stop action of the notification
     * posts the same code with arg1 0.
     */
    private void neustart() {

        Application_Main.Logger.error(TAG+"Neustart -------APP beenden ohne Watschdog- Watschdog soll es richten-----------------------------");


        if(m_Handler_Core!=null){
            Message msg2 = Message.obtain(null, 572, 1, 0);
            m_Handler_Core.sendMessage(msg2);

        }
    }

    /**
     * This and the following static wrappers just forward to the private methods so that
     * ServiceHandler can reach them through the instance.
     */
    public static void shutdownService(Service_externe_Apps service, boolean stopAll) {
        service.Service_beenden(stopAll);
    }

    public static void endAlexaV2(Service_externe_Apps service) {
        service.finishAlexaV2();
    }
    /**
     * Passes no element, so an invalid value produces only a log entry, with no "unvalid:" text
     * sent to the UI, because sendeUngueltigAnUI returns at once on null.
     */
    public static Message createStackMessage(Service_externe_Apps service, int dptType, String value, int groupAddress) {
        return service.getMessageToStack(dptType, value, groupAddress, null);
    }

    public static void sendParameterBundle(Service_externe_Apps service) {
        service.send_Buendle();
    }
    /**
     * Uses beendeApps false, so the apps stay bound and keep their messengers.
     */
    public static void broadcastToExternalApps(Service_externe_Apps service, Message message) {
        service.sendeAnAlleExternenApps(message, false);
    }

    public static void sendeObjekt(Service_externe_Apps service, Message message) {
        service.sende_Objekt(message);
    }

    public static void sendeObjektwertAnWebServer(Service_externe_Apps service, Message message) {
        service.sende_Objektwert_an_Web_Server(message);
    }

    public static void sendeObjektwertNachExternenApp(Service_externe_Apps service, UI_Element_Externes_APP app) {
        service.sende_Objektwert_nach_Externen_APP(app);
    }

    public static void sendeAnWebServerStatic(Service_externe_Apps service, Message message) {
        service.sende_an_Web_Server(message);
    }

    // sends the JSON parameters to the web server in chunks of max_groesseBundel characters
    private void send_Buendle(){

        Application_Main.Logger.info(TAG+" send Buendle NR:{}   Gesamtlänge:{}  Bundlelänge:"+max_groesseBundel,m_bundel_nummer_Parameter,m_bundel_Gesamtlaenge);
        Message lMessageParameter_debworkbeiendlosschleife = Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_set_all_Parameter);

        // Each call builds one message holding a single chunk; the web server requests the next
        // one with get_all_Parameter_next_Bundle.
        BaseBundle lBundel = new Bundle();
        int L= m_json_Parameter.length();
        // Sends the first max_groesseBundel characters when at least that many remain, otherwise
        // the whole remainder. Example: with 100000 left, all of them are sent, and the trim below
        // leaves "".
        if(L>=max_groesseBundel) {
            lBundel.putString("all_Parameter", m_json_Parameter.substring(0, max_groesseBundel));
        }else {
            lBundel.putString("all_Parameter", m_json_Parameter);
        }
        lBundel.putInt("all_Parameter_length",          m_bundel_Gesamtlaenge);
        // Post-increment: this chunk carries the current number, and the next call uses the number
        // one higher.
        lBundel.putInt("all_Parameter_number_Bundel",   m_bundel_nummer_Parameter++);
        // The logger level is only included once onStartCommand has loaded the preferences.
        if (sharedPreferences != null) {
            lBundel.putString("Logger_Level", sharedPreferences.getString(getString(R.string.key_einstellung_Logging), "WARN"));
        }

        lMessageParameter_debworkbeiendlosschleife.obj = lBundel;
        try {
            m_Werb_Server_messenger.send(lMessageParameter_debworkbeiendlosschleife);
        } catch (RemoteException e) {
            Application_Main.Logger.error(TAG+"Fehler:{} beim senden aller Parameter e:{}",Fehler.Fehler_481,e.toString());
        }
        // The trim happens after the send, so the remainder becomes the next chunk's input; once
        // it reaches "", further requests send empty chunks with rising numbers.
        if(m_json_Parameter.length()>=max_groesseBundel) {
            m_json_Parameter = m_json_Parameter.substring(max_groesseBundel);
        }else{
            m_json_Parameter ="";
        }

    }

    /**
     * Several elements can belong to one app (same Name_Externes_APP); each name gets the message
     * once, from the first element that has a messenger. Elements without a messenger are skipped
     * and do not claim the name.
     */
    private void sendeAnAlleExternenApps(Message msg, boolean beendeApps){

        ArrayList<String> exist_in_Liste = new ArrayList<>();

        // Dereferences parameter_UI_Werte; when this is called from Service_beenden, any exception
        // is caught and logged there.
        for(UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
            try {

                if (o_UI_Element_Externes_APP.messenger != null) {

                    if(exist_in_Liste.contains(o_UI_Element_Externes_APP.Name_Externes_APP)) continue;
                    exist_in_Liste.add(o_UI_Element_Externes_APP.Name_Externes_APP);

                    o_UI_Element_Externes_APP.messenger.send(msg);
                    Application_Main.Logger.info(TAG+"Info: Externes ABB {} what: {} xyyx", o_UI_Element_Externes_APP.Name_Externes_APP, msg.what);
                    // In shutdown mode the app is unbound only if a connection was recorded for
                    // it, and its messenger is cleared so later sends to that element are skipped.
                    if(beendeApps){

                        if(o_UI_Element_Externes_APP.remoteServiceConnection != null) {
                            Application_Main.Logger.info(TAG+"Info: Externes ABB unbindService {}  xyyx", o_UI_Element_Externes_APP.Name_Externes_APP);
                            unbindService(o_UI_Element_Externes_APP.remoteServiceConnection);
                        }

                        o_UI_Element_Externes_APP.messenger = null;
                    }

                }
            } catch (RemoteException e) {
                // The catch sits inside the loop, so one unreachable app does not keep the others
                // from getting the message.
                Application_Main.Logger.error(TAG+"Fehler: beim senden an alle Externen APPs{} beim senden e:{}",Fehler.Fehler_394,e.toString());
            }
        }
    }


    /**
     * Handles an object value sent by a plug-in: msg.arg1 is the element ID_Info, msg.arg2 is the
     * object index, and the value is read from the Bundle. The first element with a matching ID is
     * used. An index out of range or an empty group address ends the call without a log entry, and
     * no matching element is logged as an error.
     */
    private  void sende_Objekt(Message msg) {

        // Without a core there is no KNX stack to send to, so the value is dropped silently.
        if(((Application_Main) getApplicationContext()).getCore() == null) {

            return;
        }

        // msg.obj must be a Bundle; a wrong type or null throws, and the outer catch in
        // handleMessage logs it.
        BaseBundle lBundel = (Bundle) msg.obj;
        String Objekt_Wert = lBundel.getString("Objekt_Wert_to_sytaVik");

        if(Objekt_Wert==null){
            Application_Main.Logger.error(TAG+"Fehler:{}   Wert = null",Fehler.Fehler_608);
            return;
        }


        UI_Element_Externes_APP lo_UI_Element_Externes_APP;


        for (UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
            if (o_UI_Element_Externes_APP.ID_Info == msg.arg1) {
                if(msg.arg2< 0 ||msg.arg2>=o_UI_Element_Externes_APP.list_Gruppenadresse_String.size())return;
                String Gruppenadresse_String = o_UI_Element_Externes_APP.list_Gruppenadresse_String.get(msg.arg2);
                if(Gruppenadresse_String.isEmpty()) return;
                lo_UI_Element_Externes_APP = o_UI_Element_Externes_APP;
                // The per-object lists are parallel and indexed by object number, so list_DPT_Type
                // must have an entry at arg2 as well.
                Message lMessageWert = getMessageToStack(lo_UI_Element_Externes_APP.list_DPT_Type.get(msg.arg2), Objekt_Wert, Gruppenadresse_String,lo_UI_Element_Externes_APP);
                // The value is stored and code 604 is posted even when conversion failed
                // (lMessageWert null); only the stack send depends on a successful conversion.
                lo_UI_Element_Externes_APP.list_eingangswert.set(msg.arg2,Objekt_Wert);
                Message m = Message.obtain(null, 604, lo_UI_Element_Externes_APP);
                m_Handler_Core.sendMessage(m);

                if (lMessageWert != null) {
                    ((Application_Main) getApplicationContext()).getCore().send_Message_to_KNX_Stack(lo_UI_Element_Externes_APP.Allgemein.Verbindungsnummer, lMessageWert);
                }
                // Returns after the first match, so later elements with the same ID are never
                // touched.
                return;
            }
        }
        Application_Main.Logger.error(TAG+"Fehler: {} Element ID:{}   index Objekt:{}   konnte nicht gefunden werden Wert:{}",Fehler.Fehler_396,msg.arg1,msg.arg2,Objekt_Wert);
    }


    /**
     * Wraps the String in msg.obj into a Bundle and keeps arg1 and arg2. A non-String obj throws
     * ClassCastException, which is logged, and the message is dropped.
     */
    private  void sende_Objektwert_an_Web_Server(Message msg){


        try {
            BaseBundle lBundel_sende_Text_an_sytaVik = new Bundle();
            lBundel_sende_Text_an_sytaVik.putString("Text_string_from_sytaVik", (String) msg.obj);
            sende_an_Web_Server(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_set_WEB_Server_Text, msg.arg1, msg.arg2,lBundel_sende_Text_an_sytaVik));

        } catch (Exception e) {
            Application_Main.Logger.error(TAG+"Fehler:{} UI_Element_Externes_APP konnte nicht gecastet oder null werden msg.arg1: {}  msg.arg2: {}   e: {}",Fehler.Fehler_517,msg.arg1,msg.arg2,e.toString());
            return;
        }

    }

    /**
     * Sends all current input values of one element to its app, together with one changed flag per
     * object. A changed flag is reported only when the object's update flag is set and its
     * communication flags have bit 1, bit 8 and bit 2 or 4 set. Example: flags 11 gives 11&1=1,
     * 11&8=8 and 11&6=2, so the flag is reported; flags 9 gives 9&6=0, so false is sent.
     */
    private  void sende_Objektwert_nach_Externen_APP(UI_Element_Externes_APP o_UI_Element_Externes_APP) {

        // Sized by the update list; list_Kommunikations_Objekt_Flags must hold at least as many
        // entries, or get throws.
        boolean lBO_UpdatedObjektwerte[] = new boolean[o_UI_Element_Externes_APP.list_eingangswert_update.size()];
        int     lINT_Flags;

        for (int l_i =0;l_i<lBO_UpdatedObjektwerte.length;l_i++){
            lINT_Flags = o_UI_Element_Externes_APP.list_Kommunikations_Objekt_Flags.get(l_i);
            if(((lINT_Flags & 1) != 0)&&((lINT_Flags & 8) != 0)&&((lINT_Flags & 6) != 0)){
                lBO_UpdatedObjektwerte[l_i] = o_UI_Element_Externes_APP.list_eingangswert_update.get(l_i);
                Application_Main.Logger.debug(TAG+" Objekt wurde upgedatet Index:{}   Wert{}    APP:{}   ID{}",l_i,o_UI_Element_Externes_APP.list_eingangswert.get(l_i),o_UI_Element_Externes_APP.Name_Externes_APP,o_UI_Element_Externes_APP.ID_Info);
            }
            else lBO_UpdatedObjektwerte[l_i] = false;
            // Every update flag is cleared after it is read, including ones the communication
            // flags exclude, so the next call reports only changes made after this one.
            o_UI_Element_Externes_APP.list_eingangswert_update.set(l_i, false);

        }



        BaseBundle lBundel_sende_Text_an_externes_ABB = new Bundle();
        // Every value is sent, not only the changed ones; the receiver uses the boolean array to
        // tell which of them are new.
        lBundel_sende_Text_an_externes_ABB.putStringArray("Objekt_Wert_from_sytaVik",(o_UI_Element_Externes_APP.list_eingangswert.toArray(new String[0])));

        lBundel_sende_Text_an_externes_ABB.putBooleanArray("Objekt_update_from_sytaVik",lBO_UpdatedObjektwerte);

        lBundel_sende_Text_an_externes_ABB.putInt("Element_ID",  o_UI_Element_Externes_APP.ID_Info);

        if(o_UI_Element_Externes_APP.messenger!=null){
            try {
                o_UI_Element_Externes_APP.messenger.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_set_Objektwerte,0,0,lBundel_sende_Text_an_externes_ABB));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG+"Fehler: beim senden nach Externes ABB{} beim senden e:{} mes: {}    APP:{}   ID{}",Fehler.Fehler_559,e,e.getMessage(),o_UI_Element_Externes_APP.Name_Externes_APP,o_UI_Element_Externes_APP.ID_Info);
            }
        }else{
            // The messenger is null until the app registers through get_Parameter or
            // set_Objektname, or after Service_beenden has cleared it.
            Application_Main.Logger.error(TAG+"Fehler:{} im o_UI_Element_Externes_APP ist kein messager eingetragen",Fehler.Fehler_468);
        }


    }

    /**
     * Drops the message with an info log while no web server is connected; a RemoteException,
     * raised when the remote process has gone, is logged as a warning, and anything else as an
     * error.
     */
    private void sende_an_Web_Server(Message msg){


        if(m_Werb_Server_messenger!=null){
            try {
                m_Werb_Server_messenger.send(msg);
            } catch (RemoteException e) {
                Application_Main.Logger.warn(TAG+"Fehler: beim senden vom Web Server{} beim senden e:{}",Fehler.Fehler_482,e.toString());
            } catch (Exception e) {
                Application_Main.Logger.error(TAG+"Fehler: beim senden nach Web Server{} beim senden e:{}",Fehler.Fehler_556,e.toString());
            }
        }else{
            Application_Main.Logger.info(TAG+"Messenger noch nicht da");
        }

    }

    // converts a value of the given DPT into a message for the KNX stack, null if the value is invalid
    private Message getMessageToStack(int dptType, String wert, int gruppenadresse, UI_Element_Externes_APP o_UI_Element_Externes_APP) {

        // Taken from the global Message pool. arg1 always carries the group address; each case
        // sets what by DPT family and puts the payload in arg2 (integer types) or in obj (text,
        // byte arrays, time telegrams).
        Message lMessage = Message.obtain();
        lMessage.arg1 = gruppenadresse;
        boolean fehler = false;

        switch (dptType) {
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT1:
                lMessage.what = 333;
                // Only the exact string "0" gives 0; anything else, including "", "00" or "false",
                // gives 1.
                if (wert.equals("0")) {
                    lMessage.arg2 = 0;
                } else {
                    lMessage.arg2 = 1;
                }
                break;
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT3: {
                lMessage.what = 333;
                boolean parseFehler;
                try {
                    // NumberFormat for Locale.ROOT parses a leading number and ignores trailing
                    // text, and intValue truncates: "7abc" gives 7 and "3.9" gives 3, while "abc"
                    // throws ParseException.
                    lMessage.arg2 = NumberFormat.getNumberInstance(Locale.ROOT).parse(wert).intValue();
                    parseFehler = false;
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG+"  Fehler :{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_673,wert,gruppenadresse,e.toString());
                    parseFehler = true;
                }
                // DPT3 accepts 0 to 15: "12" passes, while "16", "-1" and unparseable text all
                // make the method return null.
                if (parseFehler || lMessage.arg2 < 0 || lMessage.arg2 > 15) {
                    Application_Main.Logger.error(TAG+"Fehler:{}   Wert nicht im Bereich von 0-15 Bit:{}",Fehler.Fehler_606,wert);
                    if (o_UI_Element_Externes_APP != null) {
                        sendeUngueltigAnUI(o_UI_Element_Externes_APP, gruppenadresse, StringConcatUtil.concat("unvalid:", wert));
                    }
                    fehler = true;
                }
                break;
            }
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT5:
            // DPT5 and DPT20 share the 8-bit range 0 to 255 and what 334; sendeUngueltigAnUI
            // itself handles a null element here.
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT20:
                lMessage.what = 334;
                try {
                    int lWert = NumberFormat.getNumberInstance(Locale.ROOT).parse(wert).intValue();
                    lMessage.arg2 = lWert;
                    // arg2 is already set before the range check, but this does not matter because
                    // the message is discarded once fehler is set.
                    if (lWert < 0 || lWert > 255) {
                        Application_Main.Logger.error(TAG+"Fehler:{}   Wert nicht im Bereich von 8 Bit: {}  APP: {}   Gruppenadresse: {}",Fehler.Fehler_398,wert,o_UI_Element_Externes_APP != null ? o_UI_Element_Externes_APP.Name_Externes_APP : null,Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(gruppenadresse));
                        sendeUngueltigAnUI(o_UI_Element_Externes_APP, gruppenadresse, "unvalid:" + wert);
                        fehler = true;
                    }
                } catch (NumberFormatException e) {
                    Application_Main.Logger.error(TAG+"Fehler: {}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_399,wert,Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(gruppenadresse),e.toString());
                    fehler = true;
                } catch (ParseException e) {
                    Application_Main.Logger.error(TAG+" Fehler :{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_665,wert,Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(gruppenadresse),e.toString());
                    fehler = true;
                }
                break;
            // Text is passed through unchanged in obj, without any length check.
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT16:
                lMessage.what = 337;
                lMessage.obj = wert;
                break;
            // Both DPT232 codes are handled alike: the parsed integer goes into arg2, with no
            // range check; set_Objektname stores DPT232 as the _alt variant.
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT232_alt:
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT232:
                lMessage.what = 367;
                lMessage.arg2 = 0;
                try {
                    lMessage.arg2 = NumberFormat.getNumberInstance(Locale.ROOT).parse(wert).intValue();
                } catch (NumberFormatException e) {
                    Application_Main.Logger.error(TAG+"Fehler :{}   Wert konnte nicht nach Float konvertiert werden Wert:{}    e:{}",Fehler.Fehler_476,wert,e.toString());
                    fehler = true;
                } catch (ParseException e) {
                    Application_Main.Logger.error(TAG+"Fehler:{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_671,wert,gruppenadresse,e.toString());
                    fehler = true;
                }
                break;
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT19:
                lMessage.what = 596;
                try {
                    // The value must be a plain decimal long, since Long.parseLong accepts no
                    // fraction or grouping, and getTelegammFromTime turns it into the obj payload.
                    lMessage.obj = Allgemeine_Routienen.getTelegammFromTime(Long.parseLong(wert));
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG+"Fehler:{} es konnte nicht richtig nach  DPT 19 konvertiert werden Wert:{}    e:{}",Fehler.Fehler_1077,wert,e.toString());
                    fehler = true;
                }
                break;
            // DPT7 accepts 0 to 65535 and, like DPT8 below, uses what 335 with the number in arg2.
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT7:
                lMessage.what = 335;
                try {
                    int lWert = NumberFormat.getNumberInstance(Locale.ROOT).parse(wert).intValue();
                    lMessage.arg2 = lWert;
                    if (lWert < 0 || lWert > 65535) {
                        Application_Main.Logger.error(TAG+"Fehler:{}   Wert nicht im Bereich von DPT7:{}",Fehler.Fehler_402,wert);
                        sendeUngueltigAnUI(o_UI_Element_Externes_APP, gruppenadresse, "unvalid:" + wert);
                        fehler = true;
                    }
                } catch (NumberFormatException e) {
                    Application_Main.Logger.error(TAG+" Fehler:{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    e:{}",Fehler.Fehler_401,wert,e.toString());
                    fehler = true;
                } catch (ParseException e) {
                    Application_Main.Logger.error(TAG+" Fehler  :{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_666,wert,gruppenadresse,e.toString());
                    fehler = true;
                }
                break;
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT8:
                lMessage.what = 335;
                try {
                    int lWert = NumberFormat.getNumberInstance(Locale.ROOT).parse(wert).intValue();
                    lMessage.arg2 = lWert;
                    // DPT8 accepts the signed 16-bit range -32768 to 32767.
                    if (lWert < -32768 || lWert > 32767) {
                        Application_Main.Logger.error(TAG+"Fehler:{}   Wert nicht im Bereich von DPT8:{}",Fehler.Fehler_403,wert);
                        sendeUngueltigAnUI(o_UI_Element_Externes_APP, gruppenadresse, "unvalid:" + wert);
                        fehler = true;
                    }
                } catch (NumberFormatException e) {
                    Application_Main.Logger.error(TAG+"Fehler:{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    e:{}",Fehler.Fehler_404,wert,e.toString());
                    fehler = true;
                } catch (ParseException e) {
                    Application_Main.Logger.error(TAG+"  Fehler:{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_667,wert,gruppenadresse,e.toString());
                    fehler = true;
                }
                break;
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT9:
                lMessage.what = 335;
                try {
                    double lWert = NumberFormat.getNumberInstance(Locale.ROOT).parse(wert).doubleValue();
                    // Out-of-range DPT9 values are not rejected: they are replaced by
                    // DPT9_Ungueltig and still sent, since fehler stays false here.
                    if (lWert < Allgemeine_Konstanten.DPT9_Min || lWert > Allgemeine_Konstanten.DPT9_Ungueltig) {
                        Application_Main.Logger.error(TAG+"Fehler:{}   Wert nicht im Bereich von DPT9:{}",Fehler.Fehler_406,wert);
                        if (o_UI_Element_Externes_APP != null) {
                            sendeUngueltigAnUI(o_UI_Element_Externes_APP, gruppenadresse, "unvalid:" + wert);
                        }
                        lWert = Allgemeine_Konstanten.DPT9_Ungueltig;
                    }
                    // Double2DPT9 encodes the double into the integer payload in arg2.
                    lMessage.arg2 = Allgemeine_Routienen.Double2DPT9(lWert);
                } catch (NumberFormatException e) {
                    Application_Main.Logger.error(TAG+"Fehler: {}   Wert konnte nicht nach Float konvertiert werden Wert:{}    e:{}",Fehler.Fehler_405,wert,e.toString());
                    fehler = true;
                } catch (ParseException e) {
                    Application_Main.Logger.error(TAG+" Fehler: {}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_668,wert,gruppenadresse,e.toString());
                    fehler = true;
                }
                break;
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT10:
                // time "hh:mm:ss"
                try {
                    // Packs hours<<16 + minutes<<8 + seconds; the parts are not range-checked.
                    // Example: "12:34:56" gives 786432 + 8704 + 56 = 795192.
                    lMessage.what = 367;
                    String[] teile = wert.split(":");
                    // Any count of parts other than three is an error; a non-numeric part makes
                    // parseInt throw, which the catch below handles.
                    if (teile.length == 3) {
                        lMessage.arg2 = (Integer.parseInt(teile[0]) << 16) + (Integer.parseInt(teile[1]) << 8) + Integer.parseInt(teile[2]);
                    } else {
                        Application_Main.Logger.error(TAG+"Fehler:{}   Wert konnte nicht nach DPT 10 konvertiert werden Wert:{}",Fehler.Fehler_1135,wert);
                        fehler = true;
                    }
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG+"Fehler :{}   Wert konnte nicht nach DPT 10 konvertiert werden Wert:{}    e:{}",Fehler.Fehler_1133,wert,e.toString());
                    fehler = true;
                }
                break;
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT11:
                // date "d.m.yyyy"
                try {
                    lMessage.what = 367;
                    String[] teile = wert.split("\\.");
                    if (teile.length == 3) {
                        // Packs day<<16 + (month+1)<<8 + (year-2000). Example: "5.3.2024" gives
                        // 327680 + 1024 + 24 = 328728.
                        int lTagMonat = (Integer.parseInt(teile[0]) << 16) + ((Integer.parseInt(teile[1]) + 1) << 8);
                        lMessage.arg2 = Integer.parseInt(teile[2]) - 2000 + lTagMonat;
                    } else {
                        Application_Main.Logger.error(TAG+"Fehler:{}   Wert konnte nicht nach DPT 11 konvertiert werden Wert:{}",Fehler.Fehler_1136,wert);
                        fehler = true;
                    }
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG+" Fehler:{}   Wert konnte nicht nach DPT 11 konvertiert werden Wert:{}    e:{}",Fehler.Fehler_1134,wert,e.toString());
                    fehler = true;
                }
                break;
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT12:
            // DPT12 and DPT13 share what 336; the parsed float is truncated to a long and its low
            // 32 bits are stored big-endian in obj.
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT13: {
                lMessage.what = 336;
                float lWert = -1.0F;
                try {
                    lWert = NumberFormat.getNumberInstance(Locale.ROOT).parse(wert).floatValue();
                } catch (NumberFormatException e) {
                    Application_Main.Logger.error(TAG+" Fehler :{}   Wert konnte nicht nach Float konvertiert werden Wert:{}    e:{}",Fehler.Fehler_407,wert,e.toString());
                    fehler = true;
                } catch (ParseException e) {
                    Application_Main.Logger.error(TAG+" Fehler:{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_669,wert,gruppenadresse,e.toString());
                    fehler = true;
                }
                // Example: "258" gives bytes {0,0,1,2}, and "-1" gives {ff,ff,ff,ff} through two's
                // complement. A float holds whole numbers exactly only up to 2^24, so larger
                // inputs can lose their last digits.
                long lWertLong = (long) lWert;
                byte[] lBytes = new byte[4];
                lBytes[3] = (byte) (lWertLong & 0xffL);
                lBytes[2] = (byte) (lWertLong >> 8 & 0xffL);
                lBytes[1] = (byte) (lWertLong >> 16 & 0xffL);
                lBytes[0] = (byte) (lWertLong >> 24 & 0xffL);
                lMessage.obj = lBytes;
                break;
            }
            case Externe_APPs_Konstanten.OBJEKT_TYPE_DPT14: {
                lMessage.what = 336;
                String lWert = wert;
                try {
                    // With Locale.ROOT a comma counts as a grouping separator, so "21,5" would
                    // parse as 215; the replacement makes it 21.5.
                    lWert = wert.replace(",", ".");
                    lMessage.obj = Allgemeine_Routienen.float4ByteArray(NumberFormat.getNumberInstance(Locale.ROOT).parse(lWert).floatValue());
                } catch (NumberFormatException e) {
                    Application_Main.Logger.error(TAG+"Fehler:{}   Wert konnte nicht nach float konvertiert werden Wert:{}    e:{}",Fehler.Fehler_400,lWert,e.toString());
                    fehler = true;
                } catch (ParseException e) {
                    Application_Main.Logger.error(TAG+"Fehler :{}   Wert konnte nicht nach Integer konvertiert werden Wert:{}    Gruppenadress:{}    e:{}",Fehler.Fehler_670,lWert,gruppenadresse,e.toString());
                    fehler = true;
                }
                break;
            }
            // Unknown types are logged and give null, like every other failed conversion.
            default:
                Application_Main.Logger.error(TAG+"Fehler:{}  nicht bekannter Type: {}",Fehler.Fehler_846,dptType);
                fehler = true;
                break;
        }

        // A null result tells callers to skip the stack send; sende_Objekt still stores the value
        // and posts 604.
        if (fehler) {
            return null;
        }
        return lMessage;
    }

    private Message getMessageToStack(int dptType, String wert, String gruppenadresse, UI_Element_Externes_APP o_UI_Element_Externes_APP) {
        // Converts the text group address to the integer form with GruppenAdresse_nach_int; the
        // integer overload then does all the work.
        return getMessageToStack(dptType, wert, Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse), o_UI_Element_Externes_APP);
    }

    /**
     * Maps the group address back to an object index with indexOf, which takes the first match,
     * and sends the text to the UI widget at the same index in list_ID_Wert. A null element, an
     * unknown address or an index past list_ID_Wert ends the call silently.
     */
    private void sendeUngueltigAnUI(UI_Element_Externes_APP o_UI_Element_Externes_APP, int gruppenadresse, String text) {
        if (o_UI_Element_Externes_APP == null) return;
        int index = o_UI_Element_Externes_APP.list_Gruppenadresse_Integer.indexOf(gruppenadresse);
        if (index < 0 || index >= o_UI_Element_Externes_APP.list_ID_Wert.size()) return;
        Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 331, o_UI_Element_Externes_APP.list_ID_Wert.get(index), 0, text), true);
    }

    public Service_externe_Apps() {
        Application_Main.Logger.info(TAG+ "Constrctor pid: {}", android.os.Process.myPid());

    }

    /**
     * If the extras carry APP_Name, it must equal this app's name, compared in lower case, or
     * binding is refused with a null binder. Without APP_Name no check is made. The package and
     * service names are only logged.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Application_Main.Logger.info(TAG + "Application onBind  Package: {}  data:{}  Identifier:{} xyyx", intent.getPackage(), intent.getDataString(), intent.getIdentifier());
            }else{
                Application_Main.Logger.info(TAG + "Application onBind  Package: {}  data:{}  xyyx", intent.getPackage(), intent.getDataString());
            }

            BaseBundle lBundel = intent.getExtras();

            if(lBundel != null) {
                String packageNamePlugIn="";
                String serviceNamePlugIn="";
                String APP_Name_String_binder="";

                BaseBundle b = intent.getExtras();

                if (b != null) {

                    APP_Name_String_binder =  b.getString("APP_Name","");
                    APP_Name_String_binder=APP_Name_String_binder.toLowerCase();
                    packageNamePlugIn = b.getString("Package_Name","");
                    serviceNamePlugIn = b.getString("Service_Name","");
                }


                if (!APP_Name_String_binder.isEmpty()) {
                    Application_Main.Logger.info(TAG + "Application onBind  :{} onBind xyyx", lBundel.getString("extern"));
                    if (!APP_Name_String_binder.equals(getApplicationContext().getString(R.string.app_name).toLowerCase())) return null;

                    if (!packageNamePlugIn.isEmpty() && !serviceNamePlugIn.isEmpty()) {
                        Application_Main.Logger.info(TAG + "Application onBind an packageNamePlugIn: {}  serviceNamePlugIn: {}  onBind xyyx",packageNamePlugIn, serviceNamePlugIn);
                    }

                }
            }

        }else{
            Application_Main.Logger.info(TAG+"Application onBind  ohne  Package");
        }

        // Null when onCreate returned early (no core or no parameters) or after
        // Service_beenden(true), so such binds get no binder.
        if( m_Messenger!=null)return  m_Messenger.getBinder();

        return null;
    }

    @Override
    public void onCreate() {
        Application_Main.Logger.info(TAG+" onCreate");

        // Set before any early return, so isRunning is true even when onCreate leaves the service
        // without a handler.
        isRunning = true;


        // The thread is started before the core checks, so its looper exists, and onDestroy can
        // quit it, even if onCreate returns early.
        HandlerThread thread = new HandlerThread("Service_externe_Apps");
        thread.setPriority(Thread.NORM_PRIORITY);

        thread.setName("Thread_Service_externe_Apps "+counterThrad.incrementAndGet());
        thread.start();
        serviceLooper  = thread.getLooper();


        // If the core or its parameters are missing, serviceHandler and m_Messenger stay null, the
        // service is not made foreground, and onBind returns null.
        if(((Application_Main)this.getApplicationContext()).getCore() == null) {
            return;
        }else{
            if(((Application_Main) this.getApplicationContext()).getCore().get_m_Parameter_UI()==null)return;
            if(((Application_Main) this.getApplicationContext()).getCore().get_m_Parameter_UI().getParameter_UI_Werte()==null)return;
            parameter_UI_Werte = ((Application_Main) this.getApplicationContext()).getCore().get_m_Parameter_UI().getParameter_UI_Werte();
        }

        serviceHandler = new ServiceHandler(serviceLooper);



        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The channel must exist, and showNotification must have set builder, before
                // startForeground; any failure here is logged, and the messenger is still created
                // below.
                createNotificationChannel();
                showNotification();
                startForeground(NOTIFICATION_ID.NOTIFICATION_Channel_ID_integer, builder.build());

            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG+"Fehler:{} beim Nroification oder start Foreground{}",Fehler.Fehler_785,e.getMessage());
        }



        // Created last, once serviceHandler exists, because the Messenger delivers straight to
        // that handler.
        m_Messenger = new Messenger(serviceHandler);

    }

    @Override
    public void onDestroy() {


        // A non-null messenger means Service_beenden(true) did not run, so the service was ended
        // from outside; neustart then asks the core for a restart.
        if(m_Messenger!=null){
            Application_Main.Logger.warn(TAG+"Service durch System beendet !!!!");
            neustart();
        }

        super.onDestroy();
        Application_Main.Logger.info(TAG+" onDestroy");

        // quitSafely lets messages that are already due finish before the service thread ends.
        if (serviceLooper != null) serviceLooper.quitSafely();


        isRunning = false;


    }


    @Override
    public void onRebind(Intent intent) {
        // Only logs the rebinding intent; from API 29 it also logs the intent identifier.
        Application_Main.Logger.info(TAG+"Application onRebind");

        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Application_Main.Logger.info(TAG + "Application onRebind  Package: {}  data:{}  Identifier:{}  xyyx", intent.getPackage(), intent.getDataString(), intent.getIdentifier());
            }else{
                Application_Main.Logger.info(TAG + "Application onRebind  Package: {}  data:{}  xyyx", intent.getPackage(), intent.getDataString());
            }
        }else{
            Application_Main.Logger.info(TAG+"Application onRebind  ohne  Package  xyyx");
        }


    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent is treated as an unusable start, so the start is stopped at once and
        // marked not sticky.
        if (intent == null) {
            Application_Main.Logger.warn(TAG + "Service_externe_Apps ohne Intent gestartet");
            stopSelf(startId);
            return START_NOT_STICKY;
        }else{
            Application_Main.Logger.info("{}###onStartCommand falgs: {}  Dump: {}", TAG, flags, intent.toUri(Intent.URI_INTENT_SCHEME));
        }


        // This is the only place the preferences are loaded; a service that is only bound keeps
        // null here.
        if (sharedPreferences == null) sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        if (intent.getAction() != null) {
            Application_Main.Logger.info("{}###onStartCommand action: {}", TAG, intent.getAction());
            switch (intent.getAction()) {
                // The stop and start actions only log. The notification's content intent uses
                // STARTFOREGROUND_ACTION, so tapping it ends up here without further effect.
                case ACTION.STOPFOREGROUND_ACTION:

                    break;
                case ACTION.STARTFOREGROUND_ACTION:
                    Application_Main.Logger.info("{}Starte Service", TAG);


                    break;
                // Sent by the notification's action button; it asks the core to stop through code
                // 572 with arg1 0.
                case ACTION.STOPFknXpresso_ACTION:
                    if (m_Handler_Core != null) {
                        m_Handler_Core.sendMessage(Message.obtain(null, 572, 0, 0));
                    }
                    break;
                default:
                    Application_Main.Logger.warn("{}nicht identifizierbares Commando: {}", TAG, intent.getAction());
            }

        }



        // START_NOT_STICKY keeps the system from recreating the service on its own after it is
        // killed.
        return START_NOT_STICKY;
    }
    /**
     * Action strings compared in onStartCommand; showNotification puts the start and
     * STOPFknXpresso actions into its PendingIntents.
     */
    public interface ACTION {
        String STARTFOREGROUND_ACTION  = "com.sytavik.service_externe_apps.action.main";
        String STOPFOREGROUND_ACTION   = "com.sytavik.service_externe_apps.action.stopforeground";
        String STOPFknXpresso_ACTION   = "com.sytavik.service_externe_apps.action.stopknxpress0";
    }

    /**
     * The string names the channel, and the integer is the notification ID used by startForeground
     * and cancel.
     */
    public interface NOTIFICATION_ID {
        String NOTIFICATION_Channel_ID = "sytaVik";
        int NOTIFICATION_Channel_ID_integer = 11;
    }

    /**
     * Binds to the given component with an explicit intent whose extra "extern" carries this app's
     * name. With flags 0 (no BIND_AUTO_CREATE) the bind does not start the target; the connection
     * comes up only while that service runs. The connection object is returned whenever it was
     * constructed, even if bindService returned false.
     */
    public RemoteServiceConnection bind_to_Service(String packageName,final String serviceName) {

        RemoteServiceConnection lRemoteServiceConnection=null;
        try {


            Intent serviceIntent = new Intent();
            serviceIntent.putExtra("extern", getString(R.string.app_name));
            serviceIntent.setClassName(packageName, serviceName);
            lRemoteServiceConnection = new RemoteServiceConnection();



            if (bindService(serviceIntent, lRemoteServiceConnection, 0)) {
                Application_Main.Logger.info(TAG + "erfolgreich an sytaVik bind_to_Service gebunden an package: {}   Service: {} xyyx", packageName, serviceName);
            } else {
                Application_Main.Logger.error(TAG + " Fehler:{} Fehler beim Binden aufgetreten package: {}   Service: {}  xyyx", Fehler.Fehler_1057, packageName, serviceName);

            }
        }catch (Exception e){
            Application_Main.Logger.error(TAG+"Fehler:{} Fehler beim Binden aufgetreten package: {}   Service: {} e:{}  xyyx", Fehler.Fehler_1056, packageName, serviceName,e.toString());
        }
        return lRemoteServiceConnection;
    }

    /**
     * Shows a toast and stops the service by an explicit intent. A service that still has bound
     * clients is destroyed only once they unbind as well.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        Toast.makeText(getApplicationContext(),"APP KILLED", Toast.LENGTH_LONG).show();
        try {
            stopService(new Intent(this, this.getClass()));
        } catch (Exception e) {
            Application_Main.Logger.warn(TAG+"stopService e: {}",e.toString());
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Called once the last client has unbound; stopSelf then ends the started state, so the
     * service is destroyed. Returning false means the system will not call onRebind later.
     */
    @Override
    public boolean onUnbind(Intent intent) {

        Application_Main.Logger.info(TAG + "Application onUnbind keiner mehr am Service gebunden");
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Application_Main.Logger.info(TAG + "Application onUnbind  Package: {}  data:{}  Identifier:{} xyyx", intent.getPackage(), intent.getDataString(), intent.getIdentifier());
            }else{
                Application_Main.Logger.info(TAG + "Application onUnbind  Package: {}  data:{} xyyx", intent.getPackage(), intent.getDataString());
            }
        }else{
            Application_Main.Logger.info(TAG + "Application onUnbind  ohne  Package xyyx");
        }

        stopSelf();

        return false;
    }



    /**
     * Handles every message that arrives through m_Messenger, both WHAT_Extern codes from plug-ins
     * and numeric commands from the core, on the service's own thread.
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Every message is dropped while parameter_UI_Werte is null.
            if(getParameterUIWerte(Service_externe_Apps.this)==null)return;
            // The outer catch logs any exception from a branch, so a malformed message cannot end
            // the service thread.
            try {
                switch (msg.what) {

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_send_Objekt:
                        sendeObjekt(Service_externe_Apps.this, msg);
                        break;

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_get_Parameter: {
                        // external app asks for its parameters
                        try {
                            // A missing Bundle or APP_Name throws, and the inner catch below logs
                            // it with Fehler_487.
                            BaseBundle lBundel = (Bundle) msg.obj;
                            String APP_Name = lBundel.getString("APP_Name");
                            Application_Main.Logger.info(TAG+" get Parameter empfangen vom APP: {}", APP_Name);
                            BaseBundle lBundel_Alexa = new Bundle();
                            Messenger replyTo = msg.replyTo;

                            // Any other name is looked up among the configured elements; the
                            // plug-in matched by the name at this check goes to the else branch
                            // and gets JSON parameters instead.
                            if (!APP_Name.equals("sytaVik Alexa")) {
                                boolean gefunden = false;
                                RemoteServiceConnection lRemoteServiceConnection = null;

                                for (UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
                                    if (!o_UI_Element_Externes_APP.Name_Externes_APP.equals(APP_Name)) continue;

                                    // The first element with a matching name binds to the app's
                                    // service; later elements of the same app reuse that
                                    // connection instead of binding again.
                                    if (lRemoteServiceConnection == null) {
                                        String packageName = lBundel.getString("Package_Name");
                                        String serviceName = lBundel.getString("Service_Name");
                                        if (packageName != null && serviceName != null) {
                                            lRemoteServiceConnection = bind_to_Service(packageName, serviceName);
                                        }
                                        // If binding fails, the request counts as found and the
                                        // loop stops, so the app gets neither its parameters nor
                                        // the "not configured" reply, only the end marker.
                                        if (lRemoteServiceConnection == null) {
                                            Application_Main.Logger.error(TAG+" Fehler :{}   {} konnte nicht gebunden werden", Fehler.Fehler_1331, serviceName);
                                            gefunden = true;
                                            break;
                                        }
                                        o_UI_Element_Externes_APP.remoteServiceConnection = lRemoteServiceConnection;
                                    }

                                    // Each matching element stores the sender's replyTo, so later
                                    // values, watchdog pings and shutdown messages reach this app.
                                    o_UI_Element_Externes_APP.messenger = msg.replyTo;
                                    BaseBundle lBundel_Parameter = new Bundle();
                                    lBundel_Parameter.putStringArray("Parameter", o_UI_Element_Externes_APP.list_Parameter.toArray(new String[0]));
                                    lBundel_Parameter.putInt("Element_ID", o_UI_Element_Externes_APP.ID_Info);
                                    lBundel_Parameter.putInt("Element_Name_ID", o_UI_Element_Externes_APP.ID_Name_AP);
                                    lBundel_Parameter.putString("Geraet", o_UI_Element_Externes_APP.Name_Externes_APP_ggf_Geraet);
                                    lBundel_Parameter.putString("Text", o_UI_Element_Externes_APP.Allgemein.Text);
                                    String loggerLevel;
                                    if (getSharedPrefs(Service_externe_Apps.this) != null) {
                                        loggerLevel = getSharedPrefs(Service_externe_Apps.this).getString(Service_externe_Apps.this.getString(R.string.key_einstellung_Logging), "WARN");
                                    } else {
                                        loggerLevel = "WARN";
                                    }
                                    lBundel_Parameter.putString("Logger_Level", loggerLevel);
                                    try {
                                        // One set_Parameter message goes out per matching element,
                                        // followed by its own logger-level message.
                                        replyTo.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_set_Parameter, lBundel_Parameter));
                                    } catch (RemoteException e) {
                                        Application_Main.Logger.error(TAG+" Fehler :{} beim senden, e:{}", Fehler.Fehler_392, e.toString());
                                    }
                                    try {
                                        BaseBundle lBundel_Logger = new Bundle();
                                        lBundel_Logger.putString("Logger_Level", loggerLevel);
                                        replyTo.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_Logger_Level, lBundel_Logger));
                                    } catch (RemoteException e) {
                                        Application_Main.Logger.error(TAG+" Fehler:{} beim senden, e:{}", Fehler.Fehler_392, e.toString());
                                    }
                                    gefunden = true;
                                }

                                // No element carries this name, so the app is told it is not
                                // configured.
                                if (!gefunden) {
                                    try {
                                        replyTo.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____von__EXTERN_nicht_Parametrierung, null));
                                    } catch (RemoteException e) {
                                        Application_Main.Logger.warn(TAG+" Fehler  beim senden von WHAT__sytaVik_____von__EXTERN_nicht_Parametrierung, e:{}", e.toString());
                                    }
                                }
                            } else {
                                // The parameters come as JSON from the core's alexa_main, and
                                // replyTo becomes messengerAlexaV2.
                                lBundel_Alexa.putString("Parameter", ((Application_Main) Service_externe_Apps.this.getApplicationContext()).getCore().get_alexa_main().getParameterJSON());
                                if (getSharedPrefs(Service_externe_Apps.this) != null) {
                                    lBundel_Alexa.putString("Logger_Level", getSharedPrefs(Service_externe_Apps.this).getString(Service_externe_Apps.this.getString(R.string.key_einstellung_Logging), "WARN"));
                                } else {
                                    lBundel_Alexa.putString("Logger_Level", "WARN");
                                }
                                try {
                                    setMessengerAlexaV2(Service_externe_Apps.this, replyTo);
                                    getMessengerAlexaV2(Service_externe_Apps.this).send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_set_Parameter_Alexa, lBundel_Alexa));
                                } catch (RemoteException e) {
                                    Application_Main.Logger.error(TAG+"Fehler :{} beim senden, e:{}", Fehler.Fehler_674, e.toString());
                                }
                            }

                            // The end marker is sent after both branches, so the plug-in knows no
                            // more parameter messages will follow.
                            try {
                                replyTo.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_parameter_end));
                            } catch (RemoteException e) {
                                Application_Main.Logger.error(TAG+"Fehler:{} beim senden, e:{}", Fehler.Fehler_674, e.toString());
                            }
                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler: beim get_Parameter Externes app{}  e:{}", Fehler.Fehler_487, e.toString());
                        }
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_Info: {
                        String lInfo = ((Bundle) msg.obj).getString("Info");
                        // The info text goes to the UI first (code 331, with arg1 and arg2
                        // unchanged) and is then stored on the first element with that ID; return
                        // leaves handleMessage.
                        Message lMessage = Message.obtain(null, 331, msg.arg1, msg.arg2, lInfo);
                        Allgemeine_Routienen.send_Message_to_UI.send(lMessage, false);

                        for (UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
                            if (o_UI_Element_Externes_APP.ID_Info == msg.arg1) {
                                o_UI_Element_Externes_APP.info = lInfo;
                                Application_Main.Logger.debug(TAG+" APP Name oder Info für ID:{}   info:{} Name:{}  ggf.Geräte:{}",msg.arg1,lInfo,o_UI_Element_Externes_APP.Name_Externes_APP,o_UI_Element_Externes_APP.Name_Externes_APP_ggf_Geraet);
                                return;
                            }
                        }
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_Objektname: {
                        // object names, types and flags from an external app
                        if (msg.obj == null) return;
                        BaseBundle lBundle = (Bundle) msg.obj;
                        // The key includes a trailing space; the sender must use exactly the same
                        // key.
                        String[] alle_Name_Objekt_String = lBundle.getStringArray("Objekt_NAME ");
                        if (alle_Name_Objekt_String == null) return;

                        for (UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
                            // Each element with this ID takes the sender as its messenger; the
                            // first missing type or flag array returns and skips any later
                            // elements.
                            if (msg.arg1 != o_UI_Element_Externes_APP.ID_Info) continue;

                            o_UI_Element_Externes_APP.messenger = msg.replyTo;
                            Application_Main.Logger.info(TAG+" Objektnamen empfangen von:{}   ID{}   replyTo:{}", o_UI_Element_Externes_APP.Name_Externes_APP, msg.arg1, o_UI_Element_Externes_APP.messenger);

                            int[] objektTypen = lBundle.getIntArray("Objekt_Type");
                            int[] objektFlags = lBundle.getIntArray("Objekt_Flag");
                            if (objektTypen == null || objektFlags == null) {
                                Application_Main.Logger.error(TAG+"Fehler:{} BUNDEL_Objekt_Type oder BUNDEL_Objekt_Flag sind null", Fehler.Fehler_609);
                                return;
                            }

                            // Entries beyond the element's list size are ignored; DPT232 is stored
                            // as the _alt code, which getMessageToStack handles in the same way.
                            for (int i = 0; i < objektTypen.length; i++) {
                                if (i < o_UI_Element_Externes_APP.list_DPT_Type.size()) {
                                    if (objektTypen[i] == Externe_APPs_Konstanten.OBJEKT_TYPE_DPT232) {
                                        o_UI_Element_Externes_APP.list_DPT_Type.set(i, Externe_APPs_Konstanten.OBJEKT_TYPE_DPT232_alt);
                                    } else {
                                        o_UI_Element_Externes_APP.list_DPT_Type.set(i, objektTypen[i]);
                                    }
                                }
                            }

                            for (int i = 0; i < objektFlags.length; i++) {
                                if (i < o_UI_Element_Externes_APP.list_Kommunikations_Objekt_Flags.size()) {
                                    o_UI_Element_Externes_APP.list_Kommunikations_Objekt_Flags.set(i, objektFlags[i]);
                                }
                            }

                            // Values queued while the app was not ready are sent now, before the
                            // ready flag is set and the queue is cleared, all on this thread, so
                            // no value is lost between the steps.
                            for (int i = 0; i < o_UI_Element_Externes_APP.list_Objektewerte_bei_Anlauf.size(); i++) {
                                sendeObjektwertNachExternenApp(Service_externe_Apps.this, o_UI_Element_Externes_APP.list_Objektewerte_bei_Anlauf.get(i));
                            }
                            o_UI_Element_Externes_APP.bereit_zum_empfangen_von_Objektwerten = true;
                            o_UI_Element_Externes_APP.list_Objektewerte_bei_Anlauf.clear();

                            // Removing a pending 603 before posting a new one means several apps
                            // registering within 2 s produce a single 603, 2 s after the last one.
                            if (getHandlerCore(Service_externe_Apps.this) != null) {
                                if (getHandlerCore(Service_externe_Apps.this).hasMessages(603)) {
                                    getHandlerCore(Service_externe_Apps.this).removeMessages(603);
                                }
                                getHandlerCore(Service_externe_Apps.this).sendEmptyMessageDelayed(603, 2000L);
                            }

                            // Objects without a group address are skipped. An element type that is
                            // too large or not allowed stops the loop, so the remaining objects of
                            // this element are not announced to the core.
                            for (int i = 0; i < alle_Name_Objekt_String.length; i++) {
                                if (i >= o_UI_Element_Externes_APP.list_Gruppenadresse_String.size() || o_UI_Element_Externes_APP.list_Gruppenadresse_String.get(i).isEmpty()) continue;

                                o_UI_Element_Externes_APP.list_Name_Objekt.set(i, alle_Name_Objekt_String[i]);
                                Message lMessage = Message.obtain(null, 331, o_UI_Element_Externes_APP.list_ID_Name_Objekt.get(i), 0, alle_Name_Objekt_String[i]);
                                Allgemeine_Routienen.send_Message_to_UI.send(lMessage, false);

                                Integer lDPT_Type = o_UI_Element_Externes_APP.list_DPT_Type.get(i);
                                if (lDPT_Type >= getObjektTypenUmrechnung(Service_externe_Apps.this).length) {
                                    Application_Main.Logger.error(TAG+"Fehler  :{} Elementtypoe nicht erlaubt:{}", Fehler.Fehler_465, lDPT_Type);
                                    break;
                                }
                                // The table maps the DPT main number to an element type. Example:
                                // DPT 9 with flags 11 gives 9 + (11<<16) = 720905 as the type sent
                                // with code 361.
                                int lElementType = getObjektTypenUmrechnung(Service_externe_Apps.this)[lDPT_Type];
                                if (lElementType == -1) {
                                    Application_Main.Logger.error(TAG+"Fehler:{} Elementtypoe nicht erlaubt:{}", Fehler.Fehler_466, lDPT_Type);
                                    break;
                                }
                                lElementType += (o_UI_Element_Externes_APP.list_Kommunikations_Objekt_Flags.get(i) << 16);
                                if (getHandlerCore(Service_externe_Apps.this) != null) {
                                    getHandlerCore(Service_externe_Apps.this).sendMessage(Message.obtain(null, 361, o_UI_Element_Externes_APP.Allgemein.Verbindungsnummer, lElementType, o_UI_Element_Externes_APP.list_Gruppenadresse_Integer.get(i)));
                                }
                            }
                        }
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_get_all_Parameter: {
                        if (getHandlerCore(Service_externe_Apps.this) != null) {
                            // Code 408 reaches the core for every app name, before the name is
                            // checked.
                            getHandlerCore(Service_externe_Apps.this).sendEmptyMessage(408);
                        }
                        try {
                            BaseBundle lBundel = (Bundle) msg.obj;
                            String APP_Name = lBundel.getString("APP_Name");
                            String serviceName = lBundel.getString("Service_Name");
                            if (APP_Name == null) {
                                Application_Main.Logger.error(TAG+"Fehler: {} app_Name == null", Fehler.Fehler_610);
                                return;
                            }
                            Application_Main.Logger.info(TAG+" get all Parameter empfangen APP Name:{}", APP_Name);
                            // Only the web server name is handled; any other name is just logged.
                            if (APP_Name.equals("sytaVik WebServer")) {
                                m_Werb_Server_messenger = msg.replyTo;
                                Parameter_WEB_Wert lParameter_WEB_Wert = new Parameter_WEB_Wert();
                                // The constructor fills lParameter_WEB_Wert from the core's UI
                                // parameters; Gson then serializes it, and the numbering and total
                                // length must be set before the first chunk is sent.
                                new Parameter_UI_to_Parmeter_WEB(((Application_Main) Service_externe_Apps.this.getApplicationContext()).getCore().getContextCore(),
                                        ((Application_Main) Service_externe_Apps.this.getApplicationContext()).getCore().get_m_Parameter_UI(), lParameter_WEB_Wert,
                                        Service_externe_Apps.this.getResources().getDisplayMetrics(), "#ffcccccc");
                                resetBundelNummer(Service_externe_Apps.this);
                                setJsonParameter(Service_externe_Apps.this, new Gson().toJson(lParameter_WEB_Wert));
                                setBundelGesamtlaenge(Service_externe_Apps.this, getJsonParameter(Service_externe_Apps.this).length());
                                sendParameterBundle(Service_externe_Apps.this);
                                if (serviceName != null) {
                                    // The old connection is released first, so a repeated request
                                    // from the web server never leaves two bindings.
                                    unbindWebServer();
                                    m_Web_Server_ServiceConnection = bind_to_Service("com.sytavik.webserver", serviceName);
                                }
                                String APP_Version = lBundel.getString("APP_Version");
                                // A web server that sends no APP_Version gets three long toasts
                                // and a VIEW intent to its store listing; the new-task flag is
                                // needed because a Service has no activity task to start one in.
                                if (APP_Version != null && !APP_Version.isEmpty()) {
                                    return;
                                }
                                Toast.makeText(Service_externe_Apps.this.getApplicationContext(), Service_externe_Apps.this.getResources().getString(R.string.Meldung_Toast_WEB_Server_Version_NOK), Toast.LENGTH_LONG).show();
                                Toast.makeText(Service_externe_Apps.this.getApplicationContext(), Service_externe_Apps.this.getResources().getString(R.string.Meldung_Toast_WEB_Server_Version_NOK), Toast.LENGTH_LONG).show();
                                Toast.makeText(Service_externe_Apps.this.getApplicationContext(), Service_externe_Apps.this.getResources().getString(R.string.Meldung_Toast_WEB_Server_Version_NOK), Toast.LENGTH_LONG).show();
                                Service_externe_Apps.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.sytavik.webserver")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                Application_Main.Logger.error(TAG+"Fehler: wahrscheinlich falsche Version vom APP Web Serve{}", Fehler.Fehler_653);
                            }
                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler: beim get_Parameter Externes ABB{}  e:{}", Fehler.Fehler_473, e.toString());
                        }
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_get_all_Parameter_next_Bundle:
                        // Each request sends the next chunk, so the web server sets the pace of
                        // the transfer.
                        sendParameterBundle(Service_externe_Apps.this);
                        break;

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_Value:
                        try {
                            BaseBundle lBundel = (Bundle) msg.obj;
                            String lWert = lBundel.getString("Wert");
                            // Forwards the value to the core as code 370, with the element ID in
                            // arg1 and the text in obj.
                            Message lMessage = Message.obtain(null, 370, lBundel.getInt("ID"), 0, lWert);
                            if (getHandlerCore(Service_externe_Apps.this) != null) {
                                getHandlerCore(Service_externe_Apps.this).sendMessage(lMessage);
                            }
                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler: beim set_Value Externes APP{}  e:{}", Fehler.Fehler_483, e.toString());
                        }
                        break;

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_bereit_zum_empfangen_von_Objektwerten_Web_Server:

                        // The flag is set before the buffered messages are sent; everything runs
                        // on this thread, so no new 372 can slip in between.
                        setWebServerReady(Service_externe_Apps.this);

                        for (int i = 0; i < m_Web_Server_list_Objektewerte_bei_Anlauf.size(); i++) {

                            try {
                                sendeObjektwertAnWebServer(Service_externe_Apps.this, m_Web_Server_list_Objektewerte_bei_Anlauf.get(i));
                            } catch (Exception e) {
                                Application_Main.Logger.error(TAG+"Fehler: beim bereit_zum_empfangen_von_Objektwerten_Web_Server{}  e:{}",Fehler.Fehler_518,e.toString());
                            }
                        }


                        if (getHandlerCore(Service_externe_Apps.this) != null) {
                            getHandlerCore(Service_externe_Apps.this).sendEmptyMessage(399);
                        }

                        m_Web_Server_list_Objektewerte_bei_Anlauf.clear();
                        break;

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_sytaVik_im_Vordergrund:
                        Allgemeine_Routienen.send_Message_to_UI.send(Message.obtain(null, 403), true);
                        break;

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_Watchdog:
                        // watchdog: -1 = Alexa, 0 = web server, else external app with this ID
                        if (msg.arg1 == Externe_APPs_Konstanten.KENNUNG_WatschDogAlexa) {
                            try {
                                if (getMessengerAlexaV2(Service_externe_Apps.this) != null) {
                                    getMessengerAlexaV2(Service_externe_Apps.this).send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_Watchdog, 0, 0));
                                } else {
                                    Application_Main.Logger.error(TAG+"Fehler :{} beim senden vom Watschdog",Fehler.Fehler_1012);
                                }
                            } catch (RemoteException e) {
                                Application_Main.Logger.error(TAG+"Fehler :{} beim senden vom Watschdog:{}",Fehler.Fehler_1013,e.toString());
                            }
                        } else if (msg.arg1 == Externe_APPs_Konstanten.KENNUNG_WatschDogWebserver) {
                            try {
                                if (m_Werb_Server_messenger != null) {
                                    m_Werb_Server_messenger.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_Watchdog, 0, 0));
                                } else {
                                    Application_Main.Logger.error(TAG+"Fehler:{} beim senden vom Watschdog",Fehler.Fehler_585);
                                }
                            } catch (RemoteException e) {
                                Application_Main.Logger.error(TAG+"Fehler:{} beim senden vom Watschdog:{}",Fehler.Fehler_584,e.toString());
                            }
                        } else {
                            // The first element with this ID replies and returns; if its messenger
                            // is null, the generic catch logs a warning and the loop goes on to
                            // any further element with the same ID.
                            for (UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
                                if (o_UI_Element_Externes_APP.ID_Info == msg.arg1) {
                                    try {
                                        o_UI_Element_Externes_APP.messenger.send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_Watchdog, 0, 0, null));
                                        return;
                                    } catch (RemoteException e) {
                                        Application_Main.Logger.error(TAG+"Fehler: beim senden von beende Externes ABB{} beim senden e:{}",Fehler.Fehler_571,e.toString());
                                    } catch (Exception e) {
                                        Application_Main.Logger.warn(TAG+"Warnung: beim senden von beende Externes ABB e:{}",e.toString());
                                    }
                                }
                            }
                        }
                        break;

                    case WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_set_URL_in_WebView: {
                        // Forwarded to the UI as code 438 with its arguments and payload
                        // unchanged.
                        Message lMessage = Message.obtain(null, 438, msg.arg1, msg.arg2, msg.obj);
                        Allgemeine_Routienen.send_Message_to_UI.send(lMessage, false);
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_ObjektName: {
                        String lName = ((Bundle) msg.obj).getString("Objekt_NAME ");
                        Message lMessage = null;

                        for (UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {

                            if(msg.arg1 != o_UI_Element_Externes_APP.ID_Info) continue;
                            if(msg.arg2 >= o_UI_Element_Externes_APP.list_ID_Name_Objekt.size())break;
                            int ID_Name_Element = o_UI_Element_Externes_APP.list_ID_Name_Objekt.get(msg.arg2);

                            // If the name ID equals the element's own ID_Info, the name is the
                            // element's info text; otherwise the first object with that name ID
                            // gets the new name.
                            if(ID_Name_Element != o_UI_Element_Externes_APP.ID_Info) {
                                for(int i_Objekt=0;i_Objekt<o_UI_Element_Externes_APP.list_ID_Name_Objekt.size();i_Objekt++) {
                                    if (ID_Name_Element == o_UI_Element_Externes_APP.list_ID_Name_Objekt.get(i_Objekt)) {
                                        o_UI_Element_Externes_APP.list_Name_Objekt.set(i_Objekt, lName);
                                        break;
                                    }
                                }
                            }else{
                                o_UI_Element_Externes_APP.info = lName;
                            }

                            lMessage = Message.obtain(null, 331, ID_Name_Element, 0, lName);
                        }
                        Allgemeine_Routienen.send_Message_to_UI.send(lMessage, false);
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_Restart: {
                        String packageName = ((Bundle) msg.obj).getString("Restart_packageName_to_sytaVik");
                        if (getHandlerCore(Service_externe_Apps.this) != null) {
                            // The package name reaches the core as code 519 after 3 s.
                            getHandlerCore(Service_externe_Apps.this).sendMessageDelayed(Message.obtain(null, 519, packageName), 3000L);
                        }
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_ObjectValue:

                        try {
                            BaseBundle lBundel = (Bundle) msg.obj;
                            int lAdresse = lBundel.getInt("Alexa_Adress");
                            String lWert = lBundel.getString("Alexa_Wert");
                            int lType = lBundel.getInt("Alexa_Type");
                            // No element is passed, so invalid values are only logged; the result
                            // is sent on connection number 0.
                            final Message lMessage = createStackMessage(Service_externe_Apps.this, lType, lWert, lAdresse);

                            if(lMessage != null) {
                                ((Application_Main) Service_externe_Apps.this.getApplicationContext()).getCore().send_Message_to_KNX_Stack(0,lMessage);
                            }

                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler:{} beim Empfang eines Objektwertes von Alexa:{}",Fehler.Fehler_1011,e.toString());
                        }
                        break;

                    case WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_Finish_Plugin: {
                        String packageNamefinsh="??????";
                        try {

                            BaseBundle lBundle = (Bundle) msg.obj;
                            packageNamefinsh = lBundle.getString("finish_packageName_to_sytaVik");
                            Application_Main.Logger.info(TAG);
                            // Only the listed package ends messengerAlexaV2; other packages are
                            // accepted without any action.
                            if(packageNamefinsh.equals("com.sytavik.sytavik_alexa")) {
                                endAlexaV2(Service_externe_Apps.this);
                            }

                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler:{} beim beenden eines PlugIns: {}   e:{}",Fehler.Fehler_1092,packageNamefinsh,e.toString());
                        }
                        break;
                    }

                    case WHAT_Extern.WHAT__sytaVik_____von__EXTERN_WhatsAPP_send:
                        // Forwards msg.obj to the core as code 650; the handler is not
                        // null-checked here, so a missing one ends in the outer catch.
                        getHandlerCore(Service_externe_Apps.this).sendMessage(Message.obtain(null, 650, msg.obj));
                        break;

                    case 363:
                        try {
                            UI_Element_Externes_APP o_UI_Element_Externes_APP = (UI_Element_Externes_APP) msg.obj;

                            // An app that has not sent its object names yet gets the element
                            // queued, up to 5000 entries; set_Objektname sends them later. A ready
                            // app gets its current values at once.
                            if(!o_UI_Element_Externes_APP.bereit_zum_empfangen_von_Objektwerten){
                                if(o_UI_Element_Externes_APP.list_Objektewerte_bei_Anlauf.size() < 5000){
                                    try {
                                        o_UI_Element_Externes_APP.list_Objektewerte_bei_Anlauf.add(o_UI_Element_Externes_APP);
                                    }catch (Exception e){
                                        Application_Main.Logger.error(TAG+"Fehler:{} UI_Element_Externes_APP der Wert konnte nicht gecastet werden",Fehler.Fehler_558);
                                    }
                                }

                            }else{
                                sendeObjektwertNachExternenApp(Service_externe_Apps.this, o_UI_Element_Externes_APP);
                            }
                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler:{} UI_Element_Externes_APP konnte nicht gecastet werden",Fehler.Fehler_467);
                        }
                        break;

                    case 369:
                        Application_Main.Logger.info(TAG + "service beenden inc. externe APPs");
                        shutdownService(Service_externe_Apps.this,true);
                        break;

                    case 372:

                        if(!getWebServerReady(Service_externe_Apps.this)) {
                            if(m_Web_Server_list_Objektewerte_bei_Anlauf.size() < 5000){
                                // A copy is needed because the Looper recycles msg after
                                // handleMessage returns, which would clear its fields while it
                                // sits in the buffer.
                                Message lMessageErnpfangen = new Message();
                                lMessageErnpfangen.what = msg.what;
                                lMessageErnpfangen.arg1 = msg.arg1;
                                lMessageErnpfangen.arg2 = msg.arg2;
                                lMessageErnpfangen.obj  = msg.obj;
                                m_Web_Server_list_Objektewerte_bei_Anlauf.add(lMessageErnpfangen);
                            }
                        } else{
                            try {

                                sendeObjektwertAnWebServer(Service_externe_Apps.this,msg);

                            } catch (Exception e) {
                                Application_Main.Logger.error(TAG+"Fehler:{} im o_UI_Element_Externes_APP beim casten   e:{}",Fehler.Fehler_519,e.toString());
                            }

                        }
                        break;

                    case 390:
                        Application_Main.Logger.error(TAG+"nur externe Apps sollen beendet werden");
                        shutdownService(Service_externe_Apps.this,false);
                        break;

                    case 405:

                        if(!getWebServerReady(Service_externe_Apps.this)) {
                            if(m_Web_Server_list_Objektewerte_bei_Anlauf.size() < 5000){
                                // Only what is copied here; the stored entry carries no arguments
                                // or payload.
                                Message lMessageErnpfangen = new Message();
                                lMessageErnpfangen.what = msg.what;
                                m_Web_Server_list_Objektewerte_bei_Anlauf.add(lMessageErnpfangen);
                            }
                        } else {
                            try {
                                BaseBundle lBundle = new Bundle();
                                lBundle.putInt("erlaubter_Elemente_string_from_sytaVik",12);
                                sendeAnWebServerStatic(Service_externe_Apps.this,Message.obtain(null, 118, 12, msg.arg2,lBundle));
                            } catch (Exception e) {
                                Application_Main.Logger.error(TAG+" Fehler:{} UI_Element_Externes_APP konnte nicht gecastet werden",Fehler.Fehler_569);
                            }
                        }
                        // Tells every app through code 123 without unbinding it. The loops below
                        // then set noLicense on every element, since each element's name matches
                        // at least itself.
                        broadcastToExternalApps(Service_externe_Apps.this, Message.obtain(null, 123));

                        for (UI_Element_Externes_APP o_UI_Element_Externes_APP : parameter_UI_Werte.oL_UI_Element_Externes_APP) {
                            for (UI_Element_Externes_APP lo_UI_Element_Externes_APP: parameter_UI_Werte.oL_UI_Element_Externes_APP) {
                                if(lo_UI_Element_Externes_APP.Name_Externes_APP.equals(o_UI_Element_Externes_APP.Name_Externes_APP)){
                                    lo_UI_Element_Externes_APP.noLicense = true;
                                }
                            }
                        }
                        break;

                    case 569: {
                        BaseBundle lBundel  = new Bundle();
                        // The new logger level reaches all apps and the plug-in in
                        // messengerAlexaV2; a RemoteException from the latter is logged by the
                        // outer catch.
                        lBundel.putString("Logger_Level", (String) msg.obj);

                        Message lMessage = Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____von__EXTERN_set_Logger_Level, lBundel);
                        broadcastToExternalApps(Service_externe_Apps.this, lMessage);
                        if (getMessengerAlexaV2(Service_externe_Apps.this) != null) {
                            getMessengerAlexaV2(Service_externe_Apps.this).send(lMessage);
                        }
                        break;
                    }

                    case 576:
                        if (getMessengerAlexaV2(Service_externe_Apps.this) != null) {
                            try {
                                BaseBundle lBundel = new Bundle();
                                lBundel.putString("Objekt_Wert_from_sytaVik", (String) msg.obj);
                                // The value goes to the plug-in in messengerAlexaV2 together with
                                // its element ID from arg1.
                                lBundel.putInt("Element_ID", msg.arg1);
                                getMessengerAlexaV2(Service_externe_Apps.this).send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_set_ObjectValue, lBundel));
                            } catch (RemoteException e) {
                                Application_Main.Logger.error(TAG+"Fehler:{} beim senden vom Objektwert Amazon V2 e:{}",Fehler.Fehler_956,e.toString());
                            }
                        }
                        break;

                    case 578:
                        if (getMessengerAlexaV2(Service_externe_Apps.this) != null) {
                            try {
                                getMessengerAlexaV2(Service_externe_Apps.this).send(Message.obtain(null, WHAT_Extern.WHAT__sytaVik_____nach_EXTERN_Alexa_Data_to_AMAZON));
                                Toast.makeText(Service_externe_Apps.this.getApplicationContext(), Service_externe_Apps.this.getApplicationContext().getString(R.string.Amazon_Geraet_erfolgreich_uebertragen), Toast.LENGTH_LONG).show();
                                // The sound is posted to the main looper and played 1 s after the
                                // toast.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> Allgemeine_Routienen.playSucheGeraete(Service_externe_Apps.this.getApplicationContext()), 1000L);
                            } catch (RemoteException e) {
                                Application_Main.Logger.error(TAG+" Fehler:{} beim Geräte übertragen Amazon V2 e:{}",Fehler.Fehler_1021,e.toString());
                            } catch (Exception e) {
                                Application_Main.Logger.error(TAG+"Fehler:{} beim Geräte übertragen Amazon V2 e:{}",Fehler.Fehler_1022,e.toString());
                            }
                        }
                        break;

                    case 599:
                        try {
                            // A wrong payload type throws ClassCastException, which is logged, and
                            // the previous handler is kept.
                            setHandlerCore(Service_externe_Apps.this,(Handler) msg.obj);
                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler: beim WHAT__Core__________nach_Service_Extern_set_Handler_Core{}  e:{}",Fehler.Fehler_1087,e.toString());
                        }
                        break;

                    case 684:
                        try {
                            // A payload of the wrong type is logged, and the current parameters
                            // stay in place.
                            setParameterUIWerte(Service_externe_Apps.this,(Parameter_UI_Wert) msg.obj);
                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG+"Fehler: beim WHAT__Core__________nach_Service_Extern_set_Parameter{}  e:{}",Fehler.Fehler_1347,e.toString());
                        }
                        break;

                    default:
                        Application_Main.Logger.error(TAG+"Fehler:{} unbekanntes What: {}  arg1:{}  arg2:{}",Fehler.Fehler_1101,msg.what,msg.arg1,msg.arg2);
                        break;
                }
            }catch (Exception e) {


                Application_Main.Logger.error(TAG+"Fehler:{} im Hauptswitch what: {}  arg1:{}  arg2:{}  e:{}",Fehler.Fehler_621,msg.what,msg.arg1,msg.arg2,e.toString());
            }
        }
    }

    /**
     * Builds the silent foreground notification. Tapping it sends STARTFOREGROUND_ACTION, and from
     * API 26 a button sends STOPFknXpresso_ACTION, both back to this service. Request codes 1001
     * and 1002 differ so the two PendingIntents do not replace each other.
     */
    private void showNotification() {
        Intent notificationIntent = new Intent(this, Service_externe_Apps.class);
        notificationIntent.setAction(ACTION.STARTFOREGROUND_ACTION);

        notificationIntent.setPackage(getPackageName());

        PendingIntent pendingIntent;


        // From API 31 a mutability flag is required, so FLAG_MUTABLE is used there and
        // FLAG_UPDATE_CURRENT on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(this, 1001, notificationIntent,
                    PendingIntent.FLAG_MUTABLE);
        }else{
            pendingIntent = PendingIntent.getService  (this, 1001, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Application_Main.Logger.info("{}###Intent Dump: {}", TAG ,notificationIntent.toUri(Intent.URI_INTENT_SCHEME));

        try {

            NotificationCompat.Builder lBuilder = new NotificationCompat.Builder(this, NOTIFICATION_ID.NOTIFICATION_Channel_ID);

            lBuilder.setContentTitle(this.getString(R.string.app_name)+" V"+ Allgemeine_Routienen.getAppVersion(this));
            lBuilder.setTicker(this.getString(R.string.Notifikation_Ticker_1) + " " + this.getString(R.string.app_name) +" "+this.getString(R.string.Notifikation_Ticker_2));
            lBuilder.setContentIntent(pendingIntent);
            lBuilder.setSound(null);
            lBuilder.setSilent(true);

            lBuilder.setContentText(this.getString(R.string.Notifikation_Text));
            lBuilder.setColor(ContextCompat.getColor(this,R.color.colorknXpressoGruen));
            lBuilder.setContentIntent(pendingIntent);

            // builder is assigned before the icon steps, so an exception in them leaves a usable
            // builder without an icon, and onCreate can still start the foreground notification.
            builder = lBuilder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setSmallIcon(R.drawable.ic_logo_sytavik_schwarz_weiss);
            }

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sytavik);
            if (icon != null) {
                // The bitmap is scaled to 128x128 without filtering; a resource that fails to
                // decode leaves no large icon.
                Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, 128, 128, false);
                builder.setLargeIcon(scaledIcon);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Intent stopFindeActionIntent = new Intent(this, Service_externe_Apps.class);
                stopFindeActionIntent.setAction(ACTION.STOPFknXpresso_ACTION);

                stopFindeActionIntent.setPackage(getPackageName());


                PendingIntent stopFindeActionPendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    stopFindeActionPendingIntent = PendingIntent.getService(this, 1002, stopFindeActionIntent,
                            PendingIntent.FLAG_MUTABLE);
                }else{
                    stopFindeActionPendingIntent = PendingIntent.getService(this, 1002, stopFindeActionIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                }
                NotificationCompat.Action action2 = new NotificationCompat.Action(0,
                        this.getString(R.string.app_name) +   " " + this.getString(R.string.Notifikation_action_beenden), stopFindeActionPendingIntent);

                builder.addAction(action2);
            }

        } catch (Exception e) {
            Application_Main.Logger.error(TAG+"Fehler:{} bei setLageIcon beim Notification bilder  e:{}",Fehler.Fehler_784,e.toString());
        }

    }

    private void stopForgroundKleinerN(){
        // The boolean overload with true removes the notification too; only API levels below 24
        // use it.
        stopForeground(true);

    }

    /**
     * Only logs connect and disconnect; the binder is not used, because messages travel over the
     * replyTo messengers. The object is kept so unbindService can be called with it later.
     */
    public static class RemoteServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Application_Main.Logger.info(TAG + "Connected sytaVik onServiceConnected an Packge: {}   Class: {} xyyx", className.getPackageName(), className.getClassName());

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Application_Main.Logger.info(TAG + "Servcie Disconnected onServiceDisconnected von Packge: {}   Class: {} xyyx", className.getPackageName(), className.getClassName());

        }
    }

}
