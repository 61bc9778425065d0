/*
 * Draws a colored arc over a set start angle and sweep, and lets the user pick a value by dragging
 * a pointer along it, building on the HSV wheel base class. The constructor stores the angles,
 * spreads the gradient stops and sets up two touch windows. setDimension sizes the ring whose
 * radius TouchEvent tests against. TouchEvent and setValue both set mDegree and mAngle and then
 * call calculateColor, which turns mDegree into the fraction mPercent and the pointer color;
 * getValue reads that fraction back, flipped when the arc is inverted.
 */
package com.sytavik.sytavik.ColorWheelArc;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;

public class ColorArc extends ColorWheel_HSV {

    private int mInnerRadius = 0;
    private float mStartDegree;
    private float mSweepDegree;
    private float mPercent;
    private boolean mInverted;

    /**
     * Pointer position in degrees, kept in [0, 360) after touch or setValue and measured in the
     * same frame as mStartDegree; calculateColor reads only this.
     */
    private float mDegree;

    /**
     * The Move window is exactly the arc; the Down window is 10 degrees wider on each side, with
     * its low end clamped at 0.
     */
    private float mTouchStartDegreeMove;
    private float mTouchStopDegreeMove;
    private float mTouchStartDegreeDown;
    private float mTouchStopDegreeDown;

