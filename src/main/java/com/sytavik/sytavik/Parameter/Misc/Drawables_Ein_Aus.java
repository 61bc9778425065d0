/*
 * Pairs an ID with an off Drawable and an on Drawable. The constructor replaces a null argument
 * with a new transparent ColorDrawable, so both getters return non-null values right after
 * construction, while the setters store whatever they are given.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.Objects;

public class Drawables_Ein_Aus {

    private final int m_ID;
    private Drawable m_Drawable_Ein, m_Drawable_Aus;

    /**
     * The off image comes before the on image in the parameter list.
     */
    public Drawables_Ein_Aus(int ID, Drawable Drawable_Aus, Drawable Drawable_Ein) {
        this.m_ID = ID;
        // Objects.requireNonNullElseGet is available from Android R on; the else branch gets the
        // same result on older versions by checking for null by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            m_Drawable_Aus = Objects.requireNonNullElseGet(Drawable_Aus, Drawables_Ein_Aus::transparentDrawableAus);
        else {
            if (Drawable_Aus == null)
                m_Drawable_Aus = transparentDrawableAus();
            else
                m_Drawable_Aus = Drawable_Aus;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            m_Drawable_Ein = Objects.requireNonNullElseGet(Drawable_Ein, Drawables_Ein_Aus::transparentDrawableEin);
        else {
        if (Drawable_Ein == null)
            m_Drawable_Ein = transparentDrawableEin();
        else
            m_Drawable_Ein = Drawable_Ein;
        }
    }

    // wenn methode ohne this auskommt, ist es static
    public static Drawable createTransparentDrawableEin() {
        return transparentDrawableEin();
    }

    // wenn methode ohne this auskommt, ist es static
    public static Drawable createTransparentDrawableAus() {
        return transparentDrawableAus();
    }

    private static Drawable transparentDrawableAus() {
        // Each call builds a new ColorDrawable, so no two holders share one drawable's state.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    private static Drawable transparentDrawableEin() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public Drawable get_Drawable_Aus() {
        return m_Drawable_Aus;
    }

    public Drawable get_Drawable_Ein() {
        return m_Drawable_Ein;
    }

    public int get_ID() {
        return m_ID;
    }

    /**
     * No null substitution happens here, unlike in the constructor.
     */
    public void set_Drawable_Aus(Drawable Drawable_Aus) {
        this.m_Drawable_Aus = Drawable_Aus;
    }

    public void set_Drawable_Ein(Drawable Drawable_Ein) {
        this.m_Drawable_Ein = Drawable_Ein;
    }
}
