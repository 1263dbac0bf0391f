package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

@Deprecated
public final class StringUtils3 {
    private static final long KB = 1024;
    /**
     * This is an exclusive upper bound. Only characters strictly between FULLWIDTH_BASE and this
     * value are shifted back to ASCII.
     */
    private static final int FULLWIDTH_LIMIT = 0xFF5F; // 65375
    private static final int SPACE = 0x0020;
    private static final int IDEOGRAPHIC_SPACE = 0x3000;
    private static final long MB = 1024 * 1024;
    private static final int MAX_BYTE = 0xFF;
    private static final int FULLWIDTH_BASE = 0xFF00; // 65280
    private static final int CONTROL_MAX = 0x001F;
    /**
     * This is the distance between an ASCII character and its full-width form. For example, '!' at
     * 0x21 plus 0xFEE0 gives 0xFF01.
     */
    private static final int FULLWIDTH_OFFSET = 0xFEE0; // 65248
    private static final int XOR_KEY = 5;

    public static final String EMPTY = "";
    private static final long TB = 1024L * 1024L * 1024L * 1024L;
    private static final int ASCII_MAX = 0x007F; // 127
    private static final long GB = 1024L * 1024L * 1024L;

    /**
     * Fills the caller's map and returns that same map. A null or empty JSON string, or a null
     * map, returns null. Pairs whose key or value is empty are skipped. A parse or read failure is
     * swallowed, and the map is returned with whatever entries were added before the failure.
     */
    public static Map<String, String> jsonToMap(String strJson, Map<String, String> map) {
        if (isNullOrEmpty(strJson) || map == null) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(strJson);
            Iterator it = jsonObj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObj.getString(key);
                if (!isNullOrEmpty(key) && !isNullOrEmpty(value)) {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    public static void appendJsonEscaped(StringBuilder builder, String input, boolean wrapInQuotes) {
        if (wrapInQuotes) {
            builder.append("\"");
        }

        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                    builder.append('\\');
                    builder.append(c);
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\u2028':
                case '\u2029':
                    builder.append(String.format("\\u%04x", (int) c));
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c <= CONTROL_MAX) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }

        if (wrapInQuotes) {
            builder.append("\"");
        }
    }

    /**
     * Reverses compressString: ByteCodec.decode, then gunzip, then read the result as UTF-8. Lines
     * are joined without their line breaks, so "a\nb" comes back as "ab". Empty input returns
     * null, and any Throwable is logged and also yields null.
     */
    public static String decompressString(String encoded) throws IOException {
        if (isNullOrEmpty(encoded)) {
            return null;
        }
        ByteArrayInputStream arrayStream = null;
        GZIPInputStream gzipStream = null;
        BufferedReader reader = null;
        try {
            byte[] decoded = ByteCodec.decode(encoded);
            arrayStream = new ByteArrayInputStream(decoded);
            gzipStream = new GZIPInputStream(arrayStream);
            reader = new BufferedReader(new InputStreamReader(gzipStream, "UTF-8"));
            StringBuilder resultBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                resultBuilder.append(line);
            }
            String result = resultBuilder.toString();
            try {
                reader.close();
                gzipStream.close();
                arrayStream.close();
            } catch (Throwable e) {
            }
            return result;
        } catch (Throwable e) {
            Logger2.error("Thread", e.getMessage());
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (gzipStream != null) {
                    gzipStream.close();
                }
                if (arrayStream != null) {
                    arrayStream.close();
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * Counts one width unit for chars 1 to 0xFF and two for every other char, including 0. It
     * stops with "..." as soon as the running width passes maxWidth. For example, ellipsize("ab中",
     * 3) gives widths 1, 2 and 4, so the result is "ab...".
     */
    public static String ellipsize(String text, int maxWidth) {
        if (text == null) {
            return "";
        }
        StringBuilder sbResult = new StringBuilder();
        int currentWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if (charAt <= 0 || charAt > MAX_BYTE) {
                currentWidth += 2;
            } else {
                currentWidth += 1;
            }
            if (currentWidth > maxWidth) {
                sbResult.append("...");
                break;
            }
            sbResult.append(charAt);
        }
        return sbResult.toString();
    }

    /**
     * Returns the text between the first '-' and the last ':'. "a-b:c" gives start 2 and end 3, so
     * the result is "b". If there is no dash, or the colon is missing or at index 0, the whole
     * text is returned.
     */
    public static String substringBetweenDashAndColon(String text) {
        int start = text.indexOf('-') + 1;
        int end = text.lastIndexOf(':');
        return (start <= 0 || end <= 0) ? text : text.substring(start, end);
    }

    /**
     * Keeps the trimmed text between the first and last double quote, so ' "x " ' becomes "x".
     * With fewer than two quotes the text is returned unchanged.
     */
    public static String stripQuotes(String text) {
        int firstQuote = text.indexOf('"');
        int lastQuote = text.lastIndexOf('"');
        if (firstQuote >= 0 && lastQuote > firstQuote) {
            text = text.substring(firstQuote + 1, lastQuote).trim();
        }
        return text;
    }

    /**
     * Parses the text between the first '{' and the last '}' as comma-separated key:value pairs.
     * Quotes are stripped from each side, so {"a":"1", "b":2} gives a=1 and b=2. Commas inside
     * values are not protected, and each part must contain a colon. A later duplicate key
     * overwrites an earlier one.
     */
    public static HashMap<String, String> parseBracedMap(String text) {
        String inner = text.substring(text.indexOf('{') + 1, text.lastIndexOf('}'));
        String[] parts = inner.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < parts.length; i++) {
            String[] kv = parts[i].split(":", 2);
            map.put(stripQuotes(kv[0]), stripQuotes(kv[1]));
        }
        return map;
    }

