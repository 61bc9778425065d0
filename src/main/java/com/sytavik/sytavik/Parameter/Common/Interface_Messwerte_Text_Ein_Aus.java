package com.sytavik.sytavik.Parameter.Common;

/**
 * Baut auf Interface Messwerte auf und erzeugt Objects für Text und Ein Aus
 */
public interface Interface_Messwerte_Text_Ein_Aus extends Interface_Messwerte, Interface_Text_Ein_Aus {

}
