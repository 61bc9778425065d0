/*
 * Holds the settings of a rotary twist element for data point type 5. parse copies the read and
 * write addresses as text, plus an optional rotation, from a key/value map, and setStyle passes
 * the style on to the general settings. Values pass through with offset 0 and slope 1.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;

import java.util.Map;

public class UI_Element_Twist_DPT5 implements Interface_Messwerte {

    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public String Gruppenadresse_lesen = "";
    public String Gruppenadresse_schreiben = "";
    /**
     * Defaults to 270 and is read from Rotation_Twist, not from the Rotation key that the slider
     * elements use.
     */
    public int Rotation = 270;

    private  String Value;

    public UI_Element_Twist_DPT5(){
        Allgemein.Text="Twist-DPT5";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        UI_Element_Twist_DPT5 clone = (UI_Element_Twist_DPT5) super.clone();
        // Cloned on its own because super.clone would otherwise share the general settings with
        // the copy.
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        return clone;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return this.Allgemein;
    }

    @Override
    public float get_Offset() {
        return 0;
    }

    @Override
    public float get_Steigung() {
        return 1;
    }

    @Override
    public String get_Value() {
        return Value;
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return null;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception {

        Allgemein.parse(Page_Nr, inWebServer, map);
        this.Gruppenadresse_lesen = map.get("GAddr_Read");
        this.Gruppenadresse_schreiben = map.get("GAddr_Write");

        if (map.containsKey("Rotation_Twist")){
            String sRotation = map.get("Rotation_Twist");
            // Text that is not numeric throws NumberFormatException out of parse; a missing key
            // keeps 270.
            if (sRotation!=null) this.Rotation = Integer.parseInt(sRotation);
        }
    }

    @Override
    public void setStyle(int style) {
       Allgemein.setStyle(style);
    }

    @Override
    public void set_Value(String value){
        Value  = value;
    }
}
