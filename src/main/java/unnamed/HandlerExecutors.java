package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Creates {@link Executor} instances for a {@link Handler}. */
public abstract class HandlerExecutors {

    /**
     * Each call creates a new executor that posts to the given handler.
     */
    public static Executor create(Handler handler) {
        return new HandlerExecutor(0, handler);
    }
}
