package com.sytavik.sytavik._ActivityMain;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Analoge_Uhr;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._Core.Core;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.List;

import unnamed.ContextDrawableLoader;

/**
 * Main screen. It reads user settings, shows the KNX connection status per connection, and
 * forwards graph values. The static invoke and get helpers below only forward to the instance's
 * own members, so other classes can reach them through an Activity_Main reference.
 */
public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {

    /*       Private Felder */
    private static boolean m_Feedback_Sound;                                        // aus Einstellung key_einstellung_Feedback_Bedienung_Sound

/*Konstanten */

    private static final int[] VerbindungsIDs = new int[]{R.id.Verbindung_0, R.id.Verbindung_1, R.id.Verbindung_2,
                                      R.id.Verbindung_3, R.id.Verbindung_4, R.id.Verbindung_5,
                                      R.id.Verbindung_6, R.id.Verbindung_7, R.id.Verbindung_8,
                                      R.id.Verbindung_9};
    private final Context m_context = this;

    private final Activity_Main m_ActivityMain = this;


    /*m_menu ist in der ganzen Klasse sichbar*/
    private Menu m_menu = null;

    /*Analoge Uhr ist in der ganzen Klasse sichbar*/
    private Analoge_Uhr m_Analoge_Uhr = null;

    /*Einstellungen*/
    private String m_Textgroesse_sehr_klein = "";
    /**
     * These hold the resolved values from the last Einstellungen_lesen call. The next call
     * compares its values against them to decide whether the core is notified. They start as "",
     * so the first read always differs.
     */
    private String m_Textgroesse_klein      = "";
    private String m_Textgroesse_mittel     = "";
    private String m_Textgroesse_gross      = "";
    private String m_Textgroesse_sehr_gross = "";
    private String m_Text_Schrift_Fonts = "";
    private Seiten_Bearbeitung m_seiten_bearbeitung;
    public boolean m_Feedback_Haptic;                                                         // aus Einstellung key_einstellung_Feedback_Bedienung_Haptic
    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;

    private SharedPreferences.Editor m_editor;


    private Core m_Core;
    private MotionDetector m_Bewegungsmelder;

    private List<Integer> m_Liste_Seiten_Aufbau  = null;

    boolean m_Demo_Modus = false;

/*------------------------------------------------------------------------------*
 **                 Einstellungen Lesen                                         **
 *------------------------------------------------------------------------------*/

    private void Einstellungen_lesen(boolean Setze_Einblendungen) {
        try {

            Application_Main.Logger.info("UI : Einstellungen_lesen: {}", Setze_Einblendungen);
            String Zeit_Beginn_Dia_Show = "";
            String Zeit_Wechsel_Dia_Show = "";
            boolean Zeit_Uhr_waerend_Dia_Show = true;
            String Zeit_Beginn_Abdunklung = "";
            String Wert_der_Abdunklung = "";
            String Textgroesse_sehr_klein = "";
            String Textgroesse_klein = "";
            String Textgroesse_mittel = "";
            String Textgroesse_gross = "";
            String Textgroesse_sehr_gross = "";
            String Text_Schrift_Fonts = "";
            boolean Demo_Modus = false;



            Resources resources = getResources();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            m_Feedback_Sound = sharedPreferences.getBoolean(resources.getString(R.string.key_einstellung_Feedback_Bedienung_Sound), false);

            m_Feedback_Haptic = sharedPreferences.getBoolean(resources.getString(R.string.key_einstellung_Feedback_Bedienung_Haptic), false);

            Zeit_Beginn_Dia_Show = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), "default");

            Zeit_Wechsel_Dia_Show = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), "default");
            Zeit_Uhr_waerend_Dia_Show = sharedPreferences.getBoolean(resources.getString(R.string.key_einstellung_Uhr_waerend_Dia_Show), true);
            Zeit_Beginn_Abdunklung = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), "default");
            Wert_der_Abdunklung = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Wert_Abdunklung), "default");

            Textgroesse_sehr_klein = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_sehr_klein), "default");
            Textgroesse_klein = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_klein), "default");
            Textgroesse_mittel = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_mittel), "default");
            Textgroesse_gross = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_gross), "default");
            Textgroesse_sehr_gross = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_sehr_gross), "default");
            Text_Schrift_Fonts = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Schrift_Fonts), "default");
            // The preference list stores the displayed "default" text. It is mapped to the literal
            // "default" first, so the check below finds it in either form.
            String en_Wert_Text_default = resources.getString(R.string.einstellung_Wert_Text_default);

            if(Textgroesse_sehr_klein.equals(en_Wert_Text_default))
                Textgroesse_sehr_klein = "default";

            if(Textgroesse_klein.equals(en_Wert_Text_default))
                Textgroesse_klein = "default";

            if(Textgroesse_mittel.equals(en_Wert_Text_default))
                Textgroesse_mittel = "default";

            if(Textgroesse_gross.equals(en_Wert_Text_default))
                Textgroesse_gross = "default";

            if(Textgroesse_sehr_gross.equals(en_Wert_Text_default))
                Textgroesse_sehr_gross = "default";

            if(Text_Schrift_Fonts.equals(en_Wert_Text_default))
                Text_Schrift_Fonts = "default";

            // Only the five text sizes fall back to the UI parameters. The font keeps the literal
            // "default" when unset.
            if(Textgroesse_sehr_klein.equals("default"))
                Textgroesse_sehr_klein = m_UI_Parameter_Allgemein.Zeichengroesse_sehr_klein;

            if(Textgroesse_klein.equals("default"))
                Textgroesse_klein = m_UI_Parameter_Allgemein.Zeichengroesse_klein;

            if(Textgroesse_mittel.equals("default"))
                Textgroesse_mittel = m_UI_Parameter_Allgemein.Zeichengroesse_mittel;

            if(Textgroesse_gross.equals("default"))
                Textgroesse_gross = m_UI_Parameter_Allgemein.Zeichengroesse_gross;

            if(Textgroesse_sehr_gross.equals("default"))
                Textgroesse_sehr_gross = m_UI_Parameter_Allgemein.Zeichengroesse_sehr_gross;

            // Demo mode comes through the shared helper, not the sharedPreferences instance above.
            Demo_Modus = Allgemeine_Routienen.get_Value_aus_Einstellungen(  R.string.key_einstellung_Demo_Modus, this, false);

            // With Setze_Einblendungen false, the new values are only stored, with no
            // notification. That is how the first read at startup avoids a restart.
            if(Setze_Einblendungen) {

                if ( m_Demo_Modus != Demo_Modus ||
                    !Textgroesse_sehr_klein.equals(m_Textgroesse_sehr_klein )|| !Textgroesse_klein.equals(m_Textgroesse_klein )||
                    !Textgroesse_mittel.equals(m_Textgroesse_mittel)|| !Textgroesse_gross.equals(m_Textgroesse_gross) ||
                    !Textgroesse_sehr_gross.equals(m_Textgroesse_sehr_gross)|| !Text_Schrift_Fonts.equals(m_Text_Schrift_Fonts)) {

                    // This logs m_Demo_Modus before it is updated below, so the value shown is the
                    // previous one.
                    Application_Main.Logger.info("UI : Wiederanlauf durch Änderung von Textgröße oder Demo_Modus  Demomodus: {}", m_Demo_Modus);

                    // Per the log text, this starts a restart. It is sent at most once per call,
                    // however many values changed.
                    send_Message_to_Core(183);
                }
            }

            // Stored only after the comparison above. Moving these lines up would hide every
            // change.
            m_Textgroesse_sehr_klein = Textgroesse_sehr_klein;
            m_Textgroesse_klein      = Textgroesse_klein;
            m_Textgroesse_mittel     = Textgroesse_mittel;
            m_Textgroesse_gross      = Textgroesse_gross;
            m_Textgroesse_sehr_gross = Textgroesse_sehr_gross;
            m_Text_Schrift_Fonts = Text_Schrift_Fonts;
            m_Demo_Modus = Demo_Modus;

            UI_add_Elements.set_Textgroessen( Textgroesse_sehr_klein,
                                              Textgroesse_klein,
                                              Textgroesse_mittel,
                                              Textgroesse_gross,
                                              Textgroesse_sehr_gross,
                                              Text_Schrift_Fonts);

            // The clock is only hidden here, never made visible again. Turning the setting back on
            // does not restore it in this method.
            if(!Zeit_Uhr_waerend_Dia_Show) {
                ImageView iv = findViewById(R.id.Analog_clock_DiaShow);
                if(iv != null)
                    iv.setVisibility(View.GONE);
            }

            // An unset value takes the current UI parameter and is also written back to the
            // preferences. Later reads then find a number instead of "default".
            if(Zeit_Beginn_Dia_Show.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), String.valueOf(m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show));
                Zeit_Beginn_Dia_Show = String.valueOf(m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show);
            }

            if(Zeit_Wechsel_Dia_Show.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), String.valueOf(m_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show));
                Zeit_Wechsel_Dia_Show = String.valueOf(m_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show);
            }

            if(Zeit_Beginn_Abdunklung.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), String.valueOf(m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung));
                Zeit_Beginn_Abdunklung = String.valueOf(m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung);
            }

            if(Wert_der_Abdunklung.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Wert_Abdunklung), String.valueOf(m_UI_Parameter_Allgemein.Wert_der_Abdunktung));
                Wert_der_Abdunklung = String.valueOf(m_UI_Parameter_Allgemein.Wert_der_Abdunktung);
            }

            // The write-backs above reach storage only through this apply. It runs before parsing,
            // so a bad value below does not undo them.
            m_editor.apply();

            // Each value must be a plain integer string. For example, "30" becomes 30, while "30s"
            // throws NumberFormatException. That skips the remaining parses and the connection
            // loop, and only logs the error.
            m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show    = Integer.parseInt(Zeit_Beginn_Dia_Show);
            m_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show     = Integer.parseInt(Zeit_Wechsel_Dia_Show);
            m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung = Integer.parseInt(Zeit_Beginn_Abdunklung);
            m_UI_Parameter_Allgemein.Wert_der_Abdunktung      = Integer.parseInt(Wert_der_Abdunklung);

            // Parameterung ON/OFF für KNX-Verbindungen
            for (int i = 0; i < 10; i++) {
                boolean parametrierungON = sharedPreferences.getBoolean( Allgemeine_Konstanten.KEY_Verbindungen + i, false);
                set_Programmiertaste(i, parametrierungON);
            }

        }

        catch(Exception e) {
            Application_Main.Logger.error("UI : Fehler bei lesen der Einstellungen  {}  e{}", Allgemeine_Konstanten.Fehler.Fehler_beim_Lesen_der_Einstellungen, e.toString());
        }

    }

