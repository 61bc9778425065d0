/*
 * Holds the settings and live state of a venetian blind element with two channels, one for height
 * and one for slats, both read from a key-value map by parse. In auto mode, onSonnenstandChanged
 * turns the sun's azimuth and elevation into a slat value from 0 to 255 and a height value. It
 * sends a channel's value to m_HandlerCore as message 502 only when that value differs from the
 * one last sent. The manual setters and setAutoModeShutter share the last-sent fields with that
 * method: they reset them or compare against them, which decides when auto mode is dropped and
 * when values are resent.
 */
package com.sytavik.sytavik.Parameter.WindowBlind;

import android.os.Handler;
import android.os.Message;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Common.Interface_Alexa;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.UI_Color;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Dialog_Input;
import com.sytavik.sytavik.Parameter.Parameter_Definitions;
import com.sytavik.sytavik.SonnenstandListener;
import com.sytavik.sytavik._ActivityMain.WindowBlindView.WindowBlindView_Shutter;

import java.util.Map;

public class UI_Element_WindowBlind_Shutter extends UI_Element_WindowBlind_Common implements Interface_Messwerte,Interface_Alexa,SonnenstandListener
{
	static final String TAG= "UI_Element_WindowBlind_Shutter : ";
	public String gruppenadresse_Lamelle,gruppenadresse_Lamelle_Status;
	public int iGruppenadresse_Lamelle,iGruppenadresse_Lamelle_Status=0;
	public int wert_bei_waagerecht=0;
	public int lamellenabstand =0;
	public int lamellenbreite =0;
	/**
	 * Step size in percent to which the slat percentage is rounded. Example: wert_bei_waagerecht
	 * 50 and a difference setting of 5 give 100/((100-50)/5) = 10. If the inner quotient is 0, the
	 * division throws, the catch in parse logs it, and the field stays 0.
	 */
	private int teileProzent;
	public String szenenname_Jallo="";
	public String szenenname_Lamelle="";
	public String deviceNameAlexa_Jallo="";
	public String deviceNameAlexa_Lamelle="";
	private String applianceId;
	private String applianceId_Lamelle;
	public UI_Dialog_Input ui_Dialog_Input;
	public boolean isDialog=false;
	public WindowBlindView_Shutter o_WindowBlindView_Shutter=null;
	
	
	/**
	 * Integer.MIN_VALUE means no status has been set yet; setLamelleStatus always stores a value
	 * from 0 to 255.
	 */
	private int	lamelleStatus=Integer.MIN_VALUE;
	/**
	 * Integer.MIN_VALUE here blocks sending on this channel. Only the sun branch of
	 * onSonnenstandChanged lifts it, by moving it to MIN_VALUE+1, which no real value equals, so
	 * the next value is always sent.
	 */
	private int letzter_gesendeter_Wert_Lamelle=Integer.MIN_VALUE;
	private int letzter_gesendeter_Wert_Jallo=Integer.MIN_VALUE;
	
	
	//Constructor
	public UI_Element_WindowBlind_Shutter(Handler m_HandlerCore)
	{
		this.m_HandlerCore=m_HandlerCore;
		object=this;
	}
	
	@Override
	public Object clone()throws CloneNotSupportedException
	{   UI_Element_WindowBlind_Shutter o_neu= (UI_Element_WindowBlind_Shutter)super.clone();
			// super.clone copies fields shallowly, so Allgemein is cloned separately to keep the
			// copy from sharing it with the original.
			o_neu.Allgemein=(UI_Element_Allgemein)Allgemein.clone();
	    return o_neu;
	}
	
