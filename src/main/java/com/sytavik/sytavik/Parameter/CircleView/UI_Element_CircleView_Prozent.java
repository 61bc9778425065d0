/*
 * Holds the configuration and current value of a circular percentage display, and reports that
 * value to the measured-value and Alexa interfaces. parse first passes the whole map to the shared
 * common object, then copies the element's own keys into fields; colours are kept as raw strings
 * until setStyle resolves them for a style, so parse must run before setStyle for configured
 * colours to apply. Incoming values arrive as text through set_Value, are clamped to
 * minValue..maxValue by setValueStatus, and are read back as text through get_Value. The appliance
 * id is built once, from the group address text, on first request.
 */
package com.sytavik.sytavik.Parameter.CircleView;

import android.graphics.Color;
import android.widget.TextView;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;

import java.util.Map;
import java.util.Objects;

/**
 * The shared circle-view settings live in o_UI_Element_CircleView_Common; get_Allgemein exposes
 * its Allgemein object, and clone copies both levels separately.
 */
public class UI_Element_CircleView_Prozent implements Interface_Messwerte, Interface_Alexa
{

	static final String TAG = "UI_Element_CircleView_Prozent : ";

	public UI_Element_CircleView_Common o_UI_Element_CircleView_Common = new UI_Element_CircleView_Common();

	/* -------------------------------------------
		Parameter
	 ---------------------------------------------*/


	public String gruppenadresse = "";
	public String gruppenadresseStatus = "";
	
	// Alexa
	public String deviceNameAlexa="";
	/**
	 * Stays 1 unless Sub_Echo is present; getDPT_SubType returns it as the subtype paired with the
	 * fixed main type 5.
	 */
	private short dptSubtype = 1;


	/**
	 * Each param string stays null until parse finds its key; setStyle reads null as "not
	 * configured" and then leaves the matching int colour at its default.
	 */
	private String paramSkalaStartColor = null;
	private String paramSkalaStopColor = null;
	private String paramSkalaBaseColor = null;

	private String paramPointer1StartColor = null;
	private String paramPointer1StopColor = null;


	private String paramCircleColor= null;
	
	// Prozent Spezifisch
	public float skalaGradientCenter = 0.1f;

	public float pointer1GradientCenter = 0.5f;
	public float pointer1Thickness = 7;


	public float minValue = 0;
	public float maxValue = 100;
	public float stepsValue = 1;



	/* -------------------------------------------
		Variablen
	 ---------------------------------------------*/


	// Werte errechnet über GA
	public int iGruppenadresse = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE means no address was parsed; the field keeps it unless the matching key is
	 * present.
	 */
	public int iGruppenadresseStatus = Integer.MAX_VALUE;

	// wird von aussen gesetzt
	public TextView textViewProzent = null;



	/**
	 * Referenz auf UI_Element --> Element
	 */
	public Object element = null;

	// Aktueller Wert
	private float valueStatus;


	/* --------------------------------------------
		Zur Anzeige
	 -----------------------------------------------*/

	public int skalaStartColor = Color.BLACK;
	public int skalaStopColor = Color.WHITE;
	public int skalaBaseColor = 0x208080B0;

	/**
	 * These keep Integer.MAX_VALUE unless a colour parameter was parsed and setStyle has resolved
	 * it.
	 */
	public int pointer1StartColor = Integer.MAX_VALUE;
	public int pointer1StopColor = Integer.MAX_VALUE;


	public int circleColor = Integer.MAX_VALUE;
	



