/*
 * Keeps the table of group-address entries for one KNX_Stack connection, each entry tying a group
 * address to a UI element, its element type, flags, page, four type-specific arguments and last
 * received value. Entries are first collected in a staging list by
 * neue_Gruppenadresse_in_temporaerer_Liste and then taken over by
 * temporaerte_Liste_Guppenadresse_uebernehmen, which keeps old values of matching entries, sorts
 * the active list and rebuilds a sorted address array and per-page index lists. Lookups by address
 * run a binary search over that array and return a run of consecutive indexes, which the
 * index-based getters and setters then use. Incoming telegrams are decoded by element type into
 * the element and into the stored value, then passed on to the stack, and some are also mirrored
 * to the web server; read requests ask the owning application for its current value.
 */
package com.sytavik.sytavik;

import android.os.Message;
import android.text.format.DateFormat;

import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Meter;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Prozent;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_CircleView_Temperatur;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker;
import com.sytavik.sytavik.Parameter.CircleView.UI_Element_Color_Picker_HSV;
import com.sytavik.sytavik.Parameter.Common.Interface_Allgemein;
import com.sytavik.sytavik.Parameter.Common.Interface_Messwerte;
import com.sytavik.sytavik.Parameter.Common.Interface_Seekbar;
import com.sytavik.sytavik.Parameter.Common.Interface_Text_Ein_Aus;
import com.sytavik.sytavik.Parameter.Common.Interface_Value;
import com.sytavik.sytavik.Parameter.Common.UI_Element_Externes_APP;
import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Button_Toggle_HVACMode;
import com.sytavik.sytavik.Parameter.DPT.UI_Element_Pictogram;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Uhr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.GruppenadressenComparator;

/**
 * An instance is bound to one KNX_Stack, whose connection number appears in the log lines and to
 * which decoded values, value requests and web-server updates are sent.
 */
public class KommunikationsObjekte {

    private static final String TAG = "KommunikationsObjekte : ";

    /**
     * Status values stored in Objektwert.Status: 0 is the reset state written by
     * set_Gruppenadresse_Wert_Status_alle_nach_int, 1 to 3 are the three Umlaufpuffer priorities
     * that can be reset to 0 in one sweep, and 5 is written for each value stored on telegram
     * reception.
     */
    public static final int KOMMUNIKATIONS_OBJKET_Wert_Status_int = 0;
    public static final int KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_0 = 1;
    public static final int KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_1= 2;
    public static final int KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_2= 3;
    public static final int KOMMUNIKATIONS_OBJKET_Wert_Status_read_gesendet = 4;
    public static final int KOMMUNIKATIONS_OBJKET_Wert_Status_Wert_gueltig = 5;

    /**
     * One list per page, holding indexes into m_List_Gruppenadressen of the entries whose
     * seitenNummer equals that page; the array length is fixed by the constructor, and the lists
     * are emptied and refilled on each rebuild, so their indexes stay valid only until the next
     * rebuild.
     */
    private final List<Integer>[] array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen;
    private final KNX_Stack m_KNX_Stack;
    /**
     * Round-robin cursor for the cyclic read, an index into the active list kept between calls; it
     * is not reset when the list changes, but get_naechster_Gruppenadress_zyklische_abfrage wraps
     * it to 0 once it reaches the list size, before using it.
     */
    private int m_Merker_zyklische_Abfrage = 0;
    /**
     * Holds the Gruppenadresse of each active entry at the same index, filled in list order after
     * sorting so that Arrays.binarySearch can run over it; it is null until the first rebuild, and
     * while null suche_Gruppenadresse finds nothing.
     */
    private int[] m_Array_Gruppenadressen_sortiert;
    /**
     * Staging list filled by neue_Gruppenadresse_in_temporaerer_Liste and emptied by
     * clear_temporaerte_Liste_Guppenadresse; its entries become active only through
     * set_gesammte_Liste.
     */
    private final List<Element_Gruppenadress> m_temp_Gruppenadressen = new ArrayList<>();
    /**
     * Active list that every index in this class refers to; set_gesammte_Liste replaces it as a
     * whole, and apart from that it only changes by sorting and by removals per application.
     */
    private List<Element_Gruppenadress> m_List_Gruppenadressen = new ArrayList<>();

    /**
     * AnzahlSeiten fixes the number of page lists for the life of the object; a negative count
     * makes the array allocation throw NegativeArraySizeException, and with zero pages no entry is
     * placed in any page list.
     */
    public KommunikationsObjekte(KNX_Stack f_KNX_Stack, int AnzahlSeiten)
    {
        m_KNX_Stack = f_KNX_Stack;
        array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen = new List[AnzahlSeiten];
        for(int i = 0; i < AnzahlSeiten; i++)
            array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen[i] = new ArrayList<Integer>();
    }

    /**
     * Only the staging list is cleared; the active list, its address array and the page lists keep
     * working until the next takeover.
     */
    public void clear_temporaerte_Liste_Guppenadresse()
    {
        m_temp_Gruppenadressen.clear();
    }

    /**
     * Static entry point that orders two Element_Gruppenadress objects by their address; both
     * arguments must be of that type, or the cast throws ClassCastException.
     */
    public static int compareObjects(Object left, Object right)
    {
        return compareGruppenadressen(left,right);
    }

    /**
     * Must run after every change to m_List_Gruppenadressen, because both the address array and
     * the page lists hold positions in that list.
     */
    private void copyList_Gruppenadressen_und_erstelle_Liste_der_Indexe_von_Seiten()
    {
        // The page lists are rebuilt from scratch, since the indexes change with every rebuild.
        for (List<Integer> seite : array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen)
            seite.clear();
        m_Array_Gruppenadressen_sortiert = new int[m_List_Gruppenadressen.size()];
        // Example: a sorted list with addresses 100, 200, 200 on pages 0, 1, 0 gives the array
        // [100, 200, 200] and the page lists {0, 2} for page 0 and {1} for page 1.
        for(int i = 0; i < m_List_Gruppenadressen.size();i++)
        {
            m_Array_Gruppenadressen_sortiert[i] = m_List_Gruppenadressen.get(i).Gruppenadresse;
            int temp = m_List_Gruppenadressen.get(i).seitenNummer;
            // An entry whose page is negative, or not below the page count, can still be found by
            // address but belongs to no page list.
            if((temp >= 0) && (temp < array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen.length))
                array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen[temp].add(i);
        }
    }

    /******************************************************************************************************************
     *
     *     Vergleicht zwei Element_Gruppenadress nach ihrer Gruppenadresse
     *
     * @param leftO
     * @param rightO
     * @return Differenz der Gruppenadressen
     *
     *****************************************************************************************************************/
    private static int compareGruppenadressen(Object leftO, Object rightO)
    {
        Element_Gruppenadress left = (Element_Gruppenadress) leftO;
        Element_Gruppenadress right = (Element_Gruppenadress) rightO;
        // The sign of the difference gives the order: left 0x0901 and right 0x0902 yield -1, so
        // left sorts first, and equal addresses yield 0.
        return (left.Gruppenadresse-right.Gruppenadresse);
    }

    /**
     * Equals the AnzahlSeiten passed to the constructor.
     */
    public int getAnzahl_Seiten()
    {
        return array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen.length;
    }

