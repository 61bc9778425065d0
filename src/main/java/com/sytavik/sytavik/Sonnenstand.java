/*
 * Computes the sun's azimut and height for a fixed latitude and longitude and a given clock time.
 * tageswechsel() derives per-day values from the current calendar date: declination, time
 * equation, daylight-saving offset and the time after which the azimut is mirrored. berechne()
 * combines these with the hour and minute, and refreshes the day values on certain full-hour
 * calls. Each result goes to every registered listener and is returned as a Sonne.
 */
package com.sytavik.sytavik;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Sonnenstand {
    final String TAG = this.getClass().getSimpleName();

    /**
     * Both angles of lastSendSonne start at this value, which lies outside any azimut or height
     * that berechne returns.
     */
    public static final int INTI_SONNE = 1000;

    public int gruppenadresse_Sonne_Tag_Nacht;
    public int gruppenadresse_Sonne_Azimut;
    public int gruppenadresse_Sonne_hoehe;


    public Sonne lastSendSonne = new Sonne(INTI_SONNE,INTI_SONNE,false);

    private double deklinK;
    private float tageszahl;
    private double zeitgleichung;
    private int lastStunde;

    /** Listener, die auf Änderungen des Sonnenstands hören */
    private ArrayList<Object> listeObjketFuerSonnenstand = new ArrayList<>();

    /**
     * Every object added must implement SonnenstandListener, because berechne casts each entry to
     * it.
     */
    public void addSonnenstandListener(Object listener) {
        listeObjketFuerSonnenstand.add(listener);
    }


    /**
     * Set in tageswechsel; berechne mirrors the azimut to 360 minus its value once the clock time
     * passes this value.
     */
    float zwischenErgebnis;
    private float laenge;
    private float latK;
    private int monat;
    private int datum;
    private int offsetGMT;


    /**
     * Multiplying by K turns degrees into the radians the trig calls expect, and dividing by K
     * turns their results back into degrees.
     */
    private final float K = 0.01745F;


    public Sonnenstand(float latitude, float longitude,  int gruppenadresse_Sonne_Tag_Nacht,
                       int gruppenadresse_Sonne_Azimut, int gruppenadresse_Sonne_hoehe ) {
        this.laenge = longitude;
        this.latK = K * latitude;
        this.gruppenadresse_Sonne_Tag_Nacht = gruppenadresse_Sonne_Tag_Nacht;
        this.gruppenadresse_Sonne_Azimut = gruppenadresse_Sonne_Azimut;
        this.gruppenadresse_Sonne_hoehe = gruppenadresse_Sonne_hoehe;
        // Called here so the day values exist before the first berechne.
        tageswechsel();
        Application_Main.Logger.info(TAG + "Konstruktor longitude: " + longitude + "   latitude: " + latitude);
    }



    /**
     * Berechnet den Sonnenstand
     * @param stunden Stunden 0;23
     * @param minuten Monuten 0;59
     */
    public Sonne berechne(final int stunden, final int minuten) {
        float uhrzeit;
        double TMinutenSeitAlternate;
        double Stundenwinkel;
        double X;
        double Hoehenwinkel;
        double sintheta;
        double AzimutKugelVor2=0;
        double AzimutKugelVor3;

        // Day values are refreshed only on full-hour calls: at hour 0, and whenever the hour is
        // not one step from the last full hour seen. For example, a first call at 7:00 finds
        // lastStunde 0 and recalculates.
        if (minuten == 0) {
            if (stunden == 0) { tageswechsel();}
            if (Math.abs(stunden - lastStunde) != 1) { tageswechsel();}
            lastStunde = stunden;
        }
        // Subtracts the daylight-saving offset in minutes; at 14:30 with an offset of 60 the
        // result is 14 + (30 - 60) / 60 = 13.5 hours.
        uhrzeit = stunden + (minuten - offsetGMT) / 60.0F;
        TMinutenSeitAlternate = uhrzeit - (15.0 - laenge) / 15.0 - 12.0 + (zeitgleichung / 60);
        Stundenwinkel = 15 * TMinutenSeitAlternate;
        X = StrictMath.sin(latK) * StrictMath.sin(deklinK) + StrictMath.cos(latK) * StrictMath.cos(deklinK) * Math.cos(K * Stundenwinkel);
        Hoehenwinkel = StrictMath.asin(X) / K;

        sintheta = -(StrictMath.sin(latK) * X - StrictMath.sin(deklinK)) /
                (StrictMath.sin(StrictMath.acos(X)) * StrictMath.cos(latK));
        // acos yields 0 to 180 degrees, so before the mirror step the azimut covers only that
        // half; after it, values run up to 360.
        AzimutKugelVor3 = StrictMath.acos(sintheta);
        AzimutKugelVor2 = AzimutKugelVor3 / K;
        if (uhrzeit > zwischenErgebnis) {
            AzimutKugelVor2 = 360 - AzimutKugelVor2;
        }

        boolean tag;
        // Only a height above 0 degrees counts as day; exactly 0 is night.
        if (Hoehenwinkel>0) {
            tag = true;
        } else {
            tag = false;
        }

        Sonne sonne = new Sonne((float) AzimutKugelVor2, (float) Hoehenwinkel, tag );

        for(Object object : listeObjketFuerSonnenstand) {
            ((SonnenstandListener)object).onSonnenstandChanged((float) AzimutKugelVor2, (float) Hoehenwinkel);
        }


        Application_Main.Logger.info(TAG+"Sonnenstad Azimut: "+(float) AzimutKugelVor2+"    Höhe: "+(float) Hoehenwinkel);

        return sonne;
    }

    public void tageswechsel() {

        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        monat = calendar.get(Calendar.MONTH);
        datum = calendar.get(Calendar.DAY_OF_MONTH);
        // DST_OFFSET is in milliseconds, so one hour of daylight saving gives 60.
        offsetGMT = calendar.get(Calendar.DST_OFFSET) / 60000;


        // Calendar.MONTH counts from 0, so 5 March gives 30.3 * 2 + 5 = 65.6.
        tageszahl = 30.3F * monat + datum;
        //Berechnet wird die Deklination für den aktuellen Tag. Folgt die Zeitgleichung,
        // die zusammen mit der Länge eine Korrektur der Uhrzeit ergibt
        deklinK = StrictMath.cos((tageszahl + 10) * 6.281999722123146 / 365) * -23.45 * K;
        zeitgleichung = (-0.171 * StrictMath.sin((0.0337 * tageszahl + 0.465)) -
                0.1299 * StrictMath.sin((0.01787 * tageszahl - 0.168))) * 60;

        zwischenErgebnis = (float) (12 + (15 - laenge) / 15 - zeitgleichung/60);


        Application_Main.Logger.info(TAG+"Tageswechsel");
    }


    /**
     * Sonnenstand mit all seinen Informationen.
     */
    public static class Sonne {
        /** Höhe der Sonne */
        public float hoehe;
        /** Azimut der Sonne */
        public float azimut;
        /** ist Tag */
        public boolean tag;

        public Sonne(float azimut,  float hoehe, boolean tag ) {
            this.azimut = azimut;
            this.hoehe = hoehe;
            this.tag = tag;
        }
    }



}