	public UI_Element_CircleView_Prozent()
	{
	
		super();

		o_UI_Element_CircleView_Common.Allgemein.Textaussehen = 1;

		// Float.MIN_VALUE is the smallest positive float, not a negative number; it is stored
		// without clamping, so get_Value returns "1.4E-45" until the first setValueStatus.
		this.valueStatus = Float.MIN_VALUE;
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{

		// super.clone copies fields shallowly, so the common object and its Allgemein are cloned
		// next; otherwise the copy and the source would share and change the same settings.
		UI_Element_CircleView_Prozent result = (UI_Element_CircleView_Prozent) super.clone();


		result.o_UI_Element_CircleView_Common = (UI_Element_CircleView_Common) this.o_UI_Element_CircleView_Common.clone();
		// Replaces the Allgemein reference held by the freshly cloned common object, so the copy
		// no longer points at the source's Allgemein.
		result.o_UI_Element_CircleView_Common.Allgemein = (UI_Element_Allgemein) this.o_UI_Element_CircleView_Common.Allgemein.clone();
	    
		return result;
    }

	/**
	 * Every key is optional, and a missing key keeps the field's default. Keys are read in order
	 * and nothing is rolled back, so a NumberFormatException from a bad number, or a
	 * NullPointerException from requireNonNull on a null entry, leaves the earlier fields already
	 * changed.
	 */
	public void parse(int Page_Nr, boolean inWebServer, Map<String, String> xml_Parameter) throws Exception
	{
		// Allgemeine Parameter
		o_UI_Element_CircleView_Common.parse(Page_Nr, inWebServer, xml_Parameter);

		// -------------------------------------
		// Allgemeine Parameter (besondere)
		// -------------------------------------

		if (xml_Parameter.containsKey("GAddr_Percent"))
		{
			this.gruppenadresse = xml_Parameter.get("GAddr_Percent");
			// The text is kept for getApplianceId, and its int form is returned by getGroupAdress.
			this.iGruppenadresse = Allgemeine_Routienen.GruppenAdresse_nach_int(this.gruppenadresse);
		}

		if (xml_Parameter.containsKey("GAddr_Percent_State"))
		{
			this.gruppenadresseStatus = xml_Parameter.get("GAddr_Percent_State");
			this.iGruppenadresseStatus = Allgemeine_Routienen.GruppenAdresse_nach_int(this.gruppenadresseStatus );
		}

		if (xml_Parameter.containsKey("Start_Color"))
		{
			this.paramSkalaStartColor = xml_Parameter.get("Start_Color");
		}
		
		if (xml_Parameter.containsKey("Stop_Color"))
		{
			this.paramSkalaStopColor = xml_Parameter.get("Stop_Color");
		}

		if (xml_Parameter.containsKey("Base_Color"))
		{
			this.paramSkalaBaseColor = xml_Parameter.get("Base_Color");
		}

		if (xml_Parameter.containsKey("Grand_Center"))
		{
			String strParam_Wert = xml_Parameter.get("Grand_Center");
			// A key that is present but mapped to null keeps the default here, whereas Min_Value,
			// Max_Value and Steps_Value throw through requireNonNull.
			if (strParam_Wert != null)
			{
				this.skalaGradientCenter = Float.parseFloat(strParam_Wert);
			}
		}

		if (xml_Parameter.containsKey("Pointer1_Start_Color"))
		{
			this.paramPointer1StartColor = xml_Parameter.get("Pointer1_Start_Color");
		}
		
		if (xml_Parameter.containsKey("Pointer1_Stop_Color"))
		{
			this.paramPointer1StopColor = xml_Parameter.get("Pointer1_Stop_Color");
		}
		

		// Pointer 1
		if (xml_Parameter.containsKey("Pointer1_Center"))
		{
			String strParam_Wert = xml_Parameter.get("Pointer1_Center");
			if (strParam_Wert != null)
			{
				this.pointer1GradientCenter = Float.parseFloat(strParam_Wert);
			}
		}
		
		if (xml_Parameter.containsKey("Pointer1_Thick"))
		{
			// Parsed as a float, like the other float fields, so a value such as "7.5" is accepted.
			this.pointer1Thickness  = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Pointer1_Thick")));
		}
		
		// Andere Werte

		if (xml_Parameter.containsKey("Min_Value"))
		{
			this.minValue  = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Min_Value")));
		}



		if (xml_Parameter.containsKey("Max_Value"))
		{
			this.maxValue = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Max_Value")));
		}


		if (xml_Parameter.containsKey("Steps_Value"))
		{
			this.stepsValue = Float.parseFloat(Objects.requireNonNull(xml_Parameter.get("Steps_Value")));
		}


		if (xml_Parameter.containsKey("Circle_Color"))
		{
			this.paramCircleColor = xml_Parameter.get("Circle_Color");
		}
		
		// Alexa
		if (xml_Parameter.containsKey("Device_Echo"))
		{
			this.deviceNameAlexa = xml_Parameter.get("Device_Echo");
		}
		
		if (xml_Parameter.containsKey("Sub_Echo"))
		{
			// Text that is not a number, or a number outside the short range, throws
			// NumberFormatException out of parse.
			this.dptSubtype = Short.parseShort(xml_Parameter.get("Sub_Echo"));
		}
	}


	/**
	 * Style setzen und Farben für diesen Style auflösen
	 * int param_Style : Style des Gerätes
	 */
	@Override
	public void setStyle(int param_Style)
	{
		// The common part is styled first. Each colour is then resolved only if it was configured,
		// and calling this again with another style resolves it again from the same stored
		// strings.
		o_UI_Element_CircleView_Common.setStyle(param_Style);
		
		if (this.paramSkalaStartColor != null)
		{
			this.skalaStartColor = UI_Color.getColor(param_Style, this.paramSkalaStartColor);
		}

		if (this.paramSkalaStopColor != null)
		{
			this.skalaStopColor = UI_Color.getColor(param_Style, this.paramSkalaStopColor);
		}

		if (this.paramSkalaBaseColor != null)
		{

			this.skalaBaseColor = UI_Color.getColor(param_Style, this.paramSkalaBaseColor);
		}

		if (this.paramPointer1StartColor != null)
		{
			this.pointer1StartColor = UI_Color.getColor(param_Style, this.paramPointer1StartColor);
		}

		if (this.paramPointer1StopColor != null)
		{
			this.pointer1StopColor = UI_Color.getColor(param_Style, this.paramPointer1StopColor);
		}

		if (this.paramCircleColor != null)
		{
			this.circleColor = UI_Color.getColor(param_Style, this.paramCircleColor);
		}

	}


	@Override
	public UI_Element_Allgemein get_Allgemein() 
	{
		return o_UI_Element_CircleView_Common.Allgemein;
	}

	@Override
	public int getDPT_Type() 
	{
		return 5;
	}
	
	@Override
	public int getDPT_SubType() 
	{
		return dptSubtype;
	}

	@Override
	public boolean getDirection() 
	{
		return true;
	}

	@Override
	public int getGroupAdress() 
	{
		return iGruppenadresse;
	}

	@Override
	public float get_Offset() { return 0; }

	@Override
	public float get_Steigung() 
	{
		return 1 ;
	}

	/**
	 * Wert aus Text setzen
	 */
	@Override
	public void set_Value(String param_Wert_Text) 
	{
		try 
		{
			// Bad text is logged and swallowed, so valueStatus keeps its previous value; parsed
			// values go through the min/max clamp.
			setValueStatus(Float.parseFloat(param_Wert_Text));
		}
		catch (Exception e)
		{
			Application_Main.Logger.error("UI_Element_CircleView_Prozent : Fehler beim konvertieren von float wert:{}  {}  Fehler:{}", param_Wert_Text, Allgemeine_Konstanten.Fehler.Konvertierungsfehler, e.getMessage());
		}
	}

	@Override
	public String get_Value() 
	{
		// For example, 50 becomes "50.0".
		return Float.toString(valueStatus);
		
	}

	@Override
	public UI_Dialog_Input get_ui_Messerte_Input()
	{
		return null; 
	}
	
	
    /***
     * Status-Wert setzen, begrenzt auf Min/Max
     * @param param_Wert ist der Wert der gesetzt werden soll 
     */
    public void setValueStatus(float param_Wert)
    {
    	// Vor bereichs Überschreitung prüfen
    	if (param_Wert < this.minValue)
    	{
    		// With 0..100, -5 becomes 0, 120 becomes 100 and 42 stays 42. NaN fails both
    		// comparisons and is stored as is. The max check runs last, so it decides the result
    		// if minValue exceeds maxValue.
    		param_Wert = minValue;
    	}
    	
    	if (param_Wert > this.maxValue)
    	{
    		param_Wert = maxValue;
    	}    
    	
    	this.valueStatus = param_Wert; 
    }

    public float getValueStatus()
    {
    	return (this.valueStatus);
    }

	/**
	 * Liefert ApplianceID für Echo
	 * @return applianceIDs
	 */
    String applianceId;
	@Override
	public String getApplianceId() {

		// Computed once and then cached, so a later reparse of gruppenadresse or Verbindungsnummer
		// does not change it; a clone made after the first call carries the cached id.
		if (applianceId == null) {

			applianceId =  Parameter_Definitions.generiere_applianceId_fuer_Echo(this.gruppenadresse,o_UI_Element_CircleView_Common.Allgemein.Verbindungsnummer,getDPT_Type());

		}
		return applianceId;
	}

	@Override
	public String getAlexaName() {
		// Returned unchanged, and "" when Device_Echo was never parsed.
		return deviceNameAlexa;
	}
}