	public void parse(int Page_Nr,boolean inWebServer, Map <String,String> elemente_map)throws Exception
	{
		// The common fields are parsed first, because the dialog setup below uses
		// iGruppenadresse_hoehe.
		parseCommon(Page_Nr,inWebServer,elemente_map);
		
		// Each key is optional and keeps its default when absent. A bad number stops the remaining
		// keys from being read, and they keep their defaults.
		try
		{
		if (elemente_map.containsKey("GAddr_ShutterSlat"))
		{	gruppenadresse_Lamelle=elemente_map.get("GAddr_ShutterSlat");
			iGruppenadresse_Lamelle=Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_Lamelle);
		}
		if (elemente_map.containsKey("GAddr_ShutterSlat_State"))
		{	gruppenadresse_Lamelle_Status=elemente_map.get("GAddr_ShutterSlat_State");
			iGruppenadresse_Lamelle_Status=Allgemeine_Routienen.GruppenAdresse_nach_int(gruppenadresse_Lamelle_Status);
		}
		
		
		if (elemente_map.containsKey("Slad_Horizontal")) wert_bei_waagerecht=Integer.parseInt(elemente_map.get("Slad_Horizontal"));
		if (elemente_map.containsKey("Slat_Distance")) lamellenabstand=Integer.parseInt(elemente_map.get("Slat_Distance"));
		if (elemente_map.containsKey("Slat_Width")) lamellenbreite=Integer.parseInt(elemente_map.get("Slat_Width"));
		if (elemente_map.containsKey("Text_Scene_Jallo")) szenenname_Jallo=elemente_map.get("Text_Scene_Jallo");
		if (elemente_map.containsKey("Text_Scene_Lamelle")) szenenname_Lamelle=elemente_map.get("Text_Scene_Lamelle");
		if (elemente_map.containsKey("Text_Echo_Jallo")) deviceNameAlexa_Jallo=elemente_map.get("Text_Echo_Jallo");
		if (elemente_map.containsKey("Text_Echo_Lamelle")) deviceNameAlexa_Lamelle=elemente_map.get("Text_Echo_Lamelle");
		
		if (elemente_map.containsKey("isDialog")) isDialog=Parameter_Definitions.Text_nach_Boolean(elemente_map.get("isDialog"));
		
		// The input dialog is tied to the height group address, not the slat address, and uses DPT
		// 5.
		if (isDialog)
		{	
			ui_Dialog_Input=new UI_Dialog_Input();
		  	ui_Dialog_Input.setDPT(5);
		  	ui_Dialog_Input.setiGruppenadresse(this.iGruppenadresse_hoehe);
		  	ui_Dialog_Input.setKeypadMode(UI_Dialog_Input.KEYPAD_MODE_Shutter);
		}
		// Schrittweite in Prozent, in der die Lamellenstellung gesendet wird
		teileProzent=100/((100-wert_bei_waagerecht)/sendenBeiDifferenzSchattenkanteLamellenstellung);
		
		}catch (Exception e)
		{
			Application_Main.Logger.error(TAG+"Fehler:{}  einlesen der Parameter e:{}" ,Allgemeine_Konstanten.Fehler.f856,e.getMessage());
		}
	}
	@Override
	public int getGroupAdress() {
		
		return iGruppenadresse_hoehe;
	}
	
	public int getDPT_Type() {
		
		return 5;
	}

	@Override
	public int getDPT_SubType() {
		
		return Parameter_Definitions.DPT_5_SUBTYPE_blind;
	}

	@Override
	public boolean getDirection() {
		
		return true;
	}

	@Override
	public UI_Element_Allgemein get_Allgemein() {
		
		return Allgemein;
	}
	
	@Override
	public String get_Value() {

		// Reports the slat status, not the height.
		return Integer.toString(lamelleStatus);
	}
	
	@Override
	public void set_Value(String anzeige) {
		
		setValue(anzeige);
	}
	
	public float get_Offset() {
	
		return 0;
	}
	
	public float get_Steigung() {

		return 1;
	}
	
	


	public UI_Dialog_Input get_ui_Messerte_Input() {
		
		return ui_Dialog_Input;
	}
	
	@Override
	public String getAlexaName() {
		
		return deviceNameAlexa_Jallo;
	}
	
	
	public String getAlexaName_Lamelle() {
		
		return deviceNameAlexa_Lamelle;
	}


	@Override
	public String getApplianceId() {
		
		// Built on first use from the height group address and the connection number, then cached
		// for later calls.
		if (applianceId==null) applianceId=Parameter_Definitions.generiere_applianceId_fuer_Echo(gruppenadresse_hoehe, Allgemein.Verbindungsnummer, 5);
		return applianceId;
	}
	
	
	public String getApplianceId_Lamelle() {
		
		// Same lazy caching as getApplianceId, but keyed on the slat group address.
		if (applianceId_Lamelle==null) applianceId_Lamelle=Parameter_Definitions.generiere_applianceId_fuer_Echo(gruppenadresse_Lamelle, Allgemein.Verbindungsnummer, 5);
		return applianceId_Lamelle;
	}


	

	public int getGroupAdress_Lamelle() {
		
		return iGruppenadresse_Lamelle;
	}
	
	
	public int getDPT_Type_Lamelle() {
		
		return 5;
	}

	public int getDPT_SubType_Lamelle() {
		
		return Parameter_Definitions.DPT_5_SUBTYPE_blind;
	}

	
	public int getLamelleStatus() {
		
		return lamelleStatus;
	}
	
	
	public float getLamelleStatusFloat() {
		
		return umrechnung_DPT5_to_Float(lamelleStatus);
	}
	
	
	public String getLamelleString() {
		
		return Integer.toString(lamelleStatus);
	}
	
	
	/**
	 * The height is not stored. Auto mode is switched off only when the value differs from the
	 * last one sent automatically, so getting back the value just sent keeps auto mode on.
	 */
	public void setHoehe(int hoehe)
	{	if ((hoehe!=letzter_gesendeter_Wert_Jallo) && getAutoMode()) setAutoModeShutter(false);
	}
	public void setLamelle(int lamelle)
	{	if (( lamelle!=letzter_gesendeter_Wert_Lamelle) && getAutoMode()) setAutoModeShutter(false);
	}
	
	/**
	 * Clamps to the 0..255 range of DPT 5; for example 300 becomes 255 and -4 becomes 0.
	 */
	public void setLamelleStatus(int status)
	{	if(status>255) lamelleStatus=255;
		else lamelleStatus=Math.max(status, 0);
	}
	
	public void setJalousie_AUF_ZU() {
		if (getAutoMode()) setAutoModeShutter(false);
	}

	public void setJalousie_AUF_AB() {
		if (getAutoMode()) setAutoModeShutter(false);
	}
	
	/**
	 * Both last-sent fields are reset before the recalculation. With auto mode on and the sun
	 * inside the window, this forces both values to be sent again even if they match earlier
	 * sends.
	 */
	public void setAutoModeShutter(boolean am)
	{
		setBeschattungAutomatic(am);
		if (o_WindowBlindView_Shutter!=null) o_WindowBlindView_Shutter.setAutoMode(am, 50f);
		letzter_gesendeter_Wert_Lamelle=Integer.MIN_VALUE;
		letzter_gesendeter_Wert_Jallo=Integer.MIN_VALUE;
		onSonnenstandChanged(lastAzimut,lastHoehe);
	}
	
	
	
	public void setSonneShutter(boolean sonne)
	{   if (o_WindowBlindView_Shutter!=null) o_WindowBlindView_Shutter.setSun(sonne);
		// Recalculates at once from the last stored sun position instead of waiting for the next
		// update.
		onSonnenstandChanged(lastAzimut,lastHoehe);
	} 
	
	@Override
	public void setStyle(int styleNumber)
	{	 Allgemein.setStyle(styleNumber); 
	   // The slat color is only recomputed when a slat color parameter was configured.
	   if (paramFarbeLamelle!=null) farbeLamelle=UI_Color.getColor(styleNumber,paramFarbeLamelle);
	}
	
	//{"Slat_Distance":700,"Slat_Width":800,"GAddr_ShutterSlat_State":"[0,3,64]","Slad_Horizontal":50,"Color_Slat":"DEFAULT","GAddr_ShutterSlat":"[0,3,65]","Text_Scene_Jallo":"","Text_Scene_Lamelle":"","Text_Echo_Jallo":"","Text_Echo_Lamelle":""}
	
	@Override
	public void onSonnenstandChanged( float azimut, float hoehe)
	{ boolean richtungNachOben=false;
	  int wertJallo=0;
 		
	
		// True when the elevation falls. In that case the slat percentage below rounds up to the
		// next step instead of down.
		if (lastHoehe>hoehe) richtungNachOben=true;
		lastAzimut=azimut;
		lastHoehe=hoehe;
		
		// Float.MIN_VALUE marks an unknown position; it is stored first, so later recalculations
		// from last values return here too.
		if (azimut==Float.MIN_VALUE) return;
		
		// On paths that compute no angle, wert stays wert_bei_waagerecht, scaled by 255/100.
		int  wert=wert_bei_waagerecht*255/100;
		try {
			
			
		// +++++++++++++++++++++ Beschattung +++++++++++++++++++++++
		if (getAutoMode()==true)
		{
			//******************** Auto Mode *****************************	
			
			
			
				if ((azimut_von<azimut_bis && azimut>=azimut_von && azimut<azimut_bis) ||  //zB von 130 bis 290
	    			(azimut_von>azimut_bis && (azimut>=azimut_von ||  //zB von  270 bis 80
	    			azimut<azimut_bis)))
				{ if (hoehe>=sonnenHoehe_von && hoehe<sonnenHoehe_bis) 
				  { 
					if (getSonne())
					{
						// Lifts the no-send block on both channels, as described at the fields.
						if (letzter_gesendeter_Wert_Jallo==Integer.MIN_VALUE) letzter_gesendeter_Wert_Jallo++;
						if (letzter_gesendeter_Wert_Lamelle==Integer.MIN_VALUE) letzter_gesendeter_Wert_Lamelle++;
						
						double winkel;
						
						// faktor equals spacing times getCos(azimut) divided by width. Example:
						// spacing 700, width 800, cosine 1 gives 0.875. A spacing of 0 keeps 1.
						double faktor=1;
						if (lamellenabstand  ==0) faktor=1;
						else
						{	faktor=(double)lamellenabstand/((1/getCos((int)azimut))*(double)lamellenbreite);
							
						}
			
						// Works out to asin(faktor*cos(hoehe)) minus hoehe, in degrees. Example:
						// hoehe 30 with faktor 0.875 gives asin(0.758), about 49.3, minus 30,
						// about 19.3. If the product exceeds 1, asin yields NaN, the comparisons
						// below are false and the int casts give 0.
						winkel = (  hoehe- Math.toDegrees(Math.asin(faktor*Math.sin(Math.toRadians(90 - hoehe)))))*-1;
						
						int lamelle1=(int)winkel;
						
						// Positive angles are mapped through sin times 90, so 19.3 becomes about
						// 29.7. Negative angles become 0.
						if (winkel>0) winkel=Math.abs((Math.sin(Math.toRadians(winkel))*90));
						if (winkel<0) winkel=0;
						
						if (winkel>90) winkel=90;
						// Example: 29.7*100/90 gives 33. With a step of 10, a falling sun rounds
						// this up to 40, otherwise down to 30.
						int ganzeZahl=((int)(winkel*100  /90));   //Winkel umrechnen in Prozent
						if (richtungNachOben) winkel = teileProzent*( 1+  ganzeZahl /teileProzent );
						else			winkel=teileProzent*( ganzeZahl  /teileProzent );
						if (winkel>100) winkel=100;
						
								
						wert=(int)winkel;
						// Scales the percentage into the range above horizontal and then to
						// 0..255. Example: 30 with wert_bei_waagerecht 50 gives 15, then
						// 15*255/100 = 38.
						wert=(int)(wert*(100-wert_bei_waagerecht)/100F);										// Lamelle auf 0 wenn halb offen bei offen wert_bei_waagerecht=50,  100 wird 50
						wert=wert*255/100;
						
						Application_Main.Logger.error(TAG+" neuer Sonnenstand Azimut: {}   Hoehe: {}  lamelle KNX: {}diff zum Azimut:{} lamelle 1:{}",
								azimut,hoehe,wert,1/getCos((int)azimut),lamelle1);
						// Every auto branch sets the height to 255, except no sun with
						// bei_keine_Sonne_hochfahren true, where wertJallo stays 0.
						wertJallo=255;
					}
					else
					{	if (o_WindowBlindView_Shutter!=null) o_WindowBlindView_Shutter.setSun(false);
						
						// With no sun and the option off, the slats go to the horizontal value.
						if (bei_keine_Sonne_hochfahren==false){ wert=wert_bei_waagerecht*255/100;wertJallo=255;}
					}
				  }
				else {if (o_WindowBlindView_Shutter!=null) o_WindowBlindView_Shutter.setSun(false);wertJallo=255;} //hoehe zu gering
				}
			else {if (o_WindowBlindView_Shutter!=null) o_WindowBlindView_Shutter.setSun(false);wertJallo=255;} //Winkelfenster nicht erreicht

			
			
			
			 // The message carries the group address in arg1, the connection number in arg2 and
			 // the boxed value in obj.
			 if (letzter_gesendeter_Wert_Lamelle!=Integer.MIN_VALUE  && (wert!=letzter_gesendeter_Wert_Lamelle ))
			 
				{
				
					m_HandlerCore.sendMessage(Message.obtain(null, 502 , iGruppenadresse_Lamelle,Allgemein.Verbindungsnummer,wert));
					letzter_gesendeter_Wert_Lamelle=wert;
				}
				// The height channel uses the same last-sent check as the slat channel, but with
				// iGruppenadresse_hoehe.
				if (letzter_gesendeter_Wert_Jallo!=Integer.MIN_VALUE  && (wertJallo!=letzter_gesendeter_Wert_Jallo ))
				{
					m_HandlerCore.sendMessage(Message.obtain(null, 502 , iGruppenadresse_hoehe,Allgemein.Verbindungsnummer,wertJallo));
					letzter_gesendeter_Wert_Jallo=wertJallo;
					
				}
		}
		
		
		} catch (Exception e) 
		{
			// Errors are only logged. A last-sent field already updated before the failure keeps
			// its new value.
			Application_Main.Logger.error(TAG+"Fehler:{}  onSonnenstandChanged e:{}" ,Allgemeine_Konstanten.Fehler.f872,e.getMessage());
		}

	}
	
	
}
