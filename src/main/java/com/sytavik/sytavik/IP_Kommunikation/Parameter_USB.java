/*
 * Holds whether a USB device is present, plus its vendor and product IDs.
 */
package com.sytavik.sytavik.IP_Kommunikation;

public class Parameter_USB {
    public boolean m_USB_vorhanden = false;
    public int m_vdi = 0;                                            // VendorId
    public int m_pdi = 0;                                            // ProductId
}
