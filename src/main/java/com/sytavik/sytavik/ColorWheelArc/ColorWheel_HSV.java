/*
 * Keeps the state and paints for a circular hue picker: a ring stroked with a SweepGradient, a
 * pointer with a halo, and a pointer section paint, all laid out around the origin (0,0), so the
 * caller must translate its canvas to the wheel center. The pointer position is an angle in
 * radians. Every setter that changes the angle calls calculateColor, and so does the touch
 * handler; calculateColor turns the angle into a hue in degrees and, unless the pointer color is
 * fixed, into a fully saturated pointer color. The wheel rectangles stay empty until setDimension
 * is called.
 */
package com.sytavik.sytavik.ColorWheelArc;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;

public class ColorWheel_HSV {

    protected Paint mWheelPaint = new Paint();
    private Paint mPointerHaloPaint = new Paint();
    protected Paint mPointerPaint = new Paint();
    protected int mWheelThickness = 30;
    protected int mWheelRadius = 80;
    protected int mPointerRadius = 28;
    protected int mPointerHaloRadius = 36;

    protected boolean mStyleSegment = false;
    private boolean mIsPointerColorFix = false;
    /**
     * Radians from the positive x axis; negative values are accepted and land on 180..360 degrees,
     * e.g. -π/2 gives hue 270.
     */
    protected float mAngle = 0;

    protected RectF mWheelRectangle = new RectF();
    protected RectF mWheelRectanglePointer = new RectF();

    protected boolean mPointerMoving = false;

    protected int[] mColors = null;
    protected float[] mPositions = null;
    protected Paint mPointerSectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mPointerColor;


    /**
     * The color is refreshed from mPointerColor on each call, so the returned paint follows the
     * latest angle or fixed color.
     */
    public Paint getPointerSectionPaint() {
        mPointerSectionPaint.setColor(getPointerColor());
        return mPointerSectionPaint;
    }



    public ColorWheel_HSV() {
        this.mAngle = 0;
        this.mColors = new int[] {0xFF111111, 0xFFFFFFFF};
        this.mPositions = null; //if null, then color will be evenly distributed
        init();
        calculateColor();
    }

    public ColorWheel_HSV(float value_deg, int[] colors) {
        this.mAngle = value_deg; //0  ... 2Pi im Bogenmaß
        this.mColors = colors;
        this.mPositions = null; //if null, then color will be evenly distributed
        init();
        calculateColor();
    }

    /**
     * Replaces mPointerPaint with a new anti-aliased Paint, so calculateColor must run after this
     * to give it a color, which is why both constructors call init first.
     */
    protected void init() {
        Shader shader = new SweepGradient(0, 0, this.mColors, this.mPositions);
        this.mWheelPaint.setAntiAlias(true);
        this.mWheelPaint.setStyle(Paint.Style.STROKE);
        this.mWheelPaint.setStrokeWidth(this.mWheelThickness);
        this.mWheelPaint.setShader(shader);

        mPointerHaloPaint.setAntiAlias(true);
        mPointerHaloPaint.setColor(0xFFFFFFFF);
        mPointerHaloPaint.setAlpha(0xB0);

        mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // <== pointer color
        mPointerSectionPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Rebuilds the shader with the current mPositions; the pointer color depends only on the
     * angle, not on these colors.
     */
    protected void setColors(int[] colors) {
        this.mColors = colors;
        Shader shader = new SweepGradient(0, 0, this.mColors, this.mPositions);
        this.mWheelPaint.setShader(shader);
        calculateColor();
    }

    /**
     * Takes degrees, unlike setAngle and TouchEvent; e.g. 90 becomes π/2 ≈ 1.5708 radians.
     */
    public void setValue(float value_Grad) {
        //  0˚ ... 360˚ --> 0  ... 2Pi im Bogenmaß
        this.mAngle = (float) ((value_Grad * Math.PI) / 180);
        calculateColor();
    }

    /**
     * Same conversion as calculateColor: -π/2 gives 270 and π gives 180, but angles at or above 2π
     * are not wrapped, so 3π returns 540.
     */
    public float getValue() {
        float degrees;
        if(mAngle<0) {
            double result = ((mAngle * 180) / Math.PI + 360);   /// 180˚ ... 360˚
            degrees = (float) result;
        }
        else {
            double result = (mAngle * 180) / Math.PI;   // 0˚ ... 180˚
            degrees = (float) result;
        }
        return degrees;
    }

    /**
     * Example: wheelSize 200 and wheelThickness 20 give radius 160 and an inset of 200/38 = 5
     * (integer division), so the pointer rectangle spans -155 to 155; pointerHaloThickness 36
     * gives a pointer radius of 27, and the section stroke is 30.
     */
    public void setDimension(int wheelSize, int wheelThickness, int pointerHaloThickness) {
        this.mWheelRadius = wheelSize - wheelThickness*2;
        this.mWheelThickness = wheelThickness;

        int pointerZeiger = wheelSize / 38;

        this.mWheelRectangle.set(-mWheelRadius, -mWheelRadius, mWheelRadius, mWheelRadius);
        this.mWheelRectanglePointer.set(-mWheelRadius + pointerZeiger, -mWheelRadius + pointerZeiger, mWheelRadius - pointerZeiger, mWheelRadius - pointerZeiger);

        this.mWheelPaint.setStrokeWidth(this.mWheelThickness);

        this.mPointerHaloRadius = pointerHaloThickness;
        this.mPointerRadius = pointerHaloThickness * 3/4;

        this.mPointerSectionPaint.setStrokeWidth(wheelThickness * 1.5f);
    }

    /**
     * pointerColor is stored before calculateColor so it survives when pointerFix is true;
     * otherwise the hue color replaces it. The dash effect draws dashWidth then skips dashGap, and
     * it is only ever added: a later call with segment false leaves an earlier one in place.
     */
    public void setStyle(boolean segment, boolean pointerFix, int pointerColor, int dashGap, int dashWidth) {
        this.mStyleSegment = segment;
        this.mIsPointerColorFix = pointerFix;

        this.mPointerColor = pointerColor;

        calculateColor();

        if(this.mStyleSegment) {
            DashPathEffect dashEffect = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);  //Gestrichelt
            this.mWheelPaint.setPathEffect(dashEffect);
        }
    }

