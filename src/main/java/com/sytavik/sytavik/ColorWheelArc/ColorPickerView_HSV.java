/*
 * Android view for picking a color from a hue ring with saturation and value arcs inside it, plus
 * an optional luminance arc, all centered on the view, with a center disc filled in the current
 * color. Touch coordinates are made relative to the center and passed to each wheel or arc helper
 * as an offset, a distance and an angle. On a drag, the color is rebuilt from the helpers' values
 * and sent to every registered listener. setColor pushes HSV values into the helpers, onMeasure
 * sizes them from the smaller side, and onDraw reads their values back into mHsv before painting.
 * setupArcs replaces all four helpers, so values set on the old ones are lost and the new ones get
 * no size until the next measure pass.
 */
package com.sytavik.sytavik.ColorWheelArc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sytavik.sytavik.R;

import java.util.ArrayList;

public class ColorPickerView_HSV extends View {

    private static final String STATE_PARENT = "parent";
    private static final String STATE_ANGLE_COLOR = "angleColor";
    private static final String STATE_ANGLE_SATURATION = "angleSaturation";
    private static final String STATE_ANGLE_VALUE = "angleValue";
    private static final String STATE_ANGLE_LUMINANCE = "angleLuminance";
	/**
	 * Passed to every helper's setStyle in onMeasure and, negated, as drawArc's useCenter flag:
	 * when false the arcs are drawn as wedges reaching the center, which the background disc in
	 * onDraw then cuts back to a band.
	 */
	private boolean mStyleSegment = false;
	private boolean mIsPointerColorFix = false;
	
	/**
	 * Colors the inner background disc when the view is built without attributes; the canvas
	 * itself is cleared with mBackgroundColor, which only the attribute path sets.
	 */
	private int mfarbe_Hintergrund;
	/**
	 * Divided by 255 to form the luminance argument of setColor; for example 128 gives about
	 * 0.502.
	 */
	private int mWeissTemp;
	/**
	 * Stored only so callers can read them back through get_ID and is_in_WEB_Server.
	 */
	private int mID;
	private boolean m_is_in_WEB_Server;
	/**
	 * Stored unchanged and forwarded to each helper's setStyle during onMeasure.
	 */
	private int mPointerColorFix;
	private int mDashGapLength;
	private int mDashLength;

    private Paint mBackgroundPaint;
    /**
     * Left at 0 unless the layout attributes supply a background color.
     */
    private int mBackgroundColor = 0;

    /**
     * Gradient end colors for the two arcs; onDraw recomputes them on every frame.
     */
    private int[] mSaturationColors = new int[2];
    private int[] mValueColors = new int[2];

    /**
     * Distance from the view's corner to its center, set in onMeasure to half the side; onDraw
     * translates by it and onTouchEvent subtracts it from touch coordinates.
     */
    private float mTranslationOffset = 120;
    /**
     * When true, onDraw rebuilds both arc gradients from the current HSV; when false, it only
     * replaces the pointer-color end of each gradient.
     */
    private boolean mModify = true;
    private boolean mLuminanceEnable = false;

    private ColorWheel_HSV mHueWheel;
    private ColorArc mSaturationArc;
    private ColorArc mValueArc;
    private ColorArc mLuminanceArc;

    protected Paint mCenterPaint;
    /**
     * Set in onMeasure to three tenths of the side; onTouchEvent also uses it as the radius of the
     * tap-to-reset area.
     */
    private int mColorCenterRadius = 180;

    /**
     * setColor(float[]) replaces this reference with the caller's array, so later writes from
     * onDraw and getColor also change that array.
     */
    private float[] mHsv = new float[3];
    private int mColorTemp = 0;

    /**
     * Listeners are appended without a duplicate check, so adding one twice makes it get each
     * notification twice.
     */
    private ArrayList<ColorPickerChangeListener_HSV> mListeners = new ArrayList<ColorPickerChangeListener_HSV>();

    private Context mContext;



    /**
     * Konstruktor muss aufgerufen werden, wenn die View im Layout verwendet wird
     *
     * @param context Context
     * @param attrs Attribute Set
     */
    public ColorPickerView_HSV(final Context context, final AttributeSet attrs){
        super(context, attrs);
        // Must be set before init, which reads layout attributes through it.
        mContext = context;
        init(attrs);
    }

