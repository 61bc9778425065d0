package unnamed;

/**
 * Stores a result that contains two integers representing digits.
 * It checks whether the provided integers are within the supported range
 * and throws an exception if they are not.
 */
public final class RangeCheckedDigitsResult extends PositionedResult {
    /**
     * FNC1 equals 10, the only value above 9 the constructor accepts.
     */
    static final int FNC1 = 10;

    public final int firstDigit;
    public final int secondDigit;

    public RangeCheckedDigitsResult(int newPosition, int firstDigit, int secondDigit) throws BadFormatException {
        super(newPosition);
        // Each digit must be within 0 to 10 inclusive; anything else throws before the fields are
        // set.
        if (firstDigit < 0 || firstDigit > 10 || secondDigit < 0 || secondDigit > 10) {
            throw BadFormatException.getFormatInstance();
        }
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }
}
