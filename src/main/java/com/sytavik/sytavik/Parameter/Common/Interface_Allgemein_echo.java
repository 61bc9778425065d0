package com.sytavik.sytavik.Parameter.Common;

/**
 *   Parameter allgemein, mit der Fähigkeit ein Echo Object zu erstellen
 **/
public interface Interface_Allgemein_echo extends Interface_Allgemein,Interface_echo {


}
