/*
 * Tests whether a Class argument is the given type or a subtype of it; equality and hashing depend
 * on that type alone, so two predicates for one type compare and hash alike.
 */
package unnamed;

import java.io.Serializable;

public final class SubtypeOfPredicate
implements ClassFilter,
Serializable {
    private static final long serialVersionUID = 0L;
    public final Class type;

    public final boolean apply(Object object) {
        // A non-Class argument makes the cast throw ClassCastException, and a null argument makes
        // isAssignableFrom throw NullPointerException.
        Class clazz = (Class)object;
        return this.type.isAssignableFrom(clazz);
    }

    public final boolean equals(Object object) {
        if (object instanceof SubtypeOfPredicate) {
            SubtypeOfPredicate subtypeOfPredicate = (SubtypeOfPredicate)object;
            return this.type == subtypeOfPredicate.type;
        }
        return false;
    }

    public final int hashCode() {
        return this.type.hashCode();
    }

    public final String toString() {
        return "Predicates.subtypeOf(" + this.type.getName() + ")";
    }

    public SubtypeOfPredicate(Class clazz) {
        this.type = Assertions.checkNotNull(clazz);
    }
}
