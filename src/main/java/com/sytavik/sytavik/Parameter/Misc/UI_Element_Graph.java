/*
 * Holds a graph element's settings, read from a per-element key map: common settings, one
 * Element_Kurve per numbered group address, axis ranges, label counts and colors, a time span,
 * scaling flags, line thickness, a date format and a buffer size. parse stores the raw color texts
 * and builds the curve list. setStyle then resolves those texts into color ints and passes the
 * style to every curve, so it must follow parse. A value string is stored and returned through
 * set_Value and get_Value.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.GraphView_sytaVik;

import java.util.ArrayList;
import java.util.Map;

import unnamed.KeyScanner;

public class UI_Element_Graph implements Interface_Messwerte {
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    /**
     * Filled only by parse, which appends without clearing, so parsing the same object twice keeps
     * the curves from both runs.
     */
    public ArrayList<Element_Kurve> Kurven = new ArrayList();
    public float Y_Achse_Min_1 = 0.0F;
    public float Y_Achse_Min_2 = 0.0F;
    public float Y_Achse_Max_1 = 30.0F;
    public float Y_Achse_Max_2 = 0.0F;
    public int YX_Achse_Textaussehen = 20;
    /**
     * Raw color texts from the map; null means the matching int color keeps its default when
     * setStyle runs.
     */
    private  String paramY_AchseTextFarbe1  = null;
    private  String paramY_AchseTextFarbe2  = null;
    private  String paramX_AchseTextFarbe   = null;
    public int X_Achse_Anzahl_Aufteilungen = 4;
    public int Y_Achse_Anzahl_Aufteilungen = 3;
    public long X_Achse_Init_Zeitspanne = 86400L;
    public boolean X_Achse_skalierbar = true;
    public boolean Y_Achse_skalierbar = false;
    public boolean Kurve_sichern = false;
    public int Strichstaerke_Graphen = 3;
    public String Datums_und_Uhr_Format = "HH:mm";
    public int Puffergroesse = 20000;
    private String Value;
    /**
     * Never assigned in this class, so it stays null unless set from outside.
     */
    public GraphView_sytaVik graphView_sytaVik = null;
    public int Y_AchseTextFarbe1 = Color.BLACK;
    public int Y_AchseTextFarbe2 = Color.RED;
    public int X_AchseTextFarbe  = Color.BLACK;

    public UI_Element_Graph() {
    }

    /**
     * Only Allgemein is copied; the clone shares the Kurven list and graphView_sytaVik with the
     * original, so adding a curve through one shows up in both.
     */
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Graph Clone = (UI_Element_Graph)super.clone();
        Clone.Allgemein = (UI_Element_Allgemein)this.Allgemein.clone();
        return Clone;
    }

    public UI_Element_Allgemein get_Allgemein() {
        return this.Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> Daten_pro_Element) throws Exception {
        this.Allgemein.parse(Page_Nr, inWebServer, Daten_pro_Element);

        // one curve per numbered group address key
        int i=1;
        // Scanning starts at index 1 and ends at the first index that KeyScanner.hasIndexedKey
        // rejects. If it accepts 1 and 2 but not 3, two curves are added and index 4 is never
        // looked at.
        while(KeyScanner.hasIndexedKey("GAddr",i,Daten_pro_Element)){
            Element_Kurve element_kurve = new Element_Kurve();
            // Each curve reads its own fields from the same map using index i.
            element_kurve.parse(Daten_pro_Element, i);
            Kurven.add(element_kurve);
            ++i;
        }
        String Wert;
        // Each numeric key below is applied only when present and non-null. Float.parseFloat,
        // Integer.parseInt and Long.parseLong throw NumberFormatException on bad text, which ends
        // parse with the earlier fields already set.
        if(Daten_pro_Element.containsKey("Y_Min1")){
            Wert = Daten_pro_Element.get("Y_Min1");
            if(Wert!=null)Y_Achse_Min_1 =Float.parseFloat(Wert);
        }
        if(Daten_pro_Element.containsKey("Y_Min2")){
            Wert = Daten_pro_Element.get("Y_Min2");
            if(Wert!=null)Y_Achse_Min_2 =Float.parseFloat(Wert);
        }
        if(Daten_pro_Element.containsKey("Y_Max1")) {
            Wert = Daten_pro_Element.get("Y_Max1");
            if(Wert!=null)Y_Achse_Max_1 =Float.parseFloat(Wert);
        }
        if(Daten_pro_Element.containsKey("Y_Max2")) {
            Wert = Daten_pro_Element.get("Y_Max2");
            if(Wert!=null)Y_Achse_Max_2 =Float.parseFloat(Wert);
        }
        if(Daten_pro_Element.containsKey("Textsize")){
            Wert = Daten_pro_Element.get("Textsize");
            if(Wert!=null)YX_Achse_Textaussehen =Integer.parseInt(Wert);
        }
        if(Daten_pro_Element.containsKey("Y_Color1"))paramY_AchseTextFarbe1 =Daten_pro_Element.get("Y_Color1");

        if(Daten_pro_Element.containsKey("Y_Color2"))paramY_AchseTextFarbe2 =Daten_pro_Element.get("Y_Color2");

        if(Daten_pro_Element.containsKey("X_Color"))paramX_AchseTextFarbe =Daten_pro_Element.get("X_Color");
        if(Daten_pro_Element.containsKey("Init_Time")){
            Wert = Daten_pro_Element.get("Init_Time");
            if(Wert!=null)X_Achse_Init_Zeitspanne =Long.parseLong(Wert);
        }
        if(Daten_pro_Element.containsKey("Y_Scalable"))Y_Achse_skalierbar=Parameter_Definitions.Text_nach_Boolean(Daten_pro_Element.get("Y_Scalable"));
        if(Daten_pro_Element.containsKey("X_Scalable"))X_Achse_skalierbar=Parameter_Definitions.Text_nach_Boolean(Daten_pro_Element.get("X_Scalable"));
        if(Daten_pro_Element.containsKey("Save"))Kurve_sichern=Parameter_Definitions.Text_nach_Boolean(Daten_pro_Element.get("Save"));
        if(Daten_pro_Element.containsKey("Y_No_of_Labels")){
            Wert = Daten_pro_Element.get("Y_No_of_Labels");
            if(Wert!=null)Y_Achse_Anzahl_Aufteilungen =Integer.parseInt(Wert);
        }
        if(Daten_pro_Element.containsKey("X_No_of_Labels")){
            Wert = Daten_pro_Element.get("X_No_of_Labels");
            if(Wert!=null)X_Achse_Anzahl_Aufteilungen =Integer.parseInt(Wert);
        }
        if(Daten_pro_Element.containsKey("Thickness")) {
            Wert = Daten_pro_Element.get("Thickness");
            if(Wert!=null)Strichstaerke_Graphen=Integer.parseInt(Wert);
        }
        // Taken as is, so a present key with a null value sets the format to null.
        if(Daten_pro_Element.containsKey("Date_fromat")) {
            Datums_und_Uhr_Format = Daten_pro_Element.get("Date_fromat");
        }
        if(Daten_pro_Element.containsKey("Buffersize")){
            Wert = Daten_pro_Element.get("Buffersize");
            if(Wert!=null)Puffergroesse =Integer.parseInt(Wert);
        }
    }
    @Override public void setStyle(int Style) {
        Allgemein.setStyle(Style);
        // Each color is replaced only when its text was parsed; UI_Color.getColor resolves that
        // text for the given style.
        if(paramY_AchseTextFarbe1 != null)Y_AchseTextFarbe1=UI_Color.getColor(Style,paramY_AchseTextFarbe1);
        if(paramY_AchseTextFarbe2 != null)Y_AchseTextFarbe2=UI_Color.getColor(Style,paramY_AchseTextFarbe2);
        if(paramX_AchseTextFarbe  != null)X_AchseTextFarbe =UI_Color.getColor(Style,paramX_AchseTextFarbe);
        // Curves get the same style after the axis colors, so curves added by a later parse need
        // another setStyle call.
        for (Element_Kurve KurveDerseite: Kurven)
            KurveDerseite.setStyle(Style);
    }
    /**
     * Only stored here; get_Value is the sole reader in this class.
     */
    @Override public void set_Value(String Wert) {
        Value=Wert;
    }
    @Override public float get_Steigung() {
        return 1.0F;
    }

    @Override public String get_Value() {
        return this.Value;
    }

    @Override public float get_Offset() {
        return 0.0F;
    }

    @Override public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }
 }
