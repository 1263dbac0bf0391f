/*
 * Shared buffer engine for Base-N codecs. Subclasses implement encodeBlock, decodeBlock and
 * isAlphabetByte and write their output into the protected buffer at writePos, while this class
 * resets state, grows the buffer and copies results out with read(). encode() and decode() each
 * make one pass over the whole input, follow it with a call of length -1, and then drain
 * everything written. All state is per call and mutable, so an instance must not be shared by
 * threads at the same time.
 */
package unnamed;

import org.apache.commons.codec.BinaryDecoder;
import org.apache.commons.codec.BinaryEncoder;
import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.binary.StringUtils;

public abstract class BaseNEncoderDecoder implements BinaryEncoder, BinaryDecoder {
    private static final int BYTES_PER_UNIT = 2;

    public static final int MAX_LINE_LENGTH = 76;
    private static final int DEFAULT_BUFFER_SIZE = 8192;
    public static final int DEFAULT_CHUNK_SIZE = 64;
    protected static final byte PAD = 61;
    /** Mask used to extract 8 bits, used in decoding bytes */
    protected static final int MASK_BYTE = 255;
    protected final byte padByte = 61;
    private int readPos;
    protected boolean eof;
    protected int writePos;
    protected byte[] buffer;
    protected int pos;
    private final int unencodedBlockSize;
    private final int encodedBlockSize;
    protected final int lineLength;
    private final int lineSeparatorSize;
    protected int currentLinePos;