    /**
     * Creates a color arc between the given colors.
     *
     * @param angle initial pointer angle in radians
     * @param startAngle startAngle  in degree
     * @param sweepAngle sweepAngle in degree
     */
    public ColorArc(float angle, int [] colors, float startAngle, float sweepAngle, boolean inverted) {
        mDegree = 0;
        mPercent = 1;
        mInverted = false;

        //set initial position of pointer
        mAngle = angle;

        mDegree = startAngle;
        mStartDegree = startAngle;
        mSweepDegree = sweepAngle;
        mInverted = inverted;

        // Stops cover only the sweep's share of a full turn: three colors over a 180 degree sweep
        // give 0, 0.25 and 0.5. At least two colors are needed, since calculateColor reads
        // mColors[1].
        mPositions = new float [colors.length];
        for (int i = 0; i < colors.length; i++) {
            mPositions[i] = (float)sweepAngle / 360f * i / (colors.length - 1);
        }

        setColors(colors);

        mTouchStartDegreeMove = mStartDegree;
        mTouchStopDegreeMove = mTouchStartDegreeMove + mSweepDegree;
        // A start of 5 gives a Down window from 0, not -5.
        mTouchStartDegreeDown = mTouchStartDegreeMove - 10 < 0 ? 0: mTouchStartDegreeMove - 10;
        mTouchStopDegreeDown = mTouchStopDegreeMove + 10;

        init();
        // mDegree still equals the start here, so the fraction works out to 0 and the pointer
        // takes the first color.
        calculateColor();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void setColors(int[] colors) {
        mColors = colors;

        // The gradient is centered on the origin, like the wheel rectangles, and is rotated so its
        // first stop sits near the start angle.
        Shader sweepGradient2 = new SweepGradient(0, 0, mColors, mPositions);
        Matrix matrix = new Matrix();
        matrix.setRotate(mStartDegree + 89.5f , 0, 0);
        sweepGradient2.setLocalMatrix(matrix);
        mWheelPaint.setShader(sweepGradient2);

        if(!isPointerColorFix()) {
            mPointerColor = mColors[0];
        }
        mPointerPaint.setColor(mPointerColor);

        calculateColor();
    }

    /**
     * To draw we need to know the size of the view so we can normalize.
     */
    @Override
    public void setDimension(int w, int wheel_thickness, int pointer_halo_radius) {

        if(mStyleSegment) {
            w -= wheel_thickness / 2;
        }
        // With w = 420 and thickness 20: gap 10, rectangle radius 390, inner radius 370, stored
        // radius 380.
        int dim_gap = w / 42;

        mWheelRadius = w - wheel_thickness * 3/2;
        mInnerRadius = w - wheel_thickness * 5/2;
        mWheelThickness = wheel_thickness;

        mWheelRectangle.set(-mWheelRadius, -mWheelRadius, mWheelRadius, mWheelRadius);
        mWheelRectanglePointer.set(-mWheelRadius + dim_gap,
                -mWheelRadius + dim_gap,
                mWheelRadius - dim_gap,
                mWheelRadius - dim_gap);
        mWheelPaint.setStrokeWidth(mWheelThickness);

        mPointerHaloRadius = pointer_halo_radius;
        mPointerRadius = mPointerHaloRadius * 3/4;

        mPointerSectionPaint.setStrokeWidth(mWheelThickness * 1.5f);

        // The rectangles keep w - 1.5 thickness, but TouchEvent compares touches against this
        // smaller radius.
        mWheelRadius = w - wheel_thickness * 2;
    }

    @Override
    public void setStyle(boolean flat, boolean fill, int pointer_color, int arc_color, int arc_color_sec) {
        if (flat) {
            mWheelPaint.setStyle(Paint.Style.STROKE);
        } else {
            mWheelPaint.setStyle(Paint.Style.FILL);
        }
        super.setStyle(flat, fill, pointer_color, arc_color, arc_color_sec);
    }

    public int getInnnerRadius() {
        return mInnerRadius;
    }

    @Override
    public boolean TouchEvent(MotionEvent event, float x, float y, float centerRadius, float arcStart)  {

        //IF NEGATIVE ANGLE THEN CONVERT TO POSITIVE
        float degree = (float) (arcStart * 180/ Math.PI) - 90;
        // arcStart is in radians and is shifted back 90 degrees into the start-angle frame; a
        // single +360 is enough for any arcStart above -270 degrees.
        if(degree < 0) {
            degree += 360;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch counts only within one thickness of the ring radius.
                if (centerRadius >= mWheelRadius - mWheelThickness
                        && centerRadius <= mWheelRadius + mWheelThickness) {
                    // The wider window only arms dragging; the pointer jumps only when the touch
                    // is inside the arc itself.
                    if(degree >= mTouchStartDegreeDown && degree <= mTouchStopDegreeDown) {
                        mPointerMoving = true;
                    }
                    if(degree >= mTouchStartDegreeMove && degree <= mTouchStopDegreeMove) {
                        mAngle = arcStart;
                        mDegree = degree;
                        calculateColor();
                    }
                    // A press on the ring is consumed even when it falls outside the arc.
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                // Outside the arc, a drag leaves the pointer where it was.
                if (mPointerMoving) {
                    if(degree >= mTouchStartDegreeMove && degree <= mTouchStopDegreeMove) {
                        mAngle = arcStart;
                        mDegree = degree;
                        calculateColor();
                    } else if(degree <= mTouchStartDegreeMove && degree >= mTouchStopDegreeMove) {
                        mDegree = mTouchStartDegreeMove;
                        calculateColor();
                    }
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                mPointerMoving = false;
                break;
        }

        return true;
    }

   //Translate Value to X,Y
    @Override
    public void setValue(float percent) {
        // This raw value is replaced once calculateColor recomputes the fraction from the
        // position.
        mPercent = percent;

        if(mInverted) {
            percent = 1 - percent;
        }

        float value;
        // The ends map exactly, while values in between stay 10 degrees inside. With a sweep of
        // 180, 0.5 gives 10 + 160 * 0.5 = 90.
        if(percent == 0) {
            value = 0;
        } else if(percent == 1) {
            value = mSweepDegree;
        } else {
            value = 10 + (mSweepDegree - 20) * percent;
        }

        //Map Degree Scale (Sweepangle)
        mDegree = mStartDegree + value + 90;
        // With start 0 and value 90, mDegree is 180, giving mAngle = pi and a final mDegree of 90.
        if(mDegree > 180) {
            mDegree = mDegree - 360;
        }

        //Calculate radiant for Degree
        mAngle = (float) (mDegree * Math.PI / 180);

        //Calculate Pointer Coordinations
        mDegree = mDegree - 90;
        if(mDegree < 0) {
            mDegree += 360;
        }

        //Update screen
        calculateColor();
    }

    @Override
    public float getValue() {

        // mPercent is a position fraction, so it is flipped back here: inverted setValue(0.25)
        // places the pointer at 0.75 and returns 0.25.
        if(mInverted) {
            return 1 - mPercent;
        } else {
            return mPercent;
        }
    }

    @Override
    protected void calculateColor() {
        // This reverses setValue: (90 - 0 - 10) / (180 - 20) = 0.5. Positions inside the first 10
        // degrees clamp to 0.
        float value = mDegree - mStartDegree - 10;

        if(value < 0) {
            value = 0;
        }

        float percent = value / (mSweepDegree - 20);
        mPercent = percent;

        if(percent > 1) {
            mPercent = 1;
        }

        // Only the first two colors are blended, and alpha is always opaque.
        int a, r, g, b, c0, c1;
        a = 255;
        c0 = mColors[0];
        c1 = mColors[1];
        percent = mPercent;

        r = average(Color.red(c0), Color.red(c1), percent);
        g = average(Color.green(c0), Color.green(c1), percent);
        b = average(Color.blue(c0), Color.blue(c1), percent);

        if(!isPointerColorFix()) {
            mPointerColor = Color.argb(a, r, g, b);
        }
        mPointerPaint.setColor(mPointerColor);
    }

    /**
     * Red channel from 0 to 255 at 0.5 gives 0 + round(127.5) = 128.
     */
    private int average(int src, int dst, float percent) {
        return (src + Math.round(percent * (dst - src)));
    }
}
