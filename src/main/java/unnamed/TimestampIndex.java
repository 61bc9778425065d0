package unnamed;

/**
 * All timestamps and positions are longs; no range or unit is fixed here.
 */
public interface TimestampIndex {
    void clear();
    long findNearest(long timestamp);
    long getOffset(long timestamp);
    void setOffset(long value);
    boolean tryAdvance(TimestampConsumer consumer, long timestamp);

    IndexChunk getChunk(long position);
}
