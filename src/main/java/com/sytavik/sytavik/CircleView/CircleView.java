/*
 * Draws a circular gauge as a custom Android View and lets the user drag its first pointer to set
 * a value. The picture has a background disc, a grey base arc, a gradient value arc, an optional
 * scale of ticks or dots with numbers, up to three pointers in several styles, and a centre dot.
 * Most setters store one property and then call init, which recomputes the sweep, pointer 1's
 * angle, the shaders and the paints, then invalidates. onMeasure makes the view square, rescales
 * radius and strokes, and lays out the arc rectangles that onDraw uses around a centred origin.
 * onTouchEvent turns finger angles into pointer-1 angles, snaps the value to an interval and
 * notifies the registered listeners.
 */
package com.sytavik.sytavik.CircleView;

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
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Angles are degrees in Canvas terms: 0 points right and values grow clockwise, because the y axis
 * points down. With the default start of 120 and stop of 420 (that is, 60), the 300-degree arc
 * leaves its opening at the bottom. Values map linearly from mMinValue at the start angle to
 * mMaxValue at the stop angle.
 */
public class CircleView extends View {

    /**
     * Scale styles for setScaleStyle. onDraw draws nothing for SCALE_LINE_BOTH and SCALE_NONE, and
     * dots for SCALE_DOT. Every other value goes to drawScale, which draws tick lines only for
     * SCALE_LINE and SCALE_LINE_INNER; the remaining styles draw digits only.
     */
    public static final int SCALE_LINE = 0;
    public static final int SCALE_LINE_INNER = 1;
    public static final int SCALE_LINE_BOTH = 2;
    public static final int SCALE_DOT = 3;
    public static final int SCALE_NONE = 4;
    public static final int SCALE_LINE_Uhr_1 = 5;
    public static final int SCALE_ONLY_DIGITS = 6;
    public static final int SCALE_LINE_INNER_NONE = 7;

    /**
     * Pointer styles. The draw switches fall through to a filled circle for POINTER_CIRCLE and for
     * any value they do not name, such as a negative one, because the setters only reject values
     * above POINTER_SECTION.
     */
    public static final int POINTER_CIRCLE = 0;
    public static final int POINTER_NEEDLE = 1;
    public static final int POINTER_LINE = 2;
    public static final int POINTER_NONE = 3;
    public static final int POINTER_SECTION = 4;

    /**
     * CIRCLE_DASHED makes init put the same DashPathEffect on both the value arc and the base arc.
     */
    public static final int CIRCLE_FILLED = 0;
    public static final int CIRCLE_DASHED = 1;


    /**
     * The stop angle is larger than 360 so that the sweep (stop minus start) stays positive when
     * the arc crosses the 0-degree direction.
     */
    private static final float     DEF_START_ANGLE                = 120;
    private static final float     DEF_STOP_ANGLE                 = 420;
    private static final boolean   DEF_START_DASH_AT_POINTER_2    = false;
    private static final float     DEF_MIN_VALUE                  = 0;
    private static final float     DEF_MAX_VALUE                  = 100;
    private static final float     DEF_MAIN_INTERVAL              = 0;
    private static final float     DEF_SUB_INTERVAL               = 0;
    private static final boolean   DEF_RELATIVE                   = false;
    /**
     * Radius used until the first onMeasure replaces it with width / 2.7. The percent-based stroke
     * setters measure against whatever radius is current when they are called, and onMeasure
     * divides by it when rescaling.
     */
    private static final int       DEF_CIRCLE_RADIUS              = 400;
    private static final int       DEF_CIRCLE_STYLE               = CIRCLE_FILLED;
    private static final float     DEF_STROKE_WIDTH               = 50;
    private static final int       DEF_START_COLOR                = Color.BLUE;
    private static final int       DEF_STOP_COLOR                 = Color.RED;
    private static final float     DEF_GRADIENT_CENTER            = 0.5F;
    private static final float     DEF_DASH_LENGTH                = 40;
    private static final float     DEF_DASH_GAP_LENGTH            = 15;
    private static final int       DEF_BASE_COLOR                 = Color.LTGRAY;
    private static final boolean   DEF_BASE_EVERY_VISIBIL         = false;
    private static final int       DEF_CIRCLE_COLOR               = Color.TRANSPARENT;
    private static final int       DEF_SCALE_COLOR                = Color.BLACK ;
    private static final int       DEF_SCALE_STYLE                = SCALE_LINE;
    private static final int       DEF_SCALE_TEXT_SIZE            = 50;
    private static final int       DEF_SCALE_MAIN_STROKE          = 6;
    private static final int       DEF_SCALE_SUB_STROKE           = 3;
    /**
     * Stored as a fraction of the radius rather than a percentage. setScaleMainStrokeLength(8)
     * produces exactly this 0.92.
     */
    private static final float     DEF_SCALE_STOKE_LENGTH         = 0.92f;
    private static final int       DEF_POINTER_RADIUS             = 40;
    private static final float     DEF_SECTION_WIDTH              = 10;
    private static final int       DEF_SECTION_LENGHT             = 10;

    private static final int       DEF_POINTER_STYLE              = POINTER_NONE;
    private static final float     DEF_POINTER_PCT_INNER          = 0;
    /**
     * A factor of the radius: 1 puts the tip of a needle or line pointer on the circle itself, and
     * 0 puts it on the centre.
     */
    private static final float     DEF_POINTER_PCT_OUTER          = 1f;
    private static final int       DEF_POINTER_COLOR_3            = 0xFFD6203A;
    private static final int       DEF_POINTER_COLOR              = Color.BLACK;

    private static final int       DEF_DOT_SIZE                   = 0;
    private static final int       DEF_DOT_COLOR                  = 0xFFD6203A;

    private static final int       DEF_TEXT_VIEW_SIZE             = 20;
    private static final int       DEF_TEXT_VIEW_COLOR            = Color.WHITE;

    private static final boolean   DEF_DRAGABLE                   = true;
    private static final boolean   DEF_ENEBLE                     = true;

    private float                   mStartAngle                   = DEF_START_ANGLE;
    private boolean                 mStartDashAtPointer2          = DEF_START_DASH_AT_POINTER_2;
    private float                   mStopAngle                    = DEF_STOP_ANGLE;
    private float                   mMinValue                     = DEF_MIN_VALUE;
    private float                   mMaxValue                     = DEF_MAX_VALUE;
    private float                   mMainInterval                 = DEF_MAIN_INTERVAL;
    private float                   mSubInterval                  = DEF_SUB_INTERVAL;
    /**
     * Set by ACTION_MOVE when a non-relative drag leaves the arc through the stop end (Max) or the
     * start end (Min), pinning pointer 1 there. Both are cleared on ACTION_DOWN, or when the
     * finger comes back over the matching half of the arc.
     */
    private boolean                 mDurchbruchMax;
    private boolean                 mDurchbruchMin;
    /**
     * When true, every touch-down re-bases the arc at the finger with a full 360-degree sweep, and
     * listeners receive both the value from the moment of touch-down and the current value.
     */
    private boolean                 mRelative                     = DEF_RELATIVE;

    private int                     mCircleRadius                 = DEF_CIRCLE_RADIUS;
    private int                     mCircleStyle                  = DEF_CIRCLE_STYLE;
    /**
     * Stroke width of the value arc in pixels. onMeasure rescales it together with the radius, and
     * init reapplies it to mCirclePaint, so the scaled width survives later setter calls.
     */
    private float                   mCircleStroke                 = DEF_STROKE_WIDTH;
    private int                     mStartColor                   = DEF_START_COLOR;
    private int                     mStopColor                    = DEF_STOP_COLOR;
    private float                   mGradientCenter               = DEF_GRADIENT_CENTER;
    private float                   mDashLength                   = DEF_DASH_LENGTH;
    private float                   mDashGapLength                = DEF_DASH_GAP_LENGTH;
    private float                   mBaseStroke                   = DEF_STROKE_WIDTH;
    private int                     mBaseColor                    = DEF_BASE_COLOR;
    /**
     * When true, the value arc is painted over the whole sweep instead of only from the start
     * angle to pointer 1, unless mStartDashAtPointer2 takes precedence.
     */
    private boolean                 mBaseStokeEveryVisibil        = DEF_BASE_EVERY_VISIBIL;
    private int                     mCircleBackgroundColor        = DEF_CIRCLE_COLOR;
    private int                     mScaleMainIntervalColor       = DEF_SCALE_COLOR;
    private int                     mScaleSubIntervalColor        = DEF_SCALE_COLOR;
    private int                     mScaleStyle                   = DEF_SCALE_STYLE;
    private int                     mScaleTextSize                = DEF_SCALE_TEXT_SIZE;
    private int                     mScaleMainStrokeWidth         = DEF_SCALE_MAIN_STROKE;
    private int                     mScaleSubStrokeWidth          = DEF_SCALE_SUB_STROKE;
    private float                   mScaleMainStrokeLength        = DEF_SCALE_STOKE_LENGTH;
    private float                   mScaleSubStrokeLength         = DEF_SCALE_STOKE_LENGTH;
    private int                     mPointer1Radius               = DEF_POINTER_RADIUS;
    private float                   mPointer1SectionWidth         = DEF_SECTION_WIDTH;
    private int                     mPointer1SectionLength        = DEF_SECTION_LENGHT;
    private int                     mPointer1StartColor           = DEF_POINTER_COLOR;
    private int                     mPointer1StopColor            = DEF_POINTER_COLOR;
    private boolean                 mPointer1Change               = true;
    private int                     mPointer1Style                = DEF_POINTER_STYLE;
    private float                   mPointer1PctInner             = DEF_POINTER_PCT_INNER;
    private float                   mPointer1PctOuter             = DEF_POINTER_PCT_OUTER;
    private float                   mPointer1GradientCenter       = DEF_GRADIENT_CENTER;

