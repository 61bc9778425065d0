/*
 * Runs a five-page animated intro in a ViewPager, shows the connection status reported by a core
 * handler, and lets the user pick one of four sample surfaces whose bundled zip is extracted to
 * external storage before the core is told to load it. A single Handler built on
 * IncomingHandlerCallback is the hub: onCreate passes it to the core in message 538, and the class
 * posts delayed messages to it to drive each page's animation loop (535/536 for page one, 533/534
 * for pages two and three, 537 for page four, 532 for the wait text). Status values from the core
 * land in m_Verbindungsstatus and are drawn by Set_Verbindungs_Status, which picks a drawable by
 * its name. Tapping a sample image posts 531, which runs setParametrierung, fromResourceToFile and
 * unzip and then sends 526 to the core. Closing runs through finish(), where m_beenden_durch is a
 * small state machine: the first call animates the page out and posts a delayed message, and the
 * timer state set by that message really finishes.
 */
package com.sytavik.sytavik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.Keine_Parametrierung.SectionsPagerAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state lives in fields touched from the main thread only, because every message and animation
 * callback goes through the Handler created in onCreate on that thread.
 */
public class Activity_keine_Parametrierung extends AppCompatActivity {



    private static final String TAG = "Activity_keine_Parametrierung : ";

    //  Logger Handler für die Standart Logdatei
    private static final Logger Logger = LoggerFactory.getLogger("");


    /**
     * When this is not null and the programming button is off, message 124 finishes the activity
     * it points to.
     */
    public static Activity_Einstellungen Pointer_Activity_Einstellungen=null;


    /**
     * Both are created once in onCreate; the single editor is reused for every write, and each
     * write is followed by apply().
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * The current page position decides in the handler cases which animation loops may run, so the
     * loops stop on their own once the user leaves pages two and three.
     */
    private ViewPager viewPager;

    /**
     * Holds the animator last started by setAnimation; initSeiten drops its listener and cancels
     * it so that the fade chain stops posting 533.
     */
    private ViewPropertyAnimator viewPropertyAnimator;

    /**
     * Fade-in times in milliseconds used by initSeitenButtonPunktText for the page buttons, the
     * page dots and the page text.
     */
    private final int DURATION_Seiten_BUTTON = 1000;
    private final int DURATION_Seiten_PUNKT = 1000;
    private final int DURATION_Seiten_TEXT = 2000;

    /**
     * Page-one timings: the logo fades in over 3000 ms, message 536 follows after 2000 ms, and it
     * fades the text in over 3000 ms and the navigation dots over 2000 ms.
     */
    private final int DURATION_Seite_1_LOGO = 3000;
    private final int DURATION_Seite_1_Beginn_Schrift_Punkt_Button = 2000;
    private final int DURATION_Seite_1_Schrift = 3000;
    private final int DURATION_Seite_1_PUNKT_TEXT = 2000;


    /**
     * The first 533 (inner images) is posted after 500 ms and the first 534 (outer images) after
     * 1000 ms, so both loops start staggered.
     */
    private final int DURATION_Seite_2_3_INNEN_beginn = 500;
    private final int DURATION_Seite_2_3_AUSSEN_beginn = 1000;
    private final int DURATION_Seite_2_3_AUSSEN = 1000;


    /**
     * An inner image fades in over 1500 ms and then out over 1500 ms, while its margin shrinks
     * over 2800 ms, so the shrink ends about 200 ms before the fade-out does.
     */
    private final int DURATION_Seite_2_3_INNEN_reinsliden = 1500;
    private final int DURATION_Seite_2_3_INNEN_raussliden = 1500;

    private final int DURATION_Seite_2_3_INNEN_gesammmt = 2800;

    private final int DURATION_Seite_4_Seite_Bilder = 1000;
    private final int DURATION_Seite_4_Seite_Abstand_Bilder = 1000;

    /**
     * initSeiten dims the sample surfaces to this alpha, and message 537 then raises them to 1 one
     * after another.
     */
    private final float ALPHA_Seite_4_beginn_Musteroberflache = 0.1f;

    /**
     * Page five fades its text layout in over this time when the page is selected.
     */
    private final int DURATION_Seite_5_Text = 2000;
    private final int DURATION_Seite_5_Seite = 1000;

    /*
        In pixel
   */
    private int marginInPixel;




    /**
     * Created in onCreate and set to null in onDestroy; the animation end listener in setAnimation
     * and onPageSelected check for null so nothing is posted after destruction.
     */
    private Handler handler;
    /**
     * Taken from the application core in onCreate and used for every request to the core; onCreate
     * sends 554 through it immediately, so the core must already exist then.
     */
    private Handler handlerCore = null;


    /**
     * The five inner images of page two or page three, filled in onPageSelected; message 533
     * cycles through them with indexImageViewInnen.
     */
    private ImageView listImageViewInnen[] = {null,null,null,null,null};
    /**
     * Page two fills slots 0 to 7 and page three slots 0 to 15; the rest stay null, and both
     * initSeiten and message 534 treat the first null as the end of the list.
     */
    private ImageView listImageViewAussen[] = new ImageView[30];
    /**
     * indexImageViewInnen is the next inner image for 533; indexImageViewAssen starts at -1
     * because 534 increments before it reads, so the first image shown is slot 0.
     */
    int indexImageViewInnen;
    int indexImageViewAssen;

    /**
     * Filled by getImageMusteroberflaeche; message 537 fades them in by
     * indexImageMusteroberflaeche, which page four resets to 0.
     */
    private ImageView listImageViewMusteroberflaeche[] = {null,null,null,null};
    int indexImageMusteroberflaeche;


    /**
     * Cached views, so that ButtonOnClickListener attaches each click listener only the first time
     * the view is found.
     */
    private ImageButton imageButton22 = null;
    private ImageButton imageButton32 = null;

    private ImageButton imageButton21 = null;
    private ImageButton imageButton31 = null;

    private ImageButton imageButton41 = null;
    private ImageButton imageButton42 = null;

    private ImageButton imageButton51 = null;

    private ImageView image_musteroberflaeche_1 = null;
    private ImageView image_musteroberflaeche_2 = null;
    private ImageView image_musteroberflaeche_3 = null;
    private ImageView image_musteroberflaeche_4 = null;

    // für Zeitanzeige
    private String waitText= null;

    /**
     * Last status per interface index 0 to 9, written by message 553; index 0 is the IP interface
     * and the only one that is drawn.
     */
    private int m_Verbindungsstatus[] = new int[10];

    /**
     * Drawable ids of the four sample surfaces, chosen in onCreate by device size and orientation;
     * they stay -1 before that.
     */
    private int image_Musteroberflaeche[]={-1,-1,-1,-1};

    /**
     * Raw zip resources paired by index with image_Musteroberflaeche: tapping sample image i sends
     * resourceID_ZioFile[i - 1] in message 531.
     */
    private int resourceID_ZioFile[]={-1,-1,-1,-1};

    boolean lageBerücksichtigt = false;


    /**
     * Read once in onCreate and used only to choose the upright or landscape resource set.
     */
    private boolean portrait;

    /**
     * Mirrors the programming button state between UI and core: the click handler sends it to the
     * core with 552, and message 124 sets it from the core's arg2.
     */
    private boolean prgramierbutton;

    /**
     * Zum Beenden der Aktivity
     */

