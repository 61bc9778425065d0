/*
 * Callback interface that receives an Activity together with its LayoutInfo.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity, LayoutInfo layoutInfo);
}
