/*
 * Builds a PaintDrawable whose fill comes from a shader factory chosen by art: 0 gives a rectangle
 * with an optional corner radius and UIGradientShader, any other value below 100 a fully rounded
 * shape with UIGradientShader, and 100 or more that shape with a radial gradient from
 * MyShaderFactory.
 */
package com.sytavik.sytavik.UI_Style;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import com.sytavik.sytavik.Parameter.Common.UI_Color;

public class UIGradientDrawable extends PaintDrawable {
    
        /**
         * Static, so every construction overwrites the array seen by all instances.
         */
        public static int[] colors;
        public UIGradientDrawable(int[] colors, float radius,int art) {

            UIGradientDrawable.colors=colors;
            if (art==0) {
                this.setShape(new RectShape());
                if (radius != 0) this.setCornerRadius(radius);
                this.setShaderFactory(new UIGradientShader(colors));
            } else {
                float r = 1440;
                this.setShape(new RoundRectShape(new float[]{r,r,r,r,r,r,r,r} ,null,null));
                ShaderFactory sf = art<100? new UIGradientShader(colors) : new UIGradientDrawable.MyShaderFactory(colors, art);
                this.setShaderFactory(sf);

            }
            this.setDither(true);
        }



    static public class MyShaderFactory extends ShapeDrawable.ShaderFactory {
        
        float faktorPositionX;
        float faktorPositionY;
        float faktorRadius;
        int[] colors;
        public MyShaderFactory(int[] colors, int art) {
            this.colors=colors;
            // f comes from the first given color: 0.4 when dark, 0.6 otherwise.
            float f = UI_Color.isDark(colors[0])? 0.4f: 0.6f;
            // A single color is doubled so resize can read colors[1]; the gradient is then
            // uniform.
            if (colors.length==1){
                colors = new int[2];
                colors[0]=colors[1] = this.colors[0];
                this.colors=colors;
            }



            // Example: dark first color, art 101, size 200 by 100 gives centre 120,60 and radius
            // 40; art 102 puts it at 80,40; other values centre it with radius 30.
            switch (art) {
                case 101:
                    faktorPositionX=faktorPositionY=1f-f;
                    faktorRadius = 0.4f;
                    break;
                case 102:
                    faktorPositionX=faktorPositionY=f;
                    faktorRadius = 0.4f;
                    break;

                default:
                    faktorPositionX = 0.5f;
                    faktorPositionY = 0.5f;
                    faktorRadius = 0.3f;break;

            }

        }

        @Override
        public Shader resize(int width, int height) {
            // colors[1] sits at the centre and colors[0] at the radius; CLAMP keeps colors[0]
            // beyond it.
            return new RadialGradient(width*faktorPositionX, height*faktorPositionY, height *faktorRadius, this.colors[1], this.colors[0], Shader.TileMode.CLAMP);
        }
    }
}
