package com.sytavik.sytavik.UI_Style;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Vertical linear gradient shader for shape drawables
 */
public class UIGradientShader extends ShapeDrawable.ShaderFactory {
    private int[] colors;
    private float[] positions;


    public UIGradientShader(int[] TM_color) {

       init(TM_color,null);
    }


    public  UIGradientShader(int[] TM_color, float[] TM_go) {
       init(TM_color, TM_go);
    }

    /**
     * Sets all properties of this UIGradientShader.
     *
     * @param TM_color Gradient colors
     * @param TM_go    Gradient stop positions
     */
    private void init(int[] TM_color, float[] TM_go) {
         /* Check if gradient colors have content */
        if (TM_color == null || TM_color.length == 0) {

            // A null or empty array falls back to a fixed white-to-red gradient.
            this.colors = new int[2];
            this.colors[0] = Color.argb(255,255,255,255);
            this.colors[1] = Color.argb(255,255,0,0);
        } else if (TM_color.length == 1) {
            // LinearGradient needs at least two colors, so a single color is doubled into a flat
            // gradient.
            this.colors = new int[2];
            this.colors[0] = TM_color[0];
            this.colors[1] = TM_color[0];
        } else {
            // The caller's array is kept by reference, so later changes to it show in the next
            // resize.
            this.colors = TM_color;
        }

           // Null positions space the colors evenly. Non-null positions must match the color
           // count; after the fallbacks above, positions that do not match the 2 colors are dropped.
           positions = (colors != TM_color && TM_go != null && TM_go.length != colors.length) ? null : TM_go;

    }

    @Override
    public Shader resize(int width, int height) {
              // A new vertical shader is created on each resize, running from the top edge to the
              // height.
              return new LinearGradient(0, 0, 0,height, colors,
            			positions, Shader.TileMode.REPEAT);
    }

}
