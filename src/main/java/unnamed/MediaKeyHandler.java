/*
 * Handler bound to the given looper that turns the play/pause double-tap timeout message into a
 * callback. Messages with any other what code are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MediaKeyHandler extends Handler {

    private static final int MSG_MEDIA_PLAY_PAUSE_KEY_DOUBLE_TAP_TIMEOUT = 1;
    public final MediaKeyCallback callback;

    public MediaKeyHandler(MediaKeyCallback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_MEDIA_PLAY_PAUSE_KEY_DOUBLE_TAP_TIMEOUT:
                // The cast throws ClassCastException if msg.obj has another type, and the callback
                // then does not run.
                MediaKeyMessage info = (MediaKeyMessage) msg.obj;
                callback.onDoubleTapTimeout();
                break;
            default:
        }
    }
}
