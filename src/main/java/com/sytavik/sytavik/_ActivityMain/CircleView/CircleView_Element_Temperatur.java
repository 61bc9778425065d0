/*
 * Builds a circular temperature control with two pointers from a UI_Element_CircleView_Temperatur
 * configuration: pointer 1 is the draggable set point, pointer 2 the optional actual value. The
 * configuration constructor registers the view as its own listener and stores the configuration.
 * It runs init, which applies colors itself, then derives the haptic range and looks up the
 * activity. Dragging updates the set-point text and sends the value to the set-point group
 * address. setSetPointStatusValue and setActualValue feed incoming values to pointer 1 and pointer
 * 2 together with their text views. The standard constructors leave configuration and activity
 * null.
 */
package com.sytavik.sytavik._ActivityMain.CircleView;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.Locale;

public class CircleView_Element_Temperatur extends CircleView implements CircleViewListener {

    private static final String TAG = "CircleView_Element_Meter : ";
    private final Activity_Main activityMain;
    /**
     * Value span in hundredths, e.g. 5 to 30 gives 2500, matching progress*100 in onValueChanged.
     */
    private final int m_MaxValueHaptic;
    public UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur;

    public CircleView_Element_Temperatur(Context context) {
        super(context);
        m_MaxValueHaptic = 0;
        activityMain = null;
    }

    public CircleView_Element_Temperatur(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_MaxValueHaptic = 0;
        activityMain = null;
    }

    public CircleView_Element_Temperatur(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_MaxValueHaptic = 0;
        activityMain = null;
    }

    public CircleView_Element_Temperatur(Context context, UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur) {
        super(context);

        // Registered before init; activityMain is still null during init, so no listener call
        // there can send.
        setOnValueChangedListener(this);
        this.o_UI_Element_CircleView_Temperatur = o_UI_Element_CircleView_Temperatur;

        init(o_UI_Element_CircleView_Temperatur);

        m_MaxValueHaptic = (int) (Math.abs(o_UI_Element_CircleView_Temperatur.maxValue - o_UI_Element_CircleView_Temperatur.minValue) * 100);

        activityMain = Application_Main.getActivity_Main();

    }

