/*
 * Wraps the four-mode heating settings and adds one status group address. parse delegates to the
 * wrapped block first and then reads "GAddr_State". A missing "GAddr_State" key sets the address
 * to null.
 */
package com.sytavik.sytavik.Parameter.Misc;

import java.util.Map;

public class UI_Element_Heizung_Eberle {
    public UI_Element_Heizung_E_B UI_Element_Heizung_E_B				= new UI_Element_Heizung_E_B();
    public String Gruppenadresse_Status=					"1/1/4";
	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> PageResult )throws Exception {
		UI_Element_Heizung_E_B.parse(Page_Nr, inWebServer, PageResult);
		Gruppenadresse_Status = PageResult.get("GAddr_State");
	}
}
