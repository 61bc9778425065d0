/*
 * Builds the Android views that make up a page of elements in a GridLayout: buttons, toggle
 * buttons, texts, pictures, overlays, frames, sliders, circle gauges, colour pickers, time
 * pickers, players, web views, window blinds and drawn logic blocks. Each add_ method places its
 * view from the element's column, row and span times a cell size in pixels, treats
 * Integer.MAX_VALUE as "no colour set", sets elevation and a Z from tabelleZ_Level, and on failure
 * shows a toast with the page, row and column. The constructor fills the static dp-to-pixel factor
 * and lookup tables that the static helpers and the nested parameter classes read. Pictures and
 * file overlays load on executor threads, and results are posted back to the main looper. A
 * counter of pending overlay loads arms a delayed notification to the activity once it reaches
 * zero.
 */
package com.sytavik.sytavik._ActivityMain;

import static com.sytavik.sytavik.Allgemeine_Routienen.tabelleZ_Level;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.IP_Kommunikation.Download;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Rahmen;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.Permissions;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik.TwistButton;
import com.sytavik.sytavik.UI_Style.UIGradientSelector;
import com.sytavik.sytavik.UI_Style.UIRingDrawable;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Uhr_1;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Shutter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BuilderAppender;
import unnamed.BuilderFormatter;
import unnamed.PictureLoadTask;
import unnamed.StringConcatUtil;
import unnamed.VideoPreparedListener;

/**
 * One instance serves one Activity_Main. It owns two executors and a main-thread Handler, so
 * shutdownExecutors has to be called when the instance is no longer needed. Many static members
 * (DPI, text sizes, font, screen side) are shared by every instance and are overwritten by the
 * most recent constructor or setter call.
 */
public class UI_add_Elements {

    private static final String TAG = "UI_add_Elements : ";

    // ID's für Text der Steuerung
    public static final int ID_Beginn_Eingang = 3;
    /**
     * These are index positions into the per-element ID arrays, not view IDs themselves.
     * zeichne_Element gives text 0 to the title, text 1 to the bottom label, text 2 to the output
     * marker, and texts from 3 upward to the input markers followed by their labels. The
     * set_*_ungueltig methods find their fields through these same positions.
     */
    public static final int ID_Ausgang = 2;
    private static final int ANZAHL_Spalten_Externes_APP = 2;

    /**
     * This is the number of input rows that add_Timer passes to zeichne_Element. With 4 rows,
     * input markers land at ID positions 3 to 6 and their labels at 7 to 10, which matches the
     * getID(7) to getID(10) calls in add_Timer.
     */
    static final int Timer_Anzahl_Eingaenge = 4;

    private final static int iDEFAULT = -1;
    /**
     * The smallest screen side in pixels is cached here once, by the first ButtonStyleParam
     * constructed, and every later ButtonStyleParam reuses it. The smaller of width and height
     * does not change when the device rotates, so the cached value stays valid across
     * orientations.
     */
    static int kleinstSeiteVonScrennInPixel = iDEFAULT;
    /**
     * These five text sizes are filled by set_Textgroessen. The value -1 means "keep the size from
     * the text appearance style", and any other value overrides it in set_Textausehen. They are
     * static, so a call to set_Textgroessen affects every view styled after it.
     */
    private static int m_Textgroesse_mittel;
    private static int m_Textgroesse_sehr_gross;
    private static int m_Textgroesse_sehr_klein;
    private static int m_Textgroesse_klein;
    private static int m_Textgroesse_gross;

    /**
     * This holds the font chosen through set_Textgroessen. "default" leaves the typeface alone.
     * Names starting with font_sans_serif are resolved as a style, and any other name is loaded
     * from the fonts/ asset folder.
     */
    private static String m_Text_font = "default";

    /**
     * This mode is used only on the default button background in add_Button, where it is set as
     * the tint mode before the colour filter is applied.
     */
    private static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_ATOP;
    /**
     * ID_Text1 is position 0 in the ID array, which zeichne_Element uses for the title text view
     * at the top of the block.
     */
    private static final int ID_Text1 = 0;
    public static final int ID_Text2 = 1;
    /**
     * DPI holds the density factor, densityDpi divided by 160; for example, 480 dpi gives 3.0. It
     * is written only by the constructor, so convertDpToPixel returns 0 for every input until the
     * first UI_add_Elements has been created.
     */
    private static float DPI = 0;
    /**
     * This counter is shared by all overlay threads. It gives each new thread a distinct name
     * suffix, even across instances.
     */
    private static final AtomicInteger counterThrad = new AtomicInteger();

    // Listen
    private final Map<String, Integer> resourceCache;
    /**
     * This is the cache of numbered overlay drawables, keyed by overlay number and colour, and it
     * is filled by get_Drawable_Overlay. The same Drawable object is handed to every overlay with
     * the same key.
     */
    private final List<Overlay_Element> m_List_Overlay_Element = new ArrayList<>();
    /**
     * This is the cache of overlays loaded from files, keyed by file name plus width and height.
     * The overlay thread writes to it and the main thread reads it, so every access synchronizes
     * on the list itself.
     */
    private final List<Overlay_File> m_List_Overlay_File = new ArrayList<>();
    // ExecutorServices
    private final ExecutorService imageExecutor;
    /**
     * This handler is bound to the main looper. Every view change that follows background loading
     * is posted through it, and so is the delayed "all drawables loaded" task.
     */
    private final Handler mainHandler;
    /**
     * This is a single-thread executor, so file overlays load one after another in the order they
     * were requested.
     */
    private final ExecutorService overlayExecutor;
    /**
     * anzahlDrable counts file overlay loads that have started but not finished. It is incremented
     * in startAsyncOverlayLoad and decremented in decrementAnzahlDrable, and both lock this
     * instance.
     */
    int anzahlDrable;
    /**
     * timerTask holds the currently pending delayed notification. It is kept so that
     * alleDrawable_vorhanden can cancel it before posting a new one.
     */
    private Runnable timerTask;
    private final Context context;
    private final Activity_Main activity_main;
    /**
     * These colours are passed to every ButtonM created by add_Button. add_Button_Toggle takes its
     * colours from the element parameters instead.
     */
    private final ButtonM.Farben buttonM_Farben;
    /**
     * This is the elevation given to every view added here, already converted from dp to whole
     * pixels in the constructor.
     */
    final float elevationInPx;
    /**
     * rollingSpeed is handed to every TextSpezialView created by add_Text.
     */
    final float rollingSpeed;

    /**
     * overlayRand is the extra edge padding in pixels for corner-aligned overlays in page modes 2
     * and 3. It is set through setRandOverlay.
     */
    private int overlayRand;


    // Reduziert den Alpha-Anteil der Effektfarbe je nach Effektstufe
    private int getEffekt(int eff, int farbeEffekt) {
        // The alpha byte of the colour is taken as the starting amount. Stages 2 to 5 keep 1/2,
        // 3/4, 5/6 and 7/8 of it, stages -1 to 1 zero it, and any other stage keeps all of it.
        int effekt = (farbeEffekt >>> 24) & 0xff;
        switch (eff) {
            case -1:
            case 0:
            case 1:
                effekt = 0;
                break;
            case 2:
                effekt = effekt - effekt / 2;
                break;
            case 3:
                effekt = effekt - effekt / 4;
                break;
            case 4:
                effekt = effekt - effekt / 6;
                break;
            case 5:
                effekt = effekt - effekt / 8;
                break;
        }
        // The result holds only an alpha byte, so that setStyleButtonRecRound can subtract it from
        // a colour and lower just that colour's alpha. Example: an opaque colour at stage 2 gives
        // 255 - 127 = 128, and 0xFF336699 - 0x80000000 = 0x7F336699. At stage 5 it gives 224,
        // which leaves an alpha of 31.
        return (effekt << 24) & 0xff000000;
    }

    // Dunkle Farben werden je Stufe aufgehellt, helle Farben abgedunkelt
    private int getEffektSchatten(int stufe, int farbe) {
        int red = Color.red(farbe);
        int green = Color.green(farbe);
        int blue = Color.blue(farbe);
        int neuRot;
        int neuGruen;
        int neuBlau;
        // For dark colours, each channel moves toward 255 in steps of an eighth of the remaining
        // distance, one step per stage plus one. Example: red 0 at stage 1 gives 255/8 = 31, times
        // 2, which is 62.
        if (UI_Color.isDark(farbe)) {
            int faktor = stufe + 1;
            neuRot = (255 - red) / 8 * faktor + red;
            neuGruen = (255 - green) / 8 * faktor + green;
            neuBlau = (255 - blue) / 8 * faktor + blue;
        } else {
            int faktor = stufe + 1;
            // For light colours, each channel is scaled to (stage+1)/8 of itself. Example: red 200
            // at stage 1 gives 200/8 = 25, times 2, which is 50. Stage 7 leaves the channel
            // unchanged.
            neuRot = red / 8 * faktor;
            neuGruen = green / 8 * faktor;
            neuBlau = blue / 8 * faktor;
        }
        // Only the upper bound is clamped. Large stages on dark colours can pass 255, and those
        // values are cut back here. The alpha of the input colour is kept unchanged.
        int rot = neuRot > 255 ? 255 : neuRot;
        int gruen = neuGruen > 255 ? 255 : neuGruen;
        int blau = neuBlau > 255 ? 255 : neuBlau;
        return Color.argb(Color.alpha(farbe), rot, gruen, blau);
    }

    /**
     * This looks up a style resource by its name in the app's own package. The lookup returns 0
     * when no such style exists.
     */
    public static int getSytavikAppearance(String resName, Context context) {
        return context.getResources().getIdentifier(resName, "style", context.getPackageName());
    }

    /**
     * This record ties a numbered overlay and its colour to the tinted Drawable built for them, so
     * that get_Drawable_Overlay can reuse the Drawable.
     */
    public static class Overlay_Element {
        int overlay_Nummer;
        int overlay_Farbe;
        Drawable overlay_Drawable;

        public Overlay_Element(int overlay_Nummer, int overlay_Farbe, Drawable overlay_Drawable) {
            this.overlay_Nummer = overlay_Nummer;
            this.overlay_Farbe = overlay_Farbe;
            this.overlay_Drawable = overlay_Drawable;
        }
    }


    /**
     * This callback is notified on the main thread once an asynchronously loaded file overlay is
     * ready. It is used in place of writing the result into an ImageView.
     */
    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * This is the thread factory for overlayExecutor. It only sets a readable name, so the overlay
     * worker can be told apart in logs and thread dumps.
     */
    public static Thread newOverlayThread(Runnable r) {
        var result = new Thread(r);
        result.setName("Executor_overlay " + counterThrad.incrementAndGet());
        return result;
    }

    /**
     * The constructor sets the static DPI factor before converting the three seek bar dp tables
     * and the elevation. The order matters, because convertDpToPixel reads DPI. Executors and the
     * handler are created here, so one instance needs one shutdownExecutors call.
     */
    public UI_add_Elements(final Activity_Main activity_main, float elevation, ButtonM.Farben buttonM_Farben, float rolling_Speed) {
        resourceCache = new HashMap<>();
        anzahlDrable = 0;
        this.context = activity_main.get_Context();
        this.activity_main = activity_main;
        this.buttonM_Farben = buttonM_Farben;

        // Up to 20 pictures can decode at the same time on this pool.
        imageExecutor = Executors.newFixedThreadPool(20);
        mainHandler = new Handler(Looper.getMainLooper());
        overlayExecutor = Executors.newSingleThreadExecutor(UI_add_Elements::newOverlayThread);

        // DPI is static. A new instance therefore changes the factor used by all static
        // conversions, including those inside ButtonStyleParam and SeekBarStyleParam.
        DPI = context.getResources().getDisplayMetrics().densityDpi / 160.0F;

        // The three pixel tables are static arrays filled in place. A SeekBarStyleParam created
        // before the first constructor call reads zeros from them.
        for (int i = 0; i < SeekBarStyleParam.tabelle_Abstand_dp.length; i++) {
            SeekBarStyleParam.tabelle_Abstand_pixel[i] = (int) convertDpToPixel(SeekBarStyleParam.tabelle_Abstand_dp[i]);
        }

        for (int i = 0; i < SeekBarStyleParam.tabelle_Thumb_Groesse_dp.length; i++) {
            SeekBarStyleParam.tabelle_Thumb_Groesse_pixel[i] = (int) convertDpToPixel(SeekBarStyleParam.tabelle_Thumb_Groesse_dp[i]);
        }

        for (int i = 0; i < SeekBarStyleParam.tabelle_Linien_Groesse_dp.length; i++) {
            SeekBarStyleParam.tabelle_Linien_Groesse_pixel[i] = (int) convertDpToPixel(SeekBarStyleParam.tabelle_Linien_Groesse_dp[i]);
        }

        // The elevation is truncated to whole pixels before being stored as a float. For example,
        // 2.5 dp at a factor of 3.0 gives 7.5, which is stored as 7.
        this.elevationInPx = (int) convertDpToPixel(elevation);

        rollingSpeed = rolling_Speed;


    }

    /**
     * This static accessor reaches the private context from code that holds only an instance, such
     * as the WebViewClient created in add_WebView.
     */
    public static Context getContext(UI_add_Elements ui_add_Elements) {
        return ui_add_Elements.context;
    }

    /**
     * This multiplies dp by the static DPI factor; for example, 12 dp at a factor of 2.0 gives 24
     * px. It returns 0 before any UI_add_Elements exists.
     */
    public static float convertDpToPixel(float dp) {
        return dp * DPI;
    }

