/*
 * Checks the sun-position calculation for Munich at midnight, around solar noon, in the morning
 * and in the afternoon. The default time zone is forced to UTC for the run and restored in finally
 * even when an assertion fails.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SonnenstandTest {

    /**
     * München (48,14 N, 11,58 O) in Normalzeit: Sonnenhöchststand gegen 12:14 (± 16 min Zeitgleichung) im Süden,
     * zwischen 90 - 48,14 - 23,45 und 90 - 48,14 + 23,45 Grad hoch, an jedem Tag des Jahres.
     */
    @Test
    public void sonnenbahnUeberMuenchen() {
        TimeZone zone = TimeZone.getDefault();
        // UTC makes the result independent of the machine's time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Sonnenstand sonnenstand = new Sonnenstand(48.14f, 11.58f, 0, 0, 0);
            List<Float> gemeldet = new ArrayList<>();
            sonnenstand.addSonnenstandListener((SonnenstandListener) (azimut, hoehe) -> gemeldet.add(azimut));

            Sonnenstand.Sonne mitternacht = sonnenstand.berechne(0, 0);
            assertFalse(mitternacht.tag);
            assertTrue(mitternacht.hoehe < 0f);

            Sonnenstand.Sonne mittag = sonnenstand.berechne(12, 14);
            assertTrue(mittag.tag);
            assertEquals(180f, mittag.azimut, 15f);
            // The bounds come from 90 − 48.14 − 23.45 = 18.41 and 90 − 48.14 + 23.45 = 65.31,
            // widened slightly.
            assertTrue(mittag.hoehe > 18.4f && mittag.hoehe < 65.4f);

            Sonnenstand.Sonne vormittag = sonnenstand.berechne(9, 0);
            Sonnenstand.Sonne nachmittag = sonnenstand.berechne(15, 30);
            // In the morning the sun must be between east and south, in the afternoon between
            // south and west.
            assertTrue(vormittag.azimut > 90f && vormittag.azimut < 180f);
            assertTrue(nachmittag.azimut > 180f && nachmittag.azimut < 270f);
            assertTrue(vormittag.hoehe < mittag.hoehe && nachmittag.hoehe < mittag.hoehe);
            assertEquals(4, gemeldet.size());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
