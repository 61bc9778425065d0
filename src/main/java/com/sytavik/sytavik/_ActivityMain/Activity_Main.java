package com.sytavik.sytavik._ActivityMain;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sytavik.sytavik.Activity_E_Mail;
import com.sytavik.sytavik.Activity_Einstellungen;
import com.sytavik.sytavik.Activity_Password;
import com.sytavik.sytavik.Activity_Szene;
import com.sytavik.sytavik.Activity_Szenen_Ausloesung;
import com.sytavik.sytavik.Activity_Zeit;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Analoge_Uhr;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.KNX_Stack;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik._Core.Core;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActionDialogClickListener;
import unnamed.ResourceCache;
import unnamed.ViewInsets;
import unnamed.BackPressedCallback;
import unnamed.ActivityLauncher;

public class Activity_Main extends AppCompatActivity implements ComponentCallbacks2 {
    private static final String TAG = "UI : ";
    /**
     * Reason codes for setting a page. The values are not in declaration order and must stay
     * distinct within this group.
     */
    private static final int SEITE_setzten_durch_Tab_wechsel = 1;
    private static final int SEITE_setzten_durch_Verbindung_OK = 3;
    private static final int SEITE_setzten_durch_Verbindung_NOK = 4;
    private static final int SEITE_setzten_durch_Dia_Show = 2;
    private static final int SEITE_setzten_durch_Start = 6;
    private static final int SEITE_setzten_durch_Ende_Dia_Show = 5;
    private static final int SEITE_setzten_durch_Szene_gehe_zur_Seite = 11;
    private static final int SEITE_setzten_durch_Szene_ein_ausblenden_Seite = 12;
    private static final int SEITE_setzten_durch_Button = 8;
    private static final int SEITE_setzten_durch_Ruecksprungbutton = 9;
    private static final int SEITE_setzten_durch_voellige_Abdungelung = 10;
    private static final int SEITE_setzten_durch_keine_Parametrierung = 13;
    private static final int SEITE_setzten_durch_Abbruch_Passwort_Dialog = 14;
    private static final int SEITE_setzten_durch_Style_Wechsel = 15;
    private static final int SEITE_setzten_durch_Tab_wechsel_Password_OK = 16;
    /**
     * Restart reason codes. They reuse numbers from the page reason codes (3 and 4 appear in
     * both), so a stored code only means something together with the group it came from.
     */
    private static final int NEUSTART_durch_Core_gleich_Null = 3;
    private static final int NEUSTART_durch_keine_Parameter = 4;
    private static final int NEUSTART_durch_weil_schon_gestartet = 5;
    private static final int NEUSTART_gesamtes_APP_beenden = 1;
    private static final int NEUSTART_durch_SYSTEM = 0;
    private static final int NEUSTART_durch_neuen_Style = 6;
    private static final int NEUSTART_durch_beenden_Musteroberflache = 7;
    private static final int NEUSTART_durch_beenden_im_Vordergund = 8;
    private static final int NEUSTART_durch_Broadcast_Bildschirm_dunkel = 9;
    private static final int NEUSTART_durch_Core = 2;
    /**
     * Marks "no fixed page". It must stay negative so it can never be mistaken for a real page
     * index.
     */
    public static final int RUECKFALLSEITE_LETZTE_AUSGEWAEHLTE_SEITE = -1;
    private static final AtomicInteger counterThrad = new AtomicInteger();
    private static final String KENNUNG_Wiederanluf_durch_Dunkel = "Wiederanlauf";
    /**
     * Ten view ids, one per connection index 0 to 9. The array must stay the same length as
     * m_Verbindungs_Status, because both are indexed by the same connection number.
     */
    private static final int[] VerbindungsIDs = {R.id.Verbindung_0, R.id.Verbindung_1, R.id.Verbindung_2, R.id.Verbindung_3,
            R.id.Verbindung_4, R.id.Verbindung_5, R.id.Verbindung_6, R.id.Verbindung_7, R.id.Verbindung_8, R.id.Verbindung_9};
    /**
     * Result codes double as the Seite argument of Dialog_Anderung_bestaetigen.
     * RESULT_ZEITUEBERSICHT has no case there, so its dialog only gets the Yes and No buttons.
     */
    static final int RESULT_E_Mail = 5;
    static final int RESULT_ZEIT = 4;
    static final int RESULT_SZENEN_Ausloesung = 3;
    static final int RESULT_SZENEN = 2;
    static final int RESULT_ZEITUEBERSICHT = 7;
    /**
     * Static, so the recorded lifecycle state is shared by every instance of this activity and
     * outlives a recreated one.
     */
    private static final LifeCykle lifeCykle = new LifeCykle();
    private static MediaPlayer m_MediaPlayer;
    private static boolean m_Feedback_Sound;
    public static String m_Password = "";
    private static Bildschirm_manager m_Bildschirm_manager = null;
    private static List<String> m_List_Bilder_DiaShow;
    /**
     * Starts at -2, which differs from the -1 "none" marker and from every valid page number, so
     * the first comparison never matches.
     */
    static int save_Seite_nur_Optimierung = -2;
    /**
     * Same object as this. It gives inner and anonymous classes a direct reference to the
     * activity.
     */
    private final Activity_Main m_ActivityMain = this;
    private final List<Integer> m_List_Seite_von_Position = new ArrayList<>();
    private final List<Integer> m_List_Seiten_Stack = new ArrayList<>();
    private final List<Message> m_List_Message_out = new ArrayList<>();
    private final List<Message> m_List_Message_in = new ArrayList<>();
    private final List<SeekBar_Color_Statuswert> m_List_SeekBar_Color_Picker_Statuswert = new ArrayList<>();
    private final List<Object> m_List_CircleView_oder_Blind_Statuswert = new ArrayList<>();
    /**
     * One status slot per connection. Entries stay null until a status is set for that index.
     */
    private final Allgemeine_Konstanten.KNX_Bus_Status[] m_Verbindungs_Status = new Allgemeine_Konstanten.KNX_Bus_Status[10];
    List<Element_Speech> m_Listen_Element_Speech = new ArrayList<>();
    private final Context m_context = this;
    View m_Main_View_ohne_Tab;
    View[] m_Array_Seiten_View;
    private ArrayList<UI_Seiten_Parameter> m_L_UI_Seiten_Parameter;
    ArrayList<GraphView_sytaVik> m_List_Graph = new ArrayList<>();
    ImageView m_ImageView;
    ArrayList<KNX_Stack> m_KNX_Stacks = new ArrayList<>();
    private UI_Parameter_Allgemein m_UI_Parameter_Allgemein;
    private Parameter_UI_Wert m_Parameter_UI_Wert;
    private TabLayout m_tabLayout;
    private int[] m_List_Position_von_Seite;
    private int[] m_TabPositionInPixelVonSeite;  // gespeichert werden pixel der linierten X Koordinaten der Tabbbuttons
    private int m_lastValueHaptic;
    private int m_tabScrollx;
    private boolean m_Seitenwechsel_nicht_durch_Bedinung = true;
    private int m_Neustart_durch = 0;
    /**
     * Bound to the main looper, so messages are handled on the UI thread whatever thread sends
     * them.
     */
    private Handler m_Handler = new Handler(Looper.getMainLooper(), new IncomingHandlerCallback_UI());
    private Handler m_HandlerCore;
    private Spiegel m_Spiegel;
    private Core m_Core;
    private Seiten_Bearbeitung m_seiten_bearbeitung;
    private ActionBar m_actionBar;
    private SharedPreferences.Editor m_editor;
    private MotionDetector m_Bewegungsmelder;
    private View m_Main_View_mit_Tab;
    private RecyclerView m_MainRecyclerView;
    private Toast currentToast;
    private boolean m_Verbinungsfehler_am_Screen_angezeit = false;
    private Menu m_menu = null;
    /**
     * -1 means no page is waiting for the password dialog.
     */
    private int m_Seiten_Nummer_fuer_Password_Dialog = -1;
    private boolean m_Password_Dialog_in_Progress = false;
    private Analoge_Uhr m_Analoge_Uhr = null;
    private float m_Helligkeit_Sensor_Tablet = -10000f;

