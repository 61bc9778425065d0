/*
 * Draws a circular gauge on an Android View and lets the user turn its first pointer by touch to
 * pick a value between a minimum and a maximum. Setters store a property and call init, which
 * derives the sweep angle and value range, places the pointers from the current value and rebuilds
 * the gradient shader and paints. onMeasure squares the view and rescales radius and stroke widths
 * to it. onDraw moves the origin to the centre and paints background disc, base arc, gradient arc,
 * scale and pointers in that order. onTouchEvent turns the finger position into an angle, snaps
 * the value to the interval and reports it to listeners.
 */
package com.sytavik.sytavik.Amazon_Echo.CircleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Pointer 1 is the interactive pointer: touch, the listener value and the end of the gradient arc
 * follow it. Pointers 2 and 3 move through setValuePointer2/3, or when init copies pointer 1's
 * angle into them.
 */
public class CircleView extends View {
    /**
     * Circle styles. setCircleStyle accepts any value up to 1, and init adds the dash effect to
     * both arcs when the style equals CIRCLE_DASHED.
     */
    public static final int CIRCLE_FILLED = 0;
    public static final int CIRCLE_DASHED = 1;

    /**
     * Pointer styles. onDraw sends any value it does not list to the default branch, which draws a
     * circle like POINTER_CIRCLE.
     */
    public static final int POINTER_CIRCLE = 0;
    public static final int POINTER_NEEDLE = 1;
    public static final int POINTER_LINE = 2;
    public static final int POINTER_NONE = 3;
    public static final int POINTER_SECTION = 4;

    /**
     * Scale styles. onDraw draws dots for SCALE_DOT, nothing for SCALE_LINE_BOTH and SCALE_NONE,
     * and calls drawScale for every other value. drawScale draws tick lines only for SCALE_LINE
     * and SCALE_LINE_INNER, so the remaining styles show labels only, at their own radii.
     */
    public static final int SCALE_LINE = 0;
    public static final int SCALE_LINE_INNER = 1;
    public static final int SCALE_LINE_BOTH = 2;
    public static final int SCALE_DOT = 3;
    public static final int SCALE_NONE = 4;
    public static final int SCALE_LINE_Uhr_1 = 5;
    public static final int SCALE_ONLY_DIGITS = 6;
    public static final int SCALE_LINE_INNER_NONE = 7;

    private Context mContext;

    /**
     * Angles are in degrees as the Canvas uses them: 0 points right and values grow clockwise,
     * because y grows downward. The defaults 120 and 420 start at the lower left, run over the top
     * and end at the lower right, leaving a 60 degree gap at the bottom. The stop angle is not
     * wrapped back below 360.
     */
    private float mStartAngle = DEF_START_ANGLE;
    private boolean mStartDashAtPointer2 = DEF_START_DASH_AT_POINTER_2;
    private float mStopAngle = DEF_STOP_ANGLE;
    private float mMinValue = DEF_MIN_VALUE;
    private float mMaxValue = DEF_MAX_VALUE;
    private float mMainInterval = DEF_MAIN_INTERVAL;
    private float mSubInterval = DEF_SUB_INTERVAL;
    private boolean mRelative = DEF_RELATIVE;
    /**
     * Before the first measure pass this is the reference radius that stroke widths and section
     * lengths are given against. onMeasure rescales those values by the new radius divided by this
     * one, and then overwrites it with the side length divided by 2.7.
     */
    private int mCircleRadius = DEF_CIRCLE_RADIUS;
    private int mCircleStyle = DEF_CIRCLE_STYLE;
    private float mCircleStroke = DEF_STROKE_WIDTH;
    private int mStartColor = DEF_START_COLOR;
    private int mStopColor = DEF_STOP_COLOR;
    private float mGradientCenter = DEF_GRADIENT_CENTER;
    private float mDashLength = DEF_DASH_LENGTH;
    private float mDashGapLength = DEF_DASH_GAP_LENGTH;
    private float mBaseStroke = DEF_STROKE_WIDTH;
    private int  mBaseColor = DEF_BASE_COLOR;
    /**
     * When true, the gradient arc covers the whole range from start to stop instead of ending at
     * pointer 1.
     */
    private boolean mBaseStokeEveryVisibil = DEF_BASE_EVERY_VISIBIL;
    /**
     * Background disc colour. onDraw draws the disc only when this is not 0.
     */
    private int mCircleBackgroundColor = DEF_CIRCLE_COLOR;
    private int mScaleMainIntervalColor = DEF_SCALE_COLOR;
    private int mScaleSubIntervalColor = DEF_SCALE_COLOR;
    private int mScaleStyle = DEF_SCALE_STYLE;
    private int mScaleTextSize = DEF_SCALE_TEXT_SIZE;
    private int mScaleMainStrokeWidth = DEF_SCALE_MAIN_STROKE;
    private int mScaleSubStrokeWidth = DEF_SCALE_SUB_STROKE;
    private float mScaleMainStrokeLength = DEF_SCALE_STOKE_LENGTH;
    private float mScaleSubStrokeLength = DEF_SCALE_STOKE_LENGTH;
    private int mPointer1Radius = DEF_POINTER_RADIUS;
    private float mPointer1SectionWidth = DEF_SECTION_WIDTH;
    private int mPointer1SectionLength = DEF_SECTION_LENGHT;
    private int mPointer1StartColor = DEF_POINTER_COLOR;
    private int mPointer1StopColor = DEF_POINTER_COLOR;
    private boolean mPointer1Change = true;
    private int mPointer1Style = DEF_POINTER_STYLE;
    private float mPointer1PctInner = DEF_POINTER_PCT_INNER;
    private float mPointer1PctOuter = DEF_POINTER_PCT_OUTER;
    private float mPointer1GradientCenter = DEF_GRADIENT_CENTER;

    private int mPointer2Radius = DEF_POINTER_RADIUS;
    private float mPointer2SectionWidth = DEF_SECTION_WIDTH;
    private int mPointer2SectionLength = DEF_SECTION_LENGHT;
    private int mPointer2StartColor = DEF_POINTER_COLOR;
    private int mPointer2StopColor = DEF_POINTER_COLOR;
    private boolean mPointer2Change = true;
    private int mPointer2Style = DEF_POINTER_STYLE;
    private float mPointer2PctInner = DEF_POINTER_PCT_INNER;
    private float mPointer2PctOuter = DEF_POINTER_PCT_OUTER;
    private float mPointer2GradientCenter = DEF_GRADIENT_CENTER;

    private int mPointer3Radius = DEF_POINTER_RADIUS;
    private float mPointer3SectionWidth = DEF_SECTION_WIDTH;
    private int mPointer3SectionLength = DEF_SECTION_LENGHT;
    private int mPointer3StartColor = DEF_POINTER_COLOR_3;
    private int mPointer3StopColor = DEF_POINTER_COLOR_3;
    private boolean mPointer3Change = true;
    private int mPointer3Style = DEF_POINTER_STYLE;
    private float mPointer3PctInner = DEF_POINTER_PCT_INNER;
    private float mPointer3PctOuter = DEF_POINTER_PCT_OUTER;
    private float mPointer3GradientCenter = DEF_GRADIENT_CENTER;

    private int mDotSize = DEF_DOT_SIZE;
    private int mDotColor = DEF_DOT_COLOR;
    private boolean mDragable = DEF_DRAGABLE;
    private boolean mEnabled = DEF_ENEBLE;

    /**
     * Derived in init: mSweepAngle = stop − start and mSweepValue = max − min. Every value to
     * angle conversion in the class divides or multiplies by the ratio of these two.
     */
    private float mSweepAngle = 0.0f;
    private float mSweepValue = 0.0f;
    /**
     * Current value of pointer 1, kept between min and max by setValue and snapped to the interval
     * by onTouchEvent.
     */
    private float mValue = 100.0f;
    /**
     * In relative mode this is the value computed at ACTION_DOWN. Listeners receive it together
     * with the current value.
     */
    private float mDownValue = 100.0f;

    private float mPointer1Angle;
    /**
     * Touch windows for pointer 1. The Down pair is the range in which a touch starts a drag; init
     * widens it by 10 degrees on each side of start and stop. The Move pair is the range the
     * dragged pointer may follow.
     */
    private float mPointer1StartAngleDown;
    private float mPointer1StopAngleDown;
    private float mPointer1StartAngleMove;
    private float mPointer1StopAngleMove;
    private float mPointer1ValuePercent;
    private float mPointer2Angle;
    private float mPointer2StartAngleDown;
    private float mPointer2StopAngleDown;
    private float mPointer2StartAngleMove;
    private float mPointer2StopAngleMove;
    private float mPointer2ValuePercent;
    private float mPointer3Angle;
    private float mPointer3StartAngleDown;
    private float mPointer3StopAngleDown;
    private float mPointer3StartAngleMove;
    private float mPointer3StopAngleMove;
    private float mPointer3ValuePercent;
    /**
     * Relative-mode tracking. mLastAngle holds the previous move angle measured from the start
     * angle, and mRelativeCw records the turning direction seen when the finger passes that start.
     */
    private float mLastAngle = 0.0f;
    private boolean mRelativeCw = true;
    /**
     * Set when a drag leaves the allowed arc past the stop (Max) or past the start (Min). While
     * one is set, pointer 1 stays pinned at that end until the finger comes back into the matching
     * half of the range.
     */
    private boolean mDurchbruchMax;
    private boolean mDurchbruchMin;

    /**
     * True from a touch-down inside the Down window until ACTION_UP or ACTION_CANCEL. ACTION_MOVE
     * only changes the angle while this is set.
     */
    private boolean mPointer1Moving = false;
    private boolean mPointer2Moving = false;
    private boolean mPointer3Moving = false;
    /**
     * Half the side of the measured square. onDraw translates by it and onTouchEvent subtracts it
     * from touch coordinates, so both work around a centre at (0,0). 120 holds until the first
     * onMeasure.
     */
    private float mTranslationOffset = 120.0f;

    /**
     * Bounds for the base arc, the gradient arc and the pointer 3 section. onMeasure sets all
     * three rects, and insets the pointer 1 and 2 rects for section-style pointers.
     */
    private RectF mCircleRect = new RectF();
    private RectF mCircleRectPointer1 = new RectF();
    private RectF mCircleRectPointer2 = new RectF();
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCircleBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer1SectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer2SectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer3SectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer3Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mScalePaintThin = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCircleBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Listeners are appended without a duplicate check, so a listener added twice is notified
     * twice per touch event.
     */
    private ArrayList<CircleViewListener> mListeners = new ArrayList<CircleViewListener>();

