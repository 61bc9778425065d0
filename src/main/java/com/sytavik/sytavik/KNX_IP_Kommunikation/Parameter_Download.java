/*
 * Holds changeable defaults for one multicast address and two port numbers, constructible only
 * inside this package.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

public class Parameter_Download {
	public  String m_Download_Multicast_Addresse = "224.0.23.13";
	public  int    m_Download_Protnummer_Multicast       = 12312;
	public  int    m_Download_Protnummer_TCP			= 45456;

	Parameter_Download () {}
}