    Drawable m_ic_overlay_nicht_definiert = null;

    // Text der TextGrösse
    private String m_Textgroesse_sehr_klein = "";
    private String m_Textgroesse_klein = "";
    private String m_Textgroesse_mittel = "";
    private String m_Textgroesse_gross = "";
    private String m_Textgroesse_sehr_gross = "";

    private String m_Text_Schrift_Fonts = "";
    boolean m_Demo_Modus = false;
    /**
     * -1 means no page is queued to be selected once it has been built.
     */
    private int m_Seite_wenn_aufgebaut_dann_anwaehlen = -1;
    private boolean m_permission_sound = false;
    private boolean m_permission_sound_file = false;
    private boolean m_kein_Dialog_Szenen_geaender = false;
    private boolean if_show_Dialog_Install_Call_SMS = false;
    int m_Seite_Dia = -1;
    private boolean m_andere_Activity_von_sytaVik_im_Vordergrund = false;
    private boolean m_aktualisiere_Analoge_Uhr;

    private Object backInvokedCallback;
    private BackPressedCallback onBackPressedCallback;

    private ActivityLauncher activityLauncherActivity_Szene;
    private ActivityLauncher activityLauncherActivity_Szenen_Ausloesung;
    private ActivityLauncher activityLauncherActivity_Zeit;
    private ActivityLauncher activityLauncherActivity_E_Mail;
    private ActivityLauncher activityLauncherActivity_Einstellungen;
    private ActivityLauncher activityLauncherActivity_Password;
    private ActivityLauncher activityLauncherActivity_Zeituebersicht;
    private ActivityLauncher m_activityLauncherActivity_NachPassword;
    private Intent m_intentNachPassword;

