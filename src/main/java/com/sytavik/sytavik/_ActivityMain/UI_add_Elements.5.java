package com.sytavik.sytavik._ActivityMain;

import static com.sytavik.sytavik.Allgemeine_Routienen.tabelleZ_Level;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.VideoView;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Video;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Text_Binaer;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Text_statisch;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Roller;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik.SpezielleElemente.TextSpezialView;
import com.sytavik.sytavik.TwistButton;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Roller;

import unnamed.ContextDrawableLoader;
import unnamed.VideoPreparedListener;

/**
 * This class builds the views for page elements and places them in a GridLayout. Each element
 * starts at Position_Spalte and Position_Zeile and spans Breite by Hoehe cells. Every method
 * catches its own errors, so one bad element does not stop the rest of the page from being built.
 */
public class UI_add_Elements {

    private final Context context;

    private final Activity_Main activity_main;
    /**
     * This roll speed is passed to every TextSpezialView created here.
     */
    final float rollingSpeed;
    /**
     * This is the common elevation for all elements. Each element's translationZ from
     * tabelleZ_Level is added on top of it to set its stacking level.
     */
    final float elevationInPx;


    /**
     * This builds a text view for one grid element and adds it to view, which must be a
     * GridLayout. When ohne_Abstand is true, the margin is skipped and the background colour is
     * applied.
     */
    public TextSpezialView add_Text(View view,
                                    UI_Element_Allgemein ui_element_allgemein,
                                    int reiter_breite,
                                    int reiter_hoehe,
                                    boolean ohne_Abstand,
                                    UI_Element_Text_Binaer ui_element_text_binaer,
                                    boolean compact,
                                    boolean rollen) {


        TextSpezialView textview = new TextSpezialView(context, ui_element_text_binaer, rollen);
        textview.setRollSpeed(rollingSpeed);
        GridLayout.LayoutParams textview_layoutparams;
        try {

            textview_layoutparams = new GridLayout.LayoutParams();
            int randabstand = 0;
            if ((ui_element_allgemein.randabstand != 0) && (!ohne_Abstand)) {
                // The margin is a percentage of the larger tab cell side and is applied on all
                // four sides. For example, a 120 x 80 cell with randabstand 10 gives 120 * 10 /
                // 100 = 12 px.
                randabstand = Math.max(reiter_breite, reiter_hoehe) * ui_element_allgemein.randabstand / 100;
                textview_layoutparams.setMargins(randabstand, randabstand, randabstand, randabstand);
            }


            // The size is the cell size times the span, minus the margin on both sides. With a 120
            // px cell, Breite 2 and a 12 px margin, this gives 240 - 24 = 216 px.
            int breite = reiter_breite * ui_element_allgemein.Breite - 2 * randabstand;

            // A zero or negative result is raised to 1 because the negative values -1 and -2 mean
            // MATCH_PARENT and WRAP_CONTENT to LayoutParams. Without the clamp, a margin larger
            // than the span would silently turn into a parent-filling or content-sized view.
            if (breite <= 0) breite = 1;
            int hoehe = reiter_hoehe * ui_element_allgemein.Hoehe - 2 * randabstand;
            if (hoehe <= 0) hoehe = 1;
            textview_layoutparams.width = breite;
            textview_layoutparams.height = hoehe;
            textview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            textview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);

            textview.setId(ui_element_allgemein.ID);
            textview.setLayoutParams(textview_layoutparams);
            textview.setText(ui_element_allgemein.Text);

            textview.setGravity(ui_element_allgemein.Textausrichtung);
            set_Textausehen(textview, ui_element_allgemein.Textaussehen, context, compact);
            GridLayout gridlayout = (GridLayout) view;

            // Black counts as "not set" and keeps the view's default text colour. An element
            // therefore cannot force black text through this path.
            if (ui_element_allgemein.farbeText != Color.BLACK)
                textview.setTextColor(ui_element_allgemein.farbeText);
            // Integer.MAX_VALUE marks "no background colour". For text, the background is only
            // painted when the element is laid out without a margin.
            if ((ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE) && (ohne_Abstand)) {

                textview.setBackgroundColor(ui_element_allgemein.farbeHintergrund);
            }
            textview.setElevation(elevationInPx);
            // Z_Index must be a valid index into tabelleZ_Level. An out-of-range value throws
            // inside the try, and the element is then not added to the grid.
            textview.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);
            {
                // The text is display-only. It takes no clicks, focus or touches and is hidden
                // from accessibility, so input reaches the views beneath it.
                textview.setClickable(false);
                textview.setFocusable(false);
                textview.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                textview.setFocusableInTouchMode(false);
                textview.setLongClickable(false);
                textview.setOnTouchListener(null);
            }