    /**
     * Bundle keys for the parent View state and the value in
     * onSaveInstanceState/onRestoreInstanceState.
     */
    private static final String STATE_PARENT = "parent";
    private static final String STATE_VALUE = "value";

    private static final float DEF_START_ANGLE = 120;
    private static final boolean DEF_START_DASH_AT_POINTER_2 = false;
    private static final float DEF_STOP_ANGLE = 420;
    private static final float DEF_MIN_VALUE = 0;
    private static final float DEF_MAX_VALUE = 100;
    private static final float DEF_MAIN_INTERVAL = 0;
    private static final float DEF_SUB_INTERVAL = 0;
    private static final boolean DEF_RELATIVE = false;
    /**
     * Reference radius that the default stroke width of 50 and the section length of 10 are sized
     * against until onMeasure rescales them.
     */
    private static final int DEF_CIRCLE_RADIUS = 400;
    private static final int DEF_CIRCLE_STYLE = CIRCLE_FILLED;
    private static final float DEF_STROKE_WIDTH = 50;
    private static final int DEF_START_COLOR = Color.BLUE;
    private static final int DEF_STOP_COLOR = Color.RED;
    private static final float DEF_GRADIENT_CENTER = 0.5f;
    private static final float DEF_DASH_LENGTH = 40;
    private static final float DEF_DASH_GAP_LENGTH = 15;
    private static final int DEF_BASE_COLOR = Color.LTGRAY;
    private static final boolean DEF_BASE_EVERY_VISIBIL = false;
    /**
     * 0 means no background disc, because onDraw skips the disc for colour 0.
     */
    private static final int DEF_CIRCLE_COLOR = 0;

    private static final int DEF_SCALE_COLOR = Color.BLACK;
    private static final int DEF_SCALE_STYLE = SCALE_LINE;
    private static final int DEF_SCALE_MAIN_STROKE = 6;
    private static final int DEF_SCALE_SUB_STROKE = 3;
    /**
     * Tick length as a fraction of the ring's outer radius.
     * setScaleMainStrokeLength/setScaleSubStrokeLength store 1 − percent/100, so 0.92 matches an
     * input of 8.
     */
    private static final float DEF_SCALE_STOKE_LENGTH = 0.92f;
    private static final int DEF_SCALE_TEXT_SIZE = 50;

    /**
     * Used as the pointer paint's stroke width, while onDraw uses half of it as the circle radius.
     * With FILL_AND_STROKE, 40 gives a 20 px circle plus 20 px of stroke outside it, so the drawn
     * radius is 40.
     */
    private static final int DEF_POINTER_RADIUS = 40;
    private static final float DEF_SECTION_WIDTH = 10;
    private static final int DEF_SECTION_LENGHT = 10;
    private static final int DEF_POINTER_COLOR = Color.BLACK;
    /**
     * Pointers start with no visible shape. Callers pick a style with setPointerNStyle.
     */
    private static final int DEF_POINTER_STYLE = POINTER_NONE;
    private static final float DEF_POINTER_PCT_INNER = 0.0f;
    private static final float DEF_POINTER_PCT_OUTER = 1.0f;

    private static final int DEF_POINTER_COLOR_3 = 0xffd6203a;

    private static final int DEF_DOT_SIZE = 0;
    private static final int DEF_DOT_COLOR = 0xffd6203a;

    private static final int DEF_TEXT_VIEW_COLOR = 0xffffffff;
    private static final int DEF_TEXT_VIEW_SIZE = 20;
    private static final boolean DEF_DRAGABLE = true;
    private static final boolean DEF_ENEBLE = true;

    /**
     * Each constructor ends in init, so the paints, shader and derived angles exist before the
     * first measure or draw.
     */
    public CircleView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    /**
     * Linear interpolation between two channel values, rounded. For 0 and 255 at pct 0.5 it
     * returns 0 + round(127.5) = 128.
     */
    private int average(int value1, int value2, float pct) {
        return value1 + Math.round(pct * (value2 - value1));
    }

    /**
     * Blends mStartColor into mStopColor channel by channel. pct is clamped above at 1 but not
     * below. With the blue and red defaults at 0.5, red goes 0→255 = 128 and blue 255→0 = 255 +
     * round(−127.5) = 128, so the result is argb(255,128,0,128). init uses it as the middle colour
     * of the sweep gradient.
     */
    int getColorAtPct(float pct) {
        if (pct > 1.0f) {
            pct = 1.0f;
        }
        int colR = average(Color.red(mStartColor), Color.red(mStopColor), pct);
        int colG = average(Color.green(mStartColor), Color.green(mStopColor), pct);
        int colB = average(Color.blue(mStartColor), Color.blue(mStopColor), pct);
        int colA = average(Color.alpha(mStartColor), Color.alpha(mStopColor), pct);
        return Color.argb(colA, colR, colG, colB);
    }

    /**
     * Maps pct so that mPointer1GradientCenter lands on the colour midpoint, then blends the
     * pointer's start and stop colours. With centre 0.25, pct 0.125 becomes 0.125/0.25·0.5 = 0.25,
     * and pct 0.625 becomes (0.375/0.75)/2 + 0.5 = 0.75. A centre of exactly 0.5 skips the remap.
     */
    int getColorPointer1AtPct(float pct) {
        if (pct > 1.0f) {
            pct = 1.0f;
        }
        if (mPointer1GradientCenter != 0.5f) {
            if (pct < mPointer1GradientCenter) {
                pct = pct / mPointer1GradientCenter * 0.5f;
            } else {
                pct = (pct - mPointer1GradientCenter) / (1.f - mPointer1GradientCenter) / 2.0f + 0.5f;
            }
        }
        int colR = average(Color.red(mPointer1StartColor), Color.red(mPointer1StopColor), pct);
        int colG = average(Color.green(mPointer1StartColor), Color.green(mPointer1StopColor), pct);
        int colB = average(Color.blue(mPointer1StartColor), Color.blue(mPointer1StopColor), pct);
        int colA = average(Color.alpha(mPointer1StartColor), Color.alpha(mPointer1StopColor), pct);
        return Color.argb(colA, colR, colG, colB);
    }

    /**
     * Same remap and blend as getColorPointer1AtPct, using pointer 2's colours and gradient
     * centre.
     */
    int getColorPointer2AtPct(float pct) {
        if (pct > 1.0f) {
            pct = 1.0f;
        }
        if (mPointer2GradientCenter != 0.5f) {
            if (pct < mPointer2GradientCenter) {
                pct = pct / mPointer2GradientCenter * 0.5f;
            } else {
                pct = (pct - mPointer2GradientCenter) / (1.f - mPointer2GradientCenter) / 2.0f + 0.5f;
            }
        }
        int colR = average(Color.red(mPointer2StartColor), Color.red(mPointer2StopColor), pct);
        int colG = average(Color.green(mPointer2StartColor), Color.green(mPointer2StopColor), pct);
        int colB = average(Color.blue(mPointer2StartColor), Color.blue(mPointer2StopColor), pct);
        int colA = average(Color.alpha(mPointer2StartColor), Color.alpha(mPointer2StopColor), pct);
        return Color.argb(colA, colR, colG, colB);
    }

    /**
     * Same remap and blend as getColorPointer1AtPct, using pointer 3's colours and gradient
     * centre.
     */
    int getColorPointer3AtPct(float pct) {
        if (pct > 1.0f) {
            pct = 1.0f;
        }
        if (mPointer3GradientCenter != 0.5f) {
            if (pct < mPointer3GradientCenter) {
                pct = pct / mPointer3GradientCenter * 0.5f;
            } else {
                pct = (pct - mPointer3GradientCenter) / (1.f - mPointer3GradientCenter) / 2.0f + 0.5f;
            }
        }
        int colR = average(Color.red(mPointer3StartColor), Color.red(mPointer3StopColor), pct);
        int colG = average(Color.green(mPointer3StartColor), Color.green(mPointer3StopColor), pct);
        int colB = average(Color.blue(mPointer3StartColor), Color.blue(mPointer3StopColor), pct);
        int colA = average(Color.alpha(mPointer3StartColor), Color.alpha(mPointer3StopColor), pct);
        return Color.argb(colA, colR, colG, colB);
    }

