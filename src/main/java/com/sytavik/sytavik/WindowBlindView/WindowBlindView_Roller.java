/*
 * Ties a roller-blind view to its UI_Element_WindowBlind_Roller data element and carries height
 * values in both directions. The constructor copies colours and slat count from the data element
 * into the base view and registers the view as its own value listener, so each user change arrives
 * in onValueChanged. That method converts the height with umrechnung_float_to_DPT5 and sends it to
 * the KNX stack only when it differs from the last value sent. Incoming status goes the other way:
 * aktualisiereHoeheStatusValue reads it from the data element, and setHoeheStatusValue stores it,
 * redraws the view and enables it.
 */
package com.sytavik.sytavik.WindowBlindView;

import android.os.Message;

import com.sytavik.sytavik.Activity_Main;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.UI_add_Elements;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowBlindView_Roller extends WindowBlindView implements WindowBlindViewListener {

    /** Tag fuer Log */
    private final static String TAG = "WindowBlindView_Shutter : ";
    /** Logger */
    private final static Logger Logger = LoggerFactory.getLogger("");

    /**
     * Integer.MIN_VALUE marks that nothing has been sent yet, so the first converted height is
     * normally sent.
     */
    private int lastValueHoeheSend=Integer.MIN_VALUE;

    Activity_Main m_Activity_Main;

    public UI_Element_WindowBlind_Roller o_UI_Element_WindowBlind_Roller;

    /**
     * *	Konstruktor
     * @param	m_Activity_Main							Zeiger auf MainActivity
     * @param   o_UI_Element_WindowBlind_Roller             Datenelement
     * @param 	stroke									Breite des Rahmens
     * @param 	typePresentation
     * @param 	effectLamelle
     * @param 	enabled
     * @param m_is_in_WEB_Server							in WEB-Server aktiv
     */
    public WindowBlindView_Roller(Activity_Main m_Activity_Main ,
                                  UI_Element_WindowBlind_Roller o_UI_Element_WindowBlind_Roller,
                                  int stroke,
                                  int typePresentation,
                                  int effectLamelle,
                                  boolean enabled,
                                  boolean m_is_in_WEB_Server) {
        super(m_Activity_Main);
        // The view is its own listener, and its fields are set only afterwards; the null check in
        // onValueChanged skips sending while m_Activity_Main is still null.
        setOnValueChangedListener(this);

        this.m_Activity_Main = m_Activity_Main;
        this.m_is_in_WEB_Server = m_is_in_WEB_Server;
        this.o_UI_Element_WindowBlind_Roller=o_UI_Element_WindowBlind_Roller;

        setEnabl(enabled);
        // setType(1) and setmGapMaxHeight(4) run while ActReal is true, and the flag is switched
        // back to false right after them.
        setActReal(true);
        setType(1);

        setmGapMaxHeight(4);
        setActReal(false);
        setColor (o_UI_Element_WindowBlind_Roller.farbeLamelle);
        setTextColor (o_UI_Element_WindowBlind_Roller.Allgemein.farbeText);
        setNumBlinds(o_UI_Element_WindowBlind_Roller.anzahlLamellen);

        setEffectLamelle(effectLamelle);
        setTypePresentation(typePresentation);
        // The stroke parameter is in dp and is converted to pixels for this activity's display.
        setStroke(UI_add_Elements.convertDpToPixel(stroke, m_Activity_Main));
    }

    /**
     * Wird die View im WEB-Server verwendet
     */
    private boolean m_is_in_WEB_Server;
    /**
     * Wird die View im WEB-Server verwendet
     * @return	        ja oder nein
     */
    public boolean is_in_WEB_Server () {
        return m_is_in_WEB_Server;
    }

    /**
     * Listener fuer das Senden des Wertes
     */
    @Override
    public void onValueChanged(float Hoehe, float Lamelle) {
        try {
            if (m_Activity_Main != null) {
                int temHoehe = UI_Element_WindowBlind_Roller.umrechnung_float_to_DPT5(Hoehe);

                // Repeated callbacks whose heights convert to the same integer send only one
                // message.
                if (lastValueHoeheSend != temHoehe) {
                    lastValueHoeheSend = temHoehe;
                    m_Activity_Main.send_Message_From_UI_To_KNX_Stack(
                            o_UI_Element_WindowBlind_Roller.Allgemein.Verbindungsnummer,
                            Message.obtain(null,
                                    134,
                                    o_UI_Element_WindowBlind_Roller.iGruppenadresse_hoehe,
                                    temHoehe));
                }
                // The activity is notified on every change, even when no message was sent.
                m_Activity_Main.bedienung_CicleView_oder_Blind(this);
            }
        } catch (Exception e) {
            // Errors from the conversion or the send are logged with their error code and not
            // rethrown, so a failed send does not escape the view callback.
            Logger.error("WindowBlindView_Shutter : Fehler:" + Allgemeine_Konstanten.Fehler.f858 + "  Beim versenden des Wertes e:" + e.getMessage());
        }
    }

    /**
     * aktualisiere Status von Hoehe
     */
    public void aktualisiereHoeheStatusValue() {
        setHoeheStatusValue(o_UI_Element_WindowBlind_Roller.getHoeheStatus());
     }

    /**
     * Setze Status von Hoehe
     * @param value				Status von Hoehe
     */
    public void setHoeheStatusValue(int value) {
        // Integer.MIN_VALUE means no status is known, so the view keeps its current state.
        if (value!= Integer.MIN_VALUE) {
            o_UI_Element_WindowBlind_Roller.setHoeheStatus(value);
            // A roller has no slats, so the slat value is always drawn as 0.0f.
            setValue (o_UI_Element_WindowBlind_Roller.getHoeheStatusFloat(), 0.0f);
            // A valid status enables the view even if it was built disabled.
            setEnabl(true);
        }
    }




    /**
     * Befehl zum aktivieren der View
     */
    public void setEnabl () {
        setEnabl(true);
    }

    /**
     * Befehl zum DEaktivieren der View
     */
    public void setUnEnabl () {
        setEnabl(false);
    }



}
