/*
 * Holds one shared EmptyInstance, created once when the class initializes.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyContainers {
    static final EmptyInstance EMPTY;

    static {
        Map map = Collections.EMPTY_MAP;
        EMPTY = new EmptyInstance();
    }
}
