/*
 * Extends Feature without adding any members of its own.
 */
package unnamed;

public interface MarkerInterface extends Feature {
}