    public boolean isPointerColorFix() {
        return mIsPointerColorFix;
    }

    public boolean isStyleSegment() {
        return mStyleSegment;
    }

    public RectF getWheelRect() {
        return mWheelRectangle;
    }

    public RectF getWheelRectPointer() {
        return mWheelRectanglePointer;
    }

    public Paint getWheelPaint() {
        return mWheelPaint;
    }

    /**
     * Point on the circle of mWheelRadius: angle 0 gives (radius, 0), π/2 gives (0, radius), which
     * is below the center when y grows downward as on an Android canvas.
     */
    public float[] getPointerPosition() {
        return calculatePointerPosition(mAngle);
    }

    public int[] getPointerRadius() {
        return new int[]{mPointerRadius, mPointerHaloRadius};
    }

    public Paint[] getPointerPaint() {
        return new Paint[] { mPointerPaint, mPointerHaloPaint };
    }

    public int getPointerColor() {
        return mPointerColor;
    }

    public void setAngle(float angle) {
        this.mAngle = angle;
        calculateColor();
    }

    public float getAngle() {
        return mAngle;
    }

    /**
     * distance and angle must already be measured from the wheel center, angle in radians. A press
     * counts only inside mWheelRadius ± mWheelThickness, e.g. 140 to 180 for radius 160 and
     * thickness 20; after that, move events follow the finger at any distance until ACTION_UP.
     * Other actions return true and change nothing.
     */
    public boolean TouchEvent(MotionEvent event, final float x, final float y, final float distance, final float angle) {

            double d = distance;
            final boolean inWheel = (d >= mWheelRadius - mWheelThickness) && (d <= mWheelRadius + mWheelThickness);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (inWheel) {
                    this.mAngle = angle;
                    calculateColor();
                        mPointerMoving = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mPointerMoving) {
                    this.mAngle = angle; // Winkel "in" Bogenmaß
                    calculateColor();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                mPointerMoving = false;
                return true;
            }
        return true;
    }

    /**
     * Adds 360 to negative angles so the hue lands in 0..360, then builds an opaque color with
     * saturation and value at 1; with a fixed pointer color only the paint is updated.
     */
    protected void calculateColor() {
        float hue;
        if(mAngle<0) { // Farbe = Hue  von 0˚ ... 360˚
            hue = (float) ((mAngle * 180) / Math.PI + 360);   /// 180˚ ... 360˚
        }
        else {
            hue = (float) ((mAngle * 180) / Math.PI);   // 0˚ ... 180˚
        }

        if(!isPointerColorFix()) {
            float Saettigung = 1.0F; //100% Wenig Grau ... Bunt
            float Helligkeit = 1.0F; //100% Dunkel .... Hell

            final float[] newPointerColorHSV = new float[]{hue, Saettigung, Helligkeit};
            int alpha = 255;
            this.mPointerColor = Color.HSVToColor(alpha, newPointerColorHSV);
        }
        mPointerPaint.setColor(this.mPointerColor);
    }

    private float[] calculatePointerPosition(float angle) {
        float x = (float) (mWheelRadius * Math.cos(angle));
        float y = (float) (mWheelRadius * Math.sin(angle));
        return new float[] { x, y };
    }
}
