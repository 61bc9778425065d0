/*
 * Shows text whose background follows a binary state and which reacts to touch only when built as
 * operable. The three-argument constructor decides once whether the on and off states get a bitmap
 * gradient border or a flat color. setBackground(Drawable, boolean, boolean) then picks a parent
 * drawable, a cached gradient or a solid color on each call. Gradients take the view's current
 * size, so they need a laid-out height. Rolling text and clock mode go straight to a
 * RollingNumberHelper bound to this view.
 */
package com.sytavik.sytavik.SpezielleElemente;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik._ActivityMain.RollingNumberHelper;

/**
 * CustomView der ein TextView mit bedienbaren Attributen darstellt.
 * Zusätzlich wird auch die Animation laufender Texte übernommen.
 */
public class TextSpezialView extends AppCompatTextView{
    /**
     * Own listener type, kept apart from View.OnClickListener; performClick notifies it after the
     * standard listener.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    /**
     * Fixed at construction; when false, down and up touches are refused.
     */
    private final boolean isBedienbar;
    private OnClickListener onClickListener;

    /**
     * Cached gradients for the off and on state, null until built; each keeps the size the view
     * had when it was built.
     */
    private Drawable drawableAus=null;
    private Drawable drawableEin=null;
    /**
     * Set only by the three-argument constructor; true draws that state as a gradient border
     * instead of a flat color.
     */
    private boolean isBackgroundColorslidetEin=false;
    private boolean isBackgroundColorslidetAus=false;
    UI_Element_Text_Binaer ui_Element_Text_Binaer;
    private final RollingNumberHelper rolling;

    public TextSpezialView(Context context) {
        super(context);
        rolling =new RollingNumberHelper(this);
        isBedienbar=false;
    }

    public TextSpezialView(Context context, UI_Element_Text_Binaer ui_Element_Text_Binaer, boolean isBedienbar){
        super(context);
        rolling =new RollingNumberHelper(this);
        this.isBedienbar=isBedienbar;
        if (ui_Element_Text_Binaer != null) {
            this.ui_Element_Text_Binaer = ui_Element_Text_Binaer;
            // farbverlauf 0 means flat colors; any other value becomes the quality index for
            // backgroundSliden.
            if (ui_Element_Text_Binaer.farbverlauf != 0) {
                // A gradient is only used when the color parameter exists and its alpha byte is
                // non-zero.
                if (ui_Element_Text_Binaer.Allgemein.paramFarbeHintergrund != null &&
                        (ui_Element_Text_Binaer.Allgemein.farbeHintergrund & 0xFF_000000) != 0)
                    isBackgroundColorslidetAus=true;
                if (ui_Element_Text_Binaer.paramFarbeHintergrundbei1 != null &&
                        (ui_Element_Text_Binaer.farbeHintergrundbei1 & 0xFF_000000) !=0)
                    isBackgroundColorslidetEin=true;
            }
        }
    }

    /**
     * Zeichnet einen Rahmen aus konzentrischen Rechtecken, deren Alpha nach innen zunimmt.
     * @param color Rahmenfarbe
     * @param quality Index in die Alpha-Stufen (ungültige Werte ergeben 2)
     */
    private Drawable backgroundSliden(int color,int quality) {
        // Base alpha per quality index, scaled by the color's alpha; the rings rise from it toward
        // the color's own alpha.
        final int[] alphas = new int[]{255,128,96,64,32,0};
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Bitmap.createBitmap(this.getWidth(), this.getHeight(), conf);
        Canvas canvas = new Canvas(bmp);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(2f);
        // For example a farbverlauf of 7 or -1 falls back to index 2, i.e. 96.
        if ((quality >= alphas.length) || (quality<0)) quality=2;
        int width = canvas.getWidth() - 1;
        int height = canvas.getHeight() - 1;
        float diag =width>height?height:width;
        diag/=2f;
        // The signed shift keeps the sign bit, so alphas of 128 and above come out negative;
        // masking with 0xFF restores 0 to 255.
        int a_start=(color & 0xFF_000000) >>24;
        a_start&=0xFF;
        // Example: alpha 255 and quality 2 give 96 here and a_rest 159; a 101 by 41 view gives
        // diag 20 and a step of 7.95, so the outer ring gets 7 + 96 = 103 and inner rings climb by
        // about 8 up to 255.
        int Delta_a_fix= (int) (((float)a_start/255f) * (float)alphas[quality]);
        if (Delta_a_fix<0) Delta_a_fix=0;
        int a_rest=a_start-(int)(Delta_a_fix * (float)a_start/255f);
        if (a_rest<0) a_rest=0;
        float a_var=((float)a_rest)/diag;
        float a_var_faktor = 1.0f;
        a_var /=a_var_faktor;
        float a_var_current=a_var;
        // Each pass strokes a rectangle one pixel further in until it would cross the middle of
        // the shorter side, giving 21 rings for the 40 px height above.
        for (float i = 0; (i <= height - i) && i <=width - i; i++) {
            int new_Alpha=(int) a_var_current + Delta_a_fix;
            if (new_Alpha >255)new_Alpha=255;
            if (new_Alpha <0) new_Alpha=0;
            // A half-transparent color therefore stays half-transparent even at the centre.
            if (new_Alpha>a_start)new_Alpha=a_start;
            paint.setAlpha(new_Alpha);
            paint.setAntiAlias(true);
            canvas.drawRect(i, i, width-i, height-i, paint);
            a_var_current+=a_var;
        }
        return new BitmapDrawable(getResources(), bmp);
    }

