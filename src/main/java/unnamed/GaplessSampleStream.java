/*
 * Wraps a SampleSource so reads honour the clip window held in a ClippingPeriod. While that period
 * reports a pending reset, isReady is false and reads and skips return -3 without touching the
 * delegate. A -5 read has its format adjusted through updateDecoderDelayPaddingForClipping with
 * the clip's start and end. Outside pass-through mode, reads also clear the pending position and
 * can turn a result into a sticky end of stream.
 */
package unnamed;

public final class GaplessSampleStream implements SampleSource {
    public final ClippingPeriod gaplessInfoHolder;

    /**
     * The wrapped {@link SampleSource}.
     */
    public final SampleSource delegate;

    /**
     * Whether the end of stream has already been signalled.
     */
    public boolean readEndOfStream;

    public GaplessSampleStream(ClippingPeriod gaplessInfoHolder, SampleSource delegate) {
        this.gaplessInfoHolder = gaplessInfoHolder;
        this.delegate = delegate;
    }

    @Override
    public void maybeThrowError() {
        delegate.maybeThrowError();
    }

    @Override
    public boolean isReady() {
        return !gaplessInfoHolder.isResetPending() && delegate.isReady();
    }

    @Override
    public int readData(FormatHolder formatHolder, SampleBuffer buffer, int readFlags) {
        if (gaplessInfoHolder.isResetPending()) {
            return -3;
        }

        if (gaplessInfoHolder.passThrough) {
            int result = delegate.readData(formatHolder, buffer, readFlags);
            if (result == -5) {
                ClippingPeriod.updateDecoderDelayPaddingForClipping(formatHolder, gaplessInfoHolder.startUs, gaplessInfoHolder.endUs);
                return -5;
            }
            return result;
        }

        // Once latched, end of stream is repeated with flags 4 and -4 without reading the delegate
        // again.
        if (readEndOfStream) {
            buffer.flags = 4;
            return -4;
        }

        long offsetBeforeRead = gaplessInfoHolder.getBufferedPositionUs();

        int result = delegate.readData(formatHolder, buffer, readFlags);
        // Any result other than -3 resets a set pending position to -9223372036854775807L.
        if (gaplessInfoHolder.pendingPositionUs != -9223372036854775807L && result != -3) {
            gaplessInfoHolder.pendingPositionUs = -9223372036854775807L;
        }
        if (result == -5) {
            ClippingPeriod.updateDecoderDelayPaddingForClipping(formatHolder, gaplessInfoHolder.startUs, gaplessInfoHolder.endUs);
            return -5;
        }

        // Signal end of stream once the clipped end has been reached.
        long endOfStreamOffsetUs = gaplessInfoHolder.endUs;
        // An endUs of Long.MIN_VALUE disables this; e.g. with endUs 5000000 a -4 sample at 5000000
        // is cleared and reported as the end, as is a -3 when the buffered position was
        // Long.MIN_VALUE and no keys are awaited.
        if (endOfStreamOffsetUs != Long.MIN_VALUE
                && ((result == -4
                && buffer.timeUs >= endOfStreamOffsetUs)
                || (result == -3
                && offsetBeforeRead == Long.MIN_VALUE
                && !buffer.waitingForKeys))) {
            buffer.clear();
            buffer.flags = 4;
            readEndOfStream = true;
            return -4;
        } else {
            return result;
        }
    }

    @Override
    public int skipData(long positionUs) {
        if (gaplessInfoHolder.isResetPending()) {
            return -3;
        }
        return delegate.skipData(positionUs);
    }
}
