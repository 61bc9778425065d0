package com.sytavik.sytavik.UI_Style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;

/**
* Klasse zum Zeichnen des Fortschrittsbalkens eines Sliders
*/
public class SeekBarProgressDrawable extends ClipDrawable{

    private Paint mPaint = new Paint();
    private float halfHeight;
    /**
    * Constructor
    * @param _primaryColor Farbe
    * @param gravity Gravity des ClipDrawable
    * @param orientation Orientierung des ClipDrawable
    * @param context Context
    * @param halfHeight halbe hoehe
    */
    public SeekBarProgressDrawable(int _primaryColor, int gravity, int orientation, Context context, int halfHeight) {

        super(new ColorDrawable(_primaryColor), gravity, orientation);


        mPaint.setColor(_primaryColor);
        this.halfHeight = halfHeight;

        mPaint.setShadowLayer(100f,0,0, 0xffff0000);
        mPaint.setDither(true);
    }



    private Rect mRect;

    @Override
    public void draw(Canvas canvas) {
        // Narrowed to a strip of 2 * halfHeight around the centre. For example, bounds 0..40
        // with halfHeight 4 give 16..24. New bounds set by the SeekBar are narrowed again.
        if (mRect==null || !mRect.equals(getBounds())) {
            mRect = new Rect(
                    getBounds().left,
                    (int) (getBounds().centerY() - halfHeight),
                    getBounds().right,
                    (int) (getBounds().centerY() + halfHeight)
            );
            float height = canvas.getHeight();
            setBounds(mRect);
        }

        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setShader(new RadialGradient(20, 20, 16, 0, 0xFF000000, android.graphics.Shader.TileMode.MIRROR));

        // Draws the wrapped ColorDrawable clipped by the current level from 0 to 10000.
        super.draw(
                canvas);
    }


    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }


}
