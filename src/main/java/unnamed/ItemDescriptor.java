/*
 * Holds a named item with a raw payload, parts and settings, plus an attribute map that is created
 * only on first use.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class ItemDescriptor{
    public final String name;
    public final byte[] payload;
    public Part[] parts;
    public final Settings settings;
    public Map attributes;

    /**
     * The int argument is not stored, and attributes start as null.
     */
    public ItemDescriptor(String name, byte[] payload, Part[] parts, Settings settings, int reserved) {
        this.name = name;
        this.payload = payload;
        this.parts = parts;
        this.settings = settings;
        this.attributes = null;
    }

    public ItemDescriptor(String name, byte[] payload, Part[] parts, Settings settings) {
        this(name, payload, parts, settings, 0);
    }


    /**
     * A null map is ignored; when none is held yet, the given map is adopted without copying, so
     * later puts also change the caller's map.
     */
    public final void mergeAttributes(Map<Attribute, Object> attributes) {
        if (attributes == null) return;
        if (this.attributes == null) this.attributes = attributes;
        else this.attributes.putAll(attributes);
    }

    public final void putAttribute(Attribute key, Object value) {
        if (attributes == null) attributes = new EnumMap<Attribute, Object>(Attribute.class);
        attributes.put(key, value);
    }

    @Override
    public final String toString() {
        return name;
    }
}
