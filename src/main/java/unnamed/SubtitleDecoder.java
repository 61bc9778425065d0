/*
 * Builds a decoder with two input entries and two outputs, and gives each input buffer 1024 of
 * reserved capacity.
 */
package unnamed;

public final class SubtitleDecoder extends SimpleDecoder
{
    public final OutputSource outputSource;
    
    public SubtitleDecoder(final OutputSource source) {
        super(new TimedEntry[2], new Output[2]);
        // Fails unless every input buffer is still available at construction.
        Assertions.checkState(this.inputBufferCount == this.inputBuffers.length);
        // Preallocates space in every available input buffer.
        for (final Buffer buffer : this.inputBuffers) {
            buffer.reserve(1024);
        }
        this.outputSource = source;
    }
}
