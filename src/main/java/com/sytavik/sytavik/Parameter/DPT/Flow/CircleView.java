package com.sytavik.sytavik.Parameter.DPT.Flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One dot that UI_Element_Flow moves along its LineView: a filled circle of radius groesse whose
 * centre lies groesse right of and below the view's origin.
 */
public class CircleView extends View {
    private final int groesse;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, int groesse, int color) {
        super(context);
        this.groesse = groesse;
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(groesse, groesse, groesse, paint);
    }

    // wie LineView: neu gezeichnet wird erst mit invalidate
    public void setColor(int color) {
        paint.setColor(color);
    }
}
