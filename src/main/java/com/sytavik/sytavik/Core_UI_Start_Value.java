/*
 * Holds the UI start values: the general parameters, the per-page parameter list, and the start
 * page index, which begins at -1 until it is set.
 */
package com.sytavik.sytavik;

import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;

import java.util.ArrayList;

/**
 * Startwerte für die UI
 */

public class Core_UI_Start_Value
{
    UI_Parameter_Allgemein    o_UI_Parameter_Allgemein;
    ArrayList<UI_Seiten_Parameter> UI_Seiten_Parameter;
    int                            startSeite = -1;

}
