/*
 * Shows a live table of bus telegrams received from the app's core component, and lets the user
 * pause, clear, filter and configure it. onCreate builds the UI only when Application_Main and its
 * core exist. It then hands the core this activity's main-thread handler in message 641, and
 * IncomingHandlerCallback turns message 640 payloads into Monitor_TableAdapter rows, 639 into a
 * once-per-second load gauge, and 644/645 into a connection icon. The search field either passes
 * free text to the adapter or, with the toggle checked, parses group-address patterns through
 * checkValues into nested integer lists. Settings and the group-address/DPT table shared with the
 * adapter are loaded in onCreate and written back in onStop.
 */
package com.sytavik.sytavik.Monitor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.sytavik.sytavik.Allgemeine_Konstanten;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProgressBarCompat;
import unnamed.BuilderAppender;

/**
 * Implements Monitor_TableAdapterCallback so the adapter can report column weight changes through
 * onChangeSpalten.
 */
public class Activity_Monitor extends AppCompatActivity implements Monitor_TableAdapterCallback {

    private static final String PREFS_XML_ETS_DIALOG = "PREFS_ETS_DIALOG";
    private static final String KEY_XML_ETS_DIALOG = "key_ETS_XML_Dialog";
    private static final String PREFS_SAVE_DPT_TYPE = "PREFS_SAVE_DPT_TYPE";
    private static final String KEY_SAVE_DPT_TYPE_ = "key_DPT";
    /**
     * Choices for the maximum row count in the settings spinner; every entry must parse as int,
     * because onCreate and the spinner lookup call Integer.parseInt on them.
     */
    private final String[] TAB_MAX_TELEGRAMMS = {"100", "1000", "5000", "10000", "20000", "50000", "100000", "200000", "500000"};
    /**
     * Index 4 selects "20000", which matches the default of Monitor_Einstellungen.maxTelegram.
     */
    private final int MAX_TELEGRAMMS_Index_Default = 4;
    private final String TAG = "MainActivity";
    /**
     * Telegrams per one-second tick that count as 100 percent load; 25 telegrams in a tick give 25
     * * 100 / 50 = 50.
     */
    private final int COUNT_TELEGRAM_100_PERCENT = 50;
    /**
     * Pairs of group address and DPT type, read with INDEX_GRUPPENADRESSE and INDEX_DPT_TYPE. The
     * same final list is passed to the adapter, refilled in place by loadIntArray in onCreate and
     * written by saveTabelleGruppenadresseDPT in onStop.
     */
    private final List<int[]> tabelleGruppenadresse_DPT_Type = new ArrayList<>();
    public final static int INDEX_GRUPPENADRESSE = 0;
    public final static int INDEX_DPT_TYPE = 1;
    /**
     * When true, telegrams still count toward the load gauge but are not added to the table.
     */
    private boolean stop = false;
    /**
     * Stays null when the core was not available in onCreate, so every lifecycle method checks it
     * before sending.
     */
    private Handler handlerCore = null;
    /**
     * Main-looper handler that the core sends to; it also drives the 639 tick by posting to
     * itself.
     */
    private Handler handler;
    Monitor_Einstellungen monitor_Einstellungen;
    private ProgressBar progressBar;
    private TextView textViewMaxTelegram;
    /**
     * Telegrams received since the last 639 tick; reset to zero on every tick.
     */
    private int countTelegrams;
    /**
     * Highest load percentage shown so far; the label updates only when a new tick exceeds it.
     */
    private int maxTelegramme = 0;
    private Monitor_TableAdapter monitor_TableAdapter;
    private EditText editTextSuche;
    private ToggleButton toggleButton;
    /**
     * Rebuilt from scratch on each accepted change in address mode, and handed to the adapter only
     * after every part has validated.
     */
    private List<List<List<Integer>>> arrayOfSpaltenFilter;
    @Override
    public void onResume() {
        super.onResume();
        // Sends 649 with arg1 1 to the core whenever the activity comes to the foreground; onStop
        // sends the same code with arg1 0.
        if (handlerCore != null) handlerCore.sendMessage(Message.obtain(null, 649, 1, 0));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The settings are null when onCreate skipped setup because no core was available.
        if (monitor_Einstellungen != null) saveEinstellungen();
        // Runs even without a core; with an empty table it returns before writing, so a stored
        // table is not overwritten.
        saveTabelleGruppenadresseDPT();
        if (handlerCore != null) handlerCore.sendMessage(Message.obtain(null, 649, 0, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-Edge aktivieren
        EdgeToEdge.enable(this);

        setContentView(R.layout.monitor_activity_monitor);
        navigationsleiste_ausblenden();
        // The local name matches the class name, which is why the static call is written with its
        // full package.
        Application_Main Application_Main = com.sytavik.sytavik.Application_Main.getInstance();
        //Sicher stellen ob Knx im Hintergund läuft.
        if (Application_Main != null && Application_Main.getCore() != null) {
            handlerCore = Application_Main.getCore().get_Handler_Core();
            progressBar = findViewById(R.id.progressBar);
            textViewMaxTelegram = findViewById(R.id.maxTelegram);
            editTextSuche = findViewById(R.id.suchen_text);
            editTextSuche.setHint(R.string.Monitor_Text_suchen);
            editTextSuche.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.monitorColorgrau));

            // Read before the adapter is built, because the adapter's show mode, group display and
            // row limit come from these settings.
            monitor_Einstellungen = getEinstellungen();
            RecyclerView telegramme = findViewById(R.id.recyclerView);
            telegramme.setLayoutManager(new LinearLayoutManager(this));
            // loadIntArray runs after this and fills the same list object that the adapter
            // receives here.
            monitor_TableAdapter = new Monitor_TableAdapter(this, findViewById(R.id.main_monitor), tabelleGruppenadresse_DPT_Type);
            monitor_TableAdapter.setShowEver(monitor_Einstellungen.switchShowEver);
            monitor_TableAdapter.setMitHauptUndMittelgruppe(monitor_Einstellungen.switchMitHauptUndMittelgruppe);
            monitor_TableAdapter.setMaxTelegramme(monitor_Einstellungen.maxTelegram);

            telegramme.setAdapter(monitor_TableAdapter);
            // A stored row limit of 0 falls back to TAB_MAX_TELEGRAMMS[4], which is 20000.
            if (monitor_Einstellungen.maxTelegram == 0) monitor_TableAdapter.setMaxTelegramme(Integer.parseInt(TAB_MAX_TELEGRAMMS[MAX_TELEGRAMMS_Index_Default]));

            loadIntArray();

            IncomingHandlerCallback handlerCallback = new IncomingHandlerCallback();
            // Bound to the main looper, so the callback can touch views directly.
            handler = new Handler(Looper.getMainLooper(), handlerCallback);

            // Hands the core this handler in message 641; onDestroy sends 641 with null.
            handlerCore.sendMessage(Message.obtain(null, 641, handler));
            // Starts the load tick. Case 639 re-posts itself, so this single initial post is
            // enough.
            handler.sendEmptyMessageDelayed(639, 1000);
            // Without a group-address XML file, the user is shown how to export one unless they
            // opted out.
            if (!monitor_TableAdapter.has_GA_XML_file()) {
                dialogExportETS();
            }

            editTextSuche.addTextChangedListener(new TextWatcher() {
                // Position of a rejected character found in onTextChanged and removed again in
                // afterTextChanged; -1 means none.
                private int invalidCharPosition = -1;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text mode: the whole string is handed on as a plain filter, and any red
                    // error background is cleared.
                    if (!toggleButton.isChecked()) {
                        monitor_TableAdapter.setFilter(s);
                        setSucheUngueltig(false);
                    } else {
                        boolean empty;
                        // isEmpty on CharSequence exists only from API 35, so older versions
                        // compare the length.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            empty = s.isEmpty();
                        } else {
                            empty = s.length() == 0;
                        }
                        if (empty) {
                            setSucheUngueltig(false);
                            return;
                        }
                        // Only the characters just inserted, from start to start+count, are
                        // checked; deletions have count 0 and skip the loop. The first disallowed
                        // character stops the check and is remembered for afterTextChanged.
                        for (int i = start; i < start + count; i++) {
                            char currentChar = s.charAt(i);
                            if (Character.isDigit(currentChar) || currentChar == '*' || currentChar == '/' || currentChar == '&' || currentChar =='-' || currentChar==','){
                                monitor_TableAdapter.setFilter(s);
                                invalidCharPosition = -1;
                            } else {
                                invalidCharPosition = i; // Speichere die Position des ungültigen Zeichens
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.Monitor_Character_nicht_erlaut),Toast.LENGTH_LONG).show();
                                break;
                            }
                        }

                        if (invalidCharPosition == -1) {
                            // A trailing '&' adds no part, because String.split drops trailing
                            // empty strings. A leading '&' leaves the first part empty and marks
                            // the search invalid.
                            String [] suchParameter = s.toString().split("\\&");
                            if (suchParameter[0].isEmpty()){
                                setSucheUngueltig(true);
                                return;
                            }
                            // One entry per '&' part, each holding three lists for main, middle
                            // and sub group. In two-level mode the middle list holds only the
                            // wildcard -1.
                            arrayOfSpaltenFilter = new ArrayList<>();
                            for (int z=0;z<suchParameter.length;z++){
                                List<List<Integer>> spalteListSinglSearchParameter = new ArrayList<>();
                                List<Integer> spalte0 = new ArrayList<>();
                                List<Integer> spalte1 = new ArrayList<>();
                                List<Integer> spalte2 = new ArrayList<>();
                                spalteListSinglSearchParameter.add(spalte0);
                                spalteListSinglSearchParameter.add(spalte1);
                                spalteListSinglSearchParameter.add(spalte2);
                                arrayOfSpaltenFilter.add(spalteListSinglSearchParameter);
                            }
                            for (int i=0;i<suchParameter.length;i++){
                                String [] spalte = suchParameter[i].split("/");

                                // Cleared for each part. The first invalid part sets the red
                                // background, resets the adapter filter and returns before
                                // setFilter, so a partly valid list is never applied.
                                setSucheUngueltig(false);
                                // The number of '/'-separated fields must match the address
                                // layout: three for main/middle/sub, two for main/sub. For
                                // example, "1/2" is rejected in three-level mode.
                                if (monitor_Einstellungen.spaltig3){
                                    if (spalte.length !=3){
                                        setSucheUngueltig(true);
                                        return;
                                    }
                                }else {
                                    if (spalte.length !=2){
                                        setSucheUngueltig(true);
                                        return;
                                    }
                                }
                                if (spalte[0].isEmpty()){
                                    setSucheUngueltig(true);
                                    return;
                                }
                                List<List<Integer>> spaltenList = arrayOfSpaltenFilter.get(i);
                                // The main group limit is 31 in both modes.
                                if (checkValues(spaltenList.get(0),spalte[0],31)) {
                                    setSucheUngueltig(true);
                                    return;
                                }
                                if (monitor_Einstellungen.spaltig3) {
                                    // In three-level mode the limits are 7 for the middle group
                                    // and 255 for the sub group.
                                    if (checkValues(spaltenList.get(1),spalte[1],7)) {
                                        setSucheUngueltig(true);
                                        return;
                                    }
                                    if (spalte.length > 2) {
                                        if (checkValues(spaltenList.get(2),spalte[2],255)) {
                                            setSucheUngueltig(true);
                                            return;
                                        }
                                    }
                                }else {
                                    // Two-level mode has no middle group, so the middle list gets
                                    // the wildcard -1 and the second field is checked against 2047
                                    // as the sub group, e.g. "2/1500".
                                    spaltenList.get(1).add(-1);
                                    if (spalte.length > 1) {
                                        if (checkValues(spaltenList.get(2),spalte[1], 2047)) {
                                            setSucheUngueltig(true);
                                            return;
                                        }
                                    }
                                }
                            }
                            // Passing the lists switches the adapter to the parsed address filter;
                            // the text-mode calls pass the CharSequence instead.
                            monitor_TableAdapter.setFilter(arrayOfSpaltenFilter);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The bounds check guards against the text having become shorter than the
                    // stored position.
                    if (invalidCharPosition != -1 && invalidCharPosition < s.length()) {
                        s.delete(invalidCharPosition, invalidCharPosition + 1);
                        invalidCharPosition = -1;
                    }
                }
            });
            // Single-element arrays give the click lambdas a shared reference to both buttons. The
            // dimmed button (alpha 0.4) shows the current state; start is dimmed at launch because
            // recording is on.
            LinearLayout[] start_button = {findViewById(R.id.start_button)};
            LinearLayout[] stop_button = {findViewById(R.id.stop_button)};
            start_button[0].setAlpha((float) 0.4);
            start_button[0].setOnClickListener(v -> {
                hideTastatur();
                start_button[0].setAlpha((float) 0.4);
                stop_button[0].setAlpha((float) 1.0);
                stop = false;
            });
            stop_button[0].setOnClickListener(v -> {
                hideTastatur();
                start_button[0].setAlpha((float) 1.0);
                stop_button[0].setAlpha((float) 0.4);
                stop = true;
            });

