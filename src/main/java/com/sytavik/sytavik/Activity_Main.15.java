/*
 * Runs the main screen of the sytavik visualisation: one Handler, whose callback
 * IncomingHandlerCallback_UI switches on Message.what, receives every status update, timer tick
 * and web-server command and applies it to views found by their numeric ID. Updated values on
 * pages marked for the web server are mirrored back to Core as message 371, and user or web-server
 * input is turned into telegram messages for the KNX stacks. Messages that arrive before Core
 * exists are buffered and replayed, and outgoing ones wait in m_List_Message_out until 189 flushes
 * them. Start-up runs as a chain: 189 starts measuring (190), which lays out the fallback page and
 * then builds the other pages one per 353 step before external apps are started. Periodic work
 * (web reloads, graph refresh, demo polling, the Core watchdog) is done by messages that repost
 * themselves on the same handler.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.sytavik.sytavik.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik.ColorWheel.ColorPickerView;
import com.sytavik.sytavik.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik.KNX_IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Seekbar;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Einstellungen;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT5;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Change_Site;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity that owns the page layouts and the UI message loop, and also acts as the ActionBar tab
 * listener and receiver of memory callbacks; its state is shared between instance fields and
 * several static fields that outlive a single Activity instance.
 */
public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {
    /**
     * Static, so one screen manager is shared by every instance of this Activity in the process;
     * case 158 passes the raw 0 to 255 brightness to it.
     */
    private static Bildschirm_manager m_Bildschirm_manager = null;
    private MotionDetector m_Bewegungsmelder;

    /**
     * Filled in once by case 190 from the first page that reports a non-zero measured size.
     */
    private int m_Bildschirmbeite_inPixel;
    private int m_Bildschirmhoehe_inPixel;

    /**
     * Set once the page size was measured successfully, so later 190 timers in this instance of
     * the Activity return at once without measuring again.
     */
    private boolean m_Bildwerte_gefunden_und_OK = false;

    private static RequestContext m_Amazon_requestContext;

    /**
     * Static references to open secondary activities, so that case 124 can close the settings
     * screen and case 373 the scene screen from this handler.
     */
    public static Activity_Einstellungen Pointer_Activity_Einstellungen = null;
    public static Activity_Szene Pointer_Activity_Szene = null;

    private static final Logger Logger = LoggerFactory.getLogger("");

    /**
     * Shared lifecycle tracker; the handler drops every message while it reports state 6.
     */
    private static LifeCykle lifeCykle = new LifeCykle();

    /**
     * Records why the Activity is being finished: case 176 stores 2 and case 521 stores 6 before
     * calling finish().
     */
    private int m_Neustart_durch = 0;

    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;

    /**
     * Maps view IDs to their configuration objects so that a value from the web server (case 370)
     * can be routed to the right element type; a missing ID is logged and ignored.
     */
    private Map<Number, Object> m_Liste_aller_IDs_fuer_WEB_Server = new HashMap<>();

    private ArrayList<KNX_Stack> m_KNX_Stack = new ArrayList<>();
    private List<Message> m_List_Message_out = new ArrayList<>(); // Spuffer für indirekten Message an Service
    private List<Message> m_List_Message_in = new ArrayList<>(); // Spuffer für Nachrichten ankommen wenn Service noch nicht da ist
    /**
     * Every UI message goes through this Handler; its callback does all the work, and the timers
     * below are messages posted to it with a delay.
     */
    private Handler m_Handler = new Handler(new Activity_Main.IncomingHandlerCallback_UI());    // für erkommende Nachrichten

    /**
     * Kept so Toasts and Intents built inside the inner handler class use this Activity as their
     * Context.
     */
    private final Context m_context = this;
    private Menu m_menu = null;

    /**
     * Static list of page layouts; case 190 reads the measured size of these pages to find the
     * usable screen area.
     */
    private static List<LinearLayout> m_List_Layaout_Seiten;

    private Analoge_Uhr m_Analoge_Uhr;
    private boolean m_aktualisiere_Analoge_Uhr;

    private int m_Anzahl_Durchlaeufe_fail_save = 0;
    private Core m_Core = Allgemeine_Routienen.get_Core();

    private boolean m_Password_Dialog_in_Progress = false;
    /**
     * Starts at -10000 so that, until case 245 delivers a real sensor reading, the dark check in
     * case 240 compares against a value below any threshold greater than -10000.
     */
    private float m_Helligkeit_Sensor_Tablet = -10000;

    private boolean m_Demo_Modus = false;

    /**
     * Holds the page to return to when a scene asks for "nach_Aufrufsseite" in case 215; the
     * current page starts at -1 until a page is shown.
     */
    private int m_vorletzte_angewaehlte_Seiten_Nummer = 0;
    private int m_aktuelle_Seiten_Nummer = -1;

    private boolean m_kein_Dialog_Szenen_geaender = false;

    /**
     * Pending slider and colour-picker values whose display is deferred while a 162 message for
     * the same view is queued; case 162 applies and removes them.
     */
    private List<SeekBar_Color_Statuswert> m_List_SeekBar_Color_Picker_Statuswert = new ArrayList<>();

    /**
     * Same deferral for CircleView and blind views, applied and removed by case 470.
     */
    private List<Object> m_List_CircleView_oder_Blind_Statuswert = new ArrayList<>();

    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;

    /**
     * Status per connection, filled by case 553 for indexes 0 to 9; larger indexes are ignored
     * there.
     */
    private int[] m_Verbindungsstatus = new int[10];

    private ArrayList<GraphView_sytaVik> m_List_Graph = new ArrayList<>();

    /**
     * Pairs a view object with a colour or slider value and a white value, so a value that arrives
     * during a pending 162 can be applied later; for sliders only the colour slot is used and the
     * white slot is 0.
     */
    public class SeekBar_Color_Statuswert {
        private Object m_obj;
        private int m_Farbe;
        private int m_Weiss;

        SeekBar_Color_Statuswert(Object obj, int Farbe, int Weiss) {
            m_obj = obj;
            m_Farbe = Farbe;
            m_Weiss = Weiss;
        }

        Object get_obj() {
            return m_obj;
        }

        int get_Wert_Farbe() {
            return m_Farbe;
        }

        int get_Wert_Weiss() {
            return m_Weiss;
        }

        /**
         * Overwrites both values, so a second update for the same view replaces the earlier one
         * and only the newest value reaches the view.
         */
        void set_Wert(int Farbe, int Weiss) {
            m_Farbe = Farbe;
            m_Weiss = Weiss;
        }
    }

    ;

    /**
     * Callback of m_Handler; returning false lets the Handler continue with its own handleMessage,
     * returning true marks the message as consumed.
     */
    class IncomingHandlerCallback_UI implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg_local) {
            // While the lifecycle tracker reports state 6 nothing is processed; the message is
            // passed on unhandled.
            if (lifeCykle.getLifeCyle() == 6) {
                return false;
            }
            // m_Core may still be null when the Activity is created before the Core exists, so it
            // is fetched again on each message until it is found.
            if (m_Core == null) {
                m_Core = Allgemeine_Routienen.get_Core();
                Logger.error("UI : m_core == null  Fahler: " + Allgemeine_Konstanten.Fehler.f941);

                if (m_Core == null) {                                               // Meldung puffern bis der Core da ist
                    Logger.warn("UI : Message erhalten obwohl Service noch nicht da Meldung puffern what:" + msg_local.what);
                    // The message is copied with Message.obtain because Android recycles the
                    // original after dispatch, which would clear its what, args and obj.
                    m_List_Message_in.add(Message.obtain(msg_local));

                    // A limit of 100 buffered messages: the 101st message without a Core finishes
                    // the Activity instead of letting the buffer grow.
                    if (m_List_Message_in.size() > 100) {
                        Logger.error("UI : Zuviele Meldungen im Puffer  " + Allgemeine_Konstanten.Fehler.f418 + "   APP Beenden");
                        finish();
                    }

                    return false;
                }
            }

            // Replays the buffer once the Core is available: the current message is appended, so
            // it keeps its place after the older ones, and all are posted again in arrival order.
            if (m_List_Message_in.size() != 0) {
                m_List_Message_in.add(Message.obtain(msg_local));

                for (Message Msg_temp : m_List_Message_in) {
                    try {
                        m_Handler.sendMessage(Msg_temp);
                    } catch (Exception e) {
                        Logger.error("UI : Fehler bei versenden von einer Meldung an sich selbst " + Allgemeine_Konstanten.Fehler.f417 + "   Exception   " + e.toString());
                    }
                }
                // The buffer is cleared before any replayed message is dispatched, because
                // sendMessage only queues them; when they come back the buffer is empty and they
                // go straight to the switch.
                m_List_Message_in.clear();
                return false;
            }

            try {
                // Each case reads the view ID from arg1, the value from arg2 and the element's
                // configuration object from obj; many cases mask arg1 with 0xfffff, keeping the
                // low 20 bits, so 0x300005 becomes view ID 5.
                switch (msg_local.what) {

                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 12:
                    case 13:
                    case 14:
                    case 16:
                    case 137:                                                       // Messwert mit Präfix und Suffix anzeigen
                        try {
                            // A missing view, for example on a page not built yet, ends the
                            // message quietly with true.
                            TextView view = (TextView) findViewById(msg_local.arg1);
                            if (view == null) {
                                return true;
                            }
                            // The text shown is the element's own text combined with the current
                            // value as prefix and suffix; the view is enabled only once a value
                            // has arrived.
                            view.setText(get_Text_inc_Prefix_und_Suffix(((Interface_Messwerte) msg_local.obj).get_Allgemein().Text, ((Interface_Messwerte) msg_local.obj).get_Value()));
                            view.setEnabled(true);
                            // Only pages flagged seite_auf_fuer_Webserver report the displayed
                            // text to the Core, together with the view ID in arg1.
                            if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(((Interface_Messwerte) msg_local.obj).get_Allgemein().Seite).seite_auf_fuer_Webserver) {
                                send_Message_to_Core(Message.obtain(null, 371, msg_local.arg1, 0, view.getText()));
                            }
                        } catch (Exception e1) {
                            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f511 + " beim cast Messwerte " + e1);
                        }
                        break;

                    case 136:
                    case 228:
                    case 417: {                                                     // Slider Wert anzeigen
                        int seite = ((Interface_Seekbar) msg_local.obj).get_Seite();
                        // The raw value in arg2 is converted by the element itself for the slider
                        // position; the web server gets a separate float conversion from the same
                        // raw value below.
                        int wert_fuer_UI = ((Interface_Seekbar) msg_local.obj).get_Wert_fuer_UI(msg_local.arg2);
                        int id_Seekbar = msg_local.arg1;
                        SeekBar bar = (SeekBar) findViewById(id_Seekbar);
                        if (bar == null) {
                            return true;
                        }
                        bar.setEnabled(true);
                        if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(seite).seite_auf_fuer_Webserver) {
                            try {
                                String s = Float.toString(((Interface_Seekbar) msg_local.obj).get_Wert_fuer_Webserver(msg_local.arg2));
                                send_Message_to_Core(Message.obtain(null, 371, id_Seekbar, 0, s));
                            } catch (Exception e1) {
                                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f491 + " beim Umwandlung im String f\u00fcr WebServer " + e1);
                            }
                        }
                        // hasMessages(162, bar) matches only a queued 162 whose obj is this very
                        // SeekBar; while one is pending, the new value is stored (or an existing
                        // entry overwritten) and 162 applies it later instead of setProgress here.
                        if (m_Handler.hasMessages(162, bar)) {                      // Wert merken, bis die Meldung 162 ihn setzt
                            boolean neuer_Eintrag = true;
                            for (SeekBar_Color_Statuswert statuswert : m_List_SeekBar_Color_Picker_Statuswert) {
                                if (statuswert.get_obj() == bar) {
                                    statuswert.set_Wert(wert_fuer_UI, 0);
                                    neuer_Eintrag = false;
                                    break;
                                }
                            }
                            if (neuer_Eintrag) {
                                m_List_SeekBar_Color_Picker_Statuswert.add(new SeekBar_Color_Statuswert(bar, wert_fuer_UI, 0));
                            }
                            return true;
                        }
                        bar.setProgress(wert_fuer_UI);
                        break;
                    }

                    case 189: {                                                     // Core OK
                        Logger.info("UI : Core OK");
                        // When polling outside the slideshow is configured, a 128 request is sent
                        // with connection number -1 before the stacks are taken over.
                        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Pollen_waehrend_nicht_Dia) {
                            Message msg_Pollen = Message.obtain();
                            msg_Pollen.what = 128;
                            send_Message_From_UI_To_KNX_Stack(-1, msg_Pollen);
                        }
                        // Takes the stack list from the Core and then flushes every message queued
                        // for the Core before it was ready, in the order they were queued.
                        m_KNX_Stack = m_Core.get_KNX_Stacks();
                        for (Message msg_gepuffert : m_List_Message_out) {
                            try {
                                Logger.warn("UI : senden einer Message nach Service die gepuffert wurde  what:" + msg_gepuffert.what);
                                Core.get_Handler_Core().sendMessage(msg_gepuffert);
                            } catch (Exception e1) {
                                Logger.error("UI : Error beim Versenden einer Message" + Allgemeine_Konstanten.Fehler.f416 + "  what:" + msg_gepuffert.what + " " + e1.toString());
                            }
                        }
                        m_List_Message_out.clear();
                        Logger.info("UI : Get_Bildwerte durch WHAT__UI____________nach_UI_____________Permission_End" + m_Bildwerte_gefunden_und_OK);
                        // Starts page measuring 200 ms later; 190 keeps rescheduling itself until
                        // the layouts have a size.
                        start_Timer(190, 200);
                        Message msg_Start = Message.obtain();
                        msg_Start.what = 197;
                        send_Message_From_UI_To_KNX_Stack(-1, msg_Start);
                        // A startSeite of -1 selects the default start (set_Seite with 6); any
                        // other value is passed as the page to open with mode 15.
                        if (m_Parameter_UI_Start_Werte.startSeite == -1) {
                            set_Seite(6);
                        } else {
                            set_Seite(15, m_Parameter_UI_Start_Werte.startSeite);
                        }
                        stopDiaShow(null);
                        break;
                    }

                    case 190: {                                                     // Bildschirmmaße der Seiten ermitteln
                        // Measuring is done once per instance: after success the flag makes every
                        // later 190 a no-op.
                        if (m_Bildwerte_gefunden_und_OK) {
                            return true;
                        }
                        // While the password dialog is open the measurement is postponed by
                        // another 200 ms.
                        if (m_Password_Dialog_in_Progress) {
                            Logger.info("UI : Get_Bildwerte durch Timer eigen");
                            start_Timer(190, 200);
                            return true;
                        }
                        int seite;
                        // Pages are tried in order and the first one with non-zero height and
                        // width is used; the loop stops before the last list entry, so seite equal
                        // to size-1 means none was found.
                        for (seite = 0; seite < m_List_Layaout_Seiten.size() - 1; seite++) {
                            Logger.info("UI : von Seite:" + seite + "  Bildwerte Hoehe:" + m_List_Layaout_Seiten.get(seite).getMeasuredHeight() + "  Breite:" + m_List_Layaout_Seiten.get(seite).getMeasuredWidth());
                            if (m_List_Layaout_Seiten.get(seite).getMeasuredHeight() != 0 && m_List_Layaout_Seiten.get(seite).getMeasuredWidth() != 0) {
                                break;
                            }
                        }
                        // Example: three layouts where page 0 still measures 0 but page 1 reports
                        // 1200 by 800; seite stops at 1, which is not 2, so 1200 and 800 become
                        // the screen size.
                        if (seite != m_List_Layaout_Seiten.size() - 1) {
                            m_Bildwerte_gefunden_und_OK = true;
                            Logger.info("UI : neue Bildwerte Hoehe:" + m_List_Layaout_Seiten.get(seite).getMeasuredHeight() + "  Breite:" + m_List_Layaout_Seiten.get(seite).getMeasuredWidth());
                            m_Bildschirmhoehe_inPixel = m_List_Layaout_Seiten.get(seite).getMeasuredHeight();
                            m_Bildschirmbeite_inPixel = m_List_Layaout_Seiten.get(seite).getMeasuredWidth();
                            // The fallback page is laid out right away; 353 then builds all other
                            // pages, starting from index 0, 50 ms later.
                            Positioniere_die_Elemente_auf_den_Seiten(get_Rueckfallseite());
                            m_Handler.sendMessageDelayed(Message.obtain(null, 353, 0, 0), 50L);
                            return true;
                        }
                        // Post-increment: passes with counter values 0 to 10 reschedule, so the
                        // twelfth failed measurement asks the Core (message 183) to restart
                        // instead.
                        if (m_Anzahl_Durchlaeufe_fail_save++ > 10) {
                            Logger.warn("UI : Neustart weil kein Bildhoehe gefunden wurde");
                            send_Message_to_Core(183);
                            return true;
                        }
                        Logger.warn("UI : Get_Bildwerte durch Timer eigen" + m_Bildwerte_gefunden_und_OK);
                        // Retries after an unsuccessful measurement wait 500 ms instead of the 200
                        // ms used elsewhere.
                        start_Timer(190, 500);
                        break;
                    }

                    case 207: {                                                     // Lizenz ungültig
                        Toast.makeText(m_context, getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();
                        Toast.makeText(m_context, getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();
                        Toast.makeText(m_context, getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();

                        // Walks every view ID from 1 up to the last one handed out; IDs without a
                        // view are skipped.
                        int id = Allgemeine_Routienen.getID();
                        int zaehler_Versteckte_buttons = 0;
                        boolean buttonverstecken;
                        // Every existing view counts, except the settings and page-change buttons
                        // listed in the parameters, which always stay visible.
                        for (int i = 1; i < id; i++) {
                            if (findViewById(i) != null) {
                                buttonverstecken = true;
                                for (UI_Element_Button_Einstellungen o_Button_E : m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_Button_Einstellungen) {
                                    if (o_Button_E.Allgemein.ID == i) {
                                        buttonverstecken = false;
                                    }
                                }
                                for (UI_Element_Button_Change_Site o_Button_ChangeSite : m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_Button_Change_Site) {
                                    if (o_Button_ChangeSite.Allgemein.ID == i) {
                                        buttonverstecken = false;
                                    }
                                }
                                if (buttonverstecken) {
                                    zaehler_Versteckte_buttons++;
                                    // The limit is 12 plus the page count, capped at 5: with 3
                                    // pages the first 15 counted views stay and the 16th and later
                                    // are set GONE; with 8 pages the limit is 17.
                                    if (zaehler_Versteckte_buttons > 12 + (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size() > 5 ? 5 : m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size())) {
                                        findViewById(i).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // After hiding, the Core is informed with message 404.
                        send_Message_to_Core(404);
                        break;
                    }

                    case 208: {                                                     // Toggle HVAC Mode Rückmeldung
                        // Only the low 20 bits of arg1 are the view ID; the masked value is
                        // written back so the later lookup and the 371 report use the plain ID.
                        msg_local.arg1 &= 0xfffff;
                        UI_Element_Button_Toggle_HVACMode o_Toggle_HVACMode = (UI_Element_Button_Toggle_HVACMode) msg_local.obj;
                        ToggleButton button = (ToggleButton) findViewById(msg_local.arg1);
                        if (button == null) {
                            return true;
                        }
                        // The mode configured for this button is looked up by its ID; -1 means the
                        // ID is not in the HVAC toggle list and the message is dropped.
                        int mode = find_zu_sendenden_Mode_in_Liste_Toggle_HVACMode(msg_local.arg1);
                        if (mode == -1) {
                            return true;
                        }
                        button.setEnabled(true);
                        TextView view_Text = (TextView) findViewById(msg_local.arg1);
                        // The button shows checked only when the reported mode equals its own
                        // mode; any other mode unchecks it and reports "255" to the web server
                        // instead of a mode number.
                        if (msg_local.arg2 != mode) {
                            button.setChecked(false);
                            setFarbeOverlayToggle(o_Toggle_HVACMode, false);
                            if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(o_Toggle_HVACMode.Allgemein.Seite).seite_auf_fuer_Webserver) {
                                send_Message_to_Core(Message.obtain(null, 371, msg_local.arg1, 0, "255"));
                            }
                            return true;
                        }
                        // On a match the web server receives the mode number as text, so several
                        // buttons of one group report different values.
                        button.setChecked(true);
                        setFarbeOverlayToggle(o_Toggle_HVACMode, true);
                        if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(o_Toggle_HVACMode.Allgemein.Seite).seite_auf_fuer_Webserver) {
                            send_Message_to_Core(Message.obtain(null, 371, msg_local.arg1, 0, Integer.toString(mode)));
                        }
                        break;
                    }

                    case 224:                                                       // Minutentakt, Watchdog nach Core neu starten
                        // Watchdog: each minute tick cancels and reposts 574 with 130000 ms, so
                        // 574 fires only when no 224 arrived for over two minutes.
                        m_Handler.removeMessages(574);
                        m_Handler.sendEmptyMessageDelayed(574, 130000L);
                        // After the minute-based clock event updates, execution falls through to
                        // case 400 so the clocks are redrawn as well.
                        if (m_CircleView_Uhr_Event != null) {
                            m_CircleView_Uhr_Event.minutesTick();
                        }
                        // weiter wie 400
                    case 400:
                        // Shared by the minute tick and 400: clock elements, the analogue clock
                        // (only when its refresh flag is set) and the time in the bar are updated
                        // together.
                        check_Analoge_Uhr();
                        aktualisiere_alle_Uhren_elemente();
                        if (m_aktualisiere_Analoge_Uhr && m_Analoge_Uhr != null) {
                            m_Analoge_Uhr.show();
                        }
                        set_Zeit_in_Bar();
                        break;

                    case 225:
                        check_Analoge_Uhr();
                        if (m_Analoge_Uhr != null) {
                            // The value text may use a decimal comma; it is replaced by a dot
                            // before Float.valueOf, so "21,5" becomes 21.5; arg1 is passed along
                            // to setValue.
                            m_Analoge_Uhr.setValue(Float.valueOf(((Interface_Messwerte) msg_local.obj).get_Value().replaceAll(",", ".")), msg_local.arg1);
                        }
                        if (m_aktualisiere_Analoge_Uhr && m_Analoge_Uhr != null) {
                            m_Analoge_Uhr.show();
                        }
                        break;

                    // Redraws the graph's curves and posts the same message again for 60000 ms
                    // later, so each graph keeps its own one-minute loop once started.
                    case 230:                                                       // Kurven jede Minute aktualisieren
                        ((GraphView_sytaVik) msg_local.obj).aktualisiere_alle_Kurven();
                        m_Handler.sendMessageDelayed(Message.obtain(m_Handler, 230, msg_local.obj), 60000L);
                        break;

                    case 231: {
                        KNX_Stack.Graph_obj graph_obj = (KNX_Stack.Graph_obj) msg_local.obj;
                        Element_Kurve kurve = graph_obj.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(msg_local.arg1);
                        // index_Series of -1 means the curve's series is not in the graph yet;
                        // values arriving then are only logged.
                        if (kurve.index_Series != -1) {
                            // Before the first value after an interruption, one extra point with
                            // the constant -1.2345679E08 is passed in ahead of the real value; the
                            // flag makes this happen only once per curve until reset.
                            if (!kurve.ist_Wert_schon_nach_Abbruch_empfangen_worden) {
                                KNX_Stack.Graph_obj graph_obj_Abbruch = new KNX_Stack.Graph_obj(graph_obj.m_schon_gespeichert, -1.2345679E08F, graph_obj.m_GraphView_sytaVik);
                                kurve.ist_Wert_schon_nach_Abbruch_empfangen_worden = true;
                                Graph_Wert_empfangen_worden(graph_obj_Abbruch, msg_local.arg1, msg_local.arg2 != 0);
                            }
                            // arg1 selects the curve within the graph and arg2 non-zero is passed
                            // on as a boolean flag.
                            Graph_Wert_empfangen_worden(graph_obj, msg_local.arg1, msg_local.arg2 != 0);
                            return true;
                        }
                        Logger.info("UI : Daten f\u00fcr Graph sind vorlorengeganen durch das einlesen er Kurve Gruppenadresse:" + kurve.Gruppenadresse);
                        break;
                    }

                    case 124:
                        // arg2 of 0 also closes an open settings screen; arg2 of 1 is the state
                        // given to set_Programmiertaste, and the connection status display is
                        // refreshed afterwards.
                        if (msg_local.arg2 == 0 && Pointer_Activity_Einstellungen != null) {
                            Pointer_Activity_Einstellungen.finish();
                        }
                        set_Programmiertaste(msg_local.arg1, msg_local.arg2 == 1, false);
                        Set_Verbindungs_Status(msg_local.arg1, get_Verbindungsstatus(msg_local.arg1));
                        break;

                    case 131:
                    case 238:
                        break;

                    case 158: {                                                     // Bildschirmhelligkeit 0 bis 255
                        // Expects the brightness as text in 0 to 255; the window gets the
                        // fraction, e.g. "128" gives 0.502, and the screen manager gets the raw
                        // value.
                        int helligkeit = Integer.parseInt((String) msg_local.obj);
                        set_Blidschirmhelligkeit(helligkeit / 255.0F);
                        m_Bildschirm_manager.set_Bildschirmhelligkeit(helligkeit);
                        break;
                    }

                    case 162:                                                       // gemerkten Wert an Slider oder Color Picker übergeben
                        // Finds the entry whose view is the 162 message's obj (compared by
                        // identity), applies its stored value and removes it; the inner loop stops
                        // after the first removal.
                        for (int i1 = 0; i1 < m_List_SeekBar_Color_Picker_Statuswert.size(); i1++) {
                            if (m_List_SeekBar_Color_Picker_Statuswert.get(i1).get_obj() == msg_local.obj) {
                                if (m_List_SeekBar_Color_Picker_Statuswert.get(i1).get_obj() == null) {
                                    return true;
                                }
                                for (int i2 = 0; i2 < m_List_SeekBar_Color_Picker_Statuswert.size(); i2++) {
                                    if (m_List_SeekBar_Color_Picker_Statuswert.get(i2).get_obj() == msg_local.obj) {
                                        Object o = m_List_SeekBar_Color_Picker_Statuswert.get(i1).get_obj();
                                        // Exact class comparison: subclasses of these views are
                                        // not matched and their entry is removed without applying
                                        // a value; HSV pickers also get the white value scaled to
                                        // 0 to 1.
                                        if (o.getClass() == SeekBar.class) {
                                            ((SeekBar) o).setProgress(m_List_SeekBar_Color_Picker_Statuswert.get(i2).get_Wert_Farbe());
                                        } else if (o.getClass() == ColorPickerView.class) {
                                            ((ColorPickerView) o).setColor(m_List_SeekBar_Color_Picker_Statuswert.get(i2).get_Wert_Farbe());
                                        } else if (o.getClass() == ColorPickerView_HSV.class) {
                                            ((ColorPickerView_HSV) o).setColor(m_List_SeekBar_Color_Picker_Statuswert.get(i2).get_Wert_Farbe(), m_List_SeekBar_Color_Picker_Statuswert.get(i2).get_Wert_Weiss() / 255.0F);
                                        }
                                        m_List_SeekBar_Color_Picker_Statuswert.remove(i2);
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case 163:
                    case 164:
                    case 165:
                    case 166: {
                        // One handler for all four colour parts: the picker keeps its last colour
                        // as 0xRRGGBB and each message replaces one byte of it.
                        ColorPickerView Color_Picker_temp = (ColorPickerView) findViewById(msg_local.arg1 & 0xfffff);

                        if (Color_Picker_temp == null) {
                            return true;
                        }
                        Color_Picker_temp.setEnabled(true);

                        int temp2 = Color_Picker_temp.getColor_temp();

                        switch (msg_local.what) {
                            case 163:
                                // Red part: bits 16 to 23 are replaced; with temp2 0x112233 and
                                // arg2 0xAA the result is 0xAA2233.
                                temp2 = (temp2 & 0xffff) | ((msg_local.arg2 & 0xff) << 16);
                                break;
                            case 164:
                                // Blue part: the lowest byte is replaced, so 0x112233 with 0xAA
                                // becomes 0x1122AA.
                                temp2 = (temp2 & 0xffff00) | (msg_local.arg2 & 0xff);
                                break;
                            case 165:
                                // Green part: bits 8 to 15, so 0x112233 with 0xAA becomes
                                // 0x11AA33; case 166 changes nothing and only re-applies the
                                // stored colour.
                                temp2 = (temp2 & 0xff00ff) | ((msg_local.arg2 & 0xff) << 8);
                                break;
                            default:
                                break;
                        }
                        // The combined colour is stored back first so the next part message builds
                        // on it, then shown.
                        Color_Picker_temp.setColor_temp(temp2);
                        set_Color(Color_Picker_temp, temp2);
                        break;
                    }

                    case 167:                                                       // Abdunkelung oder Dia Show
                        // Wert_der_Abdunktung chooses the idle action: positive dims the screen to
                        // that percentage (30 gives 0.3), negative switches to a page via
                        // set_Seite(10, value) and hides the ActionBar, zero leaves it to the
                        // slideshow setting below.
                        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung != 0) {
                            if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung > 0) {
                                set_Blidschirmhelligkeit(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung / 100.0F);
                                return true;
                            }
                            set_Seite(10, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung);
                            getActionBar().hide();
                            return true;
                        }
                        // With no dimming, a slideshow start time of 0 opens the slideshow mode
                        // directly.
                        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show == 0) {
                            set_Seite(12);
                        }
                        break;

                    case 176:
                        Logger.info("UI : beenden durch Core Main_Activity_beenden");
                        // Marks the finish as requested by the Core before closing.
                        m_Neustart_durch = 2;
                        finish();
                        break;

                    case 181:
                        set_Programmiertaste(msg_local.arg1, msg_local.arg2 == 1);
                        break;

                    case 196:
                        Logger.warn("UI : Keine Lizenz");
                        // Without a licence the limited-version handling (207) runs 10 s later,
                        // except in demo mode; the voice assistant side is told in either case.
                        if (!m_Demo_Modus) {
                            start_Timer(207, 10000);
                        }
                        send_Message_to_Amazon_Echo_Main(316);
                        break;

                    case 200:
                        // arg1 of 0 asks for the password first; any other value opens the page
                        // with mode 14 directly.
                        if (msg_local.arg1 == 0) {
                            show_Password_dialog();
                            return true;
                        }
                        set_Seite(14);
                        break;

                    case 204:
                        Logger.info("UI : Kommunikationsobjekte OK von Verbinung:" + msg_local.arg1);
                        // When a connection reports its objects are ready, values shown for it are
                        // marked invalid and the current page's objects for that connection are
                        // read again with mode 2.
                        Angezeigte_Werte_ungueltig_machen(msg_local.arg1, true, false);
                        lese_Kommunikationsobjekte(m_aktuelle_Seiten_Nummer, msg_local.arg1, 2);
                        break;

                    case 215: {                                                     // Seitenwechsel oder Dia Steuerung
                        // arg2 of 1 only starts the slideshow; otherwise obj is a command string
                        // or a page name.
                        if (msg_local.arg2 == 1) {
                            start_ShowDias();
                            return true;
                        }
                        int seite;
                        // "nach_Aufrufsseite" returns to the previously selected page; "next_Dia"
                        // and "previous_Dia" step the slideshow.
                        if (!msg_local.obj.equals("nach_Aufrufsseite")) {
                            if (msg_local.obj.equals("next_Dia")) {
                                DiaShow_Bild_vorwaertz(null);
                                return true;
                            }
                            if (msg_local.obj.equals("previous_Dia")) {
                                DiaShow_Bild_zurueck(null);
                                return true;
                            }
                            // Linear search by page name; when no name matches the loop ends with
                            // seite equal to the page count, which the check below reports as an
                            // error.
                            seite = 0;
                            do {
                                if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(seite).Seitennamen.equals((String) msg_local.obj)) {
                                    break;
                                }
                                seite++;
                            } while (seite < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size());
                        } else {
                            seite = m_vorletzte_angewaehlte_Seiten_Nummer;
                        }
                        // A found page stops the slideshow first; arg1 non-zero is passed to
                        // set_Seite as its boolean argument.
                        if (seite < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size()) {
                            stopDiaShow(null);
                            set_Seite(11, seite, msg_local.arg1 != 0);
                            return true;
                        }
                        Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f197 + " Seite nicht gefunden aufruf von Szene Seite: " + (String) msg_local.obj);
                        Toast.makeText(m_context, getResources().getString(R.string.Fehler_in_Seite_von_Szene_nicht_gefunden) + (String) msg_local.obj, Toast.LENGTH_LONG).show();
                        break;
                    }

                    case 218: {                                                     // WebView periodisch neu laden
                        // Reloads the web view if it exists and reposts the same ID and element,
                        // so the refresh continues even while the view is missing.
                        WebView webView = (WebView) findViewById(msg_local.arg1);
                        if (webView != null) {
                            try {
                                webView.reload();
                            } catch (Exception e1) {
                                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f203 + " Webseite konnte nicht gefunden werden url: " + ((UI_Element_WEB) msg_local.obj).url + "    e:" + e1.toString());
                            }
                        }
                        Message msg_Refresh = Message.obtain();
                        msg_Refresh.what = 218;
                        msg_Refresh.arg1 = msg_local.arg1;
                        msg_Refresh.obj = msg_local.obj;
                        // Refresh_time is in seconds: 30 gives a 30000 ms delay before the next
                        // reload.
                        m_Handler.sendMessageDelayed(msg_Refresh, ((UI_Element_WEB) msg_local.obj).Refresh_time * 1000);
                        break;
                    }

                    case 233:                                                       // geladene Kurvendaten in den Graph eintragen
                        for (GraphView_sytaVik Graph : m_List_Graph) {
                            for (Element_Kurve kurve : Graph.m_UI_Element_Graph.Kurven) {
                                // Delivers loaded history: a curve matches when its group address,
                                // converted to the int form, equals arg1; a null obj means nothing
                                // was loaded and the curve is left as it is.
                                if (msg_local.arg1 == Allgemeine_Routienen.GruppenAdresse_nach_int(kurve.Gruppenadresse)) {
                                    if (msg_local.obj != null) {
                                        try {
                                            // The DataPoint array becomes one series drawn in the
                                            // curve's colour and the graph's line width.
                                            LineGraphSeries<DataPoint> series = new LineGraphSeries<>((DataPoint[]) msg_local.obj);
                                            series.setColor(Color.parseColor(kurve.Farbe));
                                            series.setThickness(Graph.m_UI_Element_Graph.Strichstaerke_Graphen);
                                            // Y_Achse_welche of 1 puts the series on the second
                                            // scale, any other value on the main one.
                                            if (kurve.Y_Achse_welche == 1) {
                                                Graph.getSecondScale().addSeries(series);
                                            } else {
                                                Graph.addSeries(series);
                                            }
                                            // The series replaces the placeholder at index_Series
                                            // so later values (case 231) are appended to it.
                                            if (kurve.index_Series != -1) {
                                                Graph.m_arry_Series.set(kurve.index_Series, series);
                                            }
                                        } catch (Exception e1) {
                                            Logger.error("UI : Fehler: " + Allgemeine_Konstanten.Fehler.f203 + " o_GraphView_sytaVik Seite: " + Graph.m_UI_Element_Graph.Allgemein.Seite + "  Spalte: " + Graph.m_UI_Element_Graph.Allgemein.Position_Spalte + "  Zeile: " + Graph.m_UI_Element_Graph.Allgemein.Position_Zeile + " o_Element_Kurve Gruppenadresse" + kurve.Gruppenadresse);
                                        }
                                    }
                                    // Only the first matching curve of each graph is filled; other
                                    // graphs are still checked.
                                    break;
                                }
                            }
                        }
                        break;

                    case 240:                                                       // Bewegung erkannt
                        // Motion (arg1 1) always sends 1 to the motion group address; the dark
                        // address gets the motion state only when it is configured and either the
                        // tablet's light level is below Bewegung_Helligkeit or the state is 0, so
                        // "no motion" always reaches it.
                        if (msg_local.arg1 == 1) {
                            send_Telegramm(m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung, 1, 135);
                        }
                        if (!m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Dunkel.equals("")
                                && (m_Helligkeit_Sensor_Tablet < m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Bewegung_Helligkeit || msg_local.arg1 == 0)) {
                            send_Telegramm(m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Dunkel, msg_local.arg1, 135);
                        }
                        break;

                    case 245:                                                       // Helligkeit vom Sensor des Tablets
                        // Stores the latest light reading for case 240 and sends it encoded by
                        // Float2DPT9 with what 227.
                        m_Helligkeit_Sensor_Tablet = (Float) msg_local.obj;
                        send_Telegramm(m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Helligkeit, Allgemeine_Routienen.Float2DPT9(m_Helligkeit_Sensor_Tablet), 227);
                        break;

                    case 250:
                        check_Permissins_Szenen();
                        // Also forwards 249 to the motion detector when one exists.
                        if (m_Bewegungsmelder != null) {
                            m_Bewegungsmelder.get_Handler().sendEmptyMessage(249);
                        }
                        break;

                    case 252:
                        nachtriggern_Dia_Abdunkelungs_Timer();
                        break;

                    case 253:
                        load_Url_in_WebView(msg_local.arg1, (String) msg_local.obj);
                        break;

                    case 256:
                        ((GraphView_sytaVik) msg_local.obj).set_srollToEnd_to_true();
                        break;

                    case 261:
                        promtSpeechInput();
                        break;

                    case 262: {
                        TwistButton button = (TwistButton) findViewById(msg_local.arg1 & 0xfffff);
                        if (button == null) {
                            return true;
                        }
                        button.setStatus(msg_local.arg2);
                        button.setEnabled(true);
                        break;
                    }

                    case 263:
                        Logger.info("Core : sende Werte f\u00fcr Musteroberfl\u00e4che");
                        break;

                    case 268:                                                       // im Demo Modus zyklisch lesen
                        // Demo mode reads all objects every 5 s; removing a pending 268 first
                        // keeps only one loop running.
                        if (m_Demo_Modus) {
                            lese_Kommunikationsobjekte(0, 0, 3);
                            stop_Timer(268);
                            m_Handler.sendEmptyMessageDelayed(268, 5000L);
                        }
                        break;

                    case 278:
                        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 0) {
                            return true;
                        }
                        // Refreshes the status display of each configured connection from the
                        // stored status; with no connections nothing is done.
                        for (int i = 0; i < m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; i++) {
                            Set_Verbindungs_Status(i, get_Verbindungsstatus(i));
                        }
                        break;

                    case 290:
                    case 357: {                                                     // binären Wert als Text anzeigen, Bit 8 kehrt die Anzeige um
                        String Text_0 = " 0";
                        String Text_1 = " 1";
                        // 357 puts the padding space after the digit and 290 before it.
                        if (msg_local.what == 357) {
                            Text_0 = "0 ";
                            Text_1 = "1 ";
                        }
                        TextView view = (TextView) findViewById(msg_local.arg1 & 0xfffff);
                        boolean invertiert = false;
                        // Bit value 8 in a non-negative arg2 inverts the display and colours the
                        // text red; the bit is then cleared, so arg2 9 ends as 1 and shows the 0
                        // text.
                        if ((msg_local.arg2 & 8) == 8 && msg_local.arg2 >= 0 && view != null) {
                            view.setTextColor(Color.RED);
                            invertiert = true;
                        }
                        msg_local.arg2 &= ~8;
                        if (view == null) {
                            return true;
                        }
                        // After clearing bit 8, only 0 and 1 change the text; any other value
                        // leaves it unchanged.
                        if (msg_local.arg2 == 1) {
                            view.setText(invertiert ? Text_0 : Text_1);
                            return true;
                        }
                        if (msg_local.arg2 == 0) {
                            view.setText(invertiert ? Text_1 : Text_0);
                        }
                        break;
                    }

                    case 294: {
                        TextView view = (TextView) findViewById(msg_local.arg1 & 0xfffff);
                        if (view != null) {
                            view.setText((String) msg_local.obj);
                        }
                        break;
                    }

                    case 300:
                    case 323:
                        Logger.info("UI : beenden durch Service APP beenden");
                        gesammte_APP_beenden();
                        break;

                    case 301:                                                       // bei Amazon anmelden
                        try {
                            // Requests profile and postal code scopes; the request context must
                            // have been created beforehand, otherwise only an error is logged.
                            Logger.info("UI : Amazon login postalCode:" + ProfileScope.postalCode().toString());
                            if (m_Amazon_requestContext != null) {
                                AuthorizationManager.authorize(new AuthorizeRequest.Builder(m_Amazon_requestContext).addScopes(ProfileScope.profile(), ProfileScope.postalCode()).build());
                                return true;
                            }
                            Logger.error("UI : m_Amazon_requestContext == null" + Allgemeine_Konstanten.Fehler.f952);
                        } catch (Exception e1) {
                            Toast.makeText(m_context, "Error Login Amazon :" + e1.toString(), Toast.LENGTH_LONG).show();
                            Logger.error("UI : Beim einloggen Amazon geht nur mit signed APK !!" + Allgemeine_Konstanten.Fehler.f322 + "   Exception   " + e1.toString());
                        }
                        break;

                    case 302:
                        Logger.info("UI : Amazon Ger\u00e4te \u00fcbertragen");
                        send_Message_to_Amazon_Echo_Main(304);
                        break;

                    case 313:
                    case 319:                                                       // Status der Schnittstelle, bis das Menü da ist verzögern
                        // Only the newest status waits: an older delayed 313 is removed before a
                        // new one is queued.
                        if (m_Handler.hasMessages(313)) {
                            m_Handler.removeMessages(313);
                        }
                        // Until the options menu exists, the status is reposted as 313 every 200
                        // ms with the same args and obj.
                        if (m_menu == null) {
                            try {
                                Message msg_Status = Message.obtain();
                                msg_Status.what = 313;
                                msg_Status.arg1 = msg_local.arg1;
                                msg_Status.arg2 = msg_local.arg2;
                                msg_Status.obj = msg_local.obj;
                                m_Handler.sendMessageDelayed(msg_Status, 200L);
                            } catch (Exception e1) {
                                Logger.error("UI : Error bei starten von Timer Status Schnittstelle" + Allgemeine_Konstanten.Fehler.f156 + "  " + e1.toString());
                            }
                            return true;
                        }
                        // The text passed with the status is the interface's error text, the given
                        // string, or empty for any other type.
                        if (msg_local.obj instanceof IP_Interface) {
                            Set_Verbindungs_Status(msg_local.arg1, msg_local.arg2, ((IP_Interface) msg_local.obj).fehler_in_Klartext);
                            return true;
                        }
                        if (msg_local.obj instanceof String) {
                            Set_Verbindungs_Status(msg_local.arg1, msg_local.arg2, (String) msg_local.obj);
                            return true;
                        }
                        Logger.error("UI : Error bei Status Schnittstelle unbekannter type" + Allgemeine_Konstanten.Fehler.f922);
                        Set_Verbindungs_Status(msg_local.arg1, msg_local.arg2, "");
                        break;

                    case 322:
                        // Opens the URL in obj with whatever app handles ACTION_VIEW for it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg_local.obj)));
                        break;

                    case 331:
                        try {
                            // arg1 of -1 means no target view; otherwise obj text is written to
                            // the TextView with that ID.
                            if (msg_local.arg1 == -1) {
                                return true;
                            }
                            ((TextView) findViewById(msg_local.arg1)).setText((String) msg_local.obj);
                        } catch (Exception e1) {
                            try {
                                String text = (String) msg_local.obj;
                            } catch (Exception e2) {
                                Logger.error("UI : Fehler bei Info auf Element extens APP " + Allgemeine_Konstanten.Fehler.f676 + " TEXT:    ID" + msg_local.arg1 + "   Exception:" + e2.toString());
                            }
                            Logger.error("UI : Fehler bei Info auf Element extens APP " + Allgemeine_Konstanten.Fehler.f393 + "   Exception   " + e1.toString());
                        }
                        break;

                    case 353: {                                                     // Seiten nacheinander aufbauen
                        boolean alle_Seiten_aufgebaut = false;
                        // Builds one page per message, 50 ms apart, so the UI thread is not
                        // blocked by building all pages at once; the fallback page is skipped
                        // because case 190 already built it.
                        if (msg_local.arg1 < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size()) {
                            // Example with 4 pages and fallback page 1: arg1 0 builds page 0, arg1
                            // 1 is bumped to 2 and builds page 2, arg1 3 builds page 3, arg1 4
                            // finishes.
                            if (msg_local.arg1 == get_Rueckfallseite()) {
                                msg_local.arg1++;
                            }
                            if (msg_local.arg1 < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size()) {
                                Logger.info("UI : Seite:" + msg_local.arg1 + "  aufbauen");
                                Positioniere_die_Elemente_auf_den_Seiten(msg_local.arg1);
                                // The pre-increment makes the next message carry the following
                                // page index; arg2 is carried along unchanged.
                                m_Handler.sendMessageDelayed(Message.obtain(null, 353, ++msg_local.arg1, msg_local.arg2), 50L);
                            } else {
                                alle_Seiten_aufgebaut = true;
                            }
                        } else {
                            alle_Seiten_aufgebaut = true;
                        }
                        // After the last page, external apps are registered as UI, clocks are
                        // refreshed and the Core is asked (375) to start external apps.
                        if (alle_Seiten_aufgebaut) {
                            andere_Anwendungen_als_UI_eintragen();
                            aktualisiere_alle_Uhren_elemente();
                            Logger.info("UI : starte externe APPs");
                            send_Message_to_Core(375);
                        }
                        break;
                    }

                    case 360:
                        Toast.makeText(m_context, m_context.getResources().getString(R.string.E_Mail_konnte_nicht_gesednet_werden) + " " + (String) msg_local.obj, Toast.LENGTH_LONG).show();
                        break;

                    case 364:                                                       // Objektwerte beim externen APP anzeigen
                        try {
                            UI_Element_Externes_APP o_Externes_APP = (UI_Element_Externes_APP) msg_local.obj;
                            // For each group address of the external app, its value goes to the
                            // TextView at the same list index; an ID of -1 or lower means that
                            // value has no display.
                            for (int i = 0; i < o_Externes_APP.list_Gruppenadresse_String.size(); i++) {
                                int id_Wert = o_Externes_APP.list_ID_Wert.get(i).intValue();
                                if (id_Wert > -1) {
                                    ((TextView) findViewById(id_Wert)).setText(o_Externes_APP.list_eingangswert.get(i));
                                }
                            }
                        } catch (Exception e1) {
                            Logger.error("UI : Fehler bei anzeigen von Objektwerten beim Exteren APP " + Allgemeine_Konstanten.Fehler.f469 + "   Exception   " + e1.toString());
                        }
                        break;

                    case 370: {                                                     // Wert vom Webserver
                        Logger.info("UI : Wert vom Webserver bekommen ID:" + msg_local.arg1 + "  Wert:" + (String) msg_local.obj);
                        View view = findViewById(msg_local.arg1);
                        if (view == null) {
                            Logger.error("UI : Webserver View nicht gefunden " + Allgemeine_Konstanten.Fehler.f507 + " von ID: " + msg_local.arg1);
                            return true;
                        }
                        // The view ID must have been registered for the web server; the
                        // configuration object decides what is sent.
                        Object o = m_Liste_aller_IDs_fuer_WEB_Server.get(msg_local.arg1);
                        if (o == null) {
                            Logger.error("UI : Webserver ID nicht gefunden " + Allgemeine_Konstanten.Fehler.f506 + "   ID: " + msg_local.arg1);
                            return true;
                        }
                        // Buttons: toggles send 1 for "1" and 0 otherwise; the bell sends the
                        // opposite (0 for "1"); the long-click button sends its short-press value
                        // for "0" and its long-press value for anything else; other buttons are
                        // clicked.
                        if (view instanceof Button) {
                            String Wert = (String) msg_local.obj;
                            if (o instanceof UI_Element_Button_Toggle) {
                                sende_Telegramm_Toggle_button_event((UI_Element_Button_Toggle) o, Wert.equals("1") ? 1 : 0);
                                return true;
                            }
                            if (o instanceof UI_Element_Button_Klingle) {
                                sende_Telegramm_Klingel_event((UI_Element_Button_Klingle) o, !Wert.equals("1") ? 1 : 0);
                                return true;
                            }
                            if (o instanceof UI_Element_Button_Long_Click_On_Off) {
                                UI_Element_Button_Long_Click_On_Off o_Long_Click = (UI_Element_Button_Long_Click_On_Off) o;
                                if (Wert.equals("0")) {
                                    sende_Telegramm_kurzer_lnager_Tastendruck_event(o_Long_Click.Allgemein.Verbindungsnummer, o_Long_Click.iGruppenadresse_kurzer_Tastendruck, o_Long_Click.Wert_kurzer_Tastendruck);
                                    return true;
                                }
                                sende_Telegramm_kurzer_lnager_Tastendruck_event(o_Long_Click.Allgemein.Verbindungsnummer, o_Long_Click.iGruppenadresse_langer_Tastendruck, o_Long_Click.Wert_langer_Tastendruck);
                                return true;
                            }
                            if (o instanceof UI_Element_Button_Toggle_HVACMode) {
                                sendeHVACMode((UI_Element_Button_Toggle_HVACMode) o);
                                return true;
                            }
                            // Any other button type simply runs its click listener as if tapped.
                            view.callOnClick();
                            return true;
                        }
                        // Sliders turn the text into a telegram value by type; an unknown slider
                        // type leaves what_Stack 0 and nothing is sent.
                        if (view instanceof SeekBar) {
                            int what_Stack = 0;
                            int iGruppenadresse_schreiben;
                            int iVerbindungsnummer;
                            int iWert;
                            // DPT9: the float text is encoded with Float2DPT9 and sent with what
                            // 227.
                            if (o instanceof UI_Element_Seekbar_DPT9) {
                                try {
                                    iWert = Allgemeine_Routienen.Float2DPT9(Float.parseFloat((String) msg_local.obj));
                                    iGruppenadresse_schreiben = ((UI_Element_Seekbar_DPT9) o).iGruppenadresse_schreiben;
                                    iVerbindungsnummer = ((UI_Element_Seekbar_DPT9) o).Allgemein.Verbindungsnummer;
                                    what_Stack = 227;
                                } catch (Exception e1) {
                                    Logger.error("UI : Fehler bei Slider DPT9 " + Allgemeine_Konstanten.Fehler.f505 + "   e:" + e1.toString());
                                    return true;
                                }
                            } else if (o instanceof UI_Element_Seekbar_DPT5) {
                                what_Stack = 134;
                                try {
                                    // DPT5: a percentage is scaled to 0 to 255 and truncated, so
                                    // "50" gives 127 (127.5 cut down), sent with what 134.
                                    iWert = (int) (Float.parseFloat((String) msg_local.obj) * 255.0F / 100.0F);
                                    iGruppenadresse_schreiben = ((UI_Element_Seekbar_DPT5) o).iGruppenadresse_schreiben;
                                    iVerbindungsnummer = ((UI_Element_Seekbar_DPT5) o).Allgemein.Verbindungsnummer;
                                } catch (Exception e1) {
                                    Logger.error("UI : Fehler bei Slider DPT5 " + Allgemeine_Konstanten.Fehler.f508 + "   e:" + e1.toString());
                                    return true;
                                }
                            } else if (o instanceof UI_Element_Seekbar_DPT7) {
                                what_Stack = 227;
                                try {
                                    // DPT7: the text is parsed as float and truncated to int, so
                                    // "12.9" gives 12.
                                    iWert = (int) Float.parseFloat((String) msg_local.obj);
                                    iGruppenadresse_schreiben = ((UI_Element_Seekbar_DPT7) o).iGruppenadresse_schreiben;
                                    iVerbindungsnummer = ((UI_Element_Seekbar_DPT7) o).Allgemein.Verbindungsnummer;
                                } catch (Exception e1) {
                                    Logger.error("UI : Fehler bei Slider DPT7 " + Allgemeine_Konstanten.Fehler.f590 + "   e:" + e1.toString());
                                    return true;
                                }
                            } else {
                                iWert = 0;
                                iGruppenadresse_schreiben = 0;
                                iVerbindungsnummer = 0;
                            }
                            if (what_Stack != 0) {
                                send_Message_From_UI_To_KNX_Stack(iVerbindungsnummer, Message.obtain(null, what_Stack, iGruppenadresse_schreiben, iWert));
                            }
                            return true;
                        }
                        if (view instanceof ColorPickerView_HSV) {
                            try {
                                int Wert = Integer.parseInt((String) msg_local.obj);
                                // The value packs white in the top byte and RGB in the low 24
                                // bits: 0x40FF0000 gives white 64 and colour 0xFF0000; a value of
                                // 0 marks white as -2.
                                int Weiss = Wert >> 24 & 0xff;
                                if (Wert == 0) {
                                    Weiss = -2;
                                }
                                int Farbe = Wert & 0xffffff;
                                float[] hsv_Werte = new float[3];
                                UI_Element_Color_Picker_HSV o_Color_Picker = (UI_Element_Color_Picker_HSV) o;
                                // RGB is converted to hue, saturation and value for the picker.
                                Color.RGBToHSV(Farbe >> 16 & 0xff, Farbe >> 8 & 0xff, Farbe & 0xff, hsv_Werte);
                                // If no white value has been sent yet (-1), the colour is applied
                                // once with white -1 before the real call.
                                if (o_Color_Picker.letzter_gesendete_Wert_weiss == -1) {
                                    set_Color_Picker_Farbe_HSV(o_Color_Picker, Farbe, hsv_Werte, -1);
                                }
                                // A white value equal to the last one sent is passed as -1, so
                                // only a changed white level is sent again.
                                int Weiss_senden = o_Color_Picker.letzter_gesendete_Wert_weiss == Weiss ? -1 : Weiss;
                                set_Color_Picker_Farbe_HSV(o_Color_Picker, Farbe, hsv_Werte, Weiss_senden);
                            } catch (Exception e1) {
                                Logger.error("UI : Fehler bei ColorPicker " + Allgemeine_Konstanten.Fehler.f509 + "   e:" + e1.toString());
                            }
                            return true;
                        }
                        Logger.error("UI : Fehler beim Empfang von WEB Server kein passendes Element gefunden " + Allgemeine_Konstanten.Fehler.f510 + "   von ID:" + msg_local.arg1);
                        break;
                    }

                    case 373:
                        Szenen_ausloesung_in_Gruppenadressliste_nach_Aenderung();
                        if (Pointer_Activity_Szene != null) {
                            Pointer_Activity_Szene.finish();
                            m_kein_Dialog_Szenen_geaender = true;
                        }
                        break;

                    case 383:
                    case 384:
                    case 385:
                    case 386: {
                        ColorPickerView_HSV Color_Picker_HSV = (ColorPickerView_HSV) findViewById(msg_local.arg1 & 0xfffff);
                        UI_Element_Color_Picker_HSV o_Color_Picker = (UI_Element_Color_Picker_HSV) msg_local.obj;
                        if (Color_Picker_HSV == null) {
                            return true;
                        }
                        Color_Picker_HSV.setEnabled(true);
                        // Defaults keep the whole stored colour; cases 383 to 385 narrow the mask
                        // to drop one byte and supply its replacement.
                        int maske = 0xffffff;
                        int neuer_Anteil = 0;
                        int weiss_temp = Color_Picker_HSV.getWeiss_temp();
                        switch (msg_local.what) {
                            case 383:
                                // HSV-type pickers take the component directly: arg2 0 to 255
                                // becomes a hue in degrees for index 0 (128 gives about 180.7) and
                                // a 0 to 1 fraction for indexes 2 and 1.
                                if (o_Color_Picker.type_HSV) {
                                    Color_Picker_HSV.setColorHSV(0, msg_local.arg2 / 255.0F * 360.0F);
                                    break;
                                }
                                // RGB type: 383 replaces red, so stored 0x112233 with arg2 0xAA
                                // becomes 0xAA2233.
                                maske = 0xffff;
                                neuer_Anteil = (msg_local.arg2 & 0xff) << 16;
                                break;
                            case 384:
                                if (o_Color_Picker.type_HSV) {
                                    Color_Picker_HSV.setColorHSV(2, msg_local.arg2 / 255.0F);
                                    break;
                                }
                                maske = 0xffff00;
                                neuer_Anteil = msg_local.arg2 & 0xff;
                                break;
                            case 385:
                                if (o_Color_Picker.type_HSV) {
                                    Color_Picker_HSV.setColorHSV(1, msg_local.arg2 / 255.0F);
                                    break;
                                }
                                maske = 0xff00ff;
                                neuer_Anteil = (msg_local.arg2 & 0xff) << 8;
                                break;
                            case 386:
                                // 386 sets the white byte on both picker types; HSV pickers redraw
                                // through setColorHSV_Weiss.
                                weiss_temp = msg_local.arg2 & 0xff;
                                Color_Picker_HSV.setWeiss_temp(weiss_temp);
                                if (o_Color_Picker.type_HSV) {
                                    Color_Picker_HSV.setColorHSV_Weiss();
                                }
                                break;
                            default:
                                break;
                        }
                        // RGB-type pickers combine the new byte with the stored colour (& binds
                        // tighter than |) and redraw with the current white value; HSV pickers
                        // were updated in the switch.
                        if (!o_Color_Picker.type_HSV) {
                            int Farbe = neuer_Anteil | Color_Picker_HSV.getColor_temp() & maske;
                            Color_Picker_HSV.setColor_temp(Farbe);
                            set_Color_HSV(Color_Picker_HSV, Farbe, weiss_temp);
                        }
                        break;
                    }

                    case 393:
                    case 394:                                                       // empfangene Werte DPT 232.600 bzw. DPT 251.600
                        try {
                            ColorPickerView_HSV Color_Picker_HSV = (ColorPickerView_HSV) findViewById(msg_local.arg1 & 0xfffff);
                            UI_Element_Color_Picker_HSV o_Color_Picker = (UI_Element_Color_Picker_HSV) msg_local.obj;
                            // Starts from the picker's stored colour and white so parts not
                            // carried in the message stay unchanged.
                            int color_temp = Color_Picker_HSV.getColor_temp();
                            int weiss_temp = Color_Picker_HSV.getWeiss_temp();
                            // 393 replaces the whole RGB value at once.
                            if (msg_local.what == 393) {
                                Color_Picker_HSV.setColor_temp(o_Color_Picker.iEmpfangener_Wert_DPT232_600);
                                set_Color_HSV(Color_Picker_HSV, o_Color_Picker.iEmpfangener_Wert_DPT232_600, weiss_temp);
                                color_temp = o_Color_Picker.iEmpfangener_Wert_DPT232_600;
                            } else if (msg_local.what == 394) {
                                // 394 applies only the parts whose validity bit is set: 8 red, 4
                                // green, 2 blue, 1 white; e.g. validity 0x0A with RGB 0x102030
                                // over stored 0xAABBCC gives 0x10BB30.
                                if ((o_Color_Picker.iEmpfangener_Wert_DPT251_600_Gueltig & 8) != 0) {
                                    color_temp = color_temp & 0xffff | o_Color_Picker.iEmpfangener_Wert_DPT251_600_RGB & 0xff0000;
                                }
                                if ((o_Color_Picker.iEmpfangener_Wert_DPT251_600_Gueltig & 4) != 0) {
                                    color_temp = color_temp & 0xff00ff | o_Color_Picker.iEmpfangener_Wert_DPT251_600_RGB & 0xff00;
                                }
                                if ((o_Color_Picker.iEmpfangener_Wert_DPT251_600_Gueltig & 2) != 0) {
                                    color_temp = color_temp & 0xffff00 | o_Color_Picker.iEmpfangener_Wert_DPT251_600_RGB & 0xff;
                                }
                                if ((o_Color_Picker.iEmpfangener_Wert_DPT251_600_Gueltig & 1) != 0) {
                                    weiss_temp = o_Color_Picker.iEmpfangener_Wert_DPT251_600_W;
                                }
                            }
                            // The result is stored on the picker before drawing so later part
                            // messages build on it.
                            Color_Picker_HSV.setColor_temp(color_temp);
                            Color_Picker_HSV.setWeiss_temp(weiss_temp);
                            set_Color_HSV(Color_Picker_HSV, color_temp, weiss_temp);
                        } catch (Exception e1) {
                            Logger.error("UI : Error bei Cast ColorPicker" + Allgemeine_Konstanten.Fehler.f563 + " e" + e1.toString());
                        }
                        break;

                    case 401:
                        dialog_Install_Plugin((String) msg_local.obj);              // Dialog um Plugin zu Installieren
                        break;

                    case 403: {
                        Intent intent = new Intent(m_context, Activity_Main.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        break;
                    }

                    case 433:
                    case 434:
                    case 435:
                    case 436:                                                       // Video Steuerung
                        try {
                            UI_Element_Video o_Video = (UI_Element_Video) msg_local.obj;
                            VideoView videoView = o_Video.videoView;
                            if (videoView == null) {
                                return true;
                            }
                            switch (msg_local.what) {
                                case 433: {
                                    // arg2 non-zero plays the second clip (uri_1), zero the first
                                    // (uri_0); a missing URI leaves the current video untouched
                                    // but the position and command are still updated.
                                    Uri uri = null;
                                    long lengthInMillisec;
                                    if (msg_local.arg2 != 0) {
                                        lengthInMillisec = o_Video.lengthInMillisec_1;
                                        if (o_Video.uri_1 != null) {
                                            uri = o_Video.uri_1;
                                        }
                                    } else {
                                        lengthInMillisec = o_Video.lengthInMillisec_0;
                                        if (o_Video.uri_0 != null) {
                                            uri = o_Video.uri_0;
                                        }
                                    }
                                    // -1 marks a video that was never started, so its position
                                    // begins at 0.
                                    if (o_Video.currentPositionInMillisec == -1L) {
                                        o_Video.currentPositionInMillisec = 0L;
                                    } else if (o_Video.lastCommand != 0) {
                                        o_Video.currentPositionInMillisec = videoView.getCurrentPosition();
                                    } else {
                                        o_Video.currentPositionInMillisec = lengthInMillisec - videoView.getCurrentPosition();
                                    }
                                    if (uri != null) {
                                        videoView.setVideoURI(uri);
                                        videoView.start();
                                    }
                                    // The command is remembered so the next start or pause knows
                                    // how the stored position was counted.
                                    o_Video.lastCommand = msg_local.arg2;
                                    break;
                                }
                                case 434:
                                    videoView.pause();
                                    // Pause stores the position counted the same way as in case
                                    // 433 for the last command.
                                    if (o_Video.lastCommand != 0) {
                                        o_Video.currentPositionInMillisec = videoView.getCurrentPosition();
                                        return true;
                                    }
                                    o_Video.currentPositionInMillisec = o_Video.lengthInMillisec_0 - videoView.getCurrentPosition();
                                    break;
                                case 435:
                                case 436:
                                    o_Video.lastCommand = 1;
                                    // arg2 0 to 255 picks a point in the second clip: with length
                                    // 60000 ms and arg2 128 the position is 60000 * 128 / 255 =
                                    // 30117 ms; 436 pauses right after starting.
                                    o_Video.currentPositionInMillisec = o_Video.lengthInMillisec_1 * msg_local.arg2 / 255L;
                                    videoView.setVideoURI(o_Video.uri_1);
                                    videoView.start();
                                    if (msg_local.what == 436) {
                                        videoView.pause();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e1) {
                            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f647 + " beim Video " + e1);
                        }
                        break;

                    case 438:                                                       // URL für WebView vom externen APP
                        try {
                            Bundle bundle = (Bundle) msg_local.obj;
                            // The Bundle carries the URL and the web view's name; the web element
                            // whose Text_Szene_Zeit equals that name takes the new URL.
                            String url = bundle.getString("URL_WebView");
                            String Name_WebView = bundle.getString("Name_WebView");
                            Logger.info("UI :  APP Name oder Info f\u00fcr ID:" + msg_local.arg1 + "   Name WebView:" + Name_WebView + "   URL:" + url);
                            int id_WebView = 0;
                            for (UI_Element_WEB o_WEB : m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_WEB) {
                                if (o_WEB.Allgemein.Text_Szene_Zeit.equals(Name_WebView)) {
                                    id_WebView = o_WEB.ID_WebView;
                                    o_WEB.url = url;
                                    break;
                                }
                            }
                            // An ID of 0 means no web element matched and nothing is loaded.
                            if (id_WebView != 0) {
                                load_Url_in_WebView(id_WebView, url);
                            }
                        } catch (Exception e1) {
                            Logger.error("UI : Fehler bei Info auf Element extens APP " + Allgemeine_Konstanten.Fehler.f675 + "   Exception   " + e1.toString());
                        }
                        break;

                    case 448:
                    case 452:
                    case 453: {                                                     // Wert in Hundertstel mit einer Nachkommastelle
                        TextView view = (TextView) findViewById(msg_local.arg1);
                        if (view == null) {
                            return true;
                        }
                        // arg2 is in hundredths and shown with one decimal: 2156 gives "21.6";
                        // Integer.MIN_VALUE marks no value and shows "-".
                        if (msg_local.arg2 != Integer.MIN_VALUE) {
                            view.setText(String.format("%.1f", (float) (msg_local.arg2 / 100.0)));
                            return true;
                        }
                        view.setText("-");
                        break;
                    }

                    case 449:
                    case 450: {
                        TextView view = (TextView) findViewById(msg_local.arg1);
                        if (view == null) {
                            return true;
                        }
                        // Right-aligned to three characters, so 7 shows as "  7".
                        view.setText(String.format("%3d", Integer.valueOf(msg_local.arg2)));
                        break;
                    }

                    case 451:
                    case 457: {
                        TextView view = (TextView) findViewById(msg_local.arg1);
                        if (view == null) {
                            return true;
                        }
                        // Plain integer; Integer.MIN_VALUE again means no value and shows "-".
                        if (msg_local.arg2 != Integer.MIN_VALUE) {
                            view.setText(String.format("%1d", Integer.valueOf(msg_local.arg2)));
                            return true;
                        }
                        view.setText("-");
                        break;
                    }

                    case 465:
                    case 510:
                        // Both messages refresh web and video elements of the page shown now.
                        refresh_Web_Video(m_aktuelle_Seiten_Nummer);
                        break;

                    // 466 sets the measured value of a temperature circle; 467 to 469 and 491 to
                    // 493 pass the element's view to set_CircleView_Blind_StatusValue.
                    case 466:
                        ((CircleView_Element_Temperatur) findViewById(msg_local.arg1 & 0xfffff)).setActualValue(((UI_Element_CircleView_Temperatur) msg_local.obj).valueIst);
                        break;

                    case 467:
                        set_CircleView_Blind_StatusValue(((UI_Element_CircleView_Temperatur) msg_local.obj).element);
                        break;

                    case 468:
                        set_CircleView_Blind_StatusValue(((UI_Element_CircleView_Prozent) msg_local.obj).element);
                        break;

                    case 469:
                        set_CircleView_Blind_StatusValue(((UI_Element_CircleView_Meter) msg_local.obj).element);
                        break;

                    case 470:                                                       // gemerkten Statuswert an CircleView übergeben
                        // Finds the queued view (by identity) in the pending list, applies its
                        // status value according to its class and removes that entry; other types
                        // are removed without being applied.
                        for (int i1 = 0; i1 < m_List_CircleView_oder_Blind_Statuswert.size(); i1++) {
                            if (m_List_CircleView_oder_Blind_Statuswert.get(i1) == msg_local.obj) {
                                if (m_List_CircleView_oder_Blind_Statuswert.get(i1) == null) {
                                    return true;
                                }
                                for (int i2 = 0; i2 < m_List_CircleView_oder_Blind_Statuswert.size(); i2++) {
                                    Object o = m_List_CircleView_oder_Blind_Statuswert.get(i2);
                                    if (o == msg_local.obj) {
                                        if (o instanceof CircleView_Element_Meter) {
                                            ((CircleView_Element_Meter) o).setStatusValue();
                                        } else if (o instanceof CircleView_Element_Temperatur) {
                                            ((CircleView_Element_Temperatur) o).setSetPointStatusValue();
                                        } else if (o instanceof CircleView_Element_Prozent) {
                                            ((CircleView_Element_Prozent) o).setStatusValue();
                                        }
                                        m_List_CircleView_oder_Blind_Statuswert.remove(i2);
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case 491:
                    case 492:
                        set_CircleView_Blind_StatusValue(((UI_Element_WindowBlind_Shutter) msg_local.obj).o_WindowBlindView_Shutter);
                        break;

                    case 493:
                        set_CircleView_Blind_StatusValue(((UI_Element_WindowBlind_Roller) msg_local.obj).o_WindowBlindView_Roller);
                        break;

                    case 521: {                                                     // Style wechseln
                        // Only the low 6 bits of arg2 select the style (0 to 63); arg2 0x45 gives
                        // style 5.
                        m_Core.get_m_Parameter_UI().setStyle(msg_local.arg2 & 0x3f);
                        m_Neustart_durch = 6;
                        // finish() only schedules the close, so the view tree still exists for the
                        // screenshot handed to Activity_Change_Style.
                        finish();
                        Intent Change_Style_Activity_ananlegen = new Intent(Activity_Main.this, Activity_Change_Style.class);

                        ScreenShotDataObject ob = new ScreenShotDataObject();
                        ob.takeScreenshot(findViewById(android.R.id.content).getRootView());
                        Change_Style_Activity_ananlegen.putExtra("ScreenShot", ob);
                        startActivity(Change_Style_Activity_ananlegen);
                        break;
                    }

                    case 553:
                        // The status array holds ten connections; arg1 10 or higher is dropped.
                        if (msg_local.arg1 >= 10) {
                            return true;
                        }
                        m_Verbindungsstatus[msg_local.arg1] = msg_local.arg2;
                        break;

                    case 563:
                        // Passes arg1 to the Core as message 560; 566 below passes obj on as 571.
                        send_Message_to_Core(Message.obtain(null, 560, msg_local.arg1, 0));
                        break;

                    case 564: {
                        Intent intent = new Intent(m_context, Activity_Main.class);
                        startActivity(intent);
                        break;
                    }

                    case 566:
                        send_Message_to_Core(Message.obtain(null, 571, msg_local.obj));
                        break;

                    case 574:                                                       // Watchdog nach Core abgelaufen
                        Logger.error("UI : WatschDog nach Core abgelaufen " + Allgemeine_Konstanten.Fehler.f951);
                        // When the watchdog fires, the Core receives this Handler with message
                        // 540.
                        send_Message_to_Core(Message.obtain(null, 540, m_Handler));
                        break;

                    case 139:
                    case 140:
                    case 141:
                    case 142: {                                                     // Gruppe aus vier Toggle Buttons
                        // obj holds the IDs of four toggle buttons forming one group; if any is
                        // missing nothing changes.
                        int[] ids = (int[]) msg_local.obj;
                        ToggleButton button = (ToggleButton) findViewById(ids[0]);
                        ToggleButton button1 = (ToggleButton) findViewById(ids[1]);
                        ToggleButton button2 = (ToggleButton) findViewById(ids[2]);
                        ToggleButton button3 = (ToggleButton) findViewById(ids[3]);
                        if (button == null || button1 == null || button2 == null || button3 == null) {
                            return true;
                        }
                        button.setEnabled(true);
                        button1.setEnabled(true);
                        button2.setEnabled(true);
                        button3.setEnabled(true);
                        // 139 sets all four from a bit mask: arg2 5 checks the first and third
                        // buttons and unchecks the others.
                        switch (msg_local.what) {
                            case 139:
                                button.setChecked((msg_local.arg2 & 1) == 1);
                                button1.setChecked((msg_local.arg2 & 2) == 2);
                                button2.setChecked((msg_local.arg2 & 4) == 4);
                                button3.setChecked((msg_local.arg2 & 8) == 8);
                                break;
                            case 140:
                                // While the fourth button is checked, 140 changes nothing;
                                // otherwise 1 selects only the first button, and 0 selects only
                                // the second unless the third is checked.
                                if (!button3.isChecked()) {
                                    if (msg_local.arg2 == 1) {
                                        button.setChecked(true);
                                        button1.setChecked(false);
                                        button2.setChecked(false);
                                        button3.setChecked(false);
                                    } else if (!button2.isChecked()) {
                                        button.setChecked(false);
                                        button1.setChecked(true);
                                        button2.setChecked(false);
                                        button3.setChecked(false);
                                    }
                                }
                                break;
                            case 141:
                                // 141 with 1 selects only the fourth button; 0 just unchecks it.
                                if (msg_local.arg2 == 1) {
                                    button.setChecked(false);
                                    button1.setChecked(false);
                                    button2.setChecked(false);
                                    button3.setChecked(true);
                                } else {
                                    button3.setChecked(false);
                                }
                                break;
                            case 142:
                                // 142 selects only the third button when neither the first nor the
                                // fourth is checked; otherwise it unchecks the third.
                                if (msg_local.arg2 == 1 && !button.isChecked() && !button3.isChecked()) {
                                    button.setChecked(false);
                                    button1.setChecked(false);
                                    button2.setChecked(true);
                                    button3.setChecked(false);
                                } else {
                                    button2.setChecked(false);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    case 143:                                                       // Text binär
                        try {
                            UI_Element_Text_Binaer obj = (UI_Element_Text_Binaer) msg_local.obj;
                            TextSpezialView view = (TextSpezialView) findViewById(msg_local.arg1);
                            String Text_String;
                            String Wert_Webserver;
                            // arg2 0 shows the "off" overlay, text and background; any other value
                            // counts as 1.
                            if (msg_local.arg2 == 0) {
                                if (obj.overlay != null) {
                                    set_Overlay(obj.overlay.get_ID(), obj.overlay.get_Drawable_Aus());
                                }
                                // At 0 the normal text colour is restored only when a text for 0
                                // is configured; at 1 the colour for 1 is always set.
                                if (obj.Text_bei_0 != null) {
                                    set_Text_Color(view, obj.Allgemein.farbeText);
                                }
                                view.setBackground(null, false);
                                Text_String = obj.Text_bei_0;
                                Wert_Webserver = "0";
                            } else {
                                if (obj.overlay != null) {
                                    set_Overlay(obj.overlay.get_ID(), obj.overlay.get_Drawable_Ein());
                                }
                                set_Text_Color(view, obj.farbeTextbei1);
                                view.setBackground(null, true);
                                Text_String = obj.Text_bei_1;
                                Wert_Webserver = "1";
                            }
                            TextView textView = (TextView) findViewById(msg_local.arg1);
                            if (textView == null) {
                                return true;
                            }
                            textView.setText(Text_String);
                            textView.setEnabled(true);
                            // The web server gets "0" or "1", not the text shown.
                            if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(obj.Allgemein.Seite).seite_auf_fuer_Webserver) {
                                send_Message_to_Core(Message.obtain(null, 371, msg_local.arg1, 0, Wert_Webserver));
                            }
                        } catch (Exception e1) {
                            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f168 + " beim cast Overlay " + e1);
                        }
                        break;

                    case 147: {                                                     // Toggle Button Rückmeldung
                        UI_Element_Button_Toggle o_Button_Toggle = (UI_Element_Button_Toggle) msg_local.obj;
                        // The masked ID is used both for the lookup and for the 371 report.
                        int id_Button = msg_local.arg1 & 0xfffff;
                        ToggleButton button = (ToggleButton) findViewById(id_Button);
                        if (button == null) {
                            return true;
                        }
                        button.setEnabled(true);
                        // Overlay colour and checked state follow arg2, where only 1 counts as on.
                        setFarbeOverlayToggle(o_Button_Toggle, msg_local.arg2 == 1);
                        button.setChecked(msg_local.arg2 == 1);
                        if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(o_Button_Toggle.Allgemein.Seite).seite_auf_fuer_Webserver) {
                            if (msg_local.arg2 == 0) {
                                send_Message_to_Core(Message.obtain(null, 371, id_Button, 0, "0"));
                                return true;
                            }
                            send_Message_to_Core(Message.obtain(null, 371, id_Button, 0, "1"));
                        }
                        break;
                    }

                    case 148:
                        start_ShowDias();
                        break;

                    case 149:
                        ShowDias();
                        break;

                    default:
                        // Unknown message codes are logged with their args and otherwise ignored.
                        Logger.error("UI : Haupt Switch unbekanntes what:" + Allgemeine_Konstanten.Fehler.f567 + "  what:" + msg_local.what + "  arg1:" + msg_local.arg1 + "  arg2:" + msg_local.arg2);
                        break;
                }
            } catch (Exception e) {
                // Any exception in a case, such as a failed cast of obj, is logged with what and
                // args, and the message still counts as handled.
                Logger.error("UI : Haupt Switch -------------------------------------------" + Allgemeine_Konstanten.Fehler.f245 + "  what:" + msg_local.what + "  arg1:" + msg_local.arg1 + "  arg2:" + msg_local.arg2 + "   Exception   " + e.toString());
            }
            // Every path that reaches here reports the message as consumed; only the lifecycle,
            // buffering and replay paths above return false.
            return true;
        }
    }
}
