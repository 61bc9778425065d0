/*
 * Filter that accepts an object when it is an instance of the stored class, so null is never
 * accepted; equality and hashing follow that class, and toString renders it as
 * Predicates.instanceOf(name).
 */
package unnamed;

import java.io.Serializable;

public final class InstanceOfPredicate implements ClassFilter, Serializable {
  public final Class type;

  public InstanceOfPredicate(Class cls) {
    this.type = Assertions.checkNotNull(cls);
  }

  @Override //ClassFilter
  public final boolean apply(Object obj) {
    return type.isInstance(obj);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof InstanceOfPredicate) {
      InstanceOfPredicate that = (InstanceOfPredicate) obj;
      return type == that.type;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return type.hashCode();
  }

  @Override
  public final String toString() {
    String name = type.getName();
    // The extra 27 covers the 23 characters of the prefix and closing parenthesis, with some room
    // to spare.
    StringBuilder sb = new StringBuilder(name.length() + 27);
    sb.append("Predicates.instanceOf(");
    sb.append(name);
    sb.append(")");
    return sb.toString();
  }

  private static final long serialVersionUID = 0;
}
