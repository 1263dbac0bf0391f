/*
 * Parses a comma-separated flags string into an immutable set. isEnabled matches against it
 * exactly and case-sensitively, and each setLocalConfig call replaces the whole set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Local switches the app passes to the SDK as a comma-separated flags string.
 */
public class LocalConfigHelper {
    private static volatile Set<String> flags = Collections.emptySet();

    public static void setLocalConfig(String flagsString) {
        Set<String> set = new HashSet<>();
        if (!TextUtils.isEmpty(flagsString)) {
            // Entries are trimmed and blank ones dropped, so " a, ,b" yields {a, b}.
            for (String f : flagsString.split(",")) {
                if (!f.trim().isEmpty()) {
                    set.add(f.trim());
                }
            }
        }
        flags = Collections.unmodifiableSet(set);
    }

    public static boolean isEnabled(String flag) {
        return flags.contains(flag);
    }
}
