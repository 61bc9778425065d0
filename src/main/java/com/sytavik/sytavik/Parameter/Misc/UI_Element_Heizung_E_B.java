/*
 * Holds the display and address settings of a heating control with four modes (comfort, standby,
 * night, frost protection) and fills them from a map of page parameters. Each mode has a general
 * settings block, an "on" and an "off" label, and an "on" and an "off" overlay. All of these are
 * read with the mode's own key prefix: "Comfort_", "Standby_", "Night_" or "Frost_Prot_". Three
 * group addresses are also read. Standby has no address field.
 */
package com.sytavik.sytavik.Parameter.Misc;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;

import java.util.Map;

public class UI_Element_Heizung_E_B {
    public UI_Element_Allgemein Allgemein_Komfort			= new UI_Element_Allgemein();
    public UI_Element_Overlay	Overlay_Komfort_ein			= new UI_Element_Overlay();
    public UI_Element_Overlay	Overlay_Komfort_aus			= new UI_Element_Overlay();

    public UI_Element_Allgemein Allgemein_Standby			= new UI_Element_Allgemein();
    public UI_Element_Overlay	Overlay_Standby_ein			= new UI_Element_Overlay();
    public UI_Element_Overlay	Overlay_Standby_aus			= new UI_Element_Overlay();

    public UI_Element_Allgemein Allgemein_Nacht				= new UI_Element_Allgemein();
    public UI_Element_Overlay	Overlay_Nacht_ein			= new UI_Element_Overlay();
    public UI_Element_Overlay	Overlay_Nacht_aus			= new UI_Element_Overlay();

    public UI_Element_Allgemein Allgemein_Frostschutz		= new UI_Element_Allgemein();
    public UI_Element_Overlay	Overlay_Frostschutz_ein		= new UI_Element_Overlay();
    public UI_Element_Overlay	Overlay_Frostschutz_aus		= new UI_Element_Overlay();

	/**
	 * Default addresses apply only until parse runs, because parse then reassigns all three
	 * unconditionally.
	 */
	public String Gruppenadresse_Komfort=			"1/1/1";
	public String Gruppenadresse_Nacht=				"1/1/2";
	public String Gruppenadresse_Frostschutz=		"1/1/3";

    /**
     * Default labels stay in place whenever parse finds no matching "_Text_if_One" or
     * "_Text_if_Zero" key.
     */
    public String Name_Komfort_ein			= "Komfort ein";
    public String Name_Komfort_aus			= "Komfort aus";
    public String Name_Standby_ein			= "Standby ein";
    public String Name_Standby_aus			= "Standby aus";
    public String Name_Nacht_ein			= "Nacht ein";
    public String Name_Nacht_aus			= "Nacht aus";
    public String Name_Frostschutz_ein		= "Frostschutz ein";
    public String Name_Frostschutz_aus		= "Frostschutz aus";


	/**
	 * For each mode, parse runs the general block first, then the label keys, then, near the end,
	 * the overlays. A label key such as "Comfort_Text_if_One" is read twice: once as the label
	 * text, and once as the key handed to the matching overlay. Exceptions from any nested parse
	 * leave fields handled earlier already updated.
	 */
	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> PageResult )throws Exception {
		Allgemein_Komfort.parse(Page_Nr, inWebServer, PageResult, "Comfort_");
		if ( PageResult.containsKey("Comfort_Text_if_One") ) Name_Komfort_ein = PageResult.get("Comfort_Text_if_One");
		if ( PageResult.containsKey("Comfort_Text_if_Zero") ) Name_Komfort_aus = PageResult.get("Comfort_Text_if_Zero");

		Allgemein_Standby.parse(Page_Nr, inWebServer, PageResult, "Standby_");
		if ( PageResult.containsKey("Standby_Text_if_One") ) Name_Standby_ein = PageResult.get("Standby_Text_if_One");
		if ( PageResult.containsKey("Standby_Text_if_Zero") ) Name_Standby_aus = PageResult.get("Standby_Text_if_Zero");

		Allgemein_Nacht.parse(Page_Nr, inWebServer, PageResult, "Night_");
		if ( PageResult.containsKey("Night_Text_if_One") ) Name_Nacht_ein = PageResult.get("Night_Text_if_One");
		if ( PageResult.containsKey("Night_Text_if_Zero") ) Name_Nacht_aus = PageResult.get("Night_Text_if_Zero");

		Allgemein_Frostschutz.parse(Page_Nr, inWebServer, PageResult, "Frost_Prot_");
		if ( PageResult.containsKey("Frost_Prot_Text_if_One") ) Name_Frostschutz_ein = PageResult.get("Frost_Prot_Text_if_One");
		if ( PageResult.containsKey("Frost_Prot_Text_if_Zero") ) Name_Frostschutz_aus = PageResult.get("Frost_Prot_Text_if_Zero");

		// These use plain get without a containsKey check, so a missing key overwrites the default
		// address with null.
		Gruppenadresse_Frostschutz = PageResult.get("GAddr_Frost_Protection");
		Gruppenadresse_Komfort = PageResult.get("GAddr_Comfort");
		Gruppenadresse_Nacht = PageResult.get("GAddr_Night");

        // The overlays get the same keys as the labels, so one map entry drives both the label
        // text and its overlay.
        Overlay_Komfort_aus.parse(PageResult, "Comfort_Text_if_Zero");
        Overlay_Komfort_ein.parse(PageResult, "Comfort_Text_if_One");

        Overlay_Standby_aus.parse(PageResult, "Standby_Text_if_Zero");
        Overlay_Standby_ein.parse(PageResult, "Standby_Text_if_One");

        Overlay_Nacht_aus.parse(PageResult, "Night_Text_if_Zero");
        Overlay_Nacht_ein.parse(PageResult, "Night_Text_if_One");

        Overlay_Frostschutz_aus.parse(PageResult, "Frost_Prot_Text_if_Zero");
        Overlay_Frostschutz_ein.parse(PageResult, "Frost_Prot_Text_if_One");
    }
}
