/*
 * String helpers for ad data: a regex test for http/https URLs, and GBK byte counting that is used
 * to cut usernames to 16 bytes. Bytes are summed one char at a time, so truncation never splits a
 * character. It stops before the first char that would exceed the limit.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringByteUtils {

    public static boolean isUrl(String adInfo_iconUrl) {
        String RegUrl = "((http|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        Pattern urlPattern = Pattern.compile(RegUrl, Pattern.CASE_INSENSITIVE);
        Matcher matcher = urlPattern.matcher(adInfo_iconUrl);
        return matcher.find();
    }

    public final static String CHARSET_GBK = "GBK";
    public final static int MAX_USERNAME_BYTES = 16;

    /**
     * 按字节长度截断
     *
     * @param input          原始字符串
     * @param maxBytesLength 最大字节数
     * @return 截断后的字符串
     */
    private static String truncateToBytes(String input, int maxBytesLength) {
        // A null or empty input gives an empty string.
        if (TextUtils.isEmpty(input)) return "";
        int dataLength = 0;
        StringBuilder resultStr = new StringBuilder();
        try {
            for (char ch : input.toCharArray()) {
                // In GBK an ASCII char counts 1 byte and a Chinese char 2. With 15 ASCII chars
                // followed by a Chinese char, the total reaches 17, which exceeds 16, so the
                // result keeps only the 15 ASCII chars.
                dataLength = dataLength + String.valueOf(ch).getBytes(CHARSET_GBK).length;
                // break, not continue, so later chars are dropped even if a shorter one would
                // still fit.
                if (dataLength > maxBytesLength) break;
                resultStr.append(ch);
            }
        } catch (UnsupportedEncodingException e) {
            // If GBK is unsupported, the first getBytes throws, so the method returns an empty
            // string.
            e.printStackTrace();
        }
        return resultStr.toString();
    }

    /**
     * 获取字节长度
     *
     * @param input 原始字符串
     * @return 字节长度
     */
    public static int byteLength(String input) {
        if (TextUtils.isEmpty(input)) return 0;
        int dataLength = 0;
        try {
            for (char ch : input.toCharArray()) {
                dataLength = dataLength + String.valueOf(ch).getBytes(CHARSET_GBK).length;
            }
        } catch (UnsupportedEncodingException e) {
            // In that case the count stops at 0.
            e.printStackTrace();
        }
        return dataLength;
    }

    /**
     * 用户名截断
     *
     * @param input 原始字符串
     * @return 截断后的字符串
     */
    public static String truncateUsername(String input) {
        return truncateToBytes(input, MAX_USERNAME_BYTES);
    }
}
