package com.sytavik.sytavik.Alexa;

import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_1_6_Bit;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_5_0_100;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse sammelt die Daten der Allgemeinen parameter
 * This class collects data from the general parameters
 */
public class Data_collector  {
    private static final Logger Logger = LoggerFactory.getLogger("");
    private final String TAG = this.getClass().getSimpleName();
    private ParameterAlexa parameterAlexa = new ParameterAlexa();


    // Hier gebe ich die richtung an in welche Richtung ich mich bewege.
    // Here I indicate the direction in which I move.
    public final boolean DIRECTION_TO_ALEXA = false;
    public final boolean DIRECTION_TO_sytaVik = !DIRECTION_TO_ALEXA;


    private Parameter_UI_Wert parameter_UI_Wert;



    /**
     * Sammelt die Geräte aus oL_UI_Element_Button.
     * Collects the devices from oL_UI_Element_Button.
     */
    public Data_collector(Parameter_UI_Wert o_Parameter_UI_Wert) {
        this.parameter_UI_Wert = o_Parameter_UI_Wert;
        // Earlier buttons win. A button whose name or group address is already in the list is
        // skipped, so list order decides which duplicate is kept.
        for (UI_Element_Button_1_6_Bit TMP : parameter_UI_Wert.oL_UI_Element_Button_1_6_Bit) {
            // An empty name keeps the button out of the list. The name and the group address must
            // not be null here, or equals throws.
            if (!TMP.Geraetename_fuer_Amazon_Echo.equals("") && !this.isNameDobble(TMP.Geraetename_fuer_Amazon_Echo) && !this.isGroupDobble(TMP.Gruppenadresse)) {
                // Nur die Parameter mit dem Namen und ohne Doppelte namen und gruppadrersse.
                // Only the parameters with the name and without double name and group name.

                ParameterAlexa.Device device = new ParameterAlexa.Device(TMP.Allgemein.ID,1,1001,true,TMP.Geraetename_fuer_Amazon_Echo,  TMP.Gruppenadresse,"Licht");
                // Every button gets type 1, sub type 1001, direction true and trade "Licht". Only
                // id, name and group come from the button.
                this.parameterAlexa.devices.add(device);
            }
        }
        for (UI_Element_Messwerte_DPT_5_0_100 TMP : parameter_UI_Wert.oL_UI_Element_Messwerte_DPT_5_0_100) {
            TMP.get_applianceId();
        }
    }

    /**
     * Gibt zurück ob ich was gefunden hab oder nicht.
     * Returns whether I found it or not.
     * @return
     */
    boolean hasDivices(){
        // An empty list counts the same as no list: false.
        if(this.parameterAlexa == null || this.parameterAlexa.devices == null ||this.parameterAlexa.devices.size() == 0){
            return false;
        }else {
            return true;
        }
    }
    /**
     * Das JSON Parameter wird hier erzegt und zurück gegeben.
     * The JSON parameter is created and returned here.
     */
     String getParameterJSON(){
        return  this.parameterAlexa.toJson();
    }



    /**
     * Cheak ob der Name Doppelt ist
     * Check if the name is double
     * @param Name
     * @return
     */
    private boolean isNameDobble(String Name){
        // The match is exact and case-sensitive. The first hit is logged as a warning and stops
        // the search.
        for (ParameterAlexa.Device TMP: this.parameterAlexa.devices) {
            if(Name.equals(TMP.name)){
                Logger.warn(TAG + "Name ist Doppelt Name: " + Name);
                return true;
            }
        }
        return false;
    }
    /**
     * Cheak ob Name Group Doppelt ist
     * Cheak if Name Group Double
     * @param GroupName
     * @return
     */
    private boolean isGroupDobble(String GroupName){
        // Same rule as isNameDobble, applied to the group address.
        for (ParameterAlexa.Device TMP: this.parameterAlexa.devices) {
            if(GroupName.equals(TMP.group)){
                Logger.warn(TAG + "Group ist Doppelt Name: " + GroupName);
                return true;
            }
        }
        return false;
    }
}
