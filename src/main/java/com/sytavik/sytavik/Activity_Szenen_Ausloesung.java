/*
 * Edits the list of scene-trigger entries. Each entry holds a name, a UI element (group address,
 * connection number and element type), a numeric condition code, compare and start values, and one
 * or two scene names. onCreate clones the live list into a snapshot, fills the spinners and hides
 * the value fields. The listeners attached in onResume write each change straight into the
 * selected entry, which they find again by the name shown in the name spinner. Choosing a UI
 * element rebuilds the condition list for its data point type, and choosing a condition decides
 * which value fields appear. onPause compares the live list with the snapshot and reports the
 * result to the main activity.
 */
package com.sytavik.sytavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sytavik.sytavik.Parameter.DPT.UI_Element_Messwerte_DPT_16;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.CancelDialogListener;
import unnamed.DeleteConfirmListener;
import unnamed.ResourceStrings;
import unnamed.TextEditConfirmListener;

public class Activity_Szenen_Ausloesung  extends AppCompatActivity {

    private final static String TAG = "Activity_Szenen_Ausloesung : ";
    /**
     * Set in onCreate and read by the static helpers through getStaticResources. Being static, it
     * stays null until an instance of this screen has been created.
     */
    private static Resources m_Resources;//Wird von Statischen Funktionen benötigt
    private Spinner m_Spinner_Szenenausloesung;
    private Spinner m_Spinner_Szene;
    private Spinner m_Spinner_Szene_Hysterese_oberer;
    private CheckBox m_Checkbox_gueltig;
    private CheckBox m_Checkbox_freigegeben;
    private Button m_Button_Neu;
    private Button m_Button_Aendern;
    private Button m_Button_Loeschen;

    /**
     * Backing list of the name spinner's adapter: the names of the entries with Eintrag_sichtbar
     * set, sorted. addItems_On_Ereignisausloesung rebuilds it in place. Its positions are not
     * indices into the live list, so entries are always looked up by name.
     */
    private final List<String> m_list_Ereignisausloesung = new ArrayList<>();
    private Spinner m_Spinner_UI_Element;
    private Spinner m_Spinner_Ausloesebedingung;
    private EditText m_Edit_Vergleichswert;
    /**
     * Input type the compare field has in the layout, captured in onCreate. The condition listener
     * restores it after it has switched the field to plain text for text elements.
     */
    private int m_InputType_Vergleichswert;
    private Spinner m_Spinner_Anfangswert_Boolean;
    private EditText m_Edit_Anfangswert_Num;

    private final Context m_context = this;
    private TextView m_Szene_die_ausgloest_werden_soll;
    private TextView m_Szene_die_ausgloest_werden_soll_Hyste_oben;
    /**
     * Live-list index of the trigger selected in the name spinner, written by the name listener.
     * It stays -1 until a selection is made, and is -1 again when the selected name is not in the
     * list. Delete and rename read it.
     */
    private int m_Index_Szenenausloesung = -1;

    private TextView m_Text_Vergleichswert;
    private TextView m_Text_Anfangswert;

    /**
     * Live trigger list obtained from the main activity, and every edit on this screen goes into
     * its entries. Because the field is static, it holds the list of the most recently created
     * instance.
     */
    public static ArrayList<UI_Element_Szenen_Ausloesung> m_UI_Element_Szenen_Ausloesung;
    private Liste_UI_Elemente m_Liste_UI_Elemente;
    /**
     * Snapshot of the entries as they were when onCreate ran, which is_change compares with the
     * live list. It is obtained from the main activity, then cleared and refilled with clones
     * here.
     */
    private ArrayList<UI_Element_Szenen_Ausloesung> m_Element_Szenen_Ausloesung_Sicherung = null;

    /**
     * Neue Ereignissauslsungen hinzufügen
     */
    public void Click_einfuegen(View v) {
        // Opens the name dialog with empty text. Text_neu_aendern chooses the add path because
        // this title equals the new-entry title.
        Text_neu_aendern(m_Resources.getString(R.string.Szenenausloesung_Titel_neu), "");
    }

    /**
     * Ereignissauslsungen löschen
     */
    public void Click_loeschen(View v) {
        // Collects one line for every action, in every scene, that refers to the selected trigger.
        // An action counts as referring to it when the receiver's element type is 109 or 110 and
        // its value to send equals the trigger's name.
        List<String> list_Szenennamen = new ArrayList<>();
        String sText;

        //Suche nach der Ereignisauslsöung in allen Aktionen
        for (UI_Element_Szenen element_szene : Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen()) {
            for (UI_Szenen_Aktion aktion : element_szene.Szenen_Aktion) {
                //Wenn Wert der gesendet werden soll der Aktion vorhanden dann wurde Ereigniss in dieser Aktion benützt
                if ((aktion.Empfaenger.Element_Typ == 109)||(aktion.Empfaenger.Element_Typ == 110)) {
                    //Ckeke ob Ereignisausloesung vorhanden
                    if (aktion.Empfaenger.Wert_der_gesendet_werden_soll.equals(m_UI_Element_Szenen_Ausloesung.get(m_Index_Szenenausloesung).Szenen_Ausloesung_Namen)) {
                        // Example: scene Kitchen with a delay of 5 gives the line 'Kitchen  <time
                        // label>:5'.
                        sText = element_szene.Szenen_Namen + "  "+getString(R.string.action_Zeit)+":" + aktion.Szenen_Zeit_bevor_gesendet_wird;
                        list_Szenennamen.add(sText);
                    }
                }
            }
        }

        Resources resources = m_context.getResources();

        //Ereignis wir nirgends benützt
        if (list_Szenennamen.isEmpty()) {
            AlertDialog.Builder alert_Generisch1 = new AlertDialog.Builder(m_context);
            alert_Generisch1.setTitle(resources.getString(R.string.action_Szenen_Ausloesung) + " " + resources.getString(R.string.Button_loeschen));
            alert_Generisch1.setNegativeButton(R.string.Abbruch, new CancelDialogListener(7))
                    .setMessage(m_Spinner_Szenenausloesung.getSelectedItem() + " " + resources.getString(R.string.wirklisch_loeschen))
                    .setCancelable(false)
                    .setPositiveButton(R.string.OK, new DeleteConfirmListener(this, 3));
            AlertDialog dialog_Generisch1 = alert_Generisch1.create();
            dialog_Generisch1.show();

        }
        //Ereignis wurde benützt
        else {
        //Finde in der Liste den Namen der Aktion
            sText = resources.getString(R.string.Szenenausloesung_in_den_Szenen) + "\n";
            // Each referencing scene goes on its own line, followed by a closing line that names
            // the trigger.
            for (String name : list_Szenennamen) {
                sText += name + "\n";
            }
            sText += resources.getString(R.string.Szenenausloesung_ist_Senenausloesung) + m_UI_Element_Szenen_Ausloesung.get(m_Index_Szenenausloesung).Szenen_Ausloesung_Namen + "  " +resources.getString(R.string.Szenenausloesung_vorhanden);

            AlertDialog.Builder alert_Generisch2 = new AlertDialog.Builder(m_context);
            alert_Generisch2.setTitle(resources.getString(R.string.action_Szenen_Ausloesung)+" "+resources.getString(R.string.Button_loeschen));
            alert_Generisch2.setNegativeButton(R.string.Abbruch, new CancelDialogListener(8))
                    .setMessage(sText)
                    .setCancelable(false);

            AlertDialog dialog_Generisch2 = alert_Generisch2.create();
            dialog_Generisch2.show();
        }
    }


