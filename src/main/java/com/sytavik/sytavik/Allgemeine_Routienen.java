/*
 * Collects the app's shared helpers as static members, and several of them keep state across
 * calls. Byte arrays and ints from bus telegrams become display strings (DPT5 to DPT14, group and
 * physical addresses), while Double2DPT9 and the float-to-bytes helpers go the other way. The
 * telegram helpers build android.os.Message objects and pass them through
 * send_Message_From_XX_To_Core, which wraps each one and posts it to a core Handler. The shared
 * state includes the picture list gathered by setFileMediaImages and published by
 * setListFromPicutues, the id counter behind getID, the launcher label map filled once on a
 * background thread, and flags for online state, secure mode and z-index levels. The remaining
 * helpers cover status bar and screen setup, preferences, app launching and sounds.
 */
package com.sytavik.sytavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.preference.PreferenceManager;

import ch.qos.logback.classic.Level;

import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Style;
import com.sytavik.sytavik.Parameter.Common.UI_Parameter_Styles;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Klingle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.UI.Parameter_UI_Wert;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BuilderFormatter;
import unnamed.PackageInfoFlagsHelper;
import unnamed.WindowAttributesHelper;
import unnamed.WindowInsetsHelper;

public class Allgemeine_Routienen {
    /**
     * DRAWABLE_FROM_* selects the picture folder that getDrawable_from_File reads: background uses
     * folder code 1, overlay uses 3, and BilderShow as well as any unknown value uses 4.
     */
    public  static   final int DRAWABLE_FROM_BACKGOUND   = 0 ;
    public  static   final int DRAWABLE_FROM_OVERLAY     = 1 ;
    public  static   final int DRAWABLE_FROM_BilderShow  = 2 ;
    /**
     * These are indexes into the two-element arrays from getScreenInPixel, so element 0 holds the
     * height and element 1 the width.
     */
    public  static    final int ScreenWidth  = 1;
    public  static    final int ScreenHeight = 0;

    /**
     * Holds the last length passed to byteArrayToHexString(byte[], int); it is written there and
     * not read in this class.
     */
    public static int laenge = 0;

    public static float[] tabelleZ_Level = { 2,6,10,14,18,22,30};

    /**
     * Holds one flag per level 0..4 for isZindex and setZindex; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final boolean[] m_zIndex = new boolean[5];
    public Allgemeine_Routienen() { }

    static final String         TAG    = "Allgemeine_Routienen : ";

    /**
     * Stays null until setLocalIpAddress runs; getLocalIpAddress turns null into an empty string
     * for callers.
     */
    private static String     eigene_IP_Adresse = null;

    /**
     * Only setSecure sets this flag; when true, setListFromPicutues also lists the ETS key file.
     */
    private static boolean ip_Secure = false;


    /**
     * An entry of the published file list: a name plus a number, which is the last-modified time
     * for pictures and the file length for the two XML entries.
     */
    public  static  class FileMediaImage {
        String filename = "";
        long time_at_Picture_or_length_at_GA = 0;

        public FileMediaImage( String _filename , long _time_at_Picture_or_length_at_GA){
            filename = _filename;
            time_at_Picture_or_length_at_GA = _time_at_Picture_or_length_at_GA;
        }
    }

    /**
     * hasOverlay becomes true on the first setFileMediaImages call and stays so. The two lists
     * form a double buffer: entries gather in temp_list_fileMediaImages, and setListFromPicutues
     * publishes them as list_fileMediaImages and then starts a new empty buffer.
     */
    private static boolean hasOverlay = false;
    private static ArrayList<FileMediaImage> list_fileMediaImages= null;
    private static ArrayList<FileMediaImage> temp_list_fileMediaImages = new ArrayList<>();

    /**
     * Adds a picture to the pending buffer unless an entry with the same full name is already
     * there, so a file used by several styles appears once. The timestamp comes from the file of
     * that name, without path, in picture folder 3.
     */
    public static void    setFileMediaImages(String _filename) {
        hasOverlay = true;

        for (FileMediaImage fileMediaImage : temp_list_fileMediaImages){
            if (fileMediaImage.filename.equals(_filename)) return;
        }

        File file            = Files_sytaVik.Metoden.getFileFromPicutes(Files_sytaVik.Metoden.getFilenameOhnePfad(_filename), 3);
        temp_list_fileMediaImages.add(new FileMediaImage( _filename,  file.lastModified()));

    }
    /**
     * True once any picture has been registered through setFileMediaImages.
     */
    public static boolean   getHasMediaImages(){ return hasOverlay; }

