/*
 * Lets the user create, rename, delete and edit time-triggered entries (UI_Element_Zeit) in a list
 * held by the main activity, reached through Application_Main.getActivity_Main(). onCreate
 * snapshots that list into a backup by cloning each element, fills the two spinners and sets which
 * controls are enabled. The listeners attached in onResume then write each edit straight into the
 * live elements and call notifyChange, which compares live and backup and stores the result as the
 * "hasChange" extra. When the "Uebersicht" extra names an entry, the screen edits only that entry:
 * the spinner, the name buttons and the scene controls are hidden.
 */
package com.sytavik.sytavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ZeitTextDialogListener;
import unnamed.CancelDialogListener;
import unnamed.DeleteConfirmListener;

public class Activity_Zeit extends AppCompatActivity {
    /**
     * Static, so it is shared by all instances; it is assigned in onCreate and read by the dialog
     * builders, so those dialogs need onCreate to have run first.
     */
    private static Resources m_Resources;
    private Spinner m_Spinner_Zeit;
    private TextView m_TextView_Zeit;
    private Spinner m_Spinner_Szene;
    private Button m_Button_Neu;
    private Button m_Button_Aendern;
    private Button m_Button_Loeschen;
    private CheckBox m_Checkbox_gueltig;
    /**
     * True only when the launching intent carried a non-null "Uebersicht" extra; in that mode
     * get_Name() returns m_Name_Zeit instead of the spinner selection.
     */
    private boolean m_von_Uebersicht = false;
    private String m_Name_Zeit = "";
    /**
     * Set by set_Values around its own TimePicker calls, so Zeit_OnTimeChangedListener does not
     * write those programmatic changes back into the entry.
     */
    private boolean m_Lock_Time_Picker = false;
    private RadioButton m_Radio_Montag;
    private RadioButton m_Radio_Dienstag;
    private RadioButton m_Radio_Mittwoch;
    private RadioButton m_Radio_Donnerstag;
    private RadioButton m_Radio_Freitag;
    private RadioButton m_Radio_Samstag;
    private RadioButton m_Radio_Sonntag;
    private TimePicker m_Time_Picker;
    /**
     * One result intent, reused so that each checkChange overwrites the same "hasChange" extra
     * before setResult.
     */
    private final Intent m_retunData = new Intent();

    /**
     * Backing list of the time spinner's adapter; addItems_On_Zeit clears and refills it.
     */
    private final List<String> m_list_Zeit = new ArrayList<>();
    private final Context m_context = this;
    /**
     * Position in m_Element_Zeit, not in the sorted spinner, of the entry being edited; -1 means
     * none. It is set only by Zeit_OnItemSelectedListener, or by onCreate in Uebersicht mode.
     */
    private int m_Index_Zeit = -1;
    /**
     * The main activity's own list; no copy is made, so every change here edits the stored data
     * directly.
     */
    private ArrayList<UI_Element_Zeit> m_Element_Zeit = null;
    /**
     * Snapshot of the cloned elements taken in onCreate, in the same order as m_Element_Zeit,
     * because is_change compares the two lists position by position.
     */
    private ArrayList<UI_Element_Zeit> m_Element_Zeit_sicherung = null;

    // button Ändern
    public void Zeit_Click_aendern(View view) {
        // The rename dialog opens prefilled with the current name; its title string also picks the
        // listener mode in Text_neu_aendern.
        Text_neu_aendern(m_Resources.getString(R.string.Zeit_Titel_aendern), get_Name());
    }

    // button neu einem Name geben
    public void Zeit_Click_einfuegen(View view) {
        // An empty prefill paired with the "new" title makes Text_neu_aendern pick listener mode
        // 0.
        Text_neu_aendern(m_Resources.getString(R.string.Zeit_Titel_neu), "");

    }

    // button Loeschen
    public void Zeit_Click_loeschen(View view) {
        Resources res = m_context.getResources();
        // Confirmation dialog that cannot be cancelled by tapping outside it; the positive
        // button's listener gets this activity, and onDeleteConfirmed is the static route into the
        // private deleteSelectedZeit.
        AlertDialog.Builder dialog = new AlertDialog.Builder(m_context);
        dialog.setTitle(res.getString(R.string.action_Zeit) + " " + res.getString
                (R.string.Button_loeschen));
        dialog.setNegativeButton(R.string.Abbruch, new CancelDialogListener(10));
        dialog.setMessage(get_Name() + " " + res.getString(R.string
                .wirklisch_loeschen)).setCancelable(false).setPositiveButton(R.string.OK, new DeleteConfirmListener
                (this,5));
        AlertDialog alert = dialog.create();
        alert.show();
    }