    public float getValue() {
        return mValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mTranslationOffset comes from onMeasure, so every later draw call uses coordinates
        // relative to the gauge centre.
        canvas.translate(mTranslationOffset, mTranslationOffset); // origin to the center

        //Hintergrundkreis
        if (mCircleBackgroundColor != 0) {
            // For a section-style pointer 1, the disc grows by half the thicker ring stroke so it
            // reaches the ring's outer edge. Otherwise it ends at the ring's centre line.
            float circleBkRadius = mCircleRadius;
            if (POINTER_SECTION == mPointer1Style) {
                circleBkRadius = mCircleRadius + (Math.max(mBaseStroke,mCircleStroke)) / 2.0f;
            }
            canvas.drawCircle(0, 0, circleBkRadius, mCircleBackgroundPaint);
        }

        //Basiskreis
        canvas.drawArc(mCircleRect, mStartAngle, mSweepAngle, false, mCircleBasePaint);

        //Innerer Kreis
        if (mStartDashAtPointer2) {
            // The gradient arc runs from the smaller to the larger of the two pointer angles, so
            // it is drawn the same whichever pointer leads. The shader is rotated to the start
            // angle, so each colour stays at its absolute position on the ring.
            if (mPointer2Angle > mPointer1Angle) {
                canvas.drawArc(mCircleRect, mPointer1Angle, mPointer2Angle - mPointer1Angle, false, mCirclePaint);
            } else {
                canvas.drawArc(mCircleRect, mPointer2Angle, mPointer1Angle - mPointer2Angle, false, mCirclePaint);
            }
        } else if (mBaseStokeEveryVisibil == true) {
            // Whole range: the arc shows the entire gradient no matter where pointer 1 sits.
            canvas.drawArc(mCircleRect, mStartAngle, mStopAngle - mStartAngle, false, mCirclePaint);
        } else {
            // Default case: the arc grows from the start angle to pointer 1. The part of the
            // gradient shown depends on how far the pointer has moved.
            canvas.drawArc(mCircleRect, mStartAngle, mPointer1Angle - mStartAngle, false, mCirclePaint);
        }

        //Skala
        if (mMainInterval > 0) {
            // The scale is drawn only when a main interval is set. Sub ticks are drawn first, so
            // main ticks and labels paint over them where they coincide.
            switch(mScaleStyle) {
                default:
                    if (mSubInterval > 0) {
                        drawScale(canvas, mCircleRadius, mSubInterval, mScalePaintThin,
                                false, mScaleSubStrokeLength);
                    }
                    drawScale(canvas, mCircleRadius, mMainInterval, mScalePaint,
                            true, mScaleMainStrokeLength);
                    break;
                // In dot style the sub-interval dots are drawn both before and after the main
                // dots. Where both fall on one angle, the 3 px sub dot ends up on top of the 7 px
                // main dot.
                case SCALE_DOT:
                    if (mSubInterval > 0) {
                        drawScaleDots(canvas, mCircleRadius, mSubInterval, mScalePaintThin,
                                false, 3);
                    }
                    drawScaleDots(canvas, mCircleRadius, mMainInterval, mScalePaint,
                            true, 7);
                    if (mSubInterval > 0) {
                        drawScaleDots(canvas, mCircleRadius, mSubInterval, mScalePaintThin,
                                false, 3);
                    }
                    break;
                case SCALE_LINE_BOTH:
                case SCALE_NONE:
                    break;
            }
        }

        //Zeiger1
        if(mPointer1StartColor != mPointer1StopColor) {
            // The paint colour follows pointer 1's value percent only when the pointer has two
            // different colours. Otherwise it keeps the colour init gave it.
            mPointer1Paint.setColor(getColorPointer1AtPct(mPointer1ValuePercent));
        }
        // Pointer 1 is hidden while disabled by setEnabledCirkeView. Pointer 2 below is drawn
        // either way.
        if (true == mEnabled) {
            switch (mPointer1Style) {
                case POINTER_CIRCLE:
                default:
                    // Places a circle on the ring at the pointer angle. The angle is converted to
                    // radians for cos/sin, and the radius is half the paint's stroke width, see
                    // DEF_POINTER_RADIUS.
                    canvas.drawCircle((float) (mCircleRadius * Math.cos(mPointer1Angle / 180.0f * (float) Math.PI)),
                            (float) (mCircleRadius * Math.sin(mPointer1Angle / 180.0f * (float) Math.PI)),
                            mPointer1Radius / 2,
                            mPointer1Paint);
                    break;
                case POINTER_NEEDLE:
                    drawNeedlePointer1(canvas, mPointer1Angle, mPointer1Paint);
                    break;
                case POINTER_LINE:
                    drawLinePointer1(canvas, mPointer1Angle, mPointer1Paint);
                    break;
                case POINTER_SECTION:
                    // The section pointer takes the colour from the pointer paint, so a gradient
                    // colour set just above carries over to the section paint.
                    drawSectionPointer1(canvas, mPointer1Angle, mPointer1Paint.getColor());
                    break;
                case POINTER_NONE:
            }
        }

        //Zeiger2
        if(mPointer2StartColor != mPointer2StopColor) {
            // Same colour update as pointer 1, from mPointer2ValuePercent, which only
            // setValuePointer2 changes.
            mPointer2Paint.setColor(getColorPointer2AtPct(mPointer2ValuePercent));
        }
        switch (mPointer2Style) {
            case POINTER_CIRCLE:
            default:
                canvas.drawCircle((float) (mCircleRadius * Math.cos(mPointer2Angle / 180.0f * (float) Math.PI)),
                        (float) (mCircleRadius * Math.sin(mPointer2Angle / 180.0f * (float) Math.PI)),
                        mPointer2Radius / 2,
                        mPointer2Paint);
                break;
            case POINTER_NEEDLE:
                drawNeedlePointer2(canvas, mPointer2Angle, mPointer2Paint);
                break;
            case POINTER_LINE:
                drawLinePointer2(canvas, mPointer2Angle, mPointer2Paint);
                break;
            case POINTER_SECTION:
                drawSectionPointer2(canvas, mPointer2Angle, mPointer2Paint.getColor());
                break;
            case POINTER_NONE:
        }

        //Zeiger3
        if(mPointer3StartColor != mPointer3StopColor) {
            // Pointer 3's colour follows mPointer3ValuePercent, which only setValuePointer3
            // changes.
            mPointer3Paint.setColor(getColorPointer3AtPct(mPointer3ValuePercent));
        }
        // A radius of 0 hides both pointer 3 and the centre dot, because the dot is drawn inside
        // this block.
        if (0.0f != mPointer3Radius) {
            switch (mPointer3Style) {
                case POINTER_CIRCLE:
                default:
                    canvas.drawCircle((float) (mCircleRadius * Math.cos(mPointer3Angle / 180.0f * (float) Math.PI)),
                            (float) (mCircleRadius * Math.sin(mPointer3Angle / 180.0f * (float) Math.PI)),
                            mPointer3Radius / 2,
                            mPointer3Paint);
                    break;
                case POINTER_NEEDLE:
                    drawNeedlePointer3(canvas, mPointer3Angle, mPointer3Paint);
                    break;
                case POINTER_LINE:
                    drawLinePointer3(canvas, mPointer3Angle, mPointer3Paint);
                    break;
                case POINTER_SECTION:
                    drawSectionPointer3(canvas, mPointer3Angle, mPointer3Paint.getColor());
                    break;
                case POINTER_NONE:
            }

            //Dot in der Mitte
            if (0 != mDotSize) {
                // mDotSize is the dot's radius in px. Its default of 0 skips the dot.
                canvas.drawCircle(0, 0, mDotSize, mDotPaint);
            }
        }
    }

    //Skala Ticks und Label zeichen
    private void drawScale(Canvas canvas, float circleRadius, float inteval, Paint scalePaint,
                           boolean drawText, float strokeLength) {
        // Draws ticks and, when drawText is set, labels for one interval. It steps the angle by
        // degreesPerTick from start to stop and keeps a running value for the labels. Each style
        // gets its own tick and label radii, all based on the outer edge of the gradient ring.
        float textRadius, ticksRadiusInner, ticksRadiusOuter;
        float valueRun = mMinValue;
        // Degrees per interval step. With the defaults (300 degree sweep, range 0–100) and
        // interval 10 there are 10 steps, so degreesPerTick is 30.
        float degreesPerTick = mSweepAngle / (mSweepValue / inteval);
        // Outer edge of the gradient ring: centre-line radius plus half its stroke.
        float radius = circleRadius + mCircleStroke / 2;

        if (SCALE_LINE_INNER == mScaleStyle || SCALE_LINE_INNER_NONE == mScaleStyle) {
            // Inner styles put ticks and labels inside the ring. Ticks run from 98% of the inner
            // edge of the thicker stroke out to strokeLength of the outer edge. Labels sit at
            // (strokeLength − 0.08) of the inner edge, 0.84 for the default 0.92.
            float radiusInner = radius - Math.max(mCircleStroke, mBaseStroke) / 2;
            ticksRadiusOuter = radius * strokeLength;
            textRadius = (strokeLength - 0.08f) * radiusInner;
            ticksRadiusInner = radiusInner * 0.98f;
        } else if (SCALE_ONLY_DIGITS == mScaleStyle) {
            // Digits only: labels just outside the ring, and the tick radii are equal because no
            // lines are drawn.
            textRadius = (radius - mCircleStroke / 2 + mScaleTextSize / 2) * 1.07f;
            ticksRadiusInner = 1.01f * radius;
            ticksRadiusOuter = ticksRadiusInner;
        } else {
            // Outer styles: ticks from 2% to 8% beyond the ring's outer edge, labels further out,
            // offset by half the text size and scaled by 1.17.
            textRadius = (radius - mCircleStroke / 2 + mScaleTextSize / 2) * 1.17f;
            ticksRadiusInner = 1.02f * radius;
            ticksRadiusOuter = 1.08f * radius;
        }

        // First label rounded toward zero to a multiple of the interval. With min −25 and interval
        // 10 it is −20.
        float valueShow = (int)(valueRun/inteval) * inteval;
        //Fix für SubIntervall, Wenn mit jedem 10. ein Text/Striche beschriftung erscheinen soll
        if(0 == valueShow && 0 != mMinValue) {
            // When rounding gives 0 but min is not 0 (min 5, interval 10), the first label falls
            // back to min, so 5 is shown rather than 0.
            valueShow = mMinValue;
        }
        // The bound lets the loop take one step past stop so a last tick can be clamped onto it.
        // For range 0–100, interval 30 and the default angles the step is 90 degrees: i runs 120,
        // 210, 300, 390, then 480, which is below 420 + 89 and so is clamped to 420 with label
        // 100.
        for (float i = mStartAngle; i < mStopAngle + degreesPerTick - 1; i += degreesPerTick) {
            // Once the angle reaches or passes stop, the tick is pinned to stop and labelled with
            // max, and the label branch then ends the loop.
            if (i >= mStopAngle) { //wenn über 360 hinaus gezählt wird
                i = mStopAngle;
                valueShow = mMaxValue;
            }
            double angleRad = i * Math.PI / 180.0;
            //render scale vertical ticks
            if(SCALE_LINE == mScaleStyle || SCALE_LINE_INNER == mScaleStyle) {
                canvas.drawLine((float) (Math.cos(angleRad) * ticksRadiusInner),
                        (float) (Math.sin(angleRad) * ticksRadiusInner),
                        (float) (Math.cos(angleRad) * ticksRadiusOuter),
                        (float) (Math.sin(angleRad) * ticksRadiusOuter),
                        scalePaint);
            }
            //render scale text
            if (drawText && 0 != mScaleTextSize) {
                int x = (int) (Math.cos(angleRad) * textRadius);
                int y = (int) (Math.sin(angleRad) * textRadius);
                // Integral main intervals give integer labels. Otherwise labels use one decimal
                // place.
                if ((int) mMainInterval == mMainInterval) {
                    // Fix für Full Circle Ticks doppelte im Mittelpunkt (1x nen StopAngel-Tick, 1x nen StartAngel-Tick)
                    if(360 != mSweepAngle || i != mStartAngle) {
                        // On a full circle the start and stop ticks fall on the same angle. The
                        // start label is skipped there and the stop label carries max.
                        drawCText(canvas, scalePaint, x, y, "" + (int) valueShow);
                    }
                } else {
                    drawCText(canvas, scalePaint, x, y, String.format("%.1f", valueShow));
                }
                // valueRun only advances inside the label branch. In a sub-interval pass (drawText
                // false) it stays put, and that loop ends on the angle bound alone.
                float valueBefore = valueRun;
                valueRun = valueBefore + inteval;
                // Korrigierte Strichsetzung für fehlenden Schritt über Null
                if(valueBefore < 0 && valueRun > 0) {
                    // When valueRun steps from below zero to above zero, i is reset so that after
                    // the loop's increment it lies (interval − valueRun)/(max − min) of the sweep
                    // past the start angle. valueRun restarts at 0, so later labels are multiples
                    // of the interval. For min −25, interval 10: −25, −15, −5, then 5 triggers
                    // this.
                    i = (mStopAngle - mStartAngle) * (inteval - valueRun) / (mMaxValue - mMinValue) + mStartAngle - degreesPerTick;
                    valueRun = 0;
                }
                // Stops after the label that reached max, so no tick goes past the top value.
                if (valueShow >= mMaxValue) {
                    break;
                }
                valueShow = (int)(valueRun/inteval) * inteval;
            }
        }
    }

