/*
 * Binds scene action rows to the row layout and writes every edit in a row straight back into the
 * current scene's action list, m_Element_Szenen at the static index Activity_Szene.m_Index_Szene.
 * getView inflates a row and selects the receiver in the name spinner by group address and
 * connection number. It then calls check_Befehl, which uses the receiver's Element_Typ to choose
 * whether a number field, a text field, a filled value spinner or a placeholder text is shown, and
 * it formats the stored delay in the unit given by m_Zeitdarstellung. A checkbox listener, two
 * spinner listeners and three CustomTextWatcher instances attached to the row's views write
 * changes into the model. The listeners read the action index back from view tags, and the
 * watchers get it through their constructor. Activity_Szene.m_Index_Szene must point at a valid
 * scene before rows are built or edited.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//***********************************************************************************************************------------
//                                                     Array_Adapter Szenen_Aktionen
//***********************************************************************************************************------------
public class Array_Adapter_Szenen_Aktionen extends ArrayAdapter<Activity_Szene.Zeile_Szenen_Aktion>
{
/**
 * Used for inflating rows, building spinner adapters, reaching the application object and showing
 * error dialogs.
 */
private final Context m_context;                                                        // Context
/**
 * Rows shown by this adapter; each row carries index_Aktion, the position of its action inside the
 * scene's Szenen_Aktion list, which need not equal the row position.
 */
private final List<Activity_Szene.Zeile_Szenen_Aktion> m_Zeile_Szenen_Aktion;                 // ArrayListe mit den einzelnen Aktionen
/**
 * Source of the receiver names in the name spinner and of the element data (address, type,
 * connection number) copied into an action when a name is picked.
 */
private final Liste_UI_Elemente m_Liste_UI_Elemente;                                    // Liste mit den UI-Elementen
/**
 * Model that every listener and watcher in this adapter writes to, indexed first by
 * Activity_Szene.m_Index_Szene and then by index_Aktion.
 */
private ArrayList<UI_Element_Szenen> m_Element_Szenen;                                  // Liste der Sznenen
/**
 * Selects the unit used to show and parse the delay: 1 seconds, 3 minutes, 4 hours, and any other
 * value the raw stored number (the default branch in getView, case 2 in the watcher).
 */
private final int m_Zeitdarstellung;                                                    // Zeitdarstellung

/**
 * Keeps references to the lists it is given; the listeners later modify the Element_Szenen objects
 * themselves.
 */
public Array_Adapter_Szenen_Aktionen(Context context,                                   // ctx
                                     List<Activity_Szene.Zeile_Szenen_Aktion> m_Zeile_Szenen_Aktion,       // Zeile_Szenen_Aktion
                                     Liste_UI_Elemente m_Liste_UI_Elemente,             // Liste_UI_Elemente
                                     ArrayList<UI_Element_Szenen> Element_Szenen,       // Element_Szenen
                                     int Zeitdarstellung)                               // Zeitdarstellung
    {
    // The row list is handed to ArrayAdapter, so the count and positions seen by the list view
    // come from m_Zeile_Szenen_Aktion.
    super(context, R.layout.activity_zeile_fuer_szenen_aktionen, m_Zeile_Szenen_Aktion);
    this.m_context = context;
    this.m_Zeile_Szenen_Aktion = m_Zeile_Szenen_Aktion;
    this.m_Liste_UI_Elemente = m_Liste_UI_Elemente;
    this.m_Element_Szenen = Element_Szenen;
    this.m_Zeitdarstellung=Zeitdarstellung;
    }    // public Array_Adapter_Szenen_Aktionen


// -----------------------------------   Spinner_Ereignisausloesung   -----------------------------------
private void Spinner_Ereignisausloesung(Spinner spinner)                                // spinner
    {
    // The cast assumes the application class is Application_Main; it runs before the null check
    // below.
    Application_Main ApplicationContext = (Application_Main) m_context.getApplicationContext();
    // Without a main activity the method returns early and the spinner keeps whatever adapter it
    // had before.
    if (Application_Main.getActivity_Main() == null) return;                            // keine Haupt-Activity vorhanden
    List<String> Ereignisausloesung = new ArrayList<>();
    Ereignisausloesung.clear();

    // Copies each Szenen_Ausloesung_Namen from the main activity's list into a new list, so
    // sorting it does not reorder the activity's data.
    for (int i = 0; i < ApplicationContext.getActivity_Main().get_m_Parameter_UI_Element_Szenen_Ausloesung().size(); i++)
        Ereignisausloesung.add(ApplicationContext.getActivity_Main().get_m_Parameter_UI_Element_Szenen_Ausloesung().get(i).Szenen_Ausloesung_Namen);

    // Sorting here means spinner positions follow alphabetical order, so the stored value is later
    // found by text through Find_ID_vom_Spinner and not by position.
    Collections.sort(Ereignisausloesung);
    ArrayAdapter<String> Sp_Adapter = new ArrayAdapter<String>(m_context, android.R.layout.simple_spinner_item, Ereignisausloesung);
    Sp_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(Sp_Adapter);
    }    // Spinner_Ereignisausloesung


