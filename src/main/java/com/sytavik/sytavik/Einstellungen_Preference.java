/*
 * Builds and runs the app's settings screen: it loads the XML preference layout, then adds entries
 * at runtime for each stored KNX connection, the telegram counters, version and licence
 * information, and a key input field. While the fragment is resumed, changed preferences update
 * their summaries and send numbered messages to the core or main-activity handler. Buttons open
 * the monitor, the IP communication screen and a folder picker through two activity result
 * launchers. Listener classes from another package reach the private handlers only through the
 * public static entry points near the end. The connection count read in onCreate is later used by
 * the change listener, and a static licence flag is shared by every instance.
 */
package com.sytavik.sytavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.google.gson.Gson;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_KNX;
import com.sytavik.sytavik.Monitor.Activity_Monitor;
import com.sytavik.sytavik._Core.Core;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import unnamed.ConstantClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.ParameterizedClickListener;
import unnamed.PreferenceClickListener;
import unnamed.SettingsResultCallback;
import unnamed.StringConcatUtil;

/**
 * The change listener is registered in onResume and removed in onPause, so it only reacts to
 * changes made while this screen is in the foreground.
 */
public class Einstellungen_Preference extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "Einstellungen_Preference : ";
    /**
     * Holds this fragment after onCreate. The copy-permission dialog builder takes its context
     * from here, so that dialog cannot be shown before onCreate has run.
     */
    Einstellungen_Preference einstellungen_preference;
    /**
     * Static, so the value outlives a recreated fragment within the same process. It is set to
     * true when a key is accepted in onSharedPreferenceChanged, and onCreate reads it to choose
     * the licence summary.
     */
    static boolean m_Lizenz_gueltig = false;
    /**
     * Read from storage in onCreate. It sets the number of connection checkboxes and statistics
     * slots, and it bounds the key matching loop in onSharedPreferenceChanged. It stays 0 until
     * onCreate has run.
     */
    int m_Anzahl_Verbindungen = 0;
    /**
     * Launcher for the document tree picker started by askCopyPermissionsTREE_Document.
     */
    ActivityResultLauncher<Intent> activityResultLauncherFile;
    /**
     * Created in onCreatePreferences; simulateBackPress dereferences it, so it must only be called
     * after onCreate.
     */
    OnBackPressedCallback onBackPressedCallback;

    public Einstellungen_Preference() {
        // The launcher is registered in the constructor because AndroidX requires
        // registerForActivityResult to be called before the fragment is created. Registering it
        // later, for example from a click, would throw.
        activityResultLauncherFile = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this, 4));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // PreferenceFragmentCompat.onCreate calls this method, so the back handler is registered
        // while super.onCreate runs. Because addCallback is given this fragment as lifecycle
        // owner, the callback is removed automatically when the fragment is destroyed.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Einstellungen schließen
                getActivity().finish();
            }
        };

        // Hinzufügen des Callbacks zum OnBackPressedDispatcher
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
            // super.onCreate only triggers onCreatePreferences, which registers the back handler.
            // The XML hierarchy is loaded afterwards, so every preference lookup must follow the
            // next call.
            super.onCreate(savedInstanceState);
            Application_Main.Logger.info(TAG + "onCreate");
            // Every later findPreference lookup depends on keys defined in this resource. Several
            // results are cast to ListPreference or PreferenceCategory and used without a null
            // check, so a key renamed in the XML makes onCreate throw.
            addPreferencesFromResource(R.xml.einstellungen);
            Resources res = getResources();
            einstellungen_preference = this;

        // This second launcher is shared by the monitor and communication buttons; their listeners
        // are given the selectors 0 and 1 respectively.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this, 0));
            Preference m_buttonMonitor = findPreference(getString(R.string.key_einstellung_Button_KNX_Monitor));
            if (m_buttonMonitor != null) {
                m_buttonMonitor.setOnPreferenceClickListener(new PreferenceClickListener(this, launcher, 0));
            }
            Preference m_button_KNX_Communikation = findPreference(getString(R.string.key_einstellung_Button_KNX_Communikation));
            if (m_button_KNX_Communikation != null) {
                m_button_KNX_Communikation.setOnPreferenceClickListener(new PreferenceClickListener(this, launcher, 1));
            }
            Preference amazon_V2 = findPreference(getString(R.string.key_einstellung_Amazon_V2));
            Preference m_button_Amazon_Login = findPreference(getString(R.string.key_einstellung_Button_Amazon_Login));
            SharedPreferences prefs_Amazon_V2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The login button stays in the Amazon Echo category only when the stored Amazon_V2
            // flag is false. The default is true, so on a fresh install the button is removed.
            if (prefs_Amazon_V2.getBoolean(getActivity().getString(R.string.key_einstellung_Amazon_V2), true)) {
                removeButtonLogin(m_button_Amazon_Login);
            } else {
                createButtonLogin(m_button_Amazon_Login);
            }
            if (amazon_V2 != null) {
                // The login Preference object is handed to this listener even when it has just
                // been removed from its category. Keeping that reference is what lets
                // amazonV2Click add the same button back later.
                amazon_V2.setOnPreferenceClickListener(new ParameterizedClickListener(15, this, m_button_Amazon_Login));
            }
            if (m_button_Amazon_Login != null) {
                m_button_Amazon_Login.setOnPreferenceClickListener(new SettingsResultCallback(this, 1));
            }
            // The title is set even when the button is detached, so it is already correct if
            // createButtonLogin re-adds it.
            setTitleButtonLogin(m_button_Amazon_Login);

            Preference buttonGeraeteSuche = findPreference(getString(R.string.key_einstellung_Button_Amazon_Devices));
            if (buttonGeraeteSuche != null) {
                buttonGeraeteSuche.setOnPreferenceClickListener(new SettingsResultCallback(this, 2));

            }
            Preference connectionPref = findPreference(res.getString(R.string.key_einstellung_Zeit_Beginn_Dia_Show));
            // Each ListPreference summary starts as its selected entry text;
            // onSharedPreferenceChanged keeps these summaries current afterwards.
            connectionPref.setSummary(((ListPreference) connectionPref).getEntry());
            connectionPref = findPreference(res.getString(R.string.key_einstellung_Zeit_Wechsel_Dia_Show));
            connectionPref.setSummary(((ListPreference) connectionPref).getEntry());
            connectionPref = findPreference(res.getString(R.string.key_einstellung_Zeit_Beginn_Abdunklung));
            connectionPref.setSummary(((ListPreference) connectionPref).getEntry());
            connectionPref = findPreference(res.getString(R.string.key_einstellung_Wert_Abdunklung));
            connectionPref.setSummary(((ListPreference) connectionPref).getEntry());

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            m_Anzahl_Verbindungen = prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Anzahl_Verbindungen, 0);
            // This category receives one checkbox per connection and then the extra orphan
            // entries, in that order.
            PreferenceCategory mCategory = (PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_programmiertaste));

            // Create a 'new' ArrayList to handle 'orphan' preferences (not currently assigned to Category).
            ArrayList<Preference> orphanPrefs = new ArrayList<>();

            Application_Main.Logger.info(TAG + "Verbindungen Anzahl{}", m_Anzahl_Verbindungen);
            // Declared outside the loop, so after the loop it holds the port name of the last
            // connection only. The statistics block compares that value with "USB".
            String mPortname = "";
            // With no stored connections, a single plain entry is shown, titled with the stored
            // name for index 0 (empty when none is stored).
            if (m_Anzahl_Verbindungen == 0) {
                Preference tempPref = new Preference(getActivity());
                tempPref.setTitle(prefs.getString(Allgemeine_Konstanten.PREFERENCE_Verbindungsname + 0, ""));
                orphanPrefs.add(tempPref);
            }
            for (int index = 0; index < m_Anzahl_Verbindungen; index++) {
                boolean isSecure = prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_IP_Interface_Secure + index, false);
                CheckBoxPreference connectionCheckBox = new CheckBoxPreference(getActivity());
                String mTitel = res.getString(R.string.einstellung_programmiertaste);
                String mVerbindungsname = res.getString(R.string.einstellung_verbindung);
                // A secure connection uses the connection string as its title instead of the
                // programming button text and starts with an empty connection name.
                if (isSecure) {
                    mTitel = res.getString(R.string.einstellung_verbindung);
                    mVerbindungsname = "";
                }
                String mgeneralSummary = res.getString(R.string.PA_App);
                // With more than one connection, each one gets a numbered name, and this also
                // overrides the empty name of a secure connection. Example: 3 connections, index 1
                // gives "<connection text> 2". With exactly one connection the name stays as set
                // above.
                if (m_Anzahl_Verbindungen != 1) {
                    mVerbindungsname = res.getString(R.string.einstellung_verbindung) + " " + (index + 1);
                }
                connectionCheckBox.setTitle(mTitel);
                // The key is KEY_Verbindungen plus the index, which is exactly what the loop at
                // the end of onSharedPreferenceChanged matches to report a toggled connection.
                connectionCheckBox.setKey(Allgemeine_Konstanten.KEY_Verbindungen + index);
                String mPhysikalischeAdresse = "";

                // gespeicherte Verbindungsdaten, getrennt durch "!!"
                String[] mVerbindungsDaten = prefs.getString(Allgemeine_Konstanten.PREFERENCE_Verbindungsname + index, "").split("!!");
                if (mVerbindungsDaten.length > 0) {
                    mPortname = mVerbindungsDaten[0];
                }
                String mIp_Adresse = "";
                if (mVerbindungsDaten.length > 1) {
                    mIp_Adresse = mVerbindungsDaten[1];
                }
                String mName = "---";
                if (mVerbindungsDaten.length > 2) {
                    mName = mVerbindungsDaten[2];
                }
                // Both addresses default to 0xFFFF when not stored. An actual address of -1 marks
                // it as invalid, and -2 marks a routing connection.
                int mPA_Soll = prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_soll + index, 0xFFFF);
                int mPA_Ist = prefs.getInt(Allgemeine_Konstanten.PREFERENCE_Physialische_Adresse_ist + index, 0xFFFF);
                boolean PA_gueltig = (mPA_Ist != -1);

                //als erstes ist die routing Verbindung dran
                if (mPA_Ist == -2) {
                    mPhysikalischeAdresse = res.getString(R.string.einstellung_es_ist_Routing);
                } else if (isSecure) {
                    mPhysikalischeAdresse = mVerbindungsname + "\n" + mgeneralSummary + ": " +
                            Allgemeine_Routienen.Physikalische_Adresse_von_Int_nach_String(mPA_Ist) + "\n" +
                            mPortname + "  " +
                            mIp_Adresse + " (" +
                            mName + ") " +
                            res.getString(R.string.einstellung_isSecure);
                    // A secure connection's checkbox cannot be clicked, so its stored state cannot
                    // be changed from this screen.
                    connectionCheckBox.setSelectable(false);
                } else if (mPA_Soll == mPA_Ist)
                {
                    // Target and actual addresses agree, so only one address is shown, followed by
                    // port, IP, name and the not-secure marker.
                    mPhysikalischeAdresse = mVerbindungsname + "\n" + mgeneralSummary + ": " +
                            Allgemeine_Routienen.Physikalische_Adresse_von_Int_nach_String(mPA_Soll) + "\n" +
                            mPortname + "  " +
                            mIp_Adresse + " (" +
                            mName + ") " +
                            res.getString(R.string.einstellung_isNotSecure);
                }
                else if (mPA_Soll != mPA_Ist)
                {
                    // When the actual address is -1, the "not connected" text replaces it and the
                    // port, IP and name line is left out.
                    if (PA_gueltig) {
                        mPhysikalischeAdresse = mgeneralSummary + " (" +
                                res.getString(R.string.einstellung_physikalische_Adresse_soll) + "): " +
                                Allgemeine_Routienen.Physikalische_Adresse_von_Int_nach_String(mPA_Soll) + "\n" +
                                mgeneralSummary + " (" +
                                res.getString(R.string.einstellung_physikalische_Adresse_ist) + "): " +
                                Allgemeine_Routienen.Physikalische_Adresse_von_Int_nach_String(mPA_Ist) + "\n" +
                                mPortname + "  " +
                                mIp_Adresse + " (" +
                                mName + ")  " +
                                res.getString(R.string.einstellung_isNotSecure);

                    } else {
                        mPhysikalischeAdresse = mgeneralSummary + " (" +
                                res.getString(R.string.einstellung_physikalische_Adresse_soll) + "): " +
                                Allgemeine_Routienen.Physikalische_Adresse_von_Int_nach_String(mPA_Soll) + "\n" +
                                mgeneralSummary + " (" +
                                res.getString(R.string.einstellung_physikalische_Adresse_ist) + "): " +
                                res.getString(R.string.einstellung_nicht_verbunden) + " " +
                                res.getString(R.string.einstellung_isNotSecure);
                    }
                }
                // This checked state is not written to storage because the preference is not
                // attached yet. Once it is added to the category, the checkbox takes its state
                // from the stored boolean under its key, or from this default if none is stored.
                connectionCheckBox.setChecked(false);
                connectionCheckBox.setSummary(mPhysikalischeAdresse);
                connectionCheckBox.setDefaultValue(prefs.getBoolean(Allgemeine_Konstanten.KEY_Verbindungen + index, false));
                mCategory.addPreference(connectionCheckBox);

                Application_Main.Logger.info(TAG + "Verbindungen VerbindungsIP_Adresse = {}", mIp_Adresse);
                // An interface link is only considered for a connection with a valid actual
                // address and a non-empty IP string.
                if (PA_gueltig && mIp_Adresse != null && !mIp_Adresse.isEmpty()) {
                    String[] parts = mIp_Adresse.split("(\\s|\\p{Punct})"); // trennt an Leerzeichen und Satzzeichen
                    // nur bei einer Adresse aus vier Teilen wird ein Link zum Interface angelegt
                    if (parts.length == 4) {
                        // The link is only offered when the key was accepted through hardware.
                        if (prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false))
                        {
                            // The device's own address is only logged here; the link does not use
                            // it.
                            String lMeineIP = Allgemeine_Routienen.getLocalIpAddress();
                            Application_Main.Logger.info(TAG + "Verbindungen eingene IP Adresse = {} VerbindungsIP_Adresse = {}", lMeineIP, mIp_Adresse);
                            Intent l_link_IP_Interface = new Intent();
                            try {
                                l_link_IP_Interface.setAction(Intent.ACTION_VIEW);
                                // The link always points at port 8080 over plain http on the
                                // connection's IP.
                                String lTempLink = "http://" + mIp_Adresse + ":8080";
                                l_link_IP_Interface.setData(Uri.parse(lTempLink));

                            } catch (Exception e) {
                                Application_Main.Logger.error(TAG + "Error {} Einstellungen_Preference VerbindungsIP_Adresse : {}   Exception{}",
                                        Allgemeine_Konstanten.Fehler.f359,
                                        mIp_Adresse,
                                        e.toString());
                            }

                            Preference IP_Interface_Link = new Preference(getActivity());
                            IP_Interface_Link.setTitle(res.getString(R.string.einstellung_Infobutton_Interface));
                            IP_Interface_Link.setSummary(mVerbindungsname + ": " + mPortname + "\n" + mIp_Adresse + ":8080");
                            IP_Interface_Link.setIntent(l_link_IP_Interface);
                            // The link is collected and added only after every checkbox, so all
                            // links appear below the connection list.
                            orphanPrefs.add(IP_Interface_Link);
                        }
                    }
                }
            }
            // zum Schluss die zusätzlichen Einträge anhängen
            for (Preference pref : orphanPrefs) {
                mCategory.addPreference(pref);
            }
            Application_Main.Logger.info("{}Verbindungen ende", TAG);


            // Each connection has six statistics slots. Example: 2 connections give 12 entries,
            // connection 0 in slots 0–5 and connection 1 in slots 6–11.
            if (m_Anzahl_Verbindungen > 0) {
                int max_length = m_Anzahl_Verbindungen * 6;
                String[] mEntryValues_Statistic = new String[max_length];
                String[] mEntries_Statistic = new String[max_length];
                // From here on mCategory refers to the KNX category, not the programming button
                // category.
                mCategory = (PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_Category_KNX_1));

                try {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, which lands in the outer catch; the returned context itself is not
                    // used.
                    requireContext().getApplicationContext();
                    if (Application_Main.getActivity_Main() != null) {
                        Core tCore = ((Application_Main) requireContext().getApplicationContext()).getCore();
                        if (tCore != null) {
                            try {
                                // Because mPortname comes from the last connection, a last port of
                                // "USB" fills only stack 0's USB counters in slots 0–2 and "--" in
                                // slots 3–5. Any further slots remain null until the fill loop
                                // below.
                                if(mPortname.equals("USB"))
                                {
                                    if(tCore.get_KNX_Stack(0).get_USB_Main() != null)
                                    {
                                        mEntryValues_Statistic[0] = "0";
                                        // Example: connection 1 with 42 sent telegrams formats as
                                        // " 1. <Connection>" followed by 42 right-aligned in 20
                                        // columns, then a newline and the label. Locale.ROOT keeps
                                        // the digits independent of the device language.
                                        mEntries_Statistic[0] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", 1, getResources().getString(R.string.Connection), tCore.get_KNX_Stack(0).get_USB_Main().get_Statistik_Anzahl_gesendete_Telegramme(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_gese_Teleg));
                                        mEntryValues_Statistic[1] = "0";
                                        mEntries_Statistic[1] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", 1, getResources().getString(R.string.Connection), tCore.get_KNX_Stack(0).get_USB_Main().get_Statistik_Anzahl_empfangener_Telegramme(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_empf_Teleg));
                                        mEntryValues_Statistic[2] = "0";
                                        mEntries_Statistic[2] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", 1, getResources().getString(R.string.Connection), tCore.get_KNX_Stack(0).get_USB_Main().get_Statistik_Anzahl_Fehler(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_Abbrueche));
                                        mEntryValues_Statistic[3] = "0";
                                        mEntries_Statistic[3] = "--";
                                        mEntryValues_Statistic[4] = "0";
                                        mEntries_Statistic[4] = "--";
                                        mEntryValues_Statistic[5] = "0";
                                        mEntries_Statistic[5] = "--";
                                    }
                                }
                                else
                                {

                                            // j advances by 6 per connection. The first five slots
                                            // come from the stack's KNXnetIP object, while the
                                            // sixth, the read-all-objects counter, comes from the
                                            // stack itself.
                                            for (int index = 0, j = 0; index < m_Anzahl_Verbindungen; index++, j += 6) {
                                                mEntryValues_Statistic[j] = "0";
                                                mEntries_Statistic[j] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", (index + 1), getResources().getString(R.string.Connection), tCore.get_KNX_Stack(index).get_KNXnetIP_Main().get_Statistik_Anzahl_gesendete_Telegramme(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_gese_Teleg));
                                                mEntryValues_Statistic[j + 1] = "0";
                                                mEntries_Statistic[j + 1] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", (index + 1), getResources().getString(R.string.Connection), tCore.get_KNX_Stack(index).get_KNXnetIP_Main().get_Statistik_Anzahl_empfangener_Telegramme(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_empf_Teleg));
                                                mEntryValues_Statistic[j + 2] = "0";
                                                mEntries_Statistic[j + 2] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", (index + 1), getResources().getString(R.string.Connection), tCore.get_KNX_Stack(index).get_KNXnetIP_Main().get_Statistik_Anzahl_Telegramme_Wiederholungen(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_wieder_Teleg));
                                                mEntryValues_Statistic[j + 3] = "0";
                                                mEntries_Statistic[j + 3] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", (index + 1), getResources().getString(R.string.Connection), tCore.get_KNX_Stack(index).get_KNXnetIP_Main().get_Statistik_Anzahl_Telegramme_Verlorener(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_verlo_Teleg));
                                                mEntryValues_Statistic[j + 4] = "0";
                                                mEntries_Statistic[j + 4] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", (index + 1), getResources().getString(R.string.Connection), tCore.get_KNX_Stack(index).get_KNXnetIP_Main().get_Statistik_Anzahl_Verbindungs_Abbrueche(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_Abbrueche));
                                                mEntryValues_Statistic[j + 5] = "0";
                                                mEntries_Statistic[j + 5] = String.format(Locale.ROOT, "%2d. %s %20d %s %s", (index + 1), getResources().getString(R.string.Connection), tCore.get_KNX_Stack(index).get_Statistik_Anzahl_lesen_aller_Objekte(), "\n", getResources().getString(R.string.einstellung_Statistik_Text_Anzahl_lesen_Objekte));
                                            }
                                }
                            } catch (Exception e) {
                                // A failure while reading any counter only skips the remaining
                                // slots; the list below is still built from whatever was filled.
                                Application_Main.Logger.error(TAG + "Fehler in Statistic {}{}", Allgemeine_Konstanten.Fehler.f420, e.toString());
                            }

                            try {
                                // The list only shows the counters in its dialog: every filled
                                // value is "0", and the dialog is closed with the "OK" negative
                                // button.
                                ListPreference Statistic = new ListPreference(getActivity());
                                Statistic.setKey(getString(R.string.key_einstellung_Statistik));
                                Statistic.setValueIndex(0);
                                Statistic.setDialogTitle(getResources().getString(R.string.einstellung_Statistik_summary));
                                Statistic.setSummary(getResources().getString(R.string.einstellung_Statistik_summary));
                                Statistic.setTitle(getResources().getString(R.string.einstellung_Statistik_title));
                                Statistic.setNegativeButtonText("OK");

                                Statistic.setEntries(mEntries_Statistic);
                                // Slots left empty, for example by the USB branch or by an
                                // exception, get the value "-1" and the text "--".
                                for (int i = 0; i < max_length; i++) {
                                    if (mEntryValues_Statistic[i] == null) {
                                        mEntryValues_Statistic[i] = "-1";
                                    }
                                    if (mEntries_Statistic[i] == null) {
                                        mEntries_Statistic[i] = "--";
                                    }
                                }
                                Statistic.setEntryValues(mEntryValues_Statistic);
                                mCategory.addPreference(Statistic);
                            } catch (Exception e) {
                                Application_Main.Logger.error(TAG + "Fehlerx in Statistic {}{}", Allgemeine_Konstanten.Fehler.f386, e.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Application_Main.Logger.error(TAG + "Fehlerx in Statistic {}{}", Allgemeine_Konstanten.Fehler.f386, e.toString());
                }
            }

        // An exception anywhere in this block skips its remaining steps, such as the restart
        // timestamp and own IP entries. The version, ID and key entries after it are still added.
        try {
            Preference einstellungen_geraete_name = findPreference(res.getString(R.string.key_einstellung_Geraetename));
            Application_Main main = (Application_Main) requireContext().getApplicationContext();
            // The device name summary is read from the core's context, so this line needs the core
            // to exist; otherwise the block's catch logs the error.
            einstellungen_geraete_name.setSummary(Allgemeine_Routienen.get_Name_Tablet(main.getCore().getContextCore()));

            Preference einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Logging));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());

            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Logging_System));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());

            Preference bookButton = findPreference(getString(R.string.key_einstellung_Logging_copy_files));
            // Below Files_sytaVik.KLEINER_VERSION the copy button is removed from the version
            // category instead of getting a listener.
            if (Build.VERSION.SDK_INT < Files_sytaVik.KLEINER_VERSION) {
                mCategory = (PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_Version));
                mCategory.removePreference(bookButton);
            } else {
                if (bookButton != null) {
                    bookButton.setOnPreferenceClickListener(new ConstantClickListener(26));
                }
            }
            Preference m_button_Files_copy_from_Pfad = findPreference(getString(R.string.key_einstellung_Files_copy_from_Pfad));
            // The same SDK threshold as for the copy button decides whether the copy-from-path
            // button is removed or gets its listener.
            if (Build.VERSION.SDK_INT < Files_sytaVik.KLEINER_VERSION) {
                mCategory = (PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_Version));
                mCategory.removePreference(m_button_Files_copy_from_Pfad);
            } else {
                if (m_button_Files_copy_from_Pfad != null) {
                    m_button_Files_copy_from_Pfad.setOnPreferenceClickListener(new SettingsResultCallback(this, 3));
                }
            }

            // From here on mCategory is the version category; all further info entries are
            // appended to it.
            mCategory = (PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_Version));
            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Hersteller));
            ListPreference KNX_Hersteller = ((ListPreference) einstellungen_logging);
            // The manufacturer list is hidden when connection 0 is stored as secure; otherwise its
            // summary shows the selected entry.
            if (prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_IP_Interface_Secure + 0, false)) {
                KNX_Hersteller.setVisible(false);
            } else {
                einstellungen_logging.setSummary(KNX_Hersteller.getEntry());
            }
            //schrift Einstellungen
            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Textgroesse_sehr_klein));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());
            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Textgroesse_klein));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());
            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Textgroesse_mittel));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());
            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Textgroesse_gross));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());
            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Textgroesse_sehr_gross));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());
            einstellungen_logging = findPreference(res.getString(R.string.key_einstellung_Schrift_Fonts));
            einstellungen_logging.setSummary(((ListPreference) einstellungen_logging).getEntry());


            // "-------" is shown when no restart timestamp has ever been stored.
            String Zeitstempel_letzter_Wiederanlauf = prefs.getString(Allgemeine_Konstanten.PREFERENCE_Zeitstempel_letzter_Wiederanlauf, "-------");
            EditTextPreference IPverbindung = new EditTextPreference(getActivity());
            IPverbindung.setSelectable(false);
            IPverbindung.setTitle(getResources().getString(R.string.einstellung_Zeitstempel_Wiederanlauf));
            IPverbindung.setSummary(Zeitstempel_letzter_Wiederanlauf);
            mCategory.addPreference(IPverbindung);

            IPverbindung = new EditTextPreference(getActivity());
            IPverbindung.setSelectable(false);
            IPverbindung.setTitle(getResources().getString(R.string.einstellung_eigene_IP_Adresse));
            // The own IP address is read once when the screen is created and is not refreshed
            // afterwards.
            IPverbindung.setSummary(Allgemeine_Routienen.getLocalIpAddress());
            mCategory.addPreference(IPverbindung);

        }catch(Exception e)
        {
            Application_Main.Logger.error(TAG + "Error {} Einstellungen_Preference : {}",Allgemeine_Konstanten.Fehler.f591,e.toString());
        }
        // The version entry is created outside the try but only added when getAppVersion succeeds.
        // Its two catches log different error codes for a missing package and for any other
        // failure.
        EditTextPreference IPverbindung = new EditTextPreference(getActivity());
        try {
        mCategory = (PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_Version));
        IPverbindung .setSelectable(false);
        IPverbindung.setTitle(getResources().getString(R.string.einstellung_Version_title) + "  " + Allgemeine_Routienen.getAppVersion(getActivity()) +"") ;
        mCategory.addPreference(IPverbindung);
        }catch(PackageManager.NameNotFoundException nameException)
        {
            Application_Main.Logger.error(TAG + "Einstellungen: Error {} NameNotFoundException  sytavik_key.txt Fehler e:{}",Allgemeine_Konstanten.Fehler.f623, nameException.toString());
        }
        catch(Exception e)
        {
            Application_Main.Logger.error(TAG + "Einstellungen: Error {} beim ermitteln des Versionsnamens  sytavik_key.txt Fehler e:{}",Allgemeine_Konstanten.Fehler.f624, e.toString());
        }

        IPverbindung = new EditTextPreference(getActivity());
        IPverbindung.setSelectable(false);
        // These info entries are not selectable and only display the stored interface ID and its
        // summary text; both default to empty.
        IPverbindung.setTitle(getResources().getString(R.string.einstellung_IP_Interface_ID_title) + "  " + prefs.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface, ""));
        IPverbindung.setSummary(prefs.getString(Allgemeine_Konstanten.PREFERENCE_IP_Interface_Summary, ""));
        ((PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_Version))).addPreference(IPverbindung);

        IPverbindung = new EditTextPreference(getActivity());
        IPverbindung.setSelectable(false);
        IPverbindung.setTitle(getResources().getString(R.string.einstellung_Geraete_ID_title) + "  " + prefs.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung, ""));

        // The summary follows this order: a hardware key wins, then the static flag or the stored
        // licence flag, and only otherwise is "not valid" shown.
        if (prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false))
        {
            IPverbindung.setSummary(getResources().getString(R.string.Hardware) + "   " + prefs.getString(getString(R.string.key_einstellung_Key), "") + "   " + getResources().getString(R.string.Key_gueltig));
        } else if (m_Lizenz_gueltig || prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Lizenz, false)) {
            IPverbindung.setSummary(getResources().getString(R.string.Activation_Key) + " " + prefs.getString(getString(R.string.key_einstellung_Key), "") + "   " + getResources().getString(R.string.Key_gueltig));
        } else {
            IPverbindung.setSummary(getResources().getString(R.string.Key_nicht_gueltig));
        }
        mCategory = (PreferenceCategory) findPreference(res.getString(R.string.key_einstellung_Category_Version));
        mCategory.addPreference(IPverbindung);

        // The key input entry only appears while no licence has been stored as valid. Its key is
        // key_einstellung_Key, so confirming its dialog triggers the key branch of
        // onSharedPreferenceChanged.
        if(!prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Lizenz, false))
        {
            EditTextPreference geraete_id_Key = new EditTextPreference(getActivity());
            geraete_id_Key.setKey(getString(R.string.key_einstellung_Key));
            geraete_id_Key.setSummary(getResources().getString(R.string.einstellung_Key_summary));
            geraete_id_Key.setSelectable(true);
            geraete_id_Key.setDialogTitle(getResources().getString(R.string.einstellung_Key_Dialog_Titel));
            geraete_id_Key.setTitle(getResources().getString(R.string.einstellung_Key_title));
            geraete_id_Key.setOnBindEditTextListener(new ConstantClickListener(27));
            mCategory.addPreference(geraete_id_Key);
        }
        EditTextPreference lKeyPreference = new EditTextPreference(getActivity());
        mCategory.addPreference(lKeyPreference);
    }

    /**
     * Restricts the key input field to digits; it is reached through onBindKeyEditText.
     */
    private static void setNumericInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This unregistering pairs with the registration in onResume, so a background fragment no
        // longer gets callbacks.
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        SharedPreferences sharedPreferences = preferenceScreen.getSharedPreferences();
        Objects.requireNonNull(sharedPreferences).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        SharedPreferences sharedPreferences = preferenceScreen.getSharedPreferences();
        Objects.requireNonNull(sharedPreferences).registerOnSharedPreferenceChangeListener(this);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // findPreference returns null for keys that have no preference on this screen. The
        // instanceof test is false for null, so the summary update is skipped.
        Preference connectionPref = findPreference(key);
        if (connectionPref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) connectionPref;
            connectionPref.setSummary(listPref.getEntry());
        }
        // Toggling the telegram trace sends message 177 to the core with -1 as the first argument,
        // but only if the main activity exists.
        if (key.equals(getString(R.string.key_einstellung_Telegramm_Trace))) {
            Message mess_Einstellungen_Preference_to_Core = Message.obtain();
            mess_Einstellungen_Preference_to_Core.what = 177;
            requireContext().getApplicationContext();
            if (Application_Main.getActivity_Main() != null)
               Application_Main.getActivity_Main().send_Message_From_UI_To_Core(-1, mess_Einstellungen_Preference_to_Core);
        } else if (key.equals(getString(R.string.key_einstellung_Key))) {
            // A key entry is accepted in two steps: first the cleaned-up input must be exactly 10
            // characters, then it must validate.
            Key_sytaVik mKeyknXpresso = new Key_sytaVik(getActivity());
            String mCodeTemp = prefs.getString(getString(R.string.key_einstellung_Key), "");
            if (mKeyknXpresso.Eingabe_ueberarbeiten(mCodeTemp).length() != 10) {
                Toast.makeText(getActivity(), getString(R.string.Dialog_Key_Eingabefehler), Toast.LENGTH_LONG).show();
                connectionPref.setSummary(prefs.getString(getString(R.string.key_einstellung_Key), "") + "   " + getResources().getString(R.string.Key_nicht_gueltig));
            } else {
                String s = prefs.getString(getString(R.string.key_einstellung_Key), "");
                // The key is accepted if it validates against the device ID or the IP interface
                // ID, or if a hardware key was already accepted. A key that fails all three only
                // gets the "not valid" summary.
                if (!(mKeyknXpresso.is_key_valid(s, prefs.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung, ""))
                        || mKeyknXpresso.is_key_valid(s, prefs.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface, "")) || (prefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, false)))) {
                    connectionPref.setSummary(prefs.getString(getString(R.string.key_einstellung_Key), "") + "   " + getResources().getString(R.string.Key_nicht_gueltig));
                } else {
                    // A key matching the IP interface ID also stores the hardware flag and sets
                    // its counter to 5; apply writes both asynchronously.
                    if (mKeyknXpresso.is_key_valid(s, prefs.getString(Allgemeine_Konstanten.PREFERENCE_Eindeutige_Kennung_IP_Interface, ""))) {
                        SharedPreferences mPrefs_Key_IP_Interface_akzeptiert = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor mTempPref_Key_IP_Interface_akzeptiert = mPrefs_Key_IP_Interface_akzeptiert.edit();
                        mTempPref_Key_IP_Interface_akzeptiert.putBoolean(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware, true);

                        mTempPref_Key_IP_Interface_akzeptiert.putInt(Allgemeine_Konstanten.PREFERENCE_Key_gueltig_durch_Hardware_Zaehler, 5);

                        mTempPref_Key_IP_Interface_akzeptiert.apply();
                    }
                    // Setting the static flag makes the licence summary show "valid" in onCreate
                    // for the rest of the process, even without a stored licence flag.
                    m_Lizenz_gueltig = true;
                    StringBuilder sbTemp = StringConcatUtil.newBuilderAppend(s, "  ");
                    sbTemp.append(getResources().getString(R.string.Key_gueltig));
                    connectionPref.setSummary(sbTemp.toString());
                    OutputStream outputStream = null;

                    try {
                        // The key is written to sytavik_key.txt and then to a copy under Backup/.
                        // The first stream is closed right away, and the finally block closes the
                        // second.
                        outputStream = Files_sytaVik.Metoden.getOutputStream("sytavik_key.txt", getContext());
                        if (outputStream != null) {
                            outputStream.write(s.getBytes(), 0, s.length());
                            outputStream.close();
                        }
                        outputStream = Files_sytaVik.Metoden.getOutputStreamDocuments("sytavik_key.txt", "Backup/", true, getContext());
                        if (outputStream != null) {
                            outputStream.write(s.getBytes(), 0, s.length());
                        }
                    } catch (IOException e) {
                        Application_Main.Logger.error(TAG + "Einstellungen: Error {} beim Schreiben  sytavik_key.txt Fehler:{}",Allgemeine_Konstanten.Fehler.f158, e.toString());
                    }
                    finally {
                        try {
                            if (outputStream!= null)
                                outputStream.close();
                        } catch (IOException e) {
                            //nothing to do
                        }
                    }
                    // After a successful save the core is told with message 183 and then message
                    // 198 via the UI path. A failure here is logged and ends the method before the
                    // connection loop.
                    requireContext().getApplicationContext();
                    if (Application_Main.getActivity_Main() != null) {
                        try {
                            Application_Main.getActivity_Main().send_Message_to_Core(183);
                            Message mProgrammiertaste = Message.obtain();
                            mProgrammiertaste.what = 198;
                            Application_Main.getActivity_Main().send_Message_From_UI_To_Core(-1, mProgrammiertaste);
                        } catch (Exception e) {
                            Application_Main.Logger.error(TAG + "Einstellungen: Error {} erzeugen der Datei  sytavik_key.txt Fehler:{}",Allgemeine_Konstanten.Fehler.f157, e.toString());
                            return;
                        }
                    }
                }
            }
        }
        else if (key.equals(getString(R.string.key_einstellung_Logging))) {
            // An unset logging level defaults to "WARN". The new level is applied locally and then
            // sent as the object of message 566 to the main activity's handler.
            String mTemp = prefs.getString(key, "WARN");
            Application_Main.setLoggerLevel(mTemp);
            Application_Main.Logger.error(TAG + "Logger Level verändert nach:{}", mTemp);
            requireContext().getApplicationContext();
            if (Application_Main.getActivity_Main() != null)
                Application_Main.getActivity_Main().get_Handler().sendMessage(Message.obtain(null, 566, mTemp));

        } else if (key.equals(getString(R.string.key_einstellung_Logging_System))) {
            // An unset system logging level defaults to "OFF"; it is only applied locally and no
            // message is sent.
            String mTemp = prefs.getString(key, "OFF");
            Application_Main.setLoggerLevelSystem(mTemp);
            Application_Main.Logger.error(TAG + "Logger Level System verändert nach:{}", mTemp);
            requireContext().getApplicationContext();
        }
        else if(key.equals(getString(R.string.key_einstellung_Geraetename))) {
            // "----" is shown when no device name is stored.
            connectionPref.setSummary(prefs.getString(getString(R.string.key_einstellung_Geraetename), "----"));
        }
        else if(key.equals(getString(R.string.key_einstellung_Graph_Client_Daten_einlesen))) {
            // Changing this setting only shows a toast that it takes effect on the next start.
            Toast.makeText(getActivity(), getString(R.string.Tost_Text_erst_beim_naechsten_start_aktiv), Toast.LENGTH_LONG).show();
        }

        //Verbindungen sind in den Preferenzen
        for (int index = 0; index < m_Anzahl_Verbindungen; index++) {
            if (key.equals(Allgemeine_Konstanten.KEY_Verbindungen + index)) {
                requireContext().getApplicationContext();
                if (Application_Main.getActivity_Main() != null)
                    Application_Main.getActivity_Main().get_Handler().sendMessage(Message.obtain(null, 181, index, prefs.getBoolean(key, false) ? 1 : 0));
            }
        }
    }


    /**
     * Handles the result of the IP communication screen. Only RESULT_OK with a non-null intent and
     * extras is processed; anything else is ignored.
     */
    private void connectionResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    try {
                        String json = extras.getString(Activity_IP_Communication.KEY_IP_INTERFACE);
                        //Convert the JSON result to the actual object and pass it to ParameterKNX
                        Gson gson = new Gson();
                        // The JSON string is parsed back into the same type that openCommunication
                        // serialized, then stored in the core's KNX parameters. Message 429 is
                        // sent to the core handler afterwards. Parse or store failures are logged
                        // with code f1131.
                        Parameter_KNX.KNX_Connectin_for_Preffernz gsonObject = gson.fromJson(json, Parameter_KNX.KNX_Connectin_for_Preffernz.class);
                        ((Application_Main) requireContext().getApplicationContext()).getCore().getParameterKNX().setConnection(gsonObject);
                        if (((Application_Main) requireContext().getApplicationContext()).getCore() != null)
                            ((Application_Main) requireContext().getApplicationContext()).getCore().get_Handler_Core().sendEmptyMessage(429);

                    } catch (Exception e) {
                        Application_Main.Logger.error(TAG + "Error {} Daten IP NOK   e: {}", Allgemeine_Konstanten.Fehler.f1131, e.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns true to mark the click as handled, and false only when creating or launching the
     * intent throws.
     */
    private boolean openMonitor(ActivityResultLauncher<Intent> launcher, Preference preference) {
        try {
            Intent m_Activity_Intent_Start_KNX_Einstellungen = new Intent(getActivity(), Activity_Monitor.class);
            launcher.launch(m_Activity_Intent_Start_KNX_Einstellungen);
        } catch (Exception error_settings_KNX_Knoten) {
            Application_Main.Logger.error(TAG + "Errorz {} onPreferenceClick : {}", Allgemeine_Konstanten.Fehler.f1130, error_settings_KNX_Knoten.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The connection object is serialized to JSON and sent as an extra under KEY_IP_INTERFACE,
     * which connectionResult reads back under the same key.
     */
    private boolean openCommunication(ActivityResultLauncher<Intent> launcher, Preference preference) {
        try {
            Intent ip_communication = new Intent(getActivity(), Activity_IP_Communication.class);
            //Convert the Parameter_KNX object to a JSON object
            Gson gson = new Gson();
            String json = gson.toJson(((Application_Main) requireContext().getApplicationContext()).getCore().getParameterKNX().m_knx_Connectin_for_Preffernz);
            //Pass the JSON object to a new activity
            try {
                // A failure here is only logged, and the method still returns true. Only a failure
                // before this point, such as a missing core, returns false.
                ip_communication.putExtra(Activity_IP_Communication.KEY_IP_INTERFACE, json);
                launcher.launch(ip_communication);
            } catch (Exception e) {
                Application_Main.Logger.error(TAG + "Fehler beim erzeugen eines GSON objektes  e:{}", String.valueOf(e));
            }
        } catch (Exception error_einstellungen_einfache) {
            Application_Main.Logger.error(TAG + "Errorr {} onPreferenceClick : {}", Allgemeine_Konstanten.Fehler.f1130, error_einstellungen_einfache.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Reads the stored Amazon_V2 flag (default true) and removes the login button when it is true
     * or adds it back when it is false, using the Preference object passed from onCreate.
     */
    private boolean amazonV2Click(Preference pref, Preference mPrefAlexaLogin) {
        findPreference(getString(R.string.key_einstellung_Category_Amazon_Echo));
        try {
            SharedPreferences prefs_Amazon_V2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
            if (prefs_Amazon_V2.getBoolean(getActivity().getString(R.string.key_einstellung_Amazon_V2), true)) {
                removeButtonLogin(mPrefAlexaLogin);
            } else {
                createButtonLogin(mPrefAlexaLogin);
            }
        } catch (Exception error_einstellungen_geraete) {
            Application_Main.Logger.error(TAG + "cError {} onPreferenceClick : {}", Allgemeine_Konstanten.Fehler.f1020, error_einstellungen_geraete.getMessage());
            return false;
        }
        return true;
    }

    private void removeButtonLogin(Preference preference) {
        // The login button lives in the Amazon Echo category; removing it detaches it but leaves
        // the object usable for a later re-add.
        PreferenceCategory mCategory = (PreferenceCategory) findPreference(getString(R.string.key_einstellung_Category_Amazon_Echo));
        mCategory.removePreference(preference);
    }

    private void createButtonLogin(Preference preference) {
        // The title is refreshed before re-adding, so a login that happened while the button was
        // hidden is shown correctly.
        setTitleButtonLogin(preference);
        PreferenceCategory mCategory = (PreferenceCategory) findPreference(getString(R.string.key_einstellung_Category_Amazon_Echo));
        mCategory.addPreference(preference);
    }
    private void setTitleButtonLogin(Preference preference) {
        SharedPreferences prefs_Amazon_UserId = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The quoted placeholder is both the default and the marker for "not logged in"; any other
        // stored value counts as a login.
        String mESP_UserID_von_prefs = prefs_Amazon_UserId.getString(getActivity().getString(R.string.key_einstellung_Amazon_UserId), "\"no_vaild_login \"");
        if (mESP_UserID_von_prefs.equals("\"no_vaild_login \"")) {
            preference.setTitle(getString(R.string.einstellung_Amazon_Echo_Button_Login_title_nicht_angemeldet));
            preference.setSummary(getString(R.string.einstellung_Amazon_Echo_Button_Login_summary_nicht_angemeldet));
        } else {
            preference.setTitle(getString(R.string.einstellung_Amazon_Echo_Button_Login_title_angemeldet));
            // Only the last five characters of the user ID are shown. Example: "abcdefghij" gives
            // ".......fghij". The ID must be at least five characters long, or substring throws
            // StringIndexOutOfBoundsException.
            preference.setSummary(getString(R.string.einstellung_Amazon_Echo_Button_Login_summary_angemeldet) + "  ......." + mESP_UserID_von_prefs.substring(mESP_UserID_von_prefs.length() - 5));
        }
    }


    // Einstiegspunkte für die Listener- und Callback-Klassen
    public static boolean handleMonitorClick(Einstellungen_Preference fragment, ActivityResultLauncher<Intent> launcher, Preference preference) {
        // Each entry point forwards to a private method and returns its boolean, which the
        // preference framework takes as "click handled".
        return fragment.openMonitor(launcher, preference);
    }

    public static boolean handleAmazonLoginClick(Einstellungen_Preference fragment, Preference preference) {
        return fragment.amazonLoginClick(preference);
    }

    public static void onConnectionResult(Einstellungen_Preference fragment, ActivityResult activityResult) {
        fragment.connectionResult(activityResult);
    }

    public static boolean handleCommunicationClick(Einstellungen_Preference fragment, ActivityResultLauncher<Intent> launcher, Preference preference) {
        return fragment.openCommunication(launcher, preference);
    }

    public static void onBindKeyEditText(EditText editText) {
        // Switches the key dialog's field to a numeric keyboard.
        setNumericInputType(editText);
    }

    public static boolean handleCopyFilesClick(Einstellungen_Preference fragment, Preference preference) {
        return fragment.copyFilesClick(preference);
    }

    public static boolean handleLogFilesClick(Preference preference) {
        // Static because the log copy needs no fragment state.
        return logFilesClick(preference);
    }

    public static boolean handleAmazonV2Click(Einstellungen_Preference fragment, Preference preference, Preference mPrefAlexaLogin) {
        return fragment.amazonV2Click(preference, mPrefAlexaLogin);
    }

    public static boolean handleAmazonDevicesClick(Einstellungen_Preference fragment, Preference preference) {
        return fragment.amazonDevicesClick(preference);
    }

    public static void onCopyFileResult(Einstellungen_Preference fragment, ActivityResult activityResult) {
        fragment.copyFileResult(activityResult);
    }

    public static void onCopyPermissionDialogOk(Einstellungen_Preference fragment, DialogInterface dialog, int which) {
        fragment.copyPermissionDialogOk(dialog, which);
    }

    /**
     * Asks the main activity's handler to start the Amazon login with message 301. Returns false
     * when no main activity exists or when an exception occurs.
     */
    private boolean amazonLoginClick(Preference preference) {
        try {
                requireContext().getApplicationContext();
                if (Application_Main.getActivity_Main() == null) {
                    return false;
                }
                Application_Main.getActivity_Main().get_Handler().sendEmptyMessage(301);
        } catch (Exception error_einstellungen_einfache) {
            Application_Main.Logger.error(TAG + "xError {} onPreferenceClick : {}", Allgemeine_Konstanten.Fehler.f954, error_einstellungen_einfache.getMessage());
            return false;
        }
        return true;
    }
    private boolean amazonDevicesClick(Preference preference) {
        // Sends message 302 to the main activity's handler when one exists, and reports the click
        // as handled in either case.
        requireContext().getApplicationContext();
        if (Application_Main.getActivity_Main() != null) {
            Application_Main.getActivity_Main().get_Handler().sendEmptyMessage(302);
        }
        return true;
    }

    private static boolean logFilesClick(Preference preference) {
        try {
            // The directory comes from the LOGHOME system property. If the property is unset or
            // the path is not a readable directory, the resulting NullPointerException is caught
            // and false is returned.
            String path_logFileExterenal = System.getProperty("LOGHOME");
            Files_sytaVik.Metoden.copyLoggerFiles(Objects.requireNonNull(new File(path_logFileExterenal).listFiles()));
        } catch (Exception error_einstellungen_geraete) {
            Application_Main.Logger.error(TAG + "Errory {} onPreferenceClick : {}", Allgemeine_Konstanten.Fehler.f975, error_einstellungen_geraete.getMessage());
            return false;
        }
        return true;
    }

    private boolean copyFilesClick(Preference preference) {
        try {
            // Exceptions while building the dialog are caught here, logged with code f1035, and
            // the click returns false.
            aksPermition_copy_Files_from_sytaVik();
        } catch (Exception error_einstellungen_geraete) {
            Application_Main.Logger.error(TAG + "Error {} onPreferenceClick : {}", Allgemeine_Konstanten.Fehler.f1035, error_einstellungen_geraete.getMessage());
            return false;
        }
        return true;
    }


    private void aksPermition_copy_Files_from_sytaVik() {
        AlertDialog alertDialog = null;
        // The dialog is only built and shown on Android O or newer; its OK button leads to
        // copyPermissionDialogOk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             alertDialog = new AlertDialog.Builder(einstellungen_preference.getContext())
                    .setTitle(R.string.Meldung_Dialog_CopyFiles_Andreoid_Q_Header)
                    .setMessage(R.string.Meldung_Dialog_CopyFiles_Andreoid_Q_Message_1)
                    .setPositiveButton("OK", new DeleteConfirmListener(this, 8))
                    .show();
        }

        TextView messageText = alertDialog.findViewById(android.R.id.message);
        // The icon side is twice the message's original text size in pixels, and the message is
        // then set to 15 sp. Example: 21 px text gives a 42×42 icon.
        int textSizeInPx = (int) messageText.getTextSize();
        textSizeInPx *= 2;
        messageText.setTextSize(15);
        Bitmap temIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sytavik);
        temIcon = Bitmap.createScaledBitmap(temIcon
                , textSizeInPx
                , textSizeInPx
                , false);
        alertDialog.setIcon(new BitmapDrawable(getResources(), temIcon));
    }
    private void copyPermissionDialogOk(DialogInterface dialog, int which) {
        // Confirming the dialog opens the folder picker directly; the button index is ignored.
        askCopyPermissionsTREE_Document();
    }
    public void askCopyPermissionsTREE_Document() {
        // Choose a directory using the system's file picker.
        Uri m_image_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The system picker lets the user choose a directory, starting at external image storage.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        // Optionally, specify a URI for the directory that should be opened in
        // the system file picker when it loads.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, m_image_uri);

        // This extra asks the picker to also show the device's own storage roots.
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);

        // The picker's result is delivered through the launcher registered in the constructor.
        activityResultLauncherFile.launch(intent);
    }

    private void copyFileResult(ActivityResult result) {
            // Cancelling the picker, or any other non-OK result, does nothing.
            if (result.getResultCode() != Activity.RESULT_OK) {
                return;
            }
                android.content.Intent resultData = result.getData();

                // The result data contains a URI for the document or directory that
                // the user selected.
                Uri treeUri = null;
                if (resultData != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        treeUri = resultData.getData();
                        // The files are only copied on Android Q or newer. Message 620 below is
                        // still sent to the core on older versions.
                        Files_sytaVik.Metoden.copyFile(treeUri, getContext());
                    }
                    if (((Application_Main) requireContext().getApplicationContext()).getCore() != null) {
                        ((Application_Main) requireContext().getApplicationContext()).getCore().get_Handler_Core().sendEmptyMessage(620);
                        // The two long toasts are queued one after the other, so the wait notice
                        // stays visible for twice the long duration.
                        Toast.makeText(getActivity(), getString(R.string.Text_bitte_warten), Toast.LENGTH_LONG).show();
                        Toast.makeText(getActivity(), getString(R.string.Text_bitte_warten), Toast.LENGTH_LONG).show();
                    }
                }
    }

    public void simulateBackPress() {
        // Enables the callback around a direct call to its handler, which finishes the activity.
        // The callback is left disabled afterwards.
        onBackPressedCallback.setEnabled(true);
        onBackPressedCallback.handleOnBackPressed();
        onBackPressedCallback.setEnabled(false);
    }
}
