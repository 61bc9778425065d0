/*
 * Backs a scrolling table of bus telegrams. Each raw cEMI frame becomes a DataRow whose
 * constructor formats the row number, time, source, target and type columns. addData appends the
 * row to the full list dataRows and, if it passes the active filter or showEver is set, also to
 * the displayed list dataVisibility; both lists are capped at maxTelegramme. The filter is either
 * a text search or lists of group-address parts, chosen with setFilter(boolean). bind fills the
 * value column through getValue, using the DPT from the shared address table or, failing that,
 * from the XML lookup. Tapping a row opens a dialog that can store a new DPT in that table, and
 * dragging the handles between cells resizes the columns. The static column count and row counter
 * are set in the constructor, so an adapter must exist before any DataRow is built.
 */
package com.sytavik.sytavik.Monitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.sytavik.sytavik.Allgemeine_Routienen;
import com.sytavik.sytavik.CEMI_Telegramm;
import com.sytavik.sytavik.R;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Monitor_TableAdapter extends RecyclerView.Adapter<Monitor_TableAdapter.TableViewHolder> {
    // Indizies in die Tabelle von DataRow.textRows
    private static final int INDEX_SPALTE_Zeilennummer = 0; // muss immer die 0 sein
    private static final int INDEX_SPALTE_Zeit = 1; // muss immer die 1 sein
    private static final int INDEX_SPALTE_Quelladresse = 2; // muss immer die 2 sein
    private static final int INDEX_SPALTE_Zieladresse = 3; // muss immer die 3 sein
    private static final int INDEX_SPALTE_Type = 4; // muss immer die 4 sein
    private static final int INDEX_SPALTE_DPT_Type = 5; // muss immer die 5 sein
    private static final int INDEX_SPALTE_Daten = 6; // muss immer die 6 sein
    /**
     * Static and set from the length of the chosen weight array in the constructor; DataRow sizes
     * textRows with it, so rows built before any adapter would get an empty array.
     */
    private static int ANZAHL_SPALTEN;
    /**
     * Static counter shared by every DataRow; it is incremented only for group-communication
     * frames and reset by the constructor and by loeschen.
     */
    private static int zeilenNummer;
    public final XmlFileGroupAddress xmlFileGroupAddress;
    public final Monitor_TableAdapterCallback monitor_tableAdapterCallback;
    private final List<DataRow> dataVisibility = new ArrayList<>();   // Liste die im Monitor angezeigt wird
    private final Context context;
    private final List<DataRow> dataRows = new ArrayList<>();  // Liste aller Telegramme die angezeigt werden können wie entsprechend ein Filter gesetzt ist oder nicht
    private final LayoutInflater inflater;
    private final List<String> uberschriften = new ArrayList<>();
    /**
     * List of {group address, DPT} pairs passed in by the caller; the row dialog edits entries in
     * place or appends new ones, and getDPT reads them on every bind.
     */
    private final List<int[]> tabelleGruppenadresse_DPT_Type;
    /**
     * Pixel widths per column; the header, every bound row and the ResizeTouchListener instances
     * all read and write this same array.
     */
    private final int[] columnWidths;
    private final RecyclerView recyclerView;
    private final TextView[] textViewsUeberschrift;
    private final LinearLayout[] linearLayoutsUeberschrift;
    private final LinearLayout linearLayoutUeberschriftZeile;
    private String[] filters;  // Filter als String Array
    /**
     * Each outer entry is a triple of lists: main group, middle group, sub address; -1 in a list
     * matches any value (see wertInListe).
     */
    private List<List<List<Integer>>> arrayOfSpaltenFilter;
    /**
     * Selects the filter mode: true uses arrayOfSpaltenFilter, false uses the text filters.
     */
    private boolean isGA;
    private int maxTelegramme;      // maximale Anzahl an Telegramme, wenn überschritten wird 1 Zeile komplet gelöscht und aktuelle neu angehängt
    private boolean isAutoScrollEnabled = true; // Soll die Liste automatisch scollen oder angehalten werden
    private boolean showEver = false; // Es ist ein Filter gesetzte aber Telegramme müssen jedoch ColorAccent angezeigt werden
    private boolean isFilter = false; // Ist irgendeine Filter gesetzt

    public Monitor_TableAdapter(Activity_Monitor context, View view, List<int[]> tabelleGruppenadresse_DPT_Type) {
        this.context = context;

        this.xmlFileGroupAddress = new XmlFileGroupAddress(context);
        this.monitor_tableAdapterCallback = context;

        float[] splatenGewichtung;

        // The weights differ depending on whether a group-address XML file exists.
        if (xmlFileGroupAddress.has_GA_XML_file())
            splatenGewichtung = context.monitor_Einstellungen.splatenGewichtungMitXML;
        else
            splatenGewichtung = context.monitor_Einstellungen.splatenGewichtungOhneXML;

        // Must be exactly 7: the header arrays have 7 slots and setUberschriftBreiten indexes them
        // up to this count, while bind writes index INDEX_SPALTE_Daten (6) into textRows.
        ANZAHL_SPALTEN = splatenGewichtung.length;

        this.inflater = LayoutInflater.from(context);
        this.tabelleGruppenadresse_DPT_Type = tabelleGruppenadresse_DPT_Type;
        this.columnWidths = new int[ANZAHL_SPALTEN];
        this.recyclerView = view.findViewById(R.id.recyclerView);

        // The second element of the returned array is taken as the available width in pixels.
        int screenWidth = Allgemeine_Routienen.getScreenInPixel(context)[1];
        float weight = 0;

        for (float w : splatenGewichtung)
            weight += w;

        // Each column gets its share of the width; e.g. width 1080, weights summing to 10 and a
        // weight of 2 give 1080 * 20 / 100 = 216 px. The cast truncates, so the widths can sum to
        // slightly less than the screen.
        for (int i = 0; i < columnWidths.length; i++)
            columnWidths[i] = (int) ((screenWidth * (splatenGewichtung[i] * 100 / weight)) / 100);

        // Row numbering starts again at 1 for the next DataRow built after this adapter.
        zeilenNummer = 0;

        // Hole die Referenzen zu den TextViews
        textViewsUeberschrift = getViewTextViewsZeile(view);
        linearLayoutsUeberschrift = getLinearLayoutsZeile(view);

        uberschriften.add(this.context.getString(R.string.Monitor_UeberschriftSpalte0));
        uberschriften.add(this.context.getString(R.string.Monitor_UeberschriftSpalte1));
        uberschriften.add(this.context.getString(R.string.Monitor_UeberschriftSpalte2));
        uberschriften.add(this.context.getString(R.string.Monitor_UeberschriftSpalte3));
        uberschriften.add(this.context.getString(R.string.Monitor_UeberschriftSpalte4));
        uberschriften.add(this.context.getString(R.string.Monitor_UeberschriftSpalte5));
        uberschriften.add(this.context.getString(R.string.Monitor_UeberschriftSpalte6));

        linearLayoutUeberschriftZeile = view.findViewById(R.id.zeilen_container);

        setUberschriftBreiten();

        view.findViewById(R.id.monitor_ueberschrift).setBackgroundResource(R.color.monitorColorUeberschriftHintergrund);

        // Auto-scroll is switched off as soon as the user scrolls up and switched back on once the
        // list can no longer scroll down, i.e. the bottom has been reached; addData reads the
        // flag.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {

                if (dy < 0)
                    // Scrollen nachoben
                    isAutoScrollEnabled = false;

                if (!recyclerView.canScrollVertically(1))
                    // Scollen nach Unten und 1 Element zum Ende, auf automatisches Scrollen setzen
                    isAutoScrollEnabled = true;

            }
        });
    }

    /**
     * Only rebuilds the display if the dialog's spinner reported a selection, because a new DPT in
     * the shared table changes the value and DPT columns.
     */
    private void onDialogOk(final boolean[] valueHasChanged, DialogInterface dialog, int id) {
        // OK-Button wurde geklickt
        if (valueHasChanged[0])
            refreschMonitor();

    }

    /**
     * Linear search of the shared table; returns the DPT of the first pair with this address, or
     * -1 when there is none, which callers treat as "no DPT known".
     */
    private int getDPT(int zieladresse) {

        for (int[] ints : tabelleGruppenadresse_DPT_Type) {
            if (ints[0] == zieladresse)
                return ints[1];
        }
        return -1;
    }

    /**
     * Used both for the header view and for each row view, so both layouts must contain these
     * seven container ids.
     */
    private LinearLayout[] getLinearLayoutsZeile(View view) {
        LinearLayout[] groupAddress = new LinearLayout[7];

        groupAddress[0] = view.findViewById(R.id.column1_container);
        groupAddress[1] = view.findViewById(R.id.column2_container);
        groupAddress[2] = view.findViewById(R.id.column3_container);
        groupAddress[3] = view.findViewById(R.id.column4_container);
        groupAddress[4] = view.findViewById(R.id.column5_container);
        groupAddress[5] = view.findViewById(R.id.column6_container);
        groupAddress[6] = view.findViewById(R.id.column7_container);

        return groupAddress;
    }

    /**
     * Turns the payload of a group telegram into display text. First the data length from the
     * frame selects how many value bytes are extracted, then the DPT selects the decoding. A
     * leading '#' in the result marks raw hex, which bind shows in green without the '#'. The
     * dialog hides such results.
     */
    private String getValue(DataRow dataRow, int dpt) {
        CEMI_Telegramm cemiTelegramm = new CEMI_Telegramm(dataRow.cEMI);

        // The length is read before the read-telegram check; reads (APCI 0) return a single space,
        // so callers can always call charAt(0).
        int laenge_Daten = cemiTelegramm.get_Laenge_Daten_Gruppenkommunikation();

        // Lesetelegramme haben keinen Wert
        if (dataRow.apci == 0)
            return " ";

        byte[] daten;

        // The length codes here match the spinner cases in the dialog, which use length - 1 (1
        // becomes case 0, 15 becomes case 14).
        switch (laenge_Daten) {
            case 1:// 6 oder 7 Bit
                daten = cemiTelegramm.get_Wert_6_Bit_bytes();
                break;

            case 2: // 1-Byte
                daten = cemiTelegramm.get_Wert_1_Byte_bytes();
                break;

            case 3: // 2-Byte
                daten = cemiTelegramm.get_Wert_2_Byte_bytes();
                break;

            case 4:// 3 Byte
                daten = cemiTelegramm.get_Wert_3_Byte_bytes();
                break;

            case 5: // 4 Byte
                daten = cemiTelegramm.get_Wert_4_Byte();
                break;

            case 7: // 6 Byte
                daten = cemiTelegramm.get_Wert_6_Byte();
                break;

            case 9: // 8 Byte
                daten = cemiTelegramm.get_Wert_8_Byte();
                break;

            case 15: // 14 Byte
                daten = cemiTelegramm.get_Wert_14_Byte_bytes();
                break;

            default:
                return this.context.getString(R.string.Monitor_Value_length_unbekannt);   // ACHTUNG, dieser String muss mit einem keinem '#' anfangen ansonsten wird er in Monitor anders dargestellt
        }

        // A DPT of -1 or any number not listed falls through to the hex default.
        switch (dpt) {
            case 1:
                // Only the lowest bit is shown, as "0" or "1".
                return Byte.toString((byte) (daten[0] & 1));


            case 3:
                // 3-bit controlled

                int step_code = daten[0] & 7; // untere 3 Bits
                // Example: daten[0] = 0x0B, so bit 3 is set (increase) and step_code is 3, giving
                // 100 / 2^2 = 25 and the text increase + "25%". Step code 0 gives 2^-1 = 0.5,
                // which the int cast turns into 0, so the stop text is shown instead.
                int step_size = (int) Math.pow(2, (double) step_code - 1);

                String steig_faellig;

                if ((daten[0] & 8) != 0)
                    steig_faellig = this.context.getString(R.string.Monitor_DimmIncrease);
                else
                    steig_faellig = this.context.getString(R.string.Monitor_DimmDecrease);

                if (step_size == 0)
                    return new StringBuilder(steig_faellig).append(this.context.getString(R.string.Monitor_DimmStop)).toString();
                else
                    return new StringBuilder(steig_faellig).append((int) (100.0 / Math.pow(2, (double) (step_code) - 1))).append("%").toString();


            case 5:
                // Example: 0x80 gives 128 and 128 * 100 / 255 = 50 in integer math, so the result
                // is "128 | 50%".
                return (daten[0] & 0xFF) + " | " + ((daten[0] & 0xFF) * 100 / 255) + "%";


            case 10:
                String tagNull = this.context.getString(R.string.Zeit_Montag);
                String tagEins = this.context.getString(R.string.Zeit_Dienstag);
                String tagZwei = this.context.getString(R.string.Zeit_Mitwoch);
                String tagDrei = this.context.getString(R.string.Zeit_Donnerstag);
                String tagVier = this.context.getString(R.string.Zeit_Freitag);
                String tagFunf = this.context.getString(R.string.Zeit_Samstag);
                String tagSechs = this.context.getString(R.string.Zeit_Sonntag);

                // Bits 5-7 of the first byte select the day (0 gives "-", 1 to 7 give the seven
                // day strings), bits 0-4 are the hour, and the next two bytes are minutes and
                // seconds. Example: {0x2C, 0x1E, 0x05} gives the Zeit_Montag string with 12:30:05.
                return String.format(Locale.ROOT, "%s %02d:%02d:%02d",
                        ((daten[0] >> 5) & 0x07) == 0 ? "-" :
                                ((daten[0] >> 5) & 0x07) == 1 ? tagNull :
                                        ((daten[0] >> 5) & 0x07) == 2 ? tagEins :
                                                ((daten[0] >> 5) & 0x07) == 3 ? tagZwei :
                                                        ((daten[0] >> 5) & 0x07) == 4 ? tagDrei :
                                                                ((daten[0] >> 5) & 0x07) == 5 ? tagVier :
                                                                        ((daten[0] >> 5) & 0x07) == 6 ? tagFunf :
                                                                                ((daten[0] >> 5) & 0x07) == 7 ? tagSechs : "--",
                        daten[0] & 0x1F,
                        daten[1] & 0x3F,
                        daten[2] & 0x3F);

            case 11:
                // Day, month and a 7-bit year offset are masked from the three bytes, and the
                // offset is added to 2000.
                int tag = daten[0] & 0x1F;
                int monat = daten[1] & 0xF;
                int jahr = (daten[2] & 0x7F) + 2000;

                return String.format(Locale.ROOT, "%02d.%02d.%4d", tag, monat, jahr);


            //Standard Gleitkommazahl 32bit als String anzeigen
            case 14:
                // The formatted float is trimmed of trailing zeros after the decimal comma.
                return nullenEntfernen(Allgemeine_Routienen.DPT14_nach_String(daten, -1, 1, 0));


            //Standard String auf 14 Byte begrenzt
            case 16:
                // The bytes are decoded as ISO-8859-1 without trimming, so padding bytes stay in
                // the string.
                return new String(daten, StandardCharsets.ISO_8859_1);


            case 19:
                String tag1 = this.context.getString(R.string.Zeit_Montag);
                String tag2 = this.context.getString(R.string.Zeit_Dienstag);
                String tag3 = this.context.getString(R.string.Zeit_Mitwoch);
                String tag4 = this.context.getString(R.string.Zeit_Donnerstag);
                String tag5 = this.context.getString(R.string.Zeit_Freitag);
                String tag6 = this.context.getString(R.string.Zeit_Samstag);
                String tag7 = this.context.getString(R.string.Zeit_Sonntag);


                // The bytes are read as year offset from 1900, month, day, then a day/hour byte
                // with the same layout as DPT 10, followed by minutes and seconds; daten[6] and
                // daten[7] are not shown.
                return String.format(Locale.ROOT, "%02d.%02d.%04d %s %02d:%02d:%02d",
                        daten[2] & 0x1F,
                        daten[1] & 0x0F,
                        (daten[0] & 0xFF) + 1900,
                        ((daten[3] >> 5) & 0x07) == 0 ? "-" :
                                ((daten[3] >> 5) & 0x07) == 1 ? tag1 :
                                        ((daten[3] >> 5) & 0x07) == 2 ? tag2 :
                                                ((daten[3] >> 5) & 0x07) == 3 ? tag3 :
                                                        ((daten[3] >> 5) & 0x07) == 4 ? tag4 :
                                                                ((daten[3] >> 5) & 0x07) == 5 ? tag5 :
                                                                        ((daten[3] >> 5) & 0x07) == 6 ? tag6 :
                                                                                ((daten[3] >> 5) & 0x07) == 7 ? tag7 : "--",
                        daten[3] & 0x1F,
                        daten[4] & 0x3F,
                        daten[5] & 0x3F);

            case 7:
                return Allgemeine_Routienen.DPT7_nach_String(daten);

            case 8:
                return Allgemeine_Routienen.DPT8_nach_String(daten);

            case 9:
                return Allgemeine_Routienen.DPT9_nach_String(daten);

            case 12:
                return Allgemeine_Routienen.DPT12_nach_String(daten);

            case 13:
                return Allgemeine_Routienen.DPT13_nach_String(daten);

            default:
                // No decoder for this DPT, so the value bytes are shown as hex, prefixed with '#'
                // to trigger the green display in bind.
                return '#' + Allgemeine_Routienen.byteArrayToHexString(daten, daten.length, true, true);   // Ohne Leerzeichen als ersten mit # String, erzeugt in Monitor Grüne Schrift
        }
    }

    /**
     * Works like getLinearLayoutsZeile but returns the TextViews inside the seven containers.
     */
    private TextView[] getViewTextViewsZeile(View view) {
        TextView[] groupAddress = new TextView[7];

        groupAddress[0] = view.findViewById(R.id.column1);
        groupAddress[1] = view.findViewById(R.id.column2);
        groupAddress[2] = view.findViewById(R.id.column3);
        groupAddress[3] = view.findViewById(R.id.column4);
        groupAddress[4] = view.findViewById(R.id.column5);
        groupAddress[5] = view.findViewById(R.id.column6);
        groupAddress[6] = view.findViewById(R.id.column7);

        return groupAddress;
    }

    /**
     * Formats the current local time up to the seconds followed by a dot. Before API 26 (Android
     * 8), where java.time is unavailable, a fixed placeholder text is used instead, and the
     * milliseconds are still appended.
     */
    public static String get_Time_Stempel() {
        StringBuilder time = new StringBuilder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss.");
            LocalDateTime now = LocalDateTime.now();
            time.append(dtf.format(now));
        } else
            time.append("-- ab Andtoid 8 --");

        // Milliseconds are appended with three digits, e.g. 7 ms adds "007".
        time.append(String.format(Locale.ROOT, "%03d", System.currentTimeMillis() % 1000));

        return time.toString();
    }

    /**
     * Decides whether a row belongs to the displayed list. In group-address mode the target
     * address is split into parts and compared with the filter triples. Otherwise the lower-cased
     * text filters are searched for in the row's text columns. A null filter, or an empty
     * text-filter array, accepts every row.
     */
    private boolean isRowValidWithFilter(DataRow dataRow) {
        boolean isValid;

        if (isGA) {
            if (arrayOfSpaltenFilter == null)
                // Kein Filter gesetzte
                return true;

            int zieladresse;
            // The main group is bits 11 and up. Example: 1/2/3 is (1<<11)|(2<<8)|3 = 2563. In
            // 3-level mode this splits into 1, 2 and 3. In 2-level mode the middle group stays -1
            // and the sub address is 2563 & 0x7FF = 515.
            int hauptgruppe = dataRow.zieladresse >> 11;
            int mittelgruppe = -1;

            if (((Activity_Monitor) context).monitor_Einstellungen.spaltig3) {
                mittelgruppe = (dataRow.zieladresse >> 8) & 0x07;
                zieladresse = dataRow.zieladresse & 0x00FF;
            } else {
                zieladresse = dataRow.zieladresse & 0x07FF;
            }

            // A row matches when all three parts match within one triple, and any matching triple
            // is enough; an empty filter list rejects every row.
            for (List<List<Integer>> listeHauptGruppe : arrayOfSpaltenFilter) {
                isValid = wertInListe(listeHauptGruppe.get(0), hauptgruppe) &&
                        wertInListe(listeHauptGruppe.get(1), mittelgruppe) &&
                        wertInListe(listeHauptGruppe.get(2), zieladresse);

                if (isValid)
                    return true;
            }

            return false;
        }

        // Keiner Filter
        if (this.filters == null || this.filters.length == 0)
            return true;

        // Ohne Spalten gibt es keinen Text zum Suchen
        if (dataRow.textRows == null)
            return false;

        isValid = false;

        // The filter text is split on '&', and a row passes when any part occurs in any searched
        // column, so the parts act as alternatives.
        for (String filter : this.filters) { // jede Filter

            for (String rowText : dataRow.textRows) { // Ein Telegramm mit seine Spalten an daten

                // The scan of a row stops at its first null or empty column. The constructor never
                // fills index 5 (DPT) and leaves index 3 null when the XML lookup returns null, so
                // at most columns 0 to 4 are searched.
                if (rowText == null || rowText.isEmpty()) // keine daten mehr dann weiter mit nächste Telegramm
                    break;

                if (rowText.toLowerCase().contains(filter)) {
                    // Mindesten 1 filter hat etwas gefunden
                    isValid = true;
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * Only strings containing a comma are trimmed, and one digit always stays after the comma:
     * "12,500" becomes "12,5" and "3,000" becomes "3,0".
     */
    private String nullenEntfernen(String text) {
        // Entferne überfüssige '0' nur am String Ende
        if (!text.contains(","))
            // ist kein float
            return text;

        int posNachKomma = text.length() - 1;

        // Suche alle hinteren '0'
        while (posNachKomma > 0 && text.charAt(posNachKomma) == '0' && text.charAt(posNachKomma - 1) != ',') {
            text = text.substring(0, text.length() - 1);
            posNachKomma--;
        }

        return text;
    }

    /**
     * Writes the titles and the current columnWidths into the header. It then reports the widths
     * to the activity callback, so it must run again after every width change to keep the header
     * aligned with the rows.
     */
    private void setUberschriftBreiten() {
        int sum = 0;

        for (int i = 0; i < columnWidths.length; i++) {
            // Setze Text Uebersschrift
            this.textViewsUeberschrift[i].setText(this.uberschriften.get(i));
            this.textViewsUeberschrift[i].setBackgroundResource(R.color.monitorColorUeberschriftHintergrund);
            this.textViewsUeberschrift[i].setTextColor(ContextCompat.getColor(context, R.color.monitorColorUeberschriftText));

            LinearLayout.LayoutParams textViewParamsHeader = new LinearLayout.LayoutParams(columnWidths[i],
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            this.linearLayoutsUeberschrift[i].setLayoutParams(textViewParamsHeader);

            sum += columnWidths[i];
        }

        monitor_tableAdapterCallback.onChangeSpalten(columnWidths);

        // The weight sum equals the total pixel width, so the header's weights are in the same
        // units as the fixed column widths.
        linearLayoutUeberschriftZeile.setWeightSum(sum);
    }

    /**
     * Returns true if the list holds the value or the wildcard -1; -1 as the value itself
     * therefore matches only a list that contains -1.
     */
    private boolean wertInListe(List<Integer> list, int value) {

        // Durchlaufe alle Einträge der Liste, -1 passt auf jeden Wert
        for (Integer entry : list) {
            if (entry == value || entry == -1)
                return true;
        }
        return false;
    }

    /**
     * The filter check runs on the calling thread, while the list changes and adapter
     * notifications are posted to the UI thread, so the lists are modified only there.
     */
    public void addData(final DataRow dataRow) {
        // Füge das Element nur hinzu, wenn die Telegramme im Filter so dimensioniert sind, dass dieses Telegramm darein passt
        dataRow.show = isRowValidWithFilter(dataRow);

        ((Activity) context).runOnUiThread(() -> {
            dataRows.add(dataRow);

            // The full list is trimmed oldest-first; setMaxTelegramme must have been called first,
            // because with the default 0 each new row is dropped again at once.
            if (dataRows.size() > maxTelegramme) {
                dataRows.remove(0);
            }

            if (dataRow.show || showEver) {

                dataVisibility.add(dataRow);

                // Both lists are capped separately, so the displayed list can still hold rows
                // already removed from dataRows until the next rebuild.
                if (dataVisibility.size() > maxTelegramme) {
                    // Limit in die dataVisibility muss ebenfalls eingehalten werden

                    dataVisibility.remove(0); // Lösche das erste Element
                    notifyItemRemoved(0); // Benachrichtige den Adapter über das Löschen des ersten Elements
                }

                // Benachrichtigt darüber, dass ein Element hinzugefügt wurde
                notifyItemInserted(dataVisibility.size() - 1);

                // Keeps the newest row in view unless the user has scrolled up (see the scroll
                // listener in the constructor).
                if (this.isAutoScrollEnabled)
                    recyclerView.scrollToPosition(dataVisibility.size() - 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataVisibility.size();
    }

    public Boolean has_GA_XML_file() {
        return xmlFileGroupAddress.has_GA_XML_file();
    }

    /**
     * Empties both lists and restarts the row numbering at 1 for the next telegram.
     */
    public void loeschen() {
        zeilenNummer = 0;
        dataVisibility.clear();
        dataRows.clear();
        notifyDataSetChanged();
    }

    /**
     * Binds the row and installs a click handler. The handler builds a detail dialog showing the
     * raw frame, header fields, raw data and decoded value, plus a spinner for choosing the DPT of
     * the target address.
     */
    public void onBindViewHolder(@NonNull final TableViewHolder holder, int position) {
        // An array is used so that the spinner listener and the OK lambda can both change and read
        // the flag.
        final boolean[] valueHasChanged = {false}; // Dialog Zustand
        DataRow dataRow = dataVisibility.get(position);

        dataRow.holder = holder;
        holder.bind(dataRow, position);

        // Setzen Sie den OnClickListener, um bei Klick auf eine Zeile die Methode zu aufzurufen
        holder.itemView.setOnClickListener(view -> {

            //.......................................................................................
            // erzeuge den view
            // Inflate den xml layout, der für den popup view verwendet wird
            View viewMonitorZeilenDialog = LayoutInflater.from(context).inflate(R.layout.monitor_zeilen_dialog, null);

            // create Alertdialog mit einem builder
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(viewMonitorZeilenDialog);

            // Any exception while filling the dialog is logged and the dialog is still shown,
            // possibly only partly filled, but always with its OK button.
            try {
                // Rufe die erhaltene Zeilennummer ab
                CEMI_Telegramm cemiTelegramm = new CEMI_Telegramm(dataRow.cEMI);

                // Setze den anzuzeigenden Text wie die Zeilennummer
                TextView textView_DataRow = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_Row_Data);
                // The complete cEMI frame as hex.
                textView_DataRow.setText(Allgemeine_Routienen.byteArrayToHexString(dataRow.cEMI, dataRow.cEMI.length, true, true));

                // Hop Count
                TextView textView_HopCount = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_Hop_Count);
                textView_HopCount.setText(Integer.toString(cemiTelegramm.get_Hope()));

                // Priority
                TextView textView_Priority = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_Priority);
                int priority = cemiTelegramm.get_Priority();

                // Priority codes 0 to 3 map to their string resources; any other value shows "--".
                textView_Priority.setText(priority == 0 ? this.context.getString(R.string.Monitor_Dialog_Zeile_Prio_0) :
                        (priority == 1 ? this.context.getString(R.string.Monitor_Dialog_Zeile_Prio_1) :
                                (priority == 2 ? this.context.getString(R.string.Monitor_Dialog_Zeile_Prio_2) :
                                        priority == 3 ? this.context.getString(R.string.Monitor_Dialog_Zeile_Prio_3) : "--")));

                // ACK
                TextView textView_ACK = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_ACK);
                textView_ACK.setText(cemiTelegramm.is_ACK() ? this.context.getString(R.string.Monitor_Dialog_Zeile_Ja) : this.context.getString(R.string.Monitor_Dialog_Zeile_Nein));

                // Repeat
                TextView textView_Repeat = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_Repeat);
                textView_Repeat.setText(cemiTelegramm.is_Repeat() ? this.context.getString(R.string.Monitor_Dialog_Zeile_Nein) : this.context.getString(R.string.Monitor_Dialog_Zeile_Ja));

                // DPT Type
                final Spinner spinnerDPT_Type = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_DPT_Type);
                int index = 0; // default auf index 0 setzen

                // The frame's data length minus one selects the DPT choices; the cases follow the
                // same length codes as getValue.
                int daten_LengthIndex = cemiTelegramm.get_Laenge_Daten_Gruppenkommunikation() - 1;
                final int zieladresse = cemiTelegramm.get_Zeiladresse();

                List<String> DPTStrings = new ArrayList<>();

                // Ermittle ob für die Zieladresse ein DPT hinterlegt ist,
                // die siehe auch Activity_Monitor.tabelleGruppenadresse_DPT_Type
                int previus_DPT = getDPT(zieladresse);

                // Without a stored DPT a placeholder becomes the first entry, and every later
                // choice moves down by one position.
                if (previus_DPT == -1)
                    DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_noch_kein_DPT));

                // Auswahl der möglichen Datenpunkttypen nach Datenlänge
                switch (daten_LengthIndex) {
                    case 0:// 6 Bit oder 7 Bit
                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_1));

                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_3));

                        // index picks the preselected entry from the stored DPT; for example, a
                        // stored 3 selects position 1 of {DPT_1, DPT_3}.
                        index = previus_DPT == 3 ? 1 : 0;
                        break;

                    case 1: // 1-Byte
                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_5));

                        break;

                    case 2: // 2-Byte
                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_7));

                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_8));

                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_9));

                        index = previus_DPT == 8 ? 1 : previus_DPT == 9 ? 2 : 0;
                        break;

                    case 3:// 3 Byte
                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_10));

                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_11));

                        index = previus_DPT == 11 ? 1 : 0;
                        break;

                    case 4:// 4 Byte
                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_12));

                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_13));

                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_14));

                        index = previus_DPT == 13 ? 1 : previus_DPT == 14 ? 2 : 0;
                        break;

                    case 8:// 8B
                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_19));
                        break;

                    case 14:// 14 Byte
                        DPTStrings.add(this.context.getString(R.string.Monitor_Dialog_Zeile_DPT_16));
                        break;

                }

                // ArrayAdapter needs an array here, so the list is copied element by element.
                String[] objectArray = new String[DPTStrings.size()];
                for (int i = 0; i < DPTStrings.size(); i++) {
                    objectArray[i] = DPTStrings.get(i);
                }

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context.getApplicationContext(),
                        android.R.layout.simple_spinner_dropdown_item, objectArray);
                spinnerDPT_Type.setAdapter(spinnerAdapter);

                // Preselects the entry computed in the length switch above; 0 is used when no
                // stored DPT matches.
                spinnerDPT_Type.setSelection(index);

                // Setze einen OnItemSelectedListener auf den Spinner DPT Type
                spinnerDPT_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        valueHasChanged[0] = true;

                        // Der ausgewählte Eintrag
                        String selectedItem = parent.getItemAtPosition(position).toString();

                        // The chosen label is mapped back to its DPT number by comparing it with
                        // each resource string; the placeholder and unknown labels give -1, which
                        // leaves the table unchanged.
                        int selectedDPT = selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_1)) ? 1 :
                                selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_3)) ? 3 :
                                        selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_5)) ? 5 :
                                                selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_7)) ? 7 :
                                                        selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_8)) ? 8 :
                                                                selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_9)) ? 9 :
                                                                        selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_10)) ? 10 :
                                                                                selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_11)) ? 11 :
                                                                                        selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_12)) ? 12 :
                                                                                                selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_13)) ? 13 :
                                                                                                        selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_14)) ? 14 :
                                                                                                                selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_16)) ? 16 :
                                                                                                                        selectedItem.equals(context.getString(R.string.Monitor_Dialog_Zeile_DPT_19)) ? 19 : -1;

                        // Finde der Index den die Zieladrese hat

                        if (selectedDPT != -1) {
                            // An existing pair for this address is overwritten in place; otherwise
                            // a new pair is appended. Either way, later binds and getDPT see the
                            // new DPT.
                            boolean gefunden = false;

                            // Suche die gleiche Adresse
                            for (int[] item : tabelleGruppenadresse_DPT_Type) {

                                if (item[0] == zieladresse) {
                                    // Adresse schon in der Tabelle
                                    item[1] = selectedDPT;

                                    gefunden = true;

                                    break;
                                }
                            }

                            if (!gefunden) {
                                // Adresse ist noch nicht in der Tabelle, Füge sie der Liste hinzu
                                tabelleGruppenadresse_DPT_Type.add(new int[]{zieladresse, selectedDPT});
                            }
                        }

                        TextView textView_Data_Value = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_Data_Value);


                        // Nur bei Gruppenkommunikation ist es Sinnvoll Data_Value anzuzeigen
                        if (cemiTelegramm.is_Gruppenkommunikation()) {

                            String dataValue = getValue(dataRow, selectedDPT);

                            // Results starting with '#' are raw hex, already shown in the raw data
                            // field, so they do not replace the decoded value.
                            if (dataValue.charAt(0) != '#')
                                textView_Data_Value.setText(dataValue);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Wird aufgerufen, wenn nichts ausgewählt wurde
                    }
                });
                //..............................................................

                // Data
                TextView textView_Data_Value = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_Row_Data_Value);
                byte[] daten = cemiTelegramm.get_Daten();

                textView_Data_Value.setText(Allgemeine_Routienen.byteArrayToHexString(daten, daten.length, true, true));

                // Data_Value
                textView_Data_Value = viewMonitorZeilenDialog.findViewById(R.id.Monitor_Dialog_Zeile_Data_Value);

                // Nur bei Gruppenkommunikation ist es Sinnvoll Data_Value anzuzeigen
                if (cemiTelegramm.is_Gruppenkommunikation()) {
                    // The initial value uses the DPT stored for the address; -1 falls through to
                    // the hex case and is therefore not shown.
                    String dataValue = getValue(dataRow, previus_DPT);

                    if (dataValue.charAt(0) != '#')
                        textView_Data_Value.setText(dataValue);
                }

                // The OK button triggers a display refresh only if a spinner selection happened.
                dialogBuilder.setPositiveButton("OK", (dialog, id) -> {onDialogOk(valueHasChanged, dialog, id);});
            } catch (Exception e) {
                // Fehlerbehandlung, falls die Konvertierung nicht funktioniert oder andere Exceptions auftreten
                Log.e("Monitor_TableAdapter", "Monitor Zeilen Dialog", e);
                dialogBuilder.setPositiveButton("OK", (dialog, id) -> {onDialogOk(valueHasChanged, dialog, id);});
            }
            // create the alert dialog and show it
            dialogBuilder.create().show();
        });
    }

    @NonNull
    @Override
    public TableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.monitor_zeile, parent, false);
        return new TableViewHolder(view);
    }

    /**
     * Rebuilds the displayed list from all rows under the current filter. Unlike the setFilter
     * methods it ignores showEver, so only matching rows are shown.
     */
    public void refreschMonitor() {
        // Prüfe alle dataRows auf ihre validi
        dataVisibility.clear();

        for (DataRow dataRow : dataRows) {

            dataRow.show = isRowValidWithFilter(dataRow);
            if (dataRow.show)
                dataVisibility.add(dataRow);
        }

        notifyDataSetChanged();
    }

    /**
     * Does nothing unless a filter is active; otherwise every stored row is marked as matching and
     * displayed again.
     */
    public void resetFilter() {
        if (isFilter) {
            this.isFilter = false;
            // Alle Zeilen sind gleich zu behandeln

            for (DataRow dataRow : dataRows) {
                dataRow.show = true;
            }
            dataVisibility.clear();
            dataVisibility.addAll(dataRows);
            // Kompletten monitor neu zeichnen
            notifyDataSetChanged();
        }
    }

    /**
     * The text is lower-cased before splitting, matching the toLowerCase in isRowValidWithFilter,
     * so the search ignores case.
     */
    public void setFilter(CharSequence text) {
        this.filters = text.toString().toLowerCase().split("&");

        // An empty first part or group-address mode leaves the display untouched, since clearing
        // it is done by resetFilter.
        this.isFilter = !this.filters[0].isEmpty() && !this.isGA;
        if (this.isFilter) {
            // The visible list is rebuilt. With showEver every row is shown and bind() marks the
            // matching ones.
            // d.h. erzeugen eine neue Anzeige
            dataVisibility.clear();

            // Prüfe alle dataRows auf ihre validi
            for (DataRow dataRow : dataRows) {

                dataRow.show = isRowValidWithFilter(dataRow);
                if (dataRow.show || this.showEver)
                    dataVisibility.add(dataRow);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Limits both the full and the displayed list (see addData); it should be set before the first
     * telegram arrives.
     */
    public void setMaxTelegramme(int maxTelegramme) {
        this.maxTelegramme = maxTelegramme;
    }

    public void setMitHauptUndMittelgruppe(Boolean mitHauptUndMittelgruppe) {
        this.xmlFileGroupAddress.setMitHauptUndMittelgruppe(mitHauptUndMittelgruppe);

    }

    /**
     * With showEver set, non-matching rows stay visible and matching ones are highlighted in bind;
     * the flag takes effect at the next filter rebuild or addData.
     */
    public void setShowEver(Boolean showEver) {
        this.showEver = showEver;
    }

    /**
     * Installs group-address triples and always marks the filter as active, then rebuilds the
     * displayed list; showEver keeps non-matching rows visible.
     */
    public void setFilter(List<List<List<Integer>>> arrayOfSpaltenFilter) {
        this.isFilter = true;
        this.arrayOfSpaltenFilter = arrayOfSpaltenFilter;
        // d.h. erzeugen eine neue Anzeige; mit showEver werden alle Zeilen angezeigt
        dataVisibility.clear();
        // Prüfe alle dataRows auf ihre validi
        for (DataRow dataRow : dataRows) {

            dataRow.show = isRowValidWithFilter(dataRow);
            if (dataRow.show || showEver)
                dataVisibility.add(dataRow);
        }
        notifyDataSetChanged();
    }

    /**
     * Only switches the mode; the display is not rebuilt until the next setFilter or refresh.
     */
    public void setFilter(boolean isGA) {
        this.isGA = isGA;
    }

    /**
     * One telegram in the monitor: the raw frame, the formatted columns and the filter result,
     * plus the holder that last bound it.
     */
    public static class DataRow {
        byte[] cEMI;
        public String[] textRows;
        public int zieladresse;
        public boolean show;

        public int apci;

        // holder
        TableViewHolder holder;
        /**
         * DPT from the XML lookup; bind uses it only when the shared table has no entry for the
         * address.
         */
        public int dpt = -1; // Kommt vom XML File

        /**
         * Formats the fixed columns once, at arrival time. The value and DPT columns are filled in
         * bind, so a DPT change shows after a rebind without rebuilding the row.
         */
        public DataRow(byte[] cEMI, Context context, XmlFileGroupAddress xmlFileGroupAddress, boolean mitHauptUndMittelgruppe, boolean mitHauptgruppe) {
            CEMI_Telegramm cemiTelegramm = new CEMI_Telegramm(cEMI);

            // For other frames cEMI and textRows stay null; bind skips such rows, and the text
            // filter rejects them.
            if (!cemiTelegramm.is_Gruppenkommunikation())
                return; // Nur Gruppenkouminikation wird im monitor dargestellt

            this.cEMI = cEMI;

            this.zieladresse = cemiTelegramm.get_Zeiladresse();
            this.textRows = new String[ANZAHL_SPALTEN];

            // Shared static counter, so numbers are consecutive only across group telegrams built
            // since the last reset.
            zeilenNummer++;
            this.textRows[INDEX_SPALTE_Zeilennummer] = Integer.toString(zeilenNummer);
            this.textRows[INDEX_SPALTE_Zeit] = get_Time_Stempel();

            this.textRows[INDEX_SPALTE_Quelladresse] = Allgemeine_Routienen.Physikalische_Adresse_von_Int_nach_String(cemiTelegramm.get_Quelladresse());

            int _apci = cemiTelegramm.get_APCI();

            // setze APCI
            this.apci = _apci;

            // APCI 0, 1 and 2 map to read, response and write; any other code gets the "unknown"
            // text.
            this.textRows[INDEX_SPALTE_Type] = context.getString(_apci == 0 ? R.string.Monitor_Value_read :
                    _apci == 1 ? R.string.Monitor_Value_response :
                            _apci == 2 ? R.string.Monitor_Value_write : R.string.Monitor_APCI_unbekannt);

            // Hole aus der GA.XML
            XmlFileGroupAddress.ReturnValueSearch naAndDPT = xmlFileGroupAddress.binarySearch(this.zieladresse);

            // Leaves the target column null, which the text filter treats as the end of the row.
            if (naAndDPT == null)
                return;  // Null und daher noch kein Name vorhanden

            // A name is shown with the 3-level address when both flags are set, with the 2-level
            // address when only mitHauptUndMittelgruppe is set, or alone otherwise; without a name
            // only the address is shown, 3-level if mitHauptgruppe is set.
            if (!naAndDPT.name.equals("")) {
                if (mitHauptUndMittelgruppe && mitHauptgruppe)
                    this.textRows[INDEX_SPALTE_Zieladresse] = Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(this.zieladresse) + ' ' + naAndDPT.name;
                else if (mitHauptUndMittelgruppe)
                    this.textRows[INDEX_SPALTE_Zieladresse] = Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_2_Stufig(this.zieladresse) + ' ' + naAndDPT.name;
                else
                    this.textRows[INDEX_SPALTE_Zieladresse] = naAndDPT.name;

                this.dpt = naAndDPT.dpt;

            } else {
                this.textRows[INDEX_SPALTE_Zieladresse] =
                        (mitHauptgruppe) ? Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_3_Stufig(this.zieladresse) :
                                Allgemeine_Routienen.Gruppenadresse_von_Int_nach_String_2_Stufig(this.zieladresse);
            }
        }
    }

    /**
     * Holds the seven cell views of one row and wires the six drag handles that resize
     * neighbouring columns.
     */
    public class TableViewHolder extends RecyclerView.ViewHolder {
        private final TextView[] textViews;
        private final LinearLayout[] linearLayouts;

        public TableViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            // Hole die Referenzen zu den TextViews
            this.textViews = getViewTextViewsZeile(itemView);
            this.linearLayouts = getLinearLayoutsZeile(itemView);

            // Griffe zum Ändern der Spaltenbreiten
            View resize_handle2 = itemView.findViewById(R.id.resize_handle2);
            View resize_handle3 = itemView.findViewById(R.id.resize_handle3);
            View resize_handle4 = itemView.findViewById(R.id.resize_handle4);
            View resize_handle5 = itemView.findViewById(R.id.resize_handle5);
            View resize_handle6 = itemView.findViewById(R.id.resize_handle6);
            View resize_handle7 = itemView.findViewById(R.id.resize_handle7);


            // Handle n sits between columns n-2 and n-1 (0-based), so resize_handle2 moves the
            // border between columns 0 and 1, and resize_handle7 the border between 5 and 6.
            resize_handle2.setOnTouchListener(new ResizeTouchListener(0));

            resize_handle3.setOnTouchListener(new ResizeTouchListener(1));

            resize_handle4.setOnTouchListener(new ResizeTouchListener(2));

            resize_handle5.setOnTouchListener(new ResizeTouchListener(3));

            resize_handle6.setOnTouchListener(new ResizeTouchListener(4));

            resize_handle7.setOnTouchListener(new ResizeTouchListener(5));
        }

        /**
         * Rows without textRows are left as they are, so a reused view keeps its previous content.
         */
        public void bind(final DataRow dataRow, final int pos) {
            if (dataRow.textRows != null) {
                for (int i = 0; i < dataRow.textRows.length; i++) {
                    this.textViews[i].setText(dataRow.textRows[i]);

                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(columnWidths[i],
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    this.linearLayouts[i].setLayoutParams(textViewParams);

                }

                // An entry in the shared table takes precedence over the DPT from the XML file.
                int dpt = getDPT(dataRow.zieladresse);

                if (dpt == -1)
                    dpt = dataRow.dpt;

                this.textViews[INDEX_SPALTE_DPT_Type].setText(dpt != -1 ? "DPT-" + dpt : "--");

                // The decoded value is stored back into textRows, so it is rebuilt on every bind
                // with the current DPT.
                dataRow.textRows[INDEX_SPALTE_Daten] = getValue(dataRow, dpt);

                if (dataRow.textRows[INDEX_SPALTE_Daten].charAt(0) == '#') {
                    this.textViews[INDEX_SPALTE_Daten].setTextColor(ContextCompat.getColor(context, R.color.colorknXpressoGruen));
                    this.textViews[INDEX_SPALTE_Daten].setText(dataRow.textRows[INDEX_SPALTE_Daten].substring(1));
                } else {
                    this.textViews[INDEX_SPALTE_Daten].setTextColor(ContextCompat.getColor(context, R.color.black));
                    this.textViews[INDEX_SPALTE_Daten].setText(dataRow.textRows[INDEX_SPALTE_Daten]);
                }

                // Rows are shaded in bands of three: positions 0 to 2 use the first colour, 3 to 5
                // the second, and so on.
                if ((pos / 3) % 2 == 0) {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.monitorColorGradeZeilenHintergrund));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.monitorColorUngradeZeilenHintergrund));
                }

                // Applied after the band colour, so matching rows stand out while showEver keeps
                // non-matching rows on screen.
                if (dataRow.show && isFilter && showEver) {
                    // Zeile colorAccent wegen der Filter
                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                }
            }
        }
    }

    /**
     * Moves the border between column and column + 1 by the horizontal drag distance, keeping the
     * combined width of the two columns constant and neither below 200 px.
     */
    public class ResizeTouchListener implements View.OnTouchListener {
        private final int column;
        private float initialX;
        private float initPos0;
        private float initPos1;

        public ResizeTouchListener(int column) {
            this.column = column;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.performClick();

                    // The start position and both widths are saved so that each move is computed
                    // from the drag's origin rather than added up step by step.
                    initialX = event.getRawX();
                    initPos0 = columnWidths[column];
                    initPos1 = columnWidths[column + 1];
                    // Stops the RecyclerView and its parents from taking the drag over as a
                    // scroll.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    v.performClick();

                    float dx = event.getRawX() - initialX;

                    // Dragging right widens the left column and narrows the right one by the same
                    // dx; dragging left or not at all (dx <= 0) does the reverse.
                    if (dx > 0) { // nach rechts
                        // rechts des Linken Contols wird vergrösert = columnWidths[column] und links des rechten
                        // controls wird verkleinert = columnWidths[column + 1]
                        columnWidths[column] = (int) (initPos0 + dx);
                        columnWidths[column + 1] = (int) (initPos1 - dx);

                        // Example: widths 300 and 250 with dx = 80 give 380 and 170, which is
                        // clamped to 350 and 200, so the sum stays 550. The method returns before
                        // redrawing, so the clamped widths appear with the next move that redraws.
                        if (columnWidths[column + 1] < 200) {
                            columnWidths[column] -= 200 - columnWidths[column + 1];
                            columnWidths[column + 1] = 200;

                            return true;
                        }

                    } else { // nach link
                        // rechts des Linken Contols wird vergrösert = columnWidths[column] und links des rechten
                        // controls wird verkleinert = columnWidths[column + 1]
                        columnWidths[column] = (int) (initPos0 + dx);
                        columnWidths[column + 1] = (int) (initPos1 - dx);

                        if (columnWidths[column] < 200) {
                            columnWidths[column + 1] -= 200 - columnWidths[column];
                            columnWidths[column] = 200;

                            return true;
                        }
                    }

                    // The header is updated and all visible rows rebound so that bind applies the
                    // new columnWidths.
                    setUberschriftBreiten();
                    notifyItemRangeChanged(0, getItemCount());
                    return true;

                case MotionEvent.ACTION_CANCEL:
                // Ending or cancelling the drag hands touch events back to the scrolling parent.
                case MotionEvent.ACTION_UP:
                    v.performClick();

                    // Erlaube dem ScrollView das Scrollen wieder
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
            return true;
        }
    }
}
