/*
 * Configuration of an element that links to another page: general block, the target page
 * identifier and a recursion flag. parse fills the general block and the identifier. The flag is
 * set only through its setter.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

import java.util.Map;

public class UI_Element_Sub_Page   implements  Interface_Allgemein  {
	public UI_Element_Allgemein 		Allgemein= 		new UI_Element_Allgemein();
	public String 						seitenName=		"";
	/**
	 * Not read by parse, so it keeps false unless setRekulsiv is called.
	 */
	private boolean 					rekulsiv =		false;

	public UI_Element_Sub_Page() {
		super();
		Allgemein.Text="SubSite";
	}

	/**
	 * @return the rekulsiv
	 */
	public boolean getRekulsiv() {
		return rekulsiv;
	}

	/**
	 * @param rekulsiv the rekulsiv to set
	 */
	public void setRekulsiv(boolean rekulsiv) {
		this.rekulsiv = rekulsiv;
	}

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return Allgemein;
	}
	@Override
	public void setStyle(int layoutStyle) {
		Allgemein.setStyle(layoutStyle);
	}

	@Override  
    public Object clone() throws CloneNotSupportedException{
    	UI_Element_Sub_Page clone;
		clone = (UI_Element_Sub_Page) super.clone();
		clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
		return clone;
    }
	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> PageResult )throws Exception {
		Allgemein.parse( Page_Nr,  inWebServer, PageResult);
		// Without "Site_Number" the identifier stays "" (or its previous value on a repeated
		// parse).
		if ( PageResult.containsKey("Site_Number") ) 
			seitenName = PageResult.get("Site_Number");
	}

}
