/*
 * Draws a round gauge and lets the user drag its main pointer along an arc. Each setter stores one
 * setting and calls init, which recomputes the sweep, the main pointer angle and every paint, then
 * invalidates. onMeasure makes the view square, rescales the stored lengths to the new radius and
 * sets the arc rectangles, so it must run before onDraw can place anything. onDraw moves the
 * origin to the centre and paints the background disc, base arc, value arc, scale, the three
 * pointers and the centre dot, in that order. onTouchEvent turns a touch into an angle, then a
 * value stepped to the interval, and passes it to every registered listener.
 */
package com.sytavik.sytavik._ActivityMain.CircleView;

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
import java.util.Locale;

import unnamed.BuilderAppender;

/**
 * Round gauge view with a draggable value pointer and up to two further display pointers.
 */
public class CircleView extends View {

    private static final String STATE_PARENT = "parent";
    private static final String STATE_VALUE = "value";

    /**
     * Angles are in degrees in the Canvas frame: 0 points right and angles grow clockwise. The
     * default 120 to 420 gives a 300 degree sweep, and the stop angle may pass 360.
     */
    private static final float DEF_START_ANGLE = 120.0F; // arc starting point
    private static final boolean DEF_START_DASH_AT_POINTER_2 = false;
    private static final float DEF_STOP_ANGLE = 420; // arc ending point
    private static final float DEF_MIN_VALUE = 0;
    private static final float DEF_MAX_VALUE = 100;
    private static final float DEF_MAIN_INTERVAL = 0;
    private static final float DEF_SUB_INTERVAL = 0;
    private static final int DEF_CIRCLE_RADIUS = 400;
    private static final int DEF_CIRCLE_STYLE = 0;
    private static final float DEF_STROKE_WIDTH = 50;
    private static final int DEF_START_COLOR = Color.BLUE;
    private static final int DEF_STOP_COLOR = Color.RED;
    private static final float DEF_GRADIENT_CENTER = 0.5F;
    private static final float DEF_DASH_LENGTH = 40;
    private static final float DEF_DASH_GAP_LENGTH = 15;
    private static final int DEF_BASE_COLOR = Color.LTGRAY;
    private static final boolean DEF_BASE_EVERY_VISIBIL = false;
    private static final int DEF_CIRCLE_COLOR = Color.TRANSPARENT;
    private static final int DEF_SCALE_MAIN_STROKE = 6;
    private static final int DEF_SCALE_SUB_STROKE = 3;
    private static final int DEF_SCALE_COLOR = Color.BLACK;
    private static final int DEF_SCALE_TEXT_SIZE = 50;
    /**
     * This fraction of a radius is used only by the inner scale styles in drawScale, as the end of
     * a tick.
     */
    private static final float DEF_SCALE_STOKE_LENGTH = 0.92f;
    private static final int DEF_SCALE_STYLE = 0;

    private static final int DEF_POINTER_RADIUS = 40; // radius of pointers = thickness of line
    private static final float DEF_SECTION_WIDTH = 10; // width of arc
    private static final int DEF_SECTION_LENGHT = 10;
    private static final int DEF_POINTER_COLOR = Color.BLACK;
    /**
     * The same colour int is also the default for the centre dot.
     */
    private static final int DEF_POINTER_COLOR_3 = -2744262;
    private static final int DEF_POINTER_STYLE = 3;
    private static final float DEF_POINTER_PCT_INNER = 0; // line: start offset
    private static final float DEF_POINTER_PCT_OUTER = 1; // line: stop offset

    private static final int DEF_DOT_SIZE = 0;
    private static final int DEF_DOT_COLOR = -2744262;
    private static final boolean DEF_DRAGABLE = true;

    /**
     * The scale style codes are not in ascending order of meaning. setScaleStyle caps any input at
     * 7, the highest code here.
     */
    public static final int SCALE_LINE = 0;
    public static final int SCALE_LINE_INNER = 1;
    public static final int SCALE_LINE_BOTH = 2;
    public static final int SCALE_DOT = 3;
    public static final int SCALE_NONE = 4;
    public static final int SCALE_ONLY_DIGITS = 6;
    public static final int SCALE_LINE_Uhr_1 = 5;
    public static final int SCALE_LINE_INNER_NONE = 7;

    /**
     * setPointer1Style, setPointer2Style and setPointer3Style accept any code up to
     * POINTER_SECTION, negatives included. An unknown code falls to the circle branch in onDraw.
     */
    public static final int POINTER_CIRCLE = 0;
    public static final int POINTER_NEEDLE = 1;
    public static final int POINTER_LINE = 2;
    public static final int POINTER_NONE = 3;
    public static final int POINTER_SECTION = 4;


    /**
     * init tests only for CIRCLE_DASHED, so every other stored value draws a solid arc.
     */
    public static final int CIRCLE_FILLED = 0;
    public static final int CIRCLE_DASHED = 1;

    private float mStartAngle = DEF_START_ANGLE;
    private boolean mStartDashAtPointer2 = DEF_START_DASH_AT_POINTER_2;
    private float mStopAngle = DEF_STOP_ANGLE;
    private float mMinValue = DEF_MIN_VALUE;
    private float mMaxValue = DEF_MAX_VALUE;
    private float mMainInterval = DEF_MAIN_INTERVAL;
    private float mSubInterval = DEF_SUB_INTERVAL;
    /**
     * The starting value is only a reference length. onMeasure replaces it with the measured size
     * divided by 2.7 and scales the stroke and section lengths by the same ratio.
     */
    private int mCircleRadius = DEF_CIRCLE_RADIUS;
    private int mCircleStyle = DEF_CIRCLE_STYLE;
    private float mCircleStroke = DEF_STROKE_WIDTH; // thickness of arc
    private int mStartColor = DEF_START_COLOR;
    private int mStopColor = DEF_STOP_COLOR;

    private float mGradientCenter = DEF_GRADIENT_CENTER;
    private float mDashLength = DEF_DASH_LENGTH;
    private float mDashGapLength = DEF_DASH_GAP_LENGTH;
    private float mBaseStroke = DEF_STROKE_WIDTH;
    private int mBaseColor = DEF_BASE_COLOR;
    /**
     * When true and mStartDashAtPointer2 is false, onDraw paints the gradient arc over the whole
     * sweep instead of stopping at pointer 1.
     */
    private boolean mBaseStokeEveryVisibil = DEF_BASE_EVERY_VISIBIL;
    private int mCircleBackgroundColor = DEF_CIRCLE_COLOR;
    private int mScaleMainIntervalColor = DEF_SCALE_COLOR;
    private int mScaleSubIntervalColor = DEF_SCALE_COLOR;
    private int mScaleStyle = DEF_SCALE_STYLE;
    private int mScaleTextSize = DEF_SCALE_TEXT_SIZE;
    private int mScaleMainStrokeWidth = DEF_SCALE_MAIN_STROKE;
    private int mScaleSubStrokeWidth = DEF_SCALE_SUB_STROKE;
    /**
     * Both stroke lengths are fractions of a radius. The setters store 1 minus percent/100, so 8
     * percent is stored as 0.92.
     */
    private float mScaleMainStrokeLength = DEF_SCALE_STOKE_LENGTH;
    private float mScaleSubStrokeLength = DEF_SCALE_STOKE_LENGTH;

    private int mPointer1Radius = DEF_POINTER_RADIUS;
    /**
     * This is the angular width in degrees of the arc drawn for the section style, centred on the
     * pointer angle.
     */
    private float mPointer1SectionWidth = DEF_SECTION_WIDTH;
    /**
     * This is the stroke width of the section arc, so its radial thickness in pixels. onMeasure
     * rescales it with the radius.
     */
    private int mPointer1SectionLength = DEF_SECTION_LENGHT;
    private int mPointer1StartColor = DEF_POINTER_COLOR;
    private int mPointer1StopColor = DEF_POINTER_COLOR;
    private int mPointer1Style = DEF_POINTER_STYLE;
    /**
     * The inner and outer fractions of the radius where a line pointer starts and ends. The outer
     * fraction also sets where a needle tip lies.
     */
    private float mPointer1PctInner = DEF_POINTER_PCT_INNER;
    private float mPointer1PctOuter = DEF_POINTER_PCT_OUTER;
    /**
     * The fraction of the value range at which the pointer colour reaches the midpoint between its
     * start and stop colours.
     */
    private float mPointer1GradientCenter = DEF_GRADIENT_CENTER;

