/*
 * Drawable that fills a rectangle of fixed height whose right edge is set through setProgressPx.
 * Each setter calls invalidateSelf so the host redraws.
 */
package com.sytavik.sytavik._ActivityMain.ShowDataAge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShowDataAgeBarDrawable extends Drawable
{
	private final Paint barPaint = new Paint();
	private final float barHeightPx;
	private final float buttom;

	private float lange_in_Pixel = 0.0f;

	public ShowDataAgeBarDrawable(int color, float buttom, float groesse_in_pixel )
	{
		barPaint.setColor(color);
		this.barHeightPx = groesse_in_pixel;
		this.buttom = buttom;
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Uses the constructor values, not the bounds. Bottom 120 and height 8 give y from 112 to
		// 120, and x runs from 0 to the progress.
		canvas.drawRect(0, buttom - barHeightPx, lange_in_Pixel, buttom, barPaint);
	}

	@Override
	public int getOpacity()
	{
		// Reported as TRANSLUCENT because pixels outside the bar are not drawn.
		return PixelFormat.TRANSLUCENT;
	}

	public void reset()
	{
		lange_in_Pixel = 0.0f;
		invalidateSelf();
	}

	@Override
	public void setAlpha(int alpha)
	{
		barPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		barPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	public void setProgressPx(float progressPx)
	{
		this.lange_in_Pixel = progressPx;
		invalidateSelf();
	}
}
