/*
 * Three transaction modes, with an entry list built once from values() and shared by every
 * getEntries call.
 */
package unnamed;

public enum TransactionMode {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE;

    private static final EnumEntryList $ENTRIES;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntryLists.enumEntries(values());
    }
}
