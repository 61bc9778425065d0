/*
 * Checks a password typed by the user against Activity_Main.m_Password. onCreate copies the static
 * value, then overwrites it with an invalid marker so that only a correct entry restores it. OK
 * compares the input, sets RESULT_OK or RESULT_CANCELED, and closes the screen.
 */
package com.sytavik.sytavik;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

// Handling password

public class Activity_Password extends AppCompatActivity {
    /**
     * Expected password, taken from Activity_Main.m_Password on first start or from saved state
     * after recreation.
     */
    String password;

    public void Click_Password_OK (View v) {
        // User Press Button "OK" => check  Password
        test_Password ();
        finish ();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.passwrod_seite);
        // register this activity at the main activity
        // Cleared again in onDestroy.
        Application_Main.getActivity_Main ().Pointer_Activity_Password = this;
        Allgemeine_Routienen.setScreen (true, false, getWindow ());
        setTitle (getString (R.string.action_Password));

        if (savedInstanceState != null) {
            password = savedInstanceState.getString ("password");
        } else {
            password = Activity_Main.m_Password;
        }

        // The static is replaced at this point, which is why onSaveInstanceState keeps the copy in
        // the bundle for recreation.
        Activity_Main.m_Password = "PASSWORD_UUNGUELTIG";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState (outState);
        outState.putString ("password", password);
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
        // unregister this activity at the main activity
        Application_Main.getActivity_Main ().Pointer_Activity_Password = null;
    }

    // check if Password is right
    public void test_Password() {

        EditText editText = findViewById (R.id.Password_Password);
        // On a mismatch, Activity_Main.m_Password keeps the invalid marker set in onCreate.
        if (!password.equals (editText.getText ().toString ())) {
            Resources res          = getApplicationContext ().getResources ();
            String    text         = res.getString (R.string.Password_Password_not_OK);
            Toast     toast2       = Toast.makeText (getApplicationContext (), text, Toast.LENGTH_LONG);
            toast2.show ();
            setResult (RESULT_CANCELED, null);
        } else {
            Activity_Main.m_Password = password;  // Password is right => return it (finish change setting => also password)
            setResult (RESULT_OK, null);
        }
    }
}
