package com.sytavik.sytavik.Alexa;

import android.os.Handler;

import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

public class Alexa_Main {
    Data_collector data_collector;
    private Handler handlerCore;
    /**
     * Lasse die Klassen zusammen laufen.
     * Let the classes run together.
     *
     * @param o_Parameter_UI_Wert
     * @param Alexa_handlerCore
     */
    public Alexa_Main(Parameter_UI_Wert o_Parameter_UI_Wert, Handler Alexa_handlerCore) {
        // The device list is built once, in the Data_collector constructor, so later changes to
        // the parameters are not picked up here.
        data_collector = new Data_collector(o_Parameter_UI_Wert);
        this.handlerCore = Alexa_handlerCore;
    }

    public boolean hasDivices(){
        return data_collector.hasDivices();
    }

    public String getParameterJSON(){
        return data_collector.getParameterJSON();
    }

}