// -----------------------------------   Spinner_Seitenamen   -----------------------------------
private void Spinner_Seitenamen(Spinner spinner, boolean always)                        // spinner, always
    {
    // Same early-return pattern as Spinner_Ereignisausloesung; the always parameter does not
    // change what is listed.
    Application_Main ApplicationContext = (Application_Main) m_context.getApplicationContext();
    if (Application_Main.getActivity_Main() == null) return;                            // keine Haupt-Activity vorhanden
    List<String> list_Spiner = new ArrayList<>();
    list_Spiner.clear();

    // Collects page names by index from the main activity, then sorts them so positions match
    // alphabetical order.
    for (int i = 0; i < ApplicationContext.getActivity_Main().get_Seitennamen_size(); i++)
        list_Spiner.add(ApplicationContext.getActivity_Main().get_Seitennamen(i));

    Collections.sort(list_Spiner);
    ArrayAdapter<String> Sp_Adapter = new ArrayAdapter<String>(m_context, android.R.layout.simple_spinner_item, list_Spiner);
    Sp_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(Sp_Adapter);
    }    // Spinner_Seitenamen


// -----------------------------------   Spinner_Sound_Dir   -----------------------------------
private void Spinner_Sound_Dir(Spinner spinner, boolean extern)                 // spinner, extern
    {
    // extern is passed through to getListSound, which chooses the sound list; the returned list is
    // sorted in place before display.
    List<String> Ereignisausloesung = Files_sytaVik.Metoden.getListSound(extern);
    Collections.sort(Ereignisausloesung);
    ArrayAdapter<String> Sp_Adapter = new ArrayAdapter<String>(m_context, android.R.layout.simple_spinner_item, Ereignisausloesung);
    Sp_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(Sp_Adapter);
    }    // Spinner_Sound_Dir