    private final int BEENDEN_DURCH_BEENDEM = 0;
    /**
     * States for finish(): the two plain states start a delayed close, and the matching _Timer
     * states, set by messages 558 and 559, perform the real close.
     */
    private final int BEENDEN_DURCH_BEENDEM_Timer = 1;
    private final int BEENDEN_DURCH_NEUE_UI = 2;
    private final int BEENDEN_DURCH_NEUE_UI_Timer = 3;

    /**
     * Starts in BEENDEN_DURCH_BEENDEM, so any finish() not preceded by message 176 takes the
     * fade-out path first.
     */
    private int m_beenden_durch = BEENDEN_DURCH_BEENDEM;


    /**
     * The last error text passed to Set_Verbindungs_Status; page five shows it again when it is
     * selected.
     */
    private String fehler_in_Klartext=null;

    /**
     * Set true only after a successful extraction in setParametrierung; onPause then re-selects
     * pages 2 and 3, and onPageSelected clears it on each page change.
     */
    private boolean isInNeueParametrierung = false;

    /**
     * Callback for the activity's Handler; it returns true so the Handler's own handleMessage is
     * never used, and any exception in a case is logged with what, arg1 and arg2 and then dropped.
     */
    class IncomingHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    // Core status update: arg1 picks the stored interface status to draw and arg2
                    // equal to 1 turns the programming button on; a settings screen still open is
                    // closed when the button is off.
                    case 124: {
                        /*
                         *  Haupsteuerung Message Interface Service --> UI
                         */
                        if (!prgramierbutton && Activity_keine_Parametrierung.Pointer_Activity_Einstellungen != null) {
                            Activity_keine_Parametrierung.Pointer_Activity_Einstellungen.finish();
                        }
                        // get_Verbindungsstatus returns 1 for arg1 of 10 or more, which is drawn
                        // as "no connection".
                        Set_Verbindungs_Status(get_Verbindungsstatus(msg.arg1), null);
                        setPrgrammierbutton(msg.arg2 == 1);
                        break;
                    }

                    // Status from an interface; a queued 313 is dropped first so that it cannot
                    // overwrite this newer status afterwards.
                    case 319: {
                        /*
                         * die Message kommen vom Verbindungs interf IP bzw COM
                         */
                        if (handler.hasMessages(313)) {
                            handler.removeMessages(313);
                        }
                        // 0= IP
                        if (msg.arg1 == 0) {
                            if (msg.obj instanceof IP_Interface) {
                                Set_Verbindungs_Status(msg.arg2, ((IP_Interface) msg.obj).fehler_in_Klartext);
                            } else if (msg.obj instanceof String) {
                                Set_Verbindungs_Status(msg.arg2, (String) msg.obj);
                            } else {
                                Logger.error(TAG + "Error bei Status Schnittstelle unbekannter type" + Allgemeine_Konstanten.Fehler.f953);
                                Set_Verbindungs_Status(msg.arg2, "");
                            }
                        }
                        break;
                    }
                    // Redraws the stored status of interface 0 without new data.
                    case 278: {
                        if (msg.arg1 == 0) {
                            /*
                             * IP Verbinung status setzten
                             */
                            Set_Verbindungs_Status(Activity_keine_Parametrierung.this.get_Verbindungsstatus(0), null);
                        }
                        break;
                    }

                    // Stores arg2 as the status of interface arg1 when it is below 10; a negative
                    // arg1 fails on the array access and ends in the catch below, which logs it.
                    case 553: {
                        if (msg.arg1 < 10) {
                            Activity_keine_Parametrierung.this.m_Verbindungsstatus[msg.arg1] = msg.arg2;
                            if (msg.arg1 == 0) {
                                // IP Schnittstelle
                                Set_Verbindungs_Status(msg.arg2, "");
                            }
                        }
                        break;
                    }


                    // für die Bilderdarstellung
                    case 533:
                    {
                        // Removing queued 533s first keeps a single inner-image chain, because
                        // setAnimation posts the next 533 only when its fade-out ends.
                        handler.removeMessages(533);
                        if ((viewPager.getCurrentItem() == 1) || (viewPager.getCurrentItem() == 2)) {
                            // The index is clamped before use and wrapped after it; for example
                            // index 4 animates slot 4, becomes 5 and wraps to 0.
                            if ((indexImageViewInnen < 0) || (indexImageViewInnen >= listImageViewInnen.length)) {
                                indexImageViewInnen = 0;
                            }

                            setAnimation(  listImageViewInnen[indexImageViewInnen]);


                            indexImageViewInnen++;
                            if ((indexImageViewInnen >= listImageViewInnen.length)) {
                                indexImageViewInnen = 0;
                            }
                        }

                        break;
                    }

                    case 537: {
                        // Fades in the sample image at the index, advances it and repeats after
                        // 1000 ms; with four images that is at 0, 1, 2 and 3 seconds, and at 4
                        // seconds the index check ends the loop.
                        if ((indexImageMusteroberflaeche < listImageViewMusteroberflaeche.length) && (listImageViewMusteroberflaeche[indexImageMusteroberflaeche] != null)) {
                            listImageViewMusteroberflaeche[indexImageMusteroberflaeche++].animate().alpha(1.0f).setDuration(1000);
                            handler.sendEmptyMessageDelayed(537, 1000);
                        }


                        break;
                    }

