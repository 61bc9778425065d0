/*
 * Tests KNXKeyringDecryptor on a keyring file in the ETS format. Each test builds that file with
 * the local encryption helper and writes it to the path from Files_sytaVik. The first test goes
 * through Parameter_KNX and reads the result from the static Parameter_KNX.mList_Verbinungen. The
 * second calls getKeyFromKeyring directly. Both check that decrypted secure data ends up on the
 * IP_Interface whose individualAddressDevice matches the keyring entries.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.IP_Kommunikation.List_IP_Interfaces;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_KNX;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_USB;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KNXKeyringDecryptorTest {

    /**
     * The IV is derived from this string, so the Created attribute written into each keyring must
     * be this same value or decryption would use a different IV.
     */
    private static final String CREATED = "2026-01-02T03:04:05";

    /** verschlüsselt wie im Schlüsselbund der ETS: AES-128-CBC, Schlüssel PBKDF2 des Passworts, IV aus "Created" */
    private static String verschluesselt(String klartext, String passwort) throws Exception {
        // PBKDF2 with HMAC-SHA256, a fixed salt and 65536 rounds gives 128 bits, which is exactly
        // an AES-128 key.
        byte[] schluessel = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(passwort.toCharArray(), "1.keyring.ets.knx.org".getBytes(StandardCharsets.UTF_8), 65536, 128)).getEncoded();
        // The IV is the first 16 of the 32 SHA-256 bytes of the Created value.
        byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(CREATED.getBytes(StandardCharsets.UTF_8)), 16);
        // US_ASCII replaces any non-ASCII character with '?', so plaintexts here must be plain
        // ASCII.
        byte[] text = klartext.getBytes(StandardCharsets.US_ASCII);
        // The padding brings 8 prefix bytes plus the text up to a multiple of 16, and is always 1
        // to 16 bytes. For example, "tunnel-pw" has 9 bytes: 17 % 16 = 1, so the padding is 15 and
        // the data is 32 bytes. When 8 + length is already a multiple of 16, a whole block of 16
        // is added.
        int fuellung = 16 - (8 + text.length) % 16;
        byte[] daten = new byte[8 + text.length + fuellung];
        // The first 8 bytes are filled with 0x5A ahead of the text.
        Arrays.fill(daten, 0, 8, (byte) 0x5A);
        System.arraycopy(text, 0, daten, 8, text.length);
        Arrays.fill(daten, 8 + text.length, daten.length, (byte) fuellung);
        // NoPadding is used because the padding is built by hand, and the data length is always a
        // multiple of 16 as doFinal requires.
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(schluessel, "AES"), new IvParameterSpec(iv));
        return Base64.getEncoder().encodeToString(aes.doFinal(daten));
    }

    @Test
    public void schluesselbundDerEtsErgaenztDasSichereInterface() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String pw = "Bund-Passwort";
        // This overwrites the keyring at the path the app reads.
        Files.writeString(Files_sytaVik.Metoden.getXML_FileforETS_KeyDatei(app).toPath(),
                "<Keyring Project=\"Haus\" CreatedBy=\"ETS\" Created=\"" + CREATED + "\" xmlns=\"http://knx.org/xml/keyring/1\">\n"
                        + " <Interface Type=\"Tunneling\" Host=\"1.1.10\" IndividualAddress=\"1.1.250\" UserID=\"2\" Password=\"" + verschluesselt("tunnel-pw", pw)
                        + "\" Authentication=\"" + verschluesselt("auth-tunnel", pw) + "\"/>\n"
                        + " <Interface Type=\"Tunneling\" Host=\"1.1.99\" IndividualAddress=\"1.1.251\" UserID=\"3\" Password=\"" + verschluesselt("anderes", pw)
                        + "\" Authentication=\"" + verschluesselt("anderes", pw) + "\"/>\n"
                        + " <Devices>\n  <Device IndividualAddress=\"1.1.10\" ToolKey=\"AAECAwQFBgcICQoLDA0ODw==\" ManagementPassword=\"" + verschluesselt("verwaltung", pw)
                        + "\" Authentication=\"" + verschluesselt("auth-geraet", pw) + "\" SequenceNumber=\"4711\"/>\n </Devices>\n</Keyring>\n");

        // wie Activity_IP_Communication: Verbindung setzen, dann die Secure-Daten aus dem Schlüsselbund ergänzen
        IP_Interface secure = new IP_Interface();
        // Only the address "1.1.10" ties this interface to the Device and the first Interface
        // element. The Interface with Host "1.1.99" must not be attached.
        secure.IP_Adresse = "127.0.0.1";
        secure.individualAddressDevice = "1.1.10";
        secure.secure_Version = 1;
        secure.secure_DIB_TunnelingVersion = 1;
        List_IP_Interfaces verbindung = new List_IP_Interfaces();
        verbindung.IP_Interfaces = new ArrayList<>(java.util.List.of(secure));
        // The keyring password is passed here, and the decryption uses it.
        Parameter_KNX parameter = new Parameter_KNX(app, pw);
        parameter.setConnection(new Parameter_KNX.KNX_Connectin_for_Preffernz(new ArrayList<>(java.util.List.of(verbindung)), new Parameter_USB()));
        parameter.aktualliesiere_IP_Interfaces_mit_Secure_Info();

        // The result is read from the static list filled by setConnection, not from the local
        // objects.
        IP_Interface.IP_Interface_Secure daten = Parameter_KNX.mList_Verbinungen.get(0).IP_Interfaces.get(0).iP_Interface_Secure;
        assertEquals("verwaltung", daten.managementPassword);
        assertEquals("auth-geraet", daten.authentication);
        assertEquals("AAECAwQFBgcICQoLDA0ODw==", daten.toolKey);
        assertEquals(4711, daten.sequenceNumber);
        // Only one of the two Interface elements counts, because only its Host equals the device
        // address.
        assertEquals(1, daten.list_IP_Interface_Secure_Interface.size());
        IP_Interface.IP_Interface_Secure_Interface tunnel = daten.list_IP_Interface_Secure_Interface.get(0);
        assertEquals("1.1.250", tunnel.individualAddress);
        assertEquals(2, tunnel.userID);
        assertEquals("tunnel-pw", tunnel.password);
        assertEquals("auth-tunnel", tunnel.authentication);
    }

    @Test
    public void passwortMitUmlautGibtDenSchluesselDerEts() throws Exception {
        // A non-ASCII character checks that the decryptor derives the same key from the password
        // characters as this helper does.
        String pw = "Schlüssel-Passwort";
        String geraetDaten = "ManagementPassword=\"" + verschluesselt("verwaltung", pw) + "\" Authentication=\"" + verschluesselt("auth-geraet", pw) + "\"";
        // This is a minimal keyring: it has only the Created value and one Device, with no
        // Interface elements.
        Files.writeString(Files_sytaVik.Metoden.getXML_FileforETS_KeyDatei(RuntimeEnvironment.getApplication()).toPath(), "<Keyring Created=\"" + CREATED
                + "\" xmlns=\"http://knx.org/xml/keyring/1\">\n <Devices>\n  <Device IndividualAddress=\"1.1.10\" " + geraetDaten + "/>\n </Devices>\n</Keyring>\n");
        IP_Interface geraet = new IP_Interface();
        geraet.individualAddressDevice = "1.1.10";
        List_IP_Interfaces verbindung = new List_IP_Interfaces();
        verbindung.IP_Interfaces = new ArrayList<>(java.util.List.of(geraet));

        // A true result and the field on geraet show that the matching IP_Interface gets its
        // secure data filled in place.
        assertTrue(new KNXKeyringDecryptor().getKeyFromKeyring(new ArrayList<>(java.util.List.of(verbindung)), RuntimeEnvironment.getApplication(), pw));
        assertEquals("verwaltung", geraet.iP_Interface_Secure.managementPassword);
    }
}