    private int mPointer2Radius = DEF_POINTER_RADIUS;
    private float mPointer2SectionWidth = DEF_SECTION_WIDTH;
    private int mPointer2SectionLength = DEF_SECTION_LENGHT;
    private int mPointer2StartColor = DEF_POINTER_COLOR;
    private int mPointer2StopColor = DEF_POINTER_COLOR;
    private int mPointer2Style = DEF_POINTER_STYLE;
    private float mPointer2PctInner = DEF_POINTER_PCT_INNER;
    private float mPointer2PctOuter = DEF_POINTER_PCT_OUTER;
    private float mPointer2GradientCenter = DEF_GRADIENT_CENTER;

    private int mPointer3Radius = DEF_POINTER_RADIUS;
    /**
     * Fixed at 10 degrees, because no setter changes the section width of pointer 3.
     */
    private final float mPointer3SectionWidth = 10; // width of arc
    private int mPointer3SectionLength = 10;
    private int mPointer3StartColor = DEF_POINTER_COLOR_3;
    private int mPointer3StopColor = DEF_POINTER_COLOR_3;
    private int mPointer3Style = DEF_POINTER_STYLE;
    private float mPointer3PctInner = DEF_POINTER_PCT_INNER;
    private float mPointer3PctOuter = DEF_POINTER_PCT_OUTER;

    /**
     * 0 draws no centre dot. onDraw draws the dot only inside the pointer 3 block, so a pointer 3
     * radius of 0 hides the dot as well.
     */
    private int mDotSize = DEF_DOT_SIZE;
    private int mDotColor = DEF_DOT_COLOR;

    private boolean mDragable = DEF_DRAGABLE;

    // Some cache
    private float mPointer1StartAngleDown; // angle to start dragging
    /**
     * The drag windows are kept apart: a touch down may begin a drag up to 10 degrees outside the
     * arc, but only touches inside the arc move the pointer.
     */
    private float mPointer1StopAngleDown; // angle to stop dragging
    private float mPointer1StartAngleMove; // angle to start moving
    private float mPointer1StopAngleMove; // angle to stop moving
    /**
     * Set while a drag has been pinned to an end after the finger left the arc. While either flag
     * is set, touch moves are ignored until the finger comes back over the matching half of the
     * arc.
     */
    private boolean mDurchbruchMax; // Pointer1 : breakthrough=go the other side
    private boolean mDurchbruchMin; // Pointer1 : breakthrough=go the other side

    /**
     * Both are rebuilt by init and used as divisors when converting between angle and value. When
     * min equals max, mSweepValue is 0 and the float divisions give infinity or NaN instead of
     * throwing.
     */
    private float mSweepAngle = 0;
    private float mSweepValue = 0;
    /**
     * This holds the stepped value of pointer 1. setValue, restore and dragging update it, and
     * init derives pointer 1's angle from it.
     */
    private float mValue = 100;

    /**
     * Set on a touch down inside the drag window and cleared on up or cancel. A move event with
     * this false hands the gesture back to the parent.
     */
    private boolean mPointer1Moving = false;

    /**
     * This is the canvas translation to the centre. It stays 120 until onMeasure sets it to half
     * the measured size.
     */
    private float mTranslationOffset = 120;
    /**
     * These are the positions as fractions of the value range, used only to pick each pointer's
     * gradient colour. They are not clamped, so a value outside the range gives a fraction outside
     * 0 to 1.
     */
    private float mPointer1ValuePercent;
    private float mPointer2ValuePercent;
    private float mPointer3ValuePercent;

    /**
     * These are the pointer angles in degrees, in the same frame as mStartAngle. init resets
     * pointers 2 and 3 to pointer 1's angle.
     */
    private float mPointer1Angle;
    private float mPointer2Angle;
    private float mPointer3Angle;

    // Cache
    private final RectF mCircleRect = new RectF();
    /* eigene Arc-Position Pointer 1 und 2:
       andere Pos als im Kreis optional machbar */
    private final RectF mCircleRectPointer1 = new RectF();
    /**
     * onMeasure sets this to the full circle and insets it when pointer 2 uses the section style.
     * It stays empty until then.
     */
    private final RectF mCircleRectPointer2 = new RectF();
    /**
     * The value arc is stroked with a sweep gradient shader that init rebuilds whenever a setting
     * changes.
     */
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCircleBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointer1SectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointer1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointer2SectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointer2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointer3SectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointer3Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the sub-interval ticks and dots, while mScalePaint draws the main ticks and the
     * labels.
     */
    private final Paint mScalePaintThin = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCircleBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Each call to setOnValueChangedListener appends, so the same listener added twice is called
     * twice. No method here removes a listener.
     */
    private final ArrayList<CircleViewListener> mListeners = new ArrayList<>();

    /**
     * Each constructor calls init so the paints and angles are ready before the first draw. The
     * attributes and style go only to the superclass, so all settings start from the field
     * defaults.
     */
    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Uses the untyped Bundle.getParcelable, which is deprecated from API 33.
     * onRestoreInstanceState calls it only on older releases.
     */
    private Parcelable getParcelableLegacy(Bundle bundle) {
        return bundle.getParcelable(STATE_PARENT);
    }

    // linear interpolation between two color channel values
    private int average(int channelStart, int channelStop, float percent) {
        int diff = channelStop - channelStart;

        return Math.round(percent * diff) + channelStart;
    }

    /**
     * Always blends at the fixed midpoint 0.5. init puts this colour at the gradient-centre
     * position of the arc shader. With blue to red, each channel comes out as 128 except green, so
     * the result is (128, 0, 128) at full alpha.
     */
    public int getColorAtPct() {
        float pct = 0.5F;
        int r = average(Color.red(mStartColor), Color.red(mStopColor), pct);
        int g = average(Color.green(mStartColor), Color.green(mStopColor), pct);
        int b = average(Color.blue(mStartColor), Color.blue(mStopColor), pct);
        int a = average(Color.alpha(mStartColor), Color.alpha(mStopColor), pct);

        return Color.argb(a, r, g, b);
    }

    /**
     * Clamps the input only from above, then remaps it so that mPointer1GradientCenter lands on
     * the colour midpoint. With a centre of 0.25, an input of 0.125 becomes 0.25 and an input of
     * 0.625 becomes 0.375/0.75/2 + 0.5 = 0.75. A centre of exactly 0.5 skips the remap.
     */
    public int getColorPointer1AtPct(float positionPercent) {
        float pct = positionPercent;

        if (positionPercent > 1) {
            pct = 1;
        }
        if (mPointer1GradientCenter != .5f) {
            if (pct < mPointer1GradientCenter) {
                pct = pct / mPointer1GradientCenter * 0.5f;
            } else {
                pct = (pct - mPointer1GradientCenter) / (1f - mPointer1GradientCenter) / 2f + 0.5f;
            }
        }

        int r = average(Color.red(mPointer1StartColor), Color.red(mPointer1StopColor), pct);
        int g = average(Color.green(mPointer1StartColor), Color.green(mPointer1StopColor), pct);
        int b = average(Color.blue(mPointer1StartColor), Color.blue(mPointer1StopColor), pct);
        int a = average(Color.alpha(mPointer1StartColor), Color.alpha(mPointer1StopColor), pct);

        return Color.argb(a, r, g, b);
    }

    /*
       Description analog getColorPointer1AtPct
    */
    public int getColorPointer2AtPct(float positionPercent) {
        float pct = positionPercent;

        if (positionPercent > 1) {
            pct = 1;
        }
        if (mPointer2GradientCenter != .5f) {
            if (pct < mPointer2GradientCenter) {
                pct = pct / mPointer2GradientCenter * 0.5f;
            } else {
                pct = (pct - mPointer2GradientCenter) / (1f - mPointer2GradientCenter) / 2f + 0.5f;
            }
        }
        int r = average(Color.red(mPointer2StartColor), Color.red(mPointer2StopColor), pct);
        int g = average(Color.green(mPointer2StartColor), Color.green(mPointer2StopColor), pct);
        int b = average(Color.blue(mPointer2StartColor), Color.blue(mPointer2StopColor), pct);
        int a = average(Color.alpha(mPointer2StartColor), Color.alpha(mPointer2StopColor), pct);

        return Color.argb(a, r, g, b);
    }

