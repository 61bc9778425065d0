/*
 * Checks Key_sytaVik under Robolectric. An interface identifier is built from two numbers and must
 * have the shape the inline comment gives. Malformed keys, or an identifier with its dash removed,
 * must be refused. Input clean-up must drop the dash, or return an empty string when a non-digit
 * is present.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Key_sytaVikTest {

    @Test
    public void ungueltigeSchluesselWerdenAbgelehnt() {
        Key_sytaVik key = new Key_sytaVik(RuntimeEnvironment.getApplication());
        // Kennung eines IP-Interfaces: 5 Ziffern, Strich, 5 Ziffern
        String kennung = key.get_eindeutige_Kennung_IP_Interface(0x00C5, 0x00C5E0001234L);
        assertEquals(11, kennung.length());
        assertEquals('-', kennung.charAt(5));

        // Each call keeps the same well-formed identifier, so only the key argument decides the
        // refusal, except the last call, which strips the dash from the identifier.
        assertFalse(key.is_key_valid("", kennung));
        assertFalse(key.is_key_valid("123456789", kennung));
        assertFalse(key.is_key_valid("0000000000", kennung));
        assertFalse(key.is_key_valid("1234567890", kennung.replace("-", "")));
        assertEquals("", key.Eingabe_ueberarbeiten("12a45-67890"));
        assertEquals("1234567890", key.Eingabe_ueberarbeiten("12345-67890"));
    }
}
