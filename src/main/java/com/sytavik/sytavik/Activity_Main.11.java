/*
 * Part of the main activity that wires configured UI elements to behaviour: each Add_ method looks
 * up a view by ID, attaches a listener built from the element's parameters, and registers the
 * element's group addresses through neuer_Gruppenadresse_in_Liste and its _UI, _Text_Binaer and
 * _Button_Toggle variants. The listeners are inner classes, so they reach activity state directly.
 * That state includes the page list, the start parameters, the speech list and the dimming timer.
 * Page-relative registrations use m_List_Layaout_Seiten.size() - 1, so the current page's layout
 * must already be in that list when these methods run. Missing views mostly end the setup silently
 * instead of failing.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Busch_6124;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Eberle;
import com.sytavik.sytavik.Sonos.Sonos_Uebergabe;
import java.util.ArrayList;
import java.util.List;

public class Activity_Main extends Activity implements ActionBar.TabListener,ComponentCallbacks2
{


    /**
     * Filled by Add_Button_1_6_Bit. Each entry pairs an upper-cased spoken phrase with the click
     * listener of the button it triggers, so a recognised phrase can run the same action as a
     * click.
     */
    private List<Element_Speech> m_Listen_Element_Speech =  new ArrayList<Element_Speech>();

    /**
     * Holds the activity itself so that the inner listener classes can pass a Context to
     * Toast.makeText without writing Activity_Main.this.
     */
    private final Context m_context = this;
    /**
     * Static, so the page layouts are shared by every instance of this activity. Several Add_
     * methods take its last index as the page that the element being set up belongs to.
     */
    static private List<LinearLayout> m_List_Layaout_Seiten;

    /**
     * Starts as null. Add_Text_Binaer and Add_Button_Toggle pass whatever it holds to set_Overlay
     * for elements whose state is not known yet.
     */
    private Drawable m_ic_overlay_nicht_definiert = null;

    /**
     * Its UI_Seiten_Parameter list is searched by page name in Add_Button_change_Site, so it must
     * be set before any page-change button is added.
     */
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;


    /**
     * One entry per HVAC-mode toggle, added in Add_Button_Toggle_HVACMode even when the toggle's
     * view is missing, so that the mode to send can be looked up later by view ID.
     */
    private List<Element_Toggle_HVACMode> m_Liste_Toggle_HVACMode = new ArrayList<Element_Toggle_HVACMode>();

    /**
     * Immutable record tying a toggle's view ID to the mode it sends and to whether Automatic is
     * sent in addition. Values are fixed at construction.
     */
    public class Element_Toggle_HVACMode
    {

        private int m_ID;
        private int m_zusendender_Mode;
        private boolean m_Automatic_zusaetlich_senden;


        Element_Toggle_HVACMode(int ID,int zusendender_Mode, boolean Automatic_zusaetlich_senden)
        {
            m_ID = ID;
            m_zusendender_Mode = zusendender_Mode;
            m_Automatic_zusaetlich_senden =  Automatic_zusaetlich_senden;
        }

        int get_ID(){return(m_ID);};

        public int get_zusendender_Mode(){return(m_zusendender_Mode);};

        public boolean get_Automatic_zusaetlich_senden(){return(m_Automatic_zusaetlich_senden);};
    }


    /**
     * Handles a bell button by touch rather than click, so that every touch action (press, release
     * and the rest) reaches the sender, not just a completed click.
     */
    private class myKlingeltaster_Listener implements View.OnTouchListener
    {
        UI_Element_Button_Klingle m_UI_Element_Button_Klingle;

        public myKlingeltaster_Listener(UI_Element_Button_Klingle PAR_UI_Element_Button_Klingle)
        {
            m_UI_Element_Button_Klingle = PAR_UI_Element_Button_Klingle;
        }

        /**
         * The return value comes from sende_Telegramm_Klingel_event, so whether Android treats the
         * touch as consumed is decided there. The dimming timer is restarted on every touch event
         * that has a view.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            Logger.info("UI : myKlingeltaster_Listener onTouch");
            if (v != null)
            {
                nachtriggern_Dia_Abdunkelungs_Timer();
            }

            return sende_Telegramm_Klingel_event(m_UI_Element_Button_Klingle,event.getAction());
        }
    }

    /**
     * Starts another installed app, chosen by package name, when its button is clicked.
     */
    private class yourButtonStartPackageListenerClicked implements View.OnClickListener
    {
        String m_Package_Name = "";

        public yourButtonStartPackageListenerClicked(String PAR_Package_Name)
        {
            m_Package_Name = PAR_Package_Name;
        }

        /**
         * getLaunchIntentForPackage returns null when the package is not installed or has no
         * launchable activity. That case is logged with error code f201 and shown in a long toast
         * instead of crashing. NEW_TASK together with RESET_TASK_IF_NEEDED opens the app in its
         * own task.
         */
        @Override
        public void onClick(View v)
        {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(m_Package_Name);
            if (launchIntent != null)
            {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                              | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(launchIntent);
            }
            else
            {
                Logger.error("UI : Fehler starten vom APP Package name = " + m_Package_Name + "Fehler" + Allgemeine_Konstanten.Fehler.f201);
                Toast.makeText(m_context,
                               getResources().getString(R.string.Fehler_in_Package_name) + " " + m_Package_Name,
                               Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Decodes the target stored by Add_Button_change_Site: -1, -2 and -3 are the special targets,
     * and any other value is a 1-based page number.
     */
    private class myButton_change_site_Listener implements View.OnClickListener
    {
        int m_Seite;

        public myButton_change_site_Listener(int PAR_Seite)
        {
            m_Seite = PAR_Seite;
        }

        /**
         * Page numbers are 1-based here and are converted to the 0-based index by m_Seite - 1. For
         * example, target 3 calls set_Seite(8, 2). Target -1 returns to
         * m_vorletzte_angewaehlte_Seiten_Nummer, and the slide actions pass null as their view.
         */
        @Override
        public void onClick(View v)
        {
            if (m_Seite == -1)
            {
                set_Seite(8, m_vorletzte_angewaehlte_Seiten_Nummer);
            }
            else
            {
                if (m_Seite == -2)
                {
                    DiaShow_Bild_vorwaertz(null);
                }
                else
                {
                    if (m_Seite == -3)
                    {
                        DiaShow_Bild_zurueck(null);
                    }
                    else
                    {
                        set_Seite(8, m_Seite - 1);
                    }
                }
            }
            Logger.info("UI : myButton_change_site_Listener onClick");

        }
    }

    /**
     * Resolves Seitenziel to a target number once, at setup, so later clicks do no lookup.
     * Seitenziel must not be null, since equals is called on it directly.
     */
    private void Add_Button_change_Site(int PAR_ID, String Seitenziel)
    {
        int Seitennummer = 0;
        Button button1 = ((Button) findViewById(PAR_ID));

        if (button1 == null)
        {
            return;
        }

        // -1: zurueck zur Aufrufsseite, -2: naechstes Dia, -3: vorheriges Dia, sonst Seitennummer ab 1
        if (Seitenziel.equals("nach_Aufrufsseite"))
        {
            Seitennummer = -1;
        }
        else
        {
            if (Seitenziel.equals("next_Dia"))
            {
                Seitennummer = -2;
            }
            else
            {
                if (Seitenziel.equals("previous_Dia"))
                {
                    Seitennummer = -3;
                }
                else
                {
                    // Anything that is not one of the keywords is first tried as a number. Only
                    // when parsing fails is it treated as a page name.
                    try
                    {
                        Seitennummer = Integer.parseInt(Seitenziel);
                    }
                    catch (NumberFormatException e)
                    {
                        // Linear search by page name. When no name matches, i ends at size(), so
                        // Seitennummer becomes size() + 1 and the range check below rejects it.
                        // For example, with pages "Wohnen" and "Kueche", "Kueche" gives 2, while
                        // "Bad" gives 3 > 2 and a toast.
                        int i = 0;
                        while (    (i < m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size())
                                && (!m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.get(i).Seitennamen.equals(Seitenziel)))
                        {
                            i++;
                        }

                        Seitennummer = i + 1;
                    }
                }
            }
        }

        // All special targets are negative and so always pass this check. Numeric targets above
        // the page count fail it, and the button is then left without a listener.
        if (Seitennummer <= m_Parameter_UI_Start_Werte.UI_Seiten_Parameter.size())
        {
            myButton_change_site_Listener your_change_site_Listener = new myButton_change_site_Listener(Seitennummer);
            button1.setOnClickListener(your_change_site_Listener);
        }
        else
        {
            Toast.makeText(m_context,getResources().getString(R.string.Seite_nicht_gefunden) + Seitenziel,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds a settings button. The element kind is only forwarded to the listener.
     */
    private void Add_Button_Einstellungen(int PAR_ID,int PAR_Elemente_Art)
    {
        Button button1 = ((Button) findViewById(PAR_ID));
        if (button1 == null)
        {
            return;
        }
        myButton_Add_Button_Einstellungen your_Einstellungen_Listener = new myButton_Add_Button_Einstellungen(PAR_Elemente_Art);
        button1.setOnClickListener(your_Einstellungen_Listener);
    }

    /**
     * A missing SeekBar is skipped. Otherwise the player's IP and name are handed to a
     * Listener_Seekbar_Sonos.
     */
    private void add_SeekBar_Sonos(int PAR_ID,String PAR_Player_IP,String PAR_Player_Name)
    {
        SeekBar seekbar_Sonos = (SeekBar) findViewById(PAR_ID);
        if (seekbar_Sonos == null)
        {
            return;
        }

        seekbar_Sonos.setOnSeekBarChangeListener(new Listener_Seekbar_Sonos(PAR_Player_IP,PAR_Player_Name));
    }

    /**
     * Stateless; every click just starts speech input through promtSpeechInput.
     */
    private class myButton_Speech_Listener implements View.OnClickListener
    {
        public myButton_Speech_Listener()
        {
        }

        @Override
        public void onClick(View v)
        {
            promtSpeechInput();
        }
    }

    private void Add_Button_Speech(int PAR_ID)
    {
        Button button1 = ((Button) findViewById(PAR_ID));
        if (button1 == null)
        {
            return;
        }
        myButton_Speech_Listener your_Speech_Listener = new myButton_Speech_Listener();
        button1.setOnClickListener(your_Speech_Listener);
    }

    /**
     * Builds its Sonos_Uebergabe once in the constructor and sends that same object on every
     * click.
     */
    private class myButton_Sonos_Listener implements View.OnClickListener
    {
        Sonos_Uebergabe m_Sonos_Uebergabe;

        public myButton_Sonos_Listener(String PAR_Player_IP,String PAR_Player_Name,String PAR_Gruppe)
        {
            m_Sonos_Uebergabe = new Sonos_Uebergabe(PAR_Player_IP, PAR_Player_Name, PAR_Gruppe);
        }

        /**
         * Message.obtain takes a pooled message, with 258 as its what code and the transfer object
         * as payload. The message goes to send_Message_From_UI_To_Sonos, and the dimming timer is
         * restarted after the send.
         */
        @Override
        public void onClick(View v)
        {
            Message msg = Message.obtain();
            msg.what = 258;
            msg.obj = m_Sonos_Uebergabe;

            send_Message_From_UI_To_Sonos(msg);
            nachtriggern_Dia_Abdunkelungs_Timer();
            Logger.info("UI : Ereignis myButton_Sonos_Listener onClick");
        }
    }

    private void Add_Button_Sonos(int PAR_ID,String PAR_Player_IP,String PAR_Player_Name,String PAR_Gruppe)
    {
        Button button1 = ((Button) findViewById(PAR_ID));
        if (button1 == null)
        {
            return;
        }
        myButton_Sonos_Listener your_Sonos_Listener = new myButton_Sonos_Listener(PAR_Player_IP,PAR_Player_Name,PAR_Gruppe);
        button1.setOnClickListener(your_Sonos_Listener);
    }

    private void Add_Button_starte_APP(int PAR_ID,String PAR_Package_Name)
    {
        Button button1 = ((Button) findViewById(PAR_ID));
        if (button1 == null)
        {
            return;
        }
        yourButtonStartPackageListenerClicked your_PackageListener = new yourButtonStartPackageListenerClicked(PAR_Package_Name);
        button1.setOnClickListener(your_PackageListener);
    }

    /**
     * Same pattern as the other button binders: a missing view ends setup quietly. The page, group
     * address and port go to myButton_0_255_Listener.
     */
    private void Add_Button_0_255(int PAR_ID,String PAR_Gruppe,int PAR_Seite,short PAR_Port)
    {
        Button button1 = ((Button) findViewById(PAR_ID));
        if (button1 == null)
        {
            return;
        }
        myButton_0_255_Listener your_0_255_Listener = new myButton_0_255_Listener(PAR_Seite,PAR_Gruppe,PAR_Port);
        button1.setOnClickListener(your_0_255_Listener);
    }

    /**
     * The SF address is registered (code 139) before the views are checked, so it is registered
     * even if some of the four toggles are missing. Each toggle gets its own listener instance
     * built from identical arguments, carrying the BV, BT and RS address strings and all four view
     * IDs.
     */
    private void Add_Heizung_Eberle(int PAR_BV_id,int PAR_BT_id,int PAR_RS_id,int PAR_SF_id,String PAR_BV_String,String PAR_BT_String,String PAR_RS_String,String PAR_SF_String,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,UI_Element_Heizung_Eberle PAR_UI_Element_Heizung_Eberle)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_SF_String),0,139,PAR_Zyklisch_Aktualisieren,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id,PAR_UI_Element_Heizung_Eberle);

        ToggleButton BV;
        ToggleButton BT;
        ToggleButton RS;
        ToggleButton SF;

        BV = (ToggleButton) findViewById(PAR_BV_id);
        BT = (ToggleButton) findViewById(PAR_BT_id);
        RS = (ToggleButton) findViewById(PAR_RS_id);
        SF = (ToggleButton) findViewById(PAR_SF_id);

        // If any one of the four toggles is missing, none of them gets a listener.
        if (BV == null)
        {
            return;
        }
        if (BT == null)
        {
            return;
        }
        if (RS == null)
        {
            return;
        }
        if (SF == null)
        {
            return;
        }

        myHeizungs_Listener Heizungs_Listener;


        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BV_String,PAR_BT_String,PAR_RS_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        BV.setOnClickListener(Heizungs_Listener);

        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BV_String,PAR_BT_String,PAR_RS_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        BT.setOnClickListener(Heizungs_Listener);

        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BV_String,PAR_BT_String,PAR_RS_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        RS.setOnClickListener(Heizungs_Listener);

        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BV_String,PAR_BT_String,PAR_RS_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        SF.setOnClickListener(Heizungs_Listener);

    }

    /**
     * Registers three addresses (BT, SF, RS with codes 140, 141, 142) before checking the views.
     * Unlike the Eberle variant, the listeners receive the BT, RS and SF strings and take no BV
     * string.
     */
    private void Add_Heizung_Busch_6124(int PAR_BV_id,int PAR_BT_id,int PAR_RS_id,int PAR_SF_id,String PAR_BT_String,String PAR_RS_String,String PAR_SF_String,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,UI_Element_Heizung_Busch_6124 PAR_UI_Element_Heizung_Busch_6124)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_BT_String),0,140,PAR_Zyklisch_Aktualisieren,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id,PAR_UI_Element_Heizung_Busch_6124);
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_SF_String),0,141,PAR_Zyklisch_Aktualisieren,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id,PAR_UI_Element_Heizung_Busch_6124);
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_RS_String),0,142,PAR_Zyklisch_Aktualisieren,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id,PAR_UI_Element_Heizung_Busch_6124);

        ToggleButton BV;
        ToggleButton BT;
        ToggleButton RS;
        ToggleButton SF;

        BV = (ToggleButton) findViewById(PAR_BV_id);
        BT = (ToggleButton) findViewById(PAR_BT_id);
        RS = (ToggleButton) findViewById(PAR_RS_id);
        SF = (ToggleButton) findViewById(PAR_SF_id);

        if (BV == null)
        {
            return;
        }
        if (BT == null)
        {
            return;
        }
        if (RS == null)
        {
            return;
        }
        if (SF == null)
        {
            return;
        }

        myHeizungs_Listener Heizungs_Listener;


        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BT_String,PAR_RS_String,PAR_SF_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        BV.setOnClickListener(Heizungs_Listener);

        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BT_String,PAR_RS_String,PAR_SF_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        BT.setOnClickListener(Heizungs_Listener);

        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BT_String,PAR_RS_String,PAR_SF_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        RS.setOnClickListener(Heizungs_Listener);

        Heizungs_Listener = new myHeizungs_Listener(PAR_Port,PAR_BT_String,PAR_RS_String,PAR_SF_String,PAR_BV_id,PAR_BT_id,PAR_RS_id,PAR_SF_id);
        SF.setOnClickListener(Heizungs_Listener);


    }

    /**
     * Registers five input addresses. The loop index 0 to 4 is passed as the input number, so
     * Gruppenadresse_Eingang needs at least five entries. The page is the last layout in
     * m_List_Layaout_Seiten.
     */
    private void Add_Logik(UI_Element_Logik PAR_element)
    {
        for (int i = 0; i < 5; i++)
        {
            neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,11,m_List_Layaout_Seiten.size() - 1,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_element.Gruppenadresse_Eingang[i]),0,355,PAR_element.Allgemein.zyklisch_aktualisieren,i,-1,-1,-1,PAR_element);
        }
    }

    /**
     * Two registrations under the same code 441. Index 0 carries the setpoint address (Sollwert)
     * and index 1 the actual-value address (Istwert), so the receiver can tell them apart.
     */
    private void Add_PI_Regler(UI_Element_PI_Regler PAR_element)
    {
        neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,18,m_List_Layaout_Seiten.size() - 1,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_element.gruppenadresse_Sollwert),0,441,PAR_element.Allgemein.zyklisch_aktualisieren,0,-1,-1,-1,PAR_element);
        neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,18,m_List_Layaout_Seiten.size() - 1,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_element.gruppenadresse_Istwert),0,441,PAR_element.Allgemein.zyklisch_aktualisieren,1,-1,-1,-1,PAR_element);
    }

    /**
     * Single registration at index 0 for the one PWM input.
     */
    private void Add_PWM(UI_Element_PWM PAR_element)
    {
        neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,19,m_List_Layaout_Seiten.size() - 1,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_element.gruppenadresse_Eingang),0,442,PAR_element.Allgemein.zyklisch_aktualisieren,0,-1,-1,-1,PAR_element);
    }

    /**
     * The two data inputs use code 443 with indexes 0 and 1. The control input uses its own code
     * 444 with index 2.
     */
    private void Add_Gate(UI_Element_Gate PAR_element)
    {
        neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,20,m_List_Layaout_Seiten.size() - 1,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_element.gruppenadresse_Eingang[0]),0,443,PAR_element.Allgemein.zyklisch_aktualisieren,0,-1,-1,-1,PAR_element);
        neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,20,m_List_Layaout_Seiten.size() - 1,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_element.gruppenadresse_Eingang[1]),0,443,PAR_element.Allgemein.zyklisch_aktualisieren,1,-1,-1,-1,PAR_element);
        neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,20,m_List_Layaout_Seiten.size() - 1,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_element.gruppenadresse_Steuereingang),0,444,PAR_element.Allgemein.zyklisch_aktualisieren,2,-1,-1,-1,PAR_element);
    }

    /**
     * Entries whose integer address is 0 are skipped. The loop is bounded by the String list but
     * reads the Integer and flag lists at the same index, so those lists must be at least as long.
     * The fixed 4 and the entry index i are passed along with that entry's communication-object
     * flags.
     */
    private void Add_Externes_APP(UI_Element_Externes_APP PAR_element)
    {
        for (int i = 0; i < PAR_element.list_Gruppenadresse_String.size(); i++)
        {
            if (PAR_element.list_Gruppenadresse_Integer.get(i).intValue() != 0)
            {
                neuer_Gruppenadresse_in_Liste(PAR_element.Allgemein.Verbindungsnummer,17,m_List_Layaout_Seiten.size() - 1,PAR_element.list_Gruppenadresse_Integer.get(i).intValue(),0,356,PAR_element.Allgemein.zyklisch_aktualisieren,4,i,-1,-1,PAR_element,PAR_element.list_Kommunikations_Objekt_Flags.get(i).intValue());
            }
        }
    }

    /**
     * Uses setOnTouchListener rather than a click listener, so press and release are both seen.
     * The view ID comes from the element's Allgemein.ID.
     */
    private void Add_Button_Klingle(UI_Element_Button_Klingle PAR_UI_Element_Button_Klingle)
    {
        Button button1 = ((Button) findViewById(PAR_UI_Element_Button_Klingle.Allgemein.ID));

        if (button1 == null)
        {
            return;
        }

        button1.setOnTouchListener(new myKlingeltaster_Listener(PAR_UI_Element_Button_Klingle));
    }

    /**
     * The listener instance is shared between the button and its speech entry, so a spoken command
     * runs exactly what a click runs.
     */
    private void Add_Button_1_6_Bit(int PAR_ID,String PAR_Gruppe,int PAR_Seite,short PAR_Port,String PAR_Sprachsteuerung)
    {
        Button button1 = ((Button) findViewById(PAR_ID));
        if (button1 == null)
        {
            return;
        }
        myButton_1_6_Bit_Listener your_1_6_Bit_Listener = new myButton_1_6_Bit_Listener(PAR_Seite,PAR_Gruppe,PAR_Port);
        button1.setOnClickListener(your_1_6_Bit_Listener);

        // An empty phrase means the button has no speech control. The phrase is stored in upper
        // case.
        if (!PAR_Sprachsteuerung.equals(""))
        {
            Element_Speech Speech = new Element_Speech(PAR_Sprachsteuerung.toUpperCase(),your_1_6_Bit_Listener);
            m_Listen_Element_Speech.add(Speech);
        }

    }

    /**
     * The address is registered first, with the text field's ID and code 143, even when
     * Gruppenadresse is null.
     */
    private void Add_Text_Binaer(UI_Element_Text_Binaer PAR_UI_Element_Text_Binaer)
    {
        neuer_Gruppenadresse_in_Liste_Text_Binaer(PAR_UI_Element_Text_Binaer.Allgemein.Verbindungsnummer,PAR_UI_Element_Text_Binaer.Allgemein.Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_UI_Element_Text_Binaer.Gruppenadresse),PAR_UI_Element_Text_Binaer.Allgemein.ID,143,PAR_UI_Element_Text_Binaer.Allgemein.zyklisch_aktualisieren,PAR_UI_Element_Text_Binaer);

        TextView Textfeld = ((TextView) findViewById(PAR_UI_Element_Text_Binaer.Allgemein.ID));
        if (Textfeld != null)
        {
            Textfeld.setText(PAR_UI_Element_Text_Binaer.Allgemein.Text);
        }

        // With no address the element stays fixed, so the overlay is set to its off drawable and
        // setup ends. With an address, the overlay shows the not-defined drawable instead.
        if (PAR_UI_Element_Text_Binaer.Gruppenadresse == null)
        {
            if (PAR_UI_Element_Text_Binaer.overlay != null)
            {
                set_Overlay(PAR_UI_Element_Text_Binaer.overlay.get_ID(),PAR_UI_Element_Text_Binaer.overlay.get_Drawable_Aus());
            }
            return;
        }
        else
        {
            if (PAR_UI_Element_Text_Binaer.overlay != null)
            {
                set_Overlay(PAR_UI_Element_Text_Binaer.overlay.get_ID(),m_ic_overlay_nicht_definiert);
            }
        }
    }

    /**
     * Registration with code 147 happens before Gruppenadresse_lesen is normalised, so
     * GruppenAdresse_nach_int can receive null here.
     */
    private void Add_Button_Toggle(UI_Element_Button_Toggle PAR_UI_Element_Button_Toggle)
    {
        neuer_Gruppenadresse_in_Liste_Button_Toggle(PAR_UI_Element_Button_Toggle.Allgemein.Verbindungsnummer,PAR_UI_Element_Button_Toggle.Allgemein.Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_UI_Element_Button_Toggle.Gruppenadresse_lesen),PAR_UI_Element_Button_Toggle.Allgemein.ID,147,PAR_UI_Element_Button_Toggle.Allgemein.zyklisch_aktualisieren,PAR_UI_Element_Button_Toggle);

        ToggleButton button1 = ((ToggleButton) findViewById(PAR_UI_Element_Button_Toggle.Allgemein.ID));

        if (button1 == null)
        {
            return;
        }
        yourToggleButtonListenerClicked your_ToggleListener = new yourToggleButtonListenerClicked(PAR_UI_Element_Button_Toggle);
        button1.setOnClickListener(your_ToggleListener);
        button1.setText(PAR_UI_Element_Button_Toggle.Allgemein.Text);

        // Null is turned into "" so that the equals check below cannot throw.
        if (PAR_UI_Element_Button_Toggle.Gruppenadresse_lesen == null)
        {
            PAR_UI_Element_Button_Toggle.Gruppenadresse_lesen = "";
        }

        // A toggle with a read address starts disabled and shows the not-defined overlay. One
        // without a read address starts unchecked with its off colour and overlay.
        if (!PAR_UI_Element_Button_Toggle.Gruppenadresse_lesen.equals(""))
        {
            button1.setEnabled(false);
            if (PAR_UI_Element_Button_Toggle.overlay != null)
            {
                set_Overlay(PAR_UI_Element_Button_Toggle.overlay.get_ID(),m_ic_overlay_nicht_definiert);
            }
        }
        else
        {
            setFarbeOverlayToggle(PAR_UI_Element_Button_Toggle,false);
            button1.setChecked(false);
        }
    }

    /**
     * Registers with code 208 and records the toggle in m_Liste_Toggle_HVACMode before the view is
     * checked. If the view is missing, the record still exists but no listener is attached.
     */
    private void Add_Button_Toggle_HVACMode(UI_Element_Button_Toggle_HVACMode PAR_UI_Element_Button_Toggle_HVACMode)
    {
        neuer_Gruppenadresse_in_Liste_Button_Toggle(PAR_UI_Element_Button_Toggle_HVACMode.Allgemein.Verbindungsnummer,PAR_UI_Element_Button_Toggle_HVACMode.Allgemein.Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_UI_Element_Button_Toggle_HVACMode.Gruppenadresse_lesen),PAR_UI_Element_Button_Toggle_HVACMode.Allgemein.ID,208,PAR_UI_Element_Button_Toggle_HVACMode.Allgemein.zyklisch_aktualisieren,PAR_UI_Element_Button_Toggle_HVACMode);
        ToggleButton button1 = ((ToggleButton) findViewById(PAR_UI_Element_Button_Toggle_HVACMode.Allgemein.ID));

        Element_Toggle_HVACMode UI_Element_Toggle_HVACMode = new Element_Toggle_HVACMode(PAR_UI_Element_Button_Toggle_HVACMode.Allgemein.ID,PAR_UI_Element_Button_Toggle_HVACMode.zusendender_Mode,PAR_UI_Element_Button_Toggle_HVACMode.Automatic_zusaetlich_senden);
        m_Liste_Toggle_HVACMode.add(UI_Element_Toggle_HVACMode);

        if (button1 == null)
        {
            return;
        }

        yourToggleButtonHVACModeListenerClicked your_ToggleListener = new yourToggleButtonHVACModeListenerClicked(PAR_UI_Element_Button_Toggle_HVACMode);
        button1.setOnClickListener(your_ToggleListener);
    }

    /**
     * The Messwerte binders below differ only in the code passed to
     * neuer_Gruppenadresse_in_Liste_UI. None of them looks up or changes the view itself.
     */
    private void Add_Messwerte_DPT_5_0_100(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,137,PAR_Zyklisch_Aktualisieren,PAR_UI_Element);
    }

    /**
     * Forwards with code 5. The alias argument is unused here, as in the other plain Messwerte
     * binders.
     */
    private void Add_Messwerte_DPT_5_0_255(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,5,PAR_Zyklisch_Aktualisieren,PAR_UI_Element);
    }

    /**
     * Forwards with code 7 and the display view's ID.
     */
    private void Add_Messwerte_DPT_7(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,7,PAR_Zyklisch_Aktualisieren,PAR_UI_Element);
    }

    /**
     * Forwards with code 8 and the display view's ID.
     */
    private void Add_Messwerte_DPT_8(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,8,PAR_Zyklisch_Aktualisieren,PAR_UI_Element);
    }

    /**
     * Forwards with code 12 and the display view's ID.
     */
    private void Add_Messwerte_DPT_12(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,12,PAR_Zyklisch_Aktualisieren,PAR_UI_Element);
    }

    /**
     * Forwards with code 13 and the display view's ID.
     */
    private void Add_Messwerte_DPT_13(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,13,PAR_Zyklisch_Aktualisieren,PAR_UI_Element);
    }

    /**
     * Forwards with code 16 and the display view's ID.
     */
    private void Add_Messwerte_DPT_16(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,16,PAR_Zyklisch_Aktualisieren,PAR_UI_Element);
    }

    /**
     * Unlike the plain binders, this one also forwards PAR_Textgruppe and the display alias
     * through the longer overload, with code 9.
     */
    private void Add_Messwerte_DPT_9(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,int PAR_Textgruppe,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,9,PAR_Zyklisch_Aktualisieren,PAR_Textgruppe,PAR_UI_Auswahl_anzeige_alias,PAR_UI_Element);
    }

    /**
     * Same longer overload as Add_Messwerte_DPT_9, with code 14, passing the text group and alias
     * on.
     */
    private void Add_Messwerte_DPT_14(int PAR_ID,String PAR_Gruppenadresse_Anzeige,int PAR_Port,int PAR_Seite,boolean PAR_Zyklisch_Aktualisieren,int PAR_Textgruppe,String PAR_UI_Auswahl_anzeige_alias,Object PAR_UI_Element)
    {
        neuer_Gruppenadresse_in_Liste_UI(PAR_Port,PAR_Seite,Allgemeine_Routienen.GruppenAdresse_nach_int(PAR_Gruppenadresse_Anzeige),PAR_ID,14,PAR_Zyklisch_Aktualisieren,PAR_Textgruppe,PAR_UI_Auswahl_anzeige_alias,PAR_UI_Element);
    }

}
