/*
 * Builds the layered background of a button: seven GradientDrawables (background, rim, status
 * glow, face, two highlight bands, spot) are stacked in one LayerDrawable, and their insets depend
 * on where the status indicator sits. create() reads the display density, the corner-radius and
 * indicator-size tables and the element's width and height. A single switch on the indicator
 * position then sets the glow centre and radius, the inset on each side, the text padding and the
 * split between the two highlight bands. The drawable is returned together with the layers whose
 * colours can change, the glow radius and the padding.
 */
package com.sytavik.sytavik._ActivityMain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

class ButtonM_Factory {
    /**
     * Corner radii in dp for each rounding level, one table per nesting depth (outer, middle,
     * inner); rundungen must be 0 to 7. With level 3 and density 2 the radii come out as 20, 18
     * and 16 px.
     */
    static final float[] tabelle_Rundungen_1 = { 0f, 2f, 5f, 10f, 18f, 25f, 35f, 50f };
    static final float[] tabelle_Rundungen_2 = { 0f, 2f, 5f, 9f, 17f, 24f, 33f, 47f };
    static final float[] tabelle_Rundungen_3 = { 0f, 2f, 5f, 8f, 16f, 23f, 31f, 44f };

    /**
     * Indicator strip thickness in dp for each indikatorgroesse level; valid indices are 0 to 6.
     */
    static final int[] TAB_Status_Groesse = { 2, 4, 8, 12, 17, 25, 35 };

    public ButtonM_Factory() {}

