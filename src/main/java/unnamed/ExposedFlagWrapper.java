/*
 * A FlagWrapper whose hasFlag answer is simply the isLast value fixed by its constructor.
 */
package unnamed;

public final class ExposedFlagWrapper extends FlagWrapper {

    public final boolean isLast;

    public ExposedFlagWrapper(FlagSource p, boolean isLast) {
        super(p);
        this.isLast = isLast;
    }

    @Override
    public boolean hasFlag() {
        return isLast;
    }
}
