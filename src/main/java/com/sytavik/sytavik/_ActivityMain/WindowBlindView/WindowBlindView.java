/*
 * A custom Android view that draws a window blind, either a slatted shutter or a roller, from the
 * front as shaded filled slats or from the side as curved strokes, and lets a vertical drag lower
 * the blind or tilt its slats. Each setter and onMeasure store their input and call init, which
 * recomputes the geometry through calcDrawingMembers, configures the paints and requests a redraw.
 * onDraw hands off to drawShutter or drawRoller, then may draw a round badge for auto mode or the
 * disabled state. The position is held inverted in mValue, while getValue, setValue, saved state
 * and listener callbacks all use the public form 1 - mValue. Touch handling updates mValue or
 * mAngle, notifies every listener and redraws.
 */
package com.sytavik.sytavik._ActivityMain.WindowBlindView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.BuilderAppender;
import unnamed.GeometryHelper;

public class WindowBlindView extends View {

    /**
     * Values for mTypePresentation: SIDE draws each slat as a stroked curve, and any other value
     * draws filled, shaded rectangles.
     */
    public final static int TYPE_PRESENTATION_SIDE = 0;
    public final static int TYPE_PRESENTATION_FRONT = 1;

    /**
     * Values for mType: onDraw calls drawShutter only for TYPE_SHUTTER and drawRoller for any
     * other value.
     */
    public final static int TYPE_SHUTTER = 0;
    public final static int TYPE_ROLLER = 1;

    /**
     * Slat tilt limits in degrees: calcDrawingMembers maps mAngle between them, and the tangent of
     * the closed angle also sets how much of each pitch a shutter slat fills.
     */
    private static final float CONST_CLOSED_ANGLE = 82f;
    private static final float CONST_OPEN_ANGLE = 2f;
    /**
     * The shutter divider is used twice: as a degree angle whose cosine stretches mBlindLength,
     * and as the divisor for the bow of each side-view curve. The roller divider is scaled by the
     * pitch into mRollerDivider.
     */
    private static final float CONST_BEND_DIVIDER_SHUTTER = 8f;
    private static final float CONST_BEND_DIVIDER_ROLLER = 500f;


    /**
     * Which quantity a vertical drag edits, chosen in ACTION_DOWN.
     */
    private static final int TYPE_MOVING_ANGLE = 1;
    private static final int TYPE_MOVING_VALUE = 2;

    /**
     * Views start disabled, so until setEnabledBlindView(true) the slats draw in light grey with a
     * red X badge and dragging stays off.
     */
    private static final boolean DEF_ENABLE = false;

    private static final boolean DEF_AUTOMODE = false;
    private static final boolean DEF_SUN = false;
    private static final boolean DEF_DRAGGABLE = false;
    private static final boolean DEF_ACT_REAL = false;

    /**
     * Touch handling keeps mValue and mAngle within 0 to 1, but setValue does not clamp them.
     */
    private static final float DEF_VALUE = 0.5f;
    private static final float DEF_ANGLE = 0.5f;
    private static final int DEF_NUM_BLINDS = 20;
    private static final int DEF_GAP_MAX_HEIGHT = 5;
    private static final float DEF_STROKE_WIDTH = 5f;
    private static final int DEF_WINDOW_BLIND_COLOR = Color.GRAY;
    private static final int DEF_WINDOW_TEXT_COLOR = Color.BLACK;
    private static final int DEF_WINDOW_BLIND_DISABLE_COLOR = Color.LTGRAY;
    private static final int DEF_TYPE_PRESENTATION = TYPE_PRESENTATION_FRONT;
    private static final float DEF_AUTO_ICON_RADIUS = 40f;

    /**
     * Total shade shift, spread over the pixel rows of one front-view slat. For example, 200 over
     * a 50-row slat moves each channel by 4 per row.
     */
    private static final int DEF_EFFECT_LAMELLE = 200;

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String STATE_PARENT = "parent";
    private static final String STATE_VALUE = "value";
    private static final String STATE_ANGLE = "angle";

    /**
     * Inverted position: a larger mValue shows more shutter slats and puts closeY lower, and
     * getValue reports 1 - mValue.
     */
    private float mValue = DEF_VALUE;
    private float mAngle = DEF_ANGLE;

