/*
 * Ties a shutter view with adjustable slats to its UI_Element_WindowBlind_Shutter data element and
 * carries height and slat values in both directions. The view registers itself as its own value
 * listener. Each user change converts both floats with umrechnung_float_to_DPT5 and sends each one
 * to the KNX stack, to its own group address, only when it changed. Incoming status is stored per
 * value in the data element. The view always redraws with both stored values, and it is enabled
 * only once valid height and slat statuses are both known.
 */
package com.sytavik.sytavik.WindowBlindView;

import android.os.Message;

import com.sytavik.sytavik.Activity_Main;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.UI_add_Elements;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowBlindView_Shutter extends WindowBlindView implements WindowBlindViewListener {

    /** Tag fuer Log */
    private final static String TAG = "WindowBlindView_Shutter : ";
    /** Logger */
    private final static Logger Logger = LoggerFactory.getLogger("");

    /**
     * Height and slat keep separate last-sent values, so moving only one of them sends one
     * message.
     */
    private int lastValueHoeheSend=Integer.MIN_VALUE;
    private int lastValueLamelleSend=Integer.MIN_VALUE;

    Activity_Main m_Activity_Main;

    public UI_Element_WindowBlind_Shutter o_UI_Element_WindowBlind_Shutter;

    /**
     * *	Konstruktor
     * @param	m_Activity_Main							Zeiger auf MainActivity
     * @param   o_UI_Element_WindowBlind_Shutter             Datenelement
     * @param 	stroke									Breite des Rahmens
     * @param 	typePresentation
     * @param 	effectLamelle
     * @param 	enabled
     * @param m_is_in_WEB_Server							in WEB-Server aktiv
     */
    public WindowBlindView_Shutter(Activity_Main m_Activity_Main ,
                                   UI_Element_WindowBlind_Shutter o_UI_Element_WindowBlind_Shutter,
                                   int stroke,
                                   int typePresentation,
                                   int effectLamelle,
                                   boolean enabled,
                                   boolean m_is_in_WEB_Server ) {
        super(m_Activity_Main);
        // The fields are set after this registration; the null check in onValueChanged covers any
        // callback that comes before m_Activity_Main is stored.
        setOnValueChangedListener(this);

        this.m_Activity_Main = m_Activity_Main;
        this.m_is_in_WEB_Server = m_is_in_WEB_Server;
        this.o_UI_Element_WindowBlind_Shutter=o_UI_Element_WindowBlind_Shutter;

        setType(0);
        setActReal (false);
        setColor (o_UI_Element_WindowBlind_Shutter.farbeLamelle);
        setTextColor (o_UI_Element_WindowBlind_Shutter.Allgemein.farbeText);
		setEnabl(enabled);
        setNumBlinds(o_UI_Element_WindowBlind_Shutter.anzahlLamellen);

        setEffectLamelle(effectLamelle);
        setTypePresentation(typePresentation);
        // The stroke width is given in dp and converted to pixels.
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
                int temHoehe = UI_Element_WindowBlind_Shutter.umrechnung_float_to_DPT5(Hoehe);
                int temLamelle = UI_Element_WindowBlind_Shutter.umrechnung_float_to_DPT5(Lamelle);

                // If the height converts to the same integer as last time, the send is skipped;
                // the slat check below runs regardless.
                if (lastValueHoeheSend != temHoehe) {
                    lastValueHoeheSend = temHoehe;
                    m_Activity_Main.send_Message_From_UI_To_KNX_Stack(
                            o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer,
                            Message.obtain(null,
                                    134,
                                    o_UI_Element_WindowBlind_Shutter.iGruppenadresse_hoehe,
                                    temHoehe));
                }
                // The slat is sent to iGruppenadresse_Lamelle, and the height to
                // iGruppenadresse_hoehe.
                if (lastValueLamelleSend != temLamelle) {
                    lastValueLamelleSend = temLamelle;
                    m_Activity_Main.send_Message_From_UI_To_KNX_Stack(
                            o_UI_Element_WindowBlind_Shutter.Allgemein.Verbindungsnummer,
                            Message.obtain(null,
                                    134,
                                    o_UI_Element_WindowBlind_Shutter.iGruppenadresse_Lamelle,
                                    temLamelle));
                }
                // The activity is told about the change even when both values were unchanged and
                // nothing was sent.
                m_Activity_Main.bedienung_CicleView_oder_Blind(this);
            }
        } catch (Exception e) {
            // Failures in the conversion or the send are logged with this view's error code, and
            // the callback returns normally.
            Logger.error("WindowBlindView_Shutter : Fehler:" + Allgemeine_Konstanten.Fehler.f799+ "  Beim versenden des Wertes e:" + e.getMessage() );
        }
    }

    /**
     * aktualisiere Status von Hoehe
     */
    public void aktualisiereHoeheStatusValue() {
        setHoeheStatusValue(o_UI_Element_WindowBlind_Shutter.getHoeheStatus());
    }

    /**
     * aktualisiere Status von Lamelle
     */
    public void aktualisiereLamelleStatusValue() {
        setLamelleStatusValue(o_UI_Element_WindowBlind_Shutter.getLamelleStatus());
    }

    /**
     * Setze Status von Hoehe
     * @param value				Status von Hoehe
     */
    public void setHoeheStatusValue(int value) {
        // Integer.MIN_VALUE means no height status, and the call changes nothing.
        if (value!= Integer.MIN_VALUE) {
            o_UI_Element_WindowBlind_Shutter.setHoeheStatus(value);
            // Both values are redrawn from the data element, so a slat status that arrived earlier
            // is kept.
            setValue (o_UI_Element_WindowBlind_Shutter.getHoeheStatusFloat(),
                    o_UI_Element_WindowBlind_Shutter.getLamelleStatusFloat());
            // The view is enabled only once a slat status is also known; a height alone leaves it
            // as it was.
            if (o_UI_Element_WindowBlind_Shutter.getLamelleStatus()!= Integer.MIN_VALUE) {
                setEnabl(true);
            }
        }
    }


    /**
     * Setze Status von Lamelle
     * @param value				Status von Lamelle
     */
    public void setLamelleStatusValue(int value) {
        // This mirrors setHoeheStatusValue with the roles swapped: it stores the slat and redraws
        // both values.
        if (value!= Integer.MIN_VALUE) {
            o_UI_Element_WindowBlind_Shutter.setLamelleStatus(value);
            setValue (o_UI_Element_WindowBlind_Shutter.getHoeheStatusFloat(),
                    o_UI_Element_WindowBlind_Shutter.getLamelleStatusFloat());
            // The view is enabled only when the height status is also valid.
            if (o_UI_Element_WindowBlind_Shutter.getHoeheStatus()!= Integer.MIN_VALUE) {
                setEnabl(true);
            }
        }
    }


    /**
     * Befehl zum DEaktivieren der View
     */
    public void setUnEnabl() {
        // The class has no matching method to re-enable the view; it becomes enabled again through
        // the status setters or through the constructor's enabled flag.
        setEnabl(false);
    }



}
