/*
 * Web server counterpart of a DPT 9 measured-value element; it only wraps the general UI settings
 * as a WEB_Element_Allgemein.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

public class WEB_Element_Messwerte_DPT_9 {

	WEB_Element_Allgemein   Allgemein;
	public WEB_Element_Messwerte_DPT_9(UI_Element_Allgemein UI_Allgemein) {
		Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
	}

}
