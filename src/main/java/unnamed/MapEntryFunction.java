package unnamed;

import java.util.Map;

/**
 * Turns a map entry into a value with the captured {@link EntryTransformer}, either by calling
 * it on the entry's key and value or through {@code Maps.transformEntry}, selected by kind.
 */
public final class MapEntryFunction implements Function {

    public final int kind;

    public final EntryTransformer function;

    public MapEntryFunction(EntryTransformer function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object entry) {
        // The argument must be a Map.Entry, or the cast throws. Kind 0 reads the key and value
        // here; any other kind hands the whole entry over.
        switch (kind) {
            case 0:
                Map.Entry mapEntry = (Map.Entry) entry;
                return function.transformEntry(mapEntry.getKey(), mapEntry.getValue());
            default:
                return Maps.transformEntry(function, (Map.Entry) entry);
        }
    }
}