    /**
     * Oberfläche aufbauen
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        UI_Element_Szenen_Ausloesung element_szenen_ausloesung;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szene_ausloesung);
        // Registers this instance with the main activity; onDestroy clears the pointer again.
        Application_Main.getActivity_Main().Pointer_Activity_Szenen_Ausloesung = this;

        m_UI_Element_Szenen_Ausloesung = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen_Ausloesung();

        //Sicherung für änderungstest anlegen
        m_Element_Szenen_Ausloesung_Sicherung = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen_Ausloesung_Sicherung();
        // The snapshot is emptied before it is refilled, so it holds exactly one clone per live
        // entry, in the same order. is_change relies on this, because it compares the two lists
        // position by position.
        m_Element_Szenen_Ausloesung_Sicherung.clear();

        for (int i = 0; i < m_UI_Element_Szenen_Ausloesung.size(); i++) {
            element_szenen_ausloesung = new UI_Element_Szenen_Ausloesung();

            // If clone fails, the error is logged and the empty entry created just above is kept.
            // The snapshot therefore still has one entry per position in the live list.
            try {
                element_szenen_ausloesung = (UI_Element_Szenen_Ausloesung) m_UI_Element_Szenen_Ausloesung.get(i).clone();
            } catch (CloneNotSupportedException e) {
                Application_Main.Logger.error(TAG + "1.Acivity Szene Ausloesung : Error {} Fehler bei clone ", Allgemeine_Konstanten.Fehler.f207, e);
            }

            m_Element_Szenen_Ausloesung_Sicherung.add(element_szenen_ausloesung);
        }


        Allgemeine_Routienen.setScreen(true, false, getWindow());
        setTitle(getString(R.string.action_Szenen_Ausloesung));
        Allgemeine_Routienen.getActionBar(this, Integer.MAX_VALUE);
        View content;

        // On API level S (31) and later, edge-to-edge drawing is turned off for the root view of
        // this layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            content = findViewById(R.id.Szenenausloesung);
            Allgemeine_Routienen.disableEdgeToEdge(this,content);
        }

        m_Liste_UI_Elemente = new Liste_UI_Elemente(m_context,1);


        // Must be set before the spinner fills and listeners below run, because they read the
        // static m_Resources for their labels.
        m_Resources = getResources();

        //Spinner
        m_Spinner_Szenenausloesung = this.findViewById(R.id.Szenenausloesung_Name_Spinner);
        m_Spinner_Szene = this.findViewById(R.id.Szenenausloesung_Szenen_Spinner);
        m_Spinner_Szene_Hysterese_oberer = this.findViewById(R.id.Szenenausloesung_Szenen_Spinner_Hysterese_oberer);

        //Checkbox
        m_Checkbox_gueltig = this.findViewById(R.id.Szenenausloesung_Gueltig);
        m_Checkbox_freigegeben = this.findViewById(R.id.Szenenausloesung_freigegeben);

        m_Spinner_UI_Element = this.findViewById(R.id.Szenenausloesung_UI_Elment_Spinner);
        m_Szene_die_ausgloest_werden_soll = this.findViewById(R.id.Szenenausloesung_Text_Szene_die_ausgeloest_ID);
        m_Szene_die_ausgloest_werden_soll_Hyste_oben = this.findViewById(R.id.Szenenausloesung_Text_Szene_die_ausgeloest_Hys_oben_ID);

        m_Spinner_Ausloesebedingung = this.findViewById(R.id.Szenenausloesung_Ausloesebediengung_Spinner);
        m_Edit_Vergleichswert = this.findViewById(R.id.Szenenausloesung_Ausloesebediengung_Vergleichswert);
        // Captured here, before any listener can change it; the condition listener resets the
        // field to this value on every selection.
        m_InputType_Vergleichswert = m_Edit_Vergleichswert.getInputType();
        m_Spinner_Anfangswert_Boolean = this.findViewById(R.id.Szenenausloesung_Ausloesebediengung_Anfangswertb);
        m_Edit_Anfangswert_Num = this.findViewById(R.id.Szenenausloesung_Ausloesebediengung_Anfangswert);

        //Buttons
        m_Button_Neu = this.findViewById(R.id.Szenenausloesung_Button_einfuegen);
        m_Button_Aendern = this.findViewById(R.id.Szenenausloesung_Button_aendern);
        m_Button_Loeschen = this.findViewById(R.id.Szenenausloesung_Button_loeschen);

        m_Text_Vergleichswert = this.findViewById((R.id.Szenenausloesung_Ausloesebediengung_Vergleichswert_text));
        m_Text_Anfangswert = this.findViewById((R.id.Szenenausloesung_Ausloesebediengung_Anfangswert_text_ID));


        // Spinner mit Szenen belegen
        addItems_On_Szene_Ausloesung();
        // The UI element spinner and the start-value spinner are filled only when at least one
        // visible trigger exists. With none, addItems_On_Ereignisausloesung sets no adapter,
        // returns false, and these fills are skipped.
        if (addItems_On_Ereignisausloesung()) {
            addItems_On_UI_Elment_Ereignisausloesung();
            addItems_On_Anfangswert_boolean();
            addItems_On_Vergleichswert_boolean();
        }

        // Vergleichwert ist nicht Sichtbar
        m_Text_Vergleichswert.setVisibility(View.GONE);
        m_Text_Anfangswert.setVisibility(View.GONE);
        m_Spinner_Anfangswert_Boolean.setVisibility(View.GONE);
        m_Edit_Anfangswert_Num.setVisibility(View.GONE);
        m_Edit_Vergleichswert.setVisibility(View.GONE);

        // Enables or disables the controls according to whether the live list has any entry at
        // all; hidden entries count too.
        is_Szenenausloesung_vorhanden();

        //Anfangswert;
        m_Edit_Anfangswert_Num.addTextChangedListener(new TextWatcher() {

            // The focus check limits the write-back to typing by the user. Anfangswert_einblenden
            // also fills this field with setText, and that call runs this watcher too.
            @Override
            public void afterTextChanged(Editable s) {
                //Nur wenn am Feld änderungen waren
                if (getEditAnfangswertNum(Activity_Szenen_Ausloesung.this).isFocused()) {

                    // find ID
                    int index = callFindIdVomName(Activity_Szenen_Ausloesung.this, (String) getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung.this).getSelectedItem());
                    if (index != -1) {

                        // The text is stored in the entry first and checked afterwards.
                        // Check_Value only reports a bad value through a dialog, and its result is
                        // not used here.
                        m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Anfangs_Wert = getEditAnfangswertNum(Activity_Szenen_Ausloesung.this).getText().toString();

                        //Check Value

                        Check_Value(getEditAnfangswertNum(Activity_Szenen_Ausloesung.this).getText().toString(), m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Element_Typ, getContext(Activity_Szenen_Ausloesung.this));
                    }
            }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        //Vergleichwert
        m_Edit_Vergleichswert.addTextChangedListener(new TextWatcher() {

            // Same pattern as the start-value watcher: store only while the field has focus, then
            // check the stored text for the entry's element type.
            @Override
            public void afterTextChanged(Editable s) {
                //Nur wenn am Feld änderungen waren
                if (getEditVergleichswert(Activity_Szenen_Ausloesung.this).isFocused()) {
                    // find ID
                    int index = callFindIdVomName(Activity_Szenen_Ausloesung.this, (String) getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung.this).getSelectedItem());
                    if (index != -1) {
                        // Example: the user types '120' for an entry whose element type is 5.
                        // Vergleichs_Wert becomes '120', and Check_Value finds it within 0 to 255,
                        // so no dialog appears.
                        m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Vergleichs_Wert = getEditVergleichswert(Activity_Szenen_Ausloesung.this).getText().toString();
                        //Check wert begrenschen
                        Check_Value(getEditVergleichswert(Activity_Szenen_Ausloesung.this).getText().toString(), m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Element_Typ, getContext(Activity_Szenen_Ausloesung.this));
                    }
                }
            }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
            });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.szenenausloesung, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the main activity no longer holds a reference to this
        // finished screen.
        Application_Main.getActivity_Main().Pointer_Activity_Szenen_Ausloesung = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_beenden) {
            // The only menu item handled here closes the screen. Finishing passes through onPause,
            // which reports the change state.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both scene spinners share one adapter over the sorted scene names, so a position means the
     * same name in either spinner. Entries store the scene name, not the position, so re-sorting
     * does not break them.
     */
    public void addItems_On_Szene_Ausloesung() {
        List<String> list = new ArrayList<>();


        for (int i = 0; i < Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen().size(); i++) {

            list.add(Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen().get(i).Szenen_Namen);
        }
        Collections.sort(list);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_Spinner_Szene.setAdapter(dataAdapter);
        m_Spinner_Szene_Hysterese_oberer.setAdapter(dataAdapter);
    }

