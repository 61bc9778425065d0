package com.sytavik.sytavik._ActivityMain;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Rahmen;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.UI_Style.UIRingDrawable;

import unnamed.DrawableLoader;
import unnamed.RtspPlayerView;

/**
 * Builds element views and adds them to root, which must be a GridLayout because every method
 * casts it. Each method catches its own exceptions, so one faulty element does not stop the page
 * from being built.
 */
public class UI_add_Elements {

    private int overlayRand;

    private final Context context;

    final float elevationInPx;




    public void add_Overlay(View root, UI_Element_Allgemein allgemein, UI_Element_Overlay element_overlay, Drawable overlayDrawble, int[] breiteHöheBildschirm, int pageMode, View UI_Struktur) {

        // Nothing is added when there is no drawable, no style file name and no overlay number
        // above 0.
        if (element_overlay == null || (overlayDrawble == null && element_overlay.overlay_Filename_Style.isEmpty() && element_overlay.Overlay_Nummer<=0)) {
            return;

        }

        ImageView UI_image_view_overlay =  new ImageView(context);

        try {
            // Alignments not listed below keep both axes centred.
            GridLayout.Alignment position_Spalte = GridLayout.CENTER, position_Zeile = GridLayout.CENTER;

            switch (element_overlay.Overlay_Ausrichtung) {
                case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                case Gravity.CENTER_VERTICAL | Gravity.START:
                    position_Spalte = GridLayout.LEFT;
                    break;
                case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                case Gravity.CENTER_VERTICAL | Gravity.END:
                    position_Spalte = GridLayout.RIGHT;
                    break;
                case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
                    position_Zeile = GridLayout.TOP;
                    break;
                case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                    position_Zeile = GridLayout.BOTTOM;
                    break;
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.START:
                    position_Spalte = GridLayout.LEFT;
                    position_Zeile = GridLayout.TOP;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                case Gravity.TOP | Gravity.END:
                    position_Spalte = GridLayout.RIGHT;
                    position_Zeile = GridLayout.TOP;
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.START:
                    position_Spalte = GridLayout.LEFT;
                    position_Zeile = GridLayout.BOTTOM;
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT:
                case Gravity.BOTTOM | Gravity.END:
                    position_Spalte = GridLayout.RIGHT;
                    position_Zeile = GridLayout.BOTTOM;
                    break;
            }

            GridLayout.LayoutParams elementOverlayParams = new GridLayout.LayoutParams();

            elementOverlayParams.leftMargin = 0;
            elementOverlayParams.rightMargin = 0;
            elementOverlayParams.topMargin = 0;
            elementOverlayParams.bottomMargin = 0;

            elementOverlayParams.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, position_Spalte);
            elementOverlayParams.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, position_Zeile);

            // Size is a percentage of the screen dimension, multiplied before dividing to keep
            // integer precision. For example, 1080 * 25 / 100 = 270.
            elementOverlayParams.width = breiteHöheBildschirm[Seiten_Bearbeitung.Breite] * element_overlay.Overlay_Groesse_in_Prozent / 100;
            elementOverlayParams.height = breiteHöheBildschirm[Seiten_Bearbeitung.Hoehe] * element_overlay.Overlay_Groesse_in_Prozent / 100;

            UI_image_view_overlay.setId(element_overlay.ID);

