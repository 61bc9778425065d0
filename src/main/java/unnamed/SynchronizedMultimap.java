/*
 * Wraps a bj delegate (field a) and creates the inverse and values views lazily, caching each
 * while holding the shared lock object in field b. The inverse is built around the delegate's own
 * m() with this object as its inverse. Calling m() on that inverse therefore returns this object
 * instead of building another wrapper.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class SynchronizedMultimap extends mu3 implements bj {
   private static final long serialVersionUID = 0L;
   /**
    * Transient caches that are null after deserialization, so they are rebuilt on first use.
    */
   public transient Set valuesView;
   public transient bj inverseView;
   
   public SynchronizedMultimap(bj delegate, Object mutex, SynchronizedMultimap inverseView) {
      super(delegate, mutex);
      this.inverseView = inverseView;
   }
   
   @Override
   public final Map e() {
      // Returns the delegate itself, cast to Map.
      return (bj)this.a;
   }
   
   @Override
   public final bj m() {
      bj result;
      synchronized (this.b) {
         if (this.inverseView == null) {
            // Passing the same mutex makes both directions lock on one object.
            this.inverseView = new SynchronizedMultimap(((bj)this.a).m(), this.b, this);
         }
         result = this.inverseView;
      }
   
      return result;
   }
   
   @Override
   public final Set values() {
      Set result;
      synchronized (this.b) {
         if (this.valuesView == null) {
            // The values view comes from av3.set over the delegate's values and shares this mutex.
            this.valuesView = av3.set(((bj)this.a).values(), this.b);
         }
         result = this.valuesView;
      }
   
      return result;
   }
}
