/*
 * Checks KNXnetIP_Telegramm against frames written out in hex. One test gives a search response to
 * getIP_Interface and reads the parsed fields back from IP_Interface. It then wraps a cEMI frame
 * in a routing indication, unwraps it again and reads the count from a lost-message frame. The
 * second test checks where the 16-byte MAC of a secure wrapper lands.
 */
package com.sytavik.sytavik.IP_Kommunikation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KNXnet/IP-Rahmen der Suche und des Routings. */
@RunWith(RobolectricTestRunner.class)
public class KNXnetIP_TelegrammTest {

    /**
     * Spaces are removed so that frames can be written grouped by field. parseHex throws on an odd
     * digit count or a non-hex character.
     */
    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s.replace(" ", ""));
    }

    @Test
    public void suchantwortUndRoutingRahmen() {
        // The 9 bytes of text plus 21 zero bytes fill 30 bytes. With the 24 bytes before the name,
        // this gives the device DIB length 0x36 = 54.
        String name = HexFormat.of().formatHex("knxd-Test".getBytes()) + "00".repeat(21);
        byte[] antwort = hex("0610 0202 0050"
                + "08 01 7f000001 c350"                                          // HPAI, Port 50000
                + "36 01 02 01 110a 0000 00c501020304 e000170c 001122334455" + name // Geräteinfo, Programmiermodus an
                + "0a 02 0202 0302 0402 0502"                                    // Dienste: Core 2, Tunnelling 2, ...
                + "06 06 0301 0401");                                            // Secure: Management 1, Tunnelling 1
        IP_Interface gefunden = new KNXnetIP_Telegramm().getIP_Interface(antwort);
        assertEquals("127.0.0.1", gefunden.IP_Adresse);
        assertEquals(50000, gefunden.Protnummer_Server);
        assertEquals("1.1.10", gefunden.individualAddressDevice);
        assertTrue(gefunden.Vorzug_Programmtaste);
        assertArrayEquals(hex("00c501020304"), gefunden.kNX_SerialNumber);
        assertArrayEquals(hex("001122334455"), gefunden.macAresse);
        assertEquals("224.0.23.12", gefunden.Routing_Multicast_Addresse);
        assertEquals("knxdTest", gefunden.name);
        assertEquals(2, gefunden.Core_Version);
        assertTrue(gefunden.Tunnelling_moeglich);
        assertEquals(2, gefunden.Tunnelling_Version);
        assertEquals(1, gefunden.secure_DIB_ManamentVersion);
        assertEquals(1, gefunden.secure_DIB_TunnelingVersion);

        // Routing
        KNXnetIP_Telegramm telegramm = new KNXnetIP_Telegramm();
        // The expected indication has total length 0x0011 = 17, which is 6 header bytes plus these
        // 11 cEMI bytes. Its first cEMI byte is 0x29 where the input has 0x11, so
        // make_Routing_von_cEMI must rewrite the message code.
        byte[] cEMI = hex("1100bce0110509010100 81");
        byte[] indication = telegramm.make_Routing_von_cEMI(cEMI);
        assertArrayEquals(hex("0610 0530 0011 2900bce011050901010081"), indication);
        assertArrayEquals(hex("2900bce011050901010081"), telegramm.get_cEMI_frame_ROUTING_INDICATION(indication));
        // ROUTING_LOST_MESSAGE mit 200 verlorenen Telegrammen
        assertEquals(200, telegramm.get_Routing_Number_lost_Messages(hex("0610 0531 000a 04 00 00c8")));
    }

    /**
     * The wrapper length needs more than one byte here, so the MAC position must come from the
     * full length and not from a single length byte.
     */
    @Test
    public void secureWrapperUeber127BytesBekommtSeinenMacAnsEnde() {
        // 100 Bytes Nutzdaten: Gesamtlänge 138 (0x8a); der MAC gehört in die letzten 16 Bytes
        byte[] wrapper = KNXnetIP_Telegramm.makeTelegramm_SECURE_WRAPPER(new byte[100], 1, 0, new byte[6]);
        byte[] mac = hex("0102030405060708090a0b0c0d0e0f10");
        KNXnetIP_Telegramm.set_SECURE_WRAPPER_MessageAuthentication(wrapper, mac);
        // copyOfRange excludes its end index, so 122..138 covers exactly the last 16 of the 138
        // bytes.
        assertArrayEquals(mac, java.util.Arrays.copyOfRange(wrapper, 122, 138));
    }
}
