/*
 * Runs the client side of a KNXnet/IP secure session. The constructor derives the user key and the
 * device-authentication key with PBKDF2, reads the serial number and creates a key pair.
 * getTelegramm_SESSION_REQUEST sends the public key. receive_SESSION_RESPONSE derives the session
 * key, checks the server's MAC and builds the authenticate telegram. wrapTelegram and unwrap
 * depend on the sessionID and secretKey that this response sets, and they keep separate sequence
 * counters for each direction.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

import android.content.Context;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_Telegramm;
import com.sytavik.sytavik.Key_sytaVik;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.PrivateKey;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.SecretKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Session implements AutoCloseable{
    public static final String TAG = "Session (Secure) : ";

    private final Context context;
    private final KNXnetIP_Telegramm knXnetIPTelegramm;
    private final IP_Interface.IP_Interface_Secure_Interface ipInterfaceSecureInterface;
    public enum SessionStatus {
        Kein_Seucre,        /* nicht secure */
        Session_im_Aufbau,  /* Der Secure wird gestartet */
        Session_Autoresiert /* Der Secure ist Autoresiert und kann benutzt werden */
    }
    private SessionStatus sessionStatus;
    /**
     * Holds -1 until unwrap reads a wrapper header that passes the sequence check. After that it
     * holds the serial number from that header.
     */
    public long seriennummerIP_Interface = -1;

    public Session(Context context, KNXnetIP_Telegramm knXnetIPTelegramm, IP_Interface.IP_Interface_Secure_Interface ipInterfaceSecureInterface) {
        this.context = context;
        this.knXnetIPTelegramm = knXnetIPTelegramm;
        this.ipInterfaceSecureInterface = ipInterfaceSecureInterface;
        // Sicherstellen, dass der richtige BouncyCastle-Provider verwendet wird
        Security.removeProvider("BC");
        // Security.insertProviderAt changes the provider list for the whole process, so
        // BouncyCastle becomes the first provider for every later crypto lookup, not only for this
        // session.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);

        // 1. USER Password hashen
        char[] userPasswordHex = ipInterfaceSecureInterface.password.toCharArray();
        byte[] userPasswordHash = hashUserPassword(userPasswordHex);
        // An empty hash result is replaced by a copy of emptyUserPwdHash, so userKey is always
        // built from some key bytes.
        if (userPasswordHash.length == 0) {
            userPasswordHash = emptyUserPwdHash.clone();
        }
        this.userKey = KNXnetIP_Secure_Utilities.createSecretKey(userPasswordHash);

        // 2. Device Authentication Code hashen
        char[] deviceAuthenticationCodeHex = ipInterfaceSecureInterface.authentication.toCharArray();
        this.deviceAuthCode = hashDeviceAuthenticationPassword(deviceAuthenticationCodeHex);
        // An empty authentication code leads to a zero-filled key of macSize bytes.
        // receive_SESSION_RESPONSE compares against that key to decide whether to authenticate at
        // all.
        if (deviceAuthCode.length == 0) {
            this.deviceAuthKey = KNXnetIP_Secure_Utilities.createSecretKey(new byte[Session.macSize]);
        } else {
            this.deviceAuthKey = KNXnetIP_Secure_Utilities.createSecretKey(deviceAuthCode);
        }

        // The status stays at Session_im_Aufbau until receive_SESSION_RESPONSE returns an
        // authenticate telegram.
        sessionStatus = SessionStatus.Session_im_Aufbau;

        // 1. Seriennummer beschaffen
        this.sno = getSerienNumber();

        // 2. PrivateKey und PublicKey erzeigen
        knxKeypair = KNXnetIP_Secure_Utilities.initKeys();
        this.privateKey = knxKeypair.privateKey;
    }

    final SerialNumber sno;
    private SerialNumber getSerienNumber() {
        // Seriennummer sollte immer 6 Byte lang sein
        // Device-ID aus Key_sytaVik lesen
         String seriemnummerHexString = Key_sytaVik.get_Device_ID(context);

        // Stays zero-filled when the device ID is empty, which gives serial number 0.
        byte[] seriemnummerFeldHex = new byte[6];

        // Parses two hex characters per byte. The copy below takes the first six bytes, so it
        // needs at least 12 hex characters; extra bytes are ignored.
        if (!seriemnummerHexString.isEmpty()) {
            byte[] data = new byte[seriemnummerHexString.length() / 2];
            for (int i = 0; i < seriemnummerHexString.length(); i += 2) {
                data[i / 2] = (byte) Integer.parseInt(seriemnummerHexString.substring(i, i + 2), 16);
            }
            // Seriennummer sind immer 6 Byte (48) bit lang, deshalb in das Array direkt kopieren
            System.arraycopy(data,0,seriemnummerFeldHex,0,6);
        }

        return SerialNumber.from(seriemnummerFeldHex);
    }

    /**
     * Hash einer device authentication password (DAC)
     * mit PBKDF2WithHmacSHA256
     */
    public static byte[] hashDeviceAuthenticationPassword(char[] password) {
        // The salt is the fixed ASCII string, so the same code always produces the same key bytes.
        byte[] salt = "device-authentication-code.1.secure.ip.knx.org".getBytes(StandardCharsets.US_ASCII);
        return KNXnetIP_Secure_Utilities.pbkdf2WithHmacSha256(password, salt);
    }
    private static final byte[] emptyUserPwdHash = {
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
    };

    /**
     * Hash eines User Passwords
     * mit PBKDF2WithHmacSHA256
     */
    public static byte[] hashUserPassword(char[] password) {
        byte[] salt = "user-password.1.secure.ip.knx.org".getBytes(StandardCharsets.US_ASCII);
        return KNXnetIP_Secure_Utilities.pbkdf2WithHmacSha256(password, salt);
    }

    private final SecretKey userKey;
    /**
     * Next server sequence number that unwrap accepts. It starts at 0 and is set to the last
     * verified sequence plus one.
     */
    private long sequenceInformationServer;

    /**
     * liest einen 6 Byte Dezimal-Wert aus einem Byffer und castet in einen long-Dezimal-Wert
     */
    private static long uint48(ByteBuffer buf) {
        // Reads a big-endian 16-bit part and then a 32-bit part, each widened without sign. For
        // example, 0x0001 and 0x00000002 give 0x100000002.
        return ((buf.getShort() & 0xFFFFL) << 32) |
                (buf.getInt() & 0xFFFFFFFFL);
    }

    /**
     * Gibt nur eine Meldung aus
     */
    @Override
    public void close() {
        System.out.println("Ressource wurde geschlossen");
    }

    public SessionStatus getSessionStatus() {
        return sessionStatus;
    }

    /**
     * Set by receive_SESSION_RESPONSE and written into every wrapper built by wrapTelegram.
     */
    private int sessionID;
    private final SecretKey deviceAuthKey;
    private final byte[] deviceAuthCode;
    private final PrivateKey privateKey;
    /**
     * Stays null until receive_SESSION_RESPONSE derives the session key; both unwrap and
     * wrapTelegram use it.
     */
    private Key secretKey;

    /**
     * Client sequence number, increased by one for each wrapped telegram.
     */
    private long sequenceInformationMeineAlsoClient=0;
    KNXnetIP_Secure_Utilities.KNX_Keypair knxKeypair = null;

    public byte[] getTelegramm_SESSION_REQUEST() {
        // PublicKey mit reinpacken
        if (knxKeypair != null) {
            // Returns null when no key pair exists, after logging a warning.
            return knXnetIPTelegramm.makeTelegramm_SESSION_REQUEST(knxKeypair.publicKey);
        } else {
                Application_Main.Logger.warn(TAG + "kein knxKeypair"); // geht nicht weiter
        }
    return null;
    }

    public byte[] receive_SESSION_RESPONSE(final byte[] telegrammRX) {
        // Each step depends on the one before it: the shared secret comes from our private key and
        // the server's public key, the session key comes from the shared secret, and a null at
        // either step ends with null.
        sessionID = KNXnetIP_Telegramm.getSesionResponseSessionID(telegrammRX);

        // 5. Jetzt muss er Shared Serret erstellt werden
        byte[] serverPublicKey = KNXnetIP_Telegramm.getSesionResponseServerPublicKey(telegrammRX);
        byte[] sharedSecret = KNXnetIP_Secure_Utilities.keyAgreement(privateKey, serverPublicKey);

        // 6. Session Key (256 Bit) erstellen aus dem Shared Secret
        if (sharedSecret != null) {
            byte[] sessionKeyBytes = KNXnetIP_Secure_Utilities.sessionKey(sharedSecret);

            // 7. Session Key (256 Bit) in SecretKey umwandeln
            if (sessionKeyBytes != null) {
                secretKey = KNXnetIP_Secure_Utilities.createSecretKey(sessionKeyBytes);
        
                // ab hier wird die Authentifiesieung initialisiert
                if (!Arrays.equals(deviceAuthKey.getEncoded(), new byte[Session.macSize])) {

                    // ---------------------------------- Berechnung des MessageAuthenticationCode
                    var expectedMac = KNXnetIP_Secure_Utilities.decrypt(KNXnetIP_Telegramm.getSesionResponseMessageAuthenticationCode(telegrammRX), deviceAuthKey,
                            KNXnetIP_Secure_Utilities.securityInfo(new byte[16], 0x00, 0xff00));

                    // 8. CBC-Block aufbauen für den Message Authetificatio Code
                    byte[] table_56 = new byte[58];

                    // nachfuellen des CBC
                    // CBC 9.1.3.4 Table 56 b0 B0 0x28
                    table_56[17] = (byte) 0x28;
                    // Bytes 0 to 16 stay zero and byte 17 holds 0x28. From byte 18 follow the
                    // header, the two session ID bytes and the 32-byte public-key XOR. With a
                    // 6-byte header this fills exactly the 58 bytes (18 + 6 + 2 + 32).
                    int index = 18;

                    // Header KNXnet/IP Header
                    byte[] header = KNXnetIP_Telegramm.getSesionResponseHeader(telegrammRX);
                    System.arraycopy(header, 0, table_56, index, header.length);
                    index += header.length;

                    table_56[index++] = (byte) (sessionID >> 8);
                    table_56[index++] = (byte) (sessionID & 0xff);

                    // publicKey aufbauen
                    byte[] pkData = KNXnetIP_Secure_Utilities.xor(serverPublicKey, knxKeypair.publicKey, keyLength);
                    System.arraycopy(pkData, 0, table_56, index, pkData.length);

                    // CBC Block calculate
                    byte[] expectedCheckSum = KNXnetIP_Secure_Utilities.cbcMacSimple(deviceAuthKey, table_56, 58);

                     // A mismatch logs error f1308 and returns null, so the status stays
                     // Session_im_Aufbau.
                     if (!Arrays.equals(expectedMac.array(), expectedCheckSum)) {
                         Application_Main.Logger.error(TAG + "Fehler: {} bei Authenticsierung)", Allgemeine_Konstanten.Fehler.f1308);
                         return null;
                    }

                    // Authenticate Message to send ------------------------------------
                    int userID_Password = ipInterfaceSecureInterface.userID;

                    byte[] send_BUFFER = KNXnetIP_Telegramm.makeTelegramm_SESSION_AUTHENTICATE(userID_Password);

                    // jetzt den CBC erzeugen
                    byte[] table_56_user = new byte[58];

                    // nachfuellen des CBC
                    // CBC 9.1.3.4 Table 56 b0 B0 0x28
                    table_56_user[17] = (byte) 0x28;
                    // Builds a second block in the same layout, starting from the first eight
                    // bytes of the authenticate telegram, and MACs it with the user key instead of
                    // the device key.
                    int indexUser = 18;

                    // KNXnet/IP SESSION_AUTHENTICATE Header, die ersten 8 Byte
                    byte[] headerUser = send_BUFFER;
                    System.arraycopy(headerUser, 0, table_56_user, indexUser, 8);

                    // publicKey aufbauen
                    System.arraycopy(pkData, 0, table_56_user, send_BUFFER.length + 2, pkData.length);

                    // CBC Block calculate
                    byte[] expectedCheckSumUser = KNXnetIP_Secure_Utilities.cbcMacSimple(userKey, table_56_user, 58);

                    if (expectedCheckSumUser != null) {
                        // Encrypts the user MAC in place, using 0x08 instead of 0x00 in the
                        // security block, before writing it into the telegram.
                        KNXnetIP_Secure_Utilities.encrypt(expectedCheckSumUser, 0, userKey, KNXnetIP_Secure_Utilities.securityInfo(new byte[16], 0x08, 0xff00));
                        // Den MessageAuthentificationCode reinschreiben
                        KNXnetIP_Telegramm.makeTelegramm_SESSION_AUTHENTICATEsetmessageAuthenticationCode(send_BUFFER, expectedCheckSumUser);

                        // This is the only place that marks the session as authorized, and it
                        // happens just before the finished telegram is returned.
                        sessionStatus = SessionStatus.Session_Autoresiert;
                        return send_BUFFER;
                    } else {
                        return null;
                    }
                    // ---------------------------------------------------------------------
                } else {
                    Application_Main.Logger.warn(TAG + "deviceAuthKey ist nicht vorhanden");
                }
            }
        }
        return null;
    }

    // unwrap & wrap
    public byte[] unwrap(final byte[] packet) {
        int totalLen = KNXnetIP_Telegramm.getSecureSessionTotalLength(packet);
        try {
            // Sequnce-Kontrolle
            if (sequenceInformationServer <= KNXnetIP_Telegramm.getSequenceInformation(packet)) {
                // Skips the 6-byte KNXnet/IP header. The reads that follow consume session ID (2
                // bytes), sequence (6), serial number (6) and message tag (2), which leaves the
                // buffer at packet offset 22.
                final ByteBuffer buf = ByteBuffer.wrap(packet, 6, totalLen - 6);

                // Header des SECURE_WRAPPER
                // ByteBuffer ist automatisch "Big Endian" Format
                int SessionId = buf.getShort() & 0xFFFF;
                long seqInformation = uint48(buf);
                long serial_number = uint48(buf);
                int messagetag = buf.getShort() & 0xffff;

                seriennummerIP_Interface = serial_number;
                Application_Main.Logger.info("{} sid: {} seq: {} tag: {}", TAG, SessionId, seqInformation, messagetag);

                final var info_unwrap = KNXnetIP_Secure_Utilities.securityInfo(packet, 0x08, 0xff00);
                // Decrypts from the buffer's current position, which is packet offset 22.
                final ByteBuffer sdecrypted = KNXnetIP_Secure_Utilities.decrypt(buf, this.secretKey, info_unwrap);

                // Daten auslesen
                byte[] data = new byte[totalLen - 38];
                sdecrypted.get(data);

                // Mac auslesen
                byte[] expectedMac = new byte[macSize];
                sdecrypted.get(expectedMac);

                // Jetzt muss ein CBC erstellt werden, <b0> <AAD Len> [data and padding]
                byte[] cbcAndData = Arrays.copyOfRange(packet, 0, totalLen);
                // The MAC is computed over plaintext, so the decrypted data is put back at offset
                // 22 in a copy of the packet before it is verified.
                System.arraycopy(data, 0, cbcAndData, 22, data.length);

                // Prüfen des CBC
                var macInfo = KNXnetIP_Secure_Utilities.securityInfo(packet, 0x08, data.length);
                if (KNXnetIP_Secure_Utilities.cbcMacVerify(cbcAndData, totalLen - macSize, this.secretKey, macInfo, expectedMac)) {
                    // The expected sequence moves forward only after the MAC is verified, so a
                    // packet that fails the check does not advance it.
                    sequenceInformationServer = seqInformation + 1;
                    return data;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception during parsing, decryption or verification is logged as f1313, and the
            // method then returns null.
            Application_Main.Logger.error(TAG + "Fehler: {}  bei unwrap e: {}", Allgemeine_Konstanten.Fehler.f1313, e.toString());
        }
            return null;

    }

    /**
     * Number of public-key bytes that are XORed for the authentication blocks.
     */
    private static final int keyLength = 32;
    public static final int macSize = 16;
    public byte[] wrapTelegram(final byte[] data) {
        // Seriennummer bleibt leer
        byte[] serial = new byte[6];
        // The counter restarts at 0 when it reaches Long.MAX_VALUE. The post-increment below uses
        // the current value and then moves it forward.
        if (sequenceInformationMeineAlsoClient == Long.MAX_VALUE) {
            sequenceInformationMeineAlsoClient = 0;
        }
        byte[] packet = KNXnetIP_Telegramm.makeTelegramm_SECURE_WRAPPER(data, sessionID, sequenceInformationMeineAlsoClient++, serial);

        final var macInfo = KNXnetIP_Secure_Utilities.securityInfo(packet, 0x08, data.length);
        int totalLen = KNXnetIP_Telegramm.getSecureSessionTotalLength(packet);
        // The MAC is computed over the plaintext packet and stored first. Encryption then runs
        // from offset 22, which mirrors unwrap: it decrypts first and verifies afterwards.
        byte[] encryptedMac = KNXnetIP_Secure_Utilities.cbcMac(packet, totalLen - macSize, this.secretKey, macInfo);
        KNXnetIP_Telegramm.set_SECURE_WRAPPER_MessageAuthentication(packet, encryptedMac);

        final var encryptInfo = KNXnetIP_Secure_Utilities.securityInfo(packet, 0x08, 0xff00);
        KNXnetIP_Secure_Utilities.encrypt(packet, 22, this.secretKey, encryptInfo);

        return packet;
    }

}
