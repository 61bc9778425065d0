/*
 * Builds a clock face on top of the generic CircleView. The constructor stores the parameter
 * object and then runs init, which sets fixed geometry plus sizes scaled from that object and
 * finishes by calling setColor. Each scaled size is a thickness multiplied by layoutId and divided
 * by 100. Any color equal to Integer.MAX_VALUE is skipped, so the CircleView default stays in
 * place.
 */
package com.sytavik.sytavik.CircleView;

import android.content.Context;

import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;

public class CircleView_Element_Uhr_1 extends CircleView
	{
	Context m_Activity_Main;
	UI_Element_CircleView_Uhr_1 o_UI_Element_CircleView_Uhr_1;

	public CircleView_Element_Uhr_1(Context context, final UI_Element_CircleView_Uhr_1 o_UI_Element_CircleView_Uhr_1, int layoutId)
		{
		super(context);
		this.m_Activity_Main = context;
		this.o_UI_Element_CircleView_Uhr_1 = o_UI_Element_CircleView_Uhr_1;

		init(layoutId);
		}



	/**
	 * Integer.MAX_VALUE marks a color as not configured. Giving a pointer the same start and stop
	 * color makes it one solid color. The seconds color goes to the third pointer and the center
	 * dot, and only when the second hand is shown.
	 */
	public void setColor()
		{
		if (o_UI_Element_CircleView_Uhr_1.clockColor != Integer.MAX_VALUE)
			{
			setCircleColor(o_UI_Element_CircleView_Uhr_1.clockColor);
			}
		if (o_UI_Element_CircleView_Uhr_1.ringColor != Integer.MAX_VALUE)
			{
			setBaseColor(o_UI_Element_CircleView_Uhr_1.ringColor);
			}
		if (o_UI_Element_CircleView_Uhr_1.pointerHourColor != Integer.MAX_VALUE)
			{
			setPointer1StartColor(o_UI_Element_CircleView_Uhr_1.pointerHourColor);
			setPointer1StopColor(o_UI_Element_CircleView_Uhr_1.pointerHourColor);
			}
		if (o_UI_Element_CircleView_Uhr_1.pointerMinColor != Integer.MAX_VALUE)
			{
			setPointer2StartColor(o_UI_Element_CircleView_Uhr_1.pointerMinColor);
			setPointer2StopColor(o_UI_Element_CircleView_Uhr_1.pointerMinColor);
			}
		if (o_UI_Element_CircleView_Uhr_1.showPointerSecond && o_UI_Element_CircleView_Uhr_1.pointerSecColor != Integer.MAX_VALUE)
			{
			setPointer3StartColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
			setPointer3StopColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
			setDotColor(o_UI_Element_CircleView_Uhr_1.pointerSecColor);
			}
		if(o_UI_Element_CircleView_Uhr_1.skalaMainIntervalColor != Integer.MAX_VALUE)
			{
			setScaleMainIntervalColor(o_UI_Element_CircleView_Uhr_1.skalaMainIntervalColor);
			}

		if(o_UI_Element_CircleView_Uhr_1.skalaSubIntervalColor != Integer.MAX_VALUE)
			{
			setScaleSubIntervalColor(o_UI_Element_CircleView_Uhr_1.skalaSubIntervalColor);
			}

		}

	/**
	 * init reads the stored parameter object, so the constructor must assign it before calling
	 * init.
	 */
	private void init(int layoutId)
		{
		setBaseStrokeWidthPercent(5);
		setCircleStrokeWidthPercent(1);
		setStartAngle(270);
		// The sweep is one full turn of 12 × 30 degrees, starting at 270.
		setStopAngle(270 + (12 * 30));
		setMinValue(0);
		setMaxValue(11);
		setValue(0);
		setStartColor(0x60000000);
		setStopColor(0x60FFFFFF);
		setDragable(false);
		setPointer1Style(2);
		// The cast happens before the division, so sizes end up as whole pixels: a thickness of
		// 2.5 with layoutId 400 gives (int) 1000.0 / 100 = 10.
		setPointer1Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerHourThickness * layoutId) / 100);
		setPointer1PercentInner(-0.2f);
		setPointer1PercentOuter(0.6f);
		setPointer2Style(2);
		setPointer2Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerMinThickness * layoutId) / 100);
		setPointer2PercentOuter(0.9f);
		setPointer2PercentInner(-0.2f);

		if (o_UI_Element_CircleView_Uhr_1.showPointerSecond)
			{
			setPointer3Style(2);
			setPointer3Radius((int) (o_UI_Element_CircleView_Uhr_1.pointerSecrThickness * layoutId) / 100);
			setPointer3PercentOuter(1.9f);
			setPointer3PercentInner(-0.2f);
			}
		else
			{
			// A zero radius hides the third pointer when seconds are off, and setColor also leaves
			// its colors unset in that case.
			setPointer3Radius(0);
			}
		setDotSize((int) (layoutId * 1.9) / 100);

		setScaleStyle(1);
		setMainInterval(1);
		setSubInterval(0.2f);
		setScaleMainStrokeWidth((int) (o_UI_Element_CircleView_Uhr_1.skalaMainThickness * layoutId) / 100);
		setScaleSubStrokeWidth((int) (o_UI_Element_CircleView_Uhr_1.skalaSubThickness * layoutId) / 100);
		setScaleMainStrokeLength(21);
		setScaleSubStrokeLength(10);
		// With digits turned off, the scale text size is set to 0 instead of textSize.
		if (o_UI_Element_CircleView_Uhr_1.showDigit)
			setScaleTextSize(o_UI_Element_CircleView_Uhr_1.textSize);
		else
			setScaleTextSize(0);

		// Colors are applied last, so configured values replace the start and stop colors set
		// above.
		setColor();

		}
	};
