package com.sytavik.sytavik.KNX_IP_Kommunikation;

import java.util.ArrayList;

/***************************************************
 *  Klasse die alle Parameter für die IP Interface beinhaltet
 */
class Parameter_Wert {

   /**
    * Null until a list is assigned; readers must check for null.
    */
   ArrayList<IP_Interface> IP_Interfaces = null;

}
