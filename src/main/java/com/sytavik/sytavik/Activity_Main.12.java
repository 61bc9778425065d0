/*
 * Wires the activity's buttons to click listeners that put a group address and a value into an
 * android.os.Message and pass it, with a connection number, to send_Message_From_UI_To_KNX_Stack.
 * Each Add_ helper looks up its views by id and attaches a listener only if they exist. Add_Video
 * instead registers up to four group addresses through neuer_Gruppenadresse_in_Liste_UI. Clicks
 * coming from a real view also restart nachtriggern_Dia_Abdunkelungs_Timer.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

import org.slf4j.Logger;

public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

	private void Add_Button_0_100(int iID, String GruppenAdresse, int Verbindungsnummer, short Wert)
	{
		Button my_button = (Button)this.findViewById(iID);
		// A missing button id is skipped silently, so a layout without this button still loads.
		if (my_button == null) return;
		my_button.setOnClickListener(new myButton_0_100_Listener(Verbindungsnummer, GruppenAdresse, Wert));
	}
	
	private void Add_Button_DPT8(int iID, String GruppenAdresse, int Verbindungsnummer, int zuschickenderWert)
	{
		Button my_button = (Button)this.findViewById(iID);
		if (my_button == null) return;
		my_button.setOnClickListener(new myButton_2_Byte_Listener(Verbindungsnummer, GruppenAdresse, zuschickenderWert));		
	}
	
	private void Add_Button_DPT16(int iID, String GruppenAdresse, int Verbindungsnummer, String zuschickenderWert)
	{
		Button my_button = (Button)this.findViewById(iID);
		if (my_button == null) return;
		my_button.setOnClickListener(new myButton_14_Byte_Listener(Verbindungsnummer, GruppenAdresse, zuschickenderWert));		
	}

	private void Add_Button_DPT9(int iID, String GruppenAdresse, int Verbindungsnummer, float zuschickenderWert)
	{
		Button my_button = (Button)this.findViewById(iID);
		if (my_button == null) return;
		// The float is converted with Float2DPT9 once, when the listener is built, so every click
		// sends the same precomputed int.
		my_button.setOnClickListener(new myButton_2_Byte_Listener(Verbindungsnummer, GruppenAdresse, Allgemeine_Routienen.Float2DPT9(zuschickenderWert)));
	}
	
	private void Add_Button_minus_DPT9(int iID_Button, int iID_Text, String Gruppenadresse, int Verbindungsnummer, float step, float Min)
	{
		Button my_button = (Button)this.findViewById(iID_Button);
		if (my_button == null) return;
		
		TextView my_Text = (TextView)this.findViewById(iID_Text);

		// The button and the text view must both exist; if either is missing, no listener is
		// attached.
		if (my_Text == null) return;
		
		my_button.setOnClickListener(new myButton_Minus_DPT9_Listener(Verbindungsnummer, Gruppenadresse, my_Text, step, Min));
	}
	
	private void Add_Button_plus__DPT9(int iID_Button, int iID_Text, String Gruppenadresse, int Verbindungsnummer, float step, float Max)
	{
		Button my_button = (Button)this.findViewById(iID_Button);	if (my_button == null) return;		
		TextView my_Text = (TextView)this.findViewById(iID_Text); if (my_Text == null) return;
		my_button.setOnClickListener(new myButton_Plus__DPT9_Listener(Verbindungsnummer, Gruppenadresse, my_Text, step, Max,  1));
	}
		
	private void Add_Video(int Verbindungsart, String GruppenAdresse_pause_play, String GruppenAdresse_next, String GruppenAdresse_zurueck, String GruppenAdresse_Statusinfo, int iPositionsindex, int iSeitennummer, Object im_ListView_GUI)
	{
		
		// Every argument must be non-null, because equals is called on it. An empty string skips
		// that address. All four entries share the page and position index and differ only by the
		// codes 0x01B1 to 0x01B4.
		if(!GruppenAdresse_pause_play.equals("")) neuer_Gruppenadresse_in_Liste_UI(iSeitennummer, iPositionsindex, Allgemeine_Routienen.GruppenAdresse_nach_int(GruppenAdresse_pause_play), Verbindungsart, 0x01B1, false, im_ListView_GUI);
		if(!GruppenAdresse_next.equals("")) 		neuer_Gruppenadresse_in_Liste_UI(iSeitennummer, iPositionsindex, Allgemeine_Routienen.GruppenAdresse_nach_int(GruppenAdresse_next), Verbindungsart, 0x01B2, false, im_ListView_GUI);
		if(!GruppenAdresse_zurueck.equals("")) 	neuer_Gruppenadresse_in_Liste_UI(iSeitennummer, iPositionsindex, Allgemeine_Routienen.GruppenAdresse_nach_int(GruppenAdresse_zurueck), Verbindungsart, 0x01B3, false, im_ListView_GUI);
		if(!GruppenAdresse_Statusinfo.equals("")) 	neuer_Gruppenadresse_in_Liste_UI(iSeitennummer, iPositionsindex, Allgemeine_Routienen.GruppenAdresse_nach_int(GruppenAdresse_Statusinfo), Verbindungsart, 0x01B4, false, im_ListView_GUI);
	}
		
	private class myButton_2_Byte_Listener implements View.OnClickListener		
	{
		int m_Verbindungsnummer;
		int m_iGruppenadresse;	
		int m_Wert;

		public myButton_2_Byte_Listener(int Verbindungsnummer, String GruppenAdresse, int Wert)
		{
			// The address string is converted to an int once here, so each click only copies
			// stored fields into the message.
			this.m_iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(GruppenAdresse);
			this.m_Verbindungsnummer = Verbindungsnummer;
			m_Wert = Wert;
		}
		
	    @Override
		public void onClick(View v) 
		{
	    	Message msg = Message.obtain();
	  		msg.what = 132;
	  		msg.arg1 = m_iGruppenadresse;
	  		msg.arg2 = m_Wert;
	  		send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, msg);
			// onClick can also be called directly with a null view. In that case the message is
			// still sent, but the timer is not restarted.
			if (v != null) nachtriggern_Dia_Abdunkelungs_Timer();
		}		
	}

	private class myButton_14_Byte_Listener implements View.OnClickListener		
	{
		int m_Verbindungsnummer;								
		int m_iGruppenadresse;		
		String m_Wert;
		
		public myButton_14_Byte_Listener(int Verbindungsnummer, String GruppenAdresse, String wert)
		{
			this.m_iGruppenadresse 	= Allgemeine_Routienen.GruppenAdresse_nach_int(GruppenAdresse);
			this.m_Verbindungsnummer= Verbindungsnummer;
			m_Wert 					= wert;
		}
		
	    @Override
		public void onClick(View v) 
		{
		  	Message msg = Message.obtain();
		    msg.what = 			229;			
		    msg.arg1 = 			m_iGruppenadresse;			
 		    // The value is a String, so it goes in obj; arg1 and arg2 hold only ints, and arg2 is
 		    // left unset.
 		    msg.obj	 = 			m_Wert;			
			Activity_Main.this.send_Message_From_UI_To_KNX_Stack(m_Verbindungsnummer, msg);			
			if (v != null) nachtriggern_Dia_Abdunkelungs_Timer();		
			Logger.info("UI : myButton_14_Byte_Listener onClick");
		
		}		
	}
		
	/**
	 * Returns {width, height}: the element's span times the given unit size, plus the offset of x
	 * or y inside the element, capped at the element's span. For example, with Breite=3, a unit
	 * width of 100, Position_Spalte=2 and x=4, the width is 300 + min(2, 3) = 302.
	 */
	private int[] getGesammtBreiteHoehe(int x, int y, UI_Element_Allgemein uiElement_Allgemein, int Breite, int Hoehe, int cellWidth, int cellHeight)
	{
		int[] aReturn = {0,0};
		
		aReturn[0] = uiElement_Allgemein.Breite*Breite;
		aReturn[1] = uiElement_Allgemein.Hoehe *Hoehe;
		
		// The offset is added only if x lies right of the start column; if x is at or left of the
		// column, the width stays span times unit size.
		if ( (x-uiElement_Allgemein.Position_Spalte) > 0 ) aReturn[0] += Math.min( (x-uiElement_Allgemein.Position_Spalte),uiElement_Allgemein.Breite); 
		if ( (y-uiElement_Allgemein.Position_Zeile ) > 0 ) aReturn[1] += Math.min( (y-uiElement_Allgemein.Position_Zeile ),uiElement_Allgemein.Hoehe ); 
		
		return aReturn;
	}
	
}