    private int                     mPointer2Radius               = DEF_POINTER_RADIUS;
    private float                   mPointer2SectionWidth         = DEF_SECTION_WIDTH;
    private int                     mPointer2SectionLength        = DEF_SECTION_LENGHT;
    private int                     mPointer2StartColor           = DEF_POINTER_COLOR;
    private int                     mPointer2StopColor            = DEF_POINTER_COLOR;
    private boolean                 mPointer2Change               = true;
    private int                     mPointer2Style                = DEF_POINTER_STYLE;
    private float                   mPointer2PctInner             = DEF_POINTER_PCT_INNER;
    private float                   mPointer2PctOuter             = DEF_POINTER_PCT_OUTER;
    private float                   mPointer2GradientCenter       = DEF_GRADIENT_CENTER;

    private int                     mPointer3Radius               = DEF_POINTER_RADIUS;
    private float                   mPointer3SectionWidth         = DEF_SECTION_WIDTH;
    private int                     mPointer3SectionLength        = DEF_SECTION_LENGHT;
    private int                     mPointer3StartColor           = DEF_POINTER_COLOR_3;
    private int                     mPointer3StopColor            = DEF_POINTER_COLOR_3;
    private boolean                 mPointer3Change               = true;
    private int                     mPointer3Style                = DEF_POINTER_STYLE;
    private float                   mPointer3PctInner             = DEF_POINTER_PCT_INNER;
    private float                   mPointer3PctOuter             = DEF_POINTER_PCT_OUTER;
    private float                   mPointer3GradientCenter       = DEF_GRADIENT_CENTER;

    private int                     mDotSize                      = DEF_DOT_SIZE;
    private int                     mDotColor                     = DEF_DOT_COLOR;

    private boolean                 mDragable                     = DEF_DRAGABLE;
    private boolean                 mEnabled                      = DEF_ENEBLE;

    /**
     * Derived in init as stop minus start and max minus min. With the defaults these are 300
     * degrees and 100 units, so each unit spans 3 degrees.
     */
    private float mSweepAngle                   = 0 ;
    private float mSweepValue                   = 0 ;
    /**
     * Starts at the maximum, so on first layout pointer 1 sits at the stop angle: 300/100 * (100 -
     * 0) + 120 = 420.
     */
    private float mValue                        = DEF_MAX_VALUE ;
    /**
     * Value captured at touch-down in relative mode. It is passed to listeners as the reference
     * for the current value.
     */
    private float mDownValue                    = DEF_MAX_VALUE ;
    /**
     * Last relative finger angle and the current turn direction. Relative ACTION_MOVE uses these
     * to decide whether pointer 1 runs forward from the start angle or backward below it.
     */
    private float mLastAngle                    = 0;
    private boolean mRelativeCw                 = true;

    private boolean mPointer1Moving              = false;
    private boolean mPointer2Moving              = false;
    private boolean mPointer3Moving              = false;

    private float mPointer1ValuePercent;
    private float mPointer1Angle ;
    /**
     * Angle window in which a touch-down grabs pointer 1: 10 degrees beyond each end of the arc
     * (with the defaults, 110..430), with the lower bound kept at 0 or above.
     */
    private float mPointer1StartAngleDown ;
    private float mPointer1StopAngleDown ;

    /**
     * Narrower window equal to the arc itself. Only a touch-down inside it moves pointer 1
     * straight to the finger.
     */
    private float mPointer1StartAngleMove ;
    private float mPointer1StopAngleMove ;

    private float mPointer2ValuePercent;
    private float mPointer2Angle ;
    private float mPointer2StartAngleDown ;
    private float mPointer2StopAngleDown ;

    private float mPointer2StartAngleMove ;
    private float mPointer2StopAngleMove ;

    private float mPointer3ValuePercent;
    private float mPointer3Angle ;
    private float mPointer3StartAngleDown ;
    private float mPointer3StopAngleDown ;
    private float mPointer3StartAngleMove ;
    private float mPointer3StopAngleMove ;

    /**
     * Canvas translation that puts the origin at the view's centre. It holds the start angle only
     * until onMeasure sets it to half the measured width, and onTouchEvent subtracts it from touch
     * coordinates.
     */
    private float mTranslationOffset            = mStartAngle;
    /**
     * Bounds of the base and value arcs and of pointer 3's section. These stay empty until
     * onMeasure sets them, so nothing arc-shaped shows before the first measure.
     */
    private RectF   mCircleRect                  = new RectF();
    private RectF   mCircleRectPointer1          = new RectF();
    private RectF   mCircleRectPointer2          = new RectF();


    /**
     * Paints are configured in init and onMeasure and only read in onDraw, apart from the pointer
     * colours, which onDraw also refreshes.
     */
    private Paint mCirclePaint                  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCircleBasePaint              = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mPointer1SectionPaint          = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer1Paint                 = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mPointer2SectionPaint          = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer2Paint                 = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mPointer3SectionPaint          = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointer3Paint                 = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mScalePaint                   = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mScalePaintThin               = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mDotPaint                     = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCircleBackgroundPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Context mContext;

    /**
     * Listeners are only appended, so registering the same one twice makes it get every callback
     * twice. Only onTouchEvent calls them; setValue does not.
     */
    private ArrayList<CircleViewListener> mListeners = new ArrayList<CircleViewListener>();

    /**
     * Each constructor keeps the context and runs init, so every paint is ready before the first
     * onMeasure and onDraw.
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

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    /**
     * Initializes this view
     */
    private void init(AttributeSet attributeSet) {
        init(attributeSet, false);
    }

    /**
     * Rebuilds every derived value and paint from the current fields. Setters call it after
     * changing one field, so it must stay repeatable: each call overwrites the same objects rather
     * than adding to them.
     */
    private void init(AttributeSet attributeSet, boolean fullCircle) {
        mSweepAngle   = mStopAngle - mStartAngle;
        // Only setMaxValue passes fullCircle. On a 360-degree circle the start and the stop are
        // the same point, so the maximum grows by one: for 0..100 it becomes 101, and value 100
        // then lands 360*100/101 ≈ 356.4 degrees past the start instead of on top of 0.
        if( mSweepAngle == 360 && fullCircle) mMaxValue++;
        mSweepValue   = mMaxValue - mMinValue;
        // Grab window for touch-down; with start 5 the lower bound is 0 rather than -5.
        mPointer1StartAngleDown = mStartAngle - 10 < 0 ? 0 : mStartAngle - 10;
        mPointer1StopAngleDown     = mStopAngle  + 10;

        mPointer1StartAngleMove = mStartAngle ;
        mPointer1StopAngleMove     = mStopAngle  ;


        // Converts mValue to an angle; with the defaults and value 50 that is 3 * 50 + 120 = 270,
        // the top of the circle. Only the upper side is clamped, since setValue already keeps
        // mValue within min and max.
        mPointer1Angle = mSweepAngle / mSweepValue * ( mValue - mMinValue) + mStartAngle;
        if ( mPointer1Angle > mStopAngle ) mPointer1Angle = mStopAngle ;
        // Pointers 2 and 3 are reset onto pointer 1 on every init, so any setter call moves them
        // there until setValuePointer2 or setValuePointer3 is called again.
        mPointer2Angle = mPointer1Angle;
        mPointer3Angle = mPointer1Angle;

        // SweepGradient positions are fractions of a full turn. For a 300-degree sweep with centre
        // 0.5 this gives {0, 0.4167, 0.8333}: the gradient ends where the arc ends, and the stop
        // colour fills the rest of the turn.
        float positions[] = {0, mSweepAngle / 360 * mGradientCenter, mSweepAngle / 360};

        // The centre is (0,0) because onDraw moves the origin to the view's centre. The middle
        // stop is the halfway blend of the start and stop colours, placed at the gradient centre.
        Shader mySweepGradient = new SweepGradient(0, 0, new int[]{mStartColor, getColorAtPct(0.5f), mStopColor}, positions);
        Matrix gradientMatrix = new Matrix();
        // A SweepGradient begins at 0 degrees (pointing right), so rotating it by the start angle
        // lines its first colour up with the start of the arc.
        gradientMatrix.setRotate(mStartAngle, 0, 0);
        mySweepGradient.setLocalMatrix(gradientMatrix);

        /**
         *  Fill circle paint default settings
         */
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleStroke);
        mCirclePaint.setShader(mySweepGradient);

        /**
         * Base paint default settings
         */
        mCircleBasePaint.setStyle(Paint.Style.STROKE);
        mCircleBasePaint.setColor(mBaseColor);
        mCircleBasePaint.setStrokeWidth(mBaseStroke);

