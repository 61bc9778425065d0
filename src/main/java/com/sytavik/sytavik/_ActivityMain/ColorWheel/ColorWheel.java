/*
 * Models one ring of the picker: a sweep-gradient stroke over a list of color stops, a pointer
 * angle in radians, and the color interpolated at that angle. Touches on the ring band set the
 * angle through atan2, and the selected color is recomputed from it. setColor maps a color back to
 * an angle, and setColors swaps the stops while keeping the angle. Geometry is centered on the
 * origin, so callers translate the canvas and pass the same offset to TouchEvent; setDimension
 * must run first for the wheel rectangle to have a size.
 */
package com.sytavik.sytavik._ActivityMain.ColorWheel;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;

public class ColorWheel
{
	private final Paint mWheelPaint = new Paint();
	private final Paint mSelectPaint = new Paint();
	private final Paint mPointerHaloPaint = new Paint();
	private Paint mPointerPaint = new Paint();
	private int mSelectColor, mWheelThickness = 30, mWheelRadius = 80, mPointerRadius = 28, mPointerHaloRadius = 36, mWheelColor;
	private final RectF mWheelRectangle = new RectF();
	private float mAngle;
	/**
	 * mDefaultColors stays true until setColors, selecting the HSV shortcut in colorToAngle that
	 * assumes the built-in stops.
	 */
	private boolean mPointerMoving = false, mDefaultColors = true;
	/**
	 * Stops sit at equal spacing around the ring; the first and last are equal so the gradient
	 * closes without a seam.
	 */
	private int[] mColors = new int[] { 0xFFFF0000,
			0xFFFF00FF,
			0xFF0000FF,
			0xFF00FFFF,
			0xFF00FF00,
			0xFFFFFF00,
			0xFFFF0000 };

	public ColorWheel( float angle )
	{
		mAngle = angle;
		// Null positions spread the stops evenly, matching calculateColor's equal segments; the
		// gradient starts at three o'clock and turns clockwise on screen, the same direction atan2
		// gives with y pointing down.
		SweepGradient sweepGradient = new SweepGradient( 0, 0, mColors, null );
		mWheelPaint.setAntiAlias( true );
		mWheelPaint.setStyle( Paint.Style.STROKE );
		mWheelPaint.setStrokeWidth( mWheelThickness );
		mWheelPaint.setShader( sweepGradient );
		mSelectPaint.setAntiAlias( true );
		mSelectPaint.setColor( calculateColor( mAngle ) );
		mPointerHaloPaint.setAntiAlias( true );
		mPointerHaloPaint.setColor( Color.WHITE );
		mPointerHaloPaint.setAlpha( 0x80 );
		mPointerPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		mPointerPaint.setColor( calculateColor( mAngle ) );
		mSelectColor = calculateColor( mAngle );
	}

	private int average( int color1, int color2, float ratio )
	{
		// Blends one channel linearly and rounds the result: ratio 0.5 between 0 and 255 gives
		// Math.round(127.5) + 0 = 128.
		return Math.round( ratio * ( color2 - color1 ) ) + color1;
	}

	private int calculateColor( float angle )
	{
		// Angle in radians mapped onto 0..1 of one turn. Negative values, such as negative
		// atan2 results, wrap around by one turn.
		float unit = (float) ( angle / ( 2 * Math.PI ) );
		// For example, -π/2 gives -0.25, which wraps to 0.75; with seven stops the position is
		// 4.5, so stops 4 and 5 are blended half and half.
		if ( unit < 0 )
			unit += 1;
		// These end guards keep index + 1 within the stop array.
		if ( unit <= 0 )
			return mColors[0];
		else if ( unit >= 1 )
			return mColors[mColors.length - 1];

		float position = unit * ( mColors.length - 1 );
		int index = (int) position;

		// Calculate a relative proportion and interpolate the calculated color
		float p = position - index;
		int c0 = mColors[index];
		int c1 = mColors[index + 1];

		int a = average( Color.alpha( c0 ), Color.alpha( c1 ), p );
		int r = average( Color.red( c0 ), Color.red( c1 ), p );
		int g = average( Color.green( c0 ), Color.green( c1 ), p );
		int b = average( Color.blue( c0 ), Color.blue( c1 ), p );

		return Color.argb( a, r, g, b );
	}

	private float[] calculatePointerPosition( float angle )
	{
		float x = (float) ( mWheelRadius * Math.cos( angle ) );
		float y = (float) ( mWheelRadius * Math.sin( angle ) );
		return new float[] { x, y };
	}

