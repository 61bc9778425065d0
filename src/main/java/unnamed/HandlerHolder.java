/*
 * Mutable holder for a Handler and a message listener; both fields stay null until assigned.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
    public Handler handler;

    public MessageListener listener;
}
