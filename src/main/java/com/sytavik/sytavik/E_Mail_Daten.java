/*
 * Holds, without logic, what is needed to send one e-mail when an event fires: the trigger
 * condition, login user and password, sender, recipient, subject and body text. All of them are
 * copied unchanged from the constructor into package-private fields.
 */
package com.sytavik.sytavik;

public class E_Mail_Daten {

	Ereinginsausloese_Daten Ereinginsausloese_Daten ;
    String s_E_Mail_Text;
	String s_Benutzer;
	String s_Password;
	String s_Absender;
	String s_Empfaenger;
	String s_Betreff;
//------------------------------------------------------------------------------	
public	E_Mail_Daten(Ereinginsausloese_Daten Ereinginsausloese_Daten, String sBenutzer, String sPassword,String sAbsender,String sEmpfaenger,String sBetreff,String sE_Mail_Text)
	{
	this.Ereinginsausloese_Daten=Ereinginsausloese_Daten;
	this.s_E_Mail_Text=sE_Mail_Text;
	this.s_Benutzer		=sBenutzer ;
	this.s_Password		=sPassword;
	this.s_Absender	=sAbsender;
	this.s_Empfaenger	=sEmpfaenger;
	this.s_Betreff		=sBetreff	;
	}

}
