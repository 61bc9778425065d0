/*
 * Names six keyboard modes, with shift variants for letters and punctuation.
 */
package unnamed;

public enum KeyboardMode {
    ALPHA,
    LOWER,
    MIXED,
    PUNCT,
    ALPHA_SHIFT,
    PUNCT_SHIFT
}
