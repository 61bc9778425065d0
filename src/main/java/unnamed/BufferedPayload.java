/*
 * Pairs a fixed byte array with a reader field that starts out null.
 */
package unnamed;

public final class BufferedPayload {
    public final byte[] data;

    public PayloadReader reader;

    public BufferedPayload(byte[] data) {
        this.data = data;
    }
}
