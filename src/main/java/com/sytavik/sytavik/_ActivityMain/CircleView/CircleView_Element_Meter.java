/*
 * Builds a circular meter gauge from a UI_Element_CircleView_Meter configuration and reports
 * pointer moves to the main activity. The configuration constructor registers the view as its own
 * listener and stores the configuration. It then runs init for geometry, scale, pointer and
 * dragability, with setColor last, and only afterwards derives the haptic range and looks up the
 * activity. The three standard constructors leave the configuration and activity null, so their
 * instances send nothing. setStatusValue and setUnEnabled form the inbound path: the first moves
 * pointer 1 to the reported status and enables the view, the second disables it.
 */
package com.sytavik.sytavik._ActivityMain.CircleView;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

public class CircleView_Element_Meter extends CircleView implements CircleViewListener {

    private static final String TAG = "CircleView_Element_Meter : ";
    public UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter;
    /**
     * Value span in hundredths, the same units as progress*100 in onValueChanged; e.g. min -20 and
     * max 30 give 50 * 100 = 5000.
     */
    private final int m_MaxValueHaptic;
    private final Activity_Main activity_main;


    public CircleView_Element_Meter(Context context) {
        super(context);
        m_MaxValueHaptic = 0;
        activity_main = null;
    }

    public CircleView_Element_Meter(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_MaxValueHaptic = 0;
        activity_main = null;
    }

