/*
 * Configures the CircleView base as a non-draggable analog clock face with hour, minute and
 * optional second pointers. The constructor keeps the context and configuration and calls init.
 * init sets a fixed 0 to 11 scale over a full turn and sizes strokes, pointers and the center dot
 * relative to the display height. setColor then applies only the colors the configuration sets.
 * This class registers no value listener.
 */
package com.sytavik.sytavik.Amazon_Echo.CircleView;

import android.content.Context;

import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;

public class CircleView_Element_Uhr_1 extends CircleView {
    Context m_Activity_Main;
    UI_Element_CircleView_Uhr_1 o_UI_Element_CircleView_Uhr_1;

    public CircleView_Element_Uhr_1(Context context, UI_Element_CircleView_Uhr_1 UI_Element_CircleView_Uhr_1, int DisplayHeigh) {
        super(context);

        m_Activity_Main = context;
        o_UI_Element_CircleView_Uhr_1 = UI_Element_CircleView_Uhr_1;

        //Init
        init(DisplayHeigh);
    }
    private void init(int DisplayHeigh) {

        setBaseStrokeWidthPercent(5);
        setCircleStrokeWidthPercent(1);

        // Start 270 and stop 630 degrees span exactly one full turn.
        setStartAngle(270);
        setStopAngle(360+270);

        setMinValue(0f);
        setMaxValue(11f);
        setValue(0f);

        setStartColor(0x60000000);
        setStopColor(0x60FFFFFF);

        setDragable(false);

        setPointer1Style(2);
        // Radius is the thickness in percent of display height, truncated before the integer
        // division: thickness 2 at height 800 gives 1600, then 16.
        setPointer1Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerHourThickness * DisplayHeigh) / 100);
        setPointer1PercentInner(-0.2f);
        // Outer reach differs per pointer: 0.6 for hours, 0.9 for minutes and 1.9 for seconds; all
        // three use -0.2 as inner value.
        setPointer1PercentOuter(0.6f);

        setPointer2Style(2);
        setPointer2Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerMinThickness * DisplayHeigh) / 100);
        setPointer2PercentOuter(0.9f);
        setPointer2PercentInner(-0.2f);



        if (o_UI_Element_CircleView_Uhr_1.showPointerSecond) {
            setPointer3Style(2);
            setPointer3Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerSecrThickness * DisplayHeigh) / 100);
            setPointer3PercentOuter(1.9f);
            setPointer3PercentInner(-0.2f);
        } else {
            // A zero radius is used for the second pointer when it is turned off.
            setPointer3Radius(0);
        }

        // The dot size is 1.9 percent of display height, truncated: height 800 gives 1520, then
        // 15.
        setDotSize((int) (DisplayHeigh*1.9) /100 );

        setScaleStyle(1);

        // Main ticks every 1 and sub ticks every 0.2 across the 0 to 11 range.
        setMainInterval(1f);
        setSubInterval(0.2f);

        setScaleMainStrokeWidth((int) (o_UI_Element_CircleView_Uhr_1.skalaMainThickness * DisplayHeigh) / 100);
        setScaleSubStrokeWidth((int) (o_UI_Element_CircleView_Uhr_1.skalaSubThickness * DisplayHeigh) / 100);

        setScaleMainStrokeLength(21f);
        setScaleSubStrokeLength(10f);
        if (o_UI_Element_CircleView_Uhr_1.showDigit)
            setScaleTextSize(o_UI_Element_CircleView_Uhr_1.textSize);
        else
            setScaleTextSize(0);

        setColor();
    } //init
    public void setColor() {
        // Integer.MAX_VALUE marks an unset color, and the view's current color is kept.
        if (o_UI_Element_CircleView_Uhr_1.clockColor != Integer.MAX_VALUE)
            setCircleColor(o_UI_Element_CircleView_Uhr_1.clockColor);

        if (o_UI_Element_CircleView_Uhr_1.ringColor != Integer.MAX_VALUE)
            setBaseColor(o_UI_Element_CircleView_Uhr_1.ringColor);


        // Start and stop colors are equal, so the pointer's gradient has one single color.
        if (o_UI_Element_CircleView_Uhr_1.pointerHourColor != Integer.MAX_VALUE) {
            setPointer1StartColor(o_UI_Element_CircleView_Uhr_1.pointerHourColor);
            setPointer1StopColor(o_UI_Element_CircleView_Uhr_1.pointerHourColor);
        }

        if (o_UI_Element_CircleView_Uhr_1.pointerMinColor != Integer.MAX_VALUE) {
            setPointer2StartColor(o_UI_Element_CircleView_Uhr_1.pointerMinColor);
            setPointer2StopColor(o_UI_Element_CircleView_Uhr_1.pointerMinColor);
        }

        // The second-pointer color also colors the center dot, and it is applied only when the
        // second pointer is shown.
        if (o_UI_Element_CircleView_Uhr_1.showPointerSecond) {
            if (o_UI_Element_CircleView_Uhr_1.pointerSecColor != Integer.MAX_VALUE) {
                setPointer3StartColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
                setPointer3StopColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
                setDotColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
            }
        }

        if (o_UI_Element_CircleView_Uhr_1.skalaMainIntervalColor != Integer.MAX_VALUE)
            setScaleMainIntervalColor(o_UI_Element_CircleView_Uhr_1.skalaMainIntervalColor);

        if (o_UI_Element_CircleView_Uhr_1.skalaSubIntervalColor != Integer.MAX_VALUE)
            setScaleSubIntervalColor(o_UI_Element_CircleView_Uhr_1.skalaSubIntervalColor);
    }

}
