/*
 * Turns Android system broadcasts into numbered messages for the handler returned by
 * Core.get_Handler_Core(). Each recognised action gets its own message code, and most of them go
 * through send_Message_to_Service. The calendar branch reads the alert rows for the reminder and
 * schedules one delayed message per event. Wi-Fi state broadcasts update the static status that
 * is_WIFI_Status_OK reports. Each time tick compares the current hour and daylight saving offset
 * with the values kept in the instance fields from the previous tick, which only works when the
 * same receiver object gets successive ticks.
 */
package com.sytavik.sytavik;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.KeyEvent;

import java.util.Calendar;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * My_BroadcastReceiver. Empfänger von System Ereignissen und leiten Nachrichten weiter
 * ****/

public class My_BroadcastReceiver extends BroadcastReceiver {


    /**
     * Hour of day taken when the receiver object is created, so the first tick compares against
     * that hour.
     */
    int  m_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    /**
     * Daylight saving offset seen at the last time tick, compared with the new one on each tick.
     */
    int  m_dst_offset = Calendar.getInstance().get(Calendar.DST_OFFSET);

    /**
     * Starts at -1 before any Wi-Fi state broadcast arrives. It becomes 1 on CONNECTED and 0 on
     * any other network state, and it is shared by all instances because it is static.
     */
    private static int m_WIFI_Status = -1;

    private final static Logger Logger = LoggerFactory.getLogger("");

    /**
     * Returns true only after a NETWORK_STATE_CHANGED broadcast reported CONNECTED; both -1 and 0
     * give false.
     */
    public static boolean is_WIFI_Status_OK(){

        if (m_WIFI_Status == 1)
            return(true);
        else
            return(false);
    }

    /***
     * Haupt Einsprung. wenn empfängerregistriert ist wird die Methode gerufen
     * ****/

    @Override
    public void onReceive(Context context, Intent intent) {

        String Taste = intent.getAction();
        Logger.debug("My_BroadcastReceiver : Key"+Taste );

        // Calendar reminders are handled only when the calendar setting is switched on, and the
        // setting defaults to false when absent.
        if(Taste.equalsIgnoreCase("android.intent.action.EVENT_REMINDER") )
        {
            if (!Allgemeine_Routienen.get_Value_aus_Einstellungen( R.string.key_einstellung_Calendar, context, false))
            {
                return;  // Kalenderintegration ist nicht gewünscht.
            }


            Uri alert = intent.getData();

            ContentResolver contentResolver = context.getContentResolver();

            try {

                // The last segment of the reminder URI is used as the alarmTime selection
                // argument, so every alert instance firing at that time is returned.
                String Event_ID = alert.getLastPathSegment();

                // Hierher kommt von aussen nur der Timestamp also id des Ereignisses, den Rest holen wir uns dazu.
                String[] projection = { CalendarContract.CalendarAlerts.EVENT_ID, CalendarContract.CalendarAlerts.TITLE, CalendarContract.CalendarAlerts.DESCRIPTION, CalendarContract.CalendarAlerts.DTSTART, CalendarContract.CalendarAlerts.BEGIN, };


                // The projection order fixes the column indexes read below: 0 event id, 1 title, 2
                // description, 3 start, 4 begin.
                Cursor alertCursor = contentResolver.query(
                        CalendarContract.CalendarAlerts.CONTENT_URI_BY_INSTANCE,
                        projection,
                        "alarmTime=?",
                        new String[]{Event_ID},
                        null
                );
                try {

                alertCursor.moveToFirst();


                // do/while handles the row positioned by moveToFirst before the first moveToNext
                // check, so each returned row is processed once.
                do {
                    int ID     = alertCursor.getInt   (0);
                    String sNAme  = alertCursor.getString(1);
                    String sBeschreibung  = alertCursor.getString(2);
                    long start    = alertCursor.getLong  (3);
                    long beginn   = alertCursor.getLong  (4);

                    long Aktuelle = System.currentTimeMillis() ;
                    // Delay until the event begins. For example, if begin is 10000 ms after now
                    // the delay is 10000; if the event has already begun, the delay is clamped to
                    // 0.
                    long Differenz = beginn - Aktuelle;               // im Milisec
                    if (Differenz<0)
                        Differenz = 0;

                    // A title starting with an underscore, such as "_Licht", forces a delay of 0
                    // even when the event begins later.
                    if (sNAme.indexOf('_')==0)
                    {
                        Differenz = 0; // Events mit vorangestelltem _ werden sofort ausgeführt
                    }



                    String Buffer = String.format("evt=%d, name=%s, desc=%s,  Event=%s, Alarm=%s, Aktuell=%s,  diff=%s,   beginn=%s",
                                                   ID,  sNAme, sBeschreibung,           Event_ID,        Long.toString(start), Long.toString(Aktuelle), Long.toString(Differenz),  Long.toString(beginn));

                    Logger.info("My_BroadcastReceiver : "  +  Buffer  );

                    try {
                        if (Core.get_Handler_Core() != null) {
                            // Code 382 with the event title is posted after the computed delay.
                            // Code 427 with the title plus the notification text is posted right
                            // away. Both are skipped when no core handler exists.
                            Core.get_Handler_Core().sendMessageDelayed(Message.obtain(null, 382, sNAme), Differenz);
                            Core.get_Handler_Core().sendMessage(Message.obtain(null, 427, sNAme + " " + context.getString(R.string.Szene_Benachrichtigung)));
                        }
                    } catch (Exception e) {
                        Logger.error("My_BroadcastReceiver : Error "+Allgemeine_Konstanten.Fehler.f538+ "  Fehler bei versenden einer Message nach UI :" + e.toString());
                    }

                } while (alertCursor.moveToNext() );

                } finally {
                    // Closes the cursor even when reading a row throws; such exceptions then reach
                    // the outer catch and are logged with f539.
                    alertCursor.close();
                }

            }
            catch (Exception e)
            {
                Logger.error("My_BroadcastReceiver : Error "+Allgemeine_Konstanten.Fehler.f539+ "  Fehler Calendar :" + e.toString());
            }
        }
        else if(Taste.equals("android.intent.action.HEADSET_PLUG")){
            // State 0 means unplugged and 1 means plugged; any other value, including -1 for a
            // missing extra, is only logged.
            switch (intent.getIntExtra("state", -1)) {
                case 0:
                    Logger.info("My_BroadcastReceiver :  Headset unplugged");
                    break;
                case 1:
                    Logger.info("My_BroadcastReceiver :  Headset plugged");
                    break;
                default:
                    Logger.info("My_BroadcastReceiver :  Unbekanter State = "+Integer.toString( intent.getIntExtra("state", -1)));
            }
        }
        else if(Taste.equals("android.intent.action.MEDIA_BUTTON")){

            // Broadcasts without a key event are ignored; otherwise the key event's action (down
            // or up) is forwarded as arg1 of code 184.
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);


            if (keyEvent == null)
                return;


            send_Message_to_Service(184, keyEvent.getAction());

        }

