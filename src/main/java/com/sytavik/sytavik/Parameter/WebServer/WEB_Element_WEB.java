/*
 * Web-side data for a web view element. It wraps the general UI settings and stores the url,
 * Refresh_time, both offsets, the Scroll_moeglich flag, Web_Mode and Factor_Zoom exactly as
 * passed, with no validation or unit conversion.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_WEB {
	WEB_Element_Allgemein   Allgemein;

	String url;
	int Refresh_time;
	int offset_x;
	int offset_y;
	boolean Scroll_moeglich;
	int Web_Mode;
	int Factor_Zoom;
	
	public WEB_Element_WEB (UI_Element_Allgemein UI_Allgemein,String url,  int Refresh_time, int offset_x, int offset_y,boolean Scroll_moeglich,  int Web_Mode,int Factor_Zoom) { 
		Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
		this.url = url;
		this.Refresh_time = Refresh_time; 
		this.offset_x = offset_x; 
		this.offset_y = offset_y; 
		this.Scroll_moeglich = Scroll_moeglich;
		this.Web_Mode = Web_Mode; 
		this.Factor_Zoom = Factor_Zoom;
	}

	

}
