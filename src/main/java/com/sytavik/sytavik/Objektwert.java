/*
 * Plain holder for a status int, a second int and an object.
 */
package com.sytavik.sytavik;

public class Objektwert 
{
	int Status=0;
	int arg2 = 0;

	Object obj = null;
}
