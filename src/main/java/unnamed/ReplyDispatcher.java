/*
 * Consumes StatusResult values in one of two modes chosen by kind. Kind 0 treats the argument as a
 * String key: it removes that key's callback list from ReplyRegistry.PENDING_REPLIES under
 * ReplyRegistry.LOCK and hands the result to each callback. Any other kind forwards the result to
 * a single ResultCallback.
 */
package unnamed;

import java.util.ArrayList;

public final class ReplyDispatcher implements ValueConsumer {
    public final int kind;
    public final Object argument;

    public ReplyDispatcher(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object arg = this.argument;
        switch (kind) {
            case 0:
                StatusResult result = (StatusResult) obj;
                ArrayList callbacks;
                synchronized (ReplyRegistry.LOCK) {
                    PendingMap pending = ReplyRegistry.PENDING_REPLIES;
                    callbacks = (ArrayList) pending.get((String) arg);
                    if (callbacks == null) {
                        return;
                    }
                    pending.remove((String) arg);
                }
                // Callbacks run outside the lock. Because the key was removed while the lock was
                // held, a second result for the same key finds null and returns without
                // delivering.
                for (int i = 0; i < callbacks.size(); i++) {
                    ((ValueConsumer) callbacks.get(i)).accept(result);
                }
                break;
            default:
                StatusResult reply = (StatusResult) obj;
                ResultCallback callback = (ResultCallback) arg;
                // A null reply is replaced by StatusResult(-3), so onResult never receives null.
                if (reply == null) {
                    reply = new StatusResult(-3);
                }
                callback.onResult(reply);
                break;
        }
    }
}
