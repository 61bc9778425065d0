/*
 * Maps each LoggingMode ordinal to a 1-based case number for switches; modes that are not listed
 * keep 0.
 */
package unnamed;

public abstract class LoggingModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoggingMode.values().length];
        mapping[LoggingMode.STRICT.ordinal()] = 1;
        mapping[LoggingMode.LOG.ordinal()] = 2;
        mapping[LoggingMode.QUIET.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
