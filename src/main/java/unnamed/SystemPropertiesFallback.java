package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads a system property by running the getprop command; used when reflection is not possible.
 * Gives "" when the property is unset or the command cannot run.
 */
final class SystemPropertiesFallback {
    private SystemPropertiesFallback() {
    }

    static String get(String key) {
        Process process = null;
        BufferedReader reader = null;
        try {
            // Array form, so the key reaches getprop as one argument, with no shell splitting.
            process = Runtime.getRuntime().exec(new String[]{"getprop", key});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read, with surrounding whitespace trimmed.
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            Logger2.error("SystemPropertiesUtils", "getprop " + key + " failed.", e);
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
            if (process != null) {
                // Ends the process even when reading failed.
                process.destroy();
            }
        }
    }
}
