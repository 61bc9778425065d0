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
import com.sytavik.sytavik.Activity_Notofocation;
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
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.ToggleButton;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.preference.PreferenceManager;
import com.sytavik.sytavik.Allgemeine_Routienen;
import android.Manifest;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import com.sytavik.sytavik.Permissions;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;
import java.util.Date;
import unnamed.GlideMemoryTask;
import android.os.Build;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.sytavik.sytavik.E_Mail;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.UI.Parameter_Szenen_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_Zeit_Wert;
import com.sytavik.sytavik.Szenen;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_RTSP;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;
import unnamed.ActivityClickListener;
import unnamed.SeitenEndAction;
import unnamed.WindowInsetsHelper;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.UI.Parameter_E_Mail_Wert;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executors;
import unnamed.DialogConfirmListener;
import unnamed.DialogCancelListener;
import unnamed.PriorityThreadFactory;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.Allgemeine_Konstanten.KNX_Bus_Status;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import java.util.Arrays;
import java.util.Objects;
import unnamed.TabTouchListener;
import unnamed.ActivityResultForwarder;
import unnamed.RunnableBackCallback;
import unnamed.DispatchHelper;
import unnamed.ActivityBackRunnable;
import android.annotation.TargetApi;
import android.view.KeyEvent;
import android.view.MenuItem;
import com.sytavik.sytavik.Service_externe_Apps;
import java.util.HashMap;
import java.util.Map;
import unnamed.MenuItemRunnable;
import unnamed.ParcelableCompat;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.sytavik.sytavik.Activity_Zeituebersicht;
import com.sytavik.sytavik.Monitor.Activity_Monitor;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.Drawables_Ein_Aus;
import com.sytavik.sytavik.Parameter.Misc.Element_Kurve;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Button_Toggle_TimeSet;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_TimeSet;
import java.util.Calendar;
import android.graphics.Canvas;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.widget.VideoView;
import com.sytavik.sytavik.Activity_Change_Style;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.Interface_Seekbar;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_plus_minus_DPT9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_14;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_9;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Pictogram;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.TwistButton;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.util.LruCache;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import com.sytavik.sytavik.Broadcast_Receiver;
import unnamed.ActivityScreenHelper;

/**
 * Activity zur Verwaltung der Darstellung auf dem Bildschirm.
 * Main screen. It reads user settings, shows the KNX connection status per connection, and
 * forwards graph values. The static invoke and get helpers below only forward to the instance's
 * own members, so other classes can reach them through an Activity_Main reference.
 */
@SuppressWarnings("ConstantConditions")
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
    private int m_Neustart_durch = NEUSTART_durch_SYSTEM;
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
    private OnBackPressedCallback onBackPressedCallback;

    private ActivityResultLauncher<Intent> activityLauncherActivity_Szene;
    private ActivityResultLauncher<Intent> activityLauncherActivity_Szenen_Ausloesung;
    private ActivityResultLauncher<Intent> activityLauncherActivity_Zeit;
    private ActivityResultLauncher<Intent> activityLauncherActivity_E_Mail;
    private ActivityResultLauncher<Intent> activityLauncherActivity_Einstellungen;
    private ActivityResultLauncher<Intent> activityLauncherActivity_Password;
    private ActivityResultLauncher<Intent> activityLauncherActivity_Zeituebersicht;
    private ActivityResultLauncher<Intent> m_activityLauncherActivity_NachPassword;
    private Intent m_intentNachPassword;

    private ExecutorService overlayExecutor;


    private LruCache m_ImageCache;
    private LruCache m_JsonCache;

    public boolean m_Feedback_Haptic;
    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;
    private boolean[] m_Programmiertaste;
    public Activity_Einstellungen Pointer_Activity_Einstellungen = null;
    public Activity_E_Mail Pointer_Activity_E_Mail = null;
    public Activity_Password Pointer_Activity_Password = null;
    public Activity_Szene Pointer_Activity_Szene = null;
    public Activity_Szenen_Ausloesung Pointer_Activity_Szenen_Ausloesung = null;
    public Activity_Zeit Pointer_Activity_Zeit = null;
    public static Activity_Notofocation Pointer_Activity_Notofocation = null;
    boolean m_is_eine_Seite_aufgebaut;
    int m_screenHeight;

    private int m_BildNummer = 0;
    private int m_startSeiteCoreStyleChange;
    private int m_screenWidth;
    private int m_screnHeight_Seite_mit_Tab;
    private int m_screnHeight_Seite_ohne_Tab;

    private ActivityResultLauncher<Intent> speechRecognizerLauncher;

    /**
     * The static methods below only forward to the instance. They add no checks, so the callee's
     * preconditions still apply.
     */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        return onCreateInsets(view, insets);
    }


    /**
     * Writes the private field directly. The caller must pass the height in pixels.
     */
    public static void setScrenHeightSeiteMitTab(Activity_Main mainActivity, int height) {
        mainActivity.m_screnHeight_Seite_mit_Tab = height;
    }

    public static Thread newOverlayThread(Runnable runnable) {
        return newAsyncOverlayLoadThread(runnable);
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

    public static void runOptionsItemEinstellungen(Activity_Main mainActivity) {
        mainActivity.onOptionsItemSelected_Einstellungen();
    }

    public static void showConnectionStatus(Activity_Main mainActivity, int Verbindung, Allgemeine_Konstanten.KNX_Bus_Status KNX_Bus_status) {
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

    public static void runOptionsItemDiaShow(Activity_Main mainActivity) {
        mainActivity.onOptionsItemSelected_DiaShow();
    }

    public static void showConnectionError(Activity_Main mainActivity, int Verbindung, Allgemeine_Konstanten.KNX_Bus_Status KNX_Bus_status, String UserInfo) {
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

    private List<Integer> m_Liste_Seiten_Aufbau  = null;

/*------------------------------------------------------------------------------*
 **                 Einstellungen Lesen                                         **
 *------------------------------------------------------------------------------*/

    private void Einstellungen_lesen(boolean Setze_Einblendungen) {
        try {

            Application_Main.Logger.info("UI : Einstellungen_lesen: {}", Setze_Einblendungen);
            String Zeit_Beginn_Dia_Show = "";
            String Zeit_Wechsel_Dia_Show = "";
            boolean Zeit_Uhr_waerend_Dia_Show = true;
            String Zeit_Beginn_Abdunklung = "";
            String Wert_der_Abdunklung = "";
            String Textgroesse_sehr_klein = "";
            String Textgroesse_klein = "";
            String Textgroesse_mittel = "";
            String Textgroesse_gross = "";
            String Textgroesse_sehr_gross = "";
            String Text_Schrift_Fonts = "";
            boolean Demo_Modus = false;



            Resources resources = getResources();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            m_Feedback_Sound = sharedPreferences.getBoolean(resources.getString(R.string.key_einstellung_Feedback_Bedienung_Sound), false);

            m_Feedback_Haptic = sharedPreferences.getBoolean(resources.getString(R.string.key_einstellung_Feedback_Bedienung_Haptic), false);

            Zeit_Beginn_Dia_Show = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), "default");

            Zeit_Wechsel_Dia_Show = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), "default");
            Zeit_Uhr_waerend_Dia_Show = sharedPreferences.getBoolean(resources.getString(R.string.key_einstellung_Uhr_waerend_Dia_Show), true);
            Zeit_Beginn_Abdunklung = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), "default");
            Wert_der_Abdunklung = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Wert_Abdunklung), "default");

            Textgroesse_sehr_klein = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_sehr_klein), "default");
            Textgroesse_klein = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_klein), "default");
            Textgroesse_mittel = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_mittel), "default");
            Textgroesse_gross = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_gross), "default");
            Textgroesse_sehr_gross = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Textgroesse_sehr_gross), "default");
            Text_Schrift_Fonts = sharedPreferences.getString(resources.getString(R.string.key_einstellung_Schrift_Fonts), "default");
            // The preference list stores the displayed "default" text. It is mapped to the literal
            // "default" first, so the check below finds it in either form.
            String en_Wert_Text_default = resources.getString(R.string.einstellung_Wert_Text_default);

            if(Textgroesse_sehr_klein.equals(en_Wert_Text_default))
                Textgroesse_sehr_klein = "default";

            if(Textgroesse_klein.equals(en_Wert_Text_default))
                Textgroesse_klein = "default";

            if(Textgroesse_mittel.equals(en_Wert_Text_default))
                Textgroesse_mittel = "default";

            if(Textgroesse_gross.equals(en_Wert_Text_default))
                Textgroesse_gross = "default";

            if(Textgroesse_sehr_gross.equals(en_Wert_Text_default))
                Textgroesse_sehr_gross = "default";

            if(Text_Schrift_Fonts.equals(en_Wert_Text_default))
                Text_Schrift_Fonts = "default";

            // Only the five text sizes fall back to the UI parameters. The font keeps the literal
            // "default" when unset.
            if(Textgroesse_sehr_klein.equals("default"))
                Textgroesse_sehr_klein = m_UI_Parameter_Allgemein.Zeichengroesse_sehr_klein;

            if(Textgroesse_klein.equals("default"))
                Textgroesse_klein = m_UI_Parameter_Allgemein.Zeichengroesse_klein;

            if(Textgroesse_mittel.equals("default"))
                Textgroesse_mittel = m_UI_Parameter_Allgemein.Zeichengroesse_mittel;

            if(Textgroesse_gross.equals("default"))
                Textgroesse_gross = m_UI_Parameter_Allgemein.Zeichengroesse_gross;

            if(Textgroesse_sehr_gross.equals("default"))
                Textgroesse_sehr_gross = m_UI_Parameter_Allgemein.Zeichengroesse_sehr_gross;

            // Demo mode comes through the shared helper, not the sharedPreferences instance above.
            Demo_Modus = Allgemeine_Routienen.get_Value_aus_Einstellungen(  R.string.key_einstellung_Demo_Modus, this, false);

            // With Setze_Einblendungen false, the new values are only stored, with no
            // notification. That is how the first read at startup avoids a restart.
            if(Setze_Einblendungen) {

                if ( m_Demo_Modus != Demo_Modus ||
                    !Textgroesse_sehr_klein.equals(m_Textgroesse_sehr_klein )|| !Textgroesse_klein.equals(m_Textgroesse_klein )||
                    !Textgroesse_mittel.equals(m_Textgroesse_mittel)|| !Textgroesse_gross.equals(m_Textgroesse_gross) ||
                    !Textgroesse_sehr_gross.equals(m_Textgroesse_sehr_gross)|| !Text_Schrift_Fonts.equals(m_Text_Schrift_Fonts)) {

                    // This logs m_Demo_Modus before it is updated below, so the value shown is the
                    // previous one.
                    Application_Main.Logger.info("UI : Wiederanlauf durch Änderung von Textgröße oder Demo_Modus  Demomodus: {}", m_Demo_Modus);

                    // Per the log text, this starts a restart. It is sent at most once per call,
                    // however many values changed.
                    send_Message_to_Core(183);
                }
            }

            // Stored only after the comparison above. Moving these lines up would hide every
            // change.
            m_Textgroesse_sehr_klein = Textgroesse_sehr_klein;
            m_Textgroesse_klein      = Textgroesse_klein;
            m_Textgroesse_mittel     = Textgroesse_mittel;
            m_Textgroesse_gross      = Textgroesse_gross;
            m_Textgroesse_sehr_gross = Textgroesse_sehr_gross;
            m_Text_Schrift_Fonts = Text_Schrift_Fonts;
            m_Demo_Modus = Demo_Modus;

            UI_add_Elements.set_Textgroessen( Textgroesse_sehr_klein,
                                              Textgroesse_klein,
                                              Textgroesse_mittel,
                                              Textgroesse_gross,
                                              Textgroesse_sehr_gross,
                                              Text_Schrift_Fonts);

            // The clock is only hidden here, never made visible again. Turning the setting back on
            // does not restore it in this method.
            if(!Zeit_Uhr_waerend_Dia_Show) {
                ImageView iv = findViewById(R.id.Analog_clock_DiaShow);
                if(iv != null)
                    iv.setVisibility(View.GONE);
            }

            // An unset value takes the current UI parameter and is also written back to the
            // preferences. Later reads then find a number instead of "default".
            if(Zeit_Beginn_Dia_Show.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), String.valueOf(m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show));
                Zeit_Beginn_Dia_Show = String.valueOf(m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show);
            }

            if(Zeit_Wechsel_Dia_Show.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), String.valueOf(m_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show));
                Zeit_Wechsel_Dia_Show = String.valueOf(m_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show);
            }

            if(Zeit_Beginn_Abdunklung.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), String.valueOf(m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung));
                Zeit_Beginn_Abdunklung = String.valueOf(m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung);
            }

            if(Wert_der_Abdunklung.equals("default")) {
                m_editor.putString(resources.getString(R.string.key_einstellung_Wert_Abdunklung), String.valueOf(m_UI_Parameter_Allgemein.Wert_der_Abdunktung));
                Wert_der_Abdunklung = String.valueOf(m_UI_Parameter_Allgemein.Wert_der_Abdunktung);
            }

            // The write-backs above reach storage only through this apply. It runs before parsing,
            // so a bad value below does not undo them.
            m_editor.apply();

            // Each value must be a plain integer string. For example, "30" becomes 30, while "30s"
            // throws NumberFormatException. That skips the remaining parses and the connection
            // loop, and only logs the error.
            m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show    = Integer.parseInt(Zeit_Beginn_Dia_Show);
            m_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show     = Integer.parseInt(Zeit_Wechsel_Dia_Show);
            m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung = Integer.parseInt(Zeit_Beginn_Abdunklung);
            m_UI_Parameter_Allgemein.Wert_der_Abdunktung      = Integer.parseInt(Wert_der_Abdunklung);

            // Parameterung ON/OFF für KNX-Verbindungen
            for (int i = 0; i < 10; i++) {
                boolean parametrierungON = sharedPreferences.getBoolean( Allgemeine_Konstanten.KEY_Verbindungen + i, false);
                set_Programmiertaste(i, parametrierungON);
            }

        }

        catch(Exception e) {
            Application_Main.Logger.error("UI : Fehler bei lesen der Einstellungen  {}  e{}", Allgemeine_Konstanten.Fehler.Fehler_beim_Lesen_der_Einstellungen, e.toString());
        }

    }

/*------------------------------------------------------------------------------*
 **                 Graph_Wert_empfangen_worden                                 **
 *------------------------------------------------------------------------------*/

    private void Graph_Wert_empfangen_worden(KNX_Stack.Graph_obj graph_obj, int kurven_Nr, boolean direkt_verbinden) {
        // Only values not yet stored are sent to the graph data. Stored ones only update the view.
        if (graph_obj.m_schon_gespeichert == 0) {
            KNX_Stack.Graph_obj neuer_Wert = new KNX_Stack.Graph_obj(-1, graph_obj.m_Wert,
                    graph_obj.m_GraphView_sytaVik);
            if (!direkt_verbinden) {
                // vor dem neuen Wert den letzten Wert der Kurve nochmals an die Graph-Daten senden
                KNX_Stack.Graph_obj letzter_Wert = new KNX_Stack.Graph_obj(-1,
                        graph_obj.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(kurven_Nr).letzter_Wert,
                        graph_obj.m_GraphView_sytaVik);
                // The send order matters. This repeated last value must reach the graph data
                // before the new one below, which uses the same Index_in_Graph_Daten.
                send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 236,
                        graph_obj.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(kurven_Nr).Index_in_Graph_Daten, 0,
                        letzter_Wert), 0);
            }
            send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 236,
                    graph_obj.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(kurven_Nr).Index_in_Graph_Daten, 0,
                    neuer_Wert), 0);
        }
        // Runs for every value, stored or not.
        graph_obj.m_GraphView_sytaVik.aktualisiere_eine_Kurve(kurven_Nr, graph_obj.m_Wert, direkt_verbinden);
    }

