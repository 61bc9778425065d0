package com.sytavik.sytavik.KNX_IP_Kommunikation;

/**
 * Parmeter die ausgelesen aus der XML Datei werden
 */
class Parameter_USB
{
    public boolean m_USB_vorhanden = false;
    /**
     * Zero means no id was stored; the ids are saved back as decimal text.
     */
    public int m_pdi = 0;
    public int m_vdi = 0;

}
