/*
 * Holds the settings of an on/off toggle button, read from a page's attribute map, and exposes
 * them through the shared element and voice-assistant interfaces. parse fills in the common part,
 * the two state overlays, the names, the group addresses, the Echo name and subtype, the dialog
 * fields and the V2 indicator options. The colour strings that parse stores become colour ints
 * only in setStyle, so setStyle has to run after parse. getGroupAdress and getApplianceId both
 * come from the write address; the appliance id is built on first use and then cached.
 */
package com.sytavik.sytavik.Parameter.DPT;

import android.graphics.Color;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Overlay;
import com.sytavik.sytavik.Parameter.Misc.Drawables_Ein_Aus;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik._ActivityMain.ButtonM;

import java.util.Map;
import java.util.Objects;

public class UI_Element_Button_Toggle implements Interface_Allgemein, Interface_Alexa {

	/**
	 * Cached id built by the first getApplianceId call. super.clone copies this reference, so a
	 * clone made after that call reports the same id.
	 */
	private String applianceId;

	public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

	public UI_Element_Overlay Overlay_ein = new UI_Element_Overlay();
	public UI_Element_Overlay Overlay_aus = new UI_Element_Overlay();

	public String Name_Ein = "--"; //$NON-NLS-1$
	public String Name_Aus = "--"; //$NON-NLS-1$

	public String Gruppenadresse_lesen = ""; //$NON-NLS-1$
	public String Gruppenadresse_schreiben = ""; //$NON-NLS-1$

	public String deviceNameAlexa = ""; //$NON-NLS-1$

	/**
	 * Subtype reported by getDPT_SubType. It is 1 unless Sub_Echo gives another short value.
	 */
	private short dptSubtype = 1;

	public String dialogPassText = null;
	public String dialogPass = null;

	public ButtonM.Ort_Status button_V2_Status_Position = ButtonM.Ort_Status.Unten;
	public ButtonM.Flash_Status button_V2_Status_Flash = ButtonM.Flash_Status.Nie;

	public ButtonM buttonM = null;

	// Die einselnen Parameterstrings die nur temporal im Parser verwendet werden
	private String paramFarbeTextbei1 = null;
	/**
	 * Raw colour texts kept from parse until setStyle can resolve them for a concrete style. Null
	 * means the key was absent, and the matching int keeps its default.
	 */
	private String paramFarbeHintergrundbei1 = null;

	/**
	 * Numeric form of Gruppenadresse_schreiben, set near the end of parse. It is 0 until parse
	 * runs.
	 */
	public int iGruppenadresse_schreiben = 0;

	public Drawables_Ein_Aus drawables_Ein_Aus = null;

	public int farbeTextbei1 = Color.BLACK;
	/**
	 * Stays Integer.MAX_VALUE unless Color_Background_if_One was given and setStyle has run since.
	 */
	public int farbeHintergrundbei1 = Integer.MAX_VALUE;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so the common part and both overlays are cloned
		// again; the copy can then be reparsed or restyled without touching the original. Other
		// object fields, such as buttonM and drawables_Ein_Aus, stay shared.
		UI_Element_Button_Toggle ret = (UI_Element_Button_Toggle) super.clone();

		ret.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();

		ret.Overlay_ein = (UI_Element_Overlay) this.Overlay_ein.clone();
		ret.Overlay_aus = (UI_Element_Overlay) this.Overlay_aus.clone();