    public static ButtonM_Factory_Return create(final Context context, final ButtonM.ButtonM_Parametrierung buttonM_Parametrierung) {

        //# Aufruf   ---------------------------------------------------------------------------------------------------------------------

        float densityMultiplier = context.getResources().getDisplayMetrics().density;

        //# Variablen   ---------------------------------------------------------------------------------------------------------------------

        final int Strichstaerke = (int) (2 * densityMultiplier);
        // Stroke and padding sizes in dp are converted to pixels and truncated; at density 1.5
        // they become 3, 6 and 7 px.
        final int Strichstaerke_B = (int) (4 * densityMultiplier);
        final int Innenabstand = (int) (5 * densityMultiplier);

        final float rundungs_aussen = tabelle_Rundungen_1[buttonM_Parametrierung.rundungen] * densityMultiplier;
        final float rundungs_mitte = tabelle_Rundungen_2[buttonM_Parametrierung.rundungen] * densityMultiplier;
        final float rundungs_innen = tabelle_Rundungen_3[buttonM_Parametrierung.rundungen] * densityMultiplier;

        // The element size is used as pixels, the same unit as the density-scaled values it is
        // combined with below.
        final int UI_ELEMENT_B = buttonM_Parametrierung.elementgroesse[Seiten_Bearbeitung.Breite];
        final int UI_ELEMENT_H = buttonM_Parametrierung.elementgroesse[Seiten_Bearbeitung.Hoehe];

        // das Produkt aus Dichte und Indikatorgroesse wird hier auf eine ganze Zahl abgeschnitten
        final int status_B_H = (int) (densityMultiplier * TAB_Status_Groesse[buttonM_Parametrierung.indikatorgroesse]);

        // Split point for the highlight bands: half of the height left after both margins and both
        // paddings, plus the top padding. Example: height 120, margins 4 and padding 10 give (120
        // - 8 - 20) / 2 + 10 = 56.
        int alternativ_mittig_oben_unten = (UI_ELEMENT_H - buttonM_Parametrierung.margins_in_Pixel * 2  - Innenabstand * 2) / 2 + Innenabstand;

        // Text padding in the order left, top, right, bottom; each side starts at the inner
        // padding, and the indicator's side later grows by the strip thickness.
        int[] textabstandpadding = {0,0,0,0};
        textabstandpadding[0] =  Innenabstand;
        textabstandpadding[1] =  Innenabstand;
        textabstandpadding[2] =  Innenabstand;
        textabstandpadding[3] =  Innenabstand;


        //# Objekt Hintergrund   ---------------------------------------------------------------------------------------------------------------------

        GradientDrawable layer_Hintergrund = new GradientDrawable(); 
        layer_Hintergrund.setShape(GradientDrawable.RECTANGLE);
        layer_Hintergrund.setCornerRadius(rundungs_aussen);
        layer_Hintergrund.setColor(buttonM_Parametrierung.farben.farbe_Hintergrund);

        //# Objekt Status ---------------------------------------------------------------------------------------------------------------------

        GradientDrawable layer_Status = new GradientDrawable(); 
        layer_Status.setShape(GradientDrawable.RECTANGLE);
        layer_Status.setCornerRadius(rundungs_mitte);  // middle , ist Hintergrund der Leuchtfläche
        layer_Status.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The glow starts fully transparent; the layer is returned so that its colours can be set
        // from outside.
        layer_Status.setColors(new int[]{0, 0});
        layer_Status.setStroke((int) (1 * densityMultiplier), (buttonM_Parametrierung.farben.farbe_unterer_Rand_um_Status));

        // Direction of the rim gradient, whose first colour is the unknown-status colour. Bottom
        // and all-around keep BOTTOM_TOP, and the other single-side positions also start the
        // gradient on the indicator's side.
        GradientDrawable.Orientation orientation_Rand_um_Flaeche = GradientDrawable.Orientation.BOTTOM_TOP;

        // Einrückung je Seite durch den Status Indikator
        int status_links = 0;
        int status_oben = 0;
        int status_rechts = 0;
        int status_unten = 0;

        // Grenzen der beiden Highlight Layer
        int rundung_innen_Pixel = (int) rundungs_innen;
        int highlight_2_oben = alternativ_mittig_oben_unten - rundung_innen_Pixel;
        // Default band insets: band 1 ends height minus split minus inner radius above the bottom,
        // and band 2 starts split minus inner radius below the top, so they overlap around the
        // split. With height 120, split 56 and radius 16 these are 48 and 40.
        int highlight_1_unten = UI_ELEMENT_H - alternativ_mittig_oben_unten - rundung_innen_Pixel;

        int radius_Status_Dr = 0;
        // The switch uses the enum's ordinal: 0 to 4 mean bottom, top, left, right and all around,
        // and any other value leaves the glow radius at 0 with no side inset.
        switch (buttonM_Parametrierung.uI_Element_Button_Toggle.button_V2_Status_Position.ordinal()) {
            case 0:      // unten

                // The glow centre lies inside the strip and is given as a fraction of the height:
                // a 16 px strip on a height of 120 gives y = 1 - 0.133 = 0.867.
                layer_Status.setGradientCenter(0.5f, 1f - ((float) status_B_H / UI_ELEMENT_H));
                // The glow radius is two thirds of the width in integer arithmetic; a width of 300
                // gives 200.
                radius_Status_Dr =  (UI_ELEMENT_B * 10) / 15;

                textabstandpadding[3] +=  status_B_H;

                // The split moves down by half the strip, and the band insets are recomputed from
                // it. With split 56, strip 16, height 120, margins 4 and radius 16 the split
                // becomes 64, the band 1 bottom inset 48, and the band 2 top inset 120 - 64 - 8 -
                // 16 = 32.
                alternativ_mittig_oben_unten += status_B_H / 2 ;
                highlight_1_unten = alternativ_mittig_oben_unten - rundung_innen_Pixel;
                highlight_2_oben = UI_ELEMENT_H - alternativ_mittig_oben_unten - buttonM_Parametrierung.margins_in_Pixel * 2 - rundung_innen_Pixel;

                status_unten = status_B_H;
                break;
            
            case 1:      // oben

                layer_Status.setGradientCenter(0.5f, (float) status_B_H / UI_ELEMENT_H); 

                radius_Status_Dr =  (UI_ELEMENT_B * 10) / 15;
                textabstandpadding[1] +=  status_B_H;

                orientation_Rand_um_Flaeche = GradientDrawable.Orientation.TOP_BOTTOM;
                // Same half-strip shift for a top strip, with the two band formulas swapped
                // compared with the bottom case.
                alternativ_mittig_oben_unten += status_B_H / 2 ;
                highlight_2_oben = alternativ_mittig_oben_unten - rundung_innen_Pixel;
                highlight_1_unten = UI_ELEMENT_H - alternativ_mittig_oben_unten - buttonM_Parametrierung.margins_in_Pixel * 2 - rundung_innen_Pixel;

                status_oben = status_B_H;
                break;

            case 2:      // left
            
                // For left and right the centre is a fraction of the width and the radius is two
                // thirds of the height; the highlight bands keep their default insets.
                layer_Status.setGradientCenter(((float) status_B_H / UI_ELEMENT_B), 0.5f);  

                radius_Status_Dr =  (UI_ELEMENT_H * 10) / 15 ;   
                textabstandpadding[0] +=  status_B_H;

                orientation_Rand_um_Flaeche = GradientDrawable.Orientation.LEFT_RIGHT;

                status_links = status_B_H;
                break;

            case 3:     // right

                layer_Status.setGradientCenter( 1.0f - ((float) status_B_H / UI_ELEMENT_B ), 0.5f);

                radius_Status_Dr =  (UI_ELEMENT_H * 10) / 15 ;  
                textabstandpadding[2] +=  status_B_H;

                orientation_Rand_um_Flaeche = GradientDrawable.Orientation.RIGHT_LEFT;

                status_rechts = status_B_H;
                break;

           case 4:     // all

                // All around: the radius is two thirds of the larger side, the centre is in the
                // middle, and every padding side and every inset grows by the strip.
                radius_Status_Dr =   (UI_ELEMENT_H > UI_ELEMENT_B ? UI_ELEMENT_H : UI_ELEMENT_B) * 10 / 15;

                layer_Status.setGradientCenter(0.5f, 0.5f);  

                textabstandpadding[0] +=  status_B_H;
                textabstandpadding[1] +=  status_B_H;
                textabstandpadding[2] +=  status_B_H;
                textabstandpadding[3] +=  status_B_H;

                status_links = status_B_H;
                status_oben = status_B_H;
                status_rechts = status_B_H;
                status_unten = status_B_H;
                break;
        }
   
        layer_Status.setGradientRadius(radius_Status_Dr);

        //# Objekt Rand_um_Flaeche -------------------------------------------------------------------------------------------------------------------------------

        GradientDrawable layer_Rand_um_Flaeche = new GradientDrawable(orientation_Rand_um_Flaeche, new int[]{ buttonM_Parametrierung.farben.farbe_Status_Unbekannt, buttonM_Parametrierung.farben.farbe_unterer_Rand_um_Flaeche}  );      
        // The rim shares the inner corner radius with the face and the bands, so their outlines
        // line up.
        layer_Rand_um_Flaeche.setCornerRadius(rundungs_innen);

        //# Objekt Flaeche -------------------------------------------------------------------------------------------------------------------------------

        GradientDrawable layer_Flaeche = new GradientDrawable();             

        // Or-ing with 0xFF000000 sets full alpha and keeps the RGB bits, so 0x40112233 becomes
        // 0xFF112233.
        layer_Flaeche.setStroke((int) (1 * densityMultiplier),  buttonM_Parametrierung.farben.farbe_unterer_Rand_um_Flaeche | 0xFF000000);       // Ränder nicht transparent machen
        layer_Flaeche.setCornerRadius(rundungs_innen); 

        //# Objekt Spot -------------------------------------------------------------------------------------------------------------------------------

        GradientDrawable layer_Spot = new GradientDrawable();
        layer_Spot.setShape(GradientDrawable.RECTANGLE);
        layer_Spot.setCornerRadius(rundungs_mitte);
        layer_Spot.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // Radial fade from the spot colour to transparent; with three evenly spaced stops, the
        // colour is gone halfway out to the radius.
        layer_Spot.setColors(new int[]{buttonM_Parametrierung.farben.farbe_Spot, 0, 0});

        // This is integer division, so the spot moves above the top edge only when the width is at
        // least three times the height: 300 by 100 gives 3, while 290 by 100 gives 2. Centre
        // coordinates are fractions of the bounds, so -1 lies one full height above.
        if (UI_ELEMENT_B / UI_ELEMENT_H > 2){    // breite Elemente: Spot oberhalb der Fläche
             layer_Spot.setGradientCenter(0.5f, - 1f);   
        } else {
            layer_Spot.setGradientCenter(0.5f, 0f);   
        }

        // The spot radius is half the width in pixels.
        layer_Spot.setGradientRadius((UI_ELEMENT_B ) / (float) 2);

        //# Objekt Flaeche_highlight_oben -------------------------------------------------------------------------------------------------------------------------------
        
       GradientDrawable layer_Highlight_1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ buttonM_Parametrierung.farben.farbe_Flaeche_highlight_oben, 0, 0}  );      
            
        // The colour fades out within the top half of band 1; band 2 mirrors this, with its colour
        // at the bottom edge.
        layer_Highlight_1.setCornerRadius(rundungs_innen);

        //# Objekt Flaeche_highlight_unten -------------------------------------------------------------------------------------------------------------------------------

        GradientDrawable layer_Highlight_2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0,  buttonM_Parametrierung.farben.farbe_Flaeche_highlight_unten}  );      
        layer_Highlight_2.setCornerRadius(rundungs_innen);

        //# Construktor ---------------------------------------------------------------------------------------------------------------------

        final Drawable[] buttonLayers = new Drawable[]{layer_Hintergrund, layer_Rand_um_Flaeche, layer_Status, layer_Flaeche, layer_Highlight_1, layer_Highlight_2, layer_Spot};   

        // LayerDrawable draws the array in order, so the spot is drawn last and lies on top; the
        // indices 0 to 6 in the setLayerInset calls follow this array order.
        LayerDrawable o_layer_button_Drawable = new LayerDrawable(buttonLayers);

        // layer Hintergrund  ---------------------------------------------------------------------------------------------------------------------

        o_layer_button_Drawable.setLayerInset(0, 0, 0, 0, 0);

        // layer Status  ---------------------------------------------------------------------------------------------------------------------

        o_layer_button_Drawable.setLayerInset(1, status_links + Strichstaerke_B, status_oben + Strichstaerke_B, status_rechts + Strichstaerke_B, status_unten + Strichstaerke_B );

        // Together with the call above: index 1 is the rim, inset by the strip plus the wide
        // stroke, and index 2 is the glow, inset only by the thin stroke, so the glow shows in the
        // ring between them.
        o_layer_button_Drawable.setLayerInset(2, Strichstaerke, Strichstaerke, Strichstaerke, Strichstaerke );   

        // layers Rand_um_Flaeche + Flaeche + Highlight  ---------------------------------------------------------------------------------------------------------------------

        int inset_links = status_links + Innenabstand;
        int inset_oben = status_oben + Innenabstand;
        int inset_rechts = status_rechts + Innenabstand;
        int inset_unten = status_unten + Innenabstand;

        // The face, both bands and the spot share the left and right insets of strip plus inner
        // padding.
        o_layer_button_Drawable.setLayerInset(3, inset_links , inset_oben , inset_rechts, inset_unten );
        
        // Band 1 starts at the face's top and stops highlight_1_unten above the bottom; band 2
        // below starts highlight_2_oben below the top instead.
        o_layer_button_Drawable.setLayerInset(4, inset_links , inset_oben , inset_rechts, highlight_1_unten  ); // mitte

        o_layer_button_Drawable.setLayerInset(5, inset_links , highlight_2_oben , inset_rechts, inset_unten );

        o_layer_button_Drawable.setLayerInset(6, inset_links , inset_oben , inset_rechts, inset_unten );
 
        // The returned layers are the same objects the LayerDrawable holds, so recolouring them
        // changes the drawn button.
        return new  ButtonM_Factory_Return(o_layer_button_Drawable, layer_Status, layer_Rand_um_Flaeche, layer_Flaeche, layer_Highlight_1, layer_Highlight_2, radius_Status_Dr, textabstandpadding );

    };
}
