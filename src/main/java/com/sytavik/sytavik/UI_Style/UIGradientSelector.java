/*
 * Builds the state-dependent background of a toggle button as a StateListDrawable: one gradient
 * drawable each for the checked, unchecked, pressed and disabled states, optionally overlaid with
 * an indicator drawable in the checked and unchecked states. The first constructor picks the
 * gradient style indices from st, then picks the indicator from the button style parameters
 * (indicator style, size, type, overlay flag) and tints it. Finally it stacks gradient and
 * indicator in LayerDrawables before registering the states. The second constructor only registers
 * four ready-made drawables. The indicator shapes come from UIRingDrawable or from drawable
 * resources.
 */
package com.sytavik.sytavik.UI_Style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.core.content.ContextCompat;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.UI_add_Elements;


public class UIGradientSelector extends StateListDrawable {
    private static final String TAG = "UIGradientSelector : ";

    /**
     * Zustands-Drawable für einen Button mit optionalem Indikator.
     *
     * @param TM_color_an     Farben im eingeschalteten Zustand
     * @param TM_color_aus    Farben im ausgeschalteten Zustand
     * @param TM_color_pres   Farben im gedrückten Zustand
     * @param TM_color_priair Farben im deaktivierten Zustand
     * @param st              Verlaufsstil, 0 verwendet die Indikatoren von Style 1, sonst Style 2
     * @param buttonStil      Stil-Parameter des Buttons
     * @param context         Context zum Laden der Drawables
     */
    public UIGradientSelector(int[] TM_color_an, int[] TM_color_aus, int[] TM_color_pres, int[] TM_color_priair, int st, UI_add_Elements.ButtonStyleParam buttonStil, Context context) {
        try {
            // The on, off and pressed gradients use consecutive style indices from st, except that
            // st 0 keeps index 0 for all three; for example, st 1 gives on 1, off 2 and pressed 3.
            UIGradientDrawable UI_ON = new UIGradientDrawable(TM_color_an, buttonStil.corners, st);
            UIGradientDrawable UI_OFF = new UIGradientDrawable(TM_color_aus, buttonStil.corners, st == 0 ? 0 : st + 1);
            UIGradientDrawable UI_PRESS = new UIGradientDrawable(TM_color_pres, buttonStil.corners, st == 0 ? 0 : st + 2);
            // StateListDrawable uses the first entry whose state set matches, so registering
            // pressed first makes it win over the checked and unchecked entries added later.
            addState(new int[]{android.R.attr.state_pressed}, UI_PRESS);
            int nIndikatorStyl = buttonStil.indikatorSyle;
            Drawable indicatorPressButton = null;
            Drawable indicatorReleasButton = null;
            if (st == 0) {
                //Normaler Style
                if (nIndikatorStyl == 0) {
                    // In the default style no indicator is drawn when the overlay flag is set or
                    // the type is anything but 0; both indicators then stay null and only plain
                    // gradients are registered below.
                    if (buttonStil.overlay || buttonStil.getType() != 0) {
                        indicatorPressButton = null;
                        indicatorReleasButton = null;
                    } else {
                        // Sizes 0, 1, 2, 4, 5 and 6 select their own resource pair; 3 and every
                        // other value fall to the default (normal) pair.
                        switch (buttonStil.indikatorGroesse) {
                            case 0:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_sehr_klein_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_sehr_klein_aus);
                                break;
                            case 1:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_klein_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_klein_aus);
                                break;
                            case 2:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_klein_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_klein_aus);
                                break;
                            case 4:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_gross_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_gross_aus);
                                break;
                            case 5:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_gross_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_gross_aus);
                                break;
                            case 6:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_sehr_gross_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_sehr_sehr_gross_aus);
                                break;
                            default:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_normal_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_1_indecator_normal_aus);
                                break;
                        }

                    }

                    //Squere oder Ring Style
                } else if (nIndikatorStyl == 1) {
                    // A ring indicator is only built for a positive size; for sizes 0 or below, or
                    // for a type outside 0 to 3, both indicators stay null.
                    if (buttonStil.indikatorGroesse > 0) {
                        switch (buttonStil.getType()) {
                            case 0:
                                indicatorPressButton = new UIRingDrawable(buttonStil.indikatorGroesse, buttonStil.corners);
                                indicatorReleasButton = new UIRingDrawable(buttonStil.indikatorGroesse, buttonStil.corners);
                                break;
                            case 2:
                                buttonStil.colorIndekatorEinNormal = buttonStil.colorIndekatorEinNormal;
                                indicatorPressButton = new UIRingDrawable(buttonStil.indikatorGroesse, buttonStil.corners);
                                // Each state gets its own drawable, so each can take its own tint.
                                indicatorReleasButton = new UIRingDrawable(buttonStil.indikatorGroesse, buttonStil.corners);
                                break;

                            case 3:

                                // Type 3 uses the constructor with a square outer edge, with the
                                // ring width set to half of margins.
                                indicatorPressButton = new UIRingDrawable(buttonStil.corners, buttonStil.margins / 2);
                                indicatorReleasButton = new UIRingDrawable(buttonStil.corners, buttonStil.margins / 2);
                                break;
                            case 1:
                                //beim MultiMedia mode nur bei nicht transparenter Farbe anzeigen
                                if (buttonStil.buttonStyle != 0 && (buttonStil.colorIndekatorEinNormal & 0xFF000000) != 0) {
                                    indicatorPressButton = new UIRingDrawable(buttonStil.indikatorGroesse, buttonStil.corners);
                                }
                                indicatorReleasButton = indicatorPressButton;
                                break;

                        }
                    }
                }
            } else {
                //Normaler Style
                if (nIndikatorStyl == 0) {
                    // Unlike the st 0 branch, only type 1 suppresses the indicator here; types 0,
                    // 2, 3 and others still get one.
                    if (buttonStil.overlay || buttonStil.getType() == 1) {
                        indicatorPressButton = null;
                        indicatorReleasButton = null;
                    } else {
                        switch (buttonStil.indikatorGroesse) {
                            case 0:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_sehr_klein_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_sehr_klein_aus);
                                break;
                            case 1:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_klein_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_klein_aus);
                                break;
                            case 2:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_klein_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_klein_aus);
                                break;
                            case 4:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_gross_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_gross_aus);
                                break;
                            case 5:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_gross_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_gross_aus);
                                break;
                            case 6:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_sehr_gross_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_sehr_sehr_gross_aus);
                                break;
                            default:
                                indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_normal_ein);
                                indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_normal_aus);
                                break;
                        }

                    }

                    //Squere oder Ring Style
                } else if (nIndikatorStyl == 1) {
                    // No size check here: the single-argument ring constructor replaces a width of
                    // 0 or below with 10.
                    indicatorPressButton = new UIRingDrawable(buttonStil.indikatorGroesse);
                    indicatorReleasButton = new UIRingDrawable(buttonStil.indikatorGroesse);
                } else {
                    // Any indicator style other than 0 or 1 falls back to the normal-size style 2
                    // resources.
                    indicatorPressButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_normal_ein);
                    indicatorReleasButton = ContextCompat.getDrawable(context, R.drawable.ic_button_style_2_indecator_normal_aus);
                }
            }
            ///Tin anders Indekatoren
            boolean bUseInsider = indicatorPressButton != null && indicatorReleasButton != null;


            if (bUseInsider) {

                // Types outside 0 to 3 leave the indicators with their own colours.
                switch (buttonStil.getType()) {

                    case 0:
                    case 2:
                    case 3:
                        // For types 2 and 3 with ring indicators, each variable holds its own
                        // instance, so the on and off states keep separate tints.
                        indicatorPressButton.setTint(buttonStil.colorIndekatorEinNormal);
                        indicatorReleasButton.setTint(buttonStil.colorIndekatorAus);
                        break;
                    case 1:
                        // For type 1 both variables can be the same ring instance, so both get the
                        // same on colour.
                        indicatorPressButton.setTint(buttonStil.colorIndekatorEinNormal);
                        indicatorReleasButton.setTint(buttonStil.colorIndekatorEinNormal);
                        break;
                }


                Drawable pressedInsiderDrawable = indicatorPressButton;


                Drawable[] layerListdrawable_on, layerListdrawable_off;


                // LayerDrawable draws index 0 first, so the gradient is the background and the
                // indicator is painted over it.
                layerListdrawable_on = new Drawable[2];
                layerListdrawable_on[0] = UI_ON;
                layerListdrawable_on[1] = pressedInsiderDrawable;

                layerListdrawable_off = new Drawable[2];
                layerListdrawable_off[0] = UI_OFF;
                layerListdrawable_off[1] = indicatorReleasButton;

                LayerDrawable ON = new LayerDrawable(layerListdrawable_on);

                LayerDrawable OFF = new LayerDrawable(layerListdrawable_off);

                // The disabled gradient uses the same style index st as the on gradient; it is
                // registered after pressed, so a pressed state is matched before the disabled one.
                addState(new int[]{-android.R.attr.state_enabled}, new UIGradientDrawable(TM_color_priair, buttonStil.corners, st)); // disabled
                addState(new int[]{android.R.attr.state_checked}, ON);
                // Not-checked matches every state that lacks checked, so this entry acts as the
                // fallback and must remain last.
                addState(new int[]{-android.R.attr.state_checked}, OFF);
            } else {

                // Same order as above, with the bare gradients in place of the layered drawables.
                addState(new int[]{-android.R.attr.state_enabled}, new UIGradientDrawable(TM_color_priair, buttonStil.corners, st)); // disabled
                addState(new int[]{android.R.attr.state_checked}, UI_ON);
                addState(new int[]{-android.R.attr.state_checked}, UI_OFF);
            }

        } catch (Exception e) {
            // Any exception, including a null buttonStil at the first line of the try, is only
            // logged. The selector keeps whatever states were added before the failure: none if it
            // failed before the pressed entry.
            Application_Main.Logger.error("UIGradientSelector : Fehler +" + Allgemeine_Konstanten.Fehler.f829 + "bei zeichnen eines Buttons  e:" + e.getMessage());
        }
    }

    /**
     * Registers disabled before pressed, so unlike the first constructor a disabled drawable wins
     * when both states apply; unchecked is the final fallback.
     */
    public UIGradientSelector(Drawable drawable_priared, Drawable drawable_press, Drawable drawable_on, Drawable drawable_off) {

        addState(new int[]{-android.R.attr.state_enabled}, drawable_priared); // disabled
        addState(new int[]{android.R.attr.state_pressed}, drawable_press);
        addState(new int[]{android.R.attr.state_checked}, drawable_on);
        addState(new int[]{-android.R.attr.state_checked}, drawable_off);

    }
}
