/*
 * Holds the settings of a clock-style element: colour texts, line thicknesses and display flags
 * read from a string map by parse, plus the int colours actually used. Colours work in two steps.
 * parse only stores the raw strings in the param fields. setStyle later turns each non-null string
 * into an int through UI_Color.getColor for the given style, so setStyle must run after parse for
 * configured colours to take effect. Shared settings live in a UI_Element_CircleView_Common
 * object, which both parse and setStyle handle first and get_Allgemein exposes.
 */
package com.sytavik.sytavik.Parameter.CircleView;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_CircleView_Uhr_1 implements Interface_Allgemein, Cloneable {
    public UI_Element_CircleView_Common o_UI_Element_CircleView_Common = new UI_Element_CircleView_Common();
    /**
     * Raw colour texts from the map. Null means the key was absent, and setStyle then leaves the
     * matching int colour unchanged.
     */
    public String paramSkalaMainIntervalColor = null;
    public String paramSkalaSubIntervalColor = null;
    public String paramPointerHourColor = null;
    public String paramPointerMinColor = null;
    public String paramPointerSecColor = null;
    public String paramClockColor = null;
    public String paramRingColor = null;
    /**
     * Resolved colours. The constructor gives the defaults, which hold until setStyle resolves a
     * non-null param string.
     */
    public int skalaMainIntervalColor;
    public int skalaSubIntervalColor;
    public int pointerHourColor;
    public int pointerMinColor;
    public int pointerSecColor;
    public int clockColor;
    public int ringColor;
    /**
     * Defaults used when parse finds no matching "_Thick" key.
     */
    public float pointerHourThickness = 3.6f, pointerMinThickness = 1.8f, pointerSecrThickness = 0.9f;
    public float skalaMainThickness = 1.5f, skalaSubThickness = 0.8f;
    public boolean showPointerSecond = true;
    public boolean showDigit = true;
    public boolean showTimeDirekt = false;
    public Object element = null;
    public int lastHour = 0;
    public int lastMinute = 0;
    public int lastSekunde = 0;
    public int textSize = 0;
    public boolean gesperrt_bis_Zeit_erreicht = false;
    public float fstunde = 0;
    public UI_Element_CircleView_Uhr_1() {
        skalaMainIntervalColor = 0xFF000000;
        skalaSubIntervalColor = 0xFF000000;
        pointerHourColor = 0xFF000000;
        pointerMinColor = 0xFF000000;
        pointerSecColor = 0xFFFF0000;
        clockColor = 0x7FFFFFFF;
        ringColor = 0xFFCCCCCC;
        // Preset on the shared object at construction, so every instance starts with this value
        // before parse runs.
        o_UI_Element_CircleView_Common.Allgemein.Textaussehen = 2;
    }
     @Override
    public Object clone() throws CloneNotSupportedException {
         // super.clone copies fields one by one, so without the next two lines the copy would hold
         // the same common object and Allgemein references as the original. Both are replaced with
         // clone() results.
         UI_Element_CircleView_Uhr_1 copy = (UI_Element_CircleView_Uhr_1) super.clone();
         copy.o_UI_Element_CircleView_Common = (UI_Element_CircleView_Common) o_UI_Element_CircleView_Common.clone();
         copy.o_UI_Element_CircleView_Common.Allgemein = (UI_Element_Allgemein) o_UI_Element_CircleView_Common.Allgemein.clone();
         return copy;
    }
    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return o_UI_Element_CircleView_Common.Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception {
        // Shared settings are parsed first. Every key below is applied only when present, so
        // absent keys keep the constructor defaults or values from an earlier parse. Example: a
        // map holding only "Ring_Color" changes paramRingColor and nothing else here.
        o_UI_Element_CircleView_Common.parse(Page_Nr, inWebServer, map);

     if (map.containsKey("Scala_Main_Color")) paramSkalaMainIntervalColor = map.get("Scala_Main_Color");
     if (map.containsKey("Scala_Sub_Color")) paramSkalaSubIntervalColor = map.get("Scala_Sub_Color");
     if (map.containsKey("Pointer_h_Color")) paramPointerHourColor = map.get("Pointer_h_Color");
     if (map.containsKey("Pointer_min_Color")) paramPointerMinColor = map.get("Pointer_min_Color");
     if (map.containsKey("Pointer_sec_Color")) paramPointerSecColor = map.get("Pointer_sec_Color");
     if (map.containsKey("Clock_Color")) paramClockColor = map.get("Clock_Color");
     if (map.containsKey("Ring_Color")) paramRingColor = map.get("Ring_Color");

     // Float.valueOf throws NumberFormatException for non-numeric text and NullPointerException
     // for a null value. parse passes either on to its caller.
     if (map.containsKey("Pointer_h_Thick")) pointerHourThickness = Float.valueOf(map.get("Pointer_h_Thick"));
     if (map.containsKey("Pointer_min_Thick")) pointerMinThickness = Float.valueOf(map.get("Pointer_min_Thick"));
     if (map.containsKey("Pointer_sec_Thick")) pointerSecrThickness = Float.valueOf(map.get("Pointer_sec_Thick"));

     if (map.containsKey("Clock_Main_Thick")) skalaMainThickness = Float.valueOf(map.get("Clock_Main_Thick"));
     if (map.containsKey("Clock_Sub_Thick")) skalaSubThickness = Float.valueOf(map.get("Clock_Sub_Thick"));

     // Flags go through Text_nach_Boolean. The keys differ from the field names, for example
     // "Show_Secund" sets showPointerSecond.
     if (map.containsKey("Show_digits")) showDigit = Parameter_Definitions.Text_nach_Boolean(map.get("Show_digits"));
     if (map.containsKey("Show_Time_direkt")) showTimeDirekt = Parameter_Definitions.Text_nach_Boolean(map.get("Show_Time_direkt"));
     if (map.containsKey("Show_Secund")) showPointerSecond = Parameter_Definitions.Text_nach_Boolean(map.get("Show_Secund"));
    }
    public void setStyle(int style){
        // The common object is styled first. Each colour is then resolved again from its stored
        // string, so calling setStyle with another style recomputes the colours from the same
        // texts, while colours with no text keep their current value.
        o_UI_Element_CircleView_Common.setStyle(style);
        if (paramSkalaMainIntervalColor != null) skalaMainIntervalColor = UI_Color.getColor(style, paramSkalaMainIntervalColor);
        if (paramSkalaSubIntervalColor != null) skalaSubIntervalColor = UI_Color.getColor(style, paramSkalaSubIntervalColor);
        if (paramPointerHourColor != null) pointerHourColor = UI_Color.getColor(style, paramPointerHourColor);
        if (paramPointerMinColor != null) pointerMinColor = UI_Color.getColor(style, paramPointerMinColor);
        if (paramPointerSecColor != null) pointerSecColor = UI_Color.getColor(style, paramPointerSecColor);
        if (paramClockColor != null) clockColor = UI_Color.getColor(style, paramClockColor);
        if (paramRingColor != null) ringColor = UI_Color.getColor(style, paramRingColor);
    }
}