    //Skala Punkte und Label zeichen
    private void drawScaleDots(Canvas canvas, float RadiusBase, float inteval, Paint scalePaint,
                           boolean drawText, float dotRadius) {

        // Dot scale. Labels start exactly at min and add the interval per dot, always printed as
        // integers. The loop includes stop itself.
        float valueShow = mMinValue;
        float degreesPerTick = mSweepAngle / (mSweepValue / inteval);

        // Dots sit 2% and labels 12% beyond the ring's outer edge. Both radii are truncated to
        // int.
        int radiusTicks = (int)(( RadiusBase  + mCircleStroke / 2) * 1.02f);
        int radiusText = (int)(( RadiusBase  + mCircleStroke / 2) * 1.12f);

        for (float i = mStartAngle; i <= mStopAngle; i += degreesPerTick) {
            double angleRad = i * Math.PI / 180.0;
            //render scale ticks
            canvas.drawCircle((float) (radiusTicks * Math.cos(angleRad)),
                    (float) (radiusTicks * Math.sin(angleRad)),
                    dotRadius, scalePaint);

            //render scale text
            if (drawText && 0 != mScaleTextSize) {
                int x = (int) (radiusText * Math.cos(angleRad));
                int y = (int) (radiusText * Math.sin(angleRad));
                drawCText(canvas, scalePaint, x, y, "" + (int) valueShow);
                valueShow += inteval;
            }
        }
    }

    /**
     * Draws text centred on (x, y). It sets left alignment on the shared paint, then shifts by
     * half the measured bounds, correcting by the bounds' left and bottom offsets.
     */
    private void drawCText(Canvas canvas, Paint textPaint, int x, int y, String text) {
        Rect rect = new Rect();

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(text, 0, text.length(), rect);

        canvas.drawText(text,
                x - rect.width() / 2.0f - rect.left,
                y + rect.height() / 2.0f + rect.bottom,
                textPaint);
    }

