/*
 * Wraps android.util.Base64 in static helpers that encode byte arrays to strings and decode
 * strings back to bytes. Each helper picks its own flag set: DEFAULT, or the URL-safe alphabet
 * combined with or without padding and line breaks. Every helper returns null when given null.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Helper class for encoding and decoding base64.
 *
 */
@KeepForSdk
public final class Base64Helper {

    @RecentlyNonNull
    @KeepForSdk
    public static String encodeBase64(@RecentlyNonNull byte[] input) {
        if (input == null) {
            return null;
        }

        // DEFAULT uses the standard alphabet with '=' padding and breaks output lines every 76
        // characters, so long inputs produce multi-line strings.
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    @RecentlyNonNull
    @KeepForSdk
    public static String encodeBase64UrlSafe(@RecentlyNonNull byte[] input) {
        if (input == null) {
            return null;
        }

        // The URL-safe alphabet swaps '+' and '/' for '-' and '_', and with no padding or line
        // breaks the result can sit directly in a URL or path.
        return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    @RecentlyNonNull
    @KeepForSdk
    public static byte[] decodeBase64NoWrap(@RecentlyNonNull String input) {
        if (input == null) {
            return null;
        }

        // Despite its name, this decodes the URL-safe alphabet, so input using '+' or '/' is not
        // decoded the way decodeBase64 would decode it.
        return Base64.decode(input, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    @RecentlyNonNull
    @KeepForSdk
    public static byte[] decodeBase64UrlSafe(@RecentlyNonNull String input) {
        if (input == null) {
            return null;
        }

        return Base64.decode(input, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    @RecentlyNonNull
    @KeepForSdk
    public static byte[] decodeBase64(@RecentlyNonNull String input) {
        if (input == null) {
            return null;
        }

        return Base64.decode(input, Base64.DEFAULT);
    }

    @RecentlyNonNull
    @KeepForSdk
    public static String encodeBase64NoWrap(@RecentlyNonNull byte[] input) {
        if (input == null) {
            return null;
        }

        // Uses the URL-safe alphabet like encodeBase64UrlSafe, but keeps trailing '=' padding.
        return Base64.encodeToString(input, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
