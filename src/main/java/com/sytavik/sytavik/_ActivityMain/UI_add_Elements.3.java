package com.sytavik.sytavik._ActivityMain;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Timer;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.R;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Meter;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Prozent;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Temperatur;
import com.sytavik.sytavik._ActivityMain.CircleView.CircleView_Element_Uhr_1;
import com.sytavik.sytavik._ActivityMain.ColorWheel.ColorPickerView;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DrawableLoader;
import unnamed.PriorityThreadFactory;

/**
 * Builds the views for page elements and adds them to a GridLayout page. Each add method catches
 * its own exceptions, reports them and continues, so one faulty element does not abort the page.
 */
public class UI_add_Elements {

    /**
     * SRC_ATOP keeps the drawable's alpha shape while the colour replaces its pixels.
     */
    private static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_ATOP;

    final float elevationInPx;

    private final Context context;
    private final Activity_Main activity_main;

    int anzahlDrable;

    /**
     * One background thread, so overlay loads never run in parallel.
     */
    private final ExecutorService overlayExecutor = Executors.newSingleThreadExecutor(new PriorityThreadFactory(6));

    private final ButtonM.Farben buttonM_Farben;

    /**
     * Timer neu initialisieren und darstellen
     */
    public static void set_Timer_ungueltig(UI_Element_Timer uI_Element_Timer) {
        try {
            TextView timer = uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(2));
            // The output TextView (getID(2)) marks a timer that is on screen. Without it, nothing
            // is reset.
            if (timer == null)
                return;
            // Passes the marker "vorhanden" when the group address is set (not Integer.MAX_VALUE),
            // otherwise an empty string. The last call uses the output view fetched above.
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseTrigger != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(3)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseTimeInput != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(4)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseLock != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(5)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseReset != Integer.MAX_VALUE ? "vorhanden" : "", uI_Element_Timer.gridLayout.findViewById(uI_Element_Timer.getID(6)), true);
            set_Logik_OR_PI_Regler_or_PWM_or_Gate_ungueltig(uI_Element_Timer.gruppenadresseOutput != Integer.MAX_VALUE ? "vorhanden" : "", timer, true);

        }
        catch (Exception e) {
            // Failures are logged with f1070 and not rethrown, so one broken timer does not stop
            // the rest.
            Application_Main.Logger.error("UI_add_Elements : Error {} Initialisieren von Timer:{}   e:{}", Allgemeine_Konstanten.Fehler.f1070, uI_Element_Timer.Allgemein.Text, e.toString());
        }

    }

    /**
     * Text Farbe der Zeit im Zeitpicker feststellen
     */
    private void set_timepicker_text_colour(TimePicker tp, int color) {
        final Resources system = Resources.getSystem();

        final int hour_numberpicker_id = system.getIdentifier("hour", "id", "android");
        final int minute_numberpicker_id = system.getIdentifier("minute", "id", "android");
        final int ampm_numberpicker_id = system.getIdentifier("amPm", "id", "android");

        // NumberPicker.setTextColor exists only from API 29. getIdentifier returns 0 when a
        // framework ID is not found, and in either case the colour is left unchanged.
        if (Build.VERSION.SDK_INT < 29 ||
                hour_numberpicker_id == 0 || minute_numberpicker_id == 0 || ampm_numberpicker_id == 0) {
            return;
        }

        // Requires tp to contain all three pickers, because each result is used without a null
        // check.
        NumberPicker hour_numberpicker = tp.findViewById(hour_numberpicker_id);
        NumberPicker minute_numberpicker = tp.findViewById(minute_numberpicker_id);
        NumberPicker ampm_numberpicker = tp.findViewById(ampm_numberpicker_id);
        hour_numberpicker.setTextColor(color);
        minute_numberpicker.setTextColor(color);
        ampm_numberpicker.setTextColor(color);
    }

    public interface DrawableCallback {
        void onDrawableLoaded(Drawable rounded);
    }

    private void startAsyncOverlayLoad(final String overlayName, final int width, final int height,
                                       final ImageView buttonImageView, final DrawableCallback callback) {
        // Counts scheduled overlay loads on the calling thread before submission. The
        // single-thread executor runs the loads one after another in submission order.
        anzahlDrable++;
        overlayExecutor.execute(() -> loadOverlayDrawable(overlayName, width, height, buttonImageView, callback));
    }

    public Button add_Button(View o_View, UI_Element_Allgemein o_Alllgemein, int[] elementgroesse, ButtonStyleParam param, boolean faktorSchrifttextgroesse) {
        final Button o_Button = new Button(context);
        try {
            int iStyle = param.buttonStyle;
            if (iStyle == 4) {

                ButtonM.ButtonM_Parametrierung parametrierung = new ButtonM.ButtonM_Parametrierung();
                parametrierung.margins_in_Pixel = param.margins;
                parametrierung.rundungen = (int) ButtonStyleParam.getCornerSize(param);
                parametrierung.o_View = o_View;
                parametrierung.farben = buttonM_Farben;
                parametrierung.elementgroesse = elementgroesse;
                UI_Element_Button_Toggle uI_Element_Button_Toggle = new UI_Element_Button_Toggle();
                uI_Element_Button_Toggle.Allgemein = o_Alllgemein;
                uI_Element_Button_Toggle.button_V2_Status_Position = ButtonM.Ort_Status.Kein_Status_Nur_Botton;
                uI_Element_Button_Toggle.button_V2_Status_Flash = ButtonM.Flash_Status.Nie;
                parametrierung.uI_Element_Button_Toggle = uI_Element_Button_Toggle;

                // Style 4 returns a ButtonM instead of o_Button, and this method does not add it
                // to o_View. The ID, text, margins and z level set below do not apply to it. The
                // last argument is true when the background's alpha byte is zero. The corner size
                // comes from whatever param already holds, because setCornerSize below is not
                // reached on this path.
                ButtonM objekt = new ButtonM(activity_main.get_Context(), parametrierung, elevationInPx, elementgroesse, (o_Alllgemein.farbeHintergrund & 0xff000000) == 0);
                objekt.setBackgroundColor(o_Alllgemein.farbeHintergrund);
                return objekt;
            }

            GridLayout.LayoutParams layoutParams = getLayoutParams(o_Alllgemein, elementgroesse);

            int width = layoutParams.width;
            int height = layoutParams.height;
            // The corner size is capped by the shorter side of the cell. For example, 200 x 80 px
            // gives 80.
            param.setCornerSize( Math.min(width, height));

            o_Button.setId(o_Alllgemein.ID);
            o_Button.setAllCaps(false);
            o_Button.setLayoutParams(layoutParams);
            GridLayout mainLayout = (GridLayout) o_View;

            // Background
            switch (iStyle) {
                case 1:
                case 2:
                case 3:
                    // Stil 1: 0, Stil 2: 1, Stil 3: 101
                    int defColor = iStyle == 1 ? 0 : (iStyle == 3 ? 101 : 1);
                    // Fallback background colour used when farbeHintergrund is Integer.MAX_VALUE
                    // ("not set").
                    int emptyColor = -3355444;
                    if (o_Alllgemein.farbeHintergrund != Integer.MAX_VALUE) {
                        emptyColor = o_Alllgemein.farbeHintergrund;
                    }
                    Drawable bgDrawable = setStyleButtonRecRound(emptyColor,
                            o_Alllgemein.farbeHintergrund != Integer.MAX_VALUE ? o_Alllgemein.farbeHintergrund : emptyColor, defColor, param);

                    o_Button.setBackground(bgDrawable);
                    // Margins are applied for styles 2 and 3 only, since style 1 yields defColor
                    // 0.
                    set_Margins(defColor != 0, param.margins, layoutParams);
                    break;

                default:
                    Drawable background = o_Button.getBackground();
                    if (o_Alllgemein.farbeHintergrund != Integer.MAX_VALUE) {
                        background.setTintMode(TINT_MODE);

                        // A colour with alpha 0 drops the background entirely instead of tinting
                        // it.
                        if ((o_Alllgemein.farbeHintergrund & 0xff000000) != 0)
                            setSytavikColorFilter(background, o_Alllgemein.farbeHintergrund);
                        else
                            o_Button.setBackgroundColor(0);

                    } else {
                        background.setTint(-3355444);
                    }
                    break;
            }

            o_Button.setText(o_Alllgemein.Text);


            set_Textausehen(o_Button, o_Alllgemein.Textaussehen, context, faktorSchrifttextgroesse);

            o_Button.setGravity(o_Alllgemein.Textausrichtung);
            // Opaque black (0xFF000000) keeps the button's default text colour.
            if (o_Alllgemein.farbeText != -16777216) {
                o_Button.setTextColor(o_Alllgemein.farbeText);
            }

            o_Button.setElevation(elevationInPx);
            // An out-of-range Z_Index throws here and lands in the catch below. The button then
            // has not been added to the layout.
            o_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_Alllgemein.Z_Index]);

            o_Button.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.button_m_press_animator));

            mainLayout.addView(o_Button);

        } catch (Exception e) {
            // Reports the position 1-based (page, row, column). The unadded button is still
            // returned.
            StringBuilder sb = new StringBuilder();
            sb.append("Fehler bei:");
            sb.append(o_Alllgemein.Text);
            sb.append("  in Seitennummer:");
            sb.append(o_Alllgemein.Seite + 1);
            sb.append("   Zeile");
            sb.append(o_Alllgemein.Position_Zeile + 1);
            sb.append("   Spalte");
            sb.append(o_Alllgemein.Position_Spalte + 1);

            String fehlerbeschreibung = sb.toString();
            Toast.makeText(this.context, fehlerbeschreibung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xo Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1220, fehlerbeschreibung);
        }

        return o_Button;
    }

    public ToggleButton add_Button_Toggle(View o_View, UI_Element_Button_Toggle o_UI_Element_Button_Toggle, int[] elementgroesse, ButtonStyleParam param, UI_Parameter_Allgemein o_UI_Parameter_Allgemein) {

        final ToggleButton o_Button = new ToggleButton(context);
        try {
            int iStyle = o_UI_Parameter_Allgemein.buttonStyle;
            // The style-4 check reads o_UI_Parameter_Allgemein.buttonStyle, but the background
            // switch below reads param.buttonStyle. Both must agree, or a button may skip ButtonM
            // and also get a background from the wrong branch.
            if (iStyle == 4) {

                ButtonM.ButtonM_Parametrierung parametrierung = new ButtonM.ButtonM_Parametrierung();
                parametrierung.margins_in_Pixel = param.margins;
                parametrierung.rundungen = (int) ButtonStyleParam.getCornerSize(param);

                parametrierung.o_View = o_View;
                parametrierung.farben = o_UI_Parameter_Allgemein.buttonM_Farbe;
                parametrierung.elementgroesse = elementgroesse;
                parametrierung.uI_Element_Button_Toggle = o_UI_Element_Button_Toggle;
                parametrierung.indikatorgroesse = o_UI_Parameter_Allgemein.buttonIndikatorBreite;

                // Returned without being added to o_View or given an ID here. Transparency is
                // decided by the alpha byte of the "on" colour, not the normal background.
                return new ButtonM(activity_main.get_Context(), parametrierung, elevationInPx, elementgroesse, (o_UI_Element_Button_Toggle.farbeHintergrundbei1 & 0xff000000) == 0);
            }

            UI_Element_Allgemein o_UI_Element_Allgemein = o_UI_Element_Button_Toggle.Allgemein;
            GridLayout.LayoutParams layoutParams = getLayoutParams(o_UI_Element_Allgemein, elementgroesse);

            int width = layoutParams.width;
            int height = layoutParams.height;
            int maximalLength = Math.min(width, height);
            param.setCornerSize(maximalLength);

            o_Button.setId(o_UI_Element_Allgemein.ID);
            o_Button.setAllCaps(false);
            o_Button.setTextOn(o_UI_Element_Button_Toggle.Name_Ein);
            o_Button.setTextOff(o_UI_Element_Button_Toggle.Name_Aus);
            o_Button.setText(o_UI_Element_Button_Toggle.Allgemein.Text);
            set_Textausehen(o_Button, o_UI_Element_Allgemein.Textaussehen, context, o_UI_Parameter_Allgemein.textScale_DP);

            o_Button.setGravity(o_UI_Element_Allgemein.Textausrichtung);
            if (o_UI_Element_Allgemein.farbeText != -16777216) {
                o_Button.setTextColor(o_UI_Element_Allgemein.farbeText);
            }
            o_Button.setLayoutParams(layoutParams);
            GridLayout mainLayout = (GridLayout) o_View;

            o_Button.setElevation(elevationInPx);
            o_Button.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_Allgemein.Z_Index]);

            o_Button.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.button_m_press_animator));

            // The toggle is added before its background is chosen. An exception in the switch
            // leaves it on screen with the default background.
            mainLayout.addView(o_Button);

            // Background
            switch (param.buttonStyle) {
                case 1:
                case 2:
                case 3:
                    // Stil 1: 0, Stil 2: 1, Stil 3: 101
                    int defColor = param.buttonStyle == 1 ? 0 : (param.buttonStyle == 3 ? 101 : 1);

                    // Each state falls back to the same default colour when its own colour is
                    // Integer.MAX_VALUE.
                    int bgColorOff = o_UI_Element_Allgemein.farbeHintergrund == Integer.MAX_VALUE ? -3355444 : o_UI_Element_Allgemein.farbeHintergrund;
                    int bgColorOn = o_UI_Element_Button_Toggle.farbeHintergrundbei1 == Integer.MAX_VALUE ? -3355444 : o_UI_Element_Button_Toggle.farbeHintergrundbei1;

                    Drawable bgDrawable = setStyleButtonRecRound(bgColorOn, bgColorOff, defColor, param);


                    o_Button.setBackground(bgDrawable);
                    set_Margins((defColor != 0), param.margins, layoutParams);
                    break;

                default:
                    int resId = R.drawable.apptheme_btn_toggle_holo_light;
                    Drawable btn_toggle_holo_light = DrawableLoader.getDrawable(context.getResources(), resId, null);
                    o_Button.setBackgroundDrawable(btn_toggle_holo_light);
                    break;
            }

        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Fehler bei:");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Text);
            sb.append("  in Seitennummer:");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Seite + 1);
            sb.append("   Zeile");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Position_Zeile + 1);
            sb.append("   Spalte");
            sb.append(o_UI_Element_Button_Toggle.Allgemein.Position_Spalte + 1);

            String fehlerbeschreibung = sb.toString();
            Toast.makeText(this.context, fehlerbeschreibung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xp Fehler {}  {}", Allgemeine_Konstanten.Fehler.f1221, fehlerbeschreibung);
        }

        return o_Button;
    }

    /**
     * Meterzeiger darstellen
     */
    public void add_CircleElementMeter(View view, UI_Element_CircleView_Meter o_UI_Element_CircleView_Meter, int rasterBreite, int rasterHoehe, int e, boolean faktorSchrifttextgroesse) {
        try {
            int minBreiteHoehe = getMinBreiteHoehe(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein, rasterBreite, rasterHoehe);
            // The text size is stored on the element before construction, because the CircleView
            // receives that element object.
            int textSize = (int) set_Textausehen_Circle(o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, minBreiteHoehe);
            o_UI_Element_CircleView_Meter.textSize = textSize;
            CircleView_Element_Meter objekt = new CircleView_Element_Meter(context, o_UI_Element_CircleView_Meter, minBreiteHoehe);
            o_UI_Element_CircleView_Meter.element = objekt;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Meter.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, minBreiteHoehe, objekt, e);
            // A false flag disables input on the meter.
            if (!faktorSchrifttextgroesse) objekt.setUnEnabled();
        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Errorx{}add_CircleelementMeter  e: {}", Allgemeine_Konstanten.Fehler.f786, e1.getMessage());
        }
    }

    /**
     * Prozentzeiger darstellen
     */
    public void add_CircleElementProzent(View view, UI_Element_CircleView_Prozent o_UI_Element_CircleView_Prozent, int raserBreite, int rasterHoehe, int e) {
        try {
            int minBreiteHoehe = getMinBreiteHoehe(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein, raserBreite, rasterHoehe);
            TextView textViewProzent = new TextView(context);
            // The percentage text is sized from three times the shorter side, unlike the meter,
            // which uses the plain value.
            textViewProzent.setTextSize(TypedValue.COMPLEX_UNIT_PX, set_Textausehen_Circle(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, minBreiteHoehe * 3));
            CircleView_Element_Prozent objekt = new CircleView_Element_Prozent(context, o_UI_Element_CircleView_Prozent);
            o_UI_Element_CircleView_Prozent.element = objekt;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, minBreiteHoehe, objekt, e);
            // Must follow add_CircleElementCommon. The text view reuses this same LayoutParams
            // instance, so it occupies the exact grid cell of the circle. Because it is added
            // later at the same Z level, it is drawn on top.
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) objekt.getLayoutParams();
            textViewProzent.setLayoutParams(layoutParams);
            textViewProzent.setGravity(Gravity.CENTER);
            textViewProzent.setTextColor(o_UI_Element_CircleView_Prozent.o_UI_Element_CircleView_Common.Allgemein.farbeText);
            GridLayout mainLayout = (GridLayout) view;
            textViewProzent.setElevation(elevationInPx);
            textViewProzent.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_CircleView_Prozent.get_Allgemein().Z_Index]);
            mainLayout.addView(textViewProzent);
            o_UI_Element_CircleView_Prozent.textViewProzent = textViewProzent;
            textViewProzent.setText("-");

            // With a status address set, the circle takes no input and only shows values.
            if (o_UI_Element_CircleView_Prozent.iGruppenadresseStatus != Integer.MAX_VALUE) {
                objekt.setUnEnabled();
            }
        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Error :  {}add_CircleelementProzent  e: {}", Allgemeine_Konstanten.Fehler.f787, e1.getMessage());
        }
    }

    /**
     * Temperatur darstellen
     */
    public void add_CircleElementTemperatur(View view, UI_Element_CircleView_Temperatur o_UI_Element_CircleView_Temperatur, int raserBreite, int rasterhoehe, int e) {
        try {
            int minBreiteHoehe = getMinBreiteHoehe(o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein, raserBreite, rasterhoehe);
            TextView textViewIsttemperatur = new TextView(context);
            TextView textViewSolltemperatur = new TextView(context);

            // Both temperature texts are sized from twice the shorter side.
            double groesseMinimalIst = set_Textausehen_Circle(o_UI_Element_CircleView_Temperatur.textSizeIsttemperature, minBreiteHoehe * 2);
            double groesseMinimalSoll = set_Textausehen_Circle(o_UI_Element_CircleView_Temperatur.textSizeSolltemperature, minBreiteHoehe * 2);
            textViewIsttemperatur.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) groesseMinimalIst);
            textViewSolltemperatur.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) groesseMinimalSoll);

            CircleView_Element_Temperatur element = new CircleView_Element_Temperatur(context, o_UI_Element_CircleView_Temperatur);
            o_UI_Element_CircleView_Temperatur.element = element;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Temperatur.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, minBreiteHoehe, element, e);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) element.getLayoutParams();
            textViewIsttemperatur.setId(o_UI_Element_CircleView_Temperatur.idIst);
            textViewIsttemperatur.setLayoutParams(layoutParams);
            textViewIsttemperatur.setGravity(Gravity.CENTER);
            textViewIsttemperatur.setText("---");

            if (!o_UI_Element_CircleView_Temperatur.gruppenadresseSollwert.isEmpty()) {
                // With a set point shown, the actual-value text gets bottom padding equal to the
                // set-point text height, so the two texts stack around the centre. For example, a
                // 30 px set-point text lifts the actual value by 30 px.
                int padding = (int) textViewSolltemperatur.getTextSize();
                textViewIsttemperatur.setPadding(0, 0, 0, padding);
            }

            textViewIsttemperatur.setTextColor(o_UI_Element_CircleView_Temperatur.textColorIsttemperature);
            // The actual-value text is only added, and only stored on the element, when its group
            // address is set. Otherwise the element's field stays as it was.
            if (o_UI_Element_CircleView_Temperatur.iGruppenadresseIstwert != Integer.MAX_VALUE) {
                GridLayout mainLayout = (GridLayout) view;
                textViewIsttemperatur.setElevation(elevationInPx);
                textViewIsttemperatur.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_CircleView_Temperatur.get_Allgemein().Z_Index]);
                mainLayout.addView(textViewIsttemperatur);
                o_UI_Element_CircleView_Temperatur.textViewIsttemperatur = textViewIsttemperatur;
            }

            textViewSolltemperatur.setId(o_UI_Element_CircleView_Temperatur.idSoll);
            textViewSolltemperatur.setLayoutParams(layoutParams);
            textViewSolltemperatur.setGravity(Gravity.CENTER);
            if (o_UI_Element_CircleView_Temperatur.iGruppenadresseIstwert != Integer.MAX_VALUE) {
                // The mirror of the padding above: the set-point text moves down by the
                // actual-value text height, but only when an actual-value address exists.
                int padding1 = (int) textViewIsttemperatur.getTextSize();
                textViewSolltemperatur.setPadding(0, padding1, 0, 0);
            }

            textViewSolltemperatur.setTextColor(o_UI_Element_CircleView_Temperatur.textColorSolltemperature);
            // The set-point text is added only when gruppenadresseSollwert is non-empty.
            if (!o_UI_Element_CircleView_Temperatur.gruppenadresseSollwert.isEmpty()) {
                GridLayout mainLayout = (GridLayout) view;
                textViewSolltemperatur.setElevation(elevationInPx);
                textViewSolltemperatur.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_CircleView_Temperatur.get_Allgemein().Z_Index]);
                mainLayout.addView(textViewSolltemperatur);
                o_UI_Element_CircleView_Temperatur.textViewSolltemperatur = textViewSolltemperatur;
            }

            textViewIsttemperatur.setText("-");
            textViewSolltemperatur.setText("-");

            // A set-point status address makes the circle display-only.
            if (o_UI_Element_CircleView_Temperatur.iGruppenadresseSollwertStatus != Integer.MAX_VALUE) {
                element.setUnEnabled();
            }
        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Error : {}add_CircleElementTemperatur  e: {}", Allgemeine_Konstanten.Fehler.f788, e1.getMessage());
        }
    }

    /**
     * Uhr Typ 1 darstellen
     */
    public void add_CircleElementUhr1(View view, UI_Element_CircleView_Uhr_1 o_UI_Element_CircleView_Uhr_1, int raserbreite, int rasterhoehe, int e) {
        try {
            int min = getMinBreiteHoehe(o_UI_Element_CircleView_Uhr_1.o_UI_Element_CircleView_Common.Allgemein, raserbreite, rasterhoehe);
            float size = set_Textausehen_Circle(o_UI_Element_CircleView_Uhr_1.o_UI_Element_CircleView_Common.Allgemein.Textaussehen, min);
            // The clock text is 1/1.3 of the computed size, truncated. For example, 26 px gives
            // 20.
            double v = size / 1.3;
            o_UI_Element_CircleView_Uhr_1.textSize = (int) v;
            CircleView_Element_Uhr_1 element = new CircleView_Element_Uhr_1(context, o_UI_Element_CircleView_Uhr_1, min);
            o_UI_Element_CircleView_Uhr_1.element = element;
            UI_Element_Allgemein allgemein = o_UI_Element_CircleView_Uhr_1.o_UI_Element_CircleView_Common.Allgemein;
            add_CircleElementCommon(view, allgemein, min, element, e);

        } catch (Exception e1) {
            Application_Main.Logger.error("UI_add_Elements : Error {}add_CircleElementUhr1  e: {}", Allgemeine_Konstanten.Fehler.f789, e1.getMessage());
        }
    }

    public ColorPickerView add_Color_Picker(View o_View, UI_Element_Allgemein o_UI_Element_Allgemein, int breite, int hoehe) {

        ColorPickerView o_ColorPickerView = new ColorPickerView(this.context, o_UI_Element_Allgemein.ID);
        // The picker is a square whose side is the smaller of the spanned width and height. For
        // example, 100 px x 2 columns = 200 and 80 px x 3 rows = 240 give a side of 200 px.
        double v1 = breite * o_UI_Element_Allgemein.Breite;
        double v2 = hoehe * o_UI_Element_Allgemein.Hoehe;
        double v = Math.min(v1, v2);

        int height = (int) v;
        try {
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.columnSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Spalte, o_UI_Element_Allgemein.Breite, GridLayout.FILL);
            layoutParams.rowSpec = GridLayout.spec(o_UI_Element_Allgemein.Position_Zeile, o_UI_Element_Allgemein.Hoehe, GridLayout.FILL);
            layoutParams.width = height;
            layoutParams.height = height;
            // The square is centred inside the spanned cells, which may be larger in one
            // direction.
            layoutParams.setGravity(Gravity.CENTER);
            o_ColorPickerView.setId(o_UI_Element_Allgemein.ID);
            int farbeHintergrund = o_UI_Element_Allgemein.farbeHintergrund;
            // Integer.MAX_VALUE means no background colour, leaving the view's default.
            if (farbeHintergrund != Integer.MAX_VALUE) {
                o_ColorPickerView.setBackgroundColor(farbeHintergrund);
            }
            o_ColorPickerView.setLayoutParams(layoutParams);
            GridLayout mainLayout = (GridLayout) o_View;

            o_ColorPickerView.setElevation(elevationInPx);
            o_ColorPickerView.setTranslationZ(Allgemeine_Routienen.tabelleZ_Level[o_UI_Element_Allgemein.Z_Index]);

            mainLayout.addView(o_ColorPickerView);

        } catch (Exception e) {

            StringBuilder sb = new StringBuilder();
            sb.append("Fehler bei:");
            sb.append(o_UI_Element_Allgemein.Text);
            sb.append("  in Seitennummer:");
            sb.append(o_UI_Element_Allgemein.Seite + 1);
            sb.append("   Zeile");
            sb.append(o_UI_Element_Allgemein.Position_Zeile + 1);
            sb.append("   Spalte");
            sb.append(o_UI_Element_Allgemein.Position_Spalte + 1);

            String fehlerbeschreibung = sb.toString();

            Toast.makeText(this.context, fehlerbeschreibung, Toast.LENGTH_LONG).show();
            Application_Main.Logger.error("UI_add_Elements : xf Fehler :  {}  {}", Allgemeine_Konstanten.Fehler.f1216, fehlerbeschreibung);

        }
        // Returned even when layout failed, after the error has been shown and logged.
        return o_ColorPickerView;
    }
}
