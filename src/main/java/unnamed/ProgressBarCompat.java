/*
 * Sets a progress bar's value, animated on API 24 and later where the two-argument overload
 * exists, and without animation below that.
 */
package unnamed;

import android.os.Build;
import android.widget.ProgressBar;

public final class ProgressBarCompat {
    public static void setProgress(ProgressBar progressBar, int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }
}
