/*
 * Wraps a sample stream so that callers work in a time base shifted by offsetUs. Positions going
 * in are reduced by the offset, and timestamps of read samples are raised by it.
 */
package unnamed;

public final class OffsetSampleStream implements SampleInput {
    public final SampleInput stream;
    public final long offsetUs;

    public OffsetSampleStream(SampleInput stream, long offsetUs) {
        this.stream = stream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final void maybeThrowError() {
        this.stream.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        // Converts to the wrapped stream's time; with offsetUs 1000, a skip to 5000 becomes 4000.
        long shiftedPositionUs = positionUs - this.offsetUs;
        return this.stream.skipData(shiftedPositionUs);
    }

    @Override
    public final int readData(FormatSlot formatSlot, SampleBuffer buffer, int flags) {
        int result = this.stream.readData(formatSlot, buffer, flags);
        // A sample was read into the buffer; shift its timestamp by the offset.
        if (result == -4) {
            buffer.timeUs += this.offsetUs;
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        return this.stream.isReady();
    }
}