    /**
     * Unlike pointers 1 and 2, pointer 3 has no gradient centre, so the colour is a plain linear
     * blend of the clamped fraction.
     */
    public int getColorPointer3AtPct(float positionPercent) {
        float pct = positionPercent;

        if (positionPercent > 1) {
            pct = 1;
        }
        int r = average(Color.red(mPointer3StartColor), Color.red(mPointer3StopColor), pct);
        int g = average(Color.green(mPointer3StartColor), Color.green(mPointer3StopColor), pct);
        int b = average(Color.blue(mPointer3StartColor), Color.blue(mPointer3StopColor), pct);
        int a = average(Color.alpha(mPointer3StartColor), Color.alpha(mPointer3StopColor), pct);

        return Color.argb(a, r, g, b);
    }

    /**
     * Passes false, so only setMaxValue can trigger the full-circle adjustment.
     */
    private void init() {
        init(false);
    }

    /**
     * Rebuilds every derived value from the fields, so calling it more than once is harmless. It
     * recomputes pointer 1's angle from mValue and copies it into pointers 2 and 3. Any setter
     * called after setValuePointer1, setValuePointer2 or setValuePointer3 therefore moves those
     * pointers back, while their colour fractions stay as they were.
     */
    private void init(boolean fullAngleDropMaximum) {
        // full circle: maximum value plus one
        if ((mSweepAngle = mStopAngle - mStartAngle) == 360 && fullAngleDropMaximum) {
            // Because setMaxValue assigns the new value first, the added 1 does not build up
            // across calls. On a 0 to 360 circle, setMaxValue(12) stores 13, so the value 12 lands
            // at 12/13 of the turn (about 332 degrees) instead of on top of the minimum.
            mMaxValue += 1;
        }
        mSweepValue = mMaxValue - mMinValue;

        // dragging may start up to 10 degrees outside the arc
        mPointer1StartAngleDown = Math.max(mStartAngle - 10, 0); // start dragging
        mPointer1StopAngleDown = mStopAngle + 10;
        mPointer1StartAngleMove = mStartAngle; // start motion
        mPointer1StopAngleMove = mStopAngle;

        // range: full circle or arc segment.
        if ((mPointer1Angle = BuilderAppender.valueToAngle(mValue, mMinValue, mSweepAngle / mSweepValue, mPointer1StartAngleMove)) > mPointer1StopAngleMove) {
            mPointer1Angle = mPointer1StopAngleMove;
        }

        // All three pointers begin at pointer 1's angle. setValuePointer2 and setValuePointer3
        // move them afterwards.
        mPointer3Angle = mPointer2Angle = mPointer1Angle;

        // SweepGradient positions are fractions of a full turn, so the stops cover only the arc.
        // With the default 300 degree sweep and a centre of 0.5, they are 0, 0.4167 and 0.8333.
        // The last colour continues through the gap.
        float[] positions = new float[]{0.0F, mSweepAngle / 360 * mGradientCenter, mSweepAngle / 360};
        int[] colors = new int[]{mStartColor, getColorAtPct(), mStopColor};
        // The gradient is centred at (0, 0) because onDraw translates the canvas to the view
        // centre before drawing.
        Shader shader = new SweepGradient(0, 0, colors, positions);
        Matrix matrix = new Matrix();

        // SweepGradient starts at 0 degrees. Rotating it by the start angle makes the start colour
        // begin where the arc begins.
        matrix.setRotate(mStartAngle, 0, 0);
        shader.setLocalMatrix(matrix);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleStroke);
        // shader: for gradientation
        mCirclePaint.setShader(shader);

        // color the arc background
        mCircleBasePaint.setStyle(Paint.Style.STROKE);
        mCircleBasePaint.setColor(mBaseColor);
        mCircleBasePaint.setStrokeWidth(mBaseStroke);

        // The base arc and the value arc share one dash pattern, so their dashes line up.
        if (CIRCLE_DASHED == mCircleStyle) {
            float[] intervals = {mDashLength, mDashGapLength};
            DashPathEffect dashEffect = new DashPathEffect(intervals, 0);

            mCirclePaint.setPathEffect(dashEffect);
            mCircleBasePaint.setPathEffect(dashEffect);
        } else {
            mCirclePaint.setPathEffect(null);
            mCircleBasePaint.setPathEffect(null);
        }

        // The section paints are configured only when the style is POINTER_SECTION. Switching to
        // that style later works because every setter ends in init.
        if (POINTER_SECTION == mPointer1Style) {
            mPointer1SectionPaint.setStyle(Paint.Style.STROKE);
            mPointer1SectionPaint.setStrokeWidth(mPointer1SectionLength);
        }
        if (POINTER_SECTION == mPointer2Style) {
            mPointer2SectionPaint.setStyle(Paint.Style.STROKE);
            mPointer2SectionPaint.setStrokeWidth(mPointer2SectionLength);
        }
        if (POINTER_SECTION == mPointer3Style) {
            mPointer3SectionPaint.setStyle(Paint.Style.STROKE);
            mPointer3SectionPaint.setStrokeWidth(mPointer3SectionLength);
        }

        mScalePaint.setStrokeWidth(mScaleMainStrokeWidth);
        mScalePaint.setColor(mScaleMainIntervalColor);
        mScalePaint.setTextSize(mScaleTextSize);

        mScalePaintThin.setStrokeWidth(mScaleSubStrokeWidth);
        mScalePaintThin.setColor(mScaleSubIntervalColor);

