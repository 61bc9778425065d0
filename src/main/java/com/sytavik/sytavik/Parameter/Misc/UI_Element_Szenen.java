/*
 * Describes one scene: its name, a list of actions, repetition count, random delay and entry
 * flags. parse reads the numeric and flag settings from page parameters. write emits them, plus
 * the name, as XML attributes. clone produces a copy whose action list and actions are separate
 * objects.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class UI_Element_Szenen  implements Cloneable  {
	public ArrayList< UI_Szenen_Aktion> 			Szenen_Aktion		=	new ArrayList<>();
	public String 									Szenen_Namen=			"Szene Test";
	public boolean									Szenen_nachtriggern=	true;
	public int 											Szenen_Wiederholungen=	1;
	/**
	 * Held in milliseconds, while the parameter map and XML carry seconds.
	 */
	public int										maxZufallszeit= 		0;
	public boolean 									Eintrag_gueltig=		true;
	public boolean 									Eintrag_gesperrt=		false;
	public boolean 									Eintrag_sichtbar=		true;


	@Override  
    public Object clone() throws CloneNotSupportedException{
		UI_Element_Szenen clone;
    	clone = (UI_Element_Szenen) super.clone();
		// Without a new list, super.clone would leave both objects sharing one action list. Each
		// action is cloned as well, so edits to copied actions stay local.
		clone.Szenen_Aktion= new ArrayList<UI_Szenen_Aktion>();

		for (int i=0; i<this.Szenen_Aktion.size(); i++) {
			UI_Szenen_Aktion aktion= this.Szenen_Aktion.get(i);
			UI_Szenen_Aktion aktionKopie= (UI_Szenen_Aktion) aktion.clone();
			clone.Szenen_Aktion.add( aktionKopie );
		}
		return clone;
    }

	/**
	 * The name, the action list and Eintrag_gesperrt are not read here. Every key is optional, and
	 * missing keys keep the current value. A non-numeric count or random value throws
	 * NumberFormatException.
	 */
	public void parse (Map<String, String> PageResult) throws Exception {

 		if ( 	PageResult.containsKey("Scenes_Repetitions") ) {
			String sep = PageResult.get("Scenes_Repetitions");
			if ( sep != null) {
				Szenen_Wiederholungen = Integer.parseInt(sep);
			}
		}
 		if ( 	PageResult.containsKey("Scenes_Random") ) {
			String sep = PageResult.get("Scenes_Random");
			if ( sep != null) {
				// Seconds to milliseconds, e.g. "5" becomes 5000.
				maxZufallszeit = Integer.parseInt(sep) * 1000;
			}
		}
		if ( PageResult.containsKey("Scenes_Trigger_catch_up") )
			Szenen_nachtriggern = Parameter_Definitions.Text_nach_Boolean( PageResult.get("Scenes_Trigger_catch_up") );

		if ( PageResult.containsKey("Entry_Valid") )
			Eintrag_gueltig = Parameter_Definitions.Text_nach_Boolean( PageResult.get("Entry_Valid") );


 		if ( PageResult.containsKey("Entry_Visible") )
 			Eintrag_sichtbar = Parameter_Definitions.Text_nach_Boolean( PageResult.get("Entry_Visible") );
	}
	/**
	 * XmlSerializer accepts attributes only while a start tag is open, so the caller must have
	 * called startTag before this.
	 */
	public void write(XmlSerializer serializer) throws IOException{
		serializer.attribute( null, "Scenes_Name", Szenen_Namen );
		serializer.attribute( null, "Scenes_Trigger_catch_up", Parameter_Definitions.Boolean_nach_Text( Szenen_nachtriggern ) );
		serializer.attribute( null, "Scenes_Repetitions", String.valueOf(Szenen_Wiederholungen) );
		// Integer division back to seconds: 5000 gives "5". Values that are not whole seconds are
		// truncated, e.g. 2500 gives "2".
		serializer.attribute( null, "Scenes_Random", String.valueOf(maxZufallszeit / 1000) );
		serializer.attribute( null, "Entry_Valid", Parameter_Definitions.Boolean_nach_Text( Eintrag_gueltig ));
 		serializer.attribute( null, "Entry_Visible", Parameter_Definitions.Boolean_nach_Text( Eintrag_sichtbar));
	}
}
