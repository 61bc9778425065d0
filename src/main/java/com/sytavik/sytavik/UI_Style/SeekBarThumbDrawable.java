/*
 * Draws the slider thumb as a filled magenta circle centred in its bounds.
 */
package com.sytavik.sytavik.UI_Style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Klasse zum Zeichnen des Reglers eines Sliders
 */
public class SeekBarThumbDrawable extends Drawable {

    private Paint mPaint = new Paint();
    private Rect mRect;
    private float radius;
    /**
     * Constructor
     * @param context Context
     * @param height Radius des Reglers
     */
    public SeekBarThumbDrawable(Context context, int height){
        mPaint.setColor(Color.MAGENTA);
        // The radius is fixed here and not taken from the bounds, so the circle keeps its size and
        // can reach past bounds smaller than twice the radius.
        this.radius=height;
    }

    @Override
    public void setAlpha(int alpha) {
        // setColorFilter is ignored; only alpha changes the paint.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(getBounds().centerX(),getBounds().centerY(),radius,mPaint);
    }
}
