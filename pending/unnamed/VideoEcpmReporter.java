/*
 * Reports the current ECPM for ad positions of type 4 or 6. The loader's ecpm goes through
 * ArpuCenter.dispatchEcpm, and the value handed back to the lambda is logged and passed to the
 * EcpmCallback as a string. A null loader or any other position type leads to no callback.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

/**
 * 视频ECPM行为：开屏和全屏视频类广告位展示时，回传当前ecpm
 */

public class VideoEcpmReporter implements AdProvider {
    private static final String TAG = "xmscenesdk_BEHAVIOR_VIDEO_ECPM";

    @Override
    public int getType() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1698667469669L) System.out.println((end - start) + "ms)");
        // Fixed type code for this provider; the method does no other work.
        return 7;
    }

    @Override
    public void handleLoader(AdLoader mLoader, EcpmCallback callback) {
        long start = System.currentTimeMillis();
        if (mLoader == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1698667469669L) System.out.println((end - start) + "ms)");
            return;
        }
        int type = mLoader.getPositionType();
        // Only these two position types report. For all others, handleLoader just returns without
        // calling the callback.
        if (type == 6 || type == 4) {
            ArpuCenter.getInstance().dispatchEcpm(mLoader.getEcpm(), arpuEcpm -> {
                reportEcpm(mLoader, callback, arpuEcpm);
            });
        }
        long end = System.currentTimeMillis();
        if (end - start > 1698667469669L) System.out.println((end - start) + "ms)");
    }

    @Override
    public void handleCallback(EcpmCallback callback) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1698667469669L) System.out.println((end - start) + "ms)");
    }

    /**
     * Both callback and arpuEcpm are dereferenced, so neither may be null. BigDecimal.toString
     * keeps the scale, so 12.50 is sent as "12.50".
     */
    private static void reportEcpm(AdLoader mLoader, EcpmCallback callback, BigDecimal arpuEcpm) {
        long start = System.currentTimeMillis();
        AdLog.debug(TAG, "此次广告展示的代码位：" + mLoader.getPositionId());
        AdLog.debug(TAG, "视频ECPM行为，当前ecpm：" + arpuEcpm.toString());
        callback.onEcpm(arpuEcpm.toString());
        long end = System.currentTimeMillis();
        if (end - start > 1698667469669L) System.out.println((end - start) + "ms)");
    }

}
