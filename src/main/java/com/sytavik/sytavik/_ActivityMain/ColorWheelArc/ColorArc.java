/*
 * Turns touches on a partial color-wheel arc into a value between 0 and 1. TouchEvent converts a
 * touch angle to a degree on the arc and stores it as mDegree and as the radian mAngle.
 * calculateColor maps that degree to mPercent and to a pointer color, and setValue works the other
 * way. The constructor sets mPositions and the start and sweep before calling setColors, because
 * setColors builds the gradient from them.
 */
package com.sytavik.sytavik._ActivityMain.ColorWheelArc;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;

import unnamed.BuilderAppender;

public class ColorArc extends ColorWheel_HSV {

	private int mInnerRadius = 0;
	/**
	 * Position along the arc from 0 to 1, before inversion; getValue flips it when mInverted is
	 * set.
	 */
	private float mPercent = 1;
	private float mDegree;
	private final boolean mInverted;
	private final float mSweepDegree;
	private final float mStartDegree;
	private final float mTouchStartDegreeMove;
	/**
	 * The press window reaches 10 degrees past each end (clamped at 0), so a press just outside
	 * the arc still starts a drag.
	 */
	private final float mTouchStartDegreeDown;
	private final float mTouchStopDegreeMove;
	private final float mTouchStopDegreeDown;


	private int average(int color1, int color2, float ratio)
	{
		// Blends one channel linearly: ratio 0.5 between 100 and 200 gives 50 + 100 = 150.
		return Math.round(ratio * (color2 - color1)) + color1;
	}


	public ColorArc(float startDegree, int[] colors, float startPosition, float sweep, boolean inverted)
	{
		super();

		mAngle = startDegree;
		mDegree = startPosition;
		mStartDegree = startPosition;
		mSweepDegree = sweep;
		mPositions = new float[colors.length];
		for (int i = 0; i < colors.length; i++)
		{
			// Spreads the colors evenly over the arc's fraction of the circle: three colors over a
			// 180-degree sweep sit at 0, 0.25 and 0.5.
			mPositions[i] = sweep / 360.0f * i / (colors.length - 1);
		}
		mInverted = inverted;
		setColors(colors);
		mTouchStartDegreeMove = startPosition;
		mTouchStopDegreeMove = startPosition + sweep;
		mTouchStartDegreeDown = Math.max(startPosition -10,0);
		mTouchStopDegreeDown = mTouchStopDegreeMove + 10;
		init();
		calculateColor();
	}

