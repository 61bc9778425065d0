/*
 * Shows a round temperature dial with two pointers: pointer 1 holds the set point, which the user
 * can drag when a set-point group address is configured, and pointer 2 holds the actual value. The
 * constructor makes the view its own value listener and then runs init, which copies scale, colour
 * and pointer settings from the parameter object. A drag arrives in onValueChanged, which updates
 * the set-point text and sends the value to the KNX stack through the main activity; status comes
 * back through setSetPointStatusValue and setActualValue.
 */
package com.sytavik.sytavik.CircleView;

import android.os.Message;

import com.sytavik.sytavik.Activity_Main;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse gibt das Element Circle_View_Temperatur zurück.
 * This class returns the element Circle_View_Temperatur.
 */
public class CircleView_Element_Temperatur extends CircleView implements CircleViewListener {
    private final static String TAG = "CircleView_Element_Meter : ";
    private final static Logger Logger = LoggerFactory.getLogger("");

    /**
     * Zugriff auf die Live View
     * Access to live view
     */
    Activity_Main m_Activity_Main;

    /**
     * Only stored and returned by is_in_WEB_Server; nothing in this class reads it otherwise.
     */
    private boolean m_is_in_WEB_Server;

    public boolean is_in_WEB_Server() {
        return m_is_in_WEB_Server;
    }

    /**
     * Vergibt die Werte des Elements der UI.
     * Enters the values of the element of the UI.
     */
    public UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur;


    /**
     * @param Activity_Main
     * @param i_UI_Element_CircleView_Temperatur
     * @param is_in_WEB_Server
     */
    public CircleView_Element_Temperatur(Activity_Main Activity_Main, UI_Element_CircleView_Temperatur i_UI_Element_CircleView_Temperatur, boolean is_in_WEB_Server) {
        super(Activity_Main);
        // Registering itself routes the base view's value changes back into onValueChanged below.
        setOnValueChangedListener(this);

        m_Activity_Main = Activity_Main;

        m_is_in_WEB_Server = is_in_WEB_Server;

        o_UI_Element_CircleView_Temperatur = i_UI_Element_CircleView_Temperatur;

        // Runs after the parameter field is set, because init and the callbacks read the same
        // object.
        init(i_UI_Element_CircleView_Temperatur);
    }

