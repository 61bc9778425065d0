/*
 * Defines the fixed vocabulary for reading the app's XML configuration: String constants for
 * element names (TAG_ prefixes) and attribute names (Attribut_ prefixes), a few int subtype
 * numbers and two direction flags, plus four static helpers. Text_nach_Boolean and
 * Boolean_nach_Text convert between a boolean and the words true and false.
 * generiere_applianceId_fuer_Echo joins a converted group address, a page and a button number into
 * one colon-separated ID. getAttributes copies every attribute of the parser's current element
 * into a map keyed by the raw attribute name. Every field is final, so no mutable state is shared;
 * the one call-order rule is that getAttributes runs while the XmlPullParser stands on a start
 * tag.
 */
package com.sytavik.sytavik.Parameter;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Declares no constructor and no instance fields, so an instance would carry nothing and all
 * members are reached through the class name. Every field is public static final and each String
 * is set from a literal, so the values are fixed text; wherever such a value is compared with
 * equals or used as a HashMap key, case and spelling count character for character.
 */
public class Parameter_Definitions {

	//Definitionen der Tags

		//Definitionen, die nicht in der XML auftauchen
	
	public final static String TAG_PARAMETERS_ALLGEMEIN = "UI_Param_Gen";			    // Allgemeine Parameter der APP
    /**
     * The four circle view tags share the prefix "Cv_" but differ as whole strings, so an exact
     * equals comparison tells temperature, percent, meter and clock apart, whereas a startsWith
     * check on "Cv_" would match every one of them.
     */
    public final static String TAG_Circle_View_TEMPERATUR = "Cv_Temperature";			// Tag für einen CircleView für Temperatur-Messwerte
    public final static String TAG_Circle_View_PROZENT = "Cv_Percent";			        // Tag für einen CircleView für Prozent-Messwerte
    public final static String TAG_Circle_View_Meter = "Cv_Meter";			            // Tag für einen CircleView für Meter-Messwerte
    public final static String TAG_Circle_View_UHR1 = "Cv_Clock1";			            // Tag für einen CircleView für Uhrzeiten
    public final static String TAG_Video = "Video";			                            // Tag für ein Video
    public final static String TAG_Logik = "Logik";						                // Tag für Logik

    /**
     * EMail_Data, EMail_Save_Scene, EMail_Save_Time, EMail_Save_Email and EMail_System_Message all
     * begin with this value "EMail", so only a whole-string comparison keeps the plain mail tag
     * apart from them.
     */
    public final static String TAG_E_MAIL = "EMail";			                        // Mail Parameter für den Versand
    public final static String TAG_E_MAIL_DATEN = "EMail_Data";			                // Welche Mails werden mit welchen Texten versendet
    /**
     * Scenes, Scenes_Data, Scenes_Actions and Scenes_Trigger form one family in which the bare
     * "Scenes" is a prefix of the other three, and attribute values such as Scenes_Name and
     * Scenes_Time reuse the same stem, so none of them can be told apart by a prefix test.
     */
    public final static String TAG_SZENEN  = "Scenes";
    public final static String TAG_E_MAIL_Sicherung_Szene  = "EMail_Save_Scene";
    public final static String TAG_SZENEN_DATEN = "Scenes_Data";
    public final static String TAG_SZENEN_DATEN_AKTIONEN = "Scenes_Actions";
    public final static String TAG_SZENEN_AUSLOESUNG = "Scenes_Trigger";
    /**
     * TimeSet is also the stem of the button tag Btn_Toggle_TimeSet and of the attribute value
     * TimeSetDay, so those three differ only as complete strings.
     */
    public final static String TAG_Sub_Page = "Sub_Page";						        // Tag für Subpages
    public final static String TAG_TimeSet = "TimeSet";						            // Tag für die Zeiteinstellung
    public final static String TAG_Externes_APP = "Externes_APP";
    public final static String TAG_Rahmen = "Frame";									// Tag für die Rahmen über Elemente
    /**
     * Time_Data shares no prefix with TimeSet, so the two time-related tags cannot be confused
     * even by a prefix test.
     */
    public final static String TAG_ZEIT_DATEN = "Time_Data";
    public final static String TAG_E_MAIL_Sicherung_Zeit  = "EMail_Save_Time";
    public final static String TAG_E_MAIL_Sicherung_E_Mail = "EMail_Save_Email";
    public final static String TAG_E_MAIL_SYSTEMMELDUNGEN = "EMail_System_Message";
    /**
     * The two window blind variants share "Wb_" and differ only in Shutter or Roller; none of the
     * many Attribut_WINDOW_BLIND_ values further down starts with "Wb_", since those are attribute
     * names such as Count_Slade or GAddr_ShutterHeight.
     */
    public final static String TAG_WindowBlind_Shutter  = "Wb_Shutter";
    public final static String TAG_WindowBlind_Roller  = "Wb_Roller";
    /**
     * Arith, PWM, PI_Regler, Gate and Timer each have a block of attribute constants further down
     * under headings named Arithmetik, PWM, PI-Regler, Gate and Timer, whose address values begin
     * with GAddr_Arith_, GAddr_PWM_, GAddr_Gate_ and GAddr_Timer_, while the PI-Regler block uses
     * GAddr_Setpoint, GAddr_actual_value and GAddr_PI_Output.
     */
    public final static String TAG_Arithmetik = "Arith";
    public final static String TAG_PWM = "PWM";
    public final static String TAG_PI_Regler = "PI_Regler";
    public final static String TAG_Gate = "Gate";
    public final static String TAG_Timer = "Timer";
    /**
     * The two conversion tags differ only in to versus from; the Wandlung heading below groups
     * DPT_Type, GAddr_Change_DPTx and GAddr_Change_DPT14.
     */
    public final static String TAG_Umwandeln_DPTx_nach_DPT14 = "Convert_to_float";
    public final static String TAG_Umwandeln_DPT14_nach_DPTx = "Convert_from_float";

    /**
     * UI_Page_Parameter and UI_Styles begin with "UI_" like UI_Param_Gen above, whereas the three
     * child tags Style, Color and Picture are single words. "Color" is also the value of
     * Attribut_Rahmen_Farbe and Attribut_Syle_Color_Color, which does not clash with this tag
     * because XML keeps element names and attribute names apart.
     */
    public final static String TAG_PARMETER_Seite = "UI_Page_Parameter";			    // Parameter (Name, Hintergrund) für die Seiten
    public final static String TAG_PARMETER_Styles = "UI_Styles";						// Parameter für die Styles
    public final static String TAG_PARMETER_Styles_Style = "Style";						// Parameter für den Style
    public final static String TAG_PARMETER_Styles_Color = "Color";						// Parameter für den Style Farbe
    public final static String TAG_PARMETER_Styles_Picture = "Picture";					// Parameter für den Style Bild
		//Definitionen der Button	
	public final static String TAG_PARMETER_Button_1_6_Bit = "Btn_1_6_Bit";				// Tag für Buttons im Format 1-6-Bit
	/**
	 * Every button tag from Btn_1_6_Bit to Btn_Settings starts with "Btn_", and Btn_Toggle is also
	 * a prefix of Btn_Toggle_HVACMode and Btn_Toggle_TimeSet, so a check for the plain toggle must
	 * compare the whole string. The DPT5 button values write "DPT5" without an underscore, for
	 * example "Btn_DPT5_0_100", while the display tags below write "DPT_5_0_100".
	 */
	public final static String TAG_PARMETER_Button_DPT8 = "Btn_DPT8";					// Tag für Buttons im Format DPT8
    public final static String TAG_PARMETER_Button_DPT16 = "Btn_DPT16";					// Tag für Buttons im Format DPT16
    public final static String TAG_PARMETER_Button_DPT9 = "Btn_DPT9";					// Tag für Buttons im Format DPT9
    public final static String TAG_PARMETER_Button_0_100 = "Btn_DPT5_0_100";			// Tag für Buttons im Format DPT5 0..100%
    public final static String TAG_PARMETER_Button_0_255 = "Btn_DPT5_0_255";			// Tag für Buttons im Format DPT5 0..255
	public final static String TAG_PARMETER_Button_plus_minus_DPT9 = "Btn_Plus_Minus_DPT9";// Tag für Buttons plus/minus im Format DPT9
	public final static String TAG_PARMETER_Button_Toggle = "Btn_Toggle";				// Tag für Buttons Ein/Aus/Toggle
    public final static String TAG_PARMETER_Button_Toggle_HVACMode = "Btn_Toggle_HVACMode";// Tag für Buttons Ein/Aus/Toggle für Klima-Modus
    public final static String TAG_PARMETER_Button_Toggle_TimeSet = "Btn_Toggle_TimeSet";// Tag für Buttons welcher Tag der Woche steuern
    /**
     * The value is "Btn_start_APP" with a lower-case s, unlike the capitalised words of its
     * neighbours; under an exact comparison such as equals, "Btn_Start_APP" would not match it.
     */
    public final static String TAG_PARMETER_Button_starte_APP = "Btn_start_APP";		// Tag für Buttons zum Starten fremder APPs
	public final static String TAG_PARMETER_Button_Site = "Btn_Site";					// Tag für Buttons zum Seitenwechsel
	public final static String TAG_PARMETER_Button_Long_Click_On_Off = "Btn_LClick_On_Off";// Tag für Buttons LongClick 0/1
	public final static String TAG_PARMETER_Button_Klingle = "Btn_Klingle";				// Tag für Buttons Klingeln
	public final static String TAG_PARMETER_Button_Speech = "Btn_Speech";				// Tag für Buttons Sprachsteuerung
    public final static String TAG_PARMETER_Button_Sonos = "Btn_Sonos";					// Tag für Buttons Sonos-Steuerung
    public final static String TAG_PARMETER_Button_Einstellungen = "Btn_Settings";      // Tag für einen Button um Einstellungen vorzunehmen
		//Definitionen der SeekBar
    public final static String TAG_PARMETER_Seekbar_DPT_5 = "Slider";					// Tag für Slider im Format DPT5
    /**
     * The DPT5 slider uses the bare value "Slider", while the DPT7, DPT9 and volume sliders append
     * a suffix; "Slider" is therefore a prefix of the three other slider tags and of attribute
     * values such as Slider_Distance.
     */
    public final static String TAG_PARMETER_Seekbar_DPT_7 = "Slider_DPT_7";			    // Tag für Slider im Format DPT7
    public final static String TAG_PARMETER_Seekbar_DPT_9 = "Slider_DPT_9";			    // Tag für Slider im Format DPT9
    public final static String TAG_PARMETER_Seekbar_Sonos = "Slider_Sonos";				// Tag für Slider zum regenln der Lautstärke bei der Sonos-Steuerung
		//Definitionen der Stellwerte
	public final static String TAG_PARMETER_Twist_DPT_5 = "Twist_DPT5";					// Tag für Drehsteller-Elemente
	/**
	 * The older colour picker carries the suffix "_alt" in its value, and the plain string
	 * "Color_Picker" belongs to TAG_PARMETER_Color_Picker_HSV on the next line, so an element
	 * literally named Color_Picker matches the HSV constant, not the one called
	 * TAG_PARMETER_Color_Picker.
	 */
	public final static String TAG_PARMETER_Color_Picker = "Color_Picker_alt";			// Tag für alte Farbeauswahl
    public final static String TAG_PARMETER_Color_Picker_HSV = "Color_Picker";           // Tag für neue Farbeauswahl
    /**
     * Graph, Flow and Pictogram are single words that no other tag value begins with; the graph
     * buffer keys Buffersize and Thickness, the Flow block and the Piktogramm block further down
     * hold the attribute names grouped with them.
     */
    public final static String TAG_PARMETER_Graph = "Graph";                            // Tag für das Zeichnen von Kurven
    public final static String TAG_PARMETER_Flow = "Flow";                              // Tag für einen fließenden Indikator
    public final static String TAG_PARMETER_RTSP = "RSTP";                            	// Tag für einen Stream von einem IP-Gerät
    public final static String TAG_PARMETER_Pictogram = "Pictogram";                    // Tag für ein Pikogramm
		//Definitionen für die Anzeige von Meßwerten
	public final static String TAG_PARMETER_Text_statisch = "Text_Static";				// Tag für statische Texte
	/**
	 * The display tags put an underscore between DPT and the number ("DPT_5_0_100", "DPT_7",
	 * "DPT_9"), and they differ from the attribute value "DPT" and from the attribute value
	 * "DPT_Type". Since "DPT_5_0_100" and "DPT_5_0_255" share "DPT_5_0_", only the whole string
	 * tells the two ranges apart.
	 */
	public final static String TAG_PARMETER_Messwerte_DPT_5_0_100 = "DPT_5_0_100";		// Tag für Messwerte 0..100% anzeige 
	public final static String TAG_PARMETER_Messwerte_DPT_5_0_255 = "DPT_5_0_255";		// Tag für Messwerte 0..255%/260%/270% anzeige
	public final static String TAG_PARMETER_Messwerte_DPT_7 = "DPT_7";					// Tag für Messwerte Zahlen anzeige	
	public final static String TAG_PARMETER_Messwerte_DPT_9 = "DPT_9";					// Tag für Messwerte Floutkommazahlen anzeige
	public final static String TAG_PARMETER_Messwerte_DPT_13 = "DPT_13";				// Tag für Messwerte Zahlen anzeige
	public final static String TAG_PARMETER_Messwerte_DPT_12 = "DPT_12";				// Tag für Messwerte Zahlen anzeige
    public final static String TAG_PARMETER_Messwerte_DPT_14 = "DPT_14";				// Tag für Messwerte Floutkommazahlen anzeige
	public final static String TAG_PARMETER_Messwerte_DPT_16 = "DPT_16";				// Tag für Messwerte Text anzeige
    public final static String TAG_PARMETER_Messwerte_DPT_8 = "DPT_8";					// Tag für Messwerte nemerische Werte mit Vorzeichen anzeige
	/**
	 * Text_Bin and Text_Static both begin with "Text_", as do the attribute values Text_Color,
	 * Text_if_Zero and Text_Look, so a prefix test cannot single out the binary text element.
	 */
	public final static String TAG_PARMETER_Text_Binaer = "Text_Bin";					// Tag für Texte die von 0 und 1 abhängig sind
	public final static String TAG_PARMETER_Uhr = "Uhr";								// Tag für die Uhrenanzeige
	/**
	 * The two heating displays differ only in what follows "Heating_"; Uhr and WEB are single
	 * words used exactly as written.
	 */
	public final static String TAG_PARMETER_Heizung_Eberle = "Heating_Eberle";			// Tag für die Eberle Heizungsanzeige
	public final static String TAG_PARMETER_Heizung_Busch_6124 = "Heating_Busch_6124";	// Tag für die Busch 6124 Heizungsanzeige
    public final static String TAG_PARMETER_WEB = "WEB";							    // Tag um den Webserver einzustellen

