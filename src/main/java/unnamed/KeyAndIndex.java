/*
 * Pairs a CacheKey with an int index as a map key; equality compares the key by identity, not
 * equals.
 */
package unnamed;

public final class KeyAndIndex {
    public final CacheKey key;
    public final int index;

    public KeyAndIndex(CacheKey cacheKey, int index) {
        this.key = cacheKey;
        this.index = index;
    }

    public static CacheKey access$000(KeyAndIndex keyAndIndex) {
        return keyAndIndex.key;
    }

    public final boolean equals(Object object) {
        if (!(object instanceof KeyAndIndex)) {
            return false;
        }
        KeyAndIndex keyAndIndex = (KeyAndIndex)object;
        return this.key == keyAndIndex.key && this.index == keyAndIndex.index;
    }

    public final int hashCode() {
        // Example: key hash 2 and index 3 give 2*65535+3 = 131073; larger values overflow int
        // silently.
        return this.key.hashCode() * 65535 + this.index;
    }
}
