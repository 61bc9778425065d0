/*
 * Holds one page's settings for the web side: name, number, whether it appears in the navigation
 * line, Anzahl_Zeilen_pro_Seite, Anzahl_Spanlten_pro_Seite, color, two picture factors and a
 * Password. The last three are private final: they are fixed at construction and are not visible
 * outside this class. The other fields are package-private and can be changed afterwards.
 */
package com.sytavik.sytavik.Parameter.WebServer;

public class WEB_Seiten_Parameter {
    String Seitennamen;
    int Seitennummer;
    boolean Zeige_in_Navigationszeile;
    int Anzahl_Zeilen_pro_Seite; 
    int Anzahl_Spanlten_pro_Seite; 
    String Farbe;   
    private final float Faktor_Bild_hoehe;  
    private final float Faktor_Bild_breite; 
    private final String Password;

    public WEB_Seiten_Parameter (String Seitennamen, int Seitennummer,boolean Zeige_in_Navigationszeile,int Anzahl_Zeilen_pro_Seite,int Anzahl_Spanlten_pro_Seite
    ,String Farbe,float Faktor_Bild_hoehe,float Faktor_Bild_breite,String Password)
    {
    	this.Seitennamen = Seitennamen;
    	this.Seitennummer = Seitennummer;
    	this.Zeige_in_Navigationszeile = Zeige_in_Navigationszeile;
    	this.Anzahl_Zeilen_pro_Seite = Anzahl_Zeilen_pro_Seite; 
    	this.Anzahl_Spanlten_pro_Seite = Anzahl_Spanlten_pro_Seite; 
    	this.Farbe = Farbe;   
    	this.Faktor_Bild_hoehe = Faktor_Bild_hoehe;  
    	this.Faktor_Bild_breite = Faktor_Bild_breite; 
    	this.Password = Password;
    	
    }
    
	
}