   //Definitionen der Attribute

    public final static String Attribut_Gruppenadresse = "GAddr";
    /**
     * The height key is spelled "Hight" here and "Page_Hight" for Attribut_Faktor_Bild_hoehe; a
     * HashMap such as the one getAttributes returns finds an entry only when the document uses
     * exactly these spellings.
     */
    public final static String Attribut_Position_Zeile = "Line_Pos";
    public final static String Attribut_Position_Spalte = "Column_Pos";
    public final static String Attribut_Breite = "Width";
    public final static String Attribut_Hoehe = "Hight";
    public final static String Attribut_Farbe_Hintergrund = "Color_Background";
    public final static String Attribut_Farbe_Text = "Text_Color";
    /**
     * TextSize_DP and Textsize differ in letter case as well as in suffix; HashMap keys are
     * case-sensitive, so an attribute written "TextSize" matches neither constant.
     */
    public final static String Attribut_Allgemein_Zeichengroesse_DP = "TextSize_DP";
    public final static String Attribut_Textgroesse = "Textsize";
    /**
     * Text_if_Zero, Text_if_One and Text are three independent keys; the first two equal Text plus
     * the suffixes "_if_Zero" and "_if_One" defined further down.
     */
    public final static String Attribut_Text_bei_0 = "Text_if_Zero";
    public final static String Attribut_Text_bei_1 = "Text_if_One";
    public final static String Attribut_Text = "Text";
    /**
     * Name_On and Name_Off differ only in their last word, and Link_No on the following line is
     * the stem of Link_No_Brightness, Link_No_Volume and Link_No_Move, each a separate key.
     */
    public final static String Attribut_name_Ein = "Name_On";
    public final static String Attribut_name_Aus = "Name_Off";
    public final static String Attribut_Verbindungsnummer = "Link_No";
    /**
     * The two count keys differ in case inside the value, "Page_no_of_Lines" with a lower-case n
     * and "Page_No_of_Columns" with an upper-case N, so under a case-sensitive lookup each must be
     * written exactly that way.
     */
    public final static String Attribut_Anzahl_Zeilen = "Page_no_of_Lines";
    public final static String Attribut_Anzahl_Spalten = "Page_No_of_Columns";
    public final static String Attribut_seite_in_Navigationszeile = "Page_Show_In_Action_Bar";
    /**
     * Page_Show_In_Action_Bar is a prefix of Page_Show_In_Action_Bar_WebServer, and both are
     * unrelated to Page_to_Werbserver on the next line, whose value keeps the spelling Werbserver.
     */
    public final static String Attribut_seite_in_Navigationszeile_WebServer = "Page_Show_In_Action_Bar_WebServer";
    public final static String Attribut_seite_auch_fuer_Werbserver = "Page_to_Werbserver";
    /**
     * Attribut_Seite_Zoom and Attribut_seite_Zoom differ only in the case of one letter in their
     * Java names, yet their values are different strings, "Site_Zoom" and "Page_Zoom", and the
     * zoom factor further down is plain "Zoom"; all three are separate keys.
     */
    public final static String Attribut_Seite_number = "Site_Number";
    public final static String Attribut_Seite_Zoom = "Site_Zoom";
    public final static String Attribut_seite_Zoom = "Page_Zoom";
    public final static String Attribut_Seiten_Name = "Page_Name";
    public final static String Attribut_Seiten_Farbe = "Page_Color";
    public final static String Attribut_BackgroundImage = "File_Background";
    public final static String Attribut_Randabstand = "Margins";
    /**
     * Page_PW, Rolling_Mode, Scroll_possible, Page_Memeory, Entry_Visible, Entry_Valid and
     * Refresh_Time keep their spelling exactly as written, including the double e in
     * "Page_Memeory".
     */
    public final static String Attribut_PW_Side = "Page_PW";
    public final static String Attribut_is_Rolloing = "Rolling_Mode";
    public final static String Attribut_Scroll_moeglich = "Scroll_possible";
    public final static String Attribut_Page_in_Memory = "Page_Memeory";
    public final static String Attribut_Eintrag_sichtbar = "Entry_Visible";
    public final static String Attribut_Eintrag_gueltig = "Entry_Valid";
    public final static String Attribut_Refresh_Time = "Refresh_Time";
    
    /**
     * DPT is the bare data point type key; Sub_Echo and Device_Echo are separate keys, and none of
     * the three shares a value with "DPT_Type", which three other constants use.
     */
    public final static String Attribut_DPT = "DPT";
    public final static String Attribut_DPT_Subtype_Amazon_Echo = "Sub_Echo";
    public final static String Attribut_Geraetename_Amazon_Echo = "Device_Echo";
    
