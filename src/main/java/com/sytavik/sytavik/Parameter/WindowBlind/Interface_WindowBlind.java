package com.sytavik.sytavik.Parameter.WindowBlind;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_echo;
import com.sytavik.sytavik.SonnenstandListener;

/**
 *   Baut auf Messwerte auf, mit Echo und Sonnenstand Listener
 */
public interface Interface_WindowBlind extends Interface_Messwerte ,Interface_echo, SonnenstandListener {



}