    private ExecutorService overlayExecutor;


    private ResourceCache m_ImageCache;
    private ResourceCache m_JsonCache;

    public boolean m_Feedback_Haptic;
    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;
    private boolean[] m_Programmiertaste;
    public Activity_Einstellungen Pointer_Activity_Einstellungen = null;
    public Activity_E_Mail Pointer_Activity_E_Mail = null;
    public Activity_Password Pointer_Activity_Password = null;
    public Activity_Szene Pointer_Activity_Szene = null;
    public Activity_Szenen_Ausloesung Pointer_Activity_Szenen_Ausloesung = null;
    public Activity_Zeit Pointer_Activity_Zeit = null;
    boolean m_is_eine_Seite_aufgebaut;
    int m_screenHeight;

    private int m_BildNummer = 0;
    private int m_startSeiteCoreStyleChange;
    private int m_screenWidth;
    private int m_screnHeight_Seite_mit_Tab;
    private int m_screnHeight_Seite_ohne_Tab;

    private ActivityLauncher speechRecognizerLauncher;

    /**
     * The static methods below only forward to the instance. They add no checks, so the callee's
     * preconditions still apply.
     */
    public static ViewInsets applyWindowInsets(View view, ViewInsets insets) {
        return onCreateInsets(view, insets);
    }


    /**
     * Writes the private field directly. The caller must pass the height in pixels.
     */
    public static void setScrenHeightSeiteMitTab(Activity_Main mainActivity, int height) {
        mainActivity.m_screnHeight_Seite_mit_Tab = height;
    }

    public static Thread newOverlayThread(Runnable runnable) {
        return startAsyncOverlayLoadThread(runnable);
    }

    public static void setScrenHeightSeiteOhneTab(Activity_Main mainActivity, int height) {
        mainActivity.m_screnHeight_Seite_ohne_Tab = height;
    }

    // Zeigt das Bild der Dia-Show und startet den Timer für das nächste Bild
    private void Bild_zeigen(int BildNummer) {
        if (isDiaShow()) {
            try {
                startAsyncOverlayLoad(m_List_Bilder_DiaShow.get(BildNummer), m_screenWidth, m_screenHeight, m_ImageView);
            } catch (Exception e) {
                Application_Main.Logger.error("UI : Fehler: {} Beim Bildaufbau DiaShow e:{}",
                        Allgemeine_Konstanten.Fehler.f1200, e.toString());
            }
            // The cycle time is configured in seconds and the timer takes milliseconds, e.g. 5 s
            // becomes 5000.
            start_Timer(149, m_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show * 1000);
        }
    }

    public static void clearAlmostEverythingFor(Context par_Context) {
        clearAlmostEverythingAction(par_Context);
    }

    public static void forwardGraphValue(Activity_Main mainActivity,
                                         KNX_Stack.Graph_obj graph_obj,
                                         int key,
                                         boolean isWert_Start) {
        mainActivity.Graph_Wert_empfangen_worden(graph_obj, key, isWert_Start);
    }

    public static void runOptionsItemSecondAction(Activity_Main mainActivity) {
        mainActivity.onOptionsItemSelectedSecondAction();
    }

    public static void setVerbindungsStatus(Activity_Main mainActivity, int Verbindung, Allgemeine_Konstanten.KNX_Bus_Status KNX_Bus_status) {
        mainActivity.Set_Verbindungs_Status(Verbindung, KNX_Bus_status);
    }

