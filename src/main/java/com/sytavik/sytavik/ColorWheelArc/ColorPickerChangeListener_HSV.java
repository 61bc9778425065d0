package com.sytavik.sytavik.ColorWheelArc;

/**
 * Implemented by listeners that are told whenever the picker's color changes.
 */
public interface ColorPickerChangeListener_HSV {
    /**
     * Color has been changed
     */
    void onColorChanged(int color, float [] hsv, float value);
}
