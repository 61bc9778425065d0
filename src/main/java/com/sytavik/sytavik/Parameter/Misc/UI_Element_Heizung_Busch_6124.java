/*
 * Passes all parsing to one contained UI_Element_Heizung_E_B, handing over the page number,
 * web-server flag and key map unchanged.
 */
package com.sytavik.sytavik.Parameter.Misc;

import java.util.Map;

public class UI_Element_Heizung_Busch_6124 {
    public UI_Element_Heizung_E_B UI_Element_Heizung_E_B = new UI_Element_Heizung_E_B();

    public void parse(int Page_Nr, boolean inWebServer, Map<String, String> Daten_pro_Element) throws Exception {
        UI_Element_Heizung_E_B.parse(Page_Nr, inWebServer, Daten_pro_Element);
    }
}
