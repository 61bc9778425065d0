/*
 * Handles the main screen's return from the settings, scene, scene-trigger, time and e-mail pages,
 * and from voice input. When an edited page reports a change, it asks the user whether to keep it.
 * Accepting stores the data and notifies the core with a message number. "Yes with backup" also
 * e-mails the stored file. Rejecting puts the backup lists back in place. Saving scenes also walks
 * every scene action, which decides which runtime permissions to request in a fixed chain and
 * whether to offer installing the Call/SMS plugin.
 */
package com.sytavik.sytavik;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import java.util.ArrayList;

public class Activity_Main extends Activity implements ActionBar.TabListener, ComponentCallbacks2 {

    /**
     * One logger is shared by all instances; every log line from this class is prefixed with "UI
     * :".
     */
    private static final org.slf4j.Logger Logger = org.slf4j.LoggerFactory.getLogger("");
    private final Context m_context = this;
    /**
     * Taken once from Allgemeine_Routienen when the activity is constructed. The catch in
     * onActivityResult expects that it may be null.
     */
    private Core m_Core = Allgemeine_Routienen.get_Core();
    /**
     * This flag and the next two feed the permission chain that starts in onCallPermission. Only
     * m_permission_sound is ever set true here (in check_Permissins_Szenen), and none of them is
     * reset once set.
     */
    private boolean m_permission_send_SMS = false;
    private boolean m_permission_callPhone = false;
    private boolean m_permission_sound = false;
    /**
     * When true, the next confirmation dialog for request code 2 is skipped even if the scenes
     * were changed; that return clears it.
     */
    private boolean m_kein_Dialog_Szenen_geaender = false;
    /**
     * Makes the Call/SMS plugin lookup in check_Permissins_Szenen happen at most once per activity
     * instance. It is set on the first type 115/116 action, whatever the lookup found.
     */
    private boolean if_show_Dialog_Install_Call_SMS = false;
    /**
     * Last known status per KNX connection, indexed 0..9 and initially 0. Indexes of 10 and above
     * are not stored (see the accessors).
     */
    private int[] m_Verbindungsstatus = new int[10];

    private Core_UI_Start_Value m_Parameter_UI_Start_Werte;

    private void check_Permission_Camara() {
        // A camera permission request is made only when the dimming value is exactly -3 or -4 and
        // Permissions says asking is needed. Any other dimming value leaves permissions alone.
        if ((m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung == -3
                || m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Wert_der_Abdunktung == -4)
                && Permissions.shouldAskPermissions()) {
            Permissions.askCameraPermission_1(this);
        }
    }


    /**
     * Returns the stored status for connection indexes 0..9 and a fixed 1 for index 10 or higher.
     * Example: index 3 gives m_Verbindungsstatus[3] (0 until set), index 12 gives 1. A negative
     * index is not guarded and throws ArrayIndexOutOfBoundsException.
     */
    private int get_Verbindungsstatus(int Anzahl_Verbindung_1_10) {
        if (Anzahl_Verbindung_1_10 >= 10) {
            return 1;
        }
        return m_Verbindungsstatus[Anzahl_Verbindung_1_10];
    }

    private void set_Verbindungsstatus(int Anzahl_Verbindung_1_10, int Status) {
        // Writes to indexes 10 and above are silently dropped, matching the getter, which reports
        // 1 for them.
        if (Anzahl_Verbindung_1_10 >= 10) {
            return;
        }
        m_Verbindungsstatus[Anzahl_Verbindung_1_10] = Status;
    }

