package com.sytavik.sytavik._ActivityMain;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sytavik.sytavik.Parameter.Misc.UI_Seiten_Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one fragment per page that appears in the navigation bar. Positions are contiguous, while
 * listeSeite keeps each page's original index.
 */
public class ViewPageAdapterFragment extends FragmentStateAdapter {
	private static final String TAG = "ViewPagerAdapter : ";
	private final List<Fragment> fragments = new ArrayList<>();
	/** Zuordnung Seite - Position */
	private final List<Integer> listeSeite = new ArrayList<>();

	public ViewPageAdapterFragment(FragmentManager fm, Lifecycle lifecycle, ArrayList<UI_Seiten_Parameter> daten_Pages) {
		super(fm, lifecycle);

		int seite = 0;
		for (UI_Seiten_Parameter data : daten_Pages) {
			// A page is shown only if it is not a subpage, is in the navigation bar, and is not a
			// slide page.
			if (!(data.is_Unterseite
					|| !data.is_Seite_in_Navigationszeile
					|| data.is_Diaseite))
			{
				// Fragments are built up front; createFragment returns a new instance for the page.
				fragments.add(Fragment_sytaVik.newInstance(seite));
				listeSeite.add(seite);
			}
			seite++;
		}
	}

	@NonNull
	@Override
	public Fragment createFragment(int position) {
		return Fragment_sytaVik.newInstance(listeSeite.get(position));
	}

	@Override
	public int getItemCount() {
		return fragments.size();
	}

	@Override
	public boolean containsItem(long itemId) {
		// With the default item id equal to the position, valid ids are 0 to size-1.
		return itemId >= 0 && itemId < fragments.size();
	}

	/**
	 * Gibt die Anzahl der vorhandenen Seiten zurück
	 * @return Anzahl Seiten
	 */
	public int getAnzahlSeiten() {
		return listeSeite.size();
	}

	/**
	 * Liefert die für diese Position gültige Seite
	 * @param position : Position
	 * @return Seite
	 */
	public int getSeiteVonPosition(int position) {
		return listeSeite.get(position);
	}

	/**
	 * Rückgabe der Position für diese Seite
	 * @param seite : Seite
	 * @return Position der Seite
	 */
	public int getPositionVonSeite(int seite) {
		int position = 0;
		for (Integer seiteInListe : listeSeite) {
			if (seiteInListe == seite) return position;
			position++;
		}
		// If the page is not shown, returns the count of shown pages, one past the last position.
		// Example: pages 0, 2 and 5 shown gives 5 -> 2 and 3 -> 3.
		return position;
	}

	public void createSeite(int seite) {
	}
}
