package com.sytavik.sytavik.Keine_Parametrierung;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
    private final int anzahlSeiten;

    /**
     * Pages beyond 5 get the fallback layout in PlaceholderFragment.
     */
    public SectionsPagerAdapter(FragmentActivity fa, int anzahlSeiten) {
        super(fa.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.anzahlSeiten = anzahlSeiten;
    }

    /**
     * position is 0-based, but the fragment expects a 1-based section, so position 0 becomes page
     * 1.
     */
    @Override
    public Fragment getItem(int position) {
        // Erzeugt ein neues Fragment basierend auf der Position
        return PlaceholderFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // Anzahl der Seiten
        return anzahlSeiten;
    }
}
