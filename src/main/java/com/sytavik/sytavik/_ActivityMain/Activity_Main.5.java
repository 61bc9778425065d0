package com.sytavik.sytavik._ActivityMain;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_RTSP;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik._Core.Core;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ho1;
import unnamed.o70;
import unnamed.ow2;
import unnamed.zy0;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {

    private final List<Message> m_List_Message_out = new ArrayList<>();
    private final Context m_context = this;
    private final List<SeekBar_Color_Statuswert> m_List_SeekBar_Color_Picker_Statuswert = new ArrayList<>();
    private final List<Object> m_List_CircleView_oder_Blind_Statuswert = new ArrayList<>();
    View[] m_Array_Seiten_View;
    int m_Seite_Dia = -1;
    /**
     * Bound to the main looper, so all callbacks run on the UI thread.
     */
    private Handler m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());
    private Core m_Core;
    private ActionBar m_actionBar;
    private Parameter_UI_Wert m_Parameter_UI_Wert;
    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
    private ArrayList<UI_Seiten_Parameter> m_L_UI_Seiten_Parameter;
    private List<Integer> m_Liste_Seiten_Aufbau;
    private int m_startSeiteCoreStyleChange;
    private SharedPreferences.Editor m_editor;
    private boolean[] m_Programmiertaste;
    static int save_Seite_nur_Optimierung = -2;

    private void refresh_Web_Video_RTSP(int p_int) {
        // Web views on the current page load their configured URL. All others load a local dummy
        // page so that they stop showing the old content.
        for (UI_Element_WEB web : m_Parameter_UI_Wert.oL_UI_Element_WEB) {
            WebView wv = findViewById(web.ID_WebView);
            if (wv != null) {
                // Only views that exist in the current layout are touched.
                if (web.Allgemein.Seite == p_int) {
                    try {
                        load_Url_in_WebView(web.ID_WebView, web.url);
                    } catch (Exception e) {
                        Application_Main.Logger.error("UI : Error : {} Webseite konnte nicht gefunden werden url: {}    e:{}", Allgemeine_Konstanten.Fehler.f411, web.url, e.toString());
                    }
                } else {
                    try {
                        wv.loadUrl("file:////storage/emulated/0/_sytaVik/html/dummy.html");
                    } catch (Exception e) {
                        Application_Main.Logger.error("UI : Errorqq {} Webseite konnte nicht gefunden werden url: {}    e:{}", Allgemeine_Konstanten.Fehler.f1273, web.url, e.toString());
                    }
                }
            }
        }
        // Must run on every page change. The RTSP handling itself skips repeated calls for the
        // same page.
        setRTSP_Player(p_int);
        for (UI_Element_Video ui_video : m_Parameter_UI_Wert.oL_UI_Element_Video) {
            int Seite = ui_video.Allgemein.Seite;
            View videoView = ui_video.videoView;
            if (Seite == p_int) {
                if (videoView != null) {
                    try {
                        videoView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Application_Main.Logger.error("UI : Error {} Video konnte nicht aktualisiert werden   e:{}", Allgemeine_Konstanten.Fehler.f651, e.toString());
                    }

                }
            } else {
                if (videoView != null) {
                    if (ui_video.lastCommand == 1) {
                        // A video left while it was at the end (lastCommand 1) is parked 30 ms
                        // before its end and any other video 30 ms after its start. For example,
                        // lengthInMillisec_1 = 60000 gives a stored position of 59970.
                        ui_video.currentPositionInMillisec = ui_video.lengthInMillisec_1 - 30;
                    } else {
                        ui_video.currentPositionInMillisec = 30;
                    }
                    // Off-page videos are hidden with GONE so that they take no layout space.
                    videoView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holds the latest colour and white value for a picker or seek bar, keyed by the object's
     * identity, until its pending update has run.
     */
    public static class SeekBar_Color_Statuswert {
        private final Object m_obj;
        private int m_Farbe;
        private int m_Weiss;

        public SeekBar_Color_Statuswert(Object p_obj, int Farbe, int Weiss) {
            m_obj = p_obj;
            m_Farbe = Farbe;
            m_Weiss = Weiss;
        }

        /**
         * Static accessor returning the same object as get_obj.
         */
        public static Object getObjFrom(SeekBar_Color_Statuswert p_m_SeekBar_Color_Statuswert) {
            return p_m_SeekBar_Color_Statuswert.m_obj;
        }

        public int get_Wert_Farbe() {
            return m_Farbe;
        }

        public int get_Wert_Weiss() {
            return m_Weiss;
        }

        public Object get_obj() {
            return m_obj;
        }

        public void set_Wert(int p_Farbe, int p_Weiss) {
            m_Farbe = p_Farbe;
            m_Weiss = p_Weiss;
        }
    }

    private void send_Message_to_Core(Message p_msg) {
        try {
            // Messages are buffered while the core has no handler yet. If m_Core itself is null,
            // the exception is logged and the message is neither sent nor buffered.
            if (m_Core.get_Handler_Core() != null)
            {
                m_Core.get_Handler_Core().sendMessage(p_msg);
            } else {
                m_List_Message_out.add(p_msg);
                Application_Main.Logger.warn("UI : senden einer Message nach Service wird gepuffert, da der Service noch nicht bereit  what:{}", p_msg.what);
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error beim Versenden einer Message{}  what:{} {}", Allgemeine_Konstanten.Fehler.f139, p_msg.what, e.toString());
        }
    }

    private void send_Telegramm(String GA, int data, int TelegrammArt) {
        // An empty group address sends nothing, while a null one throws.
        if (!GA.isEmpty()) {
            // The message comes from the shared pool. It is sent on the connection configured for
            // motion (Verbindungsnummer_Bewegung).
            Message msg2 = Message.obtain();
            msg2.what = TelegrammArt;
            msg2.arg1 = Allgemeine_Routienen.GruppenAdresse_nach_int(GA);
            msg2.arg2 = data;
            send_Message_From_UI_To_Core(m_UI_Parameter_Allgemein.Verbindungsnummer_Bewegung, msg2);
        }
    }

    private void setAndroidKleiner10StatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void setRTSP_Player(int seite) {
        // The last page is kept in a static field, so a repeated call for the same page returns at
        // once and all instances of this activity share it. Its start value of -2 differs from
        // every page index and from the -1 of m_Seite_Dia, so the first call always runs.
        if (seite != save_Seite_nur_Optimierung) {
            save_Seite_nur_Optimierung = seite;
        } else {
            return;
        }
        // Every player that has a view is stopped first, including those on the new page. Only
        // players whose page matches are then given their URL again.
        for (UI_Element_RTSP rtsp : m_Parameter_UI_Wert.oL_UI_Element_RTSP) {
            if (rtsp.playerView != null) {
                try {
                    ow2 player = rtsp.playerView.getPlayer();
                    if (player != null) {
                        // Player anhalten und freigeben
                        ((zy0) player).m0();
                        ((zy0) player).h0(null);
                        Object emptyCues = o70.EMPTY_TIME_ZERO;
                        long position = ((zy0) player).p0.s;
                        ((zy0) player).e0 = new o70(ho1.of());
                        ((zy0) player).V();
                    }
                } catch (Exception e) {
                    Application_Main.Logger.error("UI : Error {} konnte nicht beendet werden    e:{}", Allgemeine_Konstanten.Fehler.f1281, e.toString());
                }
                if (rtsp.Allgemein.Seite == seite) {
                    try {
                        load_Url_in_RTSPView(rtsp.playerView, rtsp.url);
                    } catch (Exception e) {
                        Application_Main.Logger.error("UI : Errorqr : {} RTSP Webseite konnte nicht gefunden werden url: {}    e:{}", Allgemeine_Konstanten.Fehler.f1279, rtsp.url, e.toString());
                    }
                }
            }
        }
    }

    private void setScreenSizeHighHoch(int p_Schwelle_mit_Tab, int p_Schwelle_ohne_Tab) {
        if (m_editor != null) {
            // apply writes asynchronously. Nothing is stored when no editor is set.
            m_editor.putInt(m_context.getString(R.string.key_View_Hoehe_mit_Tab_Hoch), p_Schwelle_mit_Tab);
            m_editor.putInt(m_context.getString(R.string.key_View_Hoehe_ohne_Tab_Hoch), p_Schwelle_ohne_Tab);
            Application_Main.Logger.info("UI : Bildhöhe geschrieben : {}  Ausrichtung:{}", p_Schwelle_mit_Tab, getResources().getConfiguration().orientation);
            m_editor.apply();
        }
    }

    private void setScreenSizeHighQuer(int p_Schwelle_mit_Tab, int p_Schwelle_ohne_Tab) {
        if (m_editor != null) {
            m_editor.putInt(m_context.getString(R.string.key_View_Hoehe_mit_Tab_Quer), p_Schwelle_mit_Tab);
            m_editor.putInt(m_context.getString(R.string.key_View_Hoehe_ohne_Tab_Quer), p_Schwelle_ohne_Tab);
            Application_Main.Logger.info("UI : Bildhöhe geschrieben: {}  Ausrichtung:{}", p_Schwelle_mit_Tab, getResources().getConfiguration().orientation);
            m_editor.apply();
        }
    }

    private void setStartView() {
        Application_Main.Logger.info("UI : setStartView");
        try {
            // The orientation is only requested when it differs from the current request, which
            // avoids a needless configuration change. Any other configured orientation leaves the
            // current one untouched.
            if ((m_UI_Parameter_Allgemein.Orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Application_Main.Logger.info("UI : Bild soll nach Hoch gedreht werden");
            } else if ((m_UI_Parameter_Allgemein.Orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Application_Main.Logger.info("UI : Bild soll nach Quer gedreht werden");
            } else {
                Application_Main.Logger.info("UI : Bild soll nicht gedreht werden ist Richtung:{}", getRequestedOrientation());
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {}setStartView   e:{}", Allgemeine_Konstanten.Fehler.f946, e.toString());
        }
    }

    private void setTime(UI_Element_Uhr uhr, Date p_date) {
        try {
            String time = Allgemeine_Routienen.getUhrzeit(uhr.format, p_date);
            TextSpezialView textView = findViewById(uhr.Allgemein.ID);
            if (textView != null) {
                // Clock mode is switched on only for formatted times without a dot. It is never
                // switched off here.
                if (!time.contains(".")) {
                    textView.setClockMode(true);
                }
                textView.setRollSpeed(0.005f);
                textView.setRollingText(time);
                textView.setEnabled(true);
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error einstellen der Uhren{}  e:{}", Allgemeine_Konstanten.Fehler.f472, e.toString());
        }
    }

    private void setViewGone(int p_ID) {
        View viewGone = findViewById(p_ID);
        if (viewGone != null) {
            // Skips the call when the view is already gone. An id not found in the layout is
            // ignored.
            if (viewGone.getVisibility() != View.GONE) {
                viewGone.setVisibility(View.GONE);
            }
        }
    }

    private void set_Blidschirmhelligkeit(float p_Brightness) {
        if (getWindow() != null) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            if ((m_UI_Parameter_Allgemein != null) && (m_UI_Parameter_Allgemein.Bildschirm_immer_ein)) {
                // The keep-screen-on flag is only ever added here and never cleared.
                layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            }

            // Android reads 0..1 as a fixed brightness and a negative value as the system default.
            layout.screenBrightness = p_Brightness;
            getWindow().setAttributes(layout);
        }
    }

    private void set_CircleView_Blind_StatusValue(Object p_CircleViewBlind) {
        if (p_CircleViewBlind != null) {
            // While a message with code 470 for this same view is still pending, the view is only
            // remembered and not updated. The loop compares by identity, so each view is stored at
            // most once: i reaching the list size means it was not found.
            if (m_Handler.hasMessages(470, p_CircleViewBlind)) {
                int i;
                for (i = 0; i < m_List_CircleView_oder_Blind_Statuswert.size(); i++) {
                    if (m_List_CircleView_oder_Blind_Statuswert.get(i) == p_CircleViewBlind) {
                        break;
                    }
                }
                if (i == m_List_CircleView_oder_Blind_Statuswert.size()) {
                    m_List_CircleView_oder_Blind_Statuswert.add(p_CircleViewBlind);
                }
            } else {
                if (p_CircleViewBlind instanceof com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter) {
                    ((com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter) p_CircleViewBlind).setStatusValue();
                } else if (p_CircleViewBlind instanceof com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent) {
                    ((com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent) p_CircleViewBlind).setStatusValue();
                } else if (p_CircleViewBlind instanceof com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur) {
                    ((com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur) p_CircleViewBlind).setSetPointStatusValue();
                } else if (p_CircleViewBlind instanceof com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Shutter) {
                    com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Shutter temp = (com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Shutter) p_CircleViewBlind;
                    temp.getHoehe();
                    temp.getLamelle();
                } else if (p_CircleViewBlind instanceof com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller) {
                    com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller temp = (com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller) p_CircleViewBlind;
                    temp.aktualisiereHoeheStatusValue();
                }
            }
        }
    }

    private void set_Color(ColorPickerView p_colorPickerView, int p_Farbwert) {
        // While a message with code 162 for this picker is pending, only its latest value is kept.
        // An existing entry is overwritten, so a burst of updates leaves a single entry holding
        // the newest colour. White is stored as 0 for this picker type.
        if (m_Handler.hasMessages(162, p_colorPickerView)) {
            boolean Statuwert_aktualisiert = false;
            for (int i = 0; i < m_List_SeekBar_Color_Picker_Statuswert.size(); i++) {
                if (SeekBar_Color_Statuswert.getObjFrom(m_List_SeekBar_Color_Picker_Statuswert.get(i)) == p_colorPickerView) {
                    m_List_SeekBar_Color_Picker_Statuswert.get(i).set_Wert(p_Farbwert, 0);
                    Statuwert_aktualisiert = true;
                    break;
                }
            }
            if (!Statuwert_aktualisiert) {
                SeekBar_Color_Statuswert neuer_ColorPicker_Statuswert = new SeekBar_Color_Statuswert(p_colorPickerView, p_Farbwert, 0);
                m_List_SeekBar_Color_Picker_Statuswert.add(neuer_ColorPicker_Statuswert);
            }
        } else {
            p_colorPickerView.setColor(p_Farbwert);
        }
    }

    private void set_Color_HSV(ColorPickerView_HSV p_colorPickerView_hsv, int p_Farbwert, int p_Weisswert) {
        if (m_Handler.hasMessages(162, p_colorPickerView_hsv)) {
            boolean Statuwert_aktualisiert = false;
            for (int i = 0; i < m_List_SeekBar_Color_Picker_Statuswert.size(); i++) {
                if (SeekBar_Color_Statuswert.getObjFrom(m_List_SeekBar_Color_Picker_Statuswert.get(i)) == p_colorPickerView_hsv) {
                    m_List_SeekBar_Color_Picker_Statuswert.get(i).set_Wert(p_Farbwert, p_Weisswert);
                    Statuwert_aktualisiert = true;
                    break;
                }
            }
            if (!Statuwert_aktualisiert) {
                SeekBar_Color_Statuswert neuer_ColorPicker_Statuswert = new SeekBar_Color_Statuswert(p_colorPickerView_hsv, p_Farbwert, p_Weisswert);
                m_List_SeekBar_Color_Picker_Statuswert.add(neuer_ColorPicker_Statuswert);
            }
        } else {
            // The white value is scaled from 0..255 to 0..1. For example, 128 becomes about 0.502.
            p_colorPickerView_hsv.setColor(p_Farbwert, p_Weisswert / 255f);
        }
    }

    private void set_Liste_Seiten_Aufbau(int p_Seite) {
        // Nothing is rebuilt when the requested page is the dia page, and the previous build order
        // stays in place.
        if (p_Seite != m_Seite_Dia) {
            m_Liste_Seiten_Aufbau = new ArrayList<>();//Zuerst wird die aktuelle Seite aufgebaut, dann die Seiten der Navigationszeile, dann die übrigen, daher wird "p_Seite" zuerst in die Liste geschrieben

            m_Liste_Seiten_Aufbau.add(p_Seite);
            for (int i = 0; i < m_L_UI_Seiten_Parameter.size(); i++) {
                // Pages already built, the dia page, and pages not marked is_in_Memory are
                // skipped. m_Array_Seiten_View must be at least as long as
                // m_L_UI_Seiten_Parameter.
                if ((i != p_Seite) && (m_Array_Seiten_View[i] == null) && (m_L_UI_Seiten_Parameter.get(i).is_Seite_in_Navigationszeile) && (m_Seite_Dia != i) && (m_L_UI_Seiten_Parameter.get(i).is_in_Memory)) {
                    m_Liste_Seiten_Aufbau.add(i);
                }
            }
            for (int i = 0; i < m_L_UI_Seiten_Parameter.size(); i++) {
                if ((i != p_Seite) && (m_Array_Seiten_View[i] == null) && ((!m_L_UI_Seiten_Parameter.get(i).is_Seite_in_Navigationszeile)) && (m_Seite_Dia != i) && (m_L_UI_Seiten_Parameter.get(i).is_in_Memory))//Seite nur aufbauen um was im Speicher zu Haben
                {
                    m_Liste_Seiten_Aufbau.add(i);
                }
            }
        }
    }

    private void set_Parameter_E_Mail() {
        send_Message_to_Core(358);
    }

    private void set_Programmiertaste(int Index, boolean Programmiertaste_an, boolean p_auch_an_Core) {
        // Only the upper bound is checked, so a negative index throws. An index past the end is
        // not stored locally but is still sent to the core when p_auch_an_Core is set.
        if (Index < m_Programmiertaste.length) {
            m_Programmiertaste[Index] = Programmiertaste_an;
        }
        if (p_auch_an_Core) {
            Message msg = (Message.obtain(null, 551));
            msg.arg1 = Index;
            msg.arg2 = (Programmiertaste_an) ? 1 : 0;
            send_Message_to_Core(msg);
        }
    }

    private void set_SZENEN() {
        check_Permissins_Szenen();
        send_Message_to_Core(459);
    }

    private void set_SZENEN_Ausloesung() {
        send_Message_to_Core(544);
    }

    private void set_SZENEN_ZEIT() {
        send_Message_to_Core(359);
    }

    private void set_Screen() {
        Allgemeine_Routienen.setScreen(m_UI_Parameter_Allgemein.FullScreen, m_UI_Parameter_Allgemein.FullScreen, getWindow());
        // The action bar is looked up after the screen mode is set. It is hidden only when it
        // should not be shown and exists.
        if (m_UI_Parameter_Allgemein.Icon_in_Bar == true) {
            Allgemeine_Routienen.set_User_Icon(Activity_Main.this);
        }
        m_actionBar = Allgemeine_Routienen.getActionBar(Activity_Main.this, m_UI_Parameter_Allgemein.farbeAktionBar);
        if (m_UI_Parameter_Allgemein.Action_bar_anzeigen) {
            set_Zeit_in_Bar();
        } else if (m_actionBar != null) {
            m_actionBar.hide();
        }
    }
}
