/*
 * A trigger rule that starts a named scene, built around an UI_Element_Ausloesung holding the
 * trigger condition. Value access and the general block are delegated to that object, with a fixed
 * slope of 1 and offset of 0 and no input dialog. parse and write handle the trigger's own
 * attributes first, then the scene names and entry flags, so both sides keep the same attribute
 * set.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class UI_Element_Szenen_Ausloesung  implements Interface_Messwerte {
	public UI_Element_Ausloesung		Ausloesung=							new UI_Element_Ausloesung();
	public String  						Szenen_Namen_die_ausgeloest_werden_soll= 				"";
	public String  						Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer=				"";
	public boolean 						Eintrag_gueltig=				true;
	public String  						Szenen_Ausloesung_Namen=				"Szenenausloesung_default";
	public boolean 						Eintrag_gesperrt=				false;
	public boolean 						Eintrag_sichtbar=				true;

	@Override
	public void setStyle(int layoutStyle) {
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		UI_Element_Szenen_Ausloesung clone;
		clone = (UI_Element_Szenen_Ausloesung) super.clone();
		// Cloned separately so the copy's trigger state and value do not share the original's
		// object.
		clone.Ausloesung =	(UI_Element_Ausloesung) this.Ausloesung.clone();
		return clone;
	}

	@Override
	public float get_Steigung() 	{	return 1; }
	@Override
	public float get_Offset() 		{return 0;}
	@Override
	public String get_Value() {
		return Ausloesung.get_Value();
	}
	@Override
	public void set_Value(String Value) {
		Ausloesung.set_Value( Value);
	}
	@Override
	public UI_Dialog_Input get_ui_Messerte_Input() 	{return null;  }
	@Override
	public UI_Element_Allgemein get_Allgemein() 	{return Ausloesung.Allgemein;  }

	public void parse (Map<String, String> PageResult) throws Exception {
		Ausloesung.parse( PageResult);
        // Read with plain get, so a missing "Scenes_Name" sets null, as does a missing
        // "Scenes_Trigger_Name" below.
        Szenen_Namen_die_ausgeloest_werden_soll= 		PageResult.get("Scenes_Name");

		if ( PageResult.containsKey("Scenes_Name_Hysterese") )
			Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer=PageResult.get("Scenes_Name_Hysterese");

		Szenen_Ausloesung_Namen= 					PageResult.get("Scenes_Trigger_Name");
		if ( PageResult.containsKey("Entry_Valid") )
		Eintrag_gueltig=  Parameter_Definitions.Text_nach_Boolean( PageResult.get("Entry_Valid") );

		if ( PageResult.containsKey("Entry_Visible") )
			Eintrag_sichtbar =Parameter_Definitions.Text_nach_Boolean( PageResult.get("Entry_Visible") );

	}

	public void write(XmlSerializer serializer) throws IOException{
		// The trigger's attributes go out first, on the same open start tag as the attributes that
		// follow.
		Ausloesung.write(serializer);
		serializer.attribute( null, "Scenes_Name", Szenen_Namen_die_ausgeloest_werden_soll);
		serializer.attribute( null, "Scenes_Name_Hysterese", Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer);
		serializer.attribute( null, "Scenes_Trigger_Name", Szenen_Ausloesung_Namen);
		serializer.attribute( null, "Entry_Valid", Parameter_Definitions.Boolean_nach_Text( Eintrag_gueltig ));
		serializer.attribute( null, "Entry_Visible", Parameter_Definitions.Boolean_nach_Text( Eintrag_sichtbar));
	}
}
