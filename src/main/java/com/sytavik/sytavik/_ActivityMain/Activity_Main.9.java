package com.sytavik.sytavik._ActivityMain;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik._Core.Core;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.SzeneWiederholungTouchListener;
import unnamed.ActivityResultForwarder;
import unnamed.fd4;
import unnamed.g4;
import unnamed.ResourceCache;
import unnamed.ContextDrawableLoader;
import unnamed.WindowCompatHelper;
import unnamed.RunnableBackCallback;
import unnamed.DispatchHelper;
import unnamed.ActivityBackRunnable;
import unnamed.BackPressedCallback;
import unnamed.StartActivityContract;
import unnamed.ActivityLauncher;

public class Activity_Main extends AppCompatActivity  implements  ComponentCallbacks2 {

    private static boolean m_Feedback_Sound;
    private static List<String> m_List_Bilder_DiaShow;
    private static MediaPlayer m_MediaPlayer;
    private static final LifeCykle lifeCykle = new LifeCykle();
    private static Bildschirm_manager m_Bildschirm_manager = null;

    private Seiten_Bearbeitung m_seiten_bearbeitung;
    int m_screenHeight;
    private int m_screenWidth;

    private ActivityLauncher activityLauncherActivity_Password;
    private ActivityLauncher activityLauncherActivity_Einstellungen;
    private ActivityLauncher activityLauncherActivity_Zeituebersicht;
    private ActivityLauncher activityLauncherActivity_Zeit;
    private ActivityLauncher activityLauncherActivity_Szenen_Ausloesung;
    private ActivityLauncher activityLauncherActivity_Szene;
    private ActivityLauncher activityLauncherActivity_E_Mail;
    private ActivityLauncher speechRecognizerLauncher;
    private boolean[] m_Programmiertaste;
    private ArrayList<UI_Seiten_Parameter> m_L_UI_Seiten_Parameter;
    private int m_startSeiteCoreStyleChange;
    ImageView m_ImageView;
    private BackPressedCallback onBackPressedCallback;
    private Object backInvokedCallback;

    private ResourceCache m_ImageCache;

    private ResourceCache m_JsonCache;

