/*
 * Stream filter that reads text lines, ending each at LF, CR or CR LF, and returns null only when
 * the stream ends before any character of a line is read.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class LineReader extends FilterInputStream {

    /**
     * Grown array kept across calls so later long lines reuse it; created on the first readLine.
     */
    public char[] buffer;

    public LineReader(InputStream in) {
        super(in);
        buffer = null;
    }

    public final String readLine() throws IOException {
        InputStream in = this.in;
        char[] buf = buffer;

        if (buf == null) {
            buf = buffer = new char[128];
        }

        int room = buf.length;
        int offset = 0;
        int c;

        scan:
        while (true) {
            switch ((c = in.read())) {
                case -1:
                case '\n':
                    break scan;

                case '\r':
                    int c2 = in.read();
                    // A doubled carriage return is treated as a single line break.
                    if (c2 == '\r') {
                        c2 = in.read();
                    }
                    // A lookahead byte that is not part of the break is pushed back, wrapping
                    // this.in once in a PushbackInputStream so later reads see it.
                    if ((c2 != '\n') && (c2 != -1)) {
                        if (!(in instanceof PushbackInputStream)) {
                            this.in = (in = new PushbackInputStream(in));
                        }
                        ((PushbackInputStream) in).unread(c2);
                    }
                    break scan;

                default:
                    // room counts free slots; at offset 128 the array becomes 256 chars with room
                    // 127.
                    if (--room < 0) {
                        buf = new char[offset + 128];
                        room = buf.length - offset - 1;
                        System.arraycopy(buffer, 0, buf, 0, offset);
                        buffer = buf;
                    }
                    // Each byte becomes one char, with no charset decoding.
                    buf[offset++] = (char) c;
                    break;
            }
        }

        if ((c == -1) && (offset == 0)) {
            return null;
        }

        return String.copyValueOf(buf, 0, offset);
    }
}