        if ( CIRCLE_DASHED == mCircleStyle ) {
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{mDashLength, mDashGapLength}, 0);
            mCirclePaint.setPathEffect(dashPathEffect);
            mCircleBasePaint.setPathEffect(dashPathEffect);
        }

        // A section pointer is drawn as a short arc whose stroke width is the section length, so
        // the length is measured across the ring.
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

        // Only the main-interval paint gets a text size, because only main marks draw digits.
        mScalePaint.setStrokeWidth(mScaleMainStrokeWidth);
        mScalePaint.setColor(mScaleMainIntervalColor);
        mScalePaint.setTextSize(mScaleTextSize);

        mScalePaintThin.setStrokeWidth(mScaleSubStrokeWidth);
        mScalePaintThin.setColor(mScaleSubIntervalColor);

        // Pointer colours come from each pointer's value percentage. onDraw recomputes them when a
        // pointer's start and stop colours differ.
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

        invalidate();
    }

    /**
     * Adds a listener rather than replacing one. Listeners are called from onTouchEvent on every
     * handled event.
     */
    public void setOnValueChangedListener( CircleViewListener listener ) {
        mListeners.add( listener );
    }

    /**
     * mEnabled decides whether pointer 1 is drawn and whether touches are processed at all.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEnabled = enabled;
    }

    /**
     * Clamps to [min, max], stores the value and its fraction of the span, then lets init place
     * pointer 1. Example with range 0..100: setValue(150) stores and returns 100, with percent 1.
     * No listener is notified.
     */
    public float setValue( float value ){
        if (value > mMaxValue) value = mMaxValue;
        else if (value < mMinValue) value = mMinValue;
        mValue = value;
        mPointer1ValuePercent = (mValue - mMinValue)/mSweepValue;
        init(null);
        return mValue;
    }

    public float getValue() { return mValue; }

    /**
     * Only accepts a start below the current stop; init runs even when the value is rejected. Set
     * the stop first when moving both ends past each other.
     */
    public void setStartAngle(int angle) {
        if (angle < mStopAngle) mStartAngle = angle;
        init(null);
    }
    public void setStartDashAtPointer2(boolean mode) {
        mStartDashAtPointer2 = mode;;
        init(null);
    }
    /**
     * Only accepts a stop above the current start.
     */
    public void setStopAngle(int angle) {
        if ( angle > mStartAngle) mStopAngle = angle;
        init(null);
    }
    public void setMinValue(float minValue) {
        mMinValue = minValue;
        init(null);
    }
    /**
     * Pulls the minimum down when the new maximum is below it, then runs init in full-circle mode,
     * which may add one to the maximum it just stored.
     */
    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        if (maxValue < mMinValue)   mMinValue = maxValue;
        init(null, true);
    }
    public void setMainInterval( float value ){
        mMainInterval = value;
        init(null);
    }
    public void setSubInterval( float value ){
        mSubInterval = value;
        init(null);
    }
    /**
     * Affects touch handling only. The angles are re-based on the next touch-down.
     */
    public void setRelative(  boolean relative  ){
        mRelative = relative;
        init(null);
    }
    /**
     * Ignores values of zero or below. onMeasure later replaces the radius with width / 2.7 and
     * scales the strokes by the ratio of the new radius to this one.
     */
    public void setCircleRadius( int radius){
        if (radius > 0)  mCircleRadius = radius;
        init(null);
    }
    public void setCircleStyle( int style){
        if (style <= CIRCLE_DASHED)  mCircleStyle = style;
        init(null);
    }
    /**
     * Integer arithmetic on the current radius: radius 400 at 15 percent gives 400*15/100 = 60.
     * Call it after the radius is final, because the result is fixed in pixels.
     */
    public void setCircleStrokeWidthPercent(int percent) {
        if ((percent > 0) && (percent <= 100))  mCircleStroke  = (int) ( mCircleRadius * percent / 100);
        init(null);
    }

    public void setStartColor(int color) {
        mStartColor = color;
        init(null);
    }

    public void setStopColor(int color) {
        mStopColor = color;
        init(null);
    }

    /**
     * Clamped to 0..1. This is the fraction of the sweep where the blended middle colour of the
     * value arc sits.
     */
    public void setGradientCenter( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        else if (pectentage < 0 ) pectentage =0;
        mGradientCenter = pectentage;
        init(null);
    }

    public void setDashLength( float length){
        if (length > 0 )mDashLength = length;
        init(null);
    }

    public void setDashGapLength( float lengthGap){
        if (lengthGap > 0 ) mDashGapLength = lengthGap;
        init(null);
    }

    /**
     * Like the circle stroke: a whole-pixel percentage of the current radius.
     */
    public void setBaseStrokeWidthPercent(int percent) {
        if ((percent > 0) && (percent <= 100))  mBaseStroke  = (int) ( mCircleRadius * percent / 100);
        init(null);
    }
    public void setCircleColor( int color){
        mCircleBackgroundColor = color;
        init(null);
    }
    public void setBaseColor(int color) {
        mBaseColor = color;
        init(null);
    }

    /**
     * Paints the gradient arc over the whole sweep regardless of pointer 1.
     */
    public void setBaseStokeEveryVisibil(boolean mode) {
        mBaseStokeEveryVisibil  = mode;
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
     * Values above SCALE_LINE_INNER_NONE are clamped to it, while negative values are stored as
     * given and end up in onDraw's default drawScale branch.
     */
    public void setScaleStyle(int stroke) {
        if (stroke <= SCALE_LINE_INNER_NONE) {
            mScaleStyle = stroke;
        } else {
            mScaleStyle = SCALE_LINE_INNER_NONE;
        }
        init(null);
    }
    /**
     * A size of 0 is accepted and suppresses the scale digits, because drawScale and drawScaleDots
     * only draw text when the size is non-zero.
     */
    public void setScaleTextSize(int size) {
        if (size >= 0) {
            mScaleTextSize = size;
        }
        init(null);
    }
    public void setScaleMainStrokeWidth(int strokeWidth) {
        if (strokeWidth > 0)  mScaleMainStrokeWidth = strokeWidth;
        init(null);
    }

    public void setScaleSubStrokeWidth(int strokeWidth) {
        if (strokeWidth > 0)  mScaleSubStrokeWidth = strokeWidth;
        init(null);
    }

    /**
     * Converts a percentage into the factor drawScale uses: 8 becomes 1 - 0.08 = 0.92. Only the
     * inner scale styles use it, as the radius where a tick ends.
     */
    public void setScaleMainStrokeLength(float percent) {
        if (percent > 0)  mScaleMainStrokeLength = 1 - percent / 100;
        init(null);
    }
    public void setScaleSubStrokeLength(float percent) {
        if (percent > 0)  mScaleSubStrokeLength = 1 - percent / 100;
        init(null);
    }

    /**
     * Width of the section pointer in degrees; the arc runs half of it on each side of the pointer
     * angle.
     */
    public void setPointer1SectionWidth(float width) {
        if (width > 0)  mPointer1SectionWidth= width;
        init(null);
    }

    /**
     * Percent of the current radius in whole pixels. The result becomes the section paint's stroke
     * width, and onMeasure uses it to inset the section arc.
     */
    public void setPointer1SectionLengthPercent(int percent) {
        if ((percent > 0) && (percent <= 100))  mPointer1SectionLength  = (int) ( mCircleRadius * percent / 100);
        init(null);
    }

    public void setPointer1SectionLength(int length) {
        if (length > 0)  mPointer1SectionLength = length;
        init(null);
    }

    /**
     * Zero is allowed. For the circle style the dot is drawn with radius/2 plus a stroke of
     * radius, so its visible radius is about this value. The value also widens the touch ring in
     * onTouchEvent.
     */
    public void setPointer1Radius(int radius) {
        if (radius >= 0) mPointer1Radius = radius;
        init(null);
    }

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
     * Values above POINTER_SECTION are ignored. The section paint is only given its stroke style
     * in init when the style is POINTER_SECTION.
     */
    public void setPointer1Style(int style) {
        if (style <= POINTER_SECTION) mPointer1Style = style;
        init(null);
    }
    /**
     * Only the upper bound is clamped. This fraction of the radius is where a line pointer starts,
     * and for needle and line styles it is also the inner edge of the touch ring.
     */
    public void setPointer1PercentInner( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        mPointer1PctInner = pectentage;
        init(null);
    }
    /**
     * Pointer 1 accepts up to 10 times the radius here, while pointers 2 and 3 clamp to 0..1.
     */
    public void setPointer1PercentOuter( float pectentage){
        if (pectentage > 10 ) pectentage =10;
        else if (pectentage < 0 ) pectentage =0;
        mPointer1PctOuter = pectentage;
        init(null);
    }

    /**
     * Fraction of the value range that maps to the midpoint of pointer 1's start-to-stop colour
     * blend (see getColorPointer1AtPct).
     */
    public void setPointer1GradientCenter( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        else if (pectentage < 0 ) pectentage =0;
        mPointer1GradientCenter = pectentage;
        init(null);
    }
    //------------------------------------------------------------------------------------------------
    public void setPointer2SectionWidth(float width) {
        if (width > 0)  mPointer2SectionWidth= width;
        init(null);
    }

    /**
     * Pointer 2 section length as whole pixels of the current radius, as for pointer 1.
     */
    public void setPointer2SectionLengthPercent(int percent) {
        if ((percent > 0) && (percent <= 100))  mPointer2SectionLength  = (int) ( mCircleRadius * percent / 100);
        init(null);
    }

    public void setPointer2SectionLength(int length) {
        if (length > 0)  mPointer2SectionLength = length;
        init(null);
    }

    /**
     * Pointer 2 circle size; zero leaves a circle-style pointer 2 invisible but still drawn.
     */
    public void setPointer2Radius(int radius) {
        if (radius >= 0) mPointer2Radius = radius;
        init(null);
    }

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
     * Pointer 2 has no enabled check in onDraw, so it is drawn whenever its style is not
     * POINTER_NONE.
     */
    public void setPointer2Style(int style) {
        if (style <= POINTER_SECTION) mPointer2Style = style;
        init(null);
    }
    public void setPointer2PercentInner( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        mPointer2PctInner = pectentage;
        init(null);
    }
    /**
     * Pointer 2's outer reach is clamped to 0..1 of the radius.
     */
    public void setPointer2PercentOuter( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        else if (pectentage < 0 ) pectentage =0;
        mPointer2PctOuter = pectentage;
        init(null);
    }

    public void setPointer2GradientCenter( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        else if (pectentage < 0 ) pectentage =0;
        mPointer2GradientCenter = pectentage;
        init(null);
    }

    //---------------------------------------------------------------------------------
    public void setPointer3SectionWidth(float width) {
        if (width > 0)  mPointer3SectionWidth= width;
        init(null);
    }

    public void setPointer3SectionLengthPercent(int percent) {
        if ((percent > 0) && (percent <= 100))  mPointer3SectionLength  = (int) ( mCircleRadius * percent / 100);
        init(null);
    }

    /**
     * A radius of 0 hides pointer 3 in every style, and the centre dot with it, because onDraw
     * draws both only when this is non-zero.
     */
    public void setPointer3Radius(int radius) {
        if (radius >= 0) mPointer3Radius = radius;
        init(null);
    }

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

    public void setPointer3Style(int style) {
        if (style <= POINTER_SECTION) mPointer3Style = style;
        init(null);
    }
    public void setPointer3PercentInner( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        mPointer3PctInner = pectentage;
        init(null);
    }
    public void setPointer3PercentOuter( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        else if (pectentage < 0 ) pectentage =0;
        mPointer3PctOuter = pectentage;
        init(null);
    }

    public void setPointer3GradientCenter( float pectentage){
        if (pectentage > 1 ) pectentage =1;
        else if (pectentage < 0 ) pectentage =0;
        mPointer3GradientCenter = pectentage;
        init(null);
    }
    //---------------------------------------------------------------------------------

    public void setDotSize(int size) {
        if (size >= 0) mDotSize = size;
        init(null);
    }

    public void setDotColor( int color){
        mDotColor = color;
        init(null);
    }

    /**
     * Turning dragging off makes onTouchEvent consume events without changing anything.
     */
    public void setDragable( boolean yes){
        mDragable = yes;
        init(null);
    }

    /**
     * Draws text centred on (txtX, txtY) using the measured glyph box. Horizontally the box is
     * centred exactly; vertically it is centred when bounds.bottom is 0, as it is for digits
     * without descenders.
     */
    private void drawCText(Canvas canvas, Paint paint, int txtX, int txtY, String txt) {
        Rect bounds = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(txt, 0, txt.length(), bounds);
        canvas.drawText(txt, txtX  - (bounds.width() / 2f) - bounds.left,
                txtY + (bounds.height()/ 2f) + bounds.bottom, paint);
    }

    /**
     * Draws in a fixed order, so later layers cover earlier ones: background disc, base arc, value
     * arc, scale, pointer 1, pointer 2, pointer 3, centre dot.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the centre of the square view, so every coordinate below is relative
        // to the circle's centre.
        canvas.translate(mTranslationOffset, mTranslationOffset);


    /* draw circle background */
            if(mCircleBackgroundColor != Color.TRANSPARENT) {
                float r = mCircleRadius;
              // With a section pointer 1, the disc grows by half the wider ring stroke so that it
              // also lies under the outer half of the ring.
              if (POINTER_SECTION == mPointer1Style) r = r+(Math.max(mBaseStroke,mCircleStroke))/2;
              canvas.drawCircle(0,0,r, mCircleBackgroundPaint);
            }
      /* draw circle */
        canvas.drawArc(mCircleRect, mStartAngle, mSweepAngle, false, mCircleBasePaint);

        // After the grey base arc over the full sweep, the gradient arc runs between pointers 1
        // and 2 (whichever angle is smaller comes first), over the full sweep, or from the start
        // to pointer 1.
        if (mStartDashAtPointer2) {
            if (mPointer2Angle > mPointer1Angle) {
                canvas.drawArc(mCircleRect, mPointer1Angle, mPointer2Angle - mPointer1Angle, false, mCirclePaint);
            } else {
                canvas.drawArc(mCircleRect, mPointer2Angle, mPointer1Angle - mPointer2Angle, false, mCirclePaint);
            }
        } else if (mBaseStokeEveryVisibil)  {
            canvas.drawArc(mCircleRect, mStartAngle, mStopAngle - mStartAngle, false, mCirclePaint);
        } else {
            canvas.drawArc(mCircleRect, mStartAngle, mPointer1Angle - mStartAngle, false, mCirclePaint);
        }

    /* draw scale */
        if (mMainInterval > 0) {
            // Scales are only drawn when a main interval is set; the sub interval alone never
            // produces marks.
            switch( mScaleStyle) {
                case SCALE_LINE_BOTH:
                case SCALE_NONE: {
                    break;
                }
                // Sub dots are 3 pixels and unlabelled, main dots are 7 pixels and carry digits.
                case SCALE_DOT: {
                    if (mSubInterval > 0) {
                        drawScaleDots(canvas, mCircleRadius, mSubInterval, mScalePaintThin, false, 3);
                    }
                    drawScaleDots(canvas, mCircleRadius, mMainInterval, mScalePaint, true, 7);
                    if (mSubInterval > 0) {
                        drawScaleDots(canvas, mCircleRadius, mSubInterval, mScalePaintThin, false, 3);
                    }
                    break;
                }
                default: {
                     // Sub ticks go first so the thicker main ticks, drawn next with digits, cover
                     // them where the two coincide.
                     if (mSubInterval > 0) {
                        drawScale(canvas, mCircleRadius, mSubInterval, mScalePaintThin, false, mScaleSubStrokeLength);
                    }
                    drawScale(canvas, mCircleRadius, mMainInterval, mScalePaint, true, mScaleMainStrokeLength);
                    break;
                }
            }
        }
        // wenn mColor2 == mColor3 gillt mColor2
        if (mPointer1StartColor != mPointer1StopColor)  {
            // With equal colours the paint keeps the colour init gave it; otherwise it is
            // recomputed each frame from pointer 1's current value percentage.
            mPointer1Paint.setColor(getColorPointer1AtPct(mPointer1ValuePercent));
        }

    /* draw pointer */
        if(mEnabled) {
            // Pointer 1 is hidden while the view is disabled; pointers 2 and 3 below are drawn
            // either way.
            switch( mPointer1Style) {
                case POINTER_NEEDLE: {  // Draw Needle
                    drawNeedlePointer1(canvas, mPointer1Angle, mPointer1Paint);
                    break;
                }
                case POINTER_LINE: {  // Draw line
                    drawLinePointer1(canvas, mPointer1Angle, mPointer1Paint);
                    break;
                }
                case POINTER_NONE: {  // Draw nothing
                    break;
                }
                case POINTER_SECTION: {  // Draw section
                    drawSectionPointer1(canvas, mPointer1Angle, mPointer1Paint.getColor());
                    break;
                }
                default: // Default POINTER_CIRCLE
                    // The centre lies on the circle at the pointer angle. The radius is halved
                    // with integer division and the FILL_AND_STROKE paint adds half its stroke
                    // width, so radius 40 draws 20 + 20 = 40 pixels.
                    canvas.drawCircle((float) (mCircleRadius * Math.cos(mPointer1Angle / 180 * Math.PI)), (float) (mCircleRadius * Math.sin(mPointer1Angle / 180 * Math.PI)), mPointer1Radius / 2, mPointer1Paint);
            }
        }
        // wenn mColor2 == mColor3 gillt mColor2
        if (mPointer2StartColor != mPointer2StopColor)  {
            // Same colour refresh for pointer 2, driven by the percentage set in setValuePointer2.
            mPointer2Paint.setColor(getColorPointer2AtPct(mPointer2ValuePercent));
        }
        switch( mPointer2Style) {
            case POINTER_NEEDLE: {  // Draw Needle
                drawNeedlePointer2(canvas, mPointer2Angle, mPointer2Paint);
                break;
            }
            case POINTER_LINE: {  // Draw line
                drawLinePointer2(canvas, mPointer2Angle, mPointer2Paint);
                break;
            }
            case POINTER_NONE: {  // Draw nothing
                break;
            }
            case POINTER_SECTION: {  // Draw section
                drawSectionPointer2(canvas, mPointer2Angle, mPointer2Paint.getColor());
                break;
            }
            default: // Default POINTER_CIRCLE
                canvas.drawCircle((float) (mCircleRadius * Math.cos(mPointer2Angle / 180 * Math.PI)), (float) (mCircleRadius * Math.sin(mPointer2Angle / 180 * Math.PI)), mPointer2Radius / 2, mPointer2Paint);
        }

        // wenn mColor2 == mColor3 gillt mColor2
        if (mPointer3StartColor != mPointer3StopColor)  {
            mPointer3Paint.setColor(getColorPointer3AtPct(mPointer3ValuePercent));
        }
        // Pointer 3 and the centre dot are skipped together when pointer 3's radius is 0.
        if (mPointer3Radius != 0) {
            switch( mPointer3Style) {
                case POINTER_NEEDLE: {  // Draw Needle
                    drawNeedlePointer3(canvas, mPointer3Angle, mPointer3Paint);
                    break;
                }
                case POINTER_LINE: {  // Draw line
                    drawLinePointer3(canvas, mPointer3Angle, mPointer3Paint);
                    break;
                }
                case POINTER_NONE: { // Draw nothing
                    break;
                }
                case POINTER_SECTION: {  // Draw section
                    drawSectionPointer3(canvas, mPointer3Angle, mPointer3Paint.getColor());
                    break;
                }
                default: // Default POINTER_CIRCLE
                    canvas.drawCircle((float) (mCircleRadius * Math.cos(mPointer3Angle / 180 * Math.PI)), (float) (mCircleRadius * Math.sin(mPointer3Angle / 180 * Math.PI)), mPointer3Radius / 2, mPointer3Paint);
            }
            // Centre dot drawn last, on top of any needle bases.
            if (mDotSize != 0) {
                canvas.drawCircle(0, 0, mDotSize, mDotPaint );
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first thing that happen is that we call the superclass
        // implementation of onMeasure. The reason for that is that measuring
        // can be quite a complex process and calling the super method is a
        // convenient way to get most of this complexity handled.
        // We call this method to tell the view how big it should be. The super
        // call tends to take the maximum available height, and sometimes that's what
        // you want and other times it isn't.

        final int minw = 1;

        // Both sides use the smaller available dimension minus one pixel, so the view is square:
        // 1080x1920 gives 1079x1079, a centre offset of 539, and a target radius of 1079 / 2.7 ≈
        // 399.6.
        int w = Math.min(  MeasureSpec.getSize(widthMeasureSpec) - minw, MeasureSpec.getSize(heightMeasureSpec) - minw );
        int h = Math.min(  MeasureSpec.getSize(widthMeasureSpec) - minw, MeasureSpec.getSize(heightMeasureSpec) - minw );
        setMeasuredDimension(w, h);
        mTranslationOffset   = w / 2 ;
        float newSize = (w / 2.7f);
        // For a tiny view the previous radius and paints are kept unchanged.
        if (newSize < 1) return;

        // adjust all Paint width proportional

        float newStroke         = (int) (mCircleStroke * newSize/mCircleRadius);
        // Every stroke is scaled by new radius / old radius, so the radius must be overwritten
        // only after these lines. Example: stroke 50 at radius 400 becomes (int)(50 * 399.6 / 400)
        // = 49. The scaled values are stored back, so later init calls reuse them.
        mCircleStroke           = (int) (mCircleStroke * newSize/mCircleRadius);
        mBaseStroke             = (int) (mBaseStroke * newSize/mCircleRadius);
        mPointer1SectionLength      = (int) (mPointer1SectionLength * newSize/mCircleRadius);
        mPointer2SectionLength      = (int) (mPointer2SectionLength * newSize/mCircleRadius);
        mPointer3SectionLength      = (int) (mPointer3SectionLength * newSize/mCircleRadius);

        mCircleRadius           = (int) (newSize);

        mCirclePaint.setStrokeWidth(newStroke);
        mCircleBasePaint.setStrokeWidth(mBaseStroke);

        mPointer1SectionPaint.setStrokeWidth(mPointer1SectionLength);
        mPointer2SectionPaint.setStrokeWidth(mPointer2SectionLength);
        mPointer3SectionPaint.setStrokeWidth(mPointer3SectionLength);

        // Start both pointer rectangles on the plain circle; section pointers are inset below.
        mCircleRectPointer2.set(  -mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);

        mCircleRectPointer1.set(  -mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius );

        // A line-style pointer 1 shifts the ring by delta = (section length - wider stroke) / 2,
        // which puts the ring's outer edge at radius + section length / 2. With length 9 and
        // stroke 49, delta is -20 and the ring's radius becomes 379.
        if (POINTER_LINE == mPointer1Style) {
            float delta = (mPointer1SectionLength-(Math.max(mBaseStroke,mCircleStroke)))/2;
            mCircleRect.set( -mCircleRadius - delta, -mCircleRadius - delta, mCircleRadius + delta, mCircleRadius + delta);
        } else {
            mCircleRect.set(  -mCircleRadius, -mCircleRadius, mCircleRadius, mCircleRadius);
        }

        if (POINTER_SECTION == mPointer1Style) {
            // The section arc is inset by delta so that its outer edge (r - delta + L/2) meets the
            // ring's outer edge (r + S/2). Example: r 399, S 49, L 100 gives delta 25.5, arc
            // radius 373.5 and outer edge 423.5 for both.
            float delta = (mPointer1SectionLength-(Math.max(mBaseStroke,mCircleStroke)))/2;
            mCircleRectPointer1.set( -mCircleRadius + delta, -mCircleRadius + delta, mCircleRadius - delta, mCircleRadius - delta);
        }

        if (POINTER_SECTION == mPointer2Style) {
            float delta = (mPointer2SectionLength-(Math.max(mBaseStroke,mCircleStroke)))/2;
            mCircleRectPointer2.set( -mCircleRadius + delta, -mCircleRadius + delta, mCircleRadius - delta, mCircleRadius - delta);
        }

    }

    /**
     * Draws one set of marks, ticks and optionally digits, from the start angle to the stop angle,
     * one mark per interval.
     */
    private void drawScale(Canvas c, float radius, float interval, Paint paint, boolean text, float strokeLength ) {
        int x, y;
        float value = mMinValue;
        // Degrees per interval: a 300-degree sweep over a span of 100 with interval 10 gives 300 /
        // (100 / 10) = 30 degrees.
        float angle = mSweepAngle / (mSweepValue / interval);

        float oldRadius = radius;
        // r is the outer edge of the value ring; the three layouts below measure from it.
        float  r = oldRadius + (mCircleStroke / 2);

        float radius1, radius2, textRadius;
        if ((SCALE_LINE_INNER == mScaleStyle) || (SCALE_LINE_INNER_NONE == mScaleStyle)) {
            // Inner styles put ticks inside the ring, from just inside its inner edge (base *
            // 0.98) down to r * strokeLength, with digits further in.
            float base = (r - (Math.max(mCircleStroke, mBaseStroke)) / 2);
            radius2 = r * strokeLength;
            textRadius = base * (strokeLength - 0.08f);
            radius1 = base * 0.98f;
        } else if ( SCALE_ONLY_DIGITS == mScaleStyle) {
            // Digits only: both tick radii are equal, and the digits sit 7 percent beyond the
            // ring's centre line plus half the text height.
            textRadius = (r - (mCircleStroke / 2) + (mScaleTextSize/ 2) ) * 1.07f;
            radius1 = r * 1.01f;
            radius2 = radius1;
        } else {
            // Outer ticks run from 1.02r to 1.08r. For radius 400, stroke 50 and text 50 that is
            // 433.5 to 459, with digits at (400 + 25) * 1.17 ≈ 497.
            textRadius = (r - (mCircleStroke / 2) + (mScaleTextSize/ 2) ) * 1.17f;
            radius1 = r * 1.02f;
            radius2 = r * 1.08f;
        }

        // start an value wenn minVaue mod mainInterval > 0


        float digit = (  (int) ( mMinValue  / interval) ) * interval;

        // The first label is min rounded toward zero to a multiple of the interval: min 25 with
        // interval 10 gives 20. When that rounding yields 0 for a non-zero min, as with min 5, the
        // label uses min itself.
        if ((digit == 0f) && mMinValue != 0) digit = mMinValue;


        // The bound lets the loop go one step past the stop; that step is snapped onto the stop
        // below. With start 120, stop 420 and a 35-degree step, the marks after 400 land at 420
        // instead of 435.
        for (float i = mStartAngle; i < mStopAngle+ angle-1; i += angle) {

            // The mark that reaches or passes the stop is placed exactly on it and labelled with
            // the maximum, whatever the interval arithmetic gave.
            if (i >= mStopAngle) {
                i = mStopAngle;
                digit = mMaxValue;
            }
            // Only these two styles draw tick lines; the others reach this loop only for their
            // digits.
            if ((SCALE_LINE_INNER == mScaleStyle) || (SCALE_LINE == mScaleStyle)) {
                c.drawLine((float) (radius1 * Math.cos(i / 180 * Math.PI)),
                        (float) (radius1 * Math.sin(i / 180 * Math.PI)),
                        (float) (radius2 * Math.cos(i / 180 * Math.PI)),
                        (float) (radius2 * Math.sin(i / 180 * Math.PI)), paint);
            }
            if (text && (mScaleTextSize != 0)) {
                 x = (int) (textRadius * Math.cos(i / 180 * Math.PI));
                 y = (int) (textRadius * Math.sin(i / 180 * Math.PI));
                // Whole-number intervals print integer labels, and any other interval prints one
                // decimal.
                if ( mMainInterval == (int)mMainInterval ) {
                    // on a full circle the first and the last mark share one position
                    if ( mSweepAngle != 360 || i != mStartAngle )  {
                        drawCText(c, paint, x, y, "" + (int) digit);
                    }
                } else {
                    // Formatted with the default locale, so the decimal separator follows the
                    // device settings.
                    drawCText(c, paint, x, y, String.format("%.1f", digit  ));
                }
                // Only main marks advance the value. When it crosses from negative to positive,
                // the angle is reset so that the next mark falls on 0. Example: min -5, interval
                // 10: value goes from -5 to 5, i is set so that after the loop step it equals
                // start + sweep * 5 / span, the angle of 0, and labelling restarts at 0.
                float lastValue = value;
                value += interval;
                if ( lastValue < 0 && value > 0 ) {
                    i= ((mStopAngle - mStartAngle) * (interval - value) / (mMaxValue - mMinValue)) + mStartAngle - angle;
                    value = 0;
                }
                // Stops after the maximum has been labelled, even if the loop bound would allow
                // another pass.
                if ( digit >= mMaxValue ) break;
                // Labels are the running value truncated to a multiple of the interval.
                digit  = (  (int) ( value  / interval) ) * interval;
            }
        }
    }

    /**
     * Dot version of drawScale: a dot at each interval up to and including the stop, labelled with
     * the running value as an integer starting at min. There is no snapping onto the stop and no
     * zero re-alignment.
     */
    private void drawScaleDots(Canvas c, float radius, float interval, Paint paint, boolean text, float size) {
        int txtX, txtY;
        float value = mMinValue;
        float angle = mSweepAngle / (mSweepValue / interval);
        float oldRadius = radius;
        float  r = oldRadius + (mCircleStroke / 2);

        int radius1, textRadius;
        // Dots sit just outside the ring's outer edge and their labels 12 percent beyond it,
        // truncated to whole pixels.
        radius1 = (int) (r * 1.02f);
        textRadius = (int) (r * 1.12f);


        for (float i = mStartAngle; i <= mStopAngle; i += angle) {
            c.drawCircle((float) (radius1 * Math.cos(i / 180 * Math.PI)), (float) (radius1 * Math.sin(i / 180 * Math.PI)), size, paint );
            if (text && (mScaleTextSize !=0)) {
                txtX = (int) (textRadius * Math.cos(i / 180 * Math.PI));
                txtY = (int) (textRadius * Math.sin(i / 180 * Math.PI));
                drawCText(c, paint, txtX, txtY, "" + (int) value);
                value += interval;
            }
        }
    }


    /**
     * Section pointers are arcs centred on the pointer's stored angle: angle 200 with width 10
     * spans 195 to 205 degrees. Pointers 1 and 2 use their own inset rectangles, while pointer 3
     * uses the ring's rectangle.
     */
    private void drawSectionPointer1(Canvas canvas, float angle, int color) {

        mPointer1SectionPaint.setColor(color);
        canvas.drawArc(mCircleRectPointer1, mPointer1Angle - (mPointer1SectionWidth /2),mPointer1SectionWidth , false,  mPointer1SectionPaint );
    }
    private void drawSectionPointer2(Canvas canvas, float angle, int color) {

        mPointer2SectionPaint.setColor(color);
        canvas.drawArc(mCircleRectPointer2, mPointer2Angle - (mPointer2SectionWidth /2),mPointer2SectionWidth , false,  mPointer2SectionPaint );
    }
    private void drawSectionPointer3(Canvas canvas, float angle, int color) {

        mPointer3SectionPaint.setColor(color);
        canvas.drawArc(mCircleRect, mPointer3Angle - (mPointer3SectionWidth /2),mPointer3SectionWidth , false,  mPointer3SectionPaint );
    }

    /**
     * Draws a triangle with its tip at pctOuter * radius along the angle and its two base corners
     * 20 pixels from the centre, at right angles to the needle on either side.
     */
    private void drawNeedlePointer1(Canvas c, float angle, Paint paint) {
        float x;
        float y;
        float d1;
        float rm = (angle) * (float) Math.PI / 180;
        x = (float) (Math.cos(rm) * mPointer1PctOuter * mCircleRadius);
        y = (float) (Math.sin(rm) * mPointer1PctOuter * mCircleRadius);
        d1 = 20;

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(x, y);
        // Adding 0.5π and 1.5π to the angle gives the two directions perpendicular to the needle,
        // so the base is 40 pixels wide and centred on the origin.
        path.lineTo((float) (d1 * Math.cos((rm + 0.5 * Math.PI))), (float) (d1 * Math.sin((rm + 0.5 * Math.PI))));
        path.lineTo((float) (d1 * Math.cos((rm + 1.5 * Math.PI))), (float) (d1 * Math.sin((rm + 1.5 * Math.PI))));
        path.close();

        c.drawPath(path, paint);
    }

    /**
     * Same triangle for pointer 2, using its own outer fraction.
     */
    private void drawNeedlePointer2(Canvas c, float angle, Paint paint) {
        float x;
        float y;
        float d1;
        float rm = (angle ) * (float) Math.PI / 180;
        x = (float) (Math.cos(rm) * mPointer2PctOuter * mCircleRadius);
        y = (float) (Math.sin(rm) * mPointer2PctOuter * mCircleRadius);
        d1 = 20;

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(x, y);
        path.lineTo((float) (d1 * Math.cos((rm + 0.5 * Math.PI))), (float) (d1 * Math.sin((rm + 0.5 * Math.PI))));
        path.lineTo((float) (d1 * Math.cos((rm + 1.5 * Math.PI))), (float) (d1 * Math.sin((rm + 1.5 * Math.PI))));
        path.close();

        c.drawPath(path, paint);
    }
    /**
     * Same triangle for pointer 3.
     */
    private void drawNeedlePointer3(Canvas c, float angle, Paint paint) {
        float x;
        float y;
        float d1;
        float rm = (angle) * (float) Math.PI / 180;
        x = (float) (Math.cos(rm) * mPointer3PctOuter * mCircleRadius);
        y = (float) (Math.sin(rm) * mPointer3PctOuter * mCircleRadius);
        d1 = 20;

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(x, y);
        path.lineTo((float) (d1 * Math.cos((rm + 0.5 * Math.PI))), (float) (d1 * Math.sin((rm + 0.5 * Math.PI))));
        path.lineTo((float) (d1 * Math.cos((rm + 1.5 * Math.PI))), (float) (d1 * Math.sin((rm + 1.5 * Math.PI))));
        path.close();

        c.drawPath(path, paint);
    }

    /**
     * Radial line from pctInner to pctOuter of the radius; with 0 and 1 it runs from the centre to
     * the circle.
     */
    private void drawLinePointer1(Canvas c, float angle, Paint paint) {
        float rm = (angle) * (float) Math.PI / 180;

        c.drawLine( (float) (mCircleRadius * mPointer1PctInner * Math.cos(rm)),
                (float) (mCircleRadius * mPointer1PctInner * Math.sin(rm)),
                (float) (mCircleRadius * mPointer1PctOuter * Math.cos(rm)),
                (float) (mCircleRadius * mPointer1PctOuter * Math.sin(rm)), paint);
    }
    private void drawLinePointer2(Canvas c, float angle, Paint paint) {
        float rm = (angle) * (float) Math.PI / 180;

        c.drawLine( (float) (mCircleRadius * mPointer2PctInner * Math.cos(rm)),
                (float) (mCircleRadius * mPointer2PctInner * Math.sin(rm)),
                (float) (mCircleRadius * mPointer2PctOuter * Math.cos(rm)),
                (float) (mCircleRadius * mPointer2PctOuter * Math.sin(rm)), paint);
    }

    /**
     * Like the other line pointers, but with the inner scale styles the radius first shrinks by
     * the wider ring stroke, so the line stays inside the ring where those styles put their ticks.
     */
    private void drawLinePointer3(Canvas c, float angle, Paint paint) {
        float rm = (angle) * (float) Math.PI / 180;
        float baseDelta = 0;
        if ((SCALE_LINE_INNER == mScaleStyle)  || (SCALE_LINE_INNER_NONE == mScaleStyle))  baseDelta = Math.max(mCircleStroke,mBaseStroke);

        c.drawLine( (float) ((mCircleRadius - baseDelta) * mPointer3PctInner * Math.cos(rm)),
                (float) ((mCircleRadius - baseDelta) * mPointer3PctInner * Math.sin(rm)),
                (float) ((mCircleRadius - baseDelta) * mPointer3PctOuter * Math.cos(rm)),
                (float) ((mCircleRadius - baseDelta) * mPointer3PctOuter * Math.sin(rm)), paint);
    }

    /**
     * Places pointer 2 without clamping and without touching mValue or calling init: range 0..100
     * and value 25 give percent 0.25 and angle 300 * 0.25 + 120 = 195. The next init call moves it
     * back onto pointer 1.
     */
    void setValuePointer2( float value) {
        mPointer2ValuePercent = (value - mMinValue)/mSweepValue;
        mPointer2Angle = mSweepAngle * mPointer2ValuePercent + mStartAngle;
        invalidate();
    }
    void setValuePointer3( float value) {
        mPointer3ValuePercent = (value - mMinValue)/mSweepValue;
        mPointer3Angle = mSweepAngle * mPointer3ValuePercent + mStartAngle;
        invalidate();
    }
    /**
     * Moves pointer 1 on screen only. mValue is unchanged, so the next init or touch recomputes
     * the angle from mValue.
     */
    void setValuePointer1( float value) {
        mPointer1ValuePercent = (value - mMinValue)/mSweepValue;
        mPointer1Angle = mSweepAngle * mPointer1ValuePercent + mStartAngle;
        invalidate();
    }
    /**
     * Handles dragging of pointer 1. A touch-down must land in a ring around the circle and within
     * the grab window. Moves follow the finger, pinning at the ends when it crosses into the gap.
     * Every handled event converts the angle back into a snapped value and notifies the listeners.
     */
    @Override
    public  boolean onTouchEvent(MotionEvent motionEvent) {

        // Stays false only when a touch-down misses the ring; that case returns false so the
        // parent may intercept.
        boolean overDurchbruch = false;

        if ( mDragable && mEnabled) {
            float motionX = motionEvent.getX() - mTranslationOffset;
            float motionY = motionEvent.getY() - mTranslationOffset;
            // Distance of the finger from the centre in pixels, truncated, compared against the
            // ring limits on touch-down.
            int pointerRadius = (int) Math.sqrt(Math.pow(motionX, 2) + Math.pow(motionY, 2));
            // atan2 gives -180..180 degrees with y pointing down, so angles grow clockwise as
            // Canvas angles do. The endAngle computed next is the middle of the gap: stop 420 with
            // a 300-degree sweep gives 450, the bottom of the dial.
            float eventAngle = (float) (Math.atan2(motionY, motionX) * 180 / Math.PI);

            // Bereiche außerhalb 360 grad
            float endAngle = mStopAngle + ((360 - mSweepAngle) / 2);

            // Maps the angle into [start, start + 360) so it compares directly with the windows:
            // with start 120, a touch at 45 degrees becomes 405. Relative mode skips this and
            // normalises later.
            if ( ! mRelative ) {
                if (eventAngle < 0) eventAngle += 360;
                if (eventAngle < mStartAngle) eventAngle += 360;
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:  // start gesture
                    mDurchbruchMax = false;
                    mDurchbruchMin = false;
                    // Relative mode re-bases the dial at the finger on every touch-down. The start
                    // is the truncated finger angle, which may be negative here, and the sweep is
                    // 360. Pointer 1 starts at zero sweep, and the value before the gesture is
                    // remembered.
                    if ( mRelative ) { // setze neue Startwerte
                        mRelativeCw = true;
                        mLastAngle = eventAngle;
                        mStartAngle = (int) eventAngle;
                        mStopAngle  = mStartAngle + 360;
                        mSweepAngle = mStopAngle - mStartAngle;
                        mPointer1Angle = mStartAngle;
                        mDownValue = mValue;
                    }

                    // Hit ring for grabbing: needle and line styles accept anything from their
                    // inner fraction outward, other styles from radius - 2 * pointer radius. The
                    // outer limit is always radius + 2 * pointer radius. With radius 399 and
                    // pointer radius 40 that is 319 to 479 pixels.
                    int start = mCircleRadius;

                    if ( ( 1 == mPointer1Style) ||
                            ( 2 == mPointer1Style)
                            ) {
                        start = (int) (mCircleRadius * mPointer1PctInner);

                    } else {
                        start = start - mPointer1Radius *2 ;
                    }
                    if ( (pointerRadius < start || pointerRadius > mCircleRadius + mPointer1Radius * 2) ) {
                        break;
                    }
                    // Marks the event as handled, so the value is recomputed and listeners are
                    // notified even when the angle check below does not grab the pointer.
                    overDurchbruch = true;

                    // Grabbing uses the wider window (10 degrees past each end), so a touch just
                    // beyond an end can still start a drag.
                    if (mRelative || (eventAngle >= mPointer1StartAngleDown && eventAngle <= mPointer1StopAngleDown)) {
                        mPointer1Moving = true;
                    }
                    // The pointer jumps to the finger only inside the arc itself, so a grab in the
                    // extra 10 degrees keeps the current angle until the finger moves.
                    if (eventAngle >= mPointer1StartAngleMove && eventAngle <= mPointer1StopAngleMove) {
                        mPointer1Angle = eventAngle;
                    }

                    break;

                // Ends the drag on lift or cancel, still recomputing the value and notifying
                // listeners once more.
                case MotionEvent.ACTION_CANCEL: // gesture wurde von aussen abgerochen
                case MotionEvent.ACTION_UP: // gesture ended
                    mPointer1Moving = false;
                    overDurchbruch = true;
                    // umdrehen der richtung nach seitenwechsel
                    if ( mRelative ) {
                        // Relative mode re-bases at the lift angle, which puts pointer 1 at zero
                        // sweep again.
                        mStartAngle = (int) eventAngle;
                        mStopAngle  = mStartAngle + 360;
                        mPointer1Angle = mStartAngle;
                    }
                    // Reports the gesture as a click, for accessibility and any click listener.
                    performClick();
                    //noinspection UnnecessaryBreakStatement
                    break;

                case MotionEvent.ACTION_MOVE: // Testen ob pointer den gesamt Kreis bewegt
                    // Moves only count after a successful grab; other moves leave overDurchbruch
                    // false and return false.
                    if (  mPointer1Moving  ) {
                        overDurchbruch = true;
                        if ( ! mRelative ) {
                            // This equality holds only for a 360-degree sweep, where the gap has
                            // zero width. The finger is then followed only while its angle is
                            // within a factor of two of the pointer's: a pointer at 130 accepts 65
                            // to 260, so a jump across the seam to 470 is ignored.
                            if (endAngle == mPointer1StopAngleMove ) {
                                if (eventAngle > mPointer1Angle / 2 && eventAngle / 2 < mPointer1Angle) {
                                    mPointer1Angle = eventAngle;
                                }
                                break;
                            }
                            // The finger entered the first half of the gap, just past the stop:
                            // pin the pointer at the maximum until the finger comes back.
                            if (eventAngle > mPointer1StopAngleMove && eventAngle <endAngle  &&  ! mDurchbruchMax && ! mDurchbruchMin) { // Uhrzeigersinn
                                mPointer1Angle = mStopAngle;
                                mDurchbruchMax = true;
                                break;
                            }
                            // The finger is in the second half of the gap, beyond the middle and
                            // just before the start: pin the pointer at the minimum.
                            if ( eventAngle > mPointer1StartAngleMove && eventAngle > endAngle && ! mDurchbruchMin && ! mDurchbruchMax) { // Gegen Uhrzeigersinn
                                mPointer1Angle = mStartAngle;
                                mDurchbruchMin = true;
                                break;
                            }
                            // Neither end is pinned, so the pointer follows the finger directly.
                            if ( ! mDurchbruchMin && ! mDurchbruchMax ) {
                                mPointer1Angle = eventAngle;
                                mDurchbruchMax = false;
                                mDurchbruchMin = false;
                                break;
                            }
                            // A pin at the maximum is released only when the finger returns to the
                            // upper half of the arc, from the midpoint to the stop. Releasing does
                            // not move the pointer; the next move does.
                            if ( mDurchbruchMax && eventAngle > mPointer1StartAngleMove + (( mPointer1StopAngleMove - mPointer1StartAngleMove) /2 ) && eventAngle < mPointer1StopAngleMove) {
                                mDurchbruchMax = false;
                                break;
                            }
                            // A pin at the minimum is released once the finger is back in the
                            // lower half of the arc.
                            if ( mDurchbruchMin && eventAngle < mPointer1StartAngleMove + (( mPointer1StopAngleMove - mPointer1StartAngleMove) /2 ) && eventAngle < mPointer1StopAngleMove) {
                                mDurchbruchMin = false;
                                break;
                            }
                            // While pinned and not yet released, the event is consumed without
                            // recomputing the value or notifying listeners.
                            return true;
                        } else {
                            // Relative mode measures the finger from the re-based start, and notes
                            // the direction of travel from the previous move.
                            if (eventAngle < 0) eventAngle += 360;
                            // Richtigen Sektor health
                            eventAngle = eventAngle - mStartAngle;
                            // wenn nicht geändert wrid letzter Wert
                            boolean newRelativeCW = mLastAngle < eventAngle;
                            mLastAngle = eventAngle;
                            // The turning direction is only chosen while the finger is within one
                            // degree of the start point. Crossing the start clockwise gives
                            // positive sweeps, and crossing it counter-clockwise gives sweeps
                            // below the start.
                            if ((int) eventAngle == 0) {
                                mRelativeCw = newRelativeCW;
                            }
                            eventAngle = eventAngle + mStartAngle;
                            // Brings the angle back into [start, start + 360) for the clockwise
                            // case.
                            if ( eventAngle < mStartAngle ) eventAngle+= 360;
                            // Drehrichtung im Uhrzeigersinn oder entgegen Uhrzeigesinn
                            if ( mRelativeCw ) {
                                // Clockwise: the pointer runs forward from the start.
                                mPointer1Angle = eventAngle;
                            } else {
                                // Counter-clockwise: the same finger position is taken one full
                                // turn lower, so the value falls below the minimum.
                                mPointer1Angle = eventAngle - 360;
                            }
                            break;
                        }
                    }
                    //  noinspection UnnecessaryBreakStatement
                    break;

                // Other actions, such as a second finger, are logged and still count as handled.
                default:
                    overDurchbruch = true;
                    Log.i("motion", "action: " + motionEvent.getAction());
                    break;
            }
            // Returning false on a missed touch-down also lets the parent take over; the framework
            // then stops delivering the rest of this gesture to the view.
            if (!overDurchbruch ) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // Inverse of the angle formula in init: with the defaults, angle 270 gives (270 - 120)
            // * 100 / 300 + 0 = 50.
            mValue= ((( mPointer1Angle - mStartAngle) * mSweepValue ) / mSweepAngle ) + mMinValue;
            // Toleranz
            if ( 0 < mSubInterval ) {
                // Snapping truncates toward zero to the sub interval, else to the main interval,
                // else to a whole number: 47.8 with sub interval 5 becomes 45, and -7.5 becomes
                // -5.
                mValue = (int) ( mValue / mSubInterval) * mSubInterval;
            } else if ( 0 < mMainInterval ) {
                mValue = (int) ( mValue / mMainInterval) * mMainInterval;
            } else
            if ( 0 < mMainInterval ) {
                mValue = (int) ( mValue / mMainInterval) * mMainInterval;
            } else {
                mValue = (int) mValue;
            }
            // Moves the pointer onto the snapped value, so it jumps between interval positions
            // while dragging.
            mPointer1ValuePercent = (mValue - mMinValue)/mSweepValue;
            mPointer1Angle = mSweepAngle / mSweepValue * ( mValue - mMinValue) + mStartAngle;
            // Listeners hear every handled event, down and up included, even when the value did
            // not change. Relative mode also passes the value from touch-down.
            for (CircleViewListener listener : mListeners) {
                if ( mRelative ) listener.onValueChanged(mDownValue, mValue );
                else listener.onValueChanged(mValue);
            }
            invalidate();
            return true;
        }
        // A view that is disabled or not draggable still consumes all touches, so the parent does
        // not get them either.
        return true;
    }

    /**
     * Calculates the  Color at the specified position.
     * @param pct The percentage value of the gradients progress
     * @return int The calculated color
     */
    int getColorAtPct(float pct) {
        // Linear blend of each ARGB channel between the start and stop colours; only the upper end
        // of pct is clamped. Blue to red at 0.5 gives red 0 + round(127.5) = 128, blue 255 +
        // round(-127.5) = 128, and alpha 255.
        if (pct > 1) pct = 1;
        int redStart    = Color.red(mStartColor);
        int blueStart   = Color.blue(mStartColor);
        int greenStart  = Color.green(mStartColor);
        int blueStop    = Color.blue(mStopColor);
        int redStop     = Color.red(mStopColor);
        int greenStop   = Color.green(mStopColor);
        int red         = (int) average(redStart, redStop, pct);
        int green       = (int) average(greenStart, greenStop, pct);
        int blue        = (int) average(blueStart, blueStop, pct);
        int alphaStart  = Color.alpha(mStartColor);
        int alphaStop   = Color.alpha(mStopColor);
        int alpha       = (int) average(alphaStart, alphaStop, pct);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Calculates the  Color at the specified position.
     * @param pct The percentage value of the gradients progress
     * @return int The calculated color
     */
    int getColorPointer1AtPct(float pct) {
        if (pct > 1) pct = 1;
        // A centre other than 0.5 bends the mapping so that the centre value lands on the colour
        // midpoint. With centre 0.2, pct 0.1 becomes 0.25 and pct 0.6 becomes (0.4 / 0.8) / 2 +
        // 0.5 = 0.75.
        if (mPointer1GradientCenter != 0.5f ) {
            if (pct < mPointer1GradientCenter ) {
                // Below the centre, the range 0..center is stretched over the first half of the
                // blend.
                pct = pct / mPointer1GradientCenter * 0.5f;
            } else {
                // From the centre up, center..1 is stretched over the second half of the blend.
                pct = (pct - mPointer1GradientCenter) / (1 - mPointer1GradientCenter) /2 + 0.5f;
            }
        }
        int redStart    = Color.red(mPointer1StartColor);
        int blueStart   = Color.blue(mPointer1StartColor);
        int greenStart  = Color.green(mPointer1StartColor);
        int blueStop    = Color.blue(mPointer1StopColor);
        int redStop     = Color.red(mPointer1StopColor);
        int greenStop   = Color.green(mPointer1StopColor);
        int red         = (int) average(redStart, redStop, pct);
        int green       = (int) average(greenStart, greenStop, pct);
        int blue        = (int) average(blueStart, blueStop, pct);
        int alphaStart  = Color.alpha(mPointer1StartColor);
        int alphaStop   = Color.alpha(mPointer1StopColor);
        int alpha       = (int) average(alphaStart, alphaStop, pct);
        return Color.argb(alpha, red, green, blue);
    }
    /**
     * Calculates the  Color at the specified position.
     * @param pct The percentage value of the gradients progress
     * @return int The calculated color
     */
    int getColorPointer2AtPct(float pct) {
        // Same piecewise mapping and channel blend for pointer 2, using its own colours and
        // centre.
        if (pct > 1) pct = 1;
        if (mPointer2GradientCenter != 0.5f ) {
            if (pct < mPointer2GradientCenter ) {
                pct = pct / mPointer2GradientCenter * 0.5f;
            } else {
                pct = (pct - mPointer2GradientCenter) / (1 - mPointer2GradientCenter) /2 + 0.5f;
            }
        }
        int redStart    = Color.red(mPointer2StartColor);
        int blueStart   = Color.blue(mPointer2StartColor);
        int greenStart  = Color.green(mPointer2StartColor);
        int blueStop    = Color.blue(mPointer2StopColor);
        int redStop     = Color.red(mPointer2StopColor);
        int greenStop   = Color.green(mPointer2StopColor);
        int red         = (int) average(redStart, redStop, pct);
        int green       = (int) average(greenStart, greenStop, pct);
        int blue        = (int) average(blueStart, blueStop, pct);
        int alphaStart  = Color.alpha(mPointer2StartColor);
        int alphaStop   = Color.alpha(mPointer2StopColor);
        int alpha       = (int) average(alphaStart, alphaStop, pct);
        return Color.argb(alpha, red, green, blue);
    }
    /**
     * Calculates the  Color at the specified position.
     * @param pct The percentage value of the gradients progress
     * @return int The calculated color
     */
    int getColorPointer3AtPct(float pct) {
        // Same piecewise mapping and channel blend for pointer 3, using its own colours and
        // centre.
        if (pct > 1) pct = 1;
        if (mPointer3GradientCenter != 0.5f ) {
            if (pct < mPointer3GradientCenter ) {
                pct = pct / mPointer3GradientCenter * 0.5f;
            } else {
                pct = (pct - mPointer3GradientCenter) / (1 - mPointer3GradientCenter) /2 + 0.5f;
            }
        }
        int redStart    = Color.red(mPointer3StartColor);
        int blueStart   = Color.blue(mPointer3StartColor);
        int greenStart  = Color.green(mPointer3StartColor);
        int blueStop    = Color.blue(mPointer3StopColor);
        int redStop     = Color.red(mPointer3StopColor);
        int greenStop   = Color.green(mPointer3StopColor);
        int red         = (int) average(redStart, redStop, pct);
        int green       = (int) average(greenStart, greenStop, pct);
        int blue        = (int) average(blueStart, blueStop, pct);
        int alphaStart  = Color.alpha(mPointer3StartColor);
        int alphaStop   = Color.alpha(mPointer3StopColor);
        int alpha       = (int) average(alphaStart, alphaStop, pct);
        return Color.argb(alpha, red, green, blue);
    }

    private int average(int oldValue, int newValue, float percentage) {
        // Math.round rounds halves upward, so a blend from 0 to 255 at 0.5 gives 128, and one from
        // 255 to 0 gives 255 + (-127) = 128.
        return oldValue + Math.round(percentage * (newValue - oldValue));
    }

    /**
     * Runs the framework click handling, including any OnClickListener and accessibility events,
     * and always reports the click as handled.
     */
    @Override
    public boolean performClick(){
        super.performClick();
        return true;
    }

    /**
     * Bundle keys for the framework's own view state and the gauge value.
     */
    private static final String STATE_PARENT = "parent";
    private static final String STATE_VALUE = "value";

    /**
     * Saves the instance data. This is called by the Android framework.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the value is saved next to the framework state; every other property is left for
        // whatever configures the view to set again.
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_PARENT, super.onSaveInstanceState());
        bundle.putFloat(STATE_VALUE, getValue());
        return bundle;
    }

    /**
     * Recovers the previously lost instance data. This is called by the Android framework.
     * @param state Bundle data which should contain the persistent data.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state being the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable(STATE_PARENT);
        super.onRestoreInstanceState(superState);
        // setValue clamps against the range in force at restore time, so a range set only
        // afterwards can cut the restored value. The init it runs also recomputes pointer 1's
        // angle.
        setValue(bundle.getFloat(STATE_VALUE));
        invalidate();
    }

}
