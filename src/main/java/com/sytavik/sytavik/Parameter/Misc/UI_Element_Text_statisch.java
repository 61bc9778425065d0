/*
 * Configuration of a static text element that may have a background panel, a picture and an
 * overlay. parse reads its keys from page parameters. setStyle applies a layout style to the
 * general block and the overlay and resolves the frame colour parameter into a colour value. clone
 * gives copies their own general and overlay objects.
 */
package com.sytavik.sytavik.Parameter.Misc;

import android.graphics.Color;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Text_statisch implements Interface_Allgemein {
	/**
	 * Allowed values for type, read from "StyleText". The default type is
	 * STYLE_STATC_TEXT_Overlay.
	 */
	public static	final int	STYLE_STATC_TEXT_non=				1;
    public static	final int	STYLE_STATC_TEXT_Unterlage=		2;
    public static	final int	STYLE_STATC_TEXT_Picture=			3;
	public static	final int 	STYLE_STATC_TEXT_Overlay=			4;
	public static	final int 	STYLE_STATC_TEXT_Unterlage_Overlay=	5;


	public UI_Element_Allgemein 					Allgemein=		new UI_Element_Allgemein();
	public UI_Element_Overlay Overlay= 				new UI_Element_Overlay();
	public int										type =							STYLE_STATC_TEXT_Overlay;

	public String									pictureFilename	=				"";
	public float									pictureAlpa=					1;
	public int										scaleType=						1;
	/**
	 * Null means no colour parameter was given, and unterlageFrameColor keeps its current value.
	 * Otherwise setStyle converts it for the active layout style.
	 */
	public String									unterlageFrameColorparam=		null;
	public int 										unterlageFrameColor=			Color.WHITE;
	public int 										unterlageFarbverlauf=			0x03;
 	public int 										unterlageFrameGroesse=			0;
    public int 										pictureUnterlageRundungen=		0;
	public String									pictureFilenameOrginal=			"";


	/**
	 * @return the allgemein
	 */
	public UI_Element_Allgemein get_Allgemein() {
		return Allgemein;
	}


	@Override
	public void setStyle(int layoutStyle) {
		Allgemein.setStyle(layoutStyle);
		Overlay.setStyle(layoutStyle);
        // The frame colour is only available after setStyle runs, so parse alone leaves
        // unterlageFrameColor unchanged.
        if ( unterlageFrameColorparam != null)
        	unterlageFrameColor= UI_Color.getColor(layoutStyle, unterlageFrameColorparam);
	}

	@Override  
    public Object clone() throws CloneNotSupportedException{
		UI_Element_Text_statisch clone;
    	clone = (UI_Element_Text_statisch) super.clone();
		clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
		clone.Overlay = (UI_Element_Overlay) Overlay.clone();
		return clone;
    }
	
	/**
	 * Every exception is caught and logged with code f907 instead of being thrown. For example, a
	 * non-numeric "Picture_Alpa" leaves the type and picture fields already set, while the keys
	 * after it keep their previous values.
	 */
	public void parse( int Page_Nr, boolean inWebServer, Map<String, String> PageResult ) {
		try {
			Allgemein.parse(Page_Nr, inWebServer, PageResult);
			Overlay.parse(PageResult);
			if (PageResult.containsKey("StyleText"))
				type = Integer.parseInt(PageResult.get("StyleText"));
			if (PageResult.containsKey("Picture_File")) {
				pictureFilename = PageResult.get("Picture_File");
				// The original name is kept separately from pictureFilename. It is registered with
				// Allgemeine_Routienen only when non-null and non-empty.
				pictureFilenameOrginal = pictureFilename;
				if ( pictureFilenameOrginal != null && !pictureFilenameOrginal.isEmpty() )
					Allgemeine_Routienen.setFileMediaImages( pictureFilenameOrginal );
			}
			if (PageResult.containsKey("Picture_Alpa"))
				pictureAlpa = Float.parseFloat(PageResult.get("Picture_Alpa"));
			if (PageResult.containsKey("Picture_Strech"))
				scaleType = Integer.parseInt(PageResult.get("Picture_Strech"));

			if (PageResult.containsKey("Sub_Color_Frame"))
				unterlageFrameColorparam = PageResult.get("Sub_Color_Frame");
			if (PageResult.containsKey("Sub_Gradient"))
				unterlageFarbverlauf = Integer.parseInt(PageResult.get("Sub_Gradient"));
			if (PageResult.containsKey("Sub_Frame_size"))
				unterlageFrameGroesse = Integer.parseInt(PageResult.get("Sub_Frame_size"));
            if ( PageResult.containsKey("Round") )
                pictureUnterlageRundungen = Integer.parseInt(PageResult.get("Round"));
		}catch (Exception e){
			Application_Main.Logger.error("UI_Element_Text_statisch: Fehler {}   Fehler beim parsen  e: {}   Message: {}", Allgemeine_Konstanten.Fehler.f907, e.toString(), e.getMessage());
		}
	}
}
