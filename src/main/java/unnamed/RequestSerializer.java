/*
 * Writes an Encodable to an OutputSink by wrapping the sink in a SinkWriter built from the
 * encoder's options, then letting the object write itself against the stored descriptor.
 */
package unnamed;

public final class RequestSerializer implements ObjectWriter {
    public final EncoderContext encoder;
    public final Descriptor descriptor;

    public RequestSerializer(EncoderContext encoder, Descriptor descriptor) {
        this.encoder = encoder;
        this.descriptor = descriptor;
    }

    @Override
    public final void writeTo(Object obj, OutputSink sink) {
        Encodable value = (Encodable) obj;
        SinkWriter writer = new SinkWriter(sink, this.encoder.options);

        ((DescriptorWriter) value).write(this.descriptor, writer);
    }
}
