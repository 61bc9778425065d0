/*
 * Shared INSTANCE holds no1.of(), size 0 and a null comparator; both overrides return the
 * inherited field e, once typed as Map and once as no1.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class EmptySortedMap extends lp1 {
   private static final long serialVersionUID = 0L;
   static final EmptySortedMap INSTANCE = new EmptySortedMap(no1.of(), 0, null);
   
   @Override
   public final Map j() {
      return this.e;
   }
   
   @Override
   public final no1 m_3() {
      return this.e;
   }
   
   public EmptySortedMap(no1 emptySet, int size, Comparator valueComparator) {
      super(emptySet, size, valueComparator);
   }
}
