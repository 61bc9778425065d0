package com.sytavik.sytavik._ActivityMain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.IP_Kommunikation.Download;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Permissions;
import com.sytavik.sytavik.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BuilderAppender;
import unnamed.BuilderFormatter;
import unnamed.ContextDrawableLoader;
import unnamed.MediaSeekHelper;
import unnamed.StringConcatUtil;

public class UI_add_Elements {

    private static final String TAG = "UI_add_Elements : ";

    // ID's für Text der Steuerung
    public static final int ID_Beginn_Eingang = 3;
    public static final int ID_Ausgang = 2;
    private static final int ANZAHL_Spalten_Externes_APP = 2;

    static final int Timer_Anzahl_Eingaenge = 4;

    private final static int iDEFAULT = -1;
    /**
     * The value -1 means the smallest screen side has not been measured yet.
     */
    static int kleinstSeiteVonScrennInPixel = iDEFAULT;
    private static int m_Textgroesse_mittel;
    private static int m_Textgroesse_sehr_gross;
    private static int m_Textgroesse_sehr_klein;
    private static int m_Textgroesse_klein;
    private static int m_Textgroesse_gross;

    private static String m_Text_font = "default";

    private static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_ATOP;
    private static final int ID_Text1 = 0;
    public static final int ID_Text2 = 1;
    private static float DPI = 0;
    private static final AtomicInteger counterThrad = new AtomicInteger();

    // Listen
    private final Map<String, Integer> resourceCache;
    private final List<Overlay_Element> m_List_Overlay_Element = new ArrayList<>();
    private final List<Overlay_File> m_List_Overlay_File = new ArrayList<>();
    // ExecutorServices
    private final ExecutorService imageExecutor;
    private final Handler mainHandler;
    private final ExecutorService overlayExecutor;
    int anzahlDrable;
    private Runnable timerTask;
    private final Context context;
    private final Activity_Main activity_main;
    private final ButtonM.Farben buttonM_Farben;
    final float elevationInPx;
    final float rollingSpeed;

    private int overlayRand;


    // Reduziert den Alpha-Anteil der Effektfarbe je nach Effektstufe
    private int getEffekt(int eff, int farbeEffekt) {
        // Only the alpha byte of farbeEffekt is used. Levels -1 to 1 clear it, and levels 2 to 5
        // keep more of it the higher they go. With alpha 255, level 2 gives 128, 3 gives 192, 4
        // gives 213 and 5 gives 224. Any other level leaves the alpha unchanged.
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
        // The result carries only the alpha byte, so its RGB bits are always zero.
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
        if (UI_Color.isDark(farbe)) {
            // Dark colours move toward white in steps of one eighth of their distance to 255. For
            // red 40 at stufe 1, the factor is 2 and (215 / 8) * 2 + 40 gives 92.
            int faktor = stufe + 1;
            neuRot = (255 - red) / 8 * faktor + red;
            neuGruen = (255 - green) / 8 * faktor + green;
            neuBlau = (255 - blue) / 8 * faktor + blue;
        } else {
            int faktor = stufe + 1;
            // Light colours are scaled to (stufe + 1) eighths of their value. For red 200 at stufe
            // 1, that is 200 / 8 * 2 = 50.
            neuRot = red / 8 * faktor;
            neuGruen = green / 8 * faktor;
            neuBlau = blue / 8 * faktor;
        }
        // The clamp only matters from stufe 8 on, when the factor exceeds 8 and a channel can pass
        // 255.
        int rot = neuRot > 255 ? 255 : neuRot;
        int gruen = neuGruen > 255 ? 255 : neuGruen;
        int blau = neuBlau > 255 ? 255 : neuBlau;
        // The original alpha of farbe is kept.
        return Color.argb(Color.alpha(farbe), rot, gruen, blau);
    }

    public static int getSytavikAppearance(String resName, Context context) {
        // Returns 0 when no style with this name exists in the package.
        return context.getResources().getIdentifier(resName, "style", context.getPackageName());
    }

    public static class Overlay_Element {
        int overlay_Nummer;
        int overlay_Farbe;
        Drawable overlay_Drawable;

