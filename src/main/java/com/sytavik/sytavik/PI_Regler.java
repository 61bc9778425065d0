package com.sytavik.sytavik;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Common.UI_Element_PI_Regler;
import com.sytavik.sytavik._Core.Core;

public class PI_Regler
{
	private final String TAG="PI_Regler : ";
	private final Core m_Core;
	
	public PI_Regler(Core m_Core) 
    {
		 this.m_Core=m_Core;
    }

	
	// Sendet Meldung an UI
	private void Send_to_UI(Message msg )
	{			
		try
		{
			Allgemeine_Routienen.send_Message_to_UI.send(msg,false);
		}	
        catch(Exception e)
        {
			// Fehler
        	Application_Main.Logger.error(TAG+"Error Senden nach UI"+Allgemeine_Konstanten.Fehler.f697+" " + e.getMessage());
		}
	}
	
	private void aktualsiere_Stellwert(UI_Element_PI_Regler obj,boolean pause)
	{
		try
		{
			Message Mess_to_UI;
			
			// Example: i_Anteil 200 and p_Anteil 90 give 255; i_Anteil 10 and p_Anteil -40 give 0.
			// The share fields themselves stay unclamped.
			int Stellgroesse=obj.i_Anteil+obj.p_Anteil;
			if(Stellgroesse>255)
				Stellgroesse=255;
			if(Stellgroesse<0)
				Stellgroesse=0;
			
			// pause is true when the input message's arg2 is above zero, and the timer always
			// passes false. The UI is updated in either case.
			if(pause==false)
			{
				// Prüfen dürfen der Stellwert gesendet werden darf
				if(obj.gruppenadresse_Ausgang.equals(""))
				{
					// Gruppenadresse für Ausgang nicht gesetzt => senden ist nicht erlaubt
				}
				else
				{
					// Stellwert senden
					
					Message msg = Message.obtain();
					msg.what = 454;
					msg.arg1 = Allgemeine_Routienen.GruppenAdresse_nach_int(obj.gruppenadresse_Ausgang);
					msg.arg2 = Stellgroesse;
			        
					if(m_Core!=null)
					{
						// m_Core ist initialisiert
						
						m_Core.send_Message_From_Core_To_KNX_Stack(obj.Allgemein.Verbindungsnummer,msg,0);
					}
					else
						// Fehler
						Application_Main.Logger.error("Logik: Error "+Allgemeine_Konstanten.Fehler.f696+" Meldung konnte nicht an Stack gesendet werden da m_Service = null  ");
				}
			}
			
			// Input i is shown under ID[i+3], and the output under ID[2].
			for(int i=0;i<obj.eingagnsWerte.length;i++)
			{
				// aktualisiere Anzeige der Eingangswerte
				Mess_to_UI = Message.obtain();

				Mess_to_UI.what=448;
				Mess_to_UI.arg1 = obj.ID[i+3];
				Mess_to_UI.arg2 = obj.eingagnsWerte[i];

				// Wert ans UI senden
				Send_to_UI(Mess_to_UI);
			}
			// aktualisiere Anzeige des Stellwertes
			Mess_to_UI = Message.obtain();
			
			Mess_to_UI.what=449;
			Mess_to_UI.arg1 = obj.ID[2];
			Mess_to_UI.arg2 = Stellgroesse;

			// Wert ans UI senden
			Send_to_UI(Mess_to_UI);	
			
		}
 		catch(Exception e)
        {
			// Fehler
        	Application_Main.Logger.error(TAG+"Fehler in PI_Regler  Fehler"+Allgemeine_Konstanten.Fehler.f706+"  e:"+e.getMessage());
		}
	}
	
	private void set_P_Anteil(int regelabweichung,UI_Element_PI_Regler obj)
	{
		// Integer division truncates toward zero: Kp 150 with error 7 gives 1050/100 = 10, and
		// error -7 gives -10.
		obj.p_Anteil=(obj.Kp*regelabweichung)/100;		
	}

	public void neuer_Wert_am_Eingang_empfangen(Message msg)
	{
		int regelabweichung;
		try
		{
			UI_Element_PI_Regler obj=(UI_Element_PI_Regler)msg.obj;
			
			regelabweichung=obj.eingagnsWerte[0]-obj.eingagnsWerte[1];
			set_P_Anteil(regelabweichung, obj);
			
			aktualsiere_Stellwert(obj,(msg.arg2>0));	
		}
		catch(Exception e)
        {
			// Fehler
        	Application_Main.Logger.error(TAG+"Fehler in PI_Regler  Fehler"+Allgemeine_Konstanten.Fehler.f695+"  e:"+e.getMessage());
		}
	}
	
	public void timer_PI_Regler(UI_Element_PI_Regler obj)
	{
		try
		{
			// With Nachstellzeit 0 a tick does nothing at all: no integration, no send and no UI
			// update.
			if(obj.parameter_Nachstellzeit_Min!=0)
			{
				int regelabweichung;
				// I_Anteil nur wenn NAchstellzeit!=0
				obj.esum+=obj.eingagnsWerte[0]-obj.eingagnsWerte[1];
				// esum is floored at 0, so a negative error can only drain it to zero.
				if(obj.esum<0)
					obj.esum=0;
				
				// Float math, then truncation: Ki 64 and esum 1000 give 64000/100 = 640, and
				// 640/128 = 5.
				obj.i_Anteil=(int)((obj.Ki*obj.esum/100f)/128f);
				// überprüfen ob Stellgrößengrenze erreicht
				if((obj.i_Anteil+obj.p_Anteil)>255)
				{
					// Stellgrößengrenze erreicht
					// esum um akt.Regelabweichung korrigieren
					regelabweichung=obj.eingagnsWerte[0]-obj.eingagnsWerte[1];
					// Anti-windup: the error just added comes back out of esum, while i_Anteil
					// keeps this tick's value and the clamp in aktualsiere_Stellwert caps the
					// output.
					obj.esum=obj.esum-regelabweichung;
				}
				aktualsiere_Stellwert(obj,false);	
			}
		}
		catch(Exception e)
        {
			// Fehler
        	Application_Main.Logger.error(TAG+"Fehler in PI_Regler Timer Fehler"+Allgemeine_Konstanten.Fehler.f705+"  e:"+e.getMessage());
		}
	}
}
