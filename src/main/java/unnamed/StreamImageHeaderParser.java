/*
 * Reads image header data straight from an InputStream as single bytes, big-endian 16-bit values,
 * byte runs and skips, and detects the image type before rewinding. Each method routes any caught
 * throwable through rethrow, so checked IOExceptions escape without being declared.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;

public final class StreamImageHeaderParser implements ByteReader, ImageTypeSource {
    public final InputStream stream;

    @Override
    public int readUnsignedShort() throws EndOfStreamException {
	    // The left operand is read first, so bytes 0x12 then 0x34 give 0x1234.
	    return readByte() << 8 | readByte();
    }

    @Override
    public short readByte() throws EndOfStreamException {
        try {
            final int val = this.stream.read();
            // End of stream becomes EndOfStreamException rather than a -1 result.
            if(val == -1) {
                throw new EndOfStreamException();
            }
            return (short)val;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ImageHeaderParser$ImageType getImageType(final TypeParser parserList) {
        try {
	        try {
		        return parserList.getType(this.stream);
            }
            finally {
                // reset runs even when parsing throws, rewinding to a mark the caller must have
                // set.
                this.stream.reset();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int read(final int length, final byte[] data) throws EndOfStreamException {
        try {
            int totalRead = 0;
            int lastRead = 0;
            // Loops because one read call may return fewer bytes than were asked for.
            for (; totalRead < length; totalRead += lastRead) {
                lastRead = this.stream.read(data, totalRead, length - totalRead);
                if (lastRead == -1) {
                    break;
                }
            }
            // Throws only when the stream ends before any byte arrives; a short read returns its
            // count, e.g. 3 when 10 were asked.
            if ((totalRead == 0) && (lastRead == -1)) {
                throw new EndOfStreamException();
            }
            return totalRead;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public long skip(final long total) {
        try {
            if (total < 0L) {
                return 0L;
            }
            long toSkip = total;
            while(toSkip > 0L) {
                final long skipped = this.stream.skip(toSkip);
                if(skipped > 0L) {
                    toSkip -= skipped;
                }else {
                    final int t = this.stream.read();
                    if(t == -1) {
                        break;
                    }
                    --toSkip;
                }
            }
            // Returns the count actually skipped, which falls short of total only at end of
            // stream.
            return total - toSkip;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public StreamImageHeaderParser(final InputStream in) {
	    this.stream = in;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
