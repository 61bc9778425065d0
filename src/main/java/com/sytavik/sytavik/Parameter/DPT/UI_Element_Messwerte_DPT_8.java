/*
 * Holds the display settings of one measured value read from an attribute map: the group address,
 * gradient and offset, an optional input dialog for writing a value, the rolling flag and an
 * optional data-age display. parse fills these fields from the map; the get methods then hand them
 * to the interfaces this class implements. set_Value stores the received text unchanged. clone
 * gives the copy its own Allgemein, while the dialog and data-age objects stay shared with the
 * original.
 */
package com.sytavik.sytavik.Parameter.DPT;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Rolling_DataAge;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Messwerte_DPT_8 implements Interface_Messwerte, Interface_Rolling_DataAge {

    /// Werte aus Bildkonfig
    public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
    public String Gruppenadresse = "";
    /**
     * Default 1.0 stays in place when the Gradient attribute is missing or mapped to null.
     */
    private float Steigung = 1.0f;
    /**
     * Default 0 stays in place when the Offset attribute is missing or mapped to null.
     */
    private float Offset = 0;
    public boolean isRolling=false;

    /**
     * Stays null unless parse finds a GAddr_Write key, so callers must handle a missing dialog.
     */
    public UI_Dialog_Input uiMesswerteInput;        //nur für DPT 8

    /// Variable die im Showroom berechnet und angezeigt werden
    private String Value;

    // Alter, wann das letzte Telegramm ankam
    public ShowDataAge showDataAge=null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, so only Allgemein is replaced;
        // uiMesswerteInput and showDataAge remain the same objects in both copies.
        UI_Element_Messwerte_DPT_8 clone = (UI_Element_Messwerte_DPT_8)super.clone();
        clone.Allgemein=(UI_Element_Allgemein) Allgemein.clone();
        return clone;
    }

    @Override
    public void set_Value(String value) {
        // The text is stored as given, with no rounding or decimal formatting.
        Value=value;
    }

    @Override
    public void setStyle(int style) {
        Allgemein.setStyle(style);
    }

    @Override
    public UI_Element_Allgemein get_Allgemein() {
        return Allgemein;
    }

    @Override
    public String get_Value() {
        return Value;
    }

    @Override
    public float get_Steigung() {
        return Steigung;
    }

    @Override
    public float get_Offset() {
        return Offset;
    }

    @Override
    public UI_Dialog_Input get_ui_Messerte_Input() {
        return uiMesswerteInput;
    }

    @Override
    public boolean is_Rolling() {
        return isRolling;
    }

    @Override
    public ShowDataAge get_DataAge() {
        return showDataAge;
    }

    // Werte aus xml parsen
    public void parse(int Page_Nr, boolean inWebServer, Map<String,String> tAttributes) throws Exception{
        // The shared settings are parsed first, from the same map as the fields below.
        Allgemein.parse(Page_Nr, inWebServer, tAttributes);

        // Becomes null when the map has no GAddr key, replacing the empty-string default.
        Gruppenadresse = tAttributes.get("GAddr");

        if(tAttributes.containsKey("Offset")){
            String tKeyPara = tAttributes.get("Offset");
            // parseFloat expects a dot as decimal separator; other text throws
            // NumberFormatException, which ends parse with the later attributes left unread.
            if (tKeyPara != null) Offset = Float.parseFloat(tKeyPara);
        }
        if(tAttributes.containsKey("Gradient")){
            String tKeyPara = tAttributes.get("Gradient");

            if (tKeyPara != null) Steigung = Float.parseFloat(tKeyPara);
        }

        if (tAttributes.containsKey("GAddr_Write")) {
            // The dialog exists only when the GAddr_Write key is present, and it is fixed to DPT 8
            // with the write address converted to an int.
            uiMesswerteInput = new UI_Dialog_Input();
            uiMesswerteInput.setDPT(8);
            uiMesswerteInput.setiGruppenadresse(Allgemeine_Routienen.GruppenAdresse_nach_int(tAttributes.get("GAddr_Write")));
            String temp;
            temp=tAttributes.get("Value_from");
            if (temp!=null)uiMesswerteInput.setWert_von(Float.parseFloat(temp));
            temp=tAttributes.get("Value_to");
            if (temp!=null)uiMesswerteInput.setWert_bis(Float.parseFloat(temp));
            temp=tAttributes.get("Input_Mode");
            if (temp!=null)uiMesswerteInput.setKeypadMode(Integer.parseInt(temp));
        }

        // requireNonNull throws if the key is present but mapped to null.
        if (tAttributes.containsKey("Rolling_Mode"))
            isRolling = Parameter_Definitions.Text_nach_Boolean(Objects.requireNonNull(tAttributes.get("Rolling_Mode")));

        if (tAttributes.containsKey("DataAge")) {
            int repititionTime = Integer.parseInt(Objects.requireNonNull(tAttributes.get("DataAge")));
            // A zero or negative DataAge leaves showDataAge null, so no age display is created.
            if ( repititionTime>0) showDataAge=new ShowDataAge(repititionTime);
        }
    }
}
