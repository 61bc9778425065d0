/*
 * Holds the settings and run-time state of one timer element. parse reads its unit, duration,
 * trigger, inverter, send and reset conditions and seven group addresses from an attribute map. It
 * then restores the lock state and time count from the default SharedPreferences, under keys built
 * from the element's page, row and column. putPreferences writes under the same key scheme, so a
 * value stored with Pref_Lock or Pref_Timer is read back by the next parse at that position. The
 * duration is held as timerUnit times a count, and getTime divides it back into the count.
 */
package com.sytavik.sytavik.Parameter.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.GridLayout;

import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Timer implements Interface_Messwerte {

    /**
     * These are middle parts of a preference key: PREFERENCE_Timer + name + getPosition(), e.g.
     * the prefix followed by "Pref_Lock2_3_1".
     */
    public static final String Pref_Lock = "Pref_Lock";
    public static final String Pref_Timer = "Pref_Timer";

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

    public GridLayout gridLayout;
    /**
     * Multiplier for the configured time count: with the default 60, a count of 5 gives
     * timeInSekunden 300.
     */
    public int timerUnit = 60;

    public boolean retriggerable = true;
    /**
     * Set from Timer_Trigger; stays 0 when the attribute is absent or not an integer.
     */
    public int triggerBedingung = 0;
    public boolean invetiere = false;
    public String sendCondition = "ever";
    public int resetCondition = 0;
    /**
     * Each group address keeps Integer.MAX_VALUE when its GAddr_ attribute is absent.
     */
    public int gruppenadresseTrigger = Integer.MAX_VALUE;
    public int gruppenadresseOutput = Integer.MAX_VALUE;
    public int gruppenadresseTimeInput = Integer.MAX_VALUE;
    public int gruppenadresseTimeOutputSince = Integer.MAX_VALUE;
    public int gruppenadresseTimeOutputUntil = Integer.MAX_VALUE;
    public int gruppenadresseLock = Integer.MAX_VALUE;
    public int gruppenadresseReset = Integer.MAX_VALUE;

    private int timeInSekunden;
    /**
     * Stays -1 until setTrigger is called, and valueLastTrigger stays -1 until setLastTrigger
     * copies this value.
     */
    private int valueTrigger = -1;
    private int valueLock = 0;
    private int valueReset = 0;
    private int valueLastTrigger = -1;
    private int restZeit = 0;
    /**
     * Eleven IDs drawn in the constructor; clone copies this array reference, so a copy shares the
     * same IDs.
     */
    private final int[] ID = new int[11];
    /**
     * Raw text set through set_Value; get_ZeitInt parses it on each call.
     */
    private String zeit;

    public UI_Element_Timer() {
        for (int i = 0; i < ID.length; ++i)
            ID[i] = Allgemeine_Routienen.getID();
    }

    /**
     * Key suffix "Seite_Zeile_Spalte", e.g. page 2, row 3, column 1 gives "2_3_1", so stored
     * values belong to a screen position and two timers at the same position share them.
     */
    private String getPosition() {
        return Allgemein.Seite + "_" + Allgemein.Position_Zeile + "_" + Allgemein.Position_Spalte;
    }

    /**
     * super.clone copies fields shallowly; Allgemein is cloned separately so that changing the
     * copy's style or parsed layout leaves the original's alone, while gridLayout, the ID array
     * and zeit stay shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Timer copy;
        copy = (UI_Element_Timer) super.clone();
        copy.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
        return copy;
    }

    /**
     * Valid indices are 0 to 10; any other index throws ArrayIndexOutOfBoundsException.
     */
    public int getID(int i) {
        return ID[i];
    }

    /**
     * Returns the internal array itself, so writes to it change this element's IDs.
     */
    public int[] getIDs() {
        return ID;
    }

    public int getLastTrigger() {
        return valueLastTrigger;
    }

    public int getLock() {
        return valueLock;
    }

    public int getReset() {
        return valueReset;
    }

    public int getRestZeit() {
        return restZeit;
    }

    /**
     * Integer division turns seconds back into a count, e.g. 300 / 60 = 5. It uses the current
     * timerUnit, and a timerUnit of 0 makes it throw ArithmeticException.
     */
    public int getTime() {
        return timeInSekunden/timerUnit;
    }

    public int getTrigger() {
        return valueTrigger;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    /**
     * This element has no input dialog, so it always returns null.
     */
    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {

        return null;
    }

    /**
     * Identity scaling: slope 1 here and offset 0 below.
     */
    @Override
    public float get_Steigung() {
        return 1.f;
    }

    @Override
    public float get_Offset() {
        return 0;
    }

    @Override
    public String get_Value() {

        return zeit;
    }

    @Override
    public void set_Value(String value) {
        this.zeit = value;
    }

    /**
     * Returns -1 when zeit is null or not an integer, which cannot be told apart from a stored
     * "-1".
     */
    public int get_ZeitInt() {
        try {
            return Integer.parseInt(zeit);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void setStyle(int aktuellerStyleIndex) {
        Allgemein.setStyle(aktuellerStyleIndex);
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> attributeTag, Context context)

            throws Exception {

        // Allgemein must be parsed first, because getPosition below reads its page, row and column
        // to build the preference keys.
        Allgemein.parse(Page_Nr, inWebServer, attributeTag);

        // Count used when Timer_Time is absent or unparsable.
        int time = 1;

        // Each numeric attribute is parsed in its own try, so a bad value is logged and the field
        // keeps its default while parsing goes on.
        if (attributeTag.containsKey("Timer_Unit")) {
            try {
                String txt;
                txt = Objects.requireNonNull(attributeTag.get("Timer_Unit"));
                timerUnit = Integer.parseInt(txt);
            } catch (Exception e) {
                Application_Main.Logger.error(
                        "{}1.Fehler: {} Parameter Timer_Unit NOK = {}",
                        "UI_Element_Timer : ", Allgemeine_Konstanten.Fehler.f1062, attributeTag.get("Timer_Unit"));
            }
        }

        if (attributeTag.containsKey("Timer_Time")) {
            try {
                String txt;
                txt = Objects.requireNonNull(attributeTag.get("Timer_Time"));
                time = Integer.parseInt(txt);
            } catch (Exception e) {
                Application_Main.Logger.error(
                        "{}2.Fehler: {} Parameter Timer_Time NOK = {}",
                        "UI_Element_Timer : ", Allgemeine_Konstanten.Fehler.f1063, attributeTag.get("Timer_Time"));
            }
        }

        if (attributeTag.containsKey("Timer_Retrigger")) {
            retriggerable = Parameter_Definitions.Text_nach_Boolean(attributeTag.get("Timer_Retrigger"));
        }

        if (attributeTag.containsKey("Timer_Trigger")) {
            try {
                String txt;
                txt = Objects.requireNonNull(attributeTag.get("Timer_Trigger"));
                triggerBedingung = Integer.parseInt(txt);
            } catch (Exception e) {
                Application_Main.Logger.error(
                        "{}3.Fehler: {} Parameter Timer_Trigger NOK = {}",
                        "UI_Element_Timer : ", Allgemeine_Konstanten.Fehler.f1064, attributeTag.get("Timer_Trigger"));
            }
        }

        if (attributeTag.containsKey("Timer_Inverter")) {
            invetiere = Parameter_Definitions.Text_nach_Boolean(attributeTag.get("Timer_Inverter"));
        }

        if (attributeTag.containsKey("Timer_SendCondition")) {
            sendCondition = attributeTag.get("Timer_SendCondition");
        }

        if (attributeTag.containsKey("Timer_ResetCondition")) {
            try {
                String txt;
                txt = Objects.requireNonNull(attributeTag.get("Timer_ResetCondition"));
                resetCondition = Integer.parseInt(txt);
            } catch (Exception e) {
                Application_Main.Logger.error(
                        "{}4.Fehler: {} Parameter Timer_ResetCondition NOK = {}",
                        "UI_Element_Timer : ", Allgemeine_Konstanten.Fehler.f1073, attributeTag.get("Timer_ResetCondition"));
            }
        }

        // Each address text is converted to an int by GruppenAdresse_nach_int; absent keys keep
        // Integer.MAX_VALUE.
        if (attributeTag.containsKey("GAddr_Timer_Trigger")) {
            gruppenadresseTrigger = Allgemeine_Routienen.GruppenAdresse_nach_int(attributeTag.get("GAddr_Timer_Trigger"));
        }

        if (attributeTag.containsKey("GAddr_Timer_Output")) {
            gruppenadresseOutput = Allgemeine_Routienen.GruppenAdresse_nach_int(attributeTag.get("GAddr_Timer_Output"));
        }

        if (attributeTag.containsKey("GAddr_Timer_Input")) {
            gruppenadresseTimeInput = Allgemeine_Routienen.GruppenAdresse_nach_int(attributeTag.get("GAddr_Timer_Input"));
        }

        if (attributeTag.containsKey("GAddr_Timer_OutputSince")) {
            gruppenadresseTimeOutputSince = Allgemeine_Routienen.GruppenAdresse_nach_int(attributeTag.get("GAddr_Timer_OutputSince"));
        }

        if (attributeTag.containsKey("GAddr_Timer_OutputUntil")) {
            gruppenadresseTimeOutputUntil = Allgemeine_Routienen.GruppenAdresse_nach_int(attributeTag.get("GAddr_Timer_OutputUntil"));
        }

        if (attributeTag.containsKey("GAddr_Timer_Lock")) {
            gruppenadresseLock = Allgemeine_Routienen.GruppenAdresse_nach_int(attributeTag.get("GAddr_Timer_Lock"));
        }

        if (attributeTag.containsKey("GAddr_Timer_Reset")) {
            gruppenadresseReset = Allgemeine_Routienen.GruppenAdresse_nach_int(attributeTag.get("GAddr_Timer_Reset"));
        }

        // Computed from the parsed values, but setTime below overwrites it: unit 60, Timer_Time 5
        // and a stored count of 10 end as 600.
        timeInSekunden = timerUnit * time;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Restores the saved lock state, or 0 when nothing is stored for this position.
        setLock(preferences.getInt(Allgemeine_Konstanten.PREFERENCE_Timer + Pref_Lock + getPosition(), 0));
        // A stored count takes precedence over Timer_Time and is multiplied by the timerUnit
        // parsed above.
        setTime(preferences.getInt(Allgemeine_Konstanten.PREFERENCE_Timer + Pref_Timer + getPosition(), time));

    }

    /**
     * apply writes in the background; only names Pref_Lock and Pref_Timer are read back by parse.
     */
    public void putPreferences(String name, int value, Context context) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(Allgemeine_Konstanten.PREFERENCE_Timer + name + getPosition() , value);
        editor.apply();
    }

    public void setLastTrigger() {
        valueLastTrigger = valueTrigger;
    }

    public void setLock(int value) {
        valueLock = value;
    }

    public void setReset(int value) {
        valueReset = value;
    }

    public void setRestZeit(int value) {
        restZeit = value;
    }

    /**
     * Takes a count in timerUnit steps, not seconds.
     */
    public void setTime(int time) {
        this.timeInSekunden = timerUnit * time;
    }

    public void setTrigger(int value) {
        valueTrigger = value;
    }
}
