/*
 * Holds the settings of a clock display element and the time it last received. parse fills the
 * shared general part from a string map, then adds the group address and the display format.
 * setUhrzeit decodes a 7-byte time telegram into the nested Dpt19 fields. clone gives the copy its
 * own general part and its own Dpt19, so updating one element's time leaves the other's unchanged.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;

import java.util.Map;

public class UI_Element_Uhr  implements Interface_Allgemein {
	
	
	public static class Dpt19 {
		public int jahr;
		public int monat;
		public int tag;
		public int stunde;
		public int minute;
		public int sekunde;
		/**
		 * True unless both the year and the hour were set to -1 by the flag byte, so a telegram
		 * with only its date flagged still counts as valid.
		 */
		public boolean checkValid() {
			return jahr != -1 || stunde != -1; 

		}
		/**
		 * Needs at least 7 bytes, and each field keeps only its low bits: data[3]=0x2E gives hour
		 * 14. Flag bits 4, 3 and 1 of data[6] then overwrite the year, the date or the time with
		 * -1.
		 */
		public void setTelemgrammToClook(byte[] data) {
			jahr = (data[0] & 0xff) + 1900;
			monat = data[1] & 0xf;
			tag = data[2] & 0x1f;
			stunde = data[3]& 0x1f;
			minute = data[4]& 0x3f;
			sekunde = data[5]& 0x3f;
			int flags = data[6]&0xff;
			if ((flags & (1 << 4)) != 0) jahr = -1; 
			if ((flags & (1 << 3)) != 0) monat = tag = - 1; 
			if ((flags & (1 << 1)) != 0) stunde = minute = sekunde = - 1; 
		}
	}
	
	public static final int Ungueltig = -1;
	
	
	public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
	public String format = "HH:mm";
	public String gruppenadresse = "";
	public int iGruppenadresse = Ungueltig;
	
	public Dpt19 dpt19 = new Dpt19();
	

	
	public UI_Element_Uhr() {
		super();
		Allgemein.Text = "---";
	}

	
	@Override
	public Object clone() throws CloneNotSupportedException{
		UI_Element_Uhr ret = (UI_Element_Uhr) super.clone();
		// dpt19 is copied, so the clone and the original each hold their own Dpt19.
		ret.Allgemein = (UI_Element_Allgemein) Allgemein.clone();
		ret.dpt19 = new Dpt19();
		ret.dpt19.jahr = dpt19.jahr;
		ret.dpt19.monat = dpt19.monat;
		ret.dpt19.tag = dpt19.tag;
		ret.dpt19.stunde = dpt19.stunde;
		ret.dpt19.minute = dpt19.minute;
		ret.dpt19.sekunde = dpt19.sekunde;
		return ret;
	}
	

	public void  parse(int Page_Nr ,boolean inWebServer, Map<String, String> _MapParameter) throws  Exception
	{

		Allgemein.parse(Page_Nr, inWebServer, _MapParameter);
		
		if (_MapParameter.containsKey("GAddr"))  iGruppenadresse =Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse = _MapParameter.get("GAddr"));
		if (_MapParameter.containsKey("Format")) format = _MapParameter.get("Format");

	}

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return Allgemein;
	}

	@Override
	public void setStyle(int styleNumber) {
		Allgemein.setStyle(styleNumber);
		
	}

	public void  setUhrzeit(byte[] data) {
		dpt19.setTelemgrammToClook(data);
	}

}
