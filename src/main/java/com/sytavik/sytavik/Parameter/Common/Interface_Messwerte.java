package com.sytavik.sytavik.Parameter.Common;

import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;

public interface Interface_Messwerte extends Interface_Allgemein, Interface_Value {

    /**
     * Offset and slope of the value. Elements that do not scale their value return 0 here and 1
     * from get_Steigung.
     */
    float get_Offset();
    float get_Steigung();
    /**
     * May return null when the element has no input dialog.
     */
    UI_Dialog_Input get_ui_Messerte_Input();
}
