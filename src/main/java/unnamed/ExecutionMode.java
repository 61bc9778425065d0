/*
 * Lists two execution modes, SAFE and CONTINUOUS, with no fields.
 */
package unnamed;

public enum ExecutionMode {
  SAFE,
  CONTINUOUS
}
