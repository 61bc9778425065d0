package com.sytavik.sytavik.CircleView;

import android.os.Message;

import com.sytavik.sytavik.Activity_Main;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse gibt das Element Circle_View_Prozent zurück.
 * This class returns the element Circle_View_Prozent.
 */
public class CircleView_Element_Prozent extends CircleView implements CircleViewListener {
    private final static String TAG = "CircleView_Element_Meter : ";
    private final static Logger Logger = LoggerFactory.getLogger("");


    /**
     * Zugriff auf die Live View
     * Access to live view
     */
    Activity_Main m_Activity_Main;

    private boolean m_is_in_WEB_Server;

    public boolean is_in_WEB_Server() {
        return m_is_in_WEB_Server;
    }

    /**
     * Vergibt die Werte des Elements der UI.
     * Enters the values of the element of the UI.
     */
    public UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent;


    /**
     * @param Activity_Main
     * @param i_UI_Element_CircleView_Prozent
     * @param is_in_WEB_Server
     */
    public CircleView_Element_Prozent(Activity_Main Activity_Main, UI_Element_CircleView_Prozent i_UI_Element_CircleView_Prozent, boolean is_in_WEB_Server) {
        super(Activity_Main);
        // Registers this element so drags on the view arrive in onValueChanged(float).
        setOnValueChangedListener(this);

        m_Activity_Main = Activity_Main;

        m_is_in_WEB_Server = is_in_WEB_Server;

        o_UI_Element_CircleView_Prozent = i_UI_Element_CircleView_Prozent;

        // init must run after o_UI_Element_CircleView_Prozent is assigned, because the setColor
        // call inside init reads that field.
        init(i_UI_Element_CircleView_Prozent);
    }
    /**
     * Integer.MAX_VALUE marks a colour as not set, and its setter is then skipped. The three scale
     * colours are always applied.
     */
    public void setColor(){
        setStartColor(o_UI_Element_CircleView_Prozent.skalaStartColor);
        setStopColor(o_UI_Element_CircleView_Prozent.skalaStopColor);
        setBaseColor(o_UI_Element_CircleView_Prozent.skalaBaseColor);


        if(o_UI_Element_CircleView_Prozent.circleColor != Integer.MAX_VALUE){
            setCircleColor(o_UI_Element_CircleView_Prozent.circleColor);
        }

        // Pointer 1 definieren
        if(o_UI_Element_CircleView_Prozent.pointer1StartColor != Integer.MAX_VALUE){
            setPointer1StartColor(o_UI_Element_CircleView_Prozent.pointer1StartColor);
        }
        if(o_UI_Element_CircleView_Prozent.pointer1StopColor != Integer.MAX_VALUE){
            setPointer1StopColor(o_UI_Element_CircleView_Prozent.pointer1StopColor);
        }
    }

    private void init(UI_Element_CircleView_Prozent i_UI_Element_CircleView_Prozent) {
        setGradientCenter(i_UI_Element_CircleView_Prozent.skalaGradientCenter);



        // Skala Breite
        // Scale width
        setBaseStrokeWidthPercent(i_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite);
        // Base and circle share skalaBreite as their width percent. Pointer 1 length is derived
        // from it as well.
        setCircleStrokeWidthPercent(i_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite);


        // Wertebereich setzen
        // Set the value range
        setMinValue(i_UI_Element_CircleView_Prozent.minValue);
        setMaxValue(i_UI_Element_CircleView_Prozent.maxValue);
        // eA (Die Actuelle wert) / Actual value
        setValue(i_UI_Element_CircleView_Prozent.minValue);

        // Setze erst mal den Style
        // Set the style first
        // Setze auf 1 da CIRCLE-DASH  // Here sets style des Kreise
        setCircleStyle(1);
        // Segment Größe
        // Segment size
        setDashLength(i_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        setDashGapLength(i_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);

        //Setzten ob beweglich ist.
        //Set whether it is movable.
        setDragable(i_UI_Element_CircleView_Prozent.iGruppenadresse != Integer.MAX_VALUE);
        // Gradient-Zentrum
        // Gradient center
        setPointer1GradientCenter(i_UI_Element_CircleView_Prozent.pointer1GradientCenter);

        // Hier wird bestimmmt wie mein pfeil ausschaut.
        setPointer1Style(4);
        // Werte für Pfeilewidth
        // Values for Arrowwidth
        setPointer1SectionWidth(i_UI_Element_CircleView_Prozent.pointer1Thickness);

        // Pfeillänge in Prozent der Skala Breite
        // Arrow length in percent of the scale width
        setPointer1SectionLengthPercent((int) (i_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite * 1.2f));


        setScaleStyle(7);


        // The main interval is fixed at 0. Only stepsValue sets the sub interval.
        setMainInterval(0f);
        setSubInterval(i_UI_Element_CircleView_Prozent.stepsValue);
        setBaseStokeEveryVisibil(i_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.baseStokeEveryVisible);
        setColor();
    }

    @Override
    public void onValueChanged(float value) {
        // Handle value
        try {
            // The text is updated before sending, so it follows the drag even when there is no
            // activity or the send fails.
            setText(value);

            if (m_Activity_Main != null) {
                // The message carries what 134, arg1 the group address and arg2 the value from
                // prozent_nach_DPT5.
                m_Activity_Main.send_Message_From_UI_To_KNX_Stack(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer,Message.obtain(null, 134, o_UI_Element_CircleView_Prozent.iGruppenadresse, Allgemeine_Routienen.prozent_nach_DPT5(value)));
                // Mache nun die bedienung.
                m_Activity_Main.bedienung_CicleView_oder_Blind(CircleView_Element_Prozent.this);
            }
        } catch (Exception e) {
            // Any exception while sending is logged and not rethrown.
            Logger.error(TAG + "Fehler:" + Allgemeine_Konstanten.Fehler.CircleView_onValueChanged_2 + "  Beim versenden des Wertes e:" + e.getMessage());
        }
    }

    /**
     * Ändert den Wert des Element und enabled es wieder
     * Changes the value of the element and enables it again.
     */
    public void setStatusValue() {
        // The pointer and the text both take the same status value before the element is
        // re-enabled.
        setValuePointer1(o_UI_Element_CircleView_Prozent.getValueStatus());
        setText(o_UI_Element_CircleView_Prozent.getValueStatus());
        setEnabled(true);
    }

    /**
     * Deaktiviert das Element
     * Disables the element.
     */
    public void setUnEnabled() {
        setEnabled(false);
    }

    /**
     * Zeigt den Prozentwert im Textfeld an.
     * Shows the percent value in the text view.
     */
    private void setText(float value) {
        // Text
        if (o_UI_Element_CircleView_Prozent != null) {
            // Either object may be null, and then no text is shown.
            if (o_UI_Element_CircleView_Prozent.textViewProzent != null) {
                // %.0f rounds half up in the default locale, so 42.6 shows "43" and 42.4 shows
                // "42".
                o_UI_Element_CircleView_Prozent.textViewProzent.setText(String.format("%.0f", value));
            }
        }
    }


    /**
     * Wird nicht benötigt.
     * Not needed.
     *
     * @param value
     * @param value2
     */
    @Override
    public void onValueChanged(float value, float value2) {
    }
}
