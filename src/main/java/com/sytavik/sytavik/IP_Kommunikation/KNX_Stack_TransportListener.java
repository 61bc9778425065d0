package com.sytavik.sytavik.IP_Kommunikation;

/**
 * KNX transport listener.
 */
public interface KNX_Stack_TransportListener
{
}
