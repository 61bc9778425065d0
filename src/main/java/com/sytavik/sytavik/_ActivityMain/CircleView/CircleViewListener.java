/*
 * Callback carrying the changed view and its new value; the element classes below implement it.
 */
package com.sytavik.sytavik._ActivityMain.CircleView;

import android.view.View;

public interface CircleViewListener {
    void onValueChanged(View view, float value);
}
