/*
 * Holds a reference to an Ereinginsausloese_Daten, the name of the scene to trigger, a second
 * scene name for the upper hysteresis and a validity flag. The constructor copies its four
 * arguments into package-visible fields without checks, so null names or a null reference are
 * stored as given. No method here changes the fields afterwards.
 */
package com.sytavik.sytavik;

/******************************************************************************************
 * Hilfsklasse die bei einem globalen schalter ereigniss die Andere Daten beinhaltet bzw
 verweist
 *
 *****************************************************************************************/
public class Szenen_Daten {
    Ereinginsausloese_Daten o_Ereinginsausloese_Daten;
    String s_Szene_die_ausgeloest_werden_soll;
    String s_Szene_die_ausgeloest_werden_soll_Hysterese_oberer;
    boolean b_Eintrag_gueltig;


    // Konstruktion --------------------------------------------------------------------------
    public Szenen_Daten(Ereinginsausloese_Daten p_Ereinginsausloese_Daten,
                        String p_Szene_die_ausgeloest_werden_soll,
                        String p_Szene_die_ausgeloest_werden_soll_Hysterese_oberer,
                        boolean p_Eintrag_gueltig) {
        o_Ereinginsausloese_Daten = p_Ereinginsausloese_Daten;
        s_Szene_die_ausgeloest_werden_soll = p_Szene_die_ausgeloest_werden_soll;
        s_Szene_die_ausgeloest_werden_soll_Hysterese_oberer = p_Szene_die_ausgeloest_werden_soll_Hysterese_oberer;
        b_Eintrag_gueltig = p_Eintrag_gueltig;
    }
}