    /**
     * Draws a filled triangle. The tip is at mPointer1PctOuter of the radius along the angle. The
     * two base corners are 20 px from the centre at +90 and +270 degrees (1.570796 and 4.712388
     * rad), so the base is 40 px wide across the centre.
     */
    private void drawNeedlePointer1(Canvas canvas, float angle, Paint paint) {
        float degree180 = angle * 3.14159265358979323846f / 180.0f;

        float mRotErgX = (float) (Math.cos(degree180) * mPointer1PctOuter * mCircleRadius);
        float mRotErgY = (float) (Math.sin(degree180) * mPointer1PctOuter * mCircleRadius);
        //90 °
        double degree90 = 1.570796f + degree180;
        float mTupfX = (float) (Math.cos(degree90) * 20.0);
        float mTupfY = (float) (Math.sin(degree90) * 20.0);
        //270 °
        double degree270 = degree180 + 4.712388f;
        float mTupfX2 = (float) (Math.cos(degree270) * 20.0);
        float mTupfY2 = (float) (Math.sin(degree270) * 20.0);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(mRotErgX, mRotErgY);
        path.lineTo(mTupfX, mTupfY);
        path.lineTo(mTupfX2, mTupfY2);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * Draws a straight line along the angle from mPointer1PctInner to mPointer1PctOuter of the
     * radius. Its thickness is the paint's stroke width, which init sets to mPointer1Radius.
     */
    private void drawLinePointer1(Canvas canvas, float angle, Paint paint) {
        double angleRad = angle * 3.14159265358979323846f / 180.0f;
        canvas.drawLine((float) (Math.cos(angleRad) * mPointer1PctInner * mCircleRadius),
                (float) (Math.sin(angleRad) * mPointer1PctInner * mCircleRadius),
                (float) (Math.cos(angleRad) * mPointer1PctOuter * mCircleRadius),
                (float) (Math.sin(angleRad) * mPointer1PctOuter * mCircleRadius),
                paint);
    }

    /**
     * Draws an arc mPointer1SectionWidth degrees wide, centred on mPointer1Angle (which onDraw
     * also passes as angle). It uses the rect onMeasure inset for sections and the stroke set to
     * mPointer1SectionLength.
     */
    private void drawSectionPointer1(Canvas canvas, float angle, int color) {
        mPointer1SectionPaint.setColor(color);
        canvas.drawArc(mCircleRectPointer1, mPointer1Angle - mPointer1SectionWidth / 2, mPointer1SectionWidth, false,
                mPointer1SectionPaint);
    }

    /**
     * Same triangle as drawNeedlePointer1, with pointer 2's outer percent.
     */
    private void drawNeedlePointer2(Canvas canvas, float angle, Paint paint) {
        float degree180 = angle * 3.14159265358979323846f / 180.0f;

        float mRotErgX = (float) (Math.cos(degree180) * mPointer2PctOuter * mCircleRadius);
        float mRotErgY = (float) (Math.sin(degree180) * mPointer2PctOuter * mCircleRadius);

        //90 °
        double degree90 = 1.570796f + degree180;
        float mTupfX = (float) (Math.cos(degree90) * 20.0);
        float mTupfY = (float) (Math.sin(degree90) * 20.0);
        //270 °
        double degree270 = degree180 + 4.712388f;
        float mTupfX2 = (float) (Math.cos(degree270) * 20.0);
        float mTupfY2 = (float) (Math.sin(degree270) * 20.0);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(mRotErgX, mRotErgY);
        path.lineTo(mTupfX, mTupfY);
        path.lineTo(mTupfX2, mTupfY2);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * Same line as drawLinePointer1, with pointer 2's inner and outer percents.
     */
    private void drawLinePointer2(Canvas canvas, float angle, Paint paint) {
        double angleRad = angle * 3.14159265358979323846f / 180.0f;
        canvas.drawLine((float) (Math.cos(angleRad) * mPointer2PctInner * mCircleRadius),
                (float) (Math.sin(angleRad) * mPointer2PctInner * mCircleRadius),
                (float) (Math.cos(angleRad) * mPointer2PctOuter * mCircleRadius),
                (float) (Math.sin(angleRad) * mPointer2PctOuter * mCircleRadius),
                paint);
    }

    /**
     * Same section arc as pointer 1, on mCircleRectPointer2 and centred on mPointer2Angle.
     */
    private void drawSectionPointer2(Canvas canvas, float angle, int color) {
        mPointer2SectionPaint.setColor(color);
        canvas.drawArc(mCircleRectPointer2, mPointer2Angle - mPointer2SectionWidth / 2, mPointer2SectionWidth, false,
                mPointer2SectionPaint);
    }

    /**
     * Same triangle as drawNeedlePointer1, with pointer 3's outer percent.
     */
    private void drawNeedlePointer3(Canvas canvas, float angle, Paint paint) {
        float degree180 = angle * 3.14159265358979323846f / 180.0f;

        float mRotErgX = (float) (Math.cos(degree180) * mPointer3PctOuter * mCircleRadius);
        float mRotErgY = (float) (Math.sin(degree180) * mPointer3PctOuter * mCircleRadius);
        //90 °
        double degree90 = 1.570796f + degree180;
        float mTupfX = (float) (Math.cos(degree90) * 20.0);
        float mTupfY = (float) (Math.sin(degree90) * 20.0);
        //270 °
        double degree270 = degree180 + 4.712388f;
        float mTupfX2 = (float) (Math.cos(degree270) * 20.0);
        float mTupfY2 = (float) (Math.sin(degree270) * 20.0);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(mRotErgX, mRotErgY);
        path.lineTo(mTupfX, mTupfY);
        path.lineTo(mTupfX2, mTupfY2);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * For inner scale styles, the line radius is reduced by the thicker ring stroke, so the inner
     * and outer percents are measured inside the ring where the inner ticks sit.
     */
    private void drawLinePointer3(Canvas canvas, float angle, Paint paint) {
        float mWegSub = 0f;
        if (SCALE_LINE_INNER == mScaleStyle || SCALE_LINE_INNER_NONE == mScaleStyle) {
            mWegSub = Math.max(mCircleStroke, mBaseStroke);
        }

        double angleRad = angle * 3.14159265358979323846f / 180.0f;
        canvas.drawLine((float) (Math.cos(angleRad) * mPointer3PctInner * (mCircleRadius-mWegSub)),
                (float) (Math.sin(angleRad) * mPointer3PctInner * (mCircleRadius-mWegSub)),
                (float) (Math.cos(angleRad) * mPointer3PctOuter * (mCircleRadius-mWegSub)),
                (float) (Math.sin(angleRad) * mPointer3PctOuter * (mCircleRadius-mWegSub)),
                paint);
    }

    /**
     * Pointer 3's section uses mCircleRect, which onMeasure does not inset for sections, so it is
     * centred on the ring's centre line.
     */
    private void drawSectionPointer3(Canvas canvas, float angle, int color) {
        mPointer3SectionPaint.setColor(color);
        canvas.drawArc(mCircleRect, mPointer3Angle - mPointer3SectionWidth / 2, mPointer3SectionWidth, false,
                mPointer3SectionPaint);
    }

    /**
     * Makes the view square using the smaller measured side minus 1. For sides 1081 and 1201 it
     * uses 1080, giving offset 540 and radius 1080/2.7 = 400. With the 400 reference radius the 50
     * px strokes stay at 50, while a 540 px view gives radius 200 and strokes of 25.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        w--;
        h--;
        int length = Math.min(w, h);
        setMeasuredDimension(length, length);
        //mTranslationOffset nehme kleinere und mit Kreisspeziffischen übereinstimmende Seite
        mTranslationOffset = length / 2;
        //Ausgänge von 2,7 muß bei anpassen der Seitengrößen ebenfalls geändert werden
        float korrStrokeLength = (float)length/2.7f;

        //Strichstärken anpassen
        mCircleStroke = (int)(mCircleStroke * korrStrokeLength / mCircleRadius);
        // Each rescale divides by the current mCircleRadius, which the pass then overwrites. A
        // second measure pass therefore scales relative to the first one's result, and int
        // truncation can shrink small values.
        mBaseStroke = (int)(mBaseStroke * korrStrokeLength / mCircleRadius);
        //Zeiger LängenKorrektur
        mPointer1SectionLength = (int)(mPointer1SectionLength * korrStrokeLength / mCircleRadius);
        mPointer2SectionLength = (int)(mPointer2SectionLength * korrStrokeLength / mCircleRadius);
        mPointer3SectionLength = (int)(mPointer3SectionLength * korrStrokeLength / mCircleRadius);
        //Strichstärken in Radus umwandeln
        mCircleRadius = (int)korrStrokeLength;

        //Paints anpassen
        mCirclePaint.setStrokeWidth(mCircleStroke);
        mCircleBasePaint.setStrokeWidth(mBaseStroke);
        // The paints must be updated here because init set their stroke widths from the values
        // before rescaling.
        mPointer1SectionPaint.setStrokeWidth(mPointer1SectionLength);
        mPointer2SectionPaint.setStrokeWidth(mPointer2SectionLength);
        mPointer3SectionPaint.setStrokeWidth(mPointer3SectionLength);
        mCircleRectPointer2.set(-mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);
        mCircleRectPointer1.set(-mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);

        if(POINTER_LINE == mPointer1Style) {
            // For a line-style pointer 1 the ring rect moves by half of (section length − thicker
            // stroke). The ring's centre line lies at R + (L − S)/2, so with S the thicker stroke
            // its outer edge sits at R + L/2.
            float mSectionLengthHalf = (mPointer1SectionLength - Math.max(mBaseStroke, mCircleStroke)) /2.0f;
            mCircleRect.set(-mCircleRadius - mSectionLengthHalf, -mCircleRadius - mSectionLengthHalf,
                    mCircleRadius + mSectionLengthHalf, mCircleRadius + mSectionLengthHalf);
        } else {
            //CircleRect muss gesetzt werden zeichnen von PointerBogen ist abhängig
            mCircleRect.set(-mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);
        }
        if(POINTER_SECTION == mPointer1Style) {
            // The section arc's rect is inset by (L − S)/2, so the arc's outer edge lands at R +
            // S/2, the outer edge of the thicker ring stroke. With L 10 and S 50 the rect grows by
            // 20 px and the section spans R+15 to R+25.
            float mSectionLengthHalf = (mPointer1SectionLength - Math.max(mBaseStroke, mCircleStroke)) / 2.0f;
            mCircleRectPointer1.set(-mCircleRadius + mSectionLengthHalf, -mCircleRadius + mSectionLengthHalf,
                    mCircleRadius - mSectionLengthHalf, mCircleRadius - mSectionLengthHalf);
        }
        if(POINTER_SECTION == mPointer2Style) {
            float mSectionLengthHalf = (mPointer2SectionLength - Math.max(mBaseStroke, mCircleStroke)) / 2.0f;
            mCircleRectPointer2.set(-mCircleRadius + mSectionLengthHalf, -mCircleRadius + mSectionLengthHalf,
                    mCircleRadius - mSectionLengthHalf, mCircleRadius - mSectionLengthHalf);
        }
    }

    /**
     * Turns a touch into pointer 1's angle and then a snapped value. Down selects and may jump the
     * pointer, move follows the finger within limits, and up ends the drag. Returning false on a
     * touch outside the ring lets the parent take the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or non-draggable views still consume the event, so the parent does not receive
        // it.
        if (!mDragable || !mEnabled) {
            return true;
        }
        float xActiv, yActiv;
        xActiv = event.getX() - mTranslationOffset;
        yActiv = event.getY() - mTranslationOffset;

        // Distance of the touch from the centre, used on touch-down to check that the finger is on
        // the ring.
        int dpPointer1 = (int) Math.sqrt(Math.pow(xActiv, 2) + Math.pow(yActiv, 2));

        // atan2 gives −180 to 180 degrees in the same clockwise screen sense as the draw angles.
        float angel = (float) Math.atan2(yActiv, xActiv) * 180.0f / (float) Math.PI;
        // Middle of the gap between stop and start. With the defaults it is 420 + 60/2 = 450. It
        // splits the gap into the side that pins to stop and the side that pins to start. On a
        // full circle it equals stop.
        float Pointer1StopDegreesMove_2 = mStopAngle + (360.0f - mSweepAngle) / 2.0f;

        if (!mRelative) {
            // In absolute mode the angle is moved into [start, start + 360) so it compares with
            // stop angles above 360. With start 120, a touch at 30 degrees becomes 390.
            if (angel < 0) {
                angel += 360;
            }
            if (angel < mStartAngle) {
                angel += 360;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Durchbruch der unnteren oder oberen Schnittlinie, setzt auf Grenze
                mDurchbruchMax = false;
                mDurchbruchMin = false;

                if (mRelative) {
                    //Erster Winkel, muß RichtungsKorrektur machen
                    mRelativeCw = true;
                    // Relative mode re-anchors the scale at the touch: start becomes the truncated
                    // touch angle, stop lies one turn later and pointer 1 sits at the start.
                    mLastAngle = angel;

                    float angelInt = (int) angel;
                    mStartAngle = angelInt;
                    mStopAngle = angelInt + 360;
                    mPointer1Angle = angelInt;
                    //Berechne und Benne ersten Startvalue
                    mDownValue = (int)(mSweepValue * angel / mSweepAngle + mMinValue);
                }

                // Inner bound of the hit ring. Needle and line styles (1 and 2) use their inner
                // percent of the radius. Other styles use radius − 2·pointer radius. The outer
                // bound is radius + 2·pointer radius, so radius 400 and pointer radius 40 accept
                // 320 to 480.
                int RadiusBase = mCircleRadius;
                int pointerRadius = mPointer1Radius;
                //Wenn POINTER_LINE Startet der Zeiger zb. nicht mehr auf Base Stroke Linie sondern
                //ab mitte der Regler, dementsprechend ins Innere oder nach Außen mit Prozentsatz
                if (1 == mPointer1Style || 2 == mPointer1Style) {
                    RadiusBase = (int) (mCircleRadius * mPointer1PctInner);
                } else {
                    RadiusBase = (mCircleRadius - pointerRadius * 2);
                }

                if (dpPointer1 < RadiusBase || dpPointer1 > (mCircleRadius + pointerRadius * 2)) {
                    // Touches off the ring give the gesture back to the parent and return false,
                    // so the rest of this gesture is not delivered here.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                // Dragging starts only within 10 degrees of the arc. A touch inside the arc also
                // jumps the pointer to the finger at once.
                if (angel >= mPointer1StartAngleDown && angel <= mPointer1StopAngleDown) {
                    mPointer1Moving = true;
                }
                if (angel >= mPointer1StartAngleMove && angel <= mPointer1StopAngleMove) {
                    mPointer1Angle = angel;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPointer1Moving) {
                    //Varnte Normal:
                    if (!mRelative) {
                        //nur innerhalb ziehen in Grenzen, wenn unteren Limmits oder oberen Limmits erreicht werden
                        if (Pointer1StopDegreesMove_2 == mPointer1StopAngleMove) {
                            //Vollkreis: keine Grenzen, nur Sprünge über den Nullpunkt ignorieren
                            if (angel > mPointer1Angle / 2.0f && angel / 2.0f < mPointer1Angle) {
                                // Full circle: there are no limits. A move is accepted only when
                                // the new angle is more than half and less than double the current
                                // one, which filters out the jump from near 360 back to near 0.
                                mPointer1Angle = angel;
                            }
                        } else if (angel > mPointer1StopAngleMove && angel < Pointer1StopDegreesMove_2 && !mDurchbruchMax && !mDurchbruchMin) {
                            // Finger went past stop but not beyond the gap middle: pin to stop and
                            // remember the overshoot.
                            mPointer1Angle = mStopAngle;
                            mDurchbruchMax = true;
                        } else if (angel > mPointer1StartAngleMove && angel > Pointer1StopDegreesMove_2 && !mDurchbruchMin && !mDurchbruchMax) {
                            // Finger is in the half of the gap next to start: pin to start and
                            // remember the undershoot.
                            mPointer1Angle = mStartAngle;
                            mDurchbruchMin = true;
                        } else if (!mDurchbruchMin && !mDurchbruchMax) {
                            // Inside the range and not pinned: follow the finger.
                            mPointer1Angle = angel;
                            mDurchbruchMax = false;
                            mDurchbruchMin = false;
                        } else if (mDurchbruchMax && (angel > (mPointer1StartAngleMove + (mPointer1StopAngleMove - mPointer1StartAngleMove) / 2.0f)) && angel < mPointer1StopAngleMove) {
                            // Pinned at stop: released only once the finger is back in the upper
                            // half of the range. For 120–420 that is above 270.
                            mDurchbruchMax = false;
                        } else if (mDurchbruchMin && (angel < (mPointer1StartAngleMove + (mPointer1StopAngleMove - mPointer1StartAngleMove) / 2.0f)) && angel < mPointer1StopAngleMove) {
                            // Pinned at start: released once the finger is back in the lower half
                            // of the range, below 270 with the defaults.
                            mDurchbruchMin = false;
                        } else {
                            //Wenn nichts geht, Anzeige wird nicht undaziv
                            return true;
                        }
                    } else { //Cirkularvariante
                        // Relative mode. The angle is taken relative to the anchored start, and
                        // the turning direction is taken over only when that relative angle
                        // truncates to 0, that is within one degree of the anchor.
                        if (angel < 0) {
                            angel += 360;
                        }
                        //Neuen Angel auf Referenz umrechnen
                        angel = angel - mStartAngle;
                        //Überschlag erkennen, Rechtsdrehung
                        boolean cw = mLastAngle < angel;
                        // Kept for the next move's direction test.
                        mLastAngle = angel;
                        //Drehrichtung nur beim Durchgang durch 0 Grad übernehmen
                        if ((int) angel == 0) {
                            // A counter-clockwise pass puts the pointer one turn lower, below
                            // start, so the value falls below min instead of wrapping to max.
                            mRelativeCw = cw;
                        }

                        //zurück auf relatives Bezugssystem Rechnen
                        angel += mStartAngle;
                        if (angel < mStartAngle) {
                            angel += 360;
                        }
                        if (mRelativeCw) {
                            mPointer1Angle = angel;
                        } else {
                            mPointer1Angle = angel - 360;
                        }
                    }
                } else {
                    // Moves without an active drag return the gesture to the parent.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing ends the drag. In relative mode the scale is re-anchored at the
                // release angle, so the next touch starts from there.
                mPointer1Moving = false;
                if (mRelative) {
                    angel = (int)angel;
                    mStartAngle = angel;
                    mStopAngle = angel + 360;
                    mPointer1Angle = angel;
                }
                // performClick lets accessibility services see the release as a click.
                performClick();
                break;
            default:
                Log.i("motion", "action: " + event.getAction());
        }

        // Value from angle. With the defaults, 270 degrees gives 100·(270−120)/300 + 0 = 50.
        mValue = mSweepValue * (mPointer1Angle - mStartAngle) / mSweepAngle + mMinValue;
        // Interval nur nach oben(hohe Punkte)
        if (0f < mSubInterval) {
            // The value is truncated toward zero to a multiple of the sub interval, or the main
            // interval, or else to a whole number. A sub interval of 5 turns 47.9 into 45.
            mValue = (int)(mValue/mSubInterval) * mSubInterval;
        }else if (0f < mMainInterval) {
            mValue = (int)(mValue / mMainInterval) * mMainInterval;
        }else if (0f < mMainInterval) {
            mValue = (int)(mValue/mMainInterval) * mMainInterval;
        }else {
            mValue = (int)(mValue);
        }
        // Percent and angle are rebuilt from the snapped value, so the pointer jumps to the
        // interval step and its colour matches it.
        mPointer1ValuePercent = (mValue - mMinValue) / mSweepValue;
        mPointer1Angle = mSweepAngle / mSweepValue * (mValue - mMinValue) + mStartAngle;
        for (CircleViewListener x : mListeners)
        {
            // Relative-mode listeners get the touch-down value and the current one. Absolute-mode
            // listeners get the current value only.
            if (mRelative)
                x.onValueChanged(mDownValue, mValue);
            else
                x.onValueChanged(mValue);
        }

        // Redraw and return true, so further events of this gesture keep arriving.
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The state is a Bundle holding the parent state and the value. Other properties are not
        // saved, so they return to what the owner sets again.
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_PARENT, parcelable);
        bundle.putFloat(STATE_VALUE, getValue());

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            Bundle bundle = (Bundle) state;
            // From API 33 the typed getParcelable is used, earlier versions use
            // getParcelableLegacy. Any exception, such as the ClassCastException for state that is
            // not a Bundle, is caught and nothing is restored.
            super.onRestoreInstanceState(Build.VERSION.SDK_INT >= 33
                    ? bundle.getParcelable(STATE_PARENT, Parcelable.class)
                    : getParcelableLegacy(bundle));
            // setValue clamps the restored value and calls init, which places pointer 1 again from
            // it.
            setValue(bundle.getFloat(STATE_VALUE));
            invalidate();
        }
        catch  (Exception e){

        }
    }

    /**
     * Set the value, limited to min and max value
     *
     * @param value New value
     * @return The value that was set
     */
    public float setValue(float value) {
        // Clamps to [min, max]. Listeners are not called from here.
        if (value > mMaxValue)
            mValue = mMaxValue;
        else if (value < mMinValue)
            mValue = mMinValue;
        else
            mValue = value;
        // init recomputes pointer 1's angle and percent from mValue and copies that angle to
        // pointers 2 and 3.
        init(null);

        return mValue;

    }

    /**
     * Set the value of first pointer
     * @param value Value of first pointer
     */
    void setValuePointer1(float value) {
        // Places pointer 1 at value without clamping and without changing mValue. The next call to
        // init, which most setters make, puts the pointer back at the angle derived from mValue.
        mPointer1ValuePercent = (value - mMinValue) / mSweepValue;
        mPointer1Angle = mSweepAngle * mPointer1ValuePercent + mStartAngle;
        invalidate();
    }

    /**
     * Set the value of second pointer
     * @param value Value of second pointer
     */
    void setValuePointer2(float value) {
        // Moves pointer 2 only. Any later call to init resets its angle to pointer 1's.
        mPointer2ValuePercent = (value - mMinValue) / mSweepValue;
        mPointer2Angle = mSweepAngle * mPointer2ValuePercent + mStartAngle;
        invalidate();
    }

    /**
     * Set the value of third pointer
     * @param value Value of third pointer
     */
    void setValuePointer3(float value) {
        // Moves pointer 3 only. Any later call to init resets its angle to pointer 1's.
        mPointer3ValuePercent = (value - mMinValue) / mSweepValue;
        mPointer3Angle = mSweepAngle * mPointer3ValuePercent + mStartAngle;
        invalidate();
    }

    /**
     * Runs init without the full-circle max adjustment. Only setMaxValue passes force true.
     */
    private void init(AttributeSet attrs) {
        init(attrs, false);
    }

    private void init(AttributeSet attrs, boolean force) {
        // Rebuilds all derived state from the stored properties. Setters call it after changing a
        // field, so it must stay independent of call order.
        mSweepAngle = mStopAngle - mStartAngle;

        // On a full circle, each setMaxValue call raises the new max by 1. setMaxValue(100) with a
        // 360 degree sweep leaves mMaxValue at 101.
        if (mSweepAngle == 360 && force == true)
            mMaxValue += 1;
        mSweepValue = mMaxValue - mMinValue;

        // Touch-down window: 10 degrees beyond each end, with the lower end kept at 0 or above.
        mPointer1StartAngleDown = mStartAngle - 10 < 0 ? 0 : (mStartAngle - 10);
        mPointer1StopAngleDown = mStopAngle + 10;
        mPointer1StartAngleMove = mStartAngle;
        mPointer1StopAngleMove = mStopAngle;
        mPointer1ValuePercent = (mValue - mMinValue) / mSweepValue;
        // Angle from value; the inverse of the formula in onTouchEvent. It is capped at stop, but
        // not below start.
        mPointer1Angle = mSweepAngle / mSweepValue * (mValue - mMinValue) + mStartAngle;
        if (mPointer1Angle > mStopAngle){
            mPointer1Angle = mStopAngle;
        }
        mPointer2Angle = mPointer1Angle;
        mPointer3Angle = mPointer1Angle;
        // SweepGradient positions are fractions of a whole turn. A 300 degree sweep gives {0,
        // 0.8333·centre, 0.8333}, so the gradient ends at the stop angle. The middle colour is
        // always the 50% blend, and the gradient centre only moves where it sits.
        float[] positions = {0, (mSweepAngle / 360.0f) * mGradientCenter, mSweepAngle / 360.0f};
        int[] colors =  {mStartColor, getColorAtPct(0.5f), mStopColor};
        Shader shader = new SweepGradient(0, 0, colors, positions);
        Matrix matrix = new Matrix();
        // SweepGradient starts at 0 degrees. Rotating it by the start angle makes position 0 fall
        // at the start of the arc.
        matrix.setRotate(mStartAngle, 0, 0);
        shader.setLocalMatrix(matrix);

        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleStroke);
        mCirclePaint.setShader(shader);

        mCircleBasePaint.setStyle(Paint.Style.STROKE);
        mCircleBasePaint.setColor(mBaseColor);
        mCircleBasePaint.setStrokeWidth(mBaseStroke);
        // One dash effect is shared by the gradient and base arcs, so their dashes line up.
        if (CIRCLE_DASHED == mCircleStyle) {
            float[] dash = {mDashLength, mDashGapLength};
            DashPathEffect pe = new DashPathEffect(dash, 0);
            mCirclePaint.setPathEffect(pe);
            mCircleBasePaint.setPathEffect(pe);
        } else {
            mCirclePaint.setPathEffect(null);
            mCircleBasePaint.setPathEffect(null);
        }

        // Section paints are set to stroke style only for section-style pointers. onMeasure sets
        // their stroke width again after rescaling.
        if(POINTER_SECTION == mPointer1Style) {
            mPointer1SectionPaint.setStyle(Paint.Style.STROKE);
            mPointer1SectionPaint.setStrokeWidth(mPointer1SectionLength);
        }
        if(POINTER_SECTION == mPointer2Style) {
            mPointer2SectionPaint.setStyle(Paint.Style.STROKE);
            mPointer2SectionPaint.setStrokeWidth(mPointer2SectionLength);
        }
        if(POINTER_SECTION == mPointer3Style) {
            mPointer3SectionPaint.setStyle(Paint.Style.STROKE);
            mPointer3SectionPaint.setStrokeWidth(mPointer3SectionLength);
        }

        mScalePaint.setStrokeWidth(mScaleMainStrokeWidth);
        mScalePaint.setColor(mScaleMainIntervalColor);
        mScalePaint.setTextSize(mScaleTextSize);

        mScalePaintThin.setStrokeWidth(mScaleSubStrokeWidth);
        mScalePaintThin.setColor(mScaleSubIntervalColor);

        mPointer1Paint.setColor(getColorPointer1AtPct(mPointer1ValuePercent));
        // Stroke width equals the pointer radius in px and the style fills and strokes, which
        // sizes circles, lines and needles.
        mPointer1Paint.setStrokeWidth(mPointer1Radius);
        mPointer1Paint.setStyle(Paint.Style.FILL_AND_STROKE);

        mPointer2Paint.setColor(getColorPointer2AtPct(mPointer2ValuePercent));
        mPointer2Paint.setStrokeWidth(mPointer2Radius);
        mPointer2Paint.setStyle(Paint.Style.FILL_AND_STROKE);

        mPointer3Paint.setColor(getColorPointer3AtPct(mPointer3ValuePercent));
        mPointer3Paint.setStrokeWidth(mPointer3Radius);
        mPointer3Paint.setStyle(Paint.Style.FILL_AND_STROKE);

        mDotPaint.setColor(mDotColor);

        mCircleBackgroundPaint.setColor(mCircleBackgroundColor);

        // Redraw so a setter's change shows without the caller invalidating.
        invalidate();
    }

    /**
     * Adds a listener. Each touch event that changes pointer 1 calls every listener in the order
     * added.
     */
    public void setOnValueChangedListener(CircleViewListener paramOnValueChangedListener)
    {
        this.mListeners.add(paramOnValueChangedListener);
    }

    /**
     * Ignored unless above the current start angle. init then runs either way.
     */
    public void setStopAngle(int paramInteger)
    {
        if (paramInteger > mStartAngle)
            mStopAngle = paramInteger;
        init(null);
    }

    /**
     * Switches between absolute ranges and relative turning. In relative mode onTouchEvent
     * re-anchors the start and stop angles on touch-down and on release.
     */
    public void setRelative(boolean paramBoolean)
    {
        mRelative = paramBoolean;
        init(null);
    }

    /**
     * Ignored unless below the current stop angle.
     */
    public void setStartAngle(int paramInteger)
    {
        if (paramInteger < mStopAngle)
            mStartAngle = paramInteger;
        init(null);
    }

    /**
     * Lowers min to the new max when needed, so the range never turns negative here.
     */
    public void setMaxValue(float paramFloat)
    {
        mMaxValue = paramFloat;
        if (mMaxValue < mMinValue)
            mMinValue = mMaxValue;
        init(null, true);
    }

    /**
     * Stores min as given. init derives the range from it.
     */
    public void setMinValue(float paramFloat)
    {
        mMinValue = paramFloat;
        init(null);
    }

    /**
     * A value above 0 enables the scale in onDraw, and without a sub interval it is the value
     * snapping step.
     */
    public void setMainInterval(float paramFloat)
    {
        mMainInterval = paramFloat;
        init(null);
    }

    /**
     * When above 0, adds thin ticks and becomes the value snapping step in place of the main
     * interval.
     */
    public void setSubInterval(float paramFloat)
    {
        mSubInterval = paramFloat;
        init(null);
    }

    /**
     * Input is a percent shortened from the ring's outer edge: 8 gives 0.92. Values of 0 or less
     * keep the current length.
     */
    public void setScaleMainStrokeLength(float paramFloat) {
        if (paramFloat > 0) {
            mScaleMainStrokeLength = 1.0f - (paramFloat / 100.0f);
        }
        init(null);
    }

    /**
     * Same percent conversion as setScaleMainStrokeLength, for sub-interval ticks.
     */
    public void setScaleSubStrokeLength(float paramFloat){
        if(paramFloat>0){
            mScaleSubStrokeLength = 1.0f - (paramFloat / 100.0f);
        }
        init(null);
    }

    /**
     * Any style up to 1 is stored. init dashes both arcs when it equals CIRCLE_DASHED.
     */
    public void setCircleStyle(int style) {
        if (style <= 1) {
            mCircleStyle = style;
        }
        init(null);
    }

    /**
     * Set the stroke width of circle in percent percentage(between 0 and 100) of Circle Radius
     * @param strokeWidthPercent Stroke width in percent of the circle radius
     */
    public void setCircleStrokeWidthPercent(int strokeWidthPercent) {
        // Percent of the current radius with integer math: radius 400 and 12% give 48. Before
        // measuring this is the reference radius, and onMeasure then scales the result.
        if (strokeWidthPercent > 0 && strokeWidthPercent <= 100) {
            mCircleStroke = (mCircleRadius*strokeWidthPercent) / 100;
        }
        init(null);
    }

    /**
     * Only positive values are stored. After measuring, onMeasure replaces this radius on its next
     * pass.
     */
    public void setCircleRadius(int paramInteger) {
        if (paramInteger > 0)
            mCircleRadius = paramInteger;
        init(null);
    }

    /**
     * Start colour of the ring gradient. init rebuilds the shader from it.
     */
    public void setStartColor(int color) {
        mStartColor = color;
        init(null);
    }

    public void setStopColor(int color) {
        mStopColor = color;
        init(null);
    }

    /**
     * Clamped to 0..1. It moves the position of the middle gradient colour along the sweep.
     */
    public void setGradientCenter(float pctCenter) {
        if (pctCenter > 1.0f)
            pctCenter = 1.0f;
        else if (pctCenter < 0.0f)
            pctCenter = 0.0f;
        mGradientCenter = pctCenter;
        init(null);
    }

    /**
     * Dash and gap lengths take effect only in CIRCLE_DASHED style. Non-positive values are
     * ignored.
     */
    public void setDashLength(float dashLength) {
        if (dashLength > 0)
            mDashLength = dashLength;
        init(null);
    }
    public void setDashGapLength(float dashGapLength) {
        if (dashGapLength > 0)
            mDashGapLength = dashGapLength;
        init(null);
    }

    /**
     * Set the stroke width of base circle in percent percentage(between 0 and 100) of Circle Radius
     * @param strokeWidthPercent Stroke width in percent of the circle radius
     */
    public void setBaseStrokeWidthPercent(int strokeWidthPercent) {
        // Percent of the current radius for the base arc stroke, computed like
        // setCircleStrokeWidthPercent.
        if (strokeWidthPercent > 0 && strokeWidthPercent <= 100) {
            mBaseStroke = (mCircleRadius*strokeWidthPercent) / 100;
        }
        init(null);
    }

    public void setBaseColor(int color) {
        mBaseColor = color;
        init(null);
    }

    /**
     * Draw the gradient circle over the whole range between min and max,
     * independent of the position of pointer 1
     * @param stokeEveryVisibil true = gradient circle always fully visible
     */
    public void setBaseStokeEveryVisibil(boolean stokeEveryVisibil) {
        // init does not depend on this flag; onDraw reads it when choosing the gradient arc's
        // extent.
        mBaseStokeEveryVisibil = stokeEveryVisibil;
        init(null);
    }

    /**
     * 0 hides the background disc.
     */
    public void setCircleColor(int color) {
        mCircleBackgroundColor = color;
        init(null);
    }

    public void setScaleMainIntervalColor(int color) {
        mScaleMainIntervalColor = color;
        init(null);
    }

    public void setScaleSubIntervalColor(int color) {
        mScaleSubIntervalColor = color;
        init(null);
    }

    /**
     * 0 is allowed and hides all labels, because drawScale and drawScaleDots check for it.
     */
    public void setScaleTextSize(int mScaleTextSize) {
        if (mScaleTextSize >= 0) {
            this.mScaleTextSize = mScaleTextSize;
        }
        init(null);
    }

    /**
     * Main tick stroke in px. Non-positive values are ignored.
     */
    public void setScaleMainStrokeWidth(int Stroke) {
        if (Stroke > 0) {
            mScaleMainStrokeWidth = Stroke;
        }
        init(null);
    }

    public void setScaleSubStrokeWidth(int Stroke) {
        if (Stroke > 0) {
            mScaleSubStrokeWidth = Stroke;
        }
        init(null);
    }

    /**
     * Set the style of scale. Default is Line.
     * @param style Scale style in Line, Dot or None
     */
    public void setScaleStyle(int style) {
        // Values above SCALE_LINE_INNER_NONE are stored as SCALE_LINE_INNER_NONE.
        if (style <= SCALE_LINE_INNER_NONE) {
            mScaleStyle = style;
        } else {
            mScaleStyle = SCALE_LINE_INNER_NONE;
        }
        init(null);
    }

    /**
     * Set the style of pointer mPointer1. Default is POINTER_NONE.
     * Possible Styles and Constants:
     * Type 0: Circle
     * Type 1: Needle with Pointer Length
     * Type 2: Line between inner and outer percent of the radius
     * Type 3: None
     * Type 4: Section on the circle
     * @param style Pointer style in Circle, Needle, Line, None, Section
     * Constants: POINTER_CIRCLE, POINTER_NEEDLE, POINTER_LINE, POINTER_NONE, POINTER_SECTION
     */
    public void setPointer1Style(int style) {
        // Values above POINTER_SECTION are ignored and the previous style stays.
        if (style <= POINTER_SECTION) {
            mPointer1Style = style;
        }
        init(null);
    }

    /**
     * Set the width of Pointline/pointer-Circle for mPointer1.
     * @param width The width in px of pointLine/pointerCircle
     */
    public void setPointer1Radius(int width) {
        // 0 is accepted. For a circle pointer the radius also sets the hit ring's width on touch.
        if (width >= 0) {
            mPointer1Radius = width;
        }
        init(null);
    }

    /**
     * Set the angle with of Pointline/pointer-Circle for mPointer1.
     * The angle is only valid for type 4
     * @param width The width in degree of the section
     */
    public void setPointer1SectionWidth(float width) {
        // Section arc width in degrees, centred on the pointer.
        if (width > 0) {
            mPointer1SectionWidth = width;
        }
        init(null);
    }

    /**
     * Set the length in px of Pointline/pointer-Circle for mPointer1.
     * The length is only valid for type 4
     * @param length The length in px of pointer
     */
    public void setPointer1SectionLength(int length) {
        // Section thickness in px. onMeasure scales it with the radius, and for pointer 1 it also
        // shifts the ring rect in line style.
        if (length > 0) {
            mPointer1SectionLength = length;
        }
        init(null);
    }

    /**
     * Set the length in percent percentage(between 0 and 100) of Circle Radius
     * @param mPointer1SectionLengthPercent Length in percent of the circle radius
     */
    public void setPointer1SectionLengthPercent(int mPointer1SectionLengthPercent) {
        // Percent of the current radius, as in setCircleStrokeWidthPercent.
        if (mPointer1SectionLengthPercent > 0 && mPointer1SectionLengthPercent <= 100) {
            mPointer1SectionLength = (mCircleRadius*mPointer1SectionLengthPercent) / 100;
        }
        init(null);
    }
    /**
     * Different start and stop colours make onDraw recolour pointer 1 from its value percent.
     */
    public void setPointer1StartColor(int color) {
        mPointer1StartColor = color;
        mPointer1Change = true;
        init(null);
    }

    public void setPointer1StopColor(int color) {
        mPointer1StopColor = color;
        mPointer1Change = true;
        init(null);
    }

    /**
     * Clamped to 0..1 and used by getColorPointer1AtPct.
     */
    public void setPointer1GradientCenter(float pctCenter) {
        if (pctCenter > 1.0f)
            pctCenter = 1.0f;
        else if (pctCenter < 0.0f)
            pctCenter = 0.0f;
        mPointer1GradientCenter = pctCenter;
        init(null);
    }

    /**
     * Set the inner radius of pointer as percent of circle.
     * Used by Type 2 (Freistehende Linie mit vorgabe Start und Stop) and for the touch area of Type 1 and 2
     *
     * @param pct The inner radius of pointer in percent
     */
    public void setPointer1PercentInner(float pct) {
        // Capped at 1 but not clamped below. For needle and line styles it also sets the inner
        // bound of the touch ring.
        mPointer1PctInner = pct > 1f ? 1f : (pct);
        init(null);
    }

    /**
     * Set the outer radius of pointer as percent of circle.
     * Just valid for Type 1 (Needle) and Type 2 (Freistehende Linie mit vorgabe Start und Stop)
     *
     * @param pct The outer radius of pointer in percent
     */
    public void setPointer1PercentOuter(float pct) {
        // Pointer 1 allows up to ten radii, so a needle or line can reach beyond the ring.
        // Pointers 2 and 3 are capped at 1.
        if (pct > 10f)
            pct = 10f;
        else if (pct < 0.0f)
            pct = 0.0f;
        mPointer1PctOuter = pct;
        init(null);
    }

    /**
     * Set the DotSize of Zeiger with in px. Default is 0px
     * Just visibile if Value > 0
     * @param size Size in px of Dot
     */
    public void setDotSize(int size) {
        // Radius of the centre dot in px. It shows only while pointer 3's radius is non-zero.
        if (size >= 0) {
            mDotSize = size;
        }
        init(null);
    }

    /**
     * Set the dot color.
     * @param color Dot Color
     */
    public void setDotColor(int color) {
        mDotColor = color;
        init(null);
    }

    /**
     * Set the style of pointer mPointer2. Default is POINTER_NONE.
     * Possible Styles see setPointer1Style
     * @param style Pointer style in Circle, Needle, Line, None, Section
     * Constants: POINTER_CIRCLE, POINTER_NEEDLE, POINTER_LINE, POINTER_NONE, POINTER_SECTION
     */
    public void setPointer2Style(int style) {
        // Values above POINTER_SECTION are ignored.
        if (style <= POINTER_SECTION) {
            mPointer2Style = style;
        }
        init(null);
    }

    /**
     * Set the width of Pointline/pointer-Circle for mPointer2.
     * @param width The width in px of pointLine/pointerCircle
     */
    public void setPointer2Radius(int width) {
        // Pointer 2's width does not affect touch handling.
        if (width >= 0) {
            mPointer2Radius = width;
        }
        init(null);
    }

    /**
     * Set the angle with of Pointline/pointer-Circle for mPointer2.
     * The angle is only valid for type 4
     * @param width The width in degree of the section
     */
    public void setPointer2SectionWidth(float width) {
        // Section arc width in degrees for pointer 2.
        if (width > 0) {
            mPointer2SectionWidth = width;
        }
        init(null);
    }

    /**
     * Set the length in px of Pointline/pointer-Circle for mPointer2.
     * The length is only valid for type 4
     * @param length The length in px of pointer
     */
    public void setPointer2SectionLength(int length) {
        // Section thickness in px for pointer 2, rescaled by onMeasure.
        if (length > 0) {
            mPointer2SectionLength = length;
        }
        init(null);
    }

    /**
     * Set the length in percent percentage(between 0 and 100) of Circle Radius
     * @param mPointer2SectionLengthPercent Length in percent of the circle radius
     */
    public void setPointer2SectionLengthPercent(int mPointer2SectionLengthPercent) {
        // Percent of the current radius for pointer 2's section thickness.
        if (mPointer2SectionLengthPercent > 0 && mPointer2SectionLengthPercent <= 100) {
            mPointer2SectionLength = (mCircleRadius*mPointer2SectionLengthPercent) / 100;
        }
        init(null);
    }
    /**
     * Different start and stop colours make onDraw recolour pointer 2 from mPointer2ValuePercent.
     */
    public void setPointer2StartColor(int color) {
        mPointer2StartColor = color;
        mPointer2Change = true;
        init(null);
    }

    public void setPointer2StopColor(int color) {
        mPointer2StopColor = color;
        mPointer2Change = true;
        init(null);
    }

    /**
     * Clamped to 0..1 and used by getColorPointer2AtPct.
     */
    public void setPointer2GradientCenter(float pctCenter) {
        if (pctCenter > 1.0f)
            pctCenter = 1.0f;
        else if (pctCenter < 0.0f)
            pctCenter = 0.0f;
        mPointer2GradientCenter = pctCenter;
        init(null);
    }

    /**
     * Set the inner radius of pointer as percent of circle.
     * Just valid for Type 2 (Freistehende Linie mit vorgabe Start und Stop)
     *
     * @param pct The inner radius of pointer in percent
     */
    public void setPointer2PercentInner(float pct) {
        // Capped at 1. It affects the line style only.
        mPointer2PctInner = pct > 1.0f ? 1.0f : (pct);
        init(null);
    }

    /**
     * Set the outer radius of pointer as percent of circle.
     * Just valid for Type 1 (Needle) and Type 2 (Freistehende Linie mit vorgabe Start und Stop)
     *
     * @param pct The outer radius of pointer in percent
     */
    public void setPointer2PercentOuter(float pct) {
        // Clamped to 0..1.
        if (pct > 1.0f)
            pct = 1.0f;
        else if (pct < 0.0f)
            pct = 0.0f;
        mPointer2PctOuter = pct;
        init(null);
    }

    /**
     * Set the style of pointer mPointer3. Default is POINTER_NONE.
     * Possible Styles see setPointer1Style
     * @param style Pointer style in Circle, Needle, Line, None, Section
     * Constants: POINTER_CIRCLE, POINTER_NEEDLE, POINTER_LINE, POINTER_NONE, POINTER_SECTION
     */
    public void setPointer3Style(int style) {
        // Values above POINTER_SECTION are ignored.
        if (style <= POINTER_SECTION) {
            mPointer3Style = style;
        }
        init(null);
    }

    /**
     * Set the width of Pointline/pointer-Circle for mPointer3.
     * With 0 the pointer and the dot are not drawn.
     * @param width The width in px of pointLine/pointerCircle
     */
    public void setPointer3Radius(int width) {
        // 0 hides pointer 3 and the centre dot.
        if (width >= 0) {
            mPointer3Radius = width;
        }
        init(null);
    }

    /**
     * Set the angle with of Pointline/pointer-Circle for mPointer3.
     * The angle is only valid for type 4
     * @param width The width in degree of the section
     */
    public void setPointer3SectionWidth(float width) {
        // Section arc width in degrees for pointer 3, drawn on the ring's centre line.
        if (width > 0) {
            mPointer3SectionWidth = width;
        }
        init(null);
    }

    /**
     * Set the length in percent percentage(between 0 and 100) of Circle Radius
     * @param mPointer3SectionLengthPercent Length in percent of the circle radius
     */
    public void setPointer3SectionLengthPercent(int mPointer3SectionLengthPercent) {
        // Percent of the current radius for pointer 3's section thickness.
        if (mPointer3SectionLengthPercent > 0 && mPointer3SectionLengthPercent <= 100) {
            mPointer3SectionLength = (mCircleRadius*mPointer3SectionLengthPercent) / 100;
        }
        init(null);
    }

    /**
     * Different start and stop colours make onDraw recolour pointer 3 from mPointer3ValuePercent.
     */
    public void setPointer3StartColor(int color) {
        mPointer3StartColor = color;
        mPointer3Change = true;
        init(null);
    }

    public void setPointer3StopColor(int color) {
        mPointer3StopColor = color;
        mPointer3Change = true;
        init(null);
    }

    /**
     * Clamped to 0..1 and used by getColorPointer3AtPct.
     */
    public void setPointer3GradientCenter(float pctCenter) {
        if (pctCenter > 1.0f)
            pctCenter = 1.0f;
        else if (pctCenter < 0.0f)
            pctCenter = 0.0f;
        mPointer3GradientCenter = pctCenter;
        init(null);
    }

    /**
     * Set the innerradius of pointer as percent of circle.
     * Just valid for Type 2 (Freistehende Linie mit vorgabe Start und Stop)
     *
     * @param pct The inner radius of pointer in percent
     */
    public void setPointer3PercentInner(float pct) {
        // Capped at 1. For inner scale styles it is measured against the radius reduced by the
        // ring stroke.
        mPointer3PctInner = pct > 1.0f ? 1.0f : (pct);
        init(null);
    }

    /**
     * Set the outer radius of pointer as percent of circle.
     * Just valid for Type 1 (Needle) and Type 2 (Freistehende Linie mit vorgabe Start und Stop)
     *
     * @param pct The outer radius of pointer in percent
     */
    public void setPointer3PercentOuter(float pct) {
        // Clamped to 0..1.
        if (pct > 1.0f)
            pct = 1.0f;
        else if (pct < 0.0f)
            pct = 0.0f;
        mPointer3PctOuter = pct;
        init(null);
    }

    /**
     * Draw the gradient circle between pointer1 and pointer2
     * @param startAtPointer2 true = gradient circle between pointer1 and pointer2
     */
    public void setStartDashAtPointer2(boolean startAtPointer2) {
        // When true, the gradient arc spans from pointer 1 to pointer 2 in onDraw.
        mStartDashAtPointer2 = startAtPointer2;
        init(null);
    }

    /**
     * When false, onTouchEvent consumes touches without moving the pointer.
     */
    public void setDragable(boolean dragable) {
        mDragable = dragable;
        init(null);
    }

    /**
     * Enable/Disable only Circleview, this permit Pointer-Change over outside Circleview
     * On Disable of Circleview pointer 1 is not shown and touch is ignored
     * @param enabled true = enable, false = disable
     */
    public void setEnabledCirkeView(boolean enabled) {
        // Sets the View's enabled flag and the one onDraw and onTouchEvent check. init is not
        // called here.
        super.setEnabled(enabled);
        mEnabled = enabled;
    }

    /**
     * Untyped getParcelable for API levels below 33, where the typed overload does not exist.
     */
    private Parcelable getParcelableLegacy(Bundle _getParcelable) { return _getParcelable.getParcelable(STATE_PARENT); };

}
