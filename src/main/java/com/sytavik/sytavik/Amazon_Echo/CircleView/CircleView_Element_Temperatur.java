/*
 * Drives a thermostat ring on the CircleView base with two pointers: pointer 1 holds the setpoint,
 * and pointer 2 the actual temperature. init applies colors and layout in one pass from the
 * configuration. Actual values arrive through setActualValue and setpoint status through
 * setSetPointStatusValue; both also fill the matching text view with one decimal. A changed
 * setpoint updates its text, is converted with Float2DPT9 and handed to the activity under the
 * setpoint group address.
 */
package com.sytavik.sytavik.Amazon_Echo.CircleView;

import android.content.Context;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

public class CircleView_Element_Temperatur extends CircleView implements CircleViewListener {
    private final Activity_Main activityMain;
    private int m_MaxValueHaptic;

    public UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur;
    private final static String TAG = "CircleView_Element_Meter : ";

    public CircleView_Element_Temperatur(Context context, UI_Element_CircleView_Temperatur UI_Element_CircleView_Temperatur) {
        super(context);

        setOnValueChangedListener(this);
        // Assigned before init; the text helpers later read this field.
        o_UI_Element_CircleView_Temperatur = UI_Element_CircleView_Temperatur;

        //Init
        init(UI_Element_CircleView_Temperatur);

        // Span times 100, truncated; e.g. a range of 15 to 30 gives 1500.
        m_MaxValueHaptic = (int) (Math.abs(UI_Element_CircleView_Temperatur.maxValue - UI_Element_CircleView_Temperatur.minValue) * 100);

        // Fetched once; if it is null, setpoint changes only update the text.
        activityMain = ((Application_Main) (context.getApplicationContext())).getActivity_Main();
    }
    private void init(UI_Element_CircleView_Temperatur UI_Element_CircleView_Temperatur) {

        // Scale colors are set once, here in init.
        setStartColor(UI_Element_CircleView_Temperatur.skalaStartColor);
        setStopColor(UI_Element_CircleView_Temperatur.skalaStopColor);
        setBaseColor(UI_Element_CircleView_Temperatur.skalaBaseColor);

        // Integer.MAX_VALUE marks an unset color, and the view's current color is then left in
        // place.
        if (UI_Element_CircleView_Temperatur.circleColor != Integer.MAX_VALUE)
            setCircleColor(UI_Element_CircleView_Temperatur.circleColor);


        setGradientCenter(UI_Element_CircleView_Temperatur.skalaGradientCenter);
        setBaseStrokeWidthPercent(UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);
        setCircleStrokeWidthPercent(UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);
        setMinValue(UI_Element_CircleView_Temperatur.minValue);
        setMaxValue(UI_Element_CircleView_Temperatur.maxValue);
        setValue(UI_Element_CircleView_Temperatur.minValue);

        setCircleStyle(1);

        setDashLength(UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        setDashGapLength(UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);

        // The setpoint can be dragged only when a setpoint group address is configured.
        setDragable(UI_Element_CircleView_Temperatur.iGruppenadresseSollwert != Integer.MAX_VALUE);

        if (UI_Element_CircleView_Temperatur.pointer1StartColor != Integer.MAX_VALUE)
            setPointer1StartColor(UI_Element_CircleView_Temperatur.pointer1StartColor);
        if (UI_Element_CircleView_Temperatur.pointer1StopColor != Integer.MAX_VALUE)
            setPointer1StopColor(UI_Element_CircleView_Temperatur.pointer1StopColor);

        setPointer1GradientCenter(UI_Element_CircleView_Temperatur.pointer1GradientCenter);
        setPointer1Style(4);
        setPointer1SectionWidth(UI_Element_CircleView_Temperatur.pointer1Thickness);
        // The pointer 1 section is 1.2 times the ring width, truncated (10 gives 12), while
        // pointer 2 below uses the ring width as is, so pointer 1 is longer.
        setPointer1SectionLengthPercent((int) (UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite * 1.2f));

        // Without drawPointer2, pointer 2 gets style 3 instead of the configured section settings.
        if (UI_Element_CircleView_Temperatur.drawPointer2) {
            if (UI_Element_CircleView_Temperatur.pointer2StartColor != Integer.MAX_VALUE)
                setPointer2StartColor(UI_Element_CircleView_Temperatur.pointer2StartColor);
            if (UI_Element_CircleView_Temperatur.pointer2StopColor != Integer.MAX_VALUE)
                setPointer2StopColor(UI_Element_CircleView_Temperatur.pointer2StopColor);
            setPointer2GradientCenter(UI_Element_CircleView_Temperatur.pointer2GradientCenter);
            setPointer2Style(4);
            setPointer2SectionWidth(UI_Element_CircleView_Temperatur.pointer2Thickness);
            setPointer2SectionLengthPercent(UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);
        }
        else {
            setPointer2Style(3);
        }
        setScaleStyle(7);

        setMainInterval(0f);
        setSubInterval(UI_Element_CircleView_Temperatur.stepsValue);


        setStartDashAtPointer2(UI_Element_CircleView_Temperatur.startDashAtPointer2);

        setBaseStokeEveryVisibil(UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.baseStokeEveryVisible);
    } //init

    /**
     * One decimal, e.g. 21.46 shows as 21.5. Does nothing when no actual-temperature text view is
     * set.
     */
    private void setTextIst (float value ) {
        if (o_UI_Element_CircleView_Temperatur.textViewIsttemperatur != null) {
            if (o_UI_Element_CircleView_Temperatur.textViewIsttemperatur != null  )
                o_UI_Element_CircleView_Temperatur.textViewIsttemperatur.setText(String.format("%.1f", value));
        }
    }
    /**
     * Besides writing the setpoint text, this re-enables the view, so both a status update and a
     * local change turn it back on after setUnEnabled.
     */
    private void setTextSoll (float value ) {
        if (o_UI_Element_CircleView_Temperatur.textViewSolltemperatur != null  )
            o_UI_Element_CircleView_Temperatur.textViewSolltemperatur.setText(String.format("%.1f", value));
        setEnabled (true);

    }
    @Override
    public void onValueChanged(float value, float value2) {

    }

    /**
     * Moves pointer 2 and updates its text; the enabled state is not touched.
     */
    public void setActualValue(float value) {
        setValuePointer2(value);
        setTextIst (value );
    }
    public void setSetPointStatusValue() {
        // Shows the setpoint status on pointer 1 and in its text, which also re-enables the view.
        setValuePointer1(o_UI_Element_CircleView_Temperatur.getValueStatusSoll());
        setTextSoll (o_UI_Element_CircleView_Temperatur.getValueStatusSoll());
    }
    public void setUnEnabled() {
        setEnabled (false);

    }

    @Override
    public void onValueChanged(float value) {
        try {
            // The text is updated first, so it shows the new setpoint even if sending fails.
            setTextSoll (value);
            //Falls noch kein Kontakt da war
            if (activityMain != null) {
                // Message what 227, arg1 the setpoint group address, arg2 the value converted by
                // Float2DPT9.
                activityMain.send_Message_From_UI_To_Core(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, Message.obtain(null,
                        227, o_UI_Element_CircleView_Temperatur.iGruppenadresseSollwert, Allgemeine_Routienen.Float2DPT9(value)));
                // E.g. 21.5 becomes 2150, passed with the span in m_MaxValueHaptic.
                activityMain.bedienung_CicleView_oder_Blind  (this, (int) (value*100), m_MaxValueHaptic);
            }
        } catch (Exception e) {
            // Failures are logged with Nr204 and not rethrown.
            Application_Main.Logger.error(TAG + "Fehler:" + Allgemeine_Konstanten.Fehler.Nr204 + "  Beim versenden des Wertes e:" +  e.getMessage());
        }
    }

}
