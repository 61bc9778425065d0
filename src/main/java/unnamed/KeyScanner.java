package unnamed;

import java.util.Map;

public final class KeyScanner {
    public static boolean hasIndexedKey(String prefix, int index, Map map) {
        return map.containsKey(prefix + index);
    }

    public static boolean hasKey(String prefix, int index, Map map) {
        return hasIndexedKey(prefix, index, map);
    }
}
