/*
 * Tests of CEMI_Telegramm's frame building and parsing, plus one test of Layer_Transport's NAK
 * handling. Frames are written as hex strings and parsed with HexFormat. Builder methods that
 * return a frame prefixed by a two-byte identifier have that prefix stripped before parsing. The
 * tests cover group telegrams read from the bus, frames of the connection-oriented transport
 * layer, how a NAK from the peer drives repeats, and property read and write frames for extra
 * physical addresses and device data.
 */
package com.sytavik.sytavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** cEMI-Rahmen, wie sie KNX_Stack, Layer_Transport und KNXnetIP_Main bauen und lesen. */
@RunWith(RobolectricTestRunner.class)
public class CEMI_TelegrammTest {

    /**
     * HexFormat's default format accepts only an even count of hex digits with no separators, so
     * the call sites remove their spaces before parsing.
     */
    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s);
    }

    /** cEMI aus einem Rahmen mit der 2-Byte-Kennung davor */
    private static CEMI_Telegramm ohne_Kennung(byte[] mit_Kennung) {
        // Drops the first two bytes; a frame with fewer than two bytes makes copyOfRange throw.
        return new CEMI_Telegramm(Arrays.copyOfRange(mit_Kennung, 2, mit_Kennung.length));
    }

    @Test
    public void gruppentelegrammeVomBusWerdenGelesen() {
        // L_Data.ind mit 2 Byte Zusatzinformation, 1.1.5 -> 3/1/1 schreiben, DPT 9 0x0C1A
        CEMI_Telegramm schreiben = new CEMI_Telegramm(hex("29020301bce0110519010300800c1a"));
        // The constructor is expected to drop the two bytes of additional information from the
        // stored frame, so later getters work on the same layout as for frames without it.
        assertArrayEquals(hex("2900bce0110519010300800c1a"), schreiben.m_cEMI);
        assertEquals(CEMI_Telegramm.L_Data_ind, schreiben.get_L_Data());
        assertTrue(schreiben.is_Gruppenkommunikation());
        assertFalse(schreiben.is_Broadcast());
        // Source and destination come back as plain 16-bit integers.
        assertEquals(0x1105, schreiben.get_Quelladresse());
        assertEquals(0x1901, schreiben.get_Zeiladresse());
        assertEquals(CEMI_Telegramm.APCI_Multicast_Wert_senden, schreiben.get_APCI());
        // The two value bytes are read big-endian, so 0c 1a gives 0x0C1A, and get_Daten returns
        // the same two bytes.
        assertEquals(0x0C1A, schreiben.get_Wert_2_Byte());
        assertArrayEquals(hex("0c1a"), schreiben.get_Daten());

        // Antwort und Leseanforderung mit Wert im APCI (6 Bit: 0x15)
        CEMI_Telegramm antwort = new CEMI_Telegramm(hex("2900bce011050901010055"));
        // Here the value sits in the low six bits of the APCI byte, so get_Wert_6_Bit and
        // get_Daten both yield 0x15, and the lowest bit of 0x15 gives get_Wert_1_Bit 1.
        assertEquals(CEMI_Telegramm.APCI_Multicast_Wert_antworten, antwort.get_APCI());
        assertEquals(0x15, antwort.get_Wert_6_Bit());
        assertArrayEquals(new byte[]{0x15}, antwort.get_Daten());
        assertEquals(1, antwort.get_Wert_1_Bit());
        assertEquals(CEMI_Telegramm.APCI_Multicast_Wert_anfordern, new CEMI_Telegramm(hex("2900bce011050901010000")).get_APCI());

        // zu kurz für einen APCI: kein Absturz, 0
        assertEquals(0, new CEMI_Telegramm(hex("2900bce01105090100")).get_APCI());
    }

    @Test
    public void rahmenDerVerbindungsorientiertenTransportschicht() {
        // Antwort auf die Maskenversion an 1.1.5 mit Sequenz 3
        CEMI_Telegramm maske = ohne_Kennung(CEMI_Telegramm.get_Conmected_Request_mit_Kennung(CEMI_Telegramm.get_cEMI_Mask_Version(), 0x1105, 3));
        assertEquals(0x11, maske.get_L_Data());
        // A connected request is addressed to a single device, so it is not group communication.
        assertFalse(maske.is_Gruppenkommunikation());
        assertEquals(0x1105, maske.get_Zeiladresse());
        assertTrue(maske.is_T_DATA_CONNECTED_REQ_PDU());
        assertEquals(3, maske.get_SeqNo_of_PDU());
        assertEquals(CEMI_Telegramm.APCI_Unicast___Maskenversion_antworten, maske.get_APCI());
        // The two data bytes after the APCI of a mask-version answer read back as 0x07B0.
        assertEquals(0x07B0, maske.get_Wert_2_Byte());
        // For both built frames, the group data length is the frame length minus 10, whatever
        // their payload.
        assertEquals(maske.m_cEMI.length - 10, maske.get_Laenge_Daten_Gruppenkommunikation());

        // Speicherinhalt ab 0x1000 mit Sequenz 15
        CEMI_Telegramm speicher = ohne_Kennung(CEMI_Telegramm.get_Conmected_Request_mit_Kennung(CEMI_Telegramm.get_cEMI_Response_Memory(0x1000, hex("01020304")), 0x1105, 15));
        assertEquals(15, speicher.get_SeqNo_of_PDU());
        assertEquals(CEMI_Telegramm.APCI_Unicast___Speicherinhalt_CC_antworten, speicher.get_APCI());
        // Four data bytes were passed in, so the memory-read length is 4 and the address is the
        // 0x1000 given.
        assertEquals(4, speicher.get_Laenge_Daten_Memory_read());
        assertEquals(0x1000, speicher.get_Adresse_Memory_read());
        assertEquals(speicher.m_cEMI.length - 10, speicher.get_Laenge_Daten_Gruppenkommunikation());

        CEMI_Telegramm ack = ohne_Kennung(CEMI_Telegramm.get_ACK_mit_Kennung(0x1105, 5));
        // An ACK is not a NAK; both carry the sequence and the peer address given to the builder.
        assertTrue(ack.is_T_ACK_PDU());
        assertFalse(ack.is_T_NAK_PDU());
        assertEquals(5, ack.get_SeqNo_of_PDU());
        assertEquals(0x1105, ack.get_Zeiladresse());
        // The NAK and disconnect builders are only checked for their PDU type.
        assertTrue(ohne_Kennung(CEMI_Telegramm.get_NAK_mit_Kennung(0x1105, 5)).is_T_NAK_PDU());
        assertTrue(ohne_Kennung(CEMI_Telegramm.get_Disconnect_mit_Kennung(0x1105)).is_T_DISCONNECT_REQ_PDU());

        // Antwort auf Broadcast "physikalische Adresse lesen"
        CEMI_Telegramm phys = ohne_Kennung(CEMI_Telegramm.get_PhysAddrResponse_mit_Kennung());
        // The physical-address answer is sent as a broadcast, unlike the other transport frames
        // here.
        assertTrue(phys.is_Broadcast());
        assertEquals(CEMI_Telegramm.APCI_Brodcast__Phy_Adresse_antworten, phys.get_APCI());
    }

    @Test
    public void nakDerGegenstelleWiederholtUndTrenntNachDerGrenze() throws Exception {
        // The core must be running to provide a KNX stack, so the app is started first and ended
        // in finally even when an assertion fails.
        StartTest.starte(false);
        try {
            Layer_Transport transport = new Layer_Transport(Application_Main.getInstance().getCore().get_KNX_Stack(0), RuntimeEnvironment.getApplication(), false);
            // The test helpers put the transport straight into OPEN_WAIT with peer 1.1.5, send
            // sequence 3 and a stored mask-version frame, which is the state a NAK is checked
            // against.
            Layer_Transport.setStatus(transport, Layer_Transport.STATE_OPEN_WAIT);
            Layer_Transport.setConnectionAddress(transport, 0x1105);
            Layer_Transport.setSeqNoSend(transport, 3);
            Layer_Transport.setCemiSicherung(transport, CEMI_Telegramm.get_cEMI_Mask_Version());
            // T_NAK von 1.1.5 mit der laufenden Sequenz 3: das Telegramm wird sofort wiederholt
            CEMI_Telegramm nak = new CEMI_Telegramm(hex("2900b060110511c800cf"));
            // A NAK whose address and sequence match makes the transport repeat the stored frame,
            // which raises the repeat counter from 0 to 1.
            transport.Telegramm_empfangen_Transprotlayer(nak);
            assertEquals(1, Layer_Transport.getRepCount(transport));
            // nach der letzten Wiederholung trennt das NAK: ein Quittungs-Timeout wiederholt danach nichts mehr
            Layer_Transport.setRepCount(transport, Layer_Transport.MAX_REPEATE_COUNT);
            transport.Telegramm_empfangen_Transprotlayer(nak);
            Layer_Transport.setRepCount(transport, 0);
            transport.Timeout_Acknowled();
            // A counter still at 0 after the timeout shows that no repeat was sent.
            assertEquals(0, Layer_Transport.getRepCount(transport));
        } finally {
            new StartTest().beende();
        }
    }

    @Test
    public void zusaetzlichePhysikalischeAdressenDesInterfaces() {
        // M_PropRead.req: 5 Adressen ab Index 1 der PID 53 im KNXnet/IP-Objekt (11)
        assertArrayEquals(hex("fc000b01355001"), CEMI_Telegramm.get_M_PropRead_Physikalisce_Adressen_lesen(5, 1));
        assertArrayEquals(hex("f6000b01351003 11c8".replace(" ", "")), CEMI_Telegramm.get_M_Propwrite_Physikalisce_Adressen(3, 0x11C8));

        // Anzahl der Elemente (Index 0) und zwei Adressen ab Index 1
        byte[] anzahl = hex("fb000b013510000004");
        // The element count is answered for index 0, so the response starting at index 1 is not
        // one.
        assertTrue(CEMI_Telegramm.is_M_PropResponce_Anzahl_Elemente(anzahl));
        assertEquals(4, CEMI_Telegramm.get_M_PropResponce_Anzahl_Elemente(anzahl));
        byte[] adressen = hex("fb000b0135200111c811c9");
        assertFalse(CEMI_Telegramm.is_M_PropResponce_Anzahl_Elemente(adressen));
        assertEquals(11, CEMI_Telegramm.get_M_PropResponce_Objekt_Type(adressen));
        assertEquals(53, CEMI_Telegramm.get_M_PropResponce_Property_ID(adressen));
        assertEquals(1, CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse_Index(adressen));
        // The count 2 comes from the response header, and the addresses are read by zero-based
        // position after it.
        assertEquals(2, CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse_Anzahl(adressen));
        assertEquals(0x11C8, CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse(adressen, 0));
        assertEquals(0x11C9, CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse(adressen, 1));
        // acht Adressen ab Index 1
        byte[] acht = hex("fb000b01358001" + "11c8".repeat(8));
        // Eight addresses in one response give a count of 8.
        assertEquals(8, CEMI_Telegramm.get_M_PropResponce_Physikalisch_Adresse_Anzahl(acht));

        // Hersteller (PID 12) und Seriennummer (PID 11) des Device-Objekts für die Lizenzprüfung
        assertEquals(0x0072, CEMI_Telegramm.get_M_PropResponce_Property_Value_int_fuer_Hersteller(hex("fb000001 0c 1001 0072".replace(" ", ""))));
        // The serial number is returned as a long, because its six bytes do not fit into an int.
        assertEquals(0x0072E0000001L, CEMI_Telegramm.get_M_PropResponce_Property_Value_Seralnumber(hex("fb000001 0b 1001 0072e0000001".replace(" ", ""))));
        // ein leerer Rahmen (Fehler, 0 Elemente) liefert -1
        assertEquals(-1, CEMI_Telegramm.get_M_PropResponce_Property_Value_int_fuer_Hersteller(hex("fb0000010c0001")));
    }
}
