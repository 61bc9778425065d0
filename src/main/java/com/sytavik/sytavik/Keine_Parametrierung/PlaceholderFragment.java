/*
 * Shows one page of a tabbed view, choosing its layout from the section number in its argument
 * bundle and from the current screen orientation. newInstance stores the number, onCreate hands it
 * to a fragment-scoped PageViewModel, and onCreateView reads it again to pick the layout. Sections
 * 1 to 5 have dedicated layouts, with landscape variants for pages 2 and 3. Any other number falls
 * back to a generic layout whose text view follows the ViewModel's text.
 */
package com.sytavik.sytavik.Keine_Parametrierung;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sytavik.sytavik.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {

    private PageViewModel pageViewModel;

    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Returns 0 when the section has no dedicated layout, which onCreateView treats as the signal
     * to use the fallback layout.
     */
    private int getLayoutForPage(int sectionNumber,int orientation) {

        boolean Hochformat;
        // Any orientation other than portrait, including undefined, selects the landscape
        // variants.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) Hochformat=true;
        else Hochformat =false;
        switch (sectionNumber) {
            case 1:
                return R.layout.activity_keine_parametrierung_seite1;
            case 2:
                if (Hochformat) return R.layout.activity_keine_parametrierung_seite2;
                else  return R.layout.activity_keine_parametrierung_seite2_quer;
            case 3:
                if (Hochformat) return R.layout.activity_keine_parametrierung_seite3;
                else return R.layout.activity_keine_parametrierung_seite3_quer;
            case 4:

                return R.layout.activity_keine_parametrierung_seite4;
            case 5:

                return R.layout.activity_keine_parametrierung_seite5;
            default:
                return 0;
        }
    }

    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each page gets its own ViewModel instance.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER,1);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Bestimme die Layout-ID basierend auf der aktuellen Seite
        int layoutId = 0;
        int sectionNumber=1;
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER,1);
        }
        // Read on every view creation, so a rotation that recreates the view picks the matching
        // portrait or landscape layout.
        int orientation = getResources().getConfiguration().orientation;
        layoutId = getLayoutForPage(sectionNumber, orientation);
        if (layoutId!=0) {
            View root = inflater.inflate(layoutId, container, false);
            return root;
        }
        View root = inflater.inflate(R.layout.activity_keine_parametrierung_fragment, container, false);
            final TextView textView = root.findViewById(R.id.keineSeite);
            // Observing with the view's lifecycle owner ties the observer to this view, so it
            // stops when the view is destroyed.
            pageViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);

        return root;
    }

}
