/*
 * Main Android activity of the app, shown through the helper classes and fields the rest of the
 * activity uses. Button listeners turn a click into a message for the KNX stack and restart the
 * dimming timer. The screen manager combines WiFi status, the general UI start parameters,
 * foreground state and brightness into one decision, then holds either a full or a partial wake
 * lock. A dialog offers the store page of a missing plugin and records refusals in the default
 * shared preferences. The small classes carry values between UI parts, and LifeCykle keeps the
 * current lifecycle stage as an int code.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

    private static final Logger Logger = LoggerFactory.getLogger("");


    // **********
    // * Merker, wodurch der Neustart ausgeloest wurde
    // **********
    private int m_Neustart_durch = 0;




    /**
     * Start values read on every screen check; Check_Bildschirm_ein_ausschalten dereferences
     * o_UI_Parameter_Allgemein directly, so this must be set before the screen manager is first
     * asked to decide.
     */
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;

    /**
     * Click listener bound to one connection, one group address and one fixed value; all three are
     * fixed at construction, so every click sends the same message.
     */
    private class myButton_1_6_Bit_Listener implements android.view.View.OnClickListener {
        int m_iGruppenadresse;
        short m_Wert;
        int m_Verbindungsnummer;

        public myButton_1_6_Bit_Listener(int Verbindungsnummer, String Gruppenadresse, short wert) {
            // The group address text is converted to its int form once here through
            // Allgemeine_Routienen.GruppenAdresse_nach_int, so onClick only has to send.
            this.m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);
            this.m_Wert = wert;
            this.m_Verbindungsnummer=Verbindungsnummer;
        }

        /**
         * Sends a message with code 135, the group address as arg1 and the value as arg2, routed
         * by the stored connection number. The dimming timer is then restarted, so a button press
         * also counts as user activity and keeps the display from dimming.
         */
        @Override
        public void onClick(View v) {
            // Erzeuge Message und schicke sie an den KNX Verbinder
            send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, Message.obtain(null, 135, m_iGruppenadresse, m_Wert));
            nachtriggern_Dia_Abdunkelungs_Timer();
            Logger.info("UI : myKlingeltaster_Listener onClick");
        }


    }


    // **********************************************************************************************
    // * Class mit der der Bilschirm ein und ausgeschaltet werden kann
    // **********************************************************************************************
    class Bildschirm_manager{

        /**
         * Foreground flag and last brightness are the only inputs this manager stores itself; WiFi
         * status and parameters are read fresh on each check. Brightness starts at 255, so before
         * any value arrives a foreground activity is treated as visible and may switch the screen
         * on.
         */
        private boolean m_Akitivity_im_Vordergrund = false;
        private int m_Bildschirmhelligkeit = 255;
        private PowerManager m_powerManager = null;
        private PowerManager.WakeLock m_wakeLock = null;

        /**
         * Obtains the power service and prepares a full wake lock under the shown tag; the lock is
         * created but not acquired until einschalten or ausschalten runs.
         */
        Bildschirm_manager(){
            m_powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            m_wakeLock = m_powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "sytaVik::main");
        }

        /**
         * Drops the current lock when the activity ends; the isHeld check keeps release from being
         * called on a lock that was never acquired or was already released.
         */
        public void Aktiivity_wird_beeendet (){
            if (m_wakeLock != null) {
                if (m_wakeLock.isHeld()) {
                    m_wakeLock.release();
                }
            }
        }

        /**
         * Each setter changes exactly one input and re-runs the check at once, so the screen state
         * always follows the latest foreground or brightness change.
         */
        public void set_Activity_nicht_im_Vordergrund(){
            m_Akitivity_im_Vordergrund = false;
            Check_Bildschirm_ein_ausschalten();
            Logger.info("UI : Activity nicht im Vordergrund");
        }

        public void set_Bildschirmhelligkeit(int Bildschirmhelligkeit){
            m_Bildschirmhelligkeit = Bildschirmhelligkeit;
            Check_Bildschirm_ein_ausschalten();
            Logger.info("UI : Bildschirmhelligkeit:" + m_Bildschirmhelligkeit);
        }

        public void set_Activity_im_Vordergrund(){
            m_Akitivity_im_Vordergrund = true;
            Check_Bildschirm_ein_ausschalten();
            Logger.info("UI : Activity im Vordergrund");
        }

        // ********************************************************************************************
        // * Entscheidet anhand von WIFI-Status, Parametern, Vordergrund und Helligkeit,
        // * ob der Bildschirm ein- oder ausgeschaltet wird
        // ********************************************************************************************
        public void Check_Bildschirm_ein_ausschalten(){
            // Wenn die Verbindungen nicht aktiv sind
            // Wenn wenn WIFI aus ignoriert werden soll
            // Wenn Bildschirm ignoriet werden soll
            //      Wenn Activity im Vordergrund ist
            //          Wenn Bildschirmhelligkeit gleich 0
            //              Bildschirm ausschalten
            //          Ansonnsten
            //              Bildschirm einschalten
            //      Ansonnsten
            //          Bildschirm ausschalten

            if (!Broadcast_Receiver.is_WIFI_Status_OK()) {
                // WiFi is not OK here. Wenn_WIFI_aus_doch_ausschalten forces the screen off
                // regardless of anything else; otherwise Bildschirm_immer_ein decides as in the
                // WiFi-OK branch. If that flag is false as well, neither method is called and the
                // screen keeps whatever state it had.
                if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wenn_WIFI_aus_doch_ausschalten) {
                    // Bildschirm immer noch aus
                    ausschalten();
                } else {
                    if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Bildschirm_immer_ein) {
                        if (m_Akitivity_im_Vordergrund){
                            // Brightness 0 counts as off even while in the foreground: foreground
                            // with brightness 255 leads to einschalten, foreground with 0 leads to
                            // ausschalten.
                            if (m_Bildschirmhelligkeit == 0){
                                ausschalten();
                            }
                            else{
                                einschalten();
                            }
                        }
                        else {
                            ausschalten();
                        }
                    }

                }
            } else {
                // With WiFi OK, only Bildschirm_immer_ein together with foreground and a nonzero
                // brightness turns the screen on; every other combination switches it off.
                if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Bildschirm_immer_ein) {
                    if (m_Akitivity_im_Vordergrund){
                        if (m_Bildschirmhelligkeit == 0){
                            ausschalten();
                        }
                        else{
                            einschalten();
                        }
                    }
                    else {
                        ausschalten();
                    }
                } else {
                    // Bildschirm immer aus
                    ausschalten();
                }

            }
        }



        public boolean is_im_Vordergrund(){
            return m_Akitivity_im_Vordergrund;
        }

        /**
         * Acts only while m_Neustart_durch is 0 or 1; with any other value the window flag and the
         * wake locks stay exactly as they are.
         */
        private void ausschalten(){
            // Falls Einstellungen geandert wurde dann nicht aus Schalten
            if ((m_Neustart_durch == 0) || (m_Neustart_durch == 1)) {
                // Clearing keep-screen-on hands the display back to the system timeout.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Everything below needs an existing lock object; a held lock, full or partial, is
                // released first, so this manager never holds two acquisitions at once.
                if (m_wakeLock != null) {
                    if (m_wakeLock.isHeld()) {
                        m_wakeLock.release();
                        Logger.info("UI : m_wakeLock.release");
                    }

                    // Nur ausschalten wenn mindestens ein Element in den Parameter existiert
                    if (Activity_Main.this.get_m_Parameter_UI_Element_Szenen() != null) {
                        if ( ! Activity_Main.this.get_m_Parameter_UI_Element_Szenen().isEmpty()
                                || ! Activity_Main.this.get_m_Parameter_UI_Element_Szenen_Ausloesung().isEmpty()
                                || ! Activity_Main.this.get_m_Parameter_UI_E_MAIL().Element_E_Mail.isEmpty()
                                || Activity_Main.this.get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Systemmeldung.Eintrag_gueltig)
                        {
                            if (m_powerManager != null) {
                                // The old reference is replaced by a fresh partial lock; the
                                // previous lock was already released above if it was held.
                                m_wakeLock = m_powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sytaVik::main");
                                if (m_wakeLock != null) {
                                    if (!m_wakeLock.isHeld()) {
                                        // Bild ausschalten Wake Lock erzeugen
                                        m_wakeLock.acquire();
                                        Logger.info("UI : Bild ausschalten");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }



        /**
         * Adds keep-screen-on, then swaps any held lock for a full lock with
         * ACQUIRE_CAUSES_WAKEUP, which actively switches the display on instead of only keeping it
         * on. Unlike ausschalten, it does not look at m_Neustart_durch.
         */
        public void einschalten(){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (m_wakeLock.isHeld()) {
                m_wakeLock.release();
                Logger.info("UI : m_wakeLock.release ()");

            }

            if (m_powerManager != null) {
                m_wakeLock = m_powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "sytaVik::main");

            }

            if (m_wakeLock != null) {
                if (!m_wakeLock.isHeld()) {
                    // Bild einschalten Wake Lock erzeugen
                    m_wakeLock.acquire();
                    Logger.info("UI : Bild einschalten");
                }

            }
        }
    }




    /**
     * Shared core object fetched once when the activity instance is created; the plugin dialog
     * reaches the UI page parameters through it.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core();

    /**
     * Set to true just before the plugin dialog is shown.
     */
    private boolean m_Password_Dialog_in_Progress = false;


    /**
     * m_appPackageName holds a display name such as "sytaVik hue", not a package id; the id is
     * derived from it only when the user chooses to install.
     */
    private class Dialog_Install_PluginClass {
        private String m_appPackageName = "";

        private Context m_context_dialog;


        Dialog_Install_PluginClass(String appPackageName, Context context) {
            m_appPackageName = appPackageName;
            m_context_dialog = context;
        }


        /**
         * Builds a dialog with three answers: install opens the store entry, "never" stores a
         * preference flag, "not now" only adjusts the web server pages. It cannot be dismissed
         * without choosing one.
         */
        public void make_Dialog() {
            // Erzeugt in Layout in dem alle Buttons organisiert werden
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );

            // 1. Instantiate an AlertDialog.Builder with its constructor
            AlertDialog.Builder builder = new AlertDialog.Builder(m_context_dialog);


            builder.setTitle(getResources().getString(R.string.Dialog_PlugIn_Title));
            // The message text ends with the plugin's display name so the user sees which plugin
            // is meant.
            builder.setMessage(getResources().getString(R.string.Dialog_PlugIn_Message) + " " + m_appPackageName).setCancelable(false)
                    .setPositiveButton(R.string.Dialog_PlugIn_installieren,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Und starte installation
                                    String p_appPackageName = "";
                                    // Known display names map to fixed package ids. Any other name
                                    // of exactly two words becomes "com.<first>.<first>_<second>"
                                    // in lower case, e.g. "sytaVik Foo" gives
                                    // "com.sytavik.sytavik_foo"; a name with one or three or
                                    // more words leaves the id empty.
                                    switch (m_appPackageName) {
                                        case "sytaVik Alarm":
                                            p_appPackageName = "com.sytavik.sytavik_call_sms";
                                            break;
                                        case "sytaVik HomeMatic":
                                            p_appPackageName = "com.sytavik.sytavik_HomeMatic";
                                            break;
                                        case "sytaVik WebServer":
                                            p_appPackageName = "com.sytavik.webserver";
                                            break;
                                        case "sytaVik hue":
                                            p_appPackageName = "com.sytavik.sytavik_hue";
                                            break;
                                        case "sytaVik blebox":
                                            p_appPackageName = "com.sytavik.knxpressoblebox";
                                            break;
                                        case "sytaVik HTTP Request":
                                            p_appPackageName = "com.sytavik.sytavik_http_request";
                                            break;
                                        default:
                                            String[] parts = m_appPackageName.split(" ");
                                            if (parts.length == 2) {
                                                p_appPackageName = "com." + parts[0] + "." + parts[0] + "_" + parts[1];
                                                p_appPackageName = p_appPackageName.toLowerCase();
                                            }
                                            break;
                                    }

                                    // The market: URI is handled by an installed store app; if no
                                    // activity accepts it, ActivityNotFoundException is caught and
                                    // the same id is opened as a web address in a browser instead.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + p_appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + p_appPackageName)));
                                    }

                                }
                            }
                    );
            builder.setNegativeButton(R.string.Dialog_PlugIn_nie_installieren,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Speichern in Preference dass in Zukunft kein Dialog angezeigt werden sollte

                            SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                            // The key is the resource string with the display name appended, so
                            // each plugin has its own "never ask" flag; refusing "sytaVik hue"
                            // does not suppress the dialog for other plugins.
                            settings.putBoolean(getResources().getString(R.string.key_Install_Dialog_aufgerufen) + m_appPackageName, true);

                            // For the web server plugin every UI page is marked as not offered to
                            // the web server, because that plugin will not be present. This
                            // changes the shared page list in memory only; it is not written to
                            // the preferences.
                            if ("sytaVik WebServer".equals(m_appPackageName)) {
                                for (UI_Seiten_Parameter m_Seite : m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Seiten_Parameter) {
                                    m_Seite.seite_auf_fuer_Webserver = false;
                                }
                            }

                            settings.commit();
                            settings.apply();

                        }
                    }
            );

            builder.setNeutralButton(getResources().getString(R.string.Dialog_PlugIn_jetzt_nicht_installieren),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // "Not now" performs the same page reset but stores no flag, so the
                            // dialog can appear again later for this plugin.
                            if ("sytaVik WebServer".equals(m_appPackageName)) {
                                for (UI_Seiten_Parameter m_Seite : m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Seiten_Parameter) {
                                    m_Seite.seite_auf_fuer_Webserver = false;
                                }
                            }

                        }
                    }
            );

            // Cancel is disabled once more, so the back key or a touch outside cannot close the
            // dialog without one of the three answers.
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();

            // Show the dialog
            m_Password_Dialog_in_Progress = true;
            dialog.show();

        }

    }


    // ************************************************************************
    // * Statuswert eines Farb-SeekBars (Farbe und Weiss)
    // ************************************************************************
    public class SeekBar_Color_Statuswert  {

        /**
         * Links a color seek bar's owning object with its last color and white values; set_Wert
         * always updates both together, so the pair stays consistent.
         */
        private Object m_obj ;
        private int m_Farbe;
        private int m_Weiss;

        SeekBar_Color_Statuswert ( Object obj, int Wert_Farbe, int Wert_Weiss){
            m_obj = obj;
            m_Farbe = Wert_Farbe;
            m_Weiss = Wert_Weiss;
        }

        Object get_obj(){
            return  m_obj;
        }

        int get_Wert_Farbe(){
            return  m_Farbe;
        }

        int get_Wert_Weiss(){
            return  m_Weiss;
        }

        void set_Wert(int Wert_Farbe, int Wert_Weiss){
            m_Farbe =Wert_Farbe;
            m_Weiss = Wert_Weiss;
        }

    }


    // **********************************************************
    // * Element was beim Button anbei ist
    // **********************************************************
    public class Element_Toggle_HVACMode{

        /**
         * Pairs a button ID with the HVAC mode it sends and a flag whether automatic mode is sent
         * in addition.
         */
        private int m_ID;
        private int m_zusendender_Mode;
        private boolean m_Automatic_zusaetlich_senden;

        Element_Toggle_HVACMode(int ID, int zusendender_Mode, boolean Automatic_zusaetlich_senden){
            m_ID = ID;
            m_zusendender_Mode = zusendender_Mode;
            m_Automatic_zusaetlich_senden = Automatic_zusaetlich_senden;
        }


        int get_ID(){
            return m_ID;
        }

        public int get_zusendender_Mode(){
            return m_zusendender_Mode;
        }

        public boolean get_Automatic_zusaetlich_senden(){
            return m_Automatic_zusaetlich_senden;
        }
    }

    //Genutzt für Datentransport um Texttospeech zu nutzen
    private class Element_Speech{
        /**
         * Text to speak, kept together with the listener whose connection, address and value
         * belong to that text.
         */
        String m_Speech_String;
        myButton_1_6_Bit_Listener m_myButton_1_6_Bit_Listener;

        Element_Speech (String In_Speech_String, myButton_1_6_Bit_Listener In_myButton_1_6_Bit_Listener ){
            m_Speech_String = In_Speech_String;
            m_myButton_1_6_Bit_Listener = In_myButton_1_6_Bit_Listener;
        }
    }


    private class Overlay_File{

        /**
         * Overlay image kept together with its file name, width and height, so size information
         * does not have to be read again from the drawable.
         */
        private String m_filename;
        private Drawable m_Drawable;
        private int m_Breite;
        private int m_Hoehe;

        Overlay_File(String In_filename, Drawable In_m_Drawable, int In_Breite, int In_Hoehe){
            m_filename = In_filename;
            m_Drawable = In_m_Drawable;
            m_Breite = In_Breite;
            m_Hoehe = In_Hoehe;
        }

        String get_Filenname(){
            return m_filename;
        }


        int get_Breite(){
            return m_Breite;
        }

        int get_Hoehe(){
            return m_Hoehe;
        }

        Drawable get_Drawable(){
            return m_Drawable;
        }

    }


    // ###################################################
    // ## Klasse fuer den Lifecycle-Zustand der Activity
    // ############################
    static class LifeCykle {
        /**
         * Stage codes stored in lifeCycle; the value stays undefiniert (-1) until the first
         * setLifeCycle call.
         */
        public static final int undefiniert = -1;
        public static final int onCreate = 0;
        public static final int onStart = 1;
        public static final int onResume = 2;
        public static final int onRestart = 3;
        public static final int onPause = 4;
        public static final int onStop = 5;
        public static final int onDestroy = 6;

        private int lifeCycle = undefiniert;

        public LifeCykle(){

        }

        public void setLifeCycle(int i){
            // Logs old and new code together with the legend of all codes, so each transition can
            // be read directly from the log.
            Logger.info("######### Livecyle von: " + lifeCycle + "    nach: " + i + "  onCreate=0; onStart=1; onResume=2; onRestart=3;onPause=4; onStop=5; onDestroy=6");
            lifeCycle = i;
        }

        public int getLifeCyle(){
            return lifeCycle;
        }
    }
}
