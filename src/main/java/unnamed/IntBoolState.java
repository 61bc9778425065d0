/*
 * Plain mutable holder of two ints and two booleans, with no behavior.
 */
package unnamed;

public final class IntBoolState {
    public boolean enabled;
    public int index;
    public int length;
    public boolean visible;
}
