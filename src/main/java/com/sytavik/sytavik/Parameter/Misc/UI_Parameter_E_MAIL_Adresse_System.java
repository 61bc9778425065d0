package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

//	EMail
//EMail_User = 		Email-adresse des Nutzers
//EMail_PW = 			Passwort für Email
//EMail_Address = 		Ziel, an dem die Email verschickt werden soll
//EMail_Text =			Text der in der Email stehen soll
//EMail_Subject= 		Betreff der Email
//EMail_Sender = 		Name des Absenders der Email

public class UI_Parameter_E_MAIL_Adresse_System implements Cloneable  {

	
	public String User = "";
	public String Password = "";
	public String Absender = "";
	public String Empfaenger = "";
	public String Betreff = "";
	public String Text = "";
	
	// Ist diese Email Adresse gültig 
	public boolean Eintrag_gueltig = false;
	
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}


	
	public void parse (Map<String, String> _MapParameter) throws Exception
	{
		
		// Without EMail_User nothing is read, so Eintrag_gueltig stays false.
		if (_MapParameter.containsKey("EMail_User")) { 
			User = _MapParameter.get("EMail_User");  
			// A missing key keeps the empty default.
			if (_MapParameter.containsKey("EMail_PW"))  
				Password = _MapParameter.get("EMail_PW");  
			if (_MapParameter.containsKey("EMail_Sender"))  
				Absender= _MapParameter.get("EMail_Sender"); 
			if (_MapParameter.containsKey("EMail_Address"))  
				Empfaenger= _MapParameter.get("EMail_Address"); 
			if (_MapParameter.containsKey("EMail_Subject"))  
				Betreff= _MapParameter.get("EMail_Subject"); 
			if (_MapParameter.containsKey("EMail_Text"))  
				Text= _MapParameter.get("EMail_Text");
			
			if (_MapParameter.containsKey("Entry_Valid"))  
				Eintrag_gueltig = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Entry_Valid"));	
		}

	}





	/**
	 * Writes attributes only; the caller must have started the enclosing tag.
	 */
	public void write (XmlSerializer xml) throws IOException
	{

		// An empty User writes nothing, matching parse, which ignores entries without EMail_User;
		// User must not be null.
		if (User.isEmpty()) return;
		//Email-adr
		xml.attribute(null, "EMail_User", User);
		xml.attribute(null, "EMail_PW", Password);  
		xml.attribute(null, "EMail_Sender", Absender);  
		xml.attribute(null, "EMail_Address", Empfaenger);  
		
		// An empty subject or text is omitted; parse then keeps the empty default.
		if (!Betreff.isEmpty())xml.attribute(null, "EMail_Subject", Betreff); 
		if (!Text.isEmpty()) xml.attribute(null, "EMail_Text", Text);

		xml.attribute(null, "Entry_Valid", Parameter_Definitions.Boolean_nach_Text(Eintrag_gueltig));
	
	}

}