    /**
     * Returns the page's own list, not a copy, so the caller sees it emptied and refilled by later
     * rebuilds; a page outside 0 to getAnzahl_Seiten()-1 throws ArrayIndexOutOfBoundsException.
     */
    public List<Integer> getSeite_mit_allen_indexe_auf_Kommuniktionsobjekte(int Seite)
    {
        return array_von_Seiten_mit_List_mit_Index_auf_Gruppenadressen[Seite];
    }
    /**********************************************************************************************************
     *                 Diese Routine speichert empfangene Daten aus dem Stack ab
     *                 Sie dekodiert die Daten und speichert diese in der Liste ab
     *                 Sie leitet diese ebenfalls weiter an die Anwendung
     *
     * @param telegramm
     * @param Anzahl
     * @param Pos
     **********************************************************************************************************/

    public void Telegramm_empfangen_nur_fuer_sytaVik(CEMI_Telegramm telegramm, int Anzahl, int Pos)
    {
        // Pos and Anzahl are checked against the active list's size, so only positions that
        // exist in the active list are processed.
        if(Pos < 0 || m_List_Gruppenadressen.size() < Pos + Anzahl)
        {
            Application_Main.Logger.warn("KommunikationsObjekte {}: cEMI: Telegramm erhalten aber Kommunikationsobjekte noch nicht bereit", m_KNX_Stack.get_Verbindungsnummer());
            return;
        }
        // Handles each index from Pos to Pos+Anzahl-1 in turn; when several entries share one
        // address, each one gets the same telegram decoded according to its own element type.
        for(int i = Pos;Anzahl > 0;i++,Anzahl--)
        {
            // Pooled message used as scratch space for element type, element ID, decoded value and
            // receiver; what gets forwarded at the end is a fresh message built from its fields.
            Message msg = Message.obtain();
            int Flags = get_Kommunikations_Objekt_Flag(i);
            /* Hat das Kommunikationsojekt ein Übertragungsflag */
            if ((Flags & 9) == 9)
            {
                // A telegram whose APCI is 1 is processed only when flag bit 0x10 is also set; any
                // other APCI value needs only the check above.
                if((telegramm.get_APCI() != 1) || ((Flags & 0x10)!= 0))
                {
                    msg.what = get_Elementtype(i);
                    msg.arg1 = get_ElementID(i);
                    Object empfaenger = get_objekt_vom_Element(i);
                    msg.obj = empfaenger;
                    // Marks types whose new value is also passed to checkWebServer after storing;
                    // it has no effect when warteSeite ends up false.
                    boolean webServerMessage = false;
                    // Decides whether the decoded value is stored with status Wert_gueltig and
                    // forwarded to the application; cases that only update their element directly,
                    // or whose value must not be stored, set it to false.
                    boolean warteSeite = true;

                    try {
                        // The element type chooses how many bits or bytes are read from the
                        // telegram and where the result goes: into msg.arg2 for plain values, into
                        // the element through its setter, or into both.
                        switch (msg.what) {
                            // Type -1 is neither stored nor forwarded.
                            case -1:
                                warteSeite = false;
                                break;

                            // The 1-bit value is kept in arg2 and also written into the element as
                            // decimal text; an element without Interface_Messwerte only produces a
                            // log line, and the entry is still stored.
                            case 1:
                                msg.arg2 = telegramm.get_Wert_1_Bit();
                                try {
                                    ((Interface_Messwerte) msg.obj).set_Value(Integer.toString(msg.arg2));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Element hat kein setValue :{}", Allgemeine_Konstanten.Fehler.f531,e.toString());
                                }
                                break;

                            case 2:
                                msg.arg2 = telegramm.get_Wert_2_Bit();
                                break;

                            // The 4-bit value is handled the same way as the 1-bit value of type
                            // 1.
                            case 3:
                                msg.arg2 = telegramm.get_Wert_4_Bit();
                                try {
                                    ((Interface_Messwerte) msg.obj).set_Value(Integer.toString(msg.arg2));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error --> {}Element hat kein setValue :{}", Allgemeine_Konstanten.Fehler.f532,e.toString());
                                }
                                break;

                            // Types 5 and 133 write the formatted 1-byte value through
                            // Interface_Value; arg2 is not set here, so only the element carries
                            // the value.
                            case 5:
                            case 133:
                                webServerMessage = true;
                                ((Interface_Value) empfaenger).set_Value(Allgemeine_Routienen.DPT5_nach_String(telegramm.get_Wert_1_Byte()));
                                break;

                            case 6:
                                ((Interface_Value) empfaenger).set_Value(Allgemeine_Routienen.DPT6_nach_String(telegramm.get_Wert_1_Byte()));
                                break;

                            // Types 7, 8, 9, 12 and 13 take the raw value and convert it with the
                            // element's own Steigung and Offset. If the element is not an
                            // Interface_Messwerte, the cast fails inside the try and only a log
                            // line is written, while the entry is still stored and forwarded.
                            case 7:
                                webServerMessage = true;
                                try {
                                    ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT7_nach_String(telegramm.get_Wert_2_Byte(), ((Interface_Messwerte) msg.obj).get_Steigung(), ((Interface_Messwerte) msg.obj).get_Offset()));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT7", Allgemeine_Konstanten.Fehler.f1111);
                                }
                                break;

                            case 8:
                                webServerMessage = true;
                                try {
                                    ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT8_nach_String(telegramm.get_Wert_2_Byte(), ((Interface_Messwerte) msg.obj).get_Steigung(), ((Interface_Messwerte) msg.obj).get_Offset()));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT8", Allgemeine_Konstanten.Fehler.f1112);
                                }
                                break;

                            case 9:
                                webServerMessage = true;
                                try {
                                    ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT9_nach_String_Umrechnung(telegramm.get_Wert_2_Byte(), ((Interface_Messwerte) msg.obj).get_Steigung(), ((Interface_Messwerte) msg.obj).get_Offset()));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT9", Allgemeine_Konstanten.Fehler.f1114);
                                }
                                break;

                            // Nothing is read for types 10 and 11, so the stored value holds only
                            // the element reference and an unset arg2.
                            case 10:
                            case 11:
                                break;

                            case 12:
                                webServerMessage = true;
                                try {
                                    ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT12_nach_String(telegramm.get_Wert_4_Byte(), ((Interface_Messwerte) msg.obj).get_Steigung(), ((Interface_Messwerte) msg.obj).get_Offset()));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT12", Allgemeine_Konstanten.Fehler.f1115);
                                }
                                break;

                            case 13:
                                webServerMessage = true;
                                try {
                                    ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT13_nach_String(telegramm.get_Wert_4_Byte(), ((Interface_Messwerte) msg.obj).get_Steigung(), ((Interface_Messwerte) msg.obj).get_Offset()));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT13  e:{}", Allgemeine_Konstanten.Fehler.f1116,e.toString());
                                }
                                break;

                            // Converted like 12 and 13, with the entry's get_Argument1 passed as
                            // an extra conversion parameter.
                            case 14:
                                webServerMessage = true;
                                try {
                                    ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT14_nach_String(telegramm.get_Wert_4_Byte(), get_Argument1(i), ((Interface_Messwerte) msg.obj).get_Steigung(), ((Interface_Messwerte) msg.obj).get_Offset()));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT14  e:{}", Allgemeine_Konstanten.Fehler.f1118,e.toString());
                                }
                                break;

                            // The 14-byte payload is passed to the element as it is.
                            case 16:
                                webServerMessage = true;
                                ((Interface_Messwerte) empfaenger).set_Value(telegramm.get_Wert_14_Byte());
                                break;

