/*
 * Hosts the main screen: onCreate copies the general and page parameters from the shared Core into
 * a local snapshot, hands the core this activity's handler, and builds action-bar tabs for the
 * configured pages. Along the way it registers an Amazon authorization listener, hides every page
 * and the slideshow layout, and optionally starts a motion detector. It then schedules delayed
 * handler messages and walks a chain of permission checks. Page layouts, slideshow file names and
 * helper objects live in static fields, so they outlive a recreated activity.
 * onConfigurationChanged rebuilds the layout from the same snapshot, and the public getters
 * forward to the Core, returning null when it is absent.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.UI.Parameter_E_Mail_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_Zeit_Wert;
import com.sytavik.sytavik.motionsensor.MotionDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

   private static final org.slf4j.Logger Logger = LoggerFactory.getLogger("");

    /**
     * Static, so the authorization context created in onCreate is shared by every instance and
     * survives recreation.
     */
    private static RequestContext m_Amazon_requestContext;

    /**
     * File names only, not full paths, collected from the _sytaVik/DiaShow folder at the end of
     * onCreate.
     */
    private static List<String> m_List_Bilder_DiaShow;

    /**
     * Filled by setStartView: first one layout per configured page, then five fixed layouts in a
     * set order, so with N pages the fixed ones sit at indexes N to N+4.
     */
    private static List<LinearLayout> m_List_Layaout_Seiten;

    /**
     * Orientation read from the current configuration each time setStartView runs, not only in
     * onCreate.
     */
    private static int m_Orientation_onCreate = -1;

    /**
     * Static tracker; onCreate logs a warning when it finds state 5 and then always sets state 0.
     */
    private static LifeCykle    lifeCykle = new LifeCykle();

    private static UI_add_Elements m_UI_add_Elements;

    private static Bildschirm_manager m_Bildschirm_manager = null;

    /**
     * Cleared on every configuration change before the timer is restarted.
     */
    private static boolean m_Bildwerte_gefunden_und_OK = false;

    /**
     * Snapshot built in onCreate from the core's parameters; most methods dereference it without a
     * null check, so they assume onCreate got past the parameter block.
     */
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;

    /**
     * One flag per KNX connection, sized from Anzahl_KNX_Verbindungen in onCreate.
     */
    private boolean m_Programmiertaste[];

    private ImageView   m_ImageViewDiaShow;
    /**
     * Codes set before finish(): 4 when parameters are missing, 3 when there is no core, 5 when
     * another main activity is already registered; onCreate resets it to 0.
     */
    private int         m_Neustart_durch = 0;

    /**
     * Created with the activity on the main thread, so messages posted here from other threads are
     * handled on the UI thread.
     */
    private Handler m_Handler = new Handler(new IncomingHandlerCallback_UI());

    /**
     * Alias of this activity, used inside anonymous classes where this would refer to the inner
     * object.
     */
    private final Context m_context = this;

    /**
     * Taken from Allgemeine_Routienen when the activity is constructed and may be null; every
     * forwarding getter checks for that.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core();

    private Drawable m_ic_overlay_nicht_definiert = null;

    private boolean m_Demo_Modus = false;


    /**
     * Index of the page whose name equals the Dia string resource; stays -1 when no page is named
     * that way.
     */
    private int m_Seite_Dia = -1;
    /**
     * Layout id of the slideshow page chosen in onCreate: the default slideshow layout when
     * m_Seite_Dia is -1, otherwise Dia_Seite.
     */
    private int id_Dia_Seite = -1;

    private MotionDetector m_Bewegungsmelder;


    /**
     * Filled from the default display near the end of onCreate.
     */
    private DisplayMetrics m_displaymetrics = new DisplayMetrics();
    /**
     * Maps tab position to page index, because the slideshow page and pages hidden from the
     * navigation row get no tab. With pages [A, Dia, B] all shown, it holds [0, 2].
     */
    private List<Integer> m_Liste_Seiten_auf_Navigationszeile = new ArrayList<Integer>();

    /**
     * Reaches the time value through the core's scene parameters; returns null when there is no
     * core, so callers must check.
     */
    private Parameter_Zeit_Wert get_m_Parameter_UI_Zeit_Wert() {
        if (m_Core == null) {
            return null;
        } else {
            return m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert;
        }
    }

    private Parameter_UI get_m_Parameter_UI() {
        if (m_Core == null) {
            return null;
        } else {
            return m_Core.get_m_Parameter_UI();
        }
    }

    public Parameter_UI_Wert get_m_Parameter_Parameter_UI_Wert() {
        if (m_Core == null) {
            return null;
        } else {
            return m_Core.get_m_Parameter_Parameter_UI_Wert();
        }
    }

    public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit() {
        if (m_Core == null) {
            return null;
        } else {
            return m_Core.get_m_Parameter_UI_Element_Zeit();
        }
    }

    public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit_Sicherung() {
        if (m_Core == null) {
            return null;
        } else {
            return m_Core.get_m_Parameter_UI_Element_Zeit_Sicherung();
        }
    }

    public Parameter_E_Mail_Wert get_m_Parameter_UI_E_MAIL() {
        if (m_Core == null) {
            return null;
        } else {
            return m_Core.get_m_Parameter_UI_E_MAIL();
        }

    }

    /* Mit diesem Handler kann von aussen (von den anderen Threads aus) in diesem Thread Messeges abgegebenw erden. */
    public Handler get_Handler() {
        // Returned so other threads can post messages that run on this activity's thread.
        return m_Handler;
    }

    /**
     * gibt den Namen der Seite als String zurück
     */
    public String get_Seitennamen(int Seite) {
        // Only the core is checked, but the name comes from the local snapshot; Seite must lie
        // between 0 and get_Seitennamen_size() - 1, or get throws.
        if (m_Core == null) {
            return null;
        } else {
            return m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(Seite).Seitennamen;
        }
    }

    public  int get_Seitennamen_size() {
        // Returns 0 when the page list or the core is missing, so loops bounded by this size do
        // nothing. m_Parameter_UI_Start_Werte itself must already exist.
        if (m_Parameter_UI_Start_Werte.UI_Seiten_Parameter == null ) {
            return 0; }
        if (m_Core == null) {
            return 0;
        } else {
            return m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.info("UI : onConfigurationChanged");
        // Without the snapshot nothing can be rebuilt, so the activity finishes with code 4
        // instead.
        if (m_Parameter_UI_Start_Werte == null) {
            Logger.error("UI : onConfigurationChanged Error " + Allgemeine_Konstanten.Fehler.f943 + " Keine Parameter");
            m_Neustart_durch = 4;
            finish();
            return;
        }

        // Setting the content view again discards the old views, so setStartView must run
        // afterwards to resolve the page layouts against the new view tree.
        setContentView(R.layout.main);
        setStartView();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
        }

        m_Bildwerte_gefunden_und_OK = false;
        start_Timer(190, 200);

    }

    private void setStartView() {
        Logger.info("UI : setStartView");

        try {
            // The static list is reused across calls and instances, so it is emptied first;
            // otherwise layouts from an earlier view tree would remain in front of the new ones.
            if (m_List_Layaout_Seiten != null) m_List_Layaout_Seiten.clear();
            else m_List_Layaout_Seiten = new ArrayList<LinearLayout>();
            // Needs at least as many entries in SeitenIDs as there are configured pages; an index
            // outside the array is caught below and only logged.
            for (int i = 0; i < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size(); i++)
                m_List_Layaout_Seiten.add((LinearLayout) findViewById(SeitenIDs[i]));
            m_List_Layaout_Seiten.add((LinearLayout) findViewById(R.id.keine_Parametrierung));
            m_List_Layaout_Seiten.add((LinearLayout) findViewById(R.id.Verbindungs_Status_Seite));
            m_List_Layaout_Seiten.add((LinearLayout) findViewById(R.id.Voellige_Abdunklung));
            m_List_Layaout_Seiten.add((LinearLayout) findViewById(R.id.Dia_Seite_default));
            m_List_Layaout_Seiten.add((LinearLayout) findViewById(R.id.Dia_Seite));

            m_Orientation_onCreate = getResources().getConfiguration().orientation;
            // A setting of 1 forces portrait and 0 forces landscape. The request is only issued
            // when it differs from the current one, which avoids asking again for a rotation
            // already in place.
            if ((m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Orientation == 1) && (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Logger.info("UI : Bild soll nach Hoch gedreht werden");
            } else if ((m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Orientation == 0) && (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Logger.info("UI : Bild soll nach Quer gedreht werden");
            } else {
                Logger.info("UI : Bild soll nicht gedreht werden ist Richtung:" + getRequestedOrientation());
            }

        } catch (Exception e) {
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f946 + "setStartView   e:" + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches end with state 0; the extra check only adds the warning.
        if (lifeCykle.getLifeCyle() == 5) {
            Logger.warn("UI : onCreate   von onStop andere APPs haben Speicher benötigt !!");
            lifeCykle.setLifeCycle(0);
        }

        lifeCykle.setLifeCycle(0);
        Logger.info("UI : onCreate maxMemory = " + Long.toString(Runtime.getRuntime().maxMemory()));


        m_Neustart_durch =  0;
            try {
                // Any failure while copying the parameters, for example a missing core or
                // parameter set, falls into the catch, which finishes the activity with code 4.
                m_Parameter_UI_Start_Werte = new Core_UI_Start_Value();
                m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein = m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.o_UI_Parameter_Allgemein;
                m_Parameter_UI_Start_Werte.UI_Seiten_Parameter = m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Seiten_Parameter;
                // If the connection count is negative, the array allocation throws and the same
                // catch handles it.
                m_Programmiertaste = new boolean[m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen];
                // -2 steht für eine transparente Farbe
                if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeNormalIndekatorEin == -2)
                    m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeNormalIndekatorEin = getResources().getColor(R.color.colorTransparent);
                // A value of -2 is replaced by the transparent color resource before any view uses
                // it, as is done for the On color above.
                if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeNormalIndekatorAus == -2)
                    m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeNormalIndekatorAus = getResources().getColor(R.color.colorTransparent);

                // Stores the connection count in the default shared preferences; apply() writes in
                // the background.
                SharedPreferences handle = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor e = handle.edit();
                e.putInt(Allgemeine_Konstanten.PREFERENCE_Anzahl_Verbindungen, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen);
                e.apply();
            } catch (Exception e) {
                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f445 + " Keine Parameter");
                m_Neustart_durch = 4;
                finish();
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = ContextCompat.getDrawable(this,R.drawable.ic_tab_indecator);
                drawable.setTint(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeBase);
            }

            // Placed after the parameter block, which already dereferences m_Core, so a null core
            // is normally handled by that catch first.
            if (m_Core == null) {
                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f443 + " CORE nicht vorhaden Neustart");
                m_Neustart_durch = 3;
                finish();
                return;
            }
            // Only one main activity stays registered. If one already exists, this instance
            // finishes with code 5 before it registers its handler.
            if (Allgemeine_Routienen.get_Activity_Main() != null) {
                if (m_Neustart_durch != 2) {
                    m_Neustart_durch = 5;

                    finish();
                    return;
                }
            }
            // The core gets this activity's handler (message 540) before the activity registers
            // itself in Allgemeine_Routienen.
            send_Message_to_Core(Message.obtain(null, 540, m_Handler));
            Allgemeine_Routienen.set_Activity_Main(this);

            // New helper objects are assigned to the static fields on every successful onCreate,
            // replacing those of any earlier instance.
            m_Bildschirm_manager = new Bildschirm_manager();
            m_List_Bilder_DiaShow = new ArrayList<String>();
            m_UI_add_Elements = new UI_add_Elements(this);

            try {
                // Any exception while creating the context or registering the listener leaves the
                // rest of onCreate running, with only a toast and a log entry.
                m_Amazon_requestContext = RequestContext.create(this);      // Echo libery

                m_Amazon_requestContext.registerListener(new AuthorizeListener() {
                    /* Authorization was completed successfully. */
                    @Override
                    public void onSuccess(final AuthorizeResult result) {

                        // Dots in the user id become underscores, for example a.b.c becomes a_b_c,
                        // before the id is stored and passed on.
                        String AmazonUserId = result.getUser().getUserId().replace('.', '_');
                        Logger.info("UI : amazon login success UserID =" + AmazonUserId);
                        SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        preferenceEditor.putString(getResources().getString(R.string.key_einstellung_Amazon_UserId), AmazonUserId);
                        preferenceEditor.commit();  // sofort schreiben
                        preferenceEditor.apply();   // Schreiben im Hintergrund

                        // The file goes in the public external _sytaVik folder; createNewFile
                        // does nothing if the file exists, and FileOutputStream then truncates it
                        // before the encoded id is written.
                        File file = new File(Environment.getExternalStoragePublicDirectory("_sytaVik/") + File.separator + "sytaVik_A_User_ID.txt");
                        FileOutputStream fos;
                        try {
                            file.createNewFile(); //nur wenn file noch nicht da
                            fos = new FileOutputStream(file);
                            String AmazonUserIDkoded = Allgemeine_Routienen.kodiere_User_ID(AmazonUserId);
                            try {
                                fos.write(AmazonUserIDkoded.getBytes(), 0, AmazonUserIDkoded.length());
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f338 + " beim Schreiben  sytaVik_A_User_ID.txt Fehler:" + e.toString());
                            }

                        } catch (IOException e) {
                            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f339 + " erzeugen der Datei  sytaVik_A_User_ID.txt Fehler:" + e.toString());
                            // If the file cannot be created or opened, the method returns here and
                            // message 305 is not sent; a failed write is only logged and the
                            // message is still sent.
                            return;
                        }
                        send_Message_to_Amazon_Echo_Main(305, AmazonUserId);

                    }

                    /* There was an error during the attempt to authorize the app. */
                    @Override
                    public void onError(final AuthError ae) {
                        Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f348 + " Amazon autorisierung fehlgeschlagen  : " + ae);
                    }

                    /* Authorization was cancelled before it could be completed. */
                    @Override
                    public void onCancel(final AuthCancellation cancellation) {
                        Logger.info("UI : amazon login cancel");
                    }
                });
            } catch (Exception e) {
                // Posting the toast through the handler shows it after onCreate has returned, on
                // the UI thread.
                m_Handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(m_context, "Error Login Amazon : ", Toast.LENGTH_LONG).show();
                    }
                });
                Logger.error("UI : amazon login " + Allgemeine_Konstanten.Fehler.f324 + "  Fehler:" + e.toString());
            }

            // The second layout setup in this class; onConfigurationChanged repeats the same two
            // calls.
            setContentView(R.layout.main);
            setStartView();


            // Text-style setting 3, 2 and 1 select the large, medium and small white themes; any
            // other value keeps the current theme.
            switch (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Textaussehen_TAB) {
                case 3:
                    setTheme(R.style.App_Gross_Weiss);
                    break;
                case 2:
                    setTheme(R.style.App_Mittel_Weiss);
                    break;
                case 1:
                    setTheme(R.style.App_Klein_Weiss);
                    break;
                default:  // keine Änderung
            }

            final ActionBar actionBar = getActionBar();
            // Old tabs are removed before new ones are added, so each page gets exactly one tab.
            actionBar.removeAllTabs();
            TextView titleTextView = new TextView(this);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            titleTextView.setGravity(Gravity.CENTER);
            m_UI_add_Elements.set_Textausehen(titleTextView, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Textaussehen_TAB);
            actionBar.setCustomView(titleTextView);

            // The page named after the Dia resource never gets a tab. The other pages get one only
            // when the navigation row is enabled and the page is marked for it, and each tab
            // records its page index in m_Liste_Seiten_auf_Navigationszeile.
            for (int i = 0; i < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size(); i++) {
                // prüfe ob es die Dia Seite ist
                if (getResources().getString(R.string.Dia).equals(m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(i).Seitennamen)) {
                    m_Seite_Dia = i;
                } else {
                    if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Navigationszeile_anzeigen && m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(i).Zeige_in_Navigationszeile) {
                        ActionBar.Tab tab = actionBar.newTab();
                        // The tab text is wrapped in an HTML font tag, which colors it with
                        // farbeTextTAB without its alpha part.
                        tab.setText(Html.fromHtml("<font  color=" + UI_Color.coloToStringNoAlpha(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeTextTAB) + ">" + m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(i).Seitennamen + "</font>"));         // Text auf dem Tab
                        tab.setTabListener(this);
                        actionBar.addTab(tab);
                        m_Liste_Seiten_auf_Navigationszeile.add(i);
                    }
                }
            }

            try {
                // With no page named Dia, the default slideshow layout and its image view are
                // used. Either way the chosen slideshow layout starts hidden.
                if (m_Seite_Dia == -1) {
                    id_Dia_Seite = R.id.Dia_Seite_default;
                    m_ImageViewDiaShow = (ImageView) findViewById(R.id.imageDiaShowTeil1);
                } else
                    id_Dia_Seite = R.id.Dia_Seite;
                findViewById(id_Dia_Seite).setVisibility(LinearLayout.GONE);
            } catch (Exception e) {
                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f889 + " DiaShow Fehler:" + e.toString());
            }

            // Integer.MAX_VALUE leaves the action bar or tab background at the theme default.
            if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeAktionBar != Integer.MAX_VALUE)
                actionBar.setBackgroundDrawable(new ColorDrawable(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeAktionBar));
            if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeTAB != Integer.MAX_VALUE)
                actionBar.setStackedBackgroundDrawable(new ColorDrawable(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeTAB));
            if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Navigationszeile_anzeigen)
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            // Without the icon, the title shows the clock through set_Zeit_in_Bar; with the icon,
            // Allgemeine_Routienen sets the user icon instead.
            if (!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Icon_in_Bar) {
                actionBar.setDisplayShowHomeEnabled(false); // Logo ist nicht sichtbar
                actionBar.setDisplayShowTitleEnabled(true); // Text ist   sichtbar
                set_Zeit_in_Bar();
            } else {
                actionBar.setDisplayShowHomeEnabled(true);
                Allgemeine_Routienen.get_User_Icon(actionBar);
            }

            barshow();


        // listFiles returns null when the folder does not exist, so the slideshow list then stays
        // empty.
        File path = new File(Environment.getExternalStoragePublicDirectory(""), "_sytaVik/DiaShow/");
        File[] list = path.listFiles();
        if (list != null) {
            for (File f : list) {
                m_List_Bilder_DiaShow.add(f.getName());
            }
        }


        // Every configured page starts hidden; choosing which page to show is left to later
        // handler messages.
        for(int id:SeitenIDs) findViewById(id).setVisibility(LinearLayout.GONE);    // Alle Seiten Ausblenden

        check_FullScreen();

        getWindowManager().getDefaultDisplay().getMetrics(m_displaymetrics);
        send_Message_to_Core(554);
        Einstellungen_lesen();

        // The motion detector is created only when at least one of the two motion group addresses
        // is set; otherwise m_Bewegungsmelder stays null.
        if (!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung.equals("") || (!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Dunkel.equals("")) ) {
            m_Bewegungsmelder = new MotionDetector(this, (SurfaceView) findViewById(R.id.surfaceView_Bewegung),m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Bewegung_Zeit,m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Bewegung_Empfindlichkeit,0);
        }

        m_ic_overlay_nicht_definiert = getResources().getDrawable(R.drawable.ic_overlay_nicht_definiert);

        // arg1 carries the demo flag as 1 or 0. It has to be read after Einstellungen_lesen, since
        // that runs just before.
        send_Message_From_UI_To_KNX_Stack(0,Message.obtain(null, 482, m_Demo_Modus ? 1 : 0, 0));

        // Messages 263 (demo only) and 250 are delivered 5 seconds later, and message 574 after
        // 130 seconds.
        if (m_Demo_Modus) {
            m_Handler.sendEmptyMessageDelayed(263, 5000);
        }
        m_Handler.sendEmptyMessageDelayed(250, 5000);

        m_Handler.sendEmptyMessageDelayed(574, 130000);

        onPermission();
    }

    /**
     * Starts a chain of checks. Each step either asks for one permission and returns, or moves
     * straight to the next step, until onCameraPermission_2 sends message 189. The chain only asks
     * when a matching setting is used and Permissions.shouldAskPermissions() is true.
     */
    private void onPermission() {

        // Audio permission is only relevant when a volume group address is configured.
        if( (!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Lautstaerke.equals(""))
                && Permissions.shouldAskPermissions()) {
            Permissions.askModifyAudioPermission_2(this);
        } else onAudioPermission_2();                               // Weiter zum nächsten
    }

    private void onAudioPermission_2() {
        if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Starten_nach_Boot
                && Permissions.shouldAskPermissions()) {
            Permissions.askBootCompletedPermission(this);                   // erfrage Zugriff
        } else onBoot_Permission1();                          // Weiter mit nächsten
    }

    private void onBoot_Permission1() {
        // Needed either for starting after boot or for coming back to the foreground after the
        // screen turns off.
        if ((m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Starten_nach_Boot ||
                m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.sytaVik_im_Vordergrund_nach_Bild_aus) && Permissions.shouldAskPermissions()) {
            Permissions.askBootCompletedPermission1(this);
        } else {
            onBoot_Permission2();
        }
    }

    private void onBoot_Permission2() {
        // The camera is requested only when the motion group address is set; the dark-motion
        // address alone does not trigger the request.
        if ((!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Bewegung.equals("")) && Permissions.shouldAskPermissions())
            Permissions.askCameraPermission_2(this);
        else onCameraPermission_2();                               // Weiter zum nächsten
    }

    private void onCameraPermission_2() {
        // Message 189 is the last step of the chain; if any step above asked for a permission, it
        // is not sent from here.
        m_Handler.sendEmptyMessage(189);

        Logger.info("UI : onCreate ende");
    }

    /**
     * The clock appears only in portrait; landscape gets an empty title. In 24-hour mode 14:05
     * shows as 14:05, in 12-hour mode as 02:05, with no AM or PM marker.
     */
    private void set_Zeit_in_Bar() {
        if (!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Icon_in_Bar) {
            Calendar.getInstance();
            int Orientation = this.getResources().getConfiguration().orientation;
            if (Orientation == Configuration.ORIENTATION_PORTRAIT) {
                Date now_Initial = new Date();
                String nowAsString_ii;
                if (Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Uhr_24_Stunden_format, m_context, true)) {
                    DateFormat dh24 = new SimpleDateFormat("HH:mm", Locale.US);
                    nowAsString_ii = dh24.format(now_Initial);
                } else {
                    DateFormat dh12 = new SimpleDateFormat("hh:mm", Locale.US);
                    nowAsString_ii = dh12.format(now_Initial);
                }

                android.app.ActionBar actionBar = getActionBar();
                actionBar.setTitle(Html.fromHtml("<font color=" + UI_Color.coloToStringNoAlpha(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.farbeTextTAB) + ">" + nowAsString_ii + "</font>"));
            } else {
                getActionBar().setTitle(""); // Leeren Text setzen
            }
        }
    }
}
