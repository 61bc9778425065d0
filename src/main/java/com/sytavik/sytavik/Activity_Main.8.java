/*
 * An Android screen that keeps a list of KNX stacks, each holding communication objects that map
 * bus values to on-screen elements. Angezeigte_Werte_ungueltig_machen walks those objects and puts
 * each linked view back into an "unknown value" state, choosing how by the object's element type
 * code. start_ShowDias may do that invalidation and message the stacks before it shows the next
 * slideshow picture and starts a timer. The send helpers forward messages to the shared Core, and
 * only log an error when no Core is available.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.sytavik.sytavik.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.Overlay;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Busch_6124;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Heizung_Eberle;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


/**
 * The activity is registered as the action bar tab listener and for component callbacks, but
 * neither interface's methods appear here.
 */
public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

    /**
     * Static, so every instance of this activity sees the same picture list; isDiaShow treats null
     * and empty alike as "no slideshow".
     */
    private static List<String> m_List_Bilder_DiaShow;
    private static final Logger Logger = LoggerFactory.getLogger("");
    /**
     * Static flag that the shown code only reads, for the log line at the start of the
     * invalidation method.
     */
    private static boolean m_Bildwerte_gefunden_und_OK = false;
    /**
     * Index into m_List_Bilder_DiaShow of the picture shown last; ShowDias advances it before
     * showing, so it stays within 0 to size-1.
     */
    private int m_BildNummer = 0;
    /**
     * Each entry's m_KommunikationsObjekte is read by entry index k, from 0 up to
     * get_Anzahl_Eintraege()-1, and yields the type code, view IDs and parameter object per entry.
     */
    private ArrayList<KNX_Stack> m_KNX_Stack = new ArrayList<>();
    /**
     * Taken from Allgemeine_Routienen when the activity is constructed; if it is null, every send
     * helper below logs an error and drops its message.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core();
    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;
    /**
     * Icon passed to set_Overlay for every overlay that loses its value; it starts as null and is
     * not assigned anywhere in the code shown.
     */
    private Drawable m_ic_overlay_nicht_definiert = null;
    /**
     * While true, Angezeigte_Werte_ungueltig_machen returns at once and leaves every view
     * untouched.
     */
    private boolean m_Demo_Modus = false;

    /**
     * Resets the views of one stack (its list index) or of all stacks (-1), so they show no
     * current value until fresh data arrives. Only entries flagged for cyclic reading are handled
     * unless Force is true; Clear_Werte_vor_senden also resets each handled entry's value status
     * to 0.
     */
    private void Angezeigte_Werte_ungueltig_machen(int iKommunikationsobjekt_Stackindex, boolean Force, boolean Clear_Werte_vor_senden) {
        int i, m;
        Logger.info("UI : Angezeigte_Werte_ungueltig_mache :" + iKommunikationsobjekt_Stackindex + m_Bildwerte_gefunden_und_OK);
        try {
            if (m_Demo_Modus) {
                return;
            }
            if (m_KNX_Stack == null || m_KNX_Stack.size() == 0)
                return;
            // Builds the half-open range [i, m): -1 with three stacks gives 0 to 3, while index 2
            // gives 2 to 3, so only stack 2 is touched.
            if (iKommunikationsobjekt_Stackindex == -1) {
                i = 0;
                m = m_KNX_Stack.size();
            } else {
                i = iKommunikationsobjekt_Stackindex;
                m = iKommunikationsobjekt_Stackindex + 1;
            }
            for (int j = i; j < m; j++) {
                for (int k = 0; k < m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Anzahl_Eintraege(); k++) {
                    // Entries that are neither read cyclically nor forced keep both their view and
                    // their stored status.
                    if (m_KNX_Stack.get(j).m_KommunikationsObjekte.get_zyklisch_lesen(k) || Force) {
                        if (Clear_Werte_vor_senden) {
                            if (m_KNX_Stack.get(j).m_KommunikationsObjekte.get_zyklisch_lesen(k) || Force) {
                                // Status 0 is written before the view is reset, so it applies even
                                // to element types that the switch below leaves alone.
                                m_KNX_Stack.get(j).m_KommunikationsObjekte.set_Kommunikations_Wert_Status(k, 0);
                            }
                        }
                        // The type code selects the reset action; codes with no case of their own
                        // fall to default, which just disables the view.
                        switch (m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Elementtype(k)) {
                            // Elemente, deren Anzeige hier nicht verändert wird
                            case 466:
                            case 504:
                            case 505:
                            case 508:
                                break;
                            case 147:
                            case 208:
                                // The view is looked up by the entry's element ID; findViewById
                                // returns null when that ID is not in the current layout, so such
                                // entries are skipped.
                                ToggleButton button = (ToggleButton) findViewById(m_KNX_Stack.get(j).m_KommunikationsObjekte.get_ElementID(k));
                                if (button != null) {
                                    Overlay thisOverly = null;
                                    // Overlay nur setzen, wenn eine Lese-Gruppenadresse vorhanden ist
                                    if (m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k) instanceof UI_Element_Button_Toggle) {
                                        // A plain toggle is only disabled and gets an overlay when
                                        // it has a non-empty read group address; toggles that only
                                        // send stay enabled.
                                        UI_Element_Button_Toggle none1 = (UI_Element_Button_Toggle) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k);
                                        if (none1.Gruppenadresse_lesen != null) {
                                            if (!none1.Gruppenadresse_lesen.equals("")) {
                                                button.setEnabled(false);
                                                thisOverly = none1.overlay;
                                            }
                                        }
                                    }
                                    // Same rule for the HVAC-mode toggle; thisOverly is cleared
                                    // first so only the matching parameter object's overlay is
                                    // used.
                                    if (m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k) instanceof UI_Element_Button_Toggle_HVACMode) {
                                        UI_Element_Button_Toggle_HVACMode none1 = (UI_Element_Button_Toggle_HVACMode) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k);
                                        thisOverly = null;
                                        if (none1.Gruppenadresse_lesen != null) {
                                            if (!none1.Gruppenadresse_lesen.equals("")) {
                                                button.setEnabled(false);
                                                thisOverly = none1.overlay;
                                            }
                                        }
                                    }
                                    // The overlay is swapped to m_ic_overlay_nicht_definiert only
                                    // for a toggle that was disabled above.
                                    if (thisOverly != null) {
                                        set_Overlay(thisOverly.get_ID(), m_ic_overlay_nicht_definiert);
                                    }
                                    // The caption goes back to the configured general text; if the
                                    // parameter object does not implement Interface_Allgemein, the
                                    // cast throws and the outer catch ends the whole pass.
                                    button.setText(((Interface_Allgemein) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).get_Allgemein().Text);
                                }
                                break;
                            // Type 143 first resets its overlay, then falls through into the text
                            // cases so its caption is reset as well.
                            case 143:
                                if (m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k) instanceof UI_Element_Text_Binaer) {
                                    try {
                                        UI_Element_Text_Binaer none = (UI_Element_Text_Binaer) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k);
                                        // The overlay is reset only when both the overlay and a
                                        // group address are set; a failed cast is logged here and
                                        // the text reset still runs.
                                        if (none.overlay != null && none.Gruppenadresse != null) {
                                            set_Overlay(none.overlay.get_ID(), m_ic_overlay_nicht_definiert);
                                        }
                                    } catch (Exception e) {
                                        Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f451 + " beim cast Overlay Objekt:" + m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Gruppenadressen(k) + "   e:" + e);
                                    }
                                }
                                // kein break: der Text wird wie bei den Textelementen zurückgesetzt
                            case 5:
                            case 7:
                            case 8:
                            case 9:
                            case 12:
                            case 13:
                            case 14:
                            case 16:
                            case 137:
                                try {
                                    // Text entries keep their configured general text but with
                                    // angle brackets stripped, e.g. "<Temp>" becomes "Temp".
                                    TextView textView = (TextView) findViewById(m_KNX_Stack.get(j).m_KommunikationsObjekte.get_ElementID(k));
                                    if (textView != null) {
                                        textView.setText(((Interface_Allgemein) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).get_Allgemein().Text.replace(">", "").replace("<", ""));
                                    }
                                } catch (Exception e) {
                                    Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f514 + " beim empfang von Messerten:" + m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Gruppenadressen(k) + "   e:" + e);
                                }
                                break;
                            case 355:
                                // The logic, controller, PWM and gate types each hand their
                                // parameter object to a UI_add_Elements routine instead of
                                // touching views here.
                                UI_add_Elements.set_Logik_ungueltig((UI_Element_Logik) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k));
                                break;
                            case 441:
                                UI_add_Elements.set_PI_Regler_ungueltig((UI_Element_PI_Regler) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k));
                                break;
                            case 442:
                                UI_add_Elements.set_PWM_ungueltig((UI_Element_PWM) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k));
                                break;
                            case 443:
                            case 444:
                                UI_add_Elements.set_Gate_ungueltig((UI_Element_Gate) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k));
                                break;
                            case 356:
                                try {
                                    UI_Element_Externes_APP o_UI_Element_Externes_APP = (UI_Element_Externes_APP) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k);
                                    // Every value view listed for the external-app element shows
                                    // "----"; IDs missing from the layout are skipped, and errors
                                    // are logged for this entry only.
                                    for (int a = 0; a < o_UI_Element_Externes_APP.list_ID_Wert.size(); a++) {
                                        TextView textView = (TextView) findViewById(o_UI_Element_Externes_APP.list_ID_Wert.get(a));
                                        if (textView != null) {
                                            textView.setText("----");
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f453 + " Initialisieren von Externen APP:" + m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Gruppenadressen(k) + "   e:" + e);
                                }
                                break;
                            case 139:
                            case 140:
                            case 141:
                            case 142:
                                // These four types use four buttons whose IDs come from Argument1
                                // to Argument4 rather than the element ID; each one that exists is
                                // disabled.
                                button = (ToggleButton) findViewById(m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Argument1(k));
                                ToggleButton button_2 = (ToggleButton) findViewById(m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Argument2(k));
                                ToggleButton button_3 = (ToggleButton) findViewById(m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Argument3(k));
                                ToggleButton button_4 = (ToggleButton) findViewById(m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Argument4(k));
                                if (button != null) {
                                    button.setEnabled(false);
                                }
                                if (button_2 != null) {
                                    button_2.setEnabled(false);
                                }
                                if (button_3 != null) {
                                    button_3.setEnabled(false);
                                }
                                if (button_4 != null) {
                                    button_4.setEnabled(false);
                                }
                                // A second switch on the same code picks the parameter class,
                                // because 139 and 140 to 142 store their four button captions in
                                // different classes.
                                switch (m_KNX_Stack.get(j).m_KommunikationsObjekte.get_Elementtype(k)) {
                                    case 139:
                                        UI_Element_Heizung_Eberle o_UI_Element_Heizung_Eberle = (UI_Element_Heizung_Eberle) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k);
                                        // Each caption is set only for a button that exists in
                                        // the current layout, as with the disabling above.
                                        if (button != null) button.setText(o_UI_Element_Heizung_Eberle.UI_Element_Heizung_E_B.Allgemein_Komfort.Text);
                                        if (button_2 != null) button_2.setText(o_UI_Element_Heizung_Eberle.UI_Element_Heizung_E_B.Allgemein_Standby.Text);
                                        if (button_3 != null) button_3.setText(o_UI_Element_Heizung_Eberle.UI_Element_Heizung_E_B.Allgemein_Nacht.Text);
                                        if (button_4 != null) button_4.setText(o_UI_Element_Heizung_Eberle.UI_Element_Heizung_E_B.Allgemein_Frostschutz.Text);
                                        break;
                                    case 140:
                                    case 141:
                                    case 142:
                                        UI_Element_Heizung_Busch_6124 o_UI_Element_Heizung_Busch_6124 = (UI_Element_Heizung_Busch_6124) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k);
                                        if (button != null) button.setText(o_UI_Element_Heizung_Busch_6124.UI_Element_Heizung_E_B.Allgemein_Komfort.Text);
                                        if (button_2 != null) button_2.setText(o_UI_Element_Heizung_Busch_6124.UI_Element_Heizung_E_B.Allgemein_Standby.Text);
                                        if (button_3 != null) button_3.setText(o_UI_Element_Heizung_Busch_6124.UI_Element_Heizung_E_B.Allgemein_Nacht.Text);
                                        if (button_4 != null) button_4.setText(o_UI_Element_Heizung_Busch_6124.UI_Element_Heizung_E_B.Allgemein_Frostschutz.Text);
                                }
                                break;
                            // The circle view types switch their view element into its disabled
                            // look through setUnEnabled.
                            case 467:
                                ((CircleView_Element_Temperatur) ((UI_Element_CircleView_Temperatur) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).element).setUnEnabled();
                                break;
                            case 468:
                                ((CircleView_Element_Prozent) ((UI_Element_CircleView_Prozent) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).element).setUnEnabled();
                                break;
                            case 469:
                                ((CircleView_Element_Meter) ((UI_Element_CircleView_Meter) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).element).setUnEnabled();
                                break;
                            case 491:
                                // The shutter view is disabled only if the needed status address
                                // (height for 491, slat for 492) is non-zero; without one it would
                                // never be refreshed.
                                if (((UI_Element_WindowBlind_Shutter) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).iGruppenadresse_hoehe_Status != 0)
                                    ((UI_Element_WindowBlind_Shutter) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).o_WindowBlindView_Shutter.setUnEnabl();
                                break;
                            case 492:
                                if (((UI_Element_WindowBlind_Shutter) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).iGruppenadresse_Lamelle_Status != 0)
                                    ((UI_Element_WindowBlind_Shutter) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).o_WindowBlindView_Shutter.setUnEnabl();
                                break;
                            case 493:
                                // The roller view follows the same rule, keyed on its height
                                // status address.
                                if (((UI_Element_WindowBlind_Roller) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).iGruppenadresse_hoehe_Status != 0)
                                    ((UI_Element_WindowBlind_Roller) m_KNX_Stack.get(j).m_KommunikationsObjekte.get_objekt_vom_Element(k)).o_WindowBlindView_Roller.setUnEnabl();
                                break;
                            default:
                                // Any other type simply has its view disabled, if the view exists.
                                View thisView = findViewById(m_KNX_Stack.get(j).m_KommunikationsObjekte.get_ElementID(k));
                                if (thisView != null) {
                                    thisView.setEnabled(false);
                                }
                                break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A single catch covers the whole loop, so the first exception stops the pass and only
            // its message is logged.
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f895 + " bei Angezeigte_Werte_ungueltig_machen e:" + ex.getMessage());
        }
    }

    /**
     * Starts the slideshow, but only if ist_mindenstens_ein_Verbindung_OK returns true; otherwise
     * nothing happens.
     */
    private void start_ShowDias() {
        Logger.info("UI : Dia_schow starten:");

        if (ist_mindenstens_ein_Verbindung_OK()) {
            // When polling during the slideshow is turned off, the cyclically read entries of all
            // stacks are invalidated with their status cleared, message 129 is sent with ID -1 and
            // timer 148 is stopped, in that order.
            if (!m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Pollen_waehrend_Dia) {
                Logger.info("  Dia_schow s\t\t\tAngezeigte_Werte_ungueltig_machen:" );
                // Passed as Force, so entries without cyclic reading keep their shown values.
                boolean all_Forced_read = false;
                Angezeigte_Werte_ungueltig_machen(-1, all_Forced_read, true);
                Message messageX = Message.obtain();
                messageX.what = 129;
                send_Message_From_UI_To_KNX_Stack(-1, messageX);
                stop_Timer(148);
            }
            // The next picture is shown whatever the polling setting is.
            ShowDias();

            // The configured Zeit_Beginn_der_Abdunktung is multiplied by 1000 before it becomes
            // the delay of timer 167, e.g. 30 gives 30000.
            start_Timer(167
                    , m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Zeit_Beginn_der_Abdunktung * 1000);
        }
    }


    /**
     * True only when the picture list exists and holds at least one entry.
     */
    public boolean isDiaShow() {
        if (m_List_Bilder_DiaShow == null) {
            return false;
        }
        if (m_List_Bilder_DiaShow.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Hides the action bar and switches to page 2, then shows the picture after the previous one.
     * With three pictures and m_BildNummer at 0, the first call shows index 1; from index 2 the
     * step to 3 wraps round to 0.
     */
    private void ShowDias() {
        if (isDiaShow()) {
            getActionBar().hide();
            set_Seite(2);
            m_BildNummer++;
            if (m_BildNummer >= m_List_Bilder_DiaShow.size())
                m_BildNummer = 0;
            Bild_zeigen(m_BildNummer);

        }
    }


    /**
     * Convenience form that queues the message with no delay.
     */
    public void send_Message_From_UI_To_KNX_Stack(int iID, Message msg) {
        send_Message_From_UI_To_KNX_Stack(iID, msg, 0);
    }

    /**
     * Every message to the stacks goes through m_Core; iID and delay are passed on unchanged.
     */
    private void send_Message_From_UI_To_KNX_Stack(int iID, Message msg, int delay) {
        if (m_Core != null) {
            m_Core.send_Message_From_Core_To_KNX_Stack(iID, msg, delay);
        } else {
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f152 + " Meldung konnte nicht an Stack gesendet werden da m_Core = null  ");
        }
    }

    /**
     * Obtains a pooled Message carrying only the given what code, then forwards it like the
     * overload below.
     */
    private void send_Message_From_UI_To_Graph_Daten(int what, int delay) {
        Message messageX = Message.obtain();
        messageX.what = what;
        if (m_Core != null) {
            m_Core.send_Message_From_Service_To_Graph_Daten(messageX, delay);
        } else {
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f233 + " Meldung konnte nicht an Stack gesendet werden da m_Core = null  ");
        }
    }

    /**
     * Forwards a message the caller has already filled in, with the given delay.
     */
    private void send_Message_From_UI_To_Graph_Daten(Message messageX, int delay) {
        if (m_Core != null) {
            m_Core.send_Message_From_Service_To_Graph_Daten(messageX, delay);
        } else {
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f233 + " Meldung konnte nicht an Stack gesendet werden da m_Core = null  ");
        }
    }

    /**
     * Forwards the message to the Core's audio message path with no delay argument.
     */
    private void send_Message_From_UI_To_Sonos(Message messageX) {
        if (m_Core != null) {
            m_Core.send_Message_From_Service_To_Sonos(messageX);
        } else {
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f233 + " Meldung konnte nicht an Stack gesendet werden da m_Core = null  ");
        }
    }

}
