package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** The flag object that getPackageInfo takes from API 33. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public final class PackageInfoFlagsHelper {
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
