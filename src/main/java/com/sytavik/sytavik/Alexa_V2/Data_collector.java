/*
 * Builds the list of Alexa devices from the UI parameter set in the constructor and then serves it
 * as JSON. Three passes fill one ParameterAlexa: first every element that exposes an Alexa name,
 * then the slat address of each window blind, then the setpoint address of each temperature circle
 * view. Before each add, two checks run against the devices already collected, so earlier passes
 * and earlier elements win over later ones. The page name used in each device's group comes from
 * the element's page index through getPageName.
 */
package com.sytavik.sytavik.Alexa_V2;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;
import com.sytavik.sytavik.Parameter.WindowBlind.UI_Element_WindowBlind_Shutter;

import java.util.ArrayList;

public class Data_collector {
    private final String TAG = this.getClass().getSimpleName();private final ParameterAlexa parameterAlexa = new ParameterAlexa();
    private final Parameter_UI_Wert parameter_UI_Wert;
    public Data_collector(Parameter_UI_Wert parameter_UI_Wert) {
        this.parameter_UI_Wert = parameter_UI_Wert;
        // Each entry of oA_all_Elements is treated as a list of elements. The cast to
        // Interface_Alexa below throws for elements without that interface, and the empty catch
        // then skips them.
        for(Object UI_Element_arr : parameter_UI_Wert.oA_all_Elements){
            for(Object UI_Element : (ArrayList<?>) UI_Element_arr){
                //Nur wenn Element die richtig Schnittstelle hat
                try {
                    String AlexaName = ((Interface_Alexa) UI_Element).getAlexaName();
                    if (AlexaName != null && !AlexaName.isEmpty()){
                        int Gruppenadresse = ((Interface_Alexa) UI_Element).getGroupAdress();
                        int DPT_type = ((Interface_Alexa) UI_Element).getDPT_Type();
                        boolean direction = ((Interface_Alexa) UI_Element).getDirection();
                        // Both checks return true when the device may be added. The name check
                        // runs first, so a rejected name skips the address check. Example: with
                        // address 2049 stored as direction true, a new 2049 with false is
                        // rejected, and a new 2049 with true passes if its name is new.
                        if ( isNameDobble(AlexaName, direction) && isAlexaID_Dobble(Gruppenadresse, direction) ) {
                            // The group text is the page name, a space and the address in
                            // three-level form, and the trade is "-" for these general elements.
                            ParameterAlexa.Device device = new ParameterAlexa.Device(
                                    Gruppenadresse,
                                    DPT_type,
                                    ((Interface_Alexa) UI_Element).getDPT_SubType(),
                                    direction,
                                    AlexaName,
                                    getPageName(UI_Element) + " "
                                            + Allgemeine_Routienen
                                            .Gruppenadresse_von_Int_nach_String_3_Stufig(Gruppenadresse),
                                    "-"
                            );
                            parameterAlexa.devices.add(device);
                        }
                    }
                } catch (Exception ignored){

                }
            }
        }
        //extra Fall Rollladen
        for (UI_Element_WindowBlind_Shutter utl : parameter_UI_Wert.oL_UI_Element_WindowBlind_Shutter) {
            // Window blinds add a second device for their slat address, using the blind's own
            // direction. Its group is the page name alone and its trade is "Lamelle".
            String AlexaName = utl.getAlexaName_Lamelle();
            if (AlexaName != null && !AlexaName.isEmpty()){
                int Gruppenadresse = utl.getGroupAdress_Lamelle();
                int DPT_type = utl.getDPT_Type_Lamelle();
                boolean direction = utl.getDirection();
                if ( isNameDobble(AlexaName, direction) && isAlexaID_Dobble(Gruppenadresse, direction) ) {
                    ParameterAlexa.Device device = new ParameterAlexa.Device(
                            Gruppenadresse,
                            DPT_type,
                            utl.getDPT_SubType_Lamelle(),
                            direction,
                            AlexaName,
                            getPageName(utl),
                            "Lamelle"
                    );
                    parameterAlexa.devices.add(device);
                }
            }
        }
        //extra Fall Sollwert
        for (UI_Element_CircleView_Temperatur utl : parameter_UI_Wert.oL_UI_Element_CircleView_Temperatur) {
            // Setpoints are always registered with direction true, with the page name alone as
            // group and "Sollwert" as trade.
            String AlexaName = utl.getAlexaNameSollwert();

            if (AlexaName != null && !AlexaName.isEmpty()) {
                int Gruppenadresse = utl.iGruppenadresseSollwert;
                int DPT_type = utl.getDPT_Type();

                if (isNameDobble(AlexaName, true) && isAlexaID_Dobble(Gruppenadresse, true)) {
                    ParameterAlexa.Device device = new ParameterAlexa.Device(
                            Gruppenadresse,
                            DPT_type,
                            utl.getDPT_SubType(),
                            true,
                            AlexaName,
                            getPageName(utl),
                            "Sollwert"
                    );
                    parameterAlexa.devices.add(device);
                }
            }
        }
    }

    /**
     * Looks up the element's page by its Seite index in oL_UI_Seiten_Parameter and returns that
     * page's name. A null or empty name gives "-", and a failed cast or lookup is logged and also
     * gives "-".
     */
    private String getPageName(Object UI_Element){
        String PageName = "-";
        try {
            UI_Element_Allgemein utl = ((Interface_Allgemein) UI_Element).get_Allgemein();
            PageName = parameter_UI_Wert.oL_UI_Seiten_Parameter.get(utl.Seite).seitennamen;
            if (PageName == null || PageName.isEmpty()) {
                PageName = "-";
            }
        } catch (Exception e) {
            Application_Main.Logger.warn("{}Seitenname konnte nicht ermittelt werden", TAG);
        }
        return PageName;
    }


    /**
     * Rejects, with a warning, an address that any stored device already uses with the other
     * direction. Repeats with the same direction pass.
     */
    private boolean isAlexaID_Dobble(int GruppenAdresse, boolean direction){
        for(ParameterAlexa.Device device : parameterAlexa.devices){
            if(device.id == GruppenAdresse && device.direction != direction){
                Application_Main.Logger.warn("{}Group ist Doppelt und hat unteschiedliche Richtungen (dies würde zur Rückkoplung führen: {}", TAG, GruppenAdresse);
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects, with a warning, a name that a stored device already uses with the same direction.
     * The same name with the other direction passes.
     */
    private boolean isNameDobble(String AlexaName, boolean direction) {
        for(ParameterAlexa.Device device : parameterAlexa.devices){
            if(AlexaName.equals(device.name) && direction == device.direction) {
                Application_Main.Logger.warn("{}Name ist Doppelt Name: {}", TAG, AlexaName);
                return false;
            }
        }
        return true;
    }
    public String getParameterJSON() {
        return parameterAlexa.toJson();
    }
    /**
     * Returns false when no element passed the constructor's filters.
     */
    public boolean hasDivices() {

        return parameterAlexa.devices != null && !parameterAlexa.devices.isEmpty();
    }
}
