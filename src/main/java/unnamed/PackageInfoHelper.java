package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** The flag-object variants of the package manager calls (API 33+). */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public class PackageInfoHelper {
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.ApplicationInfoFlags metaDataFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static ApplicationInfo getApplicationInfo(PackageManager packageManager, String packageName,
                                                     PackageManager.ApplicationInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, flags);
    }
}