    public final static String Attribut_Allgemein_Verbindungsnr_Helligkeit = "Link_No_Brightness";
    public final static String Attribut_Allgemein_Anzahl_Verbindungen = "No_of_Links";
    public final static String Attribut_Allgemein_Verbindungsnr_Lautstaerke = "Link_No_Volume";
    /**
     * GAddr_Read and GAddr_Write are keys distinct from the plain "GAddr", so in one attribute map
     * a lookup for any one of the three never returns the value stored under another.
     */
    public final static String Attribut_Gruppenadresse_lesen = "GAddr_Read";
    public final static String Attribut_Gruppenadresse_schreiben = "GAddr_Write";
    public final static String Attribut_Allgemein_Gruppenadresse_Bewegung_Helligkeit = "GAddr_Move_Brightness";
    public final static String Attribut_Allgemein_Gruppenadresse_Bewegung_Dunkel = "GAddr_Move_Dark";
	public final static String Attribut_Allgemein_Guppenadresse_Helligkeit = "GAddr_Brightness";
    public final static String Attribut_Allgemein_Guppenadresse_Lautstaerke = "GAddr_Volume";
	public final static String Attribut_Gruppenadresse_Disable = "GAddr_Disable";
    /**
     * GAddr_Frost_Protection, GAddr_Comfort, GAddr_Night and GAddr_State each have their own key,
     * and the name fragments Comfort_, Night_ and Frost_Prot_ further down are different strings
     * that do not collide with them.
     */
    public final static String Attribut_Gruppenadresse_Frostschutz = "GAddr_Frost_Protection";
    public final static String Attribut_Gruppenadresse_Komfort = "GAddr_Comfort";
    public final static String Attribut_Gruppenadresse_Nacht = "GAddr_Night";
    public final static String Attribut_Gruppenadresse_Status = "GAddr_State";
    /**
     * The window blind values keep their spellings as written: Count_Slade uses "Slade" while the
     * slat addresses use "Slat", and "GAddr_Slat" is a separate key from "GAddr_ShutterSlat" and
     * from "GAddr_ShutterSlat_State".
     */
    public final static String Attribut_WINDOW_BLIND_Anzahl_Lamelle = "Count_Slade";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Beschattung_Status = "GAddr_Shadowing_State";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Hoehe = "GAddr_ShutterHeight";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Hoehe_Status = "GAddr_ShutterHeight_State";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Jalousie_AUF_AB = "GAddr_Jal";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Lamelle = "GAddr_ShutterSlat";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Lamelle_AUF_ZU_Stop = "GAddr_Slat";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Lamelle_Status = "GAddr_ShutterSlat_State";
    /**
     * The sun position limits come as from/to pairs, Altitude_From with Altitude_To and
     * Azimut_From with Azimut_To; each bound is its own key, so one can be present in the
     * attribute map without the other.
     */
    public final static String Attribut_WINDOW_BLIND_Beschattung_Altitude_bis = "Altitude_To";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Altitude_von = "Altitude_From";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Azimut_bis = "Azimut_To";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Azimut_von = "Azimut_From";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Lamellenabstand = "Slat_Distance";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Lamellenbreite = "Slat_Width";
    /**
     * Window_Window_Height repeats the word Window in its value, and Shadows_Window_Ground,
     * Procent_close and Shadows_wide likewise keep their exact text; a lookup with any other
     * spelling finds nothing.
     */
    public final static String Attribut_WINDOW_BLIND_Beschattung_Rollo_Fensterhoehe = "Window_Window_Height";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Rollo_Abstand_zum_Boden = "Shadows_Window_Ground";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Rollo_Prozent_Zu = "Procent_close";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Rollo_Schatten = "Shadows_wide";
    public final static String Attribut_WINDOW_BLIND_Beschattung_diff_Schattenkante = "Send_Diff";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Lamelle_waagerecht = "Slad_Horizontal";
    /**
     * Delay_Sun is a complete key of its own, not a shortened form of Delay_no_Sun; the constant
     * named Delay_keine_to_Sun holds "Delay_no_Sun" and the one named Delay_Sun_to_keine holds
     * "Delay_Sun".
     */
    public final static String Attribut_WINDOW_BLIND_Beschattung_keine_Sonne_hochfahren = "No_Sun_UP";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Delay_keine_to_Sun = "Delay_no_Sun";
    public final static String Attribut_WINDOW_BLIND_Beschattung_Delay_Sun_to_keine = "Delay_Sun";
    /**
     * The scene and Echo texts come in two pairs, one ending in Jallo and one in Lamelle, and all
     * four begin with "Text_", like several display keys.
     */
    public final static String Attribut_WINDOW_BLIND_Szenename_Jallo = "Text_Scene_Jallo";
    public final static String Attribut_WINDOW_BLIND_Echoname_Jallo = "Text_Echo_Jallo";
    public final static String Attribut_WINDOW_BLIND_Szenename_Lamelle = "Text_Scene_Lamelle";
    public final static String Attribut_WINDOW_BLIND_Echoname_Lamelle = "Text_Echo_Lamelle";
    /**
     * GAddr_Shadowing is a prefix of GAddr_Shadowing_State further up, and GAddr_Sun is a prefix
     * of GAddr_Sun_Day_Night, GAddr_Sun_Azimut and GAddr_Sun_Hoehe in the general block, so these
     * keys are distinct only as whole strings.
     */
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Beschattung = "GAddr_Shadowing";
    public final static String Attribut_WINDOW_BLIND_GRUPPEN_ADR_Sonne = "GAddr_Sun";

    /**
     * Value, Value_from and Value_to are generic keys; the clock block builds longer values on the
     * same stem ("Value_from_Hand_", "Value_to_Hand_"), which are separate keys.
     */
    public final static String Attribut_Wert = "Value";
    public final static String Attribut_Wert_von = "Value_from";
    public final static String Attribut_Wert_bis = "Value_to";
    /**
     * Decimal_Places and EMail_Decimal_Places in the mail block are two independent keys.
     */
    public final static String Attribut_Nachkommastellen = "Decimal_Places";
    public final static String Attribut_Faktor_Bild_breite = "Page_Width";
    /**
     * Zoom is the bare zoom key, different from Site_Zoom and Page_Zoom above, while Page_Width
     * and Page_Hight around it begin with "Page_" like the page keys earlier.
     */
    public final static String Attribut_Factor_Zoom = "Zoom";
    public final static String Attribut_Faktor_Bild_hoehe = "Page_Hight";
    /**
     * Color_gradient uses a lower-case g, whereas Gradient (Attribut_Steigung) and Sub_Gradient
     * are other keys with an upper-case G.
     */
    public final static String Attribut_Farbeverlauf = "Color_gradient";
    public final static String Attribut_Farbe_Hintergrund_bei_1 = "Color_Background_if_One";
    /**
     * The two suffixes start with an underscore and are not complete names on their own. Appended
     * to a base value they give exactly keys declared in this class: "Text" + "_if_One" is
     * "Text_if_One" (Attribut_Text_bei_1), "Text" + "_if_Zero" is "Text_if_Zero",
     * "Color_Background" + "_if_One" is "Color_Background_if_One" and "Text_Color" + "_if_One" is
     * "Text_Color_if_One".
     */
    public final static String Attribut_Text_bei_1_Overlay = "_if_One";
    public final static String Attribut_Text_bei_0_Overlay = "_if_Zero";

    public final static String Attribut_Farbe_Text_bei_1 = "Text_Color_if_One";

    /**
     * Text_Look and Text_Alignment are distinct from the tab bar key "Text_Look_TAB" further down,
     * and Step_Range, Low_Limit and High_Limit below are independent keys, so one of them missing
     * from the attribute map leaves the others unaffected.
     */
    public final static String Attribut_Textaussehen = "Text_Look";
    public final static String Attribut_Textausrichtung = "Text_Alignment";
    public final static String Attribut_Schrittweite = "Step_Range";
    public final static String Attribut_GAddr_Tranzparenz = "GAddr_Tranzparenz";
    public final static String Attribut_Minus_Grenzwert = "Low_Limit";
    public final static String Attribut_Plus_Grenzwert = "High_Limit";

    /**
     * The graph axis keys come numbered for two Y axes, Y_Min1, Y_Max1, Y_Color1 and Y_Min2,
     * Y_Max2, Y_Color2, next to Y_Number, Y_No_of_Labels and Y_Scalable, plus X_Color,
     * X_No_of_Labels and X_Scalable; Init_Time in the same block has no axis prefix.
     */
    public final static String Attribut_welche_Y_Achse = "Y_Number";
    public final static String Attribut_Y_Achse_Min_1 = "Y_Min1";
    public final static String Attribut_Y_Achse_Max_1 = "Y_Max1";
    public final static String Attribut_Y_Achse_Max_2 = "Y_Max2";
    public final static String Attribut_Y_Achse_Min_2 = "Y_Min2";
    public final static String Attribut_Y_Achse_Text_Farbe_1 = "Y_Color1";
    public final static String Attribut_Y_Achse_Text_Farbe_2 = "Y_Color2";
    public final static String Attribut_Y_Achse_Anzahl_Aufteilung = "Y_No_of_Labels";
    public final static String Attribut_Y_Achse_skalierbar = "Y_Scalable";
    public final static String Attribut_X_Achse_Init_Zeitspanne = "Init_Time";
    public final static String Attribut_X_Achse_Text_Farbe = "X_Color";
    public final static String Attribut_X_Achse_Anzahl_Aufteilung = "X_No_of_Labels";
    public final static String Attribut_X_Achse_skalierbar = "X_Scalable";
    /**
     * ZIndex joins Z and Index without an underscore, so "Z_Index" would be a different key;
     * Dis_edge keeps its lower-case e.
     */
    public final static String Attribut_Steigung = "Gradient";
    public final static String Attribut_Z_Index = "ZIndex";
    public final static String Attribut_Rahmen_Abstand_vom_Rand = "Dis_edge";

    /**
     * "Color" is the same string as Attribut_Syle_Color_Color and as the tag
     * TAG_PARMETER_Styles_Color, so in one attribute map Attribut_Rahmen_Farbe and
     * Attribut_Syle_Color_Color return the same entry.
     */
    public final static String Attribut_Rahmen_Farbe = "Color";
    public final static String Attribut_Rahmen_Strichstaerke = "Line_width";
    /**
     * Type is separate from the longer "Element_Type", "DPT_Type" and "Type_HSV_RGB" declared
     * elsewhere.
     */
    public final static String Attribut_Rahmen_Type = "Type";

    /**
     * Interpolate and Save are bare single words, and Graph_Color is the curve colour key; none of
     * them shares a value with the frame or style keys.
     */
    public final static String Attribut_Interpolieren_Kurve = "Interpolate";
    public final static String Attribut_Kurve_sichern = "Save";

    public final static String Attribut_Farbe_Kurve = "Graph_Color";

    // Zusatzinformationen für den Graph
    public final static String Attribut_Puffergroesse = "Buffersize";                       // Puffergröße für das Speichern der Messwerte
    /**
     * Thickness is distinct from the circle view keys ending in "_Thick", so neither is found
     * under the other's name.
     */
    public final static String Attribut_Thickness_Graph = "Thickness";

    // Attribute für die Farben der GUI
    public final static String Attribut_Farbe_Seekbar = "Color_Seekbar";

    // Attribute für Dialoge

    public final static String Attribut_Einstellungen_welche_Seite = "page_setting";

    // Farbauswahl mit Weiß

    public final static String Attribut_mit_Weiss = "is_whith_White";

    //ColorPicker

    public final static String Attribut_ColorPicker_Pointer_Color_Fix = "PointerFix";
    /**
     * Segment and PointerFix sit under the colour picker heading, and Type_HSV_RGB is a single key
     * whose value contains both HSV and RGB.
     */
    public final static String Attribut_ColorPicker_Segment = "Segment";
    public final static String Attribut_Type_HSV = "Type_HSV_RGB";

    //Web-Mode

    public final static String Attribut_Web_Mode = "Web_Mode";

    // Piktogramm

    public final static String Attribut_PictogramEvaluation = "Evaluation";
    /**
     * "_Area" starts with an underscore and is a fragment, not a full name. MinValue and MaxValue
     * are plain words, and "MaxValue" is also the value of Attribut_Flow_MaxValue, just as
     * "DPT_Type" is shared with Attribut_Umwa_DPT_Type and Attribut_Flow_DPT_Type; in one
     * attribute map these constants return the same entry.
     */
    public final static String Attribut_PictogramArea = "_Area";
    public final static String Attribut_PictogramAreaValueOrMinValue = "MinValue";
    public final static String Attribut_PictogramAreaMaxValue = "MaxValue";
    public final static String Attribut_PictogramAreaCondition = "Condition";
    public final static String Attribut_PictogramAreaMask = "Mask";
    public final static String Attribut_PictogramAreaFlash = "Flash";
    /**
     * Flash_Speed_On and Flash_Speed_Off are separate keys from the single "Flash" just above.
     */
    public final static String Attribut_PictogramFlashOn = "Flash_Speed_On";
    public final static String Attribut_PictogramFlashOff = "Flash_Speed_Off";
    public final static String Attribut_PictogramDPT_Type = "DPT_Type";