/*------------------------------------------------------------------------------*
 **                 Set_Verbindungs_Status                                      **
 *------------------------------------------------------------------------------*/

    private void Set_Verbindungs_Status(int Verbindung_ID , Allgemeine_Konstanten.KNX_Bus_Status knx_bus_Status, String Fehlertext) {
        try {

            // In demo mode, status changes are ignored completely, including the button below.
            if(m_Demo_Modus)
                return;

            ToggleButton button = findViewById(R.id.button_Programmiertaster_keine_Parametrierung);
            // Hidden for every status and shown again only for Verbindung_OK.
            button.setVisibility(View.GONE);

            // A null status is treated as a working connection.
            Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status status  = Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK;

            if(knx_bus_Status != null) {
                status = knx_bus_Status.get();
            }

            switch ( status) {

                case Verbindung_OK :
                    Application_Main.Logger.info("UI : Verbindungs_Status OK Verbinung :{}", Verbindung_ID);
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_ok, Verbindung_ID);
                    stopDiaShow(null);
                    button.setVisibility(View.VISIBLE);
                    if(m_menu != null) {
                        if (get_Programmiertaste(Verbindung_ID)) {
                            // With exactly one connection, the menu item shows only the
                            // programming-key state. Otherwise the icon tracks the status, so the
                            // other cases change icons only when there is more than one
                            // connection.
                            if (m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 1) {
                                m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setVisible(true);
                            }
                            m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_mit_programmiertaste);
                        } else {
                            if (m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 1) {
                                m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setVisible(false);
                            } else {
                                m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung);
                            }
                        }
                    }
                    break;


                case Verbindung_ist_im_Secure_Session_Aufbau :
                case  Verbindung_ist_im_Aufbau :   //Symbol ist Baustelle
                    Application_Main.Logger.info("UI : Verbindungs_Status im Aufbau :{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_im_aufbau);
                    }
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_baustelle, Verbindung_ID);

                    // While the connection is being built, pages are invalidated only when no
                    // page-build list is pending. All error states below always invalidate.
                    if(m_Liste_Seiten_Aufbau == null)
                        m_seiten_bearbeitung.set_invalid(this, Verbindung_ID);

                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    // The image is set again after the status request. A secure session build also
                    // gets the session color.
                    if (status == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_ist_im_Aufbau) {
                        Set_Verbindungs_Status_Image( R.drawable.image_verbindung_baustelle, Verbindung_ID);
                    } else  {
                        Set_Verbindungs_Status_Image( R.drawable.image_verbindung_baustelle, Verbindung_ID, null, ContextCompat.getColor(m_context,R.color.colorknXpressoSessionAufbau));
                    }
                    break;


                case Nicht_Online :

                    Application_Main.Logger.warn("UI : Verbindungs_Status nicht Online:{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_fehler);
                    }
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_nicht_online, Verbindung_ID);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                case Keine_Verbindung :
                    Application_Main.Logger.warn("UI : Verbindungs_Status keine Verbindung :{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_keine);
                    }
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_stop, Verbindung_ID);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                case Fehler_Verbindung :

                    Application_Main.Logger.info("UI : Verbindungs_Status Verbinungfehler :{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_fehler);
                    }
                    Set_Verbindungs_Status_Image( R.drawable.image_verbindung_vorsicht,Verbindung_ID, Fehlertext);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                case Kein_IP_Verbindung_vorhanden:

                    Application_Main.Logger.warn("UI : Verbindungs_Status keine Verbinung vorhanden:{}", Verbindung_ID);
                    if(m_menu != null && m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen > 1) {
                        m_menu.findItem(VerbindungsIDs[Verbindung_ID]).setIcon(R.drawable.ic_verbindung_fehler);
                    }
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_verbot_der_einfahrt, Verbindung_ID);
                    m_seiten_bearbeitung.set_invalid(this,Verbindung_ID );
                    getVerbindungs_StatusFromKNX_IP(Verbindung_ID);
                    break;

                default:
                    break;
                }

        }
        catch(Exception e) {
            Application_Main.Logger.error("UI : Errorqq {} beim Set_Verbindungs_Status_Image {}", Allgemeine_Konstanten.Fehler.Fehler_beim_Setzen_des_Verbindungs_Status, e.toString());
        }

    }

    /**
     * The invoke, handle and get methods below forward to instance members. Their names give no
     * more than that, and they add no checks of their own.
     */
    public static void invokeExitDialogClick(Activity_Main activity, EditText input, DialogInterface dialog, int which) {
        activity.Dialog_beenden_onClick(input, dialog, which);
    }

    public static void invokePasswordDialogClick(Activity_Main activity, EditText input, DialogInterface dialog, int which) {
        activity.show_Password_dialog_onClick(input, dialog, which);
    }

    public static void invokeSetSeiteClick(Activity_Main activity, View v) {
        activity.set_Seite_onClick(v);
    }

    public static void invokeOnCreateResult0(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_0(result);
    }

    public static void invokeOnCreateResult2(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_2(result);
    }

    public static void invokeOnCreateResult5(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_5(result);
    }

    public static void invokeOnCreateResult7(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_7(result);
    }

    public static void invokeOptionsItemSzenen(Activity_Main activity) {
        activity.onOptionsItemSelected_Szenen();
    }

    public static void invokeOptionsItemBeenden(Activity_Main activity) {
        activity.onOptionsItemSelected_beenden();
    }

    public static void handleTabTouch(Activity_Main activity, TabLayout.Tab tab) {
        activity.onTabTouch(tab);
    }

    public static void handleBackPress(Activity_Main activity) {
        activity.handleBack();
    }

    public static void changeTabTextSizeAndColor(Activity_Main activity, TabLayout.Tab tab, boolean isSelected, int seite) {
        activity.change_Tab_Zeichengroesse_und_Farbe(tab, isSelected, seite);
    }

    public static int getCurrentPage(Activity_Main activity) {
        return activity.get_aktuelle_Seite();
    }

    public static void buildPage(Activity_Main activity, int pageIndex) {
        activity.do_Seite_aufbauen(pageIndex);
    }

    public static void exitApp(Activity_Main activity) {
        activity.gesammte_APP_beenden();
    }

    public static void showDialogInstallPlugin(Activity_Main activity, String pluginName) {
        activity.dialog_Install_Plugin(pluginName);
    }

    public static void showDialogInstallWatchdog(Activity_Main activity, String title, String message) {
        // The fixed name is passed as the plugin name, with the caller's title and message.
        activity.dialog_Install_Plugin("sytaVik Watchdog", title, message);
    }

    public static void checkWatchdogInstalled(Activity_Main activity) throws PackageManager.NameNotFoundException {
        // The checked exception is declared here and is not handled by this method.
        activity.getApplicationInfo("com.sytavik.sytavik_watchdog");
    }

    public static void checkPermissionsSzenen(Activity_Main activity) {
        activity.check_Permissins_Szenen();
    }

    public static Analoge_Uhr getAnalogeUhr(Activity_Main activity) {
        return activity.m_Analoge_Uhr;
    }

    public static void refreshWebVideoRtsp(Activity_Main activity, int pageIndex) {
        activity.refresh_Web_Video_RTSP(pageIndex);
    }

    public static void updateClockViews(Activity_Main activity) {
        activity.aktualisiere_alle_Uhren_elemente();
    }

    public static void sendTelegram(Activity_Main activity, String gruppenadresse, int daten, int telegrammArt) {
        activity.send_Telegramm(gruppenadresse, daten, telegrammArt);
    }

    /**
     * Returns whatever m_Core holds at the time of the call, which may be null if it has not been
     * set yet.
     */
    public static Core getCoreConnection(Activity_Main activity) {
        return activity.m_Core;
    }

    public static void sendMessageToService(Activity_Main activity, Message message) {
        activity.send_Message_to_Core(message);
    }

    public static MotionDetector getBewegungsmelder(Activity_Main activity) {
        return activity.m_Bewegungsmelder;
    }

    public static Activity_Main getActivityMain(Activity_Main activity) {
        return activity.m_ActivityMain;
    }

    public static void invokeOnCreateResult1(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_1(result);
    }

    public static void invokeOnCreateResult3(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_3(result);
    }

    public static void invokeOnCreateResult4(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_4(result);
    }

    public static void invokeOnCreateResult6(Activity_Main activity, ActivityResult result) {
        activity.onCreate_Ergebnis_6(result);
    }

    public static void invokePasswordDialogCancel(Activity_Main activity, DialogInterface dialog, int which) {
        activity.show_Password_dialog_Abbruch(dialog, which);
    }

    public static void invokeAnderungSpeichernUndSenden(Activity_Main activity, int seite, DialogInterface dialog, int which) {
        activity.Anderung_speichern_und_senden(seite, dialog, which);
    }

    public static void invokeAnderungSpeichern(Activity_Main activity, int seite, DialogInterface dialog, int which) {
        activity.Anderung_speichern(seite, dialog, which);
    }

    public static void invokeAnderungVerwerfen(Activity_Main activity, int seite, DialogInterface dialog, int which) {
        activity.Anderung_verwerfen(seite, dialog, which);
    }

    public static void invokeSeiteAusgeblendet(Activity_Main activity, int seite) {
        activity.Seite_ausgeblendet(seite);
    }

    public static UI_Parameter_Allgemein getParameterAllgemein(Activity_Main activity) {
        return activity.m_UI_Parameter_Allgemein;
    }

    public static Context getActivityContext(Activity_Main activity) {
        return activity.m_context;
    }

    public static int getScreenHeightMitTab(Activity_Main activity) {
        return activity.m_screnHeight_Seite_mit_Tab;
    }

    public static int getScreenHeightOhneTab(Activity_Main activity) {
        return activity.m_screnHeight_Seite_ohne_Tab;
    }

    public static View getMainViewMitTab(Activity_Main activity) {
        return activity.m_Main_View_mit_Tab;
    }

    public static Allgemeine_Konstanten.KNX_Bus_Status[] getVerbindungsStatus(Activity_Main activity) {
        return activity.m_Verbindungs_Status;
    }

    public static TabLayout getTabLayout(Activity_Main activity) {
        return activity.m_tabLayout;
    }

    public static int[] getTabScrollPositions(Activity_Main activity) {
        return activity.m_TabPositionInPixelVonSeite;
    }

    public static List getPendingPages(Activity_Main activity) {
        return activity.m_Liste_Seiten_Aufbau;
    }

    public static int getStartPage(Activity_Main activity) {
        return activity.m_Seite_wenn_aufgebaut_dann_anwaehlen;
    }

    public static void onStartPageShown(Activity_Main activity) {
        // Die Seite ist angewählt, es wartet keine mehr.
        activity.m_Seite_wenn_aufgebaut_dann_anwaehlen = -1;
    }

    public static ActionBar getMainActionBar(Activity_Main activity) {
        return activity.m_actionBar;
    }

    public static boolean isAnalogeUhrAktualisieren(Activity_Main activity) {
        return activity.m_aktualisiere_Analoge_Uhr;
    }

    public static Menu getOptionsMenu(Activity_Main activity) {
        return activity.m_menu;
    }

    public static Activity_Main getLoginActivity(Activity_Main activity) {
        return activity.m_ActivityMain;
    }

    public static int getStartSeiteStyleChange(Activity_Main activity) {
        return activity.m_startSeiteCoreStyleChange;
    }

    public static Parameter_UI_Wert getUIElementLists(Activity_Main activity) {
        return activity.m_Parameter_UI_Wert;
    }

    public static int getNeustartDurch(Activity_Main activity) {
        return activity.m_Neustart_durch;
    }

    public static SharedPreferences.Editor getPreferencesEditor(Activity_Main activity) {
        return activity.m_editor;
    }

    public static void setExitReason(Activity_Main activity, int grund) {
        activity.m_Neustart_durch = grund;
    }

    public static void setPasswordDialogInProgress(Activity_Main activity) {
        activity.m_Password_Dialog_in_Progress = true;
    }

    public static void setBrightnessSensor(Activity_Main activity, float helligkeit) {
        activity.m_Helligkeit_Sensor_Tablet = helligkeit;
    }

    public static void beginDiaShow(Activity_Main activity) {
        activity.start_ShowDias();
    }

    public static void setKeinDialogSzenenGeaendert(Activity_Main activity) {
        // Die geschlossene Szenen-Seite fragt nicht nach, ob die Änderungen übernommen werden.
        activity.m_kein_Dialog_Szenen_geaender = true;
    }

    public static void onMinuteTick(Activity_Main activity) {
        activity.set_Zeit_in_Bar();
    }

    public static void removeHandlerMessages(Activity_Main activity, int timer) {
        activity.stop_Timer(timer);
    }

    public static void sendDelayedMessage(Activity_Main activity, int timer, int zeit) {
        activity.start_Timer(timer, zeit);
    }

    public static void switchToPage(Activity_Main activity, int ausloeser) {
        activity.set_Seite(ausloeser);
    }

    public static void switchToPage(Activity_Main activity, int ausloeser, int seiteNr) {
        activity.set_Seite(ausloeser, seiteNr);
    }

    public static void switchToPage(Activity_Main activity, int ausloeser, int seiteNr, boolean linksRechts) {
        activity.set_Seite(ausloeser, seiteNr, linksRechts);
    }

    public static void showPasswordDialog(Activity_Main activity) {
        // Nach falschem Password wird es erneut abgefragt.
        activity.show_Password_dialog();
    }

    public static void nachtriggernDiaAbdunkelungsTimer(Activity_Main activity) {
        activity.nachtriggern_Dia_Abdunkelungs_Timer();
    }

    public static void setProgrammiertasteOhneCore(Activity_Main activity, int index, boolean programmiertaste) {
        activity.set_Programmiertaste(index, programmiertaste, false);
    }

    public static void applyTextColor(Activity_Main activity, TextView view, int farbe) {
        activity.set_Text_Color(view, farbe);
    }

    public static LifeCykle getLifeCykle() {
        return lifeCykle;
    }

    public static Bildschirm_manager getBildschirmManager() {
        return m_Bildschirm_manager;
    }

    /**
     * Edge to edge: the main view keeps its content clear of the system bars.
     */
    private static WindowInsetsCompat onCreateInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /**
     * Threads for loading pictures are numbered and run below normal priority, so the UI keeps
     * precedence.
     */
    private static Thread newAsyncOverlayLoadThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "Overlay_Bild_" + counterThrad.incrementAndGet());
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }

    private static void clearAlmostEverythingAction(Context par_Context) {
        if (par_Context instanceof Activity_Main) {
            ((Activity_Main) par_Context).clearAlmostEverything();
        }
    }

    // Lädt das Bild (Dia-Show) in der Größe des Bildschirms im Hintergrund und zeigt es im UI-Thread
    private void overlayBildLaden(String name, int breite, int hoehe, ImageView ziel) {
        Drawable bild = Allgemeine_Routienen.getDrawable_from_File(name, breite, hoehe, Allgemeine_Routienen.DRAWABLE_FROM_BilderShow);
        if (bild != null && ziel != null) {
            runOnUiThread(() -> ziel.setImageDrawable(bild));
        }
    }

    private void onOptionsItemSelected_DiaShow() {
        start_ShowDias();
    }

    private void onOptionsItemSelected_Einstellungen() {
        Application_Main.Logger.info("UI : Settings Einstellung ");
        starte_Activity_Einstellungen_mit_Password(m_UI_Parameter_Allgemein.Password_Einstellungen);
    }

    private void onOptionsItemSelected_Szenen() {
        Application_Main.Logger.info("UI : Szenen ");
        starte_Activity_Szene_mit_Password(m_UI_Parameter_Allgemein.Password_Szene);
    }

    private void onOptionsItemSelected_beenden() {
        Application_Main.Logger.info("UI : beenden durch Benutzer ");
        Dialog_beenden();
    }

    private void Dialog_beenden_onClick(EditText input, DialogInterface dialog, int which) {
        // The comparison is exact and case-sensitive.
        if (m_UI_Parameter_Allgemein.Password_beim_beenden.equals(input.getText().toString())) {
            Application_Main.Logger.info("UI : beenden durch richtiger Passwordeingabe ");
            gesammte_APP_beenden();
        } else {
            // A wrong password only closes the dialog; the app keeps running.
            dialog.cancel();
            Toast.makeText(m_context, getResources().getString(R.string.Password_Password_not_OK), Toast.LENGTH_LONG).show();
        }
    }

    private void show_Password_dialog_Abbruch(DialogInterface dialog, int which) {
        m_Password_Dialog_in_Progress = false;
        // Message 200 reports the result: arg1 1 cancelled, arg1 0 wrong password.
        m_Handler.sendMessage(Message.obtain(null, 200, 1, 0));
    }

    private void show_Password_dialog_onClick(EditText input, DialogInterface dialog, int which) {
        m_Password_Dialog_in_Progress = false;
        // The page is read at click time, so it is the latest page set_Seite asked for.
        if (m_L_UI_Seiten_Parameter.get(m_Seiten_Nummer_fuer_Password_Dialog).password.equals(input.getText().toString())) {
            set_Seite(SEITE_setzten_durch_Tab_wechsel_Password_OK, m_Seiten_Nummer_fuer_Password_Dialog);
        } else {
            Toast.makeText(m_context, getResources().getString(R.string.Password_Password_not_OK), Toast.LENGTH_LONG).show();
            m_Handler.sendMessage(Message.obtain(null, 200, 0, 0));
        }
    }

    // Ende der Ausblendung der alten Seite; die Seite kann inzwischen entfernt worden sein
    private void Seite_ausgeblendet(int seite) {
        if (m_Array_Seiten_View[seite] != null) {
            m_Array_Seiten_View[seite].setVisibility(View.GONE);
        }
    }

    // Button der Verbindungsstatus-Seite: Einstellungen öffnen
    private void set_Seite_onClick(View v) {
        feebackButton(v);
        starte_Activity_Einstellungen_mit_Password(m_UI_Parameter_Allgemein.Password_Einstellungen);
    }

    private void onTabTouch(TabLayout.Tab tab) {
        // The tab position gives the page through the position-to-page list.
        int seite = m_List_Seite_von_Position.get(tab.getPosition());
        // A tab that set_Seite selects itself (back, scene) shows its page already, so it changes
        // no page again and leaves the timers as that change set them.
        boolean nicht_durch_Bedinung = m_Seitenwechsel_nicht_durch_Bedinung;
        m_Seitenwechsel_nicht_durch_Bedinung = false;
        if (nicht_durch_Bedinung && seite == get_aktuelle_Seite()) {
            return;
        }
        set_Seite(SEITE_setzten_durch_Tab_wechsel, seite);
    }

    private void checkDialogPass_OK(View v, String identifizier, View view, String passwortTEXT, Object more, short groupAddress, int zieladresse, int Messge_obj, DialogInterface dialog, int id) {
        // "Pass" sends only when the entry matches exactly; "Dialog" and every other kind send at once.
        if (identifizier.equals("Pass") && !((EditText) view).getText().toString().equals(passwortTEXT)) {
            Toast.makeText(m_context, getResources().getString(R.string.Password_Password_not_OK), Toast.LENGTH_LONG).show();
            checkDialogPass_Abbruch(v, more, groupAddress, dialog, id);
            return;
        }
        send_Message_From_UI_To_Core(zieladresse, Message.obtain(null, 135, Messge_obj, groupAddress));
        if (v instanceof ToggleButton && more != null) {
            UI_Element_Button_Toggle toggle = (UI_Element_Button_Toggle) more;
            setFarbeOverlayToggle(v, toggle.Allgemein, toggle.farbeTextbei1, toggle.farbeHintergrundbei1, toggle.drawables_Ein_Aus, ((ToggleButton) v).isChecked());
        }
    }

    private void checkDialogPass_Abbruch(View v, Object more, short groupAddress, DialogInterface dialog, int id) {
        // Nothing is sent; a toggle gets back the state it had before the click.
        if (v instanceof ToggleButton && more != null) {
            ToggleButton toggleButton = (ToggleButton) v;
            toggleButton.setChecked(!toggleButton.isChecked());
            UI_Element_Button_Toggle toggle = (UI_Element_Button_Toggle) more;
            setFarbeOverlayToggle(v, toggle.Allgemein, toggle.farbeTextbei1, toggle.farbeHintergrundbei1, toggle.drawables_Ein_Aus, toggleButton.isChecked());
        }
        dialog.cancel();
    }

    private void onCreate_Ergebnis_0(ActivityResult result) {
        Ergebnis_auswerten(0, result);
    }

    private void onCreate_Ergebnis_1(ActivityResult result) {
        Ergebnis_auswerten(1, result);
    }

    private void onCreate_Ergebnis_2(ActivityResult result) {
        Ergebnis_auswerten(2, result);
    }

    private void onCreate_Ergebnis_3(ActivityResult result) {
        Ergebnis_auswerten(3, result);
    }

    private void onCreate_Ergebnis_4(ActivityResult result) {
        Ergebnis_auswerten(4, result);
    }

    private void onCreate_Ergebnis_5(ActivityResult result) {
        Ergebnis_auswerten(5, result);
    }

    private void onCreate_Ergebnis_6(ActivityResult result) {
        Ergebnis_auswerten(6, result);
    }

    private void onCreate_Ergebnis_7(ActivityResult result) {
        Ergebnis_auswerten(7, result);
    }

    /**
     * Rückkehr aus Password, Einstellungen, Zeitübersicht, Zeit, Szenen-Auslösung, Szene, E-Mail und
     * Spracheingabe, in der Reihenfolge der Launcher in onCreate. Geänderte Werte werden im Dialog
     * zur Übernahme angeboten.
     */
    private void Ergebnis_auswerten(int art, ActivityResult result) {
        // Ein Dialog wurde bedient, also die Abdunkelung und Dia-Show neu auslösen
        nachtriggern_Dia_Abdunkelungs_Timer();
        switch (art) {
            case 0:
                // Only the right password starts the screen remembered for it.
                if (result.getResultCode() == RESULT_OK && m_intentNachPassword != null) {
                    m_activityLauncherActivity_NachPassword.launch(m_intentNachPassword);
                }
                return;
            case 1:
                Einstellungen_lesen(true);
                for (int a = 0; a < m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; a++) {
                    Set_Verbindungs_Status(a, m_Verbindungs_Status[a]);
                }
                checkPermissons_in_Einstllungen();
                break;
            case 2:
                if (get_m_Parameter_UI_Zeit_Wert().Flag_Zeit_geaendert) {
                    Dialog_Anderung_bestaetigen(RESULT_ZEITUEBERSICHT, getResources().getString(R.string.action_Zeit));
                }
                break;
            case 3:
                if (get_m_Parameter_UI_Zeit_Wert().Flag_Zeit_geaendert) {
                    Dialog_Anderung_bestaetigen(RESULT_ZEIT, getResources().getString(R.string.action_Zeit));
                }
                break;
            case 4:
                if (get_m_Parameter_UI_Szenen_Wert().Flag_Szenen_Ausloesung_geaendert) {
                    Dialog_Anderung_bestaetigen(RESULT_SZENEN_Ausloesung, getResources().getString(R.string.action_Szenen_Ausloesung));
                }
                break;
            case 5:
                if (get_m_Parameter_UI_Szenen_Wert().Flag_Szene_geaendert && !m_kein_Dialog_Szenen_geaender) {
                    Dialog_Anderung_bestaetigen(RESULT_SZENEN, getResources().getString(R.string.action_Szene));
                }
                m_kein_Dialog_Szenen_geaender = false;
                break;
            case 6:
                if (get_m_Parameter_UI_E_MAIL().Flag_E_Mail_geaendert) {
                    Dialog_Anderung_bestaetigen(RESULT_E_Mail, getResources().getString(R.string.action_E_Mail));
                }
                break;
            default:
                // Spracheingabe: the best hypothesis is upper-cased and looked up; no end of dimming.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    ArrayList<String> text = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (text != null && !text.isEmpty()) {
                        find_Element_vom_Speech(text.get(0).toUpperCase());
                    }
                }
                return;
        }
        stopDiaShow(null);
    }

    /**
     * Permissions from API 33: pictures first (answer 214), then videos (218), then the steps
     * below 33.
     */
    private void onPermissionGraeter32() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            Permissions.askReadMediaImages(this);
        } else {
            onReadMediaVideo();
        }
    }

    private void onReadMediaVideo() {
        // Video elements need READ_MEDIA_VIDEO; its answer (218) goes on with onPermissionLess33.
        if (!m_Parameter_UI_Wert.oL_UI_Element_Video.isEmpty()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, Permissions.REQUEST_CODE_READ_READ_MEDIA_VIDEO);
        } else {
            onPermissionLess33();
        }
    }

    private void onReadMediaAudio() {
        // Scenes with sound need the audio settings, scenes with sound files from API 33 also READ_MEDIA_AUDIO.
        if (m_permission_sound && ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            Permissions.askModifyAudioPermission_1(this);
        }
        if (m_permission_sound_file && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Permissions.askReadMediaAudio(this);
        }
    }

    /**
     * Starts a chain of checks. Each step either asks for one permission and returns, or moves
     * straight to the next step, until onCameraPermission_2 sends message 189.
     */
    private void onPermissionLess33() {
        // Audio permission is only relevant when a volume group address is configured.
        if (!m_UI_Parameter_Allgemein.Gruppenadresse_Lautstaerke.isEmpty()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            Permissions.askModifyAudioPermission_2(this);
        } else onAudioPermission_2();                               // Weiter zum nächsten
    }

    private void onAudioPermission_2() {
        if (m_UI_Parameter_Allgemein.Starten_nach_Boot
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
            Permissions.askBootCompletedPermission(this);                   // erfrage Zugriff
        } else onBoot_Permission1();                          // Weiter mit nächsten
    }

    private void onBoot_Permission1() {
        // Needed either for starting after boot or for coming back to the foreground after the
        // screen turns off.
        if ((m_UI_Parameter_Allgemein.Starten_nach_Boot || m_UI_Parameter_Allgemein.sytaVik_im_Vordergrund_nach_Bild_aus)
                && !Settings.canDrawOverlays(this)) {
            Permissions.askBootCompletedPermission1(this);
        } else {
            onBoot_Permission2();
        }
    }

    private void onBoot_Permission2() {
        // The camera is requested only when the motion group address is set.
        if (!m_UI_Parameter_Allgemein.Gruppenadresse_Bewegung.isEmpty()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Permissions.askCameraPermission_2(this);
        } else onCameraPermission_2();                               // Weiter zum nächsten
    }

    private void onCameraPermission_2() {
        // Message 189 is the last step of the chain.
        m_Handler.sendEmptyMessage(189);
        Application_Main.Logger.info("UI : onCreate ende");
    }

    private void neustartKeineParameter() {
        Application_Main.Logger.warn("UI : Neustart da keine Parameter");
        m_Neustart_durch = NEUSTART_durch_keine_Parameter;
        finish();
    }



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

            // If at least one connection works, the error flag is cleared. The page is set for
            // Verbindung_OK only if an error had been shown before.
            if (ist_mindenstens_ein_Verbindung_OK()){
                if (m_Verbinungsfehler_am_Screen_angezeit)
                    set_Seite(SEITE_setzten_durch_Verbindung_OK);

                m_Verbinungsfehler_am_Screen_angezeit = false;
                return; // Verbindung ist wieder gut, fertig
            }

            // From here on no connection is OK. The flag makes the next good state set the page for
            // Verbindung_OK.
            m_Verbinungsfehler_am_Screen_angezeit = true;

            if (Fehler_Klartext == null)
                Fehler_Klartext = "";

            ((TextView) findViewById(R.id.fehlerText_in_klartext)).setText(Fehler_Klartext);

            // Other status values only update the error text and the flag. They never switch page
            // or image.
            if (Verbindungs_Status == 0){
                ((ImageView) findViewById(R.id.image_Verbindungs_Status)).setImageResource(Bild_ID);

                // With no configured pages, the setup page (keine_Parametrierung) is shown instead
                // of the status page (Verbindung_NOK).
                if (m_L_UI_Seiten_Parameter.isEmpty()){
                    set_Seite(SEITE_setzten_durch_keine_Parametrierung); // gar keine Seite --> nur die Setup Seile anzeigen

                }else {
                    set_Seite(SEITE_setzten_durch_Verbindung_NOK); // Verbindungs Status Seite anzeigen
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
        set_Seite(SEITE_setzten_durch_Dia_Show);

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

    public static void applyPortraitHeights(Activity_Main activity, int hoeheMitTab, int hoeheOhneTab) {
        activity.setScreenSizeHighHoch(hoeheMitTab, hoeheOhneTab);
    }

    public static ArrayList getPageParameterList(Activity_Main activity) {
        return activity.m_L_UI_Seiten_Parameter;
    }

    public static void applyLandscapeHeights(Activity_Main activity, int hoeheMitTab, int hoeheOhneTab) {
        activity.setScreenSizeHighQuer(hoeheMitTab, hoeheOhneTab);
    }

    public static List getCircleViewOrBlindStatusList(Activity_Main activity) {
        return activity.m_List_CircleView_oder_Blind_Statuswert;
    }

    public static void updateClock(Activity_Main activity, UI_Element_Uhr uuhr, Date aktuelleZeit) {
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

    public static void applyCircleViewBlindStatusValue(Activity_Main activity, Object circleViewOderBlind) {
        activity.set_CircleView_Blind_StatusValue(circleViewOderBlind);
    }

    public static int[] getTabIndexForPage(Activity_Main activity) {
        return activity.m_List_Position_von_Seite;
    }

    public static void applyColor(Activity_Main activity, ColorPickerView farb_Anzeige, int rgb) {
        activity.set_Color(farb_Anzeige, rgb);
    }

    public static List getSeekBarColorStatusList(Activity_Main activity) {
        return activity.m_List_SeekBar_Color_Picker_Statuswert;
    }

    public static void applyColorHsv(Activity_Main activity, ColorPickerView_HSV farb_Anzeige, int farbwert, int weisswert) {
        activity.set_Color_HSV(farb_Anzeige, farbwert, weisswert);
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

    public static void applyPageListLayout(Activity_Main activity) {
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

    public static List getSeitenStack(Activity_Main activity) {
        return activity.m_List_Seiten_Stack;
    }

    public static void setProgrammiertaste(Activity_Main activity, int index, boolean programmiertaste) {
        activity.set_Programmiertaste(index, programmiertaste);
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
                // UI_Color.DEFAULT_COLOR_PAGE makes the selected tab use the background colour of its page.
                // position must be a valid index into m_L_UI_Seiten_Parameter.
                if (m_UI_Parameter_Allgemein.farbeTAB_Selected == UI_Color.DEFAULT_COLOR_PAGE) {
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
        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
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
        final int Permission_Camara =  ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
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
                Glide.get(appCtx).clearMemory();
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
                rv.getRecycledViewPool().clear();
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
                Glide.get(appCtx).clearMemory();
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
                rv.getRecycledViewPool().clear();
                rv.setItemViewCacheSize(0);
            }
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  clearUiCaches: RV pool clear fail: {}", String.valueOf(t));
        }


        // 4) WebView caches
        clearCacheWebView(true);
    }

private void dialog_Install_Plugin(String Plugin, String Titel, String Text) {

   // The key is the preference name plus the plugin name, so each plugin's install dialog appears
   // only once.
   if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_Install_Dialog_aufgerufen) + Plugin, false)) {
      Dialog_Install_PluginClass.runMakeDialog(new  Dialog_Install_PluginClass(Plugin,this, Titel , Text));
   }
   else {
      Application_Main.Logger.info("UI : {} wurde nicht Installiert", Plugin);

      // Pages cannot be served by a web server that is not installed, so every page loses
      // is_Seite_in_Webserver. m_L_UI_Seiten_Parameter must already be set here.
      if ("sytaVik WebServer".equals(Plugin)) { // ohne Webserver keine Seite im Webserver
         for (UI_Seiten_Parameter p : m_L_UI_Seiten_Parameter) p.is_Seite_in_Webserver = false;
      }
   }
}

private void do_Seite_aufbauen(final int seite) {
      // Die View der Seite aufbauen
      if (m_L_UI_Seiten_Parameter.get(seite).is_Unterseite) return;

      ViewGroup lf;
      // A page outside the navigation bar uses the view without tabs, and its height, only when
      // the setting hides the navigation for such pages.
      if (!m_L_UI_Seiten_Parameter.get(seite).is_Seite_in_Navigationszeile && m_UI_Parameter_Allgemein.notShowNavigationWhenSiteNotInNavigation) {
         m_Array_Seiten_View[seite] = m_seiten_bearbeitung.create(seite, m_screnHeight_Seite_ohne_Tab);
         lf = (ConstraintLayout) m_Main_View_ohne_Tab;
      }
      else {

         m_Array_Seiten_View[seite] = m_seiten_bearbeitung.create(seite, m_screnHeight_Seite_mit_Tab);
         lf = (ConstraintLayout) m_Main_View_mit_Tab;
      }

      // The page is added hidden and only becomes visible when it is selected.
      m_Array_Seiten_View[seite].setVisibility(View.GONE);
      lf.addView(m_Array_Seiten_View[seite]);

      // set_invalid runs after addView, so the page is already in the layout when it is marked.
      m_seiten_bearbeitung.set_invalid(this, seite, -1);
}

private void find_Element_vom_Speech(String Speech) {
   List<Element_Speech> liste = this.m_Listen_Element_Speech;
   if (liste != null) {
      for (Element_Speech speech : liste) {
         // The match is exact and case-sensitive, and only the first matching element is
         // triggered.
         if (speech.m_Speech_String.equals(Speech)) {
            // The listener is called with a null view, so it must not use its argument.
            speech.m_myButton_1_6_Bit_Listener.onClick(null);
            Szenen.play_Sound("understood.wav", false, m_context);
            return;
         }
      }
   }
   Szenen.play_Sound("not_understood.wav", false, m_context);
   // The unrecognised text is appended to the message so the user sees what was heard.
   Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_Text_nicht_gefunden) + Speech, Toast.LENGTH_LONG).show();
}

private void gesammte_APP_beenden()  {

      Application_Main.Logger.info("UI : gesammte APP beenden ###### 1");

            // m_Neustart_durch is set before the core gets message 203 and before finish(), so it
            // is already 1 when either of them runs.
            m_Neustart_durch = NEUSTART_gesamtes_APP_beenden;
            send_Message_to_Core(Message.obtain(null, 203, 0, 0));
            finish();
}

private void getApplicationInfo(String packageName) throws PackageManager.NameNotFoundException {
   // From API 33 the flag-object variant is used.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getPackageManager().getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
      return;
   }
   // The result is not kept; the call only tells, by throwing NameNotFoundException, whether the
   // package exists.
   getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
}

private TextView getTabTextView(TabLayout.Tab tab) {
   // erstes TextView mit Text im Tab suchen
   ViewGroup view = tab.view;
   for (int i = 0; i < view.getChildCount(); i++) {
      View childAt = view.getChildAt(i);
      if (childAt instanceof TextView) {
         TextView textView = (TextView) childAt;
         if (!textView.getText().toString().isEmpty()) return textView;
      }
   }
   return null;
}

private void getVerbindungs_StatusFromKNX_IP(int verbindungsNummer) {
   Application_Main.Logger.info("UI : Verbindungs_Status ist nicht ok nochmal anfragen Verbindung !!!!!!!!!!!!:{}", verbindungsNummer);
   // nur nachfragen, wenn keine Anfrage mehr aussteht
   if (!m_Handler.hasMessages(563)) {
      Application_Main.Logger.info("UI : Verbindungs_Status nachfragen verbinungsNummer: {}", verbindungsNummer);
      send_Message_to_Core(Message.obtain(null, 560, verbindungsNummer, 0));
      // 40000 ms is 40 s before the 563 marker fires and a new request becomes possible.
      m_Handler.sendMessageDelayed(Message.obtain(null, 563, verbindungsNummer, 0), 40000L);
   }
}

private boolean get_Programmiertaste(int seite) {
   // Pages beyond the array count as having no programming button. A negative page throws.
   if (seite >= m_Programmiertaste.length) return false;
   return m_Programmiertaste[seite];
}

private int get_aktuelle_Seite() {
   // -1 means no page has been shown yet.
   if (m_List_Seiten_Stack.isEmpty()) return -1;
   else return m_List_Seiten_Stack.get(m_List_Seiten_Stack.size() - 1);
}

private Parameter_Szenen_Wert get_m_Parameter_UI_Szenen_Wert() {
   return m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte;
}

private Parameter_Zeit_Wert get_m_Parameter_UI_Zeit_Wert() {
   return get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert;
}

private void handleBack() {
   // With this setting on, Back always acts as the return button and never offers to quit.
   if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.key_einstellung_Mode_Zuruecktaste_Rueckfallseite), false)) {
      set_Seite(SEITE_setzten_durch_Ruecksprungbutton);
      return;
   }
   Application_Main.Logger.info("UI : beenden durch Keycode Back ");
   // get_aktuelle_Seite() >= 0 is checked first so get(-1) is never called on an empty stack.
   if ((get_aktuelle_Seite() >= 0 && m_L_UI_Seiten_Parameter.get(get_aktuelle_Seite()).is_Seite_in_Navigationszeile)
         || m_List_Seiten_Stack.size() <= 1) {
      Dialog_beenden();
      return;
   }
   // Back from a page outside the navigation bar, with more than one page on the stack, goes back
   // as the return button does.
   set_Seite(SEITE_setzten_durch_Ruecksprungbutton);
}

private boolean ist_mindenstens_ein_Verbindung_OK() {
   if (m_Demo_Modus) return true; // im Demo Modus immer OK

   if (m_UI_Parameter_Allgemein ==null) return false ; // keine Parameter da
   if (m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 0) return true ; // keine KNX Verbindungen da

   boolean f = false;
   // Anzahl_KNX_Verbindungen must not exceed 10, the size of m_Verbindungs_Status, or the loop
   // throws.
   for (int i=0; i < m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen;i++) {
      if ( !(m_Core ==null )   && !(m_Verbindungs_Status[i]==null)) {
         if (m_Verbindungs_Status[i].get() == Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK   ) return true;

         f = true;
      }
   }
   // The result is true if any connection reports Verbindung_OK, and also true when no status is
   // known yet (m_Core null or every entry null). It is false only when at least one status is
   // known and none of them is OK.
   return !f;
}

private void Anderung_speichern_und_senden(int resultCode, DialogInterface dialog, int which) {
               // which is used as a view id for the button feedback. Codes not listed below only
               // get that feedback.
               feebackButton(findViewById(which));

               switch (resultCode) {
                  case RESULT_SZENEN:
                     set_SZENEN();

                     new E_Mail(
                                       get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.User
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Password
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Text
                                     , Files_sytaVik.Metoden.get_Filename_Szene(m_context)
                                     , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig );
                     break;

                  case RESULT_SZENEN_Ausloesung:
                     set_SZENEN_Ausloesung();
                     new E_Mail(
                             get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.User
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Password
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Text
                           , Files_sytaVik.Metoden.get_Filename_Szene(m_context)
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig );

                     break;

                  case RESULT_ZEIT:
                     set_SZENEN_ZEIT();

                     // The time settings are mailed with the scene file name, the same file used
                     // for codes 2 and 3.
                     new E_Mail(
                             get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.User
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Password
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Empfaenger
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Betreff
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Text
                           , Files_sytaVik.Metoden.get_Filename_Szene(m_context)
                           , get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Eintrag_gueltig  );
                     break;


                  case RESULT_E_Mail:
                     set_Parameter_E_Mail();

                     new E_Mail(
                              get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.User
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Password
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Empfaenger
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Betreff
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Text
                            , Files_sytaVik.Metoden.get_Filename_E_Mail(m_context)
                            , get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Eintrag_gueltig  );
                     break;
               }
}

private void Anderung_speichern(int resultCode, DialogInterface dialog, int which) {
               feebackButton(findViewById(which));

               switch (resultCode) {
                  case RESULT_SZENEN: set_SZENEN              ()           ; break;
                  case RESULT_SZENEN_Ausloesung: set_SZENEN_Ausloesung   ()           ; break;
                  case RESULT_ZEIT: set_SZENEN_ZEIT         ()           ; break;
                  // Code 7 saves like code 4 here, but Anderung_speichern_und_senden has no case
                  // 7, so no mail is sent for it.
                  case RESULT_ZEITUEBERSICHT: set_SZENEN_ZEIT         ()           ; break;
                  case RESULT_E_Mail: set_Parameter_E_Mail    ()           ; break;
               }
}

