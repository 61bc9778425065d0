/*
 * Static AES and X25519 helpers for KNX Secure messages, built on the platform crypto API and
 * Bouncy Castle. The pieces chain together: initKeys makes an X25519 pair, keyAgreement combines
 * the private key with a peer's raw 32-byte public value, sessionKey hashes the secret down to 16
 * bytes, and createSecretKey turns 16 bytes into an AES key. encrypt and decrypt then run counter
 * mode with that key, building the keystream from AES-ECB blocks, while cbcMac and cbcMacSimple
 * compute AES-CBC MACs with a zero IV. The counter arrays passed in are changed in place, because
 * their last byte is incremented once per keystream block. Most failures are logged with a Fehler
 * code and returned as null or false instead of being thrown.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

import android.os.Build;

import com.sytavik.sytavik.Allgemeine_Konstanten.Fehler;
import com.sytavik.sytavik.Application_Main;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.math.ec.rfc7748.X25519;

import unnamed.DebugOutput;
import unnamed.HexUtils;
import unnamed.ParcelableCompat;

public class KNXnetIP_Secure_Utilities {

    // Change this to 'true' if you want to use a fixed private key.
    public static final boolean USE_FIXED_KEY = false;

    static final String TAG = "KNXnetIP_Secure_Utilities : ";
    /**
     * Uses a single 16-byte keystream block, so data may be at most 16 bytes long; a longer array
     * runs past keyStream.
     */
    private static ByteBuffer cipher(byte[] data, Key key, byte[] ctrBlock) {
        final byte[] keyStream;
        try {
            keyStream = cipherStream(key, ctrBlock);
        } catch (GeneralSecurityException e) {
            Application_Main.Logger.error( TAG + "Fehler: {} bei cipher e: {}",Fehler.CIPHER_BYTES_FAILED,e.toString());
            return null;
        }
        final ByteBuffer result = ByteBuffer.allocate(data.length);
        int i = 0;
        while (result.hasRemaining()) {
            result.put((byte) (data[i] ^ keyStream[i]));
            i++;
        }
        // Flipping sets the limit to the bytes written and the position to 0, so callers read the
        // result from its start.
        return (ByteBuffer) ((Buffer) result).flip();
    }

    private static ByteBuffer cipher(ByteBuffer buf, Key key, byte[] ctrBlock) {
        try {
            // Anzahl der benötigten 16-Byte-Blöcke
            final int blocks = (buf.remaining() + 15) >> 4;
            final byte[] keyStream = cipherStream(blocks, key, ctrBlock);
            final ByteBuffer result = ByteBuffer.allocate(buf.remaining());
            int k = 0;
            // Trace for 20 bytes: the first loop runs while more than 16 output bytes remain and
            // XORs the first 4 bytes with keyStream[16..19]. The second loop XORs the final 16
            // bytes with keyStream[0..15], so the last up to 16 bytes always use the first counter
            // block.
            if (blocks > 1) {
                // Daten vor den letzten 16 Byte mit dem Schlüsselstrom ab dem zweiten Block
                int i = 0;
                while (result.remaining() > 16) {
                    result.put((byte) (buf.get() ^ keyStream[i + 16]));
                    i++;
                }
            }
            // Rest mit dem ersten Block des Schlüsselstroms
            while (result.hasRemaining()) {
                result.put((byte) (buf.get() ^ keyStream[k]));
                k++;
            }
            return (ByteBuffer) ((Buffer) result).flip();
        } catch (Exception e) {
            Application_Main.Logger.error( TAG + "Fehler: {} GeneralSecurityException bei bei cipher e: {}",Fehler.CIPHER_FAILED,e.toString());
            return null;
        }
    }

    /**
     * Only byte 15 of the counter is incremented, and it wraps within that byte with no carry into
     * byte 14; the caller's array ends up advanced by blocks.
     */
    private static byte[] cipherStream(int blocks, Key key, byte[] ctrBlock)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher aesECB = Cipher.getInstance("AES/ECB/NoPadding");
        aesECB.init(Cipher.ENCRYPT_MODE, key);
        final ByteArrayOutputStream sb = new ByteArrayOutputStream();
        for (int i = 0; i < blocks; i++) {
            // ctrBlock must be exactly 16 bytes, since ECB without padding returns one 16-byte
            // block per 16-byte input and write copies 16 bytes.
            sb.write(aesECB.update(ctrBlock), 0, 16);
            // increment ctr
            ++ctrBlock[15];
        }
        return sb.toByteArray();
    }

    /**
     * Single-block form used by the byte[] cipher; it also advances the caller's counter by one.
     */
    private static byte[] cipherStream(Key key, byte[] ctrBlock)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher aesECB = Cipher.getInstance("AES/ECB/NoPadding");
        aesECB.init(Cipher.ENCRYPT_MODE, key);
        final ByteArrayOutputStream sb = new ByteArrayOutputStream();
        sb.write(aesECB.update(ctrBlock), 0, 16);
        // increment ctr
        ++ctrBlock[15];
        return sb.toByteArray();
    }

    /**
     * The first 6 bytes are the header and the payload starts at byte 22, after 16 more bytes.
     * Only when apduLen exceeds 22 are bytes 6 and 7 taken as additional info and bytes 22 to
     * apduLen as payload; otherwise both stay empty. The CBC chain then takes xorWith as the first
     * block, a two-byte length (8 or 6), the header, the additional info and the zero-padded
     * payload.
     */
    public static byte[] cbcMac(byte[] apdu, int apduLen, Key key, byte[] xorWith) {
        final byte[] apduHeader = Arrays.copyOfRange(apdu, 0, 6);
        final int apduPayloadStart = apduHeader.length + 16;
        byte[] additionalInfo = new byte[0];
        byte[] payload = new byte[0];
        if (apduLen > apduPayloadStart) {
            additionalInfo = Arrays.copyOfRange(apdu, 6, 8);
            payload = Arrays.copyOfRange(apdu, apduPayloadStart, apduLen);
        }
        try {
            Cipher aesCBC = Cipher.getInstance("AES/CBC/NoPadding");
            aesCBC.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            aesCBC.update(xorWith);
            aesCBC.update(new byte[] { (byte) 0, (byte) (apduHeader.length + additionalInfo.length) });
            aesCBC.update(apduHeader);
            aesCBC.update(additionalInfo);
            // 24 counts 16 bytes of xorWith plus 2 length bytes plus the 6-byte header. For
            // example, with apduLen 30 the payload is 8 bytes, residual is 34, (34 + 15) % 16 = 1
            // and the padded payload is 22 bytes, so 16+2+6+2+22 = 48 bytes are fed.
            final int residualPayloadLen = additionalInfo.length + 24 + payload.length;
            // payload so auffüllen, dass die Gesamtlänge ein Vielfaches von 16 ist
            final byte[] encrypted = aesCBC.doFinal(Arrays.copyOfRange(payload, 0,
                    payload.length + 15 - (residualPayloadLen + 15) % 16));
            // With a zero IV the last ciphertext block is the CBC-MAC; this holds only when
            // xorWith is 16 bytes, as the padding formula assumes.
            return Arrays.copyOfRange(encrypted, encrypted.length - 16, encrypted.length);
        } catch (GeneralSecurityException e) {
            Application_Main.Logger.error( TAG + "Fehler: {} in cbcMac  e;{}",Fehler.CBC_MAC_FAILED,e.toString());
            return null;
        }
    }

    /**
     * Like <code>cbcMac(byte[],int,Key,byte[])</code>, but without the KNX-specific
     * bits.
     */
    public static byte[] cbcMacSimple(Key key, byte[] keyfmt, int keyfmtLen) {
        // The input is keyfmt zero-padded up to the next multiple of 16, for example 20 bytes
        // becomes 32, because copyOfRange fills past the array end with zeros. The data copy here
        // only feeds the trace log.
        final byte[] data = Arrays.copyOfRange(keyfmt, 0, keyfmtLen);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Application_Main.Logger.trace(TAG + "authenticating (length {}): {}",keyfmtLen, HexUtils.getInstance().formatHex(data));
        }

        try {
            Cipher aesCBC = Cipher.getInstance("AES/CBC/NoPadding");
            aesCBC.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            final byte[] encrypted = aesCBC.doFinal(Arrays.copyOfRange(keyfmt, 0, (keyfmtLen + 15) / 16 * 16));
            return Arrays.copyOfRange(encrypted, encrypted.length - 16, encrypted.length);
        } catch ( GeneralSecurityException e) {
            Application_Main.Logger.error( TAG + "Fehler: {} GeneralSecurityException bei bei cbcMacSimple e: {}",Fehler.CBC_MAC_SIMPLE_FAILED,e.toString());
            return null;
        }
    }

    /**
     * passt zu cbcMac(byte[],int,Key,byte[])
     *
     * @param expectedMac erwarteter MAC
     * @return true, wenn der berechnete MAC mit expectedMac übereinstimmt
     */
    public static boolean cbcMacVerify(byte[] apdu, int apduLen, Key key, byte[] xorWith, byte[] expectedMac) {
        // A null from cbcMac counts as a mismatch unless expectedMac is also null.
        if (!Arrays.equals(cbcMac(apdu, apduLen, key, xorWith), expectedMac)) {
            Application_Main.Logger.error( TAG + "Fehler: {} in cbcMac  authentication ist fehlgeschlagen",Fehler.CBC_MAC_VERIFY_FAILED);
            return false;
        } else {
            return true;
        }
    }

    /**
     * SecretKeySpec keeps its own copy of the bytes, so the spec stays usable after the caller's
     * array is wiped with zeros. The caller's array is left unchanged when the length is not 16.
     */
    public static SecretKey createSecretKey(byte[] key) {
        if (key.length != 16) {
            Application_Main.Logger.error(
                    TAG + "Fehler {} keylänge nicht ok  ist: {} und soll 16 ", Fehler.KEY_LENGTH_INVALID, key.length);
            return null;
        }
        final SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Arrays.fill(key, (byte) 0);
        return spec;
    }

    /**
     * Decrypts the remaining bytes of a KNX Secure message.
     *
     * @param buf must be positioned at the beginning of data to decrypt.
     * @return the decrypted data, or null on error
     */
    public static ByteBuffer decrypt(ByteBuffer buf, Key key, byte[] ctr) {
        // cipher already catches its own errors, so a failure usually shows up as null; on success
        // buf is consumed to its limit.
        try {
            return cipher(buf, key, ctr);
        } catch (Exception e) {
            Application_Main.Logger.error( TAG + "Fehler: {} bei decrypt e: {}", Fehler.DECRYPT_FAILED, e.toString());
            return null;
        }
    }

    /**
     * This variant goes through the single-block cipher, so buf must hold at most 16 bytes.
     */
    public static ByteBuffer decrypt(byte[] buf, Key key, byte[] ctr) {
        return cipher(buf, key, ctr);
    }

    public static byte[] encodeX25519PublicKey(byte[] rawKey) {
        // Für X25519 Public Keys; DER-prefix:
        // 0x30, 0x2a, // SEQUENCE
        // 0x30, 0x05, // AlgorithmIdentifier
        // 0x06, 0x03, 0x2b, 0x65, 0x6e, // OID: 1.3.101.110 (X25519)
        // 0x03, 0x21, 0x00 // BIT STRING (0 padding, 32 bytes follow)
        // [rawKey]

        byte[] x509Header = new byte[] {
                0x30, 0x2a, // SEQUENCE
                0x30, 0x05, // AlgorithmIdentifier
                0x06, 0x03, 0x2b, 0x65, 0x6e, // OID: X25519
                0x03, 0x21, 0x00 // BIT STRING
        };
        // Only the first 32 bytes of rawKey are used; a shorter array throws.
        byte[] encoded = new byte[x509Header.length + 32];
        System.arraycopy(x509Header, 0, encoded, 0, x509Header.length);
        System.arraycopy(rawKey, 0, encoded, x509Header.length, 32);
        return encoded;
    }

    /**
     *
     * @param data Datenarray mit Nachricht
     * @param offset Beginn der zu verschlüsselnden Daten in data
     */
    public static void encrypt(byte[] data, int offset, Key key, byte[] ctr) {
        // wrap shares data's array, so the ciphertext is copied back over the same range from
        // offset to the end. The result buffer starts at index 0, and on failure data stays
        // unchanged.
        final ByteBuffer encrypted = cipher(ByteBuffer.wrap(data, offset, data.length - offset), key, ctr);
        if (encrypted == null)
            return;
        System.arraycopy(encrypted.array(), 0, data, offset, encrypted.remaining());
    }


    /**
     * Multiplies the X25519 base point by the 32-byte scalar to get the raw public value, then
     * wraps it in the same X.509 prefix as encodeX25519PublicKey.
     */
    public static byte[] getEncodedPublicKey(byte[] privateKeyBytes) {
        byte[] publicKeyBytes = new byte[32];
        X25519.scalarMultBase(privateKeyBytes, 0, publicKeyBytes, 0);
        return encodeX25519PublicKey(publicKeyBytes);
    }
    /**
     * Builds a PKCS#8 encoding around the raw 32-byte private key, loads it with the Bouncy Castle
     * KeyFactory and pairs it with the public key derived from the same bytes. Any other length is
     * logged and returns null.
     */
    public static KeyPair getFixedKeyPair(byte[] privateKeyBytes) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        if (privateKeyBytes.length == 32) {
            byte[] pkcs8Header = new byte[]{
                    0x30, 0x2e, // SEQUENCE
                    0x02, 0x01, 0x00, // INTEGER: version
                    0x30, 0x05, // AlgorithmIdentifier
                    0x06, 0x03, 0x2b, 0x65, 0x6e, // OID: 1.3.101.110 (X25519)
                    0x04, 0x22, // OCTET STRING
                    0x04, 0x20  // OCTET STRING (32 bytes key)
            };

            byte[] pkcs8 = new byte[pkcs8Header.length + privateKeyBytes.length];
            System.arraycopy(pkcs8Header, 0, pkcs8, 0, pkcs8Header.length);
            System.arraycopy(privateKeyBytes, 0, pkcs8, pkcs8Header.length, privateKeyBytes.length);
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(pkcs8);

            KeyFactory kf = KeyFactory.getInstance("X25519", "BC");
            PrivateKey privateKey = kf.generatePrivate(pkcs8EncodedKeySpec);

            KeyPairGenerator kpgen = KeyPairGenerator.getInstance("X25519");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                kpgen.initialize(ParcelableCompat.getParameterSpec(), new SecureRandom());
            }
            byte[] encodedPublicKey = getEncodedPublicKey(privateKeyBytes);

            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encodedPublicKey);
            PublicKey publicKey = kf.generatePublic(x509EncodedKeySpec);
            return new KeyPair(publicKey, privateKey);
        } else {
            DebugOutput.log("Private key must be 32 bytes for X25519");
            return null;
        }
    }


    /**
     * Holds the private key as a key object and the public key as its raw 32 bytes, the form
     * keyAgreement expects from a peer.
     */
    public static class KNX_Keypair {
        PrivateKey privateKey;
        final byte[] publicKey = new byte[32];
    }


    /**
     * Erzeugt ein X25519-Schlüsselpaar.
     *
     * @return Private-Key und Public-Key, oder null unterhalb von Android 13 oder bei einem Fehler
     */
    public static KNX_Keypair initKeys() {
        // A key pair is generated on every API level, but it is unpacked and returned only from
        // TIRAMISU on; otherwise, or on any exception, the result is null.
        KNX_Keypair k;
        try {
            k = new KNX_Keypair();
            KeyPairGenerator kpgen = KeyPairGenerator.getInstance("X25519");
            kpgen.initialize(new ECGenParameterSpec("X25519"));
            KeyPair keyp = kpgen.generateKeyPair();
            k.privateKey = keyp.getPrivate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                final ASN1Sequence seq = (ASN1Sequence) ASN1Primitive
                        .fromByteArray(keyp.getPublic().getEncoded());
                final SubjectPublicKeyInfo spki = SubjectPublicKeyInfo.getInstance(seq);
                final byte[] publicKeyData = spki.getPublicKeyData().getBytes();

                // Skalar zu unsigned bytes konvertieren
                final BigInteger publicKey = new BigInteger(1, publicKeyData);
                // Reading the bytes as unsigned and writing them back can give 33 bytes with a
                // leading zero when the top bit is set, or fewer than 32 when leading bytes are
                // zero. Both cases are copied back so that publicKeyData again holds the same 32
                // bytes.
                final byte[] publicKeyBytes = publicKey.toByteArray();

                // X25519 erwartet genau 32 Byte (wir geben die U-Koordinate zurück)
                if (publicKeyBytes.length == 33 && publicKeyBytes[0] == 0x00) {
                    // Führendes 0x00 bei positiven Zahlen
                    System.arraycopy(publicKeyBytes, 1, publicKeyData, 0, 32);
                } else {
                    System.arraycopy(publicKeyBytes, 0, publicKeyData, 32 - publicKeyBytes.length, publicKeyBytes.length);
                }
                // publicKeyData must be 32 bytes here; a longer key throws, and the exception is
                // logged and turned into null.
                System.arraycopy(publicKeyData, 0, k.publicKey, 0, publicKeyData.length);
                Arrays.fill(publicKeyBytes, (byte) 0);
                return k;
            }
        } catch (Exception e) {
            Application_Main.Logger.error( TAG + "Fehler: {}  bei initKeys e: {}", Fehler.INIT_KEYS_FAILED, e.toString());
        }
        return null;
    }

    /**
     * X25519-Schlüsselvereinbarung (ECDH).
     *
     * @param clientPrivateKey   eigener privater X25519-Schlüssel
     * @param serverPublicKey    öffentlicher Schlüssel des Servers (32 Byte U-Koordinate)
     * @return                   Der ECDH Wert für den Session key, oder null
     */
    public static byte[] keyAgreement(PrivateKey clientPrivateKey, byte[] serverPublicKey) {
       // A peer key that is not 32 bytes throws IllegalArgumentException, which the outer catch
       // logs and turns into null. The raw key gets the same X.509 prefix as encodeX25519PublicKey
       // so the platform KeyFactory can parse it, and the shared secret is returned unhashed for
       // sessionKey.
       try{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (serverPublicKey.length != 32) {
                throw new IllegalArgumentException("SPK muss genau 32 Byte lang sein (X25519 U-Koordinate)");
            }

            // DER-Prefix für X25519 Public Key
            byte[] derPrefix = new byte[]{
                    0x30, 0x2a, // SEQUENCE
                    0x30, 0x05, // SEQUENCE (AlgorithmIdentifier)
                    0x06, 0x03, 0x2b, 0x65, 0x6e, // OID 1.3.101.110 = X25519
                    0x03, 0x21, 0x00 // BIT STRING (33 bytes, 0 bits unused)
            };
            byte[] encodedSPK = new byte[derPrefix.length + serverPublicKey.length];
            System.arraycopy(derPrefix, 0, encodedSPK, 0, derPrefix.length);
            System.arraycopy(serverPublicKey, 0, encodedSPK, derPrefix.length, serverPublicKey.length);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedSPK);
            KeyFactory kf = KeyFactory.getInstance("X25519");
            PublicKey serverPublicKeyObj = kf.generatePublic(x509KeySpec);
            KeyAgreement ka = KeyAgreement.getInstance("X25519");
            ka.init(clientPrivateKey);
            ka.doPhase(serverPublicKeyObj, true);
            return ka.generateSecret();
        }
        Application_Main.Logger.error( TAG + " Fehler: {} erst ab Android 13",Fehler.ANDROID_13_REQUIRED);
        return null;
    } catch (Exception e) {
           Application_Main.Logger.error( TAG + " Fehler: {} bei initKeys e: {}", Fehler.KEY_AGREEMENT_FAILED, e.toString());
           return null;
       }
    }

    /**
     * Characters outside printable ASCII 0x20 to 0x7E are replaced with '?' in the caller's array,
     * and finally wipes that array on every path. The output is 16 * 8 = 128 bits, so the 16 bytes
     * returned fit createSecretKey. Security.addProvider does not add a provider that is already
     * installed, so repeated calls add no duplicates.
     */
    public static byte[] pbkdf2WithHmacSha256(char[] password, byte[] salt) {
        for (int i = 0; i < password.length; ++i) {
            if (password[i] < 0x20 || // Control Codes
                    password[i] > 0x7e // DEL and non-ASCII
            )
                password[i] = '?';
        }
        try {
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
            final SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256", "BC");
            final PBEKeySpec spec = new PBEKeySpec(password, salt, 65536, 16 * 8);
            return factory.generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            Application_Main.Logger.error( TAG + "Fehler :{} bei pbkdf2WithHmacSha256 e: {}",Fehler.PBKDF2_FAILED,e.toString());
            return null;
        } finally {
            Arrays.fill(password, '\0');
        }
    }

    /**
     * Copies 16 bytes starting at offset and overwrites the last two with h_len in big-endian
     * order; for example h_len 0x0123 gives info[14] = 0x01 and info[15] = 0x23.
     */
    public static byte[] securityInfo(byte[] header, int offset, int h_len) {
        final byte[] info = Arrays.copyOfRange(header, offset, offset + 16);
        info[14] = (byte) (h_len >> 8);
        info[15] = (byte) (h_len & 0xff);
        return info;
    }

    /**
     * Keeps the first 16 of the 32 SHA-256 bytes, which is the length createSecretKey accepts for
     * an AES key.
     */
    public static byte[] sessionKey(byte[] secret) {
        try {
            final var md = MessageDigest.getInstance("SHA-256");
            return Arrays.copyOfRange(md.digest(secret), 0, 16);
        } catch (NoSuchAlgorithmException e) {
            Application_Main.Logger.error( TAG + "Fehler {} platform does not support SHA-256 algorithm  e: {}",Fehler.SESSION_KEY_FAILED,e.toString());
            return null;
        }
    }

    /**
     * Both arrays need at least len bytes, otherwise the error is logged and null is returned;
     * only the first len bytes are combined.
     */
    public static byte[] xor(byte[] p1, byte[] p2, int len) {
        if (p1.length-len < 0 || p2.length-len < 0){
            Application_Main.Logger.error( TAG + "Fehler: {} bei xor offest nich OK",Fehler.XOR_OFFSET_INVALID);
            return null;
        }
        final byte[] res = new byte[len];
        for (int i = 0; i < len; i++)
            res[i] = (byte)(p1[i] ^ p2[i]);
        return res;
    }


}