    // Gueltig
    public void Zeit_Click_Gueltig(View view) {
        // Looks the entry up by name, because spinner positions follow sorted visible names and do
        // not match list indices. No entry with that name (-1) means the click is ignored.
        int m_Pos = Find_ID_vom_Name_Zeit(get_Name());
        if (m_Pos == -1) {
            return;
        }
        // Only the model is updated here; is_change sees the new flag at the next notifyChange or
        // in onPause.
        m_Element_Zeit.get(m_Pos).Eintrag_gueltig = m_Checkbox_gueltig.isChecked();

    }

    /**
     * Linear search that returns the first index whose Zeit_Namen equals pName, or -1. With names
     * [A, B, C], "B" gives 1; "X" runs i up to 3, which equals the size, so -1. An empty list also
     * gives -1.
     */
    private int Find_ID_vom_Name_Zeit(String pName) {
        int i = 0;
        while (i < m_Element_Zeit.size() && !pName.equals(m_Element_Zeit.get(i).Zeit_Namen)) {
            i++;
        }
        if (i == m_Element_Zeit.size()) {
            i = -1;
        }
        return i;
    }

    // setze den Richtigen Text in neu/ändern
    private void Text_neu_aendern(String pText_Neu, String pText_Alte) {
        // The dialog title does two jobs: it is shown to the user, and it is compared below to
        // pick the listener mode.
        AlertDialog.Builder m_Dialog = new AlertDialog.Builder(this);
        m_Dialog.setTitle(pText_Neu);

        // Set up the input
        final EditText m_Input_new_Group = new EditText(this);
        m_Input_new_Group.setInputType(InputType.TYPE_CLASS_TEXT);
        m_Input_new_Group.setText(pText_Alte);
        m_Input_new_Group.setHint(m_Resources.getString(R.string.Zeit_Name_hint));
        // Places the cursor after the prefilled text, so a rename starts by appending to the old
        // name.
        m_Input_new_Group.setSelection(pText_Alte.length());
        m_Dialog.setView(m_Input_new_Group);

        // Set up the buttons
        if (pText_Neu.equals(m_Resources.getString(R.string.Zeit_Titel_neu))) {
            m_Dialog.setPositiveButton("OK", new ZeitTextDialogListener(this,m_Input_new_Group,0));
        } else {
            m_Dialog.setPositiveButton(m_Resources.getString(R.string.OK), new ZeitTextDialogListener(this,m_Input_new_Group,1));
        }

        // The negative button gets a CancelDialogListener; cancelDialog and ignoreDialogClick are
        // the static helpers available for dialog buttons.
        m_Dialog.setNegativeButton(m_Resources.getString(R.string.Abbruch), new CancelDialogListener(9));
        m_Dialog.show();
    }

    private void checkChange() {
        // Recomputes the change flag from the live and backup lists and stores it as the activity
        // result, so the caller sees the latest state whenever this activity finishes.
        m_retunData.putExtra("hasChange", is_change());
        setResult(RESULT_OK, m_retunData);
    }

    /**
     * Static entry point from outside the class that forwards to the private deleteSelectedZeit
     * with the same dialog arguments.
     */
    public static void onDeleteConfirmed(Activity_Zeit activity, DialogInterface dialog, int which) {
        activity.deleteSelectedZeit(dialog, which);
    }

    private String get_Name() {
        // In Uebersicht mode the name from the intent is used, because the time spinner is hidden
        // there; otherwise the current spinner item is used.
        if (m_von_Uebersicht) {
            return (m_Name_Zeit);
        } else {
            return ((String) m_Spinner_Zeit.getSelectedItem());
        }
    }

    /**
     * Deliberately empty handler for dialog buttons that should only close the dialog.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int which) {
        // ignore
    }

    /**
     * Static entry point that forwards to the private renameZeit.
     */
    public static void onRenameConfirmed(Activity_Zeit act, EditText text, DialogInterface dialog, int which) {
        act.renameZeit(text, dialog, which);
    }

    /**
     * Exact, case-sensitive match over every entry, including entries with eintrag_sichtbar false
     * that never show in the spinner, so a hidden entry's name is also refused.
     */
    private boolean isName_schon_vorhanden(String pName) {
        for (int i = 0; i < m_Element_Zeit.size(); i++) {
            if ((m_Element_Zeit.get(i).Zeit_Namen.equals(pName))) {
                return true;
            }
        }
        return false;
    }

