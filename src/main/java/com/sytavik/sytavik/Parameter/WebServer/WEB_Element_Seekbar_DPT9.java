/*
 * Web-side data for a DPT9 seekbar, shaped like the DPT7 one. It wraps the general UI settings and
 * stores the rotation, the Wert_von..Wert_bis float range and the color string unchanged.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Seekbar_DPT9  {
	WEB_Element_Allgemein   Allgemein;

	int Rotation;
	float Wert_von;
	float Wert_bis;
	String Farbe;

	public WEB_Element_Seekbar_DPT9 (UI_Element_Allgemein UI_Allgemein, int Rotation,  float Wert_von, float Wert_bis, String Farbe) {
		Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
		this.Rotation = Rotation;
		this.Wert_von = Wert_von;
		this.Wert_bis = Wert_bis;
		this.Farbe = Farbe;
	}

	

}
