/*
 * Declares the two notifications a listener receives: motion and darkness.
 */
package com.sytavik.sytavik.motionsensor;

/**
 * Useful callback functions.
 * 
 */
public interface MotionDetectorCallback {
	public void onMotionDetected();

	public void onTooDark();
}
