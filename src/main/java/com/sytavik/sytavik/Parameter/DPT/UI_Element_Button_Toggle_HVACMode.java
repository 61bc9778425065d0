/*
 * Holds the settings of a button that sends one fixed HVAC mode number to a write group address,
 * and reports DPT type 20, subtype 102, through the voice-assistant interface. parse reads the
 * common attributes, overlays, names, addresses, mode number, auto flag, colour strings and Echo
 * name from the attribute map. setStyle then turns the stored colour strings into colour ints for
 * the chosen style, so it must run after parse. The appliance id is built from the write address
 * on first use and then cached.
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

import java.util.Map;

public class UI_Element_Button_Toggle_HVACMode implements Interface_Alexa, Interface_Allgemein {
	public UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();

	public UI_Element_Overlay Overlay_ein = new UI_Element_Overlay();
	public UI_Element_Overlay Overlay_aus = new UI_Element_Overlay();

	public String Name_Ein = "--"; //$NON-NLS-1$
	public String Name_Aus = "--"; //$NON-NLS-1$

	public String Gruppenadresse_lesen = ""; //$NON-NLS-1$
	public String Gruppenadresse_schreiben = ""; //$NON-NLS-1$

	/**
	 * Mode number sent by this button. It is 1 unless HVACMode supplies another integer.
	 */
	public int zusendender_Mode = 1;
	/**
	 * Set from HVACAuto through Text_nach_Boolean. It stays false when the key is absent or mapped
	 * to null.
	 */
	public boolean Automatic_zusaetlich_senden = false;

	public String paramFarbeTextbei1 = null;
	public String paramFarbeHintergrundbei1 = null;

	public String deviceNameAlexa = ""; //$NON-NLS-1$
	/**
	 * Cached on the first getApplianceId call. Later changes to the write address or the
	 * connection number do not alter it.
	 */
	private String applianceId;

	public int iGruppenadresse_schreiben = 0;

	public Drawables_Ein_Aus drawables_Ein_Aus;

	public int farbeTextbei1 = Color.BLACK;
	public int farbeHintergrundbei1 = Integer.MAX_VALUE;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Only the common part is cloned again. Through the shallow super.clone, the overlays,
		// drawables_Ein_Aus and any cached applianceId are shared with the copy.
		UI_Element_Button_Toggle_HVACMode ret = (UI_Element_Button_Toggle_HVACMode) super.clone();

		ret.Allgemein = (UI_Element_Allgemein) this.Allgemein.clone();

		return ret;
	}

	@Override
	public String getAlexaName() {
		return deviceNameAlexa;
	}

	@Override
	public String getApplianceId() {
		if (applianceId == null) {
			this.applianceId = Parameter_Definitions.generiere_applianceId_fuer_Echo(this.Gruppenadresse_schreiben, this.Allgemein.Verbindungsnummer, 1);
		}
		return applianceId;
	}

	@Override
	public int getDPT_SubType() {
		// The type and subtype are fixed at 20 and 102, whatever mode is configured.
		return 102;
	}

	@Override
	public int getDPT_Type() {
		return 20;
	}

	@Override
	public boolean getDirection() {
		return true;
	}

	@Override
	public int getGroupAdress() {
		return iGruppenadresse_schreiben;
	}

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		return Allgemein;
	}

	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> controlsatribute)
			throws Exception {

		this.Allgemein.parse(Page_Nr, inWebServer, controlsatribute);

		this.Overlay_ein.parse(controlsatribute, "_if_One"); //$NON-NLS-1$
		this.Overlay_aus.parse(controlsatribute, "_if_Zero"); //$NON-NLS-1$

		if (controlsatribute.containsKey("GAddr_Read")) { //$NON-NLS-1$
			Gruppenadresse_lesen = controlsatribute.get("GAddr_Read"); //$NON-NLS-1$
		}
		// Read unconditionally, so a missing key stores null.
		this.Gruppenadresse_schreiben = controlsatribute.get("GAddr_Write"); //$NON-NLS-1$
		this.Name_Ein = controlsatribute.get("Name_On"); //$NON-NLS-1$
		this.Name_Aus = controlsatribute.get("Name_Off"); //$NON-NLS-1$

		// When Name_On is absent, the common text is used as the on name. Name_Off has no such
		// fallback.
		if (this.Name_Ein == null)
			this.Name_Ein = this.Allgemein.Text;

		if (controlsatribute.containsKey("HVACMode")) { //$NON-NLS-1$
			String pText = controlsatribute.get("HVACMode"); //$NON-NLS-1$
			if (pText != null) {
				// A non-integer value throws NumberFormatException out of parse. A key mapped to
				// null keeps the current mode.
				this.zusendender_Mode = Integer.parseInt(pText);
			}
		}

		if (controlsatribute.containsKey("HVACAuto")) { //$NON-NLS-1$
			String pText = controlsatribute.get("HVACAuto"); //$NON-NLS-1$
			if (pText != null) {
				this.Automatic_zusaetlich_senden = Parameter_Definitions.Text_nach_Boolean(pText);
			}
		}

		// Runs after the write address has been read, so it converts the current value.
		this.iGruppenadresse_schreiben = Allgemeine_Routienen
				.GruppenAdresse_nach_int(this.Gruppenadresse_schreiben);

		if (controlsatribute.containsKey("Text_Color_if_One")) { //$NON-NLS-1$
			this.paramFarbeTextbei1 = controlsatribute.get("Text_Color_if_One"); //$NON-NLS-1$
		}

		if (controlsatribute.containsKey("Color_Background_if_One")) { //$NON-NLS-1$
			this.paramFarbeHintergrundbei1 = controlsatribute.get("Color_Background_if_One"); //$NON-NLS-1$
		}

		if (controlsatribute.containsKey("Device_Echo")) { //$NON-NLS-1$
			deviceNameAlexa = controlsatribute.get("Device_Echo"); //$NON-NLS-1$
		}
	}

	@Override
	public void setStyle(int intStyle) {
		this.Allgemein.setStyle(intStyle);

		this.Overlay_ein.setStyle(intStyle);
		this.Overlay_aus.setStyle(intStyle);

		// Colours are resolved only here. Without an earlier parse, both strings are null and the
		// default ints remain.
		if (paramFarbeTextbei1 != null) {
			farbeTextbei1 = UI_Color.getColor(intStyle, paramFarbeTextbei1);
		}

		if (paramFarbeHintergrundbei1 != null) {
			farbeHintergrundbei1 = UI_Color.getColor(intStyle, paramFarbeHintergrundbei1);
		}
	}
}
