package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Creates {@link Handler} instances whose messages are asynchronous.
 */
public abstract class HandlerFactory {

    /**
     * Handler.createAsync exists only on API level 28 and later.
     */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }

}
