package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmlaufpufferTest {

    /** Telegramm mit der Gruppenadresse als Kennung und einem Wert dahinter */
    private static byte[] telegramm(int gruppenadresse, int wert) {
        return new byte[]{(byte) (gruppenadresse >> 8), (byte) gruppenadresse, (byte) wert};
    }

    private static int adresse(Umlaufpuffer.ReturnImfoLesen eintrag) {
        return (eintrag.telegrammCEMI_plus_Kennung[0] & 0xFF) * 256 + (eintrag.telegrammCEMI_plus_Kennung[1] & 0xFF);
    }

    @Test
    public void fifoUeberDasEndeDesPuffersMitUeberschreibenUndUeberlauf() {
        Umlaufpuffer puffer = new Umlaufpuffer(0);
        assertNull(puffer.lesen());
        int max = Umlaufpuffer.MAX_GROESSE_ELEMENTE_PUFFER;

        // bis zum Ende füllen und zur Hälfte lesen, dann über das Ende hinaus schreiben
        for (int a = 1; a < max; a++) {
            assertTrue(puffer.schreiben(telegramm(a, 0), a));
        }
        for (int a = 1; a <= max / 2; a++) {
            assertEquals(a, adresse(puffer.lesen()));
        }
        for (int a = max; a < max + max / 2 - 1; a++) {
            assertTrue(puffer.schreiben(telegramm(a, 0), a));
        }
        // dieselbe Gruppenadresse ersetzt den wartenden Wert an seiner Stelle
        assertTrue(puffer.schreiben(telegramm(max / 2 + 1, 7), 99));
        // die Transportschicht (Kennung FFFF) wird immer angehängt; der letzte freie Platz läuft über
        assertTrue(puffer.schreiben(new byte[]{(byte) 0xFF, (byte) 0xFF, 1}, -1));
        assertFalse(puffer.schreiben(new byte[]{(byte) 0xFF, (byte) 0xFF, 2}, -1));

        // das älteste (das ersetzte) ist verworfen, der Rest kommt in Reihenfolge
        for (int a = max / 2 + 2; a < max + max / 2 - 1; a++) {
            Umlaufpuffer.ReturnImfoLesen eintrag = puffer.lesen();
            assertEquals(a, adresse(eintrag));
            assertEquals(a, eintrag.index_Kommunikationsobjekt);
        }
        assertEquals(1, puffer.lesen().telegrammCEMI_plus_Kennung[2]);
        assertEquals(2, puffer.lesen().telegrammCEMI_plus_Kennung[2]);
        assertTrue(puffer.ist_leer());

        puffer.schreiben(telegramm(5, 0), 5);
        puffer.leeren();
        assertTrue(puffer.ist_leer());
    }
}
