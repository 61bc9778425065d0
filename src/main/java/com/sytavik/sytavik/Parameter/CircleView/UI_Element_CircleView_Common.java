/*
 * Holds the settings shared by circle-view elements: scale segment sizes, whether the base stroke
 * is always drawn, and the device name read from Device_Echo, plus a UI_Element_Allgemein for the
 * general settings. parse fills the general part first and then overrides the constructor defaults
 * only for keys present in the parameter map. setStyle is passed straight on to the general part.
 */
package com.sytavik.sytavik.Parameter.CircleView;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_CircleView_Common implements Cloneable {
    public UI_Element_Allgemein Allgemein;
    //------------------------------------------------------------------------------------------------------------
    public int skalaBreite;
    public int skalaSegmetGroesse;
    public int skalaSegmetZwischenraumGroesse;
    public boolean baseStokeEveryVisible;
    //--------------------------------------------------------------------------------------------------------

    public String deviceNameAlexa;

    //-------------------------------------------------------------------------------------------------------------------------------------------
    public UI_Element_CircleView_Common(){
        Allgemein = new UI_Element_Allgemein();

        skalaBreite = 50;
        skalaSegmetGroesse = 5;
        skalaSegmetZwischenraumGroesse = 5;
        baseStokeEveryVisible = true;

        deviceNameAlexa="";


    }
    //---------------------------------------------------------------------------------------------------------
     public Object clone() throws CloneNotSupportedException {
         UI_Element_CircleView_Common o_neu = (UI_Element_CircleView_Common) super.clone();

         return  o_neu;
     }


    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    /**
     * Each key is optional: an absent key keeps the current value, so the constructor defaults
     * survive. A present but non-numeric segment value makes Integer.parseInt throw
     * NumberFormatException, which keeps the fields already set and stops parsing of the remaining
     * keys.
     */
    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> hash_parameter) throws Exception {
        String hp_value;
        Allgemein.parse(Page_Nr,inWebServer,hash_parameter);

        hp_value = hash_parameter.get("Seg_Length");
        if(hp_value!=null) {
            skalaBreite = Integer.parseInt(hp_value);
        }

        hp_value = hash_parameter.get("Seg_Width");
        if(hp_value!=null) {
            skalaSegmetGroesse = Integer.parseInt(hp_value);
        }

        hp_value = hash_parameter.get("Seg_Grap_Width");
        if(hp_value!=null) {
            skalaSegmetZwischenraumGroesse = Integer.parseInt(hp_value);
        }

        if(hash_parameter.containsKey("Stroke_every_visible"))  {
            baseStokeEveryVisible = Parameter_Definitions.Text_nach_Boolean(hash_parameter.get("Stroke_every_visible"));
        }

        if(hash_parameter.containsKey("Device_Echo"))  {
            deviceNameAlexa = hash_parameter.get("Device_Echo");
        }


    }


    public void setStyle(int style ) {
        Allgemein.setStyle( style);
    }
}
