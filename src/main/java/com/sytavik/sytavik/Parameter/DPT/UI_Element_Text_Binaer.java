/*
 * Holds a text element that shows one of two texts, colours and overlays depending on a binary
 * value. parse reads from a key/value map the texts, the overlays with the _if_One and _if_Zero
 * suffixes, the colour names and an optional data-age period. setStyle later resolves the colour
 * names for a style and takes maxTranzparenz from the alpha of the background colour. The current
 * value lives in value, which reads -1 until set_Value_bin is called.
 */
package com.sytavik.sytavik.Parameter.DPT;

import android.graphics.Color;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.Interface_Text_Ein_Aus;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Misc.Drawables_Ein_Aus;
import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Text_Binaer implements Interface_Allgemein, Interface_Text_Ein_Aus, Interface_Rolling_DataAge{
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public UI_Element_Overlay Overlay_ein = new UI_Element_Overlay();
    public UI_Element_Overlay Overlay_aus = new UI_Element_Overlay();
    /**
     * Neither parse nor clone sets this field, so a clone shares the reference with the original.
     */
    public Drawables_Ein_Aus drawables_Ein_Aus;
    public String Gruppenadresse = "";
    public String  gruppenadresse_Transparenz = "";
    public String Text_bei_0 = "";
    public String Text_bei_1 = "";
    public String paramFarbeTextbei1 = null;
    public String paramFarbeHintergrundbei1 = null;
    public int farbverlauf = 0;
    /**
     * Text colour for value 1, which stays black unless Text_Color_if_One is given.
     */
    public int farbeTextbei1 = Color.BLACK;
    public int farbeHintergrundbei1 = Integer.MAX_VALUE;
    /**
     * Starts at -1, outside 0 and 1, until set_Value_bin stores a value.
     */
    private int value = -1;
    public int maxTranzparenz=255;
    public ShowDataAge showDataAge=null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Allgemein and both overlays are cloned so that the copy styles them separately.
        // drawables_Ein_Aus and showDataAge stay shared with the original.
        UI_Element_Text_Binaer clone = (UI_Element_Text_Binaer) super.clone();
        clone.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();
        clone.Overlay_ein = (UI_Element_Overlay) this.Overlay_ein.clone();
        clone.Overlay_aus = (UI_Element_Overlay) this.Overlay_aus.clone();
        return clone;
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return this.Allgemein;
    }

    @Override
    public ShowDataAge get_DataAge() {
        return showDataAge;
    }

    @Override
    public String get_Text_Aus() {
        return Text_bei_0;
    }

    @Override
    public String get_Text_Ein() {
        return Text_bei_1;
    }

    @Override
    public int get_Value_bin(){
        return value;
    }

    @Override
    public boolean is_Rolling() {
        return false;
    }

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> map) throws Exception {
        Allgemein.parse(Page_Nr, inWebServer, map);
        Overlay_ein.parse(map,"_if_One");
        Overlay_aus.parse(map,"_if_Zero");
        this.Gruppenadresse = map.get("GAddr");
        if (map.containsKey("GAddr_Tranzparenz")){
            gruppenadresse_Transparenz = map.get("GAddr_Tranzparenz");
        }

        this.Text_bei_0 = map.get("Text_if_Zero");
        // The regex \\\\n matches a literal backslash followed by n, so a stored A\nB becomes two
        // lines joined by the platform line separator.
        if(this.Text_bei_0!=null ) this.Text_bei_0 = this.Text_bei_0.replaceAll("\\\\n", System.lineSeparator());
        this.Text_bei_1 = map.get("Text_if_One");
        if (this.Text_bei_1!=null ) this.Text_bei_1 = this.Text_bei_1.replaceAll("\\\\n", System.lineSeparator());

        if (map.containsKey("Text_Color_if_One")){
            this.paramFarbeTextbei1 = map.get("Text_Color_if_One");
        }

        if (map.containsKey("Color_Background_if_One")){
            this.paramFarbeHintergrundbei1 = map.get("Color_Background_if_One");
        }

        if (map.containsKey("Color_gradient")){
            String sVerlaufgient = map.get("Color_gradient");
            // A key that is present but holds null fails here with this message, before parseInt
            // is reached.
            Objects.requireNonNull(sVerlaufgient,"Atribut Farbverlauf ist Null");
            this.farbverlauf = Integer.parseInt(sVerlaufgient);
        }

        if (map.containsKey("DataAge")) {
            String time = map.get("DataAge");
            Objects.requireNonNull(time);
            int sec = Integer.parseInt(time);
            // Zero or negative seconds leave showDataAge null, so no ShowDataAge is created.
            if(sec>0) this.showDataAge = new ShowDataAge(sec);
        }
    }

    @Override
    public void setStyle(int style) {
        Allgemein.setStyle(style);
        Overlay_ein.setStyle(style);
        Overlay_aus.setStyle(style);
        if (paramFarbeTextbei1 !=null){
            farbeTextbei1 = UI_Color.getColor(style,paramFarbeTextbei1);
        }
        if (paramFarbeHintergrundbei1 !=null){
            farbeHintergrundbei1 = UI_Color.getColor(style,paramFarbeHintergrundbei1);
            // Takes the alpha byte of the ARGB colour, so 0x80FFFFFF gives 0x80 = 128. The mask
            // removes the sign bits that the shift copies in when alpha is 128 or more.
            maxTranzparenz=(farbeHintergrundbei1>>24)&0xFF;
        }
    }

    @Override
    public void set_Value_bin(int wert){
        this.value = wert;
    }

}
