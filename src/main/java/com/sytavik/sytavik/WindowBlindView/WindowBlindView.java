/*
 * Draws a window blind either as a shutter of tilting slats or as a roller of stacked slats, shown
 * as a side profile of curved strokes or as a front view of colour-graded bands, and lets the user
 * drag it. Every setter stores its field and calls init, which recomputes the geometry through
 * calcDrawingMembers, rebuilds the paints from the enabled state and invalidates; onMeasure does
 * the same once the size is known. onDraw reads the shared geometry fields and picks drawShutter
 * or drawRoller by type, then adds optional percentage text and the auto icon. onTouchEvent
 * changes the stored value or slat angle, notifies every listener and redraws, and the saved
 * instance state round-trips the public value and angle.
 */
package com.sytavik.sytavik.WindowBlindView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WindowBlindView extends View {
    /**
     * mValue is stored inverted: getValue, listeners and saved state all report 1 - mValue, while
     * drawing multiplies mValue by the slat count, so a stored 0.75 draws 15 of 20 shutter slats
     * and is reported as 0.25.
     */
    private float mValue = 0.5f;
    /**
     * Kept in 0..1 by touch handling; for the shutter, 0 maps to a tilt of CONST_CLOSED_ANGLE and
     * 1 to CONST_OPEN_ANGLE degrees.
     */
    private float mAngle = 0.5f;
    private int mNumBlinds = 20;
    /**
     * A divisor rather than a height: calcDrawingMembers sets the gap to slat height divided by
     * this, so 5 with 20 px slats gives 4 px gaps.
     */
    private float mGapMaxHeight = 5f;
    private float mStroke = 5f;
    private int mColor = Color.GRAY;
    private int mTextColor = Color.BLACK;

    public static final int TYPE_PRESENTATION_SIDE = 0;
    public static final int TYPE_PRESENTATION_FRONT = 1;
    private int mTypePresentation = TYPE_PRESENTATION_FRONT;
    /**
     * Total colour shift per slat in the front view; it is divided by the slat's drawn height to
     * get the step per row.
     */
    private int mEffectLamelle = 200;
    private int mBackgroundColor = Color.TRANSPARENT;
    private boolean mDraggable = false;
    /**
     * When set, a shutter drag always starts in value mode and first tilts the slats before moving
     * them; see onTouchEvent.
     */
    private boolean mActReal = false;
    /**
     * Value before the latest drag step, compared in that mode to tell which way the blind is
     * moving.
     */
    private float mLastValue = 0.5f;

    public static final int TYPE_SHUTTER = 0;
    public static final int TYPE_ROLLER = 1;
    private int mType = TYPE_SHUTTER;
    private float mAutoIconRadius = 40;
    private boolean mAutoMode = false;
    private boolean mSun = false;
    private boolean mShowValues = false;
    private boolean mEnable = false;

    private boolean mMoving = false;
    private int mMovingType = TYPE_MOVING_VALUE;
    private static final int TYPE_MOVING_ANGLE = 1;
    private static final int TYPE_MOVING_VALUE = 2;
    /**
     * Touch position, angle and value captured at ACTION_DOWN, and rebased during some drags;
     * moves are applied as offsets from these rather than accumulated per event.
     */
    private float mDownY = 0f;
    private float mDownAngle = 0.5f;
    private float mDownValue = 0.5f;
    /**
     * True while a shutter drag is changing the value rather than the tilt.
     */
    private boolean mMoveModifyValue = false;
    /**
     * Set only by setColor, so a colour left at its default keeps this false.
     */
    private boolean mIsBlack = false;

    /**
     * Shutter slat tilt in radians, derived from mAngle in calcDrawingMembers.
     */
    private double mDispAngle = 0f;

    // view size
    private int mWidth = 1;
    private int mHeight = 1;
    /**
     * Height of one slat's slot and, for the shutter, the slat's length along its tilt; both are
     * recomputed from the measured size whenever calcDrawingMembers runs.
     */
    private float mBlindMaxHeight = 1;
    private double mBlindLength = 1;

    // drawing members
    private Paint mWindowBlindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mAutoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mAutoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Roller only: the value below which the gaps between slats stay fully open.
     */
    private float mSwitchPct = .1f;
    private RectF mAutoIconRect = null;
    private float mGapHeight = 10;
    /**
     * Roller side view: a larger divider gives a smaller bulge in each slat curve.
     */
    private float mRollerDivider = .1f;



    private static final float DEF_ANGLE = .5f;
    private static final float DEF_VALUE = .5f;
    private static final float DEF_STROKE_WIDTH = 5f;
    private static final int DEF_WINDOW_BLIND_COLOR = Color.GRAY;
    private static final int DEF_WINDOW_BLIND_DISABLE_COLOR = Color.LTGRAY;
    private static final int DEF_WINDOW_TEXT_COLOR = Color.BLACK;
    private static final int DEF_TYPE_PRESENTATION = TYPE_PRESENTATION_FRONT;
    private static final int DEF_NUM_BLINDS = 20;
    private static final int DEF_GAP_MAX_HEIGHT = 5;
    private static final int DEF_EFFECT_LAMELLE = 200;
    private static final int DEF_BACKGROUND_COLOR = Color.TRANSPARENT;
    private static final boolean DEF_DRAGGABLE = false;
    private static final boolean DEF_ACT_REAL = false;
    private static final boolean DEF_ENABLE = false;

    private static final float DEF_AUTO_ICON_RADIUS = 40;
    private static final boolean DEF_AUTOMODE = false;
    private static final boolean DEF_SUN = false;
    private static final boolean DEF_SHOW_VALUES = false;

    /**
     * Tilt range in degrees for the shutter; the shutter bend divider also serves as an angle of 8
     * degrees when the slat length is derived.
     */
    private static final float CONST_OPEN_ANGLE = 2;
    private static final float CONST_CLOSED_ANGLE = 82;
    private static final float CONST_BEND_DIVIDER_SHUTTER = 8;
    private static final float CONST_BEND_DIVIDER_ROLLER = 500;

    // custom listener to communicate value changes
    private List<WindowBlindViewListener> mListeners = new ArrayList<>();

    private Context mContext;

    /**
     * Only the context constructor exists, so init runs once with the default fields and a 1x1
     * size until onMeasure supplies the real one.
     */
    public WindowBlindView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    /**
     * The AttributeSet argument is not read. Side view paints strokes of width mStroke, front view
     * fills; a disabled view draws the blind in light grey and the icon and text in red.
     */
    private void init(AttributeSet set){
        calcDrawingMembers();

        mWindowBlindPaint.setStrokeCap(Paint.Cap.ROUND);
        if(mTypePresentation == TYPE_PRESENTATION_SIDE) {
            mWindowBlindPaint.setStrokeWidth(mStroke);
            mWindowBlindPaint.setStyle(Paint.Style.STROKE);
        } else {
            mWindowBlindPaint.setStyle(Paint.Style.FILL);
        }

        mAutoPaint.setStyle(Paint.Style.STROKE);
        mAutoPaint.setStrokeWidth(mStroke/2f);

        if(mEnable) {
            mWindowBlindPaint.setColor(mColor);
            mAutoPaint.setColor(mTextColor);
            mAutoTextPaint.setColor(mTextColor);
        } else {
            mWindowBlindPaint.setColor(DEF_WINDOW_BLIND_DISABLE_COLOR);
            mAutoPaint.setColor(Color.RED);
            mAutoTextPaint.setColor(Color.RED);
        }

        mAutoTextPaint.setTextSize(mAutoIconRadius*1f);

        invalidate();
    }

    /**
     * Calls the new listener at once with the current public value and angle, so it starts in sync
     * without waiting for a touch.
     */
    public void setOnValueChangedListener(WindowBlindViewListener listener){
        mListeners.add(listener);
        listener.onValueChanged((1-mValue), mAngle);
    }
    /**
     * Float.MIN_VALUE acts as a skip marker for either argument, e.g. setValue(0.3f,
     * Float.MIN_VALUE) stores mValue 0.7 and keeps the angle. Neither argument is clamped to 0..1.
     */
    public void setValue(float val, float angle){
        // invert value
        if(val != Float.MIN_VALUE)
            mValue = (1-val);
        if(angle != Float.MIN_VALUE)
            mAngle = angle;
        init(null);
    }

    public float getValue() {
        return (1-mValue);
    }
    public float getAngle() {
        return mAngle;
    }

    /**
     * calcDrawingMembers and both draw methods divide and multiply by this count.
     */
    public void setNumBlinds(int numBlinds){
        mNumBlinds = numBlinds;
        init(null);
    }

    /**
     * Larger values give thinner gaps, since the gap is slat height divided by this.
     */
    public void setmGapMaxHeight(float mGapMaxHeight){
        this.mGapMaxHeight = mGapMaxHeight;
        init(null);
    }

    public void setColor(int color){
        mColor = color;
        // mIsBlack depends on the sum of the red, green and blue bytes: it holds when the sum
        // exceeds 384. For example, a grey of 0x80 gives 384, which is false, and 0x81 gives 387,
        // which is true. When it is set, the front gradients darken instead of lighten.
        int casted_color = mColor & 0x000000ff;
        int casted_color3 = ((mColor >> 16) & 0xff) + ((mColor >> 8) & 0xff) + casted_color;
        mIsBlack = casted_color3 > 384;
        init(null);
    }

    public void setTextColor(int color){
        this.mTextColor = color;
        init(null);
    }

    /**
     * Takes TYPE_PRESENTATION_SIDE or TYPE_PRESENTATION_FRONT; init switches the paint between
     * stroke and fill to match.
     */
    public void setTypePresentation(int pres){
        mTypePresentation = pres;
        init(null);
    }

    public void setEffectLamelle(int effectLamelle){
        mEffectLamelle = effectLamelle;
        init(null);
    }

    /**
     * Widths of zero or below are ignored and the old stroke stays; init still runs.
     */
    public void setStroke(float stroke){
        if(stroke > 0f)
            mStroke = stroke;
        init(null);
    }

    public void setDraggable(boolean draggable){
        mDraggable = draggable;
        init(null);
    }

    public void setActReal(boolean actReal){
        mActReal = actReal;
        init(null);
    }

    /**
     * Takes TYPE_SHUTTER or TYPE_ROLLER; any other value draws as a roller, since onDraw tests
     * only for the shutter.
     */
    public void setType(int type){
        mType = type;
        init(null);
    }

    /**
     * The radius sizes the icon circle and, through init, the text size of both the icon letters
     * and the percentage labels.
     */
    public void setAutoMode(boolean mode, float radius){
        mAutoMode = mode;
        mAutoIconRadius = radius;
        init(null);
    }

    public void setSun(boolean sun){
        mSun = sun;
        init(null);
    }

    public void setShowValues(boolean showValues){
        mShowValues = showValues;
        init(null);
    }

    /**
     * enabled overrides. we also need to change the draggable value
     */
    void setEnabl(boolean enabled){
        this.setEnabled(enabled);
        mEnable = enabled;
        if(mEnable)
            setDraggable(true);
        else
            setDraggable(false);
        init(null);
    }

    /**
     * helper to calculate all necessary members together
     */
    private void calcDrawingMembers(){
        if(mType == TYPE_SHUTTER) {
            // Example with mAngle 0.5: 2 + 0.5 * 80 = 42 degrees, converted to radians.
            mDispAngle = Math.toRadians(CONST_OPEN_ANGLE + ((1 - mAngle) * (CONST_CLOSED_ANGLE - CONST_OPEN_ANGLE)));

            // The slot is height / count scaled by t/(1+t), where t is width * tan(82 degrees);
            // for width 100, height 400 and 20 slats, t is about 711.5 and the slot about 19.97
            // px, just under 20.
            mBlindMaxHeight = (float) (mWidth * Math.tan(Math.toRadians(CONST_CLOSED_ANGLE)));
            mBlindMaxHeight = (float) mHeight / mNumBlinds / (1 + mBlindMaxHeight) * mBlindMaxHeight;

            // Slat length is the slot divided by cos(8 degrees), about 1.0098 times it.
            mBlindLength = mBlindMaxHeight / Math.cos(Math.toRadians(CONST_BEND_DIVIDER_SHUTTER));
        } else if(TYPE_ROLLER == mType) {
            // Example: height 400 and 20 slats give 20 px slats, a divider of 500 / 20 = 25, and
            // below a gap of 20 / 5 = 4 px with the default divisor.
            mBlindMaxHeight = (float)mHeight / mNumBlinds;
            mSwitchPct = mHeight / (mBlindMaxHeight+mGapHeight) / mNumBlinds;
            mRollerDivider = 1 / mBlindMaxHeight * CONST_BEND_DIVIDER_ROLLER;
        }

        mGapHeight = mBlindMaxHeight/mGapMaxHeight;

        // Square bounds centred on the origin, used after onDraw translates the canvas to the icon
        // centre.
        mAutoIconRect = new RectF(-mAutoIconRadius, -mAutoIconRadius, mAutoIconRadius, mAutoIconRadius);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mType == TYPE_SHUTTER) {
            drawShutter(canvas);
        } else {
            drawRoller(canvas);
        }

        // draw values?
        if(mShowValues){
            // Only the shutter gets the angle label, placed one and a half text sizes above the
            // value label; both show whole percents, the value as 1 - mValue.
            if(mType == TYPE_SHUTTER)
                drawCText(canvas, mAutoTextPaint, mWidth/2f - mAutoTextPaint.getTextSize() * 2f, mHeight - mAutoTextPaint.getTextSize() * 2.5f,
                        String.format(Locale.ENGLISH, "%.0f%%", mAngle * 100f));

            drawCText(canvas, mAutoTextPaint, mWidth/2f - mAutoTextPaint.getTextSize() * 2f, mHeight - mAutoTextPaint.getTextSize(),
                    String.format(Locale.ENGLISH, "%.0f%%", (1-mValue) * 100f));
        }

        // The icon is skipped only when enabled and not in auto mode, so a disabled view always
        // shows the crossed circle.
        if(!mAutoMode && mEnable) // auto icon
            return;

        // Moves the origin to the icon centre, one radius plus 7 px in from the top-left corner;
        // the canvas is not restored afterwards.
        canvas.translate(mAutoIconRadius + 7f, mAutoIconRadius + 7f);
        if(!mEnable) {
            canvas.drawArc(mAutoIconRect, 0, 360, false, mAutoPaint);
            drawCText(canvas, mAutoTextPaint, 0, 0, "X");
        } else {
            // Open circle from 30 degrees with a 330 degree sweep; it ends at (radius, 0), where
            // the arrowhead is drawn next.
            canvas.drawArc(mAutoIconRect, 30, 330, false, mAutoPaint);
            if(mSun)
                drawCText(canvas, mAutoTextPaint, 0, 0, "AS");
            else
                drawCText(canvas, mAutoTextPaint, 0, 0, "A");

            // Rotates about the arc's end point and draws two lines from it that form the
            // arrowhead.
            canvas.rotate(-15, mAutoIconRadius, 0);
            canvas.drawLine(mAutoIconRadius, 0, mAutoIconRadius *5f/4f, -mAutoIconRadius /2f, mAutoPaint);
            canvas.drawLine(mAutoIconRadius, 0, mAutoIconRadius *3f/4f, -mAutoIconRadius /2f, mAutoPaint);
        }
    }

    /**
     * Centres text on (x, y) from its measured bounds, since left-aligned drawText puts x at the
     * start and y on the baseline; the paint's alignment is forced to LEFT on each call.
     */
    private void drawCText(Canvas canvas, Paint paint, float x, float y, String text){
        Rect bounds = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, x - bounds.width()/2f - bounds.left, y + bounds.height()/2f - bounds.bottom, paint);
    }

    private void drawShutter(Canvas canvas){
        // Number of fully lowered slats; the fractional rest of mNumBlinds * mValue drives the
        // partly tilted slat. Example: 20 slats at 0.63 give 12 full slats and a rest of 0.6.
        int activeCount = (int)Math.floor(mNumBlinds * mValue);

        if(mTypePresentation == TYPE_PRESENTATION_SIDE) {
            Path path = new Path();

            float widthHalf = mWidth/2f;
            for (int i = 0; i < activeCount; i++) {
                // Each slat is a quadratic curve between its two ends, centred on the width,
                // starting at the top of its slot and dropping by length * sin(tilt); the control
                // point is pushed sideways and up by a bend proportional to length / 8.
                path.moveTo((float) (widthHalf - mBlindLength / 2 * Math.cos(mDispAngle)), i * mBlindMaxHeight);
                path.quadTo(
                        widthHalf + (float) (Math.sin(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength),
                        (i * mBlindMaxHeight + (float) (i * mBlindMaxHeight + mBlindLength * Math.sin(mDispAngle))) / 2 - (float) (Math.cos(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength),
                        (float) (widthHalf + mBlindLength / 2 * Math.cos(mDispAngle)), (float) (i * mBlindMaxHeight + mBlindLength * Math.sin(mDispAngle)));
                canvas.drawPath(path, mWindowBlindPaint);
            }
            // one which is seen on an angle
            float angleP = mNumBlinds * mValue - activeCount;
            if(angleP > mDispAngle) angleP = (float)mDispAngle;
            path.moveTo((float) (widthHalf - mBlindLength/2f * Math.cos(angleP)), activeCount * mBlindMaxHeight);
            path.quadTo(
                    widthHalf + (float) (Math.sin(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength),
                    (activeCount * mBlindMaxHeight + (activeCount * mBlindMaxHeight + (int) (mBlindLength * Math.sin(angleP)))) / 2 - (float) (Math.cos(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength),
                    (float) (widthHalf + mBlindLength/2f * Math.cos(angleP)), activeCount * mBlindMaxHeight + (int) (mBlindLength * Math.sin(angleP)));
            canvas.drawPath(path, mWindowBlindPaint);

            // the last one which is not released fully
            float angle = mNumBlinds*mValue - activeCount;
            // Four level curves spanning the full slat length are stacked half a stroke apart
            // under the partial slat, forming the bottom rail.
            float lastHeight = activeCount * mBlindMaxHeight + (int) (mBlindLength * Math.sin(angle));
            float p0 =  (float)(widthHalf - mBlindLength / 2f);
            float p1 =  (float)(p0 + mBlindLength);
            for(int i=0; i<4; i++) {
                lastHeight += mStroke*.5f;
                path.moveTo(p0, lastHeight);
                path.quadTo(
                        widthHalf + (float) (Math.sin(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength),
                        (lastHeight + lastHeight) / 2 - (float) (Math.cos(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength),
                        p1, lastHeight);
                canvas.drawPath(path, mWindowBlindPaint);
            }

        } else {
            // maxHeight is how far the lowered slats reach, capped at the view height, and
            // endPixel is the top of the lowest slat.
            int effectStrokePct = mEffectLamelle;
            float maxHeight = mNumBlinds * mValue * mBlindMaxHeight;
            if(maxHeight > mHeight) maxHeight = mHeight;
            float endPixel = maxHeight - mBlindMaxHeight;

            // The visible band runs from endPixel to startHeight, which shrinks as mAngle grows
            // but is kept at least one stroke tall.
            float startHeight = endPixel + (1-mAngle)*mBlindMaxHeight;
            float diffHeight = startHeight-endPixel;
            if(diffHeight < mStroke) diffHeight = mStroke;
            // Colour step per drawn row. Example: effect 200 over a 10 px band shifts each channel
            // by 20 per row, so the channels reach the 0 or 255 clamp within a few rows.
            float effectPct = effectStrokePct / diffHeight;

            // Draws activeCount + 1 slats from the lowest upward, moving both edges up one slot
            // after each slat.
            for (int j = 0; j < (activeCount+1); j++) {
                int bufcolor = mColor;
                int colorRed = (bufcolor & 0x00ff0000) >> 16;
                int colorGreen = (bufcolor & 0x0000ff00) >> 8;
                int colorBlue = (bufcolor & 0x000000ff);

                // Each row draws a rect from the slat top down to an edge that rises one pixel per
                // row, so later, shorter rects in the shifted colour cover earlier ones and the
                // shift is strongest near the slat top; rects stay at least one stroke tall and at
                // least 1 px from the top.
                for (int i = 0; i < diffHeight; i++) {
                    mWindowBlindPaint.setColor(bufcolor);
                    float linePos = (startHeight-i);
                    if(endPixel < 1) endPixel = 1;
                    if(linePos-endPixel < mStroke) linePos = endPixel + mStroke;
                    if(linePos < 1) linePos = 1;
                    canvas.drawRect(0f, endPixel, mWidth, linePos, mWindowBlindPaint);
                    // On the lowest slat, when the angle is above 0.10 and not every slat is
                    // lowered, a rect in the base colour is also issued at endPixel, its length
                    // being the remaining slats plus one, capped at 6 px.
                    if(j == 0 && mAngle > .10 &&  activeCount != mNumBlinds){
                        int lengthFilledEffect = mNumBlinds-activeCount+1;
                        if(lengthFilledEffect > 6) lengthFilledEffect = 6; // force max length
                        mWindowBlindPaint.setColor(mColor);
                        canvas.drawRect(0f, endPixel + lengthFilledEffect, mWidth, endPixel, mWindowBlindPaint);
                    }

                    if(mIsBlack) { // the darker - the stronger the shadow
                        // A compound -= of a float into an int truncates back to int, e.g. 128 -
                        // 6.67 stores 121, so fractional steps are lost each row.
                        colorRed -= effectPct;
                        colorGreen -= effectPct;
                        colorBlue -= effectPct;

                        if(colorRed < 0) colorRed = 0;
                        if(colorGreen < 0) colorGreen = 0;
                        if(colorBlue < 0) colorBlue = 0;
                        // The rebuilt colour always has full alpha, so any transparency in mColor
                        // is dropped inside the gradient.
                        bufcolor = (0xff<<24) + (colorRed<<16) + (colorGreen<<8) + colorBlue;

                    } else { // the more light - the stronger the shadow
                        colorRed += effectPct;
                        colorGreen += effectPct;
                        colorBlue += effectPct;

                        if(colorRed > 255) colorRed = 255;
                        if(colorGreen > 255) colorGreen = 255;
                        if(colorBlue > 255) colorBlue = 255;
                        bufcolor = (0xff<<24) + (colorRed<<16) + (colorGreen<<8) + colorBlue;
                    }
                }

                // Resets the paint to the base colour so the next slat starts from it.
                mWindowBlindPaint.setColor(mColor);
                endPixel -= mBlindMaxHeight;
                startHeight -= mBlindMaxHeight;
            }
        }
    }

    private void drawRoller(Canvas canvas){
        float pct = mValue;

        // faktor is how far the value lies past mSwitchPct, scaled to 0..1 and floored at 0;
        // overlapping is that share of the gap height of all slats but one, i.e. how far the stack
        // has closed up.
        float faktor = (pct-mSwitchPct) / (1-mSwitchPct);
        if(faktor < 0) faktor = 0;

        float overlapping = faktor * (mNumBlinds-1) * mGapHeight;

        float x0 = (float) mWidth/2;
        float x1 = x0;
        // y0 is the bottom of the lowest slat, placing every slat and gap from the top and capping
        // at the view height; y1 is its top. Example: value 0.5 with 20 slats of 20 px and 4 px
        // gaps gives y0 = 240 and y1 = 220.
        float y0 = pct * mNumBlinds * (mBlindMaxHeight+mGapHeight);
        if(y0 > mHeight) y0 = mHeight;

        float y1 = y0 - mBlindMaxHeight;

        for(int i=0; i<mNumBlinds; i++) {
            if(mTypePresentation == TYPE_PRESENTATION_SIDE) {
                Path path = new Path();

                path.moveTo(x0, y0);
                // Side view: a vertical curve between the slat's ends that bulges right by 140 /
                // mRollerDivider, e.g. 5.6 px for a divider of 25.
                path.quadTo(x0 + 140f / mRollerDivider, (float) (y1 + mBlindMaxHeight / 2), x1, y1);
                canvas.drawPath(path, mWindowBlindPaint);
            } else { // mTypePresentation == TYPE_PRESENTATION_FRONT
                int buffColor = mColor;
                int colorRed = (buffColor & 0x00ff0000) >> 16;
                int colorGreen = (buffColor & 0x0000ff00) >> 8;
                int colorBlue = (buffColor & 0x000000ff);
                float endPixel = y1 + mBlindMaxHeight;
                int barHeight = (int) (endPixel - y1);
                // Integer division of the effect by the bar height, e.g. 200 / 20 = 10 per row, so
                // remainders are dropped.
                float effektStartBorder = (mEffectLamelle / barHeight);

                for (int j = 0; j < barHeight; j++) {
                    mWindowBlindPaint.setColor(buffColor);
                    float linePos = endPixel - j;
                    if(y1 < 1) y1 = 1;
                    if(linePos-y1 < mStroke) linePos = y1+mStroke;
                    if(linePos < 1) linePos = 1;
                    canvas.drawRect(0, y1, mWidth, linePos, mWindowBlindPaint);

                    if(mIsBlack) {
                        colorRed -= effektStartBorder;
                        colorGreen -= effektStartBorder;
                        colorBlue -= effektStartBorder;

                        if (colorRed < 0) colorRed = 0;
                        if (colorGreen < 0) colorGreen = 0;
                        if (colorBlue < 0) colorBlue = 0;

                        buffColor = (0xff << 24) + (colorRed << 16) + (colorGreen << 8) + colorBlue;
                    } else {
                        colorRed += effektStartBorder;
                        colorGreen += effektStartBorder;
                        colorBlue += effektStartBorder;

                        if (colorRed > 255) colorRed = 255;
                        if (colorGreen > 255) colorGreen = 255;
                        if (colorBlue > 255) colorBlue = 255;

                        buffColor = (0xff << 24) + (colorRed << 16) + (colorGreen << 8) + colorBlue;
                    }
                }
                mWindowBlindPaint.setColor(mColor);
            }

            // While overlap remains, each upward step loses part or all of its gap, and the
            // remaining overlap shrinks by one gap per slat, so the gaps close from the lowest
            // slat upward.
            if(overlapping > 0) {
                if (overlapping < mGapHeight) {
                    y0 -= (mBlindMaxHeight + mGapHeight) - overlapping;
                    y1 -= (mBlindMaxHeight + mGapHeight) - overlapping;
                } else {
                    y0 -= mBlindMaxHeight;
                    y1 -= mBlindMaxHeight;
                }
                overlapping-=mGapHeight;
            } else {
                y0 -= mBlindMaxHeight + mGapHeight;
                y1 -= mBlindMaxHeight + mGapHeight;
            }
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size part of each spec is used as is, whatever its measure mode.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);

        calcDrawingMembers();

        init(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only draggable views handle touches, yet true is returned in every case, so the view
        // consumes all touches even when dragging is off.
        if(mDraggable) {
            boolean performedAction = false;
            float currY = event.getY();
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(mActReal)
                        mMovingType = TYPE_MOVING_VALUE;
                    else {
                        // Index of the lowest fully lowered slat; touching above its top adjusts
                        // the tilt, touching at or below it moves the blind.
                        int lastBlindPos = ((int) (mNumBlinds * mValue)) - 1;
                        if (lastBlindPos < 0) // all blinds are up
                            mMovingType = TYPE_MOVING_VALUE;
                        else if (currY < lastBlindPos * mBlindMaxHeight)
                            mMovingType = TYPE_MOVING_ANGLE;
                        else
                            mMovingType = TYPE_MOVING_VALUE;
                    }

                    mMoveModifyValue = false;

                    if(TYPE_ROLLER == mType){
                        // The roller jumps straight to the touched height as a fraction of the
                        // view, clamped to 0..1, and later moves are offsets from there.
                        mValue = currY/mHeight;
                        if(mValue < 0)
                            mValue = 0;
                        else if(mValue > 1)
                            mValue = 1;
                        mMoveModifyValue = true;
                    }

                    mDownY = currY;
                    mDownAngle = mAngle;
                    mDownValue = mValue;

                    mMoving = true;
                    performedAction = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(mMoving) {
                        // Positive when the finger has moved up since the down point.
                        float deltaY = mDownY - currY;
                        if(TYPE_SHUTTER == mType) {
                            if (TYPE_MOVING_ANGLE == mMovingType) {
                                // A quarter of the view height covers the full tilt range: on a
                                // 400 px view a 50 px drag upward adds 0.5.
                                mAngle = mDownAngle + deltaY/(mHeight/4f);
                                if (mAngle < 0)
                                    mAngle = 0;
                                else if (mAngle > 1)
                                    mAngle = 1;
                            } else if (TYPE_MOVING_VALUE == mMovingType) {
                                // special case in shutter - don't'let the value hit 0/1 while Angle is open 0/100 % - if that happens we change and go back on hitting 0/100 % before again
                                if (mActReal) {
                                    // is this the moment we move the widget out?
                                    if (mValue * mNumBlinds > 1) {
                                        // If the tilt sits at an end and the value now moves back
                                        // the other way, control returns to tilting, rebased at
                                        // the current touch.
                                        if ((0f == mAngle && mLastValue > mValue) ||
                                                (1f == mAngle && mLastValue < mValue)) {
                                            mMoveModifyValue = false;

                                            // reset down values
                                            mDownY = currY;
                                            deltaY = 0f;
                                            mDownValue = mValue;
                                        }

                                        if (!mMoveModifyValue) {
                                            mAngle = mDownAngle + deltaY / (mHeight / 4f);
                                            if (mAngle < 0)
                                                mAngle = 0;
                                            else if (mAngle > 1)
                                                mAngle = 1;
                                        }

                                        // check if we have hit the end now - if so, we switch to value change
                                        if ((0f == mAngle || 1f == mAngle) && !mMoveModifyValue) {
                                            mMoveModifyValue = true;
                                            // Once the tilt reaches an end, the drag switches to
                                            // moving the value, rebased at this touch, with the
                                            // down angle kept just inside the range for a later
                                            // return to tilting.
                                            mDownAngle = 0f == mAngle ? .01f : .99f; // we don't want 0/1 as value
                                            mDownY = currY;
                                            deltaY = 0f;
                                        }
                                    } else { // first blind yet
                                        mMoveModifyValue = true;
                                    }
                                } else {
                                    mMoveModifyValue = true;
                                }

                                if (mMoveModifyValue) {
                                    mLastValue = mValue;
                                    // Dragging up lowers mValue, so the public value rises: on a
                                    // 400 px view, 100 px upward subtracts 0.25.
                                    mValue = mDownValue - deltaY / mHeight * 1f;
                                    if (mValue < 0)
                                        mValue = 0;
                                    else if (mValue > 1)
                                        mValue = 1;
                                }
                            }
                        } else if(TYPE_ROLLER == mType){
                            mValue = mDownValue - deltaY / mHeight * 1f;
                            if (mValue < 0)
                                mValue = 0;
                            else if (mValue > 1)
                                mValue = 1;
                        }
                        performedAction = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mMoving = false;
                    performedAction = true;
                    break;
                case MotionEvent.ACTION_UP:
                    mMoving = false;
                    performClick();
                    performedAction = true;
                    break;
                default:
                    performedAction = true;
                    break;
            }
            if(!performedAction) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else {
                // Each handled event, including down, up and cancel, notifies listeners with the
                // public value, even when nothing changed.
                for (WindowBlindViewListener listener : mListeners) {
                    listener.onValueChanged((1 - mValue), mAngle);
                }
                
                // Recomputes the geometry because a new angle changes the shutter tilt that
                // drawing reads from mDispAngle.
                calcDrawingMembers();
                invalidate();
            }
        }

        return true;
    }

    @Override
    public boolean performClick() {
        // Runs the framework click handling, such as a registered click listener, and then reports
        // the click as handled.
        super.performClick();

        return true;
    }


    private static final String STATE_PARENT = "parent";
    private static final String STATE_VALUE = "value";
    private static final String STATE_ANGLE = "angle";

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        // Wraps the parent's state together with the public value and angle;
        // onRestoreInstanceState casts its argument back to this Bundle.
        Bundle bundle = new Bundle();

        bundle.putParcelable(STATE_PARENT, parcelable);

        bundle.putFloat(STATE_VALUE, getValue());
        bundle.putFloat(STATE_ANGLE, getAngle());

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle)state;

        Parcelable parcelable = bundle.getParcelable(STATE_PARENT);

        super.onRestoreInstanceState(parcelable);

        // setValue inverts the saved public value back into mValue and rebuilds the paints.
        setValue(bundle.getFloat(STATE_VALUE), bundle.getFloat(STATE_ANGLE));
        invalidate();
    }
}