        // This sets the initial pointer colours. onDraw recolours a pointer on each frame only
        // when its start and stop colours differ.
        mPointer1Paint.setColor(getColorPointer1AtPct(mPointer1ValuePercent));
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
        // Every setter reaches this, so any change to a setting schedules a redraw.
        this.invalidate();
    }

    public float getValue() {
        return mValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // all drawings at the center
        canvas.translate(mTranslationOffset, mTranslationOffset);

        // background color
        if (mCircleBackgroundColor != 0) { // outer disc
            // For a section pointer the disc grows by half the thicker arc stroke so it also
            // covers the outer edge of that stroke. For example, a radius of 200 with strokes of
            // 20 and 30 gives a disc radius of 215.
            final float bgRadius = POINTER_SECTION == mPointer1Style ? mCircleRadius + Math.max(mBaseStroke, mCircleStroke) / 2 : mCircleRadius;

            canvas.drawCircle(0, 0, bgRadius, mCircleBackgroundPaint);
        }

        // each base for the arc
        canvas.drawArc(mCircleRect, mStartAngle, mSweepAngle, false, mCircleBasePaint);
        // In this mode the gradient arc spans between pointers 1 and 2, starting from whichever
        // has the smaller angle, so the sweep passed is never negative.
        if (mStartDashAtPointer2) {
            if (mPointer2Angle > mPointer1Angle) {
                canvas.drawArc(mCircleRect, mPointer1Angle, (mPointer2Angle - mPointer1Angle), false, mCirclePaint);
            } else {
                canvas.drawArc(mCircleRect, mPointer2Angle, (mPointer1Angle - mPointer2Angle), false, mCirclePaint);
            }
        } else if (mBaseStokeEveryVisibil) {
            canvas.drawArc(mCircleRect, mStartAngle, mStopAngle - mStartAngle, false, mCirclePaint);
        } else {
            // The sweep runs from the start angle to pointer 1, so it is 0 at the minimum and
            // nothing is drawn.
            canvas.drawArc(mCircleRect, mStartAngle, mPointer1Angle - mStartAngle, false, mCirclePaint);
        }
        /* Ziffernblatt-Style */
        if (mMainInterval > 0) {
            // No scale is drawn unless the main interval is positive, which also keeps the zero
            // step out of drawScale and drawScaleDots.
            switch (mScaleStyle) {
                // The last argument is the dot radius: 3 for sub dots and 7 for main dots. Sub
                // dots are drawn both before and after the main dots, so where they coincide the
                // sub dot ends up on top.
                case SCALE_DOT:
                    if (mSubInterval > 0) {
                        drawScaleDots(canvas, mCircleRadius, mSubInterval, mScalePaintThin, false, 3);
                    }
                    drawScaleDots(canvas, mCircleRadius, mMainInterval, mScalePaint, true, 7);
                    if (mSubInterval > 0) {
                        drawScaleDots(canvas, mCircleRadius, mSubInterval, mScalePaintThin, false, 3);
                    }
                    break;
                // These two styles draw neither ticks nor labels.
                case SCALE_LINE_BOTH:
                case SCALE_NONE:
                    break;
                case SCALE_LINE_INNER:
                case SCALE_LINE_INNER_NONE:
                case SCALE_LINE:
                case SCALE_LINE_Uhr_1:
                case SCALE_ONLY_DIGITS:
                // The remaining styles all go through drawScale, which decides per style whether
                // tick lines are drawn as well as labels.
                default:
                    if (mSubInterval > 0) {
                        drawScale(canvas, mCircleRadius, mSubInterval, mScalePaintThin, false, mScaleSubStrokeLength);
                    }
                    drawScale(canvas, mCircleRadius, mMainInterval, mScalePaint, true, mScaleMainStrokeLength);
            }
        }

        if (mPointer1StartColor != mPointer1StopColor) {
            mPointer1Paint.setColor(getColorPointer1AtPct(mPointer1ValuePercent));
        }
        switch (mPointer1Style) {
            case POINTER_NEEDLE:
                drawNeedlePointer1(canvas, mPointer1Angle, mPointer1Paint);
                break;
            case POINTER_LINE:
                drawLinePointer1(canvas, mPointer1Angle, mPointer1Paint);
                break;
            case POINTER_NONE:
                break;
            case POINTER_SECTION:
                // The section arc takes the pointer paint's colour, which was just updated from
                // the gradient.
                drawSectionPointer1(canvas, mPointer1Paint.getColor());
                break;
            case POINTER_CIRCLE:
            default:
                // The centre lies on the arc radius. The paint both fills and strokes with a width
                // equal to the radius value, so the visible circle has a radius of
                // mPointer1Radius, not half of it.
                canvas.drawCircle(
                        (float) (mCircleRadius * Math.cos(mPointer1Angle / 180 * 3.1415927F)),
                        (float) (mCircleRadius * Math.sin(mPointer1Angle / 180 * 3.1415927F)),
                        mPointer1Radius / 2f,
                        mPointer1Paint);
        }
        if (mPointer2StartColor != mPointer2StopColor) {
            mPointer2Paint.setColor(getColorPointer2AtPct(mPointer2ValuePercent));
        }
        switch (mPointer2Style) {
            case POINTER_NEEDLE:
                drawNeedlePointer2(canvas, mPointer2Angle, mPointer2Paint);
                break;
            case POINTER_LINE:
                drawLinePointer2(canvas, mPointer2Angle, mPointer2Paint);
                break;
            case POINTER_NONE:
                break;
            case POINTER_SECTION:
                drawSectionPointer2(canvas, mPointer2Paint.getColor());
                break;
            case POINTER_CIRCLE:
            default:
                canvas.drawCircle(
                        (float) (mCircleRadius * Math.cos(mPointer2Angle / 180 * 3.1415927F)),
                        (float) (mCircleRadius * Math.sin(mPointer2Angle / 180 * 3.1415927F)),
                        mPointer2Radius / 2f,
                        mPointer2Paint);
        }
        if (mPointer3StartColor != mPointer3StopColor) {
            mPointer3Paint.setColor(getColorPointer3AtPct(mPointer3ValuePercent));
        }
        // A pointer 3 radius of 0 skips pointer 3 in every style and also skips the centre dot.
        if (mPointer3Radius != (double) 0) {
            switch (mPointer3Style) {
                case POINTER_NEEDLE:
                    drawNeedlePointer3(canvas, mPointer3Angle, mPointer3Paint);
                    break;
                case POINTER_LINE:
                    drawLinePointer3(canvas, mPointer3Angle, mPointer3Paint);
                    break;
                case POINTER_NONE:
                    break;
                case POINTER_SECTION:
                    drawSectionPointer3(canvas, mPointer3Paint.getColor());
                    break;
                case POINTER_CIRCLE:
                default:
                    canvas.drawCircle(
                            (float) (mCircleRadius * Math.cos(mPointer3Angle / 180 * 3.1415927F)),
                            (float) (mCircleRadius * Math.sin(mPointer3Angle / 180 * 3.1415927F)),
                            mPointer3Radius / 2f,
                            mPointer3Paint);
            }
            // center dot
            if (0 != mDotSize) {
                canvas.drawCircle(0, 0, mDotSize, mDotPaint);
            }
        }
    }

    /**
     * The arc is centred on the pointer. At 270 degrees with a width of 10, it is drawn from 265
     * degrees with a sweep of 10. It uses the rectangle that onMeasure insets for this style.
     */
    private void drawSectionPointer1(Canvas canvas, int color) {
        mPointer1SectionPaint.setColor(color);

        canvas.drawArc(mCircleRectPointer1, mPointer1Angle - mPointer1SectionWidth / 2, mPointer1SectionWidth, false, mPointer1SectionPaint);
    }

    private void drawSectionPointer2(Canvas canvas, int color) {
        mPointer2SectionPaint.setColor(color);

        canvas.drawArc(mCircleRectPointer2, mPointer2Angle - mPointer2SectionWidth / 2, mPointer2SectionWidth, false, mPointer2SectionPaint);
    }

    /**
     * Unlike pointers 1 and 2, this uses the main circle rectangle, so the section sits on the
     * arc's centre line.
     */
    private void drawSectionPointer3(Canvas canvas, int color) {
        mPointer3SectionPaint.setColor(color);
        canvas.drawArc(mCircleRect, mPointer3Angle - mPointer3SectionWidth / 2, mPointer3SectionWidth, false, mPointer3SectionPaint);
    }

    /**
     * Draws a radial segment from PctInner·radius to PctOuter·radius. With a radius of 100 at 90
     * degrees, inner 0.2 and outer 1, it runs from (0, 20) to (0, 100), below the centre because y
     * grows downward.
     */
    private void drawLinePointer1(Canvas canvas, float pointer1Angle, Paint paint) {
        float rad = (pointer1Angle) * 3.1415927F / 180;
        float x_start = (float) (Math.cos(rad) * mPointer1PctInner * mCircleRadius);
        float y_start = (float) (Math.sin(rad) * mPointer1PctInner * mCircleRadius);
        float x_stop = (float) (Math.cos(rad) * mPointer1PctOuter * mCircleRadius);
        float y_stop = (float) (Math.sin(rad) * mPointer1PctOuter * mCircleRadius);

        canvas.drawLine(x_start, y_start, x_stop, y_stop, paint);
    }

    private void drawLinePointer2(Canvas canvas, float pointer2Angle, Paint paint) {
        float rad = (pointer2Angle) * 3.1415927F / 180;
        float x_start = (float) (Math.cos(rad) * mPointer2PctInner * mCircleRadius);
        float y_start = (float) (Math.sin(rad) * mPointer2PctInner * mCircleRadius);
        float x_stop = (float) (Math.cos(rad) * mPointer2PctOuter * mCircleRadius);
        float y_stop = (float) (Math.sin(rad) * mPointer2PctOuter * mCircleRadius);

        canvas.drawLine(x_start, y_start, x_stop, y_stop, paint);
    }

    private void drawLinePointer3(Canvas canvas, float pointer3Angle, Paint paint) {
        float rad = pointer3Angle * 3.1415927F / 180;
        // For the inner scale styles, the radius is reduced by the thicker arc stroke so the line
        // keeps clear of the ticks drawn inside the arc.
        float diff = SCALE_LINE_INNER == mScaleStyle || SCALE_LINE_INNER_NONE == mScaleStyle ? Math.max(mCircleStroke, mBaseStroke) : 0;
        float x_start = (float) (Math.cos(rad) * mPointer3PctInner * (mCircleRadius - diff));
        float y_start = (float) (Math.sin(rad) * mPointer3PctInner * (mCircleRadius - diff));
        float x_stop = (float) (Math.cos(rad) * mPointer3PctOuter * (mCircleRadius - diff));
        float y_stop = (float) (Math.sin(rad) * mPointer3PctOuter * (mCircleRadius - diff));

        canvas.drawLine(x_start, y_start, x_stop, y_stop, paint);
    }

    /**
     * Draws a triangle with its tip at PctOuter·radius along the pointer. Its base corners lie 20
     * pixels from the centre, a quarter turn either side of the pointer. PctInner is not used
     * here.
     */
    private void drawNeedlePointer1(Canvas canvas, float pointer1Angle, Paint paint) {
        float angle = pointer1Angle * 3.1415927F / 180;
        float tipX = (float) (Math.cos(angle) * mPointer1PctOuter * mCircleRadius);
        float tipY = (float) (Math.sin(angle) * mPointer1PctOuter * mCircleRadius);
        float baseX1 = (float) (Math.cos(1.570796F + angle) * 20.0);
        float baseY1 = (float) (Math.sin(1.570796F + angle) * 20.0);
        float baseX2 = (float) (Math.cos(angle + 4.712388F) * 20.0);
        float baseY2 = (float) (Math.sin(angle + 4.712388F) * 20.0);

        Path trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);
        trianglePath.moveTo(tipX, tipY);
        trianglePath.lineTo(baseX1, baseY1);
        trianglePath.lineTo(baseX2, baseY2);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);
    }

    /**
     * Works the same way as drawNeedlePointer1, but with pointer 2's outer fraction.
     */
    private void drawNeedlePointer2(Canvas canvas, float pointer2Angle, Paint paint) {
        float angle = pointer2Angle * 3.1415927F / 180;
        float tipX = (float) (Math.cos(angle) * mPointer2PctOuter * mCircleRadius);
        float tipY = (float) (Math.sin(angle) * mPointer2PctOuter * mCircleRadius);
        float baseX1 = (float) (Math.cos(1.570796F + angle) * 20.0);
        float baseY1 = (float) (Math.sin(1.570796F + angle) * 20.0);
        float baseX2 = (float) (Math.cos(angle + 4.712388F) * 20.0);
        float baseY2 = (float) (Math.sin(angle + 4.712388F) * 20.0);

        Path trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);
        trianglePath.moveTo(tipX, tipY);
        trianglePath.lineTo(baseX1, baseY1);
        trianglePath.lineTo(baseX2, baseY2);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);
    }

    /**
     * Works the same way as drawNeedlePointer1, but with pointer 3's outer fraction.
     */
    private void drawNeedlePointer3(Canvas canvas, float pointer3Angle, Paint paint) {
        float angle = pointer3Angle * 3.1415927F / 180;
        float tipX = (float) (Math.cos(angle) * mPointer3PctOuter * mCircleRadius);
        float tipY = (float) (Math.sin(angle) * mPointer3PctOuter * mCircleRadius);
        float baseX1 = (float) (Math.cos(1.570796F + angle) * 20.0);
        float baseY1 = (float) (Math.sin(1.570796F + angle) * 20.0);
        float baseX2 = (float) (Math.cos(angle + 4.712388F) * 20.0);
        float baseY2 = (float) (Math.sin(angle + 4.712388F) * 20.0);

        Path trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);
        trianglePath.moveTo(tipX, tipY);
        trianglePath.lineTo(baseX1, baseY1);
        trianglePath.lineTo(baseX2, baseY2);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);
    }

    /**
     * The angular step is sweep ÷ (range ÷ interval). A 300 degree sweep, a range of 100 and an
     * interval of 10 give 30 degrees. Dots sit at 1.02 times the outer edge of the arc stroke and
     * labels at 1.12 times. scaleStrokeLength is used as the dot radius. The only callers pass a
     * positive interval, since 0 would give a zero step.
     */
    private void drawScaleDots(Canvas canvas, float circleRadius, float intervall, Paint paint, boolean withText, float scaleStrokeLength) {
        float labelValue = mMinValue;
        float angle = mSweepAngle / (mSweepValue / intervall);
        float diff = mCircleStroke / 2 + circleRadius;
        int radius1 = (int) (diff * 1.02F);
        int radius2 = (int) (diff * 1.12F);
        float dotAngle = mStartAngle;

        while (dotAngle <= mStopAngle) {
            canvas.drawCircle((float) (radius1 * Math.cos(dotAngle * Math.PI / 180)),
                    (float) (radius1 * Math.sin(dotAngle * Math.PI / 180)),
                    scaleStrokeLength,
                    paint );
            if (withText && 0 != mScaleTextSize) {
                drawCText(canvas,
                        paint,
                        (int) (radius2 * Math.cos(dotAngle * Math.PI / 180)),
                        (int) (radius2 * Math.sin(dotAngle * Math.PI / 180)),
                        "" + (int) labelValue);
                labelValue += intervall;
            }
            dotAngle += angle;
        }
    }

    /**
     * Ticks are stepped from the start angle by sweep ÷ (range ÷ interval). The label value is
     * advanced only when withText is true, so sub-interval passes draw lines only. The tick and
     * label radii depend on the scale style.
     */
    private void drawScale(Canvas canvas, float circleRadius, float intervall, Paint paint, boolean withText, float scaleStrokeLength) {
        float value = mMinValue;
        float angle = mSweepAngle / (mSweepValue / intervall);
        float radStroke = mCircleStroke / 2;
        float diff = circleRadius + radStroke;
        float radius1; // start of the scale line
        float radius2; // end of the scale line
        float radius3; // radius of the scale digits

        // The inner styles start ticks just inside the thicker stroke's inner edge and end them at
        // diff·strokeLength, with labels further in. For a radius of 100 with both strokes 20:
        // diff is 110, inner is 100, the tick runs from 98 to 101.2, and labels sit at 84.
        if (SCALE_LINE_INNER == mScaleStyle || SCALE_LINE_INNER_NONE == mScaleStyle) {
            float inner = diff - Math.max(mCircleStroke, mBaseStroke) / 2;

            radius1 = inner * 0.98f;
            radius2 = diff * scaleStrokeLength;
            radius3 = inner * (scaleStrokeLength - 0.08f);
        } else if (SCALE_ONLY_DIGITS == mScaleStyle) {
            radius1 = diff * 1.01f;
            radius2 = radius1;
            radius3 = (mScaleTextSize / 2f + (diff - radStroke)) * 1.07f;
        } else {
            // Outside styles draw ticks from 1.02 to 1.08 times the outer edge of the stroke. With
            // a radius of 100, a stroke of 20 and text size 50, labels sit at (25 + 100)·1.17 =
            // 146.25.
            radius1 = diff * 1.02f;
            radius2 = diff * 1.08f;
            radius3 = (mScaleTextSize / 2f + (diff - radStroke)) * 1.17f;
        }

        // label starts at a whole multiple of the interval
        float curValue = (int) (value / intervall) * intervall;
        if (curValue == (float) 0 && mMinValue != 0) {
            curValue = mMinValue;
        }

        float angleNoFlow;

        // The loop goes up to one step past the stop angle, less one degree. That way a final tick
        // can still land on the stop angle when float steps fall just short of it. The loop steps
        // from angleNoFlow, which the zero-crossing branch may move.
        for (float tickAngle = mStartAngle; tickAngle < mStopAngle + angle - 1f; tickAngle = angleNoFlow + angle) {
            if (tickAngle < mStopAngle) {
                angleNoFlow = tickAngle;
            } else {
                // last tick sits on the stop angle and shows the maximum
                angleNoFlow = mStopAngle;
                curValue = mMaxValue;
            }
            // Only these two styles draw tick lines. SCALE_LINE_Uhr_1, SCALE_LINE_INNER_NONE,
            // SCALE_ONLY_DIGITS and any negative style get labels only.
            if (SCALE_LINE_INNER == mScaleStyle || SCALE_LINE == mScaleStyle) {
                canvas.drawLine(
                        (float) (radius1 * Math.cos(angleNoFlow * Math.PI / 180)),
                        (float) (radius1 * Math.sin(angleNoFlow * Math.PI / 180)),
                        (float) (radius2 * Math.cos(angleNoFlow * Math.PI / 180)),
                        (float) (radius2 * Math.sin(angleNoFlow * Math.PI / 180)),
                        paint);
            }
            if (withText && 0 != mScaleTextSize) {
                int textX = (int) (radius3 * Math.cos(angleNoFlow * Math.PI / 180));
                int textY = (int) (radius3 * Math.sin(angleNoFlow * Math.PI / 180));

                // A whole-number main interval gives integer labels. Otherwise each label shows
                // one decimal in the default locale, which may use a comma.
                if ((int) mMainInterval == mMainInterval) {
                    // on a full circle the first label would overlap the last one
                    if (mSweepAngle != 360 || angleNoFlow != mStartAngle) {
                        drawCText(canvas, paint, textX, textY, "" + (int) curValue);
                    }
                } else {
                    drawCText(canvas, paint, textX, textY, String.format(Locale.getDefault(), "%.1f", curValue));
                }
                float lastValue = value;

                value += intervall;
                // crossing zero from a negative minimum: continue the scale at zero
                if (lastValue < 0 && value > 0) {
                    // This moves the next tick to start + sweep·(−lastValue)/range. With a minimum
                    // of −15, a maximum of 85, a 300 degree sweep from 120 and an interval of 10,
                    // the step after −5 puts the next tick at 135 degrees with its value
                    // restarting at 0.
                    angleNoFlow = (mStopAngle - mStartAngle) * (intervall - value) / (mMaxValue - mMinValue) + mStartAngle - angle;
                    value = 0;
                }
                // Stops once a label at or above the maximum has been drawn, so the stop-angle
                // tick that shows mMaxValue is the last one.
                if (curValue >= mMaxValue) {
                    break;
                }
                // The next label snaps down to a whole multiple of the interval.
                curValue = (int) (value / intervall) * intervall;
            }
        }
    }

    /**
     * Centres the text on (x, y) using its measured bounds. Subtracting rect.left and rect.bottom
     * corrects for the glyph offsets. For example, a width of 40 with left 2 gives a text x of x −
     * 22.
     */
    private void drawCText(Canvas canvas, Paint paint, int x, int y, String text) {
        Rect rect = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), rect);

        final float mittig_TextX = x - (float) rect.width() / 2.0F - rect.left;
        final float mittig_TextY = y + (float) rect.height() / 2.0F - rect.bottom;

        canvas.drawText(text, mittig_TextX, mittig_TextY, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureSize = Math.min(
                MeasureSpec.getSize(widthMeasureSpec) - 1, MeasureSpec.getSize(heightMeasureSpec) - 1
        );
        setMeasuredDimension(measureSize, measureSize);
        // The centre offset is always set, even when the size is too small to rescale the lengths.
        mTranslationOffset = measureSize / 2F;
        // new circle radius; all lengths are scaled from the old radius
        float dxFaktor = measureSize / 2.7F;
        // A size below 2.7 pixels would give a radius under 1, so the lengths are left as they
        // are.
        if (dxFaktor < 1) return;
        // Each length keeps its ratio to the radius. An old radius of 400 with a stroke of 50,
        // measured at 540, gives a new radius of 200 and a stroke of (int)(50·200/400) = 25.
        // Pointer radii, text size and scale stroke widths are not rescaled.
        mCircleStroke = (int) (mCircleStroke * dxFaktor / mCircleRadius);
        mBaseStroke = (int) (mBaseStroke * dxFaktor / mCircleRadius);
        mPointer1SectionLength = (int) (mPointer1SectionLength * dxFaktor / mCircleRadius);
        mPointer2SectionLength = (int) (mPointer2SectionLength * dxFaktor / mCircleRadius);
        mPointer3SectionLength = (int) (mPointer3SectionLength * dxFaktor / mCircleRadius);
        mCircleRadius = (int) dxFaktor;
        mCirclePaint.setStrokeWidth(mCircleStroke);
        mCircleBasePaint.setStrokeWidth(mBaseStroke);
        mPointer1SectionPaint.setStrokeWidth(mPointer1SectionLength);
        mPointer2SectionPaint.setStrokeWidth(mPointer2SectionLength);
        mPointer3SectionPaint.setStrokeWidth(mPointer3SectionLength);

        // Both pointer rectangles start as the full circle and are inset below only for the
        // section style.
        mCircleRectPointer2.set(-mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);
        mCircleRectPointer1.set(-mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);

        if (POINTER_LINE == mPointer1Style) {
            // For a line pointer the main arc rectangle grows by half of (section length − thicker
            // stroke). A negative difference shrinks it instead.
            float mindestBreite = (mPointer1SectionLength - Math.max(mBaseStroke, mCircleStroke)) / 2;

            mCircleRect.set(-mCircleRadius - mindestBreite, -mCircleRadius - mindestBreite, mCircleRadius + mindestBreite, mCircleRadius + mindestBreite);
        } else {
            mCircleRect.set(-mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);
        }
        if (POINTER_SECTION == mPointer1Style) {
            // Insetting by half of (section length − thicker stroke) puts the outer edge of the
            // section stroke on the outer edge of the thicker arc stroke. With a radius of 200, a
            // length of 40 and a stroke of 20, the arc sits at 190 and spans 170 to 210, and the
            // arc's outer edge is also 210.
            float mindestBreite = (mPointer1SectionLength - Math.max(mBaseStroke, mCircleStroke)) / 2;
            mCircleRectPointer1.set(-mCircleRadius + mindestBreite, -mCircleRadius + mindestBreite, mCircleRadius - mindestBreite, mCircleRadius - mindestBreite);
        }
        if (POINTER_SECTION == mPointer2Style) {
            float stripe2Half = (mPointer2SectionLength - Math.max(mBaseStroke, mCircleStroke)) / 2;
            mCircleRectPointer2.set(-mCircleRadius + stripe2Half, -mCircleRadius + stripe2Half, mCircleRadius - stripe2Half, mCircleRadius - stripe2Half);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();

        bundle.putParcelable(STATE_PARENT, superState);
        bundle.putFloat(STATE_VALUE, getValue());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            Bundle bundle = (Bundle) state;
            // Uses the typed getParcelable from API 33 and the untyped one on older releases.
            Parcelable superState = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? bundle.getParcelable(STATE_PARENT, Parcelable.class) : getParcelableLegacy(bundle);

            super.onRestoreInstanceState(superState);
            // setValue clamps the restored value to the current range and runs init, which also
            // sets the pointer angles.
            setValue(bundle.getFloat(STATE_VALUE));
            this.invalidate();
        } catch (Exception e) {
            // state could not be restored
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragable) {
            float dx = event.getX() - mTranslationOffset;
            float dy = event.getY() - mTranslationOffset;
            int distance = (int) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            float touchAngle = (float) Math.atan2(dy, dx) * 180 / 3.1415927F;
            float abgang = mStopAngle + (360 - mSweepAngle) / 2;

            // These shifts bring the angle into the range from the start angle to start + 360.
            // With a start of 120, −90 becomes 270 and 30 becomes 390.
            touchAngle = touchAngle < 0 ? touchAngle + 360 : touchAngle; // no negative angles
            touchAngle = touchAngle < mStartAngle ? touchAngle += 360 : touchAngle;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:                             /* Down-Schwelle auf Pointer1 */
                    mDurchbruchMax = false;
                    mDurchbruchMin = false;
                    int innerRadius;
                    // needle and line pointers can be grabbed down to their inner end
                    if (POINTER_NEEDLE == mPointer1Style || POINTER_LINE == mPointer1Style) {
                        innerRadius = (int) ((float) mCircleRadius * mPointer1PctInner);
                    } else {
                        // Circle and section pointers accept touches in a ring of twice the
                        // pointer radius on either side of the arc.
                        innerRadius = mCircleRadius - mPointer1Radius * 2;
                    }
                    // Returning false on the down event tells Android not to send the rest of this
                    // gesture, and the parent is allowed to intercept.
                    if (distance < innerRadius || distance > mCircleRadius + mPointer1Radius * 2) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    /* steady & moving-check sind verschieden  */
                    if (touchAngle >= mPointer1StartAngleDown && touchAngle <= mPointer1StopAngleDown) {
                        mPointer1Moving = true;
                    }
                    if (touchAngle >= mPointer1StartAngleMove && touchAngle <= mPointer1StopAngleMove) {
                        mPointer1Angle = touchAngle;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mPointer1Moving) {
                        // abgang equals the stop angle only when the sweep is 360. A move is then
                        // accepted only within a factor of two of the current angle. At 300
                        // degrees, touches between 150 and 600 are taken, which stops the pointer
                        // jumping across the seam.
                        if (abgang == mPointer1StopAngleMove) {
                            if (touchAngle > (mPointer1Angle / 2) && (touchAngle / 2) < mPointer1Angle) {
                                mPointer1Angle = touchAngle;
                            }
                        } else if (touchAngle > mPointer1StopAngleMove && touchAngle < abgang && !mDurchbruchMax && !mDurchbruchMin) { // max (left)
                            mPointer1Angle = mStopAngle;
                            mDurchbruchMax = true;
                        } else if (touchAngle > mPointer1StartAngleMove && touchAngle > abgang && !mDurchbruchMin && !mDurchbruchMax) { // min (rechts)
                            mPointer1Angle = mStartAngle;
                            mDurchbruchMin = true;
                        } else if (mDurchbruchMin || mDurchbruchMax) {
                            // The pin is released only once the finger is over the half of the arc
                            // on the pinned side: the upper half for the maximum and the lower
                            // half for the minimum.
                            if (mDurchbruchMax && touchAngle > (mPointer1StartAngleMove + (mPointer1StopAngleMove - mPointer1StartAngleMove) / 2) && touchAngle < mPointer1StopAngleMove) {
                                mDurchbruchMax = false;
                            } else if (mDurchbruchMin && touchAngle < (mPointer1StartAngleMove + (mPointer1StopAngleMove - mPointer1StartAngleMove) / 2) && touchAngle < mPointer1StopAngleMove) {
                                mDurchbruchMin = false;
                            } else {
                                // Returning here skips the value update, so listeners are not told
                                // about moves made while the pointer is pinned.
                                return true; // ignore until the finger is back in range
                            }
                        } else {
                            mPointer1Angle = touchAngle;
                        }
                    } else {
                        // A move without a drag in progress gives the gesture back to the parent.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mPointer1Moving = false;
                    // The click is reported for accessibility. Execution still falls through, so
                    // listeners also get the final value on release.
                    performClick();
                    break;
                default:
                    Log.i("motion", "action: " + event.getAction());
                    break;
            }
            // The angle maps linearly onto the range. With the default arc and a range of 0 to
            // 100, 270 degrees gives 150·100/300 = 50.
            float value = (mPointer1Angle - mStartAngle) * mSweepValue / mSweepAngle + mMinValue;

            // reduce steps to the interval
            if (0 < mSubInterval) {
                value = (int) (value / mSubInterval) * mSubInterval;
            } else if (0 < mMainInterval) {
                value = (int) (value / mMainInterval) * mMainInterval;
            } else {
                value = (int) value;
            }
            mValue = value;
            mPointer1ValuePercent = (value - mMinValue) / mSweepValue;
            // valueToAngle: start value is subtracted from the measured
            mPointer1Angle = BuilderAppender.valueToAngle(value, mMinValue, mSweepAngle / mSweepValue, mStartAngle);
            // Listeners are called on every accepted event, even when the stepped value has not
            // changed.
            for (CircleViewListener listener : mListeners) {
                listener.onValueChanged(this, mValue);
            }
            invalidate();
        } else {
            // When dragging is turned off, every event is consumed without changing anything.
            return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /*
     * set listener
     */
    public void setOnValueChangedListener(CircleViewListener l) {
        // Adds to the list rather than replacing it, so several listeners can watch the value.
        mListeners.add(l);
    }

    public void setStartAngle(int startAngle) {
        // A start angle that is not below the current stop is ignored, though init still runs.
        // Moving the arc to 500 to 700 therefore needs setStopAngle first.
        mStartAngle = startAngle < mStopAngle ? startAngle : mStartAngle;
        init();
    }

    public void setStartDashAtPointer2(boolean startDashAtPointer2) {
        mStartDashAtPointer2 = startDashAtPointer2;
        init();
    }

    public void setStopAngle(int stopAngle) {
        // A stop angle that is not above the current start is ignored, so the order of the two
        // angle setters matters.
        mStopAngle = stopAngle > mStartAngle ? stopAngle : mStopAngle;
        init();
    }

    public void setMinValue(float value) {
        // The new minimum is not checked against the maximum, and mValue is not clamped into the
        // new range.
        mMinValue = value;
        init();
    }

    public void setMaxValue(float value) {
        mMaxValue = value;
        // A maximum below the minimum pulls the minimum down to match, which leaves a zero range.
        mMinValue = mMaxValue < mMinValue ? mMaxValue : mMinValue;
        init(true);
    }

    public void setMainInterval(float interval) {
        // 0 or a negative value turns off the scale. Dragging steps by this interval only when no
        // sub interval is set.
        mMainInterval = interval;
        init();
    }

    public void setSubInterval(float interval) {
        // A positive sub interval draws thin ticks or dots, and it also takes priority as the drag
        // step.
        mSubInterval = interval;
        init();
    }

    public float setValue(float value) {
        // The value is clamped to the range before it is stored. Listeners are not notified, and
        // the clamped value is returned.
        if (value > mMaxValue) {
            value = mMaxValue;
        } else if (value < mMinValue) {
            value = mMinValue;
        }

        mValue = value;
        // init then derives pointer 1's angle from mValue and resets pointers 2 and 3 to it.
        mPointer1ValuePercent = (value - mMinValue) / mSweepValue;
        init();
        return value;
    }

    public void setValuePointer1(float value) {
        // Sets the angle directly and linearly without clamping, and leaves mValue unchanged. Any
        // later setter call runs init, which moves pointer 1 back to mValue. On a 0 to 100 range
        // over 120 to 420, a value of 25 gives 195 degrees.
        mPointer1ValuePercent = (value - mMinValue) / mSweepValue;
        mPointer1Angle = mSweepAngle * mPointer1ValuePercent + mStartAngle;
        this.invalidate();
    }

    public void setValuePointer2(float value) {
        // Not clamped, so a value outside the range draws the pointer beyond the arc. The angle
        // holds only until the next init call.
        mPointer2ValuePercent = (value - mMinValue) / mSweepValue;
        mPointer2Angle = mSweepAngle * mPointer2ValuePercent + mStartAngle;
        this.invalidate();
    }

    public void setValuePointer3(float value) {
        // Works like setValuePointer2. The fraction also picks pointer 3's colour.
        mPointer3ValuePercent = (value - mMinValue) / mSweepValue;
        mPointer3Angle = mSweepAngle * mPointer3ValuePercent + mStartAngle;
        this.invalidate();
    }

    public void setCircleStrokeWidthPercent(int pct) {
        // The width is a percent of the current radius, and values outside 1 to 100 are ignored.
        // 10 percent of 400 gives 40, and onMeasure keeps that ratio.
        if (pct > 0 && pct <= 100) {
            mCircleStroke = pct * mCircleRadius / 100f;
        }
        init();
    }

    public void setBaseStrokeWidthPercent(int pct) {
        if (pct > 0 && pct <= 100) {
            mBaseStroke = mCircleRadius * pct / 100f;
        }
        init();
    }

    public void setBaseStokeEveryVisibil(boolean baseEveryVisibil) {
        mBaseStokeEveryVisibil = baseEveryVisibil;
        init();
    }

    public void setCircleStyle(int style) {
        // Any value up to CIRCLE_DASHED is accepted, including negatives, which draw solid.
        if (style <= CIRCLE_DASHED) {
            mCircleStyle = style;
        }
        init();
    }

    public void setStartColor(int color) {
        mStartColor = color;
        init();
    }

    public void setStopColor(int color) {
        mStopColor = color;
        init();
    }

    public void setGradientCenter(float gradientCenter) {
        // The centre is clamped to 0 to 1 because it becomes a SweepGradient stop position.
        if (gradientCenter > 1.0F) {
            gradientCenter = 1.0F;
        } else if (gradientCenter < 0) {
            gradientCenter = 0;
        }
        mGradientCenter = gradientCenter;
        init();
    }

    public void setDashLength(float dashlength) {
        // Lengths that are not positive are ignored, keeping the dash pattern valid.
        if (dashlength > 0) {
            mDashLength = dashlength;
        }
        init();
    }

    public void setDashGapLength(float dashGapLength) {
        if (dashGapLength > 0) {
            mDashGapLength = dashGapLength;
        }
        init();
    }

    public void setBaseColor(int color) {
        mBaseColor = color;
        init();
    }

    public void setScaleMainStrokeWidth(int strokewidth) {
        if (strokewidth > 0) {
            mScaleMainStrokeWidth = strokewidth;
        }
        init();
    }

    public void setScaleSubStrokeWidth(int strokewidth) {
        if (strokewidth > 0) {
            mScaleSubStrokeWidth = strokewidth;
        }
        init();
    }

    public void setScaleTextSize(int textSize) {
        // 0 is allowed and hides all labels, because drawScale and drawScaleDots skip text at size
        // 0.
        if (textSize >= 0) {
            mScaleTextSize = textSize;
        }
        init();
    }

    public void setScaleMainStrokeLength(float percent) {
        if (percent > 0) {
            // For example, 8 percent is stored as 0.92. Only the inner scale styles read this
            // value.
            mScaleMainStrokeLength = 1f - percent / 100;
        }
        init();
    }

    public void setScaleSubStrokeLength(float percent) {
        if (percent > 0) {
            mScaleSubStrokeLength = 1f - percent / 100;
        }
        init();
    }

    public void setScaleMainIntervalColor(int color) {
        mScaleMainIntervalColor = color;
        init();
    }

    public void setScaleSubIntervalColor(int color) {
        mScaleSubIntervalColor = color;
        init();
    }

    public void setScaleStyle(int style) {
        // Only the upper bound is checked. A negative style uses the default branches and draws
        // labels without tick lines.
        mScaleStyle = Math.min(style, 7);
        init();
    }

    public void setPointer1Style(int style) {
        // Codes above POINTER_SECTION are ignored. The new style's rectangle is only set up at the
        // next onMeasure.
        if (style <= POINTER_SECTION) {
            mPointer1Style = style;
        }
        init();
    }

    public void setPointer1PercentInner(float percentInner) {
        // Only the upper bound is clamped. A negative fraction puts a line's start on the far side
        // of the centre.
        if (percentInner > 1.0F) {
            percentInner = 1.0F;
        }
        mPointer1PctInner = percentInner;
        init();
    }

    public void setPointer1PercentOuter(float percentOuter) {
        // Pointer 1 may reach 10 radii out, while pointers 2 and 3 are capped at 1.
        if (percentOuter > 10.0F) {
            percentOuter = 10.0F;
        } else if (percentOuter < 0) {
            percentOuter = 0;
        }
        mPointer1PctOuter = percentOuter;
        init();
    }

    public void setPointer1GradientCenter(float gradientCenter) {
        // This is clamped to 0 to 1 because getColorPointer1AtPct divides by both the centre and 1
        // minus the centre.
        if (gradientCenter > 1.0F) {
            gradientCenter = 1.0F;
        } else if (gradientCenter < 0) {
            gradientCenter = 0;
        }
        mPointer1GradientCenter = gradientCenter;
        init();
    }

    public void setPointer1Radius(int radius) {
        // Negative radii are ignored. The radius sets the size of a circle pointer, the stroke
        // width of a line, and the touch ring for pointer 1.
        if (radius >= 0) {
            mPointer1Radius = radius;
        }
        init();
    }

    public void setPointer2Radius(int radius) {
        if (radius >= 0) {
            mPointer2Radius = radius;
        }
        init();
    }

    public void setPointer3Radius(int radius) {
        if (radius >= 0) {
            // 0 is accepted and hides pointer 3 and the centre dot.
            mPointer3Radius = radius;
        }
        init();
    }

    public void setPointer1SectionLengthPercent(int lengthPct) {
        if (lengthPct > 0 && lengthPct <= 100) {
            // Integer arithmetic against the current radius, so 10 percent of 400 gives 40.
            // onMeasure later rescales it along with the radius.
            mPointer1SectionLength = lengthPct * mCircleRadius / 100;
        }
        init();
    }

    public void setPointer1SectionWidth(float width) {
        // The width is in degrees. Non-positive widths are ignored.
        if (width > 0) {
            mPointer1SectionWidth = width;
        }
        init();
    }

    public void setPointer1StartColor(int startColor) {
        mPointer1StartColor = startColor;
        init();
    }

    public void setPointer1StopColor(int stopColor) {
        mPointer1StopColor = stopColor;
        init();
    }

    public void setPointer2Style(int style) {
        if (style <= POINTER_SECTION) {
            mPointer2Style = style;
        }
        init();
    }

    public void setPointer2PercentInner(float percentInner) {
        if (percentInner > 1.0F) {
            percentInner = 1.0F;
        }
        mPointer2PctInner = percentInner;
        init();
    }

    public void setPointer2PercentOuter(float percentOuter) {
        if (percentOuter > 1.0F) {
            percentOuter = 1.0F;
        } else if (percentOuter < 0) {
            percentOuter = 0;
        }

        mPointer2PctOuter = percentOuter;
        init();
    }

    public void setPointer2GradientCenter(float gradientCenter) {
        if (gradientCenter > 1.0F) {
            gradientCenter = 1.0F;
        } else if (gradientCenter < 0) {
            gradientCenter = 0;
        }
        mPointer2GradientCenter = gradientCenter;
        init();
    }

    public void setPointer2SectionLengthPercent(int LengthPct) {
        // Works like the pointer 1 version, against the current radius.
        if (LengthPct > 0 && LengthPct <= 100) {
            mPointer2SectionLength = LengthPct * mCircleRadius / 100;
        }
        init();
    }

    public void setPointer2SectionWidth(float width) {
        if (width > 0) {
            mPointer2SectionWidth = width;
        }
        init();
    }

    public void setPointer2StartColor(int startColor) {
        mPointer2StartColor = startColor;
        init();
    }

    public void setPointer2StopColor(int stopColor) {
        mPointer2StopColor = stopColor;
        init();
    }

    public void setPointer3Style(int style) {
        if (style <= POINTER_SECTION) {
            mPointer3Style = style;
        }
        init();
    }

    public void setPointer3PercentInner(float percentInner) {
        if (percentInner > 1.0F) {
            percentInner = 1.0F;
        }
        mPointer3PctInner = percentInner;
        init();
    }

    public void setPointer3PercentOuter(float percentOuter) {
        if (percentOuter > 1.0F) {
            percentOuter = 1.0F;
        } else if (percentOuter < 0) {
            percentOuter = 0;
        }
        mPointer3PctOuter = percentOuter;
        init();
    }

    public void setPointer3StartColor(int startColor) {
        mPointer3StartColor = startColor;
        init();
    }

    public void setPointer3StopColor(int stopColor) {
        mPointer3StopColor = stopColor;
        init();
    }

    public void setCircleColor(int bgCircleColor) {
        mCircleBackgroundColor = bgCircleColor;
        init();
    }

    public void setDotSize(int size) {
        // 0 hides the dot. A nonzero size shows only while pointer 3's radius is nonzero.
        mDotSize = size;
        init();
    }

    public void setDotColor(int DotColor) {
        mDotColor = DotColor;
        init();
    }

    public void setDragable(boolean dragable) {
        // When false, onTouchEvent consumes every event without moving the pointer or notifying
        // listeners.
        mDragable = dragable;
        init();
    }
}
