/*
 * Lets the user edit the e-mail notifications held in a parameter object shared through
 * Activity_Main: user-defined entries, each with a sender, a recipient, subject, text and a
 * trigger tied to a UI element, plus four fixed system entries that have no trigger. onCreate
 * snapshots every entry by cloning, fills the spinners and hides the comparison fields. onResume
 * attaches the listeners, and from then on the name spinner decides which object every checkbox,
 * text watcher and spinner writes into. onPause compares the edited data with the snapshot and
 * sets the shared change flag.
 */
package com.sytavik.sytavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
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

import com.sytavik.sytavik.Parameter.Misc.UI_Element_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_E_Mail;
import com.sytavik.sytavik.Parameter.Misc.UI_Parameter_E_MAIL_Adresse_System;
import com.sytavik.sytavik.Parameter.UI.Parameter_E_Mail_Wert;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Works directly on the shared Parameter_E_Mail_Wert object with no local copy, so every edit
 * lands in the live data at once; the *_Sicherung members of that object hold the state taken in
 * onCreate.
 */
public class Activity_E_Mail extends AppCompatActivity 
{
	private Spinner m_Spinner_Name = null;
	private CheckBox m_Checkbox_gueltig = null;
	private Spinner m_Spinner_UI_Element = null;
	private Spinner m_Spinner_Ausloesebedingung = null;
	private EditText m_Edit_Absender_User = null;
	private EditText m_Edit_Absender_Mail_Password = null;
	private EditText m_Edit_Emfaenger_Mail_Adresse = null;
	private EditText m_Edit_Betreff = null;
	private EditText m_Edit_E_Mail_Text = null;
	private Spinner m_Spinner_Anfangswert_Boolean = null;
	private EditText m_Edit_Anfangswert_Num = null;
	private EditText m_Edit_Vergleichswert_Num = null;
	
	/**
	 * The spinner's rows are the sorted user names followed by the four system names, so a spinner
	 * position is not an index into Element_E_Mail.
	 */
	private final List<String> m_list_E_Mail = new ArrayList<>();  // E-Mail Name Liste für Spinner
    
	private Button m_Button_Neu = null;
	private Button m_Button_Aendern = null;
	private Button m_Button_Loeschen = null;
	private Button m_Button_Dupplizieren = null;
	private TextView m_Text_Anfangswert = null;  
	private TextView m_Text_Vergleichswert = null;

    /**
     * Static, and assigned in onCreate before the first method that reads it
     * (addItems_On_Anfangswert_boolean) runs; the dialog and listener code reads it instead of
     * calling getResources().
     */
    private static Resources  m_Resources;
    /**
     * Lets the lambdas and inner classes below reach the activity as a Context for toasts and
     * dialogs.
     */
    private final Context m_context = this;     // Benötigt für Toast

    /**
     * Source of the selectable UI elements, both for filling m_Spinner_UI_Element and for looking
     * up the row that matches an entry's group address.
     */
    private Liste_UI_Elemente m_Liste_UI_Elemente = null;
    
	/**
	 * Set only by E_Mail_OnItemSelectedListener through a name lookup; it keeps its old value
	 * while a system entry is selected, which is why the watchers check the system names before
	 * they use it.
	 */
	private int m_Index_E_Mail = -1;							// aktuelle Position in Element_E_Mail, -1 = keine

	/**
	 * Points at the shared parameter object itself, so changes made here are seen by every other
	 * holder of that object.
	 */
	private Parameter_E_Mail_Wert m_UI_Element_E_Mail = null;	// Zeiger auf E_Mail

	/**
	 * Hides both value labels, the boolean start spinner and both numeric fields; it is used for
	 * system entries and at start-up, before any trigger operator has been chosen.
	 */
	private void Vergleichtswerte_ein_bzw_ausblenden()
	{
		m_Text_Vergleichswert.setVisibility(View.GONE);
		m_Text_Anfangswert.setVisibility(View.GONE);
		m_Spinner_Anfangswert_Boolean.setVisibility(View.GONE);
		m_Edit_Anfangswert_Num.setVisibility(View.GONE);
		m_Edit_Vergleichswert_Num.setVisibility(View.GONE);
	}
	
	/**
	 * First hides every start-value control and then shows just one: the numeric field or the
	 * two-item boolean spinner, followed by the label. With no current entry nothing is shown,
	 * because the value would have to be read from Element_E_Mail.
	 */
	private void Anfangswert_einblenden(boolean f_show_Anfangswert, boolean f_numerisch)
	{
		m_Edit_Anfangswert_Num.setVisibility(View.GONE);
		m_Spinner_Anfangswert_Boolean.setVisibility(View.GONE);
		m_Text_Anfangswert.setVisibility(View.GONE);
		
		if ((f_show_Anfangswert == false) || (m_Index_E_Mail == -1))
			return;       
		
		// The numeric field gets the stored text with the cursor at its end; the focus check in
		// its watcher keeps this setText from being written back.
		if (f_numerisch)
		{
			m_Edit_Anfangswert_Num.setVisibility(View.VISIBLE);
			m_Edit_Anfangswert_Num.setText(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Anfangs_Wert);
			m_Edit_Anfangswert_Num.setSelection(m_Edit_Anfangswert_Num.getText().length());
		}
		else 
		{
			m_Spinner_Anfangswert_Boolean.setVisibility(View.VISIBLE);

			try
			{
			// Maps the stored start value to a spinner row. For example "1" selects row 1 and "0"
			// selects row 0. "5" fails the < 2 test and "abc" throws, so in both cases the
			// previous row stays selected.
			int wert = Integer.parseInt(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Anfangs_Wert);
			
			if (wert < 2)
				m_Spinner_Anfangswert_Boolean.setSelection(wert);
			}
			catch (NumberFormatException e)
			{
				// A value that is not a whole number also leaves the spinner on its current selection.
			}
		}		
		m_Text_Anfangswert.setVisibility(View.VISIBLE);          
	}	

	/**
	 * Shows the comparison-value field and its label only when asked to and only when an entry is
	 * selected, and fills the field from the entry's Vergleichs_Wert.
	 */
	private void Vergleichswert_einblenden(boolean f_show_Vergleichswert)
	{
		m_Edit_Vergleichswert_Num.setVisibility(View.GONE);
		m_Text_Vergleichswert.setVisibility(View.GONE);
		
		if (f_show_Vergleichswert)
		{
			if (m_Index_E_Mail == -1)
		        return;
			m_Edit_Vergleichswert_Num.setVisibility(View.VISIBLE);
			m_Edit_Vergleichswert_Num.setText(this.m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Vergleichs_Wert);
			m_Edit_Vergleichswert_Num.setSelection(m_Edit_Vergleichswert_Num.getText().length());
			m_Text_Vergleichswert.setVisibility(View.VISIBLE);
		}
		else m_Edit_Vergleichswert_Num.setVisibility(View.GONE);          
	}	
	
