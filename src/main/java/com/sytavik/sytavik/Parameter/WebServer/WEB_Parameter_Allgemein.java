/*
 * Plain holder for the global settings handed to the web side. These are the language, tab colors
 * and tab text look, and whether the navigation line and the bar icon are shown. They also include
 * five font sizes from Zeichengroesse_sehr_klein to Zeichengroesse_sehr_gross, the font family,
 * the server port, the default button color, Passwort, version_sytaVik and the current style. The
 * constructor takes them in that order and copies each into a package-private field, so any class
 * in the WebServer package can read them. Nothing is checked or converted here.
 */
package com.sytavik.sytavik.Parameter.WebServer;

public class WEB_Parameter_Allgemein {
	String Sprache;
	String Farbe_TAB;
	String Farbe_Text_TAB;
	int Textaussehen_TAB;
	boolean Navigationszeile_anzeigen;
	boolean Icon_in_Bar;
	int Zeichengroesse_sehr_klein;  
	int Zeichengroesse_klein; 
	int Zeichengroesse_mittel; 
	int Zeichengroesse_gross; 
	int Zeichengroesse_sehr_gross;  
	String font_family;
	int WEB_Server_Port; 
	String defaultColorButton; 
	String Passwort; 
	String version_sytaVik;
	String aktuellerStyle;
	
	public WEB_Parameter_Allgemein (
			String Sprache, String Farbe_TAB, String Farbe_Text_TAB, int Textaussehen_TAB,
			boolean Navigationszeile_anzeigen, boolean Icon_in_Bar,
			int Zeichengroesse_sehr_klein, int Zeichengroesse_klein,
			int Zeichengroesse_mittel, int Zeichengroesse_gross,
			int Zeichengroesse_sehr_gross,
			String font_family,
			int WEB_Server_Port,
			String defaultColorButton,
			String Passwort,
			String version_sytaVik,
			String aktuellerStyle
			)
	{
		this.Sprache = Sprache;
		this.Farbe_TAB = Farbe_TAB;
		this.Farbe_Text_TAB = Farbe_Text_TAB;
		this.Textaussehen_TAB = Textaussehen_TAB;
		this.Navigationszeile_anzeigen = Navigationszeile_anzeigen;
		this.Icon_in_Bar = Icon_in_Bar;
		this.Zeichengroesse_sehr_klein = Zeichengroesse_sehr_klein;  
		this.Zeichengroesse_klein = Zeichengroesse_klein; 
		this.Zeichengroesse_mittel = Zeichengroesse_mittel; 
		this.Zeichengroesse_gross = Zeichengroesse_gross; 
		this.Zeichengroesse_sehr_gross = Zeichengroesse_sehr_gross;  
		this.font_family = font_family;
		this.WEB_Server_Port = WEB_Server_Port; 
		this.defaultColorButton = defaultColorButton; 
		this.Passwort = Passwort; 
		this.version_sytaVik = version_sytaVik;
		this.aktuellerStyle = aktuellerStyle;
	}
	
}
