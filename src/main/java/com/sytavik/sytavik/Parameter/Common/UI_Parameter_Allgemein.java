/*
 * Holds the app-wide settings that one parameter element supplies as a map from key to string, and
 * turns them into typed fields that start from defaults. parse reads each known key only when it
 * is present. It converts integers and floats, passes flags to
 * Parameter_Definitions.Text_nach_Boolean, converts some group addresses with
 * Allgemeine_Routienen.GruppenAdresse_nach_int, and fills the clock hand list and the time server
 * address arrays. Colors stay strings during parse; setStyle must run afterwards to resolve each
 * one into an int color for a given style through UI_Color.getColor, writing into this object and
 * into buttonM_Farbe. Several numeric keys are parsed without a catch, so a malformed value ends
 * parse with an exception.
 */
package com.sytavik.sytavik.Parameter.Common;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ButtonM;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import unnamed.BuilderFormatter;

/**
 * Klasse für die Allgemeinen Parameter.
 */
public class UI_Parameter_Allgemein {
    /**
     * Prefix for each log message written by parse, so its entries can be told apart from those of
     * other classes.
     */
    private static final String TAG = "UI_Parameter_Allgemein : ";
    /**
     * The three memory group addresses hold the int form returned by
     * Allgemeine_Routienen.GruppenAdresse_nach_int. They keep -1 when their key is absent or when
     * the conversion throws, because the assignment is then never reached.
     */
    public int iGruppenadresse_Speicher_belegt = -1;
    public int iGruppenadresse_Speicher_frei = -1;
    public int iGruppenadresse_Speicher_frei_Max = -1;
    /**
     * String group addresses are copied from the map as given, with no conversion or check in
     * parse; a key that maps to null stores null here.
     */
    public String Gruppenadresse_Batterie_Status = "";
    public String Gruppenadresse_Batterie_Temperatur = "";
    public String feedbackSound = "sound_button";
    // Gruppenadressen Bild Rand
    public int iGruppenadresse_Bild_Rand_Rot = 0;
    /**
     * The border group addresses start at 0, not -1 like the memory addresses, so 0 is what
     * remains both when the key is missing and when its conversion fails.
     */
    public int iGruppenadresse_Bild_Rand_Blau = 0;
    public int iGruppenadresse_Bild_Rand_Gruen = 0;
    public int iGruppenadresse_Bild_Rand_Transparent = 0;
    public int iGruppenadresse_Bild_Rand_Groesse = 0;
    /**
     * Default border size, read from BR_Wight_default as a plain integer; a non-numeric value is
     * logged and leaves the current value, 2 on a fresh object.
     */
    public int bild_Randr_defaut_Grosse_in_DP = 2;
    // Gruppenadressen Timeserver
    public String Gruppenadresse_Timserver_DPT_10[] = new String[10];
    /**
     * Each time server array has ten slots, matching the 0..9 loop near the end of parse; a slot
     * whose key is absent stays null, the Java default for a new String array.
     */
    public String Gruppenadresse_Timserver_DPT_11[] = new String[10];
    public String Gruppenadresse_Timserver_DPT_19[] = new String[10];
    /**
     * The dialog color strings stay null unless parse finds their key, and setStyle resolves only
     * non-null ones, so the matching int fields keep Integer.MAX_VALUE when no string was set.
     */
    public String str_dialog_Farbe;
    public String str_dialog_Farbe_Hintergrund;
    public String str_dialog_Farbe_Text;
    public int dialog_Farbe = Integer.MAX_VALUE;
    public int dialog_Farbe_Hintergrund = Integer.MAX_VALUE;
    public int dialog_Farbe_Text = Integer.MAX_VALUE;
    /**
     * Filled only by setStyle from the private clock color strings further down; before that call
     * both hold 0.
     */
    public int farbeUhrKreis;
    public int farbeUhrZeiger;
    public String str_dataAgeColor;
    /**
     * Opaque black in ARGB; setStyle replaces it only when parse stored a DataAge_Color string.
     */
    public int dataAgeColor = 0xff000000;
    public float rollingSpeed = 0.5f;
    public int dataAgeSize = 1;
    //Button Style
    public ButtonM.Farben buttonM_Farbe = new ButtonM.Farben();
    /**
     * Both start empty and are filled only from GAddr_Style and Init_Style near the end of parse.
     */
    public String Gruppenadresse_Style = "";
    public String initStyle = "";
    // für sytaVik KurvenServer
    public boolean kurven_Server = false;
    public boolean kurven_Client = false;
    /**
     * Stays null unless a Curves_Data_URL key is present.
     */
    public String url_Kurven_Server = null;
    public String secure_RingKey_Password="";
    /**
     * Clock hands built from the four numbered slots parse checks; only hands with at least one of
     * their three addresses filled are added.
     */
    public ArrayList<UI_Element_Zeiger> Uhr_Zeiger = new ArrayList<>();
    /**
     * -1 until a Version value parses as an integer once its dots are removed.
     */
    public int version = -1;
    public int Zeit_Zyklus_Dia_Show = 30;
    public int Zeit_Beginn_der_Abdunktung = 0;
    public int Wert_der_Abdunktung = 1;
    public boolean Pollen_waehrend_Dia = false;
    public boolean Pollen_waehrend_nicht_Dia = false;
    public int Zeit_Begrinn_Dia_Show = 60;
    public int Zeit_Zyklus_Pollen = 2000;
    public int Zeit_Slider_Status_blockieren = 2000;
    public int ein_Ausblendzeit_von_Seiten = 1500;
    public int Anzahl_KNX_Verbindungen = 1;
    /**
     * Each color here comes as a private string plus a public int. parse writes only the string,
     * and the int stays 0 until setStyle resolves the string for a style, so code reading
     * farbeAktionBar and its siblings must run after setStyle.
     */
    private String farbeAktionBar_String = "#ffc0c0c0";
    public int farbeAktionBar;
    private String farbeTAB_String = "#ffD0D0D0";
    public int farbeTAB;
    private String farbeTAB_Selected_String = "#ffD0D0D0";
    public int farbeTAB_Selected;
    public float size_Faktor_Text_Tab = 1.3f;
    private String farbeTextTAB_String = "#ffffffff";
    public int farbeTextTAB;
    private String farbeIndikatiorTAB_String = "#FF33b5e6";
    public int farbeIndikatiorTAB;
    public boolean notShowNavigationWhenSiteNotInNavigation = false;
    private String farbeBase_String = "#FF33b5e6";
    public int farbeBase;
    private String farbeToggleIndekatorEin_String = "#FF33b5e6";
    public int farbeToggleIndekatorEin;
    private String farbeToggleIndekatorAus_String = "#ff888888";
    public int farbeToggleIndekatorAus;
    private String farbeNormalIndekatorEin_String = "#00112233";
    public int farbeNormalIndekatorEin;
    private String farbeNormalIndekatorAus_String = "#00112233";
    public int farbeNormalIndekatorAus;
    public int Textaussehen_TAB = 3;
    public boolean FullScreen = true;
    public boolean Icon_in_Bar = false;
    public int Orientation = -1;
    public boolean ETS_Scene_uebertragen = false;
    public String Password_Einstellungen = "";
    public String Password_Szene = "";
    public String Password_Zeit = "";
    public String Password_Zeituebersicht = "";
    public String Password_E_Mail = "";
    public String Password_beim_beenden = "";
    public String Gruppenadresse_Helligkeit_Bild = "";
    public String Gruppenadresse_Lautstaerke = "";
    public String Gruppenadresse_Kopfhoerer_Taste_Wert = "";
    public String Gruppenadresse_Kopfhoerer_Taste_Status = "";
    public int Verbindungsnummer_Helligkeit_Bild = 0;
    public int Verbindungsnummer_Lautstaerke = 0;
    public boolean Action_bar_anzeigen = true;
    public boolean sytaVik_Navigationszeile_anzeigen = true;
    public int Zeit_beenden_nicht_im_Vordergrund_Batteriebetrieb = -1;
    public int Zeit_beenden_nicht_im_Vordergrund_kein_WIFI = -1;
    /**
     * Fallback page as a zero-based index: parse subtracts one from the configured number, and -1
     * remains when Fallback_Page is absent.
     */
    public int rueckfallseite = -1;
    public boolean Bildschirm_immer_ein = false;
    public boolean sytaVik_im_Vordergrund_nach_Bild_aus = false;
    public boolean Wenn_WIFI_aus_doch_ausschalten = false;
    public boolean Starten_nach_Boot = false;
    public int Zykluszeit_Time_Server_Zeit_in_sek = 3600;
    public int Zykluszeit_Time_Server_Datum_in_sek = 3600;
    private String farbeUhrKreis_String = "#ffffffff";
    private String farbeUhrZeiger_String = "#ffffffff";
    public boolean backgroundScaleTypeOrginalesSeitenverhaeltnis = false;
    public int Anzahl_von_Werten = 1;
    public int Uhren_Groesse_0_100 = 100;
    public int Zeiger_Groesse_0_100 = 100;
    public int Bewegung_Zeit = 60;
    public int Bewegung_Helligkeit = 50;
    public int Bewegung_Empfindlichkeit = 1;
    public int Bewegung_Sendedifferenz_Helligkeit = 10;
    public int Verbindungsnummer_Bewegung = 0;
    public String Gruppenadresse_Naeherungssensor = "";
    public String Gruppenadresse_Bewegung = "";
    public String Gruppenadresse_Bewegung_Dunkel = "";
    public String Gruppenadresse_Bewegung_Helligkeit = "";
    /**
     * Sun coordinates used when Sun_Place is absent, does not split into exactly two parts, or
     * fails to parse as floats.
     */
    public float sonne_Latitude = 49.1178f;
    public float sonne_Longitude = 11.9128f;
    public String gruppenadresse_Sonne_Azimut = "";
    public String gruppenadresse_Sonne_Hoehe = "";
    public String gruppenadresse_Sonne = "";
    public boolean textScale_DP = false;
    public String Zeichengroesse_sehr_klein = "default";
    public String Zeichengroesse_klein = "default";
    public String Zeichengroesse_mittel = "default";
    public String Zeichengroesse_gross = "default";
    public String Zeichengroesse_sehr_gross = "default";
    public int WEB_Server_Port = 8080;
    public String WEB_Server_Password = "";
    /**
     * Button style settings. buttonStyleCorners holds the configured corner value for most styles,
     * but for buttonStyle 4 parse replaces it with a level from 0 to 7.
     */
    public int buttonStyle = 0;
    public int buttonStyleMargins = 6;
    public float buttonStyleCorners = 35f;
    public int buttonStyleEffrektColor = 3;
    public int buttonIndikatorBreite = 3;
    public int buttonStyleIndikator = 0;
    /**
     * The slider color strings start empty and are handed to UI_Color.getColor as they are;
     * setStyle resolves them whether or not parse set them.
     */
    private String seekThumbFarbe_String = "";
    private String seekBarHintergrundLinieFarbe_String = "";
    private String seekBarProgressLinieFarbe_String = "";
    public int schattenEffekt = 0;
    public int seekBarStyle = 0;
    public int seekThumbHoehe = 3;
    /**
     * Integer.MAX_VALUE is only the state before setStyle, which assigns all three slider colors
     * unconditionally.
     */
    public int seekThumbFarbe = Integer.MAX_VALUE;
    public int seekLienienHoehe = 3;
    public int seekBarAbstandRechtsLinks = 3;
    public int seekBarHintergrundLinieFarbe = Integer.MAX_VALUE;
    public int seekBarProgressLinieFarbe = Integer.MAX_VALUE;
    public boolean musteroberflache = false;
    /**
     * Window blind settings, read from Width_Slade, Presentation_Slade and Effekt_Slade at the end
     * of parse.
     */
    public int dickeLamellen = 3;
    public int presentation = 1;
    public int effekt = 180;