        else if(Taste.equals("android.intent.action.ACTION_POWER_DISCONNECTED")){


            Logger.info("My_BroadcastReceiver : Power off");
            // Power changes use two separate codes: 266 for disconnected and 327 for connected,
            // both with arg1 0.
            send_Message_to_Service(266, 0);

        }
        else if(Taste.equals("android.intent.action.ACTION_POWER_CONNECTED")){
            Logger.info("My_BroadcastReceiver : Power on");
            send_Message_to_Service(327, 0);

        }

        else if(Taste.equals("android.intent.action.SCREEN_OFF")){
            Logger.info("My_BroadcastReceiver :  Bildschirm aus");
            // Screen changes share code 161, with arg1 0 for off and 1 for on.
            send_Message_to_Service(161, 0);
        }
        else if(Taste.equals("android.intent.action.SCREEN_ON")){
            Logger.info("My_BroadcastReceiver :  Bildschirm an");
            send_Message_to_Service(161, 1);
        }


        else if(Taste.equals("android.intent.action.BOOT_COMPLETED")){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Auto start needs the boot preference to be true and no main activity to be
            // registered yet. FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
            // receiver context.
            if (prefs.getBoolean((String)Allgemeine_Konstanten.PREFERENCE_starten_nach_boot, false)) {
                if (Allgemeine_Routienen.get_Activity_Main() == null) {
                    try {
                        Intent neuintent = new Intent(context, Activity_Vorlauf.class);
                        neuintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(neuintent);
                        Logger.info("My_BroadcastReceiver :  Aktivity Vorlauf starten");
                    }
                    catch (Exception e)
                    {
                        Logger.error("My_BroadcastReceiver :  Fehler beim Booten "+Allgemeine_Konstanten.Fehler.f449+   "   e:" +e.toString());
                    }
                }
            }
            else {
                Logger.info("My_BroadcastReceiver :  Aktivity Vorlauf nicht starten");
            }
        }



