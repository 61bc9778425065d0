/*
 * Adapts an Enumeration to an Iterator by wrapping it in an EnumerationIterator after a null
 * check.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;

public abstract class AbstractIterators
extends AbstractCollectionUtils {
    public static <T> Iterator<T> iterator(Enumeration<T> enumeration) {
        // fails fast on a null enumeration
        enumeration.getClass();
        return new EnumerationIterator(enumeration);
    }
}
