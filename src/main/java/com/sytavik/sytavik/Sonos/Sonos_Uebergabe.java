/*
 * Carries the player host, the action name and an extra parameter for one Sonos_Main message.
 */
package com.sytavik.sytavik.Sonos;

public class Sonos_Uebergabe	
{
	String m_Zone;
	String m_Aktion;
	String m_Zusatz;

	public Sonos_Uebergabe(String Aktion, String Zone, String Zusatz)
	{
		m_Aktion=Aktion;
		m_Zone=Zone;
		m_Zusatz=Zusatz;
	}

}
