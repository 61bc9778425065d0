/*
 * Builds a dial that shows a configured scale section on the CircleView base and registers itself
 * as its own value listener. The constructor stores the configuration, applies layout in init and
 * colors in setColor, then caches the value span and the main activity. A changed value is
 * converted and passed to the activity for sending under the configured group address.
 * setStatusValue shows a received status on pointer 1. setColor reads the stored configuration
 * field, so that field must be set before it runs.
 */
package com.sytavik.sytavik.Amazon_Echo.CircleView;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

public class CircleView_Element_Meter extends CircleView implements CircleViewListener {
    private final Activity_Main activity_main;
    /**
     * Value span times 100, truncated to int; e.g. min 0 and max 40 give 4000. It is passed with
     * each changed value to bedienung_CicleView_oder_Blind.
     */
    private int m_MaxValueHaptic;

    public UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter;
    private final static String TAG = "CircleView_Element_Meter : ";

    public CircleView_Element_Meter(Context context, UI_Element_CircleView_Meter UI_Element_CircleView_Meter, int DisplayHeigh) {
        super(context);

        setOnValueChangedListener(this);
        // Must be assigned before init, because setColor, called at the end of init, reads this
        // field and not init's parameter.
        o_UI_Element_CircleView_Meter = UI_Element_CircleView_Meter;

        //Init
        init(UI_Element_CircleView_Meter,  DisplayHeigh);

        m_MaxValueHaptic = (int) (Math.abs(UI_Element_CircleView_Meter.maxValue - UI_Element_CircleView_Meter.minValue) * 100);

        // Looked up once. If the application has no activity at this moment, the field stays null
        // and onValueChanged never sends anything from this view.
        activity_main = ((Application_Main) (context.getApplicationContext())).getActivity_Main();
    }
    private void init(UI_Element_CircleView_Meter UI_Element_CircleView_Meter,  int DisplayHeigh) {


        setGradientCenter(UI_Element_CircleView_Meter.skalaGradientCenter);
        // Fixed 10 percent widths to start with; the configured baseStrokeWidthPercent replaces
        // both further down, for the base and the circle stroke alike.
        setBaseStrokeWidthPercent(10);
        setCircleStrokeWidthPercent(10);
        setMinValue(UI_Element_CircleView_Meter.minValue);
        setMaxValue(UI_Element_CircleView_Meter.maxValue);
        setValue(UI_Element_CircleView_Meter.minValue);

        setCircleStyle(1);

        setDashLength(UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        setDashGapLength(UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);

        setPointer1GradientCenter(UI_Element_CircleView_Meter.pointer1GradientCenter);

        setMainInterval(UI_Element_CircleView_Meter.stepsMainInterval);
        setSubInterval(UI_Element_CircleView_Meter.stepsSubInterval);

        setStartAngle(UI_Element_CircleView_Meter.startAngle);
        setStopAngle(UI_Element_CircleView_Meter.stopAngle);

        setBaseStrokeWidthPercent(UI_Element_CircleView_Meter.baseStrokeWidthPercent);
        setCircleStrokeWidthPercent(UI_Element_CircleView_Meter.baseStrokeWidthPercent);

        setBaseStokeEveryVisibil(UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.baseStokeEveryVisible);


        // Tick widths scale with display height: the product is truncated to int before the
        // integer division, e.g. thickness 3 at height 850 gives 2550, then 25.
        setScaleMainStrokeWidth((int) (UI_Element_CircleView_Meter.skalaMainThickness * DisplayHeigh) / 100);
        setScaleSubStrokeWidth((int) (UI_Element_CircleView_Meter.skalaSubThickness * DisplayHeigh) / 100);

        setPointer1Style(2);
        setPointer1PercentInner(-0.1f);
        setPointer1Radius(UI_Element_CircleView_Meter.pointer1Thickness);


        // Dragging is only allowed when a group address is configured; Integer.MAX_VALUE marks it
        // as unset.
        setDragable(UI_Element_CircleView_Meter.iGruppenadresse != Integer.MAX_VALUE);

        if (UI_Element_CircleView_Meter.showDigit)
            setScaleTextSize(UI_Element_CircleView_Meter.textSize);
        else
            setScaleTextSize(0);

        // With the scale hidden, the style depends on showDigit (6 with digits, 4 without). With
        // the scale shown, no scale style is set here.
        if (!UI_Element_CircleView_Meter.showScale) {
            if (UI_Element_CircleView_Meter.showDigit)
                setScaleStyle(6);
            else
                setScaleStyle(4);
        }
        setColor();

    } //init

    @Override
    public void onValueChanged(float value, float value2) {
    }

    public void setColor() {
        setStartColor(o_UI_Element_CircleView_Meter.skalaStartColor);
        setStopColor(o_UI_Element_CircleView_Meter.skalaStopColor);
        setBaseColor(o_UI_Element_CircleView_Meter.skalaBaseColor);

        // Integer.MAX_VALUE marks an unset color; the setter is skipped and the view keeps its
        // current color.
        if (o_UI_Element_CircleView_Meter.circleColor != Integer.MAX_VALUE)
            setCircleColor(o_UI_Element_CircleView_Meter.circleColor);
        if (o_UI_Element_CircleView_Meter.pointer1StartColor != Integer.MAX_VALUE)
            setPointer1StartColor(o_UI_Element_CircleView_Meter.pointer1StartColor);
        if (o_UI_Element_CircleView_Meter.pointer1StopColor != Integer.MAX_VALUE)
            setPointer1StopColor(o_UI_Element_CircleView_Meter.pointer1StopColor);

        // Order matters: a non-black text color sets the main tick color first, and an explicit
        // skalaMainIntervalColor applied next overrides it.
        if (o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.farbeText != Color.BLACK)
            setScaleMainIntervalColor(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.farbeText);

        if (o_UI_Element_CircleView_Meter.skalaMainIntervalColor != Integer.MAX_VALUE)
            setScaleMainIntervalColor(o_UI_Element_CircleView_Meter.skalaMainIntervalColor);

        if (o_UI_Element_CircleView_Meter.skalaSubIntervalColor != Integer.MAX_VALUE)
            setScaleSubIntervalColor(o_UI_Element_CircleView_Meter.skalaSubIntervalColor);

    }
    /**
     * Re-enables the view after setUnEnabled.
     */
    public void setStatusValue() {
        setValuePointer1(o_UI_Element_CircleView_Meter.getValueStatus());
        setEnabled (true);
    }
    public void setUnEnabled() {
        setEnabled (false);

    }
    @Override
    public void onValueChanged(float value) {

        //Falls noch kein Kontakt da war
        try {
            if (activity_main != null) {
                // Message what 227, arg1 the group address, arg2 the value converted by
                // Float2DPT9, sent on the element's connection number.
                activity_main.send_Message_From_UI_To_Core(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, Message.obtain(null,
                        227, o_UI_Element_CircleView_Meter.iGruppenadresse, Allgemeine_Routienen.Float2DPT9(value)));

                // Value scaled by 100 and truncated, e.g. 21.37 becomes 2137, alongside the span
                // in m_MaxValueHaptic.
                activity_main.bedienung_CicleView_oder_Blind  (this, (int) (value*100), m_MaxValueHaptic);
            }
        } catch (Exception e) {
            // Any failure while converting or sending is logged with error number Nr203 and not
            // rethrown.
            Application_Main.Logger.error(TAG + "Fehler:" + Allgemeine_Konstanten.Fehler.Nr203 + "  Beim versenden des Wertes e:" +  e.getMessage());
        }
    }

}
