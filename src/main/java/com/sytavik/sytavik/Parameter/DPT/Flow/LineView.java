/*
 * Draws one straight line, or a red cross when disabled, inside a box of breite by hoehe pixels
 * taken from the constructor rather than from the view's measured size. init builds the Paint from
 * strichbreite and color, and uses red instead of color while enable is false. Because of this,
 * every method that changes either value calls init again. onDraw picks the segment from richtung,
 * and each pair of opposite directions shares one drawing because only the segment is drawn, not
 * its direction.
 */
package com.sytavik.sytavik.Parameter.DPT.Flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class LineView extends View {
    static final int RICHTUNG_LINKS_OBEN_RECHTS_UNTEN = 0;
    static final int RICHTUNG_LINKS_UNTEN_RECHTS_OBEN = 3;
    static final int RICHTUNG_RECHTS_OBEN_LINKS_UNTEN = 2;
    static final int RICHTUNG_RECHTS_UNTEN_LINKS_OBEN = 1;
    static final int RICHTUNG_MITTE_LINKS_MITTE_RECHTS = 4;
    static final int RICHTUNG_MITTE_RECHTS_MITTE_LINKS = 5;
    static final int RICHTUNG_MITTE_UNTEN_MITTE_OBEN = 7;
    static final int RICHTUNG_MITTE_OBEN_MITTE_UNTEN = 6;
    /**
     * With the one-argument constructor all five stay 0: a zero-size box, a stroke width of 0 (a
     * hairline for Paint) and color 0, which is fully transparent.
     */
    private int breite, hoehe, strichbreite, color,richtung;
    private boolean enable=true;
    private Paint paint;

    public LineView(Context Context) {
        super(Context);
        init();
    }

    public LineView(Context context, int breite, int hoehe, int strichbreite, int color, int richtung) {
        super(context);
        this.breite = breite;
        this.hoehe = hoehe;
        this.strichbreite = strichbreite;
        this.color = color;
        this.richtung = richtung;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(strichbreite);
         if (enable) {
            paint.setColor(color);
        }else {
            paint.setColor(Color.RED);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (enable) {
            switch (richtung) {
                case RICHTUNG_LINKS_OBEN_RECHTS_UNTEN:
                case RICHTUNG_RECHTS_UNTEN_LINKS_OBEN:
                    canvas.drawLine(0, 0, breite, hoehe, paint);
                    break;
                case RICHTUNG_RECHTS_OBEN_LINKS_UNTEN:
                case RICHTUNG_LINKS_UNTEN_RECHTS_OBEN:
                    canvas.drawLine(breite, 0, 0, hoehe, paint);
                    break;
                case RICHTUNG_MITTE_LINKS_MITTE_RECHTS:
                case RICHTUNG_MITTE_RECHTS_MITTE_LINKS:
                    // Example: breite 100 and hoehe 40 give a horizontal line at y 20, from x 0 to
                    // x 100. The float cast keeps an odd height such as 41 at 20.5 instead of
                    // rounding down.
                    canvas.drawLine(0, hoehe / (float) 2, breite, hoehe / (float) 2, paint);
                    break;
                case RICHTUNG_MITTE_OBEN_MITTE_UNTEN:
                case RICHTUNG_MITTE_UNTEN_MITTE_OBEN:
                    canvas.drawLine(breite / (float) 2, 0, breite / (float) 2, hoehe, paint);
                    break;
                // Any other richtung value draws nothing.
                default:
            }
        } else {
            // deaktiviert: Kreuz zeichnen
            canvas.drawLine(0, 0, breite, hoehe, paint);
            canvas.drawLine(breite, 0, 0, hoehe, paint);
        }
    }

    public void setColor (int color){
        // Goes through init, so a disabled view keeps painting red. No invalidate follows here, so
        // the new color appears at the next redraw.
        this.color = color;
        init();
    }

    public void setEnabledLineView(boolean Enable) {
        // Does nothing when the state is unchanged. enable must be set before init, because init
        // reads it to choose the color. invalidate then asks for a redraw with the cross or the
        // line.
        if (this.enable != Enable) {
            this.enable = Enable;
            init();
            invalidate();
        }
    }
}
