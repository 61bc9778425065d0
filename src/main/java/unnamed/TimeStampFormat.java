package unnamed;

import java.time.format.DateTimeFormatter;

/** Time column of the bus monitor; the caller appends the milliseconds. */
public final class TimeStampFormat {
    public static DateTimeFormatter getFormatter() {
        return DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss.");
    }
}
