package com.sytavik.sytavik._ActivityMain;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Seiten_Bearbeitung {

    // ============================================================
    // -------------------- Core-Referenz -------------------------
    // ============================================================

    private final Activity_Main activity_main;

    // ============================================================
    // -------------------- UI-Daten-Modelle ----------------------
    // ============================================================

    private final UI_Parameter_Allgemein ui_parameter_allgemein;
    private final Parameter_UI parameter_ui;
    private final Parameter_UI_Wert parameter_ui_wert;

    // ============================================================
    // -------------------- Elementfabriken -----------------------
    // ============================================================

    final UI_add_Elements ui_add_Elements;

    GridLayout gridLayout = null;

    // ============================================================
    // ================= Seitenaufbau / Rendering =================
    // ============================================================

    /**
     * ✅ Beendet ausschließlich lokale Ressourcen, die von Seiten_Bearbeitung verwaltet werden.
     */
    public void beenden() {

        // UI_add_Elements beenden (Executor etc.)
        if (ui_add_Elements != null) {
            // Ends only executors owned by UI_add_Elements. The activity's own resources are left
            // untouched.
            ui_add_Elements.shutdownExecutors();
        }

        // Eigenen Hintergrund-Executor schließen
        if (bgExecutor != null) {
            // shutdownNow interrupts a running image load. Any later submit to this executor is
            // rejected with RejectedExecutionException.
            bgExecutor.shutdownNow();
        }
    }

    // ============================================================
    // ================= UI → Core Sendehilfen ====================
    // ============================================================

    /** Drosselt das Senden an den Core: während eines Zyklus wird nur der neueste Wert behalten */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isSending = false;
    private static final long THROTTLE_MS = 150;

    private PendingMsg lastMsg = null;

    /**
     * Runs one throttle interval after each send. isSending is cleared only when no newer value
     * arrived, which ends the cycle.
     */
    private void sendNext() {
        if (lastMsg != null) {
            sendNow(); // nächsten Pending sofort senden
        } else {
            isSending = false; // → keine weiteren Nachrichten
        }
    }

    /**
     * Takes and clears the pending message before sending, so a value stored while this runs waits
     * for the next cycle. The follow-up is always scheduled, even when nothing was pending, so
     * sends stay at least 150 ms apart.
     */
    private void sendNow() {

        PendingMsg m = lastMsg;
        lastMsg = null;

        if (m != null) {
            // associatedObj must implement Interface_Allgemein, or the cast throws
            // ClassCastException. The Message has no target handler and only carries cmd and both
            // int values.
            activity_main.send_Message_From_UI_To_Core(
                    ((Interface_Allgemein) m.associatedObj).get_Allgemein().Verbindungsnummer,
                    Message.obtain(null, m.cmd, m.param1, m.param2)
            );
        }

        // ⏳ Nächsten Zyklus anstoßen
        handler.postDelayed(() -> sendNext(), THROTTLE_MS);
    }

    private void send_Message_From_UI_To_Sonos(Message message) {
        // The original message travels as obj of a wrapper with what 623. Without a core handler
        // it is only logged, not queued.
        Message wrapped = Message.obtain(null, 623, message);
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
    private void sendeDialogWert(float wert, int dpt, int param1, Object associatedObj) {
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
                // Adding 0.5 before the cast rounds to nearest for non-negative input: 50 % gives
                // 128.0 and becomes 128, 100 % gives 255.5 and becomes 255.
                value = (int) (wert * 255.0F / 100.0F + 0.5F);
                break;
            case 5255:
                cmd = 133;
                value = (int) wert;
                break;
            case 12:
            case 13:
                cmd = 366;
                bytes = Allgemeine_Routienen.float2ByteArrayInt(wert);
                break;
            case 14: {
                // IEEE-754 Float, Big-Endian
                cmd = 366;
                // Bytes go out most significant first, so 1.0f (bits 0x3F800000) becomes 3F 80 00
                // 00.
                int floatBits = Float.floatToIntBits(wert);
                bytes = new byte[]{(byte) (floatBits >> 24), (byte) (floatBits >> 16),
                        (byte) (floatBits >> 8), (byte) floatBits};
                break;
            }
            default:
                cmd = 0;
                break;
        }

        // Byte-array values skip the throttle and are sent at once. Every other case, including an
        // unknown dpt with cmd 0, goes through sendThrottled.
        if (bytes != null) {
            activity_main.send_Message_From_UI_To_Core(
                    ((Interface_Allgemein) associatedObj).get_Allgemein().Verbindungsnummer,
                    Message.obtain(null, cmd, param1, value, bytes)
            );
            return;
        }
        sendThrottled(cmd, param1, value, associatedObj);
    }

    // ============================================================
    // ================= Scroll-/Lambda-Hilfsroutinen =============
    // ============================================================

    private static void startDelayedScroll(WebView view, int scrollX, int scrollY) {
        delayedScroll(view, scrollX, scrollY, 3);
    }

    /**
     * remaining counts down from the 3 given by startDelayedScroll. Each call scrolls once and
     * passes remaining - 1 on.
     */
    private static void scrollAndRepeat(WebView view, int scrollX, int scrollY, int remaining) {
        view.scrollTo(scrollX, scrollY);
        delayedScroll(view, scrollX, scrollY, remaining - 1);
    }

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

            // Iterates the gridLayout field, not webView's parent. The field starts as null, so it
            // must be set before a touch reaches this branch.
            for (int grid_id_Buttons = 0; grid_id_Buttons < gridLayout.getChildCount(); grid_id_Buttons++) {

                View child = gridLayout.getChildAt(grid_id_Buttons);

                if (!(child instanceof Button)) continue;

                Button clickbutton = (Button) child;

                // Rohkoordinaten relativ zur WebView umrechnen
                float touchX = event.getRawX() - webView.getLeft();
                float touchY = event.getRawY() - webView.getTop();

                // Hat der Finger einen Button getroffen?
                if (touchX >= clickbutton.getLeft()
                        && touchX <= clickbutton.getRight()
                        && touchY >= clickbutton.getTop()
                        && touchY <= clickbutton.getBottom()) {

                    // The first button whose bounds contain the point, edges included, gets the
                    // click. The event is then consumed and the WebView does not see it.
                    return clickbutton.performClick(); // → ENDE, kein WebView-Scroll
                }
            }
        }

        // ==========================================================
        // 2️⃣ Scrollsperre – WebView darf nicht scrollen
        // ==========================================================
        if (!ui_web.Scroll_moeglich) {

            // Only moves are swallowed, so down and up still reach the WebView and taps keep
            // working while scrolling is locked.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true; // WebView darf NICHT scrollen
            }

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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        if (bitmap == null && !para.fileNameBackgroundImage.isEmpty()) {
            try {
                bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes(parameter_ui.getBackgroundFileFromStyle(para.fileNameBackgroundImage), 1);
            } catch (FileNotFoundException ignored) { }
        }
        // If both files are missing, the ImageView keeps whatever it showed before.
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

    private static Thread newBackgroundThread(Runnable r) {
        Thread t = new Thread(r);
        // The counter is static, so thread names stay unique across all instances.
        t.setName("Executor_Background " + counterThrad.incrementAndGet());
        return t;
    }

    private void applyBackgroundView(ImageView v, Bitmap bmp) {
        if (v == null) return;
        v.setImageBitmap(bmp);
        // When the original aspect ratio is wanted, the view keeps its current scale type.
        if (!ui_parameter_allgemein.backgroundScaleTypeOrginalesSeitenverhaeltnis) {
            v.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    private void set_Overlay(ImageView v, Drawable overlay) {
        // A null overlay leaves the current image in place.
        if (v == null || overlay == null) return;
        v.setImageDrawable(overlay);
    }

}
