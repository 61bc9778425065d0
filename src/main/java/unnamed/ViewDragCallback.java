/*
 * Interface for reading, writing and checking values tied to StateKey and StateScope, and for
 * getting the ValueSpec that describes them.
 */
package unnamed;

public interface ViewDragCallback {
    Object readPending(StateScope scope);

    void storeValue(StateKey key, Object value);

    boolean isComplete(StateScope scope);

    void writeValue(StateKey key, Object value);

    Object readValue(StateScope scope);

    boolean isSupported(StateKey key);

    Object readInitial(StateKey key);

    ValueSpec getSpecFor(StateKey key);

    ValueSpec getSpec();
}