            gridlayout.addView(textview);
        } catch (Exception e) {
            // Page, row and column are shown 1-based, while the stored values are 0-based.
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast toast = Toast.makeText(context, fehler, Toast.LENGTH_LONG);
            Application_Main.Logger.error("UI_add_Elements : xr Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1248, fehler);
            toast.show();
        }
        // The view is returned even when building it failed. The caller may then hold a
        // TextSpezialView that was never added to the grid.
        return textview;
    }


    public void add_Text_statisch(View view,
                                  UI_Element_Text_statisch ui_Text_statisch,
                                  int reiter_breite,
                                  int reiter_hoehe,
                                  int[] Bauteil_Eigenschaften,
                                  int delta_y,
                                  boolean compact) {
        try {
            switch (ui_Text_statisch.type) {
                case 1:
                case 4: {
                    // Types 1 and 4 draw the text and then, if an overlay size is set, place the
                    // overlay over that text view.
                    TextSpezialView view_unter = add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  compact, false);
                    if (ui_Text_statisch.Overlay.Overlay_Groesse_in_Prozent != 0)  add_Overlay(view, ui_Text_statisch.Allgemein, ui_Text_statisch.Overlay, null,  Bauteil_Eigenschaften,  delta_y, view_unter);
                }
                break;
                // The underlay is added before the text, so it comes earlier in the grid's child
                // order.
                case 2: {
                    paintUnterlage(view, ui_Text_statisch,  reiter_breite,  reiter_hoehe);
                    add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  false, null, compact, false);
                }
                break;
                case 3: {
                    paintPicture(view,  ui_Text_statisch,  reiter_breite,  reiter_hoehe,  Bauteil_Eigenschaften);
                    add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  false, null, compact, false);
                }
                break;
                // Unlike type 2, the text is added before the underlay here.
                case 5: {
                    TextSpezialView view_unter = add_Text(view, ui_Text_statisch.Allgemein, reiter_breite, reiter_hoehe, false, null, compact, false);
                    paintUnterlage(view, ui_Text_statisch,  reiter_breite,  reiter_hoehe);

                    if (ui_Text_statisch.Overlay.Overlay_Groesse_in_Prozent != 0) add_Overlay(view, ui_Text_statisch.Allgemein, ui_Text_statisch.Overlay, null,  Bauteil_Eigenschaften,  delta_y, view_unter);
                }

                break;
                default: {
                    add_Text(view,  ui_Text_statisch.Allgemein,  reiter_breite,  reiter_hoehe,  compact, true);
                }
            }
        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_Text_statisch.Allgemein.Text + "  in Seitennummer:" + (ui_Text_statisch.Allgemein.Seite + 1) + "   Zeile" + (ui_Text_statisch.Allgemein.Position_Zeile + 1) + "   Spalte" + (ui_Text_statisch.Allgemein.Position_Spalte + 1);
            Application_Main.Logger.error("UI_add_Elements : xk Fehler :{}   {}", Allgemeine_Konstanten.Fehler.f1207, fehler);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xl Fehler :{}   {}", Allgemeine_Konstanten.Fehler.f1212, fehler);
        }
    }



    public TimePicker add_TimeSet(View view, UI_Element_Allgemein ui_element_allgemein, Boolean are_24_hour_view, int reiter_breite, int reiter_hoehe) {

        TimePicker timePicker = null;
        try {
            timePicker = new TimePicker(context);

            GridLayout.LayoutParams timepicker_layoutparams = new GridLayout.LayoutParams();

            timepicker_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            timepicker_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);

            timepicker_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            timepicker_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;

            timePicker.setId(ui_element_allgemein.ID);

            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                timePicker.setBackgroundColor(ui_element_allgemein.farbeHintergrund);

            if (ui_element_allgemein.farbeText != Color.BLACK)
                set_timepicker_text_colour(timePicker, ui_element_allgemein.farbeText);

            timePicker.setIs24HourView(are_24_hour_view);
            timePicker.setLayoutParams(timepicker_layoutparams);


            GridLayout grid_layout = (GridLayout) view;

            timePicker.setElevation(elevationInPx);
            timePicker.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);
            grid_layout.addView(timePicker);
        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehlerce : {}  {}", Allgemeine_Konstanten.Fehler.f1214, fehler);
            // Unlike add_Text, a failure here returns null instead of a partly built view.
            return null;
        }
        return timePicker;
    }


    public void add_Timer(View view, UI_Element_Timer ui_element_timer, int reiter_breite, int reiter_hoehe, boolean colour_dark) {
        try {
            // The label lookups below depend on zeichne_Element having created children with the
            // element's IDs 1, 7, 8, 9 and 10. A missing ID throws a NullPointerException, which
            // is only logged, with no toast.
            ui_element_timer.gridLayout = zeichne_Element(view, ui_element_timer.Allgemein, reiter_breite, reiter_hoehe, 4, ui_element_timer.invetiere, ui_element_timer.getIDs(), true, true, colour_dark);
            ((TextView) view.findViewById(ui_element_timer.getID(1))).setText(context.getResources().getString(R.string.Text_Timer));
            ((TextView) view.findViewById(ui_element_timer.getID(7))).setText(context.getResources().getString(R.string.Text_Timer_Trigger));
            ((TextView) view.findViewById(ui_element_timer.getID(8))).setText(context.getResources().getString(R.string.Text_Timer_Time));
            ((TextView) view.findViewById(ui_element_timer.getID(9))).setText(context.getResources().getString(R.string.Text_Timer_Lock));
            ((TextView) view.findViewById(ui_element_timer.getID(10))).setText(context.getResources().getString(R.string.Text_Timer_Reset));
            set_Timer_ungueltig(ui_element_timer);
        } catch (Exception e) {

            Application_Main.Logger.error("UI_add_Elements : Errorxp {} Erstellen von Gate:{}   e:{}", Allgemeine_Konstanten.Fehler.f1071, ui_element_timer.Allgemein.Text, e.toString());
        }
    }



    /**
     * The caller supplies the button. This method only sizes, styles and adds it, with no margin.
     */
    public void add_Twist(View view, UI_Element_Allgemein ui_element_allgemein, int reiter_breite, int reiter_hoehe, TwistButton twistButton, boolean compact) {
        try {
            GridLayout.LayoutParams twistbutton_layoutparams = new GridLayout.LayoutParams();
            twistbutton_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            twistbutton_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
            twistbutton_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            twistbutton_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;
            twistButton.setId(ui_element_allgemein.ID);
            set_Textausehen(twistButton, ui_element_allgemein.Textaussehen, context, compact);
            twistButton.setGravity(ui_element_allgemein.Textausrichtung);
            if (ui_element_allgemein.farbeText != Color.BLACK)
                twistButton.setTextColor(ui_element_allgemein.farbeText);

            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                twistButton.setBackgroundColor(ui_element_allgemein.farbeHintergrund);
            twistButton.setLayoutParams(twistbutton_layoutparams);
            GridLayout grid_layout = (GridLayout) view;

            twistButton.setElevation(elevationInPx);
            twistButton.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);


            grid_layout.addView(twistButton);

        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xq Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1224, fehler);
        }
    }



    public void add_Video(View view, UI_Element_Video ui_element_video, int reiter_breite, int reiter_hoehe) {
        UI_Element_Allgemein ui_element_allgemein = ui_element_video.Allgemein;
        // The VideoView is created and stored on the element before the try block. The element
        // therefore holds the view even if layout or playback setup fails.
        VideoView videoView = new VideoView(context);
        ui_element_video.videoView = videoView;

        try {

            GridLayout.LayoutParams videoview_layoutparams = new GridLayout.LayoutParams();
            videoview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            videoview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
            videoview_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            videoview_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;
            videoView.setId(ui_element_allgemein.ID);
            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                videoView.setBackgroundColor(ui_element_allgemein.farbeHintergrund);

            videoView.setLayoutParams(videoview_layoutparams);
            GridLayout grid_layout = (GridLayout) view;


            videoView.setElevation(elevationInPx);
            videoView.setTranslationZ(tabelleZ_Level[ui_element_video.Allgemein.Z_Index]);

            grid_layout.addView(videoView);

            // uri_1 is preferred. uri_0 is used only when uri_1 is null.
            videoView.setVideoURI(ui_element_video.uri_1);
            if (ui_element_video.uri_1 == null)
                videoView.setVideoURI(ui_element_video.uri_0);

            videoView.setOnCompletionListener(mp -> onVideoCompletion(ui_element_video, mp));
            videoView.setOnPreparedListener(  new VideoPreparedListener(ui_element_video, 2)  );


        } catch (Exception e) {
            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();

            Application_Main.Logger.error("UI_add_Elements : xc Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1225, fehler);
        }
    }


    /**
     * The WebView is created without any page loaded. It returns null only if the constructor
     * threw.
     */
    public WebView add_WebView(View view, final UI_Element_Allgemein ui_element_allgemein, int reiter_breite, int reiter_hoehe) {


        WebView webView = null;

        try {
            webView = new WebView(context);
            GridLayout.LayoutParams webview_layoutparams = new GridLayout.LayoutParams();
            webview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
            webview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
            webview_layoutparams.width = reiter_breite * ui_element_allgemein.Breite;
            webview_layoutparams.height = reiter_hoehe * ui_element_allgemein.Hoehe;
            webView.setId(ui_element_allgemein.ID);

            if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                webView.setBackgroundColor(ui_element_allgemein.farbeHintergrund);

            webView.setLayoutParams(webview_layoutparams);
            GridLayout grid_layout = (GridLayout) view;
            webView.setElevation(elevationInPx);
            webView.setTranslationZ(tabelleZ_Level[ui_element_allgemein.Z_Index]);


            webView.setWebViewClient(new WebViewClient() {


                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

                    Toast.makeText(UI_add_Elements.getContext(UI_add_Elements.this), new StringBuilder().append("Error WebView Page: ").append(ui_element_allgemein.Seite + 1).append("  Column: ").append(ui_element_allgemein.Position_Spalte + 1).append("Row: ").append(ui_element_allgemein.Position_Zeile + 1).toString(), Toast.LENGTH_LONG).show();
                    // didCrash and rendererPriorityAtExit exist only from API 26 on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Application_Main.Logger.error("UI_add_Elements : Fehler:{}  WebView-Renderer beendet. Absturz: {}, Priorit\u00e4t: {}", Allgemeine_Konstanten.Fehler.f1354, detail.didCrash(), detail.rendererPriorityAtExit());
                    } else {
                        Application_Main.Logger.error("UI_add_Elements : Fehler:{}  WebView-Renderer beendet.", Allgemeine_Konstanten.Fehler.f1354);
                    }

                    // The dead renderer makes the WebView unusable, so it is taken out of the layout
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    view.destroy();

                    // Returning true tells the system the renderer loss was handled, so the app
                    // process is not terminated. After that the WebView must not be used again,
                    // which is why it is removed and destroyed. The reference returned by
                    // add_WebView may therefore point to a destroyed view.
                    return true;
                }
            });

            grid_layout.addView(webView);


        } catch (Exception e) {

            final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
            Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : Fehlerx:{}  {}", Allgemeine_Konstanten.Fehler.f1217, fehler);

        }
        return webView;
    }



    public WindowBlindView_Roller add_WindowBlind_Roller(View view, UI_Element_WindowBlind_Roller ui_Element_windowBlind_Roller, int reiter_breite, int reiter_hoehe, int drehkreuz_laenge, boolean compact, int daten_offset, int Sicherheit, boolean compactBool) {
        WindowBlindView_Roller winblind = null;
        try {
            UI_Element_Allgemein ui_element_allgemein = ui_Element_windowBlind_Roller.Allgemein;
            winblind = new WindowBlindView_Roller(context, ui_Element_windowBlind_Roller, reiter_breite, reiter_hoehe, drehkreuz_laenge, compact, activity_main);

            GridLayout.LayoutParams windowBlindview_layoutparams = new GridLayout.LayoutParams();

            // A failure in layout or styling is reported here, but the method still continues. The
            // disable step and the automatic-mode setup below then run on a view that may not be
            // in any layout.
            try {

                // daten_offset and Sicherheit act as the cell width and height here. Each margin
                // is a percentage of one of them. For example, daten_offset 100, links 10 and
                // rechts 5 give margins of 10 and 5 px and a width of 100 * Breite - 15.
                if (!compactBool) {
                    int abstand_links = (ui_Element_windowBlind_Roller.abstandVomRandLinks * daten_offset) / 100;
                    int abstand_rechts = (ui_Element_windowBlind_Roller.abstandVomRandRechts * daten_offset) / 100;
                    int abstandO = (ui_Element_windowBlind_Roller.abstandVomRandOben * Sicherheit) / 100;
                    int abstandU = (ui_Element_windowBlind_Roller.abstandVomRandUnten * Sicherheit) / 100;

                    // The element keeps a reference to its view only in this branch. A compact
                    // roller is never stored on the element.
                    ui_Element_windowBlind_Roller.o_WindowBlindView_Roller = winblind;
                    windowBlindview_layoutparams.columnSpec = GridLayout.spec(ui_element_allgemein.Position_Spalte, ui_element_allgemein.Breite, GridLayout.FILL);
                    windowBlindview_layoutparams.rowSpec = GridLayout.spec(ui_element_allgemein.Position_Zeile, ui_element_allgemein.Hoehe, GridLayout.FILL);
                    windowBlindview_layoutparams.width = daten_offset * ui_element_allgemein.Breite - (abstand_links + abstand_rechts);
                    windowBlindview_layoutparams.height = Sicherheit * ui_element_allgemein.Hoehe - (abstandO + abstandU);
                    windowBlindview_layoutparams.setMargins(abstand_links, abstandO, abstand_rechts, abstandU);
                    windowBlindview_layoutparams.setGravity(Gravity.CENTER);
                    if (ui_element_allgemein.farbeHintergrund != Integer.MAX_VALUE)
                        winblind.setBackgroundColor(ui_element_allgemein.farbeHintergrund);
                    winblind.setLayoutParams(windowBlindview_layoutparams);
                    GridLayout grid_layout = (GridLayout) view;


                    grid_layout.addView(winblind);
                } else {
                    int color = ContextDrawableLoader.getColor(context, R.color.colorknXpressoGruensanft);
                    winblind.setBackgroundColor(color);

                    LinearLayout.LayoutParams winblind_layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    winblind_layoutparams.gravity = Gravity.CENTER;
                    winblind.setLayoutParams(winblind_layoutparams);

                }
                winblind.setId(ui_element_allgemein.ID);

                winblind.setElevation(elevationInPx);
                winblind.setTranslationZ(tabelleZ_Level[ui_Element_windowBlind_Roller.get_Allgemein().Z_Index]);
            } catch (Exception e) {
                final String fehler = "Fehler bei:" + ui_element_allgemein.Text + "  in Seitennummer:" + (ui_element_allgemein.Seite + 1) + "   Zeile" + (ui_element_allgemein.Position_Zeile + 1) + "   Spalte" + (ui_element_allgemein.Position_Spalte + 1);
                Toast.makeText(context, fehler, Toast.LENGTH_LONG).show();

                Application_Main.Logger.error("UI_add_Elements : Errorxn{}{}  e:{}", Allgemeine_Konstanten.Fehler.f861, fehler, e.getMessage());
            }
            // compact and compactBool are separate parameters. A roller built with compact false
            // is disabled, whichever layout branch was taken above.
            if (!compact) {
                winblind.setEnabled(false);

            }

            // Automatic mode is reapplied from the element's stored setting once the view exists.
            ui_Element_windowBlind_Roller.setBeschattungAutomatic(ui_Element_windowBlind_Roller.getAutoMode());
        } catch (Exception e) {
            Application_Main.Logger.error("UI_add_Elements : Errorxm{}add_WindowBlind_Roller  e: {}", Allgemeine_Konstanten.Fehler.f860, e.getMessage());
        }


        // This returns null only when the constructor itself threw. Later failures still return
        // the created view.
        return winblind;
    }




}
