/*
 * Turns core start values and stored preferences into the settings this activity shows, and passes
 * UI updates and status values on to the core as numbered messages through send_Message_to_Core.
 * Einstellungen_lesen merges SharedPreferences with the start values in
 * m_Parameter_UI_Start_Werte, passes the text sizes to the shared UI_add_Elements and sends code
 * 183 when a relevant setting changed. Colour pickers, circle views and blinds are only redrawn
 * when m_Handler has no message 162 or 470 queued for that object. Otherwise the value is parked
 * in m_List_SeekBar_Color_Picker_Statuswert or m_List_CircleView_oder_Blind_Statuswert. Elements
 * that report is_in_WEB_Server also send their new value to the core as message 371.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.sytavik.sytavik.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik.ColorWheel.ColorPickerView;
import com.sytavik.sytavik.ColorWheelArc.ColorPickerView_HSV;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_WEB;
import com.sytavik.sytavik.WindowBlindView.WindowBlindView_Roller;
import com.sytavik.sytavik.WindowBlindView.WindowBlindView_Shutter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activity works with the shared Core from Allgemeine_Routienen and a Handler on the thread
 * that creates it; state such as the colour and status caches is only consistent while everything
 * runs on that thread.
 */
public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {
    private static final Logger Logger = LoggerFactory.getLogger("");  //Logger

    //paringeter, welche vom Core zur Initialisierung übergeben werden
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;

    /**
     * Taken once when the activity instance is constructed, so every later call in this class
     * talks to whatever Core Allgemeine_Routienen returned at that moment.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core(); //Zugriff auf den Core

    //Handler für Messages an das UI
    private Handler m_Handler = new Handler(new IncomingHandlerCallback_UI());

    //Vermerr, welches Programmier_Tasten gedrückt wurde
    private boolean[] m_Programmiertaste;

    //Liste Speechtaster mit ID, falss von Text in Speech gemapped werden sollte
    private class Element_Speech {
        String m_Speech_String;
        myButton_1_6_Bit_Listener m_myButton_1_6_Bit_Listener;

        /**
         * Pairs a spoken phrase with the button listener whose onClick find_Element_vom_Speech
         * fires when that exact phrase is recognised.
         */
        Element_Speech(String Speech_String, myButton_1_6_Bit_Listener myButton_1_6_Bit_Listener) {
            m_Speech_String = Speech_String;
            m_myButton_1_6_Bit_Listener = myButton_1_6_Bit_Listener;
        }
    }

    /**
     * Searched front to back, so if two entries share the same phrase only the first one added is
     * ever triggered.
     */
    private List<Element_Speech> m_Listen_Element_Speech = new ArrayList<Element_Speech>();

    //SeekBar_Color_Picker Statuswert, da Seekbar keine Events hat. Zwiscehnspeicher 
    public class SeekBar_Color_Statuswert {
        /**
         * Compared by reference in set_Color and set_Color_HSV, so each picker instance has at
         * most one entry in the cache list.
         */
        private Object m_obj;    //Objekt, muss ColorPickerView oder ColorPickerView_HSV sein
        /**
         * Colour as an int; set_Color stores it with a white value of 0, set_Color_HSV with its
         * own white value.
         */
        private int m_Farbe;
        private int m_Weiss;

        SeekBar_Color_Statuswert(Object object, int Farbe, int Weiss) {
            m_obj = object;
            m_Farbe = Farbe;
            m_Weiss = Weiss;
        }

        Object get_obj() {
            return m_obj;
        }     //obj zurückgeben

        int get_Wert_Farbe() {
            return m_Farbe;
        }     //ColorPickerView_HSV wert Farbe zurückgeben

        int get_Wert_Weiss() {
            return m_Weiss;
        }     //ColorPickerView_HSV wert Weiss zurückgeben

        /**
         * Overwrites both values, so while an update is queued only the most recent colour for a
         * picker survives; earlier ones are dropped.
         */
        void set_Wert(int Farbe, int Weiss) {   //Wert Farbe setzen
            m_Farbe = Farbe;
            m_Weiss = Weiss;
        }
    }

    //Liste von SeekBar_Color_Picker Statuswert, da hier keine Events für Seekbar möglich sind
    private List<SeekBar_Color_Statuswert> m_List_SeekBar_Color_Picker_Statuswert = new ArrayList<SeekBar_Color_Statuswert>();

    //CircleView zwischenspeicher
    private List<Object> m_List_CircleView_oder_Blind_Statuswert = new ArrayList<Object>();


    //suche anhand String die Speech-taste und rufe deren onClick auf
    private void find_Element_vom_Speech(String Text) {
        // Matching uses String.equals, so case and surrounding spaces must match exactly; an empty
        // list simply falls through to the not-found branch.
        boolean boFound = false;
        if (m_Listen_Element_Speech != null) {
            for (Element_Speech es : m_Listen_Element_Speech) {
                if (es.m_Speech_String.equals(Text)) {
                    // The listener is invoked with a null view argument, and the loop stops at the
                    // first match.
                    es.m_myButton_1_6_Bit_Listener.onClick(null);
                    boFound = true;
                    break;   //for ende
                }
            }
        }
        if (!boFound) {

            // Not found: plays the rejection sound and shows a long toast whose text is the
            // resource message followed directly by the unmatched phrase.
            Szenen.play_Sound("not_understood.wav", false);
            Toast.makeText(m_context, getResources().getString(R.string.ui_Speech_Text_nicht_gefunden) + Text, Toast.LENGTH_LONG).show(); //toastet SpeechText
        } else {
            Szenen.play_Sound("understood.wav", false);
        }
    }

    /**
     * Holds the activity itself as Context; it is the context used for the toast in
     * find_Element_vom_Speech.
     */
    private final Context m_context = this;   //hier das Context für das  alert wichtig
    /**
     * Static, so the page list is shared by all instances of this activity and outlives a single
     * one; get_Seite_nummer_von_ID reads it and expects it to be filled already.
     */
    private static List<LinearLayout> m_List_Layaout_Seiten;     //Liste mit allemn Seiten

    //Pointer zu übrlicher Klasse,in die Elemente so eingetargen werden, dass die andere Classen darauf zugrefeifen können
    private static UI_add_Elements m_UI_add_Elements;

    //Parameter für Enstellungswerte
    private String m_Textgroesse_sehr_klein = "";
    /**
     * Last applied text sizes and font; they start as empty strings and are compared with the
     * newly read values on each later settings read.
     */
    private String m_Textgroesse_klein = "";
    private String m_Textgroesse_mittel = "";
    private String m_Textgroesse_gross = "";
    private String m_Textgroesse_sehr_gross = "";
    private String m_Text_Schrift_Fonts = "";
    /**
     * Last applied demo mode; it starts false, like the default passed to
     * get_Value_aus_Einstellungen.
     */
    private boolean m_Demo_Modus = false;
    
    /**
     * The plain read never asks for a restart, because the comparison with previous values only
     * runs when the flag is true.
     */
    private void Einstellungen_lesen() {   //ohne Paramteter ist immer von_veraenderten_Einstellungen = false
        Einstellungen_lesen(false);
    }

    /**
     * Reads every setting and fills "default" entries from the core start values, writing some of
     * those back to the preferences. It optionally sends a restart request, then stores the
     * results in fields and in m_Parameter_UI_Start_Werte. m_Parameter_UI_Start_Werte must already
     * be set before this runs. Any exception, including a failed number parse, aborts the rest and
     * is only logged.
     */
    private void Einstellungen_lesen(boolean von_veraenderten_Einstellungen) {   //liest die Einstellungen

        String Wert_String_1_nach, Wert_String_2_nach, Wert_String_4_nach, Wert_String_5_nach; //nachher Einstellung

        //neue Einstellungen lesen
        try {
            Resources ressource = getResources(); //Zugriff auf Resourcen

            SharedPreferences shared_preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Wert_String_1_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), "default");  //Zeit_Begrinn_Dia_Show
            Wert_String_2_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), "default"); //Zeit_Zyklus_Dia_Show
            // The result of this read is not stored anywhere.
            shared_preferences.getBoolean(ressource.getString(R.string.key_einstellung_Uhr_waerend_Dia_Show), true);    //Dia Show Uhr
            Wert_String_4_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), "default");  //bei Zyklus
            Wert_String_5_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Wert_Abdunklung), "default"); //Wert im Zyklus


            //Textgröße
            String Textgroesse_sehr_klein_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Textgroesse_sehr_klein), "default");
            String Textgroesse_klein_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Textgroesse_klein), "default");
            String Textgroesse_mittel_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Textgroesse_mittel), "default");
            String Textgroesse_gross_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Textgroesse_gross), "default");
            String Textgroesse_sehr_gross_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Textgroesse_sehr_gross), "default");

            String Schrift_Fonts_nach = shared_preferences.getString(ressource.getString(R.string.key_einstellung_Schrift_Fonts), "default");

            //wenn die Werte im nachher-Speicher gleich dem default-Text ist, dann ist hier einstellung noch default
            String default_Text = ressource.getString(R.string.einstellung_Wert_Text_default);
            // A stored value equal to the localized default text is treated the same as the
            // literal "default", so both then take the core start value below.
            if (Textgroesse_sehr_klein_nach.equals(default_Text)) {
                Textgroesse_sehr_klein_nach = "default";
            }
            if (Textgroesse_klein_nach.equals(default_Text)) {
                Textgroesse_klein_nach = "default";
            }
            if (Textgroesse_mittel_nach.equals(default_Text)) {
                Textgroesse_mittel_nach = "default";
            }
            if (Textgroesse_gross_nach.equals(default_Text)) {
                Textgroesse_gross_nach = "default";
            }
            if (Textgroesse_sehr_gross_nach.equals(default_Text)) {
                Textgroesse_sehr_gross_nach = "default";
            }
            if (Schrift_Fonts_nach.equals(default_Text)) {
                Schrift_Fonts_nach = "default";
            }

            // Editor for the same default preferences file as shared_preferences, opened via the
            // application context; its changes are committed further down.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            //wenn im nahcher Speicher default steht, dann wird hier der Wert aus den allgemeinen UI-Parameten übernommen
            if (Textgroesse_sehr_klein_nach.equals("default")) {
                // Text sizes still marked "default" take the core start values; the font has no
                // such fallback and stays the string "default".
                Textgroesse_sehr_klein_nach = m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_sehr_klein;
            }
            if (Textgroesse_klein_nach.equals("default")) {
                Textgroesse_klein_nach = m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_klein;
            }
            if (Textgroesse_mittel_nach.equals("default")) {
                Textgroesse_mittel_nach = m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_mittel;
            }
            if (Textgroesse_gross_nach.equals("default")) {
                Textgroesse_gross_nach = m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_gross;
            }
            if (Textgroesse_sehr_gross_nach.equals("default")) {
                Textgroesse_sehr_gross_nach = m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeichengroesse_sehr_gross;
            }

            // Boolean_Wert lesen welches den Demomodus aktiviert 
            boolean Demo_Modus = Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string.key_einstellung_Demo_Modus, this, false); //false ist default

            //wracktualisiere, falls von_veraenderten_Einstellungen
            if (von_veraenderten_Einstellungen) {
                //wenn Demomodus, Textgroessen oder Schrift verändert wurden, dann Wiederanlauf auslösen
                if ((m_Demo_Modus != Demo_Modus) ||
                        (!Textgroesse_sehr_klein_nach.equals(m_Textgroesse_sehr_klein)) ||
                        (!Textgroesse_klein_nach.equals(m_Textgroesse_klein)) ||
                        (!Textgroesse_mittel_nach.equals(m_Textgroesse_mittel)) ||
                        (!Textgroesse_gross_nach.equals(m_Textgroesse_gross)) ||
                        (!Textgroesse_sehr_gross_nach.equals(m_Textgroesse_sehr_gross)) ||
                        (!Schrift_Fonts_nach.equals(m_Text_Schrift_Fonts))
                        ) {

                    // Only reached on a call with true when demo mode or any text size or font
                    // differs from the previous read. For example, a medium size stored as "14"
                    // and now read as "16" leads to this log and message 183.
                    Logger.info("UI : Wiederanlauf durch \u00c4nderung von Textgr\u00f6\u00dfe oder Demo_Modus " +
                                    " Demomodus: " + m_Demo_Modus +
                                    "    von_veraenderten_Einstellungen: " + von_veraenderten_Einstellungen
                    );
                    // Message code 183 is sent to the core, which the existing comment describes
                    // as triggering the restart.
                    send_Message_to_Core(183); //Wiederanlauf anschubsen
                }
            }

            //Demomodus und Textgroesse vom jetzt
            m_Textgroesse_sehr_klein = Textgroesse_sehr_klein_nach;
            // The new values are stored only after the comparison, so the next call with true
            // compares against what was read now.
            m_Textgroesse_klein = Textgroesse_klein_nach;
            m_Textgroesse_mittel = Textgroesse_mittel_nach;
            m_Textgroesse_gross = Textgroesse_gross_nach;
            m_Textgroesse_sehr_gross = Textgroesse_sehr_gross_nach;
            m_Text_Schrift_Fonts = Schrift_Fonts_nach;
            m_Demo_Modus = Demo_Modus;

            // m_UI_add_Elements is static and may not be set yet; then the text sizes are not
            // passed on and only an error is logged.
            if (m_UI_add_Elements != null) {    //textgrößen in m_UI_add_Elements setzen
                m_UI_add_Elements.set_Textgroessen(m_Textgroesse_sehr_klein, m_Textgroesse_klein, m_Textgroesse_mittel, m_Textgroesse_gross, m_Textgroesse_sehr_gross, m_Text_Schrift_Fonts);
            } else {
                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f269 + " m_UI_add_Elements = null ");
            }

            //wenn default übergeben wird, dann wird hier der Wert aus den allgemeinen UI-Parameteren übernommen
            if (Wert_String_1_nach.equals("default")) { //wenn String default, dann Standardwert setzen
                // Stores the core start value in the preferences so later reads find a number
                // instead of "default"; the local string is updated too because it is parsed
                // further down.
                editor.putString(ressource.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show), String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show));  //Dia_Show_Anfang
                Wert_String_1_nach = String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show);
            }
            if (Wert_String_2_nach.equals("default")) {
                editor.putString(ressource.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show), String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show));  //Zeit_Zyklus_Dia_Show
                Wert_String_2_nach = String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show);
            }
            if (Wert_String_4_nach.equals("default")) {
                editor.putString(ressource.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung), String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung));  //Zeit_Beginn_der_Abdunktung
                Wert_String_4_nach = String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung);
            }
            if (Wert_String_5_nach.equals("default")) {
                editor.putString(ressource.getString(R.string.key_einstellung_Wert_Abdunklung), String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung));  //Wert_der_Abdunktung
                Wert_String_5_nach = String.valueOf(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung);
            }

            //speichert jetzt Leaout_Orientation bzw. full Scr
            editor.putInt((String) Allgemeine_Konstanten.PREFERENCE_Grid_leaout_Orientation, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Orientation);
            // Orientation and full-screen flag from the core start values are written on every
            // read, overwriting whatever was stored under these keys.
            editor.putBoolean((String) Allgemeine_Konstanten.PREFERENCE_Grid_leaout_Full_Screen, m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.FullScreen);
            // commit writes synchronously, and apply then queues another write of the same editor
            // state.
            editor.commit();
            editor.apply();

            // FLAG_FULLSCREEN is the mask in both calls, so the full-screen bit is either set or
            // cleared; in the else case the value FLAG_FORCE_NOT_FULLSCREEN lies outside that
            // mask, so only the full-screen bit is cleared.
            if (m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.FullScreen) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   //fullscreen
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   //nicht fullscreen
            }
            //Dia_Show_Parameter mit den Einstellungen belegen
            m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Begrinn_Dia_Show = Integer.parseInt(Wert_String_1_nach);
            // Integer.parseInt throws NumberFormatException for a non-numeric stored string, for
            // example "abc". The catch below then skips the remaining fields and the programming
            // keys.
            m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Zyklus_Dia_Show = Integer.parseInt(Wert_String_2_nach);
            m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung = Integer.parseInt(Wert_String_4_nach);
            m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung = Integer.parseInt(Wert_String_5_nach);

            boolean boWert;
            //Programmiertasten lesen
            for (int ii = 0; ii < 10; ii++) {
                // Keys are KEY_Verbindungen followed by 0 to 9; each read goes through
                // set_Programmiertaste, so ten 551 messages are sent to the core on every
                // successful read.
                boWert = shared_preferences.getBoolean((String) Allgemeine_Konstanten.KEY_Verbindungen + ii, false);
                set_Programmiertaste(ii, boWert);
            }
        } catch (Exception e)  //Fehler
        {
            // The settings that were already applied before the exception stay in place.
            Logger.error("UI : Fehler bei lesen der Einstellungen  " + Allgemeine_Konstanten.Fehler.f477 + "  e" + e.toString());
        }
    }

    //--------------------------------Programmiertaste---------

    private void set_Programmiertaste(int Taste, boolean bo_Statue) {
        // This default overload always informs the core with message 551.
        set_Programmiertaste(Taste, bo_Statue, true);
    }

    /**
     * Stores the state only when the index fits the array, but still sends message 551 when asked
     * to, even for an index beyond the array.
     */
    private void set_Programmiertaste(int Taste, boolean bo_Statue, boolean boMitMessage) {

        if (Taste < m_Programmiertaste.length) {
            m_Programmiertaste[Taste] = bo_Statue;
        }
        if (boMitMessage) {
            Message msg;
            // what = 551, arg1 = key index, arg2 = 1 for pressed or 0 for released; no target
            // handler is set, so the message is only a carrier for send_Message_to_Core.
            msg = Message.obtain(null, 551, Taste, (bo_Statue ? 1 : 0));
            send_Message_to_Core(msg);
        }
    }

    /**
     * Indexes at or beyond the array length read as not pressed.
     */
    private boolean get_Programmiertaste(int Taste) {
        if (Taste >= m_Programmiertaste.length) {
            return false;
        } else {
            return m_Programmiertaste[Taste];
        }
    }

    //----------------------------------------------------


    //suche die Seite mit der ID und liefere deren Index zurück; 0 falls nicht gefunden
    private int get_Seite_nummer_von_ID(int Seiten_Id) {
        // Linear search over the static page list. With page IDs 10, 20 and 30, ID 20 returns 1
        // and ID 99 returns 0, so "not found" cannot be told apart from the first page.
        int index = 0;
        while ((index < m_List_Layaout_Seiten.size()) && (m_List_Layaout_Seiten.get(index).getId() != Seiten_Id)) {
            index++;
        }
        if (index < m_List_Layaout_Seiten.size()) {
            return index;
        } else {
            return 0;
        }
    }

    //--------------------------------------------setzte Farbe HSV--------------------

    private void set_Color_HSV(ColorPickerView_HSV ob_ColorPickerView_HSV, int Farbe, int Weiss) {   //setzt  Colorpiker HSV
        //wenn this ColorPickerView_HSV bereits in der Message-Query ist, dann diese nicht setzen, denn sonst sind denn dadurch die Tasten nicht bedienbar
        boolean boColorPickerView_HSVisInHandler = m_Handler.hasMessages(162, ob_ColorPickerView_HSV);
        // hasMessages compares the obj field by reference, so only messages 162 that carry exactly
        // this picker count as pending.
        if (boColorPickerView_HSVisInHandler) {   //wenn ColorPickerView_HSV in der queque iist, dann den wert in m_List_SeekBar_Color_Picker_Statuswert zwischenspeichern
            //suche nach ColorPickerView_HSV in m_List_SeekBar_Color_Picker_Statuswert
            boolean bo_ColorPickerView_HSV_ist_Vorhanden = false;
            // Looks for an existing cache entry for this picker; the loop stops after the first
            // reference match.
            int i_ColorPickerView_HSV = 0;
            while ((i_ColorPickerView_HSV < m_List_SeekBar_Color_Picker_Statuswert.size()) && (bo_ColorPickerView_HSV_ist_Vorhanden == false)) {
                if (m_List_SeekBar_Color_Picker_Statuswert.get(i_ColorPickerView_HSV).m_obj == ob_ColorPickerView_HSV) {   //ja ist schon vorhanden
                    m_List_SeekBar_Color_Picker_Statuswert.get(i_ColorPickerView_HSV).set_Wert(Farbe, Weiss);               //hole ColorPickerView_HSV und schreibe Farbe und Weiss rein
                    bo_ColorPickerView_HSV_ist_Vorhanden = true;  //ColorPickerView_HSV in m_List_SeekBar_Color_Picker_Statuswert gefunden
                }
                i_ColorPickerView_HSV++;    //suchzeiger erhöhen
            }
            // First pending update for this picker creates its cache entry; later ones overwrite
            // it in the branch above.
            if (!bo_ColorPickerView_HSV_ist_Vorhanden)  //wenn ColorPickerView_HSV in der m_List_SeekBar_Color_Picker_Statuswert nicht gefunden, dann dort hinzufügen
            {
                SeekBar_Color_Statuswert SeekBar_Color_Statuswert_Obj = new SeekBar_Color_Statuswert(ob_ColorPickerView_HSV, Farbe, Weiss); //neues SeekBar_Color_Statuswert Objekt
                m_List_SeekBar_Color_Picker_Statuswert.add(SeekBar_Color_Statuswert_Obj);                                                   //neue Daten hinzufügen
            }
        } else  //normalfall, da ist keine ColorPickerView_HSV in der Message-queque
        {
            // White is scaled from 0 to 255 into 0.0 to 1.0; for example 128 becomes about 0.502.
            ob_ColorPickerView_HSV.setColor(Farbe, (float) (((double) Weiss) / 255.0));
            if (ob_ColorPickerView_HSV.is_in_WEB_Server()) {
                // Packs the white value into the top byte. For example, colour 0x00FF8000 with
                // white 0x40 gives 0x40FF8000, sent as the decimal string "1090486272". Any high
                // bits already in Farbe are OR-ed with it.
                int ivalue = Farbe | (Weiss << 24);
                String Wert_mit_Pre = Integer.toString(ivalue);
                // Message 371 carries the picker ID in arg1, 0 in arg2 and the value as a decimal
                // string in obj.
                send_Message_to_Core(Message.obtain(null, 371, ob_ColorPickerView_HSV.get_ID(), 0, Wert_mit_Pre));
            }
        }
    }


    /**
     * Same queue check as the colour pickers, with message code 470. Only the object reference is
     * cached, not a value, because the set*StatusValue and aktualisiere* methods called later take
     * no arguments.
     */
    private void set_CircleView_Blind_StatusValue(Object Element_Objekt) {   //Suche nach CircleView oder  Blind in m_List_CircleView_oder_Blind_Statuswert
        //wenn this CircleView bereits in der Message-Query ist, dann diese nicht setzen, denn sonst sind denn dadurch die Tasten nicht bedienbar
        boolean b_Objekt_isInHandler = m_Handler.hasMessages(470, Element_Objekt);    //ist this CircleView_Blind in der queque?
        if (b_Objekt_isInHandler) {   //wenn Element_Objekt in der queque iist, dann in m_List_CircleView_oder_Blind_Statuswert vormerken
            //Suche CircleView_Blind in m_List_CircleView_oder_Blind_Statuswert
            boolean bo_Element_ist_Vorhanden = false;
            int i_Element = 0;
            while ((i_Element < m_List_CircleView_oder_Blind_Statuswert.size()) && (bo_Element_ist_Vorhanden == false)) {
                if (m_List_CircleView_oder_Blind_Statuswert.get(i_Element) == Element_Objekt) {   //ja ist schon vorhanden
                    bo_Element_ist_Vorhanden = true;  //Element_Objekt in m_List_CircleView_oder_Blind_Statuswert gefunden
                }
                i_Element++;    //suchzeiger erhöhen
            }
            if (!bo_Element_ist_Vorhanden)  //wenn Element_Objekt in der m_List_CircleView_oder_Blind_Statuswert nicht gefunden, dann dort hinzufügen
            {
                m_List_CircleView_oder_Blind_Statuswert.add(Element_Objekt);     //füge Element zur Liste m_List_CircleView_oder_Blind_Statuswert hinzu
            }
        } else  //normalfall, da könnnen die Werte gesetzte werden
        {
            // Dispatch by runtime type; an object of any other type is silently ignored, including
            // for the web report.
            if (Element_Objekt instanceof CircleView_Element_Meter) {  //CircleView_Element_Meter
                CircleView_Element_Meter temp = (CircleView_Element_Meter) Element_Objekt;
                temp.setStatusValue();     //setzte wert
                if (temp.is_in_WEB_Server()) {
                    //sende Statuswert an Core
                    Message msg = Message.obtain(null, 371, temp.o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.ID, 0, Float.valueOf(temp.o_UI_Element_CircleView_Meter.getValueStatus()));
                    send_Message_to_Core(msg);
                }
            } else if (Element_Objekt instanceof CircleView_Element_Prozent) {   //CircleView_Element_Prozent
                CircleView_Element_Prozent temp = (CircleView_Element_Prozent) Element_Objekt;
                temp.setStatusValue();     //setzte wert
                // Percentage views report the same way as meters: ID from the common part, status
                // as a Float.
                if (temp.is_in_WEB_Server()) {
                    //sende Statuswert an Core
                    Message msg = Message.obtain(null, 371, temp.o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.ID, 0, Float.valueOf(temp.o_UI_Element_CircleView_Prozent.getValueStatus()));
                    send_Message_to_Core(msg);
                }
            } else if (Element_Objekt instanceof CircleView_Element_Temperatur) {     //CircleView_Element_Temperatur
                CircleView_Element_Temperatur temp = (CircleView_Element_Temperatur) Element_Objekt;
                // Temperature views update and report the set point, not the measured value.
                temp.setSetPointStatusValue();     //setzte solltwert
                if (temp.is_in_WEB_Server()) {
                    //sende Statuswert an Core
                    Message msg = Message.obtain(null, 371, temp.o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.ID, 0, Float.valueOf(temp.o_UI_Element_CircleView_Temperatur.getValueStatusSoll()));
                    send_Message_to_Core(msg);
                }
            } else if (Element_Objekt instanceof WindowBlindView_Shutter) {     //WindowBlindView_Shutter
                WindowBlindView_Shutter temp = (WindowBlindView_Shutter) Element_Objekt;
                temp.aktualisiereHoeheStatusValue();     //Shutter setzte
                temp.aktualisiereLamelleStatusValue();
                // Shutter updates both height and slat angle, but only the height is reported, as
                // an Integer instead of the Float used for circle views.
                if (temp.is_in_WEB_Server()) {
                    //sende Statuswert an Core
                    Message msg = Message.obtain(null, 371, temp.o_UI_Element_WindowBlind_Shutter.Allgemein.ID, 0, Integer.valueOf(temp.o_UI_Element_WindowBlind_Shutter.getHoeheStatus()));
                    send_Message_to_Core(msg);
                }
            } else if (Element_Objekt instanceof WindowBlindView_Roller) {     //WindowBlindView_Roller
                WindowBlindView_Roller temp = (WindowBlindView_Roller) Element_Objekt;
                temp.aktualisiereHoeheStatusValue();     //Roller setzte
                // Roller blinds report their height the same way as shutters.
                if (temp.is_in_WEB_Server()) {
                    //sende Statuswert an Core
                    Message msg = Message.obtain(null, 371, temp.o_UI_Element_WindowBlind_Roller.Allgemein.ID, 0, Integer.valueOf(temp.o_UI_Element_WindowBlind_Roller.getHoeheStatus()));
                    send_Message_to_Core(msg);
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------------

    //--------------------------------------------Color

    private void set_Color(ColorPickerView ob_ColorPickerView, int Farbe) {   //setzt  ColorPickerView
        //wenn this ColorPickerView bereits in der Message-Query ist, dann diese nicht setzen, denn sonst sind denn dadurch die Tasten nicht bedienbar
        boolean b_ColorPickerView_isinHnalder = m_Handler.hasMessages(162, ob_ColorPickerView);   //ColorPickerView is in der Handler queue
        // Mirrors set_Color_HSV with the same message code 162, so a plain picker and an HSV
        // picker share one cache list, told apart only by reference.
        if (b_ColorPickerView_isinHnalder) {   //wenn ColorPickerView in der queque iist, dann den wert in m_List_SeekBar_Color_Picker_Statuswert zwischenspeichern
            //suche nach ColorPickerView in m_List_SeekBar_Color_Picker_Statuswert
            boolean bo_ColorPickerView_ist_Vorhanden = false;
            int i_ColorPickerView = 0;
            while ((i_ColorPickerView < m_List_SeekBar_Color_Picker_Statuswert.size()) && (bo_ColorPickerView_ist_Vorhanden == false)) {
                if (m_List_SeekBar_Color_Picker_Statuswert.get(i_ColorPickerView).m_obj == ob_ColorPickerView) {   //ja ist schon vorhanden
                    // Plain pickers have no white channel, so 0 is stored as the white value.
                    m_List_SeekBar_Color_Picker_Statuswert.get(i_ColorPickerView).set_Wert(Farbe, 0);               //hole ColorPickerView und schreibe Farbe und Weiss rein
                    bo_ColorPickerView_ist_Vorhanden = true;  //ColorPickerView in m_List_SeekBar_Color_Picker_Statuswert gefunden
                }
                i_ColorPickerView++;    //suchzeiger erhöhen
            }
            if (!bo_ColorPickerView_ist_Vorhanden)  //wenn ColorPickerView in der m_List_SeekBar_Color_Picker_Statuswert nicht gefunden, dann dort hinzufügen
            {
                SeekBar_Color_Statuswert SeekBar_Color_Statuswert_Obj = new SeekBar_Color_Statuswert(ob_ColorPickerView, Farbe, 0); //neues SeekBar_Color_Statuswert Objekt
                m_List_SeekBar_Color_Picker_Statuswert.add(SeekBar_Color_Statuswert_Obj);                                                   //neue Daten hinzufügen
            }
        } else  //normalfall, da könnnen die Werte gesetzte werden
        {
            ob_ColorPickerView.setColor(Farbe);
            if (ob_ColorPickerView.is_in_WEB_Server()) {
                // Unlike the HSV case, no white byte is packed in; the colour int is sent
                // unchanged as a decimal string.
                int ivalue = Farbe;
                String Wert_mit_Pre = Integer.toString(ivalue);
                send_Message_to_Core(Message.obtain(null, 371, ob_ColorPickerView.get_ID(), 0, Wert_mit_Pre));
            }
        }

    }

    //---------------------------------------------------------------------------------------------------------------------

    //Optimierung der Darstellun

    private String get_Text_inc_Prefix_und_Suffix(String Text, String NeuerWert) {
        //Nachgeschalteten Optimierungen, liefert Prefix + NeuerWert + Suffix aus Text "Prefix<...>Suffix"; ist Prefix bzw. Suffix nicht belegt, wird dafür nichts ausgegeben
        // Liefer Text ohne <> zurück, wordeurch auch Texte mit "all <" gehen.  Critsche Stelle wenn im später im Textname "ierte < all" d.h <  sein muss, dann geht es nicht!
        String temp = "";
        // Prefix and suffix stay empty unless the template parses cleanly. Then the result is just
        // NeuerWert, for example when Text is null or contains no "<".
        String Suffix = "";
        String Prefix = "";

        try {
            if (Text != null) {
                // With Text "Temp <x> °C" and NeuerWert "21": splitting at "<" gives "Temp " and
                // "x> °C", splitting at ">" gives "x" and " °C", and the result is "Temp 21 °C".
                String[] stest = Text.split("<");

                // Two or more "<" give three or more parts, so neither prefix nor suffix is used.
                if (stest.length == 2) {
                    Prefix = stest[0];
                    stest = stest[1].split(">");
                    // String.split drops trailing empty strings, so a template ending in ">"
                    // yields one part and no suffix.
                    if (stest.length == 2) {
                        Suffix = stest[1];
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(Thread.currentThread().getName(), "Element_Gruppenadress : Error  Text:" + Text + "   " + Allgemeine_Konstanten.Fehler.f358 + "Exception " + e.toString());
        }

        // With no usable template, NeuerWert is returned on its own.
        temp = Prefix + NeuerWert + Suffix;
        return temp;
    }

    //---------------------------------------------------------------------------------------------------------------------


    //-----in ein WEB_View eine Url laden

    private void load_Url_in_WebView(int ID, String Url) {
        // A missing view ID makes the method do nothing at all.
        WebView wv = (WebView) findViewById(ID);
        if (wv != null) {
            try {
                UI_Element_WEB o_Element_WEB = null;
                // Finds the web element whose ID_WebView matches, taking the first match from the
                // core's UI parameters.
                Iterator<UI_Element_WEB> i_UI_Element_WEB = m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Element_WEB.iterator();   //hole den Iterator
                while (i_UI_Element_WEB.hasNext())  //solange Elemente vorhanden sind
                {
                    UI_Element_WEB temp = i_UI_Element_WEB.next();
                    if (temp.ID_WebView == ID) {
                        o_Element_WEB = temp;
                        break;
                    }
                }   //while ende

                if (o_Element_WEB != null) {
                    // Only modes 0 and 1 do anything; any other Web_Mode, or no matching element,
                    // leaves the WebView unchanged.
                    switch (o_Element_WEB.Web_Mode) {
                        case 0:     //Webseite laden
                            wv.setInitialScale(o_Element_WEB.Factor_Zoom);
                            wv.loadUrl(Url);
                            break;
                        case 1:     //Bild eingepasst anzeigen
                            // Locale.US keeps the formatting locale-independent. Each "%%" becomes
                            // a literal "%" in the CSS, and the URL is inserted into the src
                            // attribute as given.
                            String htmlData = String.format(
                                    Locale.US,
                                    "<html>"
                                            + "<body>"
                                            + "<img src=\"%s\" style=\"width:100%%;height:100%%;margin:0;object-fit:contain;\">"
                                            + "</body>"
                                            + "</html>",
                                    Url
                            );
                            // A small initial scale is set before loading the image page, while
                            // mode 0 uses the element's own zoom factor.
                            wv.setInitialScale(10);
                            // The HTML is passed as base64 text without padding; getBytes uses the
                            // platform default charset.
                            wv.loadData(Base64.encodeToString(htmlData.getBytes(), Base64.NO_PADDING), "text/html", "base64");
                            break;
                    }
                }
            } catch (Exception e) {
                // Failures in the lookup or loading are only logged, and the WebView keeps its
                // previous content.
                Logger.error("UI :Webseite:" + Url + " konnte nicht angezeigt werden" + Allgemeine_Konstanten.Fehler.f659 + "  e:" + e.toString());
            }
        }
    }
//----------------------------------------------------------------------------------------------------------------------------

}
