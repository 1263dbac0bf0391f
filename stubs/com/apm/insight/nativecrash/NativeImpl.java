// Stand-in for APMInsight's NativeImpl: the bridge to the crash monitor's native library, which is not
// available here. SPPS(pid) (obfuscated name, as the code calls it) gives the process's resident size in pages,
// read from /proc/<pid>/statm, or 0 when that cannot be read.
package com.apm.insight.nativecrash;

import java.io.BufferedReader;
import java.io.FileReader;

public class NativeImpl {
    public static long SPPS(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/statm"))) {
            String line = reader.readLine();
            if (line == null) {
                return 0;
            }
            String[] parts = line.trim().split("\\s+");
            return parts.length > 1 ? Long.parseLong(parts[1]) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
