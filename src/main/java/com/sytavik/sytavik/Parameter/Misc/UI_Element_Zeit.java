/*
 * Holds one timed entry: a fixed hour and minute or a sunrise or sunset trigger with a minute
 * offset, the weekdays it applies to, the scene it fires, an optional day and time group address,
 * and valid and visible flags. parse reads the entry from a string map, and write emits it as a
 * Time_Data XML element under the same key names. As an Interface_Messwerte it reports offset 0
 * and slope 1, holds a free text value, and has no general part or input dialog.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

//	Time Parameters
//Entry_Valid			"true", "false"
//Time_Name= "Space_for_choosing"
//Minute, Hour 			Uhrzeit
//Scene 				Name der Szene die geschaltet werden soll
//GAddrDay = 			Die Gruppenadresse für den Tag
//GAddrTime = 			Die Gruppenadresse für die Zeit
//Monday= 				"true", "false"
//Tuesday					"true", "false"
//Wednesday				"true", "false"
//Thursday				"true", "false"
//Friday					"true", "false"
//Saturday				"true", "false"
//Sunday					"true", "false"
//is_Time_Sunrise			"true", "false" --> istDas Signal für Sonnenaufgang
//is_Time_Sunset			"true", "false" --> ist das Signal für Sonenuntergang
//Sunrise_Sunset_Minute 	Minute vor Sonnenauf und Untergang
public class UI_Element_Zeit implements Interface_Messwerte, Cloneable {

	
	public String Zeit_Namen = "";
	public String Szenen_Namen_die_ausgeloest_werden_soll = "";
	
	/**
	 * Set only from the Hour and Minute keys and stored without range checks; both stay 0 when
	 * their key is absent.
	 */
	public int Stunde;
	public int Minute;
	
	public boolean ist_die_Zeit_fuer_Sonnenaufgang = false;
	public boolean ist_die_Zeit_fuer_Sonnenuntergang = false;
	
	public boolean Montag      = false;
	public boolean Dienstag    = false;
	public boolean Mittwoch    = false;
	public boolean Donnerstag  = false;
	public boolean Freitag     = false;
	public boolean Samstag     = false;
	public boolean Sonntag     = false;

	// Bedingung ist erftet
	public boolean Eintrag_gueltig = true;
	// Eintrag Anzeigbar
	public boolean eintrag_sichtbar = true;
	
	/**
	 * Integer.parseInt accepts a leading minus, so a negative value is stored as given.
	 */
	public int Minuten_nach_vor_Sonnenauf_untergang = 0;
	
	
	/**
	 * -1 means no group address is set. parse turns an Integer.MAX_VALUE result from the address
	 * conversion into -1, and write leaves out any value that is not above 0.
	 */
	public int gruppenadresseDatum = -1;
	public int gruppenadresseZeit = -1;
	
	/**
	 * Reached only through get_Value and set_Value; parse and write never touch it, so it is not
	 * part of the stored configuration.
	 */
	private String value;
	public String valueZeit;
	public String valueDatum;
	
	/**
	 * The shallow copy is enough because every field is a primitive or an immutable String.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
	
	/**
	 * Fixed offset 0 and slope 1; this entry has no scaling to configure.
	 */
	@Override
	public float get_Offset() {
		return 0;
	}

	@Override
	public float get_Steigung() {
		return 1;
	}

	@Override
	public String get_Value() {
		return  value;
	}

	@Override
	public void set_Value(String _Value) {
		this.value = _Value;
	}

	@Override
	public void setStyle(int styleNumber) {
	}

	/**
	 * Returns null, as get_ui_Messerte_Input does, so code using the interface must handle null
	 * for this type.
	 */
	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return  null;
	}

	@Override
	public UI_Dialog_Input get_ui_Messerte_Input() {
		return null;
	}

	
	/**
	 * Each key overrides its field only when present, and the other fields keep their current
	 * values. A Minute, Hour or Sunrise_Sunset_Minute value that is not numeric makes
	 * Integer.parseInt throw out of parse.
	 */
	public void parse (Map<String, String> _MapParameter) throws Exception
	{
		
			String temp;
			
		// A missing key keeps the empty default.
		if ((temp = _MapParameter.get("Time_Name"))!=null) Zeit_Namen = temp;  
		if ((temp = _MapParameter.get("Scene"))!=null) Szenen_Namen_die_ausgeloest_werden_soll = temp; 

		
		if ((temp = _MapParameter.get("Minute"))!=null) Minute = Integer.parseInt(temp);
		if ((temp = _MapParameter.get("Hour"))!=null) Stunde = Integer.parseInt(temp);
		
		// A missing key leaves the flag false, and the same applies to each weekday key below.
		if (_MapParameter.containsKey("is_Time_Sunrise"))  
			ist_die_Zeit_fuer_Sonnenaufgang = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("is_Time_Sunrise"));  
		
		if (_MapParameter.containsKey("is_Time_Sunset"))  
			ist_die_Zeit_fuer_Sonnenuntergang= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("is_Time_Sunset"));  
		
		if (_MapParameter.containsKey("Sunrise_Sunset_Minute")) 
			if ((temp = _MapParameter.get("Sunrise_Sunset_Minute"))!=null) 
				Minuten_nach_vor_Sonnenauf_untergang = Integer.parseInt(temp);

		
		if (_MapParameter.containsKey("Monday"))  
			Montag= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Monday"));  
		
		if (_MapParameter.containsKey("Tuesday"))  
			Dienstag= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Tuesday"));  
		
		if (_MapParameter.containsKey("Wednesday"))  
			Mittwoch= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Wednesday"));  
		
		if (_MapParameter.containsKey("Thursday"))  
			Donnerstag= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Thursday"));  
		
		if (_MapParameter.containsKey("Friday"))  
			Freitag= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Friday"));  
		
		if (_MapParameter.containsKey("Saturday"))  
			Samstag= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Saturday"));  
		
		if (_MapParameter.containsKey("Sunday"))  
			Sonntag= Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Sunday"));  
		

		if (_MapParameter.containsKey("Entry_Valid"))  
			Eintrag_gueltig = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Entry_Valid"));  

		
		// For example, if the conversion reports Integer.MAX_VALUE for the text, the field becomes
		// -1, just as with a missing key, and write then leaves GAddrDay out.
		if (_MapParameter.containsKey("GAddrDay")) {
			gruppenadresseDatum = Allgemeine_Routienen.GruppenAdresse_nach_int(_MapParameter.get("GAddrDay"));
			if (gruppenadresseDatum==Integer.MAX_VALUE) gruppenadresseDatum = -1;
		}	
		if (_MapParameter.containsKey("GAddrTime")) {
			gruppenadresseZeit = Allgemeine_Routienen.GruppenAdresse_nach_int(_MapParameter.get("GAddrTime"));
			if (gruppenadresseZeit==Integer.MAX_VALUE) gruppenadresseZeit = -1;
		}
		
		if (_MapParameter.containsKey("Entry_Visible"))  
			eintrag_sichtbar = Parameter_Definitions.Text_nach_Boolean(_MapParameter.get("Entry_Visible"));  
		
	}




	/**
	 * Every attribute is added after startTag and before endTag, because XmlSerializer accepts
	 * attributes only directly after a start tag. The attribute names match the keys parse reads.
	 */
	public void write (XmlSerializer xml) throws IOException
	{
		

		xml.startTag(null, "Time_Data");
		//Zeit 
		xml.attribute(null, "Time_Name", Zeit_Namen);
		xml.attribute(null, "Scene", Szenen_Namen_die_ausgeloest_werden_soll);  
		 
		xml.attribute(null, "Minute", String.valueOf(Minute));
		xml.attribute(null, "Hour", String.valueOf(Stunde));
		
		xml.attribute(null, "is_Time_Sunrise", Parameter_Definitions.Boolean_nach_Text(ist_die_Zeit_fuer_Sonnenaufgang));  
		xml.attribute(null, "is_Time_Sunset", Parameter_Definitions.Boolean_nach_Text(ist_die_Zeit_fuer_Sonnenuntergang));  
		xml.attribute(null, "Sunrise_Sunset_Minute", String.valueOf(Minuten_nach_vor_Sonnenauf_untergang)); 
		
		xml.attribute(null, "Monday", Parameter_Definitions.Boolean_nach_Text(Montag)); 
		xml.attribute(null, "Tuesday", Parameter_Definitions.Boolean_nach_Text(Dienstag));  
		xml.attribute(null, "Wednesday", Parameter_Definitions.Boolean_nach_Text(Mittwoch));  
		xml.attribute(null, "Thursday", Parameter_Definitions.Boolean_nach_Text(Donnerstag));  
		xml.attribute(null, "Friday", Parameter_Definitions.Boolean_nach_Text(Freitag));  
		xml.attribute(null, "Saturday", Parameter_Definitions.Boolean_nach_Text(Samstag));  
		xml.attribute(null, "Sunday", Parameter_Definitions.Boolean_nach_Text(Sonntag));  

		xml.attribute(null, "Entry_Valid", Parameter_Definitions.Boolean_nach_Text(Eintrag_gueltig));  
		xml.attribute(null, "Entry_Visible", Parameter_Definitions.Boolean_nach_Text(eintrag_sichtbar));  
		
		// Only positive addresses are written. Both -1 and 0 therefore leave the attribute out,
		// and a later parse keeps the -1 default.
		if (gruppenadresseDatum>0) xml.attribute(null, "GAddrDay", Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(gruppenadresseDatum));  
		if (gruppenadresseZeit>0)  xml.attribute(null, "GAddrTime", Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(gruppenadresseZeit));  
			

		xml.endTag(null, "Time_Data");

	}

}
