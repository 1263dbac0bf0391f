/*
 * Opens the file once and reads 4- or 8-byte values at absolute offsets with positional channel
 * reads, so no read moves the stream's own file position. The caller owns the ByteBuffer: its byte
 * order decides endianness, and it must hold at least 8 bytes for readLong. close releases both
 * channel and stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads fixed-size fields of an ELF file at absolute offsets, in the byte order the given buffer is
 * set to.
 */
public class ElfParser implements Closeable {
    private final FileInputStream input;
    private final FileChannel channel;

    public ElfParser(File file) throws IOException {
        input = new FileInputStream(file);
        channel = input.getChannel();
    }

    /** An unsigned 32-bit word. */
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // The mask makes the value unsigned: bytes FF FF FF FF give getInt -1, which becomes
        // 4294967295.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    /** A 64-bit value. */
    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        // Caps the read at length bytes. A buffer smaller than length makes limit throw
        // IllegalArgumentException.
        buffer.limit(length);
        long position = offset;
        // A positional read may return fewer bytes than asked, so the loop advances the offset
        // until the buffer is full.
        while (buffer.remaining() > 0) {
            int read = channel.read(buffer, position);
            // The file ended before length bytes were read.
            if (read == -1) {
                throw new EOFException();
            }
            position += read;
        }
        // Rewinds so the caller's getInt or getLong reads from the first byte just filled.
        buffer.position(0);
    }

    @Override
    public void close() throws IOException {
        channel.close();
        input.close();
    }
}
