package com.sytavik.sytavik._ActivityMain.ColorWheelArc;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;

/**
 * Holds the state of a hue wheel centred on the origin: colors, paints, bounds and the pointer
 * angle in radians. Drawing is done by the caller using the paints and rectangles returned here.
 */
public class ColorWheel_HSV
{


	// Colors for the color wheel
	protected int[]				mColors				= { 0xFF111111, 0xFFFFFFFF };

	// Colors and positions of those colors used in the gradient so it can be wrapped nicer.
	protected float[]			mPositions			= null;

	// The paints we will use to draw the wheel and selection.
	protected Paint				mWheelPaint			= new Paint();
	private final Paint			mPointerHaloPaint	= new Paint();
	protected Paint				mPointerPaint		= new Paint();
	protected Paint				mPointerSectionPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

	protected int				mWheelThickness		= 30;
	protected int				mWheelRadius		= 80;
	protected int				mPointerRadius		= 28;
	/**
	 * Evaluated once with the default radius; setDimension later sets both radii from its own
	 * argument.
	 */
	protected int				mPointerHaloRadius	= mPointerRadius + 8;		// Pointer radius + Halo Radius

	// Color calculated  from position of pointer.
	protected int		 mPointerColor;
	protected boolean	 mStyleSegment			= false;
	private boolean		 mIsPointerColorFix		= false;

	// Holds the angle from pointer position on wheel.
	protected float		 mAngle					= 0f;

	// Used to encompass the wheel bounds.
	protected RectF mWheelRectangle			= new RectF();
	protected RectF mWheelRectanglePointer	= new RectF();

	// True if the user is moving pointer around the wheel.
	protected boolean	mPointerMoving			= false;


	public ColorWheel_HSV()
	{
		init();

		// Initialize the currently pointed at color.
		calculateColor();
	}


	/**
	 * start_angle is in radians, and colors is handed straight to the SweepGradient built in init.
	 */
	public ColorWheel_HSV(float start_angle, int[] colors)
	{
		mAngle= start_angle;
		mColors= colors;
		mPositions= null;
		init();
		calculateColor();
	}

	/**
	 * Maps an angle in radians to a point on the circle of mWheelRadius around the origin. For
	 * example, radius 80 and angle 0 give (80, 0).
	 */
	private float[] calculatePointerPosition(float angle)
	{
		float radius = mWheelRadius;
		float xPosition = (float) (radius * Math.cos(angle));
        float yPosition = (float) (radius * Math.sin(angle));
		return new float[] {xPosition, yPosition};
	}

	/**
	 * distanceToCenter and angle are the distance and angle of the touch from the wheel centre, computed by the
	 * caller. A down event grabs the pointer only within plus or minus mWheelThickness of the
	 * radius; radius 80 and thickness 30 accept 50 to 110. Moves follow only after a grab.
	 * Everything except an ungrabbed down or move returns true.
	 */
	public boolean TouchEvent(MotionEvent event, float x, float y, float distanceToCenter,  float angle)
	{
		boolean handled=false;

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:

				if ((distanceToCenter >= mWheelRadius - mWheelThickness) &&  (distanceToCenter <= mWheelRadius + mWheelThickness))
				{
					mAngle = angle;
					calculateColor();
					mPointerMoving = true;
					handled = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mPointerMoving)
				{
					mAngle = angle;
					calculateColor();
					handled = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				mPointerMoving = false;
				handled = true;
				break;
			default:
				// Other actions are consumed as well
				handled = true;
				break;
		}
		return handled;
	}


	/**
	 * Angles below zero are shifted by 360 degrees, so -PI/2 becomes hue 270. The hue replaces
	 * mPointerColor only while the fix flag passed to setStyle is false. Otherwise the color given
	 * to setStyle stays.
	 */
	public void calculateColor()
	{
		// Angle in radians to hue in degrees (0..360)
		float hue;

		if (mAngle < 0)
		{
			hue = (float) (mAngle * 180f / Math.PI + 360);
		}
		else
		{
			hue = (float) (mAngle * 180f / Math.PI);
		}

		if(isPointerColorVariable())
		{
			// Saturation and value are fixed at full, so only the hue varies.
			mPointerColor = Color.HSVToColor(255, new float[] { hue, 1f, 1f} );
		}

		// Update pointer's paint color.
		mPointerPaint.setColor(mPointerColor);

	}


	public float getAngle()
	{
		return mAngle;
	}


	public int getPointerColor()
	{
		return mPointerColor;
	}


	/**
	 * Index 0 is the pointer, index 1 the halo.
	 */
	public Paint[] getPointerPaint()
	{
		return new Paint[] { mPointerPaint, mPointerHaloPaint};
	}


