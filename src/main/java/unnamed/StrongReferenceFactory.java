/*
 * Singleton strategy for a segmented concurrent map whose entries hold strong references. It
 * creates StrongKeySegment segments and builds entries. When a next entry exists, the new entry is
 * a LinkedStrongKeyEntry chained in front of it; otherwise it is a plain StrongKeyEntry.
 */
package unnamed;

public final class StrongReferenceFactory implements EntryHelper {
    private static final StrongReferenceFactory INSTANCE = new StrongReferenceFactory();

    public static <K> StrongReferenceFactory instance() {
        return INSTANCE;
    }

    @Override // unnamed.EntryHelper
    public final MapSegment newSegment(ConcurrentEntryMap map, int i) {
        return new StrongKeySegment(map, i);
    }

    @Override // unnamed.EntryHelper
    public final HashEntry copyEntry(MapSegment segment, HashEntry entry, HashEntry newNext) {
        StrongKeySegment strongSegment = (StrongKeySegment) segment;
        StrongKeyEntry original = (StrongKeyEntry) entry;
        StrongKeyEntry next = (StrongKeyEntry) newNext;
        Object obj = original.get();
        // When original.get() returns null, no copy is made and null is returned. Otherwise the
        // copy keeps the original hash and is linked to newNext.
        if (obj == null) {
            return null;
        }
        return next == null ? new StrongKeyEntry(strongSegment.owner, obj, original.hash) : new LinkedStrongKeyEntry(strongSegment.owner, obj, original.hash, next);
    }

    @Override // unnamed.EntryHelper
    public final void release(MapSegment segment, HashEntry entry, Object obj) {
        StrongKeySegment strongSegment = (StrongKeySegment) segment;
        StrongKeyEntry strongEntry = (StrongKeyEntry) entry;
        DummyValue dummyValue = (DummyValue) obj;
    }

    @Override // unnamed.EntryHelper
    public final ReferenceStrength strength() {
        return ReferenceStrength.STRONG;
    }

    @Override // unnamed.EntryHelper
    public final HashEntry newEntry(MapSegment segment, Object obj, int i, HashEntry entry) {
        StrongKeySegment strongSegment = (StrongKeySegment) segment;
        StrongKeyEntry next = (StrongKeyEntry) entry;
        // Each new entry is given the segment's owner map along with the key and hash.
        return next == null ? new StrongKeyEntry(strongSegment.owner, obj, i) : new LinkedStrongKeyEntry(strongSegment.owner, obj, i, next);
    }
}
