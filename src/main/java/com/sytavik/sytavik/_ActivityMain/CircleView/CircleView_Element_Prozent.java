/*
 * Builds a circular percentage control from a UI_Element_CircleView_Prozent configuration. It
 * draws pointer 1 as a section and mirrors the value in an optional text view. The configuration
 * constructor registers the view as its own listener, stores the configuration, runs init with
 * setColor last, then derives the haptic range and looks up the activity. A drag updates the text,
 * then sends the value and triggers haptics. setStatusValue brings an incoming status to both
 * pointer and text and re-enables the view. The standard constructors leave configuration and
 * activity null, so nothing is sent from those instances.
 */
package com.sytavik.sytavik._ActivityMain.CircleView;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.Locale;

public class CircleView_Element_Prozent extends CircleView implements CircleViewListener {

    private static final String TAG = "CircleView_Element_Meter : ";
    public UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent;

    private final Activity_Main activityMain;
    /**
     * Value span in hundredths, e.g. 0 to 100 gives 10000, matching progress*100 in
     * onValueChanged.
     */
    private final int m_MaxValueHaptic;

    public CircleView_Element_Prozent(Context context) {
        super(context);
        activityMain = null;
        m_MaxValueHaptic = 0;
    }

    public CircleView_Element_Prozent(Context context, AttributeSet attrs) {
        super(context, attrs);
        activityMain = null;
        m_MaxValueHaptic = 0;
    }

    public CircleView_Element_Prozent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activityMain = null;
        m_MaxValueHaptic = 0;
    }

    public CircleView_Element_Prozent(Context context, UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent) {
        super(context);

        // Registered before init; any listener call during init finds activityMain still null and
        // sends nothing.
        setOnValueChangedListener(this);
        this.o_UI_Element_CircleView_Prozent = o_UI_Element_CircleView_Prozent;

        init(o_UI_Element_CircleView_Prozent);

        m_MaxValueHaptic = (int) (Math.abs(o_UI_Element_CircleView_Prozent.maxValue - o_UI_Element_CircleView_Prozent.minValue) * 100);

        activityMain = Application_Main.getActivity_Main();

    }

    private void init(UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent) {
// 	        --- Allgemein ---

        setGradientCenter(o_UI_Element_CircleView_Prozent.skalaGradientCenter);
        // The ring width skalaBreite drives both the base and circle strokes and, scaled, the
        // pointer section length.
        setBaseStrokeWidthPercent(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite);
        setCircleStrokeWidthPercent(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite);

        setMinValue(o_UI_Element_CircleView_Prozent.minValue);
        setMaxValue(o_UI_Element_CircleView_Prozent.maxValue);
        setValue(o_UI_Element_CircleView_Prozent.minValue);

        if (o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetGroesse != 0 && o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse != 0) {
            setCircleStyle(CIRCLE_DASHED);
            setDashGapLength(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);
            setDashLength(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        } else {
            setCircleStyle(CIRCLE_FILLED);
        }

// 	        --- Pointer 1 ---
        setPointer1SectionLengthPercent((int) (o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite * 1.2f));
        // The section length just set is 1.2 times the ring width, truncated (10 gives 12, 7 gives
        // 8). Dragging needs a group address other than Integer.MAX_VALUE.
        setDragable(o_UI_Element_CircleView_Prozent.iGruppenadresse != Integer.MAX_VALUE);
        setPointer1GradientCenter(o_UI_Element_CircleView_Prozent.pointer1GradientCenter);
        setPointer1Style(POINTER_SECTION);

        setPointer1SectionWidth(o_UI_Element_CircleView_Prozent.pointer1Thickness);

        setScaleStyle(SCALE_LINE_INNER_NONE);

        // No main ticks; stepsValue sets the only interval.
        setMainInterval(0);
        setSubInterval(o_UI_Element_CircleView_Prozent.stepsValue);

        setBaseStokeEveryVisibil(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.baseStokeEveryVisible);

        setColor();

    }

    /**
     * Shows progress rounded to a whole number in the default locale, e.g. 42.6 as 43. Does
     * nothing when the configuration or its text view is null, as with the standard constructors.
     */
    private void setText(float progress) {
        if (o_UI_Element_CircleView_Prozent != null) {
            if (o_UI_Element_CircleView_Prozent.textViewProzent != null) {
                final String scale_text = String.format(Locale.getDefault(), "%.0f", progress);
                o_UI_Element_CircleView_Prozent.textViewProzent.setText(scale_text);
            }
        }
    }// end setText

    /**
     * Zeigerposition geändert, Wert wird an den Core geschickt
     */
    @Override
    public void onValueChanged(View view, float progress) {
        try {
            // The text updates before the null check, so it follows the pointer even without an
            // activity.
            setText(progress);

            if (activityMain != null) {
                // Sent as message what 134, with the group address as arg1 and the
                // prozent_nach_DPT5 encoding of progress as arg2.
                activityMain.send_Message_From_UI_To_Core(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, Message.obtain(null, 134, o_UI_Element_CircleView_Prozent.iGruppenadresse, Allgemeine_Routienen.prozent_nach_DPT5(progress)));

                // Here the configuration object, not this view, is passed along with the value in
                // truncated hundredths.
                activityMain.bedienung_CicleView_oder_Blind(view, o_UI_Element_CircleView_Prozent,(int) (progress * 100), m_MaxValueHaptic);
            }

        } catch (Exception e) {
            Application_Main.Logger.error("CircleView_Element_Meter : Fehler:{}  Beim versenden des Wertes e:{}", Allgemeine_Konstanten.Fehler.CircleView_Senden_Wert, e.getMessage());
        }

    }

    /**
     * Integer.MAX_VALUE marks a circle or pointer color as unset, keeping the view's current one;
     * the three scale colors are applied unconditionally.
     */
    public void setColor() {

        // Skala Allgemein
        setStartColor(o_UI_Element_CircleView_Prozent.skalaStartColor);
        setStopColor(o_UI_Element_CircleView_Prozent.skalaStopColor);
        setBaseColor(o_UI_Element_CircleView_Prozent.skalaBaseColor);

        if (o_UI_Element_CircleView_Prozent.circleColor != Integer.MAX_VALUE) {
            setCircleColor(o_UI_Element_CircleView_Prozent.circleColor);
        }
        if (o_UI_Element_CircleView_Prozent.pointer1StartColor != Integer.MAX_VALUE) {
            setPointer1StartColor(o_UI_Element_CircleView_Prozent.pointer1StartColor);
        }
        if (o_UI_Element_CircleView_Prozent.pointer1StopColor != Integer.MAX_VALUE) {
            setPointer1StopColor(o_UI_Element_CircleView_Prozent.pointer1StopColor);

        }

    }// end setColor

    /**
     * Pointer and text both take the stored status, so they agree before the view is re-enabled.
     */
    public void setStatusValue() {

        setValuePointer1(o_UI_Element_CircleView_Prozent.getValueStatus());
        setText(o_UI_Element_CircleView_Prozent.getValueStatus());

        setEnabled(true);

    }// end setStatus

    public void setUnEnabled() {

        setEnabled(false);

    }// end setUnEnabled

}// end class CircleView_Element_Prozent
