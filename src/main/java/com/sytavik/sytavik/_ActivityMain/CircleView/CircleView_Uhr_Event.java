/*
 * Moves the hands of the clock views on the visible page by rescheduling a Runnable on the main
 * looper. setSichtbareSeite starts a fresh Runnable when the page changes to one with clocks and
 * stops it on a page without clocks; finish removes it, and minutesTick re-reads the time from
 * outside. On start a clock either shows the current time at once or first sweeps its hands from
 * its last shown time to the current one in 50 ms steps. After that the hour and minute hands move
 * only on minute ticks, while the second hand counts up locally every 960 ms.
 */
package com.sytavik.sytavik._ActivityMain.CircleView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Uhr_1;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.ArrayList;
import java.util.Calendar;

public class CircleView_Uhr_Event {
    private static final String TAG = "CircleView_Uhr_Event : ";

    Context m_Activity_Main;
    ArrayList<UI_Element_CircleView_Uhr_1> o_List_UI_Element_CircleView_Uhr_1;

    Handler handler;
    Runnable myRunnable;

    /**
     * 60000 ms is used when no clock shows seconds; the 960 ms step is a little under one second,
     * and because sekunde is held at 59 the hand cannot pass a full turn before a minute tick
     * re-reads the time.
     */
    public static final int DELAY_MIN = 60000;
    public static final int DELAY_SEC = 960;
    
    /**
     * Shared time state read at construction and shared by all clocks on the page; stunde uses
     * Calendar.HOUR, so it runs 0 to 11 and matches the clock's 0 to 11 scale.
     */
    int stunde = getTimeStunde();
    int miunte = getTimeMinute();
    int sekunde = getTimeSekunde();
    /**
     * Set by plusMinute and cleared after each run; while it is true the next run redraws the hour
     * and minute hands.
     */
    boolean minutenTick = true;
    boolean soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden = false;
    boolean m_isUhrViseble = false;
    /**
     * Visible page, -1 until a valid page is set; the Runnable compares each clock's Seite with
     * element 0 on every run, so a page change takes effect on the next run.
     */
    int m_sichtbareSeite[] = {-1};

    public CircleView_Uhr_Event(Activity_Main Activity_Main, ArrayList<UI_Element_CircleView_Uhr_1> List_UI_Element_CircleView_Uhr_1,  int Seite)
    {
        m_Activity_Main = Activity_Main;
        o_List_UI_Element_CircleView_Uhr_1 = List_UI_Element_CircleView_Uhr_1;

        // prüfen, ob bei irgendeiner Uhr die Sekunden angezeigt werden
        for(UI_Element_CircleView_Uhr_1 uui : o_List_UI_Element_CircleView_Uhr_1){
            if(uui.showPointerSecond){
                soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden = true;
                break;
            }
        }

        // Applied right away, so a page with clocks starts the Runnable during construction.
        setSichtbareSeite(Seite);
    }

    private int getTimeMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    private int getTimeSekunde() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    private int getTimeStunde() {
        return Calendar.getInstance().get(Calendar.HOUR);
    }

    /**
     * The Runnable calls this itself only in minute mode; when any clock shows seconds, minute
     * updates depend on minutesTick.
     */
    private void plusMinute(){

        stunde = getTimeStunde();
        miunte = getTimeMinute();
        sekunde = getTimeSekunde();
        minutenTick = true;
    }

