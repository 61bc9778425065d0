/*
 * Removes a client's connection from a media browser service's connection map and stops watching
 * for its death. Both kinds look the connection up by the binder of the messenger held in service.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class ServiceDisconnectTask implements Runnable {
    public final int kind;
    public final ConnectionHolder holder;
    public final ConnectionHolder service;

    public ServiceDisconnectTask(ConnectionHolder hd,ConnectionHolder sc,int kind){
        this.kind = kind;
        this.holder= hd;
        this.service = sc;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ConnectionHolder service = this.service;
        ConnectionHolder holder= this.holder;
        ServiceConnectionState connection;
        IBinder binder;
        switch (kind) {
            // Kind 0 unlinks the death recipient from the binder of the messenger in the removed
            // connection's own holder.
            case 0:
                binder = ((Messenger) service.value).getBinder();
                connection = (ServiceConnectionState) ((MediaBrowserServiceCompat) holder.value).mConnections.remove(binder);
                if (connection != null) {
                    ((Messenger) connection.holder.value).getBinder().unlinkToDeath(connection, 0);
                    return;
                }
                return;
            // Other kinds unlink from the binder used as the map key; when no connection is found,
            // the task does nothing.
            default:
                binder = ((Messenger) service.value).getBinder();
                connection = (ServiceConnectionState) ((MediaBrowserServiceCompat) holder.value).mConnections.remove(binder);
                if (connection != null) {
                    binder.unlinkToDeath(connection, 0);
                    return;
                }
                return;
        }
    }
}
