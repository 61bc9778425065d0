/*
 * Holds two private string constants: a log tag and a permission name.
 */
package unnamed;

public final class ConnectivityMonitorConstants {
    private static final String TAG = "ConnectivityMonitor";
    private static final String NETWORK_PERMISSION = "android.permission.ACCESS_NETWORK_STATE";


}
