// Stand-in for androidx.core's UriMatcherCompat (core >= 1.9; this build is capped at core 1.6.0): whether a
// UriMatcher matches a Uri. PSzw is the obfuscated member the app calls (the test behind asPredicate).
package androidx.core.content;

import android.content.UriMatcher;
import android.net.Uri;

public class UriMatcherCompat {
    private UriMatcherCompat() {
    }

    public static boolean PSzw(UriMatcher matcher, Uri uri) {
        return matcher.match(uri) != UriMatcher.NO_MATCH;
    }
}
