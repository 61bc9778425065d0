/*
 * Web-side data for a frame element. The general UI settings are wrapped in a
 * WEB_Element_Allgemein. type, strichstaerke, abstand_vom_Rand, aussehen and the frame and
 * background colors, already given as strings, are stored as passed without checks.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Rahmen {
	WEB_Element_Allgemein Allgemein;

	int    type;
	int    strichstaerke;
	int abstand_vom_Rand;
	int aussehen;
	String farbe_Rahmen;
	String farbe_Hintergund;

	public WEB_Element_Rahmen(UI_Element_Allgemein UI_Allgemein, int type,
			int strichstaerke, int abstand_vom_Rand, int aussehen,
			String farbe_Rahmen, String farbe_Hintergund) {
		Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
		this.type = type;
		this.strichstaerke = strichstaerke;
		this.abstand_vom_Rand = abstand_vom_Rand;
		this.aussehen = aussehen;
		this.farbe_Rahmen = farbe_Rahmen;
		this.farbe_Hintergund = farbe_Hintergund;
	}

}
