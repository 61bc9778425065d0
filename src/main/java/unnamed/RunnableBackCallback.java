/*
 * Adapts a Runnable to the platform back callback, so a registered action runs on each back event;
 * the class may only be loaded on API 33 and later, as RequiresApi marks.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;

import androidx.annotation.RequiresApi;

/** Predictive back callback (API 33+) that runs the given action. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public final class RunnableBackCallback implements OnBackInvokedCallback {
    public final Runnable action;
    public final int kind;

    public RunnableBackCallback(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        action.run();
    }
}
