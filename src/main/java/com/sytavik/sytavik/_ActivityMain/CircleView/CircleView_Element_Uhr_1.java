/*
 * Configures a CircleView as an analog clock face: one full turn starting at the top with a 0 to
 * 11 value range, an hour hand, a minute hand, an optional second hand, a tick scale and optional
 * digits, with widths scaled from the Basiswert passed in. The constructor stores the context and
 * parameter object, then runs init, which sets the geometry and ends by calling setColor. setColor
 * applies only the colors the parameter object sets, and it is public so it can be called again
 * later to reapply them.
 */
package com.sytavik.sytavik._ActivityMain.CircleView;

import android.content.Context;

import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;

public class CircleView_Element_Uhr_1 extends CircleView {

    Context m_Activity_Main;
    UI_Element_CircleView_Uhr_1 o_UI_Element_CircleView_Uhr_1;
    
    public CircleView_Element_Uhr_1(Context Activity_Main, UI_Element_CircleView_Uhr_1 oUI_Element_CircleView_Uhr_1, int Basiswert)
    {
        super(Activity_Main);

        m_Activity_Main = Activity_Main;
        o_UI_Element_CircleView_Uhr_1 = oUI_Element_CircleView_Uhr_1;

        init(Basiswert);
    }

    private void init(int Basiswert)
    {

        // Grundspecherung Allgemien
        setBaseStrokeWidthPercent(5);
        setCircleStrokeWidthPercent(1);
        // Angles run from 270 to 630 degrees, one full turn from the top, and values 0 to 11 map
        // onto it; the hands are later driven with hour plus minute/60, minute/5 and second/5,
        // which all stay below 12.
        setStartAngle(270);
        setStopAngle(270+360);
        setMinValue(0);
        setMaxValue(11);
        setValue(0);
        // Both base colors carry alpha 0x60, so they are partly transparent, black at the start
        // and white at the stop.
        setStartColor(0x60 << 24 | 000 << 16 | 000 << 8 | 000);
        setStopColor(0x60 << 24 | 255 << 16 | 255 << 8 | 255);
        setDragable(false);

        // unteren Pointer stunde
        setPointer1Style(POINTER_LINE);
        // Widths are percentages of Basiswert; the product is cut to an int before the integer
        // division by 100, e.g. thickness 3 with Basiswert 250 gives 750/100 = 7, so fractions are
        // dropped.
        setPointer1Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerHourThickness * Basiswert) / 100);
        setPointer1PercentInner(-0.2f);
        // The hour hand's outer percent of 0.6 makes it shorter than the minute hand at 0.9.
        setPointer1PercentOuter(0.6f);

        // oberen Pointer minute
        setPointer2Style(POINTER_LINE);
        setPointer2Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerMinThickness * Basiswert) / 100);
        setPointer2PercentOuter(0.9f);
        setPointer2PercentInner(-0.2f);


        if (o_UI_Element_CircleView_Uhr_1.showPointerSecond) {
            // oberen Pointer Sekunde
            setPointer3Style(POINTER_LINE);
            setPointer3Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerSecrThickness * Basiswert) / 100);
            setPointer3PercentOuter((float)1.9);
            setPointer3PercentInner((float) -0.2);
        }else{
            // A radius of 0 is how the second hand is turned off when showPointerSecond is false.
            setPointer3Radius(0); // Aus
        }


        // mickel Punkt Sekunde
        setDotSize((int) (Basiswert * 1.9) / 100);

        // Skala
        setScaleStyle(SCALE_LINE_INNER);
        // Main interval 1 puts a main tick at each whole value, one per hour; sub interval 0.2
        // splits each into five, which matches the minute hand value minute/5, so one sub tick is
        // one minute.
        setMainInterval(1);
        setSubInterval((float)0.2);

        setScaleMainStrokeWidth((int) (Basiswert * o_UI_Element_CircleView_Uhr_1.skalaMainThickness) / 100);
        setScaleSubStrokeWidth((int) (Basiswert * o_UI_Element_CircleView_Uhr_1.skalaSubThickness) / 100);
        setScaleMainStrokeLength(21);
        setScaleSubStrokeLength(10);

        if(o_UI_Element_CircleView_Uhr_1.showDigit){
            setScaleTextSize(o_UI_Element_CircleView_Uhr_1.textSize);
        }else{
            // Text size 0 hides the digits when showDigit is false.
            setScaleTextSize(0);
        }

        setColor();
    }

    /**
     * A field equal to Integer.MAX_VALUE is skipped, so the view keeps the color it already had;
     * each hand gets the same start and stop color, so it is drawn in one color.
     */
    public void setColor(){


        if(o_UI_Element_CircleView_Uhr_1.clockColor != Integer.MAX_VALUE) {
            setCircleColor(o_UI_Element_CircleView_Uhr_1.clockColor);
        }

        if (o_UI_Element_CircleView_Uhr_1.ringColor != Integer.MAX_VALUE ) {
            setBaseColor(o_UI_Element_CircleView_Uhr_1.ringColor);
        }

        if (o_UI_Element_CircleView_Uhr_1.pointerHourColor != Integer.MAX_VALUE) {
            setPointer1StartColor(o_UI_Element_CircleView_Uhr_1.pointerHourColor);
            setPointer1StopColor(o_UI_Element_CircleView_Uhr_1.pointerHourColor);
        }

        if (o_UI_Element_CircleView_Uhr_1.pointerMinColor != Integer.MAX_VALUE) {
            setPointer2StartColor(o_UI_Element_CircleView_Uhr_1.pointerMinColor);
            setPointer2StopColor(o_UI_Element_CircleView_Uhr_1.pointerMinColor);
        }

        // Second-hand and dot colors are applied only when the second hand is shown, and the dot
        // takes the second hand's color.
        if(o_UI_Element_CircleView_Uhr_1.showPointerSecond) {
            if (o_UI_Element_CircleView_Uhr_1.pointerSecColor != Integer.MAX_VALUE) {
                setPointer3StartColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
                setPointer3StopColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);

                setDotColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
            }
        }

        if (o_UI_Element_CircleView_Uhr_1.skalaMainIntervalColor != Integer.MAX_VALUE) {
            setScaleMainIntervalColor(o_UI_Element_CircleView_Uhr_1.skalaMainIntervalColor);
        }

        if (o_UI_Element_CircleView_Uhr_1.skalaSubIntervalColor != Integer.MAX_VALUE) {
            setScaleSubIntervalColor(o_UI_Element_CircleView_Uhr_1.skalaSubIntervalColor);
        }
    }
}
