/*
 * Predicate that matches any object equal to a fixed target. Its equality, hashing and text form
 * all come from that target, so two predicates built on equal targets are interchangeable.
 */
package unnamed;

import java.io.Serializable;

public final class EqualToPredicate implements ObjectPredicate, Serializable {
    private static final long serialVersionUID = 0L;
    public final Object target;

    public EqualToPredicate(Object target) {
        this.target = target;
    }

    @Override
    public final boolean apply(Object o) {
        // Calls target.equals, so the target's own equals rules decide the match.
        return this.target.equals(o);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof EqualToPredicate) {
            EqualToPredicate other = (EqualToPredicate) o;
            return this.target.equals(other.target);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }

    @Override
    public final String toString() {
        return "Predicates.equalTo(" + this.target + ")";
    }
}
