package unnamed;

/**
 * A {@link ValueSupplier} that creates a value for the stored index; {@code kind} selects how.
 */
public final class DelegatingSupplier implements ValueSupplier {
    public final int kind;
    public final int index;

    public DelegatingSupplier(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        int index = this.index;
        // Kind 0 uses createPrimary and any other kind uses createSecondary; the factory is
        // consulted on every get.
        switch (kind) {
            case 0:
                return IndexedFactory.createPrimary(index);
            default:
                return IndexedFactory.createSecondary(index);
        }
    }
}
