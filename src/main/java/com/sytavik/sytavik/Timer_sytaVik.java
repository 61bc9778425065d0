/*
 * Runs timer function blocks described by UI_Element_Timer objects on the Core's handler.
 * Timer_neuer_Wert handles a changed input chosen by msg.arg2: trigger, time, lock or reset.
 * timerStart sets the output, loads the remaining time and schedules a what 592 message carrying
 * the element. Timer_Timer takes such a message and counts the remaining time down by one per
 * timerUnit seconds until the output drops. Each change goes to the KNX stack through the Core as
 * what 593 or 594, and is mirrored to the UI.
 */
package com.sytavik.sytavik;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik._Core.Core;

public class Timer_sytaVik {

    private static final String TAG = "Timer : ";
    /**
     * Index des Objektes für den Schaltwert
     */
    public static final int IndexObjektTrigger=0;
    /** Index des Objektes für den Verbliebenen Zeitraum */
    public static final int IndexObjektTime=1;
    /** Index des Objektes für den Lockwert */
    public static final int IndexObjektLock=2;
    /** Index des Objektes für den Reset */
    public static final int IndexObjektReset=3;

    private final Core m_Core;

    public Timer_sytaVik(Core core)
    {
        m_Core = core;
    }

    private void Send_to_UI(Message msg) {try {
        // Every UI message gets what 591 here, so the -1 that callers pass to Message.obtain is
        // always replaced.
        msg.what = 591;
        Allgemeine_Routienen.send_Message_to_UI.send(msg,false);
    } catch (Exception e) {
        Application_Main.Logger.error(TAG + "Error Senden nach UI" + Allgemeine_Konstanten.Fehler.f1069 + " " + e);
    }
    }


    private void Sende_nach_Stack(Message msg, int Verbindungsnummer) {
        if (m_Core != null) {
            // Without a Core the message is only logged and dropped.
            m_Core.send_Message_From_Core_To_KNX_Stack(Verbindungsnummer,msg,0);
        } else {
            Application_Main.Logger.error(TAG + "Error " + Allgemeine_Konstanten.Fehler.f1068 + " Meldung konnte nicht an Stack gesendet werden da m_Service = null  ");
        }
    }

    /**
     * Setzt den Ausgang des Timers (ggf. invertiert) und sendet ihn an Stack und UI,
     * sofern die Sendebedingung erfüllt ist.
     */
    private void setOutput(final UI_Element_Timer Element_Timer, int value) {
        // ggf Ausgang invertieren
        if (Element_Timer.invetiere) {
            // Inversion maps 1 to 0 and any other value to 1.
            if (value == 1) value = 0;
            else value = 1;
        }
        Application_Main.Logger.info(TAG + "sende nach Ausgang " + Element_Timer.Allgemein.Text + ": Wert: " + value);
        // "only1" and "only0" suppress both the stack send and the UI send for any other value;
        // any other sendCondition sends every value.
        switch (Element_Timer.sendCondition) {
            case "only1":
                if (value != 1) return;
                break;
            case "only0":
                if (value != 0) return;
                break;
        }
        // arg1 carries the output group address and arg2 the value.
        Sende_nach_Stack(Message.obtain(null, 593
                , Element_Timer.gruppenadresseOutput, (value)), Element_Timer.Allgemein.Verbindungsnummer);
        // und jetzt noch nach UI
        Send_to_UI(Message.obtain(null, -1, Element_Timer.getID(2), 0, Integer.toString(value)));
    }

