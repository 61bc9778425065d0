/*
 * Configuration of a video stream view: a general settings block, a stream URL, and a reference to
 * a PlayerView. parse fills the general block and then replaces the URL only when "URL_Name" is
 * present, otherwise keeping the default.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

import java.util.Map;

import androidx.media3.ui.PlayerView;

public class UI_Element_RTSP  implements  Interface_Allgemein {
	public PlayerView playerView;
	public UI_Element_Allgemein Allgemein= 			new UI_Element_Allgemein();
	public String url=                              "http://www.homecontrol.example";
	public int ID_RTSP_View=0;

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return Allgemein;
	}
	
    @Override  
    public Object clone() throws CloneNotSupportedException{
    	UI_Element_RTSP clone;
		clone = (UI_Element_RTSP) super.clone();
		clone.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
		return clone;
    }
	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> PageResult )throws Exception {
		Allgemein.parse(Page_Nr, inWebServer, PageResult);
		if ( PageResult.containsKey("URL_Name") ) url = PageResult.get("URL_Name");
	}

	@Override
	public void setStyle(int layoutStyle) {
		Allgemein.setStyle(layoutStyle);

	}
}