	@Override
	public boolean TouchEvent(MotionEvent event, float pointerX, float pointerY, float distanceToCenter, float alpha)
	{
		// Puts the radian angle in the degree frame the arc bounds use: alpha π/2 gives 0, and
		// alpha -π/2 gives -180, which wraps to 180.
		float degree = (float) (180.0f * alpha / Math.PI) - 90;
		if (degree < 0)
		{
			degree += 360;
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if ((distanceToCenter >= mWheelRadius - mWheelThickness) && (distanceToCenter <= mWheelRadius + mWheelThickness))
				{
					if ((degree >= mTouchStartDegreeDown) && (degree <=  mTouchStopDegreeDown))
					{
						mPointerMoving = true;
					}

					if ((degree >= mTouchStartDegreeMove) && (degree <=  mTouchStopDegreeMove))
					{
						mAngle = alpha;
						mDegree = degree;
						calculateColor();
					}
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (mPointerMoving)
				{
					if ((degree >= mTouchStartDegreeMove) && (degree <=  mTouchStopDegreeMove))
					{
						mAngle = alpha;
						mDegree = degree;
						calculateColor();
						return true;
					}

					if ((degree < mTouchStartDegreeMove) || (degree >  mTouchStopDegreeMove))
					{
						// Snaps to the nearer end, judged from the last in-arc degree: with start
						// 30, sweep 120 and last degree 140, 110 is not under 60, so it snaps to
						// 150. The snapped degree is then shifted back into the -180..180 radian
						// frame.
						mDegree = (mDegree - mTouchStartDegreeMove < mSweepDegree / 2) ? mTouchStartDegreeMove : mTouchStopDegreeMove;
						float angle = mDegree + 90;
						mAngle = (float) ((angle > 180 ? angle - 360 : angle) * Math.PI / 180);
						calculateColor();
						return true;
					}
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
				mPointerMoving = false;
				return true;
		}
		return true;
	}


	@Override
	public float getValue()
	{
		return mInverted ? 1f-mPercent : mPercent;
	}

	@Override
	public void calculateColor()
	{
		// the first and last 10 degrees of the arc map to 0 and 1
		float correctedDegree = mDegree - mStartDegree;
		// With start 30, sweep 120 and degree 90: (60 - 10) / 100 = 0.5.
		mPercent = Math.max(correctedDegree - 10, 0) / (mSweepDegree - 20);

		if (mPercent > 1)
		{
			mPercent = 1;
		}

		// Only the first two colors feed the pointer color, so the array needs at least two.
		int red = average(Color.red(mColors[0]), Color.red(mColors[1]), mPercent);
		int green = average(Color.green(mColors[0]), Color.green(mColors[1]), mPercent);
		int blue = average(Color.blue(mColors[0]), Color.blue(mColors[1]), mPercent);
		if (isPointerColorVariable())
		{
			mPointerColor = Color.argb(0xFF, red, green, blue);
		}
		mPointerPaint.setColor(mPointerColor);
	}

	public int getInnnerRadius()
	{
		return mInnerRadius;
	}

	@Override
	public void init ()
	{
		super.init();
	}

	@Override
	public void setColors(int[] color)
	{
		mColors = color;
		SweepGradient colorGradiant = new SweepGradient(0,0, mColors,mPositions);
		Matrix matrix = new Matrix();
		matrix.setRotate(mStartDegree +89.5f,0,0);
		colorGradiant.setLocalMatrix(matrix);
		mWheelPaint.setShader(colorGradiant);
		if (isPointerColorVariable())
		{
			mPointerColor = color[0];
		}
		mPointerPaint.setColor(mPointerColor);

		calculateColor();
	}
	
	@Override
	public void setDimension (int widthInPx, int strokeWidth, int padding)
	{
		if(mStyleSegment) {
			widthInPx-= strokeWidth/2;
		}
		// Width 420 and stroke 20, without segment style: inset 10, rectangle radius 390, inner
		// radius 370, and mWheelRadius is finally 380.
		int pointerDimension = widthInPx / 42;
		mWheelRadius =  widthInPx - strokeWidth*3/2;
		mInnerRadius = widthInPx - strokeWidth*5/2;

		mWheelThickness = strokeWidth;
		mWheelRectangle.set(-mWheelRadius, -mWheelRadius, mWheelRadius, mWheelRadius);
		mWheelRectanglePointer.set(-mWheelRadius + pointerDimension, -mWheelRadius + pointerDimension, mWheelRadius - pointerDimension, mWheelRadius - pointerDimension);

		mWheelPaint.setStrokeWidth(mWheelThickness);
		mPointerHaloRadius = padding;
		mPointerRadius = mPointerHaloRadius * 3/4;
		mPointerSectionPaint.setStrokeWidth(mWheelThickness *3.f/2.f);
		mWheelRadius = widthInPx - 2 * mWheelThickness;
	}

	@Override
	public void setStyle(boolean styleSegment, boolean pointerColorFix, int pointerColor, int segmentGap ,int segmentWidth)
	{
		Paint.Style style = styleSegment ? Paint.Style.STROKE : Paint.Style.FILL;
		mWheelPaint.setStyle(style);
		super.setStyle(styleSegment, pointerColorFix, pointerColor, segmentGap, segmentWidth);
	}

	@Override
	public void setValue(float value)
	{
		// calculateColor below replaces this value with one recomputed from the new degree.
		mPercent = value;
		if (mInverted)
		{
			value = 1f - value;
		}

		// Values 0 and 1 go straight to the arc's ends, and the 90 offset matches the frame
		// TouchEvent uses.
		float degree = (value==0 ? 0f : value==1 ? mSweepDegree : BuilderAppender.interpolate(mSweepDegree,20,value,10)) + mStartDegree + 90;
		mDegree = degree;
		if (degree > 180)
		{
			degree = degree - 360;
		}
		mAngle = (float) (degree*Math.PI/180);
		mDegree = degree - 90;
		if (mDegree < 0)
		{
			mDegree += 360;
		}

		calculateColor();
	}


}