            UI_image_view_overlay.setElevation(elevationInPx);
            // The overlay sits one below the table value of the next Z index, so it stays under
            // elements of that next level.
            UI_image_view_overlay.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[allgemein.Z_Index + 1] - 1);


            Drawable aktueller;
            if (overlayDrawble == null) {
                // The computed pixel size is passed in, and the _999_overlay placeholder is used
                // when no overlay drawable can be built.
                Drawable ovwrlay = get_Drawable_Overlay(element_overlay, elementOverlayParams.width, elementOverlayParams.height, UI_image_view_overlay, null);
                if (ovwrlay == null) {
                    aktueller = DrawableLoader.getDrawable(context.getResources(), R.drawable._999_overlay, null);
                } else {
                    aktueller = ovwrlay;
                }

            } else {
                aktueller = overlayDrawble;
            }


            UI_image_view_overlay.setImageDrawable(aktueller);


            UI_image_view_overlay.setLayoutParams(elementOverlayParams);


            float alpha = element_overlay.Overlay_alpa;
            // setAlpha is skipped for fully opaque overlays.
            if (alpha != 1) {
                UI_image_view_overlay.setAlpha(alpha);
            }


            // Bild Skalieren
            UI_image_view_overlay.setScaleType(getScaleType(element_overlay.Overlay_ScaleType));


            // Abstand vom Rand
            if (pageMode == 2 || pageMode == 3) {
                // The edge distance applies only in page modes 2 and 3. For example, min(1080,
                // 1920) / 8 = 135, and at 50 % size 135 * 150 / 100 = 202.5, so 202 plus
                // overlayRand. Larger overlays get less distance, 200 % gives 0, and above 200 %
                // the distance turns negative.
                int widthOrHeight = Math.min(breiteHöheBildschirm[Seiten_Bearbeitung.Breite], breiteHöheBildschirm[Seiten_Bearbeitung.Hoehe]);
                widthOrHeight /= 8;

                float distance = widthOrHeight * (200 - element_overlay.Overlay_Groesse_in_Prozent) / 100f;
                int albstand = overlayRand + ((int) distance);


                // Only the four corner alignments get padding. Centred and edge-centred overlays
                // keep no padding.
                switch (element_overlay.Overlay_Ausrichtung) {
                    case Gravity.TOP | Gravity.LEFT:
                    case Gravity.TOP | Gravity.START:
                        UI_image_view_overlay.setPadding(albstand, albstand, 0, 0);
                        break;

                    case Gravity.TOP | Gravity.RIGHT:
                    case Gravity.TOP | Gravity.END:
                        UI_image_view_overlay.setPadding(0, albstand, albstand, 0);
                        break;

                    case Gravity.BOTTOM | Gravity.LEFT:
                    case Gravity.BOTTOM | Gravity.START:
                        UI_image_view_overlay.setPadding(albstand, 0, 0, albstand);
                        break;

                    case Gravity.BOTTOM | Gravity.RIGHT:
                    case Gravity.BOTTOM | Gravity.END:
                        UI_image_view_overlay.setPadding(0, 0, albstand, albstand);
                        break;

                }

            }


            ((GridLayout) root).addView(UI_image_view_overlay);


        } catch (Exception e) {
            // Page, row and column are shown 1-based in the message.
            String s = "Fehler bei:" + allgemein.Text + "  in Seitennummer:" + (allgemein.Seite + 1) + "   Zeile" + (allgemein.Position_Zeile + 1) + "   Spalte" + (allgemein.Position_Spalte + 1);

            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xh ehler {}  {}", Allgemeine_Konstanten.Fehler.Overlay_Hinzufuegen,s);
        }

    }




    /**
     * element_pi_regler.ID needs at least 7 entries because indices 1, 5 and 6 are read. Errors
     * are only logged, with no toast.
     */
    public void add_PI_Regler(View root, UI_Element_PI_Regler element_pi_regler,int breite, int hoehe,boolean get_Template) {
        try {

            element_pi_regler.gridLayout = zeichne_Element(root, element_pi_regler.Allgemein, breite, hoehe, 2, false, element_pi_regler.ID, true, true, get_Template);
            ((TextView) root.findViewById(element_pi_regler.ID[1])).setText(context.getResources().getString(R.string.Text_PI_Regler));

            ((TextView) root.findViewById(element_pi_regler.ID[5])).setText(context.getResources().getString(R.string.Text_Regler_Sollwert));
            ((TextView) root.findViewById(element_pi_regler.ID[6])).setText(context.getResources().getString(R.string.Text_Regler_Istwert));

            set_PI_Regler_ungueltig(element_pi_regler);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Erstellen von PI_Regler:{}   e:{}", Allgemeine_Konstanten.Fehler.PI_Regler_Erstellen, element_pi_regler.Allgemein.Text,e.toString());
        }

    }




    /**
     * element_pwm.ID needs at least 5 entries because indices 0, 1 and 4 are read.
     */
    public void add_PWM(View root, UI_Element_PWM element_pwm,int breite, int hoehe,boolean get_Template) {
        try {
            element_pwm.gridLayout = zeichne_Element(root, element_pwm.Allgemein, breite, hoehe, 1, false, element_pwm.ID, true, false,get_Template);

            TextView t0 = root.findViewById(element_pwm.ID[0]);
            t0.setText(((TextView) t0).getText());


            ((TextView) root.findViewById(element_pwm.ID[1])).setText(context.getResources().getString(R.string.Text_PWM));


            ((TextView) root.findViewById(element_pwm.ID[4])).setText(context.getResources().getString(R.string.Text_PWM_Eingang));


            set_PWM_ungueltig(element_pwm);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Erstellen von PWM:{}   e:{}", Allgemeine_Konstanten.Fehler.PWM_Erstellen, element_pwm.Allgemein.Text,e.toString());
        }

    }






    /**
     * Returns null only when the constructor throws. After a later failure the view is returned
     * but may not be in root.
     */
    public RtspPlayerView add_RTSP(View root, UI_Element_Allgemein element_allgemein, int breite, int hoehe) {

        RtspPlayerView UI_rtsp=null;

        try {

            UI_rtsp = new RtspPlayerView(context,null);


            GridLayout.LayoutParams UI_rtsp_parm = new GridLayout.LayoutParams();

            UI_rtsp_parm.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
            UI_rtsp_parm.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);

            // Pixel size is the per-cell size times the number of spanned cells.
            UI_rtsp_parm.width = breite * element_allgemein.Breite;
            UI_rtsp_parm.height = hoehe * element_allgemein.Hoehe;

            UI_rtsp.setId(element_allgemein.ID);

            // Integer.MAX_VALUE marks "no colour set" here and in the other methods.
            if (element_allgemein.farbeHintergrund != Integer.MAX_VALUE) {
                UI_rtsp.setBackgroundColor(element_allgemein.farbeHintergrund);
            }

            UI_rtsp.setLayoutParams(UI_rtsp_parm);



            UI_rtsp.setElevation(elevationInPx);

            // Unlike the overlay, this uses the Z_Index table value directly.
            UI_rtsp.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_allgemein.Z_Index]);

            UI_rtsp.setUseController(false);

            ((GridLayout) root).addView(UI_rtsp);




        } catch (Exception e) {
            String s = "Fehler bei:" + element_allgemein.Text + "  in Seitennummer:" + (element_allgemein.Seite + 1) + "   Zeile" + (element_allgemein.Position_Zeile + 1) + "   Spalte" + (element_allgemein.Position_Spalte + 1);

            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehler:{}  {}", Allgemeine_Konstanten.Fehler.RTSP_Hinzufuegen,s);

        }


        return UI_rtsp;
    }





    /**
     * breite and hoehe are the full pixel size of the frame bitmap, not a per-cell size as in the
     * other methods. A size of 0 or less makes createBitmap throw, which the outer catch reports.
     */
    public void add_Rahmen(View root, UI_Element_Rahmen element_rahmen, int breite, int hoehe, int scale) {

        // Integer division rounds the scaled stroke width down to an even number. For example,
        // strichstaerke 7 at scale 150 gives 1050/100 = 10, then /2*2 = 10, while strichstaerke 5
        // at scale 100 gives 5, then 4. The odd-size steps below then add 1 where needed.
        int stichstarke = element_rahmen.strichstaerke*scale/100/2*2;

        // Senkrechte Linien passend zur ungeraden Breite, waagrechte passend zur ungeraden Hoehe
        int stichstarkeVertikal = stichstarke;
        // An odd pixel width makes the vertical stroke odd, and an odd height makes the horizontal
        // stroke odd. For example, breite 101 with stroke 4 gives a vertical stroke of 5.
        if ((breite%2)==1) stichstarkeVertikal++;
        if ((hoehe%2)==1) stichstarke++;


        ImageView UI_Frame = new ImageView(context);


        try {

            Bitmap bitmap = Bitmap.createBitmap(breite, hoehe, Bitmap.Config.ARGB_8888);


            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);


            if (element_rahmen.farbeRahmen != Integer.MAX_VALUE) {
                paint.setColor(element_rahmen.farbeRahmen);
            }

            // The horizontal line of a corner frame is extended by half the vertical stroke so it
            // covers the corner of the vertical line. For example, a vertical stroke of 5 gives 2.
            int stichstarkeHalbe = stichstarkeVertikal / 2;
            // abstand_vom_Rand is a percentage of the frame size. For example, hoehe 200 at 10
            // gives a top of 20 and a bottom of 180.
            int ecke_Y_Top = hoehe * element_rahmen.abstand_vom_Rand / 100;
            int ecke_X_Left = breite * element_rahmen.abstand_vom_Rand / 100;


            int ecke_Y_Bottem = hoehe - ecke_Y_Top;
            int ecke_X_Right = breite - ecke_X_Left;


            Canvas canvas = new Canvas(bitmap);


            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


            // Types 1 to 8 are drawn. Any other value is only logged, and the empty transparent
            // bitmap is still added as a view.
            switch (element_rahmen.type) {

                case 1: //TOP Horizontal

                    paint.setStrokeWidth(stichstarke);

                    canvas.drawLine(0, ecke_Y_Top, breite, ecke_Y_Top, paint);
                    break;

                case 2: //TOP_Left  "L"

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(ecke_X_Left - stichstarkeHalbe, ecke_Y_Top, breite, ecke_Y_Top, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Left, ecke_Y_Top, ecke_X_Left, hoehe, paint);
                    break;

                case 3: //Rahmen Top Right

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(0, ecke_Y_Top, ecke_X_Right + stichstarkeHalbe, ecke_Y_Top, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Right, ecke_Y_Top, ecke_X_Right, hoehe, paint);
                    break;

                case 4: //BOTTEM Horizontal

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(0, ecke_Y_Bottem, breite, ecke_Y_Bottem, paint);
                    break;

                case 5: // Bottom Left

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(ecke_X_Left - stichstarkeHalbe, ecke_Y_Bottem, breite, ecke_Y_Bottem, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    // Bottom corner types draw the vertical line upward from the bottom edge to
                    // the top of the bitmap.
                    canvas.drawLine(ecke_X_Left, ecke_Y_Bottem, ecke_X_Left, 0, paint);

                    break;

                case 6: //Bottom Right

                    paint.setStrokeWidth(stichstarke);
                    canvas.drawLine(0, ecke_Y_Bottem, ecke_X_Right + stichstarkeHalbe, ecke_Y_Bottem, paint);

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Right, ecke_Y_Bottem, ecke_X_Right, 0, paint);

                    break;

                case 7://  Left Vertical

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Left, 0, ecke_X_Left, hoehe, paint);
                    break;


                case 8://  Right Vertical

                    paint.setStrokeWidth(stichstarkeVertikal);
                    canvas.drawLine(ecke_X_Right, 0, ecke_X_Right, hoehe, paint);
                    break;


                default:
                    Application_Main.Logger.error("UI_add_Elements : Fehler {}Rahmen Type nicht OK:{}", Allgemeine_Konstanten.Fehler.Rahmen_Type_ungueltig,element_rahmen.type);

            }


            // The inner try reports placement failures separately from drawing failures, under its
            // own error code.
            try {

                GridLayout.LayoutParams UI_Frame_parm = new GridLayout.LayoutParams();

                UI_Frame_parm.columnSpec = GridLayout.spec(element_rahmen.Allgemein.Position_Spalte, element_rahmen.Allgemein.Breite, GridLayout.FILL);
                UI_Frame_parm.rowSpec = GridLayout.spec(element_rahmen.Allgemein.Position_Zeile, element_rahmen.Allgemein.Hoehe, GridLayout.FILL);

                UI_Frame_parm.width = breite;
                UI_Frame_parm.height = hoehe;

                if (element_rahmen.farbeHintergund != Integer.MAX_VALUE) {
                    UI_Frame.setBackgroundColor(element_rahmen.farbeHintergund);

                }

                Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);

                UI_Frame.setImageDrawable(drawable);
                UI_Frame.setLayoutParams(UI_Frame_parm);

                UI_Frame.setElevation(elevationInPx);

                UI_Frame.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_rahmen.Allgemein.Z_Index]);

                ((GridLayout) root).addView(UI_Frame);


            } catch (Exception e) {
                String s = "Fehler bei:" + element_rahmen.Allgemein.Text + "  in Seitennummer:" + element_rahmen.Allgemein.Seite + "1   Zeile" + (element_rahmen.Allgemein.Position_Zeile + 1) + "   Spalte" + (element_rahmen.Allgemein.Position_Spalte + 1);

                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                Application_Main.Logger.error("UI_add_Elements : xa Fehler {}{}", Allgemeine_Konstanten.Fehler.Rahmen_Hinzufuegen,s);
            }

        } catch (Exception e) {
            String s = "   Fehler bei:" + element_rahmen.Allgemein.Text + "  in Seitennummer:" + element_rahmen.Allgemein.Seite + "1   Zeile" + (element_rahmen.Allgemein.Position_Zeile + 1) + "   Spalte" + (element_rahmen.Allgemein.Position_Spalte + 1);

            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehler: {}{}", Allgemeine_Konstanten.Fehler.Rahmen_Zeichnen,s);
        }

    }

    public SeekBar add_SeekBar(View root, UI_Element_Allgemein element_allgemein, int seekBar_Style, int round, int breite, int hoehe, int leicht_farbe, int stark_farbe, SeekBarStyleParam style) {

        SeekBar seekBar = new SeekBar(context);

        try {

            GridLayout.LayoutParams neu_parm = new GridLayout.LayoutParams();

            neu_parm.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
            neu_parm.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);


            neu_parm.setGravity(Gravity.CENTER);

            neu_parm.height = hoehe * element_allgemein.Hoehe;
            // Custom styles are shortened by the side margin on both ends.
            neu_parm.width = breite * element_allgemein.Breite - (style.seekBarStyle == 0 ? 0 : (style.seekBarAbstandRechtsLinks * 2));


            //schutz Vestpreyzung zu  hoch
            int s = seekBar_Style;
            // The angle is reduced by multiples of 90 before taking the sine. For example, 135
            // becomes 45, while values of 90 or less stay unchanged.
            if (seekBar_Style > 270) s -= 270;
            else if (seekBar_Style > 180) s -= 180;
            else if (seekBar_Style > 90) s -= 90;


            // This is the vertical extent of the rotated bar. For example, 3 cells of 100 px at
            // 45° gives 300 * 0.707 = 212.
            int hoechteSichtbar = (int) (element_allgemein.Breite * breite * Math.sin(Math.toRadians(s)));

            int originalHoehe = (hoehe * element_allgemein.Hoehe);

            // When the rotated bar would stick out of the cell height, its length is clamped to
            // that height. For example, a height of 150 below 212 gives a width of 150.
            if (hoechteSichtbar > originalHoehe) {
                neu_parm.width = originalHoehe;
            }

            seekBar.setId(element_allgemein.ID);
            seekBar.setLayoutParams(neu_parm);


            // round
            seekBar.setMax(round);

            /// rotatin
            seekBar.setRotation(seekBar_Style);

            //Hintergrund Farbe
            if (element_allgemein.farbeHintergrund != Integer.MAX_VALUE) {
                seekBar.setBackgroundColor(element_allgemein.farbeHintergrund);

                // Hintergrund-Fläche hinter dem Slider
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

                layoutParams.width = breite * element_allgemein.Breite;
                layoutParams.height = hoehe * element_allgemein.Hoehe;

                layoutParams.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
                layoutParams.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);

                TextView textView = new TextView(context);

                textView.setLayoutParams(layoutParams);
                textView.setBackgroundColor(element_allgemein.farbeHintergrund);

                textView.setElevation(elevationInPx);
                textView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_allgemein.Z_Index]);
                ((GridLayout) root).addView(textView);

            }


            // Custom styles need API 30. The fallback overwrites style.seekBarStyle in the
            // caller's object, so later uses of the same style object see 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                    style.seekBarStyle != 0) {
                Toast.makeText(context, "Individual sliders only from Android version 11", Toast.LENGTH_LONG).show();
                style.seekBarStyle = 0; // Standard-Slider verwenden
            }


            if (style.seekBarStyle == 0) {

                int iconFarb;
                // leicht_farbe is used unless it is Integer.MAX_VALUE. An icon colour of -1 skips
                // tinting.
                if (leicht_farbe != Integer.MAX_VALUE) iconFarb = leicht_farbe;
                else iconFarb = stark_farbe;

                if (iconFarb != -1) {
                    setSytavikColorFilter(seekBar.getProgressDrawable(), iconFarb);
                    setSytavikColorFilter(seekBar.getThumb(), iconFarb);
                }
            } else if (style.seekBarStyle == 1){

                // Hintergrund
                seekBar.setProgressDrawable(DrawableLoader.getDrawable(context.getResources(), R.drawable.ic_slider_progress, null));

                // The cast requires ic_slider_progress to be a LayerDrawable with background and
                // progress layers.
                LayerDrawable layerDrawable = ((LayerDrawable) seekBar.getProgressDrawable());

                Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);
                Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);


                setSytavikColorFilter(background, style.seekBarFarbeHintergrundLinie);

                setSytavikColorFilter(progress, style.seekBarFarbeProgressLinie);


                seekBar.setMaxHeight(style.seekLienienHoehe);

                //Thomb Dicke
                {
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

                    layoutParams.width = breite * element_allgemein.Breite;
                    layoutParams.height = hoehe * element_allgemein.Hoehe;

                    layoutParams.columnSpec = GridLayout.spec(element_allgemein.Position_Spalte, element_allgemein.Breite, GridLayout.FILL);
                    layoutParams.rowSpec = GridLayout.spec(element_allgemein.Position_Zeile, element_allgemein.Hoehe, GridLayout.FILL);

                    ImageView view = new ImageView(context);

                    view.setLayoutParams(layoutParams);

                    // This is the vertical centre rounded up. For example, a height of 101 gives
                    // 51.
                    int x1 = (layoutParams.height + 1) / 2;

                    float top = x1-style.seekThumbHoehe+2;
                    float left = style.seekBarAbstandRechtsLinks+35-style.seekThumbHoehe+2;


                    // The rectangle has zero size, so it passes only a position to UIRingDrawable.
                    RectF drawableSizeRect = new RectF(left, top, left, top);
                    UIRingDrawable drawable = new UIRingDrawable(drawableSizeRect, style.seekThumbHoehe);

                    view.setBackground(drawable);

                    // A resource of any other drawable type throws ClassCastException, which ends
                    // in the catch below.
                    VectorDrawable Z = (VectorDrawable) AppCompatResources.getDrawable(context, R.drawable.ic_slider_thumb_1);

                    if (Z != null) {
                        Bitmap bitmapPressed;
                        // createBitmap rejects a size of 0, hence the 1×1 fallback.
                        if (Z.getIntrinsicWidth() > 0 && Z.getIntrinsicHeight() > 0) {
                            bitmapPressed = Bitmap.createBitmap(
                                    Z.getIntrinsicWidth(),
                                    Z.getIntrinsicHeight(),
                                    Bitmap.Config.ARGB_8888);
                        } else {
                            // Drawable ohne eigene Größe
                            bitmapPressed = Bitmap.createBitmap(
                                    1,
                                    1,
                                    Bitmap.Config.ARGB_8888);
                        }

                        Canvas canvasPressed = new Canvas(bitmapPressed);
                        Z.setBounds(0, 0, canvasPressed.getWidth(), canvasPressed.getHeight());


                        setSytavikColorFilter(Z, style.seekThumbFarbe);

                        Z.draw(canvasPressed);

                        // Verkleinen
                        Bitmap newbitMap = Bitmap.createScaledBitmap(bitmapPressed, style.seekThumbHoehe, style.seekThumbHoehe, true);

                        seekBar.setThumb(new BitmapDrawable(context.getResources(), newbitMap));

                    }
                }
            }

            seekBar.setElevation(elevationInPx);

            // The slider is added last, so among views with equal Z it is drawn above the
            // background view.
            seekBar.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[element_allgemein.Z_Index]);

         ((GridLayout)root).addView(seekBar);

        } catch (Exception e) {
            // This path only shows a toast and does not log. The returned SeekBar may not have
            // been added to root.
            String s = "Error at:" + element_allgemein.Text + "  Sidenumber:" + (element_allgemein.Seite + 1) + "   Zeile" + (element_allgemein.Position_Zeile + 1) + "   Spalte" + (element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, s, Toast.LENGTH_LONG).show();


        }

        return seekBar;
    }

}
