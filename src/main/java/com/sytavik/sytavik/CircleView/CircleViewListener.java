package com.sytavik.sytavik.CircleView;

/**
 * Die Implementierte für die Listener
 * Implemented for the listeners
 */
public interface CircleViewListener {

    /**
     * Each element shown here sends this value on to the KNX stack.
     */
    void onValueChanged(float value);
    /**
     * The elements shown leave this two-value variant empty.
     */
    void onValueChanged(float value, float value2);

}
