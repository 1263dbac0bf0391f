/*
 * Native-memory helpers. One method multiplies NativeImpl.SPPS(pid) by
 * ClockUtil.ClockSource.get(). MemoryRegion records a region's start, size and label. A comparator
 * orders regions by end position, with the highest end first.
 */
package unnamed;

import com.apm.insight.nativecrash.NativeImpl;

import java.util.Comparator;

public class NativeMemoryInfo {


    private static byte[] scratchBuffer = new byte[4096];

    public static long computeNativeBytes(int pid) {
        return NativeImpl.SPPS(pid) * ClockUtil.ClockSource.get();
    }

    public static class MemoryRegion {
        public int size;
        public int start;
        /**
         * Stays "unknown" unless the creator assigns a label.
         */
        public String label = "unknown";

        MemoryRegion() {
        }
    }



    /**
     * Compares start + size. For example, ends of 300 and 200 give -1, so the region ending at 300
     * sorts first; equal ends compare as 0.
     */
    private static final Comparator<MemoryRegion> DESCENDING_BY_END = new Comparator<MemoryRegion>() {
        @Override
        public int compare(MemoryRegion left, MemoryRegion right) {
            int leftEnd = left.start + left.size;
            int rightEnd = right.start + right.size;
            if (leftEnd != rightEnd) {
                return leftEnd > rightEnd ? -1 : 1;
            }
            return 0;
        }
    };

}
