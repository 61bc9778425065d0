/*
 * Seek map that reports a duration of -1, seeks to position 0 for any time and gives priority
 * -2147483647.
 */
package unnamed;

public final class UnseekableSeekMap extends SegmentedSeekMap implements Seeker
{
    @Override
    public long getDurationUs2() {
        return -1L;
    }
    
    @Override
    public long getSeekPositionUs(final long n) {
        return 0L;
    }
    
    @Override
    public int getPriority() {
        return -2147483647;
    }
    
    public UnseekableSeekMap(final long n) {
        super(n);
    }
}
