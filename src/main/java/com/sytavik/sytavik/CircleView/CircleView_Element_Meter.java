package com.sytavik.sytavik.CircleView;

import android.os.Message;

import com.sytavik.sytavik.Activity_Main;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse gibt das Element Meter zurück.
 * This class returns the element meter.
 */
public class CircleView_Element_Meter extends CircleView implements CircleViewListener {
    private final static String TAG = "CircleView_Element_Meter : " ;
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
    public UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter;


    /**
     * @param Activity_Main
     * @param i_UI_Element_CircleView_Meter
     * @param scaleFactor
     * @param is_in_WEB_Server
     */
    public CircleView_Element_Meter(Activity_Main Activity_Main, UI_Element_CircleView_Meter i_UI_Element_CircleView_Meter, int scaleFactor, boolean is_in_WEB_Server) {
        super(Activity_Main);
        // Registers this element so drags on the view arrive in onValueChanged(float).
        setOnValueChangedListener(this);

        m_Activity_Main = Activity_Main;

        m_is_in_WEB_Server = is_in_WEB_Server;

        o_UI_Element_CircleView_Meter = i_UI_Element_CircleView_Meter;

        // init must run after o_UI_Element_CircleView_Meter is assigned, because the setColor call
        // inside init reads that field.
        init(i_UI_Element_CircleView_Meter, scaleFactor);
    }
    /**
     * Integer.MAX_VALUE marks a colour as not set, and its setter is then skipped. The three scale
     * colours are always applied.
     */
    public void setColor(){
        setStartColor(o_UI_Element_CircleView_Meter.skalaStartColor);
        setStopColor(o_UI_Element_CircleView_Meter.skalaStopColor);
        setBaseColor(o_UI_Element_CircleView_Meter.skalaBaseColor);

        if(o_UI_Element_CircleView_Meter.circleColor != Integer.MAX_VALUE){
            setCircleColor(o_UI_Element_CircleView_Meter.circleColor);
        }

        // Pointer 1 angeben.
        // Specify pointer 1.
        if(o_UI_Element_CircleView_Meter.pointer1StartColor != Integer.MAX_VALUE){
            setPointer1StartColor(o_UI_Element_CircleView_Meter.pointer1StartColor);
        }
        if(o_UI_Element_CircleView_Meter.pointer1StopColor != Integer.MAX_VALUE){
            setPointer1StopColor(o_UI_Element_CircleView_Meter.pointer1StopColor);
        }
        // Both this and the next check set the main interval colour. skalaMainIntervalColor is
        // applied second, so it overrides the text colour when both are set.
        if(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.farbeText != Integer.MAX_VALUE){
            setScaleMainIntervalColor(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.farbeText);
        }
        if(o_UI_Element_CircleView_Meter.skalaMainIntervalColor != Integer.MAX_VALUE){
            setScaleMainIntervalColor(o_UI_Element_CircleView_Meter.skalaMainIntervalColor);
        }
        if(o_UI_Element_CircleView_Meter.skalaSubIntervalColor != Integer.MAX_VALUE){
            setScaleSubIntervalColor(o_UI_Element_CircleView_Meter.skalaSubIntervalColor);
        }
    }

