/*
 * Holds the settings of an embedded web page element. parse first lets the shared general part
 * read its keys from the map, then reads URL, refresh time, offsets, scrolling, zoom percentage
 * and web mode from the same map. Each absent key keeps its default.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_WEB  implements Interface_Allgemein{

	
	public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
	public String url = "http://www.home-control.example";
	public int Refresh_time = 0;
	public int offset_x = 0;
	public int offset_y = 0;
	public boolean Scroll_moeglich = false;
	public int Factor_Zoom = 100;
	public int Web_Mode = 0 ;
	
	// werd liater gefuellt 
	public int ID_WebView = 0;
	



	
	@Override
	public Object clone() throws CloneNotSupportedException{
		UI_Element_WEB ret = (UI_Element_WEB) super.clone();
		// Only the general part needs its own copy, since every other field is a primitive or an
		// immutable String.
		ret.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
		return ret;
		
	}

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return Allgemein;
	}

	public void  parse(int Page_Nr ,boolean inWebServer, Map<String, String> _MapParameter) throws  Exception
	{

		Allgemein.parse(Page_Nr, inWebServer, _MapParameter);
		

		if (_MapParameter.containsKey("URL_Name")) 
			url =_MapParameter.get("URL_Name");
		
		// A value that is present but not numeric makes Integer.parseInt throw, which ends parse
		// with the fields read before it already set. The same holds for each later numeric key.
		if (_MapParameter.containsKey("Refresh_Time")) {
		String temp =_MapParameter.get("Refresh_Time");
		if (temp!=null) Refresh_time =Integer.parseInt(temp);
		}
		
		if (_MapParameter.containsKey("Offset_X")) {
			String temp =_MapParameter.get("Offset_X");
			if (temp!=null) offset_x =Integer.parseInt(temp);
			}
			

		if (_MapParameter.containsKey("Offset_Y")) {
			String temp =_MapParameter.get("Offset_Y");
			if (temp!=null) offset_y =Integer.parseInt(temp);
			}
		
		if (_MapParameter.containsKey("Scroll_possible")) {
			Scroll_moeglich= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Scroll_possible"));	
			}
		
		// Zoom wir in % angeben. Voreinstellung 100%
		if (_MapParameter.containsKey("Zoom")) {
			String temp =_MapParameter.get("Zoom");
			if (temp!=null)  Factor_Zoom =Integer.parseInt(temp);
			}

		if (_MapParameter.containsKey("Web_Mode")) {
			String temp =_MapParameter.get("Web_Mode");
			if (temp!=null)  Web_Mode =Integer.parseInt(temp);
			}

	}


	@Override
	public void setStyle(int styleNumber) {
		Allgemein.setStyle(styleNumber);
		
	}

}
