/*
 * Reads the clean shared, clean private and swappable PSS totals from a Debug.MemoryInfo through
 * one static implementation object. IMPL is always the API 19 version, which forwards to the
 * matching getTotal methods of MemoryInfo.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Debug;

public class MemoryStats {
   static final MemoryStatsBase IMPL = new MemoryStatsApi19();

   public static int getSharedClean(Debug.MemoryInfo info) {
      return IMPL.getSharedClean(info);
   }

   public static int getSwappablePss(Debug.MemoryInfo info) {
      return IMPL.getSwappablePss(info);
   }

   public static int getPrivateClean(Debug.MemoryInfo info) {
      return IMPL.getPrivateClean(info);
   }

   @TargetApi(19)
   private static class MemoryStatsApi19 extends MemoryStatsBase {
      private MemoryStatsApi19() {
         super();
      }

      @Override
      public int getSharedClean(Debug.MemoryInfo info) {
         return info.getTotalSharedClean();
      }

      @Override
      public int getSwappablePss(Debug.MemoryInfo info) {
         return info.getTotalSwappablePss();
      }

      @Override
      public int getPrivateClean(Debug.MemoryInfo info) {
         return info.getTotalPrivateClean();
      }
   }

   /**
    * Fallback that returns -1 for each figure, a value outside any real memory total.
    */
   private static class MemoryStatsBase {
      public int getSharedClean(Debug.MemoryInfo info) {
         return -1;
      }

      public int getSwappablePss(Debug.MemoryInfo info) {
         return -1;
      }

      public int getPrivateClean(Debug.MemoryInfo info) {
         return -1;
      }
   }
}
