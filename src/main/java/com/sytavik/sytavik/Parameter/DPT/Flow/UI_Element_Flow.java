/*
 * Draws a flow indicator: a line view in a GridLayout plus a row of small circle views that travel
 * along it, with their count, cadence and direction driven by a numeric value. parse reads the
 * optional parameters, setStyle turns the colour strings into colours, and crateView adds the line
 * and, once layout gives it a size, computes the path endpoints, the run time and the circle
 * count, then primes the animators. set_Value runs on the main thread: the sign picks direction
 * and colour set, the magnitude sets how often startTimer launches the next circle. changeSite
 * stops everything while another page is shown and replays lastValue when the element's page
 * returns.
 */
package com.sytavik.sytavik.Parameter.DPT.Flow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.GridLayout;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class UI_Element_Flow implements Interface_Allgemein
{
    private static final String TAG= "UI_Element_Flow : ";
    public  UI_Element_Allgemein allgemein;

    /**
     * Colour strings for circles and line; set 1 is used for negative values and set 2 for zero or
     * positive ones. setStyle resolves them through UI_Color.getColor.
     */
    private String parmColorCicle1 = "#ADC91A";
    private String parmColorLine1 = "#929495";
    private String parmColorCicle2 = "#ADC91A";
    private String parmColorLine2 = "#929495";
    /**
     * Stays -1 when the parameters carry no such key.
     */
    public int gruppenadresseValue = -1;
    public int gruppenadresseChangeColor = -1;

    // Parameter aus Text ableiten
    private int direction = 0;
    /**
     * When true, set_Value switches the colour set whenever the sign of the value flips the
     * direction.
     */
    private boolean changeAutomaticColorAtNegativeValue = true;
    /**
     * Magnitude at which every circle is in use; parse reads it as an integer.
     */
    private float maxValue = 1000;
    /**
     * Travel speed in pixels per second, used as the divisor of the run time in onGlobalLayout.
     */
    private int speed = 100;

    // Berechnet aus Parameter
    private final int[] colorCicle = {-1, -1};
    private final int[] colorLine = {-1, -1};
    /**
     * Pixel size that is subtracted from the line endpoints to place the circles; twice this value
     * is the spacing used to count the circles.
     */
    private int sizeCircle;
    private int sizeLine;

    public int dptType = 9;
    private final Context context;

    private CircleView[] circleViews;
    private LineView lineView;

    /**
     * Stays true until the first set_Value that finds the animator arrays; that run rebuilds the
     * animators for the sign of the value.
     */
    private boolean first = true;
    /**
     * Latest value that arrived before the animator arrays existed; it is retried every 500 ms
     * until layout has built them.
     */
    private Double pendingValue = null;

    /**
     * Path endpoints in the parent's coordinates, set in onGlobalLayout; for the reversed
     * directions they are swapped there.
     */
    private int anfangX = 0;
    private int endeX = 0;
    private int anfangY = 0;
    private int endeY = 0;
    /**
     * Time one circle needs to cover the whole path; it is 1000 until layout computes it from
     * length and speed.
     */
    int laufZeit_in_ms = 1000;
    /**
     * Next circle to launch; it wraps back to 0 after the last one.
     */
    private int indexKreis = 0;
    private ObjectAnimator[] animatorX;
    private ObjectAnimator[] animatorY;
    /**
     * Time of the last timer tick; 0 makes set_Value restart the cadence with a 50 ms delay.
     */
    private long timerStarttime;
    private Timer timer = null;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the animators run from ende to anfang, which is the negative direction;
     * changeAnimation sets it.
     */
    boolean richtung;
    /**
     * Last value received, even while off-page; changeSite replays it and setStyle picks the
     * colour set by its sign.
     */
    double lastValue = 0;

    /**
     * Page currently shown, as reported by changeSite; set_Value only animates while it equals
     * allgemein.Seite.
     */
    int aktuelleSeite = -1;

    public UI_Element_Flow(Context context)
    {

        allgemein = new UI_Element_Allgemein();
        this.context = context;
        // Defaults of 10 dp and 3 dp, which parse overrides with the Cicle and Line keys.
        sizeCircle = Allgemeine_Routienen.convertDpToPixel(10,context);
        sizeLine = Allgemeine_Routienen.convertDpToPixel(3,context);
    }

    @Override
    public UI_Element_Allgemein get_Allgemein()
    {
        return allgemein;
    }

    /**
     * Kept as a field so that set_Value can remove a pending retry before posting a new one; clone
     * rebinds it.
     */
    private Runnable retrySetValueRunnable = () -> applyPendingValue();

    public void set_Value(double value)
    {
        Application_Main.Logger.debug("UI_Element_Flow : " + " Neue Wert Wert:{}Seite: {}  aktuelle Seite: {}",value,allgemein.Seite,aktuelleSeite);
        // Until onGlobalLayout has created the animator arrays, the value is parked; repeated
        // calls keep only the newest value and restart the 500 ms wait.
        if (first && ( (animatorX == null) || (animatorY == null)))
        {
            pendingValue = value;
            mainHandler.removeCallbacks(retrySetValueRunnable);
            mainHandler.postDelayed(retrySetValueRunnable, 500);
            return;
        }
        // Posted to the main looper because views and animators are changed here.
        mainHandler.post(() -> {
            try
            {
                setEnabledFlow(true);
                // First real run replaces the 10 ms priming animators with full-length ones for
                // the sign's direction; a negative value also switches to colour set 1 whether or
                // not ChangeColor is set.
                if(first)
                {
                    int indexX;
                    if (value >= 0)
                    {
                        indexX = 0;
                    }
                    else
                    {
                        indexX = 1;
                    }

                    if (indexX == 0)
                    {
                        for (int i = 0; i < animatorX.length; i++)
                        {
                            changeAnimation(i, false);
                        }
                    }
                    else
                    {
                        changeColor(1);
                        for (int i = 0; i < animatorY.length; i++)
                        {
                            changeAnimation(i, true);
                        }
                    }
                    first = false;
                }
                // The value is still remembered, so changeSite can show it later.
                if ((circleViews == null) || (circleViews.length == 0)) {
                    lastValue = value;
                    return;
                }
                if (aktuelleSeite != allgemein.Seite)
                {
                    lastValue = value;
                    return;
                }
                // Stops the launch cadence; one of the branches below starts a new timer unless
                // the value is zero.
                if (timer != null)
                {
                    timer.cancel();
                }

                // Zero hides every circle, and because the timer is already cancelled no new
                // circle is launched.
                if (value == 0)
                {
                    for (CircleView cView : circleViews)
                    {
                        cView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    double valueInt = value;
                    if (value < 0)
                    {
                        valueInt = -1 * value;
                    }

                    // Share of circles in use, truncated. Example: value 500, maxValue 1000, 5
                    // circles gives 2.5, so 2. A maxValue of 0 gives infinity, the cast makes it
                    // Integer.MAX_VALUE, and the clamp below brings it back to the circle count.
                    int anzahl = (int)((valueInt * (double)circleViews.length) / (double)maxValue);
                    if (anzahl > circleViews.length)
                    {
                        anzahl = circleViews.length;
                    }

                    // Values below one circle's share still show a slow flow, and this also keeps
                    // the division below away from zero.
                    if (anzahl == 0)
                    {
                        anzahl = 1;
                    }

                    // Each circle takes the full run time, so launching one every run time divided
                    // by anzahl keeps anzahl circles on the line; 2500 ms over 2 gives 1250 ms.
                    int laufZeitKreis_Millisekunden = laufZeit_in_ms / anzahl;
                    int x = 0;
                    // Animators are rebuilt only when the sign no longer matches richtung; zeroing
                    // timerStarttime then forces a fresh start below.
                    if(richtung  && (value >= 0))
                    {
                        if(changeAutomaticColorAtNegativeValue)
                        {
                            changeColor(0);
                        }
                        for (int i = 0; i < animatorX.length; i++)
                        {
                            changeAnimation(i, false);
                        }
                        timerStarttime = 0;
                    }
                    else if( ! richtung && (value < 0))
                    {
                        if(changeAutomaticColorAtNegativeValue)
                        {
                            changeColor(1);
                        }
                        for (int i = 0; i < animatorY.length; i++)
                        {
                            changeAnimation(i, true);
                        }
                        timerStarttime = 0;
                    }
                    // In the same direction the next launch keeps the rhythm: for a 1250 ms period
                    // and 300 ms since the last tick, the delay is 950 ms. If the tick is already
                    // overdue, the delay is 200 ms.
                    if ((timer != null) && (timerStarttime != 0))
                    {
                        x = (int)(System.currentTimeMillis() - timerStarttime);
                        x = laufZeitKreis_Millisekunden - x;
                        if (x <= 0)
                        {
                            x = 200;
                        }
                    }
                    else
                    {
                        // First start or direction change: launch almost at once.
                        x = 50;
                    }
                    startTimer(x, laufZeitKreis_Millisekunden);
                }
                lastValue = value;
            }
            catch (Exception e)
            {
                Application_Main.Logger.error("UI_Element_Flow : " + "Error {} bei set_Value  e:{}", Allgemeine_Konstanten.Fehler.f1245, e.toString());
            }
        });
    }

    /**
     * Replaces any running timer with a daemon Timer that fires every period ms after delay; a
     * period of 0, which occurs when the run time is shorter than anzahl, starts no timer.
     */
    private void startTimer(int delay, int period)
    {
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
        }
        if (period > 0)
        {
            timer = new Timer("Timer_Flow", true);
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Naechsten Kreis im UI-Thread starten
                    mainHandler.post(() -> {
                        circleViews[indexKreis].setVisibility(View.VISIBLE);
                        animatorX[indexKreis].start();
                        animatorY[indexKreis].start();
                        indexKreis++;
                        if (indexKreis >= circleViews.length)
                        {
                            indexKreis = 0;
                        }
                        // set_Value reads this to work out how much of the current period is left.
                        timerStarttime = System.currentTimeMillis();
                    });
                }
            }, delay, period);
        }
    }

    /**
     * Cancelling the old pair fires their listeners, which hide the circle; the new pair runs
     * linearly over the current laufZeit_in_ms. richtung is shared, so the last call decides it,
     * and every caller loops over all circles with one flag.
     */
    private void changeAnimation(int i, boolean rueckwaerts)
    {
        richtung = rueckwaerts;
        if (animatorX[i] != null)
        {
            animatorX[i].cancel();
        }
        if (animatorY[i] != null)
        {
            animatorY[i].cancel();
        }
        circleViews[i].setVisibility(View.GONE);
        if (rueckwaerts)
        {
            animatorX[i] = ObjectAnimator.ofFloat(circleViews[i], "x", endeX, anfangX); // Start X, End X
            animatorY[i] = ObjectAnimator.ofFloat(circleViews[i], "y", endeY, anfangY); // Start Y, End Y
        }
        else
        {
            animatorX[i] = ObjectAnimator.ofFloat(circleViews[i], "x", anfangX, endeX); // Start X, End X
            animatorY[i] = ObjectAnimator.ofFloat(circleViews[i], "y", anfangY, endeY); // Start Y, End Y
        }

        animatorX[i].setDuration(laufZeit_in_ms);
        animatorX[i].setInterpolator(new LinearInterpolator());
        animatorY[i].setDuration(laufZeit_in_ms);
        animatorY[i].setInterpolator(new LinearInterpolator());
        addLissenerAnimation(i);
    }

    /**
     * Both the X and the Y animator hide their circle on end or cancel; the second hide has no
     * further effect.
     */
    private void addLissenerAnimation(int i)
    {
        animatorX[i].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                doneViewCircleView(animation);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                doneViewCircleView(animation);
            }
        });

        animatorY[i].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                doneViewCircleView(animation);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                doneViewCircleView(animation);
            }
        });
    }

    /**
     * The target is checked because the listener receives a plain Animator.
     */
    private void doneViewCircleView(Animator animation)
    {
        if (animation instanceof ObjectAnimator) {
            Object target = ((ObjectAnimator) animation).getTarget();
            if (target instanceof CircleView) {

                ((CircleView) target).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posted so that priming runs after the current layout callback has finished adding the circle
     * views.
     */
    private void init()
    {
        mainHandler.post(() -> startCircleAnimations());
    }

    /**
     * Stops launches and every running animator; the timer reference is kept, so set_Value still
     * sees it as non-null.
     */
    private void cancelAllAnimations()
    {
        if (timer != null)
        {
            timer.cancel();
        }
       if(animatorY != null)
       {
            for (ObjectAnimator a : animatorY)
            {
                a.cancel();
            }
       }

        if (animatorX != null)
        {
            for (ObjectAnimator a : animatorX)
            {
                a.cancel();
            }
        }
    }

    /**
     * Fills every slot of both arrays with a short 10 ms animator, so the later cancel loops and
     * changeAnimation find an animator in each slot. The circle ends up hidden.
     */
    private void startCircleAnimations()
    {
        for (int i = 0; i < circleViews.length; i++)
        {
            animatorX[i] = ObjectAnimator.ofFloat(circleViews[i], "x", 10f, 0f);
            animatorY[i] = ObjectAnimator.ofFloat(circleViews[i], "y", 10f, 0f);
            animatorX[i].setDuration(10);
            animatorX[i].setInterpolator(new LinearInterpolator());
            animatorY[i].setDuration(10);
            animatorY[i].setInterpolator(new LinearInterpolator());
            circleViews[i].setVisibility(View.VISIBLE);
            animatorX[i].start();
            animatorY[i].start();
            circleViews[i].setVisibility(View.GONE);
        }
    }

    /**
     * Disabling hides the circles and sends 0 through set_Value; without a line view nothing
     * happens apart from the warning.
     */
    public void setEnabledFlow(boolean enabled)
    {
        if (lineView != null)
        {
            lineView.setEnabledLineView(enabled);
            if (!enabled)
            {
                if (circleViews != null)
                {
                    for (CircleView cView : circleViews)
                    {
                        cView.setVisibility(View.GONE);
                    }
                    set_Value(0);
                }
                else
                {
                    Application_Main.Logger.info("UI_Element_Flow : " + "setEnabled circleViews == null");
                }
            }
        }
        else
        {
            Application_Main.Logger.warn("UI_Element_Flow : " + "setEnabled lienView == null");
        }
    }

    /**
     * pendingValue is cleared before calling set_Value, so if the arrays are still missing,
     * set_Value can park the value again.
     */
    private void applyPendingValue() {
        Double v = pendingValue;
        if (v != null) {
            pendingValue = null;
            set_Value(v);
        }
    }

    // für unnamed.UiElementFlowRunnable
    public static void startCircleAnimations(UI_Element_Flow flow) { flow.startCircleAnimations(); }
    public static void cancelAllAnimations(UI_Element_Flow flow) { flow.cancelAllAnimations(); }
    public static void applyPendingValue(UI_Element_Flow flow) { flow.applyPendingValue(); }

    /**
     * This is a shallow copy apart from allgemein and the retry runnable. The final colour arrays and the view references
     * are shared with the clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        UI_Element_Flow o = (UI_Element_Flow) super.clone();
        o.allgemein = (UI_Element_Allgemein) this.allgemein.clone();
        // Rebound so the clone's retry applies the clone's own pending value, not the original's.
        o.retrySetValueRunnable = () -> o.applyPendingValue();
        return o;
    }

    /**
     * Any non-zero index selects set 1; circles and line are redrawn at once.
     */
    public void changeColor(int i)
    {
        if (i != 0)
        {
            i = 1;
        }
        if(circleViews != null)
        {
            for (CircleView cView : circleViews)
            {
                cView.setColor(colorCicle[i]);
                cView.invalidate();
            }
        }
        if(lineView != null)
        {
            lineView.setColor(colorLine[i]);
            lineView.invalidate();
        }

    }

    /**
     * Ignored until crateView has run. Returning to the element's page replays lastValue once the
     * first value has been handled; leaving posts one cancel.
     */
    public void changeSite(int site)
    {
        if(lineView == null)
            return;
        if (aktuelleSeite != site)
        {
            Application_Main.Logger.info("UI_Element_Flow : " + " changeSite  Site:{}", site);

            aktuelleSeite = site;
            if(site == allgemein.Seite)
            {
                if (!first)
                {
                    set_Value(lastValue);
                }
                cancelBearbeitet = false;
            }
            else
            {
                if( ! cancelBearbeitet)
                {
                    cancelBearbeitet = true;
                    mainHandler.post(() -> cancelAllAnimations());
                }
            }
        }
    }

    /**
     * Set once a cancel has been posted for leaving the page, so further page changes off the page
     * don't post again; it is reset on return.
     */
    boolean cancelBearbeitet = false;

    /**
     * The circles reuse the line's layout params, so they share its grid cell and Z level.
     */
    public void crateView(GridLayout table, UI_Element_Allgemein allgemein, int layWClient, int layHClient)
    {
        lineView = new LineView(table.getContext(), layWClient, layHClient, sizeLine, colorLine[0], direction);
        GridLayout.LayoutParams layoutParams_Image = new GridLayout.LayoutParams();
        layoutParams_Image.columnSpec = GridLayout.spec(allgemein.Position_Spalte, allgemein.Breite, GridLayout.CENTER);
        layoutParams_Image.rowSpec = GridLayout.spec(allgemein.Position_Zeile, allgemein.Hoehe, GridLayout.CENTER);
        layoutParams_Image.width = layWClient;
        layoutParams_Image.height = layHClient;
        lineView.setLayoutParams(layoutParams_Image);
        lineView.setZ(Allgemeine_Routienen.tabelleZ_Level[allgemein.Z_Index]);
        table.addView(lineView);
        // The listener removes itself only after a run with a non-zero length; a zero-sized first
        // pass returns early and waits for the next layout.
        lineView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int StartX = lineView.getLeft();
                int StopX = lineView.getRight();
                int StartY = lineView.getTop();
                int StopY = lineView.getBottom();
                int hoehe = StopY - StartY;
                int breite = StopX - StartX;
                // Squared diagonal, whose root gives the path length for the diagonal directions.
                int diagonaleQuadrat = (hoehe * hoehe) + (breite * breite);
                int groose = 100;
                // A direction that matches no case leaves the endpoints as they were and the
                // length at 100.
                switch(direction)
                {
                    case LineView.RICHTUNG_LINKS_OBEN_RECHTS_UNTEN:
                    case LineView.RICHTUNG_RECHTS_UNTEN_LINKS_OBEN:
                        anfangX = StartX - sizeCircle;
                        anfangY = StartY - sizeCircle;
                        endeX = StopX - sizeCircle;
                        endeY = StopY - sizeCircle;
                        groose = (int)Math.sqrt(diagonaleQuadrat);
                        break;
                    case LineView.RICHTUNG_RECHTS_OBEN_LINKS_UNTEN:
                    case LineView.RICHTUNG_LINKS_UNTEN_RECHTS_OBEN:
                        anfangX = StopX - sizeCircle;
                        anfangY = StartY - sizeCircle;
                        endeX = StartX - sizeCircle;
                        endeY = StopY - sizeCircle;
                        groose = (int)Math.sqrt(diagonaleQuadrat);
                        break;
                    case LineView.RICHTUNG_MITTE_LINKS_MITTE_RECHTS:
                    case LineView.RICHTUNG_MITTE_RECHTS_MITTE_LINKS:
                        anfangX = StartX - sizeCircle;
                        anfangY = StartY + hoehe / 2 - sizeCircle;
                        endeX = StopX - sizeCircle;
                        endeY = StartY + hoehe / 2 - sizeCircle;
                        groose = breite;
                        break;
                    case LineView.RICHTUNG_MITTE_OBEN_MITTE_UNTEN:
                    case LineView.RICHTUNG_MITTE_UNTEN_MITTE_OBEN:
                        anfangX = StartX + breite / 2 - sizeCircle;
                        anfangY = StartY - sizeCircle;
                        endeX = StartX + breite / 2 - sizeCircle;
                        endeY = StopY - sizeCircle;
                        groose = hoehe;
                        break;
                }
                if (groose == 0)
                {
                    return;
                }

                // For these reverse directions start and end are swapped, so the positive
                // direction always runs the way the direction name gives.
                if((LineView.RICHTUNG_MITTE_RECHTS_MITTE_LINKS == direction) || (LineView.RICHTUNG_MITTE_UNTEN_MITTE_OBEN == direction) || (LineView.RICHTUNG_LINKS_UNTEN_RECHTS_OBEN == direction) || (LineView.RICHTUNG_RECHTS_UNTEN_LINKS_OBEN == direction))
                {
                    int tmp = anfangX;
                    anfangX = endeX;
                    endeX = tmp;
                    tmp = anfangY;
                    anfangY = endeY;
                    endeY = tmp;
                }

                // The multiplication happens before the integer division, so 250 px at speed 100
                // gives 250000 / 100 = 2500 ms. speed must not be 0 here.
                laufZeit_in_ms = groose * 1000;  // Laufzeit aus Laenge und Geschwindigkeit (px je Sekunde)
                laufZeit_in_ms = laufZeit_in_ms / speed;
                // One circle per two sizeCircle of length, plus one; 250 px with sizeCircle 26
                // gives 250 / 52 = 4, so 5 circles.
                int anzahlKreise = groose/(sizeCircle*2);
                anzahlKreise++;
                circleViews = new CircleView[anzahlKreise];
                animatorX = new ObjectAnimator[anzahlKreise];
                animatorY = new ObjectAnimator[anzahlKreise];
                for (int i = 0; i < anzahlKreise; i++)
                {
                    // New circles start with colour set 0.
                    circleViews[i] = new CircleView(table.getContext(), sizeCircle, colorCicle[0]);
                    circleViews[i].setLayoutParams(layoutParams_Image);
                    circleViews[i].setZ(Allgemeine_Routienen.tabelleZ_Level[allgemein.Z_Index]);
                    table.addView(circleViews[i]);
                }
                // From here on the arrays exist, so a parked value in set_Value is applied on its
                // next retry.
                init();
                lineView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * allgemein.parse runs outside the try, so its exceptions reach the caller. Every key is
     * optional; the first bad value is logged and ends reading, while the values read before it
     * stay. Colours take effect in setStyle, while sizes, direction and speed are used in
     * crateView and its layout callback.
     */
    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> visuParm) throws Exception
    {
        allgemein.parse(Page_Nr, inWebServer, visuParm);

        try
        {
            if (visuParm.containsKey("GAddr"))
            {
                gruppenadresseValue = Allgemeine_Routienen.GruppenAdresse_nach_int(visuParm.get("GAddr"));
            }

            if (visuParm.containsKey("GAddr_ChangeColor"))
            {
                gruppenadresseChangeColor = Allgemeine_Routienen.GruppenAdresse_nach_int(visuParm.get("GAddr_ChangeColor"));
            }

            if (visuParm.containsKey("DPT_Type"))
            {
                dptType = Integer.parseInt(Objects.requireNonNull(visuParm.get("DPT_Type")));
            }

            if (visuParm.containsKey("MaxValue"))
            {
                maxValue = Integer.parseInt(Objects.requireNonNull(visuParm.get("MaxValue")));
            }

            if (visuParm.containsKey("Speed"))
            {
                speed = Integer.parseInt(Objects.requireNonNull(visuParm.get("Speed")));
            }

            if (visuParm.containsKey("Direction"))
            {
                direction = Integer.parseInt(Objects.requireNonNull(visuParm.get("Direction")));
            }

            if (visuParm.containsKey("Cicle"))
            {
                // Given in dp and stored in pixels.
                sizeCircle = Allgemeine_Routienen.convertDpToPixel(Integer.parseInt(Objects.requireNonNull(visuParm.get("Cicle"))), context);
            }

            if (visuParm.containsKey("Line"))
            {
                sizeLine = Allgemeine_Routienen.convertDpToPixel(Integer.parseInt(Objects.requireNonNull(visuParm.get("Line"))), context);
            }

            if (visuParm.containsKey("ColorCicle1"))
            {
                parmColorCicle1 = visuParm.get("ColorCicle1");
            }

            if (visuParm.containsKey("ColorCicle2"))
            {
                parmColorCicle2 = visuParm.get("ColorCicle2");
            }

            if (visuParm.containsKey("ColorLine1"))
            {
                parmColorLine1 = visuParm.get("ColorLine1");
            }

            if (visuParm.containsKey("ColorLine2"))
            {
                parmColorLine2 = visuParm.get("ColorLine2");
            }

            if (visuParm.containsKey("ChangeColor"))
            {
                changeAutomaticColorAtNegativeValue = Parameter_Definitions.Text_nach_Boolean(visuParm.get("ChangeColor"));
            }

        }
        catch (Exception RemoteException)
        {
            Application_Main.Logger.error("UI_Element_Flow : " + "Error {}Bei einlesen der Parameter von Flow   e:{}", Allgemeine_Konstanten.Fehler.f1240, RemoteException.toString());
        }
    }

    /**
     * Turns the four colour strings into colours for this style, then repaints with the set that
     * matches the sign of lastValue.
     */
    @Override
    public void setStyle(int style)
    {
        allgemein.setStyle(style);
        colorCicle[0] = UI_Color.getColor(style, parmColorCicle1);
        colorCicle[1] = UI_Color.getColor(style, parmColorCicle2);
        colorLine[0] = UI_Color.getColor(style, parmColorLine1);
        colorLine[1] = UI_Color.getColor(style, parmColorLine2);

        int index;
        if (lastValue >= 0)
        {
            index = 0;
        }
        else
        {
            index = 1;
        }
        changeColor(index);
    }

}