    public ColorPickerView_HSV(final Context context, final AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    /**
     * Konstruktor muss aufgerufen werden, wenn die View dynamisch hinzugefügt wird
     *
     * @param context Context
     */
    public ColorPickerView_HSV(final Context context, int id, boolean is_in_WEB_Server, int farbe, boolean Styple_Kreissegment, boolean is_pointer_color,int pointer_color_fix, int dash_space, int dash_lenght){
        super(context);
        mContext = context;
        // These fields are assigned before init(null), so its no-attribute branch sees the
        // requested background color.
        mID = id;
        m_is_in_WEB_Server = is_in_WEB_Server;
        mfarbe_Hintergrund = farbe;
        mStyleSegment = Styple_Kreissegment;
        mIsPointerColorFix = is_pointer_color;
        mPointerColorFix = pointer_color_fix;
        mDashGapLength = dash_space;
        mDashLength = dash_lenght;

        init(null);
    }

    public ColorPickerView_HSV(final Context context){
        super(context);
        mContext = context;
        init(null);
    }

    public void setColor_temp(int color_temp){
        mColorTemp = color_temp;
    }

    public int getColor_temp(){
        return mColorTemp;
    }

    public void setWeiss_temp(int weiss_temp) {
        mWeissTemp = weiss_temp;
    }

    public int getWeiss_temp() {
        return mWeissTemp;
    }

    public int get_ID(){
        return mID;
    }

    public boolean is_in_WEB_Server(){
        return m_is_in_WEB_Server;
    }

    /**
     *
     * @param attrs any valid attributes
     */
    private void init(final AttributeSet attrs) {

        mSaturationColors[1] = Color.WHITE;
        mValueColors[0] = Color.BLACK;
        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (attrs != null) {
            final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.ColorPickerView);
            mBackgroundColor = a.getColor(0, getResources().getColor(android.R.color.background_light));
            mModify = a.getBoolean(1, true);
            a.recycle();

            mBackgroundPaint.setColor(mBackgroundColor);
        }else{
            mBackgroundPaint.setColor(mfarbe_Hintergrund);
            mModify = true;
        }

        // Both the wheel and the arcs start at -π/2, and red appears at both ends of the hue list
        // so the ring's gradient closes seamlessly.
        mHueWheel = new ColorWheel_HSV((float) -(Math.PI/2), new int[]{Color.RED,Color.YELLOW, Color.GREEN,Color.CYAN, Color.BLUE ,Color.MAGENTA,Color.RED});
        mSaturationArc = new ColorArc((float)-(Math.PI/2), new int[]{mHueWheel.getPointerColor(),Color.WHITE},250, 100, true);
        mValueArc = new ColorArc((float)-(Math.PI/2), new int[]{Color.BLACK,mHueWheel.getPointerColor()},10, 100, false);
        mLuminanceArc = new ColorArc((float)-(Math.PI/2), new int[]{Color.BLACK, Color.WHITE},130, 100, false);
    }

    /**
     * Setups all the Arc with your preferences. Call this method to render the views and to set the angles and lengths.
     *
     * @param luminanceEnable
     *            true enables, false disables
     *
     */
    public void setupArcs(boolean luminanceEnable) {
        mLuminanceEnable = luminanceEnable;

        if (luminanceEnable){
            mHueWheel = new ColorWheel_HSV((float) -(Math.PI / 2), new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED});
            mSaturationArc = new ColorArc((float) -(Math.PI / 2), new int[]{mHueWheel.getPointerColor(), Color.WHITE}, 250, 100, true);
            mValueArc = new ColorArc((float) -(Math.PI / 2), new int[]{Color.BLACK, mHueWheel.getPointerColor()}, 10, 100, false);

            mLuminanceArc = new ColorArc((float) -(Math.PI / 2), new int[]{Color.BLACK, Color.WHITE}, 130, 100, false);
            mLuminanceArc.setColors(new int[]{ Color.BLACK, Color.WHITE});
        }else{
            mHueWheel = new ColorWheel_HSV((float) -(Math.PI / 2), new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED});
            mSaturationArc = new ColorArc((float) -(Math.PI / 2), new int[]{mHueWheel.getPointerColor(), Color.WHITE}, 190, 160, true);
            mValueArc = new ColorArc((float) -(Math.PI / 2), new int[]{Color.BLACK, mHueWheel.getPointerColor()}, 10, 160, false);

