/*
 * Registers KNX group addresses for parts of the main screen that are not ordinary widgets: e-mail
 * triggers, scene triggers, analog clock hands, and the image brightness, volume, headphone and
 * background objects. All of them go through neuer_Gruppenadresse_in_Liste and are attached to the
 * last layout page. Each registration pass ends by clearing m_Core's list-building flag and
 * sending message 205 to the core; the "_nach_Aenderung" variants first delete one application's
 * entries from every KNX stack. Button listeners turn taps into KNX messages, share the per-key
 * long-press flags, and retrigger the dimming timer on each user action.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ComponentCallbacks2;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Zeiger;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Long_Click_On_Off;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Dummy;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main screen Activity. As a tab listener it ignores reselect and unselect events; as
 * ComponentCallbacks2 it can receive the system's memory callbacks.
 */
public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2
{


    //**********************************************************//
    //    Globale Variablen
    //**********************************************************//


    private static List<LinearLayout> m_List_Layaout_Seiten;
    /**
     * Static, so it is shared by every instance of the Activity and survives Activity recreation
     * within the same process; in this class it only appears in the completion log line of
     * andere_Anwendungen_als_UI_eintragen.
     */
    private static boolean m_Bildwerte_gefunden_und_OK = false;
    /**
     * One static SLF4J logger for the class; every message starts with "UI :" so these entries
     * stand out in a shared log.
     */
    private static final Logger Logger = LoggerFactory.getLogger("");


    /**
     * Filled by check_Analoge_Uhr inside Zeiger_Uhr_in_Gruppenadressliste; while it is null, no
     * clock hand gets a group address.
     */
    private Analoge_Uhr m_Analoge_Uhr;
    /**
     * Source of the general parameters used below (group addresses, connection numbers,
     * Anzahl_KNX_Verbindungen); it must be set before any registration method runs, or the field
     * access throws.
     */
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;

    /**
     * One stack per KNX connection. The delete loops call get(i) for i from 0 to
     * Anzahl_KNX_Verbindungen - 1, so the list must hold at least that many stacks, or get throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<KNX_Stack> m_KNX_Stack = new ArrayList<KNX_Stack>();


    /**
     * One long-press flag per key, indexed by the Taste number given to the button listeners, so
     * key numbers must lie between 0 and 399.
     */
    private boolean[] m_Merker_langer_Tastendruck = new boolean[400];


    /**
     * Taken from Allgemeine_Routienen when the Activity object is constructed; the registration
     * methods return early when it is null.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core();


    /**
     * When true, andere_Anwendungen_als_UI_eintragen also calls Set_Verbindungs_Status_Image(null,
     * 0) after the registrations.
     */
    private boolean m_Demo_Modus = false;


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private void andere_Anwendungen_als_UI_eintragen()
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void andere_Anwendungen_als_UI_eintragen()
    {
        // Order of work: e-mail, scenes, clock hands, then the fixed
        // image/volume/headphone/background objects, then the flag reset and message 205. Any
        // exception skips every remaining step, including the message to the core, and is only
        // logged.
        try
        {

            //---------------- Objetkt--------------------
            // e-mail Ausloesung
            //-----------------------------------------------

            E_Mail_in_Gruppenadressliste();


            //---------------- Objetkt--------------------
            // Szenen_ausloesung
            //-----------------------------------------------

            Szenen_ausloesung_in_Gruppenadressliste();

            //---------------- Objetkt--------------------
            // Zeigeruhr
            //-----------------------------------------------

            Zeiger_Uhr_in_Gruppenadressliste();


            //---------------- Objetkt--------------------
            // Bild Helligkeit
            //-----------------------------------------------

            if(!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Helligkeit_Bild.equals("---"))
            {
                // These objects have no widget of their own, so each registration gets a fresh
                // dummy element as its UI target.
                UI_Element_Dummy UI_Element_Dummy = new UI_Element_Dummy();

                // Object id 5 with DPT 5, no cyclic read and no decimals. The list index is the
                // last page, size() - 1; with an empty page list this would be -1.
                neuer_Gruppenadresse_in_Liste(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Helligkeit_Bild, //   iVerbindungsnummer
                        5, //   iObjektid (Helligkeit Bild)
                        m_List_Layaout_Seiten.size() - 1, //   iListen_ID (Letzte Seite wird benutzt)
                        Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Helligkeit_Bild), //   iGruppenadressen
                        0, // ikaskadierendes Element
                        5, //   iDPT

                        false, //   benotigt_zyklisches_lesen
                        Integer.parseInt("0"), //   iAnzahl_Nachkommastellen
                        0, //   QuellenObjekt_ID
                        0, //   QuellenMerker 1
                        0, //   QuellenMerker 2
                        UI_Element_Dummy);
            }
            //---------------- Objetkt--------------------
            // Bild Lautstaerke
            //-----------------------------------------------


            if(!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Lautstaerke.equals("---"))
            {
                // A separate dummy instance, so this entry does not share a UI target with the
                // brightness entry.
                UI_Element_Dummy UI_Element_Dummy = new UI_Element_Dummy();

                // Object id 8 with DPT 5; skipped entirely when the volume address is "---".
                neuer_Gruppenadresse_in_Liste(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Lautstaerke, //   iVerbindungsnummer
                        8, //   iObjektid (Lautstaerke)
                        m_List_Layaout_Seiten.size() - 1, //   iListen_ID (Letzte Seite wird benutzt)
                        Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Lautstaerke), //   iGruppenadressen
                        0, // ikaskadierendes Element
                        5, //   iDPT

                        false, //   benotigt_zyklisches_lesen
                        Integer.parseInt("0"), //   iAnzahl_Nachkommastellen
                        0, //   QuellenObjekt_ID
                        0, //   QuellenMerker 1
                        0, //   QuellenMerker 2
                        UI_Element_Dummy);
            }

            //---------------- Objetkt--------------------
            // Bild Kopfhoerer
            //-----------------------------------------------
            UI_Element_Dummy UI_Element_Dummy_Hoerer = new UI_Element_Dummy();

            // Registered without any check, unlike its neighbours. It uses DPT 1 and takes its
            // connection number from Verbindungsnummer_Helligkeit_Bild.
            neuer_Gruppenadresse_in_Liste(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Helligkeit_Bild, //   iVerbindungsnummer
                    6, //   iObjektid (Kopfhoerer Taste Status)
                    m_List_Layaout_Seiten.size() - 1, //   iListen_ID (Letzte Seite wird benutzt)
                    Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Kopfhoerer_Taste_Status), //   iGruppenadressen
                    0, // ikaskadierendes Element
                    1, //   iDPT

                    false, //   benotigt_zyklisches_lesen
                    Integer.parseInt("0"), //   iAnzahl_Nachkommastellen
                    0, //   QuellenObjekt_ID
                    0, //   QuellenMerker 1
                    0, //   QuellenMerker 2
                    UI_Element_Dummy_Hoerer);


            //---------------- Objetkt--------------------
            // Hintergrundbild
            //-----------------------------------------------
            if(!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Style.equals(""))
            {
                // Registered only when the background group address is not empty, whereas
                // brightness and volume treat "---" as "not configured".
                UI_Element_Dummy UI_Element_Dummy = new UI_Element_Dummy();

                // Object id 27 with DPT 5, again on the brightness connection number and on the
                // last page.
                neuer_Gruppenadresse_in_Liste(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Verbindungsnummer_Helligkeit_Bild, //   iVerbindungsnummer
                        27, //   iObjektid (Hintergrundbild)
                        m_List_Layaout_Seiten.size() - 1, //   iListen_ID (Letzte Seite wird benutzt)
                        Allgemeine_Routienen.GruppenAdresse_nach_int(m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Gruppenadresse_Style), //   iGruppenadressen
                        0, // ikaskadierendes Element
                        5, //   iDPT

                        false, //   benotigt_zyklisches_lesen
                        Integer.parseInt("0"), //   iAnzahl_Nachkommastellen
                        0, //   QuellenObjekt_ID
                        0, //   QuellenMerker 1
                        0, //   QuellenMerker 2
                        UI_Element_Dummy);
            }
            // Ends the list-building phase in the core; the change variants below set the same
            // flag with (true, false) before they re-register.
            m_Core.set_m_List_Kommunikationsobjekte_erzeugen_UI(false);
            // Message 205 with arg1 = 1 for the full registration pass; the change variants send
            // 205 with arg1 = 0.
            send_Message_to_Core(Message.obtain(null, 205, 1, 0));

            // Only in demo mode is the connection status image set, with a null argument and 0.
            if(m_Demo_Modus == true)
            {
                //----------- Demomodus -------------------------------
                Set_Verbindungs_Status_Image(null, 0);
            }

            // Logged only if every step above completed without throwing.
            Logger.info("UI : Bilder stehen bereit Objekte vollstaendig" + m_Bildwerte_gefunden_und_OK);
        } catch(Exception e)
        {
            // Catches everything thrown above, so a broken parameter set leaves the registration
            // incomplete instead of crashing the Activity.
            Logger.error("UI : andere_Anwendungen_als_UI_eintragen -------------------------------------------" + Allgemeine_Konstanten.Fehler.f247 + "   Exception   " + e.toString());
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private void E_Mail_in_Gruppenadressliste_nach_Aenderung()
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void E_Mail_in_Gruppenadressliste_nach_Aenderung()
    {
        //------------- Alle Gruppenadressen löschen ----------------
        if(m_KNX_Stack != null)
            for(int i = 0; i < m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; i++)
            {
                // Removes every entry of application 2 (the object id used for e-mail triggers)
                // from each stack. This loop has no try/catch, so an exception here reaches the
                // caller and skips the re-registration.
                m_KNX_Stack.get(i).m_KommunikationsObjekte.loesche_alle_Gruppenadressen_von_der_Anwendung_in_Liste(2);
            }


        // Switches the core into list-building mode before the new entries are added; this must
        // come before E_Mail_in_Gruppenadressliste.
        m_Core.set_m_List_Kommunikationsobjekte_erzeugen_UI(true, false);

        // Re-reads the current e-mail parameters from the core, so changed or removed triggers are
        // reflected.
        E_Mail_in_Gruppenadressliste();

        // Closes list building; this must follow the additions.
        m_Core.set_m_List_Kommunikationsobjekte_erzeugen_UI(false);

        // Tells the core that the list changed, using arg1 = 0 as for scene changes.
        send_Message_to_Core(Message.obtain(null, 205, 0, 0));
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private void E_Mail_in_Gruppenadressliste()
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void E_Mail_in_Gruppenadressliste()
    {
        //---------------- E-Mail--------------------
        // alle e-mail Eintraege holen
        //------------------------------------------
        if(m_Core == null) return;
        // Walks every e-mail entry held in the core's e-mail parameters; the null check above
        // guarantees m_Core exists.
        for(UI_Element_E_Mail Zeiger_m_UI_Element_E_Mail : m_Core.get_m_Parameter_UI_E_MAIL().Element_E_Mail)
        {

            // Invalid entries are skipped, so they never get a group address.
            if(Zeiger_m_UI_Element_E_Mail.Eintrag_gueltig)
            {
                //-------------------------------------- Aus Anfangs_Wert  Ersten Künstlichen Wert setzen-----
                Zeiger_m_UI_Element_E_Mail.Ausloesung.fMerker_Wert = get_Anfangswert(Zeiger_m_UI_Element_E_Mail.Ausloesung.Anfangs_Wert, Zeiger_m_UI_Element_E_Mail.Ausloesung.Vergleichsoperatoren);

                // Object id 2 ties the entry to the e-mail application, which is what the delete
                // call with 2 relies on. The element itself is passed as the UI target, with its
                // own DPT, cyclic flag and decimals.
                neuer_Gruppenadresse_in_Liste(Zeiger_m_UI_Element_E_Mail.Ausloesung.Verbindungsnummer, //   iVerbindungsnummer
                        2, //   iObjektid (E-Mail Ausloesung)
                        m_List_Layaout_Seiten.size() - 1, //   iListen_ID (Letzte Seite wird benutzt)
                        Allgemeine_Routienen.GruppenAdresse_nach_int(Zeiger_m_UI_Element_E_Mail.Ausloesung.Gruppenadresse), //   iGruppenadressen
                        0, // ikaskadierendes Element
                        Zeiger_m_UI_Element_E_Mail.Ausloesung.Element_Typ, //   iDPT
                        Zeiger_m_UI_Element_E_Mail.Ausloesung.zyklisch, //   benotigt_zyklisches_lesen
                        Zeiger_m_UI_Element_E_Mail.Nachkommazahlen, //   iAnzahl_Nachkommastellen
                        0, //   QuellenObjekt_ID
                        0, //   QuellenMerker 1
                        0, //   QuellenMerker 2
                        Zeiger_m_UI_Element_E_Mail);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private void Szenen_ausloesung_in_Gruppenadressliste_nach_Aenderung()
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void Szenen_ausloesung_in_Gruppenadressliste_nach_Aenderung()
    {
        //------------- Alle Gruppenadressen löschen ----------------
        try
        {
            // Unlike the e-mail variant, a failure while deleting is caught here, so registration
            // still proceeds after a logged error.
            if(m_KNX_Stack != null)
                for(int i = 0; i < m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; i++)
                {
                    // Application 4 matches the object id used when scene triggers are registered.
                    m_KNX_Stack.get(i).m_KommunikationsObjekte.loesche_alle_Gruppenadressen_von_der_Anwendung_in_Liste(4);
                }
        } catch(Exception e)
        {

            // After a partial delete, some old scene entries may remain next to the new ones.
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f625 + " Fehler nicht alle Gruppenadressen konnten gelöcht in allen KNX_Stack   " + e.toString());
        }


        // The same bracket as for e-mail: flag on, re-register, flag off, then message 205.
        m_Core.set_m_List_Kommunikationsobjekte_erzeugen_UI(true, false);

        // Re-registers all scene triggers from the core's current parameters.
        Szenen_ausloesung_in_Gruppenadressliste();

        m_Core.set_m_List_Kommunikationsobjekte_erzeugen_UI(false);

        // Notifies the core after the flag has been cleared.
        send_Message_to_Core(Message.obtain(null, 205, 0, 0));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private float get_Anfangswert(String Zeiger_Anfangs_Wert, int Vergleichsoperator)
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private float get_Anfangswert(String Zeiger_Anfangs_Wert, int Vergleichsoperator)
    {
        // Parses the start value; if parsing fails or the text is empty, the result stays 0.
        float Anfangswert = 0;
        float Anfangswert_Return = 0;

        // Only NumberFormatException is caught. For example, "21,5" fails and yields 0, while
        // "21.5" yields 21.5. A null string would throw NullPointerException from equals, which is
        // not caught here.
        try
        {
            if(!Zeiger_Anfangs_Wert.equals(""))
                Anfangswert = Float.parseFloat(Zeiger_Anfangs_Wert);
        } catch(NumberFormatException e)
        {
            // The failure is only logged; the caller still receives 0.
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f111 + " Fehler beim konvertrien des Anfangswertes   Anfangwert = " + Zeiger_Anfangs_Wert + "   " + e.toString());
        }


        // The parsed value is kept separately so the operator rule below can override it.
        Anfangswert_Return = Anfangswert;

        //---------------- bei Vergleichsoperator 13 wird der Anfangswert 0 ----------------------------
        if(Vergleichsoperator == 13) Anfangswert_Return = 0;
        // Operator 13 always returns 0 whatever the text says: ("12.5", 13) gives 0, while
        // ("12.5", 1) gives 12.5.
        return Anfangswert_Return;

    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private void Zeiger_Uhr_in_Gruppenadressliste()
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void Zeiger_Uhr_in_Gruppenadressliste()
    {

        //------------- Variablen-------------------------
        String Gruppenadresse;
        // Chosen per hand by the fallback below.
        int iDPT;

        // Without a core there are no parameters, so no hands are registered.
        if(m_Core == null) return;
        // Counts hands in the same order as add_Zeiger, so each registered address carries its
        // hand's index.
        int Element_Position = 0;
        // Must run before the null test; it is what makes m_Analoge_Uhr available.
        check_Analoge_Uhr();
        // If no clock exists, none of its hands gets a group address.
        if(m_Analoge_Uhr == null) return;
        // Colours and the value count are set before any hands are added.
        m_Analoge_Uhr.set_Color(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.farbeUhrZeiger, m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.farbeUhrKreis);
        m_Analoge_Uhr.set_Anzahl_von_Werten(m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Anzahl_von_Werten);
        //----------- alle Uhr Zeiger holen--------------
        for(UI_Element_Zeiger pElement : m_Core.get_m_Parameter_Parameter_UI_Wert().o_UI_Parameter_Allgemein.Uhr_Zeiger)
        {
            // The hand is added to the clock first, so Element_Position matches its index there.
            m_Analoge_Uhr.add_Zeiger(pElement);

            //--------------------- Gruppenadresse und DPT für Zeiger bestimmen (DPT5, sonst DPT9, sonst DPT14) --------------------------------
            Gruppenadresse = pElement.Gruppenadresse_DPT_5;
            // DPT 5 takes priority.
            iDPT = 5;
            if(Gruppenadresse.equals(""))
            {
                // DPT 9 is used only when the DPT 5 address is empty.
                Gruppenadresse = pElement.Gruppenadresse_DPT_9;
                iDPT = 9;
            }
            if(Gruppenadresse.equals(""))
            {
                // DPT 14 is the last choice. If all three are empty, the empty DPT 14 address is
                // still registered with iDPT 14. Example: with only DPT_9 set, iDPT is 9.
                Gruppenadresse = pElement.Gruppenadresse_DPT_14;
                iDPT = 14;
            }

            // Object id 9 with 5 decimals; Element_Position goes into the QuellenObjekt_ID slot,
            // and a new dummy element is the UI target.
            neuer_Gruppenadresse_in_Liste(pElement.Verbindungsnummer, 9, m_List_Layaout_Seiten.size() - 1, Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse), 0, iDPT, false, 5, Element_Position, 0, 0, new UI_Element_Dummy());
            // Advanced only after registration, so the first hand is 0, the second 1, and so on.
            Element_Position++;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private void Szenen_ausloesung_in_Gruppenadressliste()
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void Szenen_ausloesung_in_Gruppenadressliste()
    {
        //-------------------- alle Szenen Ausloesungen holen ---------------
        if(m_Core == null) return;
        // Unlike e-mail, every scene trigger is registered; there is no validity filter.
        for(UI_Element_Szenen_Ausloesung pElement : m_Core.get_m_Parameter_UI_Element_Szenen_Ausloesung())
        {
            //-------------------------------------- Aus Anfangs_Wert  Ersten Künstlichen Wert setzen-----
            pElement.Ausloesung.fMerker_Wert = get_Anfangswert(pElement.Ausloesung.Anfangs_Wert, pElement.Ausloesung.Vergleichsoperatoren);

            // Object id 4, matching the delete call with 4. The decimals are -1, and the trigger
            // element itself is the UI target.
            neuer_Gruppenadresse_in_Liste(pElement.Ausloesung.Verbindungsnummer, 4, m_List_Layaout_Seiten.size() - 1, Allgemeine_Routienen.GruppenAdresse_nach_int(pElement.Ausloesung.Gruppenadresse)//int,   iGruppenadressen
                    , 0, pElement.Ausloesung.Element_Typ //int,   iDPT
                    , pElement.Ausloesung.zyklisch, -1, 0, 0, 0, pElement);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    private void onSend_SMS_Permission()
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void onSend_SMS_Permission()
    {
    }


    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction)
    {
    }

    /**
     * Leaving a tab does nothing.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction)
    {
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    class yourButtonListenerClick implements OnClickListener
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class yourButtonListenerClick implements View.OnClickListener
    {
        /**
         * Holds the short-press group address, value and connection number that are sent.
         */
        UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off;
        /**
         * Index into m_Merker_langer_Tastendruck, shared with the long-click listener for the same
         * key.
         */
        int m_Taste;

        /**
         * Both listeners of one key must be built with the same Taste number for the suppression
         * below to work.
         */
        public yourButtonListenerClick(UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off, int Taste)
        {
            this.m_UI_Element_Button_Long_Click_On_Off = m_UI_Element_Button_Long_Click_On_Off;
            this.m_Taste = Taste;
        }

        /**
         * Because onLongClick returns false, Android also delivers this click when the finger is
         * released after a long press. The shared flag stops that click from also sending the
         * short-press telegram.
         */
        @Override
        public void onClick(View view)
        {
            Logger.info("UI : yourButtonListenerClick onClick");
            // kurzer Tastendruck nur senden, wenn kein langer Tastendruck vorausging
            if(m_Merker_langer_Tastendruck[m_Taste] == false)
            {
                // A null view (a call from code) sends the telegram without retriggering the
                // dimming timer.
                if(view != null) nachtriggern_Dia_Abdunkelungs_Timer();
                // Sends the short-press value to the short-press group address on the element's
                // connection.
                sende_Telegramm_kurzer_lnager_Tastendruck_event(m_UI_Element_Button_Long_Click_On_Off.Allgemein.Verbindungsnummer, m_UI_Element_Button_Long_Click_On_Off.iGruppenadresse_kurzer_Tastendruck, m_UI_Element_Button_Long_Click_On_Off.Wert_kurzer_Tastendruck);
            }
            // Always cleared, so the next real short press sends again.
            m_Merker_langer_Tastendruck[m_Taste] = false;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    class yourButtonListenerLongClick implements OnLongClickListener
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class yourButtonListenerLongClick implements View.OnLongClickListener
    {
        /**
         * The same element as the matching click listener; its long-press address and value are
         * used here.
         */
        UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off;
        /**
         * Must equal the Taste of the click listener on the same button.
         */
        int m_Taste;

        public yourButtonListenerLongClick(UI_Element_Button_Long_Click_On_Off m_UI_Element_Button_Long_Click_On_Off, int Taste)
        {
            this.m_UI_Element_Button_Long_Click_On_Off = m_UI_Element_Button_Long_Click_On_Off;
            this.m_Taste = Taste;
        }

        @Override
        public boolean onLongClick(View view)
        {
            Logger.info("UI : yourButtonListenerLongClick onClick");
            // Set before sending, so the click that follows on release sees it and sends nothing.
            m_Merker_langer_Tastendruck[m_Taste] = true;
            if(view != null) nachtriggern_Dia_Abdunkelungs_Timer();
            // Sends the long-press value to the long-press group address.
            sende_Telegramm_kurzer_lnager_Tastendruck_event(m_UI_Element_Button_Long_Click_On_Off.Allgemein.Verbindungsnummer, m_UI_Element_Button_Long_Click_On_Off.iGruppenadresse_langer_Tastendruck, m_UI_Element_Button_Long_Click_On_Off.Wert_langer_Tastendruck);
            // Returning false leaves the event unconsumed, so onClick still runs and resets the
            // flag.
            return false;
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    class Overlay_Element
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public class Overlay_Element
    {
        /**
         * Number of the overlay as given by the creator.
         */
        int overlay_Nummer;
        /**
         * Colour value stored unchanged.
         */
        int overlay_Farbe;
        /**
         * Drawable to show for this overlay.
         */
        Drawable overlay_Drawable;

        /**
         * Package-private constructor that stores the three values as given.
         */
        Overlay_Element(int p_overlay_Nummer, int p_overlay_Farbe, Drawable p_overlay_Drawable)
        {
            this.overlay_Nummer = p_overlay_Nummer;
            this.overlay_Farbe = p_overlay_Farbe;
            this.overlay_Drawable = p_overlay_Drawable;
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    class myHeizungs_Listener implements OnClickListener
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class myHeizungs_Listener implements View.OnClickListener
    {
        /**
         * Connection that receives all telegrams of this heating control.
         */
        int m_Verbindungsnummer;
        int m_iGruppenadresse_Komfort;           // aktuelle Gruppenadresse
        /**
         * There is no Standby group address; Standby is expressed by sending 0 on all three
         * addresses.
         */
        int m_iGruppenadresse_Nacht;
        int m_iGruppenadresse_Frostschutz;
        /**
         * The four m_ID_ fields are view ids of the mode toggle buttons, looked up on every click.
         */
        int m_ID_Komfort;
        int m_ID_Standby;
        int m_ID_Nacht;
        int m_ID_Frostschutz;

        public myHeizungs_Listener(int p_Verbindungsnummer, String p_Gruppenadresse_Komfort, String p_Gruppenadresse_Nacht, String oGruppenadresse_Frostschutz, int p_ID_Komfort, int p_ID_Standby, int p_ID_Nacht, int p_ID_Frostschutz)
        {

            // Group addresses are converted once, when the listener is built, not on every click.
            m_iGruppenadresse_Komfort = Allgemeine_Routienen.GruppenAdresse_nach_int(p_Gruppenadresse_Komfort);
            m_iGruppenadresse_Nacht = Allgemeine_Routienen.GruppenAdresse_nach_int(p_Gruppenadresse_Nacht);
            m_iGruppenadresse_Frostschutz = Allgemeine_Routienen.GruppenAdresse_nach_int(oGruppenadresse_Frostschutz);
            m_ID_Komfort = p_ID_Komfort;
            m_ID_Standby = p_ID_Standby;
            m_ID_Nacht = p_ID_Nacht;
            m_ID_Frostschutz = p_ID_Frostschutz;
            m_Verbindungsnummer = p_Verbindungsnummer;
        }

        @Override
        public void onClick(View view)
        {
            // The buttons are looked up again on each click; if an id is not in the current
            // layout, findViewById returns null and setChecked throws.
            ToggleButton button_Komfort = null;
            ToggleButton button_Standby = null;
            ToggleButton button_Nacht = null;
            ToggleButton button_Frostschutz = null;
            int Wert_Frost = 0;
            int Wert_Komfort = 0;
            int Wert_Nacht = 0;


            button_Komfort = (ToggleButton) findViewById(m_ID_Komfort);
            button_Standby = (ToggleButton) findViewById(m_ID_Standby);
            button_Nacht = (ToggleButton) findViewById(m_ID_Nacht);
            button_Frostschutz = (ToggleButton) findViewById(m_ID_Frostschutz);

            // The clicked view picks the mode. Resulting values: Komfort gives frost 0, night 0,
            // comfort 1; Standby gives all 0; Nacht gives night 1; Frostschutz gives frost 1.
            // Exactly one toggle is left checked.
            if(view.getId() == m_ID_Komfort)
            {
                Wert_Frost = 0;                  //   frost
                Wert_Nacht = 0;                  //   nacht
                Wert_Komfort = 1;                  //   komfort
                button_Komfort.setChecked(true);
                button_Standby.setChecked(false);
                button_Nacht.setChecked(false);
                button_Frostschutz.setChecked(false);

            } else
                if(view.getId() == m_ID_Standby)
                {
                    Wert_Frost = 0;                  //   frost
                    Wert_Nacht = 0;                  //   nacht
                    Wert_Komfort = 0;                  //   komfort
                    button_Komfort.setChecked(false);
                    button_Standby.setChecked(true);
                    button_Nacht.setChecked(false);
                    button_Frostschutz.setChecked(false);
                } else
                    if(view.getId() == m_ID_Nacht)
                    {
                        Wert_Frost = 0;                  //   frost
                        Wert_Nacht = 1;                  //   nacht
                        Wert_Komfort = 0;                  //   Komfort
                        button_Komfort.setChecked(false);
                        button_Standby.setChecked(false);
                        button_Nacht.setChecked(true);
                        button_Frostschutz.setChecked(false);
                    } else
                        if(view.getId() == m_ID_Frostschutz)
                        {
                            Wert_Frost = 1;                  //   frost
                            Wert_Nacht = 0;                  //   nacht
                            Wert_Komfort = 0;                  //   Komfort
                            button_Komfort.setChecked(false);
                            button_Standby.setChecked(false);
                            button_Nacht.setChecked(false);
                            button_Frostschutz.setChecked(true);
                        } else
                        {
                            // A view with any other id sends nothing and changes no toggle.
                            return;
                        }


            //============ Frost ===========
            Message Hilfs_Nachricht = Message.obtain();
            // Message 135 carries the group address in arg1 and the value in arg2; the frost
            // telegram is always sent first, with the extra argument 400.
            Hilfs_Nachricht.what = 135;
            Hilfs_Nachricht.arg1 = m_iGruppenadresse_Frostschutz;
            Hilfs_Nachricht.arg2 = Wert_Frost;
            send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, Hilfs_Nachricht, 400);             // Verbindungsnummer

            if(view != null) nachtriggern_Dia_Abdunkelungs_Timer();


            // Comfort and night are sent only when frost protection is off. Selecting Frostschutz
            // therefore sends one telegram, while Standby sends three zeros.
            if(Wert_Frost == 0)
            { // komfort und nacht

                Hilfs_Nachricht = Message.obtain();
                Hilfs_Nachricht.what = 135;
                Hilfs_Nachricht.arg1 = m_iGruppenadresse_Komfort;
                Hilfs_Nachricht.arg2 = Wert_Komfort;
                // Comfort is sent without an extra argument, night with 200.
                send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, Hilfs_Nachricht);

                //===================================================================
                //=============== Nacht =============================================
                //===================================================================

                Hilfs_Nachricht = Message.obtain();
                Hilfs_Nachricht.what = 135;
                Hilfs_Nachricht.arg1 = m_iGruppenadresse_Nacht;
                Hilfs_Nachricht.arg2 = Wert_Nacht;
                send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, Hilfs_Nachricht, 200);
            }
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    class myButton_Plus__DPT9_Listener implements OnClickListener
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class myButton_Plus__DPT9_Listener implements View.OnClickListener
    {
        /**
         * Amount added per press.
         */
        float m_Schrittweite;                    // bei + Taste
        /**
         * Upper bound; the result never goes above it.
         */
        float m_Grenzwert;                        // bis + Wert
        int m_iGruppenadresse;                   // aktuelle Gruppenadresse
        int m_Verbindungsnummer;
        TextView m_Text_View_Wert = null;
        /**
         * Stored at construction; onClick does not use it.
         */
        int m_Nachkommastellen;

        public myButton_Plus__DPT9_Listener(int p_Verbindungsnummer, String p_Gruppenadresse, TextView p_Text_View_Wert, float p_Schrittweite, float p_Grenzwert, int p_Nachkommastellen)
        {


            // The address string is converted once, when the listener is built.
            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(p_Gruppenadresse);
            m_Text_View_Wert = p_Text_View_Wert;
            m_Verbindungsnummer = p_Verbindungsnummer;
            m_Schrittweite = p_Schrittweite;
            m_Grenzwert = p_Grenzwert;
            m_Nachkommastellen = p_Nachkommastellen;

        }

        @Override
        public void onClick(View view)
        {
            Logger.info("UI : myButton_Plus__DPT9_Listener onClick");
            String Messwert1;
            float Messwert = 0;
            float pWert = 0;

            //=========================================================================
            //erste Wertabfrage-----------------------------------------------------
            try
            {

                // Reads the value currently shown. Example: "21,5 °C" becomes "21.5 °C" after the
                // comma swap, then "21.5" once everything except digits, dot and minus is removed.
                Messwert1 = m_Text_View_Wert.getText().toString();
                Messwert1 = Messwert1.replace(",", ".");
                Messwert1 = Messwert1.replaceAll("[^0-9.-]", "");

                // An empty display counts as the limit, so the press sends the limit itself.
                if(Messwert1.equals(""))
                    Messwert1 = Float.toString(m_Grenzwert);


                // Leftovers such as "1.2.3" or a lone "-" throw here.
                Messwert = Float.valueOf(Messwert1);


            } catch(Exception e)
            {

                // On a parse failure nothing is sent and the dimming timer is not retriggered.
                Logger.error("UI : Fehler beim Konertieren von String nach Float Wert + " + Allgemeine_Konstanten.Fehler.f66 + "  " + e.toString());
                return;
            }

            //=========================================================================
            //Werte setzen-----------------------------------------------------
            if((Messwert + m_Schrittweite) <= m_Grenzwert)
            {
                // Example: value 21.5, step 0.5, limit 22 gives 22.0, since 22.0 <= 22.
                pWert = Messwert + m_Schrittweite;
            } else
            {
                // Clamps at the limit: at 22 with step 0.5, 22.5 exceeds 22, so 22 is sent again.
                pWert = m_Grenzwert;

            }

            // Float2DPT9 encodes the float into an int that fits in the message's arg2.
            int dpt9_Wert = Allgemeine_Routienen.Float2DPT9(pWert);

            Message Hilfs_Nachricht = Message.obtain(); /*KNX_Parameter, Schreibbefehl*/

            // Message 132 carries the group address in arg1 and the encoded value in arg2.
            Hilfs_Nachricht.what = 132;
            Hilfs_Nachricht.arg1 = m_iGruppenadresse;
            Hilfs_Nachricht.arg2 = dpt9_Wert;

            // Sent without the extra argument that the heating telegrams use.
            send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, Hilfs_Nachricht);             // Verbindungsnummer

            // The view is non-null for a real tap, so a user tap always retriggers the dimming
            // timer.
            if(view != null) nachtriggern_Dia_Abdunkelungs_Timer();
        } //onclick
    }  // myButton_Plus__DPT9_Listener


    //---------------- DPT9-------------------------------------------------------
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    ////    class myButton_Minus_DPT9_Listener implements OnClickListener
    ////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class myButton_Minus_DPT9_Listener implements View.OnClickListener
    {
        /**
         * Amount subtracted per press.
         */
        float m_Schrittweite;                    // bei - Taste
        /**
         * Lower bound; the result never goes below it.
         */
        float m_Grenzwert;                        // bis - Wert
        int m_Verbindungsnummer;
        int m_iGruppenadresse;                   // aktuelle Gruppenadresse
        TextView m_Text_View_Wert = null;

        /**
         * Unlike the plus listener, this constructor takes no decimals parameter.
         */
        public myButton_Minus_DPT9_Listener(int p_Verbindungsnummer, String p_Gruppenadresse, TextView p_Text_View_Wert, float p_Schrittweite, float p_Grenzwert)
        {

            m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(p_Gruppenadresse);
            m_Text_View_Wert = p_Text_View_Wert;
            m_Verbindungsnummer = p_Verbindungsnummer;
            m_Schrittweite = p_Schrittweite;

            m_Grenzwert = p_Grenzwert;
        }

        @Override
        public void onClick(View view)
        {
            Logger.info("UI : myButton_Minus_DPT9_Listener onClick");
            float pWert = 0;
            String Messwert1;
            float Messwert = 0;

            //=========================================================================
            //erste Wertabfrage-----------------------------------------------------
            try
            {

                // The same cleanup as for plus: "18,0 °C" becomes "18.0".
                Messwert1 = m_Text_View_Wert.getText().toString();
                Messwert1 = Messwert1.replace(",", ".");
                Messwert1 = Messwert1.replaceAll("[^0-9.-]", "");

                // An empty display counts as 0, not as the limit. With limit 16 and step 0.5, 0 -
                // 0.5 = -0.5 is below 16, so 16 is sent.
                if(Messwert1.equals(""))
                    Messwert1 = "0";
                // Malformed leftovers throw and are handled by the catch below.
                Messwert = Float.valueOf(Messwert1);

            } catch(Exception e)
            {

                // On failure nothing is sent.
                Logger.error("UI : Fehler beim Konertieren von String nach Float Wert - " + Allgemeine_Konstanten.Fehler.f67 + "  " + e.toString());
                return;
            }

            //=========================================================================
            //Werte setzen-----------------------------------------------------

            if((Messwert - m_Schrittweite) >= m_Grenzwert)
            {
                // Example: value 18, step 0.5, limit 16 gives 17.5.
                pWert = Messwert - m_Schrittweite;
            } else
            {
                // Clamps at the lower limit, for example at 16 every further press sends 16.
                pWert = m_Grenzwert;

            }
            // Encoded the same way as in the plus listener.
            int dpt9_Wert = Allgemeine_Routienen.Float2DPT9(pWert);

            //----------------------------------Wert senden an KNX--------------------------------------------
            Message Hilfs_Nachricht = Message.obtain(); /*KNX_Parameter, Schreibbefehl*/

            // The same message code and argument layout as the plus listener.
            Hilfs_Nachricht.what = 132;
            Hilfs_Nachricht.arg1 = m_iGruppenadresse;
            Hilfs_Nachricht.arg2 = dpt9_Wert;

            // Sent on this listener's own connection number.
            send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, Hilfs_Nachricht);             // Verbindungsnummer

            // A real tap always passes a view, so the dimming timer is retriggered after sending.
            if(view != null) nachtriggern_Dia_Abdunkelungs_Timer();

        } //onclick
    } // myButton_Minus_DPT9_Listener
}
