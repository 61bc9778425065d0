/*
 * Supplies a Spec through its single accessor.
 */
package unnamed;

public interface Provider {
    Spec getSpec();
}
