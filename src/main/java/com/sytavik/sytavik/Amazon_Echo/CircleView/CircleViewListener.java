package com.sytavik.sytavik.Amazon_Echo.CircleView;

public interface CircleViewListener {

    /**
     * Called when the value of slider is changed
     *
     * @param value
     */
    void onValueChanged(float value);
    /**
     * Two-value variant; every listener shown here leaves it empty.
     */
    void onValueChanged(float value, float value2);

}