	private float colorToAngle( int color )
	{
		double tempAngle;
		if ( mDefaultColors )
		{
			float[] colors = new float[3];
			Color.colorToHSV( color, colors );
			// The hue is negated because the built-in stops descend in hue as the angle grows; hue
			// 120 gives -2π/3, which calculateColor wraps to 2/3 of a turn, exactly stop 4.
			tempAngle = Math.toRadians( -colors[0] );
		}
		else
		{
			int red = ( color >> 16 ) & 0xFF;
			int green = ( color >> 8 ) & 0xFF;
			int blue = color & 0xFF;

			// This is only a starting bound; any real error is at most 3 × 255 = 765.
			float starterror = 268435456f;
			float error = starterror;
			float position = -1;
			int choosenI = -1;
			for ( int i = 0; i + 1 < mColors.length; i++ )
			{
				int[] color0 = { ( this.mColors[i] >> 16 ) & 0xFF, ( this.mColors[i] >> 8 ) & 0xFF, ( this.mColors[i] ) & 0xFF };
				int[] color1 = { ( this.mColors[i + 1] >> 16 ) & 0xFF, ( this.mColors[i + 1] >> 8 ) & 0xFF, ( this.mColors[i + 1] ) & 0xFF };
				// Samples each segment in 0.002 steps and compares the summed RGB distance,
				// ignoring alpha; the strict < keeps the first of several equal matches.
				for ( float x = 0; x <= 1; x += 0.002f )
				{
					float[] stepColor = {
							color0[0] * ( 1 - x ) + color1[0] * x,
							color0[1] * ( 1 - x ) + color1[1] * x,
							color0[2] * ( 1 - x ) + color1[2] * x,
					};
					float thisstepError = Math.abs( red - stepColor[0] ) + Math.abs( green - stepColor[1] ) + Math.abs( blue - stepColor[2] );
					if ( thisstepError < error )
					{
						error = thisstepError;
						choosenI = i;
						position = x;
					}
				}
			}
			// The segment index plus the fraction, at 256 units per segment, becomes a share of a
			// full turn: with four stops, segment 1 at x 0.5 gives 384 × 360 / 768 = 180°, or π.
			position = position * 256 + choosenI * 256;
			tempAngle = Math.toRadians( position * ( 360f ) / ( ( mColors.length - 1 ) * 256 ) );
		}

		return (float) tempAngle;
	}

	public boolean TouchEvent( MotionEvent event, float offset )
	{
		float xx = event.getX() - offset,
				yy = event.getY() - offset;
		double d = Math.sqrt( Math.pow( xx, 2 ) + Math.pow( yy, 2 ) );

		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				//Touch auf dem Ring als Start
				if ( d >= mWheelRadius - mWheelThickness && d <= mWheelRadius + mWheelThickness )
				{
					mAngle = (float) Math.atan2( yy, xx );
					mPointerPaint.setColor( calculateColor( mAngle ) );
					mWheelColor = calculateColor( mAngle );
					mSelectPaint.setColor( mWheelColor );
					mSelectColor = mWheelColor;
					mPointerMoving = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves count only after a down on the ring, so drags started elsewhere leave the
				// angle alone; ACTION_UP clears the flag and falls through to false.
				if ( mPointerMoving )
				{
					mAngle = (float) Math.atan2( yy, xx );
					mPointerPaint.setColor( calculateColor( mAngle ) );
					mWheelColor = calculateColor( mAngle );
					mSelectPaint.setColor( mWheelColor );
					mSelectColor = mWheelColor;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				mPointerMoving = false;
		}
		return false;
	}

	public float getAngle()
	{
		return mAngle;
	}

	public int getPointerColor()
	{
		return mSelectColor;
	}

	public Paint[] getPointerPaint()
	{
		// Builds fresh arrays on each call, with the pointer at 0 and the halo at 1;
		// ColorPickerView indexes them in that order.
		return new Paint[] { mPointerPaint, mPointerHaloPaint };
	}

	public float[] getPointerPosition()
	{
		return calculatePointerPosition( mAngle );
	}

	public int[] getPointerRadius()
	{
		return new int[] { mPointerRadius, mPointerHaloRadius };
	}

	public int getSelectColor()
	{
		return mSelectColor;
	}

	public Paint getWheelPaint()
	{
		return mWheelPaint;
	}

	public RectF getWheelRect()
	{
		return mWheelRectangle;
	}

	public void setAngle( float angle )
	{
		// Moves only the pointer; the selected color and paints keep their values until setColor,
		// setColors or a touch recomputes them.
		this.mAngle = angle;
	}

	public void setColor( int color )
	{
		mAngle = colorToAngle( color );
		mWheelColor = calculateColor( mAngle );
		mSelectColor = calculateColor( mAngle );
		mSelectPaint.setColor( mWheelColor );
		mPointerPaint.setColor( mWheelColor );
	}

	public void setColors( int[] colors )
	{
		// The array is kept by reference, so later writes by the caller change the stops
		// calculateColor reads, while the shader picks them up only on the next setColors.
		mColors = colors;
		SweepGradient sweepGradient = new SweepGradient( 0, 0, mColors, null );
		mWheelPaint.setShader( sweepGradient );
		mPointerPaint.setColor( calculateColor( mAngle ) );
		mWheelColor = calculateColor( mAngle );
		mSelectPaint.setColor( mWheelColor );
		mSelectColor = mWheelColor;
		mDefaultColors = false;
	}

	public void setDimension( int overallSize, int wheelThickness, int pointerSize )
	{
		// The ring radius sits two thicknesses inside overallSize; for 300, 30 and 33 it is 240,
		// and the pointer gets 33 × 3 / 4 = 24 by integer division.
		this.mWheelRadius = overallSize - wheelThickness * 2;
		this.mWheelThickness = wheelThickness;
		mWheelRectangle.set( -mWheelRadius, -mWheelRadius, mWheelRadius, mWheelRadius );
		mWheelPaint.setStrokeWidth( mWheelThickness );
		this.mPointerHaloRadius = pointerSize;
		this.mPointerRadius = pointerSize * 3 / 4;
	}
}