    private int mNumBlinds = DEF_NUM_BLINDS;

    private float mGapMaxHeight = DEF_GAP_MAX_HEIGHT;

    private float mStroke = DEF_STROKE_WIDTH;
    private int mColor = DEF_WINDOW_BLIND_COLOR;
    private int mTextColor = DEF_WINDOW_TEXT_COLOR;
    private int mTypePresentation = DEF_TYPE_PRESENTATION;

    private int mEffectLamelle = DEF_EFFECT_LAMELLE;

    private boolean mDraggable = DEF_DRAGGABLE;
    private boolean mActReal = DEF_ACT_REAL;

    /**
     * Previous mValue during an actReal drag, compared with mValue to tell which way the value is
     * moving.
     */
    private float mLastValue = DEF_VALUE;

    private int mType = TYPE_SHUTTER;

    private float mAutoIconRadius = DEF_AUTO_ICON_RADIUS;

    private boolean mAutoMode = DEF_AUTOMODE;
    private boolean mSun = DEF_SUN;
    private boolean mEnable = DEF_ENABLE;

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL. ACTION_MOVE gives the event back to the
     * parent while it is false.
     */
    private boolean mMoving = false;
    private int mMovingType = TYPE_MOVING_VALUE;

    /**
     * Drag anchor: the finger offset is measured from mDownY and applied to mDownAngle or
     * mDownValue, and all three are re-anchored when an actReal drag switches between tilting and
     * moving.
     */
    private float mDownY = 0f;
    private float mDownAngle = DEF_ANGLE;
    private float mDownValue = DEF_VALUE;

    /**
     * During a drag, true while the motion changes mValue rather than mAngle.
     */
    private boolean mMoveModifyValue = false;

    /**
     * Set by setColor: true darkens each successive shade row, and false lightens it.
     */
    private boolean mIsBlack = false;

    /**
     * Shutter tilt in radians, derived from mAngle in calcDrawingMembers.
     */
    private double mDispAngle = 0d;

    /**
     * Measured size in pixels, set in onMeasure. Geometry and touch handling both divide by these
     * values.
     */
    private int mWidth = 1;
    private int mHeight = 1;

    /**
     * Height of one slat in pixels and, for the shutter, the length of a side-view slat.
     */
    private float mBlindMaxHeight = 1f;
    private double mBlindLength = 1d;

    private final Paint mWindowBlindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAutoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAutoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Roller only: below this mValue every gap keeps its full height, and above it the gaps close
     * from the bottom.
     */
    private float mSwitchPct = 0.1f;

    /**
     * Badge bounds centred on the origin, used after onDraw translates the canvas.
     */
    private RectF mAutoIconRect = null;

    /**
     * Gap between roller slats, recomputed as mBlindMaxHeight / mGapMaxHeight. mRollerDivider sets
     * how far the side-view roller curve bows, as 140 / mRollerDivider pixels.
     */
    private float mGapHeight = 10f;
    private float mRollerDivider = 0.1f;

    /**
     * Notified on every handled touch event, and once when a listener is registered.
     */
    private final ArrayList<WindowBlindViewListener> mListeners = new ArrayList<>();

    public WindowBlindView(Context context) {
        super(context);
        init();
    }