    private void is_Zeit_vorhanden() {
        // Enabled state depends on the full list, not just the visible names. "New" stays enabled
        // in both branches so an empty list can still get its first entry.
        if (m_Element_Zeit.isEmpty()) {
            m_Spinner_Zeit.setEnabled(false);
            m_Checkbox_gueltig.setEnabled(false);
            m_Button_Neu.setEnabled(true);
            m_Button_Aendern.setEnabled(false);
            m_Button_Loeschen.setEnabled(false);
            set_sichtbarkeit_der_Elemente(false);
        } else {
            m_Spinner_Zeit.setEnabled(true);
            m_Checkbox_gueltig.setEnabled(true);
            m_Button_Neu.setEnabled(true);
            m_Button_Aendern.setEnabled(true);
            m_Button_Loeschen.setEnabled(true);
            set_sichtbarkeit_der_Elemente(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the main activity's password field holds the marker string compared here, the
        // screen closes as soon as it starts.
        if (Activity_Main.m_Password.equals("PASSWORD_UUNGUELTIG")) {
            finish();
        }
    }

    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "RedundantIfStatement", "CallToSuspiciousStringMethod",
            "EqualsReplaceableByObjectsCall"})
    private boolean is_change() {
        // A different length, for example after adding one entry to two (3 vs 2), is a change at
        // once; otherwise the fields are compared in pairs at the same index.
        if (m_Element_Zeit.size() != m_Element_Zeit_sicherung.size()) {
            return (true);
        } else {
            // Each field is compared in turn and the first difference returns true. For example,
            // Minute 30 in the backup and 45 in the live list gives true.
            for (int i = 0; i < m_Element_Zeit.size(); i++) {
                if (!(m_Element_Zeit.get(i).Zeit_Namen.equals(m_Element_Zeit_sicherung.get(i).Zeit_Namen))) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Eintrag_gueltig == m_Element_Zeit_sicherung.get(i).Eintrag_gueltig)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Freitag == m_Element_Zeit_sicherung.get(i).Freitag)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Sonntag == m_Element_Zeit_sicherung.get(i).Sonntag)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Dienstag == m_Element_Zeit_sicherung.get(i).Dienstag)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Donnerstag == m_Element_Zeit_sicherung.get(i).Donnerstag)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).ist_die_Zeit_fuer_Sonnenaufgang == m_Element_Zeit_sicherung.get(i)
                        .ist_die_Zeit_fuer_Sonnenaufgang)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).ist_die_Zeit_fuer_Sonnenuntergang == m_Element_Zeit_sicherung.get(i)
                        .ist_die_Zeit_fuer_Sonnenuntergang)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Mittwoch == m_Element_Zeit_sicherung.get(i).Mittwoch)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Montag == m_Element_Zeit_sicherung.get(i).Montag)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Samstag == m_Element_Zeit_sicherung.get(i).Samstag)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Minute == m_Element_Zeit_sicherung.get(i).Minute)) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Stunde == m_Element_Zeit_sicherung.get(i).Stunde)) {
                    return (true);
                }
                // The scene name is compared by content with equals, while every other field here
                // is compared with ==.
                if (!(m_Element_Zeit.get(i).Szenen_Namen_die_ausgeloest_werden_soll.equals(m_Element_Zeit_sicherung
                        .get(i).Szenen_Namen_die_ausgeloest_werden_soll))) {
                    return (true);
                }
                if (!(m_Element_Zeit.get(i).Minuten_nach_vor_Sonnenauf_untergang == m_Element_Zeit_sicherung.get(i)
                        .Minuten_nach_vor_Sonnenauf_untergang)) {
                    return (true);
                }
            }
            // Reached only when the sizes match and every pair of fields is equal.
            return (false);
        }
    }


    /**
     * Static entry point that forwards to the private addNewZeit.
     */
    public static void onNewNameConfirmed(Activity_Zeit act, EditText text, DialogInterface dialog, int which) {
        act.addNewZeit(text, dialog, which);
    }

    /**
     * Cancels the dialog that was passed in.
     */
    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Returns the live list itself, so the inner listeners edit the shared data through it.
     */
    public static ArrayList<UI_Element_Zeit> getElements(Activity_Zeit activity) {
        return activity.m_Element_Zeit;
    }

    private void addNewZeit(EditText text, DialogInterface dialog, int which) {
        // A name already used anywhere in the list only shows a toast and adds nothing.
        if (isName_schon_vorhanden((text.getText().toString()))) {
            Toast.makeText(m_context, m_Resources.getString(R.string.Zeit_Name_schon_vorhanden), Toast.LENGTH_LONG)
                    .show();
        } else {
            UI_Element_Zeit zeit = new UI_Element_Zeit();
            zeit.Zeit_Namen = text.getText().toString();
            // A new entry takes the scene currently selected in the scene spinner; if there are no
            // scenes, the field keeps whatever UI_Element_Zeit sets by default.
            if (m_Spinner_Szene.getCount() > 0) {
                zeit.Szenen_Namen_die_ausgeloest_werden_soll = m_Spinner_Szene.getSelectedItem().toString();
            }
            m_Element_Zeit.add(zeit);
            // The spinner is rebuilt before the new name is selected, so the name already exists
            // in the adapter when Find_ID_vom_Spinner looks for it.
            addItems_On_Zeit();
            m_Spinner_Zeit.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(zeit.Zeit_Namen,
                    m_Spinner_Zeit, m_context, true));
        }
        // Runs on both branches, so the controls are enabled as soon as the first entry exists.
        is_Zeit_vorhanden();
    }

    private void renameZeit(EditText text, DialogInterface dialog, int which) {
        // Renaming to the name an entry already has counts as a duplicate: renaming "Morgen" to
        // "Morgen" finds itself and shows the toast.
        if (isName_schon_vorhanden((text.getText().toString()))) {
            Toast.makeText(m_context, m_Resources.getString(R.string.Zeit_Name_schon_vorhanden), Toast.LENGTH_LONG)
                    .show();
        } else {
            // Edits the entry at m_Index_Zeit, which the spinner listener set when this name was
            // selected.
            m_Element_Zeit.get(m_Index_Zeit).Zeit_Namen = text.getText().toString();
            addItems_On_Zeit();
            m_Spinner_Zeit.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(text.getText().toString(),
                    m_Spinner_Zeit, m_context, true));
        }
        // Controls are re-enabled whether or not the rename was accepted.
        set_sichtbarkeit_der_Elemente(true);
    }

    private void deleteSelectedZeit(DialogInterface dialog, int which) {
        // Removes through the iterator so the list can shrink while it is being walked without a
        // ConcurrentModificationException. Because add and rename refuse duplicate names, normally
        // one entry matches.
        Iterator<UI_Element_Zeit> iter = m_Element_Zeit.iterator();
        UI_Element_Zeit datensatz;
        while (iter.hasNext()) {
            datensatz = iter.next();
            // get_Name() is read on every pass, so the name compared comes from the current
            // spinner selection or the Uebersicht name.
            if (datensatz.Zeit_Namen.equals(get_Name())) {
                iter.remove();
            }
        }
        // The adapter is rebuilt without the removed name, and then the enabled state is
        // recomputed in case the list is now empty.
        addItems_On_Zeit();
        is_Zeit_vorhanden();
    }

    public static int getIndex(Activity_Zeit activity) {
        return activity.m_Index_Zeit;
    }

    /**
     * The static accessors below give the inner listener classes and outside code one way to reach
     * this activity's private state.
     */
    public static boolean isLockTimePicker(Activity_Zeit activity) {
        return activity.m_Lock_Time_Picker;
    }

    public static RadioButton getRadioDienstag(Activity_Zeit activity) {
        return activity.m_Radio_Dienstag;
    }

    public static RadioButton getRadioDonnerstag(Activity_Zeit activity) {
        return activity.m_Radio_Donnerstag;
    }

    public static RadioButton getRadioFreitag(Activity_Zeit activity) {
        return activity.m_Radio_Freitag;
    }

    public static RadioButton getRadioMittwoch(Activity_Zeit activity) {
        return activity.m_Radio_Mittwoch;
    }

    public static RadioButton getRadioMontag(Activity_Zeit activity) {
        return activity.m_Radio_Montag;
    }

    private void setHourKleiner23() {
        m_Time_Picker.setCurrentHour(m_Element_Zeit.get(m_Index_Zeit).Stunde);
    }

    private void setMinuteKleiner23() {
        m_Time_Picker.setCurrentMinute(m_Element_Zeit.get(m_Index_Zeit).Minute);
    }

    private void set_Values() {
        // Nothing is loaded until an entry has been chosen.
        if (m_Index_Zeit == -1) {
            return;
        }

        m_Checkbox_gueltig.setChecked(m_Element_Zeit.get(m_Index_Zeit).Eintrag_gueltig);
        // The scene spinner is moved to the stored scene name, looked up by text because the
        // spinner holds sorted names.
        m_Spinner_Szene.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(m_Element_Zeit.get(m_Index_Zeit)
                .Szenen_Namen_die_ausgeloest_werden_soll, m_Spinner_Szene, m_context, true));
        m_Radio_Montag.setChecked(m_Element_Zeit.get(m_Index_Zeit).Montag);
        m_Radio_Dienstag.setChecked(m_Element_Zeit.get(m_Index_Zeit).Dienstag);
        m_Radio_Mittwoch.setChecked(m_Element_Zeit.get(m_Index_Zeit).Mittwoch);
        m_Radio_Donnerstag.setChecked(m_Element_Zeit.get(m_Index_Zeit).Donnerstag);
        m_Radio_Freitag.setChecked(m_Element_Zeit.get(m_Index_Zeit).Freitag);
        m_Radio_Samstag.setChecked(m_Element_Zeit.get(m_Index_Zeit).Samstag);
        m_Radio_Sonntag.setChecked(m_Element_Zeit.get(m_Index_Zeit).Sonntag);
        // The lock stays set for all the TimePicker calls below, because each of them can raise
        // onTimeChanged, and without it those callbacks would store the picker's hour and minute
        // in the entry before both have been loaded.
        m_Lock_Time_Picker = true;
        m_Time_Picker.setHour(m_Element_Zeit.get(m_Index_Zeit).Stunde);
        m_Time_Picker.setMinute(m_Element_Zeit.get(m_Index_Zeit).Minute);
        setMinuteKleiner23();
        // Cleared only after both fields are loaded, so later user changes write through again.
        m_Lock_Time_Picker = false;
    }

    private void set_sichtbarkeit_der_Elemente(boolean pFlag) {
        // Despite the method's name, this changes only whether controls are enabled; their
        // visibility is left as it is.
        m_Spinner_Szene.setEnabled(pFlag);
        m_Radio_Montag.setEnabled(pFlag);
        m_Radio_Dienstag.setEnabled(pFlag);
        m_Radio_Mittwoch.setEnabled(pFlag);
        m_Radio_Donnerstag.setEnabled(pFlag);
        m_Radio_Freitag.setEnabled(pFlag);
        m_Radio_Samstag.setEnabled(pFlag);
        m_Radio_Sonntag.setEnabled(pFlag);
        m_Time_Picker.setEnabled(pFlag);
    }

    public static RadioButton getRadioSamstag(Activity_Zeit activity) {
        return activity.m_Radio_Samstag;
    }

    public static RadioButton getRadioSonntag(Activity_Zeit activity) {
        return activity.m_Radio_Sonntag;
    }

    public static Spinner getSpinnerSzene(Activity_Zeit activity) {
        return activity.m_Spinner_Szene;
    }

    public static String getCurrentName(Activity_Zeit act) {
        return act.get_Name();
    }

    /**
     * Recomputes and publishes the "hasChange" result; every listener below ends with this call.
     */
    public static void notifyChange(Activity_Zeit act) {
        act.checkChange();
    }

    public static void setIndex(Activity_Zeit act, int value) {
        act.m_Index_Zeit = value;
    }

    public static int findIdByName(Activity_Zeit act, String name) {
        return act.Find_ID_vom_Name_Zeit(name);
    }

    public static void refreshValues(Activity_Zeit act) {
        act.set_Values();
    }

    /**
     * Writes the picker's time into the current entry unless set_Values holds the lock or no entry
     * is chosen; notifyChange runs in every case.
     */
    public class Zeit_OnTimeChangedListener implements TimePicker.OnTimeChangedListener {
        @Override
        public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
            if (!isLockTimePicker(Activity_Zeit.this) && getIndex(Activity_Zeit.this) != -1) {
                getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Minute = minute;
                getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Stunde = hour;
            }
            notifyChange(Activity_Zeit.this);
        }
    }


    /**
     * RadioButtons cannot be unchecked by clicking them, so this handler makes the button toggle.
     * If the day was already set and the button is still checked after the click, it is unchecked.
     * Trace: model false, click checks it, model becomes true; click again, the button stays
     * checked, the model is true, so setChecked(false) runs and the model becomes false. The
     * handler expects m_Index_Zeit to point at an entry.
     */
    public class Zeit_onClick_Radio_Montag implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //noinspection ConstantConditions
            if (getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Montag) {
                //noinspection ConstantConditions
                if (getRadioMontag(Activity_Zeit.this).isChecked()) {
                    getRadioMontag(Activity_Zeit.this).setChecked(false);
                }
            }
            //noinspection ConstantConditions,ConstantConditions
            getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Montag = getRadioMontag(Activity_Zeit
                    .this).isChecked();
            // The model is copied from the button after the adjustment above, so both agree before
            // the change flag is recomputed.
            notifyChange(Activity_Zeit.this);
        }
    }

    /**
     * Same toggle handling as the Monday handler, for Tuesday.
     */
    public class Zeit_onClick_Radio_Dienstag implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //noinspection ConstantConditions
            if (getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Dienstag) {
                //noinspection ConstantConditions
                if (getRadioDienstag(Activity_Zeit.this).isChecked()) {
                    getRadioDienstag(Activity_Zeit.this).setChecked(false);
                }
            }
            //noinspection ConstantConditions
            getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Dienstag = getRadioDienstag
                    (Activity_Zeit.this).isChecked();
            notifyChange(Activity_Zeit.this);
        }
    }

    /**
     * Same toggle handling as the Monday handler, for Wednesday.
     */
    public class Zeit_onClick_Radio_Mittwoch implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //noinspection ConstantConditions,ConstantConditions
            if (getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Mittwoch) {
                //noinspection ConstantConditions
                if (getRadioMittwoch(Activity_Zeit.this).isChecked()) {
                    //noinspection ConstantConditions
                    getRadioMittwoch(Activity_Zeit.this).setChecked(false);
                }
            }
            //noinspection ConstantConditions,ConstantConditions
            getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Mittwoch = getRadioMittwoch
                    (Activity_Zeit.this).isChecked();
            notifyChange(Activity_Zeit.this);
        }
    }

    /**
     * Same toggle handling as the Monday handler, for Thursday.
     */
    public class Zeit_onClick_Radio_Donnerstag implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //noinspection ConstantConditions,ConstantConditions
            if (getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Donnerstag) {
                //noinspection ConstantConditions
                if (getRadioDonnerstag(Activity_Zeit.this).isChecked()) {
                    //noinspection ConstantConditions
                    getRadioDonnerstag(Activity_Zeit.this).setChecked(false);
                }
            }
            //noinspection ConstantConditions
            getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Donnerstag = getRadioDonnerstag
                    (Activity_Zeit.this).isChecked();
            notifyChange(Activity_Zeit.this);
        }
    }

    /**
     * Same toggle handling as the Monday handler, for Friday.
     */
    public class Zeit_onClick_Radio_Freitag implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //noinspection ConstantConditions,ConstantConditions
            if (getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Freitag) {
                //noinspection ConstantConditions
                if (getRadioFreitag(Activity_Zeit.this).isChecked()) {
                    //noinspection ConstantConditions
                    getRadioFreitag(Activity_Zeit.this).setChecked(false);
                }
            }
            //noinspection ConstantConditions
            getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Freitag = getRadioFreitag
                    (Activity_Zeit.this).isChecked();
            notifyChange(Activity_Zeit.this);
        }
    }

    /**
     * Same toggle handling as the Monday handler, for Saturday.
     */
    public class Zeit_onClick_Radio_Samstag implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //noinspection ConstantConditions,ConstantConditions
            if (getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Samstag) {
                //noinspection ConstantConditions
                if (getRadioSamstag(Activity_Zeit.this).isChecked()) {
                    //noinspection ConstantConditions
                    getRadioSamstag(Activity_Zeit.this).setChecked(false);
                }
            }
            //noinspection ConstantConditions
            getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Samstag = getRadioSamstag
                    (Activity_Zeit.this).isChecked();
            notifyChange(Activity_Zeit.this);
        }
    }

    /**
     * Same toggle handling as the Monday handler, for Sunday.
     */
    public class Zeit_onClick_Radio_Sonntag implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //noinspection ConstantConditions,ConstantConditions
            if (getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Sonntag) {
                //noinspection ConstantConditions,ConstantConditions
                if (getRadioSonntag(Activity_Zeit.this).isChecked()) {
                    //noinspection ConstantConditions
                    getRadioSonntag(Activity_Zeit.this).setChecked(false);
                }
            }
            //noinspection ConstantConditions,ConstantConditions
            getElements(Activity_Zeit.this).get(getIndex(Activity_Zeit.this)).Sonntag = getRadioSonntag
                    (Activity_Zeit.this).isChecked();
            notifyChange(Activity_Zeit.this);
        }
    }

    public class Zeit_OnItemSelectedListener implements Spinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The scene spinner is reset to its first item before the new entry's values are
            // loaded; set_Values then moves it to the stored scene.
            getSpinnerSzene(Activity_Zeit.this).setSelection(0);
            // Turns the selected name back into a list index, because spinner positions follow
            // sorted visible names; a name that is not found leaves -1 and set_Values does
            // nothing.
            setIndex(Activity_Zeit.this, findIdByName(Activity_Zeit.this, getCurrentName(Activity_Zeit.this)));
            refreshValues(Activity_Zeit.this);
            notifyChange(Activity_Zeit.this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // nothing to do
        }
    }

    public class Zeit_Szene_OnItemSelectedListener implements Spinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected scene is stored in the entry that has the current name; if no entry has
            // that name, only the change flag is refreshed.
            int m_Pos = Find_ID_vom_Name_Zeit(getCurrentName(Activity_Zeit.this));
            if (m_Pos != -1) {
                getElements(Activity_Zeit.this).get(m_Pos).Szenen_Namen_die_ausgeloest_werden_soll =
                        getSpinnerSzene(Activity_Zeit.this).getSelectedItem().toString();
            }
            notifyChange(Activity_Zeit.this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // nothing to do
        }
    }

    public void addItems_On_Szene() {
        List<String> m_list_Szene = new ArrayList<>();
        // Scene names come from the main activity's scene list each time this is called, so scenes
        // changed elsewhere show up when the spinner is rebuilt.
        for (int i = 0; i < Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen().size(); i++) {
            m_list_Szene.add(Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen()
                    .get(i).Szenen_Namen);
        }
        // Sorted so the spinner order is alphabetical; position 0, used by
        // Zeit_OnItemSelectedListener, is the first name in that order.
        Collections.sort(m_list_Szene);

        ArrayAdapter<String> m_dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                m_list_Szene);
        m_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_Spinner_Szene.setAdapter(m_dataAdapter);
    }

    public void addItems_On_Zeit() {

        // Cleared first so that a rebuild after add, rename or delete does not repeat names.
        m_list_Zeit.clear();
        for (int i = 0; i < m_Element_Zeit.size(); i++) {
            // Entries with eintrag_sichtbar false are left out of the spinner but stay in the
            // list.
            if (m_Element_Zeit.get(i).eintrag_sichtbar) {
                m_list_Zeit.add(m_Element_Zeit.get(i).Zeit_Namen);
            }
        }

        // Sorting is why spinner positions differ from list indices, and why the lookups in this
        // class go by name.
        Collections.sort(m_list_Zeit);

        ArrayAdapter<String> m_dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                                                                m_list_Zeit);
        m_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_Spinner_Zeit.setAdapter(m_dataAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zeit);

        // Registers this instance with the main activity; onDestroy clears the pointer again.
        Application_Main.getActivity_Main().Pointer_Activity_Zeit = this;
        // Starts the result as "no change", so leaving without edits reports false.
        m_retunData.putExtra("hasChange", false);
        setResult(RESULT_OK, m_retunData);

        final Intent m_Zeit_intent = this.getIntent();
        Allgemeine_Routienen.getActionBar(this, Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Allgemeine_Routienen.disableEdgeToEdge(this,findViewById(R.id.Zeit));
        }
        if (m_Zeit_intent != null) {
            // A missing extra gives null, which keeps list mode. Any non-null value, even one that
            // matches no entry, switches to Uebersicht mode.
            m_Name_Zeit = m_Zeit_intent.getStringExtra("Uebersicht");
            if (m_Name_Zeit != null) {
                m_von_Uebersicht = true;
            }
        }
        m_Element_Zeit = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Zeit();
        m_Element_Zeit_sicherung = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Zeit_Sicherung();
        // The backup is cleared and rebuilt every time the activity is created, so changes are
        // measured against the state at this moment.
        m_Element_Zeit_sicherung.clear();
        for (int i = 0; i < m_Element_Zeit.size(); i++) {
            try {
                UI_Element_Zeit data_new = (UI_Element_Zeit) m_Element_Zeit.get(i).clone();
                m_Element_Zeit_sicherung.add(data_new);
            } catch (CloneNotSupportedException e) {
                Application_Main.Logger.error("Acivity Zeit :: Error {} Fehler bei clone ",  Allgemeine_Konstanten
                        .Fehler.f410, e);
            }
        }
        Allgemeine_Routienen.setScreen(true,false,getWindow());
        this.setTitle(this.getString(R.string.action_Zeit));
        m_Resources = getResources();
        m_Spinner_Zeit = findViewById(R.id.Zeit_Name_Spinner);
        m_TextView_Zeit = findViewById(R.id.Zeit_Name_TextView);
        m_Spinner_Szene = findViewById(R.id.Zeit_Szenen_Spinner);
        m_Checkbox_gueltig = findViewById(R.id.Zeit_Gueltig);
        m_Button_Neu = findViewById(R.id.Zeit_Button_einfuegen);
        m_Button_Aendern = findViewById(R.id.Zeit_Button_aendern);
        m_Button_Loeschen = findViewById(R.id.Zeit_Button_loeschen);
        m_Radio_Montag = findViewById(R.id.radio_Montag);
        m_Radio_Dienstag = findViewById(R.id.radio_Dienstag);
        m_Radio_Mittwoch = findViewById(R.id.radio_Mittwoch);
        m_Radio_Donnerstag = findViewById(R.id.radio_Donnerstag);
        m_Radio_Freitag = findViewById(R.id.radio_Freitag);
        m_Radio_Samstag = findViewById(R.id.radio_Samstag);
        m_Radio_Sonntag = findViewById(R.id.radio_Sonntag);
        m_Time_Picker = findViewById(R.id.timePicker);
        // Uses the 24-hour setting from the app's settings, with 24-hour format as the default.
        m_Time_Picker.setIs24HourView(Allgemeine_Routienen.get_Value_aus_Einstellungen(R.string
                        .key_einstellung_Uhr_24_Stunden_format, m_context,
                true));
        // The widgets are filled before the listeners are attached in onResume, so filling them
        // does not write into the entries.
        addItems_On_Szene();
        addItems_On_Zeit();
        is_Zeit_vorhanden();

        // Uebersicht mode hides the time spinner, the name buttons and the scene controls, and
        // shows the given name as text.
        if (m_von_Uebersicht) {
            m_Spinner_Zeit.setVisibility(View.GONE);
            m_TextView_Zeit.setVisibility(View.VISIBLE);
            m_Button_Neu.setVisibility(View.GONE);
            m_Button_Aendern.setVisibility(View.GONE);
            m_Button_Loeschen.setVisibility(View.GONE);
            m_Spinner_Szene.setVisibility(View.GONE);
            TextView m_Szene_Tileanpassen = findViewById(R.id.Zeit_Szenen_Text);
            m_Szene_Tileanpassen.setVisibility(View.GONE);
            // Finds the first entry whose name matches the intent extra; its index is what
            // set_Values and the listeners use.
            for (int i = 0; i < m_Element_Zeit.size(); i++) {
                if (m_Element_Zeit.get(i).Zeit_Namen.equals(m_Name_Zeit)) {
                    m_Index_Zeit = i;
                    break;
                }
            }
            m_TextView_Zeit.setText(m_Name_Zeit);
            set_Values();
            // If no entry has that name, set_Values returned early and the editing controls are
            // disabled.
            if (m_Index_Zeit == -1) {
                set_sichtbarkeit_der_Elemente(false);
            }
        } else {
            m_Spinner_Zeit.setVisibility(View.VISIBLE);
            m_TextView_Zeit.setVisibility(View.GONE);
        }
        SharedPreferences m_mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When this preference is false (default true), scene selection and the name buttons are
        // hidden in both modes.
        if (!m_mPrefs.getBoolean(Allgemeine_Konstanten.PREFERENCE_Key_Zeitaufrufe_Szene_freigaben, true)) {
            m_Spinner_Szene.setVisibility(View.GONE);
            TextView m_Szene_Tileanpassen = findViewById(R.id.Zeit_Szenen_Text);
            m_Szene_Tileanpassen.setVisibility(View.GONE);
            m_Button_Neu.setVisibility(View.GONE);
            m_Button_Aendern.setVisibility(View.GONE);
            m_Button_Loeschen.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Application_Main.Logger.info("Acivity Zeit : onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zeit, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks that the main activity still exists before clearing its pointer.
        if (Application_Main.getActivity_Main() != null) {
            Application_Main.getActivity_Main().Pointer_Activity_Zeit = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The menu's exit item closes this screen; any other item goes to the default handling.
        if (id == R.id.action_beenden) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Reports the change state to the main activity each time the screen pauses; any
            // exception is swallowed so pausing goes on.
            Application_Main.getActivity_Main().set_m_Parameter_UI_Element_Zeit_geaendert(is_change());
        } catch (Exception e) {
            // ignor
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listeners are attached on every resume, replacing the earlier instances. In list
        // mode the spinner's selection reaching Zeit_OnItemSelectedListener is what sets
        // m_Index_Zeit.
        m_Spinner_Zeit.setOnItemSelectedListener(new Zeit_OnItemSelectedListener());
        m_Spinner_Szene.setOnItemSelectedListener(new Zeit_Szene_OnItemSelectedListener());
        m_Time_Picker.setOnTimeChangedListener(new Zeit_OnTimeChangedListener());
        m_Radio_Montag.setOnClickListener(new Zeit_onClick_Radio_Montag());
        m_Radio_Dienstag.setOnClickListener(new Zeit_onClick_Radio_Dienstag());
        m_Radio_Mittwoch.setOnClickListener(new Zeit_onClick_Radio_Mittwoch());
        m_Radio_Donnerstag.setOnClickListener(new Zeit_onClick_Radio_Donnerstag());
        m_Radio_Freitag.setOnClickListener(new Zeit_onClick_Radio_Freitag());
        m_Radio_Samstag.setOnClickListener(new Zeit_onClick_Radio_Samstag());
        m_Radio_Sonntag.setOnClickListener(new Zeit_onClick_Radio_Sonntag());
    }

    @Override
    public void onStop() {
        // Only calls the default onStop; nothing is saved here, because onPause already reports
        // the change state.
        super.onStop();
    }
}
