package unnamed;

import com.sytavik.sytavik.Application_Main;

/**
 * Debug messages of helpers that have no tag of their own, logged through Application_Main.Logger.
 */
public final class DebugOutput {
    public static void debug(String message) {
        Application_Main.Logger.debug(message);
    }

    public static void log(Object message) {
        Application_Main.Logger.warn(String.valueOf(message));
    }

    public static void reportParts(String prefix, Object value, String suffix) {
        Application_Main.Logger.warn(prefix + value + suffix);
    }
}