//************************************************************************************************************
//                                     check_Befehl, Konverter
//                                  Prüfe den aktuellen Befehl
//************************************************************************************************************
private void check_Befehl(String Befehl_String,                                     // Befehlstring
                          int index_Aktion,                                         // index_Aktion
                          EditText editText_Wert_Num,                               // editText_Wert_Num
                          EditText editText_Wert_Text,                              // editText_Wert_Text
                          Spinner Spinner_Wert,                                     // Spinner_Wert
                          String Wert_der_gesendet_werden_soll,                     // Wert der gesendet werden soll
                          TextView Text_Dummy)                                      // Text_Dummy
    {
    // Setze den Dummy-Text unsichtbar
    Text_Dummy.setVisibility(View.GONE);

    // The receiver type is read from the model, not from the spinner text, so the name spinner
    // listener must write Element_Typ before it calls this method.
    int element_Typ = m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(index_Aktion).Empfaenger.Element_Typ;
    switch (element_Typ)
        {
        // These receiver types take no value: all three inputs are hidden and only the placeholder
        // text fills the value column.
        case 51:
        case 104:
        case 111:
        case 112:
        case 114:
        case 120:
        case 121:
            {
            editText_Wert_Text.setVisibility(View.GONE);
            editText_Wert_Num.setVisibility(View.GONE);
            Spinner_Wert.setVisibility(View.GONE);
            Text_Dummy.setVisibility(View.VISIBLE);
            break;
            }

        // These types take free text; the stored value is put into the text field, whose watcher
        // stores any non-empty input without a numeric check.
        case 16:
        case 50:
        case 115:
        case 117:
        case 119:
            {
            editText_Wert_Text.setVisibility(View.VISIBLE);
            editText_Wert_Num.setVisibility(View.GONE);
            Spinner_Wert.setVisibility(View.GONE);
            editText_Wert_Text.setText(Wert_der_gesendet_werden_soll);
            editText_Wert_Text.requestFocus();
            break;
            }

        // The value spinner is filled by Activity_Szene.addItems_On_Szene. Every spinner case
        // below fills the spinner first and then selects the stored value by its text, so the
        // selection matches the new list.
        case 100:
        case 101:
        case 102:
        case 103:
            {
            Activity_Szene.addItems_On_Szene(Spinner_Wert, m_Element_Szenen, m_context);
            Spinner_Wert.setVisibility(View.VISIBLE);
            editText_Wert_Text.setVisibility(View.GONE);
            editText_Wert_Num.setVisibility(View.GONE);
            // setSelection takes the position that Find_ID_vom_Spinner reports for the stored
            // value in the freshly filled spinner.
            Spinner_Wert.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Wert_der_gesendet_werden_soll, Spinner_Wert, m_context, false));
            break;
            }

        // These types choose a value from the sorted Szenen_Ausloesung names.
        case 109:
        case 110:
            {
            Spinner_Ereignisausloesung(Spinner_Wert);
            Spinner_Wert.setVisibility(View.VISIBLE);
            editText_Wert_Text.setVisibility(View.GONE);
            editText_Wert_Num.setVisibility(View.GONE);
            Spinner_Wert.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Wert_der_gesendet_werden_soll, Spinner_Wert, m_context, false));
            break;
            }

        // Both sound cases fill the spinner from getListSound; this one passes extern false, the
        // next one passes true.
        case 106:
        {
        Spinner_Sound_Dir(Spinner_Wert, false);
        editText_Wert_Text.setVisibility(View.GONE);
        editText_Wert_Num.setVisibility(View.GONE);
        Spinner_Wert.setVisibility(View.VISIBLE);
        Spinner_Wert.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Wert_der_gesendet_werden_soll, Spinner_Wert, m_context, false));
        break;
        }

        case 107:
        {
        Spinner_Sound_Dir(Spinner_Wert, true);
        editText_Wert_Text.setVisibility(View.GONE);
        editText_Wert_Num.setVisibility(View.GONE);
        Spinner_Wert.setVisibility(View.VISIBLE);
        Spinner_Wert.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Wert_der_gesendet_werden_soll, Spinner_Wert, m_context, false));
        break;
        }

        // Fills the spinner with the sorted page names; the boolean only differs from the next
        // case and has no effect inside Spinner_Seitenamen.
        case 113:
            {
            Spinner_Seitenamen(Spinner_Wert, false);
            Spinner_Wert.setVisibility(View.VISIBLE);
            editText_Wert_Num.setVisibility(View.GONE);
            editText_Wert_Text.setVisibility(View.GONE);
            Spinner_Wert.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Wert_der_gesendet_werden_soll, Spinner_Wert, m_context, false));
            break;
            }

        // Same page-name list as the case above.
        case 108:
        case 122:
        case 123:
            {
            Spinner_Seitenamen(Spinner_Wert, true);
            Spinner_Wert.setVisibility(View.VISIBLE);
            editText_Wert_Num.setVisibility(View.GONE);
            editText_Wert_Text.setVisibility(View.GONE);
            Spinner_Wert.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Wert_der_gesendet_werden_soll, Spinner_Wert, m_context, false));
            break;
            }

        // Any type not listed above gets the numeric field. Its watcher accepts only input that
        // matches the number pattern and passes Check_Value for this type.
        default:
            {
            editText_Wert_Text.setVisibility(View.GONE);
            editText_Wert_Num.setVisibility(View.VISIBLE);
            Spinner_Wert.setVisibility(View.GONE);
            editText_Wert_Num.setText(Wert_der_gesendet_werden_soll);
            editText_Wert_Num.requestFocus();
            }
        }

    }    // check_Befehl


