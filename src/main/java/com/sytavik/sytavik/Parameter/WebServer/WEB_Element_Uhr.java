/*
 * Web-side data for a clock element: wraps the general UI settings and keeps the Format string as
 * given.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Uhr {
	WEB_Element_Allgemein   Allgemein;

	String Format;

	public WEB_Element_Uhr (UI_Element_Allgemein UI_Allgemein,String Format) {
		Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
		this.Format = Format;
	}

	

}
