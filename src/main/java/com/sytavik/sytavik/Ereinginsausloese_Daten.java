/*
 * Stores the condition under which an event fires: a comparison operator code, one or two
 * comparison values kept as strings, and a float marker value. The constructor sets the marker
 * from the start value, except for the hysteresis operator, where it is forced to 0, the same
 * value as EREIGNISAUSLOESE_fMerker_init.
 */
package com.sytavik.sytavik;

public class Ereinginsausloese_Daten {
	
	final public static int EREIGNISAUSLOESE_fMerker_init=0;
	final public static int EREIGNISAUSLOESE_fMerker_unter__Grenzwert_unterschritten_Hystrese=1;
	final public static int EREIGNISAUSLOESE_fMerker_oberer_Grenzwert_ueberschritten_Hystrese=2;
	
	
	/**
	 * Operator codes 1 to 13 are all distinct; the MIN and MAX variants use 11 and 12, out of
	 * order with the codes around them, and hysteresis uses 13.
	 */
	public final static int VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH=1;
	public final static int VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH=2; 
	public final static int VERGLEICHTS_OPERATOR_KLEINER_GLEICH=3; 
	public final static int VERGLEICHTS_OPERATOR_GROESSER_GLEICH=4; 
	public final static int VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX=12; 
	public final static int VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN=11; 

	public final static int VERGLEICHTS_OPERATOR_GLEICH=5; 
	public final static int VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1= 6;
	public final static int VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0= 7;
	public final static int VERGLEICHTS_OPERATOR_IMMER_0= 8;
	public final static int VERGLEICHTS_OPERATOR_IMMER_1= 9;
	public final static int VERGLEICHTS_OPERATOR_IMMER= 10;
	public final static int VERGLEICHTS_OPERATOR_Hysterese= 13;

	 int iVergleichsoperatoren ;
	 float fMerker_Wert=(float)0.0;
	 
	/**
	 * Comparison values stay text here; nothing in this class parses them.
	 */
	String sVergleichtswert;
	/**
	 * Second value, named for the upper hysteresis limit; the constructor stores it for every
	 * operator.
	 */
	String sVergleichtswert_oberer_Grenzwert_Hysterese;
	 
//------------------------------------------------------------------------------	
public	Ereinginsausloese_Daten(float fmerker_start_Wert, String sVergleichtswert,String sVergleichtswert_oberer_Grenzwert_Hysterese ,int iVergleichsoperatoren)
	{
		this.sVergleichtswert=sVergleichtswert;
		
		this.sVergleichtswert_oberer_Grenzwert_Hysterese=sVergleichtswert_oberer_Grenzwert_Hysterese;
		this.iVergleichsoperatoren=iVergleichsoperatoren;
		// For hysteresis the given start value is ignored, so with operator 13 and a start value
		// of 5.0 the marker still starts at 0.0.
		if(iVergleichsoperatoren!=VERGLEICHTS_OPERATOR_Hysterese)
			this.fMerker_Wert=fmerker_start_Wert;
		else
			this.fMerker_Wert=(float)0.0;
		
	}
	}
