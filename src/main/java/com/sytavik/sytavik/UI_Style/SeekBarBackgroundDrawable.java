/*
 * Draws the slider track as a gray bar twice radius thick, centred vertically and extended by
 * radius past both ends of the bounds, then paints a light gray circle over its left end.
 */
package com.sytavik.sytavik.UI_Style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Klasse zum Zeichnen des Hintergrundes eines Sliders
 */
public class SeekBarBackgroundDrawable extends Drawable {

    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private float radius;
    /**
     * Constructor
     * @param context Context
     * @param height hoehe
     */
    public SeekBarBackgroundDrawable(Context context, int height){
        mPaint.setColor(Color.GRAY);
        mPaint1.setColor(Color.LTGRAY);
        this.radius= height;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the gray bar follows the alpha; the light left cap keeps full opacity.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private RectF mRectF;

    @Override
    public void draw(Canvas canvas) {
        // Example: bounds 0 to 100 with centerY 20 and radius 5 give the bar -5,15 to 105,25 and a
        // 10 by 10 cap from -5 to 5, which the corner radius of 5 turns into a circle.
        float l = getBounds().left-radius;
        float t = getBounds().centerY()-radius;
        float r = getBounds().right+radius;
        float b = getBounds().centerY()+radius;
        RectF rectf = new RectF(l, t, r, b);
        canvas.drawRoundRect(rectf,radius,radius,mPaint);

        // Rebuilt from the current bounds on every draw, so the left cap follows bounds changes.
        if (mRectF==null) {
            mRectF = new RectF();
        }
        mRectF.set(
                l,
                t,
                getBounds().left+radius,
                b
        );

        canvas.drawRoundRect(mRectF,radius,radius,mPaint1);
    }


}
