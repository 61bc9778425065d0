/*
 * Holds a source reference with fixed start and end offsets, plus a mutable position that starts
 * at zero.
 */
package unnamed;

public final class TimeWindow {
    public final SourceRef source;
    public final long startOffset;
    public final long endOffset;
    public long position;

    public TimeWindow(SourceRef source, long start, long end) {
        this.source = source;
        this.startOffset = start;
        this.endOffset = end;
    }
}
