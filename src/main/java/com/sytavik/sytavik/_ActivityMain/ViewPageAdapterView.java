/*
 * Supplies a RecyclerView with one prebuilt, empty, full-size LinearLayout per page, for each page
 * that is in the navigation row and is neither a sub-page nor a slide page. listeSeite maps each
 * adapter position to the original page number, and the lookup methods translate between the two.
 * Binding a position asks the activity to read the values for its page.
 */
package com.sytavik.sytavik._ActivityMain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapterView extends RecyclerView.Adapter<ViewPageAdapterView.ViewHolder> {
	private List<View> views = new ArrayList<>();
	/**
	 * Zuordnung Seite - Position
	 */
	private final List<Integer> listeSeite = new ArrayList<>();
	private Activity_Main activity_main;
	int hoehe;
	int breite;

	public ViewPageAdapterView(Activity_Main activity_main, ArrayList<UI_Seiten_Parameter> daten_Pages) {

		this.activity_main = activity_main;
		int seite = 0;
		// The page number counts every entry, so numbers skip excluded pages. With entries 0 to 3
		// where 1 is a sub-page, listeSeite is [0,2,3], and position 1 is page 2.
		for (UI_Seiten_Parameter data : daten_Pages) {
			if (!(data.is_Unterseite
					|| !data.is_Seite_in_Navigationszeile
					|| data.is_Diaseite)) {
				LinearLayout ll = new LinearLayout(activity_main);
				ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				views.add(ll);

				// Merker der Seitennummer wegen ev. gesperrte Untermenüseiten
				listeSeite.add(seite);
			}
			seite++;
		}

	}

	/**
	 * Each position gets its own view type, so viewType is the index into views and RecyclerView
	 * never recycles one page's layout for another.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@SuppressWarnings("lint.LintError")
	@Override
	public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
		Application_Main.Logger.error(" ----- onBindViewHolder position: " + position);
		activity_main.lese_Gruppenadressen_Werte(
				getSeiteVonPosition(position),
				-1,
				2);
	}

	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		// Hands back the stored layout itself, so each page keeps one View instance.
		return new ViewHolder(views.get(viewType));
	}

	@Override
	public int getItemCount() {
		return views.size();
	}

	public void set_Screen(int hoehe, int breite) {
		this.hoehe = hoehe;
		this.breite = breite;
	}

	public Seiten_Bearbeitung createSeite(int seite) {
		return null;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View iv) {
			super(iv);
		}
	}

	/**
	 * Gibt die Anzahl der vorhandenen Seiten zurück
	 *
	 * @return Anzahl Seiten
	 */
	public int getAnzahlSeiten() {
		return listeSeite.size();
	}

	/**
	 * Liefert die für diese Position gültige Seite
	 *
	 * @param position : Position
	 * @return Seite
	 */
	public int getSeiteVonPosition(int position) {
		return listeSeite.get(position);
	}

	/**
	 * Rückgabe der Position für diese Seite
	 *
	 * @param seite : Seite
	 * @return Position der Seite
	 */
	public int getPositionVonSeite(int seite) {
		int position = 0;
		for (Integer seiteInListe : listeSeite) {
			// The Integer is unboxed, so page values are compared, not references.
			if (seiteInListe == seite) return position;
			position++;
		}
		// An unlisted page yields listeSeite.size(), one past the last position; with [0,2,3],
		// page 1 returns 3.
		return position;
	}

}