    /**
     * Asks whether changes made in another screen are kept. Seite selects which backup address
     * decides whether the third button is offered.
     */
    private void Dialog_Anderung_bestaetigen(int Seite, String Szene_Time) {

        //Setzen der Builder-Klasse für den Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);

        //EditText erzeugen
        EditText Textview_ = new EditText(this);
        Textview_.setText(Szene_Time);
        Textview_.setGravity(Gravity.CENTER);
        Textview_.setClickable(false);

        // The neutral "yes with backup" button is only added when the matching backup address
        // entry is valid. Otherwise the dialog has two buttons.
        switch (Seite) {
            case RESULT_E_Mail:
                if (get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Eintrag_gueltig) {
                    // Dialog Button im Eingabe Screen einblenden
                    builder.setNeutralButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_JA_mit_Sicherung),
                            new ActionDialogClickListener(
                                    this,
                                    Seite,
                                    0));
                }
                break;
            case RESULT_SZENEN:
            // Both scene screens share the scene backup address.
            case RESULT_SZENEN_Ausloesung:
                if (get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig) {
                    // Dialog Button im Eingabe Screen einblenden
                    builder.setNeutralButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_JA_mit_Sicherung),
                            new ActionDialogClickListener(
                                    this,
                                    Seite,
                                    0));
                }
                break;
            case RESULT_ZEIT:
                if (get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Eintrag_gueltig) {
                    // Dialog Button im Eingabe Screen einblenden
                    builder.setNeutralButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_JA_mit_Sicherung),
                            new ActionDialogClickListener(
                                    this,
                                    Seite,
                                    0));
                }
                break;
        }
        //Dialog-Nachricht festlegen
        StringBuilder Nachricht = new StringBuilder();
        // Title is the passed text, a colon, then the resource title, e.g. "Szene 1: <title>".
        builder.setTitle(Nachricht.append(Szene_Time).append(": ").append(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_Title))
                        .toString())
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_JA),
                        new ActionDialogClickListener(
                                this,
                                Seite,
                                1))
                .setNegativeButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_Nein),
                        new ActionDialogClickListener(
                                this,
                                Seite,
                                2));
        //Dialog generieren und anzeigen
        builder.create().show();
    }

    public static void runOptionsItemFirstAction(Activity_Main mainActivity) {
        mainActivity.onOptionsItemSelectedFirstAction();
    }

    public static void setVerbindungsStatusMitText(Activity_Main mainActivity, int Verbindung, Allgemeine_Konstanten.KNX_Bus_Status KNX_Bus_status, String UserInfo) {
        mainActivity.Set_Verbindungs_Status(Verbindung, KNX_Bus_status, UserInfo);
    }

    /**
     * Holds the most recent lifecycle step of the activity as one of the codes below. It is
     * undefiniert until the first call to setLifeCycle.
     */
    public static class LifeCykle {
        public static final int undefiniert = -1;
        public static final int onCreate = 0;
        public static final int onStart = 1;
        public static final int onResume = 2;
        public static final int onRestart = 3;
        public static final int onPause = 4;
        public static final int onStop = 5;
        public static final int onDestroy = 6;


        private int lifeCycle = undefiniert;

        public int getLifeCyle() {
            return this.lifeCycle;
        }

        public void setLifeCycle(int lyfeCykle) {
            // Logs the old and new state before overwriting. The message lists the code mapping so
            // the log can be read on its own.
            Application_Main.Logger.info("######### Livecyle von: {}    nach: {}  onCreate=0; onStart=1; onResume=2; onRestart=3;onPause=4; onStop=5; onDestroy=6", this.lifeCycle, lyfeCykle);
            this.lifeCycle = lyfeCykle;
        }
    }

    /**
     * Pairs a UI element with its last colour and white values. The element is fixed at
     * construction, and only the two values change through set_Wert.
     */
    public static class SeekBar_Color_Statuswert {
        private final Object m_obj;
        private int m_Farbe;
        private int m_Weiss;

        public SeekBar_Color_Statuswert(Object Element, int Wert_Farbe, int Wert_Weiss) {
            m_obj = Element;
            m_Farbe = Wert_Farbe;
            m_Weiss = Wert_Weiss;
        }

        /**
         * Returns the same object as get_obj, for callers that hold only the instance as an
         * argument.
         */
        public static Object getObjFrom(SeekBar_Color_Statuswert Statuswert) {
            return Statuswert.m_obj;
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

        /**
         * Both values are replaced together, so they always come from the same update.
         */
        public void set_Wert(int Farbe, int Weiss) {
            m_Farbe = Farbe;
            m_Weiss = Weiss;
        }
    }
}
