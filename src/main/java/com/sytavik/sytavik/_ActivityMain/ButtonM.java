/*
 * A toggle button for a grid page that draws itself from layers built by ButtonM_Factory, with a
 * status ring coloured for ON, OFF or unknown. The constructor reads a parameter set, sizes the
 * button, adds it to the GridLayout passed as o_View and stores a reference to itself on its UI
 * element. A press swaps the face gradient and starts a PulseTimer blink that runs until setStatus
 * reports a confirmed result; setChecked shrinks the status layer and regrows it in the new
 * colour. Every layer update checks buttonM_factory_return, which stays null when the button is
 * built without a static background.
 */
package com.sytavik.sytavik._ActivityMain;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatToggleButton;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.R;

public class ButtonM extends AppCompatToggleButton  {
    private static final String TAG = "ButtonM : ";
    /**
     * Filled by the caller through package-private fields; o_View must be a GridLayout because the
     * constructor casts it, and farben must be set whenever the factory layers exist, since the
     * colour methods read it without a null check.
     */
    public static class ButtonM_Parametrierung {
        View o_View;
        boolean isTextScale_DP;
        Farben farben;
        UI_Element_Button_Toggle uI_Element_Button_Toggle;
        int margins_in_Pixel = 0;
        int indikatorgroesse;
        int[] elementgroesse;
        int rundungen;
    }
    /**
     * The int fields start from the Default_ constants below and are the only colour values this
     * class reads.
     */
    public static class Farben {
        public String str_farbe_Status_ON;
        public String str_farbe_Status_Unbekannt;
        public String str_farbe_Status_OFF;
        public String str_farbe_Hintergrund;
        public String str_farbe_Spot;
        public  String str_farbe_unterer_Rand_um_Status;
        public  String str_farbe_unterer_Rand_um_Flaeche;
        public String str_farbe_Flaeche_start;
        public String str_farbe_Flaeche_center;
        public String str_farbe_Flaeche_end;
        public String str_farbe_Flaeche_highlight_oben;
        public String str_farbe_Flaeche_highlight_unten;
        public  int farbe_Status_ON = Default_Color_Status_On;
        public  int farbe_Status_Unbekannt =Default_Color_Status_Unbekannt;
        public int farbe_Status_OFF = Default_Color_Status_Off;
        public int farbe_Hintergrund = Default_Hintergrund;
        public int farbe_Spot = Default_Spot;
        public int farbe_unterer_Rand_um_Flaeche = Default_Rand_um_Flaeche_end;
        public int farbe_unterer_Rand_um_Status = Default_Rand_um_Flaeche_Stroke;
        public int farbe_Flaeche_start = Default_Color_Flaeche_Start;
        public int farbe_Flaeche_center = Default_Color_Flaeche_Center;
        public int farbe_Flaeche_end = Default_Color_Flaeche_End;
        public int farbe_Flaeche_highlight_oben = Default_Color_highlight_oben;
        public int farbe_Flaeche_highlight_unten = Default_Color_highlight_unten ;
    }

    /**
     * Unbekannt is the starting value; isChecked treats it like OFF.
     */
    public enum Status {OFF, ON , Unbekannt }
    /**
     * Only Kein_Status_Nur_Botton is tested in this class: it blanks textOn/textOff, makes
     * toggle() do nothing and suppresses the press blink in onClick.
     */
    public enum Ort_Status {Unten, Oben, Links, Rechts, Rand, Kein_Status_Nur_Botton}
    /**
     * Read by setStatus to decide whether a reported result starts one more blink; Nie never does.
     */
    public enum Flash_Status {Nie, Nur_bei_Aus, Nur_bei_Ein, Bei_Ein_und_Aus}

    ButtonM_Parametrierung buttonM_Parametrierung;
    ButtonM_Factory_Return buttonM_factory_return;

    private Ort_Status ort_Status;
    private Flash_Status flash_Status;