    // Calc all relevant members out of the current properties
    private void calcDrawingMembers(){

        // Worked example for the shutter: height 1000, width 200 and 20 slats give a 50-pixel
        // pitch.
        if (mType == TYPE_SHUTTER) {

            // The degree result from interpolate, which is given the 80° span and the 2° offset,
            // is converted to radians for the trigonometry in drawShutter.
            mDispAngle = Math.toRadians(BuilderAppender.interpolate(1f, mAngle, CONST_CLOSED_ANGLE - CONST_OPEN_ANGLE, CONST_OPEN_ANGLE));
            // tan(82°) is about 7.1, times the width gives about 1423, and scaling the pitch by
            // t/(1+t) leaves a slat of about 49.97 pixels.
            float tangenSwitch = (float) (Math.tan(Math.toRadians(CONST_CLOSED_ANGLE)) * mWidth);
            mBlindMaxHeight = (float) mHeight / mNumBlinds;
            mBlindMaxHeight /= 1f + tangenSwitch;
            mBlindMaxHeight *= tangenSwitch;

            // Dividing by cos(8°), about 0.990, makes a side-view slat roughly 1 percent longer
            // than its height, for example about 50.46 for 49.97.
            double compensationShutter = Math.cos(Math.toRadians(CONST_BEND_DIVIDER_SHUTTER));

            mBlindLength = (mBlindMaxHeight / compensationShutter);

        }else if (TYPE_ROLLER == mType) {
            // Roller pitch: for example 1000 / 20 = 50 pixels, with no room taken out for gaps.
            float gapHeight = (float) mHeight / mNumBlinds;
            mBlindMaxHeight = gapHeight;
            // This reads mGapHeight from the previous call, because it is reassigned below. With a
            // height of 1000, 20 slats and a gap of 10, the result is (1000/60)/20, about 0.83.
            mSwitchPct = ((float) mHeight / (mGapHeight + gapHeight)) / mNumBlinds;
            // 500 divided by the pitch, for example 10 for a 50-pixel pitch.
            mRollerDivider = (1f / gapHeight) * CONST_BEND_DIVIDER_ROLLER;
        }

        // Applies to both types; the default divisor of 5 gives 10 for a 50-pixel slat.
        mGapHeight = mBlindMaxHeight / mGapMaxHeight;

        // Rebuilt on each call so that it follows mAutoIconRadius after setAutoMode.
        mAutoIconRect = new RectF(-mAutoIconRadius, -mAutoIconRadius, mAutoIconRadius, mAutoIconRadius);

    }

