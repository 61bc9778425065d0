/*
 * Drives the analog clock elements that sit on the currently visible page, reading the time
 * through Calendar. setSichtbareSeite decides when to start or stop a main-thread Handler loop
 * built by uhr_bearbeiten. Unless a clock has showTimeDirekt set, the loop first animates the
 * hands from the clock's stored last time up to the current time, then keeps them current. It
 * ticks every 960 ms when any clock shows seconds, otherwise every minute. The fields stunde,
 * miunte, sekunde and minutenTick are shared by the loop, plusMinute and minutesTick.
 */
package com.sytavik.sytavik.Amazon_Echo.CircleView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.ArrayList;
import java.util.Calendar;

public class CircleView_Uhr_Event
{
    private static final String TAG = "CircleView_Uhr_Event : ";

    /**
     * Period for second-by-second updates, 40 ms shorter than a full second; DELAY_MIN is the
     * period used when no clock needs a second hand.
     */
    public static final int DELAY_SEC = 1000 - 40;
    public static final int DELAY_MIN = 60000;

    /**
     * Seeded from Calendar at construction. Calendar.HOUR runs 0 to 11, so noon and midnight both
     * give 0.
     */
    int stunde = getTimeStunde();
    int miunte = getTimeMinute();
    int sekunde = getTimeSekunde();
    boolean minutenTick = true;

    Runnable myRunnable;
    Handler handler;

    /**
     * Set once in the constructor; chooses between the second period and the minute period in the
     * loop.
     */
    boolean soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden = false;
    boolean m_isUhrViseble = false;
    /**
     * Starts at -1, so the first valid page passed in always counts as a change and starts the
     * loop.
     */
    int[] m_sichtbareSeite = {-1};

    ArrayList<UI_Element_CircleView_Uhr_1> o_List_UI_Element_CircleView_Uhr_1;

    Context m_Activity_Main;

    /**
     * The constructor must finish scanning for second hands before setSichtbareSeite, because the
     * loop it may start reads that flag.
     */
    public CircleView_Uhr_Event(Activity_Main m_Activity_Main, ArrayList<UI_Element_CircleView_Uhr_1> o_List_UI_Element_CircleView_Uhr_1, int seite)
    {
        this.m_Activity_Main = m_Activity_Main;
        this.o_List_UI_Element_CircleView_Uhr_1 = o_List_UI_Element_CircleView_Uhr_1;

        for (UI_Element_CircleView_Uhr_1 uhr:o_List_UI_Element_CircleView_Uhr_1)
        {
            if (uhr.showPointerSecond == true)
            {
                soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden = true;
                break;
            }
        }

        setSichtbareSeite(seite);
    }

    private int getTimeStunde()
    {
        return Calendar.getInstance().get(Calendar.HOUR); // 12 Stunden
    }

