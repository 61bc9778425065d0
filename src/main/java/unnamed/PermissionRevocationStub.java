/*
 * Binder base for PermissionRevocationResultCallback. asInterface turns an IBinder into that
 * interface, returning the local object when one is registered in this process and otherwise a
 * PermissionRevocationResultProxy that holds the binder as remote.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class PermissionRevocationStub extends Binder implements PermissionRevocationResultCallback {

    /**
     * Transaction code 1 identifies the permission-revocation result call.
     */
    static final int TRANSACTION_onIsPermissionRevocationEnabledForAppResult = 1;
    public static PermissionRevocationResultCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            // queryLocalInterface returns an object only when a local interface is registered on
            // this binder under the descriptor; a null binder already returned null above.
            IInterface real = binder.queryLocalInterface(PermissionRevocationResultCallback.DESCRIPTOR);
            if (real != null && real instanceof PermissionRevocationResultCallback) {
                return (PermissionRevocationResultCallback) real;
            } else {
                PermissionRevocationResultProxy wrapper = new PermissionRevocationResultProxy();
                wrapper.remote = binder;
                return wrapper;
            }
        }
    }
}