            mLuminanceArc = new ColorArc((float) -(Math.PI / 2), new int[]{Color.BLACK, Color.WHITE}, 179, 1, false);
        }
    }

    /**
     * Adds a new ColorPickerChangeListener to the list.
     *
     * @param listener
     *            A {@link ColorPickerChangeListener_HSV}
     *
     */
    public void setOnColorChangeListener(ColorPickerChangeListener_HSV listener){
        mListeners.add(listener);
    }

    /**
     * @return current selected color
     */
    public int getColor() {
        mHsv[0] = mHueWheel.getValue();
        mHsv[1] = mSaturationArc.getValue();
        mHsv[2] = mValueArc.getValue();
        return Color.HSVToColor(255, mHsv);
    }

    /**
     * @return current selected Hsv
     */
    public float[] getHsv() {
        return mHsv;
    }

    /**
     * @return current selected Luminance
     */
    public float getLuminance() {
        if (mLuminanceEnable){
            return mLuminanceArc.getValue();
    }
        else{
        return 0;
        }
    }

    /**
     * Set the wheel to a specific color.
     *
     * @param number
     *            HSV-number (H=0, S=1, V=2)
     * @param value
     *            float value to set point to
     */
    public void setColorHSV(int number, float value) {
        mHsv[number] = value;
        setColor(mHsv, (float) (mWeissTemp / 255.0));
    }

    /**
     * Set the wheel zu Weiss
     */
    public void setColorHSV_Weiss() {
        setColor(mHsv, (float) (mWeissTemp / 255.0));
    }

    /**
     * Set the wheel to a specific color.
     *
     * @param color
     *            color value as int
     * @param luminance
     *            float to set point to
     */
    public void setColor(final int color, float luminance) {
        Color.RGBToHSV((color >> 16) & 0xFF, (color >> 8) & 0xFF, (color) & 0xFF, mHsv);
        setColor(mHsv, luminance);
    }

    /**
     * Set the wheel to a specific color.
     *
     * @param Hsv
     *            HSV-array with color values
     * @param luminance
     *            float to set point to
     */
    public void setColor(float[] Hsv, float luminance) {
        mHsv = Hsv;
        if (Hsv[2] != 0){
            mSaturationArc.setColors(new int[]{mHueWheel.getPointerColor(), Color.WHITE});
            mHueWheel.setValue(mHsv[0]);
            mSaturationArc.setValue(mHsv[1]);
        }
        mValueArc.setColors(new int[]{Color.BLACK, mHueWheel.getPointerColor()});
        mValueArc.setValue(mHsv[2]);

        mCenterPaint.setColor(Color.HSVToColor(255, mHsv));

        if (mLuminanceEnable){
            mLuminanceArc.setValue(luminance);
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helpers are the source of truth: mHsv is refreshed from them first, and the gradient
        // code below overwrites single entries and then restores them from the arcs.
        super.onDraw(canvas);
        mHsv[0] = mHueWheel.getValue();
        mHsv[1] = mSaturationArc.getValue();
        mHsv[2] = mValueArc.getValue();
        canvas.drawColor(mBackgroundColor);
        // After this translation (0,0) is the view's center, matching the coordinates the helpers
        // receive in onTouchEvent.
        canvas.translate(mTranslationOffset,mTranslationOffset);
        canvas.drawOval(mHueWheel.getWheelRect(), mHueWheel.getWheelPaint());


        // The value gradient runs from V=0 to V=1 at the current hue and saturation; for hue 0 and
        // S 0.5 that is black to about (255,128,128).
        if (mModify) {
            mHsv[2] = 0;
            mValueColors[0] = Color.HSVToColor(255, mHsv);
            mHsv[2] = 1;
            mValueColors[1] = Color.HSVToColor(255, mHsv);
            mHsv[2] = mValueArc.getValue();
        } else {
            mValueColors[1] = mHueWheel.getPointerColor();
        }

        // The saturation gradient runs from S=1 to S=0 at the current hue and value, so at V 0.5
        // its white end is mid gray.
        if (mModify) {
            mHsv[1] = 1;
            mSaturationColors[0] = Color.HSVToColor(255, mHsv);
            mHsv[1] = 0;
            mSaturationColors[1] = Color.HSVToColor(255, mHsv);
            mHsv[1] = mSaturationArc.getValue();
        } else {
            mSaturationColors[0] = mHueWheel.getPointerColor();
        }

        mSaturationArc.setColors(mSaturationColors);
        mValueArc.setColors(mValueColors);

        // Angles are in degrees, clockwise from three o'clock. Three 100 degree arcs at -20, 100
        // and 220 leave three 20 degree gaps, and two 160 degree arcs at -80 and 100 leave two.
        if (mLuminanceEnable){
            canvas.drawArc(mSaturationArc.getWheelRect(), -20, 100, !mStyleSegment, mSaturationArc.getWheelPaint());
            canvas.drawArc(mValueArc.getWheelRect(), 100, 100, !mStyleSegment, mValueArc.getWheelPaint());
            canvas.drawArc(mLuminanceArc.getWheelRect(), 220, 100, !mStyleSegment, mLuminanceArc.getWheelPaint());
        }
        else{
            canvas.drawArc(mSaturationArc.getWheelRect(), -80, 160, !mStyleSegment, mSaturationArc.getWheelPaint());
            canvas.drawArc(mValueArc.getWheelRect(), 100, 160, !mStyleSegment, mValueArc.getWheelPaint());
                    }



        // Covers the inner part of the wedge-style arcs so only a band remains; it must come after
        // the arcs and before the pointers.
        canvas.drawCircle(0, 0, mSaturationArc.getInnnerRadius(), mBackgroundPaint);

        if (mHueWheel.isStyleSegment()) {
            // Converts the pointer angle to degrees and starts 2 degrees before it, so the 4
            // degree mark is centered; -0.01 rad gives about -2.57, wrapped to 357.43.
            float ColorAngleRad = (float)(mHueWheel.getAngle() * 180f / Math.PI) - 2;
            if(ColorAngleRad < 0)
                ColorAngleRad += 360f;
            canvas.drawArc(mHueWheel.getWheelRectPointer(), ColorAngleRad, 4, false, mHueWheel.getPointerSectionPaint());
        } else {
            // Index 1 is drawn first and index 0 on top of it, giving a two-layer pointer.
            final float[] mPointColor = mHueWheel.getPointerPosition();
            canvas.drawCircle(mPointColor[0], mPointColor[1], mHueWheel.getPointerRadius()[1], mHueWheel.getPointerPaint()[1]);
            canvas.drawCircle(mPointColor[0], mPointColor[1], mHueWheel.getPointerRadius()[0], mHueWheel.getPointerPaint()[0]);
        }

        if (mSaturationArc.isStyleSegment()) {
            float ColorAngleRad = (float)(mSaturationArc.getAngle() * 180f / Math.PI) - 2;
            if(ColorAngleRad < 0)
                ColorAngleRad += 360f;
            canvas.drawArc(mSaturationArc.getWheelRectPointer(), ColorAngleRad, 4, false, mSaturationArc.getPointerSectionPaint());
        } else {
            final float[] mPointS = mSaturationArc.getPointerPosition();
            canvas.drawCircle(mPointS[0], mPointS[1], mSaturationArc.getPointerRadius()[1], mSaturationArc.getPointerPaint()[1]);
            canvas.drawCircle(mPointS[0], mPointS[1], mSaturationArc.getPointerRadius()[0], mSaturationArc.getPointerPaint()[0]);
        }

        if (mValueArc.isStyleSegment()) {
            float ColorAngleRad = (float)(mValueArc.getAngle() * 180f / Math.PI) - 2;
            if(ColorAngleRad < 0)
                ColorAngleRad += 360f;
            canvas.drawArc(mValueArc.getWheelRectPointer(), ColorAngleRad, 4, false, mValueArc.getPointerSectionPaint());
        } else {
            final float[] mPointV = mValueArc.getPointerPosition();
            canvas.drawCircle(mPointV[0], mPointV[1], mValueArc.getPointerRadius()[1], mValueArc.getPointerPaint()[1]);
            canvas.drawCircle(mPointV[0], mPointV[1], mValueArc.getPointerRadius()[0], mValueArc.getPointerPaint()[0]);
        }

        if (mLuminanceEnable){
            if (mLuminanceArc.isStyleSegment()) {
                float ColorAngleRad = (float)(mLuminanceArc.getAngle() * 180f / Math.PI) - 2;
                if(ColorAngleRad < 0)
                    ColorAngleRad += 360f;
                canvas.drawArc(mLuminanceArc.getWheelRectPointer(), ColorAngleRad, 4, false, mLuminanceArc.getPointerSectionPaint());
            } else {
                final float[] mPointL = mLuminanceArc.getPointerPosition();
                canvas.drawCircle(mPointL[0], mPointL[1], mLuminanceArc.getPointerRadius()[1], mLuminanceArc.getPointerPaint()[1]);
                canvas.drawCircle(mPointL[0], mPointL[1], mLuminanceArc.getPointerRadius()[0], mLuminanceArc.getPointerPaint()[0]);
            }
        }

        // Drawn last so the current color lies above everything else.
        mCenterPaint.setColor(Color.HSVToColor(255, mHsv));
        canvas.drawCircle(0, 0, mColorCenterRadius, mCenterPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For a 1080x1920 spec the side is 1079; integer division gives a hue radius of 539, arc
        // radii of 432, a center radius of 325 and a translation of 539.
        final int minValue = Math.min(MeasureSpec.getSize(widthMeasureSpec) -1, MeasureSpec.getSize(heightMeasureSpec) -1);
        setMeasuredDimension(minValue, minValue);

        mHueWheel.setStyle(mStyleSegment,mIsPointerColorFix,mPointerColorFix,mDashGapLength, mDashLength);
        mSaturationArc.setStyle(mStyleSegment,mIsPointerColorFix,mPointerColorFix,mDashGapLength, mDashLength);
        mValueArc.setStyle(mStyleSegment,mIsPointerColorFix,mPointerColorFix,mDashGapLength, mDashLength);

        mHueWheel.setDimension(minValue / 2, minValue / 20, minValue / 18);
        mSaturationArc.setDimension(minValue / 2 - minValue / 10, minValue / 20, minValue / 18);
        mValueArc.setDimension(minValue / 2 - minValue / 10, minValue / 20, minValue / 18);
        // The luminance arc is styled and sized only when enabled; otherwise it keeps its
        // constructor state.
        if (mLuminanceEnable){
            mLuminanceArc.setStyle(mStyleSegment,mIsPointerColorFix,mPointerColorFix,mDashGapLength, mDashLength);
            mLuminanceArc.setDimension(minValue / 2 - minValue / 10, minValue / 20, minValue / 18);
        }
        mTranslationOffset = minValue / 2;
        mColorCenterRadius = minValue / 2 - minValue / 10 - minValue / 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // dx and dy are relative to the center; atan2 returns radians in -π..π, positive clockwise
        // because screen y points down.
        float dx = event.getX() - mTranslationOffset;
        float dy = event.getY() - mTranslationOffset;

        float distance = (float) Math.sqrt(Math.pow(dx, 2) +  Math.pow(dy, 2));
        float angle = (float) Math.atan2(dy, dx);

        // Each helper is queried in its own statement so every one sees every event; combining
        // these calls with || would skip the later helpers.
        boolean isOnColorWheel = mHueWheel.TouchEvent(event, dx, dy, distance, angle);
        boolean isOnSaturationArc = mSaturationArc.TouchEvent(event, dx, dy, distance, angle);
        boolean isOnValueArc = mValueArc.TouchEvent(event, dx, dy, distance, angle);
        boolean isOnLuminanceArc = false;
        if  (mLuminanceEnable){
            isOnLuminanceArc = mLuminanceArc.TouchEvent(event, dx, dy, distance, angle);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	// A press inside the center disc resets to hue 0, saturation 1, value 0 (black).
            	// Because V is 0, setColor leaves the hue and saturation positions alone.
            	// Listeners receive -2 as the luminance.
            	if (distance <= mColorCenterRadius) {
                    setColor(new float[]{0,1,0},0);
                    for(ColorPickerChangeListener_HSV listener : mListeners){
                        listener.onColorChanged(mCenterPaint.getColor(),mHsv, -2);
                    }
            	}
            	invalidate();
            	break;
            case MotionEvent.ACTION_MOVE:
                // Luminance is reported only when the luminance arc was hit, otherwise -1. A drag
                // off every helper lets the parent intercept again and declines the event.
                if (isOnColorWheel || isOnValueArc || isOnSaturationArc || isOnLuminanceArc) {
                    mCenterPaint.setColor(getColor());
                    for(ColorPickerChangeListener_HSV listener : mListeners){
                        float _mLuminance = -1;
                        if (isOnLuminanceArc) _mLuminance = mLuminanceArc.getValue();
                        listener.onColorChanged(mCenterPaint.getColor(),mHsv, _mLuminance);
                    }
                    invalidate();
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Routing the release through performClick lets click listeners and accessibility
                // services observe the gesture.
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

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_PARENT, superState);
        bundle.putFloat(STATE_ANGLE_COLOR, mHueWheel.getAngle());
        bundle.putFloat(STATE_ANGLE_SATURATION, mSaturationArc.getAngle());
        bundle.putFloat(STATE_ANGLE_VALUE, mValueArc.getAngle());
        bundle.putFloat(STATE_ANGLE_LUMINANCE, mLuminanceArc.getAngle());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState; any other Parcelable makes
        // the cast throw.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable(STATE_PARENT);
        super.onRestoreInstanceState(superState);

        mHueWheel.setAngle(bundle.getFloat(STATE_ANGLE_COLOR));
        mSaturationArc.setAngle(bundle.getFloat(STATE_ANGLE_SATURATION));
        mValueArc.setAngle(bundle.getFloat(STATE_ANGLE_VALUE));
        mLuminanceArc.setAngle(bundle.getFloat(STATE_ANGLE_LUMINANCE));
        invalidate();
    }

}
