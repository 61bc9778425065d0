package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleUtils {
    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}
