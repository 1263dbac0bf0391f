package unnamed;

import android.util.Base64;

/**
 * Text form of byte arrays used by StringUtils3 (Base64 without line breaks).
 */
final class ByteCodec {
    private ByteCodec() {
    }

    static String encode(byte[] bytes, int offset, int length) {
        // NO_WRAP keeps the encoded text on a single line, with no line breaks.
        return Base64.encodeToString(bytes, offset, length, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
