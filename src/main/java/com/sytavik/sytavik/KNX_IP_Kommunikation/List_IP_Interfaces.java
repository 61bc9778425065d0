/*
 * Holds a list of IP_Interface objects, which stays null until assigned.
 */
package com.sytavik.sytavik.KNX_IP_Kommunikation;

import java.util.ArrayList;

class List_IP_Interfaces {
	/* verfügbare Interfaces */
	ArrayList<IP_Interface> IP_Interfaces = null;
}