    /**
     * Until one of these two flags is true, getFarbe_von_Status returns the unknown colour
     * whatever status holds; onClick sets is_gedreuckt and clears the confirmation, and setStatus
     * sets it again.
     */
    private boolean is_Status_bestaetigt = false;
    private boolean is_gedreuckt = false;
    private Status status = Status.Unbekannt;
    /**
     * Non-null while blinking is wanted; starte_Blink_Phase starts a phase only when this is
     * non-null, so setting it to null makes later posted phases do nothing.
     */
    private PulseTimer timer = null;
    /**
     * Holds the most recently created animator; each new animation replaces the reference without
     * cancelling the previous one.
     */
    private ValueAnimator anim = null;

    // region Default
    public static final int Default_Color_Status_On = 0xAAEED225;
    /**
     * ARGB defaults copied into every new Farben through its field initialisers.
     */
    public static final int Default_Color_Status_Unbekannt = 0xFFC5CAA6;
    public static final int Default_Color_Status_Off = 0xDD2031CA;
    public static final int Default_Hintergrund = 0xFFF4F6F8;
    public static final int Default_Spot = 0xffffffff;
    public static final int Default_Rand_um_Flaeche_Stroke = 0xFF000000;
    public static final int Default_Rand_um_Flaeche_end = 0xFFFFFFFF;
    public static final int Default_Color_Flaeche_Start = 0xA0AAAAAA;
    public static final int Default_Color_Flaeche_Center = 0x80DDDDDD;
    public static final int Default_Color_Flaeche_End = 0xA0888888;
    public static final int Default_Color_highlight_oben = 0x40FFFFFF;
    public static final int Default_Color_highlight_unten = 0x30000000;

    /**
     * Leaves the parameter set, ort_Status and the factory layers unset, so every layer update is
     * skipped and toggle() passes straight to the base class.
     */
    public  ButtonM(Context context){
        super(context);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public ButtonM(Context context, ButtonM_Parametrierung buttonM_Parametrierung, final float Stugungswert, final int[] dummy_Param_ID , boolean without_static_Background) {
        super(context);
        this.buttonM_Parametrierung = buttonM_Parametrierung;
        final UI_Element_Button_Toggle uI_Element_Button_Toggle = buttonM_Parametrierung.uI_Element_Button_Toggle;

        ort_Status = uI_Element_Button_Toggle.button_V2_Status_Position;
        flash_Status = uI_Element_Button_Toggle.button_V2_Status_Flash;

        uI_Element_Button_Toggle.buttonM = this;                        // für Rückgabe bei Bus Status{ Flifflüschter}

        try {

            // region textOn und textOff für Toggle Button
            if(ort_Status != Ort_Status.Kein_Status_Nur_Botton) {
                // setChecked(false) here runs the overridden version: status becomes OFF, but the
                // factory layers do not exist yet, so no animation starts.
                setTextOn(uI_Element_Button_Toggle.Name_Ein);                   // nur für Toggleuption notwendig
                setTextOff(buttonM_Parametrierung.uI_Element_Button_Toggle.Name_Aus);
                setChecked(false);
            }
            else// ACHTUNG text muss trotzdem kommen, ist Basis für Render
            {    //   TODO Was mit text wird zum überlagern gebraucht?
                // Empty strings still keep a defined on and off text for the base toggle button.
                setTextOn("");
                setTextOff("");
            }

            GridLayout.LayoutParams layoutParams = UI_add_Elements.getLayoutParams(buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein, dummy_Param_ID);
            // Shrinking by two margins and adding the margin on each side keeps the outer cell
            // size: a 200 by 100 cell with margins_in_Pixel 8 gives a 184 by 84 button plus 8 on
            // every side.
            layoutParams.height = layoutParams.height - buttonM_Parametrierung.margins_in_Pixel - buttonM_Parametrierung.margins_in_Pixel;
            layoutParams.width = layoutParams.width - buttonM_Parametrierung.margins_in_Pixel - buttonM_Parametrierung.margins_in_Pixel;
            layoutParams.setMargins(buttonM_Parametrierung.margins_in_Pixel, buttonM_Parametrierung.margins_in_Pixel, buttonM_Parametrierung.margins_in_Pixel, buttonM_Parametrierung.margins_in_Pixel);
            setId(buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.ID);
            setAllCaps(false);                          //Text of Button nicht mehr alle großzuschreiben
            setLayoutParams(layoutParams);
            GridLayout gridLayout = (GridLayout) buttonM_Parametrierung.o_View;

            // Set after setChecked(false), so this text stays visible until the next checked
            // change, when the toggle button replaces it with textOn or textOff.
            setText(buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Text);  //   TODO Was wird zum überlagern gebraucht? was daher ????


            UI_add_Elements.set_Textausehen(ButtonM.this, buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Textaussehen, context, buttonM_Parametrierung.isTextScale_DP);
            setGravity(buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Textausrichtung);
            int farbeText = buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.farbeText;
            // Black is treated as "no colour given", leaving the colour from the text appearance
            // applied just above.
            if (farbeText != Color.BLACK )
                setTextColor(farbeText);

            // endregion

            setElevation(Stugungswert);                                                     //  TODO Nullstelle des z_Levels 100,1000,1500
            //Z_achse
            setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Z_Index]);

            // The factory supplies both the layered background and the text padding, used in the
            // order left, top, right, bottom.
            if(without_static_Background== false) {
                buttonM_factory_return = ButtonM_Factory.create(getContext(), buttonM_Parametrierung);
                setBackground(buttonM_factory_return.drawable);
                int[] paddi = buttonM_factory_return.textabstandpadding;
                this.setPadding(paddi[0], paddi[1], paddi[2], paddi[3]);              //TODO verursacht größere Shadowe im Status
            }
            // Added only after the layout params are set, so the grid places the button with the
            // reduced size and margins.
            gridLayout.addView(ButtonM.this);

            StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.button_m_press_animator);
            this.setStateListAnimator(stateListAnimator);

