package com.sytavik.sytavik.Parameter.Common;

/**
 * Baut auf Interface Messwerte auf und beinhaltet Echo
 */
public interface Interface_Messwerte_echo extends Interface_Messwerte, Interface_echo {

}
