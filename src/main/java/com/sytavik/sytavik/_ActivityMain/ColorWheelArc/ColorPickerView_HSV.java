/*
 * Draws an HSV colour picker and turns touches on it into colour changes. The picker has a hue
 * ring (ColorWheel_HSV), saturation and value arcs, an optional luminance arc, and a centre disc
 * showing the current colour. onMeasure sizes every ring from the view's side length. onDraw reads
 * each ring's value into the shared mHsv array, rebuilds the arc gradients and paints them.
 * onTouchEvent shifts touch points to centre-relative coordinates, offers them to every ring, and
 * on a move reports the combined colour to all registered listeners. Ring positions survive
 * recreation as four angles stored in a Bundle.
 */
package com.sytavik.sytavik._ActivityMain.ColorWheelArc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sytavik.sytavik.R;

import java.util.ArrayList;

public class ColorPickerView_HSV extends View {
    /**
     * Bundle keys: the parent view's state plus one pointer angle per ring.
     */
    private static final String STATE_PARENT = "parent";
    private static final String STATE_ANGLE_LUMINANCE = "angleLuminance";
    private static final String STATE_ANGLE_COLOR = "angleColor";
    private static final String STATE_ANGLE_SATURATION = "angleSaturation";
    private static final String STATE_ANGLE_VALUE = "angleValue";
    private Paint mBackgroundPaint;

    final private Context mContext;
    private boolean mStyleSegment = false;
    private boolean mIsPointerColorFix = false;
    private int mPointerColorFix;
    private int mDashGapLength;
    private int mDashLength;
    private int mID;
    private int mfarbe_Hintergrund;
    //global parameter for color picker;
    private int mBackgroundColor = 0x00000000;
    /**
     * Two-stop gradients for the saturation and value arcs. init fixes saturation [1] at white and
     * value [0] at black, and onDraw's non-modify path leaves those entries alone.
     */
    private final int[] mSaturationColors = new int[2];
    private final int[] mValueColors = new int[2];
    /**
     * Distance from the view's corner to the ring centre on both axes; onMeasure sets it to half
     * the side before any touch or draw uses it.
     */
    private float mTranslationOffset = 120;

    /**
     * When true, onDraw derives arc gradients from the full current HSV colour; when false, they
     * follow only the hue pointer colour.
     */
    private boolean mModify = true;

    //global parameter for color wheel;
    private ColorWheel_HSV mHueWheel;

    //global parameter for arc;
    private ColorArc mSaturationArc;
    private ColorArc mValueArc;
    private ColorArc mLuminanceArc;

    private boolean mLuminanceEnable = false;

    /**
     * Sweep in degrees of a segment-style pointer; onDraw starts it 2 degrees early so the
     * 4-degree mark is centred on the pointer angle.
     */
    private final static int BREITE_POINTER = 4;

    private int mColorCenterRadius = 180;
    protected Paint mCenterPaint;
    /**
     * Current colour as {hue, saturation, value}; onDraw, getColor and setColor overwrite it, and
     * listeners receive this same array.
     */
    private float[] mHsv = new float[3];

    private int mColorTemp = 0;
    private int mWeissTemp = 0;

    // Listeners
    private final ArrayList<ColorPickerChangeListener_HSV> mListeners = new ArrayList<>();

