/*
 * Holds the state of the app's main screen: page and grid IDs for up to 100 pages, ten connection
 * indicators, lifecycle tracking, motion detection and camera, overlays, the slide show, message
 * lists, permission flags, and pointers to the app's other activities. The methods shown give
 * access to scene and time parameters held by the Core object. That object is fetched once when
 * the activity instance is built. Every accessor checks it for null first, so a missing core makes
 * a getter return null and a setter do nothing rather than throw.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.sytavik.sytavik.CircleView.CircleView_Uhr_Event;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.UI.Parameter_Szenen_Wert;
import com.sytavik.sytavik.motionsensor.MotionDetector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Also receives tab selection callbacks from the action bar and memory-trim callbacks through
 * ComponentCallbacks2.
 */
public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

    /**
     * Must be static because the static nested class LifeCykle logs through it and has no outer
     * instance to reach an instance field.
     */
    private static final Logger Logger = LoggerFactory.getLogger("");

    /**
     * Set while the instance is being built and never changed afterwards. get_Context hands out
     * this same reference.
     */
    private final Context m_context = this;

    /**
     * Static, so it is shared by every instance of this activity and outlives any one instance for
     * as long as the class stays loaded.
     */
    private static UI_add_Elements m_UI_add_Elements;

    // Anzahl der Seiten
    private static final int[] SeitenIDs = {
            R.id.Seite_0, R.id.Seite_1, R.id.Seite_2, R.id.Seite_3, R.id.Seite_4, R.id.Seite_5, R.id.Seite_6, R.id.Seite_7, R.id.Seite_8, R.id.Seite_9,
            R.id.Seite_10, R.id.Seite_11, R.id.Seite_12, R.id.Seite_13, R.id.Seite_14, R.id.Seite_15, R.id.Seite_16, R.id.Seite_17, R.id.Seite_18, R.id.Seite_19,
            R.id.Seite_20, R.id.Seite_21, R.id.Seite_22, R.id.Seite_23, R.id.Seite_24, R.id.Seite_25, R.id.Seite_26, R.id.Seite_27, R.id.Seite_28, R.id.Seite_29,
            R.id.Seite_30, R.id.Seite_31, R.id.Seite_32, R.id.Seite_33, R.id.Seite_34, R.id.Seite_35, R.id.Seite_36, R.id.Seite_37, R.id.Seite_38, R.id.Seite_39,
            R.id.Seite_40, R.id.Seite_41, R.id.Seite_42, R.id.Seite_43, R.id.Seite_44, R.id.Seite_45, R.id.Seite_46, R.id.Seite_47, R.id.Seite_48, R.id.Seite_49,
            R.id.Seite_50, R.id.Seite_51, R.id.Seite_52, R.id.Seite_53, R.id.Seite_54, R.id.Seite_55, R.id.Seite_56, R.id.Seite_57, R.id.Seite_58, R.id.Seite_59,
            R.id.Seite_60, R.id.Seite_61, R.id.Seite_62, R.id.Seite_63, R.id.Seite_64, R.id.Seite_65, R.id.Seite_66, R.id.Seite_67, R.id.Seite_68, R.id.Seite_69,
            R.id.Seite_70, R.id.Seite_71, R.id.Seite_72, R.id.Seite_73, R.id.Seite_74, R.id.Seite_75, R.id.Seite_76, R.id.Seite_77, R.id.Seite_78, R.id.Seite_79,
            R.id.Seite_80, R.id.Seite_81, R.id.Seite_82, R.id.Seite_83, R.id.Seite_84, R.id.Seite_85, R.id.Seite_86, R.id.Seite_87, R.id.Seite_88, R.id.Seite_89,
            R.id.Seite_90, R.id.Seite_91, R.id.Seite_92, R.id.Seite_93, R.id.Seite_94, R.id.Seite_95, R.id.Seite_96, R.id.Seite_97, R.id.Seite_98, R.id.Seite_99};


    // GridLayouts der Seiten
    private static final int[] GridLayout_SeitenIDs = {
            R.id.gridLayout_Seite_0, R.id.gridLayout_Seite_1, R.id.gridLayout_Seite_2, R.id.gridLayout_Seite_3, R.id.gridLayout_Seite_4, R.id.gridLayout_Seite_5, R.id.gridLayout_Seite_6, R.id.gridLayout_Seite_7, R.id.gridLayout_Seite_8,R.id.gridLayout_Seite_9,
            R.id.gridLayout_Seite_10, R.id.gridLayout_Seite_11, R.id.gridLayout_Seite_12, R.id.gridLayout_Seite_13, R.id.gridLayout_Seite_14, R.id.gridLayout_Seite_15, R.id.gridLayout_Seite_16, R.id.gridLayout_Seite_17, R.id.gridLayout_Seite_18,R.id.gridLayout_Seite_19,
            R.id.gridLayout_Seite_20, R.id.gridLayout_Seite_21, R.id.gridLayout_Seite_22, R.id.gridLayout_Seite_23, R.id.gridLayout_Seite_24, R.id.gridLayout_Seite_25, R.id.gridLayout_Seite_26, R.id.gridLayout_Seite_27, R.id.gridLayout_Seite_28,R.id.gridLayout_Seite_29,
            R.id.gridLayout_Seite_30, R.id.gridLayout_Seite_31, R.id.gridLayout_Seite_32, R.id.gridLayout_Seite_33, R.id.gridLayout_Seite_34, R.id.gridLayout_Seite_35, R.id.gridLayout_Seite_36, R.id.gridLayout_Seite_37, R.id.gridLayout_Seite_38,R.id.gridLayout_Seite_39,
            R.id.gridLayout_Seite_40, R.id.gridLayout_Seite_41, R.id.gridLayout_Seite_42, R.id.gridLayout_Seite_43, R.id.gridLayout_Seite_44, R.id.gridLayout_Seite_45, R.id.gridLayout_Seite_46, R.id.gridLayout_Seite_47, R.id.gridLayout_Seite_48,R.id.gridLayout_Seite_49,
            R.id.gridLayout_Seite_50, R.id.gridLayout_Seite_51, R.id.gridLayout_Seite_52, R.id.gridLayout_Seite_53, R.id.gridLayout_Seite_54, R.id.gridLayout_Seite_55, R.id.gridLayout_Seite_56, R.id.gridLayout_Seite_57, R.id.gridLayout_Seite_58, R.id.gridLayout_Seite_59,
            R.id.gridLayout_Seite_60, R.id.gridLayout_Seite_61, R.id.gridLayout_Seite_62, R.id.gridLayout_Seite_63, R.id.gridLayout_Seite_64, R.id.gridLayout_Seite_65, R.id.gridLayout_Seite_66, R.id.gridLayout_Seite_67, R.id.gridLayout_Seite_68, R.id.gridLayout_Seite_69, R.id.gridLayout_Seite_70, R.id.gridLayout_Seite_71, R.id.gridLayout_Seite_72, R.id.gridLayout_Seite_73, R.id.gridLayout_Seite_74,
            R.id.gridLayout_Seite_75, R.id.gridLayout_Seite_76, R.id.gridLayout_Seite_77, R.id.gridLayout_Seite_78, R.id.gridLayout_Seite_79, R.id.gridLayout_Seite_80, R.id.gridLayout_Seite_81, R.id.gridLayout_Seite_82, R.id.gridLayout_Seite_83, R.id.gridLayout_Seite_84, R.id.gridLayout_Seite_85, R.id.gridLayout_Seite_86, R.id.gridLayout_Seite_87, R.id.gridLayout_Seite_88, R.id.gridLayout_Seite_89,
            R.id.gridLayout_Seite_90, R.id.gridLayout_Seite_91, R.id.gridLayout_Seite_92, R.id.gridLayout_Seite_93, R.id.gridLayout_Seite_94, R.id.gridLayout_Seite_95, R.id.gridLayout_Seite_96, R.id.gridLayout_Seite_97, R.id.gridLayout_Seite_98, R.id.gridLayout_Seite_99
    };


    // Anzeigen der Verbindungen
    private static final int[] VerbindungsIDs = {
            R.id.Verbindung_0, R.id.Verbindung_1, R.id.Verbindung_2, R.id.Verbindung_3, R.id.Verbindung_4, R.id.Verbindung_5, R.id.Verbindung_6, R.id.Verbindung_7, R.id.Verbindung_8, R.id.Verbindung_9
    };




    // Lifecyle Methoden

    // Auftarg: Hält fest bei welchem LifeCyle Durchlauf wir uns befinden
    static class LifeCykle {
        /**
         * Sentinel value meaning that no lifecycle callback has been recorded yet.
         */
        public static final int undefiniert = -1;

        /**
         * The codes 0 to 6 match the legend printed in the log line of setLifeCycle, so log output
         * can be read against it.
         */
        public static final int onCreate = 0;
        public static final int onStart = 1;
        public static final int onResume = 2;
        public static final int onRestart = 3;
        public static final int onPause = 4;
        public static final int onStop = 5;
        public static final int onDestroy = 6;

        /**
         * Starts at undefiniert (-1) until the first call to setLifeCycle.
         */
        private int lifeCycle = undefiniert;

        public LifeCykle() {}

        /**
         * Logs the old and new codes before overwriting, so every transition shows in the log, for
         * example "von: 2 nach: 4" when going from onResume to onPause. The argument is not
         * checked, so any int is accepted.
         */
        public void setLifeCycle(int i) {
            Logger.info("######### Livecyle von: " + lifeCycle + "    nach: " + i + "  onCreate=0; onStart=1; onResume=2; onRestart=3;onPause=4; onStop=5; onDestroy=6");
            lifeCycle = i;
        }

        /**
         * Returns the code most recently passed to setLifeCycle, or -1 if none has been set.
         */
        public int getLifeCyle() {
            return lifeCycle;
        }
    }

    /**
     * Static, so the recorded phase carries over when the activity is recreated in the same
     * process. A fresh instance may first read the previous instance's last value, such as 6 for
     * onDestroy.
     */
    private static LifeCykle lifeCykle = new LifeCykle();


    /**
     * Static. A value of -1 means no orientation has been recorded yet.
     */
    private static int m_Orientation_onCreate = -1;

    // $$$ Password
    static String m_Password = "";



    // Bewegungssensor und Spiegel
    private MotionDetector m_Bewegungsmelder;
    /**
     * A second MotionDetector held separately from m_Bewegungsmelder.
     */
    private MotionDetector m_Spiegel;
    /**
     * Camera and preview surface holder are kept as fields so they can be reached outside the
     * method that sets them up.
     */
    private Camera m_Camera;
    private SurfaceHolder m_previewHolder;




    // Sprachbefehl mit dem zugehörigen Tasten-Listener
    private class Element_Speech{
        String m_Speech_String;
        myButton_1_6_Bit_Listener m_myButton_1_6_Bit_Listener;

        /**
         * Stores the spoken text together with the button listener it belongs to. No copy or check
         * is made, so a null listener is stored as is.
         */
        Element_Speech(String s, myButton_1_6_Bit_Listener b){
            m_Speech_String =s;
            m_myButton_1_6_Bit_Listener= b;
        }
    }
    /**
     * Keeps the order of insertion and allows duplicates, so the same phrase can appear with more
     * than one listener.
     */
    private List<Element_Speech> m_Listen_Element_Speech = new ArrayList<Element_Speech>();

    private List<TwistButton> m_Listen_TwistButton = new ArrayList<TwistButton>();



    /**
     * Pairs a UI object with two values, a colour value and a white value. The object is fixed at
     * construction, while set_Wert replaces both values together.
     */
    public class SeekBar_Color_Statuswert{
        private Object m_obj;
        private int m_Farbe, m_Weiss;
        SeekBar_Color_Statuswert(Object o, int f, int w){
            m_obj=o;
            m_Farbe=f;
            m_Weiss=w;
        }
        Object get_obj(){ return m_obj; }
        int get_Wert_Farbe(){ return m_Farbe; }
        int get_Wert_Weiss(){ return m_Weiss; }
        /**
         * Both values are set in one call, so colour and white never get out of step through this
         * method.
         */
        void set_Wert(int f, int w){m_Farbe=f;   m_Weiss=w;}


    }

    // Statuswerte der Farb-SeekBars sowie der CircleViews bzw. Jalousien
    private List<SeekBar_Color_Statuswert> m_List_SeekBar_Color_Picker_Statuswert = new ArrayList<SeekBar_Color_Statuswert>();
    /**
     * Typed as Object because it holds more than one kind of element, so anyone reading from it
     * must check the type before casting.
     */
    private List<Object> m_List_CircleView_oder_Blind_Statuswert = new ArrayList<Object>();
    /**
     * Stays null until assigned.
     */
    CircleView_Uhr_Event m_CircleView_Uhr_Event = null;


    // Overlay mit Nummer, Farbe und Bild
    public class Overlay_Element{
        int overlay_Nummer;
        int overlay_Farbe;
        Drawable overlay_Drawable;

        /**
         * Keeps the overlay number, colour and drawable exactly as passed in.
         */
        Overlay_Element(int n, int f, Drawable d){
            overlay_Nummer = n;
            overlay_Farbe = f;
            overlay_Drawable = d;
        }
    }

    // Geladene Overlay-Datei mit ihren Abmessungen
    private class Overlay_File{
        private String m_filename;
        private Drawable m_Drawable;
        private int m_Breite;
        private int m_Hoehe;

        /**
         * Filename, drawable and dimensions can only be set here, because the class offers getters
         * but no setters.
         */
        Overlay_File(String f, Drawable d, int b, int h){
            m_filename = f;
            m_Drawable = d;
            m_Breite = b;
            m_Hoehe = h;
        }
        String get_Filenname(){ return m_filename; }
        int get_Breite(){ return m_Breite; }
        int get_Hoehe(){ return m_Hoehe; }
        Drawable get_Drawable(){ return m_Drawable; }
    }

    /**
     * Overlay elements and loaded overlay files are kept in separate lists. The file list carries
     * each drawable's width and height as well.
     */
    private List<Overlay_Element> m_List_Overlay_Element = new ArrayList<>();
    private List<Overlay_File> m_List_Overlay_File = new ArrayList<>();
    /**
     * Graph views, in the order they were added.
     */
    private ArrayList<GraphView_sytaVik> m_List_Graph = new ArrayList<>();



    // Bildmanager
    private Analoge_Uhr m_Analoge_Uhr;
    private boolean m_aktualisiere_Analoge_Uhr;
    /**
     * Static, so the result stays valid across activity instances. It starts as false.
     */
    private static boolean m_Bildwerte_gefunden_und_OK = false;
    private static Bildschirm_manager m_Bildschirm_manager = null;
    private int m_Bildschirmbeite_inPixel;
    private int m_Bildschirmhoehe_inPixel;
    /**
     * Starts at 0, the first picture.
     */
    private int m_BildNummer = 0;
    private ImageView m_ImageViewDiaShow;
    /**
     * Both start at -1, meaning no slide-show page has been chosen yet.
     */
    private int m_Seite_Dia = -1;
    private int id_Dia_Seite = -1;



    // Merker für den Toggle-Wert im Demomodus
    private Object m_toggle_Wert_Demomodus = "0";
    /**
     * Declared as Object but starts as the String "0". Code reading it must expect a String at
     * first.
     */
    private boolean m_Demo_Modus = false;
    private boolean m_Seitenwechsel_durch_Szene = false;

    /**
     * Never allocated at declaration, so it is null until an array is assigned.
     */
    private boolean m_Programmiertaste[];
    /**
     * Refers to a constant declared further down. This is legal because a static final int with a
     * constant initializer is a compile-time constant. The default is 0, NEUSTART_durch_SYSTEM.
     */
    private int m_Neustart_durch = NEUSTART_durch_SYSTEM;
    private boolean m_Verursacht_durch_dummy_Tab = false;
    /**
     * -1 means no page with video has been recorded.
     */
    private int m_seite_auf_der_Vidio_ist = -1;

    // Liste aller Elemente, auf die mein Web-Server zugreifen soll
    private Map<Number, Object> m_Liste_aller_IDs_fuer_WEB_Server = new HashMap<Number, Object>();

    // KNX-Stack
    private ArrayList<KNX_Stack> m_KNX_Stack = new ArrayList<>();

    // Handler zum Empfangen der Nachrichten
    private List<Message> m_List_Message_out = new ArrayList<>();
    /**
     * Outgoing and incoming messages are kept in separate lists.
     */
    private List<Message> m_List_Message_in = new ArrayList<>();
    /**
     * Created while the instance is built. Without an explicit Looper, the handler binds to the
     * looper of the thread that constructs the activity, and its messages are handled by
     * IncomingHandlerCallback_UI.
     */
    private Handler m_Handler =  new Handler(new IncomingHandlerCallback_UI());


    // Merker auf lange Tastenbetätigungen
    private boolean m_Merker_langer_Tastendruck[] = new boolean[400];




    // Merker für visuelle Abgänge
    private boolean m_Verbinungsfehler_am_Screen_angezeit = false;

    /**
     * Null until a menu has been assigned.
     */
    private Menu m_menu = null;

    // Anzahl der Durchläufe
    private int m_Anzahl_Durchlaeufe_fail_save = 0;


    /**
     * Read only once, when the instance is built. It may be null, which is why every parameter
     * accessor below checks it.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core();
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;
    /**
     * Static, so it is shared across activity instances.
     */
    private static RequestContext m_Amazon_requestContext;
    private NotificationManager m_NotificationManager;



    // Auftrag: Passwort Dialog
    private int m_Seiten_Nummer_fuer_Password_Dialog = -1;
    /**
     * Together with m_Seiten_Nummer_fuer_Password_Dialog (-1 = none), this tracks whether a
     * password dialog is open and which page it protects.
     */
    private boolean m_Password_Dialog_in_Progress = false;
    /**
     * Static and null until assigned. Each is shared across activity instances.
     */
    private static List<String> m_List_Bilder_DiaShow; // Files für die Dia-Show
    private static List<LinearLayout> m_List_Layaout_Seiten; // Layouts der Seiten


    /**
     * Restart reasons 0 to 8. m_Neustart_durch holds one of them.
     */
    private static final int NEUSTART_durch_SYSTEM = 0;
    private static final int NEUSTART_gesamtes_APP_beenden = 1;
    private static final int NEUSTART_durch_Core = 2;
    private static final int NEUSTART_durch_Core_gleich_Null = 3;
    private static final int NEUSTART_durch_keine_Parameter = 4;
    private static final int NEUSTART_durch_weil_schon_gestartet = 5;
    private static final int NEUSTART_durch_neuen_Style = 6;
    private static final int NEUSTART_durch_beenden_Musteroberflache = 7;
    private static final int NEUSTART_durch_beenden_im_Vordergund = 8;

    /**
     * Reasons for a page change. The values are 1 to 15, with 7 skipped.
     */
    private static final int SEITE_setzten_durch_Tab_wechsel = 1;
    private static final int SEITE_setzten_durch_Dia_Show = 2;
    private static final int SEITE_setzten_durch_Verbindung_OK = 3;
    private static final int SEITE_setzten_durch_Verbindung_NOK = 4;
    private static final int SEITE_setzten_durch_Ende_Dia_Show = 5;
    private static final int SEITE_setzten_durch_Start = 6;
    private static final int SEITE_setzten_durch_Button = 8;
    private static final int SEITE_setzten_durch_Ruecksprungbutton = 9;
    private static final int SEITE_setzten_durch_voellige_Abdungelung = 10;
    private static final int SEITE_setzten_durch_Szene = 11;
    private static final int SEITE_setzten_durch_AbdunglsungsTimer_ohne_Dia = 12;
    private static final int SEITE_setzten_durch_keine_Parametrierung = 13;
    private static final int SEITE_setzten_durch_Abbruch_Passwort_Dialog = 14;
    private static final int SEITE_setzten_durch_Style_Wechsel = 15;


    /**
     * 0 selects the most recently chosen page as the fallback page.
     */
    private static final int RUECKFALLSEITE_LETZTE_AUSGEWAEHLTE_SEITE = 0;

    /**
     * Sources a drawable can come from: 0 background, 1 overlay, 2 picture show.
     */
    private static final int DRAWABLE_FROM_BACKGOUND = 0;
    private static final int DRAWABLE_FROM_OVERLAY = 1;
    private static final int DRAWABLE_FROM_BilderShow = 2;


    // Helligkeitswert des Licht-Sensors
    private float m_Helligkeit_Sensor_Tablet = -10000;


    /**
     * Fixed ID 100, so every notification posted under it replaces the earlier one.
     */
    private final static int NOTIFICATIONN_ID = 100;
    /**
     * Request codes 1 to 7, all different, so each result can be matched to the request it
     * answers.
     */
    private static final int RESULT_SETTINGS = 1;
    private static final int RESULT_SZENEN = 2;
    private static final int RESULT_SZENEN_Ausloesung = 3;
    private static final int RESULT_ZEIT = 4;
    private static final int RESULT_E_Mail = 5;
    private static final int RESULT_Speech = 6;
    private static final int RESULT_ZEITUEBERSICHT = 7;
    /**
     * Null until loaded.
     */
    private Drawable m_ic_overlay_nicht_definiert = null;


    // Zeiger auf die anderen Activities
    public static Activity_Einstellungen Pointer_Activity_Einstellungen = null;
    /**
     * Static, so each pointer survives this activity being recreated. Each stays null until
     * another activity assigns it, and callers must check for null.
     */
    public static Activity_Szene Pointer_Activity_Szene = null;
    public static Activity_E_Mail Pointer_Activity_E_Mail = null;
    public static Activity_Zeit Pointer_Activity_Zeit = null;
    public static Activity_Szenen_Ausloesung Pointer_Activity_Szenen_Ausloesung = null;
    public static Activity_Password Pointer_Activity_Password = null;
    public static Activity_Notofocation Pointer_Activity_Notofocation = null;


    // Verbindungsstatus
    private int[]  m_Verbindungsstatus = new int[VerbindungsIDs.length];


    // Textgrößen und Schrift
    private String m_Textgroesse_sehr_klein = "";
    /**
     * All text sizes and the font name start as empty strings until set.
     */
    private String m_Textgroesse_klein = "";
    private String m_Textgroesse_mittel = "";
    private String m_Textgroesse_gross = "";
    private String m_Textgroesse_sehr_gross = "";
    private String m_Text_Schrift_Fonts = "";

    /**
     * -1 means no long click has been recorded.
     */
    int Tanstennummer_Long_Klick = -1;

    // aktuelle Seitennummer
    private int m_letzte_angewaehlte_Seiten_Nummer = 0;
    /**
     * The last and second-to-last pages start at 0. The current page starts at -1, meaning no page
     * has been shown yet.
     */
    private int m_vorletzte_angewaehlte_Seiten_Nummer =0;
    private int m_aktuelle_Seiten_Nummer = -1;
    /**
     * Page numbers shown on the navigation bar, in display order.
     */
    private List<Integer> m_Liste_Seiten_auf_Navigationszeile = new ArrayList<>();


    // Berechtigungen
    private boolean m_permission_send_SMS = false;
    /**
     * All permission and dialog flags start as false.
     */
    private boolean m_permission_callPhone = false;
    private boolean m_permission_sound=false;
    private boolean m_kein_Dialog_Szenen_geaender = false;
    private boolean if_show_Dialog_Install_Call_SMS = false;

    /**
     * Created empty. It holds no screen values until it is filled in.
     */
    private DisplayMetrics m_displaymetrics = new DisplayMetrics();


    // Wenn z.B. die Einstellugns-Activity gestartet worden ist
    private boolean m_andere_Activity_von_sytaVik_im_Vordergrund = false;

    // Toggle-Element für den HVAC-Modus
    public class Element_Toggle_HVACMode{
        /**
         * The element ID, the mode to send, and whether Automatic is sent as well. All three are
         * fixed at construction.
         */
        private int m_ID;
        private int m_zusendender_Mode;
        private boolean m_Automatic_zusaetlich_senden;

        Element_Toggle_HVACMode(int id, int mode, boolean automatic){
            m_ID = id;
            m_zusendender_Mode = mode;
            m_Automatic_zusaetlich_senden = automatic;
        }
        int get_ID(){ return m_ID; }
        public int get_zusendender_Mode(){ return m_zusendender_Mode; }
        public boolean get_Automatic_zusaetlich_senden(){ return m_Automatic_zusaetlich_senden; }
    }

    /**
     * List of HVAC toggle elements, in the order they were added.
     */
    private List<Element_Toggle_HVACMode> m_Liste_Toggle_HVACMode =  new ArrayList<>();


    /**
     * Returns the activity itself, through the reference stored in m_context.
     */
    public Context get_Context(){
        return m_context;
    }

    /**
     * Sets the time-changed flag on the core's scene values. Nothing happens when the core is
     * null. A non-null core is assumed to return a non-null UI parameter object.
     */
    public void set_m_Parameter_UI_Element_Zeit_geaendert(boolean b){
        if(m_Core != null){
            m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Flag_Zeit_geaendert=b;
        }
    }

    /**
     * Same pattern for the scene-changed flag: ignored when there is no core.
     */
    public void set_m_Parameter_UI_Element_Szenen_geaendert(boolean b){
        if(m_Core != null){
            m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szene_geaendert=b;
        }
    }

    /**
     * Same pattern for the scene-trigger-changed flag.
     */
    public void set_m_Parameter_UI_Element_Szenen_Ausloesung_geaendert(boolean b){
        if(m_Core != null){
            m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szenen_Ausloesung_geaendert=b;
        }
    }

    /**
     * Returns the core's scene value object, or null when there is no core.
     */
    private Parameter_Szenen_Wert get_m_Parameter_UI_Szenen_Wert(){
        if(m_Core == null){
            return null;
        }
        else{
            return m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte;
        }
    }

    /**
     * Returns the core's scene list, or null without a core. Callers must handle null.
     */
    public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen() {
        if(m_Core == null){
            return null;
        }
        else{
            return m_Core.get_m_Parameter_UI_Element_Szenen();
        }
    }


    /**
     * Delegates to the same core method as get_m_Parameter_UI_Element_Szenen_Ausloesung, so both
     * return the same result.
     */
    public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesun() {
        if(m_Core == null){
            return null;
        }
        else{
            return m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung();
        }

    }

    /**
     * Returns the core's backup list of scenes, kept apart from the working list, or null without
     * a core.
     */
    public ArrayList<UI_Element_Szenen> get_m_Parameter_UI_Element_Szenen_Sicherung() {
        if(m_Core == null){
            return null;
        }
        else{
            return m_Core.get_m_Parameter_UI_Element_Szenen_Sicherung();
        }
    }


    /**
     * Returns the core's scene-trigger list, or null without a core.
     */
    public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung() {
        if(m_Core == null){
            return null;
        }
        else{
            return m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung();
        }
    }

    /**
     * Returns the core's backup list of scene triggers, or null without a core.
     */
    public ArrayList<UI_Element_Szenen_Ausloesung> get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung() {
        if(m_Core == null){
            return null;
        }
        else{
            return m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung();
        }
    }

}