    /**
     * 48 to 57 are the ASCII codes of '0' to '9', so "a1b2" gives "12". Null or empty input gives
     * an empty string.
     */
    public static String extractDigits(String text) {
        if (isNullOrEmpty(text)) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= 48 && text.charAt(i) <= 57) {
                buf.append(text.charAt(i));
            }
        }
        return buf.toString();
    }

    /**
     * Gzips the string's bytes and returns them as ByteCodec text. Empty input returns null, and
     * any Throwable is logged and returns null.
     */
    public static String compressString(String input) throws IOException {
        if (isNullOrEmpty(input)) {
            return null;
        }
        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            outputStream = new ByteArrayOutputStream(input.length());
            gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(input.getBytes());
            // The gzip stream must be closed before toByteArray so that the trailer is flushed
            // into outputStream. Reading earlier would produce truncated data.
            gzipOutputStream.close();
            byte[] bytes = outputStream.toByteArray();
            String encoded = ByteCodec.encode(bytes, 0, bytes.length);
            try {
                gzipOutputStream.close();
                outputStream.close();
            } catch (Throwable e) {
            }
            return encoded;
        } catch (Throwable e) {
            Logger2.error("Thread", e.getMessage());
        } finally {
            try {
                if (gzipOutputStream != null) {
                    gzipOutputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }

    public static String obfuscate(String input) {
        String result = input;
        try {
            if (TextUtils.isEmpty(input)) {
                return null;
            }
            byte[] bytes = input.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ XOR_KEY);
            }
            result = ByteCodec.encode(bytes, 0, bytes.length);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Picks the largest unit not exceeding byteCount. For example, 1536 is below MB but at least
     * KB, so formatSize gives "1.5 KB". Any value below 1, negatives included, gives "0 B".
     */
    public static String formatByteSize(long byteCount) {
        long[] sizeUnits = {TB, GB, MB, KB, 1};
        String[] unitNames = {"TB", "GB", "MB", "KB", "B"};
        if (byteCount < 1) {
            return "0 " + unitNames[unitNames.length - 1];
        }
        String result = null;
        for (int i = 0; i < sizeUnits.length; i++) {
            long unitSize = sizeUnits[i];
            if (byteCount >= unitSize) {
                result = formatSize(byteCount, unitSize, unitNames[i]);
                break;
            }
        }
        return result;
    }

    /**
     * HALFWIDTH_AND_FULLWIDTH_FORMS contains the 0xFF01 to 0xFF5E range that toHalfWidth converts.
     * CJK_SYMBOLS_AND_PUNCTUATION contains the ideographic space.
     */
    public static boolean isCjkOrPunctuation(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || (block == Character.UnicodeBlock.GENERAL_PUNCTUATION)
                || (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                || (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    /**
     * Entries with an empty or null key or value are left out. A null map, or an exception while
     * building the object, returns null.
     */
    public static String mapToJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.get(key);
                if (!isNullOrEmpty(key) && !isNullOrEmpty(value)) {
                    jsonObj.put(key, value);
                }
            }
            return jsonObj.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or empty input is returned as is. An unsupported-encoding failure leaves the input
     * unencoded.
     */
    public static String urlEncode(String input) {
        String result = input;
        if (!isNullOrEmpty(input)) {
            try {
                result = URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    public static String trimOrNull(String s) {
        return (s == null || s.length() == 0) ? s : s.trim();
    }

    /**
     * The optional flag chooses the decoder: a first argument of true uses Android Base64 with
     * flags 0, and no flag or false uses ByteCodec. Each byte is then XORed back and read as
     * UTF-8. Empty input returns null, and any exception returns the input unchanged.
     */
    public static String deobfuscate(String input, Boolean... useBase64) {
        String result = input;
        try {
            if (TextUtils.isEmpty(input)) {
                return null;
            }
            byte[] bytes;
            if (useBase64 != null && useBase64.length > 0 && useBase64[0]) {
                bytes = Base64.decode(input, 0);
            } else {
                bytes = ByteCodec.decode(input);
            }
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ XOR_KEY);
            }
            result = new String(bytes, 0, bytes.length, "UTF-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The space maps to U+3000, and 0x21 to 0x7E shift by FULLWIDTH_OFFSET, so 'A' (0x41) becomes
     * 0xFF21. Control characters and 0x7F stay as they are.
     */
    public static String toFullWidth(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == SPACE) {
                chars[i] = (char) IDEOGRAPHIC_SPACE;
            } else if (chars[i] < ASCII_MAX && chars[i] > SPACE) {
                chars[i] = (char) (chars[i] + FULLWIDTH_OFFSET);
            }
        }
        return new String(chars);
    }

    /**
     * String.replace swaps every occurrence for the same generated value. Two "[ss_random]" tokens
     * therefore receive one shared random number, not two different ones.
     */
    public static String replaceRandomPlaceholders(String input) {
        String result = input;
        if (!isNullOrEmpty(input)) {
            try {
                Random random = new Random();
                result = input.replace("[ss_random]", String.valueOf(random.nextLong()));
                result = result.replace("[ss_timestamp]", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Only characters in the blocks accepted by isCjkOrPunctuation are touched. U+3000 becomes a
     * space, and 0xFF01 to 0xFF5E shift down by FULLWIDTH_OFFSET, so 0xFF21 becomes 'A'. Other CJK
     * characters pass through unchanged.
     */
    public static String toHalfWidth(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isCjkOrPunctuation(chars[i])) {
                if (chars[i] == IDEOGRAPHIC_SPACE) {
                    chars[i] = (char) SPACE;
                } else if (chars[i] > FULLWIDTH_BASE && chars[i] < FULLWIDTH_LIMIT) {
                    chars[i] = (char) (chars[i] - FULLWIDTH_OFFSET);
                }
            }
        }
        return new String(chars);
    }

    private StringUtils3() {
    }

    /**
     * A unit size of 1 skips the division. The pattern "#.##" keeps at most two decimals and drops
     * trailing zeros, so exactly 1024 formats as "1 KB".
     */
    private static String formatSize(long byteCount, long unitSize, String unitLabel) {
        double size = byteCount;
        if (unitSize > 1L) {
            size /= unitSize;
        }
        return new DecimalFormat("#.##").format(size) + " " + unitLabel;
    }

    /**
     * Null and "" count as equal to each other. Otherwise this is plain equals with a null-safe
     * left side.
     */
    public static boolean equalsIgnoreEmpty(String left, String right) {
        return (isNullOrEmpty(left) && isNullOrEmpty(right)) || (left != null && left.equals(right));
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
