/*
 * Supplies false for isAllowed and canHandle unless a subclass overrides them.
 */
package unnamed;

public abstract class BooleanDefaults {

    public boolean isAllowed() {
        return false;
    }

    public boolean canHandle(int[] values) {
        return false;
    }
}
