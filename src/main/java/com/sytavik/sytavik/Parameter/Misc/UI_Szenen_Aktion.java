/*
 * Holds one action of a scene: a delay before sending, a receiver object that parses and writes
 * its own keys, and a validity flag. parse and write both handle Scenes_Time first, then the
 * receiver, then Entry_Valid.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

//	Szenen Action
//Scenes_Time		Verzöggerung der Aktion
//Bus_Typ+ 			Info über den Gruppen-Typ (Dpt)
//Dpt				Info falls Bustyp="KNX", über den Bustyp"

public class UI_Szenen_Aktion  implements Cloneable{

	
	public Empfaenger Empfaenger =  new Empfaenger();
	public int Szenen_Zeit_bevor_gesendet_wird = 0; //Verzögerung, bevor das Paket gesendet wird

	public boolean Eintrag_gueltig = true;
	
	//Der Eintrag wurde überarbeitet
	public boolean Eintrag_berarbeitet = false;

	@Override
	public Object clone() throws CloneNotSupportedException{
		 UI_Szenen_Aktion ret = (UI_Szenen_Aktion) super.clone();
		 // The receiver is cloned as well, so changing the copy's receiver leaves the original's
		 // unchanged.
		 ret.Empfaenger = (Empfaenger) this.Empfaenger.clone();
		return ret;
	}

	public void parse (Map<String, String> _MapParameter) throws Exception
	{
		String temp;
		
		if (_MapParameter.containsKey("Scenes_Time"))   {
			temp = _MapParameter.get("Scenes_Time");
			if (temp!=null) Szenen_Zeit_bevor_gesendet_wird = Integer.parseInt(temp);
		}
		
		Empfaenger.parse(_MapParameter);

		if (_MapParameter.containsKey("Entry_Valid"))
			Eintrag_gueltig = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Entry_Valid"));

	}

	/**
	 * Adds attributes only, so the caller must already have opened the element with startTag and
	 * must close it afterwards.
	 */
	public void write (XmlSerializer xml) throws IOException
	{
		xml.attribute(null, "Scenes_Time", String.valueOf(Szenen_Zeit_bevor_gesendet_wird));
		Empfaenger.write(xml);
		xml.attribute(null, "Entry_Valid", Parameter_Definitions.Boolean_nach_Text(Eintrag_gueltig));
	
	}

}