    /**
     * Colors are set here directly rather than in a separate setColor; Integer.MAX_VALUE marks a
     * color as unset.
     */
    private void init(UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur) {
        // 	        --- Allgemein ---

        setStartColor(o_UI_Element_CircleView_Temperatur.skalaStartColor);
        setStopColor(o_UI_Element_CircleView_Temperatur.skalaStopColor);
        setBaseColor(o_UI_Element_CircleView_Temperatur.skalaBaseColor);
        if (o_UI_Element_CircleView_Temperatur.circleColor != Integer.MAX_VALUE) {
            setCircleColor(o_UI_Element_CircleView_Temperatur.circleColor);
        }
        setGradientCenter(o_UI_Element_CircleView_Temperatur.skalaGradientCenter);
        setBaseStrokeWidthPercent(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);
        setCircleStrokeWidthPercent(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);

        setMinValue(o_UI_Element_CircleView_Temperatur.minValue);
        setMaxValue(o_UI_Element_CircleView_Temperatur.maxValue);
        setValue(o_UI_Element_CircleView_Temperatur.minValue);

        // Dashed only when segment length and gap are both non-zero.
        if (o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetGroesse != 0 && o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse != 0) {
            setCircleStyle(CIRCLE_DASHED);
            setDashGapLength(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);
            setDashLength(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        } else {
            setCircleStyle(CIRCLE_FILLED);
        }

// 	        --- Zeiger 1 Sollwert ---
        setPointer1SectionLengthPercent((int) (o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite * 1.2f));
        // Pointer 1 is 1.2 times the ring width, truncated (10 gives 12), while pointer 2 below
        // uses the plain width, so the set-point section is longer. Dragging needs a set-point
        // group address other than Integer.MAX_VALUE.
        setDragable(o_UI_Element_CircleView_Temperatur.iGruppenadresseSollwert != Integer.MAX_VALUE);
        if (o_UI_Element_CircleView_Temperatur.pointer1StartColor != Integer.MAX_VALUE) {
            setPointer1StartColor(o_UI_Element_CircleView_Temperatur.pointer1StartColor);
        }
        if (o_UI_Element_CircleView_Temperatur.pointer1StopColor != Integer.MAX_VALUE) {
            setPointer1StopColor(o_UI_Element_CircleView_Temperatur.pointer1StopColor);
        }
        setPointer1GradientCenter(o_UI_Element_CircleView_Temperatur.pointer1GradientCenter);
        setPointer1Style(POINTER_SECTION);

        setPointer1SectionWidth(o_UI_Element_CircleView_Temperatur.pointer1Thickness);

// 	        --- Zeiger 2 Istwert ---
        if (o_UI_Element_CircleView_Temperatur.drawPointer2) {
            if (o_UI_Element_CircleView_Temperatur.pointer2StartColor != Integer.MAX_VALUE) {
                setPointer2StartColor(o_UI_Element_CircleView_Temperatur.pointer2StartColor);
            }
            if (o_UI_Element_CircleView_Temperatur.pointer2StopColor != Integer.MAX_VALUE) {
                setPointer2StopColor(o_UI_Element_CircleView_Temperatur.pointer2StopColor);
            }

            setPointer2GradientCenter(o_UI_Element_CircleView_Temperatur.pointer2GradientCenter);
            setPointer2Style(POINTER_SECTION);

            setPointer2SectionWidth(o_UI_Element_CircleView_Temperatur.pointer2Thickness);
            setPointer2SectionLengthPercent(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.skalaBreite);
        } else {
            // Without pointer 2, that pointer is not drawn.
            setPointer2Style(POINTER_NONE);
        }
// 	        --- Die Skala ---

        setScaleStyle(SCALE_LINE_INNER_NONE);

        // No main ticks; stepsValue sets the only interval.
        setMainInterval(0);
        setSubInterval(o_UI_Element_CircleView_Temperatur.stepsValue);

        setStartDashAtPointer2(o_UI_Element_CircleView_Temperatur.startDashAtPointer2);

        setBaseStokeEveryVisibil(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.baseStokeEveryVisible);

    }// end init

    /**
     * Formats to one decimal in the default locale, e.g. 21.46 as 21.5 (21,5 in a German locale).
     * The string is passed as both arguments of the Spannable helper.
     */
    private void setTextIst(float progress) {
        if (o_UI_Element_CircleView_Temperatur.textViewIsttemperatur != null) {
            final String scale_text = String.format(Locale.getDefault(), "%.1f", progress);
            o_UI_Element_CircleView_Temperatur.textViewIsttemperatur.setText(Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix_Spannable(scale_text, scale_text));
        }
    }// end setTextIst

    /**
     * Same formatting as setTextIst, but this method also enables the view, whether or not the
     * text view exists. Every set-point update, from a drag or a status, therefore re-enables it
     * after setUnEnabled.
     */
    private void setTextSoll(float progress) {
        if (o_UI_Element_CircleView_Temperatur.textViewSolltemperatur != null) {
            final String text = String.format(Locale.getDefault(), "%.1f", progress);
            o_UI_Element_CircleView_Temperatur.textViewSolltemperatur.setText(Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix_Spannable(text, text));
        }

        setEnabled(true);

    }// end setTextSoll


    /**
     * Zeigerposition geändert, Wert wird an den Core geschickt
     */
    @Override
    public void onValueChanged(View view, float progress) {
        try {
            // The text is set first, outside the null check, so the set-point display follows the
            // drag even without an activity; this call also enables the view.
            setTextSoll(progress);

            if (activityMain != null) {

                // Sent as message what 227, with the set-point group address as arg1 and the
                // Float2DPT9 encoding of progress as arg2.
                activityMain.send_Message_From_UI_To_Core(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, Message.obtain(null, 227, o_UI_Element_CircleView_Temperatur.iGruppenadresseSollwert, Allgemeine_Routienen.Float2DPT9(progress)));
                // Haptics get the value in truncated hundredths, e.g. 22.5 becomes 2250.
                activityMain.bedienung_CicleView_oder_Blind(view, this,(int) (progress * 100), m_MaxValueHaptic);
            }
        } catch (Exception e) {
            // Logs only when the error level is enabled.
            if (Application_Main.Logger.isErrorEnabled()) {
                Application_Main.Logger.error("CircleView_Element_Meter : Fehler:{}  Beim versenden des Wertes e:{}", Allgemeine_Konstanten.Fehler.CircleView_Senden_Wert, e.getMessage());
            }
        }
    }

    /**
     * Shows the measured value on pointer 2 and in its text view without changing the enabled
     * state. With drawPointer2 off, pointer 2 is POINTER_NONE, so only the text view, if present,
     * reflects it.
     */
    public void setActualValue(float actualValue) {

        setValuePointer2(actualValue);
        setTextIst(actualValue);

    }

    /**
     * Pointer 1 and the set-point text take the same stored status; setTextSoll also re-enables
     * the view.
     */
    public void setSetPointStatusValue() {

        setValuePointer1(o_UI_Element_CircleView_Temperatur.getValueStatusSoll());

        setTextSoll(o_UI_Element_CircleView_Temperatur.getValueStatusSoll());

    }// end setStatus

    /**
     * Disables the view until the next set-point update re-enables it through setTextSoll.
     */
    public void setUnEnabled() {

        setEnabled(false);

    }// end setUnEnabled

}// end class CircleView_Element_Temperatur
