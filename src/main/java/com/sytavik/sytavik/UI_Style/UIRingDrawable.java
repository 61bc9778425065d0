/*
 * Builds ring-shaped PaintDrawables from a RoundRectShape: outer corner radii, an inset rectangle
 * giving the ring width on each side, and inner corner radii for the hole. The constructors differ
 * in how they get these values: from a button corner radius and a size-indexed divisor, from fixed
 * large radii, or with a square outer edge.
 */
package com.sytavik.sytavik.UI_Style;

import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class UIRingDrawable extends PaintDrawable {

    /**
     * Divisor table indexed by knob size; index 0 is never read, because the lookup requires a
     * size above 0.
     */
    static final float[] faktor = {300f, 200f,180f, 160f, 120f, 100f, 60f, 40f,20f,16f,14f,12f,10f,9,8,7,6,5,4,4,4,4,4,4,4,4,4,4,4,4};

    /**
     * Ring Drawable zum verwenden in einem Button
     *
     * @param iKnofsize     Größe vom Knopf
     * @param fCornerSize   Eckenradius vom Button
     */
    public UIRingDrawable(int iKnofsize, float fCornerSize) {

        float iCornerDistance;

        float fTeihler = 3;

        // Sizes 0, negative or 30 and above keep the divisor 3.
        if(iKnofsize > 0 && iKnofsize < faktor.length ){
            fTeihler = faktor[iKnofsize];
        }

        // Inner radius is the corner radius minus corner/divisor; for example, size 2 and corner
        // 18 give 18 - 18/180 = 17.9, and size 0 with corner 18 gives 18 - 6 = 12.
        iCornerDistance = fCornerSize - fCornerSize/fTeihler;

        // This replacement comes after the divisor lookup, so a negative size uses divisor 3 with
        // width 10, while size 0 keeps width 0.
        if(iKnofsize < 0)
        {
            iKnofsize = 10;
        }

        // The same inset on all four sides makes the ring equally wide on every edge.
        RectF rectF = new RectF(iKnofsize,iKnofsize,iKnofsize,iKnofsize);
        float[] fCorners = new float[]{fCornerSize,fCornerSize,fCornerSize,fCornerSize,fCornerSize,fCornerSize,fCornerSize,fCornerSize};
        float[] fInCorners = new float[]{iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance};
        Shape shape = new RoundRectShape(fCorners, rectF, fInCorners);
        setShape(shape);
        setDither(true);
    }

    /**
     * @param iKnofsize Breite des Rings
     */
    public UIRingDrawable(int iKnofsize) {
        // Outer and inner radii are both 1440 on every corner.
        if(iKnofsize <= 0)
        {
            iKnofsize = 10;
        }

        RectF rectF = new RectF(iKnofsize,iKnofsize,iKnofsize,iKnofsize);
        float[] fCorners = new float[]{1440f, 1440f, 1440f, 1440f, 1440f, 1440f, 1440f, 1440f};
        float[] fInCorners = new float[]{1440f, 1440f, 1440f, 1440f, 1440f, 1440f, 1440f, 1440f};

        RoundRectShape shape = new RoundRectShape(fCorners, rectF, fInCorners);
        setShape(shape);
        setDither(true);
    }
    /**
     * Ring Drawable zum verwenden in einem Button
     *
     */
    public UIRingDrawable(RectF rect, float corners) {

        // The outer corners are square; the inner radius is taken directly from corners and the
        // inset from rect.
        float[] fCorners = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        float[] fInCorners = new float[]{corners, corners, corners, corners, corners, corners, corners, corners};

        Shape shape = new RoundRectShape(fCorners, rect, fInCorners);
        setShape(shape);
        setDither(true);
    }

    /**
     * Ring Drawable mit eckigem Außenrand
     *
     */
    public UIRingDrawable(float fCornerSize, int iKnofsize)
    {
        float iCornerDistance;

        float fTeihler = 10;

        // Fixed divisor 10: a corner of 20 gives an inner radius of 18; a width of 0 or below
        // becomes 1.
        iCornerDistance = fCornerSize - fCornerSize/fTeihler;

        if(iKnofsize <= 0)
        {
            iKnofsize = 1;
        }

        RectF rectF = new RectF(iKnofsize,iKnofsize,iKnofsize,iKnofsize);
        float[] fCorners = new float[]{0,0,0,0,0,0,0,0};
        float[] fInCorners = new float[]{iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance,iCornerDistance};

        Shape shape = new RoundRectShape(fCorners, rectF, fInCorners);
        setShape(shape);
        setDither(true);
    }
}
