/*
 * Pairs a float value with an int index, both public and mutable.
 */
package com.sytavik.sytavik.Parameter.Common;

public class UI_Zeiger_Werte {
    public float m_Wert;
    public int m_Index;

    public UI_Zeiger_Werte(float wert, int index) {
        m_Wert = wert;
        m_Index = index;
    }
}
