/*
 * Receives the azimut and height from each Sonnenstand.berechne call.
 */
package com.sytavik.sytavik;

public interface SonnenstandListener {
   public void onSonnenstandChanged(float azimut,float hoehe);
}
