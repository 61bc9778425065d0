package com.sytavik.sytavik._ActivityMain;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik.UI_Style.UIGradientSelector;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Shutter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ContextDrawableLoader;
import unnamed.PriorityThreadFactory;

public class UI_add_Elements {

    private int overlayRand;

    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * A cache entry holding one drawable per overlay number and colour.
     */
    public static class Overlay_Element {
        int overlay_Nummer;
        int overlay_Farbe;
        Drawable overlay_Drawable;

        public Overlay_Element(int inFO_Nummer, int inFO_Farbe, Drawable inFO_Drawable) {
            overlay_Nummer = inFO_Nummer;
            overlay_Farbe = inFO_Farbe;
            overlay_Drawable = inFO_Drawable;
        }
    }
    private final List<Overlay_Element> m_List_Overlay_Element = new ArrayList<>();

    private final ExecutorService imageExecutor = Executors.newFixedThreadPool(20);
    /**
     * Overlay loads run one at a time, in submission order; images may use up to 20 threads.
     */
    private final ExecutorService overlayExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(6));
    private final Context context;
    private final Activity_Main activity_main;
    final float elevationInPx;

    // Erzeugt eine Rollladen-Ansicht (Shutter) und fuegt sie ins Raster oder in ein LinearLayout ein
    public WindowBlindView_Shutter add_WindowBlind_Shutter(View view, UI_Element_WindowBlind_Shutter shutter, int shutterBreite,
            int shutterHoehe, int shutterTyp, boolean aktiv, int zellenBreite, int zellenHoehe, boolean inLinearLayout) {
        WindowBlindView_Shutter shutterView = null;
        try {
            UI_Element_Allgemein allgemein = shutter.Allgemein;
            shutterView = new WindowBlindView_Shutter(context, shutter, shutterBreite, shutterHoehe, shutterTyp, aktiv, activity_main);
            try {
                if (!inLinearLayout) {
                    // Only the grid variant stores the view back on the element.
                    shutter.o_WindowBlindView_Shutter = shutterView;
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    // Abstaende vom Rand in Prozent der Zellengroesse
                    int randLinks = shutter.abstandVomRandLinks * zellenBreite / 100;
                    int randRechts = shutter.abstandVomRandRechts * zellenBreite / 100;
                    int randOben = shutter.abstandVomRandOben * zellenHoehe / 100;
                    int randUnten = shutter.abstandVomRandUnten * zellenHoehe / 100;
                    params.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, GridLayout.FILL);
                    params.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, GridLayout.FILL);
                    // For example, Breite 2, zellenBreite 200 and 10 % on each side give margins
                    // of 20 px and a width of 400 - 20 - 20 = 360 px.
                    params.width = allgemein.Breite * zellenBreite - randLinks - randRechts;
                    params.height = allgemein.Hoehe * zellenHoehe - randOben - randUnten;
                    params.setMargins(randLinks, randOben, randRechts, randUnten);
                    params.setGravity(Gravity.CENTER);
                    shutterView.setLayoutParams(params);
                    shutterView.setBackgroundColor(allgemein.farbeHintergrund);
                    ((GridLayout) view).addView(shutterView);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    shutterView.setLayoutParams(params);
                    int farbeHintergrund = shutter.Allgemein.farbeHintergrund;
                    // ohne Alpha-Anteil wird die Farbe undurchsichtig gemacht
                    if ((farbeHintergrund & 0xff000000) == 0) {
                        farbeHintergrund -= 0x1000000;
                    }
                    // Weiss wird durch helles Grau ersetzt
                    shutterView.setBackgroundColor((farbeHintergrund & 0xffffff) == 0xffffff ? 0xffdddddd : farbeHintergrund);
                }
                shutterView.setId(allgemein.ID);
                shutterView.setElevation(elevationInPx);
                // Z_Index indexes tabelleZ_Level. An index out of range throws into the catch
                // below, which reports the element with 1-based page, row and column.
                shutterView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[shutter.get_Allgemein().Z_Index]);
            } catch (Exception e) {
                String text = "Fehler bei:" + allgemein.Text + "  in Seitennummer:" + (allgemein.Seite + 1)
                        + "   Zeile" + (allgemein.Position_Zeile + 1)
                        + "   Spalte" + (allgemein.Position_Spalte + 1);

                Toast.makeText(context, text, Toast.LENGTH_LONG).show();

                Application_Main.Logger.error("UI_add_Elements : Errorxv{}{}  e:{}", Allgemeine_Konstanten.Fehler.f851, text, e.getMessage());
            }
            // This runs even when the layout block above failed, in which case the view is
            // returned without being attached.
            if (!aktiv) {
                shutterView.setEnabled(false);
            }
            shutter.setBeschattungAutomatic(shutter.getAutoMode());
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Errorxb{}add_WindowBlind_Shutter  e: {}",
                    Allgemeine_Konstanten.Fehler.f850, e.getMessage());
        }
        // This is null only when reading shutter.Allgemein or constructing the view threw.
        return shutterView;
    }

    /**
     * Returns the overlay drawable. Numbered overlays come from resources and are cached per
     * number and colour. Otherwise a style file is loaded asynchronously, with a placeholder shown
     * meanwhile. The result may be null.
     */
    public Drawable get_Drawable_Overlay(UI_Element_Overlay overlay, int breite, int hoehe, ImageView imageView,
            DrawableCallback callback) {
        try {
            if (overlay.Overlay_Nummer > 0) {
                // bereits geladenes Overlay mit gleicher Nummer und Farbe suchen
                Drawable drawable = null;
                // The key is number and colour together, because each colour gets its own filtered
                // drawable. Entries are only ever added, and lookup is a linear scan.
                for (Overlay_Element element : m_List_Overlay_Element) {
                    if (element.overlay_Nummer == overlay.Overlay_Nummer
                            && element.overlay_Farbe == overlay.overlayFarbe) {
                        drawable = element.overlay_Drawable;
                        break;
                    }
                }
                if (drawable != null) {
                    return drawable;
                }
                // Numbers below 500 without a pair in the table stay unchanged. The mapped number
                // is written back into the overlay, so later calls with the same object look up
                // and cache under the new number.
                if (overlay.Overlay_Nummer < 500) {
                    // alte Overlay-Nummern auf die neuen Nummern umsetzen
                    int[][] zuordnung = {{101, 840}, {102, 841}, {103, 745}, {104, 746}, {105, 501}, {106, 1230},
                            {107, 601}, {108, 602}, {109, 1407}, {110, 502}, {111, 708}, {200, 844}, {201, 845},
                            {202, 925}, {203, 702}, {204, 903}, {205, 916}, {206, 907}, {207, 952}, {208, 953},
                            {209, 701}, {210, 954}, {211, 951}, {212, 806}, {213, 807}, {214, 817}, {215, 818},
                            {300, 1223}, {301, 1211}, {302, 1244}, {303, 1233}, {304, 1202}, {305, 1212},
                            {306, 1215}, {307, 623}, {308, 865}, {309, 1235}, {310, 1324}, {311, 1206}, {312, 1247},
                            {313, 864}, {400, 866}, {401, 867}, {402, 868}, {403, 869}, {404, 870}, {405, 871},
                            {406, 872}, {407, 873}, {408, 874}, {409, 875}, {410, 876}};
                    for (int[] paar : zuordnung) {
                        if (paar[0] == overlay.Overlay_Nummer) {
                            overlay.Overlay_Nummer = paar[1];
                            break;
                        }
                    }
                }
                String name = Integer.toString(overlay.Overlay_Nummer);
                // Pads numbers to at least three digits to build the resource name; four-digit
                // names stay as they are. For example, 5 becomes "005", 42 becomes "042", and 840
                // and 1230 are unchanged.
                if (name.length() != 4) {
                    if (name.length() != 3) {
                        name = "0" + name;
                    }
                    if (name.length() != 3) {
                        name = "0" + name;
                    }
                }
                try {
                    int resourceId = getResourceId(name);
                    if (resourceId != 0) {
                        drawable = ContextDrawableLoader.getDrawable(context, resourceId);
                    }
                } catch (Exception e) {
                    Application_Main.Logger.error("UI_add_Elements : Error Overlay \"z_overlay_{}\" konnte nicht gefunden werden{}  {}",
                            name, Allgemeine_Konstanten.Fehler.f166, e.toString());
                    return null;
                }
                if (drawable instanceof BitmapDrawable) {
                    try {
                        // eigene Kopie, damit der Farbfilter nicht das gemeinsame Drawable veraendert
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    } catch (Exception e) {
                        Application_Main.Logger.error("UI_add_Elements : Error bei get_Drawable_Overlay {} Nummer: {}  {}",
                                Allgemeine_Konstanten.Fehler.f448, overlay.Overlay_Nummer, e.toString());
                        return null;
                    }
                }
                int overlayFarbe = overlay.overlayFarbe;
                // Integer.MAX_VALUE marks "no colour"; the drawable is then returned and cached
                // without a filter.
                if (overlayFarbe != Integer.MAX_VALUE && drawable != null) {
                    setSytavikColorFilter(drawable, overlayFarbe);
                }
                m_List_Overlay_Element.add(new Overlay_Element(overlay.Overlay_Nummer, overlay.overlayFarbe, drawable));
                return drawable;
            }
            // The style file is only used when the overlay has no positive number. A zero width or
            // height returns null without loading anything.
            if (!overlay.overlay_Filename_Style.isEmpty() && breite != 0 && hoehe != 0) {
                Drawable drawableFromCache = getDrawableFromCache(overlay.overlay_Filename_Style, breite, hoehe);
                if (drawableFromCache == null) {
                    // asynchron nachladen, bis dahin Platzhalter anzeigen
                    startAsyncOverlayLoad(overlay.overlay_Filename_Style, breite, hoehe, imageView, callback);
                    // The caller gets the placeholder now. The load started above receives the
                    // ImageView and callback, both of which may be null through the shorter
                    // overloads.
                    drawableFromCache = ContextDrawableLoader.getDrawable(context, R.drawable._999_overlay);
                }
                return drawableFromCache;
            }
            return null;
        } catch (Exception e) {
            // An unexpected failure, such as a null overlay, yields the placeholder. Failures
            // while resolving a numbered resource return null instead.
            return ContextDrawableLoader.getDrawable(context, R.drawable._999_overlay);
        }
    }

    public void setRandOverlay(int randDp) {
        // The border is stored in pixels.
        overlayRand = (int) convertDpToPixel(randDp);
    }

    public UIGradientSelector setStyleButtonRecRound(int farbeOben, int farbeUnten, int modus, ButtonStyleParam param) {
        // Typ 4 gets no selector, so callers must handle null.
        if (ButtonStyleParam.getTyp(param) == 4) {
            return null;
        }
        // Above modus 100, the second colour comes from getEffektSchatten; otherwise the effect
        // value is subtracted from the base colour. The mixed set runs top colour, then the bottom
        // colour's effect, then the top colour again.
        int[] farbenNormal = {farbeOben, modus > 100 ? getEffektSchatten(param.effektColor, farbeOben)
                : farbeOben - getEffekt(param.effektColor, farbeOben)};
        int[] farbenZweite = {farbeUnten, modus > 100 ? getEffektSchatten(param.effektColor, farbeUnten)
                : farbeUnten - getEffekt(param.effektColor, farbeUnten)};
        int[] farbenGemischt = {farbeOben, modus > 100 ? getEffektSchatten(param.effektColor, farbeUnten)
                : farbeUnten - getEffekt(param.effektColor, farbeUnten), farbeOben};
        int[] farbenRand = {0xff888888};
        return new UIGradientSelector(farbenNormal, farbenZweite, farbenGemischt, farbenRand, modus, param, context);
    }

    /**
     * shutdownNow interrupts running loads and drops queued ones. Tasks submitted afterwards are
     * rejected, so call this only when nothing more will be loaded.
     */
    public void shutdownExecutors() {
        if (overlayExecutor != null) {
            overlayExecutor.shutdownNow();
        }
        if (imageExecutor != null) {
            imageExecutor.shutdownNow();
        }
    }

    /**
     * Draws a gate as a bitmap and lays a 5-column text grid over it, both spanning the element's
     * cells in cl_main. Each step has its own catch, so a failure in one still lets the others
     * run.
     */
    public GridLayout zeichne_Element(View cl_main, UI_Element_Allgemein _Element_Allgemein, int zellenBreitePixel, int zellenHoehePixel, int anzahlLamellen, boolean mitLampe, int[] iDs, boolean aufMitte, boolean aufBreite, boolean fett) {
        // Slat lines start 60 or 30 px from the left edge, and the middle line ends 60 or 30 px
        // before the right edge. These are pixels, not dp.
        int aufRandMasse = aufMitte ? 60 : 30;
        int aufRandBreite = aufBreite ? 60 : 30;

        int breitePixel = zellenBreitePixel * _Element_Allgemein.Breite;
        int hoehePixel = zellenHoehePixel * _Element_Allgemein.Hoehe;
        GridLayout _gridLayout = new GridLayout(context);
        ImageView _image = new ImageView(context);
        Bitmap bmp = null;

        try {
            // A width or height of zero makes createBitmap throw. The catch below reports it, and
            // bmp stays null.
            bmp = Bitmap.createBitmap(breitePixel, hoehePixel, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(_Element_Allgemein.farbeText);
            paint.setStrokeWidth(4);

            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Rahmen um die Lamellen
            canvas.drawLine(breitePixel / 5f, 2, breitePixel / 5f * 4, 2, paint);                           //Oben
            // The frame spans 1/5 to 4/5 of the width, 2 px from the top and 4 px from the bottom.
            // A width of 200 px puts it at x 40 to 160.
            canvas.drawLine(breitePixel / 5f * 4, 2, breitePixel / 5f * 4, hoehePixel - 4, paint);    //Rechts
            canvas.drawLine(breitePixel / 5f * 4, hoehePixel - 4, breitePixel / 5f, hoehePixel - 4, paint);//Unten
            canvas.drawLine(breitePixel / 5f, hoehePixel - 4, breitePixel / 5f, 2, paint);    //Links

            // Lamellen
            for (int i = 0; i < anzahlLamellen; i++) {
                // This is integer division. A height of 300 with 4 slats gives 75 * i + 37, so
                // lines fall at 37, 112, 187 and 262, each in the middle of its row.
                float Ypos = hoehePixel / anzahlLamellen * i + hoehePixel / (anzahlLamellen * 2);
                canvas.drawLine(aufRandMasse, Ypos, breitePixel / 5f, Ypos, paint);
            }

            // Innere Linie
            float innerePos = hoehePixel / 10f + hoehePixel / 5f * 2;
            // Linie Pos bis zur mitte
            canvas.drawLine(breitePixel / 5f * 4, innerePos, breitePixel - aufRandBreite, innerePos, paint);
            // innerePos is h/10 + 2h/5 = h/2, the vertical middle; 300 px gives 150. The lamp sits
            // on the right frame edge with radius breitePixel / 25, which is 8 px for 200 px.
            if (mitLampe) {
                canvas.drawCircle(breitePixel / 5f * 4,
                        innerePos,
                        (breitePixel / 25f),
                        paint);
            }
        } catch (Exception e) {
            String text = "Fehler bei Zeichnen des Gatters:" + _Element_Allgemein.Text + "  in Seitennummer:" + (_Element_Allgemein.Seite + 1)
                    + "   Zeile" + (_Element_Allgemein.Position_Zeile + 1)
                    + "   Spalte" + (_Element_Allgemein.Position_Spalte + 1);

            Toast.makeText(context, text, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xf Fehler :{}   {}", Allgemeine_Konstanten.Fehler.f1208, text);
        }

        try {
            // Gatter
            GridLayout.LayoutParams _LayoutParams_Image = new GridLayout.LayoutParams();

            _LayoutParams_Image.columnSpec = GridLayout.spec(_Element_Allgemein.Position_Spalte, _Element_Allgemein.Breite, GridLayout.CENTER);
            _LayoutParams_Image.rowSpec = GridLayout.spec(_Element_Allgemein.Position_Zeile, _Element_Allgemein.Hoehe, GridLayout.CENTER);
            _LayoutParams_Image.width = breitePixel;
            _LayoutParams_Image.height = hoehePixel;


            _image.setImageDrawable(new BitmapDrawable(Resources.getSystem(), bmp));
            _image.setLayoutParams(_LayoutParams_Image);

            // Z-Tiefe
            _image.setElevation(elevationInPx);

            _image.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[_Element_Allgemein.Z_Index]);

            ((GridLayout) cl_main).addView(_image);
        } catch (Exception e) {
            String text = "Fehler bei:" + _Element_Allgemein.Text + "  in Seitennummer:" + (_Element_Allgemein.Seite + 1)
                    + "   Zeile" + (_Element_Allgemein.Position_Zeile + 1)
                    + "   Spalte" + (_Element_Allgemein.Position_Spalte + 1);

            Toast.makeText(context, text, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xy Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1249, text);
        }

        try {
            // Lamellen
            //Von Ganzen Gatter beschreibung
            GridLayout.LayoutParams _LayoutParams_GridLayout = new GridLayout.LayoutParams();
            _LayoutParams_GridLayout.width = breitePixel;
            _LayoutParams_GridLayout.height = hoehePixel;
            _LayoutParams_GridLayout.columnSpec = GridLayout.spec(_Element_Allgemein.Position_Spalte, _Element_Allgemein.Breite, GridLayout.FILL);
            _LayoutParams_GridLayout.rowSpec = GridLayout.spec(_Element_Allgemein.Position_Zeile, _Element_Allgemein.Hoehe, GridLayout.FILL);


            // Leerzeichen einfügen
            _gridLayout.setColumnCount(5);
            // anzahlLamellen must be at least 1. With 0, the height divisions below throw
            // ArithmeticException, which is caught, and the grid is never added to cl_main.
            _gridLayout.setRowCount(anzahlLamellen);
            _gridLayout.removeAllViews();
            _gridLayout.setLayoutParams(_LayoutParams_GridLayout);
            // GridLayout gives empty columns and rows no size. One Space per column in row 0 and
            // one per row in column 0 fix the cells at breitePixel / 5 by hoehePixel /
            // anzahlLamellen.
            for (int i = 0; i < 5; i++) {
                Space space = new Space(context);
                GridLayout.LayoutParams _LayoutParams_space = new GridLayout.LayoutParams();
                _LayoutParams_space.width = breitePixel / 5;
                _LayoutParams_space.height = hoehePixel / anzahlLamellen;
                _LayoutParams_space.columnSpec = GridLayout.spec(i, 1, GridLayout.FILL);
                _LayoutParams_space.rowSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                _LayoutParams_space.setGravity(Gravity.FILL);

                space.setLayoutParams(_LayoutParams_space);
                _gridLayout.addView(space);
            }
            for (int i = 1; i < anzahlLamellen; i++) {
                Space space = new Space(context);
                GridLayout.LayoutParams _LayoutParams_space = new GridLayout.LayoutParams();
                _LayoutParams_space.height = hoehePixel / anzahlLamellen;
                _LayoutParams_space.columnSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                _LayoutParams_space.rowSpec = GridLayout.spec(i, 1, GridLayout.FILL);

                space.setLayoutParams(_LayoutParams_space);
                _gridLayout.addView(space);
            }


            //das mit den Textfelder
            int anzSpace = 2 + anzahlLamellen;  // 2  ist unten und oben in der mitte
            // This gives 2n + 3 texts: 0 is the top label, 1 the bottom label, and 2 the right
            // column over all rows. Then come n texts in column 0 and n in columns 1 to 4, one per
            // slat row. Four slats give 11 texts, so iDs needs at least that many entries or this
            // whole block fails.
            int anzTexte = anzSpace + anzahlLamellen + 1;

            TextView[] _TextView = new TextView[anzTexte];
            GridLayout.LayoutParams[] layoutParams = new GridLayout.LayoutParams[anzTexte];


            for (int i = 0; i < anzTexte; i++) {

                _TextView[i] = new TextView(context);
                layoutParams[i] = new GridLayout.LayoutParams();
                layoutParams[i].width = zellenBreitePixel / 5;
                layoutParams[i].height = zellenHoehePixel / anzahlLamellen;
                _TextView[i].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                _TextView[i].setLayoutParams(layoutParams[i]);
                _TextView[i].setId(iDs[i]);
                set_Textausehen(_TextView[i], _Element_Allgemein.Textaussehen, context, fett);

                // Opaque black is not set here, which leaves the colour applied by set_Textausehen
                // in place.
                if (_Element_Allgemein.farbeText != 0xff000000) {//RGB(0, 0, 0)
                    _TextView[i].setTextColor(_Element_Allgemein.farbeText);
                }

                if (i == 2) {
                    layoutParams[i].columnSpec = GridLayout.spec(4, 1, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(0, anzahlLamellen, GridLayout.FILL);
                    _TextView[i].setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    _TextView[i].setPadding(0, 0, 5, 0);
                } else if (i == 0) {
                    _TextView[i].setGravity(Gravity.TOP | Gravity.END);
                    _TextView[i].setPadding(0, 0, 10, 0);
                    String temp = _Element_Allgemein.Text + " ";
                    _TextView[i].setText(temp);
                    layoutParams[i].columnSpec = GridLayout.spec(1, 3, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                } else if (i == 1) {
                    _TextView[i].setGravity(Gravity.BOTTOM | Gravity.END);
                    _TextView[i].setPadding(0, 0, 10, 5);
                    layoutParams[i].columnSpec = GridLayout.spec(1, 3, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(anzahlLamellen - 1, 1, GridLayout.FILL);
                } else if (i < 3 + anzahlLamellen) {
                    layoutParams[i].columnSpec = GridLayout.spec(0, 1, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(i - 3, 1, GridLayout.FILL);
                    _TextView[i].setPadding(5, 0, 0, 0);
                } else if (i >= 3 + anzahlLamellen && i < 3 + anzahlLamellen + anzahlLamellen) {
                    _TextView[i].setPadding(10, 0, 0, 0);
                    layoutParams[i].columnSpec = GridLayout.spec(1, 4, GridLayout.FILL);
                    layoutParams[i].rowSpec = GridLayout.spec(i - 3 - anzahlLamellen, 1, GridLayout.FILL);

                }
                _gridLayout.addView(_TextView[i]);

            }

            // Z-Tiefe
            _gridLayout.setElevation(elevationInPx);
            _gridLayout.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[_Element_Allgemein.Z_Index]);
            ((GridLayout) cl_main).addView(_gridLayout);
        } catch (Exception e) {
            String text = "Fehler bei:" + _Element_Allgemein.Text + "  in Seitennummer:" + (_Element_Allgemein.Seite + 1)
                    + "   Zeile" + (_Element_Allgemein.Position_Zeile + 1)
                    + "   Spalte" + (_Element_Allgemein.Position_Spalte + 1);

            Toast.makeText(context, text, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xx Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1250, text);
        }
        // The grid is returned even when a block above failed and it was never added to cl_main.
        return _gridLayout;
    }

    public Drawable get_Drawable_Overlay(UI_Element_Overlay overlay, int breite, int hoehe, DrawableCallback callback) {
        return get_Drawable_Overlay(overlay, breite, hoehe, null, callback);
    }

    public Drawable get_Drawable_Overlay(UI_Element_Overlay overlay, int breite, int hoehe) {
        return get_Drawable_Overlay(overlay, breite, hoehe, null, null);
    }

    public TextSpezialView add_Text(View view, UI_Element_Allgemein allgemein, int breite, int hoehe,
            UI_Element_Text_Binaer binaer, boolean anzeigeOption) {
        return add_Text(view, allgemein, breite, hoehe, true, binaer, anzeigeOption, false);
    }

    public TextSpezialView add_Text(View view, UI_Element_Allgemein allgemein, int breite, int hoehe, boolean anzeigeOption, boolean zusatzOption) {
        return add_Text(view, allgemein, breite, hoehe, true, null, anzeigeOption, zusatzOption);
    }
}