    /**
     * Setzt die Verbliebene Zeit ins UI
     * @param element_Timer
     */
    private void setRestZeit(UI_Element_Timer element_Timer) {
        if (m_Core != null) {
            // Verbleibende Zeit aktualiseren
            String s = m_Core.getContextCore().getResources().getString(R.string.Text_Timer)
                    + " : " + element_Timer.getRestZeit();
            Send_to_UI(Message.obtain(null, -1, element_Timer.getID(IndexObjektTime), 0, s));
            // Verbliebene Zeit in Timer Datenpunkt
            int val = element_Timer.gruppenadresseTimeOutputUntil;
            // A group address of Integer.MAX_VALUE skips this send.
            if (val != Integer.MAX_VALUE) {
                Sende_nach_Stack(Message.obtain(null,
                                594,
                                element_Timer.gruppenadresseTimeOutputUntil,
                                element_Timer.getRestZeit())
                        , element_Timer.Allgemein.Verbindungsnummer);
            }
            // Verstrichene Zeit in Timer Datenpunkt
            val = element_Timer.gruppenadresseTimeOutputSince;
            if (val != Integer.MAX_VALUE) {
                // Elapsed time is total minus remaining; for example, time 10 with 3 left sends 7.
                Sende_nach_Stack(Message.obtain(null,
                                594,
                                element_Timer.gruppenadresseTimeOutputSince,
                                element_Timer.getTime() - element_Timer.getRestZeit())
                        , element_Timer.Allgemein.Verbindungsnummer);
            }
        }
    }

    /**
     * Timer wurde gestartet
     * @param element_Timer
     */
    private void timerStart(final UI_Element_Timer element_Timer) {
        Application_Main.Logger.info(TAG + "Timer Start " + element_Timer.Allgemein.Text + ": Zeit:" + element_Timer.getTime());

        // Removing a pending tick first keeps a restart from running two countdowns for the same
        // element.
        if (m_Core.get_Handler_Core().hasMessages(592, element_Timer)) {
            //noinspection SuspiciousMethodCalls
            m_Core.get_Handler_Core().removeMessages(592, element_Timer);
        }
        // A time of 0 switches the output off at once instead of starting a countdown.
        if (element_Timer.getTime() != 0) {
            // The first tick comes after timerUnit seconds; for example, timerUnit 60 gives 60000
            // ms.
            m_Core.get_Handler_Core().sendMessageDelayed(Message.obtain(null,
                    592, element_Timer), element_Timer.timerUnit * 1000l);
            setOutput(element_Timer, 1);
        } else {
            setOutput(element_Timer, 0);
        }
        // The remaining time is reset to the full time after the output was sent, and is then
        // published.
        element_Timer.setRestZeit(element_Timer.getTime());
        setRestZeit(element_Timer);
    }

    public void Timer_Timer(Message msg) {
        final UI_Element_Timer element_Timer = (UI_Element_Timer) msg.obj;
        // Each tick lowers the remaining time by one; with time 3 the ticks leave 2, 1 and 0, and
        // the output drops on the third tick.
        element_Timer.setRestZeit(element_Timer.getRestZeit() -1);
        // At zero or below no new tick is scheduled, which ends the countdown.
        if (element_Timer.getRestZeit() <= 0) {
            setOutput(element_Timer,0);
        } else {
            if (m_Core != null) {
                m_Core.get_Handler_Core().sendMessageDelayed(Message.obtain(null,
                        592, element_Timer), element_Timer.timerUnit * 1000l);
            }
        }
        setRestZeit(element_Timer);
    }