    /**
     * Auswertung der Rückkehr aus Einstellungen, Szenen-, Zeit- und E-Mail-Seiten sowie der Spracheingabe
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Retriggers the slideshow/dimming timer for every request code before dispatching,
            // including the voice-input case that returns early.
            nachtriggern_Dia_Abdunkelungs_Timer();
            switch (requestCode) {
                case 1:
                    // Request 1: after the settings page, the settings are reloaded. The cached
                    // status of each configured connection (0 to Anzahl_KNX_Verbindungen-1) is
                    // then pushed again through Set_Verbindungs_Status, and permissions are
                    // rechecked for the new settings.
                    Einstellungen_lesen(true);
                    for (int a = 0; a < m_Parameter_UI_Start_Werte.o_UI_Parameter_Allgemein.Anzahl_KNX_Verbindungen; a++) {
                        Set_Verbindungs_Status(a, get_Verbindungsstatus(a));
                    }
                    checkPermissons_in_Einstllungen();
                    break;
                case 2:
                    // The page result replaces the scene parameters held in the UI parameters. The
                    // dialog is shown only if the returned object's change flag is set.
                    get_m_Parameter_UI().m_Parameter_Szenen_Werte = get_m_Parameter_UI_Szenen_Wert();
                    if (!get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szene_geaendert) {
                    } else if (!m_kein_Dialog_Szenen_geaender) {
                        Dialog_Anderung_bestätigen(requestCode, getResources().getString(R.string.action_Szene)); // Szenen
                    }
                    m_kein_Dialog_Szenen_geaender = false;
                    break;
                case 3:
                    // Request 3 fetches the scene values and compares the
                    // Flag_Szenen_Ausloesung_geaendert flag. A set flag opens the dialog with the
                    // scene-trigger title.
                    get_m_Parameter_UI().m_Parameter_Szenen_Werte = get_m_Parameter_UI_Szenen_Wert();
                    if (!get_m_Parameter_UI().m_Parameter_Szenen_Werte.Flag_Szenen_Ausloesung_geaendert) {
                    } else {
                        Dialog_Anderung_bestätigen(requestCode, getResources().getString(R.string.action_Szenen_Ausloesung)); // Szenen
                    }
                    break;
                case 4: // Szenen_Zeit
                    // Request 4 replaces only the time sub-object inside the scene values and asks
                    // for confirmation if Flag_Zeit_geaendert is set.
                    get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert = get_m_Parameter_UI_Zeit_Wert();
                    if (!get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Flag_Zeit_geaendert) {
                    } else {
                        Dialog_Anderung_bestätigen(requestCode, getResources().getString(R.string.action_Zeit)); // Szenen Zeit
                    }
                    break;
                case 5: // Szenen Systemmeldung
                    // Request 5 replaces the whole e-mail parameter object before checking its
                    // change flag. The dialog's "No" path then restores the fields from the
                    // _Sicherung copies inside this new object.
                    get_m_Parameter_UI().m_Parameter_E_Mail_Werte = get_m_Parameter_UI_E_MAIL();
                    if (!get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Flag_E_Mail_geaendert) {
                    } else {
                        Dialog_Anderung_bestätigen(requestCode, getResources().getString(R.string.action_E_Mail)); // Szenen Systemmeldung
                    }
                    break;
                case 6: // Eingabe über Speech
                    // Voice input is evaluated only when the recognizer returned RESULT_OK with
                    // data. The first (best-ranked) hypothesis is upper-cased and used to look up
                    // a UI element.
                    if (resultCode == RESULT_OK && null != data) {
                        final ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String s = result.get(0).toUpperCase();
                        find_Element_vom_Speech(s);
                    }
                    // Returns before stopDiaShow and check_FullScreen, so voice input leaves the
                    // dimming/slideshow and full-screen state as they are.
                    return; // keine Abdunklung
                case 7: // Szene_Einstellungs Zeit ( Zeitangaben für die Zeitliche Szenenausführung in der Seite Szene)
                    // Request 7 takes the time values without a confirmation dialog. The dialog
                    // code still handles 7 the same way as 4 when called with it.
                    get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert = get_m_Parameter_UI_Zeit_Wert();
                    break;
                default:
                    break;
            }
            // Reached for every request code except 6. It ends any running slideshow and restores
            // full-screen mode after returning from a sub-page.
            stopDiaShow(null);
            check_FullScreen();
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the dispatch is caught here. It is logged with
            // error code f290 and shown to the user, instead of ending the activity.
            Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f290 + " wahrscheinlich m_Core = null da das tablet sich gedehht hat = null ");
            Toast.makeText(m_context, getResources().getString(R.string.Genereller_Fehler_aufgetreten) + Allgemeine_Konstanten.Fehler.f290, Toast.LENGTH_LONG).show();
            Toast.makeText(m_context, getResources().getString(R.string.Genereller_Fehler_aufgetreten) + Allgemeine_Konstanten.Fehler.f290, Toast.LENGTH_LONG).show();
        }
    }


    // Dialog zur Installation eines Plugins, sofern er noch nicht aufgerufen wurde
    private void dialog_Install_Plugin(String Plugin_ohne_sytaVik) {
        // Whether the install dialog was already offered is read from the default shared
        // preferences. The key is the key_Install_Dialog_aufgerufen string followed by the plugin
        // name, so each plugin has its own flag, which defaults to false.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean Dialog_Install_Plugins_aufgerufen = mPrefs.getBoolean(getString(R.string.key_Install_Dialog_aufgerufen) + Plugin_ohne_sytaVik, Boolean.FALSE);
        if (!Dialog_Install_Plugins_aufgerufen) {
            new Dialog_Install_PluginClass(Plugin_ohne_sytaVik, Activity_Main.this).make_Dialog();
        } else {
            // The dialog was already shown once, so the plugin is treated as declined: only a log
            // entry is written and the prompt does not appear again.
            Logger.info("UI : " + Plugin_ohne_sytaVik + " wurde nicht Installiert");
            if ("sytaVik WebServer".equals(Plugin_ohne_sytaVik)) {
                // Web- Server Options deaktivieren
                for (UI_Seiten_Parameter aL_UI_Seiten_Parameter : m_Core.get_m_Parameter_UI().m_Parameter_UI_Werte.oL_UI_Seiten_Parameter) {
                    // For the web server plugin, every page's seite_auf_fuer_Webserver option is
                    // switched off in the core's UI parameters.
                    aL_UI_Seiten_Parameter.seite_auf_fuer_Webserver = Boolean.FALSE;
                }
            }
        }
    }

    private void set_Parameter_E_Mail() {
        // Stores the e-mail parameters first and then updates the group address list from them.
        get_m_Parameter_UI().Sichere_Parameter_E_Mail();
        E_Mail_in_Gruppenadressliste_nach_Aenderung();
    }


    private void set_SZENEN_Ausloesung() {
        // Stores the scene data, rebuilds the scene-trigger entries in the group address list, and
        // then sends message 358 to the core. That is the same message set_SZENEN sends.
        get_m_Parameter_UI().Sichere_Parameter_Szene();
        Szenen_ausloesung_in_Gruppenadressliste_nach_Aenderung();
        send_Message_to_Core(358);
    }

    private void set_SZENEN() {
        // Storing comes before the permission walk, so the permission check sees the accepted
        // scene actions before the core is notified with 358.
        get_m_Parameter_UI().Sichere_Parameter_Szene();
        check_Permissins_Szenen();
        send_Message_to_Core(358);
    }

    private void check_Permissins_Szenen() {
        // Visits every action of every scene and classifies it by the receiver's Element_Typ. The
        // walk never stops early, so one matching action anywhere is enough to set a flag.
        for (UI_Element_Szenen aElement_Szenen : get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen) {
            for (UI_Szenen_Aktion anAcion : aElement_Szenen.Szenen_Aktion) {
                switch (anAcion.Empfaenger.Element_Typ) {
                    // diese Element-Typen brauchen die Audio-Berechtigung
                    case 104:
                    case 106:
                    case 107:
                    case 111:
                    case 112:
                    case 117:
                        // Any action of type 104, 106, 107, 111, 112 or 117 marks the audio
                        // permission as needed for the chain below.
                        m_permission_sound = true;
                        break;
                    // diese Element-Typen brauchen das Plugin sytaVik Call SMS
                    case 115:
                    case 116:
                        if (!if_show_Dialog_Install_Call_SMS) {
                            try {
                                // The lookup only checks whether the Call/SMS package is
                                // installed. NameNotFoundException means it is missing and leads
                                // to the install dialog; any other exception is only logged under
                                // f627.
                                getPackageManager().getApplicationInfo("com.sytavik.sytavik_call_sms", 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                dialog_Install_Plugin("sytaVik Alarm");
                            } catch (Exception e) {
                                Logger.error("UI : Error " + Allgemeine_Konstanten.Fehler.f627 + " beim herausfinden ob sytaVik Call SMS istatlliert wurde e:" + e.toString());
                            }
                        }
                        if_show_Dialog_Install_Call_SMS = true;
                        break;
                    default:
                        break;
                }
            }
        }
        // Starts the permission chain after all actions have been classified. Each step either
        // requests its permission or goes straight on to the next.
        onCallPermission();
    }

    private void onCallPermission() {
        // Step 1 of the chain: call-phone permission when flagged and Permissions says asking is
        // needed, otherwise continue with the sound check.
        if (m_permission_callPhone && Permissions.shouldAskPermissions()) {
            Permissions.askCallPhonePermission(Activity_Main.this);
        } else {
            onCallPhonePermission();
        }
    }

    private void onCallPhonePermission() {
        // Step 2: the modify-audio request when m_permission_sound is set, otherwise continue with
        // the SMS check.
        if (m_permission_sound && Permissions.shouldAskPermissions()) {
            Permissions.askModifyAudioPermission_1(Activity_Main.this);
        } else {
            onAudioPermission_1();
        }
    }

    private void onAudioPermission_1() {
        // Step 3: the send-SMS request when flagged, otherwise the chain ends in
        // onSend_SMS_Permission.
        if (m_permission_send_SMS && Permissions.shouldAskPermissions()) {
            Permissions.askSendSmsPermission(Activity_Main.this);
        } else {
            onSend_SMS_Permission();
        }
    }


    private void set_SZENEN_ZEIT() {
        // Time changes are stored through the same scene save as scenes, but the core is notified
        // with 359 instead of 358.
        get_m_Parameter_UI().Sichere_Parameter_Szene();
        send_Message_to_Core(359);
    }

    /**
     * Fragt nach, ob die Änderungen übernommen werden sollen (optional mit Sicherung per E-Mail)
     */
    private void Dialog_Anderung_bestätigen(final int wer, String was) {
        // The dialog is not cancelable, so the user must choose one of the buttons. "wer" is the
        // request code from onActivityResult and selects which data each button applies, backs up
        // by mail or restores.
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        EditText Überschrift = new EditText(this);
        Überschrift.setText(was);
        Überschrift.setGravity(Gravity.CENTER);
        Überschrift.setClickable(false);
        builder.setTitle(was + ": " + getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_Title)).setCancelable(false);


