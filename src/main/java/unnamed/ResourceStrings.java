package unnamed;

import com.sytavik.sytavik.Application_Main;

public final class ResourceStrings {
    /** True when text is the app's string resource resId. */
    public static boolean equalsText(int resId, String text) {
        return Application_Main.getInstance().getString(resId).equals(text);
    }
}
