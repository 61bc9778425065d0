/*
 * Runnable that casts its untyped target according to kind: 2 reports an error on a KNXnetIP_TCP,
 * 3 notifies one on a KNXnetIP_UDP, and 19 or any other value runs doInBackground of a
 * Szenen.BackgroundTask. A target of the wrong type for its kind fails with a ClassCastException.
 */
package unnamed;

import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_TCP;
import com.sytavik.sytavik.IP_Kommunikation.KNXnetIP_UDP;
import com.sytavik.sytavik.Szenen;

/** Runnable posted by the KNX transports (error report) and the scenes' background tasks. */
public final class TransportErrorOrSceneRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TransportErrorOrSceneRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                KNXnetIP_TCP.reportTransportError((KNXnetIP_TCP) target);
                return;
            case 3:
                KNXnetIP_UDP.notifyTransportError((KNXnetIP_UDP) target);
                return;
            case 19:
            default:
                ((Szenen.BackgroundTask) target).doInBackground();
        }
    }
}
