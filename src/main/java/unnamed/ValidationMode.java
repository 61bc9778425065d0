/*
 * Three named validation modes; the enum declares no fields or behavior of its own.
 */
package unnamed;

public enum ValidationMode { LOOSE, STRICT, LAZY }