            ((LinearLayout) findViewById(R.id.loeschen_button)).setOnClickListener(v -> {
                hideTastatur();
                // Clears the table through the adapter.
                monitor_TableAdapter.loeschen();
            });

            ((LinearLayout) findViewById(R.id.einstellungen_button)).setOnClickListener(v -> {
                hideTastatur();
                Activity_Monitor.this.dialogEinstellungen();
            });
            ((ImageView) findViewById(R.id.help_button)).setOnClickListener(v -> {
                hideTastatur();
                dialogHelp();
            });
            ((LinearLayout) findViewById(R.id.zurueck_button)).setOnClickListener(v -> {
                hideTastatur();
                finish();
            });
            toggleButton = findViewById(R.id.Check_GA);
            toggleButton.setOnClickListener(v ->{
                // Switches the adapter between text and address filtering. Clearing the text
                // afterwards fires the watcher with an empty string, which resets the background
                // in both modes and clears the text filter in text mode.
                monitor_TableAdapter.setFilter(toggleButton.isChecked());
                editTextSuche.setText("");
                if (toggleButton.isChecked()){
                    editTextSuche.setHint(R.string.Monitor_GA_suchen);
                }else {
                    editTextSuche.setHint(R.string.Monitor_Text_suchen);

                }
            });
        }
    }

    private void hideTastatur(){
        // Tastatur ausblenden
        View currentFocus = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Parses one field of an address pattern into spaltenList and returns true on error, false on
     * success. "*" adds the wildcard -1; otherwise comma-separated items are single values or
     * "a-b" ranges, each within 0..maxwert. Example with max 31: "1-3,5" adds 1,2,3,5, while
     * "3-1", "1-2-3" and "40" return true.
     */
    private boolean checkValues(List<Integer> spaltenList,String searchString, int maxwert) {
        if (searchString.equals("*")) {
            spaltenList.add(-1);
            return false;
        }
        // "1,,2" yields an empty item, which checkValue rejects.
        String[] tabelle = searchString.split(",");
        for (String s : tabelle) {
            String[] subTabelle = s.split("-");
            if ( subTabelle.length > 2 ) {
                return true;
            }
            if ( subTabelle.length == 2 ) {
                int wert1 = checkValue(subTabelle[0], maxwert);
                int wert2 = checkValue(subTabelle[1], maxwert);
                // Descending ranges and unparsable bounds are rejected; an equal pair such as
                // "4-4" adds just 4.
                if (wert2 < wert1 || wert1 == -1 || wert2 == -1){
                    return true;
                }
                for ( int i = wert1 ; i<= wert2; i++ ) {
                    spaltenList.add(i);
                }
            }else {
                int wert = checkValue(s,maxwert);
                if (wert == -1){
                    return true;
                }
                spaltenList.add(wert);
            }
        }
        return false;
    }


    /**
     * Returns the parsed value, or -1 when s is not an integer or exceeds maxwert. A leading minus
     * never parses here, because "-5" is split into an empty bound first, so -1 can serve as the
     * error marker.
     */
    private int checkValue(String s, int maxwert) {
        try {
            int wert =  Integer.parseInt( s );
            if ( wert > maxwert ) return -1;
            return wert;
        } catch ( Exception e ) {
            return -1;
        }
    }

    private void navigationsleiste_ausblenden() {
        // API 30 and up use the insets controller; older versions fall back to system UI
        // visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) und neuere Versionen
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }
        } else {
            // Ältere Versionen
            @SuppressWarnings("deprecation")
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Stores the whole settings object as Gson JSON in the default preferences under
     * key_Monitor_Einstellungen; getEinstellungen reads it back.
     */
    private void saveEinstellungen() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.key_Monitor_Einstellungen), new Gson().toJson(monitor_Einstellungen));
        editor.apply();
    }

    private Monitor_Einstellungen getEinstellungen() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String json = prefs.getString(getString(R.string.key_Monitor_Einstellungen), "");
        // On first start, the defaults are serialized and parsed again, so both paths go through
        // Gson.
        if (json.isEmpty()) json = new Gson().toJson(new Monitor_Einstellungen());// Einstellungen die wichtigsten werte
        return new Gson().fromJson(json, Monitor_Einstellungen.class);
    }

    /**
     * true marks the search red and resets the adapter filter; false sets a fully transparent
     * background.
     */
    private void setSucheUngueltig(boolean fehler) {
        if (fehler){
            editTextSuche.setBackgroundColor(0x40FF0000);// rot halbtransparent
            monitor_TableAdapter.resetFilter();
        }else {
            editTextSuche.setBackgroundColor(0xFF0000);// voll transparent
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends 641 with null, the counterpart to handing over the handler in onCreate.
        if (handlerCore != null) handlerCore.sendMessage(Message.obtain(null, 641, null));
        // Also removes the pending 639 tick, so the self-posting loop ends.
        if(handler != null)handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void dialogExportETS() {
        // The opt-out is kept in its own preferences file, separate from the default preferences
        // used for settings.
        SharedPreferences dialog = getSharedPreferences(PREFS_XML_ETS_DIALOG, MODE_PRIVATE);
        boolean neuerStart = dialog.getBoolean(KEY_XML_ETS_DIALOG, true);
        if (neuerStart) {
            CheckBox cb = new CheckBox(this);
            cb.setText(getString(R.string.Monitor_Dialog_XML_File_ETS_nicht_mehr_sehen));
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.Monitor_Dialog_XML_File_ETS_Titel))
                    .setMessage(getString(R.string.Monitor_Dialog_XML_File_ETS_Text))
                    .setView(cb)
                    .setIcon(R.drawable.ic_sytavik)
                    .setPositiveButton("OK", (dialog1, which) -> {
                        // Only a checked box stores false, which suppresses the dialog on later
                        // starts. OK without the box leaves it to show again next time.
                        if (cb.isChecked()) {
                            SharedPreferences.Editor editor = dialog.edit();
                            editor.putBoolean(KEY_XML_ETS_DIALOG, false);
                            editor.apply();
                        }
                    });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * Builds the settings dialog. Switch and spinner changes are written to monitor_Einstellungen
     * and, where the adapter has a setter, applied at once. change is a one-element array so the
     * lambdas can set it, and OK refreshes the table only when a switch was toggled.
     */
    public void dialogEinstellungen() {

        final boolean[] change = {false};
        View dialogView = LayoutInflater.from(this).inflate(R.layout.monitor_einstllungen_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final SwitchCompat switchMitHauptUndMittelgruppe = (SwitchCompat) dialogView.findViewById(R.id.switchMitHauptUndMittelgruppe);
        switchMitHauptUndMittelgruppe.setChecked(monitor_Einstellungen.switchMitHauptUndMittelgruppe);
        switchMitHauptUndMittelgruppe.setOnCheckedChangeListener((buttonView, isChecked) -> {
            monitor_TableAdapter.setMitHauptUndMittelgruppe(isChecked);
            monitor_Einstellungen.switchMitHauptUndMittelgruppe = isChecked;
            change[0] = true;
        });

        final SwitchCompat switchShowEver = (SwitchCompat) dialogView.findViewById(R.id.switchShowEver);
        switchShowEver.setChecked(monitor_Einstellungen.switchShowEver);
        switchShowEver.setOnCheckedChangeListener((buttonView, isChecked) -> {
            monitor_TableAdapter.setShowEver(isChecked);
            monitor_Einstellungen.switchShowEver = isChecked;
            change[0] = true;
        });

        final SwitchCompat switchAddGroupadress = (SwitchCompat) dialogView.findViewById(R.id.switchAddGroupadress);
        switchAddGroupadress.setChecked(monitor_Einstellungen.addGroupadress);
        switchAddGroupadress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            monitor_Einstellungen.addGroupadress =  isChecked;
            change[0] = true;
        });

        final SwitchCompat switchSpaltig3 = (SwitchCompat) dialogView.findViewById(R.id.switchSpaltig3);
        switchSpaltig3.setChecked(monitor_Einstellungen.spaltig3);
        switchSpaltig3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            monitor_Einstellungen.spaltig3 =  isChecked;
            change[0] = true;
        });

        TextView textmitHautUndMittelgruppe = (TextView) dialogView.findViewById(R.id.textmitHautUndMittelgruppe);
        TextView textViewAddGroupadress = (TextView) dialogView.findViewById(R.id.textViewAddGroupadress);
        TextView textSpaltig3 = (TextView) dialogView.findViewById(R.id.textSpaltig3);

        // With an XML file, the group-address options are visible and the layout switch is hidden,
        // because the three-level flag is taken from the file. Without one, only the manual layout
        // switch is shown.
        if (monitor_TableAdapter.has_GA_XML_file()) {
            switchMitHauptUndMittelgruppe.setAlpha(1);
            textmitHautUndMittelgruppe.setAlpha(1);
            switchAddGroupadress.setAlpha(1);
            textViewAddGroupadress.setAlpha(1);
            switchSpaltig3.setAlpha(0);
            textSpaltig3.setAlpha(0);
            monitor_Einstellungen.spaltig3 = monitor_TableAdapter.xmlFileGroupAddress.is3Spaltig();
        } else {
            switchMitHauptUndMittelgruppe.setAlpha(0);
            textmitHautUndMittelgruppe.setAlpha(0);
            switchAddGroupadress.setAlpha(0);
            textViewAddGroupadress.setAlpha(0);
            switchSpaltig3.setAlpha(1);
            textSpaltig3.setAlpha(1);
        }

        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.Monitor_Dialog_Einstellunge_Max_Zeilem);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, TAB_MAX_TELEGRAMMS);
        spinner.setAdapter(adapter);
        // Same fallback as in onCreate: 0 becomes 20000.
        if (monitor_Einstellungen.maxTelegram == 0) monitor_Einstellungen.maxTelegram = 20000;
        // Linear search for the entry equal to the stored limit; with 20000 stored it stops at
        // index 4.
        int i = 0;

        while ((i < TAB_MAX_TELEGRAMMS.length) && (Integer.parseInt(spinner.getItemAtPosition(i).toString()) != monitor_Einstellungen.maxTelegram)) i++;

        spinner.setSelection(i);
        // A spinner choice does not set change; the new limit goes to the adapter directly.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int pos, long id) {
                int maxTelegramme = Integer.parseInt(parent.getItemAtPosition(pos).toString());
                monitor_TableAdapter.setMaxTelegramme(maxTelegramme);
                monitor_Einstellungen.maxTelegram = maxTelegramme;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        builder.setPositiveButton("OK", (dialog, which) -> {
            if (change[0]) monitor_TableAdapter.refreschMonitor();
        });
        builder.setNeutralButton(R.string.Monitor_Dialog_Einstllungen_Reset, (dialog, which) -> {
            // Reset replaces the settings object with defaults, which onStop then saves, and
            // refreshes the table.
            monitor_Einstellungen = new Monitor_Einstellungen();
            monitor_TableAdapter.refreschMonitor();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void dialogHelp() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.monitor_help_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setPositiveButton("OK", (dialog, which) -> { });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onChangeSpalten(int[] spaltenGewichtung) {
        if (monitor_TableAdapter == null) return;
        for (int i = 0; i < spaltenGewichtung.length; i++) {
            if (monitor_TableAdapter.has_GA_XML_file()) {
                monitor_Einstellungen.splatenGewichtungMitXML[i] = spaltenGewichtung[i];
            } else {
                monitor_Einstellungen.splatenGewichtungOhneXML[i] = spaltenGewichtung[i];
            }
        }
    }

    /**
     * Settings persisted with Gson; the field defaults are the values used on first start and
     * after a reset.
     */
    public static class Monitor_Einstellungen {
        boolean addGroupadress = false;
        boolean spaltig3 = true;
        boolean switchShowEver = false;
        boolean switchMitHauptUndMittelgruppe = false;
        int maxTelegram = 20000;
        float[] splatenGewichtungMitXML = {0.1f, 0.3f, 0.2f, 1.0f, 0.15f, 0.15f, 0.4f};
        float[] splatenGewichtungOhneXML = {0.1f, 0.3f, 0.2f, 0.1f, 0.15f, 0.15f, 0.4f};
    }

    /**
     * Writes the DPT table as one comma-separated string. loadIntArray splits it on commas and
     * reads each number as the group address in the low 16 bits and the DPT type above them.
     */
    private void saveTabelleGruppenadresseDPT() {
        SharedPreferences dpt = getSharedPreferences(PREFS_SAVE_DPT_TYPE, MODE_PRIVATE);
        SharedPreferences.Editor editor = dpt.edit();
        // An empty table returns before anything is written, leaving the stored string unchanged.
        if (tabelleGruppenadresse_DPT_Type.isEmpty()) return;
        StringBuilder stringBuilder = new StringBuilder();
        for (int[] adressTyp : tabelleGruppenadresse_DPT_Type) {
            BuilderAppender.append(
                    stringBuilder,
                    adressTyp[INDEX_GRUPPENADRESSE], adressTyp[INDEX_DPT_TYPE] << 16, ","
            );
        }
        // Drops the last appended character before saving; StringBuilder.isEmpty exists only from
        // API 35.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (!stringBuilder.isEmpty()) stringBuilder.setLength(stringBuilder.length() - 1);
        } else {
            if (stringBuilder.length() > 0) stringBuilder.setLength(stringBuilder.length() - 1);
        }
        editor.putString(KEY_SAVE_DPT_TYPE_, stringBuilder.toString());
        editor.apply();
    }

    /**
     * Rebuilds the shared table from the stored string. Example: the entry 67841 becomes {67841 &
     * 0xFFFF = 2305, 67841 >> 16 = 1}.
     */
    private void loadIntArray() {
        SharedPreferences dpt = getSharedPreferences(PREFS_SAVE_DPT_TYPE, MODE_PRIVATE);
        String s = dpt.getString(KEY_SAVE_DPT_TYPE_, "");
        // Cleared in place, because the adapter holds this same list.
        tabelleGruppenadresse_DPT_Type.clear();
        if (s.isEmpty()) return;
        for (String theDev : s.split(",")) {
            int dev = Integer.parseInt(theDev);
            int[] doTest = {dev & 0xFFFF, dev >> 16};
            tabelleGruppenadresse_DPT_Type.add(doTest);
        }
    }

    /**
     * Runs on the main looper. Every message is handled inside one try, so a failing case is
     * logged instead of thrown, and true is always returned.
     */
    public class IncomingHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 639:

                        // Integer percentage of COUNT_TELEGRAM_100_PERCENT, with no upper cap: 75
                        // telegrams in a second give 150.
                        int progress = countTelegrams * 100 / COUNT_TELEGRAM_100_PERCENT;
                        // The progress bar is updated only from API 24; the count is reset and the
                        // peak tracked on all versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ProgressBarCompat.setProgress(progressBar,progress);
                        }
                        countTelegrams = 0;
                        // The label keeps the highest value seen since the activity was created.
                        if (maxTelegramme < progress) {
                            textViewMaxTelegram.setText(getString(R.string.Monitor_maxTelegrammbelastung, Integer.toString(progress)));
                            maxTelegramme = progress;
                        }
                        // Re-posts itself, giving a tick about once per second until onDestroy
                        // clears the queue.
                        handler.sendEmptyMessageDelayed(639, 1000);
                        break;
                    case 640:

                        // Counted before the stop check, so the load gauge keeps running while the
                        // table is paused.
                        Activity_Monitor.this.countTelegrams++;
                        // The row is built from the raw bytes in msg.obj, using the group-address
                        // file and the current addGroupadress and spaltig3 settings.
                        final Monitor_TableAdapter.DataRow dataRow = new Monitor_TableAdapter.DataRow((byte[]) msg.obj, getApplicationContext(), monitor_TableAdapter.xmlFileGroupAddress, monitor_Einstellungen.addGroupadress, monitor_Einstellungen.spaltig3);
                        if (!stop) {
                            monitor_TableAdapter.addData(dataRow);
                        }
                        break;
                    case 644:
                    case 645:{
                        // Messages with arg1 above zero are ignored; only arg1 of zero or less
                        // updates the icon.
                        if (msg.arg1 > 0) break;
                        Set_Verbindungs_Status((Allgemeine_Konstanten.KNX_Bus_Status) msg.obj);
                    }
                    break;
                    case 648:
                        // Message 648 closes the activity.
                        Activity_Monitor.this.finish();
                        break;
                    default:
                        Application_Main.Logger.error(TAG + "falsches What empfangen : {}  what: {}   arg1: {}   arg2: {}", Allgemeine_Konstanten.Fehler.Faslches_what, msg.what, msg.arg1, msg.arg2);
                        break;
                }
            } catch (Exception e) {
                Application_Main.Logger.error(TAG +"Error beim Emfang einer Meldung : {}  what: {}   arg1: {}   arg2: {} e: {}", Allgemeine_Konstanten.Fehler.Error_mit_Error, msg.what, msg.arg1, msg.arg2 , e.toString());
            }
            return true;
        }
    }

    //Set Wert des Bus in der UI ImageView
    private void Set_Verbindungs_Status(Allgemeine_Konstanten.KNX_Bus_Status status) {
        // Every call first dims the icon to 0.4. Verbindung_OK then hides it with alpha 0, while
        // the other listed states swap in their own image at that alpha; unlisted states keep the
        // previous image, dimmed.
        final ImageView tabelleMeldungen = (ImageView) findViewById(R.id.imageViewConnect);
        tabelleMeldungen.setAlpha((float) 0.4);
        try {
            switch (status.get()) {
                case Verbindung_OK:
                    tabelleMeldungen.setAlpha(0);
                    return;
                case Fehler_Verbindung:
                    Application_Main.Logger.info(TAG + "Verbindungs_Status Verbinungfehler :0");
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_vorsicht);
                    return;
                case Keine_Verbindung:
                    Application_Main.Logger.warn(TAG + "Verbindungs_Status keine Verbindung :0");
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_stop);
                    return;

                case Verbindung_ist_im_Aufbau:
                case Verbindung_ist_im_Secure_Session_Aufbau:
                    Application_Main.Logger.info(TAG + "Verbindungs_Status im Aufbau :0");
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_baustelle);
                    return;
                case Kein_IP_Verbindung_vorhanden:
                    Application_Main.Logger.warn(TAG + "Verbindungs_Status keine Verbinung vorhanden:0");
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_verbot_der_einfahrt);
                    return;
                case Nicht_Online:
                    Application_Main.Logger.warn(TAG + "Verbindungs_Status nicht Online:0");
                    Set_Verbindungs_Status_Image(R.drawable.image_verbindung_nicht_online);
                    return;
                default:
                    break;
            }
            return;
        } catch (Exception e) {
            Application_Main.Logger.error(TAG + "Error: {} beim Set_Verbindungs_Status_Image {}", Allgemeine_Konstanten.Fehler.Fehler_Verbindungs_Status, e.toString());
        }
    }

    /**
     * Catches failures from findViewById or setImageResource and logs them instead of propagating.
     */
    private void Set_Verbindungs_Status_Image(int icon_id) {
        org.slf4j.Logger Logger = com.sytavik.sytavik.Application_Main.Logger;
        try {
            ((ImageView) findViewById(R.id.imageViewConnect)).setImageResource(icon_id);
        } catch (Exception e) {
            Logger.error(TAG + "Error {} beim Set_Verbindungs_Status_Image {}", Allgemeine_Konstanten.Fehler.Fehler_Verbindungs_Status_Image, e.toString());
        }
    }
}
