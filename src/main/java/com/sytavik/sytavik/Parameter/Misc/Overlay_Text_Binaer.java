/*
 * Holds an integer ID with an Aus and an Ein drawable, all set once in the constructor and read
 * through getters. A null drawable is replaced by a transparent ColorDrawable, so neither getter
 * returns null.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class Overlay_Text_Binaer {
    private int m_ID;
    private Drawable m_Drawable_Aus;
    private Drawable m_Drawable_Ein;

    public Overlay_Text_Binaer (int p_ID, Drawable p_Drawable_Aus, Drawable p_Drawable_Ein){
        m_ID = p_ID;

        //Wenn kein gültiges Drawable übergeben wurde:
        if (p_Drawable_Aus == null){
            m_Drawable_Aus = new ColorDrawable(Color.TRANSPARENT);       //Drawable auf Transparant setzen
        }
        else
            m_Drawable_Aus = p_Drawable_Aus;

        //Wenn kein gültiges Drawable übergeben wurde:
        if (p_Drawable_Ein == null){
            // Each null argument gets its own new ColorDrawable, so the two fallbacks are separate
            // objects.
            m_Drawable_Ein = new ColorDrawable(Color.TRANSPARENT);       //Drawable auf Transparant setzen
        }
        else
            m_Drawable_Ein = p_Drawable_Ein;

    }

    public Drawable get_Drawable_Aus (){

        return m_Drawable_Aus;
    }

    public Drawable get_Drawable_Ein (){

        return m_Drawable_Ein;
    }

    /**
     * The ID is returned as passed in, with no range or uniqueness check.
     */
    public int  get_ID (){
        return m_ID;
    }


}
