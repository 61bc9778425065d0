/*
 * Joins Interface_Messwerte and Interface_Alexa, adding a page number and int conversions to
 * web-server and UI values.
 */
package com.sytavik.sytavik.Parameter.Common;

public interface Interface_Seekbar extends Interface_Messwerte, Interface_Alexa {

    public float get_Wert_fuer_Webserver(int wert);
    public int get_Seite();
    public int get_Wert_fuer_UI(int wert);
}
