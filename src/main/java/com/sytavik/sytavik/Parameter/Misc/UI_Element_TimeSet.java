/*
 * Settings for a time-of-day input element: general block, a group address as text and as int,
 * 24-hour and dialog-style flags, and hour and minute fields. parse reads the optional keys. The
 * constructor sets the default text and marks hour and minute as unset.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;

public class UI_Element_TimeSet  implements Interface_Allgemein {
	public UI_Element_Allgemein 		allgemein=	new UI_Element_Allgemein();
	public String						gruppenadresse="";
	public boolean 						hourView24 = true;
	public boolean 						styleDialog = true;
	/**
	 * Stays -1 until parse finds "GAddr_Time", which updates the text and int forms together.
	 */
	public int                          iGruppenadresse = -1;
	public int                          stunde;
	public int                          minute;

	@Override
	public UI_Element_Allgemein get_Allgemein() 	{return allgemein;  }

	@Override
	public void setStyle(int layoutStyle) {
		allgemein.setStyle(layoutStyle);
	}

	@Override  
    public Object clone() throws CloneNotSupportedException{
		UI_Element_TimeSet clone;
    	clone = (UI_Element_TimeSet) super.clone();
		clone.allgemein = (UI_Element_Allgemein) allgemein.clone();
		return clone;
    }

	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> PageResult)throws Exception {
		allgemein.parse(Page_Nr, inWebServer, PageResult);

		if ( PageResult.containsKey("GAddr_Time") ) {
			gruppenadresse = PageResult.get("GAddr_Time");
			iGruppenadresse =Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse);
		}

		// The key is spelled "SyleTimeSet" here, so the map must use that exact spelling.
		if ( PageResult.containsKey("SyleTimeSet") ) {
			String res = PageResult.get("SyleTimeSet");
			if ( res != null )
				styleDialog = Parameter_Definitions.Text_nach_Boolean( res );
		}

		if ( PageResult.containsKey("HourView24") ) {
			String res = PageResult.get("HourView24");
			if ( res != null )
				hourView24 = Parameter_Definitions.Text_nach_Boolean( res );
		}
	}

	public  UI_Element_TimeSet() {
		// Field initializers run before this body, so allgemein already exists when its text is
		// set. The value -1 marks hour and minute as not yet chosen.
		super();
		allgemein.Text="TimeSet";
		stunde=-1;
		minute=-1;
	}
}