    /**
     * Applies one parameter map to this object. A field is touched only when its key is present,
     * so absent keys keep the defaults above or the values from an earlier call. Keys are read top
     * to bottom, and the order matters where one value is copied into another: Color_TAB into the
     * selected tab color, Color_Base into the toggle-on color, and Style_Button and Style_Corners
     * before the corner mapping. Integer keys without their own try throw NumberFormatException
     * out of parse, leaving earlier fields updated and later ones untouched.
     */
    public void parse(Map<String, String> admElement) throws Exception {
        int index;

        // Each address has its own try, so one bad value is logged and does not stop the others.
        if (admElement.containsKey("GAddr_MemoryAPPuse")) {
            try {
                this.iGruppenadresse_Speicher_belegt = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_MemoryAPPuse"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Speicher belegt ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        if (admElement.containsKey("GAddr_MemoryAPPfree")) {
            try {
                this.iGruppenadresse_Speicher_frei = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_MemoryAPPfree"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Speicher frei ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        if (admElement.containsKey("GAddr_MemoryAPPfreeMax")) {
            try {
                this.iGruppenadresse_Speicher_frei_Max = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_MemoryAPPfreeMax"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Speicher frei Max ist eine fehler aufgetreten e:{}", e.toString());
            }
        }


        if (admElement.containsKey("Version")) {
            final String T = admElement.get("Version");
            if (T != null) {


                try {
                    final String old = T.replace(".", "");
                    this.version = Integer.parseInt(old);
                    // This check only writes a log entry; no field changes for an older version
                    // number.
                    if (this.version < 2230) {
                        Application_Main.Logger.info(TAG + "version < 2230");
                    }
                } catch (Exception e) {
                }
            }
        }


        // Plain integer keys like this one have no catch: "abc" throws NumberFormatException out
        // of parse. A key present with a null value is skipped by the null test and keeps the
        // default.
        if (admElement.containsKey("DIA_Cycle_Time")) {
            final String T = admElement.get("DIA_Cycle_Time");
            if (T != null) this.Zeit_Zyklus_Dia_Show = Integer.parseInt(T);
        }
        if (admElement.containsKey("DIA_Start_Time")) {
            final String T = admElement.get("DIA_Start_Time");
            if (T != null) this.Zeit_Begrinn_Dia_Show = Integer.parseInt(T);
        }
        // The polling, slider delay and fade times are taken as plain ints with no unit conversion
        // and no lower bound, so 0 or a negative number is stored as is.
        if (admElement.containsKey("Polling_Time")) {
            final String T = admElement.get("Polling_Time");
            if (T != null) this.Zeit_Zyklus_Pollen = Integer.parseInt(T);
        }
        if (admElement.containsKey("Brightness_down_Start_Time")) {
            final String T = admElement.get("Brightness_down_Start_Time");
            if (T != null) this.Zeit_Beginn_der_Abdunktung = Integer.parseInt(T);
        }
        if (admElement.containsKey("Brightness_down_Value")) {
            final String T = admElement.get("Brightness_down_Value");
            if (T != null) this.Wert_der_Abdunktung = Integer.parseInt(T);
        }
        if (admElement.containsKey("Slider_state_delay_Time")) {
            final String T = admElement.get("Slider_state_delay_Time");
            if (T != null) this.Zeit_Slider_Status_blockieren = Integer.parseInt(T);
        }
        if (admElement.containsKey("Fade_Time_Pages")) {
            final String T = admElement.get("Fade_Time_Pages");
            if (T != null) this.ein_Ausblendzeit_von_Seiten = Integer.parseInt(T);
        }
        // Flag keys pass the raw value, null included, to Parameter_Definitions.Text_nach_Boolean,
        // and they overwrite the field whenever the key is present rather than keeping the
        // default.
        if (admElement.containsKey("Polling_while_DIA")) {
            final String T = admElement.get("Polling_while_DIA");
            this.Pollen_waehrend_Dia = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("Polling")) {
            final String T = admElement.get("Polling");
            this.Pollen_waehrend_nicht_Dia = Parameter_Definitions.Text_nach_Boolean(T);
        }
        // No_of_Links only sets the count; nothing in this class is sized from it, and zero or
        // negative values are accepted.
        if (admElement.containsKey("No_of_Links")) {
            final String T = admElement.get("No_of_Links");
            if (T != null) this.Anzahl_KNX_Verbindungen = Integer.parseInt(T);
        }
        // Color keys only store the string; converting it to an int color is left to setStyle.
        if (admElement.containsKey("Color_Action_Bar")) {
            this.farbeAktionBar_String = admElement.get("Color_Action_Bar");
        }
        if (admElement.containsKey("Color_TAB")) {
            this.farbeTAB_String = admElement.get("Color_TAB");
        }
        if (admElement.containsKey("Color_TAB_Selected")) {
            this.farbeTAB_Selected_String = admElement.get("Color_TAB_Selected");
            // The match is case-insensitive. Such a value is replaced by the string that
            // UI_Color.coloToString gives for UI_Color.DEFAULT_COLOR_PAGE, and setStyle then resolves it like any
            // other color. A null value under this key throws NullPointerException out of parse.
            if (this.farbeTAB_Selected_String.toLowerCase().contains("seite") || this.farbeTAB_Selected_String.toLowerCase().contains("page")) {
                this.farbeTAB_Selected_String = UI_Color.coloToString(UI_Color.DEFAULT_COLOR_PAGE);
            }
        } else {
            this.farbeTAB_Selected_String = this.farbeTAB_String;
        }
        if (admElement.containsKey("Size_TAB_Selected")) {
            // No catch here: a null value makes Objects.requireNonNull throw NullPointerException,
            // and a non-numeric one makes Float.parseFloat throw NumberFormatException, both out
            // of parse.
            this.size_Faktor_Text_Tab = Float.parseFloat(Objects.requireNonNull(admElement.get("Size_TAB_Selected")));
        }
        if (admElement.containsKey("Color_TAB_Text")) {
            this.farbeTextTAB_String = admElement.get("Color_TAB_Text");
        }
        // Color_Base also seeds the toggle-on indicator color. Color_Indikator_on is read next and
        // wins when both are present: base "#ff00ff00" with indicator "#ffff0000" leaves the
        // toggle-on string at "#ffff0000".
        if (admElement.containsKey("Color_Base")) {
            this.farbeBase_String = admElement.get("Color_Base");
            this.farbeToggleIndekatorEin_String = this.farbeBase_String;
        }
        if (admElement.containsKey("Color_Indikator_on")) {
            this.farbeToggleIndekatorEin_String = admElement.get("Color_Indikator_on");
        }
        if (admElement.containsKey("Color_Indikator_off")) {
            this.farbeToggleIndekatorAus_String = admElement.get("Color_Indikator_off");
        }
        if (admElement.containsKey("Color_Indikator_Normal_on")) {
            this.farbeNormalIndekatorEin_String = admElement.get("Color_Indikator_Normal_on");
        }
        if (admElement.containsKey("Color_Indikator_Normal_off")) {
            this.farbeNormalIndekatorAus_String = admElement.get("Color_Indikator_Normal_off");
        }
        if (admElement.containsKey("Color_TAB_Indikator")) {
            this.farbeIndikatiorTAB_String = admElement.get("Color_TAB_Indikator");
        }
        if (admElement.containsKey("TAB_not_ever")) {
            final String T = admElement.get("TAB_not_ever");
            this.notShowNavigationWhenSiteNotInNavigation = Parameter_Definitions.Text_nach_Boolean(T);
        }
        // Text_Look_TAB and Screen_Align are stored as raw ints without range checks; Orientation
        // keeps -1 when Screen_Align is absent.
        if (admElement.containsKey("Text_Look_TAB")) {
            final String T = admElement.get("Text_Look_TAB");
            if (T != null) this.Textaussehen_TAB = Integer.parseInt(T);
        }
        if (admElement.containsKey("Full_Screen")) {
            final String T = admElement.get("Full_Screen");
            this.FullScreen = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("Icon_in_Bar")) {
            final String T = admElement.get("Icon_in_Bar");
            this.Icon_in_Bar = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("Screen_Align")) {
            final String T = admElement.get("Screen_Align");
            if (T != null) this.Orientation = Integer.parseInt(T);
        }
        if (admElement.containsKey("ETS_Scene")) {
            final String T = admElement.get("ETS_Scene");
            this.ETS_Scene_uebertragen = Parameter_Definitions.Text_nach_Boolean(T);
        }
        // Each password string is stored exactly as given, with no trimming or encoding, and an
        // empty string stays empty.
        if (admElement.containsKey("PW_Settings")) {
            this.Password_Einstellungen = admElement.get("PW_Settings");
        }
        if (admElement.containsKey("PW_Scene")) {
            this.Password_Szene = admElement.get("PW_Scene");
        }
        if (admElement.containsKey("PW_Time")) {
            this.Password_Zeit = admElement.get("PW_Time");
        }
        if (admElement.containsKey("PW_Time_overview")) {
            this.Password_Zeituebersicht = admElement.get("PW_Time_overview");
        }
        if (admElement.containsKey("PW_E_Mail")) {
            this.Password_E_Mail = admElement.get("PW_E_Mail");
        }
        if (admElement.containsKey("PW_Finish")) {
            this.Password_beim_beenden = admElement.get("PW_Finish");
        }
        // The brightness and volume group addresses each pair with a link number key parsed just
        // below it.
        if (admElement.containsKey("GAddr_Brightness")) {
            this.Gruppenadresse_Helligkeit_Bild = admElement.get("GAddr_Brightness");
        }
        // Link numbers are plain ints with no range check, and nothing here checks them against
        // Anzahl_KNX_Verbindungen.
        if (admElement.containsKey("Link_No_Brightness")) {
            final String T = admElement.get("Link_No_Brightness");
            if (T != null) this.Verbindungsnummer_Helligkeit_Bild = Integer.parseInt(T);
        }
        if (admElement.containsKey("GAddr_Volume")) {
            this.Gruppenadresse_Lautstaerke = admElement.get("GAddr_Volume");
        }
        if (admElement.containsKey("Link_No_Volume")) {
            final String T = admElement.get("Link_No_Volume");
            if (T != null) this.Verbindungsnummer_Lautstaerke = Integer.parseInt(T);
        }
        if (admElement.containsKey("Feedback_Sound")) {
            this.feedbackSound = admElement.get("Feedback_Sound");
        }
        if (admElement.containsKey("Fallback_Page")) {
            final String T = admElement.get("Fallback_Page");
            // Fallback_Page is one-based in the map: "3" stores 2, and "0" stores -1, the same
            // value as the default.
            if (T != null) this.rueckfallseite = Integer.parseInt(T) - 1;
        }
        if (admElement.containsKey("Constant_Brightness")) {
            final String T = admElement.get("Constant_Brightness");
            this.Bildschirm_immer_ein = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("in_Front")) {
            final String T = admElement.get("in_Front");
            this.sytaVik_im_Vordergrund_nach_Bild_aus = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("Brightness_down_if_no_WiFi")) {
            final String T = admElement.get("Brightness_down_if_no_WiFi");
            this.Wenn_WIFI_aus_doch_ausschalten = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("Auto_Start")) {
            final String T = admElement.get("Auto_Start");
            this.Starten_nach_Boot = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("GAddr_Proximity_Sensor")) {
            this.Gruppenadresse_Naeherungssensor = admElement.get("GAddr_Proximity_Sensor");
        }
        if (admElement.containsKey("GAddr_Battery_State")) {
            this.Gruppenadresse_Batterie_Status = admElement.get("GAddr_Battery_State");
        }
        if (admElement.containsKey("GAddr_Battery_Temperatur")) {
            this.Gruppenadresse_Batterie_Temperatur = admElement.get("GAddr_Battery_Temperatur");
        }
        if (admElement.containsKey("GAddr_via_Headset_Button")) {
            this.Gruppenadresse_Kopfhoerer_Taste_Wert = admElement.get("GAddr_via_Headset_Button");
        }
        if (admElement.containsKey("GAddr_via_Headset_State")) {
            this.Gruppenadresse_Kopfhoerer_Taste_Status = admElement.get("GAddr_via_Headset_State");
        }
        if (admElement.containsKey("Show_ActionBar")) {
            final String T = admElement.get("Show_ActionBar");
            this.Action_bar_anzeigen = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("Show_Navigation")) {
            final String T = admElement.get("Show_Navigation");
            this.sytaVik_Navigationszeile_anzeigen = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("BackgroundScaleType")) {
            final String T = admElement.get("BackgroundScaleType");
            this.backgroundScaleTypeOrginalesSeitenverhaeltnis = Parameter_Definitions.Text_nach_Boolean(T);
        }
        // Both exit times keep -1 when absent; zero or negative values from the map pass through
        // unchecked.
        if (admElement.containsKey("Exit_Bat")) {
            final String T = admElement.get("Exit_Bat");
            if (T != null) this.Zeit_beenden_nicht_im_Vordergrund_Batteriebetrieb = Integer.parseInt(T);
        }
        if (admElement.containsKey("Exit_LTE")) {
            final String T = admElement.get("Exit_LTE");
            if (T != null) this.Zeit_beenden_nicht_im_Vordergrund_kein_WIFI = Integer.parseInt(T);
        }
        if (admElement.containsKey("Timeserver_Cycle_time")) {
            final String T = admElement.get("Timeserver_Cycle_time");
            if (T != null) this.Zykluszeit_Time_Server_Zeit_in_sek = Integer.parseInt(T);
        }
        if (admElement.containsKey("Timeserver_Cycle_date")) {
            final String T = admElement.get("Timeserver_Cycle_date");
            if (T != null) this.Zykluszeit_Time_Server_Datum_in_sek = Integer.parseInt(T);
        }
        // Both clock color keys are stored as strings and only become int colors in setStyle.
        if (admElement.containsKey("Color_Clock_Cicle")) {
            this.farbeUhrKreis_String = admElement.get("Color_Clock_Cicle");
        }
        if (admElement.containsKey("Color_Clock_Hand")) {
            this.farbeUhrZeiger_String = admElement.get("Color_Clock_Hand");
        }
        if (admElement.containsKey("Number_Values")) {
            final String T = admElement.get("Number_Values");
            if (T != null) this.Anzahl_von_Werten = Integer.parseInt(T);
        }
        // Clock and hand sizes are stored without clamping, so a value outside 0 to 100 passes
        // through unchanged.
        if (admElement.containsKey("Clook_Size")) {
            final String T = admElement.get("Clook_Size");
            if (T != null) this.Uhren_Groesse_0_100 = Integer.parseInt(T);
        }
        if (admElement.containsKey("Hand_Size")) {
            final String T = admElement.get("Hand_Size");
            if (T != null) this.Zeiger_Groesse_0_100 = Integer.parseInt(T);
        }
        // The motion settings are plain ints; Move_time, Move_Brightness and Move_sensitivity keep
        // 60, 50 and 1 when absent.
        if (admElement.containsKey("Move_time")) {
            final String T = admElement.get("Move_time");
            if (T != null) this.Bewegung_Zeit = Integer.parseInt(T);
        }
        if (admElement.containsKey("Move_Brightness")) {
            final String T = admElement.get("Move_Brightness");
            if (T != null) this.Bewegung_Helligkeit = Integer.parseInt(T);
        }
        if (admElement.containsKey("Move_sensitivity")) {
            final String T = admElement.get("Move_sensitivity");
            if (T != null) this.Bewegung_Empfindlichkeit = Integer.parseInt(T);
        }
        if (admElement.containsKey("Link_No_Move")) {
            final String T = admElement.get("Link_No_Move");
            if (T != null) this.Verbindungsnummer_Bewegung = Integer.parseInt(T);
        }
        if (admElement.containsKey("Brightness_sensitivity")) {
            final String T = admElement.get("Brightness_sensitivity");
            if (T != null) this.Bewegung_Sendedifferenz_Helligkeit = Integer.parseInt(T);
        }
        if (admElement.containsKey("GAddr_Move")) {
            this.Gruppenadresse_Bewegung = admElement.get("GAddr_Move");
        }
        if (admElement.containsKey("GAddr_Move_Dark")) {
            this.Gruppenadresse_Bewegung_Dunkel = admElement.get("GAddr_Move_Dark");
        }
        if (admElement.containsKey("GAddr_Move_Brightness")) {
            this.Gruppenadresse_Bewegung_Helligkeit = admElement.get("GAddr_Move_Brightness");
        }
        if (admElement.containsKey("GAddr_BR_Red")) {
            try {
                // Like the memory addresses, each border address has its own try, so one bad
                // value does not stop the others.
                this.iGruppenadresse_Bild_Rand_Rot = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_BR_Red"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Rand Rot ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        if (admElement.containsKey("GAddr_BR_Blue")) {
            try {
                this.iGruppenadresse_Bild_Rand_Blau = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_BR_Blue"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Rand Blau ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        if (admElement.containsKey("GAddr_BR_Green")) {
            try {
                this.iGruppenadresse_Bild_Rand_Gruen = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_BR_Green"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Rand Gruen ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        if (admElement.containsKey("GAddr_BR_Transparent")) {
            try {
                this.iGruppenadresse_Bild_Rand_Transparent = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_BR_Transparent"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Rand Transparent ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        // GAddr_BR_Wight fills the border size group address, which is separate from the fixed
        // default size read from BR_Wight_default below.
        if (admElement.containsKey("GAddr_BR_Wight")) {
            try {
                this.iGruppenadresse_Bild_Rand_Groesse = Allgemeine_Routienen.GruppenAdresse_nach_int(admElement.get("GAddr_BR_Wight"));
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "bei Gruppenadresse f\u00fcr Rand Groesse ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        // Unlike most plain integers, this one is caught: "x" is logged and the size keeps its
        // previous value, 2 on a fresh object.
        if (admElement.containsKey("BR_Wight_default")) {
            try {
                final String T = admElement.get("BR_Wight_default");
                if (T != null) this.bild_Randr_defaut_Grosse_in_DP = Integer.parseInt(T);
            } catch (Exception e) {
                Application_Main.Logger.warn(TAG + "Bild Rand Groesse ist eine fehler aufgetreten e:{}", e.toString());
            }
        }
        if (admElement.containsKey("GAddr_Sun_Azimut")) {
            this.gruppenadresse_Sonne_Azimut = admElement.get("GAddr_Sun_Azimut");
        }
        if (admElement.containsKey("GAddr_Sun_Hoehe")) {
            this.gruppenadresse_Sonne_Hoehe = admElement.get("GAddr_Sun_Hoehe");
        }
        if (admElement.containsKey("GAddr_Sun_Day_Night")) {
            this.gruppenadresse_Sonne = admElement.get("GAddr_Sun_Day_Night");
        }
        // Expects latitude and longitude joined by one colon: "48.5:11.2" sets 48.5 and 11.2. A
        // missing colon, a null value (replaced by one empty part) or extra colons give a part
        // count other than two and log f821 without changing either coordinate. "48.5:" also gives
        // one part, because String.split drops trailing empty strings.
        if (admElement.containsKey("Sun_Place")) {
            try {
                final String T = admElement.get("Sun_Place");
                final String[] splitt_Text_in_teilen = (T != null) ? T.split(":") : new String[]{""};
                if (splitt_Text_in_teilen.length != 2) {
                    Application_Main.Logger.error(TAG + "Error :{} Attribut_Allgemein_Sonne_Ort", Allgemeine_Konstanten.Fehler.f821);
                } else {
                    // If the latitude parses but the longitude does not, the catch logs f820 while
                    // the new latitude stays in place, because it was assigned first.
                    this.sonne_Latitude = Float.parseFloat(splitt_Text_in_teilen[0]);
                    this.sonne_Longitude = Float.parseFloat(splitt_Text_in_teilen[1]);
                }
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error   :{} Attribut_Allgemein_Sonne_Ort", Allgemeine_Konstanten.Fehler.f820);
            }
        }

        // TextSize_DP is a flag, while the five SP_* keys below replace the "default" strings one
        // at a time; any SP_* key left out keeps "default".
        if (admElement.containsKey("TextSize_DP")) {
            final String T = admElement.get("TextSize_DP");
            this.textScale_DP = Parameter_Definitions.Text_nach_Boolean(T);
        }
        if (admElement.containsKey("SP_very_small")) {
            this.Zeichengroesse_sehr_klein = admElement.get("SP_very_small");
        }
        if (admElement.containsKey("SP_small")) {
            this.Zeichengroesse_klein = admElement.get("SP_small");
        }
        if (admElement.containsKey("SP_normal")) {
            this.Zeichengroesse_mittel = admElement.get("SP_normal");
        }
        if (admElement.containsKey("SP_great")) {
            this.Zeichengroesse_gross = admElement.get("SP_great");
        }
        if (admElement.containsKey("SP_very_great")) {
            this.Zeichengroesse_sehr_gross = admElement.get("SP_very_great");
        }
        // WEBserver_Port has no catch and no range check, so "80a" ends parse with an exception
        // and 70000 is stored as is.
        if (admElement.containsKey("WEBserver_Port")) {
            final String T = admElement.get("WEBserver_Port");
            if (T != null) this.WEB_Server_Port = Integer.parseInt(T);
        }
        if (admElement.containsKey("WEBserver_Password")) {
            this.WEB_Server_Password = admElement.get("WEBserver_Password");
        }
        // The dialog color keys store the raw string, and a null value stores null; setStyle then
        // skips it, so the dialog int keeps Integer.MAX_VALUE.
        if (admElement.containsKey("Style_Color_Dialog")) {
            try {
                this.str_dialog_Farbe = admElement.get("Style_Color_Dialog");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Farbe_Dialog", Allgemeine_Konstanten.Fehler.f1341);
            }
        }
        if (admElement.containsKey("Style_Color_Dialog_Bckground")) {
            try {
                this.str_dialog_Farbe_Hintergrund = admElement.get("Style_Color_Dialog_Bckground");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Farbe_Dialog_Background", Allgemeine_Konstanten.Fehler.f1342);
            }
        }
        if (admElement.containsKey("Style_Color_Dialog_Text")) {
            try {
                this.str_dialog_Farbe_Text = admElement.get("Style_Color_Dialog_Text");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Farbe_Dialog_Text", Allgemeine_Konstanten.Fehler.f1343);
            }
        }
        // The button V2 color strings go into buttonM_Farbe, and setStyle later resolves each
        // non-null one into its int counterpart on the same object.
        if (admElement.containsKey("Style_V2_Color_Status_Unbekannt")) {
            try {
                this.buttonM_Farbe.str_farbe_Status_Unbekannt = admElement.get("Style_V2_Color_Status_Unbekannt");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Status_Unbekannt", Allgemeine_Konstanten.Fehler.f1335);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Status_ON")) {
            try {
                this.buttonM_Farbe.str_farbe_Status_ON = admElement.get("Style_V2_Color_Status_ON");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Status_ON", Allgemeine_Konstanten.Fehler.f1336);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Status_OFF")) {
            try {
                this.buttonM_Farbe.str_farbe_Status_OFF = admElement.get("Style_V2_Color_Status_OFF");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Status_OFF", Allgemeine_Konstanten.Fehler.f1337);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Hintergrund")) {
            try {
                this.buttonM_Farbe.str_farbe_Hintergrund = admElement.get("Style_V2_Color_Hintergrund");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Hintergrund", Allgemeine_Konstanten.Fehler.f1338);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Spot")) {
            try {
                this.buttonM_Farbe.str_farbe_Spot = admElement.get("Style_V2_Color_Spot");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Spot", Allgemeine_Konstanten.Fehler.f1339);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Rand_um_Flaeche")) {
            try {
                this.buttonM_Farbe.str_farbe_unterer_Rand_um_Flaeche = admElement.get("Style_V2_Color_Rand_um_Flaeche");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_unterer_Rand_um_Flaeche", Allgemeine_Konstanten.Fehler.f1340);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Rand_um_Status")) {
            try {
                this.buttonM_Farbe.str_farbe_unterer_Rand_um_Status = admElement.get("Style_V2_Color_Rand_um_Status");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_farbe_unterer_Rand_um_Status", Allgemeine_Konstanten.Fehler.f1340);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Flaeche_start")) {
            try {
                this.buttonM_Farbe.str_farbe_Flaeche_start = admElement.get("Style_V2_Color_Flaeche_start");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Flaeche_start", Allgemeine_Konstanten.Fehler.f1332);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Flaeche_center")) {
            try {
                this.buttonM_Farbe.str_farbe_Flaeche_center = admElement.get("Style_V2_Color_Flaeche_center");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Flaeche_center", Allgemeine_Konstanten.Fehler.f1332);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Flaeche_end")) {
            try {
                this.buttonM_Farbe.str_farbe_Flaeche_end = admElement.get("Style_V2_Color_Flaeche_end");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Flaeche_end", Allgemeine_Konstanten.Fehler.f1332);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Flaeche_highlight_oben")) {
            try {
                this.buttonM_Farbe.str_farbe_Flaeche_highlight_oben = admElement.get("Style_V2_Color_Flaeche_highlight_oben");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Flaeche_highlight_oben", Allgemeine_Konstanten.Fehler.f1332);
            }
        }
        if (admElement.containsKey("Style_V2_Color_Flaeche_highlight_unten")) {
            try {
                this.buttonM_Farbe.str_farbe_Flaeche_highlight_unten = admElement.get("Style_V2_Color_Flaeche_highlight_unten");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Button_V2_Farbe_Flaeche_highlight_oben", Allgemeine_Konstanten.Fehler.f1332);
            }
        }
        // Style_Button must be read before the corner mapping below, because that mapping tests
        // the value stored here.
        if (admElement.containsKey("Style_Button")) {
            try {
                this.buttonStyle = Integer.parseInt(Objects.requireNonNull(admElement.get("Style_Button")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Style_Button", Allgemeine_Konstanten.Fehler.f813);
            }
        }
        if (admElement.containsKey("Style_Margins")) {
            try {
                this.buttonStyleMargins = Integer.parseInt(Objects.requireNonNull(admElement.get("Style_Margins")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_StyleMargins", Allgemeine_Konstanten.Fehler.f814);
            }
        }
        if (admElement.containsKey("Style_Corners")) {
            try {
                this.buttonStyleCorners = Float.parseFloat(Objects.requireNonNull(admElement.get("Style_Corners")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_StyleCorners", Allgemeine_Konstanten.Fehler.f815);
            }
        }
        // Bei Button Style 4 werden die Eckenradien auf Stufen 0..7 abgebildet
        if (this.buttonStyle == 4) {
            // The float is truncated before matching, so 35.9 counts as 35 and becomes 4, and
            // values outside the eight cases, such as 40, stay as they are. The mapping also runs
            // without a Style_Corners key, turning the default 35 into 4, and it works on whatever
            // the field holds at this point.
            switch ((int) this.buttonStyleCorners) {
                case 90:
                    this.buttonStyleCorners = 7;
                    break;
                case 70:
                    this.buttonStyleCorners = 6;
                    break;
                case 55:
                    this.buttonStyleCorners = 5;
                    break;
                case 35:
                    this.buttonStyleCorners = 4;
                    break;
                case 15:
                    this.buttonStyleCorners = 3;
                    break;
                case 5:
                    this.buttonStyleCorners = 2;
                    break;
                case 2:
                    this.buttonStyleCorners = 1;
                    break;
                case 0:
                    this.buttonStyleCorners = 0;
                    break;
            }
        }
        // The remaining style integers each sit in their own try, so "x" for one of them is logged
        // with its own error code, the field keeps its value and parsing goes on.
        if (admElement.containsKey("Style_ColorEffekt")) {
            try {
                this.buttonStyleEffrektColor = Integer.parseInt(Objects.requireNonNull(admElement.get("Style_ColorEffekt")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_StyleEffektColor", Allgemeine_Konstanten.Fehler.f816);
            }
        }
        // No requireNonNull is used here; a null value still makes Integer.parseInt throw
        // NumberFormatException, which the catch logs like a non-numeric one.
        if (admElement.containsKey("Width_Indikator")) {
            try {
                this.buttonIndikatorBreite = Integer.parseInt(admElement.get("Width_Indikator"));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_IndikatorBreite", Allgemeine_Konstanten.Fehler.f828);
            }
        }
        if (admElement.containsKey("Style_Indikator")) {
            try {
                this.buttonStyleIndikator = Integer.parseInt(Objects.requireNonNull(admElement.get("Style_Indikator")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_StyleIndikator", Allgemeine_Konstanten.Fehler.f830);
            }
        }
        // Slider Style
        if (admElement.containsKey("Style_Slider")) {
            try {
                this.seekBarStyle = Integer.parseInt(Objects.requireNonNull(admElement.get("Style_Slider")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Style_Slider", Allgemeine_Konstanten.Fehler.f1233);
            }
        }
        if (admElement.containsKey("Slider_Bar_Height")) {
            try {
                this.seekLienienHoehe = Integer.parseInt(Objects.requireNonNull(admElement.get("Slider_Bar_Height")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Slider_Bar_Hoehe", Allgemeine_Konstanten.Fehler.f1234);
            }
        }
        if (admElement.containsKey("Slider_Thumb_Height")) {
            try {
                this.seekThumbHoehe = Integer.parseInt(Objects.requireNonNull(admElement.get("Slider_Thumb_Height")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Slider_Thumb_Hoehe", Allgemeine_Konstanten.Fehler.f1235);
            }
        }
        if (admElement.containsKey("Slider_Distance")) {
            try {
                this.seekBarAbstandRechtsLinks = Integer.parseInt(Objects.requireNonNull(admElement.get("Slider_Distance")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Slider_Abstand", Allgemeine_Konstanten.Fehler.f1236);
            }
        }
        if (admElement.containsKey("Slider_Thumb_Color")) {
            try {
                this.seekThumbFarbe_String = admElement.get("Slider_Thumb_Color");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Slider_Thumb_Farbe", Allgemeine_Konstanten.Fehler.f1237);
            }
        }
        if (admElement.containsKey("Slider_Back_Color")) {
            try {
                this.seekBarHintergrundLinieFarbe_String = admElement.get("Slider_Back_Color");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Slider_Linie_Hintergund_Farbe", Allgemeine_Konstanten.Fehler.f1238);
            }
        }
        if (admElement.containsKey("Slider_Progress_Color")) {
            try {
                this.seekBarProgressLinieFarbe_String = admElement.get("Slider_Progress_Color");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Slider_Progress_Hintergund_Farbe", Allgemeine_Konstanten.Fehler.f1239);
            }
        }

        // Shadow, Rolling_Speed and DataAge_Size follow the same caught pattern; Rolling_Speed is
        // the only float among them and accepts input like "0.75".
        if (admElement.containsKey("Shadow")) {
            try {
                this.schattenEffekt = Integer.parseInt(Objects.requireNonNull(admElement.get("Shadow")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Schatten_Efekt", Allgemeine_Konstanten.Fehler.f1287);
            }
        }
        if (admElement.containsKey("Rolling_Speed")) {
            try {
                this.rollingSpeed = Float.parseFloat(Objects.requireNonNull(admElement.get("Rolling_Speed")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Rolling_Speed", Allgemeine_Konstanten.Fehler.f1344);
            }
        }
        if (admElement.containsKey("DataAge_Size")) {
            try {
                this.dataAgeSize = Integer.parseInt(Objects.requireNonNull(admElement.get("DataAge_Size")));
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_DataAge_Size", Allgemeine_Konstanten.Fehler.f1345);
            }
        }
        // DataAge_Color stays a string here; setStyle turns it into dataAgeColor.
        if (admElement.containsKey("DataAge_Color")) {
            try {
                this.str_dataAgeColor = admElement.get("DataAge_Color");
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_DataAge_Color", Allgemeine_Konstanten.Fehler.f1346);
            }
        }

        // These three blocks put the containsKey test inside the try, with the same result as the
        // blocks above: a bad value is logged and the field keeps its prior value.
        try {
            if (admElement.containsKey("Width_Slade")) {
                this.dickeLamellen = Integer.parseInt(Objects.requireNonNull(admElement.get("Width_Slade")));
            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error {} Attribut_WINDOW_BLIND_Dicke_Lamelle", Allgemeine_Konstanten.Fehler.f869);
        }
        try {
            if (admElement.containsKey("Presentation_Slade")) {
                this.presentation = Integer.parseInt(Objects.requireNonNull(admElement.get("Presentation_Slade")));
            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_WINDOW_BLIND_Presentation", Allgemeine_Konstanten.Fehler.f890);
        }
        try {
            if (admElement.containsKey("Effekt_Slade")) {
                this.effekt = Integer.parseInt(Objects.requireNonNull(admElement.get("Effekt_Slade")));
            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_WINDOW_BLIND_Lammele_Effekt", Allgemeine_Konstanten.Fehler.f892);
        }
        // Slots 1 to 4 are each parsed into a fresh UI_Element_Zeiger from the same map. The list
        // is appended to and not cleared here, so calling parse twice on one object adds the hands
        // again.
        for (int i = 1; i <= 4; i++) {
            final UI_Element_Zeiger Z = new UI_Element_Zeiger();
            Z.parse(i, admElement);
            // A hand is kept when any one of its DPT 14, DPT 5 or DPT 9 addresses is non-empty; a
            // slot with all three empty is dropped.
            if (!Z.Gruppenadresse_DPT_14.isEmpty() || !Z.Gruppenadresse_DPT_5.isEmpty() || !Z.Gruppenadresse_DPT_9.isEmpty())
                this.Uhr_Zeiger.add(Z);
        }


        // For each of the ten indexes, the key is built by BuilderFormatter.appendIndex from a
        // prefix per data type. Only present keys overwrite the array entry, so absent ones keep
        // null or an earlier value.
        for (index = 0; index < 10; ++index) {
            String key = BuilderFormatter.appendIndex(index, "GAddr_Timeserver_DPT10_");
            if (admElement.containsKey(key)) {
                this.Gruppenadresse_Timserver_DPT_10[index] = admElement.get(key);
            }
            key = BuilderFormatter.appendIndex(index, "GAddr_Timeserver_DPT11_");
            if (admElement.containsKey(key)) {
                this.Gruppenadresse_Timserver_DPT_11[index] = admElement.get(key);
            }
            key = BuilderFormatter.appendIndex(index, "GAddr_Timeserver_DPT19_");
            if (admElement.containsKey(key)) {
                this.Gruppenadresse_Timserver_DPT_19[index] = admElement.get(key);
            }
        }

        if (admElement.containsKey("GAddr_Style")) {
            this.Gruppenadresse_Style = admElement.get("GAddr_Style");
        }
        try {
            if (admElement.containsKey("Init_Style")) {
                this.initStyle = admElement.get("Init_Style");
            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error {} Attribut_Allgemein_Init_Style", Allgemeine_Konstanten.Fehler.f917);
        }
        // The server and client flags are read independently, so both can be true at once; nothing
        // here checks either against url_Kurven_Server.
        if (admElement.containsKey("Curves_Data_Server")) {
            final String T = admElement.get("Curves_Data_Server");
            this.kurven_Server = Parameter_Definitions.Text_nach_Boolean(T);
        }

        if (admElement.containsKey("Curves_Data_Client")) {
            final String T = admElement.get("Curves_Data_Client");
            this.kurven_Client = Parameter_Definitions.Text_nach_Boolean(T);
        }
        // A present Curves_Data_URL key replaces the null default, even when its value is null.
        if (admElement.containsKey("Curves_Data_URL")) {
            this.url_Kurven_Server = admElement.get("Curves_Data_URL");
        }
        if (admElement.containsKey("PWD_ETS_Key")) {
            this.secure_RingKey_Password = admElement.get("PWD_ETS_Key");
        }


    }

    /**
     * Resolves each stored color string into an int for the style number styke through
     * UI_Color.getColor, and must run after parse, since it reads the strings parse wrote. Calling
     * it again with another style recomputes the same fields from the same strings, so the ints
     * reflect the last style passed.
     */
    public void setStyle(final int styke) {
        // Tab text color accepts "2" for white and "1" for black; they are rewritten to ARGB
        // strings first so that getColor receives a color string. The rewrite changes the stored
        // string itself, and a null farbeTextTAB_String throws NullPointerException here.
        if (this.farbeTextTAB_String.equals("2")) {
            this.farbeTextTAB_String = "#ffffffff";
        } else if (this.farbeTextTAB_String.equals("1")) {
            this.farbeTextTAB_String = "#ff000000";
        }

        // The clock colors are resolved even when no clock key was set, using the white defaults
        // from the field initializers.
        this.farbeUhrKreis = UI_Color.getColor(styke, this.farbeUhrKreis_String);
        this.farbeUhrZeiger = UI_Color.getColor(styke, this.farbeUhrZeiger_String);

        // The action bar, tab and indicator colors are resolved unconditionally, so each of these
        // ints is set after any call to setStyle.
        this.farbeAktionBar = UI_Color.getColor(styke, this.farbeAktionBar_String);
        this.farbeTAB = UI_Color.getColor(styke, this.farbeTAB_String);
        this.farbeTAB_Selected = UI_Color.getColor(styke, this.farbeTAB_Selected_String);
        this.farbeTextTAB = UI_Color.getColor(styke, this.farbeTextTAB_String);
        this.farbeIndikatiorTAB = UI_Color.getColor(styke, this.farbeIndikatiorTAB_String);
        this.farbeBase = UI_Color.getColor(styke, this.farbeBase_String);
        // The toggle-on string is either the Color_Base value or the Color_Indikator_on value,
        // whichever parse applied last, so the base color reaches the toggle only through that
        // string.
        this.farbeToggleIndekatorEin = UI_Color.getColor(styke, this.farbeToggleIndekatorEin_String);
        this.farbeToggleIndekatorEin = UI_Color.getColor(styke, this.farbeToggleIndekatorEin_String);
        this.farbeToggleIndekatorAus = UI_Color.getColor(styke, this.farbeToggleIndekatorAus_String);
        this.farbeNormalIndekatorEin = UI_Color.getColor(styke, this.farbeNormalIndekatorEin_String);
        this.farbeNormalIndekatorAus = UI_Color.getColor(styke, this.farbeNormalIndekatorAus_String);
        // The slider colors are resolved unconditionally, so their empty-string defaults also
        // reach UI_Color.getColor and the Integer.MAX_VALUE initial values are overwritten.
        this.seekThumbFarbe = UI_Color.getColor(styke, this.seekThumbFarbe_String);
        this.seekBarHintergrundLinieFarbe = UI_Color.getColor(styke, this.seekBarHintergrundLinieFarbe_String);
        this.seekBarProgressLinieFarbe = UI_Color.getColor(styke, this.seekBarProgressLinieFarbe_String);

        // The optional colors below are resolved only when parse stored a string; otherwise the
        // int keeps its initializer, Integer.MAX_VALUE for the dialog colors and opaque black for
        // the data age color.
        if (this.str_dialog_Farbe != null) {
            this.dialog_Farbe = UI_Color.getColor(styke, this.str_dialog_Farbe);
        }
        if (this.str_dialog_Farbe_Hintergrund != null) {
            this.dialog_Farbe_Hintergrund = UI_Color.getColor(styke, this.str_dialog_Farbe_Hintergrund);
        }
        if (this.str_dialog_Farbe_Text != null) {
            this.dialog_Farbe_Text = UI_Color.getColor(styke, this.str_dialog_Farbe_Text);
        }
        if (this.str_dataAgeColor != null) {
            this.dataAgeColor = UI_Color.getColor(styke, this.str_dataAgeColor);
        }
        // The button V2 colors follow the same rule: a null string leaves the matching int in
        // buttonM_Farbe as ButtonM.Farben initialized it.
        if (this.buttonM_Farbe.str_farbe_Spot != null) {
            this.buttonM_Farbe.farbe_Spot = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Spot);
        }
        if (this.buttonM_Farbe.str_farbe_Flaeche_end != null) {
            this.buttonM_Farbe.farbe_Flaeche_end = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Flaeche_end);
        }
        if (this.buttonM_Farbe.str_farbe_Flaeche_center != null) {
            this.buttonM_Farbe.farbe_Flaeche_center = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Flaeche_center);
        }
        if (this.buttonM_Farbe.str_farbe_Flaeche_start != null) {
            this.buttonM_Farbe.farbe_Flaeche_start = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Flaeche_start);
        }
        if (this.buttonM_Farbe.str_farbe_Hintergrund != null) {
            this.buttonM_Farbe.farbe_Hintergrund = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Hintergrund);
        }
        if (this.buttonM_Farbe.str_farbe_unterer_Rand_um_Flaeche != null) {
            this.buttonM_Farbe.farbe_unterer_Rand_um_Flaeche = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_unterer_Rand_um_Flaeche);
        }
        if (this.buttonM_Farbe.str_farbe_unterer_Rand_um_Status != null) {
            this.buttonM_Farbe.farbe_unterer_Rand_um_Status = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_unterer_Rand_um_Status);
        }
        if (this.buttonM_Farbe.str_farbe_Status_OFF != null) {
            this.buttonM_Farbe.farbe_Status_OFF = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Status_OFF);
        }
        if (this.buttonM_Farbe.str_farbe_Status_Unbekannt != null) {
            this.buttonM_Farbe.farbe_Status_Unbekannt = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Status_Unbekannt);
        }
        if (this.buttonM_Farbe.str_farbe_Status_ON != null) {
            this.buttonM_Farbe.farbe_Status_ON = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Status_ON);
        }
        if (this.buttonM_Farbe.str_farbe_Flaeche_highlight_oben != null) {
            this.buttonM_Farbe.farbe_Flaeche_highlight_oben = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Flaeche_highlight_oben);
        }
        if (this.buttonM_Farbe.str_farbe_Flaeche_highlight_unten != null) {
            this.buttonM_Farbe.farbe_Flaeche_highlight_unten = UI_Color.getColor(styke, this.buttonM_Farbe.str_farbe_Flaeche_highlight_unten);
        }
    }


}
