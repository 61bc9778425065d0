/*
 * Draws a two-ring color picker: an outer hue wheel, an inner wheel and a filled center disc. The
 * inner wheel's gradient runs from the outer wheel's selected color through white and black and
 * back to that color. onMeasure sizes both wheels and the center offset. onTouchEvent passes each
 * event to both wheels, then tells every registered listener the color of whichever wheel moved.
 * onDraw paints the picker and also copies a changed hue into the inner gradient, so getColor,
 * which returns the inner pointer color, reflects a new hue only after the next draw.
 */
package com.sytavik.sytavik._ActivityMain.ColorWheel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sytavik.sytavik.R;

import java.util.ArrayList;

/**
 | ColorPickerView
 |
 | Beschreibung:
 | Farbauswahl mit einem Farb-Wheel (aussen), einem Luminance-Wheel (innen)
 | und einem zentralen Kreis zur Auswahl der Luminance-Farbe.
 */
public class ColorPickerView extends View
{
	private static final String STATE_PARENT = "parent";
	private static final String STATE_ANGLE_COLOR = "angleColor";
	private static final String STATE_ANGLE_LUMINANCE = "angleLuminance";


	private ColorWheel mColorWheel, mLuminanceWheel;
	private int mBackgroundColor = 0;
	/**
	 * These are defaults until onMeasure runs; there the offset becomes half the view size and the
	 * center radius matches the inner ring's radius, 180 for a 600-pixel view.
	 */
	private float mTranslationOffset = 120;
	private int mColorCenterRadius = 180;
	/**
	 * Holds the hue last copied into the inner gradient; onDraw compares against it so the
	 * gradient is rebuilt only when the outer selection changed.
	 */
	private int lastSelectColor = 0;
	private int mColorTemp = 0;
	/**
	 * These stops are handed to the inner wheel by reference; onDraw overwrites entries 0 and 3
	 * with the current hue, then calls setColors again so the shader is rebuilt from them.
	 */
	private final int[] luminanceColors = new int[4];
	private final ArrayList<ColorPickerChangeListener> mListeners = new ArrayList<ColorPickerChangeListener>();
	private final Context mContext;
	private final int mID;

	public ColorPickerView( Context context, AttributeSet attrs, int ID )
	{
		super( context, attrs );
		mContext = context;
		mID = ID;
		init( attrs );
	}

	public ColorPickerView( Context context, int ID )
	{
		super( context );
		mID = ID;
		mContext = context;
		init( null );
	}

	public ColorPickerView( Context context, AttributeSet attrs, int defStyle, int ID )
	{
		super( context, attrs, defStyle );
		mContext = context;
		mID = ID;
		init( attrs );
	}

	private void init( AttributeSet attrs )
	{
		luminanceColors[0] = 0x00000000;
		luminanceColors[1] = 0xFFFFFFFF;
		luminanceColors[2] = 0xFF000000;
		luminanceColors[3] = 0x00000000;

		// Load the styled attributes and set their properties
		if ( attrs != null )
		{
			// Only index 0 of the styleable is read, as a color state list whose default color
			// becomes the background; the finally block recycles the array even if reading throws.
			TypedArray a = mContext.obtainStyledAttributes( attrs,
					R.styleable.ColorPickerView );

			try
			{

				ColorStateList CSL = a.getColorStateList( 0 );
				if ( CSL != null )
					mBackgroundColor = CSL.getDefaultColor();
			}
			finally
			{
				a.recycle();
			}
		}

		// Starting at -π/2 wraps to 0.75 of a turn, position 4.5 across six segments, so the first
		// hue is halfway between stops 4 and 5.
		mColorWheel = new ColorWheel( (float) ( -Math.PI / 2 ) );
		mLuminanceWheel = new ColorWheel( (float) ( 88.42921 ) );
		// setColors also switches the inner wheel to nearest-match search in colorToAngle and
		// recomputes its selected color at its start angle.
		mLuminanceWheel.setColors( new int[] { mColorWheel.getSelectColor(), 0xFFFFFFFF, 0xFF000000, mColorWheel.getSelectColor() } );

	}

	public int get_ID()
	{
		return mID;
	}

	public int getColor()
	{
		return mLuminanceWheel.getPointerColor();
	}

	public int getColor_temp()
	{
		return mColorTemp;
	}

	@Override
	public void onDraw( Canvas canvas )
	{
		// Draw the background
		super.onDraw( canvas );
		canvas.drawColor( mBackgroundColor );
		// Move everything into the center.
		canvas.translate( mTranslationOffset, mTranslationOffset );
		//Farb-Wheel
		// Draw the wheel
		canvas.drawOval( mColorWheel.getWheelRect(), mColorWheel.getWheelPaint() );
		//Set Horizontal Gradient according to selected color
		if ( mColorWheel.getSelectColor() != lastSelectColor )
		{
			luminanceColors[0] = mColorWheel.getSelectColor();
			luminanceColors[3] = mColorWheel.getSelectColor();
			mLuminanceWheel.setColors( luminanceColors );
			lastSelectColor = mColorWheel.getSelectColor();
		}
		//Draw lum wheel

		canvas.drawOval( mLuminanceWheel.getWheelRect(), mLuminanceWheel.getWheelPaint() );
		//Color-Wheel Cursor
		//Halo-Ring = aussen
		float[] pos = mColorWheel.getPointerPosition();
		// Index 1 of the radius and paint arrays is the translucent halo and index 0 the pointer;
		// drawing the halo first keeps the pointer on top.
		canvas.drawCircle( pos[0], pos[1], mColorWheel.getPointerRadius()[1], mColorWheel.getPointerPaint()[1] );
		//Punkt = innen
		canvas.drawCircle( pos[0], pos[1], mColorWheel.getPointerRadius()[0], mColorWheel.getPointerPaint()[0] );

		//Lum-Wheel Cursor
		// Draw the pointer halo & center
		float[] pointer = mLuminanceWheel.getPointerPosition();
		canvas.drawCircle( pointer[0], pointer[1], mLuminanceWheel.getPointerRadius()[1], mLuminanceWheel.getPointerPaint()[1] );
		canvas.drawCircle( pointer[0], pointer[1], mLuminanceWheel.getPointerRadius()[0], mLuminanceWheel.getPointerPaint()[0] );

		//Small central circle to select plain luminance-colors
		canvas.drawCircle( 0, 0, mColorCenterRadius, mLuminanceWheel.getPointerPaint()[0] );
	}