    // Statischer Text

    public final static String Attribut_STATIC_TEXTpictureAlpa_ = "Picture_Alpa";
	/**
	 * The static text keys mix prefixes: Picture_Alpa, Picture_File and Picture_Strech start with
	 * "Picture_", the backing keys with "Sub_", while Round and StyleText stand alone; StyleText
	 * has no underscore, unlike Style_Button and the other Style_ keys.
	 */
	public final static String Attribut_STATIC_TEXT_pictureFilename = "Picture_File";
    public final static String Attribut_STATIC_TEXT_pictureUnterlageRundungen = "Round";
    public final static String Attribut_STATIC_TEXT_unterlageFarbverlauf = "Sub_Gradient";
    public final static String Attribut_STATIC_TEXT_unterlageFrameGroesse = "Sub_Frame_size";
    public final static String Attribut_STATIC_TEXT_unterlageFrameColor = "Sub_Color_Frame";
    public final static String Attribut_STATIC_TEXT_type = "StyleText";
	public final static String Attribut_STATIC_TEXT_pictureStrech = "Picture_Strech";

    /**
     * TimeSetDay and GAddr_Time are independent keys, and GAddr_Time differs from GAddrTime (no
     * underscore) in the Zeit/Uhr block, so the two spellings name different attributes.
     */
    public final static String Attribut_TimeSetDay_zu_sendender_Tag = "TimeSetDay";
    public final static String Attribut_Gruppenadr_TimeSet = "GAddr_Time";


    /**
     * HVACMode and HVACAuto both start with "HVAC" but are separate whole keys.
     */
    public final static String Attribut_HVACMode_zu_sendender_Mode = "HVACMode";
    public final static String Attribut_HVACMode_Auto_senden = "HVACAuto";

    // Definitionen für die Konstanten der Attribute

	//Gate
	public final static String Attribut_Parameter_Gate_DPT_Type = "Gate_DPT";
	/**
	 * The gate keys are Gate_DPT, Fix_Gate_Entry1 and Fix_Gate_Entry2, and the addresses
	 * GAddr_Gate_Entry1, GAddr_Gate_Entry2, GAddr_Gate_Control and GAddr_Gate_Output; each
	 * numbered pair differs only in its final digit.
	 */
	public final static String Attribut_Parameter_Gate_Fix_Value_1 = "Fix_Gate_Entry1";
	public final static String Attribut_Parameter_Gate_Fix_Value_2 = "Fix_Gate_Entry2";
	public final static String Attribut_Gruppenadr_Gate_Eingang1 = "GAddr_Gate_Entry1";
	public final static String Attribut_Gruppenadr_Gate_Eingang2 = "GAddr_Gate_Entry2";
	public final static String Attribut_Gruppenadr_Gate_Steuereingang = "GAddr_Gate_Control";
	public final static String Attribut_Gruppenadr_Gate_Ausgang = "GAddr_Gate_Output";

	//PWM
	public final static String Attribut_Gruppenadr_PWM_Eingang = "GAddr_PWM_Entry";
	/**
	 * The PWM input and output keys differ only in Entry versus Output; Period below is a bare
	 * word, and the unit "in_Min" appears only in the constant name, not in the string.
	 */
	public final static String Attribut_Gruppenadr_PWM_Ausgang = "GAddr_PWM_Output";

	public final static String Attribut_Parameter_Periodendauer_in_Min = "Period";

	//Timer
	public final static String Attribut_Timer_GAddr_Timer_Input = "GAddr_Timer_Input";
	/**
	 * The seven timer addresses all begin with "GAddr_Timer_", and "GAddr_Timer_Output" is a
	 * prefix of both "GAddr_Timer_OutputSince" and "GAddr_Timer_OutputUntil"; the seven settings
	 * that follow begin with "Timer_".
	 */
	public final static String Attribut_Timer_GAddr_Timer_Reset = "GAddr_Timer_Reset";
	public final static String Attribut_Timer_GAddr_Timer_Lock = "GAddr_Timer_Lock";
	public final static String Attribut_Timer_GAddr_Timer_Trigger = "GAddr_Timer_Trigger";
	public final static String Attribut_Timer_GAddr_Timer_Output = "GAddr_Timer_Output";
	public final static String Attribut_Timer_GAddr_Timer_OutputSince = "GAddr_Timer_OutputSince";
	public final static String Attribut_Timer_GAddr_Timer_OutputUntil = "GAddr_Timer_OutputUntil";
	public final static String Attribut_Timer_TimeUnit = "Timer_Unit";
	public final static String Attribut_Timer_TimeParameter = "Timer_Time";
	/**
	 * Timer_Trigger is the setting key and GAddr_Timer_Trigger the address key; they differ only
	 * by the "GAddr_" prefix.
	 */
	public final static String Attribut_Timer_TriggerBedingung = "Timer_Trigger";
	public final static String Attribut_Timer_Retriggerable = "Timer_Retrigger";
	public final static String Attribut_Timer_Inverter = "Timer_Inverter";
	public final static String Attribut_Timer_ResetCondition = "Timer_ResetCondition";
	public final static String Attribut_Timer_SendCondition = "Timer_SendCondition";

	//Arithmetik

	 public final static String Attribut_Arih_Operator = "Operator";
	 /**
	  * The constant names tie GAddr_Arith_1 to Def_Faktor1 and GAddr_Arith_2 to Def_Faktor2, and
	  * GAddr_Arith_Result is the third address; Operator is a bare key that no other constant here
	  * uses.
	  */
	 public final static String Attribut_Arih_Gruppenadresse_Dividend_Sumand_Minuend_Faktor = "GAddr_Arith_1";
	 public final static String Attribut_Arih_Gruppenadresse_Divisor_Sumand_Subtrahend_Faktor = "GAddr_Arith_2";
	 public final static String Attribut_Arih_Gruppenadresse_Ergebnis = "GAddr_Arith_Result";
	 public final static String Attribut_Arih_Dividend_Sumand_Minuend_Faktor = "Def_Faktor1";
	 public final static String Attribut_Arih_Divisor_Sumand_Subtrahend_Faktor = "Def_Faktor2";


    //PI-Regler
    public final static String Attribut_Gruppenadr_PI_Regler_Sollwert = "GAddr_Setpoint";
    /**
     * "GAddr_Setpoint" here and "GAddr_SetPoint" in the circle view block differ only in the case
     * of P, so a case-sensitive map treats them as two keys. "integral" and "proportional" are
     * lower case, and the unit hints in_Min and in_1_10K appear only in the constant names.
     */
    public final static String Attribut_Gruppenadr_PI_Regler_Istwert = "GAddr_actual_value";
    public final static String Attribut_Gruppenadr_PI_Regler_Ausgang = "GAddr_PI_Output";
    public final static String Attribut_Parameter_Nachstellzeit_in_Min = "integral";
    public final static String Attribut_Parameter_Propotionalanteil_in_1_10K = "proportional";

	// Wandlung

	public final static String Attribut_Umwa_DPT_Type = "DPT_Type";
	/**
	 * GAddr_Change_DPTx and GAddr_Change_DPT14 differ only after "GAddr_Change_DPT".
	 */
	public final static String Attribut_Umwa_Gruppenadresse_DPTx = "GAddr_Change_DPTx";
	public final static String Attribut_Umwa_Gruppenadresse_DPT14 = "GAddr_Change_DPT14";

    // Logik

    public final static String Attribut_Logik_Eingang = "GAddr_Logik_Input_";
    /**
     * "GAddr_Logik_Input_", "Text_Logik_Input_" and "Invert_Input_" end with an underscore and are
     * not complete names on their own; no method in this class appends anything to them, so a
     * direct lookup with one of them finds only an attribute spelled with that trailing
     * underscore.
     */
    public final static String Attribut_Logik_Eingang_Beschreibung = "Text_Logik_Input_";
    public final static String Attribut_Logik_Ausgang = "GAddr_Logik_Output";
    /**
     * The value is spelled "Logik_Tpye" and matches only an attribute written exactly that way.
     */
    public final static String  Attribut_Logik_Gatter_Type = "Logik_Tpye";
	public final static String Attribut_Logik_Eingang_Invert = "Invert_Input_";
    public final static String Attribut_Logik_Gatter_Sendebedingung_Immer = "Logik_sendChangeOutput";

    // Flow

    public final static String Attribut_Flow_ColorCicle1 = "ColorCicle1";
    /**
     * The Flow block holds two circle colours, two line colours, the sizes Cicle and Line, Speed,
     * Direction and the bare "GAddr", which is the same string as Attribut_Gruppenadresse, so
     * either constant retrieves the same entry.
     */
    public final static String Attribut_Flow_ColorCicle2 = "ColorCicle2";
    public final static String Attribut_Flow_Speed = "Speed";
    public final static String Attribut_Flow_SizeCircle = "Cicle";
    public final static String Attribut_Flow_SizeLine = "Line";
    public final static String Attribut_Flow_ColorLine1 = "ColorLine1";
    public final static String Attribut_Flow_ColorLine2 = "ColorLine2";
    public final static String Attribut_Flow_MaxValue = "MaxValue";
    public final static String Attribut_Flow_GrupadressValue = "GAddr";
    public final static String Attribut_Flow_Direction = "Direction";
    public final static String Attribut_Flow_DPT_Type = "DPT_Type";
    /**
     * ChangeColor and GAddr_ChangeColor differ only by the "GAddr_" prefix.
     */
    public final static String Attribut_Flow_ChangeColorAtNegativValue = "ChangeColor";
    public final static String Attribut_Flow_GrupadressChangeColor = "GAddr_ChangeColor";

    // Überlagerung

    public final static String Attribut_Overlay_Filename = "Overlay_Filename";
    /**
     * The seven overlay keys start with "Overlay_", while Rotation, Rotation_Twist, Offset_X and
     * Offset_Y do not; Offset_X and Offset_Y are also separate from the bare "Offset" in the
     * general block.
     */
    public final static String Attribut_Overlay_Nummer = "Overlay_No";
    public final static String Attribut_Overlay_Ausrichtung = "Overlay_Alignment";
    public final static String Attribut_Overlay_Alpa = "Overlay_Alpa";
    public final static String Attribut_Overlay_ScaleType = "Overlay_ScaleType";
    public final static String Attribut_Overlay_Farbe = "Overlay_Color";
    public final static String Attribut_Overlay_Groesse_in_Prozent = "Overlay_Size";
    public final static String Attribut_Rotation = "Rotation";
    public final static String Attribut_Rotation_Twist = "Rotation_Twist";
    public final static String Attribut_offset_x = "Offset_X";
    public final static String Attribut_offset_y = "Offset_Y";

    // Kreis-Anzeige
	
