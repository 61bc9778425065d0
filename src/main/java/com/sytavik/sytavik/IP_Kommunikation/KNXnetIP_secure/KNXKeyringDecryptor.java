/*
 * Reads an ETS keyring XML file, decrypts the device and tunnel secrets in it with a key derived
 * from the keyring password, and attaches them to the matching IP interfaces in the given lists.
 * getKeyFromKeyring parses the file and stores a hash of the root Created attribute in
 * createdHash. It then calls decryptPassword for each encrypted attribute, and decryptPassword
 * uses createdHash as its AES-CBC IV, so that field must be set first. The AES key is
 * PBKDF2-HMAC-SHA256 output cut to 16 bytes. Decryption uses no padding; extractPassword drops an
 * 8-byte prefix and the trailing pad bytes.
 */
package com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_secure;

import android.content.Context;
import android.os.Build;

import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Files_sytaVik;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.IP_Kommunikation.List_IP_Interfaces;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import unnamed.DebugOutput;

public class KNXKeyringDecryptor {
    final static String TAG = "KNXKeyringDecryptor : ";
    private static final byte[] emptyPwd = new byte[0];
    /**
     * Holds the 16-byte IV shared by every decryptPassword call. While it is still empty,
     * Cipher.init rejects the zero-length IV, so decryptPassword returns null.
     */
    private byte[] createdHash = new byte[0];

