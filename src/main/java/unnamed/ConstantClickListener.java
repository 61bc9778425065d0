/*
 * Implements both settings listener interfaces, so one class can back either kind of preference.
 * Neither method reads kind, so each call goes to the same static handler of
 * Einstellungen_Preference whatever kind was given.
 */
package unnamed;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.sytavik.sytavik.Einstellungen_Preference;

/** Settings listeners without a target: 26 the log files button, 27 the key input field. */
public final class ConstantClickListener implements Preference.OnPreferenceClickListener, EditTextPreference.OnBindEditTextListener {
    public final int kind;

    public ConstantClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        // The value returned to the preference framework is its handled flag, taken unchanged from
        // handleLogFilesClick.
        return Einstellungen_Preference.handleLogFilesClick(preference);
    }

    @Override
    public void onBindEditText(@NonNull EditText editText) {
        Einstellungen_Preference.onBindKeyEditText(editText);
    }
}
