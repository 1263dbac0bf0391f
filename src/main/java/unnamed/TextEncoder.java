package unnamed;

import com.telmeno.core.encode.EncodeUtils;

/**
 * Encodes a text for the SDK's web pages (URL-safe Base64).
 */
public class TextEncoder {
    public static String encode(String text) {
        // All the encoding is done by EncodeUtils.
        return EncodeUtils.encode(text);
    }
}
