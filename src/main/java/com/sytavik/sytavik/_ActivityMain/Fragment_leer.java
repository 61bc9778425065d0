/*
 * Empty placeholder fragment that only inflates R.layout.fragment_leer and adds no behaviour of
 * its own.
 */
package com.sytavik.sytavik._ActivityMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sytavik.sytavik.R;

public class Fragment_leer extends Fragment {  

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public Fragment_leer() {
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_leer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        // Only the superclass runs here; no state is set up.
        super.onViewCreated(view, savedInstanceState);   
    }


}