    /**
     * Returns true only when the whole file was processed. Any exception, such as a bad Base64
     * value or a non-numeric UserID, is logged and gives false. Interfaces updated before the
     * failure keep what was assigned to them.
     */
    public boolean getKeyFromKeyring(ArrayList<List_IP_Interfaces> list_iP_Interfaces,Context context, String keyring_Passwort) {
        // java.util.Base64 needs API level 26, so older devices skip the work and get false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // DOCTYPE-Deklarationen ablehnen, falls der Parser das unterstützt
                try {
                    dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignore) {
                }
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(Files_sytaVik.Metoden.getInputStream(context,"sytavik_ets_keyfile.xml"));     //Lese das KeyFile
                doc.getDocumentElement().normalize();

                Element eRoot = doc.getDocumentElement();
                String root_Created = eRoot.getAttribute("Created");
                // The 16-byte truncated hash of the Created timestamp becomes the IV for every
                // entry in this file.
                createdHash = sha256(root_Created.getBytes(StandardCharsets.UTF_8));

                //KeyRing einlesen
                NodeList devs = doc.getElementsByTagName("Devices");                                // ( <Devices> )
                char[] keyring_Passwort_Chars = keyring_Passwort.toCharArray();
                for (int i = 0; i < devs.getLength(); i++) {                                        // Devices
                    // This searches the whole document rather than the current Devices element, so
                    // each Device is visited once for every Devices element found.
                    NodeList devicesNodeList = doc.getElementsByTagName("Device");                  // ( <Device> )
                    for (int j = 0; j < devicesNodeList.getLength(); j++) {                         // Device
                        Element eDevice = (Element) devicesNodeList.item(j);
                        byte[] ET_ManagementPassword_Encoded = Base64.getDecoder().decode(eDevice.getAttribute("ManagementPassword"));
                        byte[] ET_Authentication_Encoded = Base64.getDecoder().decode(eDevice.getAttribute("Authentication"));
                        String ET_IndividualAddress = eDevice.getAttribute("IndividualAddress");

                        // A failed decryption yields null, and building a String from it throws,
                        // which ends up in the outer catch.
                        String ET_ManagementPassword = new String(decryptPassword(ET_ManagementPassword_Encoded, keyring_Passwort_Chars));
                        String ET_Authentication = new String(decryptPassword(ET_Authentication_Encoded, keyring_Passwort_Chars));

                        for (List_IP_Interfaces list_IP_Interfaces : list_iP_Interfaces) {
                            ArrayList<IP_Interface> list_IP_Interfaces_array = list_IP_Interfaces.IP_Interfaces;
                            for (IP_Interface iP_Interface : list_IP_Interfaces_array) {
                                // Matching is exact string equality on the individual address.
                                // Every matching interface gets a fresh secure object, replacing
                                // any earlier one.
                                if (iP_Interface.individualAddressDevice.equals(ET_IndividualAddress)) {
                                    iP_Interface.iP_Interface_Secure = new IP_Interface.IP_Interface_Secure();
                                    iP_Interface.iP_Interface_Secure.individualAddress = ET_IndividualAddress;
                                    iP_Interface.iP_Interface_Secure.managementPassword = ET_ManagementPassword;
                                    iP_Interface.iP_Interface_Secure.authentication = ET_Authentication;
                                    iP_Interface.iP_Interface_Secure.toolKey = eDevice.getAttribute("ToolKey");

                                    String sequence_Number_String = eDevice.getAttribute("SequenceNumber");
                                    if (sequence_Number_String.isEmpty()) {
                                        // -1 marks a device entry that has no SequenceNumber
                                        // attribute.
                                        iP_Interface.iP_Interface_Secure.sequenceNumber = -1;
                                    } else {
                                        iP_Interface.iP_Interface_Secure.sequenceNumber = Long.parseLong(sequence_Number_String);
                                    }

                                    //Instanzen auslesen
                                    NodeList interfaceNodeList = doc.getElementsByTagName("Interface");
                                    ArrayList<IP_Interface.IP_Interface_Secure_Interface> list_IP_Interface_Secure = new ArrayList<>();
                                    for (int k = 0; k < interfaceNodeList.getLength(); k++) {
                                        Element eDeviceInterface = (Element) interfaceNodeList.item(k);
                                        String Host = eDeviceInterface.getAttribute("Host");
                                        if (Host.equals(ET_IndividualAddress)) {
                                            IP_Interface.IP_Interface_Secure_Interface iP_Interface_Secure_Interface = new IP_Interface.IP_Interface_Secure_Interface();
                                            String ET_I_UserId = eDeviceInterface.getAttribute("UserID");
                                            String ET_I_IndividualAddress = eDeviceInterface.getAttribute("IndividualAddress");
                                            byte[] ET_I_Password_Encoded = Base64.getDecoder().decode(eDeviceInterface.getAttribute("Password"));
                                            byte[] ET_I_Authentication_Encoded = Base64.getDecoder().decode(eDeviceInterface.getAttribute("Authentication"));

                                            String ET_I_Password = new String(decryptPassword(ET_I_Password_Encoded, keyring_Passwort_Chars));
                                            String ET_I_Authentication = new String(decryptPassword(ET_I_Authentication_Encoded, keyring_Passwort_Chars));

                                            iP_Interface_Secure_Interface.password = ET_I_Password;
                                            iP_Interface_Secure_Interface.authentication = ET_I_Authentication;
                                            iP_Interface_Secure_Interface.individualAddress = ET_I_IndividualAddress;
                                            // An empty or missing UserID makes parseInt throw,
                                            // which aborts the whole run with false.
                                            iP_Interface_Secure_Interface.userID = Integer.parseInt(ET_I_UserId);
                                            list_IP_Interface_Secure.add(iP_Interface_Secure_Interface);
                                        }
                                    }
                                    iP_Interface.iP_Interface_Secure.list_IP_Interface_Secure_Interface = list_IP_Interface_Secure;
                                }
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                Application_Main.Logger.error("{}Fehler: {} Funktion: getKeyFromKeyring e: {}", TAG, Allgemeine_Konstanten.Fehler.f1298, e.toString());
            }
        }
        return false;
    }

    /* ===== Core ===== */

    /**
     * Entschlüsselt einen KeyRing-Eintrag (passwordBytes) mit dem Keyring-Passwort.
     * @return Klartextpassword als char[] (zero-fill möglich) oder null bei Fehler.
     */
    public char[] decryptPassword(byte[] passwordBytes, char[] toolPassword) {
        // The key derivation runs 65536 HMAC rounds on every call, even though the password is the
        // same for each entry.
        byte[] pwdHash = hashKeyringPwd(toolPassword);
        try {
            byte[] iv = createdHash;
            byte[] dec = aes128Cbc(passwordBytes, pwdHash, iv);
            byte[] raw = extractPassword(dec);

            char[] out = new char[raw.length];
            // Each byte becomes one char in the range 0 to 255, so multi-byte UTF-8 sequences are
            // not combined. For example, 0xC3 0xA4 becomes two chars, U+00C3 and U+00A4.
            for (int i = 0; i < raw.length; i++) out[i] = (char) (raw[i] & 0xFF);
            // The plaintext bytes are cleared once they are copied into the char array.
            Arrays.fill(raw, (byte) 0);
            return out;
        } catch (GeneralSecurityException | RuntimeException ignore) {
            return null;
        } finally {
            // The derived key is cleared on both success and failure, because the finally block
            // runs after the return.
            Arrays.fill(pwdHash, (byte) 0);
        }
    }

    /* ===== Helpers ===== */

    // PBKDF2-HMAC-SHA256 mit salt = "1.keyring.ets.knx.org"
    private static byte[] hashKeyringPwd(char[] pwd) {
        byte[] salt = "1.keyring.ets.knx.org".getBytes(StandardCharsets.UTF_8);
        try {
            return pbkdf2WithHmacSha256(pwd, salt);
        } catch (GeneralSecurityException e) {
            DebugOutput.log("Hashing keyring password fehlgeschlagen: " + e);
            // A null result here reaches decryptPassword as its key.
            return null;
        }
    }

    /**
     * Computes the first PBKDF2 output block by hand, using the UTF-8 password bytes as the HMAC
     * key, and keeps only 16 of its 32 bytes.
     */
    private static byte[] deriveKey(char[] pwd, byte[] salt)
            throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] key = new byte[16];    // 128 Bit
        int iters = 65536;
        Mac prf = Mac.getInstance("HmacSHA256");
        prf.init(new SecretKeySpec(macKey(pwd), "HmacSHA256"));

        // Iteration 1
        prf.update(salt);
        // U1 is HMAC(salt followed by the big-endian block index 1).
        byte[] ui = prf.doFinal(new byte[]{0, 0, 0, 1}); // blockIndex = 1
        byte[] ti = ui.clone();

        // Iterationen 2..c
        for (int it = 2; it <= iters; it++) {
            // Each Ui is the HMAC of the previous Ui, and all of them are XORed into ti.
            ui = prf.doFinal(ui);
            for (int k = 0; k < ti.length; k++) ti[k] ^= ui[k];
        }
        System.arraycopy(ti, 0, key, 0, 16);
        return key;
    }

