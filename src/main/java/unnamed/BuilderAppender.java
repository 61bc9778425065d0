package unnamed;

public final class BuilderAppender {
    /** Appends a + b, then the separator. */
    public static void append(StringBuilder sb, int a, int b, String separator) {
        sb.append(a + b).append(separator);
    }

    /** Appends value + offset (e.g. 1 for a count from one), then the suffix. */
    public static void appendValue(StringBuilder sb, int value, int offset, String suffix) {
        sb.append(value + offset).append(suffix);
    }

    /** (a - b) * factor + offset. */
    public static float interpolate(float a, float b, float factor, float offset) {
        return (a - b) * factor + offset;
    }

    /** Angle of value on a scale that starts at min with startAngle and grows by degreesPerUnit. */
    public static float valueToAngle(float value, float min, float degreesPerUnit, float startAngle) {
        return degreesPerUnit * (value - min) + startAngle;
    }
}
