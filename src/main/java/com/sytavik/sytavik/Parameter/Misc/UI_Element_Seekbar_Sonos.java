/*
 * Settings for a slider tied to an action and a zone: general block, action and zone strings,
 * rotation and a colour, all filled from page parameters by parse.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

import java.util.Map;

public class UI_Element_Seekbar_Sonos {
	public UI_Element_Allgemein 		Allgemein=	new UI_Element_Allgemein();
	public String						Aktion;
	public String						Zone;
	public int                          Rotation;
	public int							farbe;

	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> PageResult )throws Exception {
		Allgemein.parse( Page_Nr,  inWebServer, PageResult);
		Aktion = PageResult.get("Action");
		Zone =PageResult.get("Zone");

		// Rotation changes only when the key exists with a non-null value. A non-numeric value
		// throws NumberFormatException out of parse.
		if ( PageResult.containsKey("Rotation") ) {
			String str = PageResult.get("Rotation");
			if (str != null) {
				Rotation = Integer.parseInt(str);
			}
		}
		// Color.parseColor throws IllegalArgumentException for strings it cannot read, aborting
		// parse after the earlier fields are set.
		if ( PageResult.containsKey("Color_Seekbar") )
			farbe = Color.parseColor(PageResult.get("Color_Seekbar"));
	}

	public  UI_Element_Seekbar_Sonos() {
		super();
		Allgemein.Text="Slider-Sonos";
		Aktion="";
		Zone="";
		Rotation = 0;
		// ARGB int: alpha 0x7F over white, giving half-transparent white.
		farbe =  0x7fffffff;
	}
}
