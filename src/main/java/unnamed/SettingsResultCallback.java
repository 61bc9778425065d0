/*
 * One object serves either as an activity-result callback or as a preference click listener, and
 * kind picks the static handler of the fragment. As a result callback, kind 4 goes to
 * onCopyFileResult and any other kind goes to onConnectionResult. As a click listener, 1 and 2 go
 * to the login and device-search handlers, and 3 or any other value goes to the copy-files
 * handler.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.sytavik.sytavik.Einstellungen_Preference;

/**
 * Results and clicks of the settings: results 0 (monitor / connection screen) and 4 (copied
 * file); clicks 1 (Alexa login), 2 (Alexa device search) and 3 (copy files from a folder).
 */
public final class SettingsResultCallback implements ActivityResultCallback<ActivityResult>, Preference.OnPreferenceClickListener {
    public final Einstellungen_Preference fragment;
    public final int kind;

    public SettingsResultCallback(Einstellungen_Preference fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only 4 is a copy result; any other kind, including 0, is handled as a connection result.
        if (kind == 4) {
            Einstellungen_Preference.onCopyFileResult(fragment, result);
        } else {
            Einstellungen_Preference.onConnectionResult(fragment, result);
        }
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        switch (kind) {
            case 1:
                return Einstellungen_Preference.handleAmazonLoginClick(fragment, preference);
            case 2:
                return Einstellungen_Preference.handleAmazonDevicesClick(fragment, preference);
            case 3:
            default:
                return Einstellungen_Preference.handleCopyFilesClick(fragment, preference);
        }
    }
}