// Aenderungen verwerfen: gesicherte Werte zurueckholen
private void Anderung_verwerfen(int resultCode, DialogInterface dialog, int which) {
               feebackButton(findViewById(which));

               switch (resultCode) {
                  case RESULT_E_Mail:
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung          = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Zeit           = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Zeit_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Szene          = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Szene_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail        = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail_Sicherung;

                     // Only the element lists are swapped. The address fields above are
                     // overwritten from their backups, so the edited addresses are not kept.
                     ArrayList<UI_Element_E_Mail> m_element_E_mail_Sicherung = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail   = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail_Sicherung;
                     get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail_Sicherung                         = m_element_E_mail_Sicherung;
                     break;

                  case RESULT_SZENEN:
                     ArrayList                <UI_Element_Szenen> mA_operatoren_Szenen =  get_m_Parameter_UI()       .m_Parameter_Szenen_Werte.Element_Szenen;
                     get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen                       = get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Sicherung;
                     get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Sicherung             = mA_operatoren_Szenen;
                     break;

                  case RESULT_ZEIT:
                  // Discarding swaps the working list with its backup rather than copying it. The
                  // rejected edits become the new backup, and a second discard brings them back.
                  case RESULT_ZEITUEBERSICHT: {ArrayList<UI_Element_Zeit> m_Parameter_A_D_Element_Zeit = get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit                  = get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung        = m_Parameter_A_D_Element_Zeit;
                        }
                     break;

                  case RESULT_SZENEN_Ausloesung: {ArrayList<UI_Element_Szenen_Ausloesung> m_Parameter_A_D_Element_Szenen_Ausloesung = get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung            = get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung;
                           get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung  = m_Parameter_A_D_Element_Szenen_Ausloesung;
                        }
                     break;
               }
}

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
                    Player player = rtsp.playerView.getPlayer();
                    if (player != null) {
                        // Player anhalten und freigeben
                        player.stop();
                        player.release();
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
                    temp.aktualisiereHoeheStatusValue();
                    temp.aktualisiereLamelleStatusValue();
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

    private void set_Seite(int nChanged, int seiteNr, boolean LinksRechts) {
        m_aktualisiere_Analoge_Uhr = false;
        // m_screnHeight_Seite_mit_Tab is 0 until the layout has been measured. The change is
        // re-posted as message 628 after 100 ms, carrying nChanged in arg1 and seiteNr in arg2 but
        // not LinksRechts. A tab change is dropped rather than re-posted.
        if (m_screnHeight_Seite_mit_Tab == 0) {
            // Layout noch nicht vermessen: Seitenwechsel verzögert erneut anstoßen
            if (nChanged != SEITE_setzten_durch_Tab_wechsel) {
                m_Handler.sendMessageDelayed(Message.obtain(null, 628, nChanged, seiteNr), 100);
            }
            return;
        }
        try {
            // Leaving the mirror view pauses and releases it first. Then the motion detector is
            // resumed and sent message 249.
            if (m_Spiegel != null) {
                m_Spiegel.onPause();
                m_Spiegel = null;
                checkBewegungsmelder();
                if (m_Bewegungsmelder != null) {
                    m_Bewegungsmelder.onResume();
                    m_Bewegungsmelder.get_Handler().sendEmptyMessage(249);
                }
            }
            Allgemeine_Routienen.allActionClearTwistButton();

            zusaetzlicheSeitenNichtSichtbar();
            boolean Toast = false;
            // Dauer der Ein-/Ausblendanimation der Seiten
            int Ausblendzeit = 0;
            // Both values are read before the switch because cases 2 and 10 push -1 onto the page
            // stack, which changes what get_aktuelle_Seite returns afterwards.
            int Seite_zurueck_gerade_erachtet = get_Rueckfallseite();
            int SeiteAktuell = get_aktuelle_Seite();
            Application_Main.Logger.info("UI : Seitenwechsel durch: {}", nChanged);
            switch (nChanged) {
                case SEITE_setzten_durch_Tab_wechsel:
                case SEITE_setzten_durch_Tab_wechsel_Password_OK:
                    barshow();
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    break;

                // Dia-Seite
                case SEITE_setzten_durch_Dia_Show: {
                    View view;
                    if (m_Seite_Dia == -1) {
                        view = findViewById(R.id.Dia_Seite_default);
                        if (get_aktuelle_Seite() != -1) {
                            // A -1 placeholder is pushed only when a page is shown, so a later
                            // change can pop it again.
                            m_List_Seiten_Stack.add(-1);
                        }
                        seiteNr = -1;
                    } else {
                        // The dia page is taken out of the navigation row so the tab branch below
                        // does not select a tab for it.
                        m_L_UI_Seiten_Parameter.get(m_Seite_Dia).is_Seite_in_Navigationszeile = false;
                        seiteNr = m_Seite_Dia;
                        view = findViewById(R.id.Dia_Seite);
                    }
                    // A configured dia page that has not been built yet ends the call, and no page
                    // is changed.
                    if ((m_Seite_Dia != -1) && (m_Array_Seiten_View[m_Seite_Dia] == null)) {
                        return;
                    }
                    if (SeiteAktuell >= 0) {
                        if ((m_Array_Seiten_View[SeiteAktuell] != null) && (SeiteAktuell != m_Seite_Dia)) {
                            m_Array_Seiten_View[SeiteAktuell].setVisibility(View.GONE);
                        }
                    }
                    if (view != null) {
                        if (view.getVisibility() != View.VISIBLE)
                            view.setVisibility(View.VISIBLE);
                    }
                    if (m_tabLayout.getVisibility() == View.VISIBLE)
                        m_tabLayout.setVisibility(View.GONE);
                    break;
                }

                case SEITE_setzten_durch_Verbindung_OK:
                    barshow();
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    seiteNr = Seite_zurueck_gerade_erachtet;
                    break;

                // Verbindungsstatus-Seite anzeigen
                case SEITE_setzten_durch_Verbindung_NOK: {
                    if (m_actionBar != null) {
                        m_actionBar.hide();
                    }
                    View view = findViewById(R.id.Verbindungs_Status_Seite);
                    if (view != null) {
                        if (view.getVisibility() != View.VISIBLE) {
                            view.setVisibility(View.VISIBLE);
                        }
                        Button Einstellungen = findViewById(R.id.button_Einstellungen_Verbindung);
                        if (!Einstellungen.hasOnClickListeners()) {
                            Einstellungen.setOnClickListener(new ActivityClickListener(this, 0));
                        }
                    }
                    m_Seitenwechsel_nicht_durch_Bedinung = true;
                    seiteNr = -1;
                    break;
                }

                case SEITE_setzten_durch_Ende_Dia_Show:
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    barshow();
                    m_Seitenwechsel_nicht_durch_Bedinung = true;
                    if (Seite_zurueck_gerade_erachtet == -1) {
                        seiteNr = get_Seite_zurueck();
                    } else {
                        seiteNr = Seite_zurueck_gerade_erachtet;
                    }
                    // Case 5 stops here when the back target is already visible and the stack
                    // holds at most one entry, so there is nothing to go back from.
                    if ((m_Array_Seiten_View != null) && (seiteNr != -1) && (m_Array_Seiten_View[seiteNr] != null)
                            && (m_List_Seiten_Stack.size() <= 1)
                            && (m_Array_Seiten_View[seiteNr].getVisibility() == View.VISIBLE)) {
                        return;
                    }
                    Toast = true;
                    break;

                // Verbindungsstatus aktualisieren
                case SEITE_setzten_durch_Start: {
                    // m_Verbindungs_Status has 10 slots, so Anzahl_KNX_Verbindungen must not
                    // exceed 10. Empty slots are skipped.
                    for (int ll_conn = 0; ll_conn < m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; ll_conn++) {
                        Allgemeine_Konstanten.KNX_Bus_Status Status_gesamt = m_Verbindungs_Status[ll_conn];
                        if (Status_gesamt != null) {
                            Set_Verbindungs_Status(ll_conn, Status_gesamt, Status_gesamt.getFehler_in_Klartext());
                        }
                    }
                    // Message 510 is posted again after 10 s each time case 6 runs.
                    m_Handler.sendEmptyMessageDelayed(510, 1000 * 10);
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    seiteNr = Seite_zurueck_gerade_erachtet;
                    break;
                }

                case SEITE_setzten_durch_Button:
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    Ausblendzeit = 500;
                    break;

                case SEITE_setzten_durch_Ruecksprungbutton:
                    m_Seitenwechsel_nicht_durch_Bedinung = true;
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    seiteNr = get_Seite_zurueck();
                    if ((seiteNr == SeiteAktuell) || (seiteNr == -1)) {
                        return;
                    }
                    Toast = true;
                    break;

                // Völlige Abdunklung, Analoguhr oder Spiegel
                case SEITE_setzten_durch_voellige_Abdungelung: {
                    View view = findViewById(R.id.Voellige_Abdunklung);
                    if (view != null) {
                        // If full dimming is already showing, case 10 returns to the fallback page
                        // instead, which then goes through the normal page change below.
                        if (view.getVisibility() == View.VISIBLE) {
                            seiteNr = Seite_zurueck_gerade_erachtet;
                            break;
                        }
                        view.setVisibility(View.VISIBLE);
                    }

                    if (get_aktuelle_Seite() != -1) {
                        m_List_Seiten_Stack.add(-1);
                    }

                    stop_Timer(148);
                    stop_Timer(167);
                    stop_Timer(149);
                    ImageView Analoge_Uhr = findViewById(R.id.Analoge_Uhr);
                    SurfaceView Spiegel = findViewById(R.id.surfaceView_Spiegel);
                    ImageView analog_clock_Spiegel = findViewById(R.id.Analog_clock_Spiegel);
                    // In case 10, seiteNr selects the mode. -1 sets brightness to 0 and hides
                    // clock and mirror, -2 shows the analog clock, -3 shows the mirror with a
                    // clock over it, and -4 shows the mirror alone. Every mode ends with seiteNr =
                    // -1, so the block below only hides the current page.
                    if (seiteNr == -1) {
                        set_Blidschirmhelligkeit(0f);
                        Analoge_Uhr.setVisibility(View.GONE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.GONE);
                        }
                        analog_clock_Spiegel.setVisibility(View.GONE);
                        seiteNr = -1;
                        break;
                    }
                    if (seiteNr == -2) {
                        m_aktualisiere_Analoge_Uhr = true;
                        check_Analoge_Uhr(R.id.Analoge_Uhr);
                        if (m_Analoge_Uhr != null) {
                            // Setzen bei KNX-Pfresso die Farben fest
                            m_Analoge_Uhr.set_Color_Zifferblatt(0xFF000000);
                            m_Analoge_Uhr.set_Color(m_UI_Parameter_Allgemein.farbeUhrZeiger, m_UI_Parameter_Allgemein.farbeUhrKreis);
                            m_Analoge_Uhr.show(m_Handler);
                        }
                        Analoge_Uhr.setVisibility(View.VISIBLE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.GONE);
                        }
                        analog_clock_Spiegel.setVisibility(View.GONE);
                        seiteNr = -1;
                        break;
                    }
                    if (seiteNr == -3) {

                        checkSpiegel();
                        check_Analoge_Uhr(R.id.Analog_clock_Spiegel);
                        if (m_Analoge_Uhr != null) {
                            // Setzen bei KNX-Pfresso die Farben fest
                            m_Analoge_Uhr.set_Color_Zifferblatt(0x60000000);
                            m_Analoge_Uhr.set_Color(-2130706433, -2130706433);
                            m_Analoge_Uhr.show(m_Handler);
                        }
                        Analoge_Uhr.setVisibility(View.GONE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.VISIBLE);
                        }
                        analog_clock_Spiegel.setVisibility(View.VISIBLE);
                        seiteNr = -1;
                        break;
                    }
                    if (seiteNr == -4) {
                        checkSpiegel();
                        Analoge_Uhr.setVisibility(View.GONE);
                        if (Spiegel != null) {
                            Spiegel.setVisibility(View.VISIBLE);
                        }
                        analog_clock_Spiegel.setVisibility(View.GONE);
                    }
                    seiteNr = -1;
                    break;
                }

                case SEITE_setzten_durch_Szene_gehe_zur_Seite:
                    if (LinksRechts) {
                        m_Seitenwechsel_nicht_durch_Bedinung = true;
                        stop_Timer(148);
                        stop_Timer(167);
                        stop_Timer(149);
                        break;
                    }
                    m_Seitenwechsel_nicht_durch_Bedinung = false;
                    break;

                // Seite ein- oder ausblenden
                case SEITE_setzten_durch_Szene_ein_ausblenden_Seite: {
                    // Case 12 fades a single page without changing the stack, tabs or colours.
                    // With LinksRechts true it starts from alpha 0, makes the page visible and
                    // reads its values before fading to 1. With LinksRechts false it fades to 0.
                    if (m_Array_Seiten_View.length >= seiteNr - 1) {
                        View view = m_Array_Seiten_View[seiteNr];
                        if (view != null) {
                            float alpha = 0f;
                            if (LinksRechts) {
                                view.setAlpha(0f);
                                view.setVisibility(View.VISIBLE);
                                lese_Gruppenadressen_Werte(seiteNr, -1, 2);
                                alpha = 1f;
                            }
                            view.animate()
                                    .alpha(alpha)
                                    .setDuration(m_UI_Parameter_Allgemein.ein_Ausblendzeit_von_Seiten)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            super.onAnimationEnd(animator);
                                        }
                                    });
                        }
                    }
                    return;
                }

                case SEITE_setzten_durch_keine_Parametrierung: {
                    View view = findViewById(R.id.keine_Parametrierung);
                    if (view != null) {
                        if (view.getVisibility() != View.VISIBLE) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    if (m_actionBar != null) {
                        m_actionBar.hide();
                    }
                    seiteNr = -1;
                    break;
                }

                case SEITE_setzten_durch_Abbruch_Passwort_Dialog:
                    if (m_UI_Parameter_Allgemein.rueckfallseite == -1) {
                        seiteNr = get_Seite_zurueck();
                        Toast = true;
                    } else
                        seiteNr = Seite_zurueck_gerade_erachtet;
                    nachtriggern_Dia_Abdunkelungs_Timer();
                    break;

                case SEITE_setzten_durch_Style_Wechsel:
                    break;

                default:
                    seiteNr = Seite_zurueck_gerade_erachtet;
                    break;
            }

            // The labelled block lets each branch stop the page change with "break seitenwechsel"
            // and still reach the CircleView update below. A plain "return" skips that update.
            seitenwechsel:
            {
                // Ungültige Seitennummer: aktuelle Seite ausblenden
                if ((seiteNr >= m_L_UI_Seiten_Parameter.size()) || (seiteNr < 0)) {
                    if (seiteNr != -1) {
                        Application_Main.Logger.error("UI : Fehler:{} ung\u00fcltige Seitennummer Seite: {}", Allgemeine_Konstanten.Fehler.ungueltige_Seitennummer, seiteNr);
                    }
                    if ((SeiteAktuell >= 0) && (m_Array_Seiten_View[SeiteAktuell].getVisibility() != View.GONE)) {
                        m_Array_Seiten_View[SeiteAktuell].setVisibility(View.GONE);
                    }
                    break seitenwechsel;
                }

                // Without Toast, reselecting the shown page does nothing. Cases 5, 9 and 14 set
                // Toast, so they proceed even when the target equals the current page.
                if ((!Toast) && (seiteNr == SeiteAktuell)) return;

                Window mywindow = getWindow();
                //
                // Setzen der Farben
                //
                int color = m_L_UI_Seiten_Parameter.get(seiteNr).farbeSeitenHintergrund;        // Hintergrund in der App
                Allgemeine_Routienen.setColorStatusBar(mywindow, color);

                // Outside full screen, the status bar takes the page background colour. Light
                // backgrounds get dark status-bar content: on API 30 and above through
                // WindowInsetsController, below that through the light status bar flag.
                if (!m_UI_Parameter_Allgemein.FullScreen) {
                    mywindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    Allgemeine_Routienen.setColorStatusBar(mywindow, color);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        @Nullable
                        WindowInsetsController insetsController = mywindow.getInsetsController();
                        if (insetsController != null) {
                            if (!(UI_Color.isDark(m_L_UI_Seiten_Parameter.get(seiteNr).farbeSeitenHintergrund))) {
                                WindowInsetsHelper.setHellerHintergrund(insetsController);
                            } else {
                                WindowInsetsHelper.setDunklerHintergrund(insetsController);
                            }
                        }
                    } else if (!(UI_Color.isDark(m_L_UI_Seiten_Parameter.get(seiteNr).farbeSeitenHintergrund))) {
                        setAndroidKleiner10StatusBar();
                    } else {
                        mywindow.getDecorView().setSystemUiVisibility(mywindow.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }

                // Message 510 is posted 500 ms after each completed colour update.
                m_Handler.sendEmptyMessageDelayed(510, 500);
                // While no connection is OK, the connection status page is shown instead of the
                // target page.
                if (!ist_mindenstens_ein_Verbindung_OK()) {
                    View verbindungs_Status_Seite = findViewById(R.id.Verbindungs_Status_Seite);
                    if (verbindungs_Status_Seite != null) {
                        verbindungs_Status_Seite.setVisibility(View.VISIBLE);
                    }
                    break seitenwechsel;
                }

                // The page has no view yet. While pages still wait in the build list, the page is
                // queued and remembered for selection once built, and nothing is shown now.
                // Otherwise it is built here, its values are read, and set_Seite(1, seiteNr) is
                // called again.
                if (m_Array_Seiten_View[seiteNr] == null) {
                    show_Toast_Bitte_warten();
                    //
                    // Dann nur Seite aufbauen, laden und wechseln
                    if (m_Liste_Seiten_Aufbau != null && !m_Liste_Seiten_Aufbau.isEmpty()) {
                        set_Liste_Seiten_Aufbau(seiteNr);
                        m_Seite_wenn_aufgebaut_dann_anwaehlen = seiteNr;
                        break seitenwechsel;
                    } else {
                        do_Seite_aufbauen(seiteNr);
                    }

                    // Rekusv den Seitenwechsel wieder aufrufen
                    lese_Gruppenadressen_Werte(seiteNr, -1, 2);
                    set_Seite(SEITE_setzten_durch_Tab_wechsel, seiteNr);
                    break seitenwechsel;
                } else {
                    if (m_Array_Seiten_View[seiteNr].getVisibility() != View.VISIBLE) {
                        lese_Gruppenadressen_Werte(seiteNr, -1, 2);
                    }
                    // Flow elements are told about the new page whether or not it was already
                    // visible.
                    ArrayList<UI_Element_Flow> l_Old_UI_Element_Flow = m_Parameter_UI_Wert.oL_UI_Element_Flow;
                    for (UI_Element_Flow ele : l_Old_UI_Element_Flow) {
                        ele.changeSite(seiteNr);
                    }

                }

                // Ausblendzeit is 0 except in case 8 (500 ms), so most changes show the new page
                // at once.
                if (m_Array_Seiten_View[seiteNr].getVisibility() != View.VISIBLE) {
                    m_Array_Seiten_View[seiteNr].setAlpha(0f);
                    m_Array_Seiten_View[seiteNr].setVisibility(View.VISIBLE);
                    m_Array_Seiten_View[seiteNr].animate()
                            .alpha(1f)
                            .setDuration(Ausblendzeit).start();
                }

                // zumAusblenden
                if ((SeiteAktuell >= 0) && (SeiteAktuell != seiteNr)) {
                    if (m_Array_Seiten_View[SeiteAktuell].getVisibility() != View.GONE) {
                        // The old page is set visible again so its fade to alpha 0 can be seen.
                        // SeitenEndAction runs when the fade ends.
                        m_Array_Seiten_View[SeiteAktuell].setVisibility(View.VISIBLE);
                        m_Array_Seiten_View[SeiteAktuell].animate()
                                .alpha(0f)
                                .setDuration(Ausblendzeit)
                                .withEndAction(new SeitenEndAction(this, SeiteAktuell, 0))
                                .start();

                    }
                    // Pages not kept in memory are removed from the layout, and their slot is set
                    // to null. The next visit then goes through the build path above.
                    if (!m_L_UI_Seiten_Parameter.get(SeiteAktuell).is_in_Memory) {          // alte Seite entfernen wenn nicht in Memory
                        if (m_Array_Seiten_View[SeiteAktuell] != null) {
                            ((ViewGroup) m_Array_Seiten_View[SeiteAktuell].getParent()).removeView(m_Array_Seiten_View[SeiteAktuell]);
                            // Setzen auf Empty
                            m_Array_Seiten_View[SeiteAktuell] = null;
                        }
                    }
                }
                // A page in the navigation row is a root, so the back stack is cleared. The tab is
                // selected only if it differs from the target and the target is not the dia page.
                // The stored tab scroll is applied once, only while lifeCykle reports onResume, then
                // reset to -1.
                if ((m_L_UI_Seiten_Parameter.get(seiteNr).is_Seite_in_Navigationszeile) && (m_UI_Parameter_Allgemein.sytaVik_Navigationszeile_anzeigen)) {
                    m_tabLayout.setSelectedTabIndicatorColor(m_UI_Parameter_Allgemein.farbeIndikatiorTAB);
                    m_List_Seiten_Stack.clear();
                    int tabPosition = m_tabLayout.getSelectedTabPosition();
                    if (tabPosition >= 0 && tabPosition < m_List_Seite_von_Position.size() && m_List_Seite_von_Position.get(tabPosition) != seiteNr && seiteNr != m_Seite_Dia) {
                        m_tabLayout.selectTab(m_tabLayout.getTabAt(m_List_Position_von_Seite[seiteNr]), true);
                    }
                    if (m_tabLayout.getVisibility() != View.VISIBLE) {
                        m_tabLayout.setVisibility(View.VISIBLE);
                    }
                    if ((m_tabScrollx != -1) && (lifeCykle.getLifeCyle() == LifeCykle.onResume)) {
                        m_tabLayout.scrollTo(m_tabScrollx, 0);
                        m_tabScrollx = -1;
                    }

                } else {
                    // No page is shown, so the top entry is the -1 placeholder pushed for a dia or
                    // dimming view. It is popped before the new page is pushed.
                    if ((get_aktuelle_Seite() == -1) && (!m_List_Seiten_Stack.isEmpty())) {
                        m_List_Seiten_Stack.remove(m_List_Seiten_Stack.size() - 1);
                    }
                    if (m_UI_Parameter_Allgemein.notShowNavigationWhenSiteNotInNavigation) {
                        if (m_tabLayout.getVisibility() != View.GONE) {
                            m_tabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        m_tabLayout.setSelectedTabIndicatorColor(0xff0000);
                    }

                }
                // Operator precedence groups this as (nChanged not 9 and not 5) or stack empty.
                // Back navigation (9, 5) does not push the page it returns to, unless the stack is
                // empty, so it always ends with at least one entry.
                if ((nChanged != SEITE_setzten_durch_Ruecksprungbutton) && (nChanged != SEITE_setzten_durch_Ende_Dia_Show) || (m_List_Seiten_Stack.isEmpty())) {
                    m_List_Seiten_Stack.add(seiteNr);
                }

                // Passwortdialog des testen
                if (nChanged != SEITE_setzten_durch_Tab_wechsel_Password_OK) {// bei 16 wird der Dialog nicht geöffnet
                    if (!m_L_UI_Seiten_Parameter.get(seiteNr).password.isEmpty()) {
                        m_Seiten_Nummer_fuer_Password_Dialog = seiteNr;
                        if (!m_Password_Dialog_in_Progress) {
                            show_Password_dialog();
                        }
                    }
                }
            }

        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} beim set_Seite {}", Allgemeine_Konstanten.Fehler.set_Seite_Fehler, e.toString());
            return;
        }
        try {

            // After a dia change the CircleView gets m_Seite_Dia, which may be -1 for the default
            // dia view. Otherwise it gets the final seiteNr.
            if (m_CircleView_Uhr_Event != null) {
                if (nChanged == SEITE_setzten_durch_Dia_Show) {
                    m_CircleView_Uhr_Event.setSichtbareSeite(m_Seite_Dia);
                } else {
                    m_CircleView_Uhr_Event.setSichtbareSeite(seiteNr);
                }
            }
        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} beim set_Seite {}", Allgemeine_Konstanten.Fehler.set_Seite_Fehler, e.toString());
        }

    }

    private void set_Text_Color(TextView txt, int farbe) {
        // Integer.MAX_VALUE marks "no colour": the text colour is left unchanged.
        if (farbe != Integer.MAX_VALUE) {
            try {
                txt.setTextColor(farbe);

            } catch (Exception e) {
                Application_Main.Logger.error("UI : Error Umwandeln Txt Object {}  e:{}", Allgemeine_Konstanten.Fehler.f916, e.getMessage());
            }
        }
    }
    private void set_Zeit_in_Bar() {
        Date jetzt;
        SimpleDateFormat simpleDateFormat;
        jetzt = new Date();
        if (Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Uhr_24_Stunden_format, m_context, true)) {
            // Locale.ROOT keeps the digits independent of the device locale.
            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);
        } else {
            // hh has no AM/PM marker: 14:05 shows as 02:05.
            simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.ROOT);
        }
        String tmpNow = simpleDateFormat.format(jetzt);
        SpannableString tmpSpannableString = new SpannableString(tmpNow); //Text mit Farbe anlegen
        tmpSpannableString.setSpan(new ForegroundColorSpan(m_UI_Parameter_Allgemein.farbeTextTAB), 0, tmpNow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without an action bar the time is formatted but not shown.
        if (m_actionBar !=null){
            m_actionBar.setTitle(tmpSpannableString);
        }
    }
    private void show_Password_dialog() {
        @SuppressLint("ResourceType") final EditText edittext = new EditText(this);
        edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edittext.setHint(this.getResources().getString(R.string.Password_hint));
        edittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
        alert1.setView(edittext);
        alert1.setTitle(this.getResources().getString(R.string.Password_Title));
        alert1.setMessage(this.getResources().getString(R.string.Password_Message)).setCancelable(false).setPositiveButton(R.string.OK, new DialogConfirmListener(this, edittext, 0));
        alert1.setNegativeButton(R.string.Abbruch, new DialogCancelListener(this, 0));
        AlertDialog alert11 = alert1.create();
        // The flag is set before show so it is already true while the dialog is open.
        m_Password_Dialog_in_Progress = true;
        alert11.show();
    }
    private void startAsyncOverlayLoad(String url, int vonAdresse, int imageNumber, ImageView target) {
        // Runs the load off the UI thread. The field holds only the executor created last.
        overlayExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(0));
        overlayExecutor.execute(() -> overlayBildLaden(url, vonAdresse, imageNumber, target));
    }
    private void start_ShowDias() {
        Application_Main.Logger.info("UI : Dia_schow starten:");
        // The slideshow starts only if at least one connection is up.
        if (ist_mindenstens_ein_Verbindung_OK()) {
            setRTSP_Player(-1);
            // When polling is not wanted during the slideshow, message 129 goes to the core and
            // timer 148 is cancelled before the pictures appear.
            if (!m_UI_Parameter_Allgemein.Pollen_waehrend_Dia) {
                Message msg2 = Message.obtain();
                msg2.what = 129;
                send_Message_From_UI_To_Core(-1, msg2);
                stop_Timer(148);
            }
            ShowDias();
            // The setting is in seconds: 30 gives 30000 ms until timer 167 fires.
            start_Timer(167, m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
        }
    }
    /**
     * Any pending message with the same id is removed first, so calling again re-arms the timer
     * rather than stacking it. zeit 0 only stops it. The timer id is the message's what on
     * m_Handler.
     */
    private void start_Timer(int timer, int zeit) {
        stop_Timer(timer);
        if (zeit != 0) {
            try {
                m_Handler.sendEmptyMessageDelayed(timer, zeit);
            } catch (Exception e) {
                Application_Main.Logger.error("UI : Error bei starten von Timer {}  {}", Allgemeine_Konstanten.Fehler.f64, e.toString());
            }
        }
    }
    private void stop_Timer(int timer) {
        if (m_Handler != null) {
            if (m_Handler.hasMessages(timer)) {
                m_Handler.removeMessages(timer);
            }
        }
    }
    private void trimAppCaches() {
        try {
            // 40 is ComponentCallbacks2.TRIM_MEMORY_BACKGROUND. NoClassDefFoundError is caught
            // separately so a build without Glide carries on quietly.
            com.bumptech.glide.Glide.get(getApplicationContext()).trimMemory(40);
        } catch (NoClassDefFoundError ignored) {
            // Kein Glide benötigt => überspringen
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimAppCaches: Glide.trimMemory fail: {}", String.valueOf(t));
        }
        // Each step has its own try so a failing step does not skip the later ones. Halving:
        // maxSize 8 MB trims to 4 MB.
        try {
            if (m_ImageCache != null) m_ImageCache.trimToSize(m_ImageCache.maxSize() / 2);
            if (m_JsonCache != null)  m_JsonCache.trimToSize(m_JsonCache.maxSize() / 2);
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimAppCaches: LruCache trim fail: {}", String.valueOf(t));
        }
        // Emptying the pool means recycled item views must be inflated again later.
        try { if (m_MainRecyclerView != null) m_MainRecyclerView.getRecycledViewPool().clear(); } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimAppCaches: RV pool trim fail: {}", String.valueOf(t));
        }
        clearCacheWebView(false);
    }
    private void trimLightly() {
        try {
            // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, a lighter trim than in
            // trimAppCaches.
            com.bumptech.glide.Glide.get(getApplicationContext()).trimMemory(20);
        } catch (NoClassDefFoundError ignored) {
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimLightly: Glide.trimMemory fail: {}", String.valueOf(t));
        }
        try {
            // Keeps 75 %, truncated by the cast: maxSize 101 trims to 75.
            if (m_ImageCache != null) m_ImageCache.trimToSize((int)(m_ImageCache.maxSize() * .75f));
            if (m_JsonCache  != null) m_JsonCache.trimToSize((int)(m_JsonCache.maxSize()  * .75f));
        } catch (Throwable t) {
            Application_Main.Logger.warn("UI :  trimLightly: LruCache trim fail: {}", String.valueOf(t));
        }
    }
    /**
     * Hides every special page so that only regular pages can show.
     */
    private void zusaetzlicheSeitenNichtSichtbar() {
        setViewGone(R.id.keine_Parametrierung);
        setViewGone(R.id.Verbindungs_Status_Seite);
        setViewGone(R.id.Voellige_Abdunklung);
        setViewGone(R.id.Dia_Seite_default);
        setViewGone(R.id.Dia_Seite);
    }
    public void DiaShow_Bild_vorwaertz(View v) {
        if (m_List_Bilder_DiaShow != null) {
            m_BildNummer--;
            // Stepping below 0 wraps to the last picture. An empty list gives -1 here.
            if (m_BildNummer < 0) {
                m_BildNummer = m_List_Bilder_DiaShow.size() - 1;
            }
            Bild_zeigen(m_BildNummer);
            set_Blidschirmhelligkeit(-1);
        }
    }
    public void DiaShow_Bild_zurueck(View v) {
        if (m_List_Bilder_DiaShow != null) {
            m_BildNummer++;
            // Stepping past the end wraps to the first picture.
            if ((m_BildNummer) >= m_List_Bilder_DiaShow.size()) {
                m_BildNummer = 0;
            }
            Bild_zeigen(m_BildNummer);
            set_Blidschirmhelligkeit(-1);
            nachtriggern_Dia_Abdunkelungs_Timer();
        }

    }
    public void Dialog_beenden() {
        // An empty password ends without a dialog. Musteroberflaeche only finishes this activity
        // and sets m_Neustart_durch to 7. Otherwise the whole app ends.
        if (m_UI_Parameter_Allgemein.Password_beim_beenden.isEmpty()) {
            Application_Main.Logger.info("UI : beenden ohne Dialog ");
            if (m_UI_Parameter_Allgemein.musteroberflache) {
                Application_Main.Logger.info("UI : beenden durch Musteroberfläche ");
                m_Neustart_durch = NEUSTART_durch_beenden_Musteroberflache;
                finish();
            } else {
                gesammte_APP_beenden();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
            @SuppressLint("ResourceType") final EditText edittext = new EditText(this);
            edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            builder.setTitle(getResources().getString(R.string.Dialog_beenden_Passwordeingabe))
                    .setView(edittext)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.Dialog_beenden_JA_beenden), new DialogConfirmListener(this, edittext, 1))
                    .setNegativeButton(getResources().getString(R.string.Dialog_beenden_Nein_nicht_beenden), new DialogCancelListener(this, 1));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
    public void bedienung_CicleView_oder_Blind(View v, Object tag, int value, int content_dauchbarkeit_wischerzeit) {

        if (m_Feedback_Haptic) {
            try {
                // Integer division sets the step: with 1000 the threshold is 1000 / 50 = 20, so
                // feedback fires only after the value has moved more than 20 from the last value
                // that gave feedback. Below 50 the threshold is 0 and every change fires.
                if (((content_dauchbarkeit_wischerzeit / 50) < (Math.abs(value - m_lastValueHaptic)))) {
                    m_lastValueHaptic = value;
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
            } catch (Exception e) {
                Application_Main.Logger.error("UI : bei Haptic Fehler{}   e: {}", Allgemeine_Konstanten.Fehler.f1081, e.toString());
            }
        }
        nachtriggern_Dia_Abdunkelungs_Timer();
        // einmal leer machen, da Messages angehäuft sein können
        if (m_Handler.hasMessages(470, tag))
        {
            m_Handler.removeMessages(470, tag);
        }

        m_Handler.sendMessageDelayed(Message.obtain(null, 470, tag), m_UI_Parameter_Allgemein.Zeit_Slider_Status_blockieren);
    }

    public void changeSiteButton(int vonAdresse_und_seite_oder_Rueckfallseite) { // beinhaltet Seite zum wählen
        stop_Timer(167);
        // Every page change re-arms timer 167 with the full delay.
        start_Timer(167, m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
        if (vonAdresse_und_seite_oder_Rueckfallseite == -1) {
            set_Seite(SEITE_setzten_durch_Ruecksprungbutton);
        } else if (vonAdresse_und_seite_oder_Rueckfallseite == -2) {

            DiaShow_Bild_vorwaertz(null);
        } else if (vonAdresse_und_seite_oder_Rueckfallseite == -3) {
            DiaShow_Bild_zurueck(null);
        } else {
            // Non-negative values are 1-based pages: 3 selects page index 2. Negative values -1,
            // -2 and -3 are control codes.
            set_Seite(SEITE_setzten_durch_Button, vonAdresse_und_seite_oder_Rueckfallseite - 1);
        }
    }

    public void checkDialogPass(View v, int zieladresse, int Messge_obj, short groupAddress, String identifizier, String onClickText, Object more) {
        feebackButton(v);
        nachtriggern_Dia_Abdunkelungs_Timer();

        // A null identifier sends at once. "Dialog" asks for confirmation. "Pass" asks for a
        // password, with onClickText as the expected text. Any other value only sets the title.
        if (identifizier != null) {
            LayoutInflater factory = getLayoutInflater();
            EditText edittext = null;
            String titel = "";
            View view = null;
            String passwortTEXT = "";
            String Egebnis_Text1 = "";
            String Egebnis_Text2 = "";

            if (identifizier.equals("Dialog")) {
                titel = onClickText;
                // Without a click text the default dialog text is used.
                if (titel == null) {
                    titel = getString(R.string.DialogTextDefault);
                }
                view = factory.inflate(R.layout.dialog_aenderungen_uebernehmen, null);
                Egebnis_Text1 = getString(R.string.Dialog_Anderungen_Uebernehemen_JA);
                Egebnis_Text2 = getString(R.string.Dialog_Anderungen_Uebernehemen_Nein);
            } else if (identifizier.equals("Pass")) {

                passwortTEXT = onClickText;
                titel = getString(R.string.Password_Message);
                edittext = new EditText(this);
                view = edittext;
                edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                edittext.setHint(this.getResources().getString(R.string.Password_hint));
                edittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Egebnis_Text1 = getString(R.string.OK);
                Egebnis_Text2 = getString(R.string.Abbruch);
            } else {
                titel = onClickText;
            }
            // The lambdas need effectively final copies of these locals.
            final View finalView = view;
            final String finalPasswortTEXT = passwortTEXT;
            new AlertDialog.Builder(m_context).setView(view).setTitle(titel)
                    .setCancelable(false).setPositiveButton(Egebnis_Text1, (dialog, id) -> checkDialogPass_OK(v, identifizier, finalView, finalPasswortTEXT, more, groupAddress, zieladresse, Messge_obj, dialog, id))
                    .setCancelable(false).setNegativeButton(Egebnis_Text2, (dialog, id) -> checkDialogPass_Abbruch(v, more, groupAddress, dialog, id)).show();
        } else {
            Application_Main.Logger.info("UI : checkDialogPass onClick ohne Dialog");
            // short groupAddress widens to int, so this picks obtain(Handler, what, arg1, arg2):
            // arg1 = Messge_obj, arg2 = groupAddress, obj stays null.
            send_Message_From_UI_To_Core(zieladresse, Message.obtain(null, 135, Messge_obj, groupAddress));
            // The toggle is recoloured from its checked state after the click, using the colours
            // of the UI_Element_Button_Toggle passed in more.
            if (v instanceof ToggleButton && more != null) {
                UI_Element_Button_Toggle UIElement_Button_Toggle1 = ((UI_Element_Button_Toggle) more);
                setFarbeOverlayToggle(v, UIElement_Button_Toggle1.Allgemein, UIElement_Button_Toggle1.farbeTextbei1, UIElement_Button_Toggle1.farbeHintergrundbei1, UIElement_Button_Toggle1.drawables_Ein_Aus, ((ToggleButton) v).isChecked());
            }
        }
    }
    public void do_Diaseite_aufbauen() {
        // -1 means there is no slideshow page. The page is built into Dia_Seite but left GONE
        // until shown, and m_Array_Seiten_View must be longer than m_Seite_Dia.
        if (m_Seite_Dia != -1) {
            LinearLayout tmpView = (LinearLayout) findViewById(R.id.Dia_Seite);
            tmpView.setOnClickListener(new ActivityClickListener(this, 1));
            tmpView.setVisibility(View.GONE);
            m_ImageView = new ImageView(this);
            m_Array_Seiten_View[m_Seite_Dia] = m_seiten_bearbeitung.create(m_Seite_Dia,m_screenHeight);
            tmpView.addView(m_Array_Seiten_View[m_Seite_Dia]);
            lese_Gruppenadressen_Werte(m_Seite_Dia, -1, 2);
        }
    }
    public void feebackButton(View v) {
        try {
            if (m_Feedback_Sound) {
                m_MediaPlayer.start();
            }
            // Haptic feedback is skipped when there is no view, e.g. for calls with null.
            if (m_Feedback_Haptic && (v != null)) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }

        } catch (Exception e) {
            Application_Main.Logger.error("UI : Error {} bei feebackButton   e:{}", Allgemeine_Konstanten.Fehler.f1080, e.toString());
        }
    }

    public Handler getHandlerCore() {
        return m_HandlerCore;
    }
    public Activity_Main get_ActivityMain() {
        return m_ActivityMain;
    }
    public Context get_Context() {
        return m_context;
    }
    public Handler get_Handler() {
        return m_Handler;
    }
    public int get_Rueckfallseite() {
        // rueckfallseite -1 means none is configured. Then an empty stack falls back to page 0,
        // otherwise to the current page, never below 0.
        if (-1 == m_UI_Parameter_Allgemein.rueckfallseite) {
            if (m_List_Seiten_Stack.isEmpty()) {
                return 0;
            } else {
                return Math.max(get_aktuelle_Seite(), 0);
            }
        } else {
            return m_UI_Parameter_Allgemein.rueckfallseite;
        }
    }
    public int get_Seite_zurueck() {
        // A single entry is never removed. It is returned as is unless a fallback page is
        // configured, in which case that page wins.
        if (m_List_Seiten_Stack.size() == 1) { // es ist nur eine Seite in der Liste, wir triggern die Rückfallseite an
            if (-1 == m_UI_Parameter_Allgemein.rueckfallseite) {
                return m_List_Seiten_Stack.get(0);
            } else {
                return m_UI_Parameter_Allgemein.rueckfallseite;
            }
        } else {
            // Drops the last entry, then asks get_aktuelle_Seite for the page below it.
            if (!m_List_Seiten_Stack.isEmpty()) { // mehr als eine Seite als Vorgänger, löschen der aktuellen Seite in der Liste
                m_List_Seiten_Stack.remove(m_List_Seiten_Stack.size() - 1);
                return get_aktuelle_Seite();
            } else { // es ist keine Seite in der Liste, dann wird die Rückfallseite angezeigt
                return get_Rueckfallseite();
            }
        }
    }
    public String get_Seitennamen(int index) {
        // Returns null while no core exists. The index is not range-checked.
        if (m_Core == null) {
            return null;
        } else {
            return m_L_UI_Seiten_Parameter.get(index).seitennamen;
        }
    }
    public int get_Seitennamen_size() {
        // Reports 0 pages while the page list or the core is missing.
        if (m_L_UI_Seiten_Parameter == null) {
            return 0;
        } else {
            if (m_Core == null) {
                return 0;
            } else {
                return m_L_UI_Seiten_Parameter.size();
            }
        }
    }
    /**
     * Requires m_Core to be set, unlike get_m_Parameter_UI.
     */
    public Parameter_UI_Wert get_m_Parameter_Parameter_UI_Wert() {
        return m_Core.get_m_Parameter_Parameter_UI_Wert();
    }
    public Parameter_UI get_m_Parameter_UI() {
        if (m_Core == null){
            return null;
        }else {
            return m_Core.get_m_Parameter_UI();
        }
    }
    public Parameter_E_Mail_Wert get_m_Parameter_UI_E_MAIL() {
        return m_Core.get_m_Parameter_UI_E_MAIL();
    }
    public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen() {
        return m_Core.get_m_Parameter_UI_Element_Szenen();
    }
	
	
	
	public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung() {
		return m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung();
	}
	
	public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung() {
		return m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung();
	}
	
	public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen_Sicherung() {
		return m_Core.get_m_Parameter_UI_Element_Szenen_Sicherung();
	}
	
	public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit() {
		return m_Core.get_m_Parameter_UI_Element_Zeit();
	}
	
	public ArrayList<UI_Element_Zeit> get_m_Parameter_UI_Element_Zeit_Sicherung() {
		return m_Core.get_m_Parameter_UI_Element_Zeit_Sicherung();
	}
	
	public boolean isDiaShow() {
		// Dia show needs a status in slot 0 that reports Verbindung_OK; a slot that is still null
		// counts as not connected.
		if( m_Verbindungs_Status[0] == null || m_Verbindungs_Status[0].get() != KNX_Bus_Status.KNX_Status.Verbindung_OK ) {
			return false ;
		}
		if( m_List_Bilder_DiaShow == null ) {
			return false;
		} else {
			return !m_List_Bilder_DiaShow.isEmpty();
		}
	}
	
	public void lese_Gruppenadressen_Werte( int Option, int TaskNr, int Priority) {
		// An Option of -1 sends nothing. Otherwise Option and TaskNr travel as arg1 and arg2, and
		// Priority as a boxed Integer in obj.
		if( Option != -1 ) send_Message_to_Core(Message.obtain(null, 204, Option, TaskNr, Integer.valueOf(Priority)));
	}
	
	public void load_Url_in_RTSPView(final PlayerView View, String Rtsp) {
		try {
			final ExoPlayer player = new ExoPlayer.Builder(View.getContext())
					.setLoadControl(new DefaultLoadControl.Builder().build()).build();
			View.setPlayer(player);
			final MediaItem mediaItem = MediaItem.fromUri(Rtsp);
			player.setMediaItem(mediaItem);
			player.prepare();
			player.play();
		} catch (Exception e) {
			Application_Main.Logger.error("UI : RTSP Stream :{} konnte nicht angezeigt werden{}  e:{}", Rtsp, Fehler.RTSP_Stream_nicht_angezeigt, e.toString());
		}
	}
	
	public void load_Url_in_WebView(final int Id_Web, String Url) {
		final WebView webSettings = findViewById(Id_Web);
		if( webSettings == null )
			return;
		try {
			UI_Element_WEB	UI_Element = null ;
			// The first WEB element with a matching view id wins. If none matches, nothing is
			// loaded.
			for( UI_Element_WEB WEB : m_Parameter_UI_Wert.oL_UI_Element_WEB ) {
				if( WEB.ID_WebView == Id_Web ){
					UI_Element = WEB ;
					break;
				}
			}
			if( UI_Element == null ) {
				return ;
			}
			// A Web_Mode other than 0 or 1 leaves the WebView unchanged.
			switch (UI_Element.Web_Mode) {
				default:
					return ;
				case 0:
					webSettings.setInitialScale( UI_Element.Factor_Zoom ) ;
					webSettings.loadUrl(Url);
					break;
				case 1:
					// Bild als eingebettete HTML-Seite anzeigen
					webSettings.setInitialScale(10);
					String data = "<html><body><img src=\"" + Url + "\" style=\"width:100%;height:100%;margin:0;object-fit:contain;\"></body></html>";
					// The page goes through loadData as Base64 with the "base64" encoding
					// argument, so characters in the HTML need no escaping for the data URL.
					String base64 = Base64.encodeToString(data.getBytes(), Base64.NO_PADDING);
					webSettings.loadData(base64, "text/html", "base64");
					break;
			}
		} catch ( Exception e ) {
			Application_Main.Logger.error("UI : Webseite:{} konnte nicht angezeigt werden{}  e:{}", Url, Fehler.Webseite_nicht_angezeigt, e.toString());
		}
	}
	
	public void nachtriggern_Dia_Abdunkelungs_Timer() {
		set_Blidschirmhelligkeit(- 1f);
		// Either a running dia show or a dia page index of 0 or above arms the dia timer, but only
		// if Zeit_Begrinn_Dia_Show is nonzero. Zero falls back to the darkening timer.
		if (  ( isDiaShow() && m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show != 0 ) || ( m_Seite_Dia >=  0  && m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show != 0 ) ) {
			// Seconds are converted to milliseconds, so 30 becomes 30000. Timer 149 is stopped
			// whenever 148 is started.
			start_Timer(148, m_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show * 1000);
			stop_Timer(149);
		} else {
			start_Timer(167, m_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
		}
	}
	
	//=============================================================================
	// Im Active : onActivityResult
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Die Timer für die Abdunkelung und der Diashow muss neu getriggert werden da
			// evtl. der Benutzer einen Dialog bedient also möchte er auch nicht abgedunkelt werden
			// Beispiele mit dem Setup und usw.
			nachtriggern_Dia_Abdunkelungs_Timer(); // Wenn ein Dialog aufkam der Timer dann neu auslösen
			switch (requestCode) {
				case Permissions.REQUEST_CODE_ACTION_MANAGE_OVERLAY:
					// This runs before the overlay check, whether or not permission was granted.
					onBoot_Permission2();
					if (! Settings.canDrawOverlays(this)) {
						// Genehmigung wurde nicht erteilt
						Application_Main.Logger.error("UI : Error {} REQUEST_CODE_ACTION_MANAGE_OVERLAY ist nicht genehmigt worden ", Fehler.Overlay_nicht_genehmigt);
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Meldung_Toast_nicht_alle_Funktionen_moeglich), Toast.LENGTH_LONG).show();
					} else {
						Application_Main.Logger.info("UI : REQUEST_CODE_ACTION_MANAGE_OVERLAY ist genehmigt worden ");
					}
					break;
				case Permissions.REQUEST_CODE_READ_READ_MEDIA_VIDEO:
					// A cancelled pick or a missing result keeps the previously stored URI_Video.
					if (resultCode == RESULT_OK) {
						if (data != null) {
							Uri directoryUri = data.getData(); // Verzeichnis-URI
							// Berechtigung für das Verzeichnis speichern um dort dauerhaft die Dateien lesen zu können.
							getContentResolver().takePersistableUriPermission(directoryUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
							
							// URI speichern
							getSharedPreferences("Storage", MODE_PRIVATE).edit().putString("URI_Video", directoryUri.toString()).apply();
						}
					}
					break;
			}
			// The dia show is stopped after every activity result, whatever the request code.
			stopDiaShow(null);
		} catch ( NullPointerException e ) {
			Application_Main.Logger.error("UI : Error {} wahrscheinlich m_Core = null da das tablet sich gedehht hat = null ", Fehler.Core_nicht_vorhanden);
		}
	}//onActivityResult
	//=============================================================================
	// Im Active : onConfigurationChanged
	// wird u.a. aufgerufen wen der Benutzer zwischen Tag und Nacht Mode umgeschaltet hat
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the night bits are kept. UI_MODE_NIGHT_UNDEFINED matches neither case and is not
		// logged.
		int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
		Application_Main.Logger.warn("UI : onConfigurationChanged: {}", Allgemeine_Routienen.configToString(newConfig));
		
		switch (currentNightMode) {
			case Configuration.UI_MODE_NIGHT_NO:
				// Night mode is not active, we're using the light theme
				Application_Main.Logger.warn("UI : Tag Mode");
				break;
			case Configuration.UI_MODE_NIGHT_YES:
				// Night mode is active, we're using dark theme
				Application_Main.Logger.warn("UI : Nacht Mode");
				break;
		}
		// The start view is rebuilt on every configuration change, not only on a day/night switch.
		setStartView();
	}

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
        onBackPressedCallback = new OnBackPressedCallback(true) {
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
        m_ImageCache = new LruCache(l_cacheSize) {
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
        m_JsonCache = new LruCache(l_cacheSize) {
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
                m_Neustart_durch = NEUSTART_durch_Core_gleich_Null;
                finish();
                return;
            }
            // für alle ActivityResults  vorbereiten
            activityLauncherActivity_Password = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 0));
            activityLauncherActivity_Einstellungen = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 1));
            activityLauncherActivity_Zeituebersicht = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 2));
            activityLauncherActivity_Zeit = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 3));
            activityLauncherActivity_Szenen_Ausloesung = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 4));
            activityLauncherActivity_Szene = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 5));
            activityLauncherActivity_E_Mail = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 6));
            speechRecognizerLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 7));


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
                    m_UI_Parameter_Allgemein.farbeNormalIndekatorEin = ContextCompat.getColor(this.m_context, R.color.colorTransparent);
                }
                if (m_UI_Parameter_Allgemein.farbeNormalIndekatorAus == -2) {
                    m_UI_Parameter_Allgemein.farbeNormalIndekatorAus = ContextCompat.getColor(this.m_context, R.color.colorTransparent);
                }
                // Anzahl Verbindungen speichern
                m_editor.putInt(Allgemeine_Konstanten.PREFERENCE_Anzahl_Verbindungen, m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen);
                m_editor.apply();
            } catch (Exception l_error) {
                Application_Main.Logger.error("UI : Error {} Keine Parameter   e: {}", Allgemeine_Konstanten.Fehler.f445, l_error.toString());
                neustartKeineParameter();
                return;
            }
            // UI hat schon gelaufen, also Action Broadcast dunkel
            if (bWiederanlauf) {
                Application_Main.Logger.info("UI : Durch Broadcast dunkel");
                m_Neustart_durch = NEUSTART_durch_Broadcast_Bildschirm_dunkel;
                finish();
                return;
            }

            // Neustart zurücksetzen
            m_Neustart_durch = NEUSTART_durch_SYSTEM;
            // Farbe Indikator TAB
            Drawable d = ContextCompat.getDrawable(this, R.drawable.ic_tab_indecator);
            Objects.requireNonNull(d).setTint(m_UI_Parameter_Allgemein.farbeBase);
            // Wenn Prozess bereits am laufen ist nicht nochmal starten
            if(Application_Main.getActivity_Main()!= null &&  m_Neustart_durch != NEUSTART_durch_Core && (NEUSTART_durch_Broadcast_Bildschirm_dunkel != m_Neustart_durch || m_List_Seiten_Stack.isEmpty())) {
                m_Neustart_durch = NEUSTART_durch_weil_schon_gestartet;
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
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            View main_View = findViewById(R.id.mainView);
            ViewCompat.setOnApplyWindowInsetsListener(main_View, new DispatchHelper(4));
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

                m_tabLayout.setOnTouchListener(new TabTouchListener(this, 0));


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
                            if (getParameterAllgemein(Activity_Main.this).Orientation != -1) {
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

            m_ic_overlay_nicht_definiert = ContextCompat.getDrawable(this, R.drawable.ic_overlay_nicht_definiert);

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

    public static final class BackHandlerApi33 {

        private BackHandlerApi33() {
        }

        @SuppressLint({"NewApi", "ClassVerificationFailure"})
        @TargetApi(Build.VERSION_CODES.TIRAMISU)
        public static Object registerPredictiveBack(Activity activity, Runnable action) {
            // A null action throws at registration. The returned object is what
            // unregisterPredictiveBack expects later.
            RunnableBackCallback callback = new RunnableBackCallback(Objects.requireNonNull(action), 2);
            ParcelableCompat.register(activity.getOnBackInvokedDispatcher(), callback);
            return callback;
        }

        @SuppressLint({"NewApi", "ClassVerificationFailure"})
        @TargetApi(Build.VERSION_CODES.TIRAMISU)
        public static void unregisterPredictiveBack(Activity activity, Object callback) {
            // Objects that are not compat callbacks are ignored without error.
            if (ParcelableCompat.isCompatCallback(callback)) {
                activity.getOnBackInvokedDispatcher()
                        .unregisterOnBackInvokedCallback(ParcelableCompat.unwrapCallback(callback));
            }
        }
    }

    // Erstellt das Options Menu in der Aktionsbar

    /**
     * @param menu das optionsMenu
     * @return true wenn menu erstzellt wurde und dargestellt werden darf
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        Application_Main.Logger.info("UI : onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.main, menu);
        m_menu = menu;

        // Without parameters, the menu stays as inflated, with every item visible.
        if(m_UI_Parameter_Allgemein == null) return true;
        if(!isDiaShow())
        {
            menu.findItem(R.id.action_dia).setVisible(false);
        }
        // This hides the connection items from the configured count up to 9. For example, 3
        // connections hide items 3 to 9. The count must be between 0 and 10, because
        // VerbindungsIDs has exactly 10 entries.
        for(int Verbindung = m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen ; Verbindung < 10; Verbindung++)
        {
            menu.findItem(VerbindungsIDs[Verbindung]).setVisible(false);
        }
        // With a single connection, item 0 is hidden as well, so no connection choice is offered.
        if(m_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen == 1) if(m_menu != null) m_menu.findItem(VerbindungsIDs[0]).setVisible(false);

        return true;
    }

    /**
     * **************** Beenden ******************************
     * alle aktive Timer der Activity beenden
     * Finish der anderen Activitys von sytaVik
     * je nach Grund des Beendens den Core benachrichtigen
     */

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onDestroy() {

        super.onDestroy();

        // Ob das UI wirklich schon aus ist.
        if(lifeCykle.getLifeCyle() != LifeCykle.onStop )
        {
            // Only a destroy that follows onStop runs the cleanup below. From any other recorded
            // state, the state is marked onDestroy and the method returns, so web views, timers,
            // child activities and the core are left untouched.
            lifeCykle.setLifeCycle(LifeCykle.onDestroy);
            return;
        }
        lifeCykle.setLifeCycle(LifeCykle.onDestroy);

        Application_Main.Logger.warn("UI : onDestroy beenden wodurch: {}", m_Neustart_durch);

        if(m_seiten_bearbeitung != null) m_seiten_bearbeitung.beenden();

        if(overlayExecutor != null) overlayExecutor.shutdownNow();

        // The runtime check is required despite @TargetApi, because the dispatcher callback exists
        // only on API 33 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (backInvokedCallback != null) {
                BackHandlerApi33.unregisterPredictiveBack(this, backInvokedCallback);
                backInvokedCallback = null;
            }
        }

        if(m_Core != null) {

            // This relies on m_Parameter_UI_Wert being set whenever m_Core is set.
            for (UI_Element_WEB UI_Element_1 : m_Parameter_UI_Wert.oL_UI_Element_WEB) {

                WebView m_webView = findViewById(UI_Element_1.ID_WebView);
                if (m_webView != null) {
                    try {
                        // Each web view gets a small local placeholder page instead of its last
                        // content. It is passed as base64 without padding and declared as base64.
                        // A failure on one view is ignored so the remaining views are still
                        // handled.
                        m_webView.loadData(Base64.encodeToString("<html><body><div style=\"background-color:rgba(255, 255, 255, 1.0);\">....</div> </body></html>".getBytes(), Base64.NO_PADDING), "text/html", "base64");
                    } catch (Exception ignored) {
                    }
                }
            }

            // Page -1 means no page is visible, which stops the RTSP player.
            setRTSP_Player(-1);
        }
        else
        {
            Application_Main.Logger.error("UI : Error {} onDestroy ist m_Core ein null",Allgemeine_Konstanten.Fehler.f942);
        }

        if(m_Bildschirm_manager != null)  m_Bildschirm_manager.Aktiivity_wird_beeendet();


        if(Pointer_Activity_Einstellungen != null)    Pointer_Activity_Einstellungen.finish();
        if(Pointer_Activity_E_Mail != null)           Pointer_Activity_E_Mail.finish();
        if(Pointer_Activity_Password != null)         Pointer_Activity_Password.finish();
        if(Pointer_Activity_Szene != null)            Pointer_Activity_Szene.finish();
        if(Pointer_Activity_Szenen_Ausloesung != null) Pointer_Activity_Szenen_Ausloesung.finish();
        if(Pointer_Activity_Zeit != null)             Pointer_Activity_Zeit.finish();
        if(Pointer_Activity_Notofocation != null)     Pointer_Activity_Notofocation.finish();

        if(m_Bewegungsmelder != null)
        {
            if(m_Bewegungsmelder.get_Handler() != null) {
                m_Bewegungsmelder.get_Handler().sendEmptyMessage(244);
            }
        }

        alle_Timer_beenden();

        if(m_CircleView_Uhr_Event != null)   m_CircleView_Uhr_Event.finish();

        // What is sent to the core depends on who requested the end. Case 0 falls through into
        // case 1 only when the activity is finishing. Cases 3 and 4 share one path, and case 9
        // falls through into case 5.
        switch(m_Neustart_durch) {

            case NEUSTART_durch_SYSTEM:
                Application_Main.Logger.warn("UI : onDestroy durch System beendet worden (z.B alle APPs beenden)");
                // This reads m_UI_Parameter_Allgemein without a null check, so case 0 expects the
                // parameters to be loaded.
                if (m_UI_Parameter_Allgemein.sytaVik_im_Vordergrund_nach_Bild_aus) {
                    break;
                }
                if (!isFinishing()) {
                    Application_Main.Logger.warn("UI : onDestroy durch System beendet aber nicht durch Benutzer");
                    break;
                }
                else {// die APP soll sich beenden d.h. alle Service und UI beenden
                    Application_Main.Logger.warn("UI : onDestroy durch System beendet worden und es soll das ganze APP beendet werden");
                }

            case NEUSTART_gesamtes_APP_beenden:
                // UI und Service beenden
                Application_Main.Logger.info("UI : onDestroy UI und Service beenden ###### 6");

                // The screen border overlay is hidden only on the paths that end the whole app,
                // which are case 1 and a finishing case 0.
                ScreenBorderOverlay.getInstance(m_context).hide();

                alle_Kurven_in_Graphen_beenden();

                break;

            case NEUSTART_durch_Core:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden und Neustart und nicht Servie beenden");
                // Only the UI ends here. The core gets message 188, and its services keep running.
                send_Message_to_Core(188);
                break;

            case NEUSTART_durch_Core_gleich_Null:
            case NEUSTART_durch_keine_Parameter:
                Application_Main.Logger.info("UI : beenden NEUSTART_durch_Core_gleich_Null_oder_keine_Parameter");
                // Cases 3 and 4 send message 572 with arg1 = 1.
                send_Message_to_Core(Message.obtain(null, 572, 1, 0));
                break;

            case NEUSTART_durch_Broadcast_Bildschirm_dunkel:
                Application_Main.Logger.info("UI : onDestroy UI Bildschirm Dunkel  darf aber eigntlich nicht kommen");
            case NEUSTART_durch_weil_schon_gestartet:

                if(m_Neustart_durch == NEUSTART_durch_weil_schon_gestartet)
                {
                    Application_Main.Logger.warn("UI : beenden NEUSTART_durch_weil_schon_gestartet");
                }

                alle_Kurven_in_Graphen_beenden();
                // The core gets message 203 with arg1 = 1 after all graph curves have been
                // stopped.
                send_Message_to_Core(Message.obtain(null, 203, 1, 0));
                break;

            case NEUSTART_durch_neuen_Style:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden und Neustart durch änderung des Styles");
                // The current page is clamped to at least 0, so -1 (no page) is sent as page 0.
                send_Message_to_Core(Message.obtain(null, 522, Math.max(get_aktuelle_Seite() , 0), -1));
                break;

            case NEUSTART_durch_beenden_Musteroberflache:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden Musteroberfläche beenden");
                break;

            case NEUSTART_durch_beenden_im_Vordergund:
                Application_Main.Logger.info("UI : onDestroy nur UI beenden und Neustart durch änderung um Aktivity wieder im Vordergund zu bringen");
                send_Message_to_Core(Message.obtain(null, 565, Math.max(get_aktuelle_Seite() , 0), -1));
                break;

            default:
                break;
        }
        // Pending UI messages are dropped before the handler reference is released. Code that
        // posts to m_Handler after this point finds null.
        m_Handler.removeCallbacksAndMessages(null);
        // The application reference is cleared only if it still points at this instance. A newer
        // instance that has already registered itself keeps its registration.
        if( Application_Main.getActivity_Main() == this ) ((Application_Main) getApplicationContext()).setActivity_Main(null);

        Application_Main.finishSystemLog();

        m_Handler = null;
        // Message 540 goes to the core last, after all other cleanup.
        send_Message_to_Core(Message.obtain(null, 540, null));
        Application_Main.Logger.warn("UI : ist beendet");
    }


    // Behandlung der Menü-Taste und der Taste am Kopfhörer
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {


        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                openOptionsMenu();
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // The headset key is consumed here and forwarded to the core with the event's
                // action.
                m_Core.Taste_am_Kopfhoeren_gedrueckt(event.getAction());
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        // Being here means we have consumed the event.
        return true;
    }


    /**
     *
     * @param item das ausgewählte Menu-Item
     * @return true wenn die Auswahl hier verarbeitet wurde
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This flag is set before any action runs, including for unknown items. The following
        // onPause then skips message 328, and onResume clears the flag again.
        m_andere_Activity_von_sytaVik_im_Vordergrund = true;

        // Verarbeitet die Auswahl der Aktionsleiste
        Map<Integer, Runnable> menuActions = new HashMap();

        // Initialisiere die Map mit den Aktionen für jedes Menü-Item
        menuActions.put(R.id.action_dia, new MenuItemRunnable(this, 0));
        menuActions.put(R.id.action_E_Mail, new MenuItemRunnable(this, 1));
        menuActions.put(R.id.action_Szenen_Ausloesung, new MenuItemRunnable(this, 2));
        menuActions.put(R.id.action_Szenen, new MenuItemRunnable(this, 3));
        menuActions.put(R.id.action_Zeit, new MenuItemRunnable(this, 4));
        menuActions.put(R.id.action_Zeituebersicht, new MenuItemRunnable(this, 5));
        menuActions.put(R.id.action_settings, new MenuItemRunnable(this, 6));
        menuActions.put(R.id.action_beenden, new MenuItemRunnable(this, 7));

        // Führe die entsprechende Aktion basierend auf der Item-ID aus
        Runnable action = menuActions.get(item.getItemId());
        if (action != null) {
            action.run();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Pause der Activity: Drehknöpfe zurücksetzen, Uhr-Event und Bewegungsmelder pausieren
     * und den RTSP Player stoppen
     */
    @Override
    public void onPause()
    {
        super.onPause();
        lifeCykle.setLifeCycle(LifeCykle.onPause);

        try {
            Application_Main.Logger.info("UI : onPause {}", getRequestedOrientation());

            Allgemeine_Routienen.allActionClearTwistButton();
            // -1 means that no page is visible.
            if(m_CircleView_Uhr_Event != null)  m_CircleView_Uhr_Event.setSichtbareSeite(-1); // Keine Seite sichtbar
            if(m_Bewegungsmelder != null) m_Bewegungsmelder.onPause();

            // Message 328 tells the core the UI left the foreground. It is sent only when the
            // pause did not come from opening another sytaVik activity through the menu.
            if(!m_andere_Activity_von_sytaVik_im_Vordergrund) send_Message_to_Core(328);

            setRTSP_Player(-1);

        }catch (Exception e)
        {
            Application_Main.Logger.error("UI : Error {} onPause e:{}",Allgemeine_Konstanten.Fehler.f589,e.toString());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        return true;
    }


    /**
     * @param requestCode  von Permission Dialog
     * @param permissions  die permission
     * @param grantResults ein Array mit den Permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case Permissions.CAMERA_PERMISSIONS_REQUEST_1:
                // An empty grantResults array means the request was cancelled. It is not treated
                // as a denial, so no toast is shown.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Spiegel_und_Bewegung_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

            case Permissions.CAMERA_PERMISSIONS_REQUEST_2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Spiegel_und_Bewegung_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                // The next camera step runs whether or not the permission was granted.
                onCameraPermission_2();
                break;

            case Permissions.BOOTCOMPLETED_PERMISSIONS_REQUEST:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Application_Main.Logger.error("UI : Error: {}{}{}", Allgemeine_Konstanten.Fehler.f605, getApplicationContext(), getResources().getString(R.string.Meldung_Toast_staten_nach_Boot_nicht_moeglich));
                }
                onBoot_Permission1();
                break;

            case Permissions.REQUEST_CODE_POST_NOTIFICATIONS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast
                            .makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Notifiktion_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                // There is no break here, so the notification result continues into the
                // image-permission handling and then into onReadMediaVideo. That handling reads
                // the same grantResults[0].
                ContextCompat.startForegroundService(Activity_Main.this , new Intent(getApplicationContext(), Service_externe_Apps.class));
                // kein break: weiter wie bei den Bildern

            case Permissions.REQUEST_CODE_READ_MEDIA_IMAGES:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Bilder_anzeigen_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();

                } else {
                    // Core benachrichtigen, wenn auf diese Berechtigung gewartet wurde
                    if(Permissions.waitOfREAD_MEDIA_IMAGES_Permission) m_Core.get_Handler_Core().sendMessage(Message.obtain(null, 183, 0, 0));
                }
                onReadMediaVideo();
                break;

            case Permissions.MODIFYAUDIO_PERMISSIONS_REQUEST_1:
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Application_Main.Logger.error("UI : Fheler :{} Meldung_Toast_AUDIO_nicht_moeglich", com.sytavik.sytavik.Allgemeine_Konstanten.Fehler.f1223);
                }
                break;

            case Permissions.MODIFYAUDIO_PERMISSIONS_REQUEST_2:

                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Application_Main.Logger.error("UI : Fheler:{} Meldung_Toast_AUDIO_nicht_moeglich", com.sytavik.sytavik.Allgemeine_Konstanten.Fehler.f1222);
                }
                onAudioPermission_2();
                break;

            case Permissions.READCALENDAR_PERMISSIONS_REQUEST:
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Kalender_kann_nicht_gelesen_werden), Toast.LENGTH_LONG);
                    toast.show();
                    Application_Main.Logger.error("UI : Error: {} {}", Allgemeine_Konstanten.Fehler.f604, getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Kalender_kann_nicht_gelesen_werden));
                }
                break;

            case Permissions.REQUEST_CODE_READ_READ_MEDIA_VIDEO:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Videos_anzeigen_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }

                // There is no break here, so the video result continues into the audio check. That
                // check shows the audio toast based on the same grantResults[0].
                onPermissionLess33();
                // kein break: weiter wie bei Audio

            case Permissions.REQUEST_CODE_READ_READ_MEDIA_AUDIO:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Toast für den Benuzter das Meldung nicht kommen können
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(com.sytavik.sytavik.R.string.Meldung_Toast_Audio_nicht_moeglich), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

            case Permissions.REQUEST_CODE_ACTION_MANAGE_OVERLAY:

                // The overlay permission is read from Settings, not from grantResults, and the
                // boot step continues either way.
                if (!Settings.canDrawOverlays(Activity_Main.this)) {
                    Application_Main.Logger.warn("UI : REQUEST_CODE_ACTION_MANAGE_OVERLAY ist nicht genehmigt worden");
                }
                onBoot_Permission2();
                break;

            case Permissions.CAMERA_PERMISSIONS_REQUEST_QR:

                // Message 668 is forwarded to the core regardless of the grant result.
                send_Message_From_UI_To_Core(0 ,Message.obtain(null, 668));

                break;

            default:
                break;
        }
    }


    /**
     * Neustart der Activity, nur der Lebenszyklus wird gesetzt
     */
    @Override
    public void onRestart() {
        super.onRestart();
        lifeCykle.setLifeCycle(LifeCykle.onRestart);
        Application_Main.Logger.info("UI : onRestart");
    }


    /**
     * @param savedInstanceState wird weiterverarbeitet
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Application_Main.Logger.warn("UI :  onRestoreInstanceState");
    }

    /**
     * ************* Fortsetzen der Activity      ************************
     * Ohne Parameter wird neu gestartet, sonst werden Dia-Show, Bewegungsmelder,
     * RTSP Player und Vollbild wieder eingerichtet.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        lifeCykle.setLifeCycle(LifeCykle.onResume);
        Application_Main.Logger.info("UI : onResume");

        // Without parameters, the activity restarts and skips everything else. From here on,
        // m_Bildschirm_manager is expected to be non-null.
        if(m_UI_Parameter_Allgemein == null)
        {
            neustartKeineParameter();
            return;
        }

        // The slideshow is stopped and the dimming timer restarted on every return to the
        // foreground.
        stopDiaShow(null);
        nachtriggern_Dia_Abdunkelungs_Timer();

        m_Bildschirm_manager.set_Activity_im_Vordergrund();

        if(m_Bewegungsmelder != null) {
            m_Bewegungsmelder.onResume();

            if(m_Bewegungsmelder.checkCameraHardware()) {
                Application_Main.Logger.info("UI : Bewegung Kammera gefunden");
            }
            else
            {
                Application_Main.Logger.error("UI : Fehler:{}  keine Kammera gefunden es kann keine Bewegung erkannt werden !!",Allgemeine_Konstanten.Fehler.f234);
            }
        }

        // Message 329 reports the UI in the foreground. The flag is reset only after this, so the
        // next pause reports leaving again.
        send_Message_to_Core(329);

        m_andere_Activity_von_sytaVik_im_Vordergrund = false;

        SurfaceView m_surfaceView_Spiegel = (SurfaceView)findViewById(R.id.surfaceView_Spiegel);

        setRTSP_Player(get_aktuelle_Seite());

        boolean FullScreen = m_UI_Parameter_Allgemein.FullScreen;
        Allgemeine_Routienen.setScreen(FullScreen,FullScreen,this.getWindow());

        if(m_surfaceView_Spiegel != null)
        {
            // The mirror surface view is kept only when Wert_der_Abdunktung is -3 or -4. For every
            // other value it is removed on resume.
            if ((m_UI_Parameter_Allgemein.Wert_der_Abdunktung != -3) && (m_UI_Parameter_Allgemein.Wert_der_Abdunktung != -4)) {
                removeSurfaceView((SurfaceView) findViewById(R.id.surfaceView_Spiegel));
            }
        }
    }


    /**
     * @param savedInstanceState wird weiterverarbeitet und erhält ausrichtung und  aktuelle Seite
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Page and orientation are stored under keys taken from string resources. The reading side
        // must use the same resource keys.
        savedInstanceState.putInt(getString(R.string.key_SaveInstance_Activity_Main_aktuelle_seite), get_aktuelle_Seite());
        savedInstanceState.putInt(getString(R.string.key_SaveInstance_Activity_Main_Orientation), getResources().getConfiguration().orientation);

        Application_Main.Logger.info("UI :  onSavedInstanceState  Ausrichtung:{}",getResources().getConfiguration().orientation);
    }


    /**
     * Start der Activity, nur der Lebenszyklus wird gesetzt
     */
    @Override
    public void onStart() {

        super.onStart();

        lifeCykle.setLifeCycle(LifeCykle.onStart);
        Application_Main.Logger.info("UI : onStart");
    }

	// endregion Variablen
	
	@Override
	public void onStop() {
		super.onStop();
		lifeCykle.setLifeCycle(LifeCykle.onStop);
		Application_Main.Logger.info("UI : onStop {}", this.getRequestedOrientation());
		stop_Timer(148);
		stop_Timer(167);
		// The tab strip scroll position is read after the timers stop and stored in m_tabScrollx.
		// m_tabLayout must be set by then.
		m_tabScrollx = m_tabLayout.getScrollX();
	}
	
	@Override
	public void onTrimMemory(int pLevel) {
		super.onTrimMemory(pLevel);
		Application_Main.Logger.warn("UI : Memory: onTrimMemory level={}", pLevel);
		
		// 1) App moved to background: clear UI caches
		if (pLevel == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			Application_Main.Logger.warn("UI : Memory: TRIM_MEMORY_UI_HIDDEN");
			clearUiCaches();
			return;
		}
		
		// 2) BACKGROUND or worse: drop more caches
		if (pLevel >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			Application_Main.Logger.warn("UI : Memory: >= TRIM_MEMORY_BACKGROUND");
			trimAppCaches();
			
			// Extreme cleanup only below API 34
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				if (pLevel >= TRIM_MEMORY_MODERATE) {
					Application_Main.Logger.warn("UI : Memory: (pre-34) >= TRIM_MEMORY_MODERATE");
					clearAlmostEverything();
				}
			}
			return;
		}
		
		// 3) Light trimming while still running (below API 34 only)
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
				(pLevel == TRIM_MEMORY_RUNNING_LOW ||
						pLevel == TRIM_MEMORY_RUNNING_MODERATE ||
						pLevel == TRIM_MEMORY_RUNNING_CRITICAL)) {
			Application_Main.Logger.warn("UI : Memory: (pre-34) RUNNING_*");
			trimLightly();
			return;
		}
		
		// 4) Otherwise do nothing.
		Application_Main.Logger.warn("UI : Memory: default/no-op");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// m_Bildschirm_manager is static and starts as null. It has to be assigned before the
		// window first gets or loses focus.
		if (hasFocus) {
			Application_Main.Logger.info("UI : hat den Focus");
			m_Bildschirm_manager.set_Activity_im_Vordergrund();
		} else {
			Application_Main.Logger.info("UI : hat nicht den Focus");
			m_Bildschirm_manager.set_Activity_nicht_im_Vordergrund();
		}
	}
	
	/**
	 * startet die Spracheingabe mit der Standardsprache des Geräts
	 */
	public void promtSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Recognition uses the device default locale, not the app language.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.ui_Speech_do_it));
		try {
			starte_Speech(intent);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_not_Supported), Toast.LENGTH_LONG).show();
			Application_Main.Logger.error("UI : Spache wird nicht unterstützt = {}Fehler{}", Locale.getDefault(),
					Allgemeine_Konstanten.Fehler.Sprache_nicht_unterstuetzt);
		}
	}
	
	public void removeSurfaceView(SurfaceView pSurfaceView) {
		// A view that is not attached has no parent, and then nothing is removed.
		ViewGroup lParent = (ViewGroup) (pSurfaceView).getParent();
		if (null != lParent)
			lParent.removeView(pSurfaceView);
	}
	
	public void startApp(boolean pIstLinkWebBrowser, String pName) {
		// true: pName is handled as a URI and passed to whatever app views it. false: pName is
		// taken as a package name.
		if (pIstLinkWebBrowser) {
			// mehr oder weniger URL
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(pName));
			startActivity(intent);
		} else {
			// möglicher Package Name
			PackageManager manger = getPackageManager();
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity. The error branch below covers that case.
			Intent i = manger.getLaunchIntentForPackage(pName);
			if (null != i) {
				// NEW_TASK starts the app in its own task. RESET_TASK_IF_NEEDED brings an existing
				// task of that app to the front in its launch state.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(i);
			} else {
				Application_Main.Logger.error("UI : Fehler starten vom APP Package name = {}Fehler{}", pName,
						Allgemeine_Konstanten.Fehler.Package_Name_falsch);
				Toast.makeText(m_context, getResources().getString(R.string.Fehler_in_Package_name) + " " + pName, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	// region start Activitets
	
	/**
	 * Startet Activity_Szenen_Ausloesung. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Szenen_Ausloesung danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Szenen_Ausloesung_mit_Password(String pPassword) {
		// m_Password is static, so every instance sees the latest value. It is overwritten even
		// when empty, and pPassword must not be null.
		m_Password = pPassword;
		// With a password, the target intent and launcher are remembered, and only the latest
		// request is kept. Without one, the target starts directly and the remembered pair is left
		// as it was.
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);                   // Password für Activity_Szenen_Ausloesung
			m_intentNachPassword = new Intent(this, Activity_Szenen_Ausloesung.class);    // Merke Activity_Szenen_Ausloesung für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Szenen_Ausloesung;
		} else {
			final Intent lIntent1 = new Intent(this, Activity_Szenen_Ausloesung.class); // Activity_Szenen_Ausloesung
			activityLauncherActivity_Szenen_Ausloesung.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_Szene. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Szene danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Szene_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);                   // Password für Activity_Szene
			m_intentNachPassword = new Intent(this, Activity_Szene.class);    // Merke Activity_Szene für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Szene;
		} else {
			Intent lIntent1 = new Intent(this, Activity_Szene.class); // Activity_Szene
			activityLauncherActivity_Szene.launch(lIntent1);
		}
		
		
	}
	
	/**
	 * Startet Activity_Zeit. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Zeit danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Zeit_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);                       // Password für Activity_Zeit
			m_intentNachPassword = new Intent(this, Activity_Zeit.class);            // Merke Activity_Zeit für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Zeit;
		} else {
			final Intent lIntent1 = new Intent(this, Activity_Zeit.class); // Activity_Zeit
			activityLauncherActivity_Zeit.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_Zeituebersicht. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Zeituebersicht danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Zeituebersicht_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);       // Password für Activity_Zeituebersicht
			m_intentNachPassword = new Intent(this, Activity_Zeituebersicht.class);   // Merke Activity_Zeituebersicht für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Zeituebersicht;
		} else {
			final Intent lIntent1 = new Intent(this, Activity_Zeituebersicht.class); // Activity_Zeituebersicht
			activityLauncherActivity_Zeituebersicht.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_E_Mail. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_E_Mail danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_E_Mail_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			// Password für Activity_E_Mail
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);
			// Merke Activity_E_Mail für die naechste Activity
			m_intentNachPassword = new Intent(this, Activity_E_Mail.class);
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_E_Mail;
		} else {
			Intent lIntent1 = new Intent(this, Activity_E_Mail.class); // Activity_E_Mail
			activityLauncherActivity_E_Mail.launch(lIntent1);
		}
	}
	
	/**
	 * Startet Activity_Einstellungen. Ist ein Passwort gesetzt, wird zuerst Activity_Password gestartet und Activity_Einstellungen danach.
	 *
	 * @param pPassword
	 *            das Passwort, leer wenn keines gesetzt ist
	 */
	public void starte_Activity_Einstellungen_mit_Password(String pPassword) {
		m_Password = pPassword;
		if (!pPassword.isEmpty()) {
			Intent lIntent1 = new Intent(this, Activity_Password.class);
			activityLauncherActivity_Password.launch(lIntent1);       // Password für Activity einstellungen
			m_intentNachPassword = new Intent(this, Activity_Einstellungen.class);  // Merke Activity_Einstellungen für die naechste Activity
			m_activityLauncherActivity_NachPassword = activityLauncherActivity_Einstellungen;
		} else {
			Intent lIntent1 = new Intent(this, Activity_Einstellungen.class);       // Activity einstellungen
			activityLauncherActivity_Einstellungen.launch(lIntent1);
		}
	}
	
	public void starte_Activity_Monitor() {
		Intent lIntent1 = new Intent(this, Activity_Monitor.class);
		activityLauncherActivity_Zeit.launch(lIntent1);
	}
	
	/**
	 * startet eine Spracherkennung
	 *
	 * @param intent
	 */
	public void starte_Speech(Intent intent) {
		try {
			speechRecognizerLauncher.launch(intent);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_not_Supported), Toast.LENGTH_LONG).show();
			Application_Main.Logger.error("UI : Sprache wird nicht unterstützt = {} Fehler{}", Locale.getDefault(),
					Allgemeine_Konstanten.Fehler.Sprache_nicht_unterstuetzt);
		}
	}
	// endregion start Activitets
	
	public void show_Toast_Bitte_warten() {
		// A running toast is cancelled first, so repeated calls show one toast and don't queue
		// several.
		if (null != this.currentToast) {
			this.currentToast.cancel();
		}
		currentToast = Toast.makeText(m_context, getResources().getString(R.string.Text_bitte_warten), Toast.LENGTH_LONG);
		
		currentToast.show();
	}
	
	public void stopDiaShow(View view) {
		// Timers stop before the bar is shown and the page is chosen. The page is set for the end of
		// the slide show only if at least one connection is OK; otherwise the current page stays.
		feebackButton(view);
		stop_Timer(148);
		stop_Timer(149);
		stop_Timer(167);
		barshow();
		if (ist_mindenstens_ein_Verbindung_OK())
			set_Seite(SEITE_setzten_durch_Ende_Dia_Show);
		
		// Polling and brightness are restored only once the general UI parameters are loaded.
		if (m_UI_Parameter_Allgemein != null) {
			if (m_UI_Parameter_Allgemein.Pollen_waehrend_nicht_Dia) {
				Message lMessage = Message.obtain();
				lMessage.what = 128;
				send_Message_From_UI_To_Core(-1, lMessage);
			}
			set_Blidschirmhelligkeit(-1.0F);  // Blidschirmhelligkeit wird zurück gesetzt
		}
	}
	
	// region Methoden
	private void send_Message_From_UI_To_Graph_Daten() {
		Message lMessage = Message.obtain();
		lMessage.what = 234;
		// Object ID 0 is used for this request.
		send_Message_From_UI_To_Graph_Daten(lMessage, 0);
	}
	
	/**
	 * * damit sich der Stack mit UI unterhalten kann
	 */
	public void send_Message_From_UI_To_Core(int pVerbindungs_Nummer, Message pMessage) {
		// No delay: same as the three-argument form with pVerzoegerung = 0.
		Allgemeine_Routienen.send_Message_From_XX_To_Core(pVerbindungs_Nummer, pMessage, 0, m_HandlerCore);
	}
	
	/**
	 * * damit sich der Stack mit UI unterhalten kann
	 */
	public void send_Message_From_UI_To_Core(int pVerbindungs_Nummer, Message pMessage, int pVerzoegerung) {
		Allgemeine_Routienen.send_Message_From_XX_To_Core(pVerbindungs_Nummer, pMessage, pVerzoegerung, m_HandlerCore);
	}
	
	/**
	 * Sende Graph Daten
	 */
	public void send_Message_From_UI_To_Graph_Daten(Message pMessage, int pObjekt_ID) {
		// pMessage goes unchanged as obj; pObjekt_ID goes in arg2. With no core handler, the
		// message is only logged, not queued.
		final Message lMessage = Message.obtain(null, 622, 0, pObjekt_ID, pMessage);
		
		if (m_HandlerCore != null)
			m_HandlerCore.sendMessage(lMessage);
		else
			Application_Main.Logger.error("UI : Error {} Meldung konnte nicht an Stack gesendet werden da m_Core = null  ",
					Allgemeine_Konstanten.Fehler.Meldung_nicht_an_Core_gesendet);
	}
	
	/**
	 * verpackt die Nachricht pStart und sendet sie an den Core
	 */
	public void send_Message_to_Amazon_Echo_Main(int pStart) {
		// m_Core must be non-null. If its handler is null, nothing is sent and nothing is logged.
		if (m_Core.get_Handler_Core() != null) {
			final Message lMessage_2 = Message.obtain(null, pStart, 0, 0);
			// pStart becomes the what of the inner message, which travels as obj of message 624.
			m_Core.get_Handler_Core().sendMessage(Message.obtain(null, 624, lMessage_2));
		}
	}
	
	/**
	 * sendet eine Message an den Core
	 */
	public void send_Message_to_Core(int pMSG_TYP) {
		Message lMessage = Message.obtain(null, pMSG_TYP, 0, 0);
		send_Message_to_Core(lMessage);
	}
	
	/**
	 * sendet eine Zeit an den Core
	 */
	public void sendeTimeSet(UI_Element_Button_Toggle_TimeSet pButton_Toggle, boolean pZustand) {
		Message lMessage = Message.obtain();
		lMessage.what = 132;
		lMessage.arg1 = pButton_Toggle.iGruppenadresse;
		// Worked example: zusendender_Tag = 2 and pZustand true gives (1 << 2) + (1 << 10) = 4 +
		// 1024 = 1028; with pZustand false only 1024 is left, so the marker bit is always sent.
		// zusendender_Tag must stay below 23 so the marker bit fits in the int.
		lMessage.arg2 = ((pZustand ? 1 : 0) << pButton_Toggle.zusendender_Tag) + (1 << (pButton_Toggle.zusendender_Tag + 8));
		
		// Bit zusendender_Tag trägt den Zustand, das Bit 8 Stellen höher markiert den Tag als gesetzt
		if (null != pButton_Toggle.drawables_Ein_Aus)
			set_Overlay(pButton_Toggle.drawables_Ein_Aus.get_ID(), pButton_Toggle.drawables_Ein_Aus.get_Drawable_Ein());
		
		send_Message_From_UI_To_Core(pButton_Toggle.Allgemein.Verbindungsnummer, lMessage);
	}
	
	/**
	 * sendet eine Zeit an den Core
	 */
	public void sendTimeSet(UI_Element_TimeSet pTimeSet) {
		// Stunde im oberen, Minute im unteren Byte
		Message lMessage = Message.obtain(null, 132, pTimeSet.iGruppenadresse, (pTimeSet.stunde << 8) | pTimeSet.minute);
		// Example for the value packed above: 14:30 gives (14 << 8) | 30 = 3584 + 30 = 3614.
		// minute must stay below 256, or it runs into the hour bits.
		send_Message_From_UI_To_Core(pTimeSet.allgemein.Verbindungsnummer, lMessage);
	}
	
	/**
	 * Der Text und Icon wird für OFF und On farblich angepasst
	 *
	 * @param pView_Toogel
	 *            der Toggle-Button (TextView)
	 * @param pAllgemein
	 *            Objekt welches Allgemeine Farben beinhaltet
	 * @param pFarbe_ToogelText_Aktiv
	 *            Textfarbe im Zustand ein, Integer.MAX_VALUE wenn nicht gesetzt
	 * @param pFarbe_ToogelHG_Aktiv
	 *            Hintergrundfarbe im Zustand ein, Integer.MAX_VALUE wenn nicht gesetzt
	 * @param pDrawables_Ein_Aus
	 *            Overlay-Bilder für ein und aus, darf null sein
	 * @param pButtonZustand
	 *            true = ein
	 */
	public void setFarbeOverlayToggle(View pView_Toogel, UI_Element_Allgemein pAllgemein, int pFarbe_ToogelText_Aktiv, int pFarbe_ToogelHG_Aktiv,
	                                  Drawables_Ein_Aus pDrawables_Ein_Aus, boolean pButtonZustand) {
		// Integer.MAX_VALUE means "colour not set". The background is changed only for buttonStyle
		// 0 or 4. If neither background colour is set, the background is left untouched.
		// m_UI_Parameter_Allgemein must be non-null here.
		if (pButtonZustand) {
			if ((m_UI_Parameter_Allgemein.buttonStyle == UI_add_Elements.ButtonStyleParam.BUTTON_STYLE_STANDARD)
					|| (m_UI_Parameter_Allgemein.buttonStyle == UI_add_Elements.ButtonStyleParam.BUTTON_STYLE_ABGERUNDET_V2)) {
				if ((pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE) && (pAllgemein.farbeHintergrund != Integer.MAX_VALUE)) {
					pView_Toogel.setBackgroundColor(pFarbe_ToogelHG_Aktiv);
				} else if (pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(pFarbe_ToogelHG_Aktiv);
				} else if (pAllgemein.farbeHintergrund != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(Color.LTGRAY);
				}
			}
			if (pFarbe_ToogelText_Aktiv != Integer.MAX_VALUE) {
				// pView_Toogel must be a TextView, or the cast throws ClassCastException.
				set_Text_Color((TextView) pView_Toogel, pFarbe_ToogelText_Aktiv);
			} else {
				set_Text_Color((TextView) pView_Toogel, pAllgemein.farbeText);
			}
			
			// Drawables_Ein_Aus
			if (pDrawables_Ein_Aus != null)
				set_Overlay(pDrawables_Ein_Aus.get_ID(), pDrawables_Ein_Aus.get_Drawable_Ein());
		} else {
			if ((m_UI_Parameter_Allgemein.buttonStyle == UI_add_Elements.ButtonStyleParam.BUTTON_STYLE_STANDARD)
					|| (m_UI_Parameter_Allgemein.buttonStyle == UI_add_Elements.ButtonStyleParam.BUTTON_STYLE_ABGERUNDET_V2)) {
				if ((pAllgemein.farbeHintergrund != Integer.MAX_VALUE) && (pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE)) {
					pView_Toogel.setBackgroundColor(pAllgemein.farbeHintergrund);
				} else if (pAllgemein.farbeHintergrund != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(pAllgemein.farbeHintergrund);
				} else if (pFarbe_ToogelHG_Aktiv != Integer.MAX_VALUE) {
					pView_Toogel.setBackgroundColor(Color.GRAY);
				}
			}
			// In the off-state the text always takes the general colour; no inactive text colour
			// is passed in.
			set_Text_Color((TextView) pView_Toogel, pAllgemein.farbeText);
			
			// Drawables_Ein_Aus
			if (pDrawables_Ein_Aus != null)
				set_Overlay(pDrawables_Ein_Aus.get_ID(), pDrawables_Ein_Aus.get_Drawable_Aus());
		}
	}
	
	/**
	 * Ersetzt das Bild der ImageView mit der ID pID_Slider_Icon
	 */
	public void set_Overlay(int pID_Slider_Icon, Drawable pDrawable) {
		// ID 0 means no overlay view. A missing view or a null drawable leaves the image
		// unchanged.
		if (0 != pID_Slider_Icon) {
			ImageView lImageView = (ImageView) findViewById(pID_Slider_Icon);
			if ((null != lImageView) && (null != pDrawable))
				lImageView.setImageDrawable(pDrawable);
		}
	}
	
	public void set_m_Parameter_UI_Element_Zeit_geaendert(boolean pFlag_Zeit_geaendert) {
		get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Flag_Zeit_geaendert = pFlag_Zeit_geaendert;
	}
	
	public void set_m_Parameter_UI_Element_Szenen_Ausloesung_geaendert(boolean pFlag_Zeit_geaendert) {
		get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szenen_Ausloesung_geaendert = pFlag_Zeit_geaendert;
	}
	
	public void set_m_Parameter_UI_Element_Szenen_geaendert(boolean pFlag_Szene_geaendert) {
		get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szene_geaendert = pFlag_Szene_geaendert;
	}
	
	private void set_Programmiertaste(int pNummer, boolean pAktiv) {
		// true is passed as the default for the third argument.
		set_Programmiertaste(pNummer, pAktiv, true);
	}
	
	private void dialog_Install_Plugin(String pPlugin) {
		dialog_Install_Plugin(pPlugin, getResources().getString(R.string.Dialog_PlugIn_Title),
				getResources().getString(R.string.Dialog_PlugIn_Message));
	}
	
	private void set_Liste_Seiten_Aufbau() {
		// The list is replaced on every call, so earlier entries are dropped before it is filled
		// from the fallback page.
		m_Liste_Seiten_Aufbau = new ArrayList<>();
		set_Liste_Seiten_Aufbau(get_Rueckfallseite());
	}
	
	private void Set_Verbindungs_Status_Image(int pBild, int pVerbindungs_Nummer, String pText) {
		// Without an explicit colour, the status text uses the green app colour.
		Set_Verbindungs_Status_Image(pBild, pVerbindungs_Nummer, pText, ContextCompat.getColor(m_context, R.color.colorknXpressoGruen));
	}
	
	private void Set_Verbindungs_Status_Image(int pBild, int pVerbindungs_Nummer) {
		// No text: pText is passed as null.
		Set_Verbindungs_Status_Image(pBild, pVerbindungs_Nummer, null);
	}
	
	private void set_Seite(int pGrund, int pSeite) {
		set_Seite(pGrund, pSeite, false);
	}
	
	private void set_Seite(int pGrund) {
		// Page 0 is only a placeholder: every reason passed here picks its page in set_Seite.
		set_Seite(pGrund, 0);
	}
	
	private void Set_Verbindungs_Status(int pVerbindungs_Nummer, Allgemeine_Konstanten.KNX_Bus_Status pStatus) {
		Set_Verbindungs_Status(pVerbindungs_Nummer, pStatus, "");
	}
	
	private void Einstellungen_lesen() {
		// false is passed as the default flag.
		Einstellungen_lesen(false);
	}


	/**
	 * Dispatches messages to the UI by their what code. Returning true marks a message as
	 * consumed.
	 */
	public class IncomingHandlerCallback_UI implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// While the lifecycle reports onDestroy nothing is handled here. Returning false passes
			// the message on to the Handler's own handleMessage.
			if (Activity_Main.getLifeCykle().getLifeCyle() == LifeCykle.onDestroy)
				return false;

			// The Looper recycles msg once this callback returns, so a copy is taken; only the
			// copy may be kept in the replay list or sent again.
			final Message m_Message_neu = Message.obtain();

			m_Message_neu.copyFrom(msg);

			// while older messages are still queued, append this one and replay all of them in order
			if (!Activity_Main.getMessageInList(Activity_Main.this).isEmpty())
			{
				// The new copy goes to the end, so queued messages are replayed in arrival order.
				// This message is not handled now; it comes back later through the queue with the
				// others.
				Activity_Main.getMessageInList(Activity_Main.this).add(m_Message_neu);

				for (Message message : (List<Message>) Activity_Main.getMessageInList(Activity_Main.this))
				{
					try
					{
						Activity_Main.getHandler(Activity_Main.this).sendMessage(message);
					}
					catch (Exception e)
					{
						Application_Main.Logger.error("UI : Fehler bei versenden von einer Meldung an sich selbst {}   Exception   {}", Allgemeine_Konstanten.Fehler.f417, e.toString());
					}
				}
				// The list is cleared only after every entry was handed to the queue. A send that
				// throws is logged and that message is dropped.
				Activity_Main.getMessageInList(Activity_Main.this).clear();
				// False means the message was not consumed. The replayed copies are handled when
				// they come back through the handler.
				return false;
			}

			final Activity_Main main = Activity_Main.this;

			try
			{
				int what = m_Message_neu.what;

				switch (what)
				{
					case 5:
					case 7:
					case 8:
					case 9:
					case 12:
					case 13:
					case 14:
					case 16:
					case 137:
						try
						{
							TextSpezialView view = (TextSpezialView) main.findViewById(m_Message_neu.arg1);
							if (view == null)
								return true;

							CharSequence sequence = null;
							Object obj = m_Message_neu.obj;

							// 16 writes the text directly, and the data-age block below is
							// skipped.
							if (m_Message_neu.what == 16)
							{
								view.setText(Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix(((Interface_Messwerte) obj).get_Allgemein().Text,
										((Interface_Messwerte) m_Message_neu.obj).get_Value()));
							}
							else
							{
								// The decimal point is shown as a comma, for example "21.5" →
								// "21,5".
								String s = ((Interface_Messwerte) obj).get_Value().replace(".", ",");
								Object messwert = m_Message_neu.obj;
								boolean nachkommastellenKlein;
								// Only these three element types carry the small-decimals flag;
								// all others use plain text.
								if (messwert instanceof UI_Element_Messwerte_DPT_9)
									nachkommastellenKlein = ((UI_Element_Messwerte_DPT_9) messwert).Nahckommastellen_klein;
								else if (messwert instanceof UI_Element_Messwerte_DPT_14)
									nachkommastellenKlein = ((UI_Element_Messwerte_DPT_14) messwert).Nahckommastellen_klein;
								else if (messwert instanceof UI_Element_Button_plus_minus_DPT9)
									nachkommastellenKlein = ((UI_Element_Button_plus_minus_DPT9) messwert).Nahckommastellen_klein;
								else
									nachkommastellenKlein = false;

								if (nachkommastellenKlein)
									sequence = Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix_Spannable(((Interface_Messwerte) messwert).get_Allgemein().Text, s);
								else
									sequence = Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix(((Interface_Messwerte) messwert).get_Allgemein().Text, s);
							}

							if (m_Message_neu.what != 16)
							{
								Interface_Rolling_DataAge rollingDataAge = (Interface_Rolling_DataAge) m_Message_neu.obj;
								try
								{
									// arg2 -1 writes plain text without data age or rolling.
									if (m_Message_neu.arg2 != -1 && rollingDataAge != null)
									{
										if (rollingDataAge.get_DataAge() != null)
										{
											rollingDataAge.get_DataAge().setShowDataAge(Activity_Main.getParameterAllgemein(main).dataAgeColor,
													Activity_Main.getParameterAllgemein(main).dataAgeSize);
										}
										if (sequence != null)
										{
											if (rollingDataAge.is_Rolling())
												view.setRollingText(sequence);
											else
												view.setText(sequence);
										}
									}
									else
									{
										view.setText(sequence);
									}
								}
								catch (Exception e)
								{
									Application_Main.Logger.error("UI : Error {} beim Rolling_DataAge   what: {}    e: {}", Allgemeine_Konstanten.Fehler.f1351, m_Message_neu.what, e.toString());
								}
							}

							// Views are enabled when they receive a value.
							view.setEnabled(true);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} beim cast Messwerte   what: {}    e: {}", Allgemeine_Konstanten.Fehler.f511, m_Message_neu.what, e.toString());
							return true;
						}

					case 19:
						try
						{
							UI_Element_Uhr mpUIelementUhr = (UI_Element_Uhr) m_Message_neu.obj;
							if (mpUIelementUhr.dpt19.checkValid())
							{
								Calendar calendar = getCalendar(mpUIelementUhr);
								Activity_Main.updateClock(main, mpUIelementUhr, calendar.getTime());
								return true;
							}
							// An invalid DPT19 value passes null, so the clock gets no time.
							Activity_Main.updateClock(main, mpUIelementUhr, null);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei empfang von DPT19 {}   Exception   {}", Allgemeine_Konstanten.Fehler.f1075, e.toString());
							return true;
						}

					case 124:
						if (m_Message_neu.arg2 == 0)
						{
							Activity activity = main.Pointer_Activity_Einstellungen;
							if (activity != null)
								activity.finish();
						}
						// arg1 indexes the connection status array. arg2 0 first closes an open
						// settings activity.
						Activity_Main.setProgrammiertasteOhneCore(main, m_Message_neu.arg1, m_Message_neu.arg2 == 1);
						Activity_Main.showConnectionStatus(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1]);
						return true;

					// These codes are consumed with no action. 574 reaches this point only when
					// the delay set in 224 runs out.
					case 131:
					case 238:
					case 563:
					case 574:
						return true;

					case 136:
					case 228:
					case 417:
					{
						int Wert = ((Interface_Seekbar) m_Message_neu.obj).get_Wert_fuer_UI(m_Message_neu.arg2);

						int m_ID_SeekBar = m_Message_neu.arg1;
						SeekBar seekBar = (SeekBar) main.findViewById(m_ID_SeekBar);

						if (seekBar == null)
							return true;

						seekBar.setEnabled(true);

						// while a colour update for this bar is pending, only remember the value
						if (Activity_Main.getHandler(main).hasMessages(162, seekBar))
						{
							for (int i = 0; i < Activity_Main.getSeekBarColorStatusList(main).size(); i++)
							{
								// The list holds at most one entry per seek bar, and a newer value
								// overwrites it. The white part is always 0 here.
								if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i)).get_obj() == seekBar)
								{
									((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i)).set_Wert(Wert, 0);
									return true;
								}
							}

							SeekBar_Color_Statuswert statuswert = new SeekBar_Color_Statuswert(seekBar, Wert, 0);
							Activity_Main.getSeekBarColorStatusList(main).add(statuswert);
							return true;
						}

						seekBar.setProgress(Wert);
						return true;
					}

					case 139:
					case 140:
					case 141:
					case 142:
					{
						// obj holds four view ids. If any of them is missing, none of the buttons
						// changes.
						int[] ids = (int[]) m_Message_neu.obj;
						ToggleButton button = (ToggleButton) main.findViewById(ids[0]);
						ToggleButton button1 = (ToggleButton) main.findViewById(ids[1]);
						ToggleButton button2 = (ToggleButton) main.findViewById(ids[2]);
						ToggleButton button3 = (ToggleButton) main.findViewById(ids[3]);
						if (button == null || button1 == null || button2 == null || button3 == null)
							return true;

						button.setEnabled(true);
						button1.setEnabled(true);
						button2.setEnabled(true);
						button3.setEnabled(true);

						switch (m_Message_neu.what)
						{
							case 139:
								// arg2 is a bit mask for the four buttons. For example, 5 checks
								// the first and third buttons.
								button.setChecked((m_Message_neu.arg2 & 1) == 1);
								button1.setChecked((m_Message_neu.arg2 & 2) == 2);
								button2.setChecked((m_Message_neu.arg2 & 4) == 4);
								button3.setChecked((m_Message_neu.arg2 & 8) == 8);
								return true;

							case 140:
								// Ignored while the fourth button is checked. arg2 1 selects the
								// first button; any other value selects the second unless the
								// third is checked.
								if (!button3.isChecked())
								{
									if (m_Message_neu.arg2 == 1)
									{
										button.setChecked(true);
										button1.setChecked(false);
										button2.setChecked(false);
										button3.setChecked(false);
										return true;
									}
									if (!button2.isChecked())
									{
										button.setChecked(false);
										button1.setChecked(true);
										button2.setChecked(false);
										button3.setChecked(false);
										return true;
									}
								}
								return true;

							case 141:
								// arg2 1 makes the fourth button the only checked one; any other
								// value only clears it.
								if (m_Message_neu.arg2 == 1)
								{
									button.setChecked(false);
									button1.setChecked(false);
									button2.setChecked(false);
									button3.setChecked(true);
									return true;
								}
								button3.setChecked(false);
								return true;

							case 142:
								// The third button becomes the only checked one only if the first
								// and fourth are clear; otherwise it is cleared.
								if (m_Message_neu.arg2 == 1 && (!button.isChecked() && !button3.isChecked()))
								{
									button.setChecked(false);
									button1.setChecked(false);
									button2.setChecked(true);
									button3.setChecked(false);
									return true;
								}
								button2.setChecked(false);
								return true;

							default:
								return true;
						}
					}

					case 143:
						try
						{
							UI_Element_Text_Binaer mpUIelementTextBinaer = (UI_Element_Text_Binaer) m_Message_neu.obj;
							TextSpezialView view = (TextSpezialView) main.findViewById(m_Message_neu.arg1);
							if (view == null)
								return true;

							Interface_Rolling_DataAge rollingDataAge = (Interface_Rolling_DataAge) m_Message_neu.obj;
							if (m_Message_neu.arg2 != -1 && rollingDataAge != null && rollingDataAge.get_DataAge() != null)
							{
								rollingDataAge.get_DataAge().setShowDataAge(Activity_Main.getParameterAllgemein(main).dataAgeColor,
										Activity_Main.getParameterAllgemein(main).dataAgeSize);
							}

							String text;
							// arg2 0 selects the off state; every other value selects the on
							// state.
							if (m_Message_neu.arg2 == 0)
							{
								Drawables_Ein_Aus drawables_Ein_Aus = mpUIelementTextBinaer.drawables_Ein_Aus;
								if (drawables_Ein_Aus != null)
									main.set_Overlay(drawables_Ein_Aus.get_ID(), mpUIelementTextBinaer.drawables_Ein_Aus.get_Drawable_Aus());

								// The text colour is reset only when an off text is configured.
								if (mpUIelementTextBinaer.Text_bei_0 != null)
									Activity_Main.applyTextColor(main, view, mpUIelementTextBinaer.Allgemein.farbeText);

								view.setBackground(null, false, false);
								text = mpUIelementTextBinaer.Text_bei_0;
							}
							else
							{
								Drawables_Ein_Aus drawables_Ein_Aus = mpUIelementTextBinaer.drawables_Ein_Aus;
								if (drawables_Ein_Aus != null)
									main.set_Overlay(drawables_Ein_Aus.get_ID(), mpUIelementTextBinaer.drawables_Ein_Aus.get_Drawable_Ein());

								Activity_Main.applyTextColor(main, view, mpUIelementTextBinaer.farbeTextbei1);
								view.setBackground(null, true, false);
								text = mpUIelementTextBinaer.Text_bei_1;
							}

							TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
							if (textView == null)
								return true;

							textView.setText(text);
							textView.setEnabled(true);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} beim cast Overlay {}", Allgemeine_Konstanten.Fehler.f168, e.toString());
							return true;
						}

					case 147:
					{
						UI_Element_Button_Toggle mpUIelementButtonToggleTemp_Enable = (UI_Element_Button_Toggle) m_Message_neu.obj;
						// Only the low 20 bits of arg1 are the view id. For example, 0x00312345
						// looks up 0x12345.
						int m_ID_Set_Enable = m_Message_neu.arg1 & 0xfffff;

						ToggleButton m_ToggleButton = (ToggleButton) main.findViewById(m_ID_Set_Enable);

						if (m_ToggleButton == null)
						{
							return true;
						}

						m_ToggleButton.setEnabled(true);

						ButtonM buttonM = mpUIelementButtonToggleTemp_Enable.buttonM;
						if (buttonM != null)
						{
							buttonM.setStatus(m_Message_neu.arg2 == 1);
						}

						m_ToggleButton.setChecked(m_Message_neu.arg2 == 1);
						main.setFarbeOverlayToggle(m_ToggleButton,
								mpUIelementButtonToggleTemp_Enable.Allgemein,
								mpUIelementButtonToggleTemp_Enable.farbeTextbei1,
								mpUIelementButtonToggleTemp_Enable.farbeHintergrundbei1,
								mpUIelementButtonToggleTemp_Enable.drawables_Ein_Aus,
								m_Message_neu.arg2 == 1);
						return true;
					}

					case 148:
						Activity_Main.beginDiaShow(main);
						return true;

					case 149:
						main.DiaShow_Bild_vorwaertz(null);
						return true;

					case 158:
					{
						// obj is a decimal string and is divided by 255, so "128" gives about
						// 0.50. A non-numeric string throws and ends in the outer catch.
						int helligkeit = Integer.parseInt((String) m_Message_neu.obj);
						Activity_Main.applyScreenBrightness(main, helligkeit / 255.0F);
						Activity_Main.getBildschirmManager().set_Bildschirmhelligkeit(helligkeit);
						return true;
					}

					case 162:
						// apply the value remembered for this view while its colour update was pending
						for (int i5 = 0; i5 < Activity_Main.getSeekBarColorStatusList(main).size(); i5++)
						{
							// Entries are matched by identity with the message object, not by
							// equals().
							if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj() != m_Message_neu.obj)
								continue;

							if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj() == null)
								return true;

							int i6;
							for (i6 = 0; i6 < Activity_Main.getSeekBarColorStatusList(main).size(); i6++)
							{
								if (((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i6)).get_obj() == m_Message_neu.obj)
									break;
							}
							if (i6 >= Activity_Main.getSeekBarColorStatusList(main).size())
								continue;

							// Only the exact classes below are updated, because getClass()
							// equality does not match subclasses. An entry holding any other type
							// is removed without being applied.
							Class<?> viewClass = ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj().getClass();
							SeekBar_Color_Statuswert statuswert = (SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i6);

							if (viewClass == SeekBar.class)
							{
								((SeekBar) ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj())
										.setProgress(statuswert.get_Wert_Farbe());
							}
							else if (viewClass == ColorPickerView.class)
							{
								((ColorPickerView) ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj())
										.setColor(statuswert.get_Wert_Farbe());
							}
							else if (viewClass == ColorPickerView_HSV.class)
							{
								((ColorPickerView_HSV) ((SeekBar_Color_Statuswert) Activity_Main.getSeekBarColorStatusList(main).get(i5)).get_obj())
										.setColor(statuswert.get_Wert_Farbe(), statuswert.get_Wert_Weiss() / 255.0F);
							}

							// The applied entry is removed, so a later 162 for the same view finds
							// nothing and changes nothing.
							Activity_Main.getSeekBarColorStatusList(main).remove(i6);
						}
						return true;

					case 163:
					case 164:
					case 165:
					case 166:
					{
						ColorPickerView colorPickerView = (ColorPickerView) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (colorPickerView == null)
							return true;

						colorPickerView.setEnabled(true);
						int color_temp = colorPickerView.getColor_temp();

						switch (m_Message_neu.what)
						{
							case 163:
								// The received byte replaces one byte of the 24-bit value: 163
								// sets bits 16–23, 164 the low byte and 165 bits 8–15. 166 applies
								// the value unchanged. For example, 0x112233 with 163 and arg2
								// 0xAA gives 0xAA2233. Every mask also clears bits 24–31.
								color_temp = (color_temp & 0xffff) | ((m_Message_neu.arg2 & 0xff) << 16);
								break;
							case 164:
								color_temp = (color_temp & 0xffff00) | (m_Message_neu.arg2 & 0xff);
								break;
							case 165:
								color_temp = (color_temp & 0xff00ff) | ((m_Message_neu.arg2 & 0xff) << 8);
								break;
							default:
								break;
						}

						colorPickerView.setColor_temp(color_temp);
						Activity_Main.applyColor(main, colorPickerView, color_temp);
						((UI_Element_Color_Picker) m_Message_neu.obj).setColor_temp(color_temp);
						return true;
					}

					case 167:
						// 0 leaves the screen as it is. A positive value is a brightness
						// percentage, for example 30 → 0.30. A negative value is passed to display
						// mode 10 and hides the screen overlay.
						if (Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung != 0)
						{
							Activity_Main.applyRtspPlayer(main, -1);

							if (Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung > 0)
							{
								Activity_Main.applyScreenBrightness(main, Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung / 100.0F);
								return true;
							}

							Activity_Main.switchToPage(main, SEITE_setzten_durch_voellige_Abdungelung, Activity_Main.getParameterAllgemein(main).Wert_der_Abdunktung);
							if (Activity_Main.getMainActionBar(main) != null)
								Activity_Main.getMainActionBar(main).hide();
							return true;
						}
						return true;

					case 176:
						Application_Main.Logger.info("UI : beenden durch Core Main_Activity_beenden");
						// The exit reason is recorded before finish().
						Activity_Main.setExitReason(main, NEUSTART_durch_Core);
						main.finish();
						return true;

					case 181:
						Activity_Main.setProgrammiertaste(main, m_Message_neu.arg1, m_Message_neu.arg2 == 1);
						return true;

					case 189:
					{
						Application_Main.Logger.info("UI : Core OK");
						// The polling request is sent before the buffered messages.
						if (Activity_Main.getParameterAllgemein(main).Pollen_waehrend_nicht_Dia)
						{
							Message m_Message_Pollen = Message.obtain();
							m_Message_Pollen.what = 128;
							main.send_Message_From_UI_To_Core(-1, m_Message_Pollen);
						}

						// messages for the core that were buffered before it was ready
						Iterator iterator = Activity_Main.getMessageOutList(main).iterator();
						while (iterator.hasNext())
						{
							Message message = (Message) iterator.next();
							try
							{
								Application_Main.Logger.warn("UI : senden einer Message nach Service die gepuffert wurde  what:{}", message.what);
								Activity_Main.getCoreConnection(main).get_Handler_Core().sendMessage(message);
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error beim Versenden einer Messageqq{}  what:{} {}", Allgemeine_Konstanten.Fehler.f416, message.what, e.toString());
							}
						}

						// The buffer is cleared even when a send failed, so failed messages are
						// not retried.
						Activity_Main.getMessageOutList(main).clear();
						Application_Main.Logger.info("UI : Get_Bildwerte durch WHAT__UI____________nach_UI_____________Permission_End");

						// -1 means no page was recorded, so the page is set as at start.
						if (Activity_Main.getStartSeiteStyleChange(main) == -1)
							Activity_Main.switchToPage(main, SEITE_setzten_durch_Start);
						else
							Activity_Main.switchToPage(main, SEITE_setzten_durch_Style_Wechsel, Activity_Main.getStartSeiteStyleChange(main));

						main.stopDiaShow(null);
						return true;
					}

					case 196:
						Application_Main.Logger.warn("UI : Keine Lizenz");
						// Outside demo mode the limited-version handling (207) follows after 10 s.
						if (!main.m_Demo_Modus)
							Activity_Main.sendDelayedMessage(main, 207, 10000);
						main.send_Message_to_Amazon_Echo_Main(316);
						return true;

					case 200:
						if (m_Message_neu.arg1 == 0)
						{
							Activity_Main.showPasswordDialog(main);
							return true;
						}
						Activity_Main.switchToPage(main, SEITE_setzten_durch_Abbruch_Passwort_Dialog);
						return true;

					case 207:
					{
						// The same long toast is queued three times, so the warning stays on
						// screen for three toast durations in a row.
						Toast.makeText(Activity_Main.getActivityContext(main), main.getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();
						Toast.makeText(Activity_Main.getActivityContext(main), main.getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();
						Toast.makeText(Activity_Main.getActivityContext(main), main.getResources().getString(R.string.Warnung_begrenzte_Version), Toast.LENGTH_LONG).show();

						// limited version: hide every element beyond the allowed number
						int id = Allgemeine_Routienen.getID();
						int anzahlElemente = 0;
						// Counts existing views with ids 1 up to id−1 and hides every one after
						// the allowed number. The limit is min(pages, 5) + 12, so 3 pages allow 15
						// elements and 8 pages allow 17.
						for (int i = 1; i < id; i++)
						{
							if (main.findViewById(i) != null)
							{
								anzahlElemente++;
								if (anzahlElemente > Math.min(Activity_Main.getPageParameterList(main).size(), 5) + 12)
									main.findViewById(i).setVisibility(View.GONE);
							}
						}
						main.send_Message_to_Core(404);
						return true;
					}

					case 208:
					{
						UI_Element_Button_Toggle_HVACMode mpUIelementHVACMode = (UI_Element_Button_Toggle_HVACMode) m_Message_neu.obj;
						ToggleButton m_ToggleButton = (ToggleButton) main.findViewById(m_Message_neu.arg1);
						if (m_ToggleButton == null)
							return true;

						m_ToggleButton.setEnabled(true);
						// Only the low 4 bits of arg2 are compared. A button is checked only for
						// its own mode, so all mode buttons update from one value.
						if ((m_Message_neu.arg2 & 0xf) != mpUIelementHVACMode.zusendender_Mode)
						{
							m_ToggleButton.setChecked(false);
							main.setFarbeOverlayToggle(m_ToggleButton, mpUIelementHVACMode.Allgemein, mpUIelementHVACMode.farbeTextbei1,
									mpUIelementHVACMode.farbeHintergrundbei1, mpUIelementHVACMode.drawables_Ein_Aus, false);
							return true;
						}
						m_ToggleButton.setChecked(true);
						main.setFarbeOverlayToggle(m_ToggleButton, mpUIelementHVACMode.Allgemein, mpUIelementHVACMode.farbeTextbei1,
								mpUIelementHVACMode.farbeHintergrundbei1, mpUIelementHVACMode.drawables_Ein_Aus, true);
						return true;
					}

					case 215:
					{
						// Bit 1 (value 2) of arg1 starts the slide show and ignores obj
						// completely.
						if ((m_Message_neu.arg1 & 2) != 0)
						{
							Activity_Main.beginDiaShow(main);
							return true;
						}

						int seite;
						if (!m_Message_neu.obj.equals("nach_Aufrufsseite"))
						{
							if (m_Message_neu.obj.equals("next_Dia"))
							{
								main.DiaShow_Bild_vorwaertz(null);
								return true;
							}
							if (m_Message_neu.obj.equals("previous_Dia"))
							{
								main.DiaShow_Bild_zurueck(null);
								return true;
							}

							// Looks up the page by name. If no name matches, seite ends equal to
							// the list size and the error branch below runs.
							seite = 0;
							do
							{
								if (((UI_Seiten_Parameter) Activity_Main.getPageParameterList(main).get(seite)).seitennamen.equals(m_Message_neu.obj))
									break;
								seite++;
							}
							while (seite < Activity_Main.getPageParameterList(main).size());
						}
						else
						{
							seite = main.get_Seite_zurueck();
						}

						if (seite < Activity_Main.getPageParameterList(main).size())
						{
							main.stopDiaShow(null);
							int modus = m_Message_neu.arg1;
							// Bits 2 or 3 (mask 0xc) select mode 12 with bit 2 as the flag;
							// otherwise mode 11 uses bit 0. For example, arg1 5 gives mode 12 with
							// the flag set.
							if ((modus & 0xc) != 0)
							{
								Activity_Main.switchToPage(main, SEITE_setzten_durch_Szene_ein_ausblenden_Seite, seite, (modus & 4) != 0);
								return true;
							}
							Activity_Main.switchToPage(main, SEITE_setzten_durch_Szene_gehe_zur_Seite, seite, (modus & 1) != 0);
							return true;
						}

						Application_Main.Logger.error("UI : Error {} Seite nicht gefunden aufruf von Szene Seite: {}", Allgemeine_Konstanten.Fehler.f197, m_Message_neu.obj);
						Toast.makeText(Activity_Main.getActivityContext(main),
								main.getResources().getString(R.string.Fehler_in_Seite_von_Szene_nicht_gefunden) + m_Message_neu.obj,
								Toast.LENGTH_LONG).show();
						return true;
					}

					case 218:
					{
						WebView VideoView = (WebView) main.findViewById(m_Message_neu.arg1);

						if (VideoView != null)
						{
							try
							{
								VideoView.reload();
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error {} Webseite konnte nicht gefunden werden url: {}    e:{}", Allgemeine_Konstanten.Fehler.f203, ((UI_Element_WEB) m_Message_neu.obj).url, e.toString());
							}
						}

						Message m_Message_Refresh = Message.obtain();
						m_Message_Refresh.what = 218;
						m_Message_Refresh.arg1 = m_Message_neu.arg1;
						m_Message_Refresh.obj = m_Message_neu.obj;
						// The reload re-arms itself every Refresh_time seconds, for example 30 →
						// 30000 ms. The chain continues even when the view is not found.
						Activity_Main.getHandler(main).sendMessageDelayed(m_Message_Refresh, ((UI_Element_WEB) m_Message_neu.obj).Refresh_time * 1000L);
						return true;
					}

					case 224:
					{
						Application_Main.Logger.info("UI : Timer Tick erhalten  Stunde: {}  Minute: {}", m_Message_neu.arg1, m_Message_neu.arg2);
						Activity_Main.getHandler(main).removeMessages(574);
						// 574 is re-armed 130 s ahead on every tick, just over two minute ticks.
						// It therefore only arrives after two ticks were missed, and it is
						// consumed without action.
						Activity_Main.getHandler(main).sendEmptyMessageDelayed(574, 130000L);

						CircleView_Uhr_Event m_CircleView_Uhr_Event = main.m_CircleView_Uhr_Event;
						if (m_CircleView_Uhr_Event != null)
							m_CircleView_Uhr_Event.minutesTick();

						Activity_Main.updateClockViews(main);
						if (Activity_Main.isAnalogeUhrAktualisieren(main) && Activity_Main.getAnalogeUhr(main) != null)
							Activity_Main.getAnalogeUhr(main).show(Activity_Main.getHandler(main));

						Activity_Main.onMinuteTick(main);
						return true;
					}

					case 225:
						if (Activity_Main.getAnalogeUhr(main) != null)
						{
							// Reverses the comma formatting used for display, so "21,5" parses as
							// 21.5.
							Activity_Main.getAnalogeUhr(main).setValue(Float.parseFloat(((Interface_Messwerte) m_Message_neu.obj).get_Value().replace(",", ".")),
									m_Message_neu.arg1);
							if (Activity_Main.isAnalogeUhrAktualisieren(main))
							{
								Activity_Main.getAnalogeUhr(main).show(Activity_Main.getHandler(main));
								return true;
							}
						}
						return true;

					case 230:
						((GraphView_sytaVik) m_Message_neu.obj).aktualisiere_alle_Kurven();
						// Self-rescheduling every 60 s with the same graph object; each pass
						// refreshes all curves of that graph.
						Activity_Main.getHandler(main).sendMessageDelayed(Message.obtain(Activity_Main.getHandler(main), 230, m_Message_neu.obj), 60000L);
						return true;

					case 231:
					{
						KNX_Stack.Graph_obj temp_Graph_Object = (KNX_Stack.Graph_obj) m_Message_neu.obj;

						// index_Series -1 means the curve has no series yet, so incoming values
						// are only logged and lost.
						if (temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).index_Series != -1)
						{
							if (!temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).ist_Wert_schon_nach_Abbruch_empfangen_worden)
							{
								// Before the first real value an extra point with the fixed value
								// -1.2345679E8F is forwarded. The flag set below makes sure this
								// happens once per curve.
								KNX_Stack.Graph_obj m_Graph_obj = new KNX_Stack.Graph_obj(temp_Graph_Object.m_schon_gespeichert,
										-1.2345679E8F,
										temp_Graph_Object.m_GraphView_sytaVik);

								temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).ist_Wert_schon_nach_Abbruch_empfangen_worden = true;

								Activity_Main.forwardGraphValue(main, m_Graph_obj, m_Message_neu.arg1, m_Message_neu.arg2 != 0);
							}
							Activity_Main.forwardGraphValue(main, temp_Graph_Object, m_Message_neu.arg1, m_Message_neu.arg2 != 0);
							return true;
						}

						Application_Main.Logger.info("UI : Daten f\u00fcr Graph sind vorlorengeganen durch das einlesen er Kurve Gruppenadresse:{}",
								temp_Graph_Object.m_GraphView_sytaVik.m_UI_Element_Graph.Kurven.get(m_Message_neu.arg1).Gruppenadresse);
						return true;
					}

					case 233:
					{
						ArrayList<GraphView_sytaVik> m_List_Graph = main.m_List_Graph;
						int size = m_List_Graph.size();
						for (int i = 0; i < size; i++)
						{
							GraphView_sytaVik temp_Graph = m_List_Graph.get(i);
							// Series are added here only to graphs that still have fewer series
							// than curves. Once every curve has one, later 233 messages skip the
							// graph.
							if (temp_Graph.getSeries().size() == temp_Graph.m_UI_Element_Graph.Kurven.size())
								continue;

							Element_Kurve m_Element_Kurve = null;
							for (Element_Kurve kurve : temp_Graph.m_UI_Element_Graph.Kurven)
							{
								if (m_Message_neu.arg1 == kurve.iGruppenadresse)
								{
									m_Element_Kurve = kurve;
									break;
								}
							}
							if (m_Element_Kurve == null)
								continue;

							if (m_Message_neu.obj == null)
								continue;

							try
							{
								LineGraphSeries<DataPoint> dataPointLineGraphSeries = getDataPointLineGraphSeries(temp_Graph, m_Element_Kurve, m_Message_neu);
								// Y_Achse_welche 1 puts the curve on the second scale; every other
								// value uses the primary axis.
								if (m_Element_Kurve.Y_Achse_welche == 1)
									temp_Graph.getSecondScale().addSeries(dataPointLineGraphSeries);
								else
									temp_Graph.addSeries(dataPointLineGraphSeries);

								int index_Series = m_Element_Kurve.index_Series;
								if (index_Series != -1)
									temp_Graph.m_array_Series.set(index_Series, dataPointLineGraphSeries);
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Fehler: {} o_GraphView_sytaVik Seite: {}  Spalte: {}  Zeile: {} o_Element_Kurve Gruppenadresse{}   e: {}",
										Allgemeine_Konstanten.Fehler.f1292,
										temp_Graph.m_UI_Element_Graph.Allgemein.Seite,
										temp_Graph.m_UI_Element_Graph.Allgemein.Position_Spalte,
										temp_Graph.m_UI_Element_Graph.Allgemein.Position_Zeile,
										m_Element_Kurve.Gruppenadresse,
										e.toString());
							}
						}
						return true;
					}

					case 240:
						Activity_Main.sendTelegram(main, Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung, m_Message_neu.arg1, 135);
						if (!Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung_Dunkel.isEmpty())
						{
							// The dark address is sent when brightness is below
							// Bewegung_Helligkeit. It is also always sent when arg1 is 0, so a
							// reset always reaches it.
							if (!(Activity_Main.getBrightnessSensor(main) < Activity_Main.getParameterAllgemein(main).Bewegung_Helligkeit)
									&& m_Message_neu.arg1 != 0)
								return true;

							Activity_Main.sendTelegram(main, Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung_Dunkel, m_Message_neu.arg1, 135);
						}
						return true;

					case 245:
						Activity_Main.setBrightnessSensor(main, (Float) m_Message_neu.obj);
						Activity_Main.sendTelegram(main, Activity_Main.getParameterAllgemein(main).Gruppenadresse_Bewegung_Helligkeit,
								Allgemeine_Routienen.Float2DPT9(Activity_Main.getBrightnessSensor(main)), 227);
						return true;

					case 250:
					{
						if (Activity_Main.getParameterAllgemein(main).sytaVik_im_Vordergrund_nach_Bild_aus)
						{
							try
							{
								Activity_Main.checkWatchdogInstalled(main);
							}
							catch (PackageManager.NameNotFoundException e)
							{
								Activity_Main.showDialogInstallWatchdog(main, main.getResources().getString(R.string.DialogWatchDogInstallTitle),
										main.getResources().getString(R.string.DialogWatchDogInstallMessage));
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error {} beim herausfinden ob watchdog istatlliert wurde e:{}", Allgemeine_Konstanten.Fehler.f1085, e.toString());
							}
						}

						Activity_Main.checkPermissionsSzenen(main);
						if (Activity_Main.getBewegungsmelder(main) != null)
							Activity_Main.getBewegungsmelder(main).get_Handler().sendEmptyMessage(249);

						if (!Activity_Main.getParameterAllgemein(main).FullScreen)
							return true;

						// Heights are taken again only when the stored height with tab is below
						// the current view height and bus 0 is connected. Otherwise they are taken
						// again only when the stored height without tab is below the current one
						// and notShowNavigationWhenSiteNotInNavigation is set.
						if (Activity_Main.getScreenHeightMitTab(main) >= Activity_Main.getMainViewMitTab(main).getHeight()
								|| Activity_Main.getVerbindungsStatus(main)[0].get() != Allgemeine_Konstanten.KNX_Bus_Status.KNX_Status.Verbindung_OK)
						{
							if (Activity_Main.getScreenHeightOhneTab(main) >= main.m_Main_View_ohne_Tab.getHeight())
								return true;
							if (!Activity_Main.getParameterAllgemein(main).notShowNavigationWhenSiteNotInNavigation)
								return true;
						}

						Application_Main.Logger.info("UI :  Bildh\u00f6he wurde ge\u00e4ndert Pixel: {}", main.m_Main_View_ohne_Tab.getHeight());
						Activity_Main.setScrenHeightSeiteMitTab(main, Activity_Main.getMainViewMitTab(main).getHeight());

						// When navigation is always shown, both height arguments get the height
						// with tab.
						if (!Activity_Main.getParameterAllgemein(main).notShowNavigationWhenSiteNotInNavigation)
						{
							if (main.getResources().getConfiguration().orientation == 0)
							{
								Activity_Main.applyLandscapeHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightMitTab(main));
							}
							else if (main.getResources().getConfiguration().orientation == 1)
							{
								Activity_Main.applyPortraitHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightMitTab(main));
							}
						}
						else
						{
							if (main.getResources().getConfiguration().orientation == 0)
								Activity_Main.applyLandscapeHeights(main, Activity_Main.getScreenHeightMitTab(main), main.m_Main_View_ohne_Tab.getHeight());
							if (main.getResources().getConfiguration().orientation == 1)
								Activity_Main.applyPortraitHeights(main, Activity_Main.getScreenHeightMitTab(main), main.m_Main_View_ohne_Tab.getHeight());
						}

						main.send_Message_to_Core(183);
						return true;
					}

					case 252:
						main.nachtriggern_Dia_Abdunkelungs_Timer();
						return true;

					case 253:
						main.load_Url_in_WebView(m_Message_neu.arg1,
								(String) m_Message_neu.obj);
						return true;

					case 256:
						((GraphView_sytaVik) m_Message_neu.obj).set_srollToEnd_to_true();
						return true;

					case 261:
						main.promtSpeechInput();
						return true;

					case 262:
					{
						TwistButton twistButton = (TwistButton) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (twistButton == null)
							return true;

						twistButton.setStatus(m_Message_neu.arg2);
						twistButton.setEnabled(true);
						return true;
					}

					case 268:
						if (main.m_Demo_Modus)
						{
							main.lese_Gruppenadressen_Werte(0, 0, 3);
							Activity_Main.removeHandlerMessages(main, 268);
							Activity_Main.getHandler(main).sendEmptyMessageDelayed(268, 5000L);
						}
						return true;

					case 290:
					case 357:
					{
						String textAus = " 0";
						String textEin = " 1";
						if (what == 357)
						{
							textAus = "0 ";
							textEin = "1 ";
						}

						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (textView == null)
							return true;

						boolean invertiert;
						// Bit 3 (value 8) marks inverted output and turns the text red, but only
						// when arg2 is not negative. For example, arg2 9 becomes wert 1 and shows
						// the 0 text.
						if ((m_Message_neu.arg2 & 8) == 8 && m_Message_neu.arg2 >= 0)
						{
							textView.setTextColor(0xFFFF0000);
							invertiert = true;
						}
						else
						{
							invertiert = false;
						}

						// After bit 3 is removed only 0 and 1 change the text; any other value
						// leaves it as it is. 290 puts the digit after a space and 357 before it.
						int wert = m_Message_neu.arg2 & ~8;
						m_Message_neu.arg2 = wert;
						if (wert == 1)
						{
							if (invertiert)
							{
								textView.setText(textAus);
								return true;
							}
							textView.setText(textEin);
							return true;
						}
						if (wert == 0)
						{
							if (invertiert)
							{
								textView.setText(textEin);
								return true;
							}
							textView.setText(textAus);
						}
						return true;
					}

					case 294:
					case 591:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (textView != null)
							textView.setText((String) m_Message_neu.obj);
						return true;
					}

					case 300:
					case 323:
						Application_Main.Logger.info("UI : beenden durch Service APP beenden");
						Activity_Main.exitApp(main);
						return true;

					case 301:
						try
						{
							AmazonLoginCallbackActivity.startAmazonLogin(Activity_Main.getLoginActivity(main));
							return true;
						}
						catch (Exception e)
						{
							Toast.makeText(Activity_Main.getActivityContext(main), "Error Login Amazon :" + e, Toast.LENGTH_LONG).show();
							Application_Main.Logger.error("UI : Beim einloggen Amazon geht nur mit signed APK !!{}   Exception   {}", Allgemeine_Konstanten.Fehler.f322, e.toString());
							return true;
						}

					case 302:
					{
						Application_Main.Logger.info("UI : Amazon Ger\u00e4te \u00fcbertragen");
						// The preference defaults to true, so 577 goes to the core unless the
						// setting is turned off.
						boolean amazonV2 = PreferenceManager.getDefaultSharedPreferences(Activity_Main.getActivityContext(main))
								.getBoolean(main.getResources().getString(R.string.key_einstellung_Amazon_V2), true);
						if (amazonV2)
						{
							main.send_Message_to_Core(577);
							return true;
						}
						main.send_Message_to_Amazon_Echo_Main(304);
						return true;
					}

					case 313:
					case 319:
					{
						Application_Main.Logger.info("UI :  KNX Verbinugsstatus what: {}  Verbindugnsnummer:{}  Status:{}",
								what, m_Message_neu.arg1, ((Allgemeine_Konstanten.KNX_Bus_Status) m_Message_neu.obj).get());

						// A pending retry is dropped first, so only the newest status waits for
						// the menu. Both 313 and 319 are always retried as 313.
						if (Activity_Main.getHandler(main).hasMessages(313))
							Activity_Main.getHandler(main).removeMessages(313);

						// the action bar is not ready yet: try again a little later
						if (Activity_Main.getOptionsMenu(main) == null && Activity_Main.getParameterAllgemein(main).Action_bar_anzeigen)
						{
							try
							{
								// Retries every 200 ms until the options menu exists, but only
								// while the action bar is enabled.
								Message m_Message_Status = Message.obtain(null, 313, m_Message_neu.arg1, m_Message_neu.arg2, m_Message_neu.obj);
								Activity_Main.getHandler(main).sendMessageDelayed(m_Message_Status, 200L);
								Application_Main.Logger.info("UI :  Sende KNX Verbinugsstatus nach UI Verbindugnsnummer:{}  Status:{}",
										m_Message_neu.arg1, ((Allgemeine_Konstanten.KNX_Bus_Status) m_Message_neu.obj).get());
								return true;
							}
							catch (Exception e)
							{
								Application_Main.Logger.error("UI : Error bei starten von Timer Status Schnittstelle{}  {}", Allgemeine_Konstanten.Fehler.f156, e.toString());
								return true;
							}
						}

						if (m_Message_neu.obj != null)
						{
							// arg1 indexes the connection status array, so it must lie inside it.
							// The message text comes first from the IP interface, then from the
							// status itself, else it is empty.
							Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1] = (Allgemeine_Konstanten.KNX_Bus_Status) m_Message_neu.obj;
							IP_Interface ip_Interface = Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getIP_Interface();

							if (ip_Interface != null)
							{
								Activity_Main.showConnectionError(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1],
										Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getIP_Interface().fehler_in_Klartext);
								return true;
							}

							if (!Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getFehler_in_Klartext().isEmpty())
							{
								Activity_Main.showConnectionError(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1],
										Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1].getFehler_in_Klartext());
								return true;
							}

							Application_Main.Logger.info("UI : keine Klartextmeldung beim Verbinungsfehler");
							Activity_Main.showConnectionError(main, m_Message_neu.arg1, Activity_Main.getVerbindungsStatus(main)[m_Message_neu.arg1], "");
							return true;
						}
						return true;
					}

					case 322:
						main.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) m_Message_neu.obj)));
						return true;

					case 331:
					{
						String text = "";
						try
						{
							int ID_Wert_mit_Areaauswahl = m_Message_neu.arg1;

							// -1 means there is no target view.
							if (ID_Wert_mit_Areaauswahl == -1)
								return true;

							TextView m_TextViewExternesObjekt = (TextView) main.findViewById(ID_Wert_mit_Areaauswahl);

							if (m_TextViewExternesObjekt != null)
								m_TextViewExternesObjekt.setText((String) m_Message_neu.obj);

							return true;
						}
						catch (Exception e)
						{
							try
							{
								text = (String) m_Message_neu.obj;
								Application_Main.Logger.error("UI : Fehler bei Info auf Element extens APPqq {}   Exception   {}{}", Allgemeine_Konstanten.Fehler.f393, e, text);
								return true;
							}
							catch (Exception e2)
							{
								Application_Main.Logger.error("UI : Fehler bei Info auf Element extens APP {} TEXT:{}    ID{}   Exception:{}",
										Allgemeine_Konstanten.Fehler.f676, text, m_Message_neu.arg1, e2.toString());
								return true;
							}
						}
					}

					case 353:
					{
						if (Activity_Main.getPendingPages(main) == null)
							return true;

						// This branch only applies while no page has been built yet. It selects
						// the tab of the fallback page if the navigation row is shown.
						if (Activity_Main.getPendingPages(main).size() == Activity_Main.getPageParameterList(main).size()
								&& Activity_Main.getParameterAllgemein(main).sytaVik_Navigationszeile_anzeigen)
						{
							Activity_Main.getTabLayout(main).selectTab(Activity_Main.getTabLayout(main)
									.getTabAt(Activity_Main.getTabIndexForPage(main)[main.get_Rueckfallseite()]), true);
						}

						// first page: measure the screen heights with and without the tab bar
						if (Activity_Main.getScreenHeightOhneTab(main) == 0)
						{
							Activity_Main.setScrenHeightSeiteOhneTab(main, main.m_Main_View_ohne_Tab.getHeight());
							Activity_Main.setScrenHeightSeiteMitTab(main, Activity_Main.getMainViewMitTab(main).getHeight());
							// When navigation is always shown, the height without tab equals the
							// height with tab.
							if (!Activity_Main.getParameterAllgemein(main).notShowNavigationWhenSiteNotInNavigation)
								Activity_Main.setScrenHeightSeiteOhneTab(main, Activity_Main.getScreenHeightMitTab(main));

							int orientation = main.getResources().getConfiguration().orientation;
							if (orientation == 0)
							{
								Activity_Main.applyLandscapeHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightOhneTab(main));
							}
							else if (main.getResources().getConfiguration().orientation == 1)
							{
								Activity_Main.applyPortraitHeights(main, Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightOhneTab(main));
							}

							Activity_Main.getSeitenStack(main).clear();
							Application_Main.Logger.info("UI :  Sreem mit Tab H\u00f6he: {}  ohne Tab  H\u00f6he: {}",
									Activity_Main.getScreenHeightMitTab(main), Activity_Main.getScreenHeightOhneTab(main));
						}

						if (Activity_Main.getPendingPages(main) == null)
							return true;

						// One page is built per message, with 100 ms between them, so each handler
						// call stays short. The start page is shown as soon as it is built, before
						// the remaining pages.
						int seite = (Integer) Activity_Main.getPendingPages(main).get(0);
						Activity_Main.buildPage(main, seite);
						if (seite == Activity_Main.getStartPage(main))
						{
							Activity_Main.switchToPage(main, SEITE_setzten_durch_Tab_wechsel, Activity_Main.getStartPage(main));
							Activity_Main.onStartPageShown(main);
						}
						Activity_Main.getPendingPages(main).remove(0);

						if (!Activity_Main.getPendingPages(main).isEmpty())
						{
							Activity_Main.getHandler(main).sendEmptyMessageDelayed(353, 100L);
							return true;
						}

						// Runs only after the last page is built: slide page, clock events,
						// timers, and then requests to core and graph data.
						main.do_Diaseite_aufbauen();
						CircleView_Uhr_Event m_CircleView_Uhr_Event = main.m_CircleView_Uhr_Event;
						if (m_CircleView_Uhr_Event != null)
							m_CircleView_Uhr_Event.setSichtbareSeite(Activity_Main.getCurrentPage(main));

						Activity_Main.nachtriggernDiaAbdunkelungsTimer(main);
						Activity_Main.updateClockViews(main);
						main.send_Message_to_Core(375);
						main.send_Message_From_UI_To_Graph_Daten(Message.obtain(null, 663), 0);
						return true;
					}

					case 360:
						Toast.makeText(Activity_Main.getActivityContext(main),
								Activity_Main.getActivityContext(main).getResources().getString(R.string.E_Mail_konnte_nicht_gesednet_werden) + " " + m_Message_neu.obj,
								Toast.LENGTH_LONG).show();
						return true;

					case 364:
						try
						{
							UI_Element_Externes_APP mpUIelementExternesAPP = (UI_Element_Externes_APP) m_Message_neu.obj;
							TextView textView = (TextView) main.findViewById(mpUIelementExternesAPP.ID_Name_AP);
							if (textView != null)
							{
								String geraet = mpUIelementExternesAPP.Name_Externes_APP_ggf_Geraet;
								if (geraet != null && !geraet.isEmpty())
								{
									textView.setText(mpUIelementExternesAPP.Name_Externes_APP + " : "
											+ mpUIelementExternesAPP.Name_Externes_APP_ggf_Geraet + " : "
											+ mpUIelementExternesAPP.get_Allgemein().Text);
								}
								else
								{
									textView.setText(mpUIelementExternesAPP.Name_Externes_APP + " : " + mpUIelementExternesAPP.get_Allgemein().Text);
								}
							}

							// The three lists are read in parallel, so list_ID_Wert and
							// list_eingangswert must be at least as long. An id below 0 has no
							// view.
							for (int i = 0; i < mpUIelementExternesAPP.list_Gruppenadresse_String.size(); i++)
							{
								int id = mpUIelementExternesAPP.list_ID_Wert.get(i).intValue();
								if (id > -1)
								{
									TextView textViewWert = (TextView) main.findViewById(id);
									if (textViewWert != null)
										textViewWert.setText(mpUIelementExternesAPP.list_eingangswert.get(i));
								}
							}
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei anzeigen von Objektwerten beim Exteren APP {}   Exception   {}", Allgemeine_Konstanten.Fehler.f469, e.toString());
							return true;
						}

					case 373:
					{
						Activity_Main.checkPermissionsSzenen(main);
						Activity activity = main.Pointer_Activity_Szene;
						if (activity != null)
						{
							activity.finish();
							Activity_Main.setKeinDialogSzenenGeaendert(main);
						}
						return true;
					}

					case 383:
					case 384:
					case 385:
					case 386:
					{
						ColorPickerView_HSV tempHSV = (ColorPickerView_HSV) main.findViewById(m_Message_neu.arg1 & 0xfffff);
						if (tempHSV == null)
							return true;

						UI_Element_Color_Picker_HSV mpUIelementColorPicker_HSV = (UI_Element_Color_Picker_HSV) m_Message_neu.obj;
						tempHSV.setEnabled(true);
						int weiss = tempHSV.getWeiss_temp();

						// in RGB mode the received byte replaces one colour channel
						int maske = 0xffffff;
						int kanal = 0;

						switch (m_Message_neu.what)
						{
							case 383:
								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									// In HSV mode arg2 is scaled from 0..255. For 383 it goes to
									// 0..360, so 128 gives about 180.7. For 384 and 385 it goes to
									// 0..1, so 255 gives 1.0.
									tempHSV.setColorHSV(0, m_Message_neu.arg2 / 255.0F * 360.0F);
								}
								else
								{
									kanal = (m_Message_neu.arg2 & 0xff) << 16;
									maske = 0x00ffff;
								}
								break;

							case 384:
								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									tempHSV.setColorHSV(2, m_Message_neu.arg2 / 255.0F);
								}
								else
								{
									kanal = m_Message_neu.arg2 & 0xff;
									maske = 0xffff00;
								}
								break;

							case 385:
								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									tempHSV.setColorHSV(1, m_Message_neu.arg2 / 255.0F);
								}
								else
								{
									kanal = (m_Message_neu.arg2 & 0xff) << 8;
									maske = 0xff00ff;
								}
								break;

							case 386:
								// The white byte is stored in both modes. In RGB mode, mask
								// 0xffffff and channel 0 re-apply the current colour together with
								// the new white value.
								weiss = m_Message_neu.arg2 & 0xff;
								tempHSV.setWeiss_temp(weiss);

								if (mpUIelementColorPicker_HSV.type_HSV)
								{
									tempHSV.setColorHSV_Weiss();
								}
								break;

							default:
								break;
						}

						// In HSV mode setColorHSV above already updated the view, so only RGB mode
						// combines and applies the colour here. For example, 0x102030 with 383 and
						// arg2 0xFF becomes 0xFF2030.
						if (!mpUIelementColorPicker_HSV.type_HSV)
						{
							int color = (tempHSV.getColor_temp() & maske) | kanal;
							tempHSV.setColor_temp(color);
							Activity_Main.applyColorHsv(main, tempHSV, color, weiss);
						}
						return true;
					}

					case 393:
					case 394:
						try
						{
							ColorPickerView_HSV tempHSV = (ColorPickerView_HSV) main.findViewById(m_Message_neu.arg1 & 0xfffff);

							if (tempHSV == null)
								return true;

							UI_Element_Color_Picker_HSV mpUIelementColorPicker_HSV = (UI_Element_Color_Picker_HSV) m_Message_neu.obj;

							int color = tempHSV.getColor_temp();
							int weiss = tempHSV.getWeiss_temp();

							if (m_Message_neu.what == 393)
							{
								tempHSV.setColor_temp(mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT232_600);
								Activity_Main.applyColorHsv(main, tempHSV, mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT232_600, weiss);
								color = mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT232_600;
							}
							else if (m_Message_neu.what == 394)
							{
								// Each set bit of gueltig takes over one part of the received
								// value. 0x08 takes bits 16–23, 0x04 bits 8–15, 0x02 the low byte
								// and 0x01 the white value. For example, gueltig 0x0A changes bits
								// 16–23 and the low byte and keeps bits 8–15.
								int gueltig = mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_Gueltig;
								if ((gueltig & 0x08) != 0)
								{
									color = (color & 0x0000FFFF) | (mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_RGB & 0x00FF0000);
								}
								if ((gueltig & 0x04) != 0)
								{
									color = (color & 0x00FF00FF) | (mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_RGB & 0x0000FF00);
								}
								if ((gueltig & 0x02) != 0)
								{
									color = (color & 0x00FFFF00) | (mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_RGB & 0x000000FF);
								}
								if ((gueltig & 0x01) != 0)
								{
									weiss = mpUIelementColorPicker_HSV.iEmpfangener_Wert_DPT251_600_W;
								}
							}

							tempHSV.setColor_temp(color);
							tempHSV.setWeiss_temp(weiss);
							Activity_Main.applyColorHsv(main, tempHSV, color, weiss);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error bei Cast ColorPicker{} e{}", Allgemeine_Konstanten.Fehler.f563, e.toString());
							return true;
						}

					case 401:
						Activity_Main.showDialogInstallPlugin(main, (String) m_Message_neu.obj);
						return true;

					case 403:
					{
						Intent intent = new Intent(Activity_Main.getActivityContext(main), Activity_Main.class);
						// REORDER_TO_FRONT brings the running instance forward instead of creating
						// a second one.
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						main.startActivity(intent);
						return true;
					}

					case 433:
					case 434:
					case 435:
					case 436:
						try
						{
							UI_Element_Video mpUIelementVideo = (UI_Element_Video) m_Message_neu.obj;
							VideoView videoView = mpUIelementVideo.videoView;
							if (videoView == null)
								return true;

							switch (what)
							{
								case 433:
								{
									long lengthInMillisec;
									Uri uri;
									if (m_Message_neu.arg2 != 0)
									{
										lengthInMillisec = mpUIelementVideo.lengthInMillisec_1;
										uri = mpUIelementVideo.uri_1;
									}
									else
									{
										lengthInMillisec = mpUIelementVideo.lengthInMillisec_0;
										uri = mpUIelementVideo.uri_0;
									}

									// currentPositionInMillisec is -1 only before the first start
									// and then becomes 0. After that it holds the plain position
									// when the last command was non-zero. Otherwise it holds the
									// length of clip 0 minus the position, for example 10000 −
									// 3000 = 7000 ms.
									if (mpUIelementVideo.currentPositionInMillisec == -1L)
										mpUIelementVideo.currentPositionInMillisec = 0L;
									else if (mpUIelementVideo.lastCommand != 0)
										mpUIelementVideo.currentPositionInMillisec = videoView.getCurrentPosition();
									else
										mpUIelementVideo.currentPositionInMillisec = lengthInMillisec - videoView.getCurrentPosition();

									if (uri != null)
									{
										videoView.setVideoURI(uri);
										videoView.start();
									}
									mpUIelementVideo.lastCommand = m_Message_neu.arg2;
									return true;
								}

								case 434:
									videoView.pause();
									if (mpUIelementVideo.lastCommand != 0)
									{
										mpUIelementVideo.currentPositionInMillisec = videoView.getCurrentPosition();
										return true;
									}
									// Mirrors the stored position against the length of clip 0,
									// the same rule as in 433.
									mpUIelementVideo.currentPositionInMillisec = mpUIelementVideo.lengthInMillisec_0 - videoView.getCurrentPosition();
									return true;

								case 435:
								case 436:
									mpUIelementVideo.lastCommand = 1;
									// The position is the fraction arg2/255 of clip 1, using long
									// integer division. For example, length 20000 and arg2 128
									// give 2560000 / 255 = 10039 ms. 436 starts and then pauses at
									// once.
									mpUIelementVideo.currentPositionInMillisec = mpUIelementVideo.lengthInMillisec_1 * m_Message_neu.arg2 / 255L;
									videoView.setVideoURI(mpUIelementVideo.uri_1);
									videoView.start();
									if (m_Message_neu.what == 436)
										videoView.pause();
									return true;

								default:
									return true;
							}
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} beim Video {}", Allgemeine_Konstanten.Fehler.f647, e.toString());
							return true;
						}

					case 438:
						try
						{
							Bundle bundle = (Bundle) m_Message_neu.obj;
							String url = bundle.getString("URL_WebView");
							String nameWebView = bundle.getString("Name_WebView");
							Application_Main.Logger.info("UI :  APP Name oder Info f\u00fcr ID:{}   Name WebView:{}   URL:{}", m_Message_neu.arg1, nameWebView, url);

							ArrayList<UI_Element_WEB> oL_UI_Element_WEB = Activity_Main.getUIElementLists(main).oL_UI_Element_WEB;
							int size = oL_UI_Element_WEB.size();
							int ID_WebView = 0;
							for (int i = 0; i < size; i++)
							{
								UI_Element_WEB web = oL_UI_Element_WEB.get(i);
								// The first web element whose name matches wins. ID 0 means none
								// matched, and nothing is loaded.
								if (web.Allgemein.Text_Szene_Zeit.equals(nameWebView))
								{
									ID_WebView = web.ID_WebView;
									web.url = url;
									break;
								}
							}

							if (ID_WebView != 0)
								main.load_Url_in_WebView(ID_WebView, url);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei Info auf Element extens APP {}   Exception   {}", Allgemeine_Konstanten.Fehler.f675, e.toString());
							return true;
						}

					case 448:
					case 452:
					case 453:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
						if (textView == null)
							return true;

						// Integer.MIN_VALUE means no value and shows "-". Otherwise arg2 is in
						// hundredths, so 2150 shows "21.5"; Locale.ROOT keeps the dot as
						// separator.
						if (m_Message_neu.arg2 != Integer.MIN_VALUE)
						{
							textView.setText(String.format(Locale.ROOT, "%.1f", (float) (m_Message_neu.arg2 / 100.0)));
							return true;
						}
						textView.setText("-");
						return true;
					}

					case 449:
					case 450:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
						if (textView == null)
							return true;

						// Pads to three characters, for example 7 → "  7".
						textView.setText(String.format(Locale.ROOT, "%3d", m_Message_neu.arg2));
						return true;
					}

					case 451:
					case 457:
					{
						TextView textView = (TextView) main.findViewById(m_Message_neu.arg1);
						if (textView == null)
							return true;

						if (m_Message_neu.arg2 != Integer.MIN_VALUE)
						{
							textView.setText(String.format(Locale.ROOT, "%1d", m_Message_neu.arg2));
							return true;
						}
						textView.setText("-");
						return true;
					}

					case 466:
					{
						CircleView_Element_Temperatur mpCircleViewElementTemperatur = (CircleView_Element_Temperatur) main.findViewById(m_Message_neu.arg1 & 0x000FFFFF);
						if (mpCircleViewElementTemperatur != null)
							mpCircleViewElementTemperatur.setActualValue(((UI_Element_CircleView_Temperatur) m_Message_neu.obj).valueIst);
						return true;
					}

					case 467:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_CircleView_Temperatur) m_Message_neu.obj).element);
						return true;

					case 468:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_CircleView_Prozent) m_Message_neu.obj).element);
						return true;

					case 469:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_CircleView_Meter) m_Message_neu.obj).element);
						return true;

					case 470:
						// Same pattern as 162: the matching entry is applied once and then
						// removed.
						for (int i1 = 0; i1 < Activity_Main.getCircleViewOrBlindStatusList(main).size(); i1++)
						{
							if (Activity_Main.getCircleViewOrBlindStatusList(main).get(i1) == m_Message_neu.obj)
							{
								if (Activity_Main.getCircleViewOrBlindStatusList(main).get(i1) == null)
								{
									return true;
								}

								for (int j1 = 0; j1 < Activity_Main.getCircleViewOrBlindStatusList(main).size(); j1++)
								{
									Object tempo = Activity_Main.getCircleViewOrBlindStatusList(main).get(j1);

									if (tempo == m_Message_neu.obj)
									{
										if (tempo instanceof CircleView_Element_Meter)
										{
											((CircleView_Element_Meter) tempo).setStatusValue();
										}
										else if (tempo instanceof CircleView_Element_Temperatur)
										{
											((CircleView_Element_Temperatur) tempo).setSetPointStatusValue();
										}
										else if (tempo instanceof CircleView_Element_Prozent)
										{
											((CircleView_Element_Prozent) tempo).setStatusValue();
										}

										Activity_Main.getCircleViewOrBlindStatusList(main).remove(j1);
										break;
									}
								}
							}
						}
						return true;

					case 491:
					case 492:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_WindowBlind_Shutter) m_Message_neu.obj).o_WindowBlindView_Shutter);
						return true;

					case 493:
						Activity_Main.applyCircleViewBlindStatusValue(main, ((UI_Element_WindowBlind_Roller) m_Message_neu.obj).o_WindowBlindView_Roller);
						return true;

					case 510:
						// restore the remembered scroll position of the tab bar
						if (Activity_Main.getTabLayout(main) != null)
						{
							int selectedTabPosition = Activity_Main.getTabLayout(main).getSelectedTabPosition();
							if (Activity_Main.getTabScrollPositions(main) != null)
							{
								// -1 marks a tab with no stored scroll position. The first
								// non-zero scroll is stored, and later the bar is scrolled back to
								// it whenever it differs.
								if (Activity_Main.getTabScrollPositions(main)[selectedTabPosition] == -1
										&& Activity_Main.getTabLayout(main).getScrollX() != 0)
								{
									Activity_Main.getTabScrollPositions(main)[selectedTabPosition] = Activity_Main.getTabLayout(main).getScrollX();
								}
								if (Activity_Main.getTabLayout(main).getScrollX() != Activity_Main.getTabScrollPositions(main)[selectedTabPosition]
										&& Activity_Main.getTabScrollPositions(main)[selectedTabPosition] != -1)
								{
									Activity_Main.getTabLayout(main).smoothScrollTo(Activity_Main.getTabScrollPositions(main)[selectedTabPosition], 0);
								}
							}
						}
						Activity_Main.refreshWebVideoRtsp(main, Activity_Main.getCurrentPage(main));
						return true;

					case 521:
					{
						// Only the low 6 bits of arg2 are the style, 0..63. The exit reason is set
						// before finish(), and the view hierarchy can still be drawn during this
						// call.
						main.get_m_Parameter_UI().setStyle(m_Message_neu.arg2 & 0x3f);
						Activity_Main.setExitReason(main, NEUSTART_durch_neuen_Style);
						main.finish();
						Intent intent = new Intent(main, Activity_Change_Style.class);
						try
						{
							View rootView = main.findViewById(android.R.id.content).getRootView();
							Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
							rootView.draw(new Canvas(bitmap));
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
							byte[] screenShot = stream.toByteArray();
							// Intent extras pass through a Binder transaction of limited size, so
							// the JPEG (quality 20) is attached only below 150000 bytes. Without
							// it the style activity starts with no screenshot.
							if (screenShot.length < 150000)
								intent.putExtra("ScreenShot", screenShot);
							else
								Application_Main.Logger.warn("UI :  Screenshot zu gro\u00df \u2192 wird nicht gesendet");
						}
						catch (Exception e)
						{
							Application_Main.Logger.warn("UI : Screnshot konnte nicht erzeugt werden e:{}", e.toString());
						}
						main.startActivity(intent);
						return true;
					}

					case 564:
					{
						Application_Main.Logger.info("UI : Activity Main wieder im Vordergrund ");
						Intent intent = new Intent(Activity_Main.getActivityContext(main), Activity_Main.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("Wiederanlauf", true);
						main.startActivity(intent);
						return true;
					}

					case 566:
						Activity_Main.sendMessageToService(main, Message.obtain(null, 571, m_Message_neu.obj));
						return true;

					case 584:
						try
						{
							UI_Element_TimeSet mpUIelementTimeSet = (UI_Element_TimeSet) m_Message_neu.obj;
							// arg2 packs the hour above bit 8 and the minute in the low byte. For
							// example, 0x0E1E gives 14:30.
							int stunde = m_Message_neu.arg2 >> 8;
							int minute = m_Message_neu.arg2 & 0xff;
							UI_Element_Allgemein allgemein = mpUIelementTimeSet.allgemein;

							if (mpUIelementTimeSet.styleDialog)
							{
								Button button = (Button) main.findViewById(allgemein.ID);
								if (button == null)
									return true;

								button.setEnabled(true);
								String zeit;
								if (mpUIelementTimeSet.hourView24)
								{
									zeit = String.format(Locale.ROOT, "%02d:%02d", stunde, minute);
								}
								else
								{
									String amPm = Activity_Main.getActivityContext(main).getString(R.string.Dialog_TimeSet_AM);
									// Only hours 13–23 become 1–11 with the PM label. Every other
									// hour, including 12 and 0, is shown unchanged with the AM
									// label.
									if (stunde > 12)
									{
										stunde -= 12;
										amPm = Activity_Main.getActivityContext(main).getString(R.string.Dialog_TimeSet_PM);
									}
									zeit = String.format(Locale.ROOT, "%02d:%02d %s", stunde, minute, amPm);
								}
								button.setText(Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix(mpUIelementTimeSet.allgemein.Text, zeit));
							}
							else
							{
								TimePicker picker = (TimePicker) main.findViewById(allgemein.ID);
								if (picker == null)
									return true;

								picker.setEnabled(true);
								picker.setHour(stunde);
								picker.setMinute(minute);
							}

							mpUIelementTimeSet.stunde = stunde;
							mpUIelementTimeSet.minute = minute;
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error {} empfang von einer neuen Zeit f\u00fcr das Zeit Element (UI_Element_TimeSet) {}", Allgemeine_Konstanten.Fehler.f1039, e.toString());
							return true;
						}

					case 585:
						main.sendTimeSet((UI_Element_TimeSet) m_Message_neu.obj);
						return true;

					case 587:
					{
						final UI_Element_Button_Toggle_TimeSet mpUIelementButtonToggleTemp_Show = (UI_Element_Button_Toggle_TimeSet) m_Message_neu.obj;

						ToggleButton m_ToggleButton_O = (ToggleButton) main.findViewById(m_Message_neu.arg1);
						if (m_ToggleButton_O == null)
							return true;

						int bitToggle = m_Message_neu.arg2;
						int tag = mpUIelementButtonToggleTemp_Show.zusendender_Tag;

						// the upper byte marks which days are valid, the lower byte holds their state
						if (((1 << (tag + 8)) & bitToggle) != 0)
						{
							boolean Anzege = (bitToggle & (1 << tag)) != 0;

							m_ToggleButton_O.setEnabled(true);

							main.setFarbeOverlayToggle(m_ToggleButton_O,
									mpUIelementButtonToggleTemp_Show.Allgemein,
									mpUIelementButtonToggleTemp_Show.farbeTextbei1,
									mpUIelementButtonToggleTemp_Show.farbeHintergrundbei1,
									mpUIelementButtonToggleTemp_Show.drawables_Ein_Aus,
									Anzege);

							m_ToggleButton_O.setChecked(Anzege);
						}
						return true;
					}

					case 597:
						Application_Main.Logger.warn("UI : gesammtes sytaVik wurde durch eine Szene beendet");
						Activity_Main.setExitReason(main, NEUSTART_gesamtes_APP_beenden);
						Activity_Main.sendMessageToService(main, Message.obtain(null, 203, 1, 1));
						main.finish();
						return true;

					case 607:
					case 608:
					case 609:
					case 610:
					case 611:
					case 612:
					case 613:
					case 614:
						try
						{
							UI_Element_Pictogram mpUIelementPictogram = (UI_Element_Pictogram) m_Message_neu.obj;
							int area = UI_Element_Pictogram.getArea(mpUIelementPictogram);
							View view = main.findViewById(mpUIelementPictogram.overlay_pictogram.get_ID());

							// areas above 5 are flashing areas, offset by 1000
							if (area > 5)
							{
								area -= 1000;
								if (view.getVisibility() == View.VISIBLE && !Activity_Main.getHandler(main).hasMessages(617, mpUIelementPictogram))
								{
									Activity_Main.getHandler(main).sendMessage(Message.obtain(null, 617, 1, 0, mpUIelementPictogram));
								}
							}
							else if (Activity_Main.getHandler(main).hasMessages(617, mpUIelementPictogram))
							{
								Activity_Main.getHandler(main).removeMessages(617, mpUIelementPictogram);
								view.setVisibility(View.VISIBLE);
							}

							// Area -1 leaves the current drawable in place.
							if (area != -1)
								main.set_Overlay(mpUIelementPictogram.overlay_pictogram.get_ID(), mpUIelementPictogram.overlay_pictogram.get_Drawable_Area(area));
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Errorqq {} beim cast Messwerte {}", Allgemeine_Konstanten.Fehler.f1110, e.toString());
							return true;
						}

					case 615:
						try
						{
							View view = main.findViewById(((UI_Element_Pictogram) m_Message_neu.obj).overlay_pictogram.get_ID());
							// arg2 0 hides the pictogram and stops its blinking. Any other value
							// only makes it visible, and a running blink continues.
							if (m_Message_neu.arg2 == 0)
							{
								view.setVisibility(View.GONE);
								if (Activity_Main.getHandler(main).hasMessages(617, m_Message_neu.obj))
									Activity_Main.getHandler(main).removeMessages(617, m_Message_neu.obj);
								return true;
							}
							view.setVisibility(View.VISIBLE);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error Enable diseble von Piktogrammqq{}  {}", Allgemeine_Konstanten.Fehler.f1122, e.toString());
							return true;
						}

					case 616:
						try
						{
							UI_Element_Pictogram mpUIelementPictogram = (UI_Element_Pictogram) m_Message_neu.obj;
							View view = main.findViewById(mpUIelementPictogram.overlay_pictogram.get_ID());
							// arg2 1 confirms the flash and ends the blink with the view visible.
							// Other values just show it.
							if (m_Message_neu.arg2 == 1)
							{
								view.setVisibility(View.VISIBLE);
								mpUIelementPictogram.confirmedFlash();
								if (Activity_Main.getHandler(main).hasMessages(617, mpUIelementPictogram))
									Activity_Main.getHandler(main).removeMessages(617, mpUIelementPictogram);
								return true;
							}
							view.setVisibility(View.VISIBLE);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Error Enable diseble von Piktogramm{}  {}", Allgemeine_Konstanten.Fehler.f1123, e.toString());
							return true;
						}

					case 617:
					{
						// flashing pictogram: toggle visibility and schedule the next phase
						UI_Element_Pictogram mpUIelementPictogram = (UI_Element_Pictogram) m_Message_neu.obj;
						View view = main.findViewById(mpUIelementPictogram.overlay_pictogram.get_ID());
						// arg1 0 shows the view for flashTimeOn and schedules arg1 1. arg1 1 hides
						// it for flashTimeOff and schedules arg1 0. The cycle only ends through
						// removeMessages(617, obj), which matches this same pictogram object.
						if (m_Message_neu.arg1 == 0)
						{
							view.setVisibility(View.VISIBLE);
							Activity_Main.getHandler(main).sendMessageDelayed(Message.obtain(null, 617, 1, 0, m_Message_neu.obj), mpUIelementPictogram.flashTimeOn);
							return true;
						}
						view.setVisibility(View.GONE);
						Activity_Main.getHandler(main).sendMessageDelayed(Message.obtain(null, 617, 0, 0, m_Message_neu.obj), mpUIelementPictogram.flashTimeOff);
						return true;
					}

					case 626:
						// Removes one tab per message, every 400 ms, until only tab 0 is left.
						if (Activity_Main.getTabLayout(main).getTabCount() != 1)
						{
							Activity_Main.getTabLayout(main).removeTabAt(1);
							Activity_Main.sendDelayedMessage(main, 626, 400);
						}
						return true;

					case 628:
						Activity_Main.switchToPage(main, m_Message_neu.arg1, m_Message_neu.arg2);
						return true;

					case 629:
					{
						String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
						// 219 is the request code that comes back with the permission result.
						main.requestPermissions(permissions, 219);
						return true;
					}

					case 638:
					{
						UI_Element_Text_Binaer mpUIelementTextBinaer = (UI_Element_Text_Binaer) m_Message_neu.obj;
						// The top byte becomes arg2 scaled to maxTranzparenz with integer
						// division. For example, arg2 128 and maxTranzparenz 200 give 100, so
						// alpha is 0x64. arg2 255 gives exactly maxTranzparenz.
						mpUIelementTextBinaer.farbeHintergrundbei1 = (mpUIelementTextBinaer.farbeHintergrundbei1 & 0xffffff)
								| ((m_Message_neu.arg2 * mpUIelementTextBinaer.maxTranzparenz / 255) << 24);
						// The stored colour always changes, but the view is redrawn only while the
						// binary value is above zero.
						if (mpUIelementTextBinaer.get_Value_bin() > 0)
						{
							TextSpezialView view = (TextSpezialView) main.findViewById(m_Message_neu.arg1);
							if (view == null)
								return true;

							view.setBackground(null, true, true);
						}
						return true;
					}

					case 647:
						if (m_Message_neu.arg1 == 1)
						{
							// arg1 1 cancels pending 148, 149 and 167 messages; any other value
							// re-arms the timers.
							Activity_Main.removeHandlerMessages(main, 148);
							Activity_Main.removeHandlerMessages(main, 149);
							Activity_Main.removeHandlerMessages(main, 167);
							return true;
						}
						main.nachtriggern_Dia_Abdunkelungs_Timer();
						return true;

					case 651:
						try
						{
							Intent startMain = new Intent("android.intent.action.VIEW");
							startMain.setData((Uri) m_Message_neu.obj);
							main.startActivity(startMain);
							return true;
						}
						catch (Exception e)
						{
							Application_Main.Logger.error("UI : Fehler bei WHAT__Core__________nach_Service_Extern_Objektwert_empfangen{}   Exception   {}", Allgemeine_Konstanten.Fehler.f1268, e.toString());
							return true;
						}

					case 683:
					{
						ScreenBorderOverlay instance = ScreenBorderOverlay.getInstance(Activity_Main.getActivityContext(main));
						// A colour whose low 24 bits are zero becomes 0 as a whole, which also
						// drops its top byte. For example, 0x80000000 → 0.
						if ((m_Message_neu.arg1 & 0xffffff) == 0)
							m_Message_neu.arg1 = 0;

						int breite = m_Message_neu.arg2;
						int farbe = m_Message_neu.arg1;
						// Width -1 selects the default border width in dp from the general
						// parameters.
						if (breite == -1)
						{
							instance.updateBorder(farbe, (float) Activity_Main.getParameterAllgemein(main).bild_Randr_defaut_Grosse_in_DP);
							return true;
						}
						instance.updateBorder(farbe, breite);
						return true;
					}

					default:
						// Unknown codes are logged and still consumed.
						Application_Main.Logger.error("UI : Haupt Switch unbekanntes what:{}  what:{}  arg1:{}  arg2:{}",
								Allgemeine_Konstanten.Fehler.f567, what, m_Message_neu.arg1, m_Message_neu.arg2);
						return true;
				}
			}
			catch (Exception e)
			{
				// Any exception from any case ends here: it is logged and the message still counts
				// as consumed. One malformed message therefore never stops later messages from
				// being handled.
				Application_Main.Logger.error("UI : Haupt Switch -------------------------------------------{}  what:{}  arg1:{}  arg2:{}   Exception   {}",
						Allgemeine_Konstanten.Fehler.f245, m_Message_neu.what, m_Message_neu.arg1, m_Message_neu.arg2, e.toString());
				return true;
			}
		}

		
		private Calendar getCalendar(UI_Element_Uhr pUI_Element_Uhr) {
			Calendar lCalendar = Calendar.getInstance();
			lCalendar.set(Calendar.YEAR, pUI_Element_Uhr.dpt19.jahr);
			lCalendar.set(Calendar.MONTH, pUI_Element_Uhr.dpt19.monat - 1);         // Calendar zählt Monate ab 0
			lCalendar.set(Calendar.DATE, pUI_Element_Uhr.dpt19.tag);
			// Calendar.HOUR is the 12-hour field. With AM_PM set to AM below, the hour of day
			// equals stunde, and values above 11 carry into the afternoon under the lenient
			// default. Fields not set here, such as MILLISECOND, keep the current time from
			// getInstance().
			lCalendar.set(Calendar.HOUR, pUI_Element_Uhr.dpt19.stunde);
			lCalendar.set(Calendar.MINUTE, pUI_Element_Uhr.dpt19.minute);
			lCalendar.set(Calendar.SECOND, pUI_Element_Uhr.dpt19.sekunde);
			lCalendar.set(Calendar.AM_PM, Calendar.AM);
			return (lCalendar);
		}
		
		private LineGraphSeries<DataPoint> getDataPointLineGraphSeries(GraphView_sytaVik pGraphView_sytaVik, Element_Kurve pElement_Kurve,
		                                                               Message pMessage) {
			// pMessage.obj must hold a DataPoint[], or the cast throws ClassCastException.
			LineGraphSeries<DataPoint> lReturn = new LineGraphSeries<>((DataPoint[]) (pMessage.obj));
			lReturn.setColor(pElement_Kurve.farbeInt);
			lReturn.setThickness(pGraphView_sytaVik.m_UI_Element_Graph.Strichstaerke_Graphen);
			return (lReturn);
			
		}
	}

   public class Dialog_Install_PluginClass {
      private final String m_appPackageName;
      private final Context m_context_dialog;
      private final String m_title;
      private final String m_text;

      public Dialog_Install_PluginClass(String appPackageName, Context context_dialog, String title, String text) {

         this.m_appPackageName = appPackageName;
         this.m_context_dialog = context_dialog;
         this.m_title = title;
         this.m_text = text;
      }

      void onNeverInstallClick(DialogInterface dialog, int id) {

         feebackButton(findViewById(id));

         // The key joins the resource string with the plugin name, so every plugin keeps its own
         // flag. It is committed by the apply() below.
         getPreferencesEditor(Activity_Main.this).putBoolean(getResources().getString(R.string.key_Install_Dialog_aufgerufen) + m_appPackageName, true);

         // Declining the WebServer plugin, for now or for good, takes every page out of the web
         // server.
         if ("sytaVik WebServer".equals(m_appPackageName)) {
            ArrayList<UI_Seiten_Parameter> list = getPageParameterList(Activity_Main.this);
            for (UI_Seiten_Parameter _Element_Seiten_Parameter : list) _Element_Seiten_Parameter.is_Seite_in_Webserver = false;
         }

         getPreferencesEditor(Activity_Main.this).apply();

      }

      void onInstallClick(DialogInterface dialog, int id) {

         feebackButton(findViewById(id));

         String appPackageNameInstall = m_appPackageName;

         switch (appPackageNameInstall) {
            case "sytaVik utility":
               appPackageNameInstall = "com.sytavik.knxpressoutility";

               break;
            case "sytaVik WebServer":
               appPackageNameInstall = "com.sytavik.webserver";

               break;
            case "sytaVik hue":
               appPackageNameInstall = "com.sytavik.sytavik_hue";

               break;
            case "sytaVik blebox":
               appPackageNameInstall = "com.sytavik.knxpressoblebox";

               break;
            case "sytaVik HomeMatic":
               appPackageNameInstall = "com.sytavik.sytavik_HomeMatic";

               break;
            case "sytaVik HTTP Request":
               appPackageNameInstall = "com.sytavik.sytavik_http_request";

               break;
            case "sytaVik Shelly":
               appPackageNameInstall = "com.sytavik.knxpressoshelly";
               break;
            case "sytaVik Alarm":
               appPackageNameInstall = "com.sytavik.sytavik_call_sms";
               break;
            case "sytaVik AhoyDtu":
               appPackageNameInstall = "com.sytavik.sytavik_ahoydtu";
               break;
            default: {
               String[] _appPackageNameInstall = m_appPackageName.split(" ");
               if (_appPackageNameInstall.length==2) {
                  // Fallback for unknown names of exactly two words, e.g. "sytaVik Test" becomes
                  // "com.sytavik.sytavik_test". Any other word count gives an empty package
                  // id.
                  appPackageNameInstall = ("com." + _appPackageNameInstall[0] + "." + _appPackageNameInstall[0] + "_" + _appPackageNameInstall[1]).toLowerCase();
               } else {
                  appPackageNameInstall = "";
               }
            }


         }

         // The market: scheme needs a store app. Without one, the https address is opened by
         // whatever handles web links.
         try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + appPackageNameInstall)));
         } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + appPackageNameInstall)));
         }

      }

      void onPostponeClick(DialogInterface dialog, int id) {
         feebackButton(findViewById(id));

         if ("sytaVik WebServer".equals(m_appPackageName)) {
            ArrayList<UI_Seiten_Parameter> list = getPageParameterList(Activity_Main.this);
            for (UI_Seiten_Parameter _Element_Seiten_Parameter : list) _Element_Seiten_Parameter.is_Seite_in_Webserver = false;
         }
      }

      static void runMakeDialog(Dialog_Install_PluginClass dialog) {
         dialog.make_Dialog();
      }

      private void make_Dialog() {

         String message = m_text + " " + m_appPackageName;

         AlertDialog.Builder answer_build;
         answer_build = new AlertDialog.Builder(m_context_dialog);
         answer_build.setTitle(m_title);

         answer_build.setMessage(message).setCancelable(false)
                 .setPositiveButton(R.string.Dialog_PlugIn_installieren, new Dialog_Install_PluginClass.DialogClickRouter(0));

            answer_build.setNegativeButton(R.string.Dialog_PlugIn_nie_installieren, new Dialog_Install_PluginClass.DialogClickRouter(1));

            String Dialog_PlugIn_jetzt_nicht_installieren = getResources().getString(R.string.Dialog_PlugIn_jetzt_nicht_installieren);

         answer_build.setNeutralButton(Dialog_PlugIn_jetzt_nicht_installieren, new Dialog_Install_PluginClass.DialogClickRouter(2));
         // Not cancelable, so the dialog closes only through one of the three buttons.
         answer_build.setCancelable(false);

         AlertDialog inform_dialog;
         inform_dialog = answer_build.create();

         Activity_Main.setPasswordDialogInProgress(Activity_Main.this);

         Bitmap bitmaporg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sytavik);
         // The icon is square with side m_screenHeight/25, e.g. 2000 px gives 80 px. A height
         // below 25 gives size 0, which createScaledBitmap rejects.
         BitmapDrawable d = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmaporg, m_screenHeight/25, m_screenHeight/25, false));
         inform_dialog.setIcon(d);
         inform_dialog.show();

      }

      // Leitet die Klicks der drei Dialog-Buttons an die passende Methode weiter
      private class DialogClickRouter implements DialogInterface.OnClickListener {
         private final int clickType;

         public DialogClickRouter(int clickType) {

            this.clickType = clickType;

         }

         @Override
         public void onClick(DialogInterface dialog, int which) {
            // 0 = positive (install), 1 = negative (never), 2 = neutral (later). Other values do
            // nothing.
            switch (clickType) {
               case 0:
                  onInstallClick(dialog, which);
                  break;
               case 1:
                  onNeverInstallClick(dialog, which);
                  break;
               case 2:
                  onPostponeClick(dialog, which);
                  break;
            }
         }
      }
   }

   public class Bildschirm_manager {
      private final PowerManager m_powerManager;
      private PowerManager.WakeLock m_wakeLock;
      private boolean m_Akitivity_im_Vordergrund = false;

      // Bildschirmhelligkeit: <0 nimmt System Value
      private int m_Bildschirmhelligkeit = -1;

      {
         m_powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
         // Runs once per instance and calls the outer activity's getSystemService, so the manager
         // can only be built from onCreate on.
         m_wakeLock = m_powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sytaVik::main");
      }

      private void ScreenAusschalten() {

         // Acts only when getNeustartDurch returns 0 or 1. Any other value leaves the window flags
         // and the wake lock untouched.
         if ((getNeustartDurch(Activity_Main.this) == NEUSTART_durch_SYSTEM) || (getNeustartDurch(Activity_Main.this) == NEUSTART_gesamtes_APP_beenden)) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            {
               ActivityScreenHelper.hideOverLockscreen(Activity_Main.this);

               ActivityScreenHelper.hideOverLockscreen(Activity_Main.this);

               ActivityScreenHelper.releaseTurnScreenOn(Activity_Main.this);

               getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

            }

            else ScreenAusschaltenKleinerO_MR1();

            // The old lock is released before a new one is created, so no earlier instance is left
            // held.
            if (m_wakeLock != null) {

               if (m_wakeLock.isHeld()) {
                  m_wakeLock.release();
                  Application_Main.Logger.info("UI : m_wakeLock.release");

               }

               // The CPU is kept awake with the screen off only if scenes, scene triggers, e-mail
               // elements or a valid system-message address exist. Otherwise the lock stays
               // released.
               if ((get_m_Parameter_UI_Element_Szenen() != null)
                       && ((!get_m_Parameter_UI_Element_Szenen().isEmpty())
                       || (!get_m_Parameter_UI_Element_Szenen_Ausloesung().isEmpty())
                       || (!get_m_Parameter_UI_E_MAIL().Element_E_Mail.isEmpty())
                       || (get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Systemmeldung.Eintrag_gueltig)
                                                    )
                  )

                  if (m_powerManager != null) {
                     m_wakeLock = m_powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sytaVik::main");

                     if (m_wakeLock != null) {

                        if (!m_wakeLock.isHeld()) {
                           // Timed acquire: the system releases the lock after 600000 ms (10
                           // minutes) even if nothing calls release.
                           m_wakeLock.acquire(600000); // Wakelock max. 10 Minuten
                           Application_Main.Logger.info("UI : Bild ausschalten");
                        }
                     }
                  }
            }
         }
      }

      @SuppressWarnings("deprecation")
      private void ScreenAusschaltenKleinerO_MR1() {
         getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                 WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
      }

      private void ScreenEinschalten() {

         // The player is refreshed for the current page before the window flags turn the screen
         // on.
         applyRtspPlayer(Activity_Main.this, getCurrentPage(get_ActivityMain()));

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ActivityScreenHelper.showOverLockscreen(Activity_Main.this);
            ActivityScreenHelper.showOverLockscreen(Activity_Main.this);
            ActivityScreenHelper.requestTurnScreenOn(Activity_Main.this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
         } else
            ScreenEinschaltenKleinerO_MR1();

         if (m_Bildschirmhelligkeit >= 0)
            applyScreenBrightness(Activity_Main.this, (m_Bildschirmhelligkeit/255F));

         // A lock still held from the screen-off path is released before a fresh one is created
         // for the screen-on phase.
         if (m_wakeLock.isHeld()) {
            m_wakeLock.release();
            Application_Main.Logger.info("UI : m_wakeLock.release ()");
         }

         if (m_powerManager != null) {
            m_wakeLock = m_powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sytaVik::main");
         }
         if (m_wakeLock != null) {
            if (!m_wakeLock.isHeld()) {
               m_wakeLock.acquire(600000); // Wakelock max. 10 Minuten
               Application_Main.Logger.info("UI : Bild einschalten");
            }
         }
      }

      @SuppressWarnings("deprecation")
      private void ScreenEinschaltenKleinerO_MR1() {
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                 WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                 WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
      }

      public void Aktiivity_wird_beeendet() {
         if (m_wakeLock != null) {
            if (m_wakeLock.isHeld()) {
               // The player call and the release happen only while the lock is held. Once it has
               // timed out, nothing is done.
               applyRtspPlayer(Activity_Main.this, -1);
               m_wakeLock.release();
            }
         }
      }

      /**
       * Wi-Fi down: screen off if Wenn_WIFI_aus_doch_ausschalten is set; otherwise, with
       * Bildschirm_immer_ein, on only while in the foreground; with neither flag set nothing is
       * changed. Wi-Fi fine: on only with Bildschirm_immer_ein and the activity in the foreground,
       * else off. In both on-branches a brightness of 0 counts as off.
       */
      public void Check_Bildschirm_ein_ausschalten() {

         if (!Broadcast_Receiver.is_WIFI_Status_OK()) {
            // WIFI hat keine Verbindung
            if (getParameterAllgemein(Activity_Main.this).Wenn_WIFI_aus_doch_ausschalten)
               ScreenAusschalten();

            else if (getParameterAllgemein(Activity_Main.this).Bildschirm_immer_ein) {
               // Bildschirm soll eingechaltet sein, wenn die App im Vordergund ist, sonst schalten wir ihn aus
               if (m_Akitivity_im_Vordergrund) {
                  if (m_Bildschirmhelligkeit == 0)
                     ScreenAusschalten();
                  else
                     ScreenEinschalten();
               }
               else ScreenAusschalten();
            }
         }
         // Kein Problem mit WLAN
         else if (getParameterAllgemein(Activity_Main.this).Bildschirm_immer_ein) {
            // Bildschirm soll eingechaltet sein, wenn die App im Vordergund ist, sonst schalten wir ihn aus
            if (m_Akitivity_im_Vordergrund) {
               if (m_Bildschirmhelligkeit == 0)
                  ScreenAusschalten();
               else
                  ScreenEinschalten();
            }
            else ScreenAusschalten();
         }
         else ScreenAusschalten();
      }

      /**
       * The flag is set before the check so the decision sees the new foreground state.
       */
      public void set_Activity_im_Vordergrund() {
         m_Akitivity_im_Vordergrund = true;
         Check_Bildschirm_ein_ausschalten ();
         Application_Main.Logger.info("UI : Activity im Vordergrund");
      }

      public void set_Activity_nicht_im_Vordergrund() {
         m_Akitivity_im_Vordergrund = false;
         Check_Bildschirm_ein_ausschalten ();
         Application_Main.Logger.info("UI : Activity nicht im Vordergrund");
      }

      public void set_Bildschirmhelligkeit(int wert) {

         // A request of 0 is stored as 1, so this setter never leaves the brightness at 0. The
         // value -1 (system brightness) exists only as the initial state.
         if (wert == 0) wert = 1;
         m_Bildschirmhelligkeit = wert;
         Check_Bildschirm_ein_ausschalten ();

         Application_Main.Logger.info("UI : Bildschirmhelligkeit:{}", m_Bildschirmhelligkeit);
      }
   }
}