    public void Timer_neuer_Wert(Message msg) {
        UI_Element_Timer element_Timer = (UI_Element_Timer)msg.obj;
        int index = msg.arg2;
        switch (index) {
            case IndexObjektTrigger: {
                int val = element_Timer.getTrigger();
                Send_to_UI(Message.obtain(null, -1, element_Timer.getID(3), 0, Integer.toString(val)));
                // Hier der ganz wichtige  Trigger Part
                // Wenn Lock aus UND (retriggerbar ODER Timer läuft nicht) dann Trigger Auswerten
                if (element_Timer.getLock() == 0) {
                    // A remaining time of 0 means not running; a running timer that is not
                    // retriggerable ignores triggers.
                    if( element_Timer.retriggerable  || element_Timer.getRestZeit() == 0) {
                        switch (element_Timer.triggerBedingung) {
                            case 0:
                                // Sofor starten
                                timerStart(element_Timer);
                                break;
                            case 1: // bei Wert 0
                                if ((val == 0)) {
                                    timerStart(element_Timer);
                                }
                                break;
                            case 2: // bei Wert ungleich 0
                                if (val != 0) {
                                    timerStart(element_Timer);
                                }
                                break;
                            case 3: // bei flanke low aktiv
                                // Starts on value 1 only when the last trigger was 0 or -1.
                                if (val == 1) {
                                    if (element_Timer.getLastTrigger() == 0 || element_Timer.getLastTrigger() == -1 ) {
                                        timerStart(element_Timer);
                                    }

                                }
                                break;
                            case 4: // bei flanke high aktiv
                                // Starts on value 0 only when the last trigger was 1 or -1.
                                if (val == 0) {
                                    if (element_Timer.getLastTrigger() == 1 || element_Timer.getLastTrigger() == -1 ) {
                                        timerStart(element_Timer);
                                    }
                                }
                                break;
                            case 5: // Start nur über neuen Zeitwert
                                break;
                        }
                    }
                }
                // Runs even when locked or when nothing started, so edge detection always compares
                // with the last value received.
                element_Timer.setLastTrigger();
                break;
            }
            case IndexObjektLock:
                int val = element_Timer.getLock();
                Send_to_UI(Message.obtain(null, -1, element_Timer.getID(5), 0, Integer.toString(val)));
                if (m_Core != null) {
                    // The lock state is stored under "Pref_Lock" as well as shown in the UI.
                    element_Timer.putPreferences("Pref_Lock", element_Timer.getLock(), m_Core.getContextCore());
                }
                break;
            case IndexObjektTime:
                Send_to_UI(Message.obtain(null, -1, element_Timer.getID(4), 0, element_Timer.get_Value()));
                if (m_Core != null) {
                    // The new time is stored under "Pref_Timer". It starts the timer only with
                    // triggerBedingung 5, under the same lock and retrigger rule as a trigger.
                    element_Timer.putPreferences("Pref_Timer", element_Timer.getTime(), m_Core.getContextCore());
                }
                // Wenn Lock aus UND (retriggerbar ODER Timer läuft nicht) dann Trigger Auswerten
                if (element_Timer.getLock() == 0) {
                    if( element_Timer.retriggerable || element_Timer.getRestZeit() == 0) {
                        if (element_Timer.triggerBedingung == 5) {
                            timerStart(element_Timer);
                        }
                    }
                }
                break;
            case IndexObjektReset: // Timer Setzen gilt auch fürs löschen!
                val = element_Timer.getReset();
                Send_to_UI(Message.obtain(null, -1, element_Timer.getID(6), 0, Integer.toString(val)));
                // Wenn Lock aus UND Reset-Bedingung erfüllt dann Reset Auswerten
                if (m_Core != null) {
                    if (element_Timer.getLock() == 0 && val == element_Timer.resetCondition) {
                        // While a 595 message for this element is pending, further resets are
                        // ignored.
                        if(!m_Core.get_Handler_Core().hasMessages(595,element_Timer)) {
                            setOutput(element_Timer,0);
                            element_Timer.setRestZeit(0);
                            setRestZeit(element_Timer);
                            // Wenn Timer Reset auf der selben Adresse dann Reset senden und 1 Sekunde warten bevor Bus wieder frei
                            if (element_Timer.gruppenadresseOutput == element_Timer.gruppenadresseReset) {
                                m_Core.get_Handler_Core().sendMessageDelayed(Message.obtain(null,
                                        595, element_Timer), 1000);
                            }
                            // laufenden Timer stoppen
                            if (m_Core.get_Handler_Core().hasMessages(592,element_Timer))
                            {
                                //noinspection SuspiciousMethodCalls
                                m_Core.get_Handler_Core().removeMessages(592, element_Timer);
                            }
                        }
                    }
                }
                break;
        }
    }
}
