/*
 * Compares two objects by mapping each through function and passing the two results to ordering.
 * equals, hashCode and toString are built from the same function and ordering pair, so two
 * instances with equal parts are equal.
 */
package unnamed;

import java.io.Serializable;

public final class ByFunctionOrdering extends Ordering implements Serializable {
   public final Function2 function;
   public final Ordering ordering;
   private static final long serialVersionUID = 0L;

   public ByFunctionOrdering(Function2 function, Ordering ordering) {
      super(0);
      // Both parts go through Assertions.checkNotNull before being stored, so compare does not
      // test them for null.
      this.function = (Function2)Assertions.checkNotNull(function);
      this.ordering = (Ordering)Assertions.checkNotNull(ordering);
   }

   public int compare(Object left, Object right) {
      // The function runs twice per comparison; e.g. with a string-length function and an ordering
      // over ints, comparing "ab" with "c" compares 2 with 1.
      return this.ordering.compare(this.function.apply(left), this.function.apply(right));
   }

   public boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (object instanceof ByFunctionOrdering that) {
         return this.function.equals(that.function) && this.ordering.equals(that.ordering);
      } else {
         return false;
      }
   }

   public int hashCode() {
      return HashCodes.hashCode(this.function, this.ordering);
   }

   public String toString() {
      String orderingText = String.valueOf(this.ordering);
      // Gives text of the form ordering + ".onResultOf(" + function + ")", using String.valueOf
      // for both parts.
      return orderingText + ".onResultOf(" + String.valueOf(this.function) + ")";
   }
}
