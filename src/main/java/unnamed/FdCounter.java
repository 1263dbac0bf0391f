/*
 * Counts this process's open file descriptors by listing the entries under /proc/<pid>/fd.
 */
package unnamed;

import java.io.File;

public final class FdCounter {

     public static int countOpenFiles() {
        int self = android.os.Process.myPid();
        try {
            File dir = new File("/proc/" + self + "/fd");
            File[] files = dir.listFiles();
            // Returns -1 when listFiles gives null or anything is thrown, so -1 means unknown
            // rather than zero.
            return files != null ? files.length : -1;
        } catch (Throwable e) {
            return -1;
        }
    }

}