	public float[] getPointerPosition()
	{
		return calculatePointerPosition(mAngle);
	}


	/**
	 * Index 0 is the pointer radius, index 1 the halo radius.
	 */
	public int[] getPointerRadius()
	{
		return new int []{ mPointerRadius, mPointerHaloRadius};
	}


	public Paint getPointerSectionPaint()
	{
		// Set on every call so the section paint follows the latest pointer color.
		mPointerSectionPaint.setColor(getPointerColor());
		return mPointerSectionPaint;
	}


	/**
	 * Same degree mapping as calculateColor; setValue converts back.
	 */
	public float getValue()
	{
		if (mAngle < 0)
		{
			return (float) (mAngle * 180f / Math.PI + 360);
		}

		return (float) (mAngle * 180f / Math.PI);
	}


	public Paint getWheelPaint()
	{
		return mWheelPaint;
	}


	public RectF getWheelRect()
	{
		return mWheelRectangle;
	}


	public RectF getWheelRectPointer()
	{
		return mWheelRectanglePointer;
	}


	/**
	 * Creates mPointerPaint anew, so a paint obtained earlier from getPointerPaint no longer
	 * receives color updates. The constructors therefore call calculateColor after init.
	 */
	public void init()
	{
		// With mPositions null the colors are spaced evenly around the sweep.
		SweepGradient s = new SweepGradient(0, 0, mColors, mPositions);

		mWheelPaint.setAntiAlias(true);
		mWheelPaint.setStyle(Paint.Style.STROKE);
		mWheelPaint.setStrokeWidth(mWheelThickness);
		mWheelPaint.setShader(s);

		mPointerHaloPaint.setAntiAlias(true);
		mPointerHaloPaint.setColor(Color.WHITE);
		mPointerHaloPaint.setAlpha(0xB0);

		mPointerPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

		mPointerSectionPaint.setStyle(Paint.Style.STROKE);
	}


	public boolean isPointerColorVariable()
	{
		return ! mIsPointerColorFix;
	}


	public boolean isStyleSegment()
	{
		return mStyleSegment;
	}


	public void setAngle(float angle)
	{
		this.mAngle= angle;
		calculateColor();
	}


	public void setColors(int[] colors)
	{
		mColors= colors;
		SweepGradient s = new SweepGradient(0, 0, mColors, mPositions);
		mWheelPaint.setShader(s);
		calculateColor();
	}


	/**
	 * Example: dimension 200 and thickness 20 give radius 160 and offset 5, so the pointer
	 * rectangle spans -155 to 155. A halo radius of 40 gives a pointer radius of 30.
	 */
	public void setDimension( int dimension, int wheelThickness, int pointerHaloRadius)
	{
		// taking off the padding from the size, as otherwise we will draw outside of our allocated size
		mWheelRadius = dimension - wheelThickness * 2 ;
		mWheelThickness = wheelThickness;
		int offset= dimension / 38;

		// Fill the rectangle instance based on the bounds of mWheel, with padding taken into account
		mWheelRectangle.set(-mWheelRadius, -mWheelRadius, mWheelRadius, mWheelRadius);
		mWheelRectanglePointer.set(-mWheelRadius + offset, -mWheelRadius + offset, mWheelRadius-offset, mWheelRadius-offset);

		// Fill the paint nicely.
		mWheelPaint.setStrokeWidth(mWheelThickness);

		mPointerHaloRadius= pointerHaloRadius;
		// Integer division, so the pointer is three quarters of the halo, rounded down.
		mPointerRadius= (pointerHaloRadius * 3) / 4;

		mPointerSectionPaint.setStrokeWidth(mWheelThickness * 1.5f);
	}


	/**
	 * The dash effect is only set when styleSegment is true. A later call with false leaves an
	 * earlier effect on the wheel paint.
	 */
	public void setStyle(boolean styleSegment, boolean pointerColorFix, int pointerColor, int segmentGap, int segmentWidth)
	{
		mStyleSegment= styleSegment;
		mIsPointerColorFix= pointerColorFix;

		// Stored before calculateColor so that with the fix flag set this is the color put on the
		// pointer paint.
		mPointerColor= pointerColor;
		calculateColor();

		if (mStyleSegment)
		{
			// Dashes are segmentWidth long, separated by segmentGap, starting at phase 0.
			DashPathEffect pathEffect = new DashPathEffect( new float[] { segmentWidth, segmentGap }, 0);
			mWheelPaint.setPathEffect(pathEffect);
		}
	}


	public void setValue(float degrees)
	{
		// Degrees to radians; 90 becomes PI/2.
		mAngle= (float) (degrees * Math.PI / 180f);
		calculateColor();
	}

}
