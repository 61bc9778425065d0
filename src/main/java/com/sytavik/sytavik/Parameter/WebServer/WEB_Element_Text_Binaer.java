/*
 * Web-side data for a binary text element. On construction the general settings and both overlays,
 * Overlay_ein and Overlay_aus, are converted into their web forms. The texts for 0 and 1 and the
 * text and background colors for 1 are stored as given. Neither overlay argument may be null,
 * because WEB_Element_Overlay reads its fields directly.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Text_Binaer {
	WEB_Element_Allgemein   Allgemein;
	  WEB_Element_Overlay Overlay_ein;
	  WEB_Element_Overlay Overlay_aus;
	  String Text_bei_0;
	  String Text_bei_1;
	  String Farbe_Text_bei_1; 
	  String Farbe_Hintergrund_bei_1;
	  
	public WEB_Element_Text_Binaer (UI_Element_Allgemein UI_Allgemein,UI_Element_Overlay UI_Overlay_ein, UI_Element_Overlay UI_Overlay_aus, String Text_bei_0, String Text_bei_1, String Farbe_Text_bei_1,String Farbe_Hintergrund_bei_1) {
		Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
		Overlay_ein = new WEB_Element_Overlay(UI_Overlay_ein);
		Overlay_aus = new WEB_Element_Overlay(UI_Overlay_aus);
		this.Text_bei_0 = Text_bei_0;
		this.Text_bei_1 = Text_bei_1;
		this.Farbe_Text_bei_1 = Farbe_Text_bei_1;
		this.Farbe_Hintergrund_bei_1 = Farbe_Hintergrund_bei_1;
	}
	  
	

}