    // Draw an centered text at position 0 with paint.
    private void drawCText( @NonNull final Canvas canvas, @NonNull final Paint paint, @NonNull final String text){
        // Left alignment plus the measured bounds put the text's centre on the origin: x takes off
        // half the width and the left bearing, and y adds half the height and takes off the bottom
        // offset.
        Rect tBounds = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), tBounds);
        canvas.drawText(text, ((float) 0 - tBounds.width() / 2f) - tBounds.left,  ((float) 0 + tBounds.height() / 2f) - tBounds.bottom, paint);
    }

    /**
     * Draws slats from the lowest one upward, moving closeY and openY up by a slat plus a gap each
     * time. Once mValue passes mSwitchPct, the gaps at the bottom close so that the slats stack.
     */
    private void drawRoller(@NonNull final Canvas canvas){

        float dPos = mValue;
        {
            // Rescales mValue above mSwitchPct to the range 0 to 1. With a switch of 0.8, mValue
            // 0.9 gives 0.1/0.2 = 0.5, and any value below the switch gives 0.
            float reminder = (dPos - mSwitchPct)  / (1f - mSwitchPct);
            dPos = (reminder < 0f) ? 0f : reminder;
        }

        // Total gap height to remove, taken from the bottom slat upward. With 20 slats, dPos 0.5
        // and a gap of 10, it is 95 pixels.
        float peakIndent = (mNumBlinds - 1) * dPos * mGapHeight;

        float xPos = (float)mWidth / 2;
        float yPos = mRollerDivider;

        // Bottom edge of the lowest slat, clamped to the view; for example (50+10)*20*0.5 = 600.
        // openY is the top edge of that slat.
        float closeY = (mBlindMaxHeight + mGapHeight) * (mValue * mNumBlinds);
        closeY = closeY > mHeight ? mHeight : closeY;

        float openY = closeY - mBlindMaxHeight;

        for (int i = 0; i < mNumBlinds; i++) {

            if (mTypePresentation != TYPE_PRESENTATION_SIDE) {
                int colorSection = mColor;
                int red = (colorSection & 0x00FF0000) >> 16;
                int green = (colorSection & 0x0000FF00) >> 8;
                int blue = (colorSection & 0x000000FF);

                float bottomY = openY + mBlindMaxHeight;
                // One shade band per pixel row of the slat, and at least one.
                int sections = Math.max(1, (int) (bottomY - openY));

                // Integer division gives the per-row step, for example 200/50 = 4. It is 0 when
                // there are more rows than the effect.
                int modifySection = mEffectLamelle / (sections);

                // Each pass fills from openY down to one row higher than the pass before, so the
                // later, shorter rectangles paint over the top and leave a one-row band of each
                // shade.
                for (int k = 0; k < sections; k++) {
                    mWindowBlindPaint.setColor(colorSection);

                    float positionY = bottomY - k;
                    // openY is kept at 1 or more and each rectangle at least mStroke tall. The
                    // clamped openY carries over into the step to the next slat.
                    openY = openY < 1f ? 1f : openY;
                    positionY = (positionY - openY < mStroke) ? openY + mStroke : positionY;
                    positionY = positionY < 1f ? 1f : positionY;

                    canvas.drawRect(0f, openY, mWidth, positionY, mWindowBlindPaint);

                    if (mIsBlack){
                        red -= modifySection;
                        green-=modifySection;
                        blue-=modifySection;

                        // Alpha is forced opaque here, whereas drawShutter keeps the alpha of
                        // mColor.
                        colorSection = 0xFF000000;
                        colorSection += Math.max(red, 0) << 16;
                        colorSection += Math.max(green, 0) << 8;
                        colorSection += Math.max(blue, 0);

                    } else {
                        red += modifySection;
                        green+=modifySection;
                        blue+=modifySection;

                        colorSection = 0xFF000000;
                        colorSection += Math.min(red, 255) << 16;
                        colorSection += Math.min(green, 255) << 8;
                        colorSection += Math.min(blue, 255);
                    }
                }
                // Restores the base colour so that the next slat's shading starts from mColor.
                mWindowBlindPaint.setColor(mColor);
            }else {
                // A quadratic curve from the slat's bottom to its top that bows right by 140 /
                // mRollerDivider, for example 14 pixels for a 50-pixel pitch.
                final Path path = new Path();

                float cPointX = 140f / yPos + xPos;
                float cPointY = openY + (mBlindMaxHeight / 2f);

                path.moveTo(xPos, closeY);
                path.quadTo(cPointX, cPointY, xPos, openY);
                canvas.drawPath(path, mWindowBlindPaint);
            }
            // While indent remains, the step up leaves out part or all of the gap. With 95 left
            // and a gap of 10, nine slats touch, the tenth keeps a 5-pixel gap, and the rest keep
            // full gaps.
            if(peakIndent > 0f) {
                float blindHeight = mBlindMaxHeight;

                if(peakIndent < mGapHeight){
                    float offset = mGapHeight - peakIndent;
                    openY -= (blindHeight + offset);
                    closeY -= (blindHeight + offset);
                    blindHeight+= offset;
                }else {
                    closeY -= blindHeight;
                    openY -= blindHeight;
                }
                peakIndent-= mGapHeight;
            } else {
                closeY -= (mBlindMaxHeight + mGapHeight);
                openY -= (mBlindMaxHeight + mGapHeight);

            }
        }
    }

    // Drawing the shutter based on the given properties
    private void drawShutter(@NonNull final Canvas canvas){

        // Number of fully placed slats. For example, 20 slats at mValue 0.53 give 10, leaving 0.6
        // for the partial slat.
        int count = (int) Math.floor(mNumBlinds * mValue);

        if (mTypePresentation == TYPE_PRESENTATION_SIDE){


            final Path pathSide = new Path();

            float xPos = (float) mWidth / 2;


            //Part gerade
            for (int i = 0; i < count; i++) {
                // Each slat is centred at mid-width, with half its length on either side scaled by
                // the cosine of the tilt, and it starts on its pitch line i * mBlindMaxHeight.
                float sX = (float) (xPos - (Math.cos(mDispAngle) * (mBlindLength / 2)));
                float eX = (float) (xPos + (Math.cos(mDispAngle) * (mBlindLength / 2) ));
                float sy = mBlindMaxHeight * i;
                float eY = (float) (GeometryHelper.computeEndY(mDispAngle, mBlindLength, sy));


                // The control point is moved right and up by one eighth of the length, times the
                // sine and cosine of the tilt, which bows the slat.
                float cPointX = (xPos + (float)(Math.sin(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength));
                float cPointY = ((sy + eY) / 2 - (float)(Math.cos(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength));

                pathSide.moveTo(sX, sy);
                pathSide.quadTo(cPointX, cPointY, eX, eY);
                canvas.drawPath(pathSide, mWindowBlindPaint);
            }

            // Part bogen
            float bendValue = (mNumBlinds * mValue) - count;
            // The partial slat's tilt is the fractional part read as radians and capped at
            // mDispAngle, so a slat that has just been reached starts flat, with cos 1 and no
            // drop.
            if(bendValue > mDispAngle)
                bendValue = (float)mDispAngle;

            float lastX = (float) (xPos - (Math.cos(bendValue) * (mBlindLength / 2)));
            float rightX = (float) (xPos + (Math.cos(bendValue) * (mBlindLength / 2) ));

            float lastY = mBlindMaxHeight * count;
            // The cast truncates the vertical drop to whole pixels.
            float bendEndY = lastY + (int) (Math.sin(bendValue) * mBlindLength);

            float cCurveX = (xPos + (float)(Math.sin(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength));
            float cCurveY = ((bendEndY + lastY) / 2 - (float)(Math.cos(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength));

            pathSide.moveTo(lastX, lastY);
            pathSide.quadTo(cCurveX, cCurveY, rightX, bendEndY);
            canvas.drawPath(pathSide, mWindowBlindPaint);

            // hier flach liegend
            float hindernis = (mNumBlinds* mValue) - count;
            // Starts from the drop of the uncapped fraction. The four flat slats below are each
            // half a stroke lower than the one before.
            float sY = lastY + (int) (Math.sin(hindernis) * mBlindLength);

            float leftX = (float) (xPos - (mBlindLength / 2));
            float righXt = (float) (leftX + (mBlindLength));

            for (int i = 0; i < 4; i++) {
                sY = sY + (mStroke * 0.5f);
                float cPointX2 = (xPos + (float) (Math.sin(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength));
                // (sY + sY) / 2 is just sY, so the control point sits one bow offset above the
                // flat line.
                float cPointY2 = ((sY + sY) / 2 - (float) (Math.cos(mDispAngle) / CONST_BEND_DIVIDER_SHUTTER * mBlindLength));


                pathSide.moveTo(leftX, sY);
                pathSide.quadTo(cPointX2, cPointY2, righXt, sY);
                canvas.drawPath(pathSide, mWindowBlindPaint);
            }
        }else{
            // Bottom of the lowest slat, at mValue * n pitches, clamped to the view height.
            float closeY = mNumBlinds * mValue * mBlindMaxHeight;
            closeY = closeY > mHeight ? mHeight : closeY;

            float openY = closeY - mBlindMaxHeight;

            // blindY is interpolated from mAngle between the slat height and openY. Its distance
            // from openY is the drawn slat height, which is never less than mStroke.
            float blindY = BuilderAppender.interpolate(1f, mAngle, mBlindMaxHeight, openY);
            float heightOfBlind = blindY - openY;
            heightOfBlind = (heightOfBlind < mStroke) ? mStroke : heightOfBlind;

            // Per-row shade step, for example 200 over 40 rows gives 5. The alpha of mColor is
            // kept for every shade.
            int modifySection = (int) (mEffectLamelle / (heightOfBlind));
            int modifyPaint = mColor & 0xFF000000;

            // Draws count + 1 slats, the extra one being the top slat. Each is drawn as one-pixel
            // strips from blindY upward, and each strip changes the shade.
            for (int i = 0; i < count+1; i++) {

                int colorSection = mColor;
                int red = (colorSection & 0x00FF0000) >> 16;
                int green = (colorSection & 0x0000FF00) >> 8;
                int blue = (colorSection & 0x000000FF);

                float previousY = blindY;
                for (int j = 0; j < (int) heightOfBlind; j++) {
                    mWindowBlindPaint.setColor(colorSection);
                    float positionY = blindY - j;
                    canvas.drawRect(0,positionY,mWidth,previousY,mWindowBlindPaint);

                    // Only for the top slat, with tilt above 0.1 and the blind not fully down: a
                    // solid bar of min(6, remaining slats + 1) pixels at openY. Near the top edge
                    // openY snaps to 0 with a 10-pixel bar, and this runs on every strip of that
                    // slat.
                    if(i ==0 && (mAngle > 0.1) && (count != mNumBlinds)){
                        int endSection = (mNumBlinds - count) + 1;
                        endSection = endSection > 6 ? 6 : endSection;

                        mWindowBlindPaint.setColor(mColor);

                        if(openY < 3) {
                            openY = 0;
                            endSection = 10;
                        }

                        canvas.drawRect(0,openY + endSection,mWidth,openY,mWindowBlindPaint);
                    }

                    if (mIsBlack){
                        red -= modifySection;
                        green-=modifySection;
                        blue-=modifySection;

                        colorSection = modifyPaint;
                        colorSection += Math.max(red, 0) << 16;
                        colorSection += Math.max(green, 0) << 8;
                        colorSection += Math.max(blue, 0);

                    } else {
                        red += modifySection;
                        green+=modifySection;
                        blue+=modifySection;

                        colorSection = modifyPaint;
                        colorSection += Math.min(red, 255) << 16;
                        colorSection += Math.min(green, 255) << 8;
                        colorSection += Math.min(blue, 255);
                    }
                    previousY = positionY;
                }
                mWindowBlindPaint.setColor(mColor);

                // Moves up one pitch for the next slat.
                blindY-=mBlindMaxHeight;
                openY-=mBlindMaxHeight;
            }
        }
    }

    /**
     * Recomputes the geometry, then sets the paints from the current properties and requests a
     * redraw. The paint style changes with the presentation only when init runs.
     */
    private void init() {
        calcDrawingMembers();

        mWindowBlindPaint.setStrokeCap(Paint.Cap.ROUND);

        if(mTypePresentation == TYPE_PRESENTATION_SIDE) {
            mWindowBlindPaint.setStrokeWidth(mStroke);
            mWindowBlindPaint.setStyle(Paint.Style.STROKE);
        }else {
            mWindowBlindPaint.setStyle(Paint.Style.FILL);
        }

        /* Auto Paint settings */
        mAutoPaint.setStyle(Paint.Style.STROKE);
        mAutoPaint.setStrokeWidth(mStroke / 2f);

        // A disabled view uses light grey slats and a red badge, ignoring mColor and mTextColor.
        if(mEnable) {
            mWindowBlindPaint.setColor(mColor);
            mAutoPaint.setColor(mTextColor);
            mAutoTextPaint.setColor(mTextColor);
        } else {
            mWindowBlindPaint.setColor(DEF_WINDOW_BLIND_DISABLE_COLOR);
            mAutoPaint.setColor(Color.RED);
            mAutoTextPaint.setColor(Color.RED);
        }

        // The badge text height equals its radius.
        mAutoTextPaint.setTextSize(mAutoIconRadius);

        invalidate();
    }

    /**
     * State lookup used below API 33; newer versions use the typed Bundle.getParcelable.
     */
    private Parcelable getParcelableLegacy(@NonNull Bundle bundle){
        return bundle.getParcelable(STATE_PARENT);
    }

    public float getAngle() {
        return mAngle;
    }

    /**
     * The inverse of mValue, the same form that setValue, saved state and listeners use.
     */
    public float getValue() {
        return (1f - mValue);
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);

        if (mType == TYPE_SHUTTER)
            drawShutter(canvas);
        else
            drawRoller(canvas);

        // The badge is skipped only for an enabled view outside auto mode, so a disabled view
        // always shows it.
        if(!mAutoMode && mEnable)
            return;

        // Moves the origin to the badge centre, 7 pixels beyond the radius from the top-left
        // corner.
        canvas.translate(mAutoIconRadius + 7f, mAutoIconRadius + 7f);

        if(!mEnable){
            canvas.drawArc(mAutoIconRect, 0, 360, false, mAutoPaint);
            drawCText(canvas, mAutoTextPaint, "X" );
        } else {
            // A 330° arc from 30° leaves a gap that ends at (radius, 0). The two lines drawn after
            // rotating -15° about that point form an arrow head there.
            canvas.drawArc(mAutoIconRect, 30, 330, false, mAutoPaint);

            if(mSun) {
                drawCText(canvas, mAutoTextPaint, "AS");
            }else {
                drawCText(canvas, mAutoTextPaint, "A");
            }

            canvas.rotate(-15f, mAutoIconRadius, 0f);

            canvas.drawLine( mAutoIconRadius, 0f, (5 * mAutoIconRadius /4 ), -mAutoIconRadius / 2f, mAutoPaint );
            canvas.drawLine( mAutoIconRadius, 0f, (3 * mAutoIconRadius / 4), -mAutoIconRadius / 2f, mAutoPaint );
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes whatever the measure mode.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);

        // init calls calcDrawingMembers again as well.
        calcDrawingMembers();
        init();
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState; any other Parcelable fails
        // this cast.
        final Bundle bundle = (Bundle) state;

        final Parcelable superState;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            superState = bundle.getParcelable(STATE_PARENT, Parcelable.class);
        else
            superState = getParcelableLegacy(bundle);

        super.onRestoreInstanceState(superState);

        // The saved public value goes back through setValue, which inverts it into mValue again.
        setValue(bundle.getFloat(STATE_VALUE), bundle.getFloat(STATE_ANGLE));

        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        final Bundle bundle = new Bundle();

        bundle.putParcelable(STATE_PARENT, superState);
        bundle.putFloat(STATE_VALUE, getValue());
        bundle.putFloat(STATE_ANGLE, getAngle());

        return bundle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event) {

        // A non-draggable view consumes every event without changing state, notifying listeners or
        // calling performClick.
        if(!mDraggable)
            return true;

        float currentY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // In actReal mode a drag always starts on the value and switches to the angle as
                // it goes.
                if(mActReal) {
                    mMovingType = TYPE_MOVING_VALUE;
                } else {

                    // Calculate how much blind is visible on top
                    int startItem = (int) (mNumBlinds * mValue);

                    startItem-=1;

                    if(startItem < 0)
                        mMovingType = TYPE_MOVING_VALUE;
                    else {
                        // If we touch this visible part, we move it
                        float cmpY = (startItem * mBlindMaxHeight);
                        if (currentY < cmpY)
                            mMovingType = TYPE_MOVING_ANGLE;
                        else
                            mMovingType = TYPE_MOVING_VALUE;
                    }
                }

                mMoveModifyValue = false;

                // A roller jumps straight to the touched height as a fraction of the view, clamped
                // to 0 to 1.
                if(TYPE_ROLLER == mType) {
                    mValue = currentY / mHeight;

                    mValue = (mValue < 0.f) ? 0.0f : ((mValue > 1.f) ? 1.f : mValue);

                    mMoveModifyValue = true;
                }

                mDownY = currentY;
                mDownAngle = mAngle;
                mDownValue = mValue;

                mMoving = true;

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                mMoving = false;

                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // When no drag started here, the parent may intercept again and the event is not
                // consumed.
                if (!mMoving) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }

                // Positive when the finger moves up.
                float moveResult = mDownY - currentY;

                if(mType == TYPE_SHUTTER) {
                    if (TYPE_MOVING_ANGLE == mMovingType) {
                        // A drag of a quarter of the view height moves the angle across its whole
                        // range.
                        mAngle = mDownAngle + (moveResult / ((float) mHeight / 4));
                        mAngle = (mAngle < 0f) ? 0.0f : ((mAngle > 1f) ? 1f : mAngle);

                    } else if (TYPE_MOVING_VALUE == mMovingType) {

                        if (mActReal) {
                            if (mNumBlinds * mValue > 1f) {
                                // Reversing at a tilt limit (angle 0 with the value falling, or
                                // angle 1 with it rising) re-anchors at the finger and goes back
                                // to tilting.
                                if (((0f == mAngle) && (mLastValue > mValue)) || ((1f == mAngle) && (mLastValue < mValue))) {

                                    mMoveModifyValue = false;
                                    mDownY = currentY;
                                    moveResult = 0;
                                    mDownValue = mValue;
                                }

                                if (!mMoveModifyValue) {
                                    mAngle = mDownAngle + (moveResult / ((float) mHeight / 4));
                                    mAngle = (mAngle < 0f) ? 0.0f : ((mAngle > 1f) ? 1f : mAngle);
                                }
                                // Reaching a tilt limit switches to moving the value and
                                // re-anchors the finger. The anchor angle is set just inside the
                                // range, at 0.01 or 0.99.
                                if ((mAngle == 0f || mAngle == 1f) && !mMoveModifyValue) {
                                    mMoveModifyValue = true;
                                    mDownAngle = 0.f == mAngle ? .01f : .99f;
                                    mDownY = currentY;
                                    moveResult = 0;
                                }
                            } else {
                                // With at most one slat shown, only the value moves.
                                mMoveModifyValue = true;
                            }

                        } else {
                            mMoveModifyValue = true;
                        }

                        if (mMoveModifyValue) {

                            mLastValue = mValue;

                            // A drag over the full height moves the value across its whole range,
                            // and dragging up lowers mValue.
                            mValue = mDownValue - (moveResult / mHeight);
                            mValue = (mValue < 0f) ? 0.0f : ((mValue > 1f) ? 1f : mValue);

                        }
                    }

                } else if(TYPE_ROLLER == mType) {
                    mValue = mDownValue - (moveResult / mHeight);
                    mValue = (mValue < 0f) ? .0f : ((mValue > 1f) ? 1f : mValue);
                }

                break;
            }

            case MotionEvent.ACTION_UP: {

                mMoving = false;
                performClick();

                break;
            }
        }

        // Every event handled past the draggable check notifies the listeners with the public
        // value, including DOWN, UP and CANCEL.
        for (final WindowBlindViewListener listener : mListeners) {
            listener.onValueChanged((1f - mValue), mAngle);
        }

        // Recomputes the geometry because mAngle may have changed.
        calcDrawingMembers();
        invalidate();

        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Like every setter here, this stores its property and calls init to recompute and redraw.
     */
    public void setActReal(final boolean actReal) {
        mActReal = actReal;
        init();
    }

    /**
     * iconSize is the badge radius, which init also uses as the text size.
     */
    public void setAutoMode (boolean auto, float iconSize) {
        mAutoMode = auto;
        mAutoIconRadius = iconSize;
        init();
    }

    public void setColor( final int color ) {

        mColor = color;
        // The red, green and blue bytes enter this sum. It exceeds 384 from a grey of 0x81 up,
        // which selects the darkening shade direction.
        int averageColor = color & 0xFF;
        averageColor = ((color >> 16) & 0xFF) + ((color >> 8) & 0xFF) + averageColor;

        mIsBlack = averageColor > 384;

        init();

    }

    public void setDraggable(final boolean draggable) {
        mDraggable = draggable;
        init();
    }

    public void setEffectLamelle(final int effect) {
        mEffectLamelle = effect;
        init();
    }

    /**
     * Dragging follows the enabled state; setDraggable runs init as well.
     */
    public void setEnabledBlindView(boolean enable) {
        super.setEnabled(enable);
        mEnable = enable;
        setDraggable(mEnable);

        init();
    }

    public void setNumBlinds( final int numBlinds ) {
        mNumBlinds = numBlinds;
        init();
    }

    /**
     * Adds the listener without checking for duplicates and at once reports the current public
     * value and angle to it.
     */
    public void setOnValueChangedListener(final WindowBlindViewListener listener) {
        mListeners.add(listener);
        listener.onValueChanged((1f - mValue), mAngle);
    }

    /**
     * Non-positive widths are ignored and the current stroke is kept.
     */
    public void setStroke(final float stroke) {
        mStroke = (stroke > 0f) ? stroke : mStroke;
        init();
    }

    public void setSun(boolean sun) {
        mSun = sun;
        init();
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
        init();
    }

    public void setType(final int type){
        mType = type;
        init();
    }

    public void setTypePresentation(final int type) {
        mTypePresentation = type;
        init();
    }

    /**
     * value is the public position and is stored inverted. Float.MIN_VALUE for either argument
     * leaves that one unchanged.
     */
    public void setValue(float value, float angle) {

        if(value != Float.MIN_VALUE)
            mValue = 1f - value;

        if(angle != Float.MIN_VALUE)
            mAngle = angle;

        init();
    }

    /**
     * Divisor applied to the slat height to give the gap, so 5 makes the gap one fifth of a slat.
     */
    public void setmGapMaxHeight(float height) {
        mGapMaxHeight = height;
        init();
    }

}