	public final static String Attribut_CIRCLE_VIEW_DASH_AT_POINTER2 = "Dash_at_Pointer2";
	public final static String Attribut_CIRCLE_VIEW_SKALA_GRANDIENT_CENTER = "Grand_Center";
	public final static String Attribut_CIRCLE_VIEW_POINTER1_GRANDIENT_CENTER = "Pointer1_Center";
	public final static String Attribut_CIRCLE_VIEW_POINTER1_THICKNESS = "Pointer1_Thick";
	public final static String Attribut_CIRCLE_VIEW_POINTER1_Length = "Pointer1_Length";
	public final static String Attribut_CIRCLE_VIEW_METER_POINTER1_THICKNESS = "Meter_Pointer1_Thick";
	public final static String Attribut_CIRCLE_VIEW_POINTER2_GRANDIENT_CENTER = "Pointer2_Center";
	public final static String Attribut_CIRCLE_VIEW_POINTER2_THICKNESS = "Pointer2_Thick";
	/**
	 * The meter and percent addresses gain a state key by appending "_State" (GAddr_Meter to
	 * GAddr_Meter_State, GAddr_Percent to GAddr_Percent_State), while the set point status key is
	 * "GAddr_SetPointStatus" without an underscore, and "GAddr_SetPoint" is a prefix of it.
	 */
	public final static String Attribut_CIRCLE_VIEW_GRUPPEN_ADR_Meter = "GAddr_Meter";
	public final static String Attribut_CIRCLE_VIEW_GRUPPEN_ADR_Meter_State = "GAddr_Meter_State";
	public final static String Attribut_CIRCLE_VIEW_GRUPPEN_ADR_Percent = "GAddr_Percent";
	public final static String Attribut_CIRCLE_VIEW_GRUPPEN_ADR_Percent_State = "GAddr_Percent_State";
	public final static String Attribut_CIRCLE_VIEW_GRUPPEN_ADR_IST = "GAddr_Actual";
	public final static String Attribut_CIRCLE_VIEW_GRUPPEN_ADR_Soll_STATUS = "GAddr_SetPointStatus";
	public final static String Attribut_CIRCLE_VIEW_GRUPPEN_ADR_Soll = "GAddr_SetPoint";
	public final static String Attribut_CIRCLE_VIEW_TEXT_COLOR_IST = "Text_Color_Ist";
	public final static String Attribut_CIRCLE_VIEW_TEXT_SIZE_IST = "Text_Size_Ist";
	public final static String Attribut_CIRCLE_VIEW_SHOW_TIME_DIREKT = "Show_Time_direkt";
	public final static String Attribut_CIRCLE_VIEW_TEXT_COLOR_SOLL = "Text_Color_Soll";
	public final static String Attribut_CIRCLE_VIEW_TEXT_SIZE_SOLL = "Text_Size_Soll";
	public final static String Attribut_CIRCLE_VIEW_START_ANGLE = "Start_Angle";
	/**
	 * Temp_Max_Value, Temp_Min_Value, Max_Value and Min_Value are four separate keys, and
	 * Max_Value with its underscore also differs from the pictogram and flow key "MaxValue".
	 */
	public final static String Attribut_CIRCLE_VIEW_MTemperatur_MAX_VALUE = "Temp_Max_Value";
    public final static String Attribut_CIRCLE_VIEW_Temperatur_MIN_VALUE = "Temp_Min_Value";
    public final static String Attribut_CIRCLE_VIEW_MAX_VALUE = "Max_Value";
	public final static String Attribut_CIRCLE_VIEW_MIN_VALUE = "Min_Value";
	public final static String Attribut_CIRCLE_VIEW_RANGE_ANGLE = "Range_Angle";
	public final static String Attribut_CIRCLE_VIEW_BASE_STROKE_WIDTH = "Base_Stroke";
	public final static String Attribut_CIRCLE_VIEW_BASE_COLOR = "Base_Color";
	public final static String Attribut_CIRCLE_VIEW_START_COLOR = "Start_Color";
	public final static String Attribut_CIRCLE_VIEW_STOP_COLOR = "Stop_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER1_START_COLOR = "Pointer1_Start_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER1_STOP_COLOR = "Pointer1_Stop_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER2_START_COLOR = "Pointer2_Start_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER2_STOP_COLOR = "Pointer2_Stop_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER_DRAW = "Pointer2_draw";
	public final static String Attribut_CIRCLE_VIEW_RING_COLOR = "Ring_Color";
	public final static String Attribut_CIRCLE_VIEW_COMMON_SEGMENT_WIDTH = "Seg_Width";
	public final static String Attribut_CIRCLE_VIEW_COMMON_SEGMENT_LENGTH = "Seg_Length";
	public final static String Attribut_CIRCLE_VIEW_COMMON_SEGMENT_GRAP_WIDTH = "Seg_Grap_Width";

	/**
	 * Show_Scale, Show_Secund and Show_digits (lower-case d) are independent keys, and each
	 * Pointer_ key of the clock ends in "_Color" or "_Thick".
	 */
	public final static String Attribut_CIRCLE_VIEW_SHOW_SCALE = "Show_Scale";
	public final static String Attribut_CIRCLE_VIEW_SHOW_POINTER_SEC = "Show_Secund";
	public final static String Attribut_CIRCLE_VIEW_SHOW_DIGITS = "Show_digits";
	public final static String Attribut_CIRCLE_VIEW_CLOCK_COLOR = "Clock_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER_HOUR_COLOR = "Pointer_h_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER_HOUR_THICKNESS = "Pointer_h_Thick";
	public final static String Attribut_CIRCLE_VIEW_POINTER_MIN_COLOR = "Pointer_min_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER_MIN_THICKNESS = "Pointer_min_Thick";
	public final static String Attribut_CIRCLE_VIEW_POINTER_SEC_COLOR = "Pointer_sec_Color";
	public final static String Attribut_CIRCLE_VIEW_POINTER_SEC_THICKNESS = "Pointer_sec_Thick";
	/**
	 * Clock_Main_Thick and Clock_Sub_Thick end with the shorter Main_Thick and Sub_Thick further
	 * down, yet a map lookup treats all four as unrelated keys.
	 */
	public final static String Attribut_CIRCLE_VIEW_CLOCK_SCALA_MAIN_THICKNESS = "Clock_Main_Thick";
	public final static String Attribut_CIRCLE_VIEW_CLOCK_SCALA_SUB_THICKNESS = "Clock_Sub_Thick";
	public final static String Attribut_CIRCLE_VIEW_SCALA_MAIN_COLOR = "Scala_Main_Color";
	public final static String Attribut_CIRCLE_VIEW_CIRCLE_COLOR = "Circle_Color";
	public final static String Attribut_CIRCLE_VIEW_SCALA_MAIN_INTERVAL = "Scala_Main_Interval";
	public final static String Attribut_CIRCLE_VIEW_SCALA_MAIN_THICKNESS = "Main_Thick";
	public final static String Attribut_CIRCLE_VIEW_SCALA_SUB_COLOR = "Scala_Sub_Color";
	public final static String Attribut_CIRCLE_VIEW_SCALA_SUB_INTERVAL = "Scala_Sub_Interval";
	public final static String Attribut_CIRCLE_VIEW_SCALA_SUB_THICKNESS = "Sub_Thick";
	public final static String Attribut_CIRCLE_VIEW_STROKE_EVERY_VISIBEL = "Stroke_every_visible";
	public final static String Attribut_CIRCLE_VIEW_STEPS_VALUE = "Steps_Value";



	// Definitionen für die Szenen

    public final static String Attribut_SZENEN_nachtriggern = "Scenes_Trigger_catch_up";
    /**
     * "Scenes_Name" is the value of both Attribut_SZENEN_namen and
     * Attribut_SZENEN_namen_die_ausgeloest_wird, so both constants read the same attribute;
     * Scenes_Name_Hysterese extends it, and Attribut_Zeit_namen_die_ausgeloest_wird uses the
     * different value "Scene".
     */
    public final static String Attribut_SZENEN_Widerholungen = "Scenes_Repetitions";
    public final static String Attribut_SZENEN_Max_Zufallszeit = "Scenes_Random";
    public final static String Attribut_SZENEN_namen = "Scenes_Name";
    public final static String Attribut_SZENEN_AKTIO_Zeit_bis_Aktion = "Scenes_Time";
    public final static String Attribut_SZENEN_Ausloesung_Namen = "Scenes_Trigger_Name";
    public final static String Attribut_SZENEN_namen_die_ausgeloest_wird = "Scenes_Name";
    public final static String Attribut_SZENEN_namen_die_ausgeloest_wird_Hyste = "Scenes_Name_Hysterese";
    public final static String Attribut_Zeit_namen_die_ausgeloest_wird = "Scene";
    public final static String Attribut_Text_Szene_Zeit = "Text_Scene";

    // Auslösung

    public final static String Attribut_AUSLOESUNG_Anfangs_Wert = "Start_Value_Analog";
    /**
     * Start_Value_Analog, Compare_Value_Analog and Compare_Operators share stems but are separate
     * keys, and "Cyclic" differs from "Update_Cyclic" in the general block.
     */
    public final static String Attribut_AUSLOESUNG_Vergleichs_Wert = "Compare_Value_Analog";
    public final static String Attribut_AUSLOESUNG_Vergleichsoperatoren = "Compare_Operators";
    public final static String Attribut_AUSLOESUNG_zyklisch = "Cyclic";

    // Allgemeine Informationen

    public final static String Attribut_Allgemein_Version = "Version";
    /**
     * APP_Name differs from Name_E_APP in the external app block, and URL_Name differs from
     * Curves_Data_URL.
     */
    public final static String Attribut_APP_name = "APP_Name";
    public final static String Attribut_URL_name = "URL_Name";

    // Uhr

    public final static String Attribut_Allgemein_Allgemein_Uhr_Wert_von_Uhrzeit = "Clook_from_";
    /**
     * "Clook_from_", "Clook_to_", "Color_Hand_", the three GAddr_DPT..._Hand_ keys,
     * "Value_to_Hand_" and "Value_from_Hand_" end with an underscore like the logic input keys,
     * whereas Number_Values, Clook_Size, Color_Clock_Hand, Color_Clock_Cicle and Hand_Size are
     * complete names; "Color_Hand_" and "Color_Clock_Hand" are different strings despite sharing
     * words.
     */
    public final static String Attribut_Allgemein_Allgemein_Uhr_Wert_bis_Uhrzeit = "Clook_to_";
    public final static String Attribut_Allgemein_Uhr_Anzahl_von_Werten = "Number_Values";
    public final static String Attribut_Allgemein_Uhr_groesse_0_100 = "Clook_Size";
    public final static String Attribut_Allgemein_Uhr_Farbe_Uhrzeiger = "Color_Clock_Hand";
    public final static String Attribut_Allgemein_Uhr_Farbe_Kreis =  "Color_Clock_Cicle";

