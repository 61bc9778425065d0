package com.sytavik.sytavik._ActivityMain.ColorWheel;

/**
 * Receives picker colors as ARGB. A single touch event may call it more than once.
 */
public interface ColorPickerChangeListener {
    /**
     * Triggered whenever a color changes.
     *
     * @param color Color as ARGB int.
     */
    void onColorChanged(int color);
}
