/*
 * Thin wrappers over Activity.setShowWhenLocked and setTurnScreenOn, kept in a class marked for
 * API 27 so that callers check the SDK level before reaching these methods. Each pair sets its
 * flag to true and back to false.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** Showing the activity over the lock screen and turning the screen on (API 27+). */
@RequiresApi(Build.VERSION_CODES.O_MR1)
public final class ActivityScreenHelper {
    public static void showOverLockscreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void hideOverLockscreen(Activity activity) {
        activity.setShowWhenLocked(false);
    }

    public static void requestTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }

    public static void releaseTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(false);
    }
}