    public final static String Attribut_Allgemein_Allgemein_Uhr_Farbe_Zeiger = "Color_Hand_";
    public final static String Attribut_Allgemein_Allgemein_Uhr_Gruppenadresse_DPT_14_Z = "GAddr_DPT14_Hand_";
    public final static String Attribut_Allgemein_Allgemein_Uhr_Gruppenadresse_DPT_9_Z = "GAddr_DPT9_Hand_";
    public final static String Attribut_Allgemein_Allgemein_Uhr_Gruppenadresse_DPT_5_Z = "GAddr_DPT5_Hand_";
    public final static String Attribut_Allgemein_Allgemein_Uhr_Wert_bis_Zeiger = "Value_to_Hand_";
    public final static String Attribut_Allgemein_Allgemein_Uhr_Wert_von_Zeiger = "Value_from_Hand_";
    public final static String Attribut_Allgemein_Zeiger_groesse_0_100 = "Hand_Size";

    // Allgemeine Parameter der APP

    public final static String Attribut_Allgemein_Rolling_Speed = "Rolling_Speed";
    /**
     * Full_Screen, Screen_Align, DIA_Cycle_Time and DIA_Start_Time are separate keys, the last two
     * sharing "DIA_" in capitals, and Color_TAB is a prefix of Color_TAB_Text, Color_TAB_Selected
     * and Color_TAB_Indikator.
     */
    public final static String Attribut_Allgemein_FullScreen = "Full_Screen";
    public final static String Attribut_Allgemein_Orientation = "Screen_Align";
    public final static String Attribut_Allgemein_Zeit_Zyklus_Dia = "DIA_Cycle_Time";
    public final static String Attribut_Allgemein_Zeit_Beginn_Dia = "DIA_Start_Time";
    public final static String Attribut_Allgemein_Naeherungssensor = "GAddr_Proximity_Sensor";
    public final static String Attribut_Allgemein_Icon_in_Bar = "Icon_in_Bar";
    public final static String Attribut_Allgemein_Farbe_TAB = "Color_TAB";
    /**
     * "Style_Color_Dialog" is itself a key and the prefix of the other two dialog style keys;
     * "Style_Color_Dialog_Bckground" must be written as shown.
     */
    public final static String Attribut_Allgemein_Farbe_Dialog = "Style_Color_Dialog";
    public final static String Attribut_Allgemein_Farbe_Dialog_Text = "Style_Color_Dialog_Text";
    public final static String Attribut_Allgemein_Farbe_Dialog_Background = "Style_Color_Dialog_Bckground";
    public final static String Attribut_Allgemein_Farbe_Text_TAB = "Color_TAB_Text";
    public final static String Attribut_Allgemein_Farbe_TAB_Selected = "Color_TAB_Selected";
    public final static String Attribut_Allgemein_Textsizefactor_TAB_Selected= "Size_TAB_Selected";
    public final static String Attribut_Allgemein_Textaussehen_TAB = "Text_Look_TAB";
    public final static String Attribut_Allgemein_Navigationszeile_anzeigen = "Show_Navigation";
    /**
     * TAB_not_ever, Show_Navigation and Show_ActionBar are independent keys; ActionBar has no
     * underscore here, while the page key uses "Action_Bar" and the colour key "Color_Action_Bar".
     */
    public final static String Attribut_Allgemein_Navigation_ausblenden_wenn_Seite_nicht_in_Navigation = "TAB_not_ever";
    public final static String Attribut_Allgemein_Action_Bar_anzeigen = "Show_ActionBar";
    public final static String Attribut_Allgemein_Farbe_Indikator_TAB = "Color_TAB_Indikator";
    public final static String Attribut_Allgemein_Farbe_Aktion_Bar = "Color_Action_Bar";
    public final static String Attribut_Allgemein_Init_Style = "Init_Style";
    public final static String Attribut_Allgemein_Guppenadresse_Style = "GAddr_Style";
    /**
     * BackgroundScaleType has no underscores, unlike Overlay_ScaleType, and the three Curves_Data_
     * keys below differ only in Server, URL and Client.
     */
    public final static String Attribut_Allgemein_BackgroundScaleTypeOrginalesSeitenverhaeltnis = "BackgroundScaleType";
    public final static String Attribut_Allgemein_Kurven_Server = "Curves_Data_Server";
    public final static String Attribut_Allgemein_Kurven_URL = "Curves_Data_URL";
    public final static String Attribut_Allgemein_Kurven_Client = "Curves_Data_Client";
    public final static String Attribut_Allgemein_Farbe_Base = "Color_Base";

    /**
     * "GAddr_Move" is a prefix of GAddr_Move_Brightness and GAddr_Move_Dark earlier in the file,
     * and "Move_Brightness" is distinct from "Brightness_sensitivity" two lines below.
     */
    public final static String Attribut_Allgemein_Verbindungsnummer_Bewegung = "Link_No_Move";
    public final static String Attribut_Allgemein_Gruppenadresse_Bewegung = "GAddr_Move";
    public final static String Attribut_Allgemein_Bewegung_Empfindlichkeit = "Move_sensitivity";
    public final static String Attribut_Allgemein_Bewegung_Helligkeit = "Move_Brightness";
    public final static String Attribut_Allgemein_Bewegung_Sendedifferenz_Helligkeit = "Brightness_sensitivity";
    public final static String Attribut_Allgemein_Bewegung_Zeit = "Move_time";

    /**
     * The colour addresses come in read/write pairs for green, blue, red, white and two DPT
     * numbers, ending in "_read" or "_write" in lower case, unlike GAddr_Read and GAddr_Write
     * further up with capitals, so all of them are distinct keys.
     */
    public final static String Attribut_Gruppenadresse_Gruen_lesen = "GAddr_Green_read";
	public final static String Attribut_Gruppenadresse_Blau_lesen = "GAddr_Blue_read";
	public final static String Attribut_Gruppenadresse_Rot_lesen = "GAddr_Red_read";
	public final static String Attribut_Gruppenadresse_Weiss_lesen = "GAddr_White_read";
    public final static String Attribut_Gruppenadresse_DTP_232_600_lesen = "GAddr_DPT232_read";
	public final static String Attribut_Gruppenadresse_DTP_251_600_lesen = "GAddr_DPT251_read";
    public final static String Attribut_Gruppenadresse_Gruen_schreiben = "GAddr_Green_write";
	public final static String Attribut_Gruppenadresse_Blau_schreiben = "GAddr_Blue_write";
	public final static String Attribut_Gruppenadresse_Rot_schreiben = "GAddr_Red_write";
	public final static String Attribut_Gruppenadresse_Weiss_schreiben = "GAddr_White_write";
    public final static String Attribut_Gruppenadresse_DTP_232_600_schreiben = "GAddr_DPT232_write";
	public final static String Attribut_Gruppenadresse_DTP_251_600_schreiben = "GAddr_DPT251_write";

	// Zeit/Uhr

	public final static String Attribut_Datums_und_Uhr_Format = "Date_fromat";
	/**
	 * Date_fromat, Format and HourView24 are separate keys, and "GAddrTime" and "GAddrDay" below
	 * have no underscore after GAddr, unlike GAddr_Time in the TimeSet block.
	 */
	public final static String Attribut_Uhr_Format = "Format";
	public final static String Attribut_hourView24 = "HourView24";
    public final static String Attribut_ZEIT_Minute = "Minute";
	public final static String Attribut_ZEIT_Stunde = "Hour";
	public final static String Attribut_ZEIT_GruppenadresseZeit = "GAddrTime";
    public final static String Attribut_ZEIT_Name = "Time_Name";
    public final static String Attribut_ZEIT_GruppenadresseDatum = "GAddrDay";
	/**
	 * Zone, Action and Add are short keys under the time heading, and "Action" is a different
	 * string from the tag "Scenes_Actions".
	 */
	public final static String Attribut_Sonos_Zone = "Zone";
	public final static String Attribut_Sonos_Aktion = "Action";
	public final static String Attribut_Sonos_Zusatz = "Add";

    // Zeitsetzen Dialog

    public final static String Attribut_DialogPass = "DialogPass";
    /**
     * DialogPass is a prefix of DialogPassText, and isDialog is not the same string as
     * "SyleTimeSet" used for Attribut_DarstellungDialog.
     */
    public final static String Attribut_DialogPassText = "DialogPassText";
    public final static String Attribut_DialogInput_Mode = "Input_Mode";
    public final static String Attribut_Darstellung_siDialog = "isDialog";

    // Timeserver

    public final static String Attribut_Allgemein_Timeserver_Gruppenadr_DPT_19 =  "GAddr_Timeserver_DPT19_";
    public final static String Attribut_Allgemein_Timeserver_Gruppenadr_DPT_11 = "GAddr_Timeserver_DPT11_";
    public final static String Attribut_Allgemein_Timeserver_Gruppenadr_DPT_10 = "GAddr_Timeserver_DPT10_";
    public final static String Attribut_Allgemein_Timeserver_Zykluszeit_time = "Timeserver_Cycle_time";
    public final static String Attribut_Allgemein_Timeserver_Zykluszeit_date = "Timeserver_Cycle_date";
	
	// E-Mails
	
	public final static String Attribut_E_MAIL_Betreff = "EMail_Subject";
	/**
	 * Every mail key starts with "EMail_"; EMail_Name is separate from EMail_User and
	 * EMail_Address, and EMail_sOne and EMail_sZero differ only in their last word.
	 */
	public final static String Attribut_E_MAIL_Text = "EMail_Text";
	public final static String Attribut_E_MAIL_Absender = "EMail_Sender";
	public final static String Attribut_E_MAIL_Empfaenger = "EMail_Address";
	public final static String Attribut_E_MAIL_Name = "EMail_Name";
	public final static String Attribut_E_MAIL_User = "EMail_User";
	public final static String Attribut_E_MAIL_Password = "EMail_PW";
	public final static String Attribut_E_MAIL_Nachkommazahlen = "EMail_Decimal_Places";
	public final static String Attribut_E_MAIL_sEins = "EMail_sOne";
	public final static String Attribut_E_MAIL_sNull = "EMail_sZero";

    // Logitidaten (Tiemset)

    public final static String Attribut_ZEIT_Montag = "Monday";
    /**
     * The seven weekday keys are the English day names in full with a capital first letter,
     * declared from Monday to Sunday.
     */
    public final static String Attribut_ZEIT_Dienstag = "Tuesday";
    public final static String Attribut_ZEIT_Mittwoch = "Wednesday";
    public final static String Attribut_ZEIT_Donnerstag = "Thursday";
    public final static String Attribut_ZEIT_Freitag = "Friday";
    public final static String Attribut_ZEIT_Samstag = "Saturday";
    public final static String Attribut_ZEIT_Sonntag = "Sunday";

	// Erweiterung für diverse Programme

    public final static String Attribut_Element_Typ = "Element_Type";

    // Externe APP