	/**
	 * Static so that the numeric watchers can call it. It only warns through a message dialog and
	 * never changes or rejects the text, which is already stored by then. Typ picks the allowed
	 * range; Typ values 9, 12, 13 and 14 skip every check. Any other Typ missing from the switch
	 * gets no range check but still gets the decimal-point check.
	 */
	public static void Check_Value(String sWert, int Typ, Context context)
	{
		boolean f_Komma = false;
		float wert;
		// A comma is treated as a decimal point, so "1,5" is parsed as 1.5 and also sets f_Komma.
		sWert = sWert.replace(",", ".");
		            
		char[] zeichen = sWert.toCharArray();

		for (int i = 0; i < sWert.length(); i++)
		{
			if (zeichen[i] == '.')              
				f_Komma = true;
		}
		// Empty, "-", "." and "-." occur as partial input while typing, so they are taken as 0
		// instead of being parsed.
		if (sWert.isEmpty() || (sWert.equals("-")) || sWert.equals(".") || sWert.equals("-.")) 
			wert = 0;
		else wert = Float.parseFloat(sWert);

		// Example: Typ 1 with "1.5" gives wert 1.5 > 1, so the range dialog appears, and f_Komma
		// then brings up a second dialog. Typ 5 with "300" shows only the 0..255 range dialog. Typ
		// 137 with "50" shows nothing.
		switch (Typ)
		{
		    case 1:
			case 135:
			case 143:
			if ((wert < 0) || (wert > 1))
				Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1) + " 0 " + context.getResources().getString(R.string.Wert_muss_zwischen2)+" 1 "+ context.getResources().getString(R.string.Wert_muss_zwischen3));
			break;			

