/*
 * Describes a two-state button whose settings come from a per-element key map: a group address, on
 * and off names, a day number, colors for state one, an Echo device name, and one overlay per
 * state. parse stores the raw color texts, and setStyle must run after it to turn those texts into
 * color ints for the chosen style. clone copies only Allgemein, so the overlays and
 * drawables_Ein_Aus stay shared with the original.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Button_Toggle_TimeSet implements Interface_Allgemein {
    public Drawables_Ein_Aus drawables_Ein_Aus;
    public UI_Element_Allgemein Allgemein   = new UI_Element_Allgemein();
    public UI_Element_Overlay   Overlay_ein = new UI_Element_Overlay();
    public UI_Element_Overlay   Overlay_aus = new UI_Element_Overlay();
    public String      Name_Ein          = "--";
    public String      Name_Aus          = "--";
    public String Gruppenadresse = "";
    public int    zusendender_Tag     = 0;

    public String paramFarbeTextbei1 = null;
    public String paramFarbeHintergrundbei1 = null;
    public  String deviceNameAlexa = "";

    /**
     * Integer form of Gruppenadresse, produced by Allgemeine_Routienen.GruppenAdresse_nach_int; it
     * stays 0 when GAddr is absent.
     */
    public int iGruppenadresse = 0;
    public int farbeTextbei1   = Color.BLACK;
    /**
     * Keeps Integer.MAX_VALUE until Color_Background_if_One has been parsed and setStyle has run.
     */
    public int farbeHintergrundbei1 = Integer.MAX_VALUE;

    public Object clone() throws CloneNotSupportedException
    {
        UI_Element_Button_Toggle_TimeSet Clone = (UI_Element_Button_Toggle_TimeSet) super.clone();
        Clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone(); // TODO: Overlays auch mit Klonen in Switches ?
        return Clone;
    }

    @Override public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> Daten_pro_Element) throws Exception {
        Allgemein.parse(Page_Nr,inWebServer,Daten_pro_Element);
        // Both overlays are parsed from the same map, each with its own suffix argument: _if_One
        // for the on overlay and _if_Zero for the off overlay.
        Overlay_ein.parse(Daten_pro_Element,"_if_One");
        Overlay_aus.parse(Daten_pro_Element,"_if_Zero");
        String Wert;
        if(Daten_pro_Element.containsKey("GAddr")) {
            Gruppenadresse = Daten_pro_Element.get("GAddr");
            iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(Gruppenadresse);
        }
        Name_Ein = Daten_pro_Element.get("Name_On");
        Name_Aus = Daten_pro_Element.get("Name_Off");
        // Falls back to Allgemein.Text, which only works because Allgemein.parse ran first;
        // Name_Aus gets no fallback.
        if(Name_Ein == null)Name_Ein=Allgemein.Text;
        if(Daten_pro_Element.containsKey("TimeSetDay")) {
            Wert = Daten_pro_Element.get("TimeSetDay");
            // Integer.parseInt throws NumberFormatException on non-numeric text, and that
            // exception leaves parse through its throws clause.
            if(Wert!=null)zusendender_Tag =Integer.parseInt(Wert);
        }
        if(Daten_pro_Element.containsKey("Text_Color_if_One"))paramFarbeTextbei1=Daten_pro_Element.get("Text_Color_if_One");
        if(Daten_pro_Element.containsKey("Color_Background_if_One"))paramFarbeHintergrundbei1=Daten_pro_Element.get("Color_Background_if_One");

        if(Daten_pro_Element.containsKey("Device_Echo"))deviceNameAlexa = Daten_pro_Element.get("Device_Echo");
    }
    @Override public void setStyle(int Style) {
        Allgemein.setStyle(Style);
        Overlay_ein.setStyle(Style);
        Overlay_aus.setStyle(Style);
        if(paramFarbeTextbei1 != null)farbeTextbei1=UI_Color.getColor(Style,paramFarbeTextbei1);
        if(paramFarbeHintergrundbei1 != null)farbeHintergrundbei1=UI_Color.getColor(Style,paramFarbeHintergrundbei1);
    }
}
