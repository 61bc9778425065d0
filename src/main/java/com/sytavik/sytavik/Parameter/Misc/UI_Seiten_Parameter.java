/*
 * Holds the layout settings of one page. parse reads the name, navigation and web server
 * visibility, background image, grid size, scale factors, password, memory flag and zoom flag from
 * a string map. The background colour is only stored as text there; setStyle turns it into a
 * colour value later. Until setStyle runs after parse, farbeSeitenHintergrund keeps
 * Integer.MAX_VALUE.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Seiten_Parameter {
	
	// Namen der Seite
	public String seitennamen = "";
	// Allgemeine Parameter für die Seite 
	public boolean is_Seite_in_Navigationszeile  = true;
	public boolean is_Seite_in_Webserver  = false;
	public boolean is_Seite_in_Navigationszeile_WebServer = true;
	
	
	public String fileNameBackgroundImage = "";
	/**
	 * 
	 * In wievielen Zeilen muss der Bildschirm eingeteilt werden
	 */
	public int anzahl_Zeilen_pro_Seite =  40;
	/**
	 * In wie vielen Spalten muss der Bildschirm eingeteilt werden
	 */
	public int anzahl_Spanlten_pro_Seite =  16;
	
	/**
	 * Raw Page_Color text kept from parse until setStyle resolves it; stays null when the key was
	 * absent.
	 */
	private String farbeSeitenHintergrund_string;

	public int farbeSeitenHintergrund = Integer.MAX_VALUE; 
	public float faktor_Bild_hoehe =  1;
	public float faktor_Bild_breite =  1;
	//Passwort das verlangt wird um auf die Seite Springen zu dürfen
	public String password = "";
	public boolean is_Unterseite = false;
	public boolean is_Zoom = false;
	public boolean is_Diaseite = false;
	public String tabChangeSite = null; //Ist die Seite, dauf diese Seite gewechselt wird wenn man einen Tab verlässt
	public boolean is_in_Memory = true;
	
	public void parse (Map<String, String> _MapParameter) throws Exception
	 {
		// Read without a containsKey check, so a map without Page_Name leaves seitennamen null
		// instead of the empty default.
		seitennamen = _MapParameter.get("Page_Name");
		if (_MapParameter.containsKey("Page_Show_In_Action_Bar"))  
			is_Seite_in_Navigationszeile = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Page_Show_In_Action_Bar"));
			
		if (_MapParameter.containsKey("Page_to_Werbserver"))  
			is_Seite_in_Webserver = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Page_to_Werbserver"));
			
		if (_MapParameter.containsKey("Page_Show_In_Action_Bar_WebServer"))  
			is_Seite_in_Navigationszeile_WebServer = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Page_Show_In_Action_Bar_WebServer"));
		
		// A non-empty file name is also passed to Allgemeine_Routienen.setFileMediaImages while
		// the page is parsed.
		if (_MapParameter.containsKey("File_Background"))  {
			fileNameBackgroundImage = _MapParameter.get("File_Background");
			if ((fileNameBackgroundImage != null) && (!fileNameBackgroundImage.isEmpty()))
				Allgemeine_Routienen.setFileMediaImages (fileNameBackgroundImage);
		}
		String temp;
		
		// A present value that is not numeric makes Integer.parseInt throw, ending parse before
		// the colour, scale and later keys are read.
		if ((temp = _MapParameter.get("Page_No_of_Columns"))!=null) anzahl_Spanlten_pro_Seite =Integer.parseInt(temp); 
		if ((temp = _MapParameter.get("Page_no_of_Lines"))!=null) anzahl_Zeilen_pro_Seite = Integer.parseInt(temp); 
		
		// Color-Parameters
		if (_MapParameter.containsKey("Page_Color"))  
			   farbeSeitenHintergrund_string = _MapParameter.get("Page_Color");
		 
		// Faktor für Bild hoehe
		if (_MapParameter.containsKey("Page_Hight"))  {
			temp = _MapParameter.get("Page_Hight");
			if (temp!=null) faktor_Bild_hoehe =Float.parseFloat(temp);
		}
		// Faktor für Bild breite
		if (_MapParameter.containsKey("Page_Width"))  {
			temp = _MapParameter.get("Page_Width");  
			if (temp!=null) faktor_Bild_breite =Float.parseFloat(temp);
		}
		if (_MapParameter.containsKey("Page_PW"))  password = _MapParameter.get("Page_PW");
	
		if (_MapParameter.containsKey("Page_Memeory"))
			is_in_Memory = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Page_Memeory"));  
		
		if (_MapParameter.containsKey("Page_Zoom"))  
			is_Zoom = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Page_Zoom"));
	}

	
	public void setStyle(int styleNumber) {
		// The OR with 0xff000000 sets the alpha byte to fully opaque, so a value 0x00336699 from
		// getColor becomes 0xff336699.
		farbeSeitenHintergrund  = UI_Color.getColor(styleNumber,farbeSeitenHintergrund_string )| 0xff000000; 
		
	}
}
