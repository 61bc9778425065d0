package com.sytavik.sytavik._ActivityMain;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

import java.lang.ref.WeakReference;
import java.util.Objects;

import unnamed.StringConcatUtil;

public class UI_add_Elements {

    /**
     * A value of -1 means the size is not computed yet. The first ButtonStyleParam fills it in,
     * and every later instance reuses it, whatever Context that instance was given.
     */
    static int kleinstSeiteVonScrennInPixel = -1;   // wird beim ersten ButtonStyleParam berechnet

    final float elevationInPx;
    private final Context context;

    public void add_GraphView (final UI_Element_Allgemein Element_BasisStyle, final View UI_View
    , final GraphView_sytaVik addGraph, int dpX, int dpY) {

        try
        {
            GridLayout.LayoutParams params_mit_Groesse = new GridLayout.LayoutParams();
            params_mit_Groesse.columnSpec = GridLayout.spec(Element_BasisStyle.Position_Spalte, Element_BasisStyle.Breite,  GridLayout.FILL );
            params_mit_Groesse.rowSpec = GridLayout.spec(Element_BasisStyle.Position_Zeile, Element_BasisStyle.Hoehe,  GridLayout.FILL );

            // The pixel size is the cell span times the per-cell size. Breite 3 with dpX 100 gives
            // a width of 300.
            params_mit_Groesse.width = Element_BasisStyle.Breite*dpX;
            params_mit_Groesse.height = Element_BasisStyle.Hoehe* dpY;

            addGraph.setLayoutParams(params_mit_Groesse);
            // UI_View must be a GridLayout. A ClassCastException here is caught below and shown to
            // the user, but by then addGraph already carries its layout params.
            final GridLayout grid = (GridLayout) UI_View;
            addGraph.setElevation(elevationInPx);
            // Z_Index must be a valid index into tabelleZ_Level. An invalid index throws, and the
            // catch below reports it.
            addGraph.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[Element_BasisStyle.Z_Index]);
            grid.addView(addGraph);
        }
        catch (Exception e)
        {
            String fehler = "Fehler bei:" + Element_BasisStyle.Text + "  in Seitennummer:" + Element_BasisStyle.Seite;
            // The +1 turns the zero-based grid position into a one-based row and column for the
            // message.
            fehler +="1   Zeile" + (Element_BasisStyle.Position_Zeile+1) + "   Spalte" + (Element_BasisStyle.Position_Spalte+1);
            Application_Main.Logger.error("UI_add_Elements : Fehler  :{}   {}", Allgemeine_Konstanten.Fehler.GenerellerFehler, fehler);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehler : {}   {}", Allgemeine_Konstanten.Fehler.InternerProgrammFehler, fehler);
        }
    }

    public static class Overlay_Element {

        Drawable overlay_Drawable;
        int overlay_Nummer;
        int overlay_Farbe;

        public Overlay_Element (int overlay_Nummer, int overlay_Farbe,   Drawable overlay_Drawable)
        {
            this.overlay_Nummer=overlay_Nummer;
            this.overlay_Farbe=overlay_Farbe;
            this.overlay_Drawable=overlay_Drawable;
        }
    }

    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }

    public static class SeekBarStyleParam {

        final int seekThumbHoehe;
        final int seekBarAbstandRechtsLinks ;
        final int seekLienienHoehe;
        final int seekThumbFarbe ;
        final int seekBarFarbeHintergrundLinie ;
        final int seekBarFarbeProgressLinie ;
        int seekBarStyle;

        final static int[] tabelle_Abstand_dp        = {0, 5, 12, 30, 40, 50, 60};
        final static int[] tabelle_Thumb_Groesse_dp  = {4, 7, 12, 20, 30, 45, 70};
        final static int[] tabelle_Linien_Groesse_dp = {0, 1, 3,  8,  15, 30, 50};
        final static int[] tabelle_Abstand_pixel        =new int[tabelle_Abstand_dp.length];
        final static int[] tabelle_Thumb_Groesse_pixel  =new int[tabelle_Thumb_Groesse_dp.length];
        final static int[] tabelle_Linien_Groesse_pixel =new int[tabelle_Linien_Groesse_dp.length];

        public SeekBarStyleParam (int effektStil, int groesseThumb, int abstand, int StaerkeLinie
                , int seekThumbFarbe
                , int seekBarFarbeHintergrundLinie ,int seekBarFarbeProgressLinie
        ) {
            this.seekBarStyle= effektStil;
            // Each argument is an index from 0 to 6 into the pixel tables. Any other value throws
            // ArrayIndexOutOfBoundsException. The pixel tables have the same length as their dp
            // tables.
            seekThumbHoehe = tabelle_Thumb_Groesse_pixel[groesseThumb];
            seekBarAbstandRechtsLinks =tabelle_Abstand_pixel[abstand];
            seekLienienHoehe = tabelle_Linien_Groesse_pixel[StaerkeLinie];
            this.seekThumbFarbe  =  seekThumbFarbe ;
            this. seekBarFarbeHintergrundLinie  =  seekBarFarbeHintergrundLinie ;
            this. seekBarFarbeProgressLinie  =  seekBarFarbeProgressLinie ;
        }
    }

    public static final class Overlay_File extends StringConcatUtil {
        private final String m_filename;
        private final Drawable m_Drawable;
        private final int m_Breite;
        private final int m_Hoehe;
        private final WeakReference<ImageView> m_imageViewRef;

        public Overlay_File (String m_filename, Drawable m_Drawable, int m_Breite, int m_Hoehe, WeakReference<ImageView> m_imageViewRef ) {
            this.m_filename = m_filename;
            this.m_Drawable = m_Drawable;
            this.m_Breite = m_Breite;
            this.m_Hoehe = m_Hoehe;
            this.m_imageViewRef = m_imageViewRef;
        }

        public String get_Filenname () {
            return m_filename;
        }

        public Drawable get_Drawable () {
            return m_Drawable;
        }

        public int get_Breite () {
            return m_Breite;
        }

        public int get_Hoehe () {
            return m_Hoehe;
        }

        public ImageView get_ImageView () {
            // This returns null once the ImageView has been garbage collected.
            return m_imageViewRef.get();
        }

        public WeakReference<ImageView> m_imageViewRef() {
            return m_imageViewRef;
        }

        public String m_filename() {
            return m_filename;
        }

        public Drawable m_Drawable() {
            return m_Drawable;
        }

        public int m_Breite() {
            return m_Breite;
        }

        public int m_Hoehe() {
            return m_Hoehe;
        }

        /**
         * Returns {@code true} if some object is equal to {@code this} object.
         *
         * @param obj the object to check.
         * @return {@code true} if the given object is equal to {@code this} object.
         */
        @Override
        public final boolean equals(Object obj) {
            // WeakReference does not override equals, so two instances holding different reference
            // objects are unequal even when they point to the same ImageView.
            if (obj instanceof Overlay_File) {
                Overlay_File record = (Overlay_File)obj;
                return m_Breite == record.m_Breite && m_Hoehe == record.m_Hoehe && Objects.equals(m_filename, record.m_filename) && Objects.equals(m_Drawable, record.m_Drawable) && Objects.equals(m_imageViewRef, record.m_imageViewRef);
            }

            return false;
        }

        /**
         * Returns a hash code for this object.

         * @return a hash code for this object.
         */
        @Override
        public final int hashCode() {
            // This hashes the same five fields that equals compares, so equal objects get equal
            // hash codes.
            int result = (m_Breite * 31 + m_Hoehe) * 31;
            result = 31 * (result + Objects.hashCode(m_filename));
            result = 31 * (result + Objects.hashCode(m_Drawable));
            result = result + Objects.hashCode(m_imageViewRef);
            return result;
        }

        /**
         * Returns a string representation of this object; useful for testing and debugging.
         * @return  a string representation of this object.
         */
        @Override
        public final String toString() {
            // PROPERTIES and VALUES must list the fields in the same order, because they are
            // paired by index.
            final String[] PROPERTIES = "m_filename;m_Drawable;m_Breite;m_Hoehe;m_imageViewRef".split(";");
            final Object[] VALUES = {m_filename, m_Drawable, m_Breite, m_Hoehe, m_imageViewRef};

            StringBuilder builder = new StringBuilder();
            builder.append(Overlay_File.class.getSimpleName());
            builder.append("[");
            for (int i = 0; i < PROPERTIES.length; i++) {
                builder.append(PROPERTIES[i]);
                builder.append("=");
                builder.append(VALUES[i]);
                if (i != PROPERTIES.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public static class ButtonStyleParam {

        public static final int TYPE_BUTTON_TOGGLE = 0;
        public static final int TYPE_BUTTON_NORMAL = 1;
        public static final int TYPE_UNTERLAGE = 2;
        public static final int TYPE_PICTURE = 3;
        public static final  int TYPE_DO_NOTHING = 4;

        public static final int BUTTON_STYLE_STANDARD = 0;
        public static final int BUTTON_STYLE_ABGERUNDET = 1;
        public static final int BUTTON_STYLE_ROUND = 2;
        public static final int BUTTON_STYLE_ROUND_Shader = 3;
        public static final int BUTTON_STYLE_ABGERUNDET_V2 = 4;

        public static final int INDIKATOR_STYLE_Punkt = 0;
        public static final int INDIKATOR_STYLE_Ring = 1;

        public float corners;
        private final float corners_ParameterPixel_or_ButtonM;
        final public int margins;
        public final int effektColor;
        public int colorIndekatorEinNormal;
        public final int colorIndekatorAus;
        public final int buttonStyle;
        public final int indikatorGroesse;
        public final int indikatorSyle;
        private boolean relativ = true;
        public boolean overlay;
        private final int minScreen;
        private int type;

        private int getMinScreen(Context c) {
            // The smaller of width and height is the same in both orientations.
            return Math.min(Allgemeine_Routienen.getScreenInPixel(c)[0], Allgemeine_Routienen.getScreenInPixel(c)[1]);
        }

        public int getType() {
            return type;
        }

        // relativ: Eckenradius skaliert mit k im Verhältnis zur kleinsten Bildschirmseite
        public void setCornerSize (int k) {
            if ( buttonStyle ==BUTTON_STYLE_ABGERUNDET ) {
                // Only the rounded style (BUTTON_STYLE_ABGERUNDET) is affected. For other styles
                // corners keeps its previous value. In relative mode the radius is scaled by k
                // against the smallest screen side: parameter 20, k 270 and minScreen 1080 give
                // 20*270*4/1080 = 20.
                this.corners = (relativ?this.corners_ParameterPixel_or_ButtonM*k* 4f /minScreen:this.corners_ParameterPixel_or_ButtonM);
            }
        }

        public void setType(int type) {
            this.type=type;
        }

        public ButtonStyleParam(Context c,  int type, int buttonStyle, int margins_dp_or_Pixel, float corners_PercentParameterPixelOrButtonM
                              , int effektColor, int colorIndekatorEinNormal, int colorIndekatorAus, int indikatorGroesse, int indikatorStyle
                , boolean bei_index_und_StielleWerte
        )
        {
            this.buttonStyle = buttonStyle;
            if(bei_index_und_StielleWerte) {
                this.margins = margins_dp_or_Pixel;
            } else {
                this.margins =  (int) convertDpToPixel(margins_dp_or_Pixel);
            }

            // Werte ab 1000 kennzeichnen einen festen, nicht relativen Eckenradius
            if (corners_PercentParameterPixelOrButtonM >= 1000) {
                // A value of 1012 gives a fixed radius of 12 and turns off relative scaling in
                // setCornerSize.
                this.relativ = false;
                corners_PercentParameterPixelOrButtonM = corners_PercentParameterPixelOrButtonM -1000;
            }

            // BUTTON_STYLE_ABGERUNDET_V2 keeps the raw parameter. All other styles convert it from
            // dp to pixels.
            if (buttonStyle == BUTTON_STYLE_ABGERUNDET_V2) {
                this.corners_ParameterPixel_or_ButtonM =  (corners_PercentParameterPixelOrButtonM);
            } else {
                this.corners_ParameterPixel_or_ButtonM =  convertDpToPixel(corners_PercentParameterPixelOrButtonM);
            }

            this.effektColor = effektColor;
            this.colorIndekatorEinNormal = colorIndekatorEinNormal;
            this.colorIndekatorAus = colorIndekatorAus;

            // When bei_index_und_StielleWerte is true, margins and indicator size are taken as
            // already given in pixels. Otherwise they are treated as dp or as a table index.
            if (bei_index_und_StielleWerte) {
                this.indikatorGroesse = indikatorGroesse;
            } else {
                final float[] groesse = {2, 4, 6, 9, 15, 25, 50};
                // An index outside 0..6 falls back to entry 3, which is 9 dp.
                if (indikatorGroesse < 0 || indikatorGroesse > 6)
                    this.indikatorGroesse = (int) convertDpToPixel(groesse[3]);
                else
                    this.indikatorGroesse = (int) convertDpToPixel(groesse[indikatorGroesse]);
            }
            this.indikatorSyle = indikatorStyle;
            this.type = type;
            overlay = false;
            // Only the Context of the first constructed instance is used to measure the screen.
            // minScreen must not be 0, because setCornerSize divides by it.
            if( kleinstSeiteVonScrennInPixel == -1) {
                kleinstSeiteVonScrennInPixel = getMinScreen(c);
            }
            this.minScreen = kleinstSeiteVonScrennInPixel;

        }

        public static int typeOf (final ButtonStyleParam bsp) {
            return bsp.type;
        }

        public static float cornersParameter (final ButtonStyleParam bsp) {
            return bsp.corners_ParameterPixel_or_ButtonM;
        }
    }

}
