/*
 * Carries the results of ButtonM_Factory.create: the finished LayerDrawable, the same layer
 * objects it contains so their colours can be changed afterwards, the status glow radius and the
 * text padding. It only stores what the constructor is given.
 */
package com.sytavik.sytavik._ActivityMain;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

class ButtonM_Factory_Return {
    public Drawable         drawable;    
    public GradientDrawable layer_Status;    
    public GradientDrawable layer_Rand_um_Flaeche;
    public GradientDrawable layer_Flaeche;
    public GradientDrawable layer_Highlight_1;
    public GradientDrawable layer_Highlight_2;
    public int              radius_Status;
    /**
     * Padding in the order left, top, right, bottom, already widened on the indicator's side by
     * the strip.
     */
    public int[]            textabstandpadding;

    public ButtonM_Factory_Return(Drawable drawable, GradientDrawable layer_Status, GradientDrawable layer_Rand_um_Flaeche, GradientDrawable layer_Flaeche, GradientDrawable layer_Highlight_1,GradientDrawable layer_Highlight_2,int radius_Status, int[] textabstandpadding) {
        this.drawable       = drawable;
        this.layer_Status   = layer_Status;
        this.layer_Flaeche  = layer_Flaeche;
        this.layer_Rand_um_Flaeche  = layer_Rand_um_Flaeche;
        this.layer_Highlight_1  = layer_Highlight_1;
        this.layer_Highlight_2  = layer_Highlight_2;
        this.radius_Status  = radius_Status;
        this.textabstandpadding  = textabstandpadding;
    }
}
