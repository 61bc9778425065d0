package com.sytavik.sytavik.Parameter.Common;

/**
 *   Parameter allgemein, mit der Fähigkeit ein Text Object zu erstellen und mit Ein Aus
 **/
public interface Interface_Allgemein_Text_Ein_Aus extends Interface_Allgemein,Interface_Text_Ein_Aus {


}