    public void addItems_On_Vergleichswert_boolean() {
        List<String> list = new ArrayList<>();

        list.add(m_Resources.getString(R.string.Szenenausloesung_Anfangswert_0));
        list.add(m_Resources.getString(R.string.Szenenausloesung_Anfangswert_1));
        Collections.sort(list);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * The two start-value labels are sorted, so a stored start value is a position in that sorted
     * order. Anfangswert_OnItemSelectedListener writes the position as text, and
     * Anfangswert_einblenden selects it back by the same number.
     */
    public void addItems_On_Anfangswert_boolean() {
        List<String> list = new ArrayList<>();

        list.add(m_Resources.getString(R.string.Szenenausloesung_Anfangswert_0));
        list.add(m_Resources.getString(R.string.Szenenausloesung_Anfangswert_1));
        Collections.sort(list);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_Spinner_Anfangswert_Boolean.setAdapter(dataAdapter);
    }

    /**
     * Rebuilds the name spinner from the visible entries, sorted, and returns true. When no entry
     * is visible, it returns false and leaves the spinner's adapter untouched. Example: entries B
     * (visible), A (visible) and C (hidden) give the spinner list A, B.
     */
    public boolean addItems_On_Ereignisausloesung() {
        // new list Boxinhalt leeren
        m_list_Ereignisausloesung.clear();

        //loop list und neue Liste bilden
        for (int i = 0; i < m_UI_Element_Szenen_Ausloesung.size(); i++) {
            if (m_UI_Element_Szenen_Ausloesung.get(i).Eintrag_sichtbar) {
                m_list_Ereignisausloesung.add(m_UI_Element_Szenen_Ausloesung.get(i).Szenen_Ausloesung_Namen);
            }
        }

        if (!m_list_Ereignisausloesung.isEmpty()) {

            //Sortieren
            Collections.sort(m_list_Ereignisausloesung);

            // Create an ArrayAdapter using the string array and a default spinner layout
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, m_list_Ereignisausloesung);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            m_Spinner_Szenenausloesung.setAdapter(dataAdapter);

            return true;
        } else {
            return false;
        }
    }

    private void addItems_On_UI_Elment_Ereignisausloesung() {
        // The list object fills the spinner with its UI elements. The name listener calls this
        // again after it has appended a placeholder for a group address it could not find.
        m_Liste_UI_Elemente.Set_Spinner_mit_UI_Elementen(this ,m_Spinner_UI_Element);
    }


    private static void emptyDialogClick(DialogInterface dialog, int id) {
    }

