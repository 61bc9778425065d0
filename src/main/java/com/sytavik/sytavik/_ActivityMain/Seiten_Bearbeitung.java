/*
 * Builds the view of one configured page and wires each element on it to listeners that send user
 * input to the core; a second part resets the shown values of one or all pages to an undefined
 * state. create looks up the page's parameters and splits the screen into a grid of equal cells.
 * It then walks every element list in turn and adds only the entries whose page number matches,
 * attaching inner listener classes that reach the activity through the static bridge methods.
 * Listeners pass message codes and values to activity_main's send methods; values from the input
 * dialog first pass sendeDialogWert, which sends byte arrays at once and throttles every other
 * value to one message per 150 ms. Background images are decoded on a single worker thread and
 * applied on the main thread. beenden shuts that worker down, so a create after it has its
 * background load rejected, while set_invalid walks the communication objects of one or all stacks
 * and disables or resets their views.
 */
package com.sytavik.sytavik._ActivityMain;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Rahmen;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_100;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_0_255;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT16;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT8;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Einstellungen;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_14;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Pictogram;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT5;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT7;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Seekbar_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Twist_DPT5;
import com.sytavik.sytavik.Parameter.Misc.Drawables_Ein_Aus;
import com.sytavik.sytavik.Parameter.Misc.Overlay_Pictogram;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Change_Site;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Sonos;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Speech;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_starte_APP;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Graph;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Busch_6124;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_E_B;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Eberle;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_RTSP;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Seekbar_Sonos;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.Sonos.Sonos_Uebergabe;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik.TwistButton;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerChangeListener;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerChangeListener_HSV;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements.ButtonStyleParam;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements.SeekBarStyleParam;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringConcatUtil;

/**
 * Holds what every page build shares: the parameter models read once in the constructor, the
 * element factory, the send throttle and the background worker. The listener classes further down
 * are inner classes, so each one is tied to the instance that built its page and reaches that
 * instance's fields through Seiten_Bearbeitung.this and the static bridges.
 */
public class Seiten_Bearbeitung {

    // ============================================================
    // -------------------- Core-Referenz -------------------------
    // ============================================================

    private final Activity_Main activity_main;

    // ============================================================
    // -------------------- UI-Daten-Modelle ----------------------
    // ============================================================

    private final UI_Parameter_Allgemein ui_parameter_allgemein;
    /**
     * Read only by loadBackgroundAsync, which asks it to resolve a style background file name into
     * a file it can load.
     */
    private final Parameter_UI parameter_ui;
    /**
     * Holds every element list and the per-page parameters. Elements of all pages sit together in
     * the same lists, and createSeite picks out one page's entries by comparing each element's
     * Allgemein.Seite with the requested page.
     */
    private final Parameter_UI_Wert parameter_ui_wert;

    // ============================================================
    // -------------------- Elementfabriken -----------------------
    // ============================================================

    final UI_add_Elements ui_add_Elements;

    /** Indizes der Breite und Höhe in den Größen-Arrays der Elemente (Pixel) */
    public static final int Breite = 0;
    public static final int Hoehe = 1;

    /** Bildschirmbreite in Pixel, auf die jede Seite eingeteilt wird */
    private final int bildschirmBreite;

    /**
     * The screen width is stored once and every later create lays its page out against it, so
     * pages for a different width need a new instance. The factory is built with the shadow,
     * button colour and rolling-speed settings and then given the style margins for overlays, so
     * these settings hold for all pages this instance builds.
     */
    public Seiten_Bearbeitung(Activity_Main activity_main, int bildschirmBreite) {
        this.activity_main = activity_main;
        this.bildschirmBreite = bildschirmBreite;
        parameter_ui = activity_main.get_m_Parameter_UI();
        parameter_ui_wert = activity_main.get_m_Parameter_Parameter_UI_Wert();
        // Taken from parameter_ui_wert, so the assignment above must run first; the factory built
        // on the next line also reads its fields, so this line must come before it.
        ui_parameter_allgemein = parameter_ui_wert.o_UI_Parameter_Allgemein;
        ui_add_Elements = new UI_add_Elements(activity_main, ui_parameter_allgemein.schattenEffekt, ui_parameter_allgemein.buttonM_Farbe, ui_parameter_allgemein.rollingSpeed);
        ui_add_Elements.setRandOverlay(ui_parameter_allgemein.buttonStyleMargins);
    }

    // ============================================================
    // ================= Brücken für die Listener =================
    // ============================================================

    static Activity_Main getActivityMain(Seiten_Bearbeitung s) {
        // These static accessors give the inner listeners an explicit way to reach private state,
        // always called with Seiten_Bearbeitung.this as the argument.
        return s.activity_main;
    }

    static UI_Parameter_Allgemein getUiParameterAllgemein(Seiten_Bearbeitung s) {
        return s.ui_parameter_allgemein;
    }

    static Parameter_UI_Wert getParameterUiWert(Seiten_Bearbeitung s) {
        return s.parameter_ui_wert;
    }

    static void postMessage(Seiten_Bearbeitung s, Message message) {
        // Used by the two listeners that send message codes 258 and 259. The helper wraps the
        // message in message 623 for the core handler and logs an error instead when no core
        // handler exists.
        s.send_Message_From_UI_To_Sonos(message);
    }

    static void sendDialogValue(Seiten_Bearbeitung s, float wert, int dpt, int gruppenadresse, Object associatedObj) {
        // Lets the dialog result listeners reach the private conversion. Byte-array types are sent
        // at once there, and all other types go through the throttle.
        s.sendeDialogWert(wert, dpt, gruppenadresse, associatedObj);
    }

    /** Sperrt den Statuswert eines Sliders oder Farbkreises, bis der Benutzer eine Weile nichts mehr ändert (Nachricht 162) */
    static void startTimerSeekBarColorPicker(Seiten_Bearbeitung s, Object view) {
        // Removing a pending message 162 for the same view before posting a new one means only the
        // last change counts. With Zeit_Slider_Status_blockieren at 1000 ms and changes at 0, 400
        // and 900 ms, message 162 reaches the handler once, at 1900 ms.
        Handler h = s.activity_main.get_Handler();
        h.removeMessages(162, view);
        h.sendMessageDelayed(Message.obtain(null, 162, view), s.ui_parameter_allgemein.Zeit_Slider_Status_blockieren);
    }

    static void addColorPickerHsv(Seiten_Bearbeitung s, ColorPickerView_HSV view, UI_Element_Color_Picker_HSV element) {
        // Binds the listener to this instance. Both the page's own HSV picker and the enlarged
        // picker built for the dialog use this method, so both send their colour through the same
        // path.
        view.setOnColorChangeListener(s.new Color_Picker_Listener_Farbe_geaendert_HSV(view, element));
    }

    /** Scrollt nach 500 ms und wiederholt das, bis remaining verbraucht ist */
    private static void delayedScroll(WebView view, int scrollX, int scrollY, int remaining) {
        // Each call schedules one scroll 500 ms later and passes remaining minus one on. Starting
        // from 3, scrolls happen at 500, 1000 and 1500 ms, and the call with remaining 0 schedules
        // nothing.
        if (remaining > 0) {
            view.postDelayed(() -> scrollAndRepeat(view, scrollX, scrollY, remaining), 500);
        }
    }

    /** Merkt sich nur den neuesten Wert; läuft kein Zyklus, wird sofort gesendet */
    private void sendThrottled(int cmd, int gruppenadresse, int value, Object associatedObj) {
        // A new value replaces any value still waiting, so values between two cycles are dropped.
        // When no cycle runs, sendNow sends at once and schedules sendNext 150 ms later. Example:
        // values 10, 20 and 30 at 0, 50 and 100 ms; 10 goes out at 0 ms, 20 is replaced by 30, 30
        // goes out at 150 ms, and at 300 ms nothing is waiting, so isSending becomes false.
        lastMsg = new PendingMsg(cmd, gruppenadresse, value, associatedObj);
        if (!isSending) {
            isSending = true;
            sendNow();
        }
    }

    // ============================================================
    // ================= Seitenaufbau =============================
    // ============================================================

    /** Baut die Seite mit allen ihren Elementen auf, in voller Bildschirmbreite und der gegebenen Höhe */
    public View create(int seite, int hoehe) {
        // seite is both the index into oL_UI_Seiten_Parameter and the value compared with each
        // element's Allgemein.Seite, so the page list and the element configuration must number
        // pages the same way.
        return createSeite(seite, bildschirmBreite, hoehe);
    }

    private View createSeite(int seite, int breite, int hoehe) {
        // A page index outside the list throws from get before any view is built.
        final UI_Seiten_Parameter para = parameter_ui_wert.oL_UI_Seiten_Parameter.get(seite);
        final Parameter_UI_Wert w = parameter_ui_wert;
        final UI_Parameter_Allgemein u = ui_parameter_allgemein;
        final boolean dp = u.textScale_DP;
        // Größe einer Rasterzelle
        final int zB = breite / para.anzahl_Spanlten_pro_Seite;
        final int zH = hoehe / para.anzahl_Zeilen_pro_Seite;

        FrameLayout seitenView = new FrameLayout(activity_main);
        seitenView.setLayoutParams(new ViewGroup.LayoutParams(breite, hoehe));
        // Integer.MAX_VALUE serves as "no colour" here, so the frame keeps no background of its
        // own and only the image, if one loads, is shown.
        if (para.farbeSeitenHintergrund != Integer.MAX_VALUE) seitenView.setBackgroundColor(para.farbeSeitenHintergrund);
        ImageView iv_Hintergrund = new ImageView(activity_main);
        // The image view is added before the grid, which is added last, so the image lies beneath
        // all elements.
        seitenView.addView(iv_Hintergrund, new FrameLayout.LayoutParams(breite, hoehe));
        // The page is returned without waiting for the image. The ImageView captured here receives
        // the bitmap later, or stays empty when no file is found.
        bgExecutor.execute(() -> loadBackgroundAsync(seite, para, breite, hoehe, iv_Hintergrund));

        GridLayout grid = new GridLayout(activity_main);
        grid.setColumnCount(para.anzahl_Spanlten_pro_Seite);
        grid.setRowCount(para.anzahl_Zeilen_pro_Seite);
        // leere Spalten und Zeilen bekommen ihre Größe durch je ein Space in Zeile 0 bzw. Spalte 0
        for (int i = 0; i < Math.max(para.anzahl_Spanlten_pro_Seite, para.anzahl_Zeilen_pro_Seite); i++) {
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(i < para.anzahl_Zeilen_pro_Seite ? i : 0), GridLayout.spec(i < para.anzahl_Spanlten_pro_Seite ? i : 0));
            lp.width = zB;
            lp.height = zH;
            grid.addView(new Space(activity_main), lp);
        }
        // Collects change-site buttons marked forZoom; the list is handed to ZoomPanLayout when
        // the page is zoomable and is otherwise not used.
        List<ButtonZoom> zoomButtons = new ArrayList<>();

        // -------------------- Texte und Messwerte --------------------
        for (UI_Element_Text_statisch t : w.oL_UI_Element_Text_statisch)
            if (t.Allgemein.Seite == seite) ui_add_Elements.add_Text_statisch(grid, t, zB, zH, groesse(t.Allgemein, zB, zH), 0, dp);
        // The explicit type argument lets lists of different element classes be walked through the
        // shared Interface_Messwerte. These whole-number types pass 0 decimals, which the input
        // dialog uses to format its range.
        for (List<? extends Interface_Messwerte> liste : Arrays.<List<? extends Interface_Messwerte>>asList(w.oL_UI_Element_Messwerte_DPT_5_0_255,
                w.oL_UI_Element_Messwerte_DPT_5_0_100, w.oL_UI_Element_Messwerte_DPT_7, w.oL_UI_Element_Messwerte_DPT_8, w.oL_UI_Element_Messwerte_DPT_12,
                w.oL_UI_Element_Messwerte_DPT_13, w.oL_UI_Element_Messwerte_DPT_16))
            for (Interface_Messwerte m : liste)
                if (m.get_Allgemein().Seite == seite) add_Messwert(grid, m, m.get_Allgemein(), null, 0, zB, zH);
        // The two float types pass their configured Nachkommastellen, so a touch-opened input
        // dialog shows its range with that many decimals.
        for (UI_Element_Messwerte_DPT_9 m : w.oL_UI_Element_Messwerte_DPT_9)
            if (m.Allgemein.Seite == seite) add_Messwert(grid, m, m.Allgemein, null, m.Nachkommastellen, zB, zH);
        for (UI_Element_Messwerte_DPT_14 m : w.oL_UI_Element_Messwerte_DPT_14)
            if (m.Allgemein.Seite == seite) add_Messwert(grid, m, m.Allgemein, null, m.Nachkommastellen, zB, zH);
        // The text view is created first because the overlay below is linked to it. Only an off
        // callback is given, so a later-loaded off image replaces the shown one, while the on
        // image is whatever get_Drawable_Overlay returns now.
        for (UI_Element_Text_Binaer t : w.oL_UI_Element_Text_Binaer) {
            if (t.Allgemein.Seite != seite) continue;
            int[] g = groesse(t.Allgemein, zB, zH);
            TextSpezialView tv = add_Messwert(grid, t, t.Allgemein, t, 0, zB, zH);
            t.drawables_Ein_Aus = drawablesEinAus(t.Overlay_aus, t.Overlay_ein, g, d -> setBinaerDrawableAus(t, d), null);
            ui_add_Elements.add_Overlay(grid, t.Allgemein, t.Overlay_aus, t.drawables_Ein_Aus.get_Drawable_Aus(), g, 0, tv);
        }
        // Clock elements reuse the plain text path with the flag set to true.
        for (UI_Element_Uhr uhr : w.oL_UI_Element_Uhr)
            if (uhr.Allgemein.Seite == seite) ui_add_Elements.add_Text(grid, uhr.Allgemein, zB, zH, dp, true);
        for (UI_Element_Pictogram p : w.oL_UI_Element_Pictogram) {
            if (p.allgemein.Seite != seite) continue;
            int[] g = groesse(p.allgemein, zB, zH);
            // overlay_pictogram is created before the areas are filled, because each area's
            // callback writes into it when its file finishes loading.
            p.overlay_pictogram = new Overlay_Pictogram(p.overlay[0].ID);
            for (int i = 0; i < UI_Element_Pictogram.CountArea; i++) {
                final int area = i;
                // area copies i so each callback writes to its own slot; the lambda cannot capture
                // the changing loop variable.
                p.overlay_pictogram.setDrawable(i, ui_add_Elements.get_Drawable_Overlay(p.overlay[i], g[Breite], g[Hoehe], d -> p.overlay_pictogram.setDrawable(area, d)));
            }
            Drawable d0 = p.overlay_pictogram.get_Drawable_Area(0);
            // While area 0 has no image yet, a transparent placeholder keeps the overlay in place
            // until the callback supplies one.
            ui_add_Elements.add_Overlay(grid, p.allgemein, p.overlay[0], d0 != null ? d0 : Drawables_Ein_Aus.createTransparentDrawableAus(), g, 0, null);
        }
        for (UI_Element_Flow f : w.oL_UI_Element_Flow)
            if (f.allgemein.Seite == seite) f.crateView(grid, f.allgemein, f.allgemein.Breite * zB, f.allgemein.Hoehe * zH);

