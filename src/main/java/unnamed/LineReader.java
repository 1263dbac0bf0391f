/*
 * Reads text lines from an InputStream through a fixed byte buffer, splitting on LF and dropping a
 * CR just before it, so both LF and CRLF endings work. readLine first scans the bytes already
 * buffered. When no LF is there, it copies them into a growing byte stream and keeps refilling
 * until one appears. close drops the buffer and closes the stream. Both lock on the stream, so
 * calls from different threads run one at a time.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

    private static final byte LF = (byte) '\n';

    private static final byte CR = (byte) '\r';

    private final InputStream stream;

    private final Charset charset;

    private byte[] buffer;

    private int position;

    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Reaching end of stream raises EOFException instead of returning a partial result, so a final
     * line lacking LF is not returned.
     */
    private void fillBuffer() throws IOException {
        int bytes = stream.read(buffer, 0, buffer.length);
        if (bytes == -1) {
            throw new EOFException();
        }
        position = 0;
        limit = bytes;
    }

    public String readLine() throws IOException {
        synchronized (stream) {
            // A null buffer marks a closed reader.
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (position >= limit) {
                fillBuffer();
            }
            for (int i = position; i != limit; ++i) {
                if (buffer[i] == LF) {
                    // Example: buffered bytes ab\r\n at position 0 find LF at i = 3 and CR at
                    // index 2, so length is 2 and the line is ab.
                    int length = (i != position && buffer[i - 1] == CR ? i - 1 : i) - position;
                    String res = new String(buffer, position, length, charset.name());
                    position = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position + 80) {
                @Override
                public String toString() {
                    // Strips a CR left last in the collected bytes, which happens when it sat at
                    // the end of one buffer while its LF began the next.
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        // Should not happen
                        throw new AssertionError(e);
                    }
                }
            };

            loop: while (true) {
                out.write(buffer, position, limit - position);
                // If the refill below throws, the -1 limit makes the next readLine refill rather
                // than return bytes already copied out.
                limit = -1;
                fillBuffer();
                for (int i = position; i != limit; ++i) {
                    if (buffer[i] == LF) {
                        if (i != position) {
                            out.write(buffer, position, i - position);
                        }
                        position = i + 1;
                        break loop;
                    }
                }
            }
            return out.toString();
        }
    }

    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public LineReader(final InputStream in, final int capacity, final Charset charset) {
        // throw null raises a NullPointerException for a missing stream or charset.
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Any charset not equal to Charsets.SUPPORTED is rejected.
        if (!(charset.equals(Charsets.SUPPORTED))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

}
