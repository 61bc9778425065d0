package com.sytavik.sytavik;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Common.UI_Element_PWM;
import com.sytavik.sytavik._Core.Core;

/**
 * Software PWM. Input 0..255 is the duty cycle over periode_in_ms. Handler message 458 with the
 * element as obj times each switch, so at most one timer chain per element.
 */
public class PWM 
{
	private final String TAG="PWM : ";
	private final Core m_Core;
	
	public PWM(Core m_Core) 
    {
		 this.m_Core=m_Core;
    }
		
	// Sendet Meldung an UI
	private void Send_to_UI(Message msg)
	{			
		try
		{
			Allgemeine_Routienen.send_Message_to_UI.send(msg,false);
		}	
        catch(Exception e)
        {
			// Fehler
        	Application_Main.Logger.error(TAG+"Error Senden nach UI"+Allgemeine_Konstanten.Fehler.f700+" " + e.toString());
		}
	}

	private void aktualisiere_UI(UI_Element_PWM obj)
	{
		Message Mess_to_UI;

		// aktualisiere Anzeige Eingag
		Mess_to_UI = Message.obtain();

		Mess_to_UI.what=450;
		Mess_to_UI.arg1 = obj.ID[3];
		Mess_to_UI.arg2 = obj.eingangsWert;

		// Wert ans UI senden
		Send_to_UI(Mess_to_UI);

		// aktualisiere Anzeige Ausgang
		Mess_to_UI = Message.obtain();

		Mess_to_UI.what=451;
		Mess_to_UI.arg1 = obj.ID[2];
		Mess_to_UI.arg2 = obj.gesendeter_Ausgangswert;

		// Wert ans UI senden
		Send_to_UI(Mess_to_UI);			
	}

	/**
	 * Sends only when an address is set, Wert is not -1 and Wert differs from the last value sent.
	 * Repeating the same value does nothing.
	 */
	private void sende_Ausgangswert(int Wert,UI_Element_PWM obj)
	{
		// Prüfen dürfen der Stellwert gesendet werden darf
		if(obj.gruppenadresse_Ausgang.equals("")==false && Wert!=-1 && obj.gesendeter_Ausgangswert!=Wert)
		{
			// Stellwert senden

			Message msg = Message.obtain();
			msg.what = 455;
			msg.arg1 = Allgemeine_Routienen.GruppenAdresse_nach_int(obj.gruppenadresse_Ausgang);
			msg.arg2 = Wert;
			obj.gesendeter_Ausgangswert=Wert;
			// Switching on marks the period start used to measure the elapsed on-time.
			if(Wert==1)
			{
				// Beginn der Periode
				obj.zeit_beginn_Periode=System.currentTimeMillis();
			}

			if(m_Core!=null)
			{
				// m_Core ist initialisiert

				m_Core.send_Message_From_Core_To_KNX_Stack(obj.Allgemein.Verbindungsnummer,msg,0);
			}
			else
				// Fehler
				Application_Main.Logger.error(TAG+"Error "+Allgemeine_Konstanten.Fehler.f698+" Meldung konnte nicht an Stack gesendet werden da m_Service = null  ");

		}
	}

