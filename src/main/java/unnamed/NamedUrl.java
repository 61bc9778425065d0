/*
 * A named link with a title and URL; equality and hashing both cover all three fields, which keeps
 * them consistent.
 */
package unnamed;

import java.util.Objects;

public final class NamedUrl extends NamedBase {
    public final String title;
    public final String url;
    public NamedUrl(String name, String title, String url) {
        super(name);
        this.title = title;
        this.url = url;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other == null) || (getClass() != other.getClass())) return false;
        final NamedUrl o = (NamedUrl) other;
        // name is compared directly, so it must be non-null; title and url may be null.
        return name.equals(o.name) && Objects.equals(title, o.title) && Objects.equals(url, o.url);
    }
    @Override
    public final int hashCode() {
        // Folds in name through the helper, then title and url, with null counting as 0.
        int result = HashUtil.combine(527, 31, name);
        result = 31 * (result + (title != null ? title.hashCode() : 0));
        result = result + (url != null ? url.hashCode() : 0);
        return result;
    }
    @Override
    public final String toString() {
        // The title does not appear in the text.
        return name + ": url=" + url;
    }
}
