package unnamed;

/**
 * Hex text of a byte array, as java.util.HexFormat.of().formatHex gives it (that one needs API 34).
 */
public final class HexUtils {
    private static final HexUtils INSTANCE = new HexUtils();

    public static HexUtils getInstance() {
        return INSTANCE;
    }

    public String formatHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
