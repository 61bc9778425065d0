/*
 * Adds a mutable elapsedNanos long to vb0, passing the code straight to its constructor.
 */
package unnamed;

public class TimedEntry extends vb0 {
   public long elapsedNanos;

   public TimedEntry(int code) {
      super(code);
   }
}
