package com.sytavik.sytavik._ActivityMain;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.R;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PictureLoadTask;
import unnamed.ResourceUtil;

public class UI_add_Elements {


    /**
     * Every picture of this instance shares these 20 threads. Further load tasks wait in the
     * pool's queue.
     */
    private final ExecutorService imageExecutor = Executors.newFixedThreadPool(20); // einfacher Pool

    private  final Context context;
        final float elevationInPx;

    /**
     * Button_B_H holds width and height in pixels. layou_width and layou_hight are the size of one
     * grid cell.
     */
    private void paintPicture(View View_Layout_local, UI_Element_Text_statisch text_static_para, int layou_width, int layou_hight, int[] Button_B_H) {
        ImageView imageView = new ImageView(context);


        // Integer.MAX_VALUE means no background colour. The background view is added before the
        // image and has the same elevation and Z, so it is drawn underneath it.
        if(text_static_para.Allgemein.farbeHintergrund != Integer.MAX_VALUE)
        {
            TextView UI_Button = new TextView(context);
            try {

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.width = Button_B_H[0];
                layoutParams.height = Button_B_H[1];
                layoutParams.columnSpec = GridLayout.spec(text_static_para.Allgemein.Position_Spalte, text_static_para.Allgemein.Breite, GridLayout.CENTER);
                layoutParams.rowSpec = GridLayout.spec(text_static_para.Allgemein.Position_Zeile, text_static_para.Allgemein.Hoehe, GridLayout.CENTER);
                layoutParams.setMargins(0, 0, 0, 0);

                UI_Button.setLayoutParams(layoutParams);

                UI_Button.setBackgroundColor(text_static_para.Allgemein.farbeHintergrund);



                UI_Button.setElevation(elevationInPx);
                // Z_Index must lie inside tabelleZ_Level. An out-of-range index throws and is only
                // logged, and the view is then not added.
                UI_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[text_static_para.Allgemein.Z_Index]);
                ((GridLayout) View_Layout_local).addView(UI_Button);
            } catch (Exception e) {
                Application_Main.Logger.error("Fehler:{} bei:{}  in Seitennummer:{}   Zeile{}   Spalte{}", Allgemeine_Konstanten.Fehler.Bild_Hintergrund_anlegen, text_static_para.Allgemein.Text, text_static_para.Allgemein.Seite + 1, (text_static_para.Allgemein.Position_Zeile + 1), (text_static_para.Allgemein.Position_Spalte + 1));

            }
        }

        try {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = Button_B_H[0];
            layoutParams.height = Button_B_H[1];
            layoutParams.columnSpec = GridLayout.spec(text_static_para.Allgemein.Position_Spalte, text_static_para.Allgemein.Breite, GridLayout.CENTER);
            layoutParams.rowSpec = GridLayout.spec(text_static_para.Allgemein.Position_Zeile, text_static_para.Allgemein.Hoehe, GridLayout.CENTER);


            if (text_static_para.Allgemein.randabstand != 0) {
                // The edge gap is randabstand percent of the larger cell side, split over both
                // sides. Example: cell 120x80 with randabstand 10 gives 120*10/100 = 12, so 6 px
                // per side and a view 12 px smaller. The multiplication comes first so integer
                // division does not drop the percentage.
                int abstand_vorn = Math.max(layou_width, layou_hight) * text_static_para.Allgemein.randabstand / 100;
                abstand_vorn = abstand_vorn / 2;

                layoutParams.setMargins(abstand_vorn, abstand_vorn, abstand_vorn, abstand_vorn);
                layoutParams.width -= abstand_vorn * 2;
                layoutParams.height -= abstand_vorn * 2;

                // Large randabstand values can push the size to zero or below, so it is held at 1
                // px.
                if (layoutParams.width < 1) layoutParams.width = 1;
                if (layoutParams.height < 1) layoutParams.height = 1;

            }



            // The image view goes into the layout at once with the overlay drawable. The picture
            // itself is loaded by the task on the pool.
            Drawable no_picture = ResourceUtil.getDrawable(context.getResources(), R.drawable._999_overlay, null);

            imageView.setId(text_static_para.Allgemein.ID);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(no_picture);
            // Alpha is only touched when it differs from 1.0, which is already the view default.
            if (text_static_para.pictureAlpa != 1.0f) imageView.setAlpha(text_static_para.pictureAlpa);

            //nur setzen, wenn ein Skalierungstyp angegeben ist
            if(text_static_para.scaleType != -1) imageView.setScaleType(getScaleType(text_static_para.scaleType));

            imageView.setElevation(elevationInPx);
            imageView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[text_static_para.Allgemein.Z_Index]);
            ((GridLayout) View_Layout_local).addView(imageView);



