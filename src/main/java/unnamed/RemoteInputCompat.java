package unnamed;

import android.app.RemoteInput;

public abstract class RemoteInputCompat {
    /**
     * remoteInput must be a RemoteInput. Both calls need API 29 or later.
     */
    public static int getEditChoicesBeforeSending(Object remoteInput) {
        return ((RemoteInput) remoteInput).getEditChoicesBeforeSending();
    }

    public static RemoteInput.Builder setEditChoicesBeforeSending(RemoteInput.Builder builder, int editChoicesBeforeSending) {
        return builder.setEditChoicesBeforeSending(editChoicesBeforeSending);
    }
}