	public void neuer_Wert_am_Eingang_empfangen(Message msg)
	{
		int PWM_Ausgang=-1;
		try
		{
			UI_Element_PWM obj=(UI_Element_PWM)msg.obj;

			// Only 0 and 255 are steady states. Every other value needs the on/off cycle.
			if(obj.eingangsWert == 255)
			{
				// PWM Ausgang muss Ein sein werden
				PWM_Ausgang=1;
			}

			if(obj.eingangsWert == 0)
			{
				// PWM Ausgang muss Aus sein werden
				PWM_Ausgang=0;
			}

			if(PWM_Ausgang!=-1)
			{
				// Ausgang muss nicht kontinuirlich schalten
				// Timer Stoppen 
				if(msg.arg2==0)
				{
					// Zeit 0, Timer stoppen 
					if(m_Core.get_Handler_Core().hasMessages(458, obj)==true)
					{
						m_Core.get_Handler_Core().removeMessages(458, obj);
					}
					sende_Ausgangswert(PWM_Ausgang,obj);
				}	
			}
			else
			{
				// Ausgang muss kontinuirlich schalten
				if(m_Core.get_Handler_Core().hasMessages(458,obj)==false)
				{
					// Timer nicht vorhanden Muss gestart werden
					obj.zeit_Ein_ms=(obj.periode_in_ms*obj.eingangsWert)/255;

					if(msg.arg2==0)
					{
						// Zeit 0, Timer starten
						Message msg_to_Core=Message.obtain(null,458,obj);
						m_Core.get_Handler_Core().sendMessageDelayed(msg_to_Core,obj.zeit_Ein_ms);

						sende_Ausgangswert(1,obj);
					}	
				}
				else
				{
					// Timer vorhanden
					if(obj.gesendeter_Ausgangswert==1)
					{
						// Ausgang ist Ein
						long Dauer =  System.currentTimeMillis() - obj.zeit_beginn_Periode;

						long sollEin_ms=(obj.periode_in_ms*obj.eingangsWert)/255;

						if(msg.arg2==0)
						{
							// Zeit 0, Timer stoppen
							m_Core.get_Handler_Core().removeMessages(458,obj);
						}

						// The new on-time has already elapsed, so switch off now and wait out the
						// rest of the period (period minus elapsed).
						if(sollEin_ms<=Dauer)
						{
							// Einschaltdauer bereits abgelaufen => Ausgang sofort aus
							sende_Ausgangswert(0,obj);
							obj.zeit_Ein_ms=(int)Dauer;

							if(msg.arg2==0)
							{
								// Zeit 0, Timer für den Rest der Periode starten
								Message msg_to_Core=Message.obtain(null,458,obj);
								m_Core.get_Handler_Core().sendMessageDelayed(msg_to_Core,obj.periode_in_ms-Dauer);
							}
						}
						else
						{
							// Neuestartzeit
							obj.zeit_Ein_ms=(int)sollEin_ms;

							if(msg.arg2==0)
							{
								// Zeit 0, Timer starten
								Message msg_to_Core=Message.obtain(null,458,obj);
								// Only the remaining on-time is waited, e.g. 501 − 200 = 301 ms.
								m_Core.get_Handler_Core().sendMessageDelayed(msg_to_Core,sollEin_ms-Dauer);
							}
						}
					}
				}
			}

			aktualisiere_UI(obj);
		}
		catch(Exception e)
        {
			// Fehler
        	Application_Main.Logger.error(TAG+"Fehler"+Allgemeine_Konstanten.Fehler.f699+"  e:"+e.getMessage());
		}
	}

	/**
	 * Timer callback that toggles the output and always posts the next 458 message, so the cycle
	 * runs until that message is removed. The on-time is recomputed from the current input at each
	 * switch-on. The off-time is the period minus the on-time.
	 */
	public void time(UI_Element_PWM obj)
	{
		try
		{
			if(obj.gesendeter_Ausgangswert==1)
			{
				// Ausgang ist EIn
				sende_Ausgangswert(0,obj);
				Message msg_to_Core2=Message.obtain(null,458,obj);
				m_Core.get_Handler_Core().sendMessageDelayed(msg_to_Core2,obj.periode_in_ms-obj.zeit_Ein_ms);
			}
			else
			{
				// Ausgang ist Aus
				sende_Ausgangswert(1,obj);
				obj.zeit_Ein_ms=(obj.periode_in_ms*obj.eingangsWert)/255;

				Message msg_to_Core2=Message.obtain(null,458,obj);
				m_Core.get_Handler_Core().sendMessageDelayed(msg_to_Core2,obj.zeit_Ein_ms);
			}

			aktualisiere_UI(obj);
		}
		catch(Exception e)
        {
			// Fehler
        	Application_Main.Logger.error(TAG+"Error "+Allgemeine_Konstanten.Fehler.f708+" Fehler beim Timer  e:"+e.getMessage());
		}
	}	
}