            // If the pool has been shut down, no load is queued and the view keeps the overlay
            // drawable.
            if (imageExecutor != null && !imageExecutor.isShutdown()) imageExecutor.execute(new PictureLoadTask(this, text_static_para, imageView, 16));
            else {
                Application_Main.Logger.warn("UI_add_Elements : vor execute: isShutdown={} isTerminated={}"
                        , imageExecutor.isShutdown(), imageExecutor.isTerminated());
            }

        } catch (Exception e) {

            Application_Main.Logger.error("Fehler:{} bei:{}  in Seitennummer:{}   Zeile{}   Spalte{}", Allgemeine_Konstanten.Fehler.Bild_anlegen, text_static_para.Allgemein.Text, text_static_para.Allgemein.Seite, (text_static_para.Allgemein.Position_Zeile + 1), (text_static_para.Allgemein.Position_Spalte + 1));
            // Page, row and column are shown counted from 1.
            String T = "Fehler bei:" + text_static_para.Allgemein.Text + "  in Seitennummer:" + (text_static_para.Allgemein.Seite + 1) + "   Zeile" + (text_static_para.Allgemein.Position_Zeile + 1) + "   Spalte" + (text_static_para.Allgemein.Position_Spalte + 1);
            Toast.makeText(context, T, Toast.LENGTH_LONG).show();

        }


    }


    private void paintUnterlage(View View_Layout_local, UI_Element_Text_statisch text_static_para, int layou_width, int layou_hight) {
        TextView UI_Button = new TextView(context);
        try {
            int abstand_vorn = Math.max(layou_width, layou_hight) * text_static_para.Allgemein.randabstand / 100;
            // The frame width is unterlageFrameGroesse percent of the larger cell side. Example:
            // cell 120x80 with value 5 gives 6 px.
            ButtonStyleParam Style = new ButtonStyleParam(context, 2, 1, abstand_vorn, text_static_para.pictureUnterlageRundungen, text_static_para.unterlageFarbverlauf, text_static_para.unterlageFrameColor, text_static_para.unterlageFrameColor, Math.max(layou_width, layou_hight) * text_static_para.unterlageFrameGroesse/100,1, true /*rund*/);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

            //erst Breite Höhe
            int button_width = layou_width * text_static_para.Allgemein.Breite;
            int button_height = layou_hight * text_static_para.Allgemein.Hoehe;

            layoutParams.width = button_width;
            layoutParams.height = button_height;
            // FILL stretches the underlay over the whole span, while the picture views use CENTER.
            layoutParams.columnSpec = GridLayout.spec(text_static_para.Allgemein.Position_Spalte, text_static_para.Allgemein.Breite, GridLayout.FILL);
            layoutParams.rowSpec = GridLayout.spec(text_static_para.Allgemein.Position_Zeile, text_static_para.Allgemein.Hoehe, GridLayout.FILL);

            // The corner size comes from the smaller side before set_Margins shrinks the layout
            // size.
            Style.setCornerSize (Math.min(layoutParams.width,layoutParams.height));

            UI_Button.setId(text_static_para.Allgemein.ID);      //   wird zum nachschlagen benötigt
            UI_Button.setLayoutParams(layoutParams);
            // Not square, so equal margins on all sides, and the width and height each shrink by
            // twice the margin.
            set_Margins(false, Style.margins, layoutParams);

            UI_Button.setBackground(setStyleButtonRecRound(text_static_para.Allgemein.farbeHintergrund, text_static_para.Allgemein.farbeHintergrund, 0, Style));

            UI_Button.setElevation(elevationInPx );
            UI_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[text_static_para.get_Allgemein().Z_Index]);
            ((GridLayout) View_Layout_local).addView(UI_Button);


        } catch (Exception e) {
            String T = "Fehler bei:" + text_static_para.Allgemein.Text + "  in Seitennummer:" + (text_static_para.Allgemein.Seite + 1) + "   Zeile" + (text_static_para.Allgemein.Position_Zeile + 1) + "   Spalte" + (text_static_para.Allgemein.Position_Spalte + 1);
            Toast.makeText(context, T, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xj Fehler {}  {}",Allgemeine_Konstanten.Fehler.Unterlage_anlegen,T);
        }

    }


    /**
     * SRC_ATOP tints only where the drawable has pixels and keeps its alpha. From API 29 the
     * BlendModeColorFilter form is used; older versions use the PorterDuff overload.
     */
    public static void setSytavikColorFilter(Drawable paint_to_here, int Color)
    {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            paint_to_here.setColorFilter(new BlendModeColorFilter(Color, BlendMode.SRC_ATOP));
        } else {
            paint_to_here.setColorFilter(Color, PorterDuff.Mode.SRC_ATOP);
        }


    }

    /**
     * The output is ID[2], the two inputs are ID[3] and ID[4], and the control input is ID[5].
     */
    public static void set_Gate_ungueltig(UI_Element_Gate Gate_Element) {

        try {
            TextView tmp_logik_Ausgang = Gate_Element.gridLayout.findViewById(Gate_Element.ID[2]);
            // A missing output view means the element was never drawn, so the other IDs are not
            // looked up either.
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Eingang[0],(TextView)Gate_Element.gridLayout.findViewById(Gate_Element.ID[3]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Eingang[1],(TextView)Gate_Element.gridLayout.findViewById(Gate_Element.ID[4]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Steuereingang,(TextView)Gate_Element.gridLayout.findViewById(Gate_Element.ID[5]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Gate_Element.gruppenadresse_Ausgang , tmp_logik_Ausgang,false);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von Gate:{}   e:{}",Allgemeine_Konstanten.Fehler.Gate_initialisieren, Gate_Element.Allgemein.Text, e.toString());
        }
    }

    /**
     * Text is written only when ungueltig_bleibt is true, and then the right-hand markers are
     * used: " -" for a non-empty name and " X" for a null or empty one. With false the field is
     * left as it is. The field must not be null when ungueltig_bleibt is true, or setText throws
     * inside the caller's try.
     */
    public static void set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(String Name_Eingang, TextView ueltig_ungueltig_test_Feld, boolean ungueltig_bleibt) {

        String ungueltig_Zeichen = "X ";
        String gueltig_Zeichen = "- ";
        String ungueltig_Zeichen_Rechts = " X";
        String gueltig_Zeichen_Rechts = " -";

        // Text wird nur gesetzt, wenn ungueltig_bleibt: "-" wenn verbunden, sonst "X"

        if((!ungueltig_bleibt))
        {
            ungueltig_Zeichen_Rechts = ungueltig_Zeichen;
            gueltig_Zeichen_Rechts = gueltig_Zeichen;

        }


        if (ungueltig_bleibt) {
            if (Name_Eingang != null && !Name_Eingang.isEmpty()) ueltig_ungueltig_test_Feld.setText(gueltig_Zeichen_Rechts);
            else ueltig_ungueltig_test_Feld.setText(ungueltig_Zeichen_Rechts);
        }
    }

    public static void set_Logik_ungueltig(UI_Element_Logik Logik_Element) {

        try {
            TextView tmp_logik_Ausgang = Logik_Element.gridLayout.findViewById(Logik_Element.ID[2]);
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            // The output has no name string here, so a non-empty placeholder stands in whenever
            // iGruppenadresse_Ausgang is not -1. Only its emptiness matters to the helper.
            String Name_Ausgang = Logik_Element.iGruppenadresse_Ausgang != -1 ? "gueltig" : null;
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Name_Ausgang, tmp_logik_Ausgang, false);

            // Five inputs map to view IDs ID[3] to ID[7]. They are the only fields passed true, so
            // only they get a marker text.
            for (int i1 = 0; i1 < 5; i1++) {
                String Name_Eingang = Logik_Element.Gruppenadresse_Eingang[i1];
                set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(Name_Eingang, (TextView) Logik_Element.gridLayout.findViewById(Logik_Element.ID[i1 + 3]), true);
            }

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von Loigik:{}   e:{}",Allgemeine_Konstanten.Fehler.Logik_initialisieren, Logik_Element.Allgemein.Text, e.toString());
        }

    }

    /**
     * Example with quadrat, width 200, height 100 and margins 5: the side becomes 100 and the
     * extra 50 goes to each side, giving left and right margins of 55. The size then ends at
     * 90x90. Without quadrat, 200x100 becomes 190x90. Margins must stay below half the smaller
     * side, or the size drops to zero or below.
     */
    public static void set_Margins(boolean quadrat, int margins, GridLayout.LayoutParams layoutParams) {
        if (quadrat) {
            int minHight_Width = Math.min(layoutParams.width, layoutParams.height);
            int abstand = (Math.max(layoutParams.width, layoutParams.height) - minHight_Width) / 2;
            if (layoutParams.width < layoutParams.height)
                layoutParams.setMargins(margins, abstand + margins, margins, abstand + margins); // Links, Vonr, Rechts, Hinten
            else
                layoutParams.setMargins(abstand + margins, margins, abstand + margins, margins); // Links, Vonr, Rechts, Hinten
            layoutParams.height = minHight_Width;
            layoutParams.width = minHight_Width;
        } else {
            layoutParams.setMargins(margins, margins, margins, margins); // Links, Vonr, Rechts, Hinten
        }
        layoutParams.height -= margins + margins;
        layoutParams.width -= margins + margins;

    }

    /**
     * The output is ID[2], Sollwert is ID[3] and Istwert is ID[4].
     */
    public static void set_PI_Regler_ungueltig(UI_Element_PI_Regler PI_Regler) {

        try {
            TextView tmp_logik_Ausgang = PI_Regler.gridLayout.findViewById(PI_Regler.ID[2]);
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(PI_Regler.gruppenadresse_Sollwert,(TextView)PI_Regler.gridLayout.findViewById(PI_Regler.ID[3]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(PI_Regler.gruppenadresse_Istwert,(TextView)PI_Regler.gridLayout.findViewById(PI_Regler.ID[4]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(PI_Regler.gruppenadresse_Ausgang , tmp_logik_Ausgang,false);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von PI Regler:{}   e:{}",Allgemeine_Konstanten.Fehler.PI_Regler_initialisieren, PI_Regler.Allgemein.Text, e.toString());
        }

    }

    /**
     * The output is ID[2] and the input is ID[3].
     */
    public static void set_PWM_ungueltig(UI_Element_PWM pwm_Element) {


        try {
            TextView tmp_logik_Ausgang = pwm_Element.gridLayout.findViewById(pwm_Element.ID[2]);
            if(tmp_logik_Ausgang == null) return; //kein Button angelegt

            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(pwm_Element.gruppenadresse_Eingang,(TextView)pwm_Element.gridLayout.findViewById(pwm_Element.ID[3]),false );
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(pwm_Element.gruppenadresse_Ausgang , tmp_logik_Ausgang,false);

        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von WM:{}   e:{}",Allgemeine_Konstanten.Fehler.PWM_initialisieren, pwm_Element.Allgemein.Text, e.toString());
        }
    }

    private static String m_Text_font = "default";

    private static int m_Textgroesse_sehr_klein;
    private static int m_Textgroesse_klein;
    private static int m_Textgroesse_mittel;
    private static int m_Textgroesse_gross;
    private static int m_Textgroesse_sehr_gross;

    /**
     * "default", in any letter case, stores -1, which keeps the style's own size. On a parse error
     * the sizes before the bad value are already stored and the later ones keep their old values.
     * Null arguments throw outside the caught NumberFormatException.
     */
    public static void set_Textgroessen(String Textgroesse_sehr_klein, String Textgroesse_klein, String Textgroesse_mittel, String Textgroesse_gross, String Textgroesse_sehr_gross, String text_font) {

        try {
            if(Textgroesse_sehr_klein.equalsIgnoreCase("default"))m_Textgroesse_sehr_klein = -1;
            else m_Textgroesse_sehr_klein = Integer.parseInt(Textgroesse_sehr_klein);

            if(Textgroesse_klein.equalsIgnoreCase("default"))m_Textgroesse_klein = -1;
            else m_Textgroesse_klein = Integer.parseInt(Textgroesse_klein);

            if(Textgroesse_mittel.equalsIgnoreCase("default"))m_Textgroesse_mittel = -1;
            else m_Textgroesse_mittel = Integer.parseInt(Textgroesse_mittel);

            if(Textgroesse_gross.equalsIgnoreCase("default"))m_Textgroesse_gross = -1;
            else m_Textgroesse_gross = Integer.parseInt(Textgroesse_gross);

            if(Textgroesse_sehr_gross.equalsIgnoreCase("default"))m_Textgroesse_sehr_gross = -1;
            else m_Textgroesse_sehr_gross = Integer.parseInt(Textgroesse_sehr_gross);

            Application_Main.Logger.info("UI_add_Elements : Textgrösse sehrklein bis sehr groß: {}, {}, {}, {}, {}, "
                    ,m_Textgroesse_sehr_klein,m_Textgroesse_klein,m_Textgroesse_mittel,m_Textgroesse_gross,m_Textgroesse_sehr_gross);
        } catch (NumberFormatException e) {
            Application_Main.Logger.error("UI_add_Elements : Fehler {}bei string nach int {}",Allgemeine_Konstanten.Fehler.Textgroesse_Zahlformat, e.toString());
        }
        // The font is stored even when a size failed to parse.
        m_Text_font = text_font;
     }

    /**
     * The low nibble of style selects the size class 0 to 4. Bit 0x10 adds bold and bit 0x20 adds
     * italic. With only_digits_textgroesse the sizes are in dp and ignore the system font scale;
     * otherwise they are in sp.
     */
    public static <T> void set_Textausehen(T View_Item, int style, Context Activity_Context, boolean only_digits_textgroesse)
    {
        try {
            // A View_Item that is not a TextView throws ClassCastException, which is caught and
            // logged below.
            TextView Text_View = (TextView) View_Item;

            if (only_digits_textgroesse) {
                switch (style & 0x000F) {
                    case 0: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Small_DP);
                        // The configured size is applied after setTextAppearance because the
                        // appearance sets its own size. -1 keeps the style's size.
                        if(m_Textgroesse_sehr_klein != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_sehr_klein);
                        break;
                    }
                    case 1: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Small_DP);
                        if(m_Textgroesse_klein != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_klein);

                        break;
                    }
                    case 2: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Medium_DP);
                        if(m_Textgroesse_mittel != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_mittel);
                        break;

                    }
                    case 3: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Large_DP);
                        if(m_Textgroesse_gross != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_gross);
                        break;
                    }
                    case 4: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Large_DP);
                        if(m_Textgroesse_sehr_gross != -1)
                            Text_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_Textgroesse_sehr_gross);
                        break;
                    }

                    default:
                        Application_Main.Logger.error("UI_add_Elements : xd Fehler {}Textgrösse nicht ok:{}",Allgemeine_Konstanten.Fehler.Textgroesse_ungueltig, style & 0x000F);
                }
            } else {
                switch (style & 0x000F) {
                    case 0: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Small_SP);
                        if(m_Textgroesse_sehr_klein != -1)
                            Text_View.setTextSize(m_Textgroesse_sehr_klein);
                        break;
                    }
                    case 1: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Small_SP);
                        if(m_Textgroesse_klein != -1)
                            Text_View.setTextSize(m_Textgroesse_klein);

                        break;
                    }
                    case 2: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Medium_SP);
                        if(m_Textgroesse_mittel != -1)
                            Text_View.setTextSize(m_Textgroesse_mittel);
                        break;

                    }
                    case 3: {
                        Text_View.setTextAppearance(R.style.TextAppearance_Large_SP);
                        if(m_Textgroesse_gross != -1)
                            Text_View.setTextSize(m_Textgroesse_gross);

                        break;
                    }
                    case 4: {
                        Text_View.setTextAppearance(R.style.TextAppearance_very_Large_DP);
                        if(m_Textgroesse_sehr_gross != -1)
                            Text_View.setTextSize(m_Textgroesse_sehr_gross);
                        break;
                    }

                    default:
                        Application_Main.Logger.error("UI_add_Elements : Fehler {}Textgrösse nicht ok:{}",Allgemeine_Konstanten.Fehler.Textgroesse_ungueltig, style & 0x000F);
                }

            }


            // Font names beginning with "font_sans_serif" are handled by getSytavikAppearance.
            // Any other name is loaded from the assets folder "fonts/".
            if(!m_Text_font.equalsIgnoreCase("default"))
            {
                if(!(m_Text_font.length() >= 15 && m_Text_font.startsWith("font_sans_serif"))) {
                    Typeface custom_font = Typeface.createFromAsset(Activity_Context.getAssets(),  "fonts/" + m_Text_font);
                    Text_View.setTypeface(custom_font);
                }
                else Text_View.setTextAppearance(getSytavikAppearance(m_Text_font,Activity_Context));
            }

            // Bold and italic are applied last, on the typeface already in place, so they build on
            // the chosen font.
            if ((style & 0x0010) == 0x0010) Text_View.setTypeface(Text_View.getTypeface(), Typeface.BOLD);
            if ((style & 0x0020) == 0x0020) Text_View.setTypeface(Text_View.getTypeface(), Typeface.ITALIC);

            Text_View.setPadding(0, 0, 0, 0);
        } catch (Exception e) {

            Application_Main.Logger.error("UI_add_Elements : Fehler {}set_Textausehen {}",Allgemeine_Konstanten.Fehler.Textaussehen_setzen, e.toString());
        }

    }

    /**
     * The font size is a fraction of the height in pixels. Example: height 500 with size class 2
     * gives 500 * 0.06 = 30. Unknown classes use 0.1.
     */
    private float set_Textausehen_Circle (int style, int Hoehe_px){
        float grosse = 1 ;

        switch (style & 0x000F) {
            case 0: {
                grosse = Hoehe_px *0.03f;
                break;
            }
            case 1: {
                grosse = Hoehe_px * 0.04f;
                break;
            }
            case 2: {
                grosse = Hoehe_px * 0.06f;
                break;
            }
            case 3: {
                grosse = Hoehe_px * 0.08f;
                break;
            }
            case 4: {
                grosse = Hoehe_px * 0.12f;
                break;
            }

            default:
                grosse = Hoehe_px * 0.1f;
        }

        return grosse;
    }

}
