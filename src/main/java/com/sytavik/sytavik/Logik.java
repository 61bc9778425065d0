package com.sytavik.sytavik;

import android.os.Message;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Logik;
import com.sytavik.sytavik._Core.Core;

/**
 * Evaluates one logic gate over up to five inputs. Gatter_Type 1 = AND, 2 = OR, 3 = NAND, 4 = NOR.
 * The result goes to the KNX stack, and the inputs and result are mirrored to the UI.
 */
public class Logik
{
		private final Core m_Core;
		
		public Logik(Core m_Core) 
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
	        	Application_Main.Logger.error("Logik : Error Senden nach UI"+Allgemeine_Konstanten.Fehler.f317+" " + e.toString());
			}
		}

		
		/**
		 * The result is 0 or 1 for a finished evaluation, or 2 while an input is updating or the
		 * gate type is unknown. With 2 nothing is sent to the bus, but the UI is still updated.
		 */
		public void neuer_Wert_am_Eingang_empfangen(Message msg)
		{
			// 2 = wird aktualisiert bzw. unbekannter Gattertyp
			int Ergebnis_Gatter=2;
			int j,u;
			
			UI_Element_Logik ui_Element_Logik=(UI_Element_Logik)msg.obj;
			switch(ui_Element_Logik.Gatter_Type)
			{
			// AND/NAND start at 1 and any 0 input pulls the result to 0. OR/NOR start at 0 and any
			// 1 input raises it. For an unknown type the result stays 2.
			case 1:
				// UND
				Ergebnis_Gatter=1;
				break;
				
			case 2:
				// ODER
				Ergebnis_Gatter=0;
				break;
				
			case 3:
				// NAND
				Ergebnis_Gatter=1;
				break;
				
			case 4:
				// NOR
				Ergebnis_Gatter=0;
				break;

			}
	    	
			// Always exactly five input slots. A slot with a null address is skipped.
			for(j=0;j<5;j++)
			{
				try
				{
					if(ui_Element_Logik.Gruppenadresse_Eingang[j]!=null)
					{
						if(ui_Element_Logik.Gruppenadresse_Eingang[j].equals("")==false)
						{
							// Bit value 2 marks an input still being updated. One such input stops
							// the evaluation with result 2.
							if((ui_Element_Logik.Eingangswert[j] & 2) == 2)
							{
								// Eingang wird zur Zeit aktualisiert
								Ergebnis_Gatter = 2;
								break;
							}
							
							int Wert_Eigang=0;
							Wert_Eigang=ui_Element_Logik.Eingangswert[j];
							// Only exact 0 and 1 change the result. A non-inverted 4 is neutral,
							// while an inverted 4 counts as 0.
							if(ui_Element_Logik.Invertiere_Eingang[j]==true)
							{
								if(Wert_Eigang==0)
									Wert_Eigang=1;
								else
									Wert_Eigang=0;
							}
							switch(ui_Element_Logik.Gatter_Type)
							{
			            	case 1:
			            	case 3:
								if(Wert_Eigang==0)
								{
									// Ein Eingang Aus => Ergebnis Aus
									Ergebnis_Gatter=0;
								}
								break;
								
			            	case 2:
			            	case 4:
			            		if(Wert_Eigang==1)
								{
									// Ein Eingang Ein => Ergebnis Ein
									Ergebnis_Gatter=1;
								}
								break;
							}
						}
						else
							// Statuswert in Eingang löschen
							ui_Element_Logik.Eingangswert[j]=4;
					}	
				}
				catch (Exception LG_1) 
				{
					// Fehler
		        	Application_Main.Logger.error("Logik : Fehler "+Allgemeine_Konstanten.Fehler.f317+"beim Schleife \u00fcber Eing\u00e4nge i:"+j+"   e:"+LG_1.toString());
				}
			}

			// The result is 0, 1 or 2 here, so this bit test means "not 2".
			if((Ergebnis_Gatter & 2) != 2)
			{
				// Kein Eingang wird zur Zeit aktualisiert
				
				if(ui_Element_Logik.Gatter_Type==3 || ui_Element_Logik.Gatter_Type==4)
				{
					// Gatter ist NAND, bzw. NOR Type
					
					if(Ergebnis_Gatter==0)
					{
						Ergebnis_Gatter=1;
					}
					else
					{
						Ergebnis_Gatter=0;
					}
				}
				
				// Only with arg2 equal to 0 is the result sent to the bus. Otherwise only the UI
				// is updated.
				if(msg.arg2==0)
				{
					// -1 marks a missing output address.
					if(ui_Element_Logik.iGruppenadresse_Ausgang!=-1)
					{
						// Die Adresse für den Ausgang ist Gültig
						
						if(m_Core!=null)
						{
							// m_Core ist initialisiert
							
							if(ui_Element_Logik.senden_nur_bei_Aenderung==true && ui_Element_Logik.letzt_gesendeter_Wert==Ergebnis_Gatter)
							{
								// Ergebnis hat sich nicht geändert, es wird nicht gesendet
							}
							else
							{
								// Das Ergebnis muss gesendet werden
								
								Message msg_to_Core=Message.obtain();
								msg_to_Core.what = 289;
							
								msg_to_Core.arg1=ui_Element_Logik.iGruppenadresse_Ausgang;
								msg_to_Core.arg2=Ergebnis_Gatter;

								m_Core.send_Message_From_Core_To_KNX_Stack(ui_Element_Logik.Allgemein.Verbindungsnummer,msg_to_Core,0);
								// Stored only after an actual send, so change-only mode compares
								// against the last bus value.
								ui_Element_Logik.letzt_gesendeter_Wert=Ergebnis_Gatter;
							}
						}
						else
							// Fehler
							Application_Main.Logger.error("Logik: Error "+Allgemeine_Konstanten.Fehler.f316+" Meldung konnte nicht an Stack gesendet werden da m_Service = null  ");
					}
				}
			}
						
			// Eingänge an UI senden
			for(u=0;u<5;u++)
			{
				Message Mess_to_UI;
				Mess_to_UI = Message.obtain();
				
				Mess_to_UI.what=290;
				// UI IDs: index 2 is the result, indices 3 to 7 are inputs 0 to 4.
				Mess_to_UI.arg1 = ui_Element_Logik.ID[u+3];
				Mess_to_UI.arg2 = ui_Element_Logik.Eingangswert[u];
				// The raw input value is shown; bit 8 only flags the inversion for display.
				if(ui_Element_Logik.Invertiere_Eingang[u]==true)
					Mess_to_UI.arg2 = Mess_to_UI.arg2 | 8;
			
				// Wert ans UI senden
				Send_to_UI(Mess_to_UI);
			}				
			
			// Ergebnis Senden
			Message Mess_to_UI = Message.obtain();
			
			Mess_to_UI.what = 357;
			Mess_to_UI.arg1 = ui_Element_Logik.ID[2];
			Mess_to_UI.arg2 = Ergebnis_Gatter;
					
			// Wert ans UI senden
			Send_to_UI(Mess_to_UI);
		}	
}