    private static byte[] extractPassword(byte[] data) {
        if (data.length == 0) return emptyPwd;
        // The last byte gives the number of pad bytes. For example, 32 decrypted bytes ending in
        // 0x05 give bytes 8 up to 27, which is 19 bytes. A pad value larger than length minus 8
        // makes copyOfRange throw, and decryptPassword turns that into null.
        int pad = data[data.length - 1] & 0xFF;
        return Arrays.copyOfRange(data, 8, data.length - pad);
    }

    private static byte[] aes128Cbc(byte[] cypherText, byte[] key, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // With NoPadding the ciphertext length must be a multiple of 16, otherwise doFinal throws
        // IllegalBlockSizeException. The padding is removed later by extractPassword.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(key, "AES"),
                new IvParameterSpec(iv));

        return cipher.doFinal(cypherText);
    }

    private static byte[] macKey(char[] pwd) {
        // The password is encoded as UTF-8, so characters outside ASCII are kept as they are.
        return new String(pwd).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pbkdf2WithHmacSha256(char[] password, byte[] salt)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // An empty password yields an empty key, which the AES key setup in decryptPassword
        // rejects, so that entry decrypts to null.
        if (password.length == 0) return new byte[0];
        return deriveKey(password, salt);
    }

    private static byte[] sha256(byte[] input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] full = md.digest(input);
        // Only the first 16 bytes are kept, which matches the AES block size needed for the IV.
        return Arrays.copyOf(full, 16);
    }
}
