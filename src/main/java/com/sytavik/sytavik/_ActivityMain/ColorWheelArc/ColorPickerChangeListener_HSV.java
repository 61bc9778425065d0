/*
 * Receives a color change together with its HSV array and a value.
 */
package com.sytavik.sytavik._ActivityMain.ColorWheelArc;

import android.view.View;

public interface ColorPickerChangeListener_HSV {

    void onColorChanged(View thisView, int colorOfSeries, float[] hsv, float value);
}
