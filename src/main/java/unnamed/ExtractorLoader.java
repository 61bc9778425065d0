package unnamed;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorLoader {

    public final ConstantClickListener config;

    /**
     * Whether the extractor class is unavailable.
     *
     * <p>This field may be updated to {@code true} if {@link #createExtractor(Object...)}
     * encounters an exception relating to its availability. It hence may be {@code true} even when
     * the underlying extractor class is actually available.
     */
    public final AtomicBoolean unavailable;

    /**
     * Creates a new loader for the given configuration.
     *
     * @param config configuration selecting which extractor constructor is loaded.
     */
    public ExtractorLoader(ConstantClickListener config) {

        this.config = config;
        this.unavailable = new AtomicBoolean(false);
    }

    /**
     * Loads the extractor configured for this instance and then uses the
     * constructor with the given arguments to instantiate the loaded extractor.
     *
     * @param constructorParams Parameters of the constructor used to instantiate the extractor.
     * @return The new extractor instance, or null if the class is unavailable or creation failed.
     */
    public final Extractor createExtractor(Object... constructorParams) {
        Constructor constructor = null;
        // Synchronized to ensure only one thread at a time can be loading the extractor.
        synchronized (unavailable) {
            // Once a ClassNotFoundException has set the flag, later calls skip the lookup and
            // return null.
            if (!unavailable.get()) {
                try {
                    // Type 14 selects the legacy constructor and every other type the default one.
                    // The lookup repeats on each call.
                    switch (config.type) {
                        case 14:
                            constructor = ExtractorReflection.legacyConstructor();
                            break;
                        default:
                            constructor = ExtractorReflection.defaultConstructor();
                    }
                } catch (ClassNotFoundException e) {
                    // Extension not linked.
                    unavailable.set(true);
                } catch (Exception e) {
                    // Other lookup failures propagate and leave the flag false, so the next call
                    // tries again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }

        // Extractor not linked or failed to instantiate
        if (constructor == null) {
            return null;
        }

        try {
            // Runs outside the lock, so several threads may create extractors at once.
            // Instantiation failures are logged and return null without marking the class
            // unavailable.
            return (Extractor) constructor.newInstance(constructorParams);
        } catch (Exception e) {
            DebugOutput.reportError("Unexpected error creating extractor", e);
            return null;
        }
    }
}
