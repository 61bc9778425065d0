/*
 * Lets the user pick the KNX connection: USB, routing, one of the IP interfaces passed in, or a
 * hand-entered IP interface. The caller passes a connection object as JSON under KEY_IP_INTERFACE,
 * and onCreate parses it into m_knx_Connectin_for_Preffernz. onCreate then fills three parallel
 * radio columns: rows 0 and 1 are USB and routing, and each row n from 2 on shows list entry n -
 * 2. The free-input dialog edits the connection list in that same object and replaces it.
 * okClicked rebuilds the list around the chosen interface and returns the object as JSON with
 * RESULT_OK, while back and cancel return RESULT_CANCELED.
 */
package com.sytavik.sytavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sytavik.sytavik.IP_Kommunikation.IP_Interface;
import com.sytavik.sytavik.IP_Kommunikation.List_IP_Interfaces;
import com.sytavik.sytavik.IP_Kommunikation.Parameter_KNX;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Activity_IP_Communication extends AppCompatActivity {
	// connection selector

	private final String TAG = "Activity_IP_Communication : ";
	/**
	 * Extra key used both for the JSON connection coming in and for the JSON result going back to
	 * the caller.
	 */
	static public String KEY_IP_INTERFACE = "key IP_Interface";

	/**
	 * Connection object parsed in onCreate; the row list, the free-input dialog and okClicked all
	 * read and rewrite its connection list and USB parameters.
	 */
	private Parameter_KNX.KNX_Connectin_for_Preffernz m_knx_Connectin_for_Preffernz;

	/**
	 * Child index of the checked button in column 1, or -1 while nothing has been picked; 0 means
	 * USB, 1 routing, and 2 and up mean list entry index minus 2.
	 */
	private int indexRadiobuttonName = -1;

	/**
	 * True when a secure variant is chosen in the free-input dialog, either by preselection or
	 * through the type radio group; the dialog's OK handler then runs the secure checks.
	 */
	private boolean secure = false;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_ip_communication);
		Allgemeine_Routienen.setScreen (true, true, getWindow ());
		Objects.requireNonNull (getSupportActionBar ()).hide ();

		Button buttonFreieEingabe = findViewById (R.id.buttonFreieEingabe);
		buttonFreieEingabe.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				freeInputClicked(v);
			}
		});

		// Back acts like the cancel button and returns RESULT_CANCELED with an empty intent.
		OnBackPressedCallback callback = new OnBackPressedCallback (true) {
			@Override
			public void handleOnBackPressed() {
				Intent returnIntent = new Intent ();
				setResult (Activity.RESULT_CANCELED,returnIntent);
				finish();
			}
		};
		getOnBackPressedDispatcher ().addCallback (this, callback);
		Bundle extras = getIntent ().getExtras ();
		if (extras != null) {
			try {
				String input_String = extras.getString (KEY_IP_INTERFACE);
				// Gson rebuilds the connection from the JSON the caller sent under
				// KEY_IP_INTERFACE.
				m_knx_Connectin_for_Preffernz = new Gson ().fromJson (input_String, Parameter_KNX.KNX_Connectin_for_Preffernz.class);
			} catch (Exception e) {
				Application_Main.Logger.error (TAG + "Error {} message konnte nicht an Core gesendet werden "+ "  e: {}", Allgemeine_Konstanten.Fehler.f1129, e.toString ());
				finish ();
			}
		}
		Button button = findViewById (R.id.ip_com_ok);
		button.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				okClicked (v);
			}
		});
		button = findViewById (R.id.ip_com_nok);
		button.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				cancelClicked (v);
			}
		});

		// Create radio-button and list-item
		RadioGroup rg1_name = findViewById (R.id.radio_spalte_1);
		// Only column 1 drives the selection; columns 2 and 3 just show the address and protocol
		// for the same row.
		rg1_name.setOnCheckedChangeListener ((group, checkedId) ->
				indexRadiobuttonName = group.indexOfChild (group.findViewById (checkedId)));
		// number of connections
		ArrayList<IP_Interface> ip_interfaces = m_knx_Connectin_for_Preffernz.getListVerbinungen ().isEmpty () ? null : m_knx_Connectin_for_Preffernz.getListVerbinungen ().get (0).IP_Interfaces;
		// Only the first connection's IP_Interfaces are listed; no connection or an empty list
		// gives 0 rows.
		int anzahl_connectionen = ip_interfaces == null || ip_interfaces.isEmpty () ? 0 : m_knx_Connectin_for_Preffernz.getListVerbinungen ().get (0).IP_Interfaces.size ();
		// Get second and third column
		RadioGroup rg2_name = findViewById (R.id.radio_spalte_2);
		RadioGroup rg3_name = findViewById (R.id.radio_spalte_3);
		// Walks the rows of column 1 and uses the same index in columns 2 and 3, so all three
		// groups need at least as many children as column 1.
		for (int index = 0; index < rg1_name.getChildCount (); index++) {
			// hide transparent button
			((RadioButton) rg2_name.getChildAt (index)).setButtonTintList (ColorStateList.valueOf (Color.TRANSPARENT));
			((RadioButton) rg3_name.getChildAt (index)).setButtonTintList (ColorStateList.valueOf (Color.TRANSPARENT));
			// set only free location depending on number of entries
			if (index >= 2) {
				// Rows from anzahl_connectionen + 2 on have no entry and are hidden; with 3
				// interfaces, rows 2, 3 and 4 are filled and row 5 onward is gone.
				if (index >= anzahl_connectionen + 2) {
					rg1_name.getChildAt (index).setVisibility (View.GONE);
					rg2_name.getChildAt (index).setVisibility (View.GONE);
					rg3_name.getChildAt (index).setVisibility (View.GONE);
				} else {
					// A routing entry gets no row of its own; its row is hidden and the routing
					// button is preselected instead.
					if (ip_interfaces.get (index - 2).Routing) {
						rg1_name.getChildAt (index).setVisibility (View.GONE);
						rg2_name.getChildAt (index).setVisibility (View.GONE);
						rg3_name.getChildAt (index).setVisibility (View.GONE);
						RadioButton rb = findViewById (R.id.Routing);
						rb.setChecked (true);
					} else if (m_knx_Connectin_for_Preffernz.getUSBParam ().m_USB_vorhanden) {
						rg1_name.getChildAt (index).setVisibility (View.GONE);
						rg2_name.getChildAt (index).setVisibility (View.GONE);
						rg3_name.getChildAt (index).setVisibility (View.GONE);
						RadioButton rb = findViewById (R.id.USB);
						rb.setChecked (true);
					} else {
						// Hand-entered entries are hidden here because the free-input button shows
						// them instead.
						if (! ip_interfaces.get (index - 2).owneInput) {
							RadioButton rb = (RadioButton) rg1_name.getChildAt (index);
							rb.setText (ip_interfaces.get (index - 2).name);
							String ip_address = ip_interfaces.get (index - 2).IP_Adresse;
							if (ip_interfaces.get (index - 2).Protnummer_Server != 3671)
								ip_address += ":" + ip_interfaces.get (index - 2).Protnummer_Server;
							RadioButton rb2 = (RadioButton) rg2_name.getChildAt (index);
							rb2.setText (ip_address);
							// getProtokolVersionSecure takes the row index, not the list index.
							String ProtokolVersionSecure = getProtokolVersionSecure (ip_interfaces, index);
							rb2 = (RadioButton) rg3_name.getChildAt (index);
							rb2.setText (ProtokolVersionSecure);
						} else {
							rg1_name.getChildAt (index).setVisibility (View.GONE);
							rg2_name.getChildAt (index).setVisibility (View.GONE);
							rg3_name.getChildAt (index).setVisibility (View.GONE);
						}
					}
				}
			}
		}
		// Rows are filled only as far as column 1 has children, so a toast warns when more than 10
		// interfaces arrive.
		if (anzahl_connectionen > 10)
			Toast.makeText (this, getString (R.string.Activity_IP_Com_Toast_mehr_als_10_IP_Interface), Toast.LENGTH_LONG).show ();

		// Free entry
		if (! (ip_interfaces == null || ip_interfaces.isEmpty ()))
			setTextbuttonFreieEingabe (ip_interfaces.get (0));
		else
			setTextbuttonFreieEingabe (null);
	}

	// create free input dialog
	public void showDialogFreieAuswahl() {
		// prepare connection
		ArrayList<List_IP_Interfaces> list_verbindungen = new ArrayList<> ();
		// A fresh single-connection list, captured by the OK handler and installed into the
		// connection only once the port is valid.
		List_IP_Interfaces verbindung = new List_IP_Interfaces ();
		verbindung.IP_Interfaces = new ArrayList<> ();
		list_verbindungen.add (verbindung);
		// An existing hand-entered interface is edited in place; otherwise the dialog fills a new
		// one.
		IP_Interface ip_interface = m_knx_Connectin_for_Preffernz.getIP_Interface () != null && m_knx_Connectin_for_Preffernz.getIP_Interface ().owneInput ? m_knx_Connectin_for_Preffernz.getIP_Interface () : new IP_Interface ();

		// create dialog
		View FreieAuswahlView = getLayoutInflater ().inflate (R.layout.activity_keine_parametrierung_dialog_freie_auswahl, null);
		AlertDialog alertDialog = new AlertDialog.Builder (this).setView (FreieAuswahlView).setCancelable (true).create ();

		// get controls
		Button btnInputOk = FreieAuswahlView.findViewById (R.id.btnInputOk);
		EditText Input_Name = FreieAuswahlView.findViewById (R.id.editTextIP_Name);
		EditText Input_IP_Adress = FreieAuswahlView.findViewById (R.id.editTextIP_Adresse);
		EditText Input_Port = FreieAuswahlView.findViewById (R.id.editTextPort);
		EditText etPysikalischeAdress = FreieAuswahlView.findViewById (R.id.etPhysikalischeAdresse);

		Input_Name.requestFocus ();
		// fill data
		if ((m_knx_Connectin_for_Preffernz.getIP_Interface () != null && m_knx_Connectin_for_Preffernz.getIP_Interface ().owneInput)) {
			Input_Name.setText (m_knx_Connectin_for_Preffernz.getIP_Interface ().name);
			Input_IP_Adress.setText (m_knx_Connectin_for_Preffernz.getIP_Interface ().IP_Adresse);
			Input_Port.setText (String.valueOf (m_knx_Connectin_for_Preffernz.getIP_Interface ().Protnummer_Server));
			// Core_Version 2 means TCP; a non-null iP_Interface_Secure marks a secure connection.
			// The check-change listener is attached further down, so these preselections do not
			// run it: Core_Version keeps its current value until the user picks a button, and
			// secure is set here for a secure entry.
			if (m_knx_Connectin_for_Preffernz.getIP_Interface ().Core_Version == 2 && m_knx_Connectin_for_Preffernz.getIP_Interface ().iP_Interface_Secure == null) {
				RadioButton radiobutton = FreieAuswahlView.findViewById (R.id.radioButtonTCP);
				etPysikalischeAdress.setVisibility (View.GONE);
				radiobutton.setChecked (true);
			} else if (m_knx_Connectin_for_Preffernz.getIP_Interface ().Core_Version == 2 && m_knx_Connectin_for_Preffernz.getIP_Interface ().iP_Interface_Secure != null) {
				RadioButton radiobutton = FreieAuswahlView.findViewById (R.id.radioButtonTCP_Secure);
				secure = true;
				radiobutton.setChecked (true);
				etPysikalischeAdress.setVisibility (View.VISIBLE);
				etPysikalischeAdress.setText (m_knx_Connectin_for_Preffernz.getIP_Interface ().iP_Interface_Secure.individualAddress);
			} else if (m_knx_Connectin_for_Preffernz.getIP_Interface ().iP_Interface_Secure != null) {
				RadioButton radiobutton = FreieAuswahlView.findViewById (R.id.radioButtonUDP_Secure);
				secure = true;
				radiobutton.setChecked (true);
				etPysikalischeAdress.setVisibility (View.VISIBLE);
				etPysikalischeAdress.setText (m_knx_Connectin_for_Preffernz.getIP_Interface ().iP_Interface_Secure.individualAddress);
			} else {
				RadioButton radiobutton = FreieAuswahlView.findViewById (R.id.radioButtonUDP);
				etPysikalischeAdress.setVisibility (View.GONE);
				radiobutton.setChecked (true);
			}
		} else {
			// New entries default to port 3671 and TCP, so Core_Version is set to 2 to match the
			// checked button.
			Input_Port.setText ("3671");
			RadioButton radiobutton = FreieAuswahlView.findViewById (R.id.radioButtonTCP);
			ip_interface.Core_Version = 2;
			radiobutton.setChecked (true);
			etPysikalischeAdress.setVisibility (View.GONE);
		}

		// create click event for "ok"  button
		btnInputOk.setOnClickListener (v -> {
			ip_interface.name = Input_Name.getText ().toString ().trim ();
			ip_interface.IP_Adresse = Input_IP_Adress.getText ().toString ().trim ();
			try {
				// A non-numeric port shows a toast and returns, which leaves the dialog open for
				// correction.
				ip_interface.Protnummer_Server = Integer.parseInt (Input_Port.getText ().toString ().trim ());
			} catch (Exception e) {
				String s_fehler = getText (R.string.Activity_IP_Com_Toast_fehler_Port) + Input_Port.getText ().toString ().trim ();
				Toast.makeText (Activity_IP_Communication.this, s_fehler, Toast.LENGTH_LONG).show ();
				return;
			}
			// Values outside 1 to 65535 are rejected here.
			if (ip_interface.Protnummer_Server < 1 || ip_interface.Protnummer_Server > 65535) {
				String s_fehler = getText (R.string.Activity_IP_Com_Toast_fehler_Port) + Input_Port.getText ().toString ().trim ();
				Toast.makeText (Activity_IP_Communication.this, s_fehler, Toast.LENGTH_LONG).show ();
				return;
			}
			// Clearing first keeps a single entry when OK is pressed again after an earlier
			// rejected attempt.
			verbindung.IP_Interfaces.clear ();
			verbindung.IP_Interfaces.add (ip_interface);
			// From here the connection already holds this entry, even when a secure check below
			// returns early.
			m_knx_Connectin_for_Preffernz.setListVerbinungen (list_verbindungen);
			if (secure) {
				// getProtokolVersionSecure shows an interface as secure when secure_Version and
				// secure_DIB_TunnelingVersion are above 0.
				ip_interface.secure_Version = 1; // der Wer ist beliebig >0
				ip_interface.secure_DIB_ManamentVersion = 1; // der Wer ist beliebig >0
				ip_interface.secure_DIB_TunnelingVersion = 1; // der Wer ist beliebig >0

				// physikalsiche Adresse
				ip_interface.individualAddressDevice = etPysikalischeAdress.getText ().toString ();
				((Application_Main) getApplicationContext ()).getCore ().getParameterKNX ().setConnection (m_knx_Connectin_for_Preffernz);
				((Application_Main) getApplicationContext ()).getCore ().getParameterKNX ().aktualliesiere_IP_Interfaces_mit_Secure_Info ();
				// If iP_Interface_Secure is still null after the core update above, the entry is
				// rejected and the dialog stays open. The toast differs between a missing key file
				// and a present one, and only the second appends the entered address.
				if (ip_interface.iP_Interface_Secure == null) {
					if (! Files_sytaVik.Metoden.has_ETS_Key_file(Activity_IP_Communication.this)) {
						String s_fehler = getText (R.string.Activity_IP_Com_Toast_keine_Secure_informationen_gefunden_kein_Keyfile).toString ();
						Toast.makeText (Activity_IP_Communication.this, s_fehler, Toast.LENGTH_LONG).show ();
					}
					else {
						String s_fehler = getText (R.string.Activity_IP_Com_Toast_keine_Secure_informationen_gefunden) + etPysikalischeAdress.getText ().toString ();
						Toast.makeText (Activity_IP_Communication.this, s_fehler, Toast.LENGTH_LONG).show ();
					}
					return;
				}
				// checkPysikalischeAdresse reads the address back through the connection's
				// getIP_Interface, not from this field directly.
				if (!checkPysikalischeAdresse ()) {
					String s_fehler = getText (R.string.Activity_IP_Com_Toast_fehler_Physikalsiche_Adresse) + etPysikalischeAdress.getText ().toString ();
					Toast.makeText (Activity_IP_Communication.this, s_fehler, Toast.LENGTH_LONG).show ();
					return;
				}
			}
			// Marking the entry as hand-entered makes the free-input button show it and lets
			// okClicked keep it when no row is picked.
			ip_interface.owneInput = true;
			setTextbuttonFreieEingabe (m_knx_Connectin_for_Preffernz.getListVerbinungen ().get (0).IP_Interfaces.get (0));
			RadioGroup rg1_name = findViewById (R.id.radio_spalte_1);
			// The list rows from index 2 on no longer match the replaced connection list, so they
			// are hidden in all three columns, leaving only rows 0 and 1.
			for (int index = 2; index < rg1_name.getChildCount (); index++) {
				rg1_name.getChildAt (index).setVisibility (View.GONE);
			}
			RadioGroup rg2_name = findViewById (R.id.radio_spalte_2);
			for (int index = 2; index < rg2_name.getChildCount (); index++) {
				rg2_name.getChildAt (index).setVisibility (View.GONE);
			}
			RadioGroup rg3_name = findViewById (R.id.radio_spalte_3);
			for (int index = 2; index < rg3_name.getChildCount (); index++) {
				rg3_name.getChildAt (index).setVisibility (View.GONE);
			}
			alertDialog.dismiss ();
		});

		// Radiogroup
		RadioGroup rgVersionAuswahl = FreieAuswahlView.findViewById (R.id.RadioGroupTCP_UDP_SECURE);
		// The child order in the type group fixes the mapping: 0 UDP, 1 UDP secure, 2 TCP, 3 TCP
		// secure. UDP sets Core_Version 1 and TCP sets 2, and the secure choices also show the
		// physical address field.
		rgVersionAuswahl.setOnCheckedChangeListener ((group, checkedId) -> {
			RadioButton radioButton = FreieAuswahlView.findViewById (checkedId);
			int index = group.indexOfChild (radioButton);
			switch (index) {
				case 0: //UDP
					secure = false;
					ip_interface.Core_Version = 1;
					setPhysikalischeAdresseNichtsichtbar (FreieAuswahlView);
					break;
				case 1: //UDP Secure
					secure = true;
					ip_interface.Core_Version = 1;
					setPhysikalischeAdresseSichtbar (FreieAuswahlView);
					break;
				case 2: //TCP
					secure = false;
					ip_interface.Core_Version = 2;
					setPhysikalischeAdresseNichtsichtbar (FreieAuswahlView);
					break;
				case 3: //TCP Secure
					secure = true;
					ip_interface.Core_Version = 2;
					setPhysikalischeAdresseSichtbar (FreieAuswahlView);
					break;
				default:
			}
		});
		alertDialog.show ();
	}

	@Override
	public void onStart() {
		super.onStart ();
	}

	@Override
	public void onDestroy() {
		super.onDestroy ();
	}

	@Override
	public void onResume() {
		super.onResume ();
	}

	@Override
	public void onPause() {
		super.onPause ();
	}

	@Override
	public void onStop() {
		super.onStop ();
	}

	/**
	 * From API 30 the soft keyboard is shown through the window insets controller, and before that
	 * through InputMethodManager; either way it is skipped when the service is unavailable.
	 */
	private void showKeyboard(View v) {
		v.requestFocus ();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			final WindowInsetsController insetsController = v.getWindowInsetsController ();
			if (insetsController != null)
				insetsController.show (WindowInsets.Type.ime ());
		} else {
			InputMethodManager imm = (InputMethodManager) v.getContext ().getSystemService (Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.showSoftInput (v, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Takes a row index and reads list entry index - 2, so row 3 reads entry 1. The label starts
	 * with TCP for Core_Version 2 and UDP otherwise. It adds one secure text when secure_Version
	 * and secure_DIB_TunnelingVersion are both above 0, or the other when only secure_Version is.
	 */
	private String getProtokolVersionSecure(ArrayList<IP_Interface> ip_interface, int index) {
		String ProtokolVersionSecure = "";
		if (ip_interface.get (index - 2).Core_Version == 2)
			ProtokolVersionSecure = "TCP   ";
		else
			ProtokolVersionSecure = "UDP   ";
		if (ip_interface.get (index - 2).secure_Version > 0) {
			if (ip_interface.get (index - 2).secure_DIB_TunnelingVersion >0)
				ProtokolVersionSecure += getString (R.string.Activity_IP_Com_Secure_steht_auf_Secure);
			else
				ProtokolVersionSecure += getString (R.string.Activity_IP_Com_Secure_moeglich);
		}
		return ProtokolVersionSecure;
	}

	private void setPhysikalischeAdresseNichtsichtbar(View view) {
		EditText etPhysikalischeAdresse = view.findViewById (R.id.etPhysikalischeAdresse);
		etPhysikalischeAdresse.setVisibility (View.GONE);
	}

	private void setPhysikalischeAdresseSichtbar(View view) {
		EditText etPhysikalischeAdresse = view.findViewById (R.id.etPhysikalischeAdresse);
		etPhysikalischeAdresse.requestFocus ();
		etPhysikalischeAdresse.setVisibility (View.VISIBLE);
		etPhysikalischeAdresse.requestFocus ();
		// Limits input to digits and dots, the form that checkPysikalischeAdresse later splits
		// into three numbers.
		etPhysikalischeAdresse.setKeyListener (DigitsKeyListener.getInstance ("0123456789."));
		showKeyboard (view);
	}

	// set free text on button
	private void setTextbuttonFreieEingabe(IP_Interface ip_interface) {
		// Without a hand-entered interface the button keeps its resource text. Otherwise it lists
		// name, address, port and TCP or UDP, aligned to the start, and adds the secure physical
		// address once secure data exists.
		String txtButton = getString (R.string.Activity_IP_Com_Text_Button_freie_eingabe);
		Button btn = findViewById (R.id.buttonFreieEingabe);
		if (ip_interface != null && ip_interface.owneInput) {
			btn.setGravity (Gravity.START | Gravity.CENTER_VERTICAL);
			txtButton = "Name: " + ip_interface.name + "\n" +
					"IP-Adresse: " + ip_interface.IP_Adresse + "\n" +
					"Port: " + ip_interface.Protnummer_Server;
			if (ip_interface.Core_Version == 2)
				txtButton += "\nTCP";
			else
				txtButton += "\nUDP";
			if (ip_interface.iP_Interface_Secure != null)
				txtButton += "\nSecure Pysikalische Adress: " + ip_interface.iP_Interface_Secure.individualAddress;
		}
		btn.setText (txtButton);
	}

	private void freeInputClicked(View v) {
		showDialogFreieAuswahl ();
	}

	// Button "cancel"
	private void cancelClicked(View v) {
		Intent returnIntent = new Intent ();
		setResult (Activity.RESULT_CANCELED, returnIntent);
		finish ();
	}

	// check physical address
	private boolean checkPysikalischeAdresse() {
		// Accepts only area.line.device with area and line from 0 to 15 and device from 0 to 255.
		// For example, "1.1.10" passes, "16.0.1" fails on the area, "1.1" fails with two parts,
		// and "a.1.1" fails parsing.
		String individualAddressDevice = m_knx_Connectin_for_Preffernz.getIP_Interface ().individualAddressDevice;
		if (individualAddressDevice == null)
			return false;
		String [ ] parts = individualAddressDevice.split ("\\.");
		if (parts.length != 3) {
			return false;
		}
		try {
			int area = Integer.parseInt (parts [ 0 ]);
			int line = Integer.parseInt (parts [ 1 ]);
			int device = Integer.parseInt (parts [ 2 ]);
			if (area < 0 || area > 15 || line < 0 || line > 15 || device < 0 || device > 255) {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	// OK Button
	private void okClicked(View v) {
		Intent returnIntent = new Intent ();

		// With nothing picked and a current interface that was not hand-entered, OK behaves like
		// cancel and leaves the caller's connection as it was.
		if(indexRadiobuttonName == -1 && m_knx_Connectin_for_Preffernz != null && m_knx_Connectin_for_Preffernz.getIP_Interface () != null && !m_knx_Connectin_for_Preffernz.getIP_Interface ().owneInput ){
			setResult (Activity.RESULT_CANCELED, returnIntent);
			finish ();
			return;
		}

		// Every other path returns RESULT_OK with the rebuilt connection as JSON.
		setResult (Activity.RESULT_OK, returnIntent);
		// create connection data
		ArrayList<List_IP_Interfaces> list_List_IP_Interfaces = new ArrayList<> ();
		List_IP_Interfaces ip_interface = new List_IP_Interfaces ();
		ip_interface.IP_Interfaces = new ArrayList<> ();
		list_List_IP_Interfaces.add (ip_interface);

		IP_Interface IP = new IP_Interface ();
		// The USB flag is cleared and only the USB row sets it again, so picking any other row
		// switches USB off.
		m_knx_Connectin_for_Preffernz.getUSBParam ().m_USB_vorhanden = false;

		// Exist USB?
		switch (indexRadiobuttonName) {
			// With no row picked, the first interface of the current list is kept, which after the
			// free-input dialog is the hand-entered one. Each missing level is logged and leaves a
			// blank interface.
			case -1: // keep the current connection
				if (m_knx_Connectin_for_Preffernz == null) {
					Application_Main.Logger.error (TAG + " m_knx_Connectin_for_Preffernz == null");
					break;
				}
				List<List_IP_Interfaces> aktuelleVerbindungen_mm = m_knx_Connectin_for_Preffernz.getListVerbinungen ();
				if (aktuelleVerbindungen_mm == null || aktuelleVerbindungen_mm.isEmpty ()) {
					Application_Main.Logger.error (TAG + " getListVerbinungen() ist null oder leer");
					break;
				}
				List_IP_Interfaces verbindung_mm = aktuelleVerbindungen_mm.get (0);
				if (verbindung_mm == null) {
					Application_Main.Logger.error (TAG + " erste Verbindung == null");
					break;
				}
				if(verbindung_mm.IP_Interfaces == null || verbindung_mm.IP_Interfaces.isEmpty ()) {
					Application_Main.Logger.error (TAG + " IP_Interfaces ist null oder leer");
					break;
				}
				IP = verbindung_mm.IP_Interfaces.get (0);
				break;
			case 1: // Routing
				IP.name = "Routing Connection";
				IP.Routing = true;
				break;
			case 0: // USB
				m_knx_Connectin_for_Preffernz.getUSBParam ().m_USB_vorhanden = true;
				break;
			default:
				// Rows from 2 on map to list entry index - 2 of the current first connection, so
				// row 4 picks entry 2.
				IP = m_knx_Connectin_for_Preffernz.getListVerbinungen ().get (0).IP_Interfaces.get (indexRadiobuttonName - 2); // 2 RadioButton vor der ersten möglichen Verbindung
		}
		ip_interface.IP_Interfaces.add (IP);
		// The connection list is replaced by a single connection holding only the chosen
		// interface, which is a blank one for USB.
		m_knx_Connectin_for_Preffernz.setListVerbinungen (list_List_IP_Interfaces);
		Gson gson = new Gson ();
		String message = gson.toJson (m_knx_Connectin_for_Preffernz);
		returnIntent.putExtra (KEY_IP_INTERFACE, message);
		finish ();
	}


}