                            // The 8-byte value goes straight to a clock element; an external-app
                            // element instead receives it formatted as date and time text, or
                            // "----" when checkValid rejects it.
                            case 19:
                                try {
                                    if(empfaenger instanceof UI_Element_Uhr) {
                                        ((UI_Element_Uhr) empfaenger).setUhrzeit(telegramm.get_Wert_8_Byte());
                                    }
                                    else if(empfaenger instanceof UI_Element_Externes_APP)
                                    {
                                        UI_Element_Uhr.Dpt19 Datum = new UI_Element_Uhr.Dpt19();
                                        Datum.setTelemgrammToClook(telegramm.get_Wert_8_Byte());
                                        String text ="----";
                                        if(Datum.checkValid()) {
                                            Calendar calendar = Calendar.getInstance();
                                            // Calendar months count from zero, so the decoded
                                            // month is reduced by 1 before the timestamp is built.
                                            calendar.set(Datum.jahr, Datum.monat -1, Datum.tag, Datum.stunde, Datum.minute, Datum.sekunde);
                                            text = (DateFormat.format("dd.MM.yyyy kk:mm:ss", calendar.getTimeInMillis())).toString();
                                        }
                                        ((UI_Element_Externes_APP)msg.obj).set_Value(text);
                                    }
                                    else
                                    {
                                        Application_Main.Logger.error(TAG + ": Error {}Bei DPT19 wurde kein abnehmer gefunden:{}", Allgemeine_Konstanten.Fehler.f1078,empfaenger.toString());
                                    }
                                } catch (Exception e)
                                {
                                    Application_Main.Logger.error(TAG + ": Error  {}Cast exsption DPT14  e:{}",Allgemeine_Konstanten.Fehler.f1119,e.toString());
                                }
                                break;

                            // The 3-byte value is kept in arg2 and written into the element as
                            // decimal text; a failing cast here is caught only by the outer
                            // handler.
                            case 30:
                                msg.arg2 = telegramm.get_Wert_3_Byte();
                                ((Interface_Messwerte) msg.obj).set_Value(Integer.toString(msg.arg2));
                                break;

