package unnamed;

import android.os.Build;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/** System bar behaviour and status bar icon colour through the platform controller (API 30+). */
@RequiresApi(Build.VERSION_CODES.R)
public final class WindowInsetsHelper {
    /** Bars show again on a swipe and stay. */
    public static void applyDefaultBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE);
    }

    /** Hidden bars show for a moment on a swipe and hide again. */
    public static void applyHideBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /** Light background: dark status bar icons. */
    public static void setHellerHintergrund(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /** Dark background: light status bar icons. */
    public static void setDunklerHintergrund(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