    View[] m_Array_Seiten_View;
    private Core m_Core;
    private Handler m_HandlerCore;
    private int[] m_List_Position_von_Seite;
    private RecyclerView m_MainRecyclerView;
    private View m_Main_View_mit_Tab;
    View m_Main_View_ohne_Tab;
    private Parameter_UI_Wert m_Parameter_UI_Wert;
    private int[] m_TabPositionInPixelVonSeite;
    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
    private SharedPreferences.Editor m_editor;
    private TabLayout m_tabLayout;
    private int m_tabScrollx;
    private final List<Integer> m_List_Seite_von_Position = new ArrayList<>();
    /**
     * Finishing reasons set in onCreate: 3 no core, 9 restart flag, 5 already running, 0 normal
     * start.
     */
    private int m_Neustart_durch = 0;
    ArrayList<KNX_Stack> m_KNX_Stacks = new ArrayList<>();
    /**
     * Bound to the main looper, so UI messages are handled on the UI thread.
     */
    private Handler m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());
    private final Context m_context = this;
    private final Activity_Main m_ActivityMain = this;
    Drawable m_ic_overlay_nicht_definiert = null;
    boolean m_Demo_Modus = false;
    private final List<Integer> m_List_Seiten_Stack = new ArrayList<>();
    /**
     * -1 means no slide-show page exists.
     */
    int m_Seite_Dia = -1;
    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;

    @Override
    public  void   onCreate(Bundle savedInstanceState) {
        BaseBundle Extra;
        boolean bWiederanlauf = false;
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        m_editor = preferences.edit();


        // A recreated activity restores its current page. Bundle.getInt returns 0 for a missing
        // key, so a missing key still pushes page 0; only negative stored pages are skipped.
        if (null != savedInstanceState)
        {
            if(savedInstanceState.getInt(getString(R.string.key_SaveInstance_Activity_Main_aktuelle_seite)) >= 0) {
                m_List_Seiten_Stack.add(savedInstanceState.getInt(getString(R.string.key_SaveInstance_Activity_Main_aktuelle_seite)));
            }
            // Without a logger, onCreate stops here, so none of the setup below runs.
            if (null==Application_Main.Logger)
            {
                return;
            }
            Application_Main.Logger.warn("UI : savedInstanceState  aktuelle Seite: {}", get_aktuelle_Seite());

            // The stored screen sizes belong to the old orientation. Zeroing both makes them count
            // as unmeasured, so they are taken again after layout.
            if((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT  || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    && (savedInstanceState.getInt(getString(R.string.key_SaveInstance_Activity_Main_Orientation)) != getResources().getConfiguration().orientation))
            {
                setScreenSizeHighQuer(0,0);
                setScreenSizeHighHoch(0,0);
            }
        }

        Application_Main.Logger.info("UI : onCreate ");

        // This callback is tied to this activity as lifecycle owner, so the dispatcher drops it
        // when the activity is destroyed.
        onBackPressedCallback = new BackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress(Activity_Main.this);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a predictive-back callback is registered as well. The returned object is
            // kept because it is needed to unregister.
            backInvokedCallback = BackHandlerApi33.registerPredictiveBack(this, new ActivityBackRunnable(this, 8));
        }


        // Each cache's budget is one eighth of the heap limit, counted in KiB. For example, a
        // maxMemory of 268435456 bytes gives 262144 KiB / 8 = 32768 KiB. The image cache and the
        // JSON cache each get this full budget, so together they may hold up to a quarter of the
        // heap.
        final int l_cacheSize = (int) (Runtime.getRuntime().maxMemory()/1024)/8;
        m_ImageCache = new ResourceCache(l_cacheSize) {
            @Override
            public int sizeOf(Object key, Object value) {
                // Keys must be String and values Bitmap; any other type throws ClassCastException
                // here.
                return sizeOf((String) key, (Bitmap) value);
            }

            public int sizeOf(String key, Bitmap bitmap) {
                // The cost is in KiB to match the budget unit. Integer division makes any bitmap
                // under 1024 bytes cost 0, so such entries are never counted against the budget.
                return bitmap.getByteCount() / 1024;
            }
        };
        m_JsonCache = new ResourceCache(l_cacheSize) {
            @Override
            public int sizeOf(Object key, Object value) {
                // Keys and values must both be String, otherwise the cast throws.
                return sizeOf((String) key, (String) value);
            }

            public int sizeOf(String key, String file) {
                // The cost is the character count divided by 1024, not a byte count. Files under
                // 1024 characters cost 0.
                return file.length() / 1024;
            }
        };


        m_Core = ((Application_Main) getApplicationContext()).getCore();
        // All setup depends on the core. When it is null, the activity stays without content.
        if (null   != m_Core)
        {
            m_KNX_Stacks = m_Core.get_KNX_Stacks();

            m_HandlerCore = ((Application_Main) getApplicationContext()).getHandlerCore();
            if (null != m_HandlerCore)
            {
                m_HandlerCore.sendMessage(Message.obtain(null,672,this));
            }
            // ActivityMain erneut gestartet?
            if ((null != this.getIntent()) && (null != (Extra = this.getIntent().getExtras()))) {
                // -1 means no start page was passed in the intent.
                m_startSeiteCoreStyleChange = Extra.getInt("Key_Start_UI_Seite", -1);
                bWiederanlauf = Extra.getBoolean("Wiederanlauf", false);
            }

            // Fehler: Core nicht vorhaden
            if (null == m_Core) {

                Application_Main.Logger.error("UI : Error {} CORE nicht vorhaden Neustart", Allgemeine_Konstanten.Fehler.f443);
                m_Neustart_durch = 3;
                finish();
                return;
            }
            // für alle ActivityResults  vorbereiten
            activityLauncherActivity_Password = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 0));
            activityLauncherActivity_Einstellungen = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 1));
            activityLauncherActivity_Zeituebersicht = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 2));
            activityLauncherActivity_Zeit = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 3));
            activityLauncherActivity_Szenen_Ausloesung = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 4));
            activityLauncherActivity_Szene = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 5));
            activityLauncherActivity_E_Mail = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 6));
            speechRecognizerLauncher = registerForActivityResult(
                    new StartActivityContract(0), new ActivityResultForwarder(this, 7));


            Message l_Msg;
            l_Msg = Message.obtain();
            l_Msg.what = 197;
            send_Message_From_UI_To_Core(-1, l_Msg);
            //
            if (lifeCykle.getLifeCyle() == LifeCykle.onStop) {
                Application_Main.Logger.warn("UI : onCreate   von onStop andere APPs haben Speicher benötigt !!");
                lifeCykle.setLifeCycle(LifeCykle.onCreate);
            }
            lifeCykle.setLifeCycle(LifeCykle.onCreate);

            Application_Main.Logger.info("UI : onCreate maxMemory = {}", Runtime.getRuntime().maxMemory());

            // Parameter erstellen Benutzeroberfläche
            try {
                m_Parameter_UI_Wert = get_m_Parameter_UI().getParameter_UI_Werte();
                m_UI_Parameter_Allgemein = m_Parameter_UI_Wert.o_UI_Parameter_Allgemein;
                m_L_UI_Seiten_Parameter = m_Parameter_UI_Wert.oL_UI_Seiten_Parameter;
                // One programming-button flag per KNX connection.
                m_Programmiertaste = new boolean[m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen];
                // -2 is a marker for an unset indicator color, replaced by transparent.
                if (m_UI_Parameter_Allgemein.farbeNormalIndekatorEin == -2) {
                    m_UI_Parameter_Allgemein.farbeNormalIndekatorEin = ContextDrawableLoader.getColor(this.m_context, R.color.colorTransparent);
                }
                if (m_UI_Parameter_Allgemein.farbeNormalIndekatorAus == -2) {
                    m_UI_Parameter_Allgemein.farbeNormalIndekatorAus = ContextDrawableLoader.getColor(this.m_context, R.color.colorTransparent);
                }
                // Anzahl Verbindungen speichern
                m_editor.putInt((String) Allgemeine_Konstanten.PREFERENCE_Anzahl_Verbindungen, m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen);
                m_editor.apply();
            } catch (Exception l_error) {
                Application_Main.Logger.error("UI : Error {} Keine Parameter   e: {}", Allgemeine_Konstanten.Fehler.f445, l_error.toString());
                neustartKeineParameter();
                return;
            }
            // UI hat schon gelaufen, also Action Broadcast dunkel
            if (bWiederanlauf) {
                Application_Main.Logger.info("UI : Durch Broadcast dunkel");
                m_Neustart_durch = 9;
                finish();
                return;
            }

            // Neustart zurücksetzen
            m_Neustart_durch = 0;
            // Farbe Indikator TAB
            Drawable d = ContextDrawableLoader.getDrawable(this, R.drawable.ic_tab_indecator);
            Objects.requireNonNull(d).setTint(m_UI_Parameter_Allgemein.farbeBase);
            // Wenn Prozess bereits am laufen ist nicht nochmal starten
            if(Application_Main.getActivity_Main()!= null &&  m_Neustart_durch != 2 && (9 != m_Neustart_durch || m_List_Seiten_Stack.isEmpty())) {
                m_Neustart_durch = 5;
                Application_Main.Logger.warn("UI : Beendet da schon gestartet  activityMain alt = {}   neu{}", Application_Main.getActivity_Main(), this);

                finish();
                return;
            }
            // Zur Sicherheit Parameter senden
            send_Message_to_Core(Message.obtain(null, 540, this.m_Handler));
            // ActivityMain ein globale Variable
            Application_Main.getInstance().setActivity_Main(this);
            // Instanz von Bildschirmmanager erstellen
            m_Bildschirm_manager = new Bildschirm_manager();
            // Content must be set before any findViewById call below.
            setContentView(R.layout.activity_main);

            m_MainRecyclerView = findViewById(R.id.recycler_view);
            set_Screen();
            barshow();
            WindowCompatHelper.setDecorFitsSystemWindows(getWindow(), false);
            View main_View = findViewById(R.id.mainView);
            fd4.setOnApplyWindowInsetsListener(main_View, new DispatchHelper(4));
            int[] ScreenWidthHeigth = Allgemeine_Routienen.getScreenInPixel(this);
            // getScreenInPixel yields height at index 0 and width at index 1.
            m_screenWidth = ScreenWidthHeigth[1];
            m_screenHeight = ScreenWidthHeigth[0];
            // Instanz für Vorbereitung um Seiten einlesen
            m_seiten_bearbeitung = new Seiten_Bearbeitung(m_ActivityMain, m_screenWidth);
            // ImageView für DiaShow
            m_ImageView = findViewById(R.id.imageViewDiaShow);
            // Both arrays are indexed by page. In m_List_Position_von_Seite, -1 means the page has
            // no tab.
            m_Array_Seiten_View = new View[m_L_UI_Seiten_Parameter.size()];
            m_List_Position_von_Seite = new int[m_L_UI_Seiten_Parameter.size()];
            Arrays.fill(m_List_Position_von_Seite, -1);
            // -1 means no tab scroll position is known yet.
            m_tabScrollx = -1;
            //
            setStartView();
            // The clock event object is created at most once per instance and only when clock
            // elements exist.
            if (!get_m_Parameter_Parameter_UI_Wert().oL_UI_Element_CircleView_Uhr_1.isEmpty() && null == m_CircleView_Uhr_Event) {
                m_CircleView_Uhr_Event = new CircleView_Uhr_Event(this, get_m_Parameter_Parameter_UI_Wert().oL_UI_Element_CircleView_Uhr_1, get_aktuelle_Seite());
            }
            Einstellungen_lesen();

            // TAB Navigation vorbereiten
            m_Main_View_ohne_Tab = main_View;
            m_Main_View_mit_Tab = findViewById(R.id.site_with_tab);
            m_tabLayout = findViewById(R.id.tab_layout_ActivtyMain0);

            if (m_UI_Parameter_Allgemein.sytaVik_Navigationszeile_anzeigen) {
                m_tabLayout.setSelectedTabIndicatorColor(m_UI_Parameter_Allgemein.farbeIndikatiorTAB);
                m_tabLayout.setBackgroundColor(m_UI_Parameter_Allgemein.farbeTAB);
                m_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                m_tabLayout.setTabIndicatorFullWidth(true);
                m_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        handleTabTouch(Activity_Main.this, tab);
                        // The tab position indexes the position-to-page list built in the loop
                        // below.
                        changeTabTextSizeAndColor(Activity_Main.this, tab, true, (Integer) getPageByPositionList(Activity_Main.this).get(tab.getPosition()));
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        changeTabTextSizeAndColor(Activity_Main.this, tab, false, (Integer) getPageByPositionList(Activity_Main.this).get(tab.getPosition()));
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        handleTabTouch(Activity_Main.this, tab);
                    }
                });

                m_tabLayout.setOnTouchListener(new SzeneWiederholungTouchListener(this, 0));


                // Pages are mapped in both directions between page index and tab position. A page
                // named like the Dia string becomes the slide-show page and never gets a tab;
                // other pages get a tab only if flagged for the navigation bar. Example: with
                // pages 0..2 and page 1 being Dia, the page-to-position list becomes [0,-1,1] and
                // the position-to-page list becomes [0,2]. If several pages carry the Dia name,
                // the last one wins.
                for (int iSeite = 0; iSeite < m_L_UI_Seiten_Parameter.size(); iSeite++) {
                    if (getResources().getString(R.string.Dia).equals(m_L_UI_Seiten_Parameter.get(iSeite).seitennamen)) {
                        m_Seite_Dia = iSeite;
                        m_L_UI_Seiten_Parameter.get(iSeite).is_Diaseite = true;
                    } else {
                        if (m_L_UI_Seiten_Parameter.get(iSeite).is_Seite_in_Navigationszeile) {
                            m_List_Position_von_Seite[iSeite] = m_List_Seite_von_Position.size();
                            m_List_Seite_von_Position.add(iSeite);
                            // hinzufügen von TAB
                            TabLayout.Tab tab = m_tabLayout.newTab();
                            TextView textViewTab = new TextView(this);
                            // TextView muss nur in einer Zeile sein
                            textViewTab.setSingleLine(true);
                            // Textgröße Einstellen
                            UI_add_Elements.set_Textausehen(textViewTab, m_UI_Parameter_Allgemein.Textaussehen_TAB, this.m_context, true);
                            textViewTab.setText(m_L_UI_Seiten_Parameter.get(iSeite).seitennamen);
                            textViewTab.setTextColor(m_UI_Parameter_Allgemein.farbeTextTAB);
                            textViewTab.setGravity(Gravity.CENTER);
                            tab.setCustomView(textViewTab);
                            m_tabLayout.addTab(tab);
                        }
                    }
                }
                // This array is sized after all tabs are added, with one entry per tab; -1 means
                // not yet measured.
                m_TabPositionInPixelVonSeite = new int[m_tabLayout.getTabCount()];
                Arrays.fill(m_TabPositionInPixelVonSeite, -1);

                m_tabLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                m_tabLayout.setVisibility(View.GONE);
            }

            {

                try {
                    final View rootView = findViewById(android.R.id.content);
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself, so this block runs on the first global
                            // layout only.
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // An Orientation of -1 skips restoring the stored view heights. A
                            // stored value of 0 means not measured.
                            if (getUIParameterAllgemein(Activity_Main.this).Orientation != -1) {
                                if (Activity_Main.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    setScrenHeightSeiteOhneTab(Activity_Main.this,PreferenceManager.getDefaultSharedPreferences(getActivityContext(Activity_Main.this)).getInt(getActivityContext(Activity_Main.this).getString(R.string.key_View_Hoehe_ohne_Tab_Quer),0));
                                    setScrenHeightSeiteMitTab(Activity_Main.this,PreferenceManager.getDefaultSharedPreferences(getActivityContext(Activity_Main.this)).getInt(getActivityContext(Activity_Main.this).getString(R.string.key_View_Hoehe_mit_Tab_Quer),0));
                                } else if (Activity_Main.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    setScrenHeightSeiteOhneTab(Activity_Main.this,PreferenceManager.getDefaultSharedPreferences(getActivityContext(Activity_Main.this)).getInt(getActivityContext(Activity_Main.this).getString(R.string.key_View_Hoehe_ohne_Tab_Hoch),0));
                                    setScrenHeightSeiteMitTab(Activity_Main.this,PreferenceManager.getDefaultSharedPreferences(getActivityContext(Activity_Main.this)).getInt(getActivityContext(Activity_Main.this).getString(R.string.key_View_Hoehe_mit_Tab_Hoch),0));
                                }

                            }
                            applyPageListLayout(Activity_Main.this);

                            // Message 353 is sent at once when both heights are known, otherwise
                            // again after 200 ms.
                            if (0 != getScreenHeightOhneTab(Activity_Main.this) && 0 != getScreenHeightMitTab(Activity_Main.this)) {
                                getHandler(Activity_Main.this).sendEmptyMessage(353);
                            } else {
                                getHandler(Activity_Main.this).sendEmptyMessageDelayed(353, 200);
                            }
                        }
                    });

                } catch (Exception l_error) {
                    Application_Main.Logger.error("UI : Error {} bei onStart e:{}", Allgemeine_Konstanten.Fehler.f1193, l_error.toString());
                }
            }

            zusaetzlicheSeitenNichtSichtbar();
            send_Message_to_Core(554);



            if (m_Feedback_Sound) {
                // getIdentifier returns 0 when no raw resource has that name; in that case no
                // player is created.
                int soundId = getResources().getIdentifier(m_UI_Parameter_Allgemein.feedbackSound, "raw", getPackageName());
                if (soundId != 0) {
                    m_MediaPlayer = MediaPlayer.create(this, soundId);
                }
            }
            checkBewegungsmelder();

            m_ic_overlay_nicht_definiert = ContextDrawableLoader.getDrawable(this, R.drawable.ic_overlay_nicht_definiert);

            send_Message_From_UI_To_Core(0, Message.obtain(null, 482, m_Demo_Modus ? 1 : 0, 0));

            // Delayed by 5 s and 130 s after creation.
            m_Handler.sendEmptyMessageDelayed(250, 5000L);
            m_Handler.sendEmptyMessageDelayed(574,130000);


            // Permission handling is split at API 33.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                onPermissionLess33();
            } else {
                onPermissionGraeter32();
            }



            if (m_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Rot != 0 || m_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Blau != 0 || m_UI_Parameter_Allgemein.iGruppenadresse_Bild_Rand_Gruen != 0) {
                // Without overlay permission the settings screen is opened. The border overlay is
                // shown either way.
                if (!Settings.canDrawOverlays(this)) {

                    // Erlaubnis zur Anzeige über anderen Apps anfordern
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
                ScreenBorderOverlay.getInstance(m_context.getApplicationContext()).show(0);
            }
            // The slide-show file list is only loaded when a start time for the slide show is
            // configured.
            if (0 != m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show) {
                m_List_Bilder_DiaShow = Files_sytaVik.Metoden.getFileNamesDiaShow();
            }
        }
    }

    /**
     * Call this helper only on API 33 and above, because getOnBackInvokedDispatcher exists only
     * from API 33.
     */
    public static final  class  BackHandlerApi33 {
        private BackHandlerApi33() { /* This class is not instantiable */ }

        public static Object registerPredictiveBack(Activity activity,Runnable onBackInvoked) {
            Runnable runnable = onBackInvoked;
            // A null runnable fails here with NullPointerException rather than later on a back
            // gesture.
            Objects.requireNonNull(runnable);
            RunnableBackCallback backCallback = new RunnableBackCallback(runnable, 2);
            g4.s(activity.getOnBackInvokedDispatcher(), backCallback);
            // Callers must keep this object to unregister it later.
            return backCallback;
        }

        public static void  unregisterPredictiveBack(Activity activity,Object callback) {
            if (g4.w(callback)) {
                android.window.OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
                 onBackInvokedDispatcher
                        .unregisterOnBackInvokedCallback(g4.g(callback));
            }
        }
    }

    /**
     * These numbers do not follow callback order; they only have to match the legend in the log
     * text. A single static instance is shared by all Activity_Main instances in the process.
     */
    public static class LifeCykle {
        public static final int onCreate = 0;
        public static final int onDestroy = 6;
        public static final int onPause = 4;
        public static final int onRestart = 3;
        public static final int onResume = 2;
        public static final int onStart = 1;
        public static final int onStop = 5;
        public static final int undefiniert = -1;
        /**
         * The value stays undefined (-1) until the first setLifeCycle call.
         */
        private int lifeCycle = -1;

        public int getLifeCyle() {
            return lifeCycle;
        }

        public void setLifeCycle(int lifeCycle) {
            Application_Main.Logger.info("######### Livecyle von: {}    nach: {}  onCreate=0; onStart=1; onResume=2; onRestart=3;onPause=4; onStop=5; onDestroy=6",
                    this.lifeCycle, lifeCycle);
            this.lifeCycle = lifeCycle;
        }
    }
}
