/*
 * Base type for compiled patterns; its static methods hand compilation and the PCRE-likeness query
 * to RegexEngines.
 */
package unnamed;

public abstract class RegexPattern {
    public RegexPattern() {
    }

    public static RegexPattern compile(String string) {
        return RegexEngines.compilePattern(string);
    }

    public static boolean isPcreLike() {
        return RegexEngines.patternCompilerIsPcreLike();
    }

    public RegexPattern(int ignored) {
    }
}
