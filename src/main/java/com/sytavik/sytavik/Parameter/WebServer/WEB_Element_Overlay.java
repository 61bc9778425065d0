/*
 * Copies one UI_Element_Overlay into plain fields for the web side. Number, size in percent and
 * alignment are taken over as they are. The file name comes from overlay_Filename_Style, and the
 * overlay color is turned into text by UI_Color.coloToString.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

class WEB_Element_Overlay {


	  public int    Overlay_Nummer;
	  public String Overlay_Filename;
	  public int    Overlay_Groesse_in_Prozent;
	  public int    Overlay_Ausrichtung;
	  public String Overlay_Farbe;

	  public WEB_Element_Overlay (UI_Element_Overlay overlay) {
		  Overlay_Nummer = overlay.Overlay_Nummer;
		  Overlay_Filename = overlay.overlay_Filename_Style;
		  Overlay_Groesse_in_Prozent = overlay.Overlay_Groesse_in_Prozent;
		  Overlay_Ausrichtung = overlay.Overlay_Ausrichtung;
		  Overlay_Farbe = UI_Color.coloToString(overlay.overlayFarbe);
	  }
}
