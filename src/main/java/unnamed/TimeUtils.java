package unnamed;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** Time stamps of the cEMI trace: UTC, "yyyy-MM-dd HH:mm:ss." (the caller puts the 'T', the milliseconds and the 'Z'). */
public final class TimeUtils {
    public static DateTimeFormatter getTimestampFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.");
    }

    public static ZonedDateTime nowUtc() {
        return ZonedDateTime.now(ZoneOffset.UTC);
    }
}