    /**
     * This is the shared placement step for the four circle gauges. It puts the view in a
     * size-by-size square centred in the element's cells, gives it the element ID, and applies
     * background, elevation and Z. The farbe argument applies only when the element sets no
     * background of its own.
     */
    private void add_CircleElementCommon(View m_Layout_Element, UI_Element_Allgemein allgemein, int groesse, View view, int farbe) {
        int farbeHintergrund = allgemein.farbeHintergrund;
        // An element colour other than Integer.MAX_VALUE replaces the caller's farbe. The
        // background is painted only in that case, so the caller's farbe alone never reaches the
        // view.
        if (farbeHintergrund != Integer.MAX_VALUE) {
            farbe = farbeHintergrund;
        }
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
        try {
            gridLayoutParams.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, GridLayout.FILL);
            gridLayoutParams.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, GridLayout.FILL);
            gridLayoutParams.width = groesse;
            gridLayoutParams.height = groesse;
            gridLayoutParams.setGravity(Gravity.CENTER);
            view.setId(allgemein.ID);
            if (allgemein.farbeHintergrund != Integer.MAX_VALUE) {
                view.setBackgroundColor(farbe);
            }
            view.setLayoutParams(gridLayoutParams);
            // The cast expects a GridLayout. Any other parent type throws here, and the catch
            // below turns that into a toast.
            ViewGroup group = (GridLayout) m_Layout_Element;
            view.setElevation(elevationInPx);
            // Z_Index is used as an index into the shared Z table, so it must lie within that
            // table's bounds.
            view.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[allgemein.Z_Index]);
            group.addView(view);
        } catch (Exception e) {
            // The message lists the element text, page, row and column. It is both shown as a
            // toast and logged with the CircleElement error code.
            StringBuilder builder = new StringBuilder("Fehler bei:");
            builder.append(allgemein.Text);
            builder.append("  in Seitennummer:");
            BuilderAppender.appendValue(builder, allgemein.Seite, 1, "   Zeile");
            BuilderAppender.appendValue(builder, allgemein.Position_Zeile, 1, "   Spalte");
            String meldung = BuilderFormatter.appendValueToString(builder, allgemein.Position_Spalte, 1);
            Toast.makeText(context, meldung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Errorxc{}{}  e:{}",
                    Allgemeine_Konstanten.Fehler.CircleElement, meldung, e.getMessage());
        }
    }

     /**
      * This places an image that spans every column and row of the given grid, for a slideshow.
      * Breite and Hoehe are the size of one cell in pixels.
      */
     public static void add_Image_DiaShow(@NonNull final Context context, @NonNull final GridLayout m_Layout_Element, @NonNull final ImageView imageView, final int Breite, final int Hoehe) {
        try {
            GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
            try {
                int gp_column = m_Layout_Element.getColumnCount();   // spalte
                int gp_row = m_Layout_Element.getRowCount();
                gridLayoutParams.columnSpec = GridLayout.spec(0, gp_column, GridLayout.FILL);
                gridLayoutParams.rowSpec = GridLayout.spec(0, gp_row, GridLayout.FILL);
                // The pixel size is the cell size times the grid's column and row counts. Example:
                // 4 columns at 200 px give a width of 800 px.
                gridLayoutParams.width = Breite * gp_column;
                gridLayoutParams.height = Hoehe * gp_row;
                gridLayoutParams.setGravity(Gravity.CENTER);
                imageView.setLayoutParams(gridLayoutParams);
                m_Layout_Element.addView(imageView);
            } catch (Exception e1) {
                Toast.makeText(context, "Fehler bei: Image DiaShow", Toast.LENGTH_LONG).show();
                Application_Main.Logger.error("UI_add_Elements : Errorxs{}{}  e:{}",
                        Allgemeine_Konstanten.Fehler.Image_DiaShow, "Fehler bei: Image DiaShow", e1.getMessage());
            }

        } catch (Exception e_allg2) {
            Application_Main.Logger.error("UI_add_Elements : Errorxd{}add_Image_DiaShow  e: {}",
                    Allgemeine_Konstanten.Fehler.Image_DiaShow_allgemein, e_allg2.getMessage());
        }
    }

    /**
     * This debounces the "all drawables loaded" signal. Each call cancels the pending task and
     * schedules a new one, so the message goes out only 2000 ms after the last call. Loads that
     * finish in a burst therefore produce one notification.
     */
    private void alleDrawable_vorhanden() {
        // The removal has to come first. Otherwise an earlier scheduled task would still fire, and
        // a second message would follow.
        mainHandler.removeCallbacks(timerTask);
        // TimerTask als Runnable erzeugen
        timerTask = this::notifyAllDrawablesLoaded;
        mainHandler.postDelayed(timerTask, 2000L);
    }

    /**
     * This returns the first file overlay whose name, width and height all match, or null when
     * none does. The same file at another size counts as a separate entry.
     */
    private Drawable getDrawableFromCache(String filename, int breite, int hoehe) {
        if (filename.equals("Return.png")) {
            Application_Main.Logger.error("------------------");
        }
        // The list is filled from the overlay thread in loadOverlayDrawable, so reads here lock
        // the same list.
        synchronized (m_List_Overlay_File) {
            for (Overlay_File overlayFile : m_List_Overlay_File) {
                if (filename.equals(overlayFile.get_Filenname()) && overlayFile.get_Breite() == breite
                        && overlayFile.get_Hoehe() == hoehe) {
                    return overlayFile.get_Drawable();
                }
            }
        }
        return null;
    }

    /**
     * The width and height are taken directly from groesse, indexed by Seiten_Bearbeitung.Breite
     * and Seiten_Bearbeitung.Hoehe, and are not multiplied by the span. The spans come from the
     * element's position, width and height in cells.
     */
    public static GridLayout.LayoutParams getLayoutParams(UI_Element_Allgemein allgemein, int[] groesse) {
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
        gridLayoutParams.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, GridLayout.FILL);
        gridLayoutParams.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, GridLayout.FILL);
        gridLayoutParams.width = groesse[Seiten_Bearbeitung.Breite];
        gridLayoutParams.height = groesse[Seiten_Bearbeitung.Hoehe];
        return gridLayoutParams;
    }

    /**
     * This gives the shorter side, in pixels, of the element's cell area, which the round and
     * square views use as their edge. Example: 3 cells of 100 px by 2 cells of 120 px gives
     * min(300, 240) = 240.
     */
    private int getMinBreiteHoehe(UI_Element_Allgemein allgemein, int Breite, int Hoehe) {
        return Math.min(Breite * allgemein.Breite, Hoehe * allgemein.Hoehe);
    }

    /**
     * Resource IDs are cached by the built resource name. Only IDs that were found (non-zero) are
     * stored, so a name that is missing is looked up again on every call.
     */
    private int getResourceId(String name) {
        String resName = StringConcatUtil.concatThree("_", name, "_overlay");
        Integer cached = resourceCache.get(resName);
        if (cached != null) {
            return cached;
        }
        int resourceId = getResourceIdHelp(resName);
        if (resourceId != 0) {
            resourceCache.put(resName, resourceId);
        }
        return resourceId;
    }

    private int getResourceIdHelp(String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * This is used as the MediaPlayer info listener. It reports the event as handled only when
     * video rendering starts, and every other info code is left unhandled.
     */
    public static boolean isPlayingState(final MediaPlayer mp, final int what, final int extra) {
        return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;

    }

    /**
     * This maps stored scale-type codes to ImageView scale types. Code 3 and any unknown code fall
     * through to FIT_CENTER.
     */
    private ImageView.ScaleType getScaleType(int scaleType) {
        switch (scaleType) {
            case 0:
                return ImageView.ScaleType.MATRIX;
            case 1:
                return ImageView.ScaleType.FIT_XY;
            case 2:
                return ImageView.ScaleType.FIT_START;
            case 4:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER;
            case 6:
                return ImageView.ScaleType.CENTER_CROP;
            case 7:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }

    /**
     * This runs when a video is prepared. It seeks to the stored position, sets a playback speed
     * from the ratio of two lengths, and pauses. Everything inside needs API 26 (O), because it
     * uses the seekTo variant that takes a seek mode. Errors are logged and never thrown.
     */
    public static void onVideoPrepared(UI_Element_Video video, MediaPlayer player) {
        try {
            player.setOnInfoListener(UI_add_Elements::isPlayingState);
            // Below O nothing happens, so the player keeps its default position and speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                long currentPositionInMillisec = video.currentPositionInMillisec;
                long laenge;
                if (currentPositionInMillisec != -1L) {
                    try {
                        // If lastCommand is not 0, the player seeks to the stored position minus
                        // 30 ms and uses lengthInMillisec_1 as the target length. If it is 0, the
                        // position is counted back from lengthInMillisec_0. Example: a length of
                        // 10000 and a position of 2000 seek to 7970.
                        if (video.lastCommand != 0) {
                            player.seekTo(currentPositionInMillisec - 30L, MediaPlayer.SEEK_CLOSEST);
                            laenge = video.lengthInMillisec_1;
                        } else {
                            player.seekTo(video.lengthInMillisec_0 - currentPositionInMillisec - 30L, MediaPlayer.SEEK_CLOSEST);
                            laenge = video.lengthInMillisec_0;
                        }
                    } catch (Exception e) {
                        Application_Main.Logger.error("UI_add_Elements : xb Fehler {}bei seekTo Video  e:{}",
                                Allgemeine_Konstanten.Fehler.Video_seekTo, e.toString());
                        laenge = 0L;
                    }
                } else {
                    laenge = 0L;
                }
                int videoLengthInMillisec = video.videoLengthInMillisec;
                float speed = 1.0F;
                // The speed is the target length divided by the video's real length, so the video
                // spans the target time. Example: 5000 divided by 10000 gives 0.5. A real length
                // of 0 keeps the speed at 1.0.
                if (videoLengthInMillisec != 0) {
                    float neuSpeed = (float) laenge / videoLengthInMillisec;
                    // Ratios outside 0.01 to 100 are logged and replaced by 1.0. A position of -1
                    // gives a length of 0, so its ratio of 0 always lands here.
                    if (!(neuSpeed < 0.01) && !(neuSpeed > 100.0F)) {
                        speed = neuSpeed;
                    } else {
                        Application_Main.Logger.error("UI_add_Elements : Fehler {} Speed nicht OK speed={}",
                                Allgemeine_Konstanten.Fehler.Video_Speed, Float.valueOf(neuSpeed));
                    }
                }
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(speed);
                player.setPlaybackParams(params);
                // Setting playback params with a non-zero speed starts the MediaPlayer, so the
                // player is paused again right after.
                player.pause();
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler : {}bei Prepare Video  e:{}",
                    Allgemeine_Konstanten.Fehler.Video_Prepare, e.toString());
        }
    }

    /**
     * This handles the end of playback. For command 0 it only resets the stored position.
     * Otherwise it stores lengthInMillisec_1 as the position and may restart from a percentage of
     * it.
     */
    private static void onVideoCompletion(UI_Element_Video video, MediaPlayer player) {
        if (video.lastCommand == 0) {
            video.currentPositionInMillisec = 0L;
            return;
        }
        long laenge = video.currentPositionInMillisec = video.lengthInMillisec_1;
        int beginnAgain = video.beginnAgain;
        // A beginnAgain value of 100 means stay at the end. Any other value seeks to that
        // percentage of lengthInMillisec_1 and plays again. Example: 8000 ms with 25 seeks to 2000
        // ms.
        if (beginnAgain != 100) {
            player.seekTo((int) (video.currentPositionInMillisec = laenge * beginnAgain / 100L));
            player.start();
        }
        // Without uri_0, the stored position is reset to 0 even after the seek above.
        if (video.uri_0 == null) {
            video.currentPositionInMillisec = 0L;
        }
    }

    /**
     * This sends the empty message code 553 to the activity's core handler. It is reached only
     * through the debounced timerTask.
     */
    private void notifyAllDrawablesLoaded() {
        activity_main.getHandlerCore().sendEmptyMessage(553);
    }

    /**
     * This must run on the main thread, because it touches the ImageView and shows toasts. A null
     * bitmap keeps the placeholder and logs the file name.
     */
    private void showPicture(Bitmap bitmap, UI_Element_Text_statisch text_statisch, ImageView imageView) {
        if (bitmap == null) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Datei von Picture nicht gefunden Dateiname: {}",
                    Allgemeine_Konstanten.Fehler.Picture_nicht_gefunden, text_statisch.pictureFilename);
            // The toast is skipped while the media permission is still pending or while a download
            // is in use.
            if (!Permissions.waitOfREAD_MEDIA_IMAGES_Permission && Download.getNotDonloadInUse()) {
                Toast.makeText(context,
                        context.getResources().getString(R.string.Fehler_in_Overlay_Datei) + " : "
                        + text_statisch.pictureFilename, Toast.LENGTH_LONG).show();
            }
            return;
        }
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * The decode runs on the calling thread, and only the view update is posted to the main
     * looper. That lets this method run on a worker thread. A decode exception is treated the same
     * as a missing file.
     */
    public void loadPicture(UI_Element_Text_statisch text_statisch, ImageView imageView) {
        Bitmap bitmap;
        try {
            bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes(text_statisch.pictureFilename, 3);
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Errorxb {} Datei von Picture nicht gefunden Dateiname: {}   e:{}",
                    Allgemeine_Konstanten.Fehler.Picture_laden, text_statisch.pictureFilename, e.getMessage());
            bitmap = null;
        }
        final Bitmap geladenesBitmap = bitmap;
        // The lambda captures a final copy of the bitmap, because the local variable is assigned
        // in two branches.
        mainHandler.post(() -> showPicture(geladenesBitmap, text_statisch, imageView));
    }

    /**
     * This is always posted to the main looper from the overlay thread, because toasts need a
     * looper thread.
     */
    private void showOverlayMissingToast(String filename) {
        Toast.makeText(context, context.getString(R.string.Meldung_Toast_Overlay_Datei_nicht_vorhanden) + filename,
                Toast.LENGTH_LONG).show();
    }

    /**
     * The ImageView is held only weakly. If it has already been collected, or no view was given,
     * nothing is set.
     */
    private static void setOverlayImage(Overlay_File overlayFile) {
        ImageView imageView = overlayFile.get_ImageView();
        Drawable drawable = overlayFile.get_Drawable();
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * A failing callback is logged with the file name. The exception does not propagate into the
     * main looper.
     */
    private void deliverDrawable(DrawableCallback callback, Drawable drawable, String filename) {
        try {
            callback.onDrawableLoaded(drawable);
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler im DrawableCallback f\u00fcr {}", filename, e);
        }
    }

    /**
     * This runs on the overlay thread. It takes the drawable from the cache, or loads it from the
     * file, or falls back to the _999_overlay placeholder with a toast. It stores the result,
     * posts delivery, and decrements the pending count on every path, so the counter stays
     * balanced with startAsyncOverlayLoad.
     */
    private void loadOverlayDrawable(String filename, int breite, int hoehe, ImageView imageView, DrawableCallback callback) {
        try {
            Drawable drawable = getDrawableFromCache(filename, breite, hoehe);
            if (drawable == null) {
                drawable = Allgemeine_Routienen.getDrawable_from_File(filename, breite, hoehe, Allgemeine_Routienen.DRAWABLE_FROM_OVERLAY);
            }
            // A failed file load still produces a drawable. The placeholder is cached under this
            // name and size, so later requests get the placeholder without retrying the file.
            if (drawable == null) {
                Application_Main.Logger.warn("UI_add_Elements : Overlay konnte nicht geladen werden: {}", filename);
                drawable = ContextCompat.getDrawable(context, R.drawable._999_overlay);
                mainHandler.post(() -> showOverlayMissingToast(filename));
            }
            // Each request adds a new entry, even on a cache hit. The entry stores the requesting
            // ImageView weakly, so that setOverlayImage can reach it later.
            final Overlay_File overlayFile = new Overlay_File(filename, drawable, breite, hoehe, new WeakReference<>(imageView));
            synchronized (m_List_Overlay_File) {
                m_List_Overlay_File.add(overlayFile);
            }
            final Drawable geladenesDrawable = drawable;
            // Without a callback, the image goes straight into the stored ImageView. With one, the
            // drawable goes to the callback instead, and the ImageView is not touched.
            if (callback == null) {
                mainHandler.post(() -> setOverlayImage(overlayFile));
            } else {
                mainHandler.post(() -> deliverDrawable(callback, geladenesDrawable, filename));
            }
            // When the last pending load finishes, the count drops to 0 or below and the delayed
            // notification is (re)armed.
            if (decrementAnzahlDrable() <= 0) {
                alleDrawable_vorhanden();
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler beim Laden Overlay-Datei {}", filename, e);
            // The error path also decrements. Without that, a single failed load would keep the
            // count above zero and the notification would never fire.
            if (decrementAnzahlDrable() <= 0) {
                alleDrawable_vorhanden();
            }
        }
    }

    /**
     * A picture element has an optional flat background view and an ImageView. Both are sized
     * Button_B_H[0] by Button_B_H[1] and centred in the element's cells. The ImageView shows the
     * placeholder right away, and the real bitmap is loaded on imageExecutor through
     * PictureLoadTask.
     */
    private void paintPicture(View View_Layout_local, UI_Element_Text_statisch text_static_para, int layou_width, int layou_hight, int[] Button_B_H) {
        ImageView imageView = new ImageView(context);


        // The background is a separate TextView behind the picture, so that a margin around the
        // picture shows the background colour.
        if(text_static_para.Allgemein.farbeHintergrund != Integer.MAX_VALUE)
        {
            TextView UI_Button = new TextView(context);
            try {

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = Button_B_H[0];
                layoutParams.height = Button_B_H[1];
                layoutParams.columnSpec = GridLayout.spec(text_static_para.Allgemein.Position_Spalte, text_static_para.Allgemein.Breite, GridLayout.CENTER);
                layoutParams.rowSpec = GridLayout.spec(text_static_para.Allgemein.Position_Zeile, text_static_para.Allgemein.Hoehe, GridLayout.CENTER);
                layoutParams.setMargins(0, 0, 0, 0);

                UI_Button.setLayoutParams(layoutParams);

                UI_Button.setBackgroundColor(text_static_para.Allgemein.farbeHintergrund);



                UI_Button.setElevation(elevationInPx);
                UI_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[text_static_para.Allgemein.Z_Index]);
                ((GridLayout) View_Layout_local).addView(UI_Button);
            } catch (Exception e) {
                Application_Main.Logger.error("Fehler:{} bei:{}  in Seitennummer:{}   Zeile{}   Spalte{}", Allgemeine_Konstanten.Fehler.Bild_Hintergrund_anlegen, text_static_para.Allgemein.Text, text_static_para.Allgemein.Seite + 1, (text_static_para.Allgemein.Position_Zeile + 1), (text_static_para.Allgemein.Position_Spalte + 1));

            }
        }

        // This block builds the picture view itself. Any failure in it is logged and shown as a
        // toast with the element's position.
        try {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = Button_B_H[0];
            layoutParams.height = Button_B_H[1];
            layoutParams.columnSpec = GridLayout.spec(text_static_para.Allgemein.Position_Spalte, text_static_para.Allgemein.Breite, GridLayout.CENTER);
            layoutParams.rowSpec = GridLayout.spec(text_static_para.Allgemein.Position_Zeile, text_static_para.Allgemein.Hoehe, GridLayout.CENTER);


            // randabstand is a percentage of the larger cell side, split into half on each edge.
            // Example: cells of 200 by 150 with randabstand 10 give 200*10/100 = 20, halved to 10
            // px per side, and the picture shrinks by 20 px in each direction. The size never
            // drops below 1 px.
            if (text_static_para.Allgemein.randabstand != 0) {
                int abstand_vorn = Math.max(layou_width, layou_hight) * text_static_para.Allgemein.randabstand / 100;
                abstand_vorn = abstand_vorn / 2;

                layoutParams.setMargins(abstand_vorn, abstand_vorn, abstand_vorn, abstand_vorn);
                layoutParams.width -= abstand_vorn * 2;
                layoutParams.height -= abstand_vorn * 2;

                if (layoutParams.width < 1) layoutParams.width = 1;
                if (layoutParams.height < 1) layoutParams.height = 1;

            }



            // The placeholder drawable stays visible if the picture cannot be loaded.
            Drawable no_picture = ResourcesCompat.getDrawable(context.getResources(), R.drawable._999_overlay, null);

            imageView.setId(text_static_para.Allgemein.ID);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(no_picture);
            // Alpha and scale type are applied only when they differ from their "not set" values,
            // 1.0 and -1. Otherwise the ImageView defaults stay.
            if (text_static_para.pictureAlpa != 1.0f) imageView.setAlpha(text_static_para.pictureAlpa);

            //nur setzen, wenn ein Skalierungstyp angegeben ist
            if(text_static_para.scaleType != -1) imageView.setScaleType(getScaleType(text_static_para.scaleType));

            imageView.setElevation(elevationInPx);
            imageView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[text_static_para.Allgemein.Z_Index]);
            ((GridLayout) View_Layout_local).addView(imageView);



            // After shutdownExecutors the load is skipped and only a warning is logged, so the
            // placeholder remains.
            if (imageExecutor != null && !imageExecutor.isShutdown()) imageExecutor.execute(new PictureLoadTask(this, text_static_para, imageView, 16));
            else {
                Application_Main.Logger.warn("UI_add_Elements : vor execute: isShutdown={} isTerminated={}"
                        , imageExecutor.isShutdown(), imageExecutor.isTerminated());
            }

        } catch (Exception e) {

            Application_Main.Logger.error("Fehler:{} bei:{}  in Seitennummer:{}   Zeile{}   Spalte{}", Allgemeine_Konstanten.Fehler.Bild_anlegen, text_static_para.Allgemein.Text, text_static_para.Allgemein.Seite, (text_static_para.Allgemein.Position_Zeile + 1), (text_static_para.Allgemein.Position_Spalte + 1));
            String T = "Fehler bei:" + text_static_para.Allgemein.Text + "  in Seitennummer:" + (text_static_para.Allgemein.Seite + 1) + "   Zeile" + (text_static_para.Allgemein.Position_Zeile + 1) + "   Spalte" + (text_static_para.Allgemein.Position_Spalte + 1);
            Toast.makeText(context, T, Toast.LENGTH_LONG).show();

        }


    }


    /**
     * This draws the rounded underlay of a static text. It is a TextView with a style background
     * built through ButtonStyleParam and setStyleButtonRecRound, filling the element's cells minus
     * the margins.
     */
    private void paintUnterlage(View View_Layout_local, UI_Element_Text_statisch text_static_para, int layou_width, int layou_hight) {
        TextView UI_Button = new TextView(context);
        try {
            // The margin is randabstand percent of the larger cell side, without halving. Example:
            // cells of 200 by 150 with randabstand 10 give 20 px on each edge.
            int abstand_vorn = Math.max(layou_width, layou_hight) * text_static_para.Allgemein.randabstand / 100;
            // The frame width is also a percentage of the larger cell side. The flag passed as
            // true makes ButtonStyleParam take the margin and indicator values as pixels
            // unchanged.
            ButtonStyleParam Style = new ButtonStyleParam(context, ButtonStyleParam.TYPE_UNTERLAGE, ButtonStyleParam.BUTTON_STYLE_ABGERUNDET, abstand_vorn, text_static_para.pictureUnterlageRundungen, text_static_para.unterlageFarbverlauf, text_static_para.unterlageFrameColor, text_static_para.unterlageFrameColor, Math.max(layou_width, layou_hight) * text_static_para.unterlageFrameGroesse/100,ButtonStyleParam.INDIKATOR_STYLE_Ring, true /*rund*/);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

            //erst Breite Höhe
            int button_width = layou_width * text_static_para.Allgemein.Breite;
            int button_height = layou_hight * text_static_para.Allgemein.Hoehe;

            layoutParams.width = button_width;
            layoutParams.height = button_height;
            layoutParams.columnSpec = GridLayout.spec(text_static_para.Allgemein.Position_Spalte, text_static_para.Allgemein.Breite, GridLayout.FILL);
            layoutParams.rowSpec = GridLayout.spec(text_static_para.Allgemein.Position_Zeile, text_static_para.Allgemein.Hoehe, GridLayout.FILL);

            // setCornerSize has to run after the size is known and before the background is built,
            // because the relative corner radius depends on the shorter side.
            Style.setCornerSize (Math.min(layoutParams.width,layoutParams.height));

            UI_Button.setId(text_static_para.Allgemein.ID);      //   wird zum nachschlagen benötigt
            UI_Button.setLayoutParams(layoutParams);
            // set_Margins shrinks width and height by twice the margin, so the underlay stays
            // inside its cells.
            set_Margins(false, Style.margins, layoutParams);

            // The same colour is passed as the top and bottom colour, and modus 0 selects the
            // alpha-reducing effect path in setStyleButtonRecRound.
            UI_Button.setBackground(setStyleButtonRecRound(text_static_para.Allgemein.farbeHintergrund, text_static_para.Allgemein.farbeHintergrund, 0, Style));

            UI_Button.setElevation(elevationInPx );
            UI_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[text_static_para.get_Allgemein().Z_Index]);
            ((GridLayout) View_Layout_local).addView(UI_Button);


        } catch (Exception e) {
            String T = "Fehler bei:" + text_static_para.Allgemein.Text + "  in Seitennummer:" + (text_static_para.Allgemein.Seite + 1) + "   Zeile" + (text_static_para.Allgemein.Position_Zeile + 1) + "   Spalte" + (text_static_para.Allgemein.Position_Spalte + 1);
            Toast.makeText(context, T, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xj Fehler {}  {}",Allgemeine_Konstanten.Fehler.Unterlage_anlegen,T);
        }

    }


    /**
     * This tints a drawable with SRC_ATOP, which keeps its shape and replaces its colours. From
     * Android Q onward it uses BlendModeColorFilter, and below that the PorterDuff form.
     */
    public static void setSytavikColorFilter(Drawable paint_to_here, int Color)
    {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            paint_to_here.setColorFilter(new BlendModeColorFilter(Color, BlendMode.SRC_ATOP));
        } else {
            paint_to_here.setColorFilter(Color, PorterDuff.Mode.SRC_ATOP);
        }


    }

    /**
     * This refreshes the validity markers of a gate block. It returns early when the output marker
     * was never created. Both inputs, the control input and the output are passed to the shared
     * marker helper.
     */
    public static void set_Gate_ungueltig(UI_Element_Gate Gate_Element) {

        try {
            TextView tmp_logik_Ausgang = Gate_Element.gridLayout.findViewById(Gate_Element.ID[ID_Ausgang]);
            // A missing output view means zeichne_Element never built this gate, so the other
            // lookups are skipped too.
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            // Each call passes ungueltig_bleibt as false. With false, the helper leaves the marker
            // text as it is.
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Eingang[0],(TextView)Gate_Element.gridLayout.findViewById(Gate_Element.ID[ID_Beginn_Eingang]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Eingang[1],(TextView)Gate_Element.gridLayout.findViewById(Gate_Element.ID[ID_Beginn_Eingang + 1]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Steuereingang,(TextView)Gate_Element.gridLayout.findViewById(Gate_Element.ID[ID_Beginn_Eingang + 2]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Ausgang , tmp_logik_Ausgang,false);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von Gate:{}   e:{}",Allgemeine_Konstanten.Fehler.Gate_initialisieren, Gate_Element.Allgemein.Text, e.toString());
        }
    }

    /**
     * This writes a marker into the given field. When ungueltig_bleibt is true, it writes " -" for
     * a non-empty name and " X" for a null or empty one. When it is false, nothing is written.
     */
    public static void set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(String Name_Eingang, TextView ueltig_ungueltig_test_Feld, boolean ungueltig_bleibt) {

        String ungueltig_Zeichen = "X ";
        String gueltig_Zeichen = "- ";
        String ungueltig_Zeichen_Rechts = " X";
        String gueltig_Zeichen_Rechts = " -";

        // Text wird nur gesetzt, wenn ungueltig_bleibt: "-" wenn verbunden, sonst "X"

        if((!ungueltig_bleibt))
        {
            ungueltig_Zeichen_Rechts = ungueltig_Zeichen;
            gueltig_Zeichen_Rechts = gueltig_Zeichen;

        }


        // Example: a true flag with the name "vorhanden" writes " -", and a true flag with ""
        // writes " X".
        if (ungueltig_bleibt) {
            if (Name_Eingang != null && !Name_Eingang.isEmpty()) ueltig_ungueltig_test_Feld.setText(gueltig_Zeichen_Rechts);
            else ueltig_ungueltig_test_Feld.setText(ungueltig_Zeichen_Rechts);
        }
    }

    /**
     * This refreshes the markers of a logic block: one output and five inputs. It returns early if
     * the output view does not exist.
     */
    public static void set_Logik_ungueltig(UI_Element_Logik Logik_Element) {

        try {
            TextView tmp_logik_Ausgang = Logik_Element.gridLayout.findViewById(Logik_Element.ID[ID_Ausgang]);
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            // The output is described by a numeric address where -1 means "none". It is turned
            // into a non-null or null name for the shared helper, which writes no text because the
            // flag is false.
            String Name_Ausgang = Logik_Element.iGruppenadresse_Ausgang != -1 ? "gueltig" : null;
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Name_Ausgang, tmp_logik_Ausgang, false);

            // The loop covers the five inputs at ID positions 3 to 7 and passes true, so each
            // marker shows " -" when its address string is non-empty and " X" otherwise.
            for (int i1 = 0; i1 < 5; i1++) {
                String Name_Eingang = Logik_Element.Gruppenadresse_Eingang[i1];
                set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Name_Eingang, (TextView) Logik_Element.gridLayout.findViewById(Logik_Element.ID[ID_Beginn_Eingang + i1]), true);
            }

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von Loigik:{}   e:{}",Allgemeine_Konstanten.Fehler.Logik_initialisieren, Logik_Element.Allgemein.Text, e.toString());
        }

    }

    /**
     * This applies margins to grid layout parameters and shrinks the size by twice the margin.
     * With quadrat set, it first makes the area square, using the shorter side, and centres it by
     * adding the difference to the margins on the longer axis.
     */
    public static void set_Margins(boolean quadrat, int margins, GridLayout.LayoutParams layoutParams) {
        // Example: a 300 by 200 area with a margin of 10. The shorter side is 200 and half the
        // difference is 50. Because width is not less than height, left and right get 60 and top
        // and bottom get 10, and the size ends up 180 by 180.
        if (quadrat) {
            int minHight_Width = Math.min(layoutParams.width, layoutParams.height);
            int abstand = (Math.max(layoutParams.width, layoutParams.height) - minHight_Width) / 2;
            if (layoutParams.width < layoutParams.height)
                layoutParams.setMargins(margins, abstand + margins, margins, abstand + margins); // Links, Vonr, Rechts, Hinten
            else
                layoutParams.setMargins(abstand + margins, margins, abstand + margins, margins); // Links, Vonr, Rechts, Hinten
            layoutParams.height = minHight_Width;
            layoutParams.width = minHight_Width;
        } else {
            layoutParams.setMargins(margins, margins, margins, margins); // Links, Vonr, Rechts, Hinten
        }
        // This reduction applies in both branches. A margin larger than half the side would give a
        // negative size, which is not checked here.
        layoutParams.height -= margins + margins;
        layoutParams.width -= margins + margins;

    }

    /**
     * This refreshes the PI controller markers: setpoint at position 3, actual value at 4 and
     * output at 2. These match the two-row layout from zeichne_Element. All calls pass false, so
     * the helper writes no text.
     */
    public static void set_PI_Regler_ungueltig(UI_Element_PI_Regler PI_Regler) {

        try {
            TextView tmp_logik_Ausgang = PI_Regler.gridLayout.findViewById(PI_Regler.ID[ID_Ausgang]);
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(PI_Regler.gruppenadresse_Sollwert,(TextView)PI_Regler.gridLayout.findViewById(PI_Regler.ID[ID_Beginn_Eingang]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(PI_Regler.gruppenadresse_Istwert,(TextView)PI_Regler.gridLayout.findViewById(PI_Regler.ID[ID_Beginn_Eingang + 1]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(PI_Regler.gruppenadresse_Ausgang , tmp_logik_Ausgang,false);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von PI Regler:{}   e:{}",Allgemeine_Konstanten.Fehler.PI_Regler_initialisieren, PI_Regler.Allgemein.Text, e.toString());
        }

    }

    /**
     * This refreshes the PWM markers: one input at position 3 and the output at 2. These match the
     * one-row layout from zeichne_Element. The flag is false, so no text is written.
     */
    public static void set_PWM_ungueltig(UI_Element_PWM pwm_Element) {


        try {
            TextView tmp_logik_Ausgang = pwm_Element.gridLayout.findViewById(pwm_Element.ID[ID_Ausgang]);
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(pwm_Element.gruppenadresse_Eingang,(TextView)pwm_Element.gridLayout.findViewById(pwm_Element.ID[ID_Beginn_Eingang]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(pwm_Element.gruppenadresse_Ausgang , tmp_logik_Ausgang,false);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von WM:{}   e:{}",Allgemeine_Konstanten.Fehler.PWM_initialisieren, pwm_Element.Allgemein.Text, e.toString());
        }
    }

    /**
     * This parses the five configured text sizes. "default", in any letter case, becomes -1, which
     * keeps the style size. Every other value must be an integer.
     */
    public static void set_Textgroessen(String Textgroesse_sehr_klein, String Textgroesse_klein, String Textgroesse_mittel, String Textgroesse_gross, String Textgroesse_sehr_gross, String text_font) {

        try {
            // A value that is not a number stops parsing at that point. Sizes parsed before it
            // keep their new values, and sizes after it keep their previous ones. The font below
            // is still stored, because it sits outside the try.
            if(Textgroesse_sehr_klein.equalsIgnoreCase("default"))m_Textgroesse_sehr_klein = -1;
            else m_Textgroesse_sehr_klein = Integer.parseInt(Textgroesse_sehr_klein);

            if(Textgroesse_klein.equalsIgnoreCase("default"))m_Textgroesse_klein = -1;
            else m_Textgroesse_klein = Integer.parseInt(Textgroesse_klein);

            if(Textgroesse_mittel.equalsIgnoreCase("default"))m_Textgroesse_mittel = -1;
            else m_Textgroesse_mittel = Integer.parseInt(Textgroesse_mittel);

            if(Textgroesse_gross.equalsIgnoreCase("default"))m_Textgroesse_gross = -1;
            else m_Textgroesse_gross = Integer.parseInt(Textgroesse_gross);

            if(Textgroesse_sehr_gross.equalsIgnoreCase("default"))m_Textgroesse_sehr_gross = -1;
            else m_Textgroesse_sehr_gross = Integer.parseInt(Textgroesse_sehr_gross);

            Application_Main.Logger.info("UI_add_Elements : Textgrösse sehrklein bis sehr groß: {}, {}, {}, {}, {}, "
                    ,m_Textgroesse_sehr_klein,m_Textgroesse_klein,m_Textgroesse_mittel,m_Textgroesse_gross,m_Textgroesse_sehr_gross);
        } catch (NumberFormatException e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler {}bei string nach int {}",Allgemeine_Konstanten.Fehler.Textgroesse_Zahlformat, e.toString());
        }
        // The font is stored even when parsing failed. It takes effect for views styled from now
        // on.
        m_Text_font = text_font;
     }

    /**
     * This styles any TextView subclass. The low nibble of style selects one of five sizes, bit
     * 0x10 adds bold and bit 0x20 adds italic. The boolean chooses the DP-based styles and DIP
     * sizes over the SP-based ones. A non-TextView argument fails the cast and is only logged.
     */
    public static <T> void set_Textausehen(T View_Item, int style, Context Activity_Context, boolean only_digits_textgroesse)
    {
        try {
            // The generic parameter lets callers pass Button, ToggleButton, TwistButton or
            // TextSpezialView without a cast at the call site.
            TextView Text_View = (TextView) View_Item;

            // The DP styles and COMPLEX_UNIT_DIP sizes ignore the user's font scale. The SP branch
            // below uses setTextSize(float), whose unit is SP and follows the font scale.
            if (only_digits_textgroesse) {
                switch (style & 0x000F) {
                    case 0: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Small_DP);
                        if(m_Textgroesse_sehr_klein != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_sehr_klein);
                        break;
                    }
                    case 1: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Small_DP);
                        if(m_Textgroesse_klein != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_klein);

                        break;
                    }
                    case 2: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Medium_DP);
                        if(m_Textgroesse_mittel != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_mittel);
                        break;

                    }
                    case 3: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Large_DP);
                        if(m_Textgroesse_gross != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_gross);
                        break;
                    }
                    case 4: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Large_DP);
                        if(m_Textgroesse_sehr_gross != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_sehr_gross);
                        break;
                    }

                    default:
                        Application_Main.Logger.error("UI_add_Elements : xd Fehler {}Textgrösse nicht ok:{}",Allgemeine_Konstanten.Fehler.Textgroesse_ungueltig, style & 0x000F);
                }
            } else {
                // Example: style 0x32 has low nibble 2 (medium) and both bits 0x10 and 0x20 set,
                // so the text ends up medium and bold italic.
                switch (style & 0x000F) {
                    case 0: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Small_SP);
                        if(m_Textgroesse_sehr_klein != -1)
                            Text_View.setTextSize(m_Textgroesse_sehr_klein);
                        break;
                    }
                    case 1: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Small_SP);
                        if(m_Textgroesse_klein != -1)
                            Text_View.setTextSize(m_Textgroesse_klein);

                        break;
                    }
                    case 2: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Medium_SP);
                        if(m_Textgroesse_mittel != -1)
                            Text_View.setTextSize(m_Textgroesse_mittel);
                        break;

                    }
                    case 3: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Large_SP);
                        if(m_Textgroesse_gross != -1)
                            Text_View.setTextSize(m_Textgroesse_gross);

                        break;
                    }
                    case 4: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Large_DP);
                        if(m_Textgroesse_sehr_gross != -1)
                            Text_View.setTextSize(m_Textgroesse_sehr_gross);
                        break;
                    }

                    default:
                        Application_Main.Logger.error("UI_add_Elements : Fehler {}Textgrösse nicht ok:{}",Allgemeine_Konstanten.Fehler.Textgroesse_ungueltig, style & 0x000F);
                }

            }


            // Font names beginning with "font_sans_serif" are handled by getSytavikAppearance.
            // Any other name is loaded from the assets folder "fonts/".
            if(!m_Text_font.equalsIgnoreCase("default"))
            {
                // A font_sans_serif name is applied as a text appearance style through
                // getSytavikAppearance. Any other non-default name is read from the assets fonts/
                // folder, and a missing asset throws into the catch below.
                if(!(m_Text_font.length() >= 15 && m_Text_font.startsWith("font_sans_serif"))) {
                    Typeface custom_font = Typeface.createFromAsset(Activity_Context.getAssets(),  "fonts/" + m_Text_font);
                    Text_View.setTypeface(custom_font);
                }
                else Text_View.setTextAppearance(getSytavikAppearance(m_Text_font,Activity_Context));
            }

            // Bold and italic are applied after the font, so they modify the chosen typeface
            // rather than the default one.
            if ((style & 0x0010) == 0x0010) Text_View.setTypeface(Text_View.getTypeface(), Typeface.BOLD);
            // When both bits are set, this call replaces the bold set just above with BOLD_ITALIC,
            // so both styles remain.
            if ((style & 0x0020) == 0x0020) Text_View.setTypeface(Text_View.getTypeface(), (style & 0x0010) == 0x0010 ? Typeface.BOLD_ITALIC : Typeface.ITALIC);

            // The padding is cleared so that text fills the whole cell area given by the layout
            // parameters.
            Text_View.setPadding(0, 0, 0, 0);
        } catch (Exception e) {

            Application_Main.Logger.error("UI_add_Elements : Fehler {}set_Textausehen {}",Allgemeine_Konstanten.Fehler.Textaussehen_setzen, e.toString());
        }

    }

    /**
     * This turns the size code in the low nibble into a pixel text size that is a fraction of the
     * given height: 3%, 4%, 6%, 8% or 12%, and 10% for any other code. Example: a height of 400 px
     * with code 2 gives 24 px.
     */
    private float set_Textausehen_Circle (int style, int Hoehe_px){
        float grosse = 1 ;

        switch (style & 0x000F) {
            case 0: {
                grosse = Hoehe_px *0.03f;
                break;
            }
            case 1: {
                grosse = Hoehe_px * 0.04f;
                break;
            }
            case 2: {
                grosse = Hoehe_px * 0.06f;
                break;
            }
            case 3: {
                grosse = Hoehe_px * 0.08f;
                break;
            }
            case 4: {
                grosse = Hoehe_px * 0.12f;
                break;
            }

            default:
                grosse = Hoehe_px * 0.1f;
        }

        return grosse;
    }

    /**
     * Timer neu initialisieren und darstellen
     */
    public static void set_Timer_ungueltig(UI_Element_Timer uI_Element_Timer) {
        // The output marker at position 2 shows whether the timer block was built at all. Inputs
        // sit at positions 3 to 6, as laid out by zeichne_Element for four rows.
        try {
            TextView timer = uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(ID_Ausgang));
            if (timer == null)
                return;
            // Integer.MAX_VALUE means the address is not set. It is mapped to an empty name, so
            // the marker shows " X". A set address shows " -", because these calls pass true.
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseTrigger != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(ID_Beginn_Eingang)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseTimeInput != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(ID_Beginn_Eingang + 1)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseLock != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(ID_Beginn_Eingang + 2)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseReset != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(ID_Beginn_Eingang + 3)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseOutput != Integer.MAX_VALUE ? "vorhanden" : "", timer, true);

        }
        catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von Timer:{}   e:{}", Allgemeine_Konstanten.Fehler.f1070, uI_Element_Timer.Allgemein.Text, e.toString());
        }

    }

    /**
     * Text Farbe der Zeit im Zeitpicker feststellen
     */
    private void set_timepicker_text_colour(TimePicker tp, int color) {
        // The hour, minute and AM/PM NumberPicker children are found by their internal android IDs
        // and recoloured one by one.
        final Resources system = Resources.getSystem();

        final int hour_numberpicker_id = system.getIdentifier("hour", "id", "android");
        final int minute_numberpicker_id = system.getIdentifier("minute", "id", "android");
        final int ampm_numberpicker_id = system.getIdentifier("amPm", "id", "android");

        // NumberPicker.setTextColor exists only from Android Q onward. The method also returns if
        // any of the three IDs cannot be resolved.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                hour_numberpicker_id == 0 || minute_numberpicker_id == 0 || ampm_numberpicker_id == 0) {
            return;
        }

        // Pickers that tp does not contain, as in clock mode, are skipped.
        NumberPicker hour_numberpicker = tp.findViewById(hour_numberpicker_id);
        NumberPicker minute_numberpicker = tp.findViewById(minute_numberpicker_id);
        NumberPicker ampm_numberpicker = tp.findViewById(ampm_numberpicker_id);
        // Each picker is recoloured only if the TimePicker actually contains it.
        if (hour_numberpicker != null) hour_numberpicker.setTextColor(color);
        if (minute_numberpicker != null) minute_numberpicker.setTextColor(color);
        if (ampm_numberpicker != null) ampm_numberpicker.setTextColor(color);
    }

    /**
     * This registers one more pending load and queues it on the single overlay thread. The
     * increment happens before the task is queued, so the count cannot reach zero before this load
     * has finished.
     */
    private void startAsyncOverlayLoad(final String overlayName, final int width, final int height,
                                       final ImageView buttonImageView, final DrawableCallback callback) {
        // This locks the same monitor as the synchronized decrementAnzahlDrable, so increment and
        // decrement never interleave.
        synchronized (this) {
            anzahlDrable++;
        }
        // After shutdownExecutors, execute rejects the task with RejectedExecutionException, and
        // the count has already been raised by then.
        overlayExecutor.execute(() -> loadOverlayDrawable(overlayName, width, height, buttonImageView, callback));
    }

    /**
     * This is the counterpart of the increment in startAsyncOverlayLoad. It returns the new value,
     * so the caller can detect the point where no loads remain.
     */
    private synchronized int decrementAnzahlDrable() {
        return --anzahlDrable;
    }

    /**
     * This creates a plain button in the element's cells. The ABGERUNDET_V2 style returns a
     * ButtonM built from the parameters, and the Button created above is not used in that case.
     * Other styles get a shaped or tinted background, text styling, colour, Z and a press
     * animator. On error the Button is returned as it stands, possibly never added to the layout.
     */
    public Button add_Button(View o_View, UI_Element_Allgemein o_Alllgemein, int[] elementgroesse, ButtonStyleParam param, boolean faktorSchrifttextgroesse) {
        final Button o_Button = new Button(context);
        try {
            int iStyle = param.buttonStyle;
            // The last constructor argument tells ButtonM whether the background alpha is 0.
            // Integer.MAX_VALUE has an alpha of 0x7F, so "no colour set" does not count as
            // transparent here.
            if (iStyle == ButtonStyleParam.BUTTON_STYLE_ABGERUNDET_V2) {

                ButtonM.ButtonM_Parametrierung parametrierung = new ButtonM.ButtonM_Parametrierung();
                parametrierung.margins_in_Pixel = param.margins;
                parametrierung.rundungen = (int) ButtonStyleParam.getCornerSize(param);
                parametrierung.o_View = o_View;
                parametrierung.farben = buttonM_Farben;
                parametrierung.elementgroesse = elementgroesse;
                UI_Element_Button_Toggle uI_Element_Button_Toggle = new UI_Element_Button_Toggle();
                uI_Element_Button_Toggle.Allgemein = o_Alllgemein;
                uI_Element_Button_Toggle.button_V2_Status_Position = ButtonM.Ort_Status.Kein_Status_Nur_Botton;
                uI_Element_Button_Toggle.button_V2_Status_Flash = ButtonM.Flash_Status.Nie;
                parametrierung.uI_Element_Button_Toggle = uI_Element_Button_Toggle;

                ButtonM objekt = new ButtonM(activity_main.get_Context(), parametrierung, elevationInPx, elementgroesse, (o_Alllgemein.farbeHintergrund & 0xff000000) == 0);
                objekt.setBackgroundColor(o_Alllgemein.farbeHintergrund);
                return objekt;
            }

            // elementgroesse holds the finished pixel size, which getLayoutParams uses directly.
            GridLayout.LayoutParams layoutParams = getLayoutParams(o_Alllgemein, elementgroesse);

            // The corner radius is computed from the full size, before set_Margins shrinks it
            // below.
            param.setCornerSize( Math.min(layoutParams.width, layoutParams.height));

            o_Button.setId(o_Alllgemein.ID);
            o_Button.setAllCaps(false);
            o_Button.setLayoutParams(layoutParams);
            GridLayout mainLayout = (GridLayout) o_View;

            // Background
            switch (iStyle) {
                // The three shaped styles map to modus 0 (rounded), 1 (round) and 101 (round with
                // shading). Modus 101 is above 100, so setStyleButtonRecRound uses the shading
                // effect rather than the alpha reduction.
                case ButtonStyleParam.BUTTON_STYLE_ABGERUNDET:
                case ButtonStyleParam.BUTTON_STYLE_ROUND:
                case ButtonStyleParam.BUTTON_STYLE_ROUND_Shader:
                    // Stil 1: 0, Stil 2: 1, Stil 3: 101
                    int defColor = iStyle == ButtonStyleParam.BUTTON_STYLE_ABGERUNDET ? 0 : (iStyle == ButtonStyleParam.BUTTON_STYLE_ROUND_Shader ? 101 : 1);
                    int emptyColor = Color.LTGRAY;
                    if (o_Alllgemein.farbeHintergrund != Integer.MAX_VALUE) {
                        emptyColor = o_Alllgemein.farbeHintergrund;
                    }
                    Drawable bgDrawable = setStyleButtonRecRound(emptyColor,
                            o_Alllgemein.farbeHintergrund != Integer.MAX_VALUE ? o_Alllgemein.farbeHintergrund : emptyColor, defColor, param);

                    o_Button.setBackground(bgDrawable);
                    // Round styles (modus not 0) are squared and centred. The rounded rectangle
                    // keeps its full cell area minus the margins.
                    set_Margins(defColor != 0, param.margins, layoutParams);
                    break;

                default:
                    // The default style keeps the platform button background. It is tinted with
                    // the element colour, or set fully transparent when that colour's alpha is 0,
                    // or tinted light grey when no colour is set.
                    Drawable background = o_Button.getBackground();
                    if (o_Alllgemein.farbeHintergrund != Integer.MAX_VALUE) {
                        background.setTintMode(TINT_MODE);

                        // A colour with an alpha of 0 cannot be shown through a colour filter, so
                        // the background colour is replaced by 0, which is transparent.
                        if ((o_Alllgemein.farbeHintergrund & 0xff000000) != 0)
                            setSytavikColorFilter(background, o_Alllgemein.farbeHintergrund);
                        else
                            o_Button.setBackgroundColor(0);

                    } else {
                        background.setTint(Color.LTGRAY);
                    }
                    break;
            }

            o_Button.setText(o_Alllgemein.Text);


            set_Textausehen(o_Button, o_Alllgemein.Textaussehen, context, faktorSchrifttextgroesse);

            o_Button.setGravity(o_Alllgemein.Textausrichtung);
            // Black is treated as "no text colour configured", so a black text keeps the theme's
            // text colour instead.
            if (o_Alllgemein.farbeText != Color.BLACK) {
                o_Button.setTextColor(o_Alllgemein.farbeText);
            }

            o_Button.setElevation(elevationInPx);
            o_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_Alllgemein.Z_Index]);

            // The state list animator gives the press feedback used for ButtonM as well.
            o_Button.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.button_m_press_animator));

            mainLayout.addView(o_Button);

        } catch (Exception e) {
            // Page, row and column are shown 1-based in the message, while the stored values are
            // 0-based.
            StringBuilder sb = new StringBuilder();
            sb.append("Fehler bei:");
            sb.append(o_Alllgemein.Text);
            sb.append("  in Seitennummer:");
            sb.append(o_Alllgemein.Seite + 1);
            sb.append("   Zeile");
            sb.append(o_Alllgemein.Position_Zeile + 1);
            sb.append("   Spalte");
            sb.append(o_Alllgemein.Position_Spalte + 1);

            String fehlerbeschreibung = sb.toString();
            Toast.makeText(this.context, fehlerbeschreibung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xo Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1220, fehlerbeschreibung);
        }

        return o_Button;
    }

    /**
     * This creates a toggle button with on and off texts. The ABGERUNDET_V2 style returns a
     * ButtonM and takes its colours and indicator size from the general UI parameters. Other
     * styles build a two-colour background: the on colour comes from farbeHintergrundbei1 and the
     * off colour from the element background.
     */
    public ToggleButton add_Button_Toggle(View o_View, UI_Element_Button_Toggle o_UI_Element_Button_Toggle, int[] elementgroesse, ButtonStyleParam param, UI_Parameter_Allgemein o_UI_Parameter_Allgemein) {

        final ToggleButton o_Button = new ToggleButton(context);
        try {
            int iStyle = o_UI_Parameter_Allgemein.buttonStyle;
            // The V2 check reads o_UI_Parameter_Allgemein.buttonStyle, while the background switch
            // below reads param.buttonStyle.
            if (iStyle == ButtonStyleParam.BUTTON_STYLE_ABGERUNDET_V2) {

                ButtonM.ButtonM_Parametrierung parametrierung = new ButtonM.ButtonM_Parametrierung();
                parametrierung.margins_in_Pixel = param.margins;
                parametrierung.rundungen = (int) ButtonStyleParam.getCornerSize(param);

                parametrierung.o_View = o_View;
                parametrierung.farben = o_UI_Parameter_Allgemein.buttonM_Farbe;
                parametrierung.elementgroesse = elementgroesse;
                parametrierung.uI_Element_Button_Toggle = o_UI_Element_Button_Toggle;
                parametrierung.indikatorgroesse = o_UI_Parameter_Allgemein.buttonIndikatorBreite;

                // For ButtonM the transparency test uses the on colour, farbeHintergrundbei1, and
                // not the general background colour.
                return new ButtonM(activity_main.get_Context(), parametrierung, elevationInPx, elementgroesse, (o_UI_Element_Button_Toggle.farbeHintergrundbei1 & 0xff000000) == 0);
            }

            UI_Element_Allgemein o_UI_Element_Allgemein = o_UI_Element_Button_Toggle.Allgemein;
            GridLayout.LayoutParams layoutParams = getLayoutParams(o_UI_Element_Allgemein, elementgroesse);

            param.setCornerSize(Math.min(layoutParams.width, layoutParams.height));

            o_Button.setId(o_UI_Element_Allgemein.ID);
            o_Button.setAllCaps(false);
            // The on and off texts are shown by ToggleButton according to its checked state. Once
            // the state changes, they replace the initial text set below.
            o_Button.setTextOn(o_UI_Element_Button_Toggle.Name_Ein);
            o_Button.setTextOff(o_UI_Element_Button_Toggle.Name_Aus);
            o_Button.setText(o_UI_Element_Button_Toggle.Allgemein.Text);
            set_Textausehen(o_Button, o_UI_Element_Allgemein.Textaussehen, context, o_UI_Parameter_Allgemein.textScale_DP);

            o_Button.setGravity(o_UI_Element_Allgemein.Textausrichtung);
            if (o_UI_Element_Allgemein.farbeText != Color.BLACK) {
                o_Button.setTextColor(o_UI_Element_Allgemein.farbeText);
            }
            o_Button.setLayoutParams(layoutParams);
            GridLayout mainLayout = (GridLayout) o_View;

            o_Button.setElevation(elevationInPx);
            o_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_Allgemein.Z_Index]);

            o_Button.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.button_m_press_animator));

            // The view is added before its background is chosen. The background set afterwards
            // still applies, and set_Margins still changes the same layout parameters object.
            mainLayout.addView(o_Button);

            // Background
            switch (param.buttonStyle) {
                case ButtonStyleParam.BUTTON_STYLE_ABGERUNDET:
                case ButtonStyleParam.BUTTON_STYLE_ROUND:
                case ButtonStyleParam.BUTTON_STYLE_ROUND_Shader:
                    // Stil 1: 0, Stil 2: 1, Stil 3: 101
                    int defColor = param.buttonStyle == ButtonStyleParam.BUTTON_STYLE_ABGERUNDET ? 0 : (param.buttonStyle == ButtonStyleParam.BUTTON_STYLE_ROUND_Shader ? 101 : 1);

                    // Unset colours fall back to light grey for both states, so the on and off
                    // states can only be told apart when at least one colour is configured.
                    int bgColorOff = o_UI_Element_Allgemein.farbeHintergrund == Integer.MAX_VALUE ? Color.LTGRAY : o_UI_Element_Allgemein.farbeHintergrund;
                    int bgColorOn = o_UI_Element_Button_Toggle.farbeHintergrundbei1 == Integer.MAX_VALUE ? Color.LTGRAY : o_UI_Element_Button_Toggle.farbeHintergrundbei1;

                    // The on colour is passed as the first colour and the off colour as the
                    // second, which is the pair setStyleButtonRecRound builds its normal and
                    // second gradients from.
                    Drawable bgDrawable = setStyleButtonRecRound(bgColorOn, bgColorOff, defColor, param);


                    o_Button.setBackground(bgDrawable);
                    set_Margins((defColor != 0), param.margins, layoutParams);
                    break;

                default:
                    // The default style uses the app's holo-style toggle drawable instead of the
                    // platform background.
                    Drawable btn_toggle_holo_light = ResourcesCompat.getDrawable(context.getResources(), R.drawable.apptheme_btn_toggle_holo_light, null);
                    o_Button.setBackgroundDrawable(btn_toggle_holo_light);
                    break;
            }

        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Fehler bei:");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Text);
            sb.append("  in Seitennummer:");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Seite + 1);
            sb.append("   Zeile");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Position_Zeile + 1);
            sb.append("   Spalte");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Position_Spalte + 1);

            String fehlerbeschreibung = sb.toString();
            Toast.makeText(this.context, fehlerbeschreibung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xp Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1221, fehlerbeschreibung);
        }

        return o_Button;
    }

    /**
     * Meterzeiger darstellen
     */
    public void add_CircleElementMeter(View view, UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter, int rasterBreite, int rasterHoehe, int farbe, boolean bedienbar) {
        // The gauge edge is the shorter side of its cell area. The text size is derived from that
        // edge before the view is built, because CircleView_Element_Meter reads textSize from the
        // element parameters.
        try {
            int minBreiteHoehe = getMinBreiteHoehe(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein, rasterBreite, rasterHoehe);
            // Example: an edge of 300 px with size code 3 gives 300 * 0.08 = 24 px.
            int textSize = (int) set_Textausehen_Circle(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, minBreiteHoehe);
            o_UI_Element_CircleView_Meter.textSize = textSize;
            CircleView_Element_Meter objekt = new CircleView_Element_Meter(context, o_UI_Element_CircleView_Meter, minBreiteHoehe);
            o_UI_Element_CircleView_Meter.element = objekt;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, minBreiteHoehe, objekt, farbe);
            // A gauge that is not operable is disabled after it is placed, so it only displays
            // values.
            if (!bedienbar) objekt.setUnEnabled();
        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Errorx{}add_CircleelementMeter  e: {}", Allgemeine_Konstanten.Fehler.f786, e1.getMessage());
        }
    }

    /**
     * Prozentzeiger darstellen
     */
    public void add_CircleElementProzent(View view, UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent, int raserBreite, int rasterHoehe, int farbe) {
        // The percentage gauge gets a centred TextView laid over it with the same layout
        // parameters. The TextView is stored in the element so that later updates can write the
        // value.
        try {
            int minBreiteHoehe = getMinBreiteHoehe(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein, raserBreite, rasterHoehe);
            TextView textViewProzent = new TextView(context);
            // The text size is taken from three times the edge. Example: an edge of 200 px with
            // code 2 gives 600 * 0.06 = 36 px.
            textViewProzent.setTextSize(TypedValue.COMPLEX_UNIT_PX, set_Textausehen_Circle(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, minBreiteHoehe * 3));
            CircleView_Element_Prozent objekt = new CircleView_Element_Prozent(context, o_UI_Element_CircleView_Prozent);
            o_UI_Element_CircleView_Prozent.element = objekt;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, minBreiteHoehe, objekt, farbe);
            // The text view reuses the very layout parameters object of the gauge, so both occupy
            // the same square and any later change to one affects the other.
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) objekt.getLayoutParams();
            textViewProzent.setLayoutParams(layoutParams);
            textViewProzent.setGravity(Gravity.CENTER);
            textViewProzent.setTextColor(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.farbeText);
            GridLayout mainLayout = (GridLayout) view;
            textViewProzent.setElevation(elevationInPx);
            textViewProzent.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_CircleView_Prozent.get_Allgemein().Z_Index]);
            mainLayout.addView(textViewProzent);
            o_UI_Element_CircleView_Prozent.textViewProzent = textViewProzent;
            textViewProzent.setText("-");

            // A configured status address disables touch input, and the gauge then only shows the
            // status value.
            if (o_UI_Element_CircleView_Prozent.iGruppenadresseStatus != Integer.MAX_VALUE) {
                objekt.setUnEnabled();
            }
        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Error :  {}add_CircleelementProzent  e: {}", Allgemeine_Konstanten.Fehler.f787, e1.getMessage());
        }
    }

    /**
     * Temperatur darstellen
     */
    public void add_CircleElementTemperatur(View view, UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur, int raserBreite, int rasterhoehe, int farbe) {
        // The temperature gauge gets up to two centred texts over it: actual and setpoint. Each is
        // added only when its address is configured, and each is stored in the element for later
        // updates.
        try {
            int minBreiteHoehe = getMinBreiteHoehe(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein, raserBreite, rasterhoehe);
            TextView textViewIsttemperatur = new TextView(context);
            TextView textViewSolltemperatur = new TextView(context);

            // Both text sizes are based on twice the edge. Example: an edge of 250 px with code 1
            // gives 500 * 0.04 = 20 px.
            double groesseMinimalIst = set_Textausehen_Circle(o_UI_Element_CircleView_Temperatur.textSizeIsttemperature, minBreiteHoehe * 2);
            double groesseMinimalSoll = set_Textausehen_Circle(o_UI_Element_CircleView_Temperatur.textSizeSolltemperature, minBreiteHoehe * 2);
            textViewIsttemperatur.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) groesseMinimalIst);
            textViewSolltemperatur.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) groesseMinimalSoll);

            CircleView_Element_Temperatur element = new CircleView_Element_Temperatur(context, o_UI_Element_CircleView_Temperatur);
            o_UI_Element_CircleView_Temperatur.element = element;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, minBreiteHoehe, element, farbe);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) element.getLayoutParams();
            textViewIsttemperatur.setId(o_UI_Element_CircleView_Temperatur.idIst);
            textViewIsttemperatur.setLayoutParams(layoutParams);
            textViewIsttemperatur.setGravity(Gravity.CENTER);
            textViewIsttemperatur.setText("---");

            // When a setpoint text exists, the actual value is pushed up by bottom padding equal
            // to the setpoint text height, so the two lines stack around the centre.
            if (!o_UI_Element_CircleView_Temperatur.gruppenadresseSollwert.isEmpty()) {
                int padding = (int) textViewSolltemperatur.getTextSize();
                textViewIsttemperatur.setPadding(0, 0, 0, padding);
            }

            textViewIsttemperatur.setTextColor(o_UI_Element_CircleView_Temperatur.textColorIsttemperature);
            // The actual value view is added only when its address is set. Otherwise it is created
            // but never attached.
            if (o_UI_Element_CircleView_Temperatur.iGruppenadresseIstwert != Integer.MAX_VALUE) {
                GridLayout mainLayout = (GridLayout) view;
                textViewIsttemperatur.setElevation(elevationInPx);
                textViewIsttemperatur.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_CircleView_Temperatur.get_Allgemein().Z_Index]);
                mainLayout.addView(textViewIsttemperatur);
                o_UI_Element_CircleView_Temperatur.textViewIsttemperatur = textViewIsttemperatur;
            }

            textViewSolltemperatur.setId(o_UI_Element_CircleView_Temperatur.idSoll);
            textViewSolltemperatur.setLayoutParams(layoutParams);
            textViewSolltemperatur.setGravity(Gravity.CENTER);
            // In the same way, the setpoint is pushed down by the actual value's text height when
            // the actual value is shown.
            if (o_UI_Element_CircleView_Temperatur.iGruppenadresseIstwert != Integer.MAX_VALUE) {
                int padding1 = (int) textViewIsttemperatur.getTextSize();
                textViewSolltemperatur.setPadding(0, padding1, 0, 0);
            }

            textViewSolltemperatur.setTextColor(o_UI_Element_CircleView_Temperatur.textColorSolltemperature);
            if (!o_UI_Element_CircleView_Temperatur.gruppenadresseSollwert.isEmpty()) {
                GridLayout mainLayout = (GridLayout) view;
                textViewSolltemperatur.setElevation(elevationInPx);
                textViewSolltemperatur.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_CircleView_Temperatur.get_Allgemein().Z_Index]);
                mainLayout.addView(textViewSolltemperatur);
                o_UI_Element_CircleView_Temperatur.textViewSolltemperatur = textViewSolltemperatur;
            }

            textViewIsttemperatur.setText("-");
            textViewSolltemperatur.setText("-");

            // A setpoint status address disables touch input on the gauge.
            if (o_UI_Element_CircleView_Temperatur.iGruppenadresseSollwertStatus != Integer.MAX_VALUE) {
                element.setUnEnabled();
            }
        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Error : {}add_CircleElementTemperatur  e: {}", Allgemeine_Konstanten.Fehler.f788, e1.getMessage());
        }
    }

    /**
     * Uhr Typ 1 darstellen
     */
    public void add_CircleElementUhr1(View view, UI_Element_CircleView_Uhr_1 o_UI_Element_CircleView_Uhr_1, int raserbreite, int rasterhoehe, int farbe) {
        // The clock's text size is the circle size for its code divided by 1.3 and truncated.
        // Example: an edge of 300 px with code 3 gives 24, and 24 / 1.3 = 18.46, which becomes 18.
        try {
            int min = getMinBreiteHoehe(o_UI_Element_CircleView_Uhr_1.o_UI_Element_CircleView_Common.Allgemein, raserbreite, rasterhoehe);
            float size = set_Textausehen_Circle(o_UI_Element_CircleView_Uhr_1.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, min);
            o_UI_Element_CircleView_Uhr_1.textSize = (int) (size / 1.3);
            CircleView_Element_Uhr_1 element = new CircleView_Element_Uhr_1(context, o_UI_Element_CircleView_Uhr_1, min);
            o_UI_Element_CircleView_Uhr_1.element = element;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Uhr_1.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, min, element, farbe);

        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Error {}add_CircleElementUhr1  e: {}", Allgemeine_Konstanten.Fehler.f789, e1.getMessage());
        }
    }

    /**
     * This places a square colour wheel, whose side is the shorter side of its cell area, centred
     * in the cells. The view is returned even when placing it failed.
     */
    public ColorPickerView add_Color_Picker(View o_View, UI_Element_Allgemein o_UI_Element_Allgemein, int breite, int hoehe) {

        ColorPickerView o_ColorPickerView = new ColorPickerView(this.context, o_UI_Element_Allgemein.ID);
        double v1 = breite * o_UI_Element_Allgemein.Breite;
        double v2 = hoehe * o_UI_Element_Allgemein.Hoehe;
        // Example: cells of 120 by 100 spanning 3 by 2 give min(360, 200), so the wheel is 200 px
        // square.
        double v = Math.min(v1, v2);

        int height = (int) v;
        try {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Spalte, o_UI_Element_Allgemein.Breite, GridLayout.FILL);
            layoutParams.rowSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Zeile, o_UI_Element_Allgemein.Hoehe, GridLayout.FILL);
            layoutParams.width = height;
            layoutParams.height = height;
            layoutParams.setGravity(Gravity.CENTER);
            o_ColorPickerView.setId(o_UI_Element_Allgemein.ID);
            int farbeHintergrund = o_UI_Element_Allgemein.farbeHintergrund;
            if (farbeHintergrund != Integer.MAX_VALUE) {
                o_ColorPickerView.setBackgroundColor(farbeHintergrund);
            }
            o_ColorPickerView.setLayoutParams(layoutParams);
            GridLayout mainLayout = (GridLayout) o_View;

            o_ColorPickerView.setElevation(elevationInPx);
            o_ColorPickerView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_Allgemein.Z_Index]);

            mainLayout.addView(o_ColorPickerView);

        } catch (Exception e) {

            StringBuilder sb = new StringBuilder();
            sb.append("Fehler bei:");
            sb.append(o_UI_Element_Allgemein.Text);
            sb.append("  in Seitennummer:");
            sb.append(o_UI_Element_Allgemein.Seite + 1);
            sb.append("   Zeile");
            sb.append(o_UI_Element_Allgemein.Position_Zeile + 1);
            sb.append("   Spalte");
            sb.append(o_UI_Element_Allgemein.Position_Spalte + 1);

            String fehlerbeschreibung = sb.toString();

            Toast.makeText(this.context, fehlerbeschreibung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xf Fehler :  {}  {}", Allgemeine_Konstanten.Fehler.f1216, fehlerbeschreibung);

        }
        return o_ColorPickerView;
    }

    /**
     * HSV picker, square like add_Color_Picker. In the grid it takes the element's cells; for a
     * dialog (inLinearLayout) it is sized by its content. farbe is the background used when the
     * element sets none.
     */
    public ColorPickerView_HSV add_Color_Picker_HSV(View o_View, UI_Element_Allgemein o_UI_Element_Allgemein, int breite, int hoehe, int farbe,
            boolean luminanceEnable, boolean styleSegment, boolean isPointerColorFix, int pointerColorFix, int dashGapLength, int dashLength, boolean inLinearLayout) {
        // The element's own background colour replaces the caller's farbe only when it is set.
        if (o_UI_Element_Allgemein.farbeHintergrund != Integer.MAX_VALUE) {
            farbe = o_UI_Element_Allgemein.farbeHintergrund;
        }
        ColorPickerView_HSV o_ColorPickerView = new ColorPickerView_HSV(this.context, o_UI_Element_Allgemein.ID, farbe, styleSegment, isPointerColorFix, pointerColorFix, dashGapLength, dashLength);
        // The arcs are set up before any layout decision, so the picker is complete in both the
        // grid and the LinearLayout case.
        o_ColorPickerView.setupArcs(luminanceEnable);
        try {
            o_ColorPickerView.setId(o_UI_Element_Allgemein.ID);
            // In the LinearLayout case the view is not added here and gets no elevation or Z; the
            // caller attaches it.
            if (inLinearLayout) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                o_ColorPickerView.setLayoutParams(layoutParams);
            } else {
                int seite = Math.min(breite * o_UI_Element_Allgemein.Breite, hoehe * o_UI_Element_Allgemein.Hoehe);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.columnSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Spalte, o_UI_Element_Allgemein.Breite, GridLayout.FILL);
                layoutParams.rowSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Zeile, o_UI_Element_Allgemein.Hoehe, GridLayout.FILL);
                layoutParams.width = seite;
                layoutParams.height = seite;
                layoutParams.setGravity(Gravity.CENTER);
                o_ColorPickerView.setLayoutParams(layoutParams);
                o_ColorPickerView.setElevation(elevationInPx);
                o_ColorPickerView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_Allgemein.Z_Index]);
                ((GridLayout) o_View).addView(o_ColorPickerView);
            }
        } catch (Exception e) {
            String fehlerbeschreibung = "Fehler bei:" + o_UI_Element_Allgemein.Text + "  in Seitennummer:" + (o_UI_Element_Allgemein.Seite + 1)
                    + "   Zeile" + (o_UI_Element_Allgemein.Position_Zeile + 1) + "   Spalte" + (o_UI_Element_Allgemein.Position_Spalte + 1);
            Toast.makeText(this.context, fehlerbeschreibung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xf Fehler :  {}  {}", Allgemeine_Konstanten.Fehler.f1216, fehlerbeschreibung);
        }
        return o_ColorPickerView;
    }




    /**
     * This adds an image over an element, aligned within the element's cells by a Gravity code and
     * sized as a percentage of the element size. The image comes from overlayDrawble when one is
     * given, otherwise from get_Drawable_Overlay. A file overlay that is not cached yet shows a
     * placeholder and is filled in later through the ImageView.
     */
    public void add_Overlay(View root, UI_Element_Allgemein allgemein, UI_Element_Overlay element_overlay, Drawable overlayDrawble, int[] breiteHöheBildschirm, int pageMode, View UI_Struktur) {

        // Nothing is added when there is no overlay, or when none of a ready drawable, a file name
        // or a positive overlay number is present.
        if (element_overlay == null || (overlayDrawble == null && element_overlay.overlay_Filename_Style.isEmpty() && element_overlay.Overlay_Nummer<=0)) {
            return;

        }

        ImageView UI_image_view_overlay =  new ImageView(context);

        try {
            GridLayout.Alignment position_Spalte = GridLayout.CENTER, position_Zeile = GridLayout.CENTER;

            // Left, right, top and bottom are taken from the Gravity combination, and START and
            // END are treated like LEFT and RIGHT. Any other code, including CENTER, keeps both
            // axes centred.
            switch (element_overlay.Overlay_Ausrichtung) {
                case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                case Gravity.CENTER_VERTICAL | Gravity.START:
                    position_Spalte = GridLayout.LEFT;
                    break;
                case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                case Gravity.CENTER_VERTICAL | Gravity.END:
                    position_Spalte = GridLayout.RIGHT;
                    break;
                case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
                    position_Zeile = GridLayout.TOP;
                    break;
                case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                    position_Zeile = GridLayout.BOTTOM;
                    break;
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.START:
                    position_Spalte = GridLayout.LEFT;
                    position_Zeile = GridLayout.TOP;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                case Gravity.TOP | Gravity.END:
                    position_Spalte = GridLayout.RIGHT;
                    position_Zeile = GridLayout.TOP;
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.START:
                    position_Spalte = GridLayout.LEFT;
                    position_Zeile = GridLayout.BOTTOM;
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT:
                case Gravity.BOTTOM | Gravity.END:
                    position_Spalte = GridLayout.RIGHT;
                    position_Zeile = GridLayout.BOTTOM;
                    break;
            }

            GridLayout.LayoutParams elementOverlayParams = new GridLayout.LayoutParams();

            elementOverlayParams.leftMargin = 0;
            elementOverlayParams.rightMargin = 0;
            elementOverlayParams.topMargin = 0;
            elementOverlayParams.bottomMargin = 0;

            elementOverlayParams.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, position_Spalte);
            elementOverlayParams.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, position_Zeile);

            // Example: an element of 200 by 100 px at 50% gives a 100 by 50 px overlay.
            elementOverlayParams.width = breiteHöheBildschirm[Seiten_Bearbeitung.Breite] * element_overlay.Overlay_Groesse_in_Prozent / 100;
            elementOverlayParams.height = breiteHöheBildschirm[Seiten_Bearbeitung.Hoehe] * element_overlay.Overlay_Groesse_in_Prozent / 100;

            UI_image_view_overlay.setId(element_overlay.ID);

            UI_image_view_overlay.setElevation(elevationInPx);
            // The Z is one below the next Z level, which keeps the overlay beneath elements one
            // level higher. The table must have an entry at Z_Index + 1.
            UI_image_view_overlay.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[allgemein.Z_Index + 1] - 1);


            Drawable aktueller;
            // The ImageView is passed along, so an asynchronous file load can set the real image
            // into it later. When no drawable can be found at all, the placeholder is shown.
            if (overlayDrawble == null) {
                Drawable ovwrlay = get_Drawable_Overlay(element_overlay, elementOverlayParams.width, elementOverlayParams.height, UI_image_view_overlay, null);
                if (ovwrlay == null) {
                    aktueller = ResourcesCompat.getDrawable(context.getResources(), R.drawable._999_overlay, null);
                } else {
                    aktueller = ovwrlay;
                }

            } else {
                aktueller = overlayDrawble;
            }


            UI_image_view_overlay.setImageDrawable(aktueller);


            UI_image_view_overlay.setLayoutParams(elementOverlayParams);


            // Alpha is applied only when it differs from fully opaque.
            float alpha = element_overlay.Overlay_alpa;
            if (alpha != 1) {
                UI_image_view_overlay.setAlpha(alpha);
            }


            // Bild Skalieren
            UI_image_view_overlay.setScaleType(getScaleType(element_overlay.Overlay_ScaleType));


            // Abstand vom Rand
            if (pageMode == 2 || pageMode == 3) {
                // In page modes 2 and 3, corner-aligned overlays get padding that grows as the
                // overlay gets smaller. The padding is an eighth of the shorter element side,
                // times (200 - percent) / 100, plus overlayRand. Example: 200 by 100 at 50% gives
                // 100/8 = 12, and 12 * 150 / 100 = 18 px plus the edge value.
                int widthOrHeight = Math.min(breiteHöheBildschirm[Seiten_Bearbeitung.Breite], breiteHöheBildschirm[Seiten_Bearbeitung.Hoehe]);
                widthOrHeight /= 8;

                // An overlay at 200% gets no extra distance. Sizes above 200% make the distance
                // negative.
                float distance = widthOrHeight * (200 - element_overlay.Overlay_Groesse_in_Prozent) / 100f;
                int albstand = overlayRand + ((int) distance);


                // Only the two edges that touch the chosen corner get padding. Centred and
                // edge-centred overlays keep no padding.
                switch (element_overlay.Overlay_Ausrichtung) {
                    case Gravity.TOP | Gravity.LEFT:
                    case Gravity.TOP | Gravity.START:
                        UI_image_view_overlay.setPadding(albstand, albstand, 0, 0);
                        break;

                    case Gravity.TOP | Gravity.RIGHT:
                    case Gravity.TOP | Gravity.END:
                        UI_image_view_overlay.setPadding(0, albstand, albstand, 0);
                        break;

                    case Gravity.BOTTOM | Gravity.LEFT:
                    case Gravity.BOTTOM | Gravity.START:
                        UI_image_view_overlay.setPadding(albstand, 0, 0, albstand);
                        break;

                    case Gravity.BOTTOM | Gravity.RIGHT:
                    case Gravity.BOTTOM | Gravity.END:
                        UI_image_view_overlay.setPadding(0, 0, albstand, albstand);
                        break;

                }

            }


            ((GridLayout) root).addView(UI_image_view_overlay);


        } catch (Exception e) {
            String s = "Fehler bei:" + allgemein.Text + "  in Seitennummer:" + (allgemein.Seite + 1) + "   Zeile" + (allgemein.Position_Zeile + 1) + "   Spalte" + (allgemein.Position_Spalte + 1);

            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xh ehler {}  {}", Allgemeine_Konstanten.Fehler.Overlay_Hinzufuegen,s);
        }

    }




    /**
     * The PI controller is drawn as a two-row block without a lamp. Then its title and the
     * setpoint and actual value labels are set, and the markers are refreshed.
     */
    public void add_PI_Regler(View root, UI_Element_PI_Regler element_pi_regler,int breite, int hoehe,boolean get_Template) {
        try {

            // With two rows, the text positions are: 0 title, 1 bottom text, 2 output, 3 and 4
            // input markers, 5 and 6 input labels.
            element_pi_regler.gridLayout = zeichne_Element(root, element_pi_regler.Allgemein, breite, hoehe, 2, false, element_pi_regler.ID, true, true, get_Template);
            ((TextView) root.findViewById(element_pi_regler.ID[ID_Text2])).setText(context.getResources().getString(R.string.Text_PI_Regler));

            ((TextView) root.findViewById(element_pi_regler.ID[5])).setText(context.getResources().getString(R.string.Text_Regler_Sollwert));
            ((TextView) root.findViewById(element_pi_regler.ID[6])).setText(context.getResources().getString(R.string.Text_Regler_Istwert));

            // The marker refresh has to follow zeichne_Element, because it stores the gridLayout
            // in which the markers are looked up.
            set_PI_Regler_ungueltig(element_pi_regler);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Erstellen von PI_Regler:{}   e:{}", Allgemeine_Konstanten.Fehler.PI_Regler_Erstellen, element_pi_regler.Allgemein.Text,e.toString());
        }

    }




    /**
     * The PWM block is one row without a lamp. Position 3 is the input marker and position 4 its
     * label.
     */
    public void add_PWM(View root, UI_Element_PWM element_pwm,int breite, int hoehe,boolean get_Template) {
        try {
            // zeichne_Element's result is stored in the element, which set_PWM_ungueltig then uses
            // to find the marker views.
            element_pwm.gridLayout = zeichne_Element(root, element_pwm.Allgemein, breite, hoehe, 1, false, element_pwm.ID, true, false,get_Template);

            TextView t0 = root.findViewById(element_pwm.ID[ID_Text1]);
            t0.setText(t0.getText());


            ((TextView) root.findViewById(element_pwm.ID[ID_Text2])).setText(context.getResources().getString(R.string.Text_PWM));


            ((TextView) root.findViewById(element_pwm.ID[4])).setText(context.getResources().getString(R.string.Text_PWM_Eingang));


            set_PWM_ungueltig(element_pwm);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Erstellen von PWM:{}   e:{}", Allgemeine_Konstanten.Fehler.PWM_Erstellen, element_pwm.Allgemein.Text,e.toString());
        }

    }






    /**
     * This places a media3 PlayerView over the element's cells without playback controls. It
     * returns null only when the view itself could not be created; a later failure still returns
     * the view.
     */
    public PlayerView add_RTSP(View root, UI_Element_Allgemein element_allgemein, int breite, int hoehe) {

        PlayerView UI_rtsp=null;

        try {

            UI_rtsp = new PlayerView(context,null);


            GridLayout.LayoutParams UI_rtsp_parm = new GridLayout.LayoutParams();

            UI_rtsp_parm.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
            UI_rtsp_parm.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);

            UI_rtsp_parm.width = breite * element_allgemein.Breite;
            UI_rtsp_parm.height = hoehe * element_allgemein.Hoehe;

            UI_rtsp.setId(element_allgemein.ID);

            if (element_allgemein.farbeHintergrund != Integer.MAX_VALUE) {
                UI_rtsp.setBackgroundColor(element_allgemein.farbeHintergrund);
            }

            UI_rtsp.setLayoutParams(UI_rtsp_parm);



            UI_rtsp.setElevation(elevationInPx);

            UI_rtsp.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_allgemein.Z_Index]);

            // The controls are hidden, so the view only shows the stream.
            UI_rtsp.setUseController(false);

            ((GridLayout) root).addView(UI_rtsp);




        } catch (Exception e) {
            String s = "Fehler bei:" + element_allgemein.Text + "  in Seitennummer:" + (element_allgemein.Seite + 1) + "   Zeile" + (element_allgemein.Position_Zeile + 1) + "   Spalte" + (element_allgemein.Position_Spalte + 1);

            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehler:{}  {}", Allgemeine_Konstanten.Fehler.RTSP_Hinzufuegen,s);

        }


        return UI_rtsp;
    }





    /**
     * This draws a frame line, or an L-shaped pair of lines, into a bitmap of the element size and
     * shows it as an ImageView image. The type code chooses which edges are drawn, and
     * abstand_vom_Rand sets the inset as a percentage of width or height.
     */
    public void add_Rahmen(View root, UI_Element_Rahmen element_rahmen, int breite, int hoehe, int scale) {

        // The stroke is scaled by scale percent and rounded down to an even number. Example: 7 at
        // scale 150 gives 1050/100 = 10, then /2*2 = 10. A width of 9 would give 12, halved to 6,
        // and back to 12.
        int stichstarke = element_rahmen.strichstaerke*scale/100/2*2;

        // Senkrechte Linien passend zur ungeraden Breite, waagrechte passend zur ungeraden Hoehe
        int stichstarkeVertikal = stichstarke;
        // An odd bitmap width makes the vertical stroke odd and an odd height makes the horizontal
        // stroke odd, so that a line centred on a coordinate fills whole pixels.
        if ((breite%2)==1) stichstarkeVertikal++;
        if ((hoehe%2)==1) stichstarke++;


        ImageView UI_Frame = new ImageView(context);


        try {

            Bitmap bitmap = Bitmap.createBitmap(breite, hoehe, Bitmap.Config.ARGB_8888);


            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);


            // Without a frame colour, the Paint keeps its default colour, which is opaque black.
            if (element_rahmen.farbeRahmen != Integer.MAX_VALUE) {
                paint.setColor(element_rahmen.farbeRahmen);
            }

            // Half the vertical stroke extends the horizontal line past the corner, so that the
            // two strokes of an L close without a gap.
            int stichstarkeHalbe = stichstarkeVertikal / 2;
            // Example: a 200 by 100 bitmap with abstand_vom_Rand 10 gives corners at x 20 and 180
            // and y 10 and 90.
            int ecke_Y_Top = hoehe * element_rahmen.abstand_vom_Rand / 100;
            int ecke_X_Left = breite * element_rahmen.abstand_vom_Rand / 100;


            int ecke_Y_Bottem = hoehe - ecke_Y_Top;
            int ecke_X_Right = breite - ecke_X_Left;


            Canvas canvas = new Canvas(bitmap);


            // The new bitmap is cleared to full transparency, so only the lines and the optional
            // view background colour show.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            switch (element_rahmen.type) {

                case 1: //TOP Horizontal

                    paint.setStrokeWidth(stichstarke);

                    canvas.drawLine(0, ecke_Y_Top, breite, ecke_Y_Top, paint);
                    break;

                case 2: //TOP_Left  "L"

                    paint.setStrokeWidth(stichstarke);
                    // The horizontal line starts half a stroke left of the vertical line and runs
                    // to the right edge, and the vertical line runs from the top inset down to the
                    // bottom.
                    canvas.drawLine(ecke_X_Left - stichstarkeHalbe, ecke_Y_Top, breite, ecke_Y_Top, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Left, ecke_Y_Top, ecke_X_Left, hoehe, paint);
                    break;

                case 3: //Rahmen Top Right

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(0, ecke_Y_Top, ecke_X_Right + stichstarkeHalbe, ecke_Y_Top, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Right, ecke_Y_Top, ecke_X_Right, hoehe, paint);
                    break;

                case 4: //BOTTEM Horizontal

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(0, ecke_Y_Bottem, breite, ecke_Y_Bottem, paint);
                    break;

                case 5: // Bottom Left

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(ecke_X_Left - stichstarkeHalbe, ecke_Y_Bottem, breite, ecke_Y_Bottem, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Left, ecke_Y_Bottem, ecke_X_Left, 0, paint);

                    break;

                case 6: //Bottom Right

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(0, ecke_Y_Bottem, ecke_X_Right + stichstarkeHalbe, ecke_Y_Bottem, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Right, ecke_Y_Bottem, ecke_X_Right, 0, paint);

                    break;

                case 7://  Left Vertical

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Left, 0, ecke_X_Left, hoehe, paint);
                    break;


                case 8://  Right Vertical

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Right, 0, ecke_X_Right, hoehe, paint);
                    break;


                // An unknown type draws nothing, so the view shows only its background.
                default:
                    Application_Main.Logger.error("UI_add_Elements : Fehler {}Rahmen Type nicht OK:{}", Allgemeine_Konstanten.Fehler.Rahmen_Type_ungueltig,element_rahmen.type);

            }


            try {

                GridLayout.LayoutParams UI_Frame_parm = new GridLayout.LayoutParams();

                UI_Frame_parm.columnSpec = GridLayout.spec(element_rahmen.Allgemein.Position_Spalte, element_rahmen.Allgemein.Breite, GridLayout.FILL);
                UI_Frame_parm.rowSpec = GridLayout.spec(element_rahmen.Allgemein.Position_Zeile, element_rahmen.Allgemein.Hoehe, GridLayout.FILL);

                UI_Frame_parm.width = breite;
                UI_Frame_parm.height = hoehe;

                if (element_rahmen.farbeHintergund != Integer.MAX_VALUE) {
                    UI_Frame.setBackgroundColor(element_rahmen.farbeHintergund);

                }

                // The bitmap is wrapped with the system Resources, not the app Resources.
                Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);

                UI_Frame.setImageDrawable(drawable);
                UI_Frame.setLayoutParams(UI_Frame_parm);

                UI_Frame.setElevation(elevationInPx);

                UI_Frame.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_rahmen.Allgemein.Z_Index]);

                ((GridLayout) root).addView(UI_Frame);


            } catch (Exception e) {
                String s = "Fehler bei:" + element_rahmen.Allgemein.Text + "  in Seitennummer:" + (element_rahmen.Allgemein.Seite + 1) + "   Zeile" + (element_rahmen.Allgemein.Position_Zeile + 1) + "   Spalte" + (element_rahmen.Allgemein.Position_Spalte + 1);

                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                Application_Main.Logger.error("UI_add_Elements : xa Fehler {}{}", Allgemeine_Konstanten.Fehler.Rahmen_Hinzufuegen,s);
            }

        } catch (Exception e) {
            String s = "   Fehler bei:" + element_rahmen.Allgemein.Text + "  in Seitennummer:" + (element_rahmen.Allgemein.Seite + 1) + "   Zeile" + (element_rahmen.Allgemein.Position_Zeile + 1) + "   Spalte" + (element_rahmen.Allgemein.Position_Spalte + 1);

            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehler: {}{}", Allgemeine_Konstanten.Fehler.Rahmen_Zeichnen,s);
        }

    }

    /**
     * This places a SeekBar in the element's cells with an optional rotation. Style 0 tints the
     * platform slider. Style 1, from Android R onward, uses a layered track drawable, a ring view
     * behind it and a rasterised thumb, all sized from the style tables. Other style values keep
     * the platform drawables untinted.
     */
    public SeekBar add_SeekBar(View root, UI_Element_Allgemein element_allgemein, int rotation, int maximum, int breite, int hoehe, int leicht_farbe, int stark_farbe, SeekBarStyleParam style) {

        SeekBar seekBar = new SeekBar(context);

        try {

            GridLayout.LayoutParams neu_parm = new GridLayout.LayoutParams();

            neu_parm.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
            neu_parm.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);


            neu_parm.setGravity(Gravity.CENTER);

            neu_parm.height = hoehe * element_allgemein.Hoehe;
            // Custom styles shorten the track by the side gap on both ends.
            neu_parm.width = breite * element_allgemein.Breite - (style.seekBarStyle == 0 ? 0 : (style.seekBarAbstandRechtsLinks * 2));


            //schutz Vestpreyzung zu  hoch
            int winkel = rotation;
            // The rotation is folded into 0 to 90 degrees. Example: 300 becomes 30, 270 becomes 90
            // and 135 becomes 45.
            if (rotation > 270) winkel -= 270;
            else if (rotation > 180) winkel -= 180;
            else if (rotation > 90) winkel -= 90;


            // This is the height the slider needs when rotated. Example: a 400 px wide slider at
            // 90 degrees needs 400 px.
            int hoechteSichtbar = (int) (element_allgemein.Breite * breite * Math.sin(Math.toRadians(winkel)));

            int originalHoehe = (hoehe * element_allgemein.Hoehe);

            // When the rotated slider is taller than its cells, its length is cut to the cell
            // height. In the example above, a 100 px tall area gives a 100 px slider.
            if (hoechteSichtbar > originalHoehe) {
                neu_parm.width = originalHoehe;
            }

            seekBar.setId(element_allgemein.ID);
            seekBar.setLayoutParams(neu_parm);


            // maximum
            seekBar.setMax(maximum);

            /// rotatin
            seekBar.setRotation(rotation);

            //Hintergrund Farbe
            if (element_allgemein.farbeHintergrund != Integer.MAX_VALUE) {
                // The slider gets the colour itself, and a separate full-size view behind it also
                // gets it, because a rotated or shortened slider does not cover the whole area.
                seekBar.setBackgroundColor(element_allgemein.farbeHintergrund);

                // Hintergrund-Fläche hinter dem Slider
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

                layoutParams.width = breite * element_allgemein.Breite;
                layoutParams.height = hoehe * element_allgemein.Hoehe;

                layoutParams.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
                layoutParams.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);

                TextView textView = new TextView(context);

                textView.setLayoutParams(layoutParams);
                textView.setBackgroundColor(element_allgemein.farbeHintergrund);

                textView.setElevation(elevationInPx);
                textView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_allgemein.Z_Index]);
                ((GridLayout) root).addView(textView);

            }


            // This writes style 0 into the caller's style object, so later uses of the same object
            // also get the standard slider.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                    style.seekBarStyle != 0) {
                Toast.makeText(context, "Individual sliders only from Android version 11", Toast.LENGTH_LONG).show();
                style.seekBarStyle = 0; // Standard-Slider verwenden
            }


            if (style.seekBarStyle == 0) {

                int iconFarb;
                // The light colour is preferred. The strong colour is used when no light colour is
                // set.
                if (leicht_farbe != Integer.MAX_VALUE) iconFarb = leicht_farbe;
                else iconFarb = stark_farbe;

                // The value -1, opaque white, is taken as "no tint" and leaves the platform
                // colours.
                if (iconFarb != -1) {
                    setSytavikColorFilter(seekBar.getProgressDrawable(), iconFarb);
                    setSytavikColorFilter(seekBar.getThumb(), iconFarb);
                }
            } else if (style.seekBarStyle == 1){

                // Hintergrund
                seekBar.setProgressDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_slider_progress, null));

                // The track drawable loaded just above is expected to be a LayerDrawable with a
                // background and a progress layer, and each is tinted separately.
                LayerDrawable layerDrawable = ((LayerDrawable) seekBar.getProgressDrawable());

                Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
                Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);


                setSytavikColorFilter(background, style.seekBarFarbeHintergrundLinie);

                setSytavikColorFilter(progress, style.seekBarFarbeProgressLinie);


                // setMaxHeight limits the track thickness to the table value chosen by the style.
                seekBar.setMaxHeight(style.seekLienienHoehe);

                //Thomb Dicke
                {
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

                    layoutParams.width = breite * element_allgemein.Breite;
                    layoutParams.height = hoehe * element_allgemein.Hoehe;

                    layoutParams.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
                    layoutParams.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);

                    ImageView view = new ImageView(context);

                    view.setLayoutParams(layoutParams);

                    // The ring view is centred vertically on half the area height, rounded up.
                    // Example: a height of 81 gives 41.
                    int x1 = (layoutParams.height + 1) / 2;

                    // The ring rectangle has zero size, at the position given by top and left. Its
                    // size comes from the thumb height passed to UIRingDrawable.
                    float top = x1-style.seekThumbHoehe+2;
                    float left = style.seekBarAbstandRechtsLinks+35-style.seekThumbHoehe+2;


                    RectF drawableSizeRect = new RectF(left, top, left, top);
                    UIRingDrawable drawable = new UIRingDrawable(drawableSizeRect, style.seekThumbHoehe);

                    view.setBackground(drawable);

                    // The vector thumb is drawn into a bitmap at its intrinsic size, tinted, and
                    // then scaled, so that the thumb is a plain square bitmap of seekThumbHoehe
                    // pixels.
                    VectorDrawable thumb = (VectorDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_slider_thumb_1);

                    if (thumb != null) {
                        Bitmap bitmapPressed;
                        // A drawable without an intrinsic size is drawn into a 1 by 1 bitmap,
                        // because createBitmap does not accept a zero size.
                        if (thumb.getIntrinsicWidth() > 0 && thumb.getIntrinsicHeight() > 0) {
                            bitmapPressed = Bitmap.createBitmap(
                                    thumb.getIntrinsicWidth(),
                                    thumb.getIntrinsicHeight(),
                                    Bitmap.Config.ARGB_8888);
                        } else {
                            // Drawable ohne eigene Größe
                            bitmapPressed = Bitmap.createBitmap(
                                    1,
                                    1,
                                    Bitmap.Config.ARGB_8888);
                        }

                        Canvas canvasPressed = new Canvas(bitmapPressed);
                        thumb.setBounds(0, 0, canvasPressed.getWidth(), canvasPressed.getHeight());


                        setSytavikColorFilter(thumb, style.seekThumbFarbe);

                        thumb.draw(canvasPressed);

                        // Verkleinen
                        Bitmap newbitMap = Bitmap.createScaledBitmap(bitmapPressed, style.seekThumbHoehe, style.seekThumbHoehe, true);

                        // The scaled thumb bitmap becomes the slider's thumb. Scaling with
                        // filtering keeps its edges smooth.
                        seekBar.setThumb(new BitmapDrawable(context.getResources(), newbitMap));

                    }
                }
            }

            seekBar.setElevation(elevationInPx);

            seekBar.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_allgemein.Z_Index]);

         ((GridLayout)root).addView(seekBar);

        } catch (Exception e) {
            // Errors here are shown as a toast only and are not logged. The slider is returned
            // even if it was never added.
            String s = "Error at:" + element_allgemein.Text + "  Sidenumber:" + (element_allgemein.Seite + 1) + "   Zeile" + (element_allgemein.Position_Zeile + 1) + "   Spalte" + (element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, s, Toast.LENGTH_LONG).show();


        }

        return seekBar;
    }


    /**
     * This places a non-interactive TextSpezialView in the element's cells, with optional margins.
     * The boolean compact is passed to set_Textausehen as the choice between DP and SP text sizes.
     * rollen is handed to the TextSpezialView constructor.
     */
    public TextSpezialView add_Text(View view,
                                    UI_Element_Allgemein ui_element_allgemein,
                                    int reiter_breite,
                                    int reiter_hoehe,
                                    boolean ohne_Abstand,
                                    UI_Element_Text_Binaer ui_element_text_binaer,
                                    boolean compact,
                                    boolean rollen) {


        TextSpezialView textview = new TextSpezialView(context, ui_element_text_binaer, rollen);
        textview.setRollSpeed(rollingSpeed);
        GridLayout.LayoutParams textview_layoutparams;
        try {

            textview_layoutparams = new GridLayout.LayoutParams();
            int randabstand = 0;
            // The margin is randabstand percent of the larger cell side and is used only when
            // margins are wanted. Example: cells of 100 by 80 with randabstand 10 give 10 px.
            if ((ui_element_allgemein.randabstand != 0) && (!ohne_Abstand)) {
                randabstand = Math.max(reiter_breite, reiter_hoehe) * ui_element_allgemein.randabstand / 100;
                textview_layoutparams.setMargins(randabstand, randabstand, randabstand, randabstand);
            }


            // The size is the cell area minus the margin on both sides, never less than 1 px. With
            // the example and a 2 by 1 span, the result is 200 - 20 = 180 by 80 - 20 = 60.
            int breite = reiter_breite * ui_element_allgemein.Breite - 2 * randabstand;

            if (breite <= 0) breite = 1;
            int hoehe = reiter_hoehe * ui_element_allgemein.Hoehe - 2 * randabstand;
            if (hoehe <= 0) hoehe = 1;
            textview_layoutparams.width = breite;
            textview_layoutparams.height = hoehe;
            textview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            textview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);

            textview.setId(ui_element_allgemein.ID);
            textview.setLayoutParams(textview_layoutparams);
            textview.setText(ui_element_allgemein.Text);

            textview.setGravity(ui_element_allgemein.Textausrichtung);
            set_Textausehen(textview, ui_element_allgemein.Textaussehen, context, compact);
            GridLayout gridlayout = (GridLayout) view;

            if (ui_element_allgemein.farbeText != Color.BLACK)
                textview.setTextColor(ui_element_allgemein.farbeText);
            // The background colour is painted only in the variant without margins. In the variant
            // with margins, an underlay or picture drawn separately supplies the background.
            if ((ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE) && (ohne_Abstand)) {

                textview.setBackgroundColor(ui_element_allgemein.farbeHintergrund);
            }
            textview.setElevation(elevationInPx);
            textview.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);
            {
                // The text takes no clicks, focus or touch and is hidden from accessibility, so it
                // does not compete with elements it sits on, such as underlays or pictures.
                textview.setClickable(false);
                textview.setFocusable(false);
                textview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                textview.setFocusableInTouchMode(false);
                textview.setLongClickable(false);
                textview.setOnTouchListener(null);
            }

            gridlayout.addView(textview);
        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast toast = Toast.makeText(context, fehler, Toast.LENGTH_LONG);
            Application_Main.Logger.error("UI_add_Elements : xr Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1248, fehler);
            toast.show();
        }
        return textview;
    }


    /**
     * This builds a static text from its type. Types 1 and 4 are text without margins plus an
     * optional overlay. Type 2 is an underlay with margin text. Type 3 is a picture with margin
     * text. Type 5 is margin text, then the underlay, then an optional overlay. Any other type is
     * text without margins that rolls.
     */
    public void add_Text_statisch(View view,
                                  UI_Element_Text_statisch ui_Text_statisch,
                                  int reiter_breite,
                                  int reiter_hoehe,
                                  int[] Bauteil_Eigenschaften,
                                  int delta_y,
                                  boolean compact) {
        try {
            switch (ui_Text_statisch.type) {
                case 1:
                case 4: {
                    // This overload sets no margins and a null binary element. compact selects the
                    // text size units, and rolling is off.
                    TextSpezialView view_unter = add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  compact, false);
                    if (ui_Text_statisch.Overlay.Overlay_Groesse_in_Prozent != 0)  add_Overlay(view, ui_Text_statisch.Allgemein, ui_Text_statisch.Overlay, null,  Bauteil_Eigenschaften,  delta_y, view_unter);
                }
                break;
                // The underlay is added before the text, so at the same Z the text is drawn on top
                // of it.
                case 2: {
                    paintUnterlage(view, ui_Text_statisch,  reiter_breite,  reiter_hoehe);
                    add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  false, null, compact, false);
                }
                break;
                // Bauteil_Eigenschaften gives the picture size in pixels here. In the overlay
                // calls it is used as the element size.
                case 3: {
                    paintPicture(view,  ui_Text_statisch,  reiter_breite,  reiter_hoehe,  Bauteil_Eigenschaften);
                    add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  false, null, compact, false);
                }
                break;
                // An overlay is added only when its size percentage is not 0. delta_y is passed as
                // the page mode used for corner padding.
                case 5: {
                    TextSpezialView view_unter = add_Text(view, ui_Text_statisch.Allgemein, reiter_breite, reiter_hoehe, false, null, compact, false);
                    paintUnterlage(view, ui_Text_statisch,  reiter_breite,  reiter_hoehe);

                    if (ui_Text_statisch.Overlay.Overlay_Groesse_in_Prozent != 0) add_Overlay(view, ui_Text_statisch.Allgemein, ui_Text_statisch.Overlay, null,  Bauteil_Eigenschaften,  delta_y, view_unter);
                }

                break;
                // The 6-argument overload passes true as the last flag, which makes
                // TextSpezialView roll its text.
                default: {
                    add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  compact, true);
                }
            }
        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_Text_statisch.Allgemein.Text + "  in Seitennummer:" + (ui_Text_statisch.Allgemein.Seite + 1) + "   Zeile" + (ui_Text_statisch.Allgemein.Position_Zeile + 1) + "   Spalte" + (ui_Text_statisch.Allgemein.Position_Spalte + 1);
            Application_Main.Logger.error("UI_add_Elements : xk Fehler :{}   {}", Allgemeine_Konstanten.Fehler.f1207, fehler);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xl Fehler :{}   {}", Allgemeine_Konstanten.Fehler.f1212, fehler);
        }
    }



    /**
     * This places a TimePicker in the element's cells and sets the 24-hour mode. It returns null
     * instead of a partly built picker when anything fails.
     */
    public TimePicker add_TimeSet(View view, UI_Element_Allgemein ui_element_allgemein, Boolean are_24_hour_view, int reiter_breite, int reiter_hoehe) {

        TimePicker timePicker = null;
        try {
            timePicker = new TimePicker(context);

            GridLayout.LayoutParams timepicker_layoutparams = new GridLayout.LayoutParams();

            timepicker_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            timepicker_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);

            timepicker_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            timepicker_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;

            timePicker.setId(ui_element_allgemein.ID);

            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                timePicker.setBackgroundColor(ui_element_allgemein.farbeHintergrund);

            // The time digits are recoloured only for a non-black text colour, and only from
            // Android Q onward, as set_timepicker_text_colour requires.
            if (ui_element_allgemein.farbeText != Color.BLACK)
                set_timepicker_text_colour(timePicker, ui_element_allgemein.farbeText);

            timePicker.setIs24HourView(are_24_hour_view);
            timePicker.setLayoutParams(timepicker_layoutparams);


            GridLayout grid_layout = (GridLayout) view;

            timePicker.setElevation(elevationInPx);
            timePicker.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);
            grid_layout.addView(timePicker);
        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehlerce : {}  {}", Allgemeine_Konstanten.Fehler.f1214, fehler);
            // The null return lets callers tell a failed picker apart from one that works.
            return null;
        }
        return timePicker;
    }


    /**
     * The timer block is drawn with four rows, using the element's inverted flag as the lamp flag.
     * Then the title and the labels at positions 7 to 10 are set, and the input markers are
     * refreshed.
     */
    public void add_Timer(View view, UI_Element_Timer ui_element_timer, int reiter_breite, int reiter_hoehe, boolean colour_dark) {
        try {
            // colour_dark is passed in the last slot of zeichne_Element, which is the flag that
            // chooses DP or SP text sizes for every text in the block.
            ui_element_timer.gridLayout = zeichne_Element(view, ui_element_timer.Allgemein, reiter_breite, reiter_hoehe, Timer_Anzahl_Eingaenge, ui_element_timer.invetiere, ui_element_timer.getIDs(), true, true, colour_dark);
            ((TextView) view.findViewById(ui_element_timer.getID(ID_Text2))).setText(context.getResources().getString(R.string.Text_Timer));
            ((TextView) view.findViewById(ui_element_timer.getID(7))).setText(context.getResources().getString(R.string.Text_Timer_Trigger));
            ((TextView) view.findViewById(ui_element_timer.getID(8))).setText(context.getResources().getString(R.string.Text_Timer_Time));
            ((TextView) view.findViewById(ui_element_timer.getID(9))).setText(context.getResources().getString(R.string.Text_Timer_Lock));
            ((TextView) view.findViewById(ui_element_timer.getID(10))).setText(context.getResources().getString(R.string.Text_Timer_Reset));
            set_Timer_ungueltig(ui_element_timer);
        } catch (Exception e) {

            Application_Main.Logger.error("UI_add_Elements : Errorxp {} Erstellen von Gate:{}   e:{}", Allgemeine_Konstanten.Fehler.f1071, ui_element_timer.Allgemein.Text, e.toString());
        }
    }



    /**
     * The TwistButton is created by the caller, and this method only places, styles and adds it to
     * the grid.
     */
    public void add_Twist(View view, UI_Element_Allgemein ui_element_allgemein, int reiter_breite, int reiter_hoehe, TwistButton twistButton, boolean compact) {
        try {
            GridLayout.LayoutParams twistbutton_layoutparams = new GridLayout.LayoutParams();
            twistbutton_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            twistbutton_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
            twistbutton_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            twistbutton_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;
            twistButton.setId(ui_element_allgemein.ID);
            set_Textausehen(twistButton, ui_element_allgemein.Textaussehen, context, compact);
            twistButton.setGravity(ui_element_allgemein.Textausrichtung);
            if (ui_element_allgemein.farbeText != Color.BLACK)
                twistButton.setTextColor(ui_element_allgemein.farbeText);

            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                twistButton.setBackgroundColor(ui_element_allgemein.farbeHintergrund);
            twistButton.setLayoutParams(twistbutton_layoutparams);
            GridLayout grid_layout = (GridLayout) view;

            twistButton.setElevation(elevationInPx);
            twistButton.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);


            grid_layout.addView(twistButton);

        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xq Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1224, fehler);
        }
    }



    /**
     * This places a VideoView and connects completion and preparation handlers that keep playback
     * state in the UI_Element_Video. The view is stored in the element before anything else, so it
     * is reachable even if placing it fails.
     */
    public void add_Video(View view, UI_Element_Video ui_element_video, int reiter_breite, int reiter_hoehe) {
        UI_Element_Allgemein ui_element_allgemein = ui_element_video.Allgemein;
        VideoView videoView = new VideoView(context);
        ui_element_video.videoView = videoView;

        try {

            GridLayout.LayoutParams videoview_layoutparams = new GridLayout.LayoutParams();
            videoview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            videoview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
            videoview_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            videoview_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;
            videoView.setId(ui_element_allgemein.ID);
            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                videoView.setBackgroundColor(ui_element_allgemein.farbeHintergrund);

            videoView.setLayoutParams(videoview_layoutparams);
            GridLayout grid_layout = (GridLayout) view;


            videoView.setElevation(elevationInPx);
            videoView.setTranslationZ(tabelleZ_Level[ui_element_video.Allgemein.Z_Index]);

            grid_layout.addView(videoView);

            // The second URI is preferred and the first is the fallback. The completion handler
            // also treats a missing uri_0 as the point to reset the position.
            videoView.setVideoURI(ui_element_video.uri_1);
            if (ui_element_video.uri_1 == null)
                videoView.setVideoURI(ui_element_video.uri_0);

            // Completion goes to onVideoCompletion, which reads and updates the element's position
            // fields.
            videoView.setOnCompletionListener(mp -> onVideoCompletion(ui_element_video, mp));
            videoView.setOnPreparedListener(  new VideoPreparedListener(ui_element_video, 2)  );


        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xc Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1225, fehler);
        }
    }


    /**
     * This places a WebView in the element's cells and registers a handler that removes and
     * destroys the WebView if its renderer process ends. The result is null only when creating the
     * WebView failed.
     */
    public WebView add_WebView(View view, final UI_Element_Allgemein ui_element_allgemein, int reiter_breite, int reiter_hoehe) {


        WebView webView = null;

        try {
            webView = new WebView(context);
            GridLayout.LayoutParams webview_layoutparams = new GridLayout.LayoutParams();
            webview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            webview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
            webview_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            webview_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;
            webView.setId(ui_element_allgemein.ID);

            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                webView.setBackgroundColor(ui_element_allgemein.farbeHintergrund);

            webView.setLayoutParams(webview_layoutparams);
            GridLayout grid_layout = (GridLayout) view;
            webView.setElevation(elevationInPx);
            webView.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);


            // Without this handler, a renderer that crashes or is killed would end the whole app
            // process.
            webView.setWebViewClient(new WebViewClient() {


                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

                    Toast.makeText(UI_add_Elements.getContext(UI_add_Elements.this), new StringBuilder().append("Error WebView Page: ").append(ui_element_allgemein.Seite + 1).append("  Column: ").append(ui_element_allgemein.Position_Spalte + 1).append("Row: ").append(ui_element_allgemein.Position_Zeile + 1).toString(), Toast.LENGTH_LONG).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Application_Main.Logger.error("UI_add_Elements : Fehler:{}  WebView-Renderer beendet. Absturz: {}, Priorit\u00e4t: {}", Allgemeine_Konstanten.Fehler.f1354, detail.didCrash(), detail.rendererPriorityAtExit());
                    } else {
                        Application_Main.Logger.error("UI_add_Elements : Fehler:{}  WebView-Renderer beendet.", Allgemeine_Konstanten.Fehler.f1354);
                    }

                    // The dead renderer makes the WebView unusable, so it is taken out of the layout
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    view.destroy();

                    // Returning true reports the event as handled, so the app keeps running with
                    // the WebView already removed.
                    return true;
                }
            });

            grid_layout.addView(webView);


        } catch (Exception e) {

            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehlerx:{}  {}", Allgemeine_Konstanten.Fehler.f1217, fehler);

        }
        return webView;
    }



    /**
     * This creates a roller blind view. daten_offset and Sicherheit are used as the cell width and
     * cell height. In the grid case, edge insets are percentages of those cell sizes. In the
     * compact case the view gets LinearLayout parameters and a fixed green background, and is not
     * added here.
     */
    public WindowBlindView_Roller add_WindowBlind_Roller(View view, UI_Element_WindowBlind_Roller ui_Element_windowBlind_Roller, int reiter_breite, int reiter_hoehe, int drehkreuz_laenge, boolean compact, int daten_offset, int Sicherheit, boolean compactBool) {
        WindowBlindView_Roller winblind = null;
        try {
            UI_Element_Allgemein ui_element_allgemein = ui_Element_windowBlind_Roller.Allgemein;
            winblind = new WindowBlindView_Roller(context, ui_Element_windowBlind_Roller, reiter_breite, reiter_hoehe, drehkreuz_laenge, compact, activity_main);

            GridLayout.LayoutParams windowBlindview_layoutparams = new GridLayout.LayoutParams();

            try {

                // Only the grid branch stores the view in the element and adds it to the layout.
                if (!compactBool) {
                    // Example: an inset of 10% of a 200 px cell gives 20 px, which is taken off
                    // the width and used as the left margin.
                    int abstand_links = (ui_Element_windowBlind_Roller.abstandVomRandLinks * daten_offset) / 100;
                    int abstand_rechts = (ui_Element_windowBlind_Roller.abstandVomRandRechts * daten_offset) / 100;
                    int abstandO = (ui_Element_windowBlind_Roller.abstandVomRandOben * Sicherheit) / 100;
                    int abstandU = (ui_Element_windowBlind_Roller.abstandVomRandUnten * Sicherheit) / 100;

                    ui_Element_windowBlind_Roller.o_WindowBlindView_Roller = winblind;
                    windowBlindview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
                    windowBlindview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
                    // The size is the cell span minus both insets, and the margins centre the view
                    // within the remaining space.
                    windowBlindview_layoutparams.width = daten_offset * ui_element_allgemein.Breite - (abstand_links + abstand_rechts);
                    windowBlindview_layoutparams.height = Sicherheit * ui_element_allgemein.Hoehe - (abstandO + abstandU);
                    windowBlindview_layoutparams.setMargins(abstand_links, abstandO, abstand_rechts, abstandU);
                    windowBlindview_layoutparams.setGravity(Gravity.CENTER);
                    if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                        winblind.setBackgroundColor(ui_element_allgemein.farbeHintergrund);
                    winblind.setLayoutParams(windowBlindview_layoutparams);
                    GridLayout grid_layout = (GridLayout) view;


                    grid_layout.addView(winblind);
                } else {
                    // The compact view gets a fixed app colour instead of the element background.
                    int color = ContextCompat.getColor(context, R.color.colorknXpressoGruensanft);
                    winblind.setBackgroundColor(color);

                    LinearLayout.LayoutParams winblind_layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    winblind_layoutparams.gravity = Gravity.CENTER;
                    winblind.setLayoutParams(winblind_layoutparams);

                }
                winblind.setId(ui_element_allgemein.ID);

                winblind.setElevation(elevationInPx);
                winblind.setTranslationZ(tabelleZ_Level[ui_Element_windowBlind_Roller.get_Allgemein().Z_Index]);
            } catch (Exception e) {
                final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
                Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();

                Application_Main.Logger.error("UI_add_Elements : Errorxn{}{}  e:{}", Allgemeine_Konstanten.Fehler.f861, fehler, e.getMessage());
            }
            // When compact is false, the view is disabled after placement and only displays state.
            if (!compact) {
                winblind.setEnabled(false);

            }

            // The automatic shading mode is reapplied once the view exists, so the new view
            // reflects the current mode.
            ui_Element_windowBlind_Roller.setBeschattungAutomatic(ui_Element_windowBlind_Roller.getAutoMode());
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Errorxm{}add_WindowBlind_Roller  e: {}", Allgemeine_Konstanten.Fehler.f860, e.getMessage());
        }


        return winblind;
    }

    // Erzeugt eine Rollladen-Ansicht (Shutter) und fuegt sie ins Raster oder in ein LinearLayout ein
    public WindowBlindView_Shutter add_WindowBlind_Shutter(View view, UI_Element_WindowBlind_Shutter shutter, int shutterBreite,
            int shutterHoehe, int shutterTyp, boolean aktiv, int zellenBreite, int zellenHoehe, boolean inLinearLayout) {
        // Insets work as in add_WindowBlind_Roller, but as percentages of zellenBreite and
        // zellenHoehe. Example: 10% of a 150 px cell gives 15 px.
        WindowBlindView_Shutter shutterView = null;
        try {
            UI_Element_Allgemein allgemein = shutter.Allgemein;
            shutterView = new WindowBlindView_Shutter(context, shutter, shutterBreite, shutterHoehe, shutterTyp, aktiv, activity_main);
            try {
                if (!inLinearLayout) {
                    shutter.o_WindowBlindView_Shutter = shutterView;
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    // Abstaende vom Rand in Prozent der Zellengroesse
                    int randLinks = shutter.abstandVomRandLinks * zellenBreite / 100;
                    int randRechts = shutter.abstandVomRandRechts * zellenBreite / 100;
                    int randOben = shutter.abstandVomRandOben * zellenHoehe / 100;
                    int randUnten = shutter.abstandVomRandUnten * zellenHoehe / 100;
                    params.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, GridLayout.FILL);
                    params.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, GridLayout.FILL);
                    // The size is the span in cells minus both insets of that axis, centred by the
                    // margins.
                    params.width = allgemein.Breite * zellenBreite - randLinks - randRechts;
                    params.height = allgemein.Hoehe * zellenHoehe - randOben - randUnten;
                    params.setMargins(randLinks, randOben, randRechts, randUnten);
                    params.setGravity(Gravity.CENTER);
                    shutterView.setLayoutParams(params);
                    if (allgemein.farbeHintergrund != Integer.MAX_VALUE)
                        shutterView.setBackgroundColor(allgemein.farbeHintergrund);
                    ((GridLayout) view).addView(shutterView);
                } else {
                    // In the LinearLayout case the view is not added here; the caller attaches it.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    shutterView.setLayoutParams(params);
                    int farbeHintergrund = shutter.Allgemein.farbeHintergrund;
                    // ohne Alpha-Anteil wird die Farbe undurchsichtig gemacht
                    if ((farbeHintergrund & 0xff000000) == 0) {
                        // Subtracting 0x1000000 from a colour with alpha 0 wraps the alpha byte to
                        // 0xFF. Example: 0x00AABBCC becomes 0xFFAABBCC, the same colour made
                        // opaque.
                        farbeHintergrund -= 0x1000000;
                    }
                    // Weiss wird durch helles Grau ersetzt
                    shutterView.setBackgroundColor((farbeHintergrund & 0xffffff) == 0xffffff ? 0xffdddddd : farbeHintergrund);
                }
                shutterView.setId(allgemein.ID);
                shutterView.setElevation(elevationInPx);
                shutterView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[shutter.get_Allgemein().Z_Index]);
            } catch (Exception e) {
                String text = "Fehler bei:" + allgemein.Text + "  in Seitennummer:" + (allgemein.Seite + 1)
                        + "   Zeile" + (allgemein.Position_Zeile + 1)
                        + "   Spalte" + (allgemein.Position_Spalte + 1);

                Toast.makeText(context, text, Toast.LENGTH_LONG).show();

                Application_Main.Logger.error("UI_add_Elements : Errorxv{}{}  e:{}", Allgemeine_Konstanten.Fehler.f851, text, e.getMessage());
            }
            // A shutter that is not active is disabled after placement, so it only displays state.
            if (!aktiv) {
                shutterView.setEnabled(false);
            }
            // The automatic mode is applied after the view exists, as for the roller.
            shutter.setBeschattungAutomatic(shutter.getAutoMode());
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Errorxb{}add_WindowBlind_Shutter  e: {}",
                    Allgemeine_Konstanten.Fehler.f850, e.getMessage());
        }
        return shutterView;
    }

    /**
     * This returns the drawable for an overlay. A positive number loads a bundled drawable, tints
     * it and caches it by number and colour. Otherwise a non-empty file name with a non-zero size
     * is served from the file cache, or loaded asynchronously while a placeholder is returned. It
     * returns null when neither applies, and the placeholder on any exception.
     */
    public Drawable get_Drawable_Overlay(UI_Element_Overlay overlay, int breite, int hoehe, ImageView imageView,
            DrawableCallback callback) {
        try {
            // Numbered overlays always load synchronously on the calling thread, and the ImageView
            // and callback are not used for them.
            if (overlay.Overlay_Nummer > 0) {
                // bereits geladenes Overlay mit gleicher Nummer und Farbe suchen
                Drawable drawable = null;
                // The cache key is the number and the colour together, so the same picture in two
                // colours is kept as two tinted copies.
                for (Overlay_Element element : m_List_Overlay_Element) {
                    if (element.overlay_Nummer == overlay.Overlay_Nummer
                            && element.overlay_Farbe == overlay.overlayFarbe) {
                        drawable = element.overlay_Drawable;
                        break;
                    }
                }
                if (drawable != null) {
                    return drawable;
                }
                // Numbers below 500 are looked up in the pair table and replaced in the element
                // itself. A later call with the same element therefore uses the new number
                // directly, and numbers not in the table stay as they are.
                if (overlay.Overlay_Nummer < 500) {
                    // alte Overlay-Nummern auf die neuen Nummern umsetzen
                    int[][] zuordnung = {{101, 840}, {102, 841}, {103, 745}, {104, 746}, {105, 501}, {106, 1230},
                            {107, 601}, {108, 602}, {109, 1407}, {110, 502}, {111, 708}, {200, 844}, {201, 845},
                            {202, 925}, {203, 702}, {204, 903}, {205, 916}, {206, 907}, {207, 952}, {208, 953},
                            {209, 701}, {210, 954}, {211, 951}, {212, 806}, {213, 807}, {214, 817}, {215, 818},
                            {300, 1223}, {301, 1211}, {302, 1244}, {303, 1233}, {304, 1202}, {305, 1212},
                            {306, 1215}, {307, 623}, {308, 865}, {309, 1235}, {310, 1324}, {311, 1206}, {312, 1247},
                            {313, 864}, {400, 866}, {401, 867}, {402, 868}, {403, 869}, {404, 870}, {405, 871},
                            {406, 872}, {407, 873}, {408, 874}, {409, 875}, {410, 876}};
                    for (int[] paar : zuordnung) {
                        if (paar[0] == overlay.Overlay_Nummer) {
                            overlay.Overlay_Nummer = paar[1];
                            break;
                        }
                    }
                }
                // Numbers with 1 to 3 digits are padded with zeros to three digits, and four-digit
                // numbers stay unchanged. Example: 7 becomes "007", 42 becomes "042" and 1230
                // stays "1230".
                String name = Integer.toString(overlay.Overlay_Nummer);
                if (name.length() != 4) {
                    if (name.length() != 3) {
                        name = "0" + name;
                    }
                    if (name.length() != 3) {
                        name = "0" + name;
                    }
                }
                try {
                    // Resource ID 0 means not found, in which case the drawable stays null and
                    // null is returned after caching.
                    int resourceId = getResourceId(name);
                    if (resourceId != 0) {
                        drawable = ContextCompat.getDrawable(context, resourceId);
                    }
                } catch (Exception e) {
                    Application_Main.Logger.error("UI_add_Elements : Error Overlay \"z_overlay_{}\" konnte nicht gefunden werden{}  {}",
                            name, Allgemeine_Konstanten.Fehler.f166, e.toString());
                    return null;
                }
                // Only bitmap drawables are rewrapped. Other drawable types are tinted as loaded.
                if (drawable instanceof BitmapDrawable) {
                    try {
                        // eigene Kopie, damit der Farbfilter nicht das gemeinsame Drawable veraendert
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    } catch (Exception e) {
                        Application_Main.Logger.error("UI_add_Elements : Error bei get_Drawable_Overlay {} Nummer: {}  {}",
                                Allgemeine_Konstanten.Fehler.f448, overlay.Overlay_Nummer, e.toString());
                        return null;
                    }
                }
                // Without a colour, Integer.MAX_VALUE, the drawable keeps its own colours.
                int overlayFarbe = overlay.overlayFarbe;
                if (overlayFarbe != Integer.MAX_VALUE && drawable != null) {
                    setSytavikColorFilter(drawable, overlayFarbe);
                }
                // The entry is stored under the number after remapping, so a later element with
                // the old number misses this entry and takes the remapping path again.
                m_List_Overlay_Element.add(new Overlay_Element(overlay.Overlay_Nummer, overlay.overlayFarbe, drawable));
                return drawable;
            }
            // A size of 0 skips file overlays, because the file cache and the loader both key on
            // the exact size.
            if (!overlay.overlay_Filename_Style.isEmpty() && breite != 0 && hoehe != 0) {
                Drawable drawableFromCache = getDrawableFromCache(overlay.overlay_Filename_Style, breite, hoehe);
                if (drawableFromCache == null) {
                    // asynchron nachladen, bis dahin Platzhalter anzeigen
                    startAsyncOverlayLoad(overlay.overlay_Filename_Style, breite, hoehe, imageView, callback);
                    // The placeholder shows until loadOverlayDrawable posts the real drawable to
                    // the ImageView or to the callback.
                    drawableFromCache = ContextCompat.getDrawable(context, R.drawable._999_overlay);
                }
                return drawableFromCache;
            }
            // Reached when the overlay has no positive number and no usable file name and size.
            return null;
        } catch (Exception e) {
            // Any exception, including a null overlay, gives the placeholder instead of failing
            // the caller.
            return ContextCompat.getDrawable(context, R.drawable._999_overlay);
        }
    }

    /**
     * The value is in dp and is stored in pixels. It only affects overlays added after this call.
     */
    public void setRandOverlay(int randDp) {
        overlayRand = (int) convertDpToPixel(randDp);
    }

    /**
     * This builds the state gradients for shaped backgrounds. Each pair is a colour plus an effect
     * variant: a shaded colour when modus is above 100, otherwise the colour with its alpha
     * lowered by getEffekt. The mixed array runs top colour, bottom effect, top colour, and the
     * border is a fixed grey.
     */
    public UIGradientSelector setStyleButtonRecRound(int farbeOben, int farbeUnten, int modus, ButtonStyleParam param) {
        // TYPE_DO_NOTHING gives null. Callers that pass the result to setBackground then remove
        // the background entirely.
        if (ButtonStyleParam.getTyp(param) == ButtonStyleParam.TYPE_DO_NOTHING) {
            return null;
        }
        // Example: top colour 0xFF336699 at effect stage 2 with modus 0 gives {0xFF336699,
        // 0x7F336699}, the same colour at about half alpha.
        int[] farbenNormal = {farbeOben, modus > 100 ? getEffektSchatten(param.effektColor, farbeOben)
                : farbeOben - getEffekt(param.effektColor, farbeOben)};
        int[] farbenZweite = {farbeUnten, modus > 100 ? getEffektSchatten(param.effektColor, farbeUnten)
                : farbeUnten - getEffekt(param.effektColor, farbeUnten)};
        // Effect stage 0 or 1 with modus 0 subtracts nothing, so the normal pair holds two equal
        // colours.
        int[] farbenGemischt = {farbeOben, modus > 100 ? getEffektSchatten(param.effektColor, farbeUnten)
                : farbeUnten - getEffekt(param.effektColor, farbeUnten), farbeOben};
        // The single border colour is opaque medium grey, independent of the button colours.
        int[] farbenRand = {0xff888888};
        return new UIGradientSelector(farbenNormal, farbenZweite, farbenGemischt, farbenRand, modus, param, context);
    }

    /**
     * This interrupts running loads and drops queued ones in both executors. After this,
     * paintPicture only logs, and startAsyncOverlayLoad throws on execute, so it belongs at the
     * end of this object's use.
     */
    public void shutdownExecutors() {
        if (overlayExecutor != null) {
            overlayExecutor.shutdownNow();
        }
        if (imageExecutor != null) {
            imageExecutor.shutdownNow();
        }
    }

    /**
     * This draws a logic-style block: a bitmap with a frame, input lines, an output line and an
     * optional lamp, with a 5-column by n-row grid of text views over it. n is anzahlLamellen. The
     * text views take their IDs from iDs in the order described at ID_Ausgang. The inner grid is
     * returned even if drawing failed, so callers can store it. anzahlLamellen must be at least 1,
     * because the layout divides by it.
     */
    public GridLayout zeichne_Element(View cl_main, UI_Element_Allgemein _Element_Allgemein, int zellenBreitePixel, int zellenHoehePixel, int anzahlLamellen, boolean mitLampe, int[] iDs, boolean aufMitte, boolean aufBreite, boolean fett) {
        // The input lines start 60 or 30 px from the left edge, and the output line ends 60 or 30
        // px from the right edge.
        int aufRandMasse = aufMitte ? 60 : 30;
        int aufRandBreite = aufBreite ? 60 : 30;

        // The block covers the element's whole cell area. Example: cells of 100 by 60 with a 3 by
        // 2 span give a 300 by 120 px bitmap.
        int breitePixel = zellenBreitePixel * _Element_Allgemein.Breite;
        int hoehePixel = zellenHoehePixel * _Element_Allgemein.Hoehe;
        GridLayout _gridLayout = new GridLayout(context);
        ImageView _image = new ImageView(context);
        Bitmap bmp = null;

        try {
            // A zero width or height makes createBitmap throw. That is reported by toast, and bmp
            // stays null for the image step.
            bmp = Bitmap.createBitmap(breitePixel, hoehePixel, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(_Element_Allgemein.farbeText);
            paint.setStrokeWidth(4);

            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Rahmen um die Lamellen
            canvas.drawLine(breitePixel / 5f, 2, breitePixel / 5f * 4, 2, paint);                           //Oben
            // The frame runs from one fifth to four fifths of the width, 2 px below the top and 4
            // px above the bottom, so the 4 px stroke is not clipped at the bitmap edge.
            canvas.drawLine(breitePixel / 5f * 4, 2, breitePixel / 5f * 4, hoehePixel - 4, paint);    //Rechts
            canvas.drawLine(breitePixel / 5f * 4, hoehePixel - 4, breitePixel / 5f, hoehePixel - 4, paint);//Unten
            canvas.drawLine(breitePixel / 5f, hoehePixel - 4, breitePixel / 5f, 2, paint);    //Links

            // Lamellen
            for (int i = 0; i < anzahlLamellen; i++) {
                // Each input line sits at the centre of its row. The row height is
                // integer-divided. Example: a height of 200 with 4 rows gives 50*i + 25, so lines
                // at y 25, 75, 125 and 175.
                float Ypos = hoehePixel / anzahlLamellen * i + hoehePixel / (anzahlLamellen * 2);
                canvas.drawLine(aufRandMasse, Ypos, breitePixel / 5f, Ypos, paint);
            }

            // Innere Linie
            float innerePos = hoehePixel / 10f + hoehePixel / 5f * 2;
            // Linie Pos bis zur mitte
            canvas.drawLine(breitePixel / 5f * 4, innerePos, breitePixel - aufRandBreite, innerePos, paint);
            // The lamp is a circle with a radius of one 25th of the width, placed on the block's
            // right edge at the output line.
            if (mitLampe) {
                canvas.drawCircle(breitePixel / 5f * 4,
                        innerePos,
                        (breitePixel / 25f),
                        paint);
            }
        } catch (Exception e) {
            String text = "Fehler bei Zeichnen des Gatters:" + _Element_Allgemein.Text + "  in Seitennummer:" + (_Element_Allgemein.Seite + 1)
                    + "   Zeile" + (_Element_Allgemein.Position_Zeile + 1)
                    + "   Spalte" + (_Element_Allgemein.Position_Spalte + 1);

            Toast.makeText(context, text, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xf Fehler :{}   {}", Allgemeine_Konstanten.Fehler.f1208, text);
        }

        try {
            // Gatter
            GridLayout.LayoutParams _LayoutParams_Image = new GridLayout.LayoutParams();

            // The drawn image is centred in the element's cells at the full bitmap size.
            _LayoutParams_Image.columnSpec = GridLayout.spec(_Element_Allgemein.Position_Spalte, _Element_Allgemein.Breite, GridLayout.CENTER);
            _LayoutParams_Image.rowSpec = GridLayout.spec(_Element_Allgemein.Position_Zeile, _Element_Allgemein.Hoehe, GridLayout.CENTER);
            _LayoutParams_Image.width = breitePixel;
            _LayoutParams_Image.height = hoehePixel;


            _image.setImageDrawable(new BitmapDrawable(Resources.getSystem(), bmp));
            _image.setLayoutParams(_LayoutParams_Image);

            // Z-Tiefe
            _image.setElevation(elevationInPx);

            _image.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[_Element_Allgemein.Z_Index]);

            ((GridLayout) cl_main).addView(_image);
        } catch (Exception e) {
            String text = "Fehler bei:" + _Element_Allgemein.Text + "  in Seitennummer:" + (_Element_Allgemein.Seite + 1)
                    + "   Zeile" + (_Element_Allgemein.Position_Zeile + 1)
                    + "   Spalte" + (_Element_Allgemein.Position_Spalte + 1);

            Toast.makeText(context, text, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xy Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1249, text);
        }

        try {
            // Lamellen
            //Von Ganzen Gatter beschreibung
            GridLayout.LayoutParams _LayoutParams_GridLayout = new GridLayout.LayoutParams();
            _LayoutParams_GridLayout.width = breitePixel;
            _LayoutParams_GridLayout.height = hoehePixel;
            _LayoutParams_GridLayout.columnSpec = GridLayout.spec(_Element_Allgemein.Position_Spalte, _Element_Allgemein.Breite, GridLayout.FILL);
            _LayoutParams_GridLayout.rowSpec = GridLayout.spec(_Element_Allgemein.Position_Zeile, _Element_Allgemein.Hoehe, GridLayout.FILL);


            // Leerzeichen einfügen
            _gridLayout.setColumnCount(5);
            // The first loop sets five 1/5-width spacers in row 0, and the second loop sets one
            // n-th-height spacer in column 0 of each further row. Together they give the inner
            // grid fixed column widths and row heights, so the text views line up with the
            // drawing.
            _gridLayout.setRowCount(anzahlLamellen);
            _gridLayout.removeAllViews();
            _gridLayout.setLayoutParams(_LayoutParams_GridLayout);
            // Example: a width of 300 gives five 60 px columns, and a height of 120 with 2 rows
            // gives two 60 px rows.
            for (int i = 0; i < 5; i++) {
                Space space = new Space(context);
                GridLayout.LayoutParams _LayoutParams_space = new GridLayout.LayoutParams();
                _LayoutParams_space.width = breitePixel / 5;
                _LayoutParams_space.height = hoehePixel / anzahlLamellen;
                _LayoutParams_space.columnSpec = GridLayout.spec(i, 1, GridLayout.FILL);
                _LayoutParams_space.rowSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                _LayoutParams_space.setGravity(Gravity.FILL);

                space.setLayoutParams(_LayoutParams_space);
                _gridLayout.addView(space);
            }
            // Rows start at 1 here, because row 0 already got its height from the column spacers.
            for (int i = 1; i < anzahlLamellen; i++) {
                Space space = new Space(context);
                GridLayout.LayoutParams _LayoutParams_space = new GridLayout.LayoutParams();
                _LayoutParams_space.height = hoehePixel / anzahlLamellen;
                _LayoutParams_space.columnSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                _LayoutParams_space.rowSpec = GridLayout.spec(i, 1, GridLayout.FILL);

                space.setLayoutParams(_LayoutParams_space);
                _gridLayout.addView(space);
            }


            //das mit den Textfelder
            int anzSpace = 2 + anzahlLamellen;  // 2  ist unten und oben in der mitte
            // The grid holds 2n + 3 texts: 0 title, 1 bottom text, 2 output, 3 to 2+n input
            // markers, and 3+n to 2+2n input labels. iDs must have at least that many entries, or
            // the lookup throws.
            int anzTexte = anzSpace + anzahlLamellen + 1;

            TextView[] _TextView = new TextView[anzTexte];
            GridLayout.LayoutParams[] layoutParams = new GridLayout.LayoutParams[anzTexte];


            for (int i = 0; i < anzTexte; i++) {

                _TextView[i] = new TextView(context);
                layoutParams[i] = new GridLayout.LayoutParams();
                // Each text starts with one fifth of a single cell width and one row height of a
                // cell. The spans set below widen it inside the grid.
                layoutParams[i].width = zellenBreitePixel / 5;
                layoutParams[i].height = zellenHoehePixel / anzahlLamellen;
                _TextView[i].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                _TextView[i].setLayoutParams(layoutParams[i]);
                _TextView[i].setId(iDs[i]);
                set_Textausehen(_TextView[i], _Element_Allgemein.Textaussehen, context, fett);

                // Opaque black is treated as "no colour configured" and keeps the style's text
                // colour.
                if (_Element_Allgemein.farbeText != 0xff000000) {//RGB(0, 0, 0)
                    _TextView[i].setTextColor(_Element_Allgemein.farbeText);
                }

                // Text 2, the output, fills column 4 over all rows and is right-aligned. It sits
                // beside the output line, which runs through the middle of the block.
                if (i == 2) {
                    layoutParams[i].columnSpec = GridLayout.spec(4, 1, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(0, anzahlLamellen, GridLayout.FILL);
                    _TextView[i].setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    _TextView[i].setPadding(0, 0, 5, 0);
                } else if (i == 0) {
                    _TextView[i].setGravity(Gravity.TOP | Gravity.END);
                    _TextView[i].setPadding(0, 0, 10, 0);
                    String temp = _Element_Allgemein.Text + " ";
                    _TextView[i].setText(temp);
                    layoutParams[i].columnSpec = GridLayout.spec(1, 3, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                } else if (i == 1) {
                    _TextView[i].setGravity(Gravity.BOTTOM | Gravity.END);
                    _TextView[i].setPadding(0, 0, 10, 5);
                    layoutParams[i].columnSpec = GridLayout.spec(1, 3, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(anzahlLamellen - 1, 1, GridLayout.FILL);
                } else if (i < 3 + anzahlLamellen) {
                    layoutParams[i].columnSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(i - 3, 1, GridLayout.FILL);
                    _TextView[i].setPadding(5, 0, 0, 0);
                } else if (i >= 3 + anzahlLamellen && i < 3 + anzahlLamellen + anzahlLamellen) {
                    _TextView[i].setPadding(10, 0, 0, 0);
                    layoutParams[i].columnSpec = GridLayout.spec(1, 4, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(i - 3 - anzahlLamellen, 1, GridLayout.FILL);

                }
                // Texts 0 and 1 share columns 1 to 3, in the first and last row. With a single row
                // they overlap, one aligned to the top and one to the bottom of the same cell.
                _gridLayout.addView(_TextView[i]);

            }

            // Z-Tiefe
            _gridLayout.setElevation(elevationInPx);
            _gridLayout.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[_Element_Allgemein.Z_Index]);
            ((GridLayout) cl_main).addView(_gridLayout);
        } catch (Exception e) {
            String text = "Fehler bei:" + _Element_Allgemein.Text + "  in Seitennummer:" + (_Element_Allgemein.Seite + 1)
                    + "   Zeile" + (_Element_Allgemein.Position_Zeile + 1)
                    + "   Spalte" + (_Element_Allgemein.Position_Spalte + 1);

            Toast.makeText(context, text, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xx Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1250, text);
        }
        return _gridLayout;
    }

    /**
     * This overload passes no ImageView, so an asynchronous file load reports only through the
     * callback.
     */
    public Drawable get_Drawable_Overlay(UI_Element_Overlay overlay, int breite, int hoehe, DrawableCallback callback) {
        return get_Drawable_Overlay(overlay, breite, hoehe, null, callback);
    }

    /**
     * With neither an ImageView nor a callback, an asynchronous file load stays in the cache only,
     * and the caller keeps the placeholder returned now.
     */
    public Drawable get_Drawable_Overlay(UI_Element_Overlay overlay, int breite, int hoehe) {
        return get_Drawable_Overlay(overlay, breite, hoehe, null, null);
    }

    /**
     * This is the variant without margins. It passes the binary element on, with rolling off.
     */
    public TextSpezialView add_Text(View view, UI_Element_Allgemein allgemein, int breite, int hoehe,
            UI_Element_Text_Binaer binaer, boolean anzeigeOption) {
        return add_Text(view, allgemein, breite, hoehe, true, binaer, anzeigeOption, false);
    }

    /**
     * This is the variant without margins and without a binary element. zusatzOption becomes the
     * rolling flag.
     */
    public TextSpezialView add_Text(View view, UI_Element_Allgemein allgemein, int breite, int hoehe, boolean anzeigeOption, boolean zusatzOption) {
        return add_Text(view, allgemein, breite, hoehe, true, null, anzeigeOption, zusatzOption);
    }

    /**
     * The graph view is created by the caller, and this method only places it in the element's
     * cells with elevation and Z.
     */
    public void add_GraphView (final UI_Element_Allgemein Element_BasisStyle, final View UI_View
    , final GraphView_sytaVik addGraph, int dpX, int dpY) {

        try
        {
            GridLayout.LayoutParams params_mit_Groesse = new GridLayout.LayoutParams();
            params_mit_Groesse.columnSpec = GridLayout.spec(Element_BasisStyle.Position_Spalte, Element_BasisStyle.Breite,  GridLayout.FILL );
            params_mit_Groesse.rowSpec = GridLayout.spec(Element_BasisStyle.Position_Zeile, Element_BasisStyle.Hoehe,  GridLayout.FILL );

            // dpX and dpY are multiplied by the span as cell sizes and assigned as pixel sizes
            // without conversion.
            params_mit_Groesse.width = Element_BasisStyle.Breite*dpX;
            params_mit_Groesse.height = Element_BasisStyle.Hoehe* dpY;

            addGraph.setLayoutParams(params_mit_Groesse);
            final GridLayout grid = (GridLayout) UI_View;
            addGraph.setElevation(elevationInPx);
            addGraph.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[Element_BasisStyle.Z_Index]);
            grid.addView(addGraph);
        }
        catch (Exception e)
        {
            String fehler = "Fehler bei:" + Element_BasisStyle.Text + "  in Seitennummer:" + (Element_BasisStyle.Seite + 1);
            fehler +="   Zeile" + (Element_BasisStyle.Position_Zeile+1) + "   Spalte" + (Element_BasisStyle.Position_Spalte+1);
            Application_Main.Logger.error("UI_add_Elements : Fehler  :{}   {}", Allgemeine_Konstanten.Fehler.GenerellerFehler, fehler);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehler : {}   {}", Allgemeine_Konstanten.Fehler.InternerProgrammFehler, fehler);
        }
    }

    /**
     * This carries the slider styling in pixels. Thumb size, side gap and line thickness are
     * chosen by index into the three tables. seekBarStyle stays writable, because add_SeekBar
     * resets it to 0 on devices older than Android R.
     */
    public static class SeekBarStyleParam {

        final int seekThumbHoehe;
        final int seekBarAbstandRechtsLinks ;
        final int seekLienienHoehe;
        final int seekThumbFarbe ;
        final int seekBarFarbeHintergrundLinie ;
        final int seekBarFarbeProgressLinie ;
        int seekBarStyle;

        /**
         * These are the dp values for table indices 0 to 6. An index outside that range throws in
         * the constructor.
         */
        final static int[] tabelle_Abstand_dp        = {0, 5, 12, 30, 40, 50, 60};
        final static int[] tabelle_Thumb_Groesse_dp  = {4, 7, 12, 20, 30, 45, 70};
        final static int[] tabelle_Linien_Groesse_dp = {0, 1, 3,  8,  15, 30, 50};
        /**
         * The pixel tables are filled by the UI_add_Elements constructor. A parameter object built
         * before that reads zeros from them.
         */
        final static int[] tabelle_Abstand_pixel        =new int[tabelle_Abstand_dp.length];
        final static int[] tabelle_Thumb_Groesse_pixel  =new int[tabelle_Thumb_Groesse_dp.length];
        final static int[] tabelle_Linien_Groesse_pixel =new int[tabelle_Linien_Groesse_dp.length];

        public SeekBarStyleParam (int effektStil, int groesseThumb, int abstand, int StaerkeLinie
                , int seekThumbFarbe
                , int seekBarFarbeHintergrundLinie ,int seekBarFarbeProgressLinie
        ) {
            this.seekBarStyle= effektStil;
            // Example: groesseThumb 3 is 20 dp, which at a factor of 2.0 gives a 40 px thumb.
            seekThumbHoehe = tabelle_Thumb_Groesse_pixel[groesseThumb];
            seekBarAbstandRechtsLinks =tabelle_Abstand_pixel[abstand];
            seekLienienHoehe = tabelle_Linien_Groesse_pixel[StaerkeLinie];
            this.seekThumbFarbe  =  seekThumbFarbe ;
            this. seekBarFarbeHintergrundLinie  =  seekBarFarbeHintergrundLinie ;
            this. seekBarFarbeProgressLinie  =  seekBarFarbeProgressLinie ;
        }
    }

    /**
     * This is an entry in the file overlay cache: file name, size, loaded drawable, and the
     * ImageView that requested it. Only the ImageView is held weakly, so an entry does not keep a
     * view alive.
     */
    public static final class Overlay_File {
        private final String m_filename;
        private final Drawable m_Drawable;
        private final int m_Breite;
        private final int m_Hoehe;
        /**
         * The weak reference lets the view be collected while a load is still queued. A delivery
         * then finds null and skips it.
         */
        private final WeakReference<ImageView> m_imageViewRef;

        public Overlay_File (String m_filename, Drawable m_Drawable, int m_Breite, int m_Hoehe, WeakReference<ImageView> m_imageViewRef ) {
            this.m_filename = m_filename;
            this.m_Drawable = m_Drawable;
            this.m_Breite = m_Breite;
            this.m_Hoehe = m_Hoehe;
            this.m_imageViewRef = m_imageViewRef;
        }

        public String get_Filenname () {
            return m_filename;
        }

        public Drawable get_Drawable () {
            return m_Drawable;
        }

        public int get_Breite () {
            return m_Breite;
        }

        public int get_Hoehe () {
            return m_Hoehe;
        }

        /**
         * This returns null once the requesting view has been collected or when none was given.
         */
        public ImageView get_ImageView () {
            return m_imageViewRef.get();
        }

        public WeakReference<ImageView> m_imageViewRef() {
            return m_imageViewRef;
        }

        public String m_filename() {
            return m_filename;
        }

        public Drawable m_Drawable() {
            return m_Drawable;
        }

        public int m_Breite() {
            return m_Breite;
        }

        public int m_Hoehe() {
            return m_Hoehe;
        }

        /**
         * Returns {@code true} if some object is equal to {@code this} object.
         *
         * @param obj the object to check.
         * @return {@code true} if the given object is equal to {@code this} object.
         */
        @Override
        public final boolean equals(Object obj) {
            // The WeakReference objects are compared by identity, so two entries are equal only if
            // they share the same reference object, not merely the same view.
            if (obj instanceof Overlay_File) {
                Overlay_File record = (Overlay_File)obj;
                return m_Breite == record.m_Breite && m_Hoehe == record.m_Hoehe && Objects.equals(m_filename, record.m_filename) && Objects.equals(m_Drawable, record.m_Drawable) && Objects.equals(m_imageViewRef, record.m_imageViewRef);
            }

            return false;
        }

        /**
         * Returns a hash code for this object.

         * @return a hash code for this object.
         */
        @Override
        public final int hashCode() {
            // The hash folds width, height, name, drawable and reference in that order, each step
            // multiplied by 31, which keeps it consistent with equals.
            int result = (m_Breite * 31 + m_Hoehe) * 31;
            result = 31 * (result + Objects.hashCode(m_filename));
            result = 31 * (result + Objects.hashCode(m_Drawable));
            result = result + Objects.hashCode(m_imageViewRef);
            return result;
        }

        /**
         * Returns a string representation of this object; useful for testing and debugging.
         * @return  a string representation of this object.
         */
        @Override
        public final String toString() {
            // Names and values are paired by index, so both arrays must list the fields in the
            // same order.
            final String[] PROPERTIES = "m_filename;m_Drawable;m_Breite;m_Hoehe;m_imageViewRef".split(";");
            final Object[] VALUES = {m_filename, m_Drawable, m_Breite, m_Hoehe, m_imageViewRef};

            StringBuilder builder = new StringBuilder();
            builder.append(Overlay_File.class.getSimpleName());
            builder.append("[");
            for (int i = 0; i < PROPERTIES.length; i++) {
                builder.append(PROPERTIES[i]);
                builder.append("=");
                builder.append(VALUES[i]);
                if (i != PROPERTIES.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    /**
     * This carries the styling for shaped buttons, underlays and pictures: margins and indicator
     * size in pixels, a corner radius that can scale with the button, effect stage, indicator
     * colours and style. Dp values are converted with the static DPI factor, which the
     * UI_add_Elements constructor must have set.
     */
    public static class ButtonStyleParam {

        /**
         * The type codes are read through getTyp. TYPE_DO_NOTHING makes setStyleButtonRecRound
         * return null.
         */
        public static final int TYPE_BUTTON_TOGGLE = 0;
        public static final int TYPE_BUTTON_NORMAL = 1;
        public static final int TYPE_UNTERLAGE = 2;
        public static final int TYPE_PICTURE = 3;
        public static final  int TYPE_DO_NOTHING = 4;

        /**
         * The values 1 to 3 map to the gradient modes 0, 1 and 101 in add_Button and
         * add_Button_Toggle. Style 4 switches both to ButtonM.
         */
        public static final int BUTTON_STYLE_STANDARD = 0;
        public static final int BUTTON_STYLE_ABGERUNDET = 1;
        public static final int BUTTON_STYLE_ROUND = 2;
        public static final int BUTTON_STYLE_ROUND_Shader = 3;
        public static final int BUTTON_STYLE_ABGERUNDET_V2 = 4;

        public static final int INDIKATOR_STYLE_Punkt = 0;
        public static final int INDIKATOR_STYLE_Ring = 1;

        /**
         * corners is the radius in use. It is updated only by setCornerSize for the ABGERUNDET
         * style and stays 0 for the others.
         */
        public float corners;
        /**
         * This holds the raw corner value for ButtonM (style 4), or that value converted from dp
         * to pixels for every other style, after any 1000 offset has been removed.
         */
        private final float corners_ParameterPixel_or_ButtonM;
        final public int margins;
        public final int effektColor;
        public int colorIndekatorEinNormal;
        public final int colorIndekatorAus;
        public final int buttonStyle;
        public final int indikatorGroesse;
        public final int indikatorSyle;
        /**
         * relativ is true unless the corner argument was 1000 or more, in which case the radius is
         * fixed.
         */
        private boolean relativ = true;
        public boolean overlay;
        /**
         * minScreen is copied from the static cache, so every instance uses the smallest screen
         * side measured by the first one.
         */
        private final int minScreen;
        private int type;

        /**
         * This takes the smaller of the screen's width and height in pixels. The result does not
         * depend on orientation.
         */
        private int getMinScreen(Context c) {
            return Math.min(Allgemeine_Routienen.getScreenInPixel(c)[0], Allgemeine_Routienen.getScreenInPixel(c)[1]);
        }

        public int getType() {
            return type;
        }

        // relativ: Eckenradius skaliert mit k im Verhältnis zur kleinsten Bildschirmseite
        public void setCornerSize (int k) {
            // A relative radius scales with the button: base times k times 4, divided by the
            // smallest screen side. Example: a 10 px base on a 200 px button with a 1080 px side
            // gives 10*200*4/1080 = 7.4 px.
            if ( buttonStyle ==BUTTON_STYLE_ABGERUNDET ) {
                this.corners = (relativ?this.corners_ParameterPixel_or_ButtonM*k* 4f /minScreen:this.corners_ParameterPixel_or_ButtonM);
            }
        }

        public void setType(int type) {
            this.type=type;
        }

        /**
         * With bei_index_und_StielleWerte set, the margin and indicator size are taken as pixel
         * values unchanged. Otherwise the margin is converted from dp, and the indicator size is
         * an index into a dp table.
         */
        public ButtonStyleParam(Context c,  int type, int buttonStyle, int margins_dp_or_Pixel, float corners_PercentParameterPixelOrButtonM
                              , int effektColor, int colorIndekatorEinNormal, int colorIndekatorAus, int indikatorGroesse, int indikatorStyle
                , boolean bei_index_und_StielleWerte
        )
        {
            this.buttonStyle = buttonStyle;
            // Example: margins_dp_or_Pixel 5 at a factor of 3.0 becomes 15 px when the flag is
            // false, and stays 5 when it is true.
            if(bei_index_und_StielleWerte) {
                this.margins = margins_dp_or_Pixel;
            } else {
                this.margins =  (int) convertDpToPixel(margins_dp_or_Pixel);
            }

            // Werte ab 1000 kennzeichnen einen festen, nicht relativen Eckenradius
            if (corners_PercentParameterPixelOrButtonM >= 1000) {
                // Example: 1012 is read as a fixed radius of 12, converted from dp for all styles
                // except ButtonM.
                this.relativ = false;
                corners_PercentParameterPixelOrButtonM = corners_PercentParameterPixelOrButtonM -1000;
            }

            // The ButtonM style keeps the value unconverted, because getCornerSize hands it
            // directly to ButtonM as its rounding parameter.
            if (buttonStyle == BUTTON_STYLE_ABGERUNDET_V2) {
                this.corners_ParameterPixel_or_ButtonM =  (corners_PercentParameterPixelOrButtonM);
            } else {
                this.corners_ParameterPixel_or_ButtonM =  convertDpToPixel(corners_PercentParameterPixelOrButtonM);
            }

            this.effektColor = effektColor;
            this.colorIndekatorEinNormal = colorIndekatorEinNormal;
            this.colorIndekatorAus = colorIndekatorAus;

            // Index values 0 to 6 pick 2, 4, 6, 9, 15, 25 or 50 dp. Any other index falls back to
            // 9 dp.
            if (bei_index_und_StielleWerte) {
                this.indikatorGroesse = indikatorGroesse;
            } else {
                final float[] groesse = {2, 4, 6, 9, 15, 25, 50};
                if (indikatorGroesse < 0 || indikatorGroesse > 6)
                    this.indikatorGroesse = (int) convertDpToPixel(groesse[3]);
                else
                    this.indikatorGroesse = (int) convertDpToPixel(groesse[indikatorGroesse]);
            }
            this.indikatorSyle = indikatorStyle;
            this.type = type;
            overlay = false;
            // The smallest screen side is measured only once for the whole process. Every later
            // instance reuses it.
            if( kleinstSeiteVonScrennInPixel == iDEFAULT) {
                kleinstSeiteVonScrennInPixel = getMinScreen(c);
            }
            this.minScreen = kleinstSeiteVonScrennInPixel;

        }

        /**
         * This static accessor gives the type, which setStyleButtonRecRound checks for
         * TYPE_DO_NOTHING.
         */
        public static int getTyp (final ButtonStyleParam bsp) {
            return bsp.type;
        }

        /**
         * This returns the stored base corner value, not the current radius in corners. add_Button
         * and add_Button_Toggle pass it to ButtonM as its rounding.
         */
        public static float getCornerSize (final ButtonStyleParam bsp) {
            return bsp.corners_ParameterPixel_or_ButtonM;
        }
    }
}