/*------------------------------------------------------------------------------*
 **                 Graph_Wert_empfangen_worden                                 **
 *------------------------------------------------------------------------------*/

    private void Graph_Wert_empfangen_worden(KNX_Stack.Graph_obj graph_obj, int kurven_Nr, boolean direkt_verbinden) {
        // Only values not yet stored are sent to the graph data. Stored ones only update the view.
        if (graph_obj.m_schon_gespeichert == 0) {
            KNX_Stack.Graph_obj neuer_Wert = new KNX_Stack.Graph_obj(-1, graph_obj.m_Wert,
                    graph_obj.m_GraphView_sytaVik);
            if (!direkt_verbinden) {
                // vor dem neuen Wert den letzten Wert der Kurve nochmals an die Graph-Daten senden
                KNX_Stack.Graph_obj letzter_Wert = new KNX_Stack.Graph_obj(-1,
                        graph_obj.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(kurven_Nr).letzter_Wert,
                        graph_obj.m_GraphView_sytaVik);
                // The send order matters. This repeated last value must reach the graph data
                // before the new one below, which uses the same Index_in_Graph_Daten.
                send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 236,
                        graph_obj.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(kurven_Nr).Index_in_Graph_Daten, 0,
                        letzter_Wert), 0);
            }
            send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 236,
                    graph_obj.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(kurven_Nr).Index_in_Graph_Daten, 0,
                    neuer_Wert), 0);
        }
        // Runs for every value, stored or not.
        graph_obj.m_GraphView_sytaVik.aktualisiere_eine_Kurve(kurven_Nr, graph_obj.m_Wert, direkt_verbinden);
    }