    /**
     * Rebuilds the published list in three steps: every non-empty picture file of each style, then
     * the group monitor XML with its length, then the ETS key file when secure mode is on. The
     * style loop stops at the first null style slot, so styles after a gap are not scanned.
     */
    public static void setListFromPicutues(Context context) {
        // Zunächst Overlay
            if (Parameter_UI_Wert.o_UI_Parameter_Styles != null && Parameter_UI_Wert.o_UI_Parameter_Styles.styles != null) {
                for (UI_Parameter_Style styel : Parameter_UI_Wert.o_UI_Parameter_Styles.styles) {
                    if (styel == null) break;
                    for (UI_Parameter_Style.StyleElementPicture styleElementPicture : styel.styleElementPicture) {
                        if (!styleElementPicture.pictureFile.isEmpty())
                            setFileMediaImages(styleElementPicture.pictureFile);
                    }

                    // Iterates over a copy because entries are removed from the real buffer inside
                    // the loop; removing from a list while iterating it with for-each would throw
                    // ConcurrentModificationException. Any name not ending in .jpg or .png,
                    // ignoring case, is dropped. The XML entries are added afterwards, so this
                    // filter never removes them.
                    ArrayList<FileMediaImage> temp_list = new ArrayList<>(temp_list_fileMediaImages);
                    // Fehlerhafte Eintrage wieder entfernen
                    for (FileMediaImage fileMediaImage_delete: temp_list ){
                        if ((!fileMediaImage_delete.filename.toLowerCase().endsWith(".jpg"))&& (!fileMediaImage_delete.filename.toLowerCase().endsWith(".png")))  {
                            for (FileMediaImage fileMediaImage : temp_list_fileMediaImages) {
                                if (fileMediaImage_delete.filename.equals(fileMediaImage.filename)) {
                                    temp_list_fileMediaImages.remove(fileMediaImage);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Als nächstes sytavik_ga.xml
            File f = Files_sytaVik.Metoden.getXML_FileforGroupMonitor(context);
            // The group monitor XML is always listed, with its length as the number.
            temp_list_fileMediaImages.add(new FileMediaImage("sytavik_ga.xml", f.length()));

        if (ip_Secure) {
            f = Files_sytaVik.Metoden.getXML_FileforETS_KeyDatei(context);
            temp_list_fileMediaImages.add(new FileMediaImage("sytavik_ets_keyfile.xml", f.length()));
        }

        // Publishing swaps the reference. The fresh buffer makes the next rebuild start empty
        // instead of appending to the list that callers now hold.
        list_fileMediaImages = temp_list_fileMediaImages;
        temp_list_fileMediaImages  = new ArrayList<>();
    }

    /**
     * Returns null until setListFromPicutues has run once.
     */
    public static ArrayList<FileMediaImage> getListFromPicutues(){
        return list_fileMediaImages;
    }

    // Wird zum erzeugen der generierten ids verwendet
    private static AtomicInteger sNextGeneratedId = new AtomicInteger(1000);

    public static Send_Message_to_UI send_Message_to_UI = new Send_Message_to_UI();

    /**
     * Maps a normalized launcher label to its ApplicationInfo. Only one background thread fills
     * it. isAppMapInitializedStarted prevents a second build, and isAppMapInitialized is written
     * after the fill to release waiting readers.
     */
    private final static Map<String, ApplicationInfo> appMap = new HashMap<>();
    private static volatile boolean isAppMapInitialized = false;
    private static volatile boolean isAppMapInitializedStarted = false;

    /**
     * Holds the buttons registered by addTwistButton; buttons are compared by identity, so the
     * same object is kept only once.
     */
    private static final List<TwistButton> listen_TwistButton = new ArrayList<>();

    // Errechnet aus einen float in Integer Darstellung einen String + Multiplikator + Offset
    public static String DPT14_nach_String(byte[] Wert, int Nachkomma, float Multiplikator, float Offset) {

        // A negative number of decimals falls back to 10 places.
        if (Nachkomma <0) Nachkomma = 10;

        // Builds a big-endian 32-bit int from the four bytes and reinterprets its bits as an IEEE
        // float. Example: 0x41 0xA0 0x00 0x00 gives 20.0, and with multiplier 1, offset 0 and 2
        // decimals the result is "20.00". An array shorter than four bytes throws
        // ArrayIndexOutOfBoundsException.
        int accum = Wert[0] & 0xFF; accum *= 256;
        accum += Wert[1] & 0xFF; accum *= 256;
        accum += Wert[2] & 0xFF; accum *= 256;
        accum += Wert[3] & 0xFF;

        float fWert = Float.intBitsToFloat(accum);

        fWert *= Multiplikator; // Wert wird ins metrische gewandelt
        fWert += Offset;

        // Locale.ROOT keeps the decimal separator a dot whatever the device language is.
        return String.format(Locale.ROOT, "%." + Nachkomma + "f", fWert);
    }

    // Errechnet aus einen Integer nach String, inkl Multiplikator + Offset
    public static String DPT12_nach_String(byte[] Wert, float Multiplikator, float Offset) {

        // Accumulates in a long so that values with the top bit set stay positive: 0xFF 0xFF 0xFF
        // 0xFF gives 4294967295 before scaling.
        long accum = Wert[0] & 0xFF;
        accum *= 256;
        accum += Wert[1] & 0xFF;
        accum *= 256;
        accum += Wert[2] & 0xFF;
        accum *= 256;
        accum += Wert[3] & 0xFF;

        float fWert = accum;

        fWert *= Multiplikator; // Wert wird ins metrische gewandelt
        fWert += Offset;

        // Results that turn negative after the offset are clamped, so a raw 5 with offset -10
        // gives "0".
        if (fWert < 0) fWert = 0; // Negative Zahlen sind nicht Zulaessig und werden zu 0

        // The cast to long drops any fraction, so 12.9 becomes "12".
        return Locale.ROOT + "" + (long) fWert;
    }

    // Errechnet aus einen Integer mit Vorzeichen einen String, inkl Multiplikator + Offset
    public static String DPT13_nach_String(byte[] Wert, float Multiplikator, float Offset) {

        // The int accumulation wraps past 2^31, which yields the two's complement signed value:
        // 0xFF 0xFF 0xFF 0xFF ends as -1. Scaling then happens in float, so very large values lose
        // precision before the cast back to long.
        int accum = Wert[0] & 0xFF;
        accum *= 256;
        accum += Wert[1] & 0xFF;
        accum *= 256;
        accum += Wert[2] & 0xFF;
        accum *= 256;
        accum += Wert[3] & 0xFF;

        float fWert = accum;
        fWert *= Multiplikator; // Wert wird ins metrische gewandelt
        fWert += Offset;
        return Locale.ROOT + "" + (long) fWert;
    }

    // Errechnet aus einen Inetger einen String,
    public static String DPT5_nach_String(int ein_Byte) {
        return Locale.ROOT + "" + ein_Byte;
    }

    // Errechnet aus einen Inetger mit Vorzeichen einen String,
    public static String DPT6_nach_String(int ein_Byte) {
        // Reads an unsigned byte value 0..255 as signed: 200 gives "-56", while 127 stays "127".
        return Locale.ROOT + "" + (ein_Byte > 127 ? ein_Byte - 256 : ein_Byte);
    }


    public static float DPT5_nach_prozent(int ein_Byte) {
        // Maps 0..255 onto 0..100: 255 gives 100.0 and 128 gives about 50.2.
        return ein_Byte/2.55f;
    }

    // Errechnet aus einen Inetger einen String, inkl Multiplikator + Offset
    public static String DPT7_nach_String(int ein_Byte,float Multiplikator, float Offset) {
        // The int cast truncates the scaled product toward zero.
        return Locale.ROOT + "" + (int) (ein_Byte*Multiplikator+Offset);
    }

    public static String DPT7_nach_String(byte[] Wert) {
        // Reads two bytes big-endian as unsigned: 0x01 0x00 gives "256".
        return Integer.toString(((Wert[0] & 0xFF) << 8) + (Wert[1] & 0xFF));
    }

    // Errechnet aus einen Inetger mit Vorzeichen einen String, inkl Multiplikator + Offset
    public static String DPT8_nach_String(int ein_Wert,float Multiplikator, float Offset) {
        // The short cast keeps only the low 16 bits and reads them as signed, so 0xFFFF becomes -1
        // before scaling.
        int ddd=(short) ein_Wert;
        return Locale.ROOT + "" + (int) (ddd*Multiplikator+Offset);
    }

    /**
     * Combines the two bytes big-endian, then reads the result as two's complement when the top bit
     * of the first byte is set.
     */
    public static String DPT8_nach_String(byte[] Wert) {
        // Example: 0xFF 0xFE gives 65534, and subtracting 65536 gives "-2".
        int ddd = ((Wert[0] & 0xFF) << 8) + (Wert[1] & 0xFF);
        if ((Wert[0] & 0x80) > 0) ddd = ddd - 65536;
        return Integer.toString(ddd);
    }

    //Double
    public static String DPT9_nach_String(byte[] Wert) {
        // Any array that is not exactly two bytes long is logged and returns "???".
        String erg = "???";
        if (Wert.length == 2) {
            int ddd = ((Wert[0] & 0xFF) << 8) + (Wert[1] & 0xFF);
            // Example: bytes 0x0C 0x33 form 3123; DPT9_nach_Int turns that into 2150, which is
            // shown as "21.50".
            erg = String.format(Locale.ROOT,"%.2f",DPT9_nach_Int(ddd)/100f);
        } else {
            Application_Main.Logger.error(TAG + "Fehler: {}  bei umwandlung von DTP9 nach String länge nicht ok länge:{}", Allgemeine_Konstanten.Fehler.f1350, Wert);
        }
        return erg;
    }

    // DTP9 nach int exzl. umrechnen mit * 100
    public static int DPT9_nach_Int(int int_DPT9_Wert) {

        // Returns the value times 100 as an int: bits 14..11 hold the exponent, bits 10..0 the
        // mantissa and bit 15 the sign. Example: 3123 has exponent 1 and mantissa 1075, so the
        // result is 1075 * 2 = 2150.
        int exponent = (int_DPT9_Wert & 0b0111_1000_0000_0000) >> 11; //Nur die 4 Bits für den Exponent
        exponent = (int) Math.pow(2, exponent); // 2* exponent

        int Mantisse = int_DPT9_Wert & 0b0000_0111_1111_1111; //Nur die 11 Bits für die Mantisse

        //Vorzeichen berech
        if ((int_DPT9_Wert & 0b1000_0000_0000_0000) > 0) Mantisse = (2048-Mantisse)*-1;

        // With the sign bit set, the 11 mantissa bits hold 2048 minus the magnitude. Example:
        // 34716 has mantissa bits 1948, so the mantissa becomes -100 and the result is -100,
        // meaning -1.00.
        int_DPT9_Wert = Mantisse * exponent;

        return int_DPT9_Wert;

    }

    public static String DPT9_nach_String_Umrechnung(int int_DPT9_Wert,float Multiplikator, float Offset) {

        // Divides by 100 in double and then applies the multiplier and offset. Double.toString
        // decides the digits, so 2150 with multiplier 1 and offset 0 shows as "21.5".
        return (Double.toString(Allgemeine_Routienen.DPT9_nach_Int(int_DPT9_Wert) / 100d * Multiplikator + Offset));
    }

    // Wandelt einen Double Wert in die DPT9 Darstellung (Exponent 4 Bit, Mantisse 11 Bit)
    public static int Double2DPT9(double wert) {
        // Input outside the accepted range is logged and replaced by
        // Allgemeine_Konstanten.DPT9_Ungueltig before encoding.
        if (wert < Allgemeine_Konstanten.DPT9_Min || wert > Allgemeine_Konstanten.DPT9_Ungueltig) {
            Application_Main.Logger.error("Allgemeine_Routienen : Fehler:{}   Wert nicht im Bereich von DPT9:{}", Allgemeine_Konstanten.Fehler.f1076, wert);
            wert = Allgemeine_Konstanten.DPT9_Ungueltig;
        }
        // Encodes hundredths. The value times 100 is rounded, then halved until it fits 11 bits,
        // and the number of halvings becomes the exponent. Example: 21.5 gives 2150, which is
        // halved once to 1075 with exponent 1, so the result is 1075 + 2048 = 3123. Each halving
        // drops the lowest bit, so large values lose precision.
        int mantisse = (int) Math.round(wert * 100);
        int exponent = 0;
        boolean negativ = false;
        if (mantisse < 0) {
            mantisse *= -1;
            negativ = true;
        }
        while (mantisse > 2047) {
            mantisse /= 2;
            exponent++;
        }
        int exponent_bits = exponent * 2048;
        // Negative values set bit 15 (32768) and store 2048 minus the magnitude in the mantissa
        // bits, which is why 34816 is 32768 + 2048. Example: -1.0 gives magnitude 100 and the code
        // 34716, which DPT9_nach_Int reads back as -100.
        if (negativ) return 34816 - mantisse + exponent_bits;
        return mantisse + exponent_bits;
    }

    public static int Float2DPT9(float wert) {
        // A float widens to double exactly, so the result matches Double2DPT9 for the same value.
        return Double2DPT9(wert);
    }

    public static int String_nach_DPT9S(String wert) {
        try {
            // A comma decimal separator is accepted, so "21,5" is parsed as 21.5. Unparsable text,
            // including null, is logged and encodes as 0.
            return Double2DPT9(Double.parseDouble(wert.replace(",", ".")));
        } catch (Exception e) {
            Application_Main.Logger.error("Allgemeine_Routienen : Fehler: {}  bei umwandlung von String nach DPT9  e: {}", Allgemeine_Konstanten.Fehler.f1326, e.toString());
            return 0;
        }
    }

    /**
     * Parses "main/middle/sub" as main*2048 + middle*256 + sub, or "main/sub" as main*2048 + sub.
     * Example: "1/2/3" gives 2563 and "1/300" gives 2348. Null, empty or non-numeric input and any
     * other number of parts return Integer.MAX_VALUE as the error value.
     */
    public static int GruppenAdresse_nach_int(String gruppenadresse) {
        int[] teile = {0, 0, 0};
        if (gruppenadresse != null && !gruppenadresse.isEmpty()) {
            String[] tmp = gruppenadresse.split("/");
            try {
                // At most three parts are parsed, so "1/2/3/4" parses without an exception and is
                // then rejected by the length checks.
                for (int i = 0; i < tmp.length && i < teile.length; i++) {
                    teile[i] = Integer.parseInt(tmp[i]);
                }
                if (tmp.length == 3) return teile[0] * 2048 + teile[1] * 256 + teile[2];
                if (tmp.length == 2) return teile[0] * 2048 + teile[1];
                Application_Main.Logger.error("xa Allgemeine_Routiene : Error {}   Fehlerhafte Gruppenadress  ={}", Allgemeine_Konstanten.Fehler.f62, gruppenadresse);
                return Integer.MAX_VALUE;
            } catch (NumberFormatException e) {
                Application_Main.Logger.error("Allgemeine_Routiene : Error {}   Fehlerhafte Gruppenadress  ={}", Allgemeine_Konstanten.Fehler.f310, gruppenadresse);
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }

    public static String Gruppenadresse_von_Int_nach_String_3_Stufig(int gruppenadresse) {
        String erg = "";
        // Zero and negative addresses give an empty string. Example: 2563 splits into 2563>>11 =
        // 1, bits 10..8 = 2 and the low 8 bits = 3, giving "1/2/3".
        if (gruppenadresse > 0) {
            int Hauptgruppe = (gruppenadresse) >> 11;
            int Untergruppe = ((gruppenadresse ) >> 8) & 0b111;
            int Subgruppe   = (gruppenadresse & 0b11111111);
            erg = Locale.ROOT + "" + Hauptgruppe + '/' + Untergruppe + '/' + Subgruppe;
        }
        return erg;
    }

    public static String Gruppenadresse_von_Int_nach_String_2_Stufig(int gruppenadresse) {
        String erg = "";
        // Takes the bits above 10 as the main group and keeps the low 11 bits as the rest, so 2348
        // gives "1/300".
        if (gruppenadresse > 0) {
            int Hauptgruppe = (gruppenadresse) >> 11;
            int Unergruppe  = (gruppenadresse) & 0b11111111111;
            erg = Locale.ROOT + "" + Hauptgruppe + '/' + Unergruppe;
        }
        return erg;
    }

    public static  String Physikalische_Adresse_von_Int_nach_String(int gruppenadresse) {
        // Splits the address into four bits area, four bits line and eight bits device: 0x1203
        // (4611) gives "1.2.3". Unlike the group address formatters, zero is formatted as well.
        int Hauptgruppe  = (gruppenadresse) >> 12;
        int Untergruppe  = ((gruppenadresse) >> 8) & 0b1111;
        int Subgruppe    = (gruppenadresse) & 0b11111111;
        return Locale.ROOT + "" + Hauptgruppe + '.' + Untergruppe + '.' + Subgruppe;
    }

    /**
     * Shows a dialog that back and outside touches cannot dismiss. Its OK button only closes it,
     * and the method returns right after show().
     */
    public static void Meldungs_Dialog(Context context, String titel, String meldung) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titel);
        builder.setMessage(meldung).setCancelable(false).setPositiveButton(R.string.OK, (dialog, id) -> { });
        builder.create().show();
    }

    // Errechnet aus einer String Zahl eine Binaer Zahl
    public byte fromStringToBinaer(String valueStr) {
        int value = 0;
        try {
            value = Integer.parseInt(valueStr);
        } catch (NumberFormatException nfe) {
            Application_Main.Logger.error("Allgemeine_Konstanten: Error {}Fehlerhafte Zahl  ={}", Allgemeine_Konstanten.Fehler.f12,valueStr);
            return 0;
        }
        // Values above 255 are logged but still cast, which keeps the low 8 bits, so 300 becomes
        // 44. Negative numbers are neither logged nor rejected.
        if (value > 255) Application_Main.Logger.error("Allgemeine_Konstanten: Error {}Zahl zu Gross (>255) ={}",Allgemeine_Konstanten.Fehler.f13, value);
        return (byte) value;
    }

    /**
     * Reverses kodiere_User_ID. The last two characters give the index of the shifted character,
     * and the first digit 1..9 found from index 20 on gives the shift. That character is moved
     * back by the shift, and the two index digits are cut off. Example: an encoded 'E' with digit
     * 3 returns to 'B'. A string with no such digit from index 20 on, or whose index cannot be
     * parsed or used, returns the fixed "no_vaild_login" text.
     */
    public static String dekodiere_User_ID(String pUserID) {
        char[] cUserID = pUserID.toCharArray();
        try {
           for (int x= 20; x < pUserID.length();x++) {
               if ((cUserID[x] > '0') && (cUserID[x] <= '9')) {
                   int Verschiebung = Integer.parseInt(pUserID.substring(pUserID.length()-2));
                   int icUserID     = cUserID[Verschiebung];
                   int idekodiert   =cUserID[x]-'0';
                   icUserID = icUserID-idekodiert;
                   cUserID[Verschiebung] = (char) icUserID;
                   pUserID = String.valueOf(cUserID);
                   return pUserID.substring(0,pUserID.length()-2);
               }
            }
        } catch (Exception e) {
            Application_Main.Logger.error("Allgemeine_Routiene : Error {}  Fehler beim Dekodieren  ={}", Allgemeine_Konstanten.Fehler.f340,pUserID);
        }
        return  "\"no_vaild_login \"";
    }

    /**
     * From index 20 on, finds the first digit 1..9, then shifts the first letter 'A'..'P' at or
     * after index 20 up by that digit, so 'B' with digit 3 becomes 'E'. iTop counts the positions
     * passed, so it ends as the index of the shifted letter, and its decimal form is appended for
     * dekodiere_User_ID. Shifted letters become 'B'..'Y' and never digits, so the decoder finds
     * the same digit again.
     */
    public static String kodiere_User_ID(String pUserID) {
        char[] cUserID = pUserID.toCharArray();
        int iTop = 20;
        for (int x= 20; x < pUserID.length();x++) {
            if ((cUserID[x] > '0') && (cUserID[x] <= '9')) {
                int verschub_um = cUserID[x] - '0';
                for (int index = 20; index < pUserID.length(); index++) {
                    if ((cUserID[index] >= 'A') && (cUserID[index] <= 'P')) {
                        cUserID[index] = (char) (((int)cUserID[index]) + verschub_um);
                        break;
                    }
                    iTop++;
                }
                // iTop starts at 20 and grows at most once per remaining position, so it never
                // exceeds the length, and the outer loop always stops after the first digit it
                // finds.
                if (iTop <= pUserID.length()) break;
            }
        }
        pUserID = String.valueOf(cUserID);
        // Position des verschobenen Zeichens wird angehaengt
        String vZufaelligeZahl = new String(String.valueOf(iTop));
        pUserID = pUserID + vZufaelligeZahl;
        return pUserID;
    }



    /**
     * Builds an 8-byte date-time telegram in the default time zone: year minus 1900, month 1..12,
     * day, hour, minute and second, then a fixed byte 0x04 and a 0. A time of 0 does not yield the
     * epoch date; it yields all zeros except byte 6, which is set to 0x1E.
     */
    public static byte[] getTelegammFromTime(long _Time) {
        byte[] erg = new byte[8];
        Calendar cal = Calendar.getInstance();

        if (_Time == 0) {
            erg[6] = 0x1E;
            return erg;
        }

        cal.setTime(new Date(_Time));
        // The year minus 1900 is cast to a byte, so only offsets up to 255 keep their bit pattern.
        erg[0] = (byte) (cal.get(Calendar.YEAR) - 1900);
        erg[1] = (byte) (cal.get(Calendar.MONTH)+1); // Monat ist 0-basiert
        erg[2] =  (byte) cal.get(Calendar.DAY_OF_MONTH);
        erg[3] =  (byte) cal.get(Calendar.HOUR_OF_DAY);
        erg[4] =  (byte) cal.get(Calendar.MINUTE);
        erg[5] =  (byte) cal.get(Calendar.SECOND);
        erg[6] =  (byte) 0x04;
        erg[7] =  (byte) 0x00;

        return erg;
    }

    /**
     * Unlike the scaled overload, this one reads the bytes little-endian, with Wert[3] as the most
     * significant byte: 0x01 0x00 0x00 0x00 gives "1". The long cast on the top byte keeps results
     * above 2^31 positive.
     */
    public static String DPT12_nach_String(byte[] Wert) {
        return Long.toString(
                ((long) (Wert[3]&0xFF) <<24) +
                        ((Wert[2]&0xFF) <<16)+
                        ((Wert[1]&0xFF) <<8)+
                        (Wert[0]&0xFF));
    }

    /**
     * Wert[0] is the most significant byte. The sign is taken from the top bit of Wert[0] and
     * applied as two's complement.
     */
    public static String DPT13_nach_String(byte[] Wert) {
        // Example: 0xFF 0xFF 0xFF 0xFE is 4294967294, and subtracting 2^32 gives "-2".
        long erg  =((long) (Wert[0]&0xFF) <<24) +
                ((Wert[1]&0xFF) <<16)  +
                ((Wert[2]&0xFF) <<8)   +
                (Wert[3]&0xFF);
        if ((Wert[0]&0x80)>0){
            erg -= 0x100000000L;
        }
        return Long.toString(erg);
    }

    //Hexwert in einen String wandeln
    public static String byteArrayToHexString(byte[] bytes) {
        // Like the other overloads, this returns an empty string unless the logger level is TRACE,
        // because shortdump is false here.
        return byteArrayToHexString(bytes, bytes.length,true,false);
    }

    /**
     * Stores the requested length in the static laenge and prints at most the array length, so a
     * length larger than the array does not overrun it.
     */
    public static String byteArrayToHexString(byte[] bytes, int laenge) {
        Allgemeine_Routienen.laenge = laenge;
        return byteArrayToHexString(bytes, Math.min(laenge, bytes.length),true,false);
    }



    public static String byteArrayToHexString(byte[] bytes, boolean leerzeichen) {
        return byteArrayToHexString(bytes, bytes.length,leerzeichen,false);
    }

    public static String byteArrayToHexString(byte[] bytes, boolean leerzeichen, boolean shortdump) {
        return byteArrayToHexString(bytes, bytes.length,leerzeichen,shortdump);
    }

    /**
     * Writes two lowercase hex digits per byte, each followed by a space when leerzeichen is set:
     * {0x0A, 0xFF} gives "0a ff ". Output is built only at TRACE level or when shortdump asks for
     * it; otherwise "" is returned without reading the bytes.
     */
    public static String byteArrayToHexString(byte[] bytes, int length, boolean leerzeichen, boolean shortdump) {
        String erg="";
        if ((Application_Main.getLoggerLevel() == Level.TRACE) || shortdump)  {
               StringBuilder sb = new StringBuilder();
               for (int i = 0; i < length; i++) {
                   int unsigned_Byte = bytes[i] & 0xFF;
                   if (unsigned_Byte < 16) sb.append("0");
                   sb.append(Integer.toHexString(unsigned_Byte));// Wert in Hex darstellung anhaengen
                   if (leerzeichen) sb.append(" "); // Leezeichen anhängen
               }
               erg = String.valueOf(sb);
        }
        return erg;
    }

    /**
     * Adds no zero padding, and every value gets a trailing space: {10, 255} gives "a ff ".
     * Negative ints appear as the eight hex digits of their two's complement.
     */
    public static String intArrayToHexString(int[] ints) {
        StringBuilder sb = new StringBuilder();
        for (int i: ints){
            sb.append(Integer.toHexString(i)).append(" "); // Wert in Hex darstellung anhaengen
        }
        return sb.toString();
    }

    // Erzeugt aus dem ganzzahligen Anteil eines Float Wertes ein Byte Array, hoechstwertiges Byte zuerst
    public static byte[] float2ByteArrayInt(float value) {
        // Drops the fraction and writes the low 32 bits of the long big-endian: 300.7 gives 0x00
        // 0x00 0x01 0x2C. Negative values keep their two's complement bits.
        byte[] bytes = new byte[4];
        long accum = (long) value;
        for (int i = 0; i < 4; i++) {
            int offset = (bytes.length - 1 - i) * 8;
            bytes[i] = (byte) ((accum >> offset) & 0xFF);
        }
        return bytes;
    }

    /**
     * Writes the IEEE 754 bits big-endian, which is the ByteBuffer default and the layout that
     * DPT14_nach_String reads.
     */
    public static byte[] float4ByteArray(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    /**
     * Float.parseFloat does not accept a comma, so "21,5" takes the error path and yields four
     * zero bytes.
     */
    public static byte[] string2ByteArray(String wert) {
        try {
            return float2ByteArrayInt(Float.parseFloat(wert));
        } catch (NumberFormatException e) {
            Application_Main.Logger.error("Allgemeine_Routienen : Error:{}   Wert konnte nicht nach Float konvertiert werden Wert:{}    e:{}", Allgemeine_Konstanten.Fehler.f474, wert, e.toString());
            return float2ByteArrayInt(0.0f);
        }
    }

    /**
     * Loads a bitmap from the picture folder chosen by inital_from, turns it upright according to
     * its EXIF orientation and wraps it in a BitmapDrawable. A missing file is only logged at info
     * level and returns null, so callers must handle null.
     */
    public static Drawable getDrawable_from_File( String _filename, int Ziel_Breite, int Ziel_Hoehe, int inital_from) {

        Drawable backgroundImage = null;
        int state = 0;

        BitmapFactory.Options     options = new BitmapFactory.Options();
        Bitmap bitmap            = null;

        switch (inital_from) {
            case DRAWABLE_FROM_BACKGOUND:
                try {
                    bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes(_filename, 1);
                    state = Files_sytaVik.Metoden.getOrientationFromFile(_filename, 1);
                } catch (FileNotFoundException e) {
                    // File ist nicht vorhanden
                    Application_Main.Logger.info("Allgemeine_Routienen : Bild nicht vorhanden :  {}", _filename);
                }
                break;
            case DRAWABLE_FROM_OVERLAY:
                try {
                    bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes(_filename, 3);
                    state = Files_sytaVik.Metoden.getOrientationFromFile(_filename, 3);
                } catch (FileNotFoundException e) {
                    // File ist nicht vorhanden
                   Application_Main.Logger.info("Allgemeine_Routienen : Bild nicht vorhanden:  {}", _filename);
                }
                break;
            case DRAWABLE_FROM_BilderShow:
            default:
                try {
                    bitmap = Files_sytaVik.Metoden.getBitmapFromPicutes(_filename, 4);
                    state = Files_sytaVik.Metoden.getOrientationFromFile(_filename, 4);
                } catch (FileNotFoundException e) {
                    // File ist nicht vorhanden
                    Application_Main.Logger.info("Allgemeine_Routienen : xb Bild nicht vorhanden:  {}", _filename);
                }
                break;
        }

        if (bitmap != null) {
            options.inJustDecodeBounds = false;
            int gewicht_am_kleinsten = Math.max((options.outWidth / Ziel_Breite), (options.outWidth / Ziel_Hoehe));

            options.inSampleSize = gewicht_am_kleinsten;
            if (options.inSampleSize < 1) options.inSampleSize = 1;

            int degree = 0; //initialize degree to 0
            // Only the three rotation tags change the image; every other orientation value leaves
            // degree at 0 and the bitmap as stored.
            switch (state){
                case ExifInterface.ORIENTATION_ROTATE_90: degree  = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180: degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: degree = 270;
                    break;
            }

            if (degree != 0) {
                try {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);

                    // createBitmap with the matrix returns a new rotated copy, with width and
                    // height swapped for 90 and 270 degrees. If it fails, the unrotated bitmap is
                    // kept.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (Exception e) {
                    Application_Main.Logger.error("Allgemeine_Routienen : Fehler bei feststellung der Orintierung  {}  bei aufbereiten von Bild{}  {}", Allgemeine_Konstanten.Fehler.f622, _filename, e.toString());
                }
            }

            // The drawable takes its density from Resources.getSystem(), not from the app's
            // resources.
            backgroundImage = new BitmapDrawable(Resources.getSystem(), bitmap);
        } else {
            Application_Main.Logger.info("Allgemeine_Routienen : Bild nicht vorhanden:  {}", _filename);
        }
        return backgroundImage;
    }
    /**
     * Hands out view ids in turn from 1000 upward and wraps from 0xFFFFFF back to 1, so ids stay
     * positive and have at most eight decimal digits.
     */
    public static int getID(){
        // erzeugt für die Android ID der Element immer eine andere id
        // Werte zwischen 1 und 16777215 bzw 0xFFFFFF, damit die ID nicht laenger wird als 7 stellen
        int id;
        do {
            id = sNextGeneratedId.get();
            int nextIDWert = 0;
            nextIDWert = id+1;
            if(nextIDWert > 0xFFFFFF) nextIDWert = 1;
           // compareAndSet fails when another thread moved the counter in between, and the loop
           // then retries, so concurrent callers never get the same value from one counter.
           if(sNextGeneratedId.compareAndSet(id, nextIDWert)) break;
        } while(true);
        return id;
    }

    /**
     * synchronized together with the started flag ensures that only one scan thread is created
     * even when several callers race; later calls return at once.
     */
    public static synchronized void buildAppMap(Context context) {
        if (isAppMapInitialized || isAppMapInitializedStarted) {
            return;
        }
        isAppMapInitializedStarted = true;
        new Thread(() -> populateAppMap(context),"buildAppMap").start();
     }

    public static ApplicationInfo getApplicationInfo_sytaVik(String appName, Context context) {
        if (appName == null) {
            return null;
        }

        String cleaned_appName = appName.toLowerCase().replace("\u200B", "").replace('\u00A0', ' ').replace('\u2007', ' ').replace('\u202F', ' ').trim();

        if (!isAppMapInitializedStarted) {
            buildAppMap(context);
        }

        while (!isAppMapInitialized) {
            // Interrupts are swallowed, so the wait goes on until the map is ready.
            try { Thread.sleep(100);
            } catch (InterruptedException e) { }
        }
        return  appMap.get(cleaned_appName);
     }

    /**
     * Scans all activities that answer MAIN/LAUNCHER. A missing or blank label falls back to the
     * package name. Labels are normalized and stored, and a later app replaces an earlier one with
     * the same normalized label. Errors on single entries are ignored, so one bad entry does not
     * stop the scan.
     */
    private static void populateAppMap(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo app : apps) {
            if (app == null) continue;
            String label = null;
            try {
                ActivityInfo ai = app.activityInfo;
                if (ai == null) continue;

                ApplicationInfo appInfo = ai.applicationInfo;
                if (appInfo == null) continue;

                try { label = app.loadLabel(packageManager).toString();
                } catch (Throwable t) {
                    // bewusst leer
                }

                if (label == null || label.trim().isEmpty()) {
                    label = ai.packageName; // Fallback
                }

                String cleaned = label
                        .toLowerCase()
                        .replace("\u200B", "")
                        .replace('\u00A0', ' ')
                        .replace('\u2007', ' ')
                        .replace('\u202F', ' ')
                        .trim();

                if (!cleaned.isEmpty()) {
                    appMap.put(cleaned, appInfo);
                }
            } catch (Throwable t2) {
                // bewusst leer
            }
        }

        // Set only after the loop, so waiters in getApplicationInfo_sytaVik never read a partly
        // filled map.
        isAppMapInitialized = true;
    }

    /**
     * Returns an empty string instead of null when no app matches.
     */
    public static String getPackageName(String appName,Context context) {
        ApplicationInfo applicationInfo =  getApplicationInfo_sytaVik(appName,context);
        return  applicationInfo!=null ? applicationInfo.packageName:"";
    }


    /**
     * Holds the current hour of day and minute, plus the daylight saving offset, which
     * Calendar.DST_OFFSET reports in milliseconds.
     */
    public static class TimeknXpresso {

        public int stunde ;
        public int minute ;
        public int zeitverschiebung;
    }

    //Soll die Zeit in dem Gewaehlten format liefern
    public static String getUhrzeit(String format, Date time ) {
        String erg = "----";
        try {
            // A null time keeps the "----" placeholder, and an invalid pattern is logged and also
            // gives "----".
            if (time != null)  erg = new SimpleDateFormat(format, Locale.getDefault()).format(time);
        } catch (Exception e)  {
            Application_Main.Logger.error("Allgemeine_Routienen : Error einstellen der Uhren{}  e:{}",Allgemeine_Konstanten.Fehler.f472,e.toString());
        }
        return erg;
    }

    public static TimeknXpresso getTimeknXpresso() {
        TimeknXpresso local_time = new TimeknXpresso();
            Locale  currentLocale = Locale.getDefault();
            Calendar systemTime =  Calendar.getInstance(currentLocale);
            local_time.stunde =  systemTime.get(Calendar.HOUR_OF_DAY);
            local_time.minute = systemTime.get(Calendar.MINUTE);
            local_time.zeitverschiebung = systemTime.get(Calendar.DST_OFFSET);
        return local_time;
    }

    /**
     * Returns the name stored in the preferences, where "---" marks it as unset. For an unset
     * name, the system device name is tried first and then the local IP address. The result is
     * stored, so later calls reuse it without asking the system again.
     */
    public static String get_Name_Tablet(Context context) {

        SharedPreferences.Editor         settingEditor    = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String                          deviceName    = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.key_einstellung_Geraetename), "---");

        if (deviceName.equals("---")) {
            try {
                deviceName = android.provider.Settings.Global.getString(context.getContentResolver(), android.provider.Settings.Global.DEVICE_NAME);
            } catch (Exception e) {
                Application_Main.Logger.warn("Allgemeine_Routienen : Tablet Name konnte nicht ermmittelt werden e:{}", String.valueOf(e));
            }
            if (deviceName == null || deviceName.isEmpty()) deviceName = getLocalIpAddress();
            settingEditor.putString(context.getString(R.string.key_einstellung_Geraetename), deviceName);
            settingEditor.apply();
            // apply() already writes asynchronously; commit() then writes the same edit again
            // synchronously on the calling thread.
            settingEditor.commit();
        }

        Application_Main.Logger.info("Allgemeine_Routienen : Device Name:{}", deviceName);
        return deviceName;
    }

    /**
     * After setOnline has been called, issSetOnline stays true and isOnline holds the last value
     * passed in.
     */
    static boolean issSetOnline = false;
    static boolean isOnline  = false;

    public static void setOnline(boolean _isOnline) {
        isOnline = _isOnline;
        issSetOnline = true;
    }

    public static boolean isOnline(Context context, boolean onlyWLAN) {
        // Once setOnline has run, any call with onlyWLAN false returns the value passed to
        // setOnline at once.
        if (issSetOnline && !onlyWLAN) {
            return isOnline;
        }
        // Otherwise the check goes to ConnectivityManager. onlyWLAN accepts only Wi-Fi or
        // Ethernet, while the general case also accepts cellular. No active network, missing
        // capabilities or any exception give false.
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network connectionNetwork = connManager.getActiveNetwork();

            if (connectionNetwork != null) {
                NetworkCapabilities connectionCapabilities =  connManager.getNetworkCapabilities(connectionNetwork);
                if (connectionCapabilities != null) {
                    boolean erg;

                      if (onlyWLAN) {
                          erg =
                                connectionCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || connectionCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);

                      } else {
                          erg =
                                       connectionCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || connectionCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || connectionCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);

                      }

                    return  erg;
                } else {
                    // Es besteht keine Vernindung zum Netzwerk
                    return false;
                }
            } else {
                // Es besteht keine Vernindung zum Netzwerk
                return false;
            }
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + ": Error {} Network Info {}", Allgemeine_Konstanten.Fehler.f387, e.toString());
        }
        return false;
    }

    static Drawable user_Icon_drawable = null;

        public static Drawable get_User_Icon() {
        return user_Icon_drawable;
    }

    /**
     * Builds the action bar icon from sytavik_icon.jpg in picture folder 2, scaled to a square of
     * the theme's action bar height. Before Android Q nothing is loaded, and a missing file is
     * ignored. In both cases the icon keeps its previous value, which is null if it was never set.
     */
    public static void set_User_Icon(AppCompatActivity _appActivity) {

        Bitmap scaled_sytavik_logo = null;
        Bitmap sytavik_logo= null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sytavik_logo   = Files_sytaVik.Metoden.getBitmapFromPicutes("sytavik_icon.jpg", 2);
            }

            TypedValue tv = new TypedValue();
            if (_appActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
               int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, _appActivity.getResources().getDisplayMetrics());

                if (sytavik_logo != null) {
                    scaled_sytavik_logo = Bitmap.createScaledBitmap(sytavik_logo, actionBarHeight, actionBarHeight, true);
                }

            }

            if (scaled_sytavik_logo!=null) user_Icon_drawable = new BitmapDrawable(_appActivity.getResources(), scaled_sytavik_logo);

        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Passing Integer.MAX_VALUE as farbe keeps the current background. With a user icon, the icon
     * replaces the up indicator and home-as-up is enabled; without one, the home area is hidden.
     * Returns null when the activity has no support action bar.
     */
    public static ActionBar getActionBar(AppCompatActivity activity, int farbe) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            try {
                if (farbe != Integer.MAX_VALUE) actionBar.setBackgroundDrawable(new ColorDrawable(farbe));
                if (get_User_Icon() != null) {
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                    actionBar.setHomeAsUpIndicator(get_User_Icon());
                    actionBar.setDisplayHomeAsUpEnabled(true);
                } else {
                    actionBar.setDisplayShowHomeEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                }
                actionBar.show();
            } catch (Exception e) {
                Application_Main.Logger.error("Allgemeine_Routienen :  Fehler {} in Action bar e:{}", Allgemeine_Konstanten.Fehler.f1191, e.toString());
            }
        }
        return actionBar;
    }


    /**
     * Starts the app without the "Kennung_Start" extra.
     */
    public static void openApp(Context context, String packageName) { openApp( context,  packageName,null);  }

  /**
   * Returns false when the package has no launch intent or the start fails. The launched app
   * always receives the extra "Kennung_sytaVik" = "Start", and "Kennung_Start" only when
   * pKennung_start is given.
   */
  public static boolean openApp(Context context, String packageName, String pKennung_start) {
    // This text only feeds the log lines; the intent gets "Kennung_Start" only when pKennung_start
    // is set.
    String vKennung_start = (pKennung_start == null) ? "keine Extras" : pKennung_start;
    Application_Main.Logger.info("Allgemeine_Routienen : openApp: App soll gestartet werden packageName:{} extras:{}",packageName, vKennung_start);

    PackageManager manager = context.getPackageManager();
    try {
      Intent intent = manager.getLaunchIntentForPackage(packageName);

      if (intent == null) {
        Application_Main.Logger.error("Allgemeine_Routienen : openApp: Error:{}" + "intent == nul " + " packageName: {} extras:{}", Allgemeine_Konstanten.Fehler.f1265,  packageName,vKennung_start);
        return false;
      }

      if (pKennung_start != null) intent.putExtra("Kennung_Start", pKennung_start);
        intent.putExtra("Kennung_sytaVik", "Start");
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the app. setFlags
      // replaces any flags the launch intent already carried.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(intent);

      Application_Main.Logger.info("Allgemeine_Routienen : openApp: App ist gestartet worden:{} extras:{}", packageName, vKennung_start);
      return true;
    } catch (ActivityNotFoundException e) {
      Application_Main.Logger.error("Allgemeine_Routienen : Error {} App konnt nicht geöfnet werden packageName:{}    e:{}", Allgemeine_Konstanten.Fehler.f566, packageName, e.toString());} catch (Exception e) {
      Application_Main.Logger.error(TAG + "Error {}" + "Unbekannter Fehler beim Starten der App: {}", Allgemeine_Konstanten.Fehler.f1267, e.toString());
    }
    return false;
  }

    /**
     * Ebene must be 0..4. setZindex only sets flags; nothing in this class clears them.
     */
    public static boolean isZindex(int Ebene) {
        return m_zIndex[Ebene];
    }

    public static void setZindex(int Ebene) {
        m_zIndex[Ebene] = true;
    }

    /**
     * Never returns null: an unset address yields "".
     */
    public static String getLocalIpAddress() {
        String local_adresse = eigene_IP_Adresse;
        if (local_adresse == null) local_adresse = "";

        return local_adresse;
    }

    public static void setLocalIpAddress(String _eigene_IP_Adresse) {
        eigene_IP_Adresse  = _eigene_IP_Adresse;
    }

    // kleiner 33

    private static String getAppVersionKleiner33(Context context) throws PackageManager.NameNotFoundException {
        // Handles releases before Tiramisu, using the getPackageInfo overload that takes int
        // flags. NameNotFoundException is passed on to the caller.
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = 0;
        PackageInfo pi = pm.getPackageInfo(packageName, flags);
        return pi.versionName;
    }

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        String versionName;
        // From API 33 on, the PackageInfoFlags overload is used through PackageInfoFlagsHelper,
        // because the int-flags variant is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageInfoFlagsHelper.getPackageInfoFlags()).versionName;
        } else {
            versionName = getAppVersionKleiner33(context);
        }

        return versionName;
    }

    /**
     * i is a string resource id whose text is the preference key; the value is read from the
     * default shared preferences.
     */
    public static boolean get_Value_aus_Einstellungen(int i, Context context, boolean default_value) {
        Resources res           = context.getResources();
        SharedPreferences einstellungen  = PreferenceManager.getDefaultSharedPreferences(context);
        return einstellungen.getBoolean(res.getString(i), default_value);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 and becomes 28.
     */
    public static int convertDpToPixel(int dp, Context context) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().density));
    }

    /**
     * Maps 0..100 to 0..255. Example: 50 gives 128 and 100 gives 255.
     */
    public static int convertFrom100_to_255(int _wert) { return convertFrom100_to_255((float) _wert); }

    /**
     * Truncates instead of rounding and clamps to 0..255: 50 gives 127 (from 127.55), and 100
     * gives 255 (from 255.1, clamped). By comparison, convertFrom100_to_255 gives 128 for 50.
     */
    public static int prozent_nach_DPT5(float prozent90) { int percent = (int) (prozent90*2.551); if (percent > 255 ) percent = 255; return percent < 0 ? 0 : percent; }

    /**
     * Adding 0.5 rounds half up, and results are capped at 255. Negative input is not clamped, so
     * -10 gives -25.
     */
    public static int convertFrom100_to_255(float _wert) {
        int wert = (int) (_wert * 2.55 + 0.5);
        if (wert > 255) wert = 255;
        return wert;
    }

    /**
     * Builds a one-line debug text of pipe-terminated key=value pairs, for example
     * "orientation=PORTRAIT|keyboardHidden=NO|uiMode=DAY|screenSize=LARGE|smallestScreenWidthDp=600|".
     */
    public static String configToString(Configuration configuration) {
        StringBuilder sb = new StringBuilder();
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:  sb.append("orientation=PORTRAIT|");  break;
            case Configuration.ORIENTATION_LANDSCAPE: sb.append("orientation=LANDSCAPE|"); break;
            default:                                  sb.append("orientation=UNDEFINED|"); break;
        }
        switch (configuration.keyboardHidden) {
            case Configuration.KEYBOARDHIDDEN_NO:  sb.append("keyboardHidden=NO|");        break;
            case Configuration.KEYBOARDHIDDEN_YES: sb.append("keyboardHidden=YES|");       break;
            default:                               sb.append("keyboardHidden=UNDEFINED|"); break;
        }
        int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            sb.append("uiMode=NIGHT|");
        } else if (nightMode == Configuration.UI_MODE_NIGHT_NO) {
            sb.append("uiMode=DAY|");
        } else {
            sb.append("uiMode=UNDEFINED|");
        }
        switch (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:  sb.append("screenSize=SMALL|");     break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL: sb.append("screenSize=NORMAL|");    break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:  sb.append("screenSize=LARGE|");     break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: sb.append("screenSize=XLARGE|");    break;
            default:                                     sb.append("screenSize=UNDEFINED|"); break;
        }
        sb.append("smallestScreenWidthDp=").append(configuration.smallestScreenWidthDp).append("|");
        return sb.toString();
    }

    /**
     * Formats the text with get_Text_inc_Prefix_und_Suffix, then shrinks the decimal part to 70 %,
     * from the first comma up to the last digit after it. Example: in "21,50 °C" the span covers
     * ",50" and the unit keeps full size. Text without a comma is returned unstyled.
     */
    public static SpannableString get_Text_inc_Prefix_und_Suffix_Spannable(String ref, String defaul_Wert) {
        String Erg = get_Text_inc_Prefix_und_Suffix(ref, defaul_Wert);
        SpannableString spannableZahl =new SpannableString(Erg);

        int setpubkt_index = Erg.indexOf(",");
        if (setpubkt_index == -1)  return new SpannableString(Erg);

        // If no digit follows the comma, the span covers only the comma itself.
        int zahl_postion_ende = setpubkt_index;
        for (int val = Erg.length() - 1; val > setpubkt_index; val--){
            if (Character.isDigit(Erg.charAt(val))) {
                 zahl_postion_ende = val;
                break;
            }
        }
        // Nachkommastellen auf 70% verkleinern
        spannableZahl.setSpan(new RelativeSizeSpan(0.70f), setpubkt_index, zahl_postion_ende+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableZahl;
    }

    /**
     * ref has the form prefix<...>suffix; the part between the brackets is ignored and wert takes
     * its place. Example: "Temp <x> °C" gives the prefix "Temp " and the suffix " °C". Unless ref
     * has exactly one '<', both stay empty. If the rest does not split into exactly two parts at
     * '>', only the suffix stays empty. A null ref leaves both empty.
     */
    public static String get_Text_inc_Prefix_und_Suffix(String ref, String wert) {
        String prefix = "";
        String suffix = "";
        if (ref!=null) {
            try {
                String [] tmp = ref.split("<");
                if (tmp.length == 2) {
                    prefix = tmp[0];
                    tmp = tmp[1].split(">");
                    if (tmp.length == 2) suffix = tmp[1];
                }
            } catch (Exception e) {
                Application_Main.Logger.error(Thread.currentThread().getName(), BuilderFormatter.beginBuilder("Element_Gruppenadress : Error  Text:", ref, "   ")
                    .append(Allgemeine_Konstanten.Fehler.f358)
                    .append("Exception ")
                    .append(e)
                    .toString());
            }
        }
        return BuilderFormatter.formatText(prefix, wert, suffix);
    }

    /**
     * Resolves a file name for the current style. A name without a .png or .jpg extension is first
     * looked up among the picture names of the current style, and a match returns that style's
     * file name without path. Otherwise, for a name with an extension, the style variant
     * base_StyleName.ext in the public directory of type Typ is returned if it exists. In every
     * other case the name comes back unchanged.
     */
    public static String getFileIncPath(String _filename, String Typ ) {
        String    erg = _filename;                         // Elementinterner Zuweisung
        String    eingabe = _filename;                        // Eingabeneue Name
        int       iStylID  =  UI_Parameter_Styles.aktuellerSyleIndex;

        // The lookahead splits at the last dot only: "bild.neu.png" gives "bild.neu" and "png". A
        // name without a dot gives one part, which skips the style variant.
        String style_datei[] = eingabe.split("\\.(?=[^\\.]+$)"); // Split 2 Teile zuerst Datei dann Endung

        // Datei solte in der Style existenz haben
        if (  (style_datei.length > 0 )&&(iStylID >= 0) &&  (!style_datei[style_datei.length-1].equalsIgnoreCase("png")) && (!style_datei[style_datei.length-1].equalsIgnoreCase("jpg")) ) {
            if (Parameter_UI_Wert.o_UI_Parameter_Styles != null) {
                UI_Parameter_Style style = Parameter_UI_Wert.o_UI_Parameter_Styles.styles[iStylID];
                if (style != null) {
                    for (UI_Parameter_Style.StyleElementPicture styleElementPicture: style.styleElementPicture) {
                         if (styleElementPicture.pictureName.equals(eingabe)) {
                             return Files_sytaVik.Metoden.getFilenameOhnePfad(styleElementPicture.pictureFile);
                         }
                    }
                }
            }
        }

        // The style variant is also tried for names whose picture lookup above found nothing.
        String fileName = getAktuellenStyle(Parameter_UI_Wert.o_UI_Parameter_Styles);
        if ((fileName != null) && (style_datei.length == 2)) {

                // Example: "hintergrund.png" with the style "Nacht" becomes <public
                // dir>/hintergrund_Nacht.png.
                fileName = Environment.getExternalStoragePublicDirectory(Typ) + File.separator +  style_datei[0] + "_" + fileName + "." + style_datei[1];
                // Datei_StyleName.Endung
                File file = new File(fileName);
                if (file.exists()) {
                    erg    = fileName;
                }
        }
        return erg;
    }

    // Gib den Namen des gesetzten Styles zurück null = kein Style
    public static String getAktuellenStyle(UI_Parameter_Styles o_UI_Parameter_Styles) {
        // An aktuellerSyleIndex of -1 means no style, and a null slot also gives null.
        // o_UI_Parameter_Styles must not be null while a style index is set.
        String styleName = null;
        if (UI_Parameter_Styles.aktuellerSyleIndex != -1 ) {
            UI_Parameter_Style style = o_UI_Parameter_Styles.styles[UI_Parameter_Styles.aktuellerSyleIndex];
            if (style != null) {
                styleName = style.styleName;
            }
        }
        return styleName;
    }

    /**
     * Raises the first UTF-8 byte by one and decodes the bytes with the platform default charset;
     * all other bytes pass unchanged. Example: "Abc" becomes "Bbc".
     */
    public static String entschluesseln(String cryptoCode) {
        byte[] codes = cryptoCode.getBytes(StandardCharsets.UTF_8);
        // Das erste Zeichen um eins im Code nach vorn verschieben
        if (codes.length >0) codes[0] = (byte) (codes[0]+1);
        return new String(codes);
    }

    /**
     * Falls back to toString(), so callers always get text; a NullPointerException without a
     * message yields "java.lang.NullPointerException".
     */
    public static String getMessage(Exception e) {
        String fehler;
        if (e.getMessage()!= null) {
            fehler = e.getMessage();
        }  else {
            fehler = e.toString();
        }
        return fehler;
    }

    public static void send_Message_From_XX_To_Core(int ziel_abgewandt, Message message, Handler m_Core) {
        send_Message_From_XX_To_Core(ziel_abgewandt, message,0, m_Core);
    }


    /**
     * Wraps the given message as the obj of a new message with what 621, the target in arg1 and
     * extra_info_1 in arg2, then posts it to m_Core. With a null handler the message is logged and
     * dropped.
     */
    public static void send_Message_From_XX_To_Core(int ziel_abgewandt, Message message, int extra_info_1, Handler m_Core) {
        Message msg = Message.obtain(null, 621, ziel_abgewandt, extra_info_1, message);
        if (m_Core != null) {
            m_Core.sendMessage(msg);
        } else {
            Application_Main.Logger.error("Allgemeine_Routienen : Error {} Meldung konnte nicht an Stack gesendet werden da m_Core = null  ", Allgemeine_Konstanten.Fehler.f152);
        }
    }

    /**
     * Uses an identity check; equals is not called.
     */
    public static void addTwistButton(TwistButton button) {
        for (TwistButton vorhandener_button : listen_TwistButton) {
            if (vorhandener_button == button) return;
        }
        listen_TwistButton.add(button);
    }

    /**
     * Calls beende_Aktivitaet on every registered button and keeps the list itself unchanged.
     */
    public static void allActionClearTwistButton() {
        for (int index = 0;index < listen_TwistButton.size();index++) {
                TwistButton mbutton = listen_TwistButton.get(index);
                if (mbutton != null) mbutton.beende_Aktivitaet();
        }
    }


    /**
     * Serves API levels below 35: sets the status bar color directly and asks for dark status bar
     * icons.
     */
    public  static void       setColorStatusBar_kleine_35(Window window, int neueFarbe) {

        window.setStatusBarColor(neueFarbe);

        View decorView = window.getDecorView();

        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(true);
    }

    /**
     * On API 35 and later the decor view is painted, because the window draws behind the status
     * bar there. In both paths, dark status bar icons are requested through
     * setAppearanceLightStatusBars(true).
     */
    public  static void       setColorStatusBar(Window window, int neueFarbe) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {

            // With setDecorFitsSystemWindows(false), the content is also laid out under the system
            // bars.
            WindowCompat.setDecorFitsSystemWindows(window, false);

            View decorView = window.getDecorView();
            decorView.setBackgroundColor(neueFarbe);
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(true);
            return;
        }
        setColorStatusBar_kleine_35(window,neueFarbe);
    }

    /**
     * Undoes edge-to-edge layout. The decor fits the system windows again, FLAG_LAYOUT_NO_LIMITS
     * is cleared, WindowAttributesHelper resets the window attributes to defaults, and the status
     * and navigation bars are shown. For view, any insets listener is removed and
     * fitsSystemWindows is set, then insets are requested again so the padding applies at once.
     */
    public static void disableEdgeToEdge(Activity activity, View view) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, true);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowAttributesHelper.applyDefaults(attributes);
        window.setAttributes(attributes);

        // getWindowInsetsController returns null while the decor view is not attached; the bars
        // are then left as they are.
        WindowInsetsController insetsController = window.getDecorView().getWindowInsetsController();
        if (insetsController != null) {
            insetsController.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            WindowInsetsHelper.applyDefaultBehavior(insetsController);
        }

        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null);
            view.setFitsSystemWindows(true);
            view.requestApplyInsets();
        }
    }


     /**
      * OR sets the three flags and keeps any flags already set.
      */
     private static void      setScreenDisabelNavitionBarKleinerR(Window window){
            // The sticky immersive flag lets a swipe show the bars briefly before they hide again.
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            int flags =
                         View.SYSTEM_UI_FLAG_HIDE_NAVIGATION       // hide navigation bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN          // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              ;
            uiOptions |= flags;
            window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Replaces every visibility flag with FULLSCREEN alone, which clears any navigation flags set
     * before.
     */
    private static void      setScreenDisabelStatusBarKleinerR(Window window){
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Hides the status bar, the navigation bar or both, depending on the flags. From R on this
     * goes through WindowInsetsController, and before R through the system UI visibility flags.
     * Exceptions are logged, not thrown.
     */
    public static void        setScreen(boolean fullscreen,boolean disablenavigation, Window window) {

        try {
            // On pre-R devices this step must run before the navigation step, because it
            // overwrites all visibility flags; the navigation step then adds its flags on top.
            if (fullscreen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsetsController insetsController = window.getInsetsController();
                    if (insetsController != null) insetsController.hide(WindowInsets.Type.statusBars());
                } else{
                    setScreenDisabelStatusBarKleinerR(window);
                }
            }

            if (disablenavigation) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    setScreenDisabelNavitionBarKleinerR(window);
                } else {
                    WindowInsetsController insetsController = window.getInsetsController();
                    if (insetsController != null) {
                        // systemBars covers both the status and the navigation bars, so
                        // disablenavigation also hides the status bar, even when fullscreen is
                        // false. WindowInsetsHelper then sets the hide behavior.
                        insetsController.hide(WindowInsets.Type.systemBars());
                        insetsController.hide(WindowInsets.Type.navigationBars());
                        WindowInsetsHelper.applyHideBehavior(insetsController);
                  }
                }
            }
       } catch (Exception e) {
          Application_Main.Logger.error("Allgemeine_Routienen : Error {} in Check FullScreen() e:{}",Allgemeine_Konstanten.Fehler.f574,e.toString());
        }
    }

    /**
     * Sends a colour picker state to the bus and skips each channel whose value equals the last
     * one sent, except that black (rgb 0) is always resent. A negative _weiss means colour mode:
     * red, green and blue go out as 8-bit telegrams and the 24-bit rgb as a separate message, and
     * -2 also sends white level 0. A _weiss of 0 or more is a white level sent on its own. Last,
     * the combined value is sent when its group address is set.
     */
    public static void set_Color_Picker_Farbe_HSV(UI_Element_Color_Picker_HSV cp, int farbe_rgb, float[] hsv, int _weiss, Handler m_core) {
        // Keeps the low 24 bits and drops alpha, so 0xFF102030 becomes 0x102030.
        int erg =  farbe_rgb & 0x00FFFFFF;

        if (_weiss < 0) {
            // DPT 232_600 Farbe HSV
            int r = ((farbe_rgb & 0x00FF0000) >> 16);
            int g = ((farbe_rgb & 0x0000FF00) >> 8);
            int b = ((farbe_rgb & 0x000000FF));

            if (cp.type_HSV) {

                // In HSV mode the three channels carry hue scaled from 0..360 to 0..255, and
                // saturation and value scaled from 0..1 to 0..255: hue 180 gives 127, and
                // saturation 0.5 gives 127.
                r = (int)(hsv[0]*255/360);  // Hue 0 - 360
                g = (int)(hsv[1]*255);
                b = (int)(hsv[2]*255);
            }

            if ((r != cp.letzter_gesendete_Wert_rot) || (erg == 0)) {
                sende_8_Bit_Telegramm(cp.Allgemein.Verbindungsnummer, cp.iGruppenadresse_schreiben_Rot,r,m_core);
                cp.letzter_gesendete_Wert_rot = r;
            }

            if ((g != cp.letzter_gesendete_Wert_gruen) || (erg == 0)) {
                sende_8_Bit_Telegramm(cp.Allgemein.Verbindungsnummer, cp.iGruppenadresse_schreiben_Gruen,g,m_core);
                cp.letzter_gesendete_Wert_gruen = g;
            }

            if ((b != cp.letzter_gesendete_Wert_blau) || (erg == 0)) {
                sende_8_Bit_Telegramm(cp.Allgemein.Verbindungsnummer, cp.iGruppenadresse_schreiben_Blau,b,m_core);
                cp.letzter_gesendete_Wert_blau = b;
            }

            // rgb 232	600
            if (cp.iGruppenadresse_schreiben_DTP_232_600 != -1) {
                // Sends the 24-bit rgb in arg2 of a what 391 message, only when it differs from
                // the last one sent or is black.
                if ((erg != cp.letzter_gesendete_Wert_232) || (erg == 0)) {
                    Message msg = Message.obtain(null, 391, cp.iGruppenadresse_schreiben_DTP_232_600, erg);
                    send_Message_From_XX_To_Core( cp.Allgemein.Verbindungsnummer, msg, m_core);
                    cp.letzter_gesendete_Wert_232 = erg;
                }
            }

            // With -2 the white level is forced to 0. The white telegram goes out only if a white
            // address is set, but the stored last white value is reset either way.
            if (_weiss == -2) {
                if ((cp.letzter_gesendete_Wert_weiss != 0) || (erg == 0)) {
                    if (cp.iGruppenadresse_schreiben_Weiss != -1) {
                        sende_8_Bit_Telegramm(cp.Allgemein.Verbindungsnummer, cp.iGruppenadresse_schreiben_Weiss, 0, m_core);
                    }
                    cp.letzter_gesendete_Wert_weiss = 0;
                }
                // _weiss is reused as the combined value: 0x02000000 in the -2 case, otherwise
                // 0x01000000 ORed with the rgb. It is then compared with
                // letzter_gesendete_Wert_251_color.
                _weiss = 0x02000000;
            } else {
                _weiss = 0x01000000 | erg;
            }

        } else {
            // In white mode the 8-bit white value is sent only when it has changed, and the same
            // value then drives the combined message below.
            if (_weiss != cp.letzter_gesendete_Wert_weiss) {
                sende_8_Bit_Telegramm(cp.Allgemein.Verbindungsnummer, cp.iGruppenadresse_schreiben_Weiss,  _weiss ,m_core);
                cp.letzter_gesendete_Wert_weiss = _weiss;
            }
        }

        //U251 = RGBW / RGB / R + W / nicht
        if ((cp.iGruppenadresse_schreiben_DTP_251_600 != -1) && (_weiss != cp.letzter_gesendete_Wert_251_color)) {
            // The combined value goes out as what 392, with the address in arg1 and the value in
            // arg2.
            Message msg = Message.obtain(null, 392, cp.iGruppenadresse_schreiben_DTP_251_600, _weiss);
            send_Message_From_XX_To_Core(cp.Allgemein.Verbindungsnummer, msg, m_core);

            cp.letzter_gesendete_Wert_251_color = _weiss;
        }
    }

    /**
     * An address of -1 marks an unset address, and nothing is sent then. Otherwise a what 134
     * message carries the address in arg1 and the value in arg2 and is wrapped by
     * send_Message_From_XX_To_Core.
     */
    public static void    sende_8_Bit_Telegramm(int Verbindungsnummer, int zieladressse,int wert,Handler m_core) {
        if (zieladressse != -1) {
            Message msg = Message.obtain();
            msg.what = 134;
            msg.arg1 = zieladressse;
            msg.arg2 = wert;
            send_Message_From_XX_To_Core( Verbindungsnummer,msg,m_core);

        }
    }

    /**
     * Maps a touch event to the pressed or released value of the bell button and sends it with
     * what 135. Cancel counts as a release, so an interrupted touch still ends the press. Any
     * other event sends nothing and returns false.
     */
    public  static  boolean    sende_Telegramm_Klingel_event(UI_Element_Button_Klingle klingle,
                                                       int          event,
                                                       Handler      handler) {

        int Wert_Klingle;

        switch (event) {
            case MotionEvent.ACTION_DOWN:
                Wert_Klingle = klingle.Wert_gedrueckt;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Wert_Klingle = klingle.Wert_lossgelassen;
                break;
            default:
                return false;
        }

        Message msg = Message.obtain();
        msg.what = 135;
        msg.arg1 = klingle.iGruppenadresse;
        msg.arg2 = Wert_Klingle;
        send_Message_From_XX_To_Core(klingle.Allgemein.Verbindungsnummer, msg, handler);
        return true;
    }

    /**
     * When Automatic_zusaetlich_senden is set, a 0 goes to the same address first and the selected
     * mode second. Both are posted to the same handler, which delivers them in that order.
     */
    public static void    sendeHVACMode(UI_Element_Button_Toggle_HVACMode  hvacMode, Handler handler) {

        if (hvacMode.Automatic_zusaetlich_senden==true) {
            Message msg = Message.obtain();
            msg.what = 133;
            msg.arg1 = hvacMode.iGruppenadresse_schreiben;
            msg.arg2 = 0x0;
            Allgemeine_Routienen.send_Message_From_XX_To_Core(hvacMode.Allgemein.Verbindungsnummer, msg,handler);
        }

        Message msg = Message.obtain();
        msg.what = 133;
        msg.arg1 = hvacMode.iGruppenadresse_schreiben;
        msg.arg2 = hvacMode.zusendender_Mode;
        send_Message_From_XX_To_Core(hvacMode.Allgemein.Verbindungsnummer, msg,handler);
    }


     /**
      * Enables listing of the ETS key file in setListFromPicutues for the rest of the process,
      * since nothing in this class clears the flag.
      */
     public static void  setSecure() {
        ip_Secure = true;
     }

    /**
     * Replaces the counter object instead of setting its value, so later getID calls start again
     * at 1000.
     */
    public static void resetID() {
        sNextGeneratedId = new AtomicInteger(1000);
    }


    /**
     * The player releases itself on completion, so callers keep no reference. Each call creates a
     * new player, so sounds can overlap.
     */
    public static void playSucheGeraete(Context context) {
        MediaPlayer mp = MediaPlayer.create(context, R.raw.suche_geraete);

        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    /**
     * Checks only the music stream volume; the ringer mode and other streams are ignored.
     */
    public static boolean isLautloss(Context context ) {
        // Hole den AudioManager
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return false;
        int globaleLautstaerke = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return (globaleLautstaerke == 0) ? true : false;
    }

    // Koordinaten inkl Status bar
    public static int [] getScreenInPixel(Context context) {
        // Returns {height, width} in pixels for the whole window including the system bars,
        // indexed by ScreenHeight and ScreenWidth. From R on, a context that is not an Activity is
        // logged and gives {0, 0}.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int[] erg = {0,0};
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                WindowMetrics metrics =   activity.getWindowManager().getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                erg[ScreenWidth]    = bounds.width();
                erg[ScreenHeight]   = bounds.height();
            } else {
                Application_Main.Logger.error("Allgemeine_Routienen : Fehler:{} context nicht von type Activity", Allgemeine_Konstanten.Fehler.f1190);
            }
            return erg;
        }
        return getScreenInPixelKleinerR(context);
    }

    /**
     * Needs an Activity context; any other context throws ClassCastException. getRealMetrics
     * includes the areas of the system bars.
     */
    public static int [] getScreenInPixelKleinerR(Context context) {
        int[] erg = {0,0};
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        erg[ScreenHeight]   = metrics.heightPixels;
        erg[ScreenWidth]    = metrics.widthPixels;
        return erg;
    }

}//  End of Class