    /**
     * Integer.MAX_VALUE in a colour field means "not configured", so the matching setter is
     * skipped and the view keeps its own colour.
     */
    private void init(UI_Element_CircleView_Temperatur i_UI_Element_CircleView_Temperatur) {
        setStartColor(i_UI_Element_CircleView_Temperatur.skalaStartColor);
        setStopColor(i_UI_Element_CircleView_Temperatur.skalaStopColor);
        setBaseColor(i_UI_Element_CircleView_Temperatur.skalaBaseColor);

        if(i_UI_Element_CircleView_Temperatur.circleColor != Integer.MAX_VALUE){
            setCircleColor(i_UI_Element_CircleView_Temperatur.circleColor);
        }

        setGradientCenter(i_UI_Element_CircleView_Temperatur.skalaGradientCenter);



        // Inner Circle
        setBaseStrokeWidthPercent(i_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);
        setCircleStrokeWidthPercent(i_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);


        // Wertebereich setzen
        // Set the value range
        setMinValue(i_UI_Element_CircleView_Temperatur.minValue);
        // The range is set before setValue, so the dial starts at the lower end of the range.
        setMaxValue(i_UI_Element_CircleView_Temperatur.maxValue);
        // Die Actuelle wert / The actuelle value
        setValue(i_UI_Element_CircleView_Temperatur.minValue);

        // Setze erst mal den Style
        // Set the style first
        // Setze auf 1 da CIRCLE-DASH  // Here sets style des Kreise
        setCircleStyle(1);
        // Segment Größe
        // Segment size
        setDashLength(i_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        setDashGapLength(i_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);
        //Setze ob bewegbar
        //Set if it is movable

        setDragable(i_UI_Element_CircleView_Temperatur.iGruppenadresseSollwert != Integer.MAX_VALUE);


        // Pointer 1 is the set-point pointer; its colours follow the same MAX_VALUE rule as the
        // circle colour.
        if (i_UI_Element_CircleView_Temperatur.pointer1StartColor != Integer.MAX_VALUE) {
            setPointer1StartColor(i_UI_Element_CircleView_Temperatur.pointer1StartColor);
        }
        if (i_UI_Element_CircleView_Temperatur.pointer1StopColor != Integer.MAX_VALUE) {
            setPointer1StopColor(i_UI_Element_CircleView_Temperatur.pointer1StopColor);
        }

        setPointer1GradientCenter(i_UI_Element_CircleView_Temperatur.pointer1GradientCenter);
        setPointer1Style(4);
        setPointer1SectionWidth(i_UI_Element_CircleView_Temperatur.pointer1Thickness);
        // The arrow length is 1.2 times the scale width, truncated to int; a width of 10 gives 12.
        setPointer1SectionLengthPercent((int) (i_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite * 1.2f));

        // When drawPointer2 is false, pointer 2 only gets style 3 and none of its colours or sizes
        // are set.
        if (i_UI_Element_CircleView_Temperatur.drawPointer2) {
            if (i_UI_Element_CircleView_Temperatur.pointer2StartColor != Integer.MAX_VALUE) {
                setPointer2StartColor(i_UI_Element_CircleView_Temperatur.pointer2StartColor);
            }
            if (i_UI_Element_CircleView_Temperatur.pointer2StopColor != Integer.MAX_VALUE) {
                setPointer2StopColor(i_UI_Element_CircleView_Temperatur.pointer2StopColor);
            }
            setPointer2GradientCenter(i_UI_Element_CircleView_Temperatur.pointer2GradientCenter);
            setPointer2Style(4);
            setPointer2SectionWidth(i_UI_Element_CircleView_Temperatur.pointer2Thickness);
            // Unlike pointer 1, the actual-value arrow is exactly as long as the scale width.
            setPointer2SectionLengthPercent(i_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);
        } else {
            setPointer2Style(3);
        }

        setScaleStyle(7);


        // No main interval, so the scale is divided only by stepsValue sub-steps.
        setMainInterval(0f);
        setSubInterval(i_UI_Element_CircleView_Temperatur.stepsValue);
        setStartDashAtPointer2(i_UI_Element_CircleView_Temperatur.startDashAtPointer2);
        setBaseStokeEveryVisibil(i_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.baseStokeEveryVisible);
    }


    /**
     * Moves the actual-value pointer and text, but unlike the set-point path it does not enable
     * the view.
     */
    public void setActualValue(float value) {
        setValuePointer2(value);
        setTextIst(value);
    }

    /**
     * Both pointer and text take the set point from the parameter object, and setTextSoll then
     * enables the view again.
     */
    public void setSetPointStatusValue() {
        setValuePointer1(o_UI_Element_CircleView_Temperatur.getValueStatusSoll());
        setTextSoll(o_UI_Element_CircleView_Temperatur.getValueStatusSoll());
    }

    @Override
    public void onValueChanged(float value) {
        // hndele Wert / Handle value
        try {
            // The text updates before sending, so it still shows the dragged value when no
            // activity is attached or the send fails.
            setTextSoll(value);

            // The message carries code 227, the set-point group address as arg1 and the value
            // converted by Float2DPT9 as obj; the connection number picks the KNX link.
            if (m_Activity_Main != null) {
                // Hier sende ich nun den wert vom Telegram
                // Here I send the value from the telegram
                m_Activity_Main.send_Message_From_UI_To_KNX_Stack(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, Message.obtain(null, 227, o_UI_Element_CircleView_Temperatur.iGruppenadresseSollwert, Allgemeine_Routienen.Float2DPT9(value)));
                // Mache nun die bedienung.
                // Do the operation now.
                m_Activity_Main.bedienung_CicleView_oder_Blind(CircleView_Element_Temperatur.this);
            }

        } catch (Exception e) {
            // Any exception from conversion or sending is only logged, so the drag itself is not
            // undone.
            Logger.error(TAG + "Fehler:" + Allgemeine_Konstanten.Fehler.CircleView_onValueChanged_2 + "  Beim versenden des Wertes e:" + e.getMessage());
        }
    }


    /**
     * String.format uses the default locale, so 21.46 shows as "21.5" or "21,5". The call to
     * setEnabled(true) means every set-point update also re-enables the view.
     */
    private void setTextSoll(float value) {
        if (o_UI_Element_CircleView_Temperatur.textViewSolltemperatur != null) {
            if (o_UI_Element_CircleView_Temperatur.textViewSolltemperatur != null) {
                o_UI_Element_CircleView_Temperatur.textViewSolltemperatur.setText(String.format("%.1f", value));
            }
        }
        setEnabled(true);
    }

    /**
     * Stays disabled until the next set-point update, because setTextSoll enables it again.
     */
    public void setUnEnabled() {
        // Deaktiviert das Element
        // Disables the element
        setEnabled(false);
    }

    /**
     * Same one-decimal formatting as setTextSoll, but it leaves the enabled state unchanged.
     */
    private void setTextIst(float value) {
        if (o_UI_Element_CircleView_Temperatur.textViewIsttemperatur != null) {
            if (o_UI_Element_CircleView_Temperatur.textViewIsttemperatur != null) {
                o_UI_Element_CircleView_Temperatur.textViewIsttemperatur.setText(String.format("%.1f", value));
            }
        }
    }


    // wird nicht benötigt.
    // Is not required.
    /**
     * @param value
     * @param value2
     */
    @Override
    public void onValueChanged(float value, float value2) {
    }
}