        public Overlay_Element(int n, int f, Drawable d) {
            this.overlay_Nummer = n;
            this.overlay_Farbe = f;
            this.overlay_Drawable = d;
        }
    }


    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }

    private static Thread newOverlayThread(Runnable r) {
        var result = new Thread(r);
        // The counter is static, so thread numbers keep rising across all instances.
        result.setName("Executor_overlay " + counterThrad.incrementAndGet());
        return result;
    }

    public UI_add_Elements(final Activity_Main activity_main, float elevation, ButtonM.Farben buttonM_Farben, float rolling_Speed) {
        resourceCache = new HashMap<>();
        anzahlDrable = 0;
        this.context = activity_main.get_Context();
        this.activity_main = activity_main;
        this.buttonM_Farben = buttonM_Farben;

        // Up to 20 images can load in parallel, while overlays are loaded one after another on the
        // single overlay thread.
        imageExecutor = Executors.newFixedThreadPool(20);
        mainHandler = new Handler(Looper.getMainLooper());
        overlayExecutor = Executors.newSingleThreadExecutor(UI_add_Elements::newOverlayThread);

        // DPI is static but is set here, so convertDpToPixel returns 0 until an instance has been
        // built. At 480 dpi the factor is 3.0, so 10 dp becomes 30 px.
        DPI = context.getResources().getDisplayMetrics().densityDpi / 160.0F;

        // Each pixel table must be at least as long as its dp table, otherwise this loop throws.
        for (int i = 0; i < SeekBarStyleParam.tabelle_Abstand_dp.length; i++) {
            SeekBarStyleParam.tabelle_Abstand_pixel[i] = (int) convertDpToPixel(SeekBarStyleParam.tabelle_Abstand_dp[i]);
        }

        for (int i = 0; i < SeekBarStyleParam.tabelle_Thumb_Groesse_dp.length; i++) {
            SeekBarStyleParam.tabelle_Thumb_Groesse_pixel[i] = (int) convertDpToPixel(SeekBarStyleParam.tabelle_Thumb_Groesse_dp[i]);
        }

        for (int i = 0; i < SeekBarStyleParam.tabelle_Linien_Groesse_dp.length; i++) {
            SeekBarStyleParam.tabelle_Linien_Groesse_pixel[i] = (int) convertDpToPixel(SeekBarStyleParam.tabelle_Linien_Groesse_dp[i]);
        }

        // The value is truncated to whole pixels before it is stored as a float.
        this.elevationInPx = (int) convertDpToPixel(elevation);

        rollingSpeed = rolling_Speed;


    }

    public static float convertDpToPixel(float dp) {
        return dp * DPI;
    }

    private void add_CircleElementCommon(View m_Layout_Element, UI_Element_Allgemein allgemein, int groesse, View view, int farbe) {
        int farbeHintergrund = allgemein.farbeHintergrund;
        // Integer.MAX_VALUE marks "no background colour". Only then is the background left
        // untouched.
        if (farbeHintergrund != Integer.MAX_VALUE) {
            farbe = farbeHintergrund;
        }
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
        try {
            gridLayoutParams.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, GridLayout.FILL);
            gridLayoutParams.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, GridLayout.FILL);
            // The element is square: groesse is used for both width and height.
            gridLayoutParams.width = groesse;
            gridLayoutParams.height = groesse;
            gridLayoutParams.setGravity(Gravity.CENTER);
            view.setId(allgemein.ID);
            if (allgemein.farbeHintergrund != Integer.MAX_VALUE) {
                view.setBackgroundColor(farbe);
            }
            view.setLayoutParams(gridLayoutParams);
            // A layout that is not a GridLayout, or a Z_Index outside tabelleZ_Level, ends up in
            // the catch block below, which shows a toast and logs the error.
            ViewGroup group = (GridLayout) m_Layout_Element;
            view.setElevation(elevationInPx);
            view.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[allgemein.Z_Index]);
            group.addView(view);
        } catch (Exception e) {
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

     public static void add_Image_DiaShow(@NonNull final Context context, @NonNull final GridLayout m_Layout_Element, @NonNull final ImageView imageView, final int Breite, final int Hoehe) {
        try {
            GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
            try {
                int gp_column = m_Layout_Element.getColumnCount();   // spalte
                int gp_row = m_Layout_Element.getRowCount();
                // The image spans every row and column of the grid. Breite and Hoehe are per-cell
                // sizes multiplied by the number of cells.
                gridLayoutParams.columnSpec = GridLayout.spec(0, gp_column, GridLayout.FILL);
                gridLayoutParams.rowSpec = GridLayout.spec(0, gp_row, GridLayout.FILL);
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

    private void alleDrawable_vorhanden() {
        // This is a debounce: every call cancels the pending notification and schedules it again.
        // The message is therefore sent only once no drawable has finished for 2 seconds.
        mainHandler.removeCallbacks(timerTask);
        // TimerTask als Runnable erzeugen
        timerTask = this::notifyAllDrawablesLoaded;
        mainHandler.postDelayed(timerTask, 2000L);
    }

    private Drawable getDrawableFromCache(String filename, int breite, int hoehe) {
        if (filename.equals("Return.png")) {
            Application_Main.Logger.error("------------------");
        }
        for (Overlay_File overlayFile : m_List_Overlay_File) {
            if (filename.equals(overlayFile.get_Filenname()) && overlayFile.get_Breite() == breite
                    && overlayFile.get_Hoehe() == hoehe) {
                return overlayFile.get_Drawable();
            }
        }
        return null;
    }

    public static GridLayout.LayoutParams getLayoutParams(UI_Element_Allgemein allgemein, int[] groesse) {
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
        gridLayoutParams.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, GridLayout.FILL);
        gridLayoutParams.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, GridLayout.FILL);
        gridLayoutParams.width = groesse[Seiten_Bearbeitung.Breite];
        gridLayoutParams.height = groesse[Seiten_Bearbeitung.Hoehe];
        return gridLayoutParams;
    }

    private int getMinBreiteHoehe(UI_Element_Allgemein allgemein, int Breite, int Hoehe) {
        // The smaller side of the element's full span is returned. With a 100 x 80 cell and an
        // element 2 wide and 3 high, the result is min(200, 240) = 200.
        return Math.min(Breite * allgemein.Breite, Hoehe * allgemein.Hoehe);
    }

    private int getResourceId(String name) {
        String resName = StringConcatUtil.concat("_", name, "_overlay");
        Integer cached = resourceCache.get(resName);
        if (cached != null) {
            return cached;
        }
        int resourceId = getResourceIdHelp(resName);
        // Only resources that were found are cached. A missing name is looked up again on every
        // call, because getIdentifier returns 0 when nothing is found.
        if (resourceId != 0) {
            resourceCache.put(resName, resourceId);
        }
        return resourceId;
    }

    private int getResourceIdHelp(String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    private static boolean checkPlayingState(final MediaPlayer mp, final int what, final int extra) {
        // True is returned only for the first rendered video frame. All other info events are
        // reported as not handled.
        return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;

    }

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
            // Code 3 and any unlisted code fall back to FIT_CENTER.
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }

    private static void onVideoPrepared(UI_Element_Video video, MediaPlayer player) {
        try {
            player.setOnInfoListener(UI_add_Elements::checkPlayingState);
            // Below API 26 the player is neither repositioned nor sped up.
            if (Build.VERSION.SDK_INT >= 26) {
                long currentPositionInMillisec = video.currentPositionInMillisec;
                long laenge;
                // A value of -1 means there is no stored position. laenge then stays 0, the
                // computed speed of 0 is rejected below, and playback runs at speed 1.
                if (currentPositionInMillisec != -1L) {
                    try {
                        if (video.lastCommand != 0) {
                            MediaSeekHelper.seekTo(player, currentPositionInMillisec - 30L);
                            laenge = video.lengthInMillisec_1;
                        } else {
                            // When lastCommand is 0, the position is mirrored against
                            // lengthInMillisec_0. For a length of 10000 and a position of 3000,
                            // the seek goes to 6970.
                            MediaSeekHelper.seekTo(player, video.lengthInMillisec_0 - currentPositionInMillisec - 30L);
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
                if (videoLengthInMillisec != 0) {
                    // This speed makes the clip last laenge milliseconds. With laenge 5000 and a
                    // 10000 ms video, the speed is 0.5. Only values from 0.01 to 100 are accepted.
                    float neuSpeed = (float) laenge / videoLengthInMillisec;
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
                // Setting a non-zero speed can start playback, so the player is paused again until
                // a command arrives.
                player.pause();
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler : {}bei Prepare Video  e:{}",
                    Allgemeine_Konstanten.Fehler.Video_Prepare, e.toString());
        }
    }

    private static void onVideoCompletion(UI_Element_Video video, MediaPlayer player) {
        if (video.lastCommand == 0) {
            video.currentPositionInMillisec = 0L;
            return;
        }
        // The position jumps to the end of the lengthInMillisec_1 range before a restart is
        // considered.
        long laenge = video.currentPositionInMillisec = video.lengthInMillisec_1;
        int beginnAgain = video.beginnAgain;
        if (beginnAgain != 100) {
            // beginnAgain is a percentage of that length. For a length of 8000 and a value of 25,
            // playback restarts at 2000 ms. A value of 100 leaves the player at the end.
            MediaSeekHelper.seekToRestart(player, video.currentPositionInMillisec = laenge * beginnAgain / 100L);
            player.start();
        }
        // Without uri_0 the stored position is always reset to 0, even after a restart.
        if (video.uri_0 == null) {
            video.currentPositionInMillisec = 0L;
        }
    }

    private void notifyAllDrawablesLoaded() {
        // Tells the core handler that the drawables are done. The message code must match the one
        // the handler switches on.
        activity_main.getHandlerCore().sendEmptyMessage(553);
    }

    private void showPicture(Bitmap bitmap, UI_Element_Text_statisch text_statisch, ImageView imageView) {
        if (bitmap == null) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Datei von Picture nicht gefunden Dateiname: {}",
                    Allgemeine_Konstanten.Fehler.Picture_nicht_gefunden, text_statisch.pictureFilename);
            // The toast is suppressed while the media permission is still pending or a download is
            // running.
            if (!Permissions.waitOfREAD_MEDIA_IMAGES_Permission && Download.getNotDonloadInUse()) {
                Toast.makeText(context,
                        context.getResources().getString(R.string.Fehler_in_Overlay_Datei) + " : "
                        + text_statisch.pictureFilename, Toast.LENGTH_LONG).show();
            }
            return;
        }
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    private void loadPicture(UI_Element_Text_statisch text_statisch, ImageView imageView) {
        Bitmap bitmap;
        try {
            // Any failure while loading counts as a missing picture. Views are only touched in the
            // posted call on the main thread.
            bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes(text_statisch.pictureFilename, 3);
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Errorxb {} Datei von Picture nicht gefunden Dateiname: {}   e:{}",
                    Allgemeine_Konstanten.Fehler.Picture_laden, text_statisch.pictureFilename, e.getMessage());
            bitmap = null;
        }
        final Bitmap geladenesBitmap = bitmap;
        mainHandler.post(() -> showPicture(geladenesBitmap, text_statisch, imageView));
    }

    private void showOverlayMissingToast(String filename) {
        Toast.makeText(context, context.getString(R.string.Meldung_Toast_Overlay_Datei_nicht_vorhanden) + filename,
                Toast.LENGTH_LONG).show();
    }

    private static void setOverlayImage(Overlay_File overlayFile) {
        ImageView imageView = overlayFile.get_ImageView();
        Drawable drawable = overlayFile.get_Drawable();
        // Nothing is set if the view or drawable is no longer available.
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    private void deliverDrawable(DrawableCallback callback, Drawable drawable, String filename) {
        try {
            // Exceptions from the callback are caught here so they do not reach the main looper.
            callback.onDrawableLoaded(drawable);
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler im DrawableCallback f\u00fcr {}", filename, e);
            if (--anzahlDrable <= 0) {
                alleDrawable_vorhanden();
            }
        }
    }

    /**
     * Every path through this method, including the exception path, decrements anzahlDrable. That
     * way the pending count still reaches zero when a file fails.
     */
    private void loadOverlay(String filename, int breite, int hoehe, ImageView imageView, DrawableCallback callback) {
        try {
            Drawable drawable = getDrawableFromCache(filename, breite, hoehe);
            if (drawable == null) {
                // The cache only matches on the same filename and the same size. The same file at
                // another size is loaded and stored as a separate entry.
                drawable = Allgemeine_Routienen.getDrawable_from_File(filename, breite, hoehe, 1);
            }
            if (drawable == null) {
                Application_Main.Logger.warn("UI_add_Elements : Overlay konnte nicht geladen werden: {}", filename);
                // A missing file is replaced by the built-in overlay drawable, so the view never
                // stays empty, and the user is told which file is missing.
                drawable = ContextDrawableLoader.getDrawable(context, R.drawable._999_overlay);
                mainHandler.post(() -> showOverlayMissingToast(filename));
            }
            // The ImageView is held weakly, so the cache list does not keep views of a discarded
            // page alive.
            final Overlay_File overlayFile = new Overlay_File(filename, drawable, breite, hoehe, new WeakReference<>(imageView));
            synchronized (m_List_Overlay_File) {
                m_List_Overlay_File.add(overlayFile);
            }
            final Drawable geladenesDrawable = drawable;
            if (callback == null) {
                // Views may only be changed on the main thread, so the drawable is handed over
                // through mainHandler.
                mainHandler.post(() -> setOverlayImage(overlayFile));
            } else {
                mainHandler.post(() -> deliverDrawable(callback, geladenesDrawable, filename));
            }
            if (--anzahlDrable <= 0) {
                alleDrawable_vorhanden();
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler beim Laden Overlay-Datei {}", filename, e);
            if (--anzahlDrable <= 0) {
                alleDrawable_vorhanden();
            }
        }
    }
}