    public CircleView_Element_Meter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_MaxValueHaptic = 0;
        activity_main = null;
    }

    public CircleView_Element_Meter(Context context, UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter, int curve_width_meter_percent) {
        super(context);

        // Registered before init; should a setter there fire the listener, activity_main is still
        // null at that point, so nothing is sent.
        setOnValueChangedListener(this);
        this.o_UI_Element_CircleView_Meter = o_UI_Element_CircleView_Meter;

        init(o_UI_Element_CircleView_Meter, curve_width_meter_percent);

        m_MaxValueHaptic = (int) (Math.abs(o_UI_Element_CircleView_Meter.maxValue - o_UI_Element_CircleView_Meter.minValue) * 100);

        activity_main = Application_Main.getActivity_Main();

    }// end CircleView_Element_Meter

    private void init(UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter, int curve_width_meter_percent) {
// 	        --- Allgemein ---

        setGradientCenter(o_UI_Element_CircleView_Meter.skalaGradientCenter);
        // Placeholder widths; both are replaced by baseStrokeWidthPercent further down.
        setBaseStrokeWidthPercent(10);
        setCircleStrokeWidthPercent(10);

        setMinValue(o_UI_Element_CircleView_Meter.minValue);
        setMaxValue(o_UI_Element_CircleView_Meter.maxValue);
        // The pointer rests at the minimum until setStatusValue delivers a status.
        setValue(o_UI_Element_CircleView_Meter.minValue);

        // Dashed only when segment length and gap are both non-zero; either one at zero gives a
        // filled circle.
        if (o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetGroesse != 0 && o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse != 0) {
            setCircleStyle(CIRCLE_DASHED);
            setDashGapLength(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);
            setDashLength(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        } else {
            setCircleStyle(CIRCLE_FILLED);
        }

// 	        --- Pointer 1 ---

        setPointer1GradientCenter(o_UI_Element_CircleView_Meter.pointer1GradientCenter);

        setMainInterval(o_UI_Element_CircleView_Meter.stepsMainInterval);
        setSubInterval(o_UI_Element_CircleView_Meter.stepsSubInterval);

        setStartAngle(o_UI_Element_CircleView_Meter.startAngle);
        setStopAngle(o_UI_Element_CircleView_Meter.stopAngle);

        setBaseStrokeWidthPercent(o_UI_Element_CircleView_Meter.baseStrokeWidthPercent);
        setCircleStrokeWidthPercent(o_UI_Element_CircleView_Meter.baseStrokeWidthPercent);

        setBaseStokeEveryVisibil(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.baseStokeEveryVisible);

        // The cast covers the product, then integer division truncates: thickness 3 at 150 percent
        // gives 450 / 100 = 4.
        setScaleMainStrokeWidth((int) (o_UI_Element_CircleView_Meter.skalaMainThickness * curve_width_meter_percent) / 100);
        setScaleSubStrokeWidth((int) (o_UI_Element_CircleView_Meter.skalaSubThickness * curve_width_meter_percent) / 100);

        setPointer1Style(POINTER_LINE);

        // The formula below would give 0.0 for full length; this case uses -0.1 instead.
        // Otherwise, e.g., length 60 gives 1.0 - 0.6 = 0.4.
        if (o_UI_Element_CircleView_Meter.pointer1Length == 100) { // Zeiger ganz innen
            setPointer1PercentInner(-0.1f);
        } else {
            setPointer1PercentInner(1.0f - (o_UI_Element_CircleView_Meter.pointer1Length / 100f));
        }

        setPointer1Radius(o_UI_Element_CircleView_Meter.pointer1Thickness);

        // Integer.MAX_VALUE means no group address, which leaves the pointer fixed.
        setDragable(o_UI_Element_CircleView_Meter.iGruppenadresse == Integer.MAX_VALUE ? false : true);

// 	        --- Zahlenin der Skala ---

        if (o_UI_Element_CircleView_Meter.showDigit) {

            setScaleTextSize(o_UI_Element_CircleView_Meter.textSize);

        } else {

            setScaleTextSize(0);

        }

// 	        --- Die Skala ---

        if (!o_UI_Element_CircleView_Meter.showScale) {

            // When showScale is true, no scale style is set here, so the view keeps its current
            // one.
            if (o_UI_Element_CircleView_Meter.showDigit) {

                setScaleStyle(SCALE_ONLY_DIGITS);

            } else {

                setScaleStyle(SCALE_NONE);

            }

        }

        setColor();

    }// end init

    /**
     * Zeigerposition geändert, Wert wird an den Core geschickt
     */
    @Override
    public void onValueChanged(View view, float progress) {

        // Exceptions while sending are logged, not passed to the caller.
        try {
            if (activity_main != null) {
                // Sent as message what 227 over the element's connection number, with the group
                // address as arg1 and the Float2DPT9 encoding of progress as arg2.
                activity_main.send_Message_From_UI_To_Core(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, Message.obtain(null, 227, o_UI_Element_CircleView_Meter.iGruppenadresse, Allgemeine_Routienen.Float2DPT9(progress)));

                // Haptics get the value in truncated hundredths, e.g. 21.567 becomes 2156,
                // measured against m_MaxValueHaptic in the same units.
                activity_main.bedienung_CicleView_oder_Blind(view, this,(int) (progress * 100), m_MaxValueHaptic);

            }
        } catch (Exception e) {
            Application_Main.Logger.error("CircleView_Element_Meter : Fehler:{}  Beim versenden des Wertes e:{}", Allgemeine_Konstanten.Fehler.CircleView_Meter_Senden_Wert, e.getMessage());
        }
    }

    /**
     * Integer.MAX_VALUE marks a color as unset, which leaves the view's current color in place.
     */
    public void setColor() {

        // Skala Allgemein
        setStartColor(o_UI_Element_CircleView_Meter.skalaStartColor);
        setStopColor(o_UI_Element_CircleView_Meter.skalaStopColor);
        setBaseColor(o_UI_Element_CircleView_Meter.skalaBaseColor);

        if (o_UI_Element_CircleView_Meter.circleColor != Integer.MAX_VALUE) {
            setCircleColor(o_UI_Element_CircleView_Meter.circleColor);
        }

        if (o_UI_Element_CircleView_Meter.pointer1StartColor != Integer.MAX_VALUE) {
            setPointer1StartColor(o_UI_Element_CircleView_Meter.pointer1StartColor);
        }

        if (o_UI_Element_CircleView_Meter.pointer1StopColor != Integer.MAX_VALUE) {
            setPointer1StopColor(o_UI_Element_CircleView_Meter.pointer1StopColor);
        }

        // Skala Farbe Text
        if (o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.farbeText != 0xff000000) {

            // Text color goes to the main intervals unless it equals 0xff000000; a set
            // skalaMainIntervalColor is applied afterwards and wins.
            setScaleMainIntervalColor(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.farbeText);

        }

        // Skala Farbe Haupt
        if (o_UI_Element_CircleView_Meter.skalaMainIntervalColor != Integer.MAX_VALUE) {

            setScaleMainIntervalColor(o_UI_Element_CircleView_Meter.skalaMainIntervalColor);

        }

        // Skala Farbe Nebenstriche
        if (o_UI_Element_CircleView_Meter.skalaSubIntervalColor != Integer.MAX_VALUE) {
            setScaleSubIntervalColor(o_UI_Element_CircleView_Meter.skalaSubIntervalColor);
        }

    }

    /**
     * Moves pointer 1 to the configured status and re-enables the view, undoing setUnEnabled.
     */
    public void setStatusValue() {

        setValuePointer1(o_UI_Element_CircleView_Meter.getValueStatus());

        setEnabled(true);

    }// end setStatus

    public void setUnEnabled() {

        setEnabled(false);

    }// end setUnEnabled

}// end class CircleView_Element_Meter
