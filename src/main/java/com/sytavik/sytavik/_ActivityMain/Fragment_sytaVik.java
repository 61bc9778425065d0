/*
 * Shows one page inside Activity_Main; the page number travels in the arguments Bundle that
 * newInstance sets. After the view is created it marks in the activity that a page has been built,
 * and on every resume it asks the activity to read the group address values for its page. It must
 * be attached to an Activity_Main, otherwise onAttach throws.
 */
package com.sytavik.sytavik._ActivityMain;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik.R;

public class Fragment_sytaVik extends Fragment {

    private static final String TAG = "Fragment_sytaVik : ";

    static final String                 ARG_SEITE = "seite_arg";

    private Activity_Main               activity_main;

    public Fragment_sytaVik()    {                          
    }

    private void setEineSeiteAufgebaut() {
        int iSeitenNummer = getSeite();
        // A fragment without arguments reports -1, which is only logged.
        if (iSeitenNummer >= 0) {
            if (! activity_main.m_is_eine_Seite_aufgebaut) {   // nur 1x ausführen

                activity_main.m_is_eine_Seite_aufgebaut = true;
            }
        } else {
            Application_Main.Logger.warn(TAG + " Seite : " + iSeitenNummer);
        }
    }

    public static void runViewCreatedAction(Fragment_sytaVik fragment) {
        fragment.setEineSeiteAufgebaut();
    }

    private int     getSeite() { 
        Bundle args =   getArguments();
        // Without a Bundle the result is -1; a Bundle lacking the key makes getInt return 0.
        if (args == null) return -1;
        return args.getInt(ARG_SEITE);
    }
    
    public static Fragment_sytaVik newInstance(int iSeite) {

        Fragment_sytaVik fragment_sytaVik = new Fragment_sytaVik();
        Bundle args = new Bundle();
        args.putInt(ARG_SEITE, iSeite );
        fragment_sytaVik.setArguments(args);
        return fragment_sytaVik;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ( getActivity() instanceof Activity_Main) {
            activity_main = (Activity_Main) getActivity();
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main_fragment, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        int iSeitenNummer = getSeite();
        // This runs on every resume, so the page's values are read again whenever the page returns
        // to the foreground.
        activity_main. lese_Gruppenadressen_Werte(iSeitenNummer, -1, 2);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);   // view ist  R.layout.activity_main_fragment
        // view.post defers the flag to a later pass of the message queue instead of setting it
        // inside onViewCreated.
        view.post(this::setEineSeiteAufgebaut);
    }

}