            // At this point status is Unbekannt and nothing is confirmed, so the ring gets the
            // unknown colour and the face gets the resting start, center, end gradient.
            showStatus(status);
            setFarbe_Flaeche();
        }
        catch (Exception e){
            Toast.makeText(context, "Fehler bei:" + buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Text + "  in Seitennummer:" +(buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Seite + 1) + "   Zeile" +(buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Position_Zeile + 1)+ "   Spalte" +(buttonM_Parametrierung.uI_Element_Button_Toggle.Allgemein.Position_Spalte +1), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Called only from setPressed(true) and only when the face layer exists. It stops any running
     * blink, marks the button as pressed and unconfirmed, then starts an open-ended blink that
     * passes the gate in animiere_Status_blinken because the confirmation was just cleared.
     */
    private void onClick() {
         if(ort_Status != Ort_Status.Kein_Status_Nur_Botton) {
             if (timer != null) {
                 timer.stop();
             }
             is_gedreuckt = true;
             is_Status_bestaetigt = false;
            animiere_Status_blinken(false);
         }
    }

    @Override
    public void toggle() {
        if(ort_Status != Ort_Status.Kein_Status_Nur_Botton) {
           super.toggle();
        }
    }
        @Override
    public boolean isChecked() {
            super.isChecked();
            return (status==Status.ON);
    }

    @Override
    public void setChecked(boolean checked) {
        animiere_Status_aus_an_0();
        if (checked) {
            status = Status.ON;
        } else {
            status = Status.OFF;
        }
        showStatus(checked ? Status.ON : Status.OFF);
        super.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        //nichts
    }

    @Override
    public boolean performClick() {

        return super.performClick();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {

        if(color != Integer.MAX_VALUE) {
            if (buttonM_factory_return != null) {
                if (buttonM_factory_return.layer_Highlight_1 != null)
                    buttonM_factory_return.layer_Highlight_1.setColors(new int[]{buttonM_Parametrierung.farben.farbe_Flaeche_highlight_oben, color, color});

                if (buttonM_factory_return.layer_Highlight_2 != null)
                    buttonM_factory_return.layer_Highlight_2.setColors(new int[]{color, color, buttonM_Parametrierung.farben.farbe_Flaeche_highlight_unten});

            } else {
                super.setBackgroundColor(color);
            }
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (buttonM_factory_return != null) {
            if ( buttonM_factory_return.layer_Flaeche != null)   {
                if(pressed) {
                    onClick();
                    buttonM_factory_return.layer_Flaeche.setColors(new int[]{buttonM_Parametrierung.farben.farbe_Flaeche_end, buttonM_Parametrierung.farben.farbe_Flaeche_center, buttonM_Parametrierung.farben.farbe_Flaeche_start});
                }
                else  {
                    setFarbe_Flaeche();
                }
            }
        }
    }

    /**
     * Resting order start, center, end; setPressed uses the reversed order while pressed.
     */
    public void setFarbe_Flaeche() {
        if (buttonM_factory_return != null) {
            if ( buttonM_factory_return.layer_Flaeche != null)
                buttonM_factory_return.layer_Flaeche.setColors(new int[]{buttonM_Parametrierung.farben.farbe_Flaeche_start, buttonM_Parametrierung.farben.farbe_Flaeche_center, buttonM_Parametrierung.farben.farbe_Flaeche_end});
        }
    }

    /**
     * Records that a result arrived and stops the blink, but does not change status; setChecked
     * does that. Example: with Nur_bei_Aus, false starts one forced blink, while true sets timer
     * to null so blink phases still queued do not start.
     */
    public void setStatus(boolean result_bool){
        Application_Main.Logger.debug(TAG +"status vom Bus {}",result_bool );
        is_Status_bestaetigt = true;
        if (timer != null) {
            timer.stop();
        }

        // && binds tighter than ||, so each flash mode pairs only with its own result value.
        if (flash_Status == Flash_Status.Nur_bei_Ein && result_bool
                || flash_Status == Flash_Status.Nur_bei_Aus && !result_bool
                || flash_Status == Flash_Status.Bei_Ein_und_Aus)
        {
            animiere_Status_blinken(true);
        }
        else {
            if (timer != null) {
                timer = null;
            }
        }
    }

    /**
     * The ring gradient runs from the status colour to the lower rim colour.
     */
    private void showStatus(Status status) {
        if (buttonM_factory_return != null) {
            if ( buttonM_factory_return.layer_Rand_um_Flaeche != null)
                buttonM_factory_return.layer_Rand_um_Flaeche.setColors(new int[]{getFarbe_von_Status(status, buttonM_Parametrierung),buttonM_Parametrierung.farben.farbe_unterer_Rand_um_Flaeche});
        }
    }
    /**
     * The switch covers all three states; the confirmed or pressed check decides whether the real
     * state colour is shown at all.
     */
    private int getFarbe_von_Status(Status status, ButtonM_Parametrierung buttonM_Parametrierung) {
        if (is_Status_bestaetigt || is_gedreuckt) {
            return switch (status) {
                case ON -> buttonM_Parametrierung.farben.farbe_Status_ON;
                case OFF -> buttonM_Parametrierung.farben.farbe_Status_OFF;
                case Unbekannt -> buttonM_Parametrierung.farben.farbe_Status_Unbekannt;
            };
        }
        else return buttonM_Parametrierung.farben.farbe_Status_Unbekannt;
    }

    /**
     * Growing runs from 0 to radius_Status over 700 ms; shrinking runs from the current radius to
     * 0 over 400 ms. starte_nächste_Phase chains phase 1 when the animation ends.
     */
    private void animiere_Status(final boolean animiere_ein, final boolean starte_nächste_Phase)  {
        if (buttonM_factory_return != null) {

            if (buttonM_factory_return.layer_Status!= null) {
                if (animiere_ein == true) {
                    anim = ValueAnimator.ofInt(0, buttonM_factory_return.radius_Status);
                }
                else {
                    anim = ValueAnimator.ofInt((int) buttonM_factory_return.layer_Status.getGradientRadius(), 0);
                }

                anim.addUpdateListener(this::aktualisiere_Status_Radius);

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {

                        if(starte_nächste_Phase)
                            animiere_Status_aus_an_1();
                    }
                });
                anim.setDuration(animiere_ein ? 700 : 400);
                anim.start(); }
        }
    }
    /**
     * The animator was created with ofInt, so the animated value is an Integer.
     */
    private void aktualisiere_Status_Radius(ValueAnimator valueAnimator) {
        final int value = (int) valueAnimator.getAnimatedValue();
        buttonM_factory_return.layer_Status.setGradientRadius(value);
    }

    /**
     * Phase 0: shrink the status layer, then continue with phase 1.
     */
    private void animiere_Status_aus_an_0()                        { animiere_Status(false, true); }

    /**
     * Reached only from the end listener in animiere_Status, after its null checks have passed; it
     * regrows without chaining, which ends the cycle.
     */
    private void animiere_Status_aus_an_1()  {
        if (buttonM_factory_return.layer_Status!= null)  {
            buttonM_factory_return.layer_Status.setColors(new int[]{getFarbe_von_Status(status, buttonM_Parametrierung), Color.TRANSPARENT});
        }
        animiere_Status(true,false);
    }

    /**
     * Runs while the state is unconfirmed, or when nur_ein_mal forces it after a result. The 600
     * and 400 values equal the fade-out and fade-in durations in starte_Blink_Phase.
     */
    private void animiere_Status_blinken(boolean nur_ein_mal) {
        if (buttonM_factory_return != null &&  (is_Status_bestaetigt ==false || nur_ein_mal==true)) {
            if (buttonM_factory_return.layer_Status!= null){

                buttonM_factory_return.layer_Status.setColors(new int[]{getFarbe_von_Status(status, buttonM_Parametrierung), Color.TRANSPARENT});
                buttonM_factory_return.layer_Rand_um_Flaeche.setColors(new int[]{getFarbe_von_Status(status, buttonM_Parametrierung), Color.TRANSPARENT});

                timer = new PulseTimer(600L, 400L, this::poste_Blink_Phase);
                timer.start();
            }
        }
    }

    // Rückruf des PulseTimers, die Animation läuft auf dem UI-Thread
    private void poste_Blink_Phase(boolean ausblenden) {
        // Posted to o_View, the grid, so the animator is created and started on the UI thread.
        buttonM_Parametrierung.o_View.post(() -> starte_Blink_Phase(ausblenden));
    }

    /**
     * Fading out runs from radius_Status to 0 over 600 ms and fading in from 0 back over 400 ms.
     */
    private void starte_Blink_Phase(boolean ausblenden) {
        int radius_Status = buttonM_factory_return.radius_Status;
        if (ausblenden) {
            anim = ValueAnimator.ofInt(radius_Status, 0);
        }
        else {
            anim = ValueAnimator.ofInt(0, radius_Status);
        }
        anim.addUpdateListener(this::aktualisiere_Blink_Radius);
        anim.setDuration(ausblenden ? 600 : 400);
        // nur starten, solange das Blinken nicht beendet wurde
        if (timer != null) {
            anim.start();
        }
    }

    /**
     * Same cast as aktualisiere_Status_Radius, but for the blink animators.
     */
    private void aktualisiere_Blink_Radius(ValueAnimator valueAnimator) {
        final int value = (int) valueAnimator.getAnimatedValue();
        buttonM_factory_return.layer_Status.setGradientRadius(value);
    }

}
