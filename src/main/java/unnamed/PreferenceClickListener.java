/*
 * Routes a settings preference click to one of two static handlers of the fragment, chosen by
 * kind: 0 goes to handleMonitorClick and any other value goes to handleCommunicationClick. Both
 * handlers get the same launcher, so the screen they start returns its result through that
 * launcher.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.sytavik.sytavik.Einstellungen_Preference;

/** Settings buttons that start a screen with a result: 0 the bus monitor, 1 the KNX connection. */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Passed explicitly because both handlers are static methods of the fragment class and have no
     * instance of their own.
     */
    public final Einstellungen_Preference fragment;
    public final ActivityResultLauncher<Intent> launcher;
    public final int kind;

    public PreferenceClickListener(Einstellungen_Preference fragment, ActivityResultLauncher<Intent> launcher, int kind) {
        this.fragment = fragment;
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        // Only 0 selects the monitor handler; 1 and every other value fall through to the
        // connection handler.
        if (kind == 0) {
            return Einstellungen_Preference.handleMonitorClick(fragment, launcher, preference);
        }
        return Einstellungen_Preference.handleCommunicationClick(fragment, launcher, preference);
    }
}
