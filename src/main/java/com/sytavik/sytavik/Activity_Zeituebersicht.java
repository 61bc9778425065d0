/*
 * Lists the visible time entries taken from the main activity as rows with a time, a name, one
 * flag per weekday and a validity flag. onCreate copies only entries marked visible, once. show
 * rebuilds the adapter from that copy, ordered by clock time or by name. show runs on every resume
 * and on each sort menu choice. Tapping a row opens Activity_Zeit with the row's name, and a
 * successful result can set hasChange. On destroy the scene parameters are saved only when
 * hasChange is set, and the core handler always gets an empty message if a core exists.
 */
package com.sytavik.sytavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.sytavik.sytavik.Parameter.Misc.UI_Element_Zeit;
import com.sytavik.sytavik._ActivityMain.Activity_Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import unnamed.BuilderFormatter;
import unnamed.StringConcatUtil;

public class Activity_Zeituebersicht extends AppCompatActivity {
	private ActivityResultLauncher<Intent> activityResultLauncher;
	/**
	 * Filled only in onCreate and never refreshed, so show always works on the same filtered
	 * snapshot.
	 */
	private final ArrayList<UI_Element_Zeit> m_Element_Zeit = new ArrayList<>();
	private ListView listView;
	/**
	 * Remembers the last sort choice so that onResume reapplies it instead of falling back to time
	 * order.
	 */
	private boolean sort_Time = true;
	private boolean hasChange = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zeituebersicht);
		final Window window = getWindow();
		Allgemeine_Routienen.setScreen(true, false, window);
		this.setTitle(getString(R.string.action_Zeit));

		Allgemeine_Routienen.getActionBar(this, Integer.MAX_VALUE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			View zeituebersicht = findViewById(R.id.Szenen);
			Allgemeine_Routienen.disableEdgeToEdge(this, zeituebersicht);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			View zeituebersicht = findViewById(R.id.listViewZeituebersicht_Main);
			Allgemeine_Routienen.disableEdgeToEdge(this, zeituebersicht);
		}

		listView = findViewById(R.id.listViewZeituebersicht);

		// The lambda reads activityResultLauncher when a row is tapped, so assigning the launcher
		// later in onCreate still works.
		listView.setOnItemClickListener(
				(adapterView, view, position, id) -> {
					final String name = ((Zeituebersicht_Adappter) adapterView.getAdapter()).get_Name(position);

					final Intent intent = new Intent(Activity_Zeituebersicht.this, Activity_Zeit.class);
					intent.putExtra("Uebersicht", name);
					activityResultLauncher.launch(intent);
				});

		// Registration has to happen while the activity is being created, which is why it sits in
		// onCreate and not in the click handler.
		activityResultLauncher =
				registerForActivityResult(
						new ActivityResultContracts.StartActivityForResult(),
						result -> {
							if (result.getResultCode() == Activity.RESULT_OK) {
								final Intent data = result.getData();
								// A result without the extra counts as a change because the
								// default is true.
								hasChange = data.getBooleanExtra("hasChange", true);
							}
						});

		// Without a main activity the list stays empty and show builds an adapter with no rows.
		if (Application_Main.getActivity_Main() != null) {
			final ArrayList<UI_Element_Zeit> m_UI_Element_Zeit = Application_Main.getActivity_Main().get_m_Parameter_UI_Element_Zeit();
			for (final UI_Element_Zeit Element : m_UI_Element_Zeit) {
				if (Element.eintrag_sichtbar) {
					m_Element_Zeit.add(Element);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.zeituebersicht, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Saving and notifying both need the core, so nothing happens here when it is absent.
		if (((Application_Main) getApplicationContext()).getCore() != null) {
			if (hasChange)
				((Application_Main) getApplicationContext()).getCore().get_m_Parameter_UI().Sichere_Parameter_Szene();

			try {
				((Application_Main) getApplicationContext()).getCore().get_Handler_Core().sendEmptyMessage(359);
			} catch (final Exception e) {
				Application_Main.Logger.error("Activity_Zeituebersicht : Fehler bei versende von einer Meldung an Core {}   Exception   {}", Allgemeine_Konstanten.Fehler.f460, e.toString());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		// Storing the flag before show lets the next onResume keep this order.
		if (id == R.id.action_sort_time) {
			sort_Time = true;
			show(true);
			return true;
		} else if (id == R.id.action_sort_alpha) {
			sort_Time = false;
			show(false);
			return true;
		} else if (id == R.id.action_beenden) {
			this.finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		show(sort_Time);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The activity closes itself on every start while the shared password holds this marker
		// value.
		if (Activity_Main.m_Password.equals("PASSWORD_UUNGUELTIG")) {
			finish();
		}
	}

	public void show(final boolean Uhrzeit_sortieren) {
		String Zeit_Zum_Sortieren;
		final HashMap<String, UI_Element_Zeit> Sortieren = new HashMap<>();

		for (final UI_Element_Zeit Element : m_Element_Zeit) {
			// Hours and minutes are zero-padded so that string order matches clock order, for
			// example 7:05 becomes "07:05" and sorts before "12:00".
			if (Uhrzeit_sortieren) {
				String Uhrzeit = String.valueOf(Element.Stunde);
				String Minuten = String.valueOf(Element.Minute);

				if (Uhrzeit.length() == 1) {
					Uhrzeit = "0".concat(Uhrzeit);
				}

				if (Minuten.length() == 1) {
					Minuten = "0".concat(Minuten);
				}

				Zeit_Zum_Sortieren = StringConcatUtil.concatThree(Uhrzeit, ":", Minuten);
			} else {
				Zeit_Zum_Sortieren = Element.Zeit_Namen;
			}

			// The ";0" suffix makes room for several entries with the same time or name, which
			// would otherwise overwrite each other in the map.
			String Zusammengesetzter_Schluessel = StringConcatUtil.concatStrings(Zeit_Zum_Sortieren, ";0");

			final UI_Element_Zeit Zusammengesetztes_Element = Sortieren.get(Zusammengesetzter_Schluessel);
			if (Zusammengesetztes_Element == null) {
				Sortieren.put(Zusammengesetzter_Schluessel, Element);
			} else {
				// On a collision the counter after the last ';' is parsed and the key is rebuilt
				// from the sort text, ';' and a value BuilderFormatter derives from that counter
				// and 1. This repeats until a free key is found, so each element is stored exactly
				// once.
				do {
					final int trenner = Zusammengesetzter_Schluessel.lastIndexOf(';');
					if (trenner >= 0) {
						int dritter = Integer.parseInt(Zusammengesetzter_Schluessel.substring(trenner + 1));
						Zusammengesetzter_Schluessel = BuilderFormatter.appendValueToString(StringConcatUtil.newBuilderAppend(Zeit_Zum_Sortieren, ";"), dritter, 1);
					}

					final UI_Element_Zeit iElement = Sortieren.get(Zusammengesetzter_Schluessel);
					if (iElement == null) {
						Sortieren.put(Zusammengesetzter_Schluessel, Element);
						break;
					}
				} while (true);
			}
		}

		// TreeMap orders the keys by plain String comparison, ascending by time in time mode and
		// case-sensitive by name otherwise.
		final SortedMap<String, UI_Element_Zeit> Sortierte_Zeit = new TreeMap<>(Sortieren);

		// Every element gets exactly one map key, so the loop below fills all slots of these
		// parallel arrays.
		final String[] arrOben = new String[m_Element_Zeit.size()];
		final String[] arrMontag = new String[m_Element_Zeit.size()];
		final String[] arrDienstag = new String[m_Element_Zeit.size()];
		final String[] arrMittwoch = new String[m_Element_Zeit.size()];
		final String[] arrDonnerstag = new String[m_Element_Zeit.size()];
		final String[] arrFreitag = new String[m_Element_Zeit.size()];
		final String[] arrSamstag = new String[m_Element_Zeit.size()];
		final String[] arrSonntag = new String[m_Element_Zeit.size()];
		final String[] arrName = new String[m_Element_Zeit.size()];
		final String[] arrGueltig = new String[m_Element_Zeit.size()];

		int i = 0;
		for (final UI_Element_Zeit zeit : Sortierte_Zeit.values()) {
			// Each flag becomes "x" when set and "-" when not, giving one text column per weekday.
			if (zeit.Montag)
				arrMontag[i] = "x";
			else
				arrMontag[i] = "-";

			if (zeit.Dienstag)
				arrDienstag[i] = "x";
			else
				arrDienstag[i] = "-";

			if (zeit.Mittwoch)
				arrMittwoch[i] = "x";
			else
				arrMittwoch[i] = "-";

			if (zeit.Donnerstag)
				arrDonnerstag[i] = "x";
			else
				arrDonnerstag[i] = "-";

			if (zeit.Freitag)
				arrFreitag[i] = "x";
			else
				arrFreitag[i] = "-";

			if (zeit.Samstag)
				arrSamstag[i] = "x";
			else
				arrSamstag[i] = "-";

			if (zeit.Sonntag)
				arrSonntag[i] = "x";
			else
				arrSonntag[i] = "-";

			if (zeit.Eintrag_gueltig) {
				arrGueltig[i] = "x";
			} else {
				arrGueltig[i] = "-";
			}

			// The time column is shown in both sort modes, not only when sorting by time.
			String Uhrzeit = String.valueOf(zeit.Stunde);
			String Minuten = String.valueOf(zeit.Minute);

			if (Uhrzeit.length() == 1) {
				Uhrzeit = "0".concat(Uhrzeit);
			}

			if (Minuten.length() == 1) {
				Minuten = "0".concat(Minuten);
			}

			arrOben[i] = StringConcatUtil.concatThree(Uhrzeit, ":", Minuten);
			arrName[i++] = zeit.Zeit_Namen;
		}

		// Row i of every array describes the same entry, so the adapter must index all of them
		// together.
		final Zeituebersicht_Adappter listAdapter = new Zeituebersicht_Adappter(this, arrOben, arrMontag, arrDienstag, arrMittwoch, arrDonnerstag,
				arrFreitag, arrSamstag, arrSonntag, arrName, arrGueltig);

		if (listView != null) {
			listView.setAdapter(listAdapter);
		}
	}
}
