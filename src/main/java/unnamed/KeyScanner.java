/*
 * Tests whether map has the key formed by joining prefix and index; for example, "Item" and 2 give
 * "Item2".
 */
package unnamed;

import java.util.Map;

public final class KeyScanner {
    public static boolean hasIndexedKey(String prefix, int index, Map map) {
        return map.containsKey(prefix + index);
    }
}