    public ColorPickerView_HSV(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public ColorPickerView_HSV(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public ColorPickerView_HSV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init(attrs);
    }

    /**
     * The only constructor that takes a background colour for the inner disc and the style flags
     * passed on to each ring in onMeasure; the others read XML attributes instead.
     */
    public ColorPickerView_HSV(Context context, int id, int farbe, boolean styleSegment, boolean isPointerColorFix, int pointerColorFix, int dashGapLength, int dashLength) {
        super(context);
        mContext = context;
        mID = id;
        mfarbe_Hintergrund = farbe;
        mStyleSegment = styleSegment;
        mIsPointerColorFix = isPointerColorFix;
        mPointerColorFix = pointerColorFix;
        mDashGapLength = dashGapLength;
        mDashLength = dashLength;
        init(null);
    }


    /**
     * Replaces all four rings with fresh objects; their style and dimensions are set only in
     * onMeasure, so the new rings depend on the next measure pass. The fourth ColorArc argument
     * equals the sweep onDraw uses for that layout (100 or 160 degrees).
     */
    public void setupArcs(boolean luminanceEnable) {

        mLuminanceEnable = luminanceEnable;

        if (luminanceEnable) {
            mHueWheel = new ColorWheel_HSV(-((float) Math.PI / 2f),
                    new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000});

            mSaturationArc = new ColorArc(-((float) Math.PI / 2),
                    new int[]{mHueWheel.getPointerColor(), 0xFFFFFFFF},
                    250f, 100f, true);

            mValueArc = new ColorArc(-((float) Math.PI / 2),
                    new int[]{0xFF000000, mHueWheel.getPointerColor()},
                    10f, 100f, false);

            mLuminanceArc = new ColorArc(-((float) Math.PI / 2),
                    new int[]{0xFF000000, 0xFFFFFFFF},
                    130f, 100f, false);

            mLuminanceArc.setColors(new int[]{0xFF000000, 0xFFFFFFFF});
        } else {

            mHueWheel = new ColorWheel_HSV(-((float) Math.PI / 2f),
                    new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000});

            mSaturationArc = new ColorArc(-((float) Math.PI / 2),
                    new int[]{mHueWheel.getPointerColor(), 0xFFFFFFFF},
                    190f, 160f, true);

            mValueArc = new ColorArc(-((float) Math.PI / 2),
                    new int[]{0xFF000000, mHueWheel.getPointerColor()},
                    10f, 160f, false);

            // The luminance arc is built even when it is not shown, so save, restore and
            // getLuminanceArc always have an object to read.
            mLuminanceArc = new ColorArc(-((float) Math.PI / 2),
                    new int[]{0xFF000000, 0xFFFFFFFF},
                    179f, 1f, false);
        }
    }


    /**
     * Color.HSVToColor expects hue in degrees [0,360) and saturation and value in [0,1], so the
     * rings' getValue results must fall in those ranges.
     */
    public int getColor() {
        mHsv[0] = mHueWheel.getValue();
        mHsv[1] = mSaturationArc.getValue();
        mHsv[2] = mValueArc.getValue();
        return Color.HSVToColor(255, mHsv);
    }
    public int getColor_temp(){return mColorTemp;}
    /**
     * Scales the 0..1 arc value to 0..255 and truncates, e.g. 0.5 gives 127.
     */
    public int getLuminanceArc() {
        return (int) (mLuminanceArc.getValue() * 255);
    }

    public int getWeiss_temp(){return mWeissTemp;}
    public int get_ID() {
        return mID;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mHsv[0] = mHueWheel.getValue();
        mHsv[1] = mSaturationArc.getValue();
        mHsv[2] = mValueArc.getValue();

        // drawColor uses mBackgroundColor, while the inner disc below uses mBackgroundPaint;
        // without XML attributes the two can differ.
        canvas.drawColor(mBackgroundColor);

        // From here on (0,0) is the ring centre, matching the shifted coordinates in onTouchEvent.
        canvas.translate(mTranslationOffset, mTranslationOffset);

        //draw wheel

        canvas.drawOval(mHueWheel.getWheelRect(), mHueWheel.getWheelPaint());


        //arcs evtl. gestrichelte linie eintragen


        if (mModify == false) {
            mValueColors[1] = mHueWheel.getPointerColor();

        }else {
            // Builds the value gradient from black to full brightness at the current hue and
            // saturation, then restores mHsv[2] because the centre disc reads mHsv at the end.
            mHsv[2] = 0f;
            mValueColors[0] = Color.HSVToColor(255, mHsv);
            mHsv[2] = 1f;
            mValueColors[1] = Color.HSVToColor(255, mHsv);
            mHsv[2] = mValueArc.getValue();

        }

        if (mModify==false) {
            mSaturationColors[0] = mHueWheel.getPointerColor();

        } else {

            // Saturation gradient runs from fully saturated to grey at the current hue and
            // brightness; mHsv[1] is restored for the same reason.
            mHsv[1] = 1f;
            mSaturationColors[0] = Color.HSVToColor(255, mHsv);
            mHsv[1] = 0f;
            mSaturationColors[1] = Color.HSVToColor(255, mHsv);
            mHsv[1] = mSaturationArc.getValue();
        }



        mSaturationArc.setColors(mSaturationColors);
        mValueArc.setColors(mValueColors);

        if (mLuminanceEnable) {

            canvas.drawArc(mSaturationArc.getWheelRect(), -20f, 100f, (!mStyleSegment), mSaturationArc.getWheelPaint());
            canvas.drawArc(mValueArc.getWheelRect(), 100f, 100f, (!mStyleSegment), mValueArc.getWheelPaint());
            canvas.drawArc(mLuminanceArc.getWheelRect(), 220f, 100f, (!mStyleSegment), mLuminanceArc.getWheelPaint());
        } else {

            // Radians converted to degrees: PI/2.25 is 80 degrees and 8/9*PI is 160, so saturation
            // spans -80..80 and value 100..260.
            canvas.drawArc(mSaturationArc.getWheelRect(), -((float) Math.PI / 2.25f * 180f / (float) Math.PI), 8f / 9f * (float) Math.PI * 180f / (float) Math.PI, (!mStyleSegment), mSaturationArc.getWheelPaint());
            canvas.drawArc(mValueArc.getWheelRect(), 100f, 8f / 9f * (float) Math.PI * 180f / (float) Math.PI, (!mStyleSegment), mValueArc.getWheelPaint());
        }

        // With useCenter true the arcs reach the centre, so this disc, the size of the saturation
        // arc's inner radius, covers everything inside the rings.
        canvas.drawCircle(0f, 0f, mSaturationArc.getInnnerRadius(), mBackgroundPaint);

        if (mHueWheel.isStyleSegment()) {

            // Radians to degrees, moved back 2 degrees; e.g. -PI/2 gives -92, wrapped to 268, and
            // the 4-degree sweep ends at 272, centred on 270.
            float angle = (float) (mHueWheel.getAngle() * 180f / Math.PI) - 2f;

            if (angle < 0f) {
                angle = angle + 360f;
            }

            canvas.drawArc(mHueWheel.getWheelRectPointer(), angle, BREITE_POINTER, false, mHueWheel.getPointerSectionPaint());

        } else {
            float[] pointerPosition = mHueWheel.getPointerPosition();
            // Index 1 is drawn first so the index-0 circle sits on top of it.
            canvas.drawCircle(pointerPosition[0], pointerPosition[1], mHueWheel.getPointerRadius()[1], mHueWheel.getPointerPaint()[1]);
            canvas.drawCircle(pointerPosition[0], pointerPosition[1], mHueWheel.getPointerRadius()[0], mHueWheel.getPointerPaint()[0]);
        }

        if (mSaturationArc.isStyleSegment()) {

            float angle = (float) (mSaturationArc.getAngle() * 180f / Math.PI) - 2f;

            if (angle < 0f) {
                angle = angle + 360f;
            }

            canvas.drawArc(mSaturationArc.getWheelRectPointer(), angle, BREITE_POINTER, false, mSaturationArc.getPointerSectionPaint());
        } else {
            float[] pointerPosition = mSaturationArc.getPointerPosition();
            canvas.drawCircle(pointerPosition[0], pointerPosition[1], mSaturationArc.getPointerRadius()[1], mSaturationArc.getPointerPaint()[1]);
            canvas.drawCircle(pointerPosition[0], pointerPosition[1], mSaturationArc.getPointerRadius()[0], mSaturationArc.getPointerPaint()[0]);
        }

        if (mValueArc.isStyleSegment()) {

            float angle = (float) (mValueArc.getAngle() * 180f / Math.PI) - 2f;

            if (angle < 0f) {
                angle = angle + 360f;
            }

            canvas.drawArc(mValueArc.getWheelRectPointer(), angle, BREITE_POINTER, false, mValueArc.getPointerSectionPaint());

        } else {

            float[] pointerPosition = mValueArc.getPointerPosition();
            canvas.drawCircle(pointerPosition[0], pointerPosition[1], mValueArc.getPointerRadius()[1], mValueArc.getPointerPaint()[1]);
            canvas.drawCircle(pointerPosition[0], pointerPosition[1], mValueArc.getPointerRadius()[0], mValueArc.getPointerPaint()[0]);
        }

        if (mLuminanceEnable) {

            if (mLuminanceArc.isStyleSegment()) {

                float angle = (float) (mLuminanceArc.getAngle() * 180f / Math.PI) - 2f;

                if (angle < 0f) {
                    angle = angle + 360f;
                }

                canvas.drawArc(mLuminanceArc.getWheelRectPointer(), angle, BREITE_POINTER, false, mLuminanceArc.getPointerSectionPaint());
            } else {
                float[] pointerPosition = mLuminanceArc.getPointerPosition();
                canvas.drawCircle(pointerPosition[0], pointerPosition[1], mLuminanceArc.getPointerRadius()[1], mLuminanceArc.getPointerPaint()[1]);
                canvas.drawCircle(pointerPosition[0], pointerPosition[1], mLuminanceArc.getPointerRadius()[0], mLuminanceArc.getPointerPaint()[0]);
            }
        }

        // mHsv now holds the ring values again, so the centre disc shows the colour getColor would
        // return.
        mCenterPaint.setColor(Color.HSVToColor(255, mHsv));

        canvas.drawCircle(0f, 0f, mColorCenterRadius, mCenterPaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square one pixel smaller than the smaller spec, e.g. 801x1000 gives 800.
        int min = Math.min(MeasureSpec.getSize(widthMeasureSpec) - 1, MeasureSpec.getSize(heightMeasureSpec) - 1);
        setMeasuredDimension(min, min);

        mHueWheel.setStyle(mStyleSegment, mIsPointerColorFix, mPointerColorFix, mDashGapLength, mDashLength);
        mSaturationArc.setStyle(mStyleSegment, mIsPointerColorFix, mPointerColorFix, mDashGapLength, mDashLength);
        mValueArc.setStyle(mStyleSegment, mIsPointerColorFix, mPointerColorFix, mDashGapLength, mDashLength);

        // Setzen der Radien der Farbräder
        mHueWheel.setDimension(min / 2, min / 20, min / 18);
        mSaturationArc.setDimension(min / 2 - min / 10, min / 20, min / 18);
        mValueArc.setDimension(min / 2 - min / 10, min / 20, min / 18);

        if (mLuminanceEnable) {
            mLuminanceArc.setStyle(mStyleSegment, mIsPointerColorFix, mPointerColorFix, mDashGapLength, mDashLength);
            mLuminanceArc.setDimension(min / 2 - min / 10, min / 20, min / 18);
        }

        mTranslationOffset = (float) min / 2;
        // Two tenths inside the hue radius, e.g. 400-80-80 = 240, so the disc sits inside the
        // arcs.
        mColorCenterRadius = min / 2 - min / 10 - min / 10;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast holds only for the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? bundle.getParcelable(STATE_PARENT, Parcelable.class)
                        : getParcelableLegacy(bundle));

        // A missing key reads as 0f; the luminance angle is restored even when that arc is hidden.
        mHueWheel.setAngle(bundle.getFloat(STATE_ANGLE_COLOR));
        mSaturationArc.setAngle(bundle.getFloat(STATE_ANGLE_SATURATION));
        mValueArc.setAngle(bundle.getFloat(STATE_ANGLE_VALUE));
        mLuminanceArc.setAngle(bundle.getFloat(STATE_ANGLE_LUMINANCE));
        invalidate();
    }


    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable(STATE_PARENT, superState);
        state.putFloat(STATE_ANGLE_COLOR, mHueWheel.getAngle());
        state.putFloat(STATE_ANGLE_SATURATION, mSaturationArc.getAngle());
        state.putFloat(STATE_ANGLE_VALUE, mValueArc.getAngle());
        state.putFloat(STATE_ANGLE_LUMINANCE, mLuminanceArc.getAngle());
        return state;
    }


    @SuppressWarnings("deprecation")
    private Parcelable getParcelableLegacy(Bundle bundle) {
        return bundle.getParcelable(STATE_PARENT);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // coordinates shifted by the value of the offset.
        float x = event.getX() - mTranslationOffset;
        float y = event.getY() - mTranslationOffset;

        // atan2 yields radians in (-PI, PI]; with y pointing down, angles grow clockwise, as
        // Canvas.drawArc expects.
        float centerDist = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        float touchAngle = (float) Math.atan2(y, x);

        // Each ring gets the event in its own statement, so all of them process it even when an
        // earlier one reports a pick.
        boolean isPickWheel = mHueWheel.TouchEvent(event, x, y, centerDist, touchAngle);
        boolean isPickSatuArc = mSaturationArc.TouchEvent(event, x, y, centerDist, touchAngle);
        boolean isPickValueArc = mValueArc.TouchEvent(event, x, y, centerDist, touchAngle);

        boolean isPickLightArc = false;
        if (mLuminanceEnable) {
            isPickLightArc = mLuminanceArc.TouchEvent(event, x, y, centerDist, touchAngle);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A tap on the centre disc resets to black with zero luminance and reports -2 as
                // the last listener argument; with value 0, setColor leaves hue and saturation
                // unchanged.
                if (centerDist <= mColorCenterRadius) {

                    setColor(new float[]{0f, 1f, 0f}, 0f);
                    for (ColorPickerChangeListener_HSV listener : mListeners)
                        listener.onColorChanged(this, mCenterPaint.getColor(), mHsv, -2f);
                }

                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:

                if (isPickWheel || isPickSatuArc || isPickValueArc || isPickLightArc) {
                    mCenterPaint.setColor(getColor());
                    for (ColorPickerChangeListener_HSV listener : mListeners)
                        listener.onColorChanged(this, mCenterPaint.getColor(), mHsv, isPickLightArc ? mLuminanceArc.getValue() : -1);
                    invalidate();

                } else {
                    // No ring was hit, so the parent may intercept again, and returning false
                    // gives up the rest of this move.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Routes the end of the gesture through performClick so click handling and
                // accessibility see it.
                performClick();
                break;
        }
        return true;
    }


    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }


    public void setColor(int color, float luminance) {
        // Alpha is dropped; the three colour bytes are converted into mHsv in place.
        Color.RGBToHSV((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, mHsv);
        setColor(mHsv, luminance);
    }


    public void setColor(float[] hsv, float luminance) {

        // Keeps the caller's array itself, so later writes in onDraw and getColor change it.
        mHsv = hsv;

        // Black has no meaningful hue or saturation, so those rings keep their positions when
        // value is 0.
        if (hsv[2] != 0f) { //Weißsektion zeichnen
            mSaturationArc.setColors(new int[]{mHueWheel.getPointerColor(), 0xFFFFFFFF});


            mHueWheel.setValue(mHsv[0]);
            mSaturationArc.setValue(mHsv[1]);
        }

        mValueArc.setColors(new int[]{0xFF000000, mHueWheel.getPointerColor()});
        mValueArc.setValue(mHsv[2]);

        mCenterPaint.setColor(Color.HSVToColor(255, mHsv));

        // luminance is used only when the luminance arc exists.
        if (mLuminanceEnable) {
            mLuminanceArc.setValue(luminance);
        }

        invalidate();
    }

    /**
     * kolor selects 0 hue, 1 saturation or 2 value, and any other index throws. Luminance comes
     * from mWeissTemp, e.g. 128 gives about 0.502.
     */
    public void setColorHSV(int kolor, float wert){
        mHsv[kolor] = wert;
        setColor(mHsv, (float) (mWeissTemp/255.0));
    }

    public void setColorHSV_Weiss(){
        setColor(mHsv, (float)(mWeissTemp/255.0));
    }

    public void setColor_temp(int kolor_id){mColorTemp = kolor_id;}
    public void setWeiss_temp(int weiss_id){mWeissTemp = weiss_id;}

    /**
     * Adds rather than replaces; a listener added twice is notified twice per change.
     */
    public void setOnColorChangeListener(ColorPickerChangeListener_HSV listener) {
        mListeners.add(listener);
    }


    /**
     * Builds the same four rings as setupArcs(true), but leaves mLuminanceEnable false, so onDraw
     * uses the two-arc sweeps until setupArcs is called.
     */
    private void init(AttributeSet attrs) {
        mSaturationColors[1] = 0xFFFFFFFF;
        mValueColors[0] = 0xFF000000;

        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (attrs != null) {
            TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ColorPickerView_HSV);
            try {
                ColorStateList stateList = array.getColorStateList(0);
                // Attribute 0 may be a colour state list, whose default colour is used, or a plain
                // colour, with black as fallback; attribute 1 sets mModify, default true.
                mBackgroundColor = stateList != null ? stateList.getDefaultColor() : array.getColor(0, Color.BLACK);
                mModify = array.getBoolean(1, true);
                mBackgroundPaint.setColor(mBackgroundColor);
            } finally {
                array.recycle();
            }
        } else {
            // mfarbe_Hintergrund is 0 unless the colour-taking constructor set it before calling
            // init.
            mBackgroundPaint.setColor(mfarbe_Hintergrund);
            mModify = true;
        }

        // Color wheel
        mHueWheel = new ColorWheel_HSV(-((float) Math.PI / 2),
                new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000});

        // Saturation
        mSaturationArc = new ColorArc(-((float) Math.PI / 2),
                new int[]{mHueWheel.getPointerColor(), 0xFFFFFFFF},
                250f, 100f, true);

        // Value
        mValueArc = new ColorArc(-((float) Math.PI / 2),
                new int[]{0xFF000000, mHueWheel.getPointerColor()},
                10f, 100f, false);

        // Luminance
        mLuminanceArc = new ColorArc(-((float) Math.PI / 2),
                new int[]{0xFF000000, 0xFFFFFFFF},
                130f, 100f, false);

    }
}