	@Override
	public void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{

		super.onMeasure( widthMeasureSpec, heightMeasureSpec );

		// The view is made square, one pixel smaller than the tighter spec side; for size 600 the
		// outer ring radius is 240, its thickness 30, the inner radius 180, the halo 33, the
		// pointer 24 and the offset 300.
		int size = Math.min( MeasureSpec.getSize( widthMeasureSpec ) - 1,
				MeasureSpec.getSize( heightMeasureSpec ) - 1 );

		setMeasuredDimension( size, size );

		mColorWheel.setDimension( size / 2, size / 20, size / 18 );
		mLuminanceWheel.setDimension( size / 2 - size / 10, size / 20, size / 18 );
		mTranslationOffset = size * .5f;
		mColorCenterRadius = size / 2 - (size / 10) - (size / 10);

	}

	@Override
	public void onRestoreInstanceState( Parcelable state )
	{

		Bundle bundle = (Bundle) state;
		// Reads back the super state under the key onSaveInstanceState wrote, using the typed
		// getParcelable from API 33 on.
		super.onRestoreInstanceState( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? bundle.getParcelable( STATE_PARENT, Parcelable.class ) : getParcelable( bundle ) );
		mColorWheel.setAngle( bundle.getFloat( STATE_ANGLE_COLOR ) );
		mLuminanceWheel.setAngle( bundle.getFloat( STATE_ANGLE_LUMINANCE ) );
		invalidate();
	}

	@Override
	public Parcelable onSaveInstanceState()
	{

		Parcelable superState = super.onSaveInstanceState();
		Bundle state = new Bundle();
		state.putParcelable( STATE_PARENT, superState );
		state.putFloat( STATE_ANGLE_COLOR, mColorWheel.getAngle() );
		state.putFloat( STATE_ANGLE_LUMINANCE, mLuminanceWheel.getAngle() );
		return state;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{

		super.onTouchEvent( event );

		// Both wheels see every event, luminance first; their touch bands meet at the shared
		// border, and when both report a change, listeners get the luminance color.
		boolean handledLuminance = mLuminanceWheel.TouchEvent( event, mTranslationOffset );
		boolean handledColor = mColorWheel.TouchEvent( event, mTranslationOffset );

		float xx = event.getX() - mTranslationOffset;
		float yy = event.getY() - mTranslationOffset;

		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				//Luminance-Kreis (mitte)
				double d = Math.sqrt( Math.pow( xx, 2 ) + Math.pow( yy, 2 ) );
				// This check runs after both wheels took the event, so a touch inside the center
				// radius, which reaches into the inner ring's touch band, ends with the inner
				// wheel set to the gradient point nearest black.
				if ( d <= mColorCenterRadius )
				{
					mLuminanceWheel.setColor( 0 );
					for ( ColorPickerChangeListener listener : mListeners )
					{
						listener.onColorChanged( mLuminanceWheel.getPointerColor() );
					}

				}
				invalidate();
				break;

			case MotionEvent.ACTION_UP:
				// This is reached only if ACTION_DOWN was consumed, since Android delivers no
				// further events of a gesture whose down event returned false.
				performClick();
				break;
		}

		if ( !handledLuminance && !handledColor )
		{
			/* Weder Color- noch Luminance-Wheel wurde bewegt
				-> Return false, Touch-Event wird nicht konsumiert
			 */
			getParent().requestDisallowInterceptTouchEvent( false );
			// Returning false on ACTION_DOWN sends the rest of that gesture elsewhere, so a drag
			// that starts off both rings is never picked up later.
			return false;
		}

		for ( ColorPickerChangeListener listener : mListeners )
		{
			if ( handledLuminance )
				listener.onColorChanged( mLuminanceWheel.getPointerColor() );
			else
				listener.onColorChanged( mColorWheel.getPointerColor() );
		}
		invalidate();
		return true;
	}

	@Override
	public boolean performClick()
	{
		super.performClick();
		return true;
	}

	/**
	 * Places the outer pointer by the color's HSV hue, rebuilds the inner gradient from the
	 * resulting hue, then searches those new stops for the point nearest the full color; the inner
	 * search must come last because it reads the rebuilt stops.
	 */
	public void setColor( int color )
	{
		mColorWheel.setColor( color );
		mLuminanceWheel.setColors( new int[] { mColorWheel.getSelectColor(), 0xFFFFFFFF, 0xFF000000, mColorWheel.getSelectColor() } );
		mLuminanceWheel.setColor( color );
		invalidate();
	}

	public void setColor_temp( int color_temp )
	{
		mColorTemp = color_temp;
	}

	public void setOnColorChangeListener( ColorPickerChangeListener listener )
	{

		// Each call appends another listener, duplicates included, and every entry is notified on
		// each change.
		mListeners.add( listener );
	}

	private Parcelable getParcelable( Bundle state )
	{
		return state.getParcelable( STATE_PARENT );
	}
}
