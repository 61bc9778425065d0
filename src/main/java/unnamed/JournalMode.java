/*
 * Picks a database journal mode, with AUTOMATIC resolved against the device at runtime.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public enum JournalMode {
    AUTOMATIC,

    TRUNCATE,

    WRITE_AHEAD_LOGGING;

    /**
     * AUTOMATIC becomes TRUNCATE on a low-RAM device or when no ActivityManager is returned, and
     * WRITE_AHEAD_LOGGING otherwise; the explicit modes return themselves.
     */
    public final JournalMode resolve$room_runtime_release(Context context) {
        if (this == AUTOMATIC) {
            Object systemService = context.getSystemService("activity");
            ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            return (activityManager == null || activityManager.isLowRamDevice()) ? TRUNCATE : WRITE_AHEAD_LOGGING;
        }
        return this;
    }

}