        else if (Taste.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // Any state other than CONNECTED, such as connecting or disconnected, is reported as 0
            // on code 171 and stored as status 0.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (NetworkInfo.State.CONNECTED.equals(info.getState())  ) {
                Logger.info("My_BroadcastReceiver :  WIFI Verbindung OK");
                send_Message_to_Service(171, 1);
                m_WIFI_Status = 1;
            } else {
                Logger.error("My_BroadcastReceiver :  keine WIFI Verbindung");
                send_Message_to_Service(171, 0);
                m_WIFI_Status = 0;
            }
        }



        else if(Taste.equals(ConnectivityManager.CONNECTIVITY_ACTION)){

            Logger.info("My_BroadcastReceiver :  Verbindung zum Netz hat sich geändert Grund:"+intent.getStringExtra(ConnectivityManager.EXTRA_REASON));

            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            // Connectivity changes are forwarded as code 277 only when a core exists and its KNX
            // stack 0 is not a USB stack. arg1 is 1 when a connection exists and 0 when
            // EXTRA_NO_CONNECTIVITY is true.
            if (Allgemeine_Routienen.get_Core() != null && !Allgemeine_Routienen.get_Core().get_KNX_Stack(0).is_USB() ) {
                if (noConnectivity) {
                    send_Message_to_Service(277, 0);
                } else {
                    send_Message_to_Service(277, 1);
                }
            }
        }



        else if(Taste.equals(Intent.ACTION_TIME_TICK ) )
        {
            Logger.trace("My_BroadcastReceiver :  Time Ereignis ACTION_TIME_TICK erhalten");

            Calendar Kalender = Calendar.getInstance (Locale.getDefault());
            int St = Kalender.get(Calendar.HOUR_OF_DAY);
            int Min = Kalender.get(Calendar.MINUTE);


            // Code 223 carries the current hour as arg1 and the minute as arg2 on every tick.
            send_Message_to_Service(223, St, Min);

            // Time zones_Winter_Sommer_Zeit_Umschaltung don't jump more than 1 hour in one minute
            int Dst = Kalender.get(Calendar.DST_OFFSET);
            // A tick normally moves the hour by at most +1, so +2 or -1 points to a clock shift.
            // For example, 1 to 3 or 3 to 2 sends code 354, while 1 to 2 does not. A change of the
            // DST offset also triggers it. The wrap from 23 to 0 matches neither hour test.
            if (m_hour+2 == St  || m_hour-1 == St  || Dst != m_dst_offset )   {
                send_Message_to_Service(354, 0);
                Logger.info("My_BroadcastReceiver :  Umschaltung Sommer Winter zeit");
            }
            // Stored so the next tick compares against this tick's hour and offset.
            m_hour = St;
            m_dst_offset = Dst;
        }
        else if(   Taste.equals(Intent.ACTION_TIME_CHANGED )  || Taste.equals(Intent.ACTION_TIMEZONE_CHANGED ))
        {
            Logger.info("My_BroadcastReceiver :  Time Ereignis ACTION_TIME_CHANGED oder ACTION_TIMEZONE_CHANGED erhalten");

            // bei changed Ereignis muss die Zeit erst stabil sein, daher wird die Message verzögert gesendet
            try {

                if (Core.get_Handler_Core() != null) {
                    // Code 354 is posted 1000 ms later so the new time has settled before it is
                    // handled.
                    Core.get_Handler_Core().sendEmptyMessageDelayed(354, 1000);
                }
            } catch (Exception e) {
                Logger.error("My_BroadcastReceiver : Error "+Allgemeine_Konstanten.Fehler.f486+ "  Fehler bei versenden einer Message nach UI :" + e.toString());
            }

        }

        else {
            // Registered actions that no branch handles end here and are only logged.
            Logger.warn("My_BroadcastReceiver :  nicht bekanntes Intent erhalten Key:"+Taste);
        }


    }
    /******************
     * @note Methode sendet an den Core Handler. Vereinfachungsmethode
     ******************/



    private void send_Message_to_Service(int m_what, int arg1) {
        // The shorter overloads fill in 0 for a missing arg2 and null for a missing obj, then call
        // the four-argument version.
        send_Message_to_Service(m_what, arg1, 0, null);
    }

    private void send_Message_to_Service(int m_what, int arg1, int arg2) {
        send_Message_to_Service(m_what, arg1, arg2, null);
    }

    private void send_Message_to_Service(int m_what, int arg1,  Object obj) {
        send_Message_to_Service(m_what, arg1, 0, obj);
    }


    private void send_Message_to_Service(int m_what, int arg1, int arg2, Object obj) {

        try {
            if (Core.get_Handler_Core() != null) {
                // Messages are silently dropped when no core handler exists. Exceptions thrown
                // while sending are caught and logged with f134, so the broadcast handling itself
                // never fails because of them.
                Core.get_Handler_Core().sendMessage(  Message.obtain(null, m_what, arg1, arg2, obj)   );
            }
        }
        catch (Exception e)
        {
            Logger.error("My_BroadcastReceiver : Error "+Allgemeine_Konstanten.Fehler.f134+  "  Fehler bei versenden einer Message nach UI :" + e.toString());
        }
    }

}
