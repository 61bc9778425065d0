/*
 * Derives device identification strings and checks activation keys. get_eindeutige_Kennung
 * combines the hex digits of a MAC address (from the Wi-Fi service or the eth0 interface, read
 * only below API 31) with the Android ID into ten digits split by a dash, and
 * get_eindeutige_Kennung_IP_Interface builds a similar eleven-character string from an interface
 * index and an IP value. is_key_valid rearranges a ten-digit key into two candidate strings and
 * compares them with a serial number cleaned by Eingabe_ueberarbeiten and mapped digit by digit
 * through a fixed table in get_Verschluesselung. The only state kept is the Context passed to the
 * constructor.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class Key_sytaVik {
    Context m_Context;

    public Key_sytaVik(Context Context) {
        m_Context = Context;
    }
    private int Hex_to_Int(final char NibbleChar_) {
        // Character.digit returns -1 for anything that is not a hex digit, e.g. ':' or 'g'; that
        // becomes 0, so callers always get 0..15.
        int Nibble = Character.digit(NibbleChar_,  16);
        if( Nibble < 0) Nibble=0;
        return Nibble;
    }

/*
 *  MAC-Adresse der Schnittstelle eth0, sonst ""
*/
    private String getMACAddress() {
        StringBuilder buf;
        try {
            // Only the interface named eth0, in any letter case, is used; all other interfaces are
            // ignored.
            ArrayList<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("eth0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    Application_Main.Logger.info("Key :Adresse eth0  mac:{}", Arrays.toString(macBytes));
                    if (macBytes == null) {
                        return "";
                    }
                    buf = new StringBuilder();
                    for (byte b : macBytes) {
                        // Formatter treats a negative byte as unsigned, so each byte yields
                        // exactly two uppercase hex digits followed by ':'; the last colon is
                        // removed below.
                        buf.append(String.format(Locale.ROOT, "%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String wlanMac = buf.toString();
                    return wlanMac;
                }
            }
        } catch (Exception ex) {
            // Any exception while listing interfaces ends in the empty-string result.
            Application_Main.Logger.error("Key : keine WLan LAN Adresse Fehler:{}", Allgemeine_Konstanten.Fehler.f368);
        }
        return "";
    }
   /*
    * Liefert die Android-ID des Geräts oder null
   */
    public static String get_Device_ID(Context Context) {
        String mGeraetID = null;
        try {
            // A null result makes isEmpty throw, and the catch then also yields null, so callers
            // see null for both a missing and an empty ID.
            mGeraetID = Settings.Secure.getString(Context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if(mGeraetID.isEmpty()){
                mGeraetID = null;
                Application_Main.Logger.error("Key : keine  WLan LAN Adresse{}", Allgemeine_Konstanten.Fehler.f369);
            }
        } catch (Exception e) {
            mGeraetID = null;
            Application_Main.Logger.error("Key : keine WLan LAN Adresse  {}", Allgemeine_Konstanten.Fehler.f370);
        }
        return mGeraetID;
    }

    private String get_Verschluesselung(final String herkunftSerienNummer) {
            // Each input digit is replaced by the table entry at its value; input of any length
            // other than 10 gives an empty string. Input must be digits only, as
            // Eingabe_ueberarbeiten produces, since a non-digit would give index -1.
            int[] y = new int[]{7, 5, 0, 8, 1, 9, 2, 4, 3, 6};
            StringBuilder SerienNummerVerschlesselt = new StringBuilder();
            if (herkunftSerienNummer.length() == 10) {
                for (int idx = 0; idx < 10; idx++) {
                    char c1 =  herkunftSerienNummer.charAt(idx);
                    int z = Character.digit(c1, 10);
                    SerienNummerVerschlesselt.append(y[z]);
                }
            }
        return SerienNummerVerschlesselt.toString();
    }

    /**
     * Strips dashes and keeps digits; any other character discards everything, e.g. 12345-67890
     * gives 1234567890 and 12a gives an empty string.
     */
    public String Eingabe_ueberarbeiten(final String Eingabe) {
        StringBuilder k = new StringBuilder();

        for (int i = 0; i < Eingabe.length(); i++) {
            if (Eingabe.charAt(i) != '-') {
                char c =  Eingabe.charAt(i);
                if (Character.digit(c, 10) >= 0) {
                    k.append(Eingabe.charAt(i));
                } else {
                    k = new StringBuilder();
                    break;
                }
            }
        }
        return k.toString();
    }

    public String get_MAC_adr() {
        String MAC = "";
        // From API 31 no MAC is read and null is returned, which get_eindeutige_Kennung treats as
        // a missing source.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.S) {
            return null;
        }
        else {
            try {
                WifiManager wifiManager = (WifiManager) m_Context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // If getMacAddress returns null, isEmpty throws and the catch falls back to eth0
                // as well.
                MAC = wifiManager.getConnectionInfo().getMacAddress();
                if (MAC.isEmpty()) {
                    MAC = getMACAddress();
                    if (MAC.isEmpty()) {
                        Application_Main.Logger.error("Key : keine WLAN LAN Adresse Fehler:{}", Allgemeine_Konstanten.Fehler.f208);
                    }
                }
            } catch (Exception e) {
                Application_Main.Logger.error("Key : Exception{}", Allgemeine_Konstanten.Fehler.f209);
                MAC = getMACAddress();
                if (MAC.isEmpty()) {
                     Application_Main.Logger.error("Key : keine WLan Adresse Fehler: {}", Allgemeine_Konstanten.Fehler.f208);
                }
            }
        }
        return MAC;
    }
////////////////////   die 11 stellige Kennung am Geraet
    public String get_eindeutige_Kennung() {
        int bitMAC;
        int bitGeraet_ID;

        StringBuilder k = new StringBuilder();
        String MAC = get_MAC_adr();
        String Geraet_ID = get_Device_ID(m_Context);
        // Only when both sources are null is the localized invalid-ID text returned; an empty MAC
        // string still counts as present and contributes 0 for every digit.
        if ( Geraet_ID == null && MAC == null){
             k.append(m_Context.getApplicationContext().getResources().getString(R.string.Unguelitiger_Geraete_ID));
        }else{
            int jb =  1 ;

        // jb counts output digits 1..10 and indexes the Android ID from position 1; i walks the
        // MAC separately, starting at its second character and stepping over colons.
        for ( int i = 1 ; jb < 11; jb++) {      // i: Position in der MAC, ':' wird übersprungen
                if ( MAC != null && jb < MAC.length()) {
                    if(MAC.charAt(i) == ':') {i++;}
                    bitMAC = Hex_to_Int(MAC.charAt(i++));
                }else{
                    bitMAC = 0;
                }
                if ( Geraet_ID != null &&  jb < Geraet_ID.length() ) {
                    bitGeraet_ID = Hex_to_Int(Geraet_ID.charAt(jb));
                }else{
                    bitGeraet_ID = 0;
                }
                int klecl;
                // Each digit is the absolute difference of the two nibbles, halved with truncation
                // when above 9: nibbles 10 and 3 give 7, nibbles 15 and 0 give 15 and then 7.
                if (bitMAC > bitGeraet_ID) {
                    klecl = bitMAC - bitGeraet_ID;
                } else {
                    klecl = bitGeraet_ID - bitMAC;
                }
                if (klecl > 9) {
                    klecl = (klecl) / 2;
                }
                k.append(Character.forDigit(klecl, 10));
                // A dash after the fifth digit gives the eleven-character form of five digits,
                // dash, five digits.
                if (jb == 5) {
                    k.append("-");
                }
            }
        }
        return k.toString();
    }

    public  String get_eindeutige_Kennung_IP_Interface(int Idx, long ip) {
        StringBuilder k;
        Application_Main.Logger.info("Key IP Interface:-------");

             k = new StringBuilder();
             // Interleaves bytes: ip bits 16-23 and the high byte of Idx both land in bits 16-23,
             // the middle byte of ip and the low byte of Idx in bits 24-31, and the low byte of ip
             // in bits 32-39; overlapping bytes are added, not combined bitwise.
             long a = (ip & 0xFF0000) +
                     ((Idx & 0xFF00) << 8) +
                     ((ip & 0x00FF00) << 16) +
                     ((Idx & 0xFF) << 24) +
                     ((ip & 0xFF) << 32);
            // The fixed ten-digit prefix guarantees at least eleven characters for the substring
            // below; e.g. Idx 1 and ip 0 give a = 16777216, the string becomes 1956198486167-77216
            // and the result 86167-77216.
            k.append("1956198486").append(Long.toString(a));
             k.insert(k.length() - 5, "-");

            // die letzten 10 Ziffern, getrennt nach der fünften
            return k.substring(k.length() - 11);
    }

    public boolean is_key_valid(final String Key, final String Herkunftserienummer) {
        // Keys must be exactly ten characters and serials eleven (with a dash); anything else is
        // rejected. A key with non-digits makes Integer.parseInt throw NumberFormatException to
        // the caller.
        if (Key.length() == 10 && Herkunftserienummer.length() == 11) {
            // Example key 1234500010: Segment2 is 34512 and the offset is 10, so k1 = 34502 and k2
            // = 34522, and the candidates are 3450234512 and 3452234512.
            String Segment2 = Key.substring( 2, 5) +Key.substring( 0, 2);
            int Zeit1 = Integer.parseInt(Segment2);
            int k1 = Zeit1 - Integer.parseInt(Key.substring(5, 10));
            int k2 = Zeit1 + Integer.parseInt(Key.substring(5, 10));
            StringBuilder h1 = new StringBuilder(String.valueOf(k1));
            StringBuilder h2 = new StringBuilder(String.valueOf(k2));
            // Non-negative results are left-padded with zeros to five digits, e.g. 42 becomes
            // 00042; negative values keep their sign and are not padded.
            if (k1 >= 0) {
                for (int jl = 0; jl < 5 && h1.length() != 5; jl++) {
                    h1.insert(0, "0");
                }
            }
            if (k2 >= 0) {
                for (int jl = 0; jl < 5 && h2.length() != 5; jl++) {
                    h2.insert(0, "0");
                }
            }
            String Segment1 = h1 + Segment2;
            String Segment3 = h2 + Segment2;
            // A serial containing anything but digits and dashes cleans to an empty string, which
            // maps to an empty string and matches neither candidate.
            String Gesamtsumme = get_Verschluesselung(Eingabe_ueberarbeiten(Herkunftserienummer));

            if (Segment1.equals(Gesamtsumme)) {
                return true;
            }
            return Segment3.equals(Gesamtsumme);
        }

        return false;
    }
}
