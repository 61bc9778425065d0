/*
 * Web-side data for a DPT5 seekbar: wraps the general UI settings and keeps the rotation and color
 * string exactly as given.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Seekbar_DPT5  {
	WEB_Element_Allgemein   Allgemein;

	int Rotation;
	String Farbe;

	public WEB_Element_Seekbar_DPT5 (UI_Element_Allgemein UI_Allgemein, int Rotation, String Farbe) {
		Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
		this.Rotation = Rotation;
		this.Farbe = Farbe;
	}

	

}