		return ret;
	}

	@Override
	public String getAlexaName() {
		return deviceNameAlexa;
	}

	@Override
	public String getApplianceId() {
		// Computed once from the write address, the connection number and the constant 1, then
		// reused. Later changes to the address or the connection number are not reflected.
		if (this.applianceId == null) {
			this.applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(this.Gruppenadresse_schreiben,
					this.Allgemein.Verbindungsnummer, 1);
		}
		return this.applianceId;
	}

	@Override
	public int getDPT_SubType() {
		return this.dptSubtype;
	}

	@Override
	public int getDPT_Type() {
		return 1;
	}

	@Override
	public boolean getDirection() {
		return true;
	}

	@Override
	public int getGroupAdress() {
		return this.iGruppenadresse_schreiben;
	}

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return this.Allgemein;
	}

	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> controlsatribute) throws Exception {

		// Common attributes are read first. The overlays read the same map with the _if_One and
		// _if_Zero suffixes for the on and off states.
		this.Allgemein.parse(Page_Nr, inWebServer, controlsatribute);

		this.Overlay_ein.parse(controlsatribute, "_if_One"); //$NON-NLS-1$
		this.Overlay_aus.parse(controlsatribute, "_if_Zero"); //$NON-NLS-1$

		if (controlsatribute.containsKey("GAddr_Read")) { //$NON-NLS-1$
			Gruppenadresse_lesen = controlsatribute.get("GAddr_Read"); //$NON-NLS-1$
		}
		// Unlike GAddr_Read, these three keys are read unconditionally, so a missing key stores
		// null in place of the initial value.
		this.Gruppenadresse_schreiben = controlsatribute.get("GAddr_Write"); //$NON-NLS-1$
		this.Name_Ein = controlsatribute.get("Name_On"); //$NON-NLS-1$
		this.Name_Aus = controlsatribute.get("Name_Off"); //$NON-NLS-1$

		if (controlsatribute.containsKey("Device_Echo")) { //$NON-NLS-1$
			deviceNameAlexa = controlsatribute.get("Device_Echo"); //$NON-NLS-1$
		}

		if (controlsatribute.containsKey("Sub_Echo")) { //$NON-NLS-1$
			// A non-numeric or out-of-range value throws NumberFormatException out of parse.
			dptSubtype = Short.parseShort(controlsatribute.get("Sub_Echo")); //$NON-NLS-1$
		}

		// Must come after the write address is assigned above, because it converts that freshly
		// read text.
		this.iGruppenadresse_schreiben = Allgemeine_Routienen
				.GruppenAdresse_nach_int(this.Gruppenadresse_schreiben);

		if (controlsatribute.containsKey("Text_Color_if_One")) { //$NON-NLS-1$
			this.paramFarbeTextbei1 = controlsatribute.get("Text_Color_if_One"); //$NON-NLS-1$
		}

		if (controlsatribute.containsKey("Color_Background_if_One")) { //$NON-NLS-1$
			this.paramFarbeHintergrundbei1 = controlsatribute.get("Color_Background_if_One"); //$NON-NLS-1$
		}

		if (controlsatribute.containsKey("DialogPass")) { //$NON-NLS-1$
			dialogPass = controlsatribute.get("DialogPass"); //$NON-NLS-1$
		}

		if (controlsatribute.containsKey("DialogPassText")) { //$NON-NLS-1$
			// requireNonNull turns a key mapped to null into a NullPointerException. The stored
			// text is the result of entschluesseln, not the raw attribute.
			dialogPassText = Allgemeine_Routienen.entschluesseln(Objects.requireNonNull(controlsatribute.get("DialogPassText"))); //$NON-NLS-1$
		}

		if (controlsatribute.containsKey("Button_V2_Indicator")) { //$NON-NLS-1$
			// Codes 0 to 5 select the indicator position; for example "3" gives Rechts. Any other
			// code leaves the current value, which is Unten by default.
			switch (Objects.requireNonNull(controlsatribute.get("Button_V2_Indicator"))) { //$NON-NLS-1$
				case "0": //$NON-NLS-1$
					this.button_V2_Status_Position = ButtonM.Ort_Status.Unten;
					break;
				case "1": //$NON-NLS-1$
					this.button_V2_Status_Position = ButtonM.Ort_Status.Oben;
					break;
				case "2": //$NON-NLS-1$
					this.button_V2_Status_Position = ButtonM.Ort_Status.Links;
					break;
				case "3": //$NON-NLS-1$
					this.button_V2_Status_Position = ButtonM.Ort_Status.Rechts;
					break;
				case "4": //$NON-NLS-1$
					this.button_V2_Status_Position = ButtonM.Ort_Status.Rand;
					break;
				case "5": //$NON-NLS-1$
					this.button_V2_Status_Position = ButtonM.Ort_Status.Kein_Status_Nur_Botton;
					break;
			}
		}

		if (controlsatribute.containsKey("Button_V2_Flash")) { //$NON-NLS-1$
			// Codes 0 to 3 select when the indicator flashes. Unknown codes keep the current
			// value, which is Nie by default.
			switch (Objects.requireNonNull(controlsatribute.get("Button_V2_Flash"))) { //$NON-NLS-1$
				case "0": //$NON-NLS-1$
					this.button_V2_Status_Flash = ButtonM.Flash_Status.Nie;
					break;
				case "1": //$NON-NLS-1$
					this.button_V2_Status_Flash = ButtonM.Flash_Status.Nur_bei_Aus;
					break;
				case "2": //$NON-NLS-1$
					this.button_V2_Status_Flash = ButtonM.Flash_Status.Nur_bei_Ein;
					break;
				case "3": //$NON-NLS-1$
					this.button_V2_Status_Flash = ButtonM.Flash_Status.Bei_Ein_und_Aus;
					break;
			}
		}

	}

	@Override
	public void setStyle(int intStyle) {
		// Each call resolves the stored colour strings again for the given style, so switching
		// style later recolours the button without reparsing.
		this.Allgemein.setStyle(intStyle);

		this.Overlay_ein.setStyle(intStyle);
		this.Overlay_aus.setStyle(intStyle);

		if (paramFarbeTextbei1 != null) {
			farbeTextbei1 = UI_Color.getColor(intStyle, paramFarbeTextbei1);
		}

		if (paramFarbeHintergrundbei1 != null) {
			farbeHintergrundbei1 = UI_Color.getColor(intStyle, paramFarbeHintergrundbei1);
		}

	}

}
