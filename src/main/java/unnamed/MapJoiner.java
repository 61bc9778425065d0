/*
 * Writes map entries into a StringBuilder as key, '=', value, putting the wrapped Joiner's
 * separator between entries.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MapJoiner
{
    public final Joiner joiner;
    public final String keyValueSeparator;

    public MapJoiner(Joiner joiner)
    {
        this.joiner = joiner;
        this.keyValueSeparator = NullChecks.checkNotNull("=");
    }

    /**
     * An empty iterator appends nothing; the first entry is written before the loop so separators
     * only fall between entries, e.g. a→1 and b→2 with separator ';' give a=1;b=2.
     */
    public final void appendEntries(StringBuilder builder, Iterator entries) throws IOException {
        NullChecks.checkNotNull(builder);
        if(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            builder.append(Joiner.asString(entry.getKey()));
            builder.append(this.keyValueSeparator);
            builder.append(Joiner.asString(entry.getValue()));

            while(entries.hasNext()) {
                builder.append(this.joiner.separator);
                Map.Entry e = (Map.Entry)entries.next();
                builder.append(Joiner.asString(e.getKey()));
                builder.append(this.keyValueSeparator);
                builder.append(Joiner.asString(e.getValue()));
            }
        }

    }
}