		    case 5:
			    if ((wert < 0) || (wert > 255))
			        Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1)+" 0 "+ context.getResources().getString(R.string.Wert_muss_zwischen2)+" 255 "+ context.getResources().getString(R.string.Wert_muss_zwischen3));
			    break;

		    case 7:
			case 8:
			case 132:
			if ((wert < -32768) || (wert > 65535))
				Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Wert_muss_zwischen1)+" -32768 "+ context.getResources().getString(R.string.Wert_muss_zwischen2)+" 65535 "+ context.getResources().getString(R.string.Wert_muss_zwischen3));
			break;

			case 137:
			    if ((wert < 0) || (wert > 100))
			        Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler),  context.getResources().getString(R.string.Wert_muss_zwischen1)+" 0 "+ context.getResources().getString(R.string.Wert_muss_zwischen2)+" 100 "+ context.getResources().getString(R.string.Wert_muss_zwischen3));
			break;

			// bei diesen Typen keine Prüfung, auch nicht auf Komma
			case 9:
			case 12:
			case 13:
			case 14:
			    // Returning here skips the f_Komma check below, so these types accept decimal
			    // input without a warning.
			    return;
		    }
		if (f_Komma)
			Allgemeine_Routienen.Meldungs_Dialog(context, context.getResources().getString(R.string.Eingabefehler), context.getResources().getString(R.string.Komma_bei_diesem_Daten_type_nicht_erlaubt));
	}

	/**
	 * Looks up a spinner row by exact text, comparing the String with each item. If no row matches
	 * it falls back to row 0 and shows a toast, unless sName is empty. Callers pass the result
	 * straight to setSelection.
	 */
	public static int Find_ID_vom_Spinner(String sName, Spinner spinner, Context context)
	{
		int i = 0;
		while ((i < spinner.getCount()) && (!sName.equals(spinner.getItemAtPosition(i))))
			i++;
		if (i == spinner.getCount())
		{
			if (!sName.isEmpty())
				Toast.makeText(context, context.getResources().getString(R.string.E_Mail_Fehler_ID_nicht_gefunden1) + " " + sName + " " + context.getResources().getString(R.string.E_Mail_Fehler_ID_nicht_gefunden2), Toast.LENGTH_LONG).show();
			i = 0;
		}
		return i;
	}

	/**
	 * Maps a display name to its index in Element_E_Mail, or -1. System names and the "---"
	 * placeholder for null names give -1 unless an entry really carries that name.
	 */
	private int Find_ID_vom_Name_E_Mail(String Name)
	{
		int i = 0;
		while ((i < m_UI_Element_E_Mail.Element_E_Mail.size()) && (!Name.equals(m_UI_Element_E_Mail.Element_E_Mail.get(i).Name)))
			i++;
		if (i == m_UI_Element_E_Mail.Element_E_Mail.size()) 
		    return -1;         
		return i;
	}
	
	/**
	 * One dialog serves both adding and renaming, and the title string decides which. Only the
	 * exact text of E_Mail_UI_Element_Titel_neu selects add mode; any other title renames the
	 * entry at m_Index_E_Mail. A name that already exists only brings up a toast, and the dialog
	 * then closes.
	 */
	private void Text_neu_aendern(String Titel, String Inhalt)          
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(Titel);          
		
		final EditText input = new EditText(this);          
		
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		
		input.setText(Inhalt);

		input.setHint(m_Resources.getString(R.string.E_Mail_Name_hint));
		
		// Puts the cursor after the preset text; Inhalt must be non-null, and callers pass "" or
		// the selected spinner text.
		input.setSelection(Inhalt.length());

	    builder.setView(input);

		if (Titel.equals(m_Resources.getString(R.string.E_Mail_UI_Element_Titel_neu)))
		{
			// bei neu
			builder.setPositiveButton("OK", (dialog, which) ->
			{
				// The duplicate check runs over Element_E_Mail names only, so an empty name or one
				// of the system names is accepted here.
				if (isName_schon_vorhanden(input.getText().toString()))
					Toast.makeText(m_context, m_Resources.getString(R.string.E_Mail_Name_schon_vorhanden), Toast.LENGTH_LONG).show();
				else
				{
					UI_Element_E_Mail Element_E_Mail = new UI_Element_E_Mail();
					Element_E_Mail.Name = input.getText().toString();
					// A new entry starts with an empty group address, which later prevents the "UI
					// element not found" toast when it is selected.
					Element_E_Mail.Ausloesung.Gruppenadresse = "";

					m_UI_Element_E_Mail.Element_E_Mail.add(Element_E_Mail);
					addItems_On_E_Mail_Name();
					// The list is rebuilt and sorted first, so the new entry's row has to be found
					// by name; selecting it fires E_Mail_OnItemSelectedListener, which sets
					// m_Index_E_Mail.
					m_Spinner_Name.setSelection(Find_ID_vom_Spinner(Element_E_Mail.Name, m_Spinner_Name, m_context));
					// Button states are refreshed only when an entry was added.
					is_E_Mail_vorhanden();
				}
			});
		}			
		else
		{
			// bei umbenennen
			builder.setPositiveButton(m_Resources.getString(R.string.OK), (dialog, which) ->
			{
				// Renaming to the same name as before also counts as a duplicate, because the
				// current entry is part of the list that is checked.
				if (isName_schon_vorhanden(input.getText().toString()))
					Toast.makeText(m_context, m_Resources.getString(R.string.E_Mail_Name_schon_vorhanden), Toast.LENGTH_LONG).show();
				else
				{
					// The name is changed in place before the spinner is rebuilt; m_Index_E_Mail
					// stays valid because Element_E_Mail itself is not reordered.
					m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Name = input.getText().toString();

					addItems_On_E_Mail_Name();

					// The loop runs through every row and selects each match, so with duplicate
					// texts the last matching row ends up selected.
					for (int i = 0; i < m_Spinner_Name.getCount(); i++)
						if (m_Spinner_Name.getItemAtPosition(i).toString().equals(input.getText().toString()))
							m_Spinner_Name.setSelection(i);
				}
			});
		}
		// Cancel only closes the dialog; nothing has been changed at that point.
		builder.setNegativeButton(m_Resources.getString(R.string.Abbruch), (dialog, which) -> dialog.cancel());
		
		builder.show();  
	}

	// ************************************************************************************************

	private boolean isName_schon_vorhanden(String Name)
	{
		// Entries with a null name are skipped instead of causing a failure, and the comparison is
		// case-sensitive.
		for (int i = 0; i < m_UI_Element_E_Mail.Element_E_Mail.size(); i++)
		{
			if (m_UI_Element_E_Mail.Element_E_Mail.get(i).Name != null)
				if (m_UI_Element_E_Mail.Element_E_Mail.get(i).Name.equals(Name))
					return true;
		}
		return false;
	}
	
	/**
	 * Turns the rename, delete and trigger controls on or off depending on whether any user entry
	 * exists; adding new entries is always enabled.
	 */
	private void is_E_Mail_vorhanden()
	{
		if (this.m_UI_Element_E_Mail.Element_E_Mail.isEmpty())
		{
			m_Spinner_Ausloesebedingung.setEnabled(false);
			m_Button_Neu.setEnabled(true);
			m_Button_Aendern.setEnabled(false);
			m_Button_Loeschen.setEnabled(false);
		}
		else
		{
			m_Spinner_Ausloesebedingung.setEnabled(true);
			m_Button_Neu.setEnabled(true);
			m_Button_Aendern.setEnabled(true);
			m_Button_Loeschen.setEnabled(true);
		}
	}

    
    /**
     * The four is_* checks identify a system entry only by comparing the selected spinner text
     * with a resource string, so they need the name spinner to have a selection.
     */
    private boolean is_Sicherung_E_Mail()
    {
		if (m_Spinner_Name.getSelectedItem().toString().equals(getResources().getString(R.string.E_Mail_Name_Sicherung_E_Mail)))
    		return true;
    	else return false;    		
    }

    private boolean is_Sicherung_Szene()
    {
		if (m_Spinner_Name.getSelectedItem().toString().equals(getResources().getString(R.string.E_Mail_Name_Sicherung_Szenen)))
    		return true;
    	else return false;
    }
    
    private boolean is_Sicherung_Zeit()
    {
		if (m_Spinner_Name.getSelectedItem().toString().equals(getResources().getString(R.string.E_Mail_Name_Sicherung_Zeit)))
    		return true;
    	else return false;
    }

    private boolean is_Systemmeldung()
    {
		if (m_Spinner_Name.getSelectedItem().toString().equals(getResources().getString(R.string.E_Mail_Name_Systemmeldung)))
    		return true;
    	else return false;    		
    }

    /**
     * Checks the four system parameter objects first, then the list size, then each entry field by
     * field against the snapshot with the same index taken in onCreate. The first difference
     * returns true. Example: duplicating adds one entry, so the size check already reports a
     * change.
     */
    private boolean is_change()      // wenn etwas geändert wurde....
    {                            
  	    if (is_change_system(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung, m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung_Sicherung))
		    return true;
  	    if (is_change_system(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit, m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit_Sicherung))
  	    	return true;
  	    if (is_change_system(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene, m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene_Sicherung))
  	    	return true;
  	    if (is_change_system(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail, m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail_Sicherung))
  	    	return true;

  	    // The size check must come before the loop, otherwise get(i) on the snapshot could run
  	    // past its end.
  	    if (m_UI_Element_E_Mail.Element_E_Mail.size() != m_UI_Element_E_Mail.Element_E_Mail_Sicherung.size())
  	    	return true;
		for (int i = 0 ; i < m_UI_Element_E_Mail.Element_E_Mail.size(); i++)
        {       
       		if (!m_UI_Element_E_Mail.Element_E_Mail.get(i).Absender.equals(m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Absender))
       			return true;
       		if (!m_UI_Element_E_Mail.Element_E_Mail.get(i).Betreff.equals(m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Betreff))
       			return true;
       		if (!m_UI_Element_E_Mail.Element_E_Mail.get(i).Empfaenger.equals(m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Empfaenger))
       			return true;
       		if (!m_UI_Element_E_Mail.Element_E_Mail.get(i).Name.equals(m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Name))
       			return true;
       		if (!m_UI_Element_E_Mail.Element_E_Mail.get(i).Password.equals(m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Password))
       			return true;
       		if (!m_UI_Element_E_Mail.Element_E_Mail.get(i).Text.equals(m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Text))
       			return true;
       		if (!m_UI_Element_E_Mail.Element_E_Mail.get(i).User.equals(m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).User))
       			return true;
       		if (m_UI_Element_E_Mail.Element_E_Mail.get(i).Nachkommazahlen != m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Nachkommazahlen)
       			return true;
       		if (m_UI_Element_E_Mail.Element_E_Mail.get(i).Eintrag_gueltig != m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Eintrag_gueltig)
       			return true;
       		// The trigger part of an entry is compared by Activity_Szenen_Ausloesung's helper, not
       		// field by field here.
       		if (Activity_Szenen_Ausloesung.is_change_Ausloesung(m_UI_Element_E_Mail.Element_E_Mail.get(i).Ausloesung, m_UI_Element_E_Mail.Element_E_Mail_Sicherung.get(i).Ausloesung))
       			return true;
        }
        return false;
    }

    /**
     * Compares the validity flag and six text fields of one system parameter object with its
     * snapshot; any difference counts as a change.
     */
    private boolean is_change_system( UI_Parameter_E_MAIL_Adresse_System neu, UI_Parameter_E_MAIL_Adresse_System alt )
    {
    	if (neu.Eintrag_gueltig != alt.Eintrag_gueltig)
   			return true;
    	if (!neu.Betreff.equals(alt.Betreff))
    		return true;
    	if (!neu.Text.equals(alt.Text))
    		return true;
    	if (!neu.Absender.equals(alt.Absender))
    		return true;
    	if (!neu.Empfaenger.equals(alt.Empfaenger))
    		return true;
    	if (!neu.Password.equals(alt.Password))
    		return true;
    	if (!neu.User.equals(alt.User))
    		return true;
    	return false;
    }

	/**
	 * Makes the name, validity and button controls visible again after a delete; their enabled
	 * state is left to is_E_Mail_vorhanden.
	 */
	private void set_Edit(){
		m_Spinner_Name.setVisibility(View.VISIBLE);
		m_Checkbox_gueltig.setVisibility(View.VISIBLE);
		m_Button_Neu.setVisibility(View.VISIBLE);
		m_Button_Aendern.setVisibility(View.VISIBLE);
		m_Button_Loeschen.setVisibility(View.VISIBLE);
		m_Button_Dupplizieren.setVisibility(View.VISIBLE);
	}

    /**
     * Copies one system parameter object into the checkbox and the five text fields. The watchers
     * only write while their field has focus, so these setText calls are not written back.
     */
    private void set_Sicherung_E_Mail_Werte()
    {
	  m_Checkbox_gueltig.setChecked(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Eintrag_gueltig );
	  m_Edit_Absender_User.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.User);
	  m_Edit_Absender_Mail_Password.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Password);
	  m_Edit_Emfaenger_Mail_Adresse.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Empfaenger);	
	  m_Edit_Betreff.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Betreff);
	  m_Edit_E_Mail_Text.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Text);	
    }
    
    private void set_Sicherung_Szene_Werte()
    {
 	  m_Checkbox_gueltig.setChecked(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig );
	  m_Edit_Absender_User.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.User);
	  m_Edit_Absender_Mail_Password.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Password);
	  m_Edit_Emfaenger_Mail_Adresse.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger);	
	  m_Edit_Betreff.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff);
	  m_Edit_E_Mail_Text.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Text);	
    }
    
    private void set_Sicherung_Zeit_Werte()
    {
  	  m_Checkbox_gueltig.setChecked(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Eintrag_gueltig );
	  m_Edit_Absender_User.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.User);
	  m_Edit_Absender_Mail_Password.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Password);
	  m_Edit_Emfaenger_Mail_Adresse.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Empfaenger);	
	  m_Edit_Betreff.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Betreff);
	  m_Edit_E_Mail_Text.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Text);	
    }

    /**
     * Unlike the three backup variants it leaves subject and text alone, because those fields are
     * hidden while Systemmeldung is selected.
     */
    private void set_Systemmelungens_Werte()
    {
  	  m_Checkbox_gueltig.setChecked(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.Eintrag_gueltig );
	  m_Edit_Absender_User.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.User);
	  m_Edit_Absender_Mail_Password.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.Password);
	  m_Edit_Emfaenger_Mail_Adresse.setText(m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.Empfaenger);	
    }

    /**
     * Copies the element chosen in m_Spinner_UI_Element into the current entry's trigger, rebuilds
     * the condition list for that element, selects the row that matches the stored operator code
     * and refills the text fields. It does nothing when there are no entries or none is selected.
     */
    private void set_UI_Elemnent()
    {       
		if (m_UI_Element_E_Mail.Element_E_Mail.isEmpty() || (m_Index_E_Mail == -1))
            return;   
        
		UI_Element_Ausloesung ausloesung = this.m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung;

        // The lookup uses the spinner's current position; a null result ends the method before
        // anything is written.
        Liste_UI_Elemente.Element_UI_fuer_Szene Eintrag = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(m_Spinner_UI_Element.getSelectedItemPosition()) ; 

        if (Eintrag == null)
        	return;
        
        // Only entries that have m_Allgemein change the trigger data. Rebuilding the condition
        // adapter here is what gives m_Spinner_Ausloesebedingung rows for this element's m_DPT.
        if (Eintrag.m_Allgemein != null)
        {
            add_Bedingungen(Eintrag.m_DPT);
            ausloesung.Verbindungsnummer = Eintrag.m_Allgemein.Verbindungsnummer;
            ausloesung.Element_Typ = Eintrag.m_Element_type;
            ausloesung.Gruppenadresse = Eintrag.m_sGruppenadresse;
        }
        // Reverse of the text-to-code mapping in Ausloesebedingung_OnItemSelectedListener.
        // Example: a stored code of 6 selects the row whose text is
        // t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1. A code that has no matching row in the
        // current list leaves i equal to the count.
        int Vergleichsoperatoren = ausloesung.Vergleichsoperatoren;
        int i = 0;
        while (i < m_Spinner_Ausloesebedingung.getCount())
        {
            String sBedingung = (String)m_Spinner_Ausloesebedingung.getItemAtPosition(i);
            
			if ((sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1)) && (Vergleichsoperatoren == 9)) || 
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0)) && (Vergleichsoperatoren == 8)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1)) && (Vergleichsoperatoren == 6)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0)) && (Vergleichsoperatoren == 7)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER)) && (Vergleichsoperatoren == 10)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH)) && (Vergleichsoperatoren == 4)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH)) && (Vergleichsoperatoren == 3)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX)) && (Vergleichsoperatoren == 12)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN))  && (Vergleichsoperatoren == 11)) ||
                (sBedingung.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GLEICH)) && (Vergleichsoperatoren == 5)))
                break;
            i++;
        }
        // With no match, or with an empty list, row 0 is selected instead.
        if (i < m_Spinner_Ausloesebedingung.getCount())
            m_Spinner_Ausloesebedingung.setSelection(i);
        else m_Spinner_Ausloesebedingung.setSelection(0);

	
        // Refreshes the five text fields from the entry so that they show this entry's values
        // after a switch.
        m_Edit_Absender_User.setText(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).User);
    	m_Edit_Absender_Mail_Password.setText(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Password );
    	m_Edit_Emfaenger_Mail_Adresse.setText(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Empfaenger );
    	m_Edit_Betreff.setText(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Betreff);
    	m_Edit_E_Mail_Text.setText(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Text);

    }   
    
    // ***********************************************************************************************************
    
    public void Click_Gueltig(View v)
    {       
        // The system names are checked first, so m_Index_E_Mail is written only when a user entry
        // is selected; its own -1 check covers the case of no entry at all.
        if (is_Systemmeldung())
            m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.Eintrag_gueltig = m_Checkbox_gueltig.isChecked();
        else if (is_Sicherung_E_Mail())
        	m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Eintrag_gueltig = m_Checkbox_gueltig.isChecked();
        else if (is_Sicherung_Zeit())
        	m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Eintrag_gueltig = m_Checkbox_gueltig.isChecked();
        else if (is_Sicherung_Szene())
        	m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Eintrag_gueltig = m_Checkbox_gueltig.isChecked();
        else if (m_Index_E_Mail != -1)
        	m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Eintrag_gueltig = m_Checkbox_gueltig.isChecked();
    }
    
    public void Click_aendern(View v)
    { 
    	// Passing the rename title together with the current name puts Text_neu_aendern into
    	// rename mode with the field already filled.
    	Text_neu_aendern(m_Resources.getString(R.string.E_Mail_UI_Element_itel_aendern), m_Spinner_Name.getSelectedItem().toString()	);
    }

    /**
     * Inserts a copy of the current entry at the front of Element_E_Mail under a free name and
     * selects it. If cloning fails the error is logged and an empty new element is used in its
     * place.
     */
    public void Click_dupplizieren(View v){

		UI_Element_E_Mail UI_Element = new UI_Element_E_Mail();
		try
		{
		    UI_Element = (UI_Element_E_Mail)m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).clone();
		}
		catch (CloneNotSupportedException e)
		{
			Application_Main.Logger.error("Acivity Email : Error {} Fehler bei clone", Allgemeine_Konstanten.Fehler.f106,e) ;
		}

		// The name is built from the original's name, not the clone's, and a copy prefix is put in
		// front.
		UI_Element.Name = m_Resources.getString(R.string.Szenen_Text_Kopie)+" "+m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Name;

		// The first pass adds no suffix. Each later pass appends " i" to the name built so far.
		// Example: if "<prefix> A" is taken it becomes "<prefix> A 1", and if that is taken too,
		// "<prefix> A 1 2".
		int i = 0;
		do
		{
			if (i != 0)
			{
				UI_Element.Name = UI_Element.Name  + " " + i;
			}

			i++;
		}
		while (isName_schon_vorhanden(UI_Element.Name));

		// Adding at index 0 shifts every existing index by one, so m_Index_E_Mail is reset when
		// the selection below fires the name listener.
		m_UI_Element_E_Mail.Element_E_Mail.add(0,UI_Element);
		addItems_On_E_Mail_Name();
		// Uses the helper from Activity_Szenen_Ausloesung with an extra flag instead of this
		// class's Find_ID_vom_Spinner.
		m_Spinner_Name.setSelection(Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(UI_Element.Name, m_Spinner_Name, m_context, true));
	}

    public void Click_einfuegen(View v)
    {
    	// An empty preset opens Text_neu_aendern in add mode with an empty field.
    	Text_neu_aendern(m_Resources.getString(R.string.E_Mail_UI_Element_Titel_neu),"");
    }

	public void Click_loeschen(View v)
    {
        // Deleting is refused only for Systemmeldung and when no user entry is current; the other
        // system names reach the dialog with m_Index_E_Mail still pointing at the last selected
        // user entry.
        if (is_Systemmeldung() || (m_Index_E_Mail == -1))       
        	return;         
        
		Resources res = m_context.getResources();

		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
		
		builder.setTitle(res.getString(R.string.action_E_Mail)+" "+res.getString(R.string.Button_loeschen));
		builder.setNegativeButton(R.string.Abbruch, (dialog, which) -> { });
		// setCancelable(false) means that only OK or Cancel closes the dialog; tapping outside it
		// does not.
		builder.setMessage(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Name + " " +res.getString(R.string.wirklisch_loeschen))
				.setCancelable(false)
				.setPositiveButton(R.string.OK, (dialog, which) ->
				{
					// After the removal the spinner is rebuilt, and its new selection decides the
					// next m_Index_E_Mail; the buttons are then updated from the new list size.
					m_UI_Element_E_Mail.Element_E_Mail.remove(m_Index_E_Mail);
					addItems_On_E_Mail_Name();
					set_Edit();
					is_E_Mail_vorhanden();
				});
		builder.create().show();
    }

    /**
     * The two start-value texts are sorted before they are shown, and
     * Anfangswert_OnItemSelectedListener stores the row position in that sorted order as the start
     * value.
     */
    public void addItems_On_Anfangswert_boolean()
	{ 
        List<String> anfangswerte_Liste = new ArrayList<>();         

		anfangswerte_Liste.add(m_Resources.getString(R.string.E_Mail_Anfangswert_0));
		anfangswerte_Liste.add(m_Resources.getString(R.string.E_Mail_Anfangswert_1));
        
		Collections.sort(anfangswerte_Liste); 
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, anfangswerte_Liste );
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_Spinner_Anfangswert_Boolean.setAdapter(dataAdapter);  
	}
	
	/**
	 * Filling is left to Liste_UI_Elemente, so row positions here match get_Element_UI_fuer_Sznen
	 * and get_Index_mit_der_gleichen_Gruppenadresse.
	 */
	private void addItems_On_UI_Elment_E_Mail(){
        m_Liste_UI_Elemente.Set_Spinner_mit_UI_Elementen(this, m_Spinner_UI_Element);
	}
	
	/**
	 * Rebuilds the name spinner: the user names are sorted, then the four system names are
	 * appended in a fixed order, so the system entries always sit below every user entry.
	 */
	public void addItems_On_E_Mail_Name(){
	    
		m_list_E_Mail.clear();
		for (int i = 0; i < m_UI_Element_E_Mail.Element_E_Mail.size(); i++)
        {  
            String Name = m_UI_Element_E_Mail.Element_E_Mail.get(i).Name;
            // A null name is shown as "---" so that the sort does not fail on it.
            if (Name == null)
                Name = "---";
            m_list_E_Mail.add(Name);
        }       
        Collections.sort(m_list_E_Mail);                    
        
        m_list_E_Mail.add(this.getResources().getString(R.string.E_Mail_Name_Systemmeldung));
        m_list_E_Mail.add(this.getResources().getString(R.string.E_Mail_Name_Sicherung_Zeit));
        m_list_E_Mail.add(this.getResources().getString(R.string.E_Mail_Name_Sicherung_Szenen));
        m_list_E_Mail.add(this.getResources().getString(R.string.E_Mail_Name_Sicherung_E_Mail));

		// Setting a new adapter replaces the old one completely; the caller has to restore the
		// selection afterwards.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, m_list_E_Mail );
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_Spinner_Name.setAdapter(dataAdapter);
	}
	
	/**
	 * Builds the condition list for one element type. Typ 1 offers the switch conditions, Typ 3
	 * adds the step conditions, and Typ 5, 8, 9 and 14 get the numeric comparisons. Every other
	 * Typ gives an empty list and an empty spinner.
	 */
	public void add_Bedingungen(int Typ)
	{ 
        List<String> vergleichs_Liste = new ArrayList<>();
        
		switch (Typ)
		{
		    case 1:
		    	vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0));        
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER));
		    	break;
		    case 3:
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1));          
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_100_Prozent_dunkler));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Stop_dunkler));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_Stop_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_2_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_4_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_8_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_16_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_32_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_64_heller));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_2_dunkler));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_4_dunkler));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_8_dunkler));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_16_dunkler));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_32_dunkler));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_1_64_dunkler));
	            break;
		    case 5:
		    case 8:
		    case 9:
			case 14:

				vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH));
		   
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX));   
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GLEICH));
	            vergleichs_Liste.add(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER));
	            break;
		    // An unknown Typ leaves the list empty; the spinner then has no selection, and its
		    // enabled state is not changed.
		    default:
		    	break;
		    }        
        
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, vergleichs_Liste );
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		m_Spinner_Ausloesebedingung.setAdapter(dataAdapter);
		
		
		// Only turns the spinner on; disabling it is left to is_E_Mail_vorhanden when no entries
		// exist.
		if (!vergleichs_Liste.isEmpty())
			m_Spinner_Ausloesebedingung.setEnabled(true);
    }
	
	//***************************************************************************

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_mail); 
		
		getApplicationContext();
		(Application_Main.getActivity_Main()).Pointer_Activity_E_Mail = this;


		getApplicationContext();
		// From here on this screen edits the object that Activity_Main holds, not a copy of it.
		m_UI_Element_E_Mail = (Application_Main.getActivity_Main()).get_m_Parameter_UI_E_MAIL();	
		// The entry snapshot is cleared and refilled on every create, so onPause always compares
		// against the state at the moment the screen was opened.
		m_UI_Element_E_Mail.Element_E_Mail_Sicherung.clear();

				// Cloning the four system objects and every entry gives is_change a fixed
				// reference point. If a clone throws, the snapshot list stays partly filled and
				// the error is only logged.
				try
				{	
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung_Sicherung	= (UI_Parameter_E_MAIL_Adresse_System)m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.clone();
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene_Sicherung = (UI_Parameter_E_MAIL_Adresse_System)m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.clone();
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit_Sicherung = (UI_Parameter_E_MAIL_Adresse_System)m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.clone();
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail_Sicherung = (UI_Parameter_E_MAIL_Adresse_System)m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.clone();
						
					for (int i = 0 ; i < m_UI_Element_E_Mail.Element_E_Mail.size(); i++)
						m_UI_Element_E_Mail.Element_E_Mail_Sicherung.add((UI_Element_E_Mail)m_UI_Element_E_Mail.Element_E_Mail.get(i).clone());                
				}	
				catch (CloneNotSupportedException e)				
				{
					Application_Main.Logger.error("Acivity Zeit :: Error {} Fehler bei clone ", Allgemeine_Konstanten.Fehler.f459,e) ;
				}	
			
        Allgemeine_Routienen.setScreen(true, false, getWindow());

        setTitle(getString(R.string.action_E_Mail));        
        
        Allgemeine_Routienen.getActionBar(this, Integer.MAX_VALUE);

        // Must run before addItems_On_UI_Elment_E_Mail, which reads m_Liste_UI_Elemente.
        m_Liste_UI_Elemente = new Liste_UI_Elemente(m_context, 2);

        // Must be set before addItems_On_Anfangswert_boolean and before any dialog, because they
        // read this static field.
        m_Resources = this.getResources();

        // Every view lookup has to come before the addItems_* and visibility calls below, which
        // use these fields.
        m_Spinner_Name = (Spinner) findViewById(R.id.E_Mail_Name_Spinner);
        m_Checkbox_gueltig = (CheckBox) findViewById(R.id.E_Mail_Gueltig); 
        m_Spinner_UI_Element = (Spinner) findViewById(R.id.E_Mail_UI_Elment_Spinner);
        m_Spinner_Ausloesebedingung = (Spinner) findViewById(R.id.E_Mail_Ausloesebediengung_Spinner);
        m_Edit_Vergleichswert_Num = (EditText) findViewById(R.id.E_Mail_Ausloesebediengung_Vergleichswert);
        m_Spinner_Anfangswert_Boolean = (Spinner) findViewById(R.id.E_Mail_Ausloesebediengung_Anfangswertb);
        m_Edit_Anfangswert_Num = (EditText) findViewById(R.id.E_Mail_Ausloesebediengung_Anfangswert);
        m_Edit_Absender_User = (EditText) findViewById(R.id.E_Mail_EditText_Absender_User);     
        m_Edit_Absender_Mail_Password = (EditText) findViewById(R.id.E_Mail_EditText_Absender_Mail_Password);     
        m_Edit_Emfaenger_Mail_Adresse = (EditText) findViewById(R.id.E_Mail_EditText_Emfaenger_Mail_Adresse);
        m_Edit_Betreff = (EditText)findViewById(R.id.E_Mail_Name_EditText_Betreff);
		m_Edit_E_Mail_Text = (EditText)findViewById(R.id.E_Mail_Name_EditText_Text);
        m_Button_Neu = (Button)findViewById(R.id.E_Mail_Button_einfuegen);
        m_Button_Aendern = (Button) findViewById(R.id.E_Mail_Button_aendern);
        m_Button_Loeschen = (Button) findViewById(R.id.E_Mail_Button_loeschen);
        m_Button_Dupplizieren = (Button) findViewById(R.id.E_Mail_Button_dupplizieren);
        m_Text_Vergleichswert = (TextView) findViewById(R.id.E_Mail_Ausloesebediengung_Vergleichswert_text);
        m_Text_Anfangswert = (TextView) findViewById(R.id.E_Mail_Ausloesebediengung_Anfangswert_text);

        // The spinners are filled here, but their listeners are attached in onResume, so the setup
        // calls below do not write into entries.
        addItems_On_E_Mail_Name();
        addItems_On_UI_Elment_E_Mail();
        addItems_On_Anfangswert_boolean();    
        Vergleichtswerte_ein_bzw_ausblenden();
        set_Edit();
        is_E_Mail_vorhanden();
    


        // Writes the start value into the current entry while the user types and then validates it
        // against the entry's Element_Typ.
        m_Edit_Anfangswert_Num.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                // The focus check keeps programmatic setText calls, such as the one in
                // Anfangswert_einblenden, from being stored or validated.
                if (m_Edit_Anfangswert_Num.isFocused() && (m_Index_E_Mail != -1))
                {
                    m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Anfangs_Wert =  m_Edit_Anfangswert_Num.getText().toString();
                    Check_Value(m_Edit_Anfangswert_Num.getText().toString(), m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Element_Typ, m_context);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            { }
            public void onTextChanged(CharSequence s, int start, int before, int count)
            { }
        });

        // Same pattern as the start-value watcher above, but for Vergleichs_Wert; Check_Value only
        // warns, so the text is stored even when it is out of range.
        m_Edit_Vergleichswert_Num.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                if (m_Edit_Vergleichswert_Num.isFocused() && (m_Index_E_Mail != -1))
                {
                    m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Vergleichs_Wert =  m_Edit_Vergleichswert_Num.getText().toString();
                    Check_Value(m_Edit_Vergleichswert_Num.getText().toString(), m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Element_Typ, m_context);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            { }
            public void onTextChanged(CharSequence s, int start, int before, int count)
            { }
        });

	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        Application_Main.Logger.info("Acivity Email : onCreateOptionsMenu") ;   
        // The menu supplies the action_beenden item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.email, menu);
        return true;
    } 
    
	@Override
	public void onDestroy()     
	{		      
		// Activity_Main may already be gone, hence the null check before the back-reference set in
		// onCreate is cleared.
		Activity_Main activity_Main = (Application_Main.getActivity_Main());
		if (activity_Main != null)
			activity_Main.Pointer_Activity_E_Mail = null;			

		super.onDestroy();
	}		

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The close item only finishes the screen; the change flag is still set in onPause, which
        // runs on the way out.
        if (item.getItemId() ==  R.id.action_beenden)
        {
        	this.finish();	
        	return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
	public void onStart()
    {
	    super.onStart();

	    // Closes the screen whenever Activity_Main's static password holds this marker string,
	    // checked on every start.
	    if  (Activity_Main.m_Password.equals("PASSWORD_UUNGUELTIG"))
	    	this.finish();
    }
	
    @Override
    public void onStop()
    {
    	super.onStop();               
    }

	@Override
    public void onPause()
    {     
    	// is_change reads the live object against the snapshot; any exception it throws is
    	// swallowed and leaves Flag_E_Mail_geaendert as it was.
    	super.onPause();
        try
        {
			m_UI_Element_E_Mail.Flag_E_Mail_geaendert	= this.is_change();	
        }
        catch (Exception pe)
        {
        }	
    }

    @Override
    public void onResume()
    {
    	super.onResume();

        // setOnItemSelectedListener replaces any earlier listener, so repeated resumes keep one
        // listener per spinner.
        m_Spinner_Name.setOnItemSelectedListener(new E_Mail_OnItemSelectedListener());
        m_Spinner_UI_Element.setOnItemSelectedListener(new UI_Element_OnItemSelectedListener());
        m_Spinner_Ausloesebedingung.setOnItemSelectedListener(new Ausloesebedingung_OnItemSelectedListener());
        m_Spinner_Anfangswert_Boolean.setOnItemSelectedListener(new Anfangswert_OnItemSelectedListener());

		// Each field gets its own watcher class, which sends the text to the system object or the
		// entry that matches the selected name.
		m_Edit_Absender_User.addTextChangedListener(new addTextChangedListener_Absender_User());
		m_Edit_Absender_Mail_Password.addTextChangedListener(new addTextChangedListener_Absender_Mail_Password());
		m_Edit_Emfaenger_Mail_Adresse.addTextChangedListener(new addTextChangedListener_Emfaenger_Mail_Adresse());
		m_Edit_Betreff.addTextChangedListener(new addTextChangedListener_Betreff());
		m_Edit_E_Mail_Text.addTextChangedListener(new addTextChangedListener_E_Mail_Text());
    }
	
	/**
	 * Central switch for the name spinner: it decides what the screen shows and which object later
	 * edits go to. The four system names each get a reduced layout with rename, delete and
	 * duplicate turned off. A user name shows the full layout, resolves m_Index_E_Mail and loads
	 * the entry's trigger.
	 */
	public class E_Mail_OnItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
	    @Override
	    public void onItemSelected(AdapterView<?> parentView,	View selectedItemView, int position, long id)
	    {        
		    // Both dependent spinners are reset before the new entry loads, so the row chosen for
		    // the previous entry cannot carry over.
		    m_Spinner_UI_Element.setSelection(0);
	        m_Spinner_Ausloesebedingung.setSelection(0);
	        // ************ Sicherungen *****************
	        if (is_Systemmeldung())
	        {
                // Systemmeldung also hides subject and text, unlike the three backup entries
                // below, which keep those two fields.
                Vergleichtswerte_ein_bzw_ausblenden();
                m_Spinner_UI_Element.setVisibility(View.GONE); 
                m_Edit_Betreff.setVisibility(View.GONE); 
                m_Edit_E_Mail_Text.setVisibility(View.GONE);
                m_Spinner_Ausloesebedingung.setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_UI_Elment).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_Ausloesebediengung).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Name_Text_Betreff).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Name_Text_Text).setVisibility(View.GONE);
               
                m_Button_Aendern.setEnabled(false);
                m_Button_Loeschen.setEnabled(false);
                m_Button_Dupplizieren.setEnabled(false);
				// m_Index_E_Mail is not changed in these branches and still points at the previous
				// user entry.
				set_Systemmelungens_Werte();
				return;
	        }
            if (is_Sicherung_Zeit())
            {
                Vergleichtswerte_ein_bzw_ausblenden();
                m_Spinner_UI_Element.setVisibility(View.GONE); 
                m_Edit_Betreff.setVisibility(View.VISIBLE); 
                m_Edit_E_Mail_Text.setVisibility(View.VISIBLE);
                m_Spinner_Ausloesebedingung.setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_UI_Elment).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_Ausloesebediengung).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Name_Text_Betreff).setVisibility(View.VISIBLE); 
                findViewById(R.id.E_Mail_Name_Text_Text).setVisibility(View.VISIBLE);
               
                m_Button_Aendern.setEnabled(false);
                m_Button_Loeschen.setEnabled(false);
                m_Button_Dupplizieren.setEnabled(false);
				set_Sicherung_Zeit_Werte();
				return;
	        }
            if (is_Sicherung_Szene())
            {
                Vergleichtswerte_ein_bzw_ausblenden();
                m_Spinner_UI_Element.setVisibility(View.GONE); 
                m_Edit_Betreff.setVisibility(View.VISIBLE); 
                m_Edit_E_Mail_Text.setVisibility(View.VISIBLE);
                m_Spinner_Ausloesebedingung.setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_UI_Elment).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_Ausloesebediengung).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Name_Text_Betreff).setVisibility(View.VISIBLE); 
                findViewById(R.id.E_Mail_Name_Text_Text).setVisibility(View.VISIBLE);
               
                m_Button_Aendern.setEnabled(false);
                m_Button_Loeschen.setEnabled(false);
                m_Button_Dupplizieren.setEnabled(false);
				set_Sicherung_Szene_Werte();
				return;
	        }
            if (is_Sicherung_E_Mail())
            {
                Vergleichtswerte_ein_bzw_ausblenden();
                m_Spinner_UI_Element.setVisibility(View.GONE); 
                m_Edit_Betreff.setVisibility(View.VISIBLE); 
				m_Edit_E_Mail_Text.setVisibility(View.VISIBLE);
                m_Spinner_Ausloesebedingung.setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_UI_Elment).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Text_Ausloesebediengung).setVisibility(View.GONE); 
                findViewById(R.id.E_Mail_Name_Text_Betreff).setVisibility(View.VISIBLE); 
                findViewById(R.id.E_Mail_Name_Text_Text).setVisibility(View.VISIBLE);
               
                m_Button_Aendern.setEnabled(false);
                m_Button_Loeschen.setEnabled(false);
                m_Button_Dupplizieren.setEnabled(false);
				set_Sicherung_E_Mail_Werte();
				return;
	        }

	        // Restores every control that a system entry may have hidden, since the previous
	        // selection could have been any of them.
	        m_Spinner_UI_Element.setVisibility(View.VISIBLE); 
            m_Edit_Betreff.setVisibility(View.VISIBLE); 
            m_Edit_E_Mail_Text.setVisibility(View.VISIBLE); 
            m_Spinner_Ausloesebedingung.setVisibility(View.VISIBLE); 
            findViewById(R.id.E_Mail_Text_UI_Elment).setVisibility(View.VISIBLE); 
            findViewById(R.id.E_Mail_Text_Ausloesebediengung).setVisibility(View.VISIBLE); 
            findViewById(R.id.E_Mail_Name_Text_Betreff).setVisibility(View.VISIBLE); 
            findViewById(R.id.E_Mail_Name_Text_Text).setVisibility(View.VISIBLE);

            m_Button_Aendern.setEnabled(true);
            m_Button_Loeschen.setEnabled(true);
            m_Button_Dupplizieren.setEnabled(true);
				
			// The name has to be resolved to a list index because the sorted spinner order differs
			// from Element_E_Mail's order.
			m_Index_E_Mail = Find_ID_vom_Name_E_Mail(m_Spinner_Name.getSelectedItem().toString()); 
            if (m_Index_E_Mail == -1)
				return;
            // The validity checkbox is loaded only here, for user entries; the system branches
            // load it through their set_*_Werte methods.
            m_Checkbox_gueltig.setChecked(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Eintrag_gueltig);                
            
			// Adresse die richtige Anzeigen
			int index_mit_Adresse = m_Liste_UI_Elemente.get_Index_mit_der_gleichen_Gruppenadresse(m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Gruppenadresse, m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Verbindungsnummer);

			// The stored group address, together with the connection number, finds the matching UI
			// element row; -1 means no element in the current list has that address.
			String sAdresse = m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Gruppenadresse;
			// New entries have an empty address, so they are skipped without a toast.
			if (index_mit_Adresse == -1)							
			{					// warnmeldung das gruppenadresse falsch ist
				if (!sAdresse.isEmpty())
					Toast.makeText(m_context, m_Resources.getString(R.string.E_Mail_UI_Element_nicht_gefunden1) + " " +sAdresse+ " "+m_Resources.getString(R.string.E_Mail_UI_Element_nicht_gefunden2), Toast.LENGTH_LONG).show();
			}
			else if (index_mit_Adresse < m_Spinner_UI_Element.getCount())
			{
				// Selecting the row triggers UI_Element_OnItemSelectedListener as well, and that
				// listener also calls set_UI_Elemnent.
				m_Spinner_UI_Element.setSelection(index_mit_Adresse);
				set_UI_Elemnent();
			}
			// Runs in every case that reaches this point, so the trigger rows and text fields are
			// refreshed even when no matching element was found.
			set_UI_Elemnent();
		} 
	    @Override
	    public void onNothingSelected(AdapterView<?> parentView)
	    {
	    }
	} 

    /**
     * Each change of UI element copies that element's connection number, type and group address
     * into the current entry and rebuilds its condition list.
     */
    public class UI_Element_OnItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView,	View selectedItemView, int position, long id)
        {           
        	// Relies on set_UI_Elemnent's own guards for the cases of no entries and no selection.
        	set_UI_Elemnent();
        } 
        @Override
    	public void onNothingSelected(AdapterView<?> parentView)
        {
        }
    }
        
    /**
     * Turns the selected condition text into a numeric operator code, shows or hides the start and
     * comparison fields, and then copies the code together with all five text fields into the
     * current entry. For a system entry it only refills that entry's fields.
     */
    public class Ausloesebedingung_OnItemSelectedListener implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View v, int position, long id)
        {
			// ************ Sicherungen *****************
        	if (is_Systemmeldung())
        	{
        		// System entries have no trigger, so only their stored values are shown again.
        		set_Systemmelungens_Werte();
        		return;
        	}
			if (is_Sicherung_Zeit())
        	{
				set_Sicherung_Zeit_Werte();
				return;
			}
			if (is_Sicherung_Szene())
        	{
				set_Sicherung_Szene_Werte();
				return;
			}
			if (is_Sicherung_E_Mail())
        	{
				set_Sicherung_E_Mail_Werte();
				return;
			}

        	//*************************************

			String sVergleichswert = "";
			// The code defaults to 0, so any text that matches none of the branches below is
			// stored as operator 0.
			String operatoren_Text = (String)m_Spinner_Ausloesebedingung.getSelectedItem();	
			int operatoren = 0;
			boolean f_numerisch = false;
			boolean f_show_Anfangswert = false;
			boolean f_show_Vergleichswert = false;

			// The four numeric comparisons show both values and use the numeric start field.
			if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH)))
			{
				f_show_Anfangswert = true;
				f_show_Vergleichswert = true;
				f_numerisch = true;
				operatoren = 4;
			}
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH)))
			{
				f_show_Anfangswert = true;
				f_show_Vergleichswert = true;
				f_numerisch = true;
				operatoren = 3;
			}
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GROESSER_GLEICH_MAX)))
			{
				f_show_Anfangswert = true;
				f_show_Vergleichswert = true;
				f_numerisch = true;
				operatoren = 12;
			}
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_KLEINER_GLEICH_MIN)))
			{
				f_show_Anfangswert = true;
				f_show_Vergleichswert = true;
				f_numerisch = true;
				operatoren = 11;
			}
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_0_nach_1)))
			{
				// The change conditions fix the comparison value ("1" for 0 to 1, "0" for 1 to 0)
				// and show only the boolean start spinner.
				operatoren = 6;
				sVergleichswert = "1";
				f_show_Anfangswert = true;
			}
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_WECHSEL_VON_1_nach_0)))
			{
				operatoren = 7;
				sVergleichswert = "0";
				f_show_Anfangswert = true;
			}
            else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_1)))
				operatoren = 9;
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_0)))
				operatoren = 8;        
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER)))
				operatoren = 10;
            else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_KLEINER_GLEICH)))
            {
                operatoren = 1;
                f_show_Vergleichswert = true;
            }
            else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_IMMER_GROESSER_GLEICH)))
            {
                operatoren = 2;
                f_show_Vergleichswert = true;
            }
			else if (operatoren_Text.equals(m_Resources.getString(R.string.t_VERGLEICHTS_OPERATOR_GLEICH)))
			{
				operatoren = 5;
				f_show_Vergleichswert = true;
            }

            // **********************************		
			Anfangswert_einblenden(f_show_Anfangswert, f_numerisch);                
			Vergleichswert_einblenden(f_show_Vergleichswert);												
			// The fixed comparison value is written before the check that returns on a missing
			// entry, and that check repeats the -1 test for this write.
			if (!sVergleichswert.isEmpty() && (m_Index_E_Mail != -1))
				m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Vergleichs_Wert = sVergleichswert;
			// **********************************
			if (m_Index_E_Mail == -1)
				return;
			// Saving the five text fields here as well keeps the entry in step with the screen
			// even when a field changed while it had no focus.
			m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Vergleichsoperatoren = operatoren;                
			m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).User = m_Edit_Absender_User.getText().toString();
			m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Password = m_Edit_Absender_Mail_Password.getText().toString();
			m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Empfaenger = m_Edit_Emfaenger_Mail_Adresse.getText().toString();
			m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Betreff = m_Edit_Betreff.getText().toString();
			m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Text = m_Edit_E_Mail_Text.getText().toString();
		}
        @Override
    	public void onNothingSelected(AdapterView<?> parentView)
        {
        }
    }

	/**
	 * Stores the boolean start value as the row position, "0" or "1", in the sorted order set by
	 * addItems_On_Anfangswert_boolean.
	 */
	public class Anfangswert_OnItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
		@Override
	    public void onItemSelected(AdapterView<?> parentView, View v, int position, long id)
	    {  
			// Only reacts while the spinner is visible, so a hidden spinner never overwrites a
			// numeric start value.
			if (m_Spinner_Anfangswert_Boolean.getVisibility() == View.VISIBLE)
			{
				if (m_Index_E_Mail == -1)
					return;
				m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Ausloesung.Anfangs_Wert = String.valueOf(position);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parentView)
		{
		}
	}

	/**
	 * Writes the sender user name to the object that matches the selected name: one of the four
	 * system objects, otherwise the current entry.
	 */
	public class addTextChangedListener_Absender_User implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			// Only typing by the user counts; setText during loading happens without focus and is
			// ignored.
			if (m_Edit_Absender_User.hasFocus())
			{
				if (is_Sicherung_E_Mail())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.User = m_Edit_Absender_User.getText().toString();
					return;
				}                
				if (is_Sicherung_Zeit())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.User = m_Edit_Absender_User.getText().toString();
					return;
				}
				if (is_Sicherung_Szene())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.User = m_Edit_Absender_User.getText().toString();
					return;
				}
				if (is_Systemmeldung())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.User = m_Edit_Absender_User.getText().toString();
					return;
				}

				if (m_Index_E_Mail != -1)
					m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).User = m_Edit_Absender_User.getText().toString();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	/**
	 * Same routing as the user watcher, applied to the password; the system names are tested in a
	 * different order, which does not matter because only one of them can match.
	 */
	public class addTextChangedListener_Absender_Mail_Password implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			if (m_Edit_Absender_Mail_Password.hasFocus())
			{
				if (is_Systemmeldung())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.Password = m_Edit_Absender_Mail_Password.getText().toString();
					return;
				}

				if (is_Sicherung_E_Mail())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Password = m_Edit_Absender_Mail_Password.getText().toString();
					return;
				}
				if (is_Sicherung_Zeit())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Password = m_Edit_Absender_Mail_Password.getText().toString();
					return;
				}
				if (is_Sicherung_Szene())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Password = m_Edit_Absender_Mail_Password.getText().toString();
					return;
				}
				if (m_Index_E_Mail != -1)
					m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Password = m_Edit_Absender_Mail_Password.getText().toString();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	/**
	 * Routes the recipient text in the same way, including Systemmeldung, whose recipient field
	 * stays visible.
	 */
	public class addTextChangedListener_Emfaenger_Mail_Adresse implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			if (m_Edit_Emfaenger_Mail_Adresse.hasFocus())
			{
				if (is_Systemmeldung())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Systemmeldung.Empfaenger = m_Edit_Emfaenger_Mail_Adresse.getText().toString();
					return;
				}
				if (is_Sicherung_E_Mail())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Empfaenger = m_Edit_Emfaenger_Mail_Adresse.getText().toString();
					return;
				}
				if (is_Sicherung_Zeit())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Empfaenger = m_Edit_Emfaenger_Mail_Adresse.getText().toString();
					return;
				}
				if (is_Sicherung_Szene())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Empfaenger = m_Edit_Emfaenger_Mail_Adresse.getText().toString();
					return;
				}
				if (m_Index_E_Mail != -1)
					m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Empfaenger = m_Edit_Emfaenger_Mail_Adresse.getText().toString();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	/**
	 * Routes the subject to the three backup objects or the current entry; Systemmeldung has no
	 * branch because its subject field is hidden.
	 */
	public class addTextChangedListener_Betreff implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			if (m_Edit_Betreff.hasFocus())
			{
				if (is_Sicherung_E_Mail())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Betreff = m_Edit_Betreff.getText().toString();
					return;
				}
				if (is_Sicherung_Zeit())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Betreff = m_Edit_Betreff.getText().toString();
					return;
				}
				if (is_Sicherung_Szene())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Betreff = m_Edit_Betreff.getText().toString();
					return;
				}
				if (m_Index_E_Mail != -1)
					m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Betreff = m_Edit_Betreff.getText().toString();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}

	/**
	 * Routes the message text like the subject watcher; the text field is hidden for
	 * Systemmeldung, so it has no branch here either.
	 */
	public class addTextChangedListener_E_Mail_Text implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			if (m_Edit_E_Mail_Text.hasFocus())
			{
				if (is_Sicherung_E_Mail())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_E_Mail.Text = m_Edit_E_Mail_Text.getText().toString();
					return;
				}
				if (is_Sicherung_Zeit())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Zeit.Text = m_Edit_E_Mail_Text.getText().toString();
					return;
				}
				if (is_Sicherung_Szene())
				{
					m_UI_Element_E_Mail.Parameter_E_MAIL_Adresse_Sicherung_Szene.Text = m_Edit_E_Mail_Text.getText().toString();
					return;
				}
				if (m_Index_E_Mail != -1)
					m_UI_Element_E_Mail.Element_E_Mail.get(m_Index_E_Mail).Text = m_Edit_E_Mail_Text.getText().toString();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}
}
