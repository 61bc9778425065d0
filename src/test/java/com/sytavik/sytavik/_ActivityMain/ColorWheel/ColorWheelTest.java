package com.sytavik.sytavik._ActivityMain.ColorWheel;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.sytavik.sytavik._ActivityMain.ColorWheelArc.ColorPickerView_HSV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Die Farbräder: die Farbe am Zeiger ist die des Rings dort, und beim Ziehen wird die neue Farbe gemeldet. */
@RunWith(RobolectricTestRunner.class)
public class ColorWheelTest {

    @Test
    public void zeigerObenMeldetDieFarbeDesRingsDortNichtRot() {
        // oben (atan2 -90°) liegen drei Viertel des Rings, mitten zwischen Grün und Gelb
        assertEquals(0xFF80FF00, new ColorWheel((float) (-Math.PI / 2)).getPointerColor());
    }

    @Test
    public void hsvZiehenAmFarbringMeldetDieNeueFarbeNichtDieDesLetztenZeichnens() {
        ColorPickerView_HSV picker = new ColorPickerView_HSV(RuntimeEnvironment.getApplication(), 1, 0, false, false, 0, 0, 0);
        int genau = View.MeasureSpec.makeMeasureSpec(601, View.MeasureSpec.EXACTLY);
        picker.measure(genau, genau); // 600: Mitte 300, Farbring Radius 240
        picker.setColor(new float[]{0, 1, 1}, 0); // rot
        final int[] gemeldet = new int[1];
        final float[] farbton = new float[1];
        picker.setOnColorChangeListener((v, farbe, hsv, wert) -> { gemeldet[0] = farbe; farbton[0] = hsv[0]; });

        // auf dem Ring rechts (0°) greifen, nach unten (90°) ziehen, ohne dass dazwischen gezeichnet wird
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 300, 0));
        picker.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 540, 0));

        assertEquals(90f, farbton[0], 0.01f);
        assertEquals(Color.HSVToColor(new float[]{90, 1, 1}), gemeldet[0]);
    }
}