//************************************************************************************************************
//                                     getView
//************************************************************************************************************
@Override
public View getView(int position,
                    View convertView,
                    ViewGroup parent)
    {

    // erzeuge _Adapter_Parameter_Szene und LayoutInflater
    Activity_Szene.Zeile_Szenen_Aktion mySpinnerAdapter_Parameter_Szene = m_Zeile_Szenen_Aktion.get(position);
    // A null row entry yields no view.
    if (mySpinnerAdapter_Parameter_Szene == null) return null;
    LayoutInflater mySpinnerInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // inflate() initialisiert alle Views und Buttons in der Zeile
    View mySpinnerView = mySpinnerInflater.inflate(R.layout.activity_zeile_fuer_szenen_aktionen, parent, false);

    // finde und markiere alle Views und Buttons in der Zeile
    final Button button_Loeschen = (Button) mySpinnerView.findViewById(R.id.Szenen_Aktion_Zeile_Loeschen);
    // Every call inflates a new row and ignores convertView, so each view gets its listeners and
    // watchers exactly once and no view carries state from another row.
    final EditText editText_Zeit = (EditText) mySpinnerView.findViewById(R.id.Szenen_Aktion_Zeile_Zeit);
    final Spinner Spinner_Name = (Spinner) mySpinnerView.findViewById(R.id.Szenen_Aktion_Zeile_Name);
    final EditText editText_Wert_Num = (EditText) mySpinnerView.findViewById(R.id.Szenen_Aktion_Zeile_Wert_Num);
    final EditText editText_Wert_Text = (EditText) mySpinnerView.findViewById(R.id.Szenen_Aktion_Zeile_Wert_Text);
    final Spinner Spinner_Wert = (Spinner) mySpinnerView.findViewById(R.id.Szenen_Aktion_Zeile_Wert_Spinner);
    final TextView Text_Dummy = (TextView) mySpinnerView.findViewById(R.id.Szenen_Aktion_Zeile_dummy_Text);
    final CheckBox checkbox_gueltig = (CheckBox) mySpinnerView.findViewById(R.id.Szenen_Aktion_Gueltig);
    // index_Aktion, not position, addresses the action in the scene model; the two can differ.
    int index_Aktion = m_Zeile_Szenen_Aktion.get(position).index_Aktion;                       // Index der aktuellen Aktion rüber retten
    // Reads the action through the static scene index, which must be valid here because there is
    // no -1 check.
    UI_Szenen_Aktion zeige_Aktion = m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(index_Aktion);    // Zeile
    // The watchers are attached before the texts are filled in below. Filling a field with a
    // non-empty text therefore runs afterTextChanged, which writes the parsed value back into the
    // model.
    CustomTextWatcher editText_Zeit_Watcher = new CustomTextWatcher(editText_Zeit, mySpinnerAdapter_Parameter_Szene, index_Aktion, m_context);
    editText_Zeit.addTextChangedListener(editText_Zeit_Watcher);
    CustomTextWatcher editText_Wert_Num_Watcher = new CustomTextWatcher(editText_Wert_Num, mySpinnerAdapter_Parameter_Szene, index_Aktion, m_context);
    editText_Wert_Num.addTextChangedListener(editText_Wert_Num_Watcher);
    CustomTextWatcher editText_Wert_Text_Watcher = new CustomTextWatcher(editText_Wert_Text, mySpinnerAdapter_Parameter_Szene, index_Aktion, m_context);
    editText_Wert_Text.addTextChangedListener(editText_Wert_Text_Watcher);

    // create ArrayAdapter for Spinner
    ArrayAdapter<String> Sp_Adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, m_Liste_UI_Elemente.get_Element_String_Liste());
    Sp_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    Spinner_Name.setAdapter(Sp_Adapter);

    // Adresse in der Liste der eingerichteten Adressen suchen und aktivieren
    int index = m_Liste_UI_Elemente.get_Index_mit_der_gleichen_Gruppenadresse(zeige_Aktion.Empfaenger.Gruppenadresse_temp, zeige_Aktion.Empfaenger.Verbindungsnummer);
    // When no match is found the spinner stays on its default position, and only a log line
    // records the missing address.
    if (index != -1) Spinner_Name.setSelection(index);
    else Application_Main.Logger.info("Adapter_Szenen_Aktionen: Gruppenadresse nicht gefunden: " + zeige_Aktion.Empfaenger.Gruppenadresse_temp);

    // tags
    Spinner_Name.setTag(String.valueOf(m_Zeile_Szenen_Aktion.get(position).index_Aktion));
    // Each tag holds index_Aktion as a string. The listeners recover it with Integer.parseInt, so
    // the row position is never used to find the action.
    button_Loeschen.setTag(String.valueOf(m_Zeile_Szenen_Aktion.get(position).index_Aktion));
    checkbox_gueltig.setTag(String.valueOf(m_Zeile_Szenen_Aktion.get(position).index_Aktion));
    Spinner_Wert.setTag(String.valueOf(m_Zeile_Szenen_Aktion.get(position).index_Aktion));

    // Wertanzeige setzen
    check_Befehl(Spinner_Name.getSelectedItem().toString(), index_Aktion, editText_Wert_Num, editText_Wert_Text, Spinner_Wert, zeige_Aktion.Empfaenger.Wert_der_gesendet_werden_soll, Text_Dummy);

    // Zeitanzeige eintragen, Millisekunden beachten
    int hours = 0;
    // Splits the stored milliseconds into whole units and a remainder. The variable named hours
    // holds the whole-unit count whatever the unit.
    int restmillis = zeige_Aktion.Szenen_Zeit_bevor_gesendet_wird;
    // Example: 90500 ms gives 90 with remainder 500 in mode 1, 1 with remainder 30500 in mode 3,
    // and 0 with remainder 90500 in mode 4.
    switch (m_Zeitdarstellung)
        {
        // Seconds: 1000 ms per unit.
        case 1: { hours = restmillis / 1000; restmillis = restmillis % 1000; break; }
        case 3: { hours = restmillis / 60000; restmillis = restmillis % 60000; break; }
        case 4: { hours = restmillis / 3600000; restmillis = restmillis % 3600000; break; }
        // Any other mode shows the stored milliseconds unchanged and leaves no remainder.
        default: { hours = restmillis; restmillis = 0; break; }
        }
    // A trailing '.' marks that a sub-unit remainder exists, for example "90." for 90500 ms in
    // mode 1. The watcher strips the dot and, for modes 1, 3 and 4, adds the remainder back from
    // the model, so the remainder survives this round trip.
    if (restmillis == 0) editText_Zeit.setText(String.valueOf(hours));
    else editText_Zeit.setText(String.valueOf(hours) + '.');
    checkbox_gueltig.setChecked(zeige_Aktion.Eintrag_gueltig);

    // Toggling the checkbox writes Eintrag_gueltig into the model immediately; nothing else is
    // updated.
    checkbox_gueltig.setOnClickListener(new View.OnClickListener()
        {
        public void onClick(View view)                      // view
            {
            CheckBox _checkbox_gueltig = (CheckBox) view;
            // The action index comes from the tag set on this checkbox above.
            int _Index_Aktion = Integer.parseInt(_checkbox_gueltig.getTag().toString());
            // Skips the write when no scene is selected.
            if (Activity_Szene.m_Index_Szene != -1)
                m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Eintrag_gueltig = _checkbox_gueltig.isChecked();
            }
        })
    ;                                                   // onClick

    // Spinner_Name
    Spinner_Name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int spinner_position, long id)
        {
        // Android may call this listener with the initial selection after layout. In that case the
        // addresses match and the stored value is kept.
        Spinner SpName = (Spinner) adapterview;                                                 // SpName
        // Recovers index_Aktion from the tag set on the name spinner.
        int _Index_Aktion = Integer.parseInt(SpName.getTag().toString());                       // _Index_Aktion
        // The stored value is cleared only when the action already had an address and the user
        // picked an element with a different one. A first assignment to an empty address, or
        // re-selecting the same element, keeps the value.
        if (!m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion)
                .Empfaenger.Gruppenadresse_temp.equals(m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(spinner_position).m_sGruppenadresse)           // spinner_position
                && !m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion)
                .Empfaenger.Gruppenadresse_temp.equals(""))
            {
            // neuen Gruppenwert übertragen
            m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Empfaenger.Wert_der_gesendet_werden_soll   = "";
            }

        // neue Gruppenadresse übertragen
        m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Empfaenger.Element_Typ     = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(spinner_position).m_Element_type;
        // Both Gruppenadresse and Gruppenadresse_temp take the new address, so the comparison
        // above and the lookup in getView see it next time. Element_Typ, set just before, must be
        // in place before check_Befehl reads it.
        m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Empfaenger.Gruppenadresse  = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(spinner_position).m_sGruppenadresse;
        m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Empfaenger.Gruppenadresse_temp  = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(spinner_position).m_sGruppenadresse;
        m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Empfaenger.Verbindungsnummer
                               = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(spinner_position).m_Allgemein.Verbindungsnummer;


        // Wertanzeige setzen
        check_Befehl(SpName.getSelectedItem().toString(),
                     _Index_Aktion,
                     editText_Wert_Num,
                     editText_Wert_Text,
                     Spinner_Wert,
                     m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Empfaenger.Wert_der_gesendet_werden_soll,
                     Text_Dummy);

        }                                          // onItemSelected

    // Nothing is written when the selection is cleared.
    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {}
    });     // Spinner_Name.setOnItemSelectedListener
    
    // The value spinner stores its selected text as the value; this is the only place
    // spinner-based values reach the model.
    Spinner_Wert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int spinner_position, long id)
        {
        Spinner mSpinner_Wert = (Spinner) adapterview;
        // An empty list, for example when a filler method returned early, leaves the stored value
        // untouched.
        if (mSpinner_Wert.getCount()== 0) return;
        int _Index_Aktion = Integer.parseInt(mSpinner_Wert.getTag().toString());
        // Stores the display text itself, so the value is what Find_ID_vom_Spinner later matches
        // to restore the selection.
        m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(_Index_Aktion).Empfaenger.Wert_der_gesendet_werden_soll = mSpinner_Wert.getSelectedItem().toString();
        }                                          // onItemSelected

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {}
    });     // Spinner_Wert.setOnItemSelectedListener
    return mySpinnerView;
    }    // getView