    private void init(UI_Element_CircleView_Meter i_UI_Element_CircleView_Meter, int scaleFactor) {
        setGradientCenter(i_UI_Element_CircleView_Meter.skalaGradientCenter);
        // Prozent z.B: 10 = 10% // Percent. E.g: 10 = 10%
        setBaseStrokeWidthPercent(10);
        setCircleStrokeWidthPercent(10);


        // Wertebereich setzen
        // Set the value range
        setMinValue(i_UI_Element_CircleView_Meter.minValue);
        // The view starts at minValue until a status value is set.
        setMaxValue(i_UI_Element_CircleView_Meter.maxValue);
        // eA (Die Actuelle wert) / Actual value (The current value)
        setValue(i_UI_Element_CircleView_Meter.minValue);

        // Setze erst mal den Style
        // Set the style first
        // Setze auf 1 da CIRCLE-DASH  // Here sets style des Kreise
        setCircleStyle(1);
        // Segment Größe
        // Segment size
        setDashLength(i_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        setDashGapLength(i_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);
        setPointer1GradientCenter(i_UI_Element_CircleView_Meter.pointer1GradientCenter);


        //############ BASE
        // Primary scale
        setMainInterval(i_UI_Element_CircleView_Meter.stepsMainInterval);
        setSubInterval(i_UI_Element_CircleView_Meter.stepsSubInterval);

        // Setze den start punkt des Kreises
        // Set the starting point of the circle
        setStartAngle(i_UI_Element_CircleView_Meter.startAngle);
        // Setze den Stop  punkt des Kreises
        // Set the stop point of the circle
        setStopAngle(i_UI_Element_CircleView_Meter.stopAngle);

        //Inner Circle
        setBaseStrokeWidthPercent(i_UI_Element_CircleView_Meter.baseStrokeWidthPercent);
        // The circle stroke also uses baseStrokeWidthPercent, so both rings get the same width.
        setCircleStrokeWidthPercent(i_UI_Element_CircleView_Meter.baseStrokeWidthPercent);
        setBaseStokeEveryVisibil(i_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.baseStokeEveryVisible);
        // Skalenstrichstärke relativ zum scaleFactor
        // Scale stroke width relative to scaleFactor
        setScaleMainStrokeWidth((int)(i_UI_Element_CircleView_Meter.skalaMainThickness * scaleFactor) / 100);
        // The product is truncated, then integer-divided by 100. Thickness 50 with scaleFactor 4
        // gives 200 / 100 = 2, while 30 with scaleFactor 3 gives 90 / 100 = 0.
        setScaleSubStrokeWidth((int)(i_UI_Element_CircleView_Meter.skalaSubThickness * scaleFactor) / 100 );

        //Zeichne den Pointer in Style(2)
        //Draw the pointer in Style (2)
        setPointer1Style(2);
        //Hier wird hte InnerRing bestimmt.
        // Here the inner ring is determined.
        setPointer1PercentInner(-0.1f);

        setPointer1Radius(i_UI_Element_CircleView_Meter.pointer1Thickness);
        // Integer.MAX_VALUE means no group address. Without one the element cannot be dragged,
        // since a drag would have nowhere to send.
        setDragable(i_UI_Element_CircleView_Meter.iGruppenadresse != Integer.MAX_VALUE);
        // A text size of 0 hides the scale digits.
        if (i_UI_Element_CircleView_Meter.showDigit) {
            setScaleTextSize(i_UI_Element_CircleView_Meter.textSize);
        } else {
            setScaleTextSize(0);
        }

        // With showScale off, style 6 is used with digits and style 4 without. With showScale on,
        // the scale style is left as it is.
        if (!i_UI_Element_CircleView_Meter.showScale) {
            if (i_UI_Element_CircleView_Meter.showDigit) {
                setScaleStyle(6);
            } else {
                setScaleStyle(4);
            }
        }
        setColor();

    }


    @Override
    public void onValueChanged(float value) {
        // hndelt den Wert
        // Handle value
        try {
            // Without an activity nothing is sent. The message carries what 227, arg1 the group
            // address and arg2 the value from Float2DPT9.
            if(m_Activity_Main != null){
                // Wert an den KNX-Stack senden
                // Send the value to the KNX stack
                m_Activity_Main.send_Message_From_UI_To_KNX_Stack(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer,Message.obtain(null, 227, o_UI_Element_CircleView_Meter.iGruppenadresse, Allgemeine_Routienen.Float2DPT9(value)));
                // Mache nun die bedienung.
                m_Activity_Main.bedienung_CicleView_oder_Blind(CircleView_Element_Meter.this);
            }
        } catch (Exception e) {
            // Any exception while sending is logged and not rethrown.
            Logger.error(TAG +"Fehler:" + Allgemeine_Konstanten.Fehler.CircleView_onValueChanged_1 + "  Beim versenden des Wertes e:" + e.getMessage());
        }
    }

    /**
     * Ändert den Wert des Element und enabled es wieder
     * Changes the value of the element and enables it again.
     */
    public void setStatusValue(){
        // Shows the status value and re-enables the element after setUnEnabled.
        setValuePointer1(o_UI_Element_CircleView_Meter.getValueStatus());
        setEnabled(true);
    }
    /**
     * Deaktiviert das Element
     * Disables the element.
     */
    public void setUnEnabled(){
        setEnabled(false);
    }




    /**
     * // NON-Use because this method is not needed
     * @param value
     * @param value2
     */
    @Override
    public void onValueChanged(float value, float value2) {
    }
}