    protected BaseNEncoderDecoder(int unencodedBlockSize, int encodedBlockSize, int lineLength, int lineSeparatorSize) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        // Line length is rounded down to a whole number of encoded blocks, and it becomes 0 (no
        // wrapping) when either the length or the separator size is not positive. For example, 76
        // with 4-byte blocks stays 76, while 76 with 8-byte blocks becomes 72.
        this.lineLength = lineLength > 0 && lineSeparatorSize > 0 ? lineLength / encodedBlockSize * encodedBlockSize : 0;
        this.lineSeparatorSize = lineSeparatorSize;
    }

    private void reset() {
        this.buffer = null;
        this.writePos = 0;
        this.readPos = 0;
        this.pos = 0;
        this.currentLinePos = 0;
        this.eof = false;
    }

    protected int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    /**
     * The first call allocates the default 8192 bytes and zeroes both positions. Later calls
     * double the capacity and keep the existing contents and positions.
     */
    private void resizeBuffer() {
        if (this.buffer == null) {
            this.buffer = new byte[this.getDefaultBufferSize()];
            this.writePos = 0;
            this.readPos = 0;
        } else {
            byte[] b = new byte[this.buffer.length * 2];
            System.arraycopy(this.buffer, 0, b, 0, this.buffer.length);
            this.buffer = b;
        }

    }

    public long getEncodedLength(byte[] pArray) {
        // Rounds up to whole blocks, then adds one separator per started line. For 10 input bytes
        // with 3-byte units, 4-byte blocks, line length 76 and a 2-byte separator: (10+2)/3 = 4
        // blocks is 16 bytes, plus (16+75)/76 = 1 separator of 2 bytes, 18 in all.
        long len = (long)((pArray.length + this.unencodedBlockSize - 1) / this.unencodedBlockSize) * (long)this.encodedBlockSize;
        if (this.lineLength > 0) {
            len += (len + (long)this.lineLength - 1L) / (long)this.lineLength * (long)this.lineSeparatorSize;
        }

        return len;
    }

    public byte[] encode(byte[] pArray) {
        this.reset();
        // Null and empty input are returned as the same reference without calling the subclass.
        if (pArray != null &&pArray.length != 0) {
            this.encodeBlock(pArray, 0, pArray.length);
            // The call with length -1 comes only after all input bytes have been passed, so
            // anything encodeBlock writes at that point is part of the drained result.
            this.encodeBlock(pArray, 0, -1);
            byte[] buf = new byte[this.writePos - this.readPos];
            this.read(buf, 0, buf.length);
            return buf;
        } else {
            return pArray;
        }
    }

    abstract void encodeBlock(byte[] input, int offset, int length);

    public byte[] decode(byte[] pArray) {
        this.reset();
        if (pArray != null && pArray.length != 0) {
            this.decodeBlock(pArray, 0, pArray.length);
            this.decodeBlock(pArray, 0, -1);
            byte[] result = new byte[this.writePos];
            this.read(result, 0, result.length);
            return result;
        } else {
            return pArray;
        }
    }

    abstract void decodeBlock(byte[] input, int offset, int length);

    int available() {
        return this.buffer != null ? this.writePos - this.readPos : 0;
    }

    boolean hasData() {
        return this.buffer != null;
    }

    int read(byte[] pBuffer, int pOffset, int pLen) {
        if (this.buffer != null) {
            // Copies at most what is available and drops the buffer once it is fully drained, so
            // hasData() turns false. Without a buffer it returns -1 after eof and 0 otherwise.
            int len = Math.min(this.available(), pLen);
            System.arraycopy(this.buffer, this.readPos, pBuffer, pOffset, len);
            this.readPos += len;
            if (this.readPos >= this.writePos) {
                this.buffer = null;
            }

            return len;
        } else {
            return this.eof ? -1 : 0;
        }
    }

    protected static boolean isWhiteSpace(byte byteToCheck) {
        switch(byteToCheck) {
            case 9:
            case 10:
            case 13:
            case 32:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only byte[] is accepted; anything else, including null, throws EncoderException.
     */
    public Object encode(Object pObject) throws EncoderException {
        if (!(pObject instanceof byte[])) {
            throw new EncoderException("Parameter supplied to Base-N encode is not a byte[]");
        } else {
            return this.encode((byte[])pObject);
        }
    }

    public String encodeToString(byte[] pArray) {
        return StringUtils.newStringUtf8(this.encode(pArray));
    }

    public String encodeAsString(byte[] pArray) {
        return StringUtils.newStringUtf8(this.encode(pArray));
    }

    /**
     * Passes byte[] straight to the byte decoder and String as UTF-8 bytes; other types and null
     * throw DecoderException.
     */
    public Object decode(Object pObject) throws DecoderException {
        if (pObject instanceof byte[]) {
            return this.decode((byte[])pObject);
        } else if (pObject instanceof String) {
            return this.decode((String)pObject);
        } else {
            throw new DecoderException("Parameter supplied to Base-N decode is not a byte[] or a String");
        }
    }

    public byte[] decode(String pArray) {
        return this.decode(StringUtils.getBytesUtf8(pArray));
    }

    protected boolean containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        } else {
            byte[] bytes = arrayOctet;
            int length = arrayOctet.length;

            for(int i = 0; i < length; ++i) {
                byte element = bytes[i];
                // Returns true on the first pad or alphabet byte; null or empty input gives false.
                if (61 == element || this.isAlphabetByte(element)) {
                    return true;
                }
            }

            return false;
        }
    }

    protected abstract boolean isAlphabetByte(byte value);

    public boolean isInAlphabetString(String arrayOctetString) {
        return this.isInAlphabet(StringUtils.getBytesUtf8(arrayOctetString), true);
    }

    public boolean isInAlphabet(byte[] arrayOctet, boolean allowWSPad) {
        for(int i = 0; i < arrayOctet.length; ++i) {
            // A byte passes if it is in the alphabet or, when allowWSPad is set, if it is pad,
            // tab, line feed, carriage return or space. An empty array passes.
            if (!this.isAlphabetByte(arrayOctet[i]) && (!allowWSPad || arrayOctet[i] != 61 && !isWhiteSpace(arrayOctet[i]))) {
                return false;
            }
        }

        return true;
    }

    protected void ensureBufferSize(int size) {
        // Grows by a single doubling, or by the first allocation, whenever the requested bytes do
        // not fit after writePos.
        if (this.buffer == null || this.buffer.length < this.writePos + size) {
            this.resizeBuffer();
        }

    }
}