                    case 534: {


                        if (( viewPager.getCurrentItem() == 1) || (viewPager.getCurrentItem() == 2))
                        {
                            // Each pass moves to the next outer slot; a null slot ends the loop
                            // because nothing posts 534 again, so page two shows slots 0 to 7 and
                            // stops at 8.
                            indexImageViewAssen++;
                            if ((indexImageViewAssen < 0) || (indexImageViewAssen >= listImageViewAussen.length)) {
                                indexImageViewAssen = 0;
                            }
                            if (listImageViewAussen[indexImageViewAssen] != null) {

                                // On page three, from slot 8 on, the image eight slots earlier
                                // fades out before the new one fades in, so slots 8 to 15 replace
                                // 0 to 7; the next 534 is posted only at the end of the fade-in.
                                if ((viewPager.getCurrentItem() == 2) && (indexImageViewAssen >= 8) && (indexImageViewAssen < listImageViewAussen.length)) {
                                    listImageViewAussen[indexImageViewAssen-8].animate().alpha(0.0f).setDuration(500)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // The listener reads the field when the fade-out
                                                    // ends; nothing changes it in the meantime, since
                                                    // the next 534 is posted only after the fade-in
                                                    // below.
                                                    listImageViewAussen[indexImageViewAssen].animate().alpha(1.0f).setDuration(500)
                                                            .setListener(new AnimatorListenerAdapter() {
                                                                @Override
                                                                public void onAnimationEnd(Animator animation) {
                                                                    super.onAnimationEnd(animation);
                                                                    handler.sendEmptyMessageDelayed(534, 0);
                                                                }
                                                            });
                                                }
                                            });
                                } else {
                                    // Before slot 8, or on page two, images appear every 500 ms
                                    // while each one fades in over 1000 ms, so two fade-ins
                                    // overlap.
                                    listImageViewAussen[indexImageViewAssen].animate().alpha(1.0f).setDuration(1000)
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                }
                                            });
                                    handler.sendEmptyMessageDelayed(534, 500);
                                }
                            } else {
                                viewPager.getCurrentItem();
                            }
                        }
                        break;
                    }
                    case 535:
                    {
                        // Each pass, including every retry, queues a 536, so the page-one fade-in
                        // can be requested more than once.
                        handler.sendEmptyMessageDelayed(536, 2000);
                        // The pager pages are created after onCreate, so this polls every 300 ms
                        // until the page-one logo exists.
                        if ((findViewById(R.id.splash_image_vorlauf) != null) && (viewPager != null)) {
                            // Once the intro has been seen to the end (stored on page five), the
                            // start jumps straight to the last page.
                            if (sharedPreferences.getBoolean(getString((R.string.key_splash_zu_Ende_angeschaut)), false)) {
                                viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                            } else {
                                viewPager.setCurrentItem(0);
                            }
                            findViewById(R.id.Button12).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                }
                            });
                        } else {
                            handler.sendEmptyMessageDelayed(535, 300);
                        }

                        break;
                    }

                    case 536: {

                        // Fades in the page-one text, the navigation dots and the logo; nothing
                        // happens when page one is not loaded.
                        if (findViewById(R.id.splash_Text_Seite1)!=null) {
                            TextView textView = ((TextView) findViewById(R.id.splash_Text_Seite1));
                            textView.setText(R.string.text_splash_Seite1);
                            findViewById(R.id.splash_Text_Seite1).animate().alpha(1.0f).setDuration(DURATION_Seite_1_Schrift);
                            findViewById(R.id.seite1_navigation).animate().alpha(1.0f).setDuration(DURATION_Seite_1_PUNKT_TEXT);
                            findViewById(R.id.splash_image_vorlauf).animate().alpha(1.0f).setDuration(DURATION_Seite_1_LOGO);
                        }
                        break;
                    }
                    case 531: {
                        // arg1 carries the raw zip resource id chosen by the tapped sample image.
                        setParametrierung(msg.arg1);

                        break;
                    }

                    case 532: {
                        // One step of the wait-dots loop; setTextWait posts the next 532 itself.
                        setTextWait();
                        break;
                    }

                    case 528: {
                        // Runs finish() in the current state; in the initial state that starts the
                        // fade-out rather than closing.
                        finish();
                        break;
                    }

                    case 558: {
                        // Second stage after the fade-out: finish() in the timer state sends 530
                        // to the core and then really closes.
                        m_beenden_durch=BEENDEN_DURCH_BEENDEM_Timer;
                        finish();
                        break;
                    }

                    case 559: {
                        // Second stage of the new-UI path, posted 2000 ms after it starts.
                        m_beenden_durch=BEENDEN_DURCH_NEUE_UI_Timer;
                        finish();
                        break;
                    }

                    case 176: {
                        /*
                            Im Demomodus wird als nächstes  COREService beendet
                         */
                        Logger.info("UI : onDestroy nur UI beenden und Neustart und nicht Servie beenden");
                        // The core is sent 188 before finish(); finish() in the NEUE_UI state
                        // clears demo mode and schedules 559.
                        handlerCore.sendEmptyMessage(188);
                        m_beenden_durch=BEENDEN_DURCH_NEUE_UI;
                        finish();
                        break;
                    }

                    default:
                        break;
                }
            }catch (Exception e )
            {
                Logger.error(TAG + "Error beim Emfang einer Meldung : " + Allgemeine_Konstanten.Fehler.f923+"  what: "+msg.what+"   arg1: "+msg.arg1+"   arg2: "+msg.arg2+"    e:"+e.getMessage());
            }
            return true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before anything else because message 554 is sent to it before the layout is even
        // set.
        handlerCore = Application_Main.getInstance().getCore().get_Handler_Core();
        // Dialogs of a secure connection (QR code) use this activity while no main activity exists.
        Application_Main.getInstance().setActivity_keine_Parametrierung(this);


        // XOR flips each flag, so starting from a decor view without them it hides the navigation
        // bar, goes fullscreen and turns on immersive sticky mode, each only on the API level that
        // has it.
        int newFullScreenUiFlags = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newFullScreenUiFlags ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newFullScreenUiFlags ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newFullScreenUiFlags ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newFullScreenUiFlags);

        // From API 28 on, content is allowed into the display cutout area along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        /*
            Verbindugsstatus anfordern bitte nicht entfernen. sont ist keine Anzeige
         */
        handlerCore.sendEmptyMessage(554);

        setContentView(R.layout.activity_keine_parametrierung_main);

        // Five pages, matching the positions 0 to 4 handled in onPageSelected and in finish().
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, 5);

        viewPager = findViewById(R.id.view_pager1);
        viewPager.setAdapter(sectionsPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is registered before the Handler exists and outlives onDestroy, so
                // it does nothing while handler is null.
                if(handler == null)
                {
                    return;
                }

                // Any page change stops the wait-dots loop of page four.
                if (handler.hasMessages(532)) {
                    handler.removeMessages(532);
                }
                isInNeueParametrierung = false;
                // Page one: initSeiten resets all images and the logo fades in, with the text
                // following 2000 ms later through 536.
                if (position == 0) {

                    initSeiten();
                    findViewById(R.id.splash_image_vorlauf).animate().alpha(1.0f).setDuration(DURATION_Seite_1_LOGO);
                    handler.sendEmptyMessageDelayed(536, DURATION_Seite_1_Beginn_Schrift_Punkt_Button);


                } else if (position == 1) {
                    ((TextView) findViewById(R.id.splash_Text_Seite2)).setText(R.string.text_splash_Seite2);
                    // The page-one views may already be unloaded by the pager; only when they
                    // exist are they made invisible again for the next visit.
                    if(findViewById(R.id.splash_Text_Seite1) != null) {
                        findViewById(R.id.splash_Text_Seite1).setAlpha(0.0f);
                        findViewById(R.id.seite1_navigation).setAlpha(0.0f);
                        findViewById(R.id.splash_image_vorlauf).setAlpha(0.0f);
                    }

                    listImageViewInnen[0] = findViewById(R.id.splash_haus);
                    listImageViewInnen[1] = findViewById(R.id.splash_hochhaus);
                    listImageViewInnen[2] = findViewById(R.id.splash_hotel);
                    listImageViewInnen[3] = findViewById(R.id.splash_baustelle);
                    listImageViewInnen[4] = findViewById(R.id.splash_kankenhaus);

                    // Clearing first removes entries left by page three (up to slot 15); otherwise
                    // 534 would go on past slot 7 into old views.
                    Arrays.fill(listImageViewAussen, null);
                    listImageViewAussen[0] = findViewById(R.id.splash_themometer);
                    listImageViewAussen[1] = findViewById(R.id.splash_kamera);
                    listImageViewAussen[2] = findViewById(R.id.splash_lautsprecher);
                    listImageViewAussen[3] = findViewById(R.id.splash_leuchte);
                    listImageViewAussen[4] = findViewById(R.id.splash_alexa);
                    listImageViewAussen[5] = findViewById(R.id.splash_fenster);
                    listImageViewAussen[6] = findViewById(R.id.splash_schloss);
                    listImageViewAussen[7] = findViewById(R.id.splash_steckdose);

                    initSeitenButtonPunktText(R.id.Button21, R.id.Button22, R.id.ic_splash_punkt2, R.id.splash_Text_Seite2);
                    initSeite_2_3();
                }else if (position == 2) {
                    ((TextView) findViewById(R.id.splash_Text_Seite3)).setText(R.string.text_splash_Seite3);
                    listImageViewInnen[0] = findViewById(R.id.splash_haus3);
                    listImageViewInnen[1] = findViewById(R.id.splash_hochhaus3);
                    listImageViewInnen[2] = findViewById(R.id.splash_hotel3);
                    listImageViewInnen[3] = findViewById(R.id.splash_baustelle3);
                    listImageViewInnen[4] = findViewById(R.id.splash_kankenhaus3);

                    Arrays.fill(listImageViewAussen, null);
                    listImageViewAussen[0] = findViewById(R.id.splash_logo_knx);
                    listImageViewAussen[1] = findViewById(R.id.splash_logo_max2play);
                    listImageViewAussen[2] = findViewById(R.id.splash_logo_blesound);
                    listImageViewAussen[3] = findViewById(R.id.splash_logo_modbus);
                    listImageViewAussen[4] = findViewById(R.id.splash_logo_shelly);
                    listImageViewAussen[5] = findViewById(R.id.splash_logo_aaa_lux);
                    listImageViewAussen[6] = findViewById(R.id.splash_logo_email);
                    listImageViewAussen[7] = findViewById(R.id.splash_logo_sms);

                    // Slots 8 to 15 are the second wave that 534 uses on this page to replace
                    // slots 0 to 7.
                    listImageViewAussen[8] = findViewById(R.id.splash_logo_knx);
                    listImageViewAussen[9] = findViewById(R.id.splash_logo_blebox);
                    listImageViewAussen[10] = findViewById(R.id.splash_logo_hue);
                    listImageViewAussen[11] = findViewById(R.id.splash_logo_instar);
                    listImageViewAussen[12] = findViewById(R.id.splash_logo_alexa);
                    listImageViewAussen[13] = findViewById(R.id.splash_logo_homematik);
                    listImageViewAussen[14] = findViewById(R.id.splash_logo_sonos);
                    listImageViewAussen[15] = findViewById(R.id.splash_logo_http);


                    indexImageViewInnen = 0;
                    indexImageViewAssen = -1;
                    initSeitenButtonPunktText(R.id.Button31, R.id.Button32, R.id.ic_splash_punkt3, R.id.splash_Text_Seite3);
                    initSeite_2_3();


                }else if (position ==3)
                {
                    ((TextView) findViewById(R.id.splash_Text_Seite4)).setText(R.string.text_splash_Seite4);
                    // The 537 loop restarts at the first sample image; it runs later on the
                    // looper, after getImageMusteroberflaeche below has filled the list and
                    // initSeiten has dimmed it.
                    indexImageMusteroberflaeche=0;
                    initSeitenButtonPunktText(R.id.Button41, R.id.Button42, R.id.ic_splash_punkt4, R.id.splash_Text_Seite4);
                    findViewById(R.id.TextWait).setAlpha(0f);
                    handler.sendEmptyMessage(537);

                }else if(position==4)
                {
                    // letzte  Seite

                    initSeitenButtonPunktText(R.id.Button51,-1, R.id.ic_splash_punkt5, -1);

                    // Page five fades its text in over 2000 ms and its connection image over 4000
                    // ms, both from fully transparent.
                    LinearLayout layout = (LinearLayout) findViewById(R.id.splash_Seite5);
                    layout.setAlpha(0f);
                    layout.animate().alpha(1.0f).setDuration(DURATION_Seite_5_Text);

                    ImageView imageView = findViewById(R.id.splash_Verbinung);
                    imageView.setAlpha(0f);
                    imageView.animate().alpha(1.0f).setDuration(4000);

                    ((TextView) findViewById(R.id.splash_Fehlermeldung)).setText("");

                    ((TextView) findViewById(R.id.splash_Text_Progrmmierbutton)).setText(R.string.einstellung_programmiertaste);

                    // Redraws the last known status of interface 0 together with the stored error
                    // text.
                    Set_Verbindungs_Status(m_Verbindungsstatus[0], fehler_in_Klartext);
                    /*
                        Seite 5 ist nicht mehr beim erneuten Start
                     */
                    if (sharedPreferences != null) {
                        // Marks the intro as seen, so the next start (case 535) opens directly on
                        // this last page.
                        editor.putBoolean(getString((R.string.key_splash_zu_Ende_angeschaut)), true);
                        editor.apply();
                    }




                }

                // Runs after every page change because pager pages are created lazily: listeners
                // are attached once their views exist, and the sample images are reloaded and
                // their layout is reset.
                ButtonOnClickListener();
                getImageMusteroberflaeche();


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
        {
            getWindow();
        }


        // Hochformat = true
        portrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        // 10 dp in pixels for the device density; at density 3.0 this is 30 px.
        marginInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());


        // The screen diagonal and orientation choose one of four matching sets of images and zips,
        // so image i always goes with the zip of the same layout.
        if ( !checkIsTablet())
        {
            /*
            Handy
            */
            if (portrait) {
                image_Musteroberflaeche[0] = R.drawable.image_handy_hoch_1;
                image_Musteroberflaeche[1] = R.drawable.image_handy_hoch_2;
                image_Musteroberflaeche[2] = R.drawable.image_handy_hoch_3;
                image_Musteroberflaeche[3] = R.drawable.image_handy_hoch_4;
                resourceID_ZioFile[0] = R.raw.handy_hoch_1;
                resourceID_ZioFile[1] = R.raw.handy_hoch_2;
                resourceID_ZioFile[2] = R.raw.handy_hoch_3;
                resourceID_ZioFile[3] = R.raw.handy_hoch_4;
            } else {
                image_Musteroberflaeche[0] = R.drawable.image_handy_quer_1;
                image_Musteroberflaeche[1] = R.drawable.image_handy_quer_2;
                image_Musteroberflaeche[2] = R.drawable.image_handy_quer_3;
                image_Musteroberflaeche[3] = R.drawable.image_handy_quer_4;
                resourceID_ZioFile[0] = R.raw.handy_quer_1;
                resourceID_ZioFile[1] = R.raw.handy_quer_2;
                resourceID_ZioFile[2] = R.raw.handy_quer_3;
                resourceID_ZioFile[3] = R.raw.handy_quer_4;
            }

        } else {
            /*
             * Tablet
             */
            if (portrait) {
                image_Musteroberflaeche[0] = R.drawable.image_tablet_hoch_1;
                image_Musteroberflaeche[1] = R.drawable.image_tablet_hoch_2;
                image_Musteroberflaeche[2] = R.drawable.image_tablet_hoch_3;
                image_Musteroberflaeche[3] = R.drawable.image_tablet_hoch_4;
                resourceID_ZioFile[0] = R.raw.tablet_hoch_1;
                resourceID_ZioFile[1] = R.raw.tablet_hoch_2;
                resourceID_ZioFile[2] = R.raw.tablet_hoch_3;
                resourceID_ZioFile[3] = R.raw.tablet_hoch_4;
            } else {
                image_Musteroberflaeche[0] = R.drawable.image_tablet_quer_1;
                image_Musteroberflaeche[1] = R.drawable.image_tablet_quer_2;
                image_Musteroberflaeche[2] = R.drawable.image_tablet_quer_3;
                image_Musteroberflaeche[3] = R.drawable.image_tablet_quer_4;
                resourceID_ZioFile[0] = R.raw.tablet_quer_1;
                resourceID_ZioFile[1] = R.raw.tablet_quer_2;
                resourceID_ZioFile[2] = R.raw.tablet_quer_3;
                resourceID_ZioFile[3] = R.raw.tablet_quer_4;
            }
        }

        /*
                            Handler anlegen welches zu Hadler von Handlercore wird
        (Message aus Handlercore  kommen dann hier als callback an und nich über handleMessage)
         */
        Handler.Callback handlerCallcack = new Activity_keine_Parametrierung.IncomingHandlerCallback();
        // The Handler is bound to the main thread's Looper here, and every loop and callback in
        // the class posts to it.
        handler = new Handler(handlerCallcack);

        // Starting with an empty inner list makes initSeiten skip the inner images until page two
        // or three fills it.
        for (int i = 0; i < listImageViewInnen.length; i++) {
            listImageViewInnen[i] = null;
        }

        // Begins polling for the page-one views 100 ms after creation (case 535).
        handler.sendEmptyMessageDelayed(535, 100);
        // The Handler travels to the core as obj of message 538, so that the core can post status
        // messages (124, 319, 553 and others) to this activity.
        handlerCore.sendMessage(Message.obtain(null, 538, handler));

        // Demo mode is switched on for the whole stay; only the new-UI path in finish() switches
        // it off.
        editor.putBoolean(getApplicationContext().getString(R.string.key_einstellung_Demo_Modus),true);
        editor.apply();

        // At creation all stored statuses are 0, which matches no case in Set_Verbindungs_Status,
        // so the only effect is hiding the programming button if it is already inflated.
        Set_Verbindungs_Status(m_Verbindungsstatus[0], fehler_in_Klartext);
    }

    /**
     * Drops pending 533/534 so that only one chain of each runs, then restarts both from the first
     * image.
     */
    private void initSeite_2_3() {
        indexImageViewInnen = 0;
        indexImageViewAssen = -1;
        handler.removeMessages(533);
        handler.removeMessages(534);

        handler.sendEmptyMessageDelayed(533, DURATION_Seite_2_3_INNEN_beginn);
        handler.sendEmptyMessageDelayed(534, DURATION_Seite_2_3_AUSSEN_beginn);
    }

    /**
     * -1 for btn_right or text means that view is absent; each view is set fully transparent
     * first, so its fade always starts from 0.
     */
    private void initSeitenButtonPunktText(int btn_left, int btn_right, int punkt, int text) {
       findViewById(btn_left).setAlpha(0f);
       if (btn_right != -1) {
           findViewById(btn_right).setAlpha(0f);
       }
        findViewById(punkt).setAlpha(0f);
        if (text != -1) {
            findViewById(text).setAlpha(0f);
        }
        findViewById(btn_left).animate().alpha(1.0f).setDuration(DURATION_Seiten_BUTTON);
        if (btn_right != -1) {
            findViewById(btn_right).animate().alpha(1.0f).setDuration(DURATION_Seiten_BUTTON);
        }
        findViewById(punkt).animate().alpha(1.0f).setDuration(DURATION_Seiten_PUNKT);
        if (text != -1) {
            findViewById(text).animate().alpha(1.0f).setDuration(DURATION_Seiten_TEXT);
        }
        // Resets every image list after the controls have started fading in.
        initSeiten();

    }

    /**
     * Stops the running inner animation and resets every image list; each loop stops at the first
     * null, so the lists must be filled from index 0 without gaps.
     */
    private void initSeiten() {
        // mögliche Animation abbrechen
        if (viewPropertyAnimator != null ) {
            viewPropertyAnimator.setListener(null);
            viewPropertyAnimator.cancel();
        }
        for (ImageView imageView : listImageViewMusteroberflaeche) {
            if (imageView == null) {
                break;
            }
            imageView.setAlpha(ALPHA_Seite_4_beginn_Musteroberflache);
        }

        for (ImageView imageView : listImageViewInnen) {
            if (imageView == null) {
                break;
            }
            imageView.animate().cancel();
            // Restores the start margin so that the next setAnimation shrinks from the full margin
            // again.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.setMargins(marginInPixel, marginInPixel,  marginInPixel, marginInPixel);
            imageView.setAlpha(0f);

        }
        for (ImageView imageView : listImageViewAussen) {
            if (imageView == null) {
                break;
            }
            imageView.animate().cancel();
            imageView.setAlpha(0f);
        }

        // The page-five link text is built from HTML and made clickable; it is set only when that
        // page is loaded.
        Spanned content = Html.fromHtml(getString(R.string.text_splash_Seite5_knxpress_de));
        TextView link = (TextView) findViewById(R.id.splash_link);
        if (link != null) {
            link.setText(content);
            link.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * On every start, asks the core again for the status after 2000 ms and re-registers the
     * Handler, so status updates resume after the activity was stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (handlerCore != null) {
            handlerCore.sendEmptyMessageDelayed(554, 2000);
            handlerCore.sendMessage(Message.obtain(null, 538, handler));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // After a new parametrization, selecting page 2 and then page 3 runs their onPageSelected
        // setup, which restores page four's equal layout and clears the flag.
        if(isInNeueParametrierung && viewPager != null){
            viewPager.setCurrentItem(2);
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages ends every loop (532 to 537), and nulling handler stops
        // the animation end listeners from posting new ones.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Unregisters only if the application still points to this instance, so a newer instance
        // is not cleared.
        if (Application_Main.getActivity_keine_Parametrierung() == this) Application_Main.getInstance().setActivity_keine_Parametrierung(null);
        super.onDestroy();

    }

    @Override
    public void finish() {

        switch (m_beenden_durch ) {
            case BEENDEN_DURCH_BEENDEM: {
                View pView=null;
                // Picks the root view of the current page to fade; a position outside 0 to 4
                // leaves pView null and skips the fade.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                    {
                        pView = findViewById(R.id.Splash_Seite1);
                        break;
                    }
                    case 1:
                    {
                        pView = findViewById(R.id.Splash_Seite2);
                        break;
                    }
                    case 2: {
                        pView = findViewById(R.id.Splash_Seite3);
                        break;
                    }

                    case 3: {
                        pView = findViewById(R.id.Splash_Seite4);
                        break;
                    }
                    case 4: {
                        pView = findViewById(R.id.Splash_Seite5);
                        break;
                    }
                }
                if (pView != null) {
                    pView.animate().alpha(0.0f).setDuration(1000);
                }
                handler.sendEmptyMessageDelayed(558,  700);

                /*
                    Noch die Demo ui und scene löschen, falls welche vorhanden sind.
                 */
                String localDirConfigName = "";
                // The demo UI and scene files are removed from the public "_sytaVik/" folder,
                // while the rest of that folder stays.
                localDirConfigName = Environment.getExternalStoragePublicDirectory("_sytaVik/") + File.separator + "sytaVik_UI.xml";
                File extConfig = new File(localDirConfigName);
                if (extConfig.exists()) {
                    extConfig.delete();
                }
                localDirConfigName = Environment.getExternalStoragePublicDirectory("_sytaVik/") + File.separator + "sytaVik_Scene.xml";
                extConfig = new File(localDirConfigName);
                if (extConfig.exists()) {
                    extConfig.delete();
                }

                // Demooordner bleibt

                //einfach neuer Start notwendig
                editor.putBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung, false);

                editor.apply();
                break;
            }

            case BEENDEN_DURCH_BEENDEM_Timer: {
                // The core is told with 530 before the activity really closes.
                handlerCore.sendEmptyMessage(530);
                super.finish();
                break;
            }

            case BEENDEN_DURCH_NEUE_UI:{
                // Demo mode is cleared now, while the real close waits 2000 ms for message 559.
                handler.sendEmptyMessageDelayed(559, 2000);
                // Jetzt Service für Demo beenden
                editor.putBoolean(getApplicationContext().getString(R.string.key_einstellung_Demo_Modus),false);
                editor.apply();
                break;
            }

            case BEENDEN_DURCH_NEUE_UI_Timer: {
                super.finish();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Updates the flag and the icon (red when on, black when off) without messaging the core, so a
     * value coming from the core is not echoed back.
     */
    public  void setPrgrammierbutton(boolean prgramierbutton) {
       this.prgramierbutton = prgramierbutton;
        ImageButton imageButton = (ImageButton) findViewById(R.id.splash_Progrmmierbutton);
       if (imageButton != null) {
           if (this.prgramierbutton) {
               imageButton.setImageResource(R.drawable.ic_splash_prgrammierbutton_rot);
           } else {
               imageButton.setImageResource(R.drawable.ic_splash_prgrammierbutton_schwarz);
           }

       }
    }


    /**
     * Toggles the flag and the icon and reports the new state to the core as arg2 of 552, 1 for on
     * and 0 for off.
     */
    public void onClickBtn_splash_programmiebutton_push(View view) {
        if (prgramierbutton) {
            prgramierbutton = false;
            ((ImageButton) view).setImageResource(R.drawable.ic_splash_prgrammierbutton_schwarz);
        } else {
            prgramierbutton = true;
            ((ImageButton) view).setImageResource(R.drawable.ic_splash_prgrammierbutton_rot);
        }
        handlerCore.sendMessage(Message.obtain(null, 552, 0, prgramierbutton ?1 : 0));
    }






    /**
     * Indices 10 and above return 1 (no connection) instead of reading past the array.
     */
    private int get_Verbindungsstatus(int interfaceNummer) {
        if (interfaceNummer >= 10) {
            return 1;
        }
        return m_Verbindungsstatus[interfaceNummer];
    }


   /**
    * Stores the error text even when the button is missing, hides the programming button, and
    * shows it again only for status 2; values outside 1 to 6 leave the image unchanged.
    */
   private void Set_Verbindungs_Status(int switchVerbindungsstatus, String fehler_in_Klartext  ) {
       try {
           /*
           Verbindungsstatus ist ein angepasstes arg2
            */
           this.fehler_in_Klartext=fehler_in_Klartext;
           ImageButton imageButton = (ImageButton) findViewById(R.id.splash_Progrmmierbutton);
           if (imageButton == null) {
               return;
           }
           imageButton.setVisibility(View.GONE);
           switch (switchVerbindungsstatus) {

               case 1: {
                   Logger.warn(TAG + "Verbindungsstatus keine Verbindung :0");
                   Set_Verbindungs_Status_Image("image_verbindung_stop", 0, null);
                   break;
               }

               case 2: {
                   Logger.info(TAG + "Verbindungsstatus OK Verbinung :0");
                   Set_Verbindungs_Status_Image("image_verbindung_ok", 0, null);
                   imageButton.setVisibility(View.VISIBLE);
                   break;
               }

               case 3: {
                   Logger.info(TAG + "Verbindungsstatus Verbinungfehler :0");
                   // Only status 3 passes the error text on to be shown; all other cases clear it.
                   Set_Verbindungs_Status_Image("image_verbindung_vorsicht", 0, fehler_in_Klartext);
                   break;
               }

               case 4: {
                   Logger.info(TAG + "Verbindungsstatus im Aufbau :0");
                   Set_Verbindungs_Status_Image("image_verbindung_baustelle", 0, null);
                   break;
               }

               case 5:
                   Logger.warn(TAG + "Verbindungsstatus keine Verbinung vorhanden:0");
                   Set_Verbindungs_Status_Image("image_verbindung_verbot_der_einfahrt", 0, null);
                   break;

               case 6:
                   Logger.warn(TAG + "Verbindungsstatus nicht Online:0");
                   Set_Verbindungs_Status_Image("image_not_online", 0, null);
                   break;

           }
       }catch (Exception e )
       {
           Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f294+" beim Set_Verbindungs_Status_Image "+e);
       }

    }


    /**
     * The drawable is looked up by name at run time, so each name used in Set_Verbindungs_Status
     * must exist as a drawable; every call in this class passes 0 as Message.
     */
    private void Set_Verbindungs_Status_Image(String image, int Message, String fahler_in_Klartext) {
       try {
           int id_image = getResources().getIdentifier(image, "drawable", getPackageName());

           TextView fehlermeldungText = ((TextView) findViewById(R.id.splash_Fehlermeldung));
           // A null text clears the message line, so an old error never stays under a new status.
           if (fahler_in_Klartext == null)
           {
               fehlermeldungText.setText("");
           }else {
               fehlermeldungText.setText(fahler_in_Klartext);
           }


           if (Message == 0) {

               // The progress bar is hidden on the first drawn status; when it is not inflated
               // yet, the image is not set either.
               ProgressBar progressBar = (ProgressBar) findViewById(R.id.splasch_ProgressBar);
               if (progressBar == null) {
                   return;
               }
               progressBar.setActivated(true);
               progressBar.setVisibility(View.GONE);
               image.equals("image_verbindung_baustelle");
               ((ImageView) findViewById(R.id.splash_Verbinung)).setImageResource(id_image);
           }
       }catch (Exception e )
       {
           Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f293+" beim Set_Verbindungs_Status_Image "+e);
       }
    }


    /**
     * Returns the drawable's own bitmap when it has one; otherwise draws it into a new ARGB_8888
     * bitmap of its intrinsic size, or into 1 x 1 when a size is 0 or negative, as with a plain
     * color drawable.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }



    /**
     * Opens the settings screen; message 124 may close it again while the programming button is
     * off.
     */
    public void onClickBtn_splash_Einstellungen_push(View view) {
        Intent intent = new Intent();

        intent.setClass(this, Activity_Einstellungen.class);
        startActivity(intent);

    }

    /**
     * Shrinks the margin from marginInPixel to 0 over 2800 ms while the image fades in and then
     * out; when the fade-out ends, 533 is posted and the next inner image starts.
     */
    private void setAnimation(final ImageView imageView) {
// die Animation wird starten
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.setMargins(marginInPixel, marginInPixel, marginInPixel, marginInPixel);
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(marginInPixel, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int animatedValue = (int) animator.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.setMargins(animatedValue, animatedValue, animatedValue, animatedValue);
                    imageView.setLayoutParams(layoutParams);
                }

            });

        valueAnimator.setDuration(DURATION_Seite_2_3_INNEN_gesammmt);
        valueAnimator.start();


                // imageView.animate() returns the same animator each time, so keeping it here lets
                // initSeiten cancel the chain and drop its listener.
                viewPropertyAnimator = imageView.animate();

                viewPropertyAnimator.alpha(1.0f).setDuration(DURATION_Seite_2_3_INNEN_reinsliden)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                imageView.animate().alpha(0.0f).setDuration(DURATION_Seite_2_3_INNEN_raussliden)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                if (handler != null) {
                                                    handler.sendEmptyMessageDelayed(533, 0);
                                                }
                                            }
                                        });
                            }

                        });




    }


    /**
     * Alpha of the tapped sample image while its zip is being extracted.
     */
    private static float IMAGE_ALPHA = 0.5f;

    /**
     * Fixed margins in raw pixels, not dp, applied around each sample image by setParams.
     */
    private  static int MarginLeft =60;
    private  static int MarginTop =60;
    private  static int MarginRight =60;
    private  static int MarginBottom =60;

    /**
     * A sample image gets weight 1 and the others 0, so it fills its row; oben and unten weight
     * the two rows, for example image 3 gives (0, 0, 1, 0, 0, 0.9), so the upper row gets no
     * height.
     */
    private void setParams(float image_1, float image_2, float image_3, float image_4, float oben, float unten)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = image_1;
        params.setMargins(MarginLeft ,MarginTop, MarginRight ,MarginBottom );
        ImageView view = (ImageView) findViewById(R.id.image_musteroberflaeche_1);
        view.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = image_2;
        params2.setMargins(MarginLeft ,MarginTop, MarginRight ,MarginBottom );
        ImageView view2 = (ImageView) findViewById(R.id.image_musteroberflaeche_2);
        view2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params3.weight = image_3;
        params3.setMargins(MarginLeft ,MarginTop, MarginRight ,MarginBottom );
        ImageView view3 = (ImageView) findViewById(R.id.image_musteroberflaeche_3);
        view3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params4.weight = image_4;
        params4.setMargins(MarginLeft ,MarginTop, MarginRight ,MarginBottom );
        ImageView view4 = (ImageView) findViewById(R.id.image_musteroberflaeche_4);
        view4.setLayoutParams(params4);

        LinearLayout.LayoutParams paramsLevel_Oben = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        LinearLayout.LayoutParams paramsLevel_unten = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        paramsLevel_Oben.weight = oben;
        LinearLayout linearLayoutOben = findViewById(R.id.LinearLayoutOben);
        linearLayoutOben.setLayoutParams(paramsLevel_Oben);

        paramsLevel_unten.weight = unten;
        LinearLayout linearLayoutUnten = findViewById(R.id.LinearLayoutUnten);
        linearLayoutUnten.setLayoutParams(paramsLevel_unten);

    }

    /**
     * Adds one dot every 200 ms, for example "text", "text.", "text.."; pending 532s are removed
     * first so only one loop runs, and page changes stop it.
     */
    private void setTextWait()
    {
        TextView textView = ((TextView) findViewById(R.id.TextWait));
        textView.setAlpha(1);
        textView.setTextColor(getResources().getColor(R.color.colorknXpressoGrau));
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontWait));
        if (waitText == null) {
            waitText = getResources().getString(R.string.Text_PlugIn_warten);
        }
        waitText += ".";
        textView.setText(waitText);

        handler.removeMessages(532);
        handler.sendEmptyMessageDelayed(532, 200);
    }


    /**
     * Measures the diagonal in inches; for example 1080 x 2340 px at 400 dpi gives 2.7 x 5.85
     * inches, a diagonal of about 6.44 and a phone, while 1600 x 2560 px at 320 dpi gives about
     * 9.43 and a tablet.
     */
    private boolean checkIsTablet() {
        // Soll weg muss über parameterisert werden
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float screenWidthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float screenHeightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        double screenSizeInches = Math.sqrt(Math.pow(screenWidthInches, 2) + Math.pow(screenHeightInches, 2));

        boolean isTablet = screenSizeInches >= 7; // Schwellenwert für Tablets (z. B. 7 Zoll)

        return isTablet;
    }


    /**
     * The core gets message 526 and the flag is set only when the zip was extracted; after a
     * failure nothing changes except the log entry.
     */
    private void setParametrierung(int resourceID_ZioFile){
        if (!fromResourceToFile(resourceID_ZioFile)) {
            return;
        }
        if (handlerCore != null ) {
            handlerCore.sendMessage(Message.obtain(null, 526, 0, 0));
        }
        isInNeueParametrierung =true;

    }


    /**
     * Copies the raw zip into the cache as tempFile.zip, overwritten on each call, and extracts it
     * into the root of external storage. The download flag is set only if extraction finished
     * without an exception, and only then true is returned. f929 logs a failure to open the
     * resource; f930 logs a failure while copying or extracting.
     */
    private boolean fromResourceToFile(int resourceID_ZioFile) {
        boolean entzippenErfolgreich = false;
        try (InputStream inputStream = getResources().openRawResource(resourceID_ZioFile)) {
            try {
                // Erzeuge eine temporäre Datei im Cache-Verzeichnis
                File tempFile = new File(getTempDir(), "tempFile.zip");
                try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                    // Copies the raw resource in 10 KiB chunks until read() returns -1.
                    byte[] buffer = new byte[10240];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();
                }
                // Entry paths in the zip are taken as relative to the root of external storage,
                // and existing files there are overwritten.
                unzip(tempFile, new File(Environment.getExternalStorageDirectory() + File.separator));
                editor.putBoolean(Allgemeine_Konstanten.PREFERENCE__download_von_keine_Parametrierung, true);
                editor.apply();
                entzippenErfolgreich = true;

            } catch (Exception e) {
                Logger.error("Error entzippen : " + Allgemeine_Konstanten.Fehler.f930
                        + "  e: " + e.toString()
                        + "  e.message: " + e.getMessage());
            }

        } catch (Exception e ) {
            Logger.error("Error entzippen : " + Allgemeine_Konstanten.Fehler.f929
                    + "  e: " + e.toString()
                    + "  e.message: " + e.getMessage());

        }
        return entzippenErfolgreich;
    }



    /**
     * Writes each entry under extractTo, creating missing parent folders; folder entries only
     * create folders, and a folder that cannot be created ends the extraction with
     * FileNotFoundException.
     */
    public static void unzip(File zip, File extractTo) throws IOException {
        ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
        try {
            ZipEntry entry;
            int size;
            byte[] buffer = new byte[8 * 1024];
            while ((entry = zipInput.getNextEntry()) != null) {

                File file = new File(extractTo, entry.getName());
                File dir = entry.isDirectory() ? file : file.getParentFile();

                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());

                if (entry.isDirectory())
                    continue;

                // Each output file is closed in finally, so a failed read does not leave it open,
                // and the zip stream is closed in the outer finally.
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    while ((size = zipInput.read(buffer)) != -1)
                        outputStream.write(buffer, 0, size);
                } finally {
                    outputStream.close();
                }
            }
        } finally {
            zipInput.close();
        }
    }


    /**
     * The temporary zip lives in the app cache folder.
     */
    private File getTempDir() {
       return getCacheDir();
    }




    /**
     * Works only when page four is loaded: it sets the four sample drawables, restores equal
     * weights, hides and resets the wait text, and through initSeiten dims the images to 0.1.
     */
    private void getImageMusteroberflaeche()
    {
        ImageView imageview =  findViewById(R.id.image_musteroberflaeche_1);
        if (imageview != null) {


            listImageViewMusteroberflaeche[0] = imageview;
            imageview.setImageResource(image_Musteroberflaeche[0]);
            listImageViewMusteroberflaeche[1] = (ImageView) findViewById(R.id.image_musteroberflaeche_2);
            listImageViewMusteroberflaeche[1].setImageResource(image_Musteroberflaeche[1]);

            listImageViewMusteroberflaeche[2] = (ImageView) findViewById(R.id.image_musteroberflaeche_3);
            listImageViewMusteroberflaeche[2].setImageResource(image_Musteroberflaeche[2]);

            listImageViewMusteroberflaeche[3] = (ImageView) findViewById(R.id.image_musteroberflaeche_4);
            listImageViewMusteroberflaeche[3].setImageResource(image_Musteroberflaeche[3]);

            // Equal weights 0.5 for every image and 0.45 for both rows undo the enlarged layout a
            // tap leaves behind.
            setParams(0.5f, 0.5f, 0.5f, 0.5f, 0.45f, 0.45f);
            ((TextView) findViewById(R.id.TextWait)).setAlpha(0);
            waitText=null;
            initSeiten();
        }
    }


    /**
     * Attaches each click listener only the first time its view is found; the 2 buttons (Button22,
     * 32, 42) go forward one page and the 1 buttons (21, 31, 41, 51) go back one.
     */
    private void ButtonOnClickListener()
    {
        if (imageButton22 != null )
        {

        }else

        {
            imageButton22 = (ImageButton) findViewById(R.id.Button22);
            if (imageButton22 != null) {
                imageButton22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
            }
        }


        if (imageButton32 != null )
        {

        }else

        {
            imageButton32 = (ImageButton) findViewById(R.id.Button32);
            if (imageButton32 != null) {
                imageButton32.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
            }
        }

        if (imageButton42 != null )
        {

        }else

        {
            imageButton42 = (ImageButton) findViewById(R.id.Button42);
            if (imageButton42 != null) {
                imageButton42.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
            }
        }

        if (imageButton21 != null )
        {

        }else

        {
            imageButton21 = (ImageButton) findViewById(R.id.Button21);
            if (imageButton21 != null) {
                imageButton21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                });
            }
        }

        if (imageButton31 != null )
        {

        }else

        {
            imageButton31 = (ImageButton) findViewById(R.id.Button31);
            if (imageButton31 != null) {
                imageButton31.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                });
            }
        }

        if (imageButton41 != null )
        {

        }else

        {
            imageButton41 = (ImageButton) findViewById(R.id.Button41);
            if (imageButton41 != null) {
                imageButton41.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                });
            }
        }

        if (imageButton51 != null )
        {

        }else

        {
            imageButton51 = (ImageButton) findViewById(R.id.Button51);
            if (imageButton51 != null) {
                imageButton51.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                });
            }
        }


        // A missing sample image returns at once, so the listeners after it are attached on a
        // later call, after the next page change.
        if (image_musteroberflaeche_1 != null )
        {

        }else

        {
            image_musteroberflaeche_1 = (ImageView) findViewById(R.id.image_musteroberflaeche_1);
            if (image_musteroberflaeche_1 == null) {
                return;
            }
            image_musteroberflaeche_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.info("pushButtonMusteroberflaeche_1");
                    // alle außer einem auf 0.0f

                    setParams(1.0f, 0.0f, 0.0f, 0.0f, 0.9f, 0f);
                    ((ImageView) findViewById(R.id.image_musteroberflaeche_1)).setAlpha(IMAGE_ALPHA);
                    setTextWait();

                    // arg1 is the raw zip paired with the first sample image for this device and
                    // orientation.
                    handler.sendMessage(Message.obtain(null, 531, resourceID_ZioFile[0], 0));

                }
            });
        }

        if (image_musteroberflaeche_1 != null )
        {

        }else

        {
            image_musteroberflaeche_1 = (ImageView) findViewById(R.id.image_musteroberflaeche_1);
            if (image_musteroberflaeche_1 == null) {
                return;
            }
            image_musteroberflaeche_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.info("pushButtonMusteroberflaeche_1");
                    // alle außer einem auf 0.0f

                    setParams(1.0f, 0.0f, 0.0f, 0.0f, 0.9f, 0f);
                    ((ImageView) findViewById(R.id.image_musteroberflaeche_1)).setAlpha(IMAGE_ALPHA);
                    setTextWait();

                    handler.sendMessage(Message.obtain(null, 531, resourceID_ZioFile[0], 0));

                }
            });
        }

        if (image_musteroberflaeche_1 != null )
        {

        }else

        {
            image_musteroberflaeche_1 = (ImageView) findViewById(R.id.image_musteroberflaeche_1);
            if (image_musteroberflaeche_1 == null) {
                return;
            }
            image_musteroberflaeche_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.info("pushButtonMusteroberflaeche_1");
                    // alle außer einem auf 0.0f

                    setParams(1.0f, 0.0f, 0.0f, 0.0f, 0.9f, 0f);
                    image_musteroberflaeche_1.setAlpha(IMAGE_ALPHA);
                    setTextWait();

                    handler.sendMessage(Message.obtain(null, 531, resourceID_ZioFile[0], 0));

                }
            });
        }

        if (image_musteroberflaeche_2 != null )
        {

        }else

        {
            image_musteroberflaeche_2 = (ImageView) findViewById(R.id.image_musteroberflaeche_2);
            if (image_musteroberflaeche_2 == null) {
                return;
            }
            image_musteroberflaeche_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.info("pushButtonMusteroberflaeche_2");
                    // alle außer einem auf 0.0f

                    setParams(0.0f, 1.0f, 0.0f, 0.0f, 0.9f, 0f);
                    image_musteroberflaeche_2.setAlpha(IMAGE_ALPHA);
                    setTextWait();
                    handler.sendMessage(Message.obtain(null, 531, resourceID_ZioFile[1], 0));

                }
            });
        }


        if (image_musteroberflaeche_3 != null )
        {

        }else

        {
            image_musteroberflaeche_3 = (ImageView) findViewById(R.id.image_musteroberflaeche_3);
            if (image_musteroberflaeche_3 == null) {
                return;
            }
            image_musteroberflaeche_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.info("pushButtonMusteroberflaeche_3");
                    // alle außer einem auf 0.0f

                    setParams(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.9f);
                    image_musteroberflaeche_3.setAlpha(IMAGE_ALPHA);
                    setTextWait();
                    handler.sendMessage(Message.obtain(null, 531, resourceID_ZioFile[2], 0));

                }
            });
        }
        if (image_musteroberflaeche_4 != null )
        {

        }else

        {
            image_musteroberflaeche_4 = (ImageView) findViewById(R.id.image_musteroberflaeche_4);
            if (image_musteroberflaeche_4 == null) {
                return;
            }
            image_musteroberflaeche_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.info("pushButtonMusteroberflaeche_4");
                    // alle außer einem auf 0.0f

                    setParams(0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.9f);
                    image_musteroberflaeche_4.setAlpha(IMAGE_ALPHA);
                    // setTextWait still runs before 531 is handled, because the queued message
                    // waits until this click returns.
                    handler.sendMessage(Message.obtain(null, 531, resourceID_ZioFile[3], 0));

                    setTextWait();
                }
            });
        }

        if (imageButton22 != null )
        {

        }else

        {
            imageButton22 = (ImageButton) findViewById(R.id.Button22);
            if (imageButton22 != null) {
                imageButton22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
            }
        }
    }



}