    private void uhr_bearbeiten(){
        // A new Handler and Runnable are built on each call, so the state below (first, the lock
        // and the reached flags) starts over whenever the page changes.
        handler = new Handler(Looper.getMainLooper());
        myRunnable = new Runnable() {

            int delay = DELAY_SEC;
            // While set, the hands step toward the current time instead of showing it; it is
            // lifted on the first run by a showTimeDirekt clock, or once all three reached flags
            // are true.
            boolean gesperrt_bis_Zeit_erreicht = true;
            boolean first = true;

            float fstunde = 0;
            boolean stundeErreicht = false;
            boolean minuteErreicht = false;
            boolean sekundeErreicht = false;

            @Override
            public void run() {

                try {
                    for (UI_Element_CircleView_Uhr_1 value : o_List_UI_Element_CircleView_Uhr_1) {

                        if (value.element != null &&
                                value.o_UI_Element_CircleView_Common.Allgemein.Seite == m_sichtbareSeite[0]) {


                            // On the first run a clock without showTimeDirekt seeds the shared
                            // time from its last shown values, e.g. lastHour 3 and lastMinute 30
                            // give fstunde 3.5; with several such clocks the last one in the list
                            // wins.
                            if (first) {
                                if (value.showTimeDirekt) {
                                    gesperrt_bis_Zeit_erreicht = false;
                                } else {
                                    stunde  = value.lastHour;
                                    miunte  = value.lastMinute;
                                    sekunde = value.lastSekunde;
                                    fstunde = (float) value.lastHour + ((float)value.lastMinute/(float)60);

                                }
                            }

                            // The reached flags stay true once set, so this runs on the run after
                            // all three match; it snaps to the real time and stores it on the
                            // clock.
                            if (gesperrt_bis_Zeit_erreicht && stundeErreicht && minuteErreicht && sekundeErreicht) {
                                 gesperrt_bis_Zeit_erreicht = false;

                             stunde = getTimeStunde();
                             miunte = getTimeMinute();
                             sekunde = getTimeSekunde();
                            value.lastHour = stunde;
                             value.lastMinute = miunte;
                             value.lastSekunde = sekunde;
                            }

                            // The hour hand takes hour plus minute/60, e.g. 4:30 gives 4.5, and
                            // the minute hand takes minute/5, e.g. 30 gives 6.
                            if (first || minutenTick || gesperrt_bis_Zeit_erreicht) {

                                if (gesperrt_bis_Zeit_erreicht) {
                                    ((CircleView_Element_Uhr_1) value.element).setValuePointer1(fstunde);
                                    value.lastHour = (int)fstunde;
                                }else{
                                    ((CircleView_Element_Uhr_1) value.element).setValuePointer1((float) stunde + ((float) miunte / (float) 60));
                                    value.lastHour = stunde;
                                }

                                ((CircleView_Element_Uhr_1) value.element).setValuePointer2((float) miunte / (float) 5);
                                value.lastMinute = miunte;
                            }

                            if (value.showPointerSecond ) {
                                ((CircleView_Element_Uhr_1) value.element).setValuePointer3((float) sekunde / (float) 5);
                            }
                        }
                    }

                    // Minute mode: with no second hands and no sweep running, the next run is a
                    // minute away and plusMinute reloads the time for it.
                    if (!soll_bei_irgendeiner_Uhr_die_Sekunden_angezeigt_werden && !gesperrt_bis_Zeit_erreicht) {
                        delay = DELAY_MIN;
                        plusMinute();
                    }else{
                        delay = DELAY_SEC;
                        if (gesperrt_bis_Zeit_erreicht) {
                            // Sweep steps of 50 ms: seconds and minutes each move one unit per
                            // step and wrap at 60, until they equal the current values.
                            delay = 50;
                            // Zeiger schrittweise an die aktuelle Zeit heranführen
                            {
                                // sekunde erreicht
                                if (sekunde != getTimeSekunde()) {
                                    if (++sekunde >= 60) {
                                        sekunde = 0;
                                    }
                                } else {
                                    sekundeErreicht = true;
                                }

                                // minute erreicht
                                if (miunte != getTimeMinute()) {
                                    if (++miunte >= 60) {
                                        miunte = 0;
                                    }
                                } else {
                                    minuteErreicht = true;
                                }

                                // stunde erreicht
                                if (Math.round(fstunde * 10f) % 120 != Math.round(((float) getTimeStunde() + ((float) getTimeMinute() / (float) 60)) * 10f) % 120) {
                                    fstunde = fstunde + (float)0.1;
                                    if(fstunde >= 12) {
                                        fstunde = 0;
                                    }
                                } else {
                                    stunde = (int) fstunde;
                                    stundeErreicht = true;
                                }
                            }
                        }else{
                            // Local second count between minute ticks, held at 59 so it never
                            // wraps on its own.
                            if (++sekunde >= 59) {
                                sekunde = 59;
                            }
                        }
                    }
                }catch(Exception e){
                    // Errors are only logged; the Runnable still reschedules itself below, keeping
                    // the previous delay, so the loop keeps running after a failure.
                    Application_Main.Logger.warn(TAG + "Fehler: run()  e: {}", "" + e);
                }

                first = false;
                minutenTick = false; // minuten Tick verarbeitet.

                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(myRunnable,0);
    }

    public void finish() {
        // Nothing happens if no Runnable was ever started.
        if(handler != null){
             handler.removeCallbacks(myRunnable);
        }

    }

    public void minutesTick(){
        plusMinute();
    }

    /**
     * -1 is ignored and leaves everything as is. The Runnable restarts only when a page with
     * clocks differs from the stored one, so setting the same page twice keeps it running without
     * a restart; a page without clocks stops it, and the page is stored in both cases.
     */
    public void setSichtbareSeite(int seite){
        try {
            if (seite == -1) {
                return;
            }

            m_isUhrViseble = false;

             for (UI_Element_CircleView_Uhr_1 value : o_List_UI_Element_CircleView_Uhr_1) {

                if (value.o_UI_Element_CircleView_Common.Allgemein.Seite == seite) {
                    {
                        m_isUhrViseble = true;
                        if (m_sichtbareSeite[0] != seite) {
                            if (handler != null && myRunnable != null) {
                                handler.removeCallbacks(myRunnable);
                            }
                            uhr_bearbeiten();
                        }
                        break;
                    }
                }
             }

             // bei keiner Uhr auf der Seite, dann Uhr beenden
             if(m_isUhrViseble == false){
                if (handler != null && myRunnable != null) {
                    handler.removeCallbacks(myRunnable);
                }
             }
            m_sichtbareSeite[0] = seite;
        }catch(Exception e){
            Application_Main.Logger.error(TAG + "Fehler: " + Allgemeine_Konstanten.Fehler.setSichtbareSeiteUhr + " e: " + e);
        }
    }
}