    public final static String Attribut_Externes_APP_Name_APP = "Name_E_APP";
    /**
     * Name_E_APP is complete, while GAddr_E_APP_, Obj_Flag_E_APP_ and Param_E_APP_ end in an
     * underscore and are fragments in the same sense as the logic input keys.
     */
    public final static String Attribut_Externes_APP_Gruppenadresse = "GAddr_E_APP_";
    public final static String Attribut_Externes_APP_Kommunikations_Objekt_Flags = "Obj_Flag_E_APP_";
    public final static String Attribut_Externes_APP_Parameter = "Param_E_APP_";

    // Erweiterungen der Attributnamen

    public final static String Attribut_Erweiterung_Allgemein_Komfort = "Comfort_";
    /**
     * These fragments all end in an underscore, and "Plus_" is a prefix of "Plus_Minus_Value_", so
     * a prefix test for Plus_ would also match the plus/minus fragment.
     */
    public final static String Attribut_Erweiterung_Allgemein_Nacht = "Night_";
    public final static String Attribut_Erweiterung_Allgemein_Frostschutz = "Frost_Prot_";
    public final static String Attribut_Erweiterung_Allgemein_Standby = "Standby_";
    public final static String Attribut_Erweiterung_Allgemein_Plus = "Plus_";
    public final static String Attribut_Erweiterung_Allgemein_Minus = "Minus_";
    public final static String Attribut_Erweiterung_Allgemein_Plus_Minus_Wert = "Plus_Minus_Value_";

    // Video

    public final static String Attribut_Video_Gruppenadresse_Video_Filename_0 = "Filename_0";
    /**
     * The video constants with Gruppenadresse in their names split two ways: Filename_0,
     * Filename_1, again and length have no GAddr prefix in their values, while GAddr_go_to,
     * GAddr_start, GAddr_start_to and GAddr_stop do, and "GAddr_start" is a prefix of
     * "GAddr_start_to".
     */
    public final static String Attribut_Video_Gruppenadresse_Video_Filename_1 = "Filename_1";
    public final static String Attribut_Video_Gruppenadresse_Video_beginn_again = "again";
    public final static String Attribut_Video_Gruppenadresse_Video_gehe_auf = "GAddr_go_to";
    public final static String Attribut_Video_Gruppenadresse_Video_length = "length";
    public final static String Attribut_Video_Gruppenadresse_Video_start = "GAddr_start";
    public final static String Attribut_Video_Gruppenadresse_Video_start_ab = "GAddr_start_to";
    public final static String Attribut_Video_Gruppenadresse_Video_stop = "GAddr_stop";

    // Kopfhörr

    public final static String Attribut_Allgemein_Kopfhoerer_Gruppenadr_Wert = "GAddr_via_Headset_Button";
    /**
     * The headset button and state keys share "GAddr_via_Headset_", while Feedback_Sound stands
     * alone.
     */
    public final static String Attribut_Allgemein_Kopfhoerer_Gruppenadr_Status = "GAddr_via_Headset_State";
    public final static String Attribut_Allgemein_Feedback_Sound = "Feedback_Sound";

    // Anzeige der Datenaktualität
	
	public final static String Attribut_DataAge = "DataAge"; 								// Attribute für die Anzeige der Datenaktualität
	public final static String Attribut_Allgemein_DataAge_Color = "DataAge_Color";			// Attribute für die Anzeige der Datenaktualität
	public final static String Attribut_Allgemein_DataAge_Size = "DataAge_Size";			// Attribute für die Anzeige der Datenaktualität


    /**
     * "SyleTimeSet" must be written as shown and does not begin with the TimeSet tag value.
     */
    public final static String Attribut_DarstellungDialog = "SyleTimeSet";

    /**
     * is_Time_Sunrise and is_Time_Sunset differ only in their last word, and Update_Cyclic and
     * Sunrise_Sunset_Minute are separate keys.
     */
    public final static String Attribut_zyklisch_aktualisieren = "Update_Cyclic";
    public final static String Attribut_ist_die_Zeit_fuer_Sonnenaufgang = "is_Time_Sunrise";
    public final static String Attribut_ist_die_Zeit_fuer_Sonnenuntergang = "is_Time_Sunset";
	public final static String Attribut_Minuten_Sonnenauf_unterganag = "Sunrise_Sunset_Minute";
    /**
     * GAddr_Sun_Day_Night, GAddr_Sun_Azimut and GAddr_Sun_Hoehe all extend "GAddr_Sun", the blind
     * key further up, and each is a whole key of its own, as is Sun_Place.
     */
    public final static String Attribut_Allgemein_Sonne_Ort = "Sun_Place";
    public final static String Attribut_Allgemein_Gruppenadresse_Sonne = "GAddr_Sun_Day_Night";
    public final static String Attribut_Allgemein_Gruppenadresse_Sonne_Azimut = "GAddr_Sun_Azimut";
    public final static String Attribut_Allgemein_Gruppenadresse_Sonne_Hoehe = "GAddr_Sun_Hoehe";
    /**
     * "Polling" is a prefix of both Polling_while_DIA and Polling_Time, so only whole-string
     * lookups keep the three apart.
     */
    public final static String Attribut_Allgemein_Pollen_waehrend_Dia = "Polling_while_DIA";
    public final static String Attribut_Allgemein_Pollen_waehrend_nicht_Dia = "Polling";
    public final static String Attribut_Allgemein_Ein_Ausblendzeit_von_Seiten = "Fade_Time_Pages";
    public final static String Attribut_Allgemein_Zeit_Pollen = "Polling_Time";
    public final static String Attribut_Allgemein_Ruckfallseite = "Fallback_Page";
    /**
     * GAddr_MemoryAPPfreeMax extends GAddr_MemoryAPPfree, so the two are distinct only as whole
     * strings; GAddr_MemoryAPPuse is the third memory key.
     */
    public final static String Attribut_Allgemein_Guppenadresse_Speicher_APP_frei_MAX = "GAddr_MemoryAPPfreeMax";
    public final static String Attribut_Allgemein_Guppenadresse_Speicher_APP_frei = "GAddr_MemoryAPPfree";
    public final static String Attribut_Allgemein_Guppenadresse_Speicher_APP_belegt = "GAddr_MemoryAPPuse";
    /**
     * WEBserver_Port and WEBserver_Password share "WEBserver_", and the page key
     * "Page_to_Werbserver" is a different string.
     */
    public final static String Attribut_Allgemein_WEB_Server_Port = "WEBserver_Port";
    public final static String Attribut_Allgemein_WEB_Server_Password = "WEBserver_Password";
    /**
     * Offset is the bare key, separate from Offset_X and Offset_Y in the overlay block.
     */
    public final static String Attribut_Offset = "Offset";

	public final static String Attribut_Allgemein_Batterie_Status = "GAddr_Battery_State";
	public final static String Attribut_Allgemein_Batterie_Temperatur = "GAddr_Battery_Temperatur";

    public final static String Attribut_Allgemein_Starten_nach_Boot = "Auto_Start";

    // Sicherheit
	
	public final static String Attribut_Allgemein_Password_beim_beenden = "PW_Finish";
    /**
     * The password values begin with "PW_" except the ETS key, which starts with "PWD_"; "PW_Time"
     * is a prefix of "PW_Time_overview", and "Page_PW" in the page block is unrelated.
     */
    public final static String Attribut_Allgemein_Password_Zeituebersicht = "PW_Time_overview";
    public final static String Attribut_Allgemein_Password_Szene = "PW_Scene";
    public final static String Attribut_Allgemein_Password_Einstellungen = "PW_Settings";
    public final static String Attribut_Allgemein_Password_Zeit = "PW_Time";
    public final static String Attribut_Allgemein_Password_E_Mail = "PW_E_Mail";
    public final static String Attribut_Allgemein_Secure_RingKey_Password = "PWD_ETS_Key";
    /**
     * in_Front, Exit_LTE, Exit_Bat, the Brightness_down_ keys and Constant_Brightness sit under
     * the security heading as separate keys; "Brightness_down_if_no_WiFi" capitalises WiFi, so
     * case must match.
     */
    public final static String Attribut_Allgemein_sytaVik_im_Vordergrund_nach_Bild_aus = "in_Front";
    public final static String Attribut_Allgemein_Zeit_beenden_nicht_im_Vordergrund_kein_WIFI = "Exit_LTE";
    public final static String Attribut_Allgemein_Zeit_beenden_nicht_im_Vordergrund_Batteriebetrieb = "Exit_Bat";
    public final static String Attribut_Allgemein_Wenn_WIFI_aus_doch_ausschalten = "Brightness_down_if_no_WiFi";
    public final static String Attribut_Allgemein_Wert_Abdunklung = "Brightness_down_Value";
    public final static String Attribut_Allgemein_Zeit_Beginn_Abdunklung = "Brightness_down_Start_Time";
    public final static String Attribut_Allgemein_Bildschirm_immer_ein = "Constant_Brightness";
    /**
     * The five font-size keys start with "SP_" and end in great, very_great, normal, small and
     * very_small; "SP_great" is not a prefix of "SP_very_great", so no prefix overlap arises.
     */
    public final static String Attribut_Allgemein_Zeichengroesse_gross = "SP_great";
    public final static String Attribut_Allgemein_Zeichengroesse_sehr_gross = "SP_very_great";
    public final static String Attribut_Allgemein_Zeichengroesse_mittel = "SP_normal";
    public final static String Attribut_Allgemein_Zeichengroesse_klein = "SP_small";
    public final static String Attribut_Allgemein_Zeichengroesse_sehr_klein = "SP_very_small";
    public final static String Attribut_Allgemein_Zeit_Status_Slider_block = "Slider_state_delay_Time";
    /**
     * Style_Corners, Style_ColorEffekt, Style_Indikator and Style_Margins share "Style_" with the
     * button and slider style keys below and with the dialog style keys above.
     */
    public final static String Attribut_Allgemein_StyleCorners = "Style_Corners";
    public final static String Attribut_Allgemein_StyleEffektColor = "Style_ColorEffekt";
    public final static String Attribut_Allgemein_StyleIndikator = "Style_Indikator";
    public final static String Attribut_Allgemein_StyleMargins = "Style_Margins";
    /**
     * The picture border keys share "BR_", BR_Wight_default and GAddr_BR_Wight keep "Wight" as
     * written, and GAddr_BR_Red, GAddr_BR_Green, GAddr_BR_Blue and GAddr_BR_Transparent are four
     * separate addresses.
     */
    public final static String Attribut_Allgemein_Bild_Rand_Groesse_default = "BR_Wight_default";
    public final static String Attribut_Allgemein_Gruppenadresse_Bild_Rand_Groesse = "GAddr_BR_Wight";
    public final static String Attribut_Allgemein_Gruppenadresse_Bild_Rand_Rot = "GAddr_BR_Red";
    public final static String Attribut_Allgemein_Gruppenadresse_Bild_Rand_Gruen = "GAddr_BR_Green";
    public final static String Attribut_Allgemein_Gruppenadresse_Bild_Rand_Blau = "GAddr_BR_Blue";
    public final static String Attribut_Allgemein_Gruppenadresse_Bild_Rand_Transparent = "GAddr_BR_Transparent";