        // -------------------- Taster --------------------
        for (UI_Element_Button_1_6_Bit b : w.oL_UI_Element_Button_1_6_Bit)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH,
                    new Button_1_6_Bit_Listener(activity_main, b.Allgemein.Verbindungsnummer, b.Gruppenadresse, b.Wert, b.dialogPass, b.dialogPassText));
        for (UI_Element_Button_0_255 b : w.oL_UI_Element_Button_0_255)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_0_255_Listener(b.Allgemein.Verbindungsnummer, b.Gruppenadresse, b.Wert));
        for (UI_Element_Button_0_100 b : w.oL_UI_Element_Button_0_100)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_0_100_Listener(b.Allgemein.Verbindungsnummer, b.Gruppenadresse, b.Wert));
        for (UI_Element_Button_DPT8 b : w.oL_UI_Element_Button_DPT8)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_2_Byte_Listener(b.Allgemein.Verbindungsnummer, b.Gruppenadresse, b.Wert));
        for (UI_Element_Button_DPT9 b : w.oL_UI_Element_Button_DPT9)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH,
                    new Button_2_Byte_Listener(b.Allgemein.Verbindungsnummer, b.Gruppenadresse, Allgemeine_Routienen.Float2DPT9(b.Wert)));
        for (UI_Element_Button_DPT16 b : w.oL_UI_Element_Button_DPT16)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_14_Byte_Listener(b.Allgemein.Verbindungsnummer, b.Gruppenadresse, b.Wert));
        for (UI_Element_Button_Klingle b : w.oL_UI_Element_Button_Klingle)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, null).setOnTouchListener(new Klingeltaster_Listener(b));
        for (UI_Element_Button_Long_Click_On_Off b : w.oL_UI_Element_Button_Long_Click_On_Off) {
            if (b.Allgemein.Seite != seite) continue;
            // One flag per button, shared by its click and long-click listeners, so a long press
            // can tell the click that follows it to send nothing.
            AtomicBoolean langerTastendruck = new AtomicBoolean(false);
            add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new ButtonListenerClick(b, langerTastendruck))
                    .setOnLongClickListener(new ButtonListenerLongClick(b, langerTastendruck));
        }
        for (UI_Element_Button_Change_Site b : w.oL_UI_Element_Button_Change_Site) {
            if (b.Allgemein.Seite != seite) continue;
            // The target page is resolved once when the page is built; an unknown name gives -1,
            // which the listener passes on unchanged.
            int ziel = seitenNummer(b.Seitenname);
            Button button = add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_change_site_Listener(ziel));
            if (b.forZoom) zoomButtons.add(new ButtonZoom(button, activity_main, ziel));
        }
        for (UI_Element_Button_Einstellungen b : w.oL_UI_Element_Button_Einstellungen)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_add_Button_Einstellungen(b.welche_Seite));
        for (UI_Element_Button_Speech b : w.oL_UI_Element_Button_Speech)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_Speech_Listener());
        for (UI_Element_Button_Sonos b : w.oL_UI_Element_Button_Sonos)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new Button_Sonos_Listener(b.Aktion, b.Zone, b.Zusatz));
        // A value containing "://" is handed to startApp as a URL, and any other value as a plain
        // package name.
        for (UI_Element_Button_starte_APP b : w.oL_UI_Element_Button_starte_APP)
            if (b.Allgemein.Seite == seite) add_Taster(grid, b.Allgemein, b.Overlay, zB, zH, new ButtonStartPackageListenerClicked(b.APP_name, b.APP_name.contains("://")));
        // One element gives three views: the value text and two buttons. All three use the value
        // part's page and connection number, and the buttons read the current value back from the
        // text view.
        for (UI_Element_Button_plus_minus_DPT9 b : w.oL_UI_Element_Button_plus_minus_DPT9) {
            if (b.Allgemein_Wert.Seite != seite) continue;
            int verbindung = b.Allgemein_Wert.Verbindungsnummer;
            TextSpezialView tv = add_Messwert(grid, b, b.Allgemein_Wert, null, b.Nachkommastellen_Wert, zB, zH);
            Button minus = add_Taster(grid, b.Allgemein_Minus, b.Overlay_Minus, zB, zH, null);
            minus.setOnClickListener(new Button_Minus_DPT9_Listener(verbindung, b.Gruppenadresse, minus, b.Schrittweite, b.Minus_Grenzwert, tv));
            Button plus = add_Taster(grid, b.Allgemein_Plus, b.Overlay_Plus, zB, zH, null);
            plus.setOnClickListener(new Button_Plus__DPT9_Listener(verbindung, b.Gruppenadresse, plus, b.Schrittweite, b.Plus_Grenzwert, b.Nachkommastellen_Wert, tv));
        }

        // -------------------- Schalter (Toggle) --------------------
        for (UI_Element_Button_Toggle t : w.oL_UI_Element_Button_Toggle) {
            if (t.Allgemein.Seite != seite) continue;
            int[] g = groesse(t.Allgemein, zB, zH);
            // The drawables exist before the button is created, so the overlay starts with the off
            // image; both callbacks replace an image in place once its file has loaded.
            t.drawables_Ein_Aus = drawablesEinAus(t.Overlay_aus, t.Overlay_ein, g, d -> setToggleDrawableAus(t, d), d -> setToggleDrawableEin(t, d));
            ToggleButton tb = ui_add_Elements.add_Button_Toggle(grid, t, g, stil(ButtonStyleParam.TYPE_BUTTON_TOGGLE), u);
            tb.setOnClickListener(new ToggleButtonListenerClicked(t));
            ui_add_Elements.add_Overlay(grid, t.Allgemein, t.Overlay_aus, t.drawables_Ein_Aus.get_Drawable_Aus(), g, u.buttonStyle, tb);
        }
        for (UI_Element_Button_Toggle_HVACMode t : w.oL_UI_Element_Button_Toggle_HVACMode) {
            if (t.Allgemein.Seite != seite) continue;
            int[] g = groesse(t.Allgemein, zB, zH);
            t.drawables_Ein_Aus = drawablesEinAus(t.Overlay_aus, t.Overlay_ein, g, d -> setHvacModeDrawableAus(t, d), d -> setHvacModeDrawableEin(t, d));
            // HVAC mode and time-set switches are not UI_Element_Button_Toggle objects;
            // add_Schalter wraps their names and colour so the same toggle factory can be used.
            ToggleButton tb = add_Schalter(grid, t.Allgemein, t.Name_Ein, t.Name_Aus, t.farbeHintergrundbei1, zB, zH);
            tb.setOnClickListener(new ToggleButtonHVACModeListenerClicked(t, tb));
            ui_add_Elements.add_Overlay(grid, t.Allgemein, t.Overlay_aus, t.drawables_Ein_Aus.get_Drawable_Aus(), g, u.buttonStyle, tb);
        }
        for (UI_Element_Button_Toggle_TimeSet t : w.oL_UI_Element_Button_Toggle_TimeSet) {
            if (t.Allgemein.Seite != seite) continue;
            int[] g = groesse(t.Allgemein, zB, zH);
            t.drawables_Ein_Aus = drawablesEinAus(t.Overlay_aus, t.Overlay_ein, g, d -> setTimeSetDrawableAus(t, d), d -> setTimeSetDrawableEin(t, d));
            ToggleButton tb = add_Schalter(grid, t.Allgemein, t.Name_Ein, t.Name_Aus, t.farbeHintergrundbei1, zB, zH);
            tb.setOnClickListener(new ToggleButtonTimeSetListenerClicked(t));
            ui_add_Elements.add_Overlay(grid, t.Allgemein, t.Overlay_aus, t.drawables_Ein_Aus.get_Drawable_Aus(), g, u.buttonStyle, tb);
        }
        // Both heating lists hold a wrapper around a shared UI_Element_Heizung_E_B, and instanceof
        // picks the right cast for each entry. A single listener is shared by all four switches,
        // so a click on one can uncheck the other three.
        for (List<? extends Object> liste : Arrays.asList(w.oL_UI_Element_Heizung_Eberle, w.oL_UI_Element_Heizung_Busch_6124)) {
            for (Object o : liste) {
                UI_Element_Heizung_E_B h = o instanceof UI_Element_Heizung_Eberle ? ((UI_Element_Heizung_Eberle) o).UI_Element_Heizung_E_B : ((UI_Element_Heizung_Busch_6124) o).UI_Element_Heizung_E_B;
                if (h.Allgemein_Komfort.Seite != seite) continue;
                // Integer.MAX_VALUE, the same value the page background check treats as unset,
                // means these switches get no special background when on.
                ToggleButton komfort = add_Schalter(grid, h.Allgemein_Komfort, h.Name_Komfort_ein, h.Name_Komfort_aus, Integer.MAX_VALUE, zB, zH);
                ToggleButton standby = add_Schalter(grid, h.Allgemein_Standby, h.Name_Standby_ein, h.Name_Standby_aus, Integer.MAX_VALUE, zB, zH);
                ToggleButton nacht = add_Schalter(grid, h.Allgemein_Nacht, h.Name_Nacht_ein, h.Name_Nacht_aus, Integer.MAX_VALUE, zB, zH);
                ToggleButton frost = add_Schalter(grid, h.Allgemein_Frostschutz, h.Name_Frostschutz_ein, h.Name_Frostschutz_aus, Integer.MAX_VALUE, zB, zH);
                Heizungs_Listener l = new Heizungs_Listener(h.Allgemein_Komfort.Verbindungsnummer, h.Gruppenadresse_Komfort, h.Gruppenadresse_Nacht, h.Gruppenadresse_Frostschutz, komfort, standby, nacht, frost);
                for (ToggleButton tb : new ToggleButton[]{komfort, standby, nacht, frost}) tb.setOnClickListener(l);
            }
        }

        // -------------------- Slider, Drehknopf, Zeit --------------------
        SeekBarStyleParam sbs = new SeekBarStyleParam(u.seekBarStyle, u.seekThumbHoehe, u.seekBarAbstandRechtsLinks, u.seekLienienHoehe,
                u.seekThumbFarbe, u.seekBarHintergrundLinieFarbe, u.seekBarProgressLinieFarbe);
        // The 0..255 slider sends progress unchanged; the code 136 selects that branch in
        // Listener_Seekbar.
        for (UI_Element_Seekbar_DPT5 s : w.oL_UI_Element_Seekbar_DPT5)
            if (s.Allgemein.Seite == seite) ui_add_Elements.add_SeekBar(grid, s.Allgemein, s.Rotation, 255, zB, zH, s.farbeSeekbar, -1, sbs)
                    .setOnSeekBarChangeListener(new Listener_Seekbar(s.Allgemein.Verbindungsnummer, s.iGruppenadresse_schreiben, 0, 255, 136, s, 255));
        for (UI_Element_Seekbar_DPT7 s : w.oL_UI_Element_Seekbar_DPT7) {
            // The range is shifted to start at 0: with Wert_von 10 and Wert_bis 110, max is 100,
            // and a progress of 40 is sent as 50. The value is computed for every element, before
            // the page check.
            int max = (int) (s.Wert_bis - s.Wert_von);
            if (s.Allgemein.Seite == seite) ui_add_Elements.add_SeekBar(grid, s.Allgemein, s.Rotation, max, zB, zH, s.farbeSeekbar, -1, sbs)
                    .setOnSeekBarChangeListener(new Listener_Seekbar(s.Allgemein.Verbindungsnummer, s.iGruppenadresse_schreiben, s.Wert_von, s.Wert_bis, 417, s, max));
        }
        for (UI_Element_Seekbar_DPT9 s : w.oL_UI_Element_Seekbar_DPT9) {
            // Slider in Hundertsteln
            int max = (int) ((s.Wert_bis - s.Wert_von) * 100);
            // Example: Wert_von 5 and Wert_bis 30 give max 2500; a progress of 1234 becomes 12.34
            // + 5 = 17.34, which is encoded with Float2DPT9 before sending.
            if (s.Allgemein.Seite == seite) ui_add_Elements.add_SeekBar(grid, s.Allgemein, s.Rotation, max, zB, zH, s.farbeSeekbar, -1, sbs)
                    .setOnSeekBarChangeListener(new Listener_Seekbar(s.Allgemein.Verbindungsnummer, s.iGruppenadresse_schreiben, s.Wert_von, s.Wert_bis, 228, s, max));
        }
        // Fixed at 0..100; each user change is sent as arg1 of message 259 through postMessage.
        for (UI_Element_Seekbar_Sonos s : w.oL_UI_Element_Seekbar_Sonos)
            if (s.Allgemein.Seite == seite) ui_add_Elements.add_SeekBar(grid, s.Allgemein, s.Rotation, 100, zB, zH, s.farbe, -1, sbs)
                    .setOnSeekBarChangeListener(new Listener_Seekbar_Sonos(s.Aktion, s.Zone));
        // The TwistButton receives address, connection number, rotation and text colour itself; no
        // listener is attached here.
        for (UI_Element_Twist_DPT5 t : w.oL_UI_Element_Twist_DPT5)
            if (t.Allgemein.Seite == seite) ui_add_Elements.add_Twist(grid, t.Allgemein, zB, zH,
                    new TwistButton(activity_main, t.Gruppenadresse_schreiben, t.Allgemein.Verbindungsnummer, t.Rotation, t.Allgemein.farbeText), dp);
        for (UI_Element_TimeSet t : w.oL_UI_Element_TimeSet) {
            if (t.allgemein.Seite != seite) continue;
            // With styleDialog a plain button opens a time dialog; otherwise an inline TimePicker
            // is placed on the page. add_TimeSet may return null, and then no listener is
            // attached.
            if (t.styleDialog) {
                ui_add_Elements.add_Button(grid, t.allgemein, groesse(t.allgemein, zB, zH), stil(ButtonStyleParam.TYPE_BUTTON_NORMAL), dp)
                        .setOnClickListener(new TimeSetButtonListener(t));
            } else {
                TimePicker timePicker = ui_add_Elements.add_TimeSet(grid, t.allgemein, t.hourView24, zB, zH);
                if (timePicker != null) timePicker.setOnTimeChangedListener(new TimeSetListener(t));
            }
        }

        // -------------------- Kreise, Farben, Jalousien --------------------
        for (UI_Element_CircleView_Meter c : w.oL_UI_Element_CircleView_Meter)
            if (c.o_UI_Element_CircleView_Common.Allgemein.Seite == seite)
                ui_add_Elements.add_CircleElementMeter(grid, c, zB, zH, 0, c.iGruppenadresseStatus == Integer.MAX_VALUE);
        // Percent, temperature and clock circles are added without a listener here.
        for (UI_Element_CircleView_Prozent c : w.oL_UI_Element_CircleView_Prozent)
            if (c.o_UI_Element_CircleView_Common.Allgemein.Seite == seite) ui_add_Elements.add_CircleElementProzent(grid, c, zB, zH, 0);
        for (UI_Element_CircleView_Temperatur c : w.oL_UI_Element_CircleView_Temperatur)
            if (c.o_UI_Element_CircleView_Common.Allgemein.Seite == seite) ui_add_Elements.add_CircleElementTemperatur(grid, c, zB, zH, 0);
        for (UI_Element_CircleView_Uhr_1 c : w.oL_UI_Element_CircleView_Uhr_1)
            if (c.o_UI_Element_CircleView_Common.Allgemein.Seite == seite) ui_add_Elements.add_CircleElementUhr1(grid, c, zB, zH, 0);
        for (UI_Element_Color_Picker c : w.oL_UI_Element_Color_Picker) {
            if (c.Allgemein.Seite != seite) continue;
            // Each colour change is split into three 8-bit telegrams by
            // Color_Picker_Listener_Farbe_geaendert.
            ColorPickerView cpv = ui_add_Elements.add_Color_Picker(grid, c.Allgemein, zB, zH);
            cpv.setOnColorChangeListener(new Color_Picker_Listener_Farbe_geaendert(cpv, c));
        }
        for (UI_Element_Color_Picker_HSV c : w.oL_UI_Element_Color_Picker_HSV) {
            if (c.Allgemein.Seite != seite) continue;
            // -1 marks an unset address, so the extra white control is shown when either the white
            // or the second address is configured. The last argument is false here and true for
            // the enlarged copy the dialog listener builds.
            ColorPickerView_HSV cpv = ui_add_Elements.add_Color_Picker_HSV(grid, c.Allgemein, zB, zH, 0,
                    c.iGruppenadresse_schreiben_Weiss != -1 || c.iGruppenadresse_schreiben_DTP_251_600 != -1,
                    c.styleSegment, c.isPointerColorFix, c.pointerColorFix, c.dashGapLength, c.dashLength, false);
            addColorPickerHsv(this, cpv, c);
            // With isDialog set, a touch on the picker opens an enlarged copy in a dialog; the
            // picker's own colour listener stays active as well.
            if (c.isDialog) cpv.setOnTouchListener(new WindowBlindView_Roller_Shutter_Color_Listener(c));
        }
        for (UI_Element_WindowBlind_Shutter j : w.oL_UI_Element_WindowBlind_Shutter) {
            if (j.Allgemein.Seite != seite) continue;
            // The flag is true only when both status addresses are 0, that is when no status for
            // height or slats is configured. The last argument false marks the in-page view, as
            // opposed to the dialog copy.
            View v = ui_add_Elements.add_WindowBlind_Shutter(grid, j, u.dickeLamellen, u.presentation, u.effekt,
                    j.iGruppenadresse_Lamelle_Status == 0 && j.iGruppenadresse_hoehe_Status == 0, zB, zH, false);
            // The factory may return no view, so the dialog listener is attached only to a real
            // one.
            if (j.isDialog && v != null) v.setOnTouchListener(new WindowBlindView_Roller_Shutter_Color_Listener(j));
        }
        for (UI_Element_WindowBlind_Roller j : w.oL_UI_Element_WindowBlind_Roller) {
            if (j.Allgemein.Seite != seite) continue;
            View v = ui_add_Elements.add_WindowBlind_Roller(grid, j, u.dickeLamellen, u.presentation, u.effekt,
                    j.iGruppenadresse_hoehe_Status == 0, zB, zH, false);
            if (j.isDialog && v != null) v.setOnTouchListener(new WindowBlindView_Roller_Shutter_Color_Listener(j));
        }

        // -------------------- Web, Video, Graph, Rahmen --------------------
        for (UI_Element_WEB web : w.oL_UI_Element_WEB) {
            if (web.Allgemein.Seite != seite) continue;
            WebView webView = ui_add_Elements.add_WebView(grid, web.Allgemein, zB, zH);
            // add_WebView may return null, and such an element is skipped without setting its ID
            // or listeners.
            if (webView == null) continue;
            // Stores the view ID on the element so later code can find this WebView by it.
            web.ID_WebView = web.Allgemein.ID;
            webView.setInitialScale(web.Factor_Zoom);
            webView.setWebChromeClient(new WEB_Listener_Chrome(web));
            // The lambda captures both the WebView and its element, so handleWebTouch can look up
            // the grid parent and the scroll setting.
            webView.setOnTouchListener((v, event) -> handleWebTouch(webView, web, v, event));
        }
        for (UI_Element_RTSP r : w.oL_UI_Element_RTSP) {
            if (r.Allgemein.Seite != seite) continue;
            // The player view is kept on the element, together with its ID on the next line, for
            // later access.
            r.playerView = ui_add_Elements.add_RTSP(grid, r.Allgemein, zB, zH);
            r.ID_RTSP_View = r.Allgemein.ID;
        }
        for (UI_Element_Video v : w.oL_UI_Element_Video)
            if (v.Allgemein.Seite == seite) ui_add_Elements.add_Video(grid, v, zB, zH);
        for (UI_Element_Graph gr : w.oL_UI_Element_Graph) {
            if (gr.Allgemein.Seite != seite) continue;
            // Each graph view is added to the activity's graph list and announced with message
            // 232: arg1 is 1 when the curve is saved, arg2 is 1 for client curves, obj is the
            // view, followed by a 0 argument.
            gr.graphView_sytaVik = new GraphView_sytaVik(activity_main, gr);
            ui_add_Elements.add_GraphView(gr.Allgemein, grid, gr.graphView_sytaVik, zB, zH);
            activity_main.m_List_Graph.add(gr.graphView_sytaVik);
            activity_main.send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 232, gr.Kurve_sichern ? 1 : 0, u.kurven_Client ? 1 : 0, gr.graphView_sytaVik), 0);
        }
        for (UI_Element_Rahmen r : w.oL_UI_Element_Rahmen)
            if (r.Allgemein.Seite == seite) ui_add_Elements.add_Rahmen(grid, r, r.Allgemein.Breite * zB, r.Allgemein.Hoehe * zH, 100);

        // -------------------- Logik-Bausteine --------------------
        for (UI_Element_Logik l : w.oL_UI_Element_Logik) {
            if (l.Allgemein.Seite != seite) continue;
            // NAND und NOR: Ausgang mit Kreis
            l.gridLayout = ui_add_Elements.zeichne_Element(grid, l.Allgemein, zB, zH, 5, l.Gatter_Type == 3 || l.Gatter_Type == 4, l.ID, false, false, dp);
            // The block starts in the same invalid state that set_invalid gives it later, so a new
            // page shows no stale logic result.
            UI_add_Elements.set_Logik_ungueltig(l);
        }
        for (UI_Element_Gate gate : w.oL_UI_Element_Gate) {
            if (gate.Allgemein.Seite != seite) continue;
            gate.gridLayout = ui_add_Elements.zeichne_Element(grid, gate.Allgemein, zB, zH, 3, false, gate.ID, true, true, dp);
            UI_add_Elements.set_Gate_ungueltig(gate);
        }
        for (UI_Element_PI_Regler p : w.oL_UI_Element_PI_Regler)
            if (p.Allgemein.Seite == seite) ui_add_Elements.add_PI_Regler(grid, p, zB, zH, dp);
        for (UI_Element_PWM p : w.oL_UI_Element_PWM)
            if (p.Allgemein.Seite == seite) ui_add_Elements.add_PWM(grid, p, zB, zH, dp);
        for (UI_Element_Timer t : w.oL_UI_Element_Timer)
            if (t.Allgemein.Seite == seite) ui_add_Elements.add_Timer(grid, t, zB, zH, dp);

        // -------------------- Externe APP: Tabelle aus Name/Info und je einer Zeile pro Gruppenadresse --------------------
        for (UI_Element_Externes_APP e : w.oL_UI_Element_Externes_APP) {
            if (e.Allgemein.Seite != seite) continue;
            List<Integer> zeilen = new ArrayList<>();
            // -1 marks the header row, which holds the app name and info instead of an object.
            zeilen.add(-1);
            // Rows exist only for non-empty address strings, but i stays the index into the
            // parallel name and ID lists. Example: addresses "1/1/1", "" and "1/1/3" give rows -1,
            // 0 and 2, so three rows, each a third of the height.
            for (int i = 0; i < e.list_Gruppenadresse_String.size(); i++)
                if (!e.list_Gruppenadresse_String.get(i).isEmpty()) zeilen.add(i);
            int[] g = groesse(e.Allgemein, zB, zH);
            GridLayout tabelle = new GridLayout(activity_main);
            tabelle.setColumnCount(2);
            tabelle.setLayoutParams(UI_add_Elements.getLayoutParams(e.Allgemein, g));
            if (e.Allgemein.farbeHintergrund != Integer.MAX_VALUE) tabelle.setBackgroundColor(e.Allgemein.farbeHintergrund);
            for (int z = 0; z < zeilen.size(); z++) {
                int i = zeilen.get(z);
                for (int spalte = 0; spalte < 2; spalte++) {
                    TextView tv = new TextView(activity_main);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(z), GridLayout.spec(spalte));
                    // Integer division again: width 308 gives two 154-pixel columns, and a height
                    // of 200 over 3 rows gives 66 pixels per row, leaving 2 pixels unused.
                    lp.width = g[Breite] / 2;
                    lp.height = g[Hoehe] / zeilen.size();
                    tv.setLayoutParams(lp);
                    tv.setGravity((spalte == 0 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL);
                    UI_add_Elements.set_Textausehen(tv, e.Allgemein.Textaussehen, activity_main, dp);
                    // Black counts as "not set", so the colour from Textaussehen stays in that
                    // case.
                    if (e.Allgemein.farbeText != Color.BLACK) tv.setTextColor(e.Allgemein.farbeText);
                    if (i < 0) {
                        // The header texts get the element's name and info IDs so later updates
                        // can find them with findViewById.
                        tv.setId(spalte == 0 ? e.ID_Name_AP : e.ID_Info);
                        tv.setText(spalte == 0 ? e.Name_Externes_APP + " : " + e.Allgemein.Text : e.info);
                    } else {
                        tv.setId(spalte == 0 ? e.list_ID_Name_Objekt.get(i) : e.list_ID_Wert.get(i));
                        // Value cells start as "----", the same text set_invalid writes back when
                        // values become undefined.
                        tv.setText(spalte == 0 ? e.list_Name_Objekt.get(i) : "----");
                    }
                    tabelle.addView(tv);
                }
            }
            // Z_Index is an index into tabelleZ_Level, so it must lie inside that array.
            tabelle.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[e.Allgemein.Z_Index]);
            grid.addView(tabelle);
        }

        // On a zoomable page the grid goes inside ZoomPanLayout, which also receives the collected
        // change-site buttons; otherwise the grid goes directly on the frame.
        if (para.is_Zoom) {
            ZoomPanLayout zoomPanLayout = new ZoomPanLayout(activity_main, null, zoomButtons);
            zoomPanLayout.addView(grid);
            seitenView.addView(zoomPanLayout);
        } else {
            seitenView.addView(grid);
        }
        return seitenView;
    }

    /** Pixelgröße eines Elements aus seiner Spannweite in Zellen */
    private static int[] groesse(UI_Element_Allgemein a, int zB, int zH) {
        // Converts a span in cells into pixels. Example: Breite 2 and Hoehe 1 with cells of 154 by
        // 200 give {308, 200}.
        int[] g = new int[2];
        g[Breite] = a.Breite * zB;
        g[Hoehe] = a.Hoehe * zH;
        return g;
    }

    private ButtonStyleParam stil(int type) {
        UI_Parameter_Allgemein u = ui_parameter_allgemein;
        // Toggle buttons take the toggle indicator colours for on and off, and every other type
        // takes the normal ones; all other style values are shared.
        boolean toggle = type == ButtonStyleParam.TYPE_BUTTON_TOGGLE;
        return new ButtonStyleParam(activity_main, type, u.buttonStyle, u.buttonStyleMargins, u.buttonStyleCorners, u.buttonStyleEffrektColor,
                toggle ? u.farbeToggleIndekatorEin : u.farbeNormalIndekatorEin, toggle ? u.farbeToggleIndekatorAus : u.farbeNormalIndekatorAus,
                u.buttonIndikatorBreite, u.buttonStyleIndikator, false);
    }

    /** Overlays für aus und ein; Dateien, die erst geladen werden, kommen über die Callbacks nach */
    private Drawables_Ein_Aus drawablesEinAus(UI_Element_Overlay aus, UI_Element_Overlay ein, int[] g, UI_add_Elements.DrawableCallback callbackAus, UI_add_Elements.DrawableCallback callbackEin) {
        // The off overlay's ID becomes the ID of the pair. Either callback may be null, and then
        // that image is never replaced after loading.
        return new Drawables_Ein_Aus(aus.ID, ui_add_Elements.get_Drawable_Overlay(aus, g[Breite], g[Hoehe], callbackAus),
                ui_add_Elements.get_Drawable_Overlay(ein, g[Breite], g[Hoehe], callbackEin));
    }

    /** Taster mit seinem Overlay */
    private Button add_Taster(GridLayout grid, UI_Element_Allgemein a, UI_Element_Overlay overlay, int zB, int zH, View.OnClickListener listener) {
        // The listener may be null: callers such as the bell and plus/minus elements attach their
        // own listener to the returned button. The overlay is added after the button and linked to
        // it.
        int[] g = groesse(a, zB, zH);
        Button button = ui_add_Elements.add_Button(grid, a, g, stil(ButtonStyleParam.TYPE_BUTTON_NORMAL), ui_parameter_allgemein.textScale_DP);
        button.setOnClickListener(listener);
        ui_add_Elements.add_Overlay(grid, a, overlay, null, g, ui_parameter_allgemein.buttonStyle, button);
        return button;
    }

    /** Schalter für Elemente, die selbst kein UI_Element_Button_Toggle sind */
    private ToggleButton add_Schalter(GridLayout grid, UI_Element_Allgemein a, String nameEin, String nameAus, int farbeHintergrundbei1, int zB, int zH) {
        // A temporary toggle object carries only the fields add_Button_Toggle reads here; it is
        // not stored anywhere.
        UI_Element_Button_Toggle toggle = new UI_Element_Button_Toggle();
        toggle.Allgemein = a;
        toggle.Name_Ein = nameEin;
        toggle.Name_Aus = nameAus;
        toggle.farbeHintergrundbei1 = farbeHintergrundbei1;
        return ui_add_Elements.add_Button_Toggle(grid, toggle, groesse(a, zB, zH), stil(ButtonStyleParam.TYPE_BUTTON_TOGGLE), ui_parameter_allgemein);
    }

    /** Messwert als Text; mit Eingabedialog, wenn das Element einen hat */
    private TextSpezialView add_Messwert(GridLayout grid, Object element, UI_Element_Allgemein a, UI_Element_Text_Binaer binaer, int nachkommastellen, int zB, int zH) {
        // Only elements that implement Interface_Rolling_DataAge can roll or show a data age; all
        // others get a plain text view.
        Interface_Rolling_DataAge rolling = element instanceof Interface_Rolling_DataAge ? (Interface_Rolling_DataAge) element : null;
        TextSpezialView textView = ui_add_Elements.add_Text(grid, a, zB, zH, true, binaer, ui_parameter_allgemein.textScale_DP, rolling != null && rolling.is_Rolling());
        if (rolling != null && rolling.get_DataAge() != null) rolling.get_DataAge().setShowDataAge(textView);
        // A touch listener is set only when an input dialog is configured, so other values stay
        // read-only.
        if (element instanceof Interface_Messwerte && ((Interface_Messwerte) element).get_ui_Messerte_Input() != null)
            textView.setOnTouchListener(new TextSpezialView_Listener(element, nachkommastellen));
        return textView;
    }

    /** Seitennummer (ab 1) aus Site_Number; ein Seitenname wird auch angenommen, sonst -1 */
    private int seitenNummer(String site) {
        // A number is used as is after trimming: " 3 " gives 3. Otherwise the text is compared
        // with each page name, and a match at index 1 gives 2. No match gives -1; a null site also
        // ends there, because trim throws and equals(null) never matches.
        try {
            return Integer.parseInt(site.trim());
        } catch (Exception e) {
            for (int i = 0; i < parameter_ui_wert.oL_UI_Seiten_Parameter.size(); i++)
                if (parameter_ui_wert.oL_UI_Seiten_Parameter.get(i).seitennamen.equals(site)) return i + 1;
            return -1;
        }
    }

    // ============================================================
    // ================= Seitenaufbau / Rendering =================
    // ============================================================

    /**
     * ✅ Beendet ausschließlich lokale Ressourcen, die von Seiten_Bearbeitung verwaltet werden.
     */
    public void beenden() {

        // UI_add_Elements beenden (Executor etc.)
        if (ui_add_Elements != null) {
            // The factory's executors stop with this object; beenden is meant to run once, after
            // the last page has been built.
            ui_add_Elements.shutdownExecutors();
        }

        // Eigenen Hintergrund-Executor schließen
        if (bgExecutor != null) {
            // shutdownNow interrupts a running load and drops queued ones, so pages still waiting
            // for their image keep an empty background.
            bgExecutor.shutdownNow();
        }
    }

    // ============================================================
    // ================= UI → Core Sendehilfen ====================
    // ============================================================

    /** Drosselt das Senden an den Core: während eines Zyklus wird nur der neueste Wert behalten */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the first sendNow until sendNext finds nothing waiting; while true, new values
     * only replace lastMsg.
     */
    private boolean isSending = false;
    /**
     * Fixes the cycle length: at most one message per 150 ms, with the newest value sent at the
     * end of each cycle.
     */
    private static final long THROTTLE_MS = 150;

    /**
     * Holds the newest unsent value; null means nothing is waiting.
     */
    private PendingMsg lastMsg = null;

    /**
     * Runs on the main looper THROTTLE_MS after each send. Sending again keeps the cycle alive;
     * clearing isSending lets the next sendThrottled send at once.
     */
    private void sendNext() {
        if (lastMsg != null) {
            sendNow(); // nächsten Pending sofort senden
        } else {
            isSending = false; // → keine weiteren Nachrichten
        }
    }

    /**
     * Takes and clears the pending value in one step, so a value arriving later starts a new slot.
     * The connection number comes from the element through Interface_Allgemein, so the object
     * passed must implement it. The next cycle is posted even when nothing was sent.
     */
    private void sendNow() {

        PendingMsg m = lastMsg;
        lastMsg = null;

        if (m != null) {
            activity_main.send_Message_From_UI_To_Core(
                    ((Interface_Allgemein) m.object()).get_Allgemein().Verbindungsnummer,
                    Message.obtain(null, m.what(), m.gruppenadresse(), m.arg2())
            );
        }

        // ⏳ Nächsten Zyklus anstoßen
        handler.postDelayed(() -> sendNext(), THROTTLE_MS);
    }

    private void send_Message_From_UI_To_Sonos(Message message) {
        // The original message rides as obj of message 623, so the core handler receives it
        // unchanged inside the wrapper.
        Message wrapped = Message.obtain(null, 623, message);
        // Without a core handler the message is not queued anywhere; only the error is logged.
        if (activity_main.getHandlerCore() != null) {
            activity_main.getHandlerCore().sendMessage(wrapped);
            return;
        }
        Application_Main.Logger.error("Activity_Main CreateSeite : Error {} Meldung konnte nicht an Stack gesendet werden da m_Core = null  ",
                Allgemeine_Konstanten.Fehler.Core_Nicht_Erreichbar);
    }

    /**
     * Wandelt einen Dialogwert je nach Datentyp in Befehl und Wert um.
     * Byte-Werte werden direkt gesendet, alle anderen gedrosselt.
     */
    private void sendeDialogWert(float wert, int dpt, int gruppenadresse, Object associatedObj) {
        // The data type picks the message code and how the value is encoded. Integer results are
        // throttled; the 4-byte types are sent directly with the bytes as obj.
        int cmd;
        int value = 0;
        byte[] bytes = null;

        switch (dpt) {
            case 7:
            case 8:
                cmd = 132;
                value = (int) wert;
                break;
            case 9:
                cmd = 132;
                value = Allgemeine_Routienen.Float2DPT9(wert);
                break;
            case 5100:
                // Prozentwert auf 0..255 skalieren
                cmd = 133;
                // Scales percent to 0..255 with rounding: 50 gives 50 * 255 / 100 + 0.5 = 128.0,
                // so 128, and 100 gives 255.5, so 255.
                value = (int) (wert * 255.0F / 100.0F + 0.5F);
                break;
            case 5255:
                cmd = 133;
                value = (int) wert;
                break;
            case 12:
            case 13:
                cmd = 366;
                // The two 4-byte integer types use float2ByteArrayInt, and the value field stays
                // 0.
                bytes = Allgemeine_Routienen.float2ByteArrayInt(wert);
                break;
            case 14: {
                // IEEE-754 Float, Big-Endian
                cmd = 366;
                // Example: 1.0f has the bits 0x3F800000, sent as the bytes 3F 80 00 00, most
                // significant first.
                int floatBits = Float.floatToIntBits(wert);
                bytes = new byte[]{(byte) (floatBits >> 24), (byte) (floatBits >> 16),
                        (byte) (floatBits >> 8), (byte) floatBits};
                break;
            }
            default:
                cmd = 0;
                break;
        }

        // Byte arrays skip the throttle, so every dialog value of these types is sent.
        if (bytes != null) {
            activity_main.send_Message_From_UI_To_Core(
                    ((Interface_Allgemein) associatedObj).get_Allgemein().Verbindungsnummer,
                    Message.obtain(null, cmd, gruppenadresse, value, bytes)
            );
            return;
        }
        sendThrottled(cmd, gruppenadresse, value, associatedObj);
    }

    // ============================================================
    // ================= Scroll-/Lambda-Hilfsroutinen =============
    // ============================================================

    private static void startDelayedScroll(WebView view, int scrollX, int scrollY) {
        // Three scrolls are used rather than one; each is 500 ms after the previous.
        delayedScroll(view, scrollX, scrollY, 3);
    }

    private static void scrollAndRepeat(WebView view, int scrollX, int scrollY, int remaining) {
        // Scrolls first, then schedules the next round with one fewer left, so the last round
        // scrolls and stops.
        view.scrollTo(scrollX, scrollY);
        delayedScroll(view, scrollX, scrollY, remaining - 1);
    }

    /**
     * These setters serve as drawable callbacks: each writes a late-loaded image into the
     * element's drawables_Ein_Aus, which must already be assigned when the callback runs.
     */
    private static void setTimeSetDrawableAus(UI_Element_Button_Toggle_TimeSet set, Drawable drawable) {
        set.drawables_Ein_Aus.set_Drawable_Aus(drawable);
    }

    private static void setTimeSetDrawableEin(UI_Element_Button_Toggle_TimeSet set, Drawable drawable) {
        set.drawables_Ein_Aus.set_Drawable_Ein(drawable);
    }

    private static void setHvacModeDrawableAus(UI_Element_Button_Toggle_HVACMode mode, Drawable drawable) {
        mode.drawables_Ein_Aus.set_Drawable_Aus(drawable);
    }

    private static void setHvacModeDrawableEin(UI_Element_Button_Toggle_HVACMode mode, Drawable drawable) {
        mode.drawables_Ein_Aus.set_Drawable_Ein(drawable);
    }

    private static void setToggleDrawableAus(UI_Element_Button_Toggle toggle, Drawable drawable) {
        toggle.drawables_Ein_Aus.set_Drawable_Aus(drawable);
    }

    private static void setToggleDrawableEin(UI_Element_Button_Toggle toggle, Drawable drawable) {
        toggle.drawables_Ein_Aus.set_Drawable_Ein(drawable);
    }

    private static void setBinaerDrawableAus(UI_Element_Text_Binaer binaer, Drawable drawable) {
        binaer.drawables_Ein_Aus.set_Drawable_Aus(drawable);
    }

    // ============================================================
    // -------------------- Touch-Logik ---------------------------
    // ============================================================

    private boolean handleWebTouch(WebView webView, UI_Element_WEB ui_web, View v, MotionEvent event) {

        // ==========================================================
        // 1️⃣ Click-Through innerhalb GridLayout
        // ==========================================================
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && webView.getParent() instanceof GridLayout) {

            // Die Buttons der eigenen Seite: das GridLayout, in dem die WebView liegt
            GridLayout grid = (GridLayout) webView.getParent();
            // Only a down event whose WebView sits directly in a GridLayout is checked, and only
            // Buttons that are direct children of that same grid can be hit.
            for (int grid_id_Buttons = 0; grid_id_Buttons < grid.getChildCount(); grid_id_Buttons++) {

                View child = grid.getChildAt(grid_id_Buttons);

                if (!(child instanceof Button)) continue;

                Button clickbutton = (Button) child;

                // Koordinaten der WebView ins GridLayout umrechnen, in dem die Buttons liegen
                float touchX = event.getX() + webView.getLeft();
                // Touch coordinates are relative to the WebView, so adding its left and top moves
                // them into the grid's space: a touch at x 20 in a WebView starting at 300 becomes
                // 320, which is then compared with each button's edges.
                float touchY = event.getY() + webView.getTop();

                // Hat der Finger einen Button getroffen?
                if (touchX >= clickbutton.getLeft()
                        && touchX <= clickbutton.getRight()
                        && touchY >= clickbutton.getTop()
                        && touchY <= clickbutton.getBottom()) {

                    // performClick returns true when a click listener ran; returning it marks the
                    // event handled, so the WebView does not get it.
                    return clickbutton.performClick(); // → ENDE, kein WebView-Scroll
                }
            }
        }

        // ==========================================================
        // 2️⃣ Scrollsperre – WebView darf nicht scrollen
        // ==========================================================
        if (!ui_web.Scroll_moeglich) {

            // With scrolling off, move events are consumed so the page cannot scroll, while down
            // and up events pass on so taps still reach the page.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true; // WebView darf NICHT scrollen
            }

            // Returning false hands the event to the WebView's own handling.
            return false;
        }

        // ==========================================================
        // 3️⃣ Nicht-ACTION_MOVE Events normal durchlassen
        // ==========================================================
        return false;
    }

    // ============================================================
    // -------------------- Hintergrundbild -----------------------
    // ============================================================

    private static final AtomicInteger counterThrad = new AtomicInteger();

    // Einzelner Hintergrundthread zum Laden der Bilder
    private final ExecutorService bgExecutor = Executors.newSingleThreadExecutor(Seiten_Bearbeitung::newBackgroundThread);

    /**
     * The decoded bitmap is posted through this handler because the ImageView may only be changed
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on bgExecutor. i is the zero-based page index; the scaled bitmap is posted to the main
     * thread, and nothing happens when no image file is found.
     */
    private void loadBackgroundAsync(
            int i,
            UI_Seiten_Parameter para,
            int widthScreenPx,
            int heightScreenPx,
            ImageView iv_Hintergrund) {

        Bitmap bitmap = null;
        try {
            // i is zero-based: page 0 looks for sytavik_background_page1.jpg. A page-specific
            // file wins over the style image, which is tried only when its name is non-empty.
            bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes("sytavik_background_page" + (i + 1) + ".jpg", 1);
        } catch (FileNotFoundException ignored) { }
        // The style image is tried only when the page-specific file failed and a style file name
        // is set.
        if (bitmap == null && !para.fileNameBackgroundImage.isEmpty()) {
            try {
                bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes(parameter_ui.getBackgroundFileFromStyle(para.fileNameBackgroundImage), 1);
            } catch (FileNotFoundException ignored) { }
        }
        // Without an image the page keeps only its background colour.
        if (bitmap == null) return;

        // Auf Zielgröße skalieren
        Bitmap scaled = Bitmap.createScaledBitmap(
                bitmap,
                widthScreenPx,
                heightScreenPx,
                false
        );

        // Im UI-Thread setzen
        mainHandler.post(() ->
                applyBackgroundView(
                        iv_Hintergrund,
                        scaled
                )
        );
    }

    /**
     * The counter is static, so thread names count across all instances: the first worker is
     * "Executor_Background 1", the next one "Executor_Background 2".
     */
    private static Thread newBackgroundThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("Executor_Background " + counterThrad.incrementAndGet());
        return t;
    }

    /**
     * FIT_XY stretches the image to the full page. When the original aspect ratio is to be kept,
     * the ImageView's default scale type stays in effect.
     */
    private void applyBackgroundView(ImageView v, Bitmap bmp) {
        if (v == null) return;
        v.setImageBitmap(bmp);
        if (!ui_parameter_allgemein.backgroundScaleTypeOrginalesSeitenverhaeltnis) {
            v.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Ignores a missing view or drawable, so callers need no null checks of their own.
     */
    private void set_Overlay(ImageView v, Drawable overlay) {
        if (v == null || overlay == null) return;
        v.setImageDrawable(overlay);
    }
	/**
	 * Page -1 means every page and Stack -1 means every stack. In demo mode, or without stacks,
	 * nothing changes. Each communication object is handled by its element type, and every object
	 * is wrapped in its own try, so one failing entry only gets logged.
	 */
	public void set_invalid(Activity_Main Main, int Seite, int Stack)
	{
		if (Main.m_Demo_Modus == false)
		{
			// Without a stack list there are no communication objects to walk.
			if (Main.m_KNX_Stacks != null)
			{
				// Example: Stack 2 processes only stack 2; Stack -1 is rewritten to 0 with ende as
				// the list size, so every stack is processed.
				int ende = Stack + 1;
				// -1: alle Stacks bearbeiten
				if (Stack == -1)
				{
					ende = Main.m_KNX_Stacks.size();
					Stack = 0;
				}
				for (int s = Stack; s < ende; s++)
				{
					// Goes through every communication object of the stack; the same element can
					// appear more than once when it has several objects.
					for (int i = 0; i < Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Anzahl_Eintraege(); i++)
					{
						try
						{
							// The element type picks what "undefined" means for that view:
							// disabled, reset text, placeholder overlay or a call to an
							// invalid-state helper.
							switch (Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Elementtype(i))
							{
								// These types have no display to reset.
								case -1:
								case 466:
								case 504:
								case 505:
								case 508:
									// nichts ungültig zu machen
									break;
								// The heating elements store the IDs of their four switches in the
								// first four arguments.
								case 139:
								case 140:
								case 141:
								case 142:
								{
									int Argument_id_1 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument1(i);
									int Argument_id_2 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument2(i);
									int Argument_id_3 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument3(i);
									int Argument_id_4 = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Argument4(i);

									// findViewById returns null for an ID not present in the main
									// view, so each switch is checked before it is disabled.
									ToggleButton Toggle_Button_Wert_1 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_1);
									ToggleButton Toggle_Button_Wert_2 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_2);
									ToggleButton Toggle_Button_Wert_3 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_3);
									ToggleButton Toggle_Button_Wert_4 = Main.m_Main_View_ohne_Tab.findViewById(Argument_id_4);

									try
									{
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										// Checks the element's page before anything changes, so
										// only the requested page is affected.
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (Toggle_Button_Wert_1 != null)
											{
												Toggle_Button_Wert_1.setEnabled(false);
											}
											if (Toggle_Button_Wert_2 != null)
											{
												Toggle_Button_Wert_2.setEnabled(false);
											}
											if (Toggle_Button_Wert_3 != null)
											{
												Toggle_Button_Wert_3.setEnabled(false);
											}
											if (Toggle_Button_Wert_4 != null)
											{
												Toggle_Button_Wert_4.setEnabled(false);
											}

											// 139 holds the first heating wrapper and 140 to 142
											// the second; the type decides which cast is used.
											int Type = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Elementtype(i);
											switch (Type)
											{
												case 139:
												{
													try
													{
														UI_Element_Heizung_Eberle Element = (UI_Element_Heizung_Eberle) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
														// The switch labels go back to the element's base
														// texts.
														Toggle_Button_Wert_1.setText(Element.UI_Element_Heizung_E_B.Allgemein_Komfort.Text);
														Toggle_Button_Wert_2.setText(Element.UI_Element_Heizung_E_B.Allgemein_Standby.Text);
														Toggle_Button_Wert_3.setText(Element.UI_Element_Heizung_E_B.Allgemein_Nacht.Text);
														Toggle_Button_Wert_4.setText(Element.UI_Element_Heizung_E_B.Allgemein_Frostschutz.Text);
													}
													catch (Exception e)
													{
														Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten _Wert_Heizung bei ungülig machen  e:{}", String.valueOf(e));
													}
												}
												break;

												case 140:
												case 141:
												case 142:
												{
													UI_Element_Heizung_Busch_6124 Element = (UI_Element_Heizung_Busch_6124) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
													try
													{
														Toggle_Button_Wert_1.setText(Element.UI_Element_Heizung_E_B.Allgemein_Komfort.Text);
														Toggle_Button_Wert_2.setText(Element.UI_Element_Heizung_E_B.Allgemein_Standby.Text);
														Toggle_Button_Wert_3.setText(Element.UI_Element_Heizung_E_B.Allgemein_Nacht.Text);
														Toggle_Button_Wert_4.setText(Element.UI_Element_Heizung_E_B.Allgemein_Frostschutz.Text);
													}
													catch (Exception e)
													{
														Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten _Wert_Heizung bei ungülig machen  e:{}", String.valueOf(e));
													}
												}
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten _Wert_Heizung bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								case 143:
								{
									// Only a binary text element has an overlay to reset; its text
									// is handled by the fall-through below.
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Element instanceof UI_Element_Text_Binaer)
									{
										UI_Element_Text_Binaer Binaer = (UI_Element_Text_Binaer) Element;
										try
										{
											if (Seite == -1 || Seite == Binaer.get_Allgemein().Seite)
											{
												// The overlay is reset only when the element has
												// drawables and a configured address.
												if (Binaer.drawables_Ein_Aus != null && Binaer.Gruppenadresse != null)
												{
													// Passes the overlay's ID and
													// m_ic_overlay_nicht_definiert to Main.set_Overlay.
													Main.set_Overlay(Binaer.drawables_Ein_Aus.get_ID(), Main.m_ic_overlay_nicht_definiert);
												}
											}
										}
										catch (Exception e)
										{
											Application_Main.Logger.error("Activity_Main CreateSeite : Error {} beim cast Overlay Objekt:{}   e:{}",
													Allgemeine_Konstanten.Fehler.f451,
													Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.toString());
										}
									}
								}
								// kein break: der Text wird danach wie bei den Messwerten zurückgesetzt
								case 5:
								case 7:
								case 8:
								case 9:
								case 12:
								case 13:
								case 14:
								case 16:
								case 137:
								{
									try
									{
										// The text view is found by the element ID of the
										// communication object.
										TextView V = Main.m_Main_View_ohne_Tab.findViewById(Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_ElementID(i));
										try
										{
											Interface_Allgemein Element = (Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
											int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
											if ((Seite == -1 || Seite == Seite_Element) && V != null)
											{
												// The configured text with angle brackets removed
												// becomes the shown text: "<Temp>" becomes "Temp".
												V.setText(Element.get_Allgemein().Text.replace(">", "").replace("<", ""));
											}
										}
										catch (Exception e)
										{
											Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_Messwert bei ungülig machen  e:{}", String.valueOf(e));
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.error("Activity_Main CreateSeite : Error {} beim empfang von Messewerten:{}   e:{}",
												Allgemeine_Konstanten.Fehler.f514,
												Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.toString());
									}
								}
								break;
								case 147:
								case 208:
								case 587:
								{
									try
									{
										// Stays null unless the element is one of the three toggle
										// classes checked below.
										Drawables_Ein_Aus drawables_Ein_Aus = null;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											ToggleButton V = (ToggleButton) Main.m_Main_View_ohne_Tab.findViewById(Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_ElementID(i));
											if (V != null)
											{
												// A switch is disabled only when it has a status
												// source; switches without one stay usable.
												Boolean Deaktivieren = false;
												Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
												if (Element instanceof UI_Element_Button_Toggle)
												{
													UI_Element_Button_Toggle E = (UI_Element_Button_Toggle) Element;
													drawables_Ein_Aus = E.drawables_Ein_Aus;
													// A non-empty read address means the switch shows a
													// status, which is now unknown.
													if (!E.Gruppenadresse_lesen.isEmpty())
													{
														Deaktivieren = true;
													}
												}
												else
												{
													Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
													if (Element instanceof UI_Element_Button_Toggle_HVACMode)
													{
														UI_Element_Button_Toggle_HVACMode E = (UI_Element_Button_Toggle_HVACMode) Element;
														drawables_Ein_Aus = E.drawables_Ein_Aus;
														if (!E.Gruppenadresse_lesen.isEmpty())
														{
															Deaktivieren = true;
														}
													}
													else
													{
														Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
														if (Element instanceof UI_Element_Button_Toggle_TimeSet)
														{
															UI_Element_Button_Toggle_TimeSet E = (UI_Element_Button_Toggle_TimeSet) Element;
															drawables_Ein_Aus = E.drawables_Ein_Aus;
															// Time-set switches check for null as well as empty.
															if (E.Gruppenadresse != null && !E.Gruppenadresse.isEmpty())
															{
																Deaktivieren = true;
															}
														}
													}
												}

												if (Deaktivieren == true)
												{
													V.setEnabled(false);
												}
												if (Deaktivieren == true && drawables_Ein_Aus != null)
												{
													Main.set_Overlay(drawables_Ein_Aus.get_ID(), Main.m_ic_overlay_nicht_definiert);
												}
												// The label goes back to the configured text in
												// every case, even when the switch stays enabled.
												V.setText(((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Text);
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_fuer_ToggleButton bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								case 356:
								{
									try
									{
										// Every value cell of the external app table goes back to
										// the "----" it got when the page was built.
										UI_Element_Externes_APP Element = (UI_Element_Externes_APP) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
										if (Seite == -1 || Seite == Element.Allgemein.Seite)
										{
											for (int z = 0; z < Element.list_ID_Wert.size(); z++)
											{
												TextView V = Main.m_Main_View_ohne_Tab.findViewById(Element.list_ID_Wert.get(z));
												if (V != null)
												{
													V.setText("----");
												}
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.error("Activity_Main CreateSeite : Error {} Initialisieren von Externen APP:{}   e:{}",
												Allgemeine_Konstanten.Fehler.f453,
												Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.toString());
									}
								}
								break;
								case 607:
								case 608:
								case 609:
								case 610:
								case 611:
								case 612:
								case 613:
								case 614:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Element instanceof UI_Element_Pictogram)
									{
										UI_Element_Pictogram PICTOGRAMM = (UI_Element_Pictogram) Element;
										try
										{
											if (Seite == -1 || Seite == PICTOGRAMM.get_Allgemein().Seite)
											{
												// Reset only when overlays exist and a value address
												// is set.
												if (PICTOGRAMM.overlay != null && PICTOGRAMM.gruppenadresseValue != 0)
												{
													Main.set_Overlay(PICTOGRAMM.overlay_pictogram.get_ID(), Main.m_ic_overlay_nicht_definiert);
												}
											}
										}
										catch (Exception e)
										{
											Application_Main.Logger.error("Activity_Main CreateSeite : Error  {} beim cast Overlay Objekt:{}   e:{}",
													Allgemeine_Konstanten.Fehler.f1120,
													Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Gruppenadressen(i), e.getMessage());
										}
									}
								}
								break;
								case 355:
								{
									// Logic blocks, PI controllers, PWM blocks and gates each have
									// their own invalid-state helper in UI_add_Elements.
									UI_Element_Logik E = (UI_Element_Logik) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_Logik_ungueltig(E);
									}
								}
								break;
								case 441:
								{
									UI_Element_PI_Regler E = (UI_Element_PI_Regler) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_PI_Regler_ungueltig(E);
									}
								}
								break;
								case 442:
								{
									UI_Element_PWM E = (UI_Element_PWM) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_PWM_ungueltig(E);
									}
								}
								break;
								case 443:
								case 444:
								{
									UI_Element_Gate E = (UI_Element_Gate) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == E.Allgemein.Seite)
									{
										UI_add_Elements.set_Gate_ungueltig(E);
									}
								}
								break;
								case 467:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									// Circle elements keep their view in element; setUnEnabled is
									// called on that view after casting it to its class.
									if (Seite == -1 || Seite == ((UI_Element_CircleView_Temperatur) Element).get_Allgemein().Seite)
									{
										((CircleView_Element_Temperatur) ((UI_Element_CircleView_Temperatur) Element).element).setUnEnabled();
									}
								}
								break;
								case 469:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == ((UI_Element_CircleView_Meter) Element).get_Allgemein().Seite)
									{
										((CircleView_Element_Meter) ((UI_Element_CircleView_Meter) Element).element).setUnEnabled();
									}
								}
								break;
								case 468:
								{
									Object Element = Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i);
									if (Seite == -1 || Seite == ((UI_Element_CircleView_Prozent) Element).get_Allgemein().Seite)
									{
										((CircleView_Element_Prozent) ((UI_Element_CircleView_Prozent) Element).element).setUnEnabled();
									}
								}
								break;
								case 491:
								{
									try
									{
										// Height status and slat status are separate objects; each
										// disables the shutter view only when its own status
										// address is set.
										int iGruppenAdresse = ((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).iGruppenadresse_hoehe_Status;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).o_WindowBlindView_Shutter.setEnabledBlindView(false);
											}

										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite : Fehler beim casten Wert_WindowBlind_Shutter bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;

								case 492:
								{
									try
									{
										int iGruppenAdresse = ((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).iGruppenadresse_Lamelle_Status;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_WindowBlind_Shutter) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).o_WindowBlindView_Shutter.setEnabledBlindView(false);
											}

										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_WindowBlind_Shutter bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								case 493:
								{
									try
									{
										// Roller blinds have only a height status.
										int iGruppenAdresse = ((UI_Element_WindowBlind_Roller) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).iGruppenadresse_hoehe_Status;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_WindowBlind_Roller) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).o_WindowBlindView_Roller.setEnabledBlindView(false);
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Wert_WindowBlind_Roller bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;
								case 631:
								case 632:
								case 633:
								case 634:
								case 635:
								case 636:
								{
									try
									{
										// The flow element is disabled only when its value address
										// is set.
										int iGruppenAdresse = ((UI_Element_Flow) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).gruppenadresseValue;
										int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
										if (Seite == -1 || Seite == Seite_Element)
										{
											if (iGruppenAdresse != 0)
											{
												((UI_Element_Flow) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).setEnabledFlow(false);
											}
										}
									}
									catch (Exception e)
									{
										Application_Main.Logger.warn("Activity_Main CreateSeite :  Fehler beim casten Flow bei ungülig machen  e:{}", String.valueOf(e));
									}
								}
								break;

								default:
								{
									// All other types are looked up in the view of the element's
									// own page, which the page number indexes in
									// m_Array_Seiten_View.
									int Seite_Element = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein().Seite;
									if (Seite == -1 || Seite == Seite_Element)
									{
										View V = Main.m_Array_Seiten_View[Seite_Element].findViewById(Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_ElementID(i));
										if (V != null)
										{
											V.setEnabled(false);
										}
									}
								}
								break;
							}
						}
						catch (Exception e)
						{
							try
							{
								// The detailed log needs the element's position; when even that
								// fails, the next fallbacks log the class name or only the index.
								UI_Element_Allgemein ist = ((Interface_Allgemein) Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i)).get_Allgemein();
								Application_Main.Logger.error("Activity_Main CreateSeite : Error {} bei do_Angezeigte_Werte_ungueltig_machen Seite: {}  Zeile: {}  Spalte: {}  Elementtype: {}   Index Kommunikatinsobjket: {}   e: {}",
										Allgemeine_Konstanten.Fehler.f895,
										ist.Seite, ist.Position_Zeile, ist.Position_Spalte, Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_Elementtype(i),
										i, e.getMessage());
							}
							catch (Exception e2)
							{
								try
								{
									Application_Main.Logger.error("Activity_Main CreateSeite : Error {} bei do_Angezeigte_Werte_ungueltig_machen Index Kommunikatinsobjket: {} type: {}   e: {}", Allgemeine_Konstanten.Fehler.f895,
											i, Main.m_KNX_Stacks.get(s).m_KommunikationsObjekte.get_objekt_vom_Element(i).getClass().getSimpleName(), e2.getMessage());

								}
								catch (Exception e3)
								{
									Application_Main.Logger.error("Activity_Main CreateSeite : Error {} bei do_Angezeigte_Werte_ungueltig_machen Index Kommunikatinsobjket: {}   e: {}", Allgemeine_Konstanten.Fehler.f895,
											i, e3.getMessage());
								}
							}
						}
					}
				}
			}
		}
	}

    /**
     * Page -1 makes set_invalid treat every page of that stack.
     */
    public void set_invalid(Activity_Main context, int Stack){
        // Page -1: every page of that stack.
        set_invalid(context, -1, Stack);
    }

    /**
     * The unsent value of the throttle: message code, group address, value and the element that
     * supplies the connection number.
     */
    public record PendingMsg(int what, int gruppenadresse, int arg2, Object object) {
    }

    /**
     * Pairs a change-site button with its target page for ZoomPanLayout.
     */
    public static class ButtonZoom {
        Button button;
        Activity_Main activity_main;
        int seite;

        public ButtonZoom(Button b, Activity_Main context, int i) {
            button = b;
            activity_main= context;
            seite = i;
        }
    }

    /**
     * Reapplies the configured scroll offset once the page has fully loaded.
     */
    public static class WEB_Listener_Chrome extends WebChromeClient {
        private final UI_Element_WEB m_UI_Element_WEB;

        public WEB_Listener_Chrome(UI_Element_WEB ui_Element_WEB) {
            super();
            m_UI_Element_WEB = ui_Element_WEB;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 can be reported more than once per load, and each report starts another
            // round of three scrolls.
            if (newProgress == 100) {
                if(m_UI_Element_WEB.offset_x != 0 || m_UI_Element_WEB.offset_y != 0 ) {
                    startDelayedScroll(view, m_UI_Element_WEB.offset_x, m_UI_Element_WEB.offset_y);
                }
            }
        }

    }

    /**
     * Opens the input dialog on a touch of a value text and sends the entered value through
     * sendDialogValue.
     */
    public class TextSpezialView_Listener implements View.OnTouchListener {

        private final Object object;
        private final int nachkommastellen;
        /**
         * True while a dialog is open, so further touches do not open a second dialog; set back by
         * onOk and onCancel_or_Slider_OK.
         */
        private boolean lauftDialog;

        public TextSpezialView_Listener(Object o, int anzahlNachkommastellen) {
            object = o;
            nachkommastellen = anzahlNachkommastellen;
        }

        /**
         * Formats with the default locale, so the decimal separator may be a comma; this is why
         * onOk swaps commas for dots before parsing.
         */
        public static String formatFloat(final float f, final int decimals) {
            String s = StringConcatUtil.concatWithInt(decimals, "%.", "f");
            return String.format(Locale.getDefault(),s, f);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Application_Main.Logger.info("Activity_Main CreateSeite : TextSpezialView_Listener onTouch");
            // Every event of a gesture reaches onTouch; after the first one opens the dialog, move
            // and up events of the same touch end here.
            if (lauftDialog) {
                return true;}
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            String altwert = ((Interface_Messwerte) object).get_Value();
            UI_Dialog_Input u_UI_Dialog_Input = ((Interface_Messwerte) object).get_ui_Messerte_Input();
            // Checked again at touch time because the configuration may have no input dialog.
            if(u_UI_Dialog_Input == null) {return true;}

            // The prompt text reads as "from x to y" with the configured decimals. Keypad mode
            // uses a text scale of 1.0, and every other mode uses 1.1.
            InputDialog dialog = InputDialog.newInstance(altwert,
                    getActivityMain(Seiten_Bearbeitung.this).getString(R.string.Dialog_KeyPad_Eingabe_von)
                            + formatFloat(u_UI_Dialog_Input.getWert_von(), nachkommastellen)
                            + getActivityMain(Seiten_Bearbeitung.this).getString(R.string.Dialog_KeyPad_Eingabe_bis)
                            + formatFloat(u_UI_Dialog_Input.getWert_bis(), nachkommastellen)
                            + "    ",
                    u_UI_Dialog_Input.getWert_von(),
                    u_UI_Dialog_Input.getWert_bis(),
                    nachkommastellen,
                    u_UI_Dialog_Input.getInputMode(),
                    u_UI_Dialog_Input.getInputMode() == UI_Dialog_Input.KEYPAD_MODE_KEYPAD ? 1.0F : 1.1F,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Hintergrund,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Text,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe);
            // The raw screen position of the touch is handed to the dialog with the next call.
            dialog.setTouchPoint(event.getRawX(), event.getRawY()); // Punkt übergeben
            dialog.setOnResultListener(new InputDialog.OnResultListener() {
                @Override
                public void onOk(String inputText) {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : Wert eingegeben wert:{}", inputText);
                    try {
                        // "21,5" becomes 21.5. Text that still fails to parse is only logged, so
                        // nothing is sent.
                        final float f = Float.parseFloat(inputText.replace(",", "."));
                        sendDialogValue(Seiten_Bearbeitung.this, f, u_UI_Dialog_Input.getDPT(), u_UI_Dialog_Input.getiGruppenadresse(), object);
                    } catch (Exception e) {
                        Application_Main.Logger.warn("Activity_Main CreateSeite : onOk fehler bei umwandlung e: {}", e.toString());
                    }
                }
                @Override
                public void onCancel_or_Slider_OK() {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : Wert abbruch oder Slider beendt");
                }
                @Override
                public void onSlide(float value) {
                    Application_Main.Logger.info("Activity_Main CreateSeite : slide {}", value);
                    // Each slider step in the dialog is sent as well; for non-byte types the
                    // throttle keeps this to one message per 150 ms.
                    sendDialogValue(Seiten_Bearbeitung.this, value, u_UI_Dialog_Input.getDPT(), u_UI_Dialog_Input.getiGruppenadresse(),  object);
                }
            });
            lauftDialog = true;
            dialog.show(getActivityMain(Seiten_Bearbeitung.this).getSupportFragmentManager(), "KeypadDialog");
            return true;
        }
    }

    /**
     * Sends the time-set switch state and updates its colour, overlay and label.
     */
    public class ToggleButtonTimeSetListenerClicked implements View.OnClickListener {

        UI_Element_Button_Toggle_TimeSet m_UI_Element_Button_Toggle_TimeSet;

        public ToggleButtonTimeSetListenerClicked(UI_Element_Button_Toggle_TimeSet ui_Element_Button_Toggle) {
            m_UI_Element_Button_Toggle_TimeSet = ui_Element_Button_Toggle;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            try {
                final ToggleButton toggleButton = (ToggleButton) view;
                // A ToggleButton has already changed its checked state when onClick runs, so
                // isChecked is the new state.
                getActivityMain(Seiten_Bearbeitung.this).sendeTimeSet(m_UI_Element_Button_Toggle_TimeSet, toggleButton.isChecked());
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
                getActivityMain(Seiten_Bearbeitung.this).setFarbeOverlayToggle(view, m_UI_Element_Button_Toggle_TimeSet.Allgemein, m_UI_Element_Button_Toggle_TimeSet.farbeTextbei1, m_UI_Element_Button_Toggle_TimeSet.farbeHintergrundbei1, m_UI_Element_Button_Toggle_TimeSet.drawables_Ein_Aus, toggleButton.isChecked());
                // The on-label is shown after every click, whatever the new state.
                if (m_UI_Element_Button_Toggle_TimeSet.Name_Ein != null && !m_UI_Element_Button_Toggle_TimeSet.Name_Ein.isEmpty()) {
                    toggleButton.setText(m_UI_Element_Button_Toggle_TimeSet.Name_Ein);
                }
                Application_Main.Logger.info("Activity_Main CreateSeite : ToggleButtonTimeSetListenerClicked onClick");
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Fehler bei ToggleButtonTimeSetListenerClicked {}  {}" , Allgemeine_Konstanten.Fehler.f1041, e.toString());

            }
        }

    }

    /**
     * Forwards each touch to another view and returns false, so the touched view still sees the
     * event as unhandled.
     */
    public static class TextSpezialView_Listener_durchleiten implements View.OnTouchListener {
        View view;
        public TextSpezialView_Listener_durchleiten(View v) {
            this.view = v;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            this.view.dispatchTouchEvent(event);
            return false;
        }

    }

    /**
     * Values 1 to 8 each start one activity, with its password from the settings where one is
     * needed, or end the dialog; any other value gives only the feedback.
     */
    public class Button_add_Button_Einstellungen implements View.OnClickListener {

        int m_welche_Seite;
        public Button_add_Button_Einstellungen(int welche_Seite) {
            m_welche_Seite = welche_Seite;
        }

        @Override
        public void onClick(View view) {
            Application_Main.Logger.info("Activity_Main CreateSeite : Button_add_Button_Einstellungen onClick");
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            switch(m_welche_Seite) {
                case 8:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Monitor();break;
                case 5:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Einstellungen_mit_Password     (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Einstellungen);break;
                case 2:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Szene_mit_Password            (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Szene);break;
                case 1:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Szenen_Ausloesung_mit_Password (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Szene);break;
                case 3:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Zeit_mit_Password              (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Zeit);break;
                case 6:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_Zeituebersicht_mit_Password    (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_Zeituebersicht);break;
                case 4:     getActivityMain(Seiten_Bearbeitung.this).starte_Activity_E_Mail_mit_Password            (getUiParameterAllgemein(Seiten_Bearbeitung.this).Password_E_Mail);break;
                case 7: getActivityMain(Seiten_Bearbeitung.this).Dialog_beenden();break;

            }
        }
    }

    /**
     * Opens a dialog with an enlarged copy of a blind or HSV colour picker. The dialog's OK value
     * is sent through sendDialogValue.
     */
    public class WindowBlindView_Roller_Shutter_Color_Listener implements View.OnTouchListener {
        private boolean lauftDialog;
        private final Object object;

        public WindowBlindView_Roller_Shutter_Color_Listener(Object window_blind_view) {
            this.object = window_blind_view;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Application_Main.Logger.info("Activity_Main CreateSeite : WindowBlindView_Roller_Shutter_Color_Listener onTouch");
            // Same guard as in the text listener: while a dialog is open, touches on the element
            // are consumed without effect.
            if (lauftDialog) {
                return true;
            }
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            UI_Dialog_Input u_UI_Dialog_Input;
            // The HSV picker provides its dialog settings through its own method; blinds are read
            // through Interface_Messwerte.
            if (object instanceof UI_Element_Color_Picker_HSV) {
                u_UI_Dialog_Input = ((UI_Element_Color_Picker_HSV) object).get_ui_Messerte_Input();
            } else {
                u_UI_Dialog_Input = ((Interface_Messwerte) object).get_ui_Messerte_Input();
            }

            if(u_UI_Dialog_Input == null) {
                return true;
            }

            View child=null;
            float textsize = 1.5F;
            int wert = -1;
            // The copy is built without a grid and with -1 sizes, and the last argument true marks
            // it as the dialog version.
            if (object instanceof UI_Element_WindowBlind_Shutter) {
                getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                child = ui_add_Elements.add_WindowBlind_Shutter(
                        null,
                        (UI_Element_WindowBlind_Shutter) this.object,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.dickeLamellen,
                        1,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.effekt,
                        ((UI_Element_WindowBlind_Shutter) this.object).iGruppenadresse_Lamelle_Status == 0 && ((UI_Element_WindowBlind_Shutter) this.object).iGruppenadresse_hoehe_Status == 0,
                        -1,
                        -1,
                        true);
            } else if (object instanceof UI_Element_WindowBlind_Roller) {
                getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                child = ui_add_Elements.add_WindowBlind_Roller(
                        null,
                        (UI_Element_WindowBlind_Roller) this.object,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.dickeLamellen,
                        1,
                        getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.effekt,
                        ((UI_Element_WindowBlind_Roller) this.object).iGruppenadresse_hoehe_Status == 0,
                        -1,
                        -1,
                        true);
            } else if (object instanceof UI_Element_Color_Picker_HSV) {
                child = ui_add_Elements.add_Color_Picker_HSV(
                                null,
                                ((UI_Element_Color_Picker_HSV) this.object).Allgemein,
                                -1,
                                -1,
                                getParameterUiWert(Seiten_Bearbeitung.this).o_UI_Parameter_Allgemein.dialog_Farbe_Hintergrund,
                                ((UI_Element_Color_Picker_HSV) this.object).iGruppenadresse_schreiben_Weiss != -1 || ((UI_Element_Color_Picker_HSV) this.object).iGruppenadresse_schreiben_DTP_251_600 != -1,
                            ((UI_Element_Color_Picker_HSV) this.object).styleSegment,
                                ((UI_Element_Color_Picker_HSV) this.object).isPointerColorFix,
                                ((UI_Element_Color_Picker_HSV) this.object).pointerColorFix,
                                ((UI_Element_Color_Picker_HSV) this.object).dashGapLength,
                                ((UI_Element_Color_Picker_HSV) this.object).dashLength,
                                true);
                // The enlarged picker gets the same colour listener, so moving it sends values
                // just like the page picker.
                addColorPickerHsv(Seiten_Bearbeitung.this, (ColorPickerView_HSV) child, (UI_Element_Color_Picker_HSV) this.object);
                textsize =1;
                ColorPickerView_HSV cpv = (ColorPickerView_HSV) view;
                // Packs the RGB colour and the luminance into one value. Example: colour
                // 0xFF336699 with luminance 200 gives 0x336699 and the byte -56; shifted left by
                // 24 that is 0xC8000000, so wert is 0xC8336699, passed as a negative decimal
                // string.
                int color_mitsub_alpha = cpv.getColor() & 0xffffff;
                byte beleutungssaett = (byte) cpv.getLuminanceArc();
                wert = (color_mitsub_alpha | beleutungssaett<<24);
            }
            // The dialog's first argument carries wert, -1 unless an HSV picker set it; no prompt
            // text or range is given, because the child view does the input.
            InputDialog dialog = InputDialog.newInstance(String.valueOf(wert),
                    null,
                    -1,
                    -1,
                    -1,
                    u_UI_Dialog_Input.getInputMode(),
                    textsize,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Hintergrund,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe_Text,
                    getUiParameterAllgemein(Seiten_Bearbeitung.this).dialog_Farbe);
            // The child view becomes the dialog's content.
            dialog.setChildView(child);
            dialog.setTouchPoint(event.getRawX(), event.getRawY()); // Punkt übergeben
            dialog.setOnResultListener(new InputDialog.OnResultListener() {
                @Override
                public void onOk(String inputText) {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : 1. Wert eingegeben wert:{}", inputText);
                    try {
                        final float f = Float.parseFloat(inputText.replace(",", "."));
                        sendDialogValue(Seiten_Bearbeitung.this, f, u_UI_Dialog_Input.getDPT(), u_UI_Dialog_Input.getiGruppenadresse(), WindowBlindView_Roller_Shutter_Color_Listener.this.object);
                    } catch (Exception e) {
                        Application_Main.Logger.warn("Activity_Main CreateSeite : 1. onOk fehler bei umwandlung e: {}", e.toString());
                    }
                }
                @Override
                public void onCancel_or_Slider_OK() {
                    lauftDialog = false;
                    Application_Main.Logger.info("Activity_Main CreateSeite : 1.Wert abbruch oder Slider beendt");
                }
                @Override
                public void onSlide(float value) {
                    //brauche hier nicht
                }
            });
            lauftDialog = true;
            dialog.show(getActivityMain(Seiten_Bearbeitung.this).getSupportFragmentManager(), "KeypadDialog");
            return true;
        }
    }
    /**
     * Turns slider progress into a message for the core. The code passed in picks the encoding:
     * 136 sends progress unchanged, 417 adds Wert_von, and 228 divides by 100, adds Wert_von and
     * encodes with Float2DPT9.
     */
    public class Listener_Seekbar implements SeekBar.OnSeekBarChangeListener{  //wandelt die Seekbarwerte um
        float m_Wert_von, m_Wert_bis;
        int m_Gruppenadresse, m_Verbindungsnummer;
        int m_dpt;
        int m_lastHapticSend;           // merkt sich den letzten Wert, des gesendeten Haptic
		int m_maxProgress;
        Object m_objekt_vom_Element;
        public Listener_Seekbar(int Verbindungsnummer, int Gruppenadresse, float Wert_von, float Wert_bis, int dpt, Object objekt_vom_Element, int maxProgress) { //Constructor
            m_Gruppenadresse= Gruppenadresse;
            m_Verbindungsnummer= Verbindungsnummer;
            m_Wert_von=Wert_von;
            m_Wert_bis=Wert_bis;
            m_dpt=dpt;
            m_objekt_vom_Element=objekt_vom_Element;
			m_maxProgress=maxProgress;
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user changes are sent; progress set by code, for example from a status value,
            // is not sent back.
            if(fromUser){
				//haptisches Feedback nur bei einer Änderung von mehr als 2%
				if(getActivityMain(Seiten_Bearbeitung.this).m_Feedback_Haptic && (m_maxProgress/50)<Math.abs(progress-m_lastHapticSend)){
					seekBar.performHapticFeedback (HapticFeedbackConstants.VIRTUAL_KEY);
					m_lastHapticSend =progress;
				}

                // Every user change sends a message at once; no throttle is used here.
                Message m = Message.obtain();
                m.arg1=m_Gruppenadresse;

                // An unknown code leaves what and arg2 at their obtained values and still sends
                // the message.
                switch (m_dpt) {
                    case 136:
                        m.what=134;
                        m.arg2=progress;
                        break;
                    case 417:
                        m.what=227;
                        m.arg2=(int)(progress+m_Wert_von);
                        break;
                    case 228:
                        m.what=227;
                        m.arg2=Allgemeine_Routienen.Float2DPT9((progress/100f)+m_Wert_von);
                        break;
                }
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, m);
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

                // Each change restarts the hold-off timer for this slider.
                if(seekBar!=null){
                    startTimerSeekBarColorPicker(Seiten_Bearbeitung.this, seekBar);
                }


            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


        /**
         * Sends message 258 with the three configured strings, wrapped by postMessage.
         */
        public class Button_Sonos_Listener implements View.OnClickListener{
        Sonos_Uebergabe m_Sonos_Uebergabe;
        public Button_Sonos_Listener(String sonos_raum_name,String sonos_quelle_url,String sonos_quelle_name) { //Constructor
            m_Sonos_Uebergabe= new Sonos_Uebergabe(sonos_raum_name,sonos_quelle_url,sonos_quelle_name);
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            // A fresh message is obtained on each click; the Sonos_Uebergabe object is reused for
            // every click.
            Message m = Message.obtain();
            m.what= 258;
            m.obj =m_Sonos_Uebergabe;
            Seiten_Bearbeitung.postMessage(Seiten_Bearbeitung.this, m);

            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
            Application_Main.Logger.info("Activity_Main CreateSeite : Ereignis Button_Sonos_Listener onClick");
        }

    }

    /**
     * Sends message 259 with progress in arg1; the third string is empty.
     */
    public class Listener_Seekbar_Sonos implements SeekBar.OnSeekBarChangeListener{
        Sonos_Uebergabe m_Sonos_Uebergabe;
        public Listener_Seekbar_Sonos(String sonos_raum_name, String sonos_quelle_url) { //Constructor
            m_Sonos_Uebergabe= new Sonos_Uebergabe(sonos_raum_name,sonos_quelle_url,"");
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(fromUser){   //die Werte nur in den Core übertragen wenn vom User geändert
                Message m = Message.obtain();
                m.what=259;
                m.arg1= progress;
                m.obj=m_Sonos_Uebergabe;
                Seiten_Bearbeitung.postMessage(Seiten_Bearbeitung.this, m);
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
                Application_Main.Logger.info("Activity_Main CreateSeite : Ereignis Seekbar_Sonos Wert:{}",progress);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }




    /**
     * Sends the short-press value unless a long press just happened.
     */
    public class ButtonListenerClick implements View.OnClickListener{
        UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off;
        AtomicBoolean merker_langer_Tastendruck;
        public ButtonListenerClick(UI_Element_Button_Long_Click_On_Off UI_Element_Button_Long_Click_On_Off, AtomicBoolean merker_langer_Tastendruck) {
            m_UI_Element_Button_Long_Click_On_Off=UI_Element_Button_Long_Click_On_Off;
            this.merker_langer_Tastendruck=merker_langer_Tastendruck;
        }
        @Override
        public void onClick(View v) {
            Application_Main.Logger.info("Activity_Main CreateSeite : ButtonListenerClick onClick");
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            // After a long press the flag is true, so this click only clears it. Sequence: a long
            // press sends the long value, the release then clears the flag, and the next short tap
            // sends the short value.
            if(!merker_langer_Tastendruck.get()){  //nur wenn kein langer Tastendruck gesetzt ist
                getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_UI_Element_Button_Long_Click_On_Off.Allgemein.Verbindungsnummer,Message.obtain(null,135,m_UI_Element_Button_Long_Click_On_Off.iGruppenadresse_kurzer_Tastendruck,m_UI_Element_Button_Long_Click_On_Off.Wert_kurzer_Tastendruck));
            }else{
                merker_langer_Tastendruck.set(false);  //wieder setzen um bei einem kurzen Klick, dann den kurzen Tast auszulösen
            }
        }
    }

    /**
     * Sends the long-press value and marks the long press for the click listener.
     */
    public class ButtonListenerLongClick implements View.OnLongClickListener{
        UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off;
        AtomicBoolean merker_langer_Tastendruck;
        public ButtonListenerLongClick(UI_Element_Button_Long_Click_On_Off UI_Element_Button_Long_Click_On_Off, AtomicBoolean merker_langer_Tastendruck) {
            m_UI_Element_Button_Long_Click_On_Off=UI_Element_Button_Long_Click_On_Off;
            this.merker_langer_Tastendruck=merker_langer_Tastendruck;
        }
        @Override
        public boolean onLongClick(View v) {
            Application_Main.Logger.info("Activity_Main CreateSeite : ButtonListenerLongClick onClick");
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            // Set before sending, so the click that follows the long press reliably finds the flag
            // set.
            merker_langer_Tastendruck.set(true);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_UI_Element_Button_Long_Click_On_Off.Allgemein.Verbindungsnummer,Message.obtain(null,135,m_UI_Element_Button_Long_Click_On_Off.iGruppenadresse_langer_Tastendruck,m_UI_Element_Button_Long_Click_On_Off.Wert_langer_Tastendruck));
            return false; //muss false sein , so kann der normale klick auch noch getriggert werden
        }
    }

    /**
     * Sends 1 or 0 for the new switch state through checkDialogPass, together with the element's
     * dialog password settings.
     */
    public class ToggleButtonListenerClicked implements View.OnClickListener{
        UI_Element_Button_Toggle m_UI_Element_Button_Toggle;
        public ToggleButtonListenerClicked(UI_Element_Button_Toggle UI_Element_Button_Toggle){ //Constructor
            m_UI_Element_Button_Toggle=UI_Element_Button_Toggle;
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);

            getActivityMain(Seiten_Bearbeitung.this).checkDialogPass(v,m_UI_Element_Button_Toggle.Allgemein.Verbindungsnummer, m_UI_Element_Button_Toggle.iGruppenadresse_schreiben, (short) (((ToggleButton) v).isChecked()?1:0),m_UI_Element_Button_Toggle.dialogPass,m_UI_Element_Button_Toggle.dialogPassText, m_UI_Element_Button_Toggle);
            Application_Main.Logger.info("Activity_Main CreateSeite : ToggleButtonListenerClicked onClick");
        }
    }

    /**
     * Sends the HVAC mode and shows the switch as on after every click.
     */
    public class ToggleButtonHVACModeListenerClicked implements View.OnClickListener{
        UI_Element_Button_Toggle_HVACMode m_UI_Element_Button_Toggle_HVACMode;
        ToggleButton m_toggleButton;
        public ToggleButtonHVACModeListenerClicked(UI_Element_Button_Toggle_HVACMode UI_Element_Button_Toggle_HVACMode,ToggleButton tb){ //Constructor
            m_UI_Element_Button_Toggle_HVACMode=UI_Element_Button_Toggle_HVACMode;
            m_toggleButton=tb;
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

            Allgemeine_Routienen.sendeHVACMode(m_UI_Element_Button_Toggle_HVACMode, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
            // true is passed regardless of the checked state, so the on colours and overlay are
            // shown every time.
            getActivityMain(Seiten_Bearbeitung.this).setFarbeOverlayToggle(v, m_UI_Element_Button_Toggle_HVACMode.Allgemein, m_UI_Element_Button_Toggle_HVACMode.farbeTextbei1, m_UI_Element_Button_Toggle_HVACMode.farbeHintergrundbei1,m_UI_Element_Button_Toggle_HVACMode.drawables_Ein_Aus, true);

            if(m_UI_Element_Button_Toggle_HVACMode.Name_Ein !=null&&!m_UI_Element_Button_Toggle_HVACMode.Name_Ein.isEmpty()){
                m_toggleButton.setText(m_UI_Element_Button_Toggle_HVACMode.Name_Ein);
            }
            Application_Main.Logger.info("Activity_Main CreateSeite : ToggleButtonHVACModeListenerClicked onClick");
        }
    }

    /**
     * Sends the page number resolved when the page was built; -1 is passed on when no page
     * matched.
     */
    public class Button_change_site_Listener implements View.OnClickListener{   //hat eine andere Nummer der Seite mit bekommen
        int m_Seite;
        public Button_change_site_Listener(int seite) { //Constructor
            m_Seite=seite;
        }

        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).changeSiteButton(m_Seite);
            Application_Main.Logger.info("Activity_Main CreateSeite : Button_change_site_Listener onClick");

        }

    }

    /**
     * Starts speech input through the activity.
     */
    public class Button_Speech_Listener implements View.OnClickListener{
        public Button_Speech_Listener() { //Constructor

        }

        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).promtSpeechInput();
        }
    }


    /**
     * The isUrl flag decides whether startApp opens a URL or an app.
     */
    public class ButtonStartPackageListenerClicked implements View.OnClickListener{
        boolean isUrl; //Mit false wird eine App aufgerufen mit true eine Url
        String package_NameOrUrl;
        public ButtonStartPackageListenerClicked(String Package_NameOrUrl ,boolean isUrl){ //Constructor
            this.package_NameOrUrl=Package_NameOrUrl;
            this.isUrl=isUrl;
        }
        @Override
        public void onClick(View v) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(v);
            getActivityMain(Seiten_Bearbeitung.this).startApp(isUrl, package_NameOrUrl);
        }
    }



    /**
     * Sends a colour as three 8-bit telegrams, one per channel.
     */
    public class Color_Picker_Listener_Farbe_geaendert implements ColorPickerChangeListener{
        UI_Element_Color_Picker m_UI_Element_Color_Picker;
        ColorPickerView m_Color_Picker;

        public Color_Picker_Listener_Farbe_geaendert(ColorPickerView Color_Picker, UI_Element_Color_Picker UI_Element_Color_Picker) { //Constructor
            m_UI_Element_Color_Picker=UI_Element_Color_Picker;
            m_Color_Picker=Color_Picker;
        }

        @Override
        public void onColorChanged(int color) {
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

            // Example: 0xFF336699 gives red 0x33 = 51, blue 0x99 = 153 and green 0x66 = 102. The
            // telegrams go out in the order red, blue, green.
            Allgemeine_Routienen.sende_8_Bit_Telegramm(m_UI_Element_Color_Picker.Allgemein.Verbindungsnummer,m_UI_Element_Color_Picker.iGruppenadresse_schreiben_Rot,(0xff0000&color)>>16, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
            Allgemeine_Routienen.sende_8_Bit_Telegramm(m_UI_Element_Color_Picker.Allgemein.Verbindungsnummer,m_UI_Element_Color_Picker.iGruppenadresse_schreiben_Blau,color&255, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
            Allgemeine_Routienen.sende_8_Bit_Telegramm(m_UI_Element_Color_Picker.Allgemein.Verbindungsnummer,m_UI_Element_Color_Picker.iGruppenadresse_schreiben_Gruen,(0xff00&color)>>8, getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());


            // Restarts the hold-off timer for this picker after each change.
            startTimerSeekBarColorPicker(Seiten_Bearbeitung.this, m_Color_Picker);
        }
    }


    public class Color_Picker_Listener_Farbe_geaendert_HSV implements ColorPickerChangeListener_HSV {
        UI_Element_Color_Picker_HSV m_UI_Element_Color_Picker_HSV;
        ColorPickerView_HSV m_Color_Picker_HSV;

        public Color_Picker_Listener_Farbe_geaendert_HSV(ColorPickerView_HSV Color_Picker_HSV, UI_Element_Color_Picker_HSV UI_Element_Color_Picker_HSV) { //Constructor
            m_UI_Element_Color_Picker_HSV =UI_Element_Color_Picker_HSV;
            m_Color_Picker_HSV =Color_Picker_HSV;
        }

        /*Restarts the timer that releases the blocked slider status of the color picker*/
        private void Start_Timer_seekBar_Color_Picker(Object m_Color_Picker_Objekt) {
            Message m;
            m = Message.obtain();
            m.what= 162;
            m.obj=m_Color_Picker_Objekt;

            if(getActivityMain(Seiten_Bearbeitung.this).get_Handler().hasMessages(162,m_Color_Picker_Objekt))
                getActivityMain(Seiten_Bearbeitung.this).get_Handler().removeMessages(162,m_Color_Picker_Objekt);

            getActivityMain(Seiten_Bearbeitung.this).get_Handler().sendMessageDelayed(m, getUiParameterAllgemein(Seiten_Bearbeitung.this).Zeit_Slider_Status_blockieren);
        }

        /*sums up the colour bytes that differ from the last haptic value*/
        private int getGesammtAenderung(int letzter_Wert_Haptic_color) {
            // Checks four bytes of the colour. For each byte that differs from the stored haptic
            // colour, it adds the new byte's value, 0 to 255. Example: stored 0x00112233 and new
            // 0x00112299 differ only in the lowest byte, giving 153.
            int gesammtAenderung=0;
            int mask=255;
            int b;
            for (int i =0 ;i<4; i++ ){
                b=(m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_color&mask);
                int c=(letzter_Wert_Haptic_color&mask);
                if(b!=c){
                    gesammtAenderung+=c>>(i*8);
                }
                mask<<=8;
            }
            return gesammtAenderung;
        }

        /*Make a Haptic Feedback, and set the next timer*/
        public void bedienung_CicleView_oder_Blind(View v, Object o,int aktuellerWert,int maxwert, int toleranz){
            // Example with maxwert 255 and toleranz 0: 255 / 50 is 5, so only a change above 5
            // gives haptic feedback.
            try{

                if((maxwert/50)<Math.abs(aktuellerWert-toleranz)){//2%
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
            }catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : bei Haptic Fehler{}   e: {}", Allgemeine_Konstanten.Fehler.f1081,e.toString());
            }

            Message msg;

            // Removing a pending message 470 for the element before posting restarts the hold-off,
            // so it ends Zeit_Slider_Status_blockieren after the last change.
            if(getActivityMain(Seiten_Bearbeitung.this).get_Handler().hasMessages(470,o)) //nur wenn schon eine Nachricht besteht diese entfernen
                getActivityMain(Seiten_Bearbeitung.this).get_Handler().removeMessages(470,o);
            msg=Message.obtain(null, 470,o);

            getActivityMain(Seiten_Bearbeitung.this).get_Handler().sendMessageDelayed(msg,getUiParameterAllgemein(Seiten_Bearbeitung.this).Zeit_Slider_Status_blockieren); // bis dahin keine Änderungen mehr vom User entgegennehmen
        }

        @Override
        public void onColorChanged(View v,int color, float[] HVS, float weiss_prozente) {
            // A negative white share stays as it is, so -1 passes through as "no white"; 0.5
            // becomes 127.
            int w= (int) (weiss_prozente<0?weiss_prozente:weiss_prozente*255);
            if(getActivityMain(Seiten_Bearbeitung.this).m_Feedback_Haptic&& m_UI_Element_Color_Picker_HSV !=null){
                int f;
                // A change of colour takes precedence; the white value is checked for haptics only
                // while the colour stays the same.
                if (color!= m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_color){
                        f=getGesammtAenderung(color);
                        if(f>0){
                            bedienung_CicleView_oder_Blind(v, m_UI_Element_Color_Picker_HSV, f, 255, 0);
                            m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_color =color;
                        }

                }else{
                    // w of -1 never triggers feedback, and the stored white value changes only
                    // when feedback fires.
                    if(m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_weiss != w&&w!=-1){
                        bedienung_CicleView_oder_Blind(v, m_UI_Element_Color_Picker_HSV, w, 255, 0);
                        m_UI_Element_Color_Picker_HSV.letzter_Wert_Haptic_weiss=w; //Gespeicherten Wert überschreiben
                    }
                }

            }

            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();   //Timer von dem Dia nachtriggern

            // The alpha byte is cleared before the colour, the HSV values and the white value are
            // handed on for sending.
            Allgemeine_Routienen.set_Color_Picker_Farbe_HSV(m_UI_Element_Color_Picker_HSV,0xFFFFFF&color , HVS,w,getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());

            // Restarts the hold-off timer for the picker after each change.
            Start_Timer_seekBar_Color_Picker(m_Color_Picker_HSV);
        }
    }

    /**
     * Opens a dialog with a time picker and sends the chosen time on OK.
     */
    public class TimeSetButtonListener implements View.OnClickListener {
        UI_Element_TimeSet ui_element_timeSet;
        public TimeSetButtonListener(UI_Element_TimeSet ui_element_timeSet){
            this.ui_element_timeSet = ui_element_timeSet;
        }

        /**
         * A new picker is built for each click, starting from the element's stored hour and
         * minute.
         */
        private TimePicker getTimePicker() {
            TimePicker timePicker = new TimePicker(getActivityMain(Seiten_Bearbeitung.this));
            timePicker.setHour(ui_element_timeSet.stunde);
            timePicker.setMinute(ui_element_timeSet.minute);
            timePicker.setIs24HourView(ui_element_timeSet.hourView24);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            timePicker.setLayoutParams(lp);
            return timePicker;
        }


        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            try {
                TimePicker timePicker = getTimePicker();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityMain(Seiten_Bearbeitung.this));
                builder.setView(timePicker);
                // Up to and including API level 23 a hint is set as the dialog title.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // Position TimePicker funktioniert erst ab Android 7
                    builder.setTitle("in Ihrer Android Version leider nicht möglich erst ab Android 7");
                }
                // The dialog cannot be dismissed by tapping outside; it closes only through OK or
                // cancel.
                builder.setCancelable(false)
                        .setPositiveButton(R.string.OK, (dialog, which) -> {
                            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                            // The chosen time is stored on the element first, so sendTimeSet sends
                            // it and the next dialog starts from it.
                            ui_element_timeSet.stunde = timePicker.getHour();
                            ui_element_timeSet.minute = timePicker.getMinute();
                            getActivityMain(Seiten_Bearbeitung.this).sendTimeSet(ui_element_timeSet);
                        })
                        .setNegativeButton(R.string.Abbruch, (dialog, which) -> {
                            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
                        })
                        .show();
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Error TimeSetButtonListener Gruppenadresse: {}  Fehler: {}  {}", ui_element_timeSet.gruppenadresse, Allgemeine_Konstanten.Fehler.TimeSetButtonListener, e.toString());
            }
        }
    }

    /**
     * Stores each change of the inline picker and sends it later through message 585.
     */
    public class TimeSetListener implements TimePicker.OnTimeChangedListener  {
        UI_Element_TimeSet ui_element_timeSet;
        public TimeSetListener(UI_Element_TimeSet ui_element_timeSet){
            this.ui_element_timeSet = ui_element_timeSet;
        }
        @Override
        public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
            try {
                if (getActivityMain(Seiten_Bearbeitung.this).m_Feedback_Haptic) {
                    timePicker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }

                // The element is updated at once, so the stored time is current even before
                // sending.
                ui_element_timeSet.stunde = hour;
                ui_element_timeSet.minute = minute;

                if (getActivityMain(Seiten_Bearbeitung.this).get_Handler().hasMessages(585, ui_element_timeSet)) {
                    // entprellen: ein noch wartendes Timeset verwerfen, gesendet wird erst 2 s nach der letzten Änderung
                    getActivityMain(Seiten_Bearbeitung.this).get_Handler().removeMessages(585, ui_element_timeSet);
                }
                // Example: changes at 0, 500 and 1500 ms leave only the last message, which
                // arrives at 3500 ms.
                getActivityMain(Seiten_Bearbeitung.this).get_Handler().sendMessageDelayed(Message.obtain(null, 585, ui_element_timeSet), 2000);
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Error TimeSetListener Gruppenadresse: {}  Fehler: {}  {}", ui_element_timeSet.gruppenadresse, Allgemeine_Konstanten.Fehler.TimeSetListener, e.toString());
            }
        }
    }

  /**
   * Forwards each touch event to the bell routine with its action.
   */
  public class Klingeltaster_Listener implements View.OnTouchListener  {
    UI_Element_Button_Klingle m_UI_Element_Button_Klingle;
    public Klingeltaster_Listener(UI_Element_Button_Klingle m_UI_Element_Button_Klingle_) {
      m_UI_Element_Button_Klingle = m_UI_Element_Button_Klingle_;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      Application_Main.Logger.info("Activity_Main CreateSeite : Klingeltaster_Listener onTouch");
      getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
      getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
      // Whether the event counts as handled depends on the bell routine's return value.
      return Allgemeine_Routienen.sende_Telegramm_Klingel_event(m_UI_Element_Button_Klingle, event.getAction(), getActivityMain(Seiten_Bearbeitung.this).getHandlerCore());
    }
  }

    /**
     * Sends a fixed byte value with message 133; the group address string is converted once, when
     * the page is built.
     */
    public class Button_0_255_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        short m_Wert;
        int m_Verbindungsnummer;

        public Button_0_255_Listener(int Verbindungsnummer, String strGruppenadresse, short wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            msg.what = 133;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = m_Wert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    public class Button_0_100_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        short m_Wert;
        int m_Verbindungsnummer;

        /**
         * Stores the value on the 0..100 scale. Each click converts it to 0..255.
         */
        public Button_0_100_Listener(int Verbindungsnummer, String strGruppenadresse, short wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            msg.what = 133;
            msg.arg1 = m_iGruppenadresse;
            // The value stored on the 0..100 scale goes through convertFrom100_to_255 on each
            // click.
            msg.arg2 = Allgemeine_Routienen.convertFrom100_to_255(m_Wert);
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

        /**
         * Sends a ready-encoded 2-byte value with message 132, used both for integer values and
         * for floats encoded at build time.
         */
        public class Button_2_Byte_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        int m_Wert;
        int m_Verbindungsnummer;

        public Button_2_Byte_Listener(int Verbindungsnummer, String strGruppenadresse, int wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            msg.what = 132;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = m_Wert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    public class Button_14_Byte_Listener implements View.OnClickListener {
        int m_iGruppenadresse;
        String m_Wert;
        int m_Verbindungsnummer;

        public Button_14_Byte_Listener(int Verbindungsnummer, String strGruppenadresse, String wert) {
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Verbindungsnummer = Verbindungsnummer;
            m_Wert = wert;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            Message msg = Message.obtain();
            msg.what = 229;
            msg.arg1 = m_iGruppenadresse;
            // The value string travels as obj of message 229; arg2 stays unset.
            msg.obj = m_Wert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
            Application_Main.Logger.info("Activity_Main CreateSeite : Button_14_Byte_Listener onClick");
        }
    }

    /**
     * Reads the value shown next to the button, adds one step and sends the result, capped at the
     * upper limit.
     */
    public class Button_Plus__DPT9_Listener implements View.OnClickListener {

        int m_iGruppenadresse;
        float m_Grenzwert;
        float m_Schrittweite;
        Button m_Button;
        int m_Verbindungsnummer;
        TextSpezialView m_TextSpezialView;
        int m_Nachkommastellen;

        public Button_Plus__DPT9_Listener(int Verbindungsnummer, String strGruppenadresse, Button button, float schrittweite, float grenzwert, int nachkomma, TextSpezialView textSpezialView){
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_Button = button;
            m_Verbindungsnummer = Verbindungsnummer;
            m_Schrittweite = schrittweite;
            m_Grenzwert = grenzwert;
            m_Nachkommastellen = nachkomma;
            m_TextSpezialView = textSpezialView;
        }
        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();
            // Starts at the limit, which is kept if parsing fails.
            float Wert = m_Grenzwert;

            try {
                String mText = m_TextSpezialView.getText().toString();
                mText = mText.replace(",", ".");
                // Keeps only digits, dots and minus signs: "21,5 °C" becomes "21.5".
                mText = mText.replaceAll("[^0-9.-]", "");
                // With no number shown, the limit itself is used; adding a step and capping then
                // sends exactly the limit.
                if (mText.isEmpty()) {
                    // kein gültiger Wert vorhanden
                    mText = Float.toString(m_Grenzwert);
                }
                try {
                    Wert = Float.parseFloat(mText);
                } catch (Exception e) {
                    // Fehler beim Konertieren von String nach Float
                    // wahrschnlich ist noch kein Wert vorhanden
                    Application_Main.Logger.info("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert wahrschnlich ist noch kein Wert vorhanden");
                }
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert + {}  {}", Allgemeine_Konstanten.Fehler.Button_Plus_DPT9_Konvertierung, e.toString());
                return;
            }
            Wert = Wert + m_Schrittweite;
            // Example: 21.5 with a step of 0.5 and a limit of 22 gives 22.0; with 21.8 it gives
            // 22.3, capped to 22.
            Wert = Math.min(Wert, m_Grenzwert);

            int iWert = Allgemeine_Routienen.Float2DPT9(Wert);
            Message msg = Message.obtain();

            msg.what = 132;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = iWert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    /**
     * Reads the shown value, subtracts one step and sends the result, kept at or above the lower
     * limit.
     */
    public class Button_Minus_DPT9_Listener implements View.OnClickListener{

        int m_iGruppenadresse;
        float m_Grenzwert;
        float m_Schrittweite;
        Button m_button;
        int m_Verbindungsnummer;
        TextSpezialView m_TextSpezialView;

        public Button_Minus_DPT9_Listener(int Verbindungsnummer, String strGruppenadresse, Button button, float schrittweite, float grenzwert, TextSpezialView textSpezialView){
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse);
            m_button = button;
            m_Verbindungsnummer = Verbindungsnummer;
            m_Schrittweite = schrittweite;
            m_Grenzwert = grenzwert;
            m_TextSpezialView = textSpezialView;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();

            // Starts at the limit, which is kept if parsing fails.
            float Wert = m_Grenzwert;

            try {
                Application_Main.Logger.info("Activity_Main CreateSeite : Button_Minus_DPT9_Listener onClick");
                String mText = m_TextSpezialView.getText().toString();
                mText = mText.replace(",", ".");
                mText = mText.replaceAll("[^0-9.-]", "");
                // With no number shown, 0 is used, unlike the plus button. With a lower limit of
                // 16 and a step of 0.5, -0.5 is raised to 16.
                if (mText.isEmpty()) {
                    // kein gültiger Wert vorhanden
                    mText = "0";
                }
                try {
                    Wert = Float.parseFloat(mText);
                } catch (Exception e) {
                    // Fehler beim Konertieren von String nach Float
                    // wahrschnlich ist noch kein Wert vorhanden
                    Application_Main.Logger.info("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert  wahrschnlich ist noch kein Wert vorhanden");
                }
            } catch (Exception e) {
                Application_Main.Logger.error("Activity_Main CreateSeite : Fehler beim Konertieren von String nach Float Wert - {}  {}", Allgemeine_Konstanten.Fehler.Button_Minus_DPT9_Konvertierung, e.toString());
                return;
            }
            Wert = Wert - m_Schrittweite;
            // The lower limit works as a floor: 16.2 with a step of 0.5 gives 15.7, which is
            // raised to 16.
            Wert = Math.max(Wert, m_Grenzwert);

            int iWert = Allgemeine_Routienen.Float2DPT9(Wert);
            Message msg = Message.obtain();
            msg.what = 132;
            msg.arg1 = m_iGruppenadresse;
            msg.arg2 = iWert;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg);
        }
    }

    /**
     * Makes the four heating switches act like radio buttons and sends the matching values.
     * Standby has no address of its own: it is sent as 0 on all three addresses.
     */
    public class Heizungs_Listener implements View.OnClickListener {

        int m_iGruppenadresse_Komfort;
        int m_iGruppenadresse_Nacht;
        int m_iGruppenadresse_Frostschutz;

        ToggleButton m_buttton_Komfort;
        ToggleButton m_buttton_Standby;
        ToggleButton m_buttton_Nacht;
        ToggleButton m_buttton_Frostschutz;
        int m_Verbindungsnummer;

        public Heizungs_Listener(int Verbindungsnummer, String strGruppenadresse_Komfort, String strGruppenadresse_Nacht, String strGruppenadresse_Frostschutz, ToggleButton m_buttton_Komfort_, ToggleButton m_buttton_Standby_, ToggleButton m_buttton_Nacht_, ToggleButton m_buttton_Frostschutz_) {
            m_iGruppenadresse_Komfort = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse_Komfort);
            m_iGruppenadresse_Nacht = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse_Nacht);
            m_iGruppenadresse_Frostschutz = Allgemeine_Routienen.GruppenAdresse_nach_int(strGruppenadresse_Frostschutz);

            m_buttton_Komfort = m_buttton_Komfort_;
            m_buttton_Standby = m_buttton_Standby_;
            m_buttton_Nacht = m_buttton_Nacht_;
            m_buttton_Frostschutz = m_buttton_Frostschutz_;
            m_Verbindungsnummer=Verbindungsnummer;
        }

        @Override
        public void onClick(View view) {
            getActivityMain(Seiten_Bearbeitung.this).feebackButton(view);
            getActivityMain(Seiten_Bearbeitung.this).nachtriggern_Dia_Abdunkelungs_Timer();

            int KO_Komfort  =0; //Telegrammwert
            int KO_Nacht  =0; //Telegrammwert
            int KO_Frostschutz=0; //Telegrammwert

            // view is compared by identity with the four switches, so the one listener serves all
            // of them.
            if(view == m_buttton_Komfort ){
                //Normaler Komforbetrieb
                m_buttton_Komfort.setChecked(true);
                m_buttton_Standby.setChecked(false);
                m_buttton_Nacht.setChecked(false);
                m_buttton_Frostschutz.setChecked(false);
                KO_Komfort=1;
            } else if(view == m_buttton_Standby ){
                // Standby
                m_buttton_Komfort.setChecked(false);
                // Standby sets no value, so the three addresses all receive 0.
                m_buttton_Standby.setChecked(true);
                m_buttton_Nacht.setChecked(false);
                m_buttton_Frostschutz.setChecked(false);
            } else if(view == m_buttton_Nacht ){
                // Nachtperiode
                m_buttton_Komfort.setChecked(false);
                m_buttton_Standby.setChecked(false);
                m_buttton_Nacht.setChecked(true);
                m_buttton_Frostschutz.setChecked(false);
                KO_Nacht=1;
            }else if(view == m_buttton_Frostschutz ){
                // Frostschutz-/ Hitzeschutzperiode
                m_buttton_Komfort.setChecked(false);
                m_buttton_Standby.setChecked(false);
                m_buttton_Nacht.setChecked(false);
                m_buttton_Frostschutz.setChecked(true);
                KO_Frostschutz=1;
            }else{
                /** nicht in diesem Kontext **/
                return;
            }
            // The frost value is always sent first, passing 400 as the extra argument.
            Message msg = Message.obtain();
            msg.what = 135;
            msg.arg1 = m_iGruppenadresse_Frostschutz;
            msg.arg2 = KO_Frostschutz;
            getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msg, 400);

            // Komfort and night values follow only when frost is off. Picking frost sends just the
            // frost 1 and leaves the other two addresses alone.
            if(KO_Frostschutz==0){
                Message msgKomfort = Message.obtain();
                msgKomfort.what = 135;
                msgKomfort.arg1 = m_iGruppenadresse_Komfort;
                msgKomfort.arg2 = KO_Komfort;
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msgKomfort);

                Message msgNacht = Message.obtain();
                msgNacht.what = 135;
                msgNacht.arg1 =  m_iGruppenadresse_Nacht;
                msgNacht.arg2 = KO_Nacht;
                getActivityMain(Seiten_Bearbeitung.this).send_Message_From_UI_To_Core(m_Verbindungsnummer, msgNacht,200);
            }
        }
    }

}
