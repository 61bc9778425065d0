/*
 * Reports whether an element is rolling and supplies its ShowDataAge.
 */
package com.sytavik.sytavik.Parameter.Common;

import com.sytavik.sytavik._ActivityMain.ShowDataAge.ShowDataAge;

public interface Interface_Rolling_DataAge {

    boolean is_Rolling();
    ShowDataAge get_DataAge();
}
