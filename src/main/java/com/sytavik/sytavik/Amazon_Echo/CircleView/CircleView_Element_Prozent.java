/*
 * Shows a percent value as a segmented ring on the CircleView base and sends changed values back.
 * The constructor stores the configuration, applies layout and colors through init, and caches the
 * value span and the main activity. A changed value updates the optional percent text view, is
 * converted by prozent_nach_DPT5 and handed to the activity under the configured group address.
 * setStatusValue shows a received status on pointer 1 and in the text.
 */
package com.sytavik.sytavik.Amazon_Echo.CircleView;

import android.content.Context;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

public class CircleView_Element_Prozent extends CircleView implements CircleViewListener {
    private final Activity_Main activityMain;
    private int m_MaxValueHaptic;

    public UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent;
    private final static String TAG = "CircleView_Element_Meter : ";

    public CircleView_Element_Prozent(Context context, UI_Element_CircleView_Prozent UI_Element_CircleView_Prozent) {
        super(context);

        setOnValueChangedListener(this);
        // Assigned before init because setColor, run at the end of init, reads this field.
        o_UI_Element_CircleView_Prozent = UI_Element_CircleView_Prozent;

        //Init
        init(UI_Element_CircleView_Prozent);

        // Value span times 100, truncated; a 0 to 100 range gives 10000.
        m_MaxValueHaptic = (int) (Math.abs(UI_Element_CircleView_Prozent.maxValue - UI_Element_CircleView_Prozent.minValue) * 100);

        // Looked up once. When it is null, changed values still update the text but are never
        // sent.
        activityMain = ((Application_Main) (context.getApplicationContext())).getActivity_Main();
    }

    private void init(UI_Element_CircleView_Prozent UI_Element_CircleView_Prozent) {


        setGradientCenter(UI_Element_CircleView_Prozent.skalaGradientCenter);
        setBaseStrokeWidthPercent(UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite);
        setCircleStrokeWidthPercent(UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite);
        setMinValue(UI_Element_CircleView_Prozent.minValue);
        setMaxValue(UI_Element_CircleView_Prozent.maxValue);
        setValue(UI_Element_CircleView_Prozent.minValue);

        setCircleStyle(1);

        setDashLength(UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetGroesse);
        setDashGapLength(UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaSegmetZwischenraumGroesse);

        // Draggable only when a group address is set; Integer.MAX_VALUE means none.
        setDragable(UI_Element_CircleView_Prozent.iGruppenadresse != Integer.MAX_VALUE);

        setPointer1GradientCenter(UI_Element_CircleView_Prozent.pointer1GradientCenter);

        setPointer1Style(4);
        setPointer1SectionWidth(UI_Element_CircleView_Prozent.pointer1Thickness);
        // The pointer section is 1.2 times the ring width, truncated: width 10 gives 12, width 7
        // gives 8.
        setPointer1SectionLengthPercent((int) (UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.skalaBreite * 1.2f));

        setScaleStyle(7);

        // No main ticks; the sub interval follows the configured step.
        setMainInterval(0f);
        setSubInterval(UI_Element_CircleView_Prozent.stepsValue);

        setBaseStokeEveryVisibil(UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.baseStokeEveryVisible);

        setColor();
    }
    /**
     * Rounds to a whole number for display, e.g. 42.6 shows as 43. Skipped when the configuration
     * or its text view is null.
     */
    private void setText(float value) {
        if (o_UI_Element_CircleView_Prozent != null)
           if (o_UI_Element_CircleView_Prozent.textViewProzent != null)
                o_UI_Element_CircleView_Prozent.textViewProzent.setText(String.format("%.0f", value));
    }
    @Override
    public void onValueChanged(float value, float value2) {

    }

    public void setColor() {
        setStartColor(o_UI_Element_CircleView_Prozent.skalaStartColor);
        setStopColor(o_UI_Element_CircleView_Prozent.skalaStopColor);
        setBaseColor(o_UI_Element_CircleView_Prozent.skalaBaseColor);

        // Unset colors (Integer.MAX_VALUE) are skipped, so the view keeps its current one.
        if (o_UI_Element_CircleView_Prozent.circleColor != Integer.MAX_VALUE)
            setCircleColor(o_UI_Element_CircleView_Prozent.circleColor);
        if (o_UI_Element_CircleView_Prozent.pointer1StartColor != Integer.MAX_VALUE)
            setPointer1StartColor(o_UI_Element_CircleView_Prozent.pointer1StartColor);
        if (o_UI_Element_CircleView_Prozent.pointer1StopColor != Integer.MAX_VALUE)
            setPointer1StopColor(o_UI_Element_CircleView_Prozent.pointer1StopColor);
    }
    public void setStatusValue() {
        setValuePointer1(o_UI_Element_CircleView_Prozent.getValueStatus());
        setText(o_UI_Element_CircleView_Prozent.getValueStatus());
        // Re-enables the view after setUnEnabled.
        setEnabled (true);
    }
    public void setUnEnabled() {
        setEnabled (false);

    }
    @Override
    public void onValueChanged(float value) {

        try {
            // The text is updated before sending, so it changes even when no activity is known or
            // the send fails.
            setText (value);
            //Falls noch kein Kontakt da war
            if (activityMain != null) {
                // Message what 134, arg1 the group address, arg2 the percent converted by
                // prozent_nach_DPT5.
                activityMain.send_Message_From_UI_To_Core(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer, Message.obtain(null,
                        134, o_UI_Element_CircleView_Prozent.iGruppenadresse, Allgemeine_Routienen.prozent_nach_DPT5(value)));
                // Value and span are both scaled by 100, e.g. 55.5 becomes 5550 against 10000 for
                // a 0 to 100 range.
                activityMain.bedienung_CicleView_oder_Blind  (this, (int) (value*100), m_MaxValueHaptic);
            }
        } catch (Exception e) {

            // Errors are logged with number Nr204 and not rethrown.
            Application_Main.Logger.error(TAG + "Fehler:" + Allgemeine_Konstanten.Fehler.Nr204 + "  Beim versenden des Wertes e:" +  e.getMessage());
        }
    }

}
