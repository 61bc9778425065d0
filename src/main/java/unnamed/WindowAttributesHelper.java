package unnamed;

import android.os.Build;
import android.view.WindowManager;

public final class WindowAttributesHelper {
    /** Back to the default display cutout mode (API 28+; below that there is none). */
    public static void applyDefaults(WindowManager.LayoutParams attributes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
    }
}
