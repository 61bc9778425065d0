/*
 * Empty class with no fields or methods.
 */
package com.sytavik.sytavik.Keine_Parametrierung;

public class YourViewModel {
}
