package com.sytavik.sytavik.WindowBlindView;

/**
 * Listener fuer das Senden des Wertes
 * 
 *
 */
public interface WindowBlindViewListener {
    /**
     * Implementers convert both values with umrechnung_float_to_DPT5 before sending.
     */
    void onValueChanged(float Hoehe,float Lamelle);
}