    /**
     * UI elment Setzten
     */
    private void set_UI_Elemnent() {
        Liste_UI_Elemente.Element_UI_fuer_Szene element_UI_fuer_szene;
        int Datenpunkttype;
        String sDatenpunkttype;

        if (!m_UI_Element_Szenen_Ausloesung.isEmpty()) {
            //Ausgewählte Ereignisausloesung
            int index = Find_ID_vom_Name_Ereignisausloesung((String) m_Spinner_Szenenausloesung.getSelectedItem());
            if (index != -1) {

                //Wenn UI Element geändert wurde dann muss immer eine neue Vergleichsoperatoren gesucht werden.
                UI_Element_Ausloesung ausloesung = m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung;

                //ID der UI_Elemente finden
                element_UI_fuer_szene = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(m_Spinner_UI_Element.getSelectedItemPosition());
                if (element_UI_fuer_szene != null) {
                    Datenpunkttype = element_UI_fuer_szene.m_DPT;
                    add_Bedingungen(Datenpunkttype);
                    ausloesung.Verbindungsnummer = element_UI_fuer_szene.m_Allgemein.Verbindungsnummer;
                    ausloesung.Element_Typ = element_UI_fuer_szene.m_Element_type;
                    ausloesung.Gruppenadresse = element_UI_fuer_szene.m_sGruppenadresse;
                }

                //Bed_ID aus Gespeichter Verbindungsoperatoren
                int Bed_ID = ausloesung.Vergleichsoperatoren;

                //Bed_ID gelten für alle Datenpunkttypen
                int i;
                for (i = 0; i < m_Spinner_Ausloesebedingung.getCount(); i++) {
                    sDatenpunkttype = (String) m_Spinner_Ausloesebedingung.getItemAtPosition(i);
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1)) && (Bed_ID == 9)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0)) && (Bed_ID == 8)) {
                        break;
                    }

                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1)) && (Bed_ID == 6)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0)) && (Bed_ID == 7)) {
                        break;
                    }
                    //--
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER)) && (Bed_ID == 10)) {
                        break;
                    }


                    //Dimmen
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_heller)) && (Bed_ID == 14)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_dunkler)) && (Bed_ID == 15)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Stop_dunkler)) && (Bed_ID == 16)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Stop_heller)) && (Bed_ID == 17)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_2_heller)) && (Bed_ID == 18)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_4_heller)) && (Bed_ID == 19)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_8_heller)) && (Bed_ID == 20)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_16_heller)) && (Bed_ID == 21)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_32_heller)) && (Bed_ID == 22)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_64_heller)) && (Bed_ID == 23)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_2_dunkler)) && (Bed_ID == 24)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_4_dunkler)) && (Bed_ID == 25)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_8_dunkler)) && (Bed_ID == 26)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_16_dunkler)) && (Bed_ID == 27)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_32_dunkler)) && (Bed_ID == 28)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_64_dunkler)) && (Bed_ID == 29)) {
                        break;
                    }
                    //Ende Dimmen


                    //Andere
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH)) && (Bed_ID == 1)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH)) && (Bed_ID == 2)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH)) && (Bed_ID == 4)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH)) && (Bed_ID == 3)) {
                        break;
                    }

                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX)) && (Bed_ID == 12)) {
                        break;
                    }
                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN)) && (Bed_ID == 11)) {
                        break;
                    }

                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GLEICH)) && (Bed_ID == 5)) {
                        break;
                    }


                    if (sDatenpunkttype.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Hysterese)) && (Bed_ID == 13)) {
                        break;
                    }
                    //Ende Andere
                }

                // No match means the new list does not offer the stored condition, so position 0
                // is selected. Example: code 13 (hysteresis) after switching to an element of type
                // 1. That list has five labels and no hysteresis, so i ends at 5 and the first
                // label, IMMER_1, is chosen.
                if (i < m_Spinner_Ausloesebedingung.getCount()) {
                    m_Spinner_Ausloesebedingung.setSelection(i);
                } else {
                    m_Spinner_Ausloesebedingung.setSelection(0);
                }
                return;

            }
        }
    }

    /**
     * Opens the name dialog filled with the selected name. This title differs from the new-entry
     * title, so Text_neu_aendern takes the rename path.
     */
    public void Click_aendern(View v) {

        Text_neu_aendern(m_Resources.getString(R.string.Szenenausloesung_Titel_aendern), m_Spinner_Szenenausloesung.getSelectedItem().toString());
    }


    /**
     * Renames the trigger at m_Index_Szenenausloesung and keeps scene actions pointing at it. A
     * name that any entry already has is refused with a toast and nothing changes. This includes
     * the entry's own unchanged name.
     */
    private void applyRename(EditText input, DialogInterface dialog, int which) {
        //Check ob NameS schon vorhanden sind
        if (isName_schon_vorhanden(input.getText().toString())) {
            Toast.makeText(m_context, m_Resources.getString(R.string.Szenenausloesung_Name_schon_vorhanden), Toast.LENGTH_LONG).show();
        } else {

            //Am Anfang alle Aktionen nach der alten Ereignisauslösung absuchen und Ereignisauslösung ändern

            for (UI_Element_Szenen element_szene : Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen()) {
                for (UI_Szenen_Aktion aktion : element_szene.Szenen_Aktion) {
                    if ((aktion.Empfaenger.Element_Typ == 109)||(aktion.Empfaenger.Element_Typ == 110)) {
                        if (aktion.Empfaenger.Wert_der_gesendet_werden_soll.equals(m_UI_Element_Szenen_Ausloesung.get(m_Index_Szenenausloesung).Szenen_Ausloesung_Namen)) {
                            aktion.Empfaenger.Wert_der_gesendet_werden_soll = input.getText().toString();
                        }
                    }
                }
            }



            // The actions are rewritten before this line because they are matched against the old
            // name, read from this entry. Renaming the entry first would leave them holding a name
            // that no longer exists.
            m_UI_Element_Szenen_Ausloesung.get(m_Index_Szenenausloesung).Szenen_Ausloesung_Namen = input.getText().toString();
            // The rebuilt list is sorted, so the new name can move to another position; the loop
            // below finds it by its text.
            addItems_On_Ereignisausloesung();

            //Umbenannte Ereignisauslösung im Spinner auswählen
            for (int i = 0; i < m_Spinner_Szenenausloesung.getCount(); i++) {
                if (m_Spinner_Szenenausloesung.getItemAtPosition(i).toString().equals(input.getText().toString())) {
                    m_Spinner_Szenenausloesung.setSelection(i);
                }
            }

            set_sichtbarkeit_der_Elemente(true);

        }
    }

    /**
     * Shared name dialog for adding and renaming. The mode is chosen by comparing the title with
     * the new-entry title string, so a caller must pass exactly that text to get the add path.
     * TextEditConfirmListener gets 0 in that case and 1 otherwise.
     */
    private void Text_neu_aendern(String title, final String wert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        // Set up the input
        final EditText input = new EditText(this);
        // Eingabe als normaler Text
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(wert);
        input.setHint(m_Resources.getString(R.string.Szenenausloesung_Name_hint));
        input.setSelection(input.getText().length()); // Cursor ans Ende

        builder.setView(input);

        if (title.equals(m_Resources.getString(R.string.Szenenausloesung_Titel_neu))) {
            // Set up the buttons
            builder.setPositiveButton("OK", new TextEditConfirmListener(this, input, 0));
        } else {
            builder.setPositiveButton(m_Resources.getString(R.string.OK), new TextEditConfirmListener(this, input, 1));
        }

        builder.setNegativeButton(m_Resources.getString(R.string.Abbruch), new CancelDialogListener(6));

        builder.show();
    }

    /**
     * Returns the position of the first item equal to vergleich, or 0 when none matches, so a
     * missing name selects the first item. A toast appears only when anzeigen is set and vergleich
     * is not empty. Example: items A and B searched for C give i == 2 == count, a toast, and 0.
     */
    public static int Find_ID_vom_Spinner(String vergleich, Spinner spinner, Context context, boolean anzeigen) {
        int i;
        for (i = 0; i < spinner.getCount(); i++) {
            if (vergleich.equals(spinner.getItemAtPosition(i))) {
                break;
            }
        }

        if (i == spinner.getCount()) {
            if ((!vergleich.isEmpty()) && anzeigen) {
                Toast.makeText(context, context.getResources().getString(R.string.Szenenausloesung_Fehler_ID_nicht_gefunden1) + " " + vergleich + " " + context.getResources().getString(R.string.Szenenausloesung_Fehler_ID_nicht_gefunden2), Toast.LENGTH_LONG).show();
            }
            return 0;
        } else {
            return i;
        }
    }

    /**
     * Returns the index of the first entry with this name in the full live list, hidden entries
     * included. It returns -1 for null or no match. Null arrives when the name spinner has no
     * selected item.
     */
    private int Find_ID_vom_Name_Ereignisausloesung(String Name) {
        int i;

        if (Name == null) {
            return -1;
        }//Es gibt keine Ereignisausloesung

        for (i = 0; i < m_UI_Element_Szenen_Ausloesung.size(); i++) {
            if (Name.equals(m_UI_Element_Szenen_Ausloesung.get(i).Szenen_Ausloesung_Namen)) {
                break;
            }
        }
        if (i == m_UI_Element_Szenen_Ausloesung.size()) {
            return -1;
        } else {
            return i;
        }
    }

    public static void onCancelDialog(DialogInterface dialog, int id) {
        cancelDialogAction(dialog, id);
    }

    /**
     * Exact, case-sensitive comparison against every entry, hidden ones included, so 'Licht' and
     * 'licht' count as different names.
     */
    private boolean isName_schon_vorhanden(String Paramter) {
        for (int i = 0; i < m_UI_Element_Szenen_Ausloesung.size(); i++) {
            if (m_UI_Element_Szenen_Ausloesung.get(i).Szenen_Ausloesung_Namen.equals(Paramter)) {
                return true;
            }
        }
        return false;
    }

    private static void cancelDialogAction(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Decides on the full live list, not on the visible names. With no entry at all, only the add
     * button stays usable. In the other branch, set_sichtbarkeit_der_Elemente(true) re-enables the
     * condition spinner.
     */
    private void is_Szenenausloesung_vorhanden() {
        if (m_UI_Element_Szenen_Ausloesung.isEmpty()) {
            m_Spinner_Szenenausloesung.setEnabled(false);
            m_Checkbox_gueltig.setEnabled(false);
            m_Checkbox_freigegeben.setEnabled(false);
            m_Spinner_Ausloesebedingung.setEnabled(false);
            m_Button_Neu.setEnabled(true);
            m_Button_Aendern.setEnabled(false);
            m_Button_Loeschen.setEnabled(false);
            set_sichtbarkeit_der_Elemente(false);
        } else {
            m_Spinner_Szenenausloesung.setEnabled(true);
            m_Checkbox_gueltig.setEnabled(true);
            m_Checkbox_freigegeben.setEnabled(true);
            m_Button_Neu.setEnabled(true);
            m_Button_Aendern.setEnabled(true);
            m_Button_Loeschen.setEnabled(true);
            set_sichtbarkeit_der_Elemente(true);
        }
    }

    /**
     * Changes only the enabled state of the editing controls. Showing and hiding them is done by
     * the *_einblenden methods.
     */
    private void set_sichtbarkeit_der_Elemente(boolean sichtbar) {

        m_Spinner_Szene.setEnabled(sichtbar);
        m_Spinner_UI_Element.setEnabled(sichtbar);
        m_Spinner_Ausloesebedingung.setEnabled(sichtbar);
        m_Edit_Vergleichswert.setEnabled(sichtbar);
        m_Spinner_Anfangswert_Boolean.setEnabled(sichtbar);
        m_Edit_Anfangswert_Num.setEnabled(sichtbar);
    }

    /**
     * Replaces the condition spinner's list with the labels allowed for one data point type. Types
     * 1 and 135 get five labels, type 3 those five plus sixteen dimming steps, type 16 two, and
     * the numeric types nine. An unknown type is logged and gets an empty list, leaving the
     * spinner without items.
     */
    public void add_Bedingungen(int DPT_ID) {
        List<String> list = new ArrayList<>();
        switch (DPT_ID) {
            case 1://Boolean
            case 135:
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER));
                break;
            case 3://Dimmen
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_dunkler));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Stop_dunkler));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Stop_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_2_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_4_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_8_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_16_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_32_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_64_heller));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_2_dunkler));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_4_dunkler));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_8_dunkler));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_16_dunkler));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_32_dunkler));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_64_dunkler));
                break;
            case 16://Text
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GLEICH));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER));
                break;

            //Zahlenwerte
            case 5:
            case 7:
            case 8:
            case 9:
            case 14:
            case 137:
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GLEICH));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER));
                list.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Hysterese));
                break;
            default:
                Application_Main.Logger.error(TAG + " Auslösebdingung: {} sit unbekannt ", DPT_ID);
                break;
        }


        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_Spinner_Ausloesebedingung.setAdapter(dataAdapter);
    }

    /**
     * Reports a change when the counts differ, or when any position differs in validity, name,
     * either scene name, or the element settings checked by is_change_Ausloesung. The comparison
     * is by position: deleting one entry and adding another keeps the count, and the pair at that
     * position is then compared field by field.
     */
    private boolean is_change() {
        int i;
        UI_Element_Ausloesung UI_element_Ausloesung;
        UI_Element_Ausloesung UI_element_Ausloesung_Sich;

        if (m_UI_Element_Szenen_Ausloesung.size() != m_Element_Szenen_Ausloesung_Sicherung.size()) {
            return true;
        }

        for (i = 0; i < m_UI_Element_Szenen_Ausloesung.size(); i++) {

            if (m_UI_Element_Szenen_Ausloesung.get(i).Eintrag_gueltig != m_Element_Szenen_Ausloesung_Sicherung.get(i).Eintrag_gueltig) {
                return true;
            }
            if (!m_UI_Element_Szenen_Ausloesung.get(i).Szenen_Ausloesung_Namen.equals(m_Element_Szenen_Ausloesung_Sicherung.get(i).Szenen_Ausloesung_Namen)) {
                return true;
            }
            if (!m_UI_Element_Szenen_Ausloesung.get(i).Szenen_Namen_die_ausgeloest_werden_soll.equals(m_Element_Szenen_Ausloesung_Sicherung.get(i).Szenen_Namen_die_ausgeloest_werden_soll)) {
                return true;
            }
            if (!m_UI_Element_Szenen_Ausloesung.get(i).Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer.equals(m_Element_Szenen_Ausloesung_Sicherung.get(i).Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer)) {
                return true;
            }

            UI_element_Ausloesung = m_UI_Element_Szenen_Ausloesung.get(i).Ausloesung;
            UI_element_Ausloesung_Sich = m_Element_Szenen_Ausloesung_Sicherung.get(i).Ausloesung;

            //UI_Element Ausösung vergleichen
            if (is_change_Ausloesung(UI_element_Ausloesung, UI_element_Ausloesung_Sich)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true at the first differing field, checked in order: cyclic flag, element type,
     * marker value, connection number, condition code, group address, start value, compare value.
     * Returns false only when all of them match.
     */
    public static boolean is_change_Ausloesung(UI_Element_Ausloesung UI_element_Ausloesung, UI_Element_Ausloesung UI_element_Ausloesung_Sich) {
        //Element Ausloesung vergeichen
        if (UI_element_Ausloesung.zyklisch != UI_element_Ausloesung_Sich.zyklisch) {
            return true;
        }
        if (UI_element_Ausloesung.Element_Typ != UI_element_Ausloesung_Sich.Element_Typ) {
            return true;
        }
        if (UI_element_Ausloesung.fMerker_Wert != UI_element_Ausloesung_Sich.fMerker_Wert) {
            return true;
        }

        if (UI_element_Ausloesung.Verbindungsnummer != UI_element_Ausloesung_Sich.Verbindungsnummer) {
            return true;
        }

        if (UI_element_Ausloesung.Vergleichsoperatoren != UI_element_Ausloesung_Sich.Vergleichsoperatoren) {
            return true;
        }

        if (!UI_element_Ausloesung.Gruppenadresse.equals(UI_element_Ausloesung_Sich.Gruppenadresse)) {
            return true;
        }

        if (!UI_element_Ausloesung.Anfangs_Wert.equals(UI_element_Ausloesung_Sich.Anfangs_Wert)) {
            return true;
        }

        return !UI_element_Ausloesung.Vergleichs_Wert.equals(UI_element_Ausloesung_Sich.Vergleichs_Wert);
    }

    /**
     * Installs new listener instances on every resume, replacing the earlier ones. Each listener
     * writes into the entry found by the name spinner's current text.
     */
    @Override
    public void onResume() {
        super.onResume();

        m_Spinner_Szenenausloesung.setOnItemSelectedListener(new Ereignisausloesung_OnItemSelectedListener());
        m_Spinner_Szene.setOnItemSelectedListener(new Szene_OnItemSelectedListener());
        m_Spinner_Szene_Hysterese_oberer.setOnItemSelectedListener(new Szene_Hysterese_oberer_OnItemSelectedListener());
        m_Spinner_UI_Element.setOnItemSelectedListener(new UI_Element_OnItemSelectedListener());
        m_Spinner_Ausloesebedingung.setOnItemSelectedListener(new Ausloesebedingung_OnItemSelectedListener());
        m_Spinner_Anfangswert_Boolean.setOnItemSelectedListener(new Anfangswert_OnItemSelectedListener());
    }

    /**
     * Copies the checkbox into the selected entry. Nothing happens when no entry has the selected
     * name.
     */
    public void Click_Gueltig(View v) {

        //find ID
        int index = Find_ID_vom_Name_Ereignisausloesung((String) m_Spinner_Szenenausloesung.getSelectedItem());
        if (index == -1) {
            return;
        }

        m_UI_Element_Szenen_Ausloesung.get(index).Eintrag_gueltig = m_Checkbox_gueltig.isChecked();
    }

    /**
     * The checkbox shows the release state, while the entry stores the opposite as
     * Eintrag_gesperrt, so checked means not locked.
     */
    public void Click_Szenenausloesung_freigeben(View v) {

        //find ID
        int index = Find_ID_vom_Name_Ereignisausloesung((String) m_Spinner_Szenenausloesung.getSelectedItem());
        if (index == -1) {
            return;
        }
        m_UI_Element_Szenen_Ausloesung.get(index).Eintrag_gesperrt = !m_Checkbox_freigegeben.isChecked();
    }

    /**
     * Änderungsstatus setzen
     */
    @Override
    public void onPause() {
        // The flag is recomputed on every pause against the snapshot taken in onCreate, not
        // against the state at the previous pause.
        super.onPause();


        // Skipped when the main activity getter returns null.
        if (Application_Main.getActivity_Main() != null) {
            Application_Main.getActivity_Main().set_m_Parameter_UI_Element_Szenen_Ausloesung_geaendert(is_change());
        }
    }

    /**
     * Adds a trigger with the entered name, the scene shown in the scene spinner if there is one,
     * and an empty group address. A duplicate name is refused with a toast. The enabled state is
     * re-evaluated in both cases.
     */
    private void applyAdd(EditText input, DialogInterface dialog, int which) {
        UI_Element_Szenen_Ausloesung element_szenen_ausloesung;

        //Check ob NameS schon vorhanden sind
        if (isName_schon_vorhanden(input.getText().toString())) {
            Toast.makeText(m_context, m_Resources.getString(R.string.Szenenausloesung_Name_schon_vorhanden), Toast.LENGTH_LONG).show();
        } else {
            element_szenen_ausloesung = new UI_Element_Szenen_Ausloesung();

            element_szenen_ausloesung.Szenen_Ausloesung_Namen = input.getText().toString();

            //Aktuelle Szene fahlls vorhanden
            if (m_Spinner_Szene.getCount() > 0) {
                element_szenen_ausloesung.Szenen_Namen_die_ausgeloest_werden_soll = m_Spinner_Szene.getSelectedItem().toString();
            }//end of if count > 0

            element_szenen_ausloesung.Ausloesung.Gruppenadresse = "";
            m_UI_Element_Szenen_Ausloesung.add(element_szenen_ausloesung);
            addItems_On_Ereignisausloesung();

            //Neue Ereignisauslösung im Spinner auswählen
            m_Spinner_Szenenausloesung.setSelection(Find_ID_vom_Spinner(element_szenen_ausloesung.Szenen_Ausloesung_Namen, m_Spinner_Szenenausloesung, m_context, true));
        }
        is_Szenenausloesung_vorhanden();
    }

    /**
     * Deletes every entry whose name equals the name spinner's selected item, then rebuilds the
     * name list and the enabled state. isName_schon_vorhanden keeps names unique when they are
     * entered here, so this usually removes one entry.
     */
    private void applyDelete(DialogInterface dialog, int which) {
        Iterator<UI_Element_Szenen_Ausloesung> iter = m_UI_Element_Szenen_Ausloesung.iterator();

        // Iterator, damit beim Durchlaufen gelöscht werden kann
        while (iter.hasNext()) {
            UI_Element_Szenen_Ausloesung ele_Ein = iter.next();
            if (ele_Ein.Szenen_Ausloesung_Namen.equals(m_Spinner_Szenenausloesung.getSelectedItem().toString())) {
                iter.remove();
            }
        }

        addItems_On_Ereignisausloesung();
        is_Szenenausloesung_vorhanden();
    }

    //---------------Dialog-Callbacks-------------------------------------
    public static void onDeleteConfirmed(Activity_Szenen_Ausloesung activity, DialogInterface dialog, int which) {
        // Forwards to applyDelete. The static callbacks in this block take the activity as a
        // parameter so they can reach its private methods.
        activity.applyDelete(dialog, which);
    }

    public static void onAddConfirmed(Activity_Szenen_Ausloesung activity, EditText input, DialogInterface dialog, int which) {
        activity.applyAdd(input, dialog, which);
    }

    public static void ignoreDialogCancel(DialogInterface dialog, int which) {
        emptyDialogCancel(dialog, which);
    }

    private static void emptyDialogCancel(DialogInterface dialog, int id) {
    }

    public static void ignoreDialogClick(DialogInterface dialog, int which) {
        emptyDialogClick(dialog, which);
    }

    public static void onRenameConfirmed(Activity_Szenen_Ausloesung activity, EditText input, DialogInterface dialog, int which) {
        activity.applyRename(input, dialog, which);
    }

    public static void callVergleichswertEinblenden(Activity_Szenen_Ausloesung activity, boolean visible, boolean hysteres) {
        // Static wrappers and getters like this one let the inner listener classes reach private
        // members through an explicit activity argument.
        activity.Vergleichswert_einblenden(visible, hysteres);
    }

    public static void callSzeneHystereseOberEinblenden(Activity_Szenen_Ausloesung activity, boolean visible) {
        activity.Szene_fuer_Hysteres_obere_einblenden(visible);
    }

    public static int callFindIdVomName(Activity_Szenen_Ausloesung activity,String name){
        return activity.Find_ID_vom_Name_Ereignisausloesung(name);
    }

    public static void callSetUiElement(Activity_Szenen_Ausloesung activity) {
        activity.set_UI_Elemnent();
    }

    public static void callAddItemsOnUiElement(Activity_Szenen_Ausloesung activity){
        activity.addItems_On_UI_Elment_Ereignisausloesung();
    }

    public static void callAnfangswertEinblenden(Activity_Szenen_Ausloesung activity, boolean visible, boolean numerisch, boolean hysteresisoffen){
        activity.Anfangswert_einblenden(visible,numerisch,hysteresisoffen);
    }

    public static Context getContext(Activity_Szenen_Ausloesung activity) {
        return activity.m_context;
    }

    public static Spinner getSpinnerAnfangswertBoolean(Activity_Szenen_Ausloesung activity) {
        return activity.m_Spinner_Anfangswert_Boolean;
    }
    public static EditText getEditAnfangswertNum(Activity_Szenen_Ausloesung activity) {
        return activity.m_Edit_Anfangswert_Num;
    }

    public static Spinner getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung activity) {
        return activity.m_Spinner_Szenenausloesung;
    }
    public static Spinner getSpinnerUiElement(Activity_Szenen_Ausloesung activity) {
        return activity.m_Spinner_UI_Element;
    }

    public static int getIndexSzenenausloesung(Activity_Szenen_Ausloesung activity) {
        return activity.m_Index_Szenenausloesung;
    }

    public static void setIndexSzenenausloesung(Activity_Szenen_Ausloesung activity, int index) {
        // The name listener stores here the live-list index that Click_loeschen and applyRename
        // read later.
        activity.m_Index_Szenenausloesung = index;
    }

    public static Liste_UI_Elemente getListeUiElemente(Activity_Szenen_Ausloesung activity){
        return activity.m_Liste_UI_Elemente;
    }

    public static Spinner getSpinnerSzene(Activity_Szenen_Ausloesung activity){
        return activity.m_Spinner_Szene;
    }

    public static Spinner getSpinnerSzeneHystereseOberer(Activity_Szenen_Ausloesung activity){
        return activity.m_Spinner_Szene_Hysterese_oberer;
    }

    public static EditText getEditVergleichswert(Activity_Szenen_Ausloesung activity){
        return activity.m_Edit_Vergleichswert;
    }

    public static Spinner getSpinnerAusloesebedingung(Activity_Szenen_Ausloesung activity){
        return activity.m_Spinner_Ausloesebedingung;
    }

    public static CheckBox getCheckboxGueltig(Activity_Szenen_Ausloesung activity){
        return activity.m_Checkbox_gueltig;
    }

    public static CheckBox getCheckboxFreigegeben(Activity_Szenen_Ausloesung activity){
        return activity.m_Checkbox_freigegeben;
    }

    public static Resources getStaticResources(){
        return m_Resources;
    }

    /**
     * Checks a typed number against the range for an element type and shows a message dialog when
     * it fails; returns true when the value is accepted. Type 16 skips all checks, and types 9,
     * 12, 13 and 14 accept any number. For all other types, a decimal point is refused after the
     * range check, so one value can raise two dialogs.
     */
    public static boolean Check_Value(String wert, int Element_Typ, Context context) {
        char achar[];
        boolean Komma = false;

        if (Element_Typ == 16) {
            return true;
        }

        // A comma is treated as a decimal point, so '2,5' and '2.5' behave alike from here on.
        wert = wert.replace(",", ".");

        achar = wert.toCharArray();

        // Any decimal point sets Komma. The flag is acted on only after the range switch.
        for (int i = 0; i < wert.length(); i++) {
            if (achar[i] == '.') {
                Komma = true;
            }
        }

        float fWert;
        // Empty text, "-", "." and "-." count as 0, so a field still being typed, such as a lone
        // minus sign, is not reported. Any other text must parse with Float.parseFloat.
        if (wert.isEmpty() || wert.equals("-") || wert.equals(".") || wert.equals("-.")) {
            fWert = 0.0f;
        } else {
            fWert = Float.parseFloat(wert);
        }

        boolean bergebniss = true;
        switch (Element_Typ) {
            case 1:
            case 135:
            case 143:
                // Example: '16' for type 1 gives fWert 16, which is above 15, so one dialog is
                // shown and the result is false.
                if ((fWert < 0) || (fWert > 15)) {
                    Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1) + " 0 " + context.getResources().getString(R.string.Wert_muss_zwischen2) + " 15 " + context.getResources().getString(R.string.Wert_muss_zwischen3));
                    bergebniss = false;
                }
                break;


            case 9:
            case 12:
            case 13:
            case 14:
                // These types return before the decimal-point check, so '3.7' is accepted for
                // them.
                return true;


            case 7:
            case 8:
            case 132:
                // Example: '-40000' for type 7 is below -32768, so the dialog appears and the
                // result is false.
                if ((fWert < -32768) || (fWert > 65535)) {
                    Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1) + " -32768 " + context.getResources().getString(R.string.Wert_muss_zwischen2) + " 65535 " + context.getResources().getString(R.string.Wert_muss_zwischen3));
                    bergebniss = false;
                }
                break;

            case 137:
                if ((fWert < 0) || (fWert > 100)) {
                    Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1) + " 0 " + context.getResources().getString(R.string.Wert_muss_zwischen2) + " 100 " + context.getResources().getString(R.string.Wert_muss_zwischen3));
                    bergebniss = false;
                }
                break;

            case 209:
                // Besides stating the range 0 to 4, the dialog lists five mode labels taken from
                // the resources.
                if ((fWert < 0) ||(fWert > 4) ) {
                    Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1) + " 0 " + context.getResources().getString(R.string.Wert_muss_zwischen2) + " 4 " + context.getResources().getString(R.string.Wert_muss_zwischen3)+"\n\n"+
                            context.getResources().getString(R.string.Wert_Auto)+"\n"+
                            context.getResources().getString(R.string.Wert_Comfort)+"\n"+
                            context.getResources().getString(R.string.Wert_Standby)+"\n"+
                            context.getResources().getString(R.string.Wert_Economy)+"\n"+
                            context.getResources().getString(R.string.Wert_Building_Protection));
                    bergebniss = false;
                }

                break;
            case 5:
                if ((fWert < 0) || (fWert > 255)) {
                    Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1) + " 0 " + context.getResources().getString(R.string.Wert_muss_zwischen2) + " 255 " + context.getResources().getString(R.string.Wert_muss_zwischen3));
                    bergebniss = false;
                }
                break;
            // Types without their own case get no range limit, but still go through the
            // decimal-point check below.
            default:
                break;
        }


        // Example: '1,5' for type 5 becomes '1.5' and passes the range 0 to 255. It then fails
        // here with the decimal-point dialog and returns false.
        if (Komma) {
            Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Komma_bei_diesem_Daten_type_nicht_erlaubt));
            bergebniss = false;
        }
        return bergebniss;
    }

    /**
     * Hides the compare field and its label first. When visible is set and the selected name is in
     * the live list, it shows them with the stored compare value. Hysteres switches the label to
     * the lower-limit wording. The setText below also runs the field's watcher, which writes back
     * only while the field has focus.
     */
    private void Vergleichswert_einblenden(boolean visible, boolean Hysteres) {
        String Name;
        int index;
        m_Edit_Vergleichswert.setVisibility(View.GONE);
        m_Text_Vergleichswert.setVisibility(View.GONE);
        if (visible) {
            if (Hysteres) {
                m_Text_Vergleichswert.setText(R.string.Szenenausloesung_Hysterese_unterer_Grenzwert);
            } else {
                m_Text_Vergleichswert.setText(R.string.Szenenausloesung_Vergleichswert);
            }

            //Finde die Ereignisausloesung
            Name = (String) m_Spinner_Szenenausloesung.getSelectedItem();

            //find ID
            index = Find_ID_vom_Name_Ereignisausloesung(Name);
            if (index != -1) {
                m_Edit_Vergleichswert.setVisibility(View.VISIBLE);
                m_Edit_Vergleichswert.setText(m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Vergleichs_Wert);
                m_Edit_Vergleichswert.setSelection(m_Edit_Vergleichswert.getText().length()); // Cursor ans Ende
                m_Text_Vergleichswert.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides all start-value controls first. It then shows either the numeric field, when numerisch
     * is set, or the two-item spinner, and switches the label to the upper-limit wording for
     * hysteresis.
     */
    private void Anfangswert_einblenden(boolean visible, boolean numerisch, boolean Hysteresis) {
        String Name;
        int index;
        m_Edit_Anfangswert_Num.setVisibility(View.GONE);
        m_Spinner_Anfangswert_Boolean.setVisibility(View.GONE);
        m_Text_Anfangswert.setVisibility(View.GONE);
        if (visible) {
            if (Hysteresis) {
                m_Text_Anfangswert.setText(R.string.Szenenausloesung_Hysterese_oberer_Grenzwert);
            } else {
                m_Text_Anfangswert.setText(R.string.Szenenausloesung_Anfangswert);
            }
            //Finde die Ereignisausloesung
            Name = (String) m_Spinner_Szenenausloesung.getSelectedItem();
            //find ID
            index = Find_ID_vom_Name_Ereignisausloesung(Name);
            if (index != -1) {
                if (numerisch) {
                    m_Edit_Anfangswert_Num.setVisibility(View.VISIBLE);
                    m_Edit_Anfangswert_Num.setText(m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Anfangs_Wert);
                    m_Edit_Anfangswert_Num.setSelection(m_Edit_Anfangswert_Num.getText().length()); // Cursor ans Ende
                } else {
                    m_Spinner_Anfangswert_Boolean.setVisibility(View.VISIBLE);

                    //Freder Boolean Ereignissauslöser nachrüsten
                    if (m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Anfangs_Wert.isEmpty()) {
                        m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Anfangs_Wert = "0";
                    }

                    // The stored text is used as the spinner position: '0' and '1' select the
                    // first or second sorted label. Larger numbers leave the selection unchanged,
                    // and text that is not a number is logged.
                    try {
                        int value = Integer.parseInt(m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Anfangs_Wert);
                        if (value < 2) {
                            m_Spinner_Anfangswert_Boolean.setSelection(value);
                        }
                    } catch (Exception e) {
                        Application_Main.Logger.error(TAG + "Acivity Szene Ausloesung : Error {} Fehler bei clone ", Allgemeine_Konstanten.Fehler.f893, e);
                    }
                }
                m_Text_Anfangswert.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the second scene spinner and its label for hysteresis. It also switches the first
     * label between the plain and the lower-limit wording.
     */
    private void Szene_fuer_Hysteres_obere_einblenden(boolean visible) {
        if (visible) {
            m_Szene_die_ausgloest_werden_soll_Hyste_oben.setVisibility(View.VISIBLE);
            m_Szene_die_ausgloest_werden_soll_Hyste_oben.setText(R.string.Szenenausloesung_Text_Szene_die_ausgeloest_Hys_oben);
            m_Spinner_Szene_Hysterese_oberer.setVisibility(View.VISIBLE);
            m_Szene_die_ausgloest_werden_soll.setText(R.string.Szenenausloesung_Text_Szene_die_ausgeloest_Hys_unten);
        } else {
            m_Szene_die_ausgloest_werden_soll_Hyste_oben.setVisibility(View.GONE);
            m_Spinner_Szene_Hysterese_oberer.setVisibility(View.GONE);
            m_Szene_die_ausgloest_werden_soll.setText(R.string.Szenenausloesung_Text_Szene_die_ausgeloest);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes the screen as soon as it starts when the main activity's static password field
        // holds the marker string PASSWORD_UUNGUELTIG.
        if (Activity_Main.m_Password.equals("PASSWORD_UUNGUELTIG")) {
            finish();
        }
    }



    public class Ereignisausloesung_OnItemSelectedListener implements AdapterView.OnItemSelectedListener {


        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            // The other four spinners are reset to their first item, so the entry's own values,
            // set below, replace what was shown for the previously selected trigger.
            m_Spinner_UI_Element.setSelection(0);//Wenn keine Szenen vorhanden dann auch kein Gerät
            m_Spinner_Ausloesebedingung.setSelection(0);
            m_Spinner_Szene.setSelection(0);
            m_Spinner_Szene_Hysterese_oberer.setSelection(0);

            //find ID
            setIndexSzenenausloesung(Activity_Szenen_Ausloesung.this,callFindIdVomName(Activity_Szenen_Ausloesung.this, (String) getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung.this).getSelectedItem()));
            // The live-list index is stored before this check, so delete and rename see -1 when
            // the name was not found. In that case the controls keep the reset values.
            if (getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this) != -1) {
                //Gültig-Status
                getCheckboxGueltig(Activity_Szenen_Ausloesung.this).setChecked(m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Eintrag_gueltig);
                //Freigabe-Status
                getCheckboxFreigegeben(Activity_Szenen_Ausloesung.this).setChecked(!m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Eintrag_gesperrt);


                //Spinner Szene die ausgegeführt werden soll;
                getSpinnerSzene(Activity_Szenen_Ausloesung.this).setSelection(Find_ID_vom_Spinner(m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Szenen_Namen_die_ausgeloest_werden_soll, getSpinnerSzene(Activity_Szenen_Ausloesung.this), getContext(Activity_Szenen_Ausloesung.this), true));
                // A scene name that is no longer in the spinner selects position 0, and
                // Find_ID_vom_Spinner shows a toast unless the name is empty.
                getSpinnerSzeneHystereseOberer(Activity_Szenen_Ausloesung.this).setSelection(Find_ID_vom_Spinner(m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer, getSpinnerSzeneHystereseOberer(Activity_Szenen_Ausloesung.this), getContext(Activity_Szenen_Ausloesung.this), true));

                int iIndex_UI_Element;
                String sGruppenadresse, sCompare;
                // The UI element is found by the pair of group address and connection number, not
                // by address alone.
                iIndex_UI_Element = getListeUiElemente(Activity_Szenen_Ausloesung.this).get_Index_mit_der_gleichen_Gruppenadresse(m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Ausloesung.Gruppenadresse, m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Ausloesung.Verbindungsnummer);
                // When no element matches, the stored address and element type (each passed twice)
                // go to the list object's add method, and the spinner is refilled. The index is
                // taken as the spinner's count before the refill, which is the new last position
                // when the add appended one item.
                if (iIndex_UI_Element == -1) {
                    //Gruppenadresse prüfen

                    sGruppenadresse = m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Ausloesung.Gruppenadresse;

                    sCompare = getStaticResources().getString(R.string.Szenenausloesung_UI_Element_nicht_gefunden1) + " " + sGruppenadresse + " " + getStaticResources().getString(R.string.Szenenausloesung_UI_Element_nicht_gefunden2);
                    if (!sGruppenadresse.isEmpty()) {
                        Toast.makeText(getContext(Activity_Szenen_Ausloesung.this), sCompare, Toast.LENGTH_LONG).show();
                    }

                    if (!sGruppenadresse.isEmpty()) {
                        Toast.makeText(getContext(Activity_Szenen_Ausloesung.this), sCompare, Toast.LENGTH_LONG).show();
                    }

                    if (!sGruppenadresse.isEmpty()) {
                        Toast.makeText(getContext(Activity_Szenen_Ausloesung.this), sCompare, Toast.LENGTH_LONG).show();
                    }

                    //Gruppenadresse nicht vorhanden merken
                    //Wenn Element Typ noch nicht vorhanden zum schluss mit  Element Typ


                    // Element_Typ noch nicht vorhanden index ist:
                    iIndex_UI_Element = getSpinnerUiElement(Activity_Szenen_Ausloesung.this).getCount(); //Scon jetzt auf neuen Eintrag
                    getListeUiElemente(Activity_Szenen_Ausloesung.this).add_UI_Element_am_Ende_bei_nichtforhanden_Szenenname(sGruppenadresse, sGruppenadresse, m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Ausloesung.Element_Typ, m_UI_Element_Szenen_Ausloesung.get(getIndexSzenenausloesung(Activity_Szenen_Ausloesung.this)).Ausloesung.Element_Typ);

                    callAddItemsOnUiElement(Activity_Szenen_Ausloesung.this);

                }
                // When this changes the selection, UI_Element_OnItemSelectedListener runs
                // set_UI_Elemnent, which rebuilds the condition list and reselects the stored
                // condition.
                getSpinnerUiElement(Activity_Szenen_Ausloesung.this).setSelection(iIndex_UI_Element);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    public class Szene_OnItemSelectedListener implements AdapterView.OnItemSelectedListener {


        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            int index = callFindIdVomName(Activity_Szenen_Ausloesung.this, (String) getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung.this).getSelectedItem());
            if (index != -1) {
                // Stores the chosen scene name, not its position, in the selected trigger.
                m_UI_Element_Szenen_Ausloesung.get(index).Szenen_Namen_die_ausgeloest_werden_soll = getSpinnerSzene(Activity_Szenen_Ausloesung.this).getSelectedItem().toString();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }


    }

    public class Szene_Hysterese_oberer_OnItemSelectedListener implements AdapterView.OnItemSelectedListener {


        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            //find ID
            int index = callFindIdVomName(Activity_Szenen_Ausloesung.this, (String) getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung.this).getSelectedItem());
            if (index != -1) {
                // Stores the upper hysteresis scene by name in the same way as the main scene
                // spinner.
                m_UI_Element_Szenen_Ausloesung.get(index).Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer = getSpinnerSzeneHystereseOberer(Activity_Szenen_Ausloesung.this).getSelectedItem().toString();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    public class UI_Element_OnItemSelectedListener implements AdapterView.OnItemSelectedListener {


        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            //Hier wurde ein neues Gerät ausgewählt, da muss auch eine Bedingung neu ausgewählt werden.
            callSetUiElement(Activity_Szenen_Ausloesung.this);
        }


        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }


    }

    public class Ausloesebedingung_OnItemSelectedListener implements AdapterView.OnItemSelectedListener {


        /**
         * Maps the chosen condition label to its numeric code, decides which value fields to show,
         * and stores the code in the selected trigger. Labels are matched through
         * ResourceStrings.equalsText. The code pairs must stay the same as those in
         * set_UI_Elemnent.
         */
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            boolean Boolean = false;
            boolean Hysteres = false;
            String Vergleichswert = "";
            boolean numerisch = false;
            int Book_bedinung;
            boolean visible = false;

            String sBedingung = (String) getSpinnerAusloesebedingung(Activity_Szenen_Ausloesung.this).getSelectedItem();
            // Restores the layout's input type first, so text input chosen for an earlier equals
            // condition does not stay active.
            getEditVergleichswert(Activity_Szenen_Ausloesung.this).setInputType(m_InputType_Vergleichswert);

            // Flags: visible shows the compare field, numerisch the numeric start field, and
            // Boolean the start-value spinner. Hysteres switches both labels to limit wording and
            // shows the upper scene spinner.
            if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH, sBedingung)) {
                visible = true;
                numerisch = true;
                Book_bedinung = 4;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH, sBedingung)) {
                visible = true;
                numerisch = true;
                Book_bedinung = 3;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX, sBedingung)) {
                visible = true;
                numerisch = true;
                Book_bedinung = 12;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN, sBedingung)) {
                visible = true;
                numerisch = true;
                Book_bedinung = 11;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1, sBedingung)) {
                Boolean = true;
                Book_bedinung = 6;
                // Example: choosing the change from 0 to 1 gives code 6 with Boolean set. The
                // start-value spinner appears, the compare field stays hidden, and Vergleichs_Wert
                // is set to '1' further below.
                Vergleichswert = "1";
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0, sBedingung)) {
                Boolean = true;
                Book_bedinung = 7;
                Vergleichswert = "0";
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1, sBedingung)) {
                // The fixed-value conditions here and the dimming steps below need no entered
                // value, so every value field stays hidden.
                Book_bedinung = 9;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0, sBedingung)) {
                Book_bedinung = 8;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_IMMER, sBedingung)) {
                Book_bedinung = 10;
            }
            //Dimmen
            else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_heller, sBedingung)) {
                Book_bedinung = 14;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_dunkler, sBedingung)) {
                Book_bedinung = 15;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_Stop_dunkler, sBedingung)) {
                Book_bedinung = 16;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_Stop_heller, sBedingung)) {
                Book_bedinung = 17;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_2_heller, sBedingung)) {
                Book_bedinung = 18;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_4_heller, sBedingung)) {
                Book_bedinung = 19;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_8_heller, sBedingung)) {
                Book_bedinung = 20;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_16_heller, sBedingung)) {
                Book_bedinung = 21;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_32_heller, sBedingung)) {
                Book_bedinung = 22;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_64_heller, sBedingung)) {
                Book_bedinung = 23;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_2_dunkler, sBedingung)) {
                Book_bedinung = 24;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_4_dunkler, sBedingung)) {
                Book_bedinung = 25;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_8_dunkler, sBedingung)) {
                Book_bedinung = 26;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_16_dunkler, sBedingung)) {
                Book_bedinung = 27;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_32_dunkler, sBedingung)) {
                Book_bedinung = 28;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_1_64_dunkler, sBedingung)) {
                Book_bedinung = 29;
            }
            //-----------------
            else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH, sBedingung)) {
                visible = true;
                Book_bedinung = 1;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH, sBedingung)) {
                visible = true;
                Book_bedinung = 2;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_GLEICH, sBedingung)) {
                visible = true;

                //Bei Textelementen Eingabe als Text
                String sGruppenadresse = (String) getSpinnerUiElement(Activity_Szenen_Ausloesung.this).getSelectedItem();
                // The compare field switches to plain text when the selected UI element's spinner
                // text equals Text_Szene_Zeit of any DPT 16 element. Otherwise the input type
                // restored above stays.
                ArrayList<UI_Element_Messwerte_DPT_16> mL_UI_Element_Messwerte_DPT_16 = Application_Main.getActivity_Main().get_m_Parameter_Parameter_UI_Wert().oL_UI_Element_Messwerte_DPT_16;
                for (UI_Element_Messwerte_DPT_16 uI_element_messwerte_DPT_16 : mL_UI_Element_Messwerte_DPT_16) {
                    if (uI_element_messwerte_DPT_16.Allgemein.Text_Szene_Zeit.equals(sGruppenadresse)) {
                        getEditVergleichswert(Activity_Szenen_Ausloesung.this).setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    }//end of if
                }//end of foreach

                Book_bedinung = 5;
            } else if (ResourceStrings.equalsText(R.string.t_VERGLEICHTS_OPERATOR_Hysterese, sBedingung)) {
                visible = true;
                Hysteres = true;
                numerisch = true;
                Book_bedinung = 13;
            } else {
                // An unrecognised label stores code 0 and hides all value fields.
                Book_bedinung = 0;
            }

            // Visibility is set before the entry is updated. The start-value area is shown for
            // numeric and Boolean conditions alike, with numerisch choosing between the field and
            // the spinner.
            callSzeneHystereseOberEinblenden(Activity_Szenen_Ausloesung.this,Hysteres);
            callAnfangswertEinblenden(Activity_Szenen_Ausloesung.this,numerisch || Boolean, numerisch, Hysteres);
            callVergleichswertEinblenden(Activity_Szenen_Ausloesung.this,visible, Hysteres);


            //find ID
            int index = callFindIdVomName(Activity_Szenen_Ausloesung.this, (String) getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung.this).getSelectedItem());
            if (index != -1) {
                m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Vergleichsoperatoren = Book_bedinung;
                // Only codes 6 and 7 set Vergleichswert, so every other condition keeps the
                // compare value the entry already had.
                if (!Vergleichswert.isEmpty()) {
                    m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Vergleichs_Wert = Vergleichswert;
                }
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }


    }

    public class Anfangswert_OnItemSelectedListener implements AdapterView.OnItemSelectedListener {


        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Writes only while the spinner is visible, so a selection on the hidden spinner
            // leaves a numeric start value alone.
            if (getSpinnerAnfangswertBoolean(Activity_Szenen_Ausloesung.this).getVisibility() == View.VISIBLE) {
                //find ID
                int index = callFindIdVomName(Activity_Szenen_Ausloesung.this, (String) getSpinnerSzenenausloesung(Activity_Szenen_Ausloesung.this).getSelectedItem());
                if (index != -1) {
                    // Stores the position as text: '0' for the first sorted label and '1' for the
                    // second.
                    m_UI_Element_Szenen_Ausloesung.get(index).Ausloesung.Anfangs_Wert = String.valueOf(arg2);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }


    }
}
