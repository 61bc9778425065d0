package unnamed;

/**
 * Maps {@link Variance} ordinals to the case labels of a switch over that enum.
 */
public abstract class VarianceSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinals without an assignment keep 0, which no case label uses.
        int[] mapping = new int[Variance.values().length];
        // Each lookup is caught separately so one missing constant leaves only its own slot at 0.
        try {
            mapping[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Variance.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Variance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