//***********************************************************************************************************------------
//                                     CustomTextWatcher
//                        get the content from the EditText snd save them
//***********************************************************************************************************------------
    public class CustomTextWatcher implements TextWatcher
    {
    /**
     * The watched field; its id decides which branch of afterTextChanged runs.
     */
    private EditText editText;
    private Activity_Szene.Zeile_Szenen_Aktion item;
    /**
     * The action index, fixed when the row is built, used in place of a view tag.
     */
    private int Index_Aktion;
    Context context;


//************************************************************************************************************
//                                         CustomTextWatcher
//************************************************************************************************************
public CustomTextWatcher(EditText editText, Activity_Szene.Zeile_Szenen_Aktion item, int index_Aktion, Context _context)
    {
    // As an inner class the watcher also reads the adapter's m_Element_Szenen and
    // m_Zeitdarstellung.
    this.editText = editText;
    this.item = item;
    this.Index_Aktion = index_Aktion;
    this.context = _context;
    }    // CustomTextWatcher


//************************************************************************************************************
//                                         beforeTextChanged
//************************************************************************************************************
@Override
public void beforeTextChanged(CharSequence s, int i, int i2, int i3)
    {
    }    // beforeTextChanged

//************************************************************************************************************
//                                         onTextChanged
//************************************************************************************************************
@Override
public void onTextChanged(CharSequence s, int i, int i2, int i3)
    {
    }    // onTextChanged

//************************************************************************************************************
//                                         afterTextChanged
//************************************************************************************************************
@Override
public void afterTextChanged(Editable editable)
    {
    // All parsing and storing happens here. The two other TextWatcher callbacks are left empty.
    String your_string = editable.toString();                       // your_string
    if (your_string == null) return;                                // kein String ?
    // An empty field is ignored, so clearing a field leaves the previously stored value in the
    // model.
    if (your_string.length() <= 0) return;                          // Länge == 0 ?

    // prüfe auf gültige Eingabe
    if (editText.getId() != R.id.Szenen_Aktion_Zeile_Wert_Text)
        {
        // The time field and the numeric value field accept a comma as decimal separator; the text
        // value field skips this block.
        your_string = your_string.replace(",", ".");
        // When the text ends in '.', every dot is removed: "90." becomes "90", which is how the
        // marker from getView is dropped before parsing.
        String letzterString = your_string.substring(your_string.length() - 1);
        if (letzterString.equals(".")) your_string = your_string.replace(".", "");
        // Accepts an optional sign, digits and at most one dot followed by digits. "-12.5" passes
        // and "1.2.3" does not. A rejected entry shows a dialog and becomes the empty string.
        if (!your_string.matches("[-+]?\\d+([.]{1}\\d+)?"))         // check with regular expression
            {
            Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Szene_Nur_Zahlen_eingeben));
            your_string = "";
            }
        }

    // Time input is a whole number in the unit chosen by m_Zeitdarstellung and is stored in
    // milliseconds.
    if (editText.getId() == R.id.Szenen_Aktion_Zeile_Zeit)
        {
        int Zeitintervall = 0;
        try
            {
            // A decimal such as "3.5" passes the pattern but fails here, and so does an empty
            // string, leading to -1 and a dialog.
            Zeitintervall = Integer.parseInt(your_string);
            }
        catch (NumberFormatException ex)
            {
            Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Szene_Nur_Zahlen_eingeben));
            Zeitintervall = -1;
            }

        // Nothing is stored while no scene is selected.
        if (Activity_Szene.m_Index_Szene != -1)
            {
            int Zeitdarstellung = m_Zeitdarstellung;
            switch (Zeitdarstellung)
                {
                // Seconds: capped at 2073600 (24 × 86400) before multiplying, so 2073600 × 1000 =
                // 2,073,600,000 plus a remainder below 1000 stays under the int maximum of
                // 2,147,483,647.
                case 1:
                    {                                                   // sekunden
                    if (Zeitintervall > 2073600)
                        {
                        Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Szene_nicht_ueber_24_Tage));
                        Zeitintervall = 2073600;
                        }
                    Zeitintervall *= 1000;
                    // Keeps the stored sub-second remainder. Example: model 90500, input 120 gives
                    // 120000 + 500 = 120500.
                    int millisekunden = (m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(Index_Aktion).Szenen_Zeit_bevor_gesendet_wird % 1000);
                    Zeitintervall += millisekunden;
                    break;
                    }
                // This mode stores the number as milliseconds directly, with only negative input
                // reset to 0 and no upper cap.
                case 2:
                    {
                    if (Zeitintervall < 0)
                        {
                        Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Szene_nicht_ueber_24_Tage));
                        Zeitintervall = 0;
                        }
                    break;
                    }
                case 3:                    // minuten
                    {
                    // Minutes: 34560 × 60000 = 2,073,600,000 ms, the same 24-day ceiling as the
                    // seconds case.
                    if (Zeitintervall > 34560)
                        {
                        Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Szene_nicht_ueber_24_Tage));
                        Zeitintervall = 34560;
                        }
                    Zeitintervall *= 60000;
                    int millisekunden = (m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(Index_Aktion).Szenen_Zeit_bevor_gesendet_wird % 60000);
                    Zeitintervall += millisekunden;
                    break;
                    }
                // Hours: 576 × 3600000 = 2,073,600,000 ms. Even with the largest remainder of
                // 3,599,999 the sum 2,077,199,999 fits in an int.
                case 4:                    // stunden
                    {
                    if (Zeitintervall > 576)
                        {
                        Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Szene_nicht_ueber_24_Tage));
                        Zeitintervall = 576;
                        }
                    Zeitintervall *= 3600000;
                    int millisekunden = (m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(Index_Aktion).Szenen_Zeit_bevor_gesendet_wird % 3600000);
                    Zeitintervall += millisekunden;
                    break;
                    }
                }
            // Any negative result, from a parse failure (-1 × 1000 + remainder) or a signed input
            // such as "-5", is stored as 0.
            if (Zeitintervall < 0) Zeitintervall = 0;
            m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(Index_Aktion).Szenen_Zeit_bevor_gesendet_wird = Zeitintervall;
            }
        }
    else if (editText.getId() == R.id.Szenen_Aktion_Zeile_Wert_Num)
        {
        // Reached with an empty string when the pattern check above rejected the input, so a bad
        // entry never overwrites the value.
        if (your_string.length() == 0) { return; }
        // Check_Value decides, per receiver Element_Typ, whether the number is accepted. Only
        // accepted input is stored.
        if (Activity_Szenen_Ausloesung.Check_Value(your_string, m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(Index_Aktion).Empfaenger.Element_Typ, context))
            {
            m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(Index_Aktion).Empfaenger.Wert_der_gesendet_werden_soll = your_string;
            }
        }
    else if (editText.getId() == R.id.Szenen_Aktion_Zeile_Wert_Text)
        {
        // Free text is stored as typed, with no pattern check and no comma replacement.
        m_Element_Szenen.get(Activity_Szene.m_Index_Szene).Szenen_Aktion.get(Index_Aktion).Empfaenger.Wert_der_gesendet_werden_soll = your_string;
        }
    }    // afterTextChanged

    }	// CustomTextWatcher

    }                                               // public class Array_Adapter_Szenen_Aktionen
//***********************************************************************************************************------------
//                                                     Array_Adapter Szenen_Aktionen
//***********************************************************************************************************------------
