/*
 * Message2 carrying an AudioRendererImpl and a ConfigSnapshot, both set once at construction.
 */
package unnamed;

public final class ResourceHolder implements Message2 {
    public final AudioRendererImpl owner;

    public final ConfigSnapshot listener;

    public ResourceHolder(AudioRendererImpl audioSink, ConfigSnapshot cl) {
        owner = audioSink;
        listener = cl;
    }

}
