/*
 * String helpers that add the numbers before appending them. For example, appendValueToString(sb,
 * 4, 1) appends 5, not 41, and returns the builder's whole text, not just the number.
 * appendIndex(3, "Seite ") gives "Seite 3", and formatText joins its three strings through
 * beginBuilder.
 */
package unnamed;

public final class BuilderFormatter {
    /** Appends value + offset to sb and returns its text. */
    public static String appendValueToString(StringBuilder sb, int value, int offset) {
        return sb.append(value + offset).toString();
    }

    public static StringBuilder beginBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String formatText(String prefix, String text, String suffix) {
        return beginBuilder(prefix, text, suffix).toString();
    }

    public static String appendIndex(int index, String prefix) {
        return prefix + index;
    }
}
