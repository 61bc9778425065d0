/*
 * Web-side data for a static text element. It converts the general settings and one overlay into
 * their web forms and keeps pictureFilename, pictureAlpa and scaleType unchanged. The overlay
 * argument must not be null, since WEB_Element_Overlay dereferences it.
 */
package com.sytavik.sytavik.Parameter.WebServer;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

public class WEB_Element_Text_statisch {

	WEB_Element_Allgemein   Allgemein;

	  WEB_Element_Overlay Overlay;
	  String              pictureFilename;
	  float               pictureAlpa;
	  int                 scaleType;
	  

		public WEB_Element_Text_statisch (UI_Element_Allgemein UI_Allgemein,	 UI_Element_Overlay Overlay,String pictureFilename,
				 float               pictureAlpa,
				 int                 scaleType) 
		{
			Allgemein = new WEB_Element_Allgemein(UI_Allgemein);
			this.Overlay = new WEB_Element_Overlay(Overlay);
			this.pictureFilename = pictureFilename;
			this.pictureAlpa = pictureAlpa;
			this.scaleType = scaleType;
		}
}
