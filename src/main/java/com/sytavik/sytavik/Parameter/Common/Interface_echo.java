package com.sytavik.sytavik.Parameter.Common;

/** .	Interface zum Aktualisieren des echo_knx in der Oberflaeche */
public interface Interface_echo  {

	/** Gibt die applianceId zurueck
	*@return 					applianceId
	*/
      String get_applianceId ();

}
