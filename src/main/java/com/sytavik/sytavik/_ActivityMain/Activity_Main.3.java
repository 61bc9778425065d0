package com.sytavik.sytavik._ActivityMain;
import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Analoge_Uhr;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Permissions;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ResourceCache;
import unnamed.ContextDrawableLoader;
import unnamed.GlideMemoryTask;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {


    // ---------------------------------------------------------------
    // Handler
    private Handler m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());

    // ---------------------------------------------------------------

    // Werte
    private ResourceCache m_ImageCache; // LRU-Cache Bilder
    private ResourceCache m_JsonCache;  // LRU-Cache JSON

    // ---------------------------------------------------------------

    private final List<Integer> m_List_Seiten_Stack = new ArrayList<>();
    private final List<SeekBar_Color_Statuswert> m_List_SeekBar_Color_Picker_Statuswert = new ArrayList<>();
    private final List<Object> m_List_CircleView_oder_Blind_Statuswert = new ArrayList<>();

    private int[] m_List_Position_von_Seite;
    private final List<Integer> m_List_Seite_von_Position = new ArrayList<>();

    private final List<Message> m_List_Message_out = new ArrayList<>();
    private final List<Message> m_List_Message_in = new ArrayList<>();


    // Daten zu VIEW´s
    private Parameter_UI_Wert m_Parameter_UI_Wert;
    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
    private ArrayList<UI_Seiten_Parameter> m_L_UI_Seiten_Parameter;

    private float m_Helligkeit_Sensor_Tablet = -10000;

    private MotionDetector m_Bewegungsmelder;
    private RecyclerView m_MainRecyclerView;


    // ---------------------------------------------------------------
    ArrayList<GraphView_sytaVik> m_List_Graph = new ArrayList<>();


    // ---------------------------------------------------------------
    int m_Seite_Dia = -1;


    private static List<String> m_List_Bilder_DiaShow;


    private int m_BildNummer = 0;


    // ---------------------------------------------------------------

    View[] m_Array_Seiten_View;

    private boolean if_show_Dialog_Install_Call_SMS = false;

    private final Context m_context = this;
    private boolean m_permission_sound = false;

    private boolean m_permission_sound_file = false;



    /**
     * Shows the connection state. The programming button is refreshed before the early return, so
     * it stays current even when a connection is OK. Exceptions are only logged with f293.
     */
    private void Set_Verbindungs_Status_Image (int Bild_ID, int Verbindungs_Status, String Fehler_Klartext, int Color){
        // Verbindungs_Status  == 0  // Image + Fehler

        try {
            // --OK- Button - Programmier Taste
            ((ImageView) findViewById(R.id.image_Verbindungs_Status_keine_Parametrierung)).setImageResource( Bild_ID);
            ((ToggleButton) findViewById(R.id.button_Programmiertaster_keine_Parametrierung)).setChecked(get_Programmiertaste(0)); // wahr wenn mind. einer es ist

            // If at least one connection works, the error flag is cleared. The view jumps back to
            // page 3 only if an error had been shown before.
            if (ist_mindenstens_ein_Verbindung_OK()){
                if (m_Verbinungsfehler_am_Screen_angezeit)
                    set_Seite(3);

                m_Verbinungsfehler_am_Screen_angezeit = false;
                return; // Verbindung ist wieder gut, fertig
            }

            // From here on no connection is OK. The flag makes the next good state switch back to
            // page 3.
            m_Verbinungsfehler_am_Screen_angezeit = true;

            if (Fehler_Klartext == null)
                Fehler_Klartext = "";

            ((TextView) findViewById(R.id.fehlerText_in_klartext)).setText(Fehler_Klartext);

            // Other status values only update the error text and the flag. They never switch page
            // or image.
            if (Verbindungs_Status == 0){
                ((ImageView) findViewById(R.id.image_Verbindungs_Status)).setImageResource(Bild_ID);

                // With no configured pages, the setup page 13 is shown instead of the status page
                // 4.
                if (m_L_UI_Seiten_Parameter.isEmpty()){
                    set_Seite(13); // gar keine Seite --> nur die Setup Seile anzeigen

                }else {
                    set_Seite(4); // Verbindungs Status Seite anzeigen
                }

                ProgressBar pg = findViewById(R.id.pbVerbindungs_StatusProgress1);

                // The progress bar is visible and tinted with Color only for this drawable. Any
                // other image hides it.
                if (Bild_ID == R.drawable.image_verbindung_baustelle) {
                    pg.setVisibility(View.VISIBLE);
                    pg.setIndeterminateTintList(ColorStateList.valueOf(Color));
                    pg.setProgressTintList(ColorStateList.valueOf(Color));

                }else
                    pg.setVisibility(View.GONE);

            }

            return;

        }catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} beim Set_Verbindungs_Status_Image {}", Allgemeine_Konstanten.Fehler.f293, e.toString());
        }

    }


    private boolean m_Verbinungsfehler_am_Screen_angezeit = false;


    private Analoge_Uhr m_Analoge_Uhr = null;



    /**
     * Returns early unless a slideshow runs or a page is chosen for the slideshow. m_Seite_Dia
     * must be a valid index into m_Array_Seiten_View.
     */
    private void ShowDias() {
        // Zeigt alle Bilder der Bilder-Liste.

        if  (!isDiaShow()) {
            if (m_Seite_Dia == -1)
                return;
        }

        // The chosen page must already be built (view not null). Otherwise a toast is shown and
        // nothing else happens.
        if (m_Seite_Dia != -1){
            // es wird eine bestimmte Seite in Dia angezeigt
            // es muß überprüft werden ob diese Seite da ist
            if (m_Array_Seiten_View[m_Seite_Dia] == null){
                Toast t1 = Toast.makeText(m_context, getResources().getString(R.string.Dia_Seite_noch_nicht_aufgebaut), Toast.LENGTH_LONG);;
                t1.show();
                return;
            }
        }

        if (m_actionBar != null)
            m_actionBar.hide(); // AppBar (Balken oben) ausblenden

        // erst die Diashow-Seite einblenden
        set_Seite(2);

        // die analoge Uhr wieder einblenden Analog_clock_DiaShow
        ImageView IMUhr = findViewById(R.id.Analog_clock_DiaShow);
        if (IMUhr != null && (IMUhr.getVisibility() == View.VISIBLE)) {
            check_Analoge_Uhr(R.id.Analog_clock_DiaShow);
            if (m_Analoge_Uhr != null){


                // ARGB values: black dial at alpha 0x60 (96/255, about 38 %), white hands at alpha
                // 0x8F (143/255, about 56 %).
                m_Analoge_Uhr.set_Color_Zifferblatt(0x60000000);
                m_Analoge_Uhr.set_Color(0x8FFFFFFF, 0x8FFFFFFF);

                m_Analoge_Uhr.show(m_Handler); // muß hier gestartet werden, da dem Object-Builder noch kein Handler übergeben wird.
            }
            IMUhr.setVisibility((View.VISIBLE));
        }

        // The clock setup above also runs when only a page is shown without pictures. The picture
        // step needs the slideshow.
        if  (!isDiaShow())
            return;

        // Wraps around, e.g. with 3 pictures: 2 -> 3 -> 0.
        m_BildNummer++;// da immer n+1 zum anzeigen kommt
        if (m_BildNummer >= m_List_Bilder_DiaShow.size())
            m_BildNummer = 0;

        Bild_zeigen(m_BildNummer);
    }


    /**
     * Static accessors give other classes access to private state. The lists and the array are
     * returned directly, not copied, so changes by callers affect this activity.
     */
    public static Handler getHandler(Activity_Main activity) {
        return activity.m_Handler;
    }

    public static void applyRtspPlayer(Activity_Main activity, int position) {
        activity.setRTSP_Player(position);
    }

    public static float getBrightnessSensor(Activity_Main activity) {
        return activity.m_Helligkeit_Sensor_Tablet;
    }

    public static void applyScreenSizeHighHoch(Activity_Main activity, int nNumber, int count) {
        activity.setScreenSizeHighHoch(nNumber, count);
    }

    public static ArrayList getPageParameterList(Activity_Main activity) {
        return activity.m_L_UI_Seiten_Parameter;
    }

    public static void applyScreenSizeHighQuer(Activity_Main activity, int nNumber, int count) {
        activity.setScreenSizeHighQuer(nNumber, count);
    }

    public static List getCircleViewOrBlindStatusList(Activity_Main activity) {
        return activity.m_List_CircleView_oder_Blind_Statuswert;
    }

    public static void applyTime(Activity_Main activity, UI_Element_Uhr uuhr, Date aktuelleZeit) {
        activity.setTime(uuhr, aktuelleZeit);
    }

    public static List getMessageInList(Activity_Main activity) {
        return activity.m_List_Message_in;
    }

    public static void applyScreenBrightness(Activity_Main activity, float Helligkeit) {
        activity.set_Blidschirmhelligkeit(Helligkeit);
    }

    public static List getMessageOutList(Activity_Main activity) {
        return activity.m_List_Message_out;
    }

    public static void applyCircleViewBlindStatusValue(Activity_Main activity, Object nRet) {
        activity.set_CircleView_Blind_StatusValue(nRet);
    }

    public static int[] getPagePositions(Activity_Main activity) {
        return activity.m_List_Position_von_Seite;
    }

    public static void applyColor(Activity_Main activity, ColorPickerView farb_Anzeige, int rgb) {
        activity.set_Color(farb_Anzeige, rgb);
    }

    public static List getSeekBarColorStatusList(Activity_Main activity) {
        return activity.m_List_SeekBar_Color_Picker_Statuswert;
    }

    public static void applyColorHsv(Activity_Main activity, ColorPickerView_HSV farb_Anzeige, int h, int s) {
        activity.set_Color_HSV(farb_Anzeige, h, s);
    }

    private void aktualisiere_alle_Uhren_elemente() {
        // es sind alle Uhren elemente zu aktualisieren die keinen
        // Zeitwert von der Gruppenadresse kekrieren
        for (UI_Element_Uhr uUhr : m_Parameter_UI_Wert.oL_UI_Element_Uhr){
            // Only clocks without a group address get the local device time. The others are left
            // untouched.
            if ((uUhr.gruppenadresse == null) || uUhr.gruppenadresse.isEmpty()) {
                setTime(uUhr, new Date());
            }
        }
    }

    private ActionBar m_actionBar;

    private void alle_Kurven_in_Graphen_beenden(){
        // an alle Kurven, die gesichert werden sollen, eine Stop-Nachricht (420) senden
        for (GraphView_sytaVik mGraph : m_List_Graph){
            // Skips graphs that do not save their curve, and all graphs in client mode. The call
            // without arguments after the loop runs even when nothing was queued.
            if ( (!mGraph.m_UI_Element_Graph.Kurve_sichern) || (m_UI_Parameter_Allgemein.kurven_Client) ) // eigene Kurve gibt es nicht
                continue;

            send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 420, mGraph), 0);
        }
        send_Message_From_UI_To_Graph_Daten();
    }


    /**
     * Each timer is stopped by its message ID. A new timer that must end with the others has to be
     * added here.
     */
    private void alle_Timer_beenden(){
        // alle laufenden Timer über ihre Nachrichten-IDs stoppen
        stop_Timer(148);
        stop_Timer(167);
        stop_Timer(149);
        stop_Timer(162);
        stop_Timer(470);
        stop_Timer(207);
        stop_Timer(626);
        stop_Timer(353);
        stop_Timer(628);
        stop_Timer(268);
    }


    // -----------------------------------------------------------------------------------------------------------------

    public static List getPageByPositionList(Activity_Main activity) {
        return activity.m_List_Seite_von_Position;
    }

    public static void applyPageListSetup(Activity_Main activity) {
        activity.set_Liste_Seiten_Aufbau();
    }

    /**
     * Only ever shows the action bar, never hides it. It does nothing when the action bar is null
     * or disabled in the parameters.
     */
    private void barshow() {
        if (m_actionBar != null)
            if (m_UI_Parameter_Allgemein.Action_bar_anzeigen) {
                if (!m_actionBar.isShowing()) {
                    m_actionBar.show();
                }
            }
    }

    public static List getPageStack(Activity_Main activity) {
        return activity.m_List_Seiten_Stack;
    }

    public static void applyProgrammierTaste(Activity_Main activity, int programmierCount, boolean wert) {
        activity.set_Programmiertaste(programmierCount, wert);
    }

    /**
     * Selected tabs multiply the text size by size_Faktor_Text_Tab and unselected ones divide by
     * it, so a select/unselect pair restores the size. E.g. 30 px with 1.2 -> 36 px -> 30 px.
     */
    private void change_Tab_Zeichengroesse_und_Farbe(TabLayout.Tab tab, boolean selected, int position) {
        TextView tabTextView = getTabTextView(tab);
        int Farbe;
        if (tabTextView != null) {

            float groeße = tabTextView.getTextSize(); // in px

            if (selected) {
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, groeße * m_UI_Parameter_Allgemein.size_Faktor_Text_Tab);  // in []px === Display Dichte in des Font[px] * "size_Faktor_Text_Tab"
                // The value 1193046 makes the selected tab use the background colour of its page.
                // position must be a valid index into m_L_UI_Seiten_Parameter.
                if (m_UI_Parameter_Allgemein.farbeTAB_Selected == 1193046) {
                    Farbe = m_L_UI_Seiten_Parameter.get(position).farbeSeitenHintergrund;
                    tab.view.setBackgroundColor(Farbe);
                } else {
                    if (m_UI_Parameter_Allgemein.farbeTAB != m_UI_Parameter_Allgemein.farbeTAB_Selected)
                        tab.view.setBackgroundColor(m_UI_Parameter_Allgemein.farbeTAB_Selected);
                }

            } else {
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, groeße / m_UI_Parameter_Allgemein.size_Faktor_Text_Tab);  // in []px === Display Dichte in des Font[px] / "size_Faktor_Text_Tab"
                // The background is set only when the two tab colours differ.
                if (m_UI_Parameter_Allgemein.farbeTAB != m_UI_Parameter_Allgemein.farbeTAB_Selected) {
                    tab.view.setBackgroundColor(m_UI_Parameter_Allgemein.farbeTAB);
                }
            }
        }
    }

    /**
     * A motion detector is created only if at least one of the two group addresses is set. Both
     * strings must be non-null.
     */
    private void checkBewegungsmelder() {
        if ((!m_UI_Parameter_Allgemein.Gruppenadresse_Bewegung.isEmpty())
                || (!m_UI_Parameter_Allgemein.Gruppenadresse_Bewegung_Dunkel.isEmpty())) {
            m_Bewegungsmelder = new MotionDetector(this, m_UI_Parameter_Allgemein.Bewegung_Zeit, m_UI_Parameter_Allgemein.Bewegung_Empfindlichkeit);
        }
    }

    private void checkPermissons_in_Einstllungen() {

        // The calendar permission is requested only if it is missing and the calendar setting is
        // switched on.
        if (ContextDrawableLoader.checkSelfPermission(this,  Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            boolean Urlaub_Kalender;

            // wurde der Kalender____Permission in den Einstellungen gewählt
            SharedPreferences mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            Urlaub_Kalender = mSharedPrefs.getBoolean(getString(R.string.key_einstellung_Calendar), false);

           if (Urlaub_Kalender)
               Permissions.askReadCalendarPermission(this);
        }

        // The camera check always runs, whatever the calendar result.
        this.check_Permission_Camara(); // abfragen da auch m_UI_Parameter_Allgemein.Wert_der_Abdunktung = Abdunkeln bei Dunkelheit - WebCAM
    }



    private Spiegel m_Spiegel;

    private void checkSpiegel() {



        // With a camera, a running motion detector is ended and cleared before Spiegel is created.
        // Without a camera there is no Spiegel, only a toast and an f265 log entry.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))     {

            if (m_Bewegungsmelder != null) {
                m_Bewegungsmelder.beenden();
                this.m_Bewegungsmelder = null;
            }

            m_Spiegel = new Spiegel(this);
        } else {
            // Meldung an User

            Toast t1 = Toast.makeText(m_context, getResources().getString(R.string.Meldung_Toast_Spiegel_gleichzeitig_Bewegung_nicht_moeglich), Toast.LENGTH_LONG);;
            t1.show();

            Application_Main.Logger.error("UI : Error {} Speigel keine Berechtigung", Allgemeine_Konstanten.Fehler.f265);
        }
    }


    private void check_Analoge_Uhr(int Uhr_hintergrund_element) {
        try {
            // If the constructor throws, m_Analoge_Uhr keeps its previous value, which may still
            // be null.
            m_Analoge_Uhr = new Analoge_Uhr(getResources(), (ImageView) findViewById(Uhr_hintergrund_element), m_UI_Parameter_Allgemein.Uhren_Groesse_0_100, m_UI_Parameter_Allgemein.Zeiger_Groesse_0_100);
        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} bei erstellen der Analogen Uhr e:{}", Allgemeine_Konstanten.Fehler.f613, e.toString());
        }
    }



    private void check_Permissins_Szenen() {

        // alle Szenen-Aktionen auf benötigte Berechtigungen und Plugins überprüfen
        for (UI_Element_Szenen Element_Szenen : get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen){
            for (UI_Szenen_Aktion Szenen_Aktion : Element_Szenen.Szenen_Aktion){
                // 106 and 107 fall through on purpose and set both sound flags.
                switch (Szenen_Aktion.Empfaenger.Element_Typ){

                    case 106:
                    case 107:
                        // Audiofile
                        m_permission_sound_file = true;
                        // kein break: benötigen auch Sound

                    case 104:
                    case 111:
                    case 112:
                    case 117:
                        m_permission_sound = true;
                        break;

                     case 115:
                     case 116:
                            // diese benötigen des sytaVik Call SMS
                            if (! if_show_Dialog_Install_Call_SMS){
                                try {
                                    getApplicationInfo("com.sytavik.sytavik_call_sms");
                                } catch (PackageManager.NameNotFoundException NNFE) {
                                    // nicht installiert --> Dialog anzeigen um dieses nachzuinstallieren
                                    String App_Name = "sytaVik Alarm";
                                    dialog_Install_Plugin(App_Name);
                                } catch (Exception e3) {
                                    Application_Main.Logger.error("UI : Error {} beim herausfinden ob sytaVik Call SMS istatlliert wurde e:{}", Allgemeine_Konstanten.Fehler.f627, e3.toString());
                                }

                                if_show_Dialog_Install_Call_SMS = true;
                            }
                        break;
                }
            }
        }

        // Runs after all scenes were scanned, so both sound flags are final here.
        this.onReadMediaAudio();
    }


    // -----------------------------------------------------------------------------------------------------------------

    private void check_Permission_Camara() {
        final int Permission_Camara =  ContextDrawableLoader.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean make_sure_Permission_Camara =  (Permission_Camara == PackageManager.PERMISSION_GRANTED);
        // The camera permission is requested only for the darkening values -3 and -4.
        if ((m_UI_Parameter_Allgemein.Wert_der_Abdunktung == -3) || m_UI_Parameter_Allgemein.Wert_der_Abdunktung == -4){
            if (!make_sure_Permission_Camara) {
                // abrage ist nötig
                Permissions.askCameraPermission_1(this);
            }
        }
    }




    // -----------------------------------------------------------------------------------------------------------------
    // Optimierung / Memory management
    // -----------------------------------------------------------------------------------------------------------------

    private void clearAlmostEverything() {
        // Each step has its own try/catch, so a failure in one cache does not skip the others.
        trimAppCaches();

        // LRU-Caches leeren
        try {
            if (m_ImageCache != null) m_ImageCache.evictAll();
            if (m_JsonCache != null) m_JsonCache.evictAll();
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  clearAlmostEverything: LruCache evictAll fail: {}", String.valueOf(t));
        }
        try {
            Context appCtx = getApplicationContext();
            // Off the main thread, the Glide call is posted to the main looper. Argument 0 here
            // and 1 in clearUiCaches select the task variant.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(appCtx).a();
            } else {
                new Handler(Looper.getMainLooper()).post(new GlideMemoryTask(appCtx, 0));
            }
        } catch (NoClassDefFoundError ignored) {
            // Glide nicht verfügbar → ignorieren
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  clearAlmostEverything: Glide.onLowMemory fail: {}", String.valueOf(t));
        }
        // RecyclerView
        try {
            RecyclerView rv = m_MainRecyclerView;
            if (rv != null) {
                rv.getRecycledViewPool().a();
                // The view cache size stays at 0 after this. Nothing here restores it.
                rv.setItemViewCacheSize(0);
            }
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  clearAlmostEverything: RV pool clear fail: {}", String.valueOf(t));
        }
        clearCacheWebView(true);
    }

    private void clearCacheWebView(Boolean true_fuer_alle_Files) {
        // WebView-Cache

        try {
            // The inner catch keeps one failing WebView from stopping the rest. The outer catch
            // also covers a null list or a null Boolean argument.
            for (UI_Element_WEB WebView_Element : m_Parameter_UI_Wert.oL_UI_Element_WEB) {
                WebView mWebView_element = findViewById(WebView_Element.ID_WebView);
                if (mWebView_element != null) {
                    try {
                        mWebView_element.clearCache(true_fuer_alle_Files);
                    } catch (Exception e) {
                        // nur den Fehler abfangen
                    }
                }
            }
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimAppCaches: WebView.clearCache fail: {}", String.valueOf(t));
        }
    }


    /**
     * Same steps as clearAlmostEverything, but Glide runs first, and trimAppCaches is not called.
     */
    private void clearUiCaches() {
        // 1) Let Glide trim (RAM)
        try {
            Context appCtx = getApplicationContext();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(appCtx).a();
            } else {
                new Handler(Looper.getMainLooper()).post(new GlideMemoryTask(appCtx, 1));
            }
        } catch (NoClassDefFoundError ignored) {
            // Glide nicht im Projekt? Dann nichts tun.
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  clearUiCaches: Glide.clearMemory() fail: {}", String.valueOf(t));
        }

        // 2) Drop your app LRUs
        try {
            if (m_ImageCache != null) m_ImageCache.evictAll();
            if (m_JsonCache != null) m_JsonCache.evictAll();
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  clearUiCaches: LruCache evictAll fail: {}", String.valueOf(t));
        }

        // 3) RecyclerView — release pool and cached views
        try {
            RecyclerView rv = m_MainRecyclerView;
            if (rv != null) {
                rv.getRecycledViewPool().a();
                rv.setItemViewCacheSize(0);
            }
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  clearUiCaches: RV pool clear fail: {}", String.valueOf(t));
        }


        // 4) WebView caches
        clearCacheWebView(true);
    }


}
