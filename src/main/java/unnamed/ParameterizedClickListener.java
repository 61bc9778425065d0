/*
 * Holds the settings fragment and the login button preference, so that the static
 * handleAmazonV2Click can act on both when the switch is clicked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.sytavik.sytavik.Einstellungen_Preference;

/** Click on the Alexa V2 switch (kind 15); it shows or hides the login button. */
public final class ParameterizedClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Einstellungen_Preference fragment;
    public final Preference loginButton;

    public ParameterizedClickListener(int kind, Einstellungen_Preference fragment, Preference loginButton) {
        this.kind = kind;
        this.fragment = fragment;
        this.loginButton = loginButton;
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        // The return value tells the preference framework whether the click was handled.
        return Einstellungen_Preference.handleAmazonV2Click(fragment, preference, loginButton);
    }
}
