package unnamed;

import com.sytavik.sytavik.Application_Main;

/**
 * Logs one error line: text, error code, second text and value (a file name or an exception).
 */
public final class ErrorLog {
    public static void error(String text, Object code, String text2, Object value) {
        Application_Main.Logger.error(text + "{}" + text2 + "{}", code, String.valueOf(value));
    }
}