        // The backup button appears only if the matching backup address entry is valid: the scene
        // entry for 2 and 3, the time entry for 4, the e-mail page's own entry for 5. For 7 it
        // stays false, so only Yes/No are offered.
        boolean with_save = false;
        switch (wer) {
            case 2: // Szene
            case 3: // Szenen_Ausloesung
                with_save = get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig;
                break;
            case 4: // Szene Zeit
                with_save = get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Eintrag_gueltig;
                break;
            case 5: // Szene E-Mail
                with_save = get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Eintrag_gueltig;
                break;
        }
        if (with_save) {
            // "Yes with backup": the data is stored first through the set_* method. A mail is then
            // built with the user, password, recipient, subject and text of the matching backup
            // entry and the scene or e-mail file name, and started with execute().
            builder.setNeutralButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_JA_mit_Sicherung),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            switch (wer) {
                                case 2: // Szene
                                    set_SZENEN();
                                    // Scene and scene-trigger changes are both mailed using the
                                    // scene backup entry and the scene file name.
                                    new E_Mail(get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.User,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Password,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Text,
                                            get_m_Parameter_UI().get_Filename_Szene(),
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig).execute();
                                    break;
                                case 3: // Szenen_Ausloesung
                                    set_SZENEN_Ausloesung();
                                    new E_Mail(get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.User,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Password,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Text,
                                            get_m_Parameter_UI().get_Filename_Szene(),
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig).execute();
                                    break;
                                case 4: // Szene Zeit
                                    //noinspection fallthrough
                                case 7: // Szene Einstellungs Zeit in der Szene Seite
                                    set_SZENEN_ZEIT();
                                    // Time changes use the time backup entry but attach the scene
                                    // file name, since time data is stored through
                                    // Sichere_Parameter_Szene.
                                    new E_Mail(get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.User,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Password,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Empfaenger,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Betreff,
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Text,
                                            get_m_Parameter_UI().get_Filename_Szene(),
                                            get_m_Parameter_UI_E_MAIL().Parameter_E_MAIL_Adresse_Sicherung_Zeit.Eintrag_gueltig).execute();
                                    break;
                                case 5: // Szene Systemmeldung
                                    set_Parameter_E_Mail();
                                    // The e-mail page backs itself up using the entry inside
                                    // m_Parameter_E_Mail_Werte and the e-mail file name.
                                    new E_Mail(get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.User,
                                            get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Password,
                                            get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Empfaenger,
                                            get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Betreff,
                                            get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Text,
                                            get_m_Parameter_UI().get_Filename_E_Mail(),
                                            get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Eintrag_gueltig).execute();
                                    break;
                            }
                        }
                    });
        }
        // "Yes": the same storing as the backup button, without sending mail.
        builder.setPositiveButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_JA),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        switch (wer) {
                            case 2: // Szene
                                set_SZENEN();
                                break;
                            case 3: // Szenen_Ausloesung
                                set_SZENEN_Ausloesung();
                                break;
                            case 4: // Szene Zeit
                                //noinspection fallthrough
                            case 7: // Szene Einstellungs Zeit in der Szene Seite
                                set_SZENEN_ZEIT();
                                break;
                            case 5: // Szene Systemmeldung
                                set_Parameter_E_Mail();
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.Dialog_Anderungen_Uebernehemen_Nein),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        switch (wer) {
                            case 2: // Szene
                                // "No": the live list and its _Sicherung backup swap places, so
                                // the pre-edit scenes become live again and the rejected edit sits
                                // in the backup slot. Example: live=B(edited), backup=A gives
                                // live=A, backup=B.
                                ArrayList<UI_Element_Szenen> neu_Szene = m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen;
                                m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen = m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Sicherung;
                                m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Sicherung = neu_Szene;
                                break;
                            case 3: // Szenen_Ausloesung
                                ArrayList<UI_Element_Szenen_Ausloesung> neu_Szenen_Ausloesung = m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung;
                                // The same swap applied to the scene-trigger lists.
                                m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung = m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung;
                                m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.Element_Szenen_Ausloesung_Sicherung = neu_Szenen_Ausloesung;
                                break;
                            case 4: // Szene Zeit
                                //noinspection fallthrough
                            case 7: // Szene Einstellungs Zeit in der Szene Seite
                                // The same swap for the time list inside the scene's time values.
                                // Codes 4 and 7 share this restore.
                                ArrayList<UI_Element_Zeit> neu_Zeit = m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit;
                                m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit = m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung;
                                m_Core.get_m_Parameter_UI().m_Parameter_Szenen_Werte.parameter_Zeit_Wert.Element_Zeit_Sicherung = neu_Zeit;
                                break;
                            case 5: // Szene Systemmeldung
                                // The four address entries are restored by plain assignment from
                                // their _Sicherung fields, not swapped. The element list below is
                                // swapped like the others.
                                m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung = m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Systemmeldung_Sicherung;
                                m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Zeit = m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Zeit_Sicherung;
                                m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Szene = m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_Szene_Sicherung;
                                m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail = m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Parameter_E_MAIL_Adresse_Sicherung_E_Mail_Sicherung;

                                ArrayList<UI_Element_E_Mail> neu_E_Mail = m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail;
                                m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail = m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail_Sicherung;
                                m_Core.get_m_Parameter_UI().m_Parameter_E_Mail_Werte.Element_E_Mail_Sicherung = neu_E_Mail;
                                break;
                        }
                    }
                });
        // The dialog is created and shown without waiting; the chosen button's listener does the
        // work later on the UI thread.
        AlertDialog alert = builder.create();
        alert.show();
    }

}
