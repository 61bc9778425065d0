/*
 * Settings screen that hosts an Einstellungen_Preference fragment in the content container. On
 * creation it stores itself in the main activity's Pointer_Activity_Einstellungen field and in
 * Activity_keine_Parametrierung's static pointer, and onDestroy clears them again. A tree-document
 * result is forwarded to Files_sytaVik.Metoden.copyFile. The activity finishes itself through the
 * menu's end item, or in onStart when Activity_Main.m_Password equals "PASSWORD_UUNGUELTIG".
 */
package com.sytavik.sytavik;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

//---------------------------------------------------------------------------------------------------------------

public class Activity_Einstellungen extends AppCompatActivity {


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent aIntent) {
        super.onActivityResult(requestCode, resultCode, aIntent);

        // Copies only when the user confirmed and the request code matches; the chosen URI is
        // taken from the result intent.
        if (resultCode == RESULT_OK && requestCode == Permissions.REQUEST_CODE_TREE_Document_Copy_to_Docutements) {
            Files_sytaVik.Metoden.copyFile(aIntent.getData(), getApplicationContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main activity's pointer can only be set if a main activity is currently registered.
        if(Application_Main.getActivity_Main() != null){
            Application_Main.getActivity_Main().Pointer_Activity_Einstellungen = this;

        }
        Activity_keine_Parametrierung.Pointer_Activity_Einstellungen = this;
        setContentView(R.layout.activity_einstellungen);
        Allgemeine_Routienen.setScreen(true, false, getWindow());

        // Edge-to-edge handling is turned off only on API level 31 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 (API-Level 31)
            Allgemeine_Routienen.disableEdgeToEdge(this, findViewById(R.id.content));
        }


        Allgemeine_Routienen.setScreen(true, false, getWindow());
        setTitle(getString(R.string.action_settings)); // Hier wird der neue Titel gesetzt
        Allgemeine_Routienen.getActionBar(this, Integer.MAX_VALUE);
        Allgemeine_Routienen.getActionBar(this, Integer.MAX_VALUE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        // replace puts a new preference fragment into R.id.content, dropping any fragment already
        // there.
        fragmentTransaction.replace(R.id.content, new Einstellungen_Preference(), null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.einstellungen, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The main activity's pointer is cleared only if the main activity still exists; the
        // pointer in Activity_keine_Parametrierung is cleared if it still refers to this instance.
        if(Activity_keine_Parametrierung.Pointer_Activity_Einstellungen == this){
            Activity_keine_Parametrierung.Pointer_Activity_Einstellungen = null;
        }
        if(getApplicationContext() != null){
            if(Application_Main.getActivity_Main() != null){
                Application_Main.getActivity_Main().Pointer_Activity_Einstellungen = null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The end item closes the screen and consumes the event; any other item is handled by the
        // superclass.
        if (item.getItemId() == R.id.action_beenden) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the check also applies when the user returns to this screen,
        // not only on first creation.
        if (Activity_Main.m_Password.equals("PASSWORD_UUNGUELTIG")) {
            finish();
        }
    }
}
