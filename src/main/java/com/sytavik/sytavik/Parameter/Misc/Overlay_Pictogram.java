/*
 * Holds an ID and up to five Drawables, one for each area index from 0 to 4.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.drawable.Drawable;

public class Overlay_Pictogram {

    private final int m_ID;
    private final Drawable[] m_Drawable= new Drawable[5];

    public Overlay_Pictogram(int ID) {
        this.m_ID = ID;
    }

    public Drawable get_Drawable_Area(int area) {
        // An unset area returns null, and an index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return m_Drawable[area];
    }

    public int get_ID() {
        return m_ID;
    }

    public void setDrawable(int area,Drawable drawable) {
        m_Drawable[area]=drawable;
    }
}
