/*
 * Base for views whose equality, hash code, string form and emptiness all come from backing(); two
 * views are equal when their backings are equal, even across different BackedView implementations.
 */
package unnamed;

public abstract class AbstractMultisetView implements BackedView {

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof BackedView) {
      BackedView that = (BackedView) object;
      return this.backing().equals(that.backing());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return backing().hashCode();
  }

  @Override
  public final String toString() {
    return backing().toString();
  }

  public AbstractMultisetView(){}

  @Override
  public boolean isEmpty() {
    return this.backing().isEmpty();
  }

  // The argument is not used.
  public AbstractMultisetView(int ignored){}
}