    private int getTimeMinute()
    {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    private int getTimeSekunde()
    {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * Re-reads all three time fields from the clock and flags the next run to redraw the hour and
     * minute hands.
     */
    private void plusMinute()
    {
        stunde = getTimeStunde();
        miunte = getTimeMinute();
        sekunde = getTimeSekunde();

        minutenTick = true;
    }

    /**
     * Builds a fresh Runnable on each call, so its catch-up state (first, locked, reached flags,
     * fstunde) starts over on every page switch.
     */
    private void uhr_bearbeiten()
    {
        handler = new Handler(Looper.getMainLooper());

        myRunnable = new Runnable()
        {
            int delay = CircleView_Uhr_Event.DELAY_SEC;

            boolean gesperrt_bis_Zeit_erreicht = true;
            boolean first = true;

            float fstunde = 0;

            boolean stundeErreicht = false;
            boolean minuteErreicht = false;
            boolean sekundeErreicht = false;

            @Override
            public void run()
            {
                try
                {
                    for (UI_Element_CircleView_Uhr_1 uhr : o_List_UI_Element_CircleView_Uhr_1)
                    {
                        if (uhr.element != null)
                        {
                            if (uhr.o_UI_Element_CircleView_Common.Allgemein.Seite == m_sichtbareSeite[0])
                            {
                                // On the first run, a clock with showTimeDirekt skips the catch-up
                                // animation. Otherwise its last shown time becomes the starting
                                // point. These fields are shared by all clocks, so the last such
                                // clock in the list sets the start.
                                if (first == true)
                                {
                                    if (uhr.showTimeDirekt == true)
                                        gesperrt_bis_Zeit_erreicht = false;
                                    else //uhr.showTimeDirekt == false
                                    {
                                        stunde  = uhr.lastHour;
                                        miunte   = uhr.lastMinute;
                                        sekunde = uhr.lastSekunde;

                                        // Fractional hour position, e.g. lastHour 2 and lastMinute
                                        // 30 give 2.5.
                                        fstunde = (float)uhr.lastHour + (float)uhr.lastMinute / 60F;
                                    }
                                }

                                if (gesperrt_bis_Zeit_erreicht == true)
                                {
                                    // Once hour, minute and second have caught up, the loop
                                    // switches to live time and stores that time as the clock's
                                    // last shown values.
                                    if (stundeErreicht && minuteErreicht && sekundeErreicht)
                                    {
                                        gesperrt_bis_Zeit_erreicht = false;
                                        stunde = getStundeOf(CircleView_Uhr_Event.this);
                                        miunte  = getMinuteOf(CircleView_Uhr_Event.this);
                                        sekunde = getSekundeOf(CircleView_Uhr_Event.this);
                                        uhr.lastHour = stunde;
                                        uhr.lastMinute = miunte;
                                        uhr.lastSekunde = sekunde;
                                    }
                                }

                                // Hands use a 0–12 dial scale. At 3:30 the hour hand gets 3 +
                                // 30/60 = 3.5 and the minute hand 30/5 = 6.0.
                                if (minutenTick || first || gesperrt_bis_Zeit_erreicht == true)
                                {
                                    if (gesperrt_bis_Zeit_erreicht == true)
                                    {
                                        ((CircleView_Element_Uhr_1) uhr.element).setValuePointer1(fstunde);//Stunde
                                        // Truncates the animated hour, e.g. 3.5 is stored as 3.
                                        uhr.lastHour = (int)(fstunde);
                                    }
                                    else
                                    {
                                        ((CircleView_Element_Uhr_1) uhr.element).setValuePointer1(stunde + (float)miunte / 60F);//Stunde
                                        uhr.lastHour = stunde;
                                    }

                                    ((CircleView_Element_Uhr_1) uhr.element).setValuePointer2(miunte / 5F);     //Minute
                                    uhr.lastMinute = miunte;
                                }
                                    // Runs on every tick, unlike the hour and minute hands, which
                                    // only redraw on a minute tick, the first run or during
                                    // catch-up.
                                    if (uhr.showPointerSecond == true)
                                        ((CircleView_Element_Uhr_1) uhr.element).setValuePointer3(sekunde / 5F);     //Sekunde

                            }
                        }
                    }

                    if (soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden == true || gesperrt_bis_Zeit_erreicht == true)
                    {
                        delay = CircleView_Uhr_Event.DELAY_SEC;

                        if (gesperrt_bis_Zeit_erreicht == true)
                        {
                            // Catch-up steps every 50 ms.
                            delay = 50;

                            //Sekunde
                            if (sekunde != getSekundeOf(CircleView_Uhr_Event.this))
                            {
                                // Steps the second by one per tick, capped at 59, and marks
                                // seconds as reached.
                                if (++sekunde >= 59)
                                    sekunde = 59;
                                sekundeErreicht = true;
                            }

                            //Minute
                            if (miunte != getMinuteOf(CircleView_Uhr_Event.this))
                            {
                                    // Steps the minute by one, wrapping 59 to 0, until it equals
                                    // the current minute. From 0 to 30 this takes 30 ticks, about
                                    // 1.5 s.
                                    if (++miunte >= 60)
                                        miunte = 0;
                            }
                            else
                                minuteErreicht = true;


                            //Stunde
                            if (Math.round(fstunde * 10F) != Math.round((getStundeOf(CircleView_Uhr_Event.this) + (float)getMinuteOf(CircleView_Uhr_Event.this) / 60F) * 10F))
                            {
                                // Hour hand advances 0.1 per tick until its value in tenths
                                // matches the current hour plus minutes/60. From 2.0 to 3.5 this
                                // is 15 ticks; at 12 it wraps to 0.
                                fstunde += 0.1F;
                                if (fstunde >= 12F)
                                    fstunde = 0F;
                            }
                            else
                            {
                                stunde = (int) fstunde;
                                stundeErreicht = true;
                            }
                        }
                        else
                        {
                            //Sekunde
                            if (++sekunde >= 59)
                                sekunde = 59;
                        }
                    }
                    else
                    {
                        // Without second hands, the loop runs once a minute and refreshes the time
                        // fields from the clock.
                        delay = CircleView_Uhr_Event.DELAY_MIN;
                        tickMinute(CircleView_Uhr_Event.this);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Cleared after every run, so the hour and minute hands redraw only when
                // minutesTick or tickMinute set the flag again.
                first = false;
                minutenTick = false;
                handler.postDelayed(this, delay);
            }
        };

        //Start der Uhr ...
        handler.postDelayed(myRunnable, 0);
    }

    /**
     * Removes the pending run. The handler is null if no loop was ever started.
     */
    public void finish()
    {
        if (handler != null)
            handler.removeCallbacks(myRunnable);
    }

    /**
     * External per-minute hook; the next run picks up the new time.
     */
    public void minutesTick()
    {
        plusMinute();
    }

    /**
     * -1 is ignored. Any other page is looked up among the clocks; only a change of page with a
     * clock on it restarts the loop.
     */
    public void setSichtbareSeite(int seite)
    {
        //Sicherheit
        if (seite == -1)
            return;

        try
        {
            m_isUhrViseble = false;

            for (UI_Element_CircleView_Uhr_1 uhr : o_List_UI_Element_CircleView_Uhr_1)
            {
                if (uhr.o_UI_Element_CircleView_Common.Allgemein.Seite == seite )
                {
                    m_isUhrViseble = true;

                    // Removing the old callback first prevents two loops posting at once.
                    if (m_sichtbareSeite[0] != seite )
                    {
                        if (handler != null)
                            handler.removeCallbacks(myRunnable);

                        uhr_bearbeiten();
                    }
                    break;
                }
            }

            // No clock on the new page stops the loop until a page with a clock is shown.
            if (m_isUhrViseble == false )
            {
                if (handler != null)
                    handler.removeCallbacks(myRunnable);
            }

            // Stored even when the page has no clock, so returning to a clock page counts as a
            // change.
            m_sichtbareSeite[0] = seite;
        }
        catch (Exception e)
        {
            Application_Main.Logger.error(TAG + "Fehler: " + Allgemeine_Konstanten.Fehler.f1213 + " e: " + e);
        }
    }

    /**
     * Static bridges through which the anonymous Runnable reads the current time from the owning
     * instance.
     */
    static int getStundeOf(CircleView_Uhr_Event e)
    {
        return e.getTimeStunde();
    }

    static int getMinuteOf(CircleView_Uhr_Event e)
    {
        return e.getTimeMinute();
    }

    static int getSekundeOf(CircleView_Uhr_Event e)
    {
        return e.getTimeSekunde();
    }

    static void tickMinute(CircleView_Uhr_Event e)
    {
        e.plusMinute();
    }
}