    private Drawable setBackground(int color,int quality){
        // Before layout the height is zero and null is returned; a caller caching the result
        // retries on its next call.
        if (this.getHeight()==0) return null;
        Drawable retDr =null;
        retDr = backgroundSliden(color,quality);
        return retDr;
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        rolling.stop();
    }

    /**
     *
     * @param motionEvent Event
     * @return true, wenn das TouchEvent nicht außerhalb der View ist.
     */
    private boolean isInside(MotionEvent motionEvent){
        float x=motionEvent.getX();
        float y=motionEvent.getY();
        return ((x>=0) && (y>=0) && (x<this.getWidth()) && (y<this.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on down means this view gets no further events of the gesture.
                if (!isBedienbar) return false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                if (!isBedienbar) return false;
                boolean isInside=isInside(event);
                // A click fires only if the finger is lifted inside the view, so dragging off
                // before release cancels it.
                if (isPressed()) setPressed(false);
                if (isInside) performClick();
                return true;
            // Clears the pressed state even on non-operable views; the gesture counts as handled
            // only when operable.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return isBedienbar;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The base call runs any standard View.OnClickListener; true is returned even when no
        // listener exists.
        super.performClick();
        if (this.onClickListener != null) {
            this.onClickListener.onClick(this);
        }
        return true;
    }

    /**
     * Führt das normale Setzen der Hintergrundfarbe aus in Kombination mit bedingten Verläufen.
     * @param drawableFromParent Hintergrund, der direkt übernommen wird, falls nicht null
     * @param is1 Gibt an, ob der bedingte Hintergrund (Bedingung 1) zur Anwendung kommt (Status des OBJ)
     * @param forceNeuberechnung erzwingt die Neuberechnung des Verlaufs für Bedingung 1
     */
    public void setBackground(Drawable drawableFromParent, boolean is1, boolean forceNeuberechnung){
        // A parent drawable wins and leaves the cached gradients untouched.
        if (drawableFromParent!=null) {
            super.setBackground(drawableFromParent);
            return;
        }
        if (isBackgroundColorslidetEin & is1){
            // Only the on gradient can be forced to rebuild at the current size; the off gradient
            // is built just while still null.
            if (drawableEin==null || forceNeuberechnung)
                drawableEin = setBackground(ui_Element_Text_Binaer.farbeHintergrundbei1, ui_Element_Text_Binaer.farbverlauf);
            super.setBackground(drawableEin);
            return;
        }
        if (!is1 & isBackgroundColorslidetAus){
            if ((drawableAus==null))
                drawableAus = setBackground(ui_Element_Text_Binaer.Allgemein.farbeHintergrund, ui_Element_Text_Binaer.farbverlauf);
            super.setBackground(drawableAus);
            return;
        }
        // Without a gradient the state's color is set directly, or transparent when its parameter
        // is absent.
        if (is1) {
            if (ui_Element_Text_Binaer.paramFarbeHintergrundbei1 != null)
                super.setBackgroundColor(ui_Element_Text_Binaer.farbeHintergrundbei1);
            else
                super.setBackgroundColor(Color.TRANSPARENT);
        }else {
            if (ui_Element_Text_Binaer.Allgemein.paramFarbeHintergrund != null)
                super.setBackgroundColor(ui_Element_Text_Binaer.Allgemein.farbeHintergrund);
            else
                super.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * aktiviert den Uhr-Modus
     * @param uhrModus bei true
     */
    public void setClockMode(boolean uhrModus) {
        rolling.setClockMode(uhrModus);
    }

    /**
     * setzt einen OnClickListener für diese View
     * @param l Implementierung
     */
    public void setOnClickListener(TextSpezialView.OnClickListener l) {
        // Overloads View.setOnClickListener instead of replacing it, so a listener set through the
        // View variant stays active too.
        onClickListener = l;
    }

    public void setRollSpeed(float speed) {
        rolling.setRollSpeed(speed);
    }

    /**
     * setzt einen neuen String und löst ggf. ein rollen aus
     * @param s String
     */
    public void setRollingText( CharSequence s) {
        rolling.setRollingText(s);
    }
}
