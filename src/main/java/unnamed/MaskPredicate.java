/*
 * Tests a MaskedFlag enum constant: true when the stored flags, masked with its mask, equal its
 * value.
 */
package unnamed;

public final class MaskPredicate implements Function1 {
    public final int flags;

    public MaskPredicate(int i) {
        this.flags = i;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        MaskedFlag flag = (MaskedFlag) ((Enum) obj);
        return Boolean.valueOf((this.flags & flag.getMask()) == flag.getValue());
    }
}
