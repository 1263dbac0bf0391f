/*
 * Formats one byte as two hex digits taken from HEX_DIGITS, left-padded with '0' to a requested
 * width.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class HexUtil {
   static final byte[] HEX_DIGITS = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

   public static String toPaddedHex(byte aByte, int numChars) {
      // Masking with 255 stops a negative byte from sign-extending: -1 becomes 255, which gives
      // index 15 for both digits.
      byte[] buf = new byte[]{HEX_DIGITS[(aByte & 255) >>> 4], HEX_DIGITS[aByte & 15]};

      String str;
      try {
         str = new String(buf, "ASCII");
      } catch (UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }

      StringBuilder sb = new StringBuilder();
      // A width of 2 or less adds nothing and never truncates. A width of 4 prepends two zeros.
      if (str.length() < numChars) {
         for(int i = numChars - str.length(); i > 0; --i) {
            sb.append('0');
         }
      }

      sb.append(str);
      return sb.toString();
   }
}
