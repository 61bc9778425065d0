package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.PrintWriter;

/**
 * Entry point for obtaining a loader manager bound to a lifecycle owner.
 */
public abstract class LoaderManager {
    /**
     * Controls whether debug logging is enabled.
     *
     * @param enabled whether to log
     */
    public static void enableDebugLogging(boolean enabled) {
        // This is a static flag, so it switches logging for every manager at once.
        DefaultLoaderManager.DEBUG = enabled;
    }


    /**
     * Returns a new {@link LoaderManager} for the given owner and its view model store.
     */
    @SuppressWarnings("unchecked")
    public static <T extends LifecycleOwner & ViewModelStoreOwner>
    LoaderManager getInstance(T owner) {
        // Each call builds a fresh manager rather than reusing one. The generic bound makes the
        // owner a ViewModelStoreOwner too, so the cast holds.
        return new DefaultLoaderManager(owner,
                ((ViewModelStoreOwner) owner).getViewModelStore());
    }

    /**
     * Prints the manager's state to the given writer.
     *
     * @param prefix Text to print at the front of each line.
     * @param writer The PrintWriter to write to.
     */
    public abstract void dump(String prefix, PrintWriter writer);
}
