/*
 * Provides the screen for editing the scene list held by Activity_Main. Each scene has a name,
 * flags, a repetition count and a list of delayed actions. onCreate takes the live list and fills
 * a backup list with clones of each scene, so that onPause can report through is_change whether
 * anything differs. The static m_Index_Szene names the current scene and is resolved by name
 * whenever the spinner selection changes; the button handlers, the repetition watcher and
 * addItems_On_Liste_Aktionen all read or write that scene. Rename and delete also look at the
 * scene triggers and time entries kept by Activity_Main, because those refer to scenes by name. A
 * timer runs from onResume to onStop and refreshes the read-only enabled checkbox every 500 ms.
 */
package com.sytavik.sytavik;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sytavik.sytavik.Parameter.Common.UI_Element_Allgemein;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Szenen_Ausloesung;
import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik.Parameter.Misc.UI_Szenen_Aktion;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_Szene extends AppCompatActivity 
{
	/**
	 * Unit codes for m_Zeitdarstellung. Check_Time ticks the matching one of the four unit
	 * checkboxes, and the value is handed to the action list adapter; stored delays are never
	 * converted.
	 */
	public static final int ZEIT_s = 1;
	public static final int ZEIT_ms = 2;
	public static final int ZEIT_min = 3;
	public static final int ZEIT_std = 4;
	/**
	 * Starts in seconds, so the Check_Time call at the end of onCreate ticks the seconds box
	 * first.
	 */
	private int m_Zeitdarstellung = ZEIT_s;
	private Resources m_Resources;
	/**
	 * Assigned from the field initializer before onCreate runs, and set to this again in onCreate.
	 */
	private Context m_context = this;
	private Button m_Button_Neu_Szenen;
	private Button m_Button_Aendern_Szenen;
	private Button m_Button_Loeschen_Szenen;
	private Button m_Button_Dupplizieren_Szenen;
	private Button m_Szenen_Button_add_Aktion;
	private CheckBox m_Check_Box_gueltig;
	private CheckBox m_Check_Box_nachtriggern;
	private CheckBox m_Check_Box_freigegeben;
	private CheckBox m_Check_Box_Zeit_s;
	private CheckBox m_Check_Box_Zeit_ms;
	private CheckBox m_Check_Box_Zeit_min;
	private CheckBox m_Check_Box_Zeit_std;
	private Spinner m_Spinner_Szene;
	private EditText m_Szenen_Wiederholunge_EditText;
	private ListView m_ListView_Aktionen;

	/**
	 * Position in m_Element_Szenen of the scene being edited, or -1 when there is none. Because it
	 * is static, its value outlives an instance of this activity. It is a list index, not a
	 * spinner position: the spinner is sorted and leaves out invisible scenes, so the index is
	 * always looked up by name.
	 */
	public static int m_Index_Szene = -1;
	/**
	 * Same list object that Activity_Main returns, so every edit on this screen changes
	 * Activity_Main's data at once, with no separate save step.
	 */
	private ArrayList<UI_Element_Szenen> m_Element_Szenen = null;
	private ArrayList<UI_Element_Szenen> m_Element_Szenen_sicherung = null;   //Kopie beim Öffnen, um Änderungen zu erkennen
	/**
	 * Catalogue of selectable action targets. onCreate seeds it with the built-in actions, and
	 * addItems_On_Liste_Aktionen appends a placeholder for each action whose target is not found
	 * in it.
	 */
	private Liste_UI_Elemente m_Liste_UI_Elemente; 

	/**
	 * Created by startTimer and set back to null by stoptimertask, so a null value means no timer
	 * is running.
	 */
	Timer timer;
	TimerTask timerTask;
	//we are going to use a handler to be able to run in our TimerTask
	final Handler handlerTimer = new Handler(Looper.getMainLooper());

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		int i;

		// The backup must be built before any editing so that is_change compares against the state
		// at entry. It is cleared first so that clones from an earlier opening do not remain.
		m_Element_Szenen = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen(); 
		m_Element_Szenen_sicherung = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen_Sicherung();
		m_Element_Szenen_sicherung.clear();
		for(i = 0; i < m_Element_Szenen.size(); i++)
		{
			try 
			{
				// Each scene is cloned so that later edits to the live entry do not reach the
				// backup. A scene whose clone fails is only logged; the backup then has fewer
				// entries, and is_change reports a change because of the size check.
				UI_Element_Szenen Element = (UI_Element_Szenen) m_Element_Szenen.get(i).clone();
				m_Element_Szenen_sicherung.add(Element);
			} 
			catch (CloneNotSupportedException e) 
			{
				String ThreadName = Thread.currentThread().getName();
				Application_Main.Logger.error( ThreadName, "Acivity Szene : Error " + Allgemeine_Konstanten.Fehler.f106 + " Fehler bei clone " + e);
			}
		}

		Allgemeine_Routienen.getActionBar(this,Integer.MAX_VALUE);
		setContentView(R.layout.activity_szene);

		// Registers this instance with Activity_Main; onDestroy clears the reference again.
		Application_Main.getActivity_Main().Pointer_Activity_Szene = this;

		Allgemeine_Routienen.setScreen(true,false, getWindow());

		// For Android SDK ≥ 31 (Android 12)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

			// Runs only on Android 12 and newer.
			Allgemeine_Routienen.disableEdgeToEdge(this, findViewById(R.id.Szenen));

		}

		this.setTitle(getString(R.string.action_Szene));

		m_context = this;
		m_Resources = getResources();

		m_Liste_UI_Elemente = new Liste_UI_Elemente(m_context, 0);

		// Built-in action targets, each label paired with a type code. addItems_On_Liste_Aktionen
		// maps the same codes back to the same label strings. The order of insertion is the order
		// of the list, and entry 0 becomes the default target in Click_Add_Aktion.
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_sende_SMS),115);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_waehle_Telefon),116);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_Stopp_sound),104);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_Start_sound),106);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_Start_Dir_sound),107);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_sound_naechstes_Lied),111);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_sound_voriges_Lied),112);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_Start_Speech),114);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_Start_Sprachausgabe),117);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_einblden_Seite),122);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_ausblden_Seite),123);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_springe_auf_Seite_mit_Sperre),113);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_springe_auf_Seite_ohne_Sperre),108);
		// The dia-show jump target is offered only when Activity_Main reports a dia show.
		if(Application_Main.getActivity_Main().isDiaShow())
		{
			m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_springe_auf_Seite_Dia_Show),120);
		}
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_sperre_Ausloesung),109);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_freigeben_Ausloesung),110);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_beenden),100);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_starten),101);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_sperren),102);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_freigeben),103);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_HTTP_Post),119);
		m_Liste_UI_Elemente.add_UI_Element_am_Ende(m_Resources.getString(R.string.Szene_finish_sytaVik),121);

		m_Button_Neu_Szenen = (Button)findViewById(R.id.Szenen_Button_einfuegen);
		m_Button_Aendern_Szenen = (Button)findViewById(R.id.Szenen_Button_aendern);
		m_Button_Loeschen_Szenen = (Button)findViewById(R.id.Szenen_Button_loeschen);
		m_Button_Dupplizieren_Szenen = (Button)findViewById(R.id.Szenen_Button_dupplizieren);
		m_Szenen_Button_add_Aktion = (Button)findViewById(R.id.Szenen_Button_add_Aktion);
		m_Check_Box_gueltig = (CheckBox)findViewById(R.id.Szenen_Gueltig);
		m_Check_Box_nachtriggern = (CheckBox)findViewById(R.id.Szenen_nachtriggerbar);
		m_Check_Box_freigegeben = (CheckBox)findViewById(R.id.Szenen_freigegeben);
		// The enabled checkbox only displays state: it cannot be clicked and is dimmed. Its value
		// is the inverse of the scene's Eintrag_gesperrt flag, copied on selection and by the
		// timer.
		m_Check_Box_freigegeben.setClickable(false);
		m_Check_Box_freigegeben.setAlpha(0.4f);
		m_Check_Box_Zeit_s = (CheckBox)findViewById(R.id.Szenen_Zeit_in_s);
		m_Check_Box_Zeit_ms = (CheckBox)findViewById(R.id.Szenen_Zeit_in_ms);
		m_Check_Box_Zeit_min = (CheckBox)findViewById(R.id.Szenen_Zeit_in_min);
		m_Check_Box_Zeit_std = (CheckBox)findViewById(R.id.Szenen_Zeit_in_std);

		m_Spinner_Szene = (Spinner)findViewById(R.id.Szenen_Name_Spinner);
		m_Szenen_Wiederholunge_EditText = (EditText)findViewById(R.id.Szenen_Wiederholunge_EditText);
		m_ListView_Aktionen = (ListView)findViewById(R.id.Szenen_Aktionen);

		// Fills the spinner with visible scene names before is_Szenen_vorhanden sets the button
		// states. The selection listener is attached only in onResume.
		addItems_On_Szene(m_Spinner_Szene,m_Element_Szenen, m_context);

		is_Szenen_vorhanden();

		// The touch handler takes over focus and keyboard handling for the repetition field.
		m_Szenen_Wiederholunge_EditText.setOnTouchListener(this::onWiederholungTouch);
		m_Szenen_Wiederholunge_EditText.addTextChangedListener(new TextWatcher()
		{
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {}

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	        @Override
	        public void afterTextChanged(Editable s)
	        {
	    		// A value of -1 means there is no usable number. For example, "12" gives 12; "abc"
	    		// shows the range dialog and gives -1; an empty field gives -1 with no dialog. A
	    		// typed "-1" is treated the same as no value.
	    		int i_Wert = -1;
	        	String sValue =  m_Szenen_Wiederholunge_EditText.getText().toString();
	        	if (!sValue.isEmpty())
	        	{
	        		try{         	                
	        			i_Wert = Integer.parseInt(sValue);
	        		}
	        		catch(NumberFormatException ex)
	        		{
	        			Allgemeine_Routienen.Meldungs_Dialog(m_context, m_Resources.getString(R.string.Eingabefehler), 
	        					m_Resources.getString(R.string.Wert_muss_zwischen1) + " 0 " + m_Resources.getString(R.string.Wert_muss_zwischen2) + " 65536 " + m_Resources.getString(R.string.Wert_muss_zwischen3));
	        			i_Wert = -1;
	        		}	        		
	        	}
	        	
	            // Only user typing writes to the scene, because the field then has focus. When
	            // On_Change_Szene sets the text while the field is unfocused, control reaches the
	            // else branch, which only hides the keyboard, so loading a scene never writes it
	            // back.
	            if(m_Szenen_Wiederholunge_EditText.isFocused())
	            {
		            if(i_Wert != -1)
		            {
				        // The count is stored only if Activity_Szenen_Ausloesung.Check_Value
				        // accepts the text; otherwise the scene keeps its previous count.
				        if(Activity_Szenen_Ausloesung.Check_Value(sValue, 132, m_context))
				        {
		         	        m_Element_Szenen.get(m_Index_Szene).Szenen_Wiederholungen =  Integer.parseInt(sValue);
						}
		            }
		        }
	            else
	            {
					//Da focus NICHT da ist erzwingen wir das ausbelden
			        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(m_Szenen_Wiederholunge_EditText.getWindowToken(), 0);
	            	
	            }
	        }
	    });
		// Ticks the unit box and builds the action list. Because m_Index_Szene is static, it may
		// still hold an index from an earlier opening at this point, or be -1, in which case the
		// list stays empty.
		Check_Time();
	}
	
	/**
	 * Consumes every touch on the repetition field by returning true, so the field's own touch
	 * handling does not run. Instead it focuses the field, shows the keyboard and puts the cursor
	 * after the last character; for the text "12" the selection becomes 2.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private boolean onWiederholungTouch(View v, MotionEvent event)
	{
		//Fokus und Tastatur auf das Feld holen, Cursor ans Ende setzen
    	m_Szenen_Wiederholunge_EditText.setFocusableInTouchMode(true);
    	m_Szenen_Wiederholunge_EditText.requestFocus();
    	
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(m_Szenen_Wiederholunge_EditText, 0);
        
        int position = m_Szenen_Wiederholunge_EditText.getText().length();
        m_Szenen_Wiederholunge_EditText.setSelection(position);
        
        return true;		
	}

	
	/**
	 * While a finger is down on the action list, this asks the parent not to intercept touches, so
	 * an enclosing scrolling view does not take over drags meant for the list; ACTION_UP lifts
	 * that request. The event is still passed to the view itself, and the touch is always reported
	 * as consumed.
	 */
	public static class On_Touch_Aktion implements View.OnTouchListener 
    {

        @Override
        public boolean onTouch(View view, MotionEvent e) 
        {
            switch (e.getAction()) 
            {
                case MotionEvent.ACTION_DOWN:
                {
                	view.getParent().requestDisallowInterceptTouchEvent(true);
                	break;
                }
                case MotionEvent.ACTION_UP:
                {
                	view.getParent().requestDisallowInterceptTouchEvent(false);
                	break;
                }
            }
            view.onTouchEvent(e);
            return true;
        }
    }

	
	/**
	 * Maps the selected spinner name to its index in the full list, because spinner positions
	 * follow the sorted visible names. It then rebuilds the actions and copies the scene's fields
	 * into the controls. Setting the repetition text fires afterTextChanged, which does not write
	 * back while the field is unfocused.
	 */
	public class On_Change_Szene implements AdapterView.OnItemSelectedListener 
    {
		@Override
		public void onItemSelected( AdapterView<?> parent, View view, int pos, long id) 
        {
			String sName =  (String) m_Spinner_Szene.getSelectedItem();
        	m_Index_Szene = Find_ID_vom_Name_Szenen_in_Parameter(sName);
        	addItems_On_Liste_Aktionen();
        	m_Szenen_Wiederholunge_EditText.setText(String.valueOf(m_Element_Szenen.get(m_Index_Szene).Szenen_Wiederholungen));
        	m_Check_Box_gueltig.setChecked(m_Element_Szenen.get(m_Index_Szene).Eintrag_gueltig);
        	m_Check_Box_nachtriggern.setChecked(m_Element_Szenen.get(m_Index_Szene).Szenen_nachtriggern);
        	m_Check_Box_freigegeben.setChecked(!m_Element_Szenen.get(m_Index_Szene).Eintrag_gesperrt);
        	is_Szenen_vorhanden();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) 
        {
		}
    }

	
	public static class OnFocusChangeListener_Wiederholung implements View.OnFocusChangeListener
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
		}
	}
	

	/**
	 * Compares the live list with the backup index by index. A different count, or any difference
	 * in the flags, name, repetitions, number of actions, or any action's target or delay, returns
	 * true. Eintrag_gesperrt, Eintrag_sichtbar and Gruppenadresse_temp are not compared. For
	 * example, inserting a scene at the front changes the size and returns true, while renaming
	 * "A" to "B" and back to "A" returns false.
	 */
	private boolean is_change()
	{
		int i,i1;
		
		if(m_Element_Szenen.size() != m_Element_Szenen_sicherung.size()) return true;
		
		for(i = 0; i < m_Element_Szenen.size(); i++)  //Liste der eingetnragenen Szenen
		{	
			if(m_Element_Szenen.get(i).Eintrag_gueltig != m_Element_Szenen_sicherung.get(i).Eintrag_gueltig) return true;
			if(m_Element_Szenen.get(i).Szenen_nachtriggern != m_Element_Szenen_sicherung.get(i).Szenen_nachtriggern) return true;
			if(!m_Element_Szenen.get(i).Szenen_Namen.equals(m_Element_Szenen_sicherung.get(i).Szenen_Namen)) return true;
			if(m_Element_Szenen.get(i).Szenen_Wiederholungen != m_Element_Szenen_sicherung.get(i).Szenen_Wiederholungen) return true;
			if(m_Element_Szenen.get(i).Szenen_Aktion.size() != m_Element_Szenen_sicherung.get(i).Szenen_Aktion.size()) return true;
			for(i1 = 0; i1 < m_Element_Szenen.get(i).Szenen_Aktion.size(); i1++)  //Liste der einzelnen Aktion in jeder Szene
			{
				if(m_Element_Szenen.get(i).Szenen_Aktion.get(i1).Eintrag_gueltig != m_Element_Szenen_sicherung.get(i).Szenen_Aktion.get(i1).Eintrag_gueltig) return true;
				
				if(m_Element_Szenen.get(i).Szenen_Aktion.get(i1).Empfaenger.Element_Typ != m_Element_Szenen_sicherung.get(i).Szenen_Aktion.get(i1).Empfaenger.Element_Typ) return true;
				if(!m_Element_Szenen.get(i).Szenen_Aktion.get(i1).Empfaenger.Gruppenadresse.equals(m_Element_Szenen_sicherung.get(i).Szenen_Aktion.get(i1).Empfaenger.Gruppenadresse)) return true;
				if(m_Element_Szenen.get(i).Szenen_Aktion.get(i1).Empfaenger.Verbindungsnummer != m_Element_Szenen_sicherung.get(i).Szenen_Aktion.get(i1).Empfaenger.Verbindungsnummer) return true;
				if(!m_Element_Szenen.get(i).Szenen_Aktion.get(i1).Empfaenger.Wert_der_gesendet_werden_soll.equals(m_Element_Szenen_sicherung.get(i).Szenen_Aktion.get(i1).Empfaenger.Wert_der_gesendet_werden_soll)) return true;
				if(m_Element_Szenen.get(i).Szenen_Aktion.get(i1).Szenen_Zeit_bevor_gesendet_wird != m_Element_Szenen_sicherung.get(i).Szenen_Aktion.get(i1).Szenen_Zeit_bevor_gesendet_wird) return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Enables or disables the repetition field, the spinner and two checkboxes. The valid checkbox
	 * and the unit boxes are left as they are.
	 */
	private void set_sichtbarkeit_der_Elemente(boolean status)
	{
		m_Check_Box_nachtriggern.setEnabled(status);
		m_Check_Box_freigegeben.setEnabled(status);
		m_Szenen_Wiederholunge_EditText.setEnabled(status);
		m_Spinner_Szene.setEnabled(status);
	}
	
	/**
	 * With no scenes, only the new button stays enabled and the index is reset to -1, so handlers
	 * that are guarded by that index do nothing.
	 */
	private void is_Szenen_vorhanden()
	{
		if(m_Element_Szenen.isEmpty())
		{
			m_Button_Neu_Szenen.setEnabled(true);
			m_Button_Aendern_Szenen.setEnabled(false);
			m_Button_Loeschen_Szenen.setEnabled(false);
			m_Button_Dupplizieren_Szenen.setEnabled(false);
			m_Szenen_Button_add_Aktion.setEnabled(false);
			set_sichtbarkeit_der_Elemente(false);
			m_Index_Szene = -1;
		}
		else
		{
			m_Button_Neu_Szenen.setEnabled(true);
			m_Button_Aendern_Szenen.setEnabled(true);
			m_Button_Loeschen_Szenen.setEnabled(true);
			m_Button_Dupplizieren_Szenen.setEnabled(true);
			m_Szenen_Button_add_Aktion.setEnabled(true);
			set_sichtbarkeit_der_Elemente(true);
		}
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.szene, menu);
		return true;
	}
	
	/**
	 * The quit item just closes the screen. Edits are already in Activity_Main's list, and onPause
	 * reports whether they changed it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    int id = item.getItemId();

	    // Handle action beenden
	    if (id == R.id.action_beenden) 
	    {
	        finish();
	        return true;
	    }

	    return super.onOptionsItemSelected(item);
	}

	
	/****************************************************************************************************
	 * Dupliziert Szenen 
	 *
	 *****************************************************************************************************
	 */
	public void Click_Szene_dupplizieren(@SuppressWarnings("unused") View view)
	{
		// Starts from a fresh scene, so if the clone fails, an empty scene that carries only the
		// derived name is inserted.
		UI_Element_Szenen Szene_einfuegen = new UI_Element_Szenen();
		String sNamen;
		
		try 
		{
			Szene_einfuegen = (UI_Element_Szenen) m_Element_Szenen.get(m_Index_Szene).clone();
		} 
		catch (CloneNotSupportedException e) 
		{
			String ThreadName = Thread.currentThread().getName();
			Application_Main.Logger.error( ThreadName, "Acivity Szene : Error " + Allgemeine_Konstanten.Fehler.f106 + " Fehler bei clone " + e);
		}

		// The copy is named with the localized copy prefix, a space and the original name.
		Szene_einfuegen.Szenen_Namen = m_Resources.getString(R.string.Szenen_Text_Kopie) + " " + m_Element_Szenen.get(m_Index_Szene).Szenen_Namen;
		int i =0;
		// The first pass tries the name as it is. Later passes append " i" to the name from the
		// previous pass, so suffixes add up. For example, if "Kopie A" is taken, the next try is
		// "Kopie A 1"; if that is taken too, the next is "Kopie A 1 2".
		do
		{
			
			if(i == 0) 
			{
				sNamen = Szene_einfuegen.Szenen_Namen; 
			}
			else
			{
				sNamen = Szene_einfuegen.Szenen_Namen  + " " + i; 
				Szene_einfuegen.Szenen_Namen = sNamen;
			}
			i++;
		}
		while(isName_schon_vorhanden(sNamen));
		
		// Inserting at index 0 shifts every existing scene up by one, so m_Index_Szene is out of
		// date until the spinner selection re-resolves it by name.
		m_Element_Szenen.add(0,Szene_einfuegen);  //an der ersten Stelle einfügen
		addItems_On_Szene(m_Spinner_Szene,m_Element_Szenen, m_context);
		// The position is taken from the spinner, whose order is alphabetical rather than list
		// order. Selecting it brings the copy into the editor.
		int ID = Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Szene_einfuegen.Szenen_Namen, m_Spinner_Szene, m_context, true);
		m_Spinner_Szene.setSelection(ID);
	}

	
	/****************************************************************************************************
	 * Ändert den Namen Szenen 
	 *
	 *****************************************************************************************************
	 */
	public void Click_Szene_aendern(@SuppressWarnings("unused") View view)
	{
		// The spinner text is the current scene's name, which pre-fills the rename dialog.
		String sName =  m_Spinner_Szene.getSelectedItem().toString();
		Text_neu_aendern(m_Resources.getString(R.string.Szene_Titel_aendern),sName);
	}

	
	
	
	/**
	 * Builds one text dialog for both create and rename. The title decides which handler OK gets,
	 * so only a title equal to the Szene_Titel_neu string creates a scene. For a new scene, sName
	 * is empty and the cursor is placed at 0.
	 */
	private void Text_neu_aendern(String sTitel, String sName)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(sTitel);

		EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		input.setText(sName);
		input.setHint(m_Resources.getString(R.string.Szenen_Name_hint));
		input.setSelection(sName.length());
	
		builder.setView(input);

		if(sTitel.equals(m_Resources.getString(R.string.Szene_Titel_neu)))
		{
			builder.setPositiveButton("OK", (dialog, which) -> addSzeneConfirmed(input, dialog, which));
		}
		else
		{
			builder.setPositiveButton(m_Resources.getString(R.string.OK), (dialog, which) -> renameSzeneConfirmed(input, dialog, which));
		}	

		builder.setNegativeButton(m_Resources.getString(R.string.Abbruch), (dialog, which) -> dismissDialog(dialog, which));

		builder.show();
	}



	/**
	 * A name that already exists shows a toast and leaves the list unchanged. Otherwise a default
	 * scene with the typed name is inserted at index 0; an empty name is accepted if no scene
	 * already has it. is_Szenen_vorhanden runs in both cases, so the buttons are enabled after the
	 * first scene is created.
	 */
	private void addSzeneConfirmed(EditText input, DialogInterface dialog, int which)
	{
		if(isName_schon_vorhanden(input.getText().toString()))
		{
			Toast.makeText(m_context, m_Resources.getString(R.string.Szene_Name_schon_vorhanden), Toast.LENGTH_LONG).show();   	
		}
		else
		{
			UI_Element_Szenen Szene_einfuegen = new UI_Element_Szenen();
			Szene_einfuegen.Szenen_Namen = input.getText().toString();
			m_Element_Szenen.add(0,Szene_einfuegen);  //an der ersten Stelle einfügen
			addItems_On_Szene(m_Spinner_Szene,m_Element_Szenen, m_context);
			int ID = Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(Szene_einfuegen.Szenen_Namen, m_Spinner_Szene, m_context, true);
			m_Spinner_Szene.setSelection(ID);
		}
		is_Szenen_vorhanden();
	}


	/**
	 * Other entries refer to scenes by name, so every reference to the old name is rewritten
	 * first: both name fields of each scene trigger, each time entry, and the value of actions
	 * with type 100 to 103 in any scene. The comparisons read the old name still stored at
	 * m_Index_Szene, so that name must be replaced last. Entering the unchanged name counts as a
	 * duplicate and only shows the toast.
	 */
	private void renameSzeneConfirmed(EditText input, @SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which)
	{
		if(isName_schon_vorhanden(input.getText().toString()))
		{
			Toast.makeText(m_context, m_Resources.getString(R.string.Szene_Name_schon_vorhanden), Toast.LENGTH_LONG).show();   	
		}
		else
		{
			ArrayList<UI_Element_Szenen_Ausloesung> m_Element_Szenen_Ausloesung = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen_Ausloesung();
			for(UI_Element_Szenen_Ausloesung Aktion : m_Element_Szenen_Ausloesung)
			{
				if(Aktion.Szenen_Namen_die_ausgeloest_werden_soll.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen)) Aktion.Szenen_Namen_die_ausgeloest_werden_soll = input.getText().toString();
				if(Aktion.Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen)) Aktion.Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer = input.getText().toString();
			}
			
			ArrayList<UI_Element_Zeit> m_Element_Zeit = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Zeit();
			for(UI_Element_Zeit Zeit : m_Element_Zeit)
			{
				if(Zeit.Szenen_Namen_die_ausgeloest_werden_soll.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen)) Zeit.Szenen_Namen_die_ausgeloest_werden_soll = input.getText().toString();
			}
			
			for(UI_Element_Szenen Szene : m_Element_Szenen)  //Liste der eingetnragenen Szenen
			{	
				for(UI_Szenen_Aktion Aktion : Szene.Szenen_Aktion)
				{
					switch(Aktion.Empfaenger.Element_Typ)
					{
						// Types 100 to 103 are the codes paired with the stop, start, lock and
						// release scene labels; their value holds a scene name.
						case 100:
						case 101:
						case 102:
						case 103:
						{
							if(Aktion.Empfaenger.Wert_der_gesendet_werden_soll.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen)) Aktion.Empfaenger.Wert_der_gesendet_werden_soll = input.getText().toString();
							break;
						}						
					}
				}
			}
			
			// Renamed after all references, because the checks above compare against this old
			// name.
			m_Element_Szenen.get(m_Index_Szene).Szenen_Namen = input.getText().toString();
			addItems_On_Szene(m_Spinner_Szene,m_Element_Szenen, m_context);
			int ID = Activity_Szenen_Ausloesung.Find_ID_vom_Spinner(input.getText().toString(), m_Spinner_Szene, m_context, true);
			m_Spinner_Szene.setSelection(ID);
			set_sichtbarkeit_der_Elemente(true);
		}
		
		
	}
	
	/****************************************************************************************************
	 * Fügt neue Szenen ein
	 *
	 *****************************************************************************************************
	 */
	public void Click_Szene_einfuegen(@SuppressWarnings("unused") View view)
	{
		// Opens the create dialog with an empty name.
		Text_neu_aendern(m_Resources.getString(R.string.Szene_Titel_neu),"");
	}

	
	/****************************************************************************************************
	 * Fügt neue Aktion in der Szene ein 
	 *
	 *****************************************************************************************************
	 */
	public void Click_Add_Aktion(@SuppressWarnings("unused") View view)
	{
		// A new action starts with catalogue entry 0 as its target, no delay and an empty value,
		// and is inserted at the front. The rebuilt list is sorted by delay, so the new action
		// appears among the zero-delay rows.
		UI_Szenen_Aktion Szene_Aktion_einfuegen = new UI_Szenen_Aktion();
		Szene_Aktion_einfuegen.Eintrag_gueltig = true;
		Szene_Aktion_einfuegen.Szenen_Zeit_bevor_gesendet_wird = 0;
		Szene_Aktion_einfuegen.Empfaenger.Gruppenadresse = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(0).m_sGruppenadresse;
		Szene_Aktion_einfuegen.Empfaenger.Element_Typ = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(0).m_Element_type;
		Szene_Aktion_einfuegen.Empfaenger.Verbindungsnummer = m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(0).m_Allgemein.Verbindungsnummer;
		Szene_Aktion_einfuegen.Empfaenger.Wert_der_gesendet_werden_soll = "";
		m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.add(0,Szene_Aktion_einfuegen);  //an der ersten Stelle einfügen
		addItems_On_Liste_Aktionen();
	}
	
	
	/**
	 * The -1 guard keeps a click from indexing the list when no scene exists.
	 */
	public void Click_Szene_Gueltig(View view)
	{
		if(m_Index_Szene != -1) m_Element_Szenen.get(m_Index_Szene).Eintrag_gueltig = ((CheckBox)view).isChecked();
	}
	
	/**
	 * Writes to the current scene; when no scene exists, this checkbox is disabled by
	 * set_sichtbarkeit_der_Elemente.
	 */
	public void Click_Szene_nachtriggerbar(View view)
	{
		m_Element_Szenen.get(m_Index_Szene).Szenen_nachtriggern = ((CheckBox)view).isChecked();
	}
	
	
	/****************************************************************************************************
	 * Löscht Szenen 
	 *
	 *****************************************************************************************************
	 */
	public void Click_Szene_loeschen(@SuppressWarnings("unused") View view)
	{
		// Deletion is refused while anything refers to the scene's name. Each reference found
		// becomes one line of the message. With no references, a confirm dialog is shown;
		// otherwise an information dialog with only a cancel button lists them.
		int i, i1;
		ArrayList<String> Meldungsliste = new ArrayList<>();
		Resources Recourcen = m_context.getResources();
		
		// Fetched again from Activity_Main with the same getter that onCreate used. The scene
		// being deleted is also scanned, so an action that starts or stops the scene itself blocks
		// its deletion.
		ArrayList<UI_Element_Szenen> m_Element_Szenen_all = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen(); 
		for(i = 0; i < m_Element_Szenen_all.size(); i++)                                     //Liste der eingetnragenen Szenen
		{	
			UI_Element_Szenen Element  = m_Element_Szenen_all.get(i);
			for(i1 = 0; i1 < Element .Szenen_Aktion.size(); i1++)  //Liste der einzelnen Aktion in jeder Szene
			{
				switch(Element.Szenen_Aktion.get(i1).Empfaenger.Element_Typ)
				{
					case 100:
					case 101:
					case 102:
					case 103:
					{
						if(Element.Szenen_Aktion.get(i1).Empfaenger.Wert_der_gesendet_werden_soll.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen))
						{
							// Each message line holds the referring scene's name, the time label
							// and that action's delay.
							String sMeldung =  Element.Szenen_Namen +"  " + getString(R.string.action_Zeit) + ":" + Element.Szenen_Aktion.get(i1).Szenen_Zeit_bevor_gesendet_wird;
							Meldungsliste.add(sMeldung);
						}
						break;
					}						
				}				
			}
		}

		ArrayList<UI_Element_Szenen_Ausloesung> m_Element_Szenen_Ausloesung = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Szenen_Ausloesung();
		for(UI_Element_Szenen_Ausloesung  Aktion : m_Element_Szenen_Ausloesung)
		{
			if(Aktion.Szenen_Namen_die_ausgeloest_werden_soll.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen))
			{
				// Only the lower and upper name fields of each trigger are checked; either one
				// matching blocks deletion.
				String sMeldung =  Recourcen.getString(R.string.action_Szenen_Ausloesung) + ":" + Aktion.Szenen_Namen_die_ausgeloest_werden_soll;
				Meldungsliste.add(sMeldung);
			}
			if(Aktion.Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen))
			{
				String sMeldung =  Recourcen.getString(R.string.action_Szenen_Ausloesung) + ": " + Aktion.Szenen_Namen_die_ausgeloest_werden_soll_Hysterese_oberer;
				Meldungsliste.add(sMeldung);
			}
		}
			
		ArrayList<UI_Element_Zeit> m_Element_Zeit = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Zeit();
		for(UI_Element_Zeit  Zeit : m_Element_Zeit)
		{
			if(Zeit.Szenen_Namen_die_ausgeloest_werden_soll.equals(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen))
			{
				String sMeldung =  Recourcen.getString(R.string.action_Zeit) + ": " + Zeit.Zeit_Namen;
				Meldungsliste.add(sMeldung);
			}
		}
		
		if(Meldungsliste.isEmpty())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
			builder.setTitle(Recourcen.getString(R.string.Szene) + " " +Recourcen.getString(R.string.Button_loeschen));
			// Both delete dialogs cannot be cancelled with back, so the user must press a button.
			builder.setNegativeButton(R.string.Abbruch, Activity_Szene::ignoreDeleteDialogClick);
			builder.setMessage(m_Spinner_Szene.getSelectedItem() + " " + Recourcen.getString(R.string.wirklisch_loeschen))
			.setCancelable(false)
			.setPositiveButton(R.string.OK, this::deleteSzeneConfirmed);
			AlertDialog alert = builder.create();
			alert.show();
		}
		else                 //dann gibt es Szenen die den Namen haben also nicht löschen 
		{
			StringBuilder builder = new StringBuilder();
			builder.append(Recourcen.getString(R.string.Szenenausloesung_in_den_Szenen));
			builder.append("\n");
			for(String Szenenname : Meldungsliste)
			{
				builder.append(Szenenname);
				builder.append("\n");
			}

			builder.append(Recourcen.getString(R.string.Szene_ist_die_Szene));
			builder.append(" ");
			builder.append(m_Element_Szenen.get(m_Index_Szene).Szenen_Namen);
			builder.append("  ");
			builder.append(Recourcen.getString(R.string.Szenenausloesung_vorhanden));
			
			AlertDialog.Builder builder1 = new AlertDialog.Builder(m_context);
			builder1.setTitle(Recourcen.getString(R.string.action_Szenen_Ausloesung) + " " + Recourcen.getString(R.string.Button_loeschen));
			builder1.setNegativeButton(R.string.Abbruch, Activity_Szene::ignoreDeleteDialogCancel);
			builder1.setMessage(builder.toString())
			.setCancelable(false);
			AlertDialog alert = builder1.create();
			alert.show();
		}
	}

	
	/**
	 * Removes the scene by index, refills the spinner, then selects the alphabetically first name
	 * and resolves it again. If nothing is left, the index becomes -1, and is_Szenen_vorhanden
	 * disables the editing controls.
	 */
	private void deleteSzeneConfirmed(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which)
	{
		m_Element_Szenen.remove(m_Index_Szene);
		addItems_On_Szene(m_Spinner_Szene,m_Element_Szenen, m_context);
		//wenn liste leer dann ist getCount = 0 
		if(m_Spinner_Szene.getCount() != 0)
		{
			m_Spinner_Szene.setSelection(0);
			String name =  (String) m_Spinner_Szene.getSelectedItem();
			m_Index_Szene = Find_ID_vom_Name_Szenen_in_Parameter(name);
		}
		else
		{
			m_Index_Szene = -1;  			
		}
		is_Szenen_vorhanden();
		addItems_On_Liste_Aktionen();
	}

	
	/****************************************************************************************************
	 * löscht die einzelne Aktion in der Szene 
	 *
	 *****************************************************************************************************
	 */
	public void Szenen_Aktion_loeschen(View view)
	{
		// The button tag is parsed as the position to remove from the current scene's
		// Szenen_Aktion list. The list is rebuilt afterwards, so the remaining rows get fresh
		// indices.
		Button Button = (Button)view;
		String Tag =  Button.getTag().toString();
		int ID = Integer.parseInt(Tag);
		if(m_Index_Szene != -1) m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.remove(ID);
		addItems_On_Liste_Aktionen();
	}

	
	/****************************************************************************************************
	 * Gibt die Zeiteineheit vor
	 *
	 *****************************************************************************************************
	 */
	public void Click_Szene_Zeit_in_s(@SuppressWarnings("unused") View view)
	{
		// The unit handlers change only how delays are displayed; the stored delays stay the same.
		m_Zeitdarstellung = ZEIT_s;
		Check_Time();
	}
	
	public void Click_Szene_Zeit_in_ms(@SuppressWarnings("unused") View view)
	{
		m_Zeitdarstellung = ZEIT_ms;
		Check_Time();
	}

	public void Click_Szene_Zeit_in_min(@SuppressWarnings("unused") View view)
	{
		m_Zeitdarstellung = ZEIT_min;
		Check_Time();
	}
	
	public void Click_Szene_Zeit_in_std(@SuppressWarnings("unused") View view)
	{
		m_Zeitdarstellung = ZEIT_std;
		Check_Time();
	}

	/**
	 * Ticks exactly one unit box to match m_Zeitdarstellung; any other value leaves the boxes
	 * untouched. It then rebuilds the action list so the adapter receives the new unit.
	 */
	public void Check_Time()
	{

		switch(m_Zeitdarstellung)
		{
			case ZEIT_s:
			{
				m_Check_Box_Zeit_s.setChecked(true);					
				m_Check_Box_Zeit_ms.setChecked(false);
				m_Check_Box_Zeit_min.setChecked(false);
				m_Check_Box_Zeit_std.setChecked(false);
				break;
			}
			
			case ZEIT_ms:
			{
				m_Check_Box_Zeit_s.setChecked(false);				
				m_Check_Box_Zeit_ms.setChecked(true);
				m_Check_Box_Zeit_min.setChecked(false);
				m_Check_Box_Zeit_std.setChecked(false);
				break;
			}
			case ZEIT_min:
			{
				m_Check_Box_Zeit_s.setChecked(false);					
				m_Check_Box_Zeit_ms.setChecked(false);
				m_Check_Box_Zeit_min.setChecked(true);
				m_Check_Box_Zeit_std.setChecked(false);
				break;
			}
			case ZEIT_std:
			{
				m_Check_Box_Zeit_s.setChecked(false);					
				m_Check_Box_Zeit_ms.setChecked(false);
				m_Check_Box_Zeit_min.setChecked(false);
				m_Check_Box_Zeit_std.setChecked(true);
				break;
			}
		}

		addItems_On_Liste_Aktionen();
		
	}

	/****************************************************************************************************
	 * Initialisiert Aktion nachdem Szene ausgewählt wurde 
	 *
	 *****************************************************************************************************
	 */
	private void addItems_On_Liste_Aktionen() 
    {
        String sGruppenadresse;
        ArrayList<Zeile_Szenen_Aktion> Liste = new ArrayList<>();
        
        // The size check also covers an index left out of date after a deletion; the list then
        // stays empty.
        if((m_Index_Szene != -1) && (m_Element_Szenen.size() > m_Index_Szene))  
        {
			for(int i1 = 0; i1 < m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.size(); i1++)
			{
				switch(m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.get(i1).Empfaenger.Element_Typ)
				{
					case 115:
						sGruppenadresse = m_Resources.getString(R.string.Szene_sende_SMS);
						break;
			
					case 116:
						sGruppenadresse = m_Resources.getString(R.string.Szene_waehle_Telefon);
						break;

					case 104:
						sGruppenadresse = m_Resources.getString(R.string.Szene_Stopp_sound);
						break;
			
					case 106:
						sGruppenadresse = m_Resources.getString(R.string.Szene_Start_sound);
						break;
			
					case 107:
						sGruppenadresse = m_Resources.getString(R.string.Szene_Start_Dir_sound);
						break;
			
					case 111:
						sGruppenadresse = m_Resources.getString(R.string.Szene_sound_naechstes_Lied);
						break;
			
					case 112:
						sGruppenadresse = m_Resources.getString(R.string.Szene_sound_voriges_Lied);
						break;
			
					case 117:
						sGruppenadresse = m_Resources.getString(R.string.Szene_Start_Sprachausgabe);
						break;

					case 114:
						sGruppenadresse = m_Resources.getString(R.string.Szene_Start_Speech);
						break;
						
					case 101:
						sGruppenadresse = m_Resources.getString(R.string.Szene_starten);
						break;
			
					case 100:
						sGruppenadresse = m_Resources.getString(R.string.Szene_beenden);
						break;
			
					case 102:
						sGruppenadresse = m_Resources.getString(R.string.Szene_sperren);
						break;

					case 103:
						sGruppenadresse = m_Resources.getString(R.string.Szene_freigeben);
						break;
						
					case 109:
						sGruppenadresse = m_Resources.getString(R.string.Szene_sperre_Ausloesung);
						break;

					case 110:
						sGruppenadresse = m_Resources.getString(R.string.Szene_freigeben_Ausloesung); 
						break;
			
					case 108:
						sGruppenadresse = m_Resources.getString(R.string.Szene_springe_auf_Seite_ohne_Sperre);
						break;
			
					case 113:
						sGruppenadresse = m_Resources.getString(R.string.Szene_springe_auf_Seite_mit_Sperre);
						break;
			
					case 120:
						sGruppenadresse = m_Resources.getString(R.string.Szene_springe_auf_Seite_Dia_Show);
						break;

					case 122:
						sGruppenadresse = m_Resources.getString(R.string.Szene_einblden_Seite);
						break;

					case 123:
						sGruppenadresse = m_Resources.getString(R.string.Szene_ausblden_Seite);
						break;
						
					case 121:
						sGruppenadresse = m_Resources.getString(R.string.Szene_finish_sytaVik);
						break;
						
					case 119:
						sGruppenadresse = m_Resources.getString(R.string.Szene_HTTP_Post);
						break;
			
					default:
						sGruppenadresse = m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.get(i1).Empfaenger.Gruppenadresse;
						break;

				}
				
				// The resolved key is kept on the action for display; is_change does not compare
				// it.
				m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.get(i1).Empfaenger.Gruppenadresse_temp = sGruppenadresse;					
				
				int Verbindungsnummer = m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.get(i1).Empfaenger.Verbindungsnummer;
				// The catalogue match needs both the key and the connection number.
				int Index = m_Liste_UI_Elemente.get_Index_mit_der_gleichen_Gruppenadresse(sGruppenadresse,Verbindungsnummer);
				
				if(Index == -1)
				{
					//dann einfügen da nix gefunden 
					UI_Element_Allgemein Allgemein = new UI_Element_Allgemein();
					Allgemein.Verbindungsnummer = m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.get(i1).Empfaenger.Verbindungsnummer; 
					// Unknown targets are added as a placeholder built from the "no scene name"
					// label and the address, so every action gets a catalogue entry and a row.
					Liste_UI_Elemente.Element_UI_fuer_Szene Neues_Aktionen_element = new Liste_UI_Elemente.Element_UI_fuer_Szene(m_Resources.getString(R.string.Szene_kein_Szenenname) + " GA:"+sGruppenadresse,Allgemein,-1,sGruppenadresse,false,m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.get(i1).Empfaenger.Element_Typ);
					m_Liste_UI_Elemente.add_UI_Element_am_Ende(Neues_Aktionen_element);
					// The placeholder was appended, so its index is the last one.
					Index = m_Liste_UI_Elemente.getSize() - 1;
				}
				
				if(Index != -1)	
				{				
					if(m_Liste_UI_Elemente.get_Element_UI_fuer_Sznen(Index) != null)
					{
						Zeile_Szenen_Aktion Aktion = new Zeile_Szenen_Aktion();

						Aktion.Zeit = m_Element_Szenen.get(m_Index_Szene).Szenen_Aktion.get(i1).Szenen_Zeit_bevor_gesendet_wird;
						Aktion.index_Aktion = i1;
						Liste.add(Aktion);
					}
					else
					{
						//ohne Element keine weiteren Aktionen aufnehmen
						break;
					}
				}
				else
				{
					Application_Main.Logger.info(Thread.currentThread().getName(), "Activity_Szene: Gruppenadresse nicht gefunden: " + sGruppenadresse);  
				}
			}
		}
        
        //Dann Sortieren
        try
        {
        	// Sorts rows by delay in ascending order; Collections.sort is stable, so equal delays
        	// keep list order. For example, delays 500, 0 and 200 are shown as 0, 200, 500.
        	Collections.sort(Liste, Activity_Szene::compareAktionZeitValues);
        }
        catch(Exception e)
        {
        	String ThreadName = Thread.currentThread().getName();
			Application_Main.Logger.error(ThreadName, "Activity_Szene : Error " + Allgemeine_Konstanten.Fehler.f106 + "Exception " + e);
        }

        Array_Adapter_Szenen_Aktionen myadapter = new Array_Adapter_Szenen_Aktionen(this,Liste, m_Liste_UI_Elemente, m_Element_Szenen, m_Zeitdarstellung);
        m_ListView_Aktionen.setAdapter(myadapter);
    }


    /**
     * One row of the action list. Zeit copies the delay for sorting, and index_Aktion keeps the
     * action's position in Szenen_Aktion so a sorted row still maps back to it.
     */
    public static class Zeile_Szenen_Aktion
    {
		public int Zeit;
		int index_Aktion;
    }
	
	
    /**
     * Linear search that returns the first scene whose name equals the argument, or -1 when none
     * matches. Invisible scenes are searched too.
     */
    private int Find_ID_vom_Name_Szenen_in_Parameter(String name)
	{	
		int i = 0;
		while(i < m_Element_Szenen.size())
		{
			if(name.equals(m_Element_Szenen.get(i).Szenen_Namen)) break;
			i++;
		}
		if(i == m_Element_Szenen.size()) i=-1;
		return i;
	}
	
	/**
	 * Exact, case-sensitive comparison against every scene, including those hidden from the
	 * spinner.
	 */
	private boolean isName_schon_vorhanden(String name)
	{
		int i;
		
		for(i = 0; i < m_Element_Szenen.size(); i++)
		{
			if(m_Element_Szenen.get(i).Szenen_Namen.equals(name)) return true;
		}
		
		return false;
	}


	/**
	 * Lists only scenes with Eintrag_sichtbar and sorts their names by String order, which puts
	 * uppercase ASCII before lowercase. Spinner positions therefore do not match list indices, and
	 * callers look scenes up by name.
	 */
	public static void addItems_On_Szene(Spinner Eingang_Spinner, ArrayList<UI_Element_Szenen> Eingang_Element_Szenen,  Context context) 
    {
        ArrayList<String> list = new ArrayList<>();
        
        for(int i = 0 ; i < Eingang_Element_Szenen.size(); i++)
        {
        	if(Eingang_Element_Szenen.get(i).Eintrag_sichtbar) list.add(Eingang_Element_Szenen.get(i).Szenen_Namen);
		}
        
        Collections.sort(list);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Eingang_Spinner.setAdapter(dataAdapter);
	}
	
    /**
     * The task runs on the timer thread and posts its work to the main looper, so the checkbox is
     * changed only on the UI thread. The guards skip the update while no scene is selected.
     */
    public void initializeTimerTask()
    {
		timerTask = new TimerTask() 
		{
			public void run() 
			{
				//über den Handler im UI-Thread ausführen
				handlerTimer.post(() -> 
				{
                    if((m_Check_Box_freigegeben != null) && (m_Element_Szenen != null) && (m_Index_Szene >= 0))
                    {
                        if(m_Element_Szenen.get(m_Index_Szene) != null)
                        {
                        	m_Check_Box_freigegeben.setChecked(!m_Element_Szenen.get(m_Index_Szene).Eintrag_gesperrt);
                        }
                    }
                });
			}
		};
	}
    
    /**
     * Stops any running timer first, so repeated onResume calls never leave two timers running.
     * The daemon thread does not keep the process alive.
     */
    public void startTimer() 
    {
		stoptimertask();
		//set a new Timer - name the thread that runs it and mark the thread as daemon
		timer = new Timer("Szene", true);
		//Timer starten: Verzögerung 1 s, Intervall 500 ms
		initializeTimerTask();
		timer.schedule(timerTask, 1000L, 500L);
	}
    
	/**
	 * cancel drops all scheduled runs and purge removes them from the queue. Setting the timer to
	 * null tells startTimer and later calls that none is running.
	 */
	public void stoptimertask() 
	{
		//stop the timer, if it's not already null
		if (timer != null) 
		{
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if(timerTask != null) timerTask.cancel();
	}
    
	/**
	 * The listeners are attached here, after onCreate has filled the spinner. The timer runs until
	 * onStop.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		
		m_ListView_Aktionen.setOnTouchListener(new On_Touch_Aktion());
		m_Spinner_Szene.setOnItemSelectedListener(new On_Change_Szene());  //Listener für Ändern der Spinner box
		m_Szenen_Wiederholunge_EditText.setOnFocusChangeListener(new OnFocusChangeListener_Wiederholung());

		startTimer();
	}

	/**
	 * Reports to Activity_Main whether the list differs from the backup taken in onCreate.
	 * Exceptions are swallowed so that pausing never fails.
	 */
	@Override
	public void onPause() 
	{
		super.onPause();
		try
		{
			Application_Main.getActivity_Main().set_m_Parameter_UI_Element_Szenen_geaendert(is_change());
		}
		catch(Exception ignored)
        {
        }
	}
	
    
	/**
	 * Closes the screen at once when Activity_Main's password field holds the
	 * "PASSWORD_UUNGUELTIG" marker.
	 */
	@Override
    public void onStart() 
	{
        super.onStart();
		if(Activity_Main.m_Password.equals("PASSWORD_UUNGUELTIG"))
		{
			finish();
		}
    }
	
    /**
     * Pairs with startTimer in onResume, so no refreshes run while the screen is not visible.
     */
    @Override
    public void onStop()
    {
    	super.onStop();
    	stoptimertask();
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the reference that onCreate registered.
		Application_Main.getActivity_Main().Pointer_Activity_Szene = null;
	}



	/**
	 * No-op handler; the button still closes the dialog as AlertDialog buttons do.
	 */
	private static void ignoreDeleteDialogClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
	{
	}

	private static void ignoreDeleteDialogCancel(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
	{
	}

	/**
	 * Cancels the text dialog without changing any scene.
	 */
	private static void dismissDialog(DialogInterface dialog, @SuppressWarnings("unused") int which) 
	{
		dialog.cancel();
	}

	/**
	 * Orders rows by ascending delay: 200 against 500 returns -300, so the 200 row comes first.
	 */
	private static int compareAktionZeitValues(Object o1, Object o2) 
	{
		Zeile_Szenen_Aktion Aktion1 = (Zeile_Szenen_Aktion) o1;
		Zeile_Szenen_Aktion Aktion2 = (Zeile_Szenen_Aktion) o2;
		return Aktion1.Zeit - Aktion2.Zeit;
	}
}