/*------------------------------------------------------------------------------*
 **                 Set_Verbindungs_Status                                      **
 *------------------------------------------------------------------------------*/

    private void Set_Verbindungs_Status(int Verbindung_ID , Allgemeine_Konstanten.KNX_Bus_Status knx_bus_Status, String Fehlertext) {
        try {

            // In demo mode, status changes are ignored completely, including the button below.
            if(m_Demo_Modus)
                return;

            ToggleButton button = findViewById(R.id.button_Programmiertaster_keine_Parametrierung);
            // Hidden for every status and shown again only for Verbindung_OK.
            button.setVisibility(View.GONE);

            // A null status is treated as a working connection.
            Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status status  = Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK;

            if(knx_bus_Status != null) {
                status = knx_bus_Status.get();
            }

            switch ( status) {

                case Verbindung_OK :
                    Application_Main.Logger.info("UI : Verbindungs_Status OK Verbinung :{}", Verbindung_ID);
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_ok, Verbindung_ID);
                    stopDiaShow(null);
                    button.setVisibility(View.VISIBLE);
                    if(m_menu != null) {
                        if (get_Programmiertaste(Verbindung_ID)) {
                            // With exactly one connection, the menu item shows only the
                            // programming-key state. Otherwise the icon tracks the status, so the
                            // other cases change icons only when there is more than one
                            // connection.
                            if (m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 1) {
                                m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setVisible(true);
                            }
                            m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_mit_programmiertaste);
                        } else {
                            if (m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 1) {
                                m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setVisible(false);
                            } else {
                                m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung);
                            }
                        }
                    }
                    break;


                case Verbindung_ist_im_Secure_Session_Aufbau :
                case  Verbindung_ist_im_Aufbau :   //Symbol ist Baustelle
                    Application_Main.Logger.info("UI : Verbindungs_Status im Aufbau :{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_im_aufbau);
                    }
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_baustelle, Verbindung_ID);

                    // While the connection is being built, pages are invalidated only when no
                    // page-build list is pending. All error states below always invalidate.
                    if(m_Liste_Seiten_Aufbau == null)
                        m_seiten_bearbeitung.set_invalid(this, Verbindung_ID);

                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    // The image is set again after the status request. A secure session build also
                    // gets the session color.
                    if (status == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau) {
                        Set_Verbindungs_Status_Image( R.drawable.image_verbindung_baustelle, Verbindung_ID);
                    } else  {
                        Set_Verbindungs_Status_Image( R.drawable.image_verbindung_baustelle, Verbindung_ID, null, ContextDrawableLoader.getColor(m_context,R.color.colorknXpressoSessionAufbau));
                    }
                    break;


                case Nicht_Online :

                    Application_Main.Logger.warn("UI : Verbindungs_Status nicht Online:{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_fehler);
                    }
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_nicht_online, Verbindung_ID);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                case Keine_Verbindung :
                    Application_Main.Logger.warn("UI : Verbindungs_Status keine Verbindung :{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_keine);
                    }
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_stop, Verbindung_ID);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                case Fehler_Verbindung :

                    Application_Main.Logger.info("UI : Verbindungs_Status Verbinungfehler :{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_fehler);
                    }
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_vorsicht,Verbindung_ID, Fehlertext);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                case Kein_IP_Verbindung_vorhanden:

                    Application_Main.Logger.warn("UI : Verbindungs_Status keine Verbinung vorhanden:{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_fehler);
                    }
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_verbot_der_einfahrt, Verbindung_ID);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                default:
                    break;
                }

        }
        catch(Exception e) {
            Application_Main.Logger.error("UI : Errorqq {} beim Set_Verbindungs_Status_Image {}", Allgemeine_Konstanten.Fehler.Fehler_beim_Setzen_des_Verbindungs_Status, e.toString());
        }

    }

    /**
     * The invoke, handle and get methods below forward to instance members. Their names give no
     * more than that, and they add no checks of their own.
     */
    public static void invokeExitDialogClick(Activity_Main activity, DialogInterface dialog, int which) {
        activity.Dialog_beenden_onClick(dialog, which);
    }

    public static void invokePasswordDialogClick(Activity_Main activity, EditText input, DialogInterface dialog, int which) {
        activity.show_Password_dialog_onClick(input, dialog, which);
    }

    public static void invokeSetSeiteClick(Activity_Main activity, View v) {
        activity.set_Seite_onClick(v);
    }

    public static void invokeOnCreateResult0(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_0(result);
    }

    public static void invokeOnCreateResult2(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_2(result);
    }

    public static void invokeOnCreateResult5(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_5(result);
    }

    public static void invokeOnCreateResult7(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_7(result);
    }

    public static void invokeOptionsItemAction12(Activity_Main activity) {
        activity.onOptionsItemSelected_Aktion_12();
    }

    public static void invokeOptionsItemAction15(Activity_Main activity) {
        activity.onOptionsItemSelected_Aktion_15();
    }

    public static void handleTabTouch(Activity_Main activity, TabLayout.Tab tab) {
        activity.onTabTouch(tab);
    }

    public static void handleBackPress(Activity_Main activity) {
        activity.handleBack();
    }

    public static void changeTabTextSizeAndColor(Activity_Main activity, TabLayout.Tab tab, boolean isSelected, int textSize) {
        activity.change_Tab_Zeichengroesse_und_Farbe(tab, isSelected, textSize);
    }

    public static int getCurrentPage(Activity_Main activity) {
        return activity.get_aktuelle_Seite();
    }

    public static void buildPage(Activity_Main activity, int pageIndex) {
        activity.do_Seite_aufbauen(pageIndex);
    }

    public static void exitApplication(Activity_Main activity) {
        activity.gesammte_APP_beenden();
    }

    public static void installPluginDialog(Activity_Main activity, String pluginName) {
        activity.dialog_Install_Plugin(pluginName);
    }

    public static void installWatchdogDialog(Activity_Main activity, String title, String message) {
        // The fixed name is passed as the plugin name, with the caller's title and message.
        activity.dialog_Install_Plugin("sytaVik Watchdog", title, message);
    }

    public static void checkWatchdogInstalled(Activity_Main activity) throws PackageManager.NameNotFoundException {
        // The checked exception is declared here and is not handled by this method.
        activity.getApplicationInfo("com.sytavik.sytavik_watchdog");
    }

    public static void checkScenePermissions(Activity_Main activity) {
        activity.check_Permissins_Szenen();
    }

    public static Analoge_Uhr getAnalogClock(Activity_Main activity) {
        return activity.m_Analoge_Uhr;
    }

    public static void refreshWebVideoRtsp(Activity_Main activity, int pageIndex) {
        activity.refresh_Web_Video_RTSP(pageIndex);
    }

    public static void updateAllClocks(Activity_Main activity) {
        activity.aktualisiere_alle_Uhren_elemente();
    }

    public static void sendTelegram(Activity_Main activity, String adresszaehler, int text, int command) {
        activity.send_Telegramm(adresszaehler, text, command);
    }

    /**
     * Returns whatever m_Core holds at the time of the call, which may be null if it has not been
     * set yet.
     */
    public static Core getCore3(Activity_Main activity) {
        return activity.m_Core;
    }

    public static void sendMessageToCore(Activity_Main activity, Message message) {
        activity.send_Message_to_Core(message);
    }

    public static MotionDetector getMotionDetector(Activity_Main activity) {
        return activity.m_Bewegungsmelder;
    }

    public static Activity_Main getActivityMain(Activity_Main activity) {
        return activity.m_ActivityMain;
    }
}