                            // The 2-byte value is converted like DPT7, with the entry's
                            // get_Argument2 as the second argument and a fixed 1.0f as the third.
                            case 132:
                                try {
                                    int temp = telegramm.get_Wert_2_Byte();
                                    ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT7_nach_String(temp,get_Argument2(i),1.0f));
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption 16Bit", Allgemeine_Konstanten.Fehler.f241);
                                }
                                break;

                            // The 6-bit value is only kept in arg2.
                            case 135:
                                msg.arg2 = telegramm.get_Wert_6_Bit();
                                break;

                            // These five types are flagged for the web server and then fall into
                            // the 1-byte handling of the following group.
                            case 136:
                            case 163:
                            case 164:
                            case 165:
                            case 442:
                                webServerMessage = true;
                                // weiter wie die uebrigen 1-Byte-Werte
                            case 262:
                            case 383:
                            case 384:
                            case 385:
                            case 386:
                            case 435:
                            case 436:
                            case 491:
                            case 492:
                            case 493:
                            case 504:
                            case 505:
                            case 508:
                            case 638:
                                // The raw 1-byte value goes to arg2 only; the element itself is
                                // not touched.
                                try {
                                    msg.arg2 = telegramm.get_Wert_1_Byte();
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT5  e:{}", Allgemeine_Konstanten.Fehler.f504,e.toString());
                                }
                                break;

                            // Scales 0 to 255 into a percentage with a half-step offset, then
                            // truncates: 255 gives 255.5*100/255 = 100.19, so 100; 127 gives 50; 0
                            // gives 0.196, so 0. The result is formatted through DPT5_nach_String.
                            case 137:
                                webServerMessage = true;
                                ((Interface_Messwerte) empfaenger).set_Value(Allgemeine_Routienen.DPT5_nach_String((int)(((float)telegramm.get_Wert_1_Byte() + 0.5f)* 100.0f/255.0f)));
                                break;

                            // For 139 the receiver is replaced by the entry's four arguments, so
                            // both the forwarded message and the stored value carry an int[4]
                            // instead of the element; arg2 holds the 1-byte value.
                            case 139:
                            {
                                int[] temp2 = new int[4];
                                temp2[0] = get_Argument1(i);
                                temp2[1] = get_Argument2(i);
                                temp2[2] = get_Argument3(i);
                                temp2[3] = get_Argument4(i);
                                msg.arg2 = telegramm.get_Wert_1_Byte();
                                msg.obj = temp2;
                                break;
                            }

                            // Same argument array as for 139, but arg2 holds a 1-bit value.
                            case 140:
                            case 141:
                            case 142:
                            {
                                int[] temp2 = new int[4];
                                temp2[0] = get_Argument1(i);
                                temp2[1] = get_Argument2(i);
                                temp2[2] = get_Argument3(i);
                                temp2[3] = get_Argument4(i);
                                msg.arg2 = telegramm.get_Wert_1_Bit();
                                msg.obj = temp2;
                                break;
                            }

                            // The 1-bit value is written into the element as binary and also kept
                            // in arg2, which checkWebServer turns into "0" or "1".
                            case 143:
                                msg.arg2 = telegramm.get_Wert_1_Bit();
                                ((Interface_Text_Ein_Aus)msg.obj).set_Value_bin(msg.arg2);
                                webServerMessage = true;
                                break;

                            // The 1-bit value is kept in arg2 for forwarding; checkWebServer
                            // builds the web-server text from arg2 and the toggle's own ID.
                            case 147:
                                webServerMessage = true;
                                msg.arg2 = telegramm.get_Wert_1_Bit();
                                break;

                            // The 1-byte value goes to arg2 only; for 208, checkWebServer compares
                            // its low four bits with the element's mode.
                            case 208:
                            case 209:
                                webServerMessage = true;
                                msg.arg2 = telegramm.get_Wert_1_Byte();
                                break;

                            // The 2-byte value is converted by DPT9_nach_Int and the result kept
                            // in arg2.
                            case 228:
                            case 441:
                            case 443:
                                try {
                                    msg.arg2 = Allgemeine_Routienen.DPT9_nach_Int(telegramm.get_Wert_2_Byte());
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT9  e:{}", Allgemeine_Konstanten.Fehler.f501,e.toString());
                                }
                                break;

                            // The 1-bit value is only kept in arg2.
                            case 355:
                            case 433:
                            case 434:
                            case 444:
                            case 494:
                            case 495:
                            case 496:
                            case 497:
                            case 506:
                            case 507:
                            case 615:
                            case 616:
                                msg.arg2 = telegramm.get_Wert_1_Bit();
                                break;

                            // An entry still of type 356 gets a stored value with status int
                            // rather than valid, and nothing is forwarded.
                            case 356:
                            {
                                Application_Main.Logger.info(TAG + "KommunikationsObjekte {}: cEMI: Wert erhalten aber Kommunikationsobjekte noch nicht bereit oder externes APP sollte oder wurde noch nicht gestartet Gruppenadresse(dec):{}   {}", m_KNX_Stack.get_Verbindungsnummer(),telegramm.get_Zeiladresse(),telegramm.get_Wert_1_Bit());
                                Objektwert objektwert = new Objektwert();
                                objektwert.arg2 = msg.arg2;
                                objektwert.obj = msg.obj;
                                objektwert.Status = KOMMUNIKATIONS_OBJKET_Wert_Status_int;
                                set_Objketwert(i,objektwert);
                                warteSeite = false;
                            }
                            break;

                            // The 3-byte value is stored on the HSV picker itself; arg2 stays
                            // unset, so checkWebServer reads the field back from the element.
                            case 393:
                                webServerMessage = true;
                                ((UI_Element_Color_Picker_HSV)msg.obj).iEmpfangener_Wert_DPT232_600 = telegramm.get_Wert_3_Byte();
                                break;

                            // Bytes 1 to 3 form the RGB value, e.g. 0x12, 0x34, 0x56 give
                            // 0x123456; byte 4 and byte 5 are copied as W and validity, and byte 0
                            // is not used. The 0xff masks stop bytes of 0x80 or more from being
                            // sign-extended into the higher bits.
                            case 394:
                                byte[] byt = telegramm.get_Wert_6_Byte();
                                ((UI_Element_Color_Picker_HSV)msg.obj).iEmpfangener_Wert_DPT251_600_RGB = (byt[1] & 0xff) << 16 | (byt[2] & 0xff) << 8 | (byt[3] & 0xff);
                                ((UI_Element_Color_Picker_HSV)msg.obj).iEmpfangener_Wert_DPT251_600_W = byt[4];
                                ((UI_Element_Color_Picker_HSV)msg.obj).iEmpfangener_Wert_DPT251_600_Gueltig = byt[5];
                                break;

                            // The raw 2-byte value goes to arg2 only.
                            case 417:
                            case 584:
                            case 587:
                                try {
                                    msg.arg2 = telegramm.get_Wert_2_Byte();
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT7  e:{}", Allgemeine_Konstanten.Fehler.f501,e.toString());
                                }
                                break;

                            // The DPT9_nach_Int result is divided by 100 before it becomes the
                            // actual value of the temperature view; 467 and 469 do the same for
                            // the set-point status and the meter view.
                            case 466:
                                try {
                                    ((UI_Element_CircleView_Temperatur)empfaenger).valueIst = Allgemeine_Routienen.DPT9_nach_Int(telegramm.get_Wert_2_Byte())/100.0f;
                                } catch (Exception e)
                                {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption UI_Element_CircleView_Temperatur",Allgemeine_Konstanten.Fehler.f794);
                                }
                                break;

                            case 467:
                                try {
                                    ((UI_Element_CircleView_Temperatur)empfaenger).setValueStatusSoll(Allgemeine_Routienen.DPT9_nach_Int(telegramm.get_Wert_2_Byte())/100.0f);
                                } catch (Exception e)
                                {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption UI_Element_CircleView_Temperatur Status",Allgemeine_Konstanten.Fehler.f795);
                                }
                                break;

                            // The 1-byte value is turned into a percentage by DPT5_nach_prozent
                            // and set as the view's status.
                            case 468:
                                try {
                                    ((UI_Element_CircleView_Prozent)empfaenger).setValueStatus(Allgemeine_Routienen.DPT5_nach_prozent(telegramm.get_Wert_1_Byte()));
                                } catch (Exception e)
                                {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption UI_Element_CircleView_Prozent",Allgemeine_Konstanten.Fehler.f796);
                                }
                                break;

                            case 469:
                                try {
                                    ((UI_Element_CircleView_Meter)empfaenger).setValueStatus(Allgemeine_Routienen.DPT9_nach_Int(telegramm.get_Wert_2_Byte())/100.0f);
                                } catch (Exception e)
                                {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption UI_Element_CircleView_Meter",Allgemeine_Konstanten.Fehler.f797);
                                }
                                break;

                            // Pictogram types 607 to 611 pass the value in the width of their
                            // type; 610 casts the two bytes to a signed short, so 0xFFFF becomes
                            // -1, while 609 passes the value uncast.
                            case 607:
                                try {
                                    ((UI_Element_Pictogram)empfaenger).set_Value(telegramm.get_Wert_1_Bit());
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error :{}Element hat kein setValue :{}", Allgemeine_Konstanten.Fehler.f1121,e.toString());
                                }
                                break;

                            case 608:
                                ((UI_Element_Pictogram)empfaenger).set_Value(telegramm.get_Wert_1_Byte());
                                break;

                            case 609:
                                ((UI_Element_Pictogram)empfaenger).set_Value(telegramm.get_Wert_2_Byte());
                                break;

                            case 610:
                                ((UI_Element_Pictogram)empfaenger).set_Value((short)telegramm.get_Wert_2_Byte());
                                break;

                            case 611:
                                try {
                                    ((UI_Element_Pictogram) empfaenger).set_Value(Allgemeine_Routienen.DPT9_nach_Int(telegramm.get_Wert_2_Byte())/100.0);
                                }
                                catch (Exception e){
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT 9", Allgemeine_Konstanten.Fehler.f1113);
                                }
                                break;

                            // The four bytes are combined as an unsigned value in long arithmetic,
                            // e.g. FF FF FF FF gives 4294967295; 634 sends it to a flow element
                            // without storing it, and 612 sends it to a pictogram.
                            case 612:
                            case 634:
                            {
                                byte[] wert4 = telegramm.get_Wert_4_Byte();
                                long wert = (wert4[0] & 0xff) * 16777216L + (wert4[1] & 0xff) * 65536 + (wert4[2] & 0xff) * 256 + (wert4[3] & 0xff);
                                if (msg.what == 634) {
                                    ((UI_Element_Flow) msg.obj).set_Value(wert);
                                    warteSeite = false;
                                }
                                else
                                    ((UI_Element_Pictogram) msg.obj).set_Value(wert);
                            }
                            break;

                            // The same sum in int arithmetic wraps around, so the bytes read as a
                            // signed value, e.g. FF FF FF FE gives -2.
                            case 613:
                            case 635:
                            {
                                byte[] wert4 = telegramm.get_Wert_4_Byte();
                                int wert = (wert4[0] & 0xff) * 16777216 + (wert4[1] & 0xff) * 65536 + (wert4[2] & 0xff) * 256 + (wert4[3] & 0xff);
                                if (msg.what == 635) {
                                    ((UI_Element_Flow) msg.obj).set_Value(wert);
                                    warteSeite = false;
                                }
                                else
                                    ((UI_Element_Pictogram) msg.obj).set_Value(wert);
                            }
                            break;

                            // The four bytes are taken as the bit pattern of an IEEE 754 float,
                            // e.g. 3F 80 00 00 gives 1.0, which is then widened to double.
                            case 614:
                            case 636:
                                try {
                                    byte[] wert4 = telegramm.get_Wert_4_Byte();
                                    double wert = Float.intBitsToFloat((wert4[0] & 0xff) * 16777216 + (wert4[1] & 0xff) * 65536 + (wert4[2] & 0xff) * 256 + (wert4[3] & 0xff));
                                    if (msg.what == 636) {
                                        ((UI_Element_Flow) msg.obj).set_Value(wert);
                                        warteSeite = false;
                                    }
                                    else
                                        ((UI_Element_Pictogram) msg.obj).set_Value(wert);
                                } catch (Exception e)
                                {
                                    Application_Main.Logger.error(TAG + " : Error {}Cast exsption DPT14  e:{}",Allgemeine_Konstanten.Fehler.f1117,e.toString());
                                }
                                break;

                            // Flow types 631 to 637 update the flow element directly and are never
                            // stored or forwarded; 631 passes the 2-byte value as read, and 632
                            // passes it as a signed short.
                            case 631:
                                ((UI_Element_Flow) empfaenger).set_Value(telegramm.get_Wert_2_Byte());
                                warteSeite = false;
                                break;

                            case 632:
                                ((UI_Element_Flow) empfaenger).set_Value((short)telegramm.get_Wert_2_Byte());
                                warteSeite = false;
                                break;

                            // warteSeite is cleared before the try, so a conversion failure also
                            // skips storing.
                            case 633:
                                warteSeite = false;
                                try {
                                    ((UI_Element_Flow) empfaenger).set_Value(Allgemeine_Routienen.DPT9_nach_Int(telegramm.get_Wert_2_Byte())/100.0);
                                } catch (Exception e) {
                                    Application_Main.Logger.error(TAG + ": Error {}Cast exsption DPT9 e:{}", Allgemeine_Konstanten.Fehler.f1243,e.toString());
                                }
                                break;

                            // A 1-bit value switches the flow element's color.
                            case 637:
                                try {
                                    ((UI_Element_Flow)empfaenger).changeColor(telegramm.get_Wert_1_Bit());
                                } catch (Exception e)
                                {
                                    Application_Main.Logger.error(TAG + ": Error {}Element hat kein changeColor oder was anderes :{}", Allgemeine_Konstanten.Fehler.f1244,e.toString());
                                }
                                warteSeite = false;
                                break;

                            // An unknown type is logged, and it is still stored and forwarded with
                            // the element reference and an unset arg2.
                            default:
                                Application_Main.Logger.error(TAG + ": Error {} Unbekannter Type msg.what: {}",Allgemeine_Konstanten.Fehler.f894, msg.what);
                                break;
                        }
                    }
                    catch (Exception e){
                        Application_Main.Logger.error(TAG + ": Error {} bei decodieren von what:{}  cEMI  e:{}",Allgemeine_Konstanten.Fehler.f524, msg.what,e.toString());
                    }

                    // The new Objektwert replaces the entry's previous one and holds the scratch
                    // arg2 and obj; the forwarded message is a new copy, so the scratch message
                    // itself is not handed on.
                    if(warteSeite) {
                        Objektwert objektwert = new Objektwert();
                        objektwert.arg2 = msg.arg2;
                        objektwert.obj = msg.obj;
                        objektwert.Status = KOMMUNIKATIONS_OBJKET_Wert_Status_Wert_gueltig;
                        set_Objketwert(i,objektwert);
                        m_KNX_Stack.Sende_Objektwert_an_richtige_Anwendung(Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj),i,false);
                        if(webServerMessage)
                            checkWebServer(msg);
                    }



                }
            }
            }
    }

    /**
     * Mirrors a decoded value to the web server when the element has isElementInWebServer set;
     * each update is a message of type 371 with the element ID in arg1 and the value as text in
     * obj. An element without Interface_Allgemein, or any failure while building the text, ends in
     * the outer log line only.
     */
    private void checkWebServer(Message msg)
    {
        try {
            if(msg.obj == null)
                return;
            if(!(((Interface_Allgemein)msg.obj).get_Allgemein().isElementInWebServer))
                return;
            switch (msg.what)
            {
                // Measurement types send the element's current value text with its configured
                // prefix and suffix, which the receive path has just written into the element.
                case 5:
                case 16:
                case 7:
                case 8:
                case 9:
                case 137:
                case 12:
                case 13:
                case 14:
                {
                    String text;
                    text = Allgemeine_Routienen.get_Text_inc_Prefix_und_Suffix(((Interface_Messwerte)msg.obj).get_Allgemein().Text,((Interface_Messwerte)msg.obj).get_Value());
                    m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371, msg.arg1, 0, text));
                }
                break;

                // Any non-zero arg2 becomes "1", so 255 gives the same text as 1.
                case 143:
                {
                    String temp_string;
                    if(msg.arg2 == 0)
                        temp_string = "0";
                    else// msg.arg2 ==1, == 255
                        temp_string = "1";
                    m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371, msg.arg1, 0, temp_string));
                }
                break;

                // The ID is read from the toggle element itself instead of from arg1.
                case 147:
                {
                    UI_Element_Button_Toggle toggle = (UI_Element_Button_Toggle)msg.obj;
                    m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371, toggle.Allgemein.ID, 0, msg.arg2==0?"0":"1"));
                }
                break;

                // Only the low four bits are compared with the element's mode: arg2 0x13 gives 3,
                // so the mode number is sent when the element's mode is 3, and "255" is sent
                // otherwise.
                case 208:
                {
                    UI_Element_Button_Toggle_HVACMode temp = (UI_Element_Button_Toggle_HVACMode)msg.obj;
                    int temp2 = (msg.arg2&0xf);
                    if(temp2 == temp.zusendender_Mode)
                        m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371, msg.arg1, 0, Integer.toString(temp.zusendender_Mode)));
                    else
                        m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371, msg.arg1, 0, "255"));
                }
                break;

                // The element converts arg2 into its web-server scale through
                // get_Wert_fuer_Webserver; failures are logged here, so the outer catch is not
                // reached.
                case 136:
                case 228:
                case 417:
                {
                    String temp_String1 ="";
                    try {
                        temp_String1 = Float.toString(((Interface_Seekbar)msg.obj).get_Wert_fuer_Webserver(msg.arg2));
                        m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371,((Interface_Allgemein)msg.obj).get_Allgemein().ID, 0, temp_String1));
                    }
                    catch(Exception e1)
                    {
                        Application_Main.Logger.error(TAG + "Error {} beim Umwandlung im String für WebServer {}", Allgemeine_Konstanten.Fehler.f491,e1.toString());
                    }
                }
                break;

                // Sends the color picker's current color temperature rather than arg2.
                case 163:
                case 164:
                case 165:
                case 166:
                {
                    UI_Element_Color_Picker temp_CC = (UI_Element_Color_Picker) msg.obj;
                    int temp_Int = temp_CC.getColor_temp();
                    m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371, temp_CC.Allgemein.ID, 0, Integer.toString(temp_Int)));
                }
                break;

                // The value comes from the field that the receive path set for type 393.
                case 393:
                {
                    UI_Element_Color_Picker_HSV obj = (UI_Element_Color_Picker_HSV)msg.obj;
                    String temp_String1 = Integer.toString(obj.iEmpfangener_Wert_DPT232_600);
                    m_KNX_Stack.sendeWertaenderungAnWebserver(Message.obtain(null, 371, obj.Allgemein.ID,0, temp_String1));
                }
                break;

                // Types without a web-server mapping are only logged.
                default:
                    Application_Main.Logger.error(TAG + ": Error {} bei checkWebServer falsches what:{}", Allgemeine_Konstanten.Fehler.f1204, msg.what);
                    break;
            }
        }
        catch(Exception e)
        {
            Application_Main.Logger.error(TAG + ": Error {} bei decodieren WebServer von what:{}  cEMI  e:{}",Allgemeine_Konstanten.Fehler.f1203, msg.what,e.toString());
        }
    }
    /**********************************************************************************************************
     *
     * Bei empfangenem Lesewert die Werte der Kommunikationsobjekte von der Anwendung anfordern
     *
     *@param telegramm  empfangenes Telegramm mit der Gruppenadresse
     ***********************************************************************************************************/

    public void Telegramm_Wert_anfordern(CEMI_Telegramm telegramm) {
        // Readiness is judged by the staging list, not the active list, so clearing the staging
        // list stops answers even while active entries exist.
        if(m_temp_Gruppenadressen.isEmpty())
        {
            Application_Main.Logger.info("KommunikationsObjekte {}: cEMI: Wert anfordern erhalten aber Kommunikationsobjekte  noch nicht bereit oder keine Wertaugabe in Parametrierng oder keine Parametrierung die angezeigt werden kann", m_KNX_Stack.get_Verbindungsnummer());
            return;
        }

        // With no match the count is 0 and the loop does nothing.
        Return_Info_suche_Gruppenadresse info = suche_Gruppenadresse(telegramm.get_Zeiladresse());

        // Each entry sharing the address is asked in order, every time through
        // hole_Objektwert_an_richtige_Anwendung with a fresh message carrying its element type and
        // ID.
        while(info.anzahl_kommunikationsobjekte > 0) {
            Message msg = Message.obtain();
            msg.what = get_Elementtype(info.index_Kommunikationsobjekt);
            msg.arg1 = get_ElementID(info.index_Kommunikationsobjekt);
            m_KNX_Stack.hole_Objektwert_an_richtige_Anwendung(msg,info.index_Kommunikationsobjekt);

            info.anzahl_kommunikationsobjekte--;
            info.index_Kommunikationsobjekt++;
        }
    }

    /**
     * Result of suche_Gruppenadresse: the first index of a run of equal addresses and the length
     * of that run; with no match the count stays 0 and the index stays 0.
     */
    public static class Return_Info_suche_Gruppenadresse{
        public int index_Kommunikationsobjekt;
        public int anzahl_kommunikationsobjekte=0;
    }

    /**
     * Arrays.binarySearch can land anywhere inside a run of equal addresses, so the search walks
     * left to the first index of the run and then right to count it. Example: array [100, 200,
     * 200, 200, 300] and address 200 give index 1 and count 3. The binary search needs the array
     * in ascending order, and the array is built from the list after sortiereListe.
     */
    public Return_Info_suche_Gruppenadresse suche_Gruppenadresse(int Gruppenadresse)
    {
        Return_Info_suche_Gruppenadresse returnData = new Return_Info_suche_Gruppenadresse();
        if(m_Array_Gruppenadressen_sortiert != null) {

            int found = Arrays.binarySearch(m_Array_Gruppenadressen_sortiert, Gruppenadresse);
            if (found >= 0) {
                while (found - 1 >= 0) {
                    if (m_Array_Gruppenadressen_sortiert[found-1] == Gruppenadresse)
                        found--;
                    else
                        break;
                }
                returnData.index_Kommunikationsobjekt =found;
                returnData.anzahl_kommunikationsobjekte =1;
                while (found + 1 < m_Array_Gruppenadressen_sortiert.length) {
                    if (m_Array_Gruppenadressen_sortiert[found+1] == Gruppenadresse) {
                        found++;
                        returnData.anzahl_kommunikationsobjekte++;
                    }
                    else
                        break;
                }
            }
        }


        return returnData;
    }

    /**
     * Gives 0 both for a match at index 0 and for no match at all; the count from
     * suche_Gruppenadresse tells these two apart.
     */
    public int get_index_Kommunikatinsobjekt_von_Gruppenadresse(int Gruppenadresse)
    {
        return suche_Gruppenadresse(Gruppenadresse).index_Kommunikationsobjekt;
    }

    /**
     * Size of the active list, which bounds every index-based getter below.
     */
    public int get_Anzahl_Eintraege()
    {
        return m_List_Gruppenadressen.size();
    }

    /**
     * The index-based getters read the active list directly and throw IndexOutOfBoundsException
     * for an index outside 0 to get_Anzahl_Eintraege()-1; indexes must come from the current list,
     * since a takeover or a removal moves entries.
     */
    public int get_Anwendung(int Index)
    {
        return m_List_Gruppenadressen.get(Index).Anwendung;
    }

    public int get_ElementID(int Index)
    {
        return m_List_Gruppenadressen.get(Index).ID;
    }

    public int get_seite(int Index)
    {
        return m_List_Gruppenadressen.get(Index).seitenNummer;
    }

    public int get_Argument1(int Index)
    {
        return m_List_Gruppenadressen.get(Index).int_Type_spezifisches_Argument1;
    }

    public int get_Argument2(int Index)
    {
        return m_List_Gruppenadressen.get(Index).int_Type_spezifisches_Argument2;
    }

    public int get_Argument3(int Index)
    {
        return m_List_Gruppenadressen.get(Index).int_Type_spezifisches_Argument3;
    }

    public int get_Argument4(int Index)
    {
        return m_List_Gruppenadressen.get(Index).int_Type_spezifisches_Argument4;
    }

    /**
     * Reads the status of the entry's current Objektwert, which set_Objketwert may have replaced.
     */
    public int get_Gruppenadresse_Wert_Status(int Index)
    {
        return m_List_Gruppenadressen.get(Index).o_Objektwert.Status;
    }

    /**
     * Gives the same result as get_Gruppenadresse_Wert_Status.
     */
    public int get_Objektwert_Status_von_index_Kommunikationsobjekt(int Index)
    {
        return m_List_Gruppenadressen.get(Index).o_Objektwert.Status;
    }

    /**
     * Holds the flags set at creation, or later the upper bits of Adrtype from
     * set_DPT_Type_in_der_Liste.
     */
    public int get_Kommunikations_Objekt_Flag(int Index)
    {
        return m_List_Gruppenadressen.get(Index).kommunikations_Objekt_Flags;
    }

    /**
     * Builds a message from the stored value using a pooled Message; obj is whatever was stored,
     * which can be the element, an int[4] of arguments or null.
     */
    public Message get_Message_Gruppenadresse_Wert(int Index)
    {
        Message temp = Message.obtain();
        temp.what = m_List_Gruppenadressen.get(Index).Element_Typ;
        temp.arg1 = m_List_Gruppenadressen.get(Index).ID;
        temp.arg2 = m_List_Gruppenadressen.get(Index).o_Objektwert.arg2;
        temp.obj = m_List_Gruppenadressen.get(Index).o_Objektwert.obj;
        return temp;
    }


    /**
     * Starts from the stored value and overrides arg2 or obj from temp, depending on the element
     * type; temp is a numeric String for most types and an Integer for 228, 441, 443 and 417.
     * Where the parsing is outside a try, a non-numeric string makes parseInt throw out of this
     * method, and a type not listed returns the stored message unchanged.
     */
    public Message get_Message_Gruppenadresse_Wert(int Index, Object temp)
    {
        Message temp1 = get_Message_Gruppenadresse_Wert(Index);
        switch(temp1.what)
        {
            // arg2 takes the parsed number as it is.
            case 1:
            case 135:
                temp1.arg2 = Integer.parseInt((String) temp);
                break;

            // Measurement types write the text into the element and send the element itself as
            // obj.
            case 5:
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 19:
            case 132:
            case 133:
            case 137:
            case 467:
            case 468:
            case 469:
            case 607:
            case 608:
            case 609:
            case 610:
            case 611:
            case 612:
            case 613:
            case 614:
            case 631:
            case 632:
            case 633:
            case 634:
            case 635:
            case 636:
                temp1.obj = get_objekt_vom_Element(Index);
                ((Interface_Messwerte)temp1.obj).set_Value((String) temp);
                break;

            // For 16, obj becomes the parsed Integer instead of the element.
            case 16:
                temp1.obj = Integer.parseInt((String) temp);
                break;

            // A parsed 1 is widened to 255, so "1" gives 255 and "0" gives 0; other numbers pass
            // unchanged.
            case 136:
            case 442:
                try {
                    temp1.obj = get_objekt_vom_Element(Index);
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG + ": Error: {}Cast exsption DPT5  e:{}", Allgemeine_Konstanten.Fehler.f504, e.toString());
                }
                temp1.arg2 = Integer.parseInt((String) temp);
                if (temp1.arg2 == 1)
                    temp1.arg2 = 255;
                break;

            // Same argument array as in the receive path, with arg2 parsed from temp.
            case 139:
            {
                int[] temp2 = new int[4];
                temp2[0] = get_Argument1(Index);
                temp2[1] = get_Argument2(Index);
                temp2[2] = get_Argument3(Index);
                temp2[3] = get_Argument4(Index);
                temp1.arg2 = Integer.parseInt((String) temp);
                temp1.obj = temp2;
                break;
            }

            case 140:
            case 141:
            case 142:
            {
                int[] temp2 = new int[4];
                temp2[0] = get_Argument1(Index);
                temp2[1] = get_Argument2(Index);
                temp2[2] = get_Argument3(Index);
                temp2[3] = get_Argument4(Index);
                temp1.arg2 = Integer.parseInt((String) temp);
                temp1.obj = temp2;
                break;
            }

            case 143:
            case 208:
            case 209:
            case 355:
            case 433:
            case 434:
            case 435:
            case 436:
            case 444:
                temp1.obj = get_objekt_vom_Element(Index);
                temp1.arg2 = Integer.parseInt((String) temp);
                break;

            case 147:
                temp1.obj = get_objekt_vom_Element(Index);
                temp1.arg2 = Integer.parseInt((String) temp);
                break;

            // Same widening of 1 to 255 as for 136, but obj stays the stored one.
            case 163:
            case 164:
            case 165:
            case 262:
            case 383:
            case 384:
            case 385:
            case 386:
            case 492:
                temp1.arg2 = Integer.parseInt((String) temp);
                if (temp1.arg2 == 1)
                    temp1.arg2 = 255;
                break;

            // temp must be an Integer here and is multiplied by 100, e.g. 21 gives 2100; a String
            // makes the cast throw, which is logged, and arg2 and obj then stay as stored.
            case 228:
            case 441:
            case 443:
                try {
                    temp1.arg2 = (Integer)temp*100;
                    temp1.obj = get_objekt_vom_Element(Index);
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG + ": Error -> {}Cast exsption DPT9  e:{}", Allgemeine_Konstanten.Fehler.f503, e.toString());
                }
                break;

            // An entry still of type 356 returns its stored value with only a warning.
            case 356:
                Application_Main.Logger.warn("KommunikationsObjekte {}: Element Type noch nicht überschrieben von externer Anwendung", m_KNX_Stack.get_Verbindungsnummer());
                break;

            // temp must be an Integer here, and it is taken without scaling.
            case 417:
                try {
                    temp1.arg2 = (Integer)temp;
                    temp1.obj = get_objekt_vom_Element(Index);
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG + ": Error : {}Cast exsption DPT9  e:{}", Allgemeine_Konstanten.Fehler.f587, e.toString());
                }
                break;

        }

        return temp1;
    }

    /**
     * Throws ClassCastException when the entry's element is of another type; a null element is
     * returned as null.
     */
    public UI_Element_E_Mail get_E_Mail_daten(int Index)
    {
        return (UI_Element_E_Mail)m_List_Gruppenadressen.get(Index).m_objekt_vom_Element;
    }

    /**
     * Same cast rule as get_E_Mail_daten, for scene-trigger elements.
     */
    public UI_Element_Szenen_Ausloesung get_Szenen_daten(int Index)
    {
        return (UI_Element_Szenen_Ausloesung)m_List_Gruppenadressen.get(Index).m_objekt_vom_Element;
    }

    public int get_Elementtype(int Index)
    {
        return m_List_Gruppenadressen.get(Index).Element_Typ;
    }

    public Object get_objekt_vom_Element(int Index)
    {
        return m_List_Gruppenadressen.get(Index).m_objekt_vom_Element;
    }

    public int get_Gruppenadressen(int Index)
    {
        return m_List_Gruppenadressen.get(Index).Gruppenadresse;
    }

    /**
     * Walks the active list round-robin, starting after the entry returned last, and gives the
     * address of the next entry with zyklisch_lesen set. Example with three entries, cursor 0 and
     * only entry 2 cyclic: the cursor moves to 1, then to 2, and entry 2's address is returned.
     * Returns -1 for an empty list or when no entry is cyclic.
     */
    public int get_naechster_Gruppenadress_zyklische_abfrage()
    {
        boolean fertig = true;
        int temp = 0;
        while(fertig && !m_List_Gruppenadressen.isEmpty())
        {
            // temp counts the positions visited; once it exceeds the size, every entry has been
            // checked at least once and the search gives up.
            if(temp > m_List_Gruppenadressen.size()){
                return -1;
            }
            temp++;
            m_Merker_zyklische_Abfrage++;
            // Wrapping also brings the cursor back into range after the list has shrunk.
            if(m_Merker_zyklische_Abfrage >= m_List_Gruppenadressen.size())
                m_Merker_zyklische_Abfrage = 0;
            if(m_List_Gruppenadressen.get(m_Merker_zyklische_Abfrage).zyklisch_lesen)
                fertig = false;
        }
        if(fertig)
            return -1;
        return m_List_Gruppenadressen.get(m_Merker_zyklische_Abfrage).Gruppenadresse;
    }

    /**
     * Removes every entry of one application from both lists and rebuilds the indexes; no new sort
     * is needed because removing entries keeps the order of the rest.
     */
    public void loesche_alle_Gruppenadressen_von_der_Anwendung_in_Liste(int Anwendung)
    {
        for(int k=0; k<m_List_Gruppenadressen.size();k++)
        {
            if(m_List_Gruppenadressen.get(k).Anwendung  == Anwendung)
            {
                m_List_Gruppenadressen.remove(k);
                // Steps back so that the element moved into position k by the removal is checked
                // too.
                k--;
            }
        }
        // The temporary list is taken over again after a change, so it loses these entries too.
        m_temp_Gruppenadressen.removeIf(element -> element.Anwendung == Anwendung);
        copyList_Gruppenadressen_und_erstelle_Liste_der_Indexe_von_Seiten();
    }

    /**
     * Adrtype packs the element type into its low 16 bits and the flags above them, e.g.
     * 0x00190009 gives type 9 and flags 0x19. Every entry of this application with this address is
     * updated; the new type is taken only when it matches the old one or the entry is still of
     * type 356, but the flags are set in both cases.
     */
    public void set_DPT_Type_in_der_Liste(int Gruppenadresse, int Adrtype, int Anwendung)
    {
        boolean fertig = false;
        for(Element_Gruppenadress temp:m_List_Gruppenadressen)
        {
            if(Anwendung == temp.Anwendung)
                if(temp.Gruppenadresse == Gruppenadresse)
                {
                    int type = Adrtype&0xffff;
                    if(temp.Element_Typ == type || temp.Element_Typ == 356)// der DPT wird erst später zugewiesen
                        temp.Element_Typ = type;
                    else
                        Application_Main.Logger.error(TAG + "eine Gruppenadresse bei denen schon ein Type zurgewiesen wurde wurde versucht zu überschreibeb zugwiesener Typ: {}   neue Zuweisung:{}",temp.Element_Typ,type);
                    // The shift keeps the sign, so an Adrtype with its top bit set gives negative
                    // flags.
                    temp.kommunikations_Objekt_Flags = Adrtype>>16;
                    fertig = true;
                }
        }

        // Logged when no entry of this application has the address.
        if(!fertig){
            Application_Main.Logger.error(TAG + ": Error {}kein Element gefuden von Gruppenadresse: {}",Allgemeine_Konstanten.Fehler.f464, Gruppenadresse);
        }
    }

    /**
     * The order matters: set_gesammte_Liste makes the staged entries active, and sortiereListe
     * then sorts them and rebuilds the address array and page lists, so suche_Gruppenadresse and
     * all indexes match the new list only after both steps.
     */
    public void temporaerte_Liste_Guppenadresse_uebernehmen()
    {
        set_gesammte_Liste();
        sortiereListe();
    }

    /**
     * The entry is only staged; lookups can find it only after
     * temporaerte_Liste_Guppenadresse_uebernehmen.
     */
    public void neue_Gruppenadresse_in_temporaerer_Liste(int Anwendung, int Seitennummer, int Gruppenadresse, int ID, int Elementtype, boolean zyklisch, int Argument1, int Argument2, int Argument3, int Argument4, Object Object_von_Element, int kommunikations_Objekt_Flags)
    {
        // Addresses 0 and Integer.MAX_VALUE are dropped without a log line.
        if(Gruppenadresse == 0 || Gruppenadresse == Integer.MAX_VALUE) {
            return;
        }
        if(Gruppenadresse == -1)
        {
            Application_Main.Logger.error("KommunikationsObjekte : Gruppenadress fasch initialisiert anstatt Integer.MAX_VALUE  ->  -1  Andwendung: {}   Seitennummer: {}  Element_Type: {}  Objetct: {}", Anwendung,Seitennummer,Elementtype,Object_von_Element);
            return;
        }
        // The same address can be staged several times, e.g. for different elements or pages, and
        // each call stays a separate entry.
        Element_Gruppenadress daten = new Element_Gruppenadress(Anwendung,Seitennummer,Gruppenadresse,ID,Elementtype,zyklisch,Argument1,Argument2,Argument3,Argument4,Object_von_Element,kommunikations_Objekt_Flags);
        m_temp_Gruppenadressen.add(daten);
    }

    /**
     * If sorting throws, the error is logged and the indexes are still rebuilt from the list in
     * its current order.
     */
    private void sortiereListe()
    {
        try {
            Collections.sort(m_List_Gruppenadressen,new GruppenadressenComparator(13));
        }
        catch (Exception e)
        {
            Application_Main.Logger.error(TAG + ": Error {}Exception {}", Allgemeine_Konstanten.Fehler.f106, e.toString());
        }
        copyList_Gruppenadressen_und_erstelle_Liste_der_Indexe_von_Seiten();
    }

    /**
     * For each staged entry whose address and element type equal those of an active entry, the
     * stored arg2 and Status are copied over, so a value received before the takeover survives it;
     * obj is not copied. When several active entries match, the last one wins.
     */
    public void set_gesammte_Liste()
    {
        for(int i = 0; i < m_temp_Gruppenadressen.size(); i++)
        {
            for(int k =0; k <m_List_Gruppenadressen.size(); k++)
            {
                // Gruppenadresse gleich && Typ gleich
                if((m_temp_Gruppenadressen.get(i).Gruppenadresse == m_List_Gruppenadressen.get(k).Gruppenadresse) && (m_temp_Gruppenadressen.get(i).Element_Typ == m_List_Gruppenadressen.get(k).Element_Typ ))
                {
                    m_temp_Gruppenadressen.get(i).o_Objektwert.arg2 = m_List_Gruppenadressen.get(k).o_Objektwert.arg2;
                    m_temp_Gruppenadressen.get(i).o_Objektwert.Status=m_List_Gruppenadressen.get(k).o_Objektwert.Status ;
                }
            }
        }
        // A copy, so that clearing or refilling the temporary list leaves the active list alone.
        m_List_Gruppenadressen = new ArrayList<>(m_temp_Gruppenadressen);
    }

    /**
     * The element must be a UI_Element_Szenen_Ausloesung, or the cast throws ClassCastException; a
     * null element is only logged.
     */
    public void set_Szenen_daten_Merker_Wert(int Index, float Wert)
    {
        UI_Element_Szenen_Ausloesung temp = (UI_Element_Szenen_Ausloesung) m_List_Gruppenadressen.get(Index).m_objekt_vom_Element;
        if(temp != null)
            temp.Ausloesung.fMerker_Wert = Wert;
        else
            Application_Main.Logger.error(TAG + ": Error {} Szenenausloesung", Allgemeine_Konstanten.Fehler.f244);
    }

    /**
     * Same rule as set_Szenen_daten_Merker_Wert, for e-mail elements.
     */
    public void set_E_Mail_daten_Merker_Wert(int Index, float Wert)
    {
        UI_Element_E_Mail temp = (UI_Element_E_Mail) m_List_Gruppenadressen.get(Index).m_objekt_vom_Element;
        if(temp != null)
            temp.Ausloesung.fMerker_Wert = Wert;
        else
            Application_Main.Logger.error(TAG + ": Error {} E_Mail", Allgemeine_Konstanten.Fehler.f243);
    }

    /**
     * Sets the status on every entry sharing the address, using the run from suche_Gruppenadresse;
     * an unknown address changes nothing.
     */
    public void set_Gruppenadressen_Wert_Status_in_allen_Gruppenadressen(int Gruppenadresse, int Status)
    {
        Return_Info_suche_Gruppenadresse info = suche_Gruppenadresse(Gruppenadresse);

        try {
            while (info.anzahl_kommunikationsobjekte > 0) {
                m_List_Gruppenadressen.get(info.index_Kommunikationsobjekt).o_Objektwert.Status = Status;
                info.anzahl_kommunikationsobjekte--;
                info.index_Kommunikationsobjekt++;
            }
        }
        catch(Exception e)
        {
            Application_Main.Logger.error(TAG + ": Error {} Fehler beim Suchen der Gruppenadressse:{}  e:{}", Allgemeine_Konstanten.Fehler.f560,Gruppenadresse, e.toString());
        }
    }

    /**
     * Resets every entry's status to int, whatever it was before.
     */
    public void set_Gruppenadresse_Wert_Status_alle_nach_int()
    {
        for(int i = 0; i < m_List_Gruppenadressen.size(); i++)
        {
            m_List_Gruppenadressen.get(i).o_Objektwert.Status = KOMMUNIKATIONS_OBJKET_Wert_Status_int;
        }
    }

    /**
     * Only statuses 1 to 3, the Umlaufpuffer priorities, go back to int; read_gesendet and
     * Wert_gueltig stay as they are.
     */
    public void set_Gruppenadresse_Wert_Status_alle_die_den_status_haben__in_Umlaufpuffer__nach__int()
    {
        for(int i = 0; i < m_List_Gruppenadressen.size(); i++)
        {
            if((m_List_Gruppenadressen.get(i).o_Objektwert.Status == KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_0)||(m_List_Gruppenadressen.get(i).o_Objektwert.Status == KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_1)||(m_List_Gruppenadressen.get(i).o_Objektwert.Status == KOMMUNIKATIONS_OBJKET_Wert_Status_in_Umlaufpuffer_Prio_2))
            m_List_Gruppenadressen.get(i).o_Objektwert.Status = KOMMUNIKATIONS_OBJKET_Wert_Status_int;
        }
    }

    /**
     * Replaces the whole Objektwert object, so references to the old object no longer follow the
     * entry.
     */
    public void set_Objketwert(int Index,Objektwert neuwertObjekwert)
    {
        m_List_Gruppenadressen.get(Index).o_Objektwert = neuwertObjekwert;
    }

    /**
     * True once a takeover has made at least one entry active, and until removals empty the list
     * again.
     */
    public boolean hasElements()
    {
        return !m_List_Gruppenadressen.isEmpty();
    }
}
