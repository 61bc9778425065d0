/*
 * Wraps calls that exist only from API 33: the class-typed getParcelableExtra for the key event,
 * the X25519 parameter spec, and registering a back callback at default priority. isCompatCallback
 * and unwrapCallback let code that holds a callback as Object test for a RunnableBackCallback and
 * get it back as an OnBackInvokedCallback. unwrapCallback throws ClassCastException for anything
 * else.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.RequiresApi;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.NamedParameterSpec;

/** The typed variant of API 33 for reading a key event, the X25519 key spec and back callbacks. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
public final class ParcelableCompat {
    public static KeyEvent getKeyEvent(Intent intent) {
        // Returns null when the intent carries no key event under EXTRA_KEY_EVENT.
        return intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent.class);
    }

    public static AlgorithmParameterSpec getParameterSpec() {
        return NamedParameterSpec.X25519;
    }

    public static void register(OnBackInvokedDispatcher dispatcher, RunnableBackCallback callback) {
        // With PRIORITY_DEFAULT, the system calls the callback on back events unless a callback of
        // higher priority is registered.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static boolean isCompatCallback(Object callback) {
        return callback instanceof RunnableBackCallback;
    }

    public static OnBackInvokedCallback unwrapCallback(Object callback) {
        return (RunnableBackCallback) callback;
    }
}
