/*
 * Picks one of two gate inputs by a selector value and writes the result out. It sends the result
 * to the KNX stack as a DPT9 group write, then reports both inputs, the selector and the result to
 * the UI. doIt works on the UI_Element_Gate passed to it and records the last value sent to the
 * bus on that object.
 */
package com.sytavik.sytavik;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Gate;
import com.sytavik.sytavik._Core.Core;

public class Gate
{

	private final Core m_Core;
	private final String TAG = "Gate : ";

	public Gate(Core Core_)
	{
		m_Core = Core_;
	}

	private void Send_to_UI(Message msg)
	{
		try
		{
			boolean Löschen = false;
			Allgemeine_Routienen.send_Message_to_UI.send(msg, Löschen);
		}
		catch (Exception e)
		{
			Application_Main.Logger.error(TAG + "Error Senden nach UI{} {}", Allgemeine_Konstanten.Fehler.f703, e.toString());
		}
	}

	public void neuer_Wert_am_Eingang_empfangen(Message msg)
	{
		try
		{
			// A nonzero arg2 sets the flag to true, which suppresses the bus write in doIt. The UI
			// is still updated.
			boolean von_KNX_gesendeter_Wert = msg.arg2 != 0;
			doIt((UI_Element_Gate) msg.obj, von_KNX_gesendeter_Wert);
		}
		catch (Exception e)
		{
			Application_Main.Logger.error(TAG + "Fehler{} casten von msg nach UI_Element_Gate  e:{}", Allgemeine_Konstanten.Fehler.f709, e.getMessage());
		}
	}

	public void doIt(UI_Element_Gate Gate, boolean ich_war_es_nicht) // Bei false ist der Wert von UI und bei true von KNX gekommen
	{

		int Ausgangswert;
		try
		{
			int max = Gate.wert_Eingang[2];
			// Integer.MIN_VALUE marks a selector with no value yet. The output then becomes
			// MIN_VALUE and nothing is sent to the bus.
			if (max == Integer.MIN_VALUE)
			{
				Ausgangswert = Integer.MIN_VALUE;
			}
			else
			{
				String[] Quellen = Gate.gruppenadresse_Eingang;
				// A selector of 0 picks input 0, and any other value picks input 1. An input whose
				// group address is empty uses its fixed value instead of the received one.
				if (max == 0)
				{
					if (Quellen[0].isEmpty())
					{
						Ausgangswert = Gate.fix_Wert_Eingang[0];
					}
					else
					{
						Ausgangswert = Gate.wert_Eingang[0];
					}
				}
				else
				{
					if (Quellen[1].isEmpty())
					{
						Ausgangswert = Gate.fix_Wert_Eingang[1];
					}
					else
					{
						Ausgangswert = Gate.wert_Eingang[1];
					}
				}

				// Ausgangswert an bus senden
				if (!(ich_war_es_nicht) && !Gate.gruppenadresse_Ausgang.isEmpty()) // Wenn Gruppenadresse am Ausgang nicht leer dann
				{
					Gate.gesendeter_Ausgangswert = Ausgangswert;

					Message m = Message.obtain();
					m.what = 456; // Group Write an den Stack
					int ausgang_Gruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(Gate.gruppenadresse_Ausgang);
					m.arg1 = ausgang_Gruppenadresse;
					// The value is stored scaled by 100, so 2150 is sent as 21.5.
					float wert = Ausgangswert / 100f;
					int dpt9 = Allgemeine_Routienen.Float2DPT9(wert);
					m.arg2 = dpt9;

					if (m_Core != null)
					{
						m_Core.send_Message_From_Core_To_KNX_Stack(Gate.Allgemein.Verbindungsnummer, m, 0);
					}
					else
					{
						Application_Main.Logger.error(TAG + "Error {} Meldung konnte nicht an Stack gesendet werden da m_Service = null  ", Allgemeine_Konstanten.Fehler.f701);
					}

				}
			}
		}
		catch (Exception e)
		{
			Application_Main.Logger.error(TAG + "Fehler{} 1. e:{}", Allgemeine_Konstanten.Fehler.f702, e.getMessage());
			// Returning here keeps the UI from receiving an unset output value.
			return;
		}

		try
		{
			for (int id = 0; id < 2; id++)
			{
				Message msg = Message.obtain();
				msg.what = 452;
				// ID[3] and ID[4] address the two input elements, ID[5] the selector and ID[2] the
				// output.
				msg.arg1 = Gate.ID[id + 3];
				if (Gate.gruppenadresse_Eingang[id].isEmpty())
				{
					msg.arg2 = Gate.fix_Wert_Eingang[id];
				}
				else
				{
					msg.arg2 = Gate.wert_Eingang[id];
				}
				Send_to_UI(msg);
			}

			// Subtype
			Message msg = Message.obtain();
			msg.what = 457;
			msg.arg1 = Gate.ID[5];
			int subtyp = Gate.wert_Eingang[2];
			if (subtyp != Integer.MIN_VALUE)
			{
				msg.arg2 = subtyp;
			}
			else
			{
				msg.arg2 = Integer.MIN_VALUE;
			}

			Send_to_UI(msg);

			// Ausgang_Wert
			Message msg2 = Message.obtain();
			msg2.what = 453;
			msg2.arg1 = Gate.ID[2];
			msg2.arg2 = Ausgangswert;
			Send_to_UI(msg2);

		}
		catch (Exception e)
		{
			Application_Main.Logger.error(TAG + "Fehler{} 1. e:{}", Allgemeine_Konstanten.Fehler.f702, e.getMessage());
		}

	}
}
