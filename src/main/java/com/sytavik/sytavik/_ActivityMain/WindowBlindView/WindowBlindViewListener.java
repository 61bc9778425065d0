/*
 * Callback a blind view uses to report new height and slat shares as floats. The roller and
 * shutter views each implement it for themselves.
 */
package com.sytavik.sytavik._ActivityMain.WindowBlindView;

public interface WindowBlindViewListener
{
	// ******************************************************************************************************
	// called when the blind value changes
	// ******************************************************************************************************

	void onValueChanged(float valueBlind, float valueSlat);
}