    // Styles

    public final static String Attribut_Allgemein_Style_Button = "Style_Button";
    /**
     * The six keys from Slider_Distance on begin with "Slider_", and Slider_Thumb_Color and
     * Slider_Thumb_Height share "Slider_Thumb_", while Style_Slider begins with "Style_" and
     * Shadow stands alone.
     */
    public final static String Attribut_Allgemein_Style_Slider = "Style_Slider";
    public final static String Attribut_Allgemein_Schatten_Efekt = "Shadow";
    public final static String Attribut_Allgemein_Slider_Abstand = "Slider_Distance";
    public final static String Attribut_Allgemein_Slider_Bar_Hoehe = "Slider_Bar_Height";
    public final static String Attribut_Allgemein_Slider_Linie_Hintergund_Farbe = "Slider_Back_Color";
    public final static String Attribut_Allgemein_Slider_Progress_Hintergund_Farbe = "Slider_Progress_Color";
    public final static String Attribut_Allgemein_Slider_Thumb_Farbe = "Slider_Thumb_Color";
    public final static String Attribut_Allgemein_Slider_Thumb_Hoehe = "Slider_Thumb_Height";
    /**
     * Each button V2 colour key starts with "Style_V2_Color_" and keeps German words inside the
     * value (Flaeche, Hintergrund, Unbekannt, Rand_um), which the document must repeat exactly;
     * the flash and indicator keys below start with "Button_V2_" instead.
     */
    public final static String Attribut_Allgemein_Button_V2_Farbe_Flaeche_center = "Style_V2_Color_Flaeche_center";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Flaeche_end = "Style_V2_Color_Flaeche_end";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Flaeche_highlight_oben = "Style_V2_Color_Flaeche_highlight_oben";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Flaeche_highlight_unten = "Style_V2_Color_Flaeche_highlight_unten";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Flaeche_start = "Style_V2_Color_Flaeche_start";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Hintergrund = "Style_V2_Color_Hintergrund";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Spot = "Style_V2_Color_Spot";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Status_OFF = "Style_V2_Color_Status_OFF";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Status_ON = "Style_V2_Color_Status_ON";
    public final static String Attribut_Allgemein_Button_V2_Farbe_Status_Unbekannt = "Style_V2_Color_Status_Unbekannt";
    public final static String Attribut_Allgemein_Button_V2_Farbe_unterer_Rand_um_Flaeche = "Style_V2_Color_Rand_um_Flaeche";
    public final static String Attribut_Allgemein_Button_V2_farbe_unterer_Rand_um_Status = "Style_V2_Color_Rand_um_Status";
    public final static String Attribut_Button_V2_Flash_Status = "Button_V2_Flash";
    public final static String Attribut_Button_V2_Position_Status = "Button_V2_Indicator";
    /**
     * "Name" is the value of Attribut_Syle_Name, Attribut_Syle_Color_Name and
     * Attribut_Syle_Picture_Name, and "Color" that of Attribut_Syle_Color_Color, so in one
     * attribute map these constants return the same entry and the key alone does not tell them
     * apart.
     */
    public final static String Attribut_Syle_Name = "Name";
    public final static String Attribut_Syle_Color_Name = "Name";
    public final static String Attribut_Syle_Color_Color = "Color";
    public final static String Attribut_Syle_Picture_Name = "Name";
    public final static String Attribut_Syle_Picture_File = "File";


    /**
     * The slat display keys keep "Slade" in their values (Color_Slade, Effekt_Slade, Width_Slade,
     * Presentation_Slade and the four Margin_Slade_ keys), the same spelling as Count_Slade,
     * unlike GAddr_ShutterSlat.
     */
    public final static String Attribut_WINDOW_BLIND_Color_Lamelle  = "Color_Slade";
    public final static String Attribut_Allgemein_WINDOW_BLIND_Lammele_Effekt  = "Effekt_Slade";
    public final static String Attribut_WINDOW_BLIND_Margin_Top= "Margin_Slade_Top";
    public final static String Attribut_WINDOW_BLIND_Margin_Bottom= "Margin_Slade_Bottom";
    public final static String Attribut_WINDOW_BLIND_Margin_Left= "Margin_Slade_Left";
    public final static String Attribut_WINDOW_BLIND_Margin_Right= "Margin_Slade_Right";
    public final static String Attribut_Allgemein_WINDOW_BLIND_Dicke_Lamelle  = "Width_Slade";
    public final static String Attribut_Allgemein_WINDOW_BLIND_Presentation = "Presentation_Slade";
    /**
     * "Color_Indikator_on" is not a prefix of "Color_Indikator_Normal_on", so the four indicator
     * colour keys cannot be confused by a prefix test, and Width_Indikator is separate from all of
     * them.
     */
    public final static String Attribut_Allgemein_IndikatorBreite =  "Width_Indikator";
    public final static String Attribut_Allgemein_Farbe_Toggle_Indikator_ein = "Color_Indikator_on";
    public final static String Attribut_Allgemein_Farbe_Toggle_Indikator_aus = "Color_Indikator_off";
    public final static String Attribut_Allgemein_Farbe_Normal_Indikator_ein = "Color_Indikator_Normal_on";
    public final static String Attribut_Allgemein_Farbe_Normal_Indikator_aus = "Color_Indikator_Normal_off";

    /**
     * Btn_Released, Btn_Pushed, Btn_sPush and Btn_lPush are attribute values that begin with
     * "Btn_" like the button tags; short and long press differ only in the letter s or l, here and
     * in GAddr_sPush and GAddr_lPush, so changing that one letter gives the other key.
     */
    public final static String Attribut_Wert_lossgelassen = "Btn_Released";
    public final static String Attribut_Wert_gedrueckt = "Btn_Pushed";
    public final static String Attribut_Wert_kurzer_Tastendruck = "Btn_sPush";
    public final static String Attribut_Wert_langer_Tastendruck = "Btn_lPush";
    public final static String Attribut_Gruppenadresse_kurzer_Tastendruck = "GAddr_sPush";
    public final static String Attribut_Gruppenadresse_langer_Tastendruck = "GAddr_lPush";

    // Definitionen der Switch Caces

    public static final int DPT_1_SUBTYPE_ON_OFF = 1;
    /**
     * DPT_1_SUBTYPE_ON_OFF, DPT_5_SUBTYPE_Scaling_percent and DPT_9_SUBTYPE_Temperature all equal
     * 1, so comparing against any of them is comparing with 1, and only one of them can be a case
     * label in a given switch, since Java rejects duplicate case constants.
     */
    public static final int DPT_5_SUBTYPE_Scaling_percent = 1;
    public static final int DPT_9_SUBTYPE_Temperature = 1;
	
    /**
     * As a static final int set from a literal, it can serve as a case label; its value 600
     * differs from the three subtypes above.
     */
    public static final int DPT_7_SUBTYPE_Color_temperature = 600;

    /**
     * This value, 1002, differs from each other int constant here (1 and 600), so it can share a
     * switch with one of them.
     */
    public final static int DPT_5_SUBTYPE_blind = 1002;

    /**
     * The two directions are the two values of one boolean. Passing !DIRECTION_TO_sytaVik is
     * therefore the same as DIRECTION_TO_ALEXA, and no third direction can be expressed.
     */
    public final static boolean DIRECTION_TO_sytaVik = true;
    public final static boolean DIRECTION_TO_ALEXA = false;

    //APP-Befehle

	public final static String ETS_Scene_uebertragen = "ETS_Scene";     // wird für ETS eingesetzt, dass für einen Export nötig ist



    // Definitionen für Textwandlungen

    public static String Boolean_nach_Text(boolean wert){
        // Returns the lower-case words that Text_nach_Boolean accepts, so a value written with
        // this method reads back unchanged; the text is the same that String.valueOf(boolean)
        // would give.
        if (wert) return "true";
        return "false";
    }

    // Definitionen für Textwandlungen

    public static boolean Text_nach_Boolean(String text) throws Exception {
	
        // Accepts only the words true and false, in any letter case: "TRUE" and "False" pass,
        // while null, the empty string, "yes", "1" and " true" with a leading space all fall
        // through to the throw below, because equalsIgnoreCase compares the whole string without
        // trimming it. The thrown type is a plain checked Exception, so every caller has to catch
        // or declare it.
        if(text != null){
            if( !text.isEmpty()){
                if(text.equalsIgnoreCase("true")) return true;
                else if(text.equalsIgnoreCase("false")) return false;
            }
        }
        // Every rejected input ends up here. The message always names error code f74 and
        // sytaVik_UI.xml, whatever source the caller was reading.
        String fehlertext = "Parameter_UI: Error "+ Allgemeine_Konstanten.Fehler.f74+" lesen der Datei  sytaVik_UI.xml boolean ist nicht false oder true";
        throw new Exception(fehlertext);
    }
    
    

    
    // Um Die Eindeutige id for den Echo zu bekommen...

    public static String generiere_applianceId_fuer_Echo(String gruppenadr, int seite, int Button){
    	// Builds the ID by string concatenation of three parts joined by colons: the result of
    	// Allgemeine_Routienen.GruppenAdresse_nach_int, the page and the button. If the conversion
    	// yielded 100, page 3 and button 7 give "100:3:7". The colons keep different triples
    	// apart: without them, 1, 23, 4 and 12, 3, 4 would both read "1234", while with them they
    	// read "1:23:4" and "12:3:4".
    	return "" +  Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadr)+ ":" +
    				 seite  + ":" + Button;
    }


    /**
     * Copies the attributes of the element the parser currently stands on into a new HashMap from
     * name to value. It must be called right after the parser reports START_TAG; on any other
     * event XmlPullParser.getAttributeCount returns -1 and the method throws instead of returning
     * an empty map.
     */
    public static Map<String, String> getAttributes(XmlPullParser parser) throws Exception {
        int count = parser.getAttributeCount();
        // -1 is the parser's signal that the current event is not a start tag; an element with no
        // attributes gives 0, passes this check and yields an empty map.
        if (count == -1) {
            throw new Exception("Required entity attributes missing");
        }
        // The initial capacity is taken from count so the map is sized for the attributes about to
        // be stored; count 0 is a valid capacity, and the map still grows normally if needed.
        Map<String, String> result = new HashMap<String, String>(count);
        // Indices run from 0 to count-1, the range the XmlPullParser API defines for attribute
        // access; the element's attribute order is not kept, since a HashMap has no order.
        for (int i = 0; i < count; i++) {
            // Names are stored as the parser returns them, so whether a later lookup with one of
            // the Attribut_ constants hits depends on exact spelling and case; should the same
            // name come twice, put replaces the earlier value and the last one wins.
            result.put(
                    parser.getAttributeName(i),
                    parser.getAttributeValue(i));
        }
        // Each call returns a newly created map, so the caller owns it and may change it without
        // affecting other calls.
        return result;
    }
}
