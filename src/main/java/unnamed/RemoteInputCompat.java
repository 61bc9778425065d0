package unnamed;

import android.app.RemoteInput;

public abstract class RemoteInputCompat {
    /**
     * obj must be a RemoteInput. Both calls need API 29 or later.
     */
    public static int getEditChoicesBeforeSending(Object obj) {
        return ((RemoteInput) obj).getEditChoicesBeforeSending();
    }

    public static RemoteInput.Builder setEditChoicesBeforeSending(RemoteInput.Builder builder, int i) {
        return builder.setEditChoicesBeforeSending(i);
    }
}
